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
 * Builds the hidden form and script for adding catalog access. Unlike the other actions, this one
 * passes a catalog id, either a literal int or an Exp expression, as the second argument to the
 * script function.
 */
public class NewCtgAccessPrvWA
    extends WebAction
{
    // #################################################################
    // Static fields
    // #################################################################

    public static final String FORM_NAME = "newctgaccessprv_webaction_form";
    public static final String JS_FCT_NAME = "newctgaccessprv_webaction";
    public static String DOIT = "new_access";
    public static int ACTION = ResourceList.PAGE_OBJ_CTG_ACCESS_PRV;
    /**
     * With an empty ALT and BUTTON_STRING set to the text "null", neither is used. The alt text
     * comes from the icon, and no button text is set in either constructor.
     */
    private static String ALT = "";
    private static String BUTTON_STRING = "null";

    private static String TARGET = null;

    /**
     * Constructor.
     * Set the catalogid to add access to.
     * @param ctx
     * @param catalogid
     */
    public NewCtgAccessPrvWA(AustinContext ctx, int catalogid)
    {
        super();
        // catalogid is stored as given, with no range check.
        _catalogid = catalogid;
        _ctx = ctx;
        setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_NEW_BUTTON));
        // The alt text is copied from the icon's own alt, so it depends on the image resource and
        // not on a message key.
        setAlt(getIcon().getAlt());
    }

    /**
     * Constructor.
     * Get the catalogid to add access to from the request.
     * @param ctx
     * @param request
     */
    public NewCtgAccessPrvWA(AustinContext ctx, HttpServletRequest request)
    {
        super();
        // A missing or non-numeric catalogid parameter falls back to -1, which is then sent on as
        // the id.
        _catalogid = StringUtils.checkInt(
            request.getParameter(CATALOGID_PARAM_NAME), -1);

        _ctx = ctx;
        setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_NEW_BUTTON));
        setAlt(getIcon().getAlt());
    }

    /**
     * Get the catalogid value
     * @return Returns the catalogid.
     */
    public int getCatalogid()
    {
        return _catalogid;
    }

    /**
     * Set the catalogid value
     * @param catalogid The catalogid to set.
     */
    public void setCatalogid(int catalogid)
    {
        _catalogid = catalogid;
    }

    /**
     * Post call: Set the catalogid value
     * @param catalogid The catalogid to set
     */
    public void setCatalogid(Exp catalogid)
    {
        // An Exp registered here takes priority over the int catalog id in every submit variant,
        // and setCatalogid(int) does not clear it. The expression's toString output becomes script
        // text, so it is evaluated in the browser when the action is clicked.
        _expMap.put(CATALOGID_PARAM_NAME, catalogid);
    }

    /**
     * JavaScript method to execute this webaction.
     * @return the JS call code
     */
    public String getJsSubmit()
    {
        // Both branches of the empty-string ternaries add nothing. Only escapeForJS decides how
        // the id appears. Example: with id 42 and no Exp, the result is "return
        // newctgaccessprv_webaction(document.newctgaccessprv_webaction_form,42);".
        StringBuffer funcBuffer = new StringBuffer();

        // insert confirm if needed
        funcBuffer.append(getConfirm() != null ? new StringBuffer()
            .append("if(!confirm('").append(getConfirm()).append(
                "'))return false;").toString() : "");

        // insert the JS call
        funcBuffer.append("return ").append(JS_FCT_NAME).append("(document.")
            .append(FORM_NAME)
            .append(",")
            .append(_expMap.get(CATALOGID_PARAM_NAME) == null ? "" : "")
            .append(
                StringUtils.escapeForJS(_expMap
                    .get(CATALOGID_PARAM_NAME) == null ? new StringBuffer()
                    .append(_catalogid).toString() : _expMap.get(
                    CATALOGID_PARAM_NAME).toString())).append(
                _expMap.get(CATALOGID_PARAM_NAME) == null ? "" : "").append(
                ");");

        return funcBuffer.toString();
    }

    /**
     * Get a submit button code.
     * @param bButton if true, use a button
     * @return the submit button code
     */
    public String getSubmit(boolean bButton)
    {
        // The markup rules are the same as in the other actions: 32768 means no tab index, and an
        // empty oncontextmenu is still written. The only difference is that the id argument is
        // added after the form reference, taken from the Exp if one is set, otherwise from
        // _catalogid.
        return UtilBean.getSubmitButtonJS(_ctx, _imageMap, _alt, new StringBuffer()

        // tab index
                .append(_tabIdx != 32768 ? new StringBuffer()
                    .append("tabindex=").append(_tabIdx).append(" ")
                    .toString()
                    : "").append(" oncontextmenu=\"").append(
                    getContextMenu() != null ? new StringBuffer()
                        .append("'").append(getContextMenu()).append("'")
                        .toString() : "").append("\" onclick=\"")
                // insert confirm if needed
                .append(getConfirm() != null ? new StringBuffer().append(
                    "if(!confirm('").append(getConfirm()).append(
                    "'))return false;").toString() : "")

                // insert the JS call
                .append("return ").append(JS_FCT_NAME).append("(document.")
                .append(FORM_NAME)
                .append(",")
                .append(_expMap.get(CATALOGID_PARAM_NAME) == null ? "" : "")
                .append(
                    StringUtils
                        .escapeForJS(_expMap.get(CATALOGID_PARAM_NAME) == null ? new StringBuffer()
                            .append(_catalogid).toString()
                            : _expMap.get(CATALOGID_PARAM_NAME).toString()))
                .append(_expMap.get(CATALOGID_PARAM_NAME) == null ? "" : "")
                .append(");").append("\"").toString(),
            bButton, _btnStr);
    }

    /**
     * Get a submit button code.
     * @param imgMap the image map to use
     * @param bButton if true, use a button
     * @return the submit button code
     */
    public String getSubmit(MessageBundle.ImageMapLink imgMap, boolean bButton)
    {
        // This matches getSubmit(boolean) except that the caller's image map is used.
        return UtilBean.getSubmitButtonJS(_ctx, imgMap, _alt,
            new StringBuffer()

            // tab index
                .append(_tabIdx != 32768 ? new StringBuffer()
                    .append("tabindex=").append(_tabIdx).append(" ")
                    .toString()
                    : "").append(" oncontextmenu=\"").append(
                    getContextMenu() != null ? new StringBuffer()
                        .append("'").append(getContextMenu()).append("'")
                        .toString() : "").append("\" onclick=\"")
                // insert confirm if needed
                .append(getConfirm() != null ? new StringBuffer().append(
                    "if(!confirm('").append(getConfirm()).append(
                    "'))return false;").toString() : "")

                // insert the JS call
                .append("return ").append(JS_FCT_NAME).append("(document.")
                .append(FORM_NAME)
                .append(",")
                .append(_expMap.get(CATALOGID_PARAM_NAME) == null ? "" : "")
                .append(
                    StringUtils
                        .escapeForJS(_expMap.get(CATALOGID_PARAM_NAME) == null ? new StringBuffer()
                            .append(_catalogid).toString()
                            : _expMap.get(CATALOGID_PARAM_NAME).toString()))
                .append(_expMap.get(CATALOGID_PARAM_NAME) == null ? "" : "")
                .append(");").append("\"").toString(),
            bButton, _btnStr);
    }

    /**
     * Returns an <a> link that runs this webaction.
     * @return the link entry
     */
    public String getSubmit(String text)
    {
        // This is a link form of the same call with an empty href. Returning false from onclick
        // stops navigation, and text is inserted without escaping.
        return new StringBuffer().append("<a href=''")

        // tab index
        .append(_tabIdx != 32768 ? new StringBuffer()
            .append("tabindex=").append(_tabIdx).append(" ").toString() : "")
            .append(" oncontextmenu=\"").append(
                getContextMenu() != null ? new StringBuffer().append("'")
                    .append(getContextMenu()).append("'").toString() : "")
            .append("\" onclick=\"")
            // insert confirm if needed
            .append(getConfirm() != null ? new StringBuffer().append(
                "if(!confirm('").append(getConfirm()).append(
                "'))return false;").toString() : "")
            // insert the JS call
            .append("return ").append(JS_FCT_NAME)
            .append("(document.").append(FORM_NAME).append(",")
            .append(_expMap.get(CATALOGID_PARAM_NAME) == null ? "" : "")
            .append(
                StringUtils.escapeForJS(_expMap.get(CATALOGID_PARAM_NAME) == null ? new StringBuffer()
                    .append(_catalogid).toString()
                    : _expMap.get(CATALOGID_PARAM_NAME).toString())).append(
                _expMap.get(CATALOGID_PARAM_NAME) == null ? "" : "").append(
                ");\">").append(text).append("</a>").toString();
    }

    /**
     * Returns the form to inject.
     * @param ctx
     * @param backLink
     * @return the final form
     */
    public static String getForm(AustinContext ctx, BackLink backLink)
    {
        // The form declares a catalogid field, matching the extra argument the submit script
        // passes. The field name here and in getJSAction must match CATALOGID_PARAM_NAME, the same
        // name the request constructor reads back.
        return getForm(ctx, new String[] {
            CATALOGID_PARAM_NAME
        }, FORM_NAME, DOIT, ACTION, TARGET, backLink);
    }

    /**
     * Returns the form to inject.
     * @param ctx
     * @param backLink
     * @param targetURI the form target
     * @return the final form
     */
    public static String getForm(AustinContext ctx, BackLink backLink,
        String targetURI)
    {
        return getForm(ctx, new String[] {
            CATALOGID_PARAM_NAME
        }, FORM_NAME, DOIT, ACTION, targetURI, backLink);
    }

    /**
     * Returns the JS to inject.
     * @return the JS code
     */
    public static String getJSAction()
    {
        return getJSAction(new String[] {
            CATALOGID_PARAM_NAME
        }, JS_FCT_NAME);
    }

    /**
     * Returns the JS to inject.
     * @param setUpBackLink whether to set up the back link
     * @return the JS code
     */
    public static String getJSAction(boolean setUpBackLink)
    {
        return getJSAction(new String[] {
            CATALOGID_PARAM_NAME
        }, JS_FCT_NAME, setUpBackLink);
    }

    /**
     * Returns the form to inject followed by the JS to inject.
     * @return the Form + JS code
     */
    public static String getFormAndJS(AustinContext ctx, BackLink backLink)
    {
        // The parameter list here must be kept the same as in getForm, or the script would fill a
        // field the form does not have.
        return new StringBuffer().append(getForm(ctx, backLink)).append(
            getJSAction(
                new String[] {
                    CATALOGID_PARAM_NAME
                }, JS_FCT_NAME)).toString();
    }

    /**
     * Returns the form to inject followed by the JS to inject.
     * @param ctx
     * @param backLink
     * @param jsSubmitFunction the JS submit function
     * @return the Form + JS code
     */
    public static String getFormAndJS(AustinContext ctx, BackLink backLink,
        String jsSubmitFunction)
    {
        return new StringBuffer().append(getForm(ctx, backLink)).append(
            getJSAction(new String[] {
                CATALOGID_PARAM_NAME
            }, JS_FCT_NAME, jsSubmitFunction)).toString();
    }

    /**
     * Returns the Form + JS code
     * @param ctx
     * @param backLink
     * @param setUpBackLink whether to set up the back link
     * @return the Form + JS code
     */
    public static String getFormAndJS(AustinContext ctx, BackLink backLink,
        boolean setUpBackLink)
    {
        return new StringBuffer().append(getForm(ctx, backLink)).append(
            getJSAction(new String[] {
                CATALOGID_PARAM_NAME
            }, JS_FCT_NAME, setUpBackLink)).toString();
    }

    /**
     * This name is used in three places: the request parameter read, the form field, and the key
     * into _expMap.
     */
    private static final String CATALOGID_PARAM_NAME = "catalogid";

    /**
     * The value is -1 when the request constructor found no valid catalogid.
     */
    private int _catalogid;

}
