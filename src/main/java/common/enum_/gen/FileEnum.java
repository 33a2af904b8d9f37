package common.enum_.gen;

import common.context.AustinContext;
import common.error.AustinException;
import common.locale.ResourceList;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * This class consists exclusively of constants
 * which represent file types and file attributes.
 */

public final class FileEnum extends common.enum_.Enum {

	/**
	 * Create a new enum
	 * @param dbName
	 * @param strIndex
	 * @param intValue
	 */
	private FileEnum(String dbName, int strIndex, int intValue) {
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
		// Option i pairs the localized text of strIndices[i] with dbNames[i]. All four arrays must
		// keep one order across all 14 entries.
		SelectInputCtrl ctrl = new SelectInputCtrl(context, name, getStrValues(context), getDbNames());
		// A null value leaves nothing selected. Other values should be one of the dbNames, such as
		// "file_path".
		if (value != null) ctrl.setValue(value);
		return ctrl;
	}

	/**
	* Dbnames, no index compared with the same idx position of intValues
	*/
	public static final String[] dbNames = {
		"type",
		"company_id",
		"date_created",
		"mkplace_id",
		"mkplace_spec_name",
		"mktplace_file_name",
		"script_path",
		"file_path",
		"wrn_file_path",
		"err_file_path",
		"summary",
		"syndication_type",
		"u",
		"g"
	};

	/**
	* strIndices, no index compared with the same idx position of intValues
	*/
	public static final int[] strIndices = {
		ResourceList.FILEENUM_ENUM_STR_ATTR_TYPE,
		ResourceList.FILEENUM_ENUM_STR_ATTR_COMPANY_ID,
		ResourceList.FILEENUM_ENUM_STR_ATTR_DATE_CREATED,
		ResourceList.FILEENUM_ENUM_STR_ATTR_MKTPLACE_ID,
		ResourceList.FILEENUM_ENUM_STR_ATTR_MKTPLACE_SPEC_NAME,
		ResourceList.FILEENUM_ENUM_STR_ATTR_MKTPLACE_FILE_NAME,
		ResourceList.FILEENUM_ENUM_STR_ATTR_SCRIPT_PATH,
		ResourceList.FILEENUM_ENUM_STR_ATTR_FILE_PATH,
		ResourceList.FILEENUM_ENUM_STR_ATTR_WRN_FILE_PATH,
		ResourceList.FILEENUM_ENUM_STR_ATTR_ERR_FILE_PATH,
		ResourceList.FILEENUM_ENUM_STR_ATTR_SUMMARY,
		ResourceList.FILEENUM_ENUM_STR_ATTR_SYNDICATION_TYPE,
		ResourceList.FILEENUM_ENUM_STR_TYPE_UPLOADED_FILE,
		ResourceList.FILEENUM_ENUM_STR_TYPE_GENERATED_CATALOG
	};

	/**
	* intValues, no index compared with the same idx position of dbNames
	*/
	public static final int[] intValues = {
		0,
		1,
		2,
		3,
		4,
		5,
		6,
		7,
		8,
		9,
		10,
		11,
		12,
		13
	};

	/**
	* enums array
	*/
	private static final FileEnum[] enums = {
		new FileEnum(dbNames[0], strIndices[0], intValues[0]),
		new FileEnum(dbNames[1], strIndices[1], intValues[1]),
		new FileEnum(dbNames[2], strIndices[2], intValues[2]),
		new FileEnum(dbNames[3], strIndices[3], intValues[3]),
		new FileEnum(dbNames[4], strIndices[4], intValues[4]),
		new FileEnum(dbNames[5], strIndices[5], intValues[5]),
		new FileEnum(dbNames[6], strIndices[6], intValues[6]),
		new FileEnum(dbNames[7], strIndices[7], intValues[7]),
		new FileEnum(dbNames[8], strIndices[8], intValues[8]),
		new FileEnum(dbNames[9], strIndices[9], intValues[9]),
		new FileEnum(dbNames[10], strIndices[10], intValues[10]),
		new FileEnum(dbNames[11], strIndices[11], intValues[11]),
		new FileEnum(dbNames[12], strIndices[12], intValues[12]),
		new FileEnum(dbNames[13], strIndices[13], intValues[13])
	};

