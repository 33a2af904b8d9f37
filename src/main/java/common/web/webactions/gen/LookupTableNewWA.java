package common.web.webactions.gen;

import common.context.AustinContext;
import common.jspTools.UtilBean;
import common.locale.MessageBundle;
import common.locale.ResourceList;
import common.selectBeans.BackLink;
import common.web.webactions.WebAction;

import javax.servlet.http.HttpServletRequest;

/**
* This class provides the javascript, forms and helper methods
* to set up and use the "lookuptablenew" webaction.<p>
*/
public class LookupTableNewWA extends WebAction {

  //--- Private static member variables.
  //-----------------------------------------------------------

  //--- WebAction ID.  This constant should be used whenever
  //    referencing this particular webaction.
  public static final String FORM_NAME = "lookuptablenew_webaction_form";
  /**
   * The script function name and FORM_NAME are joined as "return
   * lookuptablenew_webaction(document.lookuptablenew_webaction_form);", so renaming either one
   * changes every page that calls or embeds this webaction.
   */
  public static final String JS_FCT_NAME = "lookuptablenew_webaction";

  //--- Various constants for the webaction.
  public static String DOIT = "NOT_USED";
  /**
   * ACTION and DOIT are public and not final, so assigning them changes every form generated
   * afterwards, in every request.
   */
  public static int ACTION = ResourceList.PAGE_OBJ_LKP_ADD;
  private static String ALT = "Create New Lookup Table";
  private static String ALT_MSG_ID = "WEBACTION_ALT_INFO_LOOKUPTABLENEW";
  private static String BUTTON_STRING = "New";
  private static String BUTTON_STRING_MSG_ID = "WEBACTION_BTNSTR_INFO_LOOKUPTABLENEW";
  private static String TARGET = null;

