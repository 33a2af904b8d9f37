/*
 * Builds the HTML and JavaScript that let a page post to the item data-entry edit action with six
 * values: catalog, item ids, version, category tree, category and a detached flag. An instance is
 * filled either from explicit arguments or from the current request's parameters, and any value
 * can be replaced by an Exp through the Exp setters. The getSubmit and getJsSubmit methods then
 * render a call to the client function named JS_FCT_NAME, passing the form and the six values. The
 * static getForm, getJSAction and getFormAndJS methods emit that form and function once per page,
 * using the same six field names in the same order.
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
   * This action redirects to the Modifying Items page in DataEntry Screen.
   */

public class ModifyItemsInDataEntryScreenWA extends WebAction
{
  /**
   * Every rendered call passes document.<this name> as its first argument, so this must match the
   * form name that getForm writes.
   */
  public static final String FORM_NAME = "modifyitemsindataentryscreen_webaction_form";
  /**
   * getJSAction defines a client function under this name, and the onclick and href code built
   * below calls it.
   */
  public static final String JS_FCT_NAME = "modifyitemsindataentryscreen_webaction";
  /**
   * Passed to getForm as the form's doit value.
   */
  public static String DOIT = "edit_items";
  /**
   * Passed to getForm as the action page.
   */
  public static int ACTION = ResourceList.PAGE_OBJ_ITEM_DATA_ENTRY;
  private static String ALT = "";
  private static String BUTTON_STRING = "null";
  /**
   * A null target is what getForm(ctx, bl) passes; the three-argument getForm takes its target
   * from the caller instead.
   */
  private static String TARGET = null;

/*####### BEGIN CUSTOMIZE #######*/
  private static final String CATALOG_ID_PARAM_NAME = "catalog_id";     //request parameter name
  /**
   * These names serve as the request parameters read by the request constructor, the keys of
   * _expMap and the entries of every fieldNames array below, so renaming one changes all three at
   * once.
   */
  private static final String ITEM_IDS_PARAM_NAME = "item_ids";     //request parameter name
  private static final String VERSION_ID_PARAM_NAME = "version_id";     //request parameter name
  private static final String CATEGORY_TREE_ID_PARAM_NAME = "category_tree_id";     //request parameter name
  private static final String CATEGORY_ID_PARAM_NAME = "category_id";     //request parameter name
  private static final String DETACHED_PARAM_NAME = "detached";     //request parameter name
/*####### END CUSTOMIZE #######*/
  
  private int _catalogId;     //data value
  /**
   * Kept as one opaque string and rendered as a quoted script literal; this class does not split
   * or parse it.
   */
  private String _itemIds;     //data value
  private int _versionId;     //data value
  private int _categoryTreeId;     //data value
  private int _categoryId;     //data value
  /**
   * Like _itemIds, rendered as a quoted string literal rather than a bare value.
   */
  private String _detached;     //data value

  /**
    * Constructor for the requirement (so parameters are required).
    */
  public ModifyItemsInDataEntryScreenWA(AustinContext ctx,
                                        int catalogId,
                                        String itemIds,
                                        int versionId,
                                        int categoryTreeId,
                                        int categoryId,
                                        String detached)
  {
    // The values are stored exactly as given, with no range or null checks. A null _itemIds or
    // _detached would later be concatenated as the text null.
    _catalogId = catalogId;
    _itemIds = itemIds;
    _versionId = versionId;
    _categoryTreeId = categoryTreeId;
    _categoryId = categoryId;
    _detached = detached;
    _ctx = ctx;
    // The icon must be set first because setAlt copies the alt text from getIcon(); swapping the
    // two lines would read an icon that has not been assigned yet.
    setIcon( _ctx.getImage( ResourceList.COMMON_IMAGE_EDIT_BUTTON ));
    setAlt( getIcon().getAlt() );
  }

