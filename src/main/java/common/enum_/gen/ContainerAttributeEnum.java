/*
 * Defines a closed set of ten container attribute values. Each value is an instance that carries a
 * database name, a resource index for its label and an int value, all held in parallel arrays
 * where position i describes the same value. Class loading builds the instances from those arrays
 * and then fills two lookup maps, so callers can go from a stored db name or int back to the
 * shared instance. Labels are fetched through the caller's AustinContext on every request. The
 * drop-down factory pairs those labels with the db names. Lookups by db name or int give null when
 * nothing matches, while lookup by label throws.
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
public final class ContainerAttributeEnum extends common.enum_.Enum
{
    // make the constructor private
    private ContainerAttributeEnum(String dbName, int localizedStrIndx, int intValue)
    {
        // The constructor is private, so the only instances are the ten built in the enums array
        // below.
        super(dbName, localizedStrIndx, intValue);
    }

    /**
     * Same as the three-argument form with a null initial value, so setValue is never called on
     * the new control.
     */
    public static final SelectInputCtrl newDropDown(AustinContext austinCtx, String name)
    {
        return ContainerAttributeEnum.newDropDown(austinCtx, name, null);
    }

    public static final SelectInputCtrl newDropDown(AustinContext austinCtx, String name, String initialValue)
    {
        // Labels and values come from two arrays of equal length in the same order, so the option
        // at position i shows label i and carries db name i; labels are resolved through the given
        // context on every call.
        SelectInputCtrl ctrl = new SelectInputCtrl(austinCtx, name, ContainerAttributeEnum.getStrValues(austinCtx), ContainerAttributeEnum.getDbNames());
        // A null initial value skips setValue and leaves the control as SelectInputCtrl builds it.
        if (initialValue != null)
            ctrl.setValue(initialValue);

        return ctrl;
    }

    /**
     * Stored form of each value. Position i must match strIndices[i], intValues[i] and enums[i],
     * so a new value has to be added at the same position in all four arrays.
     */
    public static final String[] dbNames =
    {
        "SPEC_ID",
        "SEQUENCE_START",
        "SCRIPT_NAME",
        "PRE_SCRIPT_NAME",
        "POST_SAVE_SCRIPT_NAME",
        "ENTRY_BUILD_SCRIPT",
        "DISPLAY_ATTRIBUTE",
        "CORE_ATTRIBUTE_GROUP",
        "USER_DEFINED_CORE_ATTRIBUTE_GROUP",
        "SCRIPT_RESTRICT_LOCALES",
    };

    /**
     * Resource indices for the labels, read through AustinContext.getMessage; the order must match
     * dbNames.
     */
    public static final int[] strIndices =
    {
        ResourceList.CONTAINERATTRIBUTEENUM_ENUM_STR_SPEC_ID, 
        ResourceList.CONTAINERATTRIBUTEENUM_ENUM_STR_SEQUENCE_START, 
        ResourceList.CONTAINERATTRIBUTEENUM_ENUM_STR_SCRIPT_NAME, 
        ResourceList.CONTAINERATTRIBUTEENUM_ENUM_STR_PRE_SCRIPT_NAME, 
        ResourceList.CONTAINERATTRIBUTEENUM_ENUM_STR_POST_SAVE_SCRIPT_NAME, 
        ResourceList.CONTAINERATTRIBUTEENUM_ENUM_STR_ENTRY_BUILD_SCRIPT, 
        ResourceList.CONTAINERATTRIBUTEENUM_ENUM_STR_DISPLAY_ATTRIBUTE, 
        ResourceList.CONTAINERATTRIBUTEENUM_ENUM_STR_CORE_ATTRIBUTE_GROUP,
        ResourceList.CONTAINERATTRIBUTEENUM_ENUM_STR_USER_DEFINED_CORE_ATTRIBUTE_GROUP, 
        ResourceList.CONTAINERATTRIBUTEENUM_ENUM_STR_SCRIPT_RESTRICT_LOCALES, 
    };
    
    /**
     * Each int equals its own position, which is why the int constants below can also serve as
     * indexes into these arrays.
     */
    public static final int[] intValues = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9};
    
    // These variable MUST be initialized after 'dbNames', 'strIndices' and 'intValues'
    private static final ContainerAttributeEnum[] enums =
    {
        new ContainerAttributeEnum(ContainerAttributeEnum.dbNames[0], ContainerAttributeEnum.strIndices[0], ContainerAttributeEnum.intValues[0]),
        new ContainerAttributeEnum(ContainerAttributeEnum.dbNames[1], ContainerAttributeEnum.strIndices[1], ContainerAttributeEnum.intValues[1]),
        new ContainerAttributeEnum(ContainerAttributeEnum.dbNames[2], ContainerAttributeEnum.strIndices[2], ContainerAttributeEnum.intValues[2]),
        new ContainerAttributeEnum(ContainerAttributeEnum.dbNames[3], ContainerAttributeEnum.strIndices[3], ContainerAttributeEnum.intValues[3]),
        new ContainerAttributeEnum(ContainerAttributeEnum.dbNames[4], ContainerAttributeEnum.strIndices[4], ContainerAttributeEnum.intValues[4]),
        new ContainerAttributeEnum(ContainerAttributeEnum.dbNames[5], ContainerAttributeEnum.strIndices[5], ContainerAttributeEnum.intValues[5]),
        new ContainerAttributeEnum(ContainerAttributeEnum.dbNames[6], ContainerAttributeEnum.strIndices[6], ContainerAttributeEnum.intValues[6]),
        new ContainerAttributeEnum(ContainerAttributeEnum.dbNames[7], ContainerAttributeEnum.strIndices[7], ContainerAttributeEnum.intValues[7]),
        new ContainerAttributeEnum(ContainerAttributeEnum.dbNames[8], ContainerAttributeEnum.strIndices[8], ContainerAttributeEnum.intValues[8]),
        new ContainerAttributeEnum(ContainerAttributeEnum.dbNames[9], ContainerAttributeEnum.strIndices[9], ContainerAttributeEnum.intValues[9]),
    };

    /**
     * Each constant equals the index of its value. For example, SCRIPT_NAME is 2, so
     * getEnums()[SCRIPT_NAME] and getEnumFromIntValue(SCRIPT_NAME) both give SCRIPT_NAME_ENUM.
     */
    public static final int SPEC_ID = 0;
    public static final int SEQUENCE_START = 1;
    public static final int SCRIPT_NAME = 2;
    public static final int PRE_SCRIPT_NAME = 3;
    public static final int POST_SAVE_SCRIPT_NAME = 4;
    public static final int ENTRY_BUILD_SCRIPT = 5;
    public static final int DISPLAY_ATTRIBUTE = 6;
    public static final int CORE_ATTRIBUTE_GROUP = 7;
    public static final int USER_DEFINED_CORE_ATTRIBUTE_GROUP = 8;
    public static final int SCRIPT_RESTRICT_LOCALES = 9;

    /**
     * These read enums, so they must stay below its declaration. Java runs static initializers in
     * text order, and a field read before its initializer runs is still null.
     */
    public static final ContainerAttributeEnum SPEC_ID_ENUM = ContainerAttributeEnum.enums[0];
    public static final ContainerAttributeEnum SEQUENCE_START_ENUM = ContainerAttributeEnum.enums[1];
    public static final ContainerAttributeEnum SCRIPT_NAME_ENUM = ContainerAttributeEnum.enums[2];
    public static final ContainerAttributeEnum PRE_SCRIPT_NAME_ENUM = ContainerAttributeEnum.enums[3];
    public static final ContainerAttributeEnum POST_SAVE_SCRIPT_NAME_ENUM = ContainerAttributeEnum.enums[4];
    public static final ContainerAttributeEnum ENTRY_BUILD_SCRIPT_ENUM = ContainerAttributeEnum.enums[5];
    public static final ContainerAttributeEnum DISPLAY_ATTRIBUTE_ENUM = ContainerAttributeEnum.enums[6];
    public static final ContainerAttributeEnum CORE_ATTRIBUTE_GROUP_ENUM = ContainerAttributeEnum.enums[7];
    public static final ContainerAttributeEnum USER_DEFINED_CORE_ATTRIBUTE_GROUP_ENUM = ContainerAttributeEnum.enums[8];
    public static final ContainerAttributeEnum SCRIPT_RESTRICT_LOCALES_ENUM = ContainerAttributeEnum.enums[9];

    /**
     * Keys are strings: the db name in one map, and the int value turned into text in the other,
     * e.g. 6 becomes "6".
     */
    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();
    static
    {
        // Runs after every field above is set. It walks dbNames.length and indexes the other
        // arrays with the same i, so intValues and enums must be at least that long.
        for (int i = 0; i < ContainerAttributeEnum.dbNames.length; i++)
        {
            ContainerAttributeEnum.dbNameToEnum.put(ContainerAttributeEnum.dbNames[i], ContainerAttributeEnum.enums[i]);
            ContainerAttributeEnum.intValueToEnum.put(ContainerAttributeEnum.intValues[i] + "", ContainerAttributeEnum.enums[i]);
        }
    }

    /**
     * Returns the shared array itself rather than a copy, so an element written by one caller is
     * seen by every other user of the class.
     */
    public static final ContainerAttributeEnum[] getEnums()
    {
        return ContainerAttributeEnum.enums;
    }

    public static final String[] getDbNames()
    {
        return ContainerAttributeEnum.dbNames;
    }

    public static final int[] getIntValues()
    {
        return ContainerAttributeEnum.intValues;
    }

    public static final ContainerAttributeEnum getEnumFromDbName(String dbName)
    {
        // An unknown name gives null, and so does a null name, since no null key is ever stored.
        return (ContainerAttributeEnum) ContainerAttributeEnum.dbNameToEnum.get(dbName);
    }

    public static final ContainerAttributeEnum getEnumFromIntValue(int intValue)
    {
        // Builds the same text key as the static block, so 3 looks up "3"; an int outside 0 to 9,
        // such as 10, finds no key and gives null.
        return (ContainerAttributeEnum) ContainerAttributeEnum.intValueToEnum.get(intValue + "");
    }

    public static final String[] getStrValues(AustinContext austinCtx)
    {
        // A new array on each call, holding one resolved label per value in strIndices order.
        String[] strValues = new String[ContainerAttributeEnum.strIndices.length];
        for (int i = 0; i < ContainerAttributeEnum.strIndices.length; i++)
        {

            strValues[i] = austinCtx.getMessage(ContainerAttributeEnum.strIndices[i],null);
        }

        return strValues;
    }

    /**
     * Checks strName against each resolved label in array order and returns the first value whose
     * label is exactly equal; equals is case sensitive.
     */
    public static final ContainerAttributeEnum getEnumFromStrValue(AustinContext austinCtx, String strName) throws AustinException
    {
        for (int i = 0; i < ContainerAttributeEnum.strIndices.length; i++)
        {
            // The resolved message is the receiver of equals, so a null strName matches nothing
            // and reaches the exception, whose text is built from ENUM_ERROR_NO_STRING_FOUND with
            // strName as its argument.
            if (austinCtx.getMessage(ContainerAttributeEnum.strIndices[i], null).equals(strName))
                return ContainerAttributeEnum.enums[i];
        }

        // By default throw an AustinException.
        throw new AustinException(austinCtx.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[] {strName}));
    }

}
