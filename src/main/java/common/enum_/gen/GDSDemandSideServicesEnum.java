package common.enum_.gen;

import common.context.AustinContext;
import common.enum_.NonLocalizedEnum;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * Each value is one row across the parallel tables dbNames, nonLocalizedStrValues and intValues.
 * The same index must describe the same service in all three, because enums and the lookup maps
 * are built by position.
 */
public final class GDSDemandSideServicesEnum extends NonLocalizedEnum
{
    /**
     * Private, so the only instances are the rows of enums. Callers compare or look values up and
     * never create them.
     */
    private GDSDemandSideServicesEnum(
        String p_dbName,
        String p_strValue,
        int    p_intValue)
    {
        super(p_dbName, p_strValue, p_intValue);
    }

    public static final SelectInputCtrl newDropDown(AustinContext context, String name)
    {
        return newDropDown(context, name, null);
    }

    /**
     * The drop-down shows the string values and submits the database names. A non-null select must
     * be one of the dbNames strings, such as a fully qualified service class name, not a display
     * string.
     */
    public static final SelectInputCtrl newDropDown(AustinContext context, String name, String select)
    {
        SelectInputCtrl ctrl =
            new SelectInputCtrl(context, name, getStrValues(), getDbNames());
        if(select != null)
        {
            ctrl.setValue(select);
        }
        return ctrl;
    }

    /**
     * Each database name is a fully qualified class name. Adding an entry means adding one to
     * nonLocalizedStrValues, intValues and enums at the same index. The static block loops over
     * dbNames.length, so a shorter companion table fails class initialisation with an index error.
     */
    public final static String[] dbNames = 
    {
        "com.ibm.cgd.demand.service.impl.TradeItemServiceDemandSide",
        "com.ibm.cgd.demand.service.impl.TradeItemExploreServiceDemandSide",
        "com.ibm.cgd.demand.service.impl.TradingPartnerServiceDemandSide",
        "com.ibm.cgd.demand.service.impl.SearchServiceDemandSide",
        "com.ibm.cgd.demand.service.impl.LookupService",
        "com.ibm.cgd.demand.service.impl.TransactionSearchServiceDemandSide",
        "com.ibm.cgd.demand.service.impl.TradeItemLinkServiceDemandSide",
        "com.ibm.cgd.demand.service.impl.MessageProcessingService",
        "com.ibm.cgd.demand.service.impl.NotificationServiceDemandSide",
        "com.ibm.cgd.demand.service.impl.RequestPublicationService",
        "com.ibm.cgd.demand.service.impl.SubscriptionService",
        "com.ibm.cgd.demand.service.impl.FilterService",
        "com.ibm.cgd.demand.service.impl.ProcessInitialLoadService",
        "com.ibm.cgd.demand.service.impl.ProcessNewItemPublicationService",
        "com.ibm.cgd.demand.service.impl.ProcessItemDelistService",
        "com.ibm.cgd.demand.service.impl.ProcessItemChangePublicationService",
        "com.ibm.cgd.demand.service.impl.ProcessItemCorrectPublicationService",
        "com.ibm.cgd.demand.service.impl.QueryService",
        "com.ibm.cgd.demand.service.impl.ReportingServiceDemandSide",
        "com.ibm.cgd.demand.service.impl.MassPublicationService",
        "com.ibm.cgd.demand.service.impl.PublicationSearchService",
    };

