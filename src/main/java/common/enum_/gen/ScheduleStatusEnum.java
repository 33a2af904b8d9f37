/*
 * Defines four schedule status values, each pairing a single-letter database name with a message
 * resource index and an int code taken from parallel arrays at the same position. Display text is
 * not stored: getStrValues and getEnumFromStrValue ask the supplied context for each message at
 * call time, so their results depend on the context passed in. Lookups by database name or int
 * code go through maps built once in the static block, while lookup by display text scans the
 * messages and throws when nothing matches.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.error.AustinException;
import common.locale.ResourceList;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * Generated Enum Class
 */
public final class ScheduleStatusEnum extends common.enum_.Enum
{
    private ScheduleStatusEnum( String dbName, int strIndex, int intValue)
    {
        super( dbName, strIndex, intValue);
    }

    public static final SelectInputCtrl newDropDown(AustinContext context, String name)
    {
        return newDropDown(context, name, null);
    }

    public static final SelectInputCtrl newDropDown(AustinContext context, String name, String value)
    {
        SelectInputCtrl input = new SelectInputCtrl(context, name, getStrValues(context), getDbNames());
        if (value != null)
        {
            input.setValue(value);
        }

        return input;
    }

    public static final String[] dbNames = { "C", "R", "S", "E" };

    /**
     * Holds ResourceList indices, not text; entry i is resolved through context.getMessage to give
     * the label for enums[i].
     */
    public static final int[] strIndices = { ResourceList.SCHEDULESTATUSENUM_ENUM_STR_COMPLETED,
    ResourceList.SCHEDULESTATUSENUM_ENUM_STR_RUNNING,
    ResourceList.SCHEDULESTATUSENUM_ENUM_STR_SYSTEM,
    ResourceList.SCHEDULESTATUSENUM_ENUM_STR_ERROR };

    public static final int[] intValues = { 0, 1, 2, 3 };

    private static final ScheduleStatusEnum enums[] = new ScheduleStatusEnum[] {
            new ScheduleStatusEnum(dbNames[0], strIndices[0], intValues[0]),
            new ScheduleStatusEnum(dbNames[1], strIndices[1], intValues[1]),
            new ScheduleStatusEnum(dbNames[2], strIndices[2], intValues[2]),
            new ScheduleStatusEnum(dbNames[3], strIndices[3], intValues[3]) };

    public static final int COMPLETED = 0;
    public static final int RUNNING = 1;
    public static final int SYSTEM = 2;
    public static final int ERROR = 3;

    public static final ScheduleStatusEnum COMPLETED_ENUM = enums[ 0];
    public static final ScheduleStatusEnum RUNNING_ENUM = enums[ 1];
    public static final ScheduleStatusEnum SYSTEM_ENUM = enums[ 2];
    public static final ScheduleStatusEnum ERROR_ENUM = enums[ 3];

    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();

    static
    {
    	for (int i = 0 ; i < dbNames.length ; i++)
    	{
            dbNameToEnum.put(dbNames[ i], enums[ i]);
            // Int keys are stored as strings, for example ERROR as "3", so getEnumFromIntValue
            // must convert its argument the same way.
            intValueToEnum.put("" + intValues[ i], enums[ i]);
    	}
    }

    public static final ScheduleStatusEnum[] getEnums()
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

    public static final ScheduleStatusEnum getEnumFromDbName( String dbName)
    {
        // Returns null for an unknown or null name; for example "R" gives RUNNING_ENUM.
        return (ScheduleStatusEnum) dbNameToEnum.get( dbName);
    }

    public static final ScheduleStatusEnum getEnumFromIntValue( int intValue)
    {
        return (ScheduleStatusEnum) intValueToEnum.get("" +intValue);
    }

    public static final String[] getStrValues(AustinContext context)
    {
        // A new array is built on every call, so callers may change it without affecting others,
        // unlike the arrays returned by the other getters.
        String[] strValues = new String[strIndices.length];
        for (int i=0; i < strIndices.length; i++)
        {
            strValues[i] = context.getMessage( strIndices[ i], null);
        }
        return strValues;
    }

    public static final ScheduleStatusEnum getEnumFromStrValue( AustinContext context, String strName)
            throws AustinException
    {
        // Linear scan that calls getMessage for each entry until one equals strName exactly; the
        // first match wins.
        for (int i=0; i < strIndices.length; i++)
        {
            if (context.getMessage( strIndices[ i], null).equals( strName))
            {
                return enums[ i];
            }
        }
        // Reached when no message matches, including for a null strName, since equals(null) is
        // false; the error text is itself a resource that takes strName as its argument.
        throw new AustinException(context.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND,
                new Object[] { strName } ));
    }


}
