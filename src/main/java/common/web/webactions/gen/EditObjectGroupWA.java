/*
 * Produces the HTML and JavaScript that let a page trigger the access-control-group edit action
 * for one object group id. An instance holds the id, taken from a constructor argument or from the
 * obg_id request parameter. It renders a call to the client function editobjectgroup_webaction
 * with that id, or with an Exp stored in the inherited _expMap in its place. The static methods
 * render the hidden form and that function through WebAction under the same single parameter name.
 * A page needs both for the rendered calls to find document.editobjectgroup_webaction_form and the
 * function.
 */
package common.web.webactions.gen;

import common.context.AustinContext;
import common.jspTools.UtilBean;
import common.locale.MessageBundle;
import common.locale.ResourceList;
import common.selectBeans.BackLink;
import common.util.StringUtils;
import common.web.webactions.Exp;
import common.web.webactions.WebAction;

import javax.servlet.http.HttpServletRequest;

public class EditObjectGroupWA extends WebAction {
    public static final String FORM_NAME = "editobjectgroup_webaction_form";
    public static final String JS_FCT_NAME = "editobjectgroup_webaction";
    /**
     * DOIT and ACTION are public and non-final, so assigning either changes every form that
     * getForm renders afterwards, for all instances.
     */
    public static String DOIT = "edit";
    public static int ACTION = ResourceList.PAGE_OBJ_EDIT_ACCESS_CONTROL_GROUP;
    private static String ALT = "";
    private static String BUTTON_STRING = "null";
    /**
     * TARGET stays null here; the getForm overload that takes a target argument bypasses it.
     */
    private static String TARGET = null;
    private static final String OBG_ID_PARAM_NAME = "obg_id";
    private int _obgId;

