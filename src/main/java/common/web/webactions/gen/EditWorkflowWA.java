/*
 * Renders the browser-side trigger for editing a workflow: an onclick call that passes the form, a
 * workflow id and a workflow name to a JavaScript function, plus static helpers that emit that
 * form and function. Values come from the constructor arguments or from request parameters. An Exp
 * in the inherited _expMap overrides a field at render time. getJsSubmit and the getSubmit
 * overloads all build one shared call string.
 */
package common.web.webactions.gen;

import common.context.AustinContext;
import common.jspTools.UtilBean;
import common.locale.ResourceList;
import common.selectBeans.BackLink;
import common.web.webactions.Exp;
import common.web.webactions.WebAction;

import javax.servlet.http.HttpServletRequest;

public class EditWorkflowWA extends WebAction
{
    	/**
    	 * Form name that each generated call references as document.editworkflow_webaction_form
    	 * and that getForm passes on.
    	 */
    	public final static String FORM_NAME = "editworkflow_webaction_form";
    	/**
    	 * JavaScript function called by every submit string and named to getJSAction.
    	 */
    	public final static String JS_FCT_NAME = "editworkflow_webaction";
    	/**
    	 * Static, non-final action code handed with the form to the inherited getForm.
    	 */
    	public static String DOIT = "edit_wfl";
    	public static int ACTION = ResourceList.PAGE_OBJ_WORKFLOW_SETUP;
    	private static String ALT = "Edit Workflow";
    	private static String ALT_MSG_ID = "WEBACTION_ALT_INFO_EDITWORKFLOW";
    	private static String BUTTON_STRING = "null";
    	/**
    	 * Null target used when no target is given to getForm.
    	 */
    	private static String TARGET = null;

    private static final String WFL_ID_PARAM_NAME = "wfl_id";
    /**
     * Written into the call unquoted, as a number; becomes -1 when the request constructor's
     * checkInt falls back to its default.
     */
    private int _wflId;
    private static final String WFL_NAME_PARAM_NAME = "wfl_name";
    private String _wflName;

    /**
     * Keeps the values unchanged; a null name would render as the text null, because rendering
     * builds "" + name.
     */
    public EditWorkflowWA(AustinContext context, int inWflId, String inWflName)
    {
        _wflId = inWflId;
        _wflName = inWflName;
        _ctx = context;
        this.setIcon(_ctx.getImage(common.locale.ResourceList.COMMON_IMAGE_EDIT_BUTTON));
        this.setAlt(_ctx.getMessage(common.locale.ResourceList.getId(ALT_MSG_ID)).toString());
    }

    public EditWorkflowWA(AustinContext context, HttpServletRequest request)
    {
        // Fills both values from the wfl_id and wfl_name request parameters, with -1 and an empty
        // string as defaults, then sets the icon and alt text like the other constructor.
        _wflId = common.util.StringUtils.checkInt(request.getParameter(WFL_ID_PARAM_NAME), -1);
        _wflName = common.util.StringUtils.checkString(request.getParameter(WFL_NAME_PARAM_NAME), "");
        _ctx = context;
        this.setIcon(_ctx.getImage(common.locale.ResourceList.COMMON_IMAGE_EDIT_BUTTON));
        this.setAlt(_ctx.getMessage(common.locale.ResourceList.getId(ALT_MSG_ID)).toString());
    }

    public void setWflId(int inWflId)
    {
        this._wflId = inWflId;
    }

    /*
     * expression for inWflId
     */
    public void setWflId(Exp inWflId)
    {
        // Stored under the parameter name; rendering then prints the expression's text in place of
        // the id. This entry takes precedence over any value later passed to the int setter, since
        // the map is checked first.
        _expMap.put("wfl_id",inWflId);
    }

    public int getWflId()
    {
        return _wflId;
    }

    public void setWflName(String inWflName)
    {
        this._wflName = inWflName;
    }

