package com.ibm.ccd.workflow.common.events;

import com.ibm.ccd.workflow.common.ColAreaHistory;
import com.ibm.ccd.workflow.common.steps.FailureStep;
import com.ibm.ccd.workflow.common.steps.FixitStep;
import com.ibm.ccd.workflow.common.steps.InitialStep;
import com.ibm.ccd.workflow.common.steps.MergeStep;
import com.ibm.ccd.workflow.common.steps.NestedWorkflowStep;
import com.ibm.ccd.workflow.common.steps.StepAtPath;
import com.ibm.ccd.workflow.common.steps.SuccessStep;
import com.ibm.ccd.workflow.common.steps.TimeoutStep;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;
import com.ibm.ccd.workflow.interfaces.IWorkflowEvent;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import common.context.AustinContext;
import common.enum_.gen.ColAreaEventTypeEnum;
import common.enum_.gen.WorkflowStepExitValueEnum;
import common.error.AustinException;
import common.fastcollections.FastIntArrayList;
import common.fastcollections.FastIntObjectHashMap;
import common.gendb.GenWflWfeWorkflowEvent;
import common.util.DelimitedStringTools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

/**
 * Event that signifies entries of a collaboration area are leaving a step.
 */
public class LeaveStepEvent extends AbstractWorkflowEvent
{
    public static final String copyright = "Licensed Material - Property of Example Corp. All Rights Reserved.";

    protected String m_exitValue = null;

    /**
     * Constructor that acquires the lock by default.
     *
     * @param collArea the collaboration area that this event is associated with
     * @param entryIds the collaboration area entry set that this event operates on
     * @param comment the User comment associated with this request
     * @param sourceStep the start location from which entries should leave
     * @param exitValue the exit status
     *
     * @throws AustinException as a general error condition.
     */
    public LeaveStepEvent(ICollaborationArea collArea,
                          int [] entryIds,
                          String comment,
                          IStepAtPath sourceStep,
                          String exitValue) throws AustinException
    {
        this(collArea, entryIds, comment, sourceStep, true, exitValue);
    }

    /**
     * Constructor allowing the caller to specify the bAcquireLock value.
     *
     * @param collArea the collaboration area that this event is associated with
     * @param entryIds the collaboration area entry set that this event operates on
     * @param comment the User comment associated with this request
     * @param sourceStepAtPath the start location from which entries should leave
     * @param bAcquireLock the lock status (usually true, meaning acquire lock)
     * @param exitValue the exit status
     *
     * @throws AustinException as a general error condition.
     */
    public LeaveStepEvent(ICollaborationArea collArea,
                          int [] entryIds,
                          String comment,
                          IStepAtPath sourceStepAtPath,
                          boolean bAcquireLock,
                          String exitValue) throws AustinException
    {
        super ( collArea,       // ca
                 entryIds,      // entry set
                 comment,       // comment
                 sourceStepAtPath);
        setEventType(ColAreaEventTypeEnum.LEAVESTEP_ENUM);
        m_bAcquireLock = bAcquireLock;
        // The field is set directly and also passed to setExitValue. The field drives the FIXIT
        // check and logging, while getExitValue feeds the default exit values and persistence.
        m_exitValue = exitValue;
        setExitValue(exitValue);
    }

    /**
     * Checks passed object(s) to make sure they are not null
     *
     * @return true if not null, false otherwise
     */
    public boolean validateParams()
    {
        // Adds to the parent checks the requirement that a source step is present.
        boolean isValid = super.validateParams();
        IStepAtPath sourceStepAtPath = getSourceStepAtPath();

        if (sourceStepAtPath == null)
        {
            isValid = false;
        }

        return isValid;
    }

    /**
     * Assigns the given exit value to all given entries.
     *      <i>hmEntryIdToExitValue</i> is an in/out parameter.
     */
    private void setExitValues(FastIntObjectHashMap hmEntryIdToExitValue,
								 int [] entryIds, String exitValue)
    {
        // Overwrites any existing mapping for each entry; entries that are not listed keep their
        // current value.
        for (int i = 0; i < entryIds.length; i++)
        {
            int entryId = entryIds[i];
            hmEntryIdToExitValue.put(entryId, exitValue);
        }
    }

