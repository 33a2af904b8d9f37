/*
 * Supplies one shared IPerfLog whose methods all do nothing. Its schedule log getter hands out the
 * shared DummySchedulePerfLog, so callers can chain into schedule logging without a null check;
 * dumpInProgress still returns null.
 */
package com.ibm.ccd.perf.common;

import com.ibm.ccd.perf.interfaces.IPerfLog;
import com.ibm.ccd.perf.interfaces.ISchedulePerfLog;

import java.io.Writer;

/**
 * This class is used to supply a dummy performance log object that
 * does nothing.
 * 
 */
public class DummyPerfLog implements IPerfLog {
  public static final String copyright = "Licensed Material - Property of Example Corp. (C) Copyright Example Corp. - All Rights Reserved.";
  /**
   * Created once at class load and handed out by getInstance.
   */
  private static IPerfLog m_instance = new DummyPerfLog();
  public static final IPerfLog getInstance() {return m_instance;}
  public void begin(String sEvent) {}
  public void end(String sEvent) {}
  public void beginIteration(String sEvent) {}
  public void endIteration(String sEvent) {}
  public void dumpHtml(Writer writer) {}
  public String[][] dumpInProgress() {return (null);}
  public void dump(Writer writer) {}
  public void dump() {}
  public void initSchedulePerfLogging() {}
  public ISchedulePerfLog getSchedulePerfLog() {return (DummySchedulePerfLog.getInstance());}
  public void dump(int iSchIndex) {}
  public void dumpScheduleInfo(int iSchIndex, String jobDescription,
                               String scheduleName) {}
  public void reset() {}
  public void doNotDump() {}
}
