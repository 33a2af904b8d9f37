/*
 * Step type built on AutomatedStep that declares only a constructor and constant strings. Every
 * call therefore resolves to AutomatedStep or AbstractStep, and the constructor forwards context,
 * workflow and display name unchanged.
 */
package com.ibm.ccd.workflow.common.steps;

import com.ibm.ccd.workflow.interfaces.IWorkflow;

import common.context.AustinContext;
import common.error.AustinException;

public class CondenserStep extends AutomatedStep {

	public CondenserStep(AustinContext ctx,
		IWorkflow wfl,
		String displayName) throws AustinException {
		super(ctx, wfl, displayName);
	}
	public static final String copyright =
		"Licensed Material - Property of IBM , 5724-I68. "
			+ "(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. "
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted "
			+ "by GSA ADP Schedule Contract with IBM Corp.";

	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/com/ibm/ccd/workflow/common/steps/CondenserStep.java#1 $";
	private static final String cvsTagName = "$Name$";

}
