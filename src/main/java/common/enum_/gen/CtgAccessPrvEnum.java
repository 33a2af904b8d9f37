/*
 * Defines three access levels as shared instances whose labels are fixed text, not resource
 * lookups, so no context is needed to read or match them. Parallel arrays give each level a
 * one-letter db name, a label and an int value at the same position. Class loading builds the
 * instances and three lookup maps from those arrays. All three lookups, by db name, by int and by
 * label, return null when nothing matches.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.enum_.NonLocalizedEnum;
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
public final class CtgAccessPrvEnum extends NonLocalizedEnum
{
    // make the constructor private
    private CtgAccessPrvEnum(String dbName, String strValue, int intValue)
    {
        // Private, so the three instances in enums are the only ones; the superclass receives the
        // label text itself rather than a resource index.
        super(dbName, strValue, intValue);
    }

    public static final SelectInputCtrl newDropDown(AustinContext austinCtx, String name)
    {
        return CtgAccessPrvEnum.newDropDown(austinCtx, name, null);
    }

    public static final SelectInputCtrl newDropDown(AustinContext austinCtx, String name, String initialValue)
    {
        // The context goes to the control but plays no part in the labels, which are the fixed
        // strings. Option i shows label i and carries db name i.
        SelectInputCtrl ctrl = new SelectInputCtrl(austinCtx, name, CtgAccessPrvEnum.getStrValues(), CtgAccessPrvEnum.getDbNames());
        if (initialValue != null)
            ctrl.setValue(initialValue);

        return ctrl;
    }

    /**
     * Position i must line up across dbNames, nonLocalizedStrValues, intValues and enums. For
     * example, "E", "EDIT", 1 and EDIT_ENUM all describe the same level.
     */
    public static final String[] dbNames = {"V","E","N"};

    public static final String[] nonLocalizedStrValues = {"VIEW","EDIT","NONE"};

    public static final int[] intValues = {0,1,2};

    // These variable MUST be initialized after 'dbNames', 'nonLocalizedStrValues' and 'intValues'
    private static final CtgAccessPrvEnum[] enums =
    {
        new CtgAccessPrvEnum(CtgAccessPrvEnum.dbNames[0], CtgAccessPrvEnum.nonLocalizedStrValues[0], CtgAccessPrvEnum.intValues[0]),
        new CtgAccessPrvEnum(CtgAccessPrvEnum.dbNames[1], CtgAccessPrvEnum.nonLocalizedStrValues[1], CtgAccessPrvEnum.intValues[1]),
        new CtgAccessPrvEnum(CtgAccessPrvEnum.dbNames[2], CtgAccessPrvEnum.nonLocalizedStrValues[2], CtgAccessPrvEnum.intValues[2])
    };

    /**
     * Each constant is both the index and the int value of its level.
     */
    public static final int VIEW = 0;
    public static final int EDIT = 1;
    public static final int NONE = 2;

    /**
     * These must stay below enums, because a static field read before its initializer runs is
     * still null.
     */
    public static final CtgAccessPrvEnum VIEW_ENUM = CtgAccessPrvEnum.enums[0];
    public static final CtgAccessPrvEnum EDIT_ENUM = CtgAccessPrvEnum.enums[1];
    public static final CtgAccessPrvEnum NONE_ENUM = CtgAccessPrvEnum.enums[2];

    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();
    private static Map strValueToEnum;
    static
    {
        for (int i = 0; i < CtgAccessPrvEnum.dbNames.length; i++)
        {
            CtgAccessPrvEnum.dbNameToEnum.put(CtgAccessPrvEnum.dbNames[i], CtgAccessPrvEnum.enums[i]);
            // The int key is stored as text, so 2 becomes "2".
            CtgAccessPrvEnum.intValueToEnum.put(CtgAccessPrvEnum.intValues[i] + "", CtgAccessPrvEnum.enums[i]);
        }

        // This map is created here rather than at its declaration. Its loop also runs to
        // dbNames.length, so the label array must be at least as long.
        CtgAccessPrvEnum.strValueToEnum = new HashMap();
        for (int i = 0; i < CtgAccessPrvEnum.dbNames.length; i++)
            CtgAccessPrvEnum.strValueToEnum.put(CtgAccessPrvEnum.nonLocalizedStrValues[i],CtgAccessPrvEnum.enums[i]);
    }

    public static final CtgAccessPrvEnum[] getEnums()
    {
        return CtgAccessPrvEnum.enums;
    }

    public static final String[] getDbNames()
    {
        return CtgAccessPrvEnum.dbNames;
    }

    public static final int[] getIntValues()
    {
        return CtgAccessPrvEnum.intValues;
    }

    public static final CtgAccessPrvEnum getEnumFromDbName(String dbName)
    {
        return (CtgAccessPrvEnum) CtgAccessPrvEnum.dbNameToEnum.get(dbName);
    }

    public static final CtgAccessPrvEnum getEnumFromIntValue(int intValue)
    {
        // Any int other than 0, 1 or 2 gives null.
        return (CtgAccessPrvEnum) CtgAccessPrvEnum.intValueToEnum.get(intValue + "");
    }

    public static final String[] getStrValues()
    {
        // Returns the shared label array, so a caller writing to it changes the labels for
        // everyone, while strValueToEnum keeps the keys it was built with.
        return CtgAccessPrvEnum.nonLocalizedStrValues;
    }

    public static final CtgAccessPrvEnum getEnumFromStrValue(String strValue)
    {
        // Exact, case-sensitive match on the fixed label. "EDIT" gives EDIT_ENUM, while "Edit" or
        // the db name "E" gives null, and no exception is thrown.
        return (CtgAccessPrvEnum) CtgAccessPrvEnum.strValueToEnum.get(strValue);
    }
}
