/*
 * Builds the HTML and JavaScript for one page action that submits four integer parameters (ctr_id,
 * category_id, version_id, active_tab) through a named form and a matching JavaScript function. An
 * instance is filled either from explicit ints or from request parameters; any parameter can
 * instead be bound to an Exp, which then replaces the int in the generated call. The instance
 * methods render the call as a bare script, an image or button via UtilBean, or an anchor. The
 * static methods emit the form and the JavaScript function that those calls invoke, passing the
 * four parameter names in one fixed order.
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

public class EditCategoryInDataEntryScreenWA extends common.web.webactions.WebAction {

	/**
	 * Every generated call is written as JS_FCT_NAME(document.FORM_NAME, ...), and getForm and
	 * getJSAction receive these same two constants, so the form, the function and the handlers
	 * stay matched only through them.
	 */
	public static final String FORM_NAME = "editcategoryindataentryscreen_webaction_form";
	public static final String JS_FCT_NAME = "editcategoryindataentryscreen_webaction";
	/**
	 * DOIT and ACTION are handed to WebAction.getForm together with the form; TARGET stays null
	 * and is the target used by the two-argument getForm.
	 */
	public static String DOIT = "view_category";
	public static int ACTION = common.locale.ResourceList.PAGE_OBJ_CATEGORY_DATA_ENTRY;
	private static String ALT = "Edit this Category";
	/**
	 * Both constructors resolve this id through ResourceList.getId and the context's message
	 * lookup to set the alt text, so the message must exist in the context's bundle.
	 */
	private static String ALT_MSG_ID = "WEBACTION_ALT_INFO_EDITCATEGORYINDATAENTRYSCREEN";
	private static String BUTTON_STRING = "null";
	private static String TARGET = null;

	// Declaration of the already defined parameters
	private static final String CTR_ID_PARAM_NAME = "ctr_id";
	private static final String CATEGORY_ID_PARAM_NAME = "category_id";
	private static final String VERSION_ID_PARAM_NAME = "version_id";
	private static final String ACTIVE_TAB_PARAM_NAME = "active_tab";
	
    /**
     * These ints are the argument values unless an Exp has been stored in _expMap under the
     * matching parameter name; in that case the Exp's toString() is used and the int is ignored.
     */
    private int _ctrId;
    private int _categoryId;
    private int _versionId;
    private int _activeTab;

	/**
	 * Takes the four values directly and sets the icon and alt text from the context; ctx must be
	 * non-null because it is used at once.
	 */
	public EditCategoryInDataEntryScreenWA(common.context.AustinContext ctx, int ctrId, int categoryId, int versionId, int activeTab) {
		_ctrId = ctrId;
		_categoryId = categoryId;
		_versionId = versionId;
		_activeTab = activeTab;
		_ctx = ctx;
	    setIcon(_ctx.getImage(common.locale.ResourceList.COMMON_IMAGE_EDIT_BUTTON));
	    setAlt(_ctx.getMessage(ResourceList.getId(ALT_MSG_ID)).toString());
	}

	/**
	 * Reads the parameters from the request by literal names that equal the *_PARAM_NAME
	 * constants; if a constant is renamed, these strings must change with it or the values will no
	 * longer be found.
	 */
	public EditCategoryInDataEntryScreenWA(common.context.AustinContext ctx, HttpServletRequest request) {
		_ctrId = Checks.checkCategoryTreeId((request.getParameter("ctr_id")));
		_categoryId = Checks.checkCategoryId((request.getParameter("category_id")));
		_versionId = Checks.checkVersionId((request.getParameter("version_id")));
		// active_tab is read with StringUtils.checkInt, passing -1 as the second argument, while
		// the three ids go through their own Checks methods.
		_activeTab = common.util.StringUtils.checkInt((request.getParameter("active_tab")), -1);
		_ctx = ctx;
	    setIcon(_ctx.getImage(common.locale.ResourceList.COMMON_IMAGE_EDIT_BUTTON));
	    setAlt(_ctx.getMessage(ResourceList.getId(ALT_MSG_ID)).toString());
	}

	public int getCtrId() { return _ctrId; }
	public void setCtrId(int ctrId) { _ctrId = ctrId; }
	/**
	 * Exp setters store into the inherited _expMap, and the int setters never remove that entry.
	 * For example, after setCtrId(exp) and then setCtrId(5), the generated call still uses
	 * exp.toString() for the first argument.
	 */
	public void setCtrId(Exp ctrId) { _expMap.put(CTR_ID_PARAM_NAME, ctrId); }
	public int getCategoryId() { return _categoryId; }
	public void setCategoryId(int categoryId) { _categoryId = categoryId; }
	public void setCategoryId(Exp categoryId) { _expMap.put(CATEGORY_ID_PARAM_NAME, categoryId); }
	public int getVersionId() { return _versionId; }
	public void setVersionId(int versionId) { _versionId = versionId; }
	public void setVersionId(Exp versionId) { _expMap.put(VERSION_ID_PARAM_NAME, versionId); }
	public int getActiveTab() { return _activeTab; }
	public void setActiveTab(int activeTab) { _activeTab = activeTab; }
	public void setActiveTab(Exp activeTab) { _expMap.put(ACTIVE_TAB_PARAM_NAME, activeTab); }

	/**
	 * Returns only the script body for an event handler. When a confirm text is set, a guard that
	 * returns false on cancel comes first, so the action function runs only after the user
	 * confirms.
	 */
	public String getJsSubmit() {
		String js = "";
		if (getConfirm() != null) {
		  String newConfirm = "if(!confirm('"+getConfirm()+"'))return false;";
		  js += newConfirm;
		}
        // Arguments follow the form, in the order ctr_id, category_id, version_id, active_tab,
        // which matches the array order given to getForm and getJSAction. With categoryId 7 and no
        // Exps, the second argument is escapeForJS("7"); after setCategoryId(exp), it is
        // escapeForJS(exp.toString()).
        return js + "return " +
			JS_FCT_NAME + "(" + 
			"document." + FORM_NAME + 
			","+ (_expMap.get(CTR_ID_PARAM_NAME) == null ? "" : "") + StringUtils.escapeForJS(_expMap.get(CTR_ID_PARAM_NAME) == null ? "" + _ctrId : _expMap.get(CTR_ID_PARAM_NAME).toString()) +  (_expMap.get(CTR_ID_PARAM_NAME) == null ? "" : "") + 
			","+ (_expMap.get(CATEGORY_ID_PARAM_NAME) == null ? "" : "") + StringUtils.escapeForJS(_expMap.get(CATEGORY_ID_PARAM_NAME) == null ? "" + _categoryId : _expMap.get(CATEGORY_ID_PARAM_NAME).toString()) +  (_expMap.get(CATEGORY_ID_PARAM_NAME) == null ? "" : "") + 
			","+ (_expMap.get(VERSION_ID_PARAM_NAME) == null ? "" : "") + StringUtils.escapeForJS(_expMap.get(VERSION_ID_PARAM_NAME) == null ? "" + _versionId : _expMap.get(VERSION_ID_PARAM_NAME).toString()) +  (_expMap.get(VERSION_ID_PARAM_NAME) == null ? "" : "") + 
			","+ (_expMap.get(ACTIVE_TAB_PARAM_NAME) == null ? "" : "") + StringUtils.escapeForJS(_expMap.get(ACTIVE_TAB_PARAM_NAME) == null ? "" + _activeTab : _expMap.get(ACTIVE_TAB_PARAM_NAME).toString()) +  (_expMap.get(ACTIVE_TAB_PARAM_NAME) == null ? "" : "") +  ")"+ ";";
	}

	/**
	 * Passes the inherited _imageMap, _alt and _btnStr to UtilBean.getSubmitButtonJS, along with
	 * an attribute string whose onclick holds the same call as getJsSubmit; bButton is forwarded
	 * unchanged.
	 */
	public String getSubmit(boolean bButton) {
		return UtilBean.getSubmitButtonJS(_ctx,_imageMap, _alt,
			(_tabIdx != 32768 ? "tabindex=" + _tabIdx + " " : "") +
			" oncontextmenu=\"" + (getContextMenu() !=null ? "'" + getContextMenu() + "'" : "") + "\" " +
			"onclick=\"" +
			(getConfirm() != null ?
		  	"if(!confirm('"+getConfirm()+"'))return false;" : "") +
			"return " + JS_FCT_NAME + "(" + 
			"document." + FORM_NAME + 
			","+ (_expMap.get(CTR_ID_PARAM_NAME) == null ? "" : "") + StringUtils.escapeForJS(_expMap.get(CTR_ID_PARAM_NAME) == null ? "" + _ctrId : _expMap.get(CTR_ID_PARAM_NAME).toString()) +  (_expMap.get(CTR_ID_PARAM_NAME) == null ? "" : "") + 
			","+ (_expMap.get(CATEGORY_ID_PARAM_NAME) == null ? "" : "") + StringUtils.escapeForJS(_expMap.get(CATEGORY_ID_PARAM_NAME) == null ? "" + _categoryId : _expMap.get(CATEGORY_ID_PARAM_NAME).toString()) +  (_expMap.get(CATEGORY_ID_PARAM_NAME) == null ? "" : "") + 
			","+ (_expMap.get(VERSION_ID_PARAM_NAME) == null ? "" : "") + StringUtils.escapeForJS(_expMap.get(VERSION_ID_PARAM_NAME) == null ? "" + _versionId : _expMap.get(VERSION_ID_PARAM_NAME).toString()) +  (_expMap.get(VERSION_ID_PARAM_NAME) == null ? "" : "") + 
			","+ (_expMap.get(ACTIVE_TAB_PARAM_NAME) == null ? "" : "") + StringUtils.escapeForJS(_expMap.get(ACTIVE_TAB_PARAM_NAME) == null ? "" + _activeTab : _expMap.get(ACTIVE_TAB_PARAM_NAME).toString()) +  (_expMap.get(ACTIVE_TAB_PARAM_NAME) == null ? "" : "") + 
			")" + ";\"", bButton, _btnStr
		);
	}
	
	/**
	 * Same as getSubmit(boolean), except that the caller's image map replaces the inherited
	 * _imageMap.
	 */
	public String getSubmit(MessageBundle.ImageMapLink imgMap, boolean bButton) {
		return UtilBean.getSubmitButtonJS(_ctx, imgMap, _alt,
			(_tabIdx != 32768 ? "tabindex=" + _tabIdx + " " : "") +
			" oncontextmenu=\"" + (getContextMenu() !=null ? "'" + getContextMenu() + "'" : "") + "\" " +
			"onclick=\"" +
			(getConfirm() != null ?
		  	"if(!confirm('"+getConfirm()+"'))return false;" : "") +
			"return " + JS_FCT_NAME + "(" + 
			"document." + FORM_NAME + 
			","+ (_expMap.get(CTR_ID_PARAM_NAME) == null ? "" : "") + StringUtils.escapeForJS(_expMap.get(CTR_ID_PARAM_NAME) == null ? "" + _ctrId : _expMap.get(CTR_ID_PARAM_NAME).toString()) +  (_expMap.get(CTR_ID_PARAM_NAME) == null ? "" : "") + 
			","+ (_expMap.get(CATEGORY_ID_PARAM_NAME) == null ? "" : "") + StringUtils.escapeForJS(_expMap.get(CATEGORY_ID_PARAM_NAME) == null ? "" + _categoryId : _expMap.get(CATEGORY_ID_PARAM_NAME).toString()) +  (_expMap.get(CATEGORY_ID_PARAM_NAME) == null ? "" : "") + 
			","+ (_expMap.get(VERSION_ID_PARAM_NAME) == null ? "" : "") + StringUtils.escapeForJS(_expMap.get(VERSION_ID_PARAM_NAME) == null ? "" + _versionId : _expMap.get(VERSION_ID_PARAM_NAME).toString()) +  (_expMap.get(VERSION_ID_PARAM_NAME) == null ? "" : "") + 
			","+ (_expMap.get(ACTIVE_TAB_PARAM_NAME) == null ? "" : "") + StringUtils.escapeForJS(_expMap.get(ACTIVE_TAB_PARAM_NAME) == null ? "" + _activeTab : _expMap.get(ACTIVE_TAB_PARAM_NAME).toString()) +  (_expMap.get(ACTIVE_TAB_PARAM_NAME) == null ? "" : "") + 
			")" + ";\"", bButton, _btnStr
		);
	}

	/**
	 * Wraps the same onclick call in an anchor with an empty href. The link text is concatenated
	 * as given, so the caller supplies markup-ready text.
	 */
	public String getSubmit(String text) {
		return	"<a href=''" +
			(_tabIdx != 32768 ? "tabindex=" + _tabIdx + " " : "") +
			" oncontextmenu=\"" + (getContextMenu() !=null ? "'" + getContextMenu() + "'" : "") + "\" " +
			"onclick=\"" +
			(getConfirm() != null ?
		  	"if(!confirm('"+getConfirm()+"'))return false;" : "") +
			"return " + JS_FCT_NAME + "(" + 
			"document." + FORM_NAME + 
			","+ (_expMap.get(CTR_ID_PARAM_NAME) == null ? "" : "") + StringUtils.escapeForJS(_expMap.get(CTR_ID_PARAM_NAME) == null ? "" + _ctrId : _expMap.get(CTR_ID_PARAM_NAME).toString()) +  (_expMap.get(CTR_ID_PARAM_NAME) == null ? "" : "") + 
			","+ (_expMap.get(CATEGORY_ID_PARAM_NAME) == null ? "" : "") + StringUtils.escapeForJS(_expMap.get(CATEGORY_ID_PARAM_NAME) == null ? "" + _categoryId : _expMap.get(CATEGORY_ID_PARAM_NAME).toString()) +  (_expMap.get(CATEGORY_ID_PARAM_NAME) == null ? "" : "") + 
			","+ (_expMap.get(VERSION_ID_PARAM_NAME) == null ? "" : "") + StringUtils.escapeForJS(_expMap.get(VERSION_ID_PARAM_NAME) == null ? "" + _versionId : _expMap.get(VERSION_ID_PARAM_NAME).toString()) +  (_expMap.get(VERSION_ID_PARAM_NAME) == null ? "" : "") + 
			","+ (_expMap.get(ACTIVE_TAB_PARAM_NAME) == null ? "" : "") + StringUtils.escapeForJS(_expMap.get(ACTIVE_TAB_PARAM_NAME) == null ? "" + _activeTab : _expMap.get(ACTIVE_TAB_PARAM_NAME).toString()) +  (_expMap.get(ACTIVE_TAB_PARAM_NAME) == null ? "" : "") + 
			")" + ";\">" + text + "</a>";
	}

	/**
	 * Emits the hidden form that the generated calls post through, naming the four parameters in
	 * the same order as the call arguments; a page needs this form before any of the handlers can
	 * work.
	 */
	public static String getForm(AustinContext ctx, BackLink bl) {
		return WebAction.getForm(ctx, new String[]{CTR_ID_PARAM_NAME,CATEGORY_ID_PARAM_NAME,VERSION_ID_PARAM_NAME,ACTIVE_TAB_PARAM_NAME}, FORM_NAME, DOIT, ACTION, TARGET, bl);
	}

	/**
	 * Same as the two-argument getForm, but with a caller-given target instead of TARGET.
	 */
	public static String getForm(AustinContext ctx, BackLink bl, String target) {
		return WebAction.getForm(ctx, new String[]{CTR_ID_PARAM_NAME,CATEGORY_ID_PARAM_NAME,VERSION_ID_PARAM_NAME,ACTIVE_TAB_PARAM_NAME}, FORM_NAME, DOIT, ACTION, target, bl);
	}

	/**
	 * Emits the JavaScript function named JS_FCT_NAME, declared over the same four parameter
	 * names, that the onclick strings call.
	 */
	public static String getJSAction() {
		return WebAction.getJSAction(new String[]{CTR_ID_PARAM_NAME,CATEGORY_ID_PARAM_NAME,VERSION_ID_PARAM_NAME,ACTIVE_TAB_PARAM_NAME}, JS_FCT_NAME);
	}

	/**
	 * Passes setUpBackLink through to the inherited WebAction.getJSAction; what the flag changes
	 * is decided there.
	 */
	public static String getJSAction(boolean setUpBackLink) {
			return WebAction.getJSAction(new String[]{CTR_ID_PARAM_NAME,CATEGORY_ID_PARAM_NAME,VERSION_ID_PARAM_NAME,ACTIVE_TAB_PARAM_NAME}, JS_FCT_NAME, setUpBackLink);
	}

	/**
	 * Concatenates this class's form with the script from the inherited array-based getJSAction,
	 * so a page gets both pieces from one call.
	 */
	public static String getFormAndJS(AustinContext ctx, BackLink bl) {
		return getForm(ctx, bl) + getJSAction(new String[]{CTR_ID_PARAM_NAME,CATEGORY_ID_PARAM_NAME,VERSION_ID_PARAM_NAME,ACTIVE_TAB_PARAM_NAME}, JS_FCT_NAME);
	}

	/**
	 * Same as the two-argument getFormAndJS, but with a named submit function passed to the
	 * inherited getJSAction.
	 */
	public static String getFormAndJS(AustinContext ctx, BackLink bl, String jsSubmitFunction) {
		return getForm(ctx, bl) + getJSAction(new String[]{CTR_ID_PARAM_NAME,CATEGORY_ID_PARAM_NAME,VERSION_ID_PARAM_NAME,ACTIVE_TAB_PARAM_NAME}, JS_FCT_NAME, jsSubmitFunction);
	}

	/**
	 * Same as the two-argument getFormAndJS, but setUpBackLink is passed to the inherited
	 * getJSAction.
	 */
	public static String getFormAndJS(AustinContext ctx, BackLink bl, boolean setUpBackLink) {
		return getForm(ctx, bl) + getJSAction(new String[]{CTR_ID_PARAM_NAME,CATEGORY_ID_PARAM_NAME,VERSION_ID_PARAM_NAME,ACTIVE_TAB_PARAM_NAME}, JS_FCT_NAME, setUpBackLink);
	}

}
