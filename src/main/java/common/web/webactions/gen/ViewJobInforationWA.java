/*
 * Builds the page pieces that invoke the view action with one job id: a hidden form, a JavaScript
 * function that fills and submits it, and buttons or links whose onclick calls that function. The
 * id comes either from a constructor argument or from the job_id request parameter, and an Exp
 * registered under job_id replaces it in the generated call. Both constructors load the icon, its
 * alt text and a localized button label from the context, and the button builders pass these on to
 * UtilBean.
 */
package common.web.webactions.gen;

import common.context.AustinContext;
import common.jspTools.UtilBean;
import common.locale.MessageBundle;
import common.locale.ResourceList;
import common.selectBeans.BackLink;
import common.util.Checks;
import common.util.StringUtils;
import common.web.webactions.Exp;
import common.web.webactions.WebAction;

import javax.servlet.http.HttpServletRequest;

public class ViewJobInforationWA extends WebAction 
{

  // -------------------------------------------------------------------- 
  public static final String FORM_NAME = "viewjobinforation_webaction_form"; 
  /**
   * The form name and this function name appear in every generated call, so the output of getForm
   * and getJSAction must be on the same page.
   */
  public static final String JS_FCT_NAME = "viewjobinforation_webaction";
  public static String DOIT = "view";
  public static int ACTION = ResourceList.PAGE_OBJ_JOB_DETAILS;

  // ------------------------------------------------------------
  // --- Default Alt text 
  // ------------------------------------------------------------
  private static String ALT = ""; 

  // ------------------------------------------------------------
  // --- Button text and the message id used to look it up
  // ------------------------------------------------------------ 
  private static String BUTTON_STRING = "Compare Schedules";
  /**
   * This message id is resolved through ResourceList.getId and the context each time an instance
   * is built, and the resulting text becomes the button string.
   */
  private static String BUTTON_STRING_MSG_ID = "WEBACTION_BTNSTR_INFO_VIEWJOBINFORATION";

  // ------------------------------------------------------------ 
  // --- Change target
  // ------------------------------------------------------------ 
  private static String TARGET = null;

  // ------------------------------------------------------------ 
  // --- Declare private globals for parameters names. 
  // ------------------------------------------------------------ 
  private static final String JOB_ID_PARAM_NAME= "job_id";

  // ------------------------------------------------------------ 
  // --- Declare private members to store the parameters
  // ------------------------------------------------------------ 
  private int _jobId;

  // -------------------------------------------------------------------- 
  // --- Define constructor using parameters values
  // --- It will also initialize the images and alt text encapsulated in the HTML button
  // --- that Austin provide.
  // -------------------------------------------------------------------- 
  public ViewJobInforationWA( AustinContext ctx, int jobId )
  {  
    _jobId = jobId;

    // _ctx must be set before getImage and getMessage are called on it. setIcon runs before
    // getIcon().getAlt() for the same reason.
    _ctx = ctx;   
    setIcon(_ctx.getImage(ResourceList.ADMINISTRATION_IMAGE_SCHEDULE_COMPARE_SCHEDULES));
    setAlt(getIcon().getAlt());
    // The message object is turned into text with toString and stored via setBtnStr. The button
    // builders later pass it to UtilBean.getSubmitButtonJS.
    setBtnStr(_ctx.getMessage(ResourceList.getId(BUTTON_STRING_MSG_ID)).toString());
     
  }
  
  // -------------------------------------------------------------------- 
  
  public ViewJobInforationWA( AustinContext ctx, HttpServletRequest request )
  {  
  

    // The job id is read from the request by name and converted by Checks.checkJobId.
    _jobId = Checks.checkJobId(request.getParameter(JOB_ID_PARAM_NAME));

    // Same icon, alt and label setup as the value constructor.
    _ctx = ctx;   
    setIcon(_ctx.getImage(ResourceList.ADMINISTRATION_IMAGE_SCHEDULE_COMPARE_SCHEDULES));
    setAlt(getIcon().getAlt());
    setBtnStr(_ctx.getMessage(ResourceList.getId(BUTTON_STRING_MSG_ID)).toString());
     
  }
  
  
   
  // ------------------------------------------------------------
  // --- Function below will provide getters/setters function for paramaters
  // ------------------------------------------------------------

  public int getJobId()
  {
    return _jobId;
  }

