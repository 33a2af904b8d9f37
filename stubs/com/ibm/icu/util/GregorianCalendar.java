// Stand-in for com.ibm.icu.util.GregorianCalendar, handed on to java.util.GregorianCalendar.
package com.ibm.icu.util;

import java.util.Locale;

public class GregorianCalendar extends Calendar {

  public GregorianCalendar() {
    super(new java.util.GregorianCalendar());
  }

  public GregorianCalendar(Locale locale) {
    super(new java.util.GregorianCalendar(locale));
  }
}
