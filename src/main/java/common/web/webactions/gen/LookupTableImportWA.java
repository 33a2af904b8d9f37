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
 * <code>
 * <p>This object allows to perform an action by a submit button or by submit link.<br>
 * It can be used in two ways :
 * <ul><li>by directly use of javascript submit function.</li><br>
 * <li>by call <b>Web Action</b> object to calculate javascript string and insert it into an input type
 * &quot;image&quot;</li></ul></p><br>
 * </code>
 *
 */

public class LookupTableImportWA extends common.web.webactions.WebAction {

/**
 * FORM_NAME and JS_FCT_NAME must match the form from getForm and the function from getJSAction,
 * because the submit script names both directly.
 */
public static final String  FORM_NAME = "lookuptableimport_webaction_form",
JS_FCT_NAME = "lookuptableimport_webaction";

/** Web action will subWebAction on doAction method */
public static String DOIT = "import";

/** Document action to call in case of success */
public static int ACTION = ResourceList.PAGE_OBJ_LKP_IMPORT_RES;

/** Alt text of the submit button */
private static String ALT = "Import to this lookup table";
/**
 * This is the message key whose localized text becomes the button alt in both constructors.
 */
private static String ALT_MSG_ID = "WEBACTION_ALT_INFO_LOOKUPTABLEIMPORT";

/** Default Button String  */
private static String BUTTON_STRING = "null";
/** Default target */
private static String TARGET = null;



/**
 * The same name serves as the request parameter, the Exp map key, and the form field in getForm
 * and getJSAction, so changing it here keeps them aligned.
 */
private final static String LKP_ID_PARAM_NAME = "lkp_id";
	private int 
		_lkpId;
	

	/**
	 * Initialize the Lookup Table Import WebAction
	 *
	 * @param ctx: Class to use for visualization
	 * @param lkpId : id of the lookup table to import to
	 */
	public LookupTableImportWA(AustinContext ctx,
		int  lkpId){
			// The id is written as a bare number in the script, for example 7 gives
			// lookuptableimport_webaction(document.lookuptableimport_webaction_form,7).
			_lkpId = lkpId;
		
		_ctx = ctx;      		

		// Unlike the delete and edit actions, the icon here comes from getMap, which supplies an
		// image map instead of a single image.
		setIcon(_ctx.getMap(ResourceList.ADMINISTRATION_MAP_IMPORT_LOOKUP_TABLE));
		setAlt(_ctx.getMessage(ResourceList.getId(ALT_MSG_ID)).toString());
	}
	
	/**
	 * Initialize the Lookup Table Import WebAction
	 *
	 * @param ctx: Class to use for visualization
	 * @param request : contains the lkp_id parameter.
	 * If the parameter is not found then -1 is used.
	 */
	public LookupTableImportWA(AustinContext ctx,
		HttpServletRequest request){
			// A missing lkp_id parameter gives -1, as this constructor documents.
			_lkpId = StringUtils.checkInt(request.getParameter(LKP_ID_PARAM_NAME),-1);
		
		_ctx = ctx;      		

		setIcon(_ctx.getMap(ResourceList.ADMINISTRATION_MAP_IMPORT_LOOKUP_TABLE));
		setAlt(_ctx.getMessage(ResourceList.getId(ALT_MSG_ID)).toString());
	}


 	/**
 	 * This returns the int only. A stored Exp is not reflected.
 	 */
 	public int getLkpId(){ return _lkpId;}
    /**
     * This has no effect on the output once an Exp is stored, since the Exp is checked first and
     * never removed here.
     */
    public void setLkpId(int lkpId){ _lkpId = lkpId;}
    
    
    /**
     * While present, this expression replaces the int id and is inserted unquoted as JavaScript
     * source.
     */
    public void setLkpId(Exp lkpId){
		_expMap.put(LKP_ID_PARAM_NAME,lkpId);
	}
	

