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
 * Web action for editing a collaboration area.
 */

public class EditColAreaWA
        extends WebAction
{

    //-------------------------------------------------------------------------
    // Constants
    //-------------------------------------------------------------------------

    /**
     * Name of the HTML form.
     */

    public static final String FORM_NAME = "editcolarea_webaction_form";

    /**
     * Name of the JavaScript function.
     */

    public static final String JS_FCT_NAME = "editcolarea_webaction";

    /**
     * This is the command value posted by the form rendered from this class. It must match
     * whatever the server side expects for this action.
     */
    public static String DOIT = "edit_col_area";
    public static int ACTION  = ResourceList.PAGE_OBJ_COLLABORATION_AREA_SETUP;

    private static String ALT                   = "Edit Col. Area";
    private static String ALT_MSG_ID            = "WEBACTION_ALT_INFO_EDITCOLAREA";

    /**
     * The literal text "null" is stored here, not a null reference.
     */
    private static String BUTTON_STRING = "null";
    private static String TARGET = null;

    //-------------------------------------------------------------------------
    // Private Constants
    //-------------------------------------------------------------------------

    private static final String COL_AREA_ID_PARAM_NAME = "col_area_id";

    //-------------------------------------------------------------------------
    // Private Data
    //-------------------------------------------------------------------------

    private int _colAreaId;

    //-------------------------------------------------------------------------
    // Construction
    //-------------------------------------------------------------------------

    /**
     * Constructor
     */

    public EditColAreaWA(AustinContext ctx,
                         int colAreaId)
    {

        // set initial values

        _colAreaId = colAreaId;

        // set the AustinContext
        _ctx = ctx;

        // set up the defaults

        setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON));
        // The alt text comes from the message bundle through ALT_MSG_ID, so it follows the locale;
        // ALT itself is not used here.
        setAlt(_ctx.getMessage(ResourceList.getId(ALT_MSG_ID))
                .toString());
    }

    /**
     * Constructor
     */

    public EditColAreaWA(AustinContext ctx,
                         HttpServletRequest request)
    {
        // set the internal values to the passed parameter request data

        _colAreaId = StringUtils.checkInt(request.getParameter(COL_AREA_ID_PARAM_NAME),-1);

        // set the AustinContext
        _ctx = ctx;

        // set up the defaults

        setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON));
        // Both constructors fill in the icon and the alt text in the same way. Only the source of
        // the id differs.
        setAlt(_ctx.getMessage(ResourceList.getId(ALT_MSG_ID))
                .toString());
    }

    //-------------------------------------------------------------------------
    // Public Methods
    //-------------------------------------------------------------------------

    /**
     * Returns the col_area_id.
     *
     * @return value of colAreaId
     */

    public int getColAreaId()
    {
        // This holds -1 when the action was built from a request with no valid col_area_id
        // parameter.
        return _colAreaId;
    }

    /**
     * Sets the col area id.
     *
     * @param colAreaId ID to be used by this web action
     */

    public void setColAreaId(int colAreaId)
    {
        // This value is used only when no Exp has been set for col_area_id. An Exp stored by the
        // overload below takes precedence.
        _colAreaId = colAreaId;
    }

    /**
     * Sets the col_area_id as an exp object.
     *
     * @param colAreaId exp to be used to set the col_area_id
     */

    public void setColAreaId (Exp colAreaId)
    {
        // An Exp is written into the generated call unquoted, so its text is evaluated as a script
        // expression when the action is clicked. Once it is set, it overrides the int for every
        // later render.
        _expMap.put(COL_AREA_ID_PARAM_NAME, colAreaId);
    }

    /**
     * Return the JavaScript code to force the submit of the form.
     *
     * @return JavaScript code to submit the form
     */

    @Override
    public String getJsSubmit()
    {
        // The confirm text goes between single quotes without escaping, so an apostrophe in it
        // ends the string early.
        String confirmHere = (getConfirm() != null)
                ? "if(!confirm('"+getConfirm()+"'))return false;"
                : "";

        // The single argument is the area id, unquoted. For example, id 42 gives: return
        // editcolarea_webaction(document.editcolarea_webaction_form,42);
        return confirmHere+
                "return "+JS_FCT_NAME+"(document."+FORM_NAME+
                ","+((_expMap.get(COL_AREA_ID_PARAM_NAME) ==null) ? "" : "")+StringUtils.escapeForJS( (_expMap.get(COL_AREA_ID_PARAM_NAME) ==null) ? ""+_colAreaId : _expMap.get(COL_AREA_ID_PARAM_NAME).toString())+((_expMap.get(COL_AREA_ID_PARAM_NAME) ==null) ? "" : "")+
                   ");";
    }

    /**
     * @see WebAction#getSubmit(boolean)
     */

    @Override
    public String getSubmit(boolean bButton)
    {
        // A tab index of 32768 means none was set, so no tabindex attribute is emitted.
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
                        ","+((_expMap.get(COL_AREA_ID_PARAM_NAME) ==null) ? "" : "")+StringUtils.escapeForJS( (_expMap.get(COL_AREA_ID_PARAM_NAME) ==null) ? ""+_colAreaId : _expMap.get(COL_AREA_ID_PARAM_NAME).toString())+((_expMap.get(COL_AREA_ID_PARAM_NAME) ==null) ? "" : "")+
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
                        ","+((_expMap.get(COL_AREA_ID_PARAM_NAME) ==null) ? "" : "")+StringUtils.escapeForJS( (_expMap.get(COL_AREA_ID_PARAM_NAME) ==null) ? ""+_colAreaId : _expMap.get(COL_AREA_ID_PARAM_NAME).toString())+((_expMap.get(COL_AREA_ID_PARAM_NAME) ==null) ? "" : "")+
                           ");\"",bButton,_btnStr);
    }

    /**
     * @see WebAction#getSubmit(String)
     */

    @Override
    public String getSubmit(String text)
    {
        // The link text is inserted without escaping, so the caller must pass text that is already
        // safe as HTML.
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
                ","+((_expMap.get(COL_AREA_ID_PARAM_NAME) ==null) ? "" : "")+StringUtils.escapeForJS( (_expMap.get(COL_AREA_ID_PARAM_NAME) ==null) ? ""+_colAreaId : _expMap.get(COL_AREA_ID_PARAM_NAME).toString())+((_expMap.get(COL_AREA_ID_PARAM_NAME) ==null) ? "" : "")+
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
        // The parameter list here must match the one given to getJSAction, so the hidden field
        // lines up with the single function argument.
        return WebAction.getForm(ctx,
                new String[]{
                        COL_AREA_ID_PARAM_NAME},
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
        return WebAction.getForm(ctx,
                new String[]{
                        COL_AREA_ID_PARAM_NAME},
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
                COL_AREA_ID_PARAM_NAME},JS_FCT_NAME);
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
                COL_AREA_ID_PARAM_NAME},JS_FCT_NAME, setUpBackLink);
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
        // The form is emitted before the script so that document.FORM_NAME resolves when the
        // function runs.
        return getForm(ctx,bl)+
                WebAction.getJSAction(new String[]{
                        COL_AREA_ID_PARAM_NAME},JS_FCT_NAME);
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
                        COL_AREA_ID_PARAM_NAME},JS_FCT_NAME,jsSubmitFunction);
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
                        COL_AREA_ID_PARAM_NAME},JS_FCT_NAME,setUpBackLink);
    }
}
