/*
 * Declares lock acquisition, checks and release for entities named by a LockObjectEnum type and an
 * int id. Acquire calls report success as a boolean, except the item-worker variant, which returns
 * an int. Release works on one master lock of the thread, on all locks of the thread, or on all
 * locks of a JVM id.
 */
package com.ibm.ccd.concurrency.interfaces;

import com.ibm.ccd.concurrency.common.LockInfo;
import com.ibm.ccd.content.interfaces.IItem;

import common.enum_.gen.LockObjectEnum;
import common.error.AustinException;

/**
 * Master/slave locks on entities (catalogs, hierarchies, items...), held by a thread of a JVM.
 */
public interface ILockMgr
{
    public boolean acquireMasterLock(LockObjectEnum entityType, int entityId);

    /**
     * Only this overload takes a synchronize flag and declares AustinException; the two-argument
     * form declares none.
     */
    public boolean acquireMasterLock(LockObjectEnum entityType, int entityId, boolean synchronize) throws AustinException;

    public int acquireMasterLockForItemWorker(IItem item);

    public boolean acquireSlaveLock(LockObjectEnum entityType, int entityId);

    /**
     * Takes a whole LockInfo, as isLocked does, instead of a type and id.
     */
    public boolean acquireLock(LockInfo lockInfo);

    public boolean isLocked(LockInfo lockInfo);

    public boolean isMasterLocked(LockObjectEnum entityType, int entityId);

    public void releaseMasterLockForThread(LockObjectEnum entityType, int entityId) throws AustinException;

    public void releaseLocksForThread() throws AustinException;

    public void releaseLocksForJVM(String jvmId) throws AustinException;

    public void initForEntity(LockObjectEnum entityType, int entityId) throws AustinException;

    public void cleanupForEntity(LockObjectEnum entityType, int entityId) throws AustinException;
}
