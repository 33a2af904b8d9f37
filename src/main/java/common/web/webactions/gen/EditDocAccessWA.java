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
 * Web action to call editdocaccess
 * 
 *
 */
public class EditDocAccessWA
        extends WebAction {
    
    /**
     * FORM_NAME and JS_FCT_NAME tie the generated markup together: the submit code calls
     * JS_FCT_NAME on document.FORM_NAME, so both must match the names getForm and getJSAction
     * write out.
     */
    public static final String FORM_NAME = "editdocaccess_webaction_form";
    public static final String JS_FCT_NAME = "editdocaccess_webaction";
    
    /** the default for the action parameter of the hidden form */
    public static String DOIT = "edit";
    
    /** the page to display on doit */
    public static int ACTION = ResourceList.PAGE_OBJ_EDIT_DOC_ACCESS ;
    
    /** The default alternate text for the button */
    private static String ALT = "";
    
    /** the default string to use for buttons (in msg bundle syntax) : null for none. */
    private static String BUTTON_STRING = "null";
    
    /** the frame where the form should open
     * (if '_self' or null will open in the same frame
     * that get/getForm functions are called from */
    private static String TARGET = null;
    
    /** the parameter name for the doc_path parameter in the QueryString */
    private static final String DOC_PATH_PARAM_NAME = "doc_path";
    
    
    /** the doc_path parameter passed to the execute method */
    private String _docPath;
    
    /**
     * Builds the action from a known document path. It keeps _ctx before the icon lookup because
     * setIcon reads the image through _ctx.
     */
    public EditDocAccessWA(AustinContext ctx, String docPath) {
        super();
        _docPath = docPath;
        // This must be set before setIcon below, which calls _ctx.getImage.
        _ctx = ctx;
        // set by default the icon and the alternate as the global defaults
        setIcon(_ctx.getImage(ResourceList.SECURITY_IMAGE_EDIT_ACCESS));
        // The alt text follows the icon's own alt, so a later setIcon does not change it unless
        // setAlt is called again.
        setAlt(getIcon().getAlt());
    }
    
    /**
     * Rebuilds the action from a submitted request, reading the same doc_path name that getForm
     * puts in the hidden form.
     */
    public EditDocAccessWA(AustinContext ctx, HttpServletRequest request) {
        super();
        // we take the parameters defined by this web action into the HttpServletRequest.
        _docPath = StringUtils.checkString(request.getParameter(DOC_PATH_PARAM_NAME),"")  ;
        _ctx = ctx;
        // set by default the icon and the alternate as the global defaults
        setIcon(_ctx.getImage(ResourceList.SECURITY_IMAGE_EDIT_ACCESS));
        setAlt(getIcon().getAlt());
    }
    
    /** Getter for doc_path */
    public String getDocPath(){
        return _docPath;
    }
    /** Setter for doc_path */
    public void setDocPath(String docPath){
        this._docPath = docPath;
    }
    /** Setter for doc_path */
    public void setDocPath(Exp docPath){
        // An Exp stored here takes precedence in every submit string over the plain _docPath.
        // setDocPath(String) does not remove it, so once an Exp is set the string value is no
        // longer emitted.
        _expMap.put(DOC_PATH_PARAM_NAME, docPath);
    }
    
    /** return the JavaScript the execute the action */
    public String getJsSubmit() {
        // Builds the onclick body. A confirm prompt, when set, returns false on cancel before the
        // form function runs. A plain path is wrapped in single quotes as a JS string literal; an
        // Exp is emitted unquoted, as a client-side expression. For example, docPath "/a" gives:
        // return editdocaccess_webaction(document.editdocaccess_webaction_form,'/a');
        return  (getConfirm()!= null ?"if(!confirm('"+getConfirm()+"'))return false;" : "" )+
                "return "+ JS_FCT_NAME +"(document."+FORM_NAME
                +","
                +(_expMap.get(DOC_PATH_PARAM_NAME) == null ? "'":"")
                +  StringUtils.escapeForJS(_expMap.get(DOC_PATH_PARAM_NAME) == null ? _docPath+"" : _expMap.get(DOC_PATH_PARAM_NAME).toString())
                +(_expMap.get(DOC_PATH_PARAM_NAME) == null ? "'":"")
                +");";
    }
    
    
    /** get a regular submit button
     * @param bButton use a button instead of an image
     * @return the HTML and JS to get a submit button
     */
    public String getSubmit(boolean bButton) {
        // The tabindex attribute is written only when _tabIdx differs from 32768. The argument
        // part of the onclick must stay identical to getJsSubmit so that every entry point submits
        // the same value.
        return UtilBean.getSubmitButtonJS(_ctx, _imageMap, _alt,
                          (_tabIdx != 32768 ? "tabindex="+_tabIdx+" " : "" )
                          +" oncontextmenu=\""+ (getContextMenu()!=null ? "'"+getContextMenu()+"'" : "")
                          +"\" onclick=\"" +(getConfirm()!= null ?"if(!confirm('"+getConfirm()+"'))return false;" : "" )
                          +"return "+(JS_FCT_NAME)+"(document."+FORM_NAME
                          +","
                          +(_expMap.get(DOC_PATH_PARAM_NAME) == null ? "'":"")
                          +  StringUtils.escapeForJS(_expMap.get(DOC_PATH_PARAM_NAME) == null ? _docPath+"" : _expMap.get(DOC_PATH_PARAM_NAME).toString())
                          +(_expMap.get(DOC_PATH_PARAM_NAME) == null ? "'":"")
                          +");\""
                , bButton, _btnStr);
    }
    
    /** get a regular submit button
     * @param bButton use a button instead of an image
     * @param imgMap the image map to use
     * @return the HTML and JS to get a submit button
     */
    public String getSubmit(MessageBundle.ImageMapLink imgMap, boolean bButton) {
        return UtilBean.getSubmitButtonJS(_ctx, imgMap, _alt,
                          (_tabIdx != 32768 ? "tabindex="+_tabIdx+" " : "" )
                          +" oncontextmenu=\""+ (getContextMenu()!=null ? "'"+getContextMenu()+"'" : "")
                          +"\" onclick=\"" +(getConfirm()!= null ?"if(!confirm('"+getConfirm()+"'))return false;" : "" )
                          +"return "+(JS_FCT_NAME)+"(document."+FORM_NAME
                          +","
                          +(_expMap.get(DOC_PATH_PARAM_NAME) == null ? "'":"")
                          +  StringUtils.escapeForJS(_expMap.get(DOC_PATH_PARAM_NAME) == null ? _docPath+"" : _expMap.get(DOC_PATH_PARAM_NAME).toString())
                          +(_expMap.get(DOC_PATH_PARAM_NAME) == null ? "'":"")
                          +");\""
                , bButton, _btnStr);
    }
    
    
    /** get the action as a link with an "a href"
     * @param label the text for the link
     * @return the HTML and JS to get the link
     */
    public String getSubmit(String label) {
        // Same onclick as getSubmit(boolean), put on an anchor. The onclick returns the form
        // function's result, so the empty href is followed only if that result is not false.
        return "<a href=''"
                + (_tabIdx != 32768 ? "tabindex="+_tabIdx+" " : "" )
                +" oncontextmenu=\""+ (getContextMenu()!=null ? "'"+getContextMenu()+"'" : "")
                +"\" onclick=\"" +(getConfirm()!= null ?"if(!confirm('"+getConfirm()+"'))return false;" : "" )
                +"return "+(JS_FCT_NAME)+"(document."+FORM_NAME
                +","
                +(_expMap.get(DOC_PATH_PARAM_NAME) == null ? "'":"")
                +  StringUtils.escapeForJS(_expMap.get(DOC_PATH_PARAM_NAME) == null ? _docPath+"" : _expMap.get(DOC_PATH_PARAM_NAME).toString())
                +(_expMap.get(DOC_PATH_PARAM_NAME) == null ? "'":"")
                +");\">"
                + label + "</a>";
    }
    
    
    
    /** return the hidden Form tag to use with the static getJSAction method.
     * @param ctx the context to use
     * @param bl the BackLink to give to the action
     * @return the HTML/JS
     */
    public static String getForm(AustinContext ctx, BackLink bl) {
        // The parameter array lists the hidden fields. Its single entry must stay in step with the
        // one argument passed to JS_FCT_NAME by the submit methods.
        return WebAction.getForm(ctx, new String[]{DOC_PATH_PARAM_NAME}, FORM_NAME, DOIT, ACTION, TARGET, bl);
    }
    
    
    /** return the hidden Form tag to use with the static getJSAction method.
     * @param ctx the context to use
     * @param bl the BackLink to give to the action
     * @param target the target that should be used for the form (instead of the one defined in TARGET).
     * @return the HTML/JS
     */
    public static String getForm(AustinContext ctx, BackLink bl, String target) {
        // Same form, with the caller's frame used in place of TARGET.
        return WebAction.getForm(ctx, new String[]{DOC_PATH_PARAM_NAME}, FORM_NAME, DOIT, ACTION, target, bl);
    }
    
    
    /** return the Javascript to use with the static getForm method.
     * this method sets the back link to the current page
     * @return JavaScript
     */
    public static String getJSAction() {
        return WebAction.getJSAction(new String[]{DOC_PATH_PARAM_NAME}, JS_FCT_NAME);
    }
    
    /** return the Javascript to use with the static getForm method
     * @param setUpBackLink if we need to set up the backLink
     * @return JavaScript
     */
    public static String getJSAction(boolean setUpBackLink) {
        return WebAction.getJSAction(new String[]{DOC_PATH_PARAM_NAME}, JS_FCT_NAME, setUpBackLink);
    }
    
    
    /** return the Form and JS tag to use with:
     * <pre>{@code
     * ? >
     * <jsp:include page="/ref/xxx.jsp" flush="false"/>
     * <%
     * EditDocAccessWA wa = new EditDocAccessWA(ctx, docPath);
     * // parameters for this action
     * // wa.setDocPath(....);
     * %>
     * <jsp:include page="/common/jsp/jsAction.jsp?bUpdBut=false&actionVar=wa&actionName=setBackLink&actionParam=','" flush="false"/>
     * <$ out.print(wa.getSubmit()) ; ? >
     * }</pre>
     * This method (and the JSP that calls it) will worry about the multiple submit
     * part of onclick (to be sure it does not submit multiple times)
     * and set the back link to the current page
     * @param ctx the context to use
     * @param bl the BackLink to give to the action
     * @return the HTML/JS
     */
    public static String getFormAndJS(AustinContext ctx, BackLink bl) {
        // The form must be written together with its script, since the submit code refers to both
        // FORM_NAME and JS_FCT_NAME.
        return getForm(ctx,bl)+getJSAction();
    }
    
    /** return the Form and JS tag to use with: see {@link #getFormAndJS(common.context.AustinContext, BackLink)}
     * This method (and the JSP that calls it) will worry about the multiple submit.
     * The back link is passed to the execute function of the web action.
     * @param ctx the context to use
     * @param bl the BackLink to give to the action
     * @param jsSubmitFunction the function to call in the action on all buttons to submit the form, called after the multiple submit event verification
     * @return the HTML/JS
     */
    public static String getFormAndJS(AustinContext ctx, BackLink bl, String jsSubmitFunction) {
        // Uses the inherited three-argument getJSAction, so the caller's jsSubmitFunction runs
        // after the multiple-submit check.
        return getForm(ctx,bl)+getJSAction( new String[]{DOC_PATH_PARAM_NAME}, JS_FCT_NAME, jsSubmitFunction);
    }
    
    
    /** return the Form and JS tag to use with: see {@link #getFormAndJS(common.context.AustinContext, BackLink)}
     * This method (and the JSP that calls it) will worry about the multiple submit.
     * @param ctx the context to use
     * @param bl the BackLink to give to the action
     * @param setUpBackLink if we need to set up the backLink (to the current page)
     * @return the HTML/JS
     */
    public static String getFormAndJS(AustinContext ctx, BackLink bl, boolean setUpBackLink) {
        return getForm(ctx,bl)+getJSAction(setUpBackLink);
    }
}
