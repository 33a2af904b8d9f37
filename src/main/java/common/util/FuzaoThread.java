/*
 * Ties threads to a named database connection pool. A subclass built with a name, pool and
 * blocking flag runs through a FuzaoRunnableAdapter, which registers the current thread under that
 * name, runs the work, and then unregisters the thread and cleans up its resources. Static helpers
 * let pages and plain classes register the current thread under a generated name. Registration
 * writes its name onto the thread, and unregistering by thread looks up the entry by the thread's
 * current name, so the thread must not be renamed in between.
 */
package common.util;

import common.context.ThreadResource;
import common.db.DBManagerInstance;
import common.logger.Logger;

/**
 * FuzaoThread.java
 * 
 * Thread that registers itself with a connection pool while it runs
 */
public abstract class FuzaoThread extends Thread implements IFuzaoRunnable {
    /** Standard copyright message */
    public static final String copyright =
        "Licensed Material - Property of IBM , 5724-I68. "
            + "(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. "
            + "US Government Users Restricted Rights - Use, duplication or "
            + "disclosure restricted by GSA ADP Schedule Contract with "
            + "IBM Corp.";

    /**
     * Numbers page registrations and is changed only inside the synchronized getUniqJSPId.
     */
    private static int iUniqJSPId = 0;

    /**
     * Shared by generated "unknown" names and registerClass, so both draw numbers from one
     * sequence.
     */
    private static int iUniqThreadId = 0;


    public static String getCurrentThreadName() {
        return getCurrentThreadName(null);
    }
    
    public static String getCurrentThreadName(String sThreadName) {
        return getThreadName(Thread.currentThread(), sThreadName);
    }
    
    /**
     * A non-null name renames the thread and is returned. Otherwise the existing name is kept, and
     * a name such as "unknown_4" is generated only when the thread has none.
     */
    private static String getThreadName(Thread thread, String sThreadName) {
        if (null != sThreadName) {
            // rename the thread with the new name specified
            thread.setName(sThreadName);
        } else {
            sThreadName = thread.getName();
            if (null == sThreadName) {
                // assigned new name
                sThreadName = UNKNOWN_THREAD_NAME + "_" + getUniqThreadId();
                thread.setName(sThreadName);
            }
        }
        return sThreadName;
    }
        
    private static final String UNKNOWN_THREAD_NAME = "unknown";

    private static synchronized int getUniqThreadId() {
        return iUniqThreadId++;
    }

    private FuzaoRunnableAdapter m_fuzaoRunnable;

    private String m_name;

    /**
     * Creates an object that handles thread external behavior
     */
    public FuzaoThread(
        String sName,
        String sPoolName,
        boolean bBlock) {
        // set the name of this thread
        m_name = sName;

        // Passing this lets the adapter call back getRunnableName and fuzaoRun, so run gets
        // registration before the work and unregistration after it.
        m_fuzaoRunnable = new FuzaoRunnableAdapter(this, sPoolName, bBlock);
    }

    /** Runs this thread through the adapter, which handles any exceptions */
    public void run() {
        m_fuzaoRunnable.run();
    }

    /** Gets the runnable name */
    public String getRunnableName() {
        return m_name;
    }

    public static void registerThreadWithPool(
        String sThreadName,
        String sPoolName,
        boolean bBlock) {
        registerThreadWithPool(
            Thread.currentThread(),
            sThreadName,
            sPoolName,
            bBlock);
    }

    public static void registerThreadWithPool(
        Thread thread,
        String sThreadName,
        String sPoolName,
        boolean bBlock) {
            
        // Writing the name onto the thread lets unregisterThread(Thread) later find the same key
        // through getName.
        sThreadName = getThreadName(thread, sThreadName);

        // Duplicate names are only detected while connection profiling is on. The stale entry is
        // then dropped, so the new registration replaces it.
        if (DBManagerInstance.PROFILE_DB_CONNECTIONS) {
            if (DBManagerInstance.getInstance().isThreadRegistered(sThreadName)) {
                logger.error("thread " + sThreadName + " already registered. Unregistering first...");            
                // this thread name has been already registered
                FuzaoThread.unregisterThread(sThreadName);
            }    
        }               
        DBManagerInstance.getInstance().registerThreadWithPool(sThreadName, sPoolName, bBlock);
    }

    public static void unregisterThread(Thread thread) {
        // Unregistering must come before renaming, because the new name was never registered. For
        // example, "jsp_3: home" ends up as "unregistered (formely: jsp_3: home)".
        unregisterThread(thread.getName());
        thread.setName("unregistered" + " (formely: " + thread.getName() + ")");
    }
    public static void unregisterThread(String sThreadName) {
        // A null name skips both resource cleanup and pool unregistration.
        if (sThreadName != null) {
            ThreadResource.cleanUpResourcesForThread(sThreadName);
            DBManagerInstance.getInstance().unregisterThreadWithPool(
                sThreadName);
        }
    }

    private static synchronized int getUniqJSPId () {
        return iUniqJSPId++;
    }

    public static void registerJSP(String sPageName) {
        String sThreadName = "jsp_" + getUniqJSPId() + ": " + sPageName; 
        // Pages register in "default" without blocking, while registerClass blocks. The first page
        // call yields a name like "jsp_0: index".
        registerThreadWithPool(sThreadName, "default", false);
    }

    public static void registerClass(String sClassName) {
        String sThreadName = "class_" + getUniqThreadId() + ": " + sClassName; 
        registerThreadWithPool(sThreadName, "default", true);
    }

    /** Logger. Usefull to get errors in this subsystem */
    private static Logger logger = Logger.getLogger("DBManager");

    /**
     * Unregister the current thread from the pool.
     */      
    public static void unregisterThread() {
       unregisterThread(Thread.currentThread());
    }
}
