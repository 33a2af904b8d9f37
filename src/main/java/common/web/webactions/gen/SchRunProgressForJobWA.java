/*
 * Renders and decodes a web action that sends a job id, a schedule id and a schedule index to the
 * same ACTION page as the historical compare action, but with the DOIT value for_job and a
 * different icon. An instance builds the onclick call to JS_FCT_NAME for a button, an image link
 * or an anchor, filling each argument from an Exp when one is stored and otherwise from its int
 * field. The static helpers produce the form named FORM_NAME and the function script. The request
 * constructor parses the three parameters by the same names on submission.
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

public class SchRunProgressForJobWA extends WebAction
{
  /**
   * getForm emits the form under this name, and every submit string addresses it as
   * document.FORM_NAME.
   */
  public static final String FORM_NAME = "schrunprogressforjob_webaction_form";
  public static final String JS_FCT_NAME = "schrunprogressforjob_webaction";

  /**
   * The DOIT value sent with the form; only this value and the icon differ from the historical
   * compare action on the same ACTION page.
   */
  public static String DOIT = "for_job";
  public static int ACTION = ResourceList.PAGE_OBJ_SCHEDULE_RUN_PROGRESS_COMPARE;
  private static String ALT = "";
  private static String BUTTON_STRING = "Compare";
  private static String BUTTON_STRING_MSG_ID = "WEBACTION_BTNSTR_INFO_SCHRUNPROGRESSFORJOB";
  private static String TARGET = null;

  /**
   * These strings are at once the form field names, the request parameter names and the _expMap
   * keys, so a change must keep all uses identical.
   */
  private static final String JOB_ID_PARAM_NAME = "job_id";
  private static final String SCHEDULE_ID_PARAM_NAME = "schedule_id";
  private static final String SCHEDULE_INDEX_PARAM_NAME = "schedule_index";

  /**
   * Each field is rendered only when no Exp is stored under the matching parameter name.
   */
  private int _jobId;
  private int _scheduleId;
  private int _scheduleIndex;

  public SchRunProgressForJobWA(AustinContext ctx,
    int jobId,
    int scheduleId,
    int scheduleIndex)
  {
    super();
    _jobId = jobId;
    _scheduleId = scheduleId;
    _scheduleIndex = scheduleIndex;
    // setIcon reads the image through _ctx, and setAlt copies the alt from the icon, so this
    // assignment order is required.
    _ctx = ctx;

    setIcon(_ctx.getImage(ResourceList.ADMINISTRATION_IMAGE_SCHEDULE_COMPARE));

    setAlt((getIcon()).getAlt());

    // button text comes from the localized message bundle
    setBtnStr(_ctx.getMessage(ResourceList.getId(BUTTON_STRING_MSG_ID)).toString());
  }

  public SchRunProgressForJobWA(AustinContext ctx, HttpServletRequest request)
  {
    super();
    // Values are parsed from the parameters the form submits; how Checks treats an absent or
    // malformed value governs whether construction fails.
    _jobId = Checks.checkJobId(request.getParameter(JOB_ID_PARAM_NAME));
    _scheduleId = Checks.checkScheduleId(request.getParameter(SCHEDULE_ID_PARAM_NAME));
    _scheduleIndex = Checks.checkScheduleIndex(request.getParameter(SCHEDULE_INDEX_PARAM_NAME));
    _ctx = ctx;

    setIcon(_ctx.getImage(ResourceList.ADMINISTRATION_IMAGE_SCHEDULE_COMPARE));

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
   * An Exp stored here wins over _jobId in every rendered string, so after this call setJobId(int)
   * has no visible effect.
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
   * Returns only the script for an onclick. With scheduleId 7, jobId 5, scheduleIndex 2 and no
   * Exp, the escaped strings 5, 7 and 2 follow the form reference in that order. When getConfirm
   * is not null, a cancel in the confirm dialog returns false before the call.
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
   * Builds the attribute string and passes it, with _imageMap, _alt and _btnStr, to
   * UtilBean.getSubmitButtonJS. A _tabIdx of 32768 drops the tabindex attribute, and a null
   * context menu leaves oncontextmenu empty.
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
   * Behaves like getSubmit(boolean), except that the given image map replaces _imageMap.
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
   * Produces an anchor around the given text, built directly here, with the same onclick call as
   * the button forms.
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
   * Uses the class TARGET; the field order here must match the argument order in the submit
   * strings.
   */
  public static String getForm(AustinContext ctx,BackLink bl)
  {
    return WebAction.getForm(ctx,new String[] {JOB_ID_PARAM_NAME,SCHEDULE_ID_PARAM_NAME,SCHEDULE_INDEX_PARAM_NAME},FORM_NAME,DOIT,ACTION,TARGET,bl);
  }

  /**
   * The same form, with a caller-chosen target.
   */
  public static String getForm(AustinContext ctx,BackLink bl,String target)
  {
    return WebAction.getForm(ctx,new String[] {JOB_ID_PARAM_NAME,SCHEDULE_ID_PARAM_NAME,SCHEDULE_INDEX_PARAM_NAME},FORM_NAME,DOIT,ACTION,target,bl);
  }


  /**
   * Defines JS_FCT_NAME over the form and the three fields in this order; a submit string only
   * works on a page that includes it.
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
   * Emits the form, with the default target, followed by the function script. The overloads differ
   * only in the extra argument passed on to getJSAction.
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
