/*
 * Declares the contract for one step of a workflow: its name, description and type, queries that
 * say what the step may hold, its performers, its exit values and the next steps reached from
 * each, its deadline, attribute groups, script path, entry and deadline notifications, and entry
 * flags. The capability queries and the setters that check their values are declared to throw
 * AustinException, so callers must handle rejection. setBase assigns most of these properties in
 * one call, isValid returns a String result, and toDB and nextStepsToDB write the step and its
 * next-step links according to an int action code.
 */
package com.ibm.ccd.workflow.interfaces;

import com.ibm.ccd.workflow.common.WorkflowDeadline;

import common.context.AustinContext;
import common.enum_.gen.WorkflowStepTypeEnum;
import common.error.AustinException;
import common.fastcollections.FastIntObjectHashMap;

import java.util.HashMap;
import java.util.Set;

public interface IWorkflowStep
{
    public static final String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. (C) Copyright Example Vendor 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

    public IWorkflow getWorkflow();
    public void setWorkflow(IWorkflow newWorkflow);
    public int getId();
    public String getName();
    public void setName(String chkdName) throws AustinException;
    public String getDesc();
    public void setDesc(String chkdDesc) throws AustinException;
    public WorkflowStepTypeEnum getStepType();
    public void setStepType(WorkflowStepTypeEnum StepType);
    public String getStepImageString();
    /**
     * Capability queries for this kind of step: deleting default exit values, adding exit values,
     * holding nodes, adding or reserving entries, requiring reservation or at least one node, and
     * having performers or a deadline; each may throw AustinException.
     */
    public boolean getCanDeleteDefaultExitValues() throws AustinException;
    public boolean getCanAddNewExitValues() throws AustinException;
    public boolean getCanHaveNodes() throws AustinException;
    public boolean getCanAddEntries() throws AustinException;
    public boolean getCanReserveEntries() throws AustinException;
    public boolean getReserveEntriesRequired() throws AustinException;
    public boolean getShouldHaveAtleastOneNode() throws AustinException;
    public boolean getCanHavePerformers() throws AustinException;
    public boolean getCanHaveDeadline() throws AustinException;
    public java.util.ArrayList getPerformers();
    public void setPerformers(java.util.ArrayList chkdPerformers);
    public boolean isUserPerformer(String userName);
    public java.util.Set getExitValues();
    public void setExitValues(java.util.Set exitValues) throws AustinException;
    public void addExitValue(String exitValue) throws AustinException;
    /**
     * Next steps are looked up by exit value; getNextStepsForExitValue returns a Set for one exit
     * value, and the add and set variants also take a setAsDefault flag and may throw
     * AustinException.
     */
    public java.util.Map getNextSteps();
    public void setNextSteps(HashMap hIncomingNextSteps);
    public void addNextStep(String exitValue, String stepname, boolean setAsDefault) throws AustinException;
    public java.util.Set getNextStepsForExitValue(String exitValue);
    public void setNextStepsForExitValue(String exitValue, Set nextSteps, boolean setAsDefault) throws AustinException;
    public WorkflowDeadline getDeadline();
    public void setDeadline(WorkflowDeadline deadline) throws AustinException;
    /**
     * Nodes and attribute groups can each be read as an ArrayList of objects or of ids;
     * getListofAttrGroupIds returns an int array instead.
     */
    public java.util.ArrayList getNodes();
    public java.util.ArrayList getNodeIds();
    public java.util.ArrayList getAttributeGroups();
    public java.util.ArrayList getAttributeGroupIds();
    public int[] getListofAttrGroupIds();
    public void setAttributeGroups(java.util.ArrayList attrGrpList);
    public String getScriptPath();
    public void setScriptPath(String chkdPath);
    public String getDefaultScriptSubPath();
    public String getDefaultScriptPath();
    public void renameScript(String newName) throws AustinException;
    /**
     * Notifications are read back as Strings but can be set from either a String or an ArrayList
     * through the overloads below.
     */
    public String getEntryNotifications();
    public String getDeadlineNotifications();
    public void setEntryNotifications(String chkdNotifs);
    public void setEntryNotifications(java.util.ArrayList notifsToSet);
    public void setDeadlineNotifications(String chkdNotifs);
    public void setDeadlineNotifications(java.util.ArrayList deadlineNotifsToSet);
    public void setAddEntriesFlag(boolean addEntries);
    public boolean getAddEntriesFlag();
    public boolean getRecategorizeFlag();
    public void setRecategorizeFlag(boolean recategorize);
    public boolean getReserveEntriesFlag();
    public void setReserveEntriesFlag(boolean reserveEntries);
    /**
     * Sets name, description, performers, exit values, deadline, attribute groups, script path,
     * both notification strings and the add, reserve and recategorize flags in one call, given a
     * context and the owning workflow.
     */
    public void setBase(AustinContext ctx, IWorkflow workflow, String name, String description, java.util.ArrayList performers, java.util.Set exitValues, WorkflowDeadline deadline, java.util.ArrayList attrGroups, String scriptPath, String entryNotifs, String deadlineNotifs, boolean addEntries, boolean reserveEntries, boolean recategorize) throws AustinException;
    public String isValid();
    public boolean toDB(int action) throws AustinException;
    public boolean nextStepsToDB(int action) throws AustinException;
    /**
     * Returns an int array for the given workflow event, taking the node ids to include, a
     * step-at-path to exclude and a map of entry groups keyed by int; may throw AustinException.
     */
    public int[] getEntrySetForMoveOut(IWorkflowEvent currentEvent, int includedNodeIds[], IStepAtPath excludeStepAtPath, FastIntObjectHashMap entryGroups) throws AustinException;
    /**
     * Loads next-step data for the given workflow id through the supplied context, throwing
     * AustinException on failure.
     */
    public void getNextStepsData(AustinContext ctx, int workflowId) throws AustinException;
    public boolean isNodeIncluded(int nodeId);
    public boolean isFinalStep();
    public String getDisplayName();
}
