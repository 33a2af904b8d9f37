/*
 * Renders the browser-side trigger for the catalog item search page, carrying a catalog id and a
 * catalog version. An instance holds the two values, taken either from constructor arguments or
 * from the ctg_id and ctg_version request parameters. Its submit methods emit a JavaScript call
 * that passes those values, or script expressions registered in their place, to a shared function.
 * The static methods emit the matching hidden form and that function's definition, so a page using
 * the submit markup also needs their output.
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

public class CatalogAttributeSearchWA extends WebAction {
    /**
     * Literal copies of these two names are repeated throughout the rendering methods below, so
     * renaming one means changing every occurrence as well.
     */
    public static final String FORM_NAME = "catalogattributesearch_webaction_form";
    public static final String JS_FCT_NAME = "catalogattributesearch_webaction";
    /**
     * DOIT and ACTION are static but not final, so assigning either changes every form built by
     * getForm afterwards; ACTION is the page resource id handed to the form.
     */
    public static String DOIT = "NOT_USED";
    public static int ACTION = ResourceList.PAGE_OBJ_CAT_FULL_SEARCH;
    private static String ALT = "Search For Items In this Catalog";
    private static String ALT_MSG_ID = "WEBACTION_ALT_INFO_CATALOGATTRIBUTESEARCH";
    private static String BUTTON_STRING = "null";
    private static String TARGET = null;
    private static final String CTG_ID_PARAM_NAME = "ctg_id";
    private static final String CTG_VERSION_PARAM_NAME = "ctg_version";
    private int _ctgId;
    private int _ctgVersion;

    /**
     * Takes both values directly; the icon and alt text come from the context, with the alt text
     * looked up by the message id in ALT_MSG_ID.
     */
    public CatalogAttributeSearchWA(AustinContext ctx, int ctgId, int ctgVersion) {
        this._ctgId = ctgId;
        this._ctgVersion = ctgVersion;
        this._ctx = ctx;
        this.setIcon(this._ctx.getImage(ResourceList.COMMON_IMAGE_SEARCH_BUTTON));
        this.setAlt(this._ctx.getMessage(ResourceList.getId(ALT_MSG_ID)).toString());
    }

    /**
     * Reads both values from the request, passing -1 to StringUtils.checkInt as the fallback for
     * each parameter.
     */
    public CatalogAttributeSearchWA(AustinContext ctx, HttpServletRequest request) {
        this._ctgId = StringUtils.checkInt(request.getParameter("ctg_id"), -1);
        this._ctgVersion = StringUtils.checkInt(request.getParameter("ctg_version"), -1);
        this._ctx = ctx;
        this.setIcon(this._ctx.getImage(ResourceList.COMMON_IMAGE_SEARCH_BUTTON));
        this.setAlt(this._ctx.getMessage(ResourceList.getId(ALT_MSG_ID)).toString());
    }

    public int getCtgId() {
        return this._ctgId;
    }

    public void setCtgId(int ctgId) {
        this._ctgId = ctgId;
    }

    /**
     * Registers a script expression under ctg_id; while the map holds it, the rendering methods
     * emit its toString instead of the int field, so setCtgId(int) no longer affects the output.
     */
    public void setCtgId(Exp ctgId) {
        this._expMap.put("ctg_id", ctgId);
    }

    public int getCtgVersion() {
        return this._ctgVersion;
    }

    public void setCtgVersion(int ctgVersion) {
        this._ctgVersion = ctgVersion;
    }

    public void setCtgVersion(Exp ctgVersion) {
        this._expMap.put("ctg_version", ctgVersion);
    }

    /**
     * Builds the onclick script: an optional confirm guard that returns false when the user
     * cancels, then a call to the shared function with the form, ctg_id and ctg_version, each
     * value passed through escapeForJS. With id 12, version 3, no confirm and no expressions the
     * result is return
     * catalogattributesearch_webaction(document.catalogattributesearch_webaction_form,12,3);
     */
    public String getJsSubmit() {
        return "" + (getConfirm() != null ? "if(!confirm('" + getConfirm() + "'))return false;" : "") + "return " + "catalogattributesearch_webaction" + "(document." + "catalogattributesearch_webaction_form" + "," + (this._expMap.get("ctg_id") == null ? "" : "") + StringUtils.escapeForJS(this._expMap.get("ctg_id") == null ? "" + this._ctgId : this._expMap.get("ctg_id").toString()) + (this._expMap.get("ctg_id") == null ? "" : "") + "," + (this._expMap.get("ctg_version") == null ? "" : "") + StringUtils.escapeForJS(this._expMap.get("ctg_version") == null ? "" + this._ctgVersion : this._expMap.get("ctg_version").toString()) + (this._expMap.get("ctg_version") == null ? "" : "") + ");";
    }

    /**
     * Hands the same call, as onclick, to UtilBean.getSubmitButtonJS with this action's image map,
     * alt text and button string. The tabindex attribute is left out when _tabIdx equals 32768,
     * and oncontextmenu holds the quoted context menu text or stays empty.
     */
    public String getSubmit(boolean bButton) {
        return UtilBean.getSubmitButtonJS(this._ctx, this._imageMap, this._alt, "" + (this._tabIdx != 32768 ? "tabindex=" + this._tabIdx + " " : "") + " oncontextmenu=\"" + (getContextMenu() != null ? "'" + getContextMenu() + "'" : "") + "\" onclick=\"" + (getConfirm() != null ? "if(!confirm('" + getConfirm() + "'))return false;" : "") + "return " + "catalogattributesearch_webaction" + "(document." + "catalogattributesearch_webaction_form" + "," + (this._expMap.get("ctg_id") == null ? "" : "") + StringUtils.escapeForJS(this._expMap.get("ctg_id") == null ? "" + this._ctgId : this._expMap.get("ctg_id").toString()) + (this._expMap.get("ctg_id") == null ? "" : "") + "," + (this._expMap.get("ctg_version") == null ? "" : "") + StringUtils.escapeForJS(this._expMap.get("ctg_version") == null ? "" + this._ctgVersion : this._expMap.get("ctg_version").toString()) + (this._expMap.get("ctg_version") == null ? "" : "") + ");\"", bButton, this._btnStr);
    }

    /**
     * Same as getSubmit(boolean), but renders with the caller's image map in place of _imageMap.
     */
    public String getSubmit(MessageBundle.ImageMapLink imgMap, boolean bButton) {
        return UtilBean.getSubmitButtonJS(this._ctx, imgMap, this._alt, "" + (this._tabIdx != 32768 ? "tabindex=" + this._tabIdx + " " : "") + " oncontextmenu=\"" + (getContextMenu() != null ? "'" + getContextMenu() + "'" : "") + "\" onclick=\"" + (getConfirm() != null ? "if(!confirm('" + getConfirm() + "'))return false;" : "") + "return " + "catalogattributesearch_webaction" + "(document." + "catalogattributesearch_webaction_form" + "," + (this._expMap.get("ctg_id") == null ? "" : "") + StringUtils.escapeForJS(this._expMap.get("ctg_id") == null ? "" + this._ctgId : this._expMap.get("ctg_id").toString()) + (this._expMap.get("ctg_id") == null ? "" : "") + "," + (this._expMap.get("ctg_version") == null ? "" : "") + StringUtils.escapeForJS(this._expMap.get("ctg_version") == null ? "" + this._ctgVersion : this._expMap.get("ctg_version").toString()) + (this._expMap.get("ctg_version") == null ? "" : "") + ");\"", bButton, this._btnStr);
    }

    /**
     * Wraps text, inserted as given, in an anchor whose onclick runs the same guarded call.
     */
    public String getSubmit(String text) {
        return "<a href='" + "'" + (this._tabIdx != 32768 ? "tabindex=" + this._tabIdx + " " : "") + " oncontextmenu=\"" + (getContextMenu() != null ? "'" + getContextMenu() + "'" : "") + "\" onclick=\"" + (getConfirm() != null ? "if(!confirm('" + getConfirm() + "'))return false;" : "") + "return " + "catalogattributesearch_webaction" + "(document." + "catalogattributesearch_webaction_form" + "," + (this._expMap.get("ctg_id") == null ? "" : "") + StringUtils.escapeForJS(this._expMap.get("ctg_id") == null ? "" + this._ctgId : this._expMap.get("ctg_id").toString()) + (this._expMap.get("ctg_id") == null ? "" : "") + "," + (this._expMap.get("ctg_version") == null ? "" : "") + StringUtils.escapeForJS(this._expMap.get("ctg_version") == null ? "" + this._ctgVersion : this._expMap.get("ctg_version").toString()) + (this._expMap.get("ctg_version") == null ? "" : "") + ");\">" + text + "</a>";
    }

    /**
     * Emits the hidden form named by FORM_NAME with one field per listed parameter, in the same
     * order the submit methods pass their values, posting to ACTION with the default TARGET.
     */
    public static String getForm(AustinContext ctx, BackLink bl) {
        return WebAction.getForm(ctx, new String[]{"ctg_id", "ctg_version"}, "catalogattributesearch_webaction_form", DOIT, ACTION, TARGET, bl);
    }

    /**
     * Same form, but aimed at the caller's target instead of TARGET.
     */
    public static String getForm(AustinContext ctx, BackLink bl, String target) {
        return WebAction.getForm(ctx, new String[]{"ctg_id", "ctg_version"}, "catalogattributesearch_webaction_form", DOIT, ACTION, target, bl);
    }

    /**
     * Emits the definition of the shared function that the submit methods call, built for the same
     * two parameter names.
     */
    public static String getJSAction() {
        return WebAction.getJSAction(new String[]{"ctg_id", "ctg_version"}, "catalogattributesearch_webaction");
    }

    public static String getJSAction(boolean setUpBackLink) {
        return WebAction.getJSAction(new String[]{"ctg_id", "ctg_version"}, "catalogattributesearch_webaction", setUpBackLink);
    }

    /**
     * Form plus function in one string with the default target; the two overloads below forward
     * either a custom submit function or the back-link flag to WebAction.getJSAction.
     */
    public static String getFormAndJS(AustinContext ctx, BackLink bl) {
        return getForm(ctx, bl) + WebAction.getJSAction(new String[]{"ctg_id", "ctg_version"}, "catalogattributesearch_webaction");
    }

    public static String getFormAndJS(AustinContext ctx, BackLink bl, String jsSubmitFunction) {
        return getForm(ctx, bl) + WebAction.getJSAction(new String[]{"ctg_id", "ctg_version"}, "catalogattributesearch_webaction", jsSubmitFunction);
    }

    public static String getFormAndJS(AustinContext ctx, BackLink bl, boolean setUpBackLink) {
        return getForm(ctx, bl) + WebAction.getJSAction(new String[]{"ctg_id", "ctg_version"}, "catalogattributesearch_webaction", setUpBackLink);
    }
}
