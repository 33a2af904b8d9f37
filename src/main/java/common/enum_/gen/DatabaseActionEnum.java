/*
 * Defines eleven database action constants, each with a db name, a message resource index and an
 * int value, and converts between those forms and localized labels. Parallel static arrays give
 * one instance per position, the named int and enum constants point at those positions, and a
 * static block fills HashMaps for lookup by db name and by int. Unlike the data-source enums,
 * several constant names differ from their db names, and two positions share one resource index.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.error.AustinException;
import common.locale.ResourceList;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * All four arrays are read by index, so an added action needs an entry at the same position in
 * each, or class initialization runs past the end of a shorter array.
 */
public final class DatabaseActionEnum extends common.enum_.Enum {

    // ctor is private as this should never be extended
    private DatabaseActionEnum(String dbName, int strIndex, int intValue){
        super(dbName, strIndex, intValue);
    }

    public final static SelectInputCtrl newDropDown(AustinContext ctx,
            String name) {
        return newDropDown(ctx, name, null);
    }

    public final static SelectInputCtrl newDropDown(AustinContext ctx,
            String name,
            String value) {
        // The localized strings and db names are handed over in the same order, so entries 2 and
        // 10 show the same label while carrying different db names.
        SelectInputCtrl ctrl = new SelectInputCtrl(ctx,
                name,
                getStrValues(ctx),
                getDbNames());

        if (value != null)
            ctrl.setValue(value);

        return ctrl;
    }

    // static string values
    public final static String[] dbNames = {
        "INSERT",
        "DELETE",
        "UPDATE",
        "REPLACE",
        "D",
        "R",
        "U",
		"AGGREGATE_UPDATE",
		"X",
		"CCE",
		"MESSAGE_TRADE_ITEM",
    };

    // string resource indices
    public final static int[] strIndices = {
        ResourceList.DATABASEACTIONENUM_ENUM_STR_INSERT,
        ResourceList.DATABASEACTIONENUM_ENUM_STR_DELETE,
        ResourceList.DATABASEACTIONENUM_ENUM_STR_UPDATE,
        ResourceList.DATABASEACTIONENUM_ENUM_STR_REPLACE,
        ResourceList.DATABASEACTIONENUM_ENUM_STR_FEED_DELETE,
        ResourceList.DATABASEACTIONENUM_ENUM_STR_FEED_REPLACE,
        ResourceList.DATABASEACTIONENUM_ENUM_STR_FEED_UPDATE,
		ResourceList.DATABASEACTIONENUM_ENUM_STR_AGGREGATE_UPDATE,
		ResourceList.DATABASEACTIONENUM_ENUM_STR_FEED_UNKNOWN,
		ResourceList.DATABASEACTIONENUM_ENUM_STR_CATALOG_TO_CATALOG_EXPORT,
		ResourceList.DATABASEACTIONENUM_ENUM_STR_UPDATE,		
    };

    // int values
    public final static int[] intValues = {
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
    };

    // enums and their corresponding indexes
    private final static DatabaseActionEnum[] enums = {
        new DatabaseActionEnum(dbNames[0], strIndices[0], intValues[0]),
        new DatabaseActionEnum(dbNames[1], strIndices[1], intValues[1]),
        new DatabaseActionEnum(dbNames[2], strIndices[2], intValues[2]),
        new DatabaseActionEnum(dbNames[3], strIndices[3], intValues[3]),
        new DatabaseActionEnum(dbNames[4], strIndices[4], intValues[4]),
        new DatabaseActionEnum(dbNames[5], strIndices[5], intValues[5]),
        new DatabaseActionEnum(dbNames[6], strIndices[6], intValues[6]),
		new DatabaseActionEnum(dbNames[7], strIndices[7], intValues[7]),
		new DatabaseActionEnum(dbNames[8], strIndices[8], intValues[8]),
		new DatabaseActionEnum(dbNames[9], strIndices[9], intValues[9]),
		new DatabaseActionEnum(dbNames[10], strIndices[10], intValues[10]),
    };

