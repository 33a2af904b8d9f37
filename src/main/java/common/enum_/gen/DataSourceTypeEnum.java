/*
 * Defines the five data-source type constants in the same shape as DataSourceEnum: parallel arrays
 * of db names, message resource indices and int values, one instance per position, named int and
 * enum constants, and two HashMaps filled by a static block for lookup by db name and by int.
 * Labels come from the AustinContext on each call to getStrValues, getEnumFromStrValue or
 * newDropDown.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.error.AustinException;
import common.locale.ResourceList;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * dbNames, strIndices, intValues and enums must stay the same length and order; the static block
 * and the enums array read them by index during class initialization.
 */
public final class DataSourceTypeEnum extends common.enum_.Enum {

    // ctor is private as this should never be extended
    private DataSourceTypeEnum(String dbName, int strIndex, int intValue){
        super(dbName, strIndex, intValue);
    }

    public final static SelectInputCtrl newDropDown(AustinContext ctx,
            String name) {
        return newDropDown(ctx, name, null);
    }

    public final static SelectInputCtrl newDropDown(AustinContext ctx,
            String name,
            String value) {
        // Localized strings and db names go in the same order, so matching positions describe the
        // same constant.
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
        "PULL_FTP",
        "PULL_DB",
        "PUSH_WWW",
        "DOC_STORE",
        "STAGING_AREA",
    };

    // string resource indices
    public final static int[] strIndices = {
        ResourceList.DATASOURCETYPEENUM_ENUM_STR_PULL_FTP,
        ResourceList.DATASOURCETYPEENUM_ENUM_STR_PULL_DB,
        ResourceList.DATASOURCETYPEENUM_ENUM_STR_PUSH_WWW,
        ResourceList.DATASOURCETYPEENUM_ENUM_STR_DOC_STORE,
        ResourceList.DATASOURCETYPEENUM_ENUM_STR_STAGING_AREA,
    };

    // int values
    public final static int[] intValues = {
        0,
        1,
        2,
        3,
        4,
    };

    // enums and their corresponding indexes
    private final static DataSourceTypeEnum[] enums = {
        new DataSourceTypeEnum(dbNames[0], strIndices[0], intValues[0]),
        new DataSourceTypeEnum(dbNames[1], strIndices[1], intValues[1]),
        new DataSourceTypeEnum(dbNames[2], strIndices[2], intValues[2]),
        new DataSourceTypeEnum(dbNames[3], strIndices[3], intValues[3]),
        new DataSourceTypeEnum(dbNames[4], strIndices[4], intValues[4]),
    };

    // static int enums
    public final static int PULL_FTP = 0;
    /**
     * Each int constant equals its index, so DOC_STORE (3) picks enums[3], built from "DOC_STORE".
     */
    public final static int PULL_DB = 1;
    public final static int PUSH_WWW = 2;
    public final static int DOC_STORE = 3;
    public final static int STAGING_AREA = 4;

    // static enums
    public final static DataSourceTypeEnum PULL_FTP_ENUM = enums[0];
    /**
     * Declared after enums so the array is already filled when these are read; textual order
     * decides static initialization.
     */
    public final static DataSourceTypeEnum PULL_DB_ENUM = enums[1];
    public final static DataSourceTypeEnum PUSH_WWW_ENUM = enums[2];
    public final static DataSourceTypeEnum DOC_STORE_ENUM = enums[3];
    public final static DataSourceTypeEnum STAGING_AREA_ENUM = enums[4];

    // map from static db names to enums
    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();
    static {
        for (int i = 0; i < dbNames.length; i++){
            dbNameToEnum.put(dbNames[i], enums[i]);
            // Keys are decimal strings, so 4 is stored as "4"; getEnumFromIntValue converts its
            // argument the same way.
            intValueToEnum.put("" + intValues[i], enums[i]);
        }
    }

    // Various getters
    public final static DataSourceTypeEnum[] getEnums(){
        return DataSourceTypeEnum.enums;
    }

    public final static String[] getDbNames(){
        return DataSourceTypeEnum.dbNames;
    }

    public final static int[] getIntValues(){
        return DataSourceTypeEnum.intValues;
    }

    public final static DataSourceTypeEnum getEnumFromDbName(String dbName){
        // Exact, case-sensitive match; an unknown or null name returns null.
        return (DataSourceTypeEnum)dbNameToEnum.get(dbName);
    }

    public final static DataSourceTypeEnum getEnumFromIntValue(int intValue){
        // Any value outside 0 to 4 has no key and returns null.
        return (DataSourceTypeEnum)intValueToEnum.get("" + intValue);
    }

    public final static String[] getStrValues(AustinContext ctx) {
        String[] strValues = new String[strIndices.length];
        for (int i = 0; i < strIndices.length; i++)
            strValues[i] = ctx.getMessage(strIndices[i], null);
        return strValues;
    }

    /**
     * The first label in array order equal to strName wins; with no match, null included, an
     * AustinException naming strName is thrown.
     */
    public final static DataSourceTypeEnum getEnumFromStrValue(AustinContext
            ctx,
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
