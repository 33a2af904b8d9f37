/*
 * Defines a fixed set of 26 script-type values and converts between their forms, and also builds a
 * drop-down control from them. Each value pairs a stored name, a message index for its localized
 * label and an integer code. Four parallel arrays hold the data, and position i in each describes
 * the same value, so dbNames[i], strIndices[i], intValues[i] and enums[i] must stay aligned.
 * Static fields initialize top to bottom: the arrays first, then the instances, then the named
 * constants, and last the static block that fills the two lookup maps. Label lookups ask the
 * AustinContext each time and do not keep the text.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.error.AustinException;
import common.locale.ResourceList;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * The class is final and its only constructor is private, so the instances held in enums are the
 * only ones that can exist.
 */
public final class ScriptTypeEnum extends common.enum_.Enum {
    
    /**
     * The three values go straight to the base class with no checking here. Their consistency
     * depends on the parallel arrays below being kept in step.
     */
    private ScriptTypeEnum(String dbName, int strIndex, int intValue) {
        super(dbName, strIndex, intValue);
    }
    
    /**
     * Builds the drop-down with nothing preselected by passing a null value to the three-argument
     * overload.
     */
    public static final SelectInputCtrl newDropDown(AustinContext ctx, String name) {
        return newDropDown(ctx, name, null);
    }
    
    public static final SelectInputCtrl newDropDown(
        AustinContext ctx, String name, String value) {
        // Labels come from getStrValues and option values from dbNames, both in array order, so
        // the label at position i is shown for dbNames[i]. For example, position 18 pairs the
        // REPORT label with the value "REPORT".
        SelectInputCtrl ctrl = new SelectInputCtrl(
            ctx, name, getStrValues(ctx), getDbNames());
        // A null value skips setValue entirely. Any other value is passed on unchanged, and the
        // option values the control holds are the dbNames strings.
        if (value != null) {
            ctrl.setValue(value);
        } 
        return ctrl;
    }

    /**
     * Stored names, one per value, whose order fixes each value's position. The static block maps
     * each name to the instance at the same index, so a repeated name would leave only the later
     * instance reachable through getEnumFromDbName.
     */
    public static final String[] dbNames
        = new String[] {
                "CTG_IMPORT", 
                "CTG_EXPORT", 
                "CTG_DIFF_EXPORT", 
                "CATALOG", 
                "CATEGORY_TREE", 
                "ENTRY_PREVIEW", 
                "CATALOG_PREVIEW", 
                "ENTRY_BUILD", 
                "ENTRY_MACRO", 
                "PO_IMPORT", 
                "PO_EXPORT", 
                "PO_STATUS_UPDATE_IMPORT", 
                "IMG_EXPORT", 
                "IMG_DIFF_EXPORT", 
                "CTR_IMPORT", 
                "LKP_IMPORT", 
                "AGGREGATE_UPDATE", 
                "DISTRIBUTION", 
                "REPORT", 
                "WBS", 
                "TRIGGER", 
                "SECURE_TRIGGER", 
                "WORKFLOW_STEP", 
                "QMSG_PROCESSOR", 
                "CTLG_CTLG_EXPORT", 
                "TRIGO_APP", 
            };
    /**
     * Message indices for the localized labels, in the same order as dbNames. getStrValues and
     * getEnumFromStrValue resolve them through ctx.getMessage with no message arguments.
     */
    public static final int[] strIndices
        = new int[] {
            ResourceList.SCRIPTTYPEENUM_ENUM_STR_CTG_IMPORT, 
            ResourceList.SCRIPTTYPEENUM_ENUM_STR_CTG_EXPORT, 
            ResourceList.SCRIPTTYPEENUM_ENUM_STR_CTG_DIFF_EXPORT, 
            ResourceList.SCRIPTTYPEENUM_ENUM_STR_CATALOG, 
            ResourceList.SCRIPTTYPEENUM_ENUM_STR_CATEGORY_TREE, 
            ResourceList.SCRIPTTYPEENUM_ENUM_STR_ENTRY_PREVIEW, 
            ResourceList.SCRIPTTYPEENUM_ENUM_STR_CATALOG_PREVIEW, 
            ResourceList.SCRIPTTYPEENUM_ENUM_STR_ENTRY_BUILD, 
            ResourceList.SCRIPTTYPEENUM_ENUM_STR_ENTRY_MACRO, 
            ResourceList.SCRIPTTYPEENUM_ENUM_STR_PO_IMPORT, 
            ResourceList.SCRIPTTYPEENUM_ENUM_STR_PO_EXPORT, 
            ResourceList.SCRIPTTYPEENUM_ENUM_STR_PO_STATUS_UPDATE_IMPORT, 
            ResourceList.SCRIPTTYPEENUM_ENUM_STR_IMG_EXPORT, 
            ResourceList.SCRIPTTYPEENUM_ENUM_STR_IMG_DIFF_EXPORT, 
            ResourceList.SCRIPTTYPEENUM_ENUM_STR_CTR_IMPORT, 
            ResourceList.SCRIPTTYPEENUM_ENUM_STR_LKP_IMPORT, 
            ResourceList.SCRIPTTYPEENUM_ENUM_STR_AGGREGATE_UPDATE, 
            ResourceList.SCRIPTTYPEENUM_ENUM_STR_DISTRIBUTION, 
            ResourceList.SCRIPTTYPEENUM_ENUM_STR_REPORT, 
            ResourceList.SCRIPTTYPEENUM_ENUM_STR_WBS, 
            ResourceList.SCRIPTTYPEENUM_ENUM_STR_TRIGGER, 
            ResourceList.SCRIPTTYPEENUM_ENUM_STR_SECURE_TRIGGER, 
            ResourceList.SCRIPTTYPEENUM_ENUM_STR_WORKFLOW_STEP, 
            ResourceList.SCRIPTTYPEENUM_ENUM_STR_QMSG_PROCESSOR, 
            ResourceList.SCRIPTTYPEENUM_ENUM_STR_CTLG_CTLG_EXPORT, 
            ResourceList.SCRIPTTYPEENUM_ENUM_STR_TRIGO_APP, 
        };
    
