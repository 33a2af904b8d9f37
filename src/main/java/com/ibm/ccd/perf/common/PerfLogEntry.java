/*
 * Records timing for one named step at a given nesting depth, with an optional parent entry. The
 * constructor stamps the start time and opens the first iteration. Each endIteration closes the
 * open iteration and folds its duration into the min, max, running average and total. end fills
 * any statistic still at its sentinel, so that an entry with no completed iteration reports one
 * iteration spanning its whole lifetime. The entry is then written as a profile row or rendered as
 * a comma-separated line.
 */
package com.ibm.ccd.perf.common;

import common.context.AustinContext;
import common.error.AustinException;
import common.gendb.GenPfmPprProfile;
import common.gendb.GenPfmPprProfileTable;

public final class PerfLogEntry implements Cloneable {
    public static final String copyright =
        "Licensed Material - Property of Northwind Systems , 5724-I68. (C) Copyright Northwind Systems 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Systems.";

    /**
     * Shared by every instance of the class and advanced once per constructor call, so m_nIndex
     * reflects creation order.
     */
    private static int m_nCounter = 0;

    private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/com/ibm/ccd/perf/common/PerfLogEntry.java#1 $";
    private static final String cvsTagName = "$Name$";

    protected static final boolean B_ITERATION = true;

    protected String m_sName;
    protected int m_nDepth;
    protected long m_lStartTime;
    /**
     * The -1 here and on the max and average fields, and Long.MAX_VALUE for the minimum, mean "not
     * yet measured"; end() tests for exactly these values.
     */
    protected long m_lElapsedTime = -1;
    protected long m_lMaxIteration = -1;
    protected long m_lMinIteration = Long.MAX_VALUE;
    protected double m_dAvgIteration = -1;
    protected long m_lIterationBegin = 0;
    protected long m_lLastUpdated = 0;
    protected long m_cIterations = 0;
    protected int m_nIndex;

    protected PerfLogEntry m_parentEntry = null;

    /**
     * Constructor
     *
     *
     */
    public PerfLogEntry(int nDepth, String sName) {
        this(nDepth, sName, null);
    }

    /**
     * Constructor
     *
     *
     */
    public PerfLogEntry(int nDepth, String sName, PerfLogEntry parentEntry) {
        // Takes the next value of the shared counter, so indexes are not reused while the class
        // stays loaded.
        m_nIndex = m_nCounter++;

        m_nDepth = nDepth;

        m_sName = sName;

        m_lStartTime = System.currentTimeMillis();

        m_parentEntry = parentEntry;

        // Opens the first iteration at construction, so an endIteration call without a prior
        // beginIteration measures from creation.
        beginIteration();
    }

    /* (non-Javadoc)
     * @see java.lang.Object#clone()
     */
    protected Object clone() {
        // Going through the constructor consumes a counter value and resets the timing state, so
        // every field is copied over afterwards, including the original index.
        PerfLogEntry newple = new PerfLogEntry(getDepth(), getName());        
        newple.m_sName = new String(m_sName);
        newple.m_nDepth = m_nDepth;
        newple.m_lStartTime = m_lStartTime;
        newple.m_lElapsedTime = m_lElapsedTime;
        newple.m_lMaxIteration = m_lMaxIteration;
        newple.m_lMinIteration = m_lMinIteration;
        newple.m_dAvgIteration = m_dAvgIteration;
        newple.m_lIterationBegin = m_lIterationBegin;
        newple.m_lLastUpdated = m_lLastUpdated;
        newple.m_cIterations = m_cIterations;
        newple.m_nIndex = m_nIndex;
        // The copy is detached from any parent.
        newple.m_parentEntry = null;
        
        return newple;
    }
    
    /**
     * getName
     *
     *
     * @return
     */
    public String getName() {
        return m_sName;
    }

    /**
     * getDepth
     *
     *
     * @return
     */
    public int getDepth() {
        return m_nDepth;
    }

    /**
     * getIndex
     *
     *
     * @return
     */
    public int getIndex() {
        return m_nIndex;
    }
    
    /**
     * getParentEntry
     *
     *
     * @return
     */
    public PerfLogEntry getParentEntry() {
        return m_parentEntry;
    }

    /**
     * getStartTime
     *
     *
     * @return
     */
    public long getStartTime() {
        return m_lStartTime;
    }

    /**
     * getIterationCount
     *
     *
     * @return
     */
    public long getIterationCount() {
        return m_cIterations;
    }

    /**
     * getElapsedTime
     *
     *
     * @return
     */
    public long getElapsedTime() {
        return m_lElapsedTime;
    }

