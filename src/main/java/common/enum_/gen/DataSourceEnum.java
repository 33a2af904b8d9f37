/*
 * Defines fifteen data-source field constants, each holding a database name, a message resource
 * index and an int value, and converts between those forms and the localized label. Parallel
 * static arrays hold the raw data, the enums array builds one instance per position, the named int
 * and enum constants point at those positions, and a static block fills two HashMaps for lookup by
 * db name and by int. Labels are never cached: getStrValues, getEnumFromStrValue and newDropDown
 * ask the AustinContext for each message on every call.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.error.AustinException;
import common.locale.ResourceList;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * Every array is read by position, so a new constant must go at the same index in dbNames,
 * strIndices, intValues and enums; a shorter array makes enums or the static block index past its
 * end during class initialization, which fails the class load.
 */
public final class DataSourceEnum extends common.enum_.Enum {

    // ctor is private as this should never be extended
    private DataSourceEnum(String dbName, int strIndex, int intValue){
        // Only the enums array calls this constructor, so exactly the fifteen instances built
        // there exist.
        super(dbName, strIndex, intValue);
    }

    public final static SelectInputCtrl newDropDown(AustinContext ctx,
            String name) {
        return newDropDown(ctx, name, null);
    }

    public final static SelectInputCtrl newDropDown(AustinContext ctx,
            String name,
            String value) {
        // The localized strings and the db names are passed in the same array order, so position i
        // of one matches position i of the other.
        SelectInputCtrl ctrl = new SelectInputCtrl(ctx,
                name,
                getStrValues(ctx),
                getDbNames());

        // Only a non-null value is set; the two-argument overload passes null, so its control is
        // never given a value here.
        if (value != null)
            ctrl.setValue(value);

        return ctrl;
    }

    // static string values
    public final static String[] dbNames = {
        "SOURCE_ID",
        "SOURCE_NAME",
        "SERVER_ADDRESS",
        "SERVER_PORT",
        "USERNAME",
        "PASSWORD",
        "FILENAME",
        "DIRECTORY",
        "DOC_STORE_PATH",
        "DB_SELECTION_TYPE",
        "DB_SERVER_TYPE",
        "DB_INSTANCE",
        "DB_TABLES",
        "DB_QUERY",
        "SOURCE_TYPE",
    };

    // string resource indices
    public final static int[] strIndices = {
        ResourceList.DATASOURCEENUM_ENUM_STR_SOURCE_ID,
        ResourceList.DATASOURCEENUM_ENUM_STR_SOURCE_NAME,
        ResourceList.DATASOURCEENUM_ENUM_STR_SERVER_ADDRESS,
        ResourceList.DATASOURCEENUM_ENUM_STR_SERVER_PORT,
        ResourceList.DATASOURCEENUM_ENUM_STR_USERNAME,
        ResourceList.DATASOURCEENUM_ENUM_STR_PASSWORD,
        ResourceList.DATASOURCEENUM_ENUM_STR_FILENAME,
        ResourceList.DATASOURCEENUM_ENUM_STR_DIRECTORY,
        ResourceList.DATASOURCEENUM_ENUM_STR_DOC_STORE_PATH,
        ResourceList.DATASOURCEENUM_ENUM_STR_DB_SELECTION_TYPE,
        ResourceList.DATASOURCEENUM_ENUM_STR_DB_SERVER_TYPE,
        ResourceList.DATASOURCEENUM_ENUM_STR_DB_INSTANCE,
        ResourceList.DATASOURCEENUM_ENUM_STR_DB_TABLES,
        ResourceList.DATASOURCEENUM_ENUM_STR_DB_QUERY,
        ResourceList.DATASOURCEENUM_ENUM_STR_SOURCE_TYPE,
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
        11,
        12,
        13,
        14,
    };

    // enums and their corresponding indexes
    private final static DataSourceEnum[] enums = {
        new DataSourceEnum(dbNames[0], strIndices[0], intValues[0]),
        new DataSourceEnum(dbNames[1], strIndices[1], intValues[1]),
        new DataSourceEnum(dbNames[2], strIndices[2], intValues[2]),
        new DataSourceEnum(dbNames[3], strIndices[3], intValues[3]),
        new DataSourceEnum(dbNames[4], strIndices[4], intValues[4]),
        new DataSourceEnum(dbNames[5], strIndices[5], intValues[5]),
        new DataSourceEnum(dbNames[6], strIndices[6], intValues[6]),
        new DataSourceEnum(dbNames[7], strIndices[7], intValues[7]),
        new DataSourceEnum(dbNames[8], strIndices[8], intValues[8]),
        new DataSourceEnum(dbNames[9], strIndices[9], intValues[9]),
        new DataSourceEnum(dbNames[10], strIndices[10], intValues[10]),
        new DataSourceEnum(dbNames[11], strIndices[11], intValues[11]),
        new DataSourceEnum(dbNames[12], strIndices[12], intValues[12]),
        new DataSourceEnum(dbNames[13], strIndices[13], intValues[13]),
        new DataSourceEnum(dbNames[14], strIndices[14], intValues[14]),
    };

