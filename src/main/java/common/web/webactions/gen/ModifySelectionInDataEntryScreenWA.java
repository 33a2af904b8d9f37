/*
 * Builds the HTML and JavaScript for a web action that posts four values (catalog id, selection
 * text, sorting node id, sorting order) through a hidden form. An instance holds literal values,
 * taken either from constructor arguments or from request parameters. Any value can instead be
 * replaced by an Exp stored in the inherited _expMap; its text then goes into the generated call
 * without quotes. The instance methods render a call to the JavaScript function named by
 * JS_FCT_NAME, passing the form and the four values in a fixed order. The static helpers emit that
 * form and function with the same four names in the same order, so a page needs their output for
 * the rendered calls to work.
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

public class ModifySelectionInDataEntryScreenWA extends WebAction {
  public static final String FORM_NAME = "modifyselectionindataentryscreen_webaction_form";
  public static final String JS_FCT_NAME = "modifyselectionindataentryscreen_webaction";
  
  /**
   * DOIT and ACTION are passed to WebAction.getForm together with FORM_NAME; being public and
   * non-final, a reassignment changes every form built afterwards.
   */
  public static String DOIT = "edit_selection";
  public static int ACTION = ResourceList.PAGE_OBJ_ITEM_DATA_ENTRY;
  private static String ALT = "";
  private static String BUTTON_STRING = "null";
  /**
   * Null target used by getForm(ctx, bl) and by every getFormAndJS overload; only the
   * three-argument getForm accepts another target.
   */
  private static String TARGET = null;	

  /**
   * These names are the form field names and the _expMap keys, but the render and static methods
   * repeat them as string literals, so renaming one means changing every copy.
   */
  private static final String CATALOG_ID_PARAM_NAME = "catalog_id";
  private static final String SELECTION_TEXT_PARAM_NAME = "selection_text";
  private static final String SORTING_NODE_ID_PARAM_NAME = "sorting_node_id";
  private static final String SORTING_ORDER_PARAM_NAME = "sorting_order";
  
	/**
	 * Literal values, used by the render methods only when _expMap holds no Exp under the matching
	 * name.
	 */
	private int _catalogId;
	private String _selectionText;
	private int _sortingNodeId;
	private String _sortingOrder;
  
  /**
   * _ctx is assigned before setIcon because getImage is called on it; the alt text is copied from
   * the chosen edit-button icon.
   */
  public ModifySelectionInDataEntryScreenWA(AustinContext ctx, int catalogId, String selectionText, int sortingNodeId, String sortingOrder) {
    _catalogId = catalogId;
    _selectionText = selectionText;
    _sortingNodeId = sortingNodeId;
    _sortingOrder = sortingOrder;
    _ctx = ctx;
    setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON));
    setAlt(getIcon().getAlt());
  }
  
  /**
   * Reads the four values from the request, then sets _ctx, icon and alt the same way as the other
   * constructor.
   */
  public ModifySelectionInDataEntryScreenWA(AustinContext ctx, HttpServletRequest request) {
   _catalogId = Checks.checkCatalogId(request.getParameter(CATALOG_ID_PARAM_NAME));
_selectionText = StringUtils.checkString(request.getParameter(SELECTION_TEXT_PARAM_NAME), "");
// -1 and the empty string are passed to StringUtils as the second arguments for the sorting node
// id and the text values.
_sortingNodeId = StringUtils.checkInt(request.getParameter(SORTING_NODE_ID_PARAM_NAME), -1);
_sortingOrder = StringUtils.checkString(request.getParameter(SORTING_ORDER_PARAM_NAME), "");
   _ctx = ctx;
   setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON));
   setAlt(getIcon().getAlt());
 }
  
  /**
   * Returns a (int)catalogId. 
   */
  public int getCatalogId() {
    return _catalogId;
  }
  
  /**
   * Changes only the literal; if an Exp was set for catalog_id, that Exp still wins when
   * rendering.
   */
  public void setCatalogId(int catalogId) {
  _catalogId = catalogId;
  }
  
  /**
   * Stores the Exp under catalog_id so every render method emits its text in place of _catalogId;
   * the plain setter cannot remove it.
   */
  public void setCatalogId(Exp catalogId) {
    _expMap.put(CATALOG_ID_PARAM_NAME, catalogId);
  }
  /**
   * Returns a (String)selectionText. 
   */
  public String getSelectionText() {
    return _selectionText;
  }
  
  public void setSelectionText(String selectionText) {
  _selectionText = selectionText;
  }
  
  /**
   * Because an Exp for selection_text is emitted without the surrounding single quotes, its text
   * must already be a valid JavaScript expression.
   */
  public void setSelectionText(Exp selectionText) {
    _expMap.put(SELECTION_TEXT_PARAM_NAME, selectionText);
  }
  /**
   * Returns a (int)sortingNodeId. 
   */
  public int getSortingNodeId() {
    return _sortingNodeId;
  }
  
  public void setSortingNodeId(int sortingNodeId) {
  _sortingNodeId = sortingNodeId;
  }
  
  public void setSortingNodeId(Exp sortingNodeId) {
    _expMap.put(SORTING_NODE_ID_PARAM_NAME, sortingNodeId);
  }
  /**
   * Returns a (String)sortingOrder. 
   */
  public String getSortingOrder() {
    return _sortingOrder;
  }
  
  public void setSortingOrder(String sortingOrder) {
  _sortingOrder = sortingOrder;
  }
  
  public void setSortingOrder(Exp sortingOrder) {
    _expMap.put(SORTING_ORDER_PARAM_NAME, sortingOrder);
  }
  
  /**
   * Returns a bare script statement with no attribute wrapper. For example, catalog 5, text abc,
   * node -1, order asc, no confirm and no Exp give return
   * modifyselectionindataentryscreen_webaction(document.modifyselectionindataentryscreen_webaction_form,5,'abc',-1,'asc');
   * assuming escapeForJS leaves these plain values unchanged.
   */
  public String getJsSubmit() {
    // A confirm text, when present, is prepended so a cancel returns false before the call. String
    // literals get single quotes and ints get none; an Exp is never quoted.
    return new StringBuffer()
    .append((getConfirm() != null) ? "if(!confirm('"+getConfirm()+"'))return false;" : "")
    .append("return ").append(JS_FCT_NAME).append("(document.").append(FORM_NAME)
    .append(",")
    .append(_expMap.get("catalog_id") == null ? "" : "") 
    .append(StringUtils.escapeForJS(
    		_expMap.get("catalog_id") == null ? ""+_catalogId : _expMap.get("catalog_id").toString()))
    .append(_expMap.get("catalog_id") == null ? "" : "") 
    .append(",")
    .append(_expMap.get("selection_text") == null ? "'" : "") 
    .append(StringUtils.escapeForJS(
    		_expMap.get("selection_text") == null ? ""+_selectionText : _expMap.get("selection_text").toString()))
    .append(_expMap.get("selection_text") == null ? "'" : "") 
    .append(",")
    .append(_expMap.get("sorting_node_id") == null ? "" : "") 
    .append(StringUtils.escapeForJS(
    		_expMap.get("sorting_node_id") == null ? ""+_sortingNodeId : _expMap.get("sorting_node_id").toString()))
    .append(_expMap.get("sorting_node_id") == null ? "" : "") 
    .append(",")
    .append(_expMap.get("sorting_order") == null ? "'" : "") 
    .append(StringUtils.escapeForJS(
    		_expMap.get("sorting_order") == null ? ""+_sortingOrder : _expMap.get("sorting_order").toString()))
    .append(_expMap.get("sorting_order") == null ? "'" : "") 
    .append(");")
    .toString();
  }
  
  /**
   * Builds the attribute text (optional tabindex, oncontextmenu, onclick with the same call as
   * getJsSubmit) and hands it to UtilBean.getSubmitButtonJS with this action's image map, alt text
   * and button string.
   */
  public String getSubmit(boolean bButton) {
	  // A tabindex attribute is written only when _tabIdx differs from 32768. The context menu
	  // value is wrapped in single quotes inside the oncontextmenu attribute.
	  return UtilBean.getSubmitButtonJS(_ctx, _imageMap, _alt,
			  new StringBuffer()
			  .append((_tabIdx != 32768) ? "tabindex="+_tabIdx+" ": "")
			  .append(" oncontextmenu=\"")
			  .append((getContextMenu() != null) ? "'"+getContextMenu()+"'" : "")
			  .append("\" onclick=\"")
			  .append((getConfirm() != null) ? "if(!confirm('"+getConfirm()+"'))return false;" : "")
			  .append("return ").append(JS_FCT_NAME).append("(document.").append(FORM_NAME)
			  .append(",")
			  .append(_expMap.get("catalog_id") == null ? "" : "") 
			  .append(StringUtils.escapeForJS(
					  _expMap.get("catalog_id") == null ? ""+_catalogId : _expMap.get("catalog_id").toString()))
					  .append(_expMap.get("catalog_id") == null ? "" : "") 
					  .append(",")
					  .append(_expMap.get("selection_text") == null ? "'" : "") 
					  .append(StringUtils.escapeForJS(
							  _expMap.get("selection_text") == null ? ""+_selectionText : _expMap.get("selection_text").toString()))
							  .append(_expMap.get("selection_text") == null ? "'" : "") 
							  .append(",")
							  .append(_expMap.get("sorting_node_id") == null ? "" : "") 
							  .append(StringUtils.escapeForJS(
									  _expMap.get("sorting_node_id") == null ? ""+_sortingNodeId : _expMap.get("sorting_node_id").toString()))
									  .append(_expMap.get("sorting_node_id") == null ? "" : "") 
									  .append(",")
									  .append(_expMap.get("sorting_order") == null ? "'" : "") 
									  .append(StringUtils.escapeForJS(
											  _expMap.get("sorting_order") == null ? ""+_sortingOrder : _expMap.get("sorting_order").toString()))
											  .append(_expMap.get("sorting_order") == null ? "'" : "") 
											  .append(");\"")
			  			.toString(), bButton, _btnStr);  
  }
  
  /**
   * Same as getSubmit(boolean) except that the caller's image map replaces the inherited
   * _imageMap.
   */
  public String getSubmit(MessageBundle.ImageMapLink imgMap, boolean bButton) {
	  return UtilBean.getSubmitButtonJS(_ctx, imgMap, _alt,
			  new StringBuffer()
			  .append((_tabIdx != 32768) ? "tabindex="+_tabIdx+" ": "")
			  .append(" oncontextmenu=\"")
			  .append((getContextMenu() != null) ? "'"+getContextMenu()+"'" : "")
			  .append("\" onclick=\"")
			  .append((getConfirm() != null) ? "if(!confirm('"+getConfirm()+"'))return false;" : "")
			  .append("return ").append(JS_FCT_NAME).append("(document.").append(FORM_NAME)
			  .append(",")
			  .append(_expMap.get("catalog_id") == null ? "" : "") 
			  .append(StringUtils.escapeForJS(
					  _expMap.get("catalog_id") == null ? ""+_catalogId : _expMap.get("catalog_id").toString()))
					  .append(_expMap.get("catalog_id") == null ? "" : "") 
					  .append(",")
					  .append(_expMap.get("selection_text") == null ? "'" : "") 
					  .append(StringUtils.escapeForJS(
							  _expMap.get("selection_text") == null ? ""+_selectionText : _expMap.get("selection_text").toString()))
							  .append(_expMap.get("selection_text") == null ? "'" : "") 
							  .append(",")
							  .append(_expMap.get("sorting_node_id") == null ? "" : "") 
							  .append(StringUtils.escapeForJS(
									  _expMap.get("sorting_node_id") == null ? ""+_sortingNodeId : _expMap.get("sorting_node_id").toString()))
									  .append(_expMap.get("sorting_node_id") == null ? "" : "") 
									  .append(",")
									  .append(_expMap.get("sorting_order") == null ? "'" : "") 
									  .append(StringUtils.escapeForJS(
											  _expMap.get("sorting_order") == null ? ""+_sortingOrder : _expMap.get("sorting_order").toString()))
											  .append(_expMap.get("sorting_order") == null ? "'" : "") 
											  .append(");\"")
			  			.toString(), bButton, _btnStr);  
  }
  
  /**
   * Renders an anchor instead of a button, with href left empty and the call in its onclick. The
   * given text is appended as the link body without escaping.
   */
  public String getSubmit(String text) {
    return new StringBuffer()
    .append("<a href=''")
    .append((_tabIdx != 32768) ? "tabindex="+_tabIdx+" ": "")
    .append(" oncontextmenu=\"")
    .append((getContextMenu() != null) ? "'"+getContextMenu()+"'" : "")
    .append("\" onclick=\"")
    .append((getConfirm() != null) ? "if(!confirm('"+getConfirm()+"'))return false;" : "")
    .append("return ").append(JS_FCT_NAME).append("(document.").append(FORM_NAME)
    .append(",")
    .append(_expMap.get("catalog_id") == null ? "" : "") 
    .append(StringUtils.escapeForJS(
    		_expMap.get("catalog_id") == null ? ""+_catalogId : _expMap.get("catalog_id").toString()))
    .append(_expMap.get("catalog_id") == null ? "" : "") 
    .append(",")
    .append(_expMap.get("selection_text") == null ? "'" : "") 
    .append(StringUtils.escapeForJS(
    		_expMap.get("selection_text") == null ? ""+_selectionText : _expMap.get("selection_text").toString()))
    .append(_expMap.get("selection_text") == null ? "'" : "") 
    .append(",")
    .append(_expMap.get("sorting_node_id") == null ? "" : "") 
    .append(StringUtils.escapeForJS(
    		_expMap.get("sorting_node_id") == null ? ""+_sortingNodeId : _expMap.get("sorting_node_id").toString()))
    .append(_expMap.get("sorting_node_id") == null ? "" : "") 
    .append(",")
    .append(_expMap.get("sorting_order") == null ? "'" : "") 
    .append(StringUtils.escapeForJS(
    		_expMap.get("sorting_order") == null ? ""+_sortingOrder : _expMap.get("sorting_order").toString()))
    .append(_expMap.get("sorting_order") == null ? "'" : "") 
    .append(");\">")
    .append(text)
    .append("</a>")
    .toString();
  }
  
  /**
   * The field name array must list the names in the order the render methods pass values, because
   * the generated function receives them positionally.
   */
  public static String getForm(AustinContext ctx, BackLink bl) {
    return WebAction.getForm(ctx,  new String[]{"catalog_id", "selection_text", "sorting_node_id", "sorting_order"}, FORM_NAME, DOIT, ACTION, TARGET, bl);
  }
  
  /**
   * Same form as getForm(ctx, bl), but the caller chooses the target instead of the null TARGET.
   */
  public static String getForm(AustinContext ctx, BackLink bl, String target) {
    return WebAction.getForm(ctx,  new String[]{"catalog_id", "selection_text", "sorting_node_id", "sorting_order"}, FORM_NAME, DOIT, ACTION, target, bl);
  }
  
  /**
   * Emits the JavaScript function that the rendered calls invoke, built from the same four names
   * and JS_FCT_NAME.
   */
  public static String getJSAction() {
    return WebAction.getJSAction(new String[]{"catalog_id", "selection_text", "sorting_node_id", "sorting_order"}, JS_FCT_NAME);
  }
  
  /**
   * Like getJSAction(), but passes setUpBackLink on to the inherited overload.
   */
  public static String getJSAction(boolean setUpBackLink) {
    return WebAction.getJSAction(new String[]{"catalog_id", "selection_text", "sorting_node_id", "sorting_order"}, JS_FCT_NAME, setUpBackLink);
  }
  
  /**
   * Concatenates the form and its function so a page can include both in one string; the form
   * always uses the null TARGET.
   */
  public static String getFormAndJS(AustinContext ctx, BackLink bl) {
    return new StringBuffer()
    .append(getForm(ctx, bl))
    .append(getJSAction(new String[]{"catalog_id", "selection_text", "sorting_node_id", "sorting_order"}, JS_FCT_NAME))
    .toString();
  }
  
  /**
   * Passes jsSubmitFunction to the inherited getJSAction overload that takes a function name
   * alongside JS_FCT_NAME.
   */
  public static String getFormAndJS(AustinContext ctx, BackLink bl, String jsSubmitFunction) {
    return new StringBuffer()
    .append(getForm(ctx, bl))
    .append(getJSAction(new String[]{"catalog_id", "selection_text", "sorting_node_id", "sorting_order"}, JS_FCT_NAME, jsSubmitFunction))
    .toString();
  }
  
  /**
   * Same pairing as getFormAndJS(ctx, bl), with setUpBackLink handed to the inherited getJSAction.
   */
  public static String getFormAndJS(AustinContext ctx, BackLink bl, boolean setUpBackLink) {
    return new StringBuffer()
    .append(getForm(ctx, bl))
    .append(getJSAction(new String[]{"catalog_id", "selection_text", "sorting_node_id", "sorting_order"}, JS_FCT_NAME, setUpBackLink))
    .toString();
  }  

}
