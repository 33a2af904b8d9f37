package com.ibm.ccd.workflow.common;

import com.ibm.ccd.workflow.common.events.AbstractWorkflowEvent;
import com.ibm.ccd.workflow.common.events.BeginNestedWorkflowEvent;
import com.ibm.ccd.workflow.common.events.CheckinEvent;
import com.ibm.ccd.workflow.common.events.CheckoutEvent;
import com.ibm.ccd.workflow.common.events.DropEvent;
import com.ibm.ccd.workflow.common.events.EndNestedWorkflowEvent;
import com.ibm.ccd.workflow.common.events.EnterStepsEvent;
import com.ibm.ccd.workflow.common.events.LeaveStepEvent;
import com.ibm.ccd.workflow.common.events.MoveToOtherCollaborationAreaEvent;
import com.ibm.ccd.workflow.common.events.ReleaseActiveLockEvent;
import com.ibm.ccd.workflow.common.events.ReserveActiveLockEvent;
import com.ibm.ccd.workflow.common.events.TimeoutEvent;
import com.ibm.ccd.workflow.common.steps.StepAtPath;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;
import com.ibm.ccd.workflow.interfaces.IWorkflowEvent;

import common.context.AustinContext;
import common.db.IQuery;
import common.db.Int2DProcessor;
import common.db.QueryExec;
import common.enum_.gen.ColAreaEventTypeEnum;
import common.enum_.gen.LockObjectEnum;
import common.fastcollections.FastIntHashSet;
import common.gendb.GenWflSptStepPath;
import common.gendb.GenWflSptStepPathTable;
import common.gendb.GenWflWeeWorkflowEventEntry;
import common.gendb.GenWflWeeWorkflowEventEntryTable;
import common.gendb.GenWflWfeWorkflowEvent;
import common.gendb.GenWflWfeWorkflowEventTable;
import common.logger.Logger;
import common.util.StringUtils;

/**
 *   Workflow event persistence manager.
 */
public class WorkflowEventPersistenceManager
{
    static public final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    protected static Logger logger = Logger.getLogger( (WorkflowEventPersistenceManager.workflowEventPersistenceManagerClass == null  ?  WorkflowEventPersistenceManager.workflowEventPersistenceManagerClass = loadClass ("com.ibm.ccd.workflow.common.WorkflowEventPersistenceManager")  :  WorkflowEventPersistenceManager.workflowEventPersistenceManagerClass).getName() );


