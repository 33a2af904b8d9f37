package common.enum_.gen;

import common.context.AustinContext;
import common.enum_.NonLocalizedEnum;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * Used to supply the field LOADERTYPE for a scheme in the windows loader.
 * 0 - receives java or groovy script
 * 1 - receives XML Lkp
 * 2 - receives XML Representation of feeder
 * 3 - receives parameters for the feedd
 * 4 - receives something other than the above
 * 5 - any
 * 
 */
public final class DocLoaderTypesEnum extends NonLocalizedEnum
{
    /**
	 * Returns a SelectInputCtrl with values and db-names representing the DocLoaderTypesEnum values and db-names.
	 * 
	 * @param ctx AustinContext
	 * @param name name of the SelectInputCtrl
	 * 
	 * @return SelectInputCtrl
	 */
	public static final SelectInputCtrl newDropDown(
		AustinContext ctx,
		String name)
	{
		// A null value leaves the control's own default selection unchanged.
		return DocLoaderTypesEnum.newDropDown(
		    ctx,
		    name,
            null);
	}
    
	/**
	 * Returns a SelectInputCtrl with values and db-names representing the DocLoaderTypesEnum values and db-names.
	 * 
	 * @param ctx AustinContext
	 * @param name name of the SelectInputCtrl
	 * @param value String indicating the value to show as the default value
	 * 
	 * @return SelectInputCtrl
	 */
	public static final SelectInputCtrl newDropDown(
		AustinContext ctx,
		String name,
  	    String value)
	{
        //We are using the non-localized string values instead
        //of the localized string values.
        SelectInputCtrl ctrl = 
            new SelectInputCtrl(
			    ctx, 
			    name, 
			    DocLoaderTypesEnum.getStrValues(), 
			    DocLoaderTypesEnum.getDbNames());
		// Only a non-null value is applied, so passing null behaves the same as the two-argument
		// overload.
		if (value != null) {
            ctrl.setValue(value);
        }
        
		return ctrl;
	}    

	/**
     * Constructs a DocLoaderTypesEnum instance.
     * 
	 * @param dbName String
	 * @param strValue String
	 * @param intValue int
	 */
	private DocLoaderTypesEnum(
		String dbName,
		String strValue,
		int intValue)
	{
		super(dbName, strValue, intValue);
	}

 
    /**
     * Each of these three parallel arrays is read by position, so entry i of dbNames,
     * nonLocalizedStrValues and intValues together describe one value. Reordering one array
     * without the others pairs the wrong names.
     */
    public static final String[] dbNames = {
            "script",
            "lkp",
            "feed",
            "params",
            "other",
            "any"
    };
    
 
    /**
     * These strings serve directly as drop-down labels and as keys for getEnumFromStrValue, so
     * they must stay unique.
     */
    public static final String[] nonLocalizedStrValues = {
            "TYPE_SCRIPT",
            "TYPE_LKP",
            "TYPE_FEED",
            "TYPE_PARAMS",
            "TYPE_OTHER",
            "TYPE_ANY"
    };
    
 
    /**
     * Each value here equals its own position. The int constants below index enums by these
     * numbers, so the two must stay in step.
     */
    public static final int[] intValues = {
            0,
            1,
            2,
            3,
            4,
            5
    };
    
    /**
     * This must stay below the three arrays. Static fields initialize in text order, so an earlier
     * placement would read them while still null.
     */
    private static final DocLoaderTypesEnum[] enums = 
    {
        //db name,             string value,             int value
        new DocLoaderTypesEnum(
                dbNames[0],
                nonLocalizedStrValues[0],
                intValues[0]),
                
        new DocLoaderTypesEnum(
                dbNames[1],
                nonLocalizedStrValues[1],
                intValues[1]),
                
        new DocLoaderTypesEnum(
                dbNames[2],
                nonLocalizedStrValues[2],
                intValues[2]),
                
        new DocLoaderTypesEnum(
                dbNames[3],
                nonLocalizedStrValues[3],
                intValues[3]),
                
        new DocLoaderTypesEnum(
                dbNames[4],
                nonLocalizedStrValues[4],
                intValues[4]),
                
        new DocLoaderTypesEnum(
                dbNames[5],
                nonLocalizedStrValues[5],
                intValues[5])
                
    };
    
    /**
     * This constant and its corresponding enum value 
     * represent the enum value: script
     */
    public static final int TYPE_SCRIPT = 0;
    
    /**
     * This constant and its corresponding enum value 
     * represent the enum value: lkp
     */
    public static final int TYPE_LKP = 1;
    
    /**
     * This constant and its corresponding enum value 
     * represent the enum value: feed
     */
    public static final int TYPE_FEED = 2;
    
