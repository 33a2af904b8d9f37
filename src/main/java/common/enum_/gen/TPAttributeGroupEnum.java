/*
 * Defines three trading-partner attribute groups whose labels are fixed strings rather than
 * localized messages. Each value pairs a database name containing spaces, an upper-case string and
 * an integer from 0 to 2, taken by position from parallel arrays. Class loading builds the
 * instances, then fills three hash maps keyed by database name, by integer as a string and by the
 * fixed string. The drop-down factory shows the fixed strings and submits the database names.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.enum_.NonLocalizedEnum;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * Extends NonLocalizedEnum, so the constructor takes the label text itself instead of a message
 * index.
 */
public final class TPAttributeGroupEnum extends NonLocalizedEnum
{
    private TPAttributeGroupEnum (String dbName, String str, int intValue)
    {
        super (dbName, str, intValue);
    }

    public static final SelectInputCtrl newDropDown (AustinContext ctx, String name)
    {
        return newDropDown (ctx, name, null);
    }

    public static final SelectInputCtrl newDropDown (AustinContext ctx, String name, String value)
    {
        // getStrValues takes no context here; ctx is only handed to the control, so labels are the
        // same in every language.
        SelectInputCtrl ctrl = new SelectInputCtrl (ctx, name, getStrValues (), getDbNames ());
        if (value != null) ctrl.setValue (value);
        return ctrl;
    }


    // *** The database values
    public static final String dbNames [] =
    {
        "Trading Partner Basic",
        "Trading Partner Contacts",
        "Trading Partner Other Details",
    };

    // *** The string enum names
    public static final String nonLocalizedStrValues [] =
    {
        "TRADING_PARTNER_BASIC",
        "TRADING_PARTNER_CONTACTS",
        "TRADING_PARTNER_OTHER_DETAILS",
    };

    // *** The integer values
    public static final int intValues [] =
    {
        0,
        1,
        2,
    };

    // *** Build all the values.
    private static final TPAttributeGroupEnum enums [] =
    {
        new TPAttributeGroupEnum
        (
            dbNames [0],
            nonLocalizedStrValues [0],
            intValues [0]
        ),
        new TPAttributeGroupEnum
        (
            dbNames [1],
            nonLocalizedStrValues [1],
            intValues [1]
        ),
        new TPAttributeGroupEnum
        (
            dbNames [2],
            nonLocalizedStrValues [2],
            intValues [2]
        ),
    };

    // *** Get the enums.
    public static final TPAttributeGroupEnum [] getEnums ()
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
    public static final int TRADING_PARTNER_BASIC = 0;
    public static final int TRADING_PARTNER_CONTACTS = 1;
    /**
     * Index 2 selects the third instance, with database name "Trading Partner Other Details" and
     * string "TRADING_PARTNER_OTHER_DETAILS".
     */
    public static final int TRADING_PARTNER_DYNAMIC = 2;

    // *** The enums.
    public static final TPAttributeGroupEnum TRADING_PARTNER_BASIC_ENUM = enums [TRADING_PARTNER_BASIC];
    public static final TPAttributeGroupEnum TRADING_PARTNER_CONTACTS_ENUM = enums [TRADING_PARTNER_CONTACTS];
    public static final TPAttributeGroupEnum TRADING_PARTNER_DYNAMIC_ENUM = enums [TRADING_PARTNER_DYNAMIC];


    // *** The maps
    private static Map dbNameToEnum = new HashMap ();
    private static Map intValueToEnum = new HashMap ();
    static
    {
        for (int index = 0; index < dbNames.length; index ++)
        {
            dbNameToEnum.put (dbNames [index], enums [index]);
            intValueToEnum.put ("" + intValues [index], enums [index]);
        }
    }

    // Get an enum from another value.
    public static final TPAttributeGroupEnum getEnumFromDbName (String dbName)
    {
        return (TPAttributeGroupEnum) dbNameToEnum.get (dbName);
    }
    public static final TPAttributeGroupEnum getEnumFromIntValue (int intValue)
    {
        return (TPAttributeGroupEnum) intValueToEnum.get ("" + intValue);
    }

    public static final String [] getStrValues ()
    {
        // Returns the static array itself, not a copy, so changes a caller makes to it are seen by
        // later callers and by the drop-down.
        return nonLocalizedStrValues;
    }
    private static Map descToEnum;
    /**
     * This second static block runs after the first and after enums is built, so every key it adds
     * maps to an existing instance.
     */
    static
    {
        descToEnum = new HashMap ();
        // The bound is dbNames.length although the values come from nonLocalizedStrValues; both
        // arrays hold three entries.
        for (int index = 0; index < dbNames.length; index ++)
        {
            descToEnum.put (nonLocalizedStrValues [index], enums [index]);
        }
    }
    public static final TPAttributeGroupEnum getEnumFromStrValue (String strValue)
    {
        // Exact, case-sensitive map lookup; an unknown string or null returns null instead of
        // throwing.
        return (TPAttributeGroupEnum) descToEnum.get (strValue);
    }
}
