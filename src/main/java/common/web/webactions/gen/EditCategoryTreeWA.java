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
 * WebAction that opens a category tree for editing.
 *
 * @see common.web.webactions.WebAction
 */
public class EditCategoryTreeWA  extends WebAction
{
    // Default form name
    public static final String FORM_NAME = "editcategorytree_webaction_form";
    // Default action function name in JavaScript
    public static final String JS_FCT_NAME = "editcategorytree_webaction";
    // Default form DOIT parameter value
    public static String DOIT = "edit";
    // Default form ACTION parameter value
    public static int ACTION = ResourceList.PAGE_OBJ_CATEGORY_TREE_DETAIL;

    /* Default WebAction properties */
    // Default WebAction ALT value
    private static String ALT = "";
    // Default WebAction BUTTON_STRING
    private static String BUTTON_STRING = "null";
    // Default WebAction TARGET value
    private static String TARGET = null;

    /* Instances' parameter names */
    // Param name for instance's category tree id field
    private static final String CTR_ID_PARAM_NAME = "ctr_id";


    /* Instance fields which store JavaScript fct. arguments */
    // Instance's category tree id field
    private int _ctrId;
    /**
     * Creates a EditCategoryTreeWA instance.
     *
     * @param ctrId category tree id
     */
    public EditCategoryTreeWA(AustinContext ctx,
                              int  ctrId
                             )
    {
        // WebAction that opens a category tree for editing, identified only by its tree id. The id
        // is stored as given; no check is applied when the instance is built directly.
        _ctrId = ctrId;
        // The context must be set before the icon lookup below, which reads _ctx.
        _ctx = ctx;
        setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON));
        // The alt text is taken from the icon itself, unlike the view action, which looks up a
        // message id. So the icon must be set before this line.
        setAlt(getIcon().getAlt());
    }

    /**
     * Creates a EditCategoryTreeWA instance.
     *
     * @param request request carrying the field values
     */
    public EditCategoryTreeWA(AustinContext ctx, HttpServletRequest request)
    {
        // The tree id from the request is passed through Checks.checkCategoryTreeId. Whatever that
        // call yields for a missing or malformed ctr_id becomes _ctrId.
        _ctrId = Checks.checkCategoryTreeId(request.getParameter(CTR_ID_PARAM_NAME));

        // Same ordering rule as the other constructor: the context comes first, then the icon,
        // then the alt text read from that icon.
        _ctx = ctx;
        setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON));
        setAlt(getIcon().getAlt());
    }

    /**
     * Gets instance's category tree id field.
     *
     * @return instance's category tree id field
     */
    public int getCtrId()
    {
        return _ctrId;
    }

    /**
     * Sets instance's category tree id field.
     *
     * @param ctrId
     */
    public void setCtrId(int ctrId)
    {
        _ctrId = ctrId;
    }

    /**
     * Sets instance's category tree id field as Expression.
     *
     * @param ctrId
     */
    public void setCtrId(Exp ctrId)
    {
        // An expression stored here replaces _ctrId in every rendered submit call and is inserted
        // unquoted. setCtrId(int) does not remove it, so once an expression is set, the int value
        // no longer reaches the page.
        _expMap.put(CTR_ID_PARAM_NAME, ctrId);
    }



    /**
     * Gets the JavaScript code for the submit()
     * function call including arguments of this WebAction
     * instance.
     *
     * @return JavaScript code for the submit() function call
     *
     */
    public String getJsSubmit()
    {
        // Builds the bare submit call. An optional confirm() guard comes first. The id is a
        // number, so it is never quoted, and it is passed through escapeForJS. For example, with
        // id 12 and no confirm, the result is return
        // editcategorytree_webaction(document.editcategorytree_webaction_form,12);
        return new StringBuffer().append((getConfirm() != null ? new StringBuffer().append("if(!confirm('").append(getConfirm()).append("'))return false;").toString() : "")).append("return ").append(JS_FCT_NAME).append("(document.").append(FORM_NAME).append(",").append((_expMap.get(CTR_ID_PARAM_NAME) == null ? "" : "")).append(StringUtils.escapeForJS((_expMap.get(CTR_ID_PARAM_NAME) == null ? new StringBuffer().append("").append(_ctrId).toString() : _expMap.get(CTR_ID_PARAM_NAME).toString()))).append((_expMap.get(CTR_ID_PARAM_NAME) == null ? "" : "")).append(");").toString();
    }

    /**
     * @see common.web.webactions.WebAction#getSubmit
     */
    public String getSubmit(boolean bButton)
    {
        // Renders a button or image whose onclick runs the same call as getJsSubmit. The tabindex
        // attribute is emitted only when _tabIdx is not 32768. Changes to the call must be
        // repeated in getJsSubmit and in the other getSubmit variants.
        return UtilBean.getSubmitButtonJS(
            _ctx,
            _imageMap, _alt,
            new StringBuffer().append((
                _tabIdx != 32768 ?
                    new StringBuffer().append("tabindex=").append(_tabIdx).append(" ").toString() : "")).append(" oncontextmenu=\"").append((getContextMenu() != null ? new StringBuffer().append("\'").append(getContextMenu()).append("\'").toString() : "")).append("\" onclick=\"").append((getConfirm() != null ? new StringBuffer().append("if(!confirm('").append(getConfirm()).append("'))return false;").toString() : "")).append("return ").append(JS_FCT_NAME).append("(document.").append(FORM_NAME).append(",").append((_expMap.get(CTR_ID_PARAM_NAME) == null ? "" : "")).append(StringUtils.escapeForJS((_expMap.get(CTR_ID_PARAM_NAME) == null ? new StringBuffer().append("").append(_ctrId).toString() : _expMap.get(CTR_ID_PARAM_NAME).toString()))).append((_expMap.get(CTR_ID_PARAM_NAME) == null ? "" : "")).append(");\"").toString(),
            bButton,
            _btnStr);
    }

    /**
     * @see common.web.webactions.WebAction#getSubmit
     */
    public String getSubmit(MessageBundle.ImageMapLink imgMap, boolean bButton)
    {
        // Identical to getSubmit(boolean) except that it uses the caller's image map instead of
        // _imageMap.
        return UtilBean.getSubmitButtonJS(
            _ctx,
            imgMap, _alt,
            new StringBuffer().append((
                _tabIdx != 32768 ?
                    new StringBuffer().append("tabindex=").append(_tabIdx).append(" ").toString() : "")).append(" oncontextmenu=\"").append((getContextMenu() != null ? new StringBuffer().append("\'").append(getContextMenu()).append("\'").toString() : "")).append("\" onclick=\"").append((getConfirm() != null ? new StringBuffer().append("if(!confirm('").append(getConfirm()).append("'))return false;").toString() : "")).append("return ").append(JS_FCT_NAME).append("(document.").append(FORM_NAME).append(",").append((_expMap.get(CTR_ID_PARAM_NAME) == null ? "" : "")).append(StringUtils.escapeForJS((_expMap.get(CTR_ID_PARAM_NAME) == null ? new StringBuffer().append("").append(_ctrId).toString() : _expMap.get(CTR_ID_PARAM_NAME).toString()))).append((_expMap.get(CTR_ID_PARAM_NAME) == null ? "" : "")).append(");\"").toString(),
            bButton,
            _btnStr);
    }

     /**
     * @see common.web.webactions.WebAction#getSubmit
     */
    public String getSubmit(String text)
    {
        // Renders a link with the same onclick call. The text argument is inserted into the HTML
        // without escaping.
        return new StringBuffer().append("<a href=''").append((
                _tabIdx != 32768 ?
                    new StringBuffer().append("tabindex=").append(_tabIdx).append(" ").toString() : "")).append(" oncontextmenu=\"").append((getContextMenu() != null ? new StringBuffer().append("\'").append(getContextMenu()).append("\'").toString() : "")).append("\" onclick=\"").append((getConfirm() != null ? new StringBuffer().append("if(!confirm('").append(getConfirm()).append("'))return false;").toString() : "")).append("return ").append(JS_FCT_NAME).append("(document.").append(FORM_NAME).append(",").append((_expMap.get(CTR_ID_PARAM_NAME) == null ? "" : "")).append(StringUtils.escapeForJS((_expMap.get(CTR_ID_PARAM_NAME) == null ? new StringBuffer().append("").append(_ctrId).toString() : _expMap.get(CTR_ID_PARAM_NAME).toString()))).append((_expMap.get(CTR_ID_PARAM_NAME) == null ? "" : "")).append(");\">").append(text).append("</a>").toString();
    }

    /**
     * Gets a basic form to use EditCategoryTreeWA instances.
     *
     * @return basic form to use EditCategoryTreeWA instances
     */
    public static String getForm(AustinContext ctx, BackLink backLink)
    {
        // ctr_id is the only field. The same name must appear in the form, the JavaScript function
        // and the request constructor.
        String[] paramNames =
        {
            CTR_ID_PARAM_NAME,
        };
        // Uses the class default TARGET for the form target.
        return WebAction.getForm(
            ctx,
            paramNames,
            FORM_NAME,
            DOIT,
            ACTION,
            TARGET,
            backLink);
    }

    /**
     * Gets a basic form to use EditCategoryTreeWA instances.
     *
     * @param formTarget form TARGET value
     * @return basic form to use EditCategoryTreeWA instances
     */
    public static String getForm(AustinContext ctx, BackLink backLink, String formTarget)
    {
        String[] paramNames =
        {
            CTR_ID_PARAM_NAME,
        };
        // Same as getForm(ctx, backLink), but the caller supplies the form target.
        return WebAction.getForm(
            ctx,
            paramNames,
            FORM_NAME,
            DOIT,
            ACTION,
            formTarget,
            backLink);
    }

    /**
     * Gets JavaScript for the submit( arg1, arg2, ...)
     * function of EditCategoryTreeWA instances.
     *
     * @return JavaScript for the submit( arg1, arg2, ...) function
     *         of EditCategoryTreeWA instances
     */
    public static String getJSAction()
    {
        String[] paramNames =
        {
            CTR_ID_PARAM_NAME,
        };
        // Emits the function named JS_FCT_NAME, which takes the form and the tree id.
        return WebAction.getJSAction(
            paramNames,
            JS_FCT_NAME);
    }

    /**
     * Gets JavaScript for the submit( arg1, arg2, ...)
     * function of EditCategoryTreeWA instances.
     *
     * @param withBackLink if true setBackLink() is included.
     *
     * @return JavaScript for the submit( arg1, arg2, ...) function
     *         of EditCategoryTreeWA instances
     */
    public static String getJSAction(boolean withBackLink)
    {
        String[] paramNames =
        {
            CTR_ID_PARAM_NAME,
        };
        // withBackLink decides whether the generated function includes setBackLink().
        return WebAction.getJSAction(
            paramNames,
            JS_FCT_NAME,
            withBackLink);
    }
    /**
     * Gets a basic form to use EditCategoryTreeWA instances
     * plus JavaScript for the submit( arg1, arg2, ...) function
     * of EditCategoryTreeWA instances.
     *
     * @return A basic form to use EditCategoryTreeWA instances plus
     *         JavaScript for the submit( arg1, arg2, ...) function of
     *         EditCategoryTreeWA instances
     */
    public static String getFormAndJS(AustinContext ctx, BackLink backLink)
    {
        String[] paramNames =
        {
            CTR_ID_PARAM_NAME,
        };
        // Combines the form and its function into one string, using the default form target.
        return new StringBuffer().append(getForm(ctx, backLink)).append(getJSAction(paramNames, JS_FCT_NAME)).toString();
    }

    /**
     * Gets a basic form to use EditCategoryTreeWA instances
     * plus JavaScript for the submit( arg1, arg2, ...) function
     * of EditCategoryTreeWA instances.
     *
     * @param jsSubmitFunction JavaScript submit function to use
     *
     * @return A basic form to use EditCategoryTreeWA instances plus
     *         JavaScript for the submit( arg1, arg2, ...) function of
     *         EditCategoryTreeWA instances
     */
    public static String getFormAndJS(AustinContext ctx, BackLink backLink, String jsSubmitFunction)
    {
        String[] paramNames =
        {
            CTR_ID_PARAM_NAME,
        };
        // Same as the two-argument version, but the generated function uses the given JavaScript
        // submit function.
        return new StringBuffer().append(getForm(ctx, backLink)).append(getJSAction(paramNames, JS_FCT_NAME, jsSubmitFunction)).toString();
    }

    /**
     * Gets a basic form to use EditCategoryTreeWA instances
     * plus JavaScript for the submit( arg1, arg2, ...) function
     * of EditCategoryTreeWA instances.
     *
     * @param withBackLink if true setBackLink() is included.
     *
     * @return A basic form to use EditCategoryTreeWA instances plus
     *         JavaScript for the submit( arg1, arg2, ...) function of
     *         EditCategoryTreeWA instances
     */
    public static String getFormAndJS(AustinContext ctx, BackLink backLink, boolean withBackLink)
    {
        String[] paramNames =
        {
            CTR_ID_PARAM_NAME,
        };
        // Same as the two-argument version, but withBackLink decides whether setBackLink() is
        // included.
        return new StringBuffer().append(getForm(ctx, backLink)).append(getJSAction(paramNames, JS_FCT_NAME, withBackLink)).toString();
    }
}
