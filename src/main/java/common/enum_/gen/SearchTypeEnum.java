/*
 * Defines four fixed search-type values on the shared Enum base. Each value is built from one
 * position of three parallel arrays: a stored name, a resource index for its localized label, and
 * an integer code. Maps filled at class load find an instance from its stored name or code, while
 * label lookups ask the given context for messages on each call.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.error.AustinException;
import common.locale.ResourceList;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class SearchTypeEnum extends common.enum_.Enum {

    private SearchTypeEnum(String dbName, int strIndex, int intValue)
    {
        super(dbName, strIndex, intValue);
    }

    public static final SelectInputCtrl newDropDown(AustinContext ctx, String name) {
        return newDropDown(ctx, name, null);
    }
    /**
     * Labels and stored names go in at the same index, so the label at i stands for dbNames[i]; a
     * null value leaves setValue uncalled.
     */
    public static final SelectInputCtrl newDropDown(AustinContext ctx, String name, String value) {

        SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name, getStrValues(ctx), getDbNames());
        if (value != null)
            ctrl.setValue(value);
        return ctrl;
    }
    public static final String[] dbNames = {
        "BASIC_SEARCH",
        "ADVANCED_SEARCH",
        "AGGREGATE_SEARCH",
        "INVALID_SEARCH_TYPE",
    };
    public static final int[] strIndices = {
        ResourceList.SEARCHTYPEENUM_ENUM_STR_BASIC_SEARCH,
        ResourceList.SEARCHTYPEENUM_ENUM_STR_ADVANCED_SEARCH,
        ResourceList.SEARCHTYPEENUM_ENUM_STR_AGGREGATE_SEARCH,
        ResourceList.SEARCHTYPEENUM_ENUM_STR_INVALID_SEARCH_TYPE,
    };
    public static final int[] intValues = {
        0,
        1,
        2,
        3,
    };
    /**
     * Must stay below the three arrays it reads, because static initializers run in text order and
     * would otherwise see those arrays still null at class load.
     */
    private static final SearchTypeEnum enums[] = {
        new SearchTypeEnum(dbNames[0], strIndices[0], intValues[0]),
        new SearchTypeEnum(dbNames[1], strIndices[1], intValues[1]),
        new SearchTypeEnum(dbNames[2], strIndices[2], intValues[2]),
        new SearchTypeEnum(dbNames[3], strIndices[3], intValues[3]),

    };
    public static final int BASIC_SEARCH = 0;
    public static final int ADVANCED_SEARCH = 1;
    public static final int AGGREGATE_SEARCH = 2;
    public static final int INVALID_SEARCH_TYPE = 3;
    public static final SearchTypeEnum BASIC_SEARCH_ENUM = enums[0];
    public static final SearchTypeEnum ADVANCED_SEARCH_ENUM = enums[1];
    public static final SearchTypeEnum AGGREGATE_SEARCH_ENUM = enums[2];
    public static final SearchTypeEnum INVALID_SEARCH_TYPE_ENUM = enums[3];

    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();
    static {
        // Indexes every parallel array by dbNames.length, so all of them must keep the same
        // length; the int code is keyed as text, e.g. 2 becomes "2".
        for (int i = 0; i < dbNames.length; i++) {
            dbNameToEnum.put(dbNames[i], enums[i]);
            intValueToEnum.put("" + intValues[i], enums[i]);
        }
    }

    public static final SearchTypeEnum[] getEnums()
    {
        return enums;
    }
    public static final String[] getDbNames()
    {
        return dbNames;
    }
    public static final int[] getIntValues()
    {
        return intValues;
    }

    public static final SearchTypeEnum getEnumFromDbName(String dbName)
    {
        return (SearchTypeEnum)dbNameToEnum.get(dbName);
    }
    /**
     * Builds the key the same way, so 3 finds "3" and returns INVALID_SEARCH_TYPE_ENUM; any code
     * outside 0 to 3 gives null.
     */
    public static final SearchTypeEnum getEnumFromIntValue(int intValue)
    {
        return (SearchTypeEnum)intValueToEnum.get(intValue + "");
    }

    public static final String[] getStrValues(AustinContext ctx) {
        String[] strValues = new String[strIndices.length];
        for (int i = 0; i < strIndices.length; i++)
            strValues[i] = ctx.getMessage(strIndices[i], null);
        return strValues;
    }

    /**
     * Resolves each label through ctx again on every call and returns the first equal one; no
     * match, including a null strName, throws AustinException.
     */
    public static final SearchTypeEnum getEnumFromStrValue(AustinContext ctx, String strName) throws AustinException {
        for (int i = 0; i < strIndices.length; i++) {
            if (ctx.getMessage(strIndices[i], null).equals(strName))
                return enums[i];
        }
        throw new AustinException(ctx.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[] { strName }));
    }
}
