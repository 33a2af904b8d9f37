/*
 * Builds the HTML and JavaScript for an action that edits system-wide access and carries no
 * parameters. Static methods emit a hidden form named FORM_NAME with an empty field list, along
 * with the submit function JS_FCT_NAME. Instance methods render buttons or links whose onclick
 * calls that function with only the form. Both constructors set only the context, icon and alt
 * text.
 */
package common.web.webactions.gen;

import common.context.AustinContext;
import common.jspTools.UtilBean;
import common.locale.MessageBundle;
import common.locale.ResourceList;
import common.selectBeans.BackLink;
import common.web.webactions.WebAction;

import javax.servlet.http.HttpServletRequest;

public class EditSystemWideAccessWA extends WebAction
{
	//--------------------------------------
    // Constructors
    //--------------------------------------

    public EditSystemWideAccessWA(AustinContext ctx)
    {
        _ctx = ctx;
        setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON));
        // Reads the alt text from the icon just set, so it must follow setIcon.
        setAlt(getIcon().getAlt());
    }


    public EditSystemWideAccessWA(AustinContext ctx, HttpServletRequest request)
    {
        // The request is not read, since this action has no parameters, so this constructor builds
        // the same state as the first one.
        _ctx = ctx;
        setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON));
        setAlt(getIcon().getAlt());
    }


    //--------------------------------------
    // JS Helper
    //--------------------------------------

    public String getJsSubmit()
    {
        // With no confirm set, the result is return
        // editsystemwideaccess_webaction(document.editsystemwideaccess_webaction_form); and
        // nothing follows the form argument. With a confirm set, the call runs only after the user
        // accepts.
        return (getConfirm() == null ? "" : "if(!confirm('" + getConfirm() + "'))return false;")
            + "return " + JS_FCT_NAME + "(document." + FORM_NAME + ""
                + ");";
    }


    //--------------------------------------
    // HTML Generation
    //--------------------------------------

    public String getSubmit(boolean bButton)
    {
        // The onclick text repeats getJsSubmit and has to stay in step with it. A _tabIdx of 32768
        // leaves out tabindex, and oncontextmenu is written empty when no context menu is set.
        return UtilBean.getSubmitButtonJS(
            _ctx,
            _imageMap,
            _alt,
            (_tabIdx == 32768 ? "" : "tabindex=" + _tabIdx + " ")
            + " oncontextmenu=\""
            + (getContextMenu()==null ? "" : "\'" + getContextMenu() + "\'")
            + "\" onclick=\""
            + (getConfirm() == null ? "" : "if(!confirm('" + getConfirm() + "'))return false;")
            + "return " + JS_FCT_NAME + "(document." + FORM_NAME + ""
                + ");\"",
            bButton,
            _btnStr
        );
    }

    public String getSubmit(MessageBundle.ImageMapLink imgMap, boolean bButton)
    {
        // Same as getSubmit(boolean), but with the caller's image map in place of _imageMap.
        return UtilBean.getSubmitButtonJS(
            _ctx,
            imgMap,
            _alt,
            (_tabIdx == 32768 ? "" : "tabindex=" + _tabIdx + " ")
            + " oncontextmenu=\""
            + (getContextMenu()==null ? "" : "\'" + getContextMenu() + "\'")
            + "\" onclick=\""
            + (getConfirm() == null ? "" : "if(!confirm('" + getConfirm() + "'))return false;")
            + "return " + JS_FCT_NAME + "(document." + FORM_NAME + ""
                + ");\"",
            bButton,
            _btnStr
        );
    }



    public String getSubmit(String text)
    {
        // A link with an empty href, kept from being followed when onclick returns false, as it
        // does after a cancelled confirm. The text is written unchanged.
        return "<a href=''"
            + (_tabIdx == 32768 ? "" : "tabindex=" + _tabIdx + " ")
            + " oncontextmenu=\""
            + (getContextMenu()==null ? "" : "\'" + getContextMenu() + "\'")
            + "\" onclick=\""
            + (getConfirm() == null ? "" : "if(!confirm('" + getConfirm() + "'))return false;")
            + "return " + JS_FCT_NAME + "(document." + FORM_NAME + ""
                + ");\">"
            + text
            + "</a>";
    }


    public static String getForm(AustinContext ctx, BackLink bl)
    {
        // The empty array means the form declares no parameter fields; TARGET is null here.
        return WebAction.getForm(
            ctx,
            new String[] {},
            FORM_NAME,
            DOIT,
            ACTION,
            TARGET,
            bl
        );
    }


    public static String getForm(AustinContext ctx, BackLink bl, String target)
    {
        // Same form, with the caller's target in place of TARGET.
        return WebAction.getForm(
            ctx,
            new String[] {},
            FORM_NAME,
            DOIT,
            ACTION,
            target,
            bl
        );
    }


	public static String getJSAction()
	{
	    // Builds the submit function over an empty field list, so it takes only the form.
	    return WebAction.getJSAction(
	        new String[] {},
	        JS_FCT_NAME
        );
	}
	

    public static String getJSAction(boolean setUpBackLink)
    {
        return WebAction.getJSAction(
            new String[] {},
            JS_FCT_NAME,
            setUpBackLink
        );
    }


    public static String getFormAndJS(AustinContext ctx, BackLink bl)
    {
        // Resolves to the inherited WebAction.getJSAction(String[], String), since only zero- and
        // one-argument versions are declared in this class.
        return getForm(ctx, bl)
                + getJSAction(new String[] {},JS_FCT_NAME );
    }
    
    public static String getFormAndJS(AustinContext ctx, BackLink bl, String jsSubmitFunction)
    {
        // Passes jsSubmitFunction on to the inherited three-argument getJSAction.
        return getForm(ctx, bl)
                + getJSAction(new String[] {},JS_FCT_NAME, jsSubmitFunction );
    }

    public static String getFormAndJS(AustinContext ctx, BackLink bl, boolean setUpBackLink)
    {
        return getForm(ctx, bl)
                + getJSAction(new String[] {},JS_FCT_NAME, setUpBackLink );
    }


    //--------------------------------------
    // Constants
    //--------------------------------------

    public static final String FORM_NAME      = "editsystemwideaccess_webaction_form";
    public static final String JS_FCT_NAME    = "editsystemwideaccess_webaction";
    /**
     * DOIT and ACTION are public and not final, so reassigning either changes every later getForm
     * call.
     */
    public static String DOIT = "edit";
    public static int ACTION = ResourceList.PAGE_OBJ_EDIT_SYSTEM_WIDE_ACCESS;
    
    private static String ALT = "";
    private static String BUTTON_STRING = "null";
    /**
     * The default target that getForm(ctx, bl) passes to WebAction.getForm.
     */
    private static String TARGET = null;
    
}
