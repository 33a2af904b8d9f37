package common.enum_.gen;

import common.context.AustinContext;
import common.error.AustinException;
import common.locale.ResourceList;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * Same layout as the other generated enums: dbNames, strIndices and intValues are parallel arrays
 * that must keep the same length and order.
 */
public final class RequestTypeEnum extends common.enum_.Enum {
	private RequestTypeEnum(String dbName, int strId, int intValue) {
		super(dbName, strId, intValue);
	}

	/**
	 * Generates an HTML drop-down list for use inside the RequestTypeEnum values.
	 */
	public static final SelectInputCtrl newDropDown(AustinContext ctx, String name) {
		return newDropDown(ctx, name, null);
	}

	/**
 	 * Generates an HTML drop-down list for use inside the RequestTypeEnum values,
	 * pre-selecting the given value.
	 */
	public static final SelectInputCtrl newDropDown(AustinContext ctx, String name, String value) {
		SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name, getStrValues(ctx), getDbNames());

		if (value != null) { ctrl.setValue(value); }

    	return ctrl;
	}	
	
	//The array of DbNames
	public static final String[] dbNames = {
		"AGG"
		,"SYN"		
	};

	//The array of ResourceList.<EnumName>ENUM_STR_X string ids.
	public static final int[] strIndices = {
		ResourceList.REQUESTTYPEENUM_ENUM_STR_AGGREGATION
		,ResourceList.REQUESTTYPEENUM_ENUM_STR_SYNDICATION		
	};

	//The array of integer values.
	public static final int[] intValues = {
		0
		,1		
	};

	/**
	 * Slot i takes index i of each parallel array; AGGREGATION (0) and SYNDICATION (1) index into
	 * this array.
	 */
	private static final RequestTypeEnum[] enums =
	{
		new RequestTypeEnum(
			dbNames[0]			
			,strIndices[0]			
			,intValues[0]
		)
		,new RequestTypeEnum(
			dbNames[1]			
			,strIndices[1]			
			,intValues[1]
		)		
	};

    public static final int AGGREGATION = 0;
    public static final int SYNDICATION = 1;    

    public static final RequestTypeEnum AGGREGATION_ENUM = enums[AGGREGATION];
    public static final RequestTypeEnum SYNDICATION_ENUM = enums[SYNDICATION];    
				
	/**
	 * The int values are stored as string keys, so 1 is looked up as "1".
	 */
	private static Map dbNameToEnum = new HashMap();	
	private static Map intValueToEnum = new HashMap();	
	
	static {
		// This has to run after enums is initialized, since static fields initialize in textual
		// order.
		for (int i = 0; i < dbNames.length; i++) {
			dbNameToEnum.put(dbNames[i], enums[i]);
			intValueToEnum.put(intValues[i] + "", enums[i]);
		}
	}

	/**
	 * Returns an array consisting of all the values of the RequestTypeEnum enumeration.
	 */
	public static final RequestTypeEnum[] getEnums() {
		return enums;
	}
	
	/**
	 * Returns an array consisting of all the DbNames of the RequestTypeEnum enumeration.
	 */
	public static final String[] getDbNames() {
		return dbNames;
	}
	
	/**
	 * Returns an array consisting of all the integer values of the RequestTypeEnum enumeration.
	 */
	public static final int[] getIntValues() {
		return intValues;
	}

	/**
	 * Returns the equivalent RequestTypeEnum value given its DbName value.
	 */	
	public static final RequestTypeEnum getEnumFromDbName(String dbName) {
		// An unknown code, including null, returns null.
		return (RequestTypeEnum)dbNameToEnum.get(dbName);
	}

	/**
	 * Returns the equivalent RequestTypeEnum value given its integer value.	
	 */
	public static final RequestTypeEnum getEnumFromIntValue(int intValue) {
		// Any int other than 0 or 1 returns null.
		return (RequestTypeEnum)intValueToEnum.get("" + intValue);
	}
	
	/**
	 * Returns the localized string values of all the RequestTypeEnum values.
	 */	
	public static final String[] getStrValues(AustinContext ctx) {
		String[] strValues = new String[strIndices.length]; 

		for (int i = 0; i < strIndices.length; i++) {
			// Labels are fetched freshly for each call, so they follow the locale of the given
			// context.
			strValues[i] = ctx.getMessage(strIndices[i], null);
		}
		return strValues;
	}
	
	/**
	 * Returns the equivalent RequestTypeEnum value given its string value.
	 */
	public static final RequestTypeEnum getEnumFromStrValue(AustinContext ctx, String strName)
		throws AustinException {

		for (int i = 0; i < strIndices.length; i++) {
			// This is an exact, case-sensitive match against the localized label; when nothing
			// matches, an AustinException carrying the unmatched text is thrown.
			if (ctx.getMessage(strIndices[i], null).equals(strName)) {
				return enums[i];
			}
		}

		// Error if reached here
		throw new AustinException(ctx.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND
			,new Object[]{strName}));  
	}
}
