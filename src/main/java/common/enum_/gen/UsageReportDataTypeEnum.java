/*
 * Declares eight UsageReportDataTypeEnum instances, each tying a database string to a localized
 * label index and an integer code from 0 to 7. The static arrays are read position by position to
 * build enums, and a static block then fills maps keyed by database name and by code. Display text
 * is produced only on request through an AustinContext, both for reverse lookup by label, which
 * throws when nothing matches, and for newDropDown, which shows labels while using database names
 * as option values.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.error.AustinException;
import common.locale.ResourceList;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class UsageReportDataTypeEnum extends common.enum_.Enum {

    /**
     * Private constructor used only inside the enums initializer, so the eight _ENUM constants are
     * every instance.
     */
    private UsageReportDataTypeEnum (String dbName, int strIndex, int intValue) {
        super(dbName, strIndex, intValue);
    }

    /*
     * Helper methods for creating HTML dropdowns specific to this enum type.
     */

    public static final SelectInputCtrl newDropDown (AustinContext ctx,
                                                     String selectedControlName) {
        // Shortcut with no selection; the null makes the other overload skip setValue and return
        // the control as constructed.
        return newDropDown(ctx, selectedControlName, null);
    }

    public static final SelectInputCtrl newDropDown (AustinContext ctx,
                                                     String selectedControlName,
                                                     String strValue) {
        // getStrValues(ctx) and getDbNames() both follow declaration order, so option i shows the
        // label of entry i and carries its database name.
        SelectInputCtrl ctrl = new SelectInputCtrl(ctx,
                selectedControlName,
                getStrValues(ctx),
                getDbNames());

        // the option values are the DB names rather than the int values

        if (strValue != null) {
            ctrl.setValue(strValue);
        }
        return ctrl;
    }

    /*
     * Enum values
     */

    public static final String[]  dbNames
        = { "DB_TO_MKT", "CTG_FILE_TO_DB_UPLOADED", "PO_STATUS_NEW", "PO_STATUS_CLOSED", "ITEM_ADDED", "ITEM_DELETED", "ITEM_MODIFIED", "CATALOG_ITEMS" };

    public static final int[]  strIndices
    = { ResourceList.USAGEREPORTDATATYPEENUM_ENUM_STR_DB_TO_MKT, ResourceList.USAGEREPORTDATATYPEENUM_ENUM_STR_CTG_FILE_TO_DB_UPLOADED, ResourceList.USAGEREPORTDATATYPEENUM_ENUM_STR_PO_STATUS_NEW, ResourceList.USAGEREPORTDATATYPEENUM_ENUM_STR_PO_STATUS_CLOSED, ResourceList.USAGEREPORTDATATYPEENUM_ENUM_STR_ITEM_ADDED, ResourceList.USAGEREPORTDATATYPEENUM_ENUM_STR_ITEM_DELETED, ResourceList.USAGEREPORTDATATYPEENUM_ENUM_STR_ITEM_MODIFIED, ResourceList.USAGEREPORTDATATYPEENUM_ENUM_STR_CATALOG_ITEMS };

    /**
     * Each code equals its position, e.g. PO_STATUS_CLOSED is 3, intValues[3] is 3 and enums[3]
     * holds "PO_STATUS_CLOSED".
     */
    public static final int[] intValues  = { 0, 1, 2, 3, 4, 5, 6, 7 };

    /**
     * Built from the three arrays above at class load; they must keep eight elements each and be
     * declared first, because static fields are initialized top to bottom.
     */
    private static final UsageReportDataTypeEnum enums[]
        = {
            new UsageReportDataTypeEnum(dbNames[0], strIndices[0], intValues[0]),
            new UsageReportDataTypeEnum(dbNames[1], strIndices[1], intValues[1]),
            new UsageReportDataTypeEnum(dbNames[2], strIndices[2], intValues[2]),
            new UsageReportDataTypeEnum(dbNames[3], strIndices[3], intValues[3]),
            new UsageReportDataTypeEnum(dbNames[4], strIndices[4], intValues[4]),
            new UsageReportDataTypeEnum(dbNames[5], strIndices[5], intValues[5]),
            new UsageReportDataTypeEnum(dbNames[6], strIndices[6], intValues[6]),
            new UsageReportDataTypeEnum(dbNames[7], strIndices[7], intValues[7])
            };

    /*
     * Constants - indices down into name and value tables.
     */

    public static final int DB_TO_MKT = 0;
    public static final int CTG_FILE_TO_DB_UPLOADED = 1;
    public static final int PO_STATUS_NEW = 2;
    public static final int PO_STATUS_CLOSED = 3;
    public static final int ITEM_ADDED = 4;
    public static final int ITEM_DELETED = 5;
    public static final int ITEM_MODIFIED = 6;
    /**
     * Adding a type means appending to dbNames, strIndices, intValues and enums at the same
     * position and adding its constant here.
     */
    public static final int CATALOG_ITEMS = 7;

    /*
     * Enums.
     */

    public static final UsageReportDataTypeEnum DB_TO_MKT_ENUM = enums[0];
    public static final UsageReportDataTypeEnum CTG_FILE_TO_DB_UPLOADED_ENUM = enums[1];
    public static final UsageReportDataTypeEnum PO_STATUS_NEW_ENUM = enums[2];
    public static final UsageReportDataTypeEnum PO_STATUS_CLOSED_ENUM = enums[3];
    public static final UsageReportDataTypeEnum ITEM_ADDED_ENUM = enums[4];
    public static final UsageReportDataTypeEnum ITEM_DELETED_ENUM = enums[5];
    public static final UsageReportDataTypeEnum ITEM_MODIFIED_ENUM = enums[6];
    /**
     * Reads from enums, so these assignments depend on it being initialized above.
     */
    public static final UsageReportDataTypeEnum CATALOG_ITEMS_ENUM = enums[7];

    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();

    static {
        // Loops over dbNames.length and indexes intValues and enums with the same i, so a shorter
        // array would fail class initialization with an index error.
        for (int i = 0; i < dbNames.length; i++) {
            dbNameToEnum.put(dbNames[i], enums[i]);
            // Code 7 is stored under "7"; getEnumFromIntValue builds the same string form.
            intValueToEnum.put(""+intValues[i], enums[i]);
        }
    }

    public static final UsageReportDataTypeEnum[] getEnums () {
        return enums;
    }

    public static final String[] getDbNames () {
        return dbNames;
    }

    public static final int[] getIntValues () {
        return intValues;
    }

    public static final UsageReportDataTypeEnum getEnumFromDbName (String name) {
        // Exact name match, so "ITEM_ADDED" returns ITEM_ADDED_ENUM and a name outside dbNames
        // returns null.
        return (UsageReportDataTypeEnum)dbNameToEnum.get(name);
    }

    public static final UsageReportDataTypeEnum getEnumFromIntValue (int intValue) {
        // Returns null for codes below 0 or above 7.
        return (UsageReportDataTypeEnum)intValueToEnum.get(""+intValue);
    }

    public static final String[] getStrValues (AustinContext ctx) {
        // Label array rebuilt per call from strIndices, one message lookup per entry with null
        // arguments.
        String[] strValues = new String[strIndices.length];
        for (int i = 0; i < strIndices.length; i++) {
            strValues[i] = ctx.getMessage(strIndices[i], null);
        }
        return strValues;
    }

    public static final UsageReportDataTypeEnum getEnumFromStrValue (AustinContext ctx,
                                                                     String strName)
                throws AustinException {
        // Walks the labels in order, resolving each one again, and stops at the first equal
        // string; the work grows with the number of entries.
        for (int i = 0; i < strIndices.length; i++)
            if (ctx.getMessage(strIndices[i], null).equals(strName))
                return enums[i];
        // Failure path: the message for ENUM_ERROR_NO_STRING_FOUND is built with strName as its
        // argument and thrown as an AustinException.
        throw new AustinException(ctx.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, 
                                                 new Object[] { strName }));
}
}
