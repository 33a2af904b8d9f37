/*
 * Defines three status constants for an admin check, each built at class load from the same index
 * of parallel arrays. Those arrays hold an uppercase stored name, a lowercase readable phrase and
 * an int equal to the index. A static block indexes the constants in HashMaps by stored name, by
 * int as a string key and by phrase. newDropDown builds a SelectInputCtrl from the phrases and
 * stored names.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.enum_.NonLocalizedEnum;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class AdminCheckEnum extends NonLocalizedEnum {


	private AdminCheckEnum(String dbName, String strValue, int intValue) {
		super(dbName, strValue, intValue);
	}

	public static final SelectInputCtrl newDropDown(AustinContext ctx, String name) {
		return newDropDown(ctx, name, null);
	}

	public static final SelectInputCtrl newDropDown(AustinContext ctx, String name, String value) {
		SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name, getStrValues(), getDbNames());
		if (value != null) {
			ctrl.setValue(value);
		}
		return ctrl;
	}

	/**
	 * Stored names use underscores while the string values use spaces. So "FOUND_NOT_RESPONDING"
	 * resolves only through getEnumFromDbName, and "found but not responding" only through
	 * getEnumFromStrValue.
	 */
	public static final String[] dbNames = {"RUNNING","NOT_FOUND","FOUND_NOT_RESPONDING",};

	public static final String[] nonLocalizedStrValues = {          
															"running","not found","found but not responding",
	};

    	public static final int[] intValues = { 0,1,2, };
	
	private static final AdminCheckEnum[] enums = {
		new AdminCheckEnum(dbNames[0], nonLocalizedStrValues[0], intValues[0]),
		new AdminCheckEnum(dbNames[1], nonLocalizedStrValues[1], intValues[1]),
		new AdminCheckEnum(dbNames[2], nonLocalizedStrValues[2], intValues[2]),
	};
   
	public static final int RUNNING = 0;
	public static final int NOT_FOUND = 1;
	public static final int FOUND_NOT_RESPONDING = 2;
	public static final AdminCheckEnum RUNNING_ENUM = enums[0];
	public static final AdminCheckEnum NOT_FOUND_ENUM = enums[1];
	public static final AdminCheckEnum FOUND_NOT_RESPONDING_ENUM = enums[2];
	

	private static Map dbNameToEnum = new HashMap();
	private static Map intValueToEnum = new HashMap();
	private static Map strValueToEnum;

	static {
		for (int i = 0; i < dbNames.length; i++) {
			dbNameToEnum.put(dbNames[i], enums[i]);
			// The int is turned into a string key, matching the "" + intValue built in
			// getEnumFromIntValue; 2 becomes "2" and yields FOUND_NOT_RESPONDING_ENUM.
			intValueToEnum.put("" + intValues[i], enums[i]);
		}

		strValueToEnum = new HashMap();
		for (int i = 0; i < dbNames.length; i++) {
			strValueToEnum.put(nonLocalizedStrValues[i], enums[i]);
		}	
	}

	public static final AdminCheckEnum[] getEnums() { return enums; }
	public static final String[] getDbNames() { return dbNames; }
	public static final int[] getIntValues() { return intValues; }

	public static final AdminCheckEnum getEnumFromDbName(String dbName) {
		return (AdminCheckEnum) dbNameToEnum.get(dbName);
	}

	/**
	 * Values outside 0 to 2 have no key and return null.
	 */
	public static final AdminCheckEnum getEnumFromIntValue(int intValue) {
		return (AdminCheckEnum) intValueToEnum.get("" + intValue);
	}

	public static final String[] getStrValues(){ return nonLocalizedStrValues; }

	public static final AdminCheckEnum getEnumFromStrValue(String strName) {
		return (AdminCheckEnum) strValueToEnum.get(strName);
	}
}
