/*
 * Gathers the running-schedule entries reported by every scheduler service into a short-lived
 * static cache, and renders the HTML that job pages use to view or stop those runs. _updateStatus
 * asks RMIUtils for all service names and keeps only the services whose type is the scheduler
 * type. It then merges their valid RunningInfo entries into m_status. getCached serves that array
 * while it is under 50 milliseconds old and otherwise refreshes it, and the getRunningBy methods
 * filter it by job, by schedule, or by company and user. getHTMLforJob builds a status button
 * whose onClick calls a JavaScript function that getJobForm must have written into the same page,
 * while getRunningInfoPlusByJobId queries the schedulers directly and skips the cache.
 */
package com.ibm.ccd.scheduler.common;

import com.ibm.ccd.admin.interfaces.IRemoteScheduler;
import com.ibm.ccd.admin.interfaces.IRemoteSvc;
import com.ibm.ccd.admin.util.RMIUtils;
import com.ibm.ccd.admin.util.SvcProxy;

import common.context.AustinContext;
import common.enum_.gen.AdminSvcTypeEnum;
import common.jspTools.UtilBean;
import common.locale.ResourceList;
import common.logger.Logger;
import common.menu.Tools;
import common.selectBeans.BackLink;

import java.util.ArrayList;

/**
 *	This Class contains an array of the current status of all running schedules. 
 */
public class JobStatus
{

    /**
     * 	This is the copyright statement for this source file.
     */
    public final static String copyright = "Licensed Material - Property of IBM "
        + ", 5724-I68. " + "(C) Copyright IBM Corp. 2000, 2004 - All Rights"
        + " Reserved. US Government Users Restricted Rights " + "- Use, duplication or disclosure restricted"
        + " by GSA ADP Schedule Contract with IBM Corp.";
    private final static String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/com/ibm/ccd/scheduler/common/JobStatus.java#1 $";
    private final static String cvsTagName = "$Name:  $";

    /**
     * Shared by all methods; it is only used to warn when a remote lookup throws.
     */
    private static Logger logger = Logger.getLogger(JobStatus.class.getName());

    /**
     * True once a refresh has completed. forceRefresh clears it, so the next getCached call goes
     * to the schedulers whatever m_cacheTime says.
     */
    protected static boolean m_cached = false;
    /**
     * Wall-clock milliseconds of the last completed refresh, compared against the current time in
     * getCached.
     */
    protected static long m_cacheTime = 0;
    /**
     * Static array shared by every caller. Each refresh replaces the reference instead of editing
     * the old array, so an array already handed out keeps its contents.
     */
    protected static RunningInfo[] m_status;
    