  /**
    * Constructor from a JSP (where the parameters can be optional).
    */
  public ModifyItemsInDataEntryScreenWA(AustinContext ctx,
                                        HttpServletRequest request)
  {
    // Each numeric id is converted from its request parameter by its own Checks helper, so what an
    // absent or malformed parameter turns into is decided there, not here.
    _catalogId = Checks.checkCatalogId( request.getParameter( CATALOG_ID_PARAM_NAME ));
    // The string parameters go through checkString with "" as the fallback argument.
    _itemIds = StringUtils.checkString( request.getParameter( ITEM_IDS_PARAM_NAME ), "" );
    _versionId = Checks.checkVersionId( request.getParameter( VERSION_ID_PARAM_NAME ));
    _categoryTreeId = Checks.checkCategoryTreeId( request.getParameter( CATEGORY_TREE_ID_PARAM_NAME ));
    _categoryId = Checks.checkCategoryId( request.getParameter( CATEGORY_ID_PARAM_NAME ));
    _detached = StringUtils.checkString( request.getParameter( DETACHED_PARAM_NAME ), "" );
    _ctx = ctx;
    setIcon( _ctx.getImage( ResourceList.COMMON_IMAGE_EDIT_BUTTON ));
    setAlt( getIcon().getAlt() );
  }

  /**
   * The int and String setters only change the stored value. Once an Exp has been registered for
   * the same parameter, the render methods ignore the stored value.
   */
  public int getCatalogId()
  {
    return _catalogId;
  }

  public void setCatalogId(int catalogId)
  {
    this._catalogId = catalogId;
  }

  /**
   * Registers an Exp under the parameter name in _expMap. While it is present, every render method
   * writes the Exp's toString() into the script instead of _catalogId, so the argument is script
   * text and not a fixed number.
   */
  public void setCatalogId(Exp exp)
  {
    _expMap.put(CATALOG_ID_PARAM_NAME, exp);
  }

  public String getItemIds()
  {
    return _itemIds;
  }

  public void setItemIds(String itemIds)
  {
    this._itemIds = itemIds;
  }

  /**
   * For the string parameters an Exp also drops the surrounding single quotes, so its text goes
   * into the call as an unquoted expression rather than a string literal.
   */
  public void setItemIds(Exp exp)
  {
    _expMap.put(ITEM_IDS_PARAM_NAME, exp);
  }

  public int getVersionId()
  {
    return _versionId;
  }

  public void setVersionId(int versionId)
  {
    this._versionId = versionId;
  }

  public void setVersionId(Exp exp)
  {
    _expMap.put(VERSION_ID_PARAM_NAME, exp);
  }

  public int getCategoryTreeId()
  {
    return _categoryTreeId;
  }

  public void setCategoryTreeId(int categoryTreeId)
  {
    this._categoryTreeId = categoryTreeId;
  }

  public void setCategoryTreeId(Exp exp)
  {
    _expMap.put(CATEGORY_TREE_ID_PARAM_NAME, exp);
  }

  public int getCategoryId()
  {
    return _categoryId;
  }

  public void setCategoryId(int categoryId)
  {
    this._categoryId = categoryId;
  }

  public void setCategoryId(Exp exp)
  {
    _expMap.put(CATEGORY_ID_PARAM_NAME, exp);
  }

  public String getDetached()
  {
    return _detached;
  }

  public void setDetached(String detached)
  {
    this._detached = detached;
  }

  public void setDetached(Exp exp)
  {
    _expMap.put(DETACHED_PARAM_NAME, exp);
  }

  // OVERRIDES

