/*
 * Defines a fixed set of twenty catalog explorer server values. Each value carries a database
 * name, a non-localized display string and an integer code, taken from three parallel arrays and
 * joined into an instance by position. When the class loads, the static block fills three lookup
 * maps: one keyed by database name, one by the decimal text of the integer code and one by the
 * display string. The getEnumFrom methods read those maps and return null for anything not in the
 * table. The newDropDown methods build a selection control from the display strings and database
 * names in that same order.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.enum_.NonLocalizedEnum;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * The constructor is private, so the only way to add a value is to extend the arrays and instance
 * list inside this class.
 */
public final class CatalogExplorerServerEnum extends NonLocalizedEnum {

    /**
     * Passes all three values to NonLocalizedEnum unchanged; it is called only from the enums
     * initializer, once per array position.
     */
    private CatalogExplorerServerEnum(String dbName, String strValue, int intValue) {
        super(dbName, strValue, intValue);
    }

    /**
     * Passes a null value, so this overload never calls setValue on the new control.
     */
    public static final SelectInputCtrl newDropDown(AustinContext context, String name) {
        return newDropDown(context, name, null);
    }

    public static final SelectInputCtrl newDropDown(AustinContext context, String name, String value) {
        SelectInputCtrl ctrl = null;
        // Passes the display strings and database names as two arrays of equal length and the same
        // order, so position i of each describes the same entry; reordering one array without the
        // other would pair a display string with the wrong database name.
        ctrl = new SelectInputCtrl(context, name, getStrValues(), getDbNames());
        // A null value skips setValue and leaves whatever selection the control starts with; a
        // non-null value is passed through without being checked against dbNames.
        if (value != null)
            ctrl.setValue(value);
        return ctrl;
    }

    /**
     * Index i here, in nonLocalizedStrValues and in intValues together define entry i, so all
     * three arrays must keep the same length and order. They must also stay declared above enums,
     * because static fields initialize in source order and enums reads them by index.
     */
    public static final String[] dbNames = new String[] {"RENDER_CONFIGURATION",
                                                          "RENDER_SEARCH",
                                                          "MOVE_ITEM",
                                                          "DELETE_ITEM",
                                                          "REMOVE_ITEM",
                                                          "MOVE_CATEGORY",
                                                          "REORDER_CATEGORY",
                                                          "COPY_CATEGORY",
                                                          "REMOVE_CATEGORY",
                                                          "DELETE_CATEGORY",
                                                          "COPY_ITEM",
                                                          "ITEM_SEARCH",
                                                          "CATEGORY_SEARCH",
                                                          "DISPLAY_TREE",
                                                          "REFRESH_MODULE",
                                                          "BROWSE_TO_CATEGORY_PATH",
                                                          "GET_PATHS_FOR_CATEGORY",
                                                          "GET_PATHS_FOR_ITEM",
                                                          "BROWSE_CATEGORY",
                                                          "SET_USER_ACTIVE"};

    /**
     * These display strings are identical to the database names; getStrValues returns them as they
     * are, and they are the keys of strValueToEnum.
     */
    public static final String[] nonLocalizedStrValues = new String[] {"RENDER_CONFIGURATION",
                                                                        "RENDER_SEARCH",
                                                                        "MOVE_ITEM",
                                                                        "DELETE_ITEM",
                                                                        "REMOVE_ITEM",
                                                                        "MOVE_CATEGORY",
                                                                        "REORDER_CATEGORY",
                                                                        "COPY_CATEGORY",
                                                                        "REMOVE_CATEGORY",
                                                                        "DELETE_CATEGORY",
                                                                        "COPY_ITEM",
                                                                        "ITEM_SEARCH",
                                                                        "CATEGORY_SEARCH",
                                                                        "DISPLAY_TREE",
                                                                        "REFRESH_MODULE",
                                                                        "BROWSE_TO_CATEGORY_PATH",
                                                                        "GET_PATHS_FOR_CATEGORY",
                                                                        "GET_PATHS_FOR_ITEM",
                                                                        "BROWSE_CATEGORY",
                                                                        "SET_USER_ACTIVE"};

    /**
     * Each code equals its own index, which is what lets the int constants below double as indexes
     * into enums: MOVE_ITEM is 2, and enums[2] was built from dbNames[2], "MOVE_ITEM".
     */
    public static final int[] intValues = new int[] {0,
                                                      1,
                                                      2,
                                                      3,
                                                      4,
                                                      5,
                                                      6,
                                                      7,
                                                      8,
                                                      9,
                                                      10,
                                                      11,
                                                      12,
                                                      13,
                                                      14,
                                                      15,
                                                      16,
                                                      17,
                                                      18,
                                                      19};

