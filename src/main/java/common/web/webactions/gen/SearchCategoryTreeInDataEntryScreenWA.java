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
 * Web action that submits the ctr_id value to the category data entry page through a generated
 * HTML form and a JavaScript function. The form name and function name must stay in step with
 * those emitted by getForm and getJSAction.
 */
public class SearchCategoryTreeInDataEntryScreenWA extends WebAction {


    /** The name of the HTML form for this webaction */
    public static final String FORM_NAME = "searchcategorytreeindataentryscreen_webaction_form";
    /** The JS action for this webaction */
    public static final String JS_FCT_NAME = "searchcategorytreeindataentryscreen_webaction";
    /** The action name of the webaction (associated with this webaction) */
    public static String DOIT = "search_category_tree_in_data_entry";

    /** The action id of the webaction */
    public static int ACTION = ResourceList.PAGE_OBJ_CATEGORY_DATA_ENTRY;

    /** Default alternate text for the webaction */
    private static String ALT = "";
    /** Default button string for the webaction */
    private static String BUTTON_STRING = "null";
    /** Default target for the target page */
    private static String TARGET = null;

    /** The context name of the parameter "ctr_id" */
    private static final String CTR_ID_PARAM_NAME = "ctr_id";
    /** The value of the parameter "ctr_id" associated to this webaction */
    private int _ctrId;


