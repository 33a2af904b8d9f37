/*
 * Builds the HTML and JavaScript for an action that edits the spec associations of a sub node,
 * identified by a spec id and a node id. The static getForm, getJSAction and getFormAndJS methods
 * emit the hidden form and its submit function once per page. Instance methods then render buttons
 * or links whose onclick calls that function with the form and both ids. Both values are passed
 * unquoted, and either can be replaced by an Exp stored in _expMap under its parameter name.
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

public class EditSubNodeSpecAssociationsWA extends WebAction
{
	//--------------------------------------
    // Constructors
    //--------------------------------------

    public EditSubNodeSpecAssociationsWA(AustinContext ctx, int specId, int nodeId)
    {
        _specId = specId;
        _nodeId = nodeId;
        _ctx = ctx;
        setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON));
        // Taken from the icon set on the line above, so the order of these two calls matters.
        setAlt(getIcon().getAlt());
    }


    public EditSubNodeSpecAssociationsWA(AustinContext ctx, HttpServletRequest request)
    {
        // Uses the names spec_id and node_id, the same ones getForm posts, and checks each through
        // Checks.checkSpecId and Checks.checkNodeId.
        _specId = Checks.checkSpecId(request.getParameter(SPEC_ID_PARAM_NAME));
        _nodeId = Checks.checkNodeId(request.getParameter(NODE_ID_PARAM_NAME));
        _ctx = ctx;
        setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON));
        setAlt(getIcon().getAlt());
    }


    //--------------------------------------
    // Getters/Setters
    //--------------------------------------

    public int getSpecId() { return _specId; }
    public void setSpecId(int specId) { _specId = specId; }
    /**
     * Once an Exp is stored, it replaces _specId in every generated call; setting the int later
     * does not remove it.
     */
    public void setSpecId(Exp specId) { _expMap.put(SPEC_ID_PARAM_NAME, specId); }
    
    public int getNodeId() { return _nodeId; }
    public void setNodeId(int nodeId) { _nodeId = nodeId; }
    /**
     * Works the same way for the node id: the Exp's escaped text takes the place of _nodeId in the
     * call.
     */
    public void setNodeId(Exp nodeId) { _expMap.put(NODE_ID_PARAM_NAME, nodeId); }


    //--------------------------------------
    // JS Helper
    //--------------------------------------

    public String getJsSubmit()
    {
        // Neither id is quoted, so both end up as bare values in the call. Example: _specId 7 and
        // _nodeId 12, with no confirm and no Exp, give return
        // editsubnodespecassociations_webaction(document.editsubnodespecassociations_webaction_form,7,12);
        // as the result.
        return (getConfirm() == null ? "" : "if(!confirm('" + getConfirm() + "'))return false;")
            + "return " + JS_FCT_NAME + "(document." + FORM_NAME + ","
                        + (_expMap.get(SPEC_ID_PARAM_NAME) == null ? "" : "") +
                        StringUtils.escapeForJS((_expMap.get(SPEC_ID_PARAM_NAME)==null ? ""+_specId : _expMap.get(SPEC_ID_PARAM_NAME).toString())) + (_expMap.get(SPEC_ID_PARAM_NAME) == null ? "" : "") + ","
             + (_expMap.get(NODE_ID_PARAM_NAME) == null ? "" : "") +
                 StringUtils.escapeForJS((_expMap.get(NODE_ID_PARAM_NAME)==null ? ""+_nodeId : _expMap.get(NODE_ID_PARAM_NAME).toString())) + (_expMap.get(NODE_ID_PARAM_NAME) == null ? "" : "") 
                + ");";
    }


    //--------------------------------------
    // HTML Generation
    //--------------------------------------

    public String getSubmit(boolean bButton)
    {
        // The onclick text repeats getJsSubmit and must be kept in step with it. A _tabIdx of
        // 32768 leaves out the tabindex attribute, and oncontextmenu is written empty when no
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
            + (_expMap.get(SPEC_ID_PARAM_NAME) == null ? "" : "") +
                StringUtils.escapeForJS((_expMap.get(SPEC_ID_PARAM_NAME)==null ? ""+_specId : _expMap.get(SPEC_ID_PARAM_NAME).toString())) + (_expMap.get(SPEC_ID_PARAM_NAME) == null ? "" : "") + ","
             + (_expMap.get(NODE_ID_PARAM_NAME) == null ? "" : "") +
                 StringUtils.escapeForJS((_expMap.get(NODE_ID_PARAM_NAME)==null ? ""+_nodeId : _expMap.get(NODE_ID_PARAM_NAME).toString())) + (_expMap.get(NODE_ID_PARAM_NAME) == null ? "" : "") 
                + ");\"",
            bButton,
            _btnStr
        );
    }

    public String getSubmit(MessageBundle.ImageMapLink imgMap, boolean bButton)
    {
        // Identical to getSubmit(boolean) except that it draws the caller's image map rather than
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
            + (_expMap.get(SPEC_ID_PARAM_NAME) == null ? "" : "") +
                StringUtils.escapeForJS((_expMap.get(SPEC_ID_PARAM_NAME)==null ? ""+_specId : _expMap.get(SPEC_ID_PARAM_NAME).toString())) + (_expMap.get(SPEC_ID_PARAM_NAME) == null ? "" : "") + ","
             + (_expMap.get(NODE_ID_PARAM_NAME) == null ? "" : "") +
                 StringUtils.escapeForJS((_expMap.get(NODE_ID_PARAM_NAME)==null ? ""+_nodeId : _expMap.get(NODE_ID_PARAM_NAME).toString())) + (_expMap.get(NODE_ID_PARAM_NAME) == null ? "" : "") 
                + ");\"",
            bButton,
            _btnStr
        );
    }



    public String getSubmit(String text)
    {
        // Writes a link with an empty href; returning false from onclick, as a cancelled confirm
        // does, keeps it from being followed. The text is inserted as given.
        return "<a href=''"
            + (_tabIdx == 32768 ? "" : "tabindex=" + _tabIdx + " ")
            + " oncontextmenu=\""
            + (getContextMenu()==null ? "" : "\'" + getContextMenu() + "\'")
            + "\" onclick=\""
            + (getConfirm() == null ? "" : "if(!confirm('" + getConfirm() + "'))return false;")
            + "return " + JS_FCT_NAME + "(document." + FORM_NAME + ","
            + (_expMap.get(SPEC_ID_PARAM_NAME) == null ? "" : "") +
                StringUtils.escapeForJS((_expMap.get(SPEC_ID_PARAM_NAME)==null ? ""+_specId : _expMap.get(SPEC_ID_PARAM_NAME).toString())) + (_expMap.get(SPEC_ID_PARAM_NAME) == null ? "" : "") + ","
             + (_expMap.get(NODE_ID_PARAM_NAME) == null ? "" : "") +
                 StringUtils.escapeForJS((_expMap.get(NODE_ID_PARAM_NAME)==null ? ""+_nodeId : _expMap.get(NODE_ID_PARAM_NAME).toString())) + (_expMap.get(NODE_ID_PARAM_NAME) == null ? "" : "") 
                + ");\">"
            + text
            + "</a>";
    }


    public static String getForm(AustinContext ctx, BackLink bl)
    {
        // The field order spec_id then node_id must match the argument order in the onclick call.
        // The form uses TARGET, which is null.
        return WebAction.getForm(
            ctx,
            new String[] {SPEC_ID_PARAM_NAME, NODE_ID_PARAM_NAME},
            FORM_NAME,
            DOIT,
            ACTION,
            TARGET,
            bl
        );
    }


    public static String getForm(AustinContext ctx, BackLink bl, String target)
    {
        // Same form, with the caller's target used in place of TARGET.
        return WebAction.getForm(
            ctx,
            new String[] {SPEC_ID_PARAM_NAME, NODE_ID_PARAM_NAME},
            FORM_NAME,
            DOIT,
            ACTION,
            target,
            bl
        );
    }


	public static String getJSAction()
	{
	    // Emits the submit function the onclick calls, built over the same two field names.
	    return WebAction.getJSAction(
	        new String[] {SPEC_ID_PARAM_NAME, NODE_ID_PARAM_NAME},
	        JS_FCT_NAME
        );
	}
	

    public static String getJSAction(boolean setUpBackLink)
    {
        // Also forwards setUpBackLink to WebAction.getJSAction.
        return WebAction.getJSAction(
            new String[] {SPEC_ID_PARAM_NAME, NODE_ID_PARAM_NAME},
            JS_FCT_NAME,
            setUpBackLink
        );
    }


    public static String getFormAndJS(AustinContext ctx, BackLink bl)
    {
        // Binds to the inherited two-argument WebAction.getJSAction, because only zero- and
        // one-argument versions are declared here.
        return getForm(ctx, bl)
                + getJSAction(new String[] {SPEC_ID_PARAM_NAME, NODE_ID_PARAM_NAME},JS_FCT_NAME );
    }
    
    public static String getFormAndJS(AustinContext ctx, BackLink bl, String jsSubmitFunction)
    {
        // Forwards jsSubmitFunction to the inherited three-argument getJSAction.
        return getForm(ctx, bl)
                + getJSAction(new String[] {SPEC_ID_PARAM_NAME, NODE_ID_PARAM_NAME},JS_FCT_NAME, jsSubmitFunction );
    }

    public static String getFormAndJS(AustinContext ctx, BackLink bl, boolean setUpBackLink)
    {
        return getForm(ctx, bl)
                + getJSAction(new String[] {SPEC_ID_PARAM_NAME, NODE_ID_PARAM_NAME},JS_FCT_NAME, setUpBackLink );
    }


    //--------------------------------------
    // Constants
    //--------------------------------------

    public static final String FORM_NAME      = "editsubnodespecassociations_webaction_form";
    /**
     * Every generated onclick names this function and this form, so the two constants tie the
     * instance markup to the static form and script.
     */
    public static final String JS_FCT_NAME    = "editsubnodespecassociations_webaction";
    /**
     * Public and not final, so any reassignment affects every later getForm call.
     */
    public static String DOIT = "edit";
    public static int ACTION = ResourceList.PAGE_OBJ_SUBNODE_SPEC_ASSOCIATIONS;
    
    private static String ALT = "";
    private static String BUTTON_STRING = "null";
    private static String TARGET = null;

    //Parameter names
    private static final String SPEC_ID_PARAM_NAME = "spec_id";
    /**
     * Used as the request parameter names, the form field names and the _expMap keys.
     */
    private static final String NODE_ID_PARAM_NAME = "node_id";


    //--------------------------------------
    // Members
    //--------------------------------------

    // Parameters
    private int    _specId;
    
    /**
     * Written unquoted into the onclick call, like _specId.
     */
    private int    _nodeId;
    
}
