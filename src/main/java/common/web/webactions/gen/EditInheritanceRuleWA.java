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
 * Web action to call editinheritancerule
 * 
 *
 */
public class EditInheritanceRuleWA
        extends WebAction {
    
    /**
     * The submit code calls JS_FCT_NAME on document.FORM_NAME, so both names must match what
     * getForm and getJSAction generate.
     */
    public static final String FORM_NAME = "editinheritancerule_webaction_form";
    public static final String JS_FCT_NAME = "editinheritancerule_webaction";
    
    /** the default for the action parameter of the hidden form */
    public static String DOIT = "edit";
    
    /** the page to display on doit */
    public static int ACTION = ResourceList.PAGE_OBJ_CREATE_INHERITANCE_RULE ;
    
    /** The default alternate text for the button */
    private static String ALT = "Edit Inheritance Rule";
    
    /** The messageBundle id for the alternate text for the button */
    private static String ALT_MSG_ID = "WEBACTION_ALT_INFO_EDITINHERITANCERULE";
    
    /** the default string to use for buttons (in msg bundle syntax) : null for none. */
    private static String BUTTON_STRING = "null";
    
    /** the frame where the form should open
     * (if '_self' or null will open in the same frame
     * that get/getForm functions are called from */
    private static String TARGET = null;
    
    /** the parameter name for the rule_id parameter in the QueryString */
    private static final String RULE_ID_PARAM_NAME = "rule_id";
    
    
    /** the rule_id parameter passed to the execute method */
    private int _ruleId;
    
    /**
     * Builds the action for a known rule id. _ctx must be assigned first because both the icon and
     * the alt text are looked up through it.
     */
    public EditInheritanceRuleWA(AustinContext ctx, int ruleId) {
        super();
        _ruleId = ruleId;
        _ctx = ctx;
        // set by default the icon and the alternate as the global defaults
        setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON));
        // Unlike the icon-based alt used elsewhere, this alt comes from the message bundle entry
        // named by ALT_MSG_ID. ALT itself is not read here.
        setAlt(_ctx.getMessage(ResourceList.getId(ALT_MSG_ID)).toString());
    }
    
    /**
     * Rebuilds the action from a submitted request, using the rule_id name that getForm writes
     * into the hidden form.
     */
    public EditInheritanceRuleWA(AustinContext ctx, HttpServletRequest request) {
        super();
        // we take the parameters defined by this web action into the HttpServletRequest.
        _ruleId = StringUtils.checkInt(request.getParameter(RULE_ID_PARAM_NAME),-1)  ;
        _ctx = ctx;
        // set by default the icon and the alternate as the global defaults
        setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON));
        setAlt(_ctx.getMessage(ResourceList.getId(ALT_MSG_ID)).toString());
    }
    
    /** Getter for rule_id */
    public int getRuleId(){
        return _ruleId;
    }
    /** Setter for rule_id */
    public void setRuleId(int ruleId){
        this._ruleId = ruleId;
    }
    /** Setter for rule_id */
    public void setRuleId(Exp ruleId){
        // Once an Exp is stored, it replaces _ruleId in every submit string. setRuleId(int) does
        // not clear it.
        _expMap.put(RULE_ID_PARAM_NAME, ruleId);
    }
    
    /** return the JavaScript the execute the action */
    public String getJsSubmit() {
        // The id is emitted unquoted, as a JS number, and both quote ternaries add nothing in
        // either branch. For example, rule id 42 gives: return
        // editinheritancerule_webaction(document.editinheritancerule_webaction_form,42); An Exp is
        // emitted as a raw client-side expression. A set confirm text aborts with return false
        // when the user cancels.
        return  (getConfirm()!= null ?"if(!confirm('"+getConfirm()+"'))return false;" : "" )+
                "return "+ JS_FCT_NAME +"(document."+FORM_NAME
                +","
                +(_expMap.get(RULE_ID_PARAM_NAME) == null ? "":"")
                +  StringUtils.escapeForJS(_expMap.get(RULE_ID_PARAM_NAME) == null ? ""+_ruleId : _expMap.get(RULE_ID_PARAM_NAME).toString())
                +(_expMap.get(RULE_ID_PARAM_NAME) == null ? "":"")
                +");";
    }
    
    
    /** get a regular submit button
     * @param bButton use a button instead of an image
     * @return the HTML and JS to get a submit button
     */
    public String getSubmit(boolean bButton) {
        // The tabindex attribute is emitted only when _tabIdx is not 32768. The argument part must
        // stay identical to getJsSubmit.
        return UtilBean.getSubmitButtonJS(_ctx, _imageMap, _alt,
                          (_tabIdx != 32768 ? "tabindex="+_tabIdx+" " : "" )
                          +" oncontextmenu=\""+ (getContextMenu()!=null ? "'"+getContextMenu()+"'" : "")
                          +"\" onclick=\"" +(getConfirm()!= null ?"if(!confirm('"+getConfirm()+"'))return false;" : "" )
                          +"return "+(JS_FCT_NAME)+"(document."+FORM_NAME
                          +","
                          +(_expMap.get(RULE_ID_PARAM_NAME) == null ? "":"")
                          +  StringUtils.escapeForJS(_expMap.get(RULE_ID_PARAM_NAME) == null ? ""+_ruleId : _expMap.get(RULE_ID_PARAM_NAME).toString())
                          +(_expMap.get(RULE_ID_PARAM_NAME) == null ? "":"")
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
                          +(_expMap.get(RULE_ID_PARAM_NAME) == null ? "":"")
                          +  StringUtils.escapeForJS(_expMap.get(RULE_ID_PARAM_NAME) == null ? ""+_ruleId : _expMap.get(RULE_ID_PARAM_NAME).toString())
                          +(_expMap.get(RULE_ID_PARAM_NAME) == null ? "":"")
                          +");\""
                , bButton, _btnStr);
    }
    
    
    /** get the action as a link with an "a href"
     * @param label the text for the link
     * @return the HTML and JS to get the link
     */
    public String getSubmit(String label) {
        // Anchor form of the same onclick. The empty href is followed only if the handler does not
        // return false.
        return "<a href=''"
                + (_tabIdx != 32768 ? "tabindex="+_tabIdx+" " : "" )
                +" oncontextmenu=\""+ (getContextMenu()!=null ? "'"+getContextMenu()+"'" : "")
                +"\" onclick=\"" +(getConfirm()!= null ?"if(!confirm('"+getConfirm()+"'))return false;" : "" )
                +"return "+(JS_FCT_NAME)+"(document."+FORM_NAME
                +","
                +(_expMap.get(RULE_ID_PARAM_NAME) == null ? "":"")
                +  StringUtils.escapeForJS(_expMap.get(RULE_ID_PARAM_NAME) == null ? ""+_ruleId : _expMap.get(RULE_ID_PARAM_NAME).toString())
                +(_expMap.get(RULE_ID_PARAM_NAME) == null ? "":"")
                +");\">"
                + label + "</a>";
    }
    
    
    
    /** return the hidden Form tag to use with the static getJSAction method.
     * @param ctx the context to use
     * @param bl the BackLink to give to the action
     * @return the HTML/JS
     */
    public static String getForm(AustinContext ctx, BackLink bl) {
        // The one hidden field named here must correspond to the single argument the submit
        // methods pass.
        return WebAction.getForm(ctx, new String[]{RULE_ID_PARAM_NAME}, FORM_NAME, DOIT, ACTION, TARGET, bl);
    }
    
    
    /** return the hidden Form tag to use with the static getJSAction method.
     * @param ctx the context to use
     * @param bl the BackLink to give to the action
     * @param target the target that should be used for the form (instead of the one defined in TARGET).
     * @return the HTML/JS
     */
    public static String getForm(AustinContext ctx, BackLink bl, String target) {
        // Same form, with the given frame instead of TARGET.
        return WebAction.getForm(ctx, new String[]{RULE_ID_PARAM_NAME}, FORM_NAME, DOIT, ACTION, target, bl);
    }
    
    
    /** return the Javascript to use with the static getForm method.
     * this method sets the back link to the current page
     * @return JavaScript
     */
    public static String getJSAction() {
        return WebAction.getJSAction(new String[]{RULE_ID_PARAM_NAME}, JS_FCT_NAME);
    }
    
    /** return the Javascript to use with the static getForm method
     * @param setUpBackLink if we need to set up the backLink
     * @return JavaScript
     */
    public static String getJSAction(boolean setUpBackLink) {
        return WebAction.getJSAction(new String[]{RULE_ID_PARAM_NAME}, JS_FCT_NAME, setUpBackLink);
    }
    
    
    /** return the Form and JS tag to use with:
     * <pre>{@code
     * ? >
     * <jsp:include page="/ref/xxx.jsp" flush="false"/>
     * <%
     * EditInheritanceRuleWA wa = new EditInheritanceRuleWA(ctx, ruleId);
     * // parameters for this action
     * // wa.setRuleId(....);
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
        // The form and its script are emitted together because the submit code depends on both
        // names.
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
        // Delegates to the inherited getJSAction so that jsSubmitFunction runs after the
        // multiple-submit check.
        return getForm(ctx,bl)+getJSAction( new String[]{RULE_ID_PARAM_NAME}, JS_FCT_NAME, jsSubmitFunction);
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