    /**
     * Integer codes, here equal to each position from 0 to 25 and to the int constants further
     * down. getEnumFromIntValue finds them by their decimal text.
     */
    public static final int[] intValues
        = new int[] {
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
        };

    /**
     * Static fields initialize in declaration order, so this array has to stay below the three
     * arrays it reads. Element i is built from element i of each one; for example, enums[9] gets
     * "PO_IMPORT", the PO_IMPORT message index and code 9.
     */
    private static final ScriptTypeEnum[] enums
        = new ScriptTypeEnum[]{
            new ScriptTypeEnum(dbNames[0], strIndices[0], intValues[0]),
            new ScriptTypeEnum(dbNames[1], strIndices[1], intValues[1]),
            new ScriptTypeEnum(dbNames[2], strIndices[2], intValues[2]),
            new ScriptTypeEnum(dbNames[3], strIndices[3], intValues[3]),
            new ScriptTypeEnum(dbNames[4], strIndices[4], intValues[4]),
            new ScriptTypeEnum(dbNames[5], strIndices[5], intValues[5]),
            new ScriptTypeEnum(dbNames[6], strIndices[6], intValues[6]),
            new ScriptTypeEnum(dbNames[7], strIndices[7], intValues[7]),
            new ScriptTypeEnum(dbNames[8], strIndices[8], intValues[8]),
            new ScriptTypeEnum(dbNames[9], strIndices[9], intValues[9]),
            new ScriptTypeEnum(dbNames[10], strIndices[10], intValues[10]),
            new ScriptTypeEnum(dbNames[11], strIndices[11], intValues[11]),
            new ScriptTypeEnum(dbNames[12], strIndices[12], intValues[12]),
            new ScriptTypeEnum(dbNames[13], strIndices[13], intValues[13]),
            new ScriptTypeEnum(dbNames[14], strIndices[14], intValues[14]),
            new ScriptTypeEnum(dbNames[15], strIndices[15], intValues[15]),
            new ScriptTypeEnum(dbNames[16], strIndices[16], intValues[16]),
            new ScriptTypeEnum(dbNames[17], strIndices[17], intValues[17]),
            new ScriptTypeEnum(dbNames[18], strIndices[18], intValues[18]),
            new ScriptTypeEnum(dbNames[19], strIndices[19], intValues[19]),
            new ScriptTypeEnum(dbNames[20], strIndices[20], intValues[20]),
            new ScriptTypeEnum(dbNames[21], strIndices[21], intValues[21]),
            new ScriptTypeEnum(dbNames[22], strIndices[22], intValues[22]),
            new ScriptTypeEnum(dbNames[23], strIndices[23], intValues[23]),
            new ScriptTypeEnum(dbNames[24], strIndices[24], intValues[24]),
            new ScriptTypeEnum(dbNames[25], strIndices[25], intValues[25]),
        };
    
