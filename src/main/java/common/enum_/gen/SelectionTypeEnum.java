/*
 * Defines seven fixed SelectionTypeEnum instances from three parallel arrays, where position i of
 * dbNames, strIndices and intValues together describe instance i. Static initialization builds the
 * instances and then indexes them by database code and by integer value in two hash maps. Lookup
 * by display text instead resolves each resource key through the supplied context on every call.
 * newDropDown pairs those resolved labels with the database codes to build a select control. Field
 * order matters because static fields initialize top to bottom and each later field reads the
 * earlier ones.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.error.AustinException;
import common.locale.ResourceList;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * This class implements an enum type.<br>
 * -- Class is final to prevent overriding<br>
 * -- Constructor is private to prevent subclassing<br>
 */
public final class SelectionTypeEnum extends common.enum_.Enum {
    // >>>>>>>>>>>>>>>>>>> START constructor

    private SelectionTypeEnum(String dbName, int strIndex, int intValue) {
        // The three values go unchanged to the base class; the private constructor limits creation
        // to the entries built in enums below.
        super(dbName, strIndex, intValue);
    }

    // >>>>>>>>>>>>>>>>>>> END constructor

    // >>>>>>>>>>>>>>>>>>> START newDropDown

    public static final SelectInputCtrl newDropDown(AustinContext ctx,
            String htmlId) {
        // Delegates with a null selection, so the three-argument overload skips its setValue call.
        return newDropDown(ctx, htmlId, null);
    }

    public static final SelectInputCtrl newDropDown(AustinContext ctx,
            String htmlId, String selectedValue) {
        // Labels and values pair by position: label i is strIndices[i] resolved through ctx and
        // value i is dbNames[i], so both arrays must keep the same order and length.
        SelectInputCtrl ctrl = new SelectInputCtrl(ctx, htmlId, getStrValues(ctx),
                getDbNames());
        if (selectedValue != null) {
            ctrl.setValue(selectedValue);
        }
        return ctrl;
    }

    // >>>>>>>>>>>>>>>>>>> END newDropDown

    // >>>>>>>>>>>>>>>>>>> START fields & definitions

    public static final String[] dbNames = new String[] {
          "S"
        , "D"
        , "E"
        , "T"
        , "F"
        , "C"
        , "W"
    };

    /**
     * Resource keys for the display text, aligned by index with dbNames; they are resolved only
     * when getStrValues or getEnumFromStrValue runs.
     */
    public static final int[] strIndices = new int[] {
          ResourceList.SELECTIONTYPEENUM_ENUM_STR_STATICSELECTION
        , ResourceList.SELECTIONTYPEENUM_ENUM_STR_DYNAMICSELECTION
        , ResourceList.SELECTIONTYPEENUM_ENUM_STR_ENTIRECATALOG
        , ResourceList.SELECTIONTYPEENUM_ENUM_STR_HIDDENSELECTION
        , ResourceList.SELECTIONTYPEENUM_ENUM_STR_VISIBLESELECTION
        , ResourceList.SELECTIONTYPEENUM_ENUM_STR_ENTIRECATEGORYTREE
        , ResourceList.SELECTIONTYPEENUM_ENUM_STR_ENTIREWORKFLOWSTEP
    };

    /**
     * Each int value equals its array index and its constant below; for example, ENTIRECATALOG is
     * 2, dbNames[2] is "E" and intValues[2] is 2.
     */
    public static final int[] intValues = new int[] {
          0
        , 1
        , 2
        , 3
        , 4
        , 5
        , 6
    };

    /**
     * Must stay after the three arrays: if it came earlier, the qualified reads would see null
     * arrays and class initialization would fail with a NullPointerException.
     */
    private static final SelectionTypeEnum[] enums = new SelectionTypeEnum[] {
          new SelectionTypeEnum(SelectionTypeEnum.dbNames[0], SelectionTypeEnum.strIndices[0], SelectionTypeEnum.intValues[0])
        , new SelectionTypeEnum(SelectionTypeEnum.dbNames[1], SelectionTypeEnum.strIndices[1], SelectionTypeEnum.intValues[1])
        , new SelectionTypeEnum(SelectionTypeEnum.dbNames[2], SelectionTypeEnum.strIndices[2], SelectionTypeEnum.intValues[2])
        , new SelectionTypeEnum(SelectionTypeEnum.dbNames[3], SelectionTypeEnum.strIndices[3], SelectionTypeEnum.intValues[3])
        , new SelectionTypeEnum(SelectionTypeEnum.dbNames[4], SelectionTypeEnum.strIndices[4], SelectionTypeEnum.intValues[4])
        , new SelectionTypeEnum(SelectionTypeEnum.dbNames[5], SelectionTypeEnum.strIndices[5], SelectionTypeEnum.intValues[5])
        , new SelectionTypeEnum(SelectionTypeEnum.dbNames[6], SelectionTypeEnum.strIndices[6], SelectionTypeEnum.intValues[6])
    };

