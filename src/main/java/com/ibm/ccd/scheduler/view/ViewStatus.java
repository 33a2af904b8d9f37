package com.ibm.ccd.scheduler.view;

import com.ibm.ccd.scheduler.common.Job;
import com.ibm.ccd.scheduler.common.RunningInfo;
import com.ibm.ccd.scheduler.common.Schedule;
import com.ibm.ccd.scheduler.common.ScheduleStatus;

import common.context.AustinContext;
import common.error.AustinException;
import common.jspTools.TableBean;
import common.jspTools.UtilBean;
import common.locale.ResourceList;
import common.util.Checks;
import common.util.StringUtils;

import java.util.Date;
import java.util.HashMap;

/**
 * This class is the java bean that handles display of running and completed jobs
 */
public class ViewStatus {
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/com/ibm/ccd/scheduler/view/ViewStatus.java#1 $";

    private static final String cvsTagName = "$Name$";

    AustinContext m_ctx;

    public ViewStatus(AustinContext ctx) {
        m_ctx = ctx;
    }

    /**
     * Returns null for null input so callers can still fall back to a default text for a missing
     * value. Ampersand is replaced first; doing it later would turn the "&" of each new entity
     * into "&amp;" again, e.g. "<" would end up as "&amp;lt;".
     */
    private static String escapeHtml(String s) {
        if (s == null) {
            return null;
        }
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
            .replace("\"", "&quot;").replace("'", "&#39;");
    }

    /**
     * Caches schedules by id as a decimal string, e.g. id 42 is keyed as "42". It lives as long as
     * this bean, so a schedule fetched once is not fetched again for later rows or calls.
     */
    private HashMap m_sch_cache = new HashMap();

    /**
     * Method fetches a schedule, or takes it from the cache if already
     * fetched.
     * 
     * @param scheduleId - id of schedule to be fetched.
     * @return - schedule for this scheduleId.
     * @throws AustinException
     */
    private Schedule getCachedSchedule(int scheduleId)
            throws AustinException {
        // The lookup key and the stored key are the same string, since appending "" leaves it
        // unchanged. A null result from getById is stored too, but it is fetched again on the next
        // call because a null entry reads as a miss.
        Schedule m_sch = null;
        Object aobj = m_sch_cache.get(Integer
                .toString(scheduleId)
                + "");
        if (null != aobj) {
            m_sch = (Schedule) aobj;
        } else {
            aobj = Schedule.getById(m_ctx, scheduleId);
            m_sch = (Schedule) aobj;
            m_sch_cache.put(Integer.toString(scheduleId), aobj);
        }
        return m_sch;
    }

    /**
     * Caches jobs by id as a decimal string, keyed the same way as the schedule cache and living
     * as long as this bean.
     */
    private HashMap m_job_cache = new HashMap();

    /**
     * Method fetches a job, or takes it from the cache if already
     * fetched.
     * 
     * @param jobId - id of job to be fetched.
     * @return - job for this jobId.
     * @throws AustinException
     */
    private Job getCachedJob(int jobId) throws AustinException {
        // Works like getCachedSchedule: a hit returns the stored job, and a null result is fetched
        // again on the next call.
        Job m_job = null;
        Object aobj = m_job_cache.get(Integer
                .toString(jobId)
                + "");
        if (null != aobj) {
            m_job = (Job) aobj;
        } else {
            aobj = Job.getById(m_ctx, jobId);
            m_job = (Job) aobj;
            m_job_cache.put(Integer.toString(jobId), aobj);
        }
        return m_job;
    }

