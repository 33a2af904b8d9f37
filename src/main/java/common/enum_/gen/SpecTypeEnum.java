/*
 * Defines seven fixed spec-type values, each made of a database code, a message-resource index for
 * its label and an integer from 0 to 6, taken from three parallel arrays by position. At class
 * load the instances are built from those arrays, and a static block then indexes them by database
 * code and by integer in hash maps. Label text is not stored: getStrValues and getEnumFromStrValue
 * ask the context for each message every time they run. newDropDown combines the labels and the
 * database codes into a select control.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.error.AustinException;
import common.locale.ResourceList;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class SpecTypeEnum extends common.enum_.Enum
{
    /**
     * Private, so the seven instances in the enums array are the only ones; each receives the
     * entries at one array position, passed on to the base Enum.
     */
    private SpecTypeEnum (String dbName, int strIndex, int intValue)
    {
        super (dbName, strIndex, intValue);
    }

    public static final SelectInputCtrl newDropDown (AustinContext ctx, String name)
    {
        return newDropDown (ctx, name, null);
    }

    public static final SelectInputCtrl newDropDown (AustinContext ctx, String name, String value)
    {
        // getStrValues(ctx) builds a new label array on each call, so the drop-down shows labels
        // in the context's language at the time it is created.
        SelectInputCtrl ctrl = new SelectInputCtrl (ctx, name, getStrValues (ctx), getDbNames ());
        if (value != null) ctrl.setValue (value);
        return ctrl;
    }


    // *** The database values
    public static final String dbNames [] =
    {
        "FILE_SPEC",
        "PRIMARY_SPEC",
        "SECONDARY_SPEC",
        "MKT_SPEC",
        "LKP_SPEC",
        "SCRIPT_INPUT_SPEC",
        "SUB_SPEC",
    };

    // *** The string enum names
    public static final int strIndices [] =
    {
        ResourceList.SPECTYPEENUM_ENUM_STR_FILE_SPEC,
        ResourceList.SPECTYPEENUM_ENUM_STR_PRIMARY_SPEC,
        ResourceList.SPECTYPEENUM_ENUM_STR_SECONDARY_SPEC,
        ResourceList.SPECTYPEENUM_ENUM_STR_MKT_SPEC,
        ResourceList.SPECTYPEENUM_ENUM_STR_LKP_SPEC,
        ResourceList.SPECTYPEENUM_ENUM_STR_SCRIPT_INPUT_SPEC,
        ResourceList.SPECTYPEENUM_ENUM_STR_SUB_SPEC,
    };

    // *** The integer values
    public static final int intValues [] =
    {
        0,
        1,
        2,
        3,
        4,
        5,
        6,
    };

    // *** Build all the values.
    private static final SpecTypeEnum enums [] =
    {
        new SpecTypeEnum
        (
            dbNames [0],
            strIndices [0],
            intValues [0]
        ),
        new SpecTypeEnum
        (
            dbNames [1],
            strIndices [1],
            intValues [1]
        ),
        new SpecTypeEnum
        (
            dbNames [2],
            strIndices [2],
            intValues [2]
        ),
        new SpecTypeEnum
        (
            dbNames [3],
            strIndices [3],
            intValues [3]
        ),
        new SpecTypeEnum
        (
            dbNames [4],
            strIndices [4],
            intValues [4]
        ),
        new SpecTypeEnum
        (
            dbNames [5],
            strIndices [5],
            intValues [5]
        ),
        new SpecTypeEnum
        (
            dbNames [6],
            strIndices [6],
            intValues [6]
        ),
    };

    // *** Get the enums.
    public static final SpecTypeEnum [] getEnums ()
    {
        return enums;
    }

    // *** Get the database names
    public static final String [] getDbNames ()
    {
        // Returns the public array itself, the same one used for the option values and for filling
        // dbNameToEnum.
        return dbNames;
    }

    public static final int [] getIntValues ()
    {
        return intValues;
    }

    // *** The index values
    public static final int FILE_SPEC = 0;
    /**
     * Each constant equals both its array position and its integer value, e.g. SCRIPT_INPUT_SPEC
     * is 5 and intValues[5] is 5, so enums[SCRIPT_INPUT_SPEC] and getEnumFromIntValue(5) give the
     * same instance.
     */
    public static final int PRIMARY_SPEC = 1;
    public static final int SECONDARY_SPEC = 2;
    public static final int MKT_SPEC = 3;
    public static final int LKP_SPEC = 4;
    public static final int SCRIPT_INPUT_SPEC = 5;
    public static final int SUB_SPEC = 6;

    // *** The enums.
    public static final SpecTypeEnum FILE_SPEC_ENUM = enums [FILE_SPEC];
    /**
     * Reads the enums array during static initialisation, so these fields must stay below it.
     */
    public static final SpecTypeEnum PRIMARY_SPEC_ENUM = enums [PRIMARY_SPEC];
    public static final SpecTypeEnum SECONDARY_SPEC_ENUM = enums [SECONDARY_SPEC];
    public static final SpecTypeEnum MKT_SPEC_ENUM = enums [MKT_SPEC];
    public static final SpecTypeEnum LKP_SPEC_ENUM = enums [LKP_SPEC];
    public static final SpecTypeEnum SCRIPT_INPUT_SPEC_ENUM = enums [SCRIPT_INPUT_SPEC];
    public static final SpecTypeEnum SUB_SPEC_ENUM = enums [SUB_SPEC];


    // *** The maps
    private static Map dbNameToEnum = new HashMap ();
    private static Map intValueToEnum = new HashMap ();
    static
    {
        // The bound comes from dbNames, so intValues and enums must hold at least as many entries,
        // or this throws ArrayIndexOutOfBoundsException at class load.
        for (int index = 0; index < dbNames.length; index ++)
        {
            dbNameToEnum.put (dbNames [index], enums [index]);
            // Keys are strings such as "6" for SUB_SPEC, matching the string form built in
            // getEnumFromIntValue.
            intValueToEnum.put ("" + intValues [index], enums [index]);
        }
    }

    // Get an enum from another value.
    public static final SpecTypeEnum getEnumFromDbName (String dbName)
    {
        return (SpecTypeEnum) dbNameToEnum.get (dbName);
    }
    public static final SpecTypeEnum getEnumFromIntValue (int intValue)
    {
        // Any integer outside 0 to 6 has no key and returns null.
        return (SpecTypeEnum) intValueToEnum.get ("" + intValue);
    }

    public static final String [] getStrValues (AustinContext ctx)
    {
        String [] strValues = new String [strIndices.length];
        // Messages are fetched with no arguments, so each label is the plain resource text for its
        // index.
        for (int index = 0; index < strIndices.length; index ++)
        {
            strValues [index] = ctx.getMessage (strIndices [index], null);
        };
        return strValues;
    }

    public static final SpecTypeEnum getEnumFromStrValue (AustinContext ctx, String strValue)
        throws AustinException
    {
        // A linear scan that re-fetches each message; the first match wins, so if two labels read
        // the same in some language, the lower index is returned.
        for (int index = 0; index < strIndices.length; index ++)
        {
            if (ctx.getMessage (strIndices [index], null).equals (strValue))
            {
                return enums [index];
            }
        }
        // Reached only when no label matches; the error text comes from the
        // ENUM_ERROR_NO_STRING_FOUND message with strValue as its argument.
        throw new AustinException
        (
            ctx.getMessage
            (
                ResourceList.ENUM_ERROR_NO_STRING_FOUND,
                new Object[] { strValue }
            )
        );
    }
}
