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

public class LookupTableEditWA extends common.web.webactions.WebAction {

/**
 * FORM_NAME must match the form name that getForm emits, because the script reaches the form as
 * document.FORM_NAME. JS_FCT_NAME must match the function that getJSAction defines.
 */
public static final String  FORM_NAME = "lookuptableedit_webaction_form",
JS_FCT_NAME = "lookuptableedit_webaction";

/** Web action will subWebAction on doAction method */
public static String DOIT = "doedit";

/** Document action to call in case of success */
public static int ACTION = ResourceList.PAGE_OBJ_LKP_DETAIL;

/** Alt text of the submit button */
private static String ALT = "Edit Lookup Table";
/**
 * This is the message key whose localized text becomes the button alt in both constructors.
 */
private static String ALT_MSG_ID = "WEBACTION_ALT_INFO_LOOKUPTABLEEDIT";

/** Default Button String  */
private static String BUTTON_STRING = "null";
/** Default target */
private static String TARGET = null;



/**
 * This is the request parameter and form field name. It is shared by the request constructor, the
 * Exp map key, and the field arrays of getForm and getJSAction, so those four stay consistent only
 * through this constant.
 */
private final static String LKP_TABLE_NAME_PARAM_NAME = "lkp_table_name";
	private String 
		_lkpTableName;
	

