package common.enum_.gen;

import common.context.AustinContext;
import common.error.AustinException;
import common.locale.ResourceList;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * Valid types of dynamic rules.
 * 
 */
public final class DynamicRuleTypeEnum extends common.enum_.Enum
{
    /**
	 * Returns a SelectInputCtrl with values and db-names representing the DynamicRuleTypeEnum values and db-names.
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
		return DynamicRuleTypeEnum.newDropDown(
		    ctx,
		    name,
            null);
	}
    
	/**
	 * Returns a SelectInputCtrl with values and db-names representing the DynamicRuleTypeEnum values and db-names.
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
			    DynamicRuleTypeEnum.getStrValues(ctx), 
			    DynamicRuleTypeEnum.getDbNames());
		// Set only when a value is given. The value is compared against db names, which are the
		// option values here.
		if (value != null) {
            ctrl.setValue(value);
        }
        
		return ctrl;
	}    

	/**
     * Constructs a DynamicRuleTypeEnum instance.
     * 
	 * @param dbName String
	 * @param strIndex int String index
	 * @param intValue int
	 */
	private DynamicRuleTypeEnum(
		String dbName, 
		int strIndex,
		int intValue)
	{
		// The label is held as a resource index, not as text, so the shown string follows the
		// locale of the context asking for it.
		super(dbName, strIndex, intValue);
	}

 
    /**
     * These names are paired by position with strIndices and intValues. The int constants below
     * also index enums, so the entries must keep this order.
     */
    public static final String[] dbNames = {
            "EXPRESSION",
            "SELECTION_RULE",
            "SCRIPTLET",
            "VALIDATION_RULE",
            "VALUE_RULE",
            "NON_PERSISTED_ATTRIBUTE_RULE",
            "STRING_ENUMERATION_RULE",
            "AGGREGATE_UPDATE_SCRIPT",
            "CATALOG_SCRIPT"
    };
    
 
    public static final int[] strIndices = {
            ResourceList.DYNAMICRULETYPEENUM_ENUM_STR_EXPRESSION,
            ResourceList.DYNAMICRULETYPEENUM_ENUM_STR_SELECTION_RULE,
            ResourceList.DYNAMICRULETYPEENUM_ENUM_STR_SCRIPTLET,
            ResourceList.DYNAMICRULETYPEENUM_ENUM_STR_VALIDATION_RULE,
            ResourceList.DYNAMICRULETYPEENUM_ENUM_STR_VALUE_RULE,
            ResourceList.DYNAMICRULETYPEENUM_ENUM_STR_NON_PERSISTED_ATTRIBUTE_RULE,
            ResourceList.DYNAMICRULETYPEENUM_ENUM_STR_STRING_ENUMERATION_RULE,
            ResourceList.DYNAMICRULETYPEENUM_ENUM_STR_AGGREGATE_UPDATE_SCRIPT,
            ResourceList.DYNAMICRULETYPEENUM_ENUM_STR_CATALOG_SCRIPT
    };
    
 
    /**
     * Each int value equals its own index, from 0 to 8. That equality lets enums[CONSTANT] and
     * getEnumFromIntValue agree.
     */
    public static final int[] intValues = {
            0,
            1,
            2,
            3,
            4,
            5,
            6,
            7,
            8
    };
    
    /**
     * This must stay after the arrays it reads, because static fields initialize top to bottom.
     */
    private static final DynamicRuleTypeEnum[] enums = 
    {
        //db name,             string index,             int value
        new DynamicRuleTypeEnum(
                dbNames[0],
                strIndices[0],
                intValues[0]),
                
        new DynamicRuleTypeEnum(
                dbNames[1],
                strIndices[1],
                intValues[1]),
                
        new DynamicRuleTypeEnum(
                dbNames[2],
                strIndices[2],
                intValues[2]),
                
        new DynamicRuleTypeEnum(
                dbNames[3],
                strIndices[3],
                intValues[3]),
                
        new DynamicRuleTypeEnum(
                dbNames[4],
                strIndices[4],
                intValues[4]),
                
        new DynamicRuleTypeEnum(
                dbNames[5],
                strIndices[5],
                intValues[5]),
                
        new DynamicRuleTypeEnum(
                dbNames[6],
                strIndices[6],
                intValues[6]),
                
        new DynamicRuleTypeEnum(
                dbNames[7],
                strIndices[7],
                intValues[7]),
                
        new DynamicRuleTypeEnum(
                dbNames[8],
                strIndices[8],
                intValues[8])
                
    };
    
    /**
     * This constant and its corresponding enum value 
     * represent the enum value: EXPRESSION
     */
    public static final int EXPRESSION = 0;
    
    /**
     * This constant and its corresponding enum value 
     * represent the enum value: SELECTION_RULE
     */
    public static final int SELECTION_RULE = 1;
    
    /**
     * This constant and its corresponding enum value 
     * represent the enum value: SCRIPTLET
     */
    public static final int SCRIPTLET = 2;
    
    /**
     * This constant and its corresponding enum value 
     * represent the enum value: VALIDATION_RULE
     */
    public static final int VALIDATION_RULE = 3;
    
