/*
 * Defines a closed set of 60 values, each built from three parallel arrays: a database name, a
 * resource index for its display label, and an integer value. Static initialization builds the
 * instances in array order, then exposes them through int constants, named instance fields, and
 * two lookup maps, one keyed by database name and one by the integer value as a decimal string.
 * Display labels are resolved through AustinContext.getMessage on every call, never cached, and
 * the drop-down factory pairs them with the database names. Every mapping depends on position i
 * meaning the same entry in all arrays, so entries must be added, removed or reordered in all of
 * them together.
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
 * The constructor is private, so the instances created in this class are the only ones that exist,
 * and code elsewhere compares or looks them up rather than building new ones.
 */
public final class SessionBeanEnum extends Enum {

    /**
     * Hands the three values straight to the Enum superclass constructor without checking or
     * transforming them.
     */
    private SessionBeanEnum(String dbName, int strIndex, int intValue) {
        super(dbName, strIndex, intValue);
    }

    /**
     * Passing null as the value means setValue is never called, so the control keeps whatever
     * initial selection SelectInputCtrl gives it.
     */
    public static final SelectInputCtrl newDropDown(AustinContext ctx, String name) {
        return newDropDown(ctx, name, null);
    }

    public static final SelectInputCtrl newDropDown(AustinContext ctx, String name, String value) {
        // Labels come from getStrValues and the second array is dbNames, both in the same order
        // and of length 60, so label i sits beside dbNames[i]; for example position 2 pairs the
        // CAT label with "CAT".
        SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name, getStrValues(ctx), getDbNames());
        // Skipped for null so a caller can create an unselected control through the same method.
        if (value != null) {
            ctrl.setValue(value);
        }
        return ctrl;
    }

    /**
     * Position i here, in strIndices and in intValues describes one entry; for example index 8 is
     * "CTG" with SESSIONBEANENUM_ENUM_STR_CTG and 8. The array is public and final, but final
     * covers only the reference, so its elements can still be overwritten.
     */
    public static final String[] dbNames = new String[] {
        "ATTR_GROUP",
        "BOOLEAN_BEAN",
        "CAT",
        "CONTAINER_TYPE",
        "CATTREE",
        "COLLABORATION_AREA",
        "CTGSPECATTRIBUTEBEAN",
        "CTGVER",
        "CTG",
        "CTG_VIEW",
        "DATAFEED",
        "DATASOURCE",
        "DATE",
        "DIFFTYPE",
        "DIFF",
        "DISTRIBUTIONGROUP",
        "DISTRIBUTION",
        "EVENTCONDITION",
        "EVENTGROUP",
        "EVENTTYPE",
        "EXPORTTYPE",
        "FEED_CHARSET",
        "FILESPEC",
        "FILE",
        "INPUTPARAMSDOC",
        "ITEM",
        "LOOKUPTABLE",
        "MKTCATEGTREE",
        "MKTSPEC",
        "MKTS",
        "MKT",
        "OBJECT",
        "OBJECT_GROUP",
        "OBJECT_TYPE",
        "PAGE_LAYOUT",
        "PK_SPEC",
        "REMOTEDATA",
        "ROLE",
        "SCHEDULE",
        "SCRIPT",
        "SCRIPT_TYPE_BEAN",
        "SEARCHBEAN",
        "SEARCH_PARAMETERS",
        "SELECTION",
        "SEQUENCE",
        "SERVERINFO",
        "SPECMAP",
        "SPECTYPE",
        "SPEC_DISPLAY_ATTRIBUTE",
        "SPEC",
        "SPEC_PATH_ATTRIBUTE",
        "STRINGBEAN",
        "SYNTYPE",
        "UNIQUE_OBJECT_VERSION",
        "USERIDS",
        "WORKFLOW",
        "WORKFLOW_INSTANCE",
        "WORKFLOW_STEP",
        "WORKFLOW_STEP_OBJECT",
        "ZIP_PATH_BEAN"
    };

    /**
     * Each element is a message key passed to ctx.getMessage with null arguments to produce the
     * entry's display label; getStrValues and getEnumFromStrValue both walk this array by index.
     */
    public static final int[] strIndices = new int[] {
        ResourceList.SESSIONBEANENUM_ENUM_STR_ATTR_GROUP,
        ResourceList.SESSIONBEANENUM_ENUM_STR_BOOLEAN_BEAN,
        ResourceList.SESSIONBEANENUM_ENUM_STR_CAT,
        ResourceList.SESSIONBEANENUM_ENUM_STR_CONTAINER_TYPE,
        ResourceList.SESSIONBEANENUM_ENUM_STR_CATTREE,
        ResourceList.SESSIONBEANENUM_ENUM_STR_COLLABORATION_AREA,
        ResourceList.SESSIONBEANENUM_ENUM_STR_CTGSPECATTRIBUTEBEAN,
        ResourceList.SESSIONBEANENUM_ENUM_STR_CTGVER,
        ResourceList.SESSIONBEANENUM_ENUM_STR_CTG,
        ResourceList.SESSIONBEANENUM_ENUM_STR_CTG_VIEW,
        ResourceList.SESSIONBEANENUM_ENUM_STR_DATAFEED,
        ResourceList.SESSIONBEANENUM_ENUM_STR_DATASOURCE,
        ResourceList.SESSIONBEANENUM_ENUM_STR_DATE,
        ResourceList.SESSIONBEANENUM_ENUM_STR_DIFFTYPE,
        ResourceList.SESSIONBEANENUM_ENUM_STR_DIFF,
        ResourceList.SESSIONBEANENUM_ENUM_STR_DISTRIBUTIONGROUP,
        ResourceList.SESSIONBEANENUM_ENUM_STR_DISTRIBUTION,
        ResourceList.SESSIONBEANENUM_ENUM_STR_EVENTCONDITION,
        ResourceList.SESSIONBEANENUM_ENUM_STR_EVENTGROUP,
        ResourceList.SESSIONBEANENUM_ENUM_STR_EVENTTYPE,
        ResourceList.SESSIONBEANENUM_ENUM_STR_EXPORTTYPE,
        ResourceList.SESSIONBEANENUM_ENUM_STR_FEED_CHARSET,
        ResourceList.SESSIONBEANENUM_ENUM_STR_FILESPEC,
        ResourceList.SESSIONBEANENUM_ENUM_STR_FILE,
        ResourceList.SESSIONBEANENUM_ENUM_STR_INPUTPARAMSDOC,
        ResourceList.SESSIONBEANENUM_ENUM_STR_ITEM,
        ResourceList.SESSIONBEANENUM_ENUM_STR_LOOKUPTABLE,
        ResourceList.SESSIONBEANENUM_ENUM_STR_MKTCATEGTREE,
        ResourceList.SESSIONBEANENUM_ENUM_STR_MKTSPEC,
        ResourceList.SESSIONBEANENUM_ENUM_STR_MKTS,
        ResourceList.SESSIONBEANENUM_ENUM_STR_MKT,
        ResourceList.SESSIONBEANENUM_ENUM_STR_OBJECT,
        ResourceList.SESSIONBEANENUM_ENUM_STR_OBJECT_GROUP,
        ResourceList.SESSIONBEANENUM_ENUM_STR_OBJECT_TYPE,
        ResourceList.SESSIONBEANENUM_ENUM_STR_PAGE_LAYOUT,
        ResourceList.SESSIONBEANENUM_ENUM_STR_PK_SPEC,
        ResourceList.SESSIONBEANENUM_ENUM_STR_REMOTEDATA,
        ResourceList.SESSIONBEANENUM_ENUM_STR_ROLE,
        ResourceList.SESSIONBEANENUM_ENUM_STR_SCHEDULE,
        ResourceList.SESSIONBEANENUM_ENUM_STR_SCRIPT,
        ResourceList.SESSIONBEANENUM_ENUM_STR_SCRIPT_TYPE_BEAN,
        ResourceList.SESSIONBEANENUM_ENUM_STR_SEARCHBEAN,
        ResourceList.SESSIONBEANENUM_ENUM_STR_SEARCH_PARAMETERS,
        ResourceList.SESSIONBEANENUM_ENUM_STR_SELECTION,
        ResourceList.SESSIONBEANENUM_ENUM_STR_SEQUENCE,
        ResourceList.SESSIONBEANENUM_ENUM_STR_SERVERINFO,
        ResourceList.SESSIONBEANENUM_ENUM_STR_SPECMAP,
        ResourceList.SESSIONBEANENUM_ENUM_STR_SPECTYPE,
        ResourceList.SESSIONBEANENUM_ENUM_STR_SPEC_DISPLAY_ATTRIBUTE,
        ResourceList.SESSIONBEANENUM_ENUM_STR_SPEC,
        ResourceList.SESSIONBEANENUM_ENUM_STR_SPEC_PATH_ATTRIBUTE,
        ResourceList.SESSIONBEANENUM_ENUM_STR_STRINGBEAN,
        ResourceList.SESSIONBEANENUM_ENUM_STR_SYNTYPE,
        ResourceList.SESSIONBEANENUM_ENUM_STR_UNIQUE_OBJECT_VERSION,
        ResourceList.SESSIONBEANENUM_ENUM_STR_USERIDS,
        ResourceList.SESSIONBEANENUM_ENUM_STR_WORKFLOW,
        ResourceList.SESSIONBEANENUM_ENUM_STR_WORKFLOW_INSTANCE,
        ResourceList.SESSIONBEANENUM_ENUM_STR_WORKFLOW_STEP,
        ResourceList.SESSIONBEANENUM_ENUM_STR_WORKFLOW_STEP_OBJECT,
        ResourceList.SESSIONBEANENUM_ENUM_STR_ZIP_PATH_BEAN
    };

    /**
     * Each element equals its own position, 0 through 59, so an entry's integer value, its index
     * in enums and its int constant coincide; for example intValues[23] is 23, the same as FILE.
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
        59
    };

    /**
     * Must stay below the three arrays it reads: static fields initialize in textual order, so
     * declared earlier it would index arrays that are still null and class loading would fail with
     * a NullPointerException.
     */
    private static final SessionBeanEnum[] enums = new SessionBeanEnum[] {
        new SessionBeanEnum(dbNames[0], strIndices[0], intValues[0]),
        new SessionBeanEnum(dbNames[1], strIndices[1], intValues[1]),
        new SessionBeanEnum(dbNames[2], strIndices[2], intValues[2]),
        new SessionBeanEnum(dbNames[3], strIndices[3], intValues[3]),
        new SessionBeanEnum(dbNames[4], strIndices[4], intValues[4]),
        new SessionBeanEnum(dbNames[5], strIndices[5], intValues[5]),
        new SessionBeanEnum(dbNames[6], strIndices[6], intValues[6]),
        new SessionBeanEnum(dbNames[7], strIndices[7], intValues[7]),
        new SessionBeanEnum(dbNames[8], strIndices[8], intValues[8]),
        new SessionBeanEnum(dbNames[9], strIndices[9], intValues[9]),
        new SessionBeanEnum(dbNames[10], strIndices[10], intValues[10]),
        new SessionBeanEnum(dbNames[11], strIndices[11], intValues[11]),
        new SessionBeanEnum(dbNames[12], strIndices[12], intValues[12]),
        new SessionBeanEnum(dbNames[13], strIndices[13], intValues[13]),
        new SessionBeanEnum(dbNames[14], strIndices[14], intValues[14]),
        new SessionBeanEnum(dbNames[15], strIndices[15], intValues[15]),
        new SessionBeanEnum(dbNames[16], strIndices[16], intValues[16]),
        new SessionBeanEnum(dbNames[17], strIndices[17], intValues[17]),
        new SessionBeanEnum(dbNames[18], strIndices[18], intValues[18]),
        new SessionBeanEnum(dbNames[19], strIndices[19], intValues[19]),
        new SessionBeanEnum(dbNames[20], strIndices[20], intValues[20]),
        new SessionBeanEnum(dbNames[21], strIndices[21], intValues[21]),
        new SessionBeanEnum(dbNames[22], strIndices[22], intValues[22]),
        new SessionBeanEnum(dbNames[23], strIndices[23], intValues[23]),
        new SessionBeanEnum(dbNames[24], strIndices[24], intValues[24]),
        new SessionBeanEnum(dbNames[25], strIndices[25], intValues[25]),
        new SessionBeanEnum(dbNames[26], strIndices[26], intValues[26]),
        new SessionBeanEnum(dbNames[27], strIndices[27], intValues[27]),
        new SessionBeanEnum(dbNames[28], strIndices[28], intValues[28]),
        new SessionBeanEnum(dbNames[29], strIndices[29], intValues[29]),
        new SessionBeanEnum(dbNames[30], strIndices[30], intValues[30]),
        new SessionBeanEnum(dbNames[31], strIndices[31], intValues[31]),
        new SessionBeanEnum(dbNames[32], strIndices[32], intValues[32]),
        new SessionBeanEnum(dbNames[33], strIndices[33], intValues[33]),
        new SessionBeanEnum(dbNames[34], strIndices[34], intValues[34]),
        new SessionBeanEnum(dbNames[35], strIndices[35], intValues[35]),
        new SessionBeanEnum(dbNames[36], strIndices[36], intValues[36]),
        new SessionBeanEnum(dbNames[37], strIndices[37], intValues[37]),
        new SessionBeanEnum(dbNames[38], strIndices[38], intValues[38]),
        new SessionBeanEnum(dbNames[39], strIndices[39], intValues[39]),
        new SessionBeanEnum(dbNames[40], strIndices[40], intValues[40]),
        new SessionBeanEnum(dbNames[41], strIndices[41], intValues[41]),
        new SessionBeanEnum(dbNames[42], strIndices[42], intValues[42]),
        new SessionBeanEnum(dbNames[43], strIndices[43], intValues[43]),
        new SessionBeanEnum(dbNames[44], strIndices[44], intValues[44]),
        new SessionBeanEnum(dbNames[45], strIndices[45], intValues[45]),
        new SessionBeanEnum(dbNames[46], strIndices[46], intValues[46]),
        new SessionBeanEnum(dbNames[47], strIndices[47], intValues[47]),
        new SessionBeanEnum(dbNames[48], strIndices[48], intValues[48]),
        new SessionBeanEnum(dbNames[49], strIndices[49], intValues[49]),
        new SessionBeanEnum(dbNames[50], strIndices[50], intValues[50]),
        new SessionBeanEnum(dbNames[51], strIndices[51], intValues[51]),
        new SessionBeanEnum(dbNames[52], strIndices[52], intValues[52]),
        new SessionBeanEnum(dbNames[53], strIndices[53], intValues[53]),
        new SessionBeanEnum(dbNames[54], strIndices[54], intValues[54]),
        new SessionBeanEnum(dbNames[55], strIndices[55], intValues[55]),
        new SessionBeanEnum(dbNames[56], strIndices[56], intValues[56]),
        new SessionBeanEnum(dbNames[57], strIndices[57], intValues[57]),
        new SessionBeanEnum(dbNames[58], strIndices[58], intValues[58]),
        new SessionBeanEnum(dbNames[59], strIndices[59], intValues[59])
    };

    /**
     * Each constant equals the entry's position and its intValues element, so it can be fed to
     * getEnumFromIntValue; for example CAT is 2, "2" is the key stored for enums[2], and the
     * result is CAT_ENUM with database name "CAT".
     */
    public static final int ATTR_GROUP = 0;
    public static final int BOOLEAN_BEAN = 1;
    public static final int CAT = 2;
    public static final int CONTAINER_TYPE = 3;
    public static final int CATTREE = 4;
    public static final int COLLABORATION_AREA = 5;
    public static final int CTGSPECATTRIBUTEBEAN = 6;
    public static final int CTGVER = 7;
    public static final int CTG = 8;
    public static final int CTG_VIEW = 9;
    public static final int DATAFEED = 10;
    public static final int DATASOURCE = 11;
    public static final int DATE = 12;
    public static final int DIFFTYPE = 13;
    public static final int DIFF = 14;
    public static final int DISTRIBUTIONGROUP = 15;
    public static final int DISTRIBUTION = 16;
    public static final int EVENTCONDITION = 17;
    public static final int EVENTGROUP = 18;
    public static final int EVENTTYPE = 19;
    public static final int EXPORTTYPE = 20;
    public static final int FEED_CHARSET = 21;
    public static final int FILESPEC = 22;
    public static final int FILE = 23;
    public static final int INPUTPARAMSDOC = 24;
    public static final int ITEM = 25;
    public static final int LOOKUPTABLE = 26;
    public static final int MKTCATEGTREE = 27;
    public static final int MKTSPEC = 28;
    public static final int MKTS = 29;
    public static final int MKT = 30;
    public static final int OBJECT = 31;
    public static final int OBJECT_GROUP = 32;
    public static final int OBJECT_TYPE = 33;
    public static final int PAGE_LAYOUT = 34;
    public static final int PK_SPEC = 35;
    public static final int REMOTEDATA = 36;
    public static final int ROLE = 37;
    public static final int SCHEDULE = 38;
    public static final int SCRIPT = 39;
    public static final int SCRIPT_TYPE_BEAN = 40;
    public static final int SEARCHBEAN = 41;
    public static final int SEARCH_PARAMETERS = 42;
    public static final int SELECTION = 43;
    public static final int SEQUENCE = 44;
    public static final int SERVERINFO = 45;
    public static final int SPECMAP = 46;
    public static final int SPECTYPE = 47;
    public static final int SPEC_DISPLAY_ATTRIBUTE = 48;
    public static final int SPEC = 49;
    public static final int SPEC_PATH_ATTRIBUTE = 50;
    public static final int STRINGBEAN = 51;
    public static final int SYNTYPE = 52;
    public static final int UNIQUE_OBJECT_VERSION = 53;
    public static final int USERIDS = 54;
    public static final int WORKFLOW = 55;
    public static final int WORKFLOW_INSTANCE = 56;
    public static final int WORKFLOW_STEP = 57;
    public static final int WORKFLOW_STEP_OBJECT = 58;
    public static final int ZIP_PATH_BEAN = 59;

    /**
     * These fields hold the same objects as the enums array and the lookup maps, so
     * getEnumFromDbName("ITEM") == ITEM_ENUM is true. They must come after enums in the file, or
     * they would read null elements.
     */
    public static final SessionBeanEnum ATTR_GROUP_ENUM = enums[0];
    public static final SessionBeanEnum BOOLEAN_BEAN_ENUM = enums[1];
    public static final SessionBeanEnum CAT_ENUM = enums[2];
    public static final SessionBeanEnum CONTAINER_TYPE_ENUM = enums[3];
    public static final SessionBeanEnum CATTREE_ENUM = enums[4];
    public static final SessionBeanEnum COLLABORATION_AREA_ENUM = enums[5];
    public static final SessionBeanEnum CTGSPECATTRIBUTEBEAN_ENUM = enums[6];
    public static final SessionBeanEnum CTGVER_ENUM = enums[7];
    public static final SessionBeanEnum CTG_ENUM = enums[8];
    public static final SessionBeanEnum CTG_VIEW_ENUM = enums[9];
    public static final SessionBeanEnum DATAFEED_ENUM = enums[10];
    public static final SessionBeanEnum DATASOURCE_ENUM = enums[11];
    public static final SessionBeanEnum DATE_ENUM = enums[12];
    public static final SessionBeanEnum DIFFTYPE_ENUM = enums[13];
    public static final SessionBeanEnum DIFF_ENUM = enums[14];
    public static final SessionBeanEnum DISTRIBUTIONGROUP_ENUM = enums[15];
    public static final SessionBeanEnum DISTRIBUTION_ENUM = enums[16];
    public static final SessionBeanEnum EVENTCONDITION_ENUM = enums[17];
    public static final SessionBeanEnum EVENTGROUP_ENUM = enums[18];
    public static final SessionBeanEnum EVENTTYPE_ENUM = enums[19];
    public static final SessionBeanEnum EXPORTTYPE_ENUM = enums[20];
    public static final SessionBeanEnum FEED_CHARSET_ENUM = enums[21];
    public static final SessionBeanEnum FILESPEC_ENUM = enums[22];
    public static final SessionBeanEnum FILE_ENUM = enums[23];
    public static final SessionBeanEnum INPUTPARAMSDOC_ENUM = enums[24];
    public static final SessionBeanEnum ITEM_ENUM = enums[25];
    public static final SessionBeanEnum LOOKUPTABLE_ENUM = enums[26];
    public static final SessionBeanEnum MKTCATEGTREE_ENUM = enums[27];
    public static final SessionBeanEnum MKTSPEC_ENUM = enums[28];
    public static final SessionBeanEnum MKTS_ENUM = enums[29];
    public static final SessionBeanEnum MKT_ENUM = enums[30];
    public static final SessionBeanEnum OBJECT_ENUM = enums[31];
    public static final SessionBeanEnum OBJECT_GROUP_ENUM = enums[32];
    public static final SessionBeanEnum OBJECT_TYPE_ENUM = enums[33];
    public static final SessionBeanEnum PAGE_LAYOUT_ENUM = enums[34];
    public static final SessionBeanEnum PK_SPEC_ENUM = enums[35];
    public static final SessionBeanEnum REMOTEDATA_ENUM = enums[36];
    public static final SessionBeanEnum ROLE_ENUM = enums[37];
    public static final SessionBeanEnum SCHEDULE_ENUM = enums[38];
    public static final SessionBeanEnum SCRIPT_ENUM = enums[39];
    public static final SessionBeanEnum SCRIPT_TYPE_BEAN_ENUM = enums[40];
    public static final SessionBeanEnum SEARCHBEAN_ENUM = enums[41];
    public static final SessionBeanEnum SEARCH_PARAMETERS_ENUM = enums[42];
    public static final SessionBeanEnum SELECTION_ENUM = enums[43];
    public static final SessionBeanEnum SEQUENCE_ENUM = enums[44];
    public static final SessionBeanEnum SERVERINFO_ENUM = enums[45];
    public static final SessionBeanEnum SPECMAP_ENUM = enums[46];
    public static final SessionBeanEnum SPECTYPE_ENUM = enums[47];
    public static final SessionBeanEnum SPEC_DISPLAY_ATTRIBUTE_ENUM = enums[48];
    public static final SessionBeanEnum SPEC_ENUM = enums[49];
    public static final SessionBeanEnum SPEC_PATH_ATTRIBUTE_ENUM = enums[50];
    public static final SessionBeanEnum STRINGBEAN_ENUM = enums[51];
    public static final SessionBeanEnum SYNTYPE_ENUM = enums[52];
    public static final SessionBeanEnum UNIQUE_OBJECT_VERSION_ENUM = enums[53];
    public static final SessionBeanEnum USERIDS_ENUM = enums[54];
    public static final SessionBeanEnum WORKFLOW_ENUM = enums[55];
    public static final SessionBeanEnum WORKFLOW_INSTANCE_ENUM = enums[56];
    public static final SessionBeanEnum WORKFLOW_STEP_ENUM = enums[57];
    public static final SessionBeanEnum WORKFLOW_STEP_OBJECT_ENUM = enums[58];
    public static final SessionBeanEnum ZIP_PATH_BEAN_ENUM = enums[59];

    /**
     * Raw maps filled once by the static block below and only read afterwards. The integer map
     * uses String keys, so lookups must convert the int the same way, as getEnumFromIntValue does.
     */
    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();

    static {
        // The bound is dbNames.length, so strIndices, intValues and enums must be at least as
        // long; here all four have 60 entries. A repeated database name or integer value would let
        // the later entry replace the earlier one in its map.
        for (int i = 0; i < dbNames.length; i++) {
            dbNameToEnum.put(dbNames[i], enums[i]);
            // String concatenation turns the int into its plain decimal text, so value 45 is
            // stored under "45".
            intValueToEnum.put("" + intValues[i], enums[i]);
        }
    }

    /**
     * Returns the internal array itself, not a copy, so a caller that writes into it changes what
     * every later caller sees.
     */
    public static final SessionBeanEnum[] getEnums() {
        return enums;
    }

    /**
     * The same array passed to SelectInputCtrl by newDropDown, returned without copying.
     */
    public static final String[] getDbNames() {
        return dbNames;
    }

    /**
     * Returned without copying; each element equals its index, so the array reads 0, 1, 2 through
     * 59.
     */
    public static final int[] getIntValues() {
        return intValues;
    }

    /**
     * Exact, case-sensitive match against dbNames; an unknown name such as "cat" or a null
     * argument finds no key and the method returns null rather than throwing.
     */
    public static final SessionBeanEnum getEnumFromDbName(String dbName) {
        return (SessionBeanEnum) dbNameToEnum.get(dbName);
    }

    /**
     * Converts with "" + intValue to match the keys built in the static block; any value outside 0
     * through 59, for example -1 becoming "-1", finds nothing and yields null.
     */
    public static final SessionBeanEnum getEnumFromIntValue(int intValue) {
        return (SessionBeanEnum) intValueToEnum.get("" + intValue);
    }

    /**
     * Builds a new array on each call, so the labels follow whatever messages ctx returns at that
     * moment; element i is the label for enums[i] and dbNames[i].
     */
    public static final String[] getStrValues(AustinContext ctx) {
        String[] strValues = new String[strIndices.length];
        for (int i = 0; i < strIndices.length; i++) {
            // Null is passed as the message arguments, so the label is the resource text for that
            // key with no values substituted.
            strValues[i] = ctx.getMessage(strIndices[i], null);
        }
        return strValues;
    }

    /**
     * Linear search that resolves each label through ctx and compares it with strName using
     * equals, so matching is exact and case-sensitive. The first hit in array order wins, which
     * means that if two keys produce the same text, the entry with the lower index is returned. A
     * null strName never equals any label, so the loop finishes without a match.
     */
    public static final SessionBeanEnum getEnumFromStrValue(AustinContext ctx, String strName) throws AustinException {
        for (int i = 0; i < strIndices.length; i++) {
            // Labels are re-resolved on every iteration rather than taken from getStrValues, so a
            // full miss makes 60 getMessage calls before the exception is built.
            if (ctx.getMessage(strIndices[i], null).equals(strName)) {
                return enums[i];
            }
        }
        // Reached only when no label matched. Unlike the other lookups, which return null, this
        // one throws an AustinException whose message comes from ENUM_ERROR_NO_STRING_FOUND with
        // the unmatched text as its only argument.
        throw new AustinException(ctx.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[] { strName }));
    }
}
