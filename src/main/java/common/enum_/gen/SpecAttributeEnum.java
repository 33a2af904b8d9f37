/*
 * Defines thirteen SpecAttributeEnum instances from parallel arrays, where position i of dbNames,
 * strIndices and intValues describes instance i. Static initialization first builds the instances
 * in array order, then registers each one in two hash maps, keyed by database code and by the
 * decimal string of its int value. Display text is resolved through the caller's context on each
 * request, both when listing labels for the drop-down and when mapping a label back to an
 * instance. newDropDown combines the resolved labels with the codes so that each option's value is
 * a database code. Field order is significant, because every static field reads arrays declared
 * above it.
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
public final class SpecAttributeEnum extends common.enum_.Enum {
    // >>>>>>>>>>>>>>>>>>> START constructor

    private SpecAttributeEnum(String dbName, int strIndex, int intValue) {
        // The private constructor means the thirteen entries in enums are the instances this class
        // creates.
        super(dbName, strIndex, intValue);
    }

    // >>>>>>>>>>>>>>>>>>> END constructor

    // >>>>>>>>>>>>>>>>>>> START newDropDown

    public static final SelectInputCtrl newDropDown(AustinContext ctx,
            String htmlId) {
        // Supplies a null selection, so the overload below builds the control without calling
        // setValue.
        return newDropDown(ctx, htmlId, null);
    }

    public static final SelectInputCtrl newDropDown(AustinContext ctx,
            String htmlId, String selectedValue) {
        // Option i shows strIndices[i] resolved through ctx and submits dbNames[i]; for example,
        // option 8 submits "CHARSET".
        SelectInputCtrl ctrl = new SelectInputCtrl(ctx, htmlId, getStrValues(ctx),
                getDbNames());
        if (selectedValue != null) {
            // Called only for a non-null selection; the argument goes to the control as given,
            // with no check against dbNames here.
            ctrl.setValue(selectedValue);
        }
        return ctrl;
    }

    // >>>>>>>>>>>>>>>>>>> END newDropDown

    // >>>>>>>>>>>>>>>>>>> START fields & definitions

    public static final String[] dbNames = new String[] {
          "DELIMITER"
        , "IGNORE_HEADER"
        , "FILE_TYPE"
        , "LINK_TYPE"
        , "LINKED_ATTRIBUTE_ID"
        , "MASTER_SPEC_ID"
        , "PRIMARY_KEY"
        , "TYPE"
        , "CHARSET"
        , "LOCALIZED"
        , "LOCALE_IDENTIFIER"
        , "DEFAULT_LOCALE"
        , "DEFAULT_CORE_GROUP"
    };

    /**
     * Thirteen resource keys in the same order as dbNames; adding an entry means extending all
     * three arrays and enums at the same position.
     */
    public static final int[] strIndices = new int[] {
          ResourceList.SPECATTRIBUTEENUM_ENUM_STR_DELIMITER
        , ResourceList.SPECATTRIBUTEENUM_ENUM_STR_IGNORE_HEADER
        , ResourceList.SPECATTRIBUTEENUM_ENUM_STR_FILE_TYPE
        , ResourceList.SPECATTRIBUTEENUM_ENUM_STR_LINK_TYPE
        , ResourceList.SPECATTRIBUTEENUM_ENUM_STR_LINKED_ATTRIBUTE_ID
        , ResourceList.SPECATTRIBUTEENUM_ENUM_STR_MASTER_SPEC_ID
        , ResourceList.SPECATTRIBUTEENUM_ENUM_STR_PRIMARY_KEY
        , ResourceList.SPECATTRIBUTEENUM_ENUM_STR_TYPE
        , ResourceList.SPECATTRIBUTEENUM_ENUM_STR_CHARSET
        , ResourceList.SPECATTRIBUTEENUM_ENUM_STR_LOCALIZED
        , ResourceList.SPECATTRIBUTEENUM_ENUM_STR_LOCALE_IDENTIFIER
        , ResourceList.SPECATTRIBUTEENUM_ENUM_STR_DEFAULT_LOCALE
        , ResourceList.SPECATTRIBUTEENUM_ENUM_STR_DEFAULT_CORE_GROUP
    };

    /**
     * Each value equals its index and its constant below, so LOCALIZED is 9 in both intValues and
     * the constant, and enums[9] is LOCALIZED_ENUM.
     */
    public static final int[] intValues = new int[] {
          0
        , 1
        , 2
        , 3
        , 4
        , 5
        , 6
        , 7
        , 8
        , 9
        , 10
        , 11
        , 12
    };

    /**
     * Declared after the arrays it indexes; placed earlier, the qualified reads would see null
     * arrays and class initialization would fail.
     */
    private static final SpecAttributeEnum[] enums = new SpecAttributeEnum[] {
          new SpecAttributeEnum(SpecAttributeEnum.dbNames[0], SpecAttributeEnum.strIndices[0], SpecAttributeEnum.intValues[0])
        , new SpecAttributeEnum(SpecAttributeEnum.dbNames[1], SpecAttributeEnum.strIndices[1], SpecAttributeEnum.intValues[1])
        , new SpecAttributeEnum(SpecAttributeEnum.dbNames[2], SpecAttributeEnum.strIndices[2], SpecAttributeEnum.intValues[2])
        , new SpecAttributeEnum(SpecAttributeEnum.dbNames[3], SpecAttributeEnum.strIndices[3], SpecAttributeEnum.intValues[3])
        , new SpecAttributeEnum(SpecAttributeEnum.dbNames[4], SpecAttributeEnum.strIndices[4], SpecAttributeEnum.intValues[4])
        , new SpecAttributeEnum(SpecAttributeEnum.dbNames[5], SpecAttributeEnum.strIndices[5], SpecAttributeEnum.intValues[5])
        , new SpecAttributeEnum(SpecAttributeEnum.dbNames[6], SpecAttributeEnum.strIndices[6], SpecAttributeEnum.intValues[6])
        , new SpecAttributeEnum(SpecAttributeEnum.dbNames[7], SpecAttributeEnum.strIndices[7], SpecAttributeEnum.intValues[7])
        , new SpecAttributeEnum(SpecAttributeEnum.dbNames[8], SpecAttributeEnum.strIndices[8], SpecAttributeEnum.intValues[8])
        , new SpecAttributeEnum(SpecAttributeEnum.dbNames[9], SpecAttributeEnum.strIndices[9], SpecAttributeEnum.intValues[9])
        , new SpecAttributeEnum(SpecAttributeEnum.dbNames[10], SpecAttributeEnum.strIndices[10], SpecAttributeEnum.intValues[10])
        , new SpecAttributeEnum(SpecAttributeEnum.dbNames[11], SpecAttributeEnum.strIndices[11], SpecAttributeEnum.intValues[11])
        , new SpecAttributeEnum(SpecAttributeEnum.dbNames[12], SpecAttributeEnum.strIndices[12], SpecAttributeEnum.intValues[12])
    };

    /**
     * Compile-time constants that equal the int values and the indexes into enums, usable as
     * switch labels.
     */
    public static final int DELIMITER = 0;
    public static final int IGNORE_HEADER = 1;
    public static final int FILE_TYPE = 2;
    public static final int LINK_TYPE = 3;
    public static final int LINKED_ATTRIBUTE_ID = 4;
    public static final int MASTER_SPEC_ID = 5;
    public static final int PRIMARY_KEY = 6;
    public static final int TYPE = 7;
    public static final int CHARSET = 8;
    public static final int LOCALIZED = 9;
    public static final int LOCALE_IDENTIFIER = 10;
    public static final int DEFAULT_LOCALE = 11;
    public static final int DEFAULT_CORE_GROUP = 12;

    /**
     * Each constant is the same object the lookups return, so results can be compared with ==.
     */
    public static final SpecAttributeEnum DELIMITER_ENUM = enums[0];
    public static final SpecAttributeEnum IGNORE_HEADER_ENUM = enums[1];
    public static final SpecAttributeEnum FILE_TYPE_ENUM = enums[2];
    public static final SpecAttributeEnum LINK_TYPE_ENUM = enums[3];
    public static final SpecAttributeEnum LINKED_ATTRIBUTE_ID_ENUM = enums[4];
    public static final SpecAttributeEnum MASTER_SPEC_ID_ENUM = enums[5];
    public static final SpecAttributeEnum PRIMARY_KEY_ENUM = enums[6];
    public static final SpecAttributeEnum TYPE_ENUM = enums[7];
    public static final SpecAttributeEnum CHARSET_ENUM = enums[8];
    public static final SpecAttributeEnum LOCALIZED_ENUM = enums[9];
    public static final SpecAttributeEnum LOCALE_IDENTIFIER_ENUM = enums[10];
    public static final SpecAttributeEnum DEFAULT_LOCALE_ENUM = enums[11];
    public static final SpecAttributeEnum DEFAULT_CORE_GROUP_ENUM = enums[12];

    // >>>>>>>>>>>>>>>>>>> END fields & definitions

    // >>>>>>>>>>>>>>>>>>>START static maps and initialization
    private static Map dbNameToEnum = new HashMap();
    /**
     * Stores keys as decimal strings, so the int 12 is stored and later looked up as "12".
     */
    private static Map intValueToEnum = new HashMap();

    static {
        // A single loop over dbNames.length fills both maps, so intValues and enums must be at
        // least as long as dbNames.
        for (int i = 0; i < dbNames.length; i++) {
            dbNameToEnum.put(dbNames[i], enums[i]);
            intValueToEnum.put("" + intValues[i], enums[i]);
        }
    }

    // >>>>>>>>>>>>>>>>>>> START methods

    public static final SpecAttributeEnum[] getEnums() {
        return enums;
    }

    public static final String[] getDbNames() {
        return dbNames;
    }

    public static final int[] getIntValues() {
        return intValues;
    }

    public static final SpecAttributeEnum getEnumFromDbName(String name) {
        // Case-sensitive exact match: "CHARSET" returns CHARSET_ENUM (index 8), while "charset" or
        // an unknown code returns null.
        return (SpecAttributeEnum)dbNameToEnum.get(name);
    }

    public static final SpecAttributeEnum getEnumFromIntValue(int value) {
        // For example, 12 becomes "12" and yields DEFAULT_CORE_GROUP_ENUM, while 13 or -1 returns
        // null.
        return (SpecAttributeEnum)intValueToEnum.get("" + value);
    }

    public static final String[] getStrValues(AustinContext ctx) {
        // Sized from strIndices, so the result has thirteen labels in enum order, resolved anew
        // through ctx on each call.
        String[] strValues = new String[SpecAttributeEnum.strIndices.length];
        for (int i = 0; i < SpecAttributeEnum.strIndices.length; i++) {
            strValues[i] = ctx.getMessage(SpecAttributeEnum.strIndices[i], null);
        }
        return strValues;
    }

    public static final SpecAttributeEnum getEnumFromStrValue(AustinContext ctx, String strValue) throws
            AustinException {
        // Resolves and compares each label in order, so a match on the last entry costs thirteen
        // lookups, and the lowest index wins if two labels share the same text.
        for (int i = 0; i < strIndices.length; i++) {
            if (ctx.getMessage(strIndices[i], null).equals(strValue))
                return enums[i];
        }
        // Thrown when no label matches, a null input included; the message is resolved through ctx
        // with the unmatched text passed in as the argument.
        throw new AustinException(ctx.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[]
                                            {strValue}));
    }

    // >>>>>>>>>>>>>>>>>>> END methods

}
