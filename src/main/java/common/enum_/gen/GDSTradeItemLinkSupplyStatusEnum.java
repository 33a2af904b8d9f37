/*
 * Defines a fixed set of thirteen status values, each pairing a database name, a non-localized
 * string value and an integer code taken from three parallel arrays at the same index. Static
 * initializers build lookup maps from each kind of key to the shared instances, and static
 * accessors expose the arrays and the maps. Drop-down controls are built from the string values
 * and database names. The three arrays must stay aligned and must be declared before the instance
 * array, because static fields initialize in textual order.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.enum_.NonLocalizedEnum;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * Enum with values as in the originating db table definition.
 */
public final class GDSTradeItemLinkSupplyStatusEnum extends NonLocalizedEnum {
    // Enum ---------------------------------------------------------------

    private GDSTradeItemLinkSupplyStatusEnum(String p_name, String p_strValue, int p_intValue) {
        // The constructor is private, so the only instances are the ones the static array creates.
        super(p_name, p_strValue, p_intValue);
    }

    /**
     * construct new drop down from this
     */
    final public static SelectInputCtrl newDropDown(AustinContext context, String ctrlName) {
        // Delegates with a null default, so no value is preselected in the control.
        return newDropDown(context, ctrlName, null);
    }

    /**
     * construct new drop down from this
     */
    final public static SelectInputCtrl newDropDown(AustinContext context, String ctrlName, String defaultName) {
        // The string values and database names are passed in that order, so the control receives
        // entries whose indexes match.
        SelectInputCtrl selectCtrl = new SelectInputCtrl(context, ctrlName, getStrValues(), getDbNames());
        // The value is set only for a non-null default, and the argument is passed through
        // unchanged.
        if (defaultName != null) {
            selectCtrl.setValue(defaultName);
        }
        return selectCtrl;
    }

    // constants ----------------------------------------------------------

    final public static String[] dbNames = {
            "Draft",
            "Created",
            "Valid",
            "Complete",
            "Approved",
            "Not Approved",
            "Ready for Registration",
            "Registered",
            "Rejected",
            "Modified Local",
            "Deleted Locally",
            "Deleted",
            "Pending Approval",
    };

    /**
     * Each entry pairs with dbNames and intValues at the same index. For example, index 5 gives
     * "Not Approved", "NOT_APPROVED" and 5.
     */
    final public static String[] nonLocalizedStrValues = {
            "DRAFT",
            "CREATED",
            "VALID",
            "COMPLETE",
            "APPROVED",
            "NOT_APPROVED",
            "READY_FOR_REGISTRATION",
            "REGISTERED",
            "REJECTED",
            "MODIFIED_LOCAL",
            "DELETED_LOCAL",
            "DELETED",
            "PENDING APPROVAL",
    };

    /**
     * Each integer code here equals its own index, running from 0 to 12.
     */
    final public static int[] intValues = {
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
    };

    /**
     * Instance i is built from index i of each array. This array must come after the three arrays
     * in the source, or they would still be null when it is built and construction would throw a
     * NullPointerException.
     */
    final private static GDSTradeItemLinkSupplyStatusEnum enums[] = {
            new GDSTradeItemLinkSupplyStatusEnum(dbNames[0], nonLocalizedStrValues[0], intValues[0]),
            new GDSTradeItemLinkSupplyStatusEnum(dbNames[1], nonLocalizedStrValues[1], intValues[1]),
            new GDSTradeItemLinkSupplyStatusEnum(dbNames[2], nonLocalizedStrValues[2], intValues[2]),
            new GDSTradeItemLinkSupplyStatusEnum(dbNames[3], nonLocalizedStrValues[3], intValues[3]),
            new GDSTradeItemLinkSupplyStatusEnum(dbNames[4], nonLocalizedStrValues[4], intValues[4]),
            new GDSTradeItemLinkSupplyStatusEnum(dbNames[5], nonLocalizedStrValues[5], intValues[5]),
            new GDSTradeItemLinkSupplyStatusEnum(dbNames[6], nonLocalizedStrValues[6], intValues[6]),
            new GDSTradeItemLinkSupplyStatusEnum(dbNames[7], nonLocalizedStrValues[7], intValues[7]),
            new GDSTradeItemLinkSupplyStatusEnum(dbNames[8], nonLocalizedStrValues[8], intValues[8]),
            new GDSTradeItemLinkSupplyStatusEnum(dbNames[9], nonLocalizedStrValues[9], intValues[9]),
            new GDSTradeItemLinkSupplyStatusEnum(dbNames[10], nonLocalizedStrValues[10], intValues[10]),
            new GDSTradeItemLinkSupplyStatusEnum(dbNames[11], nonLocalizedStrValues[11], intValues[11]),
            new GDSTradeItemLinkSupplyStatusEnum(dbNames[12], nonLocalizedStrValues[12], intValues[12]),
    };