    /*
     * expression for inWflName
     */
    public void setWflName(Exp inWflName)
    {
        // An expression name is written without the single quotes that a field value gets, so the
        // browser evaluates it as script.
        _expMap.put("wfl_name",inWflName);
    }

    public String getWflName()
    {
        return _wflName;
    }
    public String getJsSubmit()
    {
        // With id 7 and name N this yields return
        // editworkflow_webaction(document.editworkflow_webaction_form,7,'N'); with N passed
        // through escapeForJS. The quote ternaries for wfl_id give an empty string in both
        // branches, so the id never gets quotes. A confirm message, if set, is placed as is in a
        // guard that stops on cancel.
        return (getConfirm() != null ? "if(!confirm('" + getConfirm() + "'))return false;" : "") + "return " + JS_FCT_NAME + "(document." +
                    FORM_NAME +
                     "," +
                    (_expMap.get("wfl_id") == null ? "" : "") + common.util.StringUtils.escapeForJS(_expMap.get("wfl_id") == null ? "" + _wflId :
                    _expMap.get("wfl_id").toString()) +
                    (_expMap.get("wfl_id") == null ? "" : "") +
                     "," +
                    (_expMap.get("wfl_name") == null ? "'" : "") + common.util.StringUtils.escapeForJS(_expMap.get("wfl_name") == null ? "" + _wflName :
                    _expMap.get("wfl_name").toString()) +
                    (_expMap.get("wfl_name") == null ? "'" : "") +
                    ");";
    }


    /* a tab index of 32768 means none is set */
    public String getSubmit(boolean isButton)
    {
        // A tabindex is added only when one is set, and the context menu value goes into
        // oncontextmenu in single quotes. UtilBean.getSubmitButtonJS wraps the onclick with the
        // inherited image map, alt text and button string.
        return UtilBean.getSubmitButtonJS(
								   _ctx, _imageMap, _alt, (_tabIdx == 32768 ? "" : "tabindex=" + _tabIdx + " ") + " oncontextmenu=\"" + (getContextMenu() != null ? "'" + getContextMenu() + "'" : "") + "\" onclick=\"" + (getConfirm() != null ? "if(!confirm('" + getConfirm() + "'))return false;" : "") + "return " + JS_FCT_NAME + "(document." +
                    FORM_NAME +
                     "," +
                    (_expMap.get("wfl_id") == null ? "" : "") + common.util.StringUtils.escapeForJS(_expMap.get("wfl_id") == null ? "" + _wflId :
                    _expMap.get("wfl_id").toString()) +
                    (_expMap.get("wfl_id") == null ? "" : "") +
                     "," +
                    (_expMap.get("wfl_name") == null ? "'" : "") + common.util.StringUtils.escapeForJS(_expMap.get("wfl_name") == null ? "" + _wflName :
                    _expMap.get("wfl_name").toString()) +
                    (_expMap.get("wfl_name") == null ? "'" : "") +
                    ");\"" , isButton, _btnStr);
    }
    /**
     * Uses the caller's image map in place of the inherited one; everything else matches
     * getSubmit(boolean).
     */
    public String getSubmit(common.locale.MessageBundle.ImageMapLink imageMap, boolean isButton)
    {
        return UtilBean.getSubmitButtonJS(_ctx, imageMap, _alt,  (_tabIdx == 32768 ? "" : "tabindex=" + _tabIdx + " ") + " oncontextmenu=\"" + (getContextMenu() != null ? "'" + getContextMenu() + "'" : "") + "\" onclick=\"" + (getConfirm() != null ? "if(!confirm('" + getConfirm() + "'))return false;" : "") + "return " + JS_FCT_NAME + "(document." +
                    FORM_NAME +
                     "," +
                    (_expMap.get("wfl_id") == null ? "" : "") + common.util.StringUtils.escapeForJS(_expMap.get("wfl_id") == null ? "" + _wflId :
                    _expMap.get("wfl_id").toString()) +
                    (_expMap.get("wfl_id") == null ? "" : "") +
                     "," +
                    (_expMap.get("wfl_name") == null ? "'" : "") + common.util.StringUtils.escapeForJS(_expMap.get("wfl_name") == null ? "" + _wflName :
                    _expMap.get("wfl_name").toString()) +
                    (_expMap.get("wfl_name") == null ? "'" : "") +
                    ");\"" , isButton, _btnStr);
    }
    public String getSubmit(String name)
    {
        // Anchor variant: the handler returns the function's result, and name becomes the link
        // text unchanged.
        return "<a href=''" +  (_tabIdx == 32768 ? "" : "tabindex=" + _tabIdx + " ") + " oncontextmenu=\"" + (getContextMenu() != null ? "'" + getContextMenu() + "'" : "") + "\" onclick=\"" + (getConfirm() != null ? "if(!confirm('" + getConfirm() + "'))return false;" : "") + "return " + JS_FCT_NAME + "(document." +
                    FORM_NAME +
                     "," +
                    (_expMap.get("wfl_id") == null ? "" : "") + common.util.StringUtils.escapeForJS(_expMap.get("wfl_id") == null ? "" + _wflId :
                    _expMap.get("wfl_id").toString()) +
                    (_expMap.get("wfl_id") == null ? "" : "") +
                     "," +
                    (_expMap.get("wfl_name") == null ? "'" : "") + common.util.StringUtils.escapeForJS(_expMap.get("wfl_name") == null ? "" + _wflName :
                    _expMap.get("wfl_name").toString()) +
                    (_expMap.get("wfl_name") == null ? "'" : "") +
                    ");\">" + name + "</a>";
    }

