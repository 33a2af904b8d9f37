/*
 * Defines eighteen attribute groups as fixed singleton instances whose display text is a constant
 * string rather than a resource lookup. Each instance combines the entries at one position of
 * dbNames, nonLocalizedStrValues and intValues, and the public int constants and *_ENUM fields
 * name those positions. Two static blocks run at class load, after the arrays exist, and build
 * maps from code, integer and constant text to the instances; the lookup methods only read those
 * maps. Drop-downs show the constant texts as labels and submit the stored codes, so labels do not
 * depend on the context's messages.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.enum_.NonLocalizedEnum;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class AttributeGroupEnum extends NonLocalizedEnum {
  // constructors
  private AttributeGroupEnum(String dbName, String strValue, int intValue) {
    // Hands a plain string to NonLocalizedEnum, where the localized enums pass a resource index
    // instead.
    super(dbName,strValue,intValue);
  }

  // convenience methods
  public static final SelectInputCtrl newDropDown(AustinContext ctx, String name) {
    // Passes null so that no preset value is applied to the control.
    return newDropDown(ctx, name, null);
  }

  public static final SelectInputCtrl newDropDown(AustinContext ctx, String name, String value) {
    // Labels and values come from arrays in the same order, so label nonLocalizedStrValues[i]
    // pairs with code dbNames[i]; for example, "TM_SPECIFIC" pairs with "TM Specific".
    SelectInputCtrl ctrl = new SelectInputCtrl(ctx,name,AttributeGroupEnum.getStrValues(),AttributeGroupEnum.getDbNames());
    if (value != null) ctrl.setValue(value);
    return ctrl;
  }

  // static variables
  public static final String[] dbNames = {"Global","Basic","General","TM Specific","Retailer","Links","Nutrition","Hazardous Materials","Language","Logistics","Measures","Additional Descriptions","DSD Attributes","UDEX_UK Interoperability Attributes","Global Brand Information","Global Organization Information","Item Correct Attribute Collection","Dimension Attribute Collection"};
  /**
   * Position i must describe the same group as dbNames[i]. The codes contain spaces and mixed
   * case, while these texts use underscores, and the two are kept in separate maps.
   */
  public static final String[] nonLocalizedStrValues = {"GLOBAL","BASIC","GENERAL","TM_SPECIFIC","RETAILER","LINKS","NUTRITION","HAZARDOUS_MATERIALS","LANGUAGE","LOGISTICS","MEASURES","ADDITIONAL_DESCRIPTIONS","DSD_ATTRIBUTES","UDEX_UK_Interoperability_Attributes","Global_Brand_Information","Global_Organization_Information","Item_Correct_Attribute_Collection","Dimension_Attribute_Collection"};
  /**
   * Each value equals its position, from 0 to 17.
   */
  public static final int[] intValues = {0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17};

  /**
   * Eighteen entries, one per index. Adding a group means extending all three arrays and this list
   * together, because the static loops walk dbNames.length and index the other arrays with the
   * same i.
   */
  private static final AttributeGroupEnum[] enums = {
    new AttributeGroupEnum(dbNames[0],nonLocalizedStrValues[0],intValues[0]),
    new AttributeGroupEnum(dbNames[1],nonLocalizedStrValues[1],intValues[1]),
    new AttributeGroupEnum(dbNames[2],nonLocalizedStrValues[2],intValues[2]),
    new AttributeGroupEnum(dbNames[3],nonLocalizedStrValues[3],intValues[3]),
    new AttributeGroupEnum(dbNames[4],nonLocalizedStrValues[4],intValues[4]),
    new AttributeGroupEnum(dbNames[5],nonLocalizedStrValues[5],intValues[5]),
    new AttributeGroupEnum(dbNames[6],nonLocalizedStrValues[6],intValues[6]),
    new AttributeGroupEnum(dbNames[7],nonLocalizedStrValues[7],intValues[7]),
    new AttributeGroupEnum(dbNames[8],nonLocalizedStrValues[8],intValues[8]),
    new AttributeGroupEnum(dbNames[9],nonLocalizedStrValues[9],intValues[9]),
    new AttributeGroupEnum(dbNames[10],nonLocalizedStrValues[10],intValues[10]),
    new AttributeGroupEnum(dbNames[11],nonLocalizedStrValues[11],intValues[11]),
    new AttributeGroupEnum(dbNames[12],nonLocalizedStrValues[12],intValues[12]),
    new AttributeGroupEnum(dbNames[13],nonLocalizedStrValues[13],intValues[13]),
    new AttributeGroupEnum(dbNames[14],nonLocalizedStrValues[14],intValues[14]),
    new AttributeGroupEnum(dbNames[15],nonLocalizedStrValues[15],intValues[15]),
    new AttributeGroupEnum(dbNames[16],nonLocalizedStrValues[16],intValues[16]),
    new AttributeGroupEnum(dbNames[17],nonLocalizedStrValues[17],intValues[17]),
  };

  /**
   * Short names such as TM = 3 and HAZMAT = 7 are positions too: enums[3] has code "TM Specific"
   * and enums[7] has code "Hazardous Materials".
   */
  public static final int GLOBAL = 0;
  public static final int BASIC = 1;
  public static final int GENERAL = 2;
  public static final int TM = 3;
  public static final int RETAILER = 4;
  public static final int LINKS = 5;
  public static final int NUTRITION = 6;
  public static final int HAZMAT = 7;
  public static final int LANG = 8;
  public static final int LOGIS = 9;
  public static final int MEASURES = 10;
  public static final int ADDL = 11;
  public static final int DSD_ATTRIBUTES = 12;
  public static final int UDEX_UK_INTEROPERABILITY_ATTRIBUTES = 13;
  public static final int GLOBAL_BRAND_INFORMATION = 14;
  public static final int GLOBAL_ORGANIZATION_INFORMATION = 15;
  public static final int ITEM_CORRECT_ATTRIBUTE_COLLECTION = 16;
  public static final int DIMENSION_ATTRIBUTE_COLLECTION = 17;

  // static references to enums
  public static final AttributeGroupEnum GLOBAL_ENUM = enums[0];
  public static final AttributeGroupEnum BASIC_ENUM = enums[1];
  public static final AttributeGroupEnum GENERAL_ENUM = enums[2];
  public static final AttributeGroupEnum TM_ENUM = enums[3];
  public static final AttributeGroupEnum RETAILER_ENUM = enums[4];
  public static final AttributeGroupEnum LINKS_ENUM = enums[5];
  public static final AttributeGroupEnum NUTRITION_ENUM = enums[6];
  public static final AttributeGroupEnum HAZMAT_ENUM = enums[7];
  public static final AttributeGroupEnum LANG_ENUM = enums[8];
  public static final AttributeGroupEnum LOGIS_ENUM = enums[9];
  public static final AttributeGroupEnum MEASURES_ENUM = enums[10];
  public static final AttributeGroupEnum ADDL_ENUM = enums[11];
  public static final AttributeGroupEnum DSD_ATTRIBUTES_ENUM = enums[12];
  public static final AttributeGroupEnum UDEX_UK_INTEROPERABILITY_ATTRIBUTES_ENUM = enums[13];
  public static final AttributeGroupEnum GLOBAL_BRAND_INFORMATION_ENUM = enums[14];
  public static final AttributeGroupEnum GLOBAL_ORGANIZATION_INFORMATION_ENUM = enums[15];
  public static final AttributeGroupEnum ITEM_CORRECT_ATTRIBUTE_COLLECTION_ENUM = enums[16];
  public static final AttributeGroupEnum DIMENSION_ATTRIBUTE_COLLECTION_ENUM = enums[17];


