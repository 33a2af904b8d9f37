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

public class CategoryTreeInheritanceRulesWA extends WebAction{
    
    /** Name of the form to submit to the server */
    public static final String FORM_NAME = "categorytreeinheritancerules_webaction_form";
    /** Name of the javascript function to trigger the form submission */
    public static final String JS_FCT_NAME = "categorytreeinheritancerules_webaction";
    /** DOIT for the web action=NOT_USED */
    public static String DOIT = "NOT_USED";
    /** Specify that this is an usual action */
    public static int ACTION = ResourceList.PAGE_OBJ_INHERITANCE_RULE_CONSOLE;
    
     
    /** Alt for you action*/
    private static String ALT = "Edit Inheritance Rules for this Category Tree";
      
    /** Where to get the alt string*/
    private static String ALT_MSG_ID = "WEBACTION_ALT_INFO_CATEGORYTREEINHERITANCERULES";
    
    /**The desired String on the button "Submit". Only useful if isImg=false */
    private static String BUTTON_STRING = "null";
    
     
     /** The target that should be traget by the form */
     private static String TARGET = null;
     
     
    /**Category Tree Id (required parameter)*/
    private static final String CTR_ID_PARAM_NAME = "ctr_id";
     
    /**Category Tree Id (required parameter)*/
    private int _ctrId;
     

     


    
    
    /**
     *  Create a settings link object
     *  @param ctx   austin context which gives access to messaging, etc..
     *  @param ctrId   Category Tree Id 
     */
    public CategoryTreeInheritanceRulesWA(AustinContext ctx, 
    		int ctrId){
        
        
        _ctrId = ctrId;
        
        
        // _ctx must be set before the icon and alt lookups below, which read it; a null ctx fails
        // here.
        _ctx = ctx;
        setIcon(_ctx.getImage(ResourceList.CATALOG_IMAGE_ITEM_INHERIT));
        // The alt text comes from the message bundle under ALT_MSG_ID, so the ALT constant is not
        // what is displayed.
        setAlt(_ctx.getMessage(ResourceList.getId(ALT_MSG_ID)).toString());

    }
    
    /**
     * Create a settings link object
     * @param ctx austin context which gives access to messaging, etc..
     * @param request request carrying the Category Tree Id parameter
     */
    public CategoryTreeInheritanceRulesWA(AustinContext ctx, HttpServletRequest request) {
        // The request must carry ctr_id; Checks.checkCategoryTreeId turns the raw string into the
        // int id, and this runs before _ctx is set.
        _ctrId = Checks.checkCategoryTreeId(request.getParameter(CTR_ID_PARAM_NAME));
        
        _ctx = ctx;
        setIcon(_ctx.getImage(ResourceList.CATALOG_IMAGE_ITEM_INHERIT));
        setAlt(_ctx.getMessage(ResourceList.getId(ALT_MSG_ID)).toString());
    }
    
    /**
     * Get Category Tree Id
     */
    public int getCtrId(){
        return _ctrId;
    }
    
    /**
     * Set Category Tree Id
     */
    public void setCtrId(int ctrId){
        _ctrId = ctrId;
    }
    
    /**
     * Set Category Tree Id
     */
    public void setCtrId(Exp ctrId){
        // Stored under the same key the form and JS use, so every getSubmit variant and
        // getJsSubmit emit this expression in place of _ctrId from then on; setCtrId(int) does not
        // remove it.
        _expMap.put(CTR_ID_PARAM_NAME, ctrId);
    }
    
