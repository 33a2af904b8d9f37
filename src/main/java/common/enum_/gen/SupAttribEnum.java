/*
 * Holds a single enumeration value with database code "IMAGES_URL", one message-resource index for
 * its label and integer 0, plus lookup, label and drop-down helpers. Lookups by code or integer go
 * through hash maps filled once at class load. The label is read from the context's messages each
 * time it is needed.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.error.AustinException;
import common.locale.ResourceList;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class SupAttribEnum extends common.enum_.Enum
{
    private SupAttribEnum (String dbName, int strIndex, int intValue)
    {
        super (dbName, strIndex, intValue);
    }

    public static final SelectInputCtrl newDropDown (AustinContext ctx, String name)
    {
        // Delegates with a null value, so the drop-down starts with no value set and offers the
        // one option.
        return newDropDown (ctx, name, null);
    }

    public static final SelectInputCtrl newDropDown (AustinContext ctx, String name, String value)
    {
        // The control gets a one-entry label array and the one-entry dbNames array, so its single
        // option submits "IMAGES_URL".
        SelectInputCtrl ctrl = new SelectInputCtrl (ctx, name, getStrValues (ctx), getDbNames ());
        if (value != null) ctrl.setValue (value);
        return ctrl;
    }


    // *** The database values
    public static final String dbNames [] =
    {
        "IMAGES_URL",
    };

    // *** The string enum names
    public static final int strIndices [] =
    {
        ResourceList.SUPATTRIBENUM_ENUM_STR_IMAGES_URL,
    };

    // *** The integer values
    public static final int intValues [] =
    {
        0,
    };

    // *** Build all the values.
    private static final SupAttribEnum enums [] =
    {
        new SupAttribEnum
        (
            dbNames [0],
            strIndices [0],
            intValues [0]
        ),
    };

    // *** Get the enums.
    public static final SupAttribEnum [] getEnums ()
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
    public static final int IMAGES_URL = 0;

    // *** The enums.
    public static final SupAttribEnum IMAGES_URL_ENUM = enums [IMAGES_URL];


    // *** The maps
    private static Map dbNameToEnum = new HashMap ();
    private static Map intValueToEnum = new HashMap ();
    /**
     * Runs once at class load, after enums is built, putting the one instance under "IMAGES_URL"
     * and under the string key "0".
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
    public static final SupAttribEnum getEnumFromDbName (String dbName)
    {
        return (SupAttribEnum) dbNameToEnum.get (dbName);
    }
    public static final SupAttribEnum getEnumFromIntValue (int intValue)
    {
        // Only 0 is a key, so any other integer returns null.
        return (SupAttribEnum) intValueToEnum.get ("" + intValue);
    }

    public static final String [] getStrValues (AustinContext ctx)
    {
        String [] strValues = new String [strIndices.length];
        for (int index = 0; index < strIndices.length; index ++)
        {
            // The label array is rebuilt for each call from the context, so it follows that
            // context's language.
            strValues [index] = ctx.getMessage (strIndices [index], null);
        };
        return strValues;
    }

    public static final SupAttribEnum getEnumFromStrValue (AustinContext ctx, String strValue)
        throws AustinException
    {
        for (int index = 0; index < strIndices.length; index ++)
        {
            // With one label the loop compares once; if the context's text differs from strValue,
            // control falls through to the exception below.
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
