/*
 * Defines a closed set of 91 script-context entries. Each pairs a lowercase database name, an
 * index into ResourceList and an integer code, held in parallel arrays that share one index.
 * Display text is resolved at call time through AustinContext.getMessage, so every string-facing
 * method takes a context and its output follows whatever that context yields. Class initialization
 * builds one instance per index, exposes int codes and *_ENUM handles, and fills hash maps for
 * lookup by db name and by code. Lookup by display text instead scans the entries and throws
 * AustinException when nothing matches.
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
 * The class is final and its only constructor is private, so the 91 objects in enums are the only
 * instances and every lookup returns one of them.
 */
public final class ScriptContextEnum extends Enum {

    /**
     * Stores a resource index rather than text, so the instance carries no fixed label; the index
     * goes to the base class as given. Called only from the enums initializer below.
     */
    private ScriptContextEnum(String dbName, int strIndex, int intValue) {
        super(dbName, strIndex, intValue);
    }

    /**
     * Delegates with a null value, leaving the initial selection to SelectInputCtrl.
     */
    public static final SelectInputCtrl newDropDown(AustinContext ctx, String name) {
        return newDropDown(ctx, name, null);
    }

    /**
     * Each call asks ctx for all 91 labels anew, so the control shows the text that this ctx
     * yields. Labels and db names are passed in the same index order, so label i and db name i
     * belong to the same entry.
     */
    public static final SelectInputCtrl newDropDown(AustinContext ctx, String name, String value) {
        SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name, getStrValues(ctx), getDbNames());
        // Only a non-null value is applied; null leaves the control as constructed.
        if (value != null) {
            ctrl.setValue(value);
        }
        return ctrl;
    }

    /**
     * Db names in index order. Several differ from their constant names: "catalog" at position 11
     * is CURRENT_CATALOG, and "res" and "val" at 63 and 64 are RULE_RESULT and RULE_VALUE. Look
     * entries up by these strings, not by the constant names. Position i must match position i in
     * strIndices and intValues.
     */
    public static final String[] dbNames = new String[] {
        "action",
        "all_itemset_fetch_category_specific_attrib",
        "all_itemset_fetch_linked_item",
        "all_itemset_readonly",
        "bypass_approval_workflow",
        "cat_delimiter",
        "charset",
        "ctg",
        "ctg_view_name",
        "ctr",
        "ctx",
        "catalog",
        "category",
        "category_tree",
        "colarea",
        "collaboration_area",
        "container",
        "entry",
        "entrynode",
        "entry_set",
        "item",
        "job",
        "message",
        "node",
        "page_layout",
        "role",
        "sequence",
        "spec",
        "spec_map",
        "user",
        "workflow",
        "workflow_steppath",
        "workflow_step",
        "destination_catalog",
        "diff_status",
        "docs",
        "doc",
        "end_ver",
        "err",
        "err_lines",
        "exit_values",
        "file_row_number",
        "http_request",
        "http_response",
        "inputs",
        "in",
        "in_read",
        "in_size",
        "items",
        "item_merge_set",
        "line",
        "lkptable",
        "logger",
        "msg_attachments",
        "multi_request",
        "operation_stack_frames_map",
        "original_doc_folder",
        "outs",
        "out",
        "progress",
        "renderer",
        "request",
        "rule_rerun_for_each_occurrence",
        "res",
        "val",
        "save_event",
        "script_stats",
        "soap_fault_code",
        "soap_fault_msg",
        "soap_incoming_attachments",
        "soap_message",
        "soap_operation_name",
        "soap_outgoing_attachments",
        "soap_params",
        "source_catalog",
        "special_outs",
        "specmap",
        "specmap_script_dest_attrib",
        "specmap_script",
        "stack_frames",
        "start_ver",
        "summary",
        "this",
        "top",
        "udl_db_queues",
        "unknown",
        "validation_errors",
        "work_entry_index",
        "work_entry_list",
        "wrn",
        "xml_root"
    };

    /**
     * ResourceList indices in the same order as dbNames. getStrValues and getEnumFromStrValue
     * resolve each one through ctx.getMessage, so a new entry needs its own ResourceList constant
     * at the matching position.
     */
    public static final int[] strIndices = new int[] {
        ResourceList.SCRIPTCONTEXTENUM_ENUM_STR_ACTION,
        ResourceList.SCRIPTCONTEXTENUM_ENUM_STR_ALL_ITEMSET_FETCH_CATEGORY_SPECIFIC_ATTRIB,
        ResourceList.SCRIPTCONTEXTENUM_ENUM_STR_ALL_ITEMSET_FETCH_LINKED_ITEM,
        ResourceList.SCRIPTCONTEXTENUM_ENUM_STR_ALL_ITEMSET_READONLY,
        ResourceList.SCRIPTCONTEXTENUM_ENUM_STR_BYPASS_APPROVAL_WORKFLOW,
        ResourceList.SCRIPTCONTEXTENUM_ENUM_STR_CAT_DELIMITER,
        ResourceList.SCRIPTCONTEXTENUM_ENUM_STR_CHARSET,
        ResourceList.SCRIPTCONTEXTENUM_ENUM_STR_CTG,
        ResourceList.SCRIPTCONTEXTENUM_ENUM_STR_CTG_VIEW_NAME,
        ResourceList.SCRIPTCONTEXTENUM_ENUM_STR_CTR,
        ResourceList.SCRIPTCONTEXTENUM_ENUM_STR_CTX,
        ResourceList.SCRIPTCONTEXTENUM_ENUM_STR_CURRENT_CATALOG,
        ResourceList.SCRIPTCONTEXTENUM_ENUM_STR_CURRENT_CATEGORY,
        ResourceList.SCRIPTCONTEXTENUM_ENUM_STR_CURRENT_CATEGORY_TREE,
        ResourceList.SCRIPTCONTEXTENUM_ENUM_STR_CURRENT_COLAREA,
        ResourceList.SCRIPTCONTEXTENUM_ENUM_STR_CURRENT_COLLABORATION_AREA,
        ResourceList.SCRIPTCONTEXTENUM_ENUM_STR_CURRENT_CONTAINER,
        ResourceList.SCRIPTCONTEXTENUM_ENUM_STR_CURRENT_ENTRY,
        ResourceList.SCRIPTCONTEXTENUM_ENUM_STR_CURRENT_ENTRY_NODE,
        ResourceList.SCRIPTCONTEXTENUM_ENUM_STR_CURRENT_ENTRY_SET,
        ResourceList.SCRIPTCONTEXTENUM_ENUM_STR_CURRENT_ITEM,
        ResourceList.SCRIPTCONTEXTENUM_ENUM_STR_CURRENT_JOB,
        ResourceList.SCRIPTCONTEXTENUM_ENUM_STR_CURRENT_MESSAGE,
        ResourceList.SCRIPTCONTEXTENUM_ENUM_STR_CURRENT_NODE,
        ResourceList.SCRIPTCONTEXTENUM_ENUM_STR_CURRENT_PAGE_LAYOUT,
        ResourceList.SCRIPTCONTEXTENUM_ENUM_STR_CURRENT_ROLE,
        ResourceList.SCRIPTCONTEXTENUM_ENUM_STR_CURRENT_SEQUENCE,
        ResourceList.SCRIPTCONTEXTENUM_ENUM_STR_CURRENT_SPEC,
        ResourceList.SCRIPTCONTEXTENUM_ENUM_STR_CURRENT_SPEC_MAP,
        ResourceList.SCRIPTCONTEXTENUM_ENUM_STR_CURRENT_USER,
        ResourceList.SCRIPTCONTEXTENUM_ENUM_STR_CURRENT_WORKFLOW,
        ResourceList.SCRIPTCONTEXTENUM_ENUM_STR_CURRENT_WORKFLOW_STEPPATH,
        ResourceList.SCRIPTCONTEXTENUM_ENUM_STR_CURRENT_WORKFLOW_STEP,
        ResourceList.SCRIPTCONTEXTENUM_ENUM_STR_DESTINATION_CATALOG,
        ResourceList.SCRIPTCONTEXTENUM_ENUM_STR_DIFF_STATUS,
        ResourceList.SCRIPTCONTEXTENUM_ENUM_STR_DOCS,
        ResourceList.SCRIPTCONTEXTENUM_ENUM_STR_DOC,
        ResourceList.SCRIPTCONTEXTENUM_ENUM_STR_END_VER,
        ResourceList.SCRIPTCONTEXTENUM_ENUM_STR_ERR,
        ResourceList.SCRIPTCONTEXTENUM_ENUM_STR_ERR_LINES,
        ResourceList.SCRIPTCONTEXTENUM_ENUM_STR_EXIT_VALUES,
        ResourceList.SCRIPTCONTEXTENUM_ENUM_STR_FILE_ROW_NUMBER,
        ResourceList.SCRIPTCONTEXTENUM_ENUM_STR_HTTP_REQUEST,
        ResourceList.SCRIPTCONTEXTENUM_ENUM_STR_HTTP_RESPONSE,
        ResourceList.SCRIPTCONTEXTENUM_ENUM_STR_INPUTS,
        ResourceList.SCRIPTCONTEXTENUM_ENUM_STR_IN,
        ResourceList.SCRIPTCONTEXTENUM_ENUM_STR_IN_READ,
        ResourceList.SCRIPTCONTEXTENUM_ENUM_STR_IN_SIZE,
        ResourceList.SCRIPTCONTEXTENUM_ENUM_STR_ITEMS,
        ResourceList.SCRIPTCONTEXTENUM_ENUM_STR_ITEM_MERGE_SET,
        ResourceList.SCRIPTCONTEXTENUM_ENUM_STR_LINE,
        ResourceList.SCRIPTCONTEXTENUM_ENUM_STR_LKPTABLE,
        ResourceList.SCRIPTCONTEXTENUM_ENUM_STR_LOGGER,
        ResourceList.SCRIPTCONTEXTENUM_ENUM_STR_MSG_ATTACHMENTS,
        ResourceList.SCRIPTCONTEXTENUM_ENUM_STR_MULTI_REQUEST,
        ResourceList.SCRIPTCONTEXTENUM_ENUM_STR_OPERATION_STACK_FRAMES_MAP,
        ResourceList.SCRIPTCONTEXTENUM_ENUM_STR_ORIGINAL_DOC_FOLDER,
        ResourceList.SCRIPTCONTEXTENUM_ENUM_STR_OUTS,
        ResourceList.SCRIPTCONTEXTENUM_ENUM_STR_OUT,
        ResourceList.SCRIPTCONTEXTENUM_ENUM_STR_PROGRESS,
        ResourceList.SCRIPTCONTEXTENUM_ENUM_STR_RENDERER,
        ResourceList.SCRIPTCONTEXTENUM_ENUM_STR_REQUEST,
        ResourceList.SCRIPTCONTEXTENUM_ENUM_STR_RULE_RERUN_FOR_EACH_OCCURRENCE,
        ResourceList.SCRIPTCONTEXTENUM_ENUM_STR_RULE_RESULT,
        ResourceList.SCRIPTCONTEXTENUM_ENUM_STR_RULE_VALUE,
        ResourceList.SCRIPTCONTEXTENUM_ENUM_STR_SAVE_EVENT,
        ResourceList.SCRIPTCONTEXTENUM_ENUM_STR_SCRIPT_STATS,
        ResourceList.SCRIPTCONTEXTENUM_ENUM_STR_SOAP_FAULT_CODE,
        ResourceList.SCRIPTCONTEXTENUM_ENUM_STR_SOAP_FAULT_MSG,
        ResourceList.SCRIPTCONTEXTENUM_ENUM_STR_SOAP_INCOMING_ATTACHMENTS,
        ResourceList.SCRIPTCONTEXTENUM_ENUM_STR_SOAP_MESSAGE,
        ResourceList.SCRIPTCONTEXTENUM_ENUM_STR_SOAP_OPERATION_NAME,
        ResourceList.SCRIPTCONTEXTENUM_ENUM_STR_SOAP_OUTGOING_ATTACHMENTS,
        ResourceList.SCRIPTCONTEXTENUM_ENUM_STR_SOAP_PARAMS,
        ResourceList.SCRIPTCONTEXTENUM_ENUM_STR_SOURCE_CATALOG,
        ResourceList.SCRIPTCONTEXTENUM_ENUM_STR_SPECIAL_OUTS,
        ResourceList.SCRIPTCONTEXTENUM_ENUM_STR_SPECMAP,
        ResourceList.SCRIPTCONTEXTENUM_ENUM_STR_SPECMAP_SCRIPT_DEST_ATTRIB,
        ResourceList.SCRIPTCONTEXTENUM_ENUM_STR_SPECMAP_SCRIPT,
        ResourceList.SCRIPTCONTEXTENUM_ENUM_STR_STACK_FRAMES,
        ResourceList.SCRIPTCONTEXTENUM_ENUM_STR_START_VER,
        ResourceList.SCRIPTCONTEXTENUM_ENUM_STR_SUMMARY,
        ResourceList.SCRIPTCONTEXTENUM_ENUM_STR_THIS,
        ResourceList.SCRIPTCONTEXTENUM_ENUM_STR_TOP,
        ResourceList.SCRIPTCONTEXTENUM_ENUM_STR_UDL_DB_QUEUES,
        ResourceList.SCRIPTCONTEXTENUM_ENUM_STR_UNKNOWN,
        ResourceList.SCRIPTCONTEXTENUM_ENUM_STR_VALIDATION_ERRORS,
        ResourceList.SCRIPTCONTEXTENUM_ENUM_STR_WORK_ENTRY_INDEX,
        ResourceList.SCRIPTCONTEXTENUM_ENUM_STR_WORK_ENTRY_LIST,
        ResourceList.SCRIPTCONTEXTENUM_ENUM_STR_WRN,
        ResourceList.SCRIPTCONTEXTENUM_ENUM_STR_XML_ROOT
    };

    /**
     * Codes run 0 to 90 without gaps, so here a code equals its position in enums: code 20 is
     * enums[20], CURRENT_ITEM_ENUM. That holds only while the list stays contiguous and in order.
     * getEnumFromIntValue goes through the map and does not depend on it.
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
        90
    };

    /**
     * Must follow the three arrays it reads, since static fields initialize in textual order;
     * moved above them, it would read null arrays and class loading would fail. Its length, 91,
     * has to equal dbNames.length, which the static loop walks while indexing this array.
     */
    private static final ScriptContextEnum[] enums = new ScriptContextEnum[] {
        new ScriptContextEnum(dbNames[0], strIndices[0], intValues[0]),
        new ScriptContextEnum(dbNames[1], strIndices[1], intValues[1]),
        new ScriptContextEnum(dbNames[2], strIndices[2], intValues[2]),
        new ScriptContextEnum(dbNames[3], strIndices[3], intValues[3]),
        new ScriptContextEnum(dbNames[4], strIndices[4], intValues[4]),
        new ScriptContextEnum(dbNames[5], strIndices[5], intValues[5]),
        new ScriptContextEnum(dbNames[6], strIndices[6], intValues[6]),
        new ScriptContextEnum(dbNames[7], strIndices[7], intValues[7]),
        new ScriptContextEnum(dbNames[8], strIndices[8], intValues[8]),
        new ScriptContextEnum(dbNames[9], strIndices[9], intValues[9]),
        new ScriptContextEnum(dbNames[10], strIndices[10], intValues[10]),
        new ScriptContextEnum(dbNames[11], strIndices[11], intValues[11]),
        new ScriptContextEnum(dbNames[12], strIndices[12], intValues[12]),
        new ScriptContextEnum(dbNames[13], strIndices[13], intValues[13]),
        new ScriptContextEnum(dbNames[14], strIndices[14], intValues[14]),
        new ScriptContextEnum(dbNames[15], strIndices[15], intValues[15]),
        new ScriptContextEnum(dbNames[16], strIndices[16], intValues[16]),
        new ScriptContextEnum(dbNames[17], strIndices[17], intValues[17]),
        new ScriptContextEnum(dbNames[18], strIndices[18], intValues[18]),
        new ScriptContextEnum(dbNames[19], strIndices[19], intValues[19]),
        new ScriptContextEnum(dbNames[20], strIndices[20], intValues[20]),
        new ScriptContextEnum(dbNames[21], strIndices[21], intValues[21]),
        new ScriptContextEnum(dbNames[22], strIndices[22], intValues[22]),
        new ScriptContextEnum(dbNames[23], strIndices[23], intValues[23]),
        new ScriptContextEnum(dbNames[24], strIndices[24], intValues[24]),
        new ScriptContextEnum(dbNames[25], strIndices[25], intValues[25]),
        new ScriptContextEnum(dbNames[26], strIndices[26], intValues[26]),
        new ScriptContextEnum(dbNames[27], strIndices[27], intValues[27]),
        new ScriptContextEnum(dbNames[28], strIndices[28], intValues[28]),
        new ScriptContextEnum(dbNames[29], strIndices[29], intValues[29]),
        new ScriptContextEnum(dbNames[30], strIndices[30], intValues[30]),
        new ScriptContextEnum(dbNames[31], strIndices[31], intValues[31]),
        new ScriptContextEnum(dbNames[32], strIndices[32], intValues[32]),
        new ScriptContextEnum(dbNames[33], strIndices[33], intValues[33]),
        new ScriptContextEnum(dbNames[34], strIndices[34], intValues[34]),
        new ScriptContextEnum(dbNames[35], strIndices[35], intValues[35]),
        new ScriptContextEnum(dbNames[36], strIndices[36], intValues[36]),
        new ScriptContextEnum(dbNames[37], strIndices[37], intValues[37]),
        new ScriptContextEnum(dbNames[38], strIndices[38], intValues[38]),
        new ScriptContextEnum(dbNames[39], strIndices[39], intValues[39]),
        new ScriptContextEnum(dbNames[40], strIndices[40], intValues[40]),
        new ScriptContextEnum(dbNames[41], strIndices[41], intValues[41]),
        new ScriptContextEnum(dbNames[42], strIndices[42], intValues[42]),
        new ScriptContextEnum(dbNames[43], strIndices[43], intValues[43]),
        new ScriptContextEnum(dbNames[44], strIndices[44], intValues[44]),
        new ScriptContextEnum(dbNames[45], strIndices[45], intValues[45]),
        new ScriptContextEnum(dbNames[46], strIndices[46], intValues[46]),
        new ScriptContextEnum(dbNames[47], strIndices[47], intValues[47]),
        new ScriptContextEnum(dbNames[48], strIndices[48], intValues[48]),
        new ScriptContextEnum(dbNames[49], strIndices[49], intValues[49]),
        new ScriptContextEnum(dbNames[50], strIndices[50], intValues[50]),
        new ScriptContextEnum(dbNames[51], strIndices[51], intValues[51]),
        new ScriptContextEnum(dbNames[52], strIndices[52], intValues[52]),
        new ScriptContextEnum(dbNames[53], strIndices[53], intValues[53]),
        new ScriptContextEnum(dbNames[54], strIndices[54], intValues[54]),
        new ScriptContextEnum(dbNames[55], strIndices[55], intValues[55]),
        new ScriptContextEnum(dbNames[56], strIndices[56], intValues[56]),
        new ScriptContextEnum(dbNames[57], strIndices[57], intValues[57]),
        new ScriptContextEnum(dbNames[58], strIndices[58], intValues[58]),
        new ScriptContextEnum(dbNames[59], strIndices[59], intValues[59]),
        new ScriptContextEnum(dbNames[60], strIndices[60], intValues[60]),
        new ScriptContextEnum(dbNames[61], strIndices[61], intValues[61]),
        new ScriptContextEnum(dbNames[62], strIndices[62], intValues[62]),
        new ScriptContextEnum(dbNames[63], strIndices[63], intValues[63]),
        new ScriptContextEnum(dbNames[64], strIndices[64], intValues[64]),
        new ScriptContextEnum(dbNames[65], strIndices[65], intValues[65]),
        new ScriptContextEnum(dbNames[66], strIndices[66], intValues[66]),
        new ScriptContextEnum(dbNames[67], strIndices[67], intValues[67]),
        new ScriptContextEnum(dbNames[68], strIndices[68], intValues[68]),
        new ScriptContextEnum(dbNames[69], strIndices[69], intValues[69]),
        new ScriptContextEnum(dbNames[70], strIndices[70], intValues[70]),
        new ScriptContextEnum(dbNames[71], strIndices[71], intValues[71]),
        new ScriptContextEnum(dbNames[72], strIndices[72], intValues[72]),
        new ScriptContextEnum(dbNames[73], strIndices[73], intValues[73]),
        new ScriptContextEnum(dbNames[74], strIndices[74], intValues[74]),
        new ScriptContextEnum(dbNames[75], strIndices[75], intValues[75]),
        new ScriptContextEnum(dbNames[76], strIndices[76], intValues[76]),
        new ScriptContextEnum(dbNames[77], strIndices[77], intValues[77]),
        new ScriptContextEnum(dbNames[78], strIndices[78], intValues[78]),
        new ScriptContextEnum(dbNames[79], strIndices[79], intValues[79]),
        new ScriptContextEnum(dbNames[80], strIndices[80], intValues[80]),
        new ScriptContextEnum(dbNames[81], strIndices[81], intValues[81]),
        new ScriptContextEnum(dbNames[82], strIndices[82], intValues[82]),
        new ScriptContextEnum(dbNames[83], strIndices[83], intValues[83]),
        new ScriptContextEnum(dbNames[84], strIndices[84], intValues[84]),
        new ScriptContextEnum(dbNames[85], strIndices[85], intValues[85]),
        new ScriptContextEnum(dbNames[86], strIndices[86], intValues[86]),
        new ScriptContextEnum(dbNames[87], strIndices[87], intValues[87]),
        new ScriptContextEnum(dbNames[88], strIndices[88], intValues[88]),
        new ScriptContextEnum(dbNames[89], strIndices[89], intValues[89]),
        new ScriptContextEnum(dbNames[90], strIndices[90], intValues[90])
    };

    /**
     * Int codes for switches and comparisons, each equal to the matching intValues entry. Because
     * the codes here are contiguous from 0, they also equal array positions.
     */
    public static final int ACTION = 0;
    public static final int ALL_ITEMSET_FETCH_CATEGORY_SPECIFIC_ATTRIB = 1;
    public static final int ALL_ITEMSET_FETCH_LINKED_ITEM = 2;
    public static final int ALL_ITEMSET_READONLY = 3;
    public static final int BYPASS_APPROVAL_WORKFLOW = 4;
    public static final int CAT_DELIMITER = 5;
    public static final int CHARSET = 6;
    public static final int CTG = 7;
    public static final int CTG_VIEW_NAME = 8;
    public static final int CTR = 9;
    public static final int CTX = 10;
    /**
     * CURRENT_CATALOG through CURRENT_WORKFLOW_STEP (11 to 32) have db names without the current
     * prefix, such as "catalog", "entrynode" and "workflow_step". getEnumFromDbName needs those
     * short forms.
     */
    public static final int CURRENT_CATALOG = 11;
    public static final int CURRENT_CATEGORY = 12;
    public static final int CURRENT_CATEGORY_TREE = 13;
    public static final int CURRENT_COLAREA = 14;
    public static final int CURRENT_COLLABORATION_AREA = 15;
    public static final int CURRENT_CONTAINER = 16;
    public static final int CURRENT_ENTRY = 17;
    public static final int CURRENT_ENTRY_NODE = 18;
    public static final int CURRENT_ENTRY_SET = 19;
    public static final int CURRENT_ITEM = 20;
    public static final int CURRENT_JOB = 21;
    public static final int CURRENT_MESSAGE = 22;
    public static final int CURRENT_NODE = 23;
    public static final int CURRENT_PAGE_LAYOUT = 24;
    public static final int CURRENT_ROLE = 25;
    public static final int CURRENT_SEQUENCE = 26;
    public static final int CURRENT_SPEC = 27;
    public static final int CURRENT_SPEC_MAP = 28;
    public static final int CURRENT_USER = 29;
    public static final int CURRENT_WORKFLOW = 30;
    public static final int CURRENT_WORKFLOW_STEPPATH = 31;
    public static final int CURRENT_WORKFLOW_STEP = 32;
    public static final int DESTINATION_CATALOG = 33;
    public static final int DIFF_STATUS = 34;
    public static final int DOCS = 35;
    public static final int DOC = 36;
    public static final int END_VER = 37;
    public static final int ERR = 38;
    public static final int ERR_LINES = 39;
    public static final int EXIT_VALUES = 40;
    public static final int FILE_ROW_NUMBER = 41;
    public static final int HTTP_REQUEST = 42;
    public static final int HTTP_RESPONSE = 43;
    public static final int INPUTS = 44;
    public static final int IN = 45;
    public static final int IN_READ = 46;
    public static final int IN_SIZE = 47;
    public static final int ITEMS = 48;
    public static final int ITEM_MERGE_SET = 49;
    public static final int LINE = 50;
    public static final int LKPTABLE = 51;
    public static final int LOGGER = 52;
    public static final int MSG_ATTACHMENTS = 53;
    public static final int MULTI_REQUEST = 54;
    public static final int OPERATION_STACK_FRAMES_MAP = 55;
    public static final int ORIGINAL_DOC_FOLDER = 56;
    public static final int OUTS = 57;
    public static final int OUT = 58;
    public static final int PROGRESS = 59;
    public static final int RENDERER = 60;
    public static final int REQUEST = 61;
    public static final int RULE_RERUN_FOR_EACH_OCCURRENCE = 62;
    /**
     * Codes 63 and 64 pair with the short db names "res" and "val", so the constant names cannot
     * be lower-cased to get the db name.
     */
    public static final int RULE_RESULT = 63;
    public static final int RULE_VALUE = 64;
    public static final int SAVE_EVENT = 65;
    public static final int SCRIPT_STATS = 66;
    public static final int SOAP_FAULT_CODE = 67;
    public static final int SOAP_FAULT_MSG = 68;
    public static final int SOAP_INCOMING_ATTACHMENTS = 69;
    public static final int SOAP_MESSAGE = 70;
    public static final int SOAP_OPERATION_NAME = 71;
    public static final int SOAP_OUTGOING_ATTACHMENTS = 72;
    public static final int SOAP_PARAMS = 73;
    public static final int SOURCE_CATALOG = 74;
    public static final int SPECIAL_OUTS = 75;
    public static final int SPECMAP = 76;
    public static final int SPECMAP_SCRIPT_DEST_ATTRIB = 77;
    public static final int SPECMAP_SCRIPT = 78;
    public static final int STACK_FRAMES = 79;
    public static final int START_VER = 80;
    public static final int SUMMARY = 81;
    public static final int THIS = 82;
    public static final int TOP = 83;
    public static final int UDL_DB_QUEUES = 84;
    public static final int UNKNOWN = 85;
    public static final int VALIDATION_ERRORS = 86;
    public static final int WORK_ENTRY_INDEX = 87;
    public static final int WORK_ENTRY_LIST = 88;
    public static final int WRN = 89;
    public static final int XML_ROOT = 90;

    /**
     * Handles taken by hand-written position. They must stay below enums and be renumbered if
     * entries are inserted or moved in the parallel arrays.
     */
    public static final ScriptContextEnum ACTION_ENUM = enums[0];
    public static final ScriptContextEnum ALL_ITEMSET_FETCH_CATEGORY_SPECIFIC_ATTRIB_ENUM = enums[1];
    public static final ScriptContextEnum ALL_ITEMSET_FETCH_LINKED_ITEM_ENUM = enums[2];
    public static final ScriptContextEnum ALL_ITEMSET_READONLY_ENUM = enums[3];
    public static final ScriptContextEnum BYPASS_APPROVAL_WORKFLOW_ENUM = enums[4];
    public static final ScriptContextEnum CAT_DELIMITER_ENUM = enums[5];
    public static final ScriptContextEnum CHARSET_ENUM = enums[6];
    public static final ScriptContextEnum CTG_ENUM = enums[7];
    public static final ScriptContextEnum CTG_VIEW_NAME_ENUM = enums[8];
    public static final ScriptContextEnum CTR_ENUM = enums[9];
    public static final ScriptContextEnum CTX_ENUM = enums[10];
    public static final ScriptContextEnum CURRENT_CATALOG_ENUM = enums[11];
    public static final ScriptContextEnum CURRENT_CATEGORY_ENUM = enums[12];
    public static final ScriptContextEnum CURRENT_CATEGORY_TREE_ENUM = enums[13];
    public static final ScriptContextEnum CURRENT_COLAREA_ENUM = enums[14];
    public static final ScriptContextEnum CURRENT_COLLABORATION_AREA_ENUM = enums[15];
    public static final ScriptContextEnum CURRENT_CONTAINER_ENUM = enums[16];
    public static final ScriptContextEnum CURRENT_ENTRY_ENUM = enums[17];
    public static final ScriptContextEnum CURRENT_ENTRY_NODE_ENUM = enums[18];
    public static final ScriptContextEnum CURRENT_ENTRY_SET_ENUM = enums[19];
    public static final ScriptContextEnum CURRENT_ITEM_ENUM = enums[20];
    public static final ScriptContextEnum CURRENT_JOB_ENUM = enums[21];
    public static final ScriptContextEnum CURRENT_MESSAGE_ENUM = enums[22];
    public static final ScriptContextEnum CURRENT_NODE_ENUM = enums[23];
    public static final ScriptContextEnum CURRENT_PAGE_LAYOUT_ENUM = enums[24];
    public static final ScriptContextEnum CURRENT_ROLE_ENUM = enums[25];
    public static final ScriptContextEnum CURRENT_SEQUENCE_ENUM = enums[26];
    public static final ScriptContextEnum CURRENT_SPEC_ENUM = enums[27];
    public static final ScriptContextEnum CURRENT_SPEC_MAP_ENUM = enums[28];
    public static final ScriptContextEnum CURRENT_USER_ENUM = enums[29];
    public static final ScriptContextEnum CURRENT_WORKFLOW_ENUM = enums[30];
    public static final ScriptContextEnum CURRENT_WORKFLOW_STEPPATH_ENUM = enums[31];
    public static final ScriptContextEnum CURRENT_WORKFLOW_STEP_ENUM = enums[32];
    public static final ScriptContextEnum DESTINATION_CATALOG_ENUM = enums[33];
    public static final ScriptContextEnum DIFF_STATUS_ENUM = enums[34];
    public static final ScriptContextEnum DOCS_ENUM = enums[35];
    public static final ScriptContextEnum DOC_ENUM = enums[36];
    public static final ScriptContextEnum END_VER_ENUM = enums[37];
    public static final ScriptContextEnum ERR_ENUM = enums[38];
    public static final ScriptContextEnum ERR_LINES_ENUM = enums[39];
    public static final ScriptContextEnum EXIT_VALUES_ENUM = enums[40];
    public static final ScriptContextEnum FILE_ROW_NUMBER_ENUM = enums[41];
    public static final ScriptContextEnum HTTP_REQUEST_ENUM = enums[42];
    public static final ScriptContextEnum HTTP_RESPONSE_ENUM = enums[43];
    public static final ScriptContextEnum INPUTS_ENUM = enums[44];
    public static final ScriptContextEnum IN_ENUM = enums[45];
    public static final ScriptContextEnum IN_READ_ENUM = enums[46];
    public static final ScriptContextEnum IN_SIZE_ENUM = enums[47];
    public static final ScriptContextEnum ITEMS_ENUM = enums[48];
    public static final ScriptContextEnum ITEM_MERGE_SET_ENUM = enums[49];
    public static final ScriptContextEnum LINE_ENUM = enums[50];
    public static final ScriptContextEnum LKPTABLE_ENUM = enums[51];
    public static final ScriptContextEnum LOGGER_ENUM = enums[52];
    public static final ScriptContextEnum MSG_ATTACHMENTS_ENUM = enums[53];
    public static final ScriptContextEnum MULTI_REQUEST_ENUM = enums[54];
    public static final ScriptContextEnum OPERATION_STACK_FRAMES_MAP_ENUM = enums[55];
    public static final ScriptContextEnum ORIGINAL_DOC_FOLDER_ENUM = enums[56];
    public static final ScriptContextEnum OUTS_ENUM = enums[57];
    public static final ScriptContextEnum OUT_ENUM = enums[58];
    public static final ScriptContextEnum PROGRESS_ENUM = enums[59];
    public static final ScriptContextEnum RENDERER_ENUM = enums[60];
    public static final ScriptContextEnum REQUEST_ENUM = enums[61];
    public static final ScriptContextEnum RULE_RERUN_FOR_EACH_OCCURRENCE_ENUM = enums[62];
    public static final ScriptContextEnum RULE_RESULT_ENUM = enums[63];
    public static final ScriptContextEnum RULE_VALUE_ENUM = enums[64];
    public static final ScriptContextEnum SAVE_EVENT_ENUM = enums[65];
    public static final ScriptContextEnum SCRIPT_STATS_ENUM = enums[66];
    public static final ScriptContextEnum SOAP_FAULT_CODE_ENUM = enums[67];
    public static final ScriptContextEnum SOAP_FAULT_MSG_ENUM = enums[68];
    public static final ScriptContextEnum SOAP_INCOMING_ATTACHMENTS_ENUM = enums[69];
    public static final ScriptContextEnum SOAP_MESSAGE_ENUM = enums[70];
    public static final ScriptContextEnum SOAP_OPERATION_NAME_ENUM = enums[71];
    public static final ScriptContextEnum SOAP_OUTGOING_ATTACHMENTS_ENUM = enums[72];
    public static final ScriptContextEnum SOAP_PARAMS_ENUM = enums[73];
    public static final ScriptContextEnum SOURCE_CATALOG_ENUM = enums[74];
    public static final ScriptContextEnum SPECIAL_OUTS_ENUM = enums[75];
    public static final ScriptContextEnum SPECMAP_ENUM = enums[76];
    public static final ScriptContextEnum SPECMAP_SCRIPT_DEST_ATTRIB_ENUM = enums[77];
    public static final ScriptContextEnum SPECMAP_SCRIPT_ENUM = enums[78];
    public static final ScriptContextEnum STACK_FRAMES_ENUM = enums[79];
    public static final ScriptContextEnum START_VER_ENUM = enums[80];
    public static final ScriptContextEnum SUMMARY_ENUM = enums[81];
    public static final ScriptContextEnum THIS_ENUM = enums[82];
    public static final ScriptContextEnum TOP_ENUM = enums[83];
    public static final ScriptContextEnum UDL_DB_QUEUES_ENUM = enums[84];
    public static final ScriptContextEnum UNKNOWN_ENUM = enums[85];
    public static final ScriptContextEnum VALIDATION_ERRORS_ENUM = enums[86];
    public static final ScriptContextEnum WORK_ENTRY_INDEX_ENUM = enums[87];
    public static final ScriptContextEnum WORK_ENTRY_LIST_ENUM = enums[88];
    public static final ScriptContextEnum WRN_ENUM = enums[89];
    public static final ScriptContextEnum XML_ROOT_ENUM = enums[90];

    /**
     * Keyed by db name; filled once by the static block below and only read afterwards.
     */
    private static Map dbNameToEnum = new HashMap();
    /**
     * Keyed by the decimal string of the code, so 58 is stored under "58"; getEnumFromIntValue
     * formats its argument the same way.
     */
    private static Map intValueToEnum = new HashMap();

    static {
        // Uses one i for dbNames, intValues and enums, relying on equal array lengths. A duplicate
        // name or code would leave only the later entry reachable through that map.
        for (int i = 0; i < dbNames.length; i++) {
            dbNameToEnum.put(dbNames[i], enums[i]);
            // Converting the int to a String here and in getEnumFromIntValue must stay in step;
            // changing only one side would make every code lookup return null.
            intValueToEnum.put("" + intValues[i], enums[i]);
        }
    }

    /**
     * Returns the shared array itself, not a copy. The maps were filled at class load and do not
     * follow later writes into its slots.
     */
    public static final ScriptContextEnum[] getEnums() {
        return enums;
    }

    /**
     * Returns the public dbNames array itself, in the order newDropDown pairs with
     * getStrValues(ctx).
     */
    public static final String[] getDbNames() {
        return dbNames;
    }

    /**
     * Codes in index order; since they run 0 to 90, the value at position i is i.
     */
    public static final int[] getIntValues() {
        return intValues;
    }

    /**
     * Exact, case-sensitive match on db names such as "catalog". A constant-style name like
     * "current_catalog", an unknown name or null returns null.
     */
    public static final ScriptContextEnum getEnumFromDbName(String dbName) {
        return (ScriptContextEnum) dbNameToEnum.get(dbName);
    }

    /**
     * Formats the code as a decimal string to match the map keys. Codes outside 0 to 90 return
     * null.
     */
    public static final ScriptContextEnum getEnumFromIntValue(int intValue) {
        return (ScriptContextEnum) intValueToEnum.get("" + intValue);
    }

    /**
     * Resolves every label through ctx at call time, so the result follows that context. Its order
     * matches getDbNames().
     */
    public static final String[] getStrValues(AustinContext ctx) {
        // A new array on each call, so callers get their own instance and nothing is cached
        // between calls.
        String[] strValues = new String[strIndices.length];
        for (int i = 0; i < strIndices.length; i++) {
            // Passes no argument array, unlike the error message in getEnumFromStrValue, which
            // passes strName. This makes one getMessage call per entry, 91 in all.
            strValues[i] = ctx.getMessage(strIndices[i], null);
        }
        return strValues;
    }

    /**
     * Reverse of getStrValues: walks the entries in index order, resolves each label through ctx
     * and returns the first whose text equals strName. The match is exact and depends on the text
     * this ctx yields, so a label produced by a context with different messages may not be found.
     * Nothing is cached, so a miss costs 91 getMessage calls.
     */
    public static final ScriptContextEnum getEnumFromStrValue(AustinContext ctx, String strName) throws AustinException {
        // Index order decides the result if two labels resolve to the same text: the lower
        // position wins.
        for (int i = 0; i < strIndices.length; i++) {
            // Calls equals on the resolved message, so a null strName never matches and ends in
            // the exception below.
            if (ctx.getMessage(strIndices[i], null).equals(strName)) {
                return enums[i];
            }
        }
        // Reached only when no label equals strName. The error text is itself a resource message
        // with strName as its argument, so the caller gets an exception naming the input instead
        // of the null that the map lookups return.
        throw new AustinException(ctx.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[] { strName }));
    }
}
