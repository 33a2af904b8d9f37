/*
 * Defines fourteen fixed save event type values, each built from a database name, an untranslated
 * string key and an int code taken from three parallel arrays at the same index. Static
 * initialisation creates the instances, exposes them as int constants and named instances, and
 * fills lookup maps by database name, int code and string key, so a stored value can be turned
 * back into the shared instance. newDropDown builds a select control from the same arrays in the
 * same index order.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.enum_.NonLocalizedEnum;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * Generated Enum Class
 */
public final class SaveEventTypeEnum extends NonLocalizedEnum
{
    /**
     * Private, so the fourteen instances in enums are the only ones; every lookup and named
     * constant hands back these same objects.
     */
    private SaveEventTypeEnum( String dbName, String strValue, int intValue)
    {
        super( dbName, strValue, intValue);
    }

    /**
     * Shorthand for a control with nothing preselected; the null value makes the overload below
     * skip setValue.
     */
    public static final SelectInputCtrl newDropDown(AustinContext context, String name)
    {
        return newDropDown(context, name, null);
    }

    public static final SelectInputCtrl newDropDown(AustinContext context, String name, String value)
    {
        // Both arrays come straight from the static fields, so entry i of the string keys pairs
        // with entry i of the database names.
        SelectInputCtrl input = new SelectInputCtrl(context, name, getStrValues(), getDbNames());
        if (value != null)
        {
            input.setValue(value);
        }

        return input;
    }

    /**
     * Position i here, in nonLocalizedStrValues and in intValues all describe enums[i], so a new
     * entry must go at the same index in all three arrays and in the int and named constants.
     */
    public final static String[] dbNames = { 
        "DATA_ENTRY",
        "IMPORT",
        "IMPORT_EXPORT_TOOL",
        "RECATEGORIZE",
        "LEFT_PANE_COPY",
        "SCRIPT_SAVE_ITEM",
        "SCRIPT_SAVE_CTR",
        "CA_WORKFLOW",
        "LOOKUP_TABLE",
        "OTHER",
        "DELETE",
        "SCRIPT_DELETE_ITEM",
        "GDS",
        "REMOVE"
    };					

    public final static String[] nonLocalizedStrValues = { 
        "SAVEEVENTTYPEENUM_ENUM_STR_DATA_ENTRY",
        "SAVEEVENTTYPEENUM_ENUM_STR_IMPORT",
        "SAVEEVENTTYPEENUM_ENUM_STR_IMPORT_EXPORT_TOOL",
        "SAVEEVENTTYPEENUM_ENUM_STR_RECATEGORIZE",
        "SAVEEVENTTYPEENUM_ENUM_STR_LEFT_PANE_COPY",
        "SAVEEVENTTYPEENUM_ENUM_STR_SCRIPT_SAVE_ITEM",
        "SAVEEVENTTYPEENUM_ENUM_STR_SCRIPT_SAVE_CTR",
        "SAVEEVENTTYPEENUM_ENUM_STR_CA_WORKFLOW",
        "SAVEEVENTTYPEENUM_ENUM_STR_LOOKUP_TABLE",
        "SAVEEVENTTYPEENUM_ENUM_STR_OTHER",
        "SAVEEVENTTYPEENUM_ENUM_STR_DELETE",
        "SAVEEVENTTYPEENUM_ENUM_STR_SCRIPT_DELETE_ITEM",
        "SAVEEVENTTYPEENUM_ENUM_STR_GDS",
        "SAVEEVENTTYPEENUM_ENUM_STR_REMOVE"
    };
    

