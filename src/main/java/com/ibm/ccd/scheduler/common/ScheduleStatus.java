package com.ibm.ccd.scheduler.common;

import common.context.AustinContext;
import common.db.QueryExec;
import common.enum_.gen.ScheduleStatusEnum;
import common.error.AustinException;
import common.gendb.GenSchSccCompletedschedules;
import common.gendb.GenSchSccCompletedschedulesTable;
import common.util.Checks;

import java.util.Date;

/**
 * The ScheduleStatus object represents the status of a completed scheduled event.
 *
 */
public class ScheduleStatus extends GenSchSccCompletedschedules
{
    /**
     * Copyright.
     */
    public static final String copyright =
        "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. " +
        "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule " +
        "Contract with IBM Corp.";
    /**
     * CVS Id.
     */
    private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/com/ibm/ccd/scheduler/common/ScheduleStatus.java#1 $";
    /**
     * CVS Tag.
     */
    private static final String cvsTagName = "$Name$";
    /**
     * The empty array is a convinience.  Users of this API can easilly reference ScheduleStatus.EMPTY_ARRAY instead of creating their own empty array.
     */
    public static final ScheduleStatus[] EMPTY_ARRAY = new ScheduleStatus[0];

    /**
     * Context
     */
    protected AustinContext m_ctx;

    /**
     * Generic <CODE>ScheduleStatus</CODE>
     * @param ctx The Austin context.
     */
    public ScheduleStatus(AustinContext ctx)
    {
        this.m_ctx = ctx;
    }

    /**
     * General <CODE>ScheduleStatus</CODE>
     * @param ctx The Austin context.
     * @param scheduleId Schedule Id.
     * @param scheduleIndex Schedule Index.
     * @param returnValue Return Value.
     * @param status ScheduleStatusEnum.
     * @param startTime Start Time.
     * @param completionTime Completion Time.
     * @param companyId Company Id.
     * @param userId User Id.
     */
    public ScheduleStatus(AustinContext ctx, int scheduleId, int scheduleIndex, String returnValue, ScheduleStatusEnum status, Date startTime, Date completionTime, int companyId, int userId)
    {
        // The enum's db name is stored as its first character only, so status must not be null.
        super(scheduleId, scheduleIndex, returnValue, status.db.charAt(0), startTime, completionTime, companyId, userId);
        this.m_ctx = ctx;
    }

    /**
     * General <CODE>ScheduleStatus</CODE>
     * @param ctx The Austin context.
     * @param scc ScheduleStatus value object.
     */
    public ScheduleStatus(AustinContext ctx, GenSchSccCompletedschedules scc)
    {
        super(scc.getScheduleId(), scc.getScheduleIndex(), scc.getReturnValue(), scc.getStatus(), scc.getStartTime(), scc.getCompletionTime(), scc.getCompanyId(), scc.getUserId());
        this.m_ctx = ctx;
    }

    /**
     * Overridden setter method; values longer than 4000 characters are truncated.
     * @param returnValue Return value
     */
    public void setReturnValue(String returnValue)
    {
        // Values over 4000 characters are cut to their first 3990, not 4000, so a 5000-character
        // value is stored as 3990 characters. A value of exactly 4000 characters is kept whole,
        // and null is passed through unchanged.
        if (returnValue != null && returnValue.length() > 4000)
        {
            String kutVal = returnValue.substring(0, 3990);
            super.setReturnValue(kutVal);
        }
        else
        {
            super.setReturnValue(returnValue);
        }
    }

    /**
     * Getter method for ScheduleStatusEnum
     * @return The status as a ScheduleStatusEnum.
     */
    public ScheduleStatusEnum getStatusEnum()
    {
        // The stored status char is turned back into a one-character string for the enum lookup.
        return ScheduleStatusEnum.getEnumFromDbName(getStatus()+"");
    }

    /**
     * Setter method for ScheduleStatusEnum
     * @param stat ScheduleStatusEnum.
     */
    public void setStatus(ScheduleStatusEnum stat)
    {
        setStatus(stat.db.charAt(0));
    }

