/*
 * Models a fixed set of three TrigoEntityEnum instances identified by database strings, localized
 * label indices and integer codes 0 to 2. Class loading builds enums from the parallel arrays and
 * then fills two HashMaps for lookup by database name and by code. Label text is never stored:
 * getStrValues, getEnumFromStrValue and newDropDown each ask the supplied AustinContext for it,
 * and the dropdown uses database names as option values.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.error.AustinException;
import common.locale.ResourceList;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class TrigoEntityEnum extends common.enum_.Enum {

    /**
     * Instances are created only in the enums initializer below.
     */
    private TrigoEntityEnum (String dbName, int strIndex, int intValue) {
        super(dbName, strIndex, intValue);
    }

    /*
     * Helper methods for creating HTML dropdowns specific to this enum type.
     */

    public static final SelectInputCtrl newDropDown (AustinContext ctx,
                                                     String selectedControlName) {
        // A null selection makes the three-argument form skip setValue.
        return newDropDown(ctx, selectedControlName, null);
    }

    public static final SelectInputCtrl newDropDown (AustinContext ctx,
                                                     String selectedControlName,
                                                     String strValue) {
        // Labels resolved through ctx at this moment become the display text, with getDbNames
        // supplying the matching values.
        SelectInputCtrl ctrl = new SelectInputCtrl(ctx,
                selectedControlName,
                getStrValues(ctx),
                getDbNames());

        // the option values are the DB names rather than the int values

        if (strValue != null) {
            ctrl.setValue(strValue);
        }
        return ctrl;
    }

    /*
     * Enum values
     */

    public static final String[]  dbNames
        = { "TRIGO_ITEM", "TRIGO_USER", "TRIGO_CATEGORY" };

    public static final int[]  strIndices
    = { ResourceList.TRIGOENTITYENUM_ENUM_STR_TRIGO_ITEM, ResourceList.TRIGOENTITYENUM_ENUM_STR_TRIGO_USER, ResourceList.TRIGOENTITYENUM_ENUM_STR_TRIGO_CATEGORY };

    /**
     * Codes match positions, so TRIGO_CATEGORY, intValues[2] and enums[2] all refer to the third
     * entry.
     */
    public static final int[] intValues  = { 0, 1, 2 };

    /**
     * Declaration order matters: this array reads dbNames, strIndices and intValues, and the _ENUM
     * fields read it; each source array needs three elements.
     */
    private static final TrigoEntityEnum enums[]
        = {
            new TrigoEntityEnum(dbNames[0], strIndices[0], intValues[0]),
            new TrigoEntityEnum(dbNames[1], strIndices[1], intValues[1]),
            new TrigoEntityEnum(dbNames[2], strIndices[2], intValues[2])
            };

    /*
     * Constants - indices down into name and value tables.
     */

    public static final int TRIGO_ITEM = 0;
    public static final int TRIGO_USER = 1;
    public static final int TRIGO_CATEGORY = 2;

    /*
     * Enums.
     */

    public static final TrigoEntityEnum TRIGO_ITEM_ENUM = enums[0];
    public static final TrigoEntityEnum TRIGO_USER_ENUM = enums[1];
    public static final TrigoEntityEnum TRIGO_CATEGORY_ENUM = enums[2];

    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();

    static {
        for (int i = 0; i < dbNames.length; i++) {
            dbNameToEnum.put(dbNames[i], enums[i]);
            // Stringified key, e.g. 1 is stored as "1" and later found by getEnumFromIntValue(1).
            intValueToEnum.put(""+intValues[i], enums[i]);
        }
    }

    public static final TrigoEntityEnum[] getEnums () {
        return enums;
    }

    public static final String[] getDbNames () {
        return dbNames;
    }

    public static final int[] getIntValues () {
        return intValues;
    }

    public static final TrigoEntityEnum getEnumFromDbName (String name) {
        // Returns TRIGO_USER_ENUM for "TRIGO_USER" and null for any name not in dbNames.
        return (TrigoEntityEnum)dbNameToEnum.get(name);
    }

    public static final TrigoEntityEnum getEnumFromIntValue (int intValue) {
        // Null for any code other than 0, 1 or 2.
        return (TrigoEntityEnum)intValueToEnum.get(""+intValue);
    }

    public static final String[] getStrValues (AustinContext ctx) {
        String[] strValues = new String[strIndices.length];
        for (int i = 0; i < strIndices.length; i++) {
            // Position i of the result labels dbNames[i], which keeps dropdown text and values
            // aligned.
            strValues[i] = ctx.getMessage(strIndices[i], null);
        }
        return strValues;
    }

    public static final TrigoEntityEnum getEnumFromStrValue (AustinContext ctx,
                                                             String strName)
                throws AustinException {
        // Compares against freshly resolved labels rather than dbNames, so "TRIGO_ITEM" only
        // matches if the label text from ctx is exactly that string.
        for (int i = 0; i < strIndices.length; i++)
            if (ctx.getMessage(strIndices[i], null).equals(strName))
                return enums[i];
        // No match throws instead of returning null, unlike getEnumFromDbName and
        // getEnumFromIntValue.
        throw new AustinException(ctx.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, 
                                                 new Object[] { strName }));
}
}
