/*
 * Defines a workflow step type with no logic of its own. The constructor hands the context, owning
 * workflow and name to AbstractStep, so every operation comes from the superclass. Code that
 * branches on the step's class can still tell a ModifyStep apart from other AbstractStep
 * subclasses.
 */
package com.ibm.ccd.workflow.common.steps;

import com.ibm.ccd.workflow.interfaces.IWorkflow;

import common.context.AustinContext;
import common.error.AustinException;

/**
 * The class declares only constant strings, so its state is whatever AbstractStep keeps.
 */
public class ModifyStep extends AbstractStep
{

    /* ******************************************************************** 
     *  INSTANCE VARIABLES
     * ******************************************************************** */

    public static final String copyright = "Licensed Material - Property of Examplesoft "
                                          + ", 5724-I68. "
                                          + "(C) Copyright Examplesoft "
                                          + "2000, 2004 - All Rights Reserved. "
                                          + "US Government Users Restricted Rights"
                                          + " - Use, duplication or disclosure "
                                          + "restricted by GSA ADP Schedule Contract"
                                          + " with Examplesoft.";

    /**
     * CVS Information
     */     
    private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/com/ibm/ccd/workflow/common/steps/ModifyStep.java#1 $"; //$NON-NLS-1$
    private static final String cvsTagName ="$Name$"; //$NON-NLS-1$

    
    /* ******************************************************************** 
     *  METHODS
     * ******************************************************************** */
	
    /**
     * Constructor
     * 
     * @param ctx
     * @param wfl
     * @param name
     * @throws AustinException
     */
    public ModifyStep(AustinContext ctx, IWorkflow wfl, String name) throws AustinException
    {
        // All set-up happens in the superclass. Any exception it throws reaches the caller
        // unchanged.
        super(ctx, wfl, name);
    }



}
