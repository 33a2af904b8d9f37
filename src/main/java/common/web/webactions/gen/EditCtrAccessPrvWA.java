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

public class EditCtrAccessPrvWA extends WebAction {
	
	/*
	 	CONSTANTS
	*/
	
	/** 
	 * The FORM_NAME constant defines the name for the java script form used for this action
	*/
	public static final String FORM_NAME = "editctraccessprv_webaction_form";
	
	/** 
	 * The JS_FCT_NAME constant defines the name for the java script function used for this action
	*/
	public static final String JS_FCT_NAME = "editctraccessprv_webaction";
	
	/** 
	 * The DOIT constant defines the value of the static do field for this action
	*/
	public static String DOIT = "edit_access";
	
	/** 
	 * The ACTION constant defines the value of the static action field for this action
	*/
	public static int ACTION = ResourceList.PAGE_OBJ_CTR_ACCESS_PRV;
	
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
	
	
	private static final String CATEGORY_TREE_ID_PARAM_NAME = "category_tree_id";
	
	private static final String ROLEID_PARAM_NAME = "roleid";
	
	private static final String ROLENAME_PARAM_NAME = "rolename";
	
	/*
		 member declaration
	*/
	
	
	private int _categoryTreeId;
	
	
	private int _roleid;
	
	
	private String _rolename;
	
	
	/**
		* Constructor of the object defining all the attributes
		*
		* @param ctx The Austin context.
		* @param categoryTreeId The categoryTreeId value.
		* @param roleid The roleid value.
		* @param rolename The rolename value.
	*/
	
