// Stand-in for com.ibm.icu.text.Collator: locale-sensitive string comparison, handed on to
// java.text.Collator.
package com.ibm.icu.text;

import java.util.Comparator;
import java.util.Locale;

public class Collator implements Comparator {

  private final java.text.Collator m_collator;

  private Collator(java.text.Collator collator) {
    m_collator = collator;
  }

  public static Collator getInstance(Locale locale) {
    // Ordering follows java.text.Collator for the locale, not ICU's own collation rules.
    return new Collator(java.text.Collator.getInstance(locale));
  }

  public int compare(String s1, String s2) {
    return m_collator.compare(s1, s2);
  }

  public int compare(Object o1, Object o2) {
    return m_collator.compare(o1, o2);
  }
}
