/*
 * Command-line entry point that runs one import or export job immediately and exits with its
 * outcome. main parses --name=value arguments and resolves the job name to a job id, through Feed
 * for imports or Syndication for exports. It then inserts an immediate Schedule and polls
 * ScheduleStatus at the scheduler's poll interval until a run record exists for that schedule. The
 * process prints and exits with 0 when that record is COMPLETED, with 1 for any other status or an
 * exception, and with -1 for missing arguments or a job that cannot be found.
 */
package com.ibm.ccd.scheduler.common;

import com.ibm.ccd.connectivity.common.Feed;
import com.ibm.ccd.connectivity.common.Syndication;

import common.context.AustinContext;
import common.enum_.gen.ScheduleStatusEnum;
import common.enum_.gen.ScheduleTypeEnum;
import common.util.Checks;
import common.util.StringUtils;
import common.util.TestUtils;

import java.util.HashMap;

public class RunJob
{

    /**
     * 	This is the copyright statement for this source file.
     */
    public final static String copyright = "Licensed Material - Property of IBM "
            + ", 5724-I68. " + "(C) Copyright IBM Corp. 2000, 2004 - All Rights"
            + " Reserved. US Government Users Restricted Rights " + "- Use, duplication or disclosure restricted"
            + " by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Exits the JVM with status -1 when no feed has this name, so a caller never receives -1 from
     * it; otherwise it returns the feed's load job id.
     */
    private static int getImportJobId(AustinContext ctx, String sJobName)
    {
        Feed feed = Feed.getByName(ctx, sJobName);
        int jobId = -1;
        if (feed == null)
        {
            System.err.println(new StringBuffer().append("Error: Unable to find the Import job [").append(
                    sJobName).append("]").toString());
            System.exit(jobId);
        }
        else
            jobId = feed.getLoadJobId();

        return jobId;
    }

    /**
     * Same contract as getImportJobId, but looks up a Syndication and takes the id of its job.
     */
    private static int getExportJobId(AustinContext ctx, String sJobName)
    {
        Syndication syn = Syndication.getByName(ctx, sJobName);
        int jobId = -1;
        if (syn == null)
        {
            System.err.println(new StringBuffer().append("Error: Unable to find the Export job [").append(
                    sJobName).append("]").toString());
            System.exit(jobId);
        }
        else
            jobId = syn.getJob().getId();

        return jobId;
    }

    /**
     * Type matching ignores case, so IMPORT and Export both work. Any other type leaves
     * Checks.JOB_ID_DEFAULT_VALUE, which main tests with Checks.isJobIdValid.
     */
    private static int getJobIdFromJobNameType(AustinContext ctx, String sJobName, String sJobType)
    {
        int jobId = Checks.JOB_ID_DEFAULT_VALUE;
        if (sJobType.equalsIgnoreCase("import"))
            jobId = getImportJobId(ctx, sJobName);
        else if (sJobType.equalsIgnoreCase("export"))
            jobId = getExportJobId(ctx, sJobName);
        return jobId;
    }

    public static void main(String[] argv)
    {
        HashMap hmParameters = TestUtils.parseInputParameters(argv);

        String sJobName = (String)hmParameters.get("job_name");
        String sJobType = (String)hmParameters.get("job_type");
        // Company code, user name and the debug flag fall back to defaults when absent; only
        // job_name and job_type are required.
        String sCmpCode = StringUtils.checkString((String)hmParameters.get("company_code"),"trigo");
        String sUserName = StringUtils.checkString((String)hmParameters.get("username"),"Admin");
        String sDebug = StringUtils.checkString((String)hmParameters.get("debug"),"off");
        // Any value other than on, in any case, leaves debug output off.
        boolean bDebug = sDebug.equalsIgnoreCase("on");

        int returnCode = -1;
        if (sJobName == null || sJobType == null)
        {
            System.err.println(
                "Usage: --job_name=aaaa --job_type=import|export [--company_code=bbbb --username=cccc --debug=on|off]");
            System.exit(returnCode);
        }
        // The context is created before the lookup, because both the Feed and the Syndication
        // lookups take it.
        AustinContext ctx = AustinContext.getInitializedContext(sCmpCode, sUserName);
        int jobId = getJobIdFromJobNameType(ctx, sJobName, sJobType);
        if (!Checks.isJobIdValid(jobId))
        {
            System.err.println(new StringBuffer().append("Error: Unable to find the job [").append(sJobName).append(
                    "] of type [").append(sJobType).append("]").toString());
            System.exit(returnCode);
        }

        Schedule sch = new Schedule(ctx, jobId, new StringBuffer().append("RunJob::").append(sJobName).toString(),
                ScheduleTypeEnum.IMMEDIATE_ENUM);
        // The schedule id is known only after insertToDb, so it is read afterwards.
        sch.insertToDb();
        int scheduleId = sch.getScheduleId();
        if (bDebug)
            System.out.println(new StringBuffer().append("Job with Id:[").append(jobId).append(
                    "] scheduled to run immediately with schedule Id:[").append(scheduleId).append("]").toString());

        ScheduleStatus schStatus = ScheduleStatus.getLastRunByScheduleId(ctx, scheduleId);
        try
        {
            int loopCounter = 0;
            // The loop has no upper bound; it ends only when a status record appears or when an
            // exception, such as an interrupted sleep, is thrown. Sleep is in milliseconds, so
            // with a poll time of 2000 the third pass prints 6 secs in debug mode.
            while (schStatus == null)
            {
                Thread.sleep(Scheduler.masterPollTime);
                schStatus = ScheduleStatus.getLastRunByScheduleId(ctx, scheduleId);
                if (bDebug)
                {
                    loopCounter++;
                    System.out.println(new StringBuffer().append(loopCounter * Scheduler.masterPollTime / 1000).append(
                            " secs").toString());
                }
            }
            if (bDebug)
                System.out.println("Job Completed");
            
            // The status is re-read by schedule id, so it reports the most recent run of the
            // schedule created here.
            schStatus = ScheduleStatus.getLastRunByScheduleId(ctx, scheduleId);
            // Only COMPLETED counts as success; every other status gives return code 1.
            if (schStatus.getStatusEnum() != ScheduleStatusEnum.COMPLETED_ENUM)
            {
                returnCode = 1;
            }
            else
                returnCode = 0;
        } catch (Exception e)
        {
            e.printStackTrace();
            returnCode = 1;
        }

        System.out.println(returnCode);
        System.exit(returnCode);
    }
}
