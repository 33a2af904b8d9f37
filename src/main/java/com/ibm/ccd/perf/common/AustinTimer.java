package com.ibm.ccd.perf.common;

/**
 * Stop watch: start() and stop() take the time, getDiff() gives the milliseconds between them.
 */
public class AustinTimer
{
    private long m_lStart;
    private long m_lStop;

    public void start()
    {
        // Wall-clock time, so a system clock change between start and stop can make the diff
        // negative.
        m_lStart = System.currentTimeMillis();
        // Resetting stop to start makes getDiff return 0 until stop() is called.
        m_lStop = m_lStart;
    }

    /**
     * @return milliseconds since the last start()
     */
    public long stop()
    {
        m_lStop = System.currentTimeMillis();
        return getDiff();
    }

    /**
     * @return milliseconds from the last start() to the last stop()
     */
    public long getDiff()
    {
        return m_lStop - m_lStart;
    }
}
