/*
 * A collaboration area ties a workflow to a container and a source container. It holds admin
 * performers, roles and users, a deadline, a delete-on-exit flag, a description and an access
 * control group name. Entries are counted and listed per step at a path. They can be reserved per
 * step and per user, and lock information can be read per entry and step. The whole area has lock
 * and unlock calls that return a boolean, and toDB stores it with an int action code. Most lookups
 * throw AustinException.
 */
package com.ibm.ccd.workflow.interfaces;

import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.IEntrySet;
import com.ibm.ccd.workflow.common.WorkflowDeadline;

import common.context.AustinContext;
import common.enum_.gen.WorkflowPerformerTypeEnum;
import common.error.AustinException;
import common.gendb.GenWflCelCollEntryLock;
import common.util.interfaces.IAttributes;

import java.util.ArrayList;
import java.util.List;

public interface ICollaborationArea
{
    public void addColAreaInfoGroups(IAttributes attributes);

    public void addEntryToStepAtPath(int caEntryId, int srcEntryId) throws AustinException;

    public ArrayList getAdminPerformers();

    public ArrayList getAdminRoles();

    public ArrayList getAdminUsers();

    public IEntrySet getAllEntries() throws AustinException;

    public int getAllEntriesCount() throws AustinException;

    public IEntrySet getAllEntriesInStep(IStepAtPath stepAtPath) throws AustinException;

    public ArrayList getAttributeGroupIds();

    public ArrayList getAttributeIds();

    public int getCompanyId();

    public IContainer getContainer();

    public AustinContext getContext();

    public WorkflowDeadline getDeadline();

    public boolean getDeleteOnExitFlag();

    public String getDesc();

    public GenWflCelCollEntryLock getEntryLockInfo(int entry_id, IStepAtPath stepAtPath);

    public int getId();

    public String getName();

    public int getObjectGroupId();

    /**
     * Overload pair: this form covers the whole step, while the next one works from the given
     * entry ids.
     */
    public int[] getReservedEntries(IStepAtPath stepAtPath) throws AustinException;

    public int[] getReservedEntries(int[] entryIds, IStepAtPath stepAtPath);

    public IContainer getSrcContainer();

    public int getStepEntriesCount(IStepAtPath stepAtPath) throws AustinException;

    public IWorkflow getWorkflow();

    public boolean hasEntries() throws AustinException;

    public boolean isAlreadyCheckedOut(IAttributes attributes);

    public boolean isAnyAttributeLocked(IAttributes attributes);

    public boolean isContainerTypeCatalog();

    /**
     * One of four reservation checks: by entry and step here, by entry alone, by entry, step and
     * user, and by another user than the one given.
     */
    public boolean isEntryReserved(int entry_id, IStepAtPath stepAtPath);

    public boolean isUnlocked() throws AustinException;

    public boolean isUserAdmin(String userName);

    public boolean lock();

    public void logError(IEntry entry, List invalidAttrs) throws AustinException;

    public void setACG(String sACGName);

    /**
     * One performer type applies to the whole list passed in.
     */
    public void setAdminPerformers(ArrayList adminPerformers, WorkflowPerformerTypeEnum pfrType);

    public void setContainer(IContainer container) throws AustinException;

    public void setDeadline(WorkflowDeadline wfd);

    public void setDeleteOnExitFlag(boolean yesOrNo);

    public void setDesc(String sDesc) throws AustinException;

    public void setId(int id);

    public boolean targetedCheckout(IEntry caEntry, IEntry srcEntry) throws AustinException;

    public void toDB(int action) throws AustinException;

    public boolean unlock();

    public boolean isEntryReserved(int entry_id);

    public boolean isEntryReserved(int entryId, IStepAtPath stepAtPath, int userId);

    public boolean isEntryReservedByAnotherUser(int entryId, IStepAtPath stepAtPath, int userId);

    /**
     * Takes two category and entry id pairs: the area-side category and new entry id, then the
     * source category and entry id.
     */
    public void insertIntoCem(int caCtgId, int newEntryId, int srcCtgId, int srcEntryId) throws AustinException;

    public void setName(String sName) throws AustinException;

    public void setObjectGroupId(int obgId);
}
