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
* Edit the access privilege for this role
*/

public class EditCtgAccessPrvWA extends WebAction {
	
	/*
	 	CONSTANTS
	*/
	
	/** 
	 * The FORM_NAME constant defines the name for the java script form used for this action
	*/
	public static final String FORM_NAME = "editctgaccessprv_webaction_form";
	
	/** 
	 * The JS_FCT_NAME constant defines the name for the java script function used for this action
	*/
	public static final String JS_FCT_NAME = "editctgaccessprv_webaction";
	
	/** 
	 * The DOIT constant defines the value of the static do field for this action
	*/
	public static String DOIT = "edit_access";
	
	/** 
	 * The ACTION constant defines the value of the static action field for this action
	*/
	public static int ACTION = ResourceList.PAGE_OBJ_CTG_ACCESS_PRV;
	
	/** 
	 * The ALT constant defines the string to use for the alternative display in case the image does not appear
	*/
	private static String ALT = "";
	
	/** 
	 * The BUTTON_STRING constant defines the string to use for the button text in case using buttons
	*/
	private static String BUTTON_STRING = "null";
	
	/** 
	 * The TARGET constant defines the link to use for the target in the submit action
	*/
	private static String TARGET = null;
	
	/*
		 Request parameter name constants
	*/
	
	
	private static final String CATALOGID_PARAM_NAME = "catalogid";
	
	private static final String ROLEID_PARAM_NAME = "roleid";
	
	private static final String ROLENAME_PARAM_NAME = "rolename";
	
	/*
		 member declaration
	*/
	
	
	private int _catalogid;
	
	
	private int _roleid;
	
	
	private String _rolename;
	
	
	/**
		* Constructor of the object defining all the attributes
		*
		* @param ctx The Austin context.
		* @param catalogid The catalogid value.
		* @param roleid The roleid value.
		* @param rolename The rolename value.
	*/
	
