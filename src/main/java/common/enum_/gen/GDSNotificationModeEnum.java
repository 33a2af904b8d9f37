package common.enum_.gen;

import common.context.AustinContext;
import common.enum_.NonLocalizedEnum;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

// Methods to access the elements
// public static final GDSNotificationModeEnum[] getEnums()
// public static final String[] getDbNames()
// public static final int[] getIntValues()
// public static final String[] getStrValues()
// public static final GDSNotificationModeEnum getEnumFromDbName(String)
// public static final GDSNotificationModeEnum getEnumFromIntValue(int)
// public static final GDSNotificationModeEnum getEnumFromStrValue(String)

public final class GDSNotificationModeEnum extends NonLocalizedEnum {

    /**
     * Private so that the three instances in enums are the only ones.
     */
    private GDSNotificationModeEnum(String dbName, String strValue, int intValue) {
       super(dbName, strValue, intValue);
    }

    //Return a SelectInputCtrl bound to this enum
    public static final SelectInputCtrl newDropDown(AustinContext ctx, String ctrlName) {
       // A null value leaves the control with no preset selection.
       return newDropDown(ctx, ctrlName, null);
    }

    public static final SelectInputCtrl newDropDown(AustinContext ctx, String ctrlName, String value) {
       SelectInputCtrl ctrl;
       // The string values become the labels and the db names the submitted values, paired by
       // index.
       ctrl = new SelectInputCtrl(ctx, ctrlName, getStrValues(), getDbNames());
       if (value != null) {
           ctrl.setValue(value);
       }
       return ctrl;
   }


    /**
     * These arrays are parallel and must have equal lengths, since the loops below use
     * dbNames.length for all three. They must also stay declared above enums, or they would still
     * be null when enums is built.
     */
    public final static String[ ]   dbNames              = { "EMAIL", "WORKLIST", "ALL" };
    public final static String[ ]   nonLocalizedStrValues   = { "EMAIL", "WORKLIST", "ALL" };
    public final static int     []  intValues               = { 0, 1, 2 };

    //Put Enums in a Static Array
    private final static GDSNotificationModeEnum[]  enums = new GDSNotificationModeEnum[] {
        new GDSNotificationModeEnum(dbNames[0], nonLocalizedStrValues[0], intValues[0] ),
        new GDSNotificationModeEnum(dbNames[1], nonLocalizedStrValues[1], intValues[1]),
        new GDSNotificationModeEnum(dbNames[2], nonLocalizedStrValues[2], intValues[2])
    };

    // public static final definitions of the Enum Values
    // so as to refer to them from custom code
    public final static int     EMAIL                = 0;
    /**
     * These constants must equal the matching intValues entries, for example WORKLIST = 1 at index
     * 1.
     */
    public final static int     WORKLIST             = 1;
    public final static int     ALL                  = 2;

 
    /**
     * The _ENUM fields are chosen by index, so reordering the arrays changes which instance each
     * name holds.
     */
    public final static GDSNotificationModeEnum   EMAIL_ENUM                = enums[0];    
    public final static GDSNotificationModeEnum   WORKLIST_ENUM             = enums[1];    
    public final static GDSNotificationModeEnum   ALL_ENUM                  = enums[2];    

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
       // The key is "" + int, for example "2" for ALL. Lookups must convert the int the same way.
       intValueToEnum.put("" + intValues[i], enums[i]);
     }
      strValueToEnum = new HashMap();
      for (int i = 0; i < dbNames.length; i++ ) {
        strValueToEnum.put(nonLocalizedStrValues[i], enums[i]);
      }
   }

   public static final GDSNotificationModeEnum[] getEnums() {
     return enums;
   }

   public static final String[] getDbNames() {
     return dbNames;
   }

   public static final int[] getIntValues() {
     return intValues;
   }

   public static final GDSNotificationModeEnum getEnumFromDbName(String dbName) {
     // Returns null for a null or unknown name. The lookup is case-sensitive.
     return (GDSNotificationModeEnum)dbNameToEnum.get(dbName);
   }

   public static final GDSNotificationModeEnum getEnumFromIntValue(int intValue) {
     // Returns null for any int other than 0, 1 or 2.
     return (GDSNotificationModeEnum)intValueToEnum.get("" + intValue);
   }

   public static final String[] getStrValues() {
     return nonLocalizedStrValues;
   }

   public static final GDSNotificationModeEnum getEnumFromStrValue(String strName) {
     return (GDSNotificationModeEnum)strValueToEnum.get(strName);
   }
}
