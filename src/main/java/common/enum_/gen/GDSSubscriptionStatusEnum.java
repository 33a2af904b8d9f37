/*
 * Defines a closed set of twelve subscription status members, each built from the same position in
 * three parallel arrays: a db name, a non-localized string and an int value. Lookups from any of
 * those three keys return the shared member. Static fields initialize in textual order: arrays,
 * then the enums table, then the maps filled by the two static blocks, so a declaration moved
 * above what it reads would see nulls. The int constants and *_ENUM fields name fixed statuses,
 * the getEnumFrom* methods resolve stored values, and newDropDown builds a selection control
 * listing all twelve.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.enum_.NonLocalizedEnum;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class GDSSubscriptionStatusEnum extends NonLocalizedEnum
  {
    
    /**
     * Private, so the twelve entries in the enums table are the only members, and every lookup
     * hands back one of those same instances.
     */
    private GDSSubscriptionStatusEnum(String dbName, String strValue, int intValue) {
      super(dbName, strValue, intValue);
    }
    
  /**
   * Builds a control with nothing preselected by delegating with a null value.
   */
  public static final SelectInputCtrl newDropDown(AustinContext ctx, String name) {
    return newDropDown(ctx, name, (String)null);
  }

  /**
   * Passes the string values and db names as two arrays in member order, so entry i of each
   * describes one status. A non-null value is applied with setValue; null leaves the control as
   * constructed.
   */
  public static final SelectInputCtrl newDropDown(AustinContext ctx, String name, String value) {
    SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name, getStrValues(), getDbNames());
    if (value != null)
      ctrl.setValue(value);
    return ctrl;
  }
  
  
  /**
   * These are mixed-case and may contain spaces, such as "Not Approved". Lookups by db name must
   * match that text exactly, and position i must stay aligned with the other two arrays.
   */
  public static final String[] dbNames = {
    "Draft",
    "Approved",
    "Not Approved",
    "Edited",
    "Submitted To Add",
    "Add Failure",
    "Added",
    "Modified Locally",
    "Deleted Locally",
    "Deleted",
    "Submitted To Delete",
    "Deletion Failure",
  };
  /**
   * Upper-case keys for getEnumFromStrValue; they differ in wording from the db names, e.g.
   * "MODIFIED_LOCAL" pairs with "Modified Locally" at index 7.
   */
  public static final String[] nonLocalizedStrValues = {
    "DRAFT",
    "APPROVED",
    "NOT_APPROVED",
    "EDITED",
    "SUBMITTED_TO_ADD",
    "ADD_FAILURE",
    "ADDED",
    "MODIFIED_LOCAL",
    "DELETED_LOCAL",
    "DELETED",
    "SUBMITTED_TO_DELETE",
    "DELETION_FAILURE",
  };
  /**
   * Each entry equals its index, so intValues[11] = 11 matches DELETION_FAILURE and enums[11].
   */
  public static final int[] intValues = {
  0,
  1,
  2,
  3,
  4,
  5,
  6,
  7,
  8,
  9,
  10,
  11,
  };
  /**
   * Must follow the three arrays, because its initializers read them during class initialization.
   */
  private static final GDSSubscriptionStatusEnum[] enums = { 
    new GDSSubscriptionStatusEnum(dbNames[0], nonLocalizedStrValues[0], intValues[0]),
    new GDSSubscriptionStatusEnum(dbNames[1], nonLocalizedStrValues[1], intValues[1]),
    new GDSSubscriptionStatusEnum(dbNames[2], nonLocalizedStrValues[2], intValues[2]),
    new GDSSubscriptionStatusEnum(dbNames[3], nonLocalizedStrValues[3], intValues[3]),
    new GDSSubscriptionStatusEnum(dbNames[4], nonLocalizedStrValues[4], intValues[4]),
    new GDSSubscriptionStatusEnum(dbNames[5], nonLocalizedStrValues[5], intValues[5]),
    new GDSSubscriptionStatusEnum(dbNames[6], nonLocalizedStrValues[6], intValues[6]),
    new GDSSubscriptionStatusEnum(dbNames[7], nonLocalizedStrValues[7], intValues[7]),
    new GDSSubscriptionStatusEnum(dbNames[8], nonLocalizedStrValues[8], intValues[8]),
    new GDSSubscriptionStatusEnum(dbNames[9], nonLocalizedStrValues[9], intValues[9]),
    new GDSSubscriptionStatusEnum(dbNames[10], nonLocalizedStrValues[10], intValues[10]),
    new GDSSubscriptionStatusEnum(dbNames[11], nonLocalizedStrValues[11], intValues[11]),
  };

  /**
   * Each constant is both a position in enums and the key getEnumFromIntValue resolves.
   */
  public static final int  DRAFT = 0; 
  public static final int  APPROVED = 1; 
  public static final int  NOT_APPROVED = 2; 
  public static final int  EDITED = 3; 
  public static final int  SUBMITTED_TO_ADD = 4; 
  public static final int  ADD_FAILURE = 5; 
  public static final int  ADDED = 6; 
  public static final int  MODIFIED_LOCAL = 7; 
  public static final int  DELETED_LOCAL = 8; 
  public static final int  DELETED = 9; 
  public static final int  SUBMITTED_TO_DELETE = 10; 
  public static final int  DELETION_FAILURE = 11; 

  public static final GDSSubscriptionStatusEnum DRAFT_ENUM = GDSSubscriptionStatusEnum.enums[0]; 
  public static final GDSSubscriptionStatusEnum APPROVED_ENUM = GDSSubscriptionStatusEnum.enums[1]; 
  public static final GDSSubscriptionStatusEnum NOT_APPROVED_ENUM = GDSSubscriptionStatusEnum.enums[2]; 
  public static final GDSSubscriptionStatusEnum EDITED_ENUM = GDSSubscriptionStatusEnum.enums[3]; 
  public static final GDSSubscriptionStatusEnum SUBMITTED_TO_ADD_ENUM = GDSSubscriptionStatusEnum.enums[4]; 
  public static final GDSSubscriptionStatusEnum ADD_FAILURE_ENUM = GDSSubscriptionStatusEnum.enums[5]; 
  public static final GDSSubscriptionStatusEnum ADDED_ENUM = GDSSubscriptionStatusEnum.enums[6]; 
  public static final GDSSubscriptionStatusEnum MODIFIED_LOCAL_ENUM = GDSSubscriptionStatusEnum.enums[7]; 
  public static final GDSSubscriptionStatusEnum DELETED_LOCAL_ENUM = GDSSubscriptionStatusEnum.enums[8]; 
  public static final GDSSubscriptionStatusEnum DELETED_ENUM = GDSSubscriptionStatusEnum.enums[9]; 
  public static final GDSSubscriptionStatusEnum SUBMITTED_TO_DELETE_ENUM = GDSSubscriptionStatusEnum.enums[10]; 
  public static final GDSSubscriptionStatusEnum DELETION_FAILURE_ENUM = GDSSubscriptionStatusEnum.enums[11]; 

  /**
   * Returns the live array rather than a copy, so a write through it is seen by every caller.
   */
  public static final int[] getIntValues() {  return intValues;  }
  public static final GDSSubscriptionStatusEnum[] getEnums()  {  return enums;  }

  private static Map dbNameToEnum = new HashMap();
  private static Map intValueToEnum = new HashMap();
  /**
   * Fills both maps; it runs after the two map fields above are created, because static
   * initializers execute in textual order.
   */
  static
  {
    for(int i = 0;i<dbNames.length;i++)
    {
      dbNameToEnum.put(dbNames[i], enums[i]);
      // Stores each int as decimal text, so 10 is stored under "10"; getEnumFromIntValue rebuilds
      // its key the same way.
      intValueToEnum.put(new StringBuffer().append("").append(intValues[i]).toString(),  enums[i]);
    }
  }
  public static final String[] getDbNames() { return dbNames; }
  /**
   * Exact, case-sensitive match, so "not approved" or "Not_Approved" yields null, as does any
   * missing key.
   */
  public static final GDSSubscriptionStatusEnum getEnumFromDbName(String dbName) { return (GDSSubscriptionStatusEnum) dbNameToEnum.get(dbName); }

  /**
   * Converts the int to decimal text before the lookup; 12 or -1 finds no key and yields null.
   */
  public static final GDSSubscriptionStatusEnum getEnumFromIntValue(int intValue)  {  return /* checked cast */ (GDSSubscriptionStatusEnum) intValueToEnum.get(new StringBuffer().append("").append(intValue).toString());  }
       

  private static Map strValueToEnum;
  static
  {
    strValueToEnum = new HashMap();
    // Bounded by dbNames.length, so it relies on nonLocalizedStrValues having at least as many
    // entries.
    for(int i = 0;i<dbNames.length;i++)
      strValueToEnum.put(nonLocalizedStrValues[i], enums[i]);
  }
  public static final String[] getStrValues() {  return nonLocalizedStrValues;  } 
  /**
   * Matches the upper-case string exactly, e.g. "SUBMITTED_TO_ADD" gives SUBMITTED_TO_ADD_ENUM;
   * any other text or null yields null.
   */
  public static final GDSSubscriptionStatusEnum getEnumFromStrValue(String strName)  {  return /* checked cast */ (GDSSubscriptionStatusEnum) strValueToEnum.get(strName);  }
  
  }
