package com.ibm.ccd.connectivity.common;

import com.ibm.ccd.scheduler.common.Job;
import com.ibm.ccd.scheduler.common.Schedule;

import common.context.AustinContext;
import common.enum_.gen.DataSourceTypeEnum;
import common.enum_.gen.FeedTypeEnum;
import common.enum_.gen.RequestStatusEnum;
import common.enum_.gen.ScheduleTypeEnum;
import common.error.AustinException;
import common.event.Enqueue;
import common.gendb.GenAppReqRequest;
import common.gendb.GenAppReqRequestTable;
import common.gendb.GenCtgFtfFetchedFiles;
import common.gendb.GenCtgFtfFetchedFilesTable;
import common.jspTools.UtilBean;
import common.locale.ResourceList;
import common.menu.Tools;
import common.util.Checks;
import common.util.StringUtils;
import common.util.common.Attributes;
import common.util.interfaces.IAttributes;

import java.util.Date;

/** 
 * Manages file aggregation on load 
 */
public class Aggregation
{
    /**
     * Notice text kept as a public constant; it has no effect on aggregation logic.
     */
    public static final String copyright =
        "Licensed Material - Property of ExampleCo , 5724-I68. " +
        "(C) Copyright ExampleCo Corp. 2000, 2004 - All Rights Reserved. " +
        "US Government Users Restricted Rights - " +
        "Use, duplication or disclosure restricted by GSA ADP Schedule " +
        "Contract with ExampleCo Corp.";

    // CVS info
    private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/com/ibm/ccd/connectivity/common/Aggregation.java#1 $";
    private static final String cvsTagName = "$Name$";

    /**
     * Retrieve a list of appropriate ds types based on the feed
     *
     * @param feedType
     * @return
     */
    public static String[] getDSTypesForFeedType(String feedType)
    {
        // some feed types are aggregate aware, others are not

        if (feedType.equals(FeedTypeEnum.ITEM_FEED_ENUM.db) ||
            feedType.equals(FeedTypeEnum.ITEM_TO_CATEGORY_MAP_FEED_ENUM.db) ||
            feedType.equals(FeedTypeEnum.CATEGORY_TREE_FEED_ENUM.db))
        {
            // Item, item-to-category map and category tree feeds can take FTP pull, database pull,
            // web push or document store sources.
            return new String[] { DataSourceTypeEnum.PULL_FTP_ENUM.db,
                                  DataSourceTypeEnum.PULL_DB_ENUM.db,
                                  DataSourceTypeEnum.PUSH_WWW_ENUM.db,
                                  DataSourceTypeEnum.DOC_STORE_ENUM.db };
        }
        else if (feedType.equals(FeedTypeEnum.BINARY_FEED_ENUM.db))
        {
            // Binary feeds take only FTP pull and document store sources.
            return new String[] { DataSourceTypeEnum.PULL_FTP_ENUM.db,
                                  DataSourceTypeEnum.DOC_STORE_ENUM.db };
        }
        else
        {
            // Any other feed type gets null, not an empty array, so callers must check for null
            // before iterating.
            return null;
        }
    }

    /**
     * Finds the latest file used in a feed,
     * according to the fetched files table.
     * Note that we should usually use a user context.
     *
     * @param ctx
     * @param feedId
     * @return
     */
    public static String getLatestFileForFeed(AustinContext ctx, int feedId) 
        throws AustinException
    {
        // find latest file
        GenCtgFtfFetchedFiles[] ftf =
            GenCtgFtfFetchedFilesTable.getByFeedId(ctx, ctx.getCompanyId(), feedId);

        // assume that ftf will be sorted by descending date_fetched
        if (ftf != null && ftf.length > 0) {
            // Relies on the table call returning rows newest first; if that order changes, this
            // silently returns an older file.
            return ftf[0].getDocStorePath();
        } else {
            // Null means the feed has never recorded a fetched file.
            return null;
        }
    }

    /**
     * Store a version of the ftf for the current feed
     *
     * @param ctx
     * @param feedId
     * @param fileName
     * @param docStorePath
     * @throws AustinException
     */
    public static void storeFtfForFeed(AustinContext ctx, int feedId,
                                       String fileName, String docStorePath)
            throws AustinException
    {
        // Each call inserts a new row, so repeated loads of one feed build a history that
        // getLatestFileForFeed reads from.
        GenCtgFtfFetchedFiles ftf = new GenCtgFtfFetchedFiles();
        // Stamped with the effective company id, whereas getLatestFileForFeed looks rows up by
        // ctx.getCompanyId(); both must resolve to the same company for a stored row to be found.
        ftf.setCompanyId(ctx.getSecurityContext().getEffCmpId());
        ftf.setFeedId(feedId);
        ftf.setFilename(fileName);
        ftf.setDocStorePath(docStorePath);
        // The fetch date is what orders rows, so it is set at insert time.
        ftf.setDateFetched(new Date());
        GenCtgFtfFetchedFilesTable.insert(ctx,ftf);
    }

    /**
     * Assumes that we're logged in using the SAME user context
     *
     * @param ctx
     * @param wflReq
     * @return
     * @throws AustinException
     */
    public static String completeLoad(AustinContext ctx, GenAppReqRequest wflReq)
        throws AustinException
    {
        // Reads back the keys written by delayLoadForApproval ("job_id", "docStorePath",
        // "paramsPath"); renaming a key in one place breaks the other.
        IAttributes at = Attributes.unflatten(wflReq.getParams());
        return loadProcess(ctx, Checks.checkJobId(at.getValue("job_id")),
                at.getValue("docStorePath"),
                at.getValue("paramsPath"));
    }