    /**
     * Using the simple exit value Strings, partition the current
     * entry set into buckets based on the entry-to-exit value map.
     * The FIXIT exit value is appended to <i>exitValues</i>.
     *
     * @param exitValues The exit value Strings, unique (like a Set).
     * @param hmEntryIdToExitValue Map from entryId to exit value; entries with a missing or
     *        unknown exit value are reset to the default exit value.
     *
     * @return an array of FastIntArrayList objects. The size of the array is the same as the
     *         size of the exitValues ArrayList, and the indexes match each other
     *         so the exit value for outEntries[x] is exitValues.get(x).
     *
     */
    public FastIntArrayList[] partitionEntriesByExitValue(ArrayList exitValues, FastIntObjectHashMap hmEntryIdToExitValue)
    {
        String this_function = "LeaveStepEvent::partitionEntriesByExitValue";
		getContext().getPerfLog().beginIteration(this_function);
        IStepAtPath sourceStepAtPath = getSourceStepAtPath();
        String pathAsText = sourceStepAtPath.getPathAsText();
        int [] moveOutEntrySet = getEntryIds();

        // FIXIT is added to the caller's list, which is modified in place. As a result, every step
        // can route entries to its fixit bucket, and callers see one more element than they passed
        // in.
        String fixitExitValue = WorkflowStepExitValueEnum.FIXIT_ENUM.db;
        exitValues.add(fixitExitValue);
        String firstAcceptableDefaultExitValue = null;
        int    indexAcceptableDefaultExitValue = -1;
        String[] exitValuesArray = (String[])exitValues.toArray(new String[0]);
        Arrays.sort(exitValuesArray);
        int tempIndex = 0;
        // the default is the first exit value in sorted order that is neither TIMEOUT nor FIXIT
        firstAcceptableDefaultExitValue = exitValuesArray[tempIndex];
        // Scans the sorted copy for the default, skipping TIMEOUT and FIXIT. Because FIXIT was
        // just appended, the list is never empty. If every value is TIMEOUT or FIXIT, the scan
        // stops on the last sorted value, so the default can still be one of them.
        while(true)
        {   if(   firstAcceptableDefaultExitValue.equals(WorkflowStepExitValueEnum.TIMEOUT_ENUM.db)
               || firstAcceptableDefaultExitValue.equals(WorkflowStepExitValueEnum.FIXIT_ENUM.db))
            {   if (tempIndex < exitValues.size()-1)
                {   tempIndex++; firstAcceptableDefaultExitValue = exitValuesArray[tempIndex];
                    continue;
                }
                break;
            }
            break;
        }

        // The default index is looked up in the unsorted list, so it lines up with outEntries. For
        // example, with exitValues [DONE, APPROVE, FIXIT], the sorted copy starts with APPROVE,
        // giving index 1.
        indexAcceptableDefaultExitValue = exitValues.indexOf(firstAcceptableDefaultExitValue);

		FastIntArrayList [] outEntries = new FastIntArrayList [exitValues.size()];
		for (int i = 0; i < outEntries.length; i++)
		{
			outEntries[i] = new FastIntArrayList();
		}

        for (int i = 0; i < moveOutEntrySet.length; i++)
        {
            int entryId = moveOutEntrySet[i];
            String exitValue = (String) hmEntryIdToExitValue.get(entryId);

			logger.debug("LeaveStepEvent(" + pathAsText + ").partitionEntriesByExitValue before e.v. "+
							"sanity check, entry=" + entryId +
							", exitValue=" + exitValue);
            int index = 0;
            // An entry whose exit value is null, or not among the step's exit values, is rewritten
            // in the map to the default. This keeps the map consistent with the bucket it lands
            // in.
            if ( null == exitValue || -1 == exitValues.indexOf(exitValue) )
            {
                hmEntryIdToExitValue.put(entryId, firstAcceptableDefaultExitValue);
                index = indexAcceptableDefaultExitValue;
            }
            else
                index = exitValues.indexOf(exitValue);

			logger.debug("LeaveStepEvent(" + pathAsText + ").partitionEntriesByExitValue after e.v. "+
							"sanity check, entry=" + entryId +
							", exitValue=" + exitValue);
			outEntries[index].add(entryId);
        }

        getContext().getPerfLog().endIteration ( this_function ) ;
        return outEntries;
    }

