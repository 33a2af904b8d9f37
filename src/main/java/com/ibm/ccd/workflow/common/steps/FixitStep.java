/*
 * Step type whose node inclusion and recategorize flag are taken from the whole workflow rather
 * than from the step's own settings. isNodeIncluded checks a node id against the workflow's union
 * of nodes through the inherited two-argument check, and getRecategorizeFlag asks the workflow
 * whether any of its steps can recategorize.
 */
package com.ibm.ccd.workflow.common.steps;

import com.ibm.ccd.workflow.interfaces.IWorkflow;

import common.context.AustinContext;
import common.error.AustinException;

import java.util.ArrayList;

/**
 * A step that includes every node of the workflow and may recategorize
 * whenever any step of the workflow may.
 */
public class FixitStep extends AbstractStep {

	public FixitStep(AustinContext ctx,
		IWorkflow wfl,
		String displayName) throws AustinException {
		super(ctx, wfl, displayName);
	}
	public static final String copyright =
		"Licensed Material - Property of IBM , 5724-I68. "
			+ "(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. "
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted "
			+ "by GSA ADP Schedule Contract with IBM Corp.";

	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/com/ibm/ccd/workflow/common/steps/FixitStep.java#1 $";
	private static final String cvsTagName = "$Name$";

	/**
	 * The union is requested from the workflow on each call rather than held in the step.
	 */
	public boolean isNodeIncluded(int iNodeId) {
		ArrayList alNodes = getWorkflow().getUnionOfAllNodes();
		return isNodeIncluded(iNodeId, alNodes);
	}

	/**
	 * Returns true if any step of the workflow can recategorize, whatever this step's own setting.
	 */
	public boolean getRecategorizeFlag() {
		return getWorkflow().canAnyStepRecategorize();
	}
}
