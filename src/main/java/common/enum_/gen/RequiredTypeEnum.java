package common.enum_.gen;

import common.context.AustinContext;
import common.enum_.NonLocalizedEnum;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * Labels are fixed strings rather than resource ids, so no context is needed to read them;
 * dbNames, nonLocalizedStrValues and intValues must stay parallel.
 */
public final class RequiredTypeEnum extends NonLocalizedEnum {
	private RequiredTypeEnum(String dbName, String str, int intValue) {
		super(dbName, str, intValue);
	}

	/**
	 * Generates an HTML drop-down list for use inside the RequiredTypeEnum values.
	 */
	public static final SelectInputCtrl newDropDown(AustinContext ctx, String name) {
		return newDropDown(ctx, name, null);
	}

	/**
 	 * Generates an HTML drop-down list for use inside the RequiredTypeEnum values,
	 * pre-selecting the given value.
	 */
	public static final SelectInputCtrl newDropDown(AustinContext ctx, String name, String value) {
		// The fixed labels and codes line up by index, so their order decides which label goes
		// with which submitted value.
		SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name, getStrValues(), getDbNames());

		if (value != null) { ctrl.setValue(value); }

    	return ctrl;
	}	
	
	//The array of DbNames
	public static final String[] dbNames = {
		"Mandatory"
		,"Default"
		,"Optional"
		,"Conditional"
		,"Dependent"
		,"Required"
		,"UCCnet Mandatory Attributes"		
	};

	//The array of NonLocalizedStrValues
	public static final String[] nonLocalizedStrValues = {
		"MANDATORY"
		,"DEFAULT"
		,"OPTIONAL"
		,"CONDITIONAL"
		,"DEPENDENT"
		,"REQUIRED"
		,"UCCNET_MANDATORY_ATTRIBUTES"		
	};

	//The array of integer values.
	public static final int[] intValues = {
		0
		,1
		,2
		,3
		,4
		,5
		,6		
	};

	/**
	 * Slot i takes index i of each parallel array; the int constants below index into this array,
	 * so MANDATORY (0) through UCCNET_MANDATORY_ATTRIBUTES (6) must keep their positions.
	 */
	private static final RequiredTypeEnum[] enums =
	{
		new RequiredTypeEnum(
			dbNames[0]			
			,nonLocalizedStrValues[0]			
			,intValues[0]
		)
		,new RequiredTypeEnum(
			dbNames[1]			
			,nonLocalizedStrValues[1]			
			,intValues[1]
		)
		,new RequiredTypeEnum(
			dbNames[2]			
			,nonLocalizedStrValues[2]			
			,intValues[2]
		)
		,new RequiredTypeEnum(
			dbNames[3]			
			,nonLocalizedStrValues[3]			
			,intValues[3]
		)
		,new RequiredTypeEnum(
			dbNames[4]			
			,nonLocalizedStrValues[4]			
			,intValues[4]
		)
		,new RequiredTypeEnum(
			dbNames[5]			
			,nonLocalizedStrValues[5]			
			,intValues[5]
		)
		,new RequiredTypeEnum(
			dbNames[6]			
			,nonLocalizedStrValues[6]			
			,intValues[6]
		)		
	};

    /**
     * Each constant doubles as an int value and an array index, which holds while intValues[i]
     * equals i.
     */
    public static final int MANDATORY = 0;
    public static final int DEFAULT = 1;
    public static final int OPTIONAL = 2;
    public static final int CONDITIONAL = 3;
    public static final int DEPENDENT = 4;
    public static final int REQUIRED = 5;
    public static final int UCCNET_MANDATORY_ATTRIBUTES = 6;    

    public static final RequiredTypeEnum MANDATORY_ENUM = enums[MANDATORY];
    public static final RequiredTypeEnum DEFAULT_ENUM = enums[DEFAULT];
    public static final RequiredTypeEnum OPTIONAL_ENUM = enums[OPTIONAL];
    public static final RequiredTypeEnum CONDITIONAL_ENUM = enums[CONDITIONAL];
    public static final RequiredTypeEnum DEPENDENT_ENUM = enums[DEPENDENT];
    public static final RequiredTypeEnum REQUIRED_ENUM = enums[REQUIRED];
    public static final RequiredTypeEnum UCCNET_MANDATORY_ATTRIBUTES_ENUM = enums[UCCNET_MANDATORY_ATTRIBUTES];    
				
	private static Map dbNameToEnum = new HashMap();	
	private static Map intValueToEnum = new HashMap();	
	/**
	 * This map is keyed by the upper-case labels, not by dbNames, so "MANDATORY" is found here but
	 * "Mandatory" is found only through getEnumFromDbName.
	 */
	private static Map strValueToEnum;
	
	static {
		for (int i = 0; i < dbNames.length; i++) {
			dbNameToEnum.put(dbNames[i], enums[i]);
			intValueToEnum.put(intValues[i] + "", enums[i]);
		}

		strValueToEnum = new HashMap();    	

		// The loop is bounded by dbNames.length, so nonLocalizedStrValues must have at least as
		// many entries.
		for (int i = 0; i < dbNames.length; i++) {
			strValueToEnum.put(nonLocalizedStrValues[i], enums[i]);
		}
	}

	/**
	 * Returns an array consisting of all the values of the RequiredTypeEnum enumeration.
	 */
	public static final RequiredTypeEnum[] getEnums() {
		// The shared arrays are returned without copying, so changes a caller makes are seen by
		// all users.
		return enums;
	}
	
	/**
	 * Returns an array consisting of all the DbNames of the RequiredTypeEnum enumeration.
	 */
	public static final String[] getDbNames() {
		return dbNames;
	}
	
	/**
	 * Returns an array consisting of all the integer values of the RequiredTypeEnum enumeration.
	 */
	public static final int[] getIntValues() {
		return intValues;
	}

	/**
	 * Returns the equivalent RequiredTypeEnum value given its DbName value.
	 */	
	public static final RequiredTypeEnum getEnumFromDbName(String dbName) {
		return (RequiredTypeEnum)dbNameToEnum.get(dbName);
	}

	/**
	 * Returns the equivalent RequiredTypeEnum value given its integer value.	
	 */
	public static final RequiredTypeEnum getEnumFromIntValue(int intValue) {
		// An int outside 0..6 returns null.
		return (RequiredTypeEnum)intValueToEnum.get("" + intValue);
	}
		

	/**
	 * Returns the non-localized string values of all the RequiredTypeEnum values.
	 */	
	public static final String[] getStrValues() {
		return nonLocalizedStrValues;
	}
	
	/**
	 * Returns the equivalent RequiredTypeEnum value given its string value.
	 */
	public static final RequiredTypeEnum getEnumFromStrValue(String strName) {
		// Unlike the localized enums, an unmatched label returns null instead of throwing.
		return (RequiredTypeEnum)strValueToEnum.get(strName);
	}	
}
