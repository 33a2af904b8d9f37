/*
 * Carries five integer parameters (selected_category, ctg_id, selection_id, ctr_id, version_id)
 * for the get_items action and renders the HTML and JavaScript that submit them. Values come from
 * constructor arguments or from an HTTP request, where they fall back to -1. Each value can also
 * be replaced by an Exp stored in the inherited _expMap under the parameter's name, and every
 * renderer uses that Exp's text instead of the int field. The submit snippets call the function
 * JS_FCT_NAME on the form FORM_NAME, so a page must also emit the output of getForm and
 * getJSAction, or getFormAndJS, for a click to do anything.
 */
package common.web.webactions.gen;

import common.context.AustinContext;
import common.jspTools.UtilBean;
import common.locale.MessageBundle;
import common.locale.ResourceList;
import common.selectBeans.BackLink;
import common.util.StringUtils;
import common.web.webactions.Exp;
import common.web.webactions.WebAction;

import javax.servlet.http.HttpServletRequest;

/**
 * This is the webaction for <b>get_items</b>.
 * 
 * This returns all items for a category (sort of)<br>
 */
public class CatItemListWA extends WebAction {

    /**
     * Used as the form name passed to WebAction.getForm and as the document.<name> reference
     * inside every generated onclick, so one constant keeps both sides matched.
     */
    public final static String FORM_NAME = "catitemlist_webaction_form";
    /**
     * Name handed to WebAction.getJSAction and called in every submit snippet; the first argument
     * of that call is the form, followed by the five values.
     */
    public final static String JS_FCT_NAME = "catitemlist_webaction";

    //action name
    public static String DOIT = "get_items";
    /**
     * Page identifier passed with DOIT to WebAction.getForm by both getForm overloads.
     */
    public static int ACTION = ResourceList.PAGE_OBJ_CAT_ITEM_LIST;
    private static String ALT = "Browse all items in a category";
    /**
     * Both constructors resolve this key through ResourceList.getId and ctx.getMessage to set the
     * alt text, so the localized message is used rather than the ALT literal.
     */
    private static String ALT_MSG_ID = "WEBACTION_ALT_INFO_CATITEMLIST";
    private static String BUTTON_STRING = "null";
    /**
     * Target given to WebAction.getForm by the two-argument getForm and by all getFormAndJS
     * overloads; only getForm(ctx, bl, target) passes a caller-chosen target.
     */
    private static String TARGET = null;

    //internals
    private static final String SELECTED_CATEGORY_PARAM_NAME = "selected_category";
    /**
     * Each name serves three roles: the request parameter read by the request constructor, the key
     * in _expMap for Exp overrides, and an entry in the name arrays given to the static form and
     * JS helpers.
     */
    private static final String CTG_ID_PARAM_NAME = "ctg_id";
    private static final String SELECTION_ID_PARAM_NAME = "selection_id";
    private static final String CTR_ID_PARAM_NAME = "ctr_id";
    private static final String VERSION_ID_PARAM_NAME = "version_id";

    /**
     * The five int fields are rendered only when _expMap has no entry under the matching parameter
     * name; otherwise the Exp wins.
     */
    private int _selectedCategory;
    private int _ctgId;
    private int _selectionId;
    private int _ctrId;
    private int _versionId;