    /**
     * Each code equals its index, so the int constants below can also index the parallel arrays;
     * for example GDS is 12 and dbNames[12] is "GDS".
     */
    public final static int[] intValues = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13 };

    
    /**
     * Must follow the three arrays, because static fields initialise in textual order and these
     * constructors read them.
     */
    private static final SaveEventTypeEnum enums[] = new SaveEventTypeEnum[] {
            new SaveEventTypeEnum(dbNames[0], nonLocalizedStrValues[0], intValues[0]),
            new SaveEventTypeEnum(dbNames[1], nonLocalizedStrValues[1], intValues[1]),
            new SaveEventTypeEnum(dbNames[2], nonLocalizedStrValues[2], intValues[2]),
            new SaveEventTypeEnum(dbNames[3], nonLocalizedStrValues[3], intValues[3]),
            new SaveEventTypeEnum(dbNames[4], nonLocalizedStrValues[4], intValues[4]),
            new SaveEventTypeEnum(dbNames[5], nonLocalizedStrValues[5], intValues[5]),
            new SaveEventTypeEnum(dbNames[6], nonLocalizedStrValues[6], intValues[6]),
            new SaveEventTypeEnum(dbNames[7], nonLocalizedStrValues[7], intValues[7]),
            new SaveEventTypeEnum(dbNames[8], nonLocalizedStrValues[8], intValues[8]),
            new SaveEventTypeEnum(dbNames[9], nonLocalizedStrValues[9], intValues[9]),
            new SaveEventTypeEnum(dbNames[10], nonLocalizedStrValues[10], intValues[10]),
            new SaveEventTypeEnum(dbNames[11], nonLocalizedStrValues[11], intValues[11]),
            new SaveEventTypeEnum(dbNames[12], nonLocalizedStrValues[12], intValues[12]),
            new SaveEventTypeEnum(dbNames[13], nonLocalizedStrValues[13], intValues[13])
 };

    public static final int DATA_ENTRY = 0;
    public static final int IMPORT = 1;
    public static final int IMPORT_EXPORT_TOOL = 2;
    public static final int RECATEGORIZE = 3;
    public static final int LEFT_PANE_COPY = 4;
    public static final int SCRIPT_SAVE_ITEM = 5;
    public static final int SCRIPT_SAVE_CTR = 6;
    public static final int CA_WORKFLOW = 7;
    public static final int LOOKUP_TABLE = 8;
    public static final int OTHER = 9;
    public static final int DELETE = 10;
    public static final int SCRIPT_DELETE_ITEM = 11;
    public static final int GDS = 12;
    public static final int REMOVE = 13;

    
    public static final SaveEventTypeEnum DATA_ENTRY_ENUM = enums[ 0];
    public static final SaveEventTypeEnum IMPORT_ENUM = enums[ 1];
    public static final SaveEventTypeEnum IMPORT_EXPORT_TOOL_ENUM = enums[ 2];
    public static final SaveEventTypeEnum RECATEGORIZE_ENUM = enums[ 3];
    public static final SaveEventTypeEnum LEFT_PANE_COPY_ENUM = enums[ 4];
    public static final SaveEventTypeEnum SCRIPT_SAVE_ITEM_ENUM = enums[ 5];
    public static final SaveEventTypeEnum SCRIPT_SAVE_CTR_ENUM = enums[ 6];
    public static final SaveEventTypeEnum CA_WORKFLOW_ENUM = enums[ 7];
    public static final SaveEventTypeEnum LOOKUP_TABLE_ENUM = enums[ 8];
    public static final SaveEventTypeEnum OTHER_ENUM = enums[ 9];
    public static final SaveEventTypeEnum DELETE_ENUM = enums[ 10];
    public static final SaveEventTypeEnum SCRIPT_DELETE_ITEM_ENUM = enums[ 11];
    public static final SaveEventTypeEnum GDS_ENUM = enums[ 12];
    public static final SaveEventTypeEnum REMOVE_ENUM = enums[ 13];
    

    /**
     * Raw maps filled in the static block below; intValueToEnum is keyed by the int code turned
     * into a String, not by an Integer.
     */
    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();

    static
    {
    	// Loops over dbNames.length and relies on every parallel array having the same fourteen
    	// entries.
    	for (int i = 0 ; i < dbNames.length ; i++)
    	{
            dbNameToEnum.put(dbNames[ i], enums[ i]);
            // The key for code 5 is the string "5", matching the conversion done in
            // getEnumFromIntValue.
            intValueToEnum.put("" + intValues[ i], enums[ i]);
    	}
    }

    /**
     * Returns the internal array itself, so writing into it changes what every caller sees;
     * getDbNames, getIntValues and getStrValues behave the same way.
     */
    public static final SaveEventTypeEnum[] getEnums()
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
     * An unknown or null name gives null rather than an exception, because HashMap.get returns
     * null for a missing key.
     */
    public static final SaveEventTypeEnum getEnumFromDbName( String dbName)
    {
        return (SaveEventTypeEnum) dbNameToEnum.get( dbName);
    }

    /**
     * Converts the code the same way the map was filled, so 12 becomes "12" and yields GDS_ENUM;
     * any code outside 0 to 13 gives null.
     */
    public static final SaveEventTypeEnum getEnumFromIntValue( int intValue)
    {
        return (SaveEventTypeEnum) intValueToEnum.get("" +intValue);
    }
 
    public static final String[] getStrValues()
    {
        return nonLocalizedStrValues;
    }

    /**
     * Assigned in the second static block, which runs after the first because static blocks
     * execute in textual order.
     */
    private static Map strValueToEnum;
        
    static
	{
        strValueToEnum = new HashMap();
    	for (int i = 0 ; i < dbNames.length ; i++)
    	{
            strValueToEnum.put(nonLocalizedStrValues[ i], enums[ i]);
    	}
	}
 
    /**
     * Matches the untranslated key exactly and case-sensitively; no match gives null, whereas the
     * localized enums in this package throw instead.
     */
    public static final SaveEventTypeEnum getEnumFromStrValue( String strName)
    {
      return (SaveEventTypeEnum) strValueToEnum.get( strName);
    }


}
