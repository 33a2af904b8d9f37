/*
 * Defines the two container types, catalog and category tree, as shared instances. They are built
 * from parallel arrays of db names, label resource indices and int values, where position i
 * describes the same type. Class loading creates the instances and then fills maps from db name
 * and from int value back to them. Labels are resolved through the caller's context, and the
 * drop-down pairs each label with its db name. An unknown db name or int gives null, while an
 * unmatched label throws.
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
public final class ContainerTypeEnum extends common.enum_.Enum
{
    // make the constructor private
    private ContainerTypeEnum(String dbName, int strIndex, int intValue)
    {
        // Private, so CATALOG_ENUM and CATEGORY_TREE_ENUM are the only instances.
        super(dbName, strIndex, intValue);
    }

    public static final SelectInputCtrl newDropDown(AustinContext austinCtx, String name)
    {
        // Delegates with a null initial value, so no selection is set.
        return ContainerTypeEnum.newDropDown(austinCtx, name, null);
    }

    public static final SelectInputCtrl newDropDown(AustinContext austinCtx, String name, String initialValue)
    {
        // Option i shows label i and carries db name i, since both arrays follow the same order.
        SelectInputCtrl ctrl = new SelectInputCtrl(austinCtx, name, ContainerTypeEnum.getStrValues(austinCtx), ContainerTypeEnum.getDbNames());
        if (initialValue != null)
            ctrl.setValue(initialValue);

        return ctrl;
    }

    /**
     * The order here fixes the position of each type; strIndices, intValues and enums must keep
     * the same order.
     */
    public static final String[] dbNames = {"CATALOG", "CATEGORY_TREE"};

    public static final int[] strIndices = {ResourceList.CONTAINERTYPEENUM_ENUM_STR_CATALOG, ResourceList.CONTAINERTYPEENUM_ENUM_STR_CATEGORY_TREE};
    
    /**
     * Each int equals its position, matching the CATALOG and CATEGORY_TREE constants below.
     */
    public static final int[] intValues = {0, 1};
    
    // These variable MUST be initialized after 'dbNames', 'strIndices' and 'intValues'
    private static final ContainerTypeEnum[] enums =
    {
        new ContainerTypeEnum(ContainerTypeEnum.dbNames[0], ContainerTypeEnum.strIndices[0], ContainerTypeEnum.intValues[0]),
        new ContainerTypeEnum(ContainerTypeEnum.dbNames[1], ContainerTypeEnum.strIndices[1], ContainerTypeEnum.intValues[1]),
    };

    public static final int CATALOG = 0;
    public static final int CATEGORY_TREE = 1;

    /**
     * These must stay below enums, since a static field read before its initializer runs is still
     * null.
     */
    public static final ContainerTypeEnum CATALOG_ENUM = ContainerTypeEnum.enums[0];
    public static final ContainerTypeEnum CATEGORY_TREE_ENUM = ContainerTypeEnum.enums[1];

    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();
    static
    {
        // Example: when i is 1, this maps "CATEGORY_TREE" and "1" to CATEGORY_TREE_ENUM.
        for (int i = 0; i < ContainerTypeEnum.dbNames.length; i++)
        {
            ContainerTypeEnum.dbNameToEnum.put(ContainerTypeEnum.dbNames[i], ContainerTypeEnum.enums[i]);
            ContainerTypeEnum.intValueToEnum.put(ContainerTypeEnum.intValues[i] + "", ContainerTypeEnum.enums[i]);
        }
    }

    public static final ContainerTypeEnum[] getEnums()
    {
        // Returns the shared array, not a copy, so changes made by a caller reach every user.
        return ContainerTypeEnum.enums;
    }

    public static final String[] getDbNames()
    {
        return ContainerTypeEnum.dbNames;
    }

    public static final int[] getIntValues()
    {
        return ContainerTypeEnum.intValues;
    }

    public static final ContainerTypeEnum getEnumFromDbName(String dbName)
    {
        // Gives null for an unknown or null db name.
        return (ContainerTypeEnum) ContainerTypeEnum.dbNameToEnum.get(dbName);
    }

    public static final ContainerTypeEnum getEnumFromIntValue(int intValue)
    {
        // Uses the same text key as the static block, so 1 looks up "1"; any int other than 0 or 1
        // gives null.
        return (ContainerTypeEnum) ContainerTypeEnum.intValueToEnum.get(intValue + "");
    }

    public static final String[] getStrValues(AustinContext austinCtx)
    {
        // A new array on each call, filled with labels resolved through the given context.
        String[] strValues = new String[ContainerTypeEnum.strIndices.length];
        for (int i = 0; i < ContainerTypeEnum.strIndices.length; i++)
        {

            strValues[i] = austinCtx.getMessage(ContainerTypeEnum.strIndices[i],null);
        }

        return strValues;
    }

    /**
     * Returns the first type whose resolved label equals strName exactly. When none does,
     * including when strName is null, it throws with a message built from
     * ENUM_ERROR_NO_STRING_FOUND.
     */
    public static final ContainerTypeEnum getEnumFromStrValue(AustinContext austinCtx, String strName) throws AustinException
    {
        for (int i = 0; i < ContainerTypeEnum.strIndices.length; i++)
        {
            if (austinCtx.getMessage(ContainerTypeEnum.strIndices[i], null).equals(strName))
                return ContainerTypeEnum.enums[i];
        }

        // By default throw an AustinException.
        throw new AustinException(austinCtx.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[] {strName}));
    }

}
