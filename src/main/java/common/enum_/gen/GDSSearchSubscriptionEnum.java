/*
 * Holds four fixed instances that tie a database name to an uppercase string value and an integer,
 * taken from parallel arrays by a shared index. The static blocks build the instance array before
 * the named fields read it and then fill three maps so an instance can be found from any of its
 * three values; newDropDown turns the same arrays into a SelectInputCtrl.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.enum_.NonLocalizedEnum;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class GDSSearchSubscriptionEnum extends NonLocalizedEnum {

    /**
     * Private, so the four instances built in the static block are the only ones that exist.
     */
    private GDSSearchSubscriptionEnum(String dbName, String strValue, int intValue) {
        super(dbName, strValue, intValue);
    }
    
    public static final SelectInputCtrl newDropDown(AustinContext ctx, String name)
    {
    	return newDropDown(ctx, name, null);
    }
    
    public static final SelectInputCtrl newDropDown(AustinContext ctx, String name, String value)
    {
        // The value is applied only when non-null, so the two-argument overload leaves the
        // selection to SelectInputCtrl.
        SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name, getStrValues(), getDbNames());
        if (value != null) {
        	ctrl.setValue(value);
        }
        return ctrl;
    }

    /**
     * Parallel arrays: index i of each belongs to the same instance, for example index 1 joins
     * "GDS_Search_Subscription_Search1", "SUBSCRIPTION_SCREEN1" and 1.
     */
    public static final String[] dbNames = new String[] { "GDS_Search_Subscription_Default", "GDS_Search_Subscription_Search1", "SUBSCRIPTION_ADDORDEL", "SUBSCRIPTION_ADD" };
    public static final String[] nonLocalizedStrValues = new String[] { "SUBSCRIPTION_DEFAULT", "SUBSCRIPTION_SCREEN1", "SUBSCRIPTION_ADDORDEL", "SUBSCRIPTION_ADD" };
    public static final int[] intValues = new int[] { 0, 1, 2, 3 };
    private final static GDSSearchSubscriptionEnum[] enums;

    static {
        // Has to precede the *_ENUM fields, because those fields index into this array while the
        // class initializes.
        enums = new GDSSearchSubscriptionEnum[] {
                new GDSSearchSubscriptionEnum(dbNames[0], nonLocalizedStrValues[0], intValues[0]),
                new GDSSearchSubscriptionEnum(dbNames[1], nonLocalizedStrValues[1], intValues[1]),
                new GDSSearchSubscriptionEnum(dbNames[2], nonLocalizedStrValues[2], intValues[2]),
                new GDSSearchSubscriptionEnum(dbNames[3], nonLocalizedStrValues[3], intValues[3])
        };
    }

    public static final GDSSearchSubscriptionEnum[] getEnums() { return enums; }
    public static final String[] getDbNames() { return dbNames; }
    public static final int[] getIntValues() { return intValues; }

    /**
     * Each constant equals its index in enums, so SUBSCRIPTION_ADD (3) gives SUBSCRIPTION_ADD_ENUM
     * through getEnumFromIntValue.
     */
    public final static int SUBSCRIPTION_DEFAULT = 0;
    public final static int SUBSCRIPTION_SCREEN1 = 1;
    public final static int SUBSCRIPTION_ADDORDEL = 2;
    public final static int SUBSCRIPTION_ADD = 3;

    public final static GDSSearchSubscriptionEnum SUBSCRIPTION_DEFAULT_ENUM = enums[0];
    public final static GDSSearchSubscriptionEnum SUBSCRIPTION_SCREEN1_ENUM = enums[1];
    public final static GDSSearchSubscriptionEnum SUBSCRIPTION_ADDORDEL_ENUM = enums[2];
    public final static GDSSearchSubscriptionEnum SUBSCRIPTION_ADD_ENUM = enums[3];
    
    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();
    static {
        // The loop length comes from dbNames, so all three arrays must keep the same length; a
        // duplicate key would let the later index replace the earlier one.
        for (int i = 0; i < dbNames.length; ++i) {
            dbNameToEnum.put(dbNames[i], enums[i]);
            intValueToEnum.put("" + intValues[i], enums[i]);
        }
    }    
    public static final GDSSearchSubscriptionEnum getEnumFromDbName(String dbName) {
        return (GDSSearchSubscriptionEnum) dbNameToEnum.get(dbName);
    }
    
    public static final GDSSearchSubscriptionEnum getEnumFromIntValue(int intValue) {
        // The integer becomes its decimal string to match the keys above; anything outside 0 to 3
        // returns null.
        return (GDSSearchSubscriptionEnum) intValueToEnum.get("" + intValue);
    }
    
    public static final String[] getStrValues() {return nonLocalizedStrValues;}

    private static Map strValueToEnum;
    static {
        strValueToEnum = new HashMap();
        for (int i = 0; i < dbNames.length; ++i) {
            strValueToEnum.put(nonLocalizedStrValues[i], enums[i]);
        }
    }

    /**
     * Exact, case-sensitive match against nonLocalizedStrValues; an unknown or null name returns
     * null.
     */
    public static final GDSSearchSubscriptionEnum getEnumFromStrValue(String strName) {
        return (GDSSearchSubscriptionEnum) strValueToEnum.get(strName);
    }
}
