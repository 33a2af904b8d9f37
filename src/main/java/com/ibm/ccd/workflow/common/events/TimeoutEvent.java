package com.ibm.ccd.workflow.common.events;

import com.ibm.ccd.element.common.AbstractEntrySet;
import com.ibm.ccd.workflow.common.ColAreaHistory;
import com.ibm.ccd.workflow.common.Workflow;
import com.ibm.ccd.workflow.common.steps.AbstractStep;
import com.ibm.ccd.workflow.common.steps.FailureStep;
import com.ibm.ccd.workflow.common.steps.FixitStep;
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
import common.gendb.GenWflWfeWorkflowEvent;
import common.locale.ResourceList;
import common.util.Checks;
import common.util.Debug;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

/**
 * The event raised when entries exceed a deadline. It runs TIMEOUT scripts up to the step owning
 * the deadline, then moves the entries out through that step's TIMEOUT exit value, or to fixit.
 */
public class TimeoutEvent
	extends LeaveStepEvent {

	//---- Attributes --------------------------------------------------------------
	private int m_deadlineStepAtPathId = Checks.PATH_ID_DEFAULT_VALUE;

	//---- Methods -----------------------------------------------------------------
	/**
	 * TimeoutEvent constructor
	 * @param ctx
	 * @param collArea
	 * @param entryIds
	 * @param comment
	 * @param timedOutStep
	 * @exception AustinException
	 */
	public TimeoutEvent(
		AustinContext ctx,
		ICollaborationArea collArea,
		int[] entryIds,
		String comment,
		IStepAtPath timedOutStep)
		throws AustinException {

		// The TIMEOUT exit value is recorded as the exit value of the step being left.
		super(
			collArea,
			entryIds,
			comment,
			timedOutStep,
			WorkflowStepExitValueEnum.TIMEOUT_ENUM.db);
		setEventType(ColAreaEventTypeEnum.TIMEOUT_ENUM);
	}

	/**
	 * @sets the step at path ID of the deadline that the CA has exceeded
	 * @param   iStepAtPathId
	 * @exception   AustinException
	 */
	public void setDeadlineStepAtPathId(int iStepAtPathId) throws AustinException {
		// Defaults to Checks.PATH_ID_DEFAULT_VALUE, which moveToSource reads as "the collaboration
		// area owns the deadline".
		m_deadlineStepAtPathId = iStepAtPathId;
	}
	
	/**
	 * @gets the step at path id of the deadline of this CA
	 * @return int
	 * @exception   AustinException
	 */
	public int getDeadlineStepAtPathId() throws AustinException {
		return m_deadlineStepAtPathId;
	}

	/**
	 * Run the timeout script function and send timeout notifications for the
	 * timed out step and for each ancestor step up to the deadline source step
	 * 
	 * @param ca The collaborationArea
	 * @param iDeadlineSourceId Step at path id of the deadline source
	 * @param descendantStepAtPath The timed out step at path
	 * @return the deadline source step at path, or null if the collaboration area is the source
	 * @exception AustinException
	 */
	public IStepAtPath moveToSource(
		ICollaborationArea ca,
		int iDeadlineSourceId,
		IStepAtPath descendantStepAtPath)
	throws AustinException {

		// Without a timed-out step or a collaboration area there is nothing to notify. Returning
		// null makes process() send the entries to the fixit step.
		if (null == descendantStepAtPath) {
			return null;
		}

		// Check the source container and make sure it's valid
		if (null == ca) {
			return null;
		}
		// The default path id means the deadline belongs to the collaboration area itself, not to
		// a step.
		boolean caSource =
			(Checks.PATH_ID_DEFAULT_VALUE == iDeadlineSourceId) ? true : false;

		// Run the timeout script function for each step along the path, and
		// send the timeout e-mail notifications.
		int[] entryIds = getEntryIds();
		// collaboration container is the source
		IStepAtPath deadlineSourceStepAtPath = null;
		// A depth of 0 lets the ancestor walk below climb as far as the top-level step.
		int deadlineSourcePathDepth = 0;
		if (!caSource) {
			// get deadline source
			deadlineSourceStepAtPath = StepAtPath.getById(getContext(), iDeadlineSourceId);
			deadlineSourcePathDepth = deadlineSourceStepAtPath.pathDepth();
		}

		// Primary keys are collected once and reused in every notification on the path. Their
		// order follows the map's values, not entryIds.
		FastIntObjectHashMap hmIdToPks =
			AbstractEntrySet.getPrimaryKeysForIds(
				getContext(),
				ca.getContainer(),
				entryIds);
		Object[] objPrimaryKeys = hmIdToPks.getValues();
		// Extract strings from returned Objects
		int pkSize = objPrimaryKeys.length;
		String[] primaryKeys = new String[pkSize];

		for (int i = 0; i < pkSize; i++) {
			primaryKeys[i] = (String) objPrimaryKeys[i];
		}
		
		IWorkflowStep descendantStep = descendantStepAtPath.getStep();

		// Run script functions and send timeout notifications
		if (null != descendantStep) {
			// Script or notification failures are only logged, so a bad TIMEOUT script never stops
			// the entries from leaving the step.
			try {
				logger.debug(
					new StringBuffer()
						.append(
							"Running TIMEOUT() script function for step full path=")
						.append(descendantStepAtPath.getPathAsText())
						.toString());
				runScriptFunction(
					descendantStep,
					"TIMEOUT",
					descendantStepAtPath.getPathAsText(),
					null);
				((AbstractStep) descendantStep).sendTimeoutEmailNotification(
					descendantStep.getDeadlineNotifications(),
					ca.getName(),
					primaryKeys,
					descendantStepAtPath.getPathAsText());

			} catch (Throwable e) {
				logger.error(
					new StringBuffer()
						.append(
							"*** WORKFLOW STEP SCRIPT EXCEPTION *** TIMEOUT() script execution exception=")
						.append(e)
						.append(", event=")
						.append(this)
						.toString());
			}
		}
		
		// read up hierarchy and set new current step every time we pass one.
		IStepAtPath sap = descendantStepAtPath;
		int pathDepth = descendantStepAtPath.pathDepth();
		IWorkflowStep step = sap.getStep();
		// Walk up one level at a time from the timed-out step until the deadline source's depth is
		// reached, so every ancestor below the source gets its TIMEOUT script and notifications.
		// When the collaboration area is the source, the depth is 0 and the pathDepth >= 2 guard
		// stops the walk at the top-level step, without calling getParent on it.
		while (pathDepth > deadlineSourcePathDepth && pathDepth >= 2) {
			sap = sap.getParent();
			pathDepth = sap.pathDepth();
			step = sap.getStep();

			// Run script functions and send timeout notifications
			if (null != descendantStep) {
				try {
					logger.debug(
						new StringBuffer()
							.append(
								"Running TIMEOUT() script function for step full path=")
							.append(sap.getPathAsText())
							.toString());
					runScriptFunction(
						step,
						"TIMEOUT",
						sap.getPathAsText(),
						null);

					((AbstractStep) step).sendTimeoutEmailNotification(
						step.getDeadlineNotifications(),
						ca.getName(),
						primaryKeys,
						sap.getPathAsText());
				} catch (Throwable e) {
					logger.error(
						new StringBuffer()
							.append("TIMEOUT() script execution exception=")
							.append(e)
							.append(", event=")
							.append(this)
							.toString());
				}
			}
		}
		// Stays null when the area is the deadline source, and process() treats that as "send to
		// fixit".
		return deadlineSourceStepAtPath;
	}

	/**
	 * Process the event
	 * @exception AustinException
	 */
	public void process(AustinContext ctx) throws AustinException {
		// Initialize local variables
		setContext(ctx);
		int[] entryIds = getEntryIds();
		Debug.print(entryIds);
		ICollaborationArea ca = getCollaborationArea();
		IStepAtPath timedOutStepAtPath = getSourceStepAtPath();
		int iDeadlineSourceId = getDeadlineStepAtPathId();

		IWorkflowEvent event = null;

		// Call moveToSource for the deadline step. If no deadline source step is returned,
		// the entries are sent to the workflow fixit step, otherwise they leave the
		// deadline source step through its TIMEOUT exit value.
		
		int[] moveOutEntrySet = entryIds;
		// With no entries there is nothing to move, so no event is posted and nothing is deleted.
		if (moveOutEntrySet == null) {
			return;
		} else {
			// Restore the move out entry set for further use
			setEntryIds(moveOutEntrySet);
		}
		IStepAtPath sourceStepAtPath =
			moveToSource(ca, iDeadlineSourceId, timedOutStepAtPath);
			logger.debug(
				new StringBuffer()
					.append("Call moveToSource, iDeadlineSourceId=")
					.append(iDeadlineSourceId)
					.append(", timedOutStepAtPath=")
					.append(
						timedOutStepAtPath == null
							? "NULL"
							: timedOutStepAtPath.getPathAsText())
					.append(", sourceStepAtPath=")
					.append(
						sourceStepAtPath == null
							? "NULL"
							: sourceStepAtPath.getPathAsText())
					.toString());
		// This is the collaboration-area deadline case. The entries go to the workflow-level fixit
		// step with a localized timeout comment.
		if (null == sourceStepAtPath) {
			// no deadline source step - log the event and send the entries to the fixit step
			// restore moveOutEntrySet
			setEntryIds(moveOutEntrySet);
			ColAreaHistory.logColAreaEntryEvent(this);
			//enter fixit step
			IStepAtPath topLevelFixitStepAtPath =
				StepAtPath.getWorkflowFixitStep(
					getContext(),
					ca.getWorkflow());
			event =
				new EnterStepsEvent(
					ca,
					moveOutEntrySet,
					m_ctx.getMessage(ResourceList.WORKFLOW_INFO_TIMEOUTEVENT_COLLABORATION_TIMEOUT).toString(),
					timedOutStepAtPath,
					new IStepAtPath[] { topLevelFixitStepAtPath },
					WorkflowStepExitValueEnum.FIXIT_ENUM.db);
		} else {

			// There is only one exit value, so outEntries has length 1 and every entry goes into
			// outEntries[0].
			ArrayList exitValues = new ArrayList();
			exitValues.add(WorkflowStepExitValueEnum.TIMEOUT_ENUM.db);

			// One array of entries per exit value
			FastIntArrayList[] outEntries = new FastIntArrayList[exitValues.size()];
			for (int i = 0; i < outEntries.length; i++) {
				outEntries[i] = new FastIntArrayList();
			}
	
			for (int i = 0; i < moveOutEntrySet.length; i++) {
				int entryId = entryIds[i];
	
				outEntries[0].add(entryId);				
			}
			// Write the event to the collaboration
			ColAreaHistory.logColAreaEntryEvent(this);
			// here we are leaving the step where the deadline occurred, and branching in that direction as part
			// of the timeout operation. Retrieve EnterStepsEvent data from the current step for each set of entries.
			IWorkflowStep sourceStep = sourceStepAtPath.getStep();
			for (int i = 0; i < outEntries.length; i++) {
				// The current element may be empty
				if (outEntries[i].size() != 0) {
					String exitValue = (String) exitValues.get(i);
					HashSet destinationStepNamesForExitValue = new HashSet();
					IStepAtPath[] destStepAtPathsForExitValue = null;
	
					if (exitValue.equals(
							WorkflowStepExitValueEnum.FIXIT_ENUM.db)) {
						// TIMEOUT is the only exit value added above, so this branch is never
						// reached as written.
						throw new AustinException(
								"Internal error - unexpected occurrence of FIXIT exit value");
					}else {
						destinationStepNamesForExitValue =
							(HashSet) sourceStep.getNextStepsForExitValue(
								exitValue);
						destStepAtPathsForExitValue =
							new IStepAtPath[destinationStepNamesForExitValue.size()];
					}
					// Look for success, failure or fixit next steps for this exit value.
					// We do not mix entry sets for various exit values
					boolean hasFixitNextStep = false;
					// Insert a fixit if this exit value has no next step
					if (exitValue.equals(
						WorkflowStepExitValueEnum.TIMEOUT_ENUM.db)
						&& !sourceStep.isFinalStep()
						&& destinationStepNamesForExitValue.size() == 0) {
						hasFixitNextStep = true;
					}
					Map steps = sourceStep.getWorkflow().getSteps();
					boolean hasSuccessNextStep = false;
					boolean hasFailureNextStep = false;
					int j = 0;
					Iterator itr = destinationStepNamesForExitValue.iterator();
					while (itr.hasNext()) {
						String destStepName = (String) itr.next();
						IWorkflowStep destStep = null;
						// The default fixit name is resolved to the workflow's fixit step, not
						// looked up as a sibling of the source step.
						if (!destStepName.equals(Workflow.DEFAULT_FIXIT_STEP_NAME)) {
							destStep = (IWorkflowStep) steps.get(destStepName);
							destStepAtPathsForExitValue[j] = sourceStepAtPath.getSibling(destStep);
						}
						else {
							destStep = ca.getWorkflow().getFixitStep();
							destStepAtPathsForExitValue[j] = StepAtPath.getWorkflowFixitStep(getContext(), ca.getWorkflow());
						}
						if (destStep instanceof SuccessStep) {
							hasSuccessNextStep = true;
						}
						else if (destStep instanceof FailureStep) {
							hasFailureNextStep = true;
						}
						else if (destStep instanceof FixitStep) {
							hasFixitNextStep = true;
						}
						j++;
					}
					try {
						int[] entrySetForExitValue = outEntries[i].toNativeArray();
	
						// If we have a Fixit next step, move the entries to the Fixit step
						if (hasFixitNextStep) {
							IStepAtPath topLevelFixitStepAtPath =
								StepAtPath.getWorkflowFixitStep(
									getContext(),
									ca.getWorkflow());
							event =
								new EnterStepsEvent(
									ca,
									entrySetForExitValue,
									"",
									timedOutStepAtPath,
									new IStepAtPath[] {
										topLevelFixitStepAtPath },
									exitValue);
							logger.debug(
								new StringBuffer()
									.append(
										"TimeoutEvent has Fixit next step, evt=")
									.append(event)
									.toString());
						} else if (hasFailureNextStep) {
							IStepAtPath failureStepAtPath = 
								sourceStepAtPath.getMyWorkflowFailureStep();
							event =
								new EnterStepsEvent(
									ca,
									entrySetForExitValue,
									"",
									timedOutStepAtPath,
									new IStepAtPath[] {
										failureStepAtPath },
									exitValue);
							logger.debug(
								new StringBuffer()
									.append(
										"TimeoutEvent has Failure next step, evt=")
									.append(event)
									.toString());
						} else if (hasSuccessNextStep) {
							IStepAtPath successStepAtPath = 
								sourceStepAtPath.getMyWorkflowSuccessStep();
							event =
								new EnterStepsEvent(
									ca,
									entrySetForExitValue,
									"",
									timedOutStepAtPath,
									new IStepAtPath[] {
										successStepAtPath },
									exitValue);
							logger.debug(
								new StringBuffer()
									.append(
										"TimeoutEvent has Success next step, evt=")
									.append(event)
									.toString());
						} else {
							event =
								new EnterStepsEvent(
									ca,
									entrySetForExitValue,
									"",
									timedOutStepAtPath,
									destStepAtPathsForExitValue,
									exitValue);
	
							logger.debug(
								new StringBuffer()
									.append(
										"TimeoutEvent leaving source step of effective deadline, evt=")
									.append(event)
									.toString());
						}
						// Sets the prior step to the deadline source, not the timed-out step
						// passed as the event's source.
						if (event instanceof EnterStepsEvent) {
							event.setPriorStepAtPath(sourceStepAtPath);
						}
					} catch (Throwable e) {
						logger.error(
							new StringBuffer()
								.append("event=")
								.append(event)
								.toString());
						Iterator iter = destinationStepNamesForExitValue.iterator();
						while (iter.hasNext()) {
							logger.error(
								new StringBuffer()
									.append("Object = ")
									.append(
										iter.next().getClass().getName())
										.toString());
						}
						logger.error(
							"Exception in TimeoutEvent event handler=",
							e);
						// Any failure while building the event is logged with the destination
						// types and rethrown, so the event is not posted and the entries are not
						// deleted.
						throw new AustinException(e);
					}
				}
			} // end of for loop for sets of entries after timeout event
		}
		// execute the move event
		getContext().getWorkflowMgr().postEvent(event);
		// delete the colarea entry ids from collaboration
		deleteEntryIdsFromCae();

	}

	/**
	 * Creates GenDb objects needed for persist
	 * @param ctx
	 * @return Object an object array containing the genDb objects
	 * @return Object[]
	 */
	public Object[] createGenDbObjectsForPersistence(AustinContext ctx) {
		Object[] o = super.createGenDbObjectsForPersistence(ctx);

		// The first element is the workflow-event row built by the superclass. Only the deadline
		// id is added to it.
		GenWflWfeWorkflowEvent wfe = (GenWflWfeWorkflowEvent) o[0];

		// Set the deadline step at path id
		wfe.setDeadlineStepAtPathId(getDeadlineStepAtPathId());

		return o;
	}

}
