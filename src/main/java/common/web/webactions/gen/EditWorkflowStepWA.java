/*
 * Renders the browser-side trigger for editing one workflow step: an onclick call that passes the
 * form, a workflow id, a workflow name, a step id and a step name to a JavaScript function. An
 * instance gets its values either from explicit arguments or from the four request parameters. Any
 * value can instead be replaced by an Exp kept in the inherited _expMap. getJsSubmit and the three
 * getSubmit variants all build the same call string and differ only in the wrapper: bare script, a
 * button or image through UtilBean.getSubmitButtonJS, or an anchor. The static getForm,
 * getJSAction and getFormAndJS hand the parameter names, in one fixed order, to the inherited
 * builders.
 */
package common.web.webactions.gen;

import common.context.AustinContext;
import common.jspTools.UtilBean;
import common.locale.ResourceList;
import common.selectBeans.BackLink;
import common.web.webactions.Exp;
import common.web.webactions.WebAction;

import javax.servlet.http.HttpServletRequest;

public class EditWorkflowStepWA extends WebAction
{
    	/**
    	 * Form name handed to the inherited getForm and referenced by every generated call as
    	 * document.editworkflowstep_webaction_form, so both sides read the same constant.
    	 */
    	public final static String FORM_NAME = "editworkflowstep_webaction_form";
    	/**
    	 * Name of the JavaScript function that every submit string calls and that getJSAction
    	 * receives; changing it here changes both at once.
    	 */
    	public final static String JS_FCT_NAME = "editworkflowstep_webaction";
    	/**
    	 * Action code handed with the form to the inherited getForm; static but not final, so an
    	 * assignment affects every later form of this class.
    	 */
    	public static String DOIT = "edit_wfl_step";
    	/**
    	 * Page id handed to getForm together with DOIT.
    	 */
    	public static int ACTION = ResourceList.PAGE_OBJ_WORKFLOW_STEP_SETUP;
    	private static String ALT = "Edit Workflow Step";
    	private static String ALT_MSG_ID = "WEBACTION_ALT_INFO_EDITWORKFLOWSTEP";
    	private static String BUTTON_STRING = "null";
    	/**
    	 * Null target used by the getForm overloads that take no target argument.
    	 */
    	private static String TARGET = null;

    private static final String WFL_ID_PARAM_NAME = "wfl_id";
    /**
     * Workflow id, written into the call as a bare number; the request constructor passes -1 to
     * checkInt as its default.
     */
    private int _wflId;
    private static final String WFL_NAME_PARAM_NAME = "wfl_name";
    private String _wflName;
    private static final String WFL_STEP_ID_PARAM_NAME = "wfl_step_id";
    private String _wflStepId;
    private static final String WFL_STEP_NAME_PARAM_NAME = "wfl_step_name";
    private String _wflStepName;

    /**
     * Stores the values unchanged; a null name is not replaced here, and since rendering builds ""
     * + name it would appear as the text null inside the quotes.
     */
    public EditWorkflowStepWA(AustinContext context, int inWflId, String inWflName, String inWflStepId, String inWflStepName)
    {
        _wflId = inWflId;
        _wflName = inWflName;
        _wflStepId = inWflStepId;
        _wflStepName = inWflStepName;
        _ctx = context;
        // Icon and alt text are set the same way in both constructors: the edit button image from
        // the context, and the message looked up through ALT_MSG_ID, turned into a string.
        this.setIcon(_ctx.getImage(common.locale.ResourceList.COMMON_IMAGE_EDIT_BUTTON));
        this.setAlt(_ctx.getMessage(common.locale.ResourceList.getId(ALT_MSG_ID)).toString());
    }

    public EditWorkflowStepWA(AustinContext context, HttpServletRequest request)
    {
        // Reads the four values under the same parameter names that getForm lists, with -1 as the
        // id default and an empty string as each text default.
        _wflId = common.util.StringUtils.checkInt(request.getParameter(WFL_ID_PARAM_NAME), -1);
        _wflName = common.util.StringUtils.checkString(request.getParameter(WFL_NAME_PARAM_NAME), "");
        _wflStepId = common.util.StringUtils.checkString(request.getParameter(WFL_STEP_ID_PARAM_NAME), "");
        _wflStepName = common.util.StringUtils.checkString(request.getParameter(WFL_STEP_NAME_PARAM_NAME), "");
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
        // The map key equals the parameter name; while an entry exists, rendering writes the
        // expression's toString instead of the field. Calling the int setter later does not remove
        // it, so the expression keeps winning.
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
        // Unlike a field value, an expression is written without the surrounding single quotes, so
        // the browser evaluates it as script.
        _expMap.put("wfl_name",inWflName);
    }

