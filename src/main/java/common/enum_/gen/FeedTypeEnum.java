package common.enum_.gen;

import common.context.AustinContext;
import common.error.AustinException;
import common.locale.ResourceList;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * This class consists exclusively of constants
 * which represent types of feeds.
 */
public final class FeedTypeEnum extends common.enum_.Enum {

	/**
	 * Create a new enum
	 * @param dbName
	 * @param strIndex
	 * @param intValue
	 */
	private FeedTypeEnum(String dbName, int strIndex, int intValue) {
		// dbName, strIndex and intValue are taken from the same index of the three parallel
		// arrays.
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
		// Labels and values are paired by index, so entry i shows the localized text of
		// strIndices[i] and submits dbNames[i]. That only holds while both arrays stay in the same
		// order.
		SelectInputCtrl ctrl = new SelectInputCtrl(context, name, getStrValues(context), getDbNames());
		// A null value leaves the control with no selection. Any other value should be one of
		// dbNames, because those are the option values.
		if (value != null) ctrl.setValue(value);
		return ctrl;
	}

	/**
	* Dbnames, no index compared with the same idx position of intValues
	*/
	public static final String[] dbNames = {
		"ITM",
		"ICM",
		"CTR",
		"IMG"
	};

	/**
	* strIndices, no index compared with the same idx position of intValues
	*/
	public static final int[] strIndices = {
		ResourceList.FEEDTYPEENUM_ENUM_STR_ITEM_FEED,
		ResourceList.FEEDTYPEENUM_ENUM_STR_ITEM_TO_CATEGORY_MAP_FEED,
		ResourceList.FEEDTYPEENUM_ENUM_STR_CATEGORY_TREE_FEED,
		ResourceList.FEEDTYPEENUM_ENUM_STR_BINARY_FEED
	};

	/**
	* intValues, no index compared with the same idx position of dbNames
	*/
	public static final int[] intValues = {
		0,
		1,
		2,
		3
	};

	/**
	* enums array
	*/
	private static final FeedTypeEnum[] enums = {
		new FeedTypeEnum(dbNames[0], strIndices[0], intValues[0]),
		new FeedTypeEnum(dbNames[1], strIndices[1], intValues[1]),
		new FeedTypeEnum(dbNames[2], strIndices[2], intValues[2]),
		new FeedTypeEnum(dbNames[3], strIndices[3], intValues[3])
	};

	/**
	* Enumeration field indexes (intValues) that can be used externally (if performance is an issue)
	*/
	public static final int ITEM_FEED = 0;
	/**
	 * Each constant must equal intValues at the same index, so it matches getIntValue of the enum
	 * at that position.
	 */
	public static final int ITEM_TO_CATEGORY_MAP_FEED = 1;
	public static final int CATEGORY_TREE_FEED = 2;
	public static final int BINARY_FEED = 3;

	/**
	* Enumeration fields that can be used externally
	*/
	public static final FeedTypeEnum ITEM_FEED_ENUM = enums[0];
	public static final FeedTypeEnum ITEM_TO_CATEGORY_MAP_FEED_ENUM = enums[1];
	public static final FeedTypeEnum CATEGORY_TREE_FEED_ENUM = enums[2];
	public static final FeedTypeEnum BINARY_FEED_ENUM = enums[3];

	/**
	* Mappings from string db values to Enum object, and same for int values
	*/
	private static Map dbNameToEnum = new HashMap();
	private static Map intValueToEnum = new HashMap();

	/**
	* perform the mapping operation once
	*/
	static {
		// This block must stay below the enums array and the two map fields. Java runs static
		// initializers in textual order, so moving it higher would read null entries or null maps.
		for (int i = 0; i < dbNames.length; i++) {
			dbNameToEnum.put(dbNames[i], enums[i]);
			// The int key is stored as its decimal string, for example 3 becomes "3".
			// getEnumFromIntValue must build its key the same way or every lookup returns null.
			intValueToEnum.put((new StringBuffer()).append("").append(intValues[i]).toString(), enums[i]);
		}
	}

	/**
	* Method for getting all Enum objects
	*/
	public static final FeedTypeEnum[] getEnums() {
		// This returns the shared array itself. Writing into it changes what every caller and the
		// named fields see.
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
	public static final FeedTypeEnum getEnumFromDbName(String dbName) {
		return (FeedTypeEnum)dbNameToEnum.get(dbName);
	}

	/**
	* Mappings from integer value to Enum, see getEnumFromDbName
	* @param intValue integer value
	* @return the matching Enum object, or null if no enum is defined for the passed int value
	*/
	public static final FeedTypeEnum getEnumFromIntValue(int intValue) {
		// The key is formatted exactly as in the static block. A value outside 0..3 finds no entry
		// and returns null.
		return (FeedTypeEnum)intValueToEnum.get((new StringBuffer()).append("").append(intValue).toString());
	}

	/**
	* Returns the localized string values
	* @return array of string values
	*/
	public static final String[] getStrValues(AustinContext context) {
		final String[] strValues = new String[strIndices.length];
		// The result is in array order, index i matching dbNames[i] and enums[i].
		for (int i = 0; i < strIndices.length; i++) strValues[i] = context.getMessage(strIndices[i], null);
		return strValues;
	}

	/**
	* Returns enum object for the string value passed
	* @param strName string name of enum object to return
	* @return enum object
	* @exception AustinException if string name not found
	*/
	public static final FeedTypeEnum getEnumFromStrValue(AustinContext context, String strName) throws AustinException {
		for (int i = 0; i < strIndices.length; i++) {
			// Localized text is compared in the context's locale, case-sensitively. The first
			// match in array order wins, and a null strName never matches, so it ends in the
			// exception.
			if (context.getMessage(strIndices[i], null).equals(strName)) {
				return enums[i];
			}
		}
		// The unmatched name is passed as the message argument so the error text can show it.
		throw new AustinException(context.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[] {strName}));
	}
}
