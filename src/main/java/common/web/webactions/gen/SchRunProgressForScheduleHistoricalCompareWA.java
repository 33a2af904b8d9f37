/*
 * Renders a button or link that submits a job id, a schedule id and a schedule index through a
 * named page form, tagged with the "for_schedule_historical_compare" DOIT value and the schedule
 * run progress compare page action. An instance is built either from three ints or from request
 * parameters. getJsSubmit or one of the getSubmit overloads then writes a call to the JavaScript
 * function JS_FCT_NAME with the form and the three values. Each value comes from the inherited
 * _expMap when an Exp was stored under its parameter name, and otherwise from the int field. The
 * static helpers pass the same FORM_NAME and JS_FCT_NAME to the inherited getForm and getJSAction,
 * which ties the page-level form and script to the calls the instances write.
 */
package common.web.webactions.gen;

import common.context.AustinContext;
import common.selectBeans.BackLink;
import common.web.webactions.WebAction;

public class SchRunProgressForScheduleHistoricalCompareWA extends WebAction
{
	/**
	 * Generated calls reach the form as document.<FORM_NAME>, and the static getForm helpers
	 * receive the same name, so a change here affects both sides together.
	 */
	public final static String FORM_NAME = "schrunprogressforschedulehistoricalcompare_webaction_form";
	/**
	 * Function every generated click handler calls; getJSAction and getFormAndJS are given the
	 * same name.
	 */
	public final static String JS_FCT_NAME = "schrunprogressforschedulehistoricalcompare_webaction";

	//
	// Internal defines
	//

	public static String  DOIT 					= "for_schedule_historical_compare";
	/**
	 * Page action id handed to getForm together with DOIT; the for_schedule action in
	 * SchRunProgressForScheduleWA uses the same id and differs in DOIT.
	 */
	public static int      ACTION 					= common.locale.ResourceList.PAGE_OBJ_SCHEDULE_RUN_PROGRESS_COMPARE;

	private static String ALT = "";
	private static String BUTTON_STRING = "Compare Schedules";
	/**
	 * Resolved through ResourceList.getId and the context's getMessage in both constructors to set
	 * the button text.
	 */
	private static String BUTTON_STRING_MSG_ID = "WEBACTION_BTNSTR_INFO_SCHRUNPROGRESSFORSCHEDULEHISTORICALCOMPARE";
	/**
	 * Null target, used by the two-argument getForm and therefore by every getFormAndJS overload.
	 */
	private static String TARGET = null;

	/**
	 * Parameter names serve three roles: request keys for the second constructor, keys into
	 * _expMap, and the field list given to getForm and getJSAction.
	 */
	private final static String JOB_ID_PARAM_NAME = "job_id";
	private final static String SCHEDULE_ID_PARAM_NAME = "schedule_id";
	private final static String SCHEDULE_INDEX_PARAM_NAME = "schedule_index";

	/**
	 * Plain values written into the submit call whenever no Exp is stored under the matching
	 * parameter name.
	 */
	private int _jobId;
	private int _scheduleId;
	private int _scheduleIndex;

	public SchRunProgressForScheduleHistoricalCompareWA ( AustinContext ctx, int jobId, int scheduleId, int scheduleIndex )
	{
		super();
		_jobId = jobId;
		_scheduleId = scheduleId;
		_scheduleIndex = scheduleIndex;
		_ctx = ctx;

		// _ctx is assigned before this point because both the icon and the message are looked up
		// through it, and setAlt reads the icon's alt text, so setIcon has to run first.
		setIcon(_ctx.getImage(common.locale.ResourceList.ADMINISTRATION_IMAGE_SCHEDULE_COMPARE_SCHEDULES));
		setAlt(getIcon().getAlt());
		setBtnStr(_ctx.getMessage(common.locale.ResourceList.getId(BUTTON_STRING_MSG_ID)).toString());
	}
	
	public SchRunProgressForScheduleHistoricalCompareWA ( AustinContext ctx, javax.servlet.http.HttpServletRequest request )
	{
        super();

        // Each raw request parameter goes through its own Checks method, whose int result is what
        // the field keeps.
        _jobId = common.util.Checks.checkJobId(request.getParameter(JOB_ID_PARAM_NAME));
        _scheduleId = common.util.Checks.checkScheduleId(request.getParameter(SCHEDULE_ID_PARAM_NAME));
        _scheduleIndex = common.util.Checks.checkScheduleIndex(request.getParameter(SCHEDULE_INDEX_PARAM_NAME));

        _ctx = ctx;

        setIcon(_ctx.getImage(common.locale.ResourceList.ADMINISTRATION_IMAGE_SCHEDULE_COMPARE_SCHEDULES));
        setAlt(getIcon().getAlt());
        setBtnStr(_ctx.getMessage(common.locale.ResourceList.getId(BUTTON_STRING_MSG_ID)).toString());
	}

