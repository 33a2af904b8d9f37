/*
 * Defines two TableColumnType instances whose display labels are localized message indices,
 * resolved through an AustinContext at call time. The dbNames, strIndices and intValues arrays are
 * read in parallel to build enums, and static maps keyed by database name and by integer code
 * serve the direct lookups. Lookup by display text instead scans the resolved labels and throws
 * when nothing matches, and newDropDown pairs those labels with database names as option values.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.error.AustinException;
import common.locale.ResourceList;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class TableColumnType extends common.enum_.Enum {

    /**
     * Only called while building enums, so ENABLED_ENUM and DISABLE_ENUM are the only instances.
     */
    private TableColumnType (String dbName, int strIndex, int intValue) {
        super(dbName, strIndex, intValue);
    }

    /*
     * Helper methods for creating HTML dropdowns specific to this enum type.
     */

    public static final SelectInputCtrl newDropDown (AustinContext ctx,
                                                     String selectedControlName) {
        return newDropDown(ctx, selectedControlName, null);
    }

    public static final SelectInputCtrl newDropDown (AustinContext ctx,
                                                     String selectedControlName,
                                                     String strValue) {
        // Labels are resolved through ctx on each call, so the dropdown shows whatever text ctx
        // returns for each index at that moment.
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
        = { "Enabled", "Disable" };

    public static final int[]  strIndices
        = { ResourceList.TABLECOLUMNTYPE_ENUM_STR_ENABLED, ResourceList.TABLECOLUMNTYPE_ENUM_STR_DISABLE };

    /**
     * Codes match positions: ENABLED is 0, and getEnumFromIntValue(1) returns DISABLE_ENUM.
     */
    public static final int[] intValues  = { 0, 1 };

    /**
     * Entry i joins dbNames[i], strIndices[i] and intValues[i]; those arrays must stay the same
     * length and be declared above, since static fields initialize in order.
     */
    private static final TableColumnType enums[]
        = {
            new TableColumnType(dbNames[0], strIndices[0], intValues[0]),
            new TableColumnType(dbNames[1], strIndices[1], intValues[1])
            };

    /*
     * Constants - indices down into name and value tables.
     */

    public static final int ENABLED  = 0;
    public static final int DISABLE  = 1;

    /*
     * Enums.
     */

    public static final TableColumnType ENABLED_ENUM  = enums[0];
    public static final TableColumnType DISABLE_ENUM  = enums[1];

    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();

    static {
        for (int i = 0; i < dbNames.length; i++) {
            dbNameToEnum.put(dbNames[i], enums[i]);
            // Key is the decimal string of the code, e.g. 1 becomes "1".
            intValueToEnum.put(""+intValues[i], enums[i]);
        }
    }

    public static final TableColumnType[] getEnums () {
        return enums;
    }

    public static final String[] getDbNames () {
        return dbNames;
    }

    public static final int[] getIntValues () {
        return intValues;
    }

    /**
     * Exact match on the stored name, so "Enabled" finds ENABLED_ENUM while "enabled" or an
     * unknown name returns null.
     */
    public static final TableColumnType getEnumFromDbName (String name) {
        return (TableColumnType)dbNameToEnum.get(name);
    }

    /**
     * Returns null for any code other than 0 or 1.
     */
    public static final TableColumnType getEnumFromIntValue (int intValue) {
        return (TableColumnType)intValueToEnum.get(""+intValue);
    }

    public static final String[] getStrValues (AustinContext ctx) {
        // A new array per call, filled in strIndices order so label i lines up with dbNames[i].
        String[] strValues = new String[strIndices.length];
        for (int i = 0; i < strIndices.length; i++) {
            strValues[i] = ctx.getMessage(strIndices[i], null);
        }
        return strValues;
    }

    public static final TableColumnType getEnumFromStrValue (AustinContext ctx,
                                                             String strName)
                throws AustinException {
        // Linear scan that resolves each label and returns the first whose text equals strName;
        // matching depends on the text ctx produces, not on any stored string.
        for (int i = 0; i < strIndices.length; i++)
            if (ctx.getMessage(strIndices[i], null).equals(strName))
                return enums[i];
        // Unlike the name and code lookups, no match raises AustinException with a message that
        // includes strName.
        throw new AustinException(ctx.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, 
                                                 new Object[] { strName }));
    }
}
