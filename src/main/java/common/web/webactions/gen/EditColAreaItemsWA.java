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

/**
 * Web action for editing the items of a collaboration area.
 */

public class EditColAreaItemsWA
        extends WebAction
{

    //-------------------------------------------------------------------------
    // Constants
    //-------------------------------------------------------------------------

    /**
     * Name of the HTML form.
     */

    public static final String FORM_NAME = "editcolareaitems_webaction_form";

    /**
     * Name of the JavaScript function.
     */

    public static final String JS_FCT_NAME = "editcolareaitems_webaction";

    /**
     * The value is posted with the form as the command that selects this action; the form and the
     * JavaScript helper both use it, so they have to stay the same.
     */
    public static String DOIT = "edit_col_area_items";
    public static int ACTION  = ResourceList.PAGE_OBJ_ITEM_WORKFLOW_STEP;

    private static String ALT                   = "Edit Col. Area Items";
    private static String ALT_MSG_ID            = "WEBACTION_ALT_INFO_EDITCOLAREAITEMS";

    /**
     * The literal text "null" is stored here, not a null reference.
     */
    private static String BUTTON_STRING = "null";
    private static String TARGET = null;

    //-------------------------------------------------------------------------
    // Private Constants
    //-------------------------------------------------------------------------

    private static final String CA_ID_PARAM_NAME = "ca_id";
    /**
     * The request constructor reads these parameter names, and the form and JavaScript helper emit
     * the same names. Renaming one side only would silently turn the value into its default.
     */
    private static final String WFL_STEP_ID_PARAM_NAME = "wfl_step_id";
    private static final String EDIT_OPTION_PARAM_NAME = "edit_option";

    //-------------------------------------------------------------------------
    // Private Data
    //-------------------------------------------------------------------------

    private int _caId;
    /**
     * This holds -1 when the request parameter is missing or not an integer, and any int
     * otherwise.
     */
    private int _wflStepId;
    private String _editOption;

    //-------------------------------------------------------------------------
    // Construction
    //-------------------------------------------------------------------------

    /**
     * Constructor
     */

    public EditColAreaItemsWA(AustinContext ctx,
                              int caId,
                              int wflStepId,
                              String editOption)
    {

        // set initial values

        _caId = caId;
        _wflStepId = wflStepId;
        _editOption = editOption;

        // set the AustinContext
        _ctx = ctx;

        // set up the defaults

        setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON));
        // The alt text is looked up by message id through the context, so each locale gets its own
        // string. ALT holds only the untranslated label.
        setAlt(_ctx.getMessage(ResourceList.getId(ALT_MSG_ID))
                .toString());
    }

    /**
     * Constructor
     */

    public EditColAreaItemsWA(AustinContext ctx,
                              HttpServletRequest request)
    {
        // set the internal values to the passed parameter request data

        _caId = StringUtils.checkInt(request.getParameter(CA_ID_PARAM_NAME),-1);

        // A missing or non-numeric wfl_step_id becomes -1, so code reading this value must treat
        // -1 as "not given".
        _wflStepId = StringUtils.checkInt(request.getParameter(WFL_STEP_ID_PARAM_NAME),-1);

        // A missing edit_option becomes the empty string, so getEditOption never returns null for
        // an action built from a request.
        _editOption = StringUtils.checkString(request.getParameter(EDIT_OPTION_PARAM_NAME),"");

        // set the AustinContext
        _ctx = ctx;

        // set up the defaults

        setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON));
        setAlt(_ctx.getMessage(ResourceList.getId(ALT_MSG_ID))
                .toString());
    }

    //-------------------------------------------------------------------------
    // Public Methods
    //-------------------------------------------------------------------------

    /**
     * Returns the ca id.
     *
     * @return value of caId
     */

    public int getCaId()
    {
        return _caId;
    }

    /**
     * Sets the ca id.
     *
     * @param caId ID to be used by this web action
     */

    public void setCaId(int caId)
    {
        _caId = caId;
    }

    /**
     * Sets the ca id as an exp object.
     *
     * @param caId exp to be used to set the ca id
     */

    public void setCaId (Exp caId)
    {
        _expMap.put(CA_ID_PARAM_NAME, caId);
    }

    /**
     * Returns the wfl_step id.
     *
     * @return value of wflStepId
     */

    public int getWflStepId()
    {
        return _wflStepId;
    }

    /**
     * Sets the wfl_step id.
     *
     * @param wflStepId ID to be used by this web action
     */

    public void setWflStepId(int wflStepId)
    {
        // This value is used only when no Exp is set for the same parameter. An Exp stored by the
        // overload below takes precedence in every generated call.
        _wflStepId = wflStepId;
    }

    /**
     * Sets the wfl_step id as an exp object.
     *
     * @param wflStepId exp to be used to set the wfl_step id
     */

    public void setWflStepId (Exp wflStepId)
    {
        // An Exp stays in _expMap for the life of the object and overrides the int for every later
        // render. Calling setWflStepId(int) afterwards does not clear it.
        _expMap.put(WFL_STEP_ID_PARAM_NAME, wflStepId);
    }

    /**
     * Returns the edit option String.
     *
     * @return edit option String value
     */

    public String getEditOption()
    {
        return _editOption;
    }

    /**
     * Sets the edit option.
     *
     * @param editOption String to be used by this web action
     */

    public void setEditOption(String editOption)
    {
        _editOption = editOption;
    }

    /**
     * Sets the edit option as an exp object.
     *
     * @param editOption exp to be used to set the edit option
     */

    public void setEditOption (Exp editOption)
    {
        // An Exp value is written into the call unquoted, so its text runs as a script expression.
        // A plain string value is wrapped in single quotes.
        _expMap.put(EDIT_OPTION_PARAM_NAME, editOption);
    }

    /**
     * Return the JavaScript code to force the submit of the form.
     *
     * @return JavaScript code to submit the form
     */

    @Override
    public String getJsSubmit()
    {
        // The confirm text is inserted between single quotes without escaping, so an apostrophe in
        // it ends the script string.
        String confirmHere = (getConfirm() != null)
                ? "if(!confirm('"+getConfirm()+"'))return false;"
                : "";

        // The arguments follow the order of the parameter array passed to getJSAction: ca_id,
        // wfl_step_id, then edit_option. Each argument comes from its Exp if one is set, otherwise
        // from the field. The two ids are emitted unquoted, as numbers, and edit_option is quoted.
        // For example, ids 12 and 7 with option "all" give: return
        // editcolareaitems_webaction(document.editcolareaitems_webaction_form,12,7,'all');
        return confirmHere+
                "return "+JS_FCT_NAME+"(document."+FORM_NAME+
                ","+((_expMap.get(CA_ID_PARAM_NAME) ==null) ? "" : "")+StringUtils.escapeForJS( (_expMap.get(CA_ID_PARAM_NAME) ==null) ? ""+_caId : _expMap.get(CA_ID_PARAM_NAME).toString())+((_expMap.get(CA_ID_PARAM_NAME) ==null) ? "" : "")+
                ","+((_expMap.get(WFL_STEP_ID_PARAM_NAME) ==null) ? "" : "")+StringUtils.escapeForJS( (_expMap.get(WFL_STEP_ID_PARAM_NAME) ==null) ? ""+_wflStepId : _expMap.get(WFL_STEP_ID_PARAM_NAME).toString())+((_expMap.get(WFL_STEP_ID_PARAM_NAME) ==null) ? "" : "")+
                ","+((_expMap.get(EDIT_OPTION_PARAM_NAME) ==null) ? "'" : "")+StringUtils.escapeForJS( (_expMap.get(EDIT_OPTION_PARAM_NAME) ==null) ? ""+_editOption : _expMap.get(EDIT_OPTION_PARAM_NAME).toString())+((_expMap.get(EDIT_OPTION_PARAM_NAME) ==null) ? "'" : "")+
                   ");";
    }

    /**
     * @see WebAction#getSubmit(boolean)
     */

    @Override
    public String getSubmit(boolean bButton)
    {
        // A tab index of 32768 means none was set, so the tabindex attribute is left out. Any
        // other value, including 0 or a negative one, is written as it is.
        return UtilBean.getSubmitButtonJS(_ctx,_imageMap,_alt,
                (_tabIdx != 32768 ? "tabindex="+_tabIdx+" " : "")+
                        " oncontextmenu=\""+
                        ((getContextMenu() != null)
                                ? "'"+getContextMenu()+"'"
                                : "")+
                        "\" onclick=\""+
                        ((getConfirm() != null)
                        ? "if(!confirm('"+getConfirm()+"'))return false;"
                        : "")+
                        "return "+JS_FCT_NAME+"(document."+FORM_NAME+
                        ","+((_expMap.get(CA_ID_PARAM_NAME) ==null) ? "" : "")+StringUtils.escapeForJS( (_expMap.get(CA_ID_PARAM_NAME) ==null) ? ""+_caId : _expMap.get(CA_ID_PARAM_NAME).toString())+((_expMap.get(CA_ID_PARAM_NAME) ==null) ? "" : "")+
                        ","+((_expMap.get(WFL_STEP_ID_PARAM_NAME) ==null) ? "" : "")+StringUtils.escapeForJS( (_expMap.get(WFL_STEP_ID_PARAM_NAME) ==null) ? ""+_wflStepId : _expMap.get(WFL_STEP_ID_PARAM_NAME).toString())+((_expMap.get(WFL_STEP_ID_PARAM_NAME) ==null) ? "" : "")+
                        ","+((_expMap.get(EDIT_OPTION_PARAM_NAME) ==null) ? "'" : "")+StringUtils.escapeForJS( (_expMap.get(EDIT_OPTION_PARAM_NAME) ==null) ? ""+_editOption : _expMap.get(EDIT_OPTION_PARAM_NAME).toString())+((_expMap.get(EDIT_OPTION_PARAM_NAME) ==null) ? "'" : "")+
                           ");\"",bButton,_btnStr);
    }

    /**
     * @see WebAction#getSubmit(MessageBundle.ImageMapLink, boolean)
     */

    @Override
    public String getSubmit(MessageBundle.ImageMapLink imgMap, boolean bButton)
    {
        return UtilBean.getSubmitButtonJS(_ctx,imgMap,_alt,
                (_tabIdx != 32768 ? "tabindex="+_tabIdx+" " : "")+
                        " oncontextmenu=\""+
                        ((getContextMenu() != null)
                                ? "'"+getContextMenu()+"'"
                                : "")+
                        "\" onclick=\""+
                        ((getConfirm() != null)
                        ? "if(!confirm('"+getConfirm()+"'))return false;"
                        : "")+
                        "return "+JS_FCT_NAME+"(document."+FORM_NAME+
                        ","+((_expMap.get(CA_ID_PARAM_NAME) ==null) ? "" : "")+StringUtils.escapeForJS( (_expMap.get(CA_ID_PARAM_NAME) ==null) ? ""+_caId : _expMap.get(CA_ID_PARAM_NAME).toString())+((_expMap.get(CA_ID_PARAM_NAME) ==null) ? "" : "")+
                        ","+((_expMap.get(WFL_STEP_ID_PARAM_NAME) ==null) ? "" : "")+StringUtils.escapeForJS( (_expMap.get(WFL_STEP_ID_PARAM_NAME) ==null) ? ""+_wflStepId : _expMap.get(WFL_STEP_ID_PARAM_NAME).toString())+((_expMap.get(WFL_STEP_ID_PARAM_NAME) ==null) ? "" : "")+
                        ","+((_expMap.get(EDIT_OPTION_PARAM_NAME) ==null) ? "'" : "")+StringUtils.escapeForJS( (_expMap.get(EDIT_OPTION_PARAM_NAME) ==null) ? ""+_editOption : _expMap.get(EDIT_OPTION_PARAM_NAME).toString())+((_expMap.get(EDIT_OPTION_PARAM_NAME) ==null) ? "'" : "")+
                           ");\"",bButton,_btnStr);
    }

    /**
     * @see WebAction#getSubmit(String)
     */

    @Override
    public String getSubmit(String text)
    {
        // The link text is inserted without escaping, so the caller must pass markup that is
        // already safe as HTML. The empty href keeps the anchor a link while the onclick handler
        // does the navigation.
        return "<a href=''"+
                (_tabIdx != 32768 ? "tabindex="+_tabIdx+" " : "")+
                " oncontextmenu=\""+
                ((getContextMenu() != null)
                        ? "'"+getContextMenu()+"'"
                        : "")+
                "\" onclick=\""+
                ((getConfirm() != null)
                ? "if(!confirm('"+getConfirm()+"'))return false;"
                : "")+
                "return "+JS_FCT_NAME+"(document."+FORM_NAME+
                ","+((_expMap.get(CA_ID_PARAM_NAME) ==null) ? "" : "")+StringUtils.escapeForJS( (_expMap.get(CA_ID_PARAM_NAME) ==null) ? ""+_caId : _expMap.get(CA_ID_PARAM_NAME).toString())+((_expMap.get(CA_ID_PARAM_NAME) ==null) ? "" : "")+
                ","+((_expMap.get(WFL_STEP_ID_PARAM_NAME) ==null) ? "" : "")+StringUtils.escapeForJS( (_expMap.get(WFL_STEP_ID_PARAM_NAME) ==null) ? ""+_wflStepId : _expMap.get(WFL_STEP_ID_PARAM_NAME).toString())+((_expMap.get(WFL_STEP_ID_PARAM_NAME) ==null) ? "" : "")+
                ","+((_expMap.get(EDIT_OPTION_PARAM_NAME) ==null) ? "'" : "")+StringUtils.escapeForJS( (_expMap.get(EDIT_OPTION_PARAM_NAME) ==null) ? ""+_editOption : _expMap.get(EDIT_OPTION_PARAM_NAME).toString())+((_expMap.get(EDIT_OPTION_PARAM_NAME) ==null) ? "'" : "")+
                   ");\">"+text+"</a>";
    }

    //-------------------------------------------------------------------------
    // Static Methods
    //-------------------------------------------------------------------------

    /**
     * Returns the HTML code of the form for this web action.
     *
     * @return HTML code of the form for this web action
     */

    public static String getForm(AustinContext ctx,
                                 BackLink bl)
    {
        // The hidden-field names must be in the same order as the getJSAction parameter list,
        // because the generated function fills the fields by position from its arguments.
        return WebAction.getForm(ctx,
                new String[]{
                        CA_ID_PARAM_NAME,WFL_STEP_ID_PARAM_NAME,EDIT_OPTION_PARAM_NAME},
                FORM_NAME,DOIT,ACTION,TARGET,bl);
    }

    /**
     * Returns the HTML code of the form for this web action, using the
     * given target.
     *
     * @return HTML code of the form for this web action
     */

    public static String getForm(AustinContext ctx,
                                 BackLink bl,
                                 String target)
    {
        // A null target passes straight through, which gives the same result as the two-argument
        // form.
        return WebAction.getForm(ctx,
                new String[]{
                        CA_ID_PARAM_NAME,WFL_STEP_ID_PARAM_NAME,EDIT_OPTION_PARAM_NAME},
                FORM_NAME,DOIT,ACTION,target,bl);
    }

    /**
     * Returns a JavaScript function that allows this webAction to be submitted
     * from anywhere.
     *
     * @return JavaScript function for this web action
     */

    public static String getJSAction()
    {
        return WebAction.getJSAction(new String[]{
                CA_ID_PARAM_NAME,WFL_STEP_ID_PARAM_NAME,EDIT_OPTION_PARAM_NAME},JS_FCT_NAME);
    }

    /**
     * Returns a JavaScript function that allows this webAction to be submitted
     * from anywhere, so it has flag to back link automatically.
     *
     * @return JavaScript function for this web action
     */

    public static String getJSAction(boolean setUpBackLink)
    {
        return WebAction.getJSAction(new String[]{
                CA_ID_PARAM_NAME,WFL_STEP_ID_PARAM_NAME,EDIT_OPTION_PARAM_NAME},JS_FCT_NAME, setUpBackLink);
    }

    /**
     * Returns a JavaScript function that allows this web action to be submitted
     * from anywhere and the form code.
     *
     * @return JavaScript function and form code for this web action
     */

    public static String getFormAndJS(AustinContext ctx,
                                      BackLink bl)
    {
        // The form has to be written before the calls that submit it, because the script refers to
        // it through document.FORM_NAME.
        return getForm(ctx,bl)+
                WebAction.getJSAction(new String[]{
                        CA_ID_PARAM_NAME,WFL_STEP_ID_PARAM_NAME,EDIT_OPTION_PARAM_NAME},JS_FCT_NAME);
    }

    /**
     * Returns a JavaScript function that allows this web action to be submitted
     * from anywhere and the form code.
     *
     * @return JavaScript function and form code for this web action
     */

    public static String getFormAndJS(AustinContext ctx,
                                      BackLink bl,
                                      String jsSubmitFunction)
    {
        return getForm(ctx,bl)+
                WebAction.getJSAction(new String[]{
                        CA_ID_PARAM_NAME,WFL_STEP_ID_PARAM_NAME,EDIT_OPTION_PARAM_NAME},JS_FCT_NAME,jsSubmitFunction);
    }

    /**
     * Returns a JavaScript function that allows this web action to be submitted
     * from anywhere and the form code.
     *
     * @return JavaScript function and form code for this web action
     */

    public static String getFormAndJS(AustinContext ctx,
                                      BackLink bl,
                                      boolean setUpBackLink)
    {
        return getForm(ctx,bl)+
                WebAction.getJSAction(new String[]{
                        CA_ID_PARAM_NAME,WFL_STEP_ID_PARAM_NAME,EDIT_OPTION_PARAM_NAME},JS_FCT_NAME,setUpBackLink);
    }
}
