/*
 * Defines three sorting-order instances whose display text is a fixed string stored with each
 * entry, so no lookup needs a context. Each position i of dbNames, nonLocalizedStrValues and
 * intValues describes instance i, and static initialization registers every instance in three hash
 * maps: by database code, by the string form of its int value, and by display text. newDropDown
 * pairs the fixed labels with the codes; here both arrays hold identical strings, so each entry's
 * label equals its value. All three lookups return null for an unknown key rather than throwing.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.enum_.NonLocalizedEnum;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * This class implements an enum type.<br>
 * -- Class is final to prevent overriding<br>
 * -- Constructor is private to prevent subclassing<br>
 */
public final class SortingOrderEnum extends NonLocalizedEnum {
    // >>>>>>>>>>>>>>>>>>> START constructor

    private SortingOrderEnum(String dbName, String nonLocalizedStrValue,
                    int intValue) {
        // Takes a literal display string instead of a resource key, which is why the label methods
        // here need no context.
        super(dbName, nonLocalizedStrValue, intValue);
    }

    // >>>>>>>>>>>>>>>>>>> END constructor

    // >>>>>>>>>>>>>>>>>>> START newDropDown

    public static final SelectInputCtrl newDropDown(AustinContext ctx,
            String htmlId) {
        return newDropDown(ctx, htmlId, null);
    }

    public static final SelectInputCtrl newDropDown(AustinContext ctx,
            String htmlId, String selectedValue) {
        // The context is only handed to the control; labels come from getStrValues() with no
        // resolution step.
        SelectInputCtrl ctrl = new SelectInputCtrl(ctx, htmlId, getStrValues(),
                getDbNames());
        if (selectedValue != null) {
            ctrl.setValue(selectedValue);
        }
        return ctrl;
    }

    // >>>>>>>>>>>>>>>>>>> END newDropDown

    // >>>>>>>>>>>>>>>>>>> START fields & definitions

    public static final String[] dbNames = new String[] {
          "ASCENDING"
        , "DESCENDING"
        , "UNDEFINED"
    };

    /**
     * Kept index-aligned with dbNames; the map built below loops over dbNames.length, so the two
     * arrays must stay the same length.
     */
    public static final String[] nonLocalizedStrValues = new String[] {
          "ASCENDING"
        , "DESCENDING"
        , "UNDEFINED"
    };

    public static final int[] intValues = new int[] {
          0
        , 1
        , 2
    };

    /**
     * Must follow the three arrays, since the static initialization reads them in textual order.
     */
    private static final SortingOrderEnum[] enums = new SortingOrderEnum[] {
          new SortingOrderEnum(SortingOrderEnum.dbNames[0], SortingOrderEnum.nonLocalizedStrValues[0], SortingOrderEnum.intValues[0])
        , new SortingOrderEnum(SortingOrderEnum.dbNames[1], SortingOrderEnum.nonLocalizedStrValues[1], SortingOrderEnum.intValues[1])
        , new SortingOrderEnum(SortingOrderEnum.dbNames[2], SortingOrderEnum.nonLocalizedStrValues[2], SortingOrderEnum.intValues[2])
    };

    public static final int ASCENDING = 0;
    public static final int DESCENDING = 1;
    public static final int UNDEFINED = 2;

    public static final SortingOrderEnum ASCENDING_ENUM = enums[0];
    public static final SortingOrderEnum DESCENDING_ENUM = enums[1];
    public static final SortingOrderEnum UNDEFINED_ENUM = enums[2];

    // >>>>>>>>>>>>>>>>>>> END fields & definitions

    // >>>>>>>>>>>>>>>>>>>START static maps and initialization
    private static Map dbNameToEnum = new HashMap();
    /**
     * Keys are decimal strings, so getEnumFromIntValue(1) looks up "1" and returns
     * DESCENDING_ENUM.
     */
    private static Map intValueToEnum = new HashMap();

    static {
        // One pass registers each instance by code and by int value; a repeated key would leave
        // only the later instance.
        for (int i = 0; i < dbNames.length; i++) {
            dbNameToEnum.put(dbNames[i], enums[i]);
            intValueToEnum.put("" + intValues[i], enums[i]);
        }
    }

    // >>>>>>>>>>>>>>>>>>> START methods

    public static final SortingOrderEnum[] getEnums() {
        return enums;
    }

    public static final String[] getDbNames() {
        return dbNames;
    }

    public static final int[] getIntValues() {
        return intValues;
    }

    public static final SortingOrderEnum getEnumFromDbName(String name) {
        // Exact match, for example "ASCENDING" gives ASCENDING_ENUM, while "ascending" returns
        // null.
        return (SortingOrderEnum)dbNameToEnum.get(name);
    }

    public static final SortingOrderEnum getEnumFromIntValue(int value) {
        // Any int outside 0 to 2 finds no key and yields null.
        return (SortingOrderEnum)intValueToEnum.get("" + value);
    }

    // >>>>>>>>>>>>>>>>>>> START static maps and initialization
    private static Map strValueToEnum;

    static {
        // Runs after the first static block, so the enums array is already built when this map is
        // filled.
        strValueToEnum = new HashMap();
        for (int i = 0; i < dbNames.length; i++) {
            strValueToEnum.put(nonLocalizedStrValues[i], enums[i]);
        }
    }

    // >>>>>>>>>>>>>>>>>>> END static maps and initialization

    // >>>>>>>>>>>>>>>>>>> START methods

    public static final String[] getStrValues() {
        // Returns the stored label array itself rather than a resolved copy, so every caller sees
        // the same strings.
        return nonLocalizedStrValues;
    }

    public static final SortingOrderEnum getEnumFromStrValue(String strValue) {
        // A map lookup on the fixed text, so an unmatched string returns null where the localized
        // enums throw AustinException.
        return (SortingOrderEnum)strValueToEnum.get(strValue);
    }

    // >>>>>>>>>>>>>>>>>>> END methods

}
