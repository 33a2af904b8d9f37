/*
 * Supplies one shared ISchedulePerfLog that records nothing: logging and dump calls return at
 * once, and both getters return null, so callers of getPercentCompleteTracker or getDebugLog must
 * handle null.
 */
package com.ibm.ccd.perf.common;

import com.ibm.ccd.perf.interfaces.ISchedulePerfLog;

import common.context.AustinContext;

/**
 * This class is used to supply a dummy schedule performance object that
 * does nothing.
 *
 */
public class DummySchedulePerfLog implements ISchedulePerfLog {
  public static final String copyright = "Licensed Material - Property of Example Corp. (C) Copyright Example Corp. - All Rights Reserved.";
  /**
   * Single instance built at class load and returned by getInstance.
   */
  private static ISchedulePerfLog m_instance =
    new DummySchedulePerfLog();
  public static final ISchedulePerfLog getInstance() {return (m_instance);}
  public int[] getPercentCompleteTracker() {return (null);}
  public void logPercentComplete(int iPercentComplete) {}
  public String getDebugLog() {return (null);}
  public void logDebug(String sDebugStatement) {}
  public void dump(AustinContext ctx, int iProfileId, int iSchIndex,
                   String jobDescription, String scheduleName) {}
}
