/*
 * Defines ten admin command constants such as start, stop, abort and status, each built at class
 * load from index i of three parallel arrays: a stored name, a string value and an int equal to i.
 * The stored names and string values are identical lists, so getEnumFromDbName and
 * getEnumFromStrValue return the same constant for the same text. A static block fills the three
 * lookup HashMaps that the getEnumFrom methods read. newDropDown builds a SelectInputCtrl offering
 * all ten commands.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.enum_.NonLocalizedEnum;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class AdminCmdEnum extends NonLocalizedEnum {


	private AdminCmdEnum(String dbName, String strValue, int intValue) {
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
	 * Order matters: the position here fixes the int value and the int constant below. Inserting
	 * an entry mid-list shifts every later command's number; for example, START_LOCAL is 8 only
	 * because it is ninth.
	 */
	public static final String[] dbNames = {"start","stop","stop_thread","abort","status","check","unbind","rmi_status","start_local","stop_local",};

	public static final String[] nonLocalizedStrValues = {          
															"start","stop","stop_thread","abort","status","check","unbind","rmi_status","start_local","stop_local",
	};

    	public static final int[] intValues = { 0,1,2,3,4,5,6,7,8,9, };
	
	/**
	 * Each constructor call reads the same index from all three arrays. Adding a command needs a
	 * new entry in each array, a new line here, and matching int and *_ENUM constants.
	 */
	private static final AdminCmdEnum[] enums = {
		new AdminCmdEnum(dbNames[0], nonLocalizedStrValues[0], intValues[0]),
		new AdminCmdEnum(dbNames[1], nonLocalizedStrValues[1], intValues[1]),
		new AdminCmdEnum(dbNames[2], nonLocalizedStrValues[2], intValues[2]),
		new AdminCmdEnum(dbNames[3], nonLocalizedStrValues[3], intValues[3]),
		new AdminCmdEnum(dbNames[4], nonLocalizedStrValues[4], intValues[4]),
		new AdminCmdEnum(dbNames[5], nonLocalizedStrValues[5], intValues[5]),
		new AdminCmdEnum(dbNames[6], nonLocalizedStrValues[6], intValues[6]),
		new AdminCmdEnum(dbNames[7], nonLocalizedStrValues[7], intValues[7]),
		new AdminCmdEnum(dbNames[8], nonLocalizedStrValues[8], intValues[8]),
		new AdminCmdEnum(dbNames[9], nonLocalizedStrValues[9], intValues[9]),
	};
   
	public static final int START = 0;
	public static final int STOP = 1;
	public static final int STOP_THREAD = 2;
	public static final int ABORT = 3;
	public static final int STATUS = 4;
	public static final int CHECK = 5;
	public static final int UNBIND = 6;
	public static final int RMI_STATUS = 7;
	public static final int START_LOCAL = 8;
	public static final int STOP_LOCAL = 9;
	public static final AdminCmdEnum START_ENUM = enums[0];
	public static final AdminCmdEnum STOP_ENUM = enums[1];
	public static final AdminCmdEnum STOP_THREAD_ENUM = enums[2];
	public static final AdminCmdEnum ABORT_ENUM = enums[3];
	public static final AdminCmdEnum STATUS_ENUM = enums[4];
	public static final AdminCmdEnum CHECK_ENUM = enums[5];
	public static final AdminCmdEnum UNBIND_ENUM = enums[6];
	public static final AdminCmdEnum RMI_STATUS_ENUM = enums[7];
	public static final AdminCmdEnum START_LOCAL_ENUM = enums[8];
	public static final AdminCmdEnum STOP_LOCAL_ENUM = enums[9];
	

	private static Map dbNameToEnum = new HashMap();
	private static Map intValueToEnum = new HashMap();
	private static Map strValueToEnum;

	static {
		// The loop bound is dbNames.length, so a shorter intValues or enums array would throw
		// ArrayIndexOutOfBoundsException during class loading.
		for (int i = 0; i < dbNames.length; i++) {
			dbNameToEnum.put(dbNames[i], enums[i]);
			intValueToEnum.put("" + intValues[i], enums[i]);
		}

		strValueToEnum = new HashMap();
		for (int i = 0; i < dbNames.length; i++) {
			strValueToEnum.put(nonLocalizedStrValues[i], enums[i]);
		}	
	}

	public static final AdminCmdEnum[] getEnums() { return enums; }
	public static final String[] getDbNames() { return dbNames; }
	public static final int[] getIntValues() { return intValues; }

	public static final AdminCmdEnum getEnumFromDbName(String dbName) {
		return (AdminCmdEnum) dbNameToEnum.get(dbName);
	}

	/**
	 * Looks up "" + intValue, so 7 becomes "7" and returns RMI_STATUS_ENUM; anything outside 0 to
	 * 9 returns null.
	 */
	public static final AdminCmdEnum getEnumFromIntValue(int intValue) {
		return (AdminCmdEnum) intValueToEnum.get("" + intValue);
	}

	public static final String[] getStrValues(){ return nonLocalizedStrValues; }

	/**
	 * Matching is exact and case-sensitive, so "Start" returns null while "start" returns
	 * START_ENUM.
	 */
	public static final AdminCmdEnum getEnumFromStrValue(String strName) {
		return (AdminCmdEnum) strValueToEnum.get(strName);
	}
}
