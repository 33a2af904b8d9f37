/*
 * Defines a closed set of eight demand statuses on NonLocalizedEnum, each carrying a database
 * name, a display string and an int code. Three parallel arrays feed the private constructor to
 * fill the enums array, and a static block then indexes those instances by each key, so every
 * lookup is a single map read. The newDropDown overloads build a select control from the same
 * arrays. Field order matters: Java runs static initializers in textual order, so the arrays and
 * enums must come before the named constants and the static block that read them.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.enum_.NonLocalizedEnum;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

// Methods to access the elements
// public static final GDSMessageItemDemandStatusEnum[] getEnums()
// public static final String[] getDbNames()
// public static final int[] getIntValues()
// public static final String[] getStrValues()
// public static final GDSMessageItemDemandStatusEnum getEnumFromDbName(String)
// public static final GDSMessageItemDemandStatusEnum getEnumFromIntValue(int)
// public static final GDSMessageItemDemandStatusEnum getEnumFromStrValue(String)

public final class GDSMessageItemDemandStatusEnum extends NonLocalizedEnum {

    /**
     * Private so the only instances are the eight built into enums; the three values are handed to
     * NonLocalizedEnum unchanged.
     */
    private GDSMessageItemDemandStatusEnum(String dbName, String strValue, int intValue) {
       super(dbName, strValue, intValue);
    }

    //Return a SelectInputCtrl bound to this enum
    public static final SelectInputCtrl newDropDown(AustinContext ctx, String ctrlName) {
       // Delegates with a null value, which skips the setValue step below.
       return newDropDown(ctx, ctrlName, null);
    }

    public static final SelectInputCtrl newDropDown(AustinContext ctx, String ctrlName, String value) {
       SelectInputCtrl ctrl;
       // Display strings and db names are passed in the same index order, so entry i of one pairs
       // with entry i of the other.
       ctrl = new SelectInputCtrl(ctx, ctrlName, getStrValues(), getDbNames());
       // Only a non-null value is applied to the new control.
       if (value != null) {
           ctrl.setValue(value);
       }
       return ctrl;
   }


    /**
     * Index i of dbNames, nonLocalizedStrValues and intValues describes the same status; the
     * static block loops over dbNames.length and indexes the other arrays and enums with it, so
     * all four must keep the same length.
     */
    public final static String[ ]   dbNames              = { "DRAFT", "VALIDATION_FAILED","VALIDATION_PASSED",
                                                             "AWAITING_CHANGES",   "DONE", "INTERNAL_SYNC_PENDING", "INTERNAL_SYNC_DONE", "GOT_RECTIFICATION" };
    public final static String[ ]   nonLocalizedStrValues   = { "DRAFT", "VALIDATION_FAILED", "VALIDATION_PASSED",
                                                            "AWAITING_CHANGES",  "DONE", "INTERNAL_SYNC_PENDING", "INTERNAL_SYNC_DONE", "GOT_RECTIFICATION"  };
    /**
     * Each code equals its array index, which the int constants and the enums[k] constants below
     * rely on, e.g. DONE is 4 and enums[4] carries intValue 4.
     */
    public final static int     []  intValues               = { 0, 1, 2, 3, 4, 5, 6, 7 };

    //Put Enums in a Static Array
    private final static GDSMessageItemDemandStatusEnum[]  enums = new GDSMessageItemDemandStatusEnum[] {
        new GDSMessageItemDemandStatusEnum(dbNames[0], nonLocalizedStrValues[0], intValues[0] ),
        new GDSMessageItemDemandStatusEnum(dbNames[1], nonLocalizedStrValues[1], intValues[1]),
        new GDSMessageItemDemandStatusEnum(dbNames[2], nonLocalizedStrValues[2], intValues[2]),
        new GDSMessageItemDemandStatusEnum(dbNames[3], nonLocalizedStrValues[3], intValues[3]),
        new GDSMessageItemDemandStatusEnum(dbNames[4], nonLocalizedStrValues[4], intValues[4]),
        new GDSMessageItemDemandStatusEnum(dbNames[5], nonLocalizedStrValues[5], intValues[5]),
        new GDSMessageItemDemandStatusEnum(dbNames[6], nonLocalizedStrValues[6], intValues[6]),
        new GDSMessageItemDemandStatusEnum(dbNames[7], nonLocalizedStrValues[7], intValues[7])        
    };

    // public static final definitions of the Enum Values
    // so as to refer to them from custom code
    public final static int     DRAFT                = 0;
    public final static int     VALIDATION_FAILED    = 1;
    public final static int     VALIDATION_PASSED    = 2;
    public final static int     AWAITING_CHANGES     = 3;
    public final static int     DONE                 = 4;
    public final static int     INTERNAL_SYNC_PENDING= 5;
    public final static int     INTERNAL_SYNC_DONE   = 6;
    public final static int     GOT_RECTIFICATION    = 7;

    /**
     * Each named instance is enums[k] with k equal to the matching int constant above.
     */
    public final static GDSMessageItemDemandStatusEnum   DRAFT_ENUM           = enums[0];
    public final static GDSMessageItemDemandStatusEnum   VALIDATION_FAILED_ENUM   = enums[1];
    public final static GDSMessageItemDemandStatusEnum   VALIDATION_PASSED_ENUM   = enums[2];
    public final static GDSMessageItemDemandStatusEnum   AWAITING_CHANGES_ENUM    = enums[3];
    public final static GDSMessageItemDemandStatusEnum   DONE_ENUM            = enums[4];
    public final static GDSMessageItemDemandStatusEnum   INTERNAL_SYNC_PENDING_ENUM           = enums[5];
    public final static GDSMessageItemDemandStatusEnum   INTERNAL_SYNC_DONE_ENUM         = enums[6];
    public final static GDSMessageItemDemandStatusEnum   GOT_RECTIFICATION_ENUM      = enums[7];    

   //Public Accessors

   private static Map dbNameToEnum;
   private static Map intValueToEnum;
   private static Map strValueToEnum;

   // Loop to populate the maps
   static {
     // Runs after enums is assigned because it appears later in the text; placed earlier, it would
     // read a null array and fail.
     dbNameToEnum = new HashMap();
     intValueToEnum = new HashMap();
     for (int i = 0; i < dbNames.length; i++ ) {
       dbNameToEnum.put(dbNames[i], enums[i]);
       // Int codes are stored as decimal strings, so getEnumFromIntValue must build the key the
       // same way, e.g. 3 becomes "3" and maps to AWAITING_CHANGES_ENUM.
       intValueToEnum.put("" + intValues[i], enums[i]);
     }
      strValueToEnum = new HashMap();
      for (int i = 0; i < dbNames.length; i++ ) {
        strValueToEnum.put(nonLocalizedStrValues[i], enums[i]);
      }
   }

   public static final GDSMessageItemDemandStatusEnum[] getEnums() {
     return enums;
   }

   public static final String[] getDbNames() {
     return dbNames;
   }

   public static final int[] getIntValues() {
     return intValues;
   }

   public static final GDSMessageItemDemandStatusEnum getEnumFromDbName(String dbName) {
     // A name not among the eight, including null, finds no entry and returns null.
     return (GDSMessageItemDemandStatusEnum)dbNameToEnum.get(dbName);
   }

   public static final GDSMessageItemDemandStatusEnum getEnumFromIntValue(int intValue) {
     // A code outside 0 to 7, e.g. 8, gives "8", which has no entry, so the result is null.
     return (GDSMessageItemDemandStatusEnum)intValueToEnum.get("" + intValue);
   }

   public static final String[] getStrValues() {
     return nonLocalizedStrValues;
   }

   public static final GDSMessageItemDemandStatusEnum getEnumFromStrValue(String strName) {
     // Keys are the display strings, which for this set match the db names character for
     // character; an unknown string returns null.
     return (GDSMessageItemDemandStatusEnum)strValueToEnum.get(strName);
   }
}