    /**
     * These strings do not always match the int constant names. Index 5 is
     * TRANSACTIONSERVICE_DEMANDSIDE for a transaction search service, and index 8 has no
     * _DEMANDSIDE suffix. Lookups by string must use these exact spellings.
     */
    public static final String[] nonLocalizedStrValues =
    {
        "TRADEITEMSERVICE_DEMANDSIDE",
        "TRADEITEMEXPLORESERVICE_DEMANDSIDE",
        "TRADINGPARTNERSERVICE_DEMANDSIDE",
        "SEARCHSERVICE_DEMANDSIDE",
        "LOOKUPSERVICE",
        "TRANSACTIONSERVICE_DEMANDSIDE",
        "TRADEITEMLINKSERVICE_DEMANDSIDE",
        "MESSAGEPROCESSINGSERVICE_DEMANDSIDE",
        "NOTIFICATIONSERVICE",
        "REQUESTPUBLICATIONSERVICE_DEMANDSIDE",
        "SUBSCRIPTIONSERVICE_DEMANDSIDE",
        "FILTERSERVICE_DEMANDSIDE",
        "INITIALLOADSERVICE_DEMANDSIDE",
        "NEWITEMSERVICE_DEMANDSIDE",
        "ITEMDELISTSERVICE_DEMANDSIDE",
        "ITEMCHANGEPUBLICATION_DEMANDSIDE",
        "ITEMCORRECTPUBLICATION_DEMANDSIDE",
        "QUERYITEMSERVICE_DEMANDSIDE",
        "REPORTINGSERVICE_DEMANDSIDE",
        "MASSPUBLICATIONSERVICE_DEMANDSIDE",
        "PUBLICATIONSEARCHSERVICE_DEMANDSIDE",
    };

    /**
     * Each int equals its own index, so the int constants below double as indexes into enums. A
     * value that differs from its position would still resolve through getEnumFromIntValue, but no
     * longer through enums[constant].
     */
    public final static int[] intValues = 
    {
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
        16,
        17,
        18,
        19,
        20,
    };

    /** Return the table of all possible GDSDemandSideServicesEnum values */
    private final static GDSDemandSideServicesEnum[] enums =
    {
        new GDSDemandSideServicesEnum(dbNames[0], nonLocalizedStrValues[0], intValues[0]),
        new GDSDemandSideServicesEnum(dbNames[1], nonLocalizedStrValues[1], intValues[1]),
        new GDSDemandSideServicesEnum(dbNames[2], nonLocalizedStrValues[2], intValues[2]),
        new GDSDemandSideServicesEnum(dbNames[3], nonLocalizedStrValues[3], intValues[3]),
        new GDSDemandSideServicesEnum(dbNames[4], nonLocalizedStrValues[4], intValues[4]),
        new GDSDemandSideServicesEnum(dbNames[5], nonLocalizedStrValues[5], intValues[5]),
        new GDSDemandSideServicesEnum(dbNames[6], nonLocalizedStrValues[6], intValues[6]),
        new GDSDemandSideServicesEnum(dbNames[7], nonLocalizedStrValues[7], intValues[7]),
        new GDSDemandSideServicesEnum(dbNames[8], nonLocalizedStrValues[8], intValues[8]),
        new GDSDemandSideServicesEnum(dbNames[9], nonLocalizedStrValues[9], intValues[9]),
        new GDSDemandSideServicesEnum(dbNames[10], nonLocalizedStrValues[10], intValues[10]),
        new GDSDemandSideServicesEnum(dbNames[11], nonLocalizedStrValues[11], intValues[11]),
        new GDSDemandSideServicesEnum(dbNames[12], nonLocalizedStrValues[12], intValues[12]),
        new GDSDemandSideServicesEnum(dbNames[13], nonLocalizedStrValues[13], intValues[13]),
        new GDSDemandSideServicesEnum(dbNames[14], nonLocalizedStrValues[14], intValues[14]),
        new GDSDemandSideServicesEnum(dbNames[15], nonLocalizedStrValues[15], intValues[15]),
        new GDSDemandSideServicesEnum(dbNames[16], nonLocalizedStrValues[16], intValues[16]),
        new GDSDemandSideServicesEnum(dbNames[17], nonLocalizedStrValues[17], intValues[17]),
        new GDSDemandSideServicesEnum(dbNames[18], nonLocalizedStrValues[18], intValues[18]),
        new GDSDemandSideServicesEnum(dbNames[19], nonLocalizedStrValues[19], intValues[19]),
        new GDSDemandSideServicesEnum(dbNames[20], nonLocalizedStrValues[20], intValues[20]),
    };

