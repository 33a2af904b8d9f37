/*
 * Renders the pieces of a web action that carries five values (catalog id, category tree id,
 * category id, sorting node id and sorting order) and reads those values back from a request. An
 * instance holds the values, or client-side expressions (Exp) that replace them, and its submit
 * methods render a JavaScript call to JS_FCT_NAME with those values as arguments. A confirm dialog
 * can guard that call. The static getForm, getJSAction and getFormAndJS methods emit the form and
 * function that the call names, so a page must include them under the same FORM_NAME and
 * JS_FCT_NAME. On the server, the request constructor parses the same parameter names back into
 * the fields.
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
 * Extends WebAction, which supplies _ctx, _expMap, _imageMap, _alt, _tabIdx and _btnStr and the
 * static form and script builders used below.
 */
public class ModifyCategorySelectionInDataEntryScreenWA extends WebAction
{
	/**
	 * Every rendered call passes document.<this name> as its first argument, so it must match the
	 * form that getForm emits.
	 */
	public static final String FORM_NAME =
		"modifycategoryselectionindataentryscreen_webaction_form";
	/**
	 * The onclick and href handlers call the function emitted by getJSAction under this name.
	 */
	public static final String JS_FCT_NAME =
		"modifycategoryselectionindataentryscreen_webaction";

	/**
	 * DOIT and ACTION are handed to WebAction.getForm along with the parameter names.
	 */
	public static String DOIT = "edit_category_selection";
	public static int ACTION = ResourceList.PAGE_OBJ_ITEM_DATA_ENTRY;

	private static String ALT = "";
	private static String BUTTON_STRING = "null";
	/**
	 * Null target used by the two-argument getForm; the three-argument overload passes the
	 * caller's target instead.
	 */
	private static String TARGET = null;

	/**
	 * These names serve as form field names, as request parameter names in the request
	 * constructor, and as _expMap keys.
	 */
	private final static String CATALOG_ID_PARAM_NAME = "catalog_id";
	private final static String CATEGORY_TREE_ID_PARAM_NAME = "category_tree_id";
	private final static String CATEGORY_ID_PARAM_NAME = "category_id";
	private final static String SORTING_NODE_ID_PARAM_NAME = "sorting_node_id";
	private final static String SORTING_ORDER_PARAM_NAME = "sorting_order";

	/**
	 * Field values are rendered into the call only when no Exp is mapped under the matching
	 * parameter name.
	 */
	private int _catalogId;
	private int _categoryTreeId;
	private int _categoryId;
	private int _sortingNodeId;
	private String _sortingOrder;


