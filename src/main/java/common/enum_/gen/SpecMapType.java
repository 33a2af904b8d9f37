/*
 * Defines five fixed map-type values, each pairing a database code, a message-resource index for
 * its display label and an integer from 0 to 4. These are held in parallel arrays whose positions
 * must stay aligned. Class loading builds one instance per position, then fills two hash maps so
 * callers can look a value up by database code or by integer. Labels are read through the
 * context's messages on every call, and the drop-down factory shows those labels while submitting
 * the database codes.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.error.AustinException;
import common.locale.ResourceList;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * The constructor is private, so the five instances built at class load are the only ones; callers
 * reach them through the *_ENUM fields or the lookup methods.
 */
public final class SpecMapType extends common.enum_.Enum
{
    private SpecMapType (String dbName, int strIndex, int intValue)
    {
        super (dbName, strIndex, intValue);
    }

    public static final SelectInputCtrl newDropDown (AustinContext ctx, String name)
    {
        return newDropDown (ctx, name, null);
    }

    public static final SelectInputCtrl newDropDown (AustinContext ctx, String name, String value)
    {
        // Labels and option values come from arrays in the same order, so label i is shown for
        // database code i; reordering one array without the other mismatches the options.
        SelectInputCtrl ctrl = new SelectInputCtrl (ctx, name, getStrValues (ctx), getDbNames ());
        // A null value skips setValue, leaving the control with whatever selection it starts with.
        if (value != null) ctrl.setValue (value);
        return ctrl;
    }


    // *** The database values
    public static final String dbNames [] =
    {
        "FILE_CAT_MAP",
        "CAT_MKT_MAP",
        "FILE_CATALOG_MAP",
        "CATALOG_MKT_MAP",
        "CATALOG_CATALOG_MAP",
    };

    // *** The string enum names
    public static final int strIndices [] =
    {
        ResourceList.SPECMAPTYPE_ENUM_STR_FILE_SPEC_CATALOG_SPEC_MAP,
        ResourceList.SPECMAPTYPE_ENUM_STR_CATALOG_SPEC_MARKET_SPEC_MAP,
        ResourceList.SPECMAPTYPE_ENUM_STR_FILE_SPEC_CATALOG_MAP,
        ResourceList.SPECMAPTYPE_ENUM_STR_CATALOG_MARKET_SPEC_MAP,
        ResourceList.SPECMAPTYPE_ENUM_STR_CATALOG_CATALOG_MAP,
    };

    // *** The integer values
    public static final int intValues [] =
    {
        0,
        1,
        2,
        3,
        4,
    };

    // *** Build all the values.
    private static final SpecMapType enums [] =
    {
        new SpecMapType
        (
            dbNames [0],
            strIndices [0],
            intValues [0]
        ),
        new SpecMapType
        (
            dbNames [1],
            strIndices [1],
            intValues [1]
        ),
        new SpecMapType
        (
            dbNames [2],
            strIndices [2],
            intValues [2]
        ),
        new SpecMapType
        (
            dbNames [3],
            strIndices [3],
            intValues [3]
        ),
        new SpecMapType
        (
            dbNames [4],
            strIndices [4],
            intValues [4]
        ),
    };

    // *** Get the enums.
    public static final SpecMapType [] getEnums ()
    {
        return enums;
    }

    // *** Get the database names
    public static final String [] getDbNames ()
    {
        return dbNames;
    }

    public static final int [] getIntValues ()
    {
        return intValues;
    }

    // *** The index values
    public static final int FILE_SPEC_CATALOG_SPEC_MAP = 0;
    /**
     * Each constant is an array position, e.g. CATALOG_SPEC_MARKET_SPEC_MAP is 1, so its instance
     * is built from "CAT_MKT_MAP", the second label index and integer 1.
     */
    public static final int CATALOG_SPEC_MARKET_SPEC_MAP = 1;
    public static final int FILE_SPEC_CATALOG_MAP = 2;
    public static final int CATALOG_MARKET_SPEC_MAP = 3;
    public static final int CATALOG_CATALOG_MAP = 4;

    // *** The enums.
    public static final SpecMapType FILE_SPEC_CATALOG_SPEC_MAP_ENUM = enums [FILE_SPEC_CATALOG_SPEC_MAP];
    /**
     * These fields must come after the enums array because static fields initialise in textual
     * order; placed earlier they would read a null array.
     */
    public static final SpecMapType CATALOG_SPEC_MARKET_SPEC_MAP_ENUM = enums [CATALOG_SPEC_MARKET_SPEC_MAP];
    public static final SpecMapType FILE_SPEC_CATALOG_MAP_ENUM = enums [FILE_SPEC_CATALOG_MAP];
    public static final SpecMapType CATALOG_MARKET_SPEC_MAP_ENUM = enums [CATALOG_MARKET_SPEC_MAP];
    public static final SpecMapType CATALOG_CATALOG_MAP_ENUM = enums [CATALOG_CATALOG_MAP];


    // *** The maps
    private static Map dbNameToEnum = new HashMap ();
    private static Map intValueToEnum = new HashMap ();
    /**
     * Runs after the arrays and instances above for the same textual-order reason, so every entry
     * it puts into the maps is already built.
     */
    static
    {
        for (int index = 0; index < dbNames.length; index ++)
        {
            dbNameToEnum.put (dbNames [index], enums [index]);
            // Integer keys are stored as strings, e.g. 3 becomes "3", and getEnumFromIntValue
            // builds the same string form, so both sides must keep that conversion.
            intValueToEnum.put ("" + intValues [index], enums [index]);
        }
    }

    // Get an enum from another value.
    public static final SpecMapType getEnumFromDbName (String dbName)
    {
        // An unknown code, or null, finds no entry and returns null rather than throwing.
        return (SpecMapType) dbNameToEnum.get (dbName);
    }
    public static final SpecMapType getEnumFromIntValue (int intValue)
    {
        return (SpecMapType) intValueToEnum.get ("" + intValue);
    }

    public static final String [] getStrValues (AustinContext ctx)
    {
        String [] strValues = new String [strIndices.length];
        for (int index = 0; index < strIndices.length; index ++)
        {
            strValues [index] = ctx.getMessage (strIndices [index], null);
        };
        return strValues;
    }

    /**
     * Compares strValue with each label in the context's current language, so text from another
     * language, or null, never matches and reaches the AustinException, whose message carries the
     * rejected string.
     */
    public static final SpecMapType getEnumFromStrValue (AustinContext ctx, String strValue)
        throws AustinException
    {
        for (int index = 0; index < strIndices.length; index ++)
        {
            if (ctx.getMessage (strIndices [index], null).equals (strValue))
            {
                return enums [index];
            }
        }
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
