/*
 * Evaluates six or seven child operations, then does its database work inside one try block. First
 * it resolves a job id by looking up a feed or syndication by name. Then it chooses the owning
 * user: an explicit user name, or else the job's own user. It attaches a single-run schedule to
 * the job, saves the job, and reads the schedule id that each per-entry row stores. Any exception
 * inside that block is logged and returned as Boolean.FALSE. Exceptions raised before the block
 * propagate instead.
 */
package common.interpreter.operation;

import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.IEntrySet;
import com.ibm.ccd.scheduler.common.Job;
import com.ibm.ccd.scheduler.common.Schedule;
import com.ibm.ccd.workflow.common.CollaborationArea;
import com.ibm.ccd.workflow.common.steps.StepAtPath;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;

import common.context.AustinContext;
import common.enum_.gen.ScheduleTypeEnum;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.gendb.GenCtgFeeFeed;
import common.gendb.GenCtgFeeFeedTable;
import common.gendb.GenCtgSynSyndication;
import common.gendb.GenCtgSynSyndicationTable;
import common.gendb.GenSchSchSchedule;
import common.gendb.GenSecScuUser;
import common.gendb.GenSecScuUserTable;
import common.gendb.GenWflCsjCollAreaStepJob;
import common.gendb.GenWflCsjCollAreaStepJobTable;
import common.interpreter.interfaces.IOperation;
import common.logger.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

/** Schedules an import or export job for the entries of a
 *  collaboration area step and records a step job row per entry.
 */
public class RunStepJobOperation extends COperation
{
  public static final String copyright =
    "Licensed Material - Property of Examplesoft , 5724-I68. (C) Copyright Examplesoft Inc. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc.";

  private static final String cvsHeader = "$Header: /cvs/repo/common/src/java/common/interpreter/operation/Attic/RunStepJobOperation.java,v 1.1.2.1 2003/07/11 23:45:28 jdoe Exp $";
  private static final String cvsTagName = "$Name:  $";

  protected static Logger logger = Logger.getLogger(CollaborationArea.class.getName());

  private static final String IMPORT_JOB_TYPE = "IMPORT";
  private static final String EXPORT_JOB_TYPE = "EXPORT";

  protected IOperation m_iopColAreaObj;
  protected IOperation m_iopEntrySetObj;
  protected IOperation m_iopStepPathObj;
  protected IOperation m_iopJobNameObj;
  protected IOperation m_iopJobTypeObj;
  protected IOperation m_iopDateObj;
  protected IOperation m_iopUsernameObj = null;
  protected ArrayList  alParams = new ArrayList();


  public RunStepJobOperation() {
	}

  public void _init(ArrayList al) throws AustinException {
    m_iopColAreaObj = (IOperation)al.get(0);
    m_iopEntrySetObj = (IOperation)al.get(1);
    m_iopStepPathObj = (IOperation)al.get(2);
    m_iopJobNameObj = (IOperation)al.get(3);
    m_iopJobTypeObj = (IOperation)al.get(4);
    m_iopDateObj = (IOperation)al.get(5);
    // A seventh child supplies a user name. Without it m_iopUsernameObj stays null and the job's
    // existing user owns the schedule.
    if (al.size()>6)
      m_iopUsernameObj = (IOperation)al.get(6);

    alParams = al;
  }