    /**
     * Builds one instance per position from the three arrays; the literal indexes 0 to 19 must
     * stay within the arrays' length, and adding an entry means a new line here as well as in each
     * array, the int constants and the _ENUM fields.
     */
    private static final CatalogExplorerServerEnum[] enums = new CatalogExplorerServerEnum[] {new CatalogExplorerServerEnum(dbNames[0], nonLocalizedStrValues[0], intValues[0]),
                                                                                               new CatalogExplorerServerEnum(dbNames[1], nonLocalizedStrValues[1], intValues[1]),
                                                                                               new CatalogExplorerServerEnum(dbNames[2], nonLocalizedStrValues[2], intValues[2]),
                                                                                               new CatalogExplorerServerEnum(dbNames[3], nonLocalizedStrValues[3], intValues[3]),
                                                                                               new CatalogExplorerServerEnum(dbNames[4], nonLocalizedStrValues[4], intValues[4]),
                                                                                               new CatalogExplorerServerEnum(dbNames[5], nonLocalizedStrValues[5], intValues[5]),
                                                                                               new CatalogExplorerServerEnum(dbNames[6], nonLocalizedStrValues[6], intValues[6]),
                                                                                               new CatalogExplorerServerEnum(dbNames[7], nonLocalizedStrValues[7], intValues[7]),
                                                                                               new CatalogExplorerServerEnum(dbNames[8], nonLocalizedStrValues[8], intValues[8]),
                                                                                               new CatalogExplorerServerEnum(dbNames[9], nonLocalizedStrValues[9], intValues[9]),
                                                                                               new CatalogExplorerServerEnum(dbNames[10], nonLocalizedStrValues[10], intValues[10]),
                                                                                               new CatalogExplorerServerEnum(dbNames[11], nonLocalizedStrValues[11], intValues[11]),
                                                                                               new CatalogExplorerServerEnum(dbNames[12], nonLocalizedStrValues[12], intValues[12]),
                                                                                               new CatalogExplorerServerEnum(dbNames[13], nonLocalizedStrValues[13], intValues[13]),
                                                                                               new CatalogExplorerServerEnum(dbNames[14], nonLocalizedStrValues[14], intValues[14]),
                                                                                               new CatalogExplorerServerEnum(dbNames[15], nonLocalizedStrValues[15], intValues[15]),
                                                                                               new CatalogExplorerServerEnum(dbNames[16], nonLocalizedStrValues[16], intValues[16]),
                                                                                               new CatalogExplorerServerEnum(dbNames[17], nonLocalizedStrValues[17], intValues[17]),
                                                                                               new CatalogExplorerServerEnum(dbNames[18], nonLocalizedStrValues[18], intValues[18]),
                                                                                               new CatalogExplorerServerEnum(dbNames[19], nonLocalizedStrValues[19], intValues[19])};

    /**
     * Plain int codes that repeat intValues and must be kept equal to it, since callers can pass
     * them straight to getEnumFromIntValue.
     */
    public static final int RENDER_CONFIGURATION = 0;
    public static final int RENDER_SEARCH = 1;
    public static final int MOVE_ITEM = 2;
    public static final int DELETE_ITEM = 3;
    public static final int REMOVE_ITEM = 4;
    public static final int MOVE_CATEGORY = 5;
    public static final int REORDER_CATEGORY = 6;
    public static final int COPY_CATEGORY = 7;
    public static final int REMOVE_CATEGORY = 8;
    public static final int DELETE_CATEGORY = 9;
    public static final int COPY_ITEM = 10;
    public static final int ITEM_SEARCH = 11;
    public static final int CATEGORY_SEARCH = 12;
    public static final int DISPLAY_TREE = 13;
    public static final int REFRESH_MODULE = 14;
    public static final int BROWSE_TO_CATEGORY_PATH = 15;
    public static final int GET_PATHS_FOR_CATEGORY = 16;
    public static final int GET_PATHS_FOR_ITEM = 17;
    public static final int BROWSE_CATEGORY = 18;
    public static final int SET_USER_ACTIVE = 19;

