/*
 * Produces the HTML and JavaScript that let a page open the script-editing action for one script,
 * described by six values: script type, selected script name, sequence, spec id, ctg id and a
 * new-script flag. An instance gets these from constructor arguments or from same-named request
 * parameters, and five of them have setters that accept an Exp, stored in the inherited _expMap.
 * The submit methods render one call to editscript_webaction with the six values in fixed order.
 * The static methods render the hidden form and the receiving function through WebAction, using a
 * names array in that same order.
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

public class EditScriptWA extends WebAction {
    public static final String FORM_NAME = "editscript_webaction_form";
    public static final String JS_FCT_NAME = "editscript_webaction";
    /**
     * DOIT and ACTION are public and non-final, so an assignment changes every form rendered
     * afterwards by any instance or static call.
     */
    public static String DOIT = "edit";
    public static int ACTION = ResourceList.PAGE_OBJ_EDIT_SCRIPT;
    private static String ALT = "";
    private static String BUTTON_STRING = "null";
    /**
     * Null unless replaced; only the getForm overload that takes a target argument sends a
     * different one.
     */
    private static String TARGET = null;
    /**
     * Each name plays three roles that must agree: the request parameter the second constructor
     * reads, the field name in the form getForm renders, and an entry in the static names arrays.
     */
    private static final String SCRIPT_TYPE_PARAM_NAME = "script_type";
    private static final String SEL_SCRIPT_NAME_PARAM_NAME = "sel_script_name";
    private static final String SEQUENCE_PARAM_NAME = "sequence";
    private static final String SPEC_ID_PARAM_NAME = "spec_id";
    private static final String CTG_ID_PARAM_NAME = "ctg_id";
    private static final String NEW_SCRIPT_PARAM_NAME = "new_script";
    private int _scriptType;
    private String _selScriptName;
    private int _sequence;
    private int _specId;
    private int _ctgId;
    /**
     * Rendered in single quotes as a string, so the client receives 'false' rather than a boolean
     * literal.
     */
    private String _newScript = "false";

    /**
     * Leaves _newScript at its initial "false". _ctx must be set before getImage reads it, and
     * setAlt must follow setIcon because it reads the icon just set.
     */
    public EditScriptWA (AustinContext ctx, int scriptType, String selScriptName, int sequence, int specId, int ctgId) {
        super();
        _scriptType = scriptType;
        _selScriptName = selScriptName;
        _sequence = sequence;
        _specId = specId;
        _ctgId = ctgId;
        _ctx = ctx;
        setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON));
        setAlt(getIcon().getAlt());
    }

    public EditScriptWA (AustinContext ctx, HttpServletRequest request) {
        super();
        // -1 and "" are the fallbacks handed to checkInt and checkString. For new_script the
        // fallback is "", not the field's initial "false", so an instance built from a request
        // that lacks it renders '' where the other constructor renders 'false'.
        _scriptType = StringUtils.checkInt(request.getParameter(SCRIPT_TYPE_PARAM_NAME), -1);
        _selScriptName = StringUtils.checkString(request.getParameter(SEL_SCRIPT_NAME_PARAM_NAME), "");
        _sequence = StringUtils.checkInt(request.getParameter(SEQUENCE_PARAM_NAME), -1);
        _specId = StringUtils.checkInt(request.getParameter(SPEC_ID_PARAM_NAME), -1);
        _ctgId = StringUtils.checkInt(request.getParameter(CTG_ID_PARAM_NAME), -1);
        _newScript = StringUtils.checkString(request.getParameter(NEW_SCRIPT_PARAM_NAME), "");
        _ctx = ctx;
        setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON));
        setAlt(getIcon().getAlt());
    }

    public int getScriptType () {
        return _scriptType;
    }

    public void setScriptType (int scriptType) {
        _scriptType = scriptType;
    }

    /**
     * While an Exp is stored for a name, every renderer emits its toString instead of the field,
     * so later calls to the matching plain setter have no visible effect.
     */
    public void setScriptType (Exp scriptType) {
        _expMap.put(SCRIPT_TYPE_PARAM_NAME, scriptType);
    }

    public String getSelScriptName () {
        return _selScriptName;
    }

    public void setSelScriptName (String selScriptName) {
        _selScriptName = selScriptName;
    }

    /**
     * An Exp for the script name replaces the quoted literal with its unquoted toString, so the
     * Exp itself must evaluate to the string the client function expects.
     */
    public void setSelScriptName (Exp selScriptName) {
        _expMap.put(SEL_SCRIPT_NAME_PARAM_NAME, selScriptName);
    }

    public int getSequence () {
        return _sequence;
    }

    public void setSequence (int sequence) {
        _sequence = sequence;
    }

    public void setSequence (Exp sequence) {
        _expMap.put(SEQUENCE_PARAM_NAME, sequence);
    }

    public int getSpecId () {
        return _specId;
    }

    public void setSpecId (int specId) {
        _specId = specId;
    }

    public void setSpecId (Exp specId) {
        _expMap.put(SPEC_ID_PARAM_NAME, specId);
    }

    public int getCtgId () {
        return _ctgId;
    }

    public void setCtgId (int ctgId) {
        _ctgId = ctgId;
    }

    public void setCtgId (Exp ctgId) {
        _expMap.put(CTG_ID_PARAM_NAME, ctgId);
    }

    /**
     * Returns only the script body, with no attribute wrapper. Example: type 3, name init,
     * sequence 1, spec 10, ctg 20 and the default flag give return
     * editscript_webaction(document.editscript_webaction_form,3,'init',1,10,20,'false'); assuming
     * escaping leaves those characters unchanged.
     */
    public String getJsSubmit () {
        StringBuffer js = new StringBuffer(1024);

        // Cancelling the confirm dialog returns false before the action function is reached, so
        // the function is never called.
        if (getConfirm() != null) {
            js.append("if(!confirm('").append(getConfirm()).append("'))return false;");
        }
        js.append("return ");
        // Argument order here must match the name array passed to getForm and getJSAction, because
        // values are mapped to form fields by position. The script name and new-script flag are
        // the arguments wrapped in single quotes, and only when no Exp overrides them, since an Exp
        // is client-side code rather than a literal.
        js.append(JS_FCT_NAME).append("(document.")
            .append(FORM_NAME).append(",")
            .append(_expMap.get(SCRIPT_TYPE_PARAM_NAME) == null ? "" : "")
            .append(StringUtils.escapeForJS(_expMap.get(SCRIPT_TYPE_PARAM_NAME) == null ? ("" + _scriptType) : (_expMap.get (SCRIPT_TYPE_PARAM_NAME).toString())))
            .append(_expMap.get(SCRIPT_TYPE_PARAM_NAME) == null ? "" : "").append(",")
            .append(_expMap.get(SEL_SCRIPT_NAME_PARAM_NAME) == null ? "'" : "")
            .append(StringUtils.escapeForJS(_expMap.get(SEL_SCRIPT_NAME_PARAM_NAME) == null ? ("" + _selScriptName) : (_expMap.get (SEL_SCRIPT_NAME_PARAM_NAME).toString())))
            .append(_expMap.get(SEL_SCRIPT_NAME_PARAM_NAME) == null ? "'" : "").append(",")
            .append(_expMap.get(SEQUENCE_PARAM_NAME) == null ? "" : "")
            .append(StringUtils.escapeForJS(_expMap.get(SEQUENCE_PARAM_NAME) == null ? ("" + _sequence) : (_expMap.get (SEQUENCE_PARAM_NAME).toString())))
            .append(_expMap.get(SEQUENCE_PARAM_NAME) == null ? "" : "").append(",")
            .append(_expMap.get(SPEC_ID_PARAM_NAME) == null ? "" : "")
            .append(StringUtils.escapeForJS(_expMap.get(SPEC_ID_PARAM_NAME) == null ? ("" + _specId) : (_expMap.get (SPEC_ID_PARAM_NAME).toString())))
            .append(_expMap.get(SPEC_ID_PARAM_NAME) == null ? "" : "").append(",")
            .append(_expMap.get(CTG_ID_PARAM_NAME) == null ? "" : "")
            .append(StringUtils.escapeForJS(_expMap.get(CTG_ID_PARAM_NAME) == null ? ("" + _ctgId) : (_expMap.get (CTG_ID_PARAM_NAME).toString())))
            .append(_expMap.get(CTG_ID_PARAM_NAME) == null ? "" : "").append(",")
            .append(_expMap.get(NEW_SCRIPT_PARAM_NAME) == null ? "'" : "")
            .append(StringUtils.escapeForJS(_expMap.get(NEW_SCRIPT_PARAM_NAME) == null ? ("" + _newScript) : (_expMap.get (NEW_SCRIPT_PARAM_NAME).toString())))
            .append(_expMap.get(NEW_SCRIPT_PARAM_NAME) == null ? "'" : "")
            .append(");");
        return js.toString();
    }

    /**
     * Builds the same call as getJsSubmit but inside an attribute string: an optional tabindex,
     * oncontextmenu, then a double-quoted onclick that the final append closes.
     */
    public String getSubmit (boolean bButton) {
        StringBuffer js = new StringBuffer(1024);

        // Exactly 32768 writes no tabindex attribute; every other value is written, including 0
        // and negatives.
        js.append(_tabIdx != 32768 ? "tabindex=" + _tabIdx + " " : "");
        // A set context menu value goes in single quotes inside the double-quoted attribute, and
        // with none the attribute is written empty.
        js.append (" oncontextmenu=\"").append ((getContextMenu () != null ? "'" + getContextMenu () + "'" : "")).append ("\" onclick=\"");
        if (getConfirm() != null) {
            js.append("if(!confirm('").append(getConfirm()).append("'))return false;");
        }
        js.append("return ");
        // The argument list is identical to getJsSubmit's. A change to order or quoting must be
        // made in all four renderers and in every names array of the static methods, or values
        // land in the wrong form fields.
        js.append(JS_FCT_NAME).append("(document.")
            .append(FORM_NAME).append(",")
            .append(_expMap.get(SCRIPT_TYPE_PARAM_NAME) == null ? "" : "")
            .append(StringUtils.escapeForJS(_expMap.get(SCRIPT_TYPE_PARAM_NAME) == null ? ("" + _scriptType) : (_expMap.get (SCRIPT_TYPE_PARAM_NAME).toString())))
            .append(_expMap.get(SCRIPT_TYPE_PARAM_NAME) == null ? "" : "").append(",")
            .append(_expMap.get(SEL_SCRIPT_NAME_PARAM_NAME) == null ? "'" : "")
            .append(StringUtils.escapeForJS(_expMap.get(SEL_SCRIPT_NAME_PARAM_NAME) == null ? ("" + _selScriptName) : (_expMap.get (SEL_SCRIPT_NAME_PARAM_NAME).toString())))
            .append(_expMap.get(SEL_SCRIPT_NAME_PARAM_NAME) == null ? "'" : "").append(",")
            .append(_expMap.get(SEQUENCE_PARAM_NAME) == null ? "" : "")
            .append(StringUtils.escapeForJS(_expMap.get(SEQUENCE_PARAM_NAME) == null ? ("" + _sequence) : (_expMap.get (SEQUENCE_PARAM_NAME).toString())))
            .append(_expMap.get(SEQUENCE_PARAM_NAME) == null ? "" : "").append(",")
            .append(_expMap.get(SPEC_ID_PARAM_NAME) == null ? "" : "")
            .append(StringUtils.escapeForJS(_expMap.get(SPEC_ID_PARAM_NAME) == null ? ("" + _specId) : (_expMap.get (SPEC_ID_PARAM_NAME).toString())))
            .append(_expMap.get(SPEC_ID_PARAM_NAME) == null ? "" : "").append(",")
            .append(_expMap.get(CTG_ID_PARAM_NAME) == null ? "" : "")
            .append(StringUtils.escapeForJS(_expMap.get(CTG_ID_PARAM_NAME) == null ? ("" + _ctgId) : (_expMap.get (CTG_ID_PARAM_NAME).toString())))
            .append(_expMap.get(CTG_ID_PARAM_NAME) == null ? "" : "").append(",")
            .append(_expMap.get(NEW_SCRIPT_PARAM_NAME) == null ? "'" : "")
            .append(StringUtils.escapeForJS(_expMap.get(NEW_SCRIPT_PARAM_NAME) == null ? ("" + _newScript) : (_expMap.get (NEW_SCRIPT_PARAM_NAME).toString())))
            .append(_expMap.get(NEW_SCRIPT_PARAM_NAME) == null ? "'" : "")
            .append(");\"");
        // UtilBean wraps the attribute string into button or image markup, chosen by bButton,
        // using this instance's image map, alt text and button string.
        return UtilBean.getSubmitButtonJS (_ctx, _imageMap, _alt, js.toString (), bButton, _btnStr);
    }

    /**
     * Same as getSubmit(boolean) except that imgMap replaces the instance's image map for this
     * call only.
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
            .append(_expMap.get(SCRIPT_TYPE_PARAM_NAME) == null ? "" : "")
            .append(StringUtils.escapeForJS(_expMap.get(SCRIPT_TYPE_PARAM_NAME) == null ? ("" + _scriptType) : (_expMap.get (SCRIPT_TYPE_PARAM_NAME).toString())))
            .append(_expMap.get(SCRIPT_TYPE_PARAM_NAME) == null ? "" : "").append(",")
            .append(_expMap.get(SEL_SCRIPT_NAME_PARAM_NAME) == null ? "'" : "")
            .append(StringUtils.escapeForJS(_expMap.get(SEL_SCRIPT_NAME_PARAM_NAME) == null ? ("" + _selScriptName) : (_expMap.get (SEL_SCRIPT_NAME_PARAM_NAME).toString())))
            .append(_expMap.get(SEL_SCRIPT_NAME_PARAM_NAME) == null ? "'" : "").append(",")
            .append(_expMap.get(SEQUENCE_PARAM_NAME) == null ? "" : "")
            .append(StringUtils.escapeForJS(_expMap.get(SEQUENCE_PARAM_NAME) == null ? ("" + _sequence) : (_expMap.get (SEQUENCE_PARAM_NAME).toString())))
            .append(_expMap.get(SEQUENCE_PARAM_NAME) == null ? "" : "").append(",")
            .append(_expMap.get(SPEC_ID_PARAM_NAME) == null ? "" : "")
            .append(StringUtils.escapeForJS(_expMap.get(SPEC_ID_PARAM_NAME) == null ? ("" + _specId) : (_expMap.get (SPEC_ID_PARAM_NAME).toString())))
            .append(_expMap.get(SPEC_ID_PARAM_NAME) == null ? "" : "").append(",")
            .append(_expMap.get(CTG_ID_PARAM_NAME) == null ? "" : "")
            .append(StringUtils.escapeForJS(_expMap.get(CTG_ID_PARAM_NAME) == null ? ("" + _ctgId) : (_expMap.get (CTG_ID_PARAM_NAME).toString())))
            .append(_expMap.get(CTG_ID_PARAM_NAME) == null ? "" : "").append(",")
            .append(_expMap.get(NEW_SCRIPT_PARAM_NAME) == null ? "'" : "")
            .append(StringUtils.escapeForJS(_expMap.get(NEW_SCRIPT_PARAM_NAME) == null ? ("" + _newScript) : (_expMap.get (NEW_SCRIPT_PARAM_NAME).toString())))
            .append(_expMap.get(NEW_SCRIPT_PARAM_NAME) == null ? "'" : "")
            .append(");\"");
        return UtilBean.getSubmitButtonJS (_ctx, imgMap, _alt, js.toString (), bButton, _btnStr);
    }

    /**
     * Emits a whole anchor element with an empty href instead of going through UtilBean; a false
     * result from onclick stops the browser from following that href.
     */
    public String getSubmit (String text) {
        StringBuffer js = new StringBuffer(1024);

        js.append("<a href=''").append(_tabIdx != 32768 ? "tabindex=" + _tabIdx + " " : "");
        js.append (" oncontextmenu=\"").append ((getContextMenu () != null ? "'" + getContextMenu () + "'" : "")).append ("\" onclick=\"");
        if (getConfirm() != null) {
            js.append("if(!confirm('").append(getConfirm()).append("'))return false;");
        }
        js.append("return ");
        // The onclick is closed with a quote and the tag's closing bracket before text is appended
        // as given, so text becomes the anchor's content.
        js.append(JS_FCT_NAME).append("(document.")
            .append(FORM_NAME).append(",")
            .append(_expMap.get(SCRIPT_TYPE_PARAM_NAME) == null ? "" : "")
            .append(StringUtils.escapeForJS(_expMap.get(SCRIPT_TYPE_PARAM_NAME) == null ? ("" + _scriptType) : (_expMap.get (SCRIPT_TYPE_PARAM_NAME).toString())))
            .append(_expMap.get(SCRIPT_TYPE_PARAM_NAME) == null ? "" : "").append(",")
            .append(_expMap.get(SEL_SCRIPT_NAME_PARAM_NAME) == null ? "'" : "")
            .append(StringUtils.escapeForJS(_expMap.get(SEL_SCRIPT_NAME_PARAM_NAME) == null ? ("" + _selScriptName) : (_expMap.get (SEL_SCRIPT_NAME_PARAM_NAME).toString())))
            .append(_expMap.get(SEL_SCRIPT_NAME_PARAM_NAME) == null ? "'" : "").append(",")
            .append(_expMap.get(SEQUENCE_PARAM_NAME) == null ? "" : "")
            .append(StringUtils.escapeForJS(_expMap.get(SEQUENCE_PARAM_NAME) == null ? ("" + _sequence) : (_expMap.get (SEQUENCE_PARAM_NAME).toString())))
            .append(_expMap.get(SEQUENCE_PARAM_NAME) == null ? "" : "").append(",")
            .append(_expMap.get(SPEC_ID_PARAM_NAME) == null ? "" : "")
            .append(StringUtils.escapeForJS(_expMap.get(SPEC_ID_PARAM_NAME) == null ? ("" + _specId) : (_expMap.get (SPEC_ID_PARAM_NAME).toString())))
            .append(_expMap.get(SPEC_ID_PARAM_NAME) == null ? "" : "").append(",")
            .append(_expMap.get(CTG_ID_PARAM_NAME) == null ? "" : "")
            .append(StringUtils.escapeForJS(_expMap.get(CTG_ID_PARAM_NAME) == null ? ("" + _ctgId) : (_expMap.get (CTG_ID_PARAM_NAME).toString())))
            .append(_expMap.get(CTG_ID_PARAM_NAME) == null ? "" : "").append(",")
            .append(_expMap.get(NEW_SCRIPT_PARAM_NAME) == null ? "'" : "")
            .append(StringUtils.escapeForJS(_expMap.get(NEW_SCRIPT_PARAM_NAME) == null ? ("" + _newScript) : (_expMap.get (NEW_SCRIPT_PARAM_NAME).toString())))
            .append(_expMap.get(NEW_SCRIPT_PARAM_NAME) == null ? "'" : "")
            .append(");\">")
            .append(text)
            .append("</a>");
        return js.toString ();
    }

    // ============================================================
    // Static methods
    // ============================================================
    public static String getForm (AustinContext ctx, BackLink bl) {
        // This is the array the comment in getJsSubmit refers to. Any name added or moved here
        // must be added or moved the same way in the other five static methods, and the renderers'
        // argument list must follow.
        return WebAction.getForm (ctx, new String[]{SCRIPT_TYPE_PARAM_NAME,SEL_SCRIPT_NAME_PARAM_NAME,SEQUENCE_PARAM_NAME,SPEC_ID_PARAM_NAME,CTG_ID_PARAM_NAME,NEW_SCRIPT_PARAM_NAME}, FORM_NAME, DOIT, ACTION, TARGET, bl);
    }

    /**
     * Identical to the two-argument form except that the caller's target replaces TARGET.
     */
    public static String getForm (AustinContext ctx, BackLink bl, String target) {
        return WebAction.getForm (ctx, new String[]{SCRIPT_TYPE_PARAM_NAME,SEL_SCRIPT_NAME_PARAM_NAME,SEQUENCE_PARAM_NAME,SPEC_ID_PARAM_NAME,CTG_ID_PARAM_NAME,NEW_SCRIPT_PARAM_NAME}, FORM_NAME, DOIT, ACTION, target, bl);
    }

    /**
     * Renders the client function editscript_webaction, whose parameters follow the names array; a
     * page needs it alongside the form for any rendered call to run.
     */
    public static String getJSAction () {
        return WebAction.getJSAction (new String[]{SCRIPT_TYPE_PARAM_NAME,SEL_SCRIPT_NAME_PARAM_NAME,SEQUENCE_PARAM_NAME,SPEC_ID_PARAM_NAME,CTG_ID_PARAM_NAME,NEW_SCRIPT_PARAM_NAME}, JS_FCT_NAME);
    }

    /**
     * setUpBackLink is only forwarded to WebAction, which decides what it adds to the function.
     */
    public static String getJSAction (boolean setUpBackLink) {
        return WebAction.getJSAction (new String[]{SCRIPT_TYPE_PARAM_NAME,SEL_SCRIPT_NAME_PARAM_NAME,SEQUENCE_PARAM_NAME,SPEC_ID_PARAM_NAME,CTG_ID_PARAM_NAME,NEW_SCRIPT_PARAM_NAME}, JS_FCT_NAME, setUpBackLink);
    }

    /**
     * Calls the inherited two-argument getJSAction directly with its own copy of the names array
     * rather than the local getJSAction(), so that copy must stay in step too.
     */
    public static String getFormAndJS (AustinContext ctx, BackLink bl) {
        StringBuffer form = new StringBuffer (5 * 1024);
        form.append (getForm (ctx, bl));
        form.append (getJSAction (new String[]{SCRIPT_TYPE_PARAM_NAME,SEL_SCRIPT_NAME_PARAM_NAME,SEQUENCE_PARAM_NAME,SPEC_ID_PARAM_NAME,CTG_ID_PARAM_NAME,NEW_SCRIPT_PARAM_NAME}, JS_FCT_NAME)) ;
        return form.toString ();
    }

    /**
     * jsSubmitFunction is forwarded to the inherited three-argument getJSAction, while the form
     * part always uses the default TARGET.
     */
    public static String getFormAndJS (AustinContext ctx, BackLink bl, String jsSubmitFunction) {
        StringBuffer form = new StringBuffer (5 * 1024);
        form.append (getForm (ctx, bl));
        form.append (getJSAction (new String[]{SCRIPT_TYPE_PARAM_NAME,SEL_SCRIPT_NAME_PARAM_NAME,SEQUENCE_PARAM_NAME,SPEC_ID_PARAM_NAME,CTG_ID_PARAM_NAME,NEW_SCRIPT_PARAM_NAME}, JS_FCT_NAME, jsSubmitFunction)) ;
        return form.toString ();
    }

    /**
     * Same pairing of form and function, with setUpBackLink forwarded to the inherited getJSAction
     * and the form rendered with the default TARGET.
     */
    public static String getFormAndJS (AustinContext ctx, BackLink bl, boolean setUpBackLink) {
        StringBuffer form = new StringBuffer (5 * 1024);
        form.append (getForm (ctx, bl));
        form.append (getJSAction (new String[]{SCRIPT_TYPE_PARAM_NAME,SEL_SCRIPT_NAME_PARAM_NAME,SEQUENCE_PARAM_NAME,SPEC_ID_PARAM_NAME,CTG_ID_PARAM_NAME,NEW_SCRIPT_PARAM_NAME}, JS_FCT_NAME, setUpBackLink));
        return form.toString ();
    }
}
