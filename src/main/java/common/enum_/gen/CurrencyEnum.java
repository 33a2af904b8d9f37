/*
 * Defines a closed set of 233 currency entries, each carrying a three-letter database code, a
 * resource-message index for its display label and an int value, and converts between those forms.
 * Four parallel arrays are aligned by position. Here the int value equals the array index
 * throughout, 0 to 232, so an int constant, an intValues entry and an enums position all agree. A
 * static block fills a db-code map and an int-string map once, after every array and constant
 * exists. Callers resolve entries by code or int through the maps, by localized label through a
 * scan, or build a drop-down whose options pair labels with codes by position.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.enum_.Enum;
import common.error.AustinException;
import common.locale.ResourceList;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * The class is final and its constructor is private, so exactly 233 instances exist, all created
 * in the enums initializer. Code can compare an entry against a *_ENUM constant by reference.
 */
public final class CurrencyEnum extends Enum {

    /**
     * Used only by the enums initializer; it passes the code, the label message index and the int
     * value unchanged to the Enum base class.
     */
    private CurrencyEnum(String dbName, int strIndex, int intValue) {
        super(dbName, strIndex, intValue);
    }

    /**
     * Builds the drop-down with no preselected entry: it passes null, and the three-argument form
     * then skips setValue.
     */
    public static final SelectInputCtrl newDropDown(AustinContext ctx, String name) {
        return newDropDown(ctx, name, null);
    }

