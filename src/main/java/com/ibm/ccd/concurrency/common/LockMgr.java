/*
 * Keeps master locks ("M") and slave locks ("S") on entities as rows in a database lock table,
 * each tagged with the thread name and JVM id of the LockMgr that owns it. Every acquire, release,
 * init and cleanup method opens a fresh connection from the context, runs one or two named
 * queries, commits after each, and releases the connection in finally. Acquire and check methods
 * log failures and answer false, or true for the checks, while release, init and cleanup methods
 * let AustinException reach the caller. The synchronizing acquire variants retry the plain ones
 * every WAIT_POLL_TIME ms until WAIT_MAX_TIME is reached. A master lock is taken by updating an
 * existing row, so initForEntity has to create that row first, and cleanupForEntity deletes it.
 */
package com.ibm.ccd.concurrency.common;

import com.ibm.ccd.concurrency.interfaces.ILockMgr;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.common.DbEntry;

import common.context.AustinContext;
import common.db.Query;
import common.db.QueryExec;
import common.db.QueryXML;
import common.enum_.gen.LockObjectEnum;
import common.error.AustinException;
import common.gendb.GenCtgItmItemTable;
import common.gendb.GenUtlLckLock;
import common.gendb.GenUtlLckLockTable;
import common.logger.Logger;
import common.util.Configuration;
import common.util.FuzaoThread;
import common.util.StringUtils;

import java.sql.Connection;
import java.sql.SQLException;