    /**
     * _ctx must be assigned before the icon lookup that reads it, and setAlt runs after setIcon
     * because it copies the alt text from the icon just set.
     */
    public EditObjectGroupWA (AustinContext ctx, int obgId) {
        super();
        _obgId = obgId;
        _ctx = ctx;
        setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON));
        setAlt(getIcon().getAlt());
    }

    public EditObjectGroupWA (AustinContext ctx, HttpServletRequest request) {
        super();
        // -1 is the fallback handed to checkInt for obg_id, the same name under which the rendered
        // form posts the value.
        _obgId = StringUtils.checkInt(request.getParameter(OBG_ID_PARAM_NAME), -1);
        _ctx = ctx;
        setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON));
        setAlt(getIcon().getAlt());
    }

    public int getObgId () {
        return _obgId;
    }

    public void setObgId (int obgId) {
        _obgId = obgId;
    }

    /**
     * While an Exp is stored under obg_id, every renderer emits its toString instead of _obgId, so
     * later calls to setObgId(int) have no visible effect.
     */
    public void setObgId (Exp obgId) {
        _expMap.put(OBG_ID_PARAM_NAME, obgId);
    }

    /**
     * Returns the bare script body with no onclick wrapper. Example: id 42, no confirm text and no
     * Exp give return editobjectgroup_webaction(document.editobjectgroup_webaction_form,42);
     * assuming escaping leaves the digits as they are. With confirm text set, an
     * if(!confirm('...'))return false; guard comes first, so cancelling means the action function
     * is never called.
     */
    public String getJsSubmit () {
        StringBuffer js = new StringBuffer(1024);

        if (getConfirm() != null) {
            js.append("if(!confirm('").append(getConfirm()).append("'))return false;");
        }
        js.append("return ");
        js.append(JS_FCT_NAME).append("(document.")
            .append(FORM_NAME).append(",")
            .append(_expMap.get(OBG_ID_PARAM_NAME) == null ? "" : "")
            .append(StringUtils.escapeForJS(_expMap.get(OBG_ID_PARAM_NAME) == null ? ("" + _obgId) : (_expMap.get (OBG_ID_PARAM_NAME).toString())))
            .append(_expMap.get(OBG_ID_PARAM_NAME) == null ? "" : "")
            .append(");");
        return js.toString();
    }

    public String getSubmit (boolean bButton) {
        StringBuffer js = new StringBuffer(1024);

        // A tab index of exactly 32768 writes no tabindex attribute; any other value, including 0
        // or a negative, is written.
        js.append(_tabIdx != 32768 ? "tabindex=" + _tabIdx + " " : "");
        // The context menu value is wrapped in single quotes inside the double-quoted attribute,
        // and with none set the attribute is written empty; the onclick attribute opened here is
        // closed by the final append.
        js.append (" oncontextmenu=\"").append ((getContextMenu () != null ? "'" + getContextMenu () + "'" : "")).append ("\" onclick=\"");
        if (getConfirm() != null) {
            js.append("if(!confirm('").append(getConfirm()).append("'))return false;");
        }
        js.append("return ");
        js.append(JS_FCT_NAME).append("(document.")
            .append(FORM_NAME).append(",")
            .append(_expMap.get(OBG_ID_PARAM_NAME) == null ? "" : "")
            .append(StringUtils.escapeForJS(_expMap.get(OBG_ID_PARAM_NAME) == null ? ("" + _obgId) : (_expMap.get (OBG_ID_PARAM_NAME).toString())))
            .append(_expMap.get(OBG_ID_PARAM_NAME) == null ? "" : "")
            .append(");\"");
        // UtilBean turns the attribute string into button or image markup, depending on bButton,
        // using this instance's image map, alt text and button string.
        return UtilBean.getSubmitButtonJS (_ctx, _imageMap, _alt, js.toString (), bButton, _btnStr);
    }

    /**
     * Same as getSubmit(boolean) except that imgMap replaces the instance's own image map for this
     * one call.
     */
    public String getSubmit (MessageBundle.ImageMapLink imgMap, boolean bButton) {
        StringBuffer js = new StringBuffer(1024);

        js.append(_tabIdx != 32768 ? "tabindex=" + _tabIdx + " " : "");
        js.append (" oncontextmenu=\"").append ((getContextMenu () != null ? "'" + getContextMenu () + "'" : "")).append ("\" onclick=\"");
        if (getConfirm() != null) {
            js.append("if(!confirm('").append(getConfirm()).append("'))return false;");
        }
        js.append("return ");
        js.append(JS_FCT_NAME).append("(document.")
            .append(FORM_NAME).append(",")
            .append(_expMap.get(OBG_ID_PARAM_NAME) == null ? "" : "")
            .append(StringUtils.escapeForJS(_expMap.get(OBG_ID_PARAM_NAME) == null ? ("" + _obgId) : (_expMap.get (OBG_ID_PARAM_NAME).toString())))
            .append(_expMap.get(OBG_ID_PARAM_NAME) == null ? "" : "")
            .append(");\"");
        return UtilBean.getSubmitButtonJS (_ctx, imgMap, _alt, js.toString (), bButton, _btnStr);
    }

    /**
     * Builds a complete anchor element itself instead of going through UtilBean; text is appended
     * as given, after the onclick attribute is closed.
     */
    public String getSubmit (String text) {
        StringBuffer js = new StringBuffer(1024);

        js.append("<a href=''").append(_tabIdx != 32768 ? "tabindex=" + _tabIdx + " " : "");
        js.append (" oncontextmenu=\"").append ((getContextMenu () != null ? "'" + getContextMenu () + "'" : "")).append ("\" onclick=\"");
        if (getConfirm() != null) {
            js.append("if(!confirm('").append(getConfirm()).append("'))return false;");
        }
        js.append("return ");
        js.append(JS_FCT_NAME).append("(document.")
            .append(FORM_NAME).append(",")
            .append(_expMap.get(OBG_ID_PARAM_NAME) == null ? "" : "")
            .append(StringUtils.escapeForJS(_expMap.get(OBG_ID_PARAM_NAME) == null ? ("" + _obgId) : (_expMap.get (OBG_ID_PARAM_NAME).toString())))
            .append(_expMap.get(OBG_ID_PARAM_NAME) == null ? "" : "")
            .append(");\">")
            .append(text)
            .append("</a>");
        return js.toString ();
    }

    // ============================================================
    // Static methods
    // ============================================================
    public static String getForm (AustinContext ctx, BackLink bl) {
        // The names array fixes the field in the form and the parameter of the JavaScript
        // function, and must name the same parameter the submit methods pass a value for.
        return WebAction.getForm (ctx, new String[]{OBG_ID_PARAM_NAME}, FORM_NAME, DOIT, ACTION, TARGET, bl);
    }

    public static String getForm (AustinContext ctx, BackLink bl, String target) {
        return WebAction.getForm (ctx, new String[]{OBG_ID_PARAM_NAME}, FORM_NAME, DOIT, ACTION, target, bl);
    }

    public static String getJSAction () {
        return WebAction.getJSAction (new String[]{OBG_ID_PARAM_NAME}, JS_FCT_NAME);
    }

    public static String getJSAction (boolean setUpBackLink) {
        return WebAction.getJSAction (new String[]{OBG_ID_PARAM_NAME}, JS_FCT_NAME, setUpBackLink);
    }

    /**
     * Concatenates the form with the function from the inherited getJSAction, so one call emits
     * both pieces a rendered submit depends on.
     */
    public static String getFormAndJS (AustinContext ctx, BackLink bl) {
        StringBuffer form = new StringBuffer (5 * 1024);
        form.append (getForm (ctx, bl));
        form.append (getJSAction (new String[]{OBG_ID_PARAM_NAME}, JS_FCT_NAME)) ;
        return form.toString ();
    }

    public static String getFormAndJS (AustinContext ctx, BackLink bl, String jsSubmitFunction) {
        StringBuffer form = new StringBuffer (5 * 1024);
        form.append (getForm (ctx, bl));
        form.append (getJSAction (new String[]{OBG_ID_PARAM_NAME}, JS_FCT_NAME, jsSubmitFunction)) ;
        return form.toString ();
    }

    public static String getFormAndJS (AustinContext ctx, BackLink bl, boolean setUpBackLink) {
        StringBuffer form = new StringBuffer (5 * 1024);
        form.append (getForm (ctx, bl));
        form.append (getJSAction (new String[]{OBG_ID_PARAM_NAME}, JS_FCT_NAME, setUpBackLink));
        return form.toString ();
    }
}
