/*
 * Renders the scheduler's run-progress pages as HTML strings: a comparison table that lines up
 * elapsed times at each percentage from 0 to 100 across many runs of a job or schedule, a
 * single-run progress table with job and schedule averages, bar charts, and a run's debug log. The
 * public comparison entry point reads a view selector, first deletes any profiles ticked in the
 * "delete_this" checkboxes, then loads result arrays through QueryExec. It can merge one picked or
 * live run into them before handing them to the private renderer. Progress arrays are expected to
 * hold MAX_ENTRIES values, one per percentage, and result arrays a multiple of MAX_ENTRIES rows;
 * any other size is logged and yields a table with no data rows. All members are static and share
 * only the logger.
 */
package com.ibm.ccd.perf.view;

import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.scheduler.common.JobStatus;
import com.ibm.ccd.scheduler.common.RunningInfo;
import com.ibm.ccd.scheduler.common.RunningInfoPlus;

import common.context.AustinContext;
import common.db.QueryExec;
import common.error.AustinException;
import common.gendb.GenPfmPsdScheduleDetailTable;
import common.gendb.GenPfmPsiProfileScheduleInfo;
import common.gendb.GenPfmPsiProfileScheduleInfoTable;
import common.jspTools.HTMLBarChart;
import common.jspTools.TableBean;
import common.jspTools.UtilBean;
import common.locale.ResourceList;
import common.logger.Logger;
import common.menu.Tools;
import common.selectBeans.BackLink;
import common.util.ButtonList;
import common.util.Checks;
import common.util.StringUtils;
import common.web.webactions.gen.SchRunProgressForJobCurrentCompareWA;
import common.web.webactions.gen.SchRunProgressForJobHistoricalCompareWA;
import common.web.webactions.gen.SchRunProgressForJobWA;
import common.web.webactions.gen.SchRunProgressForScheduleCurrentCompareWA;
import common.web.webactions.gen.SchRunProgressForScheduleHistoricalCompareWA;
import common.web.webactions.gen.SchRunProgressForScheduleWA;

import java.util.Arrays;
import java.util.TreeMap;

import javax.servlet.http.HttpServletRequest;

/**
 * ScheduleDetailViewer is used to view schedule run details
 */

public class ScheduleDetailViewer{

  public static final String copyright = "Licensed Material - Property of Acme , 5724-I68. (C) Copyright Acme 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme."; //$NON-NLS-1$
  private static Logger logger = Logger.getLogger(ScheduleDetailViewer.class.getName());
  /**
   * Rows per run, one for each whole percentage from 0 through 100. The length of a result array
   * divided by this gives the run count, e.g. 404 rows give 4 runs.
   */
  public static final int MAX_ENTRIES = 101;
  /**
   * Percent columns per row in appendScheduleDetails; 100 divided by 25 gives four rows covering
   * 1% to 100%, with 0% on a row of its own.
   */
  public static final int MAX_COLS_FOR_PERCENT_TRACKER_ROW = 25;

  /**
   * Values of the "doit" parameter that pick the view. The chosen value is written back into a
   * hidden field, so a resubmitted form returns to the same view. Job and schedule variants differ
   * in whether history and averages are gathered by job id or by schedule id.
   */
  private static final String DOIT_FOR_JOB = "for_job"; //$NON-NLS-1$
  private static final String DOIT_FOR_SCHEDULE = "for_schedule"; //$NON-NLS-1$
  private static final String DOIT_FOR_JOB_HISTORICAL_COMPARE = "for_job_historical_compare"; //$NON-NLS-1$
  private static final String DOIT_FOR_SCHEDULE_HISTORICAL_COMPARE = "for_schedule_historical_compare"; //$NON-NLS-1$
  private static final String DOIT_FOR_JOB_CURRENT_COMPARE = "for_job_current_compare"; //$NON-NLS-1$
  private static final String DOIT_FOR_SCHEDULE_CURRENT_COMPARE = "for_schedule_current_compare"; //$NON-NLS-1$

  /**
   * Entry point that takes the view selector from the request's "doit" parameter and delegates to
   * the overload below.
   */
  public static String getRunProgressComparision(AustinContext ctx, HttpServletRequest request, int subMenu) throws AustinException{

    String doit = StringUtils.checkString(request.getParameter("doit")); //$NON-NLS-1$
    return getRunProgressComparision(ctx, request, subMenu, doit);

  }

