/*
 * Defines two fixed values, stored as "IMPLICIT" with code 0 and "VISUAL" with code 1, each also
 * carrying a message key for its label. Instances are built from the parallel arrays by position,
 * then a static block indexes them by stored name and by the code in string form; label lookup and
 * the drop-down go through the supplied context instead.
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
public final class BidiTypeOfTextEnum
    extends common.enum_.Enum
{

    private BidiTypeOfTextEnum( String dbName , int strIndex , int intValue )
    {
        super( dbName, strIndex, intValue );
    }

    public static final SelectInputCtrl newDropDown
        ( AustinContext ctx, String name )
    {
        return newDropDown( ctx, name, null );
    }

    /**
     * Skips setValue for a null value, which is what the two-argument overload passes.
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

    public static final String[] dbNames =
    {
        "IMPLICIT",
        "VISUAL",
    };

    /**
     * Message keys, resolved later by ctx.getMessage; the order must match dbNames since labels
     * and stored names are paired by index.
     */
    public static final int[] strIndices =
    {
        ResourceList.BIDITYPEOFTEXTENUM_ENUM_STR_IMPLICIT,
        ResourceList.BIDITYPEOFTEXTENUM_ENUM_STR_VISUAL,
    };

    public static final int[] intValues =
    {
        0,
        1,
    };

    private static final BidiTypeOfTextEnum[] enums =
    {
        new BidiTypeOfTextEnum( dbNames[0], strIndices[0], intValues[0] ),
        new BidiTypeOfTextEnum( dbNames[1], strIndices[1], intValues[1] ),
    };

    /**
     * Indices into enums; VISUAL is 1, so VISUAL_ENUM is the instance with stored name "VISUAL"
     * and code 1.
     */
    public static final int IMPLICIT = 0;
    public static final int VISUAL = 1;
    public static final BidiTypeOfTextEnum IMPLICIT_ENUM = enums[IMPLICIT];
    public static final BidiTypeOfTextEnum VISUAL_ENUM = enums[VISUAL];

    private static Map
        dbNameToEnum = new HashMap(),
        intValueToEnum = new HashMap();
    static
    {
        for ( int i = 0 ; i < dbNames.length ; ++i )
        {
            dbNameToEnum.put( dbNames[i], enums[i] );
            // Keys the code as a string, so getEnumFromIntValue must apply the same intValue + ""
            // conversion to find it.
            intValueToEnum.put( intValues[i] + "", enums[i] );
        }
    }

    public static final BidiTypeOfTextEnum[] getEnums()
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

    public static final BidiTypeOfTextEnum getEnumFromDbName( String dbName )
    {
        return (BidiTypeOfTextEnum) dbNameToEnum.get( dbName );
    }

    public static final BidiTypeOfTextEnum getEnumFromIntValue( int intValue )
    {
        // For 0 returns IMPLICIT_ENUM, for 1 VISUAL_ENUM, and null for any other code.
        return (BidiTypeOfTextEnum) intValueToEnum.get( intValue + "" );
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

    public static final BidiTypeOfTextEnum getEnumFromStrValue( AustinContext ctx, String strName )
        throws AustinException
    {
        // Linear scan over both labels; a label shared by two entries would always resolve to the
        // first.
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
