/*
 * Builds the HTML and JavaScript for an "edit spec" action that sends a spec id and a spec type. A
 * page writes the shared hidden form and its JavaScript submit function once, through the static
 * getForm, getJSAction or getFormAndJS methods. It then renders any number of buttons or links
 * through an instance's getSubmit or getJsSubmit. Each onclick calls the function named
 * JS_FCT_NAME with the form named FORM_NAME and the two values, so the names and the order of
 * parameters must match on both sides. A value set as an Exp replaces the stored field in the
 * generated call.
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

public class EditSpecWA extends WebAction
{
    //--------------------------------------
    // Constructors
    //--------------------------------------

    public EditSpecWA(AustinContext ctx, int specid, String specType)
    {
        _specid = specid;
        _specType = specType;
        _ctx = ctx;
        setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON));
        // Reads the alt text back from the icon set on the line above, so it must stay after
        // setIcon.
        setAlt(getIcon().getAlt());
    }


    public EditSpecWA(AustinContext ctx, HttpServletRequest request)
    {
        // Reads the same parameter names that getForm declares, so a posted form can be rebuilt
        // into an equal action. The id goes through Checks.checkSpecId, and the type through
        // checkString with an empty string as the fallback argument.
        _specid = Checks.checkSpecId(request.getParameter(SPECID_PARAM_NAME));
        _specType = StringUtils.checkString(request.getParameter(SPEC_TYPE_PARAM_NAME), "");
        _ctx = ctx;
        setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON));
        setAlt(getIcon().getAlt());
    }


    //--------------------------------------
    // Getters/Setters
    //--------------------------------------

    public int getSpecid() { return _specid; }
    public void setSpecid(int specid) { _specid = specid; }
    /**
     * An Exp stored here under the parameter name takes precedence over _specid when the onclick
     * call is built. The int setter does not remove it, so once an Exp is set the int value is no
     * longer written.
     */
    public void setSpecid(Exp specid) { _expMap.put(SPECID_PARAM_NAME, specid); }
    
    public String getSpecType() { return _specType; }
    public void setSpecType(String specType) { _specType = specType; }
    /**
     * An Exp for the type is written without the single quotes a plain spec type gets. Its text,
     * after escapeForJS, therefore lands in the call as a JavaScript expression rather than as a
     * string literal.
     */
    public void setSpecType(Exp specType) { _expMap.put(SPEC_TYPE_PARAM_NAME, specType); }
    


    //--------------------------------------
    // JS Helper
    //--------------------------------------

    public String getJsSubmit()
    {
        // Puts an optional confirm guard first, which returns false when the user cancels, then
        // calls the submit function with the form, the unquoted id and the quoted type. Example:
        // _specid 42, _specType "abc", no confirm and no Exp give return
        // editspec_webaction(document.editspec_webaction_form,42,'abc'); as the result.
        return (getConfirm() == null ? "" : "if(!confirm('" + getConfirm() + "'))return false;")
            + "return " + JS_FCT_NAME + "(document." + FORM_NAME + ","
                        + (_expMap.get(SPECID_PARAM_NAME) == null ? "" : "") +
                        StringUtils.escapeForJS((_expMap.get(SPECID_PARAM_NAME)==null ? ""+_specid : _expMap.get(SPECID_PARAM_NAME).toString())) + (_expMap.get(SPECID_PARAM_NAME) == null ? "" : "") + ","
             + (_expMap.get(SPEC_TYPE_PARAM_NAME) == null ? "'" : "") +
                 StringUtils.escapeForJS((_expMap.get(SPEC_TYPE_PARAM_NAME)==null ? ""+_specType : _expMap.get(SPEC_TYPE_PARAM_NAME).toString())) + (_expMap.get(SPEC_TYPE_PARAM_NAME) == null ? "'" : "") 
                + ");";
    }

    //--------------------------------------
    // HTML Generation
    //--------------------------------------

    public String getSubmit(boolean bButton)
    {
        // Puts the same call as getJsSubmit inside an onclick attribute, so a change to one must
        // be copied to the other. When _tabIdx equals 32768 no tabindex is written; 3 would give
        // "tabindex=3 ". The oncontextmenu attribute is always written, and it is empty when no
        // context menu is set.
        return UtilBean.getSubmitButtonJS(
            _ctx,
            _imageMap,
            _alt,
            (_tabIdx == 32768 ? "" : "tabindex=" + _tabIdx + " ")
            + " oncontextmenu=\""
            + (getContextMenu()==null ? "" : "\'" + getContextMenu() + "\'")
            + "\" onclick=\""
            + (getConfirm() == null ? "" : "if(!confirm('" + getConfirm() + "'))return false;")
            + "return " + JS_FCT_NAME + "(document." + FORM_NAME + ","
            + (_expMap.get(SPECID_PARAM_NAME) == null ? "" : "") +
                StringUtils.escapeForJS((_expMap.get(SPECID_PARAM_NAME)==null ? ""+_specid : _expMap.get(SPECID_PARAM_NAME).toString())) + (_expMap.get(SPECID_PARAM_NAME) == null ? "" : "") + ","
             + (_expMap.get(SPEC_TYPE_PARAM_NAME) == null ? "'" : "") +
                 StringUtils.escapeForJS((_expMap.get(SPEC_TYPE_PARAM_NAME)==null ? ""+_specType : _expMap.get(SPEC_TYPE_PARAM_NAME).toString())) + (_expMap.get(SPEC_TYPE_PARAM_NAME) == null ? "'" : "") 
                + ");\"",
            bButton,
            _btnStr
        );
    }

    public String getSubmit(MessageBundle.ImageMapLink imgMap, boolean bButton)
    {
        // Same markup as getSubmit(boolean), except that the caller's image map is used instead of
        // _imageMap.
        return UtilBean.getSubmitButtonJS(
            _ctx,
            imgMap,
            _alt,
            (_tabIdx == 32768 ? "" : "tabindex=" + _tabIdx + " ")
            + " oncontextmenu=\""
            + (getContextMenu()==null ? "" : "\'" + getContextMenu() + "\'")
            + "\" onclick=\""
            + (getConfirm() == null ? "" : "if(!confirm('" + getConfirm() + "'))return false;")
            + "return " + JS_FCT_NAME + "(document." + FORM_NAME + ","
            + (_expMap.get(SPECID_PARAM_NAME) == null ? "" : "") +
                StringUtils.escapeForJS((_expMap.get(SPECID_PARAM_NAME)==null ? ""+_specid : _expMap.get(SPECID_PARAM_NAME).toString())) + (_expMap.get(SPECID_PARAM_NAME) == null ? "" : "") + ","
             + (_expMap.get(SPEC_TYPE_PARAM_NAME) == null ? "'" : "") +
                 StringUtils.escapeForJS((_expMap.get(SPEC_TYPE_PARAM_NAME)==null ? ""+_specType : _expMap.get(SPEC_TYPE_PARAM_NAME).toString())) + (_expMap.get(SPEC_TYPE_PARAM_NAME) == null ? "'" : "") 
                + ");\"",
            bButton,
            _btnStr
        );
    }



    public String getSubmit(String text)
    {
        // Renders the action as a link whose onclick returns the submit function's result. A
        // cancelled confirm therefore returns false and stops the browser from following the empty
        // href. The text is written as given.
        return "<a href=''"
            + (_tabIdx == 32768 ? "" : "tabindex=" + _tabIdx + " ")
            + " oncontextmenu=\""
            + (getContextMenu()==null ? "" : "\'" + getContextMenu() + "\'")
            + "\" onclick=\""
            + (getConfirm() == null ? "" : "if(!confirm('" + getConfirm() + "'))return false;")
            + "return " + JS_FCT_NAME + "(document." + FORM_NAME + ","
            + (_expMap.get(SPECID_PARAM_NAME) == null ? "" : "") +
                StringUtils.escapeForJS((_expMap.get(SPECID_PARAM_NAME)==null ? ""+_specid : _expMap.get(SPECID_PARAM_NAME).toString())) + (_expMap.get(SPECID_PARAM_NAME) == null ? "" : "") + ","
             + (_expMap.get(SPEC_TYPE_PARAM_NAME) == null ? "'" : "") +
                 StringUtils.escapeForJS((_expMap.get(SPEC_TYPE_PARAM_NAME)==null ? ""+_specType : _expMap.get(SPEC_TYPE_PARAM_NAME).toString())) + (_expMap.get(SPEC_TYPE_PARAM_NAME) == null ? "'" : "") 
                + ");\">"
            + text
            + "</a>";
    }


    public static String getForm(AustinContext ctx, BackLink bl)
    {
        // The field array lists specid before spec_type, matching the order in which getSubmit
        // passes the values. The form gets the default TARGET, which is null.
        return WebAction.getForm(
            ctx,
            new String[] {SPECID_PARAM_NAME, SPEC_TYPE_PARAM_NAME},
            FORM_NAME,
            DOIT,
            ACTION,
            TARGET,
            bl
        );
    }


    public static String getForm(AustinContext ctx, BackLink bl, String target)
    {
        // Same form, with the caller's target passed in place of TARGET.
        return WebAction.getForm(
            ctx,
            new String[] {SPECID_PARAM_NAME, SPEC_TYPE_PARAM_NAME},
            FORM_NAME,
            DOIT,
            ACTION,
            target,
            bl
        );
    }


	public static String getJSAction()
	{
	    // Emits the JavaScript function that every onclick here calls, built from the same ordered
	    // field names as getForm.
	    return WebAction.getJSAction(
	        new String[] {SPECID_PARAM_NAME, SPEC_TYPE_PARAM_NAME},
	        JS_FCT_NAME
        );
	}
	

    public static String getJSAction(boolean setUpBackLink)
    {
        // Same function, with setUpBackLink passed on to WebAction.getJSAction.
        return WebAction.getJSAction(
            new String[] {SPECID_PARAM_NAME, SPEC_TYPE_PARAM_NAME},
            JS_FCT_NAME,
            setUpBackLink
        );
    }


    public static String getFormAndJS(AustinContext ctx, BackLink bl)
    {
        // This class declares no two-argument getJSAction, so this call resolves to the inherited
        // WebAction.getJSAction(String[], String). The form comes first, then the script.
        return getForm(ctx, bl)
                + getJSAction(new String[] {SPECID_PARAM_NAME, SPEC_TYPE_PARAM_NAME},JS_FCT_NAME );
    }
    
    public static String getFormAndJS(AustinContext ctx, BackLink bl, String jsSubmitFunction)
    {
        // Passes the caller's jsSubmitFunction on to the inherited three-argument getJSAction.
        return getForm(ctx, bl)
                + getJSAction(new String[] {SPECID_PARAM_NAME, SPEC_TYPE_PARAM_NAME},JS_FCT_NAME, jsSubmitFunction );
    }

    public static String getFormAndJS(AustinContext ctx, BackLink bl, boolean setUpBackLink)
    {
        return getForm(ctx, bl)
                + getJSAction(new String[] {SPECID_PARAM_NAME, SPEC_TYPE_PARAM_NAME},JS_FCT_NAME, setUpBackLink );
    }


    //--------------------------------------
    // Constants
    //--------------------------------------

    public static final String FORM_NAME      = "editspec_webaction_form";
    /**
     * The onclick strings and the emitted form and script refer to each other only through these
     * two names.
     */
    public static final String JS_FCT_NAME    = "editspec_webaction";
    /**
     * DOIT and ACTION are public and not final, so reassigning them changes every later getForm
     * call.
     */
    public static String DOIT = "edit";
    public static int ACTION = ResourceList.PAGE_OBJ_SPEC_TREE;
    
    private static String ALT = "";
    private static String BUTTON_STRING = "null";
    private static String TARGET = null;

    //Parameter names
    private static final String SPECID_PARAM_NAME = "specid";
    /**
     * Each name here serves three roles: request parameter read by the request constructor, form
     * field name, and _expMap key for Exp overrides.
     */
    private static final String SPEC_TYPE_PARAM_NAME = "spec_type";


    //--------------------------------------
    // Members
    //--------------------------------------

    // Parameters
    private int    _specid;
    
    /**
     * Written inside single quotes in the onclick call unless an Exp has been set for it.
     */
    private String    _specType;
    
}
