/*
 * Defines the fixed set of 22 catalog attribute values. Each instance pairs a database name, a
 * message-resource index for its display label and an integer value, taken from the same position
 * in three parallel arrays. Static initialization builds the instances from those arrays in
 * textual order, exposes each one through an int constant and an _ENUM field, and fills two lookup
 * maps. Callers then translate between db names, integer values and localized labels through the
 * static lookups, or build a drop-down whose labels are localized and whose option values are db
 * names.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.error.AustinException;
import common.locale.ResourceList;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * Generated enum for the CatalogAttribute Table
 */

public final class CatalogAttributeEnum extends common.enum_.Enum {

	/**
	 * Private, so only the enums array below can create instances; the three values go to the base
	 * class unchanged.
	 */
	private CatalogAttributeEnum (String dbName, int strIndex, int intValue) {
		super(dbName, strIndex, intValue);
	} // CatalogAttributeEnum()

	

	/**
	 * Convenience overload that passes null, so the control gets no preset selection.
	 */
	public static final SelectInputCtrl newDropDown(AustinContext ctx, String name ) {
		return newDropDown(ctx, name, null);
	}

	/**
	 * Labels come from getStrValues on every call, so they follow the context's locale. Labels and
	 * option values line up by index: position 0 pairs the localized PRIMARY_CATEGORY_TREE_ID
	 * label with that db name. A null value skips setValue, leaving the control's own default.
	 */
	public static final SelectInputCtrl newDropDown(AustinContext ctx, String name, String value) {
		SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name, getStrValues(ctx), getDbNames());
		if(value != null) {
			ctrl.setValue(value);
		}
		return ctrl;
	}


	/**
	 * Order here fixes each entry's position. dbNames, strIndices and intValues are parallel and
	 * must keep the same length and order, because enums, the lookup maps and getStrValues all
	 * pair them by index.
	 */
	public static final String[] dbNames = { "PRIMARY_CATEGORY_TREE_ID", "CATEGORY_TREE_ID", "CHILD_CATALOG_IDS", "MASTER_CATALOG_ID", "LOOKUP_KEY_TYPE", "LOOKUP_SINGLE_STRING", "LOOKUP_STRING_RANGE", "LOOKUP_NUMBER_RANGE", "CATALOG_TYPE", "PREVIEW_SCRIPT_NAME", "COLLABORATION_AREA_SOURCE_CTG_ID", "COLLABORATION_AREA_WFL_ID", "COLLABORATION_AREA_DESC", "COLLABORATION_AREA_CAN_ADD_ENTRIES", "COLLABORATION_AREA_DELETE_ON_EXIT", "COLLABORATION_AREA_DEADLINE_DATE", "COLLABORATION_AREA_DEADLINE_DURATION", "COLLABORATION_AREA_ADMIN_USERS", "COLLABORATION_AREA_ADMIN_ROLES", "INHERITANCE_KEY_NODE_ID", "ORDERED", "LAST_MODIFIED" };

	/**
	 * Resource keys for the display labels, resolved through AustinContext.getMessage; position i
	 * labels dbNames[i].
	 */
	public static final int[] strIndices = { ResourceList.CATALOGATTRIBUTEENUM_ENUM_STR_PRIMARY_CATEGORY_TREE_ID, ResourceList.CATALOGATTRIBUTEENUM_ENUM_STR_CATEGORY_TREE_ID, ResourceList.CATALOGATTRIBUTEENUM_ENUM_STR_CHILD_CATALOG_IDS, ResourceList.CATALOGATTRIBUTEENUM_ENUM_STR_MASTER_CATALOG_ID, ResourceList.CATALOGATTRIBUTEENUM_ENUM_STR_LOOKUP_KEY_TYPE, ResourceList.CATALOGATTRIBUTEENUM_ENUM_STR_LOOKUP_SINGLE_STRING, ResourceList.CATALOGATTRIBUTEENUM_ENUM_STR_LOOKUP_STRING_RANGE, ResourceList.CATALOGATTRIBUTEENUM_ENUM_STR_LOOKUP_NUMBER_RANGE, ResourceList.CATALOGATTRIBUTEENUM_ENUM_STR_CATALOG_TYPE, ResourceList.CATALOGATTRIBUTEENUM_ENUM_STR_PREVIEW_SCRIPT_NAME, ResourceList.CATALOGATTRIBUTEENUM_ENUM_STR_COLLABORATION_AREA_SOURCE_CTG_ID, ResourceList.CATALOGATTRIBUTEENUM_ENUM_STR_COLLABORATION_AREA_WFL_ID, ResourceList.CATALOGATTRIBUTEENUM_ENUM_STR_COLLABORATION_AREA_DESC, ResourceList.CATALOGATTRIBUTEENUM_ENUM_STR_COLLABORATION_AREA_CAN_ADD_ENTRIES, ResourceList.CATALOGATTRIBUTEENUM_ENUM_STR_COLLABORATION_AREA_DELETE_ON_EXIT, ResourceList.CATALOGATTRIBUTEENUM_ENUM_STR_COLLABORATION_AREA_DEADLINE_DATE, ResourceList.CATALOGATTRIBUTEENUM_ENUM_STR_COLLABORATION_AREA_DEADLINE_DURATION, ResourceList.CATALOGATTRIBUTEENUM_ENUM_STR_COLLABORATION_AREA_ADMIN_USERS, ResourceList.CATALOGATTRIBUTEENUM_ENUM_STR_COLLABORATION_AREA_ADMIN_ROLES, ResourceList.CATALOGATTRIBUTEENUM_ENUM_STR_INHERITANCE_KEY_NODE_ID, ResourceList.CATALOGATTRIBUTEENUM_ENUM_STR_ORDERED, ResourceList.CATALOGATTRIBUTEENUM_ENUM_STR_LAST_MODIFIED };

	/**
	 * Each value equals its array position, which is why the int constants below can index enums
	 * directly. For example, CATALOG_TYPE = 8 selects enums[8], which was built from
	 * "CATALOG_TYPE".
	 */
	public static final int[] intValues = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21 };

	/**
	 * Must stay declared after the three arrays. Static initializers run in textual order, so if
	 * this were moved above them the arrays would still be null when read here.
	 */
	private static final CatalogAttributeEnum[] enums =
	{
	  new CatalogAttributeEnum(dbNames[0], strIndices[0], intValues[0]),
	  new CatalogAttributeEnum(dbNames[1], strIndices[1], intValues[1]),
	  new CatalogAttributeEnum(dbNames[2], strIndices[2], intValues[2]),
	  new CatalogAttributeEnum(dbNames[3], strIndices[3], intValues[3]),
	  new CatalogAttributeEnum(dbNames[4], strIndices[4], intValues[4]),
	  new CatalogAttributeEnum(dbNames[5], strIndices[5], intValues[5]),
	  new CatalogAttributeEnum(dbNames[6], strIndices[6], intValues[6]),
	  new CatalogAttributeEnum(dbNames[7], strIndices[7], intValues[7]),
	  new CatalogAttributeEnum(dbNames[8], strIndices[8], intValues[8]),
	  new CatalogAttributeEnum(dbNames[9], strIndices[9], intValues[9]),
	  new CatalogAttributeEnum(dbNames[10], strIndices[10], intValues[10]),
	  new CatalogAttributeEnum(dbNames[11], strIndices[11], intValues[11]),
	  new CatalogAttributeEnum(dbNames[12], strIndices[12], intValues[12]),
	  new CatalogAttributeEnum(dbNames[13], strIndices[13], intValues[13]),
	  new CatalogAttributeEnum(dbNames[14], strIndices[14], intValues[14]),
	  new CatalogAttributeEnum(dbNames[15], strIndices[15], intValues[15]),
	  new CatalogAttributeEnum(dbNames[16], strIndices[16], intValues[16]),
	  new CatalogAttributeEnum(dbNames[17], strIndices[17], intValues[17]),
	  new CatalogAttributeEnum(dbNames[18], strIndices[18], intValues[18]),
	  new CatalogAttributeEnum(dbNames[19], strIndices[19], intValues[19]),
	  new CatalogAttributeEnum(dbNames[20], strIndices[20], intValues[20]),
	  new CatalogAttributeEnum(dbNames[21], strIndices[21], intValues[21])	
	};

	/**
	 * Positions in enums and also the intValues of the entries. Adding an entry means extending
	 * all three arrays, this list and the _ENUM fields together.
	 */
	public static final int PRIMARY_CATEGORY_TREE_ID = 0;
	public static final int CATEGORY_TREE_ID = 1;
	public static final int CHILD_CATALOG_IDS = 2;
	public static final int MASTER_CATALOG_ID = 3;
	public static final int LOOKUP_KEY_TYPE = 4;
	public static final int LOOKUP_SINGLE_STRING = 5;
	public static final int LOOKUP_STRING_RANGE = 6;
	public static final int LOOKUP_NUMBER_RANGE = 7;
	public static final int CATALOG_TYPE = 8;
	public static final int PREVIEW_SCRIPT_NAME = 9;
	public static final int COLLABORATION_AREA_SOURCE_CTG_ID = 10;
	public static final int COLLABORATION_AREA_WFL_ID = 11;
	public static final int COLLABORATION_AREA_DESC = 12;
	public static final int COLLABORATION_AREA_CAN_ADD_ENTRIES = 13;
	public static final int COLLABORATION_AREA_DELETE_ON_EXIT = 14;
	public static final int COLLABORATION_AREA_DEADLINE_DATE = 15;
	public static final int COLLABORATION_AREA_DEADLINE_DURATION = 16;
	public static final int COLLABORATION_AREA_ADMIN_USERS = 17;
	public static final int COLLABORATION_AREA_ADMIN_ROLES = 18;
	public static final int INHERITANCE_KEY_NODE_ID = 19;
	public static final int ORDERED = 20;
	public static final int LAST_MODIFIED = 21;


	/**
	 * Shared singletons read straight from enums, so they compare by identity with what the lookup
	 * methods return.
	 */
	public static final CatalogAttributeEnum PRIMARY_CATEGORY_TREE_ID_ENUM = enums[PRIMARY_CATEGORY_TREE_ID];
	public static final CatalogAttributeEnum CATEGORY_TREE_ID_ENUM = enums[CATEGORY_TREE_ID];
	public static final CatalogAttributeEnum CHILD_CATALOG_IDS_ENUM = enums[CHILD_CATALOG_IDS];
	public static final CatalogAttributeEnum MASTER_CATALOG_ID_ENUM = enums[MASTER_CATALOG_ID];
	public static final CatalogAttributeEnum LOOKUP_KEY_TYPE_ENUM = enums[LOOKUP_KEY_TYPE];
	public static final CatalogAttributeEnum LOOKUP_SINGLE_STRING_ENUM = enums[LOOKUP_SINGLE_STRING];
	public static final CatalogAttributeEnum LOOKUP_STRING_RANGE_ENUM = enums[LOOKUP_STRING_RANGE];
	public static final CatalogAttributeEnum LOOKUP_NUMBER_RANGE_ENUM = enums[LOOKUP_NUMBER_RANGE];
	public static final CatalogAttributeEnum CATALOG_TYPE_ENUM = enums[CATALOG_TYPE];
	public static final CatalogAttributeEnum PREVIEW_SCRIPT_NAME_ENUM = enums[PREVIEW_SCRIPT_NAME];
	public static final CatalogAttributeEnum COLLABORATION_AREA_SOURCE_CTG_ID_ENUM = enums[COLLABORATION_AREA_SOURCE_CTG_ID];
	public static final CatalogAttributeEnum COLLABORATION_AREA_WFL_ID_ENUM = enums[COLLABORATION_AREA_WFL_ID];
	public static final CatalogAttributeEnum COLLABORATION_AREA_DESC_ENUM = enums[COLLABORATION_AREA_DESC];
	public static final CatalogAttributeEnum COLLABORATION_AREA_CAN_ADD_ENTRIES_ENUM = enums[COLLABORATION_AREA_CAN_ADD_ENTRIES];
	public static final CatalogAttributeEnum COLLABORATION_AREA_DELETE_ON_EXIT_ENUM = enums[COLLABORATION_AREA_DELETE_ON_EXIT];
	public static final CatalogAttributeEnum COLLABORATION_AREA_DEADLINE_DATE_ENUM = enums[COLLABORATION_AREA_DEADLINE_DATE];
	public static final CatalogAttributeEnum COLLABORATION_AREA_DEADLINE_DURATION_ENUM = enums[COLLABORATION_AREA_DEADLINE_DURATION];
	public static final CatalogAttributeEnum COLLABORATION_AREA_ADMIN_USERS_ENUM = enums[COLLABORATION_AREA_ADMIN_USERS];
	public static final CatalogAttributeEnum COLLABORATION_AREA_ADMIN_ROLES_ENUM = enums[COLLABORATION_AREA_ADMIN_ROLES];
	public static final CatalogAttributeEnum INHERITANCE_KEY_NODE_ID_ENUM = enums[INHERITANCE_KEY_NODE_ID];
	public static final CatalogAttributeEnum ORDERED_ENUM = enums[ORDERED];
	public static final CatalogAttributeEnum LAST_MODIFIED_ENUM = enums[LAST_MODIFIED];



	/**
	 * Maps enums db name values to the enums
	 * @see #getEnumFromDbName(String)
	 */
	private static Map dbNameToEnum = new HashMap();

	/**
	 * Maps enums integer values to the enums
	 * @see #getEnumFromIntValue(int)
	 */
	private static Map intValueToEnum = new HashMap();

	static {
		// Runs after all arrays and enums are set, because the block comes later in the file.
		// Integer values are keyed as strings, so 21 is stored under "21". A duplicate db name or
		// value would keep only the last entry for that key.
		for(int i = 0; i < dbNames.length; ++i) {
			dbNameToEnum.put(dbNames[i], enums[i]);
			intValueToEnum.put("" + intValues[i], enums[i]);
		} // for(int i = ...)
	} // static {...}


	/**
	 * Returns the internal array itself, not a copy, so a caller writing into it changes what
	 * every user of the class sees.
	 */
	public final static CatalogAttributeEnum[] getEnums() {
		return enums;
	} // getEnums()

	public final static String[] getDbNames() {
		return dbNames;
	} // getDbNames()


	public final static int[] getIntValues() {
		return intValues;
	} // getIntValues()


	/**
	 * Exact, case-sensitive HashMap match; an unknown or null name yields null rather than an
	 * exception.
	 */
	public final static CatalogAttributeEnum getEnumFromDbName(String dbName) {
		return (CatalogAttributeEnum) dbNameToEnum.get(dbName);
	} // getEnumFromDbName(String dbName)


	/**
	 * Turns the argument into the same string key the static block stored, so 5 looks up "5";
	 * out-of-range values such as 22 or -1 give null.
	 */
	public final static CatalogAttributeEnum getEnumFromIntValue(int intValue) {
		return (CatalogAttributeEnum) intValueToEnum.get("" + intValue);
	} // getEnumFromIntValue(int intValue)


	/**
	 * Builds a new array on each call, with one localized label per entry in the same order as
	 * dbNames; the null argument passes no message parameters.
	 */
	public final static String[] getStrValues(AustinContext ctx) {
		String[] strValues = new String[strIndices.length];
		for(int i = 0; i < strIndices.length; ++i) {
			strValues[i] = ctx.getMessage(strIndices[i], null);
		} // for(int i = 0; i < strIndices.length ...
		return strValues;
	} // getStrValues()


	/**
	 * Linear scan that compares each freshly resolved label with strName and returns the first
	 * match. Labels are resolved in the given context, so the same text may match under one locale
	 * and not another. When nothing matches, it throws AustinException, whose message comes from a
	 * resource key with strName as its parameter.
	 */
	public final static CatalogAttributeEnum getEnumFromStrValue(AustinContext ctx, String strName) throws AustinException {
		for(int i = 0; i < strIndices.length; ++i) {
			if(ctx.getMessage(strIndices[i], null).equals(strName)) {
				return enums[i];
			} // if(ctx.getMessage(strIndices[i], null).equals(strName))
		} // for(int i = 0; i < strIndices.length ...
		throw new AustinException(ctx.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[] { strName }));
	} // getEnumFromStrValue(AustinContext ctx, String strName)


} // class CatalogAttributeEnum
