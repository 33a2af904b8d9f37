/*
 * Defines nine version kinds as shared instances built from three parallel arrays. Position i in
 * dbNames, strIndices and intValues always describes the same constant. The static initializer
 * maps each stored code, and each number's decimal string, back to its instance. Display text is
 * not stored here: getStrValues and getEnumFromStrValue resolve every strIndices entry through the
 * caller's AustinContext. newDropDown uses those texts as labels and dbNames as the submitted
 * values.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.error.AustinException;
import common.locale.ResourceList;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class CtgVersionEnum extends common.enum_.Enum {

  public static final SelectInputCtrl newDropDown(final AustinContext ctx, final String name) {
    return newDropDown(ctx, name, null);
  }

  /**
   * Label i from getStrValues is paired with code i from dbNames. A null value skips setValue, so
   * only a non-null code is pushed into the control.
   */
  public static final SelectInputCtrl newDropDown(final AustinContext ctx, final String name, final String value) {
    SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name, getStrValues(ctx), getDbNames());
    if (value != null) {
      ctrl.setValue(value);
    }
    return ctrl;
  }

  public static final String[] dbNames =
    {
      "FIRST_VERSION",
      "LATEST_VERSION",
      "NON_TAGGED_VERSION",
      "CATALOG_UPLOAD",
      "MANUAL_MODIFICATIONS",
      "AGGREGATE_UPDATE",
      "SYNDICATION",
      "CHECKOUT",
      "CHECKIN"

    };

  /**
   * Message keys rather than text; each call to getStrValues turns them into whatever strings the
   * context returns, in the same order as dbNames.
   */
  public static final int[] strIndices =
    {
      ResourceList.CTGVERSIONENUM_ENUM_STR_FIRST_VERSION,
      ResourceList.CTGVERSIONENUM_ENUM_STR_LATEST_VERSION,
      ResourceList.CTGVERSIONENUM_ENUM_STR_NON_TAGGED_VERSION,
      ResourceList.CTGVERSIONENUM_ENUM_STR_CATALOG_UPLOAD,
      ResourceList.CTGVERSIONENUM_ENUM_STR_MANUAL_MODIFICATIONS,
      ResourceList.CTGVERSIONENUM_ENUM_STR_AGGREGATE_UPDATE,
      ResourceList.CTGVERSIONENUM_ENUM_STR_SYNDICATION,
      ResourceList.CTGVERSIONENUM_ENUM_STR_CHECKOUT,
      ResourceList.CTGVERSIONENUM_ENUM_STR_CHECKIN

    };

  public static final int[] intValues =
    {
      0,
      1,
      2,
      3,
      4,
      5,
      6,
      7,
      8

    };

  /**
   * Must stay after the three arrays. Static fields initialize in textual order, so moving this
   * above them would index null arrays and fail while the class loads.
   */
  private static final CtgVersionEnum[] enums =
    {
      new CtgVersionEnum(dbNames[0], strIndices[0], intValues[0]),

      new CtgVersionEnum(dbNames[1], strIndices[1], intValues[1]),

      new CtgVersionEnum(dbNames[2], strIndices[2], intValues[2]),

      new CtgVersionEnum(dbNames[3], strIndices[3], intValues[3]),

      new CtgVersionEnum(dbNames[4], strIndices[4], intValues[4]),

      new CtgVersionEnum(dbNames[5], strIndices[5], intValues[5]),

      new CtgVersionEnum(dbNames[6], strIndices[6], intValues[6]),

      new CtgVersionEnum(dbNames[7], strIndices[7], intValues[7]),

      new CtgVersionEnum(dbNames[8], strIndices[8], intValues[8])

    };

  // begin of list enum descriptor definitions
  public static final int FIRST_VERSION = 0;
  /**
   * Each int constant equals its array position and its intValues entry. For example, CHECKIN is
   * 8, so enums[8] is CHECKIN_ENUM and getEnumFromIntValue(8) finds it under the key "8".
   */
  public static final int LATEST_VERSION = 1;
  public static final int NON_TAGGED_VERSION = 2;
  public static final int CATALOG_UPLOAD = 3;
  public static final int MANUAL_MODIFICATIONS = 4;
  public static final int AGGREGATE_UPDATE = 5;
  public static final int SYNDICATION = 6;
  public static final int CHECKOUT = 7;
  public static final int CHECKIN = 8;
  // end of list enum descriptor definitions

  // begin of list enum definitions
  public static final CtgVersionEnum FIRST_VERSION_ENUM = enums[0];
  public static final CtgVersionEnum LATEST_VERSION_ENUM = enums[1];
  public static final CtgVersionEnum NON_TAGGED_VERSION_ENUM = enums[2];
  public static final CtgVersionEnum CATALOG_UPLOAD_ENUM = enums[3];
  public static final CtgVersionEnum MANUAL_MODIFICATIONS_ENUM = enums[4];
  public static final CtgVersionEnum AGGREGATE_UPDATE_ENUM = enums[5];
  public static final CtgVersionEnum SYNDICATION_ENUM = enums[6];
  public static final CtgVersionEnum CHECKOUT_ENUM = enums[7];
  public static final CtgVersionEnum CHECKIN_ENUM = enums[8];
  // end of list enum definitions

  private static Map dbNameToEnum;
  private static Map intValueToEnum;

  static {
    dbNameToEnum = new HashMap();
    intValueToEnum = new HashMap();
    // Integer keys are stored as decimal strings, so getEnumFromIntValue must build its key the
    // same way. A repeated dbName or intValue would leave only the later instance in its map.
    for (int i = 0; i < dbNames.length; i++) {
      dbNameToEnum.put(dbNames[i], enums[i]);
      intValueToEnum.put("" + intValues[i], enums[i]);
    }
  }

  private CtgVersionEnum(String dbName, final int strIndex, final int intValue) {
    super(dbName, strIndex, intValue);
  }

  public static final CtgVersionEnum[] getEnums() {
    return enums;
  }

  public static final String[] getDbNames() {
    return dbNames;
  }

  public static final int[] getIntValues() {
    return intValues;
  }

  /**
   * An unknown or null code yields null from the map rather than an exception.
   */
  public static final CtgVersionEnum getEnumFromDbName(String dbName) {
    return (CtgVersionEnum)dbNameToEnum.get(dbName);
  }

  public static final CtgVersionEnum getEnumFromIntValue(int intValue) {
    return (CtgVersionEnum)intValueToEnum.get("" + intValue);
  }

  /**
   * Builds a fresh array on every call, one message per key in dbNames order. That order is what
   * lets newDropDown line labels up with codes.
   */
  public static final String[] getStrValues(final AustinContext ctx) {
    String[] strValues = new String[strIndices.length];
    for (int i = 0; i < strIndices.length; i++) {
      strValues[i] = ctx.getMessage(strIndices[i], null);
    }
    return strValues;
  }

  /**
   * Fetches messages in array order and returns the first instance whose text equals strName. A
   * null or unmatched name falls through and throws AustinException, with the name inserted into
   * the ENUM_ERROR_NO_STRING_FOUND message.
   */
  public static final CtgVersionEnum getEnumFromStrValue(final AustinContext ctx, final String strName) throws AustinException {
    for (int i = 0; i < strIndices.length; i++) {
      if (ctx.getMessage(strIndices[i], null).equals(strName)) {
        return enums[i];
      }
    }
    throw new AustinException(ctx.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[]{strName}));
  }

}
