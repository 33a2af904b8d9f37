package com.ibm.ccd.content.common;

import com.ibm.ccd.perf.common.AustinTimer;

import common.context.AustinContext;
import common.logger.Logger;

import java.util.HashMap;

/**
 * Tracks the total and current entry counts of entry processor runs,
 * keyed by process run identifier.
 */
public class EntryProcessorStatusMgr {

    private static final String cvsHeader = "$$";
    private static final String cvsTagName = "$$";

    private static Logger logger = Logger.getLogger(EntryProcessorStatusMgr.class.getName());

    private AustinContext m_ctx;

    private AustinTimer m_timer = new AustinTimer();
    /**
     * Both maps use the run id turned into a String as their key, for example 42 becomes "42". The
     * plain HashMaps have no synchronization.
     */
    private HashMap m_totalEntries = new HashMap();
    private HashMap m_currentEntry = new HashMap();

    /**
     * Initialize the context.
     *
     * @param   ctx                 AustinContext to use.
     */
    public void initContext(AustinContext ctx) {
        m_ctx = ctx;
    }

    /**
     * Set the total number of entries for this process run.
     *
     * @param   processRunId        process run identifier.
     * @param   totalEntries        total number of entries.
     */
    public void setTotalEntries(int processRunId, int totalEntries) {
        // Calling this again for the same run replaces the earlier total.
        m_totalEntries.put(processRunId + "", new Integer(totalEntries));
    }

    /**
     * Get the total number of entries for this process run.
     *
     * @param   processRunId        process run identifier.
     */
    public int getTotalEntries(int processRunId) {
        // A run that has never been set, or has been removed, reads as 0.
        Object obj = m_totalEntries.get(processRunId + "");
        if (null == obj) {
            return 0;
        }
        else {
            return ((Integer) obj).intValue();
        }
    }

    /**
     * Set the current entry number for this process run.
     *
     * @param   processRunId        process run identifier.
     * @param   currentEntry        current entry number.
     */
    public void setCurrentEntry(int processRunId, int currentEntry) {
        m_currentEntry.put(processRunId + "", new Integer(currentEntry));
    }

    /**
     * Get the current entry number for this process run.
     *
     * @param   processRunId        process run identifier.
     */
    public int getCurrentEntry(int processRunId) {
        Object obj = m_currentEntry.get(processRunId + "");
        if (null == obj) {
            return 0;
        }
        else {
            return ((Integer) obj).intValue();
        }
    }

    /**
     * Get the progess (percentage) for this process run.
     *
     * @param   processRunId        process run identifier.
     */
    public int getPercentage(int processRunId) {
        // The result is integer percent, truncated. For example, 7 of 9 gives 700/9, which is 77.
        // There is no cap, so a current value larger than the total gives more than 100.
        int entrySize = this.getTotalEntries(processRunId);
        int currentEntry = this.getCurrentEntry(processRunId);
        // A zero total returns 0 and avoids division by zero.
        if (entrySize == 0) {
            return (0);
        }
        else {
            // currentEntry * 100 is computed in int and can overflow when currentEntry is above
            // about 21 million.
            return (currentEntry * 100 / entrySize);
        }
    }

    /**
     * Remove all references to this status for this process run.
     *
     * @param   processRunId        process run identifier.
     */
    public void removeStatus(int processRunId) {
        // Both maps must be cleared here, otherwise entries for finished runs stay in memory.
        m_currentEntry.remove(processRunId + "");
        m_totalEntries.remove(processRunId + "");
    }

}
