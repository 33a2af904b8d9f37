/*
 * Builds the HTML and JavaScript for a "view" action that sends one catalog id, under the field
 * name "ctg_id", to the inheritance rule console page. An instance holds an int id, taken from a
 * constructor argument or parsed from the request. An Exp placed in the inherited _expMap takes
 * precedence over that int when rendering. Every getSubmit variant and getJsSubmit emits a call to
 * the JavaScript function JS_FCT_NAME with the form FORM_NAME and the escaped id, guarded by a
 * confirm prompt when getConfirm returns non-null. The static getForm and getJSAction helpers
 * produce that form and function through WebAction, so a page needs both for the generated onclick
 * calls to resolve.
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

public class ViewInheritanceRulesForCtgIdWA extends WebAction
{
	public static final String FORM_NAME = "viewinheritancerulesforctgid_webaction_form";
	public static final String JS_FCT_NAME = "viewinheritancerulesforctgid_webaction";
	/**
	 * DOIT and ACTION are handed to WebAction.getForm together with the single field name, which
	 * is how the submitted form reaches the inheritance rule console.
	 */
	public static String DOIT = "view";
	public static int ACTION = ResourceList.PAGE_OBJ_INHERITANCE_RULE_CONSOLE;
	private static String ALT = "View Inheritance Rules For Catalog";
	private static String ALT_MSG_ID = "WEBACTION_ALT_INFO_VIEWINHERITANCERULESFORCTGID";
	private static String BUTTON_STRING = "null";
	private static String TARGET = null;

	private static final String CTG_ID_PARAM_NAME = "ctg_id";

	/**
	 * Holds the literal id rendered when no "ctg_id" expression is stored; the request constructor
	 * leaves it at -1, the default passed to checkInt.
	 */
	private int _ctgId;

	public ViewInheritanceRulesForCtgIdWA(AustinContext ctx,
		int ctgId)
	{
		super();
		_ctgId = ctgId;
		_ctx = ctx;
		// The alt text comes from the message bundle via ALT_MSG_ID, not from the ALT constant.
		setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_VIEW_BUTTON));
		setAlt(_ctx.getMessage(ResourceList.getId(ALT_MSG_ID)).toString());
	}
	
	public ViewInheritanceRulesForCtgIdWA(AustinContext ctx,
		HttpServletRequest request)
	{
		super();
		// The parameter name must match the "ctg_id" field written by getForm, or the parsed id
		// falls back to -1.
		_ctgId = StringUtils.checkInt(request.getParameter(CTG_ID_PARAM_NAME), -1);
		_ctx = ctx;
		setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_VIEW_BUTTON));
		setAlt(_ctx.getMessage(ResourceList.getId(ALT_MSG_ID)).toString());
	}
	
	public int getCtgId()
	{
		return _ctgId;
	}
	
	public void setCtgId(int ctgId)
	{
		_ctgId = ctgId;
	}
	
	/**
	 * Once an expression is stored, every render method prints its toString instead of _ctgId, and
	 * a later setCtgId(int) does not remove it.
	 */
	public void setCtgId(Exp ctgId)
	{
		_expMap.put("ctg_id", ctgId);
	}

	public String getJsSubmit()
	{
		// With no confirm text, no expression and _ctgId 42, this yields "return
		// viewinheritancerulesforctgid_webaction(document.viewinheritancerulesforctgid_webaction_form,42);",
		// provided escaping leaves digits unchanged. The conditional appends around the argument
		// add an empty string in both branches.
		return new StringBuffer().append(
			(getConfirm() != null ? (new StringBuffer().append("if(!confirm('").append(getConfirm()).append("'))return false;").toString()) : "")).append(
			"return ").append(JS_FCT_NAME).append("(document.").append(FORM_NAME).append(",").append(
			(_expMap.get("ctg_id") == null ? "" : "")).append(StringUtils.escapeForJS((_expMap.get("ctg_id") == null ? (new StringBuffer().append("").append(_ctgId).toString()) : _expMap.get("ctg_id").toString()))).append(
			(_expMap.get("ctg_id") == null ? "" : "")).append(
			");").toString();
	}

	/**
	 * 32768 marks the tab index as unset, so the tabindex attribute is written only for other
	 * values. The built attribute string goes to UtilBean.getSubmitButtonJS with the inherited
	 * image map, alt text and button string.
	 */
	public String getSubmit(boolean bButton)
	{
		return UtilBean.getSubmitButtonJS(_ctx, _imageMap, _alt, new StringBuffer().append(
			(_tabIdx != 32768 ? (new StringBuffer().append("tabindex=").append(_tabIdx).append(" ").toString()) : "")).append(
			" oncontextmenu=\"").append((getContextMenu() != null ? (new StringBuffer().append("'").append(getContextMenu()).append("'").toString()) : "")).append(
			"\" onclick=\"").append(
			(getConfirm() != null ? (new StringBuffer().append("if(!confirm('").append(getConfirm()).append("'))return false;").toString()) : "")).append(
			"return ").append(JS_FCT_NAME).append("(document.").append(FORM_NAME).append(",").append(
			(_expMap.get("ctg_id") == null ? "" : "")).append(StringUtils.escapeForJS((_expMap.get("ctg_id") == null ? (new StringBuffer().append("").append(_ctgId).toString()) : _expMap.get("ctg_id").toString()))).append(
			(_expMap.get("ctg_id") == null ? "" : "")).append(
			");\"").toString(), bButton, _btnStr);
	}

	/**
	 * Same output as getSubmit(boolean) except that the caller's image map replaces _imageMap.
	 */
	public String getSubmit(MessageBundle.ImageMapLink imgMap, boolean bButton)
	{
		return UtilBean.getSubmitButtonJS(_ctx, imgMap, _alt, new StringBuffer().append(
			(_tabIdx != 32768 ? (new StringBuffer().append("tabindex=").append(_tabIdx).append(" ").toString()) : "")).append(
			" oncontextmenu=\"").append((getContextMenu() != null ? (new StringBuffer().append("'").append(getContextMenu()).append("'").toString()) : "")).append(
			"\" onclick=\"").append(
			(getConfirm() != null ? (new StringBuffer().append("if(!confirm('").append(getConfirm()).append("'))return false;").toString()) : "")).append(
			"return ").append(JS_FCT_NAME).append("(document.").append(FORM_NAME).append(",").append(
			(_expMap.get("ctg_id") == null ? "" : "")).append(StringUtils.escapeForJS((_expMap.get("ctg_id") == null ? (new StringBuffer().append("").append(_ctgId).toString()) : _expMap.get("ctg_id").toString()))).append(
			(_expMap.get("ctg_id") == null ? "" : "")).append(
			");\"").toString(), bButton, _btnStr);
	}

	/**
	 * Wraps the same onclick call in an anchor with an empty href, so the click runs the generated
	 * JavaScript and the given text is written as the link body.
	 */
	public String getSubmit(String text)
	{
		return new StringBuffer().append("<a href=''").append(
			(_tabIdx != 32768 ? (new StringBuffer().append("tabindex=").append(_tabIdx).append(" ").toString()) : "")).append(
			" oncontextmenu=\"").append((getContextMenu() != null ? (new StringBuffer().append("'").append(getContextMenu()).append("'").toString()) : "")).append(
			"\" onclick=\"").append(
			(getConfirm() != null ? (new StringBuffer().append("if(!confirm('").append(getConfirm()).append("'))return false;").toString()) : "")).append(
			"return ").append(JS_FCT_NAME).append("(document.").append(FORM_NAME).append(",").append(
			(_expMap.get("ctg_id") == null ? "" : "")).append(StringUtils.escapeForJS((_expMap.get("ctg_id") == null ? (new StringBuffer().append("").append(_ctgId).toString()) : _expMap.get("ctg_id").toString()))).append(
			(_expMap.get("ctg_id") == null ? "" : "")).append(");\">").append(text).append("</a>").toString();
	}


	/**
	 * Uses TARGET, which is null, where the overload below takes the caller's target.
	 */
	public static String getForm(AustinContext ctx, BackLink bl)
	{
		return WebAction.getForm(ctx, new String[] {"ctg_id" }, FORM_NAME, DOIT, ACTION, TARGET, bl);
	}
	public static String getForm(AustinContext ctx, BackLink bl, String target)
	{
		return WebAction.getForm(ctx, new String[] {"ctg_id" }, FORM_NAME, DOIT, ACTION, target, bl);
	}
	public static String getJSAction()
	{
		return WebAction.getJSAction(new String[] {"ctg_id" }, JS_FCT_NAME);
	}
	public static String getJSAction(boolean setUpBackLink)
	{
		return WebAction.getJSAction(new String[] {"ctg_id" }, JS_FCT_NAME, setUpBackLink);
	}
	/**
	 * Joins the form with the script function so one call supplies everything the onclick code
	 * refers to.
	 */
	public static String getFormAndJS(AustinContext ctx, BackLink bl)
	{
		return new StringBuffer().append(getForm(ctx, bl)).append(getJSAction(new String[] {"ctg_id" }, JS_FCT_NAME)).toString();
	}
	/**
	 * The extra argument is forwarded to WebAction's getJSAction, which decides how it is used.
	 */
	public static String getFormAndJS(AustinContext ctx, BackLink bl, String jsSubmitFunction)
	{
		return new StringBuffer().append(getForm(ctx, bl)).append(getJSAction(new String[] {"ctg_id" }, JS_FCT_NAME, jsSubmitFunction)).toString();
	}
	public static String getFormAndJS(AustinContext ctx, BackLink bl, boolean setUpBackLink)
	{
		return new StringBuffer().append(getForm(ctx, bl)).append(getJSAction(new String[] {"ctg_id" }, JS_FCT_NAME, setUpBackLink)).toString();
	}
}
