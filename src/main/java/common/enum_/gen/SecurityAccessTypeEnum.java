/*
 * Defines two fixed security-access values, object_types and privileges, whose stored names are
 * lower case unlike the int constant names. Each instance pairs a stored name, a label resource
 * index and a code taken from the same position in parallel arrays. Static maps built once at
 * class load find instances by stored name or code, and newDropDown shows the context's labels
 * against the stored names.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.error.AustinException;
import common.locale.ResourceList;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class SecurityAccessTypeEnum extends common.enum_.Enum {

    /**
     * Private, so the two instances in enums are the only ones this class creates, and the lookups
     * hand back those same objects.
     */
    private SecurityAccessTypeEnum(String dbName, int strIndex, int intValue)
    {
        super(dbName, strIndex, intValue);
    }

    public static final SelectInputCtrl newDropDown(AustinContext ctx, String name) {
        return newDropDown(ctx, name, null);
    }
    public static final SelectInputCtrl newDropDown(AustinContext ctx, String name, String value) {

        SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name, getStrValues(ctx), getDbNames());
        if (value != null)
            ctrl.setValue(value);
        return ctrl;
    }
    public static final String[] dbNames = {
        "object_types",
        "privileges",
    };
    public static final int[] strIndices = {
        ResourceList.SECURITYACCESSTYPEENUM_ENUM_STR_OBJECT_TYPES,
        ResourceList.SECURITYACCESSTYPEENUM_ENUM_STR_PRIVILEGES,
    };
    public static final int[] intValues = {
        0,
        1,
    };
    private static final SecurityAccessTypeEnum enums[] = {
        new SecurityAccessTypeEnum(dbNames[0], strIndices[0], intValues[0]),
        new SecurityAccessTypeEnum(dbNames[1], strIndices[1], intValues[1]),

    };
    /**
     * The int constants equal both the array position and the intValues entry, so
     * OBJECT_TYPES_ENUM is enums[0] with code 0.
     */
    public static final int OBJECT_TYPES = 0;
    public static final int PRIVILEGES = 1;
    public static final SecurityAccessTypeEnum OBJECT_TYPES_ENUM = enums[0];
    public static final SecurityAccessTypeEnum PRIVILEGES_ENUM = enums[1];

    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();
    static {
        for (int i = 0; i < dbNames.length; i++) {
            dbNameToEnum.put(dbNames[i], enums[i]);
            intValueToEnum.put("" + intValues[i], enums[i]);
        }
    }

    public static final SecurityAccessTypeEnum[] getEnums()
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

    public static final SecurityAccessTypeEnum getEnumFromDbName(String dbName)
    {
        // Matches the exact stored text: "object_types" finds OBJECT_TYPES_ENUM, while
        // "OBJECT_TYPES" or null returns null.
        return (SecurityAccessTypeEnum)dbNameToEnum.get(dbName);
    }
    public static final SecurityAccessTypeEnum getEnumFromIntValue(int intValue)
    {
        return (SecurityAccessTypeEnum)intValueToEnum.get(intValue + "");
    }

    /**
     * Builds a fresh array on each call, filled in enums order from ctx, so index i of the result
     * is the label for enums[i].
     */
    public static final String[] getStrValues(AustinContext ctx) {
        String[] strValues = new String[strIndices.length];
        for (int i = 0; i < strIndices.length; i++)
            strValues[i] = ctx.getMessage(strIndices[i], null);
        return strValues;
    }

    public static final SecurityAccessTypeEnum getEnumFromStrValue(AustinContext ctx, String strName) throws AustinException {
        for (int i = 0; i < strIndices.length; i++) {
            if (ctx.getMessage(strIndices[i], null).equals(strName))
                return enums[i];
        }
        throw new AustinException(ctx.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[] { strName }));
    }
}
