package common.context;

import com.ibm.ccd.concurrency.common.DummyLockMgr;
import com.ibm.ccd.concurrency.common.LockMgr;
import com.ibm.ccd.concurrency.interfaces.ILockMgr;
import com.ibm.ccd.perf.common.DummyPerfLog;
import com.ibm.ccd.perf.common.PerfLog;
import com.ibm.ccd.perf.interfaces.IPerfLog;

import common.context.common.DBContext;
import common.context.common.DateContext;
import common.context.dummy.DummyDBContext;
import common.context.interfaces.IDBContext;
import common.context.interfaces.IDateContext;
import common.db.DBManagerInstance;
import common.error.AustinException;
import common.logger.Logger;
import common.util.Configuration;
import common.util.FuzaoThread;
import common.util.StringUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The ThreadResource class is responsible for allocating the ThreadLocal
 * resources that are shared between contextes. A ThreadResource is therefore
 * associated with each thread.
 *
 * Having a single ThreadResource class enables the developer to perform
 * operations like clean up for all resources at the same time from the same place.
 */
public class ThreadResource
{
    // CVS tag name and fuzao header
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/context/ThreadResource.java#1 $";
    private static final String cvsTagName = "$Name$";

    // Class level variables
    private static Logger logger = Logger.getLogger("DBManager");

    // Instance level variables
    private IDBContext     m_dbContext   = null;
    private IDateContext   m_dateContext = null;
    private IPerfLog       m_perfLog     = null;
    private ILockMgr       m_lockMgr     = null;

    // HashMap allocated per thread
    private static ThreadLocal m_hmCtxToResources = new ThreadLocal()
    {
        protected Object initialValue()
        {
            return new HashMap();
        }
    };

    // Defines if profiling info needs to be collected
    // Passing -1 through the configuration disables the profiling infos
    private static final boolean COLLECT_PROFILING_INFO =
    		(StringUtils.checkInt(Configuration.getValue("profiling_info_collection_depth"), -1) >= 0);


    /**
     * Constructor
     *
     * @param ctx AustinContext to pass to the dbContext and perfLog object
     */
    public ThreadResource(AustinContext ctx)
    {
        // Setup for Date Context
        m_dateContext = new DateContext();
        // The date context gets the caller's context before the other resources are built; it is
        // not cleared by cleanUp, so getDateContext keeps returning it afterwards.
        m_dateContext.initContext(ctx);

        // Setup for db context
        m_dbContext = new DBContext(ctx);

        // Setup for PerfLog
        // Check to see if performance data needs to be collected
        if (COLLECT_PROFILING_INFO) {
            // Only a configured depth of zero or more builds a real PerfLog; a missing or
            // non-numeric value falls back to -1 and the shared dummy is used instead.
            m_perfLog = new PerfLog(ctx);
        }
        else {
            // The dummy is a shared instance, so reset() in cleanUp reaches the same object for
            // every thread that has profiling switched off.
            m_perfLog = DummyPerfLog.getInstance();
        }

        // Setup for LockMgr
        m_lockMgr = new LockMgr(ctx);
    }

    /**
     * Cleans up the resources held by this ThreadResource
     */
    public void cleanUp()
    {
        // Each field is checked for null because cleanUp nulls them, and a second call on the same
        // resource must not throw.
        if (null != m_dbContext)
        {
            // Clean up the dbContext
            m_dbContext.cleanUp();
        }

        // Reset the perf log
        if (null != m_perfLog)
        {
            m_perfLog.reset();
        }

        if (null != m_lockMgr)
        {
            // Clean up the lock manager
            try {
                // A failure here is logged and swallowed so that the remaining cleanup still runs;
                // locks that could not be freed are left to the lock cleanup daemon.
                m_lockMgr.releaseLocksForThread();
            }
            catch (AustinException ae)
            {
                logger.warn("Could not release locks for the current thread. There might be some stale locks in the system that should get cleaned up by the lock cleanup daemon.");
            }
        }

        // After this the getters return null for these three until the fields are set again, so
        // callers holding this resource must not use it once it has been cleaned up.
        m_dbContext = null;
        m_perfLog   = null;
        m_lockMgr   = null;
    }

