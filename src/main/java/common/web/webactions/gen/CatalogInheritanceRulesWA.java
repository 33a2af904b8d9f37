/*
 * Renders the browser-side trigger for the catalog inheritance rule console, carrying only a
 * catalog id. An instance holds that id, from a constructor argument or from the ctg_id request
 * parameter. Its submit methods emit a JavaScript call passing the id, or a script expression
 * registered in its place, to a shared function. The static methods emit the matching hidden form
 * and that function's definition for the page.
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

public class CatalogInheritanceRulesWA extends WebAction {
    /**
     * These names are also written out as literals in every rendering method, so a rename has to
     * touch all of them.
     */
    public static final String FORM_NAME = "cataloginheritancerules_webaction_form";
    public static final String JS_FCT_NAME = "cataloginheritancerules_webaction";
    public static String DOIT = "NOT_USED";
    /**
     * Static and not final, like DOIT, so reassigning it redirects every form built afterwards to
     * another page resource.
     */
    public static int ACTION = ResourceList.PAGE_OBJ_INHERITANCE_RULE_CONSOLE;
    private static String ALT = "Edit Inheritance Rules for this Catalog";
    private static String ALT_MSG_ID = "WEBACTION_ALT_INFO_CATALOGINHERITANCERULES";
    private static String BUTTON_STRING = "null";
    private static String TARGET = null;
    private static final String CTG_ID_PARAM_NAME = "ctg_id";
    private int _ctgId;

    /**
     * Uses the id as given; the icon and the alt text, looked up by ALT_MSG_ID, both come from the
     * context.
     */
    public CatalogInheritanceRulesWA(AustinContext ctx, int ctgId) {
        this._ctgId = ctgId;
        this._ctx = ctx;
        this.setIcon(this._ctx.getImage(ResourceList.CATALOG_IMAGE_ITEM_INHERIT));
        this.setAlt(this._ctx.getMessage(ResourceList.getId(ALT_MSG_ID)).toString());
    }

    /**
     * The raw ctg_id parameter goes through Checks.checkCatalogId rather than a plain integer
     * parse.
     */
    public CatalogInheritanceRulesWA(AustinContext ctx, HttpServletRequest request) {
        this._ctgId = Checks.checkCatalogId(request.getParameter("ctg_id"));
        this._ctx = ctx;
        this.setIcon(this._ctx.getImage(ResourceList.CATALOG_IMAGE_ITEM_INHERIT));
        this.setAlt(this._ctx.getMessage(ResourceList.getId(ALT_MSG_ID)).toString());
    }

    public int getCtgId() {
        return this._ctgId;
    }

    public void setCtgId(int ctgId) {
        this._ctgId = ctgId;
    }

    /**
     * An expression stored here wins over the int field in every rendering method, since they emit
     * its toString whenever the map holds ctg_id.
     */
    public void setCtgId(Exp ctgId) {
        this._expMap.put("ctg_id", ctgId);
    }

    /**
     * Produces the optional confirm guard followed by the call with the form and the escaped id;
     * for id 7 and no confirm or expression it returns return
     * cataloginheritancerules_webaction(document.cataloginheritancerules_webaction_form,7);
     */
    public String getJsSubmit() {
        return "" + (getConfirm() != null ? "if(!confirm('" + getConfirm() + "'))return false;" : "") + "return " + "cataloginheritancerules_webaction" + "(document." + "cataloginheritancerules_webaction_form" + "," + (this._expMap.get("ctg_id") == null ? "" : "") + StringUtils.escapeForJS(this._expMap.get("ctg_id") == null ? "" + this._ctgId : this._expMap.get("ctg_id").toString()) + (this._expMap.get("ctg_id") == null ? "" : "") + ");";
    }

    /**
     * Passes that call as onclick to UtilBean.getSubmitButtonJS with the stored image map, alt
     * text and button string, adding tabindex only when _tabIdx is not 32768.
     */
    public String getSubmit(boolean bButton) {
        return UtilBean.getSubmitButtonJS(this._ctx, this._imageMap, this._alt, "" + (this._tabIdx != 32768 ? "tabindex=" + this._tabIdx + " " : "") + " oncontextmenu=\"" + (getContextMenu() != null ? "'" + getContextMenu() + "'" : "") + "\" onclick=\"" + (getConfirm() != null ? "if(!confirm('" + getConfirm() + "'))return false;" : "") + "return " + "cataloginheritancerules_webaction" + "(document." + "cataloginheritancerules_webaction_form" + "," + (this._expMap.get("ctg_id") == null ? "" : "") + StringUtils.escapeForJS(this._expMap.get("ctg_id") == null ? "" + this._ctgId : this._expMap.get("ctg_id").toString()) + (this._expMap.get("ctg_id") == null ? "" : "") + ");\"", bButton, this._btnStr);
    }

    /**
     * Identical to the overload above except that the caller's image map is used.
     */
    public String getSubmit(MessageBundle.ImageMapLink imgMap, boolean bButton) {
        return UtilBean.getSubmitButtonJS(this._ctx, imgMap, this._alt, "" + (this._tabIdx != 32768 ? "tabindex=" + this._tabIdx + " " : "") + " oncontextmenu=\"" + (getContextMenu() != null ? "'" + getContextMenu() + "'" : "") + "\" onclick=\"" + (getConfirm() != null ? "if(!confirm('" + getConfirm() + "'))return false;" : "") + "return " + "cataloginheritancerules_webaction" + "(document." + "cataloginheritancerules_webaction_form" + "," + (this._expMap.get("ctg_id") == null ? "" : "") + StringUtils.escapeForJS(this._expMap.get("ctg_id") == null ? "" + this._ctgId : this._expMap.get("ctg_id").toString()) + (this._expMap.get("ctg_id") == null ? "" : "") + ");\"", bButton, this._btnStr);
    }

    /**
     * Renders the given text inside an anchor carrying the same onclick call instead of a button.
     */
    public String getSubmit(String text) {
        return "<a href='" + "'" + (this._tabIdx != 32768 ? "tabindex=" + this._tabIdx + " " : "") + " oncontextmenu=\"" + (getContextMenu() != null ? "'" + getContextMenu() + "'" : "") + "\" onclick=\"" + (getConfirm() != null ? "if(!confirm('" + getConfirm() + "'))return false;" : "") + "return " + "cataloginheritancerules_webaction" + "(document." + "cataloginheritancerules_webaction_form" + "," + (this._expMap.get("ctg_id") == null ? "" : "") + StringUtils.escapeForJS(this._expMap.get("ctg_id") == null ? "" + this._ctgId : this._expMap.get("ctg_id").toString()) + (this._expMap.get("ctg_id") == null ? "" : "") + ");\">" + text + "</a>";
    }

    /**
     * The single parameter name here must match the one value the submit methods pass, since both
     * describe the same form.
     */
    public static String getForm(AustinContext ctx, BackLink bl) {
        return WebAction.getForm(ctx, new String[]{"ctg_id"}, "cataloginheritancerules_webaction_form", DOIT, ACTION, TARGET, bl);
    }

    /**
     * Overrides the default null TARGET with the caller's target.
     */
    public static String getForm(AustinContext ctx, BackLink bl, String target) {
        return WebAction.getForm(ctx, new String[]{"ctg_id"}, "cataloginheritancerules_webaction_form", DOIT, ACTION, target, bl);
    }

    /**
     * Defines the shared function that the submit markup calls, for the ctg_id parameter.
     */
    public static String getJSAction() {
        return WebAction.getJSAction(new String[]{"ctg_id"}, "cataloginheritancerules_webaction");
    }

    public static String getJSAction(boolean setUpBackLink) {
        return WebAction.getJSAction(new String[]{"ctg_id"}, "cataloginheritancerules_webaction", setUpBackLink);
    }

    /**
     * Concatenates the default-target form with the function definition; the next two overloads
     * forward a custom submit function or the back-link flag instead.
     */
    public static String getFormAndJS(AustinContext ctx, BackLink bl) {
        return getForm(ctx, bl) + WebAction.getJSAction(new String[]{"ctg_id"}, "cataloginheritancerules_webaction");
    }

    public static String getFormAndJS(AustinContext ctx, BackLink bl, String jsSubmitFunction) {
        return getForm(ctx, bl) + WebAction.getJSAction(new String[]{"ctg_id"}, "cataloginheritancerules_webaction", jsSubmitFunction);
    }

    public static String getFormAndJS(AustinContext ctx, BackLink bl, boolean setUpBackLink) {
        return getForm(ctx, bl) + WebAction.getJSAction(new String[]{"ctg_id"}, "cataloginheritancerules_webaction", setUpBackLink);
    }
}
