/*
 * Builds the HTML and JavaScript for a "view" action that sends one hierarchy id, under the field
 * name "ctr_id", to the inheritance rule console page. Each instance keeps an int id from its
 * constructor or from the request. An Exp stored in the inherited _expMap overrides that int when
 * output is built. The getJsSubmit and getSubmit methods produce a call to JS_FCT_NAME on the form
 * FORM_NAME carrying the escaped id, preceded by a confirm check whenever getConfirm is non-null.
 * The static form and script helpers delegate to WebAction and must both be on the page for those
 * calls to find their form and function.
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

public class ViewInheritanceRulesForCtrIdWA extends WebAction
{
	public static final String FORM_NAME = "viewinheritancerulesforctrid_webaction_form";
	public static final String JS_FCT_NAME = "viewinheritancerulesforctrid_webaction";
	/**
	 * DOIT and ACTION reach WebAction.getForm with the "ctr_id" field, tying the submit to the
	 * inheritance rule console.
	 */
	public static String DOIT = "view";
	public static int ACTION = ResourceList.PAGE_OBJ_INHERITANCE_RULE_CONSOLE;
	private static String ALT = "View Inheritance Rules For Hierarchy";
	private static String ALT_MSG_ID = "WEBACTION_ALT_INFO_VIEWINHERITANCERULESFORCTRID";
	private static String BUTTON_STRING = "null";
	private static String TARGET = null;

	private static final String CTR_ID_PARAM_NAME = "ctr_id";

	/**
	 * Rendered only while no "ctr_id" expression is stored; -1 is the default given to checkInt
	 * when the request is parsed.
	 */
	private int _ctrId;

	public ViewInheritanceRulesForCtrIdWA(AustinContext ctx,
		int ctrId)
	{
		super();
		_ctrId = ctrId;
		_ctx = ctx;
		// Alt text is looked up from ALT_MSG_ID through the context's messages; the ALT string is
		// not read here.
		setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_VIEW_BUTTON));
		setAlt(_ctx.getMessage(ResourceList.getId(ALT_MSG_ID)).toString());
	}
	
	public ViewInheritanceRulesForCtrIdWA(AustinContext ctx,
		HttpServletRequest request)
	{
		super();
		// Reads the same "ctr_id" name that getForm declares, so renaming one side alone makes the
		// id fall back to -1.
		_ctrId = StringUtils.checkInt(request.getParameter(CTR_ID_PARAM_NAME), -1);
		_ctx = ctx;
		setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_VIEW_BUTTON));
		setAlt(_ctx.getMessage(ResourceList.getId(ALT_MSG_ID)).toString());
	}
	
	public int getCtrId()
	{
		return _ctrId;
	}
	
	public void setCtrId(int ctrId)
	{
		_ctrId = ctrId;
	}
	
	/**
	 * Stores the expression under "ctr_id"; from then on output uses its toString, and
	 * setCtrId(int) leaves the stored expression in place.
	 */
	public void setCtrId(Exp ctrId)
	{
		_expMap.put("ctr_id", ctrId);
	}

	public String getJsSubmit()
	{
		// For _ctrId 7 with no confirm text or expression, the result is "return
		// viewinheritancerulesforctrid_webaction(document.viewinheritancerulesforctrid_webaction_form,7);",
		// assuming escaping keeps digits as they are. Both conditional appends around the argument
		// contribute an empty string either way.
		return new StringBuffer().append(
			(getConfirm() != null ? (new StringBuffer().append("if(!confirm('").append(getConfirm()).append("'))return false;").toString()) : "")).append(
			"return ").append(JS_FCT_NAME).append("(document.").append(FORM_NAME).append(",").append(
			(_expMap.get("ctr_id") == null ? "" : "")).append(StringUtils.escapeForJS((_expMap.get("ctr_id") == null ? (new StringBuffer().append("").append(_ctrId).toString()) : _expMap.get("ctr_id").toString()))).append(
			(_expMap.get("ctr_id") == null ? "" : "")).append(
			");").toString();
	}

	/**
	 * A _tabIdx of 32768 means no tab index, so the attribute is omitted. The onclick and context
	 * menu attributes are passed to UtilBean.getSubmitButtonJS along with _imageMap, _alt, bButton
	 * and _btnStr.
	 */
	public String getSubmit(boolean bButton)
	{
		return UtilBean.getSubmitButtonJS(_ctx, _imageMap, _alt, new StringBuffer().append(
			(_tabIdx != 32768 ? (new StringBuffer().append("tabindex=").append(_tabIdx).append(" ").toString()) : "")).append(
			" oncontextmenu=\"").append((getContextMenu() != null ? (new StringBuffer().append("'").append(getContextMenu()).append("'").toString()) : "")).append(
			"\" onclick=\"").append(
			(getConfirm() != null ? (new StringBuffer().append("if(!confirm('").append(getConfirm()).append("'))return false;").toString()) : "")).append(
			"return ").append(JS_FCT_NAME).append("(document.").append(FORM_NAME).append(",").append(
			(_expMap.get("ctr_id") == null ? "" : "")).append(StringUtils.escapeForJS((_expMap.get("ctr_id") == null ? (new StringBuffer().append("").append(_ctrId).toString()) : _expMap.get("ctr_id").toString()))).append(
			(_expMap.get("ctr_id") == null ? "" : "")).append(
			");\"").toString(), bButton, _btnStr);
	}

	/**
	 * Differs from getSubmit(boolean) only in using the caller's image map.
	 */
	public String getSubmit(MessageBundle.ImageMapLink imgMap, boolean bButton)
	{
		return UtilBean.getSubmitButtonJS(_ctx, imgMap, _alt, new StringBuffer().append(
			(_tabIdx != 32768 ? (new StringBuffer().append("tabindex=").append(_tabIdx).append(" ").toString()) : "")).append(
			" oncontextmenu=\"").append((getContextMenu() != null ? (new StringBuffer().append("'").append(getContextMenu()).append("'").toString()) : "")).append(
			"\" onclick=\"").append(
			(getConfirm() != null ? (new StringBuffer().append("if(!confirm('").append(getConfirm()).append("'))return false;").toString()) : "")).append(
			"return ").append(JS_FCT_NAME).append("(document.").append(FORM_NAME).append(",").append(
			(_expMap.get("ctr_id") == null ? "" : "")).append(StringUtils.escapeForJS((_expMap.get("ctr_id") == null ? (new StringBuffer().append("").append(_ctrId).toString()) : _expMap.get("ctr_id").toString()))).append(
			(_expMap.get("ctr_id") == null ? "" : "")).append(
			");\"").toString(), bButton, _btnStr);
	}

	/**
	 * Produces an anchor with an empty href whose onclick runs the generated call; the text
	 * argument becomes the link body as given.
	 */
	public String getSubmit(String text)
	{
		return new StringBuffer().append("<a href=''").append(
			(_tabIdx != 32768 ? (new StringBuffer().append("tabindex=").append(_tabIdx).append(" ").toString()) : "")).append(
			" oncontextmenu=\"").append((getContextMenu() != null ? (new StringBuffer().append("'").append(getContextMenu()).append("'").toString()) : "")).append(
			"\" onclick=\"").append(
			(getConfirm() != null ? (new StringBuffer().append("if(!confirm('").append(getConfirm()).append("'))return false;").toString()) : "")).append(
			"return ").append(JS_FCT_NAME).append("(document.").append(FORM_NAME).append(",").append(
			(_expMap.get("ctr_id") == null ? "" : "")).append(StringUtils.escapeForJS((_expMap.get("ctr_id") == null ? (new StringBuffer().append("").append(_ctrId).toString()) : _expMap.get("ctr_id").toString()))).append(
			(_expMap.get("ctr_id") == null ? "" : "")).append(");\">").append(text).append("</a>").toString();
	}


	/**
	 * Passes the null TARGET; the next overload substitutes the caller's target.
	 */
	public static String getForm(AustinContext ctx, BackLink bl)
	{
		return WebAction.getForm(ctx, new String[] {"ctr_id" }, FORM_NAME, DOIT, ACTION, TARGET, bl);
	}
	public static String getForm(AustinContext ctx, BackLink bl, String target)
	{
		return WebAction.getForm(ctx, new String[] {"ctr_id" }, FORM_NAME, DOIT, ACTION, target, bl);
	}
	public static String getJSAction()
	{
		return WebAction.getJSAction(new String[] {"ctr_id" }, JS_FCT_NAME);
	}
	public static String getJSAction(boolean setUpBackLink)
	{
		return WebAction.getJSAction(new String[] {"ctr_id" }, JS_FCT_NAME, setUpBackLink);
	}
	/**
	 * Puts the form and its script function together, which together satisfy the onclick
	 * references.
	 */
	public static String getFormAndJS(AustinContext ctx, BackLink bl)
	{
		return new StringBuffer().append(getForm(ctx, bl)).append(getJSAction(new String[] {"ctr_id" }, JS_FCT_NAME)).toString();
	}
	/**
	 * The submit function name is passed on to WebAction's getJSAction.
	 */
	public static String getFormAndJS(AustinContext ctx, BackLink bl, String jsSubmitFunction)
	{
		return new StringBuffer().append(getForm(ctx, bl)).append(getJSAction(new String[] {"ctr_id" }, JS_FCT_NAME, jsSubmitFunction)).toString();
	}
	public static String getFormAndJS(AustinContext ctx, BackLink bl, boolean setUpBackLink)
	{
		return new StringBuffer().append(getForm(ctx, bl)).append(getJSAction(new String[] {"ctr_id" }, JS_FCT_NAME, setUpBackLink)).toString();
	}
}