  /**
   * Builds the whole page: an optional delete-result banner, a form named delete_form wrapping the
   * progress table and hidden state fields, then the button bar. The ids start at the defaults
   * from Checks and are replaced by the web action of whichever branch runs, so the hidden fields
   * and navigation buttons carry that branch's ids. An unknown doit value shows only the
   * no-information message.
   */
  public static String getRunProgressComparision(AustinContext ctx, HttpServletRequest request, int subMenu, String doit) throws AustinException{

    int iJobId = Checks.checkJobId(null);
    int iSchId = Checks.checkScheduleId(null);
    int iSchIndex = Checks.checkScheduleIndex(null);
    boolean bShowNavButtons = false;
    String sJobCompareButton = ""; //$NON-NLS-1$
    String sScheduleCompareButton = ""; //$NON-NLS-1$

    StringBuffer sbReturnVal = new StringBuffer();

    ButtonList buttonList = new ButtonList();

    // The back link is added first so it leads the button list; its own state is written into the
    // form later through getIntoForm.
    BackLink bl = new BackLink(request);
    buttonList.addButton(ctx, bl);

    // Deletion runs before any table is queried, so the rows rendered below already exclude the
    // profiles just removed.
    String deleteScheduleIndexes[] = request.getParameterValues("delete_this"); //$NON-NLS-1$
    if(deleteScheduleIndexes != null && deleteScheduleIndexes.length > 0){
      boolean bDeleteResult = deleteScheduleProfiles(ctx, deleteScheduleIndexes);
      if(bDeleteResult){
        sbReturnVal.append(UtilBean.showResult(ctx, ctx.getMessage(ResourceList.SCHEDULER_INFO_DELETE_SELECTED_SCHEDULE_PROFILE).toString()));
      }else{
        sbReturnVal.append(UtilBean.showError(ctx, ctx.getMessage(ResourceList.SCHEDULER_ERROR_DELETE_SELECTED_SCHEDULE).toString()));
      }
    }

    // Posts back to the same submenu URL; the name delete_form matters because the delete button
    // and checkbox scripts in the table refer to document.delete_form.
    sbReturnVal.append(
      new StringBuffer()
        .append("<form method=post name=delete_form action='") //$NON-NLS-1$
        .append(Tools.getURL(ctx, subMenu))
        .append("' onSubmit='return true;'>") //$NON-NLS-1$
        .toString());
    // Plain job view: every recorded run of the job against its per-percentage averages, with no
    // highlighted run.
    if(doit.equals(DOIT_FOR_JOB)){
      // if this is a historical schedule run info being requested then get the historical run
      if(Checks.isScheduleIndexValid(request.getParameter("schedule_index"))){ //$NON-NLS-1$
        // A valid schedule_index means one run was picked, so the request restarts as a historical
        // compare from the same request; that call builds the entire page, and whatever was
        // appended here is dropped.
        return getRunProgressComparision(ctx, request, subMenu, DOIT_FOR_JOB_HISTORICAL_COMPARE);
      }

      SchRunProgressForJobWA wa = new SchRunProgressForJobWA(ctx, request);
      iJobId = wa.getJobId();
      iSchId = wa.getScheduleId();
      iSchIndex = wa.getScheduleIndex();
      // The renderer reads these rows as one row per run for each percentage in turn, and the
      // averages as one row per percentage.
      String allrunsresults[][] = QueryExec.getSchProgressByJobId(ctx, ctx.getCompanyId(), ctx.getCompanyId(), ctx.getCompanyId(), iJobId);
      String resultavgs[][] = QueryExec.getSchProgressAvgByJobId(ctx, ctx.getCompanyId(), ctx.getCompanyId(), ctx.getCompanyId(), iJobId);
      sbReturnVal.append(getRunProgressComparision(ctx, request, subMenu, ctx.getMessage(ResourceList.SCHEDULER_INFO_RUN_PROGRESS_COMPARE_JOB).toString(), allrunsresults, resultavgs, false));
    }else if(doit.equals(DOIT_FOR_SCHEDULE)){
      // if this is a historical schedule run info being requested then get the historical run
      if(Checks.isScheduleIndexValid(request.getParameter("schedule_index"))){ //$NON-NLS-1$
        return getRunProgressComparision(ctx, request, subMenu, DOIT_FOR_SCHEDULE_HISTORICAL_COMPARE);
      }

      // Same as the job view, but history and averages are looked up by schedule id.
      SchRunProgressForScheduleWA wa = new SchRunProgressForScheduleWA(ctx, request);
      iJobId = wa.getJobId();
      iSchId = wa.getScheduleId();
      iSchIndex = wa.getScheduleIndex();

      String allrunsresults[][] = QueryExec.getSchProgressBySchId(ctx, ctx.getCompanyId(), ctx.getCompanyId(), iSchId);
      String resultavgs[][] = QueryExec.getSchProgressAvgBySchId(ctx, ctx.getCompanyId(), ctx.getCompanyId(), iSchId);
      sbReturnVal.append(getRunProgressComparision(ctx, request, subMenu, ctx.getMessage(ResourceList.SCHEDULER_INFO_RUN_PROGRESS_COMPARE_SCHEDULE).toString(), allrunsresults, resultavgs, false));
    }else if(doit.equals(DOIT_FOR_JOB_HISTORICAL_COMPARE)){
      // Historical compare: the run picked by schedule index gets its own column ahead of the
      // averages, followed by every run of the job.
      SchRunProgressForJobHistoricalCompareWA wa = new SchRunProgressForJobHistoricalCompareWA(ctx, request);
      iJobId = wa.getJobId();
      iSchId = wa.getScheduleId();
      iSchIndex = wa.getScheduleIndex();
      String allrunsresults[][] = QueryExec.getSchProgressByJobId(ctx, ctx.getCompanyId(), ctx.getCompanyId(), ctx.getCompanyId(), iJobId);
      String resultavgs[][] = QueryExec.getSchProgressAvgByJobId(ctx, ctx.getCompanyId(), ctx.getCompanyId(), ctx.getCompanyId(), iJobId);
      String runresults[][] = QueryExec.getSchProgressBySchIndex(ctx, ctx.getCompanyId(), ctx.getCompanyId(), iSchIndex);
      // Sized for every history row plus one inserted row per percentage of the picked run; the
      // five columns follow the row layout of value, schedule id, schedule index, start time and
      // end time.
      String allresults[][] = new String[allrunsresults.length + runresults.length][5];

      // Merging needs rows on both sides; otherwise only the picked run's rows are passed on,
      // which may be none.
      if(allrunsresults.length > 0 && runresults.length > 0){
        doSkipMerge(allrunsresults, runresults, allresults);
      }else{
        allresults = runresults;
      }
      sbReturnVal.append(getRunProgressComparision(ctx, request, subMenu, ctx.getMessage(ResourceList.SCHEDULER_INFO_RUN_PROGRESS_COMPARE_SELECT_JOB).toString(), allresults, resultavgs, true));
      bShowNavButtons = true;
      // The button for the view already on screen is a static image and label rather than a
      // submit, while the other view gets a live submit carrying the same three ids.
      sJobCompareButton = new StringBuffer().append("<table border=0><tr><td>").append(ctx.getImageString(ResourceList.ADMINISTRATION_IMAGE_SCHEDULE_COMPARE_JOBS)).append("</td><td>").append(ctx.getMessage(ResourceList.ADMIN_INFO_BUTTON_STRING_JOB_RUNS).toString()).append("</td></tr></table>").toString(); //$NON-NLS-1$ //$NON-NLS-2$
      sScheduleCompareButton = new SchRunProgressForScheduleHistoricalCompareWA(ctx, iJobId, iSchId, iSchIndex).getSubmit(true);
    }else if(doit.equals(DOIT_FOR_SCHEDULE_HISTORICAL_COMPARE)){
      // Mirrors the job historical compare, but history and averages come from the schedule id.
      SchRunProgressForScheduleHistoricalCompareWA wa = new SchRunProgressForScheduleHistoricalCompareWA(ctx, request);
      iJobId = wa.getJobId();
      iSchId = wa.getScheduleId();
      iSchIndex = wa.getScheduleIndex();
      String allrunsresults[][] = QueryExec.getSchProgressBySchId(ctx, ctx.getCompanyId(), ctx.getCompanyId(), iSchId);
      String resultavgs[][] = QueryExec.getSchProgressAvgBySchId(ctx, ctx.getCompanyId(), ctx.getCompanyId(), iSchId);
      String runresults[][] = QueryExec.getSchProgressBySchIndex(ctx, ctx.getCompanyId(), ctx.getCompanyId(), iSchIndex);

      String allresults[][] = new String[allrunsresults.length + runresults.length][5];

      if(allrunsresults.length > 0 && runresults.length > 0){
        doSkipMerge(allrunsresults, runresults, allresults);
      }else{
        allresults = runresults;
      }
      sbReturnVal.append(getRunProgressComparision(ctx, request, subMenu, ctx.getMessage(ResourceList.SCHEDULER_INFO_RUN_PROGRESS_COMPARE_SELECT_SCHEDULE).toString(), allresults, resultavgs, true));
      bShowNavButtons = true;
      sJobCompareButton = new SchRunProgressForJobHistoricalCompareWA(ctx, iJobId, iSchId, iSchIndex).getSubmit(true);
      sScheduleCompareButton = new StringBuffer().append("<table border=0><tr><td>").append(ctx.getImageString(ResourceList.ADMINISTRATION_IMAGE_SCHEDULE_COMPARE_SCHEDULES)).append("</td><td>").append(ctx.getMessage(ResourceList.ADMIN_INFO_BUTTON_STRING_SCHEDULE_RUNS).toString()).append("</td></tr></table>").toString(); //$NON-NLS-1$ //$NON-NLS-2$

    }else if(doit.equals(DOIT_FOR_JOB_CURRENT_COMPARE)){
      // if this is a historical schedule run info being requested then get the historical run
      if(Checks.isScheduleIndexValid(request.getParameter("schedule_index"))){ //$NON-NLS-1$
        // A picked run is no longer live, so this restarts as the historical compare and returns
        // that page.
        return getRunProgressComparision(ctx, request, subMenu, DOIT_FOR_JOB_HISTORICAL_COMPARE);
      }

      // Refresh resubmits detail_form to pull fresh live progress; it is added only in the two
      // live views.
      buttonList.addButton(UtilBean.getSubmitButtonJS(ctx, ctx.getMap(ResourceList.SCHEDULER_MAP_REFRESH), "onClick='document.detail_form.submit(); return false'", true)); //$NON-NLS-1$

      SchRunProgressForJobCurrentCompareWA wa = new SchRunProgressForJobCurrentCompareWA(ctx, request);
      iJobId = wa.getJobId();
      iSchId = wa.getScheduleId();
      iSchIndex = wa.getScheduleIndex();

      // find out the job information
      RunningInfo ri[] = JobStatus.getRunningByJobId(iJobId);
      RunningInfoPlus rip = JobStatus.getRunningInfoPlusByJobId(iJobId);
      // The job counts as running only when the running list is non-empty and the extra running
      // info exists; otherwise a not-running notice takes the table's place.
      if(ri != null && ri.length > 0 && rip != null){
        // if the job is currently running ...
        String allrunsresults[][] = QueryExec.getSchProgressByJobId(ctx, ctx.getCompanyId(), ctx.getCompanyId(), ctx.getCompanyId(), iJobId);
        String resultavgs[][] = QueryExec.getSchProgressAvgByJobId(ctx, ctx.getCompanyId(), ctx.getCompanyId(), ctx.getCompanyId(), iJobId);
        // The start time is put in DB form like stored rows, because the column header parses
        // column 3 with dateFromDB.
        String sStartTime = ctx.getDateContext().formatDateForDB(ri[0].getStartTime());
        int schDetails[] = rip.getSchDetail();
        // The live run is reshaped into the same five-column rows as stored runs, always
        // MAX_ENTRIES of them, so the merge gets one row per percentage.
        String runresults[][] = new String[MAX_ENTRIES][5];
        doFormatAsRunResultArray(runresults, schDetails, sStartTime, iSchId);
        String allresults[][] = new String[allrunsresults.length + runresults.length][5];
        if(allrunsresults.length > 0 && runresults.length > 0){
          doSkipMerge(allrunsresults, runresults, allresults);
        }else{
          allresults = runresults;
        }
        sbReturnVal.append(getRunProgressComparision(ctx, request, subMenu, ctx.getMessage(ResourceList.SCHEDULER_INFO_RUN_PROGRESS_COMPARE_SELECT_JOB_CURRENT).toString(), allresults, resultavgs, true));
        bShowNavButtons = true;
        sJobCompareButton = new StringBuffer().append("<table border=0><tr><td>").append(ctx.getImageString(ResourceList.ADMINISTRATION_IMAGE_SCHEDULE_COMPARE_JOBS)).append("</td><td>").append(ctx.getMessage(ResourceList.ADMIN_INFO_BUTTON_STRING_JOB_RUNS).toString()).append("</td></tr></table>").toString(); //$NON-NLS-1$ //$NON-NLS-2$
        sScheduleCompareButton = new SchRunProgressForScheduleCurrentCompareWA(ctx, iJobId, iSchId, iSchIndex).getSubmit(true);
      }else{
        sbReturnVal.append(UtilBean.showResult(ctx, ctx.getMessage(ResourceList.SCHEDULER_INFO_JOB_NOT_RUNNING).toString()));
      }
    }else if(doit.equals(DOIT_FOR_SCHEDULE_CURRENT_COMPARE)){
      // if this is a historical schedule run info being requested then get the historical run
      if(Checks.isScheduleIndexValid(request.getParameter("schedule_index"))){ //$NON-NLS-1$
        return getRunProgressComparision(ctx, request, subMenu, DOIT_FOR_SCHEDULE_HISTORICAL_COMPARE);
      }

      buttonList.addButton(UtilBean.getSubmitButtonJS(ctx, ctx.getMap(ResourceList.SCHEDULER_MAP_REFRESH), "onClick='document.detail_form.submit(); return false'", true)); //$NON-NLS-1$

      // Mirrors the live job view but gathers history and averages by schedule id; running status
      // is still looked up by job id.
      SchRunProgressForScheduleCurrentCompareWA wa = new SchRunProgressForScheduleCurrentCompareWA(ctx, request);
      iJobId = wa.getJobId();
      iSchId = wa.getScheduleId();
      iSchIndex = wa.getScheduleIndex();

      // find out the job information
      RunningInfo ri[] = JobStatus.getRunningByJobId(iJobId);
      RunningInfoPlus rip = JobStatus.getRunningInfoPlusByJobId(iJobId);

      if(ri != null && ri.length > 0 && rip != null){
        // if the job is currently running ...
        String allrunsresults[][] = QueryExec.getSchProgressBySchId(ctx, ctx.getCompanyId(), ctx.getCompanyId(), iSchId);
        String resultavgs[][] = QueryExec.getSchProgressAvgBySchId(ctx, ctx.getCompanyId(), ctx.getCompanyId(), iSchId);
        String sStartTime = ctx.getDateContext().formatDateForDB(ri[0].getStartTime());
        int schDetails[] = rip.getSchDetail();
        String runresults[][] = new String[MAX_ENTRIES][5];
        doFormatAsRunResultArray(runresults, schDetails, sStartTime, iSchId);
        String allresults[][] = new String[allrunsresults.length + runresults.length][5];
        if(allrunsresults.length > 0 && runresults.length > 0){
          doSkipMerge(allrunsresults, runresults, allresults);
        }else{
          allresults = runresults;
        }
        sbReturnVal.append(getRunProgressComparision(ctx, request, subMenu, ctx.getMessage(ResourceList.SCHEDULER_INFO_RUN_PROGRESS_COMPARE_SELECT_SCHEDULE).toString(), allresults, resultavgs, true));
        bShowNavButtons = true;
        sJobCompareButton = new SchRunProgressForJobCurrentCompareWA(ctx, iJobId, iSchId, iSchIndex).getSubmit(true);
        sScheduleCompareButton = new StringBuffer().append("<table border=0><tr><td>").append(ctx.getImageString(ResourceList.ADMINISTRATION_IMAGE_SCHEDULE_COMPARE_SCHEDULES)).append("</td><td>").append(ctx.getMessage(ResourceList.ADMIN_INFO_BUTTON_STRING_SCHEDULE_RUNS).toString()).append("</td></tr></table>").toString(); //$NON-NLS-1$ //$NON-NLS-2$
      }else{
        sbReturnVal.append(UtilBean.showResult(ctx, ctx.getMessage(ResourceList.SCHEDULER_INFO_JOB_NOT_RUNNING).toString()));
      }
    }else {
      // Reached only when doit matches none of the six selectors.
      sbReturnVal.append(ctx.getMessage(ResourceList.SCHEDULER_INFO_NO_INFO_AVAILABLE).toString());
    }
    // Navigation buttons appear only after a compare view rendered; each calls a page script with
    // job id, schedule id and schedule index to open the chart, performance, debug or
    // progress-table view of that run.
    if(bShowNavButtons){
      buttonList.addButton(UtilBean.getSubmitButtonJS(ctx, ctx.getImage(ResourceList.ADMINISTRATION_IMAGE_SCHEDULE_RUN_INFO), new StringBuffer().append("onClick='submit_schedule_run_info(\"").append(iJobId).append("\", \"").append(iSchId).append("\", \"").append(iSchIndex).append("\"); return false;'").toString(), true, ctx.getMessage(ResourceList.ADMIN_INFO_BUTTON_STRING_PROGRESS_CHART).toString())); //$NON-NLS-1$ //$NON-NLS-2$
      buttonList.addButton(UtilBean.getSubmitButtonJS(ctx, ctx.getImage(ResourceList.ADMINISTRATION_IMAGE_SCHEDULE_RUN_PERF), new StringBuffer().append("onClick='submit_schedule_run_perf_info(\"").append(iJobId).append("\", \"").append(iSchId).append("\", \"").append(iSchIndex).append("\"); return false;'").toString(), true, ctx.getMessage(ResourceList.ADMIN_INFO_BUTTON_STRING_PERFORMANCE).toString())); //$NON-NLS-1$ //$NON-NLS-2$
      buttonList.addButton(UtilBean.getSubmitButtonJS(ctx, ctx.getImage(ResourceList.ADMINISTRATION_IMAGE_SCHEDULE_RUN_DEBUG), new StringBuffer().append("onClick='submit_schedule_run_debug_info(\"").append(iJobId).append("\", \"").append(iSchId).append("\", \"").append(iSchIndex).append("\"); return false;'").toString(), true, ctx.getMessage(ResourceList.ADMIN_INFO_BUTTON_STRING_DEBUG_REPORT).toString())); //$NON-NLS-1$ //$NON-NLS-2$
      buttonList.addButton(UtilBean.getSubmitButtonJS(ctx, ctx.getImage(ResourceList.ADMINISTRATION_IMAGE_SCHEDULE_RUN_PROG), new StringBuffer().append("onClick='submit_schedule_run_progress_info(\"").append(iJobId).append("\", \"").append(iSchId).append("\", \"").append(iSchIndex).append("\"); return false;'").toString(), true, ctx.getMessage(ResourceList.ADMIN_INFO_BUTTON_STRING_PROGRESS_TABLE).toString())); //$NON-NLS-1$ //$NON-NLS-2$
      buttonList.addButton(sJobCompareButton);
      buttonList.addButton(sScheduleCompareButton);
    }
    // doit is text that may come from the request, so it is escaped before going into the
    // attribute; the three ids are ints and are written as they are.
    sbReturnVal.append(
      new StringBuffer()
        .append("<input type=hidden name=doit value='").append(escapeAttribute(doit)).append("'>") //$NON-NLS-1$ //$NON-NLS-2$
        .toString());
    sbReturnVal.append(
      new StringBuffer()
        .append("<input type=hidden name=job_id value='").append(iJobId).append("'>") //$NON-NLS-1$ //$NON-NLS-2$
        .toString());
    sbReturnVal.append(
      new StringBuffer()
      .append("<input type=hidden name=schedule_id value='").append(iSchId).append("'>") //$NON-NLS-1$ //$NON-NLS-2$
      .toString());
    sbReturnVal.append(
      new StringBuffer()
      .append("<input type=hidden name=schedule_index value='").append(iSchIndex).append("'>") //$NON-NLS-1$ //$NON-NLS-2$
      .toString());
    sbReturnVal.append(bl.getIntoForm());
    sbReturnVal.append("</form>"); //$NON-NLS-1$
    sbReturnVal.append("<p>"); //$NON-NLS-1$
    // The scroller and button list come after the closed form, so the buttons sit outside
    // delete_form.
    sbReturnVal.append(ctx.getGUIContext().getLook().getScroller(subMenu, buttonList));
    sbReturnVal.append(buttonList.toString());
    return sbReturnVal.toString();
  }