	/**
	* Enumeration field indexes (intValues) that can be used externally (if performance is an issue)
	*/
	public static final int ATTR_TYPE = 0;
	/**
	 * Each constant must equal intValues at the same index. For example, ATTR_FILE_PATH = 7 pairs
	 * with "file_path".
	 */
	public static final int ATTR_COMPANY_ID = 1;
	public static final int ATTR_DATE_CREATED = 2;
	public static final int ATTR_MKTPLACE_ID = 3;
	public static final int ATTR_MKTPLACE_SPEC_NAME = 4;
	public static final int ATTR_MKTPLACE_FILE_NAME = 5;
	public static final int ATTR_SCRIPT_PATH = 6;
	public static final int ATTR_FILE_PATH = 7;
	public static final int ATTR_WRN_FILE_PATH = 8;
	public static final int ATTR_ERR_FILE_PATH = 9;
	public static final int ATTR_SUMMARY = 10;
	public static final int ATTR_SYNDICATION_TYPE = 11;
	/**
	 * The last two entries keep the same index rule as the ATTR entries. Their dbNames are "u" and
	 * "g".
	 */
	public static final int TYPE_UPLOADED_FILE = 12;
	public static final int TYPE_GENERATED_CATALOG = 13;

	/**
	* Enumeration fields that can be used externally
	*/
	public static final FileEnum ATTR_TYPE_ENUM = enums[0];
	public static final FileEnum ATTR_COMPANY_ID_ENUM = enums[1];
	public static final FileEnum ATTR_DATE_CREATED_ENUM = enums[2];
	public static final FileEnum ATTR_MKTPLACE_ID_ENUM = enums[3];
	public static final FileEnum ATTR_MKTPLACE_SPEC_NAME_ENUM = enums[4];
	public static final FileEnum ATTR_MKTPLACE_FILE_NAME_ENUM = enums[5];
	public static final FileEnum ATTR_SCRIPT_PATH_ENUM = enums[6];
	public static final FileEnum ATTR_FILE_PATH_ENUM = enums[7];
	public static final FileEnum ATTR_WRN_FILE_PATH_ENUM = enums[8];
	public static final FileEnum ATTR_ERR_FILE_PATH_ENUM = enums[9];
	public static final FileEnum ATTR_SUMMARY_ENUM = enums[10];
	public static final FileEnum ATTR_SYNDICATION_TYPE_ENUM = enums[11];
	public static final FileEnum TYPE_UPLOADED_FILE_ENUM = enums[12];
	public static final FileEnum TYPE_GENERATED_CATALOG_ENUM = enums[13];

	/**
	* Mappings from string db values to Enum object, and same for int values
	*/
	private static Map dbNameToEnum = new HashMap();
	private static Map intValueToEnum = new HashMap();

	/**
	* perform the mapping operation once
	*/
	static {
		// This must run after the enums array and the maps are assigned, so it stays below them.
		// The loop is bounded by dbNames.length, so strIndices, intValues and enums need at least
		// 14 entries each. If two dbNames were equal, the later one would replace the earlier in
		// dbNameToEnum.
		for (int i = 0; i < dbNames.length; i++) {
			dbNameToEnum.put(dbNames[i], enums[i]);
			// Keys are decimal strings, for example 13 becomes "13", and getEnumFromIntValue
			// formats its key the same way.
			intValueToEnum.put((new StringBuffer()).append("").append(intValues[i]).toString(), enums[i]);
		}
	}

	/**
	* Method for getting all Enum objects
	*/
	public static final FileEnum[] getEnums() {
		// This returns the shared array itself. Changes to its slots affect the named fields'
		// source and every caller.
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
	public static final FileEnum getEnumFromDbName(String dbName) {
		return (FileEnum)dbNameToEnum.get(dbName);
	}

	/**
	* Mappings from integer value to Enum, see getEnumFromDbName
	* @param intValue integer value
	* @return the matching Enum object, or null if no enum is defined for the passed int value
	*/
	public static final FileEnum getEnumFromIntValue(int intValue) {
		// Only 0 through 13 are mapped. Negative or larger values return null.
		return (FileEnum)intValueToEnum.get((new StringBuffer()).append("").append(intValue).toString());
	}

	/**
	* Returns the localized string values
	* @return array of string values
	*/
	public static final String[] getStrValues(AustinContext context) {
		final String[] strValues = new String[strIndices.length];
		// Label i corresponds to enums[i], keeping the drop-down pairing by index.
		for (int i = 0; i < strIndices.length; i++) strValues[i] = context.getMessage(strIndices[i], null);
		return strValues;
	}

	/**
	* Returns enum object for the string value passed
	* @param strName string name of enum object to return
	* @return enum object
	* @exception AustinException if string name not found
	*/
	public static final FileEnum getEnumFromStrValue(AustinContext context, String strName) throws AustinException {
		for (int i = 0; i < strIndices.length; i++) {
			// The match is on the localized label in the context's locale, case-sensitively. The
			// first index whose text equals strName wins. A null name matches nothing and leads to
			// the exception.
			if (context.getMessage(strIndices[i], null).equals(strName)) {
				return enums[i];
			}
		}
		// The unmatched name is passed as the message argument.
		throw new AustinException(context.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[] {strName}));
	}
}
