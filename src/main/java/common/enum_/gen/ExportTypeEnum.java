/*
 * Defines a fixed set of export type values, each carrying a database name, a non-localized string
 * value and an integer code, all taken from three parallel arrays at the same index. The static
 * block then indexes the instances in three hash maps, so callers can turn a stored name, string
 * or code back into the shared instance. newDropDown builds a selection control from the string
 * and name arrays. Declaration order matters: the arrays must be initialized before the instance
 * array, and the instance array before the named constants and the static block that read it.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.enum_.NonLocalizedEnum;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class ExportTypeEnum extends NonLocalizedEnum
{
  /**
   * Private, so the only instances are the ones built in the enums array below. Every lookup and
   * every _ENUM constant hands out those same objects, so two references to one type compare equal
   * with ==.
   */
  private ExportTypeEnum(String dbName, String strValue, int intValue)
  {
    super(dbName, strValue, intValue);
  }

  /**
   * Passes a null value, which leaves the control without a preset selection.
   */
  public static final SelectInputCtrl newDropDown(AustinContext context,
      String name)
  {
    return newDropDown(context, name, null);
  }

  /**
   * Builds a fresh control on each call from the string values and database names, so its options
   * list every export type in array order. A null value skips setValue; any other value is passed
   * through unchanged, with no check here that it matches one of the options.
   */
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
   * Index i here, in nonLocalizedStrValues, in intValues and in enums all describe the same type.
   * A new type therefore needs an entry at the same position in each array, plus a constructor
   * row, an int constant and an _ENUM field.
   */
  public static final String[] dbNames =
  { "COMPANY_ATTRIBUTES", "SPEC", "SUB_SPEC", "LOOKUP_TABLE_SPEC",
      "LOOKUP_TABLE", "PRIMARY_SPEC", "DESTINATION_SPEC", "SECONDARY_SPEC",
      "SCRIPT_INPUT_SPEC", "FILE_SPEC", "ACG", "ROLES", "USERS",
      "ATTRIBUTE_COLS", "HIERARCHY", "CATALOG", "CONTAINER_ACCESSPRV", "DOC_STORE",
      "WORKFLOW", "COLLABORATION_AREA", "MAPS", "DATASOURCE", "FEEDS",
      "INHERITANCE_RULES", "LOOKUP_TABLE_CONTENT", "HIERARCHY_CONTENT",
      "CATALOG_CONTENT", "HIERARCHY_MAPS", "ITEM_CATEGORY_MAPS",
      "COLLABORATION_AREA_CONTENT", "JOBS", "DISTRIBUTION",
      "EXPORTS","REPORTS","HIERARCHY_VIEW","CATALOG_VIEW", "MY_SETTINGS", "WEBSERVICE",
      "SELECTION", "DISTRIBUTION_GROUP", "ALERT", "QUEUE"};

  /**
   * Holds the same text as dbNames at every index, so getEnumFromStrValue and getEnumFromDbName
   * accept the same strings and return the same instance for each.
   */
  public static final String[] nonLocalizedStrValues =
  { "COMPANY_ATTRIBUTES", "SPEC", "SUB_SPEC", "LOOKUP_TABLE_SPEC",
      "LOOKUP_TABLE", "PRIMARY_SPEC", "DESTINATION_SPEC", "SECONDARY_SPEC",
      "SCRIPT_INPUT_SPEC", "FILE_SPEC", "ACG", "ROLES", "USERS",
      "ATTRIBUTE_COLS", "HIERARCHY", "CATALOG", "CONTAINER_ACCESSPRV", "DOC_STORE",
      "WORKFLOW", "COLLABORATION_AREA", "MAPS", "DATASOURCE", "FEEDS",
      "INHERITANCE_RULES", "LOOKUP_TABLE_CONTENT", "HIERARCHY_CONTENT",
      "CATALOG_CONTENT", "HIERARCHY_MAPS", "ITEM_CATEGORY_MAPS",
      "COLLABORATION_AREA_CONTENT", "JOBS", "DISTRIBUTION",
      "EXPORTS","REPORTS","HIERARCHY_VIEW","CATALOG_VIEW", "MY_SETTINGS", "WEBSERVICE",
      "SELECTION", "DISTRIBUTION_GROUP", "ALERT", "QUEUE"};

  /**
   * Each code equals its own index (0 to 41), which lets the int constants below double as array
   * indexes; for example PRIMARYSPEC = 5 picks dbNames[5], PRIMARY_SPEC.
   */
  public static final int[] intValues =
  { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20,
      21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37,38,39,40,41};

  /**
   * Must stay below the three arrays: static initializers run in textual order, so moving this
   * above them would read still-null arrays and fail during class initialization.
   */
  private static final ExportTypeEnum[] enums = new ExportTypeEnum[]
  {
         new ExportTypeEnum( dbNames[0],  nonLocalizedStrValues[0],  intValues[0]),
         new ExportTypeEnum( dbNames[1],  nonLocalizedStrValues[1],  intValues[1]),
         new ExportTypeEnum( dbNames[2],  nonLocalizedStrValues[2],  intValues[2]),
         new ExportTypeEnum( dbNames[3],  nonLocalizedStrValues[3],  intValues[3]),
         new ExportTypeEnum( dbNames[4],  nonLocalizedStrValues[4],  intValues[4]),
         new ExportTypeEnum( dbNames[5],  nonLocalizedStrValues[5],  intValues[5]),
         new ExportTypeEnum( dbNames[6],  nonLocalizedStrValues[6],  intValues[6]),
         new ExportTypeEnum( dbNames[7],  nonLocalizedStrValues[7],  intValues[7]),
         new ExportTypeEnum( dbNames[8],  nonLocalizedStrValues[8],  intValues[8]),
         new ExportTypeEnum( dbNames[9],  nonLocalizedStrValues[9],  intValues[9]),
         new ExportTypeEnum( dbNames[10],  nonLocalizedStrValues[10],  intValues[10]),
         new ExportTypeEnum( dbNames[11],  nonLocalizedStrValues[11],  intValues[11]),
         new ExportTypeEnum( dbNames[12],  nonLocalizedStrValues[12],  intValues[12]),
         new ExportTypeEnum( dbNames[13],  nonLocalizedStrValues[13],  intValues[13]),
         new ExportTypeEnum( dbNames[14],  nonLocalizedStrValues[14],  intValues[14]),
         new ExportTypeEnum( dbNames[15],  nonLocalizedStrValues[15],  intValues[15]),
         new ExportTypeEnum( dbNames[16],  nonLocalizedStrValues[16],  intValues[16]),
         new ExportTypeEnum( dbNames[17],  nonLocalizedStrValues[17],  intValues[17]),
         new ExportTypeEnum( dbNames[18],  nonLocalizedStrValues[18],  intValues[18]),
         new ExportTypeEnum( dbNames[19],  nonLocalizedStrValues[19],  intValues[19]),
         new ExportTypeEnum( dbNames[20],  nonLocalizedStrValues[20],  intValues[20]),
         new ExportTypeEnum( dbNames[21],  nonLocalizedStrValues[21],  intValues[21]),
         new ExportTypeEnum( dbNames[22],  nonLocalizedStrValues[22],  intValues[22]),
         new ExportTypeEnum( dbNames[23],  nonLocalizedStrValues[23],  intValues[23]),
         new ExportTypeEnum( dbNames[24],  nonLocalizedStrValues[24],  intValues[24]),
         new ExportTypeEnum( dbNames[25],  nonLocalizedStrValues[25],  intValues[25]),
         new ExportTypeEnum( dbNames[26],  nonLocalizedStrValues[26],  intValues[26]),
         new ExportTypeEnum( dbNames[27],  nonLocalizedStrValues[27],  intValues[27]),
         new ExportTypeEnum( dbNames[28],  nonLocalizedStrValues[28],  intValues[28]),
         new ExportTypeEnum( dbNames[29],  nonLocalizedStrValues[29],  intValues[29]),
         new ExportTypeEnum( dbNames[30],  nonLocalizedStrValues[30],  intValues[30]),
         new ExportTypeEnum( dbNames[31],  nonLocalizedStrValues[31],  intValues[31]),
         new ExportTypeEnum( dbNames[32],  nonLocalizedStrValues[32],  intValues[32]),
         new ExportTypeEnum( dbNames[33],  nonLocalizedStrValues[33],  intValues[33]),
         new ExportTypeEnum( dbNames[34],  nonLocalizedStrValues[34],  intValues[34]),
         new ExportTypeEnum( dbNames[35],  nonLocalizedStrValues[35],  intValues[35]),
         new ExportTypeEnum( dbNames[36],  nonLocalizedStrValues[36],  intValues[36]),
         new ExportTypeEnum( dbNames[37],  nonLocalizedStrValues[37],  intValues[37]),
         new ExportTypeEnum( dbNames[38],  nonLocalizedStrValues[38],  intValues[38]),
         new ExportTypeEnum( dbNames[39],  nonLocalizedStrValues[39],  intValues[39]),
         new ExportTypeEnum( dbNames[40],  nonLocalizedStrValues[40],  intValues[40]),
         new ExportTypeEnum( dbNames[41],  nonLocalizedStrValues[41],  intValues[41])
  };

  /**
   * Compile-time constants, so their values are copied into calling classes when those compile;
   * renumbering one means recompiling its users, and each value must stay equal to the index of
   * its type.
   */
  public final static int COMPANYATTR = 0;
  public final static int SPEC = 1;
  public final static int SUBSPEC = 2;
  public final static int LOOKUPTBLSPEC = 3;
  public final static int LOOKUPTABLE = 4;
  public final static int PRIMARYSPEC = 5;
  public final static int DESTINATIONSPEC = 6;
  public final static int SECONDARYSPEC = 7;
  public final static int SCRIPTINPUTSPEC = 8;
  public final static int FILESPEC = 9;
  public final static int ACG = 10;
  public final static int ROLES = 11;
  public final static int USERS = 12;
  public final static int ATTR_COLS = 13;
  public final static int HIERARCHY = 14;
  public final static int CATALOG = 15;
  public final static int CONTAINERACCESSPRV = 16;
  public final static int DOCSTORE = 17;
  public final static int WORKFLOW = 18;
  public final static int COLLABAREA = 19;
  public final static int MAPS = 20;
  public final static int DATASOURCE = 21;
  public final static int FEEDS = 22;
  public final static int INHERITRULES = 23;
  public final static int LKPTBLCONTENT = 24;
  public final static int HIERCONTENT = 25;
  public final static int CTGCONTENT = 26;
  public final static int HIERARCHYMAPS = 27;
  public final static int ITEMCATEGORYMAPS = 28;
  public final static int COLLABAREACONTENT = 29;
  public final static int JOBS = 30;
  public final static int DISTRIB = 31;
  public final static int EXPORTS = 32;
  public final static int REPORTS = 33;
  public final static int HIERVIEW = 34;
  public final static int CATALOGVIEW = 35;
  public final static int MYSETTINGS = 36;
  public final static int WEBSERVICE = 37;
  public final static int SELECTION = 38;
  public final static int DISTRIB_GROUP = 39;
  public final static int ALERT = 40;
  public final static int QUEUE = 41;

  /**
   * These read enums by index, so they depend on enums being initialized above them; each is the
   * very object the lookup maps return for that type.
   */
  public final static ExportTypeEnum COMPANYATTR_ENUM = enums[0];
  public final static ExportTypeEnum SPEC_ENUM = enums[1];
  public final static ExportTypeEnum SUBSPEC_ENUM = enums[2];
  public final static ExportTypeEnum LOOKUPTBLSPEC_ENUM = enums[3];
  public final static ExportTypeEnum LOOKUPTABLE_ENUM = enums[4];
  public final static ExportTypeEnum PRIMARYSPEC_ENUM = enums[5];
  public final static ExportTypeEnum DESTINATIONSPEC_ENUM = enums[6];
  public final static ExportTypeEnum SECONDARYSPEC_ENUM = enums[7];
  public final static ExportTypeEnum SCRIPTINPUTSPEC_ENUM = enums[8];
  public final static ExportTypeEnum FILESPEC_ENUM = enums[9];
  public final static ExportTypeEnum ACG_ENUM = enums[10];
  public final static ExportTypeEnum ROLES_ENUM = enums[11];
  public final static ExportTypeEnum USERS_ENUM = enums[12];
  public final static ExportTypeEnum ATTR_COLS_ENUM = enums[13];
  public final static ExportTypeEnum HIERARCHY_ENUM = enums[14];
  public final static ExportTypeEnum CATALOG_ENUM = enums[15];
  public final static ExportTypeEnum CONTAINERACCESSPRV_ENUM = enums[16];
  public final static ExportTypeEnum DOCSTORE_ENUM = enums[17];
  public final static ExportTypeEnum WORKFLOW_ENUM = enums[18];
  public final static ExportTypeEnum COLLABAREA_ENUM = enums[19];
  public final static ExportTypeEnum MAPS_ENUM = enums[20];
  public final static ExportTypeEnum DATASOURCE_ENUM = enums[21];
  public final static ExportTypeEnum FEEDS_ENUM = enums[22];
  public final static ExportTypeEnum INHERITRULES_ENUM = enums[23];
  public final static ExportTypeEnum LKPTBLCONTENT_ENUM = enums[24];
  public final static ExportTypeEnum HIERCONTENT_ENUM = enums[25];
  public final static ExportTypeEnum CTGCONTENT_ENUM = enums[26];
  public final static ExportTypeEnum HIERARCHYMAPS_ENUM = enums[27];
  public final static ExportTypeEnum ITEMCATEGORYMAPS_ENUM = enums[28];
  public final static ExportTypeEnum COLLABAREACONTENT_ENUM = enums[29];
  public final static ExportTypeEnum JOBS_ENUM = enums[30];
  public final static ExportTypeEnum DISTRIB_ENUM = enums[31];
  public final static ExportTypeEnum EXPORTS_ENUM = enums[32];
  public final static ExportTypeEnum REPORTS_ENUM = enums[33];
  public final static ExportTypeEnum HIERVIEW_ENUM = enums[34];
  public final static ExportTypeEnum CATALOGVIEW_ENUM = enums[35];
  public final static ExportTypeEnum MYSETTINGS_ENUM = enums[36];
  public final static ExportTypeEnum WEBSERVICE_ENUM = enums[37];
  public final static ExportTypeEnum SELECTION_ENUM = enums[38];
  public final static ExportTypeEnum DISTRIB_GROUP_ENUM = enums[39];
  public final static ExportTypeEnum ALERT_ENUM = enums[40];
  public final static ExportTypeEnum QUEUE_ENUM = enums[41];
  /**
   * Raw maps, filled once in the static block and only read afterward; the getters cast their
   * results back to ExportTypeEnum.
   */
  private static Map dbNameToEnum;
  private static Map intValueToEnum;
  private static Map strValueToEnum;

  /**
   * Runs after all the field initializers above, so the arrays and instances are already in place.
   * A repeated name or code would let the later index overwrite the earlier entry, leaving the
   * earlier instance unreachable by that key.
   */
  static
  {
    dbNameToEnum = new HashMap();
    intValueToEnum = new HashMap();
    for (int i = 0; i < dbNames.length; i++)
    {
      dbNameToEnum.put(dbNames[i], enums[i]);
      // Integer codes are stored as decimal string keys, for example 5 becomes "5", so
      // getEnumFromIntValue must build its key the same way.
      intValueToEnum.put("" + intValues[i], enums[i]);
    }

    strValueToEnum = new HashMap();
    for (int i = 0; i < dbNames.length; i++)
    {
      strValueToEnum.put(nonLocalizedStrValues[i], enums[i]);
    }
  }

  /**
   * Returns the class's own array, not a copy, so a change a caller makes is seen by every later
   * caller.
   */
  public static final ExportTypeEnum[] getEnums()
  {
    return enums;
  }

  public static final String[] getDbNames()
  {
    return dbNames;
  }

  /**
   * Returns the shared array itself, whose entries also serve as the int-lookup keys.
   */
  public static final int[] getIntValues()
  {
    return intValues;
  }

  /**
   * Returns null when the name is unknown or null, since no null key is ever stored. Matching is
   * exact and case-sensitive: "spec" finds nothing, while "SPEC" gives SPEC_ENUM.
   */
  public static final ExportTypeEnum getEnumFromDbName(String dbName)
  {
    ExportTypeEnum res = (ExportTypeEnum) dbNameToEnum.get(dbName);
    return res;
  }

  /**
   * Converts the code to its string key; for example 41 looks up "41" and returns QUEUE_ENUM,
   * while a code outside 0 to 41 yields null.
   */
  public static final ExportTypeEnum getEnumFromIntValue(int intValue)
  {
    ExportTypeEnum res = (ExportTypeEnum) intValueToEnum.get("" + intValue);
    return res;
  }

  /**
   * Returns the shared array itself, the same one newDropDown hands to the control.
   */
  public static final String[] getStrValues()
  {
    return nonLocalizedStrValues;
  }

  /**
   * Returns null for null or for a string not in nonLocalizedStrValues; a hit gives the shared
   * instance.
   */
  public static final ExportTypeEnum getEnumFromStrValue(String strName)
  {
    ExportTypeEnum res = (ExportTypeEnum) strValueToEnum.get(strName);
    return (res);
  }

}
