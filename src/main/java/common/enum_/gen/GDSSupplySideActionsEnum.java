/*
 * Defines fifteen supply-side action constants on a non-localized enum base class. Each constant
 * is built from one index of three parallel arrays: database names, string values and int values.
 * Index constants and ready-made instance fields name those positions. Three maps filled in the
 * static initializer find an instance by database name, string value or int value, and return null
 * when nothing matches. The drop-down factories pass the string values and database names to a
 * select control and can preselect a value. Static fields initialize in textual order, so the
 * arrays come before the instance array and the maps come before the static block.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.enum_.NonLocalizedEnum;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

// ==========================
// THIS IS A GENERATED FILE
// ==========================
public final class GDSSupplySideActionsEnum extends NonLocalizedEnum {

  /**
   * Private, so the fifteen instances built in the enums array are the only ones; all three values
   * go straight to the base class constructor.
   */
  private GDSSupplySideActionsEnum(String dbName, String strValue, 
	int intValue)
	{
		// invoke the base class ctor
        super(dbName,strValue, intValue);
	}
	
    public static final SelectInputCtrl newDropDown(AustinContext ctx, String name) {
        // Delegates with a null value, which the three-argument form treats as no preselection.
        return newDropDown(ctx, name, null);
    }

    public static final SelectInputCtrl newDropDown(AustinContext ctx, String name, String value) {
        // Passes the two parallel arrays as they are, so entry i of each belongs to the same
        // action.
        SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name, getStrValues(), getDbNames());
        // A null value leaves the control as the constructor built it; any other value goes to
        // setValue without being checked against the arrays here.
        if (value != null)
            ctrl.setValue(value);
        return ctrl;
    }

 //--- database interface fields

  public static final String[] dbNames = new String[]{
		"getAlerts",
		"createAlert",
		"createNotification",
		"getAllNotifications",
		"getNotificationsByType",
		"getAggregatedNotifications",
		"getNotificationDetails",
		"deleteNotification",
		"getItemHierarchy",
		"getNotificationRecipients",
		"getBatchDetails",
		"getNotificationDetailsForBatch",
		"getPaginatedNotificationsByConsoleType",
		"getNextNotificationPage",
        "processMassTransaction"
	};



  /**
   * Must keep the same order and length as dbNames and intValues, because the constructor calls
   * and the map-building loops pair them by index. The trailing comma after the last entry adds no
   * element, so the length is still 15.
   */
  public static final String[] nonLocalizedStrValues = new String[]{
		"NOTIFICATION_GET_ALERTS",
		"NOTIFICATION_CREATE_ALERTS",
		"NOTIFICATION_CREATE_NOTIFICATION",
		"NOTIFICATION_GETALL_NOTIFICATIONS",
		"NOTIFICATION_GET_NOTIFICATIONSBYTYPE",
        "NOTIFICATION_AGGREGATED",
        "NOTIFICATION_DETAILS",
        "NOTIFICATION_DELETE_NOTIFICATION",
        "NOTIFICATION_GET_ITEM_HIERARCHY",
        "NOTIFICATION_GET_NOTIFICATION_RECIPIENTS",
        "NOTIFICATION_GET_BATCH_DETAILS",
        "NOTIFICATION_GET_NOTIFICATION_DETAILS_FOR_BATCH",
        "NOTIFICATION_GET_PAGINATED_NOTIFICATIONS_BY_CONSOLE_TYPE",
        "NOTIFICATION_GET_NEXT_NOTIFICATION_PAGE",
        "PROCESS_MASS_TRANSACTION",
	};


  
  /**
   * Each value equals its position, so getEnumFromIntValue(n) and enums[n] give the same instance
   * for n from 0 to 14.
   */
  public static final int[] intValues = new int[]{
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
        12,
        13,
        14
	};

  
  //--- static array enums

  private static final GDSSupplySideActionsEnum[] enums = new GDSSupplySideActionsEnum[]{
	  
	  new GDSSupplySideActionsEnum(dbNames[0],nonLocalizedStrValues[0],intValues[0]),
      new GDSSupplySideActionsEnum(dbNames[1],nonLocalizedStrValues[1],intValues[1]),
      new GDSSupplySideActionsEnum(dbNames[2],nonLocalizedStrValues[2],intValues[2]),
      new GDSSupplySideActionsEnum(dbNames[3],nonLocalizedStrValues[3],intValues[3]),
      new GDSSupplySideActionsEnum(dbNames[4],nonLocalizedStrValues[4],intValues[4]),
      new GDSSupplySideActionsEnum(dbNames[5],nonLocalizedStrValues[5],intValues[5]),
      new GDSSupplySideActionsEnum(dbNames[6],nonLocalizedStrValues[6],intValues[6]),
      new GDSSupplySideActionsEnum(dbNames[7],nonLocalizedStrValues[7],intValues[7]),
      new GDSSupplySideActionsEnum(dbNames[8],nonLocalizedStrValues[8],intValues[8]),
      new GDSSupplySideActionsEnum(dbNames[9],nonLocalizedStrValues[9],intValues[9]),
      new GDSSupplySideActionsEnum(dbNames[10],nonLocalizedStrValues[10],intValues[10]),
      new GDSSupplySideActionsEnum(dbNames[11],nonLocalizedStrValues[11],intValues[11]),
      new GDSSupplySideActionsEnum(dbNames[12],nonLocalizedStrValues[12],intValues[12]),
      new GDSSupplySideActionsEnum(dbNames[13],nonLocalizedStrValues[13],intValues[13]),
      new GDSSupplySideActionsEnum(dbNames[14],nonLocalizedStrValues[14],intValues[14])
	};
	
  // enum array indeces
  public static final int NOTIFICATION_GET_ALERTS = 0;
  /**
   * Index constants name positions in enums and the parallel arrays and run from 0 to 14 without
   * gaps; a new action needs an entry at index 15 in all four arrays plus a new constant.
   */
  public static final int NOTIFICATION_CREATE_ALERTS = 1;
  public static final int NOTIFICATION_CREATE_NOTIFICATION = 2;
  public static final int NOTIFICATION_GETALL_NOTIFICATIONS = 3;
  public static final int NOTIFICATION_GET_NOTIFICATIONSBYTYPE = 4;
  public static final int NOTIFICATION_AGGREGATED = 5;
  public static final int NOTIFICATION_DETAILS = 6;
  public static final int NOTIFICATION_DELETE_NOTIFICATION = 7;
  public static final int NOTIFICATION_GET_ITEM_HIERARCHY = 8;
  public static final int NOTIFICATION_GET_NOTIFICATION_RECIPIENTS = 9;
  public static final int NOTIFICATION_GET_BATCH_DETAILS = 10;
  public static final int NOTIFICATION_GET_NOTIFICATION_DETAILS_FOR_BATCH = 11;
  public static final int NOTIFICATION_GET_PAGINATED_NOTIFICATIONS_BY_CONSOLE_TYPE = 12;
  public static final int NOTIFICATION_GET_NEXT_NOTIFICATION_PAGE = 13;
  public static final int PROCESS_MASS_TRANSACTION = 14;

  // static enum fields for easy reference by client code
  public static final GDSSupplySideActionsEnum NOTIFICATION_GET_ALERTS_ENUM = enums[NOTIFICATION_GET_ALERTS];
  /**
   * These fields read enums during class initialization, which works because enums is declared
   * above them and is therefore already filled.
   */
  public static final GDSSupplySideActionsEnum NOTIFICATION_CREATE_ALERTS_ENUM = enums[NOTIFICATION_CREATE_ALERTS];
  public static final GDSSupplySideActionsEnum NOTIFICATION_CREATE_NOTIFICATION_ENUM = enums[NOTIFICATION_CREATE_NOTIFICATION];
  public static final GDSSupplySideActionsEnum NOTIFICATION_GETALL_NOTIFICATIONS_ENUM = enums[NOTIFICATION_GETALL_NOTIFICATIONS];
  public static final GDSSupplySideActionsEnum NOTIFICATION_GET_NOTIFICATIONSBYTYPE_ENUM = enums[NOTIFICATION_GET_NOTIFICATIONSBYTYPE];
  public static final GDSSupplySideActionsEnum NOTIFICATION_AGGREGATED_ENUM = enums[NOTIFICATION_AGGREGATED];
  public static final GDSSupplySideActionsEnum NOTIFICATION_DETAILS_ENUM = enums[NOTIFICATION_DETAILS];
  public static final GDSSupplySideActionsEnum NOTIFICATION_DELETE_NOTIFICATION_ENUM = enums[NOTIFICATION_DELETE_NOTIFICATION];
  public static final GDSSupplySideActionsEnum NOTIFICATION_GET_ITEM_HIERARCHY_ENUM = enums[NOTIFICATION_GET_ITEM_HIERARCHY];
  public static final GDSSupplySideActionsEnum NOTIFICATION_GET_NOTIFICATION_RECIPIENTS_ENUM = enums[NOTIFICATION_GET_NOTIFICATION_RECIPIENTS];
  public static final GDSSupplySideActionsEnum NOTIFICATION_GET_BATCH_DETAILS_ENUM = enums[NOTIFICATION_GET_BATCH_DETAILS];
  public static final GDSSupplySideActionsEnum NOTIFICATION_GET_NOTIFICATION_DETAILS_FOR_BATCH_ENUM = enums[NOTIFICATION_GET_NOTIFICATION_DETAILS_FOR_BATCH];
  public static final GDSSupplySideActionsEnum NOTIFICATION_GET_PAGINATED_NOTIFICATIONS_BY_CONSOLE_TYPE_ENUM = enums[NOTIFICATION_GET_PAGINATED_NOTIFICATIONS_BY_CONSOLE_TYPE];
  public static final GDSSupplySideActionsEnum NOTIFICATION_GET_NEXT_NOTIFICATION_PAGE_ENUM = enums[NOTIFICATION_GET_NEXT_NOTIFICATION_PAGE];
  public static final GDSSupplySideActionsEnum PROCESS_MASS_TRANSACTION_ENUM = enums[PROCESS_MASS_TRANSACTION];

  /**
   * Keyed by the exact database name string, so lookups are case-sensitive and need the whole
   * name.
   */
  private static Map dbNameToEnum = new HashMap();
  /**
   * Keys are the int values turned into strings, so 7 is stored as "7" and lookups must convert
   * the same way.
   */
  private static Map intValueToEnum = new HashMap();
  /**
   * Created in the static block instead of at declaration, but still ready before any caller can
   * use it, since class initialization finishes first.
   */
  private static Map strValueToEnum;

  static {
	// initialize static maps
	for (int i=0; i<dbNames.length; i++ ) {
	  // A second put with an equal key replaces the first, so duplicate database names would leave
	  // only the last instance reachable by name.
	  dbNameToEnum.put(dbNames[i], enums[i]);
      // Concatenating an empty string gives the decimal text of the int, so 14 becomes "14".
      intValueToEnum.put(intValues[i] + "", enums[i]);
    }

	strValueToEnum = new HashMap();
	// Both loops use dbNames.length as the bound for every array they read, so a shorter
	// intValues, enums or nonLocalizedStrValues would throw during class initialization and leave
	// the class unusable.
	for (int i=0; i<dbNames.length; i++ ) {
	  strValueToEnum.put(nonLocalizedStrValues[i], enums[i]);
     }
  }
  
  public static final GDSSupplySideActionsEnum[] getEnums() {
	// Returns the internal array itself, not a copy.
	return enums;
  }

  public static final String[] getDbNames() {
	// Returns the public array itself; the maps were filled once at class load, so editing its
	// elements would not change any lookup.
	return dbNames;
  }

  public static final int[] getIntValues() {
	return intValues;
  }

  public static final GDSSupplySideActionsEnum getEnumFromDbName(String dbName) {
	// Returns null for an unknown name, including null, because no null key is ever stored.
	return (GDSSupplySideActionsEnum) dbNameToEnum.get(dbName);
  }

  public static final GDSSupplySideActionsEnum getEnumFromIntValue(int intValue) {
    // Converts the argument the way the keys were built, so 12 looks up "12" and returns the
    // paginated-by-console-type instance; values outside 0 to 14 give null.
    return (GDSSupplySideActionsEnum) intValueToEnum.get(intValue + "");
  }

  public static final String[] getStrValues() {
	// This is the same array the drop-down factories pass to the select control.
	return nonLocalizedStrValues;
  }
  
  public static final GDSSupplySideActionsEnum getEnumFromStrValue(String strName) {
	// Exact match against nonLocalizedStrValues, so "PROCESS_MASS_TRANSACTION" returns the
	// instance at index 14 and anything else gives null.
	return (GDSSupplySideActionsEnum) strValueToEnum.get(strName);
  }
}