    /**
     * Moves the entries out of the source step: runs the step's OUT script,
     * partitions the entries by exit value, posts the follow-up event for each
     * exit value and finally removes the entries from the source step.
     *
     * @param ctx the context to be used by the event handler
     * @throws AustinException as a general error condition.
     */
    public void process(AustinContext ctx) throws AustinException
    {
        setContext(ctx);
        ICollaborationArea ca = getCollaborationArea();
		IStepAtPath sourceStepAtPath  = getSourceStepAtPath ( );
		IWorkflowStep sourceStep = sourceStepAtPath.getStep();

		int [] entryIds = getEntryIds();
        FastIntObjectHashMap hmEntryIdToExitValue  = new FastIntObjectHashMap();

        if ( null == sourceStep )
        {
            String errorMessage = "Null Source Step in StaticEventHandler for " +
                                         "LeaveStepEvent, this = " + this;
            logger.error(errorMessage);
            throw new RuntimeException(errorMessage);
        }
        String this_function = "LeaveStepEvent::staticEventHandler2" ;
		ctx.getPerfLog().beginIteration(this_function);
                // set the default values:
                for (int i = 0; i < entryIds.length; i++)
                {
                    int entryId = entryIds[i];
                    hmEntryIdToExitValue.put(entryId, getExitValue());
                }
        // A FIXIT exit skips both the OUT script and getEntrySetForMoveOut, so all given entries
        // move to the fixit step unchanged.
        boolean bFixit = m_exitValue.equals ( WorkflowStepExitValueEnum.FIXIT_ENUM.db ) ;
        int [] moveOutEntryIds = entryIds;
        if ( !bFixit )
        {
            {
                if (!(sourceStep instanceof MergeStep))
                {
                    try
                    {
                        // A failing OUT script is logged and not rethrown, so entries still leave
                        // the step using the exit values already in the map.
                        runScriptFunction(sourceStep, "OUT", sourceStepAtPath.getPathAsText(), hmEntryIdToExitValue);
                    }
                    catch (Exception e)
                    {
                        logger.error("OUT() script execution exception=" + e +
                                              ", event=" + this, e);
                    }
                }
            }

            // The step decides which entries actually leave; for a merge step this may be fewer
            // than requested. A null result means nothing moves yet, so the event ends without
            // posting anything or deleting rows.
            moveOutEntryIds = sourceStep.getEntrySetForMoveOut(this, entryIds, sourceStepAtPath, hmEntryIdToExitValue);
            if(moveOutEntryIds == null)
            {
                ctx.getPerfLog().endIteration(this_function);
                return;
            } // don't let any more entries than moveOutEntryIds be processed
            // Narrowing the entry set here means later calls to getEntryIds, including those in
            // partitioning and deletion, only see entries that really move out.
            setEntryIds(moveOutEntryIds);

            // merge steps run their OUT script only once the entries to move out are known
            if (sourceStep instanceof MergeStep)
            {
                try
                {
                    runScriptFunction (sourceStep, "OUT", sourceStepAtPath.getPathAsText(), hmEntryIdToExitValue);
                }
                catch (Exception e)
                {
                    logger.error("OUT() script execution exception=" + e +
                                          ", event=" + this);
                }
            }

        } // end if (!bFixit)

        setEntryIds(moveOutEntryIds);  // don't let any more entries than moveOutEntryIds be processed

        // terminal, initial and timeout steps have a fixed exit value
        if (sourceStep instanceof SuccessStep)
        {
            setExitValues(hmEntryIdToExitValue, moveOutEntryIds, WorkflowStepExitValueEnum.SUCCESS_ENUM.db);
        }
        else if (sourceStep instanceof FailureStep)
        {
            setExitValues(hmEntryIdToExitValue, moveOutEntryIds, WorkflowStepExitValueEnum.FAILURE_ENUM.db);
        }
        else if (sourceStep instanceof InitialStep)
        {
            setExitValues(hmEntryIdToExitValue, moveOutEntryIds, WorkflowStepExitValueEnum.DONE_ENUM.db);
        }
        else if (sourceStep instanceof TimeoutStep)
        {
            setExitValues(hmEntryIdToExitValue, moveOutEntryIds, WorkflowStepExitValueEnum.TIMEOUT_ENUM.db);
        }

        // The step's list is copied because partitionEntriesByExitValue appends FIXIT to the list
        // it receives.
        ArrayList exitValues = new ArrayList(sourceStep.getExitValues());
        FastIntArrayList [] outEntries = partitionEntriesByExitValue(exitValues, hmEntryIdToExitValue);

        // this array is the same size as outEntries and exitValues.
        for (int i = 0; i < outEntries.length; i++)
        {
			// Exit values with no entries are skipped, so no follow-up event is posted for them.
			if (outEntries[i].size() == 0)
            	continue;
            String exitValue = (String) exitValues.get(i);
            HashSet destinationStepNamesForExitValue = (HashSet) sourceStep.getNextStepsForExitValue(exitValue);
            // Assume that the destination steps will all be within the same workflow.
            IStepAtPath [] destStepAtPathsForExitValue
                = new IStepAtPath[destinationStepNamesForExitValue.size()];
            Map steps = sourceStep.getWorkflow().getSteps();

			if (bFixit)
			{
				// When the exit is FIXIT, slot 0 is filled with the workflow fixit step. This
				// needs the destination array to have at least one slot, meaning the step must
				// list a next step for that exit value.
				destStepAtPathsForExitValue[0] = StepAtPath.getWorkflowFixitStep(ctx, ca.getWorkflow());
			}
			else
			{
				int j = 0;
            	Iterator itr = destinationStepNamesForExitValue.iterator();
				while(itr.hasNext())
                {
                	String destStepName = (String) itr.next();
                	IWorkflowStep destStep = (IWorkflowStep) steps.get(destStepName);
                	destStepAtPathsForExitValue[j] = sourceStepAtPath.getSibling(destStep);
                	j++;
            	}
            }

            IWorkflowEvent event = null;
            IStepAtPath priorStepAtPath = getPriorStepAtPath();

            try
            {
				int[] entryIdsForExitValue = outEntries[i].toNativeArray();
                // A nested workflow step entered from a step at the same depth sends entries into
                // its nested initial step through an EnterStepsEvent.
                if(sourceStep instanceof NestedWorkflowStep)
                {
                    if ( null != priorStepAtPath && priorStepAtPath.pathDepth() == sourceStepAtPath.pathDepth() )
                    {
                        // coming from a step at the same depth: target the nested workflow's initial step
                        IStepAtPath nestedInitialStepAtPath = sourceStepAtPath.getNestedWorkflowInitialStep();
                        destStepAtPathsForExitValue = new IStepAtPath[] { nestedInitialStepAtPath };
                        event = new EnterStepsEvent(ca, entryIdsForExitValue, "", sourceStepAtPath
                                    , destStepAtPathsForExitValue, m_bAcquireLock, exitValue );
                    }
                    else
                    {
                        event = new EnterStepsEvent(ca, entryIdsForExitValue, "", sourceStepAtPath
                                    , destStepAtPathsForExitValue, m_bAcquireLock, exitValue );
                    }
                }
                else if (    sourceStep instanceof SuccessStep && 1 < sourceStepAtPath.pathDepth()
                          || sourceStep instanceof FailureStep && 1 < sourceStepAtPath.pathDepth())
                {   // final step of a nested workflow: leave the enclosing nested workflow step
                    IStepAtPath parentStepAtPath = sourceStepAtPath.getParent();
                    event = new LeaveStepEvent(ca, entryIdsForExitValue, "", parentStepAtPath
                            , exitValue);
                    event.setPriorStepAtPath(sourceStepAtPath);
                    if (logger.isDebugEnabled ())
                        logger.debug("LeaveStepEvent generates EndNestedWorkflowEvent leaving nested workflow final step , generates event=" + event);
                }
                else
                {
					// The && binds tighter than ||. So this branch fires for a fixit step exiting
					// with CHECKIN, or for any success step (success steps at depth 1 only, since
					// deeper ones were handled above).
					if ( sourceStep instanceof FixitStep && exitValue.equals ( WorkflowStepExitValueEnum.CHECKIN_ENUM.db )
					|| sourceStep instanceof SuccessStep )
					{
						event = new CheckinEvent(getCollaborationArea ( ), entryIdsForExitValue, "", sourceStepAtPath);
                    	if (logger.isDebugEnabled ())
                        	logger.debug("LeaveStepEvent is posting CheckinEvent =" + event);
					}
					else if ( sourceStep instanceof FixitStep && exitValue.equals ( WorkflowStepExitValueEnum.DROP_ENUM.db )
					|| sourceStep instanceof FailureStep )
					{
						event = new DropEvent(getCollaborationArea ( ), entryIdsForExitValue, "", sourceStepAtPath);
                    	if (logger.isDebugEnabled ())
                        	logger.debug("LeaveStepEvent is posting DropEvent =" + event);
					}
					else // for all other cases
					{	event = new EnterStepsEvent(ca, entryIdsForExitValue, "", sourceStepAtPath, destStepAtPathsForExitValue, m_bAcquireLock, exitValue );
                    	if (logger.isDebugEnabled ())
                        	logger.debug("LeaveStepEvent general case, generates event=" + event);
					}
                }

                // reserved entries get their lock released before the follow-up event is posted
                int [] reservedEntrySet = getCollaborationArea()
                                                    .getReservedEntries(entryIdsForExitValue, sourceStepAtPath);
                // When any of the moving entries are reserved, the lock-release event is posted
                // before the follow-up event, so it is queued first.
                if ( null != reservedEntrySet )
                {	IWorkflowEvent tevent
						= new ReleaseActiveLockEvent(ca, entryIdsForExitValue, "", sourceStepAtPath);
					getContext().getWorkflowMgr().postEvent(tevent);
                }
                getContext().getWorkflowMgr().postEvent(event);

            }
            catch (Throwable e)
            {
                logger.error(e);
                Iterator iter = destinationStepNamesForExitValue.iterator();
                while (iter.hasNext())
                {
                    logger.error("Object = "+iter.next().getClass().getName());
                }
                throw new AustinException(e);
            }
        } // end for, for each exit value

		// Rows are deleted only after every follow-up event has been posted. Only the narrowed
		// move-out set is deleted.
		deleteEntryIdsFromCae ( ) ;

		ColAreaHistory.logColAreaEntryEvent(this);
        ctx.getPerfLog().endIteration ( this_function ) ;
    }

