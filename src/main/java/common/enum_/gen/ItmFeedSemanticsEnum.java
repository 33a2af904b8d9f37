package common.enum_.gen;

import common.context.AustinContext;
import common.error.AustinException;
import common.locale.ResourceList;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class ItmFeedSemanticsEnum extends common.enum_.Enum
{
// Construction
       private ItmFeedSemanticsEnum(String name, int    strIndex, int index)
                { super(name, strIndex, index); }

// Standard drop down
    /**
    *** Creates a standard dropdown for easy user selection.
    ***
    *** @param context    The AustinContext in which this dropdown is being used
    *** @param name       The javascript name to assign to the form element
    *** @return The created dropdown
    **/
    public static final SelectInputCtrl newDropDown(AustinContext context, String name)
    {
        // Same as the three-argument form, with no value preselected.
        return newDropDown(context, name, null);
    }

    /**
    *** Creates a standard dropdown for easy user selection.
    ***
    *** @param context    The AustinContext in which this dropdown is being used
    *** @param name       The javascript name to assign to the form element
    *** @param value      An initial value to assign
    *** @return The created dropdown
    **/
    public static final SelectInputCtrl newDropDown(AustinContext context, String  name, String  value)
    {
        // Visible labels come from getStrValues and posted values from dbNames, so both arrays
        // must keep the same order and length.
        SelectInputCtrl ctrl = new SelectInputCtrl(context, name, getStrValues(context), dbNames);
        if (value != null) {
            ctrl.setValue(value);
        }
        return ctrl;
    }

// Codes
    public static final String dbNames[] = {
        "U",      // FEED_UPDATE
        "R",      // FEED_REPLACE
        "D",      // FEED_DELETE
    };

    /**
     * Kept parallel to dbNames and intValues: index i in each array describes enums[i].
     */
    public static final int strIndices[] = {
        ResourceList.ITMFEEDSEMANTICSENUM_ENUM_STR_FEED_UPDATE,    // FEED_UPDATE
        ResourceList.ITMFEEDSEMANTICSENUM_ENUM_STR_FEED_REPLACE,    // FEED_REPLACE
        ResourceList.ITMFEEDSEMANTICSENUM_ENUM_STR_FEED_DELETE,    // FEED_DELETE
    };

    /**
     * Each number equals its array position, so the FEED_* int constants below can index enums
     * directly.
     */
    public static final int intValues[] = {
        0,              // FEED_UPDATE
        1,              // FEED_REPLACE
        2,              // FEED_DELETE
    };


    private static final ItmFeedSemanticsEnum[] enums = new ItmFeedSemanticsEnum[] {
        new ItmFeedSemanticsEnum(dbNames[0], strIndices[0], intValues[0]),
        new ItmFeedSemanticsEnum(dbNames[1], strIndices[1], intValues[1]),
        new ItmFeedSemanticsEnum(dbNames[2], strIndices[2], intValues[2]),
    };
    /**
     * FEED_DELETE = 2 selects enums[2], whose db code is "D".
     */
    public static final int FEED_UPDATE = 0;
    public static final int FEED_REPLACE = 1;
    public static final int FEED_DELETE = 2;
    public static final ItmFeedSemanticsEnum FEED_UPDATE_ENUM = enums[0];
    public static final ItmFeedSemanticsEnum FEED_REPLACE_ENUM = enums[1];
    public static final ItmFeedSemanticsEnum FEED_DELETE_ENUM = enums[2];

    // to speed up lookups for retrieving enum from raw input
    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();
    // static block creation
    static {
        // Depends on enums already being built, which static initialization order guarantees only
        // while this block comes after the array.
        for (int i=0; i < dbNames.length; i++) {
            dbNameToEnum.put(dbNames[i], enums[i]);
            // The int is stored as its decimal string, so 1 becomes the key "1".
            intValueToEnum.put(""+intValues[i], enums[i]);
        }
    }

    // methods to retrieve enums
    public static final ItmFeedSemanticsEnum[] getEnums()
    {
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
    public static final ItmFeedSemanticsEnum getEnumFromDbName(String name)
    {
        // Returns null when the code is null or unknown, and matching is case-sensitive.
        return (ItmFeedSemanticsEnum)dbNameToEnum.get(name);
    }
    public static final ItmFeedSemanticsEnum getEnumFromIntValue(int value)
    {
        // Returns null for any number outside 0 to 2.
        return (ItmFeedSemanticsEnum)intValueToEnum.get(""+value);
    }

    // methods to retrieve strings
    public static final String[] getStrValues(AustinContext context)
    {
        String strValues[] = new String[strIndices.length];
        for (int i=0; i < strIndices.length; i++) {
            strValues[i] = context.getMessage(strIndices[i], null);
        }
        return strValues;
    }
    public static final ItmFeedSemanticsEnum getEnumFromStrValue(AustinContext context, String name)
        throws AustinException
    {
        for (int i=0; i < strIndices.length; i++) {
            // Recomputes each label on every call, so it stays correct for the given context's
            // locale.
            String str = context.getMessage(strIndices[i], null);
            if (str.equals(name)) {
                return enums[i];
            }
        }
        // Throws on no match rather than returning null, unlike the db-name and int lookups.
        throw new AustinException(context.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[]{name}));
    }

}
