/*
 * Lists twelve explorer server operations as a non-localized enum whose stored names and display
 * strings are the same fixed text, with int codes 0 to 11. The arrays are parallel and indexed by
 * the int constants. Class loading builds one instance per index, then the static block fills
 * three lookup maps, so every lookup, including by display string, is a plain map read that needs
 * no context. newDropDown offers the fixed strings as labels and the database names as option
 * values.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.enum_.NonLocalizedEnum;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class SpecExplorerServerEnum
    extends NonLocalizedEnum 
{
    /**
     * Private, so the twelve entries of enums are the only instances.
     */
    private SpecExplorerServerEnum(String dbName, String str, int intValue) 
    { 
        super(dbName,str,intValue);
    }

    public static final SelectInputCtrl newDropDown(AustinContext ctx, String name)
    { return SpecExplorerServerEnum.newDropDown(ctx, name, null); }
    /**
     * Labels come from getStrValues() without ctx, so the dropdown text is the same for every
     * context; a null value leaves the control without a setValue call.
     */
    public static final SelectInputCtrl newDropDown(AustinContext ctx, String name, String value) 
    {
        SelectInputCtrl ctrl = 
            new SelectInputCtrl(ctx, name, getStrValues(), getDbNames());
        if(value != null) { ctrl.setValue(value); }
        return ctrl;
    }


    public final static String[] dbNames = 
    {
        /* "SEARCH"   */  "SEARCH",
        /* "BROWSE_NODE"   */  "BROWSE_NODE",
        /* "DYNAMIC_SELECTION_BROWSE_NODE"   */  "DYNAMIC_SELECTION_BROWSE_NODE",
        /* "VIEW_GROUP"   */  "VIEW_GROUP",
        /* "BROWSE_NODE_FOR_GROUP"   */  "BROWSE_NODE_FOR_GROUP",
        /* "GET_COMPANY_LOCALES"   */  "GET_COMPANY_LOCALES",
        /* "SAVE_GROUP"   */  "SAVE_GROUP",
        /* "BROWSE_TO_NODE"   */  "BROWSE_TO_NODE",
        /* "DELETE_NODE"   */  "DELETE_NODE",
        /* "MOVE_NODE_UP"   */  "MOVE_NODE_UP",
        /* "MOVE_NODE_DOWN"   */  "MOVE_NODE_DOWN",
        /* "MOVE_BEFORE"   */  "MOVE_BEFORE"
    };
    

    /**
     * Kept in the same order as dbNames; the static block pairs them by index, so reordering one
     * array without the other maps a string to the wrong entry.
     */
    public final static String[] nonLocalizedStrValues = 
    {
        /* "SEARCH"   */  "SEARCH",
        /* "BROWSE_NODE"   */  "BROWSE_NODE",
        /* "DYNAMIC_SELECTION_BROWSE_NODE"   */  "DYNAMIC_SELECTION_BROWSE_NODE",
        /* "VIEW_GROUP"   */  "VIEW_GROUP",
        /* "BROWSE_NODE_FOR_GROUP"   */  "BROWSE_NODE_FOR_GROUP",
        /* "GET_COMPANY_LOCALES"   */  "GET_COMPANY_LOCALES",
        /* "SAVE_GROUP"   */  "SAVE_GROUP",
        /* "BROWSE_TO_NODE"   */  "BROWSE_TO_NODE",
        /* "DELETE_NODE"   */  "DELETE_NODE",
        /* "MOVE_NODE_UP"   */  "MOVE_NODE_UP",
        /* "MOVE_NODE_DOWN"   */  "MOVE_NODE_DOWN",
        /* "MOVE_BEFORE"   */  "MOVE_BEFORE"
    };
    
    /**
     * Each code equals its index, so intValues[SEARCH] is 0 and intValues[MOVE_BEFORE] is 11; the
     * codes must stay distinct, since a repeated code would keep only the later entry in
     * intValueToEnum.
     */
    public final static int[] intValues = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11 };

    
    /**
     * Built before the int constants are declared, which works only because those constants are
     * compile-time constants inlined into these index expressions.
     */
    private final static SpecExplorerServerEnum[] enums = 
    {
        /* "SEARCH"   */
        new SpecExplorerServerEnum(dbNames[SpecExplorerServerEnum.SEARCH],  nonLocalizedStrValues[SpecExplorerServerEnum.SEARCH],  intValues[SpecExplorerServerEnum.SEARCH]),
        /* "BROWSE_NODE"   */
        new SpecExplorerServerEnum(dbNames[SpecExplorerServerEnum.BROWSE_NODE],  nonLocalizedStrValues[SpecExplorerServerEnum.BROWSE_NODE],  intValues[SpecExplorerServerEnum.BROWSE_NODE]),
        /* "DYNAMIC_SELECTION_BROWSE_NODE"   */
        new SpecExplorerServerEnum(dbNames[SpecExplorerServerEnum.DYNAMIC_SELECTION_BROWSE_NODE],  nonLocalizedStrValues[SpecExplorerServerEnum.DYNAMIC_SELECTION_BROWSE_NODE],  
                               intValues[SpecExplorerServerEnum.DYNAMIC_SELECTION_BROWSE_NODE]),
        /* "VIEW_GROUP"   */
        new SpecExplorerServerEnum(dbNames[SpecExplorerServerEnum.VIEW_GROUP],  nonLocalizedStrValues[SpecExplorerServerEnum.VIEW_GROUP],  intValues[SpecExplorerServerEnum.VIEW_GROUP]),
        /* "BROWSE_NODE_FOR_GROUP"   */
        new SpecExplorerServerEnum(dbNames[SpecExplorerServerEnum.BROWSE_NODE_FOR_GROUP],  nonLocalizedStrValues[SpecExplorerServerEnum.BROWSE_NODE_FOR_GROUP],  intValues[SpecExplorerServerEnum.BROWSE_NODE_FOR_GROUP]),
        /* "GET_COMPANY_LOCALES"   */
        new SpecExplorerServerEnum(dbNames[SpecExplorerServerEnum.GET_COMPANY_LOCALES],  nonLocalizedStrValues[SpecExplorerServerEnum.GET_COMPANY_LOCALES],  intValues[SpecExplorerServerEnum.GET_COMPANY_LOCALES]),
        /* "SAVE_GROUP"   */
        new SpecExplorerServerEnum(dbNames[SpecExplorerServerEnum.SAVE_GROUP],  nonLocalizedStrValues[SpecExplorerServerEnum.SAVE_GROUP],  intValues[SpecExplorerServerEnum.SAVE_GROUP]),
        /* "BROWSE_TO_NODE"   */
        new SpecExplorerServerEnum(dbNames[SpecExplorerServerEnum.BROWSE_TO_NODE],  nonLocalizedStrValues[SpecExplorerServerEnum.BROWSE_TO_NODE],  intValues[SpecExplorerServerEnum.BROWSE_TO_NODE]),
        /* "DELETE_NODE"   */
        new SpecExplorerServerEnum(dbNames[SpecExplorerServerEnum.DELETE_NODE],  nonLocalizedStrValues[SpecExplorerServerEnum.DELETE_NODE],  intValues[SpecExplorerServerEnum.DELETE_NODE]),
        /* "MOVE_NODE_UP"   */
        new SpecExplorerServerEnum(dbNames[SpecExplorerServerEnum.MOVE_NODE_UP],  nonLocalizedStrValues[SpecExplorerServerEnum.MOVE_NODE_UP],  intValues[SpecExplorerServerEnum.MOVE_NODE_UP]),
        /* "MOVE_NODE_DOWN"   */
        new SpecExplorerServerEnum(dbNames[SpecExplorerServerEnum.MOVE_NODE_DOWN],  nonLocalizedStrValues[SpecExplorerServerEnum.MOVE_NODE_DOWN],  intValues[SpecExplorerServerEnum.MOVE_NODE_DOWN]),
        /* "MOVE_BEFORE"   */
        new SpecExplorerServerEnum(dbNames[SpecExplorerServerEnum.MOVE_BEFORE],  nonLocalizedStrValues[SpecExplorerServerEnum.MOVE_BEFORE],  intValues[SpecExplorerServerEnum.MOVE_BEFORE])
    };
    
    /**
     * Each index must stay equal to its entry's position in every array above, or the matching
     * _ENUM field picks up the wrong instance.
     */
    public final static int SEARCH = 0;
    public final static int BROWSE_NODE = 1;
    public final static int DYNAMIC_SELECTION_BROWSE_NODE = 2;
    public final static int VIEW_GROUP = 3;
    public final static int BROWSE_NODE_FOR_GROUP = 4;
    public final static int GET_COMPANY_LOCALES = 5;
    public final static int SAVE_GROUP = 6;
    public final static int BROWSE_TO_NODE = 7;
    public final static int DELETE_NODE = 8;
    public final static int MOVE_NODE_UP = 9;
    public final static int MOVE_NODE_DOWN = 10;
    public final static int MOVE_BEFORE = 11;

    public final static SpecExplorerServerEnum SEARCH_ENUM = enums[SEARCH];
    public final static SpecExplorerServerEnum BROWSE_NODE_ENUM = enums[BROWSE_NODE];
    public final static SpecExplorerServerEnum DYNAMIC_SELECTION_BROWSE_NODE_ENUM = enums[DYNAMIC_SELECTION_BROWSE_NODE];
    public final static SpecExplorerServerEnum VIEW_GROUP_ENUM = enums[VIEW_GROUP];
    public final static SpecExplorerServerEnum BROWSE_NODE_FOR_GROUP_ENUM = enums[BROWSE_NODE_FOR_GROUP];
    public final static SpecExplorerServerEnum GET_COMPANY_LOCALES_ENUM = enums[GET_COMPANY_LOCALES];
    public final static SpecExplorerServerEnum SAVE_GROUP_ENUM = enums[SAVE_GROUP];
    public final static SpecExplorerServerEnum BROWSE_TO_NODE_ENUM = enums[BROWSE_TO_NODE];
    public final static SpecExplorerServerEnum DELETE_NODE_ENUM = enums[DELETE_NODE];
    public final static SpecExplorerServerEnum MOVE_NODE_UP_ENUM = enums[MOVE_NODE_UP];
    public final static SpecExplorerServerEnum MOVE_NODE_DOWN_ENUM = enums[MOVE_NODE_DOWN];
    public final static SpecExplorerServerEnum MOVE_BEFORE_ENUM = enums[MOVE_BEFORE];

    /**
     * Created in its declaration, which runs before the static block because it appears first;
     * strValueToEnum has no initializer and is created inside the block before its loop.
     */
    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();
    private static Map strValueToEnum;

    static 
    {
        for(int i = 0; i < dbNames.length; i++) 
        {
            dbNameToEnum.put(dbNames[i], enums[i]);
            intValueToEnum.put(intValues[i] + "", enums[i]);
        }
        strValueToEnum = new HashMap();
        // Bounded by dbNames.length while reading nonLocalizedStrValues, so both arrays must have
        // the same length.
        for(int i = 0; i < dbNames.length; i++) 
        {
            strValueToEnum.put(nonLocalizedStrValues[i], enums[i]);
        }
    }

    public final static SpecExplorerServerEnum[] getEnums() { return enums; }

    public final static String[] getDbNames() { return dbNames; }

    public final static int[] getIntValues()  { return intValues; }

    public final static SpecExplorerServerEnum getEnumFromDbName(String name) 
    {
        // Returns null for a name not in dbNames.
        return (SpecExplorerServerEnum)dbNameToEnum.get(name);
    }

    public final static SpecExplorerServerEnum getEnumFromIntValue(int value) 
    {
        // The value is turned into its decimal string, for example 7 becomes "7", to match the
        // stored keys; a code outside 0 to 11 returns null.
        return (SpecExplorerServerEnum)intValueToEnum.get(value + "");
    }

    /**
     * Returns the shared array itself rather than a copy, in index order.
     */
    public final static String[] getStrValues() { return nonLocalizedStrValues; }
    /**
     * A miss, including a null strValue, returns null rather than throwing.
     */
    public final static SpecExplorerServerEnum getEnumFromStrValue(String strValue) 
    {
        return (SpecExplorerServerEnum)strValueToEnum.get(strValue);
    }
}
