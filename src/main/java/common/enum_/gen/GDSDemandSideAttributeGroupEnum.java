/*
 * Defines a fixed set of sixteen demand-side attribute groups, each carrying a database name, a
 * string value and an integer, and lets callers convert between these forms or build a drop-down
 * from them. Three parallel arrays hold the forms at matching indices. The enums array builds one
 * instance per index, the int constants name those indices, and static blocks index the instances
 * into hash maps for lookup by each form. Static fields initialize in textual order, so the arrays
 * must stay above enums and each map above the block that fills it.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.enum_.NonLocalizedEnum;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * The constructor is private, so the sixteen instances in enums are the only ones, and every
 * lookup returns one of those same objects.
 */
public final class GDSDemandSideAttributeGroupEnum
    extends NonLocalizedEnum
{
    private GDSDemandSideAttributeGroupEnum(String dbName, String strValue, int intValue)
    {
        super(dbName, strValue, intValue);
    }

    /**
     * Delegates with a null initial value, so setValue is never called on the control.
     */
    public static final SelectInputCtrl newDropDown(AustinContext ctxt, String name)
    {
        return newDropDown(ctxt, name, null);
    }

    public static final SelectInputCtrl newDropDown(AustinContext ctxt, String name,
                                                    String initialValue)
    {
        // Passes the str values and db names in index order, so the control's entries pair up by
        // position; entry 11 pairs "LOGISTICS" with "Logistics".
        SelectInputCtrl select = new SelectInputCtrl(ctxt, name, getStrValues(), getDbNames());
        if (initialValue != null) {
            select.setValue(initialValue);
        }
        return select;
    }



    /**
     * Index i of dbNames, nonLocalizedStrValues and intValues describes the same group. Adding,
     * removing or reordering an entry in one array without the others mispairs every later
     * instance.
     */
    public static final String[] dbNames = {
        "Global",
        "Basic",
        "FMCG Global Attributes",
        "Hardline Global Attributes",
        "Global Classification Information",
        "Global Core Attributes",
        "Global Item Information",
        "Global Trade Item Attributes",
        "FMCG Local Attributes",
        "Local Trade Item Attributes",
        "Hazardous Materials",
        "Logistics",
        "Measures",
        "General",
        "Partner Specific Attributes",
        "Hardlines Global",
    };

    /**
     * Lookups by these values match exactly and are case-sensitive. Entry 9 is mixed case and
     * entry 10 has an underscore, so "LOCAL TRADE ITEM ATTRIBUTES" or "HAZARDOUS MATERIALS" return
     * null.
     */
    public static final String[] nonLocalizedStrValues = {
        "GLOBAL",
        "BASIC",
        "FMCG GLOBAL ATTRIBUTES",
        "HARDLINE GLOBAL ATTRIBUTES",
        "GLOBAL CLASSIFICATION INFORMATION",
        "GLOBAL CORE ATTRIBUTES",
        "GLOBAL ITEM INFORMATION",
        "GLOBAL TRADE ITEM ATTRIBUTES",
        "FMCG LOCAL ATTRIBUTES",
        "Local Trade Item Attributes",
        "HAZARDOUS_MATERIALS",
        "LOGISTICS",
        "MEASURES",
        "GENERAL",
        "PARTNER SPECIFIC ATTRIBUTES",
        "HARDLINES GLOBAL",
    };

    /**
     * Each value equals its index, which the int constants and enums[constant] below depend on.
     * getEnumFromIntValue goes through a map instead, so it would not depend on that match.
     */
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
     * Built from the arrays above, which must already be initialized when this runs; moving this
     * declaration above them would read null arrays and fail class initialization.
     */
    private static final GDSDemandSideAttributeGroupEnum[] enums = {
        new GDSDemandSideAttributeGroupEnum(dbNames[0], nonLocalizedStrValues[0], intValues[0]),
        new GDSDemandSideAttributeGroupEnum(dbNames[1], nonLocalizedStrValues[1], intValues[1]),
        new GDSDemandSideAttributeGroupEnum(dbNames[2], nonLocalizedStrValues[2], intValues[2]),
        new GDSDemandSideAttributeGroupEnum(dbNames[3], nonLocalizedStrValues[3], intValues[3]),
        new GDSDemandSideAttributeGroupEnum(dbNames[4], nonLocalizedStrValues[4], intValues[4]),
        new GDSDemandSideAttributeGroupEnum(dbNames[5], nonLocalizedStrValues[5], intValues[5]),
        new GDSDemandSideAttributeGroupEnum(dbNames[6], nonLocalizedStrValues[6], intValues[6]),
        new GDSDemandSideAttributeGroupEnum(dbNames[7], nonLocalizedStrValues[7], intValues[7]),
        new GDSDemandSideAttributeGroupEnum(dbNames[8], nonLocalizedStrValues[8], intValues[8]),
        new GDSDemandSideAttributeGroupEnum(dbNames[9], nonLocalizedStrValues[9], intValues[9]),
        new GDSDemandSideAttributeGroupEnum(dbNames[10], nonLocalizedStrValues[10], intValues[10]),
        new GDSDemandSideAttributeGroupEnum(dbNames[11], nonLocalizedStrValues[11], intValues[11]),
        new GDSDemandSideAttributeGroupEnum(dbNames[12], nonLocalizedStrValues[12], intValues[12]),
        new GDSDemandSideAttributeGroupEnum(dbNames[13], nonLocalizedStrValues[13], intValues[13]),
        new GDSDemandSideAttributeGroupEnum(dbNames[14], nonLocalizedStrValues[14], intValues[14]),
        new GDSDemandSideAttributeGroupEnum(dbNames[15], nonLocalizedStrValues[15], intValues[15]),
    };

    /**
     * Each constant is both the group's int value and its index into enums; for example, HAZMAT =
     * 10 selects enums[10], which is built from "Hazardous Materials".
     */
    public static final int GLOBAL = 0;
    public static final int BASIC = 1;
    public static final int FMCG_GLOBAL = 2;
    public static final int HARDLINE_GLOBAL = 3;
    public static final int GLOBAL_CLASSIFICATION = 4;
    public static final int GLOBAL_CORE_ATTR = 5;
    public static final int GLOBAL_ITEM_INFO = 6;
    public static final int GLOBAL_ATTRG = 7;
    public static final int FMCG_LOCAL = 8;
    public static final int LOCAL_ITEM_ATTR = 9;
    public static final int HAZMAT = 10;
    public static final int LOGIS = 11;
    public static final int MEASURES = 12;
    public static final int GENERAL = 13;
    public static final int PARTNER_SPECIFIC = 14;
    public static final int HARDLINES_GLOBAL = 15;

    public static final GDSDemandSideAttributeGroupEnum GLOBAL_ENUM = enums[GLOBAL];
    public static final GDSDemandSideAttributeGroupEnum BASIC_ENUM = enums[BASIC];
    public static final GDSDemandSideAttributeGroupEnum FMCG_GLOBAL_ENUM = enums[FMCG_GLOBAL];
    public static final GDSDemandSideAttributeGroupEnum HARDLINE_GLOBAL_ENUM = enums[HARDLINE_GLOBAL];
    public static final GDSDemandSideAttributeGroupEnum GLOBAL_CLASSIFICATION_ENUM = enums[GLOBAL_CLASSIFICATION];
    public static final GDSDemandSideAttributeGroupEnum GLOBAL_CORE_ATTR_ENUM = enums[GLOBAL_CORE_ATTR];
    public static final GDSDemandSideAttributeGroupEnum GLOBAL_ITEM_INFO_ENUM = enums[GLOBAL_ITEM_INFO];
    public static final GDSDemandSideAttributeGroupEnum GLOBAL_ATTRG_ENUM = enums[GLOBAL_ATTRG];
    public static final GDSDemandSideAttributeGroupEnum FMCG_LOCAL_ENUM = enums[FMCG_LOCAL];
    public static final GDSDemandSideAttributeGroupEnum LOCAL_ITEM_ATTR_ENUM = enums[LOCAL_ITEM_ATTR];
    public static final GDSDemandSideAttributeGroupEnum HAZMAT_ENUM = enums[HAZMAT];
    public static final GDSDemandSideAttributeGroupEnum LOGIS_ENUM = enums[LOGIS];
    public static final GDSDemandSideAttributeGroupEnum MEASURES_ENUM = enums[MEASURES];
    public static final GDSDemandSideAttributeGroupEnum GENERAL_ENUM = enums[GENERAL];
    public static final GDSDemandSideAttributeGroupEnum PARTNER_SPECIFIC_ENUM = enums[PARTNER_SPECIFIC];
    public static final GDSDemandSideAttributeGroupEnum HARDLINES_GLOBAL_ENUM = enums[HARDLINES_GLOBAL];

    /**
     * The second map is keyed by the String form of each int value, not by Integer, so every
     * lookup in it must convert its key the same way.
     */
    private static Map dbNameToEnum = new java.util.HashMap();
    private static Map intValueToEnum = new java.util.HashMap();

    static {
        // Loops over dbNames.length, which relies on all three arrays and enums having the same
        // length of sixteen. If two entries were equal, the later index would overwrite the
        // earlier one.
        for (int i = 0; i < dbNames.length; i++) {
            dbNameToEnum.put(dbNames[i], enums[i]);
            // intValues[i]+"" turns 3 into "3", which matches the key conversion in
            // getEnumFromIntValue.
            intValueToEnum.put(intValues[i]+"", enums[i]);
        }
    }

    public static final GDSDemandSideAttributeGroupEnum[] getEnums()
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

    /**
     * Returns null for any name not in dbNames, and also for null, since a HashMap holds no null
     * key here.
     */
    public static final GDSDemandSideAttributeGroupEnum getEnumFromDbName(String dbname)
    {
        return (GDSDemandSideAttributeGroupEnum)dbNameToEnum.get(dbname);
    }

    public static final GDSDemandSideAttributeGroupEnum getEnumFromIntValue(int intValue)
    {
        // Builds the same string key as the static block, so getEnumFromIntValue(3) looks up "3"
        // and returns HARDLINE_GLOBAL_ENUM, while 16 or -1 return null.
        return (GDSDemandSideAttributeGroupEnum)intValueToEnum.get(intValue+"");
    }



    /**
     * Declared below the first static block but above its own, so it is already created when the
     * block below fills it.
     */
    private static Map strValueToEnum = new HashMap();

    static {
        // Bounded by dbNames.length, so nonLocalizedStrValues needs at least as many entries as
        // dbNames.
        for (int i = 0; i < dbNames.length; i++) {
            strValueToEnum.put(nonLocalizedStrValues[i], enums[i]);
        }
    }

    public static final String[] getStrValues()
    {
        return nonLocalizedStrValues;
    }

    /**
     * getEnumFromStrValue("LOGISTICS") returns LOGIS_ENUM, while the db name "Logistics" returns
     * null.
     */
    public static final GDSDemandSideAttributeGroupEnum getEnumFromStrValue(String str)
    {
        return (GDSDemandSideAttributeGroupEnum)strValueToEnum.get(str);
    }


}
