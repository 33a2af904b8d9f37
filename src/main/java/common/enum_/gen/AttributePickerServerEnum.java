package common.enum_.gen;

import common.context.AustinContext;
import common.enum_.NonLocalizedEnum;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * Each value exists once, in the private enums table; callers reach it through the *_ENUM
 * constants or the lookup methods, since the constructor is private.
 */
public final class AttributePickerServerEnum
        extends NonLocalizedEnum
{
    private AttributePickerServerEnum( String dbName, String strValue, int intValue )
    {
        super( dbName, strValue, intValue );
    }

    public static final SelectInputCtrl newDropDown( AustinContext ctx, String name )
    {
        return newDropDown( ctx, name, null );
    }

    public static final SelectInputCtrl newDropDown( AustinContext ctx, String name, String value )
    {
        SelectInputCtrl ctrl = new SelectInputCtrl( ctx, name, getStrValues(), getDbNames() );

        if ( value != null ) {
            ctrl.setValue( value );
        }

        return ctrl;
    }

    /**
     * The dbNames, nonLocalizedStrValues, intValues and enums arrays are parallel: index i in each
     * describes the same value, so an entry must be added, removed or reordered in all four
     * together.
     */
    public final static String dbNames[] = {
        "INIT",
        "SEARCH",
        "SEARCH_PAGE_LIST",
        "SEARCH_PAGE_BROWSERS",
        "REFINE_SEARCH_TO_NODE",
        "BROWSE_NODE",
        "VIEW_GROUP",
        "BROWSE_NODE_FOR_GROUP",
        "GET_COMPANY_LOCALES",
        "SAVE_GROUP",
        "BROWSE_TO_NODE"
    };

    public final static String nonLocalizedStrValues[] = {
        "INIT",
        "SEARCH",
        "SEARCH_PAGE_LIST",
        "SEARCH_PAGE_BROWSERS",
        "REFINE_SEARCH_TO_NODE",
        "BROWSE_NODE",
        "VIEW_GROUP",
        "BROWSE_NODE_FOR_GROUP",
        "GET_COMPANY_LOCALES",
        "SAVE_GROUP",
        "BROWSE_TO_NODE"
    };

    /**
     * Each int value equals its array index, and the int constants below repeat these numbers, so
     * SEARCH (1) picks enums[1].
     */
    public final static int intValues[] = {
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
        10
    };

    /**
     * This array is built from the three arrays above, so it must be declared after them; static
     * fields are initialized in source order and an earlier position would read nulls.
     */
    private final static AttributePickerServerEnum enums[] = {
        new AttributePickerServerEnum( dbNames[0], nonLocalizedStrValues[0], intValues[0] ),
        new AttributePickerServerEnum( dbNames[1], nonLocalizedStrValues[1], intValues[1] ),
        new AttributePickerServerEnum( dbNames[2], nonLocalizedStrValues[2], intValues[2] ),
        new AttributePickerServerEnum( dbNames[3], nonLocalizedStrValues[3], intValues[3] ),
        new AttributePickerServerEnum( dbNames[4], nonLocalizedStrValues[4], intValues[4] ),
        new AttributePickerServerEnum( dbNames[5], nonLocalizedStrValues[5], intValues[5] ),
        new AttributePickerServerEnum( dbNames[6], nonLocalizedStrValues[6], intValues[6] ),
        new AttributePickerServerEnum( dbNames[7], nonLocalizedStrValues[7], intValues[7] ),
        new AttributePickerServerEnum( dbNames[8], nonLocalizedStrValues[8], intValues[8] ),
        new AttributePickerServerEnum( dbNames[9], nonLocalizedStrValues[9], intValues[9] ),
        new AttributePickerServerEnum( dbNames[10], nonLocalizedStrValues[10], intValues[10] )
    };

    /* ------------------------------ */
    /* Static Integer-cast Enum Names */
    /* ------------------------------ */
    public final static int INIT = 0;
    /**
     * These ints must stay equal to intValues; nothing checks that they do.
     */
    public final static int SEARCH = 1;
    public final static int SEARCH_PAGE_LIST = 2;
    public final static int SEARCH_PAGE_BROWSERS = 3;
    public final static int REFINE_SEARCH_TO_NODE = 4;
    public final static int BROWSE_NODE = 5;
    public final static int VIEW_GROUP = 6;
    public final static int BROWSE_NODE_FOR_GROUP = 7;
    public final static int GET_COMPANY_LOCALES = 8;
    public final static int SAVE_GROUP = 9;
    public final static int BROWSE_TO_NODE = 10;

    /* ------------------------------ */
    /* Static Enumerated Object Names */
    /* ------------------------------ */
    public final static AttributePickerServerEnum INIT_ENUM = enums[0];
    /**
     * These fields read enums at class initialization, so they depend on enums being declared
     * above them.
     */
    public final static AttributePickerServerEnum SEARCH_ENUM = enums[1];
    public final static AttributePickerServerEnum SEARCH_PAGE_LIST_ENUM = enums[2];
    public final static AttributePickerServerEnum SEARCH_PAGE_BROWSERS_ENUM = enums[3];
    public final static AttributePickerServerEnum REFINE_SEARCH_TO_NODE_ENUM = enums[4];
    public final static AttributePickerServerEnum BROWSE_NODE_ENUM = enums[5];
    public final static AttributePickerServerEnum VIEW_GROUP_ENUM = enums[6];
    public final static AttributePickerServerEnum BROWSE_NODE_FOR_GROUP_ENUM = enums[7];
    public final static AttributePickerServerEnum GET_COMPANY_LOCALES_ENUM = enums[8];
    public final static AttributePickerServerEnum SAVE_GROUP_ENUM = enums[9];
    public final static AttributePickerServerEnum BROWSE_TO_NODE_ENUM = enums[10];

    /* ---------------------------- */
    /* Static Enumerated Retrievers */
    /* ---------------------------- */

    private static Map dbNameToEnum = new HashMap();
    /**
     * The keys are the decimal text of the int value, for example "10" for BROWSE_TO_NODE, so
     * lookups must build the key the same way.
     */
    private static Map intValueToEnum = new HashMap();

    /* Static block to initialize map */
    static {
        // The loop bound comes from dbNames, so intValues and enums need at least as many entries
        // or this block throws ArrayIndexOutOfBoundsException.
        for( int i = 0; i < dbNames.length; i++ ) {
            dbNameToEnum.put( dbNames[i], enums[i] );
            intValueToEnum.put( "" + intValues[i], enums[i] );
        }
    }

    /**
    * Get an array containing all the enumerated values
    * defined for this enumerated class
    *
    * @return enums
    */
    public static final AttributePickerServerEnum[] getEnums()
    {
        // The array itself is returned, so a caller that writes into it changes what every later
        // caller sees.
        return enums;
    }

    /**
    * Get an array containing all the database names defined for
    * this enumerated class
    *
    * @return dbNames
    */
    public static final String[] getDbNames()
    {
        return dbNames;
    }

    /**
    * Get an array containing all the integer values defined for
    * this enumerated class
    *
    * @return intValues
    */
    public static final int[] getIntValues()
    {
        return intValues;
    }

    /**
    * Get the enumerated object that corresponds to
    * the given database name.  If no enumerated object
    * corresponds, null is returned.
    *
    * @param dbName
    * @return DbEnumerated object
    */
    public static final AttributePickerServerEnum getEnumFromDbName( String dbName )
    {
        return (AttributePickerServerEnum) dbNameToEnum.get( dbName );
    }

    /**
    * Get the enumerated object that corresponds to
    * the given integer value.  If no enumerated object
    * corresponds, null is returned.
    *
    * @param intValue
    * @return DbEnumerated object
    */
    public static final AttributePickerServerEnum getEnumFromIntValue( int intValue )
    {
        // An int outside 0 to 10 finds no key and returns null.
        return (AttributePickerServerEnum) intValueToEnum.get( "" + intValue );
    }

    /**
    * Get an array of non-localized strings containing all
    * the non-localized strings defined for this enumerated class.
    *
    * @return strValues
    */

    public static final String[] getStrValues()
    {
        return nonLocalizedStrValues;
    }

    /**
     * This map is filled by the second static block below, so it is empty until class
     * initialization reaches that block.
     */
    private static Map strValueToEnum;

    /* Static block to initialize map */
    static {
        /* Initialize the non-localized strings */
        strValueToEnum = new HashMap();
        // If two entries share a string, the later index overwrites the earlier one in this map.
        for( int i = 0; i < dbNames.length; i++ ) {
            strValueToEnum.put( nonLocalizedStrValues[i], enums[i] );
        }
    }


    /**
    * Get the enumerated object that corresponds to
    * the given non-localized string.  If no enumerated object
    * corresponds, null is returned.
    *
    * @param strName
    * @return DbEnumerated object
    */

    public static final AttributePickerServerEnum getEnumFromStrValue( String strName )
    {
        return (AttributePickerServerEnum) strValueToEnum.get( strName );
    }


}
