/*
 * Describes one web action that submits a named HTML form to view a workflow step, carrying four
 * values: an int workflow id and three strings for workflow name, step id and step name. An
 * instance is built from explicit values or from a servlet request, and its alt text comes from a
 * localised message rather than from the icon. The render methods emit onclick JavaScript calling
 * the page's submit function with the four values in a fixed order, quoting the string fields. A
 * value can instead come from an Exp stored in the inherited _expMap, which then replaces the
 * field's text. The static methods emit the form and function using the same parameter order.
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

/**
 * <p>Web Action class for: view_wfl_step<br/>
 * </p>
 *
 * <br>fields [1]: Default</br>
 * <table border='1'>
 * <tr><td>field wfl_id</td> <td>Type: Integer</td></tr>
 * <tr><td>field wfl_name</td> <td>Type: String</td></tr>
 * <tr><td>field wfl_step_id</td> <td>Type: String</td></tr>
 * <tr><td>field wfl_step_name</td> <td>Type: String</td></tr>
 * </table>
 *
 */

public class ViewWorkflowStepWA extends WebAction
{
    /** Name of the html form that is submitted by this web action. */
    public static final String FORM_NAME = "viewworkflowstep_webaction_form";

    /** Name of the javascript function that will be embedded within the html page. */
    public static final String JS_FCT_NAME = "viewworkflowstep_webaction";
    
    /** Parameter necessary to identify on which method (action) the request is submitted. */
    public static String DOIT = "view_wfl_step";
    
    /**
     * Page identifier passed with DOIT to the inherited getForm. It is public and non-final, so it
     * is read at each render.
     */
    public static int ACTION = ResourceList.PAGE_OBJ_WORKFLOW_STEP_SETUP;
    
    private static String ALT          = "View Workflow Step";
    /**
     * Message key resolved through ResourceList.getId to obtain the localised alt text in both
     * constructors.
     */
    private static String ALT_MSG_ID   = "WEBACTION_ALT_INFO_VIEWWORKFLOWSTEP";
    private static String BUTTON_STRING = "null";
    /**
     * A null TARGET is what the two-argument getForm passes; the three-argument overload
     * substitutes the caller's target.
     */
    private static String TARGET       = null;
    
    /**
     * These four strings name the request parameters, key the _expMap overrides and name the form
     * fields. Their order in the arrays below must stay the same as the argument order in the
     * render methods.
     */
    private static final String WFL_ID_PARAM_NAME = "wfl_id";
    private static final String WFL_NAME_PARAM_NAME = "wfl_name";
    private static final String WFL_STEP_ID_PARAM_NAME = "wfl_step_id";
    private static final String WFL_STEP_NAME_PARAM_NAME = "wfl_step_name";
    
