package com.ibm.ccd.perf.common;

import java.io.PrintWriter;
import java.io.Writer;
import java.util.HashMap;

/**
 * <code>FastLog</code> is a utility class intended to be used when only
 * a subset of time needs to be recorded in a series of loops or operations.
 * It uses named logs, so one can easily log repetitive operations.
 * It does not perform operations with files. Instead, the logs are stored
 * in memory until the dump(...) methods are called.
 * 
 */
public class FastLog {
	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/com/ibm/ccd/perf/common/FastLog.java#1 $";
	private static final String cvsTagName = "$Name:  $";

	public static final String copyright = 
		"Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004"
		+ " - All Rights Reserved. US Government Users Restricted Rights"
		+ " - Use, duplication or disclosure restricted by GSA ADP"
		+ " Schedule Contract with IBM Corp.";
	
	/**
	 * Logs are created on first use by name and are never removed, so each distinct name stays in
	 * memory for the life of the class.
	 */
	protected static HashMap m_hmFastLogs = new HashMap();
	
	protected StringBuffer m_sbLog = new StringBuffer();
	protected long m_lTimeOrigin = System.currentTimeMillis();
	protected long m_lMaxIteration = 0;
	/**
	 * Starts at Long.MAX_VALUE so the first Math.min takes the first iteration's time. If logStats
	 * runs with no iterations, it prints this value.
	 */
	protected long m_lMinIteration = Long.MAX_VALUE;
	protected long m_lAvgIteration = 0;
	protected long m_lIterationBegin = 0;
	protected long m_cIterations = 0;

	/**
	 * Adds a new log entry to the specified log.
	 * @param sLogName
	 * @param sEntry
	 */
	public static synchronized void log(String sLogName, String sEntry) {
		getLog(sLogName).log(sEntry);
	}

	/**
	 * Begins a new timed iteration by recording its start time.
	 * @param sLogName
	 */
	public static synchronized void beginIteration(String sLogName) {
		getLog(sLogName).beginIteration();
	}

	/**
	 * Ends a timed iteration and updates iteration stats.
	 * @param sLogName
	 */
	public static synchronized void endIteration(String sLogName) {
		getLog(sLogName).endIteration();
	}
	
	/**
	 * Logs the max, min and average iteration times and resets the stats.
	 * @param sLogName
	 */
	public static synchronized void logStats(String sLogName) {
		getLog(sLogName).logStats();
	}

	
	/**
	 * Resets the "0" guideline for the log.
	 */
	public static synchronized void resetTimer(String sLogName) {
		getLog(sLogName).resetTimer();
	}
	
	/**
	 * Resets the internal state of a log.
	 * Equivalent to calling resetTimer() and resetting internal
	 * StringBuffers.
	 */
	public static synchronized void resetLog(String sLogName) {
		getLog(sLogName).resetLog();
	}
	
	/**
	 * Dumps the contents of the log.
	 * @param sLogName
	 * @param writer
	 * @throws Exception
	 */
	public static synchronized void dump(String sLogName, Writer writer) throws Exception {
		getLog(sLogName).dump(writer);
	}

	
	/**
	 * Gets a log by name.  Creates a new log with the specified name
	 * if the log does not exist.
	 * 
	 * @return the log corresponding to the specified name.
	 * @param sLogName name of the log to get.
	 */
	protected static FastLog getLog(String sLogName) {
		// Not synchronized here. It relies on every public caller being static synchronized on the
		// class, since HashMap is not thread-safe.
		FastLog fl = null;
		fl = (FastLog) m_hmFastLogs.get(sLogName);
		if ( null == fl ) {
			fl = new FastLog();
			m_hmFastLogs.put(sLogName, fl);
		}
		return fl;
	}
	
	/**
	 * Resets the "0" guideline for a log.
	 */
	protected void resetTimer() {
		m_lTimeOrigin = System.currentTimeMillis();
	}

	/**
	 * Resets the log's internal StringBuffer and calls resetTimer().
	 */
	protected void resetLog() {
		// A new buffer is used, so text already returned by earlier dumps is unaffected.
		m_sbLog = new StringBuffer();
		resetTimer();
	}

	protected void beginIteration() {
		m_lIterationBegin = System.currentTimeMillis();
	}

	protected void endIteration() {
		// If beginIteration was never called, or was cleared by logStats, m_lIterationBegin is 0
		// and this records the whole epoch time as the iteration length.
		long lIteration = System.currentTimeMillis() - m_lIterationBegin;
		m_lMaxIteration = Math.max(m_lMaxIteration, lIteration);
		m_lMinIteration = Math.min(m_lMinIteration, lIteration);
		// Running average kept as a long, so each step truncates toward zero. With an average of 3
		// over 2 iterations and a new time of 4, (3*2+4)/3 gives 3, not 3.33, and the error builds
		// up over many iterations.
		m_lAvgIteration = (m_lAvgIteration * m_cIterations + lIteration) / (m_cIterations + 1);
		++m_cIterations;
	}
	
	/**
	 * Writes the stats through log(), so each line gets the usual time-offset prefix. The stats
	 * are then reset so the next batch starts fresh, but the text and the time origin are kept.
	 */
	protected void logStats() {
		log("Max(ms) = " + m_lMaxIteration);
		log("Min(ms) = " + m_lMinIteration);
		log("Avg(ms) = " + m_lAvgIteration);
		
		m_lMaxIteration = 0;
		m_lMinIteration = Long.MAX_VALUE;
		m_lAvgIteration = 0;
		m_lIterationBegin = 0;
		m_cIterations = 0;
	}

	/**
	 * Adds a log entry by prefixing the entry with the current time
	 * offset plus a tab and appending a newline.
	 * @param sEntry
	 */
	protected void log(String sEntry) {
		m_sbLog.append(getEntryPrefix());
		m_sbLog.append(sEntry);
		m_sbLog.append("\n");
	}
	
	/***
	 * Dumps the contents of the log.
	 * @param writer
	 * @throws Exception
	 */
	protected void dump(Writer writer) throws Exception {
		// The buffer is not cleared after writing, so repeated dumps emit the same entries again
		// until resetLog is called.
		writer.write(m_sbLog.toString());
		writer.flush();
	}

	/**
	 * Returns a String to be used as a prefix for new log entries.
	 */
	protected String getEntryPrefix() {
		// The offset is measured in milliseconds from m_lTimeOrigin, the creation time or the last
		// resetTimer/resetLog.
		return 
			new StringBuffer()
				.append("")
				.append(System.currentTimeMillis() - m_lTimeOrigin)
				.append("\t").toString();
	}
	
	public static void main(String [] argv) {
		for ( int i = 0; i < 100; ++i ) {
			log("1", "Iteration " + i);
		}
		try {
			dump("1", new PrintWriter(System.out));
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

}
