/*
 * Holds four fixed orientation values, each pairing a stored name, a label message key and an
 * integer code taken from the same position in three parallel arrays. The static block maps stored
 * names and stringified codes to those instances after the arrays and enums are initialized, which
 * is why it sits below them. Lookups by label instead scan the messages resolved through the
 * supplied context, and newDropDown builds a select control from those labels and the stored names
 * in matching order.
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
public final class BidiOrientationEnum
    extends common.enum_.Enum
{

    private BidiOrientationEnum( String dbName , int strIndex , int intValue )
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
        // Labels are resolved through ctx on each call, so the control shows them as that context
        // resolves them while the option order still matches dbNames.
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
        "LTR",
        "RTL",
        "CONTEXTUAL_LTR",
        "CONTEXTUAL_RTL",
    };

    public static final int[] strIndices =
    {
        ResourceList.BIDIORIENTATIONENUM_ENUM_STR_LTR,
        ResourceList.BIDIORIENTATIONENUM_ENUM_STR_RTL,
        ResourceList.BIDIORIENTATIONENUM_ENUM_STR_CONTEXTUAL_LTR,
        ResourceList.BIDIORIENTATIONENUM_ENUM_STR_CONTEXTUAL_RTL,
    };

    public static final int[] intValues =
    {
        0,
        1,
        2,
        3,
    };

    /**
     * Built from index i of each parallel array; the constants below index into this array, so LTR
     * (0) gives the instance stored as "LTR".
     */
    private static final BidiOrientationEnum[] enums =
    {
        new BidiOrientationEnum( dbNames[0], strIndices[0], intValues[0] ),
        new BidiOrientationEnum( dbNames[1], strIndices[1], intValues[1] ),
        new BidiOrientationEnum( dbNames[2], strIndices[2], intValues[2] ),
        new BidiOrientationEnum( dbNames[3], strIndices[3], intValues[3] ),
    };

    public static final int LTR = 0;
    public static final int RTL = 1;
    public static final int CONTEXTUAL_LTR = 2;
    public static final int CONTEXTUAL_RTL = 3;
    public static final BidiOrientationEnum LTR_ENUM = enums[LTR];
    public static final BidiOrientationEnum RTL_ENUM = enums[RTL];
    public static final BidiOrientationEnum CONTEXTUAL_LTR_ENUM = enums[CONTEXTUAL_LTR];
    public static final BidiOrientationEnum CONTEXTUAL_RTL_ENUM = enums[CONTEXTUAL_RTL];

    /**
     * Both maps belong to this class and are filled only by the static block; codes are keyed as
     * strings, e.g. CONTEXTUAL_RTL's 3 is stored under "3".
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

    public static final BidiOrientationEnum[] getEnums()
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

    public static final BidiOrientationEnum getEnumFromDbName( String dbName )
    {
        // Exact, case-sensitive match; "ltr" or any unknown name returns null instead of throwing.
        return (BidiOrientationEnum) dbNameToEnum.get( dbName );
    }

    public static final BidiOrientationEnum getEnumFromIntValue( int intValue )
    {
        return (BidiOrientationEnum) intValueToEnum.get( intValue + "" );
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

    public static final BidiOrientationEnum getEnumFromStrValue( AustinContext ctx, String strName )
        throws AustinException
    {
        for ( int i = 0 ; i < strIndices.length ; ++i )
        {
            // Compares against the resolved label, not the stored name, and returns the first
            // match; a null strName never equals, so it falls through to the exception.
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
