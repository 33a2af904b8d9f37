/*
 * Defines a fixed set of 29 sorting criteria as instances of a NonLocalizedEnum subclass, each
 * built from the same index of three parallel arrays holding a database name, a string value and
 * an int code. Static initialization runs top to bottom: first the arrays, then the instance
 * array, then the named int and instance constants, and last three hash maps that find an instance
 * by database name, int code or string value. Callers reach instances through those lookups or the
 * named constants. They can also build a SelectInputCtrl drop-down listing every criterion with an
 * optional preselected value. The shown code writes the maps only in its static blocks.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.enum_.NonLocalizedEnum;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * The private constructor means the 29 entries of enums are the only instances, so every lookup
 * below returns one of them or null.
 */
public final class ConsoleSortingCriteriaEnum extends NonLocalizedEnum {

    //
    // Constructors
    //

    private ConsoleSortingCriteriaEnum(String dbName, String strValue, int intValue) {
        // Passes the three values unchanged to NonLocalizedEnum; any checking or storage of them
        // happens there.
        super(dbName, strValue, intValue);
    }

    //
    // Public Static Methods
    //

    public static final SelectInputCtrl newDropDown(AustinContext ctx, String name) {
        // Delegates with a null value, which makes the three-argument overload skip setValue and
        // keep the control's own initial selection.
        return newDropDown(ctx, name, null);
    }

