/*
 * Defines two alert states, enabled and disabled, whose display text is localized. Each constant
 * stores a single-letter stored name, a resource index into ResourceList and an int. Lookups by
 * stored name or int use HashMaps filled at class load, but text lookups go through the
 * AustinContext on each call, since the label depends on that context's messages. getStrValues and
 * newDropDown therefore both need a context.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.error.AustinException;
import common.locale.ResourceList;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class AlertEnum extends common.enum_.Enum {


	private AlertEnum(String dbName, int strIndex, int intValue) {
		super(dbName, strIndex, intValue);
	}

	public static final SelectInputCtrl newDropDown(AustinContext ctx, String name) {
		return newDropDown(ctx, name, null);
	}

	public static final SelectInputCtrl newDropDown(AustinContext ctx, String name, String value) {
		SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name, getStrValues(ctx), getDbNames());
		if (value != null) {
			ctrl.setValue(value);
		}
		return ctrl;
	}

	public static final String[] dbNames = {"E","D",};

	/**
	 * These are message indices, not text; getStrValues and getEnumFromStrValue resolve them with
	 * ctx.getMessage on each call.
	 */
	public static final int[] strIndices = {          
															ResourceList.ALERTENUM_ENUM_STR_ENABLED,ResourceList.ALERTENUM_ENUM_STR_DISABLE,
	};

    	public static final int[] intValues = { 0,1, };
	
	private static final AlertEnum[] enums = {
		new AlertEnum(dbNames[0], strIndices[0], intValues[0]),
		new AlertEnum(dbNames[1], strIndices[1], intValues[1]),
	};
   
	public static final int ENABLED = 0;
	public static final int DISABLE = 1;
	public static final AlertEnum ENABLED_ENUM = enums[0];
	public static final AlertEnum DISABLE_ENUM = enums[1];
	

	private static Map dbNameToEnum = new HashMap();
	private static Map intValueToEnum = new HashMap();
	

	static {
		for (int i = 0; i < dbNames.length; i++) {
			dbNameToEnum.put(dbNames[i], enums[i]);
			intValueToEnum.put("" + intValues[i], enums[i]);
		}

	}

	public static final AlertEnum[] getEnums() { return enums; }
	public static final String[] getDbNames() { return dbNames; }
	public static final int[] getIntValues() { return intValues; }

	/**
	 * dbName "E" gives ENABLED_ENUM and "D" gives DISABLE_ENUM; anything else, including
	 * lowercase, returns null.
	 */
	public static final AlertEnum getEnumFromDbName(String dbName) {
		return (AlertEnum) dbNameToEnum.get(dbName);
	}

	public static final AlertEnum getEnumFromIntValue(int intValue) {
		return (AlertEnum) intValueToEnum.get("" + intValue);
	}

	public static final String[] getStrValues(AustinContext ctx) {
		String[] strValues = new String[strIndices.length];
		for (int i = 0; i < strIndices.length; i++) {
			strValues[i] = ctx.getMessage(strIndices[i], null);
		}
		return strValues;
	}

	/**
	 * Unlike the other lookups, this one throws instead of returning null. It compares strName
	 * with each localized label in order and, when none match, raises AustinException carrying the
	 * ENUM_ERROR_NO_STRING_FOUND message with strName as its argument. A null strName never
	 * matches, so it also throws.
	 */
	public static final AlertEnum getEnumFromStrValue(AustinContext ctx, String strName) throws AustinException {
		for (int i = 0; i < strIndices.length; i++) {
			if (ctx.getMessage(strIndices[i], null).equals(strName)) {
				return enums[i];
			}
		}
		throw new AustinException(ctx.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[] {strName}));
	}

}
