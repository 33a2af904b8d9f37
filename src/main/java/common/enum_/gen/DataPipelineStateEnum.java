/*
 * Defines four pipeline states as shared instances whose stored codes are the words RUNNING,
 * COMPLETED, ERRORS and WARNINGS, with numbers 0 to 3. Arrays at matching positions feed the
 * constructor. The static initializer then maps each code, and each number's decimal string, back
 * to its instance. The int constants repeat those positions for callers that compare numbers.
 * Display text sits behind message keys and is resolved per call through AustinContext, both for
 * dropdown labels and for reverse lookup from text.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.error.AustinException;
import common.locale.ResourceList;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class DataPipelineStateEnum extends common.enum_.Enum {

  public static final SelectInputCtrl newDropDown(final AustinContext ctx, final String name) {
    return newDropDown(ctx, name, null);
  }

  /**
   * Label i from getStrValues is paired with code i from dbNames. A chosen option therefore
   * submits a code such as "ERRORS", which getEnumFromDbName maps back to its instance.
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
      "RUNNING",
      "COMPLETED",
      "ERRORS",
      "WARNINGS"

    };

  public static final int[] strIndices =
    {
      ResourceList.DATAPIPELINESTATEENUM_ENUM_STR_RUNNING,
      ResourceList.DATAPIPELINESTATEENUM_ENUM_STR_COMPLETED,
      ResourceList.DATAPIPELINESTATEENUM_ENUM_STR_ERRORS,
      ResourceList.DATAPIPELINESTATEENUM_ENUM_STR_WARNINGS

    };

  public static final int[] intValues =
    {
      0,
      1,
      2,
      3

    };

  /**
   * Index 2, for example, combines "ERRORS", its message key and 2. That makes ERRORS_ENUM, the
   * ERRORS constant and getEnumFromIntValue(2) all refer to this one instance.
   */
  private static final DataPipelineStateEnum[] enums =
    {
      new DataPipelineStateEnum(dbNames[0], strIndices[0], intValues[0]),

      new DataPipelineStateEnum(dbNames[1], strIndices[1], intValues[1]),

      new DataPipelineStateEnum(dbNames[2], strIndices[2], intValues[2]),

      new DataPipelineStateEnum(dbNames[3], strIndices[3], intValues[3])

    };

  // begin of list enum descriptor definitions
  public static final int RUNNING = 0;
  public static final int COMPLETED = 1;
  public static final int ERRORS = 2;
  public static final int WARNINGS = 3;
  // end of list enum descriptor definitions

  // begin of list enum definitions
  public static final DataPipelineStateEnum RUNNING_ENUM = enums[0];
  public static final DataPipelineStateEnum COMPLETED_ENUM = enums[1];
  public static final DataPipelineStateEnum ERRORS_ENUM = enums[2];
  public static final DataPipelineStateEnum WARNINGS_ENUM = enums[3];
  // end of list enum definitions

  private static Map dbNameToEnum;
  private static Map intValueToEnum;

  static {
    dbNameToEnum = new HashMap();
    intValueToEnum = new HashMap();
    // Integer keys are stored as strings. getEnumFromIntValue(3) builds "3" and gets
    // WARNINGS_ENUM, while 4 or -1 find no key and give null.
    for (int i = 0; i < dbNames.length; i++) {
      dbNameToEnum.put(dbNames[i], enums[i]);
      intValueToEnum.put("" + intValues[i], enums[i]);
    }
  }

  private DataPipelineStateEnum(String dbName, final int strIndex, final int intValue) {
    super(dbName, strIndex, intValue);
  }

  public static final DataPipelineStateEnum[] getEnums() {
    return enums;
  }

  public static final String[] getDbNames() {
    return dbNames;
  }

  public static final int[] getIntValues() {
    return intValues;
  }

  /**
   * Returns null for an unknown code. The lookup is case-sensitive, so "running" does not match.
   */
  public static final DataPipelineStateEnum getEnumFromDbName(String dbName) {
    return (DataPipelineStateEnum)dbNameToEnum.get(dbName);
  }

  public static final DataPipelineStateEnum getEnumFromIntValue(int intValue) {
    return (DataPipelineStateEnum)intValueToEnum.get("" + intValue);
  }

  public static final String[] getStrValues(final AustinContext ctx) {
    String[] strValues = new String[strIndices.length];
    for (int i = 0; i < strIndices.length; i++) {
      strValues[i] = ctx.getMessage(strIndices[i], null);
    }
    return strValues;
  }

  /**
   * Calls getMessage for each entry in array order, and the first state whose message equals
   * strName is returned. No match, including a null name, throws AustinException.
   */
  public static final DataPipelineStateEnum getEnumFromStrValue(final AustinContext ctx, final String strName) throws AustinException {
    for (int i = 0; i < strIndices.length; i++) {
      if (ctx.getMessage(strIndices[i], null).equals(strName)) {
        return enums[i];
      }
    }
    throw new AustinException(ctx.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[]{strName}));
  }

}
