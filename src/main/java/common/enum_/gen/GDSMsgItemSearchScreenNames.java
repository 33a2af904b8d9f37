package common.enum_.gen;

import common.context.AustinContext;
import common.enum_.NonLocalizedEnum;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

// Methods to access the elements
// public static final GDSMsgItemSearchScreenNames[] getEnums()
// public static final String[] getDbNames()
// public static final int[] getIntValues()
// public static final String[] getStrValues()
// public static final GDSMsgItemSearchScreenNames getEnumFromDbName(String)
// public static final GDSMsgItemSearchScreenNames getEnumFromIntValue(int)
// public static final GDSMsgItemSearchScreenNames getEnumFromStrValue(String)

public final class GDSMsgItemSearchScreenNames extends NonLocalizedEnum {

    /**
     * Private so that the single instance in the enums array is the only one.
     */
    private GDSMsgItemSearchScreenNames(String dbName, String strValue, int intValue) {
       super(dbName, strValue, intValue);
    }

    //Return a SelectInputCtrl bound to this enum
    public static final SelectInputCtrl newDropDown(AustinContext ctx, String ctrlName) {
       // A null value leaves the control with no preset selection.
       return newDropDown(ctx, ctrlName, null);
    }

    public static final SelectInputCtrl newDropDown(AustinContext ctx, String ctrlName, String value) {
       SelectInputCtrl ctrl;
       // The labels come from the string values and the submitted values from the db names,
       // matched by position.
       ctrl = new SelectInputCtrl(ctx, ctrlName, getStrValues(), getDbNames());
       if (value != null) {
           ctrl.setValue(value);
       }
       return ctrl;
   }


    /**
     * The three arrays are parallel and must have the same length, because the loops below size
     * every array by dbNames.length.
     */
    public final static String[ ]   dbNames              = { "CIC_SEARCH" };
    /**
     * All three arrays must stay above enums, because static fields are initialised in source
     * order.
     */
    public final static String[ ]   nonLocalizedStrValues   = { "CIC_SEARCH" };
    public final static int     []  intValues               = { 0 };

    //Put Enums in a Static Array
    private final static GDSMsgItemSearchScreenNames[]  enums = new GDSMsgItemSearchScreenNames[] {
        new GDSMsgItemSearchScreenNames(dbNames[0], nonLocalizedStrValues[0], intValues[0] ),
    };

    // public static final definitions of the Enum Values
    // so as to refer to them from custom code
    public final static int     CIC_SEARCH           = 0;


    /**
     * Refers to the instance by index, so it has to agree with the CIC_SEARCH constant (0).
     */
    public final static GDSMsgItemSearchScreenNames   CIC_SEARCH_ENUM           = enums[0];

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
       // The key is the int as a String, for example "0", which matches the conversion in
       // getEnumFromIntValue.
       intValueToEnum.put("" + intValues[i], enums[i]);
     }
      strValueToEnum = new HashMap();
      for (int i = 0; i < dbNames.length; i++ ) {
        strValueToEnum.put(nonLocalizedStrValues[i], enums[i]);
      }
   }

   public static final GDSMsgItemSearchScreenNames[] getEnums() {
     return enums;
   }

   public static final String[] getDbNames() {
     return dbNames;
   }

   public static final int[] getIntValues() {
     return intValues;
   }

   public static final GDSMsgItemSearchScreenNames getEnumFromDbName(String dbName) {
     // Returns null if the name is not exactly "CIC_SEARCH".
     return (GDSMsgItemSearchScreenNames)dbNameToEnum.get(dbName);
   }

   public static final GDSMsgItemSearchScreenNames getEnumFromIntValue(int intValue) {
     // Only 0 finds an entry. Any other int returns null.
     return (GDSMsgItemSearchScreenNames)intValueToEnum.get("" + intValue);
   }

   public static final String[] getStrValues() {
     return nonLocalizedStrValues;
   }

   public static final GDSMsgItemSearchScreenNames getEnumFromStrValue(String strName) {
     return (GDSMsgItemSearchScreenNames)strValueToEnum.get(strName);
   }
}
