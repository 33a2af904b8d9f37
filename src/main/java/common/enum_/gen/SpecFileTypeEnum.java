/*
 * Defines six file formats, each stored in the database as a one-letter code and shown through a
 * localized message, with int codes 0 to 5. The parallel arrays are indexed by the int constants,
 * so DELIMITED selects "D" and GENERATED_DURING_FEED selects "G". Class loading builds the
 * instances, then the static block indexes them by code letter and by int code. Label lookups
 * resolve messages through the caller's AustinContext on each call, and newDropDown pairs those
 * labels with the code letters.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.error.AustinException;
import common.locale.ResourceList;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class SpecFileTypeEnum
    extends common.enum_.Enum
{
    private SpecFileTypeEnum(String dbName, int strIndex, int intValue) 
    { 
        super(dbName,strIndex,intValue);
    }

    public static final SelectInputCtrl newDropDown(AustinContext ctx, String name)
    { return SpecFileTypeEnum.newDropDown(ctx, name, null); }
    /**
     * The control submits the one-letter database name, for example "C" for CSV, while showing the
     * label resolved for ctx; a null value skips setValue.
     */
    public static final SelectInputCtrl newDropDown(AustinContext ctx, String name, String value) 
    {
        SelectInputCtrl ctrl = 
            new SelectInputCtrl(ctx, name, getStrValues(ctx), getDbNames());
        if(value != null) { ctrl.setValue(value); }
        return ctrl;
    }


    /**
     * Position i here must match position i in strIndices, intValues and enums; the stored letter
     * for index 3, FIXEDWIDTH, is "F".
     */
    public final static String[] dbNames = 
    {
        /* "D"   */  "D",
        /* "T"   */  "T",
        /* "C"   */  "C",
        /* "F"   */  "F",
        /* "X"   */  "X",
        /* "G"   */  "G"
    };
    
    public final static int[] strIndices = 
    {
        /* "D"   */ ResourceList.SPECFILETYPEENUM_ENUM_STR_DELIMITED,
        /* "T"   */ ResourceList.SPECFILETYPEENUM_ENUM_STR_TAB_DELIMITED,
        /* "C"   */ ResourceList.SPECFILETYPEENUM_ENUM_STR_CSV,
        /* "F"   */ ResourceList.SPECFILETYPEENUM_ENUM_STR_FIXEDWIDTH,
        /* "X"   */ ResourceList.SPECFILETYPEENUM_ENUM_STR_XML,
        /* "G"   */ ResourceList.SPECFILETYPEENUM_ENUM_STR_GENERATED_DURING_FEED
    };

    public final static int[] intValues = { 0, 1, 2, 3, 4, 5 };

    
    /**
     * Indexing by constants declared further down works because they are compile-time constants; a
     * constant changed to a computed value would still read 0 at this point.
     */
    private final static SpecFileTypeEnum[] enums = 
    {
        /* "D"   */
        new SpecFileTypeEnum(dbNames[SpecFileTypeEnum.DELIMITED],  strIndices[SpecFileTypeEnum.DELIMITED],  intValues[SpecFileTypeEnum.DELIMITED]),
        /* "T"   */
        new SpecFileTypeEnum(dbNames[SpecFileTypeEnum.TAB_DELIMITED],  strIndices[SpecFileTypeEnum.TAB_DELIMITED],  intValues[SpecFileTypeEnum.TAB_DELIMITED]),
        /* "C"   */
        new SpecFileTypeEnum(dbNames[SpecFileTypeEnum.CSV],  strIndices[SpecFileTypeEnum.CSV],  intValues[SpecFileTypeEnum.CSV]),
        /* "F"   */
        new SpecFileTypeEnum(dbNames[SpecFileTypeEnum.FIXEDWIDTH],  strIndices[SpecFileTypeEnum.FIXEDWIDTH],  intValues[SpecFileTypeEnum.FIXEDWIDTH]),
        /* "X"   */
        new SpecFileTypeEnum(dbNames[SpecFileTypeEnum.XML],  strIndices[SpecFileTypeEnum.XML],  intValues[SpecFileTypeEnum.XML]),
        /* "G"   */
        new SpecFileTypeEnum(dbNames[SpecFileTypeEnum.GENERATED_DURING_FEED],  strIndices[SpecFileTypeEnum.GENERATED_DURING_FEED],  intValues[SpecFileTypeEnum.GENERATED_DURING_FEED])
    };
    
    public final static int DELIMITED = 0;
    public final static int TAB_DELIMITED = 1;
    public final static int CSV = 2;
    public final static int FIXEDWIDTH = 3;
    public final static int XML = 4;
    public final static int GENERATED_DURING_FEED = 5;

    public final static SpecFileTypeEnum DELIMITED_ENUM = enums[DELIMITED];
    public final static SpecFileTypeEnum TAB_DELIMITED_ENUM = enums[TAB_DELIMITED];
    public final static SpecFileTypeEnum CSV_ENUM = enums[CSV];
    public final static SpecFileTypeEnum FIXEDWIDTH_ENUM = enums[FIXEDWIDTH];
    public final static SpecFileTypeEnum XML_ENUM = enums[XML];
    public final static SpecFileTypeEnum GENERATED_DURING_FEED_ENUM = enums[GENERATED_DURING_FEED];

    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();

    static 
    {
        // Runs after all field initializers above, so enums and both maps already exist when it
        // starts.
        for(int i = 0; i < dbNames.length; i++) 
        {
            dbNameToEnum.put(dbNames[i], enums[i]);
            intValueToEnum.put(intValues[i] + "", enums[i]);
        }
    }

    public final static SpecFileTypeEnum[] getEnums() { return enums; }

    public final static String[] getDbNames() { return dbNames; }

    public final static int[] getIntValues()  { return intValues; }

    public final static SpecFileTypeEnum getEnumFromDbName(String name) 
    {
        return (SpecFileTypeEnum)dbNameToEnum.get(name);
    }

    public final static SpecFileTypeEnum getEnumFromIntValue(int value) 
    {
        // Looks up by the decimal string of value, so 4 finds the XML entry; values outside 0 to 5
        // return null.
        return (SpecFileTypeEnum)intValueToEnum.get(value + "");
    }

    /**
     * Returns a new array on every call, with each label resolved through ctx at that moment, so
     * its text follows the context's messages.
     */
    public final static String[] getStrValues(AustinContext ctx) 
    {
        String[] strValues = new String[strIndices.length];
        for(int i = 0; i < strIndices.length; i++) 
        { strValues[i] = ctx.getMessage(strIndices[i], null); }
        return strValues;
    }
    /**
     * Linear scan in index order that returns the first entry whose resolved label equals
     * strValue; if none matches, it throws AustinException with the no-string-found message,
     * passing strValue as its argument.
     */
    public final static SpecFileTypeEnum getEnumFromStrValue(AustinContext ctx, String strValue) 
        throws AustinException
    {
        for(int i = 0; i < strIndices.length; i++) 
        {
            if(ctx.getMessage(strIndices[i], null).equals(strValue)) { return enums[i]; }
        }
        throw new AustinException(ctx.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, 
                                                 new Object[] { strValue }));
    }
}
