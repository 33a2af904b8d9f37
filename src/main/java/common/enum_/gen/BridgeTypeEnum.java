package common.enum_.gen;

import common.context.AustinContext;
import common.error.AustinException;
import common.locale.ResourceList;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * The list of bridge types.
 */

public final class BridgeTypeEnum extends common.enum_.Enum {

  /**
   * private constructor - used to create enums only
   */
  private BridgeTypeEnum(String dbName, int strIndex, int intValue) {
    // The base class receives the three parallel values for one entry. Every instance is built in
    // the static array below, so the set of bridge types is fixed.
    super(dbName, strIndex, intValue);
  }

  //
  // DROPDOWN UTILITY METHODS
  //

  /**
   * Creates a new drop down box with no initially selected item.
   *
   * @param ctx the context
   * @param name the name of the form variable
   *
   * @return the newly created select control
   */
  public final static SelectInputCtrl newDropDown(AustinContext ctx, String name) {
    return newDropDown(ctx, name, null);
  }

  /**
   * Creates a new drop down box.
   *
   * @param ctx the context
   * @param name the name of the form variable
   * @param value the db name to select
   *
   * @return the newly created select control
   */
  public final static SelectInputCtrl newDropDown(AustinContext ctx, String name, String value) {
    // Labels and values line up by position. Label i comes from strIndices[i] and the submitted
    // value is dbNames[i], so the form posts the database name, not the localized text.
    SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name, getStrValues(ctx), getDbNames());
    // A null value leaves the control with no selection, which is what the two-argument overload
    // relies on.
    if (value != null) {
      ctrl.setValue(value);
    }