    public String getWflName()
    {
        return _wflName;
    }

    public void setWflStepId(String inWflStepId)
    {
        this._wflStepId = inWflStepId;
    }

    /*
     * expression for inWflStepId
     */
    public void setWflStepId(Exp inWflStepId)
    {
        _expMap.put("wfl_step_id",inWflStepId);
    }

    public String getWflStepId()
    {
        return _wflStepId;
    }

    public void setWflStepName(String inWflStepName)
    {
        this._wflStepName = inWflStepName;
    }

    /*
     * expression for inWflStepName
     */
    public void setWflStepName(Exp inWflStepName)
    {
        _expMap.put("wfl_step_name",inWflStepName);
    }

    public String getWflStepName()
    {
        return _wflStepName;
    }
    /**
     * Returns only the script, with no HTML attribute around it, for callers that place it
     * themselves.
     */
    public String getJsSubmit()
    {
        // The quote ternaries for wfl_id yield an empty string in both branches, so the id is
        // never quoted, while each text gets single quotes only when it comes from a field.
        // Example: id 5 and texts A, B, C give return
        // editworkflowstep_webaction(document.editworkflowstep_webaction_form,5,'A','B','C'); with
        // each text passed through escapeForJS. If a confirm message is set, it is inserted as is
        // into a guard that returns false on cancel.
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
                     "," +
                    (_expMap.get("wfl_step_id") == null ? "'" : "") + common.util.StringUtils.escapeForJS(_expMap.get("wfl_step_id") == null ? "" + _wflStepId :
                    _expMap.get("wfl_step_id").toString()) +
                    (_expMap.get("wfl_step_id") == null ? "'" : "") +
                     "," +
                    (_expMap.get("wfl_step_name") == null ? "'" : "") + common.util.StringUtils.escapeForJS(_expMap.get("wfl_step_name") == null ? "" + _wflStepName :
                    _expMap.get("wfl_step_name").toString()) +
                    (_expMap.get("wfl_step_name") == null ? "'" : "") +
                    ");";
    }


