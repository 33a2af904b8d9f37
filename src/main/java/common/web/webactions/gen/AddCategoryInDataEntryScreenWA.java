/*
 * Builds the markup for adding a category from the category data entry screen: a hidden post form
 * with ctr_id, add_parent_id and quantity fields, a script function that fills those fields and
 * submits the form, and the buttons, links or inline handlers that call that function. Each
 * parameter's value comes either from an int set through a constructor or setter, or from an Exp
 * stored in the inherited expression map, and the Exp wins when present. A page must emit the form
 * and the function (getForm plus getJSAction, or getFormAndJS) before any control built here can
 * work, because each control's onclick refers to both by name. The request constructor reads back
 * the values that the form posts.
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
 * AddCategoryInDataEntryScreenWA class provides a WebAction which can be used to generate a 
 * hidden form associated with this WebAction by a form name, together with
 * the JavaScript function and the controls that submit it.
 * 
 * The form carries the category tree id, the parent id and the quantity
 * for adding a new category in the category data entry screen.
*/
public class
AddCategoryInDataEntryScreenWA extends WebAction {

    /**
     * The submit builders repeat this name as a literal rather than using the constant, so
     * renaming it means changing those strings too; the same holds for JS_FCT_NAME.
     */
    public final static String FORM_NAME = "addcategoryindataentryscreen_webaction_form";
    public final static String JS_FCT_NAME = "addcategoryindataentryscreen_webaction";
    /**
     * DOIT becomes the value of the hidden doit field, and ACTION is handed to Tools.getURL to
     * build the form's action URL.
     */
    public static String DOIT = "new_category";
    public static int ACTION = ResourceList.PAGE_OBJ_CATEGORY_DATA_ENTRY;
    private static String ALT = "";
    private static String BUTTON_STRING = "null";
    /**
     * A null target makes WebAction.getForm leave out the target attribute, so the form posts into
     * the current window.
     */
    private static String TARGET = null;

    /**
     * The arrays passed to getForm and getJSAction list these names in the same order as the
     * arguments in every call built here (tree id, parent id, quantity), so arg0 fills ctr_id and
     * so on; changing one order without the others misassigns the fields.
     */
    private final static String CTR_ID_PARAM_NAME = "ctr_id";
    private final static String ADD_PARENT_ID_PARAM_NAME = "add_parent_id";
    private final static String QUANTITY_PARAM_NAME = "quantity";

    private int _ctrId;
    private int _addParentId;
    private int _quantity;

    /**
     * The icon is looked up in the context, and its alt text becomes this action's alt, so the
     * context must return a non-null icon for this key.
     */
    public AddCategoryInDataEntryScreenWA(AustinContext ctx, int ctrId, int addParentId, int quantity) { 
        _ctrId = ctrId;
        _addParentId = addParentId;
        _quantity = quantity;
        _ctx = ctx;
        setIcon (_ctx.getMap(ResourceList.CATALOG_MAP_ADD_NEW_ITEM));
        setAlt (getIcon().getAlt());
    }

    /**
     * Rebuilds the action from a posted form: both ids go through Checks, and quantity falls back
     * to -1 through StringUtils.checkInt.
     */
    public AddCategoryInDataEntryScreenWA(AustinContext ctx, HttpServletRequest request) { 
        _ctrId = Checks.checkCategoryTreeId(request.getParameter(CTR_ID_PARAM_NAME));
        _addParentId = Checks.checkCategoryId(request.getParameter(ADD_PARENT_ID_PARAM_NAME));
        _quantity = StringUtils.checkInt(request.getParameter(QUANTITY_PARAM_NAME), -1);
        _ctx = ctx;
        setIcon (_ctx.getMap(ResourceList.CATALOG_MAP_ADD_NEW_ITEM));
        setAlt (getIcon().getAlt());
    }

    public int getCtrId() {
        return _ctrId;
    }

    public void setCtrId(int ctrId) {
        _ctrId = ctrId;
    }

    /**
     * Stores a script expression in place of the int, so the controls pass the expression text
     * instead of the number; a later setCtrId(int) does not remove the entry, so the expression
     * keeps winning.
     */
    public void setCtrId(Exp ctrId) {
        _expMap.put(CTR_ID_PARAM_NAME, ctrId);
    }

    public int getAddParentId() {
        return _addParentId;
    }

    public void setAddParentId(int addParentId) {
        _addParentId = addParentId;
    }

    public void setAddParentId(Exp addParentId) {
        _expMap.put(ADD_PARENT_ID_PARAM_NAME, addParentId);
    }

    public int getQuantity() {
        return _quantity;
    }

    public void setQuantity(int quantity) {
        _quantity = quantity;
    }

    public void setQuantity(Exp quantity) {
        _expMap.put(QUANTITY_PARAM_NAME, quantity);
    }

 
	/**
	 * Returns the script that an onclick can run, optionally prefixed by a confirm guard; with
	 * confirm text "Sure?" the result starts "if(!confirm('Sure?'))return false;" and then
	 * "return" plus a call to the generated function with document's form and the three values,
	 * each passed through StringUtils.escapeForJS. The generated function returns false after
	 * submitting, and also returns false without submitting if any argument is null, so the
	 * handler always cancels the control's default action.
	 */
	public String getJsSubmit () {
		return 	(getConfirm() != null ? 
					"if(!confirm('" +getConfirm() +"'))" + "return false;" : "") + 
					"return " + "addcategoryindataentryscreen_webaction" + "(document." + "addcategoryindataentryscreen_webaction_form" + ","+ 
					( (_expMap.get(CTR_ID_PARAM_NAME) == null) ?
						"" : "" ) + 
								     StringUtils.escapeForJS(
								     (_expMap.get(CTR_ID_PARAM_NAME) == null)  ? 
									 	"" + (_ctrId) : 
										_expMap.get(CTR_ID_PARAM_NAME).toString()
								     ) + (_expMap.get(CTR_ID_PARAM_NAME) == null ? "" : "") + "," + 
					( (_expMap.get(ADD_PARENT_ID_PARAM_NAME) == null) ?
						"" : "" ) + 
								     StringUtils.escapeForJS(
								     (_expMap.get(ADD_PARENT_ID_PARAM_NAME) == null)  ? 
									 	"" + (_addParentId) : 
										_expMap.get(ADD_PARENT_ID_PARAM_NAME).toString()
								     ) + (_expMap.get(ADD_PARENT_ID_PARAM_NAME) == null ? "" : "") + "," + 
					( (_expMap.get(QUANTITY_PARAM_NAME) == null) ?
						"" : "" ) + 
								     StringUtils.escapeForJS(
								     (_expMap.get(QUANTITY_PARAM_NAME) == null)  ? 
									 	"" + (_quantity) : 
										_expMap.get(QUANTITY_PARAM_NAME).toString()
								     ) + (_expMap.get(QUANTITY_PARAM_NAME) == null ? "" : "") + ");" ;
	}

    /**
	 * Returns a JavaScript submit control using the object's icon
	 * (ImageMapLink) and button string.
	 * 
	 * @return JavaScript submit button.
	 */
    public String getSubmit (boolean bIconImageMap) {
        // Hands rendering to UtilBean.getSubmitButtonJS with this action's icon, alt and button
        // string, plus an attribute string of tabindex, oncontextmenu and onclick. tabindex is
        // written only when setTabIndex was called, so TAB_INDEX_NO_TAB (-1) does produce
        // tabindex=-1, while the 1<<15 sentinel produces nothing.
        return common.jspTools.UtilBean.getSubmitButtonJS (_ctx, _imageMap, _alt,
		    (_tabIdx != INVALID_TAB_INDEX ? "tabindex=" + _tabIdx + " " : "") +
			" oncontextmenu=\""	+ (getContextMenu() != null ? "'" + getContextMenu() + "'" : "") + "\""	+
			" onclick=\"" + (getConfirm() != null ? "if(!confirm('" +
			    getConfirm() +"'))" + "return false;" : "") + 
					"return " + "addcategoryindataentryscreen_webaction" + "(document." + "addcategoryindataentryscreen_webaction_form" + ","+ 
					( (_expMap.get(CTR_ID_PARAM_NAME) == null) ?
						"" : "" ) + 
								     StringUtils.escapeForJS(
								     (_expMap.get(CTR_ID_PARAM_NAME) == null)  ? 
									 	"" + (_ctrId) : 
										_expMap.get(CTR_ID_PARAM_NAME).toString()
								     ) + (_expMap.get(CTR_ID_PARAM_NAME) == null ? "" : "") + "," + 
					( (_expMap.get(ADD_PARENT_ID_PARAM_NAME) == null) ?
						"" : "" ) + 
								     StringUtils.escapeForJS(
								     (_expMap.get(ADD_PARENT_ID_PARAM_NAME) == null)  ? 
									 	"" + (_addParentId) : 
										_expMap.get(ADD_PARENT_ID_PARAM_NAME).toString()
								     ) + (_expMap.get(ADD_PARENT_ID_PARAM_NAME) == null ? "" : "") + "," + 
					( (_expMap.get(QUANTITY_PARAM_NAME) == null) ?
						"" : "" ) + 
								     StringUtils.escapeForJS(
								     (_expMap.get(QUANTITY_PARAM_NAME) == null)  ? 
									 	"" + (_quantity) : 
										_expMap.get(QUANTITY_PARAM_NAME).toString()
								     ) + (_expMap.get(QUANTITY_PARAM_NAME) == null ? "" : "") + ");" +
			"\"",
			bIconImageMap, _btnStr);
    }

    /**
	 * Returns a JavaScript submit control. The button's image is specified by
	 * imgMap.
	 * 
	 * @return JavaScript submit button.
	 */
    public String getSubmit (MessageBundle.ImageMapLink imgMap, boolean bIconImageMap) {
        // Same as the icon-based overload, except the image comes from imgMap; the alt text is
        // still the one stored on this action.
        return common.jspTools.UtilBean.getSubmitButtonJS (_ctx, imgMap, _alt,
            (_tabIdx != INVALID_TAB_INDEX ? "tabindex=" + _tabIdx + " " : "") +
			" oncontextmenu=\""	+ (getContextMenu() != null ? "'" + getContextMenu() + "'" : "") + "\""	+
			" onclick=\"" + (getConfirm() != null ? "if(!confirm('" +
			    getConfirm() +"'))" + "return false;" : "") + 
					"return " + "addcategoryindataentryscreen_webaction" + "(document." + "addcategoryindataentryscreen_webaction_form" + ","+ 
					( (_expMap.get(CTR_ID_PARAM_NAME) == null) ?
						"" : "" ) + 
								     StringUtils.escapeForJS(
								     (_expMap.get(CTR_ID_PARAM_NAME) == null)  ? 
									 	"" + (_ctrId) : 
										_expMap.get(CTR_ID_PARAM_NAME).toString()
								     ) + (_expMap.get(CTR_ID_PARAM_NAME) == null ? "" : "") + "," + 
					( (_expMap.get(ADD_PARENT_ID_PARAM_NAME) == null) ?
						"" : "" ) + 
								     StringUtils.escapeForJS(
								     (_expMap.get(ADD_PARENT_ID_PARAM_NAME) == null)  ? 
									 	"" + (_addParentId) : 
										_expMap.get(ADD_PARENT_ID_PARAM_NAME).toString()
								     ) + (_expMap.get(ADD_PARENT_ID_PARAM_NAME) == null ? "" : "") + "," + 
					( (_expMap.get(QUANTITY_PARAM_NAME) == null) ?
						"" : "" ) + 
								     StringUtils.escapeForJS(
								     (_expMap.get(QUANTITY_PARAM_NAME) == null)  ? 
									 	"" + (_quantity) : 
										_expMap.get(QUANTITY_PARAM_NAME).toString()
								     ) + (_expMap.get(QUANTITY_PARAM_NAME) == null ? "" : "") + ");" +
			"\"",
			bIconImageMap, _btnStr);
    }

    /**
     * Builds a hyperlink whose onclick makes the same call as getJsSubmit; because that call
     * returns false, the browser does not follow the empty href.
     */
    public String getSubmit (String text) {
        String s =
            "<a href=''" +
            (_tabIdx != INVALID_TAB_INDEX ? "tabindex=" + _tabIdx + " " : "") + 
		    " oncontextmenu=\"" + (getContextMenu() != null ? "'" + getContextMenu() + "'" : "") + "\""	+
			" onclick=\"" + (getConfirm() != null ? "if(!confirm('" +
			    getConfirm() +"'))" + "return false;" : "") + 
					"return " + "addcategoryindataentryscreen_webaction" + "(document." + "addcategoryindataentryscreen_webaction_form" + ","+ 
					( (_expMap.get(CTR_ID_PARAM_NAME) == null) ?
						"" : "" ) + 
								     StringUtils.escapeForJS(
								     (_expMap.get(CTR_ID_PARAM_NAME) == null)  ? 
									 	"" + (_ctrId) : 
										_expMap.get(CTR_ID_PARAM_NAME).toString()
								     ) + (_expMap.get(CTR_ID_PARAM_NAME) == null ? "" : "") + "," + 
					( (_expMap.get(ADD_PARENT_ID_PARAM_NAME) == null) ?
						"" : "" ) + 
								     StringUtils.escapeForJS(
								     (_expMap.get(ADD_PARENT_ID_PARAM_NAME) == null)  ? 
									 	"" + (_addParentId) : 
										_expMap.get(ADD_PARENT_ID_PARAM_NAME).toString()
								     ) + (_expMap.get(ADD_PARENT_ID_PARAM_NAME) == null ? "" : "") + "," + 
					( (_expMap.get(QUANTITY_PARAM_NAME) == null) ?
						"" : "" ) + 
								     StringUtils.escapeForJS(
								     (_expMap.get(QUANTITY_PARAM_NAME) == null)  ? 
									 	"" + (_quantity) : 
										_expMap.get(QUANTITY_PARAM_NAME).toString()
								     ) + (_expMap.get(QUANTITY_PARAM_NAME) == null ? "" : "") + ");" +
			"\"" + ">" + text + "</a>";
        // The text is placed between the anchor tags without escaping, so callers pass ready HTML.
        return s;
    }


    /**
     * Uses the class's null TARGET; a null BackLink leaves out the back link fields.
     */
    public static String getForm (AustinContext ctx, BackLink bl) {
        return WebAction.getForm (ctx, 
            new String[] {CTR_ID_PARAM_NAME, ADD_PARENT_ID_PARAM_NAME, QUANTITY_PARAM_NAME},
            FORM_NAME,
            DOIT,
            ACTION,
            TARGET, bl);
    }

    /**
     * The target is written after "target=" without quotes, so a value needing quotes must carry
     * them.
     */
    public static String getForm (AustinContext ctx, BackLink bl, String target) {
        return WebAction.getForm (ctx, 
            new String[] {CTR_ID_PARAM_NAME, ADD_PARENT_ID_PARAM_NAME, QUANTITY_PARAM_NAME},
            FORM_NAME,
            DOIT,
            ACTION,
            target, bl);
    }


    /**
     * Emits the script function without the prepare_backlink step.
     */
    public static String getJSAction () {
        return WebAction.getJSAction (new String[] {CTR_ID_PARAM_NAME, ADD_PARENT_ID_PARAM_NAME, QUANTITY_PARAM_NAME},
            JS_FCT_NAME);
    }
    /**
     * When setUpBackLink is true, the function calls prepare_backlink(f) after filling the fields
     * and before submitting, so the page must define prepare_backlink.
     */
    public static String getJSAction (boolean setUpBackLink) {
        return WebAction.getJSAction (new String[] {CTR_ID_PARAM_NAME, ADD_PARENT_ID_PARAM_NAME, QUANTITY_PARAM_NAME},
            JS_FCT_NAME,setUpBackLink);
    }

    /**
     * Combines the form, with the class's default target, and the plain script function in one
     * string, ready to write into the page before any control.
     */
    public static String getFormAndJS(AustinContext ctx, BackLink bl) {
        return getForm (ctx, bl) + 
               getJSAction (new String[] {CTR_ID_PARAM_NAME, ADD_PARENT_ID_PARAM_NAME, QUANTITY_PARAM_NAME}, JS_FCT_NAME);
    }

    /**
     * A non-empty jsSubmitFunction replaces "f.submit();" and is followed directly by "return
     * false;", so it must end with its own statement terminator; null or empty keeps the plain
     * submit.
     */
    public static String getFormAndJS(AustinContext ctx, BackLink bl, String jsSubmitFunction) {
        return getForm (ctx, bl) + 
		   getJSAction (new String[] {CTR_ID_PARAM_NAME, ADD_PARENT_ID_PARAM_NAME, QUANTITY_PARAM_NAME}, JS_FCT_NAME, 
		   jsSubmitFunction);
    }

    /**
     * Like the two-argument form, but passes setUpBackLink on to the script function.
     */
    public static String getFormAndJS(AustinContext ctx, BackLink bl, boolean setUpBackLink) {
        return getForm (ctx, bl) + 
               getJSAction (new String[] {CTR_ID_PARAM_NAME, ADD_PARENT_ID_PARAM_NAME, QUANTITY_PARAM_NAME}, JS_FCT_NAME, setUpBackLink);
    }

}
