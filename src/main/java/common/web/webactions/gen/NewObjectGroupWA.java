/*
 * Builds the HTML and JavaScript for a parameterless web action that opens the
 * access-control-group edit page in "new" mode. Instances carry the icon, alt text, confirm text
 * and tab index. Their submit methods render a button, image link or anchor whose onclick calls
 * the generated function with only the form. The static getForm, getJSAction and getFormAndJS
 * methods emit that form and function, which the page needs before the controls can submit.
 */
package common.web.webactions.gen;

import common.context.AustinContext;
import common.jspTools.UtilBean;
import common.locale.MessageBundle;
import common.locale.ResourceList;
import common.selectBeans.BackLink;
import common.web.webactions.WebAction;

import javax.servlet.http.HttpServletRequest;

public class NewObjectGroupWA extends WebAction 
{
  public static final String FORM_NAME = "newobjectgroup_webaction_form";
  public static final String JS_FCT_NAME = "newobjectgroup_webaction";
  public static String DOIT = "new";
  public static int ACTION = ResourceList.PAGE_OBJ_EDIT_ACCESS_CONTROL_GROUP; 
  private static String ALT = "";
  private static String BUTTON_STRING = "null";
  private static String TARGET = null;
  
  
  // Constructor
  
  public NewObjectGroupWA(AustinContext ctx)
  {
    _ctx = ctx;
    setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_NEW_BUTTON));
    // Set after setIcon because the alt text is read from the icon just assigned.
    setAlt(getIcon().getAlt());
  }
  
  // Constructor
  
  public NewObjectGroupWA(AustinContext ctx, HttpServletRequest request)
  {
    _ctx = ctx;
    setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_NEW_BUTTON));
    // The request is ignored here, as there are no parameters to read.
    setAlt(getIcon().getAlt());
  }
  
  public String getJsSubmit()
  {
    // Example without confirm text: "return
    // newobjectgroup_webaction(document.newobjectgroup_webaction_form);".
    return ((getConfirm() != null ? "if(!confirm('" + getConfirm() + "'))return false;" : "")
        + "return " + JS_FCT_NAME + "(document." + FORM_NAME + "" +  
        ");");
  }
  
  public String getSubmit(boolean bButton)
  {
    // The onclick first runs the optional confirm guard, then returns the action function's
    // result; tabindex appears only when _tabIdx is not 32768.
    return UtilBean.getSubmitButtonJS(_ctx, _imageMap, _alt,"" +
        (_tabIdx != 32768 ? "tabindex=" + _tabIdx + " " : "") +
        " oncontextmenu=\"" + (getContextMenu() != null ? ("'" + getContextMenu() + "'") : "") + "\" onclick=\"" +
          (getConfirm() != null ? "if(!confirm('" + getConfirm() + "'))return false;" : "") + "return " + JS_FCT_NAME + "(document." + FORM_NAME + "" +  
        ");\"",bButton, _btnStr);
  }
  
  public String getSubmit(MessageBundle.ImageMapLink imgMap,boolean bButton)
  {
    return UtilBean.getSubmitButtonJS(_ctx, imgMap, _alt,"" +
        (_tabIdx != 32768 ? "tabindex=" + _tabIdx + " " : "") +
        " oncontextmenu=\"" + (getContextMenu() != null ? ("'" + getContextMenu() + "'") : "") + "\" onclick=\"" +
          (getConfirm() != null ? "if(!confirm('" + getConfirm() + "'))return false;" : "") + "return " + JS_FCT_NAME + "(document." + FORM_NAME + "" +  
        ");\"",bButton, _btnStr);
  }
  
  public String getSubmit(String text)
  {
    // Anchor form of the same call, wrapping the given text.
    return "<a href=''" + 
        (_tabIdx != 32768 ? "tabindex=" + _tabIdx + " " : "") +
        " oncontextmenu=\"" + (getContextMenu() != null ? ("'" + getContextMenu() + "'") : "") + "\" onclick=\"" +
          (getConfirm() != null ? "if(!confirm('" + getConfirm() + "'))return false;" : "") + "return " + JS_FCT_NAME + "(document." + FORM_NAME + "" +  
        ");\">" + text + "</a>";
  }
  
  public static String getForm(AustinContext ctx, BackLink bl) 
  { 
    return WebAction.getForm(ctx,new String[]{ },FORM_NAME,DOIT,ACTION, TARGET, bl); 
  }
  
  public static String getForm(AustinContext ctx, BackLink bl,String target) 
  { 
    // Replaces the default null TARGET with the caller's target.
    return WebAction.getForm(ctx,new String[]{ },FORM_NAME,DOIT,ACTION, target, bl); 
  }
  
  public static String getJSAction() 
  { 
    return WebAction.getJSAction(new String[]{ },JS_FCT_NAME); 
  }

  public static String getJSAction(boolean setUpBackLink) 
  { 
    // setUpBackLink is forwarded unchanged to WebAction.getJSAction.
    return WebAction.getJSAction(new String[]{ },JS_FCT_NAME, setUpBackLink); 
  }

  public static String getFormAndJS(AustinContext ctx, BackLink bl) 
  { 
    return getForm(ctx,bl) + getJSAction(new String[]{ },JS_FCT_NAME); 
  }
  
  public static String getFormAndJS(AustinContext ctx, BackLink bl, String jsSubmitFunction) 
  { 
    // Passes jsSubmitFunction on to the inherited getJSAction together with the empty name list.
    return getForm(ctx,bl) + getJSAction(new String[]{ },JS_FCT_NAME,  jsSubmitFunction); 
  }
  
  public static String getFormAndJS(AustinContext ctx, BackLink bl, boolean setUpBackLink) 
  { 
    return getForm(ctx,bl) + getJSAction(new String[]{ },JS_FCT_NAME, setUpBackLink); 
  }
  
}
