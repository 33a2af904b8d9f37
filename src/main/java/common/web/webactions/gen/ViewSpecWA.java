/*
 * Describes one web action that submits a named HTML form to view a spec, carrying two values: a
 * numeric spec id and a spec type string. An instance is built either from explicit values or from
 * a servlet request. Its render methods emit onclick JavaScript that calls the page's submit
 * function with those values in a fixed order. Any value can instead come from an Exp held in the
 * inherited _expMap, and then the Exp's text is emitted in place of the stored field. The static
 * methods emit the matching form and JavaScript function, listing the parameter names in that same
 * order.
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

/**
 * <p>Web Action class for: view<br/>
 * </p>
 *
 * <br>fields [1]: Default</br>
 * <table border='1'>
 * <tr><td>field specid</td> <td>Type: Integer</td></tr>
 * <tr><td>field spec_type</td> <td>Type: String</td></tr>
 * </table>
 *
 */

public class ViewSpecWA extends WebAction
{
    /** Name of the html form that is submitted by this web action. */
    public static final String FORM_NAME = "viewspec_webaction_form";

    /** Name of the javascript function that will be embedded within the html page. */
    public static final String JS_FCT_NAME = "viewspec_webaction";
    
    /** Parameter necessary to identify on which method (action) the request is submitted. */
    public static String DOIT = "view";
    
    /**
     * Page identifier handed to the inherited getForm together with DOIT. Being public and
     * non-final, it is read each time a form is rendered rather than fixed at class load.
     */
    public static int ACTION = ResourceList.PAGE_OBJ_SPEC_TREE;
    
    private static String ALT          = "";
    private static String BUTTON_STRING = "null";
    /**
     * A null TARGET is what the two-argument getForm passes; the three-argument overload replaces
     * it with the caller's target.
     */
    private static String TARGET       = null;
    
    /**
     * These two strings name the request parameters, key the _expMap overrides and name the
     * generated form fields, so renaming one changes all three together.
     */
    private static final String SPECID_PARAM_NAME = "specid";
    private static final String SPEC_TYPE_PARAM_NAME = "spec_type";
    
    /** field specid. */
    private int _specid;
    /** field spec_type. */
    private String _specType;
    
