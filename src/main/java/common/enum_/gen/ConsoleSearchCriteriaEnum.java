/*
 * Defines a closed set of 45 console search criteria and converts between their three forms: a
 * database name, a resource-message index for the display label, and an int value. Four parallel
 * arrays are declared first and aligned by position. The instances, the int constants and the
 * named instance constants are built from them, and a static block then fills two hash maps, one
 * keyed by db name and one keyed by the decimal string of the int value. Lookups by db name or int
 * go through those maps. Lookups by label localize every entry again through the context. The
 * drop-down factory pairs localized labels with db names by position.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.enum_.Enum;
import common.error.AustinException;
import common.locale.ResourceList;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * The class is final and its constructor is private, so the only instances are the 45 built into
 * the enums array, and comparing references against the *_ENUM constants identifies a criterion.
 */
public final class ConsoleSearchCriteriaEnum extends Enum {

    /**
     * Called only from the enums initializer below; it passes the db name, the label message index
     * and the int value unchanged to the Enum base class.
     */
    private ConsoleSearchCriteriaEnum(String dbName, int strIndex, int intValue) {
        super(dbName, strIndex, intValue);
    }

    /**
     * Builds the drop-down with no preselected entry: it passes null, and the three-argument form
     * then skips setValue.
     */
    public static final SelectInputCtrl newDropDown(AustinContext ctx, String name) {
        return newDropDown(ctx, name, null);
    }

