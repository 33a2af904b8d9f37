package common.web.webactions.gen;

import common.context.AustinContext;
import common.jspTools.UtilBean;
import common.locale.MessageBundle;
import common.locale.ResourceList;
import common.selectBeans.BackLink;
import common.util.Checks;
import common.util.StringUtils;
import common.web.webactions.Exp;
import common.web.webactions.WebAction;

import javax.servlet.http.HttpServletRequest;

/**
 * Web action to call editlookuptable
 * 
 *
 */
public class EditLookupTableWA
        extends WebAction {
    
    /**
     * The submit code calls JS_FCT_NAME on document.FORM_NAME, so both must match the markup from
     * getForm and getJSAction.
     */
    public static final String FORM_NAME = "editlookuptable_webaction_form";
    public static final String JS_FCT_NAME = "editlookuptable_webaction";
    
    /** the default for the action parameter of the hidden form */
    public static String DOIT = "edit";
    
    /** the page to display on doit */
    public static int ACTION = ResourceList.PAGE_OBJ_LKP_DETAIL ;
    
    /** The default alternate text for the button */
    private static String ALT = "";
    
    /** the default string to use for buttons (in msg bundle syntax) : null for none. */
    private static String BUTTON_STRING = "null";
    
    /** the frame where the form should open
     * (if '_self' or null will open in the same frame
     * that get/getForm functions are called from */
    private static String TARGET = null;
    
    /** the parameter name for the lkp_id parameter in the QueryString */
    private static final String LKP_ID_PARAM_NAME = "lkp_id";
    
    
    /** the lkp_id parameter passed to the execute method */
    private int _lkpId;
    
    /**
     * Builds the action for a known lookup id. _ctx is assigned before setIcon, which reads the
     * image through it.
     */
    public EditLookupTableWA(AustinContext ctx, int lkpId) {
        super();
        _lkpId = lkpId;
        _ctx = ctx;
        // set by default the icon and the alternate as the global defaults
        setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON));
        // The alt text is copied from the icon's alt at construction time.
        setAlt(getIcon().getAlt());
    }
    
    /**
     * Rebuilds the action from a submitted request, reading lkp_id, the field name getForm writes.
     */
    public EditLookupTableWA(AustinContext ctx, HttpServletRequest request) {
        super();
        // we take the parameters defined by this web action into the HttpServletRequest.
        _lkpId = Checks.checkCatalogId(request.getParameter(LKP_ID_PARAM_NAME))  ;
        _ctx = ctx;
        // set by default the icon and the alternate as the global defaults
        setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON));
        setAlt(getIcon().getAlt());
    }
    
    /** Getter for lkp_id */
    public int getLkpId(){
        return _lkpId;
    }
    /** Setter for lkp_id */
    public void setLkpId(int lkpId){
        this._lkpId = lkpId;
    }
    /** Setter for lkp_id */
    public void setLkpId(Exp lkpId){
        // A stored Exp wins over _lkpId in all submit strings. setLkpId(int) leaves it in place.
        _expMap.put(LKP_ID_PARAM_NAME, lkpId);
    }
    
    /** return the JavaScript the execute the action */
    public String getJsSubmit() {
        // The id goes out unquoted, as a JS number, and the empty ternaries add nothing. For
        // example, lkpId 7 gives: return
        // editlookuptable_webaction(document.editlookuptable_webaction_form,7); An Exp is emitted
        // as a raw client-side expression. A set confirm text stops the submit with return false
        // on cancel.
        return  (getConfirm()!= null ?"if(!confirm('"+getConfirm()+"'))return false;" : "" )+
                "return "+ JS_FCT_NAME +"(document."+FORM_NAME
                +","
                +(_expMap.get(LKP_ID_PARAM_NAME) == null ? "":"")
                +  StringUtils.escapeForJS(_expMap.get(LKP_ID_PARAM_NAME) == null ? ""+_lkpId : _expMap.get(LKP_ID_PARAM_NAME).toString())
                +(_expMap.get(LKP_ID_PARAM_NAME) == null ? "":"")
                +");";
    }
    
    
    /** get a regular submit button
     * @param bButton use a button instead of an image
     * @return the HTML and JS to get a submit button
     */
    public String getSubmit(boolean bButton) {
        // The tabindex attribute is emitted only when _tabIdx is not 32768. The argument text must
        // match getJsSubmit.
        return UtilBean.getSubmitButtonJS(_ctx, _imageMap, _alt,
                          (_tabIdx != 32768 ? "tabindex="+_tabIdx+" " : "" )
                          +" oncontextmenu=\""+ (getContextMenu()!=null ? "'"+getContextMenu()+"'" : "")
                          +"\" onclick=\"" +(getConfirm()!= null ?"if(!confirm('"+getConfirm()+"'))return false;" : "" )
                          +"return "+(JS_FCT_NAME)+"(document."+FORM_NAME
                          +","
                          +(_expMap.get(LKP_ID_PARAM_NAME) == null ? "":"")
                          +  StringUtils.escapeForJS(_expMap.get(LKP_ID_PARAM_NAME) == null ? ""+_lkpId : _expMap.get(LKP_ID_PARAM_NAME).toString())
                          +(_expMap.get(LKP_ID_PARAM_NAME) == null ? "":"")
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
                          +(_expMap.get(LKP_ID_PARAM_NAME) == null ? "":"")
                          +  StringUtils.escapeForJS(_expMap.get(LKP_ID_PARAM_NAME) == null ? ""+_lkpId : _expMap.get(LKP_ID_PARAM_NAME).toString())
                          +(_expMap.get(LKP_ID_PARAM_NAME) == null ? "":"")
                          +");\""
                , bButton, _btnStr);
    }
    
    
    /** get the action as a link with an "a href"
     * @param label the text for the link
     * @return the HTML and JS to get the link
     */
    public String getSubmit(String label) {
        // Anchor variant of the same onclick. The empty href is followed only if the handler does
        // not return false.
        return "<a href=''"
                + (_tabIdx != 32768 ? "tabindex="+_tabIdx+" " : "" )
                +" oncontextmenu=\""+ (getContextMenu()!=null ? "'"+getContextMenu()+"'" : "")
                +"\" onclick=\"" +(getConfirm()!= null ?"if(!confirm('"+getConfirm()+"'))return false;" : "" )
                +"return "+(JS_FCT_NAME)+"(document."+FORM_NAME
                +","
                +(_expMap.get(LKP_ID_PARAM_NAME) == null ? "":"")
                +  StringUtils.escapeForJS(_expMap.get(LKP_ID_PARAM_NAME) == null ? ""+_lkpId : _expMap.get(LKP_ID_PARAM_NAME).toString())
                +(_expMap.get(LKP_ID_PARAM_NAME) == null ? "":"")
                +");\">"
                + label + "</a>";
    }
    
    
    
    /** return the hidden Form tag to use with the static getJSAction method.
     * @param ctx the context to use
     * @param bl the BackLink to give to the action
     * @return the HTML/JS
     */
    public static String getForm(AustinContext ctx, BackLink bl) {
        // The single hidden field here pairs with the single argument passed by the submit
        // methods.
        return WebAction.getForm(ctx, new String[]{LKP_ID_PARAM_NAME}, FORM_NAME, DOIT, ACTION, TARGET, bl);
    }
    
    
    /** return the hidden Form tag to use with the static getJSAction method.
     * @param ctx the context to use
     * @param bl the BackLink to give to the action
     * @param target the target that should be used for the form (instead of the one defined in TARGET).
     * @return the HTML/JS
     */
    public static String getForm(AustinContext ctx, BackLink bl, String target) {
        // Same form, opening in the given frame instead of TARGET.
        return WebAction.getForm(ctx, new String[]{LKP_ID_PARAM_NAME}, FORM_NAME, DOIT, ACTION, target, bl);
    }
    
    
    /** return the Javascript to use with the static getForm method.
     * this method sets the back link to the current page
     * @return JavaScript
     */
    public static String getJSAction() {
        return WebAction.getJSAction(new String[]{LKP_ID_PARAM_NAME}, JS_FCT_NAME);
    }
    
    /** return the Javascript to use with the static getForm method
     * @param setUpBackLink if we need to set up the backLink
     * @return JavaScript
     */
    public static String getJSAction(boolean setUpBackLink) {
        return WebAction.getJSAction(new String[]{LKP_ID_PARAM_NAME}, JS_FCT_NAME, setUpBackLink);
    }
    
    
    /** return the Form and JS tag to use with:
     * <pre>{@code
     * ? >
     * <jsp:include page="/ref/xxx.jsp" flush="false"/>
     * <%
     * EditLookupTableWA wa = new EditLookupTableWA(ctx, lkpId);
     * // parameters for this action
     * // wa.setLkpId(....);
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
        // The form and its script are emitted together since the submit code refers to both.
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
        // The caller's jsSubmitFunction runs after the inherited multiple-submit check.
        return getForm(ctx,bl)+getJSAction( new String[]{LKP_ID_PARAM_NAME}, JS_FCT_NAME, jsSubmitFunction);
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
