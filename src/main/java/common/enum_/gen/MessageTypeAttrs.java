package common.enum_.gen;

import common.locale.ResourceList;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * Attributes of a message type.
 **/
public final class MessageTypeAttrs extends common.enum_.Enum {
    /**
     * ROLES and MESSAGE_ACTIONS are 0 and 1, equal to their positions in enums; the ROLES_ENUM and
     * MESSAGE_ACTIONS_ENUM fields index enums with these same ints.
     */
    private MessageTypeAttrs(final String dbName, final int strIndex, final int intValue)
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
		// Labels and option values are paired by index.
		final SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name, getStrValues(ctx), getDbNames());

		// A null value skips setting a selection.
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
        "ROLES",   // List of roles allowed to use this message
        "MESSAGE_ACTIONS"     // List of message field actions for this message
    };
    
    // string keys for localization
    public final static int[] strIndices = {
        ResourceList.MESSAGETYPEATTRS_ENUM_STR_ROLES, // List of roles allowed to use this message
        ResourceList.MESSAGETYPEATTRS_ENUM_STR_MESSAGE_ACTIONS // List of message field actions for this message
    };
    
	// integer representation for enum values
    public final static int[] intValues = {
        0, // List of roles allowed to use this message
        1 // List of message field actions for this message
    };
    
    // array of all enumeration objects
    private final static MessageTypeAttrs[] enums = {
        new MessageTypeAttrs(dbNames[0], strIndices[0], intValues[0]),
        new MessageTypeAttrs(dbNames[1], strIndices[1], intValues[1])
    };

    /*
    *
    * Constants, instances
    *
    */
    
	/**
	 * Integer value of enum constant ROLES
	 */
    public final static int ROLES = 0;
	/**
	 * Integer value of enum constant MESSAGE_ACTIONS
	 */
    public final static int MESSAGE_ACTIONS = 1;

	/**
	 * Enum constant ROLES
	 */
    public final static MessageTypeAttrs ROLES_ENUM = enums[ROLES];
	/**
	 * Enum constant MESSAGE_ACTIONS
	 */
    public final static MessageTypeAttrs MESSAGE_ACTIONS_ENUM = enums[MESSAGE_ACTIONS];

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
        // Must come after the array and map declarations above, since static initialization runs
        // in source order.
        for (int i = 0; i < dbNames.length; i++)
        {
            dbNameToEnum.put(dbNames[i], enums[i]);
            // The int is stored as a decimal string key, so 1 becomes "1"; getEnumFromIntValue has
            // to build its lookup key the same way.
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
    public final static MessageTypeAttrs[] getEnums()
    {
        // Hands out the shared internal array without a copy, so modifying it affects every other
        // caller.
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
    public final static MessageTypeAttrs getEnumFromDbName(final String dbName)
    {
        // Returns null when dbName is not one of the listed names or is null.
        return (MessageTypeAttrs) dbNameToEnum.get(dbName);
    }
    
	/**
	 * Returns an enum object from an integer value of the enum
	 * 
	 * @param intValue An integer value of the enum
	 * 
	 * @return An enum object from an integer value of the enum
	 */
    public final static MessageTypeAttrs getEnumFromIntValue(final int intValue)
    {
        // Returns null for anything other than 0 or 1.
        return (MessageTypeAttrs) intValueToEnum.get("" + intValue);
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
    public final static MessageTypeAttrs getEnumFromStrValue(final common.context.AustinContext ctx, final String strName)
    throws common.error.AustinException
    {
    	// Look for a matching string value
    	for (int i = 0; i < strIndices.length; ++i) {
    		// Matches only the text for this context's locale, and a null message here would throw
    		// before any match is found.
    		if (ctx.getMessage(strIndices[i], null).equals(strName)) {
    			return enums[i];
    		}
    	}
    	
    	// No matching string value found
    	throw new common.error.AustinException(ctx.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[] {strName}));
    }
}
