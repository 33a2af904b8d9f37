/*
 * Polls for collaboration area entries whose step deadline has passed and for finished scheduled
 * step jobs, and turns both into workflow events. Each pass of fuzaoRun opens one transaction on
 * the shared m_ctx field. It first calls processTimeoutEntries, which groups the expired entries
 * and posts a TimeoutEvent per group. It then calls processCompletedJobs, which posts a
 * LeaveStepEvent per finished job and deletes that job's step-job rows. The pass commits, or rolls
 * back everything on an exception, then sleeps for the poll time. Both helpers change the
 * effective company id on m_ctx's security context before each group or job they handle.
 */
package com.ibm.ccd.workflow.common;

import com.ibm.ccd.scheduler.common.Schedule;
import com.ibm.ccd.workflow.common.events.LeaveStepEvent;
import com.ibm.ccd.workflow.common.events.TimeoutEvent;
import com.ibm.ccd.workflow.common.steps.StepAtPath;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;
import com.ibm.ccd.workflow.interfaces.IWorkflow;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import common.context.AustinContext;
import common.db.QueryExec;
import common.enum_.gen.ScheduleStatusEnum;
import common.error.AustinException;
import common.fastcollections.FastIntArrayList;
import common.gendb.GenWflCaeCollAreaEntry;
import common.gendb.GenWflCaeCollAreaEntryTable;
import common.gendb.GenWflCemCollEntryMapping;
import common.gendb.GenWflCemCollEntryMappingTable;
import common.gendb.GenWflCsjCollAreaStepJob;
import common.gendb.GenWflCsjCollAreaStepJobTable;
import common.gendb.GenWflSptStepPath;
import common.gendb.GenWflSptStepPathTable;
import common.logger.Logger;
import common.util.Checks;
import common.util.Configuration;
import common.util.FuzaoThread;
import common.util.StringUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;

/********************************************************
 *
 * This class polls the GEN_WFL_CAE_COLL_AREA_ENTRY
 * table for entries whose deadline has passed and
 * processes completed collaboration area step jobs.
 *
 *****************************************************/
public class WorkflowDeadlineThread extends FuzaoThread
{
    public static final String copyright = "Licensed Material - Property of Example Corp , 0000-X00. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    private static Logger logger  = Logger.getLogger(WorkflowDeadlineThread.class.getName());

    private boolean       m_done         = false;
    /**
     * Loop condition of fuzaoRun, cleared by pleaseStop; it is only tested at the top of each
     * pass, so a stop takes effect after the current pass and its sleep.
     */
    private boolean       m_keepRunning  = true;

    /**
     * One of the two exit values passed to LeaveStepEvent; processCompletedJobs picks it only when
     * the schedule status matches the completed status code.
     */
    public static final String JOB_SUCCESSFUL_EXIT_VALUE = "JOB_SUCCESSFUL";
    public static final String JOB_FAILED_EXIT_VALUE = "JOB_FAILED";   
    /**
     * Joins the four ids of a timeout group key in processTimeoutEntries and splits that key again
     * afterwards.
     */
    public static final String KEY_SEPARATOR = "::";    
        
    /**
     * Sleep in milliseconds between polling passes, read once when the class is initialised with a
     * default of 5000; a non-numeric configured value makes parseInt throw and class
     * initialisation fail.
     */
    public static final int    wePollTime    = 
        Integer.parseInt(Configuration.getValue("wfl_engine_poll_time","5000"));
    AustinContext m_ctx = new AustinContext();


    /**
     * Only asks the loop to end; it does not interrupt a running sleep or pass.
     */
    public void pleaseStop()
    {
        synchronized(this) { m_keepRunning = false; }
    }

    public boolean isRunning()
    {
        return m_done == false;
    }

    public WorkflowDeadlineThread()
    {
        super("wfl_completion", "system", true);
    }

