/*
 * Defines six fixed text shaping values, each built from one position of three parallel arrays: a
 * stored name, a message key for its label and an integer code. Class loading runs the field
 * initializers top to bottom, then the static block fills name and code maps, so the lookup
 * methods work once the class is initialized. Label work goes through an AustinContext:
 * getStrValues resolves all six labels in array order, getEnumFromStrValue scans them for a match,
 * and newDropDown hands the labels and stored names to a select control.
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
public final class BidiTextShapesEnum
    extends common.enum_.Enum
{

    private BidiTextShapesEnum( String dbName , int strIndex , int intValue )
    {
        super( dbName, strIndex, intValue );
    }

    public static final SelectInputCtrl newDropDown
        ( AustinContext ctx, String name )
    {
        return newDropDown( ctx, name, null );
    }

    /**
     * Wraps getStrValues and getDbNames, whose arrays have the same length and order, so the i-th
     * label is passed alongside the i-th stored name.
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
        "NOMINAL",
        "SHAPED",
        "INITIAL",
        "MIDDLE",
        "FINAL",
        "ISOLATED",
    };

    public static final int[] strIndices =
    {
        ResourceList.BIDITEXTSHAPESENUM_ENUM_STR_NOMINAL,
        ResourceList.BIDITEXTSHAPESENUM_ENUM_STR_SHAPED,
        ResourceList.BIDITEXTSHAPESENUM_ENUM_STR_INITIAL,
        ResourceList.BIDITEXTSHAPESENUM_ENUM_STR_MIDDLE,
        ResourceList.BIDITEXTSHAPESENUM_ENUM_STR_FINAL,
        ResourceList.BIDITEXTSHAPESENUM_ENUM_STR_ISOLATED,
    };

    /**
     * Codes are 0 to 5 and equal each entry's position, which is why constants such as FINAL (4)
     * match both the code and the index into enums.
     */
    public static final int[] intValues =
    {
        0,
        1,
        2,
        3,
        4,
        5,
    };

    /**
     * Declared after the arrays it reads; entry 4 becomes the instance with stored name "FINAL"
     * and code 4.
     */
    private static final BidiTextShapesEnum[] enums =
    {
        new BidiTextShapesEnum( dbNames[0], strIndices[0], intValues[0] ),
        new BidiTextShapesEnum( dbNames[1], strIndices[1], intValues[1] ),
        new BidiTextShapesEnum( dbNames[2], strIndices[2], intValues[2] ),
        new BidiTextShapesEnum( dbNames[3], strIndices[3], intValues[3] ),
        new BidiTextShapesEnum( dbNames[4], strIndices[4], intValues[4] ),
        new BidiTextShapesEnum( dbNames[5], strIndices[5], intValues[5] ),
    };

    public static final int NOMINAL = 0;
    public static final int SHAPED = 1;
    public static final int INITIAL = 2;
    public static final int MIDDLE = 3;
    public static final int FINAL = 4;
    public static final int ISOLATED = 5;
    public static final BidiTextShapesEnum NOMINAL_ENUM = enums[NOMINAL];
    public static final BidiTextShapesEnum SHAPED_ENUM = enums[SHAPED];
    public static final BidiTextShapesEnum INITIAL_ENUM = enums[INITIAL];
    public static final BidiTextShapesEnum MIDDLE_ENUM = enums[MIDDLE];
    public static final BidiTextShapesEnum FINAL_ENUM = enums[FINAL];
    public static final BidiTextShapesEnum ISOLATED_ENUM = enums[ISOLATED];

    private static Map
        dbNameToEnum = new HashMap(),
        intValueToEnum = new HashMap();
    static
    {
        // Runs after enums exists, so each map holds the same six instances; codes go in as
        // strings, e.g. ISOLATED under "5".
        for ( int i = 0 ; i < dbNames.length ; ++i )
        {
            dbNameToEnum.put( dbNames[i], enums[i] );
            intValueToEnum.put( intValues[i] + "", enums[i] );
        }
    }

    public static final BidiTextShapesEnum[] getEnums()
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

    /**
     * Returns null for a name not in dbNames, so callers must check the result; only
     * getEnumFromStrValue throws on a miss.
     */
    public static final BidiTextShapesEnum getEnumFromDbName( String dbName )
    {
        return (BidiTextShapesEnum) dbNameToEnum.get( dbName );
    }

    public static final BidiTextShapesEnum getEnumFromIntValue( int intValue )
    {
        return (BidiTextShapesEnum) intValueToEnum.get( intValue + "" );
    }

    public static final String[] getStrValues( AustinContext ctx )
    {
        // Sized from strIndices, so it has one label per value, six here, in enum order.
        String[] strValues = new String[strIndices.length];
        for ( int i = 0 ; i < strIndices.length ; ++i )
        {
            strValues[i] = ctx.getMessage( strIndices[i], null );
        }
        return strValues;
    }

    public static final BidiTextShapesEnum getEnumFromStrValue( AustinContext ctx, String strName )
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
