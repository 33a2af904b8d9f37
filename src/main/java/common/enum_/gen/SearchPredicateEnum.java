/*
 * Defines a fixed set of 15 search-predicate values, built the same way as the other enum in this
 * package. It uses parallel arrays of stored names, label message indices and integer codes, one
 * shared instance per position, named int and instance constants, and two hash maps filled in a
 * static block. Callers convert between stored name, integer code, localized label and instance,
 * or get a drop-down whose option values are the stored names. Every conversion relies on position
 * i in each array describing the same predicate.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.error.AustinException;
import common.locale.ResourceList;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * Final with a private constructor, so the 15 instances in enums are the complete set.
 */
public final class SearchPredicateEnum extends common.enum_.Enum {
    
    private SearchPredicateEnum(String dbName, int strIndex, int intValue) {
        super(dbName, strIndex, intValue);
    }
    
    /**
     * No preselection, because the three-argument overload receives a null value.
     */
    public static final SelectInputCtrl newDropDown(AustinContext ctx, String name) {
        return newDropDown(ctx, name, null);
    }
    
    public static final SelectInputCtrl newDropDown(
        AustinContext ctx, String name, String value) {
        // Option labels and values line up by position; for example, position 13 shows the IN
        // label with the option value "IN".
        SelectInputCtrl ctrl = new SelectInputCtrl(
            ctx, name, getStrValues(ctx), getDbNames());
        // Only a non-null value is passed to setValue.
        if (value != null) {
            ctrl.setValue(value);
        } 
        return ctrl;
    }

    /**
     * The order here sets each predicate's position and must match strIndices and intValues entry
     * for entry. Names must also be unique, because dbNameToEnum keeps one instance per key.
     */
    public static final String[] dbNames
        = new String[] {
                "EXACT_MATCH", 
                "CONTAINS", 
                "BEGINS_WITH", 
                "ENDS_WITH", 
                "EMPTY", 
                "GE", 
                "LE", 
                "GT", 
                "LT", 
                "EQ", 
                "BEFORE", 
                "AFTER", 
                "EXACT_DATE", 
                "IN", 
                "NONE", 
            };
    /**
     * Label message indices aligned with dbNames. A new predicate needs its entry at the same
     * position as its name.
     */
    public static final int[] strIndices
        = new int[] {
            ResourceList.SEARCHPREDICATEENUM_ENUM_STR_EXACT_MATCH, 
            ResourceList.SEARCHPREDICATEENUM_ENUM_STR_CONTAINS, 
            ResourceList.SEARCHPREDICATEENUM_ENUM_STR_BEGINS_WITH, 
            ResourceList.SEARCHPREDICATEENUM_ENUM_STR_ENDS_WITH, 
            ResourceList.SEARCHPREDICATEENUM_ENUM_STR_EMPTY, 
            ResourceList.SEARCHPREDICATEENUM_ENUM_STR_GE, 
            ResourceList.SEARCHPREDICATEENUM_ENUM_STR_LE, 
            ResourceList.SEARCHPREDICATEENUM_ENUM_STR_GT, 
            ResourceList.SEARCHPREDICATEENUM_ENUM_STR_LT, 
            ResourceList.SEARCHPREDICATEENUM_ENUM_STR_EQ, 
            ResourceList.SEARCHPREDICATEENUM_ENUM_STR_BEFORE, 
            ResourceList.SEARCHPREDICATEENUM_ENUM_STR_AFTER, 
            ResourceList.SEARCHPREDICATEENUM_ENUM_STR_EXACT_DATE, 
            ResourceList.SEARCHPREDICATEENUM_ENUM_STR_IN, 
            ResourceList.SEARCHPREDICATEENUM_ENUM_STR_NONE, 
        };
    
    /**
     * Codes 0 to 14, equal to the positions and to the int constants below.
     */
    public static final int[] intValues
        = new int[] {
            0, 
            1, 
            2, 
            3, 
            4, 
            5, 
            6, 
            7, 
            8, 
            9, 
            10, 
            11, 
            12, 
            13, 
            14, 
        };

    /**
     * Reads the arrays above, so it has to stay below them. For example, enums[7] is built from
     * "GT", its message index and code 7.
     */
    private static final SearchPredicateEnum[] enums
        = new SearchPredicateEnum[]{
            new SearchPredicateEnum(dbNames[0], strIndices[0], intValues[0]),
            new SearchPredicateEnum(dbNames[1], strIndices[1], intValues[1]),
            new SearchPredicateEnum(dbNames[2], strIndices[2], intValues[2]),
            new SearchPredicateEnum(dbNames[3], strIndices[3], intValues[3]),
            new SearchPredicateEnum(dbNames[4], strIndices[4], intValues[4]),
            new SearchPredicateEnum(dbNames[5], strIndices[5], intValues[5]),
            new SearchPredicateEnum(dbNames[6], strIndices[6], intValues[6]),
            new SearchPredicateEnum(dbNames[7], strIndices[7], intValues[7]),
            new SearchPredicateEnum(dbNames[8], strIndices[8], intValues[8]),
            new SearchPredicateEnum(dbNames[9], strIndices[9], intValues[9]),
            new SearchPredicateEnum(dbNames[10], strIndices[10], intValues[10]),
            new SearchPredicateEnum(dbNames[11], strIndices[11], intValues[11]),
            new SearchPredicateEnum(dbNames[12], strIndices[12], intValues[12]),
            new SearchPredicateEnum(dbNames[13], strIndices[13], intValues[13]),
            new SearchPredicateEnum(dbNames[14], strIndices[14], intValues[14]),
        };
    
