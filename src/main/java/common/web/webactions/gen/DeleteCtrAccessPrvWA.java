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
 * Web action that deletes an access entry identified by a ctr_id and role_id pair. It renders the
 * hidden form, the JavaScript submit function and the buttons or links that call that function.
 */
public class DeleteCtrAccessPrvWA extends WebAction
{
	/**
	 * The HTML form name, corresponding to this Web Action.
	 */
	public static final String FORM_NAME = "deletectraccessprv_webaction_form";

	/**
	 * The JavaScript function name, corresponding to this Web Action.
	 */
	public static final String JS_FCT_NAME = "deletectraccessprv_webaction";

	/**
	 * The execute string passed with the form of this Web Action.
	 */
	public static String DOIT = "delete_ctr_access_prv";

	/**
	 * The action constant used during the building up of the form in this Web Action.
	 */
	public static int ACTION = ResourceList.PAGE_OBJ_CTR_ACCESS_CONSOLE;

	/**
	 * String for the alt attribute in the HTML input tag corresponding to
	 * this Web Action
	 */
	private static String ALT = "";

	/**
	 * String for the value attribute in the HTML input tag of type button
	 * corresponding to this Web Action
	 */
	private static String BUTTON_STRING = "null";

	/**
	 * String for the target attribute in the HTML form corresponding to this Web Action
	 */
	private static String TARGET = null;

	/**
	 * These names are used both as form field names and as keys in _expMap. getForm, getJSAction
	 * and the rendered call all take ctr_id first and role_id second, so that order must stay the
	 * same everywhere.
	 */
	private static final String CTR_ID_PARAM_NAME = "ctr_id";
	private static final String ROLE_ID_PARAM_NAME = "role_id";
	private int _ctrId;
	private int _roleId;