    /**
     * getIterations
     *
     *
     * @return
     */
    public long getIterations() {
        // Returns the same field as getIterationCount.
        return m_cIterations;
    }

    /**
     * getAverageIteration
     *
     *
     * @return
     */
    public double getAverageIteration() {
        return m_dAvgIteration;
    }

    /**
     * getMinIteration
     *
     *
     * @return
     */
    public double getMinIteration() {
        return m_lMinIteration;
    }

    /**
     * getMaxIteration
     *
     *
     * @return
     */
    public double getMaxIteration() {
        return m_lMaxIteration;
    }

    /**
     * getIterationBegin
     *
     *
     * @return
     */
    public long getIterationBegin() {
        return m_lIterationBegin;
    }

    /**
     * getLastUpdated
     *
     *
     * @return
     */
    public long getLastUpdated() {
        return m_lLastUpdated;
    }

    /**
     * beginIteration
     *
     *
     */
    public void beginIteration() {
        long lCurrentTime = System.currentTimeMillis();
        m_lIterationBegin = lCurrentTime;
        // Marks the entry as touched at the moment the iteration opens.
        m_lLastUpdated = lCurrentTime;
    }

    /**
     * endIteration
     *
     *
     */
    public void endIteration() {

        long lCurrentTime = System.currentTimeMillis();

        // Measured from the last beginIteration; if beginIteration is not called again, repeated
        // calls measure from that same point.
        long lIteration = lCurrentTime - m_lIterationBegin;

        m_lMaxIteration = Math.max(m_lMaxIteration, lIteration);
        m_lMinIteration = Math.min(m_lMinIteration, lIteration);
        // Running mean over all completed iterations: with an average of 10 over 2 iterations and
        // a new one of 16, (10*2+16)/3 gives 12.
        m_dAvgIteration = (m_dAvgIteration * m_cIterations + lIteration) / (m_cIterations + 1);

        m_cIterations++;

        // The total is the sum of iteration durations rebuilt from the mean, not wall time since
        // start; continuing the example, 12*3 gives 36.
        m_lElapsedTime = Math.round(m_dAvgIteration * m_cIterations);

        m_lLastUpdated = lCurrentTime;
    }

    /**
     * end
     *
     *
     */
    public void end() {
        long lCurrentTime = System.currentTimeMillis();

        // Only runs when no iteration was ended, giving the wall time since construction; totals
        // from endIteration are kept.
        if (m_lElapsedTime == -1) {
            m_lElapsedTime = lCurrentTime - m_lStartTime;
        }

        // Each remaining sentinel is replaced by the elapsed time, so a single unrepeated step
        // reports min, max and average equal to its duration.
        if (m_lMaxIteration == -1) {
            m_lMaxIteration = m_lElapsedTime;
        }

        if (m_lMinIteration == Long.MAX_VALUE) {
            m_lMinIteration = m_lElapsedTime;
        }

        if (m_dAvgIteration == -1) {
            m_dAvgIteration = m_lElapsedTime;
        }

        // Counts the whole lifetime as one iteration when none was ended.
        if (m_cIterations == 0) {
            m_cIterations = 1;
        }
    }

    /**
     * toDB
     *
     *
     * @param ctx
     *            AustinContext
     * @param sProfileId
     *            int
     */
    public void toDB(AustinContext ctx, int sProfileId) throws AustinException {
        // get company Id
        int sCmpId = ctx.getCompanyId();

        String sName = m_sName;

        // Longer names are cut to 90 characters plus the six-character marker, so a 120-character
        // name is stored as 96 characters.
        if (m_sName.length() > 96) {
            sName = sName.substring(0, 90) + " [...]";
        }

        // Long and double statistics are narrowed to int for the row, with the average rounded
        // first.
        GenPfmPprProfile genPprRow = new GenPfmPprProfile(sCmpId, sProfileId, m_nIndex, m_lStartTime, m_nDepth, sName,
                (int) m_lElapsedTime, (int) m_cIterations, (int) Math.round(m_dAvgIteration),
                (int) m_lMinIteration, (int) m_lMaxIteration);

        GenPfmPprProfileTable.insert(ctx, genPprRow);
    }

    /**
     * toString
     *
     *
     * @return
     */
    public String toString() {
        // Field order is start time, depth, name, elapsed, average, min, max, iteration count.
        StringBuffer sb = new StringBuffer();

        sb.append(m_lStartTime);
        sb.append("," + m_nDepth);
        sb.append("," + m_sName);
        sb.append("," + m_lElapsedTime);
        sb.append("," + m_dAvgIteration);
        sb.append("," + m_lMinIteration);
        sb.append("," + m_lMaxIteration);
        sb.append("," + m_cIterations);

        return sb.toString();
    }

}
