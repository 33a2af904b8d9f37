package common.enum_.gen;

import common.context.AustinContext;
import common.enum_.NonLocalizedEnum;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * Used to supply TEMPLATE_TYPE in the windows explorer form targeted by the new Doc Store tree. 
 * 
 */
public final class DocStoreExplorerEnum extends NonLocalizedEnum
{
    /**
	 * Returns a SelectInputCtrl with values and db-names representing the DocStoreExplorerEnum values and db-names.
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
		// Passes null so that no default value is set on the control.
		return DocStoreExplorerEnum.newDropDown(
		    ctx,
		    name,
            null);
	}
    
	/**
	 * Returns a SelectInputCtrl with values and db-names representing the DocStoreExplorerEnum values and db-names.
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
			    DocStoreExplorerEnum.getStrValues(), 
			    DocStoreExplorerEnum.getDbNames());
		// When value is null, the control keeps its own initial selection.
		if (value != null) {
            ctrl.setValue(value);
        }
        
		return ctrl;
	}    

	/**
     * Constructs a DocStoreExplorerEnum instance.
     * 
	 * @param dbName String
	 * @param strValue String
	 * @param intValue int
	 */
	private DocStoreExplorerEnum(
		String dbName,
		String strValue,
		int intValue)
	{
		super(dbName, strValue, intValue);
	}

 
    /**
     * The single database name and the single string value are both "LIST", so lookups by either
     * name find the same instance.
     */
    public static final String[] dbNames = {
            "LIST"
    };
    
 
    public static final String[] nonLocalizedStrValues = {
            "LIST"
    };
    
 
    /**
     * The only int value is 0, which matches LIST and is the only valid index into enums.
     */
    public static final int[] intValues = {
            0
    };
    
    /**
     * This must stay below the arrays it reads, because static initializers run in text order.
     */
    private static final DocStoreExplorerEnum[] enums = 
    {
        //db name,             string value,             int value
        new DocStoreExplorerEnum(
                dbNames[0],
                nonLocalizedStrValues[0],
                intValues[0])
                
    };
    
    /**
     * This constant and its corresponding enum value 
     * represent the enum value: LIST
     */
    public static final int LIST = 0;
    

    /**
     * Indexes enums with the constant, so LIST must remain 0 while there is one entry.
     */
    public static final DocStoreExplorerEnum LIST_ENUM = enums[LIST];

    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();
    /**
     * This is assigned in the static block, not at declaration, and holds the non-localized
     * strings as keys.
     */
    private static Map strValueToEnum; //Set below from the non-localized string values.
    
    /**
     * Constructs the enum mappings and internal state.
     */
    static 
    {
        for(int i=0; i<dbNames.length;i++)
        {
            dbNameToEnum.put(dbNames[i], enums[i]);
            // Stores 0 under the key "0". getEnumFromIntValue converts its argument the same way
            // before looking it up.
            intValueToEnum.put(intValues[i] + "", enums[i]);
        }
        
        //We are using the non-localized string values at this point
        //instead of the localized string values.
        strValueToEnum = new HashMap();
        for(int i=0; i<dbNames.length;i++)
        {
            strValueToEnum.put(nonLocalizedStrValues[i], enums[i]);
        }
    }

    /**
     * Returns an array containing the singleton instances for this enum.
     * This array's size will correlate to dbNames, and nonLocalizedStrValues.
     * 
     * @return DocStoreExplorerEnum[]
     */
    public static final DocStoreExplorerEnum[] getEnums()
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
     * @return DocStoreExplorerEnum
     */
    public static final DocStoreExplorerEnum getEnumFromDbName (
        String dbName)
    {
        // Returns null for any name other than "LIST", including a lowercase "list".
        return (DocStoreExplorerEnum)dbNameToEnum.get(dbName);
    }
    
    /**
     * Returns an enum instance that has the same integer value as the int parameter.
     * 
     * @param intValue int
     * 
     * @return DocStoreExplorerEnum
     */
    public static final DocStoreExplorerEnum getEnumFromIntValue(
        int intValue)
    {
        // Any argument other than 0 returns null.
        return (DocStoreExplorerEnum)intValueToEnum.get(intValue + "");
    }
        
    /**
     * Returns an array containing the string values for 
     * the enums. This array's size will 
     * correlate to DocStoreExplorerEnum.enums. This array contains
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
     * @return DocStoreExplorerEnum
     */
    public static final DocStoreExplorerEnum getEnumFromStrValue (
        String strName)
    {
        // Only the exact string "LIST" resolves to an instance. Any other input returns null.
        return (DocStoreExplorerEnum)DocStoreExplorerEnum.strValueToEnum.get(strName);
    }
}
