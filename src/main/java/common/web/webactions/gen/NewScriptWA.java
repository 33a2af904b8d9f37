/*
 * Renders the browser controls that post a "new script" request: an image button, a plain link, or
 * bare onclick JavaScript. Each one calls the generated function newscript_webaction with the form
 * newscript_webaction_form and three arguments, in this order: script type, sequence and the
 * new-script flag. The static getForm and getJSAction methods emit that hidden form and the
 * function definition, so a page needs both before any submit string can work. Each value comes
 * from its field, set directly or parsed from a request, unless an Exp stored in the inherited
 * _expMap replaces it when the string is rendered.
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

public class NewScriptWA
    extends WebAction
{

    /**
     * Used both as the form name given to getForm and as the document.<name> reference in every
     * submit string, so the form and its callers always agree.
     */
    public static final String FORM_NAME   = "newscript_webaction_form";
    /**
     * Name of the function that getJSAction defines and that every submit string calls.
     */
    public static final String JS_FCT_NAME = "newscript_webaction";

    //DOIT, ACTION and TARGET are used by the getForm method
    public static String DOIT = "new";
    /**
     * DOIT and ACTION are public and not final, so reassigning either changes what every later
     * getForm call emits, for all instances.
     */
    public static int ACTION = ResourceList.PAGE_OBJ_EDIT_SCRIPT;
    private static String ALT    = "";
    private static String BUTTON_STRING = "null";
    private static String TARGET     = null;


    // VARIABLES --------------------------------------------------------------

    private int    _scriptType;
    /**
     * Starts at 0 for the context constructor; the request constructor overwrites it.
     */
    private int    _sequence = 0;
    /**
     * Rendered as a quoted JavaScript string, not a boolean.
     */
    private String _newScript = "true";


    // CONSTANTS --------------------------------------------------------------

    private static final String SCRIPT_TYPE_PARAM_NAME = "script_type";
    private static final String SEQUENCE_PARAM_NAME = "sequence";
    private static final String NEW_SCRIPT_PARAM_NAME = "new_script";


    // CONSTRUCTOR ------------------------------------------------------------

    public NewScriptWA(AustinContext ctx, int scriptType)
    {
        super();
        _scriptType = scriptType;
        // _ctx must be set before the next line, because the icon is looked up through it; the alt
        // text is then copied from that icon.
        _ctx = ctx;
        setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_NEW_BUTTON));
        setAlt(getIcon().getAlt());
    }

    public NewScriptWA(AustinContext ctx, HttpServletRequest request)
    {
        super();
        // Each parameter is parsed on its own. The fallback passed to checkInt is -1 for type and
        // sequence, and the one passed to checkString is "" for the flag. These differ from the
        // field defaults of 0 and "true" used by the other constructor.
        _scriptType = StringUtils.checkInt(request.getParameter(SCRIPT_TYPE_PARAM_NAME), -1);
        _sequence = StringUtils.checkInt(request.getParameter(SEQUENCE_PARAM_NAME), -1);
        _newScript = StringUtils.checkString(request.getParameter(NEW_SCRIPT_PARAM_NAME), "");
        _ctx = ctx;
        setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_NEW_BUTTON));
        setAlt(getIcon().getAlt());
    }


    // GET AND SET METHODS ----------------------------------------------------

    public int getScriptType()
    {
        return _scriptType;
    }

    public void setScriptType(int scriptType)
    {
        _scriptType = scriptType;
    }

    /**
     * Once stored, this Exp replaces _scriptType in every rendering method, whichever setter ran
     * last, because setScriptType(int) leaves the map entry in place. Its toString() is emitted
     * without quotes, so it acts as a JavaScript expression evaluated in the browser.
     */
    public void setScriptType(Exp scriptType)
    {
        this._expMap.put(SCRIPT_TYPE_PARAM_NAME, scriptType);
    }

    public int getSequence()
    {
        return _sequence;
    }

    public void setSequence(int sequence)
    {
        _sequence = sequence;
    }

    /**
     * Same precedence as the script-type Exp: after this call, _sequence is ignored when
     * rendering.
     */
    public void setSequence(Exp sequence)
    {
        this._expMap.put(SEQUENCE_PARAM_NAME, sequence);
    }


    // METHODS OF INSTANCE ----------------------------------------------------

    public String getJsSubmit()
    {
        // The type and sequence are emitted unquoted, so each value must be valid as a bare JS
        // expression; the new-script flag is wrapped in single quotes unless an Exp overrides it.
        // For example type 3, sequence 0 and the default flag give
        // "newscript_webaction(document.newscript_webaction_form,3,0,'true');". The paired empty
        // ternaries of the type and sequence add nothing on either branch.
        return (((this.getConfirm() != null) ? "if(!confirm('" + this.getConfirm() + "'))return false;" : "")
                + "return " + NewScriptWA.JS_FCT_NAME + "(document." + NewScriptWA.FORM_NAME + ","
                + ((_expMap.get(SCRIPT_TYPE_PARAM_NAME) == null) ? "" : "")
                + StringUtils.escapeForJS((_expMap.get(SCRIPT_TYPE_PARAM_NAME) == null) ? ("" + _scriptType) : _expMap.get(SCRIPT_TYPE_PARAM_NAME).toString())
                + ((_expMap.get(SCRIPT_TYPE_PARAM_NAME) == null) ? "" : "") + ","
                + ((_expMap.get(SEQUENCE_PARAM_NAME) == null) ? "" : "") + StringUtils.escapeForJS(( _expMap.get(SEQUENCE_PARAM_NAME) == null) ? ("" + _sequence) : _expMap.get(SEQUENCE_PARAM_NAME).toString())
                + ((_expMap.get(SEQUENCE_PARAM_NAME) == null) ? "" : "") + ","
                + ((_expMap.get(NEW_SCRIPT_PARAM_NAME) == null) ? "'" : "") + StringUtils.escapeForJS(( _expMap.get(NEW_SCRIPT_PARAM_NAME) == null) ? ("" + _newScript) : _expMap.get(NEW_SCRIPT_PARAM_NAME).toString())
                + ((_expMap.get(NEW_SCRIPT_PARAM_NAME) == null) ? "'" : "") + ");");
    }

    /**
     * Passes UtilBean.getSubmitButtonJS the instance image map, alt text and button string,
     * together with an attribute string carrying tabindex, oncontextmenu and onclick. bButton is
     * forwarded unchanged.
     */
    public String getSubmit(boolean bButton)
    {
        // Example: tab index 5, no confirm, no context menu, type 3, sequence 0 and the default
        // flag give tabindex=5  oncontextmenu="" onclick="return
        // newscript_webaction(document.newscript_webaction_form,3,0,'true');". A tab index of
        // 32768 drops the tabindex part. A confirm message adds a guard that returns false when
        // the dialog is cancelled, before the function runs.
        return (UtilBean.getSubmitButtonJS( _ctx, this._imageMap, _alt, ((this._tabIdx != 32768) ? ("tabindex=" + this._tabIdx + " ") : "")
                + " oncontextmenu=\"" + ((this.getContextMenu() != null) ? ("'" + getContextMenu() + "'") : "") + "\" onclick=\"" + ((this.getConfirm() != null) ? ("if(!confirm('" + this.getConfirm() + "'))return false;") : "")
                + "return " + NewScriptWA.JS_FCT_NAME + "(document." + NewScriptWA.FORM_NAME + ","
                + ((_expMap.get(SCRIPT_TYPE_PARAM_NAME) == null) ? "" : "")
                + StringUtils.escapeForJS((_expMap.get(SCRIPT_TYPE_PARAM_NAME) == null) ? ("" + _scriptType) : _expMap.get(SCRIPT_TYPE_PARAM_NAME).toString())
                + ((_expMap.get(SCRIPT_TYPE_PARAM_NAME) == null) ? "" : "") + ","
                + ((_expMap.get(SEQUENCE_PARAM_NAME) == null) ? "" : "") + StringUtils.escapeForJS(( _expMap.get(SEQUENCE_PARAM_NAME) == null) ? ("" + _sequence) : _expMap.get(SEQUENCE_PARAM_NAME).toString())
                + ((_expMap.get(SEQUENCE_PARAM_NAME) == null) ? "" : "") + ","
                + ((_expMap.get(NEW_SCRIPT_PARAM_NAME) == null) ? "'" : "") + StringUtils.escapeForJS(( _expMap.get(NEW_SCRIPT_PARAM_NAME) == null) ? ("" + _newScript) : _expMap.get(NEW_SCRIPT_PARAM_NAME).toString())
                + ((_expMap.get(NEW_SCRIPT_PARAM_NAME) == null) ? "'" : "") + ");\"",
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
                + "return " + NewScriptWA.JS_FCT_NAME + "(document." + NewScriptWA.FORM_NAME + ","
                + ((_expMap.get(SCRIPT_TYPE_PARAM_NAME) == null) ? "" : "")
                + StringUtils.escapeForJS((_expMap.get(SCRIPT_TYPE_PARAM_NAME) == null) ? ("" + _scriptType) : _expMap.get(SCRIPT_TYPE_PARAM_NAME).toString())
                + ((_expMap.get(SCRIPT_TYPE_PARAM_NAME) == null) ? "" : "") + ","
                + ((_expMap.get(SEQUENCE_PARAM_NAME) == null) ? "" : "") + StringUtils.escapeForJS(( _expMap.get(SEQUENCE_PARAM_NAME) == null) ? ("" + _sequence) : _expMap.get(SEQUENCE_PARAM_NAME).toString())
                + ((_expMap.get(SEQUENCE_PARAM_NAME) == null) ? "" : "") + ","
                + ((_expMap.get(NEW_SCRIPT_PARAM_NAME) == null) ? "'" : "") + StringUtils.escapeForJS(( _expMap.get(NEW_SCRIPT_PARAM_NAME) == null) ? ("" + _newScript) : _expMap.get(NEW_SCRIPT_PARAM_NAME).toString())
                + ((_expMap.get(NEW_SCRIPT_PARAM_NAME) == null) ? "'" : "") + ");\"",
                                bButton, _btnStr));
    }
    
    
     /**
      * Builds an anchor around text directly instead of using UtilBean, so icon, alt and button
      * string play no part. The onclick body matches the button variants, and text is appended as
      * given.
      */
     public String getSubmit(String text)
    {
        return ("<a href=''" + ((this._tabIdx != 32768) ? ("tabindex=" + this._tabIdx + " ") : "") + " oncontextmenu=\"" + ((this.getContextMenu() != null) ? ("'" + getContextMenu() + "'") : "")
                + "\" onclick=\"" + ((this.getConfirm() != null) ? ("if(!confirm('" + this.getConfirm() + "'))return false;") : "")
                + "return " + NewScriptWA.JS_FCT_NAME + "(document." + NewScriptWA.FORM_NAME + ","
                + ((_expMap.get(SCRIPT_TYPE_PARAM_NAME) == null) ? "" : "")
                + StringUtils.escapeForJS((_expMap.get(SCRIPT_TYPE_PARAM_NAME) == null) ? ("" + _scriptType) : _expMap.get(SCRIPT_TYPE_PARAM_NAME).toString())
                + ((_expMap.get(SCRIPT_TYPE_PARAM_NAME) == null) ? "" : "") + ","
                + ((_expMap.get(SEQUENCE_PARAM_NAME) == null) ? "" : "") + StringUtils.escapeForJS(( _expMap.get(SEQUENCE_PARAM_NAME) == null) ? ("" + _sequence) : _expMap.get(SEQUENCE_PARAM_NAME).toString())
                + ((_expMap.get(SEQUENCE_PARAM_NAME) == null) ? "" : "") + ","
                + ((_expMap.get(NEW_SCRIPT_PARAM_NAME) == null) ? "'" : "") + StringUtils.escapeForJS(( _expMap.get(NEW_SCRIPT_PARAM_NAME) == null) ? ("" + _newScript) : _expMap.get(NEW_SCRIPT_PARAM_NAME).toString())
                + ((_expMap.get(NEW_SCRIPT_PARAM_NAME) == null) ? "'" : "") + ");\">" +text+"</a>");
    }
    

    // STATIC METHODS ---------------------------------------------------------

    //the bl parameter is the one that will be used to back from the target page
    public static String getForm(AustinContext ctx, BackLink bl)
    {
        // The field names are listed in the same order as the arguments the submit strings pass.
        // This overload uses the static TARGET, which is null.
        return WebAction.getForm(ctx, new String[]{
                                 SCRIPT_TYPE_PARAM_NAME,
                                 SEQUENCE_PARAM_NAME,
                                 NEW_SCRIPT_PARAM_NAME},
                             NewScriptWA.FORM_NAME, NewScriptWA.DOIT,
                             NewScriptWA.ACTION, NewScriptWA.TARGET, bl);
    }

    //the bl parameter is the one that will be used to back from the target page
    public static String getForm(AustinContext ctx, BackLink bl, String target)
    {
        // Same form, but the caller's target replaces the null static TARGET.
        return WebAction.getForm(ctx, new String[]{
                                 SCRIPT_TYPE_PARAM_NAME,
                                 SEQUENCE_PARAM_NAME,
                                 NEW_SCRIPT_PARAM_NAME},
                             NewScriptWA.FORM_NAME, NewScriptWA.DOIT,
                             NewScriptWA.ACTION, target, bl);
    }

    /**
     * Emits the definition of newscript_webaction over the same three field names that getForm
     * declares.
     */
    public static String getJSAction()
    {
        return WebAction.getJSAction(new String[]{
                                     SCRIPT_TYPE_PARAM_NAME,
                                     SEQUENCE_PARAM_NAME,
                                     NEW_SCRIPT_PARAM_NAME},
                                 NewScriptWA.JS_FCT_NAME);
    }

    /**
     * setUpBackLink is forwarded unchanged to the inherited WebAction.getJSAction.
     */
    public static String getJSAction(boolean setUpBackLink)
    {
        return WebAction.getJSAction(new String[]{
                                     SCRIPT_TYPE_PARAM_NAME,
                                     SEQUENCE_PARAM_NAME,
                                     NEW_SCRIPT_PARAM_NAME},
                                 NewScriptWA.JS_FCT_NAME, setUpBackLink);
    }

    //the bl parameter is the one that will be used to back from the target page
    public static String getFormAndJS(AustinContext ctx, BackLink bl)
    {
        // Joins the getForm(ctx, bl) output with the function definition, so one string gives the
        // page both pieces the submit strings depend on.
        return (getForm(ctx, bl) +
                getJSAction(new String[]{
                            SCRIPT_TYPE_PARAM_NAME,
                            SEQUENCE_PARAM_NAME,
                            NEW_SCRIPT_PARAM_NAME},
                        NewScriptWA.JS_FCT_NAME));
    }

    //the bl parameter is the one that will be used to back from the target page
    public static String getFormAndJS(AustinContext ctx, BackLink bl,
                                      String jsSubmitFunction)
    {
        // jsSubmitFunction goes only to the inherited getJSAction overload; the form part still
        // uses the static TARGET.
        return (getForm(ctx, bl) +
                getJSAction(new String[]{
                            SCRIPT_TYPE_PARAM_NAME,
                            SEQUENCE_PARAM_NAME,
                            NEW_SCRIPT_PARAM_NAME},
                        NewScriptWA.JS_FCT_NAME, jsSubmitFunction));
    }

    //the bl parameter is the one that will be used to back from the target page
    public static String getFormAndJS(AustinContext ctx, BackLink bl,
                                      boolean setUpBackLink)
    {
        // setUpBackLink affects only the script part; the form is the same as in getForm(ctx, bl).
        return (getForm(ctx, bl) +
                getJSAction(new String[]{
                            SCRIPT_TYPE_PARAM_NAME,
                            SEQUENCE_PARAM_NAME,
                            NEW_SCRIPT_PARAM_NAME},
                        NewScriptWA.JS_FCT_NAME,
                        setUpBackLink));
    }

}
