/*
 * Defines a single feed-update instance with stored code "U", a message key for its display text
 * and integer value 0. It follows the same pattern as the context-localized enums: parallel arrays
 * read at index 0, maps keyed by the code and by the number's string form, and display text
 * fetched through AustinContext on each call. With one entry, newDropDown produces a one-option
 * control. getEnumFromStrValue either returns that instance or throws.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.error.AustinException;
import common.locale.ResourceList;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class CtrFeedSemanticsEnum extends common.enum_.Enum {

  public static final SelectInputCtrl newDropDown(final AustinContext ctx, final String name) {
    return newDropDown(ctx, name, null);
  }

  public static final SelectInputCtrl newDropDown(final AustinContext ctx, final String name, final String value) {
    SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name, getStrValues(ctx), getDbNames());
    if (value != null) {
      ctrl.setValue(value);
    }
    return ctrl;
  }

  /**
   * The only entry. strIndices and intValues must keep this same length, because enums and the
   * maps read all three at index i.
   */
  public static final String[] dbNames =
    {
      "U"

    };

  public static final int[] strIndices =
    {
      ResourceList.CTRFEEDSEMANTICSENUM_ENUM_STR_FEED_UPDATE

    };

  public static final int[] intValues =
    {
      0

    };

  private static final CtrFeedSemanticsEnum[] enums =
    {
      new CtrFeedSemanticsEnum(dbNames[0], strIndices[0], intValues[0])

    };

  // begin of list enum descriptor definitions
  public static final int FEED_UPDATE = 0;
  // end of list enum descriptor definitions

  // begin of list enum definitions
  public static final CtrFeedSemanticsEnum FEED_UPDATE_ENUM = enums[0];
  // end of list enum definitions

  private static Map dbNameToEnum;
  private static Map intValueToEnum;

  static {
    dbNameToEnum = new HashMap();
    intValueToEnum = new HashMap();
    // Runs once, after enums exists. getEnumFromIntValue(0) finds the key "0" put here; any other
    // number returns null.
    for (int i = 0; i < dbNames.length; i++) {
      dbNameToEnum.put(dbNames[i], enums[i]);
      intValueToEnum.put("" + intValues[i], enums[i]);
    }
  }

  private CtrFeedSemanticsEnum(String dbName, final int strIndex, final int intValue) {
    super(dbName, strIndex, intValue);
  }

  public static final CtrFeedSemanticsEnum[] getEnums() {
    return enums;
  }

  public static final String[] getDbNames() {
    return dbNames;
  }

  public static final int[] getIntValues() {
    return intValues;
  }

  public static final CtrFeedSemanticsEnum getEnumFromDbName(String dbName) {
    return (CtrFeedSemanticsEnum)dbNameToEnum.get(dbName);
  }

  public static final CtrFeedSemanticsEnum getEnumFromIntValue(int intValue) {
    return (CtrFeedSemanticsEnum)intValueToEnum.get("" + intValue);
  }

  /**
   * Returns a new one-element array holding the current message for FEED_UPDATE.
   */
  public static final String[] getStrValues(final AustinContext ctx) {
    String[] strValues = new String[strIndices.length];
    for (int i = 0; i < strIndices.length; i++) {
      strValues[i] = ctx.getMessage(strIndices[i], null);
    }
    return strValues;
  }

  /**
   * Compares the single message with equals, so a name differing in case or spacing, or a null
   * name, throws AustinException.
   */
  public static final CtrFeedSemanticsEnum getEnumFromStrValue(final AustinContext ctx, final String strName) throws AustinException {
    for (int i = 0; i < strIndices.length; i++) {
      if (ctx.getMessage(strIndices[i], null).equals(strName)) {
        return enums[i];
      }
    }
    throw new AustinException(ctx.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[]{strName}));
  }

}
