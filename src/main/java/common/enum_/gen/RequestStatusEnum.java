package common.enum_.gen;

import common.context.AustinContext;
import common.error.AustinException;
import common.locale.ResourceList;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * Each value ties together three parallel entries at one index: a dbNames code, a ResourceList
 * string id and an int value, so the three arrays must keep the same length and order.
 */
public final class RequestStatusEnum extends common.enum_.Enum {
	private RequestStatusEnum(String dbName, int strId, int intValue) {
		super(dbName, strId, intValue);
	}

	/**
	 * Generates an HTML drop-down list for use inside the RequestStatusEnum values.
	 */
	public static final SelectInputCtrl newDropDown(AustinContext ctx, String name) {
		return newDropDown(ctx, name, null);
	}

	/**
 	 * Generates an HTML drop-down list for use inside the RequestStatusEnum values,
	 * pre-selecting the given value.
	 */
	public static final SelectInputCtrl newDropDown(AustinContext ctx, String name, String value) {
		SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name, getStrValues(ctx), getDbNames());

		if (value != null) { ctrl.setValue(value); }

    	return ctrl;
	}	
	
	//The array of DbNames
	public static final String[] dbNames = {
		"P"
		,"R"
		,"A"
		,"C"
		,"G"
		,"N"		
	};

	//The array of ResourceList.<EnumName>ENUM_STR_X string ids.
	public static final int[] strIndices = {
		ResourceList.REQUESTSTATUSENUM_ENUM_STR_PENDING
		,ResourceList.REQUESTSTATUSENUM_ENUM_STR_REJECTED
		,ResourceList.REQUESTSTATUSENUM_ENUM_STR_APPROVED
		,ResourceList.REQUESTSTATUSENUM_ENUM_STR_CANCELED
		,ResourceList.REQUESTSTATUSENUM_ENUM_STR_RUNNING
		,ResourceList.REQUESTSTATUSENUM_ENUM_STR_NEW		
	};

	//The array of integer values.
	public static final int[] intValues = {
		0
		,1
		,2
		,3
		,4
		,5		
	};

	/**
	 * Slot i is built from index i of each parallel array, and the int constants below index into
	 * this array, so PENDING (0) must stay at slot 0 and NEW (5) at slot 5.
	 */
	private static final RequestStatusEnum[] enums =
	{
		new RequestStatusEnum(
			dbNames[0]			
			,strIndices[0]			
			,intValues[0]
		)
		,new RequestStatusEnum(
			dbNames[1]			
			,strIndices[1]			
			,intValues[1]
		)
		,new RequestStatusEnum(
			dbNames[2]			
			,strIndices[2]			
			,intValues[2]
		)
		,new RequestStatusEnum(
			dbNames[3]			
			,strIndices[3]			
			,intValues[3]
		)
		,new RequestStatusEnum(
			dbNames[4]			
			,strIndices[4]			
			,intValues[4]
		)
		,new RequestStatusEnum(
			dbNames[5]			
			,strIndices[5]			
			,intValues[5]
		)		
	};

    /**
     * These constants serve both as int values and as indexes into enums, which holds only while
     * intValues[i] equals i.
     */
    public static final int PENDING = 0;
    public static final int REJECTED = 1;
    public static final int APPROVED = 2;
    public static final int CANCELED = 3;
    public static final int RUNNING = 4;
    public static final int NEW = 5;    

    public static final RequestStatusEnum PENDING_ENUM = enums[PENDING];
    public static final RequestStatusEnum REJECTED_ENUM = enums[REJECTED];
    public static final RequestStatusEnum APPROVED_ENUM = enums[APPROVED];
    public static final RequestStatusEnum CANCELED_ENUM = enums[CANCELED];
    public static final RequestStatusEnum RUNNING_ENUM = enums[RUNNING];
    public static final RequestStatusEnum NEW_ENUM = enums[NEW];    
				
	/**
	 * Keys are the dbNames strings and the int values turned into strings, so 3 is stored under
	 * "3"; a duplicate code would overwrite the earlier entry.
	 */
	private static Map dbNameToEnum = new HashMap();	
	private static Map intValueToEnum = new HashMap();	
	
	static {
		// This block runs after enums is built, since static initializers run in textual order;
		// moved above it, every map entry would be null.
		for (int i = 0; i < dbNames.length; i++) {
			dbNameToEnum.put(dbNames[i], enums[i]);
			intValueToEnum.put(intValues[i] + "", enums[i]);
		}
	}

	/**
	 * Returns an array consisting of all the values of the RequestStatusEnum enumeration.
	 */
	public static final RequestStatusEnum[] getEnums() {
		// The shared array itself is returned, so a caller writing into it changes what every
		// later lookup sees.
		return enums;
	}
	
	/**
	 * Returns an array consisting of all the DbNames of the RequestStatusEnum enumeration.
	 */
	public static final String[] getDbNames() {
		return dbNames;
	}
	
	/**
	 * Returns an array consisting of all the integer values of the RequestStatusEnum enumeration.
	 */
	public static final int[] getIntValues() {
		return intValues;
	}

	/**
	 * Returns the equivalent RequestStatusEnum value given its DbName value.
	 */	
	public static final RequestStatusEnum getEnumFromDbName(String dbName) {
		// An unknown code, including null, gives null rather than an exception.
		return (RequestStatusEnum)dbNameToEnum.get(dbName);
	}

	/**
	 * Returns the equivalent RequestStatusEnum value given its integer value.	
	 */
	public static final RequestStatusEnum getEnumFromIntValue(int intValue) {
		// The int is turned into a string to match the keys stored above, so 2 finds "2"; a value
		// outside 0..5 returns null.
		return (RequestStatusEnum)intValueToEnum.get("" + intValue);
	}
	
	/**
	 * Returns the localized string values of all the RequestStatusEnum values.
	 */	
	public static final String[] getStrValues(AustinContext ctx) {
		// Entries come out in the same order as dbNames, which the drop-down relies on to pair
		// labels with codes.
		String[] strValues = new String[strIndices.length]; 

		for (int i = 0; i < strIndices.length; i++) {
			strValues[i] = ctx.getMessage(strIndices[i], null);
		}
		return strValues;
	}
	
	/**
	 * Returns the equivalent RequestStatusEnum value given its string value.
	 */
	public static final RequestStatusEnum getEnumFromStrValue(AustinContext ctx, String strName)
		throws AustinException {

		// Matching is done on the localized text for the current context's locale, so a label from
		// another locale is not found.
		for (int i = 0; i < strIndices.length; i++) {
			if (ctx.getMessage(strIndices[i], null).equals(strName)) {
				return enums[i];
			}
		}

		// Error if reached here
		throw new AustinException(ctx.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND
			,new Object[]{strName}));  
	}
}