    /**
     * Method takes a Table object and fills it with the contents of the rows
     * of RunningInfo objects passed in.
     * 
     * @param table - table to which to put rows.  Table is assumed to be
     * 					initialized.
     * @param running - table's rows are filled from this collection.
     */
    public void showRunningStatus(TableBean table, RunningInfo running[]) {
        // One row array is reused for every row, so table.addRow must take the values before the
        // next row overwrites them. The five cells line up with the five rowargs widths, which add
        // up to 100%.
        String row[] = new String[5];
        String rowargs[] = { "width=\"30%\"", // description

        "width=\"15%\"", // schedule description and creator

        "width=\"25%\"", // times

        "width=\"8%\"", // status

        "width=\"22%\"" // percent complete

        };

        // Declared outside the loop so the catch block can print them. After a failure they may
        // still hold values from an earlier row, not the one that failed.
        Schedule m_sch = null;
        Job m_job = null;
        // A failure on one entry is logged and skipped, so the other rows still get added.
        for (int nofstats = 0; nofstats < running.length; nofstats++) {
            try {
                m_sch = getCachedSchedule(running[nofstats].getScheduleId());
                m_job = getCachedJob(m_sch.getJobId());

                int iCol = 0;
                // The job description is escaped before it goes into the HTML. The ids go into
                // quoted JavaScript arguments without escaping.
                row[iCol++] =
                    "<table border=0 cellspacing=0 cellpadding=2><tr><td><table border=0 cellspacing=0 cellpadding=2><tr><td>"
                        + UtilBean.getSubmitButtonJS(m_ctx, m_ctx
                            .getImage(ResourceList.COMMON_IMAGE_DETAIL_BUTTON),
                            "onClick='submit_schedule_run_info(\"" + m_job.getJobId()
                                + "\", \"" + m_sch.getScheduleId() + "\", \""
                                + Checks.checkScheduleIndex(null) + "\"); return false;'",
                            true, null)
                        + "<td>"
                        + "</tr>"
                        + "<tr>"
                        + "<td>"
                        + UtilBean
                            .getSubmitButtonJS(
                                m_ctx,
                                m_ctx
                                    .getImage(ResourceList.ADMINISTRATION_IMAGE_STOP_SCHEDULE),
                                "onClick='submit_stop_schedule_form(\"" + m_sch.getScheduleId()
                                    + "\"); return false;'", true, null) + "<td>" + "</tr>"
                        + "</table>" + "</td>" + "<td width=5>&nbsp;</td>"
                        + "<td>" + "<a href='' onClick='submit_job_detail_form(\""
                        + m_job.getJobId() + "\"); return false;'>"
                        + escapeHtml(m_job.getDescription()) + " </a>" + "</td>" + "</tr>" + "</table>";

                // A missing schedule description falls back to the "none given" message.
                row[iCol++] =
                    StringUtils.checkString(escapeHtml(m_sch.getDescription()), m_ctx
                        .getMessage(ResourceList.SCHEDULER_INFO_NONE_GIVEN).toString())
                        + "<br>"
                        + m_ctx.getMessage(ResourceList.SCHEDULER_INFO_CREATED_BY_COLON).toString()
                        + UtilBean.displayUser(m_ctx, m_sch.getUserId());

                // "Last update" always shows the time this page was rendered, not a time stored
                // with the run.
                row[iCol++] =
                    m_ctx.getMessage(ResourceList.SCHEDULER_INFO_START_TIME).toString()
                        + m_ctx.getDateContext().formatDateAsUserSpecified(
                            m_ctx.getDateContext().addDateForDisplay(
                                running[nofstats].getStartTime()), true)
                        + "<br>"
                        + m_ctx.getMessage(ResourceList.SCHEDULER_INFO_LAST_UPDATE).toString()
                        + m_ctx.getDateContext().formatDateAsUserSpecified(
                            m_ctx.getDateContext().addDateForDisplay(new Date()), true);
                // Status is always the "running" text here, because every entry in this array is a
                // running job.
                row[iCol++] = m_ctx.getMessage(ResourceList.SCHEDULER_INFO_RUNNING).toString();
                row[iCol++] =
                    UtilBean.displayPercentComplete(running[nofstats].getPercentDone());

                table.addRow(row, rowargs);
            }
            catch (Exception e) {
                System.out.println("error with jobstatus\n"
                    + "sch: "
                    + m_sch
                    + "\n"
                    + "job: "
                    + m_job
                    + "\n");
            }
        }
    }

