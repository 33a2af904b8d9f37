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
* to set up and use the "lookuptablerollback" webaction.<p>
*/
public class LookupTableRollbackWA extends WebAction {

  //--- Private member variables.

  //--- Parameter(s) for the webaction of type int.
  private int _ctgVerId;
  //--- Parameter(s) for the webaction of type String.
  private String _lkpTableName;

  //--- Private static member variables.
  //-----------------------------------------------------------

  //--- WebAction ID.  This constant should be used whenever
  //    referencing this particular webaction.
  public static final String FORM_NAME = "lookuptablerollback_webaction_form";
  /**
   * The submit script passes its arguments in the order ctg_ver_id, then lkp_table_name. This must
   * match the order of the name arrays given to getForm and getJSAction below.
   */
  public static final String JS_FCT_NAME = "lookuptablerollback_webaction";

  //--- Various constants for the webaction.
  public static String DOIT = "rollback";
  /**
   * This shares its page id with LookupTableViewWA and is told apart by DOIT, "rollback" here
   * versus "view" there.
   */
  public static int ACTION = ResourceList.PAGE_OBJ_LKP_DETAIL;
  private static String ALT = "Rollback to this version";
  private static String ALT_MSG_ID = "WEBACTION_ALT_INFO_LOOKUPTABLEROLLBACK";
  private static String BUTTON_STRING = "null";
  private static String TARGET = null;

  //--- Various constants for the parameters of the webaction.
  private static final String CTG_VER_ID_PARAM_NAME = "ctg_ver_id";
  /**
   * These names must equal the request parameter names read in the request constructor, which
   * repeats them as literals.
   */
  private static final String LKP_TABLE_NAME_PARAM_NAME = "lkp_table_name";

