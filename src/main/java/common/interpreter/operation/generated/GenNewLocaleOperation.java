/*
 * Builds a java.util.Locale from a language code and a country code after checking both. The
 * country is checked first: it must be non-null, exactly two characters long, and found in
 * Locale.getISOCountries when case is ignored. The language then gets the same checks against
 * Locale.getISOLanguages. Each failure throws an AustinException that names the rejected code.
 */
package common.interpreter.operation.generated;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class GenNewLocaleOperation extends COperation {

  protected IOperation m_iopLanguage_code = null;
  protected IOperation m_iopCountry_code = null;

  protected void _init(ArrayList al) throws AustinException {
    m_iopLanguage_code = (IOperation) al.get(0);
    m_iopCountry_code = (IOperation) al.get(1);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException {

    String language_code =
        (String) ((m_iopLanguage_code != null) ? (m_iopLanguage_code.invoke(hmContext)) : null);
    String country_code =
        (String) ((m_iopCountry_code != null) ? (m_iopCountry_code.invoke(hmContext)) : null);

    String[] countries = Locale.getISOCountries();
    String[] languages = Locale.getISOLanguages();

    int i;

    if (country_code == null) {
      throw new AustinException("Country Code not found");
    }

    // The length must be exactly 2, so both "u" and "usa" are rejected here.
    if (country_code.length() != 2) {
      throw new AustinException("Country Code: [" + country_code
          + "] cannot be greater than 2 characters.");
    }

    // The loop body is empty: i reaches countries.length only when no entry matched. For example
    // "us" stops at "US" because the comparison ignores case.
    for (i = 0; i < countries.length && !countries[i].equalsIgnoreCase(country_code); i++) {

    }
    if (i == countries.length) {
      throw new AustinException("Invalid Country Code: [" + country_code + "]");
    }

    if (language_code == null) {
      throw new AustinException("Language Code not found");
    }

    if (language_code.length() != 2) {
      throw new AustinException("Language Code: [" + language_code
          + "] cannot be greater than 2 characters.");
    }

    // The language is searched the same way, with i reused from the country search.
    for (i = 0; i < languages.length && !languages[i].equalsIgnoreCase(language_code); i++) {

    }
    if (i == languages.length) {
      throw new AustinException("Invalid Language Code: [" + language_code + "]");
    }

    // The codes are passed as given. Locale's constructor normalizes their case, so ("EN", "us")
    // gives en_US.
    return new Locale(language_code, country_code);
  }
}