  /**
  * Constructor, in which case we need to set up the default values.
  *
  * @param ctx Austin context.
  */
  public LookupTableNewWA(AustinContext ctx){
    // Both constructors do the same setup, so a webaction built directly and one built from a
    // request render the same button.
    _ctx = ctx;
    setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_NEW_BUTTON_LONG));
    // The alt text and button label are looked up by message id in the context. The ALT and
    // BUTTON_STRING literals are not used here.
    setAlt(_ctx.getMessage(ResourceList.getId(ALT_MSG_ID)).toString());
    setBtnStr( _ctx.getMessage(ResourceList.getId(BUTTON_STRING_MSG_ID)).toString());
  }

  /**
  * Constructor used when the webaction is built from a request.
  * This webaction has no parameters, so the request is not read.
  *
  * @param ctx Austin context.
  * @param request Http request object.
  */
  public LookupTableNewWA(AustinContext ctx, HttpServletRequest request){
    // This webaction has no parameters, so the request is accepted only to match the other
    // webactions and is never read.
    _ctx = ctx;
    setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_NEW_BUTTON_LONG));
    setAlt(_ctx.getMessage(ResourceList.getId(ALT_MSG_ID)).toString());
    setBtnStr( _ctx.getMessage(ResourceList.getId(BUTTON_STRING_MSG_ID)).toString());
  }

  //--- Methods to generate this WebAction.

  /**
  * Returns the javascript that submits this webaction, preceded by
  * the confirmation check if a confirmation message is set.
  */
  public String getJsSubmit(){
    // No argument follows the form, because this webaction has no parameters, and getForm and
    // getJSAction also pass an empty name array. These must stay in step. With a confirmation set,
    // the output begins "if(!confirm('msg'))return false;", so cancelling the dialog stops the
    // submit.
    return new StringBuffer().append((getConfirm() != null) ? "if(!confirm('"+getConfirm()+"'))return false;" : "").append("return ").append(JS_FCT_NAME).append("(document.").append(FORM_NAME).append(");").toString();
  }
  /**
  * Returns the submit button code for this webaction, using the
  * webaction's own image map.
  */
  public String getSubmit(boolean bButton){
    // A _tabIdx of 32768 means no tabindex attribute is written. Any other value, for example 3,
    // writes "tabindex=3 ". The context menu text is placed inside single quotes within the
    // double-quoted oncontextmenu attribute.
    return UtilBean.getSubmitButtonJS(
      _ctx,
      _imageMap,
      _alt,
      new StringBuffer().append((_tabIdx != 32768) ? "tabindex=" + _tabIdx + " " : "").append(" ").append("oncontextmenu=\"").append((getContextMenu() != null) ? "'"+getContextMenu()+"'" : "").append("\" ").append("onclick=\"").append((getConfirm() != null) ? "if(!confirm('"+getConfirm()+"'))return false;" : "").append("return ").append(JS_FCT_NAME).append("(document.").append(FORM_NAME).append(");\"").toString(),
      bButton,
      _btnStr);
  }
  /**
  * Returns the submit button code for this webaction, using the
  * given image map.
  */
  public String getSubmit(MessageBundle.ImageMapLink imgMap, boolean bButton){
    // This is the same markup as the image-map-less overload. Only the image map passed on to
    // UtilBean differs, so the two must be changed together.
    return UtilBean.getSubmitButtonJS(
      _ctx,
      imgMap,
      _alt,
      new StringBuffer().append((_tabIdx != 32768) ? "tabindex=" + _tabIdx + " " : "").append(" ").append("oncontextmenu=\"").append((getContextMenu() != null) ? "'"+getContextMenu()+"'" : "").append("\" ").append("onclick=\"").append((getConfirm() != null) ? "if(!confirm('"+getConfirm()+"'))return false;" : "").append("return ").append(JS_FCT_NAME).append("(document.").append(FORM_NAME).append(");\"").toString(),
      bButton,
      _btnStr);
  }
  /**
  * Returns a link with the given text that submits this webaction.
  */
  public String getSubmit(String text){
    // This link builds the same onclick as the button forms. The given text is appended as it
    // stands between the anchor tags.
    return new StringBuffer().append("<a href=''").append((_tabIdx != 32768) ? "tabindex=" + _tabIdx + " " : "").append(" ").append("oncontextmenu=\"").append((getContextMenu() != null) ? "'"+getContextMenu()+"'" : "").append("\" ").append("onclick=\"").append((getConfirm() != null) ? "if(!confirm('"+getConfirm()+"'))return false;" : "").append("return ").append(JS_FCT_NAME).append("(document.").append(FORM_NAME).append(");\">").append(text).append("</a>").toString();
  }

  //--- Static methods to only generate part of this web action manually.

  /**
  * Generates only the FORM part used to call this webaction.
  */
  public static String getForm(AustinContext ctx, BackLink bl){
    // Passing an empty name array gives a form with no parameter fields, which matches the
    // argument-free script in getJsSubmit. TARGET is null here.
    return WebAction.getForm(ctx, new String[0], FORM_NAME, DOIT, ACTION, TARGET, bl);
  }
  /**
  * Generates only the FORM part used to call this webaction.
  */
  public static String getForm(AustinContext ctx, BackLink bl, String target){
    // The given target is used in place of the class's TARGET, for example to submit into another
    // frame or window.
    return WebAction.getForm(ctx, new String[0], FORM_NAME, DOIT, ACTION, target, bl);
  }
  /**
  * Generates only the JavaScript part used to call this webaction.
  */
  public static String getJSAction(){
    return WebAction.getJSAction(new String[0], JS_FCT_NAME);
  }
  /**
  * Generates only the JavaScript part used to call this webaction.
  */
  public static String getJSAction(boolean setUpBackLink){
    return WebAction.getJSAction(new String[0], JS_FCT_NAME, setUpBackLink);
  }
  /**
  * Generates only the FORM and javascript part used to call this webaction.
  */
  public static String getFormAndJS(AustinContext ctx, BackLink bl){
    // The form part always uses the default TARGET, because this calls getForm without a target.
    return new StringBuffer().append(getForm(ctx, bl)).append(WebAction.getJSAction(new String[0], JS_FCT_NAME)).toString();
  }
  /**
  * Generates only the FORM and javascript part used to call this webaction.
  */
  public static String getFormAndJS(AustinContext ctx, BackLink bl, String jsSubmitFunction){
    return new StringBuffer().append(getForm(ctx, bl)).append(WebAction.getJSAction(new String[0], JS_FCT_NAME, jsSubmitFunction)).toString();
  }
  /**
  * Generates only the FORM and javascript part used to call this webaction.
  */
  public static String getFormAndJS(AustinContext ctx, BackLink bl, boolean setUpBackLink){
    return new StringBuffer().append(getForm(ctx, bl)).append(WebAction.getJSAction(new String[0], JS_FCT_NAME, setUpBackLink)).toString();
  }

}