    // instances ----------------------------------------------------------

    final public static int DRAFT = 0;
    /**
     * These integer constants mirror intValues; for example, CREATED is 1, which is intValues[1].
     */
    final public static int CREATED = 1;
    final public static int VALID = 2;
    final public static int COMPLETE = 3;
    final public static int APPROVED = 4;
    final public static int NOT_APPROVED = 5;
    final public static int READY_FOR_REGISTRATION = 6;
    final public static int REGISTERED = 7;
    final public static int REJECTED = 8;
    final public static int MODIFIED_LOCAL = 9;
    final public static int DELETED_LOCAL = 10;
    final public static int DELETED = 11;
    final public static int PENDING_APPROVAL = 12;

    /**
     * These constants are the same objects held in enums and returned by the lookups, so comparing
     * by identity with a lookup result works.
     */
    final public static GDSTradeItemLinkSupplyStatusEnum DRAFT_ENUM = enums[0];
    final public static GDSTradeItemLinkSupplyStatusEnum CREATED_ENUM = enums[1];
    final public static GDSTradeItemLinkSupplyStatusEnum VALID_ENUM = enums[2];
    final public static GDSTradeItemLinkSupplyStatusEnum COMPLETE_ENUM = enums[3];
    final public static GDSTradeItemLinkSupplyStatusEnum APPROVED_ENUM = enums[4];
    final public static GDSTradeItemLinkSupplyStatusEnum NOT_APPROVED_ENUM = enums[5];
    final public static GDSTradeItemLinkSupplyStatusEnum READY_FOR_REGISTRATION_ENUM = enums[6];
    final public static GDSTradeItemLinkSupplyStatusEnum REGISTERED_ENUM = enums[7];
    final public static GDSTradeItemLinkSupplyStatusEnum REJECTED_ENUM = enums[8];
    final public static GDSTradeItemLinkSupplyStatusEnum MODIFIED_LOCAL_ENUM = enums[9];
    final public static GDSTradeItemLinkSupplyStatusEnum DELETED_LOCAL_ENUM = enums[10];
    final public static GDSTradeItemLinkSupplyStatusEnum DELETED_ENUM = enums[11];
    final public static GDSTradeItemLinkSupplyStatusEnum PENDING_APPROVAL_ENUM = enums[12];

    // lookup maps --------------------------------------------------------

    private static Map dbNameToEnum = new HashMap();
    /**
     * Integer codes are stored under string keys made with "" + value, so every lookup must
     * convert its code the same way.
     */
    private static Map intValueToEnum = new HashMap();
    static {
        // The loop is bounded by dbNames.length, so the other two arrays must be at least that
        // long.
        for (int i = 0; i < dbNames.length; i++) {
            dbNameToEnum.put(dbNames[i], enums[i]);
            intValueToEnum.put("" + intValues[i], enums[i]);
        }
    }

    /**
     * This second static block runs after the first, again in textual order, and maps each string
     * value to its instance.
     */
    private static Map strValueToEnum = new HashMap();
    static {
        for (int i = 0; i < dbNames.length; i++) {
            strValueToEnum.put(nonLocalizedStrValues[i], enums[i]);
        }
    }

    // lookup accessors ---------------------------------------------------

    final public static GDSTradeItemLinkSupplyStatusEnum[] getEnums() {
        // This returns the internal array itself, so a caller that writes into it changes the
        // shared table.
        return enums;
    }

    final public static String[] getDbNames() {
        return dbNames;
    }

    final public static int[] getIntValues() {
        return intValues;
    }

    final public static GDSTradeItemLinkSupplyStatusEnum getEnumFromDbName(String dbName) {
        // A name that is absent, or null, yields null, because the HashMap returns null for a
        // missing key.
        return (GDSTradeItemLinkSupplyStatusEnum) dbNameToEnum.get(dbName);
    }

    final public static GDSTradeItemLinkSupplyStatusEnum getEnumFromIntValue(int intValue) {
        // For example, 7 becomes "7" and yields REGISTERED_ENUM, while any code outside 0 to 12
        // yields null.
        return (GDSTradeItemLinkSupplyStatusEnum) intValueToEnum.get("" + intValue);
    }

    final public static String[] getStrValues() {
        return nonLocalizedStrValues;
    }

    final public static GDSTradeItemLinkSupplyStatusEnum getEnumFromStrValue(String strValue) {
        // Matching is exact and case-sensitive against nonLocalizedStrValues, and an unknown value
        // returns null.
        return (GDSTradeItemLinkSupplyStatusEnum) strValueToEnum.get(strValue);
    }

}
