/*
 * Defines three constants, TO, FROM and UNDEFINED, whose display strings are fixed literals rather
 * than message lookups, so no context is needed to read or match them. The static initializer
 * fills three hash maps: by stored name, by integer as a string, and by fixed string. Each lookup
 * method is a single map read that returns null for an unknown key.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.enum_.NonLocalizedEnum;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class RelationshipDirectionEnum extends NonLocalizedEnum {

    private RelationshipDirectionEnum(String dbName, String str, int intValue) {
      super(dbName, str, intValue);
    }

    public static final SelectInputCtrl newDropDown(AustinContext ctx, String name) {
        return newDropDown(ctx, name, null);
    }

    public static final SelectInputCtrl newDropDown(AustinContext ctx, String name, String value) {
        // The context is passed only to the control. The labels come from getStrValues() and so
        // stay the same whatever messages the context holds.
        SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name, getStrValues(), getDbNames());

        if (value != null) {
            ctrl.setValue(value);
        }

        return ctrl;
    }

    public static final String[] dbNames = {"TO", "FROM", "UNDEFINED"};
    /**
     * These strings equal the stored names entry for entry, so getEnumFromStrValue and
     * getEnumFromDbName resolve the same input to the same constant.
     */
    public static final String[] nonLocalizedStrValues = {"TO", "FROM", "UNDEFINED"};
    public static final int[] intValues = {0, 1, 2};

    private static final RelationshipDirectionEnum[] enums = {
        new RelationshipDirectionEnum(dbNames[0], nonLocalizedStrValues[0], intValues[0]), 
        new RelationshipDirectionEnum(dbNames[1], nonLocalizedStrValues[1], intValues[1]), 
        new RelationshipDirectionEnum(dbNames[2], nonLocalizedStrValues[2], intValues[2]) 
    };

    public static final int TO = 0;
    public static final int FROM = 1;
    public static final int UNDEFINED = 2;

    public static final RelationshipDirectionEnum TO_ENUM = enums[TO];
    public static final RelationshipDirectionEnum FROM_ENUM = enums[FROM];
    public static final RelationshipDirectionEnum UNDEFINED_ENUM = enums[UNDEFINED];

    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();
    private static Map strValueToEnum;

    static {
      for (int i = 0; i < dbNames.length; i++) {
        dbNameToEnum.put(dbNames[i], enums[i]);
        intValueToEnum.put(""+intValues[i], enums[i]);
      }
      // strValueToEnum has no initializer, so it is created here before the loop fills it. That
      // loop is bounded by dbNames.length and relies on nonLocalizedStrValues having the same
      // length.
      strValueToEnum = new HashMap();
      for (int i = 0; i < dbNames.length; i++) {
        strValueToEnum.put(nonLocalizedStrValues[i], enums[i]);
      }
    }

    public static final RelationshipDirectionEnum[] getEnums() {
        return enums;
    }

    public static final String[] getDbNames() {
        return dbNames;
    }

    public static final int[] getIntValues() {
        return intValues;
    }

    public static final RelationshipDirectionEnum getEnumFromDbName(String dbName) {
        return (RelationshipDirectionEnum)RelationshipDirectionEnum.dbNameToEnum.get(dbName);
    }

    public static final RelationshipDirectionEnum getEnumFromIntValue(int intValue) {
        return (RelationshipDirectionEnum)RelationshipDirectionEnum.intValueToEnum.get(""+intValue);

    }

    public static final String[] getStrValues() {
        return nonLocalizedStrValues;
    }

    public static final RelationshipDirectionEnum getEnumFromStrValue(String strName) {
        // Unlike the localized types, a miss here returns null instead of throwing.
        return (RelationshipDirectionEnum)RelationshipDirectionEnum.strValueToEnum.get(strName);
    }
}
