/*
 * Builds the HTML and JavaScript for a web action that posts a job id, a schedule id and a
 * schedule index through a named form to the schedule-run-progress compare page action. An
 * instance holds the three values, taken either from constructor arguments or parsed from request
 * parameters through Checks. When the submit markup is rendered, an Exp stored in _expMap under a
 * parameter's name overrides that parameter's int field. The instance methods emit a call to the
 * JavaScript function JS_FCT_NAME on document.FORM_NAME with the three values in a fixed order.
 * The static helpers emit the form and that function from the same parameter names in the same
 * order.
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

public class SchRunProgressForScheduleCurrentCompareWA extends WebAction  {

    /**
     * Used both as the form name handed to getForm and as document.<name> in every generated call,
     * so the two sides agree only through this constant.
     */
    public final static String FORM_NAME = "schrunprogressforschedulecurrentcompare_webaction_form";
    public final static String JS_FCT_NAME = "schrunprogressforschedulecurrentcompare_webaction";

    /**
     * DOIT and ACTION are passed, with the form name and parameter list, to the inherited getForm
     * builder.
     */
    public static String DOIT = "for_schedule_current_compare";
    public static int ACTION = ResourceList.PAGE_OBJ_SCHEDULE_RUN_PROGRESS_COMPARE;

    private static String ALT =  ""; //alt attribute for button/image
    private static String BUTTON_STRING = "Compare Schedules";
    /**
     * Resolved through ResourceList.getId and the context's message lookup in both constructors to
     * give the localized button label.
     */
    private static String BUTTON_STRING_MSG_ID = "WEBACTION_BTNSTR_INFO_SCHRUNPROGRESSFORSCHEDULECURRENTCOMPARE";
    /**
     * Null target used by getForm(ctx, bl); the three-argument overload replaces it with the
     * caller's target.
     */
    private static String TARGET = null; 

    // Parameter names
    private final static String JOB_ID_PARAM_NAME = "job_id";
    /**
     * These names are the request parameter keys read by the request constructor, the keys looked
     * up in _expMap, and the field names listed for the form and JavaScript function.
     */
    private final static String SCHEDULE_ID_PARAM_NAME = "schedule_id";
    private final static String SCHEDULE_INDEX_PARAM_NAME = "schedule_index";


    /**
     * Plain values written into the generated call whenever no Exp is stored for the matching
     * parameter name.
     */
    private int _jobId;
    private int _scheduleId;
    private int _scheduleIndex;

    // Constructor with parameters
    public SchRunProgressForScheduleCurrentCompareWA(AustinContext ctx, int jobId, int scheduleId, int scheduleIndex) {
        // Values are stored as given, with no checking, unlike the request constructor.
        _jobId = jobId;
        _scheduleId = scheduleId;
        _scheduleIndex = scheduleIndex;

        // _ctx must be assigned before the icon and label lookups below, which read it directly.
        _ctx = ctx;

        // Set default icon
        setIcon(_ctx.getImage(ResourceList.ADMINISTRATION_IMAGE_SCHEDULE_COMPARE_SCHEDULES));
        
        // Copies the alt text from the icon set just above, so that setIcon call must come first.
        setAlt((getIcon()).getAlt());
        
        
        setBtnStr(_ctx.getMessage(ResourceList.getId(BUTTON_STRING_MSG_ID)).toString());
    }

    // Constructor with request
    public SchRunProgressForScheduleCurrentCompareWA(AustinContext ctx, HttpServletRequest request) {
        // The Checks helpers parse each raw parameter string, so their handling of a missing or
        // malformed value decides what this constructor does with bad input.
        _jobId = Checks.checkJobId(request.getParameter(JOB_ID_PARAM_NAME));
        _scheduleId = Checks.checkScheduleId(request.getParameter(SCHEDULE_ID_PARAM_NAME));
        _scheduleIndex = Checks.checkScheduleIndex(request.getParameter(SCHEDULE_INDEX_PARAM_NAME));

        _ctx = ctx;

        // Set default icon
        setIcon(_ctx.getImage(ResourceList.ADMINISTRATION_IMAGE_SCHEDULE_COMPARE_SCHEDULES));
        
        setAlt((getIcon()).getAlt());
        
        
        setBtnStr(_ctx.getMessage(ResourceList.getId(BUTTON_STRING_MSG_ID)).toString());
    }

    // Accessors for jobId
    public int getJobId() {
        return _jobId;
    }

    public void setJobId(int jobId) {
        _jobId = jobId;
    }

    /**
     * Stores an expression rather than a number; the int field is left alone, but the stored Exp
     * wins at render time, and no shown method removes it again.
     */
    public void setJobId(Exp jobId) {
        _expMap.put(JOB_ID_PARAM_NAME, jobId);
    }

    // Accessors for scheduleId
    public int getScheduleId() {
        return _scheduleId;
    }

    public void setScheduleId(int scheduleId) {
        _scheduleId = scheduleId;
    }

    /**
     * Same override rule as setJobId(Exp): once set, later int setScheduleId calls no longer
     * change the rendered call.
     */
    public void setScheduleId(Exp scheduleId) {
        _expMap.put(SCHEDULE_ID_PARAM_NAME, scheduleId);
    }

    // Accessors for scheduleIndex
    public int getScheduleIndex() {
        return _scheduleIndex;
    }

    public void setScheduleIndex(int scheduleIndex) {
        _scheduleIndex = scheduleIndex;
    }

    /**
     * Same override rule for the schedule index.
     */
    public void setScheduleIndex(Exp scheduleIndex) {
        _expMap.put(SCHEDULE_INDEX_PARAM_NAME, scheduleIndex);
    }

      // ** HREF **
      public String getJsSubmit() {
        // Assembles "return fn(document.form,a,b,c);", prefixed by a confirm guard that aborts
        // with false when the user cancels. The ternaries that yield "" on both branches add
        // nothing, so each argument is just the escaped value. Example: jobId 5, scheduleId 12,
        // index 0, no confirm, no Exp gives "return
        // schrunprogressforschedulecurrentcompare_webaction(document.schrunprogressforschedulecurrentcompare_webaction_form,5,12,0);".
        return (getConfirm() != null ? "if(!confirm('" + getConfirm() + "'))return false;" : "")
                + "return " + JS_FCT_NAME + "(document." + FORM_NAME + (true? "" : "") +
                ("," + (_expMap.get(JOB_ID_PARAM_NAME) == null ? "" : (""))
                + StringUtils.escapeForJS(_expMap.get(JOB_ID_PARAM_NAME) == null ? ("" + _jobId) : (_expMap.get(JOB_ID_PARAM_NAME).toString()))
                + (_expMap.get(JOB_ID_PARAM_NAME) == null ? "" : (""))) + 
                ("," + (_expMap.get(SCHEDULE_ID_PARAM_NAME) == null ? "" : (""))
                + StringUtils.escapeForJS(_expMap.get(SCHEDULE_ID_PARAM_NAME) == null ? ("" + _scheduleId) : (_expMap.get(SCHEDULE_ID_PARAM_NAME).toString()))
                + (_expMap.get(SCHEDULE_ID_PARAM_NAME) == null ? "" : (""))) + 
                ("," + (_expMap.get(SCHEDULE_INDEX_PARAM_NAME) == null ? "" : (""))
                + StringUtils.escapeForJS(_expMap.get(SCHEDULE_INDEX_PARAM_NAME) == null ? ("" + _scheduleIndex) : (_expMap.get(SCHEDULE_INDEX_PARAM_NAME).toString()))
                + (_expMap.get(SCHEDULE_INDEX_PARAM_NAME) == null ? "" : (""))) + ");";
  }

        public String getSubmit(boolean bButton) {
     // Puts the same call into an onclick attribute and passes it, the instance image map, alt
     // text and button label to UtilBean. A tabindex attribute is added only when _tabIdx is not
     // 32768. The oncontextmenu attribute is always written, and is empty when no context menu is
     // set.
     return UtilBean.getSubmitButtonJS(_ctx, _imageMap, _alt, (_tabIdx != 32768 ? ("tabindex=" + _tabIdx + " ") : "") + " oncontextmenu=\"" + 
     ((getContextMenu() != null ? ("'" + getContextMenu() + "'") : "")) + "\" " + "onclick=\"" + (getConfirm() != null ? "if(!confirm('" + getConfirm() + "'))return false;" : "") +
                "return " + JS_FCT_NAME + "(document." + FORM_NAME + (true? "" : "") +
                ("," + (_expMap.get(JOB_ID_PARAM_NAME) == null ? "" : (""))
                + StringUtils.escapeForJS(_expMap.get(JOB_ID_PARAM_NAME) == null ? ("" + _jobId) : (_expMap.get(JOB_ID_PARAM_NAME).toString()))
                + (_expMap.get(JOB_ID_PARAM_NAME) == null ? "" : (""))) + 
                ("," + (_expMap.get(SCHEDULE_ID_PARAM_NAME) == null ? "" : (""))
                + StringUtils.escapeForJS(_expMap.get(SCHEDULE_ID_PARAM_NAME) == null ? ("" + _scheduleId) : (_expMap.get(SCHEDULE_ID_PARAM_NAME).toString()))
                + (_expMap.get(SCHEDULE_ID_PARAM_NAME) == null ? "" : (""))) + 
                ("," + (_expMap.get(SCHEDULE_INDEX_PARAM_NAME) == null ? "" : (""))
                + StringUtils.escapeForJS(_expMap.get(SCHEDULE_INDEX_PARAM_NAME) == null ? ("" + _scheduleIndex) : (_expMap.get(SCHEDULE_INDEX_PARAM_NAME).toString()))
                + (_expMap.get(SCHEDULE_INDEX_PARAM_NAME) == null ? "" : (""))) + ");\"", bButton, _btnStr);
}
/**
 * Identical to getSubmit(boolean) except that the caller's image map replaces _imageMap.
 */
