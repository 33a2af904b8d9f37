/*
 * Defines two attribute group kinds, general and inheritance, as fixed singleton instances keyed
 * by code, integer and a message-resource index. It uses the same layout as AlertLevelEnum:
 * parallel arrays feed the instances, a static block maps code and integer to them at load, and
 * labels are resolved through the passed context on each call.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.error.AustinException;
import common.locale.ResourceList;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class AttributeGroupTypeEnum extends common.enum_.Enum {
  // constructors
  private AttributeGroupTypeEnum(String dbName, int strIndex, int intValue) {
    super(dbName,strIndex,intValue);
  }

  // convenience methods
  public static final SelectInputCtrl newDropDown(AustinContext ctx, String name) {
    return newDropDown(ctx, name, null);
  }

  public static final SelectInputCtrl newDropDown(AustinContext ctx, String name, String value) {
    // Labels from the context pair by position with the codes, so "GENERAL" is the value submitted
    // under the first label.
    SelectInputCtrl ctrl = new SelectInputCtrl(ctx,name,getStrValues(ctx),AttributeGroupTypeEnum.getDbNames());
    if (value != null) ctrl.setValue(value);
    return ctrl;
  }

  // static variables
  public static final String[] dbNames = {"GENERAL","INHERITANCE"};
  /**
   * Position 0 is the general label and position 1 the inheritance label, matching dbNames order.
   */
  public static final int[] strIndices = {ResourceList.ATTRIBUTEGROUPTYPEENUM_ENUM_STR_GENERAL,ResourceList.ATTRIBUTEGROUPTYPEENUM_ENUM_STR_INHERITANCE};
  public static final int[] intValues = {0,1};

  private static final AttributeGroupTypeEnum[] enums = {
    new AttributeGroupTypeEnum(dbNames[0],strIndices[0],intValues[0]),
    new AttributeGroupTypeEnum(dbNames[1],strIndices[1],intValues[1]),
  };

  /**
   * GENERAL = 0 and INHERITANCE = 1 serve both as indices into enums and as the stored intValues.
   */
  public static final int GENERAL = 0;
  public static final int INHERITANCE = 1;

  // static references to enums
  public static final AttributeGroupTypeEnum GENERAL_ENUM = enums[0];
  public static final AttributeGroupTypeEnum INHERITANCE_ENUM = enums[1];


/**
    Follows typesafe enum pattern, where we actually have a bunch of static final instances of the enum.
*/
  public static final AttributeGroupTypeEnum[] getEnums() {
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
  private static Map intValueToEnum = new HashMap();
  static {
    for (int i=0;  i < dbNames.length; i++) {
      dbNameToEnum.put(dbNames[i],enums[i]);
      // Integer keys are stored as text, "0" and "1".
      intValueToEnum.put(""+intValues[i],enums[i]);
    }
  }

  public static final AttributeGroupTypeEnum getEnumFromDbName(String dbName)
  {
    // Exact code match only; "general" in lower case returns null.
    return (AttributeGroupTypeEnum) dbNameToEnum.get(dbName);
  }

  public static final AttributeGroupTypeEnum getEnumFromIntValue(int intValue) {
    // Any integer other than 0 or 1 finds no key and returns null.
    return (AttributeGroupTypeEnum) intValueToEnum.get(""+intValue);
  }

  public static final String[] getStrValues(AustinContext ctx) {
    String[] strValues = new String[strIndices.length];
    for (int i=0; i < strIndices.length; i++) {
      // Resolved on each call, so the result follows the given context's messages.
      strValues[i] = ctx.getMessage(strIndices[i],null);
    }
    return strValues;
  }

  public static final AttributeGroupTypeEnum getEnumFromStrValue(AustinContext ctx, String strName) throws AustinException {
    for (int i=0; i < strIndices.length; i++) {
      // The two labels are compared in order; if both resolved to the same text, the first match,
      // GENERAL_ENUM, would be returned.
      if (ctx.getMessage(strIndices[i],null).equals(strName)) return enums[i];
    }
    // Reached only when neither label equals strName; that text is passed to the error message as
    // its argument.
    throw new AustinException(ctx.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND,new Object[] {strName}));
  }
}
