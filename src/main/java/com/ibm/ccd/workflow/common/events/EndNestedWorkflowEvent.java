/*
 * Moves entries out of a finished nested workflow into one or more destination steps. For each
 * destination, process logs a history event and makes sure every entry has an area-entry row at
 * that step path, inserting one with initial data and the effective deadline if it is missing.
 * During the first destination only, it also removes each entry's row at the source path; it then
 * marks every destination row available. Each per-entry database step runs under the container
 * master lock for that entry, released in finally. When a destination is itself a nested workflow
 * step, a leave event for it is posted after its rows are made available.
 */
package com.ibm.ccd.workflow.common.events;

import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.workflow.common.ColAreaHistory;
import com.ibm.ccd.workflow.common.CollaborationArea;
import com.ibm.ccd.workflow.common.WorkflowDeadline;
import com.ibm.ccd.workflow.common.steps.FixitStep;
import com.ibm.ccd.workflow.common.steps.NestedWorkflowStep;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import common.context.AustinContext;
import common.enum_.gen.ColAreaEventTypeEnum;
import common.enum_.gen.WorkflowStepExitValueEnum;
import common.error.AustinException;
import common.gendb.GenWflCaeCollAreaEntry;
import common.gendb.GenWflCaeCollAreaEntryTable;
import common.util.Checks;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This implements business logic for EndNestedWorkflowEvent.
 */
public class EndNestedWorkflowEvent extends EnterStepsEvent
{
	public static final String copyright =
	        "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use,"
	                + " duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	/**
	 * The DONE exit value is always passed to EnterStepsEvent, and the event type is fixed to
	 * end-nested-workflow.
	 */
	public EndNestedWorkflowEvent(ICollaborationArea collArea, int[] entryIds, String comment, IStepAtPath sourceStepAtPath,
	        IStepAtPath[] destinationStepsAtPaths)
	{
		super(collArea, entryIds, comment, sourceStepAtPath, destinationStepsAtPaths, WorkflowStepExitValueEnum.DONE_ENUM.db);
		setEventType(ColAreaEventTypeEnum.ENDNESTEDWORKFLOW_ENUM);
	}