    /**
     * This method will handle inserting this status into the database.
     * @return The newly set ScheduleIndex
     * @throws AustinException The database may throw exception.
     */
    public int insertToDb() throws AustinException
    {
        // Re-setting the current value runs it through the truncating setter above, so a value
        // stored by another path is still cut before the insert.
        setReturnValue(getReturnValue());

        // A schedule index that fails the validity check is replaced with the next value from the
        // table sequence before the row is written. The returned index is the one actually
        // inserted.
        if (!Checks.isScheduleIndexValid(getScheduleIndex()))
        {
            setScheduleIndex(GenSchSccCompletedschedulesTable.getSequence(m_ctx));
        }

        int resUpd = GenSchSccCompletedschedulesTable.insertAll(m_ctx, this);
        // A zero row count from the insert is treated as failure, so callers see an exception
        // rather than a silently unsaved status.
        if (resUpd == 0)
        {
            throw new AustinException("Failed to insert ScheduleStatus '" + getScheduleId() + "'");
        }
        return getScheduleIndex();
    }


    /**
     * This method will delete all status entries for this schedule id from the table
     * @throws AustinException SQL failure, illegal or sql error
     */
    public void delete() throws AustinException
    {
        // This removes every row for the schedule id, not only the row for this object's index.
        int resUpd = GenSchSccCompletedschedulesTable.delByScheduleId(m_ctx, getScheduleId());
        // A schedule id with no rows counts as a failure here. The static delByScheduleId below
        // ignores the count and does not throw.
        if (resUpd == 0)
        {
            throw new AustinException("Failed to delete ScheduleStatus '" + getScheduleId() + "'");
        }
    }

    /**
     * Deletes all status entries for the schedule id.
     * @param ctx Context.
     * @param schedId Schedule Id to delete.
     * @throws AustinException Dependency.
     */
    public static void delByScheduleId(AustinContext ctx, int schedId) throws AustinException
    {
        GenSchSccCompletedschedulesTable.delByScheduleId(ctx, schedId);
    }

    /**
     * Use this method to get ScheduleStatus objects that match the given parameters.
     * @param ctx Context.
     * @param userId User Id.
     * @param cmpId Company Id.
     * @param status Status.
     * @param from From date range.
     * @param to To date range. 
     * @return ScheduleStatus that matches.
     * @throws AustinException Database error.
     */
    public static ScheduleStatus[] getScheduleStatus(AustinContext ctx, int userId, int cmpId, ScheduleStatusEnum status, Date from, Date to) throws AustinException
    {
        // Both bounds are formatted with the context's date settings before they are passed to the
        // query.
        String from_str = ctx.getDateContext().formatJava4DBDate(from);
        String to_str = ctx.getDateContext().formatJava4DBDate(to);
        String[][] res;
        // A userId of -1 means no user filter, so only the company is matched. A null status means
        // rows of any status are returned.
        if (userId == -1)
        {
            if (status == null)
            {
                res = QueryExec.sccGetByCmpIdNostatus(ctx, cmpId, from_str, to_str);
            }
            else
            {
                res = QueryExec.sccGetByCmpId(ctx, cmpId, status.db.charAt(0), from_str, to_str);
            }
        }
        else
        {
            if (status == null)
            {
                res = QueryExec.sccGetByUserCmpIdNostatus(ctx, userId, cmpId, from_str, to_str);
            }
            else
            {
                res = QueryExec.sccGetByUserCmpId(ctx, userId, cmpId, status.db.charAt(0), from_str, to_str);
            }
        }

        // A null query result gives null, not EMPTY_ARRAY, so callers must check for both null and
        // an empty array.
        if (res != null)
        {
            ScheduleStatus[] stats = new ScheduleStatus[res.length];

            for (int x = 0; x < res.length; x++)
            {
                // Each row's columns are read in the order id, index, return value, status, start,
                // completion, company, user. Null index, return value, status and time columns
                // take the table's default values. The id, company and user columns go through the
                // Checks helpers instead.
                GenSchSccCompletedschedules scc = new GenSchSccCompletedschedules(Checks.checkScheduleId(res[x][0]),
                                                                                  res[x][1] == null ? GenSchSccCompletedschedulesTable.SCHEDULE_INDEX_DEFAULT_VALUE : Integer.parseInt(res[x][1]),
                                                                                  res[x][2] == null ? GenSchSccCompletedschedulesTable.RETURN_VALUE_DEFAULT_VALUE : res[x][2],
                                                                                  res[x][3] == null ? GenSchSccCompletedschedulesTable.STATUS_DEFAULT_VALUE : res[x][3].charAt(0),
                                                                                  res[x][4] == null ? GenSchSccCompletedschedulesTable.START_TIME_DEFAULT_VALUE : ctx.getDateContext().dateFromDB(res[x][4]),
                                                                                  res[x][5] == null ? GenSchSccCompletedschedulesTable.COMPLETION_TIME_DEFAULT_VALUE : ctx.getDateContext().dateFromDB(res[x][5]),
                                                                                  Checks.checkCompanyId(res[x][6]),
                                                                                  Checks.checkUserId(res[x][7]));
                stats[x] = new ScheduleStatus(ctx, scc);
            }
            return stats;
        }
        else
        {
            return null;
        }
    }