	/**
	 * Initialize the Lookup Table Edit WebAction
	 *
	 * @param ctx: Class to use for visualization
	 * @param lkpTableName : Lookup table name to edit 
	 */
	public LookupTableEditWA(AustinContext ctx,
		String  lkpTableName){
			// A name given here is later wrapped in single quotes and passed through escapeForJS
			// before it is placed into the script.
			_lkpTableName = lkpTableName;
		
		_ctx = ctx;      		

		// Icon and alt are looked up through the context immediately, so the context must be
		// non-null.
		setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON));
		setAlt(_ctx.getMessage(ResourceList.getId(ALT_MSG_ID)).toString());
	}
	
	/**
	 * Initialize the Lookup Table Edit WebAction
	 *
	 * @param ctx: Class to use for visualization
	 * @param request : contains the lkp_table_name parameter.
	 * If the parameter is not found then "" is used.
	 */
	public LookupTableEditWA(AustinContext ctx,
		HttpServletRequest request){
			// A missing lkp_table_name parameter becomes "", as this constructor's contract
			// states, so the field is never left unset by this path.
			_lkpTableName = StringUtils.checkString(request.getParameter(LKP_TABLE_NAME_PARAM_NAME), "");
		
		_ctx = ctx;      		

		setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON));
		setAlt(_ctx.getMessage(ResourceList.getId(ALT_MSG_ID)).toString());
	}


 	/**
 	 * This returns only the plain name. An Exp stored with setLkpTableName(Exp) is not visible
 	 * through this getter.
 	 */
 	public String getLkpTableName(){ return _lkpTableName;}
    /**
     * Once an Exp has been stored, this value is ignored by the submit builders, because the Exp
     * map entry is checked first and this setter does not remove it.
     */
    public void setLkpTableName(String lkpTableName){ _lkpTableName = lkpTableName;}
    
    
    /**
     * While this Exp is stored, it replaces the plain name and is written without surrounding
     * quotes, so it is evaluated in the browser instead of being sent as literal text.
     */
    public void setLkpTableName(Exp lkpTableName){
		_expMap.put(LKP_TABLE_NAME_PARAM_NAME,lkpTableName);
	}
	

	/**
	 * Get the javascript code to do the submit to do the action. If the action is associated to a
	 * confirmation message then it's present on a javascript confirm popup.
	 *
	 * @return : javascript code to perform the action 
	 */
	public String getJsSubmit(){
		// Unlike the int-id actions, the plain name is enclosed in single quotes, but only when no
		// Exp is set. For example, the name abc gives
		// lookuptableedit_webaction(document.lookuptableedit_webaction_form,'abc'). A name held as
		// null would be written as the text null inside those quotes.
		return new StringBuffer()
		  .append(getConfirm()!=null?new StringBuffer().append("if(!confirm('").append(getConfirm()).append("'))return false;").toString():"")
		  .append("return ").append(JS_FCT_NAME).append("(")
		  .append("document.").append(FORM_NAME)
		  .append(",").append(_expMap.get(LKP_TABLE_NAME_PARAM_NAME)==null?"'":"")
		   .append(StringUtils.escapeForJS(_expMap.get(LKP_TABLE_NAME_PARAM_NAME) ==null?
		   new StringBuffer().append("").append(_lkpTableName).toString():_expMap.get(LKP_TABLE_NAME_PARAM_NAME).toString()))
		   .append(_expMap.get(LKP_TABLE_NAME_PARAM_NAME)==null?"'":"")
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
		// A _tabIdx of 32768 leaves out tabindex. The confirm guard comes before the call, so
		// cancelling never invokes the function. The quoting rule for the name is the same as in
		// getJsSubmit.
		return UtilBean.getSubmitButtonJS(_ctx,
			 _imageMap,
			 _alt,
			 new StringBuffer()
		.append((_tabIdx!= 32768)?new StringBuffer().append("tabindex=").append(_tabIdx).append(" ").toString():"")
	 		.append(" oncontextmenu=\"").append(getContextMenu()!=null?new StringBuffer().append("'").append(getContextMenu()).append("'").toString():"").append("\"")
      		.append(" onclick=\"").append(getConfirm()!=null?new StringBuffer().append("if(!confirm('").append(getConfirm()).append("'))return false;").toString():"")
		    .append("return ").append(JS_FCT_NAME).append("(")
		    .append("document.").append(FORM_NAME)
		    .append(",").append(_expMap.get(LKP_TABLE_NAME_PARAM_NAME)==null?"'":"")
		   .append(StringUtils.escapeForJS(_expMap.get(LKP_TABLE_NAME_PARAM_NAME) ==null?
		   new StringBuffer().append("").append(_lkpTableName).toString():_expMap.get(LKP_TABLE_NAME_PARAM_NAME).toString()))
		   .append(_expMap.get(LKP_TABLE_NAME_PARAM_NAME)==null?"'":"")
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
		// This is identical to the no-map variant apart from using the image map the caller
		// supplies.
		return UtilBean.getSubmitButtonJS(_ctx,
			 imgMap,
			 _alt,
			 new StringBuffer()
		.append((_tabIdx!= 32768)?new StringBuffer().append("tabindex=").append(_tabIdx).append(" ").toString():"")
	 		.append(" oncontextmenu=\"").append(getContextMenu()!=null?new StringBuffer().append("'").append(getContextMenu()).append("'").toString():"").append("\"")
      		.append(" onclick=\"").append(getConfirm()!=null?new StringBuffer().append("if(!confirm('").append(getConfirm()).append("'))return false;").toString():"")
		    .append("return ").append(JS_FCT_NAME).append("(")
		    .append("document.").append(FORM_NAME)
		    .append(",").append(_expMap.get(LKP_TABLE_NAME_PARAM_NAME)==null?"'":"")
		   .append(StringUtils.escapeForJS(_expMap.get(LKP_TABLE_NAME_PARAM_NAME) ==null?
		   new StringBuffer().append("").append(_lkpTableName).toString():_expMap.get(LKP_TABLE_NAME_PARAM_NAME).toString()))
		   .append(_expMap.get(LKP_TABLE_NAME_PARAM_NAME)==null?"'":"")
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
		// The onclick returns the function's result, which keeps the empty href from navigating
		// when it returns false. The link text is appended as given.
		return new StringBuffer().append("<a href=''")
		.append((_tabIdx!= 32768)?new StringBuffer().append("tabindex=").append(_tabIdx).append(" ").toString():"")
	 		.append(" oncontextmenu=\"").append(getContextMenu()!=null?new StringBuffer().append("'").append(getContextMenu()).append("'").toString():"").append("\"")
      		.append(" onclick=\"").append(getConfirm()!=null?new StringBuffer().append("if(!confirm('").append(getConfirm()).append("'))return false;").toString():"")
		    .append("return ").append(JS_FCT_NAME).append("(")
		    .append("document.").append(FORM_NAME)
		    .append(",").append(_expMap.get(LKP_TABLE_NAME_PARAM_NAME)==null?"'":"")
		   .append(StringUtils.escapeForJS(_expMap.get(LKP_TABLE_NAME_PARAM_NAME) ==null?
		   new StringBuffer().append("").append(_lkpTableName).toString():_expMap.get(LKP_TABLE_NAME_PARAM_NAME).toString()))
		   .append(_expMap.get(LKP_TABLE_NAME_PARAM_NAME)==null?"'":"")
		  .append(");\">")
		  .append(text)
		  .append("</a>")
		  .toString();
	}

	/**
	 * Get the WebAction form
	 */
	public static String getForm(AustinContext ctx, BackLink bl){
		// The single field list must match getJSAction, so that the one function argument fills
		// the lkp_table_name field. It uses the default TARGET.
		return WebAction.getForm(ctx,
                               new String[]{LKP_TABLE_NAME_PARAM_NAME},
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
                               new String[]{LKP_TABLE_NAME_PARAM_NAME},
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
		// The field names and their order here must mirror getForm.
		return WebAction.getJSAction(new String[]{LKP_TABLE_NAME_PARAM_NAME},
                                   JS_FCT_NAME);
	}
	/**
	 * Get the javascript to do the web action and indicate if we must add the backlink value
 	 *
	 * @return : javascript code to do the web action
	 */
	public static String getJSAction(boolean setUpBackLink){
		return WebAction.getJSAction(new String[]{LKP_TABLE_NAME_PARAM_NAME},
                                   JS_FCT_NAME, setUpBackLink);
	}
	
	/**
	 * Get the web action form and its Javascript function
	 *
	 * @return : html and javascript code to do the web action
	 */
	public static String getFormAndJS(AustinContext ctx, BackLink bl)
	{
		// This writes the form first and then the function that targets it.
		return new StringBuffer()
		.append(getForm(ctx, bl))
		.append(getJSAction(new String[]{LKP_TABLE_NAME_PARAM_NAME},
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
		.append(getJSAction(new String[]{LKP_TABLE_NAME_PARAM_NAME}, JS_FCT_NAME, jsSubmitFunction))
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
		.append(getJSAction(new String[]{LKP_TABLE_NAME_PARAM_NAME}, JS_FCT_NAME, setUpBackLink))
		.toString();
	}

}