    /**
     * Each constant equals both the array position and the code of its value, so it can index
     * getEnums() or be passed to getEnumFromIntValue. For example, REPORT is 18 and
     * getEnumFromIntValue(18) returns REPORT_ENUM.
     */
    public static final int CTG_IMPORT = 0;
    public static final int CTG_EXPORT = 1;
    public static final int CTG_DIFF_EXPORT = 2;
    public static final int CATALOG = 3;
    public static final int CATEGORY_TREE = 4;
    public static final int ENTRY_PREVIEW = 5;
    public static final int CATALOG_PREVIEW = 6;
    public static final int ENTRY_BUILD = 7;
    public static final int ENTRY_MACRO = 8;
    public static final int PO_IMPORT = 9;
    public static final int PO_EXPORT = 10;
    public static final int PO_STATUS_UPDATE_IMPORT = 11;
    public static final int IMG_EXPORT = 12;
    public static final int IMG_DIFF_EXPORT = 13;
    public static final int CTR_IMPORT = 14;
    public static final int LKP_IMPORT = 15;
    public static final int AGGREGATE_UPDATE = 16;
    public static final int DISTRIBUTION = 17;
    public static final int REPORT = 18;
    public static final int WBS = 19;
    public static final int TRIGGER = 20;
    public static final int SECURE_TRIGGER = 21;
    public static final int WORKFLOW_STEP = 22;
    public static final int QMSG_PROCESSOR = 23;
    public static final int CTLG_CTLG_EXPORT = 24;
    public static final int TRIGO_APP = 25;

    /**
     * Named references to the shared instances. They read enums, so they must stay below its
     * declaration, and each index must equal the int constant of the same name.
     */
    public static final ScriptTypeEnum CTG_IMPORT_ENUM = enums[0];
    public static final ScriptTypeEnum CTG_EXPORT_ENUM = enums[1];
    public static final ScriptTypeEnum CTG_DIFF_EXPORT_ENUM = enums[2];
    public static final ScriptTypeEnum CATALOG_ENUM = enums[3];
    public static final ScriptTypeEnum CATEGORY_TREE_ENUM = enums[4];
    public static final ScriptTypeEnum ENTRY_PREVIEW_ENUM = enums[5];
    public static final ScriptTypeEnum CATALOG_PREVIEW_ENUM = enums[6];
    public static final ScriptTypeEnum ENTRY_BUILD_ENUM = enums[7];
    public static final ScriptTypeEnum ENTRY_MACRO_ENUM = enums[8];
    public static final ScriptTypeEnum PO_IMPORT_ENUM = enums[9];
    public static final ScriptTypeEnum PO_EXPORT_ENUM = enums[10];
    public static final ScriptTypeEnum PO_STATUS_UPDATE_IMPORT_ENUM = enums[11];
    public static final ScriptTypeEnum IMG_EXPORT_ENUM = enums[12];
    public static final ScriptTypeEnum IMG_DIFF_EXPORT_ENUM = enums[13];
    public static final ScriptTypeEnum CTR_IMPORT_ENUM = enums[14];
    public static final ScriptTypeEnum LKP_IMPORT_ENUM = enums[15];
    public static final ScriptTypeEnum AGGREGATE_UPDATE_ENUM = enums[16];
    public static final ScriptTypeEnum DISTRIBUTION_ENUM = enums[17];
    public static final ScriptTypeEnum REPORT_ENUM = enums[18];
    public static final ScriptTypeEnum WBS_ENUM = enums[19];
    public static final ScriptTypeEnum TRIGGER_ENUM = enums[20];
    public static final ScriptTypeEnum SECURE_TRIGGER_ENUM = enums[21];
    public static final ScriptTypeEnum WORKFLOW_STEP_ENUM = enums[22];
    public static final ScriptTypeEnum QMSG_PROCESSOR_ENUM = enums[23];
    public static final ScriptTypeEnum CTLG_CTLG_EXPORT_ENUM = enums[24];
    public static final ScriptTypeEnum TRIGO_APP_ENUM = enums[25];

