/*
 * Writes and reads rows of the collaboration-area entry history table through the generated
 * GenWflCehCollEntryHistory record and table classes. The event-based logColAreaEntryEvent works
 * out a step path from the event and passes it to the overload that reserves one sequence id per
 * entry, maps entry ids to primary keys and inserts one row per key. Each row stores the event's
 * attribute map flattened into a single string. The overload that takes an entry key writes one
 * row for that key. The read methods query by entry, step, date range or id, always scoped to the
 * context's company, and the list queries return their rows as a HashMap built by ScriptUtils.
 */
package com.ibm.ccd.workflow.common;

import com.ibm.ccd.element.common.AbstractEntrySet;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;
import com.ibm.ccd.workflow.interfaces.IWorkflowEvent;

import common.context.AustinContext;
import common.db.IQuery;
import common.db.QueryXML;
import common.enum_.gen.ColAreaEventTypeEnum;
import common.error.AustinException;
import common.fastcollections.FastIntObjectHashMap;
import common.gendb.GenWflCehCollEntryHistory;
import common.gendb.GenWflCehCollEntryHistoryTable;
import common.interpreter.util.ScriptUtils;
import common.logger.Logger;
import common.util.common.Attributes;
import common.util.interfaces.IAttributes;

import java.util.Date;
import java.util.HashMap;

/**
 * These static methods focus on rows in the Collaboration Area History table
 */
public class ColAreaHistory {
    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";


    private static Logger   logger = Logger.getLogger(ColAreaHistory.class.getName());

    /**
     * Logs a history row for each entry of the given workflow event.
     * 
     * @param wflEvt
     * @throws AustinException 
     */
    public static void logColAreaEntryEvent(IWorkflowEvent wflEvt) throws AustinException {

        AustinContext ctx = wflEvt.getContext();
        
        ICollaborationArea ca = wflEvt.getCollaborationArea();
        ColAreaEventTypeEnum evtType = wflEvt.getEventType();
        IStepAtPath sourceStepAtPath = wflEvt.getSourceStepAtPath();

        // The literal text "null", not a null reference, is stored as the step path when the event
        // has no source step.
        String stepPath = (null != sourceStepAtPath) ? sourceStepAtPath.getPathAsText() : "null";

        // The event supplies the attribute map and may adjust it through
        // tweakAttributesForLogging; a non-null return replaces the step path computed above,
        // otherwise the source step's path is kept.
        HashMap hmHistoryRowDataCol = wflEvt.getAttributesForLogging();
        String newStepPath = wflEvt.tweakAttributesForLogging(hmHistoryRowDataCol );
        
        if (null != newStepPath) {
            stepPath = newStepPath;
        }
        
        logColAreaEntryEvent(wflEvt, stepPath, hmHistoryRowDataCol);


    }


    /**
     * Logs a single history row; insert failures are logged, not thrown.
     * 
     * @param ctx
     * @param evtType
     * @param entryKey
     * @param caName
     * @param wflName
     * @param stepPath
     * @param hmAttributes
     * @throws AustinException 
     */
    public static void logColAreaEntryEvent(AustinContext ctx, ColAreaEventTypeEnum evtType, String entryKey, String caName, String wflName, String stepPath, HashMap hmAttributes) throws AustinException {

        // Any AustinException from the context, the sequence or the insert is printed and logged
        // here, so callers never see a failed row as an exception.
        try {
            int companyId = ctx.getCompanyId();

            Date date = new Date(System.currentTimeMillis()); 
            String sUsername = ctx.getSecurityContext().getUsername(); 


            IAttributes attributes = new Attributes();
            attributes.setAll(hmAttributes);
            // Attributes.flatten turns the whole map into one string so it fits the single
            // attributes column of the row.
            String flattened = attributes.flatten();


            // Each call takes a fresh id from the table's sequence; the event type is stored by
            // its db value.
            GenWflCehCollEntryHistory ceh = new GenWflCehCollEntryHistory( companyId, 
                GenWflCehCollEntryHistoryTable.getSequence(ctx), date, entryKey, caName, 
                wflName, sUsername, stepPath, evtType.db, flattened );

             GenWflCehCollEntryHistoryTable.insertAll( ctx, ceh);            
        } catch (AustinException e) {
            e.printStackTrace();
            logger.error(e);
        }
    }