    /**
     * Can pass in the default value
     */
    public static final SelectInputCtrl newDropDown(AustinContext ctx, String name, String value) {
        // The control receives the string values and the database names as two index-aligned
        // arrays, in that order, so entry i of one goes with entry i of the other; index 3, for
        // example, pairs CATALOG_NAME with CATALOG_NAME.
        SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name, getStrValues(), getDbNames());
        // Only a non-null value is applied, and it goes straight to setValue without a check that
        // it matches any of the 29 entries.
        if (value != null) ctrl.setValue(value);
        return ctrl;
    }

    //
    // Constants
    //

    public static final String[] dbNames = new String[] {
        "UNDEFINED",
        "DESCRIPTION",
        "TYPE",
        "CATALOG_NAME",
        "CATALOG_SPEC_NAME",
        "PRIMARY_CATEGORY_TREE_NAME",
        "ACCESS_CONTROL_GROUP_NAME",
        "FEED_NAME",
        "EXPORT_NAME",
        "SELECTION_NAME",
        "USER_NAME",
        "USER_FIRSTNAME",
        "USER_LASTNAME",
        "ROLE_NAME",
        "ROLE_ASSIGNEDTO",
        "COLLABORATION_AREA_NAME",
        "COLLABORATION_AREA_DESC",
        "COLLABORATION_AREA_TYPE",
        "SOURCE_CONTAINER_NAME",
        "WORKFLOW_NAME",
        "CREATED_BY",
        "INFORMATION",
        "ACTION",
        "DATE",
        "RULE_NAME",
        "CONTAINER_NAME",
        "ATTRIBUTE_COLLECTION_NAME", 
        "LOOKUP_TABLE_NAME",
        "SPEC_NAME"
    };

    /**
     * Must keep the same length and order as dbNames and intValues, because the constructor calls
     * and every static loop pair them by index. Today its text equals dbNames entry for entry.
     */
    public static final String[] nonLocalizedStrValues = new String[] {
        "UNDEFINED",
        "DESCRIPTION",
        "TYPE",
        "CATALOG_NAME",
        "CATALOG_SPEC_NAME",
        "PRIMARY_CATEGORY_TREE_NAME",
        "ACCESS_CONTROL_GROUP_NAME",
        "FEED_NAME",
        "EXPORT_NAME",
        "SELECTION_NAME",
        "USER_NAME",
        "USER_FIRSTNAME",
        "USER_LASTNAME",
        "ROLE_NAME",
        "ROLE_ASSIGNEDTO",
        "COLLABORATION_AREA_NAME",
        "COLLABORATION_AREA_DESC",
        "COLLABORATION_AREA_TYPE",
        "SOURCE_CONTAINER_NAME",
        "WORKFLOW_NAME",
        "CREATED_BY",
        "INFORMATION",
        "ACTION",
        "DATE",
        "RULE_NAME",
        "CONTAINER_NAME",
        "ATTRIBUTE_COLLECTION_NAME",
        "LOOKUP_TABLE_NAME",
        "SPEC_NAME"
    };

    /**
     * Each code equals its own index, 0 through 28, and matches the int constant of the same name
     * declared further down; FEED_NAME = 7 sits at index 7, for example.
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
        28        
    };

    /**
     * Must stay below the three arrays: Java runs static initializers in textual order, so moving
     * this above them would read null arrays and fail class loading with a NullPointerException.
     * Element i is built from index i of each array.
     */
    private static final ConsoleSortingCriteriaEnum[] enums = new ConsoleSortingCriteriaEnum[] {
        new ConsoleSortingCriteriaEnum(
            dbNames[0],
            nonLocalizedStrValues[0],
            intValues[0]),
        new ConsoleSortingCriteriaEnum(
            dbNames[1],
            nonLocalizedStrValues[1],
            intValues[1]),
        new ConsoleSortingCriteriaEnum(
            dbNames[2],
            nonLocalizedStrValues[2],
            intValues[2]),
        new ConsoleSortingCriteriaEnum(
            dbNames[3],
            nonLocalizedStrValues[3],
            intValues[3]),
        new ConsoleSortingCriteriaEnum(
            dbNames[4],
            nonLocalizedStrValues[4],
            intValues[4]),
        new ConsoleSortingCriteriaEnum(
            dbNames[5],
            nonLocalizedStrValues[5],
            intValues[5]),
        new ConsoleSortingCriteriaEnum(
            dbNames[6],
            nonLocalizedStrValues[6],
            intValues[6]),
        new ConsoleSortingCriteriaEnum(
            dbNames[7],
            nonLocalizedStrValues[7],
            intValues[7]),
        new ConsoleSortingCriteriaEnum(
            dbNames[8],
            nonLocalizedStrValues[8],
            intValues[8]),
        new ConsoleSortingCriteriaEnum(
            dbNames[9],
            nonLocalizedStrValues[9],
            intValues[9]),
        new ConsoleSortingCriteriaEnum(
            dbNames[10],
            nonLocalizedStrValues[10],
            intValues[10]),
        new ConsoleSortingCriteriaEnum(
            dbNames[11],
            nonLocalizedStrValues[11],
            intValues[11]),
        new ConsoleSortingCriteriaEnum(
            dbNames[12],
            nonLocalizedStrValues[12],
            intValues[12]),
        new ConsoleSortingCriteriaEnum(
            dbNames[13],
            nonLocalizedStrValues[13],
            intValues[13]),
        new ConsoleSortingCriteriaEnum(
            dbNames[14],
            nonLocalizedStrValues[14],
            intValues[14]),
        new ConsoleSortingCriteriaEnum(
            dbNames[15],
            nonLocalizedStrValues[15],
            intValues[15]),
        new ConsoleSortingCriteriaEnum(
            dbNames[16],
            nonLocalizedStrValues[16],
            intValues[16]),
        new ConsoleSortingCriteriaEnum(
            dbNames[17],
            nonLocalizedStrValues[17],
            intValues[17]),
        new ConsoleSortingCriteriaEnum(
            dbNames[18],
            nonLocalizedStrValues[18],
            intValues[18]),
        new ConsoleSortingCriteriaEnum(
            dbNames[19],
            nonLocalizedStrValues[19],
            intValues[19]),
        new ConsoleSortingCriteriaEnum(
            dbNames[20],
            nonLocalizedStrValues[20],
            intValues[20]),
        new ConsoleSortingCriteriaEnum(
            dbNames[21],
            nonLocalizedStrValues[21],
            intValues[21]),
        new ConsoleSortingCriteriaEnum(
            dbNames[22],
            nonLocalizedStrValues[22],
            intValues[22]),
        new ConsoleSortingCriteriaEnum(
            dbNames[23],
            nonLocalizedStrValues[23],
            intValues[23]),
        new ConsoleSortingCriteriaEnum(
            dbNames[24],
            nonLocalizedStrValues[24],
            intValues[24]),
        new ConsoleSortingCriteriaEnum(
            dbNames[25],
            nonLocalizedStrValues[25],
            intValues[25]),
        new ConsoleSortingCriteriaEnum(
            dbNames[26],
            nonLocalizedStrValues[26],
            intValues[26]),
        new ConsoleSortingCriteriaEnum(
            dbNames[27],
            nonLocalizedStrValues[27],
            intValues[27]),
        new ConsoleSortingCriteriaEnum(
            dbNames[28],
            nonLocalizedStrValues[28],
            intValues[28])
    };
    
    //
    // Field declaration
    //

    public static final int UNDEFINED = 0;
    /**
     * These int constants repeat the values in intValues, so a change on one side must be made on
     * the other; getEnumFromIntValue(CATALOG_NAME) turns 3 back into CATALOG_NAME_ENUM.
     */
    public static final int DESCRIPTION = 1;
    public static final int TYPE = 2;
    public static final int CATALOG_NAME = 3;
    public static final int CATALOG_SPEC_NAME = 4;
    public static final int PRIMARY_CATEGORY_TREE_NAME = 5;
    public static final int ACCESS_CONTROL_GROUP_NAME = 6;
    public static final int FEED_NAME = 7;
    public static final int EXPORT_NAME = 8;
    public static final int SELECTION_NAME = 9;
    public static final int USER_NAME = 10;
    public static final int USER_FIRSTNAME = 11;
    public static final int USER_LASTNAME = 12;
    public static final int ROLE_NAME = 13;
    public static final int ROLE_ASSIGNEDTO = 14;
    public static final int COLLABORATION_AREA_NAME = 15;
    public static final int COLLABORATION_AREA_DESC = 16;
    public static final int COLLABORATION_AREA_TYPE = 17;
    public static final int SOURCE_CONTAINER_NAME = 18;
    public static final int WORKFLOW_NAME = 19;
    public static final int CREATED_BY = 20;
    public static final int INFORMATION = 21;
    public static final int ACTION = 22;
    public static final int DATE = 23;
    public static final int RULE_NAME = 24;
    public static final int CONTAINER_NAME = 25;
    public static final int ATTRIBUTE_COLLECTION_NAME = 26;
    public static final int LOOKUP_TABLE_NAME = 27;
    public static final int SPEC_NAME = 28;
    /**
     * Named handles to the shared instances, valid only because enums is initialized above; they
     * are the same objects that the lookup maps return.
     */
    public static final ConsoleSortingCriteriaEnum UNDEFINED_ENUM = enums[0];
    public static final ConsoleSortingCriteriaEnum DESCRIPTION_ENUM = enums[1];
    public static final ConsoleSortingCriteriaEnum TYPE_ENUM = enums[2];
    public static final ConsoleSortingCriteriaEnum CATALOG_NAME_ENUM = enums[3];
    public static final ConsoleSortingCriteriaEnum CATALOG_SPEC_NAME_ENUM = enums[4];
    public static final ConsoleSortingCriteriaEnum PRIMARY_CATEGORY_TREE_NAME_ENUM = enums[5];
    public static final ConsoleSortingCriteriaEnum ACCESS_CONTROL_GROUP_NAME_ENUM = enums[6];
    public static final ConsoleSortingCriteriaEnum FEED_NAME_ENUM = enums[7];
    public static final ConsoleSortingCriteriaEnum EXPORT_NAME_ENUM = enums[8];
    public static final ConsoleSortingCriteriaEnum SELECTION_NAME_ENUM = enums[9];
    public static final ConsoleSortingCriteriaEnum USER_NAME_ENUM = enums[10];
    public static final ConsoleSortingCriteriaEnum USER_FIRSTNAME_ENUM = enums[11];
    public static final ConsoleSortingCriteriaEnum USER_LASTNAME_ENUM = enums[12];
    public static final ConsoleSortingCriteriaEnum ROLE_NAME_ENUM = enums[13];
    public static final ConsoleSortingCriteriaEnum ROLE_ASSIGNEDTO_ENUM = enums[14];
    public static final ConsoleSortingCriteriaEnum COLLABORATION_AREA_NAME_ENUM = enums[15];
    public static final ConsoleSortingCriteriaEnum COLLABORATION_AREA_DESC_ENUM = enums[16];
    public static final ConsoleSortingCriteriaEnum COLLABORATION_AREA_TYPE_ENUM = enums[17];
    public static final ConsoleSortingCriteriaEnum SOURCE_CONTAINER_NAME_ENUM = enums[18];
    public static final ConsoleSortingCriteriaEnum WORKFLOW_NAME_ENUM = enums[19];
    public static final ConsoleSortingCriteriaEnum CREATED_BY_ENUM = enums[20];
    public static final ConsoleSortingCriteriaEnum INFORMATION_ENUM = enums[21];
    public static final ConsoleSortingCriteriaEnum ACTION_ENUM = enums[22];
    public static final ConsoleSortingCriteriaEnum DATE_ENUM = enums[23];
    public static final ConsoleSortingCriteriaEnum RULE_NAME_ENUM = enums[24];
    public static final ConsoleSortingCriteriaEnum CONTAINER_NAME_ENUM = enums[25];
    public static final ConsoleSortingCriteriaEnum ATTRIBUTE_COLLECTION_NAME_ENUM = enums[26];
    public static final ConsoleSortingCriteriaEnum LOOKUP_TABLE_NAME_ENUM = enums[27];
    public static final ConsoleSortingCriteriaEnum SPEC_NAME_ENUM = enums[28];

    //
    // Methods
    //
    public static final ConsoleSortingCriteriaEnum[] getEnums() { return enums; }
    /**
     * These getters, like getEnums, return the live public arrays rather than copies. A caller
     * writing into them changes what newDropDown shows, while the maps built at class loading keep
     * their original keys.
     */
    public static final String[] getDbNames() { return dbNames; }
    public static final int[] getIntValues() { return intValues; }
    
    
    //
    // Private Static Data Members
    //

    // Map to get the enum using the db name
    private static Map dbNameToEnum = new HashMap();

    // Map to get the enum using the int value
    private static Map intValueToEnum = new HashMap();

    static {
        // The loop is bounded by dbNames.length, so intValues and enums must be at least that long
        // or class loading fails with an ArrayIndexOutOfBoundsException.
        for (int i = 0; i < dbNames.length; i++) {
            // Keys need to be distinct: a repeated database name would make the later put replace
            // the earlier instance, leaving the first unreachable by name.
            dbNameToEnum.put(dbNames[i], enums[i]);
            // The int code is stored as its decimal string, so 23 becomes "23";
            // getEnumFromIntValue must build its key the same way or nothing would match.
            intValueToEnum.put(""+intValues[i], enums[i]);
        }
    }

    public static final ConsoleSortingCriteriaEnum getEnumFromDbName(String dbName) {
        // A null or unknown name returns null, since no null key is ever stored. Matching is
        // case-sensitive, so "date" does not find DATE_ENUM.
        return (ConsoleSortingCriteriaEnum)dbNameToEnum.get(dbName);
    }

    public static final ConsoleSortingCriteriaEnum getEnumFromIntValue(int intValue) {
        // Builds the same string key as the static block: 12 looks up "12" and yields
        // USER_LASTNAME_ENUM, while 29 or -1 find nothing and return null.
        return (ConsoleSortingCriteriaEnum)intValueToEnum.get(""+intValue);
    }

    
    /**
     * This is the same shared array as nonLocalizedStrValues, and it is the first array that
     * newDropDown passes to SelectInputCtrl.
     */
    public static final String[] getStrValues() { return nonLocalizedStrValues; }

    // Map to get the enum using a strValue
    private static Map strValueToEnum;

    static {
        // This block runs after the first one and after every field above it, so
        // nonLocalizedStrValues and enums are already filled when it starts.
        strValueToEnum = new HashMap();
        // The loop is bounded by dbNames.length rather than by the array it reads, so it relies on
        // the parallel arrays all having the same length.
        for (int i = 0; i < dbNames.length; i++) {
            // This map is kept separate from dbNameToEnum even though the strings currently match,
            // so editing a string value changes only this lookup.
            strValueToEnum.put(nonLocalizedStrValues[i], enums[i]);
        }
    }

    /**
     * Get an enum based on its str value
     * @param strName String, enum's str name
     */
    public static final ConsoleSortingCriteriaEnum getEnumFromStrValue(String strName) {
        // Null or unmatched input returns null, so callers get no instance rather than an
        // exception for an unknown string.
        return (ConsoleSortingCriteriaEnum)strValueToEnum.get(strName);
    }

}