    /**
     * This constant and its corresponding enum value 
     * represent the enum value: VALUE_RULE
     */
    public static final int VALUE_RULE = 4;
    
    /**
     * This constant and its corresponding enum value 
     * represent the enum value: NON_PERSISTED_ATTRIBUTE_RULE
     */
    public static final int NON_PERSISTED_ATTRIBUTE_RULE = 5;
    
    /**
     * This constant and its corresponding enum value 
     * represent the enum value: STRING_ENUMERATION_RULE
     */
    public static final int STRING_ENUMERATION_RULE = 6;
    
    /**
     * This constant and its corresponding enum value 
     * represent the enum value: AGGREGATE_UPDATE_SCRIPT
     */
    public static final int AGGREGATE_UPDATE_SCRIPT = 7;
    
    /**
     * This constant and its corresponding enum value 
     * represent the enum value: CATALOG_SCRIPT
     */
    public static final int CATALOG_SCRIPT = 8;
    

    /**
     * Each of these relies on the constant matching the entry's position, for example
     * CATALOG_SCRIPT == 8 for the ninth entry.
     */
    public static final DynamicRuleTypeEnum EXPRESSION_ENUM = enums[EXPRESSION];
    public static final DynamicRuleTypeEnum SELECTION_RULE_ENUM = enums[SELECTION_RULE];
    public static final DynamicRuleTypeEnum SCRIPTLET_ENUM = enums[SCRIPTLET];
    public static final DynamicRuleTypeEnum VALIDATION_RULE_ENUM = enums[VALIDATION_RULE];
    public static final DynamicRuleTypeEnum VALUE_RULE_ENUM = enums[VALUE_RULE];
    public static final DynamicRuleTypeEnum NON_PERSISTED_ATTRIBUTE_RULE_ENUM = enums[NON_PERSISTED_ATTRIBUTE_RULE];
    public static final DynamicRuleTypeEnum STRING_ENUMERATION_RULE_ENUM = enums[STRING_ENUMERATION_RULE];
    public static final DynamicRuleTypeEnum AGGREGATE_UPDATE_SCRIPT_ENUM = enums[AGGREGATE_UPDATE_SCRIPT];
    public static final DynamicRuleTypeEnum CATALOG_SCRIPT_ENUM = enums[CATALOG_SCRIPT];

    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();
    
    /**
     * Constructs the enum mappings and internal state.
     */
    static 
    {
        // There is no string map here. Labels are resolved per call through the context, so lookup
        // by label is a scan instead of a map read.
        for(int i=0; i<dbNames.length;i++)
        {
            dbNameToEnum.put(dbNames[i], enums[i]);
            // The int is keyed as its string form, so 8 is stored under "8".
            intValueToEnum.put(intValues[i] + "", enums[i]);
        }
    }

    /**
     * Returns an array containing the singleton instances for this enum.
     * This array's size will correlate to dbNames, and strIndices.
     * 
     * @return DynamicRuleTypeEnum[]
     */
    public static final DynamicRuleTypeEnum[] getEnums()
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
     * @return DynamicRuleTypeEnum
     */
    public static final DynamicRuleTypeEnum getEnumFromDbName (
        String dbName)
    {
        return (DynamicRuleTypeEnum)dbNameToEnum.get(dbName);
    }
    
    /**
     * Returns an enum instance that has the same integer value as the int parameter.
     * 
     * @param intValue int
     * 
     * @return DynamicRuleTypeEnum
     */
    public static final DynamicRuleTypeEnum getEnumFromIntValue(
        int intValue)
    {
        // Values outside 0..8 return null rather than throwing.
        return (DynamicRuleTypeEnum)intValueToEnum.get(intValue + "");
    }
        
    /**
     * Returns an array containing the localized string
     * values for DynamicRuleTypeEnum. This array's size will 
     * correlate to DynamicRuleTypeEnum.enums.
     * 
     * @param ctx AustinContext
     * 
     * @return String[]
     */
    public static final String[] getStrValues(
        AustinContext ctx)
    {
        // A new array is built on every call, so labels reflect the locale of the given context.
        String[] strValues = new String[strIndices.length];
        for(int i = 0; i < strIndices.length; i++)
        {
            // Passes null because these labels take no message arguments.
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
     * @return DynamicRuleTypeEnum
     * 
     * @throws AustinException
     */
    public static final DynamicRuleTypeEnum getEnumFromStrValue (
        AustinContext ctx,
        String strName)
        throws AustinException
    {
        // This linear scan resolves every label on each call, and the first match in array order
        // wins.
        for(int i = 0; i < strIndices.length; i++)
        {
            // This is an exact, case-sensitive comparison with the localized text. A null strName
            // never matches, so it ends in the exception below.
            if(ctx.getMessage(strIndices[i], null).equals(strName))
            {
                return enums[i];
            }
        }
        
        // Unlike the db and int lookups, an unknown label throws instead of returning null. The
        // rejected text is passed into the error message.
        throw new AustinException(
            ctx.getMessage(
                ResourceList.ENUM_ERROR_NO_STRING_FOUND, 
                new Object[]{strName}));
    }
}