  /**
    * This method is called to create the JavaScript call that HREFs use or
    * that results from an onclick in an image.
    */
  public String getJsSubmit()
  {
    // Arguments follow the fieldNames order: numbers bare, strings in single quotes, each passed
    // through escapeForJS. Example with no confirm and no Exp: catalog 5, items "12", version 3,
    // tree 4, category 7 and detached "y" give return
    // modifyitemsindataentryscreen_webaction(document.modifyitemsindataentryscreen_webaction_form,5,'12',3,4,7,'y');.
    // A non-null confirm text is placed in front as a guard that returns false when the user
    // cancels, so the action function is not called.
    return ((getConfirm() != null) ?
            ("if(!confirm('" + getConfirm() + "'))return false;") : "")
            + "return " + JS_FCT_NAME + "(" + "document."
            + FORM_NAME + ","
            + ((_expMap.get(CATALOG_ID_PARAM_NAME) == null) ? "" : "")
                    + (StringUtils.escapeForJS( (_expMap.get(CATALOG_ID_PARAM_NAME) == null) ? "" + _catalogId : _expMap.get(CATALOG_ID_PARAM_NAME).toString() ))
                    + ((_expMap.get(CATALOG_ID_PARAM_NAME) == null) ? "" : "")
                            + "," + ((_expMap.get(ITEM_IDS_PARAM_NAME) == null) ? "'" : "") + (StringUtils.escapeForJS( (_expMap.get(ITEM_IDS_PARAM_NAME) == null) ? "" + _itemIds : _expMap.get(ITEM_IDS_PARAM_NAME).toString() )) + ((_expMap.get(ITEM_IDS_PARAM_NAME) == null) ? "'" : "")
            + ","
            + ((_expMap.get(VERSION_ID_PARAM_NAME) == null) ? "" : "")
                    + (StringUtils.escapeForJS( (_expMap.get(VERSION_ID_PARAM_NAME) == null) ? "" + _versionId : _expMap.get(VERSION_ID_PARAM_NAME).toString() ))
                    + ((_expMap.get(VERSION_ID_PARAM_NAME) == null) ? "" : "")
                            + "," + ((_expMap.get(CATEGORY_TREE_ID_PARAM_NAME) == null) ? "" : "") + (StringUtils.escapeForJS( (_expMap.get(CATEGORY_TREE_ID_PARAM_NAME) == null) ? "" + _categoryTreeId : _expMap.get(CATEGORY_TREE_ID_PARAM_NAME).toString() )) + ((_expMap.get(CATEGORY_TREE_ID_PARAM_NAME) == null) ? "" : "")
            + ","
            + ((_expMap.get(CATEGORY_ID_PARAM_NAME) == null) ? "" : "")
                    + (StringUtils.escapeForJS( (_expMap.get(CATEGORY_ID_PARAM_NAME) == null) ? "" + _categoryId : _expMap.get(CATEGORY_ID_PARAM_NAME).toString() ))
                    + ((_expMap.get(CATEGORY_ID_PARAM_NAME) == null) ? "" : "")
                            + "," + ((_expMap.get(DETACHED_PARAM_NAME) == null) ? "'" : "") + (StringUtils.escapeForJS( (_expMap.get(DETACHED_PARAM_NAME) == null) ? "" + _detached : _expMap.get(DETACHED_PARAM_NAME).toString() )) + ((_expMap.get(DETACHED_PARAM_NAME) == null) ? "'" : "")
            + ");";
  }

  /** Returns the HTML fragment that would render either the
   *  button (which is the default) or some text (if the button
   *  is not present). */
  public String getSubmit(boolean bButton)
  {
    // Builds the attribute text for the button. The tabindex is emitted only when _tabIdx differs
    // from 32768. The context menu text is single-quoted inside oncontextmenu. onclick holds the
    // same guarded call that getJsSubmit builds. UtilBean turns this text, _imageMap, _alt,
    // bButton and _btnStr into the final HTML, so the button-or-text choice is made there.
    return UtilBean.getSubmitButtonJS(_ctx, _imageMap, _alt,
             ((_tabIdx != 32768)
               ? ("tabindex=" + _tabIdx + " ")
               : "")
             + " oncontextmenu=\""
             + ((getContextMenu() != null) ?
               ("'" + getContextMenu() + "'") : "")
             + "\" onclick=\""
             + ((getConfirm() != null) ?
               ("if(!confirm('" + getConfirm() + "'))return false;") : "")
             + "return " + JS_FCT_NAME + "(" + "document."
             + FORM_NAME + ","
             + ((_expMap.get(CATALOG_ID_PARAM_NAME) == null) ? "" : "")
                     + (StringUtils.escapeForJS( (_expMap.get(CATALOG_ID_PARAM_NAME) == null) ? "" + _catalogId : _expMap.get(CATALOG_ID_PARAM_NAME).toString() ))
                     + ((_expMap.get(CATALOG_ID_PARAM_NAME) == null) ? "" : "")
                             + "," + ((_expMap.get(ITEM_IDS_PARAM_NAME) == null) ? "'" : "") + (StringUtils.escapeForJS( (_expMap.get(ITEM_IDS_PARAM_NAME) == null) ? "" + _itemIds : _expMap.get(ITEM_IDS_PARAM_NAME).toString() )) + ((_expMap.get(ITEM_IDS_PARAM_NAME) == null) ? "'" : "")
             + ","
             + ((_expMap.get(VERSION_ID_PARAM_NAME) == null) ? "" : "")
                     + (StringUtils.escapeForJS( (_expMap.get(VERSION_ID_PARAM_NAME) == null) ? "" + _versionId : _expMap.get(VERSION_ID_PARAM_NAME).toString() ))
                     + ((_expMap.get(VERSION_ID_PARAM_NAME) == null) ? "" : "")
                             + "," + ((_expMap.get(CATEGORY_TREE_ID_PARAM_NAME) == null) ? "" : "") + (StringUtils.escapeForJS( (_expMap.get(CATEGORY_TREE_ID_PARAM_NAME) == null) ? "" + _categoryTreeId : _expMap.get(CATEGORY_TREE_ID_PARAM_NAME).toString() )) + ((_expMap.get(CATEGORY_TREE_ID_PARAM_NAME) == null) ? "" : "")
             + ","
             + ((_expMap.get(CATEGORY_ID_PARAM_NAME) == null) ? "" : "")
                     + (StringUtils.escapeForJS( (_expMap.get(CATEGORY_ID_PARAM_NAME) == null) ? "" + _categoryId : _expMap.get(CATEGORY_ID_PARAM_NAME).toString() ))
                     + ((_expMap.get(CATEGORY_ID_PARAM_NAME) == null) ? "" : "")
                             + "," + ((_expMap.get(DETACHED_PARAM_NAME) == null) ? "'" : "") + (StringUtils.escapeForJS( (_expMap.get(DETACHED_PARAM_NAME) == null) ? "" + _detached : _expMap.get(DETACHED_PARAM_NAME).toString() )) + ((_expMap.get(DETACHED_PARAM_NAME) == null) ? "'" : "")
             + ");\"",
             bButton, _btnStr);
  }

