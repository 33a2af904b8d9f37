package com.ibm.ccd.workflow.common.events;

import com.ibm.ccd.workflow.common.ColAreaHistory;
import com.ibm.ccd.workflow.common.Workflow;
import com.ibm.ccd.workflow.common.steps.FailureStep;
import com.ibm.ccd.workflow.common.steps.NestedWorkflowStep;
import com.ibm.ccd.workflow.common.steps.StepAtPath;
import com.ibm.ccd.workflow.common.steps.SuccessStep;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

/**
 * Leaves a source step that may hold a nested workflow and routes the moved-out entries to the
 * next steps, either into the nested workflow or on past it.
 */
public class BeginNestedWorkflowEvent extends LeaveStepEvent {

	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004"
			+ " - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure "
			+ "restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Creates an event that leaves the given source step with the DONE exit value.
	 */
	public BeginNestedWorkflowEvent(ICollaborationArea collArea,
			int[] entryIds, String comment, IStepAtPath sourceStep)
			throws AustinException {
		super(collArea, entryIds, comment, sourceStep, WorkflowStepExitValueEnum.DONE_ENUM.db);
		setEventType(ColAreaEventTypeEnum.BEGINNESTEDWORKFLOW_ENUM);
	}

	/**
	 * The event is only valid when the base checks pass and a source step at path is set.
	 */
	public boolean validateParams() {
		// Process the Event params
		boolean isValid = super.validateParams();
		IStepAtPath sourceStep = getSourceStepAtPath();
		if (sourceStep == null) {
			isValid = false;
		}
		return isValid;
	}