    /**
     * Each pass runs both helpers inside one transaction, so a failure in completed-job handling
     * also rolls back the timeout events posted earlier in the same pass.
     */
    public void fuzaoRun()
    {
        logger.debug("WorkflowDeadlineThread fuzaoRun");
        // The loop's own transaction runs on the m_ctx field, which processCompletedJobs and
        // processTimeoutEntries also use, so their work is committed or rolled back here.
        m_ctx = new AustinContext();

        while(m_keepRunning)
        {
            // A new transaction is started on every pass because the previous one ended with
            // either commit or rollback.
            m_ctx.getDBContext().useTransaction();
            try
            {
                // Get all the deadline table entries that have exceeded their deadline.
                GenWflCaeCollAreaEntry cae[] = GenWflCaeCollAreaEntryTable.getByDeadline(m_ctx,new Date(System.currentTimeMillis()));
                
                //Assign the deadline entries as timed out.
                if(cae != null && cae.length > 0)
                {
                    processTimeoutEntries(cae);
                }
                
                // Runs even when no deadline entries were found, so finished jobs are handled on
                // every pass.
                processCompletedJobs();

                m_ctx.getDBContext().commit();
            }
            catch(Exception e)
            {
                logger.error(e);
                // Exceptions are only logged and rolled back, so the same deadline entries and job
                // rows are tried again on the next pass.
                m_ctx.getDBContext().rollback();
            }

            try
            {
                // The sleep happens after failures as well, which limits retries to one per poll
                // interval.
                Thread.sleep(wePollTime);
            }
            catch (InterruptedException e)
            {
                // An interrupt is only logged; the loop keeps running until m_keepRunning is
                // cleared.
                logger.error(e);
            }
        }
    }

    /**
     * Posts a LeaveStepEvent for the entries of each completed collaboration
     * area step job and deletes the corresponding CSJ rows.
     * @throws AustinException
     */
    private void processCompletedJobs() throws AustinException
    {
        String[][] res = new String[0][0];
        // Each row holds, in order, the company id, the schedule id, a status code whose first
        // character is compared below, and the schedule's return value.
        res = QueryExec.getCaCompletedStepJobs(m_ctx);
        
        if((null != res) && (res.length > 0))
        {
            try
            {
                //For each completed CA job...
                for(int j=0; j<res.length; j++)
                {
                    // Unparsable ids fall back to -1, which then simply finds no step-job rows for
                    // that schedule.
                    int companyId = StringUtils.checkInt(res[j][0], -1);
                    int schId     = StringUtils.checkInt(res[j][1], -1);
                    
                    Schedule m_sch = Schedule.getById(m_ctx, schId);
                    char status = res[j][2].charAt(0);
                    String returnValue = res[j][3];
                    
                    logger.debug("processCompletedJobs, j="+j+", companyId="+companyId+", schId="+schId+", status="+status+", returnValue="+returnValue);
                    
                    //Reset effCmpId before looking up the CSJ row
                    m_ctx.getSecurityContext().setEffCmpId(companyId);
                    
                    //Find the GEN_WFL_CSJ_COLL_AREA_STEP_JOB table entry to determine the corresponding step and CA.
                    GenWflCsjCollAreaStepJob[] csjEntries = 
                        GenWflCsjCollAreaStepJobTable.getByScheduleId
                        (m_ctx, 
                         companyId, 
                         schId);
                    if(csjEntries.length > 0)
                    {
                        logger.debug
                        (
                            "processCompletedJobs, found "
                            + csjEntries.length
                            +" CSJ rows for schedule=" 
                            + m_sch
                        );
                        
                        String exitValue=null;                        
                        
                        // Any status other than the first character of the completed code counts
                        // as a failure, so every non-completed final state yields JOB_FAILED.
                        if(status != ScheduleStatusEnum.COMPLETED_ENUM.db.charAt(0)) // If schedule failed
                        {
                            exitValue = JOB_FAILED_EXIT_VALUE;
                        }
                        else                                                         // If schedule succeeded.
                        {                            
                            exitValue = JOB_SUCCESSFUL_EXIT_VALUE;
                        }

                        logger.debug
                        (
                            "processCompletedJobs, found status=" +status+
                            ", returnValue=" + returnValue +
                            ", exitValue="+exitValue
                        	);
                        
                        //Find the EntrySets corresponding to the caId and stepPathId                        
                        int caId = csjEntries[0].getCaId();
                        // The area and step path come from the first step-job row only; the
                        // remaining rows of the same schedule contribute just their entry ids.
                        ICollaborationArea ca = m_ctx.getWorkflowMgr().getCollaborationAreaById(caId);
                        
                        int iStepAtPathId = csjEntries[0].getStepPathId();
                        GenWflSptStepPath stepAtPathDb = 
                            GenWflSptStepPathTable.getById
                            (
                                    m_ctx, 
                                    companyId, 
                                    iStepAtPathId
                            );
                        
                        IStepAtPath stepAtPath = null;
                        // If the step path no longer exists, the else branch deletes the
                        // schedule's rows without posting any event.
                        if(stepAtPathDb != null)
                        {
                            stepAtPath = new StepAtPath(m_ctx, stepAtPathDb);
                            FastIntArrayList alEntryIds = new FastIntArrayList();

                            // Entries that left the area since the job was scheduled are dropped;
                            // for example three rows with one entry gone produce one event
                            // carrying two entry ids.
                            for( int i=0; i<csjEntries.length; i++ )
                            {
                                GenWflCsjCollAreaStepJob csj = csjEntries[i];
                                int entryId = csj.getEntryId();
                                
                                //Find if the CA still holds the entry
                                GenWflCemCollEntryMapping cem = 
                                    GenWflCemCollEntryMappingTable.getByCaEntryId
                                    (
                                            m_ctx,
                                            companyId,
                                            caId,
                                            entryId
                                    );
                                
                                // A missing mapping row for this area and entry is what marks the
                                // entry as no longer in the area.
                                boolean stillInCa = (cem != null);
                                if(stillInCa)
                                    alEntryIds.add(entryId);
                                else
                                {
                                    logger.debug
                                    (
                                        "processCompletedJobs, "+
                                        "ignoring csj for Entry that is no longer in the collaboration area, "+
                                        "csj=" + csj
                                    );                                    
                                }
                            }
                            logger.debug("processCompletedJobs, Entry ids still in collaboration area are ="+alEntryIds);
                            
                            int numEntries = alEntryIds.size();                            
                            // When no entry is left, no event is posted but the rows are still
                            // deleted after this block, so the job is not seen again.
                            if(numEntries > 0)
                            {
                                //Routing the documents to next collaboration area step.
                                try
                                {
                                    if((alEntryIds == null) || (alEntryIds.size() == 0))
                                    {
                                        logger.debug
                                        (
                                                "processCompletedJobs, got null or empty entrySet for stepPath id=" + iStepAtPathId + " for caId="+caId 
                                                + ", schId=" + schId
                                                +", skipping and deleting " + csjEntries.length + " corresponding CSJ rows"
                                        );
                                        
                                        GenWflCsjCollAreaStepJobTable.delByScheduleId
                                        (
                                            m_ctx,    
                                            companyId, 
                                            schId
                                        );                                                
                                        continue;
                                    }
                                    
                                    String pathAsText = stepAtPath.getPathAsText();                                
                                    logger.debug
                                    (
                                    	    "processCompletedJobs, entrySet["+0+"].exitValue("+pathAsText+")="+exitValue
                                    );
                                
                                    // The schedule's status and return value travel with the event
                                    // as its comment text.
                                    String comment = "Schedule status="+status+", return value="+returnValue;                                
                                    int[] entryIds = alEntryIds.toNativeArray();
                                    
                                    // One event carries every remaining entry id of the job, all
                                    // leaving the same step path with the same exit value.
                                    LeaveStepEvent leaveEvt = new LeaveStepEvent(ca, entryIds, comment, stepAtPath, exitValue);
                                    m_ctx.getWorkflowMgr().postEvent(leaveEvt);
                                    logger.debug("processCompletedJobs generates LeaveStepEvent="+leaveEvt);
                                }
                                catch (Throwable t)
                                {
                                    logger.error(t);
                                    // Keep the CSJ rows so the job is tried again on the next poll.
                                    continue;
                                }
                            }
                            //delete CSJ rows
                            GenWflCsjCollAreaStepJobTable.delByScheduleId
                            (
                                    m_ctx, 
                                    companyId, 
                                    schId
                            );
                        } 
                        else
                        {
                            // Rows pointing at a missing step path are removed so the same
                            // completed schedule is not looked up again on every pass.
                            logger.debug
                            (
                                    "processCompletedJobs, got nonexistent stepPath id=" + iStepAtPathId 
                                    + " for caId="+caId + ", schId=" + schId
                                    +", skipping and deleting " + csjEntries.length + " corresponding CSJ rows"
                            );
                            
                            GenWflCsjCollAreaStepJobTable.delByScheduleId
                            (
                                m_ctx,    
                                companyId, 
                                schId
                            );
                        }
                    }
                }
            }
            catch(Exception e)
            {
               throw e;
            }
        }
    }