    /** field wfl_id. */
    private int _wflId;
    /** field wfl_name. */
    private String _wflName;
    /** field wfl_step_id. */
    private String _wflStepId;
    /** field wfl_step_name. */
    private String _wflStepName;

    
    // ************************************************************************
    // 
    // CONSTRUCTORS
    //
    // ************************************************************************
    
    
    /** Constructor. Builds an instance using the initial value parameters. */
    public ViewWorkflowStepWA(AustinContext ctx, int wflId, String wflName, String wflStepId, String wflStepName)
    {
        // set values
        _wflId = wflId;
        _wflName = wflName;
        _wflStepId = wflStepId;
        // The step id is held as a String, so it is quoted in the emitted JavaScript like the two
        // names, unlike the int workflow id.
        _wflStepName = wflStepName;
        
        // init context
        _ctx = ctx;
        
        // set icon
        setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_VIEW_BUTTON));
        
        // ALT
        setAlt(_ctx.getMessage(ResourceList.getId(ALT_MSG_ID)).toString());
    }
    
    
    /** Constructor. Builds an instance from a Java Servlet HTTP request. */
    public ViewWorkflowStepWA(AustinContext ctx, HttpServletRequest request)
    {
        // set values
        _wflId = StringUtils.checkInt(request.getParameter(WFL_ID_PARAM_NAME), -1);
        _wflName = StringUtils.checkString(request.getParameter(WFL_NAME_PARAM_NAME), "");
        _wflStepId = StringUtils.checkString(request.getParameter(WFL_STEP_ID_PARAM_NAME), "");
        _wflStepName = StringUtils.checkString(request.getParameter(WFL_STEP_NAME_PARAM_NAME), "");
        
        // init context
        _ctx = ctx;
        
        // set icon
        setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_VIEW_BUTTON));
        
        // ALT
        setAlt(_ctx.getMessage(ResourceList.getId(ALT_MSG_ID)).toString());
    }
    
    // ************************************************************************
    // 
    // ACCESSORS
    //
    // ************************************************************************
    
    public int getWflId() { return _wflId; }
    
    public void setWflId(int wflId) { _wflId = wflId; }
    /**
     * Storing an Exp leaves _wflId untouched; while the override exists, the render methods emit
     * its text instead of the int.
     */
    public void setWflId(Exp wflId) { _expMap.put(WFL_ID_PARAM_NAME, wflId); }
    
    public String getWflName() { return _wflName; }
    
    public void setWflName(String wflName) { _wflName = wflName; }
    /**
     * As with the other Exp setters, an override here makes the render methods omit the single
     * quotes, so the Exp's text is evaluated as JavaScript in the browser.
     */
    public void setWflName(Exp wflName) { _expMap.put(WFL_NAME_PARAM_NAME, wflName); }
    
    public String getWflStepId() { return _wflStepId; }
    
    public void setWflStepId(String wflStepId) { _wflStepId = wflStepId; }
    /**
     * The plain setter and the Exp setter are independent: an override keeps priority over
     * _wflStepId until it is removed from _expMap.
     */
    public void setWflStepId(Exp wflStepId) { _expMap.put(WFL_STEP_ID_PARAM_NAME, wflStepId); }
    
    public String getWflStepName() { return _wflStepName; }
    
    public void setWflStepName(String wflStepName) { _wflStepName = wflStepName; }
    public void setWflStepName(Exp wflStepName) { _expMap.put(WFL_STEP_NAME_PARAM_NAME, wflStepName); }

    
    // ************************************************************************
    // 
    // BUSINESS METHODS
    //
    // ************************************************************************
    
    
    public String getJsSubmit(){
        // Builds only the onclick body. For wflId 7, name A, step id S1 and step name B, with no
        // confirm text and no overrides, it yields return
        // viewworkflowstep_webaction(document.viewworkflowstep_webaction_form,7,'A','S1','B');
        // assuming escapeForJS leaves letters and digits unchanged.
        StringBuffer sb = new StringBuffer();
        // When confirm text is set, a confirm dialog runs first and cancelling returns false
        // before the submit function is reached.
        sb.append(
            (getConfirm() != null ? "if(!confirm('" + getConfirm() + "'))return false;" : "")
        );
        sb.append("return ");
        sb.append(JS_FCT_NAME);
        sb.append("(");
        sb.append("document." + FORM_NAME);
        sb.append(",");
        sb.append((_expMap.get(WFL_ID_PARAM_NAME)==null) ? "" : "");
        // The workflow id is never quoted: the int appears as a numeric literal and an Exp
        // override as its text.
        sb.append(StringUtils.escapeForJS(
                (_expMap.get(WFL_ID_PARAM_NAME)==null) ? ("" + _wflId) : _expMap.get(WFL_ID_PARAM_NAME).toString()));
        sb.append((_expMap.get(WFL_ID_PARAM_NAME)==null) ? "" : "");
        sb.append(",");
        // Each string value gets single quotes only when taken from its field; a null field
        // becomes the text null through the concatenation.
        sb.append((_expMap.get(WFL_NAME_PARAM_NAME)==null) ? "'" : "");
        sb.append(StringUtils.escapeForJS(
                (_expMap.get(WFL_NAME_PARAM_NAME)==null) ? ("" + _wflName) : _expMap.get(WFL_NAME_PARAM_NAME).toString()));
        sb.append((_expMap.get(WFL_NAME_PARAM_NAME)==null) ? "'" : "");
        sb.append(",");
        // If an Exp whose text is f.step.value were set for the step id, this argument would read
        // f.step.value without quotes, so the browser evaluates it at click time.
        sb.append((_expMap.get(WFL_STEP_ID_PARAM_NAME)==null) ? "'" : "");
        sb.append(StringUtils.escapeForJS(
                (_expMap.get(WFL_STEP_ID_PARAM_NAME)==null) ? ("" + _wflStepId) : _expMap.get(WFL_STEP_ID_PARAM_NAME).toString()));
        sb.append((_expMap.get(WFL_STEP_ID_PARAM_NAME)==null) ? "'" : "");
        sb.append(",");
        sb.append((_expMap.get(WFL_STEP_NAME_PARAM_NAME)==null) ? "'" : "");
        sb.append(StringUtils.escapeForJS(
                (_expMap.get(WFL_STEP_NAME_PARAM_NAME)==null) ? ("" + _wflStepName) : _expMap.get(WFL_STEP_NAME_PARAM_NAME).toString()));
        sb.append((_expMap.get(WFL_STEP_NAME_PARAM_NAME)==null) ? "'" : "");
        sb.append(");");

        return sb.toString();
    }
  
    // *****************************
    // GetSubmit (JavaScript Button)
    // *****************************
    public String getSubmit(boolean bButton){
        // Hands the attribute string to UtilBean.getSubmitButtonJS with the stored image map, alt
        // text and button string. A tabindex is emitted only when _tabIdx differs from 32768.
        // oncontextmenu carries the quoted context menu text, or is left empty. The four arguments
        // repeat getJsSubmit inline, so any change must be mirrored there and in the other two
        // getSubmit overloads.
        return UtilBean.getSubmitButtonJS(_ctx, _imageMap, _alt, (_tabIdx != 32768 ? "tabindex=" + _tabIdx + " " : "") + " "
                + "oncontextmenu=\"" + (getContextMenu() != null ? "'" + getContextMenu() + "'" : "") + "\" onclick=\"" + (getConfirm() != null ? "if(!confirm('" + getConfirm() + "'))return false;" : "") + "return " + JS_FCT_NAME + "(document."
                + FORM_NAME + ","

                + (_expMap.get(WFL_ID_PARAM_NAME) == null ? "" : "")
                + StringUtils.escapeForJS((_expMap.get(WFL_ID_PARAM_NAME) == null ? ("" + _wflId) : _expMap.get(WFL_ID_PARAM_NAME).toString()))
                + (_expMap.get(WFL_ID_PARAM_NAME) == null ? "" : "")
                + ","
                + (_expMap.get(WFL_NAME_PARAM_NAME) == null ? "'" : "")
                + StringUtils.escapeForJS((_expMap.get(WFL_NAME_PARAM_NAME) == null ? ("" + _wflName) : _expMap.get(WFL_NAME_PARAM_NAME).toString()))
                + (_expMap.get(WFL_NAME_PARAM_NAME) == null ? "'" : "")
                + ","
                + (_expMap.get(WFL_STEP_ID_PARAM_NAME) == null ? "'" : "")
                + StringUtils.escapeForJS((_expMap.get(WFL_STEP_ID_PARAM_NAME) == null ? ("" + _wflStepId) : _expMap.get(WFL_STEP_ID_PARAM_NAME).toString()))
                + (_expMap.get(WFL_STEP_ID_PARAM_NAME) == null ? "'" : "")
                + ","
                + (_expMap.get(WFL_STEP_NAME_PARAM_NAME) == null ? "'" : "")
                + StringUtils.escapeForJS((_expMap.get(WFL_STEP_NAME_PARAM_NAME) == null ? ("" + _wflStepName) : _expMap.get(WFL_STEP_NAME_PARAM_NAME).toString()))
                + (_expMap.get(WFL_STEP_NAME_PARAM_NAME) == null ? "'" : "")

                + ");\"", bButton, _btnStr);
    }
    
    // *****************************
    // GetSubmit (JavaScript Button)
    // with a custom image map
    // *****************************
    public String getSubmit(MessageBundle.ImageMapLink imgMap, boolean bButton){
        // Identical to getSubmit(boolean), except that the caller's image map replaces _imageMap.
        return UtilBean.getSubmitButtonJS(_ctx, imgMap, _alt, (_tabIdx != 32768 ? "tabindex=" + _tabIdx + " " : "") + " "
                + "oncontextmenu=\"" + (getContextMenu() != null ? "'" + getContextMenu() + "'" : "") + "\" onclick=\"" + (getConfirm() != null ? "if(!confirm('" + getConfirm() + "'))return false;" : "") + "return " + JS_FCT_NAME + "(document."
                + FORM_NAME + ","

                + (_expMap.get(WFL_ID_PARAM_NAME) == null ? "" : "")
                + StringUtils.escapeForJS((_expMap.get(WFL_ID_PARAM_NAME) == null ? ("" + _wflId) : _expMap.get(WFL_ID_PARAM_NAME).toString()))
                + (_expMap.get(WFL_ID_PARAM_NAME) == null ? "" : "")
                + ","
                + (_expMap.get(WFL_NAME_PARAM_NAME) == null ? "'" : "")
                + StringUtils.escapeForJS((_expMap.get(WFL_NAME_PARAM_NAME) == null ? ("" + _wflName) : _expMap.get(WFL_NAME_PARAM_NAME).toString()))
                + (_expMap.get(WFL_NAME_PARAM_NAME) == null ? "'" : "")
                + ","
                + (_expMap.get(WFL_STEP_ID_PARAM_NAME) == null ? "'" : "")
                + StringUtils.escapeForJS((_expMap.get(WFL_STEP_ID_PARAM_NAME) == null ? ("" + _wflStepId) : _expMap.get(WFL_STEP_ID_PARAM_NAME).toString()))
                + (_expMap.get(WFL_STEP_ID_PARAM_NAME) == null ? "'" : "")
                + ","
                + (_expMap.get(WFL_STEP_NAME_PARAM_NAME) == null ? "'" : "")
                + StringUtils.escapeForJS((_expMap.get(WFL_STEP_NAME_PARAM_NAME) == null ? ("" + _wflStepName) : _expMap.get(WFL_STEP_NAME_PARAM_NAME)
                        .toString())) + (_expMap.get(WFL_STEP_NAME_PARAM_NAME) == null ? "'" : "") + ");\"", bButton, _btnStr);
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

                + (_expMap.get(WFL_ID_PARAM_NAME) == null ? "" : "")
                + StringUtils.escapeForJS((_expMap.get(WFL_ID_PARAM_NAME) == null ? ("" + _wflId) : _expMap.get(WFL_ID_PARAM_NAME).toString()))
                + (_expMap.get(WFL_ID_PARAM_NAME) == null ? "" : "")
                + ","
                + (_expMap.get(WFL_NAME_PARAM_NAME) == null ? "'" : "")
                + StringUtils.escapeForJS((_expMap.get(WFL_NAME_PARAM_NAME) == null ? ("" + _wflName) : _expMap.get(WFL_NAME_PARAM_NAME).toString()))
                + (_expMap.get(WFL_NAME_PARAM_NAME) == null ? "'" : "")
                + ","
                + (_expMap.get(WFL_STEP_ID_PARAM_NAME) == null ? "'" : "")
                + StringUtils.escapeForJS((_expMap.get(WFL_STEP_ID_PARAM_NAME) == null ? ("" + _wflStepId) : _expMap.get(WFL_STEP_ID_PARAM_NAME)
                        .toString())) + (_expMap.get(WFL_STEP_ID_PARAM_NAME) == null ? "'" : "") + ","
                + (_expMap.get(WFL_STEP_NAME_PARAM_NAME) == null ? "'" : "")
                + StringUtils.escapeForJS((_expMap.get(WFL_STEP_NAME_PARAM_NAME) == null ? ("" + _wflStepName) : _expMap.get(WFL_STEP_NAME_PARAM_NAME)
                        .toString())) + (_expMap.get(WFL_STEP_NAME_PARAM_NAME) == null ? "'" : "") + ");\">" + text + "</a>";
    }
      
    // ************************************************************************
    // 
    // Static Access To Data
    //
    // ************************************************************************

    
    public static String getForm(AustinContext ctx, BackLink bl){
        // The array fixes the order of the generated form fields, matching the four arguments the
        // render methods pass.
        return getForm(ctx,
                            new String[]{WFL_ID_PARAM_NAME,
                                                    WFL_NAME_PARAM_NAME,
                                                    WFL_STEP_ID_PARAM_NAME,
                                                    WFL_STEP_NAME_PARAM_NAME},
                            FORM_NAME, DOIT, ACTION, TARGET, bl);
    }

    /**
     * Same form, with the caller's target instead of TARGET.
     */
    public static String getForm(AustinContext ctx, BackLink bl, String target){
        return getForm(ctx,
                            new String[]{WFL_ID_PARAM_NAME,
                                                    WFL_NAME_PARAM_NAME,
                                                    WFL_STEP_ID_PARAM_NAME,
                                                    WFL_STEP_NAME_PARAM_NAME},
                            FORM_NAME, DOIT, ACTION, target, bl);
    }
    
    /**
     * Emits the client-side function named JS_FCT_NAME for the four parameters. The form from
     * getForm must be on the same page, since the onclick code passes
     * document.viewworkflowstep_webaction_form.
     */
    public static String getJSAction(){
        return getJSAction(new String[]{WFL_ID_PARAM_NAME, WFL_NAME_PARAM_NAME, WFL_STEP_ID_PARAM_NAME, WFL_STEP_NAME_PARAM_NAME}, JS_FCT_NAME);
    }

    /**
     * Forwards setUpBackLink to the inherited builder.
     */
    public static String getJSAction(boolean setUpBackLink){
        return getJSAction(new String[]{WFL_ID_PARAM_NAME, WFL_NAME_PARAM_NAME, WFL_STEP_ID_PARAM_NAME, WFL_STEP_NAME_PARAM_NAME}, JS_FCT_NAME, setUpBackLink);
    }

    /**
     * Form first, then the function, both with the same four-name order.
     */
    public static String getFormAndJS(AustinContext ctx, BackLink bl){
        StringBuffer sb = new StringBuffer();
        sb.append(getForm(ctx, bl));
        sb.append(getJSAction(new String[]{WFL_ID_PARAM_NAME, WFL_NAME_PARAM_NAME, WFL_STEP_ID_PARAM_NAME, WFL_STEP_NAME_PARAM_NAME}, JS_FCT_NAME));
        return sb.toString();
    }
    
    /**
     * As above, but jsSubmitFunction is handed to the inherited builder with the function name.
     */
    public static String getFormAndJS(AustinContext ctx, BackLink bl, String jsSubmitFunction){
        StringBuffer sb = new StringBuffer();
        sb.append(getForm(ctx, bl));
        sb.append(getJSAction(new String[]{WFL_ID_PARAM_NAME, WFL_NAME_PARAM_NAME, WFL_STEP_ID_PARAM_NAME, WFL_STEP_NAME_PARAM_NAME}, JS_FCT_NAME, jsSubmitFunction));
        return sb.toString();
    }
    
    /**
     * As above, passing setUpBackLink through instead.
     */
    public static String getFormAndJS(AustinContext ctx, BackLink bl, boolean setUpBackLink){
        StringBuffer sb = new StringBuffer();
        sb.append(getForm(ctx, bl));
        sb.append(getJSAction(new String[]{WFL_ID_PARAM_NAME, WFL_NAME_PARAM_NAME, WFL_STEP_ID_PARAM_NAME, WFL_STEP_NAME_PARAM_NAME}, JS_FCT_NAME, setUpBackLink));
        return sb.toString();
    }
    
} // class ViewWorkflowStepWA
