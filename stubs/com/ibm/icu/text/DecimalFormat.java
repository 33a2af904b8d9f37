// Stand-in for com.ibm.icu.text.DecimalFormat, handed on to java.text.DecimalFormat.
package com.ibm.icu.text;

import java.text.DecimalFormatSymbols;
import java.text.FieldPosition;
import java.text.ParsePosition;

public class DecimalFormat extends NumberFormat {

  private final java.text.DecimalFormat m_format;

  public DecimalFormat(String sPattern) {
    m_format = new java.text.DecimalFormat(sPattern);
  }

  DecimalFormat(java.text.DecimalFormat format) {
    m_format = format;
  }

  public StringBuffer format(double number, StringBuffer toAppendTo, FieldPosition pos) {
    return m_format.format(number, toAppendTo, pos);
  }

  public StringBuffer format(long number, StringBuffer toAppendTo, FieldPosition pos) {
    return m_format.format(number, toAppendTo, pos);
  }

  public Number parse(String text, ParsePosition pos) {
    return m_format.parse(text, pos);
  }

  public void applyPattern(String sPattern) {
    m_format.applyPattern(sPattern);
  }

  public String toPattern() {
    return m_format.toPattern();
  }

  public DecimalFormatSymbols getDecimalFormatSymbols() {
    return m_format.getDecimalFormatSymbols();
  }

  public String getNegativePrefix() {
    return m_format.getNegativePrefix();
  }

  public String getNegativeSuffix() {
    return m_format.getNegativeSuffix();
  }

  public void setGroupingUsed(boolean b) {
    m_format.setGroupingUsed(b);
  }

  public boolean isGroupingUsed() {
    return m_format.isGroupingUsed();
  }

  public void setParseIntegerOnly(boolean b) {
    m_format.setParseIntegerOnly(b);
  }

  public boolean isParseIntegerOnly() {
    return m_format.isParseIntegerOnly();
  }

  public void setMinimumFractionDigits(int n) {
    m_format.setMinimumFractionDigits(n);
  }

  public int getMinimumFractionDigits() {
    return m_format.getMinimumFractionDigits();
  }

  public void setMaximumFractionDigits(int n) {
    m_format.setMaximumFractionDigits(n);
  }

  public int getMaximumFractionDigits() {
    return m_format.getMaximumFractionDigits();
  }
}
