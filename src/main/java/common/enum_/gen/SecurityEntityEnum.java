/*
 * Defines three fixed security-entity values on the shared Enum base: object_type, object_group
 * and object_action, at codes 0, 1 and 2. Each instance takes its stored name, label resource
 * index and code from one position of parallel arrays. Static maps built at class load resolve
 * stored names and codes without touching the context, while label work goes through the context's
 * messages.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.error.AustinException;
import common.locale.ResourceList;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class SecurityEntityEnum extends common.enum_.Enum {

    private SecurityEntityEnum(String dbName, int strIndex, int intValue)
    {
        super(dbName, strIndex, intValue);
    }

    public static final SelectInputCtrl newDropDown(AustinContext ctx, String name) {
        return newDropDown(ctx, name, null);
    }
    public static final SelectInputCtrl newDropDown(AustinContext ctx, String name, String value) {

        // getStrValues runs here on every call, so each new control gets its labels from the ctx
        // passed in rather than from a cached set.
        SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name, getStrValues(ctx), getDbNames());
        if (value != null)
            ctrl.setValue(value);
        return ctrl;
    }
    public static final String[] dbNames = {
        "object_type",
        "object_group",
        "object_action",
    };
    public static final int[] strIndices = {
        ResourceList.SECURITYENTITYENUM_ENUM_STR_OBJECT_TYPE,
        ResourceList.SECURITYENTITYENUM_ENUM_STR_OBJECT_GROUP,
        ResourceList.SECURITYENTITYENUM_ENUM_STR_OBJECT_ACTION,
    };
    public static final int[] intValues = {
        0,
        1,
        2,
    };
    private static final SecurityEntityEnum enums[] = {
        new SecurityEntityEnum(dbNames[0], strIndices[0], intValues[0]),
        new SecurityEntityEnum(dbNames[1], strIndices[1], intValues[1]),
        new SecurityEntityEnum(dbNames[2], strIndices[2], intValues[2]),

    };
    public static final int OBJECT_TYPE = 0;
    public static final int OBJECT_GROUP = 1;
    public static final int OBJECT_ACTION = 2;
    public static final SecurityEntityEnum OBJECT_TYPE_ENUM = enums[0];
    public static final SecurityEntityEnum OBJECT_GROUP_ENUM = enums[1];
    public static final SecurityEntityEnum OBJECT_ACTION_ENUM = enums[2];

    /**
     * Filled by the static block below, which must run after enums is built; placed any earlier,
     * it would index a null array and fail class loading.
     */
    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();
    static {
        for (int i = 0; i < dbNames.length; i++) {
            dbNameToEnum.put(dbNames[i], enums[i]);
            intValueToEnum.put("" + intValues[i], enums[i]);
        }
    }

    /**
     * Returns the class's own array, not a copy, ordered by code.
     */
    public static final SecurityEntityEnum[] getEnums()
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

    public static final SecurityEntityEnum getEnumFromDbName(String dbName)
    {
        return (SecurityEntityEnum)dbNameToEnum.get(dbName);
    }
    /**
     * The int is turned into text to match the map keys, so 1 looks up "1" and yields
     * OBJECT_GROUP_ENUM; an unknown code yields null.
     */
    public static final SecurityEntityEnum getEnumFromIntValue(int intValue)
    {
        return (SecurityEntityEnum)intValueToEnum.get(intValue + "");
    }

    public static final String[] getStrValues(AustinContext ctx) {
        String[] strValues = new String[strIndices.length];
        for (int i = 0; i < strIndices.length; i++)
            strValues[i] = ctx.getMessage(strIndices[i], null);
        return strValues;
    }

    /**
     * If two labels resolve to the same text, this always returns the lower index, since the scan
     * stops at the first match.
     */
    public static final SecurityEntityEnum getEnumFromStrValue(AustinContext ctx, String strName) throws AustinException {
        for (int i = 0; i < strIndices.length; i++) {
            if (ctx.getMessage(strIndices[i], null).equals(strName))
                return enums[i];
        }
        throw new AustinException(ctx.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[] { strName }));
    }
}