    /**
     * Builds a new SelectInputCtrl on each call from the labels localized for ctx and the db
     * names. Both arrays are in declaration order, so position i in one refers to the same
     * criterion as position i in the other. A non-null value is applied after construction; null
     * leaves the control as its constructor set it up.
     */
    public static final SelectInputCtrl newDropDown(AustinContext ctx, String name, String value) {
        SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name, getStrValues(ctx), getDbNames());
        if (value != null) {
            ctrl.setValue(value);
        }
        return ctrl;
    }

    /**
     * Parallel to strIndices, intValues and enums: entry i of each describes the same criterion,
     * and the static block relies on that alignment when it pairs dbNames[i] with enums[i]. A new
     * criterion must be added at the same position in all four arrays, along with its int constant
     * and its *_ENUM constant.
     */
    public static final String[] dbNames = new String[] {
        "DEFAULT_ALL",
        "CATALOG_NAME",
        "CATALOG_SPEC_NAME",
        "PRIMARY_CATEGORY_TREE",
        "USER_ACCESSIBLE",
        "ACG_NAME",
        "FEED_NAME",
        "USER_ACCESSIBLE_CATALOG_FEEDS",
        "USER_ACCESSIBLE_CATEGORY_TREE_FEEDS",
        "ALL_CATALOG_FEEDS",
        "ALL_CATEGORY_TREE_FEEDS",
        "EXPORT_NAME",
        "USER_ACCESSIBLE_CATALOG_EXPORTS",
        "USER_ACCESSIBLE_CATEGORY_TREE_EXPORTS",
        "ALL_CATALOG_EXPORTS",
        "ALL_CATEGORY_TREE_EXPORTS",
        "SELECTION_NAME",
        "USER_NAME",
        "USER_FIRST_NAME",
        "USER_LAST_NAME",
        "USER_FOR_ROLE",
        "ROLE_NAME",
        "DESCRIPTION",
        "COLLABORATION_AREA_NAME",
        "COLLABORATION_AREA_DESCRIPTION",
        "COLLABORATION_AREA_TYPE",
        "SOURCE_CONTAINER_NAME",
        "WORKFLOW_NAME",
        "CREATOR",
        "CREATED_BY_USERID",
        "ALL_STEPS",
        "ALL_STEPS_HIDE_EMTPY_CA",
        "STEPS_WITH_ITEMS",
        "STEPS_WITH_ITEMS_HIDE_EMTPY_CA",
        "STEPS_WITH_ME_AS_PERFORMER",
        "STEPS_WITH_ME_AS_PERFORMER_HIDE_EMTPY_CA",
        "STEPS_WITH_ITEMS_AND_ME_AS_PERFORMER",
        "STEPS_WITH_ITEMS_AND_ME_AS_PERFORMER_HIDE_EMTPY_CA",
        "RULE_NAME",
        "CONTAINER_NAME",
        "ATTR_COLLECTION_NAME",
        "ATTR_COLLECTION_TYPE",
        "ATTR_COLLECTION_DESCRIPTION",
        "LOOKUP_TABLE_NAME",
        "SPEC_NAME"
    };

    /**
     * Resource message indices for the display labels, resolved per context in getStrValues and
     * getEnumFromStrValue. An entry at the wrong position would show one criterion's text next to
     * another criterion's db name.
     */
    public static final int[] strIndices = new int[] {
        ResourceList.CONSOLESEARCHCRITERIAENUM_ENUM_STR_DEFAULT_ALL,
        ResourceList.CONSOLESEARCHCRITERIAENUM_ENUM_STR_CATALOG_NAME,
        ResourceList.CONSOLESEARCHCRITERIAENUM_ENUM_STR_CATALOG_SPEC_NAME,
        ResourceList.CONSOLESEARCHCRITERIAENUM_ENUM_STR_PRIMARY_CATEGORY_TREE,
        ResourceList.CONSOLESEARCHCRITERIAENUM_ENUM_STR_USER_ACCESSIBLE,
        ResourceList.CONSOLESEARCHCRITERIAENUM_ENUM_STR_ACG_NAME,
        ResourceList.CONSOLESEARCHCRITERIAENUM_ENUM_STR_FEED_NAME,
        ResourceList.CONSOLESEARCHCRITERIAENUM_ENUM_STR_USER_ACCESSIBLE_CATALOG_FEEDS,
        ResourceList.CONSOLESEARCHCRITERIAENUM_ENUM_STR_USER_ACCESSIBLE_CATEGORY_TREE_FEEDS,
        ResourceList.CONSOLESEARCHCRITERIAENUM_ENUM_STR_ALL_CATALOG_FEEDS,
        ResourceList.CONSOLESEARCHCRITERIAENUM_ENUM_STR_ALL_CATEGORY_TREE_FEEDS,
        ResourceList.CONSOLESEARCHCRITERIAENUM_ENUM_STR_EXPORT_NAME,
        ResourceList.CONSOLESEARCHCRITERIAENUM_ENUM_STR_USER_ACCESSIBLE_CATALOG_EXPORTS,
        ResourceList.CONSOLESEARCHCRITERIAENUM_ENUM_STR_USER_ACCESSIBLE_CATEGORY_TREE_EXPORTS,
        ResourceList.CONSOLESEARCHCRITERIAENUM_ENUM_STR_ALL_CATALOG_EXPORTS,
        ResourceList.CONSOLESEARCHCRITERIAENUM_ENUM_STR_ALL_CATEGORY_TREE_EXPORTS,
        ResourceList.CONSOLESEARCHCRITERIAENUM_ENUM_STR_SELECTION_NAME,
        ResourceList.CONSOLESEARCHCRITERIAENUM_ENUM_STR_USER_NAME,
        ResourceList.CONSOLESEARCHCRITERIAENUM_ENUM_STR_USER_FIRST_NAME,
        ResourceList.CONSOLESEARCHCRITERIAENUM_ENUM_STR_USER_LAST_NAME,
        ResourceList.CONSOLESEARCHCRITERIAENUM_ENUM_STR_USER_FOR_ROLE,
        ResourceList.CONSOLESEARCHCRITERIAENUM_ENUM_STR_ROLE_NAME,
        ResourceList.CONSOLESEARCHCRITERIAENUM_ENUM_STR_DESCRIPTION,
        ResourceList.CONSOLESEARCHCRITERIAENUM_ENUM_STR_COLLABORATION_AREA_NAME,
        ResourceList.CONSOLESEARCHCRITERIAENUM_ENUM_STR_COLLABORATION_AREA_DESCRIPTION,
        ResourceList.CONSOLESEARCHCRITERIAENUM_ENUM_STR_COLLABORATION_AREA_TYPE,
        ResourceList.CONSOLESEARCHCRITERIAENUM_ENUM_STR_SOURCE_CONTAINER_NAME,
        ResourceList.CONSOLESEARCHCRITERIAENUM_ENUM_STR_WORKFLOW_NAME,
        ResourceList.CONSOLESEARCHCRITERIAENUM_ENUM_STR_CREATOR,
        ResourceList.CONSOLESEARCHCRITERIAENUM_ENUM_STR_CREATED_BY_USERID,
        ResourceList.CONSOLESEARCHCRITERIAENUM_ENUM_STR_ALL_STEPS,
        ResourceList.CONSOLESEARCHCRITERIAENUM_ENUM_STR_ALL_STEPS_HIDE_EMTPY_CA,
        ResourceList.CONSOLESEARCHCRITERIAENUM_ENUM_STR_STEPS_WITH_ITEMS,
        ResourceList.CONSOLESEARCHCRITERIAENUM_ENUM_STR_STEPS_WITH_ITEMS_HIDE_EMTPY_CA,
        ResourceList.CONSOLESEARCHCRITERIAENUM_ENUM_STR_STEPS_WITH_ME_AS_PERFORMER,
        ResourceList.CONSOLESEARCHCRITERIAENUM_ENUM_STR_STEPS_WITH_ME_AS_PERFORMER_HIDE_EMTPY_CA,
        ResourceList.CONSOLESEARCHCRITERIAENUM_ENUM_STR_STEPS_WITH_ITEMS_AND_ME_AS_PERFORMER,
        ResourceList.CONSOLESEARCHCRITERIAENUM_ENUM_STR_STEPS_WITH_ITEMS_AND_ME_AS_PERFORMER_HIDE_EMTPY_CA,
        ResourceList.CONSOLESEARCHCRITERIAENUM_ENUM_STR_RULE_NAME,
        ResourceList.CONSOLESEARCHCRITERIAENUM_ENUM_STR_CONTAINER_NAME,
        ResourceList.CONSOLESEARCHCRITERIAENUM_ENUM_STR_ATTR_COLLECTION_NAME,
        ResourceList.CONSOLESEARCHCRITERIAENUM_ENUM_STR_ATTR_COLLECTION_TYPE,
        ResourceList.CONSOLESEARCHCRITERIAENUM_ENUM_STR_ATTR_COLLECTION_DESCRIPTION,
        ResourceList.CONSOLESEARCHCRITERIAENUM_ENUM_STR_LOOKUP_TABLE_NAME,
        ResourceList.CONSOLESEARCHCRITERIAENUM_ENUM_STR_SPEC_NAME
    };

    /**
     * These values are not the array positions. 30 and 31 are absent, so from position 30 onward
     * each value is two more than its index: position 30 holds 32 and position 44 holds 46.
     * getEnumFromIntValue(30) and getEnumFromIntValue(31) therefore find no map entry and return
     * null.
     */
    public static final int[] intValues = new int[] {
        0,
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
        19,
        20,
        21,
        22,
        23,
        24,
        25,
        26,
        27,
        28,
        29,
        32,
        33,
        34,
        35,
        36,
        37,
        38,
        39,
        40,
        41,
        42,
        43,
        44,
        45,
        46
    };

    /**
     * Instances are created in the order of the arrays above and read from them by index. Those
     * arrays must be declared first because static initializers run in textual order, and
     * references placed before the declarations would be illegal forward references.
     */
    private static final ConsoleSearchCriteriaEnum[] enums = new ConsoleSearchCriteriaEnum[] {
        new ConsoleSearchCriteriaEnum(dbNames[0], strIndices[0], intValues[0]),
        new ConsoleSearchCriteriaEnum(dbNames[1], strIndices[1], intValues[1]),
        new ConsoleSearchCriteriaEnum(dbNames[2], strIndices[2], intValues[2]),
        new ConsoleSearchCriteriaEnum(dbNames[3], strIndices[3], intValues[3]),
        new ConsoleSearchCriteriaEnum(dbNames[4], strIndices[4], intValues[4]),
        new ConsoleSearchCriteriaEnum(dbNames[5], strIndices[5], intValues[5]),
        new ConsoleSearchCriteriaEnum(dbNames[6], strIndices[6], intValues[6]),
        new ConsoleSearchCriteriaEnum(dbNames[7], strIndices[7], intValues[7]),
        new ConsoleSearchCriteriaEnum(dbNames[8], strIndices[8], intValues[8]),
        new ConsoleSearchCriteriaEnum(dbNames[9], strIndices[9], intValues[9]),
        new ConsoleSearchCriteriaEnum(dbNames[10], strIndices[10], intValues[10]),
        new ConsoleSearchCriteriaEnum(dbNames[11], strIndices[11], intValues[11]),
        new ConsoleSearchCriteriaEnum(dbNames[12], strIndices[12], intValues[12]),
        new ConsoleSearchCriteriaEnum(dbNames[13], strIndices[13], intValues[13]),
        new ConsoleSearchCriteriaEnum(dbNames[14], strIndices[14], intValues[14]),
        new ConsoleSearchCriteriaEnum(dbNames[15], strIndices[15], intValues[15]),
        new ConsoleSearchCriteriaEnum(dbNames[16], strIndices[16], intValues[16]),
        new ConsoleSearchCriteriaEnum(dbNames[17], strIndices[17], intValues[17]),
        new ConsoleSearchCriteriaEnum(dbNames[18], strIndices[18], intValues[18]),
        new ConsoleSearchCriteriaEnum(dbNames[19], strIndices[19], intValues[19]),
        new ConsoleSearchCriteriaEnum(dbNames[20], strIndices[20], intValues[20]),
        new ConsoleSearchCriteriaEnum(dbNames[21], strIndices[21], intValues[21]),
        new ConsoleSearchCriteriaEnum(dbNames[22], strIndices[22], intValues[22]),
        new ConsoleSearchCriteriaEnum(dbNames[23], strIndices[23], intValues[23]),
        new ConsoleSearchCriteriaEnum(dbNames[24], strIndices[24], intValues[24]),
        new ConsoleSearchCriteriaEnum(dbNames[25], strIndices[25], intValues[25]),
        new ConsoleSearchCriteriaEnum(dbNames[26], strIndices[26], intValues[26]),
        new ConsoleSearchCriteriaEnum(dbNames[27], strIndices[27], intValues[27]),
        new ConsoleSearchCriteriaEnum(dbNames[28], strIndices[28], intValues[28]),
        new ConsoleSearchCriteriaEnum(dbNames[29], strIndices[29], intValues[29]),
        new ConsoleSearchCriteriaEnum(dbNames[30], strIndices[30], intValues[30]),
        new ConsoleSearchCriteriaEnum(dbNames[31], strIndices[31], intValues[31]),
        new ConsoleSearchCriteriaEnum(dbNames[32], strIndices[32], intValues[32]),
        new ConsoleSearchCriteriaEnum(dbNames[33], strIndices[33], intValues[33]),
        new ConsoleSearchCriteriaEnum(dbNames[34], strIndices[34], intValues[34]),
        new ConsoleSearchCriteriaEnum(dbNames[35], strIndices[35], intValues[35]),
        new ConsoleSearchCriteriaEnum(dbNames[36], strIndices[36], intValues[36]),
        new ConsoleSearchCriteriaEnum(dbNames[37], strIndices[37], intValues[37]),
        new ConsoleSearchCriteriaEnum(dbNames[38], strIndices[38], intValues[38]),
        new ConsoleSearchCriteriaEnum(dbNames[39], strIndices[39], intValues[39]),
        new ConsoleSearchCriteriaEnum(dbNames[40], strIndices[40], intValues[40]),
        new ConsoleSearchCriteriaEnum(dbNames[41], strIndices[41], intValues[41]),
        new ConsoleSearchCriteriaEnum(dbNames[42], strIndices[42], intValues[42]),
        new ConsoleSearchCriteriaEnum(dbNames[43], strIndices[43], intValues[43]),
        new ConsoleSearchCriteriaEnum(dbNames[44], strIndices[44], intValues[44])
    };

    /**
     * Each int constant equals the intValues entry of the same criterion, not its array index.
     * They are compile-time constants, so Java inlines them into calling classes, and changing a
     * value means recompiling those classes.
     */
    public static final int DEFAULT_ALL = 0;
    public static final int CATALOG_NAME = 1;
    public static final int CATALOG_SPEC_NAME = 2;
    public static final int PRIMARY_CATEGORY_TREE = 3;
    public static final int USER_ACCESSIBLE = 4;
    public static final int ACG_NAME = 5;
    public static final int FEED_NAME = 6;
    public static final int USER_ACCESSIBLE_CATALOG_FEEDS = 7;
    public static final int USER_ACCESSIBLE_CATEGORY_TREE_FEEDS = 8;
    public static final int ALL_CATALOG_FEEDS = 9;
    public static final int ALL_CATEGORY_TREE_FEEDS = 10;
    public static final int EXPORT_NAME = 11;
    public static final int USER_ACCESSIBLE_CATALOG_EXPORTS = 12;
    public static final int USER_ACCESSIBLE_CATEGORY_TREE_EXPORTS = 13;
    public static final int ALL_CATALOG_EXPORTS = 14;
    public static final int ALL_CATEGORY_TREE_EXPORTS = 15;
    public static final int SELECTION_NAME = 16;
    public static final int USER_NAME = 17;
    public static final int USER_FIRST_NAME = 18;
    public static final int USER_LAST_NAME = 19;
    public static final int USER_FOR_ROLE = 20;
    public static final int ROLE_NAME = 21;
    public static final int DESCRIPTION = 22;
    public static final int COLLABORATION_AREA_NAME = 23;
    public static final int COLLABORATION_AREA_DESCRIPTION = 24;
    public static final int COLLABORATION_AREA_TYPE = 25;
    public static final int SOURCE_CONTAINER_NAME = 26;
    public static final int WORKFLOW_NAME = 27;
    public static final int CREATOR = 28;
    /**
     * This is the last value that equals its array index (29). No criterion uses 30 or 31.
     */
    public static final int CREATED_BY_USERID = 29;
    /**
     * ALL_STEPS is 32, but ALL_STEPS_ENUM is enums[30]. From here on an int constant cannot index
     * enums or getEnums() directly; use getEnumFromIntValue instead.
     */
    public static final int ALL_STEPS = 32;
    public static final int ALL_STEPS_HIDE_EMTPY_CA = 33;
    public static final int STEPS_WITH_ITEMS = 34;
    public static final int STEPS_WITH_ITEMS_HIDE_EMTPY_CA = 35;
    public static final int STEPS_WITH_ME_AS_PERFORMER = 36;
    public static final int STEPS_WITH_ME_AS_PERFORMER_HIDE_EMTPY_CA = 37;
    public static final int STEPS_WITH_ITEMS_AND_ME_AS_PERFORMER = 38;
    public static final int STEPS_WITH_ITEMS_AND_ME_AS_PERFORMER_HIDE_EMTPY_CA = 39;
    public static final int RULE_NAME = 40;
    public static final int CONTAINER_NAME = 41;
    public static final int ATTR_COLLECTION_NAME = 42;
    public static final int ATTR_COLLECTION_TYPE = 43;
    public static final int ATTR_COLLECTION_DESCRIPTION = 44;
    public static final int LOOKUP_TABLE_NAME = 45;
    /**
     * The highest value, 46, belongs to array position 44, the last of the 45.
     */
    public static final int SPEC_NAME = 46;

    /**
     * Named handles into enums by array position. For the entries after CREATED_BY_USERID, the
     * position is two less than the matching int constant.
     */
    public static final ConsoleSearchCriteriaEnum DEFAULT_ALL_ENUM = enums[0];
    public static final ConsoleSearchCriteriaEnum CATALOG_NAME_ENUM = enums[1];
    public static final ConsoleSearchCriteriaEnum CATALOG_SPEC_NAME_ENUM = enums[2];
    public static final ConsoleSearchCriteriaEnum PRIMARY_CATEGORY_TREE_ENUM = enums[3];
    public static final ConsoleSearchCriteriaEnum USER_ACCESSIBLE_ENUM = enums[4];
    public static final ConsoleSearchCriteriaEnum ACG_NAME_ENUM = enums[5];
    public static final ConsoleSearchCriteriaEnum FEED_NAME_ENUM = enums[6];
    public static final ConsoleSearchCriteriaEnum USER_ACCESSIBLE_CATALOG_FEEDS_ENUM = enums[7];
    public static final ConsoleSearchCriteriaEnum USER_ACCESSIBLE_CATEGORY_TREE_FEEDS_ENUM = enums[8];
    public static final ConsoleSearchCriteriaEnum ALL_CATALOG_FEEDS_ENUM = enums[9];
    public static final ConsoleSearchCriteriaEnum ALL_CATEGORY_TREE_FEEDS_ENUM = enums[10];
    public static final ConsoleSearchCriteriaEnum EXPORT_NAME_ENUM = enums[11];
    public static final ConsoleSearchCriteriaEnum USER_ACCESSIBLE_CATALOG_EXPORTS_ENUM = enums[12];
    public static final ConsoleSearchCriteriaEnum USER_ACCESSIBLE_CATEGORY_TREE_EXPORTS_ENUM = enums[13];
    public static final ConsoleSearchCriteriaEnum ALL_CATALOG_EXPORTS_ENUM = enums[14];
    public static final ConsoleSearchCriteriaEnum ALL_CATEGORY_TREE_EXPORTS_ENUM = enums[15];
    public static final ConsoleSearchCriteriaEnum SELECTION_NAME_ENUM = enums[16];
    public static final ConsoleSearchCriteriaEnum USER_NAME_ENUM = enums[17];
    public static final ConsoleSearchCriteriaEnum USER_FIRST_NAME_ENUM = enums[18];
    public static final ConsoleSearchCriteriaEnum USER_LAST_NAME_ENUM = enums[19];
    public static final ConsoleSearchCriteriaEnum USER_FOR_ROLE_ENUM = enums[20];
    public static final ConsoleSearchCriteriaEnum ROLE_NAME_ENUM = enums[21];
    public static final ConsoleSearchCriteriaEnum DESCRIPTION_ENUM = enums[22];
    public static final ConsoleSearchCriteriaEnum COLLABORATION_AREA_NAME_ENUM = enums[23];
    public static final ConsoleSearchCriteriaEnum COLLABORATION_AREA_DESCRIPTION_ENUM = enums[24];
    public static final ConsoleSearchCriteriaEnum COLLABORATION_AREA_TYPE_ENUM = enums[25];
    public static final ConsoleSearchCriteriaEnum SOURCE_CONTAINER_NAME_ENUM = enums[26];
    public static final ConsoleSearchCriteriaEnum WORKFLOW_NAME_ENUM = enums[27];
    public static final ConsoleSearchCriteriaEnum CREATOR_ENUM = enums[28];
    public static final ConsoleSearchCriteriaEnum CREATED_BY_USERID_ENUM = enums[29];
    public static final ConsoleSearchCriteriaEnum ALL_STEPS_ENUM = enums[30];
    public static final ConsoleSearchCriteriaEnum ALL_STEPS_HIDE_EMTPY_CA_ENUM = enums[31];
    public static final ConsoleSearchCriteriaEnum STEPS_WITH_ITEMS_ENUM = enums[32];
    public static final ConsoleSearchCriteriaEnum STEPS_WITH_ITEMS_HIDE_EMTPY_CA_ENUM = enums[33];
    public static final ConsoleSearchCriteriaEnum STEPS_WITH_ME_AS_PERFORMER_ENUM = enums[34];
    public static final ConsoleSearchCriteriaEnum STEPS_WITH_ME_AS_PERFORMER_HIDE_EMTPY_CA_ENUM = enums[35];
    public static final ConsoleSearchCriteriaEnum STEPS_WITH_ITEMS_AND_ME_AS_PERFORMER_ENUM = enums[36];
    public static final ConsoleSearchCriteriaEnum STEPS_WITH_ITEMS_AND_ME_AS_PERFORMER_HIDE_EMTPY_CA_ENUM = enums[37];
    public static final ConsoleSearchCriteriaEnum RULE_NAME_ENUM = enums[38];
    public static final ConsoleSearchCriteriaEnum CONTAINER_NAME_ENUM = enums[39];
    public static final ConsoleSearchCriteriaEnum ATTR_COLLECTION_NAME_ENUM = enums[40];
    public static final ConsoleSearchCriteriaEnum ATTR_COLLECTION_TYPE_ENUM = enums[41];
    public static final ConsoleSearchCriteriaEnum ATTR_COLLECTION_DESCRIPTION_ENUM = enums[42];
    public static final ConsoleSearchCriteriaEnum LOOKUP_TABLE_NAME_ENUM = enums[43];
    /**
     * The last position, 44, because enums has 45 elements.
     */
    public static final ConsoleSearchCriteriaEnum SPEC_NAME_ENUM = enums[44];

    /**
     * Raw-typed maps filled once by the static block. intValueToEnum uses the decimal string of
     * the int as its key, so every lookup must build the same string form.
     */
    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();

    static {
        // Runs after every field above has been initialized. It loops dbNames.length times, so the
        // other arrays must be at least that long. If a db name or int value were duplicated, the
        // later entry would overwrite the earlier one in its map.
        for (int i = 0; i < dbNames.length; i++) {
            dbNameToEnum.put(dbNames[i], enums[i]);
            // Example: position 30 stores the key "32" mapped to ALL_STEPS_ENUM.
            intValueToEnum.put("" + intValues[i], enums[i]);
        }
    }

    /**
     * Returns the enums array in declaration order, 45 entries at positions 0 to 44.
     */
    public static final ConsoleSearchCriteriaEnum[] getEnums() {
        return enums;
    }

    public static final String[] getDbNames() {
        return dbNames;
    }

    public static final int[] getIntValues() {
        return intValues;
    }

    /**
     * A HashMap lookup on the exact string, so any difference in case or whitespace misses. An
     * unknown name, including null, returns null rather than throwing.
     */
    public static final ConsoleSearchCriteriaEnum getEnumFromDbName(String dbName) {
        return (ConsoleSearchCriteriaEnum) dbNameToEnum.get(dbName);
    }

    /**
     * Converts the int to the same decimal string the static block used. For example, 34 finds the
     * key "34", which maps to STEPS_WITH_ITEMS_ENUM, while 30 returns null.
     */
    public static final ConsoleSearchCriteriaEnum getEnumFromIntValue(int intValue) {
        return (ConsoleSearchCriteriaEnum) intValueToEnum.get("" + intValue);
    }

    /**
     * Builds a new array on each call by asking ctx for each label message with no format
     * arguments. The text therefore follows ctx, and the order matches dbNames.
     */
    public static final String[] getStrValues(AustinContext ctx) {
        String[] strValues = new String[strIndices.length];
        for (int i = 0; i < strIndices.length; i++) {
            strValues[i] = ctx.getMessage(strIndices[i], null);
        }
        return strValues;
    }

    /**
     * A linear search that localizes every label again on each call and compares with equals, so
     * matching is exact and case-sensitive. If two labels localize to the same text, the first
     * position wins. A strName that matches nothing, including null, lets the loop finish and
     * raises AustinException with the ENUM_ERROR_NO_STRING_FOUND text formatted with strName.
     */
    public static final ConsoleSearchCriteriaEnum getEnumFromStrValue(AustinContext ctx, String strName) throws AustinException {
        for (int i = 0; i < strIndices.length; i++) {
            if (ctx.getMessage(strIndices[i], null).equals(strName)) {
                return enums[i];
            }
        }
        throw new AustinException(ctx.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[] { strName }));
    }
}
