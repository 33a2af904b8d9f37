/*
 * Pairs two constants, stored as "CC" and "CI" with integers 0 and 1, with message indices for
 * their display text. Parallel arrays supply each constant's fields, and the static initializer
 * indexes them into two hash maps for lookup by stored name or by integer. The AustinContext-based
 * methods turn message indices into display strings for the drop-down and for reverse lookup.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.error.AustinException;
import common.locale.ResourceList;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class OrderingElementType extends common.enum_.Enum {

    private OrderingElementType(String dbName, int strIndex, int intValue) {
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
     * The stored names are short codes that differ from the constant names. CATEGORY_CATEGORY is
     * stored as "CC" and CATEGORY_ITEM as "CI", so lookups by stored name must use the codes.
     */
    public static final String[] dbNames = {"CC", "CI"};
    public static final int[] strIndices = {ResourceList.ORDERINGELEMENTTYPE_ENUM_STR_CATEGORY_CATEGORY, ResourceList.ORDERINGELEMENTTYPE_ENUM_STR_CATEGORY_ITEM};
    public static final int[] intValues = {0, 1};

    private static final OrderingElementType[] enums = {
        new OrderingElementType(dbNames[0], strIndices[0], intValues[0]), 
        new OrderingElementType(dbNames[1], strIndices[1], intValues[1]) 
    };

    public static final int CATEGORY_CATEGORY = 0;
    public static final int CATEGORY_ITEM = 1;

    public static final OrderingElementType CATEGORY_CATEGORY_ENUM = enums[CATEGORY_CATEGORY];
    public static final OrderingElementType CATEGORY_ITEM_ENUM = enums[CATEGORY_ITEM];

    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();

    static {
      for (int i = 0; i < dbNames.length; i++) {
        dbNameToEnum.put(dbNames[i], enums[i]);
        // The integer is turned into a string key, so 1 is stored under "1". getEnumFromIntValue
        // repeats that conversion.
        intValueToEnum.put(""+intValues[i], enums[i]);
      }
    }

    public static final OrderingElementType[] getEnums() {
        return enums;
    }

    public static final String[] getDbNames() {
        return dbNames;
    }

    public static final int[] getIntValues() {
        return intValues;
    }

    public static final OrderingElementType getEnumFromDbName(String dbName) {
        // Expects the code, not the constant name: "CI" returns CATEGORY_ITEM_ENUM, while
        // "CATEGORY_ITEM" returns null.
        return (OrderingElementType)OrderingElementType.dbNameToEnum.get(dbName);
    }

    public static final OrderingElementType getEnumFromIntValue(int intValue) {
        return (OrderingElementType)OrderingElementType.intValueToEnum.get(""+intValue);
    }

    public static final String[] getStrValues(AustinContext ctx) {
        // A fresh array is built on each call, so the labels are whatever messages the given
        // context returns at that moment, in the same order as enums.
        String[] strValues = new String[strIndices.length];
        for (int i = 0; i < strIndices.length; i++) {
            strValues[i] = ctx.getMessage(strIndices[i], null);
        }
        return strValues;
    }

    public static final OrderingElementType getEnumFromStrValue(AustinContext ctx, String strName) throws AustinException {
        for (int i = 0; i < strIndices.length; i++) {
            // Each iteration fetches the message text again. The first equal string wins, and if
            // nothing matches the method throws instead of returning null.
            if (ctx.getMessage(strIndices[i], null).equals(strName)) {
                return enums[i];
            }
        }
        throw new AustinException(ctx.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[]{strName}));
    }
}