    /**
     * Input:<br>
     * <table>
	 *		<tr>
	 *			<td>selected_category</td>
	 *			<td></td>
	 *		</tr>
	 *		<tr>
	 *			<td>ctg_id</td>
	 *			<td></td>
	 *		</tr>
	 *		<tr>
	 *			<td>selection_id</td>
	 *			<td></td>
	 *		</tr>
	 *		<tr>
	 *			<td>ctr_id</td>
	 *			<td></td>
	 *		</tr>
	 *		<tr>
	 *			<td>version_id</td>
	 *			<td></td>
	 *		</tr>
     * </table>
     * 
     * @param ctx
     * @param selectedCategory
     * @param ctgId
     * @param selectionId
     * @param ctrId
     * @param versionId
     */
    public CatItemListWA(AustinContext ctx,
                         int selectedCategory,
                         int ctgId,
                         int selectionId,
                         int ctrId,
                         int versionId) {
        // Stores the five values exactly as given, with no range checks, so negative ids are
        // rendered as they are.
        _selectedCategory = selectedCategory;
        _ctgId = ctgId;
        _selectionId = selectionId;
        _ctrId = ctrId;
        _versionId = versionId;
        // _ctx must be assigned before the next two lines, because both the icon and alt lookups
        // go through it.
        _ctx = ctx;
        // The icon is always the common edit-button image, whatever the parameter values are.
        setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON));
        // The message is converted with toString and stored as the alt text that getSubmit later
        // passes to UtilBean.getSubmitButtonJS.
        setAlt(_ctx.getMessage(ResourceList.getId(ALT_MSG_ID)).toString());
    }

    /**
     * Reads the parameters from the request; missing or invalid values become -1.<br><br>
     * Input:<br>
     * <table>
	 *		<tr>
	 *			<td>selected_category</td>
	 *			<td></td>
	 *		</tr>
	 *		<tr>
	 *			<td>ctg_id</td>
	 *			<td></td>
	 *		</tr>
	 *		<tr>
	 *			<td>selection_id</td>
	 *			<td></td>
	 *		</tr>
	 *		<tr>
	 *			<td>ctr_id</td>
	 *			<td></td>
	 *		</tr>
	 *		<tr>
	 *			<td>version_id</td>
	 *			<td></td>
	 *		</tr>
     * </table>
     * 
     * @param ctx
     * @param request
     */
    public CatItemListWA(AustinContext ctx, HttpServletRequest request) {
        // Each parameter is parsed independently with a default of -1. For example, a request with
        // ctg_id=12 and no selected_category yields _ctgId 12 and _selectedCategory -1, and "abc"
        // for version_id gives -1 as well.
        _selectedCategory = StringUtils.checkInt(request.getParameter(SELECTED_CATEGORY_PARAM_NAME), -1);
        _ctgId = StringUtils.checkInt(request.getParameter(CTG_ID_PARAM_NAME), -1);
        _selectionId = StringUtils.checkInt(request.getParameter(SELECTION_ID_PARAM_NAME), -1);
        _ctrId = StringUtils.checkInt(request.getParameter(CTR_ID_PARAM_NAME), -1);
        _versionId = StringUtils.checkInt(request.getParameter(VERSION_ID_PARAM_NAME), -1);
        // The context is set after parsing because parsing does not use it, but it must come
        // before the icon and alt lookups.
        _ctx = ctx;
        setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON));
        setAlt(_ctx.getMessage(ResourceList.getId(ALT_MSG_ID)).toString());
    }

    /**
     * Get the selected_category field.
     * 
     * @return selected_category
     */
    public int getSelectedCategory() {
        return _selectedCategory;
    }

    /**
     * selected_category
     * 
     * @param selectedCategory
     */
    public void setSelectedCategory(int selectedCategory) {
        // A plain value set here has no effect on the rendered output if an Exp was already
        // registered for selected_category, because this setter does not clear _expMap.
        this._selectedCategory = selectedCategory;
    }

    /**
     * selected_category
     * 
     * @param selectedCategory
     */
    public void setSelectedCategory(Exp selectedCategory) {
        // Registers an expression under the parameter name; a later call replaces the earlier one.
        // Every renderer then inserts the Exp's toString text in place of the int.
        _expMap.put(SELECTED_CATEGORY_PARAM_NAME, selectedCategory);
    }

    /**
     * Get the ctg_id field.
     * 
     * @return ctg_id
     */
    public int getCtgId() {
        return _ctgId;
    }

    /**
     * ctg_id
     * 
     * @param ctgId
     */
    public void setCtgId(int ctgId) {
        // The same rule applies as for selected_category: this value is ignored by the renderers
        // while an Exp for ctg_id is present in _expMap.
        this._ctgId = ctgId;
    }

    /**
     * ctg_id
     * 
     * @param ctgId
     */
    public void setCtgId(Exp ctgId) {
        // Overrides ctg_id in all submit renderers; a repeat call replaces the stored expression.
        _expMap.put(CTG_ID_PARAM_NAME, ctgId);
    }

    /**
     * Get the selection_id field.
     * 
     * @return selection_id
     */
    public int getSelectionId() {
        return _selectionId;
    }

    /**
     * selection_id
     * 
     * @param selectionId
     */
    public void setSelectionId(int selectionId) {
        // The renderers ignore this value while an Exp is stored under selection_id.
        this._selectionId = selectionId;
    }

    /**
     * selection_id
     * 
     * @param selectionId
     */
    public void setSelectionId(Exp selectionId) {
        // Replaces any earlier expression for selection_id; from then on the renderers use its
        // text.
        _expMap.put(SELECTION_ID_PARAM_NAME, selectionId);
    }

    /**
     * Get the ctr_id field.
     * 
     * @return ctr_id
     */
    public int getCtrId() {
        return _ctrId;
    }

    /**
     * ctr_id
     * 
     * @param ctrId
     */
    public void setCtrId(int ctrId) {
        // The renderers ignore this value while an Exp is stored under ctr_id.
        this._ctrId = ctrId;
    }

    /**
     * ctr_id
     * 
     * @param ctrId
     */
    public void setCtrId(Exp ctrId) {
        // Replaces any earlier expression for ctr_id; from then on the renderers use its text.
        _expMap.put(CTR_ID_PARAM_NAME, ctrId);
    }

    /**
     * Get the version_id field.
     * 
     * @return version_id
     */
    public int getVersionId() {
        return _versionId;
    }

    /**
     * version_id
     * 
     * @param versionId
     */
    public void setVersionId(int versionId) {
        // The renderers ignore this value while an Exp is stored under version_id.
        this._versionId = versionId;
    }

    /**
     * version_id
     * 
     * @param versionId
     */
    public void setVersionId(Exp versionId) {
        // Replaces any earlier expression for version_id; from then on the renderers use its text.
        _expMap.put(VERSION_ID_PARAM_NAME, versionId);
    }

    /**
     * Builds only the onclick body: an optional confirm guard, then a call returning the JS
     * function's result. Each value is the Exp text or the int, passed through
     * StringUtils.escapeForJS with no added quotes. With no confirm, no Exps and values 3, 7, -1,
     * -1, 2 the result is "return
     * catitemlist_webaction(document.catitemlist_webaction_form,3,7,-1,-1,2);". A confirm text is
     * wrapped in single quotes, so a declined dialog returns false before the call.
     */
    public String getJsSubmit() {
        return (((getConfirm() != null) ? ("if(!confirm('" + getConfirm() + "'))return false;")
                                        : ""))
                + "return " + JS_FCT_NAME + "(document." + FORM_NAME + ","
                + ((_expMap.get(SELECTED_CATEGORY_PARAM_NAME) == null) ? ""
                                                                       : "")
                + StringUtils.escapeForJS((_expMap.get(SELECTED_CATEGORY_PARAM_NAME) == null) ? ("" + _selectedCategory)
                                                                                               : _expMap.get(SELECTED_CATEGORY_PARAM_NAME)
                                                                                                        .toString())
                + ((_expMap.get(SELECTED_CATEGORY_PARAM_NAME) == null) ? "" : "")
                + "," + ((_expMap.get(CTG_ID_PARAM_NAME) == null) ? "" : "")
                + StringUtils.escapeForJS((_expMap.get(CTG_ID_PARAM_NAME) == null) ? ("" + _ctgId)
                                                                                    : _expMap.get(CTG_ID_PARAM_NAME)
                                                                                      .toString())
                + ((_expMap.get(CTG_ID_PARAM_NAME) == null) ? "" : "") + ","
                + ((_expMap.get(SELECTION_ID_PARAM_NAME) == null) ? "" : "")
                + StringUtils.escapeForJS((_expMap.get(SELECTION_ID_PARAM_NAME) == null) ? ("" + _selectionId)
                                                                                          : _expMap.get(SELECTION_ID_PARAM_NAME)
                                                                                            .toString())
                + ((_expMap.get(SELECTION_ID_PARAM_NAME) == null) ? "" : "") + ","
                + ((_expMap.get(CTR_ID_PARAM_NAME) == null) ? "" : "")
                + StringUtils.escapeForJS((_expMap.get(CTR_ID_PARAM_NAME) == null) ? ("" + _ctrId)
                                                                                    : _expMap.get(CTR_ID_PARAM_NAME)
                                                                                      .toString())
                + ((_expMap.get(CTR_ID_PARAM_NAME) == null) ? "" : "") + ","
                + ((_expMap.get(VERSION_ID_PARAM_NAME) == null) ? "" : "")
                + StringUtils.escapeForJS((_expMap.get(VERSION_ID_PARAM_NAME) == null) ? ("" + _versionId)
                                                                                        : _expMap.get(VERSION_ID_PARAM_NAME)
                                                                                          .toString())
                + ((_expMap.get(VERSION_ID_PARAM_NAME) == null) ? "" : "") + ");";
    }

    /**
     * Delegates to UtilBean.getSubmitButtonJS with the instance's _imageMap, _alt, bButton and
     * _btnStr. It passes one attribute string: a tabindex when _tabIdx is not 32768, an
     * oncontextmenu holding the context menu in single quotes or nothing, and an onclick with the
     * same body that getJsSubmit builds. For _tabIdx 5 and no menu or confirm, that string starts
     * "tabindex=5  oncontextmenu=\"\" onclick=\"return catitemlist_webaction(...".
     */
    public String getSubmit(boolean bButton) {
        return UtilBean.getSubmitButtonJS(_ctx,
                                          _imageMap,
                                          _alt,
                                          ((_tabIdx != 32768) ? ("tabindex=" + _tabIdx + " ") : "")
                                          + " oncontextmenu=\""
                                          + (getContextMenu() != null ? "'" + getContextMenu() + "'" : "")
                                          + "\" onclick=\""
                                          + (((getConfirm() != null) ? ("if(!confirm('" + getConfirm() + "'))return false;")
                                                                     : ""))
                                          + "return "
                                          + JS_FCT_NAME
                                          + "(document."
                                          + FORM_NAME
                                          + ","
                                          + ((_expMap.get(SELECTED_CATEGORY_PARAM_NAME) == null) ? ""
                                                                                                 : "")
                                          + StringUtils.escapeForJS((_expMap.get(SELECTED_CATEGORY_PARAM_NAME) == null) ? ("" + _selectedCategory)
                                                                                                                         : _expMap.get(SELECTED_CATEGORY_PARAM_NAME)
                                                                                                                                  .toString())
                                          + ((_expMap.get(SELECTED_CATEGORY_PARAM_NAME) == null) ? "" : "")
                                          + ","
                                          + ((_expMap.get(CTG_ID_PARAM_NAME) == null) ? "" : "")
                                          + StringUtils.escapeForJS((_expMap.get(CTG_ID_PARAM_NAME) == null) ? ("" + _ctgId)
                                                                                                              : _expMap.get(CTG_ID_PARAM_NAME)
                                                                                                                .toString())
                                          + ((_expMap.get(CTG_ID_PARAM_NAME) == null) ? "" : "")
                                          + ","
                                          + ((_expMap.get(SELECTION_ID_PARAM_NAME) == null) ? ""
                                                                                            : "")
                                          + StringUtils.escapeForJS((_expMap.get(SELECTION_ID_PARAM_NAME) == null) ? ("" + _selectionId)
                                                                                                                    : _expMap.get(SELECTION_ID_PARAM_NAME)
                                                                                                                      .toString())
                                          + ((_expMap.get(SELECTION_ID_PARAM_NAME) == null) ? "" : "")
                                          + ","
                                          + ((_expMap.get(CTR_ID_PARAM_NAME) == null) ? "" : "")
                                          + StringUtils.escapeForJS((_expMap.get(CTR_ID_PARAM_NAME) == null) ? ("" + _ctrId)
                                                                                                              : _expMap.get(CTR_ID_PARAM_NAME)
                                                                                                                .toString())
                                          + ((_expMap.get(CTR_ID_PARAM_NAME) == null) ? "" : "")
                                          + ","
                                          + ((_expMap.get(VERSION_ID_PARAM_NAME) == null) ? "" : "")
                                          + StringUtils.escapeForJS((_expMap.get(VERSION_ID_PARAM_NAME) == null) ? ("" + _versionId)
                                                                                                                  : _expMap.get(VERSION_ID_PARAM_NAME)
                                                                                                                    .toString())
                                          + ((_expMap.get(VERSION_ID_PARAM_NAME) == null) ? "" : "") + ");\"",
                                          bButton, _btnStr);
    }

    /**
     * Identical to getSubmit(boolean) except that the caller's image map is passed instead of
     * _imageMap, so the same action can be drawn with a different image.
     */
    public String getSubmit(MessageBundle.ImageMapLink imgMap, boolean bButton) {
        return UtilBean.getSubmitButtonJS(_ctx,
                                          imgMap,
                                          _alt,
                                          ((_tabIdx != 32768) ? ("tabindex=" + _tabIdx + " ") : "")
                                          + " oncontextmenu=\""
                                          + (getContextMenu() != null ? "'" + getContextMenu() + "'" : "")
                                          + "\" onclick=\""
                                          + (((getConfirm() != null) ? ("if(!confirm('" + getConfirm() + "'))return false;")
                                                                     : ""))
                                          + "return "
                                          + JS_FCT_NAME
                                          + "(document."
                                          + FORM_NAME
                                          + ","
                                          + ((_expMap.get(SELECTED_CATEGORY_PARAM_NAME) == null) ? ""
                                                                                                 : "")
                                          + StringUtils.escapeForJS((_expMap.get(SELECTED_CATEGORY_PARAM_NAME) == null) ? ("" + _selectedCategory)
                                                                                                                         : _expMap.get(SELECTED_CATEGORY_PARAM_NAME)
                                                                                                                                  .toString())
                                          + ((_expMap.get(SELECTED_CATEGORY_PARAM_NAME) == null) ? "" : "")
                                          + ","
                                          + ((_expMap.get(CTG_ID_PARAM_NAME) == null) ? "" : "")
                                          + StringUtils.escapeForJS((_expMap.get(CTG_ID_PARAM_NAME) == null) ? ("" + _ctgId)
                                                                                                              : _expMap.get(CTG_ID_PARAM_NAME)
                                                                                                                .toString())
                                          + ((_expMap.get(CTG_ID_PARAM_NAME) == null) ? "" : "")
                                          + ","
                                          + ((_expMap.get(SELECTION_ID_PARAM_NAME) == null) ? ""
                                                                                            : "")
                                          + StringUtils.escapeForJS((_expMap.get(SELECTION_ID_PARAM_NAME) == null) ? ("" + _selectionId)
                                                                                                                    : _expMap.get(SELECTION_ID_PARAM_NAME)
                                                                                                                      .toString())
                                          + ((_expMap.get(SELECTION_ID_PARAM_NAME) == null) ? "" : "")
                                          + ","
                                          + ((_expMap.get(CTR_ID_PARAM_NAME) == null) ? "" : "")
                                          + StringUtils.escapeForJS((_expMap.get(CTR_ID_PARAM_NAME) == null) ? ("" + _ctrId)
                                                                                                              : _expMap.get(CTR_ID_PARAM_NAME)
                                                                                                                .toString())
                                          + ((_expMap.get(CTR_ID_PARAM_NAME) == null) ? "" : "")
                                          + ","
                                          + ((_expMap.get(VERSION_ID_PARAM_NAME) == null) ? "" : "")
                                          + StringUtils.escapeForJS((_expMap.get(VERSION_ID_PARAM_NAME) == null) ? ("" + _versionId)
                                                                                                                  : _expMap.get(VERSION_ID_PARAM_NAME)
                                                                                                                    .toString())
                                          + ((_expMap.get(VERSION_ID_PARAM_NAME) == null) ? "" : "") + ");\"",
                                          bButton, _btnStr);
    }

    /**
     * Builds an anchor directly, without UtilBean: the same tabindex, oncontextmenu and onclick
     * pieces as the button variants, followed by the caller's text as the link body. The text is
     * concatenated as given and is not passed through escapeForJS like the values are.
     */
    public String getSubmit(String text) {
        return "<a href=''"
               + ((_tabIdx != 32768) ? ("tabindex=" + _tabIdx + " ") : "")
               + " oncontextmenu=\""
               + (getContextMenu() != null ? "'" + getContextMenu() + "'" : "")
               + "\" onclick=\""
               + (((getConfirm() != null) ? ("if(!confirm('" + getConfirm() + "'))return false;")
                                          : "")) + "return " + JS_FCT_NAME + "(document." + FORM_NAME + ","
               + ((_expMap.get(SELECTED_CATEGORY_PARAM_NAME) == null) ? "" : "")
               + StringUtils.escapeForJS((_expMap.get(SELECTED_CATEGORY_PARAM_NAME) == null) ? ("" + _selectedCategory)
                                                                                              : _expMap.get(SELECTED_CATEGORY_PARAM_NAME)
                                                                                                       .toString())
               + ((_expMap.get(SELECTED_CATEGORY_PARAM_NAME) == null) ? "" : "") + ","
               + ((_expMap.get(CTG_ID_PARAM_NAME) == null) ? "" : "")
               + StringUtils.escapeForJS((_expMap.get(CTG_ID_PARAM_NAME) == null) ? ("" + _ctgId)
                                                                                   : _expMap.get(CTG_ID_PARAM_NAME)
                                                                                     .toString())
               + ((_expMap.get(CTG_ID_PARAM_NAME) == null) ? "" : "")
               + ","
               + ((_expMap.get(SELECTION_ID_PARAM_NAME) == null) ? "" : "")
               + StringUtils.escapeForJS((_expMap.get(SELECTION_ID_PARAM_NAME) == null) ? ("" + _selectionId)
                                                                                         : _expMap.get(SELECTION_ID_PARAM_NAME)
                                                                                           .toString())
               + ((_expMap.get(SELECTION_ID_PARAM_NAME) == null) ? "" : "") + ","
               + ((_expMap.get(CTR_ID_PARAM_NAME) == null) ? "" : "")
               + StringUtils.escapeForJS((_expMap.get(CTR_ID_PARAM_NAME) == null) ? ("" + _ctrId)
                                                                                   : _expMap.get(CTR_ID_PARAM_NAME)
                                                                                     .toString())
               + ((_expMap.get(CTR_ID_PARAM_NAME) == null) ? "" : "") + ","
               + ((_expMap.get(VERSION_ID_PARAM_NAME) == null) ? "" : "")
               + StringUtils.escapeForJS(
                       (_expMap.get(VERSION_ID_PARAM_NAME) == null) ? ("" + _versionId) : _expMap.get(VERSION_ID_PARAM_NAME)
                                                                                                 .toString())
               + ((_expMap.get(VERSION_ID_PARAM_NAME) == null) ? "" : "") + ");\">" + text + "</a>";
    }

    /**
     * Get the FORM string for this WebAction
     * @param ctx
     * @param bl
     * @return
     */
    public static String getForm(AustinContext ctx, BackLink bl) {
        // Passes the five parameter names in the same order in which the submit methods emit their
        // values, along with FORM_NAME, DOIT, ACTION, the TARGET field and the back link.
        return WebAction.getForm(ctx,
                                 new String[] {
                                 SELECTED_CATEGORY_PARAM_NAME,
                                 CTG_ID_PARAM_NAME,
                                 SELECTION_ID_PARAM_NAME,
                                 CTR_ID_PARAM_NAME,
                                 VERSION_ID_PARAM_NAME},
                                 FORM_NAME,
                                 DOIT,
                                 ACTION,
                                 TARGET,
                                 bl);
    }

    public static String getForm(AustinContext ctx,
                                 BackLink bl,
                                 String target) {
        // The same as the two-argument overload, except that the caller's target replaces the
        // TARGET field.
        return WebAction.getForm(ctx,
                                 new String[] {
                                 SELECTED_CATEGORY_PARAM_NAME,
                                 CTG_ID_PARAM_NAME,
                                 SELECTION_ID_PARAM_NAME,
                                 CTR_ID_PARAM_NAME,
                                 VERSION_ID_PARAM_NAME},
                                 FORM_NAME,
                                 DOIT,
                                 ACTION,
                                 target,
                                 bl);
    }

    /**
     * Get the JS function for this WebAction
     * @return
     */
    public static String getJSAction() {
        // Hands the same ordered name list and JS_FCT_NAME to WebAction.getJSAction. The list
        // order matches the value order in the submit snippets, so the two must be reordered
        // together.
        return WebAction.getJSAction(new String[] {
                                     SELECTED_CATEGORY_PARAM_NAME,
                                     CTG_ID_PARAM_NAME,
                                     SELECTION_ID_PARAM_NAME,
                                     CTR_ID_PARAM_NAME,
                                     VERSION_ID_PARAM_NAME},
                                     JS_FCT_NAME);
    }

    /**
     * Like getJSAction(), but forwards the setUpBackLink flag to the three-argument
     * WebAction.getJSAction.
     */
    public static String getJSAction(boolean setUpBackLink) {
        return WebAction.getJSAction(new String[] {
                                     SELECTED_CATEGORY_PARAM_NAME,
                                     CTG_ID_PARAM_NAME,
                                     SELECTION_ID_PARAM_NAME,
                                     CTR_ID_PARAM_NAME,
                                     VERSION_ID_PARAM_NAME},
                                     JS_FCT_NAME,
                                     setUpBackLink);
    }

    public static String getFormAndJS(AustinContext ctx, BackLink bl) {
        // Form markup comes first, followed by the JS function. The unqualified
        // getJSAction(String[], String) resolves to the inherited WebAction method with the same
        // arguments that getJSAction() uses, so the output equals getForm(ctx, bl) plus
        // getJSAction().
        return new StringBuffer().append(getForm(ctx, bl)).append(getJSAction(new String[] {
                                                                     SELECTED_CATEGORY_PARAM_NAME,
                                                                     CTG_ID_PARAM_NAME,
                                                                     SELECTION_ID_PARAM_NAME,
                                                                     CTR_ID_PARAM_NAME,
                                                                     VERSION_ID_PARAM_NAME},
                                                                                        JS_FCT_NAME)).toString();
    }

    public static String getFormAndJS(AustinContext ctx,
                                      BackLink bl,
                                      String jsSubmitFunction) {
        // Forwards jsSubmitFunction as the third argument of WebAction.getJSAction. The form
        // always uses the TARGET field, so a page that needs another target must call getForm(ctx,
        // bl, target) and getJSAction itself.
        return new StringBuffer().append(getForm(ctx, bl)).append(getJSAction(new String[] {
                                                                     SELECTED_CATEGORY_PARAM_NAME,
                                                                     CTG_ID_PARAM_NAME,
                                                                     SELECTION_ID_PARAM_NAME,
                                                                     CTR_ID_PARAM_NAME,
                                                                     VERSION_ID_PARAM_NAME},
                                                                                        JS_FCT_NAME,
                                                                                        jsSubmitFunction)).toString();
    }

    public static String getFormAndJS(AustinContext ctx,
                                      BackLink bl,
                                      boolean setUpBackLink) {
        // Equivalent to getForm(ctx, bl) followed by getJSAction(setUpBackLink), built in one
        // StringBuffer.
        return new StringBuffer().append(getForm(ctx, bl)).append(getJSAction(new String[] {
                                                                     SELECTED_CATEGORY_PARAM_NAME,
                                                                     CTG_ID_PARAM_NAME,
                                                                     SELECTION_ID_PARAM_NAME,
                                                                     CTR_ID_PARAM_NAME,
                                                                     VERSION_ID_PARAM_NAME},
                                                                                        JS_FCT_NAME,
                                                                                        setUpBackLink)).toString();
    }
}