    // ************************************************************************
    // 
    // CONSTRUCTORS
    //
    // ************************************************************************
    
    
    /** Constructor. Builds an instance using the initial value parameters. */
    public ViewSpecWA(AustinContext ctx, int specid, String specType)
    {
        // set values
        _specid = specid;
        // The context must be stored before the icon lookup below, which reads it, and the icon
        // must be set before its alt text is copied from it.
        _specType = specType;
        
        // init context
        _ctx = ctx;
        
        // set icon
        setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_VIEW_BUTTON));
        
        // ALT
        setAlt(getIcon().getAlt());
    }
    
    
    /** Constructor. Builds an instance from a Java Servlet HTTP request. */
    public ViewSpecWA(AustinContext ctx, HttpServletRequest request)
    {
        // set values
        _specid = Checks.checkSpecId(request.getParameter(SPECID_PARAM_NAME));
        // The spec type is read with an empty-string fallback argument and the spec id is parsed
        // by Checks.checkSpecId; context, icon and alt are then set in the same order as in the
        // value constructor.
        _specType = StringUtils.checkString(request.getParameter(SPEC_TYPE_PARAM_NAME), "");
        
        // init context
        _ctx = ctx;
        
        // set icon
        setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_VIEW_BUTTON));
        
        // ALT
        setAlt(getIcon().getAlt());
    }
    
    // ************************************************************************
    // 
    // ACCESSORS
    //
    // ************************************************************************
    
    public int getSpecid() { return _specid; }
    
    public void setSpecid(int specid) { _specid = specid; }
    /**
     * Storing an Exp leaves _specid untouched; while the override is present, every render method
     * emits the Exp's text instead of the int.
     */
    public void setSpecid(Exp specid) { _expMap.put(SPECID_PARAM_NAME, specid); }
    
    public String getSpecType() { return _specType; }
    
    public void setSpecType(String specType) { _specType = specType; }
    /**
     * With an Exp set, the render methods drop the single quotes around this value, so its text
     * reaches the browser as a JavaScript expression rather than a string literal.
     */
    public void setSpecType(Exp specType) { _expMap.put(SPEC_TYPE_PARAM_NAME, specType); }

    
    // ************************************************************************
    // 
    // BUSINESS METHODS
    //
    // ************************************************************************
    
    
    public String getJsSubmit(){
        // Builds only the onclick body, without button markup. For specid 42, specType ABC, no
        // confirm text and no overrides it yields return
        // viewspec_webaction(document.viewspec_webaction_form,42,'ABC'); assuming escapeForJS
        // leaves letters and digits as they are.
        StringBuffer sb = new StringBuffer();
        // When confirm text is set, a browser confirm dialog runs first and cancelling returns
        // false, so the submit function is not called.
        sb.append(
            (getConfirm() != null ? "if(!confirm('" + getConfirm() + "'))return false;" : "")
        );
        sb.append("return ");
        sb.append(JS_FCT_NAME);
        sb.append("(");
        sb.append("document." + FORM_NAME);
        sb.append(",");
        sb.append((_expMap.get(SPECID_PARAM_NAME)==null) ? "" : "");
        // The id is never quoted: the int becomes a numeric literal and an Exp override is emitted
        // as its text.
        sb.append(StringUtils.escapeForJS(
                (_expMap.get(SPECID_PARAM_NAME)==null) ? ("" + _specid) : _expMap.get(SPECID_PARAM_NAME).toString()));
        sb.append((_expMap.get(SPECID_PARAM_NAME)==null) ? "" : "");
        sb.append(",");
        // The spec type is wrapped in single quotes only when it comes from the field; a null
        // field becomes the text null through the string concatenation.
        sb.append((_expMap.get(SPEC_TYPE_PARAM_NAME)==null) ? "'" : "");
        sb.append(StringUtils.escapeForJS(
                (_expMap.get(SPEC_TYPE_PARAM_NAME)==null) ? ("" + _specType) : _expMap.get(SPEC_TYPE_PARAM_NAME).toString()));
        sb.append((_expMap.get(SPEC_TYPE_PARAM_NAME)==null) ? "'" : "");
        sb.append(");");

        return sb.toString();
    }
  
    // *****************************
    // GetSubmit (JavaScript Button)
    // *****************************
    public String getSubmit(boolean bButton){
        // Passes the attribute string to UtilBean.getSubmitButtonJS with the stored image map, alt
        // text and button string. A tabindex attribute is written only when _tabIdx differs from
        // 32768. oncontextmenu holds the quoted context menu text, or is empty when there is none.
        // The call arguments repeat getJsSubmit inline, so any change to them must also be made
        // there and in the other two getSubmit overloads.
        return UtilBean.getSubmitButtonJS(_ctx, _imageMap, _alt, (_tabIdx != 32768 ? "tabindex=" + _tabIdx + " " : "") + " "
                + "oncontextmenu=\"" + (getContextMenu() != null ? "'" + getContextMenu() + "'" : "") + "\" onclick=\"" + (getConfirm() != null ? "if(!confirm('" + getConfirm() + "'))return false;" : "") + "return " + JS_FCT_NAME + "(document."
                + FORM_NAME + ","

                + (_expMap.get(SPECID_PARAM_NAME) == null ? "" : "")
                + StringUtils.escapeForJS((_expMap.get(SPECID_PARAM_NAME) == null ? ("" + _specid) : _expMap.get(SPECID_PARAM_NAME).toString()))
                + (_expMap.get(SPECID_PARAM_NAME) == null ? "" : "")
                + ","
                + (_expMap.get(SPEC_TYPE_PARAM_NAME) == null ? "'" : "")
                + StringUtils.escapeForJS((_expMap.get(SPEC_TYPE_PARAM_NAME) == null ? ("" + _specType) : _expMap.get(SPEC_TYPE_PARAM_NAME).toString()))
                + (_expMap.get(SPEC_TYPE_PARAM_NAME) == null ? "'" : "")

                + ");\"", bButton, _btnStr);
    }
    
    // *****************************
    // GetSubmit (JavaScript Button)
    // with a custom image map
    // *****************************
    public String getSubmit(MessageBundle.ImageMapLink imgMap, boolean bButton){
        // Same output as getSubmit(boolean), except that the caller's image map replaces
        // _imageMap.
        return UtilBean.getSubmitButtonJS(_ctx, imgMap, _alt, (_tabIdx != 32768 ? "tabindex=" + _tabIdx + " " : "") + " "
                + "oncontextmenu=\"" + (getContextMenu() != null ? "'" + getContextMenu() + "'" : "") + "\" onclick=\"" + (getConfirm() != null ? "if(!confirm('" + getConfirm() + "'))return false;" : "") + "return " + JS_FCT_NAME + "(document."
                + FORM_NAME + ","

                + (_expMap.get(SPECID_PARAM_NAME) == null ? "" : "")
                + StringUtils.escapeForJS((_expMap.get(SPECID_PARAM_NAME) == null ? ("" + _specid) : _expMap.get(SPECID_PARAM_NAME).toString()))
                + (_expMap.get(SPECID_PARAM_NAME) == null ? "" : "")
                + ","
                + (_expMap.get(SPEC_TYPE_PARAM_NAME) == null ? "'" : "")
                + StringUtils.escapeForJS((_expMap.get(SPEC_TYPE_PARAM_NAME) == null ? ("" + _specType) : _expMap.get(SPEC_TYPE_PARAM_NAME)
                        .toString())) + (_expMap.get(SPEC_TYPE_PARAM_NAME) == null ? "'" : "") + ");\"", bButton, _btnStr);
    }
    
    // **********************
    // GetSubmit (<a> Button)
    // **********************
    public String getSubmit(String text){
        // Emits an anchor instead of a button. text is appended unescaped, so the caller supplies
        // ready HTML, and the click handler ends in the same return call as getJsSubmit.
        return "<a href=''" + (_tabIdx != 32768 ? "tabindex=" + _tabIdx + " " : "") + " "
                + "oncontextmenu=\"" + (getContextMenu() != null ? "'" + getContextMenu() + "'" : "") + "\" onclick=\"" + (getConfirm() != null ? "if(!confirm('" + getConfirm() + "'))return false;" : "") + "return " + JS_FCT_NAME + "(document."
                + FORM_NAME + ","

                + (_expMap.get(SPECID_PARAM_NAME) == null ? "" : "")
                + StringUtils.escapeForJS((_expMap.get(SPECID_PARAM_NAME) == null ? ("" + _specid) : _expMap.get(SPECID_PARAM_NAME).toString()))
                + (_expMap.get(SPECID_PARAM_NAME) == null ? "" : "")
                + ","
                + (_expMap.get(SPEC_TYPE_PARAM_NAME) == null ? "'" : "")
                + StringUtils.escapeForJS((_expMap.get(SPEC_TYPE_PARAM_NAME) == null ? ("" + _specType) : _expMap.get(SPEC_TYPE_PARAM_NAME).toString()))
                + (_expMap.get(SPEC_TYPE_PARAM_NAME) == null ? "'" : "") + ");\">" + text + "</a>";
    }
      
    // ************************************************************************
    // 
    // Static Access To Data
    //
    // ************************************************************************

    
    public static String getForm(AustinContext ctx, BackLink bl){
        // The name array sets the field order of the generated form, matching the argument order
        // the render methods emit.
        return getForm(ctx,
                            new String[]{SPECID_PARAM_NAME,
                                                    SPEC_TYPE_PARAM_NAME},
                            FORM_NAME, DOIT, ACTION, TARGET, bl);
    }

    /**
     * Same form, with the caller's target in place of TARGET.
     */
    public static String getForm(AustinContext ctx, BackLink bl, String target){
        return getForm(ctx,
                            new String[]{SPECID_PARAM_NAME,
                                                    SPEC_TYPE_PARAM_NAME},
                            FORM_NAME, DOIT, ACTION, target, bl);
    }
    
    /**
     * Emits the client-side function named JS_FCT_NAME for the two parameters. The form from
     * getForm must also be on the page, because the onclick code passes
     * document.viewspec_webaction_form.
     */
    public static String getJSAction(){
        return getJSAction(new String[]{SPECID_PARAM_NAME, SPEC_TYPE_PARAM_NAME}, JS_FCT_NAME);
    }

    /**
     * Passes setUpBackLink through to the inherited builder.
     */
    public static String getJSAction(boolean setUpBackLink){
        return getJSAction(new String[]{SPECID_PARAM_NAME, SPEC_TYPE_PARAM_NAME}, JS_FCT_NAME, setUpBackLink);
    }

    /**
     * Form first, then the function, both with the same name order.
     */
    public static String getFormAndJS(AustinContext ctx, BackLink bl){
        StringBuffer sb = new StringBuffer();
        sb.append(getForm(ctx, bl));
        sb.append(getJSAction(new String[]{SPECID_PARAM_NAME, SPEC_TYPE_PARAM_NAME}, JS_FCT_NAME));
        return sb.toString();
    }
    
    /**
     * As above, but jsSubmitFunction is handed to the inherited builder alongside the function
     * name.
     */
    public static String getFormAndJS(AustinContext ctx, BackLink bl, String jsSubmitFunction){
        StringBuffer sb = new StringBuffer();
        sb.append(getForm(ctx, bl));
        sb.append(getJSAction(new String[]{SPECID_PARAM_NAME, SPEC_TYPE_PARAM_NAME}, JS_FCT_NAME, jsSubmitFunction));
        return sb.toString();
    }
    
    /**
     * As above, with setUpBackLink passed through instead.
     */
    public static String getFormAndJS(AustinContext ctx, BackLink bl, boolean setUpBackLink){
        StringBuffer sb = new StringBuffer();
        sb.append(getForm(ctx, bl));
        sb.append(getJSAction(new String[]{SPECID_PARAM_NAME, SPEC_TYPE_PARAM_NAME}, JS_FCT_NAME, setUpBackLink));
        return sb.toString();
    }
    
} // class ViewSpecWA