    /**
     * Method used to insert this into the workflow table for approval,
     * and enqueue an approval request.
     * If there is an exception, you should note that the aggregate file 
     * document already exists before this procedure is called.
     *
     * @param ctx
     * @param job_id
     * @param docStorePath
     * @param paramsPath
     * @param wflReqId
     * @return
     * @throws AustinException
     */ 
    public static String delayLoadForApproval(AustinContext ctx, int job_id,
        String docStorePath, String paramsPath, int wflReqId) throws AustinException
    {
        String ret = "";
        // The request update below is committed before the approval is enqueued, so the approver
        // never sees a request whose data is not stored.
        ctx.getDBContext().useTransaction();

        try
        {
            String txt = "";
            GenAppReqRequest wflReq =
                GenAppReqRequestTable.getById(ctx, ctx.getCompanyId(),
                                              wflReqId);

            // A request with no params starts from an empty attribute set, not a null one.
            String attrs = StringUtils.checkString(wflReq.getParams(), "");
            IAttributes at = Attributes.unflatten(attrs);

            // store the doc store path and paramsPath
            at.setValue("docStorePath", docStorePath);
            at.setValue("paramsPath", paramsPath);
            // Stored as a string because the attribute set holds strings; completeLoad turns it
            // back into an int with Checks.checkJobId.
            at.setValue("job_id", job_id+"");

            wflReq.setParams(at.flatten());

            // update request time to current time
            wflReq.setRequestDate(new Date());
            wflReq.setRequesterId(ctx.getSecurityContext().getUserId());
            wflReq.setCmpId(ctx.getCompanyId());

            // update status to pending
            wflReq.setStatus(RequestStatusEnum.PENDING_ENUM.db);
            
            Object[] args = { StringUtils.getNameFromPath(docStorePath),
                              UtilBean.displayUser(ctx, ctx.getSecurityContext().getUserId())
                            } ;
            txt = ctx.getMessage(ResourceList.AGGREGATION_INFO_REQUEST_UPLOAD_APPROVAL,
                    args);

            wflReq.setRequestTxt(txt);
            GenAppReqRequestTable.updateInfo(ctx, wflReq);

            // The commit comes before the enqueue, so the stored request is in place before any
            // approval message is sent.
            ctx.getDBContext().commit();

            // Sent to the approver already recorded on the request; this method does not change
            // the approver.
            Enqueue.enQueueApprovalRequest(ctx, txt, ctx.getCompanyId()+"",
                                            wflReq.getApproverId()+"");

            // now write user a note
            args = new Object[] { docStorePath,
                    Tools.getURL(ctx, ResourceList.PAGE_OBJ_REQUEST_DETAIL) +
                    "?doit=get_by_id&request_id=" + wflReqId};

            ret = ctx.getMessage(
                    ResourceList.AGGREGATION_INFO_PENDING_APPROVAL, args);
        }
        catch (AustinException ae)
        {
            // Failures are reported through the returned message, not rethrown, so callers must
            // check the text to tell success from failure.
            ctx.getDBContext().rollback();
            Object[] args = new Object[] { docStorePath};
            ret = ctx.getMessage(
                    ResourceList.AGGREGATION_ERROR_APPROVAL_REQUEST, args);
        }
        return ret;
    }

    /**
     * Method used to insert the load into the scheduler
     * for immediate scheduling.
     *
     * @param ctx
     * @param job_id
     * @param docStorePath
     * @param paramsPath
     * @return
     * @throws AustinException
     */
    public static String loadProcess(AustinContext ctx, int job_id,
            String docStorePath, String paramsPath)  throws AustinException
    {
        // add this to the scheduler for immediate processing

        String sReturnVal = "";

        try
        {
            // The job parameter, the schedule and the job insert belong to one transaction, so a
            // failure leaves none of them half written.
            ctx.getDBContext().useTransaction();

            // add schedule for immediate processing
            Job job = Job.getById(ctx, job_id);
            // An id of -1 marks a new schedule; an IMMEDIATE type makes the scheduler pick it up
            // at once.
            Schedule sch = new Schedule(ctx, -1,
                    ctx.getMessage(ResourceList.SCHEDULER_INFO_LOADING)
                            .toString(),
                                        ScheduleTypeEnum.IMMEDIATE_ENUM);

            // The file path is handed to the job as a one-off parameter, apart from the job's
            // stored settings.
            job.setParam("doc_store_path_one_time_temp", docStorePath);

            job.addSchedule(sch);
            job.insertToDb();
            
            // sch.getScheduleId() is read after insertToDb, so the link points to the schedule
            // just stored.
            Object[] args = new Object[] { StringUtils.getNameFromPath(docStorePath),
                                Tools.getURL(ctx, ResourceList.PAGE_OBJ_SCHEDULE_POPUP)
                                + "?sch_id=" + sch.getScheduleId()
                              }; 

            sReturnVal = ctx.getMessage(
                                ResourceList.AGGREGATION_INFO_FILE_UPLOAD_SCHEDULED,
                                args);
                                
            // Commit comes after the message is built, so an error while building it also rolls
            // back the schedule.
            ctx.getDBContext().commit();
        }
        catch (Exception e)
        {
            // Any exception, not only AustinException, becomes a generic message, so the cause is
            // not passed to the caller.
            ctx.getDBContext().rollback();
            sReturnVal = ctx.getMessage(
                            ResourceList.FILE_INFO_UNABLE_TO_CREATE_NEW_SCHEDULE)
                            .toString();
        }
        finally
        {
            // Runs on both paths, releasing the database context whether or not the commit
            // happened.
            ctx.getDBContext().cleanUp();
        }
 
        return sReturnVal;
    }
}
