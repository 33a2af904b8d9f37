/*
 * Defines eight TableRowsPerPageEnum instances, each identified by a database string and carrying
 * a localized label index and an integer code. Three parallel arrays are zipped into enums at
 * class load, and a static block then indexes the instances by database name and by stringified
 * code. Display-text lookup and dropdown building resolve labels through the caller's
 * AustinContext on every call, so each costs one message lookup per entry.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.error.AustinException;
import common.locale.ResourceList;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class TableRowsPerPageEnum extends common.enum_.Enum {

    /**
     * Private and used only in the enums initializer, so the eight constants below are every
     * instance.
     */
    private TableRowsPerPageEnum (String dbName, int strIndex, int intValue) {
        super(dbName, strIndex, intValue);
    }

    /*
     * Helper methods for creating HTML dropdowns specific to this enum type.
     */

    public static final SelectInputCtrl newDropDown (AustinContext ctx,
                                                     String selectedControlName) {
        // Same as the three-argument form with null, so setValue is never called.
        return newDropDown(ctx, selectedControlName, null);
    }

    public static final SelectInputCtrl newDropDown (AustinContext ctx,
                                                     String selectedControlName,
                                                     String strValue) {
        // Labels and option values come from two separate arrays that share one ordering;
        // reordering one without the other would attach labels to the wrong database names.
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
        = { "table_rows_per_page_specs_console", "table_rows_per_page_scripts_console", "table_rows_per_page_item_set", "table_rows_per_page_multi_edit", "table_rows_per_page_alerts_display", "table_rows_per_page_lookup_table", "table_rows_per_page_textarea_rows", "table_rows_per_page_textarea_cols" };

    public static final int[]  strIndices
    = { ResourceList.TABLEROWSPERPAGEENUM_ENUM_STR_SPECS_CONSOLE, ResourceList.TABLEROWSPERPAGEENUM_ENUM_STR_SCRIPTS_CONSOLE, ResourceList.TABLEROWSPERPAGEENUM_ENUM_STR_ITEM_SET, ResourceList.TABLEROWSPERPAGEENUM_ENUM_STR_MULTI_EDIT, ResourceList.TABLEROWSPERPAGEENUM_ENUM_STR_ALERTS_DISPLAY, ResourceList.TABLEROWSPERPAGEENUM_ENUM_STR_LOOKUP_TABLE, ResourceList.TABLEROWSPERPAGEENUM_ENUM_STR_TEXTAREA_ROWS, ResourceList.TABLEROWSPERPAGEENUM_ENUM_STR_TEXTAREA_COLS };

    /**
     * Codes equal array positions, so the code and index constants coincide: ITEM_SET is 2 and
     * intValues[2] is 2.
     */
    public static final int[] intValues  = { 0, 1, 2, 3, 4, 5, 6, 7 };

    /**
     * Entry i combines element i of the three arrays above, which must be declared first and kept
     * at equal length; adding a value means extending all three, plus the constants, in the same
     * slot.
     */
    private static final TableRowsPerPageEnum enums[]
        = {
            new TableRowsPerPageEnum(dbNames[0], strIndices[0], intValues[0]),
            new TableRowsPerPageEnum(dbNames[1], strIndices[1], intValues[1]),
            new TableRowsPerPageEnum(dbNames[2], strIndices[2], intValues[2]),
            new TableRowsPerPageEnum(dbNames[3], strIndices[3], intValues[3]),
            new TableRowsPerPageEnum(dbNames[4], strIndices[4], intValues[4]),
            new TableRowsPerPageEnum(dbNames[5], strIndices[5], intValues[5]),
            new TableRowsPerPageEnum(dbNames[6], strIndices[6], intValues[6]),
            new TableRowsPerPageEnum(dbNames[7], strIndices[7], intValues[7])
            };

    /*
     * Constants - indices down into name and value tables.
     */

    public static final int SPECS_CONSOLE = 0;
    public static final int SCRIPTS_CONSOLE = 1;
    public static final int ITEM_SET = 2;
    public static final int MULTI_EDIT = 3;
    public static final int ALERTS_DISPLAY = 4;
    public static final int LOOKUP_TABLE = 5;
    public static final int TEXTAREA_ROWS = 6;
    /**
     * Index constants select from enums and the parallel arrays, e.g. TEXTAREA_ROWS = 6 picks
     * "table_rows_per_page_textarea_rows".
     */
    public static final int TEXTAREA_COLS = 7;

    /*
     * Enums.
     */

    public static final TableRowsPerPageEnum SPECS_CONSOLE_ENUM  = enums[0];
    public static final TableRowsPerPageEnum SCRIPTS_CONSOLE_ENUM  = enums[1];
    public static final TableRowsPerPageEnum ITEM_SET_ENUM  = enums[2];
    public static final TableRowsPerPageEnum MULTI_EDIT_ENUM  = enums[3];
    public static final TableRowsPerPageEnum ALERTS_DISPLAY_ENUM  = enums[4];
    public static final TableRowsPerPageEnum LOOKUP_TABLE_ENUM  = enums[5];
    public static final TableRowsPerPageEnum TEXTAREA_ROWS_ENUM  = enums[6];
    /**
     * These fields read enums, so they must stay below its declaration.
     */
    public static final TableRowsPerPageEnum TEXTAREA_COLS_ENUM  = enums[7];

    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();

    static {
        for (int i = 0; i < dbNames.length; i++) {
            dbNameToEnum.put(dbNames[i], enums[i]);
            // Codes are keyed as strings, so 5 is stored under "5" and getEnumFromIntValue(5)
            // returns LOOKUP_TABLE_ENUM.
            intValueToEnum.put(""+intValues[i], enums[i]);
        }
    }

    public static final TableRowsPerPageEnum[] getEnums () {
        return enums;
    }

    public static final String[] getDbNames () {
        return dbNames;
    }

    public static final int[] getIntValues () {
        return intValues;
    }

    public static final TableRowsPerPageEnum getEnumFromDbName (String name) {
        // HashMap lookup on the exact database string; an unknown or differently cased name yields
        // null.
        return (TableRowsPerPageEnum)dbNameToEnum.get(name);
    }

    public static final TableRowsPerPageEnum getEnumFromIntValue (int intValue) {
        // Any code outside 0 to 7 returns null rather than throwing.
        return (TableRowsPerPageEnum)intValueToEnum.get(""+intValue);
    }

    public static final String[] getStrValues (AustinContext ctx) {
        // Fresh array on every call, sized from strIndices and filled in the same order as
        // dbNames.
        String[] strValues = new String[strIndices.length];
        for (int i = 0; i < strIndices.length; i++) {
            strValues[i] = ctx.getMessage(strIndices[i], null);
        }
        return strValues;
    }

    public static final TableRowsPerPageEnum getEnumFromStrValue (AustinContext ctx,
                                                                  String strName)
                throws AustinException {
        // Scans all eight labels in order, resolving each through ctx, and returns the first exact
        // match, so two entries with identical text would always resolve to the lower index.
        for (int i = 0; i < strIndices.length; i++)
            if (ctx.getMessage(strIndices[i], null).equals(strName))
                return enums[i];
        // Reached only when no label matches; the error text is itself looked up through ctx and
        // carries strName as its argument.
        throw new AustinException(ctx.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, 
                                                 new Object[] { strName }));
}
}
