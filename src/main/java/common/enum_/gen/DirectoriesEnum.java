/*
 * Defines a fixed table of 53 directory paths. Each path has a database name, a display string and
 * an integer code, and the class exposes the paths as shared instances with lookups in each
 * direction. Four parallel arrays hold the data by position, so entry i of dbNames,
 * nonLocalizedStrValues and intValues together build enums[i]. Static initialization runs top to
 * bottom: the arrays fill first, then the instances, then the hash maps that key instances by db
 * name, by integer code as a string and by display string. The dropdown helpers feed the same
 * arrays into a select control.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.enum_.NonLocalizedEnum;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * Instances exist only as elements of the enums array below. Callers reach them through the named
 * _ENUM constants or the lookup methods.
 */
public final class DirectoriesEnum extends NonLocalizedEnum {

    /**
     * Private, so the 53 entries built in the enums array are the only instances. The three values
     * go unchanged to NonLocalizedEnum.
     */
    private DirectoriesEnum(String dbName, String str, int intValue) {
        super(dbName, str, intValue);
    }

    /**
     * Overload for a control with no preselected value. It passes null, which skips the setValue
     * call in the three-argument version.
     */
    public static final SelectInputCtrl newDropDown(AustinContext ctx, String name) {
        return newDropDown(ctx, name, null);
    }