    /**
     * Persists a new workflow event and its entry rows, skipping entries that already have a
     * queued event with the same signature. Returns the new event id, or -1 when no entry was
     * inserted and nothing was written.
     */
    public static int saveNewWorkflowEventToDb( AustinContext ctx, IWorkflowEvent workflowEvent )
    {
        if( logger.isDebugEnabled() )
            logger.debug( "WorkflowEventPersistenceManager.saveNewWorkflowEventToDb" );
        final int postedEventId;
        // A transaction is opened, committed and rolled back here only when the caller is not
        // already in one; otherwise the caller owns commit and rollback.
        boolean bUseTx = !ctx.getDBContext().inTransaction();
        try {
            // Element 0 holds the event row and element 1 holds the entry rows; the casts below
            // rely on that order.
            final Object[] dbContext = workflowEvent.createGenDbObjectsForPersistence(ctx);
            final GenWflWfeWorkflowEvent wfeDb = (GenWflWfeWorkflowEvent) dbContext[0];
            final GenWflWeeWorkflowEventEntry[] eventEntries = (GenWflWeeWorkflowEventEntry[]) dbContext[1];
            
            FastIntHashSet entryIdForRemovalSet = null;
            // Leave-step-with-approval events match duplicates by user as well, so each approving
            // user gets an event.
            final boolean isLeaveStepAndApproval = WorkflowEngine.isLeaveStepAndApproval( workflowEvent );
            IQuery q = null;
        	// first check if there are any dups already in the queue
        	if ( isLeaveStepAndApproval )
            q = QueryExec.getEventEntryMatchingSignatureWithUserIdQ(ctx, wfeDb.getCmpId(), wfeDb.getEventType(),
        			wfeDb.getCollaborationAreaId(), wfeDb.getSourceStepAtPathId(), wfeDb.getDestStepAtPathIds(),
        			wfeDb.getUserId());
        	else
                q = QueryExec.getEventEntryMatchingSignatureQ(ctx, wfeDb.getCmpId(), wfeDb.getEventType(),
                		wfeDb.getCollaborationAreaId(), wfeDb.getSourceStepAtPathId(), wfeDb.getDestStepAtPathIds());
            
            // Column 0 of each returned row is an entry id that is already queued under a matching
            // event.
            final int[][] eventEntriesInQueue = (int[][])q.execute(Int2DProcessor.inst());
            
            entryIdForRemovalSet = new FastIntHashSet(eventEntriesInQueue.length);
            for (int i = 0; i < eventEntriesInQueue.length; i++) {
                int[] rows = eventEntriesInQueue[i];
                int entryIdForRemoval = rows[0];
                entryIdForRemovalSet.add(entryIdForRemoval);
            }
        	
            int countEntriesInserted = 0;
            for (int i = 0; i < eventEntries.length; i++) {
                final GenWflWeeWorkflowEventEntry eventEntry = eventEntries[i];
            	// for leave step and approval, entries are inserted even if duplicate
                if (isLeaveStepAndApproval || ! entryIdForRemovalSet.contains(eventEntry.getEntryId()))
                {
                    // The transaction begins only at the first real insert, so a fully duplicate
                    // event never opens one.
                    if (countEntriesInserted == 0 && bUseTx) {
                        ctx.getDBContext().useTransaction();// only use transaction when there are some entries.
                    }
                    GenWflWeeWorkflowEventEntryTable.insert( ctx, eventEntry );
                    countEntriesInserted += 1;
                }
            }
            // The event row is written only after at least one entry row; an event with every
            // entry a duplicate is dropped.
            if ( countEntriesInserted > 0 )
            {
                // The event id is only known after this insert, so the lock init and setDb must
                // stay after it.
                GenWflWfeWorkflowEventTable.insertAll( ctx, wfeDb );
                postedEventId = wfeDb.getId();
                // Init lock for workflow event
                ctx.getLockMgr().initForEntity( LockObjectEnum.WORKFLOW_EVENT_ENUM, postedEventId );
                workflowEvent.setDb( wfeDb );
                // Commit happens after the lock init, so the lock and the rows are committed or
                // rolled back together.
                if( bUseTx ) ctx.getDBContext().commit();
            }
            else
            {
                postedEventId = -1;
                if( logger.isDebugEnabled() )
                    logger.debug( "Event not posted because duplicate detected in the queue" );
            }
        } catch ( RuntimeException e ) {
            // Any runtime failure undoes the entry and event inserts made in a transaction opened
            // here, then rethrows.
            if( bUseTx ) ctx.getDBContext().rollback();
            throw e;
        }
        return postedEventId;
    }


