/*
 * Defines three constants stored as "USER", "ROLE" and "ALL" with integers 0, 1 and 2, each linked
 * to a message index. The static initializer indexes the parallel arrays into hash maps, so a
 * stored name or an integer resolves to its constant. The AustinContext methods turn message
 * indices into display strings, which newDropDown uses and getEnumFromStrValue matches against.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.error.AustinException;
import common.locale.ResourceList;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class RecipientTypeEnum extends common.enum_.Enum {

    private RecipientTypeEnum(String dbName, int strIndex, int intValue) {
      super(dbName, strIndex, intValue);
    }

    public static final SelectInputCtrl newDropDown(AustinContext ctx, String name) {
        return newDropDown(ctx, name, null);
    }

    public static final SelectInputCtrl newDropDown(AustinContext ctx, String name, String value) {
        SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name, getStrValues(ctx), getDbNames());

        if (value != null) {
            ctrl.setValue(value);
        }

        return ctrl;
    }

    /**
     * Keep these arrays aligned by index and declared above enums, which reads them during static
     * initialization.
     */
    public static final String[] dbNames = {"USER", "ROLE", "ALL"};
    public static final int[] strIndices = {ResourceList.RECIPIENTTYPEENUM_ENUM_STR_USER, ResourceList.RECIPIENTTYPEENUM_ENUM_STR_ROLE, ResourceList.RECIPIENTTYPEENUM_ENUM_STR_ALL};
    public static final int[] intValues = {0, 1, 2};

    private static final RecipientTypeEnum[] enums = {
        new RecipientTypeEnum(dbNames[0], strIndices[0], intValues[0]), 
        new RecipientTypeEnum(dbNames[1], strIndices[1], intValues[1]), 
        new RecipientTypeEnum(dbNames[2], strIndices[2], intValues[2]) 
    };

    public static final int USER = 0;
    public static final int ROLE = 1;
    public static final int ALL = 2;

    /**
     * Each *_ENUM field is the instance at the matching int position. So ROLE_ENUM is enums[1],
     * and getEnumFromIntValue(ROLE) returns the same object.
     */
    public static final RecipientTypeEnum USER_ENUM = enums[USER];
    public static final RecipientTypeEnum ROLE_ENUM = enums[ROLE];
    public static final RecipientTypeEnum ALL_ENUM = enums[ALL];

    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();

    static {
      for (int i = 0; i < dbNames.length; i++) {
        dbNameToEnum.put(dbNames[i], enums[i]);
        intValueToEnum.put(""+intValues[i], enums[i]);
      }
    }

    public static final RecipientTypeEnum[] getEnums() {
        return enums;
    }

    public static final String[] getDbNames() {
        return dbNames;
    }

    public static final int[] getIntValues() {
        return intValues;
    }

    public static final RecipientTypeEnum getEnumFromDbName(String dbName) {
        // The stored name must match exactly, so "role" or null yields null.
        return (RecipientTypeEnum)RecipientTypeEnum.dbNameToEnum.get(dbName);
    }

    public static final RecipientTypeEnum getEnumFromIntValue(int intValue) {
        // Unknown integers such as 3 return null, because only the keys "0" to "2" exist.
        return (RecipientTypeEnum)RecipientTypeEnum.intValueToEnum.get(""+intValue);
    }

    public static final String[] getStrValues(AustinContext ctx) {
        String[] strValues = new String[strIndices.length];
        for (int i = 0; i < strIndices.length; i++) {
            strValues[i] = ctx.getMessage(strIndices[i], null);
        }
        return strValues;
    }

    public static final RecipientTypeEnum getEnumFromStrValue(AustinContext ctx, String strName) throws AustinException {
        for (int i = 0; i < strIndices.length; i++) {
            // The comparison uses the context's message text, so one constant can match different
            // strings under contexts that return different messages. A miss throws
            // AustinException.
            if (ctx.getMessage(strIndices[i], null).equals(strName)) {
                return enums[i];
            }
        }
        throw new AustinException(ctx.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[]{strName}));
    }
}
