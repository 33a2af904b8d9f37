/*
 * Defines four extra attribute values, each pairing a database name, an identical non-localized
 * string and an integer code taken from parallel arrays at the same index. The static block
 * indexes them in hash maps for lookup by any of the three keys. Field order matters: the arrays
 * precede the instance array, which precedes the named constants and the static block.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.enum_.NonLocalizedEnum;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class ExtraAttribsEnum extends NonLocalizedEnum
{
  private ExtraAttribsEnum(String dbName, String strValue, int intValue)
  {
    super(dbName, strValue, intValue);
  }

  public static final SelectInputCtrl newDropDown(AustinContext context,
      String name)
  {
    return newDropDown(context, name, null);
  }

  public static final SelectInputCtrl newDropDown(AustinContext context,
      String name, String value)
  {
    SelectInputCtrl dropdown = new SelectInputCtrl(context, name,
        getStrValues(), getDbNames());
    if (value != null)
      dropdown.setValue(value);
    return dropdown;
  }

  /**
   * Both name arrays hold the same four strings in the same order, so lookups by database name and
   * by string value agree.
   */
  public static final String[] dbNames =
  { "ZIP_KEEP_PATH", "ZIP_DOCSTORE_PATH", "ZIP_FILE_ACTION", "WORKFLOW_STEP_PATH"};

  public static final String[] nonLocalizedStrValues =
  { "ZIP_KEEP_PATH", "ZIP_DOCSTORE_PATH", "ZIP_FILE_ACTION", "WORKFLOW_STEP_PATH"};

  public static final int[] intValues =
  { 0, 1, 2, 3 };

  private static final ExtraAttribsEnum[] enums = new ExtraAttribsEnum[]
  {
      new ExtraAttribsEnum(dbNames[0], nonLocalizedStrValues[0], intValues[0]),
      new ExtraAttribsEnum(dbNames[1], nonLocalizedStrValues[1], intValues[1]),
      new ExtraAttribsEnum(dbNames[2], nonLocalizedStrValues[2], intValues[2]),
      new ExtraAttribsEnum(dbNames[3],nonLocalizedStrValues[3], intValues[3])
  };

  /**
   * Each constant equals its type's index and code; for example ZIP_FILE_ACTION = 2 selects
   * dbNames[2], and getEnumFromIntValue(2) returns ZIP_FILE_ACTION_ENUM.
   */
  public final static int ZIP_KEEP_PATH = 0;
  public final static int ZIP_DOCSTORE_PATH = 1;
  public final static int ZIP_FILE_ACTION = 2;
  public final static int WORKFLOW_STEP_PATH = 3;

  public final static ExtraAttribsEnum ZIP_KEEP_PATH_ENUM = enums[0];
  public final static ExtraAttribsEnum ZIP_DOCSTORE_PATH_ENUM = enums[1];
  public final static ExtraAttribsEnum ZIP_FILE_ACTION_ENUM = enums[2];
  public final static ExtraAttribsEnum WORKFLOW_STEP_PATH_ENUM = enums[3];
  private static Map dbNameToEnum;
  private static Map intValueToEnum;
  private static Map strValueToEnum;

  static
  {
    dbNameToEnum = new HashMap();
    intValueToEnum = new HashMap();
    for (int i = 0; i < dbNames.length; i++)
    {
      dbNameToEnum.put(dbNames[i], enums[i]);
      // Codes are keyed by their decimal text, so 3 becomes "3".
      intValueToEnum.put("" + intValues[i], enums[i]);
    }

    strValueToEnum = new HashMap();
    for (int i = 0; i < dbNames.length; i++)
    {
      strValueToEnum.put(nonLocalizedStrValues[i], enums[i]);
    }
  }

  /**
   * Returns the class's own array, so a caller's edits are seen by every later user.
   */
  public static final ExtraAttribsEnum[] getEnums()
  {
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

  public static final ExtraAttribsEnum getEnumFromDbName(String dbName)
  {
    ExtraAttribsEnum res = (ExtraAttribsEnum) dbNameToEnum.get(dbName);
    return res;
  }

  /**
   * Builds the same string key; any code other than 0 to 3 returns null.
   */
  public static final ExtraAttribsEnum getEnumFromIntValue(int intValue)
  {
    ExtraAttribsEnum res = (ExtraAttribsEnum) intValueToEnum.get("" + intValue);
    return res;
  }

  public static final String[] getStrValues()
  {
    return nonLocalizedStrValues;
  }

  /**
   * Returns null for null or an unknown string; matching is exact.
   */
  public static final ExtraAttribsEnum getEnumFromStrValue(String strName)
  {
    ExtraAttribsEnum res = (ExtraAttribsEnum) strValueToEnum.get(strName);
    return (res);
  }

}