    /**
     *    Initiate recreating an AbstractWorkflowEvent based on gen database objects
     * and the context info.
     */
    public static AbstractWorkflowEvent createWorkflowEventFromDb( GenWflWfeWorkflowEvent genWorkflowEvent, int[] eventEntries, AustinContext ctx )
    {
        final String sEventType = genWorkflowEvent.getEventType();
        final ColAreaEventTypeEnum eventTypeEnum = ColAreaEventTypeEnum.getEnumFromDbName( sEventType );
        AbstractWorkflowEvent newEvent = null;

        int collaborationAreaId = genWorkflowEvent.getCollaborationAreaId();
        ICollaborationArea collaborationArea = CollaborationArea.getById( ctx, collaborationAreaId );

        String comment = genWorkflowEvent.getComment();

        IStepAtPath sourceStepAtPath = null; 
        int sourceStepId = genWorkflowEvent.getSourceStepAtPathId();
        // A source step id of -1 means the event has no source step. A missing step row is only
        // logged and leaves the source null.
        if (sourceStepId != -1)
        {
            GenWflSptStepPath stepAtPathDb = GenWflSptStepPathTable.getById( ctx, ctx.getCompanyId(), sourceStepId );
            if( null != stepAtPathDb )
                sourceStepAtPath = new StepAtPath( ctx, stepAtPathDb );
            else {
                logger.error( "Could not find step at path by id " + sourceStepId );
            }
        }
        IStepAtPath[] destinationStepsAtPaths = getDestinationStepsAtPaths( genWorkflowEvent, ctx );
        // The flag is stored as the character 'T' for true; any other value reads as false.
        boolean acquireLock = genWorkflowEvent.getAcquireLock() == 'T';

        switch( eventTypeEnum.num )
        {
            case ColAreaEventTypeEnum.DROP:
                newEvent = new DropEvent( collaborationArea, eventEntries, comment, sourceStepAtPath );
                break;
            case ColAreaEventTypeEnum.LEAVESTEP:
                {
                    String exitValue = genWorkflowEvent.getExitValue();
                    newEvent = new LeaveStepEvent( collaborationArea, eventEntries, comment, sourceStepAtPath, acquireLock, exitValue );
                    break;
                }
            case ColAreaEventTypeEnum.ENTERSTEPS:
                {
                    String exitValue = genWorkflowEvent.getExitValue();
                    newEvent = new EnterStepsEvent( collaborationArea, eventEntries, comment, sourceStepAtPath, destinationStepsAtPaths, acquireLock, exitValue  );
                    break;
                }
            case ColAreaEventTypeEnum.MOVETOOTHERCOLLABORATIONAREA:
                newEvent = new MoveToOtherCollaborationAreaEvent( collaborationArea, eventEntries, comment, sourceStepAtPath );
                break;
            case ColAreaEventTypeEnum.CHECKIN:
                newEvent = new CheckinEvent( collaborationArea, eventEntries, comment, sourceStepAtPath );
                break;
            case ColAreaEventTypeEnum.CHECKOUT:
                    // Checkout events take no comment and always pass true as the last argument.
                    newEvent = new CheckoutEvent( collaborationArea, eventEntries, sourceStepAtPath, true );
                break;
            case ColAreaEventTypeEnum.BEGINNESTEDWORKFLOW:
                newEvent = new BeginNestedWorkflowEvent( collaborationArea, eventEntries, comment, sourceStepAtPath );
                break;
            case ColAreaEventTypeEnum.ENDNESTEDWORKFLOW:
                newEvent = new EndNestedWorkflowEvent( collaborationArea, eventEntries, comment, sourceStepAtPath, destinationStepsAtPaths );
                break;
            case ColAreaEventTypeEnum.TIMEOUT:
                newEvent = new TimeoutEvent( ctx, collaborationArea, eventEntries, comment, sourceStepAtPath );
                ((TimeoutEvent) newEvent).setDeadlineStepAtPathId(genWorkflowEvent.getDeadlineStepAtPathId());
                break;
            case ColAreaEventTypeEnum.RESERVE_ACTIVE_LOCK:
                newEvent = new ReserveActiveLockEvent( collaborationArea, eventEntries, comment, sourceStepAtPath );
                break;
            case ColAreaEventTypeEnum.RELEASE_ACTIVE_LOCK:
                newEvent = new ReleaseActiveLockEvent( collaborationArea, eventEntries, comment, sourceStepAtPath );
                break;
        }
        newEvent.setDb( genWorkflowEvent );
        if( logger.isDebugEnabled() )                                                                         
            logger.debug( "createWorkflowEventFromDb created " + newEvent );
        return newEvent;
    }
    
    /**
     * Parses the comma-separated destination step ids, keeping their order. Ids whose row is
     * missing become null slots, so the array length always equals the number of ids. A
     * non-numeric field throws NumberFormatException.
     */
    private static IStepAtPath[] getDestinationStepsAtPaths(GenWflWfeWorkflowEvent genWorkflowEvent,
            AustinContext ctx)
    {
        final String destinationStepsAtPathCsv = genWorkflowEvent.getDestStepAtPathIds();
        final String destinationStepsAtPathIds[] = StringUtils.getFields( destinationStepsAtPathCsv, "," );
        final IStepAtPath destinationStepsAtPaths[] = new IStepAtPath[ destinationStepsAtPathIds.length ];
        for (int i = 0; i < destinationStepsAtPathIds.length; i++)
        {
            final String sDestinationStepsAtPathId = destinationStepsAtPathIds[i];
            final int destinationStepsAtPathId = Integer.parseInt( sDestinationStepsAtPathId );
            IStepAtPath destinationStepAtPath = null; 
            GenWflSptStepPath destinationStepAtPathDb = GenWflSptStepPathTable.getById( ctx, ctx.getCompanyId(), destinationStepsAtPathId );
            if( null != destinationStepAtPathDb )
                destinationStepAtPath = new StepAtPath( ctx, destinationStepAtPathDb );
            else {
                logger.error( "Could not find destination step at path by id " + destinationStepsAtPathId );
            }
            destinationStepsAtPaths[i] = destinationStepAtPath;
        }
        return destinationStepsAtPaths;
    }

    // used by above static initializers
    static Class loadClass( String className) {
        try
        {
            return Class.forName(className);
        } catch( ClassNotFoundException e )
        {
            throw new NoClassDefFoundError( e.getMessage() );
        }
    }
    /**
     * Caches the Class looked up by the logger initializer so loadClass runs at most once.
     */
    static Class workflowEventPersistenceManagerClass;

}
