/*
 * Writes timestamped log lines for an export or import run. When it runs under the scheduler
 * service with an IProgress attached, it also updates the job's percent completed. Callers set the
 * number of object types with setTotalObjType, wrap each type in logStartAction and then
 * logSuccessEndAction or logFailedEndAction, and log per-item counts in between. Every percentage
 * comes from the shared count of finished types, expimpObjCount, plus the fraction of the current
 * type. Outside the scheduler, lines go to standard output and no progress is reported.
 */
package com.ibm.ccd.envexpimp.utils;

import com.ibm.ccd.admin.util.SvcUtils;
import com.ibm.ccd.perf.common.AustinTimer;
import com.ibm.ccd.perf.interfaces.IPerfLog;
import com.ibm.ccd.perf.interfaces.ISchedulePerfLog;

import common.context.AustinContext;
import common.enum_.gen.AdminSvcTypeEnum;
import common.util.IProgress;
import common.util.StringUtils;
import common.util.SynchProgress;

import java.util.Date;

public class ExportImportLogger
{
    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    /**
     * True only when the current service type is the scheduler. It routes lines to the schedule
     * perf log and turns on progress updates.
     */
    private boolean m_bUseSchedLog;
    private int totalObjTypes;
    private int expimpObjCount;
    private IProgress progress;
    private AustinTimer timer = new AustinTimer();

    public ExportImportLogger()
    {
        m_bUseSchedLog = false;
        
        if(AdminSvcTypeEnum.SCHEDULER_ENUM.str.equals(
                SvcUtils.getCurrentSvcType()))
        {
            m_bUseSchedLog = true;
        }
        totalObjTypes = 0;
        expimpObjCount = 0;
    }

    public ExportImportLogger(AustinContext ctx)
    {
        this(new SynchProgress(ctx));
    }

    /**
     * Chains to the no-argument constructor first so the scheduler check runs before progress is
     * attached. With the no-argument constructor alone, progress stays null and no percentages are
     * set.
     */
    public ExportImportLogger(IProgress im_progress)
    {
        this();
        progress = im_progress;
    }

    public void setTotalObjType(int total_objtypes)
    {
        totalObjTypes = total_objtypes;
    }

    public void logMessage(AustinContext ctx, String message)
    {
        StringBuffer sb = new StringBuffer();
        // Each line starts with the current time in the user's date format, then three spaces.
        sb.append(ctx.getDateContext().formatDateAsUserSpecified(new Date(),
                true));
        sb.append("   ");
        sb.append(message);
        if(m_bUseSchedLog)
        {
            IPerfLog iperfLog = ctx.getPerfLog();
            ISchedulePerfLog schperfLog = iperfLog.getSchedulePerfLog();
            schperfLog.logDebug(sb.toString());
        }
        else
        {
            System.out.println(sb.toString());
        }
    }

    public void logMessage(AustinContext ctx, String sMessage,
            int currentCount, int totalCount)
    {
        if(m_bUseSchedLog && progress != null)
        {
            // Finished types plus the current type's fraction, scaled over totalObjTypes. For
            // example, with 4 types, 1 finished and item 50 of 200, this gives (0.25 + 1) * 100 /
            // 4 = 31.
            int percentCompleted = (int) ((((float) currentCount / totalCount) + expimpObjCount)
                    * 100 / totalObjTypes);
            if(percentCompleted > 100)
            {
                percentCompleted = 100;
            }
            progress.setPercentCompleted(percentCompleted);
        }

        logMessage(
                ctx,
                ""
                        + StringUtils.padLeft("" + currentCount, 8, ' ')
                        + " of "
                        + StringUtils.padLeft("" + totalCount, 8,
                                ' ')
                        + "     " + sMessage);
    }
    
    public void logStartAction(AustinContext ctx, String sActionType)
    {
        // Resets to zero only before the first type finishes, so later starts do not move the
        // percentage back.
        if(m_bUseSchedLog && expimpObjCount == 0 && progress != null)
        {
            progress.setPercentCompleted(0);
        }
        logMessage(ctx, "++++++++++ STARTED   " + sActionType);
        timer.start();
    }

    public void logSuccessEndAction(AustinContext ctx, String sActionType)
    {
        expimpObjCount++;
        if(m_bUseSchedLog && progress != null)
        {
            // If totalObjTypes is still 0, the float division gives infinity. The int cast turns
            // that into Integer.MAX_VALUE, and the cap below lowers it to 100.
            int percentCompleted = (int) (((float) expimpObjCount / totalObjTypes) * 100);
            if(percentCompleted > 100)
            {
                percentCompleted = 100;
            }
            progress.setPercentCompleted(percentCompleted);
        }
        logMessage(ctx,
                "++++++++++ COMPLETED " + sActionType + " IN " + timer.stop()
                        + " MILLISECONDS");
    }

    public void logFailedEndAction(AustinContext ctx, String sActionType)
    {
        logMessage(ctx, "++++++++++ FAILED    " + sActionType);
        // Counted as finished so later percentages still advance. No progress is set here, and the
        // timer started by logStartAction is not stopped.
        expimpObjCount++;
    }

    public void logError(AustinContext ctx, String sError)
    {
        logMessage(ctx, "ERROR " + sError);
    }

    public void logInfo(AustinContext ctx, String sInfo)
    {
        logMessage(ctx, "INFO  " + sInfo);
    }
}