	public EditCtgAccessPrvWA(AustinContext ctx, int catalogid, int roleid, String rolename){
		
		
		// The three fields are passed to the JS function in this order: catalogid, roleid,
		// rolename. That order must stay the same as the parameter name arrays given to getForm
		// and getJSAction.
		_catalogid = catalogid;

		
		_roleid = roleid;

		
		_rolename = rolename;

		
		// The context must be assigned before the icon lookup below, because setIcon reads the
		// image through _ctx.
		_ctx = ctx;
		setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON));
		// This runs after setIcon because the alt text is read from the icon that was just set.
		setAlt(getIcon().getAlt());
	}
	
	
	/**
		* Constructor of the object getting all the required values from the request.
		*
		* @param ctx The Austin context.
		* @param request The request to read the values set in the previous call.
	*/
	
	public EditCtgAccessPrvWA(AustinContext ctx, HttpServletRequest request){
		
		
		// If the catalogid parameter is absent or not an integer, StringUtils.checkInt gives -1,
		// so -1 stands for "no catalog supplied".
		_catalogid = StringUtils.checkInt(request.getParameter(CATALOGID_PARAM_NAME),-1);

		
		// A missing or non-numeric roleid likewise becomes -1.
		_roleid = StringUtils.checkInt(request.getParameter(ROLEID_PARAM_NAME),-1);

		
		// A missing rolename becomes the empty string, so _rolename is never null when built from
		// a request.
		_rolename = StringUtils.checkString(request.getParameter(ROLENAME_PARAM_NAME),"");

		
		_ctx = ctx;
		setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON));
		setAlt(getIcon().getAlt());
	}
	
	/**
		* Get the catalogid for this WebAction
	*/
	
	public int getCatalogid() {
		// This returns the plain int even when setCatalogid(Exp) was called. The Exp lives only in
		// _expMap and is used only when the JS call is built.
		return _catalogid;
	}
	/**
		* Set the catalogid for this WebAction
	*/
	
	public void setCatalogid(int catalogid) {
		// This changes the literal value only. If an Exp was registered for catalogid, the Exp
		// still wins in the generated JS.
		this._catalogid=catalogid;
	}
	/**
		* Set the catalogid for this WebAction with a given Exp object
	*/
	
	public void setCatalogid(Exp catalogid) {
		// Registering an Exp overrides _catalogid in every generated call. Its toString() text is
		// emitted in place of the number, so it can be a client-side JS expression.
		_expMap.put(CATALOGID_PARAM_NAME, catalogid);
	}
	
	/**
		* Get the roleid for this WebAction
	*/
	
	public int getRoleid() {
		return _roleid;
	}
	/**
		* Set the roleid for this WebAction
	*/
	
	public void setRoleid(int roleid) {
		this._roleid=roleid;
	}
	/**
		* Set the roleid for this WebAction with a given Exp object
	*/
	
	public void setRoleid(Exp roleid) {
		// An Exp registered here replaces _roleid in the generated call, the same way as for
		// catalogid.
		_expMap.put(ROLEID_PARAM_NAME, roleid);
	}
	
	/**
		* Get the rolename for this WebAction
	*/
	
	public String getRolename() {
		return _rolename;
	}
	/**
		* Set the rolename for this WebAction
	*/
	
	public void setRolename(String rolename) {
		this._rolename=rolename;
	}
	/**
		* Set the rolename for this WebAction with a given Exp object
	*/
	
	public void setRolename(Exp rolename) {
		// With an Exp, the rolename argument is emitted without surrounding quotes, so the Exp
		// text is read as JS code rather than as a string literal.
		_expMap.put(ROLENAME_PARAM_NAME, rolename);
	}
	
	/**
		* Get the javascript function to call the action
		*
		* @return String The javascript definition to call the action
	*/
	
	public String getJsSubmit(){
		// This builds the same call that the onclick handlers in getSubmit use, without the HTML
		// attribute wrapping.
		StringBuffer results = new StringBuffer();
		
		// check if there is a confirmation message
		if(getConfirm() != null){
			// When a confirm message is set, declining the dialog returns false, so the action is
			// not submitted.
			results.append("if(!confirm('").append(getConfirm()).append("'))return false;");
		}
		
		results.append("return ");
		results.append(JS_FCT_NAME);
		results.append("(document.");
		results.append(FORM_NAME);
		
		
		results.append(",");
		// Numeric arguments are emitted bare, with no quotes, whether they come from the int field
		// or from an Exp.
		results.append((_expMap.get(CATALOGID_PARAM_NAME) == null)? "" :"");
		// For example, catalogid 12, roleid 7 and rolename Admin produce: return
		// editctgaccessprv_webaction(document.editctgaccessprv_webaction_form,12,7,'Admin');
		results.append(StringUtils.escapeForJS((_expMap.get(CATALOGID_PARAM_NAME) == null)? new StringBuffer().append(_catalogid).toString() : _expMap.get(CATALOGID_PARAM_NAME).toString()));
		results.append((_expMap.get(CATALOGID_PARAM_NAME) == null)? "" :"");
		
		results.append(",");
		results.append((_expMap.get(ROLEID_PARAM_NAME) == null)? "" :"");
		results.append(StringUtils.escapeForJS((_expMap.get(ROLEID_PARAM_NAME) == null)? new StringBuffer().append(_roleid).toString() : _expMap.get(ROLEID_PARAM_NAME).toString()));
		results.append((_expMap.get(ROLEID_PARAM_NAME) == null)? "" :"");
		
		results.append(",");
		// Rolename is a string, so it is wrapped in single quotes only when it comes from the
		// field. An Exp value stays unquoted.
		results.append((_expMap.get(ROLENAME_PARAM_NAME) == null)? "'" :"");
		results.append(StringUtils.escapeForJS((_expMap.get(ROLENAME_PARAM_NAME) == null)? new StringBuffer().append(_rolename).toString() : _expMap.get(ROLENAME_PARAM_NAME).toString()));
		results.append((_expMap.get(ROLENAME_PARAM_NAME) == null)? "'" :"");
		
		results.append(");");
		return results.toString();
	}
	
	/**
		* Get the submit string allowing the submit on javascript event
		*
		* @param bButton define if we want the definition of a form or of a button
		*
		* @return String to create the required form
	*/
	
	public String getSubmit(boolean bButton) {
		// A _tabIdx of 32768 means "no tabindex", so the attribute is left out. Any other value is
		// written as tabindex=N.
		return UtilBean.getSubmitButtonJS(_ctx, _imageMap, _alt, new StringBuffer()
		    .append((_tabIdx==32768)? "":"tabindex=" + _tabIdx + " ")
			.append(" oncontextmenu=\"").append((getContextMenu()!=null)?"'"+getContextMenu()+"'":"")
			.append("\"")
			.append(" onclick=\"")
			.append(
				(getConfirm() != null)?new StringBuffer().append("if(!confirm('").append(getConfirm()).append("'))return false;").toString():""
			)
			.append("return ").append(JS_FCT_NAME).append("(document.").append(FORM_NAME).append(",")
					.append((_expMap.get(CATALOGID_PARAM_NAME) == null)? ""  : "") 
					.append(StringUtils.escapeForJS((_expMap.get(CATALOGID_PARAM_NAME) == null)? new StringBuffer().append(_catalogid).toString() : _expMap.get(CATALOGID_PARAM_NAME).toString())) 
					.append((_expMap.get(CATALOGID_PARAM_NAME) == null)? ""  : "")
					.append(",")
					.append((_expMap.get(ROLEID_PARAM_NAME) == null)? ""  : "") 
					.append(StringUtils.escapeForJS((_expMap.get(ROLEID_PARAM_NAME) == null)? new StringBuffer().append(_roleid).toString() : _expMap.get(ROLEID_PARAM_NAME).toString())) 
					.append((_expMap.get(ROLEID_PARAM_NAME) == null)? ""  : "")
					.append(",")
					.append((_expMap.get(ROLENAME_PARAM_NAME) == null)? "'"  : "") 
					.append(StringUtils.escapeForJS((_expMap.get(ROLENAME_PARAM_NAME) == null)? new StringBuffer().append(_rolename).toString() : _expMap.get(ROLENAME_PARAM_NAME).toString())) 
					.append((_expMap.get(ROLENAME_PARAM_NAME) == null)? "'"  : "")
					.append(");")
			.append("\"")
			.toString(),bButton, _btnStr);
	}
	
	/**
		* Get the submit string allowing the submit on javascript event
		*
		* @param imgMap the imgMap to use for the display.
		* @param bButton define if we want the definition of a form or of a button
		*
		* @return String to create the required form
	*/
	
	public String getSubmit(MessageBundle.ImageMapLink imgMap, boolean bButton) {
		// This is identical to getSubmit(boolean), except that the caller's image map replaces
		// _imageMap.
		return UtilBean.getSubmitButtonJS(_ctx, imgMap, _alt, new StringBuffer()
		    .append((_tabIdx==32768)? "":"tabindex=" + _tabIdx + " ")
			.append(" oncontextmenu=\"").append((getContextMenu()!=null)?"'"+getContextMenu()+"'":"")
			.append("\"")
			.append(" onclick=\"")
			.append(
				(getConfirm() != null)?new StringBuffer().append("if(!confirm('").append(getConfirm()).append("'))return false;").toString():""
			)
			.append("return ").append(JS_FCT_NAME).append("(document.").append(FORM_NAME).append(",")
					.append((_expMap.get(CATALOGID_PARAM_NAME) == null)? ""  : "") 
					.append(StringUtils.escapeForJS((_expMap.get(CATALOGID_PARAM_NAME) == null)? new StringBuffer().append(_catalogid).toString() : _expMap.get(CATALOGID_PARAM_NAME).toString())) 
					.append((_expMap.get(CATALOGID_PARAM_NAME) == null)? ""  : "")
					.append(",")
					.append((_expMap.get(ROLEID_PARAM_NAME) == null)? ""  : "") 
					.append(StringUtils.escapeForJS((_expMap.get(ROLEID_PARAM_NAME) == null)? new StringBuffer().append(_roleid).toString() : _expMap.get(ROLEID_PARAM_NAME).toString())) 
					.append((_expMap.get(ROLEID_PARAM_NAME) == null)? ""  : "")
					.append(",")
					.append((_expMap.get(ROLENAME_PARAM_NAME) == null)? "'"  : "") 
					.append(StringUtils.escapeForJS((_expMap.get(ROLENAME_PARAM_NAME) == null)? new StringBuffer().append(_rolename).toString() : _expMap.get(ROLENAME_PARAM_NAME).toString())) 
					.append((_expMap.get(ROLENAME_PARAM_NAME) == null)? "'"  : "")
					.append(");")
			.append("\"")
			.toString(),bButton, _btnStr);
	}
	
	/**
		* Get the submit string allowing the submit on javascript event
		*
		* @param text the text to use for the link
		*
		* @return String to create the required form
	*/
	
	public String getSubmit(String text) {
		// This renders a plain anchor instead of an image or button. The link text is appended as
		// given, and the onclick returns the action's result to decide whether the link is
		// followed.
		return new StringBuffer()
		    .append("<a href=''")
		    .append((_tabIdx==32768)? "":"tabindex=" + _tabIdx + " ")
			.append(" oncontextmenu=\"").append((getContextMenu()!=null)?"'"+getContextMenu()+"'":"")
			.append("\"")
			.append(" onclick=\"")
			.append(
				(getConfirm() != null)?new StringBuffer().append("if(!confirm('").append(getConfirm()).append("'))return false;").toString():""
			)
			.append("return ").append(JS_FCT_NAME).append("(document.").append(FORM_NAME).append(",")
					.append((_expMap.get(CATALOGID_PARAM_NAME) == null)? ""  : "") 
					.append(StringUtils.escapeForJS((_expMap.get(CATALOGID_PARAM_NAME) == null)? new StringBuffer().append(_catalogid).toString() : _expMap.get(CATALOGID_PARAM_NAME).toString())) 
					.append((_expMap.get(CATALOGID_PARAM_NAME) == null)? ""  : "")
					.append(",")
					.append((_expMap.get(ROLEID_PARAM_NAME) == null)? ""  : "") 
					.append(StringUtils.escapeForJS((_expMap.get(ROLEID_PARAM_NAME) == null)? new StringBuffer().append(_roleid).toString() : _expMap.get(ROLEID_PARAM_NAME).toString())) 
					.append((_expMap.get(ROLEID_PARAM_NAME) == null)? ""  : "")
					.append(",")
					.append((_expMap.get(ROLENAME_PARAM_NAME) == null)? "'"  : "") 
					.append(StringUtils.escapeForJS((_expMap.get(ROLENAME_PARAM_NAME) == null)? new StringBuffer().append(_rolename).toString() : _expMap.get(ROLENAME_PARAM_NAME).toString())) 
					.append((_expMap.get(ROLENAME_PARAM_NAME) == null)? "'"  : "")
					.append(");")
			.append("\">")
			.append(text)
			.append("</a>")
			.toString();
	}
	
	/**
		* Get a form with the given backlink.
		*
		* @param ctx The AustinContext
		* @param bl The back link.
		*/
	
	public static String getForm(AustinContext ctx, BackLink bl) {
		// The name array sets the hidden fields of the form. It must list the same names, in the
		// same order, as the arguments built in getJsSubmit.
		return WebAction.getForm(ctx,  new String[]{CATALOGID_PARAM_NAME,ROLEID_PARAM_NAME,ROLENAME_PARAM_NAME}, FORM_NAME, DOIT, ACTION, TARGET, bl);
	}
	
	/**
		* Get a form with the given backlink and the given target.
		*
		* @param ctx The AustinContext
		* @param bl The back link.
		* @param target The target.
	*/
	
	public static String getForm(AustinContext ctx, BackLink bl, String target) {
		// The caller's target replaces the TARGET default, which is null.
		return WebAction.getForm(ctx,new String[]{CATALOGID_PARAM_NAME,ROLEID_PARAM_NAME,ROLENAME_PARAM_NAME}, FORM_NAME, DOIT, ACTION, target, bl);
	}
	
	/**
		* Get the javascript to submit this form.
		*
		* @return String The javascript form definition.
		*/
	
	public static String getJSAction(){
		// The JS function produced here takes the form followed by one argument per name, in array
		// order.
		return WebAction.getJSAction(new String[]{CATALOGID_PARAM_NAME,ROLEID_PARAM_NAME,ROLENAME_PARAM_NAME},JS_FCT_NAME);
	}
	
	/**
		* Get the javascript to submit this form.
		*
		* @param setUpBackLink Does the backlink must be set or not.
		* @return String The javascript form definition.
		*/
	
	public static String getJSAction(boolean setUpBackLink){
		return WebAction.getJSAction(new String[]{CATALOGID_PARAM_NAME,ROLEID_PARAM_NAME,ROLENAME_PARAM_NAME},JS_FCT_NAME, setUpBackLink);
	}
	
	/**
		* Get the blank form and associated Javascript setting the given backlink.
		*
		* @param ctx AustinContext
		* @param bl the backlink.
		*/
	
	public static String getFormAndJS(AustinContext ctx, BackLink bl) {
		// This emits the form and its matching JS function together, so the name used in the
		// onclick calls is defined on the page.
		return new StringBuffer()
			.append(getForm(ctx, bl))
			.append(getJSAction(new String[]{CATALOGID_PARAM_NAME,ROLEID_PARAM_NAME,ROLENAME_PARAM_NAME},JS_FCT_NAME))
			.toString();
	}
	
	/**
		* Get the blank form and associated Javascript with a given JS function name and setting the given backlink.
		*
		* @param ctx AustinContext
		* @param bl the backlink.
		* @param jsSubmitFunction JS function to use for that new action.
		*/
	
	public static String getFormAndJS(AustinContext ctx, BackLink bl, String jsSubmitFunction) {
		// The function name passed in is handed on to getJSAction together with JS_FCT_NAME.
		return new StringBuffer()
			.append(getForm(ctx, bl))
			.append(getJSAction(new String[]{CATALOGID_PARAM_NAME,ROLEID_PARAM_NAME,ROLENAME_PARAM_NAME},JS_FCT_NAME, jsSubmitFunction))
			.toString();
	}
	
	/**
		* Get the blank form and associated Javascript setting the given backlink.
		*
		* @param ctx AustinContext
		* @param bl the backlink.
		* @param setUpBackLink Does the backlink must be set or not.
	*/
	
	public static String getFormAndJS(AustinContext ctx, BackLink bl, boolean setUpBackLink) {
		// setUpBackLink is passed on to control whether the generated JS sets the back link.
		return new StringBuffer()
			.append(getForm(ctx, bl))
			.append(getJSAction(new String[]{CATALOGID_PARAM_NAME,ROLEID_PARAM_NAME,ROLENAME_PARAM_NAME},JS_FCT_NAME, setUpBackLink))
			.toString();
	}
}
