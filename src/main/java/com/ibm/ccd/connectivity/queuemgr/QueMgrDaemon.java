package com.ibm.ccd.connectivity.queuemgr;

import com.ibm.ccd.docstore.interfaces.IDoc;

import common.context.AustinContext;
import common.logger.Logger;
import common.util.Configuration;
import common.util.FuzaoThread;
import common.util.Queue;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Dispatcher thread that pairs entries from the document queue with idle DistributorThreads kept
 * in a pool.
 */
public class QueMgrDaemon extends FuzaoThread {
    public final static String copyright = "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    private final static String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/com/ibm/ccd/connectivity/queuemgr/QueMgrDaemon.java#1 $";
    private final static String cvsTagName = "$Name$";
    
    private static Logger logger = Logger.getLogger(QueMgrDaemon.class.getName());
    
    public static final String sDIST_IDS = "_dist_ids";
    public static final String sDIST_GROUP_IDS = "_dist_group_ids";
    public static final String sDYN_MESSAGE = "_message_content";
    public static final String sIDOCS = "_idocs";
    private Queue que;
    private Queue distributorPool;
    /**
     * Read once at class load from "queue_manager_threads", default 3; a non-numeric value makes
     * class initialization fail.
     */
    public static final int numOfDist = Integer.parseInt(Configuration.getValue("queue_manager_threads", "3"));
    
    /**
     *  The constructor will create DistributorThreads and store them in a pool of available thread.
     *	@param q : Queue from which the threads will get the entry to send out
     */
    public QueMgrDaemon(Queue q) {
        super("qmgr_deamon", "system", true);
        que = q;
        distributorPool = new Queue();
        // Each worker is started before it enters the pool, so the pool only ever holds running
        // threads that are waiting for work.
        for (int i = 0; i < numOfDist; i++) {
            DistributorThread thrd = new DistributorThread(this, distributorPool, i);
            thrd.start();
            distributorPool.put(thrd);
        }
    }
    
    /**
     * Hands each queue entry to a free distributor thread from the pool.
     */
    public void fuzaoRun() {
        while (true) {
            try {
                DistributorThread thread;
                QueueEntry entry;
                
                while (true) {
                    // An idle worker is taken from the pool before an entry is taken from the
                    // queue, so an entry is only removed once there is a worker for it.
                    thread = (DistributorThread) distributorPool.pull();
                    entry = (QueueEntry) que.pull();
                    synchronized (thread) {
                        thread.init_thread(entry);
                    }
                }
            } catch (Exception e) {
            	e.printStackTrace();
            	logger.warn("Error running the distributor", e);
            }
        }
    }
    
    /**
     * Worker thread of QueMgrDaemon.
     * It waits for a queue entry to be handed to it and sends it out.
     */
    public static class DistributorThread extends FuzaoThread {
        private QueueEntry entry;
        private int m_index;
        private Queue m_que;
        private Object monitor;
        private final QueMgrDaemon owner;
        // set when an entry has been handed over and not yet picked up; guarded by monitor
        private boolean m_bAssigned;
        
        /* Create new distributor thread */
        public DistributorThread(QueMgrDaemon owner, Queue que, int index) {
            super("dst_worker_" + index, "default", true);
            this.owner = owner;
            m_que = que;
            m_index = index;
            monitor = new Object();
        }
        
        public void showMesg(String s) {
            System.out.println(m_que.size() + "DISTRIBUTOR [" + m_index + "] " + s);
        }
        
        /**
         * Passes the entry to the distributorThread and notifies the thread.
         * This thread will wake up and send the entry.
         * @param entry : a queue entry holding all the details we need for distribution
         */
        public void init_thread(QueueEntry entry) {
            // Entry and flag are set under the monitor the worker waits on, so the worker sees
            // both together.
            synchronized (monitor) {
                this.entry = entry;
                m_bAssigned = true;
                monitor.notifyAll();
            }
        }
        
        /**
         * The main thread code: waits for an entry, distributes it,
         * then returns this thread to the pool.
         */
        public void fuzaoRun() {
            
            while (true) {
                try {
                    synchronized (monitor) {
                        // Looping on the flag guards against spurious wakeups.
                        while (!m_bAssigned) {
                            monitor.wait();
                        }
                        // Cleared before the work starts, so the next init_thread after this
                        // thread returns to the pool is seen as a new assignment.
                        m_bAssigned = false;
                    }
                } catch (InterruptedException ex) {
                    logger.error("Wait disturbed for DISTRIBUTOR Thread "+ex);
                }
                // Kept null until construction succeeds, so the finally block only cleans up a
                // context that exists.
                AustinContext new_ctx = null;
                try {
                    java.util.HashMap hm = new HashMap();
                    
                    //create the new request context
                    new_ctx = new AustinContext();
                    
                    //reason for creating another context is because this current
                    //request is now run by the QueueMgr.
                    new_ctx.getSecurityContext().getUserData(entry.userId, entry.effCmpId);
                    
                    // try to get the document from the path, just in case
                    String[] aDocStorePaths = entry.m_aDocStorePaths;
                    
                    if (null != aDocStorePaths) {
                        ArrayList alIDoc = new ArrayList();
                        // Each path is fetched on its own; a failing or missing document is
                        // skipped, and the DB context is cleaned after every lookup.
                        for (int i = 0; i < aDocStorePaths.length; i++) {
                            try {
                                IDoc doc = new_ctx.getDocStoreMgr().get(aDocStorePaths[i]);
                                if (null != doc) {
                                    alIDoc.add(doc);
                                }
                            } catch (Exception e) {
                            	e.printStackTrace();
                            } finally {
                                new_ctx.getDBContext().cleanUp();
                            }
                        }
                        // The sIDOCS key is only added when at least one document was found, so an
                        // empty array is never passed.
                        if (0 != alIDoc.size()) {
                            hm.put(QueMgrDaemon.sIDOCS, alIDoc.toArray(new IDoc[0]));
                        }
                    }
                    
                    hm.put(QueMgrDaemon.sDIST_IDS, entry.dist);
                    hm.put(QueMgrDaemon.sDIST_GROUP_IDS, entry.distGrp);
                    hm.put(QueMgrDaemon.sDYN_MESSAGE, entry.message);
                                        
                    //regain the current user informations
                    new_ctx.getSecurityContext().getUserData(entry.userId, entry.effCmpId);
                    
                    //Do the real thing: run the Distributor
                    Distributor dist = new Distributor();
                    dist.execute(new_ctx, hm);
                    
                } catch (Exception e) {
                    logger.fatal("Could not distribute ", e);
                    e.printStackTrace();
                } finally {
                    if (null != new_ctx) {
                        new_ctx.cleanUp();
                    }
                }
                // Runs after success or failure, so the thread always goes back to the pool and
                // can receive the next entry.
                _cleanUp();
            }
        }
        /**
         * Clears the entry and returns this thread to the pool.
         */
        public void _cleanUp() {
             entry = null;
             m_que.put(this); //put the thread to its home position
        }
        
    }
    
}