  // escapes a value for use inside a quoted HTML attribute
  private static String escapeAttribute(String value){
    // Replaces each of & < > ' and " with its entity and copies every other character, e.g. a'b
    // becomes a&#39;b. The buffer starts at the input length and grows when replacements lengthen
    // the text.
    StringBuffer sb = new StringBuffer(value.length());
    for(int i = 0; i < value.length(); i++){
      char c = value.charAt(i);
      switch(c){
        case '&': sb.append("&amp;"); break; //$NON-NLS-1$
        case '<': sb.append("&lt;"); break; //$NON-NLS-1$
        case '>': sb.append("&gt;"); break; //$NON-NLS-1$
        case '\'': sb.append("&#39;"); break; //$NON-NLS-1$
        case '"': sb.append("&quot;"); break; //$NON-NLS-1$
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  // interleaves each row of the single run with one block of all runs, so the single run comes first for every percentage
  private static void doSkipMerge(String[][] allrunsresults, String[][] runresults, String[][] allresults){
    // The run count comes from the history length, e.g. 303 rows give 3 runs. Each pass copies
    // single-run row j to position i+j, then that percentage's three history rows right after it:
    // pass 0 fills 0..3, pass 1 fills 4..7, and the last pass (i=300, j=100) fills 400..403. That
    // gives 404 rows, so the renderer sees 4 runs with the single run first in every block.
    int iNoOfRuns = allrunsresults.length / MAX_ENTRIES;
    int j = 0;
    for(int i = 0; i < allrunsresults.length; i += iNoOfRuns, j++){
      System.arraycopy(runresults, j, allresults, i + j, 1);
      System.arraycopy(allrunsresults, i, allresults, i + j + 1, iNoOfRuns);
    }
  }

  /**
   * Reshapes a live progress array into stored-row form: elapsed value, schedule id, the default
   * schedule index from Checks, the start time, and an empty end time. Rows past the array's
   * length keep null cells, and a null array leaves every row null-filled.
   */
  private static void doFormatAsRunResultArray(String[][] runresults, int[] schDetails, String sStartTime, int iSchId){
    if(schDetails != null){
      for(int i = 0; i < schDetails.length; i++){
        runresults[i][0] = new StringBuffer().append("").append(schDetails[i]).toString(); //$NON-NLS-1$
        runresults[i][1] = new StringBuffer().append("").append(iSchId).toString(); //$NON-NLS-1$
        runresults[i][2] = new StringBuffer().append("").append(Checks.checkScheduleIndex(null)).toString(); //$NON-NLS-1$
        runresults[i][3] = sStartTime;
        runresults[i][4] = ""; //$NON-NLS-1$
      }
    }
  }

  /**
   * Header cell for one run: start and end from columns 3 and 4, converted from DB form to display
   * form, with spaces turned into line breaks so date and time stack. With bShowCompare, a link
   * calls submitDetailForm with the row's schedule id and schedule index so that run can be
   * compared.
   */
  private static String displayHeaderFromResultArray(AustinContext ctx, String []result, boolean bShowCompare) throws AustinException{
    StringBuffer sb = new StringBuffer();

    sb.append(ctx.getMessage(ResourceList.SCHEDULER_INFO_START).toString());
    sb.append("<br>");
    sb.append(
      StringUtils.replaceString(
        ctx.getDateContext().formatJava4DBDateTime(
            ctx.getDateContext().addDateForDisplay(
              ctx.getDateContext().dateFromDB(result[3])))," ","<br>"));
    sb.append("<br>");
    sb.append(ctx.getMessage(ResourceList.SCHEDULER_INFO_END).toString());
    sb.append("<br>");
    sb.append(
      StringUtils.replaceString(
        ctx.getDateContext().formatJava4DBDateTime(
            ctx.getDateContext().addDateForDisplay(
              ctx.getDateContext().dateFromDB(result[4])))," ","<br>"));
    if(bShowCompare){
      sb.append("<br>");
      // The empty href plus an onclick that returns false means only the script runs and the
      // browser does not follow the link.
      sb.append("<a href='' onclick='submitDetailForm(");
      sb.append(result[1]);
      sb.append(",");
      sb.append(result[2]);
      sb.append(
        new StringBuffer()
          .append("); return false;'>[&lt;&middot;&middot;&nbsp;") //$NON-NLS-1$
          .append(ctx.getMessage(ResourceList.SCHEDULER_INFO_COMPARE).toString())
          .append("]</a>") //$NON-NLS-1$
          .toString());
      sb.append("<br>");
      sb.append("");
    }
    return sb.toString();
  }

  /**
   * Lays out the comparison table. Columns are percentage, then either the highlighted run and the
   * average (compare mode) or the average alone, then one column per remaining run; e.g. 4 runs in
   * compare mode give 6 columns: %, run 0, avg, runs 1 to 3. Data rows are written only when
   * results is a non-empty multiple of MAX_ENTRIES and averages has exactly MAX_ENTRIES rows;
   * otherwise an error is logged and only the header exists.
   */
  private static String getRunProgressComparision(AustinContext ctx, HttpServletRequest request, int subMenu, String sTitle, String [][]results, String [][]averages, boolean bCompare) throws AustinException{
    int iNoOfRuns = results.length / MAX_ENTRIES;
    int iIncrement = 2;
    int iNoOfColumns = iNoOfRuns + iIncrement;
    String row[] = new String[iNoOfColumns];
    row[0] = ctx.getMessage(ResourceList.SCHEDULER_INFO_PERCENT).toString();
    if(bCompare){
      // With no runs, column 1 is blank and column 2 is left unset.
      row[1] = (iNoOfRuns > 0)?displayHeaderFromResultArray(ctx, results[0], false):""; //$NON-NLS-1$
      if(iNoOfRuns > 0){
        row[2] = ctx.getMessage(ResourceList.SCHEDULER_INFO_AVG).toString();
      }
    }else{
      row[1] = ctx.getMessage(ResourceList.SCHEDULER_INFO_AVG).toString();
    }
    // Header cells read results[i], which is run i's row for 0%, to get its dates and ids.
    for(int i = (bCompare) ? 1 : 0; i < iNoOfRuns; i++){
      row[i + iIncrement] = displayHeaderFromResultArray(ctx, results[i], true);
    }

    TableBean table = new TableBean(request, ctx, subMenu, sTitle, row.length, row, null);
    table.setMsgIfEmpty(ctx.getMessage(ResourceList.SCHEDULER_INFO_NO_INFO_PREVIOUS_RUN).toString());
    // A non-zero remainder means a partial block of percentages, which blocks the data rows below.
    int iDogLeggedRows = results.length % MAX_ENTRIES;
    if(iDogLeggedRows == 0 && results.length != 0 && averages.length == MAX_ENTRIES ){
      // The first data row is a delete row: the delete button under %, a select-all box under the
      // average, and for each other run a delete_this box whose value is that run's schedule index
      // from column 2. In compare mode the highlighted run gets no box.
      row[0] = UtilBean.getSubmitButton(ctx, ctx.getImage(ResourceList.COMMON_IMAGE_DELETE_BUTTON_LONG), "delete_form", true, null); //$NON-NLS-1$
      if(bCompare){
        row[1] = ""; //$NON-NLS-1$
        row[2] = new StringBuffer().append("<b>").append(ctx.getMessage(ResourceList.SCHEDULER_INFO_ALL).toString()).append("</b><input type=checkbox name=select_all onClick='set_all_checkboxes(document.delete_form.delete_this, document.delete_form.select_all.checked)'>").toString(); //$NON-NLS-1$ //$NON-NLS-2$
      }else{
        row[1] = new StringBuffer().append("<b>").append(ctx.getMessage(ResourceList.SCHEDULER_INFO_ALL).toString()).append("</b><input type=checkbox name=select_all onClick='set_all_checkboxes(document.delete_form.delete_this, document.delete_form.select_all.checked)'>").toString(); //$NON-NLS-1$ //$NON-NLS-2$
      }
      for(int i = (bCompare) ? 1 : 0; i < iNoOfRuns; i++){
        row[i + iIncrement] = new StringBuffer().append("<input type=checkbox name=delete_this value='").append(results[i][2]).append("' onClick='check_all_checkboxes_state(document.delete_form.select_all, document.delete_form.delete_this)'>").toString(); //$NON-NLS-1$ //$NON-NLS-2$
      }
      table.addRow(row);
      for(int iPercent = 0; iPercent < MAX_ENTRIES; iPercent++){
        // The runs for percentage p start at p times the run count, e.g. with 4 runs, 50% reads
        // rows 200 to 203, and row 200 is the highlighted run in compare mode.
        int iArrayMarker = iPercent * iNoOfRuns;
        row[0] = new StringBuffer().append(iPercent).append("%").toString(); //$NON-NLS-1$
        if(bCompare){
          row[1] = results[iArrayMarker + 0][0];
          row[2] = new StringBuffer().append("<b>").append(averages[iPercent][0]).append("</b>").toString(); //$NON-NLS-1$ //$NON-NLS-2$
        }else{
          row[1] = new StringBuffer().append("<b>").append(averages[iPercent][0]).append("</b>").toString(); //$NON-NLS-1$ //$NON-NLS-2$
        }
        for(int i = (bCompare) ? 1 : 0; i < iNoOfRuns; i++){
          row[i + iIncrement] = results[iArrayMarker + i][0];
        }
        table.addRow(row);
      }
    }else{
      logger.error(
        new StringBuffer()
          .append(
            "Well holy macaroni. I was expecting that the array will be a multiple of ") //$NON-NLS-1$
          .append(MAX_ENTRIES)
          .append(
            " (percentages will go from 0 to 100), however the size was ") //$NON-NLS-1$
          .append(results.length)
          .append(
            " and the averages array size was ") //$NON-NLS-1$
          .append(averages.length)
          .append(
            " and so I will abort and not display anything")
          .toString());
    }
    return table.displayTable();
  }

  /**
   * Deletes the listed indexes in turn and stops at the first failure; an empty array returns
   * true. Profiles removed before a failure stay deleted.
   */
  private static boolean deleteScheduleProfiles(AustinContext ctx, String []deleteScheduleIndexes) throws AustinException{
    boolean bReturnVal = true;
    for(int i = 0; bReturnVal && i < deleteScheduleIndexes.length; i++){
      int iSchIndex = Checks.checkScheduleIndex(deleteScheduleIndexes[i]);
      bReturnVal = bReturnVal && deleteScheduleProfile(ctx, iSchIndex);
    }
    return bReturnVal;
  }

  /**
   * Invalid indexes and indexes with no profile count as success. Otherwise the debug log
   * document, the detail rows and the profile row are removed in that order inside one DB
   * transaction and committed together. Any exception rolls back, is logged and returns false.
   */
  private static boolean deleteScheduleProfile(AustinContext ctx, int iSchIndex) throws AustinException{
    boolean bReturnVal = true;
    if(Checks.isScheduleIndexValid(iSchIndex)){
      GenPfmPsiProfileScheduleInfo genPsi = GenPfmPsiProfileScheduleInfoTable.getByScheduleIndex(ctx, ctx.getCompanyId(), iSchIndex);
      if(null != genPsi){
        try{

          ctx.getDBContext().useTransaction();
          ctx.getDocStoreMgr().delete(genPsi.getDebugLogPath());
          GenPfmPsdScheduleDetailTable.delByScheduleIndex(ctx, ctx.getCompanyId(), iSchIndex);
          GenPfmPsiProfileScheduleInfoTable.delByScheduleIndex(  ctx, ctx.getCompanyId(), iSchIndex);

          ctx.getDBContext().commit();

          bReturnVal = true;
        }catch(Exception e){

          ctx.getDBContext().rollback();

          logger.error(
            new StringBuffer()
              .append("ouch ... I really blew it here trying to delete schedule profile info for schedule_index=") //$NON-NLS-1$
              .append(iSchIndex)
              .toString(),
            e);
          bReturnVal = false;
        }
      }
    }
    return bReturnVal;
  }

  /**
   * Single-run progress table: one row per percentage, with this run's elapsed value next to the
   * job-wide and schedule-wide averages for that percentage.
   */
  public static String getRunProgressInfo(AustinContext ctx, HttpServletRequest request, int subMenu, int iJobId, int iSchId, int []aiSchInfo) throws AustinException{

    String [] row = {
      ctx.getMessage(ResourceList.SCHEDULER_INFO_PERCENT_COMPLETE).toString(),
      ctx.getMessage(ResourceList.SCHEDULER_INFO_DURATION_START_TIME).toString(),
      ctx.getMessage(ResourceList.SCHEDULER_INFO_AVG_DURATION_JOB_RUN).toString(),
      ctx.getMessage(ResourceList.SCHEDULER_INFO_AVG_DURATION_SCHEDULE_RUN).toString()
    };

    TableBean table = new TableBean(
      request,
      ctx,
      subMenu,
      ctx.getMessage(ResourceList.SCHEDULER_INFO_SCHEDULE_RUN_PROGRESS).toString(),
      row.length,
      row,
      null);
    table.setMsgIfEmpty(
      ctx.getMessage(ResourceList.SCHEDULER_INFO_SCHEDULE_RUN_NOT_FOUND).toString());

    String resultavgsForJob[][] = QueryExec.getSchProgressAvgByJobId(ctx, ctx.getCompanyId(), ctx.getCompanyId(), ctx.getCompanyId(), iJobId);
    String resultavgsForSchedule[][] = QueryExec.getSchProgressAvgBySchId(ctx, ctx.getCompanyId(), ctx.getCompanyId(), iSchId);

    // Average arrays of the wrong size are replaced by MAX_ENTRIES references to one shared {"0"}
    // row, so those columns show 0 instead of indexing out of range; because the row is shared, it
    // must not be modified.
    String []emptyArray = {"0"}; //$NON-NLS-1$
    // just in case job progress not available ...
    if(resultavgsForJob.length != MAX_ENTRIES){
      resultavgsForJob = new String[MAX_ENTRIES][1];
      Arrays.fill(resultavgsForJob, emptyArray);
    }
    // just in case schedule progress not available ...
    if(resultavgsForSchedule.length != MAX_ENTRIES){
      resultavgsForSchedule = new String[MAX_ENTRIES][1];
      Arrays.fill(resultavgsForSchedule, emptyArray);
    }
    // A null progress array leaves the table empty; a wrongly sized one is logged and also adds no
    // rows.
    if(aiSchInfo != null){
      if(aiSchInfo.length != MAX_ENTRIES){
        logger.error(
          new StringBuffer()
            .append(
              "Well holy macaroni. I was expecting that the array will be of size ") //$NON-NLS-1$
            .append(MAX_ENTRIES)
            .append(
              " (percentages will go from 0 to 100), however the size was ") //$NON-NLS-1$
            .append(aiSchInfo.length)
            .append(
              " and so I will abort and not display anything")
            .toString());
      }else{
        for(int i = 0; i < MAX_ENTRIES; i++){
          // The header array is reused as the buffer for each data row.
          row[0] = new StringBuffer().append(i).append("%").toString(); //$NON-NLS-1$
          row[1] = new StringBuffer().append("").append(aiSchInfo[i]).toString(); //$NON-NLS-1$
          row[2] = resultavgsForJob[i][0];
          row[3] = resultavgsForSchedule[i][0];
          table.addRow(row);
        }
      }
    }
    return table.displayTable();
  }

  public static String getRunProgressInfo(AustinContext ctx, HttpServletRequest request, int subMenu, int iJobId, int iSchId, int iSchIndex) throws AustinException{
    // Loads the stored progress of one schedule index and renders it with the overload above.
    return getRunProgressInfo(ctx, request, subMenu, iJobId, iSchId, QueryExec.getSchDetailBySchIndex(ctx, ctx.getCompanyId(), iSchIndex));
  }

  /**
   * Chart with elapsed time as bar height for each percentage, wrapped in a one-cell table; a
   * wrongly sized array is logged and leaves the table empty.
   */
  public static String getRunProgressInfoChartTimeOnY(AustinContext ctx, HttpServletRequest request, int subMenu,int[] aiSchInfo) {
    String sTableTitle = ctx.getMessage(ResourceList.SCHEDULER_INFO_SCHEDULE_RUN_GRAPH).toString();
    TableBean table = new TableBean(
      request,
      ctx,
      subMenu,
      sTableTitle,
      1,
      null,
      null);
    table.setMsgIfEmpty(
      ctx.getMessage(ResourceList.SCHEDULER_INFO_SCHEDULE_RUN_NOT_FOUND).toString());
    if(aiSchInfo.length != MAX_ENTRIES){
      logger.error(
        new StringBuffer()
          .append(
            "Well holy macaroni. I was expecting that the array will be of size ") //$NON-NLS-1$
          .append(MAX_ENTRIES)
          .append(
            " (percentages will go from 0 to 100), however the size was ") //$NON-NLS-1$
          .append(aiSchInfo.length)
          .append(
            " and so I will abort and not display anything")
          .toString());
    }else{
      table.addRow(new String[]{getBarChartTimeOnY(aiSchInfo)});
    }

    return table.displayTable();
  }

  /**
   * Chart with the percentage reached in each time slice, wrapped like the time-on-Y chart; a
   * wrongly sized array is logged and leaves the table empty.
   */
  public static String getRunProgressInfoChartTimeOnX(AustinContext ctx, HttpServletRequest request, int subMenu,int[] aiSchInfo) {
    String sTableTitle = ctx.getMessage(ResourceList.SCHEDULER_INFO_SCHEDULE_RUN_GRAPH).toString();
    TableBean table = new TableBean(
      request,
      ctx,
      subMenu,
      sTableTitle,
      1,
      null,
      null);
    table.setMsgIfEmpty(
      ctx.getMessage(ResourceList.SCHEDULER_INFO_SCHEDULE_RUN_NOT_FOUND).toString());
    if(aiSchInfo.length != MAX_ENTRIES){
      logger.error(
        new StringBuffer()
          .append(
            "Well holy macaroni. I was expecting that the array will be of size ") //$NON-NLS-1$
          .append(MAX_ENTRIES)
          .append(
            " (percentages will go from 0 to 100), however the size was ") //$NON-NLS-1$
          .append(aiSchInfo.length)
          .append(
            " and so I will abort and not display anything")
          .toString());
    }else{
      table.addRow(new String[]{getBarChartTimeOnX(aiSchInfo)});
    }

    return table.displayTable();
  }
  /**
   * Bar i is the elapsed ms at i%; a zero after 0% repeats the previous bar, e.g. values
   * 0,120,0,300 draw 0,120,120,300. The labels still show the raw value, such as 0%->2% = 0ms.
   */
  public static String getBarChartTimeOnY(int[] aiSchInfo) {
    String [] asLabel = new String[MAX_ENTRIES];
    int[] anTime = new int[MAX_ENTRIES];

    for(int i=0; i<MAX_ENTRIES; i++) {
      anTime[i] = ((aiSchInfo[i]==0) && (i > 0))? anTime[i-1] : aiSchInfo[i];
      asLabel[i] = new StringBuffer().append("0%->").append(i).append("% = ").append(aiSchInfo[i]).append("ms").toString(); //$NON-NLS-1$ //$NON-NLS-2$
    }

    return HTMLBarChart.drawVerticalBars(anTime, 4, 240, asLabel);
  }
  /**
   * Turns the data into time buckets using a TreeMap from elapsed time to percentage. Equal times
   * keep the highest percentage because later puts overwrite earlier ones, and lastKey gives the
   * largest time.
   */
  public static String getBarChartTimeOnX(int[] aiSchInfo) {
    TreeMap tm = new TreeMap();

    for(int iPercent = 0; iPercent<MAX_ENTRIES; iPercent++){
      tm.put(new Integer(aiSchInfo[iPercent]), new Integer(iPercent));
    }
    int lastTime = ((Integer)tm.lastKey()).intValue();
    int[] anPercent = new int[MAX_ENTRIES];
    String [] asLabel = new String[MAX_ENTRIES];
    for(int i=0; i<MAX_ENTRIES; i++){
      // Bucket i samples time i*lastTime/MAX_ENTRIES in long arithmetic so the product cannot
      // overflow int, then takes the smallest recorded time at or after it; e.g. lastTime 1010 and
      // i 50 give 500, and recorded times 480 (40%) and 510 (45%) yield 45%. With non-negative
      // times the sample never exceeds lastTime, so a key is always found.
      Integer time = (Integer)tm.tailMap(new Integer((int)((long)i*lastTime/MAX_ENTRIES))).firstKey();
      Integer percent = (Integer)tm.get(time); // get percent given time

      // the first bar is always shown as 0 percent
      anPercent[i] = ((i==0)?0:percent.intValue());

      // The label keeps the real percentage even for bucket 0, whose bar is forced to zero.
      asLabel[i] = new StringBuffer().append((long)i*lastTime/MAX_ENTRIES).append("ms -> ").append(percent).append("%").toString(); //$NON-NLS-1$ //$NON-NLS-2$
    }

    return HTMLBarChart.drawVerticalBars(anPercent, 4, 240, asLabel);
  }

  /**
   * Places the time-on-X and time-on-Y charts side by side in a borderless full-width table; a
   * null progress array returns an empty string.
   */
  public static String getRunProgressInfoChart(AustinContext ctx, HttpServletRequest request, int subMenu, int []aiSchInfo) throws AustinException{

    StringBuffer sbCharts = null;
    if(aiSchInfo != null){
      sbCharts = new StringBuffer(1000);
      sbCharts.append("<table border=0 width='100%'><tr><td>"); //$NON-NLS-1$
      sbCharts.append(getRunProgressInfoChartTimeOnX(ctx, request, subMenu, aiSchInfo));
      sbCharts.append("</td><td>&nbsp;</td><td>");  //$NON-NLS-1$
      sbCharts.append(getRunProgressInfoChartTimeOnY(ctx, request, subMenu, aiSchInfo));
      sbCharts.append("</td></tr></table>"); //$NON-NLS-1$
    }
    return (sbCharts != null)?sbCharts.toString() : ""; //$NON-NLS-1$
  }

  public static String getRunProgressInfoChart(AustinContext ctx, HttpServletRequest request, int subMenu, int iSchIndex) throws AustinException{
    // Loads the stored progress of one schedule index and charts it.
    return getRunProgressInfoChart(ctx, request, subMenu, QueryExec.getSchDetailBySchIndex(ctx, ctx.getCompanyId(), iSchIndex));
  }

  /**
   * Fills tables the caller owns: 0% alone in column 0 of a first row, then four header-and-row
   * pairs for 1 to 25, 26 to 50, 51 to 75 and 76 to 100 (percent = i + j*25), then one chart in
   * each chart table spanning two columns. A wrongly sized array is logged and nothing is added.
   */
  public static void appendScheduleDetails(TableBean table, TableBean chartTableTimeOnX, TableBean chartTableTimeOnY, int [] aiSchInfo){
    if(aiSchInfo.length != MAX_ENTRIES){
      logger.error(
        new StringBuffer()
          .append(
            "Well holy macaroni. I was expecting that the array will be of size ") //$NON-NLS-1$
          .append(MAX_ENTRIES)
          .append(
            " (percentages will go from 0 to 100), however the size was ") //$NON-NLS-1$
          .append(aiSchInfo.length)
          .append(
            " and so I will abort and not display anything")
          .toString());
    }else{
      String header[] = new String[MAX_COLS_FOR_PERCENT_TRACKER_ROW];
      String row[] = new String[MAX_COLS_FOR_PERCENT_TRACKER_ROW];
      // Blanks the remaining cells so the 0% row shows only its first value.
      Arrays.fill(row,""); //$NON-NLS-1$
      row[0] = new StringBuffer().append("").append(aiSchInfo[0]).toString(); //$NON-NLS-1$
      table.addRow(row);
      // 101 divided by 25 is 4 in integer division, which covers 1 through 100 exactly.
      int iMaxRowIndex = MAX_ENTRIES / MAX_COLS_FOR_PERCENT_TRACKER_ROW;
      for(int j = 0; j < iMaxRowIndex; j++){
        for(int i = 1; i <= MAX_COLS_FOR_PERCENT_TRACKER_ROW; i++){
          int iCurrPercent = i + j * MAX_COLS_FOR_PERCENT_TRACKER_ROW;
          header[i - 1] = new StringBuffer().append(iCurrPercent).append("%").toString(); //$NON-NLS-1$
          row[i - 1] = new StringBuffer().append("").append(aiSchInfo[iCurrPercent]).toString(); //$NON-NLS-1$
        }
        table.addHeader(header);
        table.addRow(row);
      }
      chartTableTimeOnX.addRow(new String[]{getBarChartTimeOnX(aiSchInfo)}, new String []{"colspan=2"}); //$NON-NLS-1$
      chartTableTimeOnY.addRow(new String[]{getBarChartTimeOnY(aiSchInfo)}, new String []{"colspan=2"}); //$NON-NLS-1$
    }
  }

  public static void appendScheduleDetails(AustinContext ctx, TableBean table, TableBean chartTableTimeOnX, TableBean chartTableTimeOnY, int iSchIndex) throws AustinException{
    // Loads the stored progress of one schedule index and appends it with the overload above.
    appendScheduleDetails(table, chartTableTimeOnX, chartTableTimeOnY, QueryExec.getSchDetailBySchIndex(ctx, ctx.getCompanyId(), iSchIndex));
  }

  /**
   * Returns the run's stored debug log as HTML. A missing profile, an empty stored path or empty
   * content all produce the no-debug-log message instead.
   */
  public static String getDebugLog(AustinContext ctx, int iSchIndex) throws AustinException{
    String sReturnVal = ""; //$NON-NLS-1$
    GenPfmPsiProfileScheduleInfo genPsi = GenPfmPsiProfileScheduleInfoTable.getByScheduleIndex(ctx, ctx.getCompanyId(), iSchIndex);
    if(null != genPsi){
      String sDocPath = StringUtils.checkString(genPsi.getDebugLogPath(), ""); //$NON-NLS-1$
      if(!("").equals(sDocPath)){ //$NON-NLS-1$
        IDoc doc = ctx.getDocStoreMgr().get(sDocPath);
        // Replacing each newline with a br tag followed by the newline keeps the source line
        // breaks while making them show in HTML.
        sReturnVal = StringUtils.replaceString(doc.getContent(),"\n","<br>\n"); //$NON-NLS-1$ //$NON-NLS-2$
        if(("").equals(sReturnVal)){ //$NON-NLS-1$
          sReturnVal = ctx.getMessage(ResourceList.SCHEDULER_INFO_NO_DEBUG_LOG).toString();
        }
      }else{
        sReturnVal = ctx.getMessage(ResourceList.SCHEDULER_INFO_NO_DEBUG_LOG).toString();
      }
    }else{
      sReturnVal = ctx.getMessage(ResourceList.SCHEDULER_INFO_NO_DEBUG_LOG).toString();
    }
    return sReturnVal;
  }

}