    // -------------------------------------------------------------------------
    /**
     *  This updates the status of all running schedules.
     */
    public static RunningInfo[] _updateStatus()
    {
        // Reset first, so that a null service list or an exception returns the empty array rather
        // than the previous status. In those cases m_cached and m_cacheTime are not updated, so
        // getCached retries on a later call once the old time stamp has expired or m_cached is
        // false.
        m_status = RunningInfo.EMPTY_ARRAY;
        // --------------------------------------------
        // Retrieve the full names of all the services
        // --------------------------------------------
        try
        {
            // This holds every registered service of any type; the type check below narrows it to
            // schedulers.
            ArrayList alSvcFullNames = RMIUtils.findSvcFullNames();
            // A null list skips the merge entirely, and the method returns the empty array set
            // above.
            if ( null != alSvcFullNames )
            {
                // ----------------------------------------------
                // Find all the schedulers and their running info
                // ----------------------------------------------
                ArrayList alRunningInfo = new ArrayList();
                // Services are visited in list order, so entries from earlier schedulers come
                // first in the merged array.
                for ( int i = 0; i < alSvcFullNames.size(); ++i )
                {
                    // ----------------------
                    // Get the service proxy 
                    // ----------------------
                    String sSvcFullName = (String)alSvcFullNames.get( i );
                    // The proxy is built from the name and used only for this iteration.
                    SvcProxy proxy = new SvcProxy( sSvcFullName );
                    
                    // -------------------------------------
                    // Is the service a scheduler instance?
                    // -------------------------------------
                    if ( AdminSvcTypeEnum.SCHEDULER_ENUM.getNonLocalizedString().equals( proxy.getType() ) )
                    {
                        // ----------------------------------------
                        // Retrieve the scheduler from the service
                        // ----------------------------------------
                        IRemoteSvc svc = proxy.getSvc();
                        // A scheduler whose proxy returns no service object is skipped without an
                        // error.
                        if ( null != svc )
                        {
                            // -----------------------------------
                            // Retrieve the info for that specific
                            // scheduler instance
                            // -----------------------------------
                            RunningInfo[] aRunningInfo = ((IRemoteScheduler)svc).getRunningInfo();
                            // getRunningInfo is a remote call. If it throws, the catch below
                            // abandons the whole refresh, including entries already gathered from
                            // other schedulers.
                            if ( null != aRunningInfo )
                            {
                                // ---------------------------------
                                // Combine the full set of running
                                // schedules together 
                                // ---------------------------------
                                for ( int j = 0; j < aRunningInfo.length; ++j )
                                {
                                    // Null slots are dropped, as are entries whose user, company,
                                    // job or schedule id is -1. The filter methods below can
                                    // therefore read those ids without null checks.
                                    if ( null != aRunningInfo[ j ] && aRunningInfo[ j ].isValid() )
                                    {
                                        alRunningInfo.add( aRunningInfo[ j ] );
                                    }
                                }
                            }
                        }
                    }
                }
                // ---------------------------------------------
                // Reset the current status for use by everybody
                // ---------------------------------------------
                synchronized (m_status) 
                {                
                    // With no collected entries, toArray returns EMPTY_ARRAY itself; otherwise it
                    // returns a new array of exactly the collected size.
                    m_status = (RunningInfo[])alRunningInfo.toArray( RunningInfo.EMPTY_ARRAY );
                }
                // The flag and time stamp are set only after a successful merge, and they start
                // the 50 ms window that getCached honours.
                m_cached = true;
                m_cacheTime = System.currentTimeMillis();
            }
        }
        catch( Exception ae )
        {
            // ----------------------------
            // No big deal.... just log it
            // ----------------------------
            logger.warn( "Error retrieving the running job data", ae );
        }
        // Later readers receive this same reference until the next refresh, so callers must not
        // change the returned array.
        return m_status;
    }
    // -------------------------------------------------------------------------
    /**
     * Gets the running info plus by Job Id
     */
    public static RunningInfoPlus getRunningInfoPlusByJobId( int iJobId )
    {
      // Stays null when no scheduler knows the job, when the service list is null, or when a
      // remote call throws.
      RunningInfoPlus rip = null;
      
      try 
      {
          // --------------------------------------------
          // Retrieve the full names of all the services
          // --------------------------------------------
          ArrayList alSvcFullNames = RMIUtils.findSvcFullNames();
          // A null service list skips the search and returns null.
          if ( null != alSvcFullNames )
          {
              // ----------------------------------------------
              // Find all the schedulers and their running info
              // ----------------------------------------------
              for ( int i = 0; i < alSvcFullNames.size(); ++i )
              {
                  // ----------------------
                  // Get the service proxy 
                  // ----------------------
                  String sSvcFullName = (String)alSvcFullNames.get( i );
                  SvcProxy proxy = new SvcProxy( sSvcFullName );
                  
                  // -------------------------------------
                  // Is the service a scheduler instance?
                  // -------------------------------------
                  if ( AdminSvcTypeEnum.SCHEDULER_ENUM.getNonLocalizedString().equals( proxy.getType() ) )
                  {
                      // ----------------------------------------
                      // Retrieve the scheduler from the service
                      // ----------------------------------------
                      IRemoteSvc svc = proxy.getSvc();
                      if ( null != svc )
                      {
                          // -----------------------------------
                          // Retrieve the info for that specific
                          // scheduler instance by job id
                          // -----------------------------------
                          rip = ((IRemoteScheduler)svc).getRunningInfoPlusByJobId( iJobId );
                          
                          // The first scheduler that returns a non-null result wins and later
                          // schedulers are not asked. If two reported the same job, only the one
                          // earlier in the service list is seen.
                          if ( rip != null )
                          {
                              break;
                          }
                      }
                  }
              }
          }
      }
      catch( Exception ae )
      {
          // ----------------------------
          // No big deal.... just log it
          // ----------------------------
          logger.warn( "Error retrieving the running job running info plus", ae );
      }
    
      // Unlike the RunningInfo lookups, this result is never cached. Each call makes one remote
      // query per scheduler until a match is found.
      return rip;
    }
    // -------------------------------------------------------------------------
    /**
     *  Returns the current status information or an empty array if none are
     *  currently running.
     */
    protected static RunningInfo[] getCached()
    {
        // The cached array is served only when a refresh has completed and it finished less than
        // 50 ms ago by the system clock. For example, a refresh stamped at 1000 serves calls up to
        // 1049, and a call at 1050 refreshes again.
        if ( m_cached && (System.currentTimeMillis() - m_cacheTime) < 50 )
        {
            return m_status;
        }
        // A refresh here queries every scheduler remotely, so each call that arrives after the
        // window pays that cost.
        return _updateStatus();
    }
    // -------------------------------------------------------------------------
    public static void forceRefresh()
    {
        // Only the flag is cleared; the old array stays in m_status until the next getCached call
        // rebuilds it.
        m_cached = false;
    }
    // -------------------------------------------------------------------------
    /**
     *  Return the current running schedules for a given job.
     */
    public static RunningInfo[] getRunningByJobId( int jobId )
    {
        // Matches are collected in the order they appear in the cached array.
        ArrayList al = new ArrayList();

        // The loop reads the array returned by getCached, so another thread refreshing in between
        // cannot swap it mid-loop, and it holds only entries that passed isValid.
        RunningInfo[] status = getCached();
        for ( int r = 0; r < status.length; ++r )
        {
            // Matches on the job id alone, so every cached run of the same job comes back. A jobId
            // of -1 matches nothing, because such entries were filtered out when the cache was
            // filled.
            if ( status[ r ].jobId == jobId )
            {
                al.add( status[ r ] );
            }
        }
        // Returns a new array, empty when nothing matches, so callers may change it without
        // touching the cache.
        return (RunningInfo[])al.toArray( new RunningInfo[ 0 ] );
    }
    // -------------------------------------------------------------------------
    /**
     *  Return the current running schedules for a given schedule.
     */
    public static RunningInfo[] getRunningBySchId( int schId )
    {
        ArrayList al = new ArrayList();

        // Same pattern as getRunningByJobId: one cached snapshot is read once.
        RunningInfo[] status = getCached();

        for ( int r = 0; r < status.length; ++r )
        {
            // A schedule id of -1 never matches, because entries carrying it were dropped when the
            // cache was filled.
            if ( status[ r ].scheduleId == schId )
            {
                al.add( status[ r ] );
            }

        }
        return (RunningInfo[])al.toArray( new RunningInfo[ 0 ] );
    }
    // -------------------------------------------------------------------------
    /**
     *  Return the current running schedules for a given company, optionally
     *  limited to a given user (-1 for all users).
     */
    public static RunningInfo[] getRunningByUserCmpId( int userId, int companyId )
    {
        ArrayList al = new ArrayList();

        RunningInfo[] status = getCached();

        for ( int r = 0; r < status.length; ++r )
        {
            // Company must always match, while userId -1 acts as a wildcard. For example, userId
            // -1 with companyId 7 returns every entry of company 7, and userId 12 with companyId 7
            // returns only user 12's entries in that company. A companyId of -1 matches nothing.
            if ( ( companyId == status[ r ].companyId ) && ( userId == -1 || status[ r ].userId == userId ) )
            {
                al.add( status[ r ] );
            }
        }
        return (RunningInfo[])al.toArray( new RunningInfo[ 0 ] );
    }
    // -------------------------------------------------------------------------
    public static String getJobForm( AustinContext ctx, BackLink bl ) 
    {
        // Builds a single string holding eight hidden POST forms and the JavaScript functions that
        // fill and submit them. The page must include it for the buttons from getHTMLforJob to
        // work, because those buttons call submit_view_running by name.
        StringBuffer sb = new StringBuffer(100);

        // *========== VIEW JOB FORM ==========*

        sb.append("<form method=post name=job_detail_form action=\"")
                .append(Tools.getURL(ctx, ResourceList.PAGE_OBJ_JOB_DETAILS))
                .append("\">");
        // Hidden fields start empty; the matching JavaScript function fills them just before it
        // submits.
        sb.append("<input type=hidden name=job_id value=''>");
        sb.append("<input type=hidden name=doit value='view'>");
        // Each form repeats the fields from bl.getIntoForm(), so the same BackLink data reaches
        // whichever target page is posted.
        sb.append(bl.getIntoForm());
        sb.append("</form>");
        
        // *========== COMPLETION STATUS FORM ==========*

        sb.append("<form method=post name=job_run_form action=\"")
                .append(Tools.getURL(ctx, ResourceList.PAGE_OBJ_COMPLETE_STATUS))
                .append("\">");
        sb.append("<input type=hidden name=job_id value=''>");
        sb.append(bl.getIntoForm());
        sb.append("</form>");
        
        // *========== JAVASCRIPT FOR THE FORMS ABOVE ==========*

        sb.append("<script language=\"JavaScript\">");
        // Each function returns false for callers that return its result from an event handler.
        sb.append("function submit_job_detail_form(id) {");
        sb.append("    var f = document.job_detail_form;");
        sb.append("    f.job_id.value = id;");
        sb.append("    f.submit();");
        sb.append("    return false;");
        sb.append("}");
        
        sb.append("function submit_job_run_form(id) {");
        sb.append("    var f = document.job_run_form;");
        sb.append("    f.job_id.value = id;");
        sb.append("    f.submit();");
        sb.append("    return false;");
        sb.append("}");
        sb.append("</script>");

        // *========== SCHEDULE RUNNING FORM ==========*

        sb.append("<form method=post name=view_running_form action=\"")
                .append(Tools.getURL(ctx, ResourceList.PAGE_OBJ_SCHEDULE_POPUP))
                .append("\">");
        sb.append("<input type=hidden name=job_id value=''>");
        sb.append("<input type=hidden name=sch_id value=''>");
        sb.append("<input type=hidden name=doit value='view'>");
        sb.append(bl.getIntoForm());
        sb.append("</form>");
        
        // *========== JAVASCRIPT FOR THE FORM ABOVE ==========*

        sb.append("<script language=\"JavaScript\">");
        // The first argument goes to sch_id and the second to job_id; getHTMLforJob passes -1 as
        // the schedule id and the job id second.
        sb.append("function submit_view_running(id, job_id) {");
        sb.append("    var f = document.view_running_form;");
        sb.append("    f.sch_id.value = id;");
        sb.append("    f.job_id.value = job_id;");
        sb.append("    f.submit();");
        sb.append("    return false;");
        sb.append("}");
        sb.append("</script>");
        
        // *========== SCHEDULE RUN INFO FORM ==========*

        sb.append("<form method=post name=schedule_run_info_form action=\"")
                .append(Tools.getURL(ctx, ResourceList.PAGE_OBJ_SCHEDULE_RUN_INFO))
                .append("\">");
        sb.append("<input type=hidden name=job_id value=''>");
        sb.append("<input type=hidden name=sch_id value=''>");
        // sch_index travels with the job and schedule ids, and the perf, debug and progress forms
        // below use the same three fields.
        sb.append("<input type=hidden name=sch_index value=''>");
        sb.append(bl.getIntoForm());
        sb.append("</form>");
        
        // *========== JAVASCRIPT FOR THE FORM ABOVE ==========*

        sb.append("<script language=\"JavaScript\">");
        sb.append("function submit_schedule_run_info(job_id, sch_id, sch_index) {");
        sb.append("    var f = document.schedule_run_info_form;");
        sb.append("    f.job_id.value = job_id;");
        sb.append("    f.sch_id.value = sch_id;");
        sb.append("    f.sch_index.value = sch_index;");
        sb.append("    f.submit();");
        sb.append("    return false;");
        sb.append("}");
        sb.append("</script>");

        // *========== SCHEDULE RUN PERF INFO FORM ==========*

        sb.append("<form method=post name=schedule_run_perf_info_form action=\"")
                .append(Tools.getURL(ctx, ResourceList.PAGE_OBJ_SCHEDULE_RUN_PERF_INFO))
                .append("\">");
        sb.append("<input type=hidden name=job_id value=''>");
        sb.append("<input type=hidden name=sch_id value=''>");
        sb.append("<input type=hidden name=sch_index value=''>");
        sb.append(bl.getIntoForm());
        sb.append("</form>");
        
        // *========== JAVASCRIPT FOR THE FORM ABOVE ==========*

        sb.append("<script language=\"JavaScript\">");
        sb.append("function submit_schedule_run_perf_info(job_id, sch_id, sch_index) {");
        sb.append("    var f = document.schedule_run_perf_info_form;");
        sb.append("    f.job_id.value = job_id;");
        sb.append("    f.sch_id.value = sch_id;");
        sb.append("    f.sch_index.value = sch_index;");
        sb.append("    f.submit();");
        sb.append("    return false;");
        sb.append("}");
        sb.append("</script>");

        // *========== SCHEDULE RUN DEBUG INFO FORM ==========*

        sb.append("<form method=post name=schedule_run_debug_info_form action=\"")
                .append(Tools.getURL(ctx, ResourceList.PAGE_OBJ_SCHEDULE_RUN_DEBUG_INFO))
                .append("\">");
        sb.append("<input type=hidden name=job_id value=''>");
        sb.append("<input type=hidden name=sch_id value=''>");
        sb.append("<input type=hidden name=sch_index value=''>");
        sb.append(bl.getIntoForm());
        sb.append("</form>");
        
        // *========== JAVASCRIPT FOR THE FORM ABOVE ==========*

        sb.append("<script language=\"JavaScript\">");
        sb.append("function submit_schedule_run_debug_info(job_id, sch_id, sch_index) {");
        sb.append("    var f = document.schedule_run_debug_info_form;");
        sb.append("    f.job_id.value = job_id;");
        sb.append("    f.sch_id.value = sch_id;");
        sb.append("    f.sch_index.value = sch_index;");
        sb.append("    f.submit();");
        sb.append("    return false;");
        sb.append("}");
        sb.append("</script>");
        
        // *========== SCHEDULE RUN PROGRESS INFO FORM ==========*

        sb.append("<form method=post name=schedule_run_progress_info_form action=\"")
                .append(Tools.getURL(ctx, ResourceList.PAGE_OBJ_SCHEDULE_RUN_PROGRESS_INFO))
                .append("\">");
        sb.append("<input type=hidden name=job_id value=''>");
        sb.append("<input type=hidden name=sch_id value=''>");
        sb.append("<input type=hidden name=sch_index value=''>");
        sb.append(bl.getIntoForm());
        sb.append("</form>");
        
        // *========== JAVASCRIPT FOR THE FORM ABOVE ==========*

        sb.append("<script language=\"JavaScript\">");
        sb.append("function submit_schedule_run_progress_info(job_id, sch_id, sch_index) {");
        sb.append("    var f = document.schedule_run_progress_info_form;");
        sb.append("    f.job_id.value = job_id;");
        sb.append("    f.sch_id.value = sch_id;");
        sb.append("    f.sch_index.value = sch_index;");
        sb.append("    f.submit();");
        sb.append("    return false;");
        sb.append("}");
        sb.append("</script>");

        // *========== KILL SCHEDULE FORM ==========*

        sb.append("\n<form method=post name=kill_schedule_form action='")
                .append(Tools.getURL(ctx, ResourceList.PAGE_OBJ_SCHEDULE_STOP))
                .append("'>");
        // Unlike the other forms, this field has no value attribute and is named schedule_id;
        // submit_stop_schedule_form sets it.
        sb.append("\n<input type=hidden name=schedule_id>");
        sb.append(bl.getIntoForm());
        sb.append("\n</form>");
        
        // *========== JAVASCRIPT FOR THE FORM ABOVE ==========*

        sb.append("\n<script language=\"JavaScript\">");
        sb.append("\nfunction submit_stop_schedule_form(schedule_id) {");
        // The localized confirmation text is placed inside a double-quoted JavaScript string. If
        // the user cancels, the function returns without submitting.
        sb.append("\n    if (!confirm(\"") // really stop?
                .append(ctx.getMessage(ResourceList.SCHEDULER_INFO_STOP_RUNNING_SCHEDULE).toString())
                .append("\"))");
        sb.append("\n      return;");
        sb.append("\n    var f = document.kill_schedule_form;");
        sb.append("\n    f.schedule_id.value = schedule_id;");
        sb.append("\n    f.submit();");
        sb.append("\n    return false;");
        sb.append("\n}");
        sb.append("</script>");

        // The result holds no job-specific data; only ctx and bl shape it.
        return sb.toString();
    } // getJobForm()
    
