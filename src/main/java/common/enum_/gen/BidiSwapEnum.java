/*
 * Defines a two-value yes/no set in which each instance carries a stored name, a label message key
 * and an integer code drawn by position from parallel arrays. A static block registers both
 * instances in lookup maps keyed by stored name and by the code as a string, while label-based
 * lookup and newDropDown resolve labels through the context on each call.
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
public final class BidiSwapEnum
    extends common.enum_.Enum
{

    private BidiSwapEnum( String dbName , int strIndex , int intValue )
    {
        super( dbName, strIndex, intValue );
    }

    public static final SelectInputCtrl newDropDown
        ( AustinContext ctx, String name )
    {
        return newDropDown( ctx, name, null );
    }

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
     * Order here fixes the codes: YES sits at 0 and NO at 1, and strIndices, intValues and enums
     * must follow the same order.
     */
    public static final String[] dbNames =
    {
        "YES",
        "NO",
    };

    public static final int[] strIndices =
    {
        ResourceList.BIDISWAPENUM_ENUM_STR_YES,
        ResourceList.BIDISWAPENUM_ENUM_STR_NO,
    };

    public static final int[] intValues =
    {
        0,
        1,
    };

    private static final BidiSwapEnum[] enums =
    {
        new BidiSwapEnum( dbNames[0], strIndices[0], intValues[0] ),
        new BidiSwapEnum( dbNames[1], strIndices[1], intValues[1] ),
    };

    public static final int YES = 0;
    public static final int NO = 1;
    public static final BidiSwapEnum YES_ENUM = enums[YES];
    public static final BidiSwapEnum NO_ENUM = enums[NO];

    /**
     * Filled once by the static block; a second entry with an equal stored name or code would
     * overwrite the first in its map.
     */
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

    /**
     * Returns the class's own array rather than a copy, in the order of dbNames.
     */
    public static final BidiSwapEnum[] getEnums()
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

    public static final BidiSwapEnum getEnumFromDbName( String dbName )
    {
        return (BidiSwapEnum) dbNameToEnum.get( dbName );
    }

    public static final BidiSwapEnum getEnumFromIntValue( int intValue )
    {
        // Appends an empty string to form the same key the static block stored; 1 finds NO_ENUM,
        // while 2 or -1 find nothing and return null.
        return (BidiSwapEnum) intValueToEnum.get( intValue + "" );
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

    /**
     * Each iteration fetches the label again from ctx; when none equals strName, the thrown
     * message is formatted with strName as its argument.
     */
    public static final BidiSwapEnum getEnumFromStrValue( AustinContext ctx, String strName )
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