    /**
     * Each constant equals its predicate's position and code; for example, EQ is 9, and
     * getEnumFromIntValue(EQ) returns EQ_ENUM.
     */
    public static final int EXACT_MATCH = 0;
    public static final int CONTAINS = 1;
    public static final int BEGINS_WITH = 2;
    public static final int ENDS_WITH = 3;
    public static final int EMPTY = 4;
    public static final int GE = 5;
    public static final int LE = 6;
    public static final int GT = 7;
    public static final int LT = 8;
    public static final int EQ = 9;
    public static final int BEFORE = 10;
    public static final int AFTER = 11;
    public static final int EXACT_DATE = 12;
    public static final int IN = 13;
    public static final int NONE = 14;

    /**
     * Aliases into enums whose indices must match the int constant of the same name.
     */
    public static final SearchPredicateEnum EXACT_MATCH_ENUM = enums[0];
    public static final SearchPredicateEnum CONTAINS_ENUM = enums[1];
    public static final SearchPredicateEnum BEGINS_WITH_ENUM = enums[2];
    public static final SearchPredicateEnum ENDS_WITH_ENUM = enums[3];
    public static final SearchPredicateEnum EMPTY_ENUM = enums[4];
    public static final SearchPredicateEnum GE_ENUM = enums[5];
    public static final SearchPredicateEnum LE_ENUM = enums[6];
    public static final SearchPredicateEnum GT_ENUM = enums[7];
    public static final SearchPredicateEnum LT_ENUM = enums[8];
    public static final SearchPredicateEnum EQ_ENUM = enums[9];
    public static final SearchPredicateEnum BEFORE_ENUM = enums[10];
    public static final SearchPredicateEnum AFTER_ENUM = enums[11];
    public static final SearchPredicateEnum EXACT_DATE_ENUM = enums[12];
    public static final SearchPredicateEnum IN_ENUM = enums[13];
    public static final SearchPredicateEnum NONE_ENUM = enums[14];

    private static Map dbNameToEnum = new HashMap();
    /**
     * String keys made with "" + code, so any lookup must build its key the same way.
     */
    private static Map intValueToEnum = new HashMap();
    static {
        // Runs after all the static fields above are set and adds one entry per position to each
        // map.
        for (int i = 0; i < dbNames.length; i++) {
            dbNameToEnum.put(dbNames[i], enums[i]);
            intValueToEnum.put("" + intValues[i], enums[i]);
        }
    }
    
    /**
     *  Returns the enums instance.
     */
    public static final SearchPredicateEnum[] getEnums() {
        return enums;
    }
     
    /**
     *  Returns the dbNames instance.
     */
    public static final String[] getDbNames() {
        return dbNames;
    }
    
    /**
     *  Returns the intValues instance.
     */
    public static final int[] getIntValues() {
        return intValues;
    }
    
    /**
     *  Retrieves the SearchPredicateEnum instance associated with the specified String. <p>
     *
     *  @param dbName The String to lookup.
     *  @return SearchPredicateEnum instance.
     */
    public static final SearchPredicateEnum getEnumFromDbName(String dbName) {
        // Exact name match; for example, an unknown name such as lowercase "ge" returns null.
        return (SearchPredicateEnum)dbNameToEnum.get(dbName);
    }
    
    /**
     *  Retrieves the SearchPredicateEnum instance associated with a specific int. <p>
     *
     *  This does not do a cross check with the enumerated type.
     *  anything that uses this must expect null results.
     *
     *  @param intValue The int to lookup.
     *  @return SearchPredicateEnum instance.
     */
    public static final SearchPredicateEnum getEnumFromIntValue(int intValue) {
        // A code outside 0 to 14 finds no entry and returns null.
        return (SearchPredicateEnum)intValueToEnum.get("" + intValue);
    }
    
    /**
     *  Retrieves localized display string values for each enum name. <p>
     * 
     *  @param ctx An AustinContext.
     *  @return The localized display string values.
     */
    public static final String[] getStrValues(AustinContext ctx) {
        // A new array on each call, with one label per position taken from ctx.getMessage.
        String[] strValues = new String[strIndices.length];
        for (int i = 0; i < strIndices.length; i++) {
            strValues[i] =
                ctx.getMessage(strIndices[i], null);
        }
        return strValues;
    }
        
    /**
     * Retrieves the enum instance associated with 
     * the specified localized display string.
     *
     * @param ctx An AustinContext.
     * @param strName The localized string display value to lookup.
     * @return SearchPredicateEnum instance.
     * @throws AustinException If the string passed in 
     * does not correspond with a display value.
     */
    public static final SearchPredicateEnum getEnumFromStrValue(AustinContext ctx, 
        String strName) throws AustinException 
    {
        // Each pass asks ctx for the label again. The first exact match wins, and a null strName
        // never matches.
        for (int i = 0; i < strIndices.length; i++) {
            if (ctx.getMessage(strIndices[i], null).equals(strName)) {
                return enums[i];
            }
        }
        // Thrown after all 15 labels fail to match, with strName inserted into the not-found
        // message.
        throw new AustinException(ctx.getMessage(
            ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[] {strName}));
    }

}