    /**
     * Builds a new SelectInputCtrl on each call from the labels localized for ctx and the 233
     * codes in dbNames. Both arrays are in the same order, so option i pairs label i with code i.
     * A non-null value is set after construction; null leaves the control as its constructor left
     * it.
     */
    public static final SelectInputCtrl newDropDown(AustinContext ctx, String name, String value) {
        SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name, getStrValues(ctx), getDbNames());
        if (value != null) {
            ctrl.setValue(value);
        }
        return ctrl;
    }

    /**
     * The 233 codes are all three uppercase letters and are listed in ascending alphabetical
     * order, which is also the order of strIndices, intValues, enums and the constants below. A
     * code inserted in the middle would shift every later position, so every later int constant
     * and *_ENUM index would have to change with it, and any int value already saved elsewhere
     * would then resolve to a different code.
     */
    public static final String[] dbNames = new String[] {
        "ADP",
        "AED",
        "AFA",
        "AFN",
        "ALL",
        "AMD",
        "ANG",
        "AOA",
        "ARS",
        "ATS",
        "AUD",
        "AWG",
        "AYM",
        "AZM",
        "AZN",
        "BAM",
        "BBD",
        "BDT",
        "BEF",
        "BGL",
        "BGN",
        "BHD",
        "BIF",
        "BMD",
        "BND",
        "BOB",
        "BOV",
        "BRL",
        "BSD",
        "BTN",
        "BWP",
        "BYB",
        "BYN",
        "BYR",
        "BZD",
        "CAD",
        "CDF",
        "CHE",
        "CHF",
        "CHW",
        "CLF",
        "CLP",
        "CNY",
        "COP",
        "COU",
        "CRC",
        "CSD",
        "CUC",
        "CUP",
        "CVE",
        "CYP",
        "CZK",
        "DEM",
        "DJF",
        "DKK",
        "DOP",
        "DZD",
        "EEK",
        "EGP",
        "ERN",
        "ESP",
        "ETB",
        "EUR",
        "FIM",
        "FJD",
        "FKP",
        "FRF",
        "GBP",
        "GEL",
        "GHC",
        "GHS",
        "GIP",
        "GMD",
        "GNF",
        "GRD",
        "GTQ",
        "GWP",
        "GYD",
        "HKD",
        "HNL",
        "HRK",
        "HTG",
        "HUF",
        "IDR",
        "IEP",
        "ILS",
        "INR",
        "IQD",
        "IRR",
        "ISK",
        "ITL",
        "JMD",
        "JOD",
        "JPY",
        "KES",
        "KGS",
        "KHR",
        "KMF",
        "KPW",
        "KRW",
        "KWD",
        "KYD",
        "KZT",
        "LAK",
        "LBP",
        "LKR",
        "LRD",
        "LSL",
        "LTL",
        "LUF",
        "LVL",
        "LYD",
        "MAD",
        "MDL",
        "MGA",
        "MGF",
        "MKD",
        "MMK",
        "MNT",
        "MOP",
        "MRO",
        "MRU",
        "MTL",
        "MUR",
        "MVR",
        "MWK",
        "MXN",
        "MXV",
        "MYR",
        "MZM",
        "MZN",
        "NAD",
        "NGN",
        "NIO",
        "NLG",
        "NOK",
        "NPR",
        "NZD",
        "OMR",
        "PAB",
        "PEN",
        "PGK",
        "PHP",
        "PKR",
        "PLN",
        "PTE",
        "PYG",
        "QAR",
        "ROL",
        "RON",
        "RSD",
        "RUB",
        "RUR",
        "RWF",
        "SAR",
        "SBD",
        "SCR",
        "SDD",
        "SDG",
        "SEK",
        "SGD",
        "SHP",
        "SIT",
        "SKK",
        "SLE",
        "SLL",
        "SOS",
        "SRD",
        "SRG",
        "SSP",
        "STD",
        "STN",
        "SVC",
        "SYP",
        "SZL",
        "THB",
        "TJS",
        "TMM",
        "TMT",
        "TND",
        "TOP",
        "TPE",
        "TRL",
        "TRY",
        "TTD",
        "TWD",
        "TZS",
        "UAH",
        "UGX",
        "USD",
        "USN",
        "USS",
        "UYI",
        "UYU",
        "UZS",
        "VEB",
        "VED",
        "VEF",
        "VES",
        "VND",
        "VUV",
        "WST",
        "XAD",
        "XAF",
        "XAG",
        "XAU",
        "XBA",
        "XBB",
        "XBC",
        "XBD",
        "XCD",
        "XCG",
        "XDR",
        "XFO",
        "XFU",
        "XOF",
        "XPD",
        "XPF",
        "XPT",
        "XSU",
        "XTS",
        "XUA",
        "XXX",
        "YER",
        "YUM",
        "ZAR",
        "ZMK",
        "ZMW",
        "ZWD",
        "ZWG",
        "ZWL",
        "ZWN",
        "ZWR"
    };

    /**
     * Resource message indices for the labels, one per code and in the same alphabetical order.
     * getStrValues and getEnumFromStrValue both read this array by position and pair the result
     * with dbNames and enums at the same index.
     */
    public static final int[] strIndices = new int[] {
        ResourceList.CURRENCYENUM_ENUM_STR_ADP,
        ResourceList.CURRENCYENUM_ENUM_STR_AED,
        ResourceList.CURRENCYENUM_ENUM_STR_AFA,
        ResourceList.CURRENCYENUM_ENUM_STR_AFN,
        ResourceList.CURRENCYENUM_ENUM_STR_ALL,
        ResourceList.CURRENCYENUM_ENUM_STR_AMD,
        ResourceList.CURRENCYENUM_ENUM_STR_ANG,
        ResourceList.CURRENCYENUM_ENUM_STR_AOA,
        ResourceList.CURRENCYENUM_ENUM_STR_ARS,
        ResourceList.CURRENCYENUM_ENUM_STR_ATS,
        ResourceList.CURRENCYENUM_ENUM_STR_AUD,
        ResourceList.CURRENCYENUM_ENUM_STR_AWG,
        ResourceList.CURRENCYENUM_ENUM_STR_AYM,
        ResourceList.CURRENCYENUM_ENUM_STR_AZM,
        ResourceList.CURRENCYENUM_ENUM_STR_AZN,
        ResourceList.CURRENCYENUM_ENUM_STR_BAM,
        ResourceList.CURRENCYENUM_ENUM_STR_BBD,
        ResourceList.CURRENCYENUM_ENUM_STR_BDT,
        ResourceList.CURRENCYENUM_ENUM_STR_BEF,
        ResourceList.CURRENCYENUM_ENUM_STR_BGL,
        ResourceList.CURRENCYENUM_ENUM_STR_BGN,
        ResourceList.CURRENCYENUM_ENUM_STR_BHD,
        ResourceList.CURRENCYENUM_ENUM_STR_BIF,
        ResourceList.CURRENCYENUM_ENUM_STR_BMD,
        ResourceList.CURRENCYENUM_ENUM_STR_BND,
        ResourceList.CURRENCYENUM_ENUM_STR_BOB,
        ResourceList.CURRENCYENUM_ENUM_STR_BOV,
        ResourceList.CURRENCYENUM_ENUM_STR_BRL,
        ResourceList.CURRENCYENUM_ENUM_STR_BSD,
        ResourceList.CURRENCYENUM_ENUM_STR_BTN,
        ResourceList.CURRENCYENUM_ENUM_STR_BWP,
        ResourceList.CURRENCYENUM_ENUM_STR_BYB,
        ResourceList.CURRENCYENUM_ENUM_STR_BYN,
        ResourceList.CURRENCYENUM_ENUM_STR_BYR,
        ResourceList.CURRENCYENUM_ENUM_STR_BZD,
        ResourceList.CURRENCYENUM_ENUM_STR_CAD,
        ResourceList.CURRENCYENUM_ENUM_STR_CDF,
        ResourceList.CURRENCYENUM_ENUM_STR_CHE,
        ResourceList.CURRENCYENUM_ENUM_STR_CHF,
        ResourceList.CURRENCYENUM_ENUM_STR_CHW,
        ResourceList.CURRENCYENUM_ENUM_STR_CLF,
        ResourceList.CURRENCYENUM_ENUM_STR_CLP,
        ResourceList.CURRENCYENUM_ENUM_STR_CNY,
        ResourceList.CURRENCYENUM_ENUM_STR_COP,
        ResourceList.CURRENCYENUM_ENUM_STR_COU,
        ResourceList.CURRENCYENUM_ENUM_STR_CRC,
        ResourceList.CURRENCYENUM_ENUM_STR_CSD,
        ResourceList.CURRENCYENUM_ENUM_STR_CUC,
        ResourceList.CURRENCYENUM_ENUM_STR_CUP,
        ResourceList.CURRENCYENUM_ENUM_STR_CVE,
        ResourceList.CURRENCYENUM_ENUM_STR_CYP,
        ResourceList.CURRENCYENUM_ENUM_STR_CZK,
        ResourceList.CURRENCYENUM_ENUM_STR_DEM,
        ResourceList.CURRENCYENUM_ENUM_STR_DJF,
        ResourceList.CURRENCYENUM_ENUM_STR_DKK,
        ResourceList.CURRENCYENUM_ENUM_STR_DOP,
        ResourceList.CURRENCYENUM_ENUM_STR_DZD,
        ResourceList.CURRENCYENUM_ENUM_STR_EEK,
        ResourceList.CURRENCYENUM_ENUM_STR_EGP,
        ResourceList.CURRENCYENUM_ENUM_STR_ERN,
        ResourceList.CURRENCYENUM_ENUM_STR_ESP,
        ResourceList.CURRENCYENUM_ENUM_STR_ETB,
        ResourceList.CURRENCYENUM_ENUM_STR_EUR,
        ResourceList.CURRENCYENUM_ENUM_STR_FIM,
        ResourceList.CURRENCYENUM_ENUM_STR_FJD,
        ResourceList.CURRENCYENUM_ENUM_STR_FKP,
        ResourceList.CURRENCYENUM_ENUM_STR_FRF,
        ResourceList.CURRENCYENUM_ENUM_STR_GBP,
        ResourceList.CURRENCYENUM_ENUM_STR_GEL,
        ResourceList.CURRENCYENUM_ENUM_STR_GHC,
        ResourceList.CURRENCYENUM_ENUM_STR_GHS,
        ResourceList.CURRENCYENUM_ENUM_STR_GIP,
        ResourceList.CURRENCYENUM_ENUM_STR_GMD,
        ResourceList.CURRENCYENUM_ENUM_STR_GNF,
        ResourceList.CURRENCYENUM_ENUM_STR_GRD,
        ResourceList.CURRENCYENUM_ENUM_STR_GTQ,
        ResourceList.CURRENCYENUM_ENUM_STR_GWP,
        ResourceList.CURRENCYENUM_ENUM_STR_GYD,
        ResourceList.CURRENCYENUM_ENUM_STR_HKD,
        ResourceList.CURRENCYENUM_ENUM_STR_HNL,
        ResourceList.CURRENCYENUM_ENUM_STR_HRK,
        ResourceList.CURRENCYENUM_ENUM_STR_HTG,
        ResourceList.CURRENCYENUM_ENUM_STR_HUF,
        ResourceList.CURRENCYENUM_ENUM_STR_IDR,
        ResourceList.CURRENCYENUM_ENUM_STR_IEP,
        ResourceList.CURRENCYENUM_ENUM_STR_ILS,
        ResourceList.CURRENCYENUM_ENUM_STR_INR,
        ResourceList.CURRENCYENUM_ENUM_STR_IQD,
        ResourceList.CURRENCYENUM_ENUM_STR_IRR,
        ResourceList.CURRENCYENUM_ENUM_STR_ISK,
        ResourceList.CURRENCYENUM_ENUM_STR_ITL,
        ResourceList.CURRENCYENUM_ENUM_STR_JMD,
        ResourceList.CURRENCYENUM_ENUM_STR_JOD,
        ResourceList.CURRENCYENUM_ENUM_STR_JPY,
        ResourceList.CURRENCYENUM_ENUM_STR_KES,
        ResourceList.CURRENCYENUM_ENUM_STR_KGS,
        ResourceList.CURRENCYENUM_ENUM_STR_KHR,
        ResourceList.CURRENCYENUM_ENUM_STR_KMF,
        ResourceList.CURRENCYENUM_ENUM_STR_KPW,
        ResourceList.CURRENCYENUM_ENUM_STR_KRW,
        ResourceList.CURRENCYENUM_ENUM_STR_KWD,
        ResourceList.CURRENCYENUM_ENUM_STR_KYD,
        ResourceList.CURRENCYENUM_ENUM_STR_KZT,
        ResourceList.CURRENCYENUM_ENUM_STR_LAK,
        ResourceList.CURRENCYENUM_ENUM_STR_LBP,
        ResourceList.CURRENCYENUM_ENUM_STR_LKR,
        ResourceList.CURRENCYENUM_ENUM_STR_LRD,
        ResourceList.CURRENCYENUM_ENUM_STR_LSL,
        ResourceList.CURRENCYENUM_ENUM_STR_LTL,
        ResourceList.CURRENCYENUM_ENUM_STR_LUF,
        ResourceList.CURRENCYENUM_ENUM_STR_LVL,
        ResourceList.CURRENCYENUM_ENUM_STR_LYD,
        ResourceList.CURRENCYENUM_ENUM_STR_MAD,
        ResourceList.CURRENCYENUM_ENUM_STR_MDL,
        ResourceList.CURRENCYENUM_ENUM_STR_MGA,
        ResourceList.CURRENCYENUM_ENUM_STR_MGF,
        ResourceList.CURRENCYENUM_ENUM_STR_MKD,
        ResourceList.CURRENCYENUM_ENUM_STR_MMK,
        ResourceList.CURRENCYENUM_ENUM_STR_MNT,
        ResourceList.CURRENCYENUM_ENUM_STR_MOP,
        ResourceList.CURRENCYENUM_ENUM_STR_MRO,
        ResourceList.CURRENCYENUM_ENUM_STR_MRU,
        ResourceList.CURRENCYENUM_ENUM_STR_MTL,
        ResourceList.CURRENCYENUM_ENUM_STR_MUR,
        ResourceList.CURRENCYENUM_ENUM_STR_MVR,
        ResourceList.CURRENCYENUM_ENUM_STR_MWK,
        ResourceList.CURRENCYENUM_ENUM_STR_MXN,
        ResourceList.CURRENCYENUM_ENUM_STR_MXV,
        ResourceList.CURRENCYENUM_ENUM_STR_MYR,
        ResourceList.CURRENCYENUM_ENUM_STR_MZM,
        ResourceList.CURRENCYENUM_ENUM_STR_MZN,
        ResourceList.CURRENCYENUM_ENUM_STR_NAD,
        ResourceList.CURRENCYENUM_ENUM_STR_NGN,
        ResourceList.CURRENCYENUM_ENUM_STR_NIO,
        ResourceList.CURRENCYENUM_ENUM_STR_NLG,
        ResourceList.CURRENCYENUM_ENUM_STR_NOK,
        ResourceList.CURRENCYENUM_ENUM_STR_NPR,
        ResourceList.CURRENCYENUM_ENUM_STR_NZD,
        ResourceList.CURRENCYENUM_ENUM_STR_OMR,
        ResourceList.CURRENCYENUM_ENUM_STR_PAB,
        ResourceList.CURRENCYENUM_ENUM_STR_PEN,
        ResourceList.CURRENCYENUM_ENUM_STR_PGK,
        ResourceList.CURRENCYENUM_ENUM_STR_PHP,
        ResourceList.CURRENCYENUM_ENUM_STR_PKR,
        ResourceList.CURRENCYENUM_ENUM_STR_PLN,
        ResourceList.CURRENCYENUM_ENUM_STR_PTE,
        ResourceList.CURRENCYENUM_ENUM_STR_PYG,
        ResourceList.CURRENCYENUM_ENUM_STR_QAR,
        ResourceList.CURRENCYENUM_ENUM_STR_ROL,
        ResourceList.CURRENCYENUM_ENUM_STR_RON,
        ResourceList.CURRENCYENUM_ENUM_STR_RSD,
        ResourceList.CURRENCYENUM_ENUM_STR_RUB,
        ResourceList.CURRENCYENUM_ENUM_STR_RUR,
        ResourceList.CURRENCYENUM_ENUM_STR_RWF,
        ResourceList.CURRENCYENUM_ENUM_STR_SAR,
        ResourceList.CURRENCYENUM_ENUM_STR_SBD,
        ResourceList.CURRENCYENUM_ENUM_STR_SCR,
        ResourceList.CURRENCYENUM_ENUM_STR_SDD,
        ResourceList.CURRENCYENUM_ENUM_STR_SDG,
        ResourceList.CURRENCYENUM_ENUM_STR_SEK,
        ResourceList.CURRENCYENUM_ENUM_STR_SGD,
        ResourceList.CURRENCYENUM_ENUM_STR_SHP,
        ResourceList.CURRENCYENUM_ENUM_STR_SIT,
        ResourceList.CURRENCYENUM_ENUM_STR_SKK,
        ResourceList.CURRENCYENUM_ENUM_STR_SLE,
        ResourceList.CURRENCYENUM_ENUM_STR_SLL,
        ResourceList.CURRENCYENUM_ENUM_STR_SOS,
        ResourceList.CURRENCYENUM_ENUM_STR_SRD,
        ResourceList.CURRENCYENUM_ENUM_STR_SRG,
        ResourceList.CURRENCYENUM_ENUM_STR_SSP,
        ResourceList.CURRENCYENUM_ENUM_STR_STD,
        ResourceList.CURRENCYENUM_ENUM_STR_STN,
        ResourceList.CURRENCYENUM_ENUM_STR_SVC,
        ResourceList.CURRENCYENUM_ENUM_STR_SYP,
        ResourceList.CURRENCYENUM_ENUM_STR_SZL,
        ResourceList.CURRENCYENUM_ENUM_STR_THB,
        ResourceList.CURRENCYENUM_ENUM_STR_TJS,
        ResourceList.CURRENCYENUM_ENUM_STR_TMM,
        ResourceList.CURRENCYENUM_ENUM_STR_TMT,
        ResourceList.CURRENCYENUM_ENUM_STR_TND,
        ResourceList.CURRENCYENUM_ENUM_STR_TOP,
        ResourceList.CURRENCYENUM_ENUM_STR_TPE,
        ResourceList.CURRENCYENUM_ENUM_STR_TRL,
        ResourceList.CURRENCYENUM_ENUM_STR_TRY,
        ResourceList.CURRENCYENUM_ENUM_STR_TTD,
        ResourceList.CURRENCYENUM_ENUM_STR_TWD,
        ResourceList.CURRENCYENUM_ENUM_STR_TZS,
        ResourceList.CURRENCYENUM_ENUM_STR_UAH,
        ResourceList.CURRENCYENUM_ENUM_STR_UGX,
        ResourceList.CURRENCYENUM_ENUM_STR_USD,
        ResourceList.CURRENCYENUM_ENUM_STR_USN,
        ResourceList.CURRENCYENUM_ENUM_STR_USS,
        ResourceList.CURRENCYENUM_ENUM_STR_UYI,
        ResourceList.CURRENCYENUM_ENUM_STR_UYU,
        ResourceList.CURRENCYENUM_ENUM_STR_UZS,
        ResourceList.CURRENCYENUM_ENUM_STR_VEB,
        ResourceList.CURRENCYENUM_ENUM_STR_VED,
        ResourceList.CURRENCYENUM_ENUM_STR_VEF,
        ResourceList.CURRENCYENUM_ENUM_STR_VES,
        ResourceList.CURRENCYENUM_ENUM_STR_VND,
        ResourceList.CURRENCYENUM_ENUM_STR_VUV,
        ResourceList.CURRENCYENUM_ENUM_STR_WST,
        ResourceList.CURRENCYENUM_ENUM_STR_XAD,
        ResourceList.CURRENCYENUM_ENUM_STR_XAF,
        ResourceList.CURRENCYENUM_ENUM_STR_XAG,
        ResourceList.CURRENCYENUM_ENUM_STR_XAU,
        ResourceList.CURRENCYENUM_ENUM_STR_XBA,
        ResourceList.CURRENCYENUM_ENUM_STR_XBB,
        ResourceList.CURRENCYENUM_ENUM_STR_XBC,
        ResourceList.CURRENCYENUM_ENUM_STR_XBD,
        ResourceList.CURRENCYENUM_ENUM_STR_XCD,
        ResourceList.CURRENCYENUM_ENUM_STR_XCG,
        ResourceList.CURRENCYENUM_ENUM_STR_XDR,
        ResourceList.CURRENCYENUM_ENUM_STR_XFO,
        ResourceList.CURRENCYENUM_ENUM_STR_XFU,
        ResourceList.CURRENCYENUM_ENUM_STR_XOF,
        ResourceList.CURRENCYENUM_ENUM_STR_XPD,
        ResourceList.CURRENCYENUM_ENUM_STR_XPF,
        ResourceList.CURRENCYENUM_ENUM_STR_XPT,
        ResourceList.CURRENCYENUM_ENUM_STR_XSU,
        ResourceList.CURRENCYENUM_ENUM_STR_XTS,
        ResourceList.CURRENCYENUM_ENUM_STR_XUA,
        ResourceList.CURRENCYENUM_ENUM_STR_XXX,
        ResourceList.CURRENCYENUM_ENUM_STR_YER,
        ResourceList.CURRENCYENUM_ENUM_STR_YUM,
        ResourceList.CURRENCYENUM_ENUM_STR_ZAR,
        ResourceList.CURRENCYENUM_ENUM_STR_ZMK,
        ResourceList.CURRENCYENUM_ENUM_STR_ZMW,
        ResourceList.CURRENCYENUM_ENUM_STR_ZWD,
        ResourceList.CURRENCYENUM_ENUM_STR_ZWG,
        ResourceList.CURRENCYENUM_ENUM_STR_ZWL,
        ResourceList.CURRENCYENUM_ENUM_STR_ZWN,
        ResourceList.CURRENCYENUM_ENUM_STR_ZWR
    };

    /**
     * Unlike some other enums of this kind, this sequence has no gaps: entry i holds i, from 0 for
     * ADP to 232 for ZWR. intValues.length is therefore 233, the same as dbNames.length, which the
     * static block loop needs.
     */
    public static final int[] intValues = new int[] {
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
        21,
        22,
        23,
        24,
        25,
        26,
        27,
        28,
        29,
        30,
        31,
        32,
        33,
        34,
        35,
        36,
        37,
        38,
        39,
        40,
        41,
        42,
        43,
        44,
        45,
        46,
        47,
        48,
        49,
        50,
        51,
        52,
        53,
        54,
        55,
        56,
        57,
        58,
        59,
        60,
        61,
        62,
        63,
        64,
        65,
        66,
        67,
        68,
        69,
        70,
        71,
        72,
        73,
        74,
        75,
        76,
        77,
        78,
        79,
        80,
        81,
        82,
        83,
        84,
        85,
        86,
        87,
        88,
        89,
        90,
        91,
        92,
        93,
        94,
        95,
        96,
        97,
        98,
        99,
        100,
        101,
        102,
        103,
        104,
        105,
        106,
        107,
        108,
        109,
        110,
        111,
        112,
        113,
        114,
        115,
        116,
        117,
        118,
        119,
        120,
        121,
        122,
        123,
        124,
        125,
        126,
        127,
        128,
        129,
        130,
        131,
        132,
        133,
        134,
        135,
        136,
        137,
        138,
        139,
        140,
        141,
        142,
        143,
        144,
        145,
        146,
        147,
        148,
        149,
        150,
        151,
        152,
        153,
        154,
        155,
        156,
        157,
        158,
        159,
        160,
        161,
        162,
        163,
        164,
        165,
        166,
        167,
        168,
        169,
        170,
        171,
        172,
        173,
        174,
        175,
        176,
        177,
        178,
        179,
        180,
        181,
        182,
        183,
        184,
        185,
        186,
        187,
        188,
        189,
        190,
        191,
        192,
        193,
        194,
        195,
        196,
        197,
        198,
        199,
        200,
        201,
        202,
        203,
        204,
        205,
        206,
        207,
        208,
        209,
        210,
        211,
        212,
        213,
        214,
        215,
        216,
        217,
        218,
        219,
        220,
        221,
        222,
        223,
        224,
        225,
        226,
        227,
        228,
        229,
        230,
        231,
        232
    };

    /**
     * Instances are created in array order and read dbNames, strIndices and intValues by index.
     * The arrays are declared above because static initializers run in textual order, and using
     * them before their declarations would be an illegal forward reference.
     */
    private static final CurrencyEnum[] enums = new CurrencyEnum[] {
        new CurrencyEnum(dbNames[0], strIndices[0], intValues[0]),
        new CurrencyEnum(dbNames[1], strIndices[1], intValues[1]),
        new CurrencyEnum(dbNames[2], strIndices[2], intValues[2]),
        new CurrencyEnum(dbNames[3], strIndices[3], intValues[3]),
        new CurrencyEnum(dbNames[4], strIndices[4], intValues[4]),
        new CurrencyEnum(dbNames[5], strIndices[5], intValues[5]),
        new CurrencyEnum(dbNames[6], strIndices[6], intValues[6]),
        new CurrencyEnum(dbNames[7], strIndices[7], intValues[7]),
        new CurrencyEnum(dbNames[8], strIndices[8], intValues[8]),
        new CurrencyEnum(dbNames[9], strIndices[9], intValues[9]),
        new CurrencyEnum(dbNames[10], strIndices[10], intValues[10]),
        new CurrencyEnum(dbNames[11], strIndices[11], intValues[11]),
        new CurrencyEnum(dbNames[12], strIndices[12], intValues[12]),
        new CurrencyEnum(dbNames[13], strIndices[13], intValues[13]),
        new CurrencyEnum(dbNames[14], strIndices[14], intValues[14]),
        new CurrencyEnum(dbNames[15], strIndices[15], intValues[15]),
        new CurrencyEnum(dbNames[16], strIndices[16], intValues[16]),
        new CurrencyEnum(dbNames[17], strIndices[17], intValues[17]),
        new CurrencyEnum(dbNames[18], strIndices[18], intValues[18]),
        new CurrencyEnum(dbNames[19], strIndices[19], intValues[19]),
        new CurrencyEnum(dbNames[20], strIndices[20], intValues[20]),
        new CurrencyEnum(dbNames[21], strIndices[21], intValues[21]),
        new CurrencyEnum(dbNames[22], strIndices[22], intValues[22]),
        new CurrencyEnum(dbNames[23], strIndices[23], intValues[23]),
        new CurrencyEnum(dbNames[24], strIndices[24], intValues[24]),
        new CurrencyEnum(dbNames[25], strIndices[25], intValues[25]),
        new CurrencyEnum(dbNames[26], strIndices[26], intValues[26]),
        new CurrencyEnum(dbNames[27], strIndices[27], intValues[27]),
        new CurrencyEnum(dbNames[28], strIndices[28], intValues[28]),
        new CurrencyEnum(dbNames[29], strIndices[29], intValues[29]),
        new CurrencyEnum(dbNames[30], strIndices[30], intValues[30]),
        new CurrencyEnum(dbNames[31], strIndices[31], intValues[31]),
        new CurrencyEnum(dbNames[32], strIndices[32], intValues[32]),
        new CurrencyEnum(dbNames[33], strIndices[33], intValues[33]),
        new CurrencyEnum(dbNames[34], strIndices[34], intValues[34]),
        new CurrencyEnum(dbNames[35], strIndices[35], intValues[35]),
        new CurrencyEnum(dbNames[36], strIndices[36], intValues[36]),
        new CurrencyEnum(dbNames[37], strIndices[37], intValues[37]),
        new CurrencyEnum(dbNames[38], strIndices[38], intValues[38]),
        new CurrencyEnum(dbNames[39], strIndices[39], intValues[39]),
        new CurrencyEnum(dbNames[40], strIndices[40], intValues[40]),
        new CurrencyEnum(dbNames[41], strIndices[41], intValues[41]),
        new CurrencyEnum(dbNames[42], strIndices[42], intValues[42]),
        new CurrencyEnum(dbNames[43], strIndices[43], intValues[43]),
        new CurrencyEnum(dbNames[44], strIndices[44], intValues[44]),
        new CurrencyEnum(dbNames[45], strIndices[45], intValues[45]),
        new CurrencyEnum(dbNames[46], strIndices[46], intValues[46]),
        new CurrencyEnum(dbNames[47], strIndices[47], intValues[47]),
        new CurrencyEnum(dbNames[48], strIndices[48], intValues[48]),
        new CurrencyEnum(dbNames[49], strIndices[49], intValues[49]),
        new CurrencyEnum(dbNames[50], strIndices[50], intValues[50]),
        new CurrencyEnum(dbNames[51], strIndices[51], intValues[51]),
        new CurrencyEnum(dbNames[52], strIndices[52], intValues[52]),
        new CurrencyEnum(dbNames[53], strIndices[53], intValues[53]),
        new CurrencyEnum(dbNames[54], strIndices[54], intValues[54]),
        new CurrencyEnum(dbNames[55], strIndices[55], intValues[55]),
        new CurrencyEnum(dbNames[56], strIndices[56], intValues[56]),
        new CurrencyEnum(dbNames[57], strIndices[57], intValues[57]),
        new CurrencyEnum(dbNames[58], strIndices[58], intValues[58]),
        new CurrencyEnum(dbNames[59], strIndices[59], intValues[59]),
        new CurrencyEnum(dbNames[60], strIndices[60], intValues[60]),
        new CurrencyEnum(dbNames[61], strIndices[61], intValues[61]),
        new CurrencyEnum(dbNames[62], strIndices[62], intValues[62]),
        new CurrencyEnum(dbNames[63], strIndices[63], intValues[63]),
        new CurrencyEnum(dbNames[64], strIndices[64], intValues[64]),
        new CurrencyEnum(dbNames[65], strIndices[65], intValues[65]),
        new CurrencyEnum(dbNames[66], strIndices[66], intValues[66]),
        new CurrencyEnum(dbNames[67], strIndices[67], intValues[67]),
        new CurrencyEnum(dbNames[68], strIndices[68], intValues[68]),
        new CurrencyEnum(dbNames[69], strIndices[69], intValues[69]),
        new CurrencyEnum(dbNames[70], strIndices[70], intValues[70]),
        new CurrencyEnum(dbNames[71], strIndices[71], intValues[71]),
        new CurrencyEnum(dbNames[72], strIndices[72], intValues[72]),
        new CurrencyEnum(dbNames[73], strIndices[73], intValues[73]),
        new CurrencyEnum(dbNames[74], strIndices[74], intValues[74]),
        new CurrencyEnum(dbNames[75], strIndices[75], intValues[75]),
        new CurrencyEnum(dbNames[76], strIndices[76], intValues[76]),
        new CurrencyEnum(dbNames[77], strIndices[77], intValues[77]),
        new CurrencyEnum(dbNames[78], strIndices[78], intValues[78]),
        new CurrencyEnum(dbNames[79], strIndices[79], intValues[79]),
        new CurrencyEnum(dbNames[80], strIndices[80], intValues[80]),
        new CurrencyEnum(dbNames[81], strIndices[81], intValues[81]),
        new CurrencyEnum(dbNames[82], strIndices[82], intValues[82]),
        new CurrencyEnum(dbNames[83], strIndices[83], intValues[83]),
        new CurrencyEnum(dbNames[84], strIndices[84], intValues[84]),
        new CurrencyEnum(dbNames[85], strIndices[85], intValues[85]),
        new CurrencyEnum(dbNames[86], strIndices[86], intValues[86]),
        new CurrencyEnum(dbNames[87], strIndices[87], intValues[87]),
        new CurrencyEnum(dbNames[88], strIndices[88], intValues[88]),
        new CurrencyEnum(dbNames[89], strIndices[89], intValues[89]),
        new CurrencyEnum(dbNames[90], strIndices[90], intValues[90]),
        new CurrencyEnum(dbNames[91], strIndices[91], intValues[91]),
        new CurrencyEnum(dbNames[92], strIndices[92], intValues[92]),
        new CurrencyEnum(dbNames[93], strIndices[93], intValues[93]),
        new CurrencyEnum(dbNames[94], strIndices[94], intValues[94]),
        new CurrencyEnum(dbNames[95], strIndices[95], intValues[95]),
        new CurrencyEnum(dbNames[96], strIndices[96], intValues[96]),
        new CurrencyEnum(dbNames[97], strIndices[97], intValues[97]),
        new CurrencyEnum(dbNames[98], strIndices[98], intValues[98]),
        new CurrencyEnum(dbNames[99], strIndices[99], intValues[99]),
        new CurrencyEnum(dbNames[100], strIndices[100], intValues[100]),
        new CurrencyEnum(dbNames[101], strIndices[101], intValues[101]),
        new CurrencyEnum(dbNames[102], strIndices[102], intValues[102]),
        new CurrencyEnum(dbNames[103], strIndices[103], intValues[103]),
        new CurrencyEnum(dbNames[104], strIndices[104], intValues[104]),
        new CurrencyEnum(dbNames[105], strIndices[105], intValues[105]),
        new CurrencyEnum(dbNames[106], strIndices[106], intValues[106]),
        new CurrencyEnum(dbNames[107], strIndices[107], intValues[107]),
        new CurrencyEnum(dbNames[108], strIndices[108], intValues[108]),
        new CurrencyEnum(dbNames[109], strIndices[109], intValues[109]),
        new CurrencyEnum(dbNames[110], strIndices[110], intValues[110]),
        new CurrencyEnum(dbNames[111], strIndices[111], intValues[111]),
        new CurrencyEnum(dbNames[112], strIndices[112], intValues[112]),
        new CurrencyEnum(dbNames[113], strIndices[113], intValues[113]),
        new CurrencyEnum(dbNames[114], strIndices[114], intValues[114]),
        new CurrencyEnum(dbNames[115], strIndices[115], intValues[115]),
        new CurrencyEnum(dbNames[116], strIndices[116], intValues[116]),
        new CurrencyEnum(dbNames[117], strIndices[117], intValues[117]),
        new CurrencyEnum(dbNames[118], strIndices[118], intValues[118]),
        new CurrencyEnum(dbNames[119], strIndices[119], intValues[119]),
        new CurrencyEnum(dbNames[120], strIndices[120], intValues[120]),
        new CurrencyEnum(dbNames[121], strIndices[121], intValues[121]),
        new CurrencyEnum(dbNames[122], strIndices[122], intValues[122]),
        new CurrencyEnum(dbNames[123], strIndices[123], intValues[123]),
        new CurrencyEnum(dbNames[124], strIndices[124], intValues[124]),
        new CurrencyEnum(dbNames[125], strIndices[125], intValues[125]),
        new CurrencyEnum(dbNames[126], strIndices[126], intValues[126]),
        new CurrencyEnum(dbNames[127], strIndices[127], intValues[127]),
        new CurrencyEnum(dbNames[128], strIndices[128], intValues[128]),
        new CurrencyEnum(dbNames[129], strIndices[129], intValues[129]),
        new CurrencyEnum(dbNames[130], strIndices[130], intValues[130]),
        new CurrencyEnum(dbNames[131], strIndices[131], intValues[131]),
        new CurrencyEnum(dbNames[132], strIndices[132], intValues[132]),
        new CurrencyEnum(dbNames[133], strIndices[133], intValues[133]),
        new CurrencyEnum(dbNames[134], strIndices[134], intValues[134]),
        new CurrencyEnum(dbNames[135], strIndices[135], intValues[135]),
        new CurrencyEnum(dbNames[136], strIndices[136], intValues[136]),
        new CurrencyEnum(dbNames[137], strIndices[137], intValues[137]),
        new CurrencyEnum(dbNames[138], strIndices[138], intValues[138]),
        new CurrencyEnum(dbNames[139], strIndices[139], intValues[139]),
        new CurrencyEnum(dbNames[140], strIndices[140], intValues[140]),
        new CurrencyEnum(dbNames[141], strIndices[141], intValues[141]),
        new CurrencyEnum(dbNames[142], strIndices[142], intValues[142]),
        new CurrencyEnum(dbNames[143], strIndices[143], intValues[143]),
        new CurrencyEnum(dbNames[144], strIndices[144], intValues[144]),
        new CurrencyEnum(dbNames[145], strIndices[145], intValues[145]),
        new CurrencyEnum(dbNames[146], strIndices[146], intValues[146]),
        new CurrencyEnum(dbNames[147], strIndices[147], intValues[147]),
        new CurrencyEnum(dbNames[148], strIndices[148], intValues[148]),
        new CurrencyEnum(dbNames[149], strIndices[149], intValues[149]),
        new CurrencyEnum(dbNames[150], strIndices[150], intValues[150]),
        new CurrencyEnum(dbNames[151], strIndices[151], intValues[151]),
        new CurrencyEnum(dbNames[152], strIndices[152], intValues[152]),
        new CurrencyEnum(dbNames[153], strIndices[153], intValues[153]),
        new CurrencyEnum(dbNames[154], strIndices[154], intValues[154]),
        new CurrencyEnum(dbNames[155], strIndices[155], intValues[155]),
        new CurrencyEnum(dbNames[156], strIndices[156], intValues[156]),
        new CurrencyEnum(dbNames[157], strIndices[157], intValues[157]),
        new CurrencyEnum(dbNames[158], strIndices[158], intValues[158]),
        new CurrencyEnum(dbNames[159], strIndices[159], intValues[159]),
        new CurrencyEnum(dbNames[160], strIndices[160], intValues[160]),
        new CurrencyEnum(dbNames[161], strIndices[161], intValues[161]),
        new CurrencyEnum(dbNames[162], strIndices[162], intValues[162]),
        new CurrencyEnum(dbNames[163], strIndices[163], intValues[163]),
        new CurrencyEnum(dbNames[164], strIndices[164], intValues[164]),
        new CurrencyEnum(dbNames[165], strIndices[165], intValues[165]),
        new CurrencyEnum(dbNames[166], strIndices[166], intValues[166]),
        new CurrencyEnum(dbNames[167], strIndices[167], intValues[167]),
        new CurrencyEnum(dbNames[168], strIndices[168], intValues[168]),
        new CurrencyEnum(dbNames[169], strIndices[169], intValues[169]),
        new CurrencyEnum(dbNames[170], strIndices[170], intValues[170]),
        new CurrencyEnum(dbNames[171], strIndices[171], intValues[171]),
        new CurrencyEnum(dbNames[172], strIndices[172], intValues[172]),
        new CurrencyEnum(dbNames[173], strIndices[173], intValues[173]),
        new CurrencyEnum(dbNames[174], strIndices[174], intValues[174]),
        new CurrencyEnum(dbNames[175], strIndices[175], intValues[175]),
        new CurrencyEnum(dbNames[176], strIndices[176], intValues[176]),
        new CurrencyEnum(dbNames[177], strIndices[177], intValues[177]),
        new CurrencyEnum(dbNames[178], strIndices[178], intValues[178]),
        new CurrencyEnum(dbNames[179], strIndices[179], intValues[179]),
        new CurrencyEnum(dbNames[180], strIndices[180], intValues[180]),
        new CurrencyEnum(dbNames[181], strIndices[181], intValues[181]),
        new CurrencyEnum(dbNames[182], strIndices[182], intValues[182]),
        new CurrencyEnum(dbNames[183], strIndices[183], intValues[183]),
        new CurrencyEnum(dbNames[184], strIndices[184], intValues[184]),
        new CurrencyEnum(dbNames[185], strIndices[185], intValues[185]),
        new CurrencyEnum(dbNames[186], strIndices[186], intValues[186]),
        new CurrencyEnum(dbNames[187], strIndices[187], intValues[187]),
        new CurrencyEnum(dbNames[188], strIndices[188], intValues[188]),
        new CurrencyEnum(dbNames[189], strIndices[189], intValues[189]),
        new CurrencyEnum(dbNames[190], strIndices[190], intValues[190]),
        new CurrencyEnum(dbNames[191], strIndices[191], intValues[191]),
        new CurrencyEnum(dbNames[192], strIndices[192], intValues[192]),
        new CurrencyEnum(dbNames[193], strIndices[193], intValues[193]),
        new CurrencyEnum(dbNames[194], strIndices[194], intValues[194]),
        new CurrencyEnum(dbNames[195], strIndices[195], intValues[195]),
        new CurrencyEnum(dbNames[196], strIndices[196], intValues[196]),
        new CurrencyEnum(dbNames[197], strIndices[197], intValues[197]),
        new CurrencyEnum(dbNames[198], strIndices[198], intValues[198]),
        new CurrencyEnum(dbNames[199], strIndices[199], intValues[199]),
        new CurrencyEnum(dbNames[200], strIndices[200], intValues[200]),
        new CurrencyEnum(dbNames[201], strIndices[201], intValues[201]),
        new CurrencyEnum(dbNames[202], strIndices[202], intValues[202]),
        new CurrencyEnum(dbNames[203], strIndices[203], intValues[203]),
        new CurrencyEnum(dbNames[204], strIndices[204], intValues[204]),
        new CurrencyEnum(dbNames[205], strIndices[205], intValues[205]),
        new CurrencyEnum(dbNames[206], strIndices[206], intValues[206]),
        new CurrencyEnum(dbNames[207], strIndices[207], intValues[207]),
        new CurrencyEnum(dbNames[208], strIndices[208], intValues[208]),
        new CurrencyEnum(dbNames[209], strIndices[209], intValues[209]),
        new CurrencyEnum(dbNames[210], strIndices[210], intValues[210]),
        new CurrencyEnum(dbNames[211], strIndices[211], intValues[211]),
        new CurrencyEnum(dbNames[212], strIndices[212], intValues[212]),
        new CurrencyEnum(dbNames[213], strIndices[213], intValues[213]),
        new CurrencyEnum(dbNames[214], strIndices[214], intValues[214]),
        new CurrencyEnum(dbNames[215], strIndices[215], intValues[215]),
        new CurrencyEnum(dbNames[216], strIndices[216], intValues[216]),
        new CurrencyEnum(dbNames[217], strIndices[217], intValues[217]),
        new CurrencyEnum(dbNames[218], strIndices[218], intValues[218]),
        new CurrencyEnum(dbNames[219], strIndices[219], intValues[219]),
        new CurrencyEnum(dbNames[220], strIndices[220], intValues[220]),
        new CurrencyEnum(dbNames[221], strIndices[221], intValues[221]),
        new CurrencyEnum(dbNames[222], strIndices[222], intValues[222]),
        new CurrencyEnum(dbNames[223], strIndices[223], intValues[223]),
        new CurrencyEnum(dbNames[224], strIndices[224], intValues[224]),
        new CurrencyEnum(dbNames[225], strIndices[225], intValues[225]),
        new CurrencyEnum(dbNames[226], strIndices[226], intValues[226]),
        new CurrencyEnum(dbNames[227], strIndices[227], intValues[227]),
        new CurrencyEnum(dbNames[228], strIndices[228], intValues[228]),
        new CurrencyEnum(dbNames[229], strIndices[229], intValues[229]),
        new CurrencyEnum(dbNames[230], strIndices[230], intValues[230]),
        new CurrencyEnum(dbNames[231], strIndices[231], intValues[231]),
        new CurrencyEnum(dbNames[232], strIndices[232], intValues[232])
    };

    /**
     * Index 0, the first code alphabetically. The int constants are compile-time constants that
     * Java inlines into calling classes, so changing a value without recompiling those classes
     * leaves them using the old number.
     */
    public static final int ADP = 0;
    public static final int AED = 1;
    public static final int AFA = 2;
    public static final int AFN = 3;
    /**
     * The code ALL is an ordinary three-letter currency code. getEnumFromDbName("ALL") returns
     * ALL_ENUM, which is enums[4].
     */
    public static final int ALL = 4;
    public static final int AMD = 5;
    public static final int ANG = 6;
    public static final int AOA = 7;
    public static final int ARS = 8;
    public static final int ATS = 9;
    public static final int AUD = 10;
    public static final int AWG = 11;
    public static final int AYM = 12;
    public static final int AZM = 13;
    public static final int AZN = 14;
    public static final int BAM = 15;
    public static final int BBD = 16;
    public static final int BDT = 17;
    public static final int BEF = 18;
    public static final int BGL = 19;
    public static final int BGN = 20;
    public static final int BHD = 21;
    public static final int BIF = 22;
    public static final int BMD = 23;
    public static final int BND = 24;
    public static final int BOB = 25;
    public static final int BOV = 26;
    public static final int BRL = 27;
    public static final int BSD = 28;
    public static final int BTN = 29;
    public static final int BWP = 30;
    public static final int BYB = 31;
    public static final int BYN = 32;
    public static final int BYR = 33;
    public static final int BZD = 34;
    /**
     * Example: CAD is 35, so getEnumFromIntValue(35) looks up the key "35" and returns CAD_ENUM,
     * and getEnumFromDbName("CAD") returns the same instance.
     */
    public static final int CAD = 35;
    public static final int CDF = 36;
    public static final int CHE = 37;
    public static final int CHF = 38;
    public static final int CHW = 39;
    public static final int CLF = 40;
    public static final int CLP = 41;
    public static final int CNY = 42;
    public static final int COP = 43;
    public static final int COU = 44;
    public static final int CRC = 45;
    public static final int CSD = 46;
    public static final int CUC = 47;
    public static final int CUP = 48;
    public static final int CVE = 49;
    public static final int CYP = 50;
    public static final int CZK = 51;
    public static final int DEM = 52;
    public static final int DJF = 53;
    public static final int DKK = 54;
    public static final int DOP = 55;
    public static final int DZD = 56;
    public static final int EEK = 57;
    public static final int EGP = 58;
    public static final int ERN = 59;
    public static final int ESP = 60;
    public static final int ETB = 61;
    /**
     * EUR sits at position 62. getEnumFromIntValue(62) builds the key "62" and returns EUR_ENUM,
     * which is enums[62].
     */
    public static final int EUR = 62;
    public static final int FIM = 63;
    public static final int FJD = 64;
    public static final int FKP = 65;
    public static final int FRF = 66;
    public static final int GBP = 67;
    public static final int GEL = 68;
    public static final int GHC = 69;
    public static final int GHS = 70;
    public static final int GIP = 71;
    public static final int GMD = 72;
    public static final int GNF = 73;
    public static final int GRD = 74;
    public static final int GTQ = 75;
    public static final int GWP = 76;
    public static final int GYD = 77;
    public static final int HKD = 78;
    public static final int HNL = 79;
    public static final int HRK = 80;
    public static final int HTG = 81;
    public static final int HUF = 82;
    public static final int IDR = 83;
    public static final int IEP = 84;
    public static final int ILS = 85;
    public static final int INR = 86;
    public static final int IQD = 87;
    public static final int IRR = 88;
    public static final int ISK = 89;
    public static final int ITL = 90;
    public static final int JMD = 91;
    public static final int JOD = 92;
    /**
     * JPY is 93. getEnums()[93] and getEnumFromIntValue(93) return the same instance, which holds
     * only because int values equal positions in this class.
     */
    public static final int JPY = 93;
    public static final int KES = 94;
    public static final int KGS = 95;
    public static final int KHR = 96;
    public static final int KMF = 97;
    public static final int KPW = 98;
    public static final int KRW = 99;
    /**
     * The first three-digit value. The map key is the string "100", produced the same way by the
     * static block and by getEnumFromIntValue, so the two always match.
     */
    public static final int KWD = 100;
    public static final int KYD = 101;
    public static final int KZT = 102;
    public static final int LAK = 103;
    public static final int LBP = 104;
    public static final int LKR = 105;
    public static final int LRD = 106;
    public static final int LSL = 107;
    public static final int LTL = 108;
    public static final int LUF = 109;
    public static final int LVL = 110;
    public static final int LYD = 111;
    public static final int MAD = 112;
    public static final int MDL = 113;
    public static final int MGA = 114;
    public static final int MGF = 115;
    public static final int MKD = 116;
    public static final int MMK = 117;
    public static final int MNT = 118;
    public static final int MOP = 119;
    public static final int MRO = 120;
    public static final int MRU = 121;
    public static final int MTL = 122;
    public static final int MUR = 123;
    public static final int MVR = 124;
    public static final int MWK = 125;
    /**
     * MXN is 126. Its label comes from strIndices[126], and in a drop-down built by newDropDown it
     * appears at option position 126, next to the code "MXN".
     */
    public static final int MXN = 126;
    public static final int MXV = 127;
    public static final int MYR = 128;
    public static final int MZM = 129;
    public static final int MZN = 130;
    public static final int NAD = 131;
    public static final int NGN = 132;
    public static final int NIO = 133;
    public static final int NLG = 134;
    public static final int NOK = 135;
    public static final int NPR = 136;
    public static final int NZD = 137;
    public static final int OMR = 138;
    public static final int PAB = 139;
    public static final int PEN = 140;
    public static final int PGK = 141;
    public static final int PHP = 142;
    public static final int PKR = 143;
    public static final int PLN = 144;
    public static final int PTE = 145;
    public static final int PYG = 146;
    public static final int QAR = 147;
    public static final int ROL = 148;
    public static final int RON = 149;
    public static final int RSD = 150;
    public static final int RUB = 151;
    public static final int RUR = 152;
    public static final int RWF = 153;
    public static final int SAR = 154;
    public static final int SBD = 155;
    public static final int SCR = 156;
    public static final int SDD = 157;
    public static final int SDG = 158;
    public static final int SEK = 159;
    /**
     * SGD is 160, halfway through the S codes. The S block runs from SAR at 154 to SZL at 174.
     */
    public static final int SGD = 160;
    public static final int SHP = 161;
    public static final int SIT = 162;
    public static final int SKK = 163;
    public static final int SLE = 164;
    public static final int SLL = 165;
    public static final int SOS = 166;
    public static final int SRD = 167;
    public static final int SRG = 168;
    public static final int SSP = 169;
    public static final int STD = 170;
    public static final int STN = 171;
    public static final int SVC = 172;
    public static final int SYP = 173;
    public static final int SZL = 174;
    public static final int THB = 175;
    public static final int TJS = 176;
    public static final int TMM = 177;
    public static final int TMT = 178;
    public static final int TND = 179;
    public static final int TOP = 180;
    public static final int TPE = 181;
    public static final int TRL = 182;
    /**
     * TRY is 183. The uppercase name is a legal identifier because Java keywords are lowercase.
     */
    public static final int TRY = 183;
    public static final int TTD = 184;
    public static final int TWD = 185;
    public static final int TZS = 186;
    public static final int UAH = 187;
    public static final int UGX = 188;
    /**
     * Worked example: USD is 189. getEnumFromDbName("USD") returns enums[189].
     * getEnumFromIntValue(189) converts the int to "189" and returns the same entry.
     * getEnumFromStrValue scans positions 0 to 189, making 190 message lookups before it matches
     * the USD label.
     */
    public static final int USD = 189;
    public static final int USN = 190;
    public static final int USS = 191;
    public static final int UYI = 192;
    public static final int UYU = 193;
    public static final int UZS = 194;
    public static final int VEB = 195;
    public static final int VED = 196;
    public static final int VEF = 197;
    public static final int VES = 198;
    public static final int VND = 199;
    public static final int VUV = 200;
    public static final int WST = 201;
    public static final int XAD = 202;
    public static final int XAF = 203;
    public static final int XAG = 204;
    public static final int XAU = 205;
    public static final int XBA = 206;
    public static final int XBB = 207;
    public static final int XBC = 208;
    public static final int XBD = 209;
    /**
     * XCD is 210 and XCG is 211. The X codes run from XAD at 202 to XXX at 222.
     */
    public static final int XCD = 210;
    public static final int XCG = 211;
    public static final int XDR = 212;
    public static final int XFO = 213;
    public static final int XFU = 214;
    public static final int XOF = 215;
    public static final int XPD = 216;
    public static final int XPF = 217;
    public static final int XPT = 218;
    public static final int XSU = 219;
    public static final int XTS = 220;
    public static final int XUA = 221;
    /**
     * XXX is 222, the last of the X codes. It is followed by YER and YUM, then the Z codes.
     */
    public static final int XXX = 222;
    public static final int YER = 223;
    public static final int YUM = 224;
    public static final int ZAR = 225;
    public static final int ZMK = 226;
    public static final int ZMW = 227;
    public static final int ZWD = 228;
    public static final int ZWG = 229;
    public static final int ZWL = 230;
    public static final int ZWN = 231;
    /**
     * The highest value, 232, because there are 233 entries counting from 0.
     * getEnumFromIntValue(233) or any negative int finds no key and returns null.
     */
    public static final int ZWR = 232;

    /**
     * Named handles into enums by array position. Here each position equals the matching int
     * constant, so ADP_ENUM has int value ADP and so on down to ZWR.
     */
    public static final CurrencyEnum ADP_ENUM = enums[0];
    public static final CurrencyEnum AED_ENUM = enums[1];
    public static final CurrencyEnum AFA_ENUM = enums[2];
    public static final CurrencyEnum AFN_ENUM = enums[3];
    public static final CurrencyEnum ALL_ENUM = enums[4];
    public static final CurrencyEnum AMD_ENUM = enums[5];
    public static final CurrencyEnum ANG_ENUM = enums[6];
    public static final CurrencyEnum AOA_ENUM = enums[7];
    public static final CurrencyEnum ARS_ENUM = enums[8];
    public static final CurrencyEnum ATS_ENUM = enums[9];
    public static final CurrencyEnum AUD_ENUM = enums[10];
    public static final CurrencyEnum AWG_ENUM = enums[11];
    public static final CurrencyEnum AYM_ENUM = enums[12];
    public static final CurrencyEnum AZM_ENUM = enums[13];
    public static final CurrencyEnum AZN_ENUM = enums[14];
    public static final CurrencyEnum BAM_ENUM = enums[15];
    public static final CurrencyEnum BBD_ENUM = enums[16];
    public static final CurrencyEnum BDT_ENUM = enums[17];
    public static final CurrencyEnum BEF_ENUM = enums[18];
    public static final CurrencyEnum BGL_ENUM = enums[19];
    public static final CurrencyEnum BGN_ENUM = enums[20];
    public static final CurrencyEnum BHD_ENUM = enums[21];
    public static final CurrencyEnum BIF_ENUM = enums[22];
    public static final CurrencyEnum BMD_ENUM = enums[23];
    public static final CurrencyEnum BND_ENUM = enums[24];
    public static final CurrencyEnum BOB_ENUM = enums[25];
    public static final CurrencyEnum BOV_ENUM = enums[26];
    public static final CurrencyEnum BRL_ENUM = enums[27];
    public static final CurrencyEnum BSD_ENUM = enums[28];
    public static final CurrencyEnum BTN_ENUM = enums[29];
    public static final CurrencyEnum BWP_ENUM = enums[30];
    public static final CurrencyEnum BYB_ENUM = enums[31];
    public static final CurrencyEnum BYN_ENUM = enums[32];
    public static final CurrencyEnum BYR_ENUM = enums[33];
    public static final CurrencyEnum BZD_ENUM = enums[34];
    public static final CurrencyEnum CAD_ENUM = enums[35];
    public static final CurrencyEnum CDF_ENUM = enums[36];
    public static final CurrencyEnum CHE_ENUM = enums[37];
    public static final CurrencyEnum CHF_ENUM = enums[38];
    public static final CurrencyEnum CHW_ENUM = enums[39];
    public static final CurrencyEnum CLF_ENUM = enums[40];
    public static final CurrencyEnum CLP_ENUM = enums[41];
    public static final CurrencyEnum CNY_ENUM = enums[42];
    public static final CurrencyEnum COP_ENUM = enums[43];
    public static final CurrencyEnum COU_ENUM = enums[44];
    public static final CurrencyEnum CRC_ENUM = enums[45];
    public static final CurrencyEnum CSD_ENUM = enums[46];
    public static final CurrencyEnum CUC_ENUM = enums[47];
    public static final CurrencyEnum CUP_ENUM = enums[48];
    public static final CurrencyEnum CVE_ENUM = enums[49];
    public static final CurrencyEnum CYP_ENUM = enums[50];
    public static final CurrencyEnum CZK_ENUM = enums[51];
    public static final CurrencyEnum DEM_ENUM = enums[52];
    public static final CurrencyEnum DJF_ENUM = enums[53];
    public static final CurrencyEnum DKK_ENUM = enums[54];
    public static final CurrencyEnum DOP_ENUM = enums[55];
    public static final CurrencyEnum DZD_ENUM = enums[56];
    public static final CurrencyEnum EEK_ENUM = enums[57];
    public static final CurrencyEnum EGP_ENUM = enums[58];
    public static final CurrencyEnum ERN_ENUM = enums[59];
    public static final CurrencyEnum ESP_ENUM = enums[60];
    public static final CurrencyEnum ETB_ENUM = enums[61];
    public static final CurrencyEnum EUR_ENUM = enums[62];
    public static final CurrencyEnum FIM_ENUM = enums[63];
    public static final CurrencyEnum FJD_ENUM = enums[64];
    public static final CurrencyEnum FKP_ENUM = enums[65];
    public static final CurrencyEnum FRF_ENUM = enums[66];
    public static final CurrencyEnum GBP_ENUM = enums[67];
    public static final CurrencyEnum GEL_ENUM = enums[68];
    public static final CurrencyEnum GHC_ENUM = enums[69];
    public static final CurrencyEnum GHS_ENUM = enums[70];
    public static final CurrencyEnum GIP_ENUM = enums[71];
    public static final CurrencyEnum GMD_ENUM = enums[72];
    public static final CurrencyEnum GNF_ENUM = enums[73];
    public static final CurrencyEnum GRD_ENUM = enums[74];
    public static final CurrencyEnum GTQ_ENUM = enums[75];
    public static final CurrencyEnum GWP_ENUM = enums[76];
    public static final CurrencyEnum GYD_ENUM = enums[77];
    public static final CurrencyEnum HKD_ENUM = enums[78];
    public static final CurrencyEnum HNL_ENUM = enums[79];
    public static final CurrencyEnum HRK_ENUM = enums[80];
    public static final CurrencyEnum HTG_ENUM = enums[81];
    public static final CurrencyEnum HUF_ENUM = enums[82];
    public static final CurrencyEnum IDR_ENUM = enums[83];
    public static final CurrencyEnum IEP_ENUM = enums[84];
    public static final CurrencyEnum ILS_ENUM = enums[85];
    public static final CurrencyEnum INR_ENUM = enums[86];
    public static final CurrencyEnum IQD_ENUM = enums[87];
    public static final CurrencyEnum IRR_ENUM = enums[88];
    public static final CurrencyEnum ISK_ENUM = enums[89];
    public static final CurrencyEnum ITL_ENUM = enums[90];
    public static final CurrencyEnum JMD_ENUM = enums[91];
    public static final CurrencyEnum JOD_ENUM = enums[92];
    public static final CurrencyEnum JPY_ENUM = enums[93];
    public static final CurrencyEnum KES_ENUM = enums[94];
    public static final CurrencyEnum KGS_ENUM = enums[95];
    public static final CurrencyEnum KHR_ENUM = enums[96];
    public static final CurrencyEnum KMF_ENUM = enums[97];
    public static final CurrencyEnum KPW_ENUM = enums[98];
    public static final CurrencyEnum KRW_ENUM = enums[99];
    public static final CurrencyEnum KWD_ENUM = enums[100];
    public static final CurrencyEnum KYD_ENUM = enums[101];
    public static final CurrencyEnum KZT_ENUM = enums[102];
    public static final CurrencyEnum LAK_ENUM = enums[103];
    public static final CurrencyEnum LBP_ENUM = enums[104];
    public static final CurrencyEnum LKR_ENUM = enums[105];
    public static final CurrencyEnum LRD_ENUM = enums[106];
    public static final CurrencyEnum LSL_ENUM = enums[107];
    public static final CurrencyEnum LTL_ENUM = enums[108];
    public static final CurrencyEnum LUF_ENUM = enums[109];
    public static final CurrencyEnum LVL_ENUM = enums[110];
    public static final CurrencyEnum LYD_ENUM = enums[111];
    public static final CurrencyEnum MAD_ENUM = enums[112];
    public static final CurrencyEnum MDL_ENUM = enums[113];
    public static final CurrencyEnum MGA_ENUM = enums[114];
    public static final CurrencyEnum MGF_ENUM = enums[115];
    public static final CurrencyEnum MKD_ENUM = enums[116];
    public static final CurrencyEnum MMK_ENUM = enums[117];
    public static final CurrencyEnum MNT_ENUM = enums[118];
    public static final CurrencyEnum MOP_ENUM = enums[119];
    public static final CurrencyEnum MRO_ENUM = enums[120];
    public static final CurrencyEnum MRU_ENUM = enums[121];
    public static final CurrencyEnum MTL_ENUM = enums[122];
    public static final CurrencyEnum MUR_ENUM = enums[123];
    public static final CurrencyEnum MVR_ENUM = enums[124];
    public static final CurrencyEnum MWK_ENUM = enums[125];
    public static final CurrencyEnum MXN_ENUM = enums[126];
    public static final CurrencyEnum MXV_ENUM = enums[127];
    public static final CurrencyEnum MYR_ENUM = enums[128];
    public static final CurrencyEnum MZM_ENUM = enums[129];
    public static final CurrencyEnum MZN_ENUM = enums[130];
    public static final CurrencyEnum NAD_ENUM = enums[131];
    public static final CurrencyEnum NGN_ENUM = enums[132];
    public static final CurrencyEnum NIO_ENUM = enums[133];
    public static final CurrencyEnum NLG_ENUM = enums[134];
    public static final CurrencyEnum NOK_ENUM = enums[135];
    public static final CurrencyEnum NPR_ENUM = enums[136];
    public static final CurrencyEnum NZD_ENUM = enums[137];
    public static final CurrencyEnum OMR_ENUM = enums[138];
    public static final CurrencyEnum PAB_ENUM = enums[139];
    public static final CurrencyEnum PEN_ENUM = enums[140];
    public static final CurrencyEnum PGK_ENUM = enums[141];
    public static final CurrencyEnum PHP_ENUM = enums[142];
    public static final CurrencyEnum PKR_ENUM = enums[143];
    public static final CurrencyEnum PLN_ENUM = enums[144];
    public static final CurrencyEnum PTE_ENUM = enums[145];
    public static final CurrencyEnum PYG_ENUM = enums[146];
    public static final CurrencyEnum QAR_ENUM = enums[147];
    public static final CurrencyEnum ROL_ENUM = enums[148];
    public static final CurrencyEnum RON_ENUM = enums[149];
    public static final CurrencyEnum RSD_ENUM = enums[150];
    public static final CurrencyEnum RUB_ENUM = enums[151];
    public static final CurrencyEnum RUR_ENUM = enums[152];
    public static final CurrencyEnum RWF_ENUM = enums[153];
    public static final CurrencyEnum SAR_ENUM = enums[154];
    public static final CurrencyEnum SBD_ENUM = enums[155];
    public static final CurrencyEnum SCR_ENUM = enums[156];
    public static final CurrencyEnum SDD_ENUM = enums[157];
    public static final CurrencyEnum SDG_ENUM = enums[158];
    public static final CurrencyEnum SEK_ENUM = enums[159];
    public static final CurrencyEnum SGD_ENUM = enums[160];
    public static final CurrencyEnum SHP_ENUM = enums[161];
    public static final CurrencyEnum SIT_ENUM = enums[162];
    public static final CurrencyEnum SKK_ENUM = enums[163];
    public static final CurrencyEnum SLE_ENUM = enums[164];
    public static final CurrencyEnum SLL_ENUM = enums[165];
    public static final CurrencyEnum SOS_ENUM = enums[166];
    public static final CurrencyEnum SRD_ENUM = enums[167];
    public static final CurrencyEnum SRG_ENUM = enums[168];
    public static final CurrencyEnum SSP_ENUM = enums[169];
    public static final CurrencyEnum STD_ENUM = enums[170];
    public static final CurrencyEnum STN_ENUM = enums[171];
    public static final CurrencyEnum SVC_ENUM = enums[172];
    public static final CurrencyEnum SYP_ENUM = enums[173];
    public static final CurrencyEnum SZL_ENUM = enums[174];
    public static final CurrencyEnum THB_ENUM = enums[175];
    public static final CurrencyEnum TJS_ENUM = enums[176];
    public static final CurrencyEnum TMM_ENUM = enums[177];
    public static final CurrencyEnum TMT_ENUM = enums[178];
    public static final CurrencyEnum TND_ENUM = enums[179];
    public static final CurrencyEnum TOP_ENUM = enums[180];
    public static final CurrencyEnum TPE_ENUM = enums[181];
    public static final CurrencyEnum TRL_ENUM = enums[182];
    public static final CurrencyEnum TRY_ENUM = enums[183];
    public static final CurrencyEnum TTD_ENUM = enums[184];
    public static final CurrencyEnum TWD_ENUM = enums[185];
    public static final CurrencyEnum TZS_ENUM = enums[186];
    public static final CurrencyEnum UAH_ENUM = enums[187];
    public static final CurrencyEnum UGX_ENUM = enums[188];
    /**
     * USD_ENUM is enums[189]. It is the same instance returned by getEnumFromDbName("USD") and
     * getEnumFromIntValue(189), because the maps store these array elements.
     */
    public static final CurrencyEnum USD_ENUM = enums[189];
    public static final CurrencyEnum USN_ENUM = enums[190];
    public static final CurrencyEnum USS_ENUM = enums[191];
    public static final CurrencyEnum UYI_ENUM = enums[192];
    public static final CurrencyEnum UYU_ENUM = enums[193];
    public static final CurrencyEnum UZS_ENUM = enums[194];
    public static final CurrencyEnum VEB_ENUM = enums[195];
    public static final CurrencyEnum VED_ENUM = enums[196];
    public static final CurrencyEnum VEF_ENUM = enums[197];
    public static final CurrencyEnum VES_ENUM = enums[198];
    public static final CurrencyEnum VND_ENUM = enums[199];
    public static final CurrencyEnum VUV_ENUM = enums[200];
    public static final CurrencyEnum WST_ENUM = enums[201];
    public static final CurrencyEnum XAD_ENUM = enums[202];
    public static final CurrencyEnum XAF_ENUM = enums[203];
    public static final CurrencyEnum XAG_ENUM = enums[204];
    public static final CurrencyEnum XAU_ENUM = enums[205];
    public static final CurrencyEnum XBA_ENUM = enums[206];
    public static final CurrencyEnum XBB_ENUM = enums[207];
    public static final CurrencyEnum XBC_ENUM = enums[208];
    public static final CurrencyEnum XBD_ENUM = enums[209];
    public static final CurrencyEnum XCD_ENUM = enums[210];
    public static final CurrencyEnum XCG_ENUM = enums[211];
    public static final CurrencyEnum XDR_ENUM = enums[212];
    public static final CurrencyEnum XFO_ENUM = enums[213];
    public static final CurrencyEnum XFU_ENUM = enums[214];
    public static final CurrencyEnum XOF_ENUM = enums[215];
    public static final CurrencyEnum XPD_ENUM = enums[216];
    public static final CurrencyEnum XPF_ENUM = enums[217];
    public static final CurrencyEnum XPT_ENUM = enums[218];
    public static final CurrencyEnum XSU_ENUM = enums[219];
    public static final CurrencyEnum XTS_ENUM = enums[220];
    public static final CurrencyEnum XUA_ENUM = enums[221];
    public static final CurrencyEnum XXX_ENUM = enums[222];
    public static final CurrencyEnum YER_ENUM = enums[223];
    public static final CurrencyEnum YUM_ENUM = enums[224];
    public static final CurrencyEnum ZAR_ENUM = enums[225];
    public static final CurrencyEnum ZMK_ENUM = enums[226];
    public static final CurrencyEnum ZMW_ENUM = enums[227];
    public static final CurrencyEnum ZWD_ENUM = enums[228];
    public static final CurrencyEnum ZWG_ENUM = enums[229];
    public static final CurrencyEnum ZWL_ENUM = enums[230];
    public static final CurrencyEnum ZWN_ENUM = enums[231];
    /**
     * The last element of enums. A new code added after ZWR would need index 233 in all four
     * arrays and a new pair of constants here and above.
     */
    public static final CurrencyEnum ZWR_ENUM = enums[232];

    /**
     * Both maps are raw HashMaps filled only by the static block. intValueToEnum keys on the
     * decimal string of the int value rather than a boxed Integer, so lookups must convert the int
     * the same way.
     */
    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();

    static {
        // Runs once, after every field above has been initialized, so all 233 instances already
        // exist. It loops dbNames.length times and reads the other arrays at the same index. If
        // two entries shared a code or an int value, the later put would replace the earlier
        // mapping.
        for (int i = 0; i < dbNames.length; i++) {
            dbNameToEnum.put(dbNames[i], enums[i]);
            // Example: at i = 189 it stores the key "189" mapped to USD_ENUM, the entry
            // getEnumFromIntValue(189) later retrieves.
            intValueToEnum.put("" + intValues[i], enums[i]);
        }
    }

    /**
     * Returns the enums array itself, 233 entries in alphabetical code order, indexed by the same
     * numbers as the int constants.
     */
    public static final CurrencyEnum[] getEnums() {
        return enums;
    }

    /**
     * Returns the dbNames array itself; newDropDown passes this array to the control as the code
     * side of the options.
     */
    public static final String[] getDbNames() {
        return dbNames;
    }

    /**
     * Returns the intValues array itself; in this class, element i equals i.
     */
    public static final int[] getIntValues() {
        return intValues;
    }

    /**
     * An exact, case-sensitive HashMap lookup, so "usd" misses while "USD" finds enums[189]. An
     * unknown code or null returns null rather than throwing.
     */
    public static final CurrencyEnum getEnumFromDbName(String dbName) {
        return (CurrencyEnum) dbNameToEnum.get(dbName);
    }

    /**
     * Builds the same decimal string the static block used as a key. Any int outside 0 to 232 has
     * no entry, so the result is null, not an exception.
     */
    public static final CurrencyEnum getEnumFromIntValue(int intValue) {
        return (CurrencyEnum) intValueToEnum.get("" + intValue);
    }

    /**
     * Returns a new array of 233 labels on each call, localized through ctx with no format
     * arguments, in the same order as dbNames and enums.
     */
    public static final String[] getStrValues(AustinContext ctx) {
        String[] strValues = new String[strIndices.length];
        for (int i = 0; i < strIndices.length; i++) {
            strValues[i] = ctx.getMessage(strIndices[i], null);
        }
        return strValues;
    }

    /**
     * A linear search that localizes every label again and compares it with equals, so the match
     * is exact and case-sensitive. The first position whose label matches wins, so if two codes
     * shared a label text in a context, the alphabetically earlier one would be returned. A miss
     * costs all 233 message lookups before the exception.
     */
    public static final CurrencyEnum getEnumFromStrValue(AustinContext ctx, String strName) throws AustinException {
        for (int i = 0; i < strIndices.length; i++) {
            if (ctx.getMessage(strIndices[i], null).equals(strName)) {
                return enums[i];
            }
        }
        // Reached when no label matches, including when strName is null, because equals(null) is
        // false for every label. The message is the ENUM_ERROR_NO_STRING_FOUND text formatted with
        // strName as its only argument.
        throw new AustinException(ctx.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[] { strName }));
    }
}
