/*
 * Defines the wait step type, which extends AbstractStep directly rather than AutomatedStep like
 * the success and timeout steps, and adds no fields or behaviour of its own.
 */
package com.ibm.ccd.workflow.common.steps;

import com.ibm.ccd.workflow.interfaces.IWorkflow;

import common.context.AustinContext;
import common.error.AustinException;

/** 
 * Instances of this class represent a wait step.
 */
public class WaitStep extends AbstractStep
{	
	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/com/ibm/ccd/workflow/common/steps/WaitStep.java#1 $";
	private static final String cvsTagName = "$Name$";


// ============================================================================
// 
// constructor
// 
// ============================================================================	
	public WaitStep(AustinContext ctx, IWorkflow wfl, String name) throws AustinException
	{
		// Construction is passed unchanged to AbstractStep, and any AustinException it throws
		// reaches the caller.
		super(ctx, wfl, name);
	}
}