    /**
     * Returns the ThreadResource for the current thread
     *
     * @param ctx AustinContext to pass to the dbContext object
     *
     * @return ThreadResource ThreadResource for current thread
     */
    public static ThreadResource getResourceForCurrentThread(AustinContext ctx)
    {
        // Get the name of this thread
        String sThreadName = FuzaoThread.getCurrentThreadName();

        // Check to see if the thread is registered
        // If not, then register the thread with the default thread pool
        if (!DBManagerInstance.getInstance().isThreadRegistered(sThreadName))
        {
            // An unregistered thread is logged as an error but then registered with the default
            // pool, so execution continues rather than failing.
            logger.error("thread '" + Thread.currentThread().getName() + "' not registered. Registering under '" + sThreadName + "'");

            // Register this thread in the default connection pool
            FuzaoThread.registerThreadWithPool(sThreadName, "default", false);
        }

        // Get the HashMap for the current thread
        Map ctxToResource = (Map)m_hmCtxToResources.get();

        // Get the thread resource
        ThreadResource resource = (ThreadResource) ctxToResource.get(ctx);

        // The map is per thread and keyed by context, so the same context used from two threads
        // gets two separate ThreadResource instances.
        if (null == resource)
        {
            // Initialize just the first time for each context
            resource = new ThreadResource(ctx);

            // Put the thread resource into the HashMap
            ctxToResource.put(ctx, resource);
        }
        
        // Post-Condition
        // 
        // The Thread has been interrupted since the last time we registered it.
        // At this point the context has been invalidated so  we want to invalidate
        // the associated thread resources. 
        //
        if (Thread.currentThread().isInterrupted() && !ctx.isInterrupted())
        {        	
        	// Register the fact that we have been interrupted
        	// 
        	// Invalidate the context associated with this thread resource
        	ctx.setValid(false);
        	
        	// Setting the interrupted flag on the context means this block runs only once per
        	// context, even though the thread's interrupt status stays set.
        	ctx.setInterrupted(true);
        	
        	// Clean up the thread resource before replacing it.
        	resource.cleanUp();
        	
        	// Replace all contxt resources by their dummy counterpart.
        	resource.m_perfLog   = DummyPerfLog.getInstance();
    		// cleanUp has nulled the fields; the dummies are put in place so callers of the
    		// getters on an interrupted thread get harmless objects instead of null.
    		resource.m_lockMgr   = DummyLockMgr.getInstance();
    		// The resource stays in the map, so later calls with this context keep getting these
    		// dummy counterparts.
    		resource.m_dbContext = DummyDBContext.getInstance();      	
        }        

        // Never null: either an existing entry or one that was just created and stored.
        return resource;
    }

    /**
     * Returns the database context for this ThreadResource
     *
     * @return the DBContext
     */
    public IDBContext getDBContext()
    {
        return m_dbContext;
    }

    /**
     * Returns the date context for this ThreadResource
     *
     * @return the DateContext
     */
    public IDateContext getDateContext()
    {
        return m_dateContext;
    }

    /**
     * Return the performance log for this ThreadResource
     *
     * @return the performance log
     */
    public IPerfLog getPerfLog()
    {
        return m_perfLog;
    }

    /**
     * Return the lock manager for this ThreadResource
     *
     * @return the lock manager
     */
    public ILockMgr getLockMgr()
    {
        return m_lockMgr;
    }

   /**
    * Cleans up the resources for a context
    */
   public static void cleanUpResourcesForCtx(AustinContext ctx)
   {
       // Get the HashMap for the current thread
       Map ctxToResource = (Map)m_hmCtxToResources.get();

       // Get the thread resource
       ThreadResource resource = (ThreadResource) ctxToResource.get(ctx);

       // Cleaning a context that has no entry for this thread does nothing; the remove below is a
       // no-op in that case.
       if (null != resource)
       {
           // Cleanup the resource
           resource.cleanUp();
           resource = null;
       }

       // Remove the resource entry from the HashMap
       ctxToResource.remove(ctx);
   }

   /**
    * Cleans up all resources for this thread
    */
   public static void cleanUpResourcesForThread(String sThreadName)
   {
       // Get the HashMap corresponding to this thread
       Map ctxToResource = (Map)m_hmCtxToResources.get();

       // Go through the hashmap and clean up each context
       for (Iterator i = ctxToResource.entrySet().iterator(); i.hasNext();)
       {
           // Only the calling thread's map is visited, whatever thread name is passed in; the name
           // is used only to free connections at the end.
           Map.Entry entry = (Map.Entry)i.next();

           AustinContext ctx = (AustinContext)entry.getKey();
           ThreadResource resource = (ThreadResource)entry.getValue();

           if (null != ctx)
           {
               // Cleanup the ctx
               ctx.cleanUp(false);
               ctx = null;
           }

           if (null != resource)
           {
               // Cleanup the resource
               resource.cleanUp();
               resource = null;
           }

           // Remove the resource entry from the HashMap
           i.remove();
       }

       // Free all connections associated with this thread
       DBManagerInstance.getInstance().freeAllConnectionsForThread(sThreadName);
   }

    /**
     * debuggin routine
     */
    public static void debugInfo(String s)
    {
        // A null message skips only the first line; the memory line is always printed.
        if (null != s)
            System.err.println("--ThreadResource [" + Thread.currentThread().getName() + "] " + s);

        // Print out an approximation of the current memory allocation
        System.gc();

        // The figures are bytes divided by 1000, so 5,242,880 bytes shows as 5242, and they come
        // after a requested garbage collection.
        System.err.println("**TheadResource [" + Thread.currentThread().getName() + "]"
                + " used: "
                + (int)((Runtime.getRuntime().totalMemory() -
                         Runtime.getRuntime().freeMemory())  / 1000)
                + ", free: "
                + (int)((Runtime.getRuntime().freeMemory() / 1000))
                + ", total: "
                + (int)((Runtime.getRuntime().totalMemory() / 1000))
                + " ("
                + new Date()
                + ")");
    }
}
