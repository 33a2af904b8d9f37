/*
 * Defines six fixed syndication-type values, each made of a database code, a message-resource
 * index for its label and an integer from 0 to 5. These are held in parallel arrays that must stay
 * in the same order. The enums array is built from them position by position at class load. Two
 * hash maps then index the instances by code and by integer, while label lookups and the drop-down
 * factory fetch localized text from the context on every call.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.error.AustinException;
import common.locale.ResourceList;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class SyndicationTypeEnum extends common.enum_.Enum
{
    /**
     * Private, so only the six instances built from the arrays exist, and callers compare against
     * the *_ENUM fields or lookup results.
     */
    private SyndicationTypeEnum (String dbName, int strIndex, int intValue)
    {
        super (dbName, strIndex, intValue);
    }

    public static final SelectInputCtrl newDropDown (AustinContext ctx, String name)
    {
        return newDropDown (ctx, name, null);
    }

    public static final SelectInputCtrl newDropDown (AustinContext ctx, String name, String value)
    {
        // The select control gets labels in enums order and the database codes in the same order,
        // so the option chosen for a label submits the code at that position.
        SelectInputCtrl ctrl = new SelectInputCtrl (ctx, name, getStrValues (ctx), getDbNames ());
        // A non-null value is passed to setValue; with null the control is left with the selection
        // it starts with.
        if (value != null) ctrl.setValue (value);
        return ctrl;
    }


    // *** The database values
    public static final String dbNames [] =
    {
        "CONTENT_ALL",
        "CONTENT_DIFF_VERS",
        "CONTENT_DIFF_SYND",
        "IMAGES_ALL",
        "IMAGES_DIFF_VERS",
        "IMAGES_DIFF_SYND",
    };

    // *** The string enum names
    public static final int strIndices [] =
    {
        ResourceList.SYNDICATIONTYPEENUM_ENUM_STR_CONTENT_ALL,
        ResourceList.SYNDICATIONTYPEENUM_ENUM_STR_CONTENT_DIFF_VERS,
        ResourceList.SYNDICATIONTYPEENUM_ENUM_STR_CONTENT_DIFF_SYND,
        ResourceList.SYNDICATIONTYPEENUM_ENUM_STR_IMAGES_ALL,
        ResourceList.SYNDICATIONTYPEENUM_ENUM_STR_IMAGES_DIFF_VERS,
        ResourceList.SYNDICATIONTYPEENUM_ENUM_STR_IMAGES_DIFF_SYND,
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
    };

    // *** Build all the values.
    private static final SyndicationTypeEnum enums [] =
    {
        new SyndicationTypeEnum
        (
            dbNames [0],
            strIndices [0],
            intValues [0]
        ),
        new SyndicationTypeEnum
        (
            dbNames [1],
            strIndices [1],
            intValues [1]
        ),
        new SyndicationTypeEnum
        (
            dbNames [2],
            strIndices [2],
            intValues [2]
        ),
        new SyndicationTypeEnum
        (
            dbNames [3],
            strIndices [3],
            intValues [3]
        ),
        new SyndicationTypeEnum
        (
            dbNames [4],
            strIndices [4],
            intValues [4]
        ),
        new SyndicationTypeEnum
        (
            dbNames [5],
            strIndices [5],
            intValues [5]
        ),
    };

    // *** Get the enums.
    public static final SyndicationTypeEnum [] getEnums ()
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
    public static final int CONTENT_ALL = 0;
    /**
     * Each constant is a position, e.g. IMAGES_ALL is 3, so it picks the instance built from
     * "IMAGES_ALL", the fourth label index and integer 3.
     */
    public static final int CONTENT_DIFF_VERS = 1;
    public static final int CONTENT_DIFF_SYND = 2;
    public static final int IMAGES_ALL = 3;
    public static final int IMAGES_DIFF_VERS = 4;
    public static final int IMAGES_DIFF_SYND = 5;

    // *** The enums.
    public static final SyndicationTypeEnum CONTENT_ALL_ENUM = enums [CONTENT_ALL];
    /**
     * These reads of enums only work because the array is declared above; static fields initialise
     * in textual order.
     */
    public static final SyndicationTypeEnum CONTENT_DIFF_VERS_ENUM = enums [CONTENT_DIFF_VERS];
    public static final SyndicationTypeEnum CONTENT_DIFF_SYND_ENUM = enums [CONTENT_DIFF_SYND];
    public static final SyndicationTypeEnum IMAGES_ALL_ENUM = enums [IMAGES_ALL];
    public static final SyndicationTypeEnum IMAGES_DIFF_VERS_ENUM = enums [IMAGES_DIFF_VERS];
    public static final SyndicationTypeEnum IMAGES_DIFF_SYND_ENUM = enums [IMAGES_DIFF_SYND];


    // *** The maps
    private static Map dbNameToEnum = new HashMap ();
    private static Map intValueToEnum = new HashMap ();
    /**
     * Fills both maps in one pass over the positions, so dbNames, intValues and enums must each
     * hold six entries in matching order.
     */
    static
    {
        for (int index = 0; index < dbNames.length; index ++)
        {
            dbNameToEnum.put (dbNames [index], enums [index]);
            intValueToEnum.put ("" + intValues [index], enums [index]);
        }
    }

    // Get an enum from another value.
    public static final SyndicationTypeEnum getEnumFromDbName (String dbName)
    {
        // HashMap lookup; an unknown code or null gives null rather than an exception.
        return (SyndicationTypeEnum) dbNameToEnum.get (dbName);
    }
    public static final SyndicationTypeEnum getEnumFromIntValue (int intValue)
    {
        // The integer is turned into the same string key as the map, e.g. 4 looks up "4" and
        // returns IMAGES_DIFF_VERS_ENUM, while 6 returns null.
        return (SyndicationTypeEnum) intValueToEnum.get ("" + intValue);
    }

    public static final String [] getStrValues (AustinContext ctx)
    {
        String [] strValues = new String [strIndices.length];
        // One message per label index, in enums order, so strValues[i] is the label of
        // getEnums()[i].
        for (int index = 0; index < strIndices.length; index ++)
        {
            strValues [index] = ctx.getMessage (strIndices [index], null);
        };
        return strValues;
    }

    public static final SyndicationTypeEnum getEnumFromStrValue (AustinContext ctx, String strValue)
        throws AustinException
    {
        for (int index = 0; index < strIndices.length; index ++)
        {
            // Each pass asks the context for the message again; the first label equal to strValue
            // decides the result.
            if (ctx.getMessage (strIndices [index], null).equals (strValue))
            {
                return enums [index];
            }
        }
        // No label matched, so the failure is reported with the localized
        // ENUM_ERROR_NO_STRING_FOUND text, which takes strValue as its argument.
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
