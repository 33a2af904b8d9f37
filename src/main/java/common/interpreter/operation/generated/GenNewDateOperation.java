/*
 * Parses a date string with a SimpleDateFormat pattern and an optional Locale, and returns the
 * resulting java.util.Date.
 */
package common.interpreter.operation.generated;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class GenNewDateOperation extends COperation {

  protected IOperation m_iopSFormat = null;
  protected IOperation m_iopSDate = null;
  protected IOperation m_iopLocale = null;

  /**
   * The format and date arguments are required; the third, a Locale, is optional.
   */
  protected void _init(ArrayList al) throws AustinException {
    m_iopSFormat = (IOperation) al.get(0);
    m_iopSDate = (IOperation) al.get(1);
    if (al.size() > 2) {
      m_iopLocale = (IOperation) al.get(2);
    }
  }

  protected Object _invoke(HashMap hmContext) throws AustinException {
    final String sFormat = (String) ((m_iopSFormat != null) ? (m_iopSFormat.invoke(hmContext)) : null);
    final String sDate = (String) ((m_iopSDate != null) ? (m_iopSDate.invoke(hmContext)) : null);
    Locale locale = (Locale) ((m_iopLocale != null) ? (m_iopLocale.invoke(hmContext)) : null);

    // Every failure becomes an AustinException with no message and no cause. This includes a null
    // or invalid pattern and text that doesn't fit it, for example the pattern yyyy-MM-dd with the
    // text "abc".
    try {
      // With no locale argument the parse uses en_US, so month and day names are read in English.
      if (locale == null) {
        locale = new Locale("en", "US");
      }
      SimpleDateFormat sdfFormat = new SimpleDateFormat(sFormat, locale);
      return sdfFormat.parse(sDate);
    } catch (Exception e) {
      throw new AustinException();
    }
  }
}
