/*
 * Holds five fixed instances, each joining a database name, an uppercase string value and an
 * integer taken from parallel arrays at the same index. Static blocks build the instance array
 * before the named fields read it, then fill maps for lookup by each of the three values;
 * newDropDown exposes the string and database-name arrays through a SelectInputCtrl.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.enum_.NonLocalizedEnum;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class GDSSearchTradeItemEnum extends NonLocalizedEnum {

    /**
     * Private, so only the five instances created in the static block exist.
     */
    private GDSSearchTradeItemEnum(String dbName, String strValue, int intValue) {
        super(dbName, strValue, intValue);
    }
    
    public static final SelectInputCtrl newDropDown(AustinContext ctx, String name)
    {
    	return newDropDown(ctx, name, null);
    }
    
    public static final SelectInputCtrl newDropDown(AustinContext ctx, String name, String value)
    {
        // Both arrays are passed in the same index order; a non-null value then sets the
        // selection, and the two-argument overload passes null to skip that.
        SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name, getStrValues(), getDbNames());
        if (value != null) {
        	ctrl.setValue(value);
        }
        return ctrl;
    }

    /**
     * For the first three entries the database name and string value differ, as with "SCREEN1"
     * against "TRADEITEM_SCREEN1", while the last two are the same text in both arrays, so
     * getEnumFromDbName and getEnumFromStrValue both accept "PUBLISH_REPORT".
     */
    public static final String[] dbNames = new String[] { "DEFAULT", "SCREEN1", "SCREEN2" , "PUBLISH_REPORT","ABSOLUTE_LOCAL_ITEM_SEARCH" };
    public static final String[] nonLocalizedStrValues = new String[] { "TRADEITEM_DEFAULT", "TRADEITEM_SCREEN1", "TRADEITEM_SCREEN2" , "PUBLISH_REPORT","ABSOLUTE_LOCAL_ITEM_SEARCH" };
    public static final int[] intValues = new int[] { 0, 1, 2 , 3, 4 };
    private final static GDSSearchTradeItemEnum[] enums;

    static {
        // Must come before the *_ENUM fields, which read this array by index during class
        // initialization.
        enums = new GDSSearchTradeItemEnum[] {
                new GDSSearchTradeItemEnum(dbNames[0], nonLocalizedStrValues[0], intValues[0]),
                new GDSSearchTradeItemEnum(dbNames[1], nonLocalizedStrValues[1], intValues[1]),
                new GDSSearchTradeItemEnum(dbNames[2], nonLocalizedStrValues[2], intValues[2]),
                new GDSSearchTradeItemEnum(dbNames[3], nonLocalizedStrValues[3], intValues[3]),
                new GDSSearchTradeItemEnum(dbNames[4], nonLocalizedStrValues[4], intValues[4])
        };
    }

    public static final GDSSearchTradeItemEnum[] getEnums() { return enums; }
    public static final String[] getDbNames() { return dbNames; }
    public static final int[] getIntValues() { return intValues; }

    public final static int TRADEITEM_DEFAULT = 0;
    public final static int TRADEITEM_SCREEN1 = 1;
    public final static int TRADEITEM_SCREEN2 = 2;
    public final static int PUBLISH_REPORT = 3;
    /**
     * Each constant is the index of its instance, so ABSOLUTE_LOCAL_ITEM_SEARCH (4) maps to
     * enums[4].
     */
    public final static int ABSOLUTE_LOCAL_ITEM_SEARCH= 4;

    public final static GDSSearchTradeItemEnum TRADEITEM_DEFAULT_ENUM = enums[0];
    public final static GDSSearchTradeItemEnum TRADEITEM_SCREEN1_ENUM = enums[1];
    public final static GDSSearchTradeItemEnum TRADEITEM_SCREEN2_ENUM = enums[2];
    public final static GDSSearchTradeItemEnum PUBLISH_REPORT_ENUM = enums[3];
    public final static GDSSearchTradeItemEnum ABSOLUTE_LOCAL_ITEM_SEARCH_ENUM = enums[4];
    
    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();
    static {
        // The loop runs over dbNames.length and indexes the other arrays with the same i, so a
        // shorter array would throw during class loading.
        for (int i = 0; i < dbNames.length; ++i) {
            dbNameToEnum.put(dbNames[i], enums[i]);
            intValueToEnum.put("" + intValues[i], enums[i]);
        }
    }    
    public static final GDSSearchTradeItemEnum getEnumFromDbName(String dbName) {
        return (GDSSearchTradeItemEnum) dbNameToEnum.get(dbName);
    }
    
    public static final GDSSearchTradeItemEnum getEnumFromIntValue(int intValue) {
        // Looks up the decimal string of the integer, for example 2 becomes "2" and returns
        // TRADEITEM_SCREEN2_ENUM; values outside 0 to 4 give null.
        return (GDSSearchTradeItemEnum) intValueToEnum.get("" + intValue);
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
     * Matching is exact and case-sensitive; "DEFAULT" is a database name, not a string value, so
     * it returns null here.
     */
    public static final GDSSearchTradeItemEnum getEnumFromStrValue(String strName) {
        return (GDSSearchTradeItemEnum) strValueToEnum.get(strName);
    }
}