    // static int enums
    public final static int SOURCE_ID = 0;
    /**
     * Each int constant equals its position, so it can index enums or dbNames directly; for
     * example SERVER_PORT is 3, and enums[3] was built from "SERVER_PORT" and intValues[3] = 3.
     */
    public final static int SOURCE_NAME = 1;
    public final static int SERVER_ADDRESS = 2;
    public final static int SERVER_PORT = 3;
    public final static int USERNAME = 4;
    public final static int PASSWORD = 5;
    public final static int FILENAME = 6;
    public final static int DIRECTORY = 7;
    public final static int DOC_STORE_PATH = 8;
    public final static int DB_SELECTION_TYPE = 9;
    public final static int DB_SERVER_TYPE = 10;
    public final static int DB_INSTANCE = 11;
    public final static int DB_TABLES = 12;
    public final static int DB_QUERY = 13;
    public final static int SOURCE_TYPE = 14;

    // static enums
    public final static DataSourceEnum SOURCE_ID_ENUM = enums[0];
    /**
     * These read enums, which is declared earlier; static fields initialize in textual order, so
     * placing them above enums would read a null array and fail class initialization.
     */
    public final static DataSourceEnum SOURCE_NAME_ENUM = enums[1];
    public final static DataSourceEnum SERVER_ADDRESS_ENUM = enums[2];
    public final static DataSourceEnum SERVER_PORT_ENUM = enums[3];
    public final static DataSourceEnum USERNAME_ENUM = enums[4];
    public final static DataSourceEnum PASSWORD_ENUM = enums[5];
    public final static DataSourceEnum FILENAME_ENUM = enums[6];
    public final static DataSourceEnum DIRECTORY_ENUM = enums[7];
    public final static DataSourceEnum DOC_STORE_PATH_ENUM = enums[8];
    public final static DataSourceEnum DB_SELECTION_TYPE_ENUM = enums[9];
    public final static DataSourceEnum DB_SERVER_TYPE_ENUM = enums[10];
    public final static DataSourceEnum DB_INSTANCE_ENUM = enums[11];
    public final static DataSourceEnum DB_TABLES_ENUM = enums[12];
    public final static DataSourceEnum DB_QUERY_ENUM = enums[13];
    public final static DataSourceEnum SOURCE_TYPE_ENUM = enums[14];

    // map from static db names to enums
    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();
    static {
        // Runs after both maps and the enums array exist; every db name and int value here is
        // distinct, so no map entry overwrites another.
        for (int i = 0; i < dbNames.length; i++){
            dbNameToEnum.put(dbNames[i], enums[i]);
            // The int is stored as its decimal string, so 14 becomes the key "14";
            // getEnumFromIntValue builds its key the same way.
            intValueToEnum.put("" + intValues[i], enums[i]);
        }
    }

    // Various getters
    public final static DataSourceEnum[] getEnums(){
        // Returns the class's own array, not a copy, so a caller writing into it changes what
        // every later caller sees.
        return DataSourceEnum.enums;
    }

    public final static String[] getDbNames(){
        return DataSourceEnum.dbNames;
    }

    public final static int[] getIntValues(){
        return DataSourceEnum.intValues;
    }

    public final static DataSourceEnum getEnumFromDbName(String dbName){
        // An unknown name, a different case or null finds no entry and yields null instead of an
        // exception.
        return (DataSourceEnum)dbNameToEnum.get(dbName);
    }

    public final static DataSourceEnum getEnumFromIntValue(int intValue){
        // For example 15 becomes "15", which no entry uses, so the result is null.
        return (DataSourceEnum)intValueToEnum.get("" + intValue);
    }

    public final static String[] getStrValues(AustinContext ctx) {
        // Fills a new array on each call, one message lookup per resource index, in the same order
        // as enums.
        String[] strValues = new String[strIndices.length];
        for (int i = 0; i < strIndices.length; i++)
            strValues[i] = ctx.getMessage(strIndices[i], null);
        return strValues;
    }

    /**
     * Compares each label in array order and returns the first whose message equals strName; no
     * match, including a null strName, throws an AustinException built from
     * ENUM_ERROR_NO_STRING_FOUND with strName as its argument.
     */
    public final static DataSourceEnum getEnumFromStrValue(AustinContext ctx,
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