  /**
   * Changes only the stored id. An Exp set under job_id still takes precedence in every builder.
   */
  public void setJobId( int jobId )
  {
    _jobId = jobId;
  }
  
  /**
   * The Exp's string form is printed unquoted in place of _jobId.
   */
  public void setJobId( Exp jobId)
  {
    _expMap.put(JOB_ID_PARAM_NAME, jobId);
  }

  // ------------------------------------------------------------
  // --- Function getJsSubmit, return the js string that encapsulate the code to invoke the web action.
  // ------------------------------------------------------------
  public String getJsSubmit( )
  {
    StringBuffer strBuf = new StringBuffer();
  
    // With no confirm and no Exp, job id 42 gives return
    // viewjobinforation_webaction(document.viewjobinforation_webaction_form,42); before escaping.
    // A non-null confirm text adds a guard that returns false when the dialog is cancelled.
    strBuf.append(( (getConfirm()!=null)?("if(!confirm('"+getConfirm()+"'))return false;"):("") ) + "return " + JS_FCT_NAME + "(document." +
                  FORM_NAME + ","+ ( (_expMap.get(JOB_ID_PARAM_NAME)==null)?(""):("") ) + 
                       StringUtils.escapeForJS(((_expMap.get(JOB_ID_PARAM_NAME)==null)?( _jobId+""):(_expMap.get(JOB_ID_PARAM_NAME)+""))) +  
                       ( (_expMap.get(JOB_ID_PARAM_NAME)==null)?(""):("") ) + 
                       ");" );  
                      
  

    return strBuf.toString();
  
  }

  // ------------------------------------------------------------
  // --- Function getSubmit, return the html string that encapsulate the button to invoke the web action.
  // ------------------------------------------------------------
  public String getSubmit( boolean bButton )
  {

    StringBuffer strBuf = new StringBuffer();

    // tabindex appears only when _tabIdx differs from 32768. The context menu text, when set, is
    // single-quoted inside oncontextmenu, and onclick holds the same script that getJsSubmit
    // builds.
    strBuf.append( ((_tabIdx != 32768)?("tabindex="+_tabIdx+" "):("")) + 
                       " oncontextmenu=\"" + ((getContextMenu()!=null)?("'"+getContextMenu()+"'"):("")) + "\" onclick=\""+
                   ( (getConfirm()!=null)?("if(!confirm('"+getConfirm()+"'))return false;"):("") ) + "return " + JS_FCT_NAME + "(document." +
                  FORM_NAME + ","+ ( (_expMap.get(JOB_ID_PARAM_NAME)==null)?(""):("") ) + 
                       StringUtils.escapeForJS(((_expMap.get(JOB_ID_PARAM_NAME)==null)?( _jobId+""):(_expMap.get(JOB_ID_PARAM_NAME)+""))) +  
                       ( (_expMap.get(JOB_ID_PARAM_NAME)==null)?(""):("") ) + 
                       ");" + "\"" );  
                      
  

    // The attribute string goes to UtilBean.getSubmitButtonJS together with the image map, the alt
    // text, the button flag and the label loaded by the constructor.
    return UtilBean.getSubmitButtonJS(_ctx, _imageMap, _alt, strBuf.toString(), bButton, _btnStr);

  }

  /**
   * Identical to getSubmit(boolean) except that the caller's image map is used.
   */
  public String getSubmit( MessageBundle.ImageMapLink imgMap, boolean bButton )
  { 

    StringBuffer strBuf = new StringBuffer();

    strBuf.append( ((_tabIdx != 32768)?("tabindex="+_tabIdx+" "):("")) + 
                       " oncontextmenu=\"" + ((getContextMenu()!=null)?("'"+getContextMenu()+"'"):("")) + "\" onclick=\""+
                   ( (getConfirm()!=null)?("if(!confirm('"+getConfirm()+"'))return false;"):("") ) + "return " + JS_FCT_NAME + "(document." +
                  FORM_NAME + ","+ ( (_expMap.get(JOB_ID_PARAM_NAME)==null)?(""):("") ) + 
                       StringUtils.escapeForJS(((_expMap.get(JOB_ID_PARAM_NAME)==null)?( _jobId+""):(_expMap.get(JOB_ID_PARAM_NAME)+""))) +  
                       ( (_expMap.get(JOB_ID_PARAM_NAME)==null)?(""):("") ) + 
                       ");" + "\"" );  
                      
  

    return UtilBean.getSubmitButtonJS(_ctx, imgMap, _alt, strBuf.toString(), bButton, _btnStr);

  }  