    return ctrl;
  }

  //
  // DATABASE NAME LOOKUPS
  //

  /**
   * The list of database names
   */
  public final static String[] dbNames = {
    "SPEC",
    "CAT_MKT_MAP",
    "FILE_CAT_MAP",
    "FILE_CATALOG_MAP",
    "CATALOG_MKT_MAP",
    "CATALOG_CATALOG_MAP",
    "OLD_FILE_SPEC",
    "OLD_CAT_SPEC",
    "OLD_MKT_SPEC",
    "INHERITANCE_RULE"
  };

  /**
   * The list of STRING index
   */
  public final static int[] strIndices = {
    ResourceList.BRIDGETYPEENUM_ENUM_STR_SPEC,
    ResourceList.BRIDGETYPEENUM_ENUM_STR_CAT_MKT_MAP,
    ResourceList.BRIDGETYPEENUM_ENUM_STR_FILE_CAT_MAP,
    ResourceList.BRIDGETYPEENUM_ENUM_STR_FILE_SPEC_CATALOG_MAP,
    ResourceList.BRIDGETYPEENUM_ENUM_STR_CATALOG_MARKET_SPEC_MAP,
    ResourceList.BRIDGETYPEENUM_ENUM_STR_CATALOG_CATALOG_MAP,
    ResourceList.BRIDGETYPEENUM_ENUM_STR_OLD_FILE_SPEC,
    ResourceList.BRIDGETYPEENUM_ENUM_STR_OLD_CAT_SPEC,
    ResourceList.BRIDGETYPEENUM_ENUM_STR_OLD_MKT_SPEC,
    ResourceList.BRIDGETYPEENUM_ENUM_STR_INHERITANCE_RULE
  };

  /**
   * The list of int values
   */
  public final static int[] intValues = {
    0,
    1,
    2,
    3,
    4,
    5,
    6,
    7,
    8,
    9
  };

  /**
   * The list of enums
   */
  private final static BridgeTypeEnum[] enums = {
    new BridgeTypeEnum(dbNames[0], strIndices[0], intValues[0]),
    new BridgeTypeEnum(dbNames[1], strIndices[1], intValues[1]),
    new BridgeTypeEnum(dbNames[2], strIndices[2], intValues[2]),
    new BridgeTypeEnum(dbNames[3], strIndices[3], intValues[3]),
    new BridgeTypeEnum(dbNames[4], strIndices[4], intValues[4]),
    new BridgeTypeEnum(dbNames[5], strIndices[5], intValues[5]),
    new BridgeTypeEnum(dbNames[6], strIndices[6], intValues[6]),
    new BridgeTypeEnum(dbNames[7], strIndices[7], intValues[7]),
    new BridgeTypeEnum(dbNames[8], strIndices[8], intValues[8]),
    new BridgeTypeEnum(dbNames[9], strIndices[9], intValues[9])
  };

  /**
   * The list of enum indexes
   */
  public final static int SPEC = 0;
  /**
   * Each index constant must equal the position of its entry in the arrays above. For example,
   * CAT_MKT_MAP = 1 matches dbNames[1] "CAT_MKT_MAP". Reordering the arrays without updating these
   * constants breaks the mapping.
   */
  public final static int CAT_MKT_MAP = 1;
  public final static int FILE_CAT_MAP = 2;
  /**
   * The constant name differs from its database name. Index 3 stores "FILE_CATALOG_MAP", so
   * lookups must use the dbNames string.
   */
  public final static int FILE_SPEC_CATALOG_MAP = 3;
  public final static int CATALOG_MARKET_SPEC_MAP = 4;
  public final static int CATALOG_CATALOG_MAP = 5;
  public final static int OLD_FILE_SPEC = 6;
  public final static int OLD_CAT_SPEC = 7;
  public final static int OLD_MKT_SPEC = 8;
  public final static int INHERITANCE_RULE = 9;

  /**
   * The list of enums as static fields
   */
  public final static BridgeTypeEnum SPEC_ENUM = enums[0];
  /**
   * These read enums[], so they must stay declared after it. Static fields initialize in textual
   * order.
   */
  public final static BridgeTypeEnum CAT_MKT_MAP_ENUM = enums[1];
  public final static BridgeTypeEnum FILE_CAT_MAP_ENUM = enums[2];
  public final static BridgeTypeEnum FILE_SPEC_CATALOG_MAP_ENUM = enums[3];
  public final static BridgeTypeEnum CATALOG_MARKET_SPEC_MAP_ENUM = enums[4];
  public final static BridgeTypeEnum CATALOG_CATALOG_MAP_ENUM = enums[5];
  public final static BridgeTypeEnum OLD_FILE_SPEC_ENUM = enums[6];
  public final static BridgeTypeEnum OLD_CAT_SPEC_ENUM = enums[7];
  public final static BridgeTypeEnum OLD_MKT_SPEC_ENUM = enums[8];
  public final static BridgeTypeEnum INHERITANCE_RULE_ENUM = enums[9];

  /**
   * The map used to lookup a database name, and return its enum object
   */
  private static Map dbNameToEnum = new HashMap();
  /**
   * Keys are the int values turned into strings. Value 4 is stored under "4", and
   * getEnumFromIntValue must build its key the same way.
   */
  private static Map intValueToEnum = new HashMap();
  static {
    // This runs after the arrays are initialized. If two entries share a dbName or int value, the
    // later one overwrites the earlier one in the map.
    for (int i = 0; i < dbNames.length; i++) {
      dbNameToEnum.put(dbNames[i], enums[i]);
      intValueToEnum.put(""+intValues[i], enums[i]);
    }
  }

  //
  // ACCESSORS
  //

  /**
   * Returns the list of enums.
   */
  public final static BridgeTypeEnum[] getEnums() {
    // The internal array itself is returned, not a copy, so callers must not modify it.
    return enums;
  }

  /**
   * Returns the list of database names.
   */
  public final static String[] getDbNames() {
    // This is the same public array that supplies dropdown values. A change to it alters later
    // dropdowns but not the maps already built.
    return dbNames;
  }

  /**
   * Returns the list of integer values.
   */
  public final static int[] getIntValues() {
    return intValues;
  }

  /**
   * Get an enum from the string given by its dbName.
   *
   * @param dbName the name used internally in the database
   *
   * @return the constant
   */
  public final static BridgeTypeEnum getEnumFromDbName(String dbName) {
    // An unknown or null dbName gives null, not an exception.
    return (BridgeTypeEnum) dbNameToEnum.get(dbName);
  }

  /**
   * Get an enum from its int value.
   *
   * @param intValue the int value of the enum
   *
   * @return the constant
   */
  public final static BridgeTypeEnum getEnumFromIntValue(int intValue) {
    // An int outside 0..9 gives null.
    return (BridgeTypeEnum) intValueToEnum.get(""+intValue);
  }

  /**
   * Returns the list of string values for the drop down. This is each of the
   * actual values of this enum.
   *
   * @param ctx the context
   *
   * @return the array of string values
   */
  public final static String[] getStrValues(AustinContext ctx) {
    String[] strValues = new String[strIndices.length];
    for (int i = 0; i < strIndices.length; i++) {
      // The labels are resolved through the context on each call, so they follow its current
      // messages.
      strValues[i] = ctx.getMessage(strIndices[i], null);
    }

    return strValues;
  }

  /**
   * Returns the enum given by its string value.
   *
   * @param ctx the context
   * @param strName the actual name
   *
   * @return the constant
   *
   * @throws AustinException unable to map the string to an enum
   */
  public final static BridgeTypeEnum getEnumFromStrValue(AustinContext ctx, String strName)
                                                           throws AustinException
  {
    // Find the enum
    for (int i = 0; i < strIndices.length; i++) {
      // This compares against the localized text and is case-sensitive. A null strName never
      // matches and ends in the exception. If two labels resolve to the same text, the first index
      // wins.
      if (ctx.getMessage(strIndices[i], null).equals(strName)) {
        return enums[i];
      }
    }

    // This is reached only when no label matches.
    throw new AustinException(ctx.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[] { strName }));
  }
}
