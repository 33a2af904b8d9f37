package common.enum_.gen;

import common.context.AustinContext;
import common.enum_.NonLocalizedEnum;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

// Methods to access the elements
// public static final GDSNotificationStatusEnum[] getEnums()
// public static final String[] getDbNames()
// public static final int[] getIntValues()
// public static final String[] getStrValues()
// public static final GDSNotificationStatusEnum getEnumFromDbName(String)
// public static final GDSNotificationStatusEnum getEnumFromIntValue(int)
// public static final GDSNotificationStatusEnum getEnumFromStrValue(String)

public final class GDSNotificationStatusEnum extends NonLocalizedEnum {

    /**
     * Private so that the four instances in enums are the only ones.
     */
    private GDSNotificationStatusEnum(String dbName, String strValue, int intValue) {
       super(dbName, strValue, intValue);
    }

    //Return a SelectInputCtrl bound to this enum
    public static final SelectInputCtrl newDropDown(AustinContext ctx, String ctrlName) {
       // A null value leaves the control with no preset selection.
       return newDropDown(ctx, ctrlName, null);
    }

    public static final SelectInputCtrl newDropDown(AustinContext ctx, String ctrlName, String value) {
       SelectInputCtrl ctrl;
       // The labels are upper case ("NEW") while the submitted values are mixed-case db names
       // ("New").
       ctrl = new SelectInputCtrl(ctx, ctrlName, getStrValues(), getDbNames());
       if (value != null) {
           ctrl.setValue(value);
       }
       return ctrl;
   }


    /**
     * The db names here are mixed case and differ from the string values, so "NEW" finds nothing
     * through getEnumFromDbName and "New" finds nothing through getEnumFromStrValue.
     */
    public final static String[ ]   dbNames              = { "New", "Completed", "Success", "Failure" };
    public final static String[ ]   nonLocalizedStrValues   = { "NEW", "COMPLETED", "SUCCESS", "FAILURE" };
    /**
     * The arrays are parallel and must have the same length, because every loop uses
     * dbNames.length. They must also stay above enums, because of static initialisation order.
     */
    public final static int     []  intValues               = { 0, 1, 2, 3 };

    //Put Enums in a Static Array
    private final static GDSNotificationStatusEnum[]  enums = new GDSNotificationStatusEnum[] {
        new GDSNotificationStatusEnum(dbNames[0], nonLocalizedStrValues[0], intValues[0] ),
        new GDSNotificationStatusEnum(dbNames[1], nonLocalizedStrValues[1], intValues[1]),
        new GDSNotificationStatusEnum(dbNames[2], nonLocalizedStrValues[2], intValues[2]),
        new GDSNotificationStatusEnum(dbNames[3], nonLocalizedStrValues[3], intValues[3])
    };

    // public static final definitions of the Enum Values
    // so as to refer to them from custom code
    public final static int     NEW                  = 0;
    /**
     * These constants must equal intValues at the same index, for example FAILURE = 3.
     */
    public final static int     COMPLETED            = 1;
    public final static int     SUCCESS              = 2;
    public final static int     FAILURE              = 3;

 
    /**
     * Each name takes its instance by index into enums.
     */
    public final static GDSNotificationStatusEnum   NEW_ENUM                = enums[0];    
    public final static GDSNotificationStatusEnum   COMPLETED_ENUM          = enums[1];    
    public final static GDSNotificationStatusEnum   SUCCESS_ENUM            = enums[2];    
    public final static GDSNotificationStatusEnum   FAILURE_ENUM            = enums[3];    

   //Public Accessors

   private static Map dbNameToEnum;
   private static Map intValueToEnum;
   private static Map strValueToEnum;

   // Loop to populate the maps
   static {
     dbNameToEnum = new HashMap();
     intValueToEnum = new HashMap();
     for (int i = 0; i < dbNames.length; i++ ) {
       dbNameToEnum.put(dbNames[i], enums[i]);
       // The key is the int as a String, for example "3" for FAILURE.
       intValueToEnum.put("" + intValues[i], enums[i]);
     }
      strValueToEnum = new HashMap();
      for (int i = 0; i < dbNames.length; i++ ) {
        strValueToEnum.put(nonLocalizedStrValues[i], enums[i]);
      }
   }

   public static final GDSNotificationStatusEnum[] getEnums() {
     return enums;
   }

   public static final String[] getDbNames() {
     return dbNames;
   }

   public static final int[] getIntValues() {
     return intValues;
   }

   public static final GDSNotificationStatusEnum getEnumFromDbName(String dbName) {
     // Expects the mixed-case db spelling exactly, such as "Success". Any other spelling returns
     // null.
     return (GDSNotificationStatusEnum)dbNameToEnum.get(dbName);
   }

   public static final GDSNotificationStatusEnum getEnumFromIntValue(int intValue) {
     return (GDSNotificationStatusEnum)intValueToEnum.get("" + intValue);
   }

   public static final String[] getStrValues() {
     return nonLocalizedStrValues;
   }

   public static final GDSNotificationStatusEnum getEnumFromStrValue(String strName) {
     // Expects the upper-case spelling, such as "SUCCESS". Any other spelling returns null.
     return (GDSNotificationStatusEnum)strValueToEnum.get(strName);
   }
}