	public int getJobId()
	{
	  return _jobId;
	}
	
    /**
     * Once an Exp is stored under job_id, changing the int has no visible effect, because every
     * renderer checks _expMap first; the same holds for the other two int setters.
     */
    public void setJobId(int jobId)
    {
        _jobId = jobId;
	}

    /**
     * Stores the Exp under the parameter name, so the renderers write its toString text, escaped
     * for JavaScript, in place of _jobId.
     */
    public void setJobId(common.web.webactions.Exp jobId)
    {
        _expMap.put(JOB_ID_PARAM_NAME, jobId);
	}

	public int getScheduleId()
	{
	  return _scheduleId;
	}
	
    public void setScheduleId(int scheduleId)
    {
        _scheduleId = scheduleId;
    }
	
    public void setScheduleId(common.web.webactions.Exp scheduleId)
    {
        _expMap.put(SCHEDULE_ID_PARAM_NAME, scheduleId);
	}

	public int getScheduleIndex()
	{
	  return _scheduleIndex;
	}
	
	public void setScheduleIndex(int scheduleIndex)
	{
	  _scheduleIndex = scheduleIndex;
	}
	
	public void setScheduleIndex(common.web.webactions.Exp scheduleIndex)
	{
		_expMap.put(SCHEDULE_INDEX_PARAM_NAME, scheduleIndex);
	}

    //
    // WebAction caller
    //

    public String getJsSubmit()
	{
		// Builds the bare script with no attribute wrapper. It starts with an optional confirm
		// guard, then "return JS_FCT_NAME(document.FORM_NAME,a,b,c);", where a, b and c are the
		// job id, the schedule id and the schedule index in that order. For example, with confirm
		// text X, the script begins if(!confirm('X'))return false;, so cancelling skips the
		// function call.
		return new StringBuffer().append(((getConfirm() != null)?"if(!confirm('"+getConfirm()+"'))return false;":"")).append("return ").append(JS_FCT_NAME).append("(document.").append(FORM_NAME).append(",")
                    .append((_expMap.get(JOB_ID_PARAM_NAME)==null)?"":"").append(common.util.StringUtils.escapeForJS((_expMap.get(JOB_ID_PARAM_NAME)==null)?(""+_jobId):_expMap.get(JOB_ID_PARAM_NAME).toString())).append((_expMap.get(JOB_ID_PARAM_NAME)==null)?"":"")
                    .append(",")
                    .append((_expMap.get(SCHEDULE_ID_PARAM_NAME)==null)?"":"").append(common.util.StringUtils.escapeForJS((_expMap.get(SCHEDULE_ID_PARAM_NAME)==null)?(""+_scheduleId):_expMap.get(SCHEDULE_ID_PARAM_NAME).toString())).append((_expMap.get(SCHEDULE_ID_PARAM_NAME)==null)?"":"")
                    .append(",")
                    .append((_expMap.get(SCHEDULE_INDEX_PARAM_NAME)==null)?"":"").append(common.util.StringUtils.escapeForJS((_expMap.get(SCHEDULE_INDEX_PARAM_NAME)==null)?(""+_scheduleIndex):_expMap.get(SCHEDULE_INDEX_PARAM_NAME).toString())).append((_expMap.get(SCHEDULE_INDEX_PARAM_NAME)==null)?"":"")
				.append(");").toString();
	}