	protected void deleteEntryIdsFromCae ( )
	{
        String this_function = "LeaveStepEvent::deleteEntryIdsFromCae" ;
		getContext().getPerfLog().beginIteration(this_function);
		AustinContext ctx = getContext();
		ICollaborationArea ca = getCollaborationArea ( );
		IStepAtPath sourceStepAtPath  = getSourceStepAtPath ( );
		int [] entryIds = getEntryIds();
		int companyId  = ctx.getCompanyId();

		// An empty or null entry set skips the delete, since an empty IN list would not be valid
		// SQL.
		if ( null == entryIds || 1 > entryIds.length )
			return;

		String query = new StringBuffer ( "\n" )
		.append ( "DELETE FROM TWFL_CAE_COLL_AREA_ENTRY" ).append( " " ).append( "\n" )
		.append ( "WHERE CAE_CMP_ID = " ).append( companyId ).append( "\n" )
		.append ( "  AND CAE_CA_ID = " ).append( ca.getId() ).append( "\n" )
		.append ( "  AND CAE_STEP_PATH_ID = " ).append( sourceStepAtPath.getPathDb().getId() ).append( "\n" )
		.append ( "  AND " ).append( DelimitedStringTools.fixInStatementMaxExpression (
                                                             " CAE_ENTRY_ID IN ", entryIds, false  ) ) .toString ( ) ;

		ctx.getDBContext().executeUpdate ( query ) ;
        getContext().getPerfLog().endIteration ( this_function ) ;
	}

