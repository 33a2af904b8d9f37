/*
 * Describes an add-item action on a catalog page and renders the HTML and JavaScript that start
 * it, carrying a catalog id, a ctr id and a selected category. Values are set as ints, either
 * directly or parsed from a request. A setter given an Exp stores an override in the inherited
 * _expMap, and that override wins over the int when the script is generated. The instance methods
 * write a call to a page-level function over those three values, and the static getForm and
 * getJSAction methods emit the form and the function that the call relies on.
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

public class AddItemWA extends WebAction
{
    /**
     * Form addressed by the generated calls as document.<FORM_NAME> and passed to
     * WebAction.getForm.
     */
    public static final String FORM_NAME = "additem_webaction_form";
    /**
     * Function name given to getJSAction; the submit methods repeat it as a literal, so both must
     * change together.
     */
    public static final String JS_FCT_NAME = "additem_webaction";

    /**
     * Passed with the form by getForm; DOIT is shared with the data-entry variant, while ACTION is
     * ResourceList.PAGE_OBJ_CAT_ADD_MOD_ITEM here.
     */
    public static String DOIT                 = "add_item"; 
    public static int ACTION                  = ResourceList.PAGE_OBJ_CAT_ADD_MOD_ITEM;
    private static String ALT                 = "";
    private static String BUTTON_STRING       = "null";
    private static String TARGET              = null; 

    /**
     * Parameter names; the three, in this order, are passed to getForm and getJSAction and match
     * the order of arguments written by the submit methods.
     */
    private static final String CATALOG_ID_PARAM_NAME = "catalog_id";
    private static final String CTR_ID_PARAM_NAME = "ctr_id";
    private static final String SELECTED_CATEGORY_PARAM_NAME = "selected_category";

	
    /**
     * Ints written into the script whenever _expMap holds no Exp for the same parameter.
     */
    private int _catalogId;
    private int _ctrId;
    private int _selectedCategory;


    /**
     * _ctx is assigned before getMap is called on it, and setIcon runs before setAlt copies the
     * icon's alt text.
     */
    public AddItemWA(AustinContext ctx, int catalogId, int ctrId, int selectedCategory)
    {		
        _catalogId = catalogId;
        _ctrId = ctrId;
        _selectedCategory = selectedCategory;
        _ctx      = ctx;
        setIcon(_ctx.getMap(ResourceList.CATALOG_MAP_ADD_NEW_ITEM));
        setAlt(getIcon().getAlt());			
    }
	

    /**
     * Reads the three values from the request; ctr_id is checked with Checks.checkCategoryTreeId
     * and selected_category with Checks.checkItemId.
     */
    public AddItemWA(AustinContext ctx, HttpServletRequest request)
    {      
        _catalogId = Checks.checkCatalogId(request.getParameter(CATALOG_ID_PARAM_NAME));
        _ctrId = Checks.checkCategoryTreeId(request.getParameter(CTR_ID_PARAM_NAME));
        _selectedCategory = Checks.checkItemId(request.getParameter(SELECTED_CATEGORY_PARAM_NAME));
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
     * Because the map entry is checked first, setCatalogId(int) no longer changes the generated
     * script after this call.
     */
    public void setCatalogId(Exp catalogId)
    {
        _expMap.put(CATALOG_ID_PARAM_NAME , catalogId);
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
     * Same override rule as setCatalogId(Exp), for the ctr id.
     */
    public void setCtrId(Exp ctrId)
    {
        _expMap.put(CTR_ID_PARAM_NAME , ctrId);
    }


    public int getSelectedCategory()
    {
        return _selectedCategory;
    }
	
	
    public void setSelectedCategory(int selectedCategory)
    {
        _selectedCategory = selectedCategory;
    }
	

    /**
     * Same override rule as setCatalogId(Exp), for the selected category.
     */
    public void setSelectedCategory(Exp selectedCategory)
    {
        _expMap.put(SELECTED_CATEGORY_PARAM_NAME , selectedCategory);
    }

	
    /**
     * Builds the onclick script. It starts with an optional confirm guard that returns false when
     * the user cancels, followed by a call with the form and three unquoted values. Each value is
     * an Exp's toString or the int, passed through StringUtils.escapeForJS. For catalog 3, ctr 8,
     * category 12 and no overrides or confirm, the result is return
     * additem_webaction(document.additem_webaction_form,3,8,12);
     */
    public String getJsSubmit()
    {		
        return (getConfirm() != null ? "if(!confirm('"+getConfirm()+"'))return false;" : "") +
            "return additem_webaction(document."+FORM_NAME+","
            +(_expMap.get(CATALOG_ID_PARAM_NAME) == null ? "" : "")+
            StringUtils.escapeForJS(_expMap.get(CATALOG_ID_PARAM_NAME) == null ? ""+_catalogId :
                _expMap.get(CATALOG_ID_PARAM_NAME).toString())+
            (_expMap.get(CATALOG_ID_PARAM_NAME) == null ? "" : "")
            +","
            +(_expMap.get(CTR_ID_PARAM_NAME) == null ? "" : "")+StringUtils.escapeForJS(_expMap.get(CTR_ID_PARAM_NAME) == null ? ""+_ctrId :
                _expMap.get(CTR_ID_PARAM_NAME).toString())+
            (_expMap.get(CTR_ID_PARAM_NAME) == null ? "" : "")
            +","
            +(_expMap.get(SELECTED_CATEGORY_PARAM_NAME) == null ? "" : "")+StringUtils.escapeForJS(_expMap.get(SELECTED_CATEGORY_PARAM_NAME) == null ? ""+_selectedCategory :
                _expMap.get(SELECTED_CATEGORY_PARAM_NAME).toString())+
            (_expMap.get(SELECTED_CATEGORY_PARAM_NAME) == null ? "" : "")
            +");";

    }


    /**
     * Hands the same script as getJsSubmit to UtilBean.getSubmitButtonJS, together with _imageMap,
     * _alt, bButton and _btnStr. The script sits inside an onclick attribute preceded by
     * oncontextmenu and, only when _tabIdx is not 32768, a tabindex attribute.
     */
    public String getSubmit(boolean bButton)
    {
	    String _contentStr =  UtilBean.getSubmitButtonJS(
            _ctx,
            _imageMap, 
            _alt,
            (_tabIdx != 32768L ? "tabindex="+_tabIdx+" " : "") +
                " oncontextmenu=\""+(getContextMenu() != null ? "'"+getContextMenu()+"'" : "")+
                "\" onclick=\"" + (getConfirm() != null ? "if(!confirm('"+ getConfirm()+ "'))return false;"  : "") +
                "return additem_webaction(document."+FORM_NAME+","
                +(_expMap.get(CATALOG_ID_PARAM_NAME) == null ? "" : "")+
                StringUtils.escapeForJS(_expMap.get(CATALOG_ID_PARAM_NAME) == null ? ""+_catalogId :
                _expMap.get(CATALOG_ID_PARAM_NAME).toString())+
                (_expMap.get(CATALOG_ID_PARAM_NAME) == null ? "" : "")
                +","
                +(_expMap.get(CTR_ID_PARAM_NAME) == null ? "" : "")+
                StringUtils.escapeForJS(_expMap.get(CTR_ID_PARAM_NAME) == null ? ""+_ctrId :
                _expMap.get(CTR_ID_PARAM_NAME).toString())+
                (_expMap.get(CTR_ID_PARAM_NAME) == null ? "" : "")
                +","
                +(_expMap.get(SELECTED_CATEGORY_PARAM_NAME) == null ? "" : "")+
                StringUtils.escapeForJS(_expMap.get(SELECTED_CATEGORY_PARAM_NAME) == null ? ""+_selectedCategory :
                _expMap.get(SELECTED_CATEGORY_PARAM_NAME).toString())+
                (_expMap.get(SELECTED_CATEGORY_PARAM_NAME) == null ? "" : "")
                +");\"" ,
            bButton, _btnStr);
	    return _contentStr;
    }
	
	
    /**
     * Identical to getSubmit(boolean) except that the caller's image map is drawn instead of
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
            "return additem_webaction(document."+FORM_NAME+","
            +(_expMap.get(CATALOG_ID_PARAM_NAME) == null ? "" : "")+
            StringUtils.escapeForJS(_expMap.get(CATALOG_ID_PARAM_NAME) == null ? ""+_catalogId :
                _expMap.get(CATALOG_ID_PARAM_NAME).toString())+
            (_expMap.get(CATALOG_ID_PARAM_NAME) == null ? "" : "")
            +","
            +(_expMap.get(CTR_ID_PARAM_NAME) == null ? "" : "")+
            StringUtils.escapeForJS(_expMap.get(CTR_ID_PARAM_NAME) == null ? ""+_ctrId :
                _expMap.get(CTR_ID_PARAM_NAME).toString())+
            (_expMap.get(CTR_ID_PARAM_NAME) == null ? "" : "")
            +","
            +(_expMap.get(SELECTED_CATEGORY_PARAM_NAME) == null ? "" : "")+
            StringUtils.escapeForJS(_expMap.get(SELECTED_CATEGORY_PARAM_NAME) == null ? ""+_selectedCategory :
                _expMap.get(SELECTED_CATEGORY_PARAM_NAME).toString())+
            (_expMap.get(SELECTED_CATEGORY_PARAM_NAME) == null ? "" : "")
            +");\"" ,
            bButton, _btnStr);
	    return _contentStr;
    }
	
	
    /**
     * Returns an anchor with an empty href around the given text, appended unchanged, whose
     * onclick runs the same script; a cancelled confirm returns false and keeps the link from
     * being followed.
     */
    public String getSubmit(String text)
    {
	StringBuffer sb = new StringBuffer();
	sb.append("<a href=''"
                +(_tabIdx != 32768L ? "tabindex="+_tabIdx+" " : "") +
                " oncontextmenu=\""+(getContextMenu() != null ? "'"+getContextMenu()+"'" : "")+
                "\" onclick=\"" + (getConfirm() != null ? "if(!confirm('"+ getConfirm()+ "'))return false;"  : "") +
                "return additem_webaction(document."+FORM_NAME+","
                +(_expMap.get(CATALOG_ID_PARAM_NAME) == null ? "" : "")+
                StringUtils.escapeForJS(_expMap.get(CATALOG_ID_PARAM_NAME) == null ? ""+_catalogId :
                _expMap.get(CATALOG_ID_PARAM_NAME).toString())+
                (_expMap.get(CATALOG_ID_PARAM_NAME) == null ? "" : "")
                +","
                +(_expMap.get(CTR_ID_PARAM_NAME) == null ? "" : "")+
                StringUtils.escapeForJS(_expMap.get(CTR_ID_PARAM_NAME) == null ? ""+_ctrId :
                _expMap.get(CTR_ID_PARAM_NAME).toString())+
                (_expMap.get(CTR_ID_PARAM_NAME) == null ? "" : "")
                +","
                +(_expMap.get(SELECTED_CATEGORY_PARAM_NAME) == null ? "" : "")+
                StringUtils.escapeForJS(_expMap.get(SELECTED_CATEGORY_PARAM_NAME) == null ? ""+_selectedCategory :
                _expMap.get(SELECTED_CATEGORY_PARAM_NAME).toString())+
                (_expMap.get(SELECTED_CATEGORY_PARAM_NAME) == null ? "" : "")
                +");\">").append(text).append("</a>");
    
	return sb.toString();
    }
	
    /**
     * Emits the form with FORM_NAME, DOIT, ACTION and the null TARGET; the next overload uses the
     * caller's target instead.
     */
    public static String getForm(AustinContext ctx, BackLink backLink)
    {
        return WebAction.getForm(ctx, new String[] {CATALOG_ID_PARAM_NAME, CTR_ID_PARAM_NAME, SELECTED_CATEGORY_PARAM_NAME}, FORM_NAME, DOIT, ACTION, TARGET, backLink);
    }

    public static String getForm(AustinContext ctx, BackLink backLink, String target)
    {
        return WebAction.getForm(ctx, new String[] {CATALOG_ID_PARAM_NAME, CTR_ID_PARAM_NAME, SELECTED_CATEGORY_PARAM_NAME}, FORM_NAME, DOIT, ACTION, target, backLink);
    }

    /**
     * Emits the JavaScript function named JS_FCT_NAME over the three parameter names; the boolean
     * overload forwards setUpBackLink.
     */
    public static String getJSAction()
    {
        return WebAction.getJSAction(new String[] {CATALOG_ID_PARAM_NAME, CTR_ID_PARAM_NAME, SELECTED_CATEGORY_PARAM_NAME}, JS_FCT_NAME);
    }

    public static String getJSAction(boolean setUpBackLink)
    {
        return WebAction.getJSAction(new String[] {CATALOG_ID_PARAM_NAME, CTR_ID_PARAM_NAME, SELECTED_CATEGORY_PARAM_NAME}, JS_FCT_NAME, setUpBackLink);
    }

    /**
     * Puts the form and the function together in one string; the overloads forward either
     * jsSubmitFunction or setUpBackLink to the inherited getJSAction.
     */
    public static String getFormAndJS(AustinContext ctx, BackLink backLink)
    {
        return getForm(ctx, backLink) + getJSAction(new String[] {CATALOG_ID_PARAM_NAME, CTR_ID_PARAM_NAME, SELECTED_CATEGORY_PARAM_NAME}, JS_FCT_NAME);
    }

    public static String getFormAndJS(AustinContext ctx, BackLink backLink, String jsSubmitFunction)
    {
        return getForm(ctx, backLink) + getJSAction(new String[] {CATALOG_ID_PARAM_NAME, CTR_ID_PARAM_NAME, SELECTED_CATEGORY_PARAM_NAME}, JS_FCT_NAME, jsSubmitFunction);
    }
    
    public static String getFormAndJS(AustinContext ctx, BackLink backLink, boolean setUpBackLink)
    {
        return getForm(ctx, backLink) + getJSAction(new String[] {CATALOG_ID_PARAM_NAME, CTR_ID_PARAM_NAME, SELECTED_CATEGORY_PARAM_NAME}, JS_FCT_NAME, setUpBackLink);
    }
}