    /**
     * Compile-time int constants that mirror intValues, so they can serve as switch labels and as
     * indexes into enums.
     */
    public static final int STATICSELECTION = 0;
    public static final int DYNAMICSELECTION = 1;
    public static final int ENTIRECATALOG = 2;
    public static final int HIDDENSELECTION = 3;
    public static final int VISIBLESELECTION = 4;
    public static final int ENTIRECATEGORYTREE = 5;
    public static final int ENTIREWORKFLOWSTEP = 6;

    /**
     * These are the same objects that the lookup methods return, so a looked-up value can be
     * compared to them with ==.
     */
    public static final SelectionTypeEnum STATICSELECTION_ENUM = enums[0];
    public static final SelectionTypeEnum DYNAMICSELECTION_ENUM = enums[1];
    public static final SelectionTypeEnum ENTIRECATALOG_ENUM = enums[2];
    public static final SelectionTypeEnum HIDDENSELECTION_ENUM = enums[3];
    public static final SelectionTypeEnum VISIBLESELECTION_ENUM = enums[4];
    public static final SelectionTypeEnum ENTIRECATEGORYTREE_ENUM = enums[5];
    public static final SelectionTypeEnum ENTIREWORKFLOWSTEP_ENUM = enums[6];

    // >>>>>>>>>>>>>>>>>>> END fields & definitions

    // >>>>>>>>>>>>>>>>>>>START static maps and initialization
    private static Map dbNameToEnum = new HashMap();
    /**
     * Keys are the decimal text of each int rather than boxed integers, so getEnumFromIntValue
     * must build the same string form.
     */
    private static Map intValueToEnum = new HashMap();

    static {
        // Fills both maps in one pass over the parallel arrays; because put replaces, a repeated
        // code or value would keep only the later instance.
        for (int i = 0; i < dbNames.length; i++) {
            dbNameToEnum.put(dbNames[i], enums[i]);
            intValueToEnum.put("" + intValues[i], enums[i]);
        }
    }

    // >>>>>>>>>>>>>>>>>>> START methods

    public static final SelectionTypeEnum[] getEnums() {
        return enums;
    }

    public static final String[] getDbNames() {
        return dbNames;
    }

    public static final int[] getIntValues() {
        return intValues;
    }

    public static final SelectionTypeEnum getEnumFromDbName(String name) {
        // Exact, case-sensitive match on the stored code, for example "E" gives
        // ENTIRECATALOG_ENUM; an unknown code returns null instead of throwing.
        return (SelectionTypeEnum)dbNameToEnum.get(name);
    }

    public static final SelectionTypeEnum getEnumFromIntValue(int value) {
        // Builds the same string key used at initialization: 3 becomes "3" and yields
        // HIDDENSELECTION_ENUM, while 7 finds no key and yields null.
        return (SelectionTypeEnum)intValueToEnum.get("" + value);
    }

    public static final String[] getStrValues(AustinContext ctx) {
        // A fresh array on each call, so the labels follow whatever text this context resolves at
        // that moment.
        String[] strValues = new String[SelectionTypeEnum.strIndices.length];
        for (int i = 0; i < SelectionTypeEnum.strIndices.length; i++) {
            strValues[i] = ctx.getMessage(SelectionTypeEnum.strIndices[i], null);
        }
        return strValues;
    }

    public static final SelectionTypeEnum getEnumFromStrValue(AustinContext ctx, String strValue) throws
            AustinException {
        // Linear scan; the first label equal to the input wins, so if two keys resolve to the same
        // text the lower index is returned.
        for (int i = 0; i < strIndices.length; i++) {
            if (ctx.getMessage(strIndices[i], null).equals(strValue))
                return enums[i];
        }
        // Reached when nothing matches, including a null input, since equals never matches null;
        // the error text is itself resolved through ctx with strValue as its argument.
        throw new AustinException(ctx.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[]
                                            {strValue}));
    }

    // >>>>>>>>>>>>>>>>>>> END methods

}
