package common.web.webactions.gen;

import common.context.AustinContext;
import common.jspTools.UtilBean;
import common.locale.MessageBundle;
import common.locale.ResourceList;
import common.selectBeans.BackLink;
import common.web.webactions.WebAction;

import javax.servlet.http.HttpServletRequest;

/**
 * This is a generated WebAction. Do not edit by hand!
 */
public class NewWorkflowWA
	extends WebAction
{

	public NewWorkflowWA(AustinContext context)
	{
		super();
		_ctx = context;
		
		
		setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_NEW_BUTTON));
		setAlt(_ctx.getMessage(ResourceList.getId(ALT_MSG_ID)).toString());
	}

	/**
	 * Constructor to use with the http request that is calling the webaction.
	 * This action has no parameters, so the request is not read.
	 */
	public NewWorkflowWA(AustinContext context, HttpServletRequest req)
	{
		super();
		_ctx = context;
		

		setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_NEW_BUTTON));
		setAlt(_ctx.getMessage(ResourceList.getId(ALT_MSG_ID)).toString());
		
	}

	public String getJsSubmit()
	{
		return  (getConfirm() != null
									? new StringBuffer().append("if(!confirm('").append(getConfirm()).append("'))return false;").toString()
									: "")
							+ "return "
							+ JS_FCT_NAME
							+ "(document."
							+ FORM_NAME
							+ ");";
	}

	/**
	 * Returns the submit button with the javascript call as onclick handler.
	 */
	public String getSubmit(boolean prefixBi)
	{
		return UtilBean.getSubmitButtonJS(_ctx,
																				 _imageMap,
																				 _alt,
																				 new StringBuffer()
							 .append(_tabIdx != 32768 ? new StringBuffer().append("tabindex=").append(_tabIdx).append(" ").toString() : "")
							 .append(" oncontextmenu=\"")
							 .append(getContextMenu() != null
									? new StringBuffer().append("'").append(getContextMenu()).append("'").toString(): "")
							 .append("\" onclick=\"")
							 .append(getConfirm() != null
									? new StringBuffer().append("if(!confirm('").append(getConfirm()).append("'))return false;").toString()
									: "")
							 .append("return ").append(JS_FCT_NAME).append("(document.").append(FORM_NAME).append(");")
							 .append("\"")
							 .toString()	,
																				 prefixBi,
																				 _btnStr);
	}

	/**
	 * Returns the submit button with the javascript call as onclick handler,
	 * using the given image map.
	 */
	public String getSubmit(MessageBundle.ImageMapLink imageMap, boolean prefixBi)
	{
		return UtilBean.getSubmitButtonJS(_ctx,
																				 imageMap,
																				 _alt,
																				 new StringBuffer()
							 .append(_tabIdx != 32768 ? new StringBuffer().append("tabindex=").append(_tabIdx).append(" ").toString() : "")
							 .append(" oncontextmenu=\"")
							 .append(getContextMenu() != null
									? new StringBuffer().append("'").append(getContextMenu()).append("'").toString(): "")
							 .append("\" onclick=\"")
							 .append(getConfirm() != null
									? new StringBuffer().append("if(!confirm('").append(getConfirm()).append("'))return false;").toString()
									: "")
							 .append("return ").append(JS_FCT_NAME).append("(document.").append(FORM_NAME).append(");")
							 .append("\"")
							 .toString()	,
																				 prefixBi,
																				 _btnStr);
	}

	/**
	 * Add string and javascript methods to anchor text passed and return it
	 */
	public String getSubmit(String str)
	{
		return "<a href=''"
					 + (_tabIdx != 32768 ? new StringBuffer().append("tabindex=").append(_tabIdx).append(" ").toString() : "")
					 + " oncontextmenu=\"" + (getContextMenu() != null ? new StringBuffer().append("'").append(getContextMenu()).append("'").toString() : "")
					 + "\" onclick=\"" + (getConfirm() != null ? new StringBuffer().append("if(!confirm('").append(getConfirm()).append("'))return false;").toString() : "")
					 + "return " + JS_FCT_NAME + "(document." + FORM_NAME + ");"
					 + "\">"
					 + str
					 + "</a>";
	}


	/**
	 * Generate the necessary form elements for the target of the javascript
	 * call.
	 */
	 public static String getForm(AustinContext ctx, BackLink bl)
	{
		return WebAction.getForm(ctx,
														 new String[0],
														 FORM_NAME,
														 DOIT,
														 ACTION,
														 TARGET,
														 bl);
	}

	/**
	 * Generate the necessary form elements for the target of the javascript
	 * call.
	 */
	 public static String getForm(AustinContext ctx, BackLink bl, String target)
	{
		return WebAction.getForm(ctx,
														 new String[0],
														 FORM_NAME,
														 DOIT,
														 ACTION,
														 target,
														 bl);
	}

	/**
	 * Javascript method for submitting the form. Just call this method to get
	 * it.
	 */
	public static String getJSAction()
	{
		return WebAction.getJSAction(new String[0],
																 JS_FCT_NAME);
	}

	/**
	 * Javascript method for submitting the form. Just call this method to get
	 * it.
	 * @param setUpBackLink if you want the backlink to be retrieved.
	 */
	public static String getJSAction(boolean setUpBackLink)
	{
		return WebAction.getJSAction(new String[0],
																 JS_FCT_NAME,
																 setUpBackLink);
	}

	/**
	 * Returns the necessary hidden values and javascript method, all in one
	 * handy call!
	 */
	public static String getFormAndJS(AustinContext ctx, BackLink bl)
	{
		return getForm(ctx, bl) + getJSAction();
	}

	/**
	 * Returns the necessary hidden values and javascript method, all in one
	 * handy call! Uses the third argument as the javascript submit method.
	 */
	public static String getFormAndJS(AustinContext ctx, BackLink bl, String jsSubmitFunction)
	{
		return getForm(ctx, bl) + getJSAction(new String[0], JS_FCT_NAME, jsSubmitFunction);
	}

	/**
	 * Returns the necessary hidden values and javascript method, all in one
	 * handy call!
	 */
	public static String getFormAndJS(AustinContext ctx, BackLink bl, boolean setUpBackLink)
	{
		return getForm(ctx, bl) + getJSAction(setUpBackLink);
	}


	public static final String FORM_NAME = "newworkflow_webaction_form";
	public static final String JS_FCT_NAME = "newworkflow_webaction";
	public static String DOIT = "new_wfl";
	public static int ACTION = ResourceList.PAGE_OBJ_WORKFLOW_SETUP;
	private static String ALT = "Create New Workflow";
	private static String ALT_MSG_ID = "WEBACTION_ALT_INFO_NEWWORKFLOW";
	private static String BUTTON_STRING = "null";
	private static String TARGET = null;
}
