/*
 * Defines eleven fixed lockable-object values whose display strings are plain constants rather
 * than looked-up messages. Each instance is built from the same index of three parallel arrays:
 * dbNames, nonLocalizedStrValues and intValues. Static blocks then fill three lookup maps, keyed
 * by db name, by stringified int value and by display string, that the getEnumFrom methods read.
 * The dropdown pairs the display strings as labels with the db names as option values. All of this
 * relies on the static fields and blocks running in their textual order.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.enum_.NonLocalizedEnum;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
*** List of object types that can be locked.
**/
public final class LockObjectEnum extends NonLocalizedEnum
{
// Construction
       private LockObjectEnum(String name, String strValue, int index)
                { super(name, strValue, index); }

// Standard drop down

    public static final SelectInputCtrl newDropDown(AustinContext context, String name)
    {
        // Passes a null value, so the three-argument version skips setValue and no initial
        // selection is applied.
        return newDropDown(context, name, null);
    }
    public static final SelectInputCtrl newDropDown(AustinContext context, String  name, String  value)
    {
        // No context is needed for the labels because getStrValues returns the fixed array instead
        // of looking up messages.
        SelectInputCtrl ctrl = new SelectInputCtrl(context, name, getStrValues(), dbNames);
        if (value != null) {
            ctrl.setValue(value);
        }
        return ctrl;
    }

// Codes
    public static final String dbNames[] = {
        "CATALOG",                   // CATALOG
        "COLLABORATION_AREA",        // COLLABORATION_AREA
        "CATEGORY_TREE",             // CATEGORY_TREE
        "SCHEDULE",                  // SCHEDULE
        "ITEM",                      // ITEM
        "CATEGORY",                  // CATEGORY
        "PATHS_FOR_CATEGORY",        // PATHS_FOR_CATEGORY
        "ITEM_PK",                   // ITEM_PK
        "RESERVE",                   // RESERVE
        "RELEASE",                   // RELEASE
        "WORKFLOW_EVENT",            // WORKFLOW_EVENT
    };

    /**
     * Each entry equals dbNames at the same index; the two arrays must keep the same length and
     * order because enums, the maps and the dropdown pair them by position.
     */
    public static final String[] nonLocalizedStrValues = new String[] {
        "CATALOG",                // CATALOG
        "COLLABORATION_AREA",        // COLLABORATION_AREA
        "CATEGORY_TREE",             // CATEGORY_TREE
        "SCHEDULE",                  // SCHEDULE
        "ITEM",                      // ITEM
        "CATEGORY",                  // CATEGORY
        "PATHS_FOR_CATEGORY",        // PATHS_FOR_CATEGORY
        "ITEM_PK",                   // ITEM_PK
        "RESERVE",                   // RESERVE
        "RELEASE",                   // RELEASE
        "WORKFLOW_EVENT",            // WORKFLOW_EVENT
    };

    /**
     * Each value equals its array position and matches the int constant of the same name, e.g.
     * ITEM is 4 and ITEM_ENUM is enums[4].
     */
    public static final int intValues[] = {
        0,                              // CATALOG
        1,                              // COLLABORATION_AREA
        2,                              // CATEGORY_TREE
        3,                              // SCHEDULE
        4,                              // ITEM
        5,                              // CATEGORY
        6,                              // PATHS_FOR_CATEGORY
        7,                              // ITEM_PK
        8,                              // RESERVE
        9,                              // RELEASE
        10,                              // WORKFLOW_EVENT
    };


