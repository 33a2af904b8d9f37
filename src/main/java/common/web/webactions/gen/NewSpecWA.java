/*
 * Renders the browser controls that post a "new spec" request: an image button, a plain link, or
 * bare onclick JavaScript. Each one calls newspec_webaction with the form newspec_webaction_form
 * and two arguments: the spec id unquoted and the spec type in single quotes. getForm and
 * getJSAction emit the hidden form and that function definition, which must both be on the page
 * before a submit string can work. Each value comes from its field, set directly or parsed from a
 * request, unless an Exp in the inherited _expMap replaces it when the string is rendered.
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

public class NewSpecWA
    extends WebAction
{

    /**
     * Shared by getForm and the document.<name> reference in each submit string, so the two always
     * match.
     */
    public static final String FORM_NAME   = "newspec_webaction_form";
    /**
     * Name of the function that getJSAction defines and that every submit string calls.
     */
    public static final String JS_FCT_NAME = "newspec_webaction";

    //DOIT, ACTION and TARGET are used by the getForm method
    public static String DOIT = "new_with_type";
    /**
     * Public and not final, like DOIT, so reassigning it changes every later getForm call for all
     * instances.
     */
    public static int ACTION = ResourceList.PAGE_OBJ_SPEC_TREE;
    private static String ALT    = "";
    private static String BUTTON_STRING = "null";
    private static String TARGET     = null;


    // VARIABLES --------------------------------------------------------------

    private int    _specid;
    /**
     * If this is null, string concatenation turns it into the text null before escaping, which
     * renders as 'null' in the JavaScript call.
     */
    private String _specType;


    // CONSTANTS --------------------------------------------------------------

    private static final String SPECID_PARAM_NAME = "specid";
    private static final String SPEC_TYPE_PARAM_NAME = "spec_type";


    // CONSTRUCTOR ------------------------------------------------------------

    public NewSpecWA(AustinContext ctx, int specid, String specType)
    {
        super();
        _specid = specid;
        _specType = specType;
        _ctx = ctx;
        // _ctx must be assigned first, because the icon is fetched through it; the alt text then
        // comes from that icon.
        setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_NEW_BUTTON));
        setAlt(getIcon().getAlt());
    }

    public NewSpecWA(AustinContext ctx, HttpServletRequest request)
    {
        super();
        // The spec id is read through Checks.checkSpecId. The spec type uses "" as the fallback
        // passed to checkString.
        _specid = Checks.checkSpecId(request.getParameter(SPECID_PARAM_NAME));
        _specType = StringUtils.checkString(request.getParameter(SPEC_TYPE_PARAM_NAME),"");
        _ctx = ctx;
        setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_NEW_BUTTON));
        setAlt(getIcon().getAlt());
    }


    // GET AND SET METHODS ----------------------------------------------------

    public int getSpecid()
    {
        return _specid;
    }

    public void setSpecid(int specid)
    {
        _specid = specid;
    }

    /**
     * Once stored, this Exp replaces _specid in every rendering method, because setSpecid(int)
     * leaves the map entry in place.
     */
    public void setSpecid(Exp specid)
    {
        this._expMap.put(SPECID_PARAM_NAME, specid);
    }

    public String getSpecType()
    {
        return _specType;
    }

    public void setSpecType(String specType)
    {
        _specType = specType;
    }

    public void setSpecType(Exp specType)
    {
        // Unlike the string field, an Exp spec type is emitted without surrounding quotes, so its
        // text becomes a JavaScript expression rather than a literal.
        this._expMap.put(SPEC_TYPE_PARAM_NAME, specType);
    }


    // METHODS OF INSTANCE ----------------------------------------------------

    public String getJsSubmit()
    {
        // Example: spec id 42, type abc and no confirm give "return
        // newspec_webaction(document.newspec_webaction_form,42,'abc');". The empty ternaries
        // around the spec id add nothing on either branch.
        return (((this.getConfirm() != null) ? "if(!confirm('" + this.getConfirm() + "'))return false;" : "")
                + "return " + NewSpecWA.JS_FCT_NAME + "(document." + NewSpecWA.FORM_NAME + ","
                + ((_expMap.get(SPECID_PARAM_NAME) == null) ? "" : "")
                + StringUtils.escapeForJS((_expMap.get(SPECID_PARAM_NAME) == null) ? ("" + _specid) : _expMap.get(SPECID_PARAM_NAME).toString())
                + ((_expMap.get(SPECID_PARAM_NAME) == null) ? "" : "") + ","
                + ((_expMap.get(SPEC_TYPE_PARAM_NAME) == null) ? "'" : "")
                + StringUtils.escapeForJS(( _expMap.get(SPEC_TYPE_PARAM_NAME) == null) ? ("" + _specType) : _expMap.get(SPEC_TYPE_PARAM_NAME).toString())
                + ((_expMap.get(SPEC_TYPE_PARAM_NAME) == null) ? "'" : "") + ");");
    }

    /**
     * Passes UtilBean.getSubmitButtonJS the instance image map, alt text and button string,
     * together with the tabindex, oncontextmenu and onclick attributes. bButton is forwarded
     * unchanged.
     */
    public String getSubmit(boolean bButton)
    {
        // Any tab index other than 32768 adds tabindex=<n> followed by a space. A set confirm
        // message prepends a guard that returns false on cancel, so the form is not posted.
        return (UtilBean.getSubmitButtonJS( _ctx, this._imageMap, _alt, ((this._tabIdx != 32768) ? ("tabindex=" + this._tabIdx + " ") : "")
                + " oncontextmenu=\"" + ((this.getContextMenu() != null) ? ("'" + getContextMenu() + "'") : "") + "\" onclick=\"" + ((this.getConfirm() != null) ? ("if(!confirm('" + this.getConfirm() + "'))return false;") : "")
                + "return " + NewSpecWA.JS_FCT_NAME + "(document." + NewSpecWA.FORM_NAME + ","
                + ((_expMap.get(SPECID_PARAM_NAME) == null) ? "" : "")
                + StringUtils.escapeForJS((_expMap.get(SPECID_PARAM_NAME) == null) ? ("" + _specid) : _expMap.get(SPECID_PARAM_NAME).toString())
                + ((_expMap.get(SPECID_PARAM_NAME) == null) ? "" : "") + ","
                + ((_expMap.get(SPEC_TYPE_PARAM_NAME) == null) ? "'" : "")
                + StringUtils.escapeForJS(( _expMap.get(SPEC_TYPE_PARAM_NAME) == null) ? ("" + _specType) : _expMap.get(SPEC_TYPE_PARAM_NAME).toString())
                + ((_expMap.get(SPEC_TYPE_PARAM_NAME) == null) ? "'" : "") + ");\"",
                                bButton, _btnStr));
    }

    /**
     * Same output as getSubmit(boolean), except that the caller's image map replaces
     * this._imageMap.
     */
    public String getSubmit( MessageBundle.ImageMapLink imgMap, boolean bButton)
    {
        return (UtilBean.getSubmitButtonJS( _ctx, imgMap, _alt, ((this._tabIdx != 32768) ? ("tabindex=" + this._tabIdx + " ") : "")
                + " oncontextmenu=\"" + ((this.getContextMenu() != null) ? ("'" + getContextMenu() + "'") : "") + "\" onclick=\"" + ((this.getConfirm() != null) ? ("if(!confirm('" + this.getConfirm() + "'))return false;") : "")
                + "return " + NewSpecWA.JS_FCT_NAME + "(document." + NewSpecWA.FORM_NAME + ","
                + ((_expMap.get(SPECID_PARAM_NAME) == null) ? "" : "")
                + StringUtils.escapeForJS((_expMap.get(SPECID_PARAM_NAME) == null) ? ("" + _specid) : _expMap.get(SPECID_PARAM_NAME).toString())
                + ((_expMap.get(SPECID_PARAM_NAME) == null) ? "" : "") + ","
                + ((_expMap.get(SPEC_TYPE_PARAM_NAME) == null) ? "'" : "")
                + StringUtils.escapeForJS(( _expMap.get(SPEC_TYPE_PARAM_NAME) == null) ? ("" + _specType) : _expMap.get(SPEC_TYPE_PARAM_NAME).toString())
                + ((_expMap.get(SPEC_TYPE_PARAM_NAME) == null) ? "'" : "") + ");\"",
                                bButton, _btnStr));
    }
    
     /**
      * Writes the anchor directly, with text appended as given, so icon, alt and button string are
      * not used.
      */
     public String getSubmit(String text)
    {
        return ("<a href=''" + ((this._tabIdx != 32768) ? ("tabindex=" + this._tabIdx + " ") : "") + " oncontextmenu=\"" + ((this.getContextMenu() != null) ? ("'" + getContextMenu() + "'") : "")
                + "\" onclick=\"" + ((this.getConfirm() != null) ? ("if(!confirm('" + this.getConfirm() + "'))return false;") : "")
                + "return " + NewSpecWA.JS_FCT_NAME + "(document." + NewSpecWA.FORM_NAME + ","
                + ((_expMap.get(SPECID_PARAM_NAME) == null) ? "" : "")
                + StringUtils.escapeForJS((_expMap.get(SPECID_PARAM_NAME) == null) ? ("" + _specid) : _expMap.get(SPECID_PARAM_NAME).toString())
                + ((_expMap.get(SPECID_PARAM_NAME) == null) ? "" : "") + ","
                + ((_expMap.get(SPEC_TYPE_PARAM_NAME) == null) ? "'" : "")
                + StringUtils.escapeForJS(( _expMap.get(SPEC_TYPE_PARAM_NAME) == null) ? ("" + _specType) : _expMap.get(SPEC_TYPE_PARAM_NAME).toString())
                + ((_expMap.get(SPEC_TYPE_PARAM_NAME) == null) ? "'" : "") + ");\">" +text+"</a>");
    }
    

    // STATIC METHODS ---------------------------------------------------------

    //the bl parameter is the one that will be used to back from the target page
    public static String getForm(AustinContext ctx, BackLink bl)
    {
        // Declares the same two field names, in the same order, as the arguments the submit
        // strings pass. Uses the static TARGET, which is null.
        return WebAction.getForm(ctx, new String[]{
                                 SPECID_PARAM_NAME,
                                 SPEC_TYPE_PARAM_NAME},
                             NewSpecWA.FORM_NAME, NewSpecWA.DOIT,
                             NewSpecWA.ACTION, NewSpecWA.TARGET, bl);
    }

    //the bl parameter is the one that will be used to back from the target page
    public static String getForm(AustinContext ctx, BackLink bl, String target)
    {
        // Identical to the form above, except that the caller's target is used.
        return WebAction.getForm(ctx, new String[]{
                                 SPECID_PARAM_NAME,
                                 SPEC_TYPE_PARAM_NAME},
                             NewSpecWA.FORM_NAME, NewSpecWA.DOIT,
                             NewSpecWA.ACTION, target, bl);
    }

    /**
     * Emits the definition of newspec_webaction over the two field names declared by getForm.
     */
    public static String getJSAction()
    {
        return WebAction.getJSAction(new String[]{
                                     SPECID_PARAM_NAME,
                                     SPEC_TYPE_PARAM_NAME},
                                 NewSpecWA.JS_FCT_NAME);
    }

    /**
     * setUpBackLink is forwarded unchanged to the inherited WebAction.getJSAction.
     */
    public static String getJSAction(boolean setUpBackLink)
    {
        return WebAction.getJSAction(new String[]{
                                     SPECID_PARAM_NAME,
                                     SPEC_TYPE_PARAM_NAME},
                                 NewSpecWA.JS_FCT_NAME, setUpBackLink);
    }

    //the bl parameter is the one that will be used to back from the target page
    public static String getFormAndJS(AustinContext ctx, BackLink bl)
    {
        // Joins the getForm(ctx, bl) output with the function definition, giving the page both
        // pieces in one string.
        return (getForm(ctx, bl) +
                getJSAction(new String[]{
                            SPECID_PARAM_NAME,
                            SPEC_TYPE_PARAM_NAME},
                        NewSpecWA.JS_FCT_NAME));
    }

    //the bl parameter is the one that will be used to back from the target page
    public static String getFormAndJS(AustinContext ctx, BackLink bl,
                                      String jsSubmitFunction)
    {
        // jsSubmitFunction reaches only the inherited getJSAction overload; the form keeps the
        // static TARGET.
        return (getForm(ctx, bl) +
                getJSAction(new String[]{
                            SPECID_PARAM_NAME,
                            SPEC_TYPE_PARAM_NAME},
                        NewSpecWA.JS_FCT_NAME, jsSubmitFunction));
    }

    //the bl parameter is the one that will be used to back from the target page
    public static String getFormAndJS(AustinContext ctx, BackLink bl,
                                      boolean setUpBackLink)
    {
        // setUpBackLink changes only the script part; the form part equals getForm(ctx, bl).
        return (getForm(ctx, bl) +
                getJSAction(new String[]{
                            SPECID_PARAM_NAME,
                            SPEC_TYPE_PARAM_NAME},
                        NewSpecWA.JS_FCT_NAME, setUpBackLink));
    }

}
