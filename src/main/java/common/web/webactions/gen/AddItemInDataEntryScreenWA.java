/*
 * Describes one add-item action on an item data-entry page and renders the HTML and JavaScript
 * that start it. The action carries a catalog id, a category tree id, a category id and a
 * quantity. Each is held as an int, set directly or parsed from a request, unless a setter given
 * an Exp stores an override in the inherited _expMap. The instance methods turn those values into
 * a call to a page-level JavaScript function. The static getForm and getJSAction methods emit the
 * form and that function, which the generated call refers to by name.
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

public class AddItemInDataEntryScreenWA extends WebAction
{
    /**
     * Form that the generated calls address as document.<FORM_NAME>; it is also passed to
     * WebAction.getForm.
     */
    public static final String FORM_NAME = "additemindataentryscreen_webaction_form";
    /**
     * Function name given to WebAction.getJSAction; the submit methods spell the same name as a
     * literal, so a change here must be made there too.
     */
    public static final String JS_FCT_NAME = "additemindataentryscreen_webaction";

    /**
     * DOIT and ACTION are passed with the form by getForm; DOIT equals the one in AddItemWA, so
     * the two actions are told apart by ACTION.
     */
    public static String DOIT                 = "add_item"; 
    public static int ACTION                  = ResourceList.PAGE_OBJ_ITEM_DATA_ENTRY;
    private static String ALT                 = "";
    private static String BUTTON_STRING       = "null";
    private static String TARGET              = null; 

    /**
     * Request parameter names; the same four, in this order, are passed to getForm and getJSAction
     * and match the order of the positional arguments written by the submit methods.
     */
    private static final String CATALOG_ID_PARAM_NAME = "catalog_id";
    private static final String CATEGORY_TREE_ID_PARAM_NAME = "category_tree_id";
    private static final String CATEGORY_ID_PARAM_NAME = "category_id";
    private static final String QUANTITY_PARAM_NAME = "quantity";

	
    /**
     * Fallback values written into the generated JavaScript for any parameter that has no Exp
     * override in _expMap.
     */
    private int _catalogId;
    private int _categoryTreeId;
    private int _categoryId;
    private int _quantity;


    /**
     * Builds the action from known values; _ctx must be assigned before getMap is called on it,
     * and setIcon must run before the alt text is copied from getIcon().
     */
    public AddItemInDataEntryScreenWA(AustinContext ctx, int catalogId, int categoryTreeId, int categoryId, int quantity)
    {		
        _catalogId = catalogId;
        _categoryTreeId = categoryTreeId;
        _categoryId = categoryId;
        _quantity = quantity;
        _ctx      = ctx;
        setIcon(_ctx.getMap(ResourceList.CATALOG_MAP_ADD_NEW_ITEM));
        setAlt(getIcon().getAlt());			
    }
	

    /**
     * Rebuilds the action from a submitted request, validating each id through Checks; for
     * quantity, -1 is the fallback passed to StringUtils.checkInt.
     */
    public AddItemInDataEntryScreenWA(AustinContext ctx, HttpServletRequest request)
    {      
        _catalogId = Checks.checkCatalogId(request.getParameter(CATALOG_ID_PARAM_NAME));
        _categoryTreeId = Checks.checkCategoryTreeId(request.getParameter(CATEGORY_TREE_ID_PARAM_NAME));
        _categoryId = Checks.checkCategoryId(request.getParameter(CATEGORY_ID_PARAM_NAME));
        _quantity = StringUtils.checkInt(request.getParameter(QUANTITY_PARAM_NAME), - 1);
        _ctx      = ctx;
        setIcon(_ctx.getMap(ResourceList.CATALOG_MAP_ADD_NEW_ITEM));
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
     * Stores an expression that replaces the int catalog id in the generated script; since the map
     * entry is checked first, setCatalogId(int) no longer changes the output after this call.
     */
    public void setCatalogId(Exp catalogId)
    {
        _expMap.put(CATALOG_ID_PARAM_NAME , catalogId);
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
     * Same override rule as setCatalogId(Exp), for the category tree id.
     */
    public void setCategoryTreeId(Exp categoryTreeId)
    {
        _expMap.put(CATEGORY_TREE_ID_PARAM_NAME , categoryTreeId);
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
     * Same override rule as setCatalogId(Exp), for the category id.
     */
    public void setCategoryId(Exp categoryId)
    {
        _expMap.put(CATEGORY_ID_PARAM_NAME , categoryId);
    }

	
    public int getQuantity()
    {
        return _quantity;
    }
	
	
    public void setQuantity(int quantity)
    {
        _quantity = quantity;
    }
	

    /**
     * Same override rule as setCatalogId(Exp), for the quantity.
     */
    public void setQuantity(Exp quantity)
    {
        _expMap.put(QUANTITY_PARAM_NAME , quantity);
    }

	
    /**
     * Returns only the onclick script. This is a call passing the form and the four values, each
     * being the Exp's toString or the int, run through StringUtils.escapeForJS and left unquoted.
     * With ids 5, 2, 7, quantity 1 and no confirm or overrides, the result is return
     * additemindataentryscreen_webaction(document.additemindataentryscreen_webaction_form,5,2,7,1);
     */
    public String getJsSubmit()
    {		
        // When getConfirm() is set, the script first returns false if the user cancels the dialog,
        // so the action function is not called.
        return (getConfirm() != null ? "if(!confirm('"+getConfirm()+"'))return false;" : "") +
            "return additemindataentryscreen_webaction(document."+FORM_NAME+","
            +(_expMap.get(CATALOG_ID_PARAM_NAME) == null ? "" : "")+
            StringUtils.escapeForJS(_expMap.get(CATALOG_ID_PARAM_NAME) == null ? ""+_catalogId :
                _expMap.get(CATALOG_ID_PARAM_NAME).toString())+
            (_expMap.get(CATALOG_ID_PARAM_NAME) == null ? "" : "")
            +","
            +(_expMap.get(CATEGORY_TREE_ID_PARAM_NAME) == null ? "" : "")+StringUtils.escapeForJS(_expMap.get(CATEGORY_TREE_ID_PARAM_NAME) == null ? ""+_categoryTreeId :
                _expMap.get(CATEGORY_TREE_ID_PARAM_NAME).toString())+
            (_expMap.get(CATEGORY_TREE_ID_PARAM_NAME) == null ? "" : "")
            +","
            +(_expMap.get(CATEGORY_ID_PARAM_NAME) == null ? "" : "")+StringUtils.escapeForJS(_expMap.get(CATEGORY_ID_PARAM_NAME) == null ? ""+_categoryId :
                _expMap.get(CATEGORY_ID_PARAM_NAME).toString())+
            (_expMap.get(CATEGORY_ID_PARAM_NAME) == null ? "" : "")
            +","
            +(_expMap.get(QUANTITY_PARAM_NAME) == null ? "" : "")+StringUtils.escapeForJS(_expMap.get(QUANTITY_PARAM_NAME) == null ? ""+_quantity :
                _expMap.get(QUANTITY_PARAM_NAME).toString())+
            (_expMap.get(QUANTITY_PARAM_NAME) == null ? "" : "")
            +");";

    }


    /**
     * Renders a button or image link through UtilBean.getSubmitButtonJS, drawing the instance's
     * _imageMap with _alt, bButton and _btnStr. The attribute string carries tabindex,
     * oncontextmenu and an onclick holding the same script as getJsSubmit, with its quote closed
     * at the end.
     */
    public String getSubmit(boolean bButton)
    {
	    // A tabindex attribute is added only when _tabIdx is not 32768; oncontextmenu is always
	    // written, left empty when getContextMenu() is null.
	    String _contentStr =  UtilBean.getSubmitButtonJS(
            _ctx,
            _imageMap, 
            _alt,
            (_tabIdx != 32768L ? "tabindex="+_tabIdx+" " : "") +
                " oncontextmenu=\""+(getContextMenu() != null ? "'"+getContextMenu()+"'" : "")+
                "\" onclick=\"" + (getConfirm() != null ? "if(!confirm('"+ getConfirm()+ "'))return false;"  : "") +
                "return additemindataentryscreen_webaction(document."+FORM_NAME+","
                +(_expMap.get(CATALOG_ID_PARAM_NAME) == null ? "" : "")+
                StringUtils.escapeForJS(_expMap.get(CATALOG_ID_PARAM_NAME) == null ? ""+_catalogId :
                _expMap.get(CATALOG_ID_PARAM_NAME).toString())+
                (_expMap.get(CATALOG_ID_PARAM_NAME) == null ? "" : "")
                +","
                +(_expMap.get(CATEGORY_TREE_ID_PARAM_NAME) == null ? "" : "")+
                StringUtils.escapeForJS(_expMap.get(CATEGORY_TREE_ID_PARAM_NAME) == null ? ""+_categoryTreeId :
                _expMap.get(CATEGORY_TREE_ID_PARAM_NAME).toString())+
                (_expMap.get(CATEGORY_TREE_ID_PARAM_NAME) == null ? "" : "")
                +","
                +(_expMap.get(CATEGORY_ID_PARAM_NAME) == null ? "" : "")+
                StringUtils.escapeForJS(_expMap.get(CATEGORY_ID_PARAM_NAME) == null ? ""+_categoryId :
                _expMap.get(CATEGORY_ID_PARAM_NAME).toString())+
                (_expMap.get(CATEGORY_ID_PARAM_NAME) == null ? "" : "")
                +","
                +(_expMap.get(QUANTITY_PARAM_NAME) == null ? "" : "")+
                StringUtils.escapeForJS(_expMap.get(QUANTITY_PARAM_NAME) == null ? ""+_quantity :
                _expMap.get(QUANTITY_PARAM_NAME).toString())+
                (_expMap.get(QUANTITY_PARAM_NAME) == null ? "" : "")
                +");\"" ,
            bButton, _btnStr);
	    return _contentStr;
    }
	
	
    /**
     * Same as getSubmit(boolean), except that the image map passed in is drawn instead of
     * _imageMap.
     */
    public String getSubmit(MessageBundle.ImageMapLink imgMap, boolean bButton)
    {
	    String _contentStr =  UtilBean.getSubmitButtonJS(
            _ctx,
            imgMap, 
            _alt,
            (_tabIdx != 32768L ? "tabindex="+_tabIdx+" " : "") +
            " oncontextmenu=\""+(getContextMenu() != null ? "'"+getContextMenu()+"'" : "")+
            "\" onclick=\"" + (getConfirm() != null ? "if(!confirm('"+ getConfirm()+ "'))return false;"  : "") +
            "return additemindataentryscreen_webaction(document."+FORM_NAME+","
            +(_expMap.get(CATALOG_ID_PARAM_NAME) == null ? "" : "")+
            StringUtils.escapeForJS(_expMap.get(CATALOG_ID_PARAM_NAME) == null ? ""+_catalogId :
                _expMap.get(CATALOG_ID_PARAM_NAME).toString())+
            (_expMap.get(CATALOG_ID_PARAM_NAME) == null ? "" : "")
            +","
            +(_expMap.get(CATEGORY_TREE_ID_PARAM_NAME) == null ? "" : "")+
            StringUtils.escapeForJS(_expMap.get(CATEGORY_TREE_ID_PARAM_NAME) == null ? ""+_categoryTreeId :
                _expMap.get(CATEGORY_TREE_ID_PARAM_NAME).toString())+
            (_expMap.get(CATEGORY_TREE_ID_PARAM_NAME) == null ? "" : "")
            +","
            +(_expMap.get(CATEGORY_ID_PARAM_NAME) == null ? "" : "")+
            StringUtils.escapeForJS(_expMap.get(CATEGORY_ID_PARAM_NAME) == null ? ""+_categoryId :
                _expMap.get(CATEGORY_ID_PARAM_NAME).toString())+
            (_expMap.get(CATEGORY_ID_PARAM_NAME) == null ? "" : "")
            +","
            +(_expMap.get(QUANTITY_PARAM_NAME) == null ? "" : "")+
            StringUtils.escapeForJS(_expMap.get(QUANTITY_PARAM_NAME) == null ? ""+_quantity :
                _expMap.get(QUANTITY_PARAM_NAME).toString())+
            (_expMap.get(QUANTITY_PARAM_NAME) == null ? "" : "")
            +");\"" ,
            bButton, _btnStr);
	    return _contentStr;
    }
	
	
    /**
     * Wraps the given text, appended unchanged, in an anchor with an empty href whose onclick runs
     * the same script; a cancelled confirm returns false, which keeps the browser from following
     * the link.
     */
    public String getSubmit(String text)
    {
	StringBuffer sb = new StringBuffer();
	sb.append("<a href=''"
                +(_tabIdx != 32768L ? "tabindex="+_tabIdx+" " : "") +
                " oncontextmenu=\""+(getContextMenu() != null ? "'"+getContextMenu()+"'" : "")+
                "\" onclick=\"" + (getConfirm() != null ? "if(!confirm('"+ getConfirm()+ "'))return false;"  : "") +
                "return additemindataentryscreen_webaction(document."+FORM_NAME+","
                +(_expMap.get(CATALOG_ID_PARAM_NAME) == null ? "" : "")+
                StringUtils.escapeForJS(_expMap.get(CATALOG_ID_PARAM_NAME) == null ? ""+_catalogId :
                _expMap.get(CATALOG_ID_PARAM_NAME).toString())+
                (_expMap.get(CATALOG_ID_PARAM_NAME) == null ? "" : "")
                +","
                +(_expMap.get(CATEGORY_TREE_ID_PARAM_NAME) == null ? "" : "")+
                StringUtils.escapeForJS(_expMap.get(CATEGORY_TREE_ID_PARAM_NAME) == null ? ""+_categoryTreeId :
                _expMap.get(CATEGORY_TREE_ID_PARAM_NAME).toString())+
                (_expMap.get(CATEGORY_TREE_ID_PARAM_NAME) == null ? "" : "")
                +","
                +(_expMap.get(CATEGORY_ID_PARAM_NAME) == null ? "" : "")+
                StringUtils.escapeForJS(_expMap.get(CATEGORY_ID_PARAM_NAME) == null ? ""+_categoryId :
                _expMap.get(CATEGORY_ID_PARAM_NAME).toString())+
                (_expMap.get(CATEGORY_ID_PARAM_NAME) == null ? "" : "")
                +","
                +(_expMap.get(QUANTITY_PARAM_NAME) == null ? "" : "")+
                StringUtils.escapeForJS(_expMap.get(QUANTITY_PARAM_NAME) == null ? ""+_quantity :
                _expMap.get(QUANTITY_PARAM_NAME).toString())+
                (_expMap.get(QUANTITY_PARAM_NAME) == null ? "" : "")
                +");\">").append(text).append("</a>");
    
	return sb.toString();
    }
	
    /**
     * Emits the form through WebAction.getForm with FORM_NAME, DOIT, ACTION and TARGET, which is
     * null here; the overload below takes the target from the caller instead.
     */
    public static String getForm(AustinContext ctx, BackLink backLink)
    {
        return WebAction.getForm(ctx, new String[] {CATALOG_ID_PARAM_NAME, CATEGORY_TREE_ID_PARAM_NAME, CATEGORY_ID_PARAM_NAME, QUANTITY_PARAM_NAME}, FORM_NAME, DOIT, ACTION, TARGET, backLink);
    }

    public static String getForm(AustinContext ctx, BackLink backLink, String target)
    {
        return WebAction.getForm(ctx, new String[] {CATALOG_ID_PARAM_NAME, CATEGORY_TREE_ID_PARAM_NAME, CATEGORY_ID_PARAM_NAME, QUANTITY_PARAM_NAME}, FORM_NAME, DOIT, ACTION, target, backLink);
    }

    /**
     * Emits the JavaScript function named JS_FCT_NAME over the four parameter names; the boolean
     * overload forwards setUpBackLink to WebAction.getJSAction.
     */
    public static String getJSAction()
    {
        return WebAction.getJSAction(new String[] {CATALOG_ID_PARAM_NAME, CATEGORY_TREE_ID_PARAM_NAME, CATEGORY_ID_PARAM_NAME, QUANTITY_PARAM_NAME}, JS_FCT_NAME);
    }

    public static String getJSAction(boolean setUpBackLink)
    {
        return WebAction.getJSAction(new String[] {CATALOG_ID_PARAM_NAME, CATEGORY_TREE_ID_PARAM_NAME, CATEGORY_ID_PARAM_NAME, QUANTITY_PARAM_NAME}, JS_FCT_NAME, setUpBackLink);
    }

    /**
     * Concatenates the form and the function so one call puts both on a page; the overloads differ
     * only in the extra jsSubmitFunction or setUpBackLink argument forwarded to the inherited
     * getJSAction.
     */
    public static String getFormAndJS(AustinContext ctx, BackLink backLink)
    {
        return getForm(ctx, backLink) + getJSAction(new String[] {CATALOG_ID_PARAM_NAME, CATEGORY_TREE_ID_PARAM_NAME, CATEGORY_ID_PARAM_NAME, QUANTITY_PARAM_NAME}, JS_FCT_NAME);
    }

    public static String getFormAndJS(AustinContext ctx, BackLink backLink, String jsSubmitFunction)
    {
        return getForm(ctx, backLink) + getJSAction(new String[] {CATALOG_ID_PARAM_NAME, CATEGORY_TREE_ID_PARAM_NAME, CATEGORY_ID_PARAM_NAME, QUANTITY_PARAM_NAME}, JS_FCT_NAME, jsSubmitFunction);
    }
    
    public static String getFormAndJS(AustinContext ctx, BackLink backLink, boolean setUpBackLink)
    {
        return getForm(ctx, backLink) + getJSAction(new String[] {CATALOG_ID_PARAM_NAME, CATEGORY_TREE_ID_PARAM_NAME, CATEGORY_ID_PARAM_NAME, QUANTITY_PARAM_NAME}, JS_FCT_NAME, setUpBackLink);
    }
}
