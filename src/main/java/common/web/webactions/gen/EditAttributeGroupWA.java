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
 * Web action that opens the edit page for one attribute group, identified by attr_group_id. It
 * renders the hidden form, the JavaScript submit function and the buttons or links that call that
 * function.
 */
public class EditAttributeGroupWA extends WebAction
{
	/**
	 * The HTML form name, corresponding to this Web Action.
	 */
	public static final String FORM_NAME = "editattributegroup_webaction_form";

	/**
	 * The JavaScript function name, corresponding to this Web Action.
	 */
	public static final String JS_FCT_NAME = "editattributegroup_webaction";

	/**
	 * The execute string passed with the form of this Web Action.
	 */
	public static String DOIT = "edit";

	/**
	 * The action constant used during the building up of the form in this Web Action.
	 */
	public static int ACTION = ResourceList.PAGE_OBJ_EDIT_ATTRIBUTE_GROUP;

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
	 * Used as the form field name and as the _expMap key. It is the only argument of the rendered
	 * call.
	 */
	private static final String ATTR_GROUP_ID_PARAM_NAME = "attr_group_id";
	private int _attrGroupId;

	/**
	 * Class constructor.
	 * @param ctx the AustinContext object, used for obtaining the required images.
	 * @param attrGroupId parameter attr_group_id
	 */
	public EditAttributeGroupWA(AustinContext ctx, int attrGroupId)
	{
		// Sent as is unless an Exp has been registered for attr_group_id.
		_attrGroupId = attrGroupId;
		_ctx = ctx;
		// The icon has to be set before setAlt, because the alt text comes from it. A null context
		// or null image fails here.
		setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON));
		setAlt(getIcon().getAlt());
	}

	/**
	 * Class constructor.
	 * @param ctx the AustinContext object, used for obtaining the required images.
	 * @param request a HttpServletRequest object that is used to obtain the values of the parameters
	 * corresponding to this Web Action.
	 */
	public EditAttributeGroupWA(AustinContext ctx, HttpServletRequest request)
	{
		// -1 is passed as the default for a missing or unparsable attr_group_id.
		_attrGroupId = StringUtils.checkInt(request.getParameter(ATTR_GROUP_ID_PARAM_NAME), -1);
		_ctx = ctx;
		setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON));
		setAlt(getIcon().getAlt());
	}

	/**
	 * Returns the value of the attr_group_id parameter.
	 * @return the value of the attr_group_id parameter.
	 */
	public int getAttrGroupId()
	{
		return _attrGroupId;
	}

	/**
	 * Sets the value of the attr_group_id parameter.
	 * @param attrGroupId the requested value for the attr_group_id parameter.
	 */
	public void setAttrGroupId(int attrGroupId)
	{
		// This leaves any Exp registered through setAttrGroupId(Exp) in place, and that Exp still
		// wins.
		_attrGroupId = attrGroupId;
	}


	/**
	 * Sets the Exp object for the attr_group_id parameter. If set, this will override the default constant value.
	 * @param attrGroupId the Exp object for the attr_group_id parameter.
	 */
	public void setAttrGroupId(Exp attrGroupId)
	{
		// The Exp's toString(), escaped with escapeForJS, is rendered instead of _attrGroupId
		// while this entry exists.
		_expMap.put(ATTR_GROUP_ID_PARAM_NAME, attrGroupId);
	}


	/**
	 * Returns the JavaScript submit function for the form corresponding to this Web Action
	 *
	 * @return the JavaScript submit function
	 */
	public String getJsSubmit()
	{
		// Example with id 7, no confirm and no Exp: "return
		// editattributegroup_webaction(document.editattributegroup_webaction_form,7);". A confirm
		// text adds a guard that cancels the submit.
		return new StringBuffer()
										.append(getConfirm() != null ? "if(!confirm('" + getConfirm() + "'))return false;" : "")
										.append("return ").append(JS_FCT_NAME).append("(document.").append(FORM_NAME)
										.append(",").append(_expMap.get(ATTR_GROUP_ID_PARAM_NAME) == null ? "" : "").append(StringUtils.escapeForJS(_expMap.get(ATTR_GROUP_ID_PARAM_NAME) == null ? "" + _attrGroupId : _expMap.get(ATTR_GROUP_ID_PARAM_NAME).toString())).append(_expMap.get(ATTR_GROUP_ID_PARAM_NAME) == null ? "" : "")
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
		// A _tabIdx of 32768 means no tabindex attribute is written. The onclick is the
		// getJsSubmit call inside an HTML attribute.
		return UtilBean.getSubmitButtonJS( _ctx, _imageMap, _alt, new StringBuffer()
										.append(_tabIdx != 32768 ? "tabindex=" + _tabIdx + " " : "")
										.append(" oncontextmenu=\"").append(getContextMenu() != null ? "'" + getContextMenu() + "'" : "").append("\"")
										.append(" onclick=\"").append(getConfirm() != null ? "if(!confirm('" + getConfirm() + "'))return false;" : "")
										.append("return ").append(JS_FCT_NAME).append("(document.").append(FORM_NAME)
										.append(",").append(_expMap.get(ATTR_GROUP_ID_PARAM_NAME) == null ? "" : "").append(StringUtils.escapeForJS(_expMap.get(ATTR_GROUP_ID_PARAM_NAME) == null ? "" + _attrGroupId : _expMap.get(ATTR_GROUP_ID_PARAM_NAME).toString())).append(_expMap.get(ATTR_GROUP_ID_PARAM_NAME) == null ? "" : "")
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
		// Same as getSubmit(boolean), but with the caller's image map instead of _imageMap.
		return UtilBean.getSubmitButtonJS( _ctx, imgMap, _alt, new StringBuffer()
										.append(_tabIdx != 32768 ? "tabindex=" + _tabIdx + " " : "")
										.append(" oncontextmenu=\"").append(getContextMenu() != null ? "'" + getContextMenu() + "'" : "").append("\"")
										.append(" onclick=\"").append(getConfirm() != null ? "if(!confirm('" + getConfirm() + "'))return false;" : "")
										.append("return ").append(JS_FCT_NAME).append("(document.").append(FORM_NAME)
										.append(",").append(_expMap.get(ATTR_GROUP_ID_PARAM_NAME) == null ? "" : "").append(StringUtils.escapeForJS(_expMap.get(ATTR_GROUP_ID_PARAM_NAME) == null ? "" + _attrGroupId : _expMap.get(ATTR_GROUP_ID_PARAM_NAME).toString())).append(_expMap.get(ATTR_GROUP_ID_PARAM_NAME) == null ? "" : "")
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
		// An anchor whose onclick runs the submit function. The text is inserted unchanged.
		return new StringBuffer()
										.append("<a href=''").append(_tabIdx != 32768 ? "tabindex=" + _tabIdx + " " : "")
										.append(" oncontextmenu=\"").append(getContextMenu() != null ? "'" + getContextMenu() + "'" : "").append("\"")
										.append(" onclick=\"").append(getConfirm() != null ? "if(!confirm('" + getConfirm() + "'))return false;" : "")
										.append("return ").append(JS_FCT_NAME).append("(document.").append(FORM_NAME)
										.append(",").append(_expMap.get(ATTR_GROUP_ID_PARAM_NAME) == null ? "" : "").append(StringUtils.escapeForJS(_expMap.get(ATTR_GROUP_ID_PARAM_NAME) == null ? "" + _attrGroupId : _expMap.get(ATTR_GROUP_ID_PARAM_NAME).toString())).append(_expMap.get(ATTR_GROUP_ID_PARAM_NAME) == null ? "" : "")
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
		// With TARGET null, no explicit target is set. The form carries the single field
		// attr_group_id.
		return WebAction.getForm(ctx, new String[] {ATTR_GROUP_ID_PARAM_NAME}, FORM_NAME, DOIT, ACTION, TARGET, bl);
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
		// Same form with the caller's target attribute.
		return WebAction.getForm(ctx, new String[] {ATTR_GROUP_ID_PARAM_NAME}, FORM_NAME, DOIT, ACTION, target, bl);
	}

	/**
	 * Emits the submit function that fills attr_group_id.
	 */
	public static String getJSAction()
	{
		return WebAction.getJSAction(new String[] {ATTR_GROUP_ID_PARAM_NAME}, JS_FCT_NAME);
	}

	public static String getJSAction(boolean setUpBackLink)
	{
		return WebAction.getJSAction(new String[] {ATTR_GROUP_ID_PARAM_NAME}, JS_FCT_NAME, setUpBackLink);
	}

	public static String getFormAndJS(AustinContext ctx, BackLink bl)
	{
		// Form first, then script, so that both are emitted together.
		return new StringBuffer()
						.append(EditAttributeGroupWA.getForm(ctx, bl))
						.append(EditAttributeGroupWA.getJSAction(new String[] {ATTR_GROUP_ID_PARAM_NAME}, JS_FCT_NAME))
						.toString();
	}

	/**
	 * Passes a custom submit function to the script generator.
	 */
	public static String getFormAndJS(AustinContext ctx, BackLink bl, String jsSubmitFunction)
	{
		return new StringBuffer()
						.append(EditAttributeGroupWA.getForm(ctx, bl))
						.append(EditAttributeGroupWA.getJSAction(new String[] {ATTR_GROUP_ID_PARAM_NAME}, JS_FCT_NAME, jsSubmitFunction))
						.toString();
	}

	/**
	 * Form and script, with back link setup controlled by setUpBackLink.
	 */
	public static String getFormAndJS(AustinContext ctx, BackLink bl, boolean setUpBackLink)
	{
		return new StringBuffer()
						.append(EditAttributeGroupWA.getForm(ctx, bl))
						.append(EditAttributeGroupWA.getJSAction(new String[] {ATTR_GROUP_ID_PARAM_NAME}, JS_FCT_NAME, setUpBackLink))
						.toString();
	}

}
