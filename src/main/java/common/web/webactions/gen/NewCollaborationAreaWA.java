package common.web.webactions.gen;

import common.context.AustinContext;
import common.jspTools.UtilBean;
import common.locale.MessageBundle;
import common.locale.ResourceList;
import common.selectBeans.BackLink;
import common.web.webactions.WebAction;

import javax.servlet.http.HttpServletRequest;

/**
 * Builds the hidden form, the script and the submit controls for the collaboration-area setup
 * action. Every submit variant calls JS_FCT_NAME with document.FORM_NAME, so those two names must
 * stay in step.
 */
public class NewCollaborationAreaWA
    extends WebAction
{
    // #################################################################
    // Static fields
    // #################################################################

    public static final String FORM_NAME = "newcollaborationarea_webaction_form";
    public static final String JS_FCT_NAME = "newcollaborationarea_webaction";
    /**
     * DOIT, the command value sent with the form, is public and non-final. Reassigning it changes
     * every form built later.
     */
    public static String DOIT = "new_col_area";
    public static int ACTION = ResourceList.PAGE_OBJ_COLLABORATION_AREA_SETUP;
    /**
     * ALT and BUTTON_STRING are not read here. The displayed texts come from the message bundle
     * through the *_MSG_ID keys.
     */
    private static String ALT = "Create New Collaboration Area";
    private static String ALT_MSG_ID =
        "WEBACTION_ALT_INFO_NEWCOLLABORATIONAREA";
    private static String BUTTON_STRING = "New";
    private static String BUTTON_STRING_MSG_ID =
        "WEBACTION_BTNSTR_INFO_NEWCOLLABORATIONAREA";

    /**
     * The two-argument getForm passes this null target, and the targetURI overload replaces it.
     */
    private static String TARGET = null;

    /**
     * Default constructor.
     * @param ctx
     */
    public NewCollaborationAreaWA(AustinContext ctx)
    {
        super();
        _ctx = ctx;
        // This uses the short "new" button image, unlike the catalog action, which uses the long
        // one.
        setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_NEW_BUTTON));
        // Calling toString on the looked-up message means a missing message key fails while the
        // object is being built.
        setAlt(_ctx.getMessage(ResourceList.getId(ALT_MSG_ID)).toString());
        setBtnStr(_ctx.getMessage(ResourceList.getId(BUTTON_STRING_MSG_ID))
            .toString());
    }

    /**
     * Constructor; the request is not used.
     * @param ctx
     * @param request
     */
    public NewCollaborationAreaWA(AustinContext ctx, HttpServletRequest request)
    {
        // The request parameter is not read, so the result is the same as from the one-argument
        // constructor.
        super();
        _ctx = ctx;
        setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_NEW_BUTTON));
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
        // Returns bare script with no attribute quoting. Confirm text is placed unescaped inside
        // single quotes, so it must not contain a quote.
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
        // A tab index of 32768 means none is written. An empty oncontextmenu="" attribute is
        // written when there is no context menu. The onclick returns the script function's result,
        // so false cancels the click. Example: with no tab index and no confirm, the handler is '
        // oncontextmenu="" onclick="return
        // newcollaborationarea_webaction(document.newcollaborationarea_webaction_form);"'.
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
        // This is identical to getSubmit(boolean) except that the caller supplies the image map.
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
        // The link has an empty href. A false return from the onclick handler stops navigation,
        // and text is inserted as raw HTML.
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
        // The empty parameter array means the form has no fields of its own beyond what getForm
        // adds.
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
        // The script is built with the same empty parameter list as the form, so both agree on the
        // fields.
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
