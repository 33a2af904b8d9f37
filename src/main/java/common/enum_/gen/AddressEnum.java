/*
 * Defines six fixed address-field constants, each built at class load from the same index of three
 * parallel arrays: a stored name, an uppercase string value and an int equal to that index. A
 * static block then fills three HashMaps, so a constant can be found by stored name, by int or by
 * string value. newDropDown hands the string values and stored names to a SelectInputCtrl. Lookups
 * with an unknown key return null rather than throwing.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.enum_.NonLocalizedEnum;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class AddressEnum extends NonLocalizedEnum {


	private AddressEnum(String dbName, String strValue, int intValue) {
		super(dbName, strValue, intValue);
	}

	public static final SelectInputCtrl newDropDown(AustinContext ctx, String name) {
		return newDropDown(ctx, name, null);
	}

	/**
	 * A null value leaves the control without a preset value; any other string is passed to
	 * setValue unchanged.
	 */
	public static final SelectInputCtrl newDropDown(AustinContext ctx, String name, String value) {
		SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name, getStrValues(), getDbNames());
		if (value != null) {
			ctrl.setValue(value);
		}
		return ctrl;
	}

	/**
	 * Stored names keep spaces and mixed case, so "Postal Code" matches here while "POSTAL_CODE"
	 * only matches getEnumFromStrValue. HashMap keys are case-sensitive, so "city" finds nothing.
	 */
	public static final String[] dbNames = {"Address1","Address2","City","State","Country","Postal Code",};

	public static final String[] nonLocalizedStrValues = {          
															"ADDRESS1","ADDRESS2","CITY","STATE","COUNTRY","POSTAL_CODE",
	};

    	public static final int[] intValues = { 0,1,2,3,4,5, };
	
	/**
	 * Entry i must come from index i of all three arrays; the int constants and *_ENUM fields
	 * below rely on that position.
	 */
	private static final AddressEnum[] enums = {
		new AddressEnum(dbNames[0], nonLocalizedStrValues[0], intValues[0]),
		new AddressEnum(dbNames[1], nonLocalizedStrValues[1], intValues[1]),
		new AddressEnum(dbNames[2], nonLocalizedStrValues[2], intValues[2]),
		new AddressEnum(dbNames[3], nonLocalizedStrValues[3], intValues[3]),
		new AddressEnum(dbNames[4], nonLocalizedStrValues[4], intValues[4]),
		new AddressEnum(dbNames[5], nonLocalizedStrValues[5], intValues[5]),
	};
   
	public static final int ADDRESS1 = 0;
	public static final int ADDRESS2 = 1;
	public static final int CITY = 2;
	public static final int STATE = 3;
	public static final int COUNTRY = 4;
	public static final int POSTALCODE = 5;
	public static final AddressEnum ADDRESS1_ENUM = enums[0];
	public static final AddressEnum ADDRESS2_ENUM = enums[1];
	public static final AddressEnum CITY_ENUM = enums[2];
	public static final AddressEnum STATE_ENUM = enums[3];
	public static final AddressEnum COUNTRY_ENUM = enums[4];
	public static final AddressEnum POSTALCODE_ENUM = enums[5];
	

	private static Map dbNameToEnum = new HashMap();
	private static Map intValueToEnum = new HashMap();
	private static Map strValueToEnum;

	static {
		for (int i = 0; i < dbNames.length; i++) {
			dbNameToEnum.put(dbNames[i], enums[i]);
			// Int keys are stored as decimal strings, so getEnumFromIntValue must build the key
			// the same way: 5 becomes "5" and returns POSTALCODE_ENUM.
			intValueToEnum.put("" + intValues[i], enums[i]);
		}

		strValueToEnum = new HashMap();
		for (int i = 0; i < dbNames.length; i++) {
			strValueToEnum.put(nonLocalizedStrValues[i], enums[i]);
		}	
	}

	public static final AddressEnum[] getEnums() { return enums; }
	public static final String[] getDbNames() { return dbNames; }
	public static final int[] getIntValues() { return intValues; }

	public static final AddressEnum getEnumFromDbName(String dbName) {
		return (AddressEnum) dbNameToEnum.get(dbName);
	}

	public static final AddressEnum getEnumFromIntValue(int intValue) {
		return (AddressEnum) intValueToEnum.get("" + intValue);
	}

	public static final String[] getStrValues(){ return nonLocalizedStrValues; }

	public static final AddressEnum getEnumFromStrValue(String strName) {
		return (AddressEnum) strValueToEnum.get(strName);
	}
}
