/*
 * Defines four fixed values, each carrying a stored name, a message key for its displayed label
 * and an integer code, built by position from three parallel arrays. When the class loads, a
 * static block indexes the values by stored name and by integer code, so getEnumFromDbName and
 * getEnumFromIntValue are plain map reads, while labels are fetched from the context's messages on
 * every call. newDropDown feeds getStrValues and getDbNames to a select control in the same order,
 * pairing each localized label with its stored name.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.error.AustinException;
import common.locale.ResourceList;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * This is an auto generated Enum
 */
public final class BidiNumShapesEnum
    extends common.enum_.Enum
{

    private BidiNumShapesEnum( String dbName , int strIndex , int intValue )
    {
        super( dbName, strIndex, intValue );
    }

    public static final SelectInputCtrl newDropDown
        ( AustinContext ctx, String name )
    {
        return newDropDown( ctx, name, null );
    }

    /**
     * Passes value to setValue only when it is non-null, so the two-argument overload leaves the
     * initial selection up to SelectInputCtrl.
     */
    public static final SelectInputCtrl newDropDown
        ( AustinContext ctx, String name, String value )
    {
        SelectInputCtrl ctrl =
            new SelectInputCtrl( ctx, name, getStrValues( ctx ),
                                 getDbNames() );
        if ( value != null )
        {
            ctrl.setValue( value );
        }
        return ctrl;
    }

    /**
     * Entry i here, in strIndices and in intValues describes one value, so adding or reordering an
     * entry means editing all three arrays and enums together.
     */
    public static final String[] dbNames =
    {
        "NOMINAL",
        "NATIONAL",
        "CONTEXTUAL",
        "ANY",
    };

    public static final int[] strIndices =
    {
        ResourceList.BIDINUMSHAPESENUM_ENUM_STR_NOMINAL,
        ResourceList.BIDINUMSHAPESENUM_ENUM_STR_NATIONAL,
        ResourceList.BIDINUMSHAPESENUM_ENUM_STR_CONTEXTUAL,
        ResourceList.BIDINUMSHAPESENUM_ENUM_STR_ANY,
    };

    public static final int[] intValues =
    {
        0,
        1,
        2,
        3,
    };

    /**
     * Must stay after the three arrays it reads, since Java rejects a static initializer that
     * reads a later-declared field by simple name.
     */
    private static final BidiNumShapesEnum[] enums =
    {
        new BidiNumShapesEnum( dbNames[0], strIndices[0], intValues[0] ),
        new BidiNumShapesEnum( dbNames[1], strIndices[1], intValues[1] ),
        new BidiNumShapesEnum( dbNames[2], strIndices[2], intValues[2] ),
        new BidiNumShapesEnum( dbNames[3], strIndices[3], intValues[3] ),
    };

    /**
     * Positions in enums, which here match the int codes; CONTEXTUAL is 2, so CONTEXTUAL_ENUM is
     * enums[2] with stored name "CONTEXTUAL".
     */
    public static final int NOMINAL = 0;
    public static final int NATIONAL = 1;
    public static final int CONTEXTUAL = 2;
    public static final int ANY = 3;
    public static final BidiNumShapesEnum NOMINAL_ENUM = enums[NOMINAL];
    public static final BidiNumShapesEnum NATIONAL_ENUM = enums[NATIONAL];
    public static final BidiNumShapesEnum CONTEXTUAL_ENUM = enums[CONTEXTUAL];
    public static final BidiNumShapesEnum ANY_ENUM = enums[ANY];

    private static Map
        dbNameToEnum = new HashMap(),
        intValueToEnum = new HashMap();
    static
    {
        for ( int i = 0 ; i < dbNames.length ; ++i )
        {
            dbNameToEnum.put( dbNames[i], enums[i] );
            intValueToEnum.put( intValues[i] + "", enums[i] );
        }
    }

    public static final BidiNumShapesEnum[] getEnums()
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

    public static final BidiNumShapesEnum getEnumFromDbName( String dbName )
    {
        return (BidiNumShapesEnum) dbNameToEnum.get( dbName );
    }

    public static final BidiNumShapesEnum getEnumFromIntValue( int intValue )
    {
        // Builds the key the same way the static block did, so 3 becomes "3" and returns ANY_ENUM;
        // a code with no entry, such as 7, returns null.
        return (BidiNumShapesEnum) intValueToEnum.get( intValue + "" );
    }

    public static final String[] getStrValues( AustinContext ctx )
    {
        String[] strValues = new String[strIndices.length];
        for ( int i = 0 ; i < strIndices.length ; ++i )
        {
            strValues[i] = ctx.getMessage( strIndices[i], null );
        }
        return strValues;
    }

    public static final BidiNumShapesEnum getEnumFromStrValue( AustinContext ctx, String strName )
        throws AustinException
    {
        for ( int i = 0 ; i < strIndices.length ; ++i )
        {
            if ( ctx.getMessage( strIndices[i], null ).equals( strName ) )
            {
                return enums[i];
            }
        }
        throw new AustinException
            ( ctx.getMessage( ResourceList.ENUM_ERROR_NO_STRING_FOUND,
                              new Object[] { strName } ) );
    }


}
