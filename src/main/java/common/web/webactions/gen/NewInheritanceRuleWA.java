/*
 * Builds the HTML and JavaScript for a parameterless web action that opens the inheritance-rule
 * creation page in "edit" mode. Instances carry only display state such as the icon, alt text,
 * confirm text and tab index. Their submit methods render a button, image link or anchor whose
 * onclick calls the generated JavaScript function with just the form. The static getForm and
 * getJSAction methods, or getFormAndJS, emit that form and function, which must be on the page for
 * the controls to work.
 */
package common.web.webactions.gen;

import common.context.AustinContext;
import common.jspTools.UtilBean;
import common.locale.MessageBundle;
import common.locale.ResourceList;
import common.selectBeans.BackLink;
import common.web.webactions.WebAction;

import javax.servlet.http.HttpServletRequest;

public class NewInheritanceRuleWA extends WebAction 
{
  public static final String FORM_NAME = "newinheritancerule_webaction_form";
  public static final String JS_FCT_NAME = "newinheritancerule_webaction";
  public static String DOIT = "edit";
  public static int ACTION = ResourceList.PAGE_OBJ_CREATE_INHERITANCE_RULE; 
  private static String ALT = "New Inheritance Rule";
  /**
   * Message key resolved through ResourceList.getId to get the alt text in both constructors.
   */
  private static String ALT_MSG_ID = "WEBACTION_ALT_INFO_NEWINHERITANCERULE" ;
  private static String BUTTON_STRING = "null";
  private static String TARGET = null;
  
  
  // Constructor
  
  public NewInheritanceRuleWA(AustinContext ctx)
  {
    _ctx = ctx;
    setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_NEW_BUTTON));
    // The alt text comes from the context's message lookup rather than from the icon.
    setAlt(_ctx.getMessage(ResourceList.getId(ALT_MSG_ID)).toString());
  }
  
  // Constructor
  
  public NewInheritanceRuleWA(AustinContext ctx, HttpServletRequest request)
  {
    // The request is not read, since the action sends no parameters.
    _ctx = ctx;
    setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_NEW_BUTTON));
    setAlt(_ctx.getMessage(ResourceList.getId(ALT_MSG_ID)).toString());
  }
  
  public String getJsSubmit()
  {
    // Without confirm text this gives "return
    // newinheritancerule_webaction(document.newinheritancerule_webaction_form);". With confirm
    // text, the user must accept the confirm dialog before the call runs.
    return ((getConfirm() != null ? "if(!confirm('" + getConfirm() + "'))return false;" : "")
        + "return " + JS_FCT_NAME + "(document." + FORM_NAME + "" +  
        ");");
  }
  
  public String getSubmit(boolean bButton)
  {
    // The tabindex attribute is emitted only when _tabIdx differs from 32768; the context menu
    // value, if set, is wrapped in single quotes inside oncontextmenu.
    return UtilBean.getSubmitButtonJS(_ctx, _imageMap, _alt,"" +
        (_tabIdx != 32768 ? "tabindex=" + _tabIdx + " " : "") +
        " oncontextmenu=\"" + (getContextMenu() != null ? ("'" + getContextMenu() + "'") : "") + "\" onclick=\"" +
          (getConfirm() != null ? "if(!confirm('" + getConfirm() + "'))return false;" : "") + "return " + JS_FCT_NAME + "(document." + FORM_NAME + "" +  
        ");\"",bButton, _btnStr);
  }
  
  public String getSubmit(MessageBundle.ImageMapLink imgMap,boolean bButton)
  {
    // Same output as getSubmit(boolean), except that the caller's image map replaces _imageMap.
    return UtilBean.getSubmitButtonJS(_ctx, imgMap, _alt,"" +
        (_tabIdx != 32768 ? "tabindex=" + _tabIdx + " " : "") +
        " oncontextmenu=\"" + (getContextMenu() != null ? ("'" + getContextMenu() + "'") : "") + "\" onclick=\"" +
          (getConfirm() != null ? "if(!confirm('" + getConfirm() + "'))return false;" : "") + "return " + JS_FCT_NAME + "(document." + FORM_NAME + "" +  
        ");\"",bButton, _btnStr);
  }
  
  public String getSubmit(String text)
  {
    return "<a href=''" + 
        (_tabIdx != 32768 ? "tabindex=" + _tabIdx + " " : "") +
        " oncontextmenu=\"" + (getContextMenu() != null ? ("'" + getContextMenu() + "'") : "") + "\" onclick=\"" +
          (getConfirm() != null ? "if(!confirm('" + getConfirm() + "'))return false;" : "") + "return " + JS_FCT_NAME + "(document." + FORM_NAME + "" +  
        ");\">" + text + "</a>";
  }
  
  public static String getForm(AustinContext ctx, BackLink bl) 
  { 
    // The empty name array means the form gets no action-specific fields; DOIT, ACTION, the target
    // and the back link are passed on to WebAction.getForm.
    return WebAction.getForm(ctx,new String[]{ },FORM_NAME,DOIT,ACTION, TARGET, bl); 
  }
  
  public static String getForm(AustinContext ctx, BackLink bl,String target) 
  { 
    return WebAction.getForm(ctx,new String[]{ },FORM_NAME,DOIT,ACTION, target, bl); 
  }
  
  public static String getJSAction() 
  { 
    return WebAction.getJSAction(new String[]{ },JS_FCT_NAME); 
  }

  public static String getJSAction(boolean setUpBackLink) 
  { 
    return WebAction.getJSAction(new String[]{ },JS_FCT_NAME, setUpBackLink); 
  }

  public static String getFormAndJS(AustinContext ctx, BackLink bl) 
  { 
    // Joins the form with the inherited getJSAction output for the same empty parameter list.
    return getForm(ctx,bl) + getJSAction(new String[]{ },JS_FCT_NAME); 
  }
  
  public static String getFormAndJS(AustinContext ctx, BackLink bl, String jsSubmitFunction) 
  { 
    return getForm(ctx,bl) + getJSAction(new String[]{ },JS_FCT_NAME,  jsSubmitFunction); 
  }
  
  public static String getFormAndJS(AustinContext ctx, BackLink bl, boolean setUpBackLink) 
  { 
    return getForm(ctx,bl) + getJSAction(new String[]{ },JS_FCT_NAME, setUpBackLink); 
  }
  
}