    /**
     * Groups the timed out entries by company, collaboration area and step paths
     * and posts a TimeoutEvent for each group.
     * @param cae
     */
    private void processTimeoutEntries(GenWflCaeCollAreaEntry[] cae)
    {
        // Maps a group key string to the list of entry ids that share that company, area,
        // timed-out step path and deadline step path.
        HashMap hmCaEntries = new HashMap();
        for( int i=0; i<cae.length; i++ )
        {
            int entryId = cae[i].getEntryId();
            int iTimedOutStepAtPathId = cae[i].getStepPathId();
            int iDeadlineStepAtPathId = cae[i].getDeadlineStepPathId();
            int companyId = cae[i].getCmpId();
            int caId = cae[i].getCaId();
            // For example company 7, area 12, timed-out path 30 and deadline path 31 give the key
            // 7::12::30::31, and every expired entry with those four values lands in the same
            // list.
            String key = new StringBuffer()
            	.append(companyId)
            	.append(KEY_SEPARATOR)
            	.append(caId)            	
            	.append(KEY_SEPARATOR)
            	.append(iTimedOutStepAtPathId)
            	.append(KEY_SEPARATOR)
            	.append(iDeadlineStepAtPathId)
            	.toString();
            
            FastIntArrayList alEntryIds = null;
            
            // The first entry of a key creates its list; later entries append to it, and the put
            // stores the same list object again.
            if(hmCaEntries.containsKey(key))          
                alEntryIds = (FastIntArrayList)hmCaEntries.get(key);
            else
                alEntryIds = new FastIntArrayList();
            
            alEntryIds.add(entryId);
            hmCaEntries.put(key,alEntryIds);
        }
        
        // HashMap gives no order, so the order in which groups are posted is not fixed.
        for( Iterator i=hmCaEntries.entrySet().iterator(); i.hasNext(); )
        {
            try
            {
                Map.Entry mapEntry = (Map.Entry) i.next();
                String key = (String)mapEntry.getKey();
                FastIntArrayList alEntryIds = (FastIntArrayList)mapEntry.getValue();
                
                //And tokenize the key as it is where the ca and timeout step ids are hidden.
                StringTokenizer st = new StringTokenizer(key, KEY_SEPARATOR);
                // StringTokenizer treats each colon of the separator as a delimiter and skips
                // empty tokens, so the four tokens come back in the order they were appended.
                int companyId = Checks.checkCompanyId(st.nextToken());
                int caId = Checks.checkCatalogId(st.nextToken());
                int iTimedOutStepAtPathId = Checks.checkStepId(st.nextToken());
                int iDeadlineStepAtPathId = Checks.checkStepId(st.nextToken());
                
                //Reset the effcompanyId to companyId represented by the document entries.
                m_ctx.getSecurityContext().reallySetEffCmpId(companyId);
                
                // The effective company is switched on the shared context first, so the area
                // lookup and the following queries run for this group's company.
                ICollaborationArea ca = m_ctx.getWorkflowMgr().getCollaborationAreaById(caId);
                
                if((alEntryIds != null) && (alEntryIds.size() != 0))
                {
                    GenWflSptStepPath timedOutStepAtPathDb = GenWflSptStepPathTable.getById
                    (
                            m_ctx, 
                            companyId, 
                            iTimedOutStepAtPathId
                    );
                    
                    // A missing timed-out step path is only logged, and no event is posted for
                    // that group.
                    if(timedOutStepAtPathDb == null)
                    {
                        logger.debug("WorkflowEngine.processTimeoutEntries sees bad iTimedOutStepAtPathId="+iTimedOutStepAtPathId);
                    }
                    else
                    {
                        IStepAtPath timedOutStepAtPath = new StepAtPath(m_ctx, timedOutStepAtPathDb);
                        if(timedOutStepAtPath == null)
                        {
                            logger.debug("WorkflowEngine.processTimeoutEntries sees bad timedOutStepAtPathDb="+timedOutStepAtPathDb);
                            continue;
                        }
                        IWorkflowStep timedOutStep = timedOutStepAtPath.getStep();
                        IWorkflow wfl = ca.getWorkflow();
                        
                        int iFixitStepId = wfl.getFixitStep().getId();                        
                        // Entries sitting in the workflow's fixit step are never timed out and get
                        // no event here.
                        if(iFixitStepId == timedOutStep.getId())
                        {                            
                            //Documents in the fixit step are not timed out.
                        } 
                        else
                        {
                            int[] entryIds = alEntryIds.toNativeArray();
                            
                            TimeoutEvent evt = new TimeoutEvent(m_ctx, ca, entryIds, "", timedOutStepAtPath);
                            logger.debug
                            (
                                "WorkflowEngine.processTimeoutEntries, evt="+evt+","+
                                "iDeadlineStepAtPathId="+iDeadlineStepAtPathId
                            );
                            // The deadline step path is set on the event after construction and
                            // before posting, so the posted event carries both step path ids.
                            evt.setDeadlineStepAtPathId(iDeadlineStepAtPathId);
                            m_ctx.getWorkflowMgr().postEvent(evt);
                        }
                    }                  
                } 
                else
                {
                    logger.debug
                    (
                        "processTimeoutEntries, got null or empty entrySet for stepPath id=" + iTimedOutStepAtPathId
                        + " for caId="+caId+", no TimeoutEvent will be generated"
                    );
                }
            }
            catch(AustinException e)
            {
                // An AustinException only ends its own group, so the other groups are still
                // posted; other exception types propagate to fuzaoRun and roll back the pass.
                e.printStackTrace();
            }
        }
    }    
}