    /**
     *Return the java script which does the submission
     */
    public String getJsSubmit(){
        
        
        
        
        
        
        // The id passed to the JS function is the Exp set via setCtrId(Exp) when one is
        // registered, otherwise the int _ctrId; an Exp therefore overrides any int id, including
        // one set later. The value is escaped with StringUtils.escapeForJS and written unquoted,
        // so an Exp string lands in the call as given; the text from getConfirm(), by contrast,
        // goes inside single quotes without escaping here.
        return (
          
        // confirm condition
               (getConfirm() != null?"if(!confirm('" + getConfirm() + "'))return false;":"")
               
           +"return "
           +JS_FCT_NAME+"(document." 
           +FORM_NAME+","
           
            +(_expMap.get(CTR_ID_PARAM_NAME) == null ? "" : "") +
            StringUtils.escapeForJS(_expMap.get(CTR_ID_PARAM_NAME) == null ? _ctrId + "" : _expMap.get(CTR_ID_PARAM_NAME).toString()) +
            (_expMap.get(CTR_ID_PARAM_NAME) == null ? "" : "")
    
           +");");
    }
    
    
   /** This method generates the submit code for the current object
    * 
    * @param bButton   whether we refer to a button
    * @return String
    */
   public String getSubmit(boolean bButton) {
        // The tab index 32768 is treated as "unset", so no tabindex attribute is emitted; any
        // other value, including negatives, is written as given.
        return UtilBean.getSubmitButtonJS(_ctx,_imageMap,_alt,
                    (_tabIdx != 32768?"tabindex=" + _tabIdx + " ":"") 
                    +" oncontextmenu=\"" 
                    + 
                    (getContextMenu() != null?"'" + getContextMenu() + "'":"")  
                    + "\" " +
                    "onclick=\""
                    +(getConfirm() != null?"if(!confirm('" + getConfirm() + "'))return false;":"")
                    +"return "
                    +JS_FCT_NAME+"(document." 
                    +FORM_NAME+","

            +(_expMap.get(CTR_ID_PARAM_NAME) == null ? "" : "") + 
            StringUtils.escapeForJS(_expMap.get(CTR_ID_PARAM_NAME) == null ? _ctrId + "" : _expMap.get(CTR_ID_PARAM_NAME).toString()) +
            (_expMap.get(CTR_ID_PARAM_NAME) == null ? "" : "")
                    +");\"",bButton,_btnStr);
    }
    
    

   /** This method generates the submit code for the current object
     * 
     * @param imgMap  Use this image+alt instead of the current one
     * @param bButton   whether we refer to a button
     * @return String
     */
    public String getSubmit(MessageBundle.ImageMapLink imgMap,boolean bButton) {
        // Same markup as getSubmit(boolean), except the caller's image map replaces _imageMap;
        // _alt is still passed.
        return UtilBean.getSubmitButtonJS(_ctx,
            imgMap,_alt,
            (_tabIdx != 32768?"tabindex=" + _tabIdx + " ":"") 
            +" oncontextmenu=\"" 
            + 
            (getContextMenu() != null?"'" + getContextMenu() + "'":"")  
            + "\" " +
            "onclick=\""
            +(getConfirm() != null?"if(!confirm('" + getConfirm() + "'))return false;":"")
            +"return "
            +JS_FCT_NAME+"(document." 
            +FORM_NAME+","
        
            +(_expMap.get(CTR_ID_PARAM_NAME) == null ? "" : "") + 
            StringUtils.escapeForJS(_expMap.get(CTR_ID_PARAM_NAME) == null ? _ctrId + "" : _expMap.get(CTR_ID_PARAM_NAME).toString()) +
            (_expMap.get(CTR_ID_PARAM_NAME) == null ? "" : "")
            +");\"",bButton,_btnStr);
    }
    
    /** This method generates the link code for the current object
     *  It looks like the link button here, and can replace the
     *  link directly using in the JSP. 
     * @param text  Text of the link
     * @return String
     */
     public String getSubmit(String text) {
        // Unlike the other submit variants this builds the anchor directly without UtilBean, so
        // icon, alt and button text are not used; text is inserted without escaping. No space
        // separates href='' from a tabindex attribute.
        return "<a href=''"+
              (_tabIdx != 32768?"tabindex=" + _tabIdx + " ":"") 
              +" oncontextmenu=\"" 
              + 
              (getContextMenu() != null?"'" + getContextMenu() + "'":"") 
               + "\" "
              + 
              "onclick=\""
              +(getConfirm() != null?"if(!confirm('" + getConfirm() + "'))return false;":"")
              +"return "
              +JS_FCT_NAME+"(document." 
              +FORM_NAME+","

              +(_expMap.get(CTR_ID_PARAM_NAME) == null ? "" : "") + 
              StringUtils.escapeForJS(_expMap.get(CTR_ID_PARAM_NAME) == null ? _ctrId + "" : _expMap.get(CTR_ID_PARAM_NAME).toString()) +
              (_expMap.get(CTR_ID_PARAM_NAME) == null ? "" : "")
                      +");\">" + text + "</a>";
     }

     
    