    /**
     * Builds the action from a known category tree id. The icon must be set before the alt text,
     * because the alt text is read back from the icon.
     */
    public SearchCategoryTreeInDataEntryScreenWA(AustinContext ctx, int ctrId) {
        _ctrId = ctrId;
        _ctx = ctx;
        setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_SEARCH_BUTTON));
        setAlt(getIcon().getAlt());
    }

    /**
     * Builds the action from the ctr_id request parameter, passing the raw value through
     * Checks.checkCategoryId before storing it.
     */
    public SearchCategoryTreeInDataEntryScreenWA(AustinContext ctx, HttpServletRequest request) {
        _ctrId = Checks.checkCategoryId(request.getParameter(CTR_ID_PARAM_NAME));

        _ctx = ctx;
        setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_SEARCH_BUTTON));
        setAlt(getIcon().getAlt());
    }


    public int getCtrId() {
        return _ctrId;
    }

    public void setCtrId(int ctrId) {
        _ctrId = ctrId;
    }

    /**
     * Stores an expression under the ctr_id name. Once present, it is rendered in place of _ctrId
     * by every submit method, and later calls to setCtrId(int) do not remove it.
     */
    public void setCtrId(Exp ctrId) {
        _expMap.put(CTR_ID_PARAM_NAME, ctrId);
    }



    /**
     * @return The javascript to call when the webaction is called
     */
    public String getJsSubmit() {
        // With a confirm text, the call is prefixed by a guard that returns false when the user
        // cancels, so the form is not submitted. The argument is the expression if one was set,
        // otherwise the int, e.g. 7 gives "return
        // searchcategorytreeindataentryscreen_webaction(document.searchcategorytreeindataentryscreen_webaction_form,7);".
        return "" +
                ((getConfirm() != null) ? "if(!confirm('" + getConfirm() + "'))return false;" : "") +
                "return " + JS_FCT_NAME + "(document." + FORM_NAME + "," +
                ((_expMap.get(CTR_ID_PARAM_NAME) == null) ? "" : "") + StringUtils.escapeForJS((_expMap.get(CTR_ID_PARAM_NAME) == null) ? _ctrId + "" : _expMap.get(CTR_ID_PARAM_NAME).toString()) + ((_expMap.get(CTR_ID_PARAM_NAME) == null) ? "" : "") +
                ");";
    }


    /**
     * @param isImageButton if the button are image button
     * @return The icon with the javascript to call when the webaction is called
     */
    public String getSubmit(boolean isImageButton) {
        // Same call as getJsSubmit, placed in an onclick attribute of a button built from this
        // action's own image map. The tabindex attribute is emitted only when _tabIdx differs from
        // 32768.
        return UtilBean.getSubmitButtonJS(_ctx, _imageMap, _alt, "" +
                ((_tabIdx != 32768) ? "tabindex=" + _tabIdx + " " : "") +
                " oncontextmenu=\"" + ((getContextMenu() != null) ? "'" + getContextMenu() + "'" : "") + "\" " +
                "onclick=\"" +
                ((getConfirm() != null) ? "if(!confirm('" + getConfirm() + "'))return false;" : "") +
                "return " + JS_FCT_NAME + "(document." + FORM_NAME + "," +
                ((_expMap.get(CTR_ID_PARAM_NAME) == null) ? "" : "") + StringUtils.escapeForJS((_expMap.get(CTR_ID_PARAM_NAME) == null) ? _ctrId + "" : _expMap.get(CTR_ID_PARAM_NAME).toString()) + ((_expMap.get(CTR_ID_PARAM_NAME) == null) ? "" : "") +
                ");\""
        , isImageButton, _btnStr);
    }


    /**
     * Same as getSubmit(boolean), but uses the given image map instead of this action's own.
     */
    public String getSubmit(MessageBundle.ImageMapLink imgMap, boolean isImageButton) {
        return UtilBean.getSubmitButtonJS(_ctx, imgMap, _alt, "" +
                ((_tabIdx != 32768) ? "tabindex=" + _tabIdx + " " : "") +
                " oncontextmenu=\"" + ((getContextMenu() != null) ? "'" + getContextMenu() + "'" : "") + "\" " +
                "onclick=\"" +
                ((getConfirm() != null) ? "if(!confirm('" + getConfirm() + "'))return false;" : "") +
                "return " + JS_FCT_NAME + "(document." + FORM_NAME + "," +
                ((_expMap.get(CTR_ID_PARAM_NAME) == null) ? "" : "") + StringUtils.escapeForJS((_expMap.get(CTR_ID_PARAM_NAME) == null) ? _ctrId + "" : _expMap.get(CTR_ID_PARAM_NAME).toString()) + ((_expMap.get(CTR_ID_PARAM_NAME) == null) ? "" : "") +
                ");\""
        , isImageButton, _btnStr);
    }


    /**
     * Get a link with the javascript to call when the webaction is called
     * @param text the text of the link
     * @return the link
     */
    public String getSubmit(String text) {
        // Renders the same onclick call as an anchor wrapping the given text.
        return "<a href=''" + ((_tabIdx != 32768) ? "tabindex=" + _tabIdx + " " : "") +
                " oncontextmenu=\"" + ((getContextMenu() != null) ? "'" + getContextMenu() + "'" : "") + "\" " +
                "onclick=\"" +
                ((getConfirm() != null) ? "if(!confirm('" + getConfirm() + "'))return false;" : "") +
                "return " + JS_FCT_NAME + "(document." + FORM_NAME + "," +
                ((_expMap.get(CTR_ID_PARAM_NAME) == null) ? "" : "") + StringUtils.escapeForJS((_expMap.get(CTR_ID_PARAM_NAME) == null) ? _ctrId + "" : _expMap.get(CTR_ID_PARAM_NAME).toString()) + ((_expMap.get(CTR_ID_PARAM_NAME) == null) ? "" : "") +
                ");\">" + text + "</a>";
    }

    /**
     * Get the html form for this webaction
     * @param ctx the context
     * @param backLink the current backlink
     * @return the html code
     */
    public static String getForm(AustinContext ctx, BackLink backLink) {
        // The parameter array lists only ctr_id. Its order has to match the argument order used by
        // getJSAction and by the submit methods.
        return WebAction.getForm(ctx, new String[]{CTR_ID_PARAM_NAME}, FORM_NAME, DOIT, ACTION, TARGET, backLink);

    }

    /**
     * Same form, but with a caller-supplied target in place of the default TARGET.
     */
    public static String getForm(AustinContext ctx, BackLink backLink, String target) {
        return WebAction.getForm(ctx, new String[]{CTR_ID_PARAM_NAME}, FORM_NAME, DOIT, ACTION, target, backLink);

    }
    /** Get the javascript of this webaction */
    public static String getJSAction() {
        return WebAction.getJSAction(new String[]{CTR_ID_PARAM_NAME}, JS_FCT_NAME);
    }

    /**
     * Get the javascript of this webaction
     * @param setUpBackLink if the backlink should be setup before the action
     * @return the javascript
     */
    public static String getJSAction(boolean setUpBackLink) {
        return WebAction.getJSAction(new String[]{CTR_ID_PARAM_NAME}, JS_FCT_NAME, setUpBackLink);
    }

    /** Get the html form for this webaction.
     * This method includes the javascript
     *
     * @param ctx the context
     * @param backLink the current backlink
     * @return the html code
     */
    public static String getFormAndJS(AustinContext ctx, BackLink backLink) {
        // Appends the inherited JavaScript builder output to the form, using the same parameter
        // list and function name, so the two agree.
        return getForm(ctx, backLink) +
                getJSAction(new String[]{CTR_ID_PARAM_NAME}, JS_FCT_NAME);
    }

    /** Get the html form for this webaction.
     * This method includes the javascript
     * @param backLink the current backlink
     * @param ctx the context
     * @return the html code
     */
    public static String getFormAndJS(AustinContext ctx, BackLink backLink, String jsSubmitFunction) {
        return getForm(ctx, backLink) +
                getJSAction(new String[]{CTR_ID_PARAM_NAME}, JS_FCT_NAME, jsSubmitFunction);
    }

    /** Get the html form for this webaction.
     * This method includes the javascript
     * @param backLink the current backlink
     * @param ctx the context
     * @return the html code
     */
    public static String getFormAndJS(AustinContext ctx, BackLink backLink, boolean setUpBackLink) {
        return getForm(ctx, backLink) +
                getJSAction(new String[]{CTR_ID_PARAM_NAME}, JS_FCT_NAME, setUpBackLink);
    }



}