    public static String getForm(AustinContext context, BackLink backlink)
    {
        // Names the two parameters in the order the call strings pass them; keep both in step when
        // changing either.
        return getForm(context, new String[] { WFL_ID_PARAM_NAME, WFL_NAME_PARAM_NAME}, FORM_NAME, DOIT, ACTION, TARGET, backlink);
    }
    /**
     * Uses the given target instead of the null TARGET.
     */
    public static String getForm(AustinContext context, BackLink backlink, String inTarget)
    {
        return getForm(context, new String[] { WFL_ID_PARAM_NAME, WFL_NAME_PARAM_NAME}, FORM_NAME, DOIT, ACTION, inTarget, backlink);
    }
    public static String getJSAction()
    {
        return getJSAction(new String[] { WFL_ID_PARAM_NAME, WFL_NAME_PARAM_NAME}, JS_FCT_NAME);
    }
    /**
     * Passes the back link flag through to the inherited script builder.
     */
    public static String getJSAction(boolean inbUseBackLink)
    {
        return getJSAction(new String[] { WFL_ID_PARAM_NAME, WFL_NAME_PARAM_NAME}, JS_FCT_NAME, inbUseBackLink);
    }
    /**
     * Joins the default-target form with the function script; the next two overloads pass a submit
     * method or a back link flag only to the script builder.
     */
    public static String getFormAndJS(AustinContext context, BackLink backlink)
    {
        return    getForm(context, backlink) + getJSAction(new String[] { WFL_ID_PARAM_NAME, WFL_NAME_PARAM_NAME}, JS_FCT_NAME);
    }
    public static String getFormAndJS(AustinContext context, BackLink backlink, String inSubmitMethod)
    {
        return    getForm(context, backlink) + getJSAction(new String[] { WFL_ID_PARAM_NAME, WFL_NAME_PARAM_NAME}, JS_FCT_NAME, inSubmitMethod);
    }
    public static String getFormAndJS(AustinContext context, BackLink backlink, boolean inbUseBackLink)
    {
        return    getForm(context, backlink) + getJSAction(new String[] { WFL_ID_PARAM_NAME, WFL_NAME_PARAM_NAME}, JS_FCT_NAME, inbUseBackLink);
    }
}
