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
 * <p><b>Title:</b><br>
 * ModifyUserInDataEntryScreenWA </p>
 *
 * <p><b>Description:</b><br>
 * WebAction for the page PAGE_OBJ_ADM_USER_VIEW in ResourceList.<br>
 * <br>
 * The webaction is executing the JS FCT:<br>
 *    modifyuserindataentryscreen_webaction(document.modifyuserindataentryscreen_webaction_form,
 *      _catalog_id_, _userIDField_, _version_id_, _ctr_id_, _active_tab_)<br>
 * <br>
 * It has 5 parameters:
 *   <blockquote>
 *   catalog_id, userIDField, version_id, ctr_id, active_tab
 *   </blockquote>
 * When read from a request, a missing userIDField or active_tab becomes -1.
 * <br><br>
 * Example Usage:
 * <pre>
 *   ModifyUserInDataEntryScreenWA wa =
 *                   new ModifyUserInDataEntryScreenWA(ctx, catalogId, useridfield, versionId, ctrId, activeTab);
 *
 *   String s = "";
 *   s += ModifyUserInDataEntryScreenWA.getForm(ctx, backLink);
 *   s += ModifyUserInDataEntryScreenWA.getFormAndJS(ctx, backLink);
 *
 *   s += wa.getJsSubmit(); // if only JS is needed for example in Javascript onclick="..."
 *   s += wa.getSubmit(imageMap, true); // true means bButton
 *   s += wa.getSubmit(true); // true means bButton
 *   s += wa.getSubmit(false); // false means text link
 * </pre>
 *
 * @see BackLink
 */
public class ModifyUserInDataEntryScreenWA extends WebAction {

  // ---------------- Constants ----------------------- //
  
  /** name of the form submitted by the javascript function */
  public static final String FORM_NAME    = "modifyuserindataentryscreen_webaction_form";

  
  // ---------------- variables and setter/getters ----------------------- //

  private int _catalogId;
  /** The setter for _catalogId param
   * @param catalogId - setter
   */
  public void setCatalogId(int catalogId) { this._catalogId = catalogId; }
  /** The getter for _catalogId param
   * @return catalogId - getter
   */
  public int getCatalogId() { return _catalogId; }
  
  /**
   * An Exp set here replaces the int value in every generated call, which lets the page supply the
   * value at run time.
   */
  public void setCatalogId (Exp epxCatalogId) {
    _expMap.put("catalog_id",epxCatalogId);
  }
  // request parameter name
  private static final String CATALOG_ID_PARAM_NAME = "catalog_id";
  /**
   * Holds the user ID that is sent as userIDField.
   */
  private int _useridfield;
  /** The setter for _userIDField param
   * @param useridfield - setter
   */
  public void setUseridfield(int useridfield) { this._useridfield = useridfield; }
  /** The getter for _userIDField param
   * @return userIDField - getter
   */
  public int getUseridfield() { return _useridfield; }
  
  public void setUseridfield (Exp epxUseridfield) {
    _expMap.put("userIDField",epxUseridfield);
  }
  // request parameter name
  private static final String USERIDFIELD_PARAM_NAME = "userIDField";
  private int _versionId;
  /** The setter for _version_id param
   * @param versionId - setter
   */
  public void setVersionId(int versionId) { this._versionId = versionId; }
  /** The getter for _version_id param
   * @return version_id - getter
   */
  public int getVersionId() { return _versionId; }
  
  public void setVersionId (Exp epxVersionId) {
    _expMap.put("version_id",epxVersionId);
  }
  // request parameter name
  private static final String VERSION_ID_PARAM_NAME = "version_id";
  private int _ctrId;
  /** The setter for _ctr_id param
   * @param ctrId - setter
   */
  public void setCtrId(int ctrId) { this._ctrId = ctrId; }
  /** The getter for _ctr_id param
   * @return ctr_id - getter
   */
  public int getCtrId() { return _ctrId; }
  