    // a tab index of 32768 means no tabindex attribute is written
    public String getSubmit(boolean bButton)
    {
        // Gives UtilBean the instance's own image map, alt text and button string, and passes
        // bButton through unchanged. The attribute string holds the optional tabindex, an
        // oncontextmenu attribute (the context menu value in single quotes, or empty when there is
        // none) and an onclick whose value is the same script getJsSubmit builds, enclosed in
        // double quotes.
        return common.jspTools.UtilBean.getSubmitButtonJS(
        		_ctx,
                _imageMap,
                _alt,
                new StringBuffer()
                .append((_tabIdx != 32768)?"tabindex="+_tabIdx+" ":"")
                .append(" oncontextmenu=\"").append(((getContextMenu() != null)?"'"+getContextMenu()+"'":"")).append("\"")
                .append(" onclick=\"").append(((getConfirm() != null)?"if(!confirm('"+getConfirm()+"'))return false;":"")).append("return ").append(JS_FCT_NAME).append("(document.").append(FORM_NAME).append(",")
                    .append((_expMap.get(JOB_ID_PARAM_NAME)==null)?"":"").append(common.util.StringUtils.escapeForJS((_expMap.get(JOB_ID_PARAM_NAME)==null)?(""+_jobId):_expMap.get(JOB_ID_PARAM_NAME).toString())).append((_expMap.get(JOB_ID_PARAM_NAME)==null)?"":"")
                    .append(",")
                    .append((_expMap.get(SCHEDULE_ID_PARAM_NAME)==null)?"":"").append(common.util.StringUtils.escapeForJS((_expMap.get(SCHEDULE_ID_PARAM_NAME)==null)?(""+_scheduleId):_expMap.get(SCHEDULE_ID_PARAM_NAME).toString())).append((_expMap.get(SCHEDULE_ID_PARAM_NAME)==null)?"":"")
                    .append(",")
                    .append((_expMap.get(SCHEDULE_INDEX_PARAM_NAME)==null)?"":"").append(common.util.StringUtils.escapeForJS((_expMap.get(SCHEDULE_INDEX_PARAM_NAME)==null)?(""+_scheduleIndex):_expMap.get(SCHEDULE_INDEX_PARAM_NAME).toString())).append((_expMap.get(SCHEDULE_INDEX_PARAM_NAME)==null)?"":"")
                .append(");\"").toString(),
                bButton,
                _btnStr
                );
    }
    /**
     * Same output as getSubmit(boolean), except that the caller's image map replaces _imageMap.
     */
    public String getSubmit(common.locale.MessageBundle.ImageMapLink imgMap, boolean bButton)
    {
        return common.jspTools.UtilBean.getSubmitButtonJS(
        		_ctx,
                imgMap,
                _alt,
                new StringBuffer()
                .append((_tabIdx != 32768)?"tabindex="+_tabIdx+" ":"")
                .append(" oncontextmenu=\"").append(((getContextMenu() != null)?"'"+getContextMenu()+"'":"")).append("\"")
                .append(" onclick=\"").append(((getConfirm() != null)?"if(!confirm('"+getConfirm()+"'))return false;":"")).append("return ").append(JS_FCT_NAME).append("(document.").append(FORM_NAME).append(",")
                    .append((_expMap.get(JOB_ID_PARAM_NAME)==null)?"":"").append(common.util.StringUtils.escapeForJS((_expMap.get(JOB_ID_PARAM_NAME)==null)?(""+_jobId):_expMap.get(JOB_ID_PARAM_NAME).toString())).append((_expMap.get(JOB_ID_PARAM_NAME)==null)?"":"")
                    .append(",")
                    .append((_expMap.get(SCHEDULE_ID_PARAM_NAME)==null)?"":"").append(common.util.StringUtils.escapeForJS((_expMap.get(SCHEDULE_ID_PARAM_NAME)==null)?(""+_scheduleId):_expMap.get(SCHEDULE_ID_PARAM_NAME).toString())).append((_expMap.get(SCHEDULE_ID_PARAM_NAME)==null)?"":"")
                    .append(",")
                    .append((_expMap.get(SCHEDULE_INDEX_PARAM_NAME)==null)?"":"").append(common.util.StringUtils.escapeForJS((_expMap.get(SCHEDULE_INDEX_PARAM_NAME)==null)?(""+_scheduleIndex):_expMap.get(SCHEDULE_INDEX_PARAM_NAME).toString())).append((_expMap.get(SCHEDULE_INDEX_PARAM_NAME)==null)?"":"")
                .append(");\"").toString(),
                bButton,
                _btnStr
                );
    }
    /**
     * Writes an anchor instead of going through UtilBean. The same tabindex, oncontextmenu and
     * onclick attributes follow href='', and text goes in unchanged as the link body. Because the
     * handler returns the function's result, a false result, or a cancelled confirm, keeps the
     * browser from following the empty href.
     */
    public String getSubmit(String text)
    {
        return new StringBuffer()
                .append("<a href=''")
                .append((_tabIdx != 32768)?"tabindex="+_tabIdx+" ":"")
                .append(" oncontextmenu=\"").append(((getContextMenu() != null)?"'"+getContextMenu()+"'":"")).append("\"")
                .append(" onclick=\"").append(((getConfirm() != null)?"if(!confirm('"+getConfirm()+"'))return false;":"")).append("return ").append(JS_FCT_NAME).append("(document.").append(FORM_NAME).append(",")
                    .append((_expMap.get(JOB_ID_PARAM_NAME)==null)?"":"").append(common.util.StringUtils.escapeForJS((_expMap.get(JOB_ID_PARAM_NAME)==null)?(""+_jobId):_expMap.get(JOB_ID_PARAM_NAME).toString())).append((_expMap.get(JOB_ID_PARAM_NAME)==null)?"":"")
                    .append(",")
                    .append((_expMap.get(SCHEDULE_ID_PARAM_NAME)==null)?"":"").append(common.util.StringUtils.escapeForJS((_expMap.get(SCHEDULE_ID_PARAM_NAME)==null)?(""+_scheduleId):_expMap.get(SCHEDULE_ID_PARAM_NAME).toString())).append((_expMap.get(SCHEDULE_ID_PARAM_NAME)==null)?"":"")
                    .append(",")
                    .append((_expMap.get(SCHEDULE_INDEX_PARAM_NAME)==null)?"":"").append(common.util.StringUtils.escapeForJS((_expMap.get(SCHEDULE_INDEX_PARAM_NAME)==null)?(""+_scheduleIndex):_expMap.get(SCHEDULE_INDEX_PARAM_NAME).toString())).append((_expMap.get(SCHEDULE_INDEX_PARAM_NAME)==null)?"":"")
                .append(");\">").append(text).append("</a>").toString();
    }