	/**
	 * Get the javascript code to do the submit to do the action. If the action is associated to a
	 * confirmation message then it's present on a javascript confirm popup.
	 *
	 * @return : javascript code to perform the action 
	 */
	public String getJsSubmit(){
		// The confirm guard precedes the call, so cancelling returns false before the import
		// function runs. The id or the Exp text is passed through escapeForJS.
		return new StringBuffer()
		  .append(getConfirm()!=null?new StringBuffer().append("if(!confirm('").append(getConfirm()).append("'))return false;").toString():"")
		  .append("return ").append(JS_FCT_NAME).append("(")
		  .append("document.").append(FORM_NAME)
		  .append(",").append(_expMap.get(LKP_ID_PARAM_NAME)==null?"":"")
		   .append(StringUtils.escapeForJS(_expMap.get(LKP_ID_PARAM_NAME) ==null?
		   new StringBuffer().append("").append(_lkpId).toString():_expMap.get(LKP_ID_PARAM_NAME).toString()))
		   .append(_expMap.get(LKP_ID_PARAM_NAME)==null?"":"")
		.append(");")
		.toString();
	}

	/**
	 * Return the html ocde for a submit object.
	 *
	 * @param bButton : if true a submit button is created, if false a string is putted to show the action
	 * @return : submit button/string
	 */
	public String getSubmit(boolean bButton)
	{
		// A _tabIdx of 32768 leaves out tabindex. The onclick returns the function's result to
		// control whether the click proceeds.
		return UtilBean.getSubmitButtonJS(_ctx,
			 _imageMap,
			 _alt,
			 new StringBuffer()
		.append((_tabIdx!= 32768)?new StringBuffer().append("tabindex=").append(_tabIdx).append(" ").toString():"")
	 		.append(" oncontextmenu=\"").append(getContextMenu()!=null?new StringBuffer().append("'").append(getContextMenu()).append("'").toString():"").append("\"")
      		.append(" onclick=\"").append(getConfirm()!=null?new StringBuffer().append("if(!confirm('").append(getConfirm()).append("'))return false;").toString():"")
		    .append("return ").append(JS_FCT_NAME).append("(")
		    .append("document.").append(FORM_NAME)
		    .append(",").append(_expMap.get(LKP_ID_PARAM_NAME)==null?"":"")
		   .append(StringUtils.escapeForJS(_expMap.get(LKP_ID_PARAM_NAME) ==null?
		   new StringBuffer().append("").append(_lkpId).toString():_expMap.get(LKP_ID_PARAM_NAME).toString()))
		   .append(_expMap.get(LKP_ID_PARAM_NAME)==null?"":"")
		  .append(");\"")
		  .toString(),
		bButton,
		 _btnStr);
	}

	/**
	 * Return the html ocde for a submit object.
	 *
	 * @param imgMap : image map to create the button
	 * @param bButton : if true a submit button is created, if false a string is putted to show the action
	 * @return : submit button/string
	 */
	public String getSubmit(MessageBundle.ImageMapLink imgMap, boolean bButton)
	{
		// This is identical to the no-map variant, except that the caller's image map is used.
		return UtilBean.getSubmitButtonJS(_ctx,
			 imgMap,
			 _alt,
			 new StringBuffer()
		.append((_tabIdx!= 32768)?new StringBuffer().append("tabindex=").append(_tabIdx).append(" ").toString():"")
	 		.append(" oncontextmenu=\"").append(getContextMenu()!=null?new StringBuffer().append("'").append(getContextMenu()).append("'").toString():"").append("\"")
      		.append(" onclick=\"").append(getConfirm()!=null?new StringBuffer().append("if(!confirm('").append(getConfirm()).append("'))return false;").toString():"")
		    .append("return ").append(JS_FCT_NAME).append("(")
		    .append("document.").append(FORM_NAME)
		    .append(",").append(_expMap.get(LKP_ID_PARAM_NAME)==null?"":"")
		   .append(StringUtils.escapeForJS(_expMap.get(LKP_ID_PARAM_NAME) ==null?
		   new StringBuffer().append("").append(_lkpId).toString():_expMap.get(LKP_ID_PARAM_NAME).toString()))
		   .append(_expMap.get(LKP_ID_PARAM_NAME)==null?"":"")
		  .append(");\"")
		  .toString(),
		bButton,
		 _btnStr);
	}
	/**
	* To do action click on a text with the associated action
	*/
	public String getSubmit(String text)
	{
		// The text link relies on the returned false to keep the empty href from navigating. The
		// text is appended as given.
		return new StringBuffer().append("<a href=''")
		.append((_tabIdx!= 32768)?new StringBuffer().append("tabindex=").append(_tabIdx).append(" ").toString():"")
	 		.append(" oncontextmenu=\"").append(getContextMenu()!=null?new StringBuffer().append("'").append(getContextMenu()).append("'").toString():"").append("\"")
      		.append(" onclick=\"").append(getConfirm()!=null?new StringBuffer().append("if(!confirm('").append(getConfirm()).append("'))return false;").toString():"")
		    .append("return ").append(JS_FCT_NAME).append("(")
		    .append("document.").append(FORM_NAME)
		    .append(",").append(_expMap.get(LKP_ID_PARAM_NAME)==null?"":"")
		   .append(StringUtils.escapeForJS(_expMap.get(LKP_ID_PARAM_NAME) ==null?
		   new StringBuffer().append("").append(_lkpId).toString():_expMap.get(LKP_ID_PARAM_NAME).toString()))
		   .append(_expMap.get(LKP_ID_PARAM_NAME)==null?"":"")
		  .append(");\">")
		  .append(text)
		  .append("</a>")
		  .toString();
	}