	/**
	 * Adds the exit value, and the comment when it is not empty, to the history attribute map. The
	 * map values are lists. Always returns null.
	 */
	public String tweakAttributesForLogging(HashMap hm) throws AustinException
	{
		ArrayList al = new ArrayList();
		IStepAtPath sourceStepAtPath  = getSourceStepAtPath ( );
        if ( null ==  sourceStepAtPath  )
            throw new AustinException ( "null sourceStepAtPath" ) ;
        al.add(m_exitValue);
		hm.put("EXIT_VALUE", al);
		// A null comment would throw here; an empty comment is not logged.
		String comment = this.getComment();
		if (comment.length() > 0)
		{
			al = new ArrayList();
			al.add(this.getComment());
			hm.put("COMMENT", al);
		}
		return null;
	}

	public Object[] createGenDbObjectsForPersistence(AustinContext ctx)
	{
		Object [] o = super.createGenDbObjectsForPersistence(ctx);
		GenWflWfeWorkflowEvent wfe = (GenWflWfeWorkflowEvent) o[0];
		String exitValue = getExitValue();
		// A persisted leave event must carry an exit value. Null or empty throws, because the
		// event could not be routed again when replayed.
		if ( null == exitValue || "".equals ( exitValue ) )
			throw new AustinException("ExitValue not set for the LeaveStepEvent");
		wfe.setExitValue(exitValue);
		return o;
	}
}
