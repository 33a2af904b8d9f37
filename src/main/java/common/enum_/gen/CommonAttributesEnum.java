/*
 * Holds four fixed attribute options, each built from index-aligned entries of a stored-name
 * array, a label resource-key array and an int-code array. The stored names and int codes are
 * indexed in two maps when the class loads, so lookups by those values return the shared
 * instances. Labels depend on the context and are resolved on every call, both for building a list
 * of labels and for matching a label back to an option. newDropDown combines labels and stored
 * names into a select control.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.error.AustinException;
import common.locale.ResourceList;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class CommonAttributesEnum extends common.enum_.Enum {

	/**
	 * Only callable from the enums array below, which fixes the set at four instances.
	 */
	private CommonAttributesEnum(String dbName, int strIndex, int intValue) {
	    super(dbName, strIndex, intValue);
	}

	public static final SelectInputCtrl newDropDown(AustinContext ctx, String name) {
		return newDropDown(ctx, name, null);
	}

	/**
	 * Option i shows getStrValues(ctx)[i] and carries dbNames[i]; a null value leaves the control
	 * unchanged.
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
				"SKU" 			/* 0 */ ,
				"PRIMARY_KEY" 			/* 1 */ ,
				"SHORT_DESCRIPTION" 			/* 2 */ ,
				"LONG_DESCRIPTION" 	/* 3 */ ,
						};

	/**
	 * Each key is resolved through the context, so the label text can vary with the context's
	 * messages.
	 */
	public static final int[] strIndices = new int[] {
				ResourceList.COMMONATTRIBUTESENUM_ENUM_STR_SKU, /* 0 */
				ResourceList.COMMONATTRIBUTESENUM_ENUM_STR_PRIMARY_KEY, /* 1 */
				ResourceList.COMMONATTRIBUTESENUM_ENUM_STR_SHORT_DESCRIPTION, /* 2 */
				ResourceList.COMMONATTRIBUTESENUM_ENUM_STR_LONG_DESCRIPTION, /* 3 */
	};

	public static final int[] intValues = new int[] {
				0, 
				1, 
				2, 
				3, 
						};

	/**
	 * Must follow the arrays it reads, since static fields initialize top to bottom.
	 */
	private static final CommonAttributesEnum[] enums = new CommonAttributesEnum[] {
				new CommonAttributesEnum(dbNames[0], strIndices[0], intValues[0]) /* SKU */,
				new CommonAttributesEnum(dbNames[1], strIndices[1], intValues[1]) /* PRIMARY_KEY */,
				new CommonAttributesEnum(dbNames[2], strIndices[2], intValues[2]) /* SHORT_DESCRIPTION */,
				new CommonAttributesEnum(dbNames[3], strIndices[3], intValues[3]) /* LONG_DESCRIPTION */,
						};

	// Enum Singletons
	public static final int SKU = 0;
	public static final int PRIMARY_KEY = 1;
	public static final int SHORT_DESCRIPTION = 2;
	public static final int LONG_DESCRIPTION = 3;
	/**
	 * The int constants double as indices into enums, for example SHORT_DESCRIPTION, which is 2,
	 * gives SHORT_DESCRIPTION_ENUM.
	 */
	public static final CommonAttributesEnum SKU_ENUM = enums[0];
	public static final CommonAttributesEnum PRIMARY_KEY_ENUM = enums[1];
	public static final CommonAttributesEnum SHORT_DESCRIPTION_ENUM = enums[2];
	public static final CommonAttributesEnum LONG_DESCRIPTION_ENUM = enums[3];

	// structures to search enums by data source values
	private static Map dbNameToEnum = new HashMap();
	private static Map intValueToEnum = new HashMap();
	static {
		for (int i = 0; i < dbNames.length; i++) {
			dbNameToEnum.put(dbNames[i], enums[i]);
			// Concatenating with an empty string turns code 3 into the key "3".
			intValueToEnum.put(intValues[i] + "", enums[i]);
		}
	}

	public final static CommonAttributesEnum[] getEnums() {
		return enums;
	}

	public final static String[] getDbNames() {
		return dbNames;
	}

	public final static int[] getIntValues() {
		return intValues;
	}

	public final static CommonAttributesEnum getEnumFromDbName(String dbName) {
		return (CommonAttributesEnum)dbNameToEnum.get(dbName);
	}

	/**
	 * A code outside 0 to 3 finds no key and yields null.
	 */
	public final static CommonAttributesEnum getEnumFromIntValue(int intValue) {
		return (CommonAttributesEnum)intValueToEnum.get(intValue + "");
	}

	// Enum group locale strings
	public final static String[] getStrValues(AustinContext ctx) {
		// Result order matches strIndices, so entry i is the label of enums[i].
		String[] strValues = new String[strIndices.length];
		for (int i = 0; i < strIndices.length; i++) {
			strValues[i] = ctx.getMessage(strIndices[i], null);
		}
		return strValues;
	}

	/**
	 * Each loop pass asks the context for the label again, so one lookup costs up to four message
	 * resolutions before throwing on no match.
	 */
	public final static CommonAttributesEnum getEnumFromStrValue(AustinContext ctx, String strName) throws AustinException {
		for (int i = 0; i < strIndices.length; i++) {
			if ((ctx.getMessage(strIndices[i],null)).equals(strName)) {
				return enums[i];
        	}
		}
        throw new AustinException(ctx.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[] {strName}));
	}
 

}