	public void process(AustinContext ctx)
	{
		setContext(ctx);

		int companyId = ctx.getCompanyId();

		ICollaborationArea ca = getCollaborationArea();
		IContainer caContainer = ca.getContainer();
		int caId = ca.getId();
		int[] entryIds = getEntryIds();

		IStepAtPath sourceStepAtPath = getSourceStepAtPath();
		// The default path id is only a placeholder; it is used only when sourceStepAtPath is
		// non-null.
		int iStepPathId = (null != sourceStepAtPath) ? sourceStepAtPath.getId() : Checks.PATH_ID_DEFAULT_VALUE;

		IStepAtPath[] destinationStepsAtPaths = getDestinationStepsAtPaths();

		if (null == destinationStepsAtPaths)
		{
			throw new AustinException("destinationStepsAtPaths unexpectedly null");
		}

		try
		{
			// i is declared outside the destination loop and reset before each entry loop, so
			// every entry loop walks all the entries.
			int i = 0;

			for (int x = 0; x < destinationStepsAtPaths.length; x++)
			{
				boolean firstDestStepAtPath;

				if (0 == x)
				{
					firstDestStepAtPath = true;
				}
				else
				{
					firstDestStepAtPath = false;
				}

				IStepAtPath destStepAtPath = destinationStepsAtPaths[x];
				IWorkflowStep destStep = destStepAtPath.getStep();

				WorkflowDeadline.StepAtPathIdAndDate idDate = WorkflowDeadline.effectiveDeadline(ctx, ca, destStepAtPath);

				EndNestedWorkflowEvent logEvt = null;

				// With one or two destinations, a copy of this event naming just the current
				// destination is logged, so each destination gets its own history entry. With
				// three or more, this whole event is logged once per destination, three times for
				// three destinations.
				if (2 >= destinationStepsAtPaths.length)
				{
					logEvt = new EndNestedWorkflowEvent(ca, entryIds, "", sourceStepAtPath, new IStepAtPath[] { destStepAtPath });

					logger.debug("EndNestedWorkflowEvent generates exploded event for logging = " + logEvt);
				}
				else
				{
					logEvt = this;

					logger.debug("EndNestedWorkflowEvent = " + logEvt);
				}

				ColAreaHistory.logColAreaEntryEvent(logEvt);

				// Make sure each entry has a CAE row in the destination step/path
				GenWflCaeCollAreaEntry caeEntry = null;
				// k advances together with i, so it indexes the same entry.
				int k = 0;
				i = 0;

				for (; i < entryIds.length; i++, k++)
				{
					int entryId = entryIds[k];
					String caeData = null;

					// The entry's master lock covers the read, insert and delete steps, and
					// finally releases it even when one of them throws.
					ctx.getLockMgr().acquireMasterLock(caContainer.getLockEntityType(), entryId, true);

					try
					{
						// Get entry from cae table
						caeEntry = GenWflCaeCollAreaEntryTable.getByCaStepPathIdEntryId(ctx, companyId, caId, destStepAtPath.getPathDb().getId(), entryId);

						if (null != caeEntry)
						{
							// we have a CAE entry, capture the data
							caeData = caeEntry.getData();
						}
						else
						{
							// no CAE entry, generate initial data
							caeData = CollaborationArea.caeRowInitialData(destStep);

							// New rows take the deadline's id and date, or the default path id and
							// a null date when there is no effective deadline. They start
							// unavailable ('N') until the second loop sets them to 'Y'.
							caeEntry = new GenWflCaeCollAreaEntry(companyId, caId, entryId, destStepAtPath.getPathDb().getId(),
							        (null != idDate) ? idDate.getId() : Checks.PATH_ID_DEFAULT_VALUE, (null != idDate)
							                ? idDate.getDate()
							                : null, caeData, 'N', -1);

							GenWflCaeCollAreaEntryTable.insert(ctx, caeEntry);
						}

						// If first dest step, remove entry from prior step
						if (sourceStepAtPath != null && firstDestStepAtPath)
						{
							// Running only during the first destination means the source row is
							// deleted once, however many destinations there are.
							GenWflCaeCollAreaEntryTable.delByCaStepPathIdEntryId(ctx, companyId, ca.getId(), iStepPathId, entryId);
						}
					}
					catch (AustinException aE)
					{
						throw aE;
					}
					catch (Exception XE)
					{
						throw new AustinException(XE);
					}
					finally
					{
						ctx.getLockMgr().releaseMasterLockForThread(caContainer.getLockEntityType(), entryId);
					}
				}

				LeaveStepEvent leaveEvt = null;

				if (destStep instanceof NestedWorkflowStep)
				{
					leaveEvt = new LeaveStepEvent(ca, entryIds, "", destStepAtPath, WorkflowStepExitValueEnum.DONE_ENUM.db);

					leaveEvt.setPriorStepAtPath(sourceStepAtPath);

					logger.debug("EndNestedWorkflowEvent for NestedWorkflowStep, leave evt= " + leaveEvt);
				}
				else
				{
					// A fixit step below the top-level path aborts the event before any
					// availability is set for this destination.
					if ((destStep instanceof FixitStep) && (1 < destStepAtPath.pathDepth()))
					{
						// this is an error
						throw new AustinException("Unexpected (destStep instanceof FixitStep) && (1 < destStepAtPath.pathDepth()), destStep="
						        + destStepAtPath.getIdPath());
					}
				}

				// Set availability to Y for each destination step/path
				int k1 = 0;
				i = 0;

				for (; i < entryIds.length; i++, k1++)
				{
					int entryId = entryIds[k1];

					ctx.getLockMgr().acquireMasterLock(caContainer.getLockEntityType(), entryId, true);

					try
					{
						// Get entry from cae table
						caeEntry = GenWflCaeCollAreaEntryTable.getByCaStepPathIdEntryId(ctx, companyId, caId, destStepAtPath.getId(), entryId);

						// A missing row aborts the whole event, with the path and entry named in
						// the message.
						if (null == caeEntry)
						{
							throw new AustinException("EndNestedWorkflowEvent got null caeEntry for path=" + destStepAtPath.getIdPath()
							        + " (id=" + destStepAtPath.getId() + ")" + ", entryId=" + entryId);
						}

						// Availability is set only after the first loop has given every entry a
						// row for this destination.
						caeEntry.setAvailable('Y');
						GenWflCaeCollAreaEntryTable.updateAvailability(ctx, caeEntry);
					}
					catch (AustinException aE)
					{
						throw aE;
					}
					catch (Exception XE)
					{
						throw new AustinException(XE);
					}
					finally
					{
						ctx.getLockMgr().releaseMasterLockForThread(caContainer.getLockEntityType(), entryId);
					}
				}

				// The leave event is posted only after all entries are available at the nested
				// step, and it names the source as its prior step.
				if (null != leaveEvt)
				{
					ctx.getWorkflowMgr().postEvent(leaveEvt);
				}
			}
		}
		catch (Throwable e)
		{
			logger.error("Exception in EndNestedWorkflowEvent handler=", e);
			throw new AustinException(e);
		}
	}

	/**
	 * if multiple destination steps, show only first one
	 */
	public String tweakAttributesForLogging(HashMap hm) throws AustinException
	{
		// PRIOR_STEP, and COMMENT when the comment is non-empty, are added to hm as single-element
		// lists only when a source step exists. The first destination's path text is returned in
		// every case.
		IStepAtPath sourceStepAtPath = getSourceStepAtPath();
		IStepAtPath[] destinationStepsAtPaths = getDestinationStepsAtPaths();

		if (null == destinationStepsAtPaths)
		{
			throw new AustinException("destinationStepsAtPaths unexpectedly null");
		}

		if (null != sourceStepAtPath)
		{
			ArrayList al = new ArrayList();
			al.add(sourceStepAtPath.getPathAsText());
			hm.put("PRIOR_STEP", al);

			String comment = getComment();
			// getComment must return non-null here, since length() is called on it.
			if (comment.length() > 0)
			{
				ArrayList al2 = new ArrayList();
				al2.add(getComment());
				hm.put("COMMENT", al2);
			}
		}

		return destinationStepsAtPaths[0].getPathAsText();
	}
}
