package common.enum_.gen;

import common.context.AustinContext;
import common.error.AustinException;
import common.locale.ResourceList;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * Defines an action to take on a file or text string.
 */
public final class FileActionEnum extends common.enum_.Enum {

	/**
	 * Create a new enum
	 * @param dbName
	 * @param strIndex
	 * @param intValue
	 */
	private FileActionEnum(String dbName, int strIndex, int intValue) {
		super(dbName, strIndex, intValue);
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
		// Option i shows the localized text of strIndices[i] and submits dbNames[i]. Reordering
		// one array without the others mismatches labels and values.
		SelectInputCtrl ctrl = new SelectInputCtrl(context, name, getStrValues(context), getDbNames());
		// With a null value nothing is selected. A non-null value should be "U", "L" or "N".
		if (value != null) ctrl.setValue(value);
		return ctrl;
	}

	/**
	* Dbnames, no index compared with the same idx position of intValues
	*/
	public static final String[] dbNames = {
		"U",
		"L",
		"N"
	};

	/**
	* strIndices, no index compared with the same idx position of intValues
	*/
	public static final int[] strIndices = {
		ResourceList.FILEACTIONENUM_ENUM_STR_UPPERCASE,
		ResourceList.FILEACTIONENUM_ENUM_STR_LOWERCASE,
		ResourceList.FILEACTIONENUM_ENUM_STR_NEITHER
	};

	/**
	* intValues, no index compared with the same idx position of dbNames
	*/
	public static final int[] intValues = {
		0,
		1,
		2
	};

	/**
	* enums array
	*/
	private static final FileActionEnum[] enums = {
		new FileActionEnum(dbNames[0], strIndices[0], intValues[0]),
		new FileActionEnum(dbNames[1], strIndices[1], intValues[1]),
		new FileActionEnum(dbNames[2], strIndices[2], intValues[2])
	};

	/**
	* Enumeration field indexes (intValues) that can be used externally (if performance is an issue)
	*/
	public static final int UPPERCASE = 0;
	/**
	 * These constants must equal intValues at the same index.
	 */
	public static final int LOWERCASE = 1;
	public static final int NEITHER = 2;

	/**
	* Enumeration fields that can be used externally
	*/
	public static final FileActionEnum UPPERCASE_ENUM = enums[0];
	public static final FileActionEnum LOWERCASE_ENUM = enums[1];
	public static final FileActionEnum NEITHER_ENUM = enums[2];

	/**
	* Mappings from string db values to Enum object, and same for int values
	*/
	private static Map dbNameToEnum = new HashMap();
	private static Map intValueToEnum = new HashMap();

	/**
	* perform the mapping operation once
	*/
	static {
		// This must stay after the enums array and the map fields, since static initializers run
		// in textual order. Every array needs at least dbNames.length entries, or enums[i] fails
		// during class loading.
		for (int i = 0; i < dbNames.length; i++) {
			dbNameToEnum.put(dbNames[i], enums[i]);
			// Int keys are decimal strings, for example 2 becomes "2". Lookups must use the same
			// formatting.
			intValueToEnum.put((new StringBuffer()).append("").append(intValues[i]).toString(), enums[i]);
		}
	}

	/**
	* Method for getting all Enum objects
	*/
	public static final FileActionEnum[] getEnums() {
		// This returns the shared array, not a copy.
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
	public static final FileActionEnum getEnumFromDbName(String dbName) {
		return (FileActionEnum)dbNameToEnum.get(dbName);
	}

	/**
	* Mappings from integer value to Enum, see getEnumFromDbName
	* @param intValue integer value
	* @return the matching Enum object, or null if no enum is defined for the passed int value
	*/
	public static final FileActionEnum getEnumFromIntValue(int intValue) {
		// Values other than 0, 1 or 2 return null rather than throwing.
		return (FileActionEnum)intValueToEnum.get((new StringBuffer()).append("").append(intValue).toString());
	}

	/**
	* Returns the localized string values
	* @return array of string values
	*/
	public static final String[] getStrValues(AustinContext context) {
		final String[] strValues = new String[strIndices.length];
		// The labels come out in dbNames order, so index i still identifies enums[i].
		for (int i = 0; i < strIndices.length; i++) strValues[i] = context.getMessage(strIndices[i], null);
		return strValues;
	}

	/**
	* Returns enum object for the string value passed
	* @param strName string name of enum object to return
	* @return enum object
	* @exception AustinException if string name not found
	*/
	public static final FileActionEnum getEnumFromStrValue(AustinContext context, String strName) throws AustinException {
		for (int i = 0; i < strIndices.length; i++) {
			// The comparison uses localized text and is case-sensitive. The first match in array
			// order wins, and a null name falls through to the exception.
			if (context.getMessage(strIndices[i], null).equals(strName)) {
				return enums[i];
			}
		}
		throw new AustinException(context.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[] {strName}));
	}
}
