/*
 * Defines a fixed set of 23 type constants, each pairing a database name, a ResourceList message
 * index for its label, and an integer value, held in parallel arrays that share one position per
 * constant. Static initialization builds the instances from those arrays in order, then fills two
 * lookup maps, one keyed by database name and one by the integer's decimal string. Labels are
 * never stored as text: getStrValues and getEnumFromStrValue resolve every index through
 * ctx.getMessage, so the text depends on the context passed in. newDropDown joins those resolved
 * labels with the database names to build a select control.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.error.AustinException;
import common.locale.ResourceList;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class BasicTypeEnum
        extends common.enum_.Enum
{
    /**
     * Private, so the only instances are the ones built in enums below; it takes a message index
     * rather than text so the label can be resolved later for each context.
     */
    private BasicTypeEnum( String dbName, int strIndex, int intValue )
    {
        super( dbName, strIndex, intValue );
    }

    /**
     * Delegates with a null value, which skips setValue and leaves the control's own initial
     * selection.
     */
    public static final SelectInputCtrl newDropDown( AustinContext ctx, String name )
    {
        return newDropDown( ctx, name, null );
    }

    public static final SelectInputCtrl newDropDown( AustinContext ctx, String name, String value )
    {
        // Labels are resolved again on every call, and both arrays come in the same order, so
        // label i pairs with dbNames[i].
        SelectInputCtrl ctrl = new SelectInputCtrl( ctx, name, getStrValues(ctx), getDbNames() );

        if ( value != null ) {
            ctrl.setValue( value );
        }

        return ctrl;
    }

    /**
     * Position i here must line up with strIndices[i], intValues[i], enums[i] and the constants
     * below, so a new type has to be appended at the same position in every one of them.
     */
    public final static String dbNames[] = {
        "BINARY",
        "CATEGORY",
        "CURRENCY",
        "DATE",
        "TIMEZONE",
        "FLAG",
        "GROUPING",
        "IMAGE",
        "IMAGE_URL",
        "INTEGER",
        "LOOKUP_TABLE",
        "NUMBER",
        "NUMBER_ENUMERATION",
        "PASSWORD",
        "PERIOD",
        "RELATIONSHIP",
        "SEQUENCE",
        "STRING",
        "STRING_ENUMERATION",
        "THUMBNAIL_IMAGE",
        "THUMBNAIL_IMAGE_URL",
        "URL",
        "LONG_TEXT",
    };

    /**
     * These are message indices, not text; the text only appears when ctx.getMessage resolves
     * them.
     */
    public final static int strIndices[] = {
        ResourceList.BASICTYPEENUM_ENUM_STR_BINARY,
        ResourceList.BASICTYPEENUM_ENUM_STR_CATEGORY,
        ResourceList.BASICTYPEENUM_ENUM_STR_CURRENCY,
        ResourceList.BASICTYPEENUM_ENUM_STR_DATE,
        ResourceList.BASICTYPEENUM_ENUM_STR_TIMEZONE,
        ResourceList.BASICTYPEENUM_ENUM_STR_FLAG,
        ResourceList.BASICTYPEENUM_ENUM_STR_GROUPING,
        ResourceList.BASICTYPEENUM_ENUM_STR_IMAGE,
        ResourceList.BASICTYPEENUM_ENUM_STR_IMAGE_URL,
        ResourceList.BASICTYPEENUM_ENUM_STR_INTEGER,
        ResourceList.BASICTYPEENUM_ENUM_STR_LOOKUP_TABLE,
        ResourceList.BASICTYPEENUM_ENUM_STR_NUMBER,
        ResourceList.BASICTYPEENUM_ENUM_STR_NUMBER_ENUMERATION,
        ResourceList.BASICTYPEENUM_ENUM_STR_PASSWORD,
        ResourceList.BASICTYPEENUM_ENUM_STR_PERIOD,
        ResourceList.BASICTYPEENUM_ENUM_STR_RELATIONSHIP,
        ResourceList.BASICTYPEENUM_ENUM_STR_SEQUENCE,
        ResourceList.BASICTYPEENUM_ENUM_STR_STRING,
        ResourceList.BASICTYPEENUM_ENUM_STR_STRING_ENUMERATION,
        ResourceList.BASICTYPEENUM_ENUM_STR_THUMBNAIL_IMAGE,
        ResourceList.BASICTYPEENUM_ENUM_STR_THUMBNAIL_IMAGE_URL,
        ResourceList.BASICTYPEENUM_ENUM_STR_URL,
        ResourceList.BASICTYPEENUM_ENUM_STR_LONG_TEXT,
    };

    /**
     * Each value equals its own position, so an int constant below works both as the stored
     * integer and as an index into enums.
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
        10,
        11,
        12,
        13,
        14,
        15,
        16,
        17,
        18,
        19,
        20,
        21,
        22,
    };

    /**
     * Must stay below the three arrays it reads, since Java rejects a read of a static field by
     * simple name in an initializer placed before that field's declaration.
     */
    private final static BasicTypeEnum enums[] = {
        new BasicTypeEnum( dbNames[0], strIndices[0], intValues[0] ),
        new BasicTypeEnum( dbNames[1], strIndices[1], intValues[1] ),
        new BasicTypeEnum( dbNames[2], strIndices[2], intValues[2] ),
        new BasicTypeEnum( dbNames[3], strIndices[3], intValues[3] ),
        new BasicTypeEnum( dbNames[4], strIndices[4], intValues[4] ),
        new BasicTypeEnum( dbNames[5], strIndices[5], intValues[5] ),
        new BasicTypeEnum( dbNames[6], strIndices[6], intValues[6] ),
        new BasicTypeEnum( dbNames[7], strIndices[7], intValues[7] ),
        new BasicTypeEnum( dbNames[8], strIndices[8], intValues[8] ),
        new BasicTypeEnum( dbNames[9], strIndices[9], intValues[9] ),
        new BasicTypeEnum( dbNames[10], strIndices[10], intValues[10] ),
        new BasicTypeEnum( dbNames[11], strIndices[11], intValues[11] ),
        new BasicTypeEnum( dbNames[12], strIndices[12], intValues[12] ),
        new BasicTypeEnum( dbNames[13], strIndices[13], intValues[13] ),
        new BasicTypeEnum( dbNames[14], strIndices[14], intValues[14] ),
        new BasicTypeEnum( dbNames[15], strIndices[15], intValues[15] ),
        new BasicTypeEnum( dbNames[16], strIndices[16], intValues[16] ),
        new BasicTypeEnum( dbNames[17], strIndices[17], intValues[17] ),
        new BasicTypeEnum( dbNames[18], strIndices[18], intValues[18] ),
        new BasicTypeEnum( dbNames[19], strIndices[19], intValues[19] ),
        new BasicTypeEnum( dbNames[20], strIndices[20], intValues[20] ),
        new BasicTypeEnum( dbNames[21], strIndices[21], intValues[21] ),
        new BasicTypeEnum( dbNames[22], strIndices[22], intValues[22] ),

    };

    /* ------------------------------ */
    /* Static Integer-cast Enum Names */
    /* ------------------------------ */
    public final static int BINARY = 0;
    /**
     * Each constant must match its intValues entry; for example CATEGORY = 1 finds enums[1], whose
     * database name is "CATEGORY".
     */
    public final static int CATEGORY = 1;
    public final static int CURRENCY = 2;
    public final static int DATE = 3;
    public final static int TIMEZONE = 4;
    public final static int FLAG = 5;
    public final static int GROUPING = 6;
    public final static int IMAGE = 7;
    public final static int IMAGE_URL = 8;
    public final static int INTEGER = 9;
    public final static int LOOKUP_TABLE = 10;
    public final static int NUMBER = 11;
    public final static int NUMBER_ENUMERATION = 12;
    public final static int PASSWORD = 13;
    public final static int PERIOD = 14;
    public final static int RELATIONSHIP = 15;
    public final static int SEQUENCE = 16;
    public final static int STRING = 17;
    public final static int STRING_ENUMERATION = 18;
    public final static int THUMBNAIL_IMAGE = 19;
    public final static int THUMBNAIL_IMAGE_URL = 20;
    public final static int URL = 21;
    public final static int LONG_TEXT = 22;

    /* ------------------------------ */
    /* Static Enumerated Object Names */
    /* ------------------------------ */
    public final static BasicTypeEnum BINARY_ENUM = enums[0];
    /**
     * These read enums during class initialization, which works because enums is declared and
     * filled above.
     */
    public final static BasicTypeEnum CATEGORY_ENUM = enums[1];
    public final static BasicTypeEnum CURRENCY_ENUM = enums[2];
    public final static BasicTypeEnum DATE_ENUM = enums[3];
    public final static BasicTypeEnum TIMEZONE_ENUM = enums[4];
    public final static BasicTypeEnum FLAG_ENUM = enums[5];
    public final static BasicTypeEnum GROUPING_ENUM = enums[6];
    public final static BasicTypeEnum IMAGE_ENUM = enums[7];
    public final static BasicTypeEnum IMAGE_URL_ENUM = enums[8];
    public final static BasicTypeEnum INTEGER_ENUM = enums[9];
    public final static BasicTypeEnum LOOKUP_TABLE_ENUM = enums[10];
    public final static BasicTypeEnum NUMBER_ENUM = enums[11];
    public final static BasicTypeEnum NUMBER_ENUMERATION_ENUM = enums[12];
    public final static BasicTypeEnum PASSWORD_ENUM = enums[13];
    public final static BasicTypeEnum PERIOD_ENUM = enums[14];
    public final static BasicTypeEnum RELATIONSHIP_ENUM = enums[15];
    public final static BasicTypeEnum SEQUENCE_ENUM = enums[16];
    public final static BasicTypeEnum STRING_ENUM = enums[17];
    public final static BasicTypeEnum STRING_ENUMERATION_ENUM = enums[18];
    public final static BasicTypeEnum THUMBNAIL_IMAGE_ENUM = enums[19];
    public final static BasicTypeEnum THUMBNAIL_IMAGE_URL_ENUM = enums[20];
    public final static BasicTypeEnum URL_ENUM = enums[21];
    public final static BasicTypeEnum LONG_TEXT_ENUM = enums[22];

    /* ---------------------------- */
    /* Static Enumerated Retrievers */
    /* ---------------------------- */

    private static Map dbNameToEnum = new HashMap();
    /**
     * Keyed by String rather than Integer, so every lookup must build its key the same way; "" + 3
     * gives "3".
     */
    private static Map intValueToEnum = new HashMap();

    /* Static block to initialize map */
    static {
        // Bounded by dbNames.length, so intValues and enums must be at least as long; a repeated
        // key would keep only the later instance.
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
    public static final BasicTypeEnum[] getEnums()
    {
        // Returns the shared array itself, not a copy.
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
        // Also the source of the option database names in newDropDown, since this is the array
        // itself and not a copy.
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
    public static final BasicTypeEnum getEnumFromDbName( String dbName )
    {
        // An unknown name, or null, finds no entry, and null is returned.
        return (BasicTypeEnum) dbNameToEnum.get( dbName );
    }

    /**
    * Get the enumerated object that corresponds to
    * the given integer value.  If no enumerated object
    * corresponds, null is returned.
    *
    * @param intValue
    * @return DbEnumerated object
    */
    public static final BasicTypeEnum getEnumFromIntValue( int intValue )
    {
        // For example 22 becomes the key "22" and gives LONG_TEXT_ENUM, while 23 or -1 finds
        // nothing and returns null.
        return (BasicTypeEnum) intValueToEnum.get( "" + intValue );
    }

    /**
    * Get an array of strings containing all the strings defined
    * for this enumerated class.  The strings returned will
    * correspond to the <code>Language</code> specific
    * to the <code>AustinContext</code>.
    *
    * @param ctx
    * @return strings
    */
    public static final String[] getStrValues( AustinContext ctx )
    {
        // A new array on each call, filled in the same order as dbNames, with no message arguments
        // passed for any label.
        String[] strValues = new String[ strIndices.length ];

        for( int i = 0; i < strIndices.length; i++ ) {
                strValues[i] = ctx.getMessage( strIndices[i], null );
        }

        return strValues;
    }

    /**
    * Get the enumerated object that corresponds to
    * the given string.  If no enumerated object
    * corresponds, an AustinException is thrown.
    *
    * @param ctx
    * @param strName
    * @return DbEnumerated object
    */
    public static final BasicTypeEnum getEnumFromStrValue( AustinContext ctx, String strName ) throws AustinException
    {
        for( int i = 0; i < strIndices.length; i++ ) {
            // A linear scan that resolves each label again and compares with exact, case-sensitive
            // equals; the first match wins, and a null strName matches nothing and falls through
            // to the throw.
            if ( ( ctx.getMessage( strIndices[i], null ) ).equals( strName ) ) {
                    return enums[i];
            }
        }
        // The error text is itself a resolved message, with strName passed as its only argument.
        throw new AustinException( ctx.getMessage( ResourceList.ENUM_ERROR_NO_STRING_FOUND,
    new Object[] { strName } ) );
    }


}
