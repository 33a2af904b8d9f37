package common.enum_.gen;

import common.context.AustinContext;
import common.enum_.NonLocalizedEnum;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * Represents a GDS approval status.
 * Since the enum strings do not need to be localized they are not read
 * from the resource bundles
 */
public final class GDSApprovalStatusEnum extends NonLocalizedEnum {

	/**
	 * Create a new enum
	 * @param dbName
	 * @param str
	 * @param intValue
	 */
	private GDSApprovalStatusEnum(String dbName, String str, int intValue) {
		super(dbName, str, intValue);
	}

	/**
	 * Make a drop-down control, with no value selected
	 * @param name name of the control
	 * @return a new {@link SelectInputCtrl} instance
	 */
	public static final SelectInputCtrl newDropDown(AustinContext context, String name) {
		return newDropDown(context, name, null);
	}

	/**
	 * Make a new drop-down control, with a specified value selected
	 * @param context
	 * @param name name of the control
	 * @param value value of the selected item
	 * @return a new {@link SelectInputCtrl} instance
	 */
	public static final SelectInputCtrl newDropDown(AustinContext context, String name, String value) {
		// The labels are the fixed upper-case strings, while the submitted values are the dbNames.
		// Choosing the first option submits "Approved", not "APPROVED".
		SelectInputCtrl ctrl = new SelectInputCtrl(context, name, getStrValues(), getDbNames());
		// With a null value nothing is selected. Otherwise it should be "Approved" or "Rejected".
		if (value != null) ctrl.setValue(value);
		return ctrl;
	}

	/**
	* Dbnames, no index compared with the same idx position of intValues
	*/
	public static final String[] dbNames = {
		"Approved",
		"Rejected"
	};

	/**
	* nonLocalizedStrValues, no index compared with the same idx position of intValues
	*/
	public static final String[] nonLocalizedStrValues = {
		"APPROVED",
		"REJECTED"
	};

	/**
	* intValues, no index compared with the same idx position of dbNames
	*/
	public static final int[] intValues = {
		0,
		1
	};

	/**
	* enums array
	*/
	private static final GDSApprovalStatusEnum[] enums = {
		new GDSApprovalStatusEnum(dbNames[0], nonLocalizedStrValues[0], intValues[0]),
		new GDSApprovalStatusEnum(dbNames[1], nonLocalizedStrValues[1], intValues[1])
	};

	/**
	* Enumeration field indexes (intValues) that can be used externally (if performance is an issue)
	*/
	public static final int APPROVED = 0;
	/**
	 * These constants must equal intValues at the same index.
	 */
	public static final int REJECTED = 1;

	/**
	* Enumeration fields that can be used externally
	*/
	public static final GDSApprovalStatusEnum APPROVED_ENUM = enums[0];
	public static final GDSApprovalStatusEnum REJECTED_ENUM = enums[1];

	/**
	* Mappings from string db values to Enum object, and same for int values
	*/
	private static Map dbNameToEnum = new HashMap();
	private static Map intValueToEnum = new HashMap();
	private static Map strValueToEnum;

	/**
	* perform the mapping operation once
	*/
	static {
		// This block must stay after the enums array and the map initializers, since static
		// initializers run in textual order.
		for (int i = 0; i < dbNames.length; i++) {
			dbNameToEnum.put(dbNames[i], enums[i]);
			// Int keys are decimal strings, for example 1 becomes "1". getEnumFromIntValue must
			// format its key the same way.
			intValueToEnum.put((new StringBuffer()).append("").append(intValues[i]).toString(), enums[i]);
		}
		/* Add string value to enum look up */
		strValueToEnum = new HashMap<>();
		// The loop is bounded by dbNames.length but indexes nonLocalizedStrValues, so both arrays
		// must have the same length and order.
		for (int i = 0; i < dbNames.length; i++) {
			strValueToEnum.put(nonLocalizedStrValues[i], enums[i]);
		}
	}

	/**
	* Method for getting all Enum objects
	*/
	public static final GDSApprovalStatusEnum[] getEnums() {
		return enums;
	}

	/**
	* Method for getting all database names
	*/
	public static final String[] getDbNames() {
		return dbNames;
	}

	/**
	* Method for getting all int values
	*/
	public static final int[] getIntValues() {
		return intValues;
	}

	/**
	* Mappings from string db values to type-safe enum
	* This is useful beacuse objects are not constants
	* (so can't be used in switch statements). The integer
	* values represented by these enums can be used instead.
	* @param dbName string database string value for the enum
	* @return the enum type for the given database value, or
	* null if the database value is not found
	*/
	public static final GDSApprovalStatusEnum getEnumFromDbName(String dbName) {
		return (GDSApprovalStatusEnum)dbNameToEnum.get(dbName);
	}

	/**
	* Mappings from integer value to Enum, see getEnumFromDbName
	* @param intValue integer value
	* @return the matching Enum object, or null if no enum is defined for the passed int value
	*/
	public static final GDSApprovalStatusEnum getEnumFromIntValue(int intValue) {
		// Only 0 and 1 are mapped. Any other value returns null.
		return (GDSApprovalStatusEnum)intValueToEnum.get((new StringBuffer()).append("").append(intValue).toString());
	}

	/**
	* Returns the non-localized string values
	* @return array of string values
	*/
	public static final String[] getStrValues() {
		// This returns the shared array, so writes to it change the labels every drop-down shows.
		// They do not change the already built lookup map.
		return nonLocalizedStrValues;
	}

	/**
	* Returns enum object for the string value passed
	* @param strName string name of enum object to return
	* @return enum object, or null if string name not found
	*/
	public static final GDSApprovalStatusEnum getEnumFromStrValue(String strName) {
		// The lookup is an exact, case-sensitive map lookup. "approved" or the dbName "Approved"
		// return null, and unlike the localized enums a miss returns null instead of throwing.
		return (GDSApprovalStatusEnum)strValueToEnum.get(strName);
	}
}
