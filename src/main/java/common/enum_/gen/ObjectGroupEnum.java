/*
 * Holds a single constant, DEFAULT_ENUM, stored as "Default" with integer 0. It offers map lookups
 * by stored name or by integer, both built by the static initializer. Its display string is
 * resolved through an AustinContext, both for the drop-down and for reverse lookup.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.error.AustinException;
import common.locale.ResourceList;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class ObjectGroupEnum extends common.enum_.Enum {

    private ObjectGroupEnum(String dbName, int strIndex, int intValue) {
      super(dbName, strIndex, intValue);
    }

    public static final SelectInputCtrl newDropDown(AustinContext ctx, String name) {
        return newDropDown(ctx, name, null);
    }

    /**
     * With one constant, the control receives one label and one stored name. A null value skips
     * setValue.
     */
    public static final SelectInputCtrl newDropDown(AustinContext ctx, String name, String value) {
        SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name, getStrValues(ctx), getDbNames());

        if (value != null) {
            ctrl.setValue(value);
        }

        return ctrl;
    }

    public static final String[] dbNames = {"Default"};
    public static final int[] strIndices = {ResourceList.OBJECTGROUPENUM_ENUM_STR_DEFAULT};
    public static final int[] intValues = {0};

    /**
     * Built after the arrays above because static fields initialize in order. DEFAULT, which is 0,
     * is the only valid index.
     */
    private static final ObjectGroupEnum[] enums = {
        new ObjectGroupEnum(dbNames[0], strIndices[0], intValues[0]) 
    };

    public static final int DEFAULT = 0;
    public static final ObjectGroupEnum DEFAULT_ENUM = enums[DEFAULT];

    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();

    static {
      for (int i = 0; i < dbNames.length; i++) {
        dbNameToEnum.put(dbNames[i], enums[i]);
        intValueToEnum.put(""+intValues[i], enums[i]);
      }
    }

    public static final ObjectGroupEnum[] getEnums() {
        return enums;
    }

    public static final String[] getDbNames() {
        return dbNames;
    }

    public static final int[] getIntValues() {
        return intValues;
    }

    /**
     * The match is case-sensitive: "Default" finds the constant, while "DEFAULT" returns null.
     */
    public static final ObjectGroupEnum getEnumFromDbName(String dbName) {
        return (ObjectGroupEnum)ObjectGroupEnum.dbNameToEnum.get(dbName);
    }

    public static final ObjectGroupEnum getEnumFromIntValue(int intValue) {
        // Only 0 is present, so getEnumFromIntValue(0) returns DEFAULT_ENUM and every other
        // integer returns null.
        return (ObjectGroupEnum)ObjectGroupEnum.intValueToEnum.get(""+intValue);
    }

    public static final String[] getStrValues(AustinContext ctx) {
        String[] strValues = new String[strIndices.length];
        for (int i = 0; i < strIndices.length; i++) {
            strValues[i] = ctx.getMessage(strIndices[i], null);
        }
        return strValues;
    }

    public static final ObjectGroupEnum getEnumFromStrValue(AustinContext ctx, String strName) throws AustinException {
        for (int i = 0; i < strIndices.length; i++) {
            // This makes a single comparison: strName must equal the message text for DEFAULT.
            // Otherwise, null included, the AustinException below reports strName.
            if (ctx.getMessage(strIndices[i], null).equals(strName)) {
                return enums[i];
            }
        }
        throw new AustinException(ctx.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[]{strName}));
    }
}