  public void setCtrId (Exp epxCtrId) {
    _expMap.put("ctr_id",epxCtrId);
  }
  // request parameter name
  private static final String CTR_ID_PARAM_NAME = "ctr_id";
  private int _activeTab;
  /** The setter for _active_tab param
   * @param activeTab - setter
   */
  public void setActiveTab(int activeTab) { this._activeTab = activeTab; }
  /** The getter for _active_tab param
   * @return active_tab - getter
   */
  public int getActiveTab() { return _activeTab; }
  
  public void setActiveTab (Exp epxActiveTab) {
    _expMap.put("active_tab",epxActiveTab);
  }
  // request parameter name
  private static final String ACTIVE_TAB_PARAM_NAME = "active_tab";

  // ---------------- Constructors ----------------------- //


  /**
   * constructor
   * @param ctx
   * @param catalogId
   * @param useridfield
   * @param versionId
   * @param ctrId
   * @param activeTab
   */
   
  public ModifyUserInDataEntryScreenWA(AustinContext ctx, int catalogId, int useridfield, int versionId, int ctrId, int activeTab) {
    // Values are stored as given, with no range checks. A value of -1 is passed on to the
    // JavaScript call unchanged.
    _catalogId = catalogId;
    _useridfield = useridfield;
    _versionId = versionId;
    _ctrId = ctrId;
    _activeTab = activeTab;
    _ctx = ctx;
    // The icon must be set before setAlt, because the alt text is taken from it; a context that
    // has no such image would fail here.
    setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON));
    setAlt(getIcon().getAlt());
  }
  
  public ModifyUserInDataEntryScreenWA(AustinContext ctx, HttpServletRequest request) {
    // Reading from a request mirrors the int constructor. catalog_id, version_id and ctr_id go
    // through Checks, while userIDField and active_tab fall back to -1 when they are missing or
    // not numeric.
    _catalogId = Checks.checkCatalogId(request.getParameter(CATALOG_ID_PARAM_NAME));
    _useridfield = StringUtils.checkInt(request.getParameter(USERIDFIELD_PARAM_NAME), -1);
    _versionId = Checks.checkVersionId(request.getParameter(VERSION_ID_PARAM_NAME));
    _ctrId = Checks.checkCategoryTreeId(request.getParameter(CTR_ID_PARAM_NAME));
    _activeTab = StringUtils.checkInt(request.getParameter(ACTIVE_TAB_PARAM_NAME), -1);
    _ctx = ctx;
    setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON));
    setAlt(getIcon().getAlt());
  }

  // ---------------- JS functionality ----------------------- //

  /**
   * @return String for execution of this WebAction in JavaScript: modifyuserindataentryscreen_webaction(...)
   */
  public String getJsSubmit() {
    // The call is laid out in the same order as the parameter names passed to getForm and
    // getJSAction: catalog_id, userIDField, version_id, ctr_id, active_tab. Changing the order
    // here without changing it there would send values to the wrong form fields. For each
    // parameter, an Exp set through the matching setter wins over the int field; otherwise the int
    // is written, so catalogId 12, userIDField -1 and the rest 0 would give "return
    // modifyuserindataentryscreen_webaction(document.modifyuserindataentryscreen_webaction_form,12,-1,0,0,0);".
    // The text from getConfirm is put between single quotes as it stands, so a quote inside it
    // would end the JavaScript string early.
    return new StringBuffer().append(getConfirm() !=null ? new StringBuffer().append("if(!confirm('").append(getConfirm()).append("'))return false;").toString() : "").append("return ").append(ModifyUserInDataEntryScreenWA.JS_FCT_NAME).append("(document.").append(ModifyUserInDataEntryScreenWA.FORM_NAME).append(",").append(_expMap.get(CATALOG_ID_PARAM_NAME) == null ? "" : "").append(StringUtils.escapeForJS(_expMap.get(CATALOG_ID_PARAM_NAME) == null ? new StringBuffer().append("").append(_catalogId).toString() : _expMap.get(CATALOG_ID_PARAM_NAME).toString())).append(_expMap.get(CATALOG_ID_PARAM_NAME) == null ? "" : "").append(",").append(_expMap.get(USERIDFIELD_PARAM_NAME) == null ? "" : "").append(StringUtils.escapeForJS(_expMap.get(USERIDFIELD_PARAM_NAME) == null ? new StringBuffer().append("").append(_useridfield).toString() : _expMap.get(USERIDFIELD_PARAM_NAME).toString())).append(_expMap.get(USERIDFIELD_PARAM_NAME) == null ? "" : "").append(",").append(_expMap.get(VERSION_ID_PARAM_NAME) == null ? "" : "").append(StringUtils.escapeForJS(_expMap.get(VERSION_ID_PARAM_NAME) == null ? new StringBuffer().append("").append(_versionId).toString() : _expMap.get(VERSION_ID_PARAM_NAME).toString())).append(_expMap.get(VERSION_ID_PARAM_NAME) == null ? "" : "").append(",").append(_expMap.get(CTR_ID_PARAM_NAME) == null ? "" : "").append(StringUtils.escapeForJS(_expMap.get(CTR_ID_PARAM_NAME) == null ? new StringBuffer().append("").append(_ctrId).toString() : _expMap.get(CTR_ID_PARAM_NAME).toString())).append(_expMap.get(CTR_ID_PARAM_NAME) == null ? "" : "").append(",").append(_expMap.get(ACTIVE_TAB_PARAM_NAME) == null ? "" : "").append(StringUtils.escapeForJS(_expMap.get(ACTIVE_TAB_PARAM_NAME) == null ? new StringBuffer().append("").append(_activeTab).toString() : _expMap.get(ACTIVE_TAB_PARAM_NAME).toString())).append(_expMap.get(ACTIVE_TAB_PARAM_NAME) == null ? "" : "").append(");").toString();
  }

  /** The static String for the  JavaScript function name of this class */
  public static final String JS_FCT_NAME = "modifyuserindataentryscreen_webaction";


  /**
   * A tab index of 32768 means none is set, so no tabindex attribute is written.
   * @param bButton
   * @return String for a HTML anchor with/without a button image
   */
  public String getSubmit(boolean bButton) {
    // Builds the same onclick call as getJsSubmit and wraps it in an attribute for UtilBean, using
    // the icon map set up in the constructor. The oncontextmenu attribute is always written, and
    // stays empty when getContextMenu returns null. The closing double quote ends the onclick
    // attribute, so the string handed over already holds complete attributes.
    return UtilBean.getSubmitButtonJS(_ctx, _imageMap, _alt, new StringBuffer().append((_tabIdx != 32768 ? new StringBuffer().append("tabindex=").append(_tabIdx).append(" ").toString() : "")).append(" oncontextmenu=\"").append((getContextMenu() != null ? new StringBuffer().append("'").append(getContextMenu()).append("'").toString() : "")).append("\" onclick=\"").append((getConfirm() !=null ? new StringBuffer().append("if(!confirm('").append(getConfirm()).append("'))return false;").toString() : "")).append("return ").append(ModifyUserInDataEntryScreenWA.JS_FCT_NAME).append("(document.").append(ModifyUserInDataEntryScreenWA.FORM_NAME).append(",").append(_expMap.get(CATALOG_ID_PARAM_NAME) == null ? "" : "").append(StringUtils.escapeForJS(_expMap.get(CATALOG_ID_PARAM_NAME) == null ? new StringBuffer().append("").append(_catalogId).toString() : _expMap.get(CATALOG_ID_PARAM_NAME).toString())).append(_expMap.get(CATALOG_ID_PARAM_NAME) == null ? "" : "").append(",").append(_expMap.get(USERIDFIELD_PARAM_NAME) == null ? "" : "").append(StringUtils.escapeForJS(_expMap.get(USERIDFIELD_PARAM_NAME) == null ? new StringBuffer().append("").append(_useridfield).toString() : _expMap.get(USERIDFIELD_PARAM_NAME).toString())).append(_expMap.get(USERIDFIELD_PARAM_NAME) == null ? "" : "").append(",").append(_expMap.get(VERSION_ID_PARAM_NAME) == null ? "" : "").append(StringUtils.escapeForJS(_expMap.get(VERSION_ID_PARAM_NAME) == null ? new StringBuffer().append("").append(_versionId).toString() : _expMap.get(VERSION_ID_PARAM_NAME).toString())).append(_expMap.get(VERSION_ID_PARAM_NAME) == null ? "" : "").append(",").append(_expMap.get(CTR_ID_PARAM_NAME) == null ? "" : "").append(StringUtils.escapeForJS(_expMap.get(CTR_ID_PARAM_NAME) == null ? new StringBuffer().append("").append(_ctrId).toString() : _expMap.get(CTR_ID_PARAM_NAME).toString())).append(_expMap.get(CTR_ID_PARAM_NAME) == null ? "" : "").append(",").append(_expMap.get(ACTIVE_TAB_PARAM_NAME) == null ? "" : "").append(StringUtils.escapeForJS(_expMap.get(ACTIVE_TAB_PARAM_NAME) == null ? new StringBuffer().append("").append(_activeTab).toString() : _expMap.get(ACTIVE_TAB_PARAM_NAME).toString())).append(_expMap.get(ACTIVE_TAB_PARAM_NAME) == null ? "" : "").append(");\"").toString(), bButton, _btnStr);
  }




  /**
   * @param imgMap
   * @param bButton
   * @return String for a HTML anchor with/without a button image, using the provided image map
   */
  public String getSubmit(MessageBundle.ImageMapLink imgMap, boolean bButton) {
    // Same as getSubmit(boolean) except that the caller's image map is used in place of _imageMap;
    // the parameter list and its order must match the other builders.
    return UtilBean.getSubmitButtonJS(_ctx, imgMap, _alt, new StringBuffer().append((_tabIdx != 32768 ? new StringBuffer().append("tabindex=").append(_tabIdx).append(" ").toString() : "")).append(" oncontextmenu=\"").append((getContextMenu() != null ? new StringBuffer().append("'").append(getContextMenu()).append("'").toString() : "")).append("\" onclick=\"").append((getConfirm() !=null ? new StringBuffer().append("if(!confirm('").append(getConfirm()).append("'))return false;").toString() : "")).append("return ").append(ModifyUserInDataEntryScreenWA.JS_FCT_NAME).append("(document.").append(ModifyUserInDataEntryScreenWA.FORM_NAME).append(",").append(_expMap.get(CATALOG_ID_PARAM_NAME) == null ? "" : "").append(StringUtils.escapeForJS(_expMap.get(CATALOG_ID_PARAM_NAME) == null ? new StringBuffer().append("").append(_catalogId).toString() : _expMap.get(CATALOG_ID_PARAM_NAME).toString())).append(_expMap.get(CATALOG_ID_PARAM_NAME) == null ? "" : "").append(",").append(_expMap.get(USERIDFIELD_PARAM_NAME) == null ? "" : "").append(StringUtils.escapeForJS(_expMap.get(USERIDFIELD_PARAM_NAME) == null ? new StringBuffer().append("").append(_useridfield).toString() : _expMap.get(USERIDFIELD_PARAM_NAME).toString())).append(_expMap.get(USERIDFIELD_PARAM_NAME) == null ? "" : "").append(",").append(_expMap.get(VERSION_ID_PARAM_NAME) == null ? "" : "").append(StringUtils.escapeForJS(_expMap.get(VERSION_ID_PARAM_NAME) == null ? new StringBuffer().append("").append(_versionId).toString() : _expMap.get(VERSION_ID_PARAM_NAME).toString())).append(_expMap.get(VERSION_ID_PARAM_NAME) == null ? "" : "").append(",").append(_expMap.get(CTR_ID_PARAM_NAME) == null ? "" : "").append(StringUtils.escapeForJS(_expMap.get(CTR_ID_PARAM_NAME) == null ? new StringBuffer().append("").append(_ctrId).toString() : _expMap.get(CTR_ID_PARAM_NAME).toString())).append(_expMap.get(CTR_ID_PARAM_NAME) == null ? "" : "").append(",").append(_expMap.get(ACTIVE_TAB_PARAM_NAME) == null ? "" : "").append(StringUtils.escapeForJS(_expMap.get(ACTIVE_TAB_PARAM_NAME) == null ? new StringBuffer().append("").append(_activeTab).toString() : _expMap.get(ACTIVE_TAB_PARAM_NAME).toString())).append(_expMap.get(ACTIVE_TAB_PARAM_NAME) == null ? "" : "").append(");\"").toString(), bButton, _btnStr);
  }




  /**
   * @param text
   * @return String for a HTML anchor with the provided text
   */
  public String getSubmit(String text) {
    // Writes the anchor directly, without UtilBean. No space follows href='', so a tabindex, when
    // one is set, comes right after the closing quote. The text is inserted without escaping, so
    // callers must pass ready HTML.
    return new StringBuffer().append("<a href=''").append((_tabIdx != 32768 ? new StringBuffer().append("tabindex=").append(_tabIdx).append(" ").toString() : "")).append(" oncontextmenu=\"").append((getContextMenu() != null ? new StringBuffer().append("'").append(getContextMenu()).append("'").toString() : "")).append("\" onclick=\"").append((getConfirm() !=null ? new StringBuffer().append("if(!confirm('").append(getConfirm()).append("'))return false;").toString() : "")).append("return ").append(ModifyUserInDataEntryScreenWA.JS_FCT_NAME).append("(document.").append(ModifyUserInDataEntryScreenWA.FORM_NAME).append(",").append(_expMap.get(CATALOG_ID_PARAM_NAME) == null ? "" : "").append(StringUtils.escapeForJS(_expMap.get(CATALOG_ID_PARAM_NAME) == null ? new StringBuffer().append("").append(_catalogId).toString() : _expMap.get(CATALOG_ID_PARAM_NAME).toString())).append(_expMap.get(CATALOG_ID_PARAM_NAME) == null ? "" : "").append(",").append(_expMap.get(USERIDFIELD_PARAM_NAME) == null ? "" : "").append(StringUtils.escapeForJS(_expMap.get(USERIDFIELD_PARAM_NAME) == null ? new StringBuffer().append("").append(_useridfield).toString() : _expMap.get(USERIDFIELD_PARAM_NAME).toString())).append(_expMap.get(USERIDFIELD_PARAM_NAME) == null ? "" : "").append(",").append(_expMap.get(VERSION_ID_PARAM_NAME) == null ? "" : "").append(StringUtils.escapeForJS(_expMap.get(VERSION_ID_PARAM_NAME) == null ? new StringBuffer().append("").append(_versionId).toString() : _expMap.get(VERSION_ID_PARAM_NAME).toString())).append(_expMap.get(VERSION_ID_PARAM_NAME) == null ? "" : "").append(",").append(_expMap.get(CTR_ID_PARAM_NAME) == null ? "" : "").append(StringUtils.escapeForJS(_expMap.get(CTR_ID_PARAM_NAME) == null ? new StringBuffer().append("").append(_ctrId).toString() : _expMap.get(CTR_ID_PARAM_NAME).toString())).append(_expMap.get(CTR_ID_PARAM_NAME) == null ? "" : "").append(",").append(_expMap.get(ACTIVE_TAB_PARAM_NAME) == null ? "" : "").append(StringUtils.escapeForJS(_expMap.get(ACTIVE_TAB_PARAM_NAME) == null ? new StringBuffer().append("").append(_activeTab).toString() : _expMap.get(ACTIVE_TAB_PARAM_NAME).toString())).append(_expMap.get(ACTIVE_TAB_PARAM_NAME) == null ? "" : "").append(");\">").append(text).append("</a>").toString();
  }


  // ---------------- Settings needed for the widget specific functionality ----------------------- //
  // --- Settings needed for the Java action
  public static String DOIT = "view_user";
  /**
   * DOIT and ACTION are public and not final, so assigning to them changes the form for every
   * later caller of this class.
   */
  public static int ACTION = ResourceList.PAGE_OBJ_ADM_USER_VIEW;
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
    // The names here become the fields of the form that the JavaScript function fills, and must
    // match the argument order used by getJsSubmit and the getSubmit methods.
    return WebAction.getForm(ctx,new String[]{CATALOG_ID_PARAM_NAME, USERIDFIELD_PARAM_NAME, VERSION_ID_PARAM_NAME, CTR_ID_PARAM_NAME, ACTIVE_TAB_PARAM_NAME},FORM_NAME,DOIT,ACTION,TARGET,bl);
  }

  /**
   * Delivers the form needed for the jsSubmitFunction, manual Target.
   * @param ctx
   * @param bl
   * @param target
   * @return String
   */
  public static String getForm(AustinContext ctx, BackLink bl, String target) {
    return WebAction.getForm(ctx,new String[]{CATALOG_ID_PARAM_NAME, USERIDFIELD_PARAM_NAME, VERSION_ID_PARAM_NAME, CTR_ID_PARAM_NAME, ACTIVE_TAB_PARAM_NAME},FORM_NAME,DOIT,ACTION,target,bl);
  }

  /**
   * Sets up the java script function modifyuserindataentryscreen_webaction.
   * @return String
   */
  public static String getJSAction() {
    return WebAction.getJSAction(new String[]{CATALOG_ID_PARAM_NAME, USERIDFIELD_PARAM_NAME, VERSION_ID_PARAM_NAME, CTR_ID_PARAM_NAME, ACTIVE_TAB_PARAM_NAME},JS_FCT_NAME);
  }
  /**
   * Please see the description of the method getJSAction().<br>
   * @param setUpBackLink
   * @return String
   */
  public static String getJSAction(boolean setUpBackLink) {
    return WebAction.getJSAction(new String[]{CATALOG_ID_PARAM_NAME, USERIDFIELD_PARAM_NAME, VERSION_ID_PARAM_NAME, CTR_ID_PARAM_NAME, ACTIVE_TAB_PARAM_NAME},JS_FCT_NAME,setUpBackLink);
  }

  /**
   * Delivers the form and javascript needed for the jsSubmitFunction.
   * @param ctx
   * @param bl
   * @return String
   */
  public static String getFormAndJS(AustinContext ctx, BackLink bl) {
    // Passes the same name list to the inherited getJSAction overload, so that the JavaScript
    // function and the form always agree on their fields.
    return getForm(ctx,bl) + getJSAction(new String[]{CATALOG_ID_PARAM_NAME, USERIDFIELD_PARAM_NAME, VERSION_ID_PARAM_NAME, CTR_ID_PARAM_NAME, ACTIVE_TAB_PARAM_NAME},JS_FCT_NAME);
  }

  /**
   * Delivers the form and javascript needed for the jsSubmitFunction.
   * @param ctx
   * @param bl
   * @param jsSubmitFunction
   * @return String
   */
  public static String getFormAndJS(AustinContext ctx, BackLink bl, String jsSubmitFunction) {
    return getForm(ctx,bl) + getJSAction(new String[]{CATALOG_ID_PARAM_NAME, USERIDFIELD_PARAM_NAME, VERSION_ID_PARAM_NAME, CTR_ID_PARAM_NAME, ACTIVE_TAB_PARAM_NAME},JS_FCT_NAME,jsSubmitFunction);
  }

  /**
   * Delivers the form and javascript needed for the jsSubmitFunction and optional setUpBackLink.
   * @param ctx
   * @param bl
   * @param setUpBackLink
   * @return String
   */
  public static String getFormAndJS(AustinContext ctx, BackLink bl, boolean setUpBackLink) {
    return getForm(ctx,bl) + getJSAction(new String[]{CATALOG_ID_PARAM_NAME, USERIDFIELD_PARAM_NAME, VERSION_ID_PARAM_NAME, CTR_ID_PARAM_NAME, ACTIVE_TAB_PARAM_NAME},JS_FCT_NAME,setUpBackLink);
  }
}