    /**
     * Keyed by stored name. The raw Map type means every read has to cast back to ScriptTypeEnum.
     */
    private static Map dbNameToEnum = new HashMap();
    /**
     * Keyed by the decimal string of the code, not by an Integer, so the put in the static block
     * and the get in getEnumFromIntValue must both build the key with "" + value.
     */
    private static Map intValueToEnum = new HashMap();
    static {
        // Runs once, after every static field above has its value, and adds one entry to each map
        // for each position.
        for (int i = 0; i < dbNames.length; i++) {
            dbNameToEnum.put(dbNames[i], enums[i]);
            intValueToEnum.put("" + intValues[i], enums[i]);
        }
    }
    
    /**
     *  Returns the enums instance.
     */
    public static final ScriptTypeEnum[] getEnums() {
        return enums;
    }
     
    /**
     *  Returns the dbNames instance.
     */
    public static final String[] getDbNames() {
        return dbNames;
    }
    
    /**
     *  Returns the intValues instance.
     */
    public static final int[] getIntValues() {
        return intValues;
    }
    
    /**
     *  Retrieves the ScriptTypeEnum instance associated with the specified String. <p>
     *
     *  @param dbName The String to lookup.
     *  @return ScriptTypeEnum instance.
     */
    public static final ScriptTypeEnum getEnumFromDbName(String dbName) {
        // Matches the name exactly and is case-sensitive. An unknown name, or null, returns null
        // rather than throwing, so callers must check the result.
        return (ScriptTypeEnum)dbNameToEnum.get(dbName);
    }
    
    /**
     *  Retrieves the ScriptTypeEnum instance associated with a specific int. <p>
     *
     *  This does not do a cross check with the enumerated type.
     *  anything that uses this must expect null results.
     *
     *  @param intValue The int to lookup.
     *  @return ScriptTypeEnum instance.
     */
    public static final ScriptTypeEnum getEnumFromIntValue(int intValue) {
        // The int is turned into the same text form as the keys. A code outside 0 to 25, such as
        // 26 or -1, finds no key and returns null.
        return (ScriptTypeEnum)intValueToEnum.get("" + intValue);
    }
    
    /**
     *  Retrieves localized display string values for each enum name. <p>
     * 
     *  @param ctx An AustinContext.
     *  @return The localized display string values.
     */
    public static final String[] getStrValues(AustinContext ctx) {
        // Fills a fresh array on every call, taking each label from ctx.getMessage, so the text
        // depends on the context passed in. The result lines up position by position with dbNames.
        String[] strValues = new String[strIndices.length];
        for (int i = 0; i < strIndices.length; i++) {
            strValues[i] =
                ctx.getMessage(strIndices[i], null);
        }
        return strValues;
    }
        
    /**
     * Retrieves the enum instance associated with 
     * the specified localized display string.
     *
     * @param ctx An AustinContext.
     * @param strName The localized string display value to lookup.
     * @return ScriptTypeEnum instance.
     * @throws AustinException If the string passed in 
     * does not correspond with a display value.
     */
    public static final ScriptTypeEnum getEnumFromStrValue(AustinContext ctx, 
        String strName) throws AustinException 
    {
        // A linear scan that resolves each label again through ctx, in array order. The first
        // label equal to strName wins, so if two labels resolve to the same text the lower
        // position is returned. The comparison is exact and case-sensitive, and a null strName
        // never matches.
        for (int i = 0; i < strIndices.length; i++) {
            if (ctx.getMessage(strIndices[i], null).equals(strName)) {
                return enums[i];
            }
        }
        // Reached only when no label matched. The error text is the shared not-found message with
        // strName as its single argument.
        throw new AustinException(ctx.getMessage(
            ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[] {strName}));
    }

}
