/*
 * Builds the markup and JavaScript that trigger an edit-category action carrying four integer
 * values: ctr_id, category_id, version_id and active_tab. An instance is filled either from
 * explicit ints or from an HttpServletRequest's parameters. Each value can be overridden by an Exp
 * stored in the inherited _expMap under the same parameter name. getJsSubmit and the getSubmit
 * overloads render a call to the JavaScript function JS_FCT_NAME on document.FORM_NAME, passing
 * the four values in a fixed order. The static getForm, getJSAction and getFormAndJS methods hand
 * the same parameter-name array, form name, DOIT, ACTION and target to WebAction, which produces
 * the form and script those rendered calls rely on.
 */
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
 * The WebAction Edit Category.
 */

public class EditCategoryWA extends WebAction
{
  /**
   * Name of the HTML form; the rendered calls reference it as
   * document.editcategory_webaction_form, so it must match the name handed to WebAction.getForm
   * below.
   */
  public static final String FORM_NAME = "editcategory_webaction_form";
  /**
   * JavaScript function name used both in every rendered onclick call and when generating the
   * script through getJSAction; the two uses must stay equal.
   */
  public static final String JS_FCT_NAME = "editcategory_webaction";
  /**
   * DOIT and ACTION are public and not final, so reassigning either changes what every later
   * getForm call passes, across all instances.
   */
  public static String DOIT = "view_category";
  public static int ACTION = ResourceList.PAGE_OBJ_CATEGORY_ATTR;

  private static String ALT          = "Edit this Category";
  private static String ALT_MSG_ID   = "WEBACTION_ALT_INFO_EDITCATEGORY";
  private static String BUTTON_STRING= "null";
  /**
   * Target handed to getForm(ctx, bl); the three-argument getForm overload takes its target from
   * the caller instead.
   */
  private static String TARGET       = null;

  /**
   * Each parameter name serves three roles: the request key read by the request constructor, the
   * _expMap key for an Exp override, and an entry in the name arrays given to getForm and
   * getJSAction, whose order matches the argument order of the rendered call.
   */
  private static final String CTR_ID_PARAM_NAME = "ctr_id";  
  private static final String CATEGORY_ID_PARAM_NAME = "category_id";  
  private static final String VERSION_ID_PARAM_NAME = "version_id";  
  private static final String ACTIVE_TAB_PARAM_NAME = "active_tab";  

  /**
   * Plain int values, rendered whenever no Exp override is stored under the matching parameter
   * name.
   */
  private int _ctrId;
  private int _categoryId;
  private int _versionId;
  private int _activeTab;


