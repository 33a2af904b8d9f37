/*
 * Defines six service-type constants, each built at class load from index i of parallel arrays
 * holding a stored name, a string value and an int equal to i. The stored names and string values
 * are the same lowercase words, so either lookup resolves the same text to the same constant. A
 * static block builds HashMaps keyed by stored name, by the int written as a string, and by string
 * value. The getEnumFrom methods only read those maps and return null for unknown keys, and
 * newDropDown turns the string values and stored names into a SelectInputCtrl.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.enum_.NonLocalizedEnum;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class AdminSvcTypeEnum extends NonLocalizedEnum {


	private AdminSvcTypeEnum(String dbName, String strValue, int intValue) {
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
	 * Keys are single lowercase words: "appsvr" resolves to APPSVR_ENUM with int 4, while "AppSvr"
	 * matches nothing because HashMap keys compare case-sensitively.
	 */
	public static final String[] dbNames = {"admin","eventprocessor","queuemanager","scheduler","appsvr","workflowengine",};

	public static final String[] nonLocalizedStrValues = {          
															"admin","eventprocessor","queuemanager","scheduler","appsvr","workflowengine",
	};

    	public static final int[] intValues = { 0,1,2,3,4,5, };
	
	private static final AdminSvcTypeEnum[] enums = {
		new AdminSvcTypeEnum(dbNames[0], nonLocalizedStrValues[0], intValues[0]),
		new AdminSvcTypeEnum(dbNames[1], nonLocalizedStrValues[1], intValues[1]),
		new AdminSvcTypeEnum(dbNames[2], nonLocalizedStrValues[2], intValues[2]),
		new AdminSvcTypeEnum(dbNames[3], nonLocalizedStrValues[3], intValues[3]),
		new AdminSvcTypeEnum(dbNames[4], nonLocalizedStrValues[4], intValues[4]),
		new AdminSvcTypeEnum(dbNames[5], nonLocalizedStrValues[5], intValues[5]),
	};
   
	public static final int ADMIN = 0;
	public static final int EVENTPROCESSOR = 1;
	public static final int QUEUEMANAGER = 2;
	public static final int SCHEDULER = 3;
	public static final int APPSVR = 4;
	public static final int WORKFLOWENGINE = 5;
	public static final AdminSvcTypeEnum ADMIN_ENUM = enums[0];
	public static final AdminSvcTypeEnum EVENTPROCESSOR_ENUM = enums[1];
	public static final AdminSvcTypeEnum QUEUEMANAGER_ENUM = enums[2];
	public static final AdminSvcTypeEnum SCHEDULER_ENUM = enums[3];
	public static final AdminSvcTypeEnum APPSVR_ENUM = enums[4];
	public static final AdminSvcTypeEnum WORKFLOWENGINE_ENUM = enums[5];
	

	private static Map dbNameToEnum = new HashMap();
	private static Map intValueToEnum = new HashMap();
	private static Map strValueToEnum;

	static {
		// Runs once when the class loads, after the two maps above are created. The string-value
		// map is created just below, so every lookup method sees all six entries filled.
		for (int i = 0; i < dbNames.length; i++) {
			dbNameToEnum.put(dbNames[i], enums[i]);
			intValueToEnum.put("" + intValues[i], enums[i]);
		}

		strValueToEnum = new HashMap();
		for (int i = 0; i < dbNames.length; i++) {
			strValueToEnum.put(nonLocalizedStrValues[i], enums[i]);
		}	
	}

	public static final AdminSvcTypeEnum[] getEnums() { return enums; }
	public static final String[] getDbNames() { return dbNames; }
	public static final int[] getIntValues() { return intValues; }

	public static final AdminSvcTypeEnum getEnumFromDbName(String dbName) {
		return (AdminSvcTypeEnum) dbNameToEnum.get(dbName);
	}

	/**
	 * Converts the int to its string form first, so 0 becomes "0" and yields ADMIN_ENUM.
	 */
	public static final AdminSvcTypeEnum getEnumFromIntValue(int intValue) {
		return (AdminSvcTypeEnum) intValueToEnum.get("" + intValue);
	}

	public static final String[] getStrValues(){ return nonLocalizedStrValues; }

	public static final AdminSvcTypeEnum getEnumFromStrValue(String strName) {
		return (AdminSvcTypeEnum) strValueToEnum.get(strName);
	}
}
