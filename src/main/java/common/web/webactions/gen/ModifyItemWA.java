/*
 * Describes one "modify item" web action and renders the browser code that submits it. Five
 * integer values (catalog, item, version, ctr, active tab) come either from constructor arguments
 * or from request parameters. Any of them can be replaced in the output by an Exp stored in the
 * inherited _expMap under that value's request name. The instance methods emit a call to the
 * modifyitem_webaction function, passing the form reference and the five values, either as a bare
 * script or as the onclick handler of a button or anchor. The static methods give WebAction the
 * same form name, function name and parameter names, so it can build the form and script that the
 * call refers to.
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

public class ModifyItemWA extends WebAction {

    public static final String FORM_NAME = "modifyitem_webaction_form";
    public static final String JS_FCT_NAME = "modifyitem_webaction";
    /**
     * Both getForm overloads pass DOIT and ACTION to WebAction.getForm. They are public and not
     * final, so reassigning either one changes every form built after that.
     */
    public static String DOIT = "modify_item";
    public static int ACTION = ResourceList.PAGE_OBJ_CAT_ADD_MOD_ITEM;
    private static String ALT = "";
    private static String BUTTON_STRING = "null";
    /**
     * The getForm and getFormAndJS overloads without a target argument pass this null target. The
     * three-argument getForm passes its own target instead.
     */
    private static String TARGET = null;
  

  /**
   * These names serve as request parameter keys in the request constructor and as _expMap keys in
   * the Exp setters. The static methods repeat the same strings as literals, so a rename has to be
   * made in both places.
   */
  private static final String CATALOG_ID_PARAM_NAME = "catalog_id";
  private static final String ITEM_ID_PARAM_NAME = "item_id";
  private static final String VERSION_ID_PARAM_NAME = "version_id";
  private static final String CTR_ID_PARAM_NAME = "ctr_id";
    private static final String ACTIVE_TAB_PARAM_NAME = "active_tab";
  
  private int _catalogId;
  private int _itemId;
  private int _versionId;
  private int _ctrId;
  private int _activeTab;

  public ModifyItemWA(AustinContext ctx, int catalogId, int itemId, int versionId, int ctrId, int activeTab)
  {
    _catalogId = catalogId;
    _itemId = itemId;
    _versionId = versionId;
    _ctrId = ctrId;
    _activeTab = activeTab;
    // _ctx has to be assigned before the next line, because the icon is looked up through it.
    _ctx = ctx;
    setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON));
    // The alt text is copied from the icon, so it follows whatever the edit-button image resource
    // defines.
    setAlt(getIcon().getAlt());
  }

  public ModifyItemWA(AustinContext ctx, HttpServletRequest request)
  {
    // The four ids are each parsed by their own Checks helper, one helper per kind of id.
    _catalogId = Checks.checkCatalogId(request.getParameter(CATALOG_ID_PARAM_NAME));
    _itemId = Checks.checkItemId(request.getParameter(ITEM_ID_PARAM_NAME));
    _versionId = Checks.checkVersionId(request.getParameter(VERSION_ID_PARAM_NAME));
    _ctrId = Checks.checkCategoryTreeId(request.getParameter(CTR_ID_PARAM_NAME));
      // The active tab is not validated by Checks. It is parsed with StringUtils.checkInt, and -1
      // is given as the default.
      _activeTab = StringUtils.checkInt(request.getParameter(ACTIVE_TAB_PARAM_NAME), -1);
    _ctx = ctx;
    setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON));
    setAlt(getIcon().getAlt());
  }

  public int getCatalogId() {
    return _catalogId;
  }

  public void setCatalogId(int catalogId) {
    _catalogId = catalogId;
  }

  /**
   * This setter leaves _catalogId unchanged, so getCatalogId still returns the int. The rendered
   * call, however, prints the Exp's toString in its place. For example, setCatalogId(4) followed
   * by setCatalogId(exp) renders exp, while the getter returns 4. The other Exp setters work the
   * same way.
   */
  public void setCatalogId(Exp catalogId) {
    _expMap.put(CATALOG_ID_PARAM_NAME, catalogId);
  }

  public int getItemId() {
    return _itemId;
  }

  public void setItemId(int itemId) {
    _itemId = itemId;
  }

  public void setItemId(Exp itemId) {
    _expMap.put(ITEM_ID_PARAM_NAME, itemId);
  }

  public int getVersionId() {
    return _versionId;
  }

  public void setVersionId(int versionId) {
    _versionId = versionId;
  }

  public void setVersionId(Exp versionId) {
    _expMap.put(VERSION_ID_PARAM_NAME, versionId);
  }

  public int getCtrId() {
    return _ctrId;
  }

  public void setCtrId(int ctrId) {
    _ctrId = ctrId;
  }

  public void setCtrId(Exp ctrId) {
    _expMap.put(CTR_ID_PARAM_NAME, ctrId);
  }

    public int getActiveTab() {
    return _activeTab;
  }

  public void setActiveTab(int activeTab) {
    _activeTab = activeTab;
  }

  public void setActiveTab(Exp activeTab) {
    _expMap.put(ACTIVE_TAB_PARAM_NAME, activeTab);
  }

  public String getJsSubmit() {
    // Each argument is the Exp text if one is stored, otherwise the int field, and each is passed
    // through escapeForJS. For example, with values 3, 7, 1, 2, -1, no Exp and no confirm text,
    // the result is "return modifyitem_webaction(document.modifyitem_webaction_form,3,7,1,2,-1);".
    // If confirm text is set, it is prefixed with a confirm() guard, so cancelling the dialog
    // returns false before the call is made.
    return "" +
      (getConfirm()!= null ? "if(!confirm('" + getConfirm() + "'))return false;" : "") +
      "return " + JS_FCT_NAME + "(document." + FORM_NAME + "," +
      ((_expMap.get(CATALOG_ID_PARAM_NAME) == null) ? "" : "") + StringUtils.escapeForJS(_expMap.get(CATALOG_ID_PARAM_NAME) == null ? _catalogId + "" : _expMap.get(CATALOG_ID_PARAM_NAME).toString()) + ((_expMap.get(CATALOG_ID_PARAM_NAME) == null) ? "" : "") + "," + 
      ((_expMap.get(ITEM_ID_PARAM_NAME) == null) ? "" : "") + StringUtils.escapeForJS(_expMap.get(ITEM_ID_PARAM_NAME) == null ? _itemId + "" : _expMap.get(ITEM_ID_PARAM_NAME).toString()) + ((_expMap.get(ITEM_ID_PARAM_NAME) == null) ? "" : "") + "," + 
      ((_expMap.get(VERSION_ID_PARAM_NAME) == null) ? "" : "") + StringUtils.escapeForJS(_expMap.get(VERSION_ID_PARAM_NAME) == null ? _versionId + "" : _expMap.get(VERSION_ID_PARAM_NAME).toString()) + ((_expMap.get(VERSION_ID_PARAM_NAME) == null) ? "" : "") + "," + 
      ((_expMap.get(CTR_ID_PARAM_NAME) == null) ? "" : "") + StringUtils.escapeForJS(_expMap.get(CTR_ID_PARAM_NAME) == null ? _ctrId + "" : _expMap.get(CTR_ID_PARAM_NAME).toString()) + ((_expMap.get(CTR_ID_PARAM_NAME) == null) ? "" : "") + "," + 
        ((_expMap.get(ACTIVE_TAB_PARAM_NAME) == null) ? "" : "") + StringUtils.escapeForJS(_expMap.get(ACTIVE_TAB_PARAM_NAME) == null ? _activeTab + "" : _expMap.get(ACTIVE_TAB_PARAM_NAME).toString()) + ((_expMap.get(ACTIVE_TAB_PARAM_NAME) == null) ? "" : "") + ");";
      
  }

  public String getSubmit(boolean bButton) {
    // The tabindex attribute is emitted only when _tabIdx differs from 32768. The oncontextmenu
    // attribute is always written, but it stays empty unless getContextMenu() returns text, which
    // is then wrapped in single quotes. The generated call sits inside the double-quoted onclick
    // attribute. The inherited _imageMap, _alt and _btnStr, together with bButton, are passed to
    // UtilBean.getSubmitButtonJS to build the markup.
    return UtilBean.getSubmitButtonJS(_ctx, _imageMap, _alt,
      (_tabIdx != 32768 ? "tabindex=" + _tabIdx + " ":"") + 
      " oncontextmenu=\"" + ((getContextMenu() != null)?"'" + getContextMenu() + "'":"") + "\" " +
      "onclick=\"" +
      (getConfirm()!= null ? "if(!confirm('" + getConfirm() + "'))return false;" : "") +
      "return " + JS_FCT_NAME + "(document." + FORM_NAME + "," +
      ((_expMap.get(CATALOG_ID_PARAM_NAME) == null) ? "" : "") + StringUtils.escapeForJS(_expMap.get(CATALOG_ID_PARAM_NAME) == null ? _catalogId + "" : _expMap.get(CATALOG_ID_PARAM_NAME).toString()) + ((_expMap.get(CATALOG_ID_PARAM_NAME) == null) ? "" : "") + "," +
      ((_expMap.get(ITEM_ID_PARAM_NAME) == null) ? "" : "") + StringUtils.escapeForJS(_expMap.get(ITEM_ID_PARAM_NAME) == null ? _itemId + "" : _expMap.get(ITEM_ID_PARAM_NAME).toString()) + ((_expMap.get(ITEM_ID_PARAM_NAME) == null) ? "" : "") + "," +
      ((_expMap.get(VERSION_ID_PARAM_NAME) == null) ? "" : "") + StringUtils.escapeForJS(_expMap.get(VERSION_ID_PARAM_NAME) == null ? _versionId + "" : _expMap.get(VERSION_ID_PARAM_NAME).toString()) + ((_expMap.get(VERSION_ID_PARAM_NAME) == null) ? "" : "") + "," +
      ((_expMap.get(CTR_ID_PARAM_NAME) == null) ? "" : "") + StringUtils.escapeForJS(_expMap.get(CTR_ID_PARAM_NAME) == null ? _ctrId + "" : _expMap.get(CTR_ID_PARAM_NAME).toString()) + ((_expMap.get(CTR_ID_PARAM_NAME) == null) ? "" : "") + "," +
        ((_expMap.get(ACTIVE_TAB_PARAM_NAME) == null) ? "" : "") + StringUtils.escapeForJS(_expMap.get(ACTIVE_TAB_PARAM_NAME) == null ? _activeTab + "" : _expMap.get(ACTIVE_TAB_PARAM_NAME).toString()) + ((_expMap.get(ACTIVE_TAB_PARAM_NAME) == null) ? "" : "") + ")" +
      ";\"",
      bButton, _btnStr);
  }

  public String getSubmit(MessageBundle.ImageMapLink imgMap, boolean bButton) {
    // This overload is identical to getSubmit(boolean), except that the caller's image map
    // replaces the inherited _imageMap.
    return UtilBean.getSubmitButtonJS(_ctx, imgMap, _alt,
      (_tabIdx != 32768 ? "tabindex=" + _tabIdx + " ":"") + 
      " oncontextmenu=\"" + ((getContextMenu() != null)?"'" + getContextMenu() + "'":"") + "\" " +
      "onclick=\"" +
      (getConfirm()!= null ? "if(!confirm('" + getConfirm() + "'))return false;" : "") +
      "return " + JS_FCT_NAME + "(document." + FORM_NAME + "," +
      ((_expMap.get(CATALOG_ID_PARAM_NAME) == null) ? "" : "") + StringUtils.escapeForJS(_expMap.get(CATALOG_ID_PARAM_NAME) == null ? _catalogId + "" : _expMap.get(CATALOG_ID_PARAM_NAME).toString()) + ((_expMap.get(CATALOG_ID_PARAM_NAME) == null) ? "" : "") + "," + 
      ((_expMap.get(ITEM_ID_PARAM_NAME) == null) ? "" : "") + StringUtils.escapeForJS(_expMap.get(ITEM_ID_PARAM_NAME) == null ? _itemId + "" : _expMap.get(ITEM_ID_PARAM_NAME).toString()) + ((_expMap.get(ITEM_ID_PARAM_NAME) == null) ? "" : "") + "," + 
      ((_expMap.get(VERSION_ID_PARAM_NAME) == null) ? "" : "") + StringUtils.escapeForJS(_expMap.get(VERSION_ID_PARAM_NAME) == null ? _versionId + "" : _expMap.get(VERSION_ID_PARAM_NAME).toString()) + ((_expMap.get(VERSION_ID_PARAM_NAME) == null) ? "" : "") + "," + 
      ((_expMap.get(CTR_ID_PARAM_NAME) == null) ? "" : "") + StringUtils.escapeForJS(_expMap.get(CTR_ID_PARAM_NAME) == null ? _ctrId + "" : _expMap.get(CTR_ID_PARAM_NAME).toString()) + ((_expMap.get(CTR_ID_PARAM_NAME) == null) ? "" : "") + "," + 
        ((_expMap.get(ACTIVE_TAB_PARAM_NAME) == null) ? "" : "") + StringUtils.escapeForJS(_expMap.get(ACTIVE_TAB_PARAM_NAME) == null ? _activeTab + "" : _expMap.get(ACTIVE_TAB_PARAM_NAME).toString()) + ((_expMap.get(ACTIVE_TAB_PARAM_NAME) == null) ? "" : "") + ")" +
      ";\"",
      bButton, _btnStr);
  }

  public String getSubmit(String text)
  {
    // This builds an anchor instead of a button. It uses the same tabindex, context-menu, confirm
    // and call logic as getSubmit(boolean), and the given text is appended as the link body
    // unchanged.
    return "<a href=''" +
      (_tabIdx != 32768 ? "tabindex=" + _tabIdx + " ":"") +
      " oncontextmenu=\"" + ((getContextMenu() != null)?"'" + getContextMenu() + "'":"") + "\" " +
      "onclick=\"" +
      (getConfirm()!= null ? "if(!confirm('" + getConfirm() + "'))return false;" : "") +
      "return " + JS_FCT_NAME + "(document." + FORM_NAME + "," +
      ((_expMap.get(CATALOG_ID_PARAM_NAME) == null) ? "" : "") + StringUtils.escapeForJS(_expMap.get(CATALOG_ID_PARAM_NAME) == null ? _catalogId + "" : _expMap.get(CATALOG_ID_PARAM_NAME).toString()) + ((_expMap.get(CATALOG_ID_PARAM_NAME) == null) ? "" : "") + "," + 
      ((_expMap.get(ITEM_ID_PARAM_NAME) == null) ? "" : "") + StringUtils.escapeForJS(_expMap.get(ITEM_ID_PARAM_NAME) == null ? _itemId + "" : _expMap.get(ITEM_ID_PARAM_NAME).toString()) + ((_expMap.get(ITEM_ID_PARAM_NAME) == null) ? "" : "") + "," + 
      ((_expMap.get(VERSION_ID_PARAM_NAME) == null) ? "" : "") + StringUtils.escapeForJS(_expMap.get(VERSION_ID_PARAM_NAME) == null ? _versionId + "" : _expMap.get(VERSION_ID_PARAM_NAME).toString()) + ((_expMap.get(VERSION_ID_PARAM_NAME) == null) ? "" : "") + "," + 
      ((_expMap.get(CTR_ID_PARAM_NAME) == null) ? "" : "") + StringUtils.escapeForJS(_expMap.get(CTR_ID_PARAM_NAME) == null ? _ctrId + "" : _expMap.get(CTR_ID_PARAM_NAME).toString()) + ((_expMap.get(CTR_ID_PARAM_NAME) == null) ? "" : "") + "," +
        ((_expMap.get(ACTIVE_TAB_PARAM_NAME) == null) ? "" : "") + StringUtils.escapeForJS(_expMap.get(ACTIVE_TAB_PARAM_NAME) == null ? _activeTab + "" : _expMap.get(ACTIVE_TAB_PARAM_NAME).toString()) + ((_expMap.get(ACTIVE_TAB_PARAM_NAME) == null) ? "" : "") + ")" +
      ";\">" + text + "</a>";
  }

  /**
   * 
   * @param ctx
   * @param bl
   * @return  the <form> tag
   */
  public static String getForm(AustinContext ctx, BackLink bl)
  {
    // The name list has the same order as the five arguments written by getJsSubmit and the
    // getSubmit methods. If a parameter is added or reordered, every list and every argument
    // sequence here must change together.
    return WebAction.getForm(ctx, new String [] {"catalog_id","item_id","version_id","ctr_id","active_tab"}, FORM_NAME, DOIT, ACTION, TARGET, bl );
  }

  public static String getForm(AustinContext ctx, BackLink bl, String target)
  {
    // This overload is the same as the two-argument getForm, except that the caller's target
    // replaces the null TARGET.
    return WebAction.getForm(ctx, new String [] {"catalog_id","item_id","version_id","ctr_id","active_tab"}, FORM_NAME, DOIT, ACTION, target, bl );
  }

  /**
   * Builds the JS function that submits this action's form.
   * @return the JS function code
   */
  public static String getJSAction() {
    // The same name list is paired with JS_FCT_NAME, the function name used in the generated
    // onclick call.
    return WebAction.getJSAction(new String [] {"catalog_id","item_id","version_id","ctr_id","active_tab"}, JS_FCT_NAME );
  }

  public static String getJSAction(boolean setUpBackLink) {
    // setUpBackLink is forwarded unchanged to WebAction.getJSAction.
    return WebAction.getJSAction(new String [] {"catalog_id","item_id","version_id","ctr_id","active_tab"}, JS_FCT_NAME, setUpBackLink );
  }

  public static String getFormAndJS(AustinContext ctx, BackLink bl) {
    // Returns the form markup from the two-argument getForm, followed by the script from the
    // inherited static getJSAction, both built with the shared name list.
    return getForm(ctx, bl) + getJSAction(new String [] {"catalog_id","item_id","version_id","ctr_id","active_tab"}, JS_FCT_NAME );
  }  

  public static String getFormAndJS(AustinContext ctx, BackLink bl, String jsSubmitFunction) {
    // jsSubmitFunction is passed as the third argument of the inherited getJSAction. The form part
    // is the same as in the two-argument overload.
    return getForm(ctx, bl) + getJSAction(new String [] {"catalog_id","item_id","version_id","ctr_id","active_tab"}, JS_FCT_NAME, jsSubmitFunction );
  }

  public static String getFormAndJS(AustinContext ctx, BackLink bl, boolean setUpBackLink) {
    // Returns the form with the null target plus the script built with the given setUpBackLink
    // flag, which matches getForm(ctx, bl) followed by getJSAction(setUpBackLink).
    return getForm(ctx, bl) + getJSAction(new String [] {"catalog_id","item_id","version_id","ctr_id","active_tab"}, JS_FCT_NAME, setUpBackLink );
  }
}
