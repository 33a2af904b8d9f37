/*
 * Builds the HTML and JavaScript that let a page submit a script name and a script type as a web
 * action, using the DOIT command and the catalog detail page as ACTION. An instance gets its two
 * values from constructor arguments or from request parameters. Its getJsSubmit and getSubmit
 * methods then emit a call to the JavaScript function JS_FCT_NAME, passing the form named
 * FORM_NAME and both values. The static getForm and getJSAction methods emit that form and
 * function, so the page must also include their output (or getFormAndJS) for the generated links
 * to do anything.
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
public class SetCatalogScriptWA extends WebAction {

	/**
	 * Generated onclick code refers to document.FORM_NAME, so this must stay equal to the form
	 * name that getForm passes to WebAction.getForm.
	 */
	public static final String FORM_NAME = "setcatalogscript_webaction_form";
	/**
	 * Every generated call targets this function name, and getJSAction defines a function under
	 * the same name; the two must match.
	 */
	public static final String JS_FCT_NAME = "setcatalogscript_webaction";

	/**
	 * DOIT and ACTION are public and not final, so reassigning them changes every form that
	 * getForm produces afterwards.
	 */
	public static String DOIT = "set_catalog_script";
	public static int ACTION = ResourceList.PAGE_OBJ_CATALOG_DETAIL;
	private static String ALT = "";
	private static String BUTTON_STRING = "null";
	/**
	 * The two-argument getForm passes this null target; the three-argument overload lets the
	 * caller supply one.
	 */
	private static String TARGET = null;

	//parameter names
	private static final String SCRIPT_NAME_PARAM_NAME = "script_name";
	/**
	 * These names are both the request parameters read by the request constructor and the form
	 * fields given to getForm and getJSAction, always listed name first, type second, matching the
	 * argument order in the generated calls.
	 */
	private static final String SCRIPT_TYPE_PARAM_NAME = "script_type";

	/**
	 * Literal values, used in generated calls only while no Exp is stored under the matching
	 * parameter name in _expMap.
	 */
	private String _scriptName;
	private String _scriptType;

	/**
	@param ctx AustinContext
	@param scriptName String
	@param scriptType String
	*/
	public SetCatalogScriptWA(AustinContext ctx, String scriptName, String scriptType) {
		// The alt text is copied from the edit-button icon's own alt, so the icon must be set
		// before getIcon() is read on the next line.
		_scriptName = scriptName;
		_scriptType = scriptType;
		_ctx = ctx;
		setIcon( _ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON) );
		setAlt(getIcon().getAlt());
	}
	/**
	@param ctx AustinContext
	@param request HttpServletRequest
	*/
	public SetCatalogScriptWA(AustinContext ctx, HttpServletRequest request) {
		// Each parameter goes through StringUtils.checkString with "" as the fallback, so a
		// request lacking script_name or script_type still builds the action.
		_scriptName = StringUtils.checkString(request.getParameter(SCRIPT_NAME_PARAM_NAME),"");
		_scriptType = StringUtils.checkString(request.getParameter(SCRIPT_TYPE_PARAM_NAME),"");
		_ctx = ctx;
		setIcon( _ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON) );
		setAlt(getIcon().getAlt());
	}

	public String getScriptName() { return _scriptName; }
	public void setScriptName(String scriptName) { 	_scriptName = scriptName; }
	/**
	 * An Exp stored here takes precedence over _scriptName and is emitted without surrounding
	 * quotes, so it is written as JavaScript code rather than as a quoted string; the String
	 * setter does not clear it.
	 */
	public void setScriptName(Exp scriptName) { _expMap.put(SCRIPT_NAME_PARAM_NAME,scriptName); }
	public String getScriptType() { return _scriptType; }
	public void setScriptType(String scriptType) { 	_scriptType = scriptType; }
	public void setScriptType(Exp scriptType) { _expMap.put(SCRIPT_TYPE_PARAM_NAME,scriptType); }

	/** Generates JS onclick routines that will execute the webaction using
 		the properties of this object set at the time of call.*/
	public String getJsSubmit() {
		// Each value is emitted as quote + escapeForJS(value) + quote when no Exp is stored, or as
		// escapeForJS(exp.toString()) bare otherwise. For example, with no confirm text and no
		// Exps the result has the shape return
		// setcatalogscript_webaction(document.setcatalogscript_webaction_form,'<name>','<type>');
		// and a null field becomes 'null', because StringBuffer appends a null String as the text
		// null. A non-null confirm text is prefixed as if(!confirm('...'))return false;,
		// cancelling the call when the user declines.
		return new StringBuffer()
		.append( getConfirm()==null?"":new StringBuffer().append("if(!confirm('").append( getConfirm()).append("'))return false;").toString())
		.append("return ")
		.append( JS_FCT_NAME)
		.append("(document." ).append( FORM_NAME ).append(",")
		.append( (_expMap.get( SCRIPT_NAME_PARAM_NAME)==null?"'":"")).append( StringUtils.escapeForJS((_expMap.get( SCRIPT_NAME_PARAM_NAME)==null?new StringBuffer().append("").append( _scriptName).toString():_expMap.get( SCRIPT_NAME_PARAM_NAME).toString()))).append((_expMap.get( SCRIPT_NAME_PARAM_NAME)==null?"'":""))
		.append(",")
		.append((_expMap.get( SCRIPT_TYPE_PARAM_NAME)==null?"'":"")).append(StringUtils.escapeForJS((_expMap.get( SCRIPT_TYPE_PARAM_NAME)==null?new StringBuffer().append("").append( _scriptType).toString():_expMap.get( SCRIPT_TYPE_PARAM_NAME).toString()))).append((_expMap.get( SCRIPT_TYPE_PARAM_NAME)==null?"'":""))
		.append(");").toString();
	}

	/** Generates HTML button link that will execute the webaction using
 		the properties of this object set at the time of call.*/
	public String getSubmit(boolean bButton) {
		// The attribute string begins with tabindex=N only when _tabIdx differs from 32768, then
		// oncontextmenu wrapping any context menu in single quotes, then the same onclick body as
		// getJsSubmit. UtilBean.getSubmitButtonJS renders it with _imageMap, _alt, bButton and
		// _btnStr.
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
		.append((_expMap.get( SCRIPT_TYPE_PARAM_NAME)==null?"'":"")).append(StringUtils.escapeForJS((_expMap.get( SCRIPT_TYPE_PARAM_NAME)==null?new StringBuffer().append("").append( _scriptType).toString():_expMap.get( SCRIPT_TYPE_PARAM_NAME).toString()))).append((_expMap.get( SCRIPT_TYPE_PARAM_NAME)==null?"'":""))
		.append(");")
		.append("\"" ).toString(), bButton, _btnStr );
	}

	/** Generates HTML button link that will execute the webaction using
 		the properties of this object set at the time of call, with the given image map.*/
	public String getSubmit( MessageBundle.ImageMapLink imgMap, boolean bButton) {
		// Identical attributes to getSubmit(boolean); only the image map given to
		// UtilBean.getSubmitButtonJS comes from the caller instead of _imageMap.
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
		.append((_expMap.get( SCRIPT_TYPE_PARAM_NAME)==null?"'":"")).append(StringUtils.escapeForJS((_expMap.get( SCRIPT_TYPE_PARAM_NAME)==null?new StringBuffer().append("").append( _scriptType).toString():_expMap.get( SCRIPT_TYPE_PARAM_NAME).toString()))).append((_expMap.get( SCRIPT_TYPE_PARAM_NAME)==null?"'":""))
		.append(");").append("\"" ).toString(), bButton, _btnStr );
	}

	/** Generates HTML anchor link, the text passed will be surrounded with
		an anchor tag, that will execute the webaction using the properties
		of this object set at the time of call.*/
	public String getSubmit(String text) {
		// The onclick returns the action function's result, so the empty href is followed only
		// when that function does not return false; text is placed between the tags as given.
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
		.append((_expMap.get( SCRIPT_TYPE_PARAM_NAME)==null?"'":"")).append(StringUtils.escapeForJS((_expMap.get( SCRIPT_TYPE_PARAM_NAME)==null?new StringBuffer().append("").append( _scriptType).toString():_expMap.get( SCRIPT_TYPE_PARAM_NAME).toString()))).append((_expMap.get( SCRIPT_TYPE_PARAM_NAME)==null?"'":""))
		.append(");").append("\">" ).append( text ).append( "</a>" ).toString();
	}

 	/**
 	 * Declares hidden fields script_name and script_type in the form FORM_NAME, posting DOIT to
 	 * ACTION with no target.
 	 */
 	public static String getForm(AustinContext ctx, BackLink bl) {

		return WebAction.getForm(ctx, new String[] { SCRIPT_NAME_PARAM_NAME,SCRIPT_TYPE_PARAM_NAME }, FORM_NAME, DOIT, ACTION, TARGET, bl);
	}

	/**
	 * Same form as the two-argument overload, but the caller's target is used instead of TARGET.
	 */
	public static String getForm(AustinContext ctx, BackLink bl, String target) {

		return WebAction.getForm(ctx, new String[] { SCRIPT_NAME_PARAM_NAME,SCRIPT_TYPE_PARAM_NAME }, FORM_NAME, DOIT, ACTION, target, bl);
	}

	/**
	 * Emits the JavaScript function JS_FCT_NAME that the generated onclick calls invoke with the
	 * form and the two values.
	 */
	public static String getJSAction() {

		return WebAction.getJSAction(new String[] { SCRIPT_NAME_PARAM_NAME,SCRIPT_TYPE_PARAM_NAME }, JS_FCT_NAME);
	}

	/**
	 * setUpBackLink is passed through unchanged to WebAction.getJSAction.
	 */
	public static String getJSAction(boolean setUpBackLink) {

		return WebAction.getJSAction(new String[] { SCRIPT_NAME_PARAM_NAME,SCRIPT_TYPE_PARAM_NAME }, JS_FCT_NAME, setUpBackLink);
	}

	public static String getFormAndJS(AustinContext ctx, BackLink bl) {
		// Puts the form before the function in one string, reusing the inherited getJSAction with
		// the same field list as getJSAction().
		return new StringBuffer().append(getForm(ctx, bl)).append(getJSAction(new String[] { SCRIPT_NAME_PARAM_NAME,SCRIPT_TYPE_PARAM_NAME }, JS_FCT_NAME)).toString();
	}

	public static String getFormAndJS(AustinContext ctx, BackLink bl, String jsSubmitFunction) {
		// jsSubmitFunction is forwarded to the inherited getJSAction overload along with the field
		// list and function name.
		return new StringBuffer().append(getForm(ctx, bl)).append(getJSAction(new String[] { SCRIPT_NAME_PARAM_NAME,SCRIPT_TYPE_PARAM_NAME }, JS_FCT_NAME, jsSubmitFunction)).toString();
	}

	public static String getFormAndJS(AustinContext ctx, BackLink bl, boolean setUpBackLink) {
		// Like getFormAndJS(ctx, bl), but setUpBackLink is forwarded to the inherited getJSAction.
		return new StringBuffer().append(getForm(ctx, bl)).append(getJSAction(new String[] { SCRIPT_NAME_PARAM_NAME,SCRIPT_TYPE_PARAM_NAME }, JS_FCT_NAME, setUpBackLink)).toString();
	}

}