    /**
     * This constant and its corresponding enum value 
     * represent the enum value: params
     */
    public static final int TYPE_PARAMS = 3;
    
    /**
     * This constant and its corresponding enum value 
     * represent the enum value: other
     */
    public static final int TYPE_OTHER = 4;
    
    /**
     * This constant and its corresponding enum value 
     * represent the enum value: any
     */
    public static final int TYPE_ANY = 5;
    

    /**
     * This indexes enums with the int constant, so it relies on TYPE_SCRIPT == 0 being the
     * position of the "script" entry, and likewise for the lines below.
     */
    public static final DocLoaderTypesEnum TYPE_SCRIPT_ENUM = enums[TYPE_SCRIPT];
    public static final DocLoaderTypesEnum TYPE_LKP_ENUM = enums[TYPE_LKP];
    public static final DocLoaderTypesEnum TYPE_FEED_ENUM = enums[TYPE_FEED];
    public static final DocLoaderTypesEnum TYPE_PARAMS_ENUM = enums[TYPE_PARAMS];
    public static final DocLoaderTypesEnum TYPE_OTHER_ENUM = enums[TYPE_OTHER];
    public static final DocLoaderTypesEnum TYPE_ANY_ENUM = enums[TYPE_ANY];

    /**
     * These maps are filled only by the static block below, so a lookup never sees a partly built
     * map once the class is initialized.
     */
    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();
    private static Map strValueToEnum; //Set below from the non-localized string values.
    
    /**
     * Constructs the enum mappings and internal state.
     */
    static 
    {
        // This loop runs over dbNames.length, so enums, intValues and nonLocalizedStrValues need
        // at least that many entries. A shorter array fails class initialization with an index
        // error.
        for(int i=0; i<dbNames.length;i++)
        {
            dbNameToEnum.put(dbNames[i], enums[i]);
            // Integer keys are stored as strings, so 3 is stored under "3". getEnumFromIntValue
            // must build its key the same way.
            intValueToEnum.put(intValues[i] + "", enums[i]);
        }
        
        //We are using the non-localized string values at this point
        //instead of the localized string values.
        strValueToEnum = new HashMap();
        for(int i=0; i<dbNames.length;i++)
        {
            // If two string values were equal, the later entry would overwrite the earlier one in
            // this map.
            strValueToEnum.put(nonLocalizedStrValues[i], enums[i]);
        }
    }

    /**
     * Returns an array containing the singleton instances for this enum.
     * This array's size will correlate to dbNames, and nonLocalizedStrValues.
     * 
     * @return DocLoaderTypesEnum[]
     */
    public static final DocLoaderTypesEnum[] getEnums()
    {
        return enums;
    }
    
    /** 
     * Returns an array containing the database names used for these enums.
     * This array matches with the dbNames
     * variable.
     * 
     * @return String[]
     */
    public static final String[] getDbNames()
    {
        return dbNames;
    }

    /**
     * Returns an array containing the integer values used for these enums.
     * 
     * @return int[]
     */
    public static final int[] getIntValues()
    {
        return intValues;
    }

    /**
     * Returns an enum instance that has the same database name as the String parameter.
     * 
     * @param dbName String
     * 
     * @return DocLoaderTypesEnum
     */
    public static final DocLoaderTypesEnum getEnumFromDbName (
        String dbName)
    {
        // Returns null for an unknown name, and for null, because HashMap accepts a null key.
        return (DocLoaderTypesEnum)dbNameToEnum.get(dbName);
    }
    
    /**
     * Returns an enum instance that has the same integer value as the int parameter.
     * 
     * @param intValue int
     * 
     * @return DocLoaderTypesEnum
     */
    public static final DocLoaderTypesEnum getEnumFromIntValue(
        int intValue)
    {
        // The key is built as a string to match the static block. For example, 2 becomes "2",
        // which maps to TYPE_FEED_ENUM. Values outside 0..5 return null.
        return (DocLoaderTypesEnum)intValueToEnum.get(intValue + "");
    }
        
    /**
     * Returns an array containing the string values for 
     * the enums. This array's size will 
     * correlate to DocLoaderTypesEnum.enums. This array contains
     * the non-localized string values.
     * 
     * @return String[]
     */
    public static final String[] getStrValues()
    {
        return nonLocalizedStrValues;
    }

    /**
     * Returns an enum instance that has the same non-localized string value as the String parameter.
     * 
     * @param strName String
     * 
     * @return DocLoaderTypesEnum
     */
    public static final DocLoaderTypesEnum getEnumFromStrValue (
        String strName)
    {
        // Matches the non-localized value exactly and case-sensitively. Unknown input returns null
        // rather than throwing.
        return (DocLoaderTypesEnum)DocLoaderTypesEnum.strValueToEnum.get(strName);
    }
}
