/*
 * Builds the browser side of a web action that posts a job id, a schedule id and a schedule index
 * to the ACTION page, with the DOIT value for_job_historical_compare. One instance renders a
 * button, image link or anchor whose onclick calls the JavaScript function JS_FCT_NAME with the
 * form FORM_NAME and the three values. The static getForm and getJSAction helpers emit that form
 * and that function for the page. When the form comes back, the request constructor reads the same
 * three parameter names, so the names, the field array order and the argument order must stay in
 * step.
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

public class SchRunProgressForJobHistoricalCompareWA extends WebAction
{
  /**
   * Every submit string refers to the form as document.FORM_NAME, and getForm emits it under this
   * name, so changing it here keeps both sides matched.
   */
  public static final String FORM_NAME = "schrunprogressforjobhistoricalcompare_webaction_form";
  public static final String JS_FCT_NAME = "schrunprogressforjobhistoricalcompare_webaction";

  /**
   * Handed to getForm as the DOIT value; it differs from the for_job value that
   * SchRunProgressForJobWA sends to the same ACTION page.
   */
  public static String DOIT = "for_job_historical_compare";
  public static int ACTION = ResourceList.PAGE_OBJ_SCHEDULE_RUN_PROGRESS_COMPARE;
  private static String ALT = "";
  private static String BUTTON_STRING = "Compare Jobs";
  private static String BUTTON_STRING_MSG_ID = "WEBACTION_BTNSTR_INFO_SCHRUNPROGRESSFORJOBHISTORICALCOMPARE";
  private static String TARGET = null;

  /**
   * These names serve three roles: request parameter names in the request constructor, keys in
   * _expMap for the Exp setters, and form field names in getForm and getJSAction. All three must
   * use identical strings.
   */
  private static final String JOB_ID_PARAM_NAME = "job_id";
  private static final String SCHEDULE_ID_PARAM_NAME = "schedule_id";
  private static final String SCHEDULE_INDEX_PARAM_NAME = "schedule_index";

  /**
   * These literal values are rendered only when _expMap holds no Exp under the matching parameter
   * name.
   */
  private int _jobId;
  private int _scheduleId;
  private int _scheduleIndex;

  public SchRunProgressForJobHistoricalCompareWA(AustinContext ctx,
    int jobId,
    int scheduleId,
    int scheduleIndex)
  {
    super();
    _jobId = jobId;
    _scheduleId = scheduleId;
    _scheduleIndex = scheduleIndex;
    // _ctx must be assigned before setIcon, because the image is read from it. The alt text is
    // then copied from that icon, so setIcon must also run before setAlt.
    _ctx = ctx;

    setIcon(_ctx.getImage(ResourceList.ADMINISTRATION_IMAGE_SCHEDULE_COMPARE_JOBS));

    setAlt((getIcon()).getAlt());

    // button text comes from the localized message bundle
    setBtnStr(_ctx.getMessage(ResourceList.getId(BUTTON_STRING_MSG_ID)).toString());
  }

  public SchRunProgressForJobHistoricalCompareWA(AustinContext ctx, HttpServletRequest request)
  {
    super();
    // Each value is parsed from the request parameter of the same name that the form declares.
    // What Checks does with a missing or malformed value decides whether this constructor fails.
    _jobId = Checks.checkJobId(request.getParameter(JOB_ID_PARAM_NAME));
    _scheduleId = Checks.checkScheduleId(request.getParameter(SCHEDULE_ID_PARAM_NAME));
    _scheduleIndex = Checks.checkScheduleIndex(request.getParameter(SCHEDULE_INDEX_PARAM_NAME));
    _ctx = ctx;

    setIcon(_ctx.getImage(ResourceList.ADMINISTRATION_IMAGE_SCHEDULE_COMPARE_JOBS));

    setAlt((getIcon()).getAlt());

    // button text comes from the localized message bundle
    setBtnStr(_ctx.getMessage(ResourceList.getId(BUTTON_STRING_MSG_ID)).toString());

  }

  public int getJobId()
  {
    return _jobId;
  }

  public void setJobId(int jobId)
  {
    _jobId = jobId;
  }

  /**
   * The stored Exp overrides the int job id in every rendered submit string. Because the map is
   * checked first, later calls to setJobId(int) no longer change the output.
   */
  public void setJobId(Exp jobId)
  {
    _expMap.put(JOB_ID_PARAM_NAME,jobId);
  }


  public int getScheduleId()
  {
    return _scheduleId;
  }

  public void setScheduleId(int scheduleId)
  {
    _scheduleId = scheduleId;
  }

  public void setScheduleId(Exp scheduleId)
  {
    _expMap.put(SCHEDULE_ID_PARAM_NAME,scheduleId);
  }


  public int getScheduleIndex()
  {
    return _scheduleIndex;
  }

  public void setScheduleIndex(int scheduleIndex)
  {
    _scheduleIndex = scheduleIndex;
  }

  public void setScheduleIndex(Exp scheduleIndex)
  {
    _expMap.put(SCHEDULE_INDEX_PARAM_NAME,scheduleIndex);
  }


  /**
   * Returns only the onclick script, with no HTML around it. For jobId 12, scheduleId 3,
   * scheduleIndex 0, no Exp and no confirm text, the arguments are 12, 3 and 0 before escaping,
   * which gives return JS_FCT_NAME(document.FORM_NAME,12,3,0); with the constants filled in. A
   * confirm text adds a leading guard that returns false when the user cancels.
   */
  public String getJsSubmit()
  {
	return (getConfirm() != null ? "if(!confirm('" + getConfirm() + "'))return false;" : "")  +
      "return " + JS_FCT_NAME + "(" +
      "document." + FORM_NAME + "," +
      "" + StringUtils.escapeForJS((_expMap.get(JOB_ID_PARAM_NAME) == null) ? ("" + _jobId) : ((Exp) _expMap.get(JOB_ID_PARAM_NAME)).toString()) +
      "," +
      "" + StringUtils.escapeForJS((_expMap.get(SCHEDULE_ID_PARAM_NAME) == null) ? ("" + _scheduleId) : ((Exp) _expMap.get(SCHEDULE_ID_PARAM_NAME)).toString()) +
      "," +
      "" + StringUtils.escapeForJS((_expMap.get(SCHEDULE_INDEX_PARAM_NAME) == null) ? ("" + _scheduleIndex) : ((Exp) _expMap.get(SCHEDULE_INDEX_PARAM_NAME)).toString()) +
      ");";
  }


  /**
   * Hands _imageMap, _alt, _btnStr and a built attribute string to UtilBean.getSubmitButtonJS. The
   * tabindex attribute is left out when _tabIdx equals 32768, and oncontextmenu is emitted empty
   * when no context menu is set.
   */
  public String getSubmit(boolean bButton)
  {
    return UtilBean.getSubmitButtonJS(_ctx,_imageMap,_alt,
    		(_tabIdx != 32768 ? ("tabindex=" + _tabIdx + " ") : "") + " oncontextmenu=\"" + (getContextMenu() != null ? "'" + getContextMenu() + "'" : "" ) + "\" onclick=\"" + (getConfirm() != null ? "if(!confirm('" + getConfirm() + "'))return false;" : "") +
        "return " + JS_FCT_NAME + "(" +
        "document." + FORM_NAME + "," +
        "" + StringUtils.escapeForJS((_expMap.get(JOB_ID_PARAM_NAME) == null) ? ("" + _jobId) : ((Exp) _expMap.get(JOB_ID_PARAM_NAME)).toString()) +
        "," +
        "" + StringUtils.escapeForJS((_expMap.get(SCHEDULE_ID_PARAM_NAME) == null) ? ("" + _scheduleId) : ((Exp) _expMap.get(SCHEDULE_ID_PARAM_NAME)).toString()) +
        "," +
        "" + StringUtils.escapeForJS((_expMap.get(SCHEDULE_INDEX_PARAM_NAME) == null) ? ("" + _scheduleIndex) : ((Exp) _expMap.get(SCHEDULE_INDEX_PARAM_NAME)).toString()) +
        ");\"" , bButton,_btnStr);
  }

  /**
   * Produces the same attributes and onclick call as getSubmit(boolean), but uses the caller's
   * image map in place of _imageMap.
   */
  public String getSubmit(MessageBundle.ImageMapLink imgMap, boolean bButton)
  {
    return UtilBean.getSubmitButtonJS(_ctx,imgMap,_alt,
    		(_tabIdx != 32768 ? ("tabindex=" + _tabIdx + " ") : "") + " oncontextmenu=\"" + (getContextMenu() != null ? "'" + getContextMenu() + "'" : "" ) + "\" onclick=\"" + (getConfirm() != null ? "if(!confirm('" + getConfirm() + "'))return false;" : "") +
        "return " + JS_FCT_NAME + "(" +
        "document." + FORM_NAME + "," +
        "" + StringUtils.escapeForJS((_expMap.get(JOB_ID_PARAM_NAME) == null) ? ("" + _jobId) : ((Exp) _expMap.get(JOB_ID_PARAM_NAME)).toString()) +
        "," +
        "" + StringUtils.escapeForJS((_expMap.get(SCHEDULE_ID_PARAM_NAME) == null) ? ("" + _scheduleId) : ((Exp) _expMap.get(SCHEDULE_ID_PARAM_NAME)).toString()) +
        "," +
        "" + StringUtils.escapeForJS((_expMap.get(SCHEDULE_INDEX_PARAM_NAME) == null) ? ("" + _scheduleIndex) : ((Exp) _expMap.get(SCHEDULE_INDEX_PARAM_NAME)).toString()) +
        ");\"" , bButton,_btnStr);
  }

  /**
   * Wraps the given text in an anchor instead of a button, with the same onclick call. Here the
   * HTML is assembled in this method rather than by UtilBean.
   */
  public String getSubmit(String text)
  {
    return "<a href=''" +  (_tabIdx != 32768 ? ("tabindex=" + _tabIdx + " ") : "") + " oncontextmenu=\"" + (getContextMenu() != null ? "'" + getContextMenu() + "'" : "" ) + "\" onclick=\"" + (getConfirm() != null ? "if(!confirm('" + getConfirm() + "'))return false;" : "") +
        "return " + JS_FCT_NAME + "(" +
        "document." + FORM_NAME + "," +
        "" + StringUtils.escapeForJS((_expMap.get(JOB_ID_PARAM_NAME) == null) ? ("" + _jobId) : ((Exp) _expMap.get(JOB_ID_PARAM_NAME)).toString()) +
        "," +
        "" + StringUtils.escapeForJS((_expMap.get(SCHEDULE_ID_PARAM_NAME) == null) ? ("" + _scheduleId) : ((Exp) _expMap.get(SCHEDULE_ID_PARAM_NAME)).toString()) +
        "," +
        "" + StringUtils.escapeForJS((_expMap.get(SCHEDULE_INDEX_PARAM_NAME) == null) ? ("" + _scheduleIndex) : ((Exp) _expMap.get(SCHEDULE_INDEX_PARAM_NAME)).toString()) +
        ");\">" + text + "</a>";
  }


  /**
   * Emits the form with the class TARGET. The field array order matches the argument order used in
   * the submit strings.
   */
  public static String getForm(AustinContext ctx,BackLink bl)
  {
    return WebAction.getForm(ctx,new String[] {JOB_ID_PARAM_NAME,SCHEDULE_ID_PARAM_NAME,SCHEDULE_INDEX_PARAM_NAME},FORM_NAME,DOIT,ACTION,TARGET,bl);
  }

  /**
   * Emits the same form, but with a caller-supplied target in place of TARGET.
   */
  public static String getForm(AustinContext ctx,BackLink bl,String target)
  {
    return WebAction.getForm(ctx,new String[] {JOB_ID_PARAM_NAME,SCHEDULE_ID_PARAM_NAME,SCHEDULE_INDEX_PARAM_NAME},FORM_NAME,DOIT,ACTION,target,bl);
  }


  /**
   * Emits the JavaScript function JS_FCT_NAME, which takes the form and the three values in this
   * array order. It must be on the page for any submit string to work.
   */
  public static String getJSAction()
  {
    return WebAction.getJSAction(new String[] {JOB_ID_PARAM_NAME,SCHEDULE_ID_PARAM_NAME,SCHEDULE_INDEX_PARAM_NAME},JS_FCT_NAME);
  }

  public static String getJSAction(boolean setUpBackLink)
  {
    return WebAction.getJSAction(new String[] {JOB_ID_PARAM_NAME,SCHEDULE_ID_PARAM_NAME,SCHEDULE_INDEX_PARAM_NAME},JS_FCT_NAME,setUpBackLink);
  }

  /**
   * Joins the form, built with the default target, and the function script into one string. The
   * three overloads differ only in the extra argument they hand to getJSAction.
   */
  public static String getFormAndJS(AustinContext ctx,BackLink bl)
  {
    return new StringBuffer().append(getForm(ctx,bl)).append(getJSAction(new String[] {JOB_ID_PARAM_NAME,SCHEDULE_ID_PARAM_NAME,SCHEDULE_INDEX_PARAM_NAME},JS_FCT_NAME)).toString();
  }

  public static String getFormAndJS(AustinContext ctx,BackLink bl,String jsSubmitFunction)
  {
    return new StringBuffer().append(getForm(ctx,bl)).append(getJSAction(new String[] {JOB_ID_PARAM_NAME,SCHEDULE_ID_PARAM_NAME,SCHEDULE_INDEX_PARAM_NAME},JS_FCT_NAME,jsSubmitFunction)).toString();
  }

  public static String getFormAndJS(AustinContext ctx,BackLink bl,boolean setUpBackLink)
  {
    return new StringBuffer().append(getForm(ctx,bl)).append(getJSAction(new String[] {JOB_ID_PARAM_NAME,SCHEDULE_ID_PARAM_NAME,SCHEDULE_INDEX_PARAM_NAME},JS_FCT_NAME,setUpBackLink)).toString();
  }

}
