/*
 * Defines three states, current, deleted and old-and-not-current, as shared instances. They are
 * built from parallel arrays of one-letter db names, label resource indices and int values. Class
 * loading creates the instances in array order, then fills maps from db name and from int value
 * back to them. Labels are resolved through the caller's context on each call, and the drop-down
 * pairs label i with db name i. Lookups by db name or int give null on no match, while lookup by
 * label throws.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.error.AustinException;
import common.locale.ResourceList;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 *-----------------------------------------------------------------------------<br>
 * <b>Description:</b>
 *   This is an enum class that is associated with a fixed hard 
 *   coded list of strings. This enum helps you in dealing with these strings
 *   by giving you name values that you can use in your code instead of having
 *   to remember you fixed hard coded list of values.<br>
 *-----------------------------------------------------------------------------<br>
 */
public final class CtgStateEnum extends common.enum_.Enum
{
    // make the constructor private
    private CtgStateEnum(String dbName, int strIndex, int intValue)
    {
        // Private, so CURRENT_ENUM, DELETED_ENUM and OLD_AND_NOT_CURRENT_ENUM are the only
        // instances.
        super(dbName, strIndex, intValue);
    }

    public static final SelectInputCtrl newDropDown(AustinContext austinCtx, String name)
    {
        return CtgStateEnum.newDropDown(austinCtx, name, null);
    }

    public static final SelectInputCtrl newDropDown(AustinContext austinCtx, String name, String initialValue)
    {
        // Labels and db names share one order, so the option at position i shows label i and
        // carries db name i.
        SelectInputCtrl ctrl = new SelectInputCtrl(austinCtx, name, CtgStateEnum.getStrValues(austinCtx), CtgStateEnum.getDbNames());
        // setValue is skipped when the initial value is null.
        if (initialValue != null)
            ctrl.setValue(initialValue);

        return ctrl;
    }

    /**
     * The single letter stored for each state. Position i must match strIndices[i], intValues[i]
     * and enums[i].
     */
    public static final String[] dbNames = {"C", "D", "O"};

    public static final int[] strIndices =
    {
        ResourceList.CTGSTATEENUM_ENUM_STR_CURRENT, 
        ResourceList.CTGSTATEENUM_ENUM_STR_DELETED,
        ResourceList.CTGSTATEENUM_ENUM_STR_OLD_AND_NOT_CURRENT
    };

    /**
     * Each int equals its position in these arrays.
     */
    public static final int[] intValues = {0, 1, 2};

    // These variable MUST be initialized after 'dbNames', 'strIndices' and 'intValues'
    private static final CtgStateEnum[] enums =
    {
        new CtgStateEnum(CtgStateEnum.dbNames[0], CtgStateEnum.strIndices[0], CtgStateEnum.intValues[0]),
        new CtgStateEnum(CtgStateEnum.dbNames[1], CtgStateEnum.strIndices[1], CtgStateEnum.intValues[1]),
        new CtgStateEnum(CtgStateEnum.dbNames[2], CtgStateEnum.strIndices[2], CtgStateEnum.intValues[2])
    };

    /**
     * Each constant equals the index and int value of its state. For example, DELETED is 1, so it
     * selects "D" and DELETED_ENUM.
     */
    public static final int CURRENT = 0;
    public static final int DELETED = 1;
    public static final int OLD_AND_NOT_CURRENT = 2;

    /**
     * These must stay after enums, as a static field read before its initializer runs is still
     * null.
     */
    public static final CtgStateEnum CURRENT_ENUM = CtgStateEnum.enums[0];
    public static final CtgStateEnum DELETED_ENUM = CtgStateEnum.enums[1];
    public static final CtgStateEnum OLD_AND_NOT_CURRENT_ENUM = CtgStateEnum.enums[2];

    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();
    static
    {
        // Example: when i is 2, this maps "O" and "2" to OLD_AND_NOT_CURRENT_ENUM.
        for (int i = 0; i < CtgStateEnum.dbNames.length; i++)
        {
            CtgStateEnum.dbNameToEnum.put(CtgStateEnum.dbNames[i], CtgStateEnum.enums[i]);
            CtgStateEnum.intValueToEnum.put(CtgStateEnum.intValues[i] + "", CtgStateEnum.enums[i]);
        }
    }

    public static final CtgStateEnum[] getEnums()
    {
        // Returns the shared array itself, so changes made by a caller are seen by all users.
        return CtgStateEnum.enums;
    }

    public static final String[] getDbNames()
    {
        return CtgStateEnum.dbNames;
    }

    public static final int[] getIntValues()
    {
        return CtgStateEnum.intValues;
    }

    public static final CtgStateEnum getEnumFromDbName(String dbName)
    {
        // An unknown letter such as "X", or null, gives null.
        return (CtgStateEnum) CtgStateEnum.dbNameToEnum.get(dbName);
    }

    public static final CtgStateEnum getEnumFromIntValue(int intValue)
    {
        // Turns the int into the same text key used in the static block; 3 or any other value
        // outside 0 to 2 gives null.
        return (CtgStateEnum) CtgStateEnum.intValueToEnum.get(intValue + "");
    }

    public static final String[] getStrValues(AustinContext austinCtx)
    {
        // A new array on each call, with labels resolved through the given context in strIndices
        // order.
        String[] strValues = new String[CtgStateEnum.strIndices.length];
        for (int i = 0; i < CtgStateEnum.strIndices.length; i++)
        {

            strValues[i] = austinCtx.getMessage(CtgStateEnum.strIndices[i],null);
        }

        return strValues;
    }

    public static final CtgStateEnum getEnumFromStrValue(AustinContext austinCtx, String strName) throws AustinException
    {
        // Returns the first state whose resolved label equals strName exactly. A null strName
        // matches none and reaches the exception, whose message is built from
        // ENUM_ERROR_NO_STRING_FOUND with strName as its argument.
        for (int i = 0; i < CtgStateEnum.strIndices.length; i++)
        {
            if (austinCtx.getMessage(CtgStateEnum.strIndices[i], null).equals(strName))
                return CtgStateEnum.enums[i];
        }

        // By default throw an AustinException.
        throw new AustinException(austinCtx.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[] {strName}));
    }

}
