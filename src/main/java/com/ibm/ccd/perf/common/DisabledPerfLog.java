/*
 * Implements IPerfLog with every method doing nothing, so code holding it records and prints no
 * performance data. dumpInProgress and getSchedulePerfLog return null, unlike DummyPerfLog, whose
 * schedule getter returns a do-nothing object.
 */
package com.ibm.ccd.perf.common;

import com.ibm.ccd.perf.interfaces.IPerfLog;
import com.ibm.ccd.perf.interfaces.ISchedulePerfLog;

import java.io.Writer;

/**
 * This class disables the logging of the performance logging to prevent
 * any performance overhead from occurring when using the perf log system.
 *
 */
public final class DisabledPerfLog implements IPerfLog {
    public static final String copyright = "Licensed Material - Property of Example Corp. (C) Copyright Example Corp. - All Rights Reserved.";

    public void begin(String sEvent)
    {
    }

    public void end(String sEvent)
    {
    }

    public void beginIteration(String sEvent)
    {
    }

    public void endIteration(String sEvent)
    {
    }

    public void dumpHtml(Writer writer)
    {
    }

    /**
     * Callers must expect null here rather than an empty array.
     */
    public String[][] dumpInProgress()
    {
      return (String[][])null;
    }

    public void dump(Writer writer)
    {
    }

    public void dump()
    {
    }

    public void initSchedulePerfLogging()
    {
    }

    /**
     * Returns null, so a caller must check before using the schedule log.
     */
    public ISchedulePerfLog getSchedulePerfLog()
    {
      return null;
    }

    public void dump(int iSchIndex)
    {
    }

    public void dumpScheduleInfo(int iSchIndex, String jobDescription, String scheduleName)
    {
    }

    public void reset()
    {
    }

    public void doNotDump()
    {
    }

    /**
     * Default Constructor
     *
     */
    public DisabledPerfLog() {
    }

}
