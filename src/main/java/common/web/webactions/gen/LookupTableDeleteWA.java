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

public class LookupTableDeleteWA extends common.web.webactions.WebAction {

/**
 * FORM_NAME must equal the form name that getForm emits, because the generated script reaches the
 * form as document.FORM_NAME. JS_FCT_NAME must equal the function that getJSAction defines, since
 * every submit builder calls it by this name.
 */
public static final String  FORM_NAME = "lookuptabledelete_webaction_form",
JS_FCT_NAME = "lookuptabledelete_webaction";

/** Web action will subWebAction on doAction method */
public static String DOIT = "delete";

/** Document action to call in case of success */
public static int ACTION = ResourceList.PAGE_OBJ_LKP_MAIN;

/** Alt text of the submit button */
private static String ALT = "Delete Lookup Table";
/**
 * This is the message key whose localized text becomes the button alt in both constructors.
 */
private static String ALT_MSG_ID = "WEBACTION_ALT_INFO_LOOKUPTABLEDELETE";

/** Default Button String  */
private static String BUTTON_STRING = "null";
/** Default target */
private static String TARGET = null;



/**
 * This is the request parameter and form field name. The same value feeds the request constructor,
 * the Exp map key, and the field arrays given to getForm and getJSAction, so all four stay in step
 * only while this single constant is used.
 */
private final static String LKP_ID_PARAM_NAME = "lkp_id";
	private int 
		_lkpId;
	

	/**
	 * Initialize the Lookup Table Delete WebAction
	 *
	 * @param ctx: Class to use for visualization
	 * @param lkpId : id of the lookup table to delete
	 */
	public LookupTableDeleteWA(AustinContext ctx,
		int  lkpId){
			// An int id is emitted as a bare JavaScript number, for example 42 gives
			// lookuptabledelete_webaction(document.lookuptabledelete_webaction_form,42).
			_lkpId = lkpId;
		
		_ctx = ctx;      		

		// The icon and alt are resolved through the context at construction time, so the context
		// must be non-null here.
		setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_DELETE_BUTTON));
		setAlt(_ctx.getMessage(ResourceList.getId(ALT_MSG_ID)).toString());
	}
	
	/**
	 * Initialize the Lookup Table Delete WebAction
	 *
	 * @param ctx: Class to use for visualization
	 * @param request : contains the lkp_id parameter.
	 * If the parameter is not found then -1 is used.
	 */
	public LookupTableDeleteWA(AustinContext ctx,
		HttpServletRequest request){
			// A missing lkp_id parameter gives -1, as this constructor promises, so callers can
			// test for -1 instead of catching an error.
			_lkpId = StringUtils.checkInt(request.getParameter(LKP_ID_PARAM_NAME),-1);
		
		_ctx = ctx;      		

		setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_DELETE_BUTTON));
		setAlt(_ctx.getMessage(ResourceList.getId(ALT_MSG_ID)).toString());
	}


 	/**
 	 * This returns only the int value. An Exp stored with setLkpId(Exp) is not reflected here.
 	 */
 	public int getLkpId(){ return _lkpId;}
    /**
     * Setting the int after an Exp has been stored has no effect on the generated script, because
     * the Exp map entry is checked first and is never cleared by this setter.
     */
    public void setLkpId(int lkpId){ _lkpId = lkpId;}
    
    
    /**
     * This stores a client-side expression under the parameter name. While present, it replaces
     * the int in every submit builder and is inserted as JavaScript source text.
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
		// When a confirm message is set, the guard comes first, so cancelling returns false before
		// the action function runs. With no Exp, the id is written from _lkpId. With an Exp, its
		// toString text is written instead. Both go through escapeForJS.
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
		// This builds the attributes passed to UtilBean along with the image map. A _tabIdx of
		// 32768 leaves out the tabindex attribute entirely. The onclick ends with return, so the
		// result of the action function decides whether the click proceeds.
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
		// This is the same onclick as the no-map variant, but the caller supplies the image map in
		// place of the one set in the constructor.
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
		// This renders the action as a text link. The onclick returns the action function's
		// result, so a false return stops the empty href from being followed. The text is appended
		// exactly as given.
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
		// The field array holds only LKP_ID_PARAM_NAME, so the form carries a single field, which
		// is filled by the one argument passed to the JavaScript function. It uses the default
		// TARGET.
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
		// The field array must list the same names, in the same order, as getForm, so that the
		// function arguments land in the matching form fields.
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
		// This emits the form before its function, calling the inherited getJSAction with an
		// explicit field list and function name.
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
