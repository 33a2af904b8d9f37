/*
 * Models five alert levels as fixed singleton instances, each pairing a stored code, a
 * message-resource index and an integer taken from the same position of three parallel arrays.
 * Static blocks index those instances by code and by integer once at class load, and the lookup
 * methods only read those maps. Display labels are not stored; each call resolves them through the
 * passed context, so drop-downs and text lookups follow that context's messages.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.error.AustinException;
import common.locale.ResourceList;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class AlertLevelEnum extends common.enum_.Enum {
  // constructors
  private AlertLevelEnum(String dbName, int strIndex, int intValue) {
    super(dbName,strIndex,intValue);
  }

  // convenience methods
  public static final SelectInputCtrl newDropDown(AustinContext ctx, String name) {
    return newDropDown(ctx, name, null);
  }

  public static final SelectInputCtrl newDropDown(AustinContext ctx, String name, String value) {
    SelectInputCtrl ctrl = new SelectInputCtrl(ctx,name,getStrValues(ctx),AlertLevelEnum.getDbNames());
    if (value != null) ctrl.setValue(value);
    return ctrl;
  }

  // static variables
  public static final String[] dbNames = {"SYS","INF","WAR","ERR","ACT"};
  /**
   * Entry i is the label resource for dbNames[i], so reordering one array without the others
   * mismatches labels and codes.
   */
  public static final int[] strIndices = {ResourceList.ALERTLEVELENUM_ENUM_STR_SYSTEM,ResourceList.ALERTLEVELENUM_ENUM_STR_INFORMATION,ResourceList.ALERTLEVELENUM_ENUM_STR_WARNING,ResourceList.ALERTLEVELENUM_ENUM_STR_ERROR,ResourceList.ALERTLEVELENUM_ENUM_STR_ACTIONABLE};
  public static final int[] intValues = {0,1,2,3,4};

  /**
   * Each instance is built from position i of every parallel array, so enums[i] carries code
   * dbNames[i] and integer intValues[i].
   */
  private static final AlertLevelEnum[] enums = {
    new AlertLevelEnum(dbNames[0],strIndices[0],intValues[0]),
    new AlertLevelEnum(dbNames[1],strIndices[1],intValues[1]),
    new AlertLevelEnum(dbNames[2],strIndices[2],intValues[2]),
    new AlertLevelEnum(dbNames[3],strIndices[3],intValues[3]),
    new AlertLevelEnum(dbNames[4],strIndices[4],intValues[4]),
  };

  /**
   * These integers equal both the array position and the intValues entry; for example, ERROR = 3
   * selects enums[3], whose code is "ERR".
   */
  public static final int SYSTEM = 0;
  public static final int INFORMATION = 1;
  public static final int WARNING = 2;
  public static final int ERROR = 3;
  public static final int ACTIONABLE = 4;

  // static references to enums
  public static final AlertLevelEnum SYSTEM_ENUM = enums[0];
  public static final AlertLevelEnum INFORMATION_ENUM = enums[1];
  public static final AlertLevelEnum WARNING_ENUM = enums[2];
  public static final AlertLevelEnum ERROR_ENUM = enums[3];
  public static final AlertLevelEnum ACTIONABLE_ENUM = enums[4];


/**
    Follows typesafe enum pattern, where we actually have a bunch of static final instances of the enum.
*/
  public static final AlertLevelEnum[] getEnums() {
    return enums;
  }

  public static final String[] getDbNames()
  {
    return dbNames;
  }

  public static final int[] getIntValues()
  {
    return intValues;
  }


  // lookup tables
  private static Map dbNameToEnum = new HashMap();
  /**
   * Keys are the integers turned into strings, so every lookup must convert the same way.
   */
  private static Map intValueToEnum = new HashMap();
  static {
    // This block needs enums and dbNames already assigned, which holds because static initializers
    // run in source order and it comes after them.
    for (int i=0;  i < dbNames.length; i++) {
      dbNameToEnum.put(dbNames[i],enums[i]);
      intValueToEnum.put(""+intValues[i],enums[i]);
    }
  }

  /**
   * Exact, case-sensitive match on the stored code; an unknown code returns null.
   */
  public static final AlertLevelEnum getEnumFromDbName(String dbName)
  {
    return (AlertLevelEnum) dbNameToEnum.get(dbName);
  }

  /**
   * Converts with ""+intValue to match the stored keys: 3 becomes "3" and returns ERROR_ENUM,
   * while a number outside 0 to 4 finds no key and yields null.
   */
  public static final AlertLevelEnum getEnumFromIntValue(int intValue) {
    return (AlertLevelEnum) intValueToEnum.get(""+intValue);
  }

  public static final String[] getStrValues(AustinContext ctx) {
    String[] strValues = new String[strIndices.length];
    for (int i=0; i < strIndices.length; i++) {
      // Labels are fetched afresh on every call, in strIndices order.
      strValues[i] = ctx.getMessage(strIndices[i],null);
    }
    return strValues;
  }

  public static final AlertLevelEnum getEnumFromStrValue(AustinContext ctx, String strName) throws AustinException {
    for (int i=0; i < strIndices.length; i++) {
      // Compares each resolved label in order and returns the first equal one.
      if (ctx.getMessage(strIndices[i],null).equals(strName)) return enums[i];
    }
    // Reached only when no label matches; the unmatched text is passed as the message argument.
    throw new AustinException(ctx.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND,new Object[] {strName}));
  }
}
