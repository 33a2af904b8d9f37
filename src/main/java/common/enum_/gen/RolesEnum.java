package common.enum_.gen;

import common.context.AustinContext;
import common.enum_.NonLocalizedEnum;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * This uses fixed labels; dbNames, nonLocalizedStrValues and intValues are parallel and must keep
 * the same length and order.
 */
public final class RolesEnum extends NonLocalizedEnum {
	private RolesEnum(String dbName, String str, int intValue) {
		super(dbName, str, intValue);
	}

	/**
	 * Generates an HTML drop-down list for use inside the RolesEnum values.
	 */
	public static final SelectInputCtrl newDropDown(AustinContext ctx, String name) {
		return newDropDown(ctx, name, null);
	}

	/**
 	 * Generates an HTML drop-down list for use inside the RolesEnum values,
	 * pre-selecting the given value.
	 */
	public static final SelectInputCtrl newDropDown(AustinContext ctx, String name, String value) {
		SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name, getStrValues(), getDbNames());

		if (value != null) { ctrl.setValue(value); }

    	return ctrl;
	}	
	
	//The array of DbNames
	public static final String[] dbNames = {
		"Supplier"
		,"Retailer"
		,"Information Provider"		
	};

	//The array of NonLocalizedStrValues
	public static final String[] nonLocalizedStrValues = {
		"SUPPLIER"
		,"RETAILER"
		,"INFORMATION_PROVIDER"		
	};

	//The array of integer values.
	public static final int[] intValues = {
		0
		,1
		,2		
	};

	/**
	 * Slot i takes index i of each parallel array; SUPPLIER (0), RETAILER (1) and IP (2) index
	 * into this array.
	 */
	private static final RolesEnum[] enums =
	{
		new RolesEnum(
			dbNames[0]			
			,nonLocalizedStrValues[0]			
			,intValues[0]
		)
		,new RolesEnum(
			dbNames[1]			
			,nonLocalizedStrValues[1]			
			,intValues[1]
		)
		,new RolesEnum(
			dbNames[2]			
			,nonLocalizedStrValues[2]			
			,intValues[2]
		)		
	};

    public static final int SUPPLIER = 0;
    public static final int RETAILER = 1;
    /**
     * IP lines up with "Information Provider" at index 2.
     */
    public static final int IP = 2;    

    public static final RolesEnum SUPPLIER_ENUM = enums[SUPPLIER];
    public static final RolesEnum RETAILER_ENUM = enums[RETAILER];
    public static final RolesEnum IP_ENUM = enums[IP];    
				
	private static Map dbNameToEnum = new HashMap();	
	private static Map intValueToEnum = new HashMap();	
	private static Map strValueToEnum;
	
	static {
		// This must follow the enums initializer, because static fields initialize in textual
		// order.
		for (int i = 0; i < dbNames.length; i++) {
			dbNameToEnum.put(dbNames[i], enums[i]);
			intValueToEnum.put(intValues[i] + "", enums[i]);
		}

		strValueToEnum = new HashMap();    	

		// The loop is bounded by dbNames.length, so the label array must be at least as long.
		for (int i = 0; i < dbNames.length; i++) {
			strValueToEnum.put(nonLocalizedStrValues[i], enums[i]);
		}
	}

	/**
	 * Returns an array consisting of all the values of the RolesEnum enumeration.
	 */
	public static final RolesEnum[] getEnums() {
		return enums;
	}
	
	/**
	 * Returns an array consisting of all the DbNames of the RolesEnum enumeration.
	 */
	public static final String[] getDbNames() {
		return dbNames;
	}
	
	/**
	 * Returns an array consisting of all the integer values of the RolesEnum enumeration.
	 */
	public static final int[] getIntValues() {
		return intValues;
	}

	/**
	 * Returns the equivalent RolesEnum value given its DbName value.
	 */	
	public static final RolesEnum getEnumFromDbName(String dbName) {
		return (RolesEnum)dbNameToEnum.get(dbName);
	}

	/**
	 * Returns the equivalent RolesEnum value given its integer value.	
	 */
	public static final RolesEnum getEnumFromIntValue(int intValue) {
		// An int outside 0..2 returns null.
		return (RolesEnum)intValueToEnum.get("" + intValue);
	}
		

	/**
	 * Returns the non-localized string values of all the RolesEnum values.
	 */	
	public static final String[] getStrValues() {
		return nonLocalizedStrValues;
	}
	
	/**
	 * Returns the equivalent RolesEnum value given its string value.
	 */
	public static final RolesEnum getEnumFromStrValue(String strName) {
		// Matching is exact and case-sensitive on the upper-case labels, and an unknown label
		// returns null.
		return (RolesEnum)strValueToEnum.get(strName);
	}	
}
