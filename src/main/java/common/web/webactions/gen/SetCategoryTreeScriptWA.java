/*
 * Produces the HTML and JavaScript for a web action that sends a script name and a type to the
 * category tree detail page with the command DOIT. Values come either from the constructor
 * arguments or from the request parameters script_name and type. Instance methods emit onclick
 * code calling JS_FCT_NAME with the form FORM_NAME and the two values. Static methods emit that
 * form and function, which must be on the same page for the calls to work. Values registered as
 * Exp objects replace the plain fields and are written as unquoted JavaScript.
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
This class will generate submitted and un-submitted links.
It may also generate the necessary JavaScript and form tags helper methods.
 */
public class SetCategoryTreeScriptWA extends WebAction {

	/**
	 * Onclick code addresses document.FORM_NAME, so this has to equal the form name passed to
	 * WebAction.getForm in getForm.
	 */
	public static final String FORM_NAME = "setcategorytreescript_webaction_form";
	/**
	 * Name shared by the function definition from getJSAction and every call generated by
	 * getJsSubmit and getSubmit.
	 */
	public static final String JS_FCT_NAME = "setcategorytreescript_webaction";

	/**
	 * Public and non-final: reassigning DOIT or ACTION alters all forms built later by getForm.
	 */
	public static String DOIT = "set_ctr_script";
	public static int ACTION = ResourceList.PAGE_OBJ_CATEGORY_TREE_DETAIL;
	private static String ALT = "Set Entry Build Script for this Hierarchy";
	/**
	 * Message id looked up through ResourceList.getId and the context to produce the localized alt
	 * text in both constructors.
	 */
	private static String ALT_MSG_ID = "WEBACTION_ALT_INFO_SETCATEGORYTREESCRIPT";
	private static String BUTTON_STRING = "null";
	/**
	 * Null target used by the two-argument getForm.
	 */
	private static String TARGET = null;

	//parameter names
	private static final String SCRIPT_NAME_PARAM_NAME = "script_name";
	/**
	 * Field name for the second value; it is read from the request, declared in the form and
	 * passed second in generated calls, after script_name.
	 */
	private static final String TYPE_PARAM_NAME = "type";

	/**
	 * Plain values written as quoted, escaped strings unless _expMap holds an Exp under the
	 * corresponding parameter name.
	 */
	private String _scriptName;
	private String _type;

