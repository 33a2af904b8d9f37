package com.ibm.ccd.perf.interfaces;

import java.io.Writer;

/**
 * Profiling log of one request or job: timed begin/end pairs and iterations,
 * dumped as text or to the database at the end.
 */
public interface IPerfLog
{
    /**
     * begin and end take the same name to form one timed pair.
     */
    public void begin(String sName);

    public void end(String sName);

    public void beginIteration(String sName);

    public void endIteration(String sName);

    public void reset();

    public void dump();

    public void dump(Writer writer);

    /**
     * Entries still in progress, as rows of strings, readable before dump.
     */
    public String[][] dumpInProgress();

    public void dumpScheduleInfo(int iSchIndex, String jobDescription, String scheduleName);

    public void initSchedulePerfLogging();

    public ISchedulePerfLog getSchedulePerfLog();
}