    /**
     * Builds a select control over every entry, passing the display strings and db names as two
     * parallel arrays, so position i of each refers to the same directory. A non-null value goes
     * to setValue; null leaves the control as constructed. The value is passed through as given.
     * Here both arrays hold the same strings, so a path from either array names one listed entry.
     */
    public static final SelectInputCtrl newDropDown(AustinContext ctx, String name, String value) {
        SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name, getStrValues(), getDbNames());
        if (value != null) {
            ctrl.setValue(value);
        }
        return ctrl;
    }

    /**
     * Database names, one per entry, in the same order as nonLocalizedStrValues, intValues and
     * enums; index i here is the array position, not the integer code. Lookups by db name are
     * exact string matches, and a trailing slash is part of the key. Four entries ("aggregated",
     * "ctg_files", "po", "tmp") have no slash, so getEnumFromDbName("tmp/") returns null while
     * "tmp" finds TMP_DIR_ENUM. If two names were equal, the map filled below would keep only the
     * later entry.
     */
    public static final String[] dbNames = new String[] {
        "search_parameters/advanced/",
        "aggregated",
        "aggregated_files/",
        "search_parameters/aggregate/",
        "scripts/aggregate_update/",
        "search_parameters/basic/",
        "ctg_files",
        "scripts/diff_export/",
        "scripts/export/",
        "ctg_files/generated/",
        "scripts/import/",
        "scripts/entry_macro/",
        "scripts/catalog/",
        "ctg_files/uploaded/",
        "scripts/entry_preview/",
        "scripts/catalog_preview/",
        "scripts/category_tree/",
        "distribution_reports/",
        "scripts/ctg_to_ctg_export/",
        "scripts/ctr_import/",
        "/",
        "scripts/distribution/",
        "feed_files/",
        "scripts/entry_build/",
        "incoming_messages/",
        "params/",
        "scripts/img_diff_export/",
        "scripts/img_export/",
        "lookup_tables/uploaded/",
        "multipart_data/",
        "scripts/lkp_import/",
        "po",
        "po/requests/",
        "po/responses/",
        "public_html/",
        "reports/",
        "scripts/po_export/",
        "scripts/po_import/",
        "schedule_logs/",
        "scripts/spec_map/",
        "staging_area/",
        "tmp",
        "users/",
        "wsdl/",
        "scripts/po_status_update_import/",
        "workflow_gui/",
        "scripts/report/",
        "scripts/secure_triggers/",
        "scripts/triggers/",
        "scripts/workflow/",
        "scripts/trigo_app/",
        "scripts/queue_message_processor/",
        "scripts/wbs/"
    };

    /**
     * Display strings for the same entries, position for position. They hold exactly the same text
     * as dbNames, so getEnumFromStrValue and getEnumFromDbName return the same instance for any
     * key. This array must be at least as long as dbNames, because the loop that fills
     * strValueToEnum is bounded by dbNames.length.
     */
    public static final String[] nonLocalizedStrValues = new String[] {
        "search_parameters/advanced/",
        "aggregated",
        "aggregated_files/",
        "search_parameters/aggregate/",
        "scripts/aggregate_update/",
        "search_parameters/basic/",
        "ctg_files",
        "scripts/diff_export/",
        "scripts/export/",
        "ctg_files/generated/",
        "scripts/import/",
        "scripts/entry_macro/",
        "scripts/catalog/",
        "ctg_files/uploaded/",
        "scripts/entry_preview/",
        "scripts/catalog_preview/",
        "scripts/category_tree/",
        "distribution_reports/",
        "scripts/ctg_to_ctg_export/",
        "scripts/ctr_import/",
        "/",
        "scripts/distribution/",
        "feed_files/",
        "scripts/entry_build/",
        "incoming_messages/",
        "params/",
        "scripts/img_diff_export/",
        "scripts/img_export/",
        "lookup_tables/uploaded/",
        "multipart_data/",
        "scripts/lkp_import/",
        "po",
        "po/requests/",
        "po/responses/",
        "public_html/",
        "reports/",
        "scripts/po_export/",
        "scripts/po_import/",
        "schedule_logs/",
        "scripts/spec_map/",
        "staging_area/",
        "tmp",
        "users/",
        "wsdl/",
        "scripts/po_status_update_import/",
        "workflow_gui/",
        "scripts/report/",
        "scripts/secure_triggers/",
        "scripts/triggers/",
        "scripts/workflow/",
        "scripts/trigo_app/",
        "scripts/queue_message_processor/",
        "scripts/wbs/"
    };

    /**
     * Integer codes for the entries, position for position. They equal the array index up to 45,
     * then skip: position 46 holds 49, 47 holds 50, 48 holds 55, 49 holds 58, 50 holds 59, 51
     * holds 60 and 52 holds 64. Codes must be resolved through getEnumFromIntValue, not used as
     * indexes into enums or the other arrays.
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
        49,
        50,
        55,
        58,
        59,
        60,
        64
    };

    /**
     * Declared after the three data arrays because static fields initialize in source order; each
     * constructor call reads dbNames[i], nonLocalizedStrValues[i] and intValues[i], which would
     * still be null if this array came first. Adding a directory means appending to all three data
     * arrays, adding a constructor call here with the next index, and adding its int and _ENUM
     * constants.
     */
    private static final DirectoriesEnum[] enums = new DirectoriesEnum[] {
        new DirectoriesEnum(dbNames[0], nonLocalizedStrValues[0], intValues[0]),
        new DirectoriesEnum(dbNames[1], nonLocalizedStrValues[1], intValues[1]),
        new DirectoriesEnum(dbNames[2], nonLocalizedStrValues[2], intValues[2]),
        new DirectoriesEnum(dbNames[3], nonLocalizedStrValues[3], intValues[3]),
        new DirectoriesEnum(dbNames[4], nonLocalizedStrValues[4], intValues[4]),
        new DirectoriesEnum(dbNames[5], nonLocalizedStrValues[5], intValues[5]),
        new DirectoriesEnum(dbNames[6], nonLocalizedStrValues[6], intValues[6]),
        new DirectoriesEnum(dbNames[7], nonLocalizedStrValues[7], intValues[7]),
        new DirectoriesEnum(dbNames[8], nonLocalizedStrValues[8], intValues[8]),
        new DirectoriesEnum(dbNames[9], nonLocalizedStrValues[9], intValues[9]),
        new DirectoriesEnum(dbNames[10], nonLocalizedStrValues[10], intValues[10]),
        new DirectoriesEnum(dbNames[11], nonLocalizedStrValues[11], intValues[11]),
        new DirectoriesEnum(dbNames[12], nonLocalizedStrValues[12], intValues[12]),
        new DirectoriesEnum(dbNames[13], nonLocalizedStrValues[13], intValues[13]),
        new DirectoriesEnum(dbNames[14], nonLocalizedStrValues[14], intValues[14]),
        new DirectoriesEnum(dbNames[15], nonLocalizedStrValues[15], intValues[15]),
        new DirectoriesEnum(dbNames[16], nonLocalizedStrValues[16], intValues[16]),
        new DirectoriesEnum(dbNames[17], nonLocalizedStrValues[17], intValues[17]),
        new DirectoriesEnum(dbNames[18], nonLocalizedStrValues[18], intValues[18]),
        new DirectoriesEnum(dbNames[19], nonLocalizedStrValues[19], intValues[19]),
        new DirectoriesEnum(dbNames[20], nonLocalizedStrValues[20], intValues[20]),
        new DirectoriesEnum(dbNames[21], nonLocalizedStrValues[21], intValues[21]),
        new DirectoriesEnum(dbNames[22], nonLocalizedStrValues[22], intValues[22]),
        new DirectoriesEnum(dbNames[23], nonLocalizedStrValues[23], intValues[23]),
        new DirectoriesEnum(dbNames[24], nonLocalizedStrValues[24], intValues[24]),
        new DirectoriesEnum(dbNames[25], nonLocalizedStrValues[25], intValues[25]),
        new DirectoriesEnum(dbNames[26], nonLocalizedStrValues[26], intValues[26]),
        new DirectoriesEnum(dbNames[27], nonLocalizedStrValues[27], intValues[27]),
        new DirectoriesEnum(dbNames[28], nonLocalizedStrValues[28], intValues[28]),
        new DirectoriesEnum(dbNames[29], nonLocalizedStrValues[29], intValues[29]),
        new DirectoriesEnum(dbNames[30], nonLocalizedStrValues[30], intValues[30]),
        new DirectoriesEnum(dbNames[31], nonLocalizedStrValues[31], intValues[31]),
        new DirectoriesEnum(dbNames[32], nonLocalizedStrValues[32], intValues[32]),
        new DirectoriesEnum(dbNames[33], nonLocalizedStrValues[33], intValues[33]),
        new DirectoriesEnum(dbNames[34], nonLocalizedStrValues[34], intValues[34]),
        new DirectoriesEnum(dbNames[35], nonLocalizedStrValues[35], intValues[35]),
        new DirectoriesEnum(dbNames[36], nonLocalizedStrValues[36], intValues[36]),
        new DirectoriesEnum(dbNames[37], nonLocalizedStrValues[37], intValues[37]),
        new DirectoriesEnum(dbNames[38], nonLocalizedStrValues[38], intValues[38]),
        new DirectoriesEnum(dbNames[39], nonLocalizedStrValues[39], intValues[39]),
        new DirectoriesEnum(dbNames[40], nonLocalizedStrValues[40], intValues[40]),
        new DirectoriesEnum(dbNames[41], nonLocalizedStrValues[41], intValues[41]),
        new DirectoriesEnum(dbNames[42], nonLocalizedStrValues[42], intValues[42]),
        new DirectoriesEnum(dbNames[43], nonLocalizedStrValues[43], intValues[43]),
        new DirectoriesEnum(dbNames[44], nonLocalizedStrValues[44], intValues[44]),
        new DirectoriesEnum(dbNames[45], nonLocalizedStrValues[45], intValues[45]),
        new DirectoriesEnum(dbNames[46], nonLocalizedStrValues[46], intValues[46]),
        new DirectoriesEnum(dbNames[47], nonLocalizedStrValues[47], intValues[47]),
        new DirectoriesEnum(dbNames[48], nonLocalizedStrValues[48], intValues[48]),
        new DirectoriesEnum(dbNames[49], nonLocalizedStrValues[49], intValues[49]),
        new DirectoriesEnum(dbNames[50], nonLocalizedStrValues[50], intValues[50]),
        new DirectoriesEnum(dbNames[51], nonLocalizedStrValues[51], intValues[51]),
        new DirectoriesEnum(dbNames[52], nonLocalizedStrValues[52], intValues[52])
    };

    /**
     * Integer codes, equal to the entries of intValues, for callers that store or compare codes
     * rather than instances.
     */
    public static final int ADVANCED_SEARCH_PARAMETERS_DIR = 0;
    public static final int AGGREGATED_DIR = 1;
    public static final int AGGREGATED_FILES_SUBDIR = 2;
    public static final int AGGREGATE_SEARCH_PARAMETERS_DIR = 3;
    public static final int AGGREGATE_UPDATE_SCRIPTS_DIR = 4;
    public static final int BASIC_SEARCH_PARAMETERS_DIR = 5;
    public static final int CATALOG_DIR = 6;
    public static final int CTG_DIFF_EXPORT_SCRIPTS_DIR = 7;
    public static final int CTG_EXPORT_SCRIPTS_DIR = 8;
    public static final int CTG_GENERATED_DIR = 9;
    public static final int CTG_IMPORT_SCRIPTS_DIR = 10;
    public static final int ENTRY_MACRO_SCRIPTS_DIR = 11;
    public static final int CTG_SCRIPTS_DIR = 12;
    public static final int CTG_UPLOADED_DIR = 13;
    public static final int ENTRY_PREVIEW_SCRIPTS_DIR = 14;
    public static final int CATALOG_PREVIEW_SCRIPTS_DIR = 15;
    public static final int CTR_SCRIPTS_DIR = 16;
    public static final int DISTRIBUTION_REPORTS_DIR = 17;
    public static final int CTLG_CTLG_EXPORT_SCRIPTS_DIR = 18;
    public static final int CTR_IMPORT_SCRIPTS_DIR = 19;
    public static final int DOCSTORE_DIR = 20;
    public static final int DISTRIBUTION_SCRIPTS_DIR = 21;
    public static final int FEED_DIR = 22;
    public static final int ENTRY_BUILD_SCRIPTS_DIR = 23;
    public static final int INCOMING_MSG_SUBDIR = 24;
    public static final int INPUT_PARAMS_DIR = 25;
    public static final int IMG_DIFF_EXPORT_SCRIPTS_DIR = 26;
    public static final int IMG_EXPORT_SCRIPTS_DIR = 27;
    public static final int LKP_UPLOADED_DIR = 28;
    public static final int MULTIPART_DATA_SUBDIR = 29;
    public static final int LKP_IMPORT_SCRIPTS_DIR = 30;
    public static final int PO_DIR = 31;
    public static final int PO_REQUESTS_DIR = 32;
    public static final int PO_RESPONSES_DIR = 33;
    public static final int PUBLIC_HTML_DIR = 34;
    public static final int REPORTS_DIR = 35;
    public static final int PO_EXPORT_SCRIPTS_DIR = 36;
    public static final int PO_IMPORT_SCRIPTS_DIR = 37;
    public static final int SCHEDULE_LOGS_DIR = 38;
    public static final int SPEC_MAP_SCRIPTS = 39;
    public static final int STAGING_AREA_DIR = 40;
    public static final int TMP_DIR = 41;
    public static final int USERS_DIR = 42;
    public static final int WBS_WSDL_DIR = 43;
    public static final int PO_STATUS_UPDATE_IMPORT_SCRIPTS_DIR = 44;
    public static final int WORKFLOW_GUI_DIR = 45;
    /**
     * From here the codes no longer equal positions in enums. REPORT_SCRIPTS_DIR is 49, but its
     * instance is enums[46], reached by getEnumFromIntValue(49); enums[49] is the workflow scripts
     * entry instead.
     */
    public static final int REPORT_SCRIPTS_DIR = 49;
    public static final int SECURE_TRIGGER_SCRIPTS_DIR = 50;
    public static final int TRIGGER_SCRIPTS_DIR = 55;
    public static final int WORKFLOW_SCRIPTS_DIR = 58;
    public static final int TRIGO_APP_SCRIPTS_DIR = 59;
    public static final int QMSG_PROCESSOR_SCRIPTS_DIR = 60;
    public static final int WBS_SCRIPTS_DIR = 64;

    /**
     * Named instances, taken by array position rather than by code. Up to WORKFLOW_GUI_DIR_ENUM at
     * position 45, the two agree.
     */
    public static final DirectoriesEnum ADVANCED_SEARCH_PARAMETERS_DIR_ENUM = enums[0];
    public static final DirectoriesEnum AGGREGATED_DIR_ENUM = enums[1];
    public static final DirectoriesEnum AGGREGATED_FILES_SUBDIR_ENUM = enums[2];
    public static final DirectoriesEnum AGGREGATE_SEARCH_PARAMETERS_DIR_ENUM = enums[3];
    public static final DirectoriesEnum AGGREGATE_UPDATE_SCRIPTS_DIR_ENUM = enums[4];
    public static final DirectoriesEnum BASIC_SEARCH_PARAMETERS_DIR_ENUM = enums[5];
    public static final DirectoriesEnum CATALOG_DIR_ENUM = enums[6];
    public static final DirectoriesEnum CTG_DIFF_EXPORT_SCRIPTS_DIR_ENUM = enums[7];
    public static final DirectoriesEnum CTG_EXPORT_SCRIPTS_DIR_ENUM = enums[8];
    public static final DirectoriesEnum CTG_GENERATED_DIR_ENUM = enums[9];
    public static final DirectoriesEnum CTG_IMPORT_SCRIPTS_DIR_ENUM = enums[10];
    public static final DirectoriesEnum ENTRY_MACRO_SCRIPTS_DIR_ENUM = enums[11];
    public static final DirectoriesEnum CTG_SCRIPTS_DIR_ENUM = enums[12];
    public static final DirectoriesEnum CTG_UPLOADED_DIR_ENUM = enums[13];
    public static final DirectoriesEnum ENTRY_PREVIEW_SCRIPTS_DIR_ENUM = enums[14];
    public static final DirectoriesEnum CATALOG_PREVIEW_SCRIPTS_DIR_ENUM = enums[15];
    public static final DirectoriesEnum CTR_SCRIPTS_DIR_ENUM = enums[16];
    public static final DirectoriesEnum DISTRIBUTION_REPORTS_DIR_ENUM = enums[17];
    public static final DirectoriesEnum CTLG_CTLG_EXPORT_SCRIPTS_DIR_ENUM = enums[18];
    public static final DirectoriesEnum CTR_IMPORT_SCRIPTS_DIR_ENUM = enums[19];
    public static final DirectoriesEnum DOCSTORE_DIR_ENUM = enums[20];
    public static final DirectoriesEnum DISTRIBUTION_SCRIPTS_DIR_ENUM = enums[21];
    public static final DirectoriesEnum FEED_DIR_ENUM = enums[22];
    public static final DirectoriesEnum ENTRY_BUILD_SCRIPTS_DIR_ENUM = enums[23];
    public static final DirectoriesEnum INCOMING_MSG_SUBDIR_ENUM = enums[24];
    public static final DirectoriesEnum INPUT_PARAMS_DIR_ENUM = enums[25];
    public static final DirectoriesEnum IMG_DIFF_EXPORT_SCRIPTS_DIR_ENUM = enums[26];
    public static final DirectoriesEnum IMG_EXPORT_SCRIPTS_DIR_ENUM = enums[27];
    public static final DirectoriesEnum LKP_UPLOADED_DIR_ENUM = enums[28];
    public static final DirectoriesEnum MULTIPART_DATA_SUBDIR_ENUM = enums[29];
    public static final DirectoriesEnum LKP_IMPORT_SCRIPTS_DIR_ENUM = enums[30];
    public static final DirectoriesEnum PO_DIR_ENUM = enums[31];
    public static final DirectoriesEnum PO_REQUESTS_DIR_ENUM = enums[32];
    public static final DirectoriesEnum PO_RESPONSES_DIR_ENUM = enums[33];
    public static final DirectoriesEnum PUBLIC_HTML_DIR_ENUM = enums[34];
    public static final DirectoriesEnum REPORTS_DIR_ENUM = enums[35];
    public static final DirectoriesEnum PO_EXPORT_SCRIPTS_DIR_ENUM = enums[36];
    public static final DirectoriesEnum PO_IMPORT_SCRIPTS_DIR_ENUM = enums[37];
    public static final DirectoriesEnum SCHEDULE_LOGS_DIR_ENUM = enums[38];
    public static final DirectoriesEnum SPEC_MAP_SCRIPTS_ENUM = enums[39];
    public static final DirectoriesEnum STAGING_AREA_DIR_ENUM = enums[40];
    public static final DirectoriesEnum TMP_DIR_ENUM = enums[41];
    public static final DirectoriesEnum USERS_DIR_ENUM = enums[42];
    public static final DirectoriesEnum WBS_WSDL_DIR_ENUM = enums[43];
    public static final DirectoriesEnum PO_STATUS_UPDATE_IMPORT_SCRIPTS_DIR_ENUM = enums[44];
    public static final DirectoriesEnum WORKFLOW_GUI_DIR_ENUM = enums[45];
    /**
     * Positions 46 to 52 pair with codes 49, 50, 55, 58, 59, 60 and 64 in that order, matching the
     * int constants of the same names.
     */
    public static final DirectoriesEnum REPORT_SCRIPTS_DIR_ENUM = enums[46];
    public static final DirectoriesEnum SECURE_TRIGGER_SCRIPTS_DIR_ENUM = enums[47];
    public static final DirectoriesEnum TRIGGER_SCRIPTS_DIR_ENUM = enums[48];
    public static final DirectoriesEnum WORKFLOW_SCRIPTS_DIR_ENUM = enums[49];
    public static final DirectoriesEnum TRIGO_APP_SCRIPTS_DIR_ENUM = enums[50];
    public static final DirectoriesEnum QMSG_PROCESSOR_SCRIPTS_DIR_ENUM = enums[51];
    public static final DirectoriesEnum WBS_SCRIPTS_DIR_ENUM = enums[52];

    /**
     * Raw map, so each lookup method casts the value back to DirectoriesEnum. Keys are db name
     * strings.
     */
    private static Map dbNameToEnum = new HashMap();
    /**
     * Keyed by the decimal string of each code rather than a boxed Integer, so getEnumFromIntValue
     * must build its key the same way.
     */
    private static Map intValueToEnum = new HashMap();

    static {
        // The maps declared above already hold empty HashMaps when this block runs, because field
        // initializers and static blocks execute in source order. Entry i links dbNames[i] and the
        // string form of intValues[i] to enums[i]; for example, at i = 48 the key "55" maps to the
        // trigger scripts instance.
        for (int i = 0; i < dbNames.length; i++) {
            dbNameToEnum.put(dbNames[i], enums[i]);
            intValueToEnum.put("" + intValues[i], enums[i]);
        }
    }

    /**
     * Returns the array field itself, not a copy, in the positional order used throughout this
     * class.
     */
    public static final DirectoriesEnum[] getEnums() {
        return enums;
    }

    /**
     * Returns the same array that newDropDown passes as its second array, in positional order.
     */
    public static final String[] getDbNames() {
        return dbNames;
    }

    /**
     * Returns the codes in positional order, so the value at position i is the code of
     * getEnums()[i], not i itself.
     */
    public static final int[] getIntValues() {
        return intValues;
    }

    /**
     * Exact-match lookup. A name not in the table, including null, returns null because
     * HashMap.get finds no entry, so callers must handle null.
     */
    public static final DirectoriesEnum getEnumFromDbName(String dbName) {
        return (DirectoriesEnum) dbNameToEnum.get(dbName);
    }

    /**
     * Turns the code into its decimal string to match the stored keys. For example, 55 becomes
     * "55" and returns enums[48], the trigger scripts entry. A code with no entry, such as 46 or
     * 63, returns null.
     */
    public static final DirectoriesEnum getEnumFromIntValue(int intValue) {
        return (DirectoriesEnum) intValueToEnum.get("" + intValue);
    }

    /**
     * Must stay above the static block below, since static initializers run in source order and
     * that block fills this map.
     */
    private static Map strValueToEnum = new HashMap();

    static {
        // Bounded by dbNames.length, so it relies on nonLocalizedStrValues having at least as many
        // entries. Entry i maps the display string at position i to enums[i].
        for (int i = 0; i < dbNames.length; i++) {
            strValueToEnum.put(nonLocalizedStrValues[i], enums[i]);
        }
    }

    /**
     * Returns the display-string array field itself, the same one newDropDown passes as its first
     * array.
     */
    public static final String[] getStrValues() {
        return nonLocalizedStrValues;
    }

    /**
     * Exact match like getEnumFromDbName: unknown strings return null. Because the two arrays hold
     * identical text, the same key returns the same instance from either method.
     */
    public static final DirectoriesEnum getEnumFromStrValue(String strName) {
        return (DirectoriesEnum) strValueToEnum.get(strName);
    }
}
