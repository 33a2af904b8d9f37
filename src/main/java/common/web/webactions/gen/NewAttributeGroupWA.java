package common.web.webactions.gen;

import common.context.AustinContext;
import common.jspTools.UtilBean;
import common.locale.MessageBundle;
import common.locale.ResourceList;
import common.selectBeans.BackLink;
import common.web.webactions.WebAction;

import javax.servlet.http.HttpServletRequest;

/**
 * <p><b>Title:</b><br>
 * NewAttributeGroupWA </p>
 *
 * <p><b>Description:</b><br>
 * WebAction for the page PAGE_OBJ_EDIT_ATTRIBUTE_GROUP in ResourceList.<br>
 * <br>
 * The webaction is executing the JS FCT:<br>
 *    newattributegroup_webaction(document.newattributegroup_webaction_form)<br>
 * <br>
 * It has no parameters.
 * <br><br>
 * Example Usage:
 * <pre>
 *   NewAttributeGroupWA wa = new NewAttributeGroupWA(ctx);
 *
 *   String s = "";
 *   s += NewAttributeGroupWA.getForm(ctx, backLink);
 *   s += NewAttributeGroupWA.getFormAndJS(ctx, backLink);
 *
 *   s += wa.getJsSubmit(); // if only JS is needed for example in Javascript onclick="..."
 *   s += wa.getSubmit(imageMap, true); // true means bButton
 *   s += wa.getSubmit(true); // true means bButton
 *   s += wa.getSubmit(false); // false means text link
 * </pre>
 *
 * @see BackLink
 */
public class NewAttributeGroupWA extends WebAction {

  // ---------------- Constants ----------------------- //
  
  /** name of the form submitted by the javascript function */
  public static final String FORM_NAME    = "newattributegroup_webaction_form";

  // ---------------- Constructors ----------------------- //


  /**
   * constructor
   * @param ctx
   */
   