    /**
     * Named references into enums, valid only because enums is initialized above;
     * getEnumFromIntValue(RENDER_CONFIGURATION) returns this same object.
     */
    public static final CatalogExplorerServerEnum RENDER_CONFIGURATION_ENUM = enums[0];
    public static final CatalogExplorerServerEnum RENDER_SEARCH_ENUM = enums[1];
    public static final CatalogExplorerServerEnum MOVE_ITEM_ENUM = enums[2];
    public static final CatalogExplorerServerEnum DELETE_ITEM_ENUM = enums[3];
    public static final CatalogExplorerServerEnum REMOVE_ITEM_ENUM = enums[4];
    public static final CatalogExplorerServerEnum MOVE_CATEGORY_ENUM = enums[5];
    public static final CatalogExplorerServerEnum REORDER_CATEGORY_ENUM = enums[6];
    public static final CatalogExplorerServerEnum COPY_CATEGORY_ENUM = enums[7];
    public static final CatalogExplorerServerEnum REMOVE_CATEGORY_ENUM = enums[8];
    public static final CatalogExplorerServerEnum DELETE_CATEGORY_ENUM = enums[9];
    public static final CatalogExplorerServerEnum COPY_ITEM_ENUM = enums[10];
    public static final CatalogExplorerServerEnum ITEM_SEARCH_ENUM = enums[11];
    public static final CatalogExplorerServerEnum CATEGORY_SEARCH_ENUM = enums[12];
    public static final CatalogExplorerServerEnum DISPLAY_TREE_ENUM = enums[13];
    public static final CatalogExplorerServerEnum REFRESH_MODULE_ENUM = enums[14];
    public static final CatalogExplorerServerEnum BROWSE_TO_CATEGORY_PATH_ENUM = enums[15];
    public static final CatalogExplorerServerEnum GET_PATHS_FOR_CATEGORY_ENUM = enums[16];
    public static final CatalogExplorerServerEnum GET_PATHS_FOR_ITEM_ENUM = enums[17];
    public static final CatalogExplorerServerEnum BROWSE_CATEGORY_ENUM = enums[18];
    public static final CatalogExplorerServerEnum SET_USER_ACTIVE_ENUM = enums[19];

    /**
     * Created in its declaration, like the next map, which runs before the static block because
     * the block follows it in the source.
     */
    private static Map dbNameToEnum = new HashMap();
    /**
     * Keyed by the integer code converted to text, e.g. "14" for REFRESH_MODULE, rather than by
     * the int itself.
     */
    private static Map intValueToEnum = new HashMap();
    /**
     * Keyed by display string; unlike the other two maps, it is created inside the static block.
     */
    private static Map strValueToEnum;

    static {
        // Fills the first two maps in one pass over the parallel arrays; a duplicate key would
        // make the later entry replace the earlier one, and the current table has none.
        for (int index = 0; index < dbNames.length; index++) {
            dbNameToEnum.put(dbNames[index], enums[index]);
            // The "" + concatenation turns 7 into "7"; getEnumFromIntValue must build its key the
            // same way, or no lookup would match.
            intValueToEnum.put("" + intValues[index], enums[index]);
        }
        // Created here and filled in a second pass bounded by dbNames.length, so
        // nonLocalizedStrValues must be at least that long.
        strValueToEnum = new HashMap();
        for (int index = 0; index < dbNames.length; index++)
            strValueToEnum.put(nonLocalizedStrValues[index], enums[index]);

    }

    /**
     * Returns the internal array itself, in code order 0 to 19, so position i is the value whose
     * intValue is i.
     */
    public static final CatalogExplorerServerEnum[] getEnums() {
        return enums;
    }

    public static final String[] getDbNames() {
        return dbNames;
    }

    public static final int[] getIntValues() {
        return intValues;
    }

    /**
     * Exact, case-sensitive match against the database names; an unknown name or null finds no
     * entry, and the method returns null rather than throwing.
     */
    public static final CatalogExplorerServerEnum getEnumFromDbName(String dbName) {
        CatalogExplorerServerEnum result = (CatalogExplorerServerEnum)dbNameToEnum.get(dbName);
        return result;
    }

    /**
     * Converts the code to text to match the map keys: 17 becomes "17" and returns
     * GET_PATHS_FOR_ITEM_ENUM, while 20 or -1 returns null.
     */
    public static final CatalogExplorerServerEnum getEnumFromIntValue(int intValue) {
        CatalogExplorerServerEnum result = (CatalogExplorerServerEnum)intValueToEnum.get("" + intValue);
        return result;
    }

    /**
     * Takes no context because these strings are fixed, unlike the getStrValues methods of the
     * localized types, which resolve their strings on each call.
     */
    public static final String[] getStrValues() {
        return nonLocalizedStrValues;
    }

    /**
     * Returns null for an unmatched string, whereas CatalogLock and CatalogTypeEnum throw
     * AustinException in that case.
     */
    public static final CatalogExplorerServerEnum getEnumFromStrValue(String nonLocalizedStrValue) {
        CatalogExplorerServerEnum result = (CatalogExplorerServerEnum)strValueToEnum.get(nonLocalizedStrValue);
        return result;
    }
}