	public EditCtrAccessPrvWA(AustinContext ctx, int categoryTreeId, int roleid, String rolename){
		
		
		// Arguments go to the JS function in this order: categoryTreeId, roleid, rolename. The
		// order must match the name arrays given to getForm and getJSAction.
		_categoryTreeId = categoryTreeId;

		
		_roleid = roleid;

		
		_rolename = rolename;

		
		// The context must be assigned before the icon lookup, because setIcon reads the image
		// through _ctx.
		_ctx = ctx;
		setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON));
		// This runs after setIcon because the alt text is taken from the icon just set.
		setAlt(getIcon().getAlt());
	}
	
	
	/**
		* Constructor of the object getting all the required values from the request.
		*
		* @param ctx The Austin context.
		* @param request The request to read the values set in the previous call.
	*/
	
	public EditCtrAccessPrvWA(AustinContext ctx, HttpServletRequest request){
		
		
		// A missing or non-integer category_tree_id parameter becomes -1 through
		// StringUtils.checkInt.
		_categoryTreeId = StringUtils.checkInt(request.getParameter(CATEGORY_TREE_ID_PARAM_NAME),-1);

		
		// A missing or non-numeric roleid likewise falls back to -1.
		_roleid = StringUtils.checkInt(request.getParameter(ROLEID_PARAM_NAME),-1);

		
		// A missing rolename becomes the empty string, so _rolename is not null when built from a
		// request.
		_rolename = StringUtils.checkString(request.getParameter(ROLENAME_PARAM_NAME),"");

		
		_ctx = ctx;
		setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON));
		setAlt(getIcon().getAlt());
	}
	
	/**
		* Get the categoryTreeId for this WebAction
	*/
	
	public int getCategoryTreeId() {
		// This returns the plain int even after setCategoryTreeId(Exp). The Exp is kept only in
		// _expMap.
		return _categoryTreeId;
	}
	/**
		* Set the categoryTreeId for this WebAction
	*/
	
	public void setCategoryTreeId(int categoryTreeId) {
		// This changes only the literal value. A registered Exp for category_tree_id still takes
		// precedence in the generated JS.
		this._categoryTreeId=categoryTreeId;
	}
	/**
		* Set the categoryTreeId for this WebAction with a given Exp object
	*/
	
	public void setCategoryTreeId(Exp categoryTreeId) {
		// Registering an Exp overrides _categoryTreeId in every generated call, and its toString()
		// text is emitted as-is as a JS expression.
		_expMap.put(CATEGORY_TREE_ID_PARAM_NAME, categoryTreeId);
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
		// An Exp registered here replaces _roleid in the generated call.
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
		// With an Exp, the rolename argument is emitted without quotes, so the Exp text is
		// evaluated as JS.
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
			// Declining the confirm dialog returns false, so the action is not submitted.
			results.append("if(!confirm('").append(getConfirm()).append("'))return false;");
		}
		
		results.append("return ");
		results.append(JS_FCT_NAME);
		results.append("(document.");
		results.append(FORM_NAME);
		
		
		results.append(",");
		// Numeric arguments are emitted without quotes, whether they come from the int field or
		// from an Exp.
		results.append((_expMap.get(CATEGORY_TREE_ID_PARAM_NAME) == null)? "" :"");
		// For example, tree 3, role 7 and rolename Admin produce: return
		// editctraccessprv_webaction(document.editctraccessprv_webaction_form,3,7,'Admin');
		results.append(StringUtils.escapeForJS((_expMap.get(CATEGORY_TREE_ID_PARAM_NAME) == null)? new StringBuffer().append(_categoryTreeId).toString() : _expMap.get(CATEGORY_TREE_ID_PARAM_NAME).toString()));
		results.append((_expMap.get(CATEGORY_TREE_ID_PARAM_NAME) == null)? "" :"");
		
		results.append(",");
		results.append((_expMap.get(ROLEID_PARAM_NAME) == null)? "" :"");
		results.append(StringUtils.escapeForJS((_expMap.get(ROLEID_PARAM_NAME) == null)? new StringBuffer().append(_roleid).toString() : _expMap.get(ROLEID_PARAM_NAME).toString()));
		results.append((_expMap.get(ROLEID_PARAM_NAME) == null)? "" :"");
		
		results.append(",");
		// Only the field value of rolename is wrapped in single quotes. An Exp is left bare.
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
					.append((_expMap.get(CATEGORY_TREE_ID_PARAM_NAME) == null)? ""  : "") 
					.append(StringUtils.escapeForJS((_expMap.get(CATEGORY_TREE_ID_PARAM_NAME) == null)? new StringBuffer().append(_categoryTreeId).toString() : _expMap.get(CATEGORY_TREE_ID_PARAM_NAME).toString())) 
					.append((_expMap.get(CATEGORY_TREE_ID_PARAM_NAME) == null)? ""  : "")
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
		// This is identical to getSubmit(boolean), except that the caller's image map is used
		// instead of _imageMap.
		return UtilBean.getSubmitButtonJS(_ctx, imgMap, _alt, new StringBuffer()
		    .append((_tabIdx==32768)? "":"tabindex=" + _tabIdx + " ")
			.append(" oncontextmenu=\"").append((getContextMenu()!=null)?"'"+getContextMenu()+"'":"")
			.append("\"")
			.append(" onclick=\"")
			.append(
				(getConfirm() != null)?new StringBuffer().append("if(!confirm('").append(getConfirm()).append("'))return false;").toString():""
			)
			.append("return ").append(JS_FCT_NAME).append("(document.").append(FORM_NAME).append(",")
					.append((_expMap.get(CATEGORY_TREE_ID_PARAM_NAME) == null)? ""  : "") 
					.append(StringUtils.escapeForJS((_expMap.get(CATEGORY_TREE_ID_PARAM_NAME) == null)? new StringBuffer().append(_categoryTreeId).toString() : _expMap.get(CATEGORY_TREE_ID_PARAM_NAME).toString())) 
					.append((_expMap.get(CATEGORY_TREE_ID_PARAM_NAME) == null)? ""  : "")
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
		// This renders a plain anchor. The onclick return value decides whether the link is
		// followed, and the text is appended as given.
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
					.append((_expMap.get(CATEGORY_TREE_ID_PARAM_NAME) == null)? ""  : "") 
					.append(StringUtils.escapeForJS((_expMap.get(CATEGORY_TREE_ID_PARAM_NAME) == null)? new StringBuffer().append(_categoryTreeId).toString() : _expMap.get(CATEGORY_TREE_ID_PARAM_NAME).toString())) 
					.append((_expMap.get(CATEGORY_TREE_ID_PARAM_NAME) == null)? ""  : "")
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
		// same order, as the arguments in getJsSubmit.
		return WebAction.getForm(ctx,  new String[]{CATEGORY_TREE_ID_PARAM_NAME,ROLEID_PARAM_NAME,ROLENAME_PARAM_NAME}, FORM_NAME, DOIT, ACTION, TARGET, bl);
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
		return WebAction.getForm(ctx,new String[]{CATEGORY_TREE_ID_PARAM_NAME,ROLEID_PARAM_NAME,ROLENAME_PARAM_NAME}, FORM_NAME, DOIT, ACTION, target, bl);
	}
	
	/**
		* Get the javascript to submit this form.
		*
		* @return String The javascript form definition.
		*/
	
	public static String getJSAction(){
		// The generated JS function takes the form followed by one argument per name, in array
		// order.
		return WebAction.getJSAction(new String[]{CATEGORY_TREE_ID_PARAM_NAME,ROLEID_PARAM_NAME,ROLENAME_PARAM_NAME},JS_FCT_NAME);
	}
	
	/**
		* Get the javascript to submit this form.
		*
		* @param setUpBackLink Does the backlink must be set or not.
		* @return String The javascript form definition.
		*/
	
	public static String getJSAction(boolean setUpBackLink){
		return WebAction.getJSAction(new String[]{CATEGORY_TREE_ID_PARAM_NAME,ROLEID_PARAM_NAME,ROLENAME_PARAM_NAME},JS_FCT_NAME, setUpBackLink);
	}
	
	/**
		* Get the blank form and associated Javascript setting the given backlink.
		*
		* @param ctx AustinContext
		* @param bl the backlink.
		*/
	
	public static String getFormAndJS(AustinContext ctx, BackLink bl) {
		// The form and its JS function are emitted together, so the function called from the
		// onclick handlers exists on the page.
		return new StringBuffer()
			.append(getForm(ctx, bl))
			.append(getJSAction(new String[]{CATEGORY_TREE_ID_PARAM_NAME,ROLEID_PARAM_NAME,ROLENAME_PARAM_NAME},JS_FCT_NAME))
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
			.append(getJSAction(new String[]{CATEGORY_TREE_ID_PARAM_NAME,ROLEID_PARAM_NAME,ROLENAME_PARAM_NAME},JS_FCT_NAME, jsSubmitFunction))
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
			.append(getJSAction(new String[]{CATEGORY_TREE_ID_PARAM_NAME,ROLEID_PARAM_NAME,ROLENAME_PARAM_NAME},JS_FCT_NAME, setUpBackLink))
			.toString();
	}
}
