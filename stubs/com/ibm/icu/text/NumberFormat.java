// Stand-in for com.ibm.icu.text.NumberFormat: a java.text.NumberFormat whose locale instances
// are DecimalFormats handed on to java.text.DecimalFormat.
package com.ibm.icu.text;

import java.util.Locale;

public abstract class NumberFormat extends java.text.NumberFormat {

  public static NumberFormat getInstance(Locale locale) {
    return new DecimalFormat((java.text.DecimalFormat) java.text.NumberFormat.getInstance(locale));
  }
}