  public NewAttributeGroupWA(AustinContext ctx) {
    _ctx = ctx;
    // The icon must be set before setAlt, because the alt text is read from the icon.
    setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_NEW_BUTTON));
    setAlt(getIcon().getAlt());
  }
  
  /**
   * The request is not read, because this action has no parameters; the constructor gives the same
   * result as NewAttributeGroupWA(ctx).
   */
  public NewAttributeGroupWA(AustinContext ctx, HttpServletRequest request) {
    _ctx = ctx;
    setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_NEW_BUTTON));
    setAlt(getIcon().getAlt());
  }

  // ---------------- JS functionality ----------------------- //

  /**
   * @return String for execution of this WebAction in JavaScript: newattributegroup_webaction(...)
   */
  public String getJsSubmit() {
    // With no parameters, the call passes only the form, giving "return
    // newattributegroup_webaction(document.newattributegroup_webaction_form);". When getConfirm
    // returns a text, a confirm prompt comes first and cancelling it returns false. That text is
    // placed between single quotes without escaping.
    return new StringBuffer().append((getConfirm() !=null ? new StringBuffer().append("if(!confirm('").append(getConfirm()).append("'))return false;").toString() : "")).append("return ").append(NewAttributeGroupWA.JS_FCT_NAME).append("(document.").append(NewAttributeGroupWA.FORM_NAME).append(");").toString();
  }

  /** The static String for the  JavaScript function name of this class */
  public static final String JS_FCT_NAME = "newattributegroup_webaction";


  /**
   * A tab index of 32768 means none is set, so no tabindex attribute is written.
   * @param bButton
   * @return String for a HTML anchor with/without a button image
   */
  public String getSubmit(boolean bButton) {
    // The oncontextmenu attribute is always present and stays empty when no context menu is set. A
    // tab index of 32768 leaves out the tabindex attribute.
    return UtilBean.getSubmitButtonJS(_ctx, _imageMap, _alt, new StringBuffer().append((_tabIdx != 32768 ? new StringBuffer().append("tabindex=").append(_tabIdx).append(" ").toString() : "")).append(" oncontextmenu=\"").append((getContextMenu() != null ? new StringBuffer().append("'").append(getContextMenu()).append("'").toString() : "")).append("\" onclick=\"").append((getConfirm() !=null ? new StringBuffer().append("if(!confirm('").append(getConfirm()).append("'))return false;").toString() : "")).append("return ").append(NewAttributeGroupWA.JS_FCT_NAME).append("(document.").append(NewAttributeGroupWA.FORM_NAME).append(");\"").toString(), bButton, _btnStr);
  }




  /**
   * @param imgMap
   * @param bButton
   * @return String for a HTML anchor with/without a button image, using the provided image map
   */
  public String getSubmit(MessageBundle.ImageMapLink imgMap, boolean bButton) {
    return UtilBean.getSubmitButtonJS(_ctx, imgMap, _alt, new StringBuffer().append((_tabIdx != 32768 ? new StringBuffer().append("tabindex=").append(_tabIdx).append(" ").toString() : "")).append(" oncontextmenu=\"").append((getContextMenu() != null ? new StringBuffer().append("'").append(getContextMenu()).append("'").toString() : "")).append("\" onclick=\"").append((getConfirm() !=null ? new StringBuffer().append("if(!confirm('").append(getConfirm()).append("'))return false;").toString() : "")).append("return ").append(NewAttributeGroupWA.JS_FCT_NAME).append("(document.").append(NewAttributeGroupWA.FORM_NAME).append(");\"").toString(), bButton, _btnStr);
  }




  /**
   * @param text
   * @return String for a HTML anchor with the provided text
   */
  public String getSubmit(String text) {
    // The anchor is built without UtilBean, and the link text is inserted without escaping.
    return new StringBuffer().append("<a href=''").append((_tabIdx != 32768 ? new StringBuffer().append("tabindex=").append(_tabIdx).append(" ").toString() : "")).append(" oncontextmenu=\"").append((getContextMenu() != null ? new StringBuffer().append("'").append(getContextMenu()).append("'").toString() : "")).append("\" onclick=\"").append((getConfirm() !=null ? new StringBuffer().append("if(!confirm('").append(getConfirm()).append("'))return false;").toString() : "")).append("return ").append(NewAttributeGroupWA.JS_FCT_NAME).append("(document.").append(NewAttributeGroupWA.FORM_NAME).append(");\">").append(text).append("</a>").toString();
  }


  // ---------------- Settings needed for the widget specific functionality ----------------------- //
  // --- Settings needed for the Java action
  public static String DOIT = "new";
  /**
   * DOIT and ACTION are public and not final, so changing them affects every form produced later.
   */
  public static int ACTION = ResourceList.PAGE_OBJ_EDIT_ATTRIBUTE_GROUP;
  // --- Settings needed for the graphic
  private static String ALT = "";
  private static String BUTTON_STRING = "null";
  private static String TARGET = null;

  // ---------------- Static Methods ----------------------- //

  /**
   * Delivers the form needed for the jsSubmitFunction.
   * @param ctx
   * @param bl
   * @return String
   */
  public static String getForm(AustinContext ctx, BackLink bl) {
    // An empty name array gives a form with no parameter fields, which matches the call that
    // passes only the form.
    return WebAction.getForm(ctx,new String[0],FORM_NAME,DOIT,ACTION,TARGET,bl);
  }

  /**
   * Delivers the form needed for the jsSubmitFunction, manual Target.
   * @param ctx
   * @param bl
   * @param target
   * @return String
   */
  public static String getForm(AustinContext ctx, BackLink bl, String target) {
    return WebAction.getForm(ctx,new String[0],FORM_NAME,DOIT,ACTION,target,bl);
  }

  /**
   * Sets up the java script function newattributegroup_webaction.
   * @return String
   */
  public static String getJSAction() {
    return WebAction.getJSAction(new String[0],JS_FCT_NAME);
  }
  /**
   * Please see the description of the method getJSAction().<br>
   * @param setUpBackLink
   * @return String
   */
  public static String getJSAction(boolean setUpBackLink) {
    return WebAction.getJSAction(new String[0],JS_FCT_NAME,setUpBackLink);
  }

  /**
   * Delivers the form and javascript needed for the jsSubmitFunction.
   * @param ctx
   * @param bl
   * @return String
   */
  public static String getFormAndJS(AustinContext ctx, BackLink bl) {
    // Uses the same empty name list as getForm, so the form and the JavaScript function agree.
    return getForm(ctx,bl) + getJSAction(new String[0],JS_FCT_NAME);
  }

  /**
   * Delivers the form and javascript needed for the jsSubmitFunction.
   * @param ctx
   * @param bl
   * @param jsSubmitFunction
   * @return String
   */
  public static String getFormAndJS(AustinContext ctx, BackLink bl, String jsSubmitFunction) {
    return getForm(ctx,bl) + getJSAction(new String[0],JS_FCT_NAME,jsSubmitFunction);
  }

  /**
   * Delivers the form and javascript needed for the jsSubmitFunction and optional setUpBackLink.
   * @param ctx
   * @param bl
   * @param setUpBackLink
   * @return String
   */
  public static String getFormAndJS(AustinContext ctx, BackLink bl, boolean setUpBackLink) {
    return getForm(ctx,bl) + getJSAction(new String[0],JS_FCT_NAME,setUpBackLink);
  }
}
