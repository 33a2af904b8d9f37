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
* This class provides the javascript, forms and helper methods
* to set up and use the "lookuptableview" webaction.<p>
*/
public class LookupTableViewWA extends WebAction {

  //--- Private member variables.

  //--- Parameter(s) for the webaction of type String.
  private String _lkpTableName;

  //--- Private static member variables.
  //-----------------------------------------------------------

  //--- WebAction ID.  This constant should be used whenever
  //    referencing this particular webaction.
  public static final String FORM_NAME = "lookuptableview_webaction_form";
  /**
   * The script function name is emitted in every submit string and passed to getJSAction, so both
   * must use this constant.
   */
  public static final String JS_FCT_NAME = "lookuptableview_webaction";

  //--- Various constants for the webaction.
  public static String DOIT = "view";
  /**
   * This shares its page id with LookupTableRollbackWA and is told apart by DOIT "view".
   */
  public static int ACTION = ResourceList.PAGE_OBJ_LKP_DETAIL;
  private static String ALT = "View Lookup Table";
  private static String ALT_MSG_ID = "WEBACTION_ALT_INFO_LOOKUPTABLEVIEW";
  private static String BUTTON_STRING = "null";
  private static String TARGET = null;

  //--- Various constants for the parameters of the webaction.
  private static final String LKP_TABLE_NAME_PARAM_NAME = "lkp_table_name";

