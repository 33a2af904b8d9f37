package common.enum_.gen;

import common.context.AustinContext;
import common.error.AustinException;
import common.locale.ResourceList;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * The kinds of category difference: by categories or by items.
 */

public final class CatDifferenceEnum extends common.enum_.Enum {

  /**
   * private constructor - used to create enums only
   */
  private CatDifferenceEnum(String dbName, int strIndex, int intValue) {
    // Instances are created only in the enums array below, so CATEGORIES and ITEMS are the only
    // values.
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
    // Each label i pairs with dbNames[i], so a selection posts "C" or "I".
    SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name, getStrValues(ctx), getDbNames());
    // Without a value, nothing is preselected.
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
    "C",
    "I"
  };

  /**
   * The list of STRING index
   */
  public final static int[] strIndices = {
    ResourceList.CATDIFFERENCEENUM_ENUM_STR_CATEGORIES,
    ResourceList.CATDIFFERENCEENUM_ENUM_STR_ITEMS
  };

  /**
   * The list of int values
   */
  public final static int[] intValues = {
    0,
    1
  };

  /**
   * The list of enums
   */
  private final static CatDifferenceEnum[] enums = {
    new CatDifferenceEnum(dbNames[0], strIndices[0], intValues[0]),
    new CatDifferenceEnum(dbNames[1], strIndices[1], intValues[1])
  };

  /**
   * The list of enum indexes
   */
  public final static int CATEGORIES = 0;
  /**
   * This must match the array position. ITEMS = 1 pairs with dbNames[1] "I" and intValues[1] 1.
   */
  public final static int ITEMS = 1;

  /**
   * The list of enums as static fields
   */
  public final static CatDifferenceEnum CATEGORIES_ENUM = enums[0];
  /**
   * This must follow the enums declaration because static fields initialize in order.
   */
  public final static CatDifferenceEnum ITEMS_ENUM = enums[1];

  /**
   * The map used to lookup a database name, and return its enum object
   */
  private static Map dbNameToEnum = new HashMap();
  private static Map intValueToEnum = new HashMap();
  static {
    for (int i = 0; i < dbNames.length; i++) {
      dbNameToEnum.put(dbNames[i], enums[i]);
      // The int keys are stored as strings. Value 1 becomes "1", which getEnumFromIntValue
      // rebuilds for its lookup.
      intValueToEnum.put(""+intValues[i], enums[i]);
    }
  }

  //
  // ACCESSORS
  //

  /**
   * Returns the list of enums.
   */
  public final static CatDifferenceEnum[] getEnums() {
    // This returns the shared array, not a copy.
    return enums;
  }

  /**
   * Returns the list of database names.
   */
  public final static String[] getDbNames() {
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
  public final static CatDifferenceEnum getEnumFromDbName(String dbName) {
    // Any string other than "C" or "I", including null, yields null.
    return (CatDifferenceEnum) dbNameToEnum.get(dbName);
  }

  /**
   * Get an enum from its int value.
   *
   * @param intValue the int value of the enum
   *
   * @return the constant
   */
  public final static CatDifferenceEnum getEnumFromIntValue(int intValue) {
    // Values other than 0 or 1 yield null.
    return (CatDifferenceEnum) intValueToEnum.get(""+intValue);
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
  public final static CatDifferenceEnum getEnumFromStrValue(AustinContext ctx, String strName)
                                                           throws AustinException
  {
    // Find the enum
    for (int i = 0; i < strIndices.length; i++) {
      // The comparison uses the localized label text exactly. A null strName falls through to the
      // exception.
      if (ctx.getMessage(strIndices[i], null).equals(strName)) {
        return enums[i];
      }
    }

    // This is thrown only after every label fails to match. The message includes the unmatched
    // string.
    throw new AustinException(ctx.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[] { strName }));
  }
}
