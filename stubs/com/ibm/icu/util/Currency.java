// Stand-in for com.ibm.icu.util.Currency, handed on to java.util.Currency.
package com.ibm.icu.util;

public class Currency {

  private final java.util.Currency m_currency;

  private Currency(java.util.Currency currency) {
    m_currency = currency;
  }

  /**
   * The currency of an ISO 4217 code; an unknown code throws IllegalArgumentException.
   */
  public static Currency getInstance(String sCode) {
    return new Currency(java.util.Currency.getInstance(sCode));
  }

  public int getDefaultFractionDigits() {
    // java.util.Currency gives -1 for pseudo-currencies; they have no fraction digits
    return Math.max(m_currency.getDefaultFractionDigits(), 0);
  }
}
