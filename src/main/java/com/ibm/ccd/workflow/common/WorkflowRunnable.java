/*
 * Processes one workflow event on a WorkflowProcessorThread. It takes the thread's context,
 * registers the thread with a pool, and sets the company, user id and username on the security
 * context. It then runs the event in a transaction, marks the event DONE with a finish time and
 * commits. On any exception it rolls back, records ERROR in a fresh transaction and logs the
 * failure. The finally block unregisters the thread on every exit.
 */
package com.ibm.ccd.workflow.common;

import com.ibm.ccd.perf.common.AustinTimer;
import com.ibm.ccd.workflow.common.events.AbstractWorkflowEvent;

import common.context.AustinContext;
import common.context.interfaces.IDBContext;
import common.db.IQuery;
import common.db.QueryExec;
import common.db.String1DProcessor;
import common.enum_.gen.WorkflowEventStatusEnum;
import common.gendb.GenWflWfeWorkflowEvent;
import common.gendb.GenWflWfeWorkflowEventTable;
import common.logger.Logger;
import common.util.FuzaoThread;

import java.util.Date;

/**
 * This class processes a single workflow event.
 */
public class WorkflowRunnable implements Runnable {
    public static final String copyright = 
            "Licensed Material - Property of Northwind Software , 5724-I68. "
        +   "(C) Copyright Northwind Software 2000, 2004 - "
        +   "All Rights Reserved. US Government Users Restricted Rights - "
        +   "Use, duplication or disclosure restricted by "
        +   "GSA ADP Schedule Contract with Northwind Software.";

    static Logger m_logger = Logger.getLogger(WorkflowRunnable.class.getName());

    private AbstractWorkflowEvent m_workflowEvent;

    public WorkflowRunnable(AbstractWorkflowEvent wfe) {
        m_workflowEvent = wfe;
    }

    public void run() {
        IDBContext dbContext = null;
        AustinContext ctx = null;
        try {
            // The cast assumes the current thread is a WorkflowProcessorThread. If it is not, the
            // ClassCastException goes to the catch block while dbContext is still null, so the
            // failure is only logged.
            ctx = ((WorkflowProcessorThread) Thread.currentThread()).getContext();
            if (ctx == null) {
                m_logger.error("No context for thread " + Thread.currentThread());
                m_logger.error("Could not process event " + m_workflowEvent);
                // This returns before the thread is registered, but the finally block still calls
                // unregisterThread.
                return;
            }
            
            // The name is built from the event id, so an event with id 42 registers as
            // "WorkflowEventProcessorEventId42".
            String threadName = "WorkflowEventProcessorEventId" + m_workflowEvent.getId();
            boolean blockForDbConnection = true;
            FuzaoThread.registerThreadWithPool(threadName, "default", blockForDbConnection);
            ctx.getSecurityContext().setEffCmpId(m_workflowEvent.getCollaborationArea().getCompanyId());
            
            int userId = m_workflowEvent.getUserId();
            ctx.getSecurityContext().setUserId(userId);
            
            String username = null;
            // A user id of -1 skips the lookup and stores "N/A" as the username.
            if (userId != -1) 
            {
	            IQuery q = QueryExec.getUserNameForIdQ(ctx, userId);
	            String[] results = (String[]) q.execute(String1DProcessor.inst());
	            // Only the first row of the lookup is used.
	            username = results[0];
            } 
            else
            {
            	username = "N/A";
            }
            ctx.getSecurityContext().setUsername(username);
            
            dbContext = ctx.getDBContext();
            
            AustinTimer at = new AustinTimer();
            at.start();
    
            // The transaction starts before process, so the event's work and its DONE status
            // commit together at the commit call below.
            dbContext.useTransaction();
            
            ctx.getPerfLog().reset();
            String this_function = "WorkflowProcessor::" + m_workflowEvent.getEventType().db;
            ctx.getPerfLog().beginIteration(this_function);
            m_workflowEvent.process(ctx);
            GenWflWfeWorkflowEvent eventDb = m_workflowEvent.getDb();
            // The status and finish time are set on the event's own record before that record is
            // written.
            eventDb.setEventStatus(WorkflowEventStatusEnum.DONE_ENUM.db);
            Date finishTime = new java.util.Date();
            eventDb.setFinishTime(finishTime);
            GenWflWfeWorkflowEventTable.updateEventStatusAndFinishTime (ctx, eventDb);
            ctx.getPerfLog().endIteration(this_function);
            ctx.getPerfLog().dump();

            dbContext.commit();
            at.stop();
            if (m_logger.isDebugEnabled() && m_workflowEvent != null && 
                    m_workflowEvent.getEventType() != null && m_workflowEvent.getEntryIds() != null) {
                m_logger.debug("Event id: [" + m_workflowEvent.getId() + "] of type ["
                        + m_workflowEvent.getEventType().db + "] processed "
                        + m_workflowEvent.getEntryIds().length + " entries in ["
                        + (at.getDiff() / 1000L) + "] seconds.");
            }
        } catch (Exception e) {
            // dbContext is still null when the failure happens before it is fetched, and then no
            // ERROR status is written.
            if (dbContext != null) {
                dbContext.rollback();
                // A new transaction is opened so the ERROR status is committed even though the
                // event's work was rolled back.
                dbContext.useTransaction();
                GenWflWfeWorkflowEvent eventDb = m_workflowEvent.getDb();
                eventDb.setEventStatus(WorkflowEventStatusEnum.ERROR_ENUM.db);
                // Only the status is updated here, and no finish time is set.
                GenWflWfeWorkflowEventTable.updateEventStatus (ctx, eventDb);
                dbContext.commit();
            }
            m_logger.error("Failed to handle event \n" + m_workflowEvent, e);
        }
        finally {
            FuzaoThread.unregisterThread();
        }
        return;
    }
}
