/*
 * Defines a fixed set of 135 character-set values. Each ties together a name string, a message
 * index for its localized label and an int from 0 to 134, and can be looked up from any of these.
 * Four parallel arrays hold the data, and position i in dbNames, strIndices, intValues and enums
 * always describes the same value; the int constants and the _ENUM constants are fixed positions
 * into them. Two HashMaps, filled once at class load, answer lookups by name and by int. Label
 * lookups go through the AustinContext messages on every call, and newDropDown builds a select
 * control from the labels and names.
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
 * Final with a private constructor, so the objects in enums are the only CharsetEnum instances.
 * Every lookup here returns one of them, so comparing by reference works.
 */
public final class CharsetEnum extends Enum {

    /**
     * Passes the three parallel values to the Enum base; only the enums array initializer calls
     * it.
     */
    private CharsetEnum(String dbName, int strIndex, int intValue) {
        super(dbName, strIndex, intValue);
    }

    /**
     * Builds the drop-down with no preset value by delegating with null.
     */
    public static final SelectInputCtrl newDropDown(AustinContext ctx, String name) {
        return newDropDown(ctx, name, null);
    }

    /**
     * Gives the control the localized labels from getStrValues and the dbNames array in the same
     * order, so label i and name i describe one charset. With ctx in another locale the labels
     * change but the names do not.
     */
    public static final SelectInputCtrl newDropDown(AustinContext ctx, String name, String value) {
        SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name, getStrValues(ctx), getDbNames());
        // A null value skips setValue, leaving the control as its constructor made it.
        if (value != null) {
            ctrl.setValue(value);
        }
        return ctrl;
    }

    /**
     * Holds the name strings that key getEnumFromDbName, with their exact spelling and case, such
     * as Cp1252, and UTF-8 with a hyphen where the constant is UTF_8. Code must not write into
     * this array. getDbNames hands out this same array, and the name map was built from its
     * contents at load, so a change would set the two apart.
     */
    public static final String[] dbNames = new String[] {
        "ASCII",
        "Big5",
        "Big5_HKSCS",
        "Cp037",
        "Cp273",
        "Cp277",
        "Cp278",
        "Cp280",
        "Cp284",
        "Cp285",
        "Cp297",
        "Cp420",
        "Cp424",
        "Cp437",
        "Cp500",
        "Cp737",
        "Cp775",
        "Cp838",
        "Cp850",
        "Cp852",
        "Cp855",
        "Cp856",
        "Cp857",
        "Cp858",
        "Cp860",
        "Cp861",
        "Cp862",
        "Cp863",
        "Cp864",
        "Cp865",
        "Cp866",
        "Cp868",
        "Cp869",
        "Cp870",
        "Cp871",
        "Cp874",
        "Cp875",
        "Cp918",
        "Cp921",
        "Cp922",
        "Cp930",
        "Cp933",
        "Cp935",
        "Cp937",
        "Cp939",
        "Cp942",
        "Cp942C",
        "Cp943",
        "Cp943C",
        "Cp948",
        "Cp949",
        "Cp949C",
        "Cp950",
        "Cp964",
        "Cp970",
        "Cp1006",
        "Cp1025",
        "Cp1026",
        "Cp1046",
        "Cp1097",
        "Cp1098",
        "Cp1112",
        "Cp1122",
        "Cp1123",
        "Cp1124",
        "Cp1140",
        "Cp1141",
        "Cp1142",
        "Cp1143",
        "Cp1144",
        "Cp1145",
        "Cp1146",
        "Cp1147",
        "Cp1148",
        "Cp1149",
        "Cp1250",
        "Cp1251",
        "Cp1252",
        "Cp1253",
        "Cp1254",
        "Cp1255",
        "Cp1256",
        "Cp1257",
        "Cp1258",
        "Cp1381",
        "Cp1383",
        "Cp33722",
        "EUC_CN",
        "EUC_JP",
        "EUC_JP_LINUX",
        "EUC_KR",
        "EUC_TW",
        "GBK",
        "ISO-2022-JP",
        "ISO-2022-KR",
        "ISO8859_1",
        "ISO8859_2",
        "ISO8859_3",
        "ISO8859_4",
        "ISO8859_5",
        "ISO8859_6",
        "ISO8859_7",
        "ISO8859_8",
        "ISO8859_9",
        "ISO8859_13",
        "ISO8859_15_FDIS",
        "JIS0201",
        "JIS0208",
        "JIS0212",
        "Johab",
        "KOI8_R",
        "MS874",
        "MS932",
        "MS936",
        "MS949",
        "MS950",
        "MacArabic",
        "MacCentralEurope",
        "MacCroatian",
        "MacCyrillic",
        "MacDingbat",
        "MacGreek",
        "MacHebrew",
        "MacIceland",
        "MacRoman",
        "MacRomania",
        "MacSymbol",
        "MacThai",
        "MacTurkish",
        "MacUkraine",
        "SJIS",
        "TIS620",
        "UnicodeBigUnmarked",
        "UnicodeLittleUnmarked",
        "UTF-8"
    };

    /**
     * Message indexes, one per name, that getStrValues and getEnumFromStrValue pass to
     * ctx.getMessage for the localized label. Entry i must belong to dbNames[i], as
     * CHARSETENUM_ENUM_STR_CP1252 does at position 77.
     */
    public static final int[] strIndices = new int[] {
        ResourceList.CHARSETENUM_ENUM_STR_ASCII,
        ResourceList.CHARSETENUM_ENUM_STR_BIG5,
        ResourceList.CHARSETENUM_ENUM_STR_BIG5_HKSCS,
        ResourceList.CHARSETENUM_ENUM_STR_CP037,
        ResourceList.CHARSETENUM_ENUM_STR_CP273,
        ResourceList.CHARSETENUM_ENUM_STR_CP277,
        ResourceList.CHARSETENUM_ENUM_STR_CP278,
        ResourceList.CHARSETENUM_ENUM_STR_CP280,
        ResourceList.CHARSETENUM_ENUM_STR_CP284,
        ResourceList.CHARSETENUM_ENUM_STR_CP285,
        ResourceList.CHARSETENUM_ENUM_STR_CP297,
        ResourceList.CHARSETENUM_ENUM_STR_CP420,
        ResourceList.CHARSETENUM_ENUM_STR_CP424,
        ResourceList.CHARSETENUM_ENUM_STR_CP437,
        ResourceList.CHARSETENUM_ENUM_STR_CP500,
        ResourceList.CHARSETENUM_ENUM_STR_CP737,
        ResourceList.CHARSETENUM_ENUM_STR_CP775,
        ResourceList.CHARSETENUM_ENUM_STR_CP838,
        ResourceList.CHARSETENUM_ENUM_STR_CP850,
        ResourceList.CHARSETENUM_ENUM_STR_CP852,
        ResourceList.CHARSETENUM_ENUM_STR_CP855,
        ResourceList.CHARSETENUM_ENUM_STR_CP856,
        ResourceList.CHARSETENUM_ENUM_STR_CP857,
        ResourceList.CHARSETENUM_ENUM_STR_CP858,
        ResourceList.CHARSETENUM_ENUM_STR_CP860,
        ResourceList.CHARSETENUM_ENUM_STR_CP861,
        ResourceList.CHARSETENUM_ENUM_STR_CP862,
        ResourceList.CHARSETENUM_ENUM_STR_CP863,
        ResourceList.CHARSETENUM_ENUM_STR_CP864,
        ResourceList.CHARSETENUM_ENUM_STR_CP865,
        ResourceList.CHARSETENUM_ENUM_STR_CP866,
        ResourceList.CHARSETENUM_ENUM_STR_CP868,
        ResourceList.CHARSETENUM_ENUM_STR_CP869,
        ResourceList.CHARSETENUM_ENUM_STR_CP870,
        ResourceList.CHARSETENUM_ENUM_STR_CP871,
        ResourceList.CHARSETENUM_ENUM_STR_CP874,
        ResourceList.CHARSETENUM_ENUM_STR_CP875,
        ResourceList.CHARSETENUM_ENUM_STR_CP918,
        ResourceList.CHARSETENUM_ENUM_STR_CP921,
        ResourceList.CHARSETENUM_ENUM_STR_CP922,
        ResourceList.CHARSETENUM_ENUM_STR_CP930,
        ResourceList.CHARSETENUM_ENUM_STR_CP933,
        ResourceList.CHARSETENUM_ENUM_STR_CP935,
        ResourceList.CHARSETENUM_ENUM_STR_CP937,
        ResourceList.CHARSETENUM_ENUM_STR_CP939,
        ResourceList.CHARSETENUM_ENUM_STR_CP942,
        ResourceList.CHARSETENUM_ENUM_STR_CP942C,
        ResourceList.CHARSETENUM_ENUM_STR_CP943,
        ResourceList.CHARSETENUM_ENUM_STR_CP943C,
        ResourceList.CHARSETENUM_ENUM_STR_CP948,
        ResourceList.CHARSETENUM_ENUM_STR_CP949,
        ResourceList.CHARSETENUM_ENUM_STR_CP949C,
        ResourceList.CHARSETENUM_ENUM_STR_CP950,
        ResourceList.CHARSETENUM_ENUM_STR_CP964,
        ResourceList.CHARSETENUM_ENUM_STR_CP970,
        ResourceList.CHARSETENUM_ENUM_STR_CP1006,
        ResourceList.CHARSETENUM_ENUM_STR_CP1025,
        ResourceList.CHARSETENUM_ENUM_STR_CP1026,
        ResourceList.CHARSETENUM_ENUM_STR_CP1046,
        ResourceList.CHARSETENUM_ENUM_STR_CP1097,
        ResourceList.CHARSETENUM_ENUM_STR_CP1098,
        ResourceList.CHARSETENUM_ENUM_STR_CP1112,
        ResourceList.CHARSETENUM_ENUM_STR_CP1122,
        ResourceList.CHARSETENUM_ENUM_STR_CP1123,
        ResourceList.CHARSETENUM_ENUM_STR_CP1124,
        ResourceList.CHARSETENUM_ENUM_STR_CP1140,
        ResourceList.CHARSETENUM_ENUM_STR_CP1141,
        ResourceList.CHARSETENUM_ENUM_STR_CP1142,
        ResourceList.CHARSETENUM_ENUM_STR_CP1143,
        ResourceList.CHARSETENUM_ENUM_STR_CP1144,
        ResourceList.CHARSETENUM_ENUM_STR_CP1145,
        ResourceList.CHARSETENUM_ENUM_STR_CP1146,
        ResourceList.CHARSETENUM_ENUM_STR_CP1147,
        ResourceList.CHARSETENUM_ENUM_STR_CP1148,
        ResourceList.CHARSETENUM_ENUM_STR_CP1149,
        ResourceList.CHARSETENUM_ENUM_STR_CP1250,
        ResourceList.CHARSETENUM_ENUM_STR_CP1251,
        ResourceList.CHARSETENUM_ENUM_STR_CP1252,
        ResourceList.CHARSETENUM_ENUM_STR_CP1253,
        ResourceList.CHARSETENUM_ENUM_STR_CP1254,
        ResourceList.CHARSETENUM_ENUM_STR_CP1255,
        ResourceList.CHARSETENUM_ENUM_STR_CP1256,
        ResourceList.CHARSETENUM_ENUM_STR_CP1257,
        ResourceList.CHARSETENUM_ENUM_STR_CP1258,
        ResourceList.CHARSETENUM_ENUM_STR_CP1381,
        ResourceList.CHARSETENUM_ENUM_STR_CP1383,
        ResourceList.CHARSETENUM_ENUM_STR_CP33722,
        ResourceList.CHARSETENUM_ENUM_STR_EUC_CN,
        ResourceList.CHARSETENUM_ENUM_STR_EUC_JP,
        ResourceList.CHARSETENUM_ENUM_STR_EUC_JP_LINUX,
        ResourceList.CHARSETENUM_ENUM_STR_EUC_KR,
        ResourceList.CHARSETENUM_ENUM_STR_EUC_TW,
        ResourceList.CHARSETENUM_ENUM_STR_GBK,
        ResourceList.CHARSETENUM_ENUM_STR_ISO_2022_JP,
        ResourceList.CHARSETENUM_ENUM_STR_ISO_2022_KR,
        ResourceList.CHARSETENUM_ENUM_STR_ISO8859_1,
        ResourceList.CHARSETENUM_ENUM_STR_ISO8859_2,
        ResourceList.CHARSETENUM_ENUM_STR_ISO8859_3,
        ResourceList.CHARSETENUM_ENUM_STR_ISO8859_4,
        ResourceList.CHARSETENUM_ENUM_STR_ISO8859_5,
        ResourceList.CHARSETENUM_ENUM_STR_ISO8859_6,
        ResourceList.CHARSETENUM_ENUM_STR_ISO8859_7,
        ResourceList.CHARSETENUM_ENUM_STR_ISO8859_8,
        ResourceList.CHARSETENUM_ENUM_STR_ISO8859_9,
        ResourceList.CHARSETENUM_ENUM_STR_ISO8859_13,
        ResourceList.CHARSETENUM_ENUM_STR_ISO8859_15_FDIS,
        ResourceList.CHARSETENUM_ENUM_STR_JIS0201,
        ResourceList.CHARSETENUM_ENUM_STR_JIS0208,
        ResourceList.CHARSETENUM_ENUM_STR_JIS0212,
        ResourceList.CHARSETENUM_ENUM_STR_JOHAB,
        ResourceList.CHARSETENUM_ENUM_STR_KOI8_R,
        ResourceList.CHARSETENUM_ENUM_STR_MS874,
        ResourceList.CHARSETENUM_ENUM_STR_MS932,
        ResourceList.CHARSETENUM_ENUM_STR_MS936,
        ResourceList.CHARSETENUM_ENUM_STR_MS949,
        ResourceList.CHARSETENUM_ENUM_STR_MS950,
        ResourceList.CHARSETENUM_ENUM_STR_MACARABIC,
        ResourceList.CHARSETENUM_ENUM_STR_MACCENTRALEUROPE,
        ResourceList.CHARSETENUM_ENUM_STR_MACCROATIAN,
        ResourceList.CHARSETENUM_ENUM_STR_MACCYRILLIC,
        ResourceList.CHARSETENUM_ENUM_STR_MACDINGBAT,
        ResourceList.CHARSETENUM_ENUM_STR_MACGREEK,
        ResourceList.CHARSETENUM_ENUM_STR_MACHEBREW,
        ResourceList.CHARSETENUM_ENUM_STR_MACICELAND,
        ResourceList.CHARSETENUM_ENUM_STR_MACROMAN,
        ResourceList.CHARSETENUM_ENUM_STR_MACROMANIA,
        ResourceList.CHARSETENUM_ENUM_STR_MACSYMBOL,
        ResourceList.CHARSETENUM_ENUM_STR_MACTHAI,
        ResourceList.CHARSETENUM_ENUM_STR_MACTURKISH,
        ResourceList.CHARSETENUM_ENUM_STR_MACUKRAINE,
        ResourceList.CHARSETENUM_ENUM_STR_SJIS,
        ResourceList.CHARSETENUM_ENUM_STR_TIS620,
        ResourceList.CHARSETENUM_ENUM_STR_UNICODEBIGUNMARKED,
        ResourceList.CHARSETENUM_ENUM_STR_UNICODELITTLEUNMARKED,
        ResourceList.CHARSETENUM_ENUM_STR_UTF_8
    };

    /**
     * The int values, which equal their own positions (intValues[i] == i for i from 0 to 134). An
     * int constant therefore works both as the key for getEnumFromIntValue and as an index into
     * every array. Inserting an entry anywhere but the end would shift every later position, so
     * the int constants and the _ENUM constants would have to change with it.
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
        134
    };

    /**
     * Builds one instance per position from the three arrays above at the same index. It must stay
     * declared after them: static fields initialize in textual order, and reading dbNames,
     * strIndices or intValues here before their declarations would be rejected as an illegal
     * forward reference.
     */
    private static final CharsetEnum[] enums = new CharsetEnum[] {
        new CharsetEnum(dbNames[0], strIndices[0], intValues[0]),
        new CharsetEnum(dbNames[1], strIndices[1], intValues[1]),
        new CharsetEnum(dbNames[2], strIndices[2], intValues[2]),
        new CharsetEnum(dbNames[3], strIndices[3], intValues[3]),
        new CharsetEnum(dbNames[4], strIndices[4], intValues[4]),
        new CharsetEnum(dbNames[5], strIndices[5], intValues[5]),
        new CharsetEnum(dbNames[6], strIndices[6], intValues[6]),
        new CharsetEnum(dbNames[7], strIndices[7], intValues[7]),
        new CharsetEnum(dbNames[8], strIndices[8], intValues[8]),
        new CharsetEnum(dbNames[9], strIndices[9], intValues[9]),
        new CharsetEnum(dbNames[10], strIndices[10], intValues[10]),
        new CharsetEnum(dbNames[11], strIndices[11], intValues[11]),
        new CharsetEnum(dbNames[12], strIndices[12], intValues[12]),
        new CharsetEnum(dbNames[13], strIndices[13], intValues[13]),
        new CharsetEnum(dbNames[14], strIndices[14], intValues[14]),
        new CharsetEnum(dbNames[15], strIndices[15], intValues[15]),
        new CharsetEnum(dbNames[16], strIndices[16], intValues[16]),
        new CharsetEnum(dbNames[17], strIndices[17], intValues[17]),
        new CharsetEnum(dbNames[18], strIndices[18], intValues[18]),
        new CharsetEnum(dbNames[19], strIndices[19], intValues[19]),
        new CharsetEnum(dbNames[20], strIndices[20], intValues[20]),
        new CharsetEnum(dbNames[21], strIndices[21], intValues[21]),
        new CharsetEnum(dbNames[22], strIndices[22], intValues[22]),
        new CharsetEnum(dbNames[23], strIndices[23], intValues[23]),
        new CharsetEnum(dbNames[24], strIndices[24], intValues[24]),
        new CharsetEnum(dbNames[25], strIndices[25], intValues[25]),
        new CharsetEnum(dbNames[26], strIndices[26], intValues[26]),
        new CharsetEnum(dbNames[27], strIndices[27], intValues[27]),
        new CharsetEnum(dbNames[28], strIndices[28], intValues[28]),
        new CharsetEnum(dbNames[29], strIndices[29], intValues[29]),
        new CharsetEnum(dbNames[30], strIndices[30], intValues[30]),
        new CharsetEnum(dbNames[31], strIndices[31], intValues[31]),
        new CharsetEnum(dbNames[32], strIndices[32], intValues[32]),
        new CharsetEnum(dbNames[33], strIndices[33], intValues[33]),
        new CharsetEnum(dbNames[34], strIndices[34], intValues[34]),
        new CharsetEnum(dbNames[35], strIndices[35], intValues[35]),
        new CharsetEnum(dbNames[36], strIndices[36], intValues[36]),
        new CharsetEnum(dbNames[37], strIndices[37], intValues[37]),
        new CharsetEnum(dbNames[38], strIndices[38], intValues[38]),
        new CharsetEnum(dbNames[39], strIndices[39], intValues[39]),
        new CharsetEnum(dbNames[40], strIndices[40], intValues[40]),
        new CharsetEnum(dbNames[41], strIndices[41], intValues[41]),
        new CharsetEnum(dbNames[42], strIndices[42], intValues[42]),
        new CharsetEnum(dbNames[43], strIndices[43], intValues[43]),
        new CharsetEnum(dbNames[44], strIndices[44], intValues[44]),
        new CharsetEnum(dbNames[45], strIndices[45], intValues[45]),
        new CharsetEnum(dbNames[46], strIndices[46], intValues[46]),
        new CharsetEnum(dbNames[47], strIndices[47], intValues[47]),
        new CharsetEnum(dbNames[48], strIndices[48], intValues[48]),
        new CharsetEnum(dbNames[49], strIndices[49], intValues[49]),
        new CharsetEnum(dbNames[50], strIndices[50], intValues[50]),
        new CharsetEnum(dbNames[51], strIndices[51], intValues[51]),
        new CharsetEnum(dbNames[52], strIndices[52], intValues[52]),
        new CharsetEnum(dbNames[53], strIndices[53], intValues[53]),
        new CharsetEnum(dbNames[54], strIndices[54], intValues[54]),
        new CharsetEnum(dbNames[55], strIndices[55], intValues[55]),
        new CharsetEnum(dbNames[56], strIndices[56], intValues[56]),
        new CharsetEnum(dbNames[57], strIndices[57], intValues[57]),
        new CharsetEnum(dbNames[58], strIndices[58], intValues[58]),
        new CharsetEnum(dbNames[59], strIndices[59], intValues[59]),
        new CharsetEnum(dbNames[60], strIndices[60], intValues[60]),
        new CharsetEnum(dbNames[61], strIndices[61], intValues[61]),
        new CharsetEnum(dbNames[62], strIndices[62], intValues[62]),
        new CharsetEnum(dbNames[63], strIndices[63], intValues[63]),
        new CharsetEnum(dbNames[64], strIndices[64], intValues[64]),
        new CharsetEnum(dbNames[65], strIndices[65], intValues[65]),
        new CharsetEnum(dbNames[66], strIndices[66], intValues[66]),
        new CharsetEnum(dbNames[67], strIndices[67], intValues[67]),
        new CharsetEnum(dbNames[68], strIndices[68], intValues[68]),
        new CharsetEnum(dbNames[69], strIndices[69], intValues[69]),
        new CharsetEnum(dbNames[70], strIndices[70], intValues[70]),
        new CharsetEnum(dbNames[71], strIndices[71], intValues[71]),
        new CharsetEnum(dbNames[72], strIndices[72], intValues[72]),
        new CharsetEnum(dbNames[73], strIndices[73], intValues[73]),
        new CharsetEnum(dbNames[74], strIndices[74], intValues[74]),
        new CharsetEnum(dbNames[75], strIndices[75], intValues[75]),
        new CharsetEnum(dbNames[76], strIndices[76], intValues[76]),
        new CharsetEnum(dbNames[77], strIndices[77], intValues[77]),
        new CharsetEnum(dbNames[78], strIndices[78], intValues[78]),
        new CharsetEnum(dbNames[79], strIndices[79], intValues[79]),
        new CharsetEnum(dbNames[80], strIndices[80], intValues[80]),
        new CharsetEnum(dbNames[81], strIndices[81], intValues[81]),
        new CharsetEnum(dbNames[82], strIndices[82], intValues[82]),
        new CharsetEnum(dbNames[83], strIndices[83], intValues[83]),
        new CharsetEnum(dbNames[84], strIndices[84], intValues[84]),
        new CharsetEnum(dbNames[85], strIndices[85], intValues[85]),
        new CharsetEnum(dbNames[86], strIndices[86], intValues[86]),
        new CharsetEnum(dbNames[87], strIndices[87], intValues[87]),
        new CharsetEnum(dbNames[88], strIndices[88], intValues[88]),
        new CharsetEnum(dbNames[89], strIndices[89], intValues[89]),
        new CharsetEnum(dbNames[90], strIndices[90], intValues[90]),
        new CharsetEnum(dbNames[91], strIndices[91], intValues[91]),
        new CharsetEnum(dbNames[92], strIndices[92], intValues[92]),
        new CharsetEnum(dbNames[93], strIndices[93], intValues[93]),
        new CharsetEnum(dbNames[94], strIndices[94], intValues[94]),
        new CharsetEnum(dbNames[95], strIndices[95], intValues[95]),
        new CharsetEnum(dbNames[96], strIndices[96], intValues[96]),
        new CharsetEnum(dbNames[97], strIndices[97], intValues[97]),
        new CharsetEnum(dbNames[98], strIndices[98], intValues[98]),
        new CharsetEnum(dbNames[99], strIndices[99], intValues[99]),
        new CharsetEnum(dbNames[100], strIndices[100], intValues[100]),
        new CharsetEnum(dbNames[101], strIndices[101], intValues[101]),
        new CharsetEnum(dbNames[102], strIndices[102], intValues[102]),
        new CharsetEnum(dbNames[103], strIndices[103], intValues[103]),
        new CharsetEnum(dbNames[104], strIndices[104], intValues[104]),
        new CharsetEnum(dbNames[105], strIndices[105], intValues[105]),
        new CharsetEnum(dbNames[106], strIndices[106], intValues[106]),
        new CharsetEnum(dbNames[107], strIndices[107], intValues[107]),
        new CharsetEnum(dbNames[108], strIndices[108], intValues[108]),
        new CharsetEnum(dbNames[109], strIndices[109], intValues[109]),
        new CharsetEnum(dbNames[110], strIndices[110], intValues[110]),
        new CharsetEnum(dbNames[111], strIndices[111], intValues[111]),
        new CharsetEnum(dbNames[112], strIndices[112], intValues[112]),
        new CharsetEnum(dbNames[113], strIndices[113], intValues[113]),
        new CharsetEnum(dbNames[114], strIndices[114], intValues[114]),
        new CharsetEnum(dbNames[115], strIndices[115], intValues[115]),
        new CharsetEnum(dbNames[116], strIndices[116], intValues[116]),
        new CharsetEnum(dbNames[117], strIndices[117], intValues[117]),
        new CharsetEnum(dbNames[118], strIndices[118], intValues[118]),
        new CharsetEnum(dbNames[119], strIndices[119], intValues[119]),
        new CharsetEnum(dbNames[120], strIndices[120], intValues[120]),
        new CharsetEnum(dbNames[121], strIndices[121], intValues[121]),
        new CharsetEnum(dbNames[122], strIndices[122], intValues[122]),
        new CharsetEnum(dbNames[123], strIndices[123], intValues[123]),
        new CharsetEnum(dbNames[124], strIndices[124], intValues[124]),
        new CharsetEnum(dbNames[125], strIndices[125], intValues[125]),
        new CharsetEnum(dbNames[126], strIndices[126], intValues[126]),
        new CharsetEnum(dbNames[127], strIndices[127], intValues[127]),
        new CharsetEnum(dbNames[128], strIndices[128], intValues[128]),
        new CharsetEnum(dbNames[129], strIndices[129], intValues[129]),
        new CharsetEnum(dbNames[130], strIndices[130], intValues[130]),
        new CharsetEnum(dbNames[131], strIndices[131], intValues[131]),
        new CharsetEnum(dbNames[132], strIndices[132], intValues[132]),
        new CharsetEnum(dbNames[133], strIndices[133], intValues[133]),
        new CharsetEnum(dbNames[134], strIndices[134], intValues[134])
    };

    /**
     * Positions of each charset in the arrays, each equal to its intValues entry. For example
     * CP1252 is 77, dbNames[77] is Cp1252 and enums[77] is CP1252_ENUM. The list runs from ASCII
     * at 0 to UTF_8 at 134 in the same order as dbNames.
     */
    public static final int ASCII = 0;
    public static final int BIG5 = 1;
    public static final int BIG5_HKSCS = 2;
    public static final int CP037 = 3;
    public static final int CP273 = 4;
    public static final int CP277 = 5;
    public static final int CP278 = 6;
    public static final int CP280 = 7;
    public static final int CP284 = 8;
    public static final int CP285 = 9;
    public static final int CP297 = 10;
    public static final int CP420 = 11;
    public static final int CP424 = 12;
    public static final int CP437 = 13;
    public static final int CP500 = 14;
    public static final int CP737 = 15;
    public static final int CP775 = 16;
    public static final int CP838 = 17;
    public static final int CP850 = 18;
    public static final int CP852 = 19;
    public static final int CP855 = 20;
    public static final int CP856 = 21;
    public static final int CP857 = 22;
    public static final int CP858 = 23;
    public static final int CP860 = 24;
    public static final int CP861 = 25;
    public static final int CP862 = 26;
    public static final int CP863 = 27;
    public static final int CP864 = 28;
    public static final int CP865 = 29;
    public static final int CP866 = 30;
    public static final int CP868 = 31;
    public static final int CP869 = 32;
    public static final int CP870 = 33;
    public static final int CP871 = 34;
    public static final int CP874 = 35;
    public static final int CP875 = 36;
    public static final int CP918 = 37;
    public static final int CP921 = 38;
    public static final int CP922 = 39;
    public static final int CP930 = 40;
    public static final int CP933 = 41;
    public static final int CP935 = 42;
    public static final int CP937 = 43;
    public static final int CP939 = 44;
    public static final int CP942 = 45;
    /**
     * CP942C at 46 sits right after CP942 at 45, matching the order Cp942, Cp942C in dbNames; each
     * C variant is a separate entry with its own label index.
     */
    public static final int CP942C = 46;
    public static final int CP943 = 47;
    public static final int CP943C = 48;
    public static final int CP948 = 49;
    public static final int CP949 = 50;
    public static final int CP949C = 51;
    public static final int CP950 = 52;
    public static final int CP964 = 53;
    public static final int CP970 = 54;
    public static final int CP1006 = 55;
    public static final int CP1025 = 56;
    public static final int CP1026 = 57;
    public static final int CP1046 = 58;
    public static final int CP1097 = 59;
    public static final int CP1098 = 60;
    public static final int CP1112 = 61;
    public static final int CP1122 = 62;
    public static final int CP1123 = 63;
    public static final int CP1124 = 64;
    public static final int CP1140 = 65;
    public static final int CP1141 = 66;
    public static final int CP1142 = 67;
    public static final int CP1143 = 68;
    public static final int CP1144 = 69;
    public static final int CP1145 = 70;
    public static final int CP1146 = 71;
    public static final int CP1147 = 72;
    public static final int CP1148 = 73;
    public static final int CP1149 = 74;
    public static final int CP1250 = 75;
    public static final int CP1251 = 76;
    /**
     * Tracing CP1252 = 77: getEnumFromIntValue(77) looks up the key "77" in intValueToEnum and
     * returns enums[77], the same object as CP1252_ENUM.
     */
    public static final int CP1252 = 77;
    public static final int CP1253 = 78;
    public static final int CP1254 = 79;
    public static final int CP1255 = 80;
    public static final int CP1256 = 81;
    public static final int CP1257 = 82;
    public static final int CP1258 = 83;
    public static final int CP1381 = 84;
    public static final int CP1383 = 85;
    public static final int CP33722 = 86;
    public static final int EUC_CN = 87;
    public static final int EUC_JP = 88;
    public static final int EUC_JP_LINUX = 89;
    public static final int EUC_KR = 90;
    public static final int EUC_TW = 91;
    public static final int GBK = 92;
    /**
     * The constant names replace the hyphen with an underscore. ISO_2022_JP is 93 while
     * dbNames[93] is ISO-2022-JP, so getEnumFromDbName("ISO_2022_JP") returns null and only the
     * hyphenated form finds it.
     */
    public static final int ISO_2022_JP = 93;
    public static final int ISO_2022_KR = 94;
    public static final int ISO8859_1 = 95;
    public static final int ISO8859_2 = 96;
    public static final int ISO8859_3 = 97;
    public static final int ISO8859_4 = 98;
    public static final int ISO8859_5 = 99;
    public static final int ISO8859_6 = 100;
    public static final int ISO8859_7 = 101;
    public static final int ISO8859_8 = 102;
    public static final int ISO8859_9 = 103;
    public static final int ISO8859_13 = 104;
    /**
     * ISO8859_15_FDIS is 105, and here the name in dbNames is spelled with underscores exactly
     * like the constant, so getEnumFromDbName("ISO8859_15_FDIS") finds it.
     */
    public static final int ISO8859_15_FDIS = 105;
    public static final int JIS0201 = 106;
    public static final int JIS0208 = 107;
    public static final int JIS0212 = 108;
    public static final int JOHAB = 109;
    public static final int KOI8_R = 110;
    public static final int MS874 = 111;
    public static final int MS932 = 112;
    public static final int MS936 = 113;
    public static final int MS949 = 114;
    public static final int MS950 = 115;
    /**
     * The Mac entries run from MACARABIC at 116 to MACUKRAINE at 129. Their names in dbNames use
     * mixed case, such as MacArabic, so the upper-case constant name is not a valid name key.
     */
    public static final int MACARABIC = 116;
    public static final int MACCENTRALEUROPE = 117;
    public static final int MACCROATIAN = 118;
    public static final int MACCYRILLIC = 119;
    public static final int MACDINGBAT = 120;
    public static final int MACGREEK = 121;
    public static final int MACHEBREW = 122;
    public static final int MACICELAND = 123;
    public static final int MACROMAN = 124;
    public static final int MACROMANIA = 125;
    public static final int MACSYMBOL = 126;
    public static final int MACTHAI = 127;
    public static final int MACTURKISH = 128;
    public static final int MACUKRAINE = 129;
    public static final int SJIS = 130;
    public static final int TIS620 = 131;
    /**
     * The two Unicode entries, 132 and 133, are named UnicodeBigUnmarked and UnicodeLittleUnmarked
     * in mixed case while the constants are upper case, so name lookups must use the mixed-case
     * form.
     */
    public static final int UNICODEBIGUNMARKED = 132;
    public static final int UNICODELITTLEUNMARKED = 133;
    /**
     * UTF_8 is the last position, 134, one less than the 135 entries of each array; an entry
     * appended at the end would take 135.
     */
    public static final int UTF_8 = 134;

    /**
     * Named handles on the shared instances, each being the element of enums at its int constant.
     * For example ASCII_ENUM is enums[0], and getEnumFromIntValue(ASCII) returns the same object.
     * They read enums after the array has been built, which their declaration order ensures.
     */
    public static final CharsetEnum ASCII_ENUM = enums[0];
    public static final CharsetEnum BIG5_ENUM = enums[1];
    public static final CharsetEnum BIG5_HKSCS_ENUM = enums[2];
    public static final CharsetEnum CP037_ENUM = enums[3];
    public static final CharsetEnum CP273_ENUM = enums[4];
    public static final CharsetEnum CP277_ENUM = enums[5];
    public static final CharsetEnum CP278_ENUM = enums[6];
    public static final CharsetEnum CP280_ENUM = enums[7];
    public static final CharsetEnum CP284_ENUM = enums[8];
    public static final CharsetEnum CP285_ENUM = enums[9];
    public static final CharsetEnum CP297_ENUM = enums[10];
    public static final CharsetEnum CP420_ENUM = enums[11];
    public static final CharsetEnum CP424_ENUM = enums[12];
    public static final CharsetEnum CP437_ENUM = enums[13];
    public static final CharsetEnum CP500_ENUM = enums[14];
    public static final CharsetEnum CP737_ENUM = enums[15];
    public static final CharsetEnum CP775_ENUM = enums[16];
    public static final CharsetEnum CP838_ENUM = enums[17];
    public static final CharsetEnum CP850_ENUM = enums[18];
    public static final CharsetEnum CP852_ENUM = enums[19];
    public static final CharsetEnum CP855_ENUM = enums[20];
    public static final CharsetEnum CP856_ENUM = enums[21];
    public static final CharsetEnum CP857_ENUM = enums[22];
    public static final CharsetEnum CP858_ENUM = enums[23];
    public static final CharsetEnum CP860_ENUM = enums[24];
    public static final CharsetEnum CP861_ENUM = enums[25];
    public static final CharsetEnum CP862_ENUM = enums[26];
    public static final CharsetEnum CP863_ENUM = enums[27];
    public static final CharsetEnum CP864_ENUM = enums[28];
    public static final CharsetEnum CP865_ENUM = enums[29];
    public static final CharsetEnum CP866_ENUM = enums[30];
    public static final CharsetEnum CP868_ENUM = enums[31];
    public static final CharsetEnum CP869_ENUM = enums[32];
    public static final CharsetEnum CP870_ENUM = enums[33];
    public static final CharsetEnum CP871_ENUM = enums[34];
    public static final CharsetEnum CP874_ENUM = enums[35];
    public static final CharsetEnum CP875_ENUM = enums[36];
    public static final CharsetEnum CP918_ENUM = enums[37];
    public static final CharsetEnum CP921_ENUM = enums[38];
    public static final CharsetEnum CP922_ENUM = enums[39];
    public static final CharsetEnum CP930_ENUM = enums[40];
    public static final CharsetEnum CP933_ENUM = enums[41];
    public static final CharsetEnum CP935_ENUM = enums[42];
    public static final CharsetEnum CP937_ENUM = enums[43];
    public static final CharsetEnum CP939_ENUM = enums[44];
    public static final CharsetEnum CP942_ENUM = enums[45];
    public static final CharsetEnum CP942C_ENUM = enums[46];
    public static final CharsetEnum CP943_ENUM = enums[47];
    public static final CharsetEnum CP943C_ENUM = enums[48];
    public static final CharsetEnum CP948_ENUM = enums[49];
    public static final CharsetEnum CP949_ENUM = enums[50];
    public static final CharsetEnum CP949C_ENUM = enums[51];
    public static final CharsetEnum CP950_ENUM = enums[52];
    public static final CharsetEnum CP964_ENUM = enums[53];
    public static final CharsetEnum CP970_ENUM = enums[54];
    public static final CharsetEnum CP1006_ENUM = enums[55];
    public static final CharsetEnum CP1025_ENUM = enums[56];
    public static final CharsetEnum CP1026_ENUM = enums[57];
    public static final CharsetEnum CP1046_ENUM = enums[58];
    public static final CharsetEnum CP1097_ENUM = enums[59];
    public static final CharsetEnum CP1098_ENUM = enums[60];
    public static final CharsetEnum CP1112_ENUM = enums[61];
    public static final CharsetEnum CP1122_ENUM = enums[62];
    public static final CharsetEnum CP1123_ENUM = enums[63];
    public static final CharsetEnum CP1124_ENUM = enums[64];
    public static final CharsetEnum CP1140_ENUM = enums[65];
    public static final CharsetEnum CP1141_ENUM = enums[66];
    public static final CharsetEnum CP1142_ENUM = enums[67];
    public static final CharsetEnum CP1143_ENUM = enums[68];
    public static final CharsetEnum CP1144_ENUM = enums[69];
    public static final CharsetEnum CP1145_ENUM = enums[70];
    public static final CharsetEnum CP1146_ENUM = enums[71];
    public static final CharsetEnum CP1147_ENUM = enums[72];
    public static final CharsetEnum CP1148_ENUM = enums[73];
    public static final CharsetEnum CP1149_ENUM = enums[74];
    public static final CharsetEnum CP1250_ENUM = enums[75];
    public static final CharsetEnum CP1251_ENUM = enums[76];
    /**
     * CP1252_ENUM is enums[77]: its name is Cp1252, and its label comes from
     * CHARSETENUM_ENUM_STR_CP1252, both at position 77 of their arrays.
     */
    public static final CharsetEnum CP1252_ENUM = enums[77];
    public static final CharsetEnum CP1253_ENUM = enums[78];
    public static final CharsetEnum CP1254_ENUM = enums[79];
    public static final CharsetEnum CP1255_ENUM = enums[80];
    public static final CharsetEnum CP1256_ENUM = enums[81];
    public static final CharsetEnum CP1257_ENUM = enums[82];
    public static final CharsetEnum CP1258_ENUM = enums[83];
    public static final CharsetEnum CP1381_ENUM = enums[84];
    public static final CharsetEnum CP1383_ENUM = enums[85];
    public static final CharsetEnum CP33722_ENUM = enums[86];
    public static final CharsetEnum EUC_CN_ENUM = enums[87];
    public static final CharsetEnum EUC_JP_ENUM = enums[88];
    public static final CharsetEnum EUC_JP_LINUX_ENUM = enums[89];
    public static final CharsetEnum EUC_KR_ENUM = enums[90];
    public static final CharsetEnum EUC_TW_ENUM = enums[91];
    public static final CharsetEnum GBK_ENUM = enums[92];
    public static final CharsetEnum ISO_2022_JP_ENUM = enums[93];
    public static final CharsetEnum ISO_2022_KR_ENUM = enums[94];
    public static final CharsetEnum ISO8859_1_ENUM = enums[95];
    public static final CharsetEnum ISO8859_2_ENUM = enums[96];
    public static final CharsetEnum ISO8859_3_ENUM = enums[97];
    public static final CharsetEnum ISO8859_4_ENUM = enums[98];
    public static final CharsetEnum ISO8859_5_ENUM = enums[99];
    public static final CharsetEnum ISO8859_6_ENUM = enums[100];
    public static final CharsetEnum ISO8859_7_ENUM = enums[101];
    public static final CharsetEnum ISO8859_8_ENUM = enums[102];
    public static final CharsetEnum ISO8859_9_ENUM = enums[103];
    public static final CharsetEnum ISO8859_13_ENUM = enums[104];
    public static final CharsetEnum ISO8859_15_FDIS_ENUM = enums[105];
    public static final CharsetEnum JIS0201_ENUM = enums[106];
    public static final CharsetEnum JIS0208_ENUM = enums[107];
    public static final CharsetEnum JIS0212_ENUM = enums[108];
    public static final CharsetEnum JOHAB_ENUM = enums[109];
    public static final CharsetEnum KOI8_R_ENUM = enums[110];
    public static final CharsetEnum MS874_ENUM = enums[111];
    public static final CharsetEnum MS932_ENUM = enums[112];
    public static final CharsetEnum MS936_ENUM = enums[113];
    public static final CharsetEnum MS949_ENUM = enums[114];
    public static final CharsetEnum MS950_ENUM = enums[115];
    /**
     * MACARABIC_ENUM is enums[116], and getEnumFromDbName("MacArabic") returns this same object.
     */
    public static final CharsetEnum MACARABIC_ENUM = enums[116];
    public static final CharsetEnum MACCENTRALEUROPE_ENUM = enums[117];
    public static final CharsetEnum MACCROATIAN_ENUM = enums[118];
    public static final CharsetEnum MACCYRILLIC_ENUM = enums[119];
    public static final CharsetEnum MACDINGBAT_ENUM = enums[120];
    public static final CharsetEnum MACGREEK_ENUM = enums[121];
    public static final CharsetEnum MACHEBREW_ENUM = enums[122];
    public static final CharsetEnum MACICELAND_ENUM = enums[123];
    public static final CharsetEnum MACROMAN_ENUM = enums[124];
    public static final CharsetEnum MACROMANIA_ENUM = enums[125];
    public static final CharsetEnum MACSYMBOL_ENUM = enums[126];
    public static final CharsetEnum MACTHAI_ENUM = enums[127];
    public static final CharsetEnum MACTURKISH_ENUM = enums[128];
    public static final CharsetEnum MACUKRAINE_ENUM = enums[129];
    public static final CharsetEnum SJIS_ENUM = enums[130];
    public static final CharsetEnum TIS620_ENUM = enums[131];
    public static final CharsetEnum UNICODEBIGUNMARKED_ENUM = enums[132];
    public static final CharsetEnum UNICODELITTLEUNMARKED_ENUM = enums[133];
    /**
     * UTF_8_ENUM, enums[134], is what getEnumFromDbName("UTF-8") returns. "utf-8" or "UTF8" give
     * null because the lookup needs an exact key match.
     */
    public static final CharsetEnum UTF_8_ENUM = enums[134];

    /**
     * Lookup tables from name to instance and from the int, written as a decimal string, to
     * instance. Both start empty and are filled only by the static block below. They must be
     * declared before that block, since using them there before their declarations would be
     * rejected as an illegal forward reference.
     */
    private static Map dbNameToEnum = new HashMap();
    /**
     * Keys are Strings such as "7", not Integer objects, so any lookup must build the same string
     * form, as getEnumFromIntValue does.
     */
    private static Map intValueToEnum = new HashMap();

    static {
        // Runs once at class load, after every array and constant above. It walks dbNames by
        // index, so enums and intValues must have at least as many entries. If a name or int
        // repeated, the later instance would replace the earlier one in its map.
        for (int i = 0; i < dbNames.length; i++) {
            dbNameToEnum.put(dbNames[i], enums[i]);
            // Keys the int as "" + intValues[i], so value 12 is stored under "12".
            intValueToEnum.put("" + intValues[i], enums[i]);
        }
    }

    /**
     * Returns the class's own array, not a copy, so callers must not store into it; the order is
     * the int order, 0 to 134.
     */
    public static final CharsetEnum[] getEnums() {
        return enums;
    }

    /**
     * Also returns the dbNames array itself, the same one newDropDown passes to the control.
     */
    public static final String[] getDbNames() {
        return dbNames;
    }

    /**
     * Returns the intValues array itself, whose entries match their positions.
     */
    public static final int[] getIntValues() {
        return intValues;
    }

    /**
     * Looks up an exact, case-sensitive name. Cp1252 returns CP1252_ENUM and cp1252 returns null;
     * null also returns null, because HashMap allows a null key and none is stored.
     */
    public static final CharsetEnum getEnumFromDbName(String dbName) {
        return (CharsetEnum) dbNameToEnum.get(dbName);
    }

    /**
     * Turns the int into the same decimal string used as the map key. Anything outside 0 to 134,
     * such as -1 or 135, gives null rather than an exception.
     */
    public static final CharsetEnum getEnumFromIntValue(int intValue) {
        return (CharsetEnum) intValueToEnum.get("" + intValue);
    }

    /**
     * Makes a fresh array on each call, with one localized label per position read through
     * ctx.getMessage. The labels follow the locale of ctx, and position i labels dbNames[i].
     */
    public static final String[] getStrValues(AustinContext ctx) {
        String[] strValues = new String[strIndices.length];
        for (int i = 0; i < strIndices.length; i++) {
            // Each position costs one message lookup, so one call reads all 135 labels.
            strValues[i] = ctx.getMessage(strIndices[i], null);
        }
        return strValues;
    }

    /**
     * Reverse of getStrValues: it walks positions 0 to 134, fetching each label and comparing it
     * with equals. The match is therefore exact, case-sensitive and tied to the locale of ctx, so
     * a label shown in one locale will not match under another. The first matching position wins.
     */
    public static final CharsetEnum getEnumFromStrValue(AustinContext ctx, String strName) throws AustinException {
        for (int i = 0; i < strIndices.length; i++) {
            // Calls equals on the fetched label rather than on strName, so a null strName compares
            // false with each label and ends at the exception below.
            if (ctx.getMessage(strIndices[i], null).equals(strName)) {
                return enums[i];
            }
        }
        // Reached when no label matched. The exception text is the ENUM_ERROR_NO_STRING_FOUND
        // message with strName as its one argument, so callers get an AustinException here, never
        // the null that the name and int lookups return.
        throw new AustinException(ctx.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[] { strName }));
    }
}