  /**
   * Same output as getSubmit(boolean), except that the caller's image map is passed to UtilBean
   * instead of _imageMap.
   */
  public String getSubmit(MessageBundle.ImageMapLink imgMap, boolean bButton)
  {
    return UtilBean.getSubmitButtonJS(_ctx, imgMap, _alt,
             ((_tabIdx != 32768)
               ? ("tabindex=" + _tabIdx + " ")
               : "")
             + " oncontextmenu=\""
             + ((getContextMenu() != null) ?
               ("'" + getContextMenu() + "'") : "")
             + "\" onclick=\""
             + ((getConfirm() != null) ?
               ("if(!confirm('" + getConfirm() + "'))return false;") : "")
             + "return " + JS_FCT_NAME + "(" + "document."
             + FORM_NAME + ","
             + ((_expMap.get(CATALOG_ID_PARAM_NAME) == null) ? "" : "")
                     + (StringUtils.escapeForJS( (_expMap.get(CATALOG_ID_PARAM_NAME) == null) ? "" + _catalogId : _expMap.get(CATALOG_ID_PARAM_NAME).toString() ))
                     + ((_expMap.get(CATALOG_ID_PARAM_NAME) == null) ? "" : "")
                             + "," + ((_expMap.get(ITEM_IDS_PARAM_NAME) == null) ? "'" : "") + (StringUtils.escapeForJS( (_expMap.get(ITEM_IDS_PARAM_NAME) == null) ? "" + _itemIds : _expMap.get(ITEM_IDS_PARAM_NAME).toString() )) + ((_expMap.get(ITEM_IDS_PARAM_NAME) == null) ? "'" : "")
             + ","
             + ((_expMap.get(VERSION_ID_PARAM_NAME) == null) ? "" : "")
                     + (StringUtils.escapeForJS( (_expMap.get(VERSION_ID_PARAM_NAME) == null) ? "" + _versionId : _expMap.get(VERSION_ID_PARAM_NAME).toString() ))
                     + ((_expMap.get(VERSION_ID_PARAM_NAME) == null) ? "" : "")
                             + "," + ((_expMap.get(CATEGORY_TREE_ID_PARAM_NAME) == null) ? "" : "") + (StringUtils.escapeForJS( (_expMap.get(CATEGORY_TREE_ID_PARAM_NAME) == null) ? "" + _categoryTreeId : _expMap.get(CATEGORY_TREE_ID_PARAM_NAME).toString() )) + ((_expMap.get(CATEGORY_TREE_ID_PARAM_NAME) == null) ? "" : "")
             + ","
             + ((_expMap.get(CATEGORY_ID_PARAM_NAME) == null) ? "" : "")
                     + (StringUtils.escapeForJS( (_expMap.get(CATEGORY_ID_PARAM_NAME) == null) ? "" + _categoryId : _expMap.get(CATEGORY_ID_PARAM_NAME).toString() ))
                     + ((_expMap.get(CATEGORY_ID_PARAM_NAME) == null) ? "" : "")
                             + "," + ((_expMap.get(DETACHED_PARAM_NAME) == null) ? "'" : "") + (StringUtils.escapeForJS( (_expMap.get(DETACHED_PARAM_NAME) == null) ? "" + _detached : _expMap.get(DETACHED_PARAM_NAME).toString() )) + ((_expMap.get(DETACHED_PARAM_NAME) == null) ? "'" : "")
             + ");\"",
             bButton, _btnStr);
  }