	/**
	 * Builds from explicit values; ctx must not be null because the edit-button image is loaded
	 * from it and its alt text is copied.
	 */
	public ModifyCategorySelectionInDataEntryScreenWA(AustinContext ctx,
		int catalogId,
		int categoryTreeId,
		int categoryId,
		int sortingNodeId,
		String sortingOrder)
	{
		_catalogId = catalogId;
		_categoryTreeId = categoryTreeId;
		_categoryId = categoryId;
		_sortingNodeId = sortingNodeId;
		_sortingOrder = sortingOrder;

		_ctx = ctx;
		setIcon(_ctx.
			getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON));
		setAlt(getIcon().getAlt());
	}

	public ModifyCategorySelectionInDataEntryScreenWA(AustinContext ctx,
		HttpServletRequest request)
	{
		// Each id goes through its own Checks method; sorting node id and sorting order use
		// StringUtils helpers with -1 and an empty string passed as defaults.
		_catalogId = Checks.checkCatalogId(request.getParameter(CATALOG_ID_PARAM_NAME));
		_categoryTreeId = Checks.checkCategoryTreeId(request.getParameter(CATEGORY_TREE_ID_PARAM_NAME));
		_categoryId = Checks.checkCategoryId(request.getParameter(CATEGORY_ID_PARAM_NAME));
		_sortingNodeId = StringUtils.checkInt(request.getParameter(SORTING_NODE_ID_PARAM_NAME), -1);
		_sortingOrder = StringUtils.checkString(request.getParameter(SORTING_ORDER_PARAM_NAME), "");

		// Same image and alt setup as the value constructor, so both ways of building render the
		// same button.
		_ctx = ctx;
		setIcon(_ctx.
			getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON));
		setAlt(getIcon().getAlt());
	}

	public int getCatalogId()
	{
		return _catalogId;
	}

	public void setCatalogId(int catalogId)
	{
		_catalogId = catalogId;
	}

	/**
	 * The Exp overload stores the expression under the parameter name; setCatalogId(int) does not
	 * remove that entry, so once set, the Exp keeps precedence in every rendered call.
	 */
	public void setCatalogId(Exp catalogId)
	{
		_expMap.put(CATALOG_ID_PARAM_NAME, catalogId);
	}

	public int getCategoryTreeId()
	{
		return _categoryTreeId;
	}

	public void setCategoryTreeId(int categoryTreeId)
	{
		_categoryTreeId = categoryTreeId;
	}

	/**
	 * Same precedence rule as setCatalogId(Exp): the expression text replaces the category tree id
	 * field in rendered calls.
	 */
	public void setCategoryTreeId(Exp categoryTreeId)
	{
		_expMap.put(CATEGORY_TREE_ID_PARAM_NAME, categoryTreeId);
	}

	public int getCategoryId()
	{
		return _categoryId;
	}

	public void setCategoryId(int categoryId)
	{
		_categoryId = categoryId;
	}

	public void setCategoryId(Exp categoryId)
	{
		_expMap.put(CATEGORY_ID_PARAM_NAME, categoryId);
	}

	public int getSortingNodeId()
	{
		return _sortingNodeId;
	}

	public void setSortingNodeId(int sortingNodeId)
	{
		_sortingNodeId = sortingNodeId;
	}

	/**
	 * Same precedence rule: the expression text replaces the sorting node id field in rendered
	 * calls.
	 */
	public void setSortingNodeId(Exp sortingNodeId)
	{
		_expMap.put(SORTING_NODE_ID_PARAM_NAME, sortingNodeId);
	}

	public String getSortingOrder()
	{
		return _sortingOrder;
	}

	public void setSortingOrder(String sortingOrder)
	{
		_sortingOrder = sortingOrder;
	}

	/**
	 * For sorting order only, the field value is wrapped in single quotes as a JS string literal,
	 * while an Exp is inserted without quotes so the client evaluates it.
	 */
	public void setSortingOrder(Exp sortingOrder)
	{
		_expMap.put(SORTING_ORDER_PARAM_NAME, sortingOrder);
	}

	/**
	 * Joins an optional confirm guard with a call whose arguments follow the form-name order. For
	 * example, ids 5, 2, 7, -1, order "asc", no Exp and no confirm give "return
	 * modifycategoryselectionindataentryscreen_webaction(document.modifycategoryselectionindataentryscreen_webaction_form,5,2,7,-1,'asc');"
	 * when escaping leaves those values unchanged.
	 */
	public String getJsSubmit()
	{
		return
		(getConfirm() != null ?
		"if(!confirm('" + getConfirm() + "'))return false;" :
		"") +
		"return " + JS_FCT_NAME + "(document." + FORM_NAME +
		"," + (_expMap.get(CATALOG_ID_PARAM_NAME) == null ? "" : "") + StringUtils.escapeForJS(_expMap.get(CATALOG_ID_PARAM_NAME) == null ? "" + _catalogId : _expMap.get(CATALOG_ID_PARAM_NAME).toString()) + (_expMap.get(CATALOG_ID_PARAM_NAME) == null ? "" : "") + "" +
		"," + (_expMap.get(CATEGORY_TREE_ID_PARAM_NAME) == null ? "" : "") + StringUtils.escapeForJS(_expMap.get(CATEGORY_TREE_ID_PARAM_NAME) == null ? "" + _categoryTreeId : _expMap.get(CATEGORY_TREE_ID_PARAM_NAME).toString()) + (_expMap.get(CATEGORY_TREE_ID_PARAM_NAME) == null ? "" : "") + "" +
		"," + (_expMap.get(CATEGORY_ID_PARAM_NAME) == null ? "" : "") + StringUtils.escapeForJS(_expMap.get(CATEGORY_ID_PARAM_NAME) == null ? "" + _categoryId : _expMap.get(CATEGORY_ID_PARAM_NAME).toString()) + (_expMap.get(CATEGORY_ID_PARAM_NAME) == null ? "" : "") + "" +
		"," + (_expMap.get(SORTING_NODE_ID_PARAM_NAME) == null ? "" : "") + StringUtils.escapeForJS(_expMap.get(SORTING_NODE_ID_PARAM_NAME) == null ? "" + _sortingNodeId : _expMap.get(SORTING_NODE_ID_PARAM_NAME).toString()) + (_expMap.get(SORTING_NODE_ID_PARAM_NAME) == null ? "" : "") + "" +
		"," + (_expMap.get(SORTING_ORDER_PARAM_NAME) == null ? "'" : "") + StringUtils.escapeForJS(_expMap.get(SORTING_ORDER_PARAM_NAME) == null ? "" + _sortingOrder : _expMap.get(SORTING_ORDER_PARAM_NAME).toString()) + (_expMap.get(SORTING_ORDER_PARAM_NAME) == null ? "'" : "") + "" +
		");";
	}

	/**
	 * Hands _imageMap, _alt, an attribute string, bButton and _btnStr to
	 * UtilBean.getSubmitButtonJS. The attributes add tabindex only when _tabIdx is not 32768, an
	 * oncontextmenu quoting getContextMenu() or left empty, and an onclick with the same call as
	 * getJsSubmit.
	 */
	public String getSubmit(boolean bButton)
	{
		return
		UtilBean.getSubmitButtonJS(_ctx,
				_imageMap,
				_alt,
			(_tabIdx != 32768 ? "tabindex=" + _tabIdx + " " : "") +
				" oncontextmenu=\"" + (getContextMenu() != null ? "'" +
				getContextMenu() + "'" : "") + "\" " +
				"onclick=\"" +
		(getConfirm() != null ?
		"if(!confirm('" + getConfirm() + "'))return false;" :
		"") +
		"return " + JS_FCT_NAME + "(document." + FORM_NAME +
		"," + (_expMap.get(CATALOG_ID_PARAM_NAME) == null ? "" : "") + StringUtils.escapeForJS(_expMap.get(CATALOG_ID_PARAM_NAME) == null ? "" + _catalogId : _expMap.get(CATALOG_ID_PARAM_NAME).toString()) + (_expMap.get(CATALOG_ID_PARAM_NAME) == null ? "" : "") + "" +
		"," + (_expMap.get(CATEGORY_TREE_ID_PARAM_NAME) == null ? "" : "") + StringUtils.escapeForJS(_expMap.get(CATEGORY_TREE_ID_PARAM_NAME) == null ? "" + _categoryTreeId : _expMap.get(CATEGORY_TREE_ID_PARAM_NAME).toString()) + (_expMap.get(CATEGORY_TREE_ID_PARAM_NAME) == null ? "" : "") + "" +
		"," + (_expMap.get(CATEGORY_ID_PARAM_NAME) == null ? "" : "") + StringUtils.escapeForJS(_expMap.get(CATEGORY_ID_PARAM_NAME) == null ? "" + _categoryId : _expMap.get(CATEGORY_ID_PARAM_NAME).toString()) + (_expMap.get(CATEGORY_ID_PARAM_NAME) == null ? "" : "") + "" +
		"," + (_expMap.get(SORTING_NODE_ID_PARAM_NAME) == null ? "" : "") + StringUtils.escapeForJS(_expMap.get(SORTING_NODE_ID_PARAM_NAME) == null ? "" + _sortingNodeId : _expMap.get(SORTING_NODE_ID_PARAM_NAME).toString()) + (_expMap.get(SORTING_NODE_ID_PARAM_NAME) == null ? "" : "") + "" +
		"," + (_expMap.get(SORTING_ORDER_PARAM_NAME) == null ? "'" : "") + StringUtils.escapeForJS(_expMap.get(SORTING_ORDER_PARAM_NAME) == null ? "" + _sortingOrder : _expMap.get(SORTING_ORDER_PARAM_NAME).toString()) + (_expMap.get(SORTING_ORDER_PARAM_NAME) == null ? "'" : "") + "" +
		");\"",
				bButton,
				_btnStr);
	}

	/**
	 * Same as getSubmit(boolean) except the caller's image map replaces _imageMap.
	 */
	public String getSubmit(MessageBundle.ImageMapLink imgMap, boolean bButton)
	{
		return
		UtilBean.getSubmitButtonJS(_ctx,
				imgMap,
				_alt,
			(_tabIdx != 32768 ? "tabindex=" + _tabIdx + " " : "") +
				" oncontextmenu=\"" + (getContextMenu() != null ? "'" +
				getContextMenu() + "'" : "") + "\" " +
				"onclick=\"" +
		(getConfirm() != null ?
		"if(!confirm('" + getConfirm() + "'))return false;" :
		"") +
		"return " + JS_FCT_NAME + "(document." + FORM_NAME +
		"," + (_expMap.get(CATALOG_ID_PARAM_NAME) == null ? "" : "") + StringUtils.escapeForJS(_expMap.get(CATALOG_ID_PARAM_NAME) == null ? "" + _catalogId : _expMap.get(CATALOG_ID_PARAM_NAME).toString()) + (_expMap.get(CATALOG_ID_PARAM_NAME) == null ? "" : "") + "" +
		"," + (_expMap.get(CATEGORY_TREE_ID_PARAM_NAME) == null ? "" : "") + StringUtils.escapeForJS(_expMap.get(CATEGORY_TREE_ID_PARAM_NAME) == null ? "" + _categoryTreeId : _expMap.get(CATEGORY_TREE_ID_PARAM_NAME).toString()) + (_expMap.get(CATEGORY_TREE_ID_PARAM_NAME) == null ? "" : "") + "" +
		"," + (_expMap.get(CATEGORY_ID_PARAM_NAME) == null ? "" : "") + StringUtils.escapeForJS(_expMap.get(CATEGORY_ID_PARAM_NAME) == null ? "" + _categoryId : _expMap.get(CATEGORY_ID_PARAM_NAME).toString()) + (_expMap.get(CATEGORY_ID_PARAM_NAME) == null ? "" : "") + "" +
		"," + (_expMap.get(SORTING_NODE_ID_PARAM_NAME) == null ? "" : "") + StringUtils.escapeForJS(_expMap.get(SORTING_NODE_ID_PARAM_NAME) == null ? "" + _sortingNodeId : _expMap.get(SORTING_NODE_ID_PARAM_NAME).toString()) + (_expMap.get(SORTING_NODE_ID_PARAM_NAME) == null ? "" : "") + "" +
		"," + (_expMap.get(SORTING_ORDER_PARAM_NAME) == null ? "'" : "") + StringUtils.escapeForJS(_expMap.get(SORTING_ORDER_PARAM_NAME) == null ? "" + _sortingOrder : _expMap.get(SORTING_ORDER_PARAM_NAME).toString()) + (_expMap.get(SORTING_ORDER_PARAM_NAME) == null ? "'" : "") + "" +
		");\"",
				bButton,
				_btnStr);
	}

	/**
	 * Renders an anchor with an empty href whose onclick returns the function's result; returning
	 * false, for example when the confirm is cancelled, stops the browser from following the link.
	 * The text is placed between the tags as given.
	 */
	public String getSubmit(String text)
	{
		return
		"<a href=''" +
			(_tabIdx != 32768 ? "tabindex=" + _tabIdx + " " : "") +
				" oncontextmenu=\"" + (getContextMenu() != null ? "'" +
				getContextMenu() + "'" : "") + "\" " +
				"onclick=\"" +
		(getConfirm() != null ?
		"if(!confirm('" + getConfirm() + "'))return false;" :
		"") +
		"return " + JS_FCT_NAME + "(document." + FORM_NAME +
		"," + (_expMap.get(CATALOG_ID_PARAM_NAME) == null ? "" : "") + StringUtils.escapeForJS(_expMap.get(CATALOG_ID_PARAM_NAME) == null ? "" + _catalogId : _expMap.get(CATALOG_ID_PARAM_NAME).toString()) + (_expMap.get(CATALOG_ID_PARAM_NAME) == null ? "" : "") + "" +
		"," + (_expMap.get(CATEGORY_TREE_ID_PARAM_NAME) == null ? "" : "") + StringUtils.escapeForJS(_expMap.get(CATEGORY_TREE_ID_PARAM_NAME) == null ? "" + _categoryTreeId : _expMap.get(CATEGORY_TREE_ID_PARAM_NAME).toString()) + (_expMap.get(CATEGORY_TREE_ID_PARAM_NAME) == null ? "" : "") + "" +
		"," + (_expMap.get(CATEGORY_ID_PARAM_NAME) == null ? "" : "") + StringUtils.escapeForJS(_expMap.get(CATEGORY_ID_PARAM_NAME) == null ? "" + _categoryId : _expMap.get(CATEGORY_ID_PARAM_NAME).toString()) + (_expMap.get(CATEGORY_ID_PARAM_NAME) == null ? "" : "") + "" +
		"," + (_expMap.get(SORTING_NODE_ID_PARAM_NAME) == null ? "" : "") + StringUtils.escapeForJS(_expMap.get(SORTING_NODE_ID_PARAM_NAME) == null ? "" + _sortingNodeId : _expMap.get(SORTING_NODE_ID_PARAM_NAME).toString()) + (_expMap.get(SORTING_NODE_ID_PARAM_NAME) == null ? "" : "") + "" +
		"," + (_expMap.get(SORTING_ORDER_PARAM_NAME) == null ? "'" : "") + StringUtils.escapeForJS(_expMap.get(SORTING_ORDER_PARAM_NAME) == null ? "" + _sortingOrder : _expMap.get(SORTING_ORDER_PARAM_NAME).toString()) + (_expMap.get(SORTING_ORDER_PARAM_NAME) == null ? "'" : "") + "" +
		");\"" +
		">" +
		text +
		"</a>";
	}

	/**
	 * Emits the form through WebAction.getForm with the five names in the same order as the
	 * arguments of the rendered calls, using the null TARGET.
	 */
	public static String getForm(AustinContext ctx,
		BackLink bl)
	{
		return
			WebAction.getForm(ctx,
				new String[] {CATALOG_ID_PARAM_NAME, CATEGORY_TREE_ID_PARAM_NAME, CATEGORY_ID_PARAM_NAME, SORTING_NODE_ID_PARAM_NAME, SORTING_ORDER_PARAM_NAME},
				FORM_NAME,
				DOIT,
				ACTION,
				TARGET,
				bl);
	}

	/**
	 * Same form, but submitted to the caller's target.
	 */
	public static String getForm(AustinContext ctx,
		BackLink bl,
		String target)
	{
		return
			WebAction.getForm(ctx,
				new String[] {CATALOG_ID_PARAM_NAME, CATEGORY_TREE_ID_PARAM_NAME, CATEGORY_ID_PARAM_NAME, SORTING_NODE_ID_PARAM_NAME, SORTING_ORDER_PARAM_NAME},
				FORM_NAME,
				DOIT,
				ACTION,
				target,
				bl);
	}

	/**
	 * Emits the script function for the same five names under JS_FCT_NAME.
	 */
	public static String getJSAction()
	{
		return
			WebAction.getJSAction(new String[] {CATALOG_ID_PARAM_NAME, CATEGORY_TREE_ID_PARAM_NAME, CATEGORY_ID_PARAM_NAME, SORTING_NODE_ID_PARAM_NAME, SORTING_ORDER_PARAM_NAME},
				JS_FCT_NAME);
	}

	/**
	 * setUpBackLink is passed through to WebAction.getJSAction unchanged.
	 */
	public static String getJSAction(boolean setUpBackLink)
	{
		return
			WebAction.getJSAction(new String[] {CATALOG_ID_PARAM_NAME, CATEGORY_TREE_ID_PARAM_NAME, CATEGORY_ID_PARAM_NAME, SORTING_NODE_ID_PARAM_NAME, SORTING_ORDER_PARAM_NAME},
				JS_FCT_NAME,
				setUpBackLink);
	}

	/**
	 * Concatenates this class's form with the output of the inherited WebAction.getJSAction
	 * overload, so one string holds both the form and the function that the submit methods call.
	 */
	public static String getFormAndJS(AustinContext ctx,
		BackLink bl)
	{
		return getForm(ctx, bl) + getJSAction(new String[] {CATALOG_ID_PARAM_NAME, CATEGORY_TREE_ID_PARAM_NAME, CATEGORY_ID_PARAM_NAME, SORTING_NODE_ID_PARAM_NAME, SORTING_ORDER_PARAM_NAME},
				JS_FCT_NAME);
	}

	/**
	 * Like the two-argument getFormAndJS, but jsSubmitFunction is passed through to the inherited
	 * getJSAction.
	 */
	public static String getFormAndJS(AustinContext ctx,
		BackLink bl,
		String jsSubmitFunction)
	{
		return getForm(ctx, bl) + getJSAction(new String[] {CATALOG_ID_PARAM_NAME, CATEGORY_TREE_ID_PARAM_NAME, CATEGORY_ID_PARAM_NAME, SORTING_NODE_ID_PARAM_NAME, SORTING_ORDER_PARAM_NAME},
				JS_FCT_NAME,
				jsSubmitFunction);
	}

	/**
	 * Like the two-argument getFormAndJS, but setUpBackLink is passed through to the inherited
	 * getJSAction.
	 */
	public static String getFormAndJS(AustinContext ctx,
		BackLink bl,
		boolean setUpBackLink)
	{
		return getForm(ctx, bl) + getJSAction(new String[] {CATALOG_ID_PARAM_NAME, CATEGORY_TREE_ID_PARAM_NAME, CATEGORY_ID_PARAM_NAME, SORTING_NODE_ID_PARAM_NAME, SORTING_ORDER_PARAM_NAME},
				JS_FCT_NAME,
				setUpBackLink);
	}
}
