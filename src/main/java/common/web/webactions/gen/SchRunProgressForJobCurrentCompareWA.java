/*
 * Builds a page action that carries a job id, schedule id and schedule index to the
 * schedule-run-progress compare page through a hidden form. An instance holds the three values,
 * given directly or read from request parameters through Checks, and renders a button, link or
 * bare script that calls the JavaScript function JS_FCT_NAME with the form and those values. An
 * Exp stored in _expMap under a parameter name replaces the matching int when rendering. The
 * static methods pass the same form name, function name and parameter list to inherited helpers,
 * so the rendered call matches the emitted form.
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

public class SchRunProgressForJobCurrentCompareWA extends WebAction
{
	/**
	 * FORM_NAME and JS_FCT_NAME must stay in step between the call strings built by the instance
	 * methods and the form and script built by the static methods.
	 */
	public static final String FORM_NAME="schrunprogressforjobcurrentcompare_webaction_form";
	public static final String JS_FCT_NAME="schrunprogressforjobcurrentcompare_webaction";
	/**
	 * DOIT and ACTION go to every getForm call; both are non-final statics, so reassigning them
	 * changes every form this class emits.
	 */
	public static String DOIT="for_job_current_compare";
	public static int ACTION = ResourceList.PAGE_OBJ_SCHEDULE_RUN_PROGRESS_COMPARE;
	private static String ALT = "";
	private static String BUTTON_STRING = "Compare Jobs";
	private static String BUTTON_STRING_MSG_ID = "WEBACTION_BTNSTR_INFO_SCHRUNPROGRESSFORJOBCURRENTCOMPARE";
	/**
	 * The two-argument getForm passes this null target; the three-argument overload replaces it
	 * with the caller's value.
	 */
	private static String TARGET = null;

	/**
	 * These names serve as request parameter names, as _expMap keys and as the form's field list;
	 * the render methods spell the same keys as literals, so renaming a constant also means
	 * editing those literals.
	 */
	private static final String JOB_ID_PARAM_NAME = "job_id";
	private static final String SCHEDULE_ID_PARAM_NAME = "schedule_id";
	private static final String SCHEDULE_INDEX_PARAM_NAME = "schedule_index";

	/**
	 * Plain values used for a parameter only while _expMap has no entry under its name.
	 */
	private int _jobId;
	private int _scheduleId;
	private int _scheduleIndex;

	/**
	 * Stores the values, then looks up the icon, the alt text taken from that icon, and the
	 * localized button text, all through ctx.
	 */
	public SchRunProgressForJobCurrentCompareWA(AustinContext ctx, int jobId, int scheduleId, int scheduleIndex) {
		_jobId = jobId;
		_scheduleId = scheduleId;
		_scheduleIndex = scheduleIndex;

		// _ctx is assigned before the icon and message lookups below, which read it.
		_ctx = ctx;
		setIcon(_ctx.getImage(ResourceList.ADMINISTRATION_IMAGE_SCHEDULE_COMPARE_JOBS));
		this.setAlt(getIcon().getAlt());
		this.setBtnStr(_ctx.getMessage(ResourceList.getId(BUTTON_STRING_MSG_ID)).toString());
	}

	/**
	 * Reads the same three parameters from the request and passes each through its Checks method
	 * before storing it.
	 */
	public SchRunProgressForJobCurrentCompareWA(AustinContext ctx, HttpServletRequest request) {
		_jobId = Checks.checkJobId(request.getParameter(JOB_ID_PARAM_NAME));
		_scheduleId = Checks.checkScheduleId(request.getParameter(SCHEDULE_ID_PARAM_NAME));
		_scheduleIndex = Checks.checkScheduleIndex(request.getParameter(SCHEDULE_INDEX_PARAM_NAME));

		_ctx = ctx;
		setIcon(_ctx.getImage(ResourceList.ADMINISTRATION_IMAGE_SCHEDULE_COMPARE_JOBS));
		this.setAlt(getIcon().getAlt());
		this.setBtnStr(_ctx.getMessage(ResourceList.getId(BUTTON_STRING_MSG_ID)).toString());
	}

	public int getJobId() {
		return _jobId;
	}

	public void setJobId(int jobId) {
		_jobId = jobId;
	}

	/**
	 * Puts the expression into _expMap; from then on it wins over the int field, and the int
	 * setter does not remove it.
	 */
	public void setJobId(Exp jobId) {
		_expMap.put(JOB_ID_PARAM_NAME, jobId);
	}

	public int getScheduleId() {
		return _scheduleId;
	}

	public void setScheduleId(int scheduleId) {
		_scheduleId = scheduleId;
	}

	public void setScheduleId(Exp scheduleId) {
		_expMap.put(SCHEDULE_ID_PARAM_NAME, scheduleId);
	}

	public int getScheduleIndex() {
		return _scheduleIndex;
	}

	public void setScheduleIndex(int scheduleIndex) {
		_scheduleIndex = scheduleIndex;
	}

	public void setScheduleIndex(Exp scheduleIndex) {
		_expMap.put(SCHEDULE_INDEX_PARAM_NAME, scheduleIndex);
	}
	// Generated code

	public String getJsSubmit()
	{
		// With no confirm text, jobId 5, scheduleId 7 and index 2, this gives "return
		// schrunprogressforjobcurrentcompare_webaction(document.schrunprogressforjobcurrentcompare_webaction_form,5,7,2);".
		// Each (cond)?(""):("") piece adds nothing either way. A confirm text prepends a guard
		// that returns false when the user cancels.
		return (
			(getConfirm()!=null)?
			("if(!confirm('"+getConfirm()+"'))return false;"):("")
		)+("return "+JS_FCT_NAME)+("(document."+FORM_NAME)+(","+((_expMap.get("job_id")==null)?(""):("")))+(StringUtils.escapeForJS(((_expMap.get("job_id")==null)?(""+_jobId):(_expMap.get("job_id").toString()))))+((_expMap.get("job_id")==null)?(""):(""))+(","+((_expMap.get("schedule_id")==null)?(""):("")))+(StringUtils.escapeForJS(((_expMap.get("schedule_id")==null)?(""+_scheduleId):(_expMap.get("schedule_id").toString()))))+((_expMap.get("schedule_id")==null)?(""):(""))+(","+((_expMap.get("schedule_index")==null)?(""):("")))+(StringUtils.escapeForJS(((_expMap.get("schedule_index")==null)?(""+_scheduleIndex):(_expMap.get("schedule_index").toString()))))+((_expMap.get("schedule_index")==null)?(""):(""))+(");");
	}

	/**
	 * Wraps the same call in an onclick attribute, with a matching oncontextmenu, and hands it to
	 * UtilBean.getSubmitButtonJS with the instance image map, alt and button text. The tabindex
	 * attribute is added only when _tabIdx differs from 32768.
	 */
	public String getSubmit(boolean bButton)
	{
		return UtilBean.getSubmitButtonJS(
			_ctx,
			_imageMap,
			_alt,
			(
				(_tabIdx!=32768)?("tabindex="+_tabIdx+" "):("")
			)+(
				" oncontextmenu=\""+((getContextMenu()!=null)?("'"+getContextMenu()+"'"):(""))+"\" onclick=\""+(
				(getConfirm()!=null)?("if(!confirm('"+getConfirm()+"'))return false;"):("")
			)+(("return "+JS_FCT_NAME)+("(document."+FORM_NAME)+(","+((_expMap.get("job_id")==null)?(""):("")))+(StringUtils.escapeForJS(((_expMap.get("job_id")==null)?(""+_jobId):(_expMap.get("job_id").toString()))))+((_expMap.get("job_id")==null)?(""):(""))+(","+((_expMap.get("schedule_id")==null)?(""):("")))+(StringUtils.escapeForJS(((_expMap.get("schedule_id")==null)?(""+_scheduleId):(_expMap.get("schedule_id").toString()))))+((_expMap.get("schedule_id")==null)?(""):(""))+(","+((_expMap.get("schedule_index")==null)?(""):("")))+(StringUtils.escapeForJS(((_expMap.get("schedule_index")==null)?(""+_scheduleIndex):(_expMap.get("schedule_index").toString()))))+((_expMap.get("schedule_index")==null)?(""):(""))+(");\""))),
			bButton,
			_btnStr
		);
	}

	/**
	 * Same markup as getSubmit(boolean), but renders with the caller's image map instead of
	 * _imageMap.
	 */
	public String getSubmit(MessageBundle.ImageMapLink imgMap, boolean bButton)
	{
		return UtilBean.getSubmitButtonJS(
			_ctx,
			imgMap,
			_alt,
			(
				(_tabIdx!=32768)?("tabindex="+_tabIdx+" "):("")
			)+(
				" oncontextmenu=\""+((getContextMenu()!=null)?("'"+getContextMenu()+"'"):(""))+"\" onclick=\""+(
				(getConfirm()!=null)?("if(!confirm('"+getConfirm()+"'))return false;"):("")
			)+(("return "+JS_FCT_NAME)+("(document."+FORM_NAME)+(","+((_expMap.get("job_id")==null)?(""):("")))+(StringUtils.escapeForJS(((_expMap.get("job_id")==null)?(""+_jobId):(_expMap.get("job_id").toString()))))+((_expMap.get("job_id")==null)?(""):(""))+(","+((_expMap.get("schedule_id")==null)?(""):("")))+(StringUtils.escapeForJS(((_expMap.get("schedule_id")==null)?(""+_scheduleId):(_expMap.get("schedule_id").toString()))))+((_expMap.get("schedule_id")==null)?(""):(""))+(","+((_expMap.get("schedule_index")==null)?(""):("")))+(StringUtils.escapeForJS(((_expMap.get("schedule_index")==null)?(""+_scheduleIndex):(_expMap.get("schedule_index").toString()))))+((_expMap.get("schedule_index")==null)?(""):(""))+(");\""))),
			bButton,
			_btnStr
		);
	}

	/**
	 * Emits an anchor with an empty href; the onclick returns the JavaScript function's result,
	 * and a cancelled confirm returns false, which keeps the browser from following the link. The
	 * text goes in unescaped.
	 */
	public String getSubmit(String text)
	{
		return ("<a href=''")+(
			(_tabIdx!=32768)?("tabindex="+_tabIdx+" "):("")
		)+(
			" oncontextmenu=\""+((getContextMenu()!=null)?("'"+getContextMenu()+"'"):(""))+"\" onclick=\""+(
			(getConfirm()!=null)?("if(!confirm('"+getConfirm()+"'))return false;"):("")
		)+(("return "+JS_FCT_NAME)+("(document."+FORM_NAME)+(","+((_expMap.get("job_id")==null)?(""):("")))+(StringUtils.escapeForJS(((_expMap.get("job_id")==null)?(""+_jobId):(_expMap.get("job_id").toString()))))+((_expMap.get("job_id")==null)?(""):(""))+(","+((_expMap.get("schedule_id")==null)?(""):("")))+(StringUtils.escapeForJS(((_expMap.get("schedule_id")==null)?(""+_scheduleId):(_expMap.get("schedule_id").toString()))))+((_expMap.get("schedule_id")==null)?(""):(""))+(","+((_expMap.get("schedule_index")==null)?(""):("")))+(StringUtils.escapeForJS(((_expMap.get("schedule_index")==null)?(""+_scheduleIndex):(_expMap.get("schedule_index").toString()))))+((_expMap.get("schedule_index")==null)?(""):(""))+(");\">"))+
			text
		)+("</a>");
	}

	/**
	 * Pass null to this call if you don't need to back to any page.
	 * @param ctx The AustinContext
	 * @param bl the BackLink object pointing with its source to this page.
	 * @return a Hidden form
	 */
	public static String getForm(AustinContext ctx, BackLink bl)
	{
		// The field list is ordered job, schedule, schedule index, the same order in which the
		// render methods pass values.
		return getForm(
			ctx,
			new String[]{JOB_ID_PARAM_NAME, SCHEDULE_ID_PARAM_NAME, SCHEDULE_INDEX_PARAM_NAME},
			FORM_NAME,
			DOIT,
			ACTION,
			TARGET,
			bl
		);
	}

	/**
	 * Overrides target
	 */
	public static String getForm(
		AustinContext ctx, BackLink bl, String target
		)
	{
		// Identical to the two-argument form except that the caller's target replaces TARGET.
		return getForm(
			ctx,
			new String[]{JOB_ID_PARAM_NAME, SCHEDULE_ID_PARAM_NAME, SCHEDULE_INDEX_PARAM_NAME},
			FORM_NAME,
			DOIT,
			ACTION,
			target,
			bl
		);
	}

	/**
	 * Returns the java script
	 * @return the JS
	 */
	public static String getJSAction()
	{
		// Passes the same field list and function name as the forms, so the generated function and
		// form agree.
		return getJSAction(new String[]{JOB_ID_PARAM_NAME, SCHEDULE_ID_PARAM_NAME, SCHEDULE_INDEX_PARAM_NAME}, JS_FCT_NAME);
	}

	/**
	 * Same as getJSAction(), with setUpBackLink forwarded to the inherited helper.
	 */
	public static String getJSAction(boolean setUpBackLink)
	{
		return getJSAction(new String[]{JOB_ID_PARAM_NAME, SCHEDULE_ID_PARAM_NAME, SCHEDULE_INDEX_PARAM_NAME}, JS_FCT_NAME, setUpBackLink);
	}

	/**
	 * Pass null to this call if you don't need to back to any page.
	 * @param ctx The AustinContext
	 * @param bl the BackLink object pointing with its source to this page.
	 * @return Hidden form and JS
	 */
	public static String getFormAndJS(AustinContext ctx, BackLink bl)
	{
		// Concatenates the hidden form, with the default target, and the script into one string.
		return getForm(ctx, bl)+getJSAction(new String[]{JOB_ID_PARAM_NAME, SCHEDULE_ID_PARAM_NAME, SCHEDULE_INDEX_PARAM_NAME}, JS_FCT_NAME);
	}

	/**
	 * Overrides the function called
	 */
	public static String getFormAndJS(AustinContext ctx, BackLink bl, String jsSubmitFunction)
	{
		// The caller's function name is forwarded as the helper's third argument, while the form
		// still uses the default target.
		return getForm(ctx, bl)+getJSAction(new String[]{JOB_ID_PARAM_NAME, SCHEDULE_ID_PARAM_NAME, SCHEDULE_INDEX_PARAM_NAME}, JS_FCT_NAME, jsSubmitFunction);
	}

	public static String getFormAndJS(AustinContext ctx, BackLink bl, boolean setUpBackLink)
	{
		// Same pairing as the two-argument version, with the back-link flag forwarded to the
		// script helper.
		return getForm(ctx, bl)+getJSAction(new String[]{JOB_ID_PARAM_NAME, SCHEDULE_ID_PARAM_NAME, SCHEDULE_INDEX_PARAM_NAME}, JS_FCT_NAME, setUpBackLink);
	}
}
