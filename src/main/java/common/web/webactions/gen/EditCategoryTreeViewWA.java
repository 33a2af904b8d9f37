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
 * WebAction that builds the form, the JavaScript submit function and the submit call that open a
 * category tree view for editing. It carries four arguments: tree name, view name, view id and
 * sequence.
 */
public class EditCategoryTreeViewWA extends WebAction
{
    // Default form name
    public static final String FORM_NAME = "editcategorytreeview_webaction_form";
    // Default action function name in JavaScript
    public static final String JS_FCT_NAME = "editcategorytreeview_webaction";
    // Default form DOIT parameter value
    public static String DOIT = "edit_view";
    // Default form ACTION parameter value
    public static int ACTION = ResourceList.PAGE_OBJ_CTR_VIEW;

    /* Default WebAction properties */
    // Default WebAction ALT value
    private static String ALT = "Edit Selected View";
    // Default Webaction ALT message id
    private static String ALT_MSG_ID = "WEBACTION_ALT_INFO_EDITCATEGORYTREEVIEW";
    // Default WebAction BUTTON_STRING
    private static String BUTTON_STRING = "null";
    // Default WebAction TARGET value
    private static String TARGET = null;

    /* Instances' parameter names */
    // Param name for instance's category tree name field
    private static final String CATEGORY_TREE_NAME_PARAM_NAME = "category_tree_name";
    // Param name for instance's viewname field
    private static final String VIEWNAME_PARAM_NAME = "viewname";
    // Param name for instance's viewid field
    private static final String VIEWID_PARAM_NAME = "viewid";
    // Param name for instance's sequence field
    private static final String SEQUENCE_PARAM_NAME = "sequence";

    /* Instance fields which store JavaScript fct. arguments */
    // Instance's categoryTreeName field
    private String _categoryTreeName;
    // Instance's viewname field
    private String _viewname;
    // Instance's viewid field
    private int _viewid;
    // Instance's sequence field
    private int _sequence;

