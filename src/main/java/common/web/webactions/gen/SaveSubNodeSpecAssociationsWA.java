package common.web.webactions.gen;

import common.context.AustinContext;
import common.jspTools.UtilBean;
import common.locale.MessageBundle;
import common.locale.ResourceList;
import common.selectBeans.BackLink;
import common.web.webactions.Exp;
import common.web.webactions.WebAction;

import javax.servlet.http.HttpServletRequest;

/**
 * This is a generated WebAction. Do not edit by hand!
 */
public class SaveSubNodeSpecAssociationsWA
	extends WebAction
{

	public SaveSubNodeSpecAssociationsWA(AustinContext context, int specId, int nodeId)
	{
		super();
		_specId = specId;
		_nodeId = nodeId;
		_ctx = context;
		
		
		setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_COMMIT_BUTTON));
		setAlt(getIcon().getAlt());
	}

	/**
	 * Constructor to use with the http request that is calling the webaction.
	 * Reads the parameters from the request.
	 */
	public SaveSubNodeSpecAssociationsWA(AustinContext context, HttpServletRequest req)
	{
		super();
		_specId = common.util.Checks.checkSpecId(req.getParameter("spec_id"));
		_nodeId = common.util.Checks.checkNodeId(req.getParameter("node_id"));
		_ctx = context;
		

		setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_COMMIT_BUTTON));
		setAlt(getIcon().getAlt());
		
	}

	/**
	 * Returns spec_id
	 */
	public int getSpecId()
	{
		return _specId;
	}

	/**
	 * Sets spec_id to a new value
	 */
	public void setSpecId(int specId)
	{
		_specId = specId;
	}

	/**
	 * Sets spec_id to a new value
	 */
	public void setSpecId(Exp specId)
	{
		_expMap.put("spec_id", specId);
	}
	/**
	 * Returns node_id
	 */
	public int getNodeId()
	{
		return _nodeId;
	}

	/**
	 * Sets node_id to a new value
	 */
	public void setNodeId(int nodeId)
	{
		_nodeId = nodeId;
	}

	/**
	 * Sets node_id to a new value
	 */
	public void setNodeId(Exp nodeId)
	{
		_expMap.put("node_id", nodeId);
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
							+ ","
							+ ( _expMap.get("spec_id") == null ? "" : "" ) + (common.util.StringUtils.escapeForJS((_expMap.get("spec_id") == null ? new StringBuffer().append("").append(_specId).toString() : _expMap.get("spec_id").toString()))) + ( _expMap.get("spec_id") == null ? "" : "" )
							+ ","
							+ ( _expMap.get("node_id") == null ? "" : "" ) + (common.util.StringUtils.escapeForJS((_expMap.get("node_id") == null ? new StringBuffer().append("").append(_nodeId).toString() : _expMap.get("node_id").toString()))) + ( _expMap.get("node_id") == null ? "" : "" )
							+ ""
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
							 .append("return ").append(JS_FCT_NAME).append("(document.").append(FORM_NAME).append(",")
							 .append( _expMap.get("spec_id") == null ? "" : "" ).append(common.util.StringUtils.escapeForJS((_expMap.get("spec_id") == null ? new StringBuffer().append("").append(_specId).toString() : _expMap.get("spec_id").toString()))).append( _expMap.get("spec_id") == null ? "" : "" )
							 .append(",")
							 .append( _expMap.get("node_id") == null ? "" : "" ).append(common.util.StringUtils.escapeForJS((_expMap.get("node_id") == null ? new StringBuffer().append("").append(_nodeId).toString() : _expMap.get("node_id").toString()))).append( _expMap.get("node_id") == null ? "" : "" )
							 .append("")
							 .append(");")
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
							 .append("return ").append(JS_FCT_NAME).append("(document.").append(FORM_NAME).append(",")
							 .append( _expMap.get("spec_id") == null ? "" : "" ).append(common.util.StringUtils.escapeForJS((_expMap.get("spec_id") == null ? new StringBuffer().append("").append(_specId).toString() : _expMap.get("spec_id").toString()))).append( _expMap.get("spec_id") == null ? "" : "" )
							 .append(",")
							 .append( _expMap.get("node_id") == null ? "" : "" ).append(common.util.StringUtils.escapeForJS((_expMap.get("node_id") == null ? new StringBuffer().append("").append(_nodeId).toString() : _expMap.get("node_id").toString()))).append( _expMap.get("node_id") == null ? "" : "" )
							 .append("")
							 .append(");")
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
					 + "return " + JS_FCT_NAME + "(document." + FORM_NAME + ","
					 + ( _expMap.get("spec_id") == null ? "" : "" ) + (common.util.StringUtils.escapeForJS((_expMap.get("spec_id") == null ? new StringBuffer().append("").append(_specId).toString() : _expMap.get("spec_id").toString()))) + ( _expMap.get("spec_id") == null ? "" : "" )
					 + ","
					 + ( _expMap.get("node_id") == null ? "" : "" ) + (common.util.StringUtils.escapeForJS((_expMap.get("node_id") == null ? new StringBuffer().append("").append(_nodeId).toString() : _expMap.get("node_id").toString()))) + ( _expMap.get("node_id") == null ? "" : "" )
					 + ""
					 + ");"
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
														 new String[]{SPEC_ID_PARAM_NAME, NODE_ID_PARAM_NAME},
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
														 new String[]{SPEC_ID_PARAM_NAME, NODE_ID_PARAM_NAME},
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
		return WebAction.getJSAction(new String[]{SPEC_ID_PARAM_NAME, NODE_ID_PARAM_NAME},
																 JS_FCT_NAME);
	}

	/**
	 * Javascript method for submitting the form. Just call this method to get
	 * it.
	 * @param setUpBackLink if you want the backlink to be retrieved.
	 */
	public static String getJSAction(boolean setUpBackLink)
	{
		return WebAction.getJSAction(new String[]{SPEC_ID_PARAM_NAME, NODE_ID_PARAM_NAME},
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
		return getForm(ctx, bl) + getJSAction(new String[]{SPEC_ID_PARAM_NAME, NODE_ID_PARAM_NAME}, JS_FCT_NAME, jsSubmitFunction);
	}

	/**
	 * Returns the necessary hidden values and javascript method, all in one
	 * handy call!
	 */
	public static String getFormAndJS(AustinContext ctx, BackLink bl, boolean setUpBackLink)
	{
		return getForm(ctx, bl) + getJSAction(setUpBackLink);
	}


	public static final String FORM_NAME = "savesubnodespecassociations_webaction_form";
	public static final String JS_FCT_NAME = "savesubnodespecassociations_webaction";
	public static String DOIT = "save";
	public static int ACTION = ResourceList.PAGE_OBJ_SUBNODE_SPEC_ASSOCIATIONS;
	private static String ALT = "";
	private static String BUTTON_STRING = "null";
	private static String TARGET = null;
	private static final String SPEC_ID_PARAM_NAME = "spec_id";
	private static final String NODE_ID_PARAM_NAME = "node_id";

	private int _specId;
	private int _nodeId;
}