	/**
	@param ctx AustinContext
	@param scriptName String
	@param type String
	*/
	public SetCategoryTreeScriptWA(AustinContext ctx, String scriptName, String type) {
		_scriptName = scriptName;
		_type = type;
		_ctx = ctx;
		setIcon( _ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON) );
		// The alt text comes from the localized message for ALT_MSG_ID, not from the icon;
		// toString() is called directly on what getMessage returns.
		setAlt(_ctx.getMessage(ResourceList.getId(ALT_MSG_ID)).toString());
	}
	/**
	@param ctx AustinContext
	@param request HttpServletRequest
	*/
	public SetCategoryTreeScriptWA(AustinContext ctx, HttpServletRequest request) {
		// StringUtils.checkString is given "" as its fallback for each missing parameter before
		// the values are stored.
		_scriptName = StringUtils.checkString(request.getParameter(SCRIPT_NAME_PARAM_NAME),"");
		_type = StringUtils.checkString(request.getParameter(TYPE_PARAM_NAME),"");
		_ctx = ctx;
		setIcon( _ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON) );
		setAlt(_ctx.getMessage(ResourceList.getId(ALT_MSG_ID)).toString());
	}

	public String getScriptName() { return _scriptName; }
	public void setScriptName(String scriptName) { 	_scriptName = scriptName; }
	/**
	 * Stores an Exp under script_name; from then on generated code writes its toString() bare
	 * instead of _scriptName, and setScriptName(String) does not undo this.
	 */
	public void setScriptName(Exp scriptName) { _expMap.put(SCRIPT_NAME_PARAM_NAME,scriptName); }
	public String getType() { return _type; }
	public void setType(String type) { 	_type = type; }
	public void setType(Exp type) { _expMap.put(TYPE_PARAM_NAME,type); }

	/** Generates JS onclick routines that will execute the webaction using
 		the properties of this object set at the time of call.*/
	public String getJsSubmit() {
		// For each value: if an Exp is stored, escapeForJS(exp.toString()) is written without
		// quotes; otherwise escapeForJS of the field is written inside single quotes. With no
		// confirm text the result has the shape return
		// setcategorytreescript_webaction(document.setcategorytreescript_webaction_form,'<name>','<type>');
		// and a null field becomes 'null' because StringBuffer appends null as that text. Confirm
		// text adds an if(!confirm('...'))return false; guard first.
		return new StringBuffer()
		.append( getConfirm()==null?"":new StringBuffer().append("if(!confirm('").append( getConfirm()).append("'))return false;").toString())
		.append("return ")
		.append( JS_FCT_NAME)
		.append("(document." ).append( FORM_NAME ).append(",")
		.append( (_expMap.get( SCRIPT_NAME_PARAM_NAME)==null?"'":"")).append( StringUtils.escapeForJS((_expMap.get( SCRIPT_NAME_PARAM_NAME)==null?new StringBuffer().append("").append( _scriptName).toString():_expMap.get( SCRIPT_NAME_PARAM_NAME).toString()))).append((_expMap.get( SCRIPT_NAME_PARAM_NAME)==null?"'":""))
		.append(",")
		.append((_expMap.get( TYPE_PARAM_NAME)==null?"'":"")).append(StringUtils.escapeForJS((_expMap.get( TYPE_PARAM_NAME)==null?new StringBuffer().append("").append( _type).toString():_expMap.get( TYPE_PARAM_NAME).toString()))).append((_expMap.get( TYPE_PARAM_NAME)==null?"'":""))
		.append(");").toString();
	}

	/** Generates HTML button link that will execute the webaction using
 		the properties of this object set at the time of call.*/
	public String getSubmit(boolean bButton) {
		// Builds tabindex=N (omitted when _tabIdx is 32768), an oncontextmenu attribute quoting
		// any context menu, and the getJsSubmit-style onclick. UtilBean.getSubmitButtonJS then
		// renders these with _imageMap, _alt, bButton and _btnStr.
		return UtilBean.getSubmitButtonJS(_ctx, _imageMap, _alt, new StringBuffer()
		.append(( _tabIdx != 32768?new StringBuffer().append("tabindex=").append( _tabIdx ).append(" ").toString():""))
		.append(" oncontextmenu=\"").append(( getContextMenu()!=null?new StringBuffer().append("'").append( getContextMenu()).append("'").toString():"")).append("\"")
		.append(" onclick=\"")
		.append( getConfirm()==null?"":new StringBuffer().append("if(!confirm('").append( getConfirm()).append("'))return false;").toString())
		.append("return " )
		.append( JS_FCT_NAME)
		.append("(document." ).append( FORM_NAME ).append(",")
		.append( (_expMap.get( SCRIPT_NAME_PARAM_NAME)==null?"'":"")).append( StringUtils.escapeForJS((_expMap.get( SCRIPT_NAME_PARAM_NAME)==null?new StringBuffer().append("").append( _scriptName).toString():_expMap.get( SCRIPT_NAME_PARAM_NAME).toString()))).append((_expMap.get( SCRIPT_NAME_PARAM_NAME)==null?"'":""))
		.append(",")
		.append((_expMap.get( TYPE_PARAM_NAME)==null?"'":"")).append(StringUtils.escapeForJS((_expMap.get( TYPE_PARAM_NAME)==null?new StringBuffer().append("").append( _type).toString():_expMap.get( TYPE_PARAM_NAME).toString()))).append((_expMap.get( TYPE_PARAM_NAME)==null?"'":""))
		.append(");")
		.append("\"" ).toString(), bButton, _btnStr );
	}

	/** Generates HTML button link that will execute the webaction using
 		the properties of this object set at the time of call, with the given image map.*/
	public String getSubmit( MessageBundle.ImageMapLink imgMap, boolean bButton) {
		// Same attribute string as getSubmit(boolean); the caller's image map replaces _imageMap.
		return UtilBean.getSubmitButtonJS(_ctx, imgMap, _alt, new StringBuffer()
		.append(( _tabIdx != 32768?new StringBuffer().append("tabindex=").append( _tabIdx ).append(" ").toString():""))
		.append(" oncontextmenu=\"").append(( getContextMenu()!=null?new StringBuffer().append("'").append( getContextMenu()).append("'").toString():"")).append("\"")
		.append(" onclick=\"")
		.append( getConfirm()==null?"":new StringBuffer().append("if(!confirm('").append( getConfirm()).append("'))return false;").toString())
		.append("return " )
		.append( JS_FCT_NAME)
		.append("(document." ).append( FORM_NAME ).append(",")
		.append( (_expMap.get( SCRIPT_NAME_PARAM_NAME)==null?"'":"")).append( StringUtils.escapeForJS((_expMap.get( SCRIPT_NAME_PARAM_NAME)==null?new StringBuffer().append("").append( _scriptName).toString():_expMap.get( SCRIPT_NAME_PARAM_NAME).toString()))).append((_expMap.get( SCRIPT_NAME_PARAM_NAME)==null?"'":""))
		.append(",")
		.append((_expMap.get( TYPE_PARAM_NAME)==null?"'":"")).append(StringUtils.escapeForJS((_expMap.get( TYPE_PARAM_NAME)==null?new StringBuffer().append("").append( _type).toString():_expMap.get( TYPE_PARAM_NAME).toString()))).append((_expMap.get( TYPE_PARAM_NAME)==null?"'":""))
		.append(");").append("\"" ).toString(), bButton, _btnStr );
	}

	/** Generates HTML anchor link, the text passed will be surrounded with
		an anchor tag, that will execute the webaction using the properties
		of this object set at the time of call.*/
	public String getSubmit(String text) {
		// Wraps text in an anchor whose onclick returns the action function's result; the empty
		// href applies only if that result is not false.
		return new StringBuffer()
		.append("<a href=''")
		.append(( _tabIdx != 32768?new StringBuffer().append("tabindex=").append( _tabIdx ).append(" ").toString():""))
		.append(" oncontextmenu=\"").append(( getContextMenu()!=null?new StringBuffer().append("'").append( getContextMenu()).append("'").toString():"")).append("\"")
		.append(" onclick=\"")
		.append( getConfirm()==null?"":new StringBuffer().append("if(!confirm('").append( getConfirm()).append("'))return false;").toString())
		.append("return " )
		.append( JS_FCT_NAME)
		.append("(document." ).append( FORM_NAME ).append(",")
		.append( (_expMap.get( SCRIPT_NAME_PARAM_NAME)==null?"'":"")).append( StringUtils.escapeForJS((_expMap.get( SCRIPT_NAME_PARAM_NAME)==null?new StringBuffer().append("").append( _scriptName).toString():_expMap.get( SCRIPT_NAME_PARAM_NAME).toString()))).append((_expMap.get( SCRIPT_NAME_PARAM_NAME)==null?"'":""))
		.append(",")
		.append((_expMap.get( TYPE_PARAM_NAME)==null?"'":"")).append(StringUtils.escapeForJS((_expMap.get( TYPE_PARAM_NAME)==null?new StringBuffer().append("").append( _type).toString():_expMap.get( TYPE_PARAM_NAME).toString()))).append((_expMap.get( TYPE_PARAM_NAME)==null?"'":""))
		.append(");").append("\">" ).append( text ).append( "</a>" ).toString();
	}

 	/**
 	 * Form named FORM_NAME with fields script_name and type, posting DOIT to ACTION with the null
 	 * TARGET.
 	 */
 	public static String getForm(AustinContext ctx, BackLink bl) {

		return WebAction.getForm(ctx, new String[] { SCRIPT_NAME_PARAM_NAME,TYPE_PARAM_NAME }, FORM_NAME, DOIT, ACTION, TARGET, bl);
	}

	/**
	 * As the two-argument getForm, with the caller's target in place of TARGET.
	 */
	public static String getForm(AustinContext ctx, BackLink bl, String target) {

		return WebAction.getForm(ctx, new String[] { SCRIPT_NAME_PARAM_NAME,TYPE_PARAM_NAME }, FORM_NAME, DOIT, ACTION, target, bl);
	}

	/**
	 * Defines JS_FCT_NAME over the fields script_name and type, in the order the generated calls
	 * pass them.
	 */
	public static String getJSAction() {

		return WebAction.getJSAction(new String[] { SCRIPT_NAME_PARAM_NAME,TYPE_PARAM_NAME }, JS_FCT_NAME);
	}

	/**
	 * Forwards setUpBackLink to WebAction.getJSAction.
	 */
	public static String getJSAction(boolean setUpBackLink) {

		return WebAction.getJSAction(new String[] { SCRIPT_NAME_PARAM_NAME,TYPE_PARAM_NAME }, JS_FCT_NAME, setUpBackLink);
	}

	public static String getFormAndJS(AustinContext ctx, BackLink bl) {
		// Form first, then the function, combined into one string through the inherited
		// getJSAction with the same field list.
		return new StringBuffer().append(getForm(ctx, bl)).append(getJSAction(new String[] { SCRIPT_NAME_PARAM_NAME,TYPE_PARAM_NAME }, JS_FCT_NAME)).toString();
	}

	public static String getFormAndJS(AustinContext ctx, BackLink bl, String jsSubmitFunction) {
		// Forwards jsSubmitFunction to the inherited getJSAction overload after the form markup.
		return new StringBuffer().append(getForm(ctx, bl)).append(getJSAction(new String[] { SCRIPT_NAME_PARAM_NAME,TYPE_PARAM_NAME }, JS_FCT_NAME, jsSubmitFunction)).toString();
	}

	public static String getFormAndJS(AustinContext ctx, BackLink bl, boolean setUpBackLink) {
		// Form markup followed by the function, with setUpBackLink forwarded to the inherited
		// getJSAction.
		return new StringBuffer().append(getForm(ctx, bl)).append(getJSAction(new String[] { SCRIPT_NAME_PARAM_NAME,TYPE_PARAM_NAME }, JS_FCT_NAME, setUpBackLink)).toString();
	}

}
