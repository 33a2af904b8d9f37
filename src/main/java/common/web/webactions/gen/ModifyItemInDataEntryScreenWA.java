/*
 * Builds the HTML and JavaScript that let a page send a modify-item request carrying six integer
 * values (catalog, item, version, ctr, active tab and cat ids) through a named form. An instance
 * is filled either from explicit values or from the same six parameters of an incoming request. It
 * then renders a script, button or link whose click calls the generated JavaScript function with
 * those values. The static getForm, getJSAction and getFormAndJS methods emit that form and
 * function, which the rendered calls refer to by name. Any value can instead be given as an Exp in
 * the inherited _expMap, which then takes priority over the int field.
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
 * One instance describes one clickable action for one item, and its values are fixed when the
 * markup is rendered.
 */
public class ModifyItemInDataEntryScreenWA
 extends WebAction {


   /**
    * The form name and the JavaScript function name are pasted into every rendered onclick, so
    * changing either breaks calls to forms and functions already emitted under the old name.
    */
   public static final String FORM_NAME="modifyitemindataentryscreen_webaction_form";
   public static final String JS_FCT_NAME="modifyitemindataentryscreen_webaction";
   /**
    * DOIT and ACTION are handed to WebAction.getForm, which puts them into the generated form
    * along with the parameter names.
    */
   public static String DOIT="modify_item_in_data_entry";
   public static int ACTION= ResourceList.PAGE_OBJ_ITEM_DATA_ENTRY;
   private static String  ALT="";
   private static String BUTTON_STRING="null";
   /**
    * A null target here is what getForm without a target argument passes on to WebAction.getForm.
    */
   private static String TARGET = null;

   /**
    * These names serve three purposes: they are the request parameter names read by the request
    * constructor, the field list of the form, and the keys looked up in _expMap.
    */
   private static final String CATALOG_ID_PARAM_NAME = "catalog_id";
   private static final String ITEM_ID_PARAM_NAME = "item_id";
   private static final String VERSION_ID_PARAM_NAME = "version_id";
   private static final String CTR_ID_PARAM_NAME = "ctr_id";
   private static final String ACTIVE_TAB_PARAM_NAME = "active_tab";
   private static final String CAT_ID_PARAM_NAME = "cat_id";

   /**
    * These ints hold the values rendered when no Exp is registered for the same key.
    */
   private int _catalogId;
   private int _itemId;
   private int _versionId;
   private int _ctrId;
   private int _activeTab;
   private int _catId;

   /**
    * The context must be stored before setIcon, since the edit-button image is fetched through it.
    * The alt text is then copied from that icon, so setIcon has to run first.
    */
   public ModifyItemInDataEntryScreenWA(AustinContext ctx,
                          int catalogId,
                          int itemId,
                          int versionId,
                          int ctrId,
                          int activeTab,
                          int catId) {
       _catalogId = catalogId;
       _itemId = itemId;
       _versionId = versionId;
       _ctrId = ctrId;
       _activeTab = activeTab;
       _catId = catId;
       _ctx = ctx;
       setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON));
       setAlt(getIcon().getAlt());
  }


   /**
    * Reads back the parameters that the generated form submits, so a handler can rebuild the same
    * action from the request.
    */
   public ModifyItemInDataEntryScreenWA(AustinContext ctx,
                          HttpServletRequest request) {
       // The four ids go through the Checks helpers. Their handling of missing or malformed input
       // is decided there, not here.
       _catalogId = Checks.checkCatalogId(request.getParameter(CATALOG_ID_PARAM_NAME));
       _itemId = Checks.checkItemId(request.getParameter(ITEM_ID_PARAM_NAME));
       _versionId = Checks.checkVersionId(request.getParameter(VERSION_ID_PARAM_NAME));
       _ctrId = Checks.checkCategoryTreeId(request.getParameter(CTR_ID_PARAM_NAME));
       // The active tab and cat id pass -1 as the fallback value to StringUtils.checkInt.
       _activeTab = StringUtils.checkInt(request.getParameter(ACTIVE_TAB_PARAM_NAME),(-1));
       _catId = StringUtils.checkInt(request.getParameter(CAT_ID_PARAM_NAME),(-1));
       _ctx = ctx;
       setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON));
       setAlt(getIcon().getAlt());
  }

  public int getCatalogId(){
    return _catalogId;
  }
  /**
   * The int setter only replaces the field. If an Exp was already registered under catalog_id,
   * that Exp still wins in every rendered call.
   */
  public void setCatalogId(int catalogId){
    _catalogId = catalogId;
  }

  /**
   * Registers an expression to render in place of the int. The map key has to match
   * CATALOG_ID_PARAM_NAME, because the render methods look it up under that constant.
   */
  public void setCatalogId(Exp catalogId){
    _expMap.put("catalog_id",catalogId);
  }

  public int getItemId(){
    return _itemId;
  }
  public void setItemId(int itemId){
    _itemId = itemId;
  }

  public void setItemId(Exp itemId){
    _expMap.put("item_id",itemId);
  }

  public int getVersionId(){
    return _versionId;
  }
  public void setVersionId(int versionId){
    _versionId = versionId;
  }

  public void setVersionId(Exp versionId){
    _expMap.put("version_id",versionId);
  }

  public int getCtrId(){
    return _ctrId;
  }
  public void setCtrId(int ctrId){
    _ctrId = ctrId;
  }

  public void setCtrId(Exp ctrId){
    _expMap.put("ctr_id",ctrId);
  }

  public int getActiveTab(){
    return _activeTab;
  }
  public void setActiveTab(int activeTab){
    _activeTab = activeTab;
  }

  public void setActiveTab(Exp activeTab){
    _expMap.put("active_tab",activeTab);
  }

  public int getCatId(){
    return _catId;
  }
  public void setCatId(int catId){
    _catId = catId;
  }

  public void setCatId(Exp catId){
    _expMap.put("cat_id",catId);
  }

   /**
    * Returns bare script text for use in an existing handler. When a confirm message is set, the
    * script is prefixed with a confirm test that returns false on cancel, so the form function
    * never runs.
    */
   public String getJsSubmit(){
       // Arguments follow the form reference in a fixed order: catalog, item, version, ctr, active
       // tab, cat. Each one is the registered Exp's toString if present, otherwise the int field,
       // and each is run through StringUtils.escapeForJS. For example, ids 5, 7, 1, 3, -1, -1 with
       // no Exps give the argument list 5,7,1,3,-1,-1. That order must stay in step with the name
       // arrays passed to the static methods.
       return (getConfirm() != null ? "if(!confirm('"+getConfirm()+"'))return false;" : "")
      +"return " + JS_FCT_NAME+"(document."+FORM_NAME+","+
    (_expMap.get(CATALOG_ID_PARAM_NAME) == null ? "" : "")+StringUtils.escapeForJS(_expMap.get(CATALOG_ID_PARAM_NAME) == null ? (_catalogId+"") : _expMap.get(CATALOG_ID_PARAM_NAME).toString())+(_expMap.get(CATALOG_ID_PARAM_NAME) == null ? "" : "")+","+(_expMap.get(ITEM_ID_PARAM_NAME) == null ? "" : "")+StringUtils.escapeForJS(_expMap.get(ITEM_ID_PARAM_NAME) == null ? (_itemId+"") : _expMap.get(ITEM_ID_PARAM_NAME).toString())+(_expMap.get(ITEM_ID_PARAM_NAME) == null ? "" : "")+","+(_expMap.get(VERSION_ID_PARAM_NAME) == null ? "" : "")+StringUtils.escapeForJS(_expMap.get(VERSION_ID_PARAM_NAME) == null ? (_versionId+"") : _expMap.get(VERSION_ID_PARAM_NAME).toString())+(_expMap.get(VERSION_ID_PARAM_NAME) == null ? "" : "")+","+(_expMap.get(CTR_ID_PARAM_NAME) == null ? "" : "")+StringUtils.escapeForJS(_expMap.get(CTR_ID_PARAM_NAME) == null ? (_ctrId+"") : _expMap.get(CTR_ID_PARAM_NAME).toString())+(_expMap.get(CTR_ID_PARAM_NAME) == null ? "" : "")+","+(_expMap.get(ACTIVE_TAB_PARAM_NAME) == null ? "" : "")+StringUtils.escapeForJS(_expMap.get(ACTIVE_TAB_PARAM_NAME) == null ? (_activeTab+"") : _expMap.get(ACTIVE_TAB_PARAM_NAME).toString())+(_expMap.get(ACTIVE_TAB_PARAM_NAME) == null ? "" : "")+","+(_expMap.get(CAT_ID_PARAM_NAME) == null ? "" : "")+StringUtils.escapeForJS(_expMap.get(CAT_ID_PARAM_NAME) == null ? (_catId+"") : _expMap.get(CAT_ID_PARAM_NAME).toString())+(_expMap.get(CAT_ID_PARAM_NAME) == null ? "" : "")+");"
        ;
   }

   /**
    * Delegates the button markup to UtilBean.getSubmitButtonJS, using the instance's stored image
    * map, alt text and button string.
    */
   public String getSubmit(boolean bButton){
        // Builds the extra attributes: a tabindex only when _tabIdx differs from 32768, an
        // oncontextmenu holding the quoted context menu or nothing, and an onclick holding the
        // same confirm-and-call script as getJsSubmit.
        return UtilBean.getSubmitButtonJS(_ctx,_imageMap,_alt,(_tabIdx!= 32768 ? "tabindex="+_tabIdx+" " : "")+" oncontextmenu=\""+(getContextMenu()!=null ? ("'"+getContextMenu()+"'") : "")+"\" " +"onclick=\""+(getConfirm()!= null ? "if(!confirm('"+getConfirm()+"'))return false;" : "")+"return "+JS_FCT_NAME+"(document."+FORM_NAME+","+(_expMap.get(CATALOG_ID_PARAM_NAME) == null ? "" : "")+StringUtils.escapeForJS(_expMap.get(CATALOG_ID_PARAM_NAME) == null ? (_catalogId+"") : _expMap.get(CATALOG_ID_PARAM_NAME).toString())+(_expMap.get(CATALOG_ID_PARAM_NAME) == null ? "" : "")+","+(_expMap.get(ITEM_ID_PARAM_NAME) == null ? "" : "")+StringUtils.escapeForJS(_expMap.get(ITEM_ID_PARAM_NAME) == null ? (_itemId+"") : _expMap.get(ITEM_ID_PARAM_NAME).toString())+(_expMap.get(ITEM_ID_PARAM_NAME) == null ? "" : "")+","+(_expMap.get(VERSION_ID_PARAM_NAME) == null ? "" : "")+StringUtils.escapeForJS(_expMap.get(VERSION_ID_PARAM_NAME) == null ? (_versionId+"") : _expMap.get(VERSION_ID_PARAM_NAME).toString())+(_expMap.get(VERSION_ID_PARAM_NAME) == null ? "" : "")+","+(_expMap.get(CTR_ID_PARAM_NAME) == null ? "" : "")+StringUtils.escapeForJS(_expMap.get(CTR_ID_PARAM_NAME) == null ? (_ctrId+"") : _expMap.get(CTR_ID_PARAM_NAME).toString())+(_expMap.get(CTR_ID_PARAM_NAME) == null ? "" : "")+","+(_expMap.get(ACTIVE_TAB_PARAM_NAME) == null ? "" : "")+StringUtils.escapeForJS(_expMap.get(ACTIVE_TAB_PARAM_NAME) == null ? (_activeTab+"") : _expMap.get(ACTIVE_TAB_PARAM_NAME).toString())+(_expMap.get(ACTIVE_TAB_PARAM_NAME) == null ? "" : "")+","+(_expMap.get(CAT_ID_PARAM_NAME) == null ? "" : "")+StringUtils.escapeForJS(_expMap.get(CAT_ID_PARAM_NAME) == null ? (_catId+"") : _expMap.get(CAT_ID_PARAM_NAME).toString())+(_expMap.get(CAT_ID_PARAM_NAME) == null ? "" : "")+");\""
        ,bButton,_btnStr);
   }

   /**
    * Same as the other button form, except the caller's image map replaces the stored _imageMap.
    */
   public String getSubmit( MessageBundle.ImageMapLink imgMap, boolean bButton){
        return UtilBean.getSubmitButtonJS(_ctx,imgMap,_alt,(_tabIdx!= 32768 ? "tabindex="+_tabIdx+" " : "")+" " +"oncontextmenu=\""+(getContextMenu()!=null ? ("'"+getContextMenu()+"'") : "")+"\" "+"onclick=\""+(getConfirm()!= null ? "if(!confirm('"+getConfirm()+"'))return false;" : "")+"return "+JS_FCT_NAME+"(document."+FORM_NAME+","+(_expMap.get(CATALOG_ID_PARAM_NAME) == null ? "" : "")+StringUtils.escapeForJS(_expMap.get(CATALOG_ID_PARAM_NAME) == null ? (_catalogId+"") : _expMap.get(CATALOG_ID_PARAM_NAME).toString())+(_expMap.get(CATALOG_ID_PARAM_NAME) == null ? "" : "")+","+(_expMap.get(ITEM_ID_PARAM_NAME) == null ? "" : "")+StringUtils.escapeForJS(_expMap.get(ITEM_ID_PARAM_NAME) == null ? (_itemId+"") : _expMap.get(ITEM_ID_PARAM_NAME).toString())+(_expMap.get(ITEM_ID_PARAM_NAME) == null ? "" : "")+","+(_expMap.get(VERSION_ID_PARAM_NAME) == null ? "" : "")+StringUtils.escapeForJS(_expMap.get(VERSION_ID_PARAM_NAME) == null ? (_versionId+"") : _expMap.get(VERSION_ID_PARAM_NAME).toString())+(_expMap.get(VERSION_ID_PARAM_NAME) == null ? "" : "")+","+(_expMap.get(CTR_ID_PARAM_NAME) == null ? "" : "")+StringUtils.escapeForJS(_expMap.get(CTR_ID_PARAM_NAME) == null ? (_ctrId+"") : _expMap.get(CTR_ID_PARAM_NAME).toString())+(_expMap.get(CTR_ID_PARAM_NAME) == null ? "" : "")+","+(_expMap.get(ACTIVE_TAB_PARAM_NAME) == null ? "" : "")+StringUtils.escapeForJS(_expMap.get(ACTIVE_TAB_PARAM_NAME) == null ? (_activeTab+"") : _expMap.get(ACTIVE_TAB_PARAM_NAME).toString())+(_expMap.get(ACTIVE_TAB_PARAM_NAME) == null ? "" : "")+","+(_expMap.get(CAT_ID_PARAM_NAME) == null ? "" : "")+StringUtils.escapeForJS(_expMap.get(CAT_ID_PARAM_NAME) == null ? (_catId+"") : _expMap.get(CAT_ID_PARAM_NAME).toString())+(_expMap.get(CAT_ID_PARAM_NAME) == null ? "" : "")+");\"",bButton,_btnStr);
   }

   /**
    * Renders a hyperlink with an empty href around the given text. The text is inserted as is, so
    * any markup in it reaches the page unchanged.
    */
   public String getSubmit(String text){
     // The onclick returns the form function's result, so that result decides whether the click
     // continues.
     return "<a href=\'\'"+(_tabIdx!= 32768 ? "tabindex="+_tabIdx+" " : "")+" oncontextmenu=\""+(getContextMenu()!=null ? ("'"+getContextMenu()+"'") : "")+"\" " + "onclick=\""+(getConfirm()!= null ? "if(!confirm('"+getConfirm()+"'))return false;" : "")+"return "+JS_FCT_NAME+"(document."+FORM_NAME+","+(_expMap.get(CATALOG_ID_PARAM_NAME) == null ? "" : "")+StringUtils.escapeForJS(_expMap.get(CATALOG_ID_PARAM_NAME) == null ? (_catalogId+"") : _expMap.get(CATALOG_ID_PARAM_NAME).toString())+(_expMap.get(CATALOG_ID_PARAM_NAME) == null ? "" : "")+","+(_expMap.get(ITEM_ID_PARAM_NAME) == null ? "" : "")+StringUtils.escapeForJS(_expMap.get(ITEM_ID_PARAM_NAME) == null ? (_itemId+"") : _expMap.get(ITEM_ID_PARAM_NAME).toString())+(_expMap.get(ITEM_ID_PARAM_NAME) == null ? "" : "")+","+(_expMap.get(VERSION_ID_PARAM_NAME) == null ? "" : "")+StringUtils.escapeForJS(_expMap.get(VERSION_ID_PARAM_NAME) == null ? (_versionId+"") : _expMap.get(VERSION_ID_PARAM_NAME).toString())+(_expMap.get(VERSION_ID_PARAM_NAME) == null ? "" : "")+","+(_expMap.get(CTR_ID_PARAM_NAME) == null ? "" : "")+StringUtils.escapeForJS(_expMap.get(CTR_ID_PARAM_NAME) == null ? (_ctrId+"") : _expMap.get(CTR_ID_PARAM_NAME).toString())+(_expMap.get(CTR_ID_PARAM_NAME) == null ? "" : "")+","+(_expMap.get(ACTIVE_TAB_PARAM_NAME) == null ? "" : "")+StringUtils.escapeForJS(_expMap.get(ACTIVE_TAB_PARAM_NAME) == null ? (_activeTab+"") : _expMap.get(ACTIVE_TAB_PARAM_NAME).toString())+(_expMap.get(ACTIVE_TAB_PARAM_NAME) == null ? "" : "")+","+(_expMap.get(CAT_ID_PARAM_NAME) == null ? "" : "")+StringUtils.escapeForJS(_expMap.get(CAT_ID_PARAM_NAME) == null ? (_catId+"") : _expMap.get(CAT_ID_PARAM_NAME).toString())+(_expMap.get(CAT_ID_PARAM_NAME) == null ? "" : "")+");\">"+text+"</a>";
   }

   /**
    * Emits the form that carries the six values, using the default null target.
    */
   public static String getForm(AustinContext ctx,
                        BackLink bl){

        return WebAction.getForm(ctx,new String[] {CATALOG_ID_PARAM_NAME, ITEM_ID_PARAM_NAME, VERSION_ID_PARAM_NAME, CTR_ID_PARAM_NAME, ACTIVE_TAB_PARAM_NAME, CAT_ID_PARAM_NAME},FORM_NAME,DOIT,ACTION,TARGET,bl);
    }
   /**
    * Same form as the other overload, sent to the given target instead of TARGET.
    */
   public static String getForm(AustinContext ctx,
                        BackLink bl,
                        String target){

        return WebAction.getForm(ctx,new String[] {CATALOG_ID_PARAM_NAME, ITEM_ID_PARAM_NAME, VERSION_ID_PARAM_NAME, CTR_ID_PARAM_NAME, ACTIVE_TAB_PARAM_NAME, CAT_ID_PARAM_NAME},FORM_NAME,DOIT,ACTION,target,bl);
    }

  /**
   * Emits the JavaScript function named JS_FCT_NAME that fills the form. Its parameter list is
   * built from the same six names, in the same order as the rendered calls.
   */
  public static String getJSAction() {
        return WebAction.getJSAction(new String[] {CATALOG_ID_PARAM_NAME, ITEM_ID_PARAM_NAME, VERSION_ID_PARAM_NAME, CTR_ID_PARAM_NAME, ACTIVE_TAB_PARAM_NAME, CAT_ID_PARAM_NAME},JS_FCT_NAME);
    }

  /**
   * Passes setUpBackLink through to WebAction.getJSAction, which decides how it is used.
   */
  public static String getJSAction( boolean setUpBackLink ) {
        return WebAction.getJSAction(new String[] {CATALOG_ID_PARAM_NAME, ITEM_ID_PARAM_NAME, VERSION_ID_PARAM_NAME, CTR_ID_PARAM_NAME, ACTIVE_TAB_PARAM_NAME, CAT_ID_PARAM_NAME},JS_FCT_NAME,setUpBackLink);
    }


  /**
   * Concatenates the form and the function, so one call on the page is enough for every rendered
   * link.
   */
  public static String getFormAndJS(AustinContext ctx, BackLink bl) {

    return getForm(ctx,bl)+getJSAction(new String[] {CATALOG_ID_PARAM_NAME, ITEM_ID_PARAM_NAME, VERSION_ID_PARAM_NAME, CTR_ID_PARAM_NAME, ACTIVE_TAB_PARAM_NAME, CAT_ID_PARAM_NAME},JS_FCT_NAME);
  }

    /**
     * Also passes jsSubmitFunction on to the inherited getJSAction overload. The form always uses
     * the default target.
     */
    public static String getFormAndJS(AustinContext ctx,
                           BackLink bl,
                           String jsSubmitFunction){

      return getForm(ctx,bl)+getJSAction(new String[] {CATALOG_ID_PARAM_NAME, ITEM_ID_PARAM_NAME, VERSION_ID_PARAM_NAME, CTR_ID_PARAM_NAME, ACTIVE_TAB_PARAM_NAME, CAT_ID_PARAM_NAME},JS_FCT_NAME,jsSubmitFunction);
    }
  /**
   * Combines the default-target form with the function built with setUpBackLink.
   */
  public static String getFormAndJS( AustinContext ctx,
                                     BackLink bl,
                                     boolean setUpBackLink ) {

    return getForm(ctx,bl)+getJSAction(new String[] {CATALOG_ID_PARAM_NAME, ITEM_ID_PARAM_NAME, VERSION_ID_PARAM_NAME, CTR_ID_PARAM_NAME, ACTIVE_TAB_PARAM_NAME, CAT_ID_PARAM_NAME},JS_FCT_NAME,setUpBackLink);
  }




}
