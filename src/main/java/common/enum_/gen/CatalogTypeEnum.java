/*
 * Defines four catalog type values, each built by position from a database name, a ResourceList
 * message index and an integer code. Lookups by database name or integer code go through two maps
 * filled when the class loads, and they return null when nothing matches. Display strings are
 * never stored. Instead, getStrValues and getEnumFromStrValue fetch them through the AustinContext
 * given on each call, and newDropDown pairs them with dbNames by position.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.error.AustinException;
import common.locale.ResourceList;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class CatalogTypeEnum extends common.enum_.Enum {

    private CatalogTypeEnum(String dbName, int strIndex, int intValue) {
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
     * Stored and looked up verbatim; getEnumFromDbName("CATALOG") returns CATALOG_ENUM, while
     * "catalog" returns null because HashMap string keys are case-sensitive.
     */
    public static final String[] dbNames = new String[] {"LOOKUP_TABLE",
                                                          "CATALOG",
                                                          "COLLABORATION_AREA",
                                                          "ORGANIZATION"};

    public static final int[] strIndices = new int[] {ResourceList.CATALOGTYPEENUM_ENUM_STR_LOOKUP_TABLE,
                                                       ResourceList.CATALOGTYPEENUM_ENUM_STR_CATALOG,
                                                       ResourceList.CATALOGTYPEENUM_ENUM_STR_COLLABORATION_AREA,
                                                       ResourceList.CATALOGTYPEENUM_ENUM_STR_ORGANIZATION};

    /**
     * Codes equal their indexes, so the int constants below index enums directly; e.g.
     * COLLABORATION_AREA is 2, and enums[2] holds "COLLABORATION_AREA".
     */
    public static final int[] intValues = new int[] {0,
                                                      1,
                                                      2,
                                                      3};

    /**
     * Must stay below the three arrays it reads, because static fields initialize in source order
     * and those arrays would otherwise still be null here.
     */
    private static final CatalogTypeEnum[] enums = new CatalogTypeEnum[] {new CatalogTypeEnum(dbNames[0], strIndices[0], intValues[0]),
                                                                            new CatalogTypeEnum(dbNames[1], strIndices[1], intValues[1]),
                                                                            new CatalogTypeEnum(dbNames[2], strIndices[2], intValues[2]),
                                                                            new CatalogTypeEnum(dbNames[3], strIndices[3], intValues[3])};

    public static final int LOOKUP_TABLE = 0;
    public static final int CATALOG = 1;
    public static final int COLLABORATION_AREA = 2;
    public static final int ORGANIZATION = 3;

    public static final CatalogTypeEnum LOOKUP_TABLE_ENUM = enums[0];
    public static final CatalogTypeEnum CATALOG_ENUM = enums[1];
    public static final CatalogTypeEnum COLLABORATION_AREA_ENUM = enums[2];
    public static final CatalogTypeEnum ORGANIZATION_ENUM = enums[3];

    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();

    static {
        // Both maps already exist when this block runs because their declarations come first; code
        // 3 is stored under the key "3".
        for (int index = 0; index < dbNames.length; index++) {
            dbNameToEnum.put(dbNames[index], enums[index]);
            intValueToEnum.put("" + intValues[index], enums[index]);
        }
    }

    public static final CatalogTypeEnum[] getEnums() {
        return enums;
    }

    public static final String[] getDbNames() {
        return dbNames;
    }

    public static final int[] getIntValues() {
        return intValues;
    }

    public static final CatalogTypeEnum getEnumFromDbName(String dbName) {
        CatalogTypeEnum result = (CatalogTypeEnum)dbNameToEnum.get(dbName);
        return result;
    }

    public static final CatalogTypeEnum getEnumFromIntValue(int intValue) {
        CatalogTypeEnum result = (CatalogTypeEnum)intValueToEnum.get("" + intValue);
        return result;
    }

    /**
     * Resolves the messages anew on each call, so two contexts can yield different strings for the
     * same entries while the order stays that of dbNames.
     */
    public static final String[] getStrValues(AustinContext context) {
        String[] result = new String[strIndices.length];
        for (int index = 0; index < strIndices.length; index++)
            result[index] = context.getMessage(strIndices[index], null);

        return result;
    }

    /**
     * Returns on the first equal message in array order, so matching the last entry costs four
     * getMessage calls, and if two messages resolved to the same text, the lower index would win.
     */
    public static final CatalogTypeEnum getEnumFromStrValue(AustinContext context, String strValue) throws AustinException {
        for (int index = 0; index < strIndices.length; index++) {
            if (context.getMessage(strIndices[index], null).equals(strValue))
                return enums[index];
        }

        throw new AustinException(context.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[] {strValue}));
    }
}