    /**
     * Creates a EditCategoryTreeViewWA instance.
     * @param categoryTreeName category tree name
     * @param viewname view name
     * @param viewid view id
     * @param sequence sequence number
     */
    public EditCategoryTreeViewWA(AustinContext ctx,
                                  String  categoryTreeName,
                                  String  viewname,
                                  int viewid,
                                  int sequence
                                 )
    {
        // Stores the raw values. They are escaped and quoted only when a submit call is rendered,
        // not here.
        _categoryTreeName = categoryTreeName;
        _viewname = viewname;
        _viewid = viewid;
        _sequence = sequence;

        // _ctx must be assigned before the icon and alt lookups below, because both go through it.
        _ctx = ctx;
        setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON));
        // The alt text comes from the message bundle entry for ALT_MSG_ID, so the tooltip follows
        // the context's locale.
        setAlt(_ctx.getMessage(ResourceList.getId(ALT_MSG_ID)).toString());
    }

    /**
     * Creates a EditCategoryTreeViewWA instance.
     * @param request request carrying the field values
     */
    public EditCategoryTreeViewWA(AustinContext ctx,
                                  HttpServletRequest request)
    {
        // Rebuilds an instance from a submitted form. It reads the same parameter names that
        // getForm lists, so renaming a *_PARAM_NAME constant changes both sides at once.
        String param = null;
        param = request.getParameter(CATEGORY_TREE_NAME_PARAM_NAME);
        // An absent name parameter is passed through with "" as its fallback, so the string fields
        // are meant to hold a value rather than null after this constructor.
        param = StringUtils.checkString(param, "");
        _categoryTreeName = param;
        param = request.getParameter(VIEWNAME_PARAM_NAME);
        param = StringUtils.checkString(param, "");
        _viewname = param;
        param = request.getParameter(VIEWID_PARAM_NAME);
        // The numeric fields are given -1 as their fallback when the parameter is absent or not a
        // number. Callers that test for a missing view id or sequence should compare against -1.
        _viewid = StringUtils.checkInt(param, -1);
        param = request.getParameter(SEQUENCE_PARAM_NAME);
        _sequence = StringUtils.checkInt(param, -1);

        // Same ordering rule as the other constructor: the context comes first, then the icon and
        // alt lookups that use it.
        _ctx = ctx;
        setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON));
        setAlt(_ctx.getMessage(ResourceList.getId(ALT_MSG_ID)).toString());
    }

    /**
     * Gets instance's CategoryTreeName field.
     *
     * @return instance's CategoryTreeName field
     */
    public String getCategoryTreeName()
    {
        return _categoryTreeName;
    }
    /**
     * Sets instance's CategoryTreeName field.
     *
     * @param categoryTreeName
     */
    public void setCategoryTreeName(String categoryTreeName)
    {
        _categoryTreeName = categoryTreeName;
    }

    /**
     * Sets instance's CategoryTreeName field as Expression.
     *
     * @param categoryTreeName
     */
    public void setCategoryTreeName(Exp categoryTreeName)
    {
        // An expression stored here replaces _categoryTreeName in every rendered submit call. It
        // is written unquoted, so it runs as JavaScript in the page instead of being passed as a
        // literal. The plain String setter does not clear it.
        _expMap.put(CATEGORY_TREE_NAME_PARAM_NAME, categoryTreeName);
    }
    /**
     * Gets instance's Viewname field.
     *
     * @return instance's Viewname field
     */
    public String getViewname()
    {
        return _viewname;
    }
    /**
     * Sets instance's Viewname field.
     *
     * @param viewname
     */
    public void setViewname(String viewname)
    {
        _viewname = viewname;
    }

    /**
     * Sets instance's Viewname field as Expression.
     *
     * @param viewname
     */
    public void setViewname(Exp viewname)
    {
        // The same expression override applies to the view name. Once an expression is set, later
        // calls to setViewname(String) have no effect on the rendered call.
        _expMap.put(VIEWNAME_PARAM_NAME, viewname);
    }
    /**
     * Gets instance's Viewid field.
     *
     * @return instance's Viewid field
     */
    public int getViewid()
    {
        return _viewid;
    }
    /**
     * Sets instance's Viewid field.
     *
     * @param viewid
     */
    public void setViewid(int viewid)
    {
        _viewid = viewid;
    }

    /**
     * Sets instance's Viewid field as Expression.
     *
     * @param viewid
     */
    public void setViewid(Exp viewid)
    {
        // The same expression override applies to the view id. Numeric fields are never quoted
        // either way, so an expression here must itself evaluate to the id.
        _expMap.put(VIEWID_PARAM_NAME, viewid);
    }
    /**
     * Gets instance's Sequence field.
     *
     * @return instance's Sequence field
     */
    public int getSequence()
    {
        return _sequence;
    }
    /**
     * Sets instance's Sequence field.
     *
     * @param sequence
     */
    public void setSequence(int sequence)
    {
        _sequence = sequence;
    }

    /**
     * Sets instance's Sequence field as Expression.
     *
     * @param sequence
     */
    public void setSequence(Exp sequence)
    {
        // The same expression override applies to the sequence.
        _expMap.put(SEQUENCE_PARAM_NAME, sequence);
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
        // Builds the bare submit call with no HTML wrapping. When a confirm text is set, a
        // confirm() guard is added first so that cancelling returns false. Argument order must
        // match the paramNames order in getJSAction: tree name, view name, view id, sequence. The
        // two name arguments are wrapped in single quotes only when no expression is set; view id
        // and sequence are never quoted. Every argument goes through escapeForJS. A null name
        // field is appended by StringBuffer as the text null, so it renders as 'null'. For
        // example, with "Main", "v", 5, 2 and no confirm, the result is return
        // editcategorytreeview_webaction(document.editcategorytreeview_webaction_form,'Main','v',5,2);
        return new StringBuffer().append((getConfirm() != null ? new StringBuffer().append("if(!confirm('").append(getConfirm()).append("'))return false;").toString() : "")).append("return ").append(JS_FCT_NAME).append("(document.").append(FORM_NAME).append(",").append((_expMap.get(CATEGORY_TREE_NAME_PARAM_NAME) == null ? "\'" : "")).append(StringUtils.escapeForJS((_expMap.get(CATEGORY_TREE_NAME_PARAM_NAME) == null ? new StringBuffer().append("").append(_categoryTreeName).toString() : _expMap.get(CATEGORY_TREE_NAME_PARAM_NAME).toString()))).append((_expMap.get(CATEGORY_TREE_NAME_PARAM_NAME) == null ? "\'" : "")).append(",").append((_expMap.get(VIEWNAME_PARAM_NAME) == null ? "\'" : "")).append(StringUtils.escapeForJS((_expMap.get(VIEWNAME_PARAM_NAME) == null ? new StringBuffer().append("").append(_viewname).toString() : _expMap.get(VIEWNAME_PARAM_NAME).toString()))).append((_expMap.get(VIEWNAME_PARAM_NAME) == null ? "\'" : "")).append(",").append((_expMap.get(VIEWID_PARAM_NAME) == null ? "" : "")).append(StringUtils.escapeForJS((_expMap.get(VIEWID_PARAM_NAME) == null ? new StringBuffer().append("").append(_viewid).toString() : _expMap.get(VIEWID_PARAM_NAME).toString()))).append((_expMap.get(VIEWID_PARAM_NAME) == null ? "" : "")).append(",").append((_expMap.get(SEQUENCE_PARAM_NAME) == null ? "" : "")).append(StringUtils.escapeForJS((_expMap.get(SEQUENCE_PARAM_NAME) == null ? new StringBuffer().append("").append(_sequence).toString() : _expMap.get(SEQUENCE_PARAM_NAME).toString()))).append((_expMap.get(SEQUENCE_PARAM_NAME) == null ? "" : "")).append(");").toString();
    }

    /**
     * @see common.web.webactions.WebAction#getSubmit
     */
    public String getSubmit(boolean bButton)
    {
        // Renders a button or image whose onclick runs the same call as getJsSubmit. The tabindex
        // attribute is emitted only when _tabIdx is not 32768. The call is wrapped in double
        // quotes inside the attribute, which is why the name arguments use single quotes. Changes
        // to the argument layout must be repeated in getJsSubmit and in both other getSubmit
        // variants.
        return UtilBean.getSubmitButtonJS(            _ctx, _imageMap, _alt,
            new StringBuffer().append((
                _tabIdx != 32768 ?
                    new StringBuffer().append("tabindex=").append(_tabIdx).append(" ").toString() : "")).append(" oncontextmenu=\"").append((getContextMenu() != null ? new StringBuffer().append("\'").append(getContextMenu()).append("\'").toString() : "")).append("\" onclick=\"").append((getConfirm() != null ? new StringBuffer().append("if(!confirm('").append(getConfirm()).append("'))return false;").toString() : "")).append("return ").append(JS_FCT_NAME).append("(document.").append(FORM_NAME).append(",").append((_expMap.get(CATEGORY_TREE_NAME_PARAM_NAME) == null ? "\'" : "")).append(StringUtils.escapeForJS((_expMap.get(CATEGORY_TREE_NAME_PARAM_NAME) == null ? new StringBuffer().append("").append(_categoryTreeName).toString() : _expMap.get(CATEGORY_TREE_NAME_PARAM_NAME).toString()))).append((_expMap.get(CATEGORY_TREE_NAME_PARAM_NAME) == null ? "\'" : "")).append(",").append((_expMap.get(VIEWNAME_PARAM_NAME) == null ? "\'" : "")).append(StringUtils.escapeForJS((_expMap.get(VIEWNAME_PARAM_NAME) == null ? new StringBuffer().append("").append(_viewname).toString() : _expMap.get(VIEWNAME_PARAM_NAME).toString()))).append((_expMap.get(VIEWNAME_PARAM_NAME) == null ? "\'" : "")).append(",").append((_expMap.get(VIEWID_PARAM_NAME) == null ? "" : "")).append(StringUtils.escapeForJS((_expMap.get(VIEWID_PARAM_NAME) == null ? new StringBuffer().append("").append(_viewid).toString() : _expMap.get(VIEWID_PARAM_NAME).toString()))).append((_expMap.get(VIEWID_PARAM_NAME) == null ? "" : "")).append(",").append((_expMap.get(SEQUENCE_PARAM_NAME) == null ? "" : "")).append(StringUtils.escapeForJS((_expMap.get(SEQUENCE_PARAM_NAME) == null ? new StringBuffer().append("").append(_sequence).toString() : _expMap.get(SEQUENCE_PARAM_NAME).toString()))).append((_expMap.get(SEQUENCE_PARAM_NAME) == null ? "" : "")).append(");\"").toString(),            bButton, _btnStr);
    }

    /**
     * @see common.web.webactions.WebAction#getSubmit
     */
    public String getSubmit(MessageBundle.ImageMapLink imgMap, boolean bButton)
    {
        // Identical to getSubmit(boolean) except that it uses the caller's image map instead of
        // _imageMap.
        return UtilBean.getSubmitButtonJS(            _ctx, imgMap, _alt,
            new StringBuffer().append((
                _tabIdx != 32768 ?
                    new StringBuffer().append("tabindex=").append(_tabIdx).append(" ").toString() : "")).append(" oncontextmenu=\"").append((getContextMenu() != null ? new StringBuffer().append("\'").append(getContextMenu()).append("\'").toString() : "")).append("\" onclick=\"").append((getConfirm() != null ? new StringBuffer().append("if(!confirm('").append(getConfirm()).append("'))return false;").toString() : "")).append("return ").append(JS_FCT_NAME).append("(document.").append(FORM_NAME).append(",").append((_expMap.get(CATEGORY_TREE_NAME_PARAM_NAME) == null ? "\'" : "")).append(StringUtils.escapeForJS((_expMap.get(CATEGORY_TREE_NAME_PARAM_NAME) == null ? new StringBuffer().append("").append(_categoryTreeName).toString() : _expMap.get(CATEGORY_TREE_NAME_PARAM_NAME).toString()))).append((_expMap.get(CATEGORY_TREE_NAME_PARAM_NAME) == null ? "\'" : "")).append(",").append((_expMap.get(VIEWNAME_PARAM_NAME) == null ? "\'" : "")).append(StringUtils.escapeForJS((_expMap.get(VIEWNAME_PARAM_NAME) == null ? new StringBuffer().append("").append(_viewname).toString() : _expMap.get(VIEWNAME_PARAM_NAME).toString()))).append((_expMap.get(VIEWNAME_PARAM_NAME) == null ? "\'" : "")).append(",").append((_expMap.get(VIEWID_PARAM_NAME) == null ? "" : "")).append(StringUtils.escapeForJS((_expMap.get(VIEWID_PARAM_NAME) == null ? new StringBuffer().append("").append(_viewid).toString() : _expMap.get(VIEWID_PARAM_NAME).toString()))).append((_expMap.get(VIEWID_PARAM_NAME) == null ? "" : "")).append(",").append((_expMap.get(SEQUENCE_PARAM_NAME) == null ? "" : "")).append(StringUtils.escapeForJS((_expMap.get(SEQUENCE_PARAM_NAME) == null ? new StringBuffer().append("").append(_sequence).toString() : _expMap.get(SEQUENCE_PARAM_NAME).toString()))).append((_expMap.get(SEQUENCE_PARAM_NAME) == null ? "" : "")).append(");\"").toString(),            bButton, _btnStr);
    }

     /**
     * @see common.web.webactions.WebAction#getSubmit
     */
    public String getSubmit(String text)
    {
        // Renders a link instead of a button, with the same onclick call. The text argument is
        // inserted into the HTML as given, without escaping.
        return new StringBuffer().append("<a href=''").append((
                _tabIdx != 32768 ?
                    new StringBuffer().append("tabindex=").append(_tabIdx).append(" ").toString() : "")).append(" oncontextmenu=\"").append((getContextMenu() != null ? new StringBuffer().append("\'").append(getContextMenu()).append("\'").toString() : "")).append("\" onclick=\"").append((getConfirm() != null ? new StringBuffer().append("if(!confirm('").append(getConfirm()).append("'))return false;").toString() : "")).append("return ").append(JS_FCT_NAME).append("(document.").append(FORM_NAME).append(",").append((_expMap.get(CATEGORY_TREE_NAME_PARAM_NAME) == null ? "\'" : "")).append(StringUtils.escapeForJS((_expMap.get(CATEGORY_TREE_NAME_PARAM_NAME) == null ? new StringBuffer().append("").append(_categoryTreeName).toString() : _expMap.get(CATEGORY_TREE_NAME_PARAM_NAME).toString()))).append((_expMap.get(CATEGORY_TREE_NAME_PARAM_NAME) == null ? "\'" : "")).append(",").append((_expMap.get(VIEWNAME_PARAM_NAME) == null ? "\'" : "")).append(StringUtils.escapeForJS((_expMap.get(VIEWNAME_PARAM_NAME) == null ? new StringBuffer().append("").append(_viewname).toString() : _expMap.get(VIEWNAME_PARAM_NAME).toString()))).append((_expMap.get(VIEWNAME_PARAM_NAME) == null ? "\'" : "")).append(",").append((_expMap.get(VIEWID_PARAM_NAME) == null ? "" : "")).append(StringUtils.escapeForJS((_expMap.get(VIEWID_PARAM_NAME) == null ? new StringBuffer().append("").append(_viewid).toString() : _expMap.get(VIEWID_PARAM_NAME).toString()))).append((_expMap.get(VIEWID_PARAM_NAME) == null ? "" : "")).append(",").append((_expMap.get(SEQUENCE_PARAM_NAME) == null ? "" : "")).append(StringUtils.escapeForJS((_expMap.get(SEQUENCE_PARAM_NAME) == null ? new StringBuffer().append("").append(_sequence).toString() : _expMap.get(SEQUENCE_PARAM_NAME).toString()))).append((_expMap.get(SEQUENCE_PARAM_NAME) == null ? "" : "")).append(");\">").append(text).append("</a>").toString();
    }

    /**
     * Gets a basic form to use EditCategoryTreeViewWA instances.
     *
     * @return basic form to use EditCategoryTreeViewWA instances
     */
    public static String getForm(AustinContext ctx, BackLink backLink)
    {
        // The order of these names sets the hidden field order and the parameter order of the
        // generated JavaScript function. It must stay the same in every method of this class and
        // match the argument order of the rendered submit calls.
        String[] paramNames =
        {
            CATEGORY_TREE_NAME_PARAM_NAME,
            VIEWNAME_PARAM_NAME,
            VIEWID_PARAM_NAME,
            SEQUENCE_PARAM_NAME,
        };
        // Uses the class default TARGET for the form target.
        return WebAction.getForm(            ctx,
            paramNames,
            FORM_NAME,
            DOIT,
            ACTION,
            TARGET,
            backLink);
    }

    /**
     * Gets a basic form to use EditCategoryTreeViewWA instances.
     * @param formTarget form TARGET value
     * @return basic form to use EditCategoryTreeViewWA instances
     */
    public static String getForm(AustinContext ctx, BackLink backLink, String formTarget)
    {
        String[] paramNames =
        {
            CATEGORY_TREE_NAME_PARAM_NAME,
            VIEWNAME_PARAM_NAME,
            VIEWID_PARAM_NAME,
            SEQUENCE_PARAM_NAME,
        };
        // Same as getForm(ctx, backLink), but the caller supplies the form target.
        return WebAction.getForm(            ctx,
            paramNames,
            FORM_NAME,
            DOIT,
            ACTION,
            formTarget,
            backLink);
    }

    /**
     * Gets JavaScript for the submit( arg1, arg2, ...)
     * function of EditCategoryTreeViewWA instances.
     *
     * @return JavaScript for the submit( arg1, arg2, ...) function
     *         of EditCategoryTreeViewWA instances
     */
    public static String getJSAction()
    {
        String[] paramNames =
        {
            CATEGORY_TREE_NAME_PARAM_NAME,
            VIEWNAME_PARAM_NAME,
            VIEWID_PARAM_NAME,
            SEQUENCE_PARAM_NAME,
        };
        // Emits the JavaScript function named JS_FCT_NAME that the submit calls invoke, taking the
        // form followed by these four arguments.
        return WebAction.getJSAction(            paramNames,
            JS_FCT_NAME);
    }

    /**
     * Gets JavaScript for the submit( arg1, arg2, ...)
     * function of EditCategoryTreeViewWA instances.
     *
     * @param withBackLink if true setBackLink() is included.
     *
     * @return JavaScript for the submit( arg1, arg2, ...) function
     *         of EditCategoryTreeViewWA instances
     */
    public static String getJSAction(boolean withBackLink)
    {
        String[] paramNames =
        {
            CATEGORY_TREE_NAME_PARAM_NAME,
            VIEWNAME_PARAM_NAME,
            VIEWID_PARAM_NAME,
            SEQUENCE_PARAM_NAME,
        };
        return WebAction.getJSAction(            paramNames,
            JS_FCT_NAME,
            withBackLink);
    }

    /**
     * Gets a basic form to use EditCategoryTreeViewWA instances
     * plus JavaScript for the submit( arg1, arg2, ...) function
     * of EditCategoryTreeViewWA instances.
     *
     * @return A basic form to use EditCategoryTreeViewWA instances plus
     *         JavaScript for the submit( arg1, arg2, ...) function of
     *         EditCategoryTreeViewWA instances
     */
    public static String getFormAndJS(AustinContext ctx, BackLink backLink)
    {
        String[] paramNames =
        {
            CATEGORY_TREE_NAME_PARAM_NAME,
            VIEWNAME_PARAM_NAME,
            VIEWID_PARAM_NAME,
            SEQUENCE_PARAM_NAME,
        };
        // Combines the form and its function into one string, so a page needs only one call per
        // action. The form uses the default target.
        return new StringBuffer().append(getForm(ctx, backLink)).append(getJSAction(paramNames, JS_FCT_NAME)).toString();
    }

    /**
     * Gets a basic form to use EditCategoryTreeViewWA instances
     * plus JavaScript for the submit( arg1, arg2, ...) function
     * of EditCategoryTreeViewWA instances.
     *
     * @param jsSubmitFunction JavaScript submit function to use
     *
     * @return A basic form to use EditCategoryTreeViewWA instances plus
     *         JavaScript for the submit( arg1, arg2, ...) function of
     *         EditCategoryTreeViewWA instances
     */
    public static String getFormAndJS(AustinContext ctx, BackLink backLink, String jsSubmitFunction)
    {
        String[] paramNames =
        {
            CATEGORY_TREE_NAME_PARAM_NAME,
            VIEWNAME_PARAM_NAME,
            VIEWID_PARAM_NAME,
            SEQUENCE_PARAM_NAME,
        };
        // Same as the two-argument version, but the generated function uses the given JavaScript
        // submit function.
        return new StringBuffer().append(getForm(ctx, backLink)).append(getJSAction(paramNames, JS_FCT_NAME, jsSubmitFunction)).toString();
    }

    /**
     * Gets a basic form to use EditCategoryTreeViewWA instances
     * plus JavaScript for the submit( arg1, arg2, ...) function
     * of EditCategoryTreeViewWA instances.
     *
     * @param withBackLink if true setBackLink() is included.
     *
     * @return A basic form to use EditCategoryTreeViewWA instances plus
     *         JavaScript for the submit( arg1, arg2, ...) function of
     *         EditCategoryTreeViewWA instances
     */
    public static String getFormAndJS(AustinContext ctx, BackLink backLink, boolean withBackLink)
    {
        String[] paramNames =
        {
            CATEGORY_TREE_NAME_PARAM_NAME,
            VIEWNAME_PARAM_NAME,
            VIEWID_PARAM_NAME,
            SEQUENCE_PARAM_NAME,
        };
        // Same as the two-argument version, but withBackLink decides whether the generated
        // function includes setBackLink().
        return new StringBuffer().append(getForm(ctx, backLink)).append(getJSAction(paramNames, JS_FCT_NAME, withBackLink)).toString();
    }
}
