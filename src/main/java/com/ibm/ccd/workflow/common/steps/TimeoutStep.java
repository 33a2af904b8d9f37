/*
 * Defines the timeout step type as a subclass of AutomatedStep with no fields or behaviour of its
 * own, so only its class marks a step as a timeout step.
 */
package com.ibm.ccd.workflow.common.steps;

import com.ibm.ccd.workflow.interfaces.IWorkflow;

import common.context.AustinContext;
import common.error.AustinException;

/** 
 *
 * @description  instances of this class declare that they are automated
 *   steps and therefore need no manual input.
 *   
 *   
 */
public class TimeoutStep extends AutomatedStep
{	
	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/com/ibm/ccd/workflow/common/steps/TimeoutStep.java#1 $";
	private static final String cvsTagName = "$Name$";


// ============================================================================
// 
// constructor
// 
// ============================================================================	
	public TimeoutStep(AustinContext ctx, IWorkflow wfl, String name) throws AustinException
	{
		// Construction is passed straight to the superclass with the same context, workflow and
		// name, and any AustinException it throws reaches the caller.
		super(ctx, wfl, name);
	}



}