  protected Object _invoke(HashMap hmContext) throws AustinException {

    ICollaborationArea colArea = (ICollaborationArea)m_iopColAreaObj.invoke(hmContext);
    // Everything evaluated before the try block is outside the catch. Failures in the area, entry
    // set or step lookup, or in the casts, therefore propagate as exceptions instead of giving
    // FALSE.
    int                caId = colArea.getId();

    AustinContext      ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
    IEntrySet          entrySet = (IEntrySet)m_iopEntrySetObj.invoke(hmContext);
    String             stepPath = (String)m_iopStepPathObj.invoke(hmContext);
    // The step path is resolved against the area's workflow id to get the numeric step id stored
    // in every row.
    IStepAtPath        stepAtPath = new StepAtPath(ctx, stepPath, colArea.getWorkflow().getId());
    int                stepPathId = stepAtPath.getId();
    String             jobName = (String)m_iopJobNameObj.invoke(hmContext);
    String             jobType = (String)m_iopJobTypeObj.invoke(hmContext);
    Date               jobDate = (Date)m_iopDateObj.invoke(hmContext);
    String             userName = (m_iopUsernameObj==null)?null:(String)m_iopUsernameObj.invoke(hmContext);

    int                userId = -1;
    try {


      // Get Job from DB
      int      jobId = -1;
      // The job type is compared exactly and case-sensitively. A type other than "IMPORT" or
      // "EXPORT" leaves jobId at -1 when Job.getById is called. A null type throws, and the catch
      // turns that into FALSE.
      if ( jobType.equals(IMPORT_JOB_TYPE) ) {
        GenCtgFeeFeed feedDb = GenCtgFeeFeedTable.getByName(ctx, ctx.getCompanyId(), jobName);
        jobId = feedDb.getLoadJobId();
      } else
        if ( jobType.equals(EXPORT_JOB_TYPE) ) {
          GenCtgSynSyndication synDb = GenCtgSynSyndicationTable.getByName(ctx, ctx.getCompanyId(), jobName);
          jobId = synDb.getJobId();
        }
      Job job = Job.getById(ctx, jobId);

      // get User for Job Schedule
      if ( userName == null ) {
        userId = job.getUserId();
      } else {
        GenSecScuUser genScu = GenSecScuUserTable.getByUserCompany(ctx, userName, ctx.getCompanyId());
        // An unknown user name throws here, and the catch below turns that into FALSE.
        if ( genScu == null )
          throw new AustinException("Unknown userName=" + userName);
        else
          userId = genScu.getUserId();
      }

      // Schedule the job once at jobDate.
      String desc = "ColAreaStepJob_" + stepPath;
      // Both the schedule time and the last-updated value are jobDate, and the one-time type means
      // a single run at that time.
      GenSchSchSchedule schDb = new GenSchSchSchedule(-1, // scheduleId
                                                      jobDate, // scheduleTime
                                                      desc, // description
                                                      ScheduleTypeEnum.ONE_TIME_ENUM.db, // scheduleType
                                                      jobId, // job Id
                                                      jobDate, // last updated
                                                      ctx.getCompanyId(), // companyId
                                                      userId, // userId
                                                      'E'); // statusCode
      Schedule sch = new Schedule(ctx, schDb);
      job.addSchedule(sch);
      // The schedule is added to the job before insertToDb so it is saved with the job. Its id is
      // read only after the save, and that value goes into every row.
      job.insertToDb();
      int schId = sch.getScheduleId();
      // save a step job row for each entry
      Iterator it = entrySet.getIterator();
      while ( it.hasNext() ) {
        IEntry entry = (IEntry) it.next();
        int    entryId = entry.getId();
        // Rows differ only in entry id; company, area, step, job name and type, date and schedule
        // id are repeated. An empty entry set inserts no rows, but the schedule is still saved.
        GenWflCsjCollAreaStepJob csj = new GenWflCsjCollAreaStepJob(ctx.getCompanyId(), caId, entryId, stepPathId, jobId, jobName, jobType, jobDate, schId);
        GenWflCsjCollAreaStepJobTable.insert(ctx, csj);
      }

    } catch(Exception e) {
      e.printStackTrace(System.err);
      // Every exception in the block, checked or not, ends with a stack trace, an error log line
      // and FALSE, so callers must check the Boolean result.
      logger.error("*** runStepJob CRITICAL WORKFLOW SCRIPT OPERATION EXCEPTION *** ="+e);
      return Boolean.FALSE;
    }


    return Boolean.TRUE;
  }

}
