/*
 * Defines a closed set of one TPRequiredTypeEnum instance, built at class load from three parallel
 * arrays of database name, plain display string and integer code. Lookups by any of those three
 * keys go through HashMaps filled by static blocks, and newDropDown turns the same arrays into a
 * select control. Labels here are fixed strings, so reading them needs no AustinContext, unlike
 * the localized enums in the same package.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.enum_.NonLocalizedEnum;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * Note: this enumeration has no front-end strings.  It therefore
 * extends NonLocalizedEnum rather than Enum.
 */

public final class TPRequiredTypeEnum extends NonLocalizedEnum {

    /**
     * Private, so the entry built in enums below is the only instance this class creates.
     */
    private TPRequiredTypeEnum (String dbName, String strValue, int intValue) {
        super(dbName, strValue, intValue);
    }

    /*
     * Helper methods for creating HTML dropdowns specific to this enum type.
     */

    public static final SelectInputCtrl newDropDown (AustinContext ctx,
                                                     String selectedControlName) {
        // Passes a null selection, which makes the three-argument form skip setValue.
        return newDropDown(ctx, selectedControlName, null);
    }

    public static final SelectInputCtrl newDropDown (AustinContext ctx,
                                                     String selectedControlName,
                                                     String stringValue) {
        // Labels come from getStrValues and option values from getDbNames, paired by array
        // position.
        SelectInputCtrl ctrl = new SelectInputCtrl(ctx,
                selectedControlName,
                getStrValues(),
                getDbNames());

        // the option values are the DB names rather than the int values

        if (stringValue != null) {
            ctrl.setValue(stringValue);
        }
        return ctrl;
    }

    /*
     * Enum values
     */

    public static final String[]  dbNames
        = { "RequiredTPAttributes" };

    /**
     * Serves both as the dropdown labels and as the keys of strValueToEnum.
     */
    public static final String[]  nonLocalizedStrValues
        = { "REQUIRED_TP_ATTRIBUTES" };

    /**
     * Each code equals its array position here, so getEnumFromIntValue(0) and
     * enums[REQUIRED_TP_ATTRIBUTES] give the same instance.
     */
    public static final int[] intValues  = { 0 };

    /**
     * Must stay below the three arrays it reads, because static fields initialize in textual
     * order; entry i takes element i of each array, so all of them must keep the same length and
     * order.
     */
    private static final TPRequiredTypeEnum enums[]
        = {
            new TPRequiredTypeEnum(dbNames[0], nonLocalizedStrValues[0], intValues[0])
            };

    /*
     * Constants - indices down into name and value tables.
     */

    public static final int REQUIRED_TP_ATTRIBUTES  = 0;

    /*
     * Enums.
     */

    public static final TPRequiredTypeEnum REQUIRED_TP_ATTRIBUTES_ENUM  = enums[0];

    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();

    static {
        for (int i = 0; i < dbNames.length; i++) {
            dbNameToEnum.put(dbNames[i], enums[i]);
            // Int keys are stored as strings, so 0 becomes "0"; getEnumFromIntValue builds its key
            // the same way.
            intValueToEnum.put(""+intValues[i], enums[i]);
        }
    }

    /**
     * Filled by the next static block, which runs after enums exists because it appears later in
     * the class.
     */
    private static Map strValueToEnum;
    static {
        strValueToEnum = new HashMap();
        for (int i = 0; i < dbNames.length; i++) {
            strValueToEnum.put(nonLocalizedStrValues[i], enums[i]);
        }
    }

    public static final TPRequiredTypeEnum[] getEnums () {
        return enums;
    }

    public static final String[] getDbNames () {
        return dbNames;
    }

    public static final int[] getIntValues () {
        return intValues;
    }

    public static final TPRequiredTypeEnum getEnumFromDbName (String name) {
        return (TPRequiredTypeEnum)dbNameToEnum.get(name);
    }

    public static final TPRequiredTypeEnum getEnumFromIntValue (int intValue) {
        return (TPRequiredTypeEnum)intValueToEnum.get(""+intValue);
    }

    public static final String[] getStrValues () {
        return nonLocalizedStrValues;
    }
    
    /**
     * Exact, case-sensitive match on the plain string, e.g. "REQUIRED_TP_ATTRIBUTES"; any other
     * input, including null, returns null rather than throwing.
     */
    public static final TPRequiredTypeEnum getEnumFromStrValue(String strName) {
        return (TPRequiredTypeEnum) strValueToEnum.get(strName);
    }
}