	// jsp tools methods
	public static String getForm(common.context.AustinContext ctx,
			BackLink bl) {
		// Form markup for the three fields, listed in the same order the instance methods write
		// their values.
		return getForm(ctx,
				new String[] { JOB_ID_PARAM_NAME, SCHEDULE_ID_PARAM_NAME, SCHEDULE_INDEX_PARAM_NAME },
				FORM_NAME, DOIT, ACTION, TARGET, bl);
	}

	/**
	 * Same as the two-argument getForm, but with the caller's target in place of the null TARGET.
	 */
	public static String getForm(common.context.AustinContext ctx,
			BackLink bl, String target) {
		return getForm(ctx, new String[] { JOB_ID_PARAM_NAME, SCHEDULE_ID_PARAM_NAME, SCHEDULE_INDEX_PARAM_NAME }, FORM_NAME, DOIT, ACTION,
				target, bl);
	}

	/**
	 * Script defining JS_FCT_NAME over the same three field names, in the same order.
	 */
	public static String getJSAction() {
		return getJSAction(new String[] { JOB_ID_PARAM_NAME, SCHEDULE_ID_PARAM_NAME, SCHEDULE_INDEX_PARAM_NAME }, JS_FCT_NAME);
	}

	/**
	 * Forwards setUpBackLink unchanged to the inherited getJSAction.
	 */
	public static String getJSAction(boolean setUpBackLink) {
		return getJSAction(new String[] { JOB_ID_PARAM_NAME, SCHEDULE_ID_PARAM_NAME, SCHEDULE_INDEX_PARAM_NAME }, JS_FCT_NAME, setUpBackLink);
	}

	/**
	 * Concatenates form and script in that order; every getFormAndJS overload uses the
	 * two-argument getForm, so none of them can set a target.
	 */
	public static String getFormAndJS(common.context.AustinContext ctx, BackLink bl) {
		return new StringBuffer().append(getForm(ctx, bl)).append(
				getJSAction(new String[] { JOB_ID_PARAM_NAME, SCHEDULE_ID_PARAM_NAME, SCHEDULE_INDEX_PARAM_NAME }, JS_FCT_NAME)).toString();
	}

	/**
	 * jsSubmitFunction is passed through as the third argument of the inherited getJSAction and is
	 * not used otherwise here.
	 */
	public static String getFormAndJS(common.context.AustinContext ctx, BackLink bl,
			String jsSubmitFunction) {
		return new StringBuffer().append(getForm(ctx, bl)).append(
				getJSAction(new String[] { JOB_ID_PARAM_NAME, SCHEDULE_ID_PARAM_NAME, SCHEDULE_INDEX_PARAM_NAME }, JS_FCT_NAME,
						jsSubmitFunction)).toString();
	}

	public static String getFormAndJS(common.context.AustinContext ctx, BackLink bl,
			boolean setUpBackLink) {
		return new StringBuffer().append(getForm(ctx, bl)).append(
				getJSAction(new String[] { JOB_ID_PARAM_NAME, SCHEDULE_ID_PARAM_NAME, SCHEDULE_INDEX_PARAM_NAME }, JS_FCT_NAME,
						setUpBackLink)).toString();
	}

}