	/**
	 * Class constructor.
	 * @param ctx the AustinContext object, used for obtaining the required images.
	 * @param ctrId parameter ctr_id
	 * @param roleId parameter role_id
	 */
	public DeleteCtrAccessPrvWA(AustinContext ctx, int ctrId, int roleId)
	{
		// Plain int values are sent unless an Exp has been registered for the same parameter.
		_ctrId = ctrId;
		_roleId = roleId;
		_ctx = ctx;
		// The icon has to be set before setAlt, because the alt text is read back from it. A null
		// context or null image fails here.
		setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_DELETE_BUTTON));
		setAlt(getIcon().getAlt());
	}

	/**
	 * Class constructor.
	 * @param ctx the AustinContext object, used for obtaining the required images.
	 * @param request a HttpServletRequest object that is used to obtain the values of the parameters
	 * corresponding to this Web Action.
	 */
	public DeleteCtrAccessPrvWA(AustinContext ctx, HttpServletRequest request)
	{
		// -1 is passed as the default for a missing or unparsable request parameter, so callers
		// see -1 rather than an exception.
		_ctrId = StringUtils.checkInt(request.getParameter(CTR_ID_PARAM_NAME), -1);
		_roleId = StringUtils.checkInt(request.getParameter(ROLE_ID_PARAM_NAME), -1);
		_ctx = ctx;
		// Same icon setup as the int constructor, so both ways of building the action render
		// alike.
		setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_DELETE_BUTTON));
		setAlt(getIcon().getAlt());
	}

	/**
	 * Returns the value of the ctr_id parameter.
	 * @return the value of the ctr_id parameter.
	 */
	public int getCtrId()
	{
		return _ctrId;
	}

	/**
	 * Sets the value of the ctr_id parameter.
	 * @param ctrId the requested value for the ctr_id parameter.
	 */
	public void setCtrId(int ctrId)
	{
		// This does not remove an Exp set through setCtrId(Exp). A registered Exp still wins when
		// rendering.
		_ctrId = ctrId;
	}


	/**
	 * Sets the Exp object for the ctr_id parameter. If set, this will override the default constant value.
	 * @param ctrId the Exp object for the ctr_id parameter.
	 */
	public void setCtrId(Exp ctrId)
	{
		// The Exp's toString() is written into the JavaScript call in place of the int, after
		// escapeForJS. The stored int is kept but ignored while this entry exists.
		_expMap.put(CTR_ID_PARAM_NAME, ctrId);
	}


	/**
	 * Returns the value of the role_id parameter.
	 * @return the value of the role_id parameter.
	 */
	public int getRoleId()
	{
		return _roleId;
	}

	/**
	 * Sets the value of the role_id parameter.
	 * @param roleId the requested value for the role_id parameter.
	 */
	public void setRoleId(int roleId)
	{
		// This does not remove an Exp set through setRoleId(Exp), which still takes precedence.
		_roleId = roleId;
	}


	/**
	 * Sets the Exp object for the role_id parameter. If set, this will override the default constant value.
	 * @param roleId the Exp object for the role_id parameter.
	 */
	public void setRoleId(Exp roleId)
	{
		// The Exp's string form replaces _roleId in every rendered call while this entry exists.
		_expMap.put(ROLE_ID_PARAM_NAME, roleId);
	}


	/**
	 * Returns the JavaScript submit function for the form corresponding to this Web Action
	 *
	 * @return the JavaScript submit function
	 */
	public String getJsSubmit()
	{
		// Example with ctr_id 12, role_id 3, no confirm and no Exp: "return
		// deletectraccessprv_webaction(document.deletectraccessprv_webaction_form,12,3);". When a
		// confirm text is set, a confirm guard comes first and stops the submit if the user
		// cancels.
		return new StringBuffer()
										.append(getConfirm() != null ? "if(!confirm('" + getConfirm() + "'))return false;" : "")
										.append("return ").append(JS_FCT_NAME).append("(document.").append(FORM_NAME)
										.append(",").append(_expMap.get(CTR_ID_PARAM_NAME) == null ? "" : "").append(StringUtils.escapeForJS(_expMap.get(CTR_ID_PARAM_NAME) == null ? "" + _ctrId : _expMap.get(CTR_ID_PARAM_NAME).toString())).append(_expMap.get(CTR_ID_PARAM_NAME) == null ? "" : "")
										.append(",").append(_expMap.get(ROLE_ID_PARAM_NAME) == null ? "" : "").append(StringUtils.escapeForJS(_expMap.get(ROLE_ID_PARAM_NAME) == null ? "" + _roleId : _expMap.get(ROLE_ID_PARAM_NAME).toString())).append(_expMap.get(ROLE_ID_PARAM_NAME) == null ? "" : "")
										.append(");").toString();
	}

	/**
	 * Returns a String which represents the corresponding HTML text for a
	 * HTML input tag of type "submit" for the form corresponding to this Web Action
	 *
	 * @param bButton if true the submit will be an image button, otherwise
	 * it is just a standard HTML submit tag
	 * @return a String representation of a HTML text for a HTML input tag
	 */
	public String getSubmit(boolean bButton)
	{
		// A _tabIdx of 32768 means no tabindex attribute is written. The onclick body is the same
		// call that getJsSubmit builds, wrapped in quotes for the HTML attribute.
		return UtilBean.getSubmitButtonJS( _ctx, _imageMap, _alt, new StringBuffer()
										.append(_tabIdx != 32768 ? "tabindex=" + _tabIdx + " " : "")
										.append(" oncontextmenu=\"").append(getContextMenu() != null ? "'" + getContextMenu() + "'" : "").append("\"")
										.append(" onclick=\"").append(getConfirm() != null ? "if(!confirm('" + getConfirm() + "'))return false;" : "")
										.append("return ").append(JS_FCT_NAME).append("(document.").append(FORM_NAME)
										.append(",").append(_expMap.get(CTR_ID_PARAM_NAME) == null ? "" : "").append(StringUtils.escapeForJS(_expMap.get(CTR_ID_PARAM_NAME) == null ? "" + _ctrId : _expMap.get(CTR_ID_PARAM_NAME).toString())).append(_expMap.get(CTR_ID_PARAM_NAME) == null ? "" : "")
										.append(",").append(_expMap.get(ROLE_ID_PARAM_NAME) == null ? "" : "").append(StringUtils.escapeForJS(_expMap.get(ROLE_ID_PARAM_NAME) == null ? "" + _roleId : _expMap.get(ROLE_ID_PARAM_NAME).toString())).append(_expMap.get(ROLE_ID_PARAM_NAME) == null ? "" : "")
										.append(");\"").toString(), bButton, _btnStr);
	}

	/**
	 * Returns a String which represents the corresponding HTML text for a
	 * HTML input tag of type "submit" for the form corresponding to this Web Action
	 *
	 * @param imgMap the image map to be used for the submit
	 * @param bButton if true the submit will be an image button, otherwise
	 * it is just a standard HTML submit tag
	 * @return a String representation of a HTML text for a HTML input tag
	 */
	public String getSubmit(MessageBundle.ImageMapLink imgMap, boolean bButton)
	{
		// Same as getSubmit(boolean), except that the given image map replaces _imageMap.
		return UtilBean.getSubmitButtonJS( _ctx, imgMap, _alt, new StringBuffer()
										.append(_tabIdx != 32768 ? "tabindex=" + _tabIdx + " " : "")
										.append(" oncontextmenu=\"").append(getContextMenu() != null ? "'" + getContextMenu() + "'" : "").append("\"")
										.append(" onclick=\"").append(getConfirm() != null ? "if(!confirm('" + getConfirm() + "'))return false;" : "")
										.append("return ").append(JS_FCT_NAME).append("(document.").append(FORM_NAME)
										.append(",").append(_expMap.get(CTR_ID_PARAM_NAME) == null ? "" : "").append(StringUtils.escapeForJS(_expMap.get(CTR_ID_PARAM_NAME) == null ? "" + _ctrId : _expMap.get(CTR_ID_PARAM_NAME).toString())).append(_expMap.get(CTR_ID_PARAM_NAME) == null ? "" : "")
										.append(",").append(_expMap.get(ROLE_ID_PARAM_NAME) == null ? "" : "").append(StringUtils.escapeForJS(_expMap.get(ROLE_ID_PARAM_NAME) == null ? "" + _roleId : _expMap.get(ROLE_ID_PARAM_NAME).toString())).append(_expMap.get(ROLE_ID_PARAM_NAME) == null ? "" : "")
										.append(");\"").toString(), bButton, _btnStr );
	}

	/**
	 * Returns a String which represents the corresponding HTML text for a an HTML link
	 *
	 * @param text The text to be used for the link
	 * @return a String which represents the corresponding HTML text for a an HTML link
	 */
	public String getSubmit(String text)
	{
		// Builds an anchor whose onclick returns the result of the submit function. The text is
		// appended unchanged.
		return new StringBuffer()
										.append("<a href=''").append(_tabIdx != 32768 ? "tabindex=" + _tabIdx + " " : "")
										.append(" oncontextmenu=\"").append(getContextMenu() != null ? "'" + getContextMenu() + "'" : "").append("\"")
										.append(" onclick=\"").append(getConfirm() != null ? "if(!confirm('" + getConfirm() + "'))return false;" : "")
										.append("return ").append(JS_FCT_NAME).append("(document.").append(FORM_NAME)
										.append(",").append(_expMap.get(CTR_ID_PARAM_NAME) == null ? "" : "").append(StringUtils.escapeForJS(_expMap.get(CTR_ID_PARAM_NAME) == null ? "" + _ctrId : _expMap.get(CTR_ID_PARAM_NAME).toString())).append(_expMap.get(CTR_ID_PARAM_NAME) == null ? "" : "")
										.append(",").append(_expMap.get(ROLE_ID_PARAM_NAME) == null ? "" : "").append(StringUtils.escapeForJS(_expMap.get(ROLE_ID_PARAM_NAME) == null ? "" + _roleId : _expMap.get(ROLE_ID_PARAM_NAME).toString())).append(_expMap.get(ROLE_ID_PARAM_NAME) == null ? "" : "")
										.append(");\">").append(text).append("</a>")
										.toString();
	}


	/**
	 * Returns a String which represents the HTML text for a form corresponding to this Web Action.
	 *
	 * @param ctx the AustinContext object
	 * @param bl the common.selectBeans.BackLink object
	 * @return the HTML text of the form
	 */
	public static String getForm(AustinContext ctx, BackLink bl)
	{
		// TARGET is null here, so the form gets no explicit target. The array order matches the
		// argument order of the rendered call.
		return WebAction.getForm(ctx, new String[] {CTR_ID_PARAM_NAME, ROLE_ID_PARAM_NAME}, FORM_NAME, DOIT, ACTION, TARGET, bl);
	}


	/**
	 * Returns a String which represents the HTML text for a form corresponding to this Web Action.
	 *
	 * @param ctx the AustinContext object
	 * @param bl the common.selectBeans.BackLink object
	 * @param target the target attribute in the HTML form tag
	 * @return the HTML text of the form
	 */
	public static String getForm(AustinContext ctx, BackLink bl, String target)
	{
		// Same form, with the caller's target attribute.
		return WebAction.getForm(ctx, new String[] {CTR_ID_PARAM_NAME, ROLE_ID_PARAM_NAME}, FORM_NAME, DOIT, ACTION, target, bl);
	}

	/**
	 * Emits the JavaScript submit function that fills the two fields in parameter order.
	 */
	public static String getJSAction()
	{
		return WebAction.getJSAction(new String[] {CTR_ID_PARAM_NAME, ROLE_ID_PARAM_NAME}, JS_FCT_NAME);
	}

	public static String getJSAction(boolean setUpBackLink)
	{
		return WebAction.getJSAction(new String[] {CTR_ID_PARAM_NAME, ROLE_ID_PARAM_NAME}, JS_FCT_NAME, setUpBackLink);
	}

	public static String getFormAndJS(AustinContext ctx, BackLink bl)
	{
		// The form is written before the script, so the function can be emitted together with the
		// form it refers to.
		return new StringBuffer()
						.append(DeleteCtrAccessPrvWA.getForm(ctx, bl))
						.append(DeleteCtrAccessPrvWA.getJSAction(new String[] {CTR_ID_PARAM_NAME, ROLE_ID_PARAM_NAME}, JS_FCT_NAME))
						.toString();
	}

	/**
	 * Same as above, but passes a custom submit function to the script generator.
	 */
	public static String getFormAndJS(AustinContext ctx, BackLink bl, String jsSubmitFunction)
	{
		return new StringBuffer()
						.append(DeleteCtrAccessPrvWA.getForm(ctx, bl))
						.append(DeleteCtrAccessPrvWA.getJSAction(new String[] {CTR_ID_PARAM_NAME, ROLE_ID_PARAM_NAME}, JS_FCT_NAME, jsSubmitFunction))
						.toString();
	}

	/**
	 * Same pairing of form and script, with back link setup controlled by setUpBackLink.
	 */
	public static String getFormAndJS(AustinContext ctx, BackLink bl, boolean setUpBackLink)
	{
		return new StringBuffer()
						.append(DeleteCtrAccessPrvWA.getForm(ctx, bl))
						.append(DeleteCtrAccessPrvWA.getJSAction(new String[] {CTR_ID_PARAM_NAME, ROLE_ID_PARAM_NAME}, JS_FCT_NAME, setUpBackLink))
						.toString();
	}

}
