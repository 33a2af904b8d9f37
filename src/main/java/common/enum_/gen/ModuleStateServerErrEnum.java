package common.enum_.gen;

import common.enum_.NonLocalizedEnum;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * Error codes returned by a module server when transporting
 * messages between the client and server.
 **/
public final class ModuleStateServerErrEnum extends NonLocalizedEnum {
    /**
     * Error codes are ordered so each int value equals its index in enums, with E_OK at 0; the
     * *_ENUM constants depend on this.
     */
    private ModuleStateServerErrEnum(final String dbName, final String str, final int intValue)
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
		// The raw code strings serve as labels, paired by index with the db names.
		final SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name, getStrValues(), getDbNames());

		// A null value leaves the selection unset.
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
        "E_OK",
        "E_UNKNOWN_METHOD",
        "E_GENERIC",
        "E_TIMEOUT"
    };
    
    // non-localized string representation for enum values
    public final static String[] nonLocalizedStrValues = {
        "E_OK", // Success.
        "E_UNKNOWN_METHOD", // Specified method is unknown
        "E_GENERIC", // Used to just say 'sorry' when nothing more detailed can be given.
        "E_TIMEOUT" // Used to indicate the message timed out before being delivered.
    };
    
	// integer representation for enum values
    public final static int[] intValues = {
        0, // Success.
        1, // Specified method is unknown
        2, // Used to just say 'sorry' when nothing more detailed can be given.
        3 // Used to indicate the message timed out before being delivered.
    };
    
    // array of all enumeration objects
    private final static ModuleStateServerErrEnum[] enums = {
        new ModuleStateServerErrEnum(dbNames[0], nonLocalizedStrValues[0], intValues[0]),
        new ModuleStateServerErrEnum(dbNames[1], nonLocalizedStrValues[1], intValues[1]),
        new ModuleStateServerErrEnum(dbNames[2], nonLocalizedStrValues[2], intValues[2]),
        new ModuleStateServerErrEnum(dbNames[3], nonLocalizedStrValues[3], intValues[3])
    };

    /*
    *
    * Constants, instances
    *
    */
    
	/**
	 * Integer value of enum constant E_OK
	 */
    public final static int E_OK = 0;
	/**
	 * Integer value of enum constant E_UNKNOWN_METHOD
	 */
    public final static int E_UNKNOWN_METHOD = 1;
	/**
	 * Integer value of enum constant E_GENERIC
	 */
    public final static int E_GENERIC = 2;
	/**
	 * Integer value of enum constant E_TIMEOUT
	 */
    public final static int E_TIMEOUT = 3;

	/**
	 * Enum constant E_OK
	 */
    public final static ModuleStateServerErrEnum E_OK_ENUM = enums[E_OK];
	/**
	 * Enum constant E_UNKNOWN_METHOD
	 */
    public final static ModuleStateServerErrEnum E_UNKNOWN_METHOD_ENUM = enums[E_UNKNOWN_METHOD];
	/**
	 * Enum constant E_GENERIC
	 */
    public final static ModuleStateServerErrEnum E_GENERIC_ENUM = enums[E_GENERIC];
	/**
	 * Enum constant E_TIMEOUT
	 */
    public final static ModuleStateServerErrEnum E_TIMEOUT_ENUM = enums[E_TIMEOUT];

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
        // Must stay after the declarations above, because static initialization follows source
        // order.
        for (int i = 0; i < dbNames.length; i++)
        {
            dbNameToEnum.put(dbNames[i], enums[i]);
            // Keys are decimal strings, for example 0 is stored as "0"; lookups must use the same
            // form.
            intValueToEnum.put("" + intValues[i], enums[i]);
        }
        
        // Filled in the same loop order as the other maps; nonLocalizedStrValues must be at least
        // as long as dbNames or this loop throws during class initialization.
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
    public final static ModuleStateServerErrEnum[] getEnums()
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
    public final static ModuleStateServerErrEnum getEnumFromDbName(final String dbName)
    {
        return (ModuleStateServerErrEnum) dbNameToEnum.get(dbName);
    }
    
	/**
	 * Returns an enum object from an integer value of the enum
	 * 
	 * @param intValue An integer value of the enum
	 * 
	 * @return An enum object from an integer value of the enum
	 */
    public final static ModuleStateServerErrEnum getEnumFromIntValue(final int intValue)
    {
        // Ints outside 0 to 3 return null, not E_GENERIC_ENUM.
        return (ModuleStateServerErrEnum) intValueToEnum.get("" + intValue);
    }
    
   	/**
	 * Returns non-localized strings of the enum values.
	 * 
	 * @return Non-localized strings
	 */
    public final static String[] getStrValues()
    {
    	// Returns the live internal array; changing it affects later lookups and controls.
    	return nonLocalizedStrValues;
    }
    
   	/**
   	 * Returns an enum object given its non-localized string.
   	 * 
	 * @param strName Non-localized string used to represent the enum
	 * 
	 * @return An enum object given the non-localized string.
	 */
    public final static ModuleStateServerErrEnum getEnumFromStrValue(final String strName)
    {
    	// Unknown or null strings give null rather than an exception, so callers must handle null.
    	return (ModuleStateServerErrEnum) strValueToEnum.get(strName);	
    }
}
