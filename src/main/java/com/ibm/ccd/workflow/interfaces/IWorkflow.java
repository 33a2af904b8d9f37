/*
 * Declares a workflow definition that holds steps, which callers edit, check and store through an
 * implementation. Steps come in through the addStep and addNestedWorkflowStep overloads or the
 * createStep and createNestedWorkflowStep ones. getStep, removeStep and replaceStep then work on
 * them by name or by instance. The initial, success, failure and fixit steps have their own typed
 * getters. toDB takes an int action code and reports a boolean. Collections are raw ArrayList,
 * Map, Set and HashMap types, so callers cast the elements they read.
 */
package com.ibm.ccd.workflow.interfaces;

import com.ibm.ccd.workflow.common.WorkflowDeadline;
import com.ibm.ccd.workflow.common.steps.FailureStep;
import com.ibm.ccd.workflow.common.steps.FixitStep;
import com.ibm.ccd.workflow.common.steps.InitialStep;
import com.ibm.ccd.workflow.common.steps.NestedWorkflowStep;
import com.ibm.ccd.workflow.common.steps.SuccessStep;

import common.enum_.gen.ContainerTypeEnum;
import common.enum_.gen.WorkflowStepTypeEnum;
import common.error.AustinException;
import common.gendb.GenWflWfdWorkflowDef;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public interface IWorkflow
{
    /**
     * The nested workflow is given here as its GenWflWfdWorkflowDef record; the next overload
     * takes its int id instead, with the other eight arguments in the same order.
     */
    public NestedWorkflowStep addNestedWorkflowStep(GenWflWfdWorkflowDef wflDb, String name, String desc, ArrayList performers, WorkflowDeadline deadline, ArrayList attrGroups, String scriptPath, String entryNotificationsEmails, String deadlineNotificationsEmails) throws AustinException;

    public NestedWorkflowStep addNestedWorkflowStep(int iWflId, String name, String desc, ArrayList performers, WorkflowDeadline deadline, ArrayList attrGroups, String scriptPath, String entryNotificationsEmails, String deadlineNotificationsEmails) throws AustinException;

    /**
     * Of the two long addStep overloads, only this one takes a Set of exitValues, placed between
     * performers and deadline. The three trailing flags are bCanAddEntries, bRecategorize and
     * bLockRequired in that order, so swapped booleans still compile.
     */
    public IWorkflowStep addStep(String name, String desc, WorkflowStepTypeEnum type, ArrayList performers, Set exitValues, WorkflowDeadline deadline, ArrayList attrGroups, String scriptPath, String entryNotificationsEmails, String deadlineNotificationsEmails, boolean bCanAddEntries, boolean bRecategorize, boolean bLockRequired) throws AustinException;

    public IWorkflowStep addStep(String name, String desc, WorkflowStepTypeEnum type, ArrayList performers, WorkflowDeadline deadline, ArrayList attrGroups, String scriptPath,String entryNotificationsEmails, String deadlineNotificationsEmails, boolean bCanAddEntries, boolean bRecategorize, boolean bLockRequired) throws AustinException;

    /**
     * Short form that gives only the step type and name, without the description, performers,
     * deadline, attribute groups, script path, notification emails and flags of the long
     * overloads.
     */
    public IWorkflowStep addStep(WorkflowStepTypeEnum type, String name) throws AustinException;

    public boolean canAnyStepRecategorize();

    /**
     * Takes the same arguments, in the same order, as the int-id addNestedWorkflowStep overload.
     */
    public NestedWorkflowStep createNestedWorkflowStep(int iWflId, String name, String desc, ArrayList performers, WorkflowDeadline deadline, ArrayList attrGroups, String scriptPath, String entryNotificationsEmails, String deadlineNotificationsEmails) throws AustinException;

    /**
     * Unlike addStep, the long createStep takes the step id as its last argument, iStepId, after
     * the three boolean flags.
     */
    public IWorkflowStep createStep(String name, String desc, WorkflowStepTypeEnum type, ArrayList performers, Set exitValues, WorkflowDeadline deadline, ArrayList attrGroups, String scriptPath,String entryNotificationsEmails, String deadlineNotificationsEmails, boolean bCanAddEntries, boolean bRecategorize, boolean bLockRequired,int iStepId) throws AustinException;

    public IWorkflowStep createStep(WorkflowStepTypeEnum type, String name) throws AustinException;

    public String getContainerType();

    public String getDefaultScriptForStep();

    public String getDesc();

    public FailureStep getFailureStep();

    public FixitStep getFixitStep();

    public String getGUIDocStorePath();

    public int getId();

    public InitialStep getInitialStep();

    public String getName();

    public int getObjectGroupId() throws AustinException;

    public IWorkflowStep getStep(String sStepName);

    public String[] getStepPaths();

    /**
     * getStepPaths returns an array, while getSteps returns a raw Map whose key and value types
     * the signature does not state.
     */
    public Map getSteps();

    public SuccessStep getSuccessStep();

    public ArrayList getUnionOfAllAttrGroupIds();

    public ArrayList getUnionOfAllNodes();

    public HashMap getUnionOfAllStepInfo() throws AustinException;

    public String isValid();

    public void removeStep(String sStepName) throws AustinException;

    /**
     * replaceStep takes the step instances, not names, and returns a String.
     */
    public String replaceStep(IWorkflowStep oldStep, IWorkflowStep newStep) throws AustinException;

    public void setContainerType(ContainerTypeEnum type);

    public void setDesc(String sDesc) throws AustinException;

    public void setGUIString(String sHTML);

    public void setName(String sName) throws AustinException;

    public void setObjectGroupId(int obgId);

    public void setWorkflowNeedToBeSaved(boolean bSave);

    public boolean toDB(int action) throws AustinException;

    public void updateNameDependencies();
}
