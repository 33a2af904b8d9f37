/*
 * Defines sixteen fixed operator and keyword values for selection expressions on NonLocalizedEnum.
 * Each instance holds a fixed display string instead of a resource index, so no context is needed
 * for labels. Stored names, display strings and codes sit in parallel arrays at the same position.
 * Three maps built at class load find an instance by stored name, code or display string, and
 * newDropDown shows the display strings against the stored names.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.enum_.NonLocalizedEnum;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class SelectionExprEnum extends NonLocalizedEnum {

    private SelectionExprEnum(String dbName, String str, int intValue)
    {
        super(dbName, str, intValue);
    }

    public static final SelectInputCtrl newDropDown(AustinContext ctx, String name) {
        return newDropDown(ctx, name, null);
    }
    /**
     * Unlike the localized enums, labels come from getStrValues() with no context, so every
     * control shows the same fixed strings, such as "=" for the stored name EQ.
     */
    public static final SelectInputCtrl newDropDown(AustinContext ctx, String name, String value) {

        SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name, getStrValues(), getDbNames());
        if (value != null)
            ctrl.setValue(value);
        return ctrl;
    }
    public static final String[] dbNames = {
        "CONTAINS",
        "BEGINSWITH",
        "ENDSWITH",
        "ISEMPTY",
        "NOT",
        "AND",
        "OR",
        "NULL",
        "TRUE",
        "FALSE",
        "EQ",
        "NE",
        "GT",
        "GE",
        "LT",
        "LE",
    };
    /**
     * Matches dbNames position by position; the first ten equal their stored names, while the last
     * six are operator symbols, e.g. index 12 is GT shown as ">".
     */
    public static final String[] nonLocalizedStrValues = {
        "CONTAINS",
        "BEGINSWITH",
        "ENDSWITH",
        "ISEMPTY",
        "NOT",
        "AND",
        "OR",
        "NULL",
        "TRUE",
        "FALSE",
        "=",
        "!=",
        ">",
        ">=",
        "<",
        "<=",
    };
    public static final int[] intValues = {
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
        15,
    };
    /**
     * Declared after dbNames, nonLocalizedStrValues and intValues because static initializers run
     * in text order; each entry uses index i of all three arrays.
     */
    private static final SelectionExprEnum enums[] = {
        new SelectionExprEnum(dbNames[0], nonLocalizedStrValues[0], intValues[0]),
        new SelectionExprEnum(dbNames[1], nonLocalizedStrValues[1], intValues[1]),
        new SelectionExprEnum(dbNames[2], nonLocalizedStrValues[2], intValues[2]),
        new SelectionExprEnum(dbNames[3], nonLocalizedStrValues[3], intValues[3]),
        new SelectionExprEnum(dbNames[4], nonLocalizedStrValues[4], intValues[4]),
        new SelectionExprEnum(dbNames[5], nonLocalizedStrValues[5], intValues[5]),
        new SelectionExprEnum(dbNames[6], nonLocalizedStrValues[6], intValues[6]),
        new SelectionExprEnum(dbNames[7], nonLocalizedStrValues[7], intValues[7]),
        new SelectionExprEnum(dbNames[8], nonLocalizedStrValues[8], intValues[8]),
        new SelectionExprEnum(dbNames[9], nonLocalizedStrValues[9], intValues[9]),
        new SelectionExprEnum(dbNames[10], nonLocalizedStrValues[10], intValues[10]),
        new SelectionExprEnum(dbNames[11], nonLocalizedStrValues[11], intValues[11]),
        new SelectionExprEnum(dbNames[12], nonLocalizedStrValues[12], intValues[12]),
        new SelectionExprEnum(dbNames[13], nonLocalizedStrValues[13], intValues[13]),
        new SelectionExprEnum(dbNames[14], nonLocalizedStrValues[14], intValues[14]),
        new SelectionExprEnum(dbNames[15], nonLocalizedStrValues[15], intValues[15]),

    };
    /**
     * Each int constant equals its enums index and its intValues entry, so GE is 13 and GE_ENUM
     * has code 13.
     */
    public static final int CONTAINS = 0;
    public static final int BEGINSWITH = 1;
    public static final int ENDSWITH = 2;
    public static final int ISEMPTY = 3;
    public static final int NOT = 4;
    public static final int AND = 5;
    public static final int OR = 6;
    public static final int NULL = 7;
    public static final int TRUE = 8;
    public static final int FALSE = 9;
    public static final int EQ = 10;
    public static final int NE = 11;
    public static final int GT = 12;
    public static final int GE = 13;
    public static final int LT = 14;
    public static final int LE = 15;
    public static final SelectionExprEnum CONTAINS_ENUM = enums[0];
    public static final SelectionExprEnum BEGINSWITH_ENUM = enums[1];
    public static final SelectionExprEnum ENDSWITH_ENUM = enums[2];
    public static final SelectionExprEnum ISEMPTY_ENUM = enums[3];
    public static final SelectionExprEnum NOT_ENUM = enums[4];
    public static final SelectionExprEnum AND_ENUM = enums[5];
    public static final SelectionExprEnum OR_ENUM = enums[6];
    public static final SelectionExprEnum NULL_ENUM = enums[7];
    public static final SelectionExprEnum TRUE_ENUM = enums[8];
    public static final SelectionExprEnum FALSE_ENUM = enums[9];
    public static final SelectionExprEnum EQ_ENUM = enums[10];
    public static final SelectionExprEnum NE_ENUM = enums[11];
    public static final SelectionExprEnum GT_ENUM = enums[12];
    public static final SelectionExprEnum GE_ENUM = enums[13];
    public static final SelectionExprEnum LT_ENUM = enums[14];
    public static final SelectionExprEnum LE_ENUM = enums[15];

    private static Map dbNameToEnum = new HashMap();
    /**
     * Keys are the code as text, so getEnumFromIntValue(15) looks up "15" and returns LE_ENUM.
     */
    private static Map intValueToEnum = new HashMap();
    static {
        for (int i = 0; i < dbNames.length; i++) {
            dbNameToEnum.put(dbNames[i], enums[i]);
            intValueToEnum.put("" + intValues[i], enums[i]);
        }
    }

    public static final SelectionExprEnum[] getEnums()
    {
        return enums;
    }
    public static final String[] getDbNames()
    {
        return dbNames;
    }
    public static final int[] getIntValues()
    {
        return intValues;
    }

    public static final SelectionExprEnum getEnumFromDbName(String dbName)
    {
        return (SelectionExprEnum)dbNameToEnum.get(dbName);
    }
    public static final SelectionExprEnum getEnumFromIntValue(int intValue)
    {
        return (SelectionExprEnum)intValueToEnum.get(intValue + "");
    }

    /**
     * Returns the shared nonLocalizedStrValues array itself, which both newDropDown and the string
     * map below read.
     */
    public static final String[] getStrValues() {
        return nonLocalizedStrValues;
    }
    /**
     * Filled by the next static block, which runs after the block above and after enums exists; it
     * reads display strings through getStrValues(), so the keys are symbols like "!=" rather than
     * stored names like NE.
     */
    private static Map strValueToEnum;
    static {
        strValueToEnum = new HashMap();
        // Loops to dbNames.length while reading nonLocalizedStrValues, so the two arrays must keep
        // the same length; a repeated display string would leave only the later index in the map.
        for (int i = 0; i < dbNames.length; i++) {
            strValueToEnum.put(getStrValues()[i], enums[i]);
        }
    }

    /**
     * Looks up the exact display string, so "<=" returns LE_ENUM and "LE" returns null; unlike the
     * localized getEnumFromStrValue, a miss yields null instead of throwing.
     */
    public static final SelectionExprEnum getEnumFromStrValue(String strName) {
        return (SelectionExprEnum)strValueToEnum.get(strName);
    }
}
