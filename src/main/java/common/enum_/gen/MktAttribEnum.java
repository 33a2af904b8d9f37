package common.enum_.gen;

import common.locale.ResourceList;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * IMAGE_WIDTH, IMAGE_HEIGHT and MAX_IMAGE_SIZE are 0, 1 and 2, the same as their positions in
 * enums; the *_ENUM constants rely on this to index enums directly.
 */
public final class MktAttribEnum extends common.enum_.Enum {
    private MktAttribEnum(final String dbName, final int strIndex, final int intValue)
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
		// The translated labels and the db names are paired by index, so both arrays must list the
		// constants in the same order.
		final SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name, getStrValues(ctx), getDbNames());

		// A null value leaves the control's default selection in place.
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
        "IMAGE_WIDTH",
        "IMAGE_HEIGHT",
        "MAX_IMAGE_SIZE"
    };
    
    // string keys for localization
    public final static int[] strIndices = {
        ResourceList.MKTATTRIBENUM_ENUM_STR_IMAGE_WIDTH, // If the uploaded image is wider than this, resize it.
        ResourceList.MKTATTRIBENUM_ENUM_STR_IMAGE_HEIGHT, // If the uploaded image is higher than this, resize it.
        ResourceList.MKTATTRIBENUM_ENUM_STR_MAX_IMAGE_SIZE // Maximum uploaded image file size, in bytes.
    };
    
	// integer representation for enum values
    public final static int[] intValues = {
        0, // If the uploaded image is wider than this, resize it.
        1, // If the uploaded image is higher than this, resize it.
        2 // Maximum uploaded image file size, in bytes.
    };
    
    // array of all enumeration objects
    private final static MktAttribEnum[] enums = {
        new MktAttribEnum(dbNames[0], strIndices[0], intValues[0]),
        new MktAttribEnum(dbNames[1], strIndices[1], intValues[1]),
        new MktAttribEnum(dbNames[2], strIndices[2], intValues[2])
    };

    /*
    *
    * Constants, instances
    *
    */
    
	/**
	 * Integer value of enum constant IMAGE_WIDTH
	 */
    public final static int IMAGE_WIDTH = 0;
	/**
	 * Integer value of enum constant IMAGE_HEIGHT
	 */
    public final static int IMAGE_HEIGHT = 1;
	/**
	 * Integer value of enum constant MAX_IMAGE_SIZE
	 */
    public final static int MAX_IMAGE_SIZE = 2;

	/**
	 * Enum constant IMAGE_WIDTH
	 */
    public final static MktAttribEnum IMAGE_WIDTH_ENUM = enums[IMAGE_WIDTH];
	/**
	 * Enum constant IMAGE_HEIGHT
	 */
    public final static MktAttribEnum IMAGE_HEIGHT_ENUM = enums[IMAGE_HEIGHT];
	/**
	 * Enum constant MAX_IMAGE_SIZE
	 */
    public final static MktAttribEnum MAX_IMAGE_SIZE_ENUM = enums[MAX_IMAGE_SIZE];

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
        // Relies on textual order of static initialization: the enums array and both maps must
        // already be assigned when this block runs.
        for (int i = 0; i < dbNames.length; i++)
        {
            dbNameToEnum.put(dbNames[i], enums[i]);
            // Keys are the decimal text of each int, so 2 is stored as "2"; getEnumFromIntValue
            // must build keys the same way.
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
    public final static MktAttribEnum[] getEnums()
    {
        // Returns the live internal array; writes by a caller are visible to all other users.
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
    public final static MktAttribEnum getEnumFromDbName(final String dbName)
    {
        // Lookup is exact and case sensitive, and an unknown name returns null.
        return (MktAttribEnum) dbNameToEnum.get(dbName);
    }
    
	/**
	 * Returns an enum object from an integer value of the enum
	 * 
	 * @param intValue An integer value of the enum
	 * 
	 * @return An enum object from an integer value of the enum
	 */
    public final static MktAttribEnum getEnumFromIntValue(final int intValue)
    {
        // Any int other than 0, 1 or 2 gives null.
        return (MktAttribEnum) intValueToEnum.get("" + intValue);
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
    public final static MktAttribEnum getEnumFromStrValue(final common.context.AustinContext ctx, final String strName)
    throws common.error.AustinException
    {
    	// Look for a matching string value
    	for (int i = 0; i < strIndices.length; ++i) {
    		// The strName must match this context's translation exactly; with equal translations
    		// the lowest index wins.
    		if (ctx.getMessage(strIndices[i], null).equals(strName)) {
    			return enums[i];
    		}
    	}
    	
    	// No matching string value found
    	throw new common.error.AustinException(ctx.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[] {strName}));
    }
}
