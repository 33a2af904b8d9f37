/*
 * Defines a fixed set of four entry kinds, each with a stored database name, a message index for
 * its localized label and an int code, kept in parallel arrays indexed by the int constants. Class
 * loading builds the enums array from those arrays, then the static block fills two lookup maps.
 * Lookups by database name or int code are map reads, while lookups by label resolve every message
 * through the caller's context. newDropDown feeds the localized labels and database names into a
 * select control.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.error.AustinException;
import common.locale.ResourceList;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class SpecEntryType
    extends common.enum_.Enum
{
    /**
     * Private, so the four entries built in enums are the only instances that exist.
     */
    private SpecEntryType(String dbName, int strIndex, int intValue) 
    { 
        super(dbName,strIndex,intValue);
    }

    public static final SelectInputCtrl newDropDown(AustinContext ctx, String name)
    { return SpecEntryType.newDropDown(ctx, name, null); }
    /**
     * Labels come from getStrValues(ctx) and option values from dbNames, both in index order, so a
     * submitted value is a database name that getEnumFromDbName maps back; a null value skips
     * setValue.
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
        /* "SRC_OBJECT_ID"   */  "SRC_OBJECT_ID",
        /* "SRC_ENTRY_NAME"   */  "SRC_ENTRY_NAME",
        /* "DST_OBJECT_ID"   */  "DST_OBJECT_ID",
        /* "DST_ENTRY_NAME"   */  "DST_ENTRY_NAME"
    };
    
    public final static int[] strIndices = 
    {
        /* "SRC_OBJECT_ID"   */ ResourceList.SPECENTRYTYPE_ENUM_STR_SRC_OBJECT_ID,
        /* "SRC_ENTRY_NAME"   */ ResourceList.SPECENTRYTYPE_ENUM_STR_SRC_ENTRY_NAME,
        /* "DST_OBJECT_ID"   */ ResourceList.SPECENTRYTYPE_ENUM_STR_DST_OBJECT_ID,
        /* "DST_ENTRY_NAME"   */ ResourceList.SPECENTRYTYPE_ENUM_STR_DST_ENTRY_NAME
    };

    public final static int[] intValues = { 0, 1, 2, 3 };

    
    /**
     * The int constants below are compile-time constants, so they can serve as indexes here even
     * though they are declared later; entry i must match position i of dbNames, strIndices and
     * intValues.
     */
    private final static SpecEntryType[] enums = 
    {
        /* "SRC_OBJECT_ID"   */
        new SpecEntryType(dbNames[SpecEntryType.SRC_OBJECT_ID],  strIndices[SpecEntryType.SRC_OBJECT_ID],  intValues[SpecEntryType.SRC_OBJECT_ID]),
        /* "SRC_ENTRY_NAME"   */
        new SpecEntryType(dbNames[SpecEntryType.SRC_ENTRY_NAME],  strIndices[SpecEntryType.SRC_ENTRY_NAME],  intValues[SpecEntryType.SRC_ENTRY_NAME]),
        /* "DST_OBJECT_ID"   */
        new SpecEntryType(dbNames[SpecEntryType.DST_OBJECT_ID],  strIndices[SpecEntryType.DST_OBJECT_ID],  intValues[SpecEntryType.DST_OBJECT_ID]),
        /* "DST_ENTRY_NAME"   */
        new SpecEntryType(dbNames[SpecEntryType.DST_ENTRY_NAME],  strIndices[SpecEntryType.DST_ENTRY_NAME],  intValues[SpecEntryType.DST_ENTRY_NAME])
    };
    
    public final static int SRC_OBJECT_ID = 0;
    public final static int SRC_ENTRY_NAME = 1;
    public final static int DST_OBJECT_ID = 2;
    public final static int DST_ENTRY_NAME = 3;

    public final static SpecEntryType SRC_OBJECT_ID_ENUM = enums[SRC_OBJECT_ID];
    public final static SpecEntryType SRC_ENTRY_NAME_ENUM = enums[SRC_ENTRY_NAME];
    public final static SpecEntryType DST_OBJECT_ID_ENUM = enums[DST_OBJECT_ID];
    public final static SpecEntryType DST_ENTRY_NAME_ENUM = enums[DST_ENTRY_NAME];

    /**
     * Created in its declaration, which runs before the static block because it comes first; if
     * the block ran first, put would throw NullPointerException.
     */
    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();

    static 
    {
        for(int i = 0; i < dbNames.length; i++) 
        {
            dbNameToEnum.put(dbNames[i], enums[i]);
            // Keys are the decimal string of the code, for example 2 becomes "2", and
            // getEnumFromIntValue builds its key the same way.
            intValueToEnum.put(intValues[i] + "", enums[i]);
        }
    }

    public final static SpecEntryType[] getEnums() { return enums; }

    public final static String[] getDbNames() { return dbNames; }

    public final static int[] getIntValues()  { return intValues; }

    public final static SpecEntryType getEnumFromDbName(String name) 
    {
        // Returns null for an unknown or null name rather than throwing.
        return (SpecEntryType)dbNameToEnum.get(name);
    }

    public final static SpecEntryType getEnumFromIntValue(int value) 
    {
        return (SpecEntryType)intValueToEnum.get(value + "");
    }

    public final static String[] getStrValues(AustinContext ctx) 
    {
        String[] strValues = new String[strIndices.length];
        for(int i = 0; i < strIndices.length; i++) 
        { strValues[i] = ctx.getMessage(strIndices[i], null); }
        return strValues;
    }
    /**
     * Scans labels in index order, resolving each through ctx, so the match depends on that
     * context's messages; the first equal label wins, and a null or unmatched strValue ends in
     * AustinException.
     */
    public final static SpecEntryType getEnumFromStrValue(AustinContext ctx, String strValue) 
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
