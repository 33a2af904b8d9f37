/*
 * Holds two fixed instances, each joining a database name, an uppercase string value and an
 * integer from parallel arrays at one index. The static blocks build the instance array, let the
 * named fields read it, and fill maps so either instance can be found from any of its three
 * values; newDropDown offers both through a SelectInputCtrl.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.enum_.NonLocalizedEnum;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class GDSSearchTradingPartnerEnum extends NonLocalizedEnum {

    private GDSSearchTradingPartnerEnum(String dbName, String strValue, int intValue) {
        super(dbName, strValue, intValue);
    }
    
    public static final SelectInputCtrl newDropDown(AustinContext ctx, String name)
    {
    	return newDropDown(ctx, name, null);
    }
    
    public static final SelectInputCtrl newDropDown(AustinContext ctx, String name, String value)
    {
        SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name, getStrValues(), getDbNames());
        if (value != null) {
        	ctrl.setValue(value);
        }
        return ctrl;
    }

    /**
     * Parallel arrays: index 0 joins "GDS_Search_TradingPartner_Search1", "TRADINGPARTNER_SCREEN1"
     * and 0, and index 1 joins the second entry of each.
     */
    public static final String[] dbNames = new String[] { "GDS_Search_TradingPartner_Search1", "GDS_Search_TradingPartner_Search2" };
    public static final String[] nonLocalizedStrValues = new String[] { "TRADINGPARTNER_SCREEN1", "TRADINGPARTNER_SCREEN2" };
    public static final int[] intValues = new int[] { 0, 1 };
    private final static GDSSearchTradingPartnerEnum[] enums;

    static {
        // Placed before the *_ENUM fields, which read this array as the class initializes.
        enums = new GDSSearchTradingPartnerEnum[] {
                new GDSSearchTradingPartnerEnum(dbNames[0], nonLocalizedStrValues[0], intValues[0]),
                new GDSSearchTradingPartnerEnum(dbNames[1], nonLocalizedStrValues[1], intValues[1])
        };
    }

    public static final GDSSearchTradingPartnerEnum[] getEnums() { return enums; }
    public static final String[] getDbNames() { return dbNames; }
    public static final int[] getIntValues() { return intValues; }

    /**
     * Each constant equals its instance's index, so TRADINGPARTNER_SCREEN2 (1) returns
     * TRADINGPARTNER_SCREEN2_ENUM from getEnumFromIntValue.
     */
    public final static int TRADINGPARTNER_SCREEN1 = 0;
    public final static int TRADINGPARTNER_SCREEN2 = 1;

    public final static GDSSearchTradingPartnerEnum TRADINGPARTNER_SCREEN1_ENUM = enums[0];
    public final static GDSSearchTradingPartnerEnum TRADINGPARTNER_SCREEN2_ENUM = enums[1];
    
    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();
    static {
        // The loop is sized by dbNames, so the other arrays must be at least as long.
        for (int i = 0; i < dbNames.length; ++i) {
            dbNameToEnum.put(dbNames[i], enums[i]);
            // Integer keys are stored as strings, so 1 is kept under "1"; getEnumFromIntValue
            // builds its key the same way.
            intValueToEnum.put("" + intValues[i], enums[i]);
        }
    }    
    public static final GDSSearchTradingPartnerEnum getEnumFromDbName(String dbName) {
        return (GDSSearchTradingPartnerEnum) dbNameToEnum.get(dbName);
    }
    
    public static final GDSSearchTradingPartnerEnum getEnumFromIntValue(int intValue) {
        // Any integer other than 0 or 1 finds no key and returns null.
        return (GDSSearchTradingPartnerEnum) intValueToEnum.get("" + intValue);
    }
    
    public static final String[] getStrValues() {return nonLocalizedStrValues;}

    private static Map strValueToEnum;
    static {
        strValueToEnum = new HashMap();
        for (int i = 0; i < dbNames.length; ++i) {
            strValueToEnum.put(nonLocalizedStrValues[i], enums[i]);
        }
    }

    /**
     * Exact, case-sensitive match on the string values only; a database name such as
     * "GDS_Search_TradingPartner_Search2" returns null here.
     */
    public static final GDSSearchTradingPartnerEnum getEnumFromStrValue(String strName) {
        return (GDSSearchTradingPartnerEnum) strValueToEnum.get(strName);
    }
}
