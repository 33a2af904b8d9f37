/*
 * Defines a closed set of 47 document-attribute constants. Each one carries a database name, a
 * display string and an integer code, held in three parallel arrays that share one index. Class
 * initialization builds one instance per index, exposes the set through int codes and *_ENUM
 * fields, and fills hash maps. Those maps turn a db name, an int code or a display string back
 * into the same instance. Display strings here are fixed and equal to the db names, so reading
 * them needs no context; the context is used only to build a drop-down control over the set.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.enum_.NonLocalizedEnum;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * The class is final and its only constructor is private, so the 47 objects built in enums are the
 * only instances. Every lookup method returns one of those same objects, or null when nothing
 * matches.
 */
public final class DocAttrsEnum extends NonLocalizedEnum {

    /**
     * Passes the three values straight to the base class. It is called only from the enums
     * initializer below, once per array index.
     */
    private DocAttrsEnum(String dbName, String str, int intValue) {
        super(dbName, str, intValue);
    }

    /**
     * Delegates with a null value, so this class sets no value on the control and it keeps
     * whatever initial state SelectInputCtrl gives itself.
     */
    public static final SelectInputCtrl newDropDown(AustinContext ctx, String name) {
        return newDropDown(ctx, name, null);
    }

    /**
     * Builds the control from getStrValues() and getDbNames(), two arrays in the same index order,
     * so the string at position i and the db name at position i describe the same entry. A
     * non-null value is handed to setValue; how an unknown value is treated is up to
     * SelectInputCtrl.
     */
    public static final SelectInputCtrl newDropDown(AustinContext ctx, String name, String value) {
        SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name, getStrValues(), getDbNames());
        // Skipping setValue for null leaves the control as constructed rather than passing null
        // into it.
        if (value != null) {
            ctrl.setValue(value);
        }
        return ctrl;
    }

    /**
     * Database names in index order. Position i here must line up with position i of
     * nonLocalizedStrValues and intValues, because enums, the lookup maps and the drop-down all
     * pair the arrays by index. Adding an entry means inserting at the same position in all three
     * arrays and shifting every hand-written *_ENUM index after it.
     */
    public static final String[] dbNames = new String[] {
        "ATTR_INPUT_TYPE",
        "ATTR_JSPLIKE",
        "ATTR_LOOKUP_ID",
        "ATTR_LOOKUP_NAME",
        "ATTR_MARKETPLACE_ID",
        "ATTR_MARKETPLACE_NAME",
        "ATTR_PO_STATUS",
        "ATTR_PO_STATUS_POST_URL",
        "ATTR_SCRIPT_INPUT_SPEC_ID",
        "ATTR_SCRIPT_INPUT_SPEC_NAME",
        "ATTR_SEARCHPARAMETERS_INPUT_SPEC_ID",
        "ATTR_SEARCHPARAMETERS_INPUT_SPEC_NAME",
        "ATTR_SEARCHPARAMETERS_NUMBER_OF_PARAMS",
        "ATTR_SPEC_ID",
        "ATTR_SPEC_NAME",
        "ATTR_TYPE",
        "CATALOG_ID",
        "CATALOG_NAME",
        "CATEGORY_TREE_ID",
        "CATEGORY_TREE_NAME",
        "CHARSET",
        "COMPRESSED",
        "CONTENT_TYPE",
        "DATA_SOURCE_ID",
        "DATA_SOURCE_NAME",
        "DELETE_AFTER_DISTRIBUTION",
        "DOCUMENT_PERMISSION",
        "FEED_ID",
        "FEED_NAME",
        "FILE_SEMANTICS",
        "GENERATED",
        "IGNORE_HEADER",
        "LAST_MODIFIED_TIMESTAMP",
        "LAST_MODIFIED_USERNAME",
        "SOURCE_TIMESTAMP_FOR_FEED",
        "SPEC_ID",
        "SPEC_NAME",
        "CATALOG_CATALOG_EXPORT_SOURCE_CATALOG_ID",
        "CATALOG_CATALOG_EXPORT_SOURCE_CATALOG_NAME",
        "CATALOG_CATALOG_EXPORT_DEST_CATALOG_ID",
        "CATALOG_CATALOG_EXPORT_DEST_CATALOG_NAME",
        "MSG_NAME",
        "MSG_ID",
        "MSG_ATTACHMENT_NAME",
        "CONTAINER_ID",
        "CONTAINER_NAME",
        "CONTAINER_TYPE"
    };

    /**
     * Display strings, currently identical to dbNames entry for entry. They are the keys of
     * strValueToEnum, so getEnumFromStrValue and getEnumFromDbName give the same result for any of
     * these strings.
     */
    public static final String[] nonLocalizedStrValues = new String[] {
        "ATTR_INPUT_TYPE",
        "ATTR_JSPLIKE",
        "ATTR_LOOKUP_ID",
        "ATTR_LOOKUP_NAME",
        "ATTR_MARKETPLACE_ID",
        "ATTR_MARKETPLACE_NAME",
        "ATTR_PO_STATUS",
        "ATTR_PO_STATUS_POST_URL",
        "ATTR_SCRIPT_INPUT_SPEC_ID",
        "ATTR_SCRIPT_INPUT_SPEC_NAME",
        "ATTR_SEARCHPARAMETERS_INPUT_SPEC_ID",
        "ATTR_SEARCHPARAMETERS_INPUT_SPEC_NAME",
        "ATTR_SEARCHPARAMETERS_NUMBER_OF_PARAMS",
        "ATTR_SPEC_ID",
        "ATTR_SPEC_NAME",
        "ATTR_TYPE",
        "CATALOG_ID",
        "CATALOG_NAME",
        "CATEGORY_TREE_ID",
        "CATEGORY_TREE_NAME",
        "CHARSET",
        "COMPRESSED",
        "CONTENT_TYPE",
        "DATA_SOURCE_ID",
        "DATA_SOURCE_NAME",
        "DELETE_AFTER_DISTRIBUTION",
        "DOCUMENT_PERMISSION",
        "FEED_ID",
        "FEED_NAME",
        "FILE_SEMANTICS",
        "GENERATED",
        "IGNORE_HEADER",
        "LAST_MODIFIED_TIMESTAMP",
        "LAST_MODIFIED_USERNAME",
        "SOURCE_TIMESTAMP_FOR_FEED",
        "SPEC_ID",
        "SPEC_NAME",
        "CATALOG_CATALOG_EXPORT_SOURCE_CATALOG_ID",
        "CATALOG_CATALOG_EXPORT_SOURCE_CATALOG_NAME",
        "CATALOG_CATALOG_EXPORT_DEST_CATALOG_ID",
        "CATALOG_CATALOG_EXPORT_DEST_CATALOG_NAME",
        "MSG_NAME",
        "MSG_ID",
        "MSG_ATTACHMENT_NAME",
        "CONTAINER_ID",
        "CONTAINER_NAME",
        "CONTAINER_TYPE"
    };

    /**
     * Integer codes in index order. They ascend but are not contiguous (2, 3, 10, 16, 31, 32 and
     * 41 to 44 are absent), so a code is not an index into enums: code 4 sits at position 2. Codes
     * must stay unique, or the later entry would overwrite the earlier one in intValueToEnum.
     */
    public static final int[] intValues = new int[] {
        0,
        1,
        4,
        5,
        6,
        7,
        8,
        9,
        11,
        12,
        13,
        14,
        15,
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
        33,
        34,
        35,
        36,
        37,
        38,
        39,
        40,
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
        56
    };

    /**
     * Built after the three arrays because static fields initialize in textual order; placed above
     * them, each dbNames[i] read would hit a null array and class loading would fail. Its length
     * must equal dbNames.length, which the static loops walk while indexing into this array.
     */
    private static final DocAttrsEnum[] enums = new DocAttrsEnum[] {
        new DocAttrsEnum(dbNames[0], nonLocalizedStrValues[0], intValues[0]),
        new DocAttrsEnum(dbNames[1], nonLocalizedStrValues[1], intValues[1]),
        new DocAttrsEnum(dbNames[2], nonLocalizedStrValues[2], intValues[2]),
        new DocAttrsEnum(dbNames[3], nonLocalizedStrValues[3], intValues[3]),
        new DocAttrsEnum(dbNames[4], nonLocalizedStrValues[4], intValues[4]),
        new DocAttrsEnum(dbNames[5], nonLocalizedStrValues[5], intValues[5]),
        new DocAttrsEnum(dbNames[6], nonLocalizedStrValues[6], intValues[6]),
        new DocAttrsEnum(dbNames[7], nonLocalizedStrValues[7], intValues[7]),
        new DocAttrsEnum(dbNames[8], nonLocalizedStrValues[8], intValues[8]),
        new DocAttrsEnum(dbNames[9], nonLocalizedStrValues[9], intValues[9]),
        new DocAttrsEnum(dbNames[10], nonLocalizedStrValues[10], intValues[10]),
        new DocAttrsEnum(dbNames[11], nonLocalizedStrValues[11], intValues[11]),
        new DocAttrsEnum(dbNames[12], nonLocalizedStrValues[12], intValues[12]),
        new DocAttrsEnum(dbNames[13], nonLocalizedStrValues[13], intValues[13]),
        new DocAttrsEnum(dbNames[14], nonLocalizedStrValues[14], intValues[14]),
        new DocAttrsEnum(dbNames[15], nonLocalizedStrValues[15], intValues[15]),
        new DocAttrsEnum(dbNames[16], nonLocalizedStrValues[16], intValues[16]),
        new DocAttrsEnum(dbNames[17], nonLocalizedStrValues[17], intValues[17]),
        new DocAttrsEnum(dbNames[18], nonLocalizedStrValues[18], intValues[18]),
        new DocAttrsEnum(dbNames[19], nonLocalizedStrValues[19], intValues[19]),
        new DocAttrsEnum(dbNames[20], nonLocalizedStrValues[20], intValues[20]),
        new DocAttrsEnum(dbNames[21], nonLocalizedStrValues[21], intValues[21]),
        new DocAttrsEnum(dbNames[22], nonLocalizedStrValues[22], intValues[22]),
        new DocAttrsEnum(dbNames[23], nonLocalizedStrValues[23], intValues[23]),
        new DocAttrsEnum(dbNames[24], nonLocalizedStrValues[24], intValues[24]),
        new DocAttrsEnum(dbNames[25], nonLocalizedStrValues[25], intValues[25]),
        new DocAttrsEnum(dbNames[26], nonLocalizedStrValues[26], intValues[26]),
        new DocAttrsEnum(dbNames[27], nonLocalizedStrValues[27], intValues[27]),
        new DocAttrsEnum(dbNames[28], nonLocalizedStrValues[28], intValues[28]),
        new DocAttrsEnum(dbNames[29], nonLocalizedStrValues[29], intValues[29]),
        new DocAttrsEnum(dbNames[30], nonLocalizedStrValues[30], intValues[30]),
        new DocAttrsEnum(dbNames[31], nonLocalizedStrValues[31], intValues[31]),
        new DocAttrsEnum(dbNames[32], nonLocalizedStrValues[32], intValues[32]),
        new DocAttrsEnum(dbNames[33], nonLocalizedStrValues[33], intValues[33]),
        new DocAttrsEnum(dbNames[34], nonLocalizedStrValues[34], intValues[34]),
        new DocAttrsEnum(dbNames[35], nonLocalizedStrValues[35], intValues[35]),
        new DocAttrsEnum(dbNames[36], nonLocalizedStrValues[36], intValues[36]),
        new DocAttrsEnum(dbNames[37], nonLocalizedStrValues[37], intValues[37]),
        new DocAttrsEnum(dbNames[38], nonLocalizedStrValues[38], intValues[38]),
        new DocAttrsEnum(dbNames[39], nonLocalizedStrValues[39], intValues[39]),
        new DocAttrsEnum(dbNames[40], nonLocalizedStrValues[40], intValues[40]),
        new DocAttrsEnum(dbNames[41], nonLocalizedStrValues[41], intValues[41]),
        new DocAttrsEnum(dbNames[42], nonLocalizedStrValues[42], intValues[42]),
        new DocAttrsEnum(dbNames[43], nonLocalizedStrValues[43], intValues[43]),
        new DocAttrsEnum(dbNames[44], nonLocalizedStrValues[44], intValues[44]),
        new DocAttrsEnum(dbNames[45], nonLocalizedStrValues[45], intValues[45]),
        new DocAttrsEnum(dbNames[46], nonLocalizedStrValues[46], intValues[46])
    };

    /**
     * Int codes for switches and comparisons. Each equals the intValues entry for the same name,
     * not its position, so pass these to getEnumFromIntValue rather than indexing enums with them.
     * For example, SPEC_ID is 45, and getEnumFromIntValue(45) looks up key "45" and returns
     * enums[35]. enums[45], by contrast, is CONTAINER_NAME_ENUM.
     */
    public static final int ATTR_INPUT_TYPE = 0;
    public static final int ATTR_JSPLIKE = 1;
    public static final int ATTR_LOOKUP_ID = 4;
    public static final int ATTR_LOOKUP_NAME = 5;
    public static final int ATTR_MARKETPLACE_ID = 6;
    public static final int ATTR_MARKETPLACE_NAME = 7;
    public static final int ATTR_PO_STATUS = 8;
    public static final int ATTR_PO_STATUS_POST_URL = 9;
    public static final int ATTR_SCRIPT_INPUT_SPEC_ID = 11;
    public static final int ATTR_SCRIPT_INPUT_SPEC_NAME = 12;
    public static final int ATTR_SEARCHPARAMETERS_INPUT_SPEC_ID = 13;
    public static final int ATTR_SEARCHPARAMETERS_INPUT_SPEC_NAME = 14;
    public static final int ATTR_SEARCHPARAMETERS_NUMBER_OF_PARAMS = 15;
    public static final int ATTR_SPEC_ID = 17;
    public static final int ATTR_SPEC_NAME = 18;
    public static final int ATTR_TYPE = 19;
    public static final int CATALOG_ID = 20;
    public static final int CATALOG_NAME = 21;
    public static final int CATEGORY_TREE_ID = 22;
    public static final int CATEGORY_TREE_NAME = 23;
    public static final int CHARSET = 24;
    public static final int COMPRESSED = 25;
    public static final int CONTENT_TYPE = 26;
    public static final int DATA_SOURCE_ID = 27;
    public static final int DATA_SOURCE_NAME = 28;
    public static final int DELETE_AFTER_DISTRIBUTION = 29;
    public static final int DOCUMENT_PERMISSION = 30;
    public static final int FEED_ID = 33;
    public static final int FEED_NAME = 34;
    public static final int FILE_SEMANTICS = 35;
    public static final int GENERATED = 36;
    public static final int IGNORE_HEADER = 37;
    public static final int LAST_MODIFIED_TIMESTAMP = 38;
    public static final int LAST_MODIFIED_USERNAME = 39;
    public static final int SOURCE_TIMESTAMP_FOR_FEED = 40;
    public static final int SPEC_ID = 45;
    public static final int SPEC_NAME = 46;
    public static final int CATALOG_CATALOG_EXPORT_SOURCE_CATALOG_ID = 47;
    public static final int CATALOG_CATALOG_EXPORT_SOURCE_CATALOG_NAME = 48;
    public static final int CATALOG_CATALOG_EXPORT_DEST_CATALOG_ID = 49;
    public static final int CATALOG_CATALOG_EXPORT_DEST_CATALOG_NAME = 50;
    public static final int MSG_NAME = 51;
    public static final int MSG_ID = 52;
    public static final int MSG_ATTACHMENT_NAME = 53;
    public static final int CONTAINER_ID = 54;
    public static final int CONTAINER_NAME = 55;
    public static final int CONTAINER_TYPE = 56;

    /**
     * Direct handles taken by hand-written array position. They must stay below enums, and must be
     * renumbered whenever entries are inserted or moved in the parallel arrays.
     */
    public static final DocAttrsEnum ATTR_INPUT_TYPE_ENUM = enums[0];
    public static final DocAttrsEnum ATTR_JSPLIKE_ENUM = enums[1];
    public static final DocAttrsEnum ATTR_LOOKUP_ID_ENUM = enums[2];
    public static final DocAttrsEnum ATTR_LOOKUP_NAME_ENUM = enums[3];
    public static final DocAttrsEnum ATTR_MARKETPLACE_ID_ENUM = enums[4];
    public static final DocAttrsEnum ATTR_MARKETPLACE_NAME_ENUM = enums[5];
    public static final DocAttrsEnum ATTR_PO_STATUS_ENUM = enums[6];
    public static final DocAttrsEnum ATTR_PO_STATUS_POST_URL_ENUM = enums[7];
    public static final DocAttrsEnum ATTR_SCRIPT_INPUT_SPEC_ID_ENUM = enums[8];
    public static final DocAttrsEnum ATTR_SCRIPT_INPUT_SPEC_NAME_ENUM = enums[9];
    public static final DocAttrsEnum ATTR_SEARCHPARAMETERS_INPUT_SPEC_ID_ENUM = enums[10];
    public static final DocAttrsEnum ATTR_SEARCHPARAMETERS_INPUT_SPEC_NAME_ENUM = enums[11];
    public static final DocAttrsEnum ATTR_SEARCHPARAMETERS_NUMBER_OF_PARAMS_ENUM = enums[12];
    public static final DocAttrsEnum ATTR_SPEC_ID_ENUM = enums[13];
    public static final DocAttrsEnum ATTR_SPEC_NAME_ENUM = enums[14];
    public static final DocAttrsEnum ATTR_TYPE_ENUM = enums[15];
    public static final DocAttrsEnum CATALOG_ID_ENUM = enums[16];
    public static final DocAttrsEnum CATALOG_NAME_ENUM = enums[17];
    public static final DocAttrsEnum CATEGORY_TREE_ID_ENUM = enums[18];
    public static final DocAttrsEnum CATEGORY_TREE_NAME_ENUM = enums[19];
    public static final DocAttrsEnum CHARSET_ENUM = enums[20];
    public static final DocAttrsEnum COMPRESSED_ENUM = enums[21];
    public static final DocAttrsEnum CONTENT_TYPE_ENUM = enums[22];
    public static final DocAttrsEnum DATA_SOURCE_ID_ENUM = enums[23];
    public static final DocAttrsEnum DATA_SOURCE_NAME_ENUM = enums[24];
    public static final DocAttrsEnum DELETE_AFTER_DISTRIBUTION_ENUM = enums[25];
    public static final DocAttrsEnum DOCUMENT_PERMISSION_ENUM = enums[26];
    public static final DocAttrsEnum FEED_ID_ENUM = enums[27];
    public static final DocAttrsEnum FEED_NAME_ENUM = enums[28];
    public static final DocAttrsEnum FILE_SEMANTICS_ENUM = enums[29];
    public static final DocAttrsEnum GENERATED_ENUM = enums[30];
    public static final DocAttrsEnum IGNORE_HEADER_ENUM = enums[31];
    public static final DocAttrsEnum LAST_MODIFIED_TIMESTAMP_ENUM = enums[32];
    public static final DocAttrsEnum LAST_MODIFIED_USERNAME_ENUM = enums[33];
    public static final DocAttrsEnum SOURCE_TIMESTAMP_FOR_FEED_ENUM = enums[34];
    public static final DocAttrsEnum SPEC_ID_ENUM = enums[35];
    public static final DocAttrsEnum SPEC_NAME_ENUM = enums[36];
    public static final DocAttrsEnum CATALOG_CATALOG_EXPORT_SOURCE_CATALOG_ID_ENUM = enums[37];
    public static final DocAttrsEnum CATALOG_CATALOG_EXPORT_SOURCE_CATALOG_NAME_ENUM = enums[38];
    public static final DocAttrsEnum CATALOG_CATALOG_EXPORT_DEST_CATALOG_ID_ENUM = enums[39];
    public static final DocAttrsEnum CATALOG_CATALOG_EXPORT_DEST_CATALOG_NAME_ENUM = enums[40];
    public static final DocAttrsEnum MSG_NAME_ENUM = enums[41];
    public static final DocAttrsEnum MSG_ID_ENUM = enums[42];
    public static final DocAttrsEnum MSG_ATTACHMENT_NAME_ENUM = enums[43];
    public static final DocAttrsEnum CONTAINER_ID_ENUM = enums[44];
    public static final DocAttrsEnum CONTAINER_NAME_ENUM = enums[45];
    public static final DocAttrsEnum CONTAINER_TYPE_ENUM = enums[46];

    /**
     * Keyed by db name; filled once by the static block below and only read afterwards.
     */
    private static Map dbNameToEnum = new HashMap();
    /**
     * Keyed by the int code turned into a String, so 45 becomes "45". getEnumFromIntValue builds
     * its key the same way, which is what makes its lookups hit.
     */
    private static Map intValueToEnum = new HashMap();

    static {
        // Uses one i for dbNames, intValues and enums, relying on the arrays having equal length.
        // A duplicate db name or code would leave only the later entry reachable through that map.
        for (int i = 0; i < dbNames.length; i++) {
            dbNameToEnum.put(dbNames[i], enums[i]);
            intValueToEnum.put("" + intValues[i], enums[i]);
        }
    }

    /**
     * Returns the shared array itself, not a copy. The maps were filled once at class load and do
     * not follow later writes into its slots.
     */
    public static final DocAttrsEnum[] getEnums() {
        return enums;
    }

    /**
     * Returns the public dbNames array itself, in the order newDropDown pairs with getStrValues().
     */
    public static final String[] getDbNames() {
        return dbNames;
    }

    /**
     * Returns the codes in index order, so position i matches getEnums()[i], not the code's value.
     */
    public static final int[] getIntValues() {
        return intValues;
    }

    /**
     * Exact, case-sensitive match by String.equals inside HashMap; an unknown name or null returns
     * null.
     */
    public static final DocAttrsEnum getEnumFromDbName(String dbName) {
        return (DocAttrsEnum) dbNameToEnum.get(dbName);
    }

    /**
     * Formats the code as a decimal string to match the stored keys. A code outside intValues,
     * such as 2, returns null.
     */
    public static final DocAttrsEnum getEnumFromIntValue(int intValue) {
        return (DocAttrsEnum) intValueToEnum.get("" + intValue);
    }

    /**
     * The static block that fills this map must stay below this declaration, because initializers
     * and static blocks run in textual order.
     */
    private static Map strValueToEnum = new HashMap();

    static {
        // Bounds the loop by dbNames.length, which works only while nonLocalizedStrValues has the
        // same length.
        for (int i = 0; i < dbNames.length; i++) {
            strValueToEnum.put(nonLocalizedStrValues[i], enums[i]);
        }
    }

    /**
     * Fixed strings that do not depend on any context, in the same order as getDbNames().
     */
    public static final String[] getStrValues() {
        return nonLocalizedStrValues;
    }

    /**
     * Exact match against nonLocalizedStrValues; unknown or null input yields null rather than an
     * exception.
     */
    public static final DocAttrsEnum getEnumFromStrValue(String strName) {
        return (DocAttrsEnum) strValueToEnum.get(strName);
    }
}