    /**
     * Method takes a Table object and fills it with the contents of the rows
     * of ScheduleStatus objects passed in.
     * 
     * @param table - table to which to put rows.  Table is assumed to be
     * 					initialized.
     * @param completedStats - table's rows are filled from this collection.
     * @param viewall - a flag indicating if rows marked NO_DISPLAY_REQUIRED should be seen
     * 
     */
    public void showCompletedStatus(TableBean table, ScheduleStatus completedStats[],
            boolean viewall) throws AustinException
    {
        // Uses the same five-column layout as showRunningStatus, but the last column holds the
        // return value instead of the percent done.
        String row[] = new String[5];
        String rowargs[] = { "width=\"30%\"", // description

        "width=\"15%\"", // schedule description and creator

        "width=\"25%\"", // times

        "width=\"8%\"", // status

        "width=\"22%\"" // return value

        };

        // Schedule and job are declared inside the loop here, so nothing carries over from an
        // earlier entry.
        for (int nofstats = 0; nofstats < completedStats.length; nofstats++) {
            Schedule m_sch;
            Job m_job;

            // A failing entry prints its stack trace and is skipped, and the loop goes on with the
            // next one.
            try {
                m_sch = getCachedSchedule(completedStats[nofstats].getScheduleId());
                m_job = getCachedJob(m_sch.getJobId());

                int iCol = 0;
                // Passes the entry's own schedule index, so the detail button opens this
                // particular run.
                row[iCol++] =
                    "<table border=0 cellspacing=0 cellpadding=2><tr><td>"
                        + UtilBean.getSubmitButtonJS(m_ctx, m_ctx
                            .getImage(ResourceList.COMMON_IMAGE_DETAIL_BUTTON),
                            "onClick='submit_schedule_run_info(\"" + m_job.getJobId()
                                + "\", \"" + m_sch.getScheduleId() + "\", \""
                                + completedStats[nofstats].getScheduleIndex()
                                + "\"); return false;'", true, null)
                        + "</td><td width=5>&nbsp;</td><td>"
                        + "<a href='' onClick='submit_job_detail_form(\"" + m_job.getJobId()
                        + "\"); return false;'>" + escapeHtml(m_job.getDescription()) + " </a>"
                        + "</td></tr></table>";

                row[iCol++] =
                    StringUtils.checkString(escapeHtml(m_sch.getDescription()), m_ctx
                        .getMessage(ResourceList.SCHEDULER_INFO_NONE_GIVEN).toString())
                        + "<br>"
                        + m_ctx.getMessage(ResourceList.SCHEDULER_INFO_CREATED_BY_COLON).toString()
                        + UtilBean.displayUser(m_ctx, m_sch.getUserId());

                row[iCol++] =
                    m_ctx.getMessage(ResourceList.SCHEDULER_INFO_START_TIME).toString()
                        + m_ctx.getDateContext().formatDateAsUserSpecified(
                            m_ctx.getDateContext().addDateForDisplay(
                                completedStats[nofstats].getStartTime()), true)
                        + "<br>"
                        + m_ctx.getMessage(ResourceList.SCHEDULER_INFO_COMPLETION_TIME).toString()
                        + m_ctx.getDateContext().formatDateAsUserSpecified(
                            m_ctx.getDateContext().addDateForDisplay(
                                completedStats[nofstats].getCompletionTime()), true);

                row[iCol++] = completedStats[nofstats].getStatusEnum().toString(m_ctx);

                // Kept unmodified so the marker test below still sees "NO_DISPLAY_REQUIRED" after
                // the displayed cell has it stripped. A null return value becomes the "no return
                // value" message.
                String retval =
                    StringUtils.checkString(escapeHtml(completedStats[nofstats].getReturnValue()), m_ctx
                        .getMessage(ResourceList.INHERITANCE_INFO_NO_RETURN_VALUE).toString());
                row[iCol++] = StringUtils.replaceString(retval, "NO_DISPLAY_REQUIRED", "");

                // Rows marked NO_DISPLAY_REQUIRED are added only when viewall is set. For example,
                // "ok NO_DISPLAY_REQUIRED" shows as "ok " only when viewall is true.
                if ((retval.indexOf("NO_DISPLAY_REQUIRED") < 0) || viewall)
                    table.addRow(row, rowargs);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
