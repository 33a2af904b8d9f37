package common.enum_.gen;

import common.context.AustinContext;
import common.enum_.NonLocalizedEnum;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * This has the same layout as AttributePickerServerEnum, but with only the INIT and SEARCH values.
 */
public final class AttributeSelectionServerEnum
        extends NonLocalizedEnum
{
    private AttributeSelectionServerEnum( String dbName, String strValue, int intValue )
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
     * Index i in dbNames, nonLocalizedStrValues, intValues and enums names the same value, so all
     * four must change together.
     */
    public final static String dbNames[] = {
        "INIT",
        "SEARCH"
    };

    public final static String nonLocalizedStrValues[] = {
        "INIT",
        "SEARCH"
    };

    public final static int intValues[] = {
        0,
        1
    };

    /**
     * This must be declared after the arrays it reads, because static initializers run in source
     * order.
     */
    private final static AttributeSelectionServerEnum enums[] = {
        new AttributeSelectionServerEnum( dbNames[0], nonLocalizedStrValues[0], intValues[0] ),
        new AttributeSelectionServerEnum( dbNames[1], nonLocalizedStrValues[1], intValues[1] )
    };

    /* ------------------------------ */
    /* Static Integer-cast Enum Names */
    /* ------------------------------ */
    public final static int INIT = 0;
    /**
     * This must stay equal to intValues[1] and the index of SEARCH_ENUM.
     */
    public final static int SEARCH = 1;

    /* ------------------------------ */
    /* Static Enumerated Object Names */
    /* ------------------------------ */
    public final static AttributeSelectionServerEnum INIT_ENUM = enums[0];
    /**
     * Declared after enums so the element already exists when it is read.
     */
    public final static AttributeSelectionServerEnum SEARCH_ENUM = enums[1];

    /* ---------------------------- */
    /* Static Enumerated Retrievers */
    /* ---------------------------- */

    private static Map dbNameToEnum = new HashMap();
    /**
     * The keys are strings such as "0" and "1", not Integer objects.
     */
    private static Map intValueToEnum = new HashMap();

    /* Static block to initialize map */
    static {
        // The lookup maps are filled once, when the class initializes.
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
    public static final AttributeSelectionServerEnum[] getEnums()
    {
        // The shared array is returned directly, not a copy.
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
    public static final AttributeSelectionServerEnum getEnumFromDbName( String dbName )
    {
        return (AttributeSelectionServerEnum) dbNameToEnum.get( dbName );
    }

    /**
    * Get the enumerated object that corresponds to
    * the given integer value.  If no enumerated object
    * corresponds, null is returned.
    *
    * @param intValue
    * @return DbEnumerated object
    */
    public static final AttributeSelectionServerEnum getEnumFromIntValue( int intValue )
    {
        // An int other than 0 or 1 returns null.
        return (AttributeSelectionServerEnum) intValueToEnum.get( "" + intValue );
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

    private static Map strValueToEnum;

    /* Static block to initialize map */
    static {
        /* Initialize the non-localized strings */
        strValueToEnum = new HashMap();
        // The bound comes from dbNames, so nonLocalizedStrValues must be at least as long.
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

    public static final AttributeSelectionServerEnum getEnumFromStrValue( String strName )
    {
        return (AttributeSelectionServerEnum) strValueToEnum.get( strName );
    }


}
