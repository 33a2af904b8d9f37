/*
 * Defines a two-valued link kind, MASTER with code 0 and LINK with code 1, each holding a stored
 * database name, a message index for its localized label and an int code. Instances are built from
 * parallel arrays at class load and indexed by name and code in the static block. Label lookups
 * resolve messages through the caller's context.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.error.AustinException;
import common.locale.ResourceList;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class SpecLinkTypeEnum
    extends common.enum_.Enum
{
    private SpecLinkTypeEnum(String dbName, int strIndex, int intValue) 
    { 
        super(dbName,strIndex,intValue);
    }

    public static final SelectInputCtrl newDropDown(AustinContext ctx, String name)
    { return SpecLinkTypeEnum.newDropDown(ctx, name, null); }
    /**
     * Builds a select control whose two options show the labels resolved for ctx and submit
     * "MASTER" or "LINK"; a non-null value is applied through setValue.
     */
    public static final SelectInputCtrl newDropDown(AustinContext ctx, String name, String value) 
    {
        SelectInputCtrl ctrl = 
            new SelectInputCtrl(ctx, name, getStrValues(ctx), getDbNames());
        if(value != null) { ctrl.setValue(value); }
        return ctrl;
    }


    public final static String[] dbNames = 
    {
        /* "MASTER"   */  "MASTER",
        /* "LINK"   */  "LINK"
    };
    
    public final static int[] strIndices = 
    {
        /* "MASTER"   */ ResourceList.SPECLINKTYPEENUM_ENUM_STR_MASTER,
        /* "LINK"   */ ResourceList.SPECLINKTYPEENUM_ENUM_STR_LINK
    };

    public final static int[] intValues = { 0, 1 };

    
    /**
     * Entry order must match the MASTER and LINK indexes, since MASTER_ENUM and LINK_ENUM read
     * this array by them.
     */
    private final static SpecLinkTypeEnum[] enums = 
    {
        /* "MASTER"   */
        new SpecLinkTypeEnum(dbNames[SpecLinkTypeEnum.MASTER],  strIndices[SpecLinkTypeEnum.MASTER],  intValues[SpecLinkTypeEnum.MASTER]),
        /* "LINK"   */
        new SpecLinkTypeEnum(dbNames[SpecLinkTypeEnum.LINK],  strIndices[SpecLinkTypeEnum.LINK],  intValues[SpecLinkTypeEnum.LINK])
    };
    
    public final static int MASTER = 0;
    public final static int LINK = 1;

    public final static SpecLinkTypeEnum MASTER_ENUM = enums[MASTER];
    public final static SpecLinkTypeEnum LINK_ENUM = enums[LINK];

    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();

    /**
     * Fills both maps for indexes 0 and 1, keying intValueToEnum by "0" and "1".
     */
    static 
    {
        for(int i = 0; i < dbNames.length; i++) 
        {
            dbNameToEnum.put(dbNames[i], enums[i]);
            intValueToEnum.put(intValues[i] + "", enums[i]);
        }
    }

    public final static SpecLinkTypeEnum[] getEnums() { return enums; }

    public final static String[] getDbNames() { return dbNames; }

    public final static int[] getIntValues()  { return intValues; }

    public final static SpecLinkTypeEnum getEnumFromDbName(String name) 
    {
        // Returns null for anything other than "MASTER" or "LINK", matched case-sensitively.
        return (SpecLinkTypeEnum)dbNameToEnum.get(name);
    }

    public final static SpecLinkTypeEnum getEnumFromIntValue(int value) 
    {
        return (SpecLinkTypeEnum)intValueToEnum.get(value + "");
    }

    public final static String[] getStrValues(AustinContext ctx) 
    {
        String[] strValues = new String[strIndices.length];
        for(int i = 0; i < strIndices.length; i++) 
        { strValues[i] = ctx.getMessage(strIndices[i], null); }
        return strValues;
    }
    /**
     * Compares each resolved label with strValue in order, returning MASTER first if both labels
     * resolve to the same text; no match throws AustinException.
     */
    public final static SpecLinkTypeEnum getEnumFromStrValue(AustinContext ctx, String strValue) 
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