    /**
     * Logs one history row per primary key of the event's entries.
     * 
     * @param wflEvt
     * @param givenStepPath
     * @param hmHistoryRowDataCol
     * @throws AustinException 
     */
    public static void logColAreaEntryEvent(IWorkflowEvent wflEvt, String givenStepPath, HashMap hmHistoryRowDataCol) throws AustinException {

        AustinContext ctx = wflEvt.getContext();
        
        ICollaborationArea ca = wflEvt.getCollaborationArea();
        int [] entryIds = wflEvt.getEntryIds();
        ColAreaEventTypeEnum eventType = wflEvt.getEventType();
        
        int companyId = ctx.getCompanyId();
        // Taken once, so every row written for this event carries the same timestamp.
        Date date = new Date(System.currentTimeMillis()); 
        String caName = ca.getName();
        String wflName = ca.getWorkflow().getName();

         String sUsername = ctx.getSecurityContext().getUsername();
        
        int entryIdSize = entryIds.length;
        // One sequence id is reserved per entry id before any insert; cehIds[i] is used in loop
        // order and i advances after every insert attempt, failed ones included, so a failed row's
        // id is not reused.
        int[] cehIds = new int[entryIdSize];
        for (int i=0; i< cehIds.length; i++) {
            cehIds[i] = GenWflCehCollEntryHistoryTable.getSequence(ctx);
        }
        
        int i = 0;

        String stepPath = null;

            // Entry ids are translated to primary keys within the area's container, and rows are
            // keyed by primary key rather than by internal id.
            FastIntObjectHashMap hmIdToPk = AbstractEntrySet.getPrimaryKeysForIds(ctx, ca.getContainer(), entryIds);
            Object [] pks = hmIdToPk.getValues();

        for (int j=0;j< pks.length; j++) {
            String pk = (String)pks[j];
            stepPath = null;

            stepPath = givenStepPath;
            
                       
            // The same map is flattened again for each row, so all rows of one event hold
            // identical attribute text.
            IAttributes attributes = new Attributes();
            attributes.setAll(hmHistoryRowDataCol);
            String flattened = attributes.flatten();
        
            GenWflCehCollEntryHistory ceh = new GenWflCehCollEntryHistory( companyId, 
                cehIds[i], date, pk, caName, 
                wflName, sUsername, stepPath, eventType.db, flattened );
                
                // do not throw; log the failure instead.
                try {
                    GenWflCehCollEntryHistoryTable.insertAll( ctx, ceh);                
                } catch(AustinException e) {
                    // A failed insert is logged with the row's contents and the loop goes on, so
                    // the remaining entries are still recorded.
                    logger.error(new StringBuffer().append("GenWflCehCollEntryHistoryTable.insertAll exception, obj=")
                        .append(ceh)
                        .append("\n    AustinException=")
                        .append(e)
                        .toString());
                } 
                i++;
            }    

        
    }


    /**
     * Returns the history rows for the given entry.
     * 
     * @param ctx
     * @param caName
     * @param wflName
     * @param primaryKey
     * @throws AustinException 
     */
    public static HashMap getColAreaEntryHistory( AustinContext ctx, String caName, String wflName, String primaryKey) throws AustinException {
        // An entry is identified by area name, workflow name and primary key, limited to the
        // calling context's company.
        GenWflCehCollEntryHistory[] ceh = GenWflCehCollEntryHistoryTable.getByCaEntry( ctx, ctx.getCompanyId(), caName, wflName, primaryKey);
        return ScriptUtils.buildHashMapFromArray( ceh);
    }

    public static HashMap getColAreaStepHistory( AustinContext ctx, String caName, String wflName, String stepAtPath) throws AustinException {
        GenWflCehCollEntryHistory[] ceh = GenWflCehCollEntryHistoryTable.getByCaStep(ctx, ctx.getCompanyId(), caName, wflName, stepAtPath);
        return ScriptUtils.buildHashMapFromArray( ceh);
    }

    public static HashMap getColAreaHistoryByDates( AustinContext ctx, String caName, Date beginDate, Date endDate) throws AustinException {
        GenWflCehCollEntryHistoryTable table = new GenWflCehCollEntryHistoryTable();
        int[] aiParams = { ctx.getCompanyId()};
        // Dates are formatted through the context's date context into the database date-time text
        // the query compares against, while the company id is the only integer parameter.
        String[] asParams = {caName, ctx.getDateContext().formatJava4DBDateTime(beginDate), ctx.getDateContext().formatJava4DBDateTime(endDate)};
        String error = "Failed to execute 'getByCaDates' on 'GenWflCehCollEntryHistory'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GET_CA_HISTORY_BY_DATES,aiParams, asParams);
        // The error message is attached to the query so a failed execution is reported with it.
        q.setErrMsg(error);
        GenWflCehCollEntryHistory[] res = (GenWflCehCollEntryHistory[]) q.execute(table);
        return ScriptUtils.buildHashMapFromArray( res);
    }    

    public static GenWflCehCollEntryHistory getById(AustinContext ctx, int id) throws AustinException {
        GenWflCehCollEntryHistory ceh = GenWflCehCollEntryHistoryTable.getById(ctx, ctx.getCompanyId(), id);
        return ceh;
    }

    public static Date getColAreaHistoryTimestamp(GenWflCehCollEntryHistory ceh) {
        return ceh.getDate();
    }

}
