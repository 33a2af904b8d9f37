package common.enum_.gen;

import common.locale.ResourceList;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * The four parallel arrays below are matched by position: entry i of dbNames, strIndices,
 * intValues and enums describe the same constant, so an entry must be added or removed in all of
 * them at the same index.
 */
public final class LookupTableEnum extends common.enum_.Enum {
    private LookupTableEnum(final String dbName, final int strIndex, final int intValue)
    {
        super(dbName, strIndex, intValue);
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
		// Labels and option values come from two arrays in the same order, so label i is shown for
		// db name i.
		final SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name, getStrValues(ctx), getDbNames());

		// A null value leaves the control's default selection in place; the no-value overload
		// depends on this.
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
        "R" // Single string key field
    };
    
    // string keys for localization
    public final static int[] strIndices = {
        ResourceList.LOOKUPTABLEENUM_ENUM_STR_SINGLE_STRING_KEY // Single string key field
    };
    
	// integer representation for enum values
    public final static int[] intValues = {
        0 // Single string key field
    };
    
    // array of all enumeration objects
    private final static LookupTableEnum[] enums = {
        new LookupTableEnum(dbNames[0], strIndices[0], intValues[0])
    };

    /*
    *
    * Constants, instances
    *
    */
    
	/**
	 * Integer value of enum constant SINGLE_STRING_KEY
	 */
    public final static int SINGLE_STRING_KEY = 0;

	/**
	 * Enum constant SINGLE_STRING_KEY
	 */
    public final static LookupTableEnum SINGLE_STRING_KEY_ENUM = enums[SINGLE_STRING_KEY];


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

    /*
    *
    * Static initialization
    *
    */
    static
    {
        // Runs after the arrays and maps above are set up, since static initializers execute in
        // textual order; moving this block above the map fields would leave them null here.
        for (int i = 0; i < dbNames.length; i++)
        {
            dbNameToEnum.put(dbNames[i], enums[i]);
            // Integer keys are stored as their decimal string, so lookups must build the key the
            // same way; 0 is stored as "0".
            intValueToEnum.put("" + intValues[i], enums[i]);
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
    public final static LookupTableEnum[] getEnums()
    {
        // Returns the internal array itself, so a caller that writes into it changes what every
        // later caller sees.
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
    public final static LookupTableEnum getEnumFromDbName(final String dbName)
    {
        // Returns null for an unknown or null dbName; HashMap accepts a null key without throwing.
        return (LookupTableEnum) dbNameToEnum.get(dbName);
    }
    
	/**
	 * Returns an enum object from an integer value of the enum
	 * 
	 * @param intValue An integer value of the enum
	 * 
	 * @return An enum object from an integer value of the enum
	 */
    public final static LookupTableEnum getEnumFromIntValue(final int intValue)
    {
        // Returns null for any value not in intValues, for example -1 or 1, rather than throwing.
        return (LookupTableEnum) intValueToEnum.get("" + intValue);
    }
    
 	/**
	 * Returns translated strings for use in web front ends
	 * (e.g. displaying an enum in a drop-down list)
	 * 
	 * @param ctx The Austin context
	 * 
	 * @return Translated strings for use in web front ends
	 */
    public final static String[] getStrValues(final common.context.AustinContext ctx)
    {
        // Translated again on each call, so the result follows the locale of the given context.
        final String[] strValues = new String[strIndices.length];
        
        for (int i = 0; i < strIndices.length; ++i) {
        	strValues[i] = ctx.getMessage(strIndices[i], null);
        }
        
        return strValues;
    }
    
   	/**
	 * Returns an enum object given the translated string from
	 * the server's resource file.
	 * 
	 * @param strName Translated string from the server's resource file
	 * 
	 * @return An enum object given the translated string from
	 * the server's resource file.
	 * 
	 * @throws AustinException if there is no enumeration string
	 * matching strName.
	 */
    public final static LookupTableEnum getEnumFromStrValue(final common.context.AustinContext ctx, final String strName)
    throws common.error.AustinException
    {
    	// Look for a matching string value
    	for (int i = 0; i < strIndices.length; ++i) {
    		// Compares against the message text for the current context's locale, so a string
    		// translated in one locale will not match in another. A null message from getMessage
    		// would throw here.
    		if (ctx.getMessage(strIndices[i], null).equals(strName)) {
    			return enums[i];
    		}
    	}
    	
    	// No matching string value found
    	throw new common.error.AustinException(ctx.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[] {strName}));
    }
}
