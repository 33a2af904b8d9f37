/*
 * Defines a single-entry enum whose only value, CONTENT_ALL, pairs a db name, a label resource
 * index and the integer 0 across three parallel arrays. Static initialization creates the
 * instance, exposes it as CONTENT_ALL_ENUM and registers it in the db-name and integer lookup
 * maps. The static methods translate between those forms and localized labels, or build a
 * one-option drop-down.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.error.AustinException;
import common.locale.ResourceList;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * Generated enum for the CatalogCatalogExportType Table
 */

public final class CatalogCatalogExportTypeEnum extends common.enum_.Enum {

	/**
	 * Private, so the enums array below holds the only instance.
	 */
	private CatalogCatalogExportTypeEnum (String dbName, int strIndex, int intValue) {
		super(dbName, strIndex, intValue);
	} // CatalogCatalogExportTypeEnum()

	

	public static final SelectInputCtrl newDropDown(AustinContext ctx, String name ) {
		return newDropDown(ctx, name, null);
	}

	/**
	 * The control gets one option, labeled with CONTENT_ALL's localized text and valued
	 * "CONTENT_ALL"; a null value skips setValue.
	 */
	public static final SelectInputCtrl newDropDown(AustinContext ctx, String name, String value) {
		SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name, getStrValues(ctx), getDbNames());
		if(value != null) {
			ctrl.setValue(value);
		}
		return ctrl;
	}


	public static final String[] dbNames = { "CONTENT_ALL" };

	public static final int[] strIndices = { ResourceList.CATALOGCATALOGEXPORTTYPEENUM_ENUM_STR_CONTENT_ALL };

	public static final int[] intValues = { 0 };

	/**
	 * Declared after the parallel arrays so they are already populated when read during static
	 * initialization.
	 */
	private static final CatalogCatalogExportTypeEnum[] enums =
	{
	  new CatalogCatalogExportTypeEnum(dbNames[0], strIndices[0], intValues[0])	
	};

	public static final int CONTENT_ALL = 0;


	public static final CatalogCatalogExportTypeEnum CONTENT_ALL_ENUM = enums[CONTENT_ALL];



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
		for(int i = 0; i < dbNames.length; ++i) {
			dbNameToEnum.put(dbNames[i], enums[i]);
			// Stores the instance under the key "0", matching the string key getEnumFromIntValue
			// builds.
			intValueToEnum.put("" + intValues[i], enums[i]);
		} // for(int i = ...)
	} // static {...}


	public final static CatalogCatalogExportTypeEnum[] getEnums() {
		return enums;
	} // getEnums()

	public final static String[] getDbNames() {
		return dbNames;
	} // getDbNames()


	public final static int[] getIntValues() {
		return intValues;
	} // getIntValues()


	public final static CatalogCatalogExportTypeEnum getEnumFromDbName(String dbName) {
		return (CatalogCatalogExportTypeEnum) dbNameToEnum.get(dbName);
	} // getEnumFromDbName(String dbName)


	public final static CatalogCatalogExportTypeEnum getEnumFromIntValue(int intValue) {
		// Any value other than 0 finds no key and returns null.
		return (CatalogCatalogExportTypeEnum) intValueToEnum.get("" + intValue);
	} // getEnumFromIntValue(int intValue)


	public final static String[] getStrValues(AustinContext ctx) {
		String[] strValues = new String[strIndices.length];
		for(int i = 0; i < strIndices.length; ++i) {
			strValues[i] = ctx.getMessage(strIndices[i], null);
		} // for(int i = 0; i < strIndices.length ...
		return strValues;
	} // getStrValues()


	public final static CatalogCatalogExportTypeEnum getEnumFromStrValue(AustinContext ctx, String strName) throws AustinException {
		for(int i = 0; i < strIndices.length; ++i) {
			if(ctx.getMessage(strIndices[i], null).equals(strName)) {
				return enums[i];
			} // if(ctx.getMessage(strIndices[i], null).equals(strName))
		} // for(int i = 0; i < strIndices.length ...
		// Reached when strName differs from the single localized label, including when it is the
		// label from another locale.
		throw new AustinException(ctx.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[] { strName }));
	} // getEnumFromStrValue(AustinContext ctx, String strName)


} // class CatalogCatalogExportTypeEnum