	/**
	 * Get the WebAction form
	 */
	public static String getForm(AustinContext ctx, BackLink bl){
		// The one-field list must match getJSAction. It uses the default TARGET.
		return WebAction.getForm(ctx,
                               new String[]{LKP_ID_PARAM_NAME},
                               FORM_NAME,
                               DOIT,
                               ACTION,
                               TARGET,
			       bl);
	}
	/**
	 * Get the web action form with a target different of the default one
	 *
	 * @param target : target to perform the action
	 */
	public static String getForm(AustinContext ctx, BackLink bl, String target){
		return WebAction.getForm(ctx,
                               new String[]{LKP_ID_PARAM_NAME},
                               FORM_NAME,
                               DOIT,
                               ACTION,
                               target,
			       bl);
	}
	/**
	 * Get the javascript code to do the web action
	 *
	 * @return : javascript code to do the web action
	 */
	public static String getJSAction(){
		// The field names and their order must mirror getForm, so that the argument fills lkp_id.
		return WebAction.getJSAction(new String[]{LKP_ID_PARAM_NAME},
                                   JS_FCT_NAME);
	}
	/**
	 * Get the javascript to do the web action and indicate if we must add the backlink value
 	 *
	 * @return : javascript code to do the web action
	 */
	public static String getJSAction(boolean setUpBackLink){
		return WebAction.getJSAction(new String[]{LKP_ID_PARAM_NAME},
                                   JS_FCT_NAME, setUpBackLink);
	}
	
	/**
	 * Get the web action form and its Javascript function
	 *
	 * @return : html and javascript code to do the web action
	 */
	public static String getFormAndJS(AustinContext ctx, BackLink bl)
	{
		// This emits the form before the function that submits it.
		return new StringBuffer()
		.append(getForm(ctx, bl))
		.append(getJSAction(new String[]{LKP_ID_PARAM_NAME},
															JS_FCT_NAME))
		.toString();
	}
	/**
	 * Get the web action form and its Javascript function.
	 *
	 * @param jsSubmitFunction : js callback function to call (needed to do some checking or other before the submit)
	 * @return : html and javascript code to do the web action
	 */
	public static String getFormAndJS(AustinContext ctx, BackLink bl, String jsSubmitFunction)
	{
		return new StringBuffer()
		.append(getForm(ctx, bl))
		.append(getJSAction(new String[]{LKP_ID_PARAM_NAME}, JS_FCT_NAME, jsSubmitFunction))
		.toString();
	}
	/**
	 * Get the web action form and its Javascript function.
	 *
	 * @param setUpBackLink : if set to true put embedded call to get backlink code into js function
	 * @return : html and javascript code to do the web action
	 */
	public static String getFormAndJS(AustinContext ctx, BackLink bl, boolean setUpBackLink)
	{
		return new StringBuffer()
		.append(getForm(ctx, bl))
		.append(getJSAction(new String[]{LKP_ID_PARAM_NAME}, JS_FCT_NAME, setUpBackLink))
		.toString();
	}

}
