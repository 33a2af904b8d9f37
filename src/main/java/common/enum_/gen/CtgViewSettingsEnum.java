/*
 * Defines three view-setting instances whose display strings are fixed text rather than message
 * keys, so reading or matching them needs no AustinContext. Position i in dbNames,
 * nonLocalizedStrValues and intValues describes one instance; for example, "V" pairs with VIEWABLE
 * and 1. The static initializer fills three maps so an instance can be found by stored code, by
 * number or by display string. newDropDown shows the fixed strings while submitting the codes.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.enum_.NonLocalizedEnum;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class CtgViewSettingsEnum extends NonLocalizedEnum {

  public static final SelectInputCtrl newDropDown(final AustinContext ctx, final String name) {
    return newDropDown(ctx, name, null);
  }

  public static final SelectInputCtrl newDropDown(final AustinContext ctx, final String name, final String value) {
    // ctx still goes to the control, but the labels come from the fixed nonLocalizedStrValues
    // array, not from messages.
    SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name, getStrValues(), getDbNames());
    if (value != null) {
      ctrl.setValue(value);
    }
    return ctrl;
  }

  public static final String[] dbNames =
    {
      "N",
      "V",
      "E"
    };

  public static final String[] nonLocalizedStrValues =
    {
      "NOT_IN_VIEW",
      "VIEWABLE",
      "EDITABLE"
    };

  public static final int[] intValues =
    {
      0,
      1,
      2
    };

  /**
   * Must follow the three arrays, since static fields initialize in textual order.
   */
  private static final CtgViewSettingsEnum[] enums =
    {
      new CtgViewSettingsEnum(dbNames[0], nonLocalizedStrValues[0], intValues[0]),
      new CtgViewSettingsEnum(dbNames[1], nonLocalizedStrValues[1], intValues[1]),
      new CtgViewSettingsEnum(dbNames[2], nonLocalizedStrValues[2], intValues[2])
    };

  // begin of list enum descriptor definitions
  public static final int NOT_IN_VIEW = 0;
  public static final int VIEWABLE = 1;
  public static final int EDITABLE = 2;
  // end of list enum descriptor definitions

  // begin of list enum definitions
  public static final CtgViewSettingsEnum NOT_IN_VIEW_ENUM = enums[0];
  public static final CtgViewSettingsEnum VIEWABLE_ENUM = enums[1];
  public static final CtgViewSettingsEnum EDITABLE_ENUM = enums[2];
  // end of list enum definitions

  private static Map dbNameToEnum;
  private static Map intValueToEnum;
  private static Map strValueToEnum;

  static {
    dbNameToEnum = new HashMap();
    intValueToEnum = new HashMap();
    for (int i = 0; i < dbNames.length; i++) {
      dbNameToEnum.put(dbNames[i], enums[i]);
      intValueToEnum.put("" + intValues[i], enums[i]);
    }

    strValueToEnum = new HashMap();
    // Bounded by dbNames.length, so nonLocalizedStrValues needs at least as many entries as
    // dbNames, at matching positions.
    for (int i = 0; i < dbNames.length; i++) {
      strValueToEnum.put(nonLocalizedStrValues[i], enums[i]);
    }

  }

  private CtgViewSettingsEnum(String dbName, final String strValue, final int intValue) {
    super(dbName, strValue, intValue);
  }

  public static final CtgViewSettingsEnum[] getEnums() {
    return enums;
  }

  public static final String[] getDbNames() {
    return dbNames;
  }

  public static final int[] getIntValues() {
    return intValues;
  }

  public static final CtgViewSettingsEnum getEnumFromDbName(String dbName) {
    return (CtgViewSettingsEnum)dbNameToEnum.get(dbName);
  }

  public static final CtgViewSettingsEnum getEnumFromIntValue(int intValue) {
    return (CtgViewSettingsEnum)intValueToEnum.get("" + intValue);
  }

  /**
   * Returns the class's own array, not a copy.
   */
  public static final String[] getStrValues() {
     return nonLocalizedStrValues;
  }

  /**
   * Exact, case-sensitive map lookup. Unlike the context-based lookup in CtgVersionEnum, an
   * unknown or null name yields null instead of an exception.
   */
  public static final CtgViewSettingsEnum getEnumFromStrValue(final String strName) {
    return (CtgViewSettingsEnum)strValueToEnum.get(strName);
  }

}
