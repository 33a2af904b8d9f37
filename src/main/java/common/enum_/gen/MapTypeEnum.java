package common.enum_.gen;

import common.locale.ResourceList;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * Each constant's int value equals its index in enums, which is what makes enums[IIM] through
 * enums[UOM] pick the matching entry; the six entries run from 0 to 5.
 */
public final class MapTypeEnum extends common.enum_.Enum {
    private MapTypeEnum(final String dbName, final int strIndex, final int intValue)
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
		// Display labels and submitted values are paired by index, so both arrays must list the
		// constants in the same order.
		final SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name, getStrValues(ctx), getDbNames());

		// Without a value the control keeps its own default selection.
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
        "IIM",    // Served inline, main
        "IOM",    // Served inline, destination in other message
        "ICM",    // Served inline, companion, not destination in other message
        "CCM",    // Served in frame content area, companion, not destination in other message
        "COM",    // Served in frame content area, destination in other message
        "UOM"     // Served in frame content area but popup content urled in other message editor
    };
    
    // string keys for localization
    public final static int[] strIndices = {
        ResourceList.MAPTYPEENUM_ENUM_STR_IIM, // Served inline, main
        ResourceList.MAPTYPEENUM_ENUM_STR_IOM, // Served inline, destination in other message
        ResourceList.MAPTYPEENUM_ENUM_STR_ICM, // Served inline, companion, not destination in other message
        ResourceList.MAPTYPEENUM_ENUM_STR_CCM, // Served in frame content area, companion, not destination in other message
        ResourceList.MAPTYPEENUM_ENUM_STR_COM, // Served in frame content area, destination in other message
        ResourceList.MAPTYPEENUM_ENUM_STR_UOM // Served in frame content area but popup content urled in other message editor
    };
    
	// integer representation for enum values
    public final static int[] intValues = {
        0, // Served inline, main
        1, // Served inline, destination in other message
        2, // Served inline, companion, not destination in other message
        3, // Served in frame content area, companion, not destination in other message
        4, // Served in frame content area, destination in other message
        5 // Served in frame content area but popup content urled in other message editor
    };
    
    // array of all enumeration objects
    private final static MapTypeEnum[] enums = {
        new MapTypeEnum(dbNames[0], strIndices[0], intValues[0]),
        new MapTypeEnum(dbNames[1], strIndices[1], intValues[1]),
        new MapTypeEnum(dbNames[2], strIndices[2], intValues[2]),
        new MapTypeEnum(dbNames[3], strIndices[3], intValues[3]),
        new MapTypeEnum(dbNames[4], strIndices[4], intValues[4]),
        new MapTypeEnum(dbNames[5], strIndices[5], intValues[5])
    };

    /*
    *
    * Constants, instances
    *
    */
    
	/**
	 * Integer value of enum constant IIM
	 */
    public final static int IIM = 0;
	/**
	 * Integer value of enum constant IOM
	 */
    public final static int IOM = 1;
	/**
	 * Integer value of enum constant ICM
	 */
    public final static int ICM = 2;
	/**
	 * Integer value of enum constant CCM
	 */
    public final static int CCM = 3;
	/**
	 * Integer value of enum constant COM
	 */
    public final static int COM = 4;
	/**
	 * Integer value of enum constant UOM
	 */
    public final static int UOM = 5;

	/**
	 * Enum constant IIM
	 */
    public final static MapTypeEnum IIM_ENUM = enums[IIM];
	/**
	 * Enum constant IOM
	 */
    public final static MapTypeEnum IOM_ENUM = enums[IOM];
	/**
	 * Enum constant ICM
	 */
    public final static MapTypeEnum ICM_ENUM = enums[ICM];
	/**
	 * Enum constant CCM
	 */
    public final static MapTypeEnum CCM_ENUM = enums[CCM];
	/**
	 * Enum constant COM
	 */
    public final static MapTypeEnum COM_ENUM = enums[COM];
	/**
	 * Enum constant UOM
	 */
    public final static MapTypeEnum UOM_ENUM = enums[UOM];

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
        // Static initializers run in textual order, so this loop must stay below the declarations
        // of enums and the two maps it fills.
        for (int i = 0; i < dbNames.length; i++)
        {
            dbNameToEnum.put(dbNames[i], enums[i]);
            // Keys are decimal strings, for example 5 is stored as "5"; getEnumFromIntValue builds
            // its key the same way, and both must stay in step.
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
    public final static MapTypeEnum[] getEnums()
    {
        // The internal array is returned without copying, so changes a caller makes to it are seen
        // by all later callers.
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
    public final static MapTypeEnum getEnumFromDbName(final String dbName)
    {
        // Matching is exact and case sensitive; "iim" or null returns null.
        return (MapTypeEnum) dbNameToEnum.get(dbName);
    }
    
	/**
	 * Returns an enum object from an integer value of the enum
	 * 
	 * @param intValue An integer value of the enum
	 * 
	 * @return An enum object from an integer value of the enum
	 */
    public final static MapTypeEnum getEnumFromIntValue(final int intValue)
    {
        // Any int outside 0 to 5 gives null rather than an exception.
        return (MapTypeEnum) intValueToEnum.get("" + intValue);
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
        	// Messages are looked up on every call, never cached, so the labels always follow the
        	// context's locale.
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
    public final static MapTypeEnum getEnumFromStrValue(final common.context.AustinContext ctx, final String strName)
    throws common.error.AustinException
    {
    	// Look for a matching string value
    	for (int i = 0; i < strIndices.length; ++i) {
    		// Compared in the context's locale, so the same translated string can fail under
    		// another locale. Searched in index order, and the first match wins if two
    		// translations happen to be equal.
    		if (ctx.getMessage(strIndices[i], null).equals(strName)) {
    			return enums[i];
    		}
    	}
    	
    	// No matching string value found
    	throw new common.error.AustinException(ctx.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[] {strName}));
    }
}