public String getSubmit(MessageBundle.ImageMapLink imgMap, boolean bButton) {
     return UtilBean.getSubmitButtonJS(_ctx, imgMap, _alt, (_tabIdx != 32768 ? ("tabindex=" + _tabIdx + " ") : "") + " oncontextmenu=\"" + 
     ((getContextMenu() != null ? ("'" + getContextMenu() + "'") : "")) + "\" " + "onclick=\"" + (getConfirm() != null ? "if(!confirm('" + getConfirm() + "'))return false;" : "") +
                "return " + JS_FCT_NAME + "(document." + FORM_NAME + (true? "" : "") +
                ("," + (_expMap.get(JOB_ID_PARAM_NAME) == null ? "" : (""))
                + StringUtils.escapeForJS(_expMap.get(JOB_ID_PARAM_NAME) == null ? ("" + _jobId) : (_expMap.get(JOB_ID_PARAM_NAME).toString()))
                + (_expMap.get(JOB_ID_PARAM_NAME) == null ? "" : (""))) + 
                ("," + (_expMap.get(SCHEDULE_ID_PARAM_NAME) == null ? "" : (""))
                + StringUtils.escapeForJS(_expMap.get(SCHEDULE_ID_PARAM_NAME) == null ? ("" + _scheduleId) : (_expMap.get(SCHEDULE_ID_PARAM_NAME).toString()))
                + (_expMap.get(SCHEDULE_ID_PARAM_NAME) == null ? "" : (""))) + 
                ("," + (_expMap.get(SCHEDULE_INDEX_PARAM_NAME) == null ? "" : (""))
                + StringUtils.escapeForJS(_expMap.get(SCHEDULE_INDEX_PARAM_NAME) == null ? ("" + _scheduleIndex) : (_expMap.get(SCHEDULE_INDEX_PARAM_NAME).toString()))
                + (_expMap.get(SCHEDULE_INDEX_PARAM_NAME) == null ? "" : (""))) + ");\"", bButton, _btnStr);
}
  /**
   * Emits a plain anchor whose onclick returns the JavaScript function's result, so a false result
   * stops the link from being followed. The link text is inserted unescaped.
   */
  public String getSubmit(String text) {
      return "<a href=''" + (_tabIdx != 32768 ? ("tabindex=" + _tabIdx + " ") : "") + " oncontextmenu=\"" + 
     ((getContextMenu() != null ? ("'" + getContextMenu() + "'") : "")) + "\" " + 
        "onclick=\"" + (getConfirm() != null ? "if(!confirm('" + getConfirm() + "'))return false;" : "") +
        "return " + JS_FCT_NAME + "(document." + FORM_NAME + (true? "" : "") +
                ("," + (_expMap.get(JOB_ID_PARAM_NAME) == null ? "" : (""))
                + StringUtils.escapeForJS(_expMap.get(JOB_ID_PARAM_NAME) == null ? ("" + _jobId) : (_expMap.get(JOB_ID_PARAM_NAME).toString()))
                + (_expMap.get(JOB_ID_PARAM_NAME) == null ? "" : (""))) + 
                ("," + (_expMap.get(SCHEDULE_ID_PARAM_NAME) == null ? "" : (""))
                + StringUtils.escapeForJS(_expMap.get(SCHEDULE_ID_PARAM_NAME) == null ? ("" + _scheduleId) : (_expMap.get(SCHEDULE_ID_PARAM_NAME).toString()))
                + (_expMap.get(SCHEDULE_ID_PARAM_NAME) == null ? "" : (""))) + 
                ("," + (_expMap.get(SCHEDULE_INDEX_PARAM_NAME) == null ? "" : (""))
                + StringUtils.escapeForJS(_expMap.get(SCHEDULE_INDEX_PARAM_NAME) == null ? ("" + _scheduleIndex) : (_expMap.get(SCHEDULE_INDEX_PARAM_NAME).toString()))
                + (_expMap.get(SCHEDULE_INDEX_PARAM_NAME) == null ? "" : (""))) + ");\">" +
        text + "</a>";
}

    /**
     * The parameter array order here must match the argument order in the generated calls, since
     * the function maps positional arguments onto these fields.
     */
    public static String getForm(AustinContext ctx, BackLink bl) {
        return getForm(ctx, new String[] {JOB_ID_PARAM_NAME, SCHEDULE_ID_PARAM_NAME, SCHEDULE_INDEX_PARAM_NAME},
        FORM_NAME, DOIT, ACTION, TARGET, bl);
    }

    /**
     * Same form as above, but submitted to the caller's target instead of TARGET.
     */
    public static String getForm(AustinContext ctx, BackLink bl, String target) {
        return getForm(ctx, new String[] {JOB_ID_PARAM_NAME, SCHEDULE_ID_PARAM_NAME, SCHEDULE_INDEX_PARAM_NAME},
        FORM_NAME, DOIT, ACTION, target, bl);
    }

    /**
     * Emits the JavaScript function that the submit markup calls, built from the same three
     * parameter names.
     */
    public static String getJSAction() {
        return getJSAction(new String[] {JOB_ID_PARAM_NAME, SCHEDULE_ID_PARAM_NAME, SCHEDULE_INDEX_PARAM_NAME},
        JS_FCT_NAME);
    }

    /**
     * The flag is passed through to the inherited builder unchanged.
     */
    public static String getJSAction(boolean setUpBackLink) {
        return getJSAction(new String[] {JOB_ID_PARAM_NAME, SCHEDULE_ID_PARAM_NAME, SCHEDULE_INDEX_PARAM_NAME},
        JS_FCT_NAME, setUpBackLink);
    }

    /**
     * Form and function in one string; always uses the default TARGET.
     */
    public static String getFormAndJS(AustinContext ctx, BackLink bl) {
        return (getForm(ctx, bl) + getJSAction(new String[] {JOB_ID_PARAM_NAME, SCHEDULE_ID_PARAM_NAME, SCHEDULE_INDEX_PARAM_NAME},
            JS_FCT_NAME));
    }

    /**
     * jsSubmitFunction is passed through to the inherited builder unchanged.
     */
    public static String getFormAndJS(AustinContext ctx, BackLink bl, String jsSubmitFunction) {
        return (getForm(ctx, bl) + getJSAction(new String[] {JOB_ID_PARAM_NAME, SCHEDULE_ID_PARAM_NAME, SCHEDULE_INDEX_PARAM_NAME},
            JS_FCT_NAME, jsSubmitFunction));
    }

    /**
     * Same as the two-argument getFormAndJS, with setUpBackLink passed through to the inherited
     * function builder.
     */
    public static String getFormAndJS(AustinContext ctx, BackLink bl, boolean setUpBackLink) {
        return (getForm(ctx, bl) + getJSAction(new String[] {JOB_ID_PARAM_NAME, SCHEDULE_ID_PARAM_NAME, SCHEDULE_INDEX_PARAM_NAME},
        JS_FCT_NAME, setUpBackLink));
    }
}
