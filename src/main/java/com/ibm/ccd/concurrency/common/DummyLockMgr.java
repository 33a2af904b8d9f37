/*
 * Stands in for a lock manager without ever locking: every acquire method reports failure (false,
 * or 0 from the worker variant), every lock check reports unlocked, and release, init and cleanup
 * do nothing. All callers share the one instance returned by getInstance.
 */
package com.ibm.ccd.concurrency.common;

import com.ibm.ccd.concurrency.interfaces.ILockMgr;
import com.ibm.ccd.content.interfaces.IItem;

import common.enum_.gen.LockObjectEnum;
import common.error.AustinException;

/**
 * This class provides a dummy implementation for Locking mechanism. All the 
 * ILockMgr interface methods are left blank.
 *  
 */
public class DummyLockMgr implements ILockMgr {
	
	public static final String copyright = "Licensed Material - Property of Example Corp. All Rights Reserved.";
	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/com/ibm/ccd/concurrency/common/DummyLockMgr.java#1 $";
	private static final String cvsTagName = "$Name:  $";
	/**
	 * Global instance
	 */
	private static ILockMgr m_instance = new DummyLockMgr();

	/**
	 * Returns the only instance.
	 * 
	 * @return
	 *              The instance
	 */
	public static final ILockMgr getInstance() {
		// The instance is created when the class loads and is not reassigned here, so every call
		// returns the same object.
		return m_instance;
	}


	/**
	 * Touches no state, so a caller checking the result always sees the lock as not acquired; the
	 * wait flag in the next overload is ignored.
	 */
	public boolean acquireMasterLock(LockObjectEnum objtype, int objid) {
		return false;
	}

	public boolean acquireMasterLock(LockObjectEnum objtype, int objid, boolean wait) {
		return false;
	}

	public boolean acquireMasterLockForItem(IItem Id) {
		return false;
	}

	/**
	 * Returns 0 where the other acquire methods return false.
	 */
	public int acquireMasterLockForItemWorker(IItem Id) {
		return 0;
	}

	public boolean acquireSlaveLock(LockObjectEnum objtype, int objid) {
		return false;
	}

	public boolean acquireSlaveLock(LockObjectEnum objtype, int objid, boolean wait) {
		return false;
	}

	/**
	 * The LockInfo argument is never read, so its acquired flag stays as the caller left it.
	 */
	public boolean acquireLock(LockInfo lockInfo) {
		return false;
	}

	public boolean acquireLock(LockInfo lockInfo, boolean wait) {
		return false;
	}

	/**
	 * There is nothing to release because nothing is ever held, so release calls need no matching
	 * acquire; AustinException is declared but never thrown.
	 */
	public void releaseMasterLockForThread(LockObjectEnum objtype, int objid) throws AustinException {
	}

	public void releaseLocksForThread() throws AustinException {
	}

	public void releaseLocksForJVM(String name) throws AustinException {
	}

	/**
	 * Reports unlocked for any entity type and id.
	 */
	public boolean isMasterLocked(LockObjectEnum objtype, int obObjectId) {
		return false;
	}

	public boolean isSlaveLocked(LockObjectEnum objtype, int obObjectId) {
		return false;
	}

	public boolean isLocked(LockInfo lockInfo) {
		return false;
	}

	/**
	 * Does nothing, so no per-entity setup is needed before the other methods are called.
	 */
	public void initForEntity(LockObjectEnum objtype, int objid) throws AustinException {
	}

	public void cleanupForEntity(LockObjectEnum objtype, int objid) throws AustinException {
	}
}
