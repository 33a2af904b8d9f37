package common.thread;

import EDU.oswego.cs.dl.util.concurrent.BoundedBuffer;
import EDU.oswego.cs.dl.util.concurrent.PooledExecutor;

import common.logger.Logger;
import common.util.FuzaoRunnableAdapter;
import common.util.IFuzaoRunnable;

public class AustinThreadPool {

    public static final String copyright = "Licensed Material - Property of Examplesoft , 5724-I68. " + "(C) Copyright Examplesoft 2000, 2004 - All Rights Reserved. " + "US Government Users Restricted Rights - Use, duplication or " + "disclosure restricted by GSA ADP Schedule Contract with " + "Examplesoft.";
    private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/thread/AustinThreadPool.java#1 $";
    /** for CVS. */
    private static final String cvsTagName = "$Name:  $";
    private static Logger logger = Logger.getLogger(AustinThreadPool.class.getName());
    private PooledExecutor m_pool;
    private BoundedBuffer m_queue;
    private int m_maxThreads;
    private String m_poolName;
    /**
    * Constructor for AustinThreadPool
    *
    * @param maxThreads is the maximum number of threads for the pool
    * @param maxJobs is the maximum number of jobs that can be queued
    * @param poolName is the name of the pool
    */
    public AustinThreadPool(int maxThreads, int maxJobs, String poolName) {
        // The queue holds at most maxJobs waiting jobs besides those already running.
        m_queue = new BoundedBuffer(maxJobs);
        m_pool = new PooledExecutor(m_queue, maxThreads);
        // Setting the minimum to the maximum keeps the pool at maxThreads, so jobs queue instead
        // of adding threads.
        m_pool.setMinimumPoolSize(maxThreads);
        // When the queue is full, execute throws a RuntimeException rather than blocking the
        // caller; run turns that into false.
        m_pool.abortWhenBlocked();
        m_maxThreads = maxThreads;
        m_poolName = poolName;
    }
    /**
     * Runs IFuzaoRunnable in the pool
     *
     * @return false if the job could not be queued
     */
    public boolean run(final IFuzaoRunnable ex) {
        boolean result = false;
        try {
            // Each job is wrapped before being handed to the pool; the "default" and true
            // arguments are passed as is.
            m_pool.execute(new FuzaoRunnableAdapter(ex, "default", true));
            result = true;
        } catch (RuntimeException exc) {
            // rejected because the queue is full
        } catch (InterruptedException exc) {
            logger.debug("got InterruptedException in while queueing job", exc);
        }
        return result;
    }


    /*
     * total number of pending jobs
     */
    public int pendingJobs() {
        // Counts only queued jobs, not those already running on pool threads.
        int total = m_queue.size();
        return total;
    }



    
    /**
    * Gets the maxThreads
    * @return the value of maxThreads
    */
    public int getMaxThreadCount() {
        return m_maxThreads;
    }
    
    
    
    
	
    /**
    * Gets the poolName
    * @return the value of poolName
    **/
    public String getPoolName() {
        return m_poolName;
    }

}