    /**
     * These constants must agree with intValues. TRADEITEMSERVICE_DEMANDSIDE = 0 works only
     * because intValues[0] is 0.
     */
    public final static int TRADEITEMSERVICE_DEMANDSIDE = 0;
    public final static int TRADEITEMEXPLORESERVICE_DEMANDSIDE = 1;
    public final static int TRADINGPARTNERSERVICE_DEMANDSIDE = 2;
    public final static int SEARCHSERVICE_DEMANDSIDE = 3;
    public final static int LOOKUPSERVICE = 4;
    public final static int TRANSACTIONSERVICE_DEMANDSIDE = 5;
    public final static int TRADEITEMLINKSERVICE_DEMANDSIDE = 6;
    public final static int MESSAGEPROCESSINGSERVICE_DEMANDSIDE = 7;
    public final static int NOTIFICATIONSERVICE = 8;
    public final static int REQUESTPUBLICATIONSERVICE_DEMANDSIDE = 9;
    public final static int SUBSCRIPTIONSERVICE_DEMANDSIDE = 10;
    public final static int FILTERSERVICE_DEMANDSIDE = 11;
    public final static int INITIALLOADSERVICE_DEMANDSIDE = 12;
    public final static int NEWITEMSERVICE_DEMANDSIDE = 13;
    public final static int ITEMDELISTSERVICE_DEMANDSIDE = 14;
    public final static int ITEMCHANGEPUBLICATION_DEMANDSIDE = 15;
    public final static int ITEMCORRECTPUBLICATION_DEMANDSIDE = 16;
    public final static int QUERYITEMSERVICE_DEMANDSIDE = 17;
    public final static int REPORTINGSERVICE_DEMANDSIDE = 18;
    public final static int MASSPUBLICATIONSERVICE_DEMANDSIDE = 19;
    public final static int PUBLICATIONSEARCHSERVICE_DEMANDSIDE = 20;


    /** Enum values with names easier to reference in code */
    public final static GDSDemandSideServicesEnum TRADEITEMSERVICE_DEMANDSIDE_ENUM = enums[0];
    public final static GDSDemandSideServicesEnum TRADEITEMEXPLORESERVICE_DEMANDSIDE_ENUM = enums[1];
    public final static GDSDemandSideServicesEnum TRADINGPARTNERSERVICE_DEMANDSIDE_ENUM = enums[2];
    public final static GDSDemandSideServicesEnum SEARCHSERVICE_DEMANDSIDE_ENUM = enums[3];
    public final static GDSDemandSideServicesEnum LOOKUPSERVICE_ENUM = enums[4];
    public final static GDSDemandSideServicesEnum TRANSACTIONSERVICE_DEMANDSIDE_ENUM = enums[5];
    public final static GDSDemandSideServicesEnum TRADEITEMLINKSERVICE_DEMANDSIDE_ENUM = enums[6];
    public final static GDSDemandSideServicesEnum MESSAGEPROCESSINGSERVICE_DEMANDSIDE_ENUM = enums[7];
    public final static GDSDemandSideServicesEnum NOTIFICATIONSERVICE_ENUM = enums[8];
    public final static GDSDemandSideServicesEnum REQUESTPUBLICATIONSERVICE_DEMANDSIDE_ENUM = enums[9];
    public final static GDSDemandSideServicesEnum SUBSCRIPTIONSERVICE_DEMANDSIDE_ENUM = enums[10];
    public final static GDSDemandSideServicesEnum FILTERSERVICE_DEMANDSIDE_ENUM = enums[11];
    public final static GDSDemandSideServicesEnum INITIALLOADSERVICE_DEMANDSIDE_ENUM = enums[12];
    public final static GDSDemandSideServicesEnum NEWITEMSERVICE_DEMANDSIDE_ENUM = enums[13];
    public final static GDSDemandSideServicesEnum ITEMDELISTSERVICE_DEMANDSIDE_ENUM = enums[14];
    public final static GDSDemandSideServicesEnum ITEMCHANGEPUBLICATION_DEMANDSIDE_ENUM = enums[15];
    public final static GDSDemandSideServicesEnum ITEMCORRECTPUBLICATION_DEMANDSIDE_ENUM = enums[16];
    public final static GDSDemandSideServicesEnum QUERYITEMSERVICE_DEMANDSIDE_ENUM = enums[17];
    public final static GDSDemandSideServicesEnum REPORTINGSERVICE_DEMANDSIDE_ENUM = enums[18];
    public final static GDSDemandSideServicesEnum MASSPUBLICATIONSERVICE_DEMANDSIDE_ENUM = enums[19];
    public final static GDSDemandSideServicesEnum PUBLICATIONSEARCHSERVICE_DEMANDSIDE_ENUM = enums[20];


