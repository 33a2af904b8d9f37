/*
 * Defines a single-member enum type, AUTO_INCREMENT_INTEGER, using the same parallel-array layout
 * as the other generated enums. Index 0 of dbNames, strIndices and intValues builds the only
 * instance, which static initialization then registers in two hash maps keyed by database code and
 * by the string form of its int value. Display text is never stored; it is resolved through the
 * caller's context whenever labels are listed, matched or shown in the drop-down. Fields must keep
 * their order because each static initializer reads the arrays declared above it.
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
public final class SequenceTypeEnum extends common.enum_.Enum {
    // >>>>>>>>>>>>>>>>>>> START constructor

    private SequenceTypeEnum(String dbName, int strIndex, int intValue) {
        super(dbName, strIndex, intValue);
    }

    // >>>>>>>>>>>>>>>>>>> END constructor

    // >>>>>>>>>>>>>>>>>>> START newDropDown

    public static final SelectInputCtrl newDropDown(AustinContext ctx,
            String htmlId) {
        // Passes null, so the resulting control is built without a setValue call.
        return newDropDown(ctx, htmlId, null);
    }

    public static final SelectInputCtrl newDropDown(AustinContext ctx,
            String htmlId, String selectedValue) {
        // The drop-down gets one entry, with the localized label from strIndices[0] and the value
        // "AUTO_INCREMENT_INTEGER".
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
          "AUTO_INCREMENT_INTEGER"
    };

    public static final int[] strIndices = new int[] {
          ResourceList.SEQUENCETYPEENUM_ENUM_STR_AUTO_INCREMENT_INTEGER
    };

    public static final int[] intValues = new int[] {
          0
    };

    /**
     * Declared after the arrays it reads; moving it above them would make class initialization
     * fail on null arrays.
     */
    private static final SequenceTypeEnum[] enums = new SequenceTypeEnum[] {
          new SequenceTypeEnum(SequenceTypeEnum.dbNames[0], SequenceTypeEnum.strIndices[0], SequenceTypeEnum.intValues[0])
    };

    public static final int AUTO_INCREMENT_INTEGER = 0;

    public static final SequenceTypeEnum AUTO_INCREMENT_INTEGER_ENUM = enums[0];

    // >>>>>>>>>>>>>>>>>>> END fields & definitions

    // >>>>>>>>>>>>>>>>>>>START static maps and initialization
    private static Map dbNameToEnum = new HashMap();
    /**
     * Keyed by the decimal string of the int value, so 0 is stored under "0".
     */
    private static Map intValueToEnum = new HashMap();

    static {
        // With one entry the loop runs once, mapping "AUTO_INCREMENT_INTEGER" and "0" to
        // AUTO_INCREMENT_INTEGER_ENUM.
        for (int i = 0; i < dbNames.length; i++) {
            dbNameToEnum.put(dbNames[i], enums[i]);
            intValueToEnum.put("" + intValues[i], enums[i]);
        }
    }

    // >>>>>>>>>>>>>>>>>>> START methods

    public static final SequenceTypeEnum[] getEnums() {
        return enums;
    }

    public static final String[] getDbNames() {
        return dbNames;
    }

    public static final int[] getIntValues() {
        return intValues;
    }

    public static final SequenceTypeEnum getEnumFromDbName(String name) {
        return (SequenceTypeEnum)dbNameToEnum.get(name);
    }

    public static final SequenceTypeEnum getEnumFromIntValue(int value) {
        // Only 0 finds a key; any other int, negative ones included, returns null.
        return (SequenceTypeEnum)intValueToEnum.get("" + value);
    }

    public static final String[] getStrValues(AustinContext ctx) {
        String[] strValues = new String[SequenceTypeEnum.strIndices.length];
        for (int i = 0; i < SequenceTypeEnum.strIndices.length; i++) {
            // Resolves the resource key on every call rather than caching, so the result depends
            // on the context's current messages.
            strValues[i] = ctx.getMessage(SequenceTypeEnum.strIndices[i], null);
        }
        return strValues;
    }

    public static final SequenceTypeEnum getEnumFromStrValue(AustinContext ctx, String strValue) throws
            AustinException {
        for (int i = 0; i < strIndices.length; i++) {
            // Compares the resolved label with the input; a differing case or extra whitespace
            // gives no match.
            if (ctx.getMessage(strIndices[i], null).equals(strValue))
                return enums[i];
        }
        // Unlike the two map lookups, a miss here throws, with a context-resolved message that
        // embeds the unmatched text.
        throw new AustinException(ctx.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[]
                                            {strValue}));
    }

    // >>>>>>>>>>>>>>>>>>> END methods

}