  // ------------------------------------------------------------
  // --- Function getSubmit, return the html string that encapsulate the link to invoke the web action.
  // ------------------------------------------------------------
  public String getSubmit( String text )
  { 
     
    StringBuffer strBuf = new StringBuffer();
      
    // Wraps the same attributes in an a tag with an empty href, and places text between the tags
    // exactly as given.
    strBuf.append( "<a href=''" + ((_tabIdx != 32768)?("tabindex="+_tabIdx+" "):("")) + 
                       " oncontextmenu=\"" + ((getContextMenu()!=null)?("'"+getContextMenu()+"'"):("")) + "\" onclick=\""+
                   ( (getConfirm()!=null)?("if(!confirm('"+getConfirm()+"'))return false;"):("") ) + "return " + JS_FCT_NAME + "(document." +
                  FORM_NAME + ","+ ( (_expMap.get(JOB_ID_PARAM_NAME)==null)?(""):("") ) + 
                       StringUtils.escapeForJS(((_expMap.get(JOB_ID_PARAM_NAME)==null)?( _jobId+""):(_expMap.get(JOB_ID_PARAM_NAME)+""))) +  
                       ( (_expMap.get(JOB_ID_PARAM_NAME)==null)?(""):("") ) + 
                       ");\">" + text + "</a>" );
  

    return strBuf.toString();

  }

                                                              

  // ------------------------------------------------------------
  // --- Function getForm:
  // --- returns the html form controled by this Web Action.
  // --- You can display it anywhere on your JSP
  // ------------------------------------------------------------

  public static String getForm( AustinContext ctx, BackLink bl )
  {

    // The one-element name array matches the single value passed by the submit builders. TARGET is
    // null here.
    return WebAction.getForm(ctx, new String[] { JOB_ID_PARAM_NAME } , FORM_NAME, DOIT, ACTION, TARGET, bl);

  }
  
  /**
   * The caller's target is used instead of TARGET.
   */
  public static String getForm( AustinContext ctx, BackLink bl, String target )
  {

    return WebAction.getForm(ctx, new String[] { JOB_ID_PARAM_NAME } , FORM_NAME, DOIT, ACTION, target, bl);

  }  

  // ------------------------------------------------------------
  // --- Function getJSAction:
  // --- returns the JS Action function controled by this Web Action.
  // --- You can display it anywhere on your JSP
  // ------------------------------------------------------------

  public static String getJSAction()
  {

    // Asks WebAction for the script defining JS_FCT_NAME over the job_id parameter.
    return WebAction.getJSAction(new String[] { JOB_ID_PARAM_NAME } , JS_FCT_NAME);

  } 

  /**
   * setUpBackLink is forwarded to WebAction.getJSAction.
   */
  public static String getJSAction(boolean setUpBackLink)
  {
  	
  // Add the backlink 
  return WebAction.getJSAction(new String[] { JOB_ID_PARAM_NAME } , JS_FCT_NAME, setUpBackLink);
  
  }                     

  // ------------------------------------------------------------
  // --- Function getFormAndJS:
  // --- returns both the html form and the JS Action function controled by this Web Action.
  // --- You can display them anywhere on your JSP
  // ------------------------------------------------------------

  public static String getFormAndJS( AustinContext ctx, BackLink bl  )
  {

    // The form comes first and uses TARGET, followed by the script from the static getJSAction
    // inherited from WebAction.
    return getForm(ctx, bl) + getJSAction(new String[] { JOB_ID_PARAM_NAME } , JS_FCT_NAME);

  }  

  public static String getFormAndJS( AustinContext ctx, BackLink bl, String jsSubmitFunction )
  {  
    
  	// jsSubmitFunction is forwarded as the third argument to WebAction.getJSAction.
  	return getForm(ctx, bl) + getJSAction(new String[] { JOB_ID_PARAM_NAME } , JS_FCT_NAME, jsSubmitFunction);

  } 

  /**
   * The back-link flag reaches only the script call; the form is still built by getForm(ctx, bl).
   */
  public static String getFormAndJS( AustinContext ctx, BackLink bl, boolean setUpBackLink )
  {  
  	
    // -- Add the backlink 
  	return getForm(ctx, bl) + getJSAction(new String[] { JOB_ID_PARAM_NAME } , JS_FCT_NAME, setUpBackLink);

  } 


}
