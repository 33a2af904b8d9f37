// Stand-in for com.ibm.icu.util.Calendar, handed on to java.util.Calendar.
package com.ibm.icu.util;

import java.util.Date;

public abstract class Calendar {

  public static final int ERA = java.util.Calendar.ERA;
  public static final int YEAR = java.util.Calendar.YEAR;
  public static final int MONTH = java.util.Calendar.MONTH;
  public static final int WEEK_OF_YEAR = java.util.Calendar.WEEK_OF_YEAR;
  public static final int WEEK_OF_MONTH = java.util.Calendar.WEEK_OF_MONTH;
  public static final int DATE = java.util.Calendar.DATE;
  public static final int DAY_OF_YEAR = java.util.Calendar.DAY_OF_YEAR;
  public static final int DAY_OF_WEEK = java.util.Calendar.DAY_OF_WEEK;
  public static final int DAY_OF_WEEK_IN_MONTH = java.util.Calendar.DAY_OF_WEEK_IN_MONTH;
  public static final int AM_PM = java.util.Calendar.AM_PM;
  public static final int HOUR = java.util.Calendar.HOUR;
  public static final int HOUR_OF_DAY = java.util.Calendar.HOUR_OF_DAY;
  public static final int MINUTE = java.util.Calendar.MINUTE;
  public static final int SECOND = java.util.Calendar.SECOND;
  public static final int MILLISECOND = java.util.Calendar.MILLISECOND;
  public static final int ZONE_OFFSET = java.util.Calendar.ZONE_OFFSET;
  public static final int DST_OFFSET = java.util.Calendar.DST_OFFSET;
  public static final int SUNDAY = java.util.Calendar.SUNDAY;
  public static final int SATURDAY = java.util.Calendar.SATURDAY;

  protected final java.util.Calendar m_calendar;

  protected Calendar(java.util.Calendar calendar) {
    m_calendar = calendar;
  }

  public int get(int field) {
    return m_calendar.get(field);
  }

  public void set(int field, int value) {
    m_calendar.set(field, value);
  }

  public void add(int field, int amount) {
    m_calendar.add(field, amount);
  }

  public void clear(int field) {
    m_calendar.clear(field);
  }

  public void setTime(Date date) {
    m_calendar.setTime(date);
  }

  public int getFirstDayOfWeek() {
    return m_calendar.getFirstDayOfWeek();
  }
}