  /**
  * Constructor, in which case we need to set up the default values.
  *
  * @param ctx Austin context.
  * @param ctgVerId The ctg_ver_id parameter.
  * @param lkpTableName The lkp_table_name parameter.
  */
  public LookupTableRollbackWA(AustinContext ctx, int ctgVerId, String lkpTableName){
    // Plain values are stored here. Any expression set later through the Exp setters takes
    // precedence over them when rendering.
    _ctgVerId = ctgVerId;
    _lkpTableName = lkpTableName;
    _ctx = ctx;
    setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_ROLLBACK_BUTTON));
    setAlt(_ctx.getMessage(ResourceList.getId(ALT_MSG_ID)).toString());
  }

  /**
  * Constructor, need to retrieve the parameters for this web action
  * from the parameters passed in the request object.
  *
  * @param ctx Austin context.
  * @param request Http request object.
  */
  public LookupTableRollbackWA(AustinContext ctx, HttpServletRequest request){
    // A missing ctg_ver_id is read as -1 and a missing lkp_table_name as "", so the object is
    // always built even when the request lacks both parameters.
    _ctgVerId = StringUtils.checkInt(request.getParameter("ctg_ver_id"), -1);
    _lkpTableName = StringUtils.checkString(request.getParameter("lkp_table_name"), "");
    _ctx = ctx;
    setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_ROLLBACK_BUTTON));
    setAlt(_ctx.getMessage(ResourceList.getId(ALT_MSG_ID)).toString());
  }

  //--- Parameter accessors for this Webaction.

  /**
  *
  * @return The ctg_ver_id parameter for this webaction
  *   which is of type int.
  */
  public int getCtgVerId(){
    return _ctgVerId;
  }
  /**
  * Sets the ctg_ver_id parameter for this webaction
  * which is of type int.
  */
  public void setCtgVerId(int ctgVerId){
    // This sets only the plain value. If an expression was already set for ctg_ver_id, that
    // expression still wins in the generated script.
    _ctgVerId = ctgVerId;
  }
  /**
  * Sets the ctg_ver_id parameter for this webaction
  * as an expression.
  */
  public void setCtgVerId(Exp ctgVerId){
    // The expression is emitted in place of the literal value, so it is evaluated in the browser
    // when clicked.
    _expMap.put(CTG_VER_ID_PARAM_NAME, ctgVerId);
  }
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
    _lkpTableName = lkpTableName;
  }
  /**
  * Sets the lkp_table_name parameter for this webaction
  * as an expression.
  */
  public void setLkpTableName(Exp lkpTableName){
    // For a String parameter, setting an expression also drops the surrounding single quotes, so
    // the expression must itself yield the string in the browser.
    _expMap.put(LKP_TABLE_NAME_PARAM_NAME, lkpTableName);
  }

  //--- Methods to generate this WebAction.

  /**
  * Returns the javascript that submits this webaction, preceded by
  * the confirmation check if a confirmation message is set.
  */
  public String getJsSubmit(){
    // The version id is emitted unquoted as a number and the table name is quoted, unless an
    // expression is set for it. For example, ctgVerId 12 and name CITY give "return
    // lookuptablerollback_webaction(document.lookuptablerollback_webaction_form,12,'CITY');". A
    // null name becomes the text null, because it is joined with "".
    return new StringBuffer().append((getConfirm() != null) ? "if(!confirm('"+getConfirm()+"'))return false;" : "").append("return ").append(JS_FCT_NAME).append("(document.").append(FORM_NAME).append(",").append((_expMap.get(CTG_VER_ID_PARAM_NAME) == null) ? "" : "").append(StringUtils.escapeForJS((_expMap.get(CTG_VER_ID_PARAM_NAME) == null) ? String.valueOf(_ctgVerId) : _expMap.get(CTG_VER_ID_PARAM_NAME).toString())).append((_expMap.get(CTG_VER_ID_PARAM_NAME) == null) ? "" : "").append(",").append((_expMap.get(LKP_TABLE_NAME_PARAM_NAME) == null) ? "'" : "").append(StringUtils.escapeForJS((_expMap.get(LKP_TABLE_NAME_PARAM_NAME) == null) ? "" + _lkpTableName : _expMap.get(LKP_TABLE_NAME_PARAM_NAME).toString())).append((_expMap.get(LKP_TABLE_NAME_PARAM_NAME) == null) ? "'" : "").append(");").toString();
  }
  /**
  * Returns the submit button code for this webaction, using the
  * webaction's own image map.
  */
  public String getSubmit(boolean bButton){
    // This builds the same argument list as getJsSubmit, wrapped in an onclick attribute. A change
    // to either parameter's rendering has to be repeated in all four generators.
    return UtilBean.getSubmitButtonJS(
      _ctx,
      _imageMap,
      _alt,
      new StringBuffer().append((_tabIdx != 32768) ? "tabindex=" + _tabIdx + " " : "").append(" ").append("oncontextmenu=\"").append((getContextMenu() != null) ? "'"+getContextMenu()+"'" : "").append("\" ").append("onclick=\"").append((getConfirm() != null) ? "if(!confirm('"+getConfirm()+"'))return false;" : "").append("return ").append(JS_FCT_NAME).append("(document.").append(FORM_NAME).append(",").append((_expMap.get(CTG_VER_ID_PARAM_NAME) == null) ? "" : "").append(StringUtils.escapeForJS((_expMap.get(CTG_VER_ID_PARAM_NAME) == null) ? String.valueOf(_ctgVerId) : _expMap.get(CTG_VER_ID_PARAM_NAME).toString())).append((_expMap.get(CTG_VER_ID_PARAM_NAME) == null) ? "" : "").append(",").append((_expMap.get(LKP_TABLE_NAME_PARAM_NAME) == null) ? "'" : "").append(StringUtils.escapeForJS((_expMap.get(LKP_TABLE_NAME_PARAM_NAME) == null) ? "" + _lkpTableName : _expMap.get(LKP_TABLE_NAME_PARAM_NAME).toString())).append((_expMap.get(LKP_TABLE_NAME_PARAM_NAME) == null) ? "'" : "").append(");\"").toString(),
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
      new StringBuffer().append((_tabIdx != 32768) ? "tabindex=" + _tabIdx + " " : "").append(" ").append("oncontextmenu=\"").append((getContextMenu() != null) ? "'"+getContextMenu()+"'" : "").append("\" ").append("onclick=\"").append((getConfirm() != null) ? "if(!confirm('"+getConfirm()+"'))return false;" : "").append("return ").append(JS_FCT_NAME).append("(document.").append(FORM_NAME).append(",").append((_expMap.get(CTG_VER_ID_PARAM_NAME) == null) ? "" : "").append(StringUtils.escapeForJS((_expMap.get(CTG_VER_ID_PARAM_NAME) == null) ? String.valueOf(_ctgVerId) : _expMap.get(CTG_VER_ID_PARAM_NAME).toString())).append((_expMap.get(CTG_VER_ID_PARAM_NAME) == null) ? "" : "").append(",").append((_expMap.get(LKP_TABLE_NAME_PARAM_NAME) == null) ? "'" : "").append(StringUtils.escapeForJS((_expMap.get(LKP_TABLE_NAME_PARAM_NAME) == null) ? "" + _lkpTableName : _expMap.get(LKP_TABLE_NAME_PARAM_NAME).toString())).append((_expMap.get(LKP_TABLE_NAME_PARAM_NAME) == null) ? "'" : "").append(");\"").toString(),
      bButton,
      _btnStr);
  }
  /**
  * Returns a link with the given text that submits this webaction.
  */
  public String getSubmit(String text){
    // The link text is appended as it stands, after the escaped script arguments.
    return new StringBuffer().append("<a href=''").append((_tabIdx != 32768) ? "tabindex=" + _tabIdx + " " : "").append(" ").append("oncontextmenu=\"").append((getContextMenu() != null) ? "'"+getContextMenu()+"'" : "").append("\" ").append("onclick=\"").append((getConfirm() != null) ? "if(!confirm('"+getConfirm()+"'))return false;" : "").append("return ").append(JS_FCT_NAME).append("(document.").append(FORM_NAME).append(",").append((_expMap.get(CTG_VER_ID_PARAM_NAME) == null) ? "" : "").append(StringUtils.escapeForJS((_expMap.get(CTG_VER_ID_PARAM_NAME) == null) ? String.valueOf(_ctgVerId) : _expMap.get(CTG_VER_ID_PARAM_NAME).toString())).append((_expMap.get(CTG_VER_ID_PARAM_NAME) == null) ? "" : "").append(",").append((_expMap.get(LKP_TABLE_NAME_PARAM_NAME) == null) ? "'" : "").append(StringUtils.escapeForJS((_expMap.get(LKP_TABLE_NAME_PARAM_NAME) == null) ? "" + _lkpTableName : _expMap.get(LKP_TABLE_NAME_PARAM_NAME).toString())).append((_expMap.get(LKP_TABLE_NAME_PARAM_NAME) == null) ? "'" : "").append(");\">").append(text).append("</a>").toString();
  }

  //--- Static methods to only generate part of this web action manually.

  /**
  * Generates only the FORM part used to call this webaction.
  */
  public static String getForm(AustinContext ctx, BackLink bl){
    // The name array order fixes the order of the form fields, which the generated script fills
    // positionally.
    return WebAction.getForm(ctx, new String[] {CTG_VER_ID_PARAM_NAME, LKP_TABLE_NAME_PARAM_NAME}, FORM_NAME, DOIT, ACTION, TARGET, bl);
  }
  /**
  * Generates only the FORM part used to call this webaction.
  */
  public static String getForm(AustinContext ctx, BackLink bl, String target){
    return WebAction.getForm(ctx, new String[] {CTG_VER_ID_PARAM_NAME, LKP_TABLE_NAME_PARAM_NAME}, FORM_NAME, DOIT, ACTION, target, bl);
  }
  /**
  * Generates only the JavaScript part used to call this webaction.
  */
  public static String getJSAction(){
    // The parameter names passed here must be the same, in the same order, as those passed to
    // getForm.
    return WebAction.getJSAction(new String[] {CTG_VER_ID_PARAM_NAME, LKP_TABLE_NAME_PARAM_NAME}, JS_FCT_NAME);
  }
  /**
  * Generates only the JavaScript part used to call this webaction.
  */
  public static String getJSAction(boolean setUpBackLink){
    return WebAction.getJSAction(new String[] {CTG_VER_ID_PARAM_NAME, LKP_TABLE_NAME_PARAM_NAME}, JS_FCT_NAME, setUpBackLink);
  }
  /**
  * Generates only the FORM and javascript part used to call this webaction.
  */
  public static String getFormAndJS(AustinContext ctx, BackLink bl){
    // The form part always uses the default TARGET, because this calls getForm without a target.
    return new StringBuffer().append(getForm(ctx, bl)).append(WebAction.getJSAction(new String[] {CTG_VER_ID_PARAM_NAME, LKP_TABLE_NAME_PARAM_NAME}, JS_FCT_NAME)).toString();
  }
  /**
  * Generates only the FORM and javascript part used to call this webaction.
  */
  public static String getFormAndJS(AustinContext ctx, BackLink bl, String jsSubmitFunction){
    return new StringBuffer().append(getForm(ctx, bl)).append(WebAction.getJSAction(new String[] {CTG_VER_ID_PARAM_NAME, LKP_TABLE_NAME_PARAM_NAME}, JS_FCT_NAME, jsSubmitFunction)).toString();
  }
  /**
  * Generates only the FORM and javascript part used to call this webaction.
  */
  public static String getFormAndJS(AustinContext ctx, BackLink bl, boolean setUpBackLink){
    return new StringBuffer().append(getForm(ctx, bl)).append(WebAction.getJSAction(new String[] {CTG_VER_ID_PARAM_NAME, LKP_TABLE_NAME_PARAM_NAME}, JS_FCT_NAME, setUpBackLink)).toString();
  }

}
