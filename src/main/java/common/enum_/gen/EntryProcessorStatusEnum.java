package common.enum_.gen;

import common.context.AustinContext;
import common.error.AustinException;
import common.locale.ResourceList;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * The State of the Entry Processor.
 * 
 */
public final class EntryProcessorStatusEnum extends common.enum_.Enum
{
    /**
	 * Returns a SelectInputCtrl with values and db-names representing the EntryProcessorStatusEnum values and db-names.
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
		return EntryProcessorStatusEnum.newDropDown(
		    ctx,
		    name,
            null);
	}
    
	/**
	 * Returns a SelectInputCtrl with values and db-names representing the EntryProcessorStatusEnum values and db-names.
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
        //Uses the localized string values.
        SelectInputCtrl ctrl = 
            new SelectInputCtrl(
			    ctx, 
			    name, 
			    EntryProcessorStatusEnum.getStrValues(ctx), 
			    EntryProcessorStatusEnum.getDbNames());
		if (value != null) {
            ctrl.setValue(value);
        }
        
		return ctrl;
	}    

	/**
     * Constructs a EntryProcessorStatusEnum instance.
     * 
	 * @param dbName String
	 * @param strIndex int String index
	 * @param intValue int
	 */
	private EntryProcessorStatusEnum(
		String dbName, 
		int strIndex,
		int intValue)
	{
		// The label comes from a resource index, so the status text depends on the locale of the
		// context.
		super(dbName, strIndex, intValue);
	}

 
    /**
     * The stored codes are single letters, paired by position: "C" for COMPLETED, "R" for RUNNING
     * and "E" for ERROR.
     */
    public static final String[] dbNames = {
            "C",
            "R",
            "E"
    };
    
 
    public static final int[] strIndices = {
            ResourceList.ENTRYPROCESSORSTATUS_ENUM_STR_COMPLETED,
            ResourceList.ENTRYPROCESSORSTATUS_ENUM_STR_RUNNING,
            ResourceList.ENTRYPROCESSORSTATUS_ENUM_STR_ERROR
    };
    
 
    /**
     * Each value equals its own index, from 0 to 2, which the constants below rely on when
     * indexing enums.
     */
    public static final int[] intValues = {
            0,
            1,
            2
    };
    
    /**
     * This must follow the arrays, because static fields initialize in text order.
     */
    private static final EntryProcessorStatusEnum[] enums = 
    {
        //db name,             string index,             int value
        new EntryProcessorStatusEnum(
                dbNames[0],
                strIndices[0],
                intValues[0]),
                
        new EntryProcessorStatusEnum(
                dbNames[1],
                strIndices[1],
                intValues[1]),
                
        new EntryProcessorStatusEnum(
                dbNames[2],
                strIndices[2],
                intValues[2])
                
    };
    
    /**
     * This constant and its corresponding enum value 
     * represent the enum value: COMPLETED
     */
    public static final int COMPLETED = 0;
    
    /**
     * This constant and its corresponding enum value 
     * represent the enum value: RUNNING
     */
    public static final int RUNNING = 1;
    
    /**
     * This constant and its corresponding enum value 
     * represent the enum value: ERROR
     */
    public static final int ERROR = 2;
    

    /**
     * COMPLETED == 0, RUNNING == 1 and ERROR == 2 must match the order of dbNames and strIndices.
     */
    public static final EntryProcessorStatusEnum COMPLETED_ENUM = enums[COMPLETED];
    public static final EntryProcessorStatusEnum RUNNING_ENUM = enums[RUNNING];
    public static final EntryProcessorStatusEnum ERROR_ENUM = enums[ERROR];

    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();
    
    /**
     * Constructs the enum mappings and internal state.
     */
    static 
    {
        for(int i=0; i<dbNames.length;i++)
        {
            dbNameToEnum.put(dbNames[i], enums[i]);
            // For example, RUNNING is stored under the key "1".
            intValueToEnum.put(intValues[i] + "", enums[i]);
        }
    }

    /**
     * Returns an array containing the singleton instances for this enum.
     * This array's size will correlate to dbNames, and strIndices.
     * 
     * @return EntryProcessorStatusEnum[]
     */
    public static final EntryProcessorStatusEnum[] getEnums()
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
     * @return EntryProcessorStatusEnum
     */
    public static final EntryProcessorStatusEnum getEnumFromDbName (
        String dbName)
    {
        // Codes are case-sensitive, so "c" returns null, as does any unknown code.
        return (EntryProcessorStatusEnum)dbNameToEnum.get(dbName);
    }
    
    /**
     * Returns an enum instance that has the same integer value as the int parameter.
     * 
     * @param intValue int
     * 
     * @return EntryProcessorStatusEnum
     */
    public static final EntryProcessorStatusEnum getEnumFromIntValue(
        int intValue)
    {
        // Values outside 0..2 return null.
        return (EntryProcessorStatusEnum)intValueToEnum.get(intValue + "");
    }
        
    /**
     * Returns an array containing the localized string
     * values for EntryProcessorStatusEnum. This array's size will 
     * correlate to EntryProcessorStatusEnum.enums.
     * 
     * @param ctx AustinContext
     * 
     * @return String[]
     */
    public static final String[] getStrValues(
        AustinContext ctx)
    {
        // This returns a fresh array per call, ordered like enums.
        String[] strValues = new String[strIndices.length];
        for(int i = 0; i < strIndices.length; i++)
        {
            strValues[i] = ctx.getMessage(strIndices[i], null);
        }
        return strValues;
    }

    /**
     * Returns an enum instance that has the same localized string value as the String parameter.
     * 
     * @param ctx AustinContext
     * @param strName String
     * 
     * @return EntryProcessorStatusEnum
     * 
     * @throws AustinException
     */
    public static final EntryProcessorStatusEnum getEnumFromStrValue (
        AustinContext ctx,
        String strName)
        throws AustinException
    {
        for(int i = 0; i < strIndices.length; i++)
        {
            // Compares exactly with the localized text. Null or unmatched input falls through to
            // the exception.
            if(ctx.getMessage(strIndices[i], null).equals(strName))
            {
                return enums[i];
            }
        }
        
        // An unknown label throws instead of returning null, with the input included in the
        // message.
        throw new AustinException(
            ctx.getMessage(
                ResourceList.ENUM_ERROR_NO_STRING_FOUND, 
                new Object[]{strName}));
    }
}