  /**
  * Constructor, in which case we need to set up the default values.
  *
  * @param ctx Austin context.
  * @param lkpTableName The lkp_table_name parameter.
  */
  public LookupTableViewWA(AustinContext ctx, String lkpTableName){
    // The table name is kept as given. Null is not replaced here, unlike in the request
    // constructor.
    _lkpTableName = lkpTableName;
    _ctx = ctx;
    setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_VIEW_BUTTON));
    setAlt(_ctx.getMessage(ResourceList.getId(ALT_MSG_ID)).toString());
  }

  /**
  * Constructor, need to retrieve the parameters for this web action
  * from the parameters passed in the request object.
  *
  * @param ctx Austin context.
  * @param request Http request object.
  */
  public LookupTableViewWA(AustinContext ctx, HttpServletRequest request){
    // A missing lkp_table_name parameter is read as "", so the page id still receives the
    // parameter, but with an empty value.
    _lkpTableName = StringUtils.checkString(request.getParameter("lkp_table_name"), "");
    _ctx = ctx;
    setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_VIEW_BUTTON));
    setAlt(_ctx.getMessage(ResourceList.getId(ALT_MSG_ID)).toString());
  }

  //--- Parameter accessors for this Webaction.

  /**
  *
  * @return The lkp_table_name parameter for this webaction
  *   which is of type String.
  */
  public String getLkpTableName(){
    return _lkpTableName;
  }
  /**
  * Sets the lkp_table_name parameter for this webaction
  * which is of type String.
  */
  public void setLkpTableName(String lkpTableName){
    // This sets only the plain value. An expression set through setLkpTableName(Exp) still takes
    // precedence when rendering.
    _lkpTableName = lkpTableName;
  }
  /**
  * Sets the lkp_table_name parameter for this webaction
  * as an expression.
  */
  public void setLkpTableName(Exp lkpTableName){
    // An expression replaces the quoted literal and is emitted without quotes, so it must evaluate
    // to the table name in the browser.
    _expMap.put(LKP_TABLE_NAME_PARAM_NAME, lkpTableName);
  }

  //--- Methods to generate this WebAction.

  /**
  * Returns the javascript that submits this webaction, preceded by
  * the confirmation check if a confirmation message is set.
  */
  public String getJsSubmit(){
    // The single argument is quoted when it is a literal. For example, CITY gives "return
    // lookuptableview_webaction(document.lookuptableview_webaction_form,'CITY');". A null name
    // renders as 'null', because it is joined with "". The value passes through escapeForJS either
    // way.
    return new StringBuffer().append((getConfirm() != null) ? "if(!confirm('"+getConfirm()+"'))return false;" : "").append("return ").append(JS_FCT_NAME).append("(document.").append(FORM_NAME).append(",").append((_expMap.get(LKP_TABLE_NAME_PARAM_NAME) == null) ? "'" : "").append(StringUtils.escapeForJS((_expMap.get(LKP_TABLE_NAME_PARAM_NAME) == null) ? "" + _lkpTableName : _expMap.get(LKP_TABLE_NAME_PARAM_NAME).toString())).append((_expMap.get(LKP_TABLE_NAME_PARAM_NAME) == null) ? "'" : "").append(");").toString();
  }
  /**
  * Returns the submit button code for this webaction, using the
  * webaction's own image map.
  */
  public String getSubmit(boolean bButton){
    // This uses the same argument rendering as getJsSubmit inside the onclick attribute, and must
    // be kept identical to it and to the other two generators.
    return UtilBean.getSubmitButtonJS(
      _ctx,
      _imageMap,
      _alt,
      new StringBuffer().append((_tabIdx != 32768) ? "tabindex=" + _tabIdx + " " : "").append(" ").append("oncontextmenu=\"").append((getContextMenu() != null) ? "'"+getContextMenu()+"'" : "").append("\" ").append("onclick=\"").append((getConfirm() != null) ? "if(!confirm('"+getConfirm()+"'))return false;" : "").append("return ").append(JS_FCT_NAME).append("(document.").append(FORM_NAME).append(",").append((_expMap.get(LKP_TABLE_NAME_PARAM_NAME) == null) ? "'" : "").append(StringUtils.escapeForJS((_expMap.get(LKP_TABLE_NAME_PARAM_NAME) == null) ? "" + _lkpTableName : _expMap.get(LKP_TABLE_NAME_PARAM_NAME).toString())).append((_expMap.get(LKP_TABLE_NAME_PARAM_NAME) == null) ? "'" : "").append(");\"").toString(),
      bButton,
      _btnStr);
  }
  /**
  * Returns the submit button code for this webaction, using the
  * given image map.
  */
  public String getSubmit(MessageBundle.ImageMapLink imgMap, boolean bButton){
    return UtilBean.getSubmitButtonJS(
      _ctx,
      imgMap,
      _alt,
      new StringBuffer().append((_tabIdx != 32768) ? "tabindex=" + _tabIdx + " " : "").append(" ").append("oncontextmenu=\"").append((getContextMenu() != null) ? "'"+getContextMenu()+"'" : "").append("\" ").append("onclick=\"").append((getConfirm() != null) ? "if(!confirm('"+getConfirm()+"'))return false;" : "").append("return ").append(JS_FCT_NAME).append("(document.").append(FORM_NAME).append(",").append((_expMap.get(LKP_TABLE_NAME_PARAM_NAME) == null) ? "'" : "").append(StringUtils.escapeForJS((_expMap.get(LKP_TABLE_NAME_PARAM_NAME) == null) ? "" + _lkpTableName : _expMap.get(LKP_TABLE_NAME_PARAM_NAME).toString())).append((_expMap.get(LKP_TABLE_NAME_PARAM_NAME) == null) ? "'" : "").append(");\"").toString(),
      bButton,
      _btnStr);
  }
  /**
  * Returns a link with the given text that submits this webaction.
  */
  public String getSubmit(String text){
    // The link text is appended without escaping, after the onclick attribute.
    return new StringBuffer().append("<a href=''").append((_tabIdx != 32768) ? "tabindex=" + _tabIdx + " " : "").append(" ").append("oncontextmenu=\"").append((getContextMenu() != null) ? "'"+getContextMenu()+"'" : "").append("\" ").append("onclick=\"").append((getConfirm() != null) ? "if(!confirm('"+getConfirm()+"'))return false;" : "").append("return ").append(JS_FCT_NAME).append("(document.").append(FORM_NAME).append(",").append((_expMap.get(LKP_TABLE_NAME_PARAM_NAME) == null) ? "'" : "").append(StringUtils.escapeForJS((_expMap.get(LKP_TABLE_NAME_PARAM_NAME) == null) ? "" + _lkpTableName : _expMap.get(LKP_TABLE_NAME_PARAM_NAME).toString())).append((_expMap.get(LKP_TABLE_NAME_PARAM_NAME) == null) ? "'" : "").append(");\">").append(text).append("</a>").toString();
  }

  //--- Static methods to only generate part of this web action manually.

  /**
  * Generates only the FORM part used to call this webaction.
  */
  public static String getForm(AustinContext ctx, BackLink bl){
    // The single-name array matches the one argument passed by the submit script.
    return WebAction.getForm(ctx, new String[] {LKP_TABLE_NAME_PARAM_NAME}, FORM_NAME, DOIT, ACTION, TARGET, bl);
  }
  /**
  * Generates only the FORM part used to call this webaction.
  */
  public static String getForm(AustinContext ctx, BackLink bl, String target){
    return WebAction.getForm(ctx, new String[] {LKP_TABLE_NAME_PARAM_NAME}, FORM_NAME, DOIT, ACTION, target, bl);
  }
  /**
  * Generates only the JavaScript part used to call this webaction.
  */
  public static String getJSAction(){
    return WebAction.getJSAction(new String[] {LKP_TABLE_NAME_PARAM_NAME}, JS_FCT_NAME);
  }
  /**
  * Generates only the JavaScript part used to call this webaction.
  */
  public static String getJSAction(boolean setUpBackLink){
    return WebAction.getJSAction(new String[] {LKP_TABLE_NAME_PARAM_NAME}, JS_FCT_NAME, setUpBackLink);
  }
  /**
  * Generates only the FORM and javascript part used to call this webaction.
  */
  public static String getFormAndJS(AustinContext ctx, BackLink bl){
    // The form part always uses the default TARGET, because this calls getForm without a target.
    return new StringBuffer().append(getForm(ctx, bl)).append(WebAction.getJSAction(new String[] {LKP_TABLE_NAME_PARAM_NAME}, JS_FCT_NAME)).toString();
  }
  /**
  * Generates only the FORM and javascript part used to call this webaction.
  */
  public static String getFormAndJS(AustinContext ctx, BackLink bl, String jsSubmitFunction){
    return new StringBuffer().append(getForm(ctx, bl)).append(WebAction.getJSAction(new String[] {LKP_TABLE_NAME_PARAM_NAME}, JS_FCT_NAME, jsSubmitFunction)).toString();
  }
  /**
  * Generates only the FORM and javascript part used to call this webaction.
  */
  public static String getFormAndJS(AustinContext ctx, BackLink bl, boolean setUpBackLink){
    return new StringBuffer().append(getForm(ctx, bl)).append(WebAction.getJSAction(new String[] {LKP_TABLE_NAME_PARAM_NAME}, JS_FCT_NAME, setUpBackLink)).toString();
  }

}