    // static int enums
    public final static int INSERT = 0;
    /**
     * Constant names are not the db names: FEED_DELETE is 4 with db name "D", FEED_UNKNOWN is 8
     * with "X", and CATALOG_TO_CATALOG_EXPORT is 9 with "CCE".
     */
    public final static int DELETE = 1;
    public final static int UPDATE = 2;
    public final static int REPLACE = 3;
    public final static int FEED_DELETE = 4;
    public final static int FEED_REPLACE = 5;
    public final static int FEED_UPDATE = 6;
	public final static int AGGREGATE_UPDATE = 7;
	public final static int FEED_UNKNOWN = 8;
	public final static int CATALOG_TO_CATALOG_EXPORT = 9;
	public final static int MESSAGE_TRADE_ITEM = 10;

    // static enums
    public final static DatabaseActionEnum INSERT_ENUM = enums[0];
    /**
     * Each reads enums at its own int constant, so FEED_REPLACE_ENUM is enums[5], built from "R".
     */
    public final static DatabaseActionEnum DELETE_ENUM = enums[1];
    public final static DatabaseActionEnum UPDATE_ENUM = enums[2];
    public final static DatabaseActionEnum REPLACE_ENUM = enums[3];
    public final static DatabaseActionEnum FEED_DELETE_ENUM = enums[4];
    public final static DatabaseActionEnum FEED_REPLACE_ENUM = enums[5];
    public final static DatabaseActionEnum FEED_UPDATE_ENUM = enums[6];
	public final static DatabaseActionEnum AGGREGATE_UPDATE_ENUM = enums[7];
	public final static DatabaseActionEnum FEED_UNKNOWN_ENUM = enums[8];
	public final static DatabaseActionEnum CATALOG_TO_CATALOG_EXPORT_ENUM = enums[9];
	public final static DatabaseActionEnum MESSAGE_TRADE_ITEM_ENUM = enums[10];

    // map from static db names to enums
    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();
    static {
        for (int i = 0; i < dbNames.length; i++){
            dbNameToEnum.put(dbNames[i], enums[i]);
            // Keys are decimal strings, so 10 is stored as "10" and maps to
            // MESSAGE_TRADE_ITEM_ENUM.
            intValueToEnum.put("" + intValues[i], enums[i]);
        }
    }

    // Various getters
    public final static DatabaseActionEnum[] getEnums(){
        return DatabaseActionEnum.enums;
    }

    public final static String[] getDbNames(){
        return DatabaseActionEnum.dbNames;
    }

    public final static int[] getIntValues(){
        return DatabaseActionEnum.intValues;
    }

    public final static DatabaseActionEnum getEnumFromDbName(String dbName){
        // Lookup uses db names only, so getEnumFromDbName("D") returns FEED_DELETE_ENUM while
        // "FEED_DELETE" has no entry and returns null.
        return (DatabaseActionEnum)dbNameToEnum.get(dbName);
    }

    public final static DatabaseActionEnum getEnumFromIntValue(int intValue){
        // Values outside 0 to 10 have no key and return null.
        return (DatabaseActionEnum)intValueToEnum.get("" + intValue);
    }

    public final static String[] getStrValues(AustinContext ctx) {
        String[] strValues = new String[strIndices.length];
        // Positions 2 and 10 both use DATABASEACTIONENUM_ENUM_STR_UPDATE, so the array holds the
        // same message twice.
        for (int i = 0; i < strIndices.length; i++)
            strValues[i] = ctx.getMessage(strIndices[i], null);
        return strValues;
    }

    /**
     * Returns the first label match in array order; because positions 2 and 10 share a label, that
     * text always yields UPDATE_ENUM and never MESSAGE_TRADE_ITEM_ENUM. No match, null included,
     * throws an AustinException built from ENUM_ERROR_NO_STRING_FOUND with strName.
     */
    public final static DatabaseActionEnum getEnumFromStrValue(AustinContext ctx,
            String strName) throws AustinException{
        // loop through names
        for (int i = 0; i < strIndices.length; i++){
            // check the string name
            if (ctx.getMessage(strIndices[i], null).equals(strName))
                return enums[i];
        }

        // throw exception
        throw new AustinException(ctx.getMessage(
                ResourceList.ENUM_ERROR_NO_STRING_FOUND,
                new Object[]{strName}));
    }

}