    /**
     * Declared before the constants and the static blocks, so enums is already filled when they
     * run; moving it below them would leave them reading null.
     */
    private static final LockObjectEnum[] enums = new LockObjectEnum[] {
        new LockObjectEnum(dbNames[0], nonLocalizedStrValues[0], intValues[0]),
        new LockObjectEnum(dbNames[1], nonLocalizedStrValues[1], intValues[1]),
        new LockObjectEnum(dbNames[2], nonLocalizedStrValues[2], intValues[2]),
        new LockObjectEnum(dbNames[3], nonLocalizedStrValues[3], intValues[3]),
        new LockObjectEnum(dbNames[4], nonLocalizedStrValues[4], intValues[4]),
        new LockObjectEnum(dbNames[5], nonLocalizedStrValues[5], intValues[5]),
        new LockObjectEnum(dbNames[6], nonLocalizedStrValues[6], intValues[6]),
        new LockObjectEnum(dbNames[7], nonLocalizedStrValues[7], intValues[7]),
        new LockObjectEnum(dbNames[8], nonLocalizedStrValues[8], intValues[8]),
        new LockObjectEnum(dbNames[9], nonLocalizedStrValues[9], intValues[9]),
        new LockObjectEnum(dbNames[10], nonLocalizedStrValues[10], intValues[10]),
    };
    public static final int CATALOG = 0;
    public static final int COLLABORATION_AREA = 1;
    public static final int CATEGORY_TREE = 2;
    public static final int SCHEDULE = 3;
    public static final int ITEM = 4;
    public static final int CATEGORY = 5;
    public static final int PATHS_FOR_CATEGORY = 6;
    public static final int ITEM_PK = 7;
    public static final int RESERVE = 8;
    public static final int RELEASE = 9;
    public static final int WORKFLOW_EVENT = 10;
    public static final LockObjectEnum CATALOG_ENUM = enums[0];
    public static final LockObjectEnum COLLABORATION_AREA_ENUM = enums[1];
    public static final LockObjectEnum CATEGORY_TREE_ENUM = enums[2];
    public static final LockObjectEnum SCHEDULE_ENUM = enums[3];
    public static final LockObjectEnum ITEM_ENUM = enums[4];
    public static final LockObjectEnum CATEGORY_ENUM = enums[5];
    public static final LockObjectEnum PATHS_FOR_CATEGORY_ENUM = enums[6];
    public static final LockObjectEnum ITEM_PK_ENUM = enums[7];
    public static final LockObjectEnum RESERVE_ENUM = enums[8];
    public static final LockObjectEnum RELEASE_ENUM = enums[9];
    public static final LockObjectEnum WORKFLOW_EVENT_ENUM = enums[10];

    // to speed up lookups for retrieving enum from raw input
    private static Map dbNameToEnum = new HashMap();
    /**
     * Keys are Strings, not Integers, so every lookup must convert the int the same way as the
     * loop below.
     */
    private static Map intValueToEnum = new HashMap();
    // static block creation
    static {
        // Bounded by dbNames.length, so intValues and enums must be at least as long as dbNames.
        for (int i=0; i < dbNames.length; i++) {
            dbNameToEnum.put(dbNames[i], enums[i]);
            // For example, 10 becomes the key "10".
            intValueToEnum.put(""+intValues[i], enums[i]);
        }
    }

    // methods to retrieve enums
    public static final LockObjectEnum[] getEnums()
    {
        // Hands out the internal array itself, so a caller writing into it changes what every
        // later caller sees.
        return enums;
    }
    public static final String[] getDbNames()
    {
        return dbNames;
    }
    public static final int[] getIntValues()
    {
        return intValues;
    }
    public static final LockObjectEnum getEnumFromDbName(String name)
    {
        // Returns null for a null or unknown name.
        return (LockObjectEnum)dbNameToEnum.get(name);
    }
    public static final LockObjectEnum getEnumFromIntValue(int value)
    {
        // Builds the same string key as the loader: 10 gives "10" and WORKFLOW_EVENT_ENUM, while
        // 11 or -1 gives null.
        return (LockObjectEnum)intValueToEnum.get(""+value);
    }

    // to speed up lookups for retrieving enum from raw input description
    private static Map strValueToEnum = null;
    // static block creation
    static {
        // The null initializer on the field runs first because it is textually earlier; this
        // assignment replaces it.
        strValueToEnum = new HashMap();
        for (int i=0; i < dbNames.length; i++) {
            // Since every display string equals its db name, this map holds the same pairs as
            // dbNameToEnum.
            strValueToEnum.put(nonLocalizedStrValues[i], enums[i]);
        }
    }
    // description methods
    public static final String[] getStrValues()
    {
        return nonLocalizedStrValues;
    }
    public static final LockObjectEnum getEnumFromStrValue(String name)
    {
        // Exact, case-sensitive match; an unknown string yields null instead of an
        // AustinException.
        return (LockObjectEnum)strValueToEnum.get(name);
    }

}