  /**
   * _ctx is assigned before setIcon and setAlt because both calls read it to look up the edit
   * image and the localized message for ALT_MSG_ID; a null ctx makes this constructor throw
   * NullPointerException.
   */
  public EditCategoryWA(AustinContext ctx,
                        int ctrId,
                        int categoryId,
                        int versionId,
                        int activeTab)
  {
    _ctrId = ctrId;
    _categoryId = categoryId;
    _versionId = versionId;
    _activeTab = activeTab;
    _ctx = ctx;
    this.setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON));
    this.setAlt(_ctx.getMessage(ResourceList.getId(ALT_MSG_ID)).toString());
  }

  /**
   * Reads the four values from request parameters: the three ids through the matching Checks
   * helpers, and active_tab through StringUtils.checkInt with -1 as the default.
   */
  public EditCategoryWA(AustinContext ctx, HttpServletRequest request)
  {
    _ctrId = Checks.checkCategoryTreeId(request.getParameter(CTR_ID_PARAM_NAME));
    _categoryId = Checks.checkCategoryId(request.getParameter(CATEGORY_ID_PARAM_NAME));
    _versionId = Checks.checkVersionId(request.getParameter(VERSION_ID_PARAM_NAME));
    _activeTab = StringUtils.checkInt(request.getParameter(ACTIVE_TAB_PARAM_NAME),-1);
    _ctx = ctx;
    this.setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON));
    this.setAlt(_ctx.getMessage(ResourceList.getId(ALT_MSG_ID)).toString());
  }

  public int getCtrId()
  {
    return _ctrId;
  }

  public void setCtrId(int ctrId)
  {
    _ctrId = ctrId;
  }

  /**
   * Stores an Exp under ctr_id; while that entry exists, the rendered calls use its toString()
   * instead of _ctrId. setCtrId(int) does not remove it, so the Exp wins whatever order the two
   * setters run in.
   */
  public void setCtrId(Exp ctrId)
  {
    _expMap.put(CTR_ID_PARAM_NAME,ctrId);
  }

  public int getCategoryId()
  {
    return _categoryId;
  }

  public void setCategoryId(int categoryId)
  {
    _categoryId = categoryId;
  }

  /**
   * Same override rule as setCtrId(Exp), keyed by category_id; setCategoryId(int) leaves a stored
   * Exp in place.
   */
  public void setCategoryId(Exp categoryId)
  {
    _expMap.put(CATEGORY_ID_PARAM_NAME,categoryId);
  }

  public int getVersionId()
  {
    return _versionId;
  }

  public void setVersionId(int versionId)
  {
    _versionId = versionId;
  }

  /**
   * Same override rule, keyed by version_id.
   */
  public void setVersionId(Exp versionId)
  {
    _expMap.put(VERSION_ID_PARAM_NAME,versionId);
  }

  public int getActiveTab()
  {
    return _activeTab;
  }

  public void setActiveTab(int activeTab)
  {
    _activeTab = activeTab;
  }

  /**
   * Same override rule, keyed by active_tab.
   */
  public void setActiveTab(Exp activeTab)
  {
    _expMap.put(ACTIVE_TAB_PARAM_NAME,activeTab);
  }

  /**
   * Returns only the JavaScript statement, with no HTML attributes around it. With a confirm text
   * set, the statement first shows a confirm dialog and returns false if the user declines.
   * Example with ctr 5, category 12, version 3, tab -1, no confirm and no Exp entries, assuming
   * escapeForJS leaves digits unchanged: return
   * editcategory_webaction(document.editcategory_webaction_form,5,12,3,-1);
   */
  public String getJsSubmit()
  {
    return new StringBuffer().append(
  (getConfirm() != null ? new StringBuffer().append("if(!confirm('").append(getConfirm()).append("'))return false;").toString() : "")).append(
"return ").append(JS_FCT_NAME).append("(document.").append(FORM_NAME).append(",").append(
(_expMap.get(CTR_ID_PARAM_NAME) == null ? "" : "")).append(
StringUtils.escapeForJS(_expMap.get(CTR_ID_PARAM_NAME) == null ? new StringBuffer().append("").append(_ctrId).toString() : _expMap.get(CTR_ID_PARAM_NAME).toString())).append(
(_expMap.get(CTR_ID_PARAM_NAME) == null ? "" : "")).append(",").append(
(_expMap.get(CATEGORY_ID_PARAM_NAME) == null ? "" : "")).append(
StringUtils.escapeForJS(_expMap.get(CATEGORY_ID_PARAM_NAME) == null ? new StringBuffer().append("").append(_categoryId).toString() : _expMap.get(CATEGORY_ID_PARAM_NAME).toString())).append(
(_expMap.get(CATEGORY_ID_PARAM_NAME) == null ? "" : "")).append(",").append(
(_expMap.get(VERSION_ID_PARAM_NAME) == null ? "" : "")).append(
StringUtils.escapeForJS(_expMap.get(VERSION_ID_PARAM_NAME) == null ? new StringBuffer().append("").append(_versionId).toString() : _expMap.get(VERSION_ID_PARAM_NAME).toString())).append(
(_expMap.get(VERSION_ID_PARAM_NAME) == null ? "" : "")).append(",").append(
(_expMap.get(ACTIVE_TAB_PARAM_NAME) == null ? "" : "")).append(
StringUtils.escapeForJS(_expMap.get(ACTIVE_TAB_PARAM_NAME) == null ? new StringBuffer().append("").append(_activeTab).toString() : _expMap.get(ACTIVE_TAB_PARAM_NAME).toString())).append(
(_expMap.get(ACTIVE_TAB_PARAM_NAME) == null ? "" : "")).append(");").toString();
  }


  /**
   * Passes the inherited _imageMap, _alt and _btnStr plus a built attribute string to
   * UtilBean.getSubmitButtonJS. The string adds tabindex only when _tabIdx is not 32768, wraps any
   * context-menu value in single quotes inside oncontextmenu, and puts the same call as
   * getJsSubmit in a double-quoted onclick.
   */
  public String getSubmit(boolean bButton)
  {
    return UtilBean.getSubmitButtonJS(_ctx,
                                      _imageMap,
                                      _alt,
                                      new StringBuffer().append(
(_tabIdx != 32768 ? new StringBuffer().append("tabindex=").append(_tabIdx).append(" ").toString() : "")).append(
" oncontextmenu=\"").append(
(getContextMenu() != null ? new StringBuffer().append("'").append(getContextMenu()).append("'").toString() : "")).append(
"\" onclick=\"").append(
(getConfirm() != null ? new StringBuffer().append("if(!confirm('").append(getConfirm()).append("'))return false;").toString() : "")).append(
"return ").append(JS_FCT_NAME).append("(document.").append(FORM_NAME).append(",").append(
(_expMap.get(CTR_ID_PARAM_NAME) == null ? "" : "")).append(
StringUtils.escapeForJS(_expMap.get(CTR_ID_PARAM_NAME) == null ? new StringBuffer().append("").append(_ctrId).toString() : _expMap.get(CTR_ID_PARAM_NAME).toString())).append(
(_expMap.get(CTR_ID_PARAM_NAME) == null ? "" : "")).append(",").append(
(_expMap.get(CATEGORY_ID_PARAM_NAME) == null ? "" : "")).append(
StringUtils.escapeForJS(_expMap.get(CATEGORY_ID_PARAM_NAME) == null ? new StringBuffer().append("").append(_categoryId).toString() : _expMap.get(CATEGORY_ID_PARAM_NAME).toString())).append(
(_expMap.get(CATEGORY_ID_PARAM_NAME) == null ? "" : "")).append(",").append(
(_expMap.get(VERSION_ID_PARAM_NAME) == null ? "" : "")).append(
StringUtils.escapeForJS(_expMap.get(VERSION_ID_PARAM_NAME) == null ? new StringBuffer().append("").append(_versionId).toString() : _expMap.get(VERSION_ID_PARAM_NAME).toString())).append(
(_expMap.get(VERSION_ID_PARAM_NAME) == null ? "" : "")).append(",").append(
(_expMap.get(ACTIVE_TAB_PARAM_NAME) == null ? "" : "")).append(
StringUtils.escapeForJS(_expMap.get(ACTIVE_TAB_PARAM_NAME) == null ? new StringBuffer().append("").append(_activeTab).toString() : _expMap.get(ACTIVE_TAB_PARAM_NAME).toString())).append(
(_expMap.get(ACTIVE_TAB_PARAM_NAME) == null ? "" : "")).append(");\"").toString(),
                                      bButton,
                                      _btnStr);
  }


  /**
   * Identical to getSubmit(boolean) except that the caller's image map replaces the inherited
   * _imageMap.
   */
  public String getSubmit(MessageBundle.ImageMapLink imgMap, boolean bButton)
  {
    return UtilBean.getSubmitButtonJS(_ctx,
                                      imgMap,
                                      _alt,
                                      new StringBuffer().append(
(_tabIdx != 32768 ? new StringBuffer().append("tabindex=").append(_tabIdx).append(" ").toString() : "")).append(
" oncontextmenu=\"").append(
(getContextMenu() != null ? new StringBuffer().append("'").append(getContextMenu()).append("'").toString() : "")).append(
"\" onclick=\"").append(
(getConfirm() != null ? new StringBuffer().append("if(!confirm('").append(getConfirm()).append("'))return false;").toString() : "")).append(
"return ").append(JS_FCT_NAME).append("(document.").append(FORM_NAME).append(",").append(
(_expMap.get(CTR_ID_PARAM_NAME) == null ? "" : "")).append(
StringUtils.escapeForJS(_expMap.get(CTR_ID_PARAM_NAME) == null ? new StringBuffer().append("").append(_ctrId).toString() : _expMap.get(CTR_ID_PARAM_NAME).toString())).append(
(_expMap.get(CTR_ID_PARAM_NAME) == null ? "" : "")).append(",").append(
(_expMap.get(CATEGORY_ID_PARAM_NAME) == null ? "" : "")).append(
StringUtils.escapeForJS(_expMap.get(CATEGORY_ID_PARAM_NAME) == null ? new StringBuffer().append("").append(_categoryId).toString() : _expMap.get(CATEGORY_ID_PARAM_NAME).toString())).append(
(_expMap.get(CATEGORY_ID_PARAM_NAME) == null ? "" : "")).append(",").append(
(_expMap.get(VERSION_ID_PARAM_NAME) == null ? "" : "")).append(
StringUtils.escapeForJS(_expMap.get(VERSION_ID_PARAM_NAME) == null ? new StringBuffer().append("").append(_versionId).toString() : _expMap.get(VERSION_ID_PARAM_NAME).toString())).append(
(_expMap.get(VERSION_ID_PARAM_NAME) == null ? "" : "")).append(",").append(
(_expMap.get(ACTIVE_TAB_PARAM_NAME) == null ? "" : "")).append(
StringUtils.escapeForJS(_expMap.get(ACTIVE_TAB_PARAM_NAME) == null ? new StringBuffer().append("").append(_activeTab).toString() : _expMap.get(ACTIVE_TAB_PARAM_NAME).toString())).append(
(_expMap.get(ACTIVE_TAB_PARAM_NAME) == null ? "" : "")).append(");\"").toString(),
                                      bButton,
                                      _btnStr);
  }

  /**
   * Renders a text link instead of a button: an anchor with an empty href, carrying the same
   * tabindex, oncontextmenu and onclick content as getSubmit(boolean), with text placed between
   * the tags as given.
   */
  public String getSubmit(String text)
  {
    return new StringBuffer().append("<a href=''").append(
(_tabIdx != 32768 ? new StringBuffer().append("tabindex=").append(_tabIdx).append(" ").toString() : "")).append(
" oncontextmenu=\"").append(
(getContextMenu() != null ? new StringBuffer().append("'").append(getContextMenu()).append("'").toString() : "")).append(
"\" onclick=\"").append(
(getConfirm() != null ? new StringBuffer().append("if(!confirm('").append(getConfirm()).append("'))return false;").toString() : "")).append(
"return ").append(JS_FCT_NAME).append("(document.").append(FORM_NAME).append(",").append(
(_expMap.get(CTR_ID_PARAM_NAME) == null ? "" : "")).append(
StringUtils.escapeForJS(_expMap.get(CTR_ID_PARAM_NAME) == null ? new StringBuffer().append("").append(_ctrId).toString() : _expMap.get(CTR_ID_PARAM_NAME).toString())).append(
(_expMap.get(CTR_ID_PARAM_NAME) == null ? "" : "")).append(",").append(
(_expMap.get(CATEGORY_ID_PARAM_NAME) == null ? "" : "")).append(
StringUtils.escapeForJS(_expMap.get(CATEGORY_ID_PARAM_NAME) == null ? new StringBuffer().append("").append(_categoryId).toString() : _expMap.get(CATEGORY_ID_PARAM_NAME).toString())).append(
(_expMap.get(CATEGORY_ID_PARAM_NAME) == null ? "" : "")).append(",").append(
(_expMap.get(VERSION_ID_PARAM_NAME) == null ? "" : "")).append(
StringUtils.escapeForJS(_expMap.get(VERSION_ID_PARAM_NAME) == null ? new StringBuffer().append("").append(_versionId).toString() : _expMap.get(VERSION_ID_PARAM_NAME).toString())).append(
(_expMap.get(VERSION_ID_PARAM_NAME) == null ? "" : "")).append(",").append(
(_expMap.get(ACTIVE_TAB_PARAM_NAME) == null ? "" : "")).append(
StringUtils.escapeForJS(_expMap.get(ACTIVE_TAB_PARAM_NAME) == null ? new StringBuffer().append("").append(_activeTab).toString() : _expMap.get(ACTIVE_TAB_PARAM_NAME).toString())).append(
(_expMap.get(ACTIVE_TAB_PARAM_NAME) == null ? "" : "")).append(");\">").append(
text).append("</a>").toString();
  }

  /*
   * STATIC METHODS FOR GETTING THE FORM AND JAVA SCRIPT
   */

  public static String getForm(AustinContext ctx, BackLink bl)
  {
    // Uses the class default TARGET; the name array order here must match the argument order in
    // the rendered calls.
    return WebAction.getForm(ctx,
                             new String[]{CTR_ID_PARAM_NAME,CATEGORY_ID_PARAM_NAME,VERSION_ID_PARAM_NAME,ACTIVE_TAB_PARAM_NAME},
                             FORM_NAME,
                             DOIT,
                             ACTION,
                             TARGET,
                             bl);
  }

  public static String getForm(AustinContext ctx, BackLink bl, String target)
  {
    // Same form as getForm(ctx, bl), but with the caller's target in place of TARGET.
    return WebAction.getForm(ctx,
                             new String[]{CTR_ID_PARAM_NAME,CATEGORY_ID_PARAM_NAME,VERSION_ID_PARAM_NAME,ACTIVE_TAB_PARAM_NAME},
                             FORM_NAME,
                             DOIT,
                             ACTION,
                             target,
                             bl);
  }

  public static String getJSAction()
  {
    // Generates the script for JS_FCT_NAME from the same four parameter names.
    return WebAction.getJSAction(new String[]{CTR_ID_PARAM_NAME,CATEGORY_ID_PARAM_NAME,VERSION_ID_PARAM_NAME,ACTIVE_TAB_PARAM_NAME},JS_FCT_NAME);
  }

  public static String getJSAction(boolean setUpBackLink)
  {
    return WebAction.getJSAction(new String[]{CTR_ID_PARAM_NAME,CATEGORY_ID_PARAM_NAME,VERSION_ID_PARAM_NAME,ACTIVE_TAB_PARAM_NAME},JS_FCT_NAME,setUpBackLink);
  }

  public static String getFormAndJS(AustinContext ctx, BackLink bl)
  {
    // getJSAction with an array and a name resolves to the inherited WebAction overload, because
    // this class declares only the no-argument and boolean versions; the form part always uses
    // TARGET.
    return new StringBuffer().append(getForm(ctx,bl)).append(getJSAction(new String[]{CTR_ID_PARAM_NAME,CATEGORY_ID_PARAM_NAME,VERSION_ID_PARAM_NAME,ACTIVE_TAB_PARAM_NAME},JS_FCT_NAME)).toString();
  }

  public static String getFormAndJS(AustinContext ctx, BackLink bl, String jsSubmitFunction)
  {
    // Passes jsSubmitFunction on to the inherited getJSAction overload together with the parameter
    // names.
    return new StringBuffer().append(getForm(ctx,bl)).append(getJSAction(new String[]{CTR_ID_PARAM_NAME,CATEGORY_ID_PARAM_NAME,VERSION_ID_PARAM_NAME,ACTIVE_TAB_PARAM_NAME},JS_FCT_NAME,jsSubmitFunction)).toString();
  }

  public static String getFormAndJS(AustinContext ctx, BackLink bl, boolean setUpBackLink)
  {
    // Passes setUpBackLink on to the inherited getJSAction overload; the form again uses TARGET.
    return new StringBuffer().append(getForm(ctx,bl)).append(getJSAction(new String[]{CTR_ID_PARAM_NAME,CATEGORY_ID_PARAM_NAME,VERSION_ID_PARAM_NAME,ACTIVE_TAB_PARAM_NAME},JS_FCT_NAME,setUpBackLink)).toString();
  }

}