  /**
   * Renders a link with the caller's text as its label. The onclick handler holds the same guarded
   * call as the button variants and returns that call's result.
   */
  public String getSubmit(String text)
  {
    return "<a href=''"
           + ((_tabIdx != 32768)
               ? ("tabindex=" + _tabIdx + " ")
               : "")
             + " oncontextmenu=\""
             + ((getContextMenu() != null) ?
               ("'" + getContextMenu() + "'") : "")
             + "\" onclick=\""
             + ((getConfirm() != null) ?
               ("if(!confirm('" + getConfirm() + "'))return false;") : "")
             + "return " + JS_FCT_NAME + "(" + "document."
             + FORM_NAME + ","
             + ((_expMap.get(CATALOG_ID_PARAM_NAME) == null) ? "" : "")
                     + (StringUtils.escapeForJS( (_expMap.get(CATALOG_ID_PARAM_NAME) == null) ? "" + _catalogId : _expMap.get(CATALOG_ID_PARAM_NAME).toString() ))
                     + ((_expMap.get(CATALOG_ID_PARAM_NAME) == null) ? "" : "")
                             + "," + ((_expMap.get(ITEM_IDS_PARAM_NAME) == null) ? "'" : "") + (StringUtils.escapeForJS( (_expMap.get(ITEM_IDS_PARAM_NAME) == null) ? "" + _itemIds : _expMap.get(ITEM_IDS_PARAM_NAME).toString() )) + ((_expMap.get(ITEM_IDS_PARAM_NAME) == null) ? "'" : "")
             + ","
             + ((_expMap.get(VERSION_ID_PARAM_NAME) == null) ? "" : "")
                     + (StringUtils.escapeForJS( (_expMap.get(VERSION_ID_PARAM_NAME) == null) ? "" + _versionId : _expMap.get(VERSION_ID_PARAM_NAME).toString() ))
                     + ((_expMap.get(VERSION_ID_PARAM_NAME) == null) ? "" : "")
                             + "," + ((_expMap.get(CATEGORY_TREE_ID_PARAM_NAME) == null) ? "" : "") + (StringUtils.escapeForJS( (_expMap.get(CATEGORY_TREE_ID_PARAM_NAME) == null) ? "" + _categoryTreeId : _expMap.get(CATEGORY_TREE_ID_PARAM_NAME).toString() )) + ((_expMap.get(CATEGORY_TREE_ID_PARAM_NAME) == null) ? "" : "")
             + ","
             + ((_expMap.get(CATEGORY_ID_PARAM_NAME) == null) ? "" : "")
                     + (StringUtils.escapeForJS( (_expMap.get(CATEGORY_ID_PARAM_NAME) == null) ? "" + _categoryId : _expMap.get(CATEGORY_ID_PARAM_NAME).toString() ))
                     + ((_expMap.get(CATEGORY_ID_PARAM_NAME) == null) ? "" : "")
                             + "," + ((_expMap.get(DETACHED_PARAM_NAME) == null) ? "'" : "") + (StringUtils.escapeForJS( (_expMap.get(DETACHED_PARAM_NAME) == null) ? "" + _detached : _expMap.get(DETACHED_PARAM_NAME).toString() )) + ((_expMap.get(DETACHED_PARAM_NAME) == null) ? "'" : "")
             + ");\">"
             + text+"</a>";
  }