	public void process(AustinContext ctx) throws AustinException {
		this.setContext(ctx);
		IStepAtPath sourceStepAtPath = this.getSourceStepAtPath();
		IWorkflowStep sourceStep = sourceStepAtPath.getStep();
		int[] entryIds = this.getEntryIds();
		ICollaborationArea ca = this.getCollaborationArea();

		// can a particular entryId move out from source step?
		int[] moveOutEntrySet = sourceStep.getEntrySetForMoveOut(this,
				entryIds, sourceStepAtPath, new FastIntObjectHashMap());

		// nothing can move out, then we are done
		if (moveOutEntrySet == null) {
			// A null move-out set means no entry may leave the source step, so no history is
			// logged and no event is posted.
			return;
		}

		// the step the entries came from
		IStepAtPath priorStepAtPath = this.getPriorStepAtPath();

		// which exit value to send the entries to take..
		// First assume SUCCESS
		String exitValue = WorkflowStepExitValueEnum.SUCCESS_ENUM.db;
		// but if this is a nested workflow step...
		if (sourceStep instanceof NestedWorkflowStep) {
			// and the prior step lies deeper than the source step, the entries
			// moved out of the nested subworkflow, so the exit value follows
			// the step they ended in
			if (priorStepAtPath.pathDepth() > sourceStepAtPath
					.pathDepth()) {
				// The prior step's type decides the exit: a success step gives SUCCESS, a failure
				// step gives FAILURE, and any other step is taken as a timeout.
				IWorkflowStep priorStep = priorStepAtPath.getStep();
				if (priorStep instanceof SuccessStep) {
					exitValue = WorkflowStepExitValueEnum.SUCCESS_ENUM.db;
				}
				else if (priorStep instanceof FailureStep) {
					exitValue = WorkflowStepExitValueEnum.FAILURE_ENUM.db;
				}
				else { // Timeout
					exitValue = WorkflowStepExitValueEnum.TIMEOUT_ENUM.db;
				}
			}
		}

		// FIXIT is added to a copy of the step's exit values, so it gets a tray of its own without
		// changing the step.
		ArrayList exitValues = new ArrayList(sourceStep.getExitValues());
		// to see if a fixit exit should be done or not
		String fixitExitValue = WorkflowStepExitValueEnum.FIXIT_ENUM.db;
		exitValues.add(fixitExitValue);

		String firstAcceptableDefaultExitValue = null;
		int indexAcceptableDefaultExitValue = -1;
		String[] exitValuesArray = (String[]) exitValues.toArray(new String[0]);
		// Only the sorted array is ordered. The list keeps its order, because tray indexes follow
		// the list.
		Arrays.sort(exitValuesArray);

		// for now the first exit by value, with timeout and fixit excluded
		int tempIndex = 0;
		// The default is the first exit in sort order that is neither TIMEOUT nor FIXIT. If every
		// exit is one of those two, the last sorted value is used anyway.
		firstAcceptableDefaultExitValue = exitValuesArray[tempIndex];
		while ( (firstAcceptableDefaultExitValue.equals(WorkflowStepExitValueEnum.TIMEOUT_ENUM.db)
				|| firstAcceptableDefaultExitValue.equals(WorkflowStepExitValueEnum.FIXIT_ENUM.db)) 
				&& tempIndex < exitValues.size() - 1 )
		{
			firstAcceptableDefaultExitValue = exitValuesArray[++tempIndex];
		}

		// The index is looked up in the unsorted list, since the trays are laid out by list
		// position.
		indexAcceptableDefaultExitValue = exitValues.indexOf(firstAcceptableDefaultExitValue);

		// despatch the entries based on their exit values, i.e., sort out the entries to exit values
		FastIntArrayList[] outEntries = new FastIntArrayList[exitValues.size()];

		// initialize the trays so that we don't have to check for null over
		// there
		for (int i = 0; i < outEntries.length; i++) {
			outEntries[i] = new FastIntArrayList();
		}

		// sort out!
		for (int i = 0; i < moveOutEntrySet.length; i++) {
			// Entry ids are taken from the move-out set.
			int entryId = moveOutEntrySet[i];
			int index = 0;
			// if the issued exit value matches any of the exit values
			// available, then send the entry out through it
			if ( (null != exitValue) && (-1 < exitValues.indexOf(exitValue))) {
				// Every entry gets the same computed exit value when the step offers it, and the
				// default exit otherwise. So all entries land in one tray.
				index = exitValues.indexOf(exitValue);
			} else {
				// otherwise use the default exit value
				index = indexAcceptableDefaultExitValue;
			}
			outEntries[index].add(entryId);
		}

		// log event information to the DB
		ColAreaHistory.logColAreaEntryEvent(this);

		// Each non-empty tray becomes one event for its exit value. Empty trays post nothing.
		for (int i = 0; i < outEntries.length; i++) {

			// if nothing hit the tray
			if (outEntries[i].size() == 0) {
				continue;
			}

			// what is the important exit value and the class of event the tray will be put into
			String wflStepExitValue = (String) exitValues.get(i);

			// create the place holder for the destination step at path for the exit value
			HashSet destinationStepNamesForExitValue = new HashSet();
			IStepAtPath[] destStepAtPathsForExitValue = null;

			// handle the delta exit situation vs the FIXIT case
			if (!wflStepExitValue.equals(fixitExitValue)) {
				// The next-step set is cast to HashSet, so the step has to return that class.
				destinationStepNamesForExitValue = (HashSet) sourceStep
						.getNextStepsForExitValue(wflStepExitValue);
				destStepAtPathsForExitValue = new IStepAtPath[destinationStepNamesForExitValue
						.size()];
			} else {
				// the fixit exit goes to the default fixit step
				destinationStepNamesForExitValue.add(Workflow.DEFAULT_FIXIT_STEP_NAME);
				// The fixit tray always has exactly one destination, the workflow's fixit step.
				destStepAtPathsForExitValue = new IStepAtPath[1];
			}

			// setup for the creation of nested step events
			Map steps = sourceStep.getWorkflow().getSteps();

			// now that the set of actual destination steps are know, fill the step at path places
			// with the corresponding siblings to the SrcStep
			int j = 0;
			for ( Iterator itr = destinationStepNamesForExitValue.iterator(); itr.hasNext(); )
			{
				// first the destination step name vs the real destination step
				String destStepName = (String) itr.next();
				IWorkflowStep destStep = null;

				// the default fixit case is handled separately to form a
				// fully qualified step at path
				if (!destStepName.equals(Workflow.DEFAULT_FIXIT_STEP_NAME))
				{
					// Destination steps are looked up by name in the source step's own workflow
					// and are reached as siblings of the source step.
					destStep = (IWorkflowStep) steps.get(destStepName);
					// then next step must be a sibling of the Source Step
					destStepAtPathsForExitValue[j] = sourceStepAtPath
							.getSibling(destStep);
				} else
				{
					destStep = ca.getWorkflow().getFixitStep();
					destStepAtPathsForExitValue[j] = StepAtPath.getWorkflowFixitStep(this.getContext(), ca.getWorkflow());
				}
				j++;
			}
			// A source step that is not a NestedWorkflowStep leaves the event null, and null is
			// what gets posted.
			IWorkflowEvent event = null;
			try
			{
				int[] entrySetForExitValue = outEntries[i].toNativeArray();
				// setup the event to go out to the step..
				if (sourceStep instanceof NestedWorkflowStep)
				{


					// when the prior step is at the same depth, jump into the
					// nested subworkflow's first step...
					if (priorStepAtPath.pathDepth() == sourceStepAtPath
							.pathDepth()) {

						// When the prior step is at the same depth, the entries are arriving from
						// outside, so they go to the nested workflow's initial step instead of the
						// exit's destinations.
						IStepAtPath nestedInitialStepAtPath = sourceStepAtPath.getNestedWorkflowInitialStep();
						event = new EnterStepsEvent(ca, entrySetForExitValue,
								"", sourceStepAtPath,
								new IStepAtPath[] { nestedInitialStepAtPath },
								wflStepExitValue);
						logger.debug("BeginNestedWorkflowEvent priorStepAtPath.pathDepth() == sourceStepAtPath.pathDepth(), generates event="+event);
					} 
					else { // otherwise go on to the destination steps for the exit value

						event = new EnterStepsEvent(ca, entrySetForExitValue,
								"", sourceStepAtPath,
								destStepAtPathsForExitValue, wflStepExitValue);
						logger.debug("BeginNestedWorkflowEvent priorStepAtPath.pathDepth() > sourceStepAtPath.pathDepth(), generates event="+event);
					}
				}
				// Each tray is posted in its own event, so trays handled earlier stay posted if a
				// later one fails.
				getContext().getWorkflowMgr().postEvent(event);
				
			} catch (Throwable e) {
				logger.error("event="+event);
				Iterator iter = destinationStepNamesForExitValue.iterator();
				while(iter.hasNext()) {
					logger.error("Object = "+iter.next().getClass().getName());
				}
				logger.error("Exception in BeginNestedWorkflowEvent event handler=", e);
				// Any failure is logged along with the destination name classes and then rethrown
				// wrapped, which ends processing of the remaining trays.
				throw new AustinException(e);
			}
		}
	}// end process

	/**
	 * exit value and comment for logging
	 *
	 * @param hm
	 * @param exitValue passed in
	 */
	public String tweakAttributesForLogging(HashMap hm, String exitValue)
		throws AustinException
	{
		ArrayList al = new ArrayList();
		IStepAtPath sourceStepAtPath = getSourceStepAtPath();
		if( sourceStepAtPath == null)
		{
			throw new AustinException("null sourceStepAtPath");
		}

		// The result of this call is not used.
		sourceStepAtPath.getPathAsText();

		// Record the exit value
		al.add( exitValue );
		hm.put("EXIT_VALUE", al);

		// Record any comments supplied as well.
		String comment = getComment();
		// A comment is recorded only when it is non-empty, and getComment must not return null
		// here.
		if (comment.length() > 0)
		{
			ArrayList al2 = new ArrayList();
			al2.add(getComment());
			hm.put("COMMENT", al2);
		}

		// Always returns null. The data is passed back through the supplied map.
		return (null);
	}
}
