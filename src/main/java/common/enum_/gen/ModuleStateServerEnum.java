package common.enum_.gen;

import common.enum_.NonLocalizedEnum;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * Special states of a module server.
 **/
public final class ModuleStateServerEnum extends NonLocalizedEnum {
    /**
     * Shown strings are the fixed nonLocalizedStrValues, so no context is needed to build labels;
     * each int value equals its position in enums.
     */
    private ModuleStateServerEnum(final String dbName, final String str, final int intValue)
    {
        super(dbName, str, intValue);
    }
	
	/**
	 * Returns instance of select control initialized with enum values
	 * 
	 * @param ctx The Austin context
	 * @param name Name of the instance
	 * 
	 * @return Instance of select control initialized with enum values
	 */
	public final static SelectInputCtrl newDropDown(
		final common.context.AustinContext ctx,
		final String name)
	{
		return newDropDown(ctx, name, null);
	}
	
	/**
	 * Returns instance of select control initialized with enum values
	 * 
	 * @param ctx The Austin context
	 * @param name Name of the instance
	 * @param value Initial value of the instance
	 * 
	 * @return Instance of select control initialized with enum values
	 */
	public final static SelectInputCtrl newDropDown(
		final common.context.AustinContext ctx,
		final String name,
		final String value)
	{
		// Labels are not translated; each label is paired by index with the db name at the same
		// position.
		final SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name, getStrValues(), getDbNames());

		// Only a non-null value is applied as the initial selection.
		if (value != null) {
			ctrl.setValue(value);
		}

		return ctrl;
	}

    /*
    *
    * Enumeration members
    *
    */

	// database representation for enum values
    public final static String[] dbNames = {
        "WINDOW_STATE",
        "ADD",
        "REMOVE",
        "REFRESH_MODULE_LIST"
    };
    
    // non-localized string representation for enum values
    public final static String[] nonLocalizedStrValues = {
        "WINDOW_STATE", // A Window_State instance.
        "ADD", // Used by a client to make a new module available.
        "REMOVE", // Used by a client to remove a module from client/server control.
        "REFRESH_MODULE_LIST" // Tells the server that a client app has restarted and the module list needs to be resent.
    };
    
	// integer representation for enum values
    public final static int[] intValues = {
        0, // A Window_State instance.
        1, // Used by a client to make a new module available.
        2, // Used by a client to remove a module from client/server control.
        3 // Tells the server that a client app has restarted and the module list needs to be resent.
    };
    
    // array of all enumeration objects
    private final static ModuleStateServerEnum[] enums = {
        new ModuleStateServerEnum(dbNames[0], nonLocalizedStrValues[0], intValues[0]),
        new ModuleStateServerEnum(dbNames[1], nonLocalizedStrValues[1], intValues[1]),
        new ModuleStateServerEnum(dbNames[2], nonLocalizedStrValues[2], intValues[2]),
        new ModuleStateServerEnum(dbNames[3], nonLocalizedStrValues[3], intValues[3])
    };

    /*
    *
    * Constants, instances
    *
    */
    
	/**
	 * Integer value of enum constant WINDOW_STATE
	 */
    public final static int WINDOW_STATE = 0;
	/**
	 * Integer value of enum constant ADD
	 */
    public final static int ADD = 1;
	/**
	 * Integer value of enum constant REMOVE
	 */
    public final static int REMOVE = 2;
	/**
	 * Integer value of enum constant REFRESH_MODULE_LIST
	 */
    public final static int REFRESH_MODULE_LIST = 3;

	/**
	 * Enum constant WINDOW_STATE
	 */
    public final static ModuleStateServerEnum WINDOW_STATE_ENUM = enums[WINDOW_STATE];
	/**
	 * Enum constant ADD
	 */
    public final static ModuleStateServerEnum ADD_ENUM = enums[ADD];
	/**
	 * Enum constant REMOVE
	 */
    public final static ModuleStateServerEnum REMOVE_ENUM = enums[REMOVE];
	/**
	 * Enum constant REFRESH_MODULE_LIST
	 */
    public final static ModuleStateServerEnum REFRESH_MODULE_LIST_ENUM = enums[REFRESH_MODULE_LIST];

    /*
    *
    * Conversion links
    *
    */

	/**
	 * Map of database representation of enum to enum object
	 */
    private static Map dbNameToEnum = new HashMap();
    
	/**
	 * Map of integer representation of enum to enum object
	 */
    private static Map intValueToEnum = new HashMap();
    
    /**
     * Map of non-localized string representation of enum to enum object
     */
    private static Map strValueToEnum;

    /*
    *
    * Static initialization
    *
    */
    static
    {
        // Static initializers run in textual order, so this must follow the declarations of the
        // arrays and maps.
        for (int i = 0; i < dbNames.length; i++)
        {
            dbNameToEnum.put(dbNames[i], enums[i]);
            // Int keys are stored as decimal strings, so 3 is stored as "3".
            intValueToEnum.put("" + intValues[i], enums[i]);
        }
        
        // Both loops are bounded by dbNames.length, so nonLocalizedStrValues must hold at least as
        // many entries as dbNames.
        strValueToEnum = new HashMap();
        for (int i = 0; i < dbNames.length; i++) {
        	strValueToEnum.put(nonLocalizedStrValues[i], enums[i]);
        }
    }

    /*
    *
    * Methods
    *
    */

	/**
	 * Returns list of enum objects
	 * 
	 * @return List of enum objects
	 */
    public final static ModuleStateServerEnum[] getEnums()
    {
        return enums;
    }
    
	/**
	 * Returns list of database representations of enums
	 * 
	 * @return List of database representations of enums
	 */
    public final static String[] getDbNames()
    {
        return dbNames;
    }
    
	/**
	 * Returns list of integer values of enums
	 * 
	 * @return List of integer values of enums
	 */
    public final static int[] getIntValues()
    {
        return intValues;
    }
    
	/**
	 * Returns an enum object from a database representation of the enum
	 * 
	 * @param dbName Database representation of enum
	 * 
	 * @return An enum object from a database representation of the enum
	 */
    public final static ModuleStateServerEnum getEnumFromDbName(final String dbName)
    {
        return (ModuleStateServerEnum) dbNameToEnum.get(dbName);
    }
    
	/**
	 * Returns an enum object from an integer value of the enum
	 * 
	 * @param intValue An integer value of the enum
	 * 
	 * @return An enum object from an integer value of the enum
	 */
    public final static ModuleStateServerEnum getEnumFromIntValue(final int intValue)
    {
        // Returns null for any int other than 0 through 3.
        return (ModuleStateServerEnum) intValueToEnum.get("" + intValue);
    }
    
   	/**
	 * Returns non-localized strings of the enum values.
	 * 
	 * @return Non-localized strings
	 */
    public final static String[] getStrValues()
    {
    	// Returns the shared array without copying; a caller that changes it also changes the
    	// control labels used later.
    	return nonLocalizedStrValues;
    }
    
   	/**
   	 * Returns an enum object given its non-localized string.
   	 * 
	 * @param strName Non-localized string used to represent the enum
	 * 
	 * @return An enum object given the non-localized string.
	 */
    public final static ModuleStateServerEnum getEnumFromStrValue(final String strName)
    {
    	// Case-sensitive exact match, with no exception for an unknown string; an unknown or null
    	// string returns null.
    	return (ModuleStateServerEnum) strValueToEnum.get(strName);	
    }
}