    // -------------------------------------------------------------------------
    /**
     * A utility function for doing HTML in the job list for the current status
     */
    public static String getHTMLforJob( AustinContext ctx, int jobId, String alt )
    {
        // Reads the cached status, so calls for many jobs on one page within 50 ms share a single
        // refresh.
        RunningInfo[] ri = JobStatus.getRunningByJobId( jobId );
        return getHTMLforJob( ctx, jobId, alt, ri );
    }
    // -------------------------------------------------------------------------
    /**
     * A utility function for doing HTML in the job list for the current status
     */
    public static String getHTMLforJob( AustinContext ctx, int jobId, String alt, RunningInfo[] ri )
    {
        StringBuffer sb = new StringBuffer( 100 );
        // ri must not be null. An empty array selects the not-running button.
        if ( ri.length > 0  )
        {
            // Only the first entry's percentDone is shown, even when several runs of the job
            // exist. For example, percentDone 40 gives the running message, then 40%, then the
            // complete message.
            sb.append( 
                UtilBean.getSubmitButtonJS( ctx, 
                        ctx.getImage( ResourceList.ADMINISTRATION_IMAGE_SCHEDULE_RUNNING ), 
                        ctx.getMessage( ResourceList.SCHEDULER_INFO_JOB_RUNNING_NOW).toString() 
                        + ri[ 0 ].percentDone + "%" 
                        + ctx.getMessage(ResourceList.CATALOG_INFO_COMPLETE).toString(), 
                        "onClick='submit_view_running(-1, " + jobId + "); return false'", 
                        true, 
                        null ) );
        }
        else
        {
            // Both branches wire the same onClick, so either button posts view_running_form for
            // this job with schedule id -1.
            sb.append( 
                UtilBean.getSubmitButtonJS( ctx, 
                    ctx.getImage( ResourceList.ADMINISTRATION_IMAGE_VIEW_SCHEDULE ), 
                    ctx.getMessage( ResourceList.SCHEDULER_INFO_JOB_NOT_RUNNING_NOW ).toString(), 
                    "onClick='submit_view_running(-1, " + jobId + "); return false'", 
                    true, 
                    null ) );
        }
        return sb.toString();
    }
}