/**
    Follows typesafe enum pattern, where we actually have a bunch of static final instances of the enum.
*/
  public static final AttributeGroupEnum[] getEnums() {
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
   * Keys are integers converted to strings; for example, "12" maps to DSD_ATTRIBUTES_ENUM.
   */
  private static Map intValueToEnum = new HashMap();
  static {
    // Runs after the arrays above have been assigned, because static initializers execute in
    // source order.
    for (int i=0;  i < dbNames.length; i++) {
      dbNameToEnum.put(dbNames[i],enums[i]);
      intValueToEnum.put(""+intValues[i],enums[i]);
    }
  }

  /**
   * Case-sensitive exact match, so "Global" finds GLOBAL_ENUM but "GLOBAL" returns null here; that
   * spelling is what getEnumFromStrValue accepts.
   */
  public static final AttributeGroupEnum getEnumFromDbName(String dbName)
  {
    return (AttributeGroupEnum) dbNameToEnum.get(dbName);
  }

  /**
   * Builds the key the same way as the table, so 17 becomes "17" and returns
   * DIMENSION_ATTRIBUTE_COLLECTION_ENUM; any number outside 0 to 17 returns null.
   */
  public static final AttributeGroupEnum getEnumFromIntValue(int intValue) {
    return (AttributeGroupEnum) intValueToEnum.get(""+intValue);
  }


  // lookup table for the non-localized string values
  private static Map strValueToEnum;
  static {
    // The map is assigned in this second static block, which runs after enums exists, so every
    // stored value is a built instance.
    strValueToEnum = new HashMap();
    // Bounded by dbNames.length but reads nonLocalizedStrValues with the same index, which relies
    // on both arrays keeping eighteen entries.
    for (int i=0;  i < dbNames.length; i++) {
      strValueToEnum.put(nonLocalizedStrValues[i],enums[i]);
    }
  }

  /**
   * Returns the constant labels directly; unlike the localized enums, this needs no context.
   */
  public static final String[] getStrValues() {
    return nonLocalizedStrValues;
  }

  /**
   * Returns null for unknown text instead of throwing, so callers must check the result;
   * "TM_SPECIFIC" yields TM_ENUM, but "TM Specific" yields null here.
   */
  public static final AttributeGroupEnum getEnumFromStrValue(String strName) {
    return (AttributeGroupEnum) strValueToEnum.get(strName);
  }

}
