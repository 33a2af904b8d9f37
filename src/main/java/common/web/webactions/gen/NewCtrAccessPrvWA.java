/*
 * Builds the HTML and JavaScript for a web action that opens the controlled-access page in
 * "new_access" mode for one catalog id. An instance gets the id in one of three ways: it is passed
 * in directly, read from the request's catalogid parameter, or replaced by an Exp expression. Its
 * submit methods render a button, image link or anchor whose onclick calls the generated
 * JavaScript function with the form and that id. The static getForm and getJSAction methods emit
 * that form and function, which the page must include for any rendered submit control to work.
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

public class NewCtrAccessPrvWA extends WebAction 
{
  public static final String FORM_NAME = "newctraccessprv_webaction_form";
  public static final String JS_FCT_NAME = "newctraccessprv_webaction";
  public static String DOIT = "new_access";
  public static int ACTION = ResourceList.PAGE_OBJ_CTR_ACCESS_PRV; 
  private static String ALT = "";
  private static String BUTTON_STRING = "null";
  private static String TARGET = null;
  private static final String CATALOGID_PARAM_NAME = "catalogid" ;
  /**
   * Catalog id sent with the action; it goes into the onclick call only when no Exp has been
   * registered under catalogid.
   */
  private int _catalogid;
  
  
  // Constructor
  
  public NewCtrAccessPrvWA(AustinContext ctx, int catalogid)
  {
    this._catalogid = catalogid ;
    _ctx = ctx;
    // The icon must be set before setAlt, because the alt text is copied from the icon's own alt.
    setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_NEW_BUTTON));
    setAlt(getIcon().getAlt());
  }
  
  // Constructor
  
  public NewCtrAccessPrvWA(AustinContext ctx, HttpServletRequest request)
  {
    // StringUtils.checkInt is given -1 as its fallback for the catalogid request parameter.
    this._catalogid = StringUtils.checkInt(request.getParameter(CATALOGID_PARAM_NAME), -1) ;
    _ctx = ctx;
    setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_NEW_BUTTON));
    setAlt(getIcon().getAlt());
  }
  
  // getters
  
  public int getCatalogid() { return this._catalogid;}
  
  // setters
  
  public void setCatalogid(int catalogid) { this._catalogid = catalogid;}
  
  public void setCatalogid(Exp catalogid) 
  {
    // A stored expression takes precedence over the int id in every generated call: its string
    // form is escaped and written as the argument instead of _catalogid.
    this._expMap.put(CATALOGID_PARAM_NAME,catalogid);
  }
  
  public String getJsSubmit()
  {
    // With catalogid 42 and no confirm text this yields "return
    // newctraccessprv_webaction(document.newctraccessprv_webaction_form,42);". A confirm text adds
    // a leading "if(!confirm('...'))return false;", so declining the dialog stops the submit.
    return ((getConfirm() != null ? "if(!confirm('" + getConfirm() + "'))return false;" : "")
        + "return " + JS_FCT_NAME + "(document." + FORM_NAME + "," +
        (_expMap.get(CATALOGID_PARAM_NAME) != null? (""):("")) + StringUtils.escapeForJS(_expMap.get("catalogid") != null? (_expMap.get(CATALOGID_PARAM_NAME).toString()):("" + _catalogid)) +  (_expMap.get(CATALOGID_PARAM_NAME) != null? (""):(""))+   ");");
  }
  
  public String getSubmit(boolean bButton)
  {
    // Wraps the same onclick call as getJsSubmit in a button or image via UtilBean, using the
    // instance's image map; the tabindex attribute is written only when _tabIdx is not 32768.
    return UtilBean.getSubmitButtonJS(_ctx, _imageMap, _alt,"" +
        (_tabIdx != 32768 ? "tabindex=" + _tabIdx + " " : "") +
        " oncontextmenu=\"" + (getContextMenu() != null ? ("'" + getContextMenu() + "'") : "") + "\" onclick=\"" +
          (getConfirm() != null ? "if(!confirm('" + getConfirm() + "'))return false;" : "") + "return " + JS_FCT_NAME + "(document." + FORM_NAME + "," +
          (_expMap.get(CATALOGID_PARAM_NAME) != null? (""):("")) + StringUtils.escapeForJS(_expMap.get("catalogid") != null? (_expMap.get(CATALOGID_PARAM_NAME).toString()):("" + _catalogid)) +  (_expMap.get(CATALOGID_PARAM_NAME) != null? (""):(""))+   ");\"",bButton, _btnStr);
  }
  
  public String getSubmit(MessageBundle.ImageMapLink imgMap,boolean bButton)
  {
    // Same as the button variant, but with the caller's image map instead of _imageMap.
    return UtilBean.getSubmitButtonJS(_ctx, imgMap, _alt,"" +
        (_tabIdx != 32768 ? "tabindex=" + _tabIdx + " " : "") +
        " oncontextmenu=\"" + (getContextMenu() != null ? ("'" + getContextMenu() + "'") : "") + "\" onclick=\"" +
          (getConfirm() != null ? "if(!confirm('" + getConfirm() + "'))return false;" : "") + "return " + JS_FCT_NAME + "(document." + FORM_NAME + "," +
          (_expMap.get(CATALOGID_PARAM_NAME) != null? (""):("")) + StringUtils.escapeForJS(_expMap.get("catalogid") != null? (_expMap.get(CATALOGID_PARAM_NAME).toString()):("" + _catalogid)) +  (_expMap.get(CATALOGID_PARAM_NAME) != null? (""):(""))+   ");\"",bButton, _btnStr);
  }
  
  public String getSubmit(String text)
  {
    // Renders the call as an anchor around the given text; the onclick returns the action
    // function's result.
    return "<a href=''" + 
        (_tabIdx != 32768 ? "tabindex=" + _tabIdx + " " : "") +
        " oncontextmenu=\"" + (getContextMenu() != null ? ("'" + getContextMenu() + "'") : "") + "\" onclick=\"" +
          (getConfirm() != null ? "if(!confirm('" + getConfirm() + "'))return false;" : "") + "return " + JS_FCT_NAME + "(document." + FORM_NAME + "," +
          (_expMap.get(CATALOGID_PARAM_NAME) != null? (""):("")) + StringUtils.escapeForJS(_expMap.get("catalogid") != null? (_expMap.get(CATALOGID_PARAM_NAME).toString()):("" + _catalogid)) +  (_expMap.get(CATALOGID_PARAM_NAME) != null? (""):(""))+   ");\">" + text + "</a>";
  }
  
  public static String getForm(AustinContext ctx, BackLink bl) 
  { 
    // The name list holds only catalogid, matching the single value the submit snippets pass after
    // the form; adding a parameter means changing both.
    return WebAction.getForm(ctx,new String[]{CATALOGID_PARAM_NAME},FORM_NAME,DOIT,ACTION, TARGET, bl); 
  }
  
  public static String getForm(AustinContext ctx, BackLink bl,String target) 
  { 
    // Same form, but posted to the given target instead of the default null TARGET.
    return WebAction.getForm(ctx,new String[]{CATALOGID_PARAM_NAME},FORM_NAME,DOIT,ACTION, target, bl); 
  }
  
  public static String getJSAction() 
  { 
    return WebAction.getJSAction(new String[]{CATALOGID_PARAM_NAME},JS_FCT_NAME); 
  }

  public static String getJSAction(boolean setUpBackLink) 
  { 
    return WebAction.getJSAction(new String[]{CATALOGID_PARAM_NAME},JS_FCT_NAME, setUpBackLink); 
  }

  public static String getFormAndJS(AustinContext ctx, BackLink bl) 
  { 
    // Joins the form with the inherited getJSAction output for the same parameter names, so one
    // call supplies both pieces the submit controls reference.
    return getForm(ctx,bl) + getJSAction(new String[]{CATALOGID_PARAM_NAME},JS_FCT_NAME); 
  }
  
  public static String getFormAndJS(AustinContext ctx, BackLink bl, String jsSubmitFunction) 
  { 
    return getForm(ctx,bl) + getJSAction(new String[]{CATALOGID_PARAM_NAME},JS_FCT_NAME,  jsSubmitFunction); 
  }
  
  public static String getFormAndJS(AustinContext ctx, BackLink bl, boolean setUpBackLink) 
  { 
    return getForm(ctx,bl) + getJSAction(new String[]{CATALOGID_PARAM_NAME},JS_FCT_NAME, setUpBackLink); 
  }
  
}
