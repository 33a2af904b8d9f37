/*
 * Defines three fixed company types whose display strings are fixed one-letter codes rather than
 * localized messages. Each instance is built from index-aligned entries of a stored-name array, a
 * code array and an int array, and three maps, filled in static blocks, index the instances by
 * stored name, int value and code. The select control gets the codes as labels and the stored
 * names as values, and no context is needed to resolve them.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.enum_.NonLocalizedEnum;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class CompanyTypeEnum extends NonLocalizedEnum {

	private CompanyTypeEnum(String dbName, String nonLocalizedStrValue, int intValue) {
	    super(dbName, nonLocalizedStrValue, intValue);
	}

	public static final SelectInputCtrl newDropDown(AustinContext ctx, String name) {
		return newDropDown(ctx, name, null);
	}

	public static final SelectInputCtrl newDropDown(AustinContext ctx, String name, String value) {
  		// Uses the fixed codes directly as labels, so ctx only goes to the control itself.
  		SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name, getStrValues(), getDbNames());
		if (value != null) {
			ctrl.setValue(value);
		}
		return ctrl;
	}

	// Enum Groups by db and int values
	public static final String[] dbNames = new String[] {
				"TRIGO" 			/* 0 */ ,
				"MARKETPLACE" 			/* 1 */ ,
				"SUPPLIER" 	/* 2 */ ,
						};

	/**
	 * Entry i is the code shown for dbNames[i]; the codes must stay distinct, because a repeated
	 * code would make the later put replace the earlier one in strValueToEnum.
	 */
	public static final String[] nonLocalizedStrValues = new String[] {
				"T", /* 0 */
				"M", /* 1 */
				"S", /* 2 */
	};

	public static final int[] intValues = new int[] {
				0, 
				1, 
				2, 
						};

	/**
	 * Reads the three arrays above, so it has to stay below them in the file.
	 */
	private static final CompanyTypeEnum[] enums = new CompanyTypeEnum[] {
				new CompanyTypeEnum(dbNames[0], nonLocalizedStrValues[0], intValues[0]) /* TRIGO */,
				new CompanyTypeEnum(dbNames[1], nonLocalizedStrValues[1], intValues[1]) /* MARKETPLACE */,
				new CompanyTypeEnum(dbNames[2], nonLocalizedStrValues[2], intValues[2]) /* SUPPLIER */,
						};

	// Enum Singletons
	public static final int TRIGO = 0;
	public static final int MARKETPLACE = 1;
	public static final int SUPPLIER = 2;
	/**
	 * The int constants match indices here too: SUPPLIER, which is 2, names enums[2].
	 */
	public static final CompanyTypeEnum TRIGO_ENUM = enums[0];
	public static final CompanyTypeEnum MARKETPLACE_ENUM = enums[1];
	public static final CompanyTypeEnum SUPPLIER_ENUM = enums[2];

	// structures to search enums by data source values
	private static Map dbNameToEnum = new HashMap();
	private static Map intValueToEnum = new HashMap();
	static {
		for (int i = 0; i < dbNames.length; i++) {
			dbNameToEnum.put(dbNames[i], enums[i]);
			intValueToEnum.put(intValues[i] + "", enums[i]);
		}
	}

	public final static CompanyTypeEnum[] getEnums() {
		return enums;
	}

	public final static String[] getDbNames() {
		return dbNames;
	}

	public final static int[] getIntValues() {
		return intValues;
	}

	public final static CompanyTypeEnum getEnumFromDbName(String dbName) {
		return (CompanyTypeEnum)dbNameToEnum.get(dbName);
	}

	public final static CompanyTypeEnum getEnumFromIntValue(int intValue) {
		return (CompanyTypeEnum)intValueToEnum.get(intValue + "");
	}

	// Enum group strings
	public final static String[] getStrValues() {
		// Returns the code array itself, so its order matches dbNames.
		return nonLocalizedStrValues;
	}

	/**
	 * A map lookup with no exception: "M" returns MARKETPLACE_ENUM, and an unknown code returns
	 * null.
	 */
	public final static CompanyTypeEnum getEnumFromStrValue(String strName) {
		return (CompanyTypeEnum)strValueToEnum.get(strName);
	}
 
	// structure to search by group value
	private static Map strValueToEnum;
	static {
		// Runs after enums is built, because this static block comes later in the file than the
		// array.
		strValueToEnum = new HashMap();
		for (int i = 0; i < dbNames.length; i++) {
			strValueToEnum.put(nonLocalizedStrValues[i], enums[i]);
		}
	}

}