    /**
     * Use this method to retrieve the last run status for the specified job id.
     * @param ctx Context.
     * @param job job id.
     * @return Last run ScheduleStatus for job id.
     * @throws AustinException Database.
     */
    public static ScheduleStatus getLastRunByJobId(AustinContext ctx, int job) throws AustinException
    {
        // The job id and the context company id are each passed more than once, which suggests the
        // query uses them at several positions; the argument order must stay as it is. Only the
        // first row is used, and null or no rows gives null.
        String[][] ret = QueryExec.getLastRunForJob(ctx, job, ctx.getCompanyId(), ctx.getCompanyId(), job, ctx.getCompanyId());
        if (ret != null && ret.length > 0)
        {
            // Unlike getScheduleStatus, this path applies no column defaults. A null numeric
            // column fails in Integer.parseInt.
            return new ScheduleStatus(ctx, Integer.parseInt(ret[0][0]), Integer.parseInt(ret[0][1]), ret[0][2], ScheduleStatusEnum.getEnumFromDbName(ret[0][3]) , ctx.getDateContext().dateFromDB(ret[0][4]), ctx.getDateContext().dateFromDB(ret[0][5]), Integer.parseInt(ret[0][6]), Integer.parseInt(ret[0][7]));
        }
        else
        {
            return null;
        }
    }

    /**
     * Get last run status by schedule id.
     * @param ctx Context.
     * @param id Schedule Id
     * @return  last run status by schedule id.
     * @throws AustinException Database.
     */
    public static ScheduleStatus getLastRunByScheduleId(AustinContext ctx, int id) throws AustinException
    {
        // The schedule id and company id are repeated for the query's parameters, and only the
        // first row is used.
        String[][] ret = QueryExec.getLastRunForSchedule(ctx, id, ctx.getCompanyId(), ctx.getCompanyId(), id);
        if (ret != null && ret.length > 0)
        {
            return new ScheduleStatus(ctx, Integer.parseInt(ret[0][0]), Integer.parseInt(ret[0][1]), ret[0][2], ScheduleStatusEnum.getEnumFromDbName(ret[0][3]) , ctx.getDateContext().dateFromDB(ret[0][4]), ctx.getDateContext().dateFromDB(ret[0][5]), Integer.parseInt(ret[0][6]), Integer.parseInt(ret[0][7]));
        }
        else
        {
            return null;
        }
    }

    /**
     * Retrieve current schedule status.
     * @param ctx Context.
     * @param schedId Schedule id.
     * @return  ScheduleStatus array.
     * @throws AustinException Database.
     */
    public static ScheduleStatus[] getById(AustinContext ctx, int schedId) throws AustinException
    {
        // The rows come back in the table's order for this schedule id and keep that order. A null
        // lookup result is passed on as null.
        GenSchSccCompletedschedules[] scc = GenSchSccCompletedschedulesTable.getByScheduleIdOrdered(ctx, schedId);
        if (scc != null)
        {
            ScheduleStatus[] stats = new ScheduleStatus[scc.length];
            for (int i = 0; i < scc.length; i++)
            {
                stats[i] = new ScheduleStatus(ctx, scc[i]);
            }
            return stats;
        }
        else
        {
            return null;
        }
    }

    /**
     * Retrieve the schedule status for a schedule id and index.
     * @param ctx Context.
     * @param schedId Schedule id.
     * @param schedIndex Schedule index.
     * @return  ScheduleStatus, or null if none exists.
     * @throws AustinException Database.
     */
    public static ScheduleStatus getByIdIndex(AustinContext ctx, int schedId, int schedIndex) throws AustinException
    {
        // Returns null when no row matches both the schedule id and the index.
        GenSchSccCompletedschedules scc = GenSchSccCompletedschedulesTable.getByScheduleIdIndex(ctx, schedId, schedIndex);
        if (scc != null)
        {
            return new ScheduleStatus(ctx, scc);
        }
        else
        {
            return null;
        }
    }
}
