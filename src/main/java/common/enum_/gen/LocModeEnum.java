package common.enum_.gen;

import common.context.AustinContext;
import common.error.AustinException;
import common.locale.ResourceList;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
*** Used for different modes of location, i.e. FTP, Email, etc.
**/
public final class LocModeEnum extends common.enum_.Enum
{
// Construction
       private LocModeEnum(String name, int    strIndex, int index)
                { super(name, strIndex, index); }

// Standard drop down
    /**
    *** Creates a standard dropdown for easy user selection.
    ***
    *** @param context    The AustinContext in which this dropdown is being used
    *** @param name       The javascript name to assign to the form element
    *** @return The created dropdown
    **/
    public static final SelectInputCtrl newDropDown(AustinContext context, String name)
    {
        // Same as the three-argument form, with no initial selection.
        return newDropDown(context, name, null);
    }

    /**
    *** Creates a standard dropdown for easy user selection.
    ***
    *** @param context    The AustinContext in which this dropdown is being used
    *** @param name       The javascript name to assign to the form element
    *** @param value      An initial value to assign
    *** @return The created dropdown
    **/
    public static final SelectInputCtrl newDropDown(AustinContext context, String  name, String  value)
    {
        // Options show the localized labels and submit the dbNames codes; the two lists line up
        // only through their shared order.
        SelectInputCtrl ctrl = new SelectInputCtrl(context, name, getStrValues(context), dbNames);
        if (value != null) {
            ctrl.setValue(value);
        }
        return ctrl;
    }

// Codes
    public static final String dbNames[] = {
        "F",      // FTP
        "E",      // EMAIL
        "P",      // POST
        "A",      // ARIBA_CATALOG_UPLOAD
        "T",      // INCOMING_FTP
        "C",      // CUSTOM
        "S",      // STAGING_AREA
    };

    /**
     * Must stay parallel to dbNames and intValues: adding a mode means appending to all three
     * arrays and to enums at the same position.
     */
    public static final int strIndices[] = {
        ResourceList.LOCMODEENUM_ENUM_STR_FTP,    // FTP
        ResourceList.LOCMODEENUM_ENUM_STR_EMAIL,    // EMAIL
        ResourceList.LOCMODEENUM_ENUM_STR_POST,    // POST
        ResourceList.LOCMODEENUM_ENUM_STR_ARIBA_CATALOG_UPLOAD,    // ARIBA_CATALOG_UPLOAD
        ResourceList.LOCMODEENUM_ENUM_STR_INCOMING_FTP,    // INCOMING_FTP
        ResourceList.LOCMODEENUM_ENUM_STR_CUSTOM,    // CUSTOM
        ResourceList.LOCMODEENUM_ENUM_STR_STAGING_AREA,    // STAGING_AREA
    };

    /**
     * Values run 0 to 6 and equal each entry's position, which the int constants below and
     * getEnumFromIntValue both rely on.
     */
    public static final int intValues[] = {
        0,              // FTP
        1,              // EMAIL
        2,              // POST
        3,              // ARIBA_CATALOG_UPLOAD
        4,              // INCOMING_FTP
        5,              // CUSTOM
        6,              // STAGING_AREA
    };


    /**
     * One instance per mode; lookups and constants share these objects, so instances can be
     * compared with ==.
     */
    private static final LocModeEnum[] enums = new LocModeEnum[] {
        new LocModeEnum(dbNames[0], strIndices[0], intValues[0]),
        new LocModeEnum(dbNames[1], strIndices[1], intValues[1]),
        new LocModeEnum(dbNames[2], strIndices[2], intValues[2]),
        new LocModeEnum(dbNames[3], strIndices[3], intValues[3]),
        new LocModeEnum(dbNames[4], strIndices[4], intValues[4]),
        new LocModeEnum(dbNames[5], strIndices[5], intValues[5]),
        new LocModeEnum(dbNames[6], strIndices[6], intValues[6]),
    };
    /**
     * For example, INCOMING_FTP = 4 selects enums[4], whose code is "T", not "I".
     */
    public static final int FTP = 0;
    public static final int EMAIL = 1;
    public static final int POST = 2;
    public static final int ARIBA_CATALOG_UPLOAD = 3;
    public static final int INCOMING_FTP = 4;
    public static final int CUSTOM = 5;
    public static final int STAGING_AREA = 6;
    public static final LocModeEnum FTP_ENUM = enums[0];
    public static final LocModeEnum EMAIL_ENUM = enums[1];
    public static final LocModeEnum POST_ENUM = enums[2];
    public static final LocModeEnum ARIBA_CATALOG_UPLOAD_ENUM = enums[3];
    public static final LocModeEnum INCOMING_FTP_ENUM = enums[4];
    public static final LocModeEnum CUSTOM_ENUM = enums[5];
    public static final LocModeEnum STAGING_AREA_ENUM = enums[6];

    // to speed up lookups for retrieving enum from raw input
    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();
    // static block creation
    static {
        // Must run after enums is filled; if it ran earlier, every map value would be null.
        for (int i=0; i < dbNames.length; i++) {
            dbNameToEnum.put(dbNames[i], enums[i]);
            // Keys are strings such as "6", so lookups must also turn the int into a string.
            intValueToEnum.put(""+intValues[i], enums[i]);
        }
    }

    // methods to retrieve enums
    public static final LocModeEnum[] getEnums()
    {
        // Exposes the internal array without a copy, so callers must not modify it.
        return enums;
    }
    public static final String[] getDbNames()
    {
        return dbNames;
    }
    public static final int[] getIntValues()
    {
        return intValues;
    }
    public static final LocModeEnum getEnumFromDbName(String name)
    {
        // Returns null for a null or unknown code; single-letter codes match exactly and
        // case-sensitively.
        return (LocModeEnum)dbNameToEnum.get(name);
    }
    public static final LocModeEnum getEnumFromIntValue(int value)
    {
        return (LocModeEnum)intValueToEnum.get(""+value);
    }

    // methods to retrieve strings
    public static final String[] getStrValues(AustinContext context)
    {
        String strValues[] = new String[strIndices.length];
        for (int i=0; i < strIndices.length; i++) {
            strValues[i] = context.getMessage(strIndices[i], null);
        }
        return strValues;
    }
    public static final LocModeEnum getEnumFromStrValue(AustinContext context, String name)
        throws AustinException
    {
        for (int i=0; i < strIndices.length; i++) {
            // Matches against labels resolved in the caller's locale, so the same input may match
            // in one locale and not in another.
            String str = context.getMessage(strIndices[i], null);
            if (str.equals(name)) {
                return enums[i];
            }
        }
        // Reports the unmatched input in a localized error rather than returning null.
        throw new AustinException(context.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[]{name}));
    }

}
