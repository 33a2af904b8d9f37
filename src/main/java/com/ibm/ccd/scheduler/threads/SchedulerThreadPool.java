package com.ibm.ccd.scheduler.threads;

import com.ibm.ccd.scheduler.common.Scheduler;

import common.logger.Logger;

import java.util.ArrayList;

/**
 * SchedulerThread Pool Manager
 * @depend - - - SchedulerThread
 */
public class SchedulerThreadPool {

    public static final String copyright = 
        "Licensed Material - Property of Example , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    
    private static Logger logger = Logger.getLogger(SchedulerThreadPool.class.getName());
    private int NumOfThreads;
    private SchedulerThread[] ThreadPool;
    private String m_sSvcShortName;
    private Scheduler m_sch;
    /**
     * Shared with every worker; each worker notifies it from _cleanUp when its job finishes, so a
     * waiter can then collect done threads.
     */
    public Object m_monitor = new Object();

    /**
     * SchedulerThreadPool constructor comment.
     * 
     * @param sSvcShortName String
     * @param thds int
     * @param sch Scheduler
     */
    public SchedulerThreadPool(String sSvcShortName, int thds, Scheduler sch) {
        m_sSvcShortName = sSvcShortName;
        NumOfThreads = thds;
        m_sch = sch;
        // Slots start null; a null slot means free, and GetAvailableThread fills it with a new
        // thread bearing that slot index.
        ThreadPool = new SchedulerThread[NumOfThreads];
        for (int n = 0; n < NumOfThreads; n++) {
            ThreadPool[n] = null;
        }
    }

    /**
     * Gets the scheduler
     * 
     * @return Scheduler
     */
    public Scheduler getScheduler() {
        return m_sch;
    }

    /**
     * Gets a thread by id.
     * @param i the thread index
     * @return SchedulerThread
     */
    public synchronized SchedulerThread getThreadById(int i) {
        // No bounds check; an index outside 0..thds-1 throws ArrayIndexOutOfBoundsException.
        return ThreadPool[i];
    }
    
    /**
     * returns the next available thread in the ThreadPool.
     * 
     * @return SchedulerThread
     */
    public synchronized SchedulerThread GetAvailableThread() {

        // Blocks the caller until ReturnThread frees a slot and calls notifyAll; interrupts are
        // ignored and the loop re-scans. With thds of zero this never returns.
        while (true) {
            for (int n = 0; n < NumOfThreads; n++) {

                if (ThreadPool[n] == null) {
                    ThreadPool[n] = new SchedulerThread(m_sSvcShortName, n, m_monitor);
                    logDebugMessage("Created new thread = " + ThreadPool[n]);
                    return ThreadPool[n];
                }
            }

            try {
                wait();
            } catch (InterruptedException ie) {
            }
        }
    }

    /**
     * Returns a done thread from the pool, or null if there is none
     * 
     * @return SchedulerThread
     */
    public synchronized SchedulerThread GetDoneThread() {
        for (int n = 0; n < NumOfThreads; n++) {

            // Returns the lowest-index done thread; the caller must pass it to ReturnThread or the
            // slot stays occupied.
            if ((ThreadPool[n] != null) && (ThreadPool[n].isDone())) {
                return ThreadPool[n];
            }
        }

        return null;
    }

    /**
     * Gets all of the busy threads
     * 
     * @return SchedulerThread[]
     */
    public synchronized SchedulerThread[] GetBusyThreads() {
        ArrayList al = new ArrayList();
        
        for (int n = 0; n < NumOfThreads; n++) {
            if ((ThreadPool[n] != null) && (ThreadPool[n].isBusy())) {
                al.add(ThreadPool[n]);
            }
        }
        
        return (SchedulerThread[])al.toArray(new SchedulerThread[0]);
    }

    /**
     * Get all of the SchedulerThreads that are in the pool (non-null)
     * 
     * @return SchedulerThread[]
     */
    public synchronized SchedulerThread[] getAllThreads() {
        ArrayList al = new ArrayList();
        
        for (int n = 0; n < NumOfThreads; n++) {
            if (ThreadPool[n] != null) {
                al.add(ThreadPool[n]);
            }
        }
        
        return (SchedulerThread[])al.toArray(new SchedulerThread[0]);
    }

    /**
     * Returns the number of busy threads
     * @return int
     */
    public synchronized int getNumberOfBusyThreads() {
        int num = 0;
        
        for (int n = 0; n < NumOfThreads; n++) {
            if ((ThreadPool[n] != null) && (ThreadPool[n].isBusy())) {
                num++;
            }
        }
        
        return num;
    }
    
    /**
     * logs a debug message
     * 
     * @param message String
     */
    private void logDebugMessage(String message) {
        logger.debug("this=" + this + "]: " + message);
    }

    /**
     * Check the done thread back into the thread pool
     */
    public synchronized void ReturnThread(SchedulerThread doneThread) {

        if (null != doneThread) {
            logDebugMessage("ReturnThread doneThread = " + doneThread);
            // The thread's own index is the slot it came from, so clearing that slot is what makes
            // it free again.
            ThreadPool[doneThread.getIndex()] = null;
            doneThread._finalCleanUp();
            logger.debug("ReturnThread returning " + doneThread + "and notify on " + this);
            doneThread = null;
            System.gc();
            // Wakes callers blocked in GetAvailableThread, which wait on this pool object, not on
            // m_monitor.
            notifyAll();
        }
    }
}