    /* a tab index of 32768 means none is set */
    public String getSubmit(boolean isButton)
    {
        // The same argument list as getJsSubmit goes into an onclick attribute. It is preceded by
        // an optional tabindex and by an oncontextmenu attribute that holds the context menu value
        // in single quotes, or is left empty. UtilBean.getSubmitButtonJS then wraps it with the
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
                     "," +
                    (_expMap.get("wfl_step_id") == null ? "'" : "") + common.util.StringUtils.escapeForJS(_expMap.get("wfl_step_id") == null ? "" + _wflStepId :
                    _expMap.get("wfl_step_id").toString()) +
                    (_expMap.get("wfl_step_id") == null ? "'" : "") +
                     "," +
                    (_expMap.get("wfl_step_name") == null ? "'" : "") + common.util.StringUtils.escapeForJS(_expMap.get("wfl_step_name") == null ? "" + _wflStepName :
                    _expMap.get("wfl_step_name").toString()) +
                    (_expMap.get("wfl_step_name") == null ? "'" : "") +
                    ");\"" , isButton, _btnStr);
    }
    /**
     * Differs from getSubmit(boolean) only in using the given image map instead of the inherited
     * one.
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
                     "," +
                    (_expMap.get("wfl_step_id") == null ? "'" : "") + common.util.StringUtils.escapeForJS(_expMap.get("wfl_step_id") == null ? "" + _wflStepId :
                    _expMap.get("wfl_step_id").toString()) +
                    (_expMap.get("wfl_step_id") == null ? "'" : "") +
                     "," +
                    (_expMap.get("wfl_step_name") == null ? "'" : "") + common.util.StringUtils.escapeForJS(_expMap.get("wfl_step_name") == null ? "" + _wflStepName :
                    _expMap.get("wfl_step_name").toString()) +
                    (_expMap.get("wfl_step_name") == null ? "'" : "") +
                    ");\"" , isButton, _btnStr);
    }
    public String getSubmit(String name)
    {
        // Builds an anchor whose onclick returns the function's result, so a false return stops
        // the link from being followed; name goes between the tags as given, without escaping.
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
                     "," +
                    (_expMap.get("wfl_step_id") == null ? "'" : "") + common.util.StringUtils.escapeForJS(_expMap.get("wfl_step_id") == null ? "" + _wflStepId :
                    _expMap.get("wfl_step_id").toString()) +
                    (_expMap.get("wfl_step_id") == null ? "'" : "") +
                     "," +
                    (_expMap.get("wfl_step_name") == null ? "'" : "") + common.util.StringUtils.escapeForJS(_expMap.get("wfl_step_name") == null ? "" + _wflStepName :
                    _expMap.get("wfl_step_name").toString()) +
                    (_expMap.get("wfl_step_name") == null ? "'" : "") +
                    ");\">" + name + "</a>";
    }

    public static String getForm(AustinContext context, BackLink backlink)
    {
        // The parameter names are listed in the same order as the arguments written by the submit
        // methods; when adding a parameter, change every such list and the call strings together.
        return getForm(context, new String[] { WFL_ID_PARAM_NAME, WFL_NAME_PARAM_NAME, WFL_STEP_ID_PARAM_NAME, WFL_STEP_NAME_PARAM_NAME}, FORM_NAME, DOIT, ACTION, TARGET, backlink);
    }
    /**
     * Same as the overload above, but with the caller's target in place of the null TARGET.
     */
    public static String getForm(AustinContext context, BackLink backlink, String inTarget)
    {
        return getForm(context, new String[] { WFL_ID_PARAM_NAME, WFL_NAME_PARAM_NAME, WFL_STEP_ID_PARAM_NAME, WFL_STEP_NAME_PARAM_NAME}, FORM_NAME, DOIT, ACTION, inTarget, backlink);
    }
    /**
     * Passes the same name list and function name to the inherited script builder.
     */
    public static String getJSAction()
    {
        return getJSAction(new String[] { WFL_ID_PARAM_NAME, WFL_NAME_PARAM_NAME, WFL_STEP_ID_PARAM_NAME, WFL_STEP_NAME_PARAM_NAME}, JS_FCT_NAME);
    }
    /**
     * Differs from getJSAction() only by passing the back link flag through.
     */
    public static String getJSAction(boolean inbUseBackLink)
    {
        return getJSAction(new String[] { WFL_ID_PARAM_NAME, WFL_NAME_PARAM_NAME, WFL_STEP_ID_PARAM_NAME, WFL_STEP_NAME_PARAM_NAME}, JS_FCT_NAME, inbUseBackLink);
    }
    /**
     * Concatenates the form from getForm, which always uses the default null target, with the
     * script from the inherited getJSAction.
     */
    public static String getFormAndJS(AustinContext context, BackLink backlink)
    {
        return    getForm(context, backlink) + getJSAction(new String[] { WFL_ID_PARAM_NAME, WFL_NAME_PARAM_NAME, WFL_STEP_ID_PARAM_NAME, WFL_STEP_NAME_PARAM_NAME}, JS_FCT_NAME);
    }
    /**
     * Passes the submit method through to the script builder; the form part is unchanged.
     */
    public static String getFormAndJS(AustinContext context, BackLink backlink, String inSubmitMethod)
    {
        return    getForm(context, backlink) + getJSAction(new String[] { WFL_ID_PARAM_NAME, WFL_NAME_PARAM_NAME, WFL_STEP_ID_PARAM_NAME, WFL_STEP_NAME_PARAM_NAME}, JS_FCT_NAME, inSubmitMethod);
    }
    public static String getFormAndJS(AustinContext context, BackLink backlink, boolean inbUseBackLink)
    {
        return    getForm(context, backlink) + getJSAction(new String[] { WFL_ID_PARAM_NAME, WFL_NAME_PARAM_NAME, WFL_STEP_ID_PARAM_NAME, WFL_STEP_NAME_PARAM_NAME}, JS_FCT_NAME, inbUseBackLink);
    }
}
