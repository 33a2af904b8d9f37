package com.ibm.ccd.perf.interfaces;

import common.context.AustinContext;
import common.util.Configuration;
import common.util.StringUtils;

/**
 * Progress log of one scheduled job: elapsed time per percent complete and a debug text log.
 */
public interface ISchedulePerfLog
{
    /** Scheduled jobs are profiled when profiling is on (profiling_info_collection_depth >= 0, as in ThreadResource). */
    public static final boolean PROFILE_SCHEDULED_JOBS =
        StringUtils.checkInt(Configuration.getValue("profiling_info_collection_depth"), -1) >= 0;

    /** Debug statements are kept only at full profiling depth (5 or more, as for page profiling). */
    public static final boolean PROFILE_SCHEDULED_JOBS_AT_FULL_LEVEL =
        StringUtils.checkInt(Configuration.getValue("profiling_info_collection_depth"), -1) >= 5;

    /**
     * Both flags above are read once, when the interface is initialized, so later configuration
     * changes do not affect them. A depth that does not parse falls back to -1, which turns both
     * flags off.
     */
    public void logDebug(String sDebugStatement);

    public void dump(AustinContext ctx, int iProfileId, int iSchIndex, String jobDescription, String scheduleName);

    public void logPercentComplete(int iPercentComplete);

    public int[] getPercentCompleteTracker();

    public String getDebugLog();
}
