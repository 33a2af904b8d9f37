/*
 * Defines three catalog lock values, each built by position from a database name, a ResourceList
 * message index and an integer code. Lookups by database name or integer code use maps filled once
 * when the class loads. Display strings are resolved through an AustinContext on every call, so
 * getStrValues and getEnumFromStrValue depend on the context passed in. An unmatched string raises
 * AustinException instead of returning null.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.error.AustinException;
import common.locale.ResourceList;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class CatalogLock extends common.enum_.Enum {

    private CatalogLock(String dbName, int strIndex, int intValue) {
        super(dbName, strIndex, intValue);
    }

    public static final SelectInputCtrl newDropDown(AustinContext context, String name) {
        return newDropDown(context, name, null);
    }

    public static final SelectInputCtrl newDropDown(AustinContext context, String name, String value) {
        SelectInputCtrl ctrl = null;
        ctrl = new SelectInputCtrl(context, name, getStrValues(context), getDbNames());
        if (value != null)
            ctrl.setValue(value);
        return ctrl;
    }

    /**
     * Single-letter database names, paired by position with the message indexes and codes below:
     * "A" with AGGREGATION, "S" with SYNDICATION and "N" with NONE.
     */
    public static final String[] dbNames = new String[] {"A",
                                                          "S",
                                                          "N"};

    /**
     * Holds message indexes rather than text; the text comes from context.getMessage, which is why
     * this type has no string-keyed map.
     */
    public static final int[] strIndices = new int[] {ResourceList.CATALOGLOCK_ENUM_STR_AGGREGATION,
                                                       ResourceList.CATALOGLOCK_ENUM_STR_SYNDICATION,
                                                       ResourceList.CATALOGLOCK_ENUM_STR_NONE};

    public static final int[] intValues = new int[] {0,
                                                      1,
                                                      2};

    private static final CatalogLock[] enums = new CatalogLock[] {new CatalogLock(dbNames[0], strIndices[0], intValues[0]),
                                                                    new CatalogLock(dbNames[1], strIndices[1], intValues[1]),
                                                                    new CatalogLock(dbNames[2], strIndices[2], intValues[2])};

    public static final int AGGREGATION = 0;
    public static final int SYNDICATION = 1;
    public static final int NONE = 2;

    public static final CatalogLock AGGREGATION_ENUM = enums[0];
    public static final CatalogLock SYNDICATION_ENUM = enums[1];
    public static final CatalogLock NONE_ENUM = enums[2];

    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();

    static {
        // Integer keys are stored as text, so getEnumFromIntValue(1) looks up "1" and gets
        // SYNDICATION_ENUM; an unknown database name or code yields null.
        for (int index = 0; index < dbNames.length; index++) {
            dbNameToEnum.put(dbNames[index], enums[index]);
            intValueToEnum.put("" + intValues[index], enums[index]);
        }
    }

    public static final CatalogLock[] getEnums() {
        return enums;
    }

    public static final String[] getDbNames() {
        return dbNames;
    }

    public static final int[] getIntValues() {
        return intValues;
    }

    public static final CatalogLock getEnumFromDbName(String dbName) {
        CatalogLock result = (CatalogLock)dbNameToEnum.get(dbName);
        return result;
    }

    public static final CatalogLock getEnumFromIntValue(int intValue) {
        CatalogLock result = (CatalogLock)intValueToEnum.get("" + intValue);
        return result;
    }

    /**
     * Builds a fresh array on each call, one message per index with null arguments, in the same
     * order as dbNames so that newDropDown pairs them correctly.
     */
    public static final String[] getStrValues(AustinContext context) {
        String[] result = new String[strIndices.length];
        for (int index = 0; index < strIndices.length; index++)
            result[index] = context.getMessage(strIndices[index], null);

        return result;
    }

    /**
     * Linear scan that fetches each message in turn and returns the first equal one; a null
     * strValue matches nothing and ends in the exception, whose message takes strValue as its
     * argument.
     */
    public static final CatalogLock getEnumFromStrValue(AustinContext context, String strValue) throws AustinException {
        for (int index = 0; index < strIndices.length; index++) {
            if (context.getMessage(strIndices[index], null).equals(strValue))
                return enums[index];
        }

        throw new AustinException(context.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[] {strValue}));
    }
}