     /** Return the HTML code to insert the form inside the HTML page
      * @param ctx         austinContext
      * @param bl          where to jump back after the action
    */
    public static String getForm(AustinContext ctx,BackLink bl){
        // The parameter list must name ctr_id exactly as the submit calls pass it, since the
        // generated JS function maps its arguments onto these form fields in order.
        return WebAction.getForm(ctx,new String[]{CTR_ID_PARAM_NAME},FORM_NAME,DOIT,ACTION,TARGET,bl);
    }
    
    /** Return the HTML code to insert the form inside the HTML page
      * @param ctx         austinContext
      * @param bl          where to jump back after the action
      * @param target       Name of the target link
    */
    public static String getForm(AustinContext ctx,BackLink bl,String target){
        // target overrides the class's TARGET, which is null, so the form's target is chosen per
        // call.
        return WebAction.getForm(ctx,new String[]{CTR_ID_PARAM_NAME},FORM_NAME,DOIT,ACTION,target,bl);
    }
    
     /** Return the JS function submitting the form
      * @return  A javascript which submits our form
    */
    public static String getJSAction(){
        return WebAction.getJSAction(new String[]{CTR_ID_PARAM_NAME},JS_FCT_NAME);
    }
    
     /** Return the JS function submitting the form
      * 
      * @param setUpBackLink     whether we should set the backlink through js
      * @return  A javascript which submits our form
     */
    public static String getJSAction(boolean setUpBackLink){
        return WebAction.getJSAction(new String[]{CTR_ID_PARAM_NAME},JS_FCT_NAME,setUpBackLink);
    }
    
    /** Can be used to have form and JS at once. Most convient way
     *  of using it.
     *  @param ctx         austinContext
     *  @param bl          where to jump back after the action
     *  @return String     composite of getForm + getJSAction
     */
    public static String getFormAndJS(AustinContext ctx,BackLink bl){
        // Unlike the boolean overload, this uses getJSAction with the parameter array and function
        // name, the one inherited from WebAction rather than this class's getJSAction().
        return getForm(ctx,bl) + getJSAction(new String[]{CTR_ID_PARAM_NAME},JS_FCT_NAME);
    }
    
    /** Can be used to have form and JS at once. Most convient way
     *  of using it.
     *  @param ctx         austinContext
     *  @param bl          where to jump back after the action
     *  @param jsSubmitFunction  javascript submit function passed to getJSAction
     *  @return String     composite of getForm + getJSAction
     */
    public static String getFormAndJS(AustinContext ctx,BackLink bl,String jsSubmitFunction){
        // jsSubmitFunction is forwarded to WebAction's getJSAction together with this form's
        // parameter list and function name.
        return getForm(ctx,bl) + getJSAction(new String[]{CTR_ID_PARAM_NAME},JS_FCT_NAME,jsSubmitFunction);
    }
    
    
    /** Can be used to have form and JS at once. Most convient way
      *  of using it.
      *  @param ctx         austinContext
      *  @param bl          where to jump back after the action
      *  @param setUpBackLink  wether or not to automatically set the linkUp for the form
      *                            this is almost always true, except when this form
      *                            does not relate to anything from the current page, for
      *                            example SystemPreference which is accessible from many
      *                            different pages.
      *  @return String     composite of getForm + getJSAction
      */
     public static String getFormAndJS(AustinContext ctx,BackLink bl,boolean setUpBackLink){
         // With setUpBackLink false the JS does not set the back link, for forms reachable from
         // many pages.
         return getForm(ctx,bl) + getJSAction(new String[]{CTR_ID_PARAM_NAME},JS_FCT_NAME,setUpBackLink);
     }
    
    
}
