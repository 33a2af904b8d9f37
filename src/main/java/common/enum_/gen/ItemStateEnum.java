package common.enum_.gen;

import common.context.AustinContext;
import common.error.AustinException;
import common.locale.ResourceList;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
*** Used to configure items' states ("C"urrent, "O"ld, or "D"eleted).
**/
public final class ItemStateEnum extends common.enum_.Enum
{
// Construction
       private ItemStateEnum(String name, int    strIndex, int index)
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
        // Same as the three-argument form with no initial selection.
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
        // The labels come from getStrValues and the submitted values from dbNames, so both arrays
        // must stay in the same order and length or a label would post the wrong code.
        SelectInputCtrl ctrl = new SelectInputCtrl(context, name, getStrValues(context), dbNames);
        // A null value leaves the control on whatever default SelectInputCtrl picks; a non-null
        // value is passed as is and is expected to be one of dbNames, such as "C", not a display
        // label.
        if (value != null) {
            ctrl.setValue(value);
        }
        return ctrl;
    }

// Codes
    public static final String dbNames[] = {
        "C",      // CURRENT
        "O",      // OLD
        "D",      // DELETED
    };

    /**
     * Parallel to dbNames: position i of dbNames, strIndices and intValues together describe the
     * enum at enums[i].
     */
    public static final int strIndices[] = {
        ResourceList.ITEMSTATEENUM_ENUM_STR_CURRENT,    // CURRENT
        ResourceList.ITEMSTATEENUM_ENUM_STR_OLD,        // OLD
        ResourceList.ITEMSTATEENUM_ENUM_STR_DELETED,    // DELETED
    };

    /**
     * These numbers must equal each entry's position, because CURRENT, OLD and DELETED index enums
     * directly.
     */
    public static final int intValues[] = {
        0,              // CURRENT
        1,              // OLD
        2,              // DELETED
    };


    private static final ItemStateEnum[] enums = new ItemStateEnum[] {
        new ItemStateEnum(dbNames[0], strIndices[0], intValues[0]),
        new ItemStateEnum(dbNames[1], strIndices[1], intValues[1]),
        new ItemStateEnum(dbNames[2], strIndices[2], intValues[2]),
    };
    /**
     * Each int constant matches intValues at the same position, for example OLD = 1 selects
     * enums[1], whose db name is "O".
     */
    public static final int CURRENT = 0;
    public static final int OLD = 1;
    public static final int DELETED = 2;
    public static final ItemStateEnum CURRENT_ENUM = enums[0];
    public static final ItemStateEnum OLD_ENUM = enums[1];
    public static final ItemStateEnum DELETED_ENUM = enums[2];

    // to speed up lookups for retrieving enum from raw input
    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();
    // static block creation
    static {
        // Runs after enums is built because static initializers run in textual order; moved above
        // the enums array, it would store null values.
        for (int i=0; i < dbNames.length; i++) {
            dbNameToEnum.put(dbNames[i], enums[i]);
            // Keys are the decimal text of the number, so a lookup of 2 uses the key "2";
            // getEnumFromIntValue must build its key the same way.
            intValueToEnum.put(""+intValues[i], enums[i]);
        }
    }

    // methods to retrieve enums
    public static final ItemStateEnum[] getEnums()
    {
        // Returns the internal array itself, so a caller that writes into it changes what every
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
    public static final ItemStateEnum getEnumFromDbName(String name)
    {
        // Returns null for a null or unknown code; the match is exact and case-sensitive, so "c"
        // finds nothing.
        return (ItemStateEnum)dbNameToEnum.get(name);
    }
    public static final ItemStateEnum getEnumFromIntValue(int value)
    {
        return (ItemStateEnum)intValueToEnum.get(""+value);
    }

    // methods to retrieve strings
    public static final String[] getStrValues(AustinContext context)
    {
        String strValues[] = new String[strIndices.length];
        for (int i=0; i < strIndices.length; i++) {
            // Labels come from the context, so the same state can read differently for each user's
            // locale.
            strValues[i] = context.getMessage(strIndices[i], null);
        }
        return strValues;
    }
    public static final ItemStateEnum getEnumFromStrValue(AustinContext context, String name)
        throws AustinException
    {
        for (int i=0; i < strIndices.length; i++) {
            String str = context.getMessage(strIndices[i], null);
            // Matches only the exact localized label for this context's locale; a null name never
            // matches, and the method then throws.
            if (str.equals(name)) {
                return enums[i];
            }
        }
        // Unlike the db-name and int lookups, which return null on no match, this method fails
        // with an exception that names the input.
        throw new AustinException(context.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[]{name}));
    }

}
