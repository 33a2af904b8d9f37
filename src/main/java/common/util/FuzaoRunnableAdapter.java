package common.util;

import common.logger.Logger;

/**
 * FuzaoRunnableAdapter.java
 * 
 * Implements Runnable in behalf IFuzaoRunnable objects
 */
public final class FuzaoRunnableAdapter implements Runnable {

    /** standard copyright message */
    public static final String copyright =
        "Licensed Material - Property of IBM , 5724-I68. "
            + "(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. "
            + "US Government Users Restricted Rights - Use, duplication or "
            + "disclosure restricted by GSA ADP Schedule Contract with "
            + "IBM Corp.";

    /** fuzao runnable */
    private IFuzaoRunnable m_fuzaoRunnable;

    /** thread's pool name */
    private String m_sPoolName;

    /** thread's blocking flag */
    private boolean m_bBlock;

    /**
     * Create an instance of FuzaoRunnableAdapter
     * @param fuzaoRunnable instance of an extension of IFuzaoRunnable
     */
    public FuzaoRunnableAdapter(
        IFuzaoRunnable fuzaoRunnable,
        String sPoolName,
        boolean bBlock) {

        // keep a reference to the runnable object
        m_fuzaoRunnable = fuzaoRunnable;
        m_sPoolName = sPoolName;
        m_bBlock = bBlock;
    }

    /**
     * Runs the runnable 
     */
    public void run() {
        // The runnable name is used as the thread name for registration, so two runnables with the
        // same name share one entry.
        String name = m_fuzaoRunnable.getRunnableName();
        try {

            // first register this thread!
            FuzaoThread.registerThreadWithPool(name, m_sPoolName, m_bBlock);

            // now, run the runnable
            m_fuzaoRunnable.fuzaoRun();

        } catch (Exception e) {
            // Only Exceptions are logged; Errors still propagate, but the finally block
            // unregisters in both cases.
            logger.error("Error occured in FuzaoRunnableAdapter::run", e);
        } finally {
            // Always unregisters, so pool registrations do not outlast the run even when fuzaoRun
            // fails.
            FuzaoThread.unregisterThread();
        }
    }

    /** Logger for error messages or debug messages*/
    private static Logger logger = Logger.getLogger(FuzaoRunnableAdapter.class.getName());
}