  /**
   * The field names listed here must stay in the same order as the arguments in the rendered
   * calls, since both are written by hand in this class.
   */
  public static String getForm(AustinContext ctx, BackLink bl)
  {
    String[] fieldNames = {CATALOG_ID_PARAM_NAME,ITEM_IDS_PARAM_NAME,VERSION_ID_PARAM_NAME,CATEGORY_TREE_ID_PARAM_NAME,CATEGORY_ID_PARAM_NAME,DETACHED_PARAM_NAME};
    return getForm(ctx, fieldNames, FORM_NAME, DOIT, ACTION, TARGET, bl);
  }

  /**
   * Same as getForm(ctx, bl) except that the caller chooses the target instead of TARGET.
   */
  public static String getForm(AustinContext ctx, BackLink bl, String target)
  {
    String[] fieldNames = {CATALOG_ID_PARAM_NAME,ITEM_IDS_PARAM_NAME,VERSION_ID_PARAM_NAME,CATEGORY_TREE_ID_PARAM_NAME,CATEGORY_ID_PARAM_NAME,DETACHED_PARAM_NAME};
    return getForm(ctx, fieldNames, FORM_NAME, DOIT, ACTION, target, bl);
  }

  public static String getJSAction()
  {
      String[] fieldNames = {CATALOG_ID_PARAM_NAME,ITEM_IDS_PARAM_NAME,VERSION_ID_PARAM_NAME,CATEGORY_TREE_ID_PARAM_NAME,CATEGORY_ID_PARAM_NAME,DETACHED_PARAM_NAME};
    // Delegates to WebAction's version with this action's field list and function name, producing
    // the client function that the rendered onclick and href calls invoke.
    return common.web.webactions.WebAction.getJSAction(fieldNames, JS_FCT_NAME);
  }

  // Variant that lets the caller choose whether the JS backlink is set up.
  public static String getJSAction(boolean setUpBackLink)
  {
      String[] fieldNames = {CATALOG_ID_PARAM_NAME,ITEM_IDS_PARAM_NAME,VERSION_ID_PARAM_NAME,CATEGORY_TREE_ID_PARAM_NAME,CATEGORY_ID_PARAM_NAME,DETACHED_PARAM_NAME};
    // Passes setUpBackLink through to WebAction's overload unchanged.
    return common.web.webactions.WebAction.getJSAction(fieldNames, JS_FCT_NAME, setUpBackLink);
  }

  public static String getFormAndJS(AustinContext ctx, BackLink bl)
  {
      String[] fieldNames = {CATALOG_ID_PARAM_NAME,ITEM_IDS_PARAM_NAME,VERSION_ID_PARAM_NAME,CATEGORY_TREE_ID_PARAM_NAME,CATEGORY_ID_PARAM_NAME,DETACHED_PARAM_NAME};
    // Concatenates the form from getForm(ctx, bl) with the JS action, so a page needs only this
    // single call to get both pieces that a rendered call depends on.
    return getForm(ctx, bl) + getJSAction(fieldNames, JS_FCT_NAME);
  }

  public static String getFormAndJS(AustinContext ctx, BackLink bl, String jsSubmitFunction)
  {
      String[] fieldNames = {CATALOG_ID_PARAM_NAME,ITEM_IDS_PARAM_NAME,VERSION_ID_PARAM_NAME,CATEGORY_TREE_ID_PARAM_NAME,CATEGORY_ID_PARAM_NAME,DETACHED_PARAM_NAME};
    // Like getFormAndJS(ctx, bl), but the caller's jsSubmitFunction is handed to the inherited
    // getJSAction together with the field list.
    return getForm(ctx, bl) + getJSAction(fieldNames, JS_FCT_NAME, jsSubmitFunction);
  }

  // Variant that lets the caller choose whether the JS backlink is set up.
  public static String getFormAndJS(AustinContext ctx, BackLink bl, boolean setUpBackLink)
  {
      String[] fieldNames = {CATALOG_ID_PARAM_NAME,ITEM_IDS_PARAM_NAME,VERSION_ID_PARAM_NAME,CATEGORY_TREE_ID_PARAM_NAME,CATEGORY_ID_PARAM_NAME,DETACHED_PARAM_NAME};
    // Like getFormAndJS(ctx, bl), with setUpBackLink passed to the inherited getJSAction; the form
    // part is the same in all three getFormAndJS variants.
    return getForm(ctx, bl) + getJSAction(fieldNames, JS_FCT_NAME, setUpBackLink);
  }
}
