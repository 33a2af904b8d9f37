/*
 * Declares a position of an IWorkflowStep along a path. Callers read the step, its IWorkflow, its
 * int id, id path, text form, depth and GenWflSptStepPath record. They also move to other
 * positions, each again an IStepAtPath: the parent, the sibling holding a given step, or the
 * failure, success or nested initial position. Every getter and pathDepth may throw
 * AustinException; setContext and toString(int) declare none.
 */
package com.ibm.ccd.workflow.interfaces;

import common.context.AustinContext;
import common.error.AustinException;
import common.gendb.GenWflSptStepPath;

public interface IStepAtPath
{
    public int getId() throws AustinException;

    public String getIdPath() throws AustinException;

    public IStepAtPath getMyWorkflowFailureStep() throws AustinException;

    public IStepAtPath getMyWorkflowSuccessStep() throws AustinException;

    public IStepAtPath getNestedWorkflowInitialStep() throws AustinException;

    public IStepAtPath getParent() throws AustinException;

    public String getPathAsText() throws AustinException;

    public GenWflSptStepPath getPathDb() throws AustinException;

    public IStepAtPath getSibling(IWorkflowStep siblingStep) throws AustinException;

    public IWorkflowStep getStep() throws AustinException;

    public IWorkflow getWorkflow() throws AustinException;

    public int pathDepth() throws AustinException;

    public void setContext(AustinContext ctx);

    public String toString(int indent);
}