    /** Map to transfer database name to Enum value */
    private static Map dbNameToEnum = new HashMap();

    /** Map to transfer int value to Enum value */
    private static Map intValueToEnum = new HashMap();

    /**
     * The maps are filled in field declaration order. This block runs after enums and the maps
     * exist. Moving it above those declarations would make it see null fields.
     */
    static
    {
        for(int index=0;index<dbNames.length;index++)
        {
            dbNameToEnum.put(dbNames[index], enums[index]);
            // Int keys are stored as decimal strings, for example 7 becomes "7".
            // getEnumFromIntValue must build its key the same way.
            intValueToEnum.put(""+intValues[index], enums[index]);
        }
    }
    /** Table to transfer English String value to Enum value */
    private static Map strValueToEnum;

    /**
     * A duplicate string value would silently overwrite an earlier map entry, and that earlier
     * enum would no longer be found by string.
     */
    static
    {
        strValueToEnum = new HashMap();
        for(int i=0;i<dbNames.length;i++)
        {
            strValueToEnum.put(nonLocalizedStrValues[i], enums[i]);
        }
    }
    /**
     * Return the table of all possible values of this Enum. This table is ordered as the
     * intValues table is sorted.
     *
     * @return GDSDemandSideServicesEnum[] the table of all possible values of this Enum
     *
     */
    public final static GDSDemandSideServicesEnum[] getEnums()
    {
      // This returns the live array, so a caller that writes into it changes the shared table.
      return enums;
    }

    /**
     * Return the table of all possible values of this Enum. This table is ordered as the
     * intValues table is sorted.
     *
     * @return String[] the table of all possible values of this database names
     *
     */
    public final static String[] getDbNames()
    {
        // The public array is returned as is. Changing an element does not update dbNameToEnum,
        // which was built once at class load.
        return dbNames;
    }

    /**
     * Return the table of all possible values of this Enum. This table is ordered as the
     * intValues table is sorted.
     *
     * @return int[] the table of all possible values of this database values
     *
     */
    public final static int[] getIntValues()
    {
        return intValues;
    }

    /**
     * Return the matching Enum of the String database name. if no match is found, return null.
     *
     * @param  dbName to look for
     * @return the matching enum, null if absent
     *
     */
    public final static GDSDemandSideServicesEnum getEnumFromDbName(String dbName)
    {
        // A null or unknown name returns null because HashMap accepts a null key lookup.
        return (GDSDemandSideServicesEnum) dbNameToEnum.get(dbName);
    }

    /**
     * Return the matching Enum of the integer value. If no match is found, return null.
     *
     * @param  intValue the int which is the value of the desired Enum
     * @return the corresponding Enum, null if absent
     *
     */
    public final static GDSDemandSideServicesEnum getEnumFromIntValue(int intValue)
    {
        // Any int outside 0..20 returns null. No exception is thrown.
        return (GDSDemandSideServicesEnum) intValueToEnum.get((""+intValue));
    }

    /**
     * Return the table of all possible values of this Enum. This table is ordered as the
     * intValues table is sorted.
     *
     * @return String[] the table of all possible values of this Enum
     *
     */
    public final static String[] getStrValues()
    {
        return nonLocalizedStrValues;
    }

    /**
     * Return the matching Enum of the String value. If no match is found, return null.
     *
     * @param  strName the String which is the value of the desired Enum
     * @return the corresponding Enum, null if absent
     *
     */
    public final static GDSDemandSideServicesEnum getEnumFromStrValue(String strName)
    {
        return (GDSDemandSideServicesEnum) strValueToEnum.get(strName);
    }

}
