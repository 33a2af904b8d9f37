package common.web.webactions.gen;

import common.context.AustinContext;
import common.jspTools.UtilBean;
import common.locale.MessageBundle;
import common.locale.ResourceList;
import common.selectBeans.BackLink;
import common.web.webactions.WebAction;

import javax.servlet.http.HttpServletRequest;

/**
 * Builds the hidden form, the script and the submit controls for the create-catalog page action.
 * Every submit variant calls the script function JS_FCT_NAME with document.FORM_NAME, so renaming
 * either constant breaks the pairing.
 */
public class NewCatalogWA
    extends WebAction
{
    // #################################################################
    // Static fields
    // #################################################################

    public static final String FORM_NAME = "newcatalog_webaction_form";
    public static final String JS_FCT_NAME = "newcatalog_webaction";
    /**
     * DOIT is the four-character text "null", not a Java null, so getForm passes a literal string.
     * Being public and non-final, it can be reassigned and will change every form built
     * afterwards.
     */
    public static String DOIT = "null";
    /**
     * This is the page id that getForm gets as the action. It is public and not final, so any
     * reassignment affects all later forms.
     */
    public static int ACTION = ResourceList.PAGE_OBJ_CAT_CREATE;
    /**
     * ALT and BUTTON_STRING are not read in this file. The constructors take the shown texts from
     * the message bundle through the *_MSG_ID keys.
     */
    private static String ALT = "Create New Catalog";
    private static String ALT_MSG_ID = "WEBACTION_ALT_INFO_NEWCATALOG";
    private static String BUTTON_STRING = "New";
    private static String BUTTON_STRING_MSG_ID =
        "WEBACTION_BTNSTR_INFO_NEWCATALOG";

    /**
     * A null TARGET is handed to getForm by the two-argument overload. The overload with targetURI
     * replaces it.
     */
    private static String TARGET = null;

    /**
     * Default constructor.
     * @param ctx
     */
    public NewCatalogWA(AustinContext ctx)
    {
        super();
        _ctx = ctx;
        // This action uses the long "new" button image, while the other actions here use the short
        // one.
        setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_NEW_BUTTON_LONG));
        // ALT_MSG_ID is resolved to a numeric id and then a message. The toString call means a
        // missing message would throw here, not later.
        setAlt(_ctx.getMessage(ResourceList.getId(ALT_MSG_ID)).toString());
        setBtnStr(_ctx.getMessage(ResourceList.getId(BUTTON_STRING_MSG_ID))
            .toString());
    }

    /**
     * Constructor; the request is not used.
     * @param ctx
     * @param request
     */
    public NewCatalogWA(AustinContext ctx, HttpServletRequest request)
    {
        // The request is ignored, so both constructors leave the object in the same state.
        super();
        _ctx = ctx;
        setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_NEW_BUTTON_LONG));
        setAlt(_ctx.getMessage(ResourceList.getId(ALT_MSG_ID)).toString());
        setBtnStr(_ctx.getMessage(ResourceList.getId(BUTTON_STRING_MSG_ID))
            .toString());
    }

    /**
     * JavaScript method to execute this webaction.
     * @return the JS call code
     */
    public String getJsSubmit()
    {
        // The result is bare script for use inside an existing handler. The confirm text goes in
        // unescaped between single quotes, so a quote in it would end the JS string.
        StringBuffer funcBuffer = new StringBuffer();

        // insert confirm if needed
        funcBuffer.append(getConfirm() != null ? new StringBuffer()
            .append("if(!confirm('").append(getConfirm()).append(
                "'))return false;").toString() : "");

        // insert the JS call
        funcBuffer.append("return ").append(JS_FCT_NAME).append("(document.")
            .append(FORM_NAME).append(");");

        return funcBuffer.toString();
    }

    /**
     * Get a submit button code.
     * @param bButton if true, use a button
     * @return the submit button code
     */
    public String getSubmit(boolean bButton)
    {
        // 32768 acts as the "no tab index" mark; any other value adds "tabindex=N ". The
        // oncontextmenu attribute is always written. If there is no context menu its value is
        // empty, otherwise the menu text is wrapped in single quotes. Example: with tab index 3
        // and no confirm, the handler text is 'tabindex=3  oncontextmenu="" onclick="return
        // newcatalog_webaction(document.newcatalog_webaction_form);"'.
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
                .append(FORM_NAME).append(");").append("\"").toString(),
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
        // This is the same markup as getSubmit(boolean), but it uses the given image map instead
        // of the instance _imageMap.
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
                .append(FORM_NAME).append(");").append("\"").toString(),
            bButton, _btnStr);
    }

    /**
     * Returns an <a> link that runs this webaction.
     * @return the link entry
     */
    public String getSubmit(String text)
    {
        // This builds a link with an empty href. The onclick returns the script function's result,
        // so a false return stops the link from navigating. The text is appended without HTML
        // escaping.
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
            .append("(document.").append(FORM_NAME).append(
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
        // The empty array means this form carries no parameters.
        return getForm(ctx, new String[] {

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

        }, FORM_NAME, DOIT, ACTION, targetURI, backLink);
    }

    /**
     * Returns the JS to inject.
     * @return the JS code
     */
    public static String getJSAction()
    {
        return getJSAction(new String[] {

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

        }, JS_FCT_NAME, setUpBackLink);
    }

    /**
     * Returns the form to inject followed by the JS to inject.
     * @return the Form + JS code
     */
    public static String getFormAndJS(AustinContext ctx, BackLink backLink)
    {
        // The form and script are built from the same FORM_NAME and JS_FCT_NAME, so the markup and
        // its handler stay matched. The parameter list must equal the one used in getForm.
        return new StringBuffer().append(getForm(ctx, backLink)).append(
            getJSAction(
                new String[] {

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

            }, JS_FCT_NAME, setUpBackLink)).toString();
    }

}
