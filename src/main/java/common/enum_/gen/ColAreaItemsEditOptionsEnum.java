/*
 * Defines four fixed options, each an instance built from the entries at the same index of three
 * parallel arrays: a stored name, a resource key for its display label, and an int code. A static
 * block indexes the instances by stored name and by int code, so database or numeric values map
 * back to the shared instances. Display labels are not stored; they are fetched from the context's
 * messages on each call, and a reverse lookup by label scans those messages. newDropDown passes
 * the labels and stored names to a select control.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.error.AustinException;
import common.locale.ResourceList;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class ColAreaItemsEditOptionsEnum extends common.enum_.Enum {

	/**
	 * Private, so the four instances in enums are the only ones that exist; the superclass keeps
	 * the three values.
	 */
	private ColAreaItemsEditOptionsEnum(String dbName, int strIndex, int intValue) {
	    super(dbName, strIndex, intValue);
	}

	public static final SelectInputCtrl newDropDown(AustinContext ctx, String name) {
		return newDropDown(ctx, name, null);
	}

	/**
	 * Labels and stored names go to the control as parallel arrays in the same index order; a null
	 * value skips setValue.
	 */
	public static final SelectInputCtrl newDropDown(AustinContext ctx, String name, String value) {
  		SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name, getStrValues(ctx), getDbNames());
		if (value != null) {
			ctrl.setValue(value);
		}
		return ctrl;
	}

	// Enum Groups by db and int values
	public static final String[] dbNames = new String[] {
				"VIEW_ALL_RECORDS_IN_STEP" 			/* 0 */ ,
				"VIEW_ALL_MY_RECORDS" 			/* 1 */ ,
				"VIEW_ALL_RECORDS_NOT_YET_RESERVED" 			/* 2 */ ,
				"VIEW_ALL_RECORDS_RESERVED_BY_OTHERS" 	/* 3 */ ,
						};

	/**
	 * Entry i is the resource key for the label of dbNames[i], so both arrays must keep the same
	 * length and order.
	 */
	public static final int[] strIndices = new int[] {
				ResourceList.COLAREAITEMSEDITOPTIONSENUM_ENUM_STR_VIEW_ALL_RECORDS_IN_STEP, /* 0 */
				ResourceList.COLAREAITEMSEDITOPTIONSENUM_ENUM_STR_VIEW_ALL_MY_RECORDS, /* 1 */
				ResourceList.COLAREAITEMSEDITOPTIONSENUM_ENUM_STR_VIEW_ALL_RECORDS_NOT_YET_RESERVED, /* 2 */
				ResourceList.COLAREAITEMSEDITOPTIONSENUM_ENUM_STR_VIEW_ALL_RECORDS_RESERVED_BY_OTHERS, /* 3 */
	};

	public static final int[] intValues = new int[] {
				0, 
				1, 
				2, 
				3, 
						};

	/**
	 * Placed after the three arrays because static initializers run in textual order; above them,
	 * it would index arrays that are still null.
	 */
	private static final ColAreaItemsEditOptionsEnum[] enums = new ColAreaItemsEditOptionsEnum[] {
				new ColAreaItemsEditOptionsEnum(dbNames[0], strIndices[0], intValues[0]) /* VIEW_ALL_RECORDS_IN_STEP */,
				new ColAreaItemsEditOptionsEnum(dbNames[1], strIndices[1], intValues[1]) /* VIEW_ALL_MY_RECORDS */,
				new ColAreaItemsEditOptionsEnum(dbNames[2], strIndices[2], intValues[2]) /* VIEW_ALL_RECORDS_NOT_YET_RESERVED */,
				new ColAreaItemsEditOptionsEnum(dbNames[3], strIndices[3], intValues[3]) /* VIEW_ALL_RECORDS_RESERVED_BY_OTHERS */,
						};

	// Enum Singletons
	public static final int VIEW_ALL_RECORDS_IN_STEP = 0;
	public static final int VIEW_ALL_MY_RECORDS = 1;
	public static final int VIEW_ALL_RECORDS_NOT_YET_RESERVED = 2;
	public static final int VIEW_ALL_RECORDS_RESERVED_BY_OTHERS = 3;
	/**
	 * Each int constant equals both its array index and its int code, so VIEW_ALL_MY_RECORDS,
	 * which is 1, names enums[1].
	 */
	public static final ColAreaItemsEditOptionsEnum VIEW_ALL_RECORDS_IN_STEP_ENUM = enums[0];
	public static final ColAreaItemsEditOptionsEnum VIEW_ALL_MY_RECORDS_ENUM = enums[1];
	public static final ColAreaItemsEditOptionsEnum VIEW_ALL_RECORDS_NOT_YET_RESERVED_ENUM = enums[2];
	public static final ColAreaItemsEditOptionsEnum VIEW_ALL_RECORDS_RESERVED_BY_OTHERS_ENUM = enums[3];

	// structures to search enums by data source values
	private static Map dbNameToEnum = new HashMap();
	private static Map intValueToEnum = new HashMap();
	static {
		for (int i = 0; i < dbNames.length; i++) {
			dbNameToEnum.put(dbNames[i], enums[i]);
			// Int codes are keyed as strings, so code 2 is stored under "2", the same form
			// getEnumFromIntValue builds.
			intValueToEnum.put(intValues[i] + "", enums[i]);
		}
	}

	public final static ColAreaItemsEditOptionsEnum[] getEnums() {
		return enums;
	}

	public final static String[] getDbNames() {
		return dbNames;
	}

	public final static int[] getIntValues() {
		return intValues;
	}

	/**
	 * An unknown name gives null, since HashMap.get returns null for a missing key.
	 */
	public final static ColAreaItemsEditOptionsEnum getEnumFromDbName(String dbName) {
		return (ColAreaItemsEditOptionsEnum)dbNameToEnum.get(dbName);
	}

	public final static ColAreaItemsEditOptionsEnum getEnumFromIntValue(int intValue) {
		return (ColAreaItemsEditOptionsEnum)intValueToEnum.get(intValue + "");
	}

	// Enum group locale strings
	public final static String[] getStrValues(AustinContext ctx) {
		String[] strValues = new String[strIndices.length];
		for (int i = 0; i < strIndices.length; i++) {
			strValues[i] = ctx.getMessage(strIndices[i], null);
		}
		return strValues;
	}

	/**
	 * Compares strName with each label in the context's messages in index order, and the first
	 * match wins; no match, including a null strName, throws with strName in the error text.
	 */
	public final static ColAreaItemsEditOptionsEnum getEnumFromStrValue(AustinContext ctx, String strName) throws AustinException {
		for (int i = 0; i < strIndices.length; i++) {
			if ((ctx.getMessage(strIndices[i],null)).equals(strName)) {
				return enums[i];
        	}
		}
        throw new AustinException(ctx.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[] {strName}));
	}
 

}
