/*
 * Defines thirteen fixed instances, each pairing a database name, an uppercase string value and an
 * integer, built from three parallel arrays that share one index. Java runs static initializers
 * top to bottom, so the instance array is built first, then the named instance fields read it by
 * index, then maps are filled for lookup by database name, integer or string value. The
 * newDropDown methods pass the string and database-name arrays to a SelectInputCtrl so the same
 * set can be offered as a select input.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.enum_.NonLocalizedEnum;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class GDSPackageNamesEnum extends NonLocalizedEnum {

    /**
     * Private, so the instances built in the static block are the only ones; callers reach them
     * through the constants or the lookup methods.
     */
    private GDSPackageNamesEnum(String dbName, String strValue, int intValue) {
        super(dbName, strValue, intValue);
    }
    
    public static final SelectInputCtrl newDropDown(AustinContext ctx, String name)
    {
    	return newDropDown(ctx, name, null);
    }
    
    public static final SelectInputCtrl newDropDown(AustinContext ctx, String name, String value)
    {
        // The string values and database names go in as two arrays in the same index order, so
        // entry i of one belongs with entry i of the other.
        SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name, getStrValues(), getDbNames());
        if (value != null) {
        	ctrl.setValue(value);
        }
        return ctrl;
    }

    /**
     * The three public arrays are parallel: index i of each describes the same instance, so a new
     * entry must go at the same position in all three, and the loops below take their length from
     * dbNames alone.
     */
    public static final String[] dbNames = new String[] { "com.ibm.cgd", "common", "supply", "demand", "factory", "business", "impl", "datamodel", "transaction", "util", "ui", "service" , "wwre" };
    public static final String[] nonLocalizedStrValues = new String[] { "ROOT_PATH", "COMMON", "SUPPLY", "DEMAND", "FACTORY", "BUSINESS", "IMPL", "DATAMODEL", "TRANSACTION", "UTIL", "UI", "SERVICE" , "WWRE"};
    public static final int[] intValues = new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12 };
    private final static GDSPackageNamesEnum[] enums;

    static {
        // Must stay above the *_ENUM fields, which read this array as they initialize; if it came
        // later those fields would see a null array and class loading would fail.
        enums = new GDSPackageNamesEnum[] {
                new GDSPackageNamesEnum(dbNames[0], nonLocalizedStrValues[0], intValues[0]),
                new GDSPackageNamesEnum(dbNames[1], nonLocalizedStrValues[1], intValues[1]),
                new GDSPackageNamesEnum(dbNames[2], nonLocalizedStrValues[2], intValues[2]),
                new GDSPackageNamesEnum(dbNames[3], nonLocalizedStrValues[3], intValues[3]),
                new GDSPackageNamesEnum(dbNames[4], nonLocalizedStrValues[4], intValues[4]),
                new GDSPackageNamesEnum(dbNames[5], nonLocalizedStrValues[5], intValues[5]),
                new GDSPackageNamesEnum(dbNames[6], nonLocalizedStrValues[6], intValues[6]),
                new GDSPackageNamesEnum(dbNames[7], nonLocalizedStrValues[7], intValues[7]),
                new GDSPackageNamesEnum(dbNames[8], nonLocalizedStrValues[8], intValues[8]),
                new GDSPackageNamesEnum(dbNames[9], nonLocalizedStrValues[9], intValues[9]),
                new GDSPackageNamesEnum(dbNames[10], nonLocalizedStrValues[10], intValues[10]),
                new GDSPackageNamesEnum(dbNames[11], nonLocalizedStrValues[11], intValues[11]),
                new GDSPackageNamesEnum(dbNames[12], nonLocalizedStrValues[12], intValues[12])
        };
    }

    /**
     * Returns the arrays themselves, while the maps are filled once at class load, so later
     * changes to these arrays are not seen by the lookup methods.
     */
    public static final GDSPackageNamesEnum[] getEnums() { return enums; }
    public static final String[] getDbNames() { return dbNames; }
    public static final int[] getIntValues() { return intValues; }

    /**
     * Each constant is a position in enums and intValues, for example getEnumFromIntValue(UTIL)
     * looks up "9" and returns UTIL_ENUM.
     */
    public final static int ROOT_PATH = 0;
    public final static int COMMON = 1;
    public final static int SUPPLY = 2;
    public final static int DEMAND = 3;
    public final static int FACTORY = 4;
    public final static int BUSINESS = 5;
    public final static int IMPL = 6;
    public final static int DATAMODEL = 7;
    public final static int TRANSACTION = 8;
    public final static int UTIL = 9;
    public final static int UI = 10;
    public final static int SERVICE = 11;
    public final static int WWRE = 12;

    public final static GDSPackageNamesEnum ROOT_PATH_ENUM = enums[0];
    public final static GDSPackageNamesEnum COMMON_ENUM = enums[1];
    public final static GDSPackageNamesEnum SUPPLY_ENUM = enums[2];
    public final static GDSPackageNamesEnum DEMAND_ENUM = enums[3];
    public final static GDSPackageNamesEnum FACTORY_ENUM = enums[4];
    public final static GDSPackageNamesEnum BUSINESS_ENUM = enums[5];
    public final static GDSPackageNamesEnum IMPL_ENUM = enums[6];
    public final static GDSPackageNamesEnum DATAMODEL_ENUM = enums[7];
    public final static GDSPackageNamesEnum TRANSACTION_ENUM = enums[8];
    public final static GDSPackageNamesEnum UTIL_ENUM = enums[9];
    public final static GDSPackageNamesEnum UI_ENUM = enums[10];
    public final static GDSPackageNamesEnum SERVICE_ENUM = enums[11];
    public final static GDSPackageNamesEnum WWRE_ENUM = enums[12];
    
    /**
     * Raw maps, so each lookup casts; integer keys are stored as strings built with "" + value, so
     * 12 is kept under "12".
     */
    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();
    static {
        for (int i = 0; i < dbNames.length; ++i) {
            dbNameToEnum.put(dbNames[i], enums[i]);
            intValueToEnum.put("" + intValues[i], enums[i]);
        }
    }    
    /**
     * Returns null for any name not in dbNames, null included, since no null key is ever stored.
     */
    public static final GDSPackageNamesEnum getEnumFromDbName(String dbName) {
        return (GDSPackageNamesEnum) dbNameToEnum.get(dbName);
    }
    
    public static final GDSPackageNamesEnum getEnumFromIntValue(int intValue) {
        return (GDSPackageNamesEnum) intValueToEnum.get("" + intValue);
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
     * Matching is exact and case-sensitive: "UTIL" returns UTIL_ENUM, while "util" returns null
     * here even though it is a database name.
     */
    public static final GDSPackageNamesEnum getEnumFromStrValue(String strName) {
        return (GDSPackageNamesEnum) strValueToEnum.get(strName);
    }
}