public class LockMgr implements ILockMgr {

	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. " + "(C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. "
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/com/ibm/ccd/concurrency/common/LockMgr.java#1 $";

	private static final String cvsTagName = "$Name$";

	private static Logger logger = Logger.getLogger(LockMgr.class.getName());

	/**
	 * Lock-kind value written to and matched in the lock table for master (exclusive) rows.
	 */
	private static final String MASTER_DB_VALUE = "M";

	/**
	 * Lock-kind value for slave rows, which are inserted per holder and deleted on release.
	 */
	private static final String SLAVE_DB_VALUE = "S";

	/**
	 * Passed twice when a master row is created by initForEntity and written back by every master
	 * release, so it marks a master row that no thread holds.
	 */
	public static final String DEFAULT_RESOURCE_ID = "-1";

	/**
	 * Read once at class load in milliseconds, default 1000; a non-numeric setting makes
	 * Integer.parseInt fail class initialization.
	 */
	public static final int WAIT_POLL_TIME = Integer.parseInt(Configuration.getValue("wait_poll_time", "1000"));

	/**
	 * Upper bound in milliseconds for the synchronizing acquire loops, default 60000, also read
	 * once at class load.
	 */
	public static final int WAIT_MAX_TIME = Integer.parseInt(Configuration.getValue("wait_max_time", "60000"));


	/**
	 * Supplies the database connections and the company id for every query.
	 */
	AustinContext m_ctx = null;

	// The current thread on which this Lockmgr is running
	String m_threadName = null;

	// The id of the JVM on which this Lockmgr is running
	String m_jvmId = null;



	public LockMgr(AustinContext ctx) {
		// The thread name is captured here, so all locks this instance takes or releases belong to
		// the constructing thread even if another thread later calls it.
		m_ctx = ctx;
		m_threadName = FuzaoThread.getCurrentThreadName();
		m_jvmId = ResourceRegistrar.m_jvmId;
	}


	/**
	 * Entity types ITEM, CATEGORY and PATHS_FOR_CATEGORY take no slave locks.
	 */
	private static final boolean isSlaveLockable(LockObjectEnum entityType) {
		boolean retVal = true;
		// Switches on the numeric code, so a null entityType throws NullPointerException here.
		switch (entityType.num) {
			case LockObjectEnum.ITEM:
			case LockObjectEnum.CATEGORY:
			case LockObjectEnum.PATHS_FOR_CATEGORY:
				retVal = false;
				break;
			default:
				retVal = true;
		}
		return retVal;
	}

	/**
	 * Overloads Object.wait(long) instead of calling it; an int argument selects this method, so
	 * no monitor is needed. An interrupt ends the sleep early, is logged, and the caller's loop
	 * simply polls again.
	 */
	private void wait(int sleepTime) {
		try {
			Thread.sleep(sleepTime);
		} catch (InterruptedException ex) {
			logger.debug("wait for acquireLock is interrupted...");
		}
	}

	public boolean acquireMasterLock(LockObjectEnum entityType, int entityId, boolean synchronize) throws AustinException {

		// The first attempt runs at once, and with synchronize false it is the only one.
		boolean retVal = acquireMasterLock(entityType, entityId);

		if (synchronize) {
			int cnt = 1;

			while (!retVal) {
				// cnt equals the number of attempts made so far, so with the defaults the check
				// reaches 60*1000 >= 60000 after 60 attempts and 59 sleeps, about 59 seconds, and
				// then throws.
				if (cnt * WAIT_POLL_TIME >= WAIT_MAX_TIME) {
					throw new AustinException("acquireMasterLock failed.");
				}
				cnt++;
				wait(WAIT_POLL_TIME);
				retVal = acquireMasterLock(entityType, entityId);
			}
		}
		return retVal;
	}


	public boolean acquireMasterLock(LockObjectEnum entityType, int entityId) {
		Connection conn = null;
		int resUpd = 0;
		try {
			conn = m_ctx.getDBContext().getNewConnection();
			// The thread name and JVM id appear three times and DEFAULT_RESOURCE_ID twice because
			// the query both claims a free master row and checks for slave rows; the same arrays
			// serve both query variants.
			String[] asParams = { m_threadName, m_jvmId, entityType.db, MASTER_DB_VALUE, m_threadName, m_jvmId, DEFAULT_RESOURCE_ID,
					DEFAULT_RESOURCE_ID, entityType.db, SLAVE_DB_VALUE, m_threadName, m_jvmId, m_jvmId };
			int aiParams[] = { entityId, entityId };

			try {
				// ITEM, CATEGORY and PATHS_FOR_CATEGORY never carry slave rows, so they use the
				// query that skips the slave test.
				boolean isSlaveLockable = isSlaveLockable(entityType);
				if (isSlaveLockable) {
					resUpd = Query.executeUpdate(m_ctx, QueryXML.ACQUIRE_MASTER_LOCK, aiParams, asParams, conn);
				}
				else {
					resUpd = Query.executeUpdate(m_ctx, QueryXML.ACQUIRE_MASTER_LOCK_IGNORE_SLAVE, aiParams, asParams, conn);
				}

				// Committed right away so other JVMs see the claim before the row checks below,
				// which run on their own connections.
				conn.commit();

				// Zero updated rows means either the lock is held elsewhere or the entity has no
				// rows at all; only the second case is raised as an error.
				if (resUpd == 0) {
					boolean lockRowExists;
					if (isSlaveLockable) {
						// For slave-lockable types a slave row counts as proof the entity exists,
						// so an update blocked by readers returns false quietly. Because the check
						// methods return true on error, a failed check also returns false without
						// the error log.
						lockRowExists = isSlaveLocked(entityType, entityId); // check slave lock
					}
					else {
						lockRowExists = isMasterLocked(entityType, entityId); // check master lock
					}

					if (!lockRowExists) { // If no such lock available - entity could be deleted
						logger.error("Incorrectly called acquireMasterLock for entityType = " + entityType.db + ", entityId = " + entityId,
								new Throwable());
						// Caught by the outer catch below, so this method never lets it out and
						// the caller just sees false.
						throw new AustinException("Tried to acquire a lock that does not exist.");
					}
				}
			} catch (SQLException se) {
				se.printStackTrace();
				if (isSlaveLockable(entityType))
					logger.logDBError(QueryXML.ACQUIRE_MASTER_LOCK, QueryExec.getParamsAsStringArray(QueryXML.ACQUIRE_MASTER_LOCK, aiParams, asParams));
				else
					logger.logDBError(QueryXML.ACQUIRE_MASTER_LOCK_IGNORE_SLAVE, QueryExec
							.getParamsAsStringArray(QueryXML.ACQUIRE_MASTER_LOCK_IGNORE_SLAVE, aiParams, asParams));
				throw new AustinException("Update failed, the operation has been rolled back: ", se);
			}

			// Any positive count means this thread and JVM now own the master row.
			return resUpd > 0;

		} catch (AustinException ae) {
			logger.error("Could not acquireMasterLock for " + entityType.db + "-" + entityId, ae);
			return false;
		} finally {
			try {
				m_ctx.getDBContext().releaseNewConnection(conn);
			} catch (AustinException ae) {
				logger.error("Error in releasing new connection", ae);
			}
		}
	}


	public boolean acquireMasterLockForItem(IItem item) {
		int res = acquireMasterLockForItemWorker(item);
		// Returns true for 1 (no stored item matched) as well as for 2 (lock taken); only 0 means
		// failure.
		return (res == 0) ? false : true;
	}


	/**
	 * Returns 0 on failure, 1 when the item has no stored row and so nothing is locked, and 2 when
	 * the lock was taken.
	 */
	public int acquireMasterLockForItemWorker(IItem item) {
		// Items that already have a real id are locked by id through the generic path; only items
		// still holding the default id are locked by catalog and primary key.
		if (item.getId() != GenCtgItmItemTable.ID_DEFAULT_VALUE)
			return (acquireMasterLock(LockObjectEnum.ITEM_ENUM, item.getId())) ? 2 : 0;

		Connection conn = null;
		int resUpd = 0;
		String itemPK = null;
		try {
			conn = m_ctx.getDBContext().getNewConnection();
			itemPK = item.getPrimaryKey();
			DbEntry genItm = GenCtgItmItemTable.getByPrimaryKeyVersion(m_ctx, m_ctx.getCompanyId(), item.getCatalogId(), itemPK, 999999999, 999999999);

			// Returning inside the try still runs finally, so the connection is released on this
			// path too.
			if (genItm == null)
				return 1;


			// The primary key is passed through StringUtils.escapeSqlExact before it is bound,
			// unlike the other parameters.
			String[] asParams = { m_threadName, m_jvmId, StringUtils.escapeSqlExact(itemPK), LockObjectEnum.ITEM_ENUM.db, MASTER_DB_VALUE,
					m_threadName, m_jvmId, DEFAULT_RESOURCE_ID, DEFAULT_RESOURCE_ID };
			int aiParams[] = { item.getCatalogId() };

			try {
				resUpd = Query.executeUpdate(m_ctx, QueryXML.ACQUIRE_MASTER_LOCK_FOR_ITEM, aiParams, asParams, conn);

				conn.commit();

			} catch (SQLException se) {
				se.printStackTrace();
				logger.logDBError(QueryXML.ACQUIRE_MASTER_LOCK_FOR_ITEM, QueryExec.getParamsAsStringArray(QueryXML.ACQUIRE_MASTER_LOCK_FOR_ITEM,
						aiParams, asParams));
				throw new AustinException("Update failed, the operation has been rolled back: ", se);
			}

			// Maps the update count to the 2/0 convention; a lookup or SQL failure below ends in 0
			// through the catch.
			return (resUpd > 0) ? 2 : 0;
		}

		catch (AustinException ae) {
			logger.error("Could not acquireMasterLockForItem for " + itemPK + " of catalog " + item.getCatalogId(), ae);
			return 0;
		} finally {
			try {
				m_ctx.getDBContext().releaseNewConnection(conn);
			} catch (AustinException ae) {
				logger.error("Error in releasing new connection", ae);
			}
		}
	}


	public boolean acquireSlaveLock(LockObjectEnum entityType, int entityId, boolean synchronize) throws AustinException {
		boolean retVal = acquireSlaveLock(entityType, entityId);

		// Slave-unlockable types always fail in the plain method, so with synchronize true they
		// poll until the limit and then throw.
		if (synchronize) {
			int cnt = 1;

			while (!retVal) {
				if (cnt * WAIT_POLL_TIME >= WAIT_MAX_TIME) {
					throw new AustinException("acquireSlaveLock failed.");
				}

				cnt++;
				wait(WAIT_POLL_TIME);
				retVal = acquireSlaveLock(entityType, entityId);
			}
		}
		return retVal;
	}


	/**
	 * Inserts a slave lock row and removes it again if a master lock
	 * was taken in the meantime.
	 */
	public boolean acquireSlaveLock(LockObjectEnum entityType, int entityId) {
		// Asked for ITEM, CATEGORY or PATHS_FOR_CATEGORY this gives false without touching the
		// database.
		if (!isSlaveLockable(entityType)) {
			return false;
		}

		Connection conn = null;
		try {
			// Checking first avoids inserting a slave row that would be deleted at once; on a
			// failed check isMasterLocked returns true, so the method gives up.
			if (isMasterLocked(entityType, entityId)) {
				return false;
			}

			conn = m_ctx.getDBContext().getNewConnection();

			int[] aiParams = { entityId };
			String[] asParams = { entityType.db, SLAVE_DB_VALUE, m_threadName, m_jvmId };
			try {
				// The insert count is not checked; whether the row is usable is judged only by the
				// master re-check below.
				Query.executeUpdate(m_ctx, QueryXML.GEN_UTL_LCK_LOCK_INSERT, aiParams, asParams, conn);

				conn.commit();
			} catch (SQLException se) {
				logger.logDBError(QueryXML.GEN_UTL_LCK_LOCK_INSERT, QueryExec.getParamsAsStringArray(QueryXML.GEN_UTL_LCK_LOCK_INSERT, aiParams,
						asParams));
				throw new AustinException("Update failed, the operation has been rolled back: ", se);
			}

			// A master lock taken between the first check and the insert would otherwise coexist
			// with this slave row, so the check is repeated after the commit and this holder's own
			// row is removed if it finds one.
			if (isMasterLocked(entityType, entityId)) {
				aiParams = new int[] { entityId };
				asParams = new String[] { entityType.db, SLAVE_DB_VALUE, m_threadName, m_jvmId };
				try {
					Query.executeUpdate(m_ctx, QueryXML.GEN_UTL_LCK_LOCK_DELBYIDTYPETHREADJVMID, aiParams, asParams, conn);

					conn.commit();
				} catch (SQLException se) {
					logger.logDBError(QueryXML.GEN_UTL_LCK_LOCK_DELBYIDTYPETHREADJVMID, QueryExec.getParamsAsStringArray(
							QueryXML.GEN_UTL_LCK_LOCK_DELBYIDTYPETHREADJVMID, aiParams, asParams));
					throw new AustinException("Update failed, the operation has been rolled back: ", se);
				}

				return false;
			}
			return true;
		} catch (AustinException ae) {
			logger.error("Could not acquireSlaveLock for " + entityType.db + "-" + entityId, ae);
			return false;
		} finally {
			try {
				m_ctx.getDBContext().releaseNewConnection(conn);
			} catch (AustinException ae) {
				logger.error("Error in releasing new connection", ae);
			}
		}
	}


	public boolean acquireLock(LockInfo lockInfo) {
		// With synchronize false no polling happens and the result comes from a single attempt.
		return acquireLock(lockInfo, false);
	}


	/**
	 * Lock type READ_LOCK is a slave lock and WRITE_LOCK is a master lock. Any other value logs an error and marks
	 * lockInfo as not acquired.
	 */
	public boolean acquireLock(LockInfo lockInfo, boolean synchronize) throws AustinException {
		boolean gotLock = false;
		switch (lockInfo.getLockType()) {
			case LockInfo.READ_LOCK:
				gotLock = acquireSlaveLock(lockInfo.getEntityType(), lockInfo.getEntityId(), synchronize);
				break;
			case LockInfo.WRITE_LOCK:
				gotLock = acquireMasterLock(lockInfo.getEntityType(), lockInfo.getEntityId(), synchronize);
				break;
			default:
				logger.error("Unknown lock type" + lockInfo.getLockType());
				break;
		}
		// The flag is written on every path, so an unknown lock type leaves lockInfo marked as not
		// acquired.
		lockInfo.setAcquired(gotLock);
		return gotLock;
	}


	public void releaseMasterLockForThread(LockObjectEnum entityType, int entityId) throws AustinException {
		Connection conn = null;
		try {

			conn = m_ctx.getDBContext().getNewConnection();
			// Writes DEFAULT_RESOURCE_ID back into the entity's master row, matched by type, id,
			// thread and JVM, so a row held by another thread is left alone.
			String[] asParams = { DEFAULT_RESOURCE_ID, DEFAULT_RESOURCE_ID, entityType.db, MASTER_DB_VALUE, m_threadName, m_jvmId };
			int[] aiParams = { entityId };
			try {
				Query.executeUpdate(m_ctx, QueryXML.RELEASE_MASTER_LOCK_FOR_ENTITY_THREAD_JVM, aiParams, asParams, conn);
				conn.commit();

			} catch (SQLException se) {
				logger.logDBError(QueryXML.RELEASE_MASTER_LOCK_FOR_ENTITY_THREAD_JVM, QueryExec.getParamsAsStringArray(
						QueryXML.RELEASE_MASTER_LOCK_FOR_ENTITY_THREAD_JVM, aiParams, asParams));
				throw new AustinException("Update failed, the operation has been rolled back: Could not releaseMasterLockForThread", se);

			}
		} finally {
			// A failure while releasing the connection is not caught here and also reaches the
			// caller.
			m_ctx.getDBContext().releaseNewConnection(conn);
		}
	}


	public void releaseLocksForThread() throws AustinException {
		Connection conn = null;
		try {
			conn = m_ctx.getDBContext().getNewConnection();
			// Slave rows of this thread and JVM are deleted first and committed on their own, so
			// if the master step below fails they stay deleted.
			String[] asParams = { SLAVE_DB_VALUE, m_threadName, m_jvmId };
			int[] aiParams = null;

			try {
				Query.executeUpdate(m_ctx, QueryXML.RELEASE_SLAVE_LOCKS_FOR_THREAD_JVM, aiParams, asParams, conn);
				conn.commit();

			} catch (SQLException se) {
				logger.logDBError(QueryXML.RELEASE_SLAVE_LOCKS_FOR_THREAD_JVM, QueryExec.getParamsAsStringArray(
						QueryXML.RELEASE_SLAVE_LOCKS_FOR_THREAD_JVM, aiParams, asParams));
				throw new AustinException("Update failed, the operation has been rolled back: Could not releaseLocksForThread", se);
			}


			// Master rows are reset, not deleted, so the entity keeps its row for later
			// acquireMasterLock calls.
			asParams = new String[] { DEFAULT_RESOURCE_ID, DEFAULT_RESOURCE_ID, MASTER_DB_VALUE, m_threadName, m_jvmId };
			aiParams = null;
			try {
				Query.executeUpdate(m_ctx, QueryXML.RELEASE_MASTER_LOCKS_FOR_THREAD_JVM, aiParams, asParams, conn);
				conn.commit();
			} catch (SQLException se) {
				logger.logDBError(QueryXML.RELEASE_MASTER_LOCKS_FOR_THREAD_JVM, QueryExec.getParamsAsStringArray(
						QueryXML.RELEASE_MASTER_LOCKS_FOR_THREAD_JVM, aiParams, asParams));
				throw new AustinException("Update failed, the operation has been rolled back: Could not releaseLocksForThread", se);
			}

		} finally {
			m_ctx.getDBContext().releaseNewConnection(conn);
		}

	}


	public void releaseLocksForJVM(String jvmId) throws AustinException {
		// The rows are read only to be logged before removal; a JVM with no rows logs nothing here
		// and the queries below change zero rows.
		GenUtlLckLock lcks[] = GenUtlLckLockTable.getByJvmId(m_ctx, jvmId);
		for (int i = 0; i < lcks.length; i++)
			logger.info("Stale Lock Identified, will be removing it soon: " + lcks[i].toString());
		Connection conn = null;
		try {
			conn = m_ctx.getDBContext().getNewConnection();
			// Matches on the given jvmId, not m_jvmId, so one JVM can clear locks left by another
			// without regard to thread.
			String[] asParams = { SLAVE_DB_VALUE, jvmId };
			int[] aiParams = null;

			try {
				int resUpd = Query.executeUpdate(m_ctx, QueryXML.GEN_UTL_LCK_LOCK_DELBYTYPEJVMID, aiParams, asParams, conn);
				conn.commit();
				logger.info(resUpd + " Stale Slave Locks Were Removed");
			} catch (SQLException se) {
				logger.logDBError(QueryXML.GEN_UTL_LCK_LOCK_DELBYTYPEJVMID, QueryExec.getParamsAsStringArray(
						QueryXML.GEN_UTL_LCK_LOCK_DELBYTYPEJVMID, aiParams, asParams));
				throw new AustinException("Update failed, the operation has been rolled back: Could not releaseLocksForJVM", se);
			}


			asParams = new String[] { DEFAULT_RESOURCE_ID, DEFAULT_RESOURCE_ID, MASTER_DB_VALUE, jvmId };
			aiParams = null;
			try {
				int resUpd = Query.executeUpdate(m_ctx, QueryXML.RELEASE_MASTER_LOCKS_FOR_JVM, aiParams, asParams, conn);

				conn.commit();
				logger.info(resUpd + " Stale Master Locks Were Reset");
			} catch (SQLException se) {
				logger.logDBError(QueryXML.RELEASE_MASTER_LOCKS_FOR_JVM, QueryExec.getParamsAsStringArray(QueryXML.RELEASE_MASTER_LOCKS_FOR_JVM,
						aiParams, asParams));
				throw new AustinException("Update failed, the operation has been rolled back: Could not releaseLocksForJvm", se);
			}

		} finally {
			m_ctx.getDBContext().releaseNewConnection(conn);
		}

	}


	public boolean isMasterLocked(LockObjectEnum entityType, int entityId) {
		try {
			// On a query error this gives true, so acquire paths that depend on it back off rather
			// than proceed.
			String[][] res = QueryExec.isLocked(m_ctx, entityId, entityType.db, MASTER_DB_VALUE, m_threadName, m_jvmId, DEFAULT_RESOURCE_ID,
					DEFAULT_RESOURCE_ID);
			return (res.length > 0) ? true : false;
		} catch (AustinException ae) {
			logger.error("Could not check isMasterLocked for " + entityType.db + "-" + entityId, ae);
			return true;
		}
	}


	public boolean isSlaveLocked(LockObjectEnum entityType, int entityId) {
		try {
			String[][] res = QueryExec.isLocked(m_ctx, entityId, entityType.db, SLAVE_DB_VALUE, m_threadName, m_jvmId, DEFAULT_RESOURCE_ID,
					DEFAULT_RESOURCE_ID);
			return (res.length > 0) ? true : false;
		} catch (Exception ae) {
			logger.error("Could not check isSlaveLocked for " + entityType.db + "-" + entityId, ae);
			return true;
		}
	}


	public boolean isLocked(LockInfo lockInfo) {
		boolean isLocked = false;
		switch (lockInfo.getLockType()) {
			case LockInfo.READ_LOCK:
				isLocked = isSlaveLocked(lockInfo.getEntityType(), lockInfo.getEntityId());
				break;
			case LockInfo.WRITE_LOCK:
				isLocked = isMasterLocked(lockInfo.getEntityType(), lockInfo.getEntityId());
				break;
			default:
				logger.error("Unknown lock type" + lockInfo.getLockType());
				break;
		}

		// Overwrites the acquired flag with whether the lock currently exists, for an unknown type
		// false.
		lockInfo.setAcquired(isLocked);
		return isLocked;
	}


	public void initForEntity(LockObjectEnum entityType, int entityId) throws AustinException {
		Connection conn = null;
		try {
			conn = m_ctx.getDBContext().getNewConnection();

			String[] asParams = { entityType.db, MASTER_DB_VALUE, DEFAULT_RESOURCE_ID, DEFAULT_RESOURCE_ID };
			// entityId is bound together with a constant 0 and DEFAULT_RESOURCE_ID twice, creating
			// the free master row that acquireMasterLock later updates.
			int[] aiParams = { entityId, 0 };
			try {
				Query.executeUpdate(m_ctx, QueryXML.GEN_UTL_LCK_LOCK_INSERTALL, aiParams, asParams, conn);
				conn.commit();
			} catch (SQLException se) {
				logger.logDBError(QueryXML.GEN_UTL_LCK_LOCK_INSERTALL, QueryExec.getParamsAsStringArray(QueryXML.GEN_UTL_LCK_LOCK_INSERTALL,
						aiParams, asParams));
				logger.debug("Could not insert an entry lck for " + entityType.db + "/" + entityId
						+ ". Probably because of a unique constraint violation "
						+ "which would happen if an item/category was deleted and then added");
			}

		} finally {
			m_ctx.getDBContext().releaseNewConnection(conn);
		}
	}


	public void cleanupForEntity(LockObjectEnum entityType, int entityId) throws AustinException {
		Connection conn = null;
		try {
			conn = m_ctx.getDBContext().getNewConnection();

			// Removes the entity's rows of every lock kind by type and id, whoever holds them; a
			// later acquireMasterLock that updates nothing then finds no row and returns false.
			String[] asParams = { entityType.db };
			int[] aiParams = { entityId };
			try {
				Query.executeUpdate(m_ctx, QueryXML.GEN_UTL_LCK_LOCK_DELBYIDTYPE, aiParams, asParams, conn);
				conn.commit();
			} catch (SQLException se) {
				logger.logDBError(QueryXML.GEN_UTL_LCK_LOCK_DELBYIDTYPE, QueryExec.getParamsAsStringArray(QueryXML.GEN_UTL_LCK_LOCK_DELBYIDTYPE,
						aiParams, asParams));
				throw new AustinException("Update failed, the operation has been rolled back: Could not cleanupForEntity", se);
			}
		} finally {
			m_ctx.getDBContext().releaseNewConnection(conn);
		}
	}

}
