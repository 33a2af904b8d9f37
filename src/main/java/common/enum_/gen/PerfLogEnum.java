/*
 * Defines five constants, stored under names such as "MIN_ELAPSED_TIME" and "COUNT" with integers
 * 0 to 4, each linked to a message index. At class load the static initializer copies the parallel
 * arrays into two hash maps, one keyed by stored name and one by the integer as a string. Display
 * strings come from an AustinContext on every call. Both newDropDown and getEnumFromStrValue
 * depend on those strings keeping the arrays' index order.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.error.AustinException;
import common.locale.ResourceList;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class PerfLogEnum extends common.enum_.Enum {

    private PerfLogEnum(String dbName, int strIndex, int intValue) {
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
     * Entry i of dbNames, strIndices and intValues belongs to the same constant. Adding a constant
     * means extending all three arrays, enums and the int constants together.
     */
    public static final String[] dbNames = {"MIN_ELAPSED_TIME", "MAX_ELAPSED_TIME", "AVG_ELAPSED_TIME", "STDDEV_ELAPSED_TIME", "COUNT"};
    public static final int[] strIndices = {ResourceList.PERFLOGENUM_ENUM_STR_MIN_ELAPSED_TIME, ResourceList.PERFLOGENUM_ENUM_STR_MAX_ELAPSED_TIME, ResourceList.PERFLOGENUM_ENUM_STR_AVG_ELAPSED_TIME, ResourceList.PERFLOGENUM_ENUM_STR_STDDEV_ELAPSED_TIME, ResourceList.PERFLOGENUM_ENUM_STR_COUNT};
    public static final int[] intValues = {0, 1, 2, 3, 4};

    private static final PerfLogEnum[] enums = {
        new PerfLogEnum(dbNames[0], strIndices[0], intValues[0]), 
        new PerfLogEnum(dbNames[1], strIndices[1], intValues[1]), 
        new PerfLogEnum(dbNames[2], strIndices[2], intValues[2]), 
        new PerfLogEnum(dbNames[3], strIndices[3], intValues[3]), 
        new PerfLogEnum(dbNames[4], strIndices[4], intValues[4]) 
    };

    /**
     * These ints double as indexes into enums. STDDEV_ELAPSED_TIME is 3, so
     * STDDEV_ELAPSED_TIME_ENUM is enums[3], which was built from "STDDEV_ELAPSED_TIME".
     */
    public static final int MIN_ELAPSED_TIME = 0;
    public static final int MAX_ELAPSED_TIME = 1;
    public static final int AVG_ELAPSED_TIME = 2;
    public static final int STDDEV_ELAPSED_TIME = 3;
    public static final int COUNT = 4;

    public static final PerfLogEnum MIN_ELAPSED_TIME_ENUM = enums[MIN_ELAPSED_TIME];
    public static final PerfLogEnum MAX_ELAPSED_TIME_ENUM = enums[MAX_ELAPSED_TIME];
    public static final PerfLogEnum AVG_ELAPSED_TIME_ENUM = enums[AVG_ELAPSED_TIME];
    public static final PerfLogEnum STDDEV_ELAPSED_TIME_ENUM = enums[STDDEV_ELAPSED_TIME];
    public static final PerfLogEnum COUNT_ENUM = enums[COUNT];

    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();

    static {
      for (int i = 0; i < dbNames.length; i++) {
        dbNameToEnum.put(dbNames[i], enums[i]);
        // The key for intValue 4 is "4", which is how getEnumFromIntValue finds COUNT_ENUM.
        intValueToEnum.put(""+intValues[i], enums[i]);
      }
    }

    public static final PerfLogEnum[] getEnums() {
        // Returns the class's own array rather than a copy, so writes to its elements are visible
        // to every later caller.
        return enums;
    }

    public static final String[] getDbNames() {
        return dbNames;
    }

    public static final int[] getIntValues() {
        return intValues;
    }

    public static final PerfLogEnum getEnumFromDbName(String dbName) {
        // An unknown or null name gives null.
        return (PerfLogEnum)PerfLogEnum.dbNameToEnum.get(dbName);
    }

    public static final PerfLogEnum getEnumFromIntValue(int intValue) {
        return (PerfLogEnum)PerfLogEnum.intValueToEnum.get(""+intValue);
    }

    public static final String[] getStrValues(AustinContext ctx) {
        String[] strValues = new String[strIndices.length];
        for (int i = 0; i < strIndices.length; i++) {
            strValues[i] = ctx.getMessage(strIndices[i], null);
        }
        return strValues;
    }

    public static final PerfLogEnum getEnumFromStrValue(AustinContext ctx, String strName) throws AustinException {
        for (int i = 0; i < strIndices.length; i++) {
            // Each iteration asks the context for the message text again. The first equal string
            // wins, and with no match the method throws instead of returning null.
            if (ctx.getMessage(strIndices[i], null).equals(strName)) {
                return enums[i];
            }
        }
        throw new AustinException(ctx.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[]{strName}));
    }
}
