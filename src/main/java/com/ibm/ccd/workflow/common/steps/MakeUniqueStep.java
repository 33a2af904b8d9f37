/*
 * Automated step that, when entries move out, first runs the inherited makeUnique on them, using
 * the event's collaboration area and the step path, and then lets all of them go. Unlike an
 * approval step, it ignores each entry's exit value and never holds an entry back.
 */
package com.ibm.ccd.workflow.common.steps;

import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;
import com.ibm.ccd.workflow.interfaces.IWorkflow;
import com.ibm.ccd.workflow.interfaces.IWorkflowEvent;

import common.context.AustinContext;
import common.error.AustinException;
import common.fastcollections.FastIntObjectHashMap;

/**
 * A step that makes the entries being moved out unique.
 */
public class MakeUniqueStep extends AutomatedStep {

	public MakeUniqueStep(AustinContext ctx,
		IWorkflow wfl,
		String displayName) throws AustinException {
		super(ctx, wfl, displayName);
	}
	public static final String copyright =
		"Licensed Material - Property of IBM , 5724-I68. "
			+ "(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. "
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted "
			+ "by GSA ADP Schedule Contract with IBM Corp.";

	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/com/ibm/ccd/workflow/common/steps/MakeUniqueStep.java#1 $";
	private static final String cvsTagName = "$Name$";

	/** Overridden here so the entries are made unique before they move out.
	  */
	public int[] getEntrySetForMoveOut(
		IWorkflowEvent evt,
		int[] entryIds,
		IStepAtPath stepAtPath,
		FastIntObjectHashMap hmEntryIdToExitValue)
		throws AustinException {

		// The collaboration area comes from the event, so makeUnique acts on the area that raised
		// the move-out.
		ICollaborationArea ca = evt.getCollaborationArea();

		// The exit-value map is not read here: every id is passed to makeUnique and then returned,
		// whatever exit value it carries.
		makeUnique(m_ctx, ca, entryIds, stepAtPath);
		// Returns the same array instance it received, so the caller sees exactly the ids it
		// passed in.
		return entryIds;
	}
}
