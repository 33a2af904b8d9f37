package com.ibm.ccd.concurrency.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import common.context.AustinContext;
import common.enum_.gen.LockObjectEnum;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Master and slave locks as LockMgr takes them through ACQUIRE_MASTER_LOCK, IS_LOCKED and the
 * RELEASE_* statements, against the lock table of the database. Each LockMgr owns its locks under
 * the name of the thread that created it, so the competing owner runs in a thread of its own.
 */
public class LockMgrTest
{
    private static final int ENTITY_ID = 987001;
    private static final LockObjectEnum TYPE = LockObjectEnum.CATALOG_ENUM;

    private AustinContext ctx;

    @Before
    public void setUp() throws Exception
    {
        ctx = new AustinContext();
        // Clearing before init removes locks that an earlier, aborted run may have left on this
        // entity, so the first acquire starts from an empty lock table.
        new LockMgr(ctx).cleanupForEntity(TYPE, ENTITY_ID);
        new LockMgr(ctx).initForEntity(TYPE, ENTITY_ID);
    }

    @After
    public void tearDown() throws Exception
    {
        new LockMgr(ctx).cleanupForEntity(TYPE, ENTITY_ID);
    }

    /** Runs acquireMasterLock as another owner (another thread) and returns its result. */
    private boolean acquireMasterInOtherThread() throws Exception
    {
        // A one-element array, because the anonymous Runnable can capture only final locals but
        // must hand its result back.
        final boolean[] res = new boolean[1];
        Thread t = new Thread(new Runnable() {
            public void run()
            {
                LockMgr other = new LockMgr(new AustinContext());
                res[0] = other.acquireMasterLock(TYPE, ENTITY_ID);
                if (res[0]) {
                    // The lock is released only when it was taken, so the next call from another
                    // thread starts without it.
                    try {
                        other.releaseMasterLockForThread(TYPE, ENTITY_ID);
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        });
        t.start();
        // join() makes the other thread's write to res[0] visible here, so it must come before the
        // read.
        t.join();
        return res[0];
    }

    @Test
    public void masterLockIsExclusiveUntilReleased() throws Exception
    {
        LockMgr mgr = new LockMgr(ctx);
        assertTrue(mgr.acquireMasterLock(TYPE, ENTITY_ID));
        // the owner may take it again, another owner may not
        assertTrue(mgr.acquireMasterLock(TYPE, ENTITY_ID));
        assertFalse(mgr.isMasterLocked(TYPE, ENTITY_ID));
        assertFalse(acquireMasterInOtherThread());

        mgr.releaseMasterLockForThread(TYPE, ENTITY_ID);
        assertTrue(acquireMasterInOtherThread());
    }

    @Test
    public void slaveLockBlocksMasterLockOfOthers() throws Exception
    {
        LockMgr mgr = new LockMgr(ctx);
        assertTrue(mgr.acquireSlaveLock(TYPE, ENTITY_ID));
        assertFalse(acquireMasterInOtherThread());

        mgr.releaseLocksForThread();
        assertTrue(acquireMasterInOtherThread());
    }

    @Test
    public void releaseLocksForJvmFreesMasterLocks() throws Exception
    {
        LockMgr mgr = new LockMgr(ctx);
        assertTrue(mgr.acquireMasterLock(TYPE, ENTITY_ID));
        // Releasing by JVM id frees the master lock without the owning LockMgr's per-thread
        // release.
        mgr.releaseLocksForJVM(ResourceRegistrar.m_jvmId);
        assertTrue(acquireMasterInOtherThread());
    }
}
