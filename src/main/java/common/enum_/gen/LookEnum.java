package common.enum_.gen;

import common.context.AustinContext;
import common.error.AustinException;
import common.locale.ResourceList;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
*** Look Enum.
**/
public final class LookEnum extends common.enum_.Enum
{
// Construction
       private LookEnum(String name, int    strIndex, int index)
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
        // Same as the three-argument form, with no value preselected.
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
        // The single option's label comes from getStrValues and its submitted value from dbNames.
        SelectInputCtrl ctrl = new SelectInputCtrl(context, name, getStrValues(context), dbNames);
        if (value != null) {
            ctrl.setValue(value);
        }
        return ctrl;
    }

// Codes
    public static final String dbNames[] = {
        "ProfLook",      // PROF_LOOK
    };

    /**
     * Must stay the same length and order as dbNames and intValues.
     */
    public static final int strIndices[] = {
        ResourceList.LOOKENUM_ENUM_STR_PROF_LOOK,    // PROF_LOOK
    };

    /**
     * The value equals its position, so PROF_LOOK = 0 indexes enums.
     */
    public static final int intValues[] = {
        0,              // PROF_LOOK
    };


    private static final LookEnum[] enums = new LookEnum[] {
        new LookEnum(dbNames[0], strIndices[0], intValues[0]),
    };
    /**
     * Selects enums[0], whose db name is "ProfLook".
     */
    public static final int PROF_LOOK = 0;
    public static final LookEnum PROF_LOOK_ENUM = enums[0];

    // to speed up lookups for retrieving enum from raw input
    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();
    // static block creation
    static {
        // Runs after enums is built; static initialization order makes this safe only while this
        // block stays after the array.
        for (int i=0; i < dbNames.length; i++) {
            dbNameToEnum.put(dbNames[i], enums[i]);
            // The key is the string "0", not an Integer.
            intValueToEnum.put(""+intValues[i], enums[i]);
        }
    }

    // methods to retrieve enums
    public static final LookEnum[] getEnums()
    {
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
    public static final LookEnum getEnumFromDbName(String name)
    {
        // Exact, case-sensitive match, so "proflook" returns null.
        return (LookEnum)dbNameToEnum.get(name);
    }
    public static final LookEnum getEnumFromIntValue(int value)
    {
        // Any number other than 0 returns null.
        return (LookEnum)intValueToEnum.get(""+value);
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
    public static final LookEnum getEnumFromStrValue(AustinContext context, String name)
        throws AustinException
    {
        for (int i=0; i < strIndices.length; i++) {
            String str = context.getMessage(strIndices[i], null);
            // Compares against the label for this context's locale; if nothing matches, the method
            // throws below.
            if (str.equals(name)) {
                return enums[i];
            }
        }
        throw new AustinException(context.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[]{name}));
    }

}
