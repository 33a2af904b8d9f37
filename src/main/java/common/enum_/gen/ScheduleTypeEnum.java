/*
 * Defines eight schedule type values, each pairing a single-letter database name with a message
 * resource index and an int code from parallel arrays at the same position. The static block
 * indexes the instances by database name and by int code for direct lookup. Labels are never
 * stored: they are fetched from the supplied context whenever getStrValues, newDropDown or
 * getEnumFromStrValue runs. Reverse lookup from a label scans those messages and throws
 * AustinException when none matches.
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
public final class ScheduleTypeEnum extends common.enum_.Enum
{
    private ScheduleTypeEnum( String dbName, int strIndex, int intValue)
    {
        super( dbName, strIndex, intValue);
    }

    public static final SelectInputCtrl newDropDown(AustinContext context, String name)
    {
        return newDropDown(context, name, null);
    }

    public static final SelectInputCtrl newDropDown(AustinContext context, String name, String value)
    {
        // Labels are resolved through the context before the control is built, in the same order
        // as getDbNames, so label i pairs with database name i.
        SelectInputCtrl input = new SelectInputCtrl(context, name, getStrValues(context), getDbNames());
        if (value != null)
        {
            input.setValue(value);
        }

        return input;
    }

    /**
     * Each code must stay unique, since a duplicate would overwrite the earlier entry in
     * dbNameToEnum and hide that instance from getEnumFromDbName.
     */
    public static final String[] dbNames = { "I", "O", "N", "H", "D", "W", "M", "Y" };

    public static final int[] strIndices = { ResourceList.SCHEDULETYPEENUM_ENUM_STR_IMMEDIATE,
    ResourceList.SCHEDULETYPEENUM_ENUM_STR_ONE_TIME,
    ResourceList.SCHEDULETYPEENUM_ENUM_STR_MINUTE,
    ResourceList.SCHEDULETYPEENUM_ENUM_STR_HOURLY,
    ResourceList.SCHEDULETYPEENUM_ENUM_STR_DAILY,
    ResourceList.SCHEDULETYPEENUM_ENUM_STR_WEEKLY,
    ResourceList.SCHEDULETYPEENUM_ENUM_STR_MONTHLY,
    ResourceList.SCHEDULETYPEENUM_ENUM_STR_YEARLY };

    /**
     * Codes equal their positions, so MONTHLY (6) also indexes dbNames and gives "M".
     */
    public static final int[] intValues = { 0, 1, 2, 3, 4, 5, 6, 7 };

    /**
     * Must follow the three arrays, because static fields initialise in textual order and these
     * constructors read them.
     */
    private static final ScheduleTypeEnum enums[] = new ScheduleTypeEnum[] {
            new ScheduleTypeEnum(dbNames[0], strIndices[0], intValues[0]),
            new ScheduleTypeEnum(dbNames[1], strIndices[1], intValues[1]),
            new ScheduleTypeEnum(dbNames[2], strIndices[2], intValues[2]),
            new ScheduleTypeEnum(dbNames[3], strIndices[3], intValues[3]),
            new ScheduleTypeEnum(dbNames[4], strIndices[4], intValues[4]),
            new ScheduleTypeEnum(dbNames[5], strIndices[5], intValues[5]),
            new ScheduleTypeEnum(dbNames[6], strIndices[6], intValues[6]),
            new ScheduleTypeEnum(dbNames[7], strIndices[7], intValues[7]) };

    public static final int IMMEDIATE = 0;
    public static final int ONE_TIME = 1;
    public static final int MINUTE = 2;
    public static final int HOURLY = 3;
    public static final int DAILY = 4;
    public static final int WEEKLY = 5;
    public static final int MONTHLY = 6;
    public static final int YEARLY = 7;

    public static final ScheduleTypeEnum IMMEDIATE_ENUM = enums[ 0];
    public static final ScheduleTypeEnum ONE_TIME_ENUM = enums[ 1];
    public static final ScheduleTypeEnum MINUTE_ENUM = enums[ 2];
    public static final ScheduleTypeEnum HOURLY_ENUM = enums[ 3];
    public static final ScheduleTypeEnum DAILY_ENUM = enums[ 4];
    public static final ScheduleTypeEnum WEEKLY_ENUM = enums[ 5];
    public static final ScheduleTypeEnum MONTHLY_ENUM = enums[ 6];
    public static final ScheduleTypeEnum YEARLY_ENUM = enums[ 7];

    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();

    static
    {
    	// Relies on dbNames, intValues and enums all having eight entries; a shorter array would
    	// throw ArrayIndexOutOfBoundsException and fail class initialisation.
    	for (int i = 0 ; i < dbNames.length ; i++)
    	{
            dbNameToEnum.put(dbNames[ i], enums[ i]);
            intValueToEnum.put("" + intValues[ i], enums[ i]);
    	}
    }

    public static final ScheduleTypeEnum[] getEnums()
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

    public static final ScheduleTypeEnum getEnumFromDbName( String dbName)
    {
        // Returns null for an unknown or null name; for example "W" gives WEEKLY_ENUM.
        return (ScheduleTypeEnum) dbNameToEnum.get( dbName);
    }

    public static final ScheduleTypeEnum getEnumFromIntValue( int intValue)
    {
        // The code is turned into a string to match the map keys, so 4 becomes "4" and returns
        // DAILY_ENUM; negative codes or codes above 7 give null.
        return (ScheduleTypeEnum) intValueToEnum.get("" +intValue);
    }

    public static final String[] getStrValues(AustinContext context)
    {
        String[] strValues = new String[strIndices.length];
        for (int i=0; i < strIndices.length; i++)
        {
            // Messages are resolved anew on each call, so two different contexts can yield
            // different label arrays.
            strValues[i] = context.getMessage( strIndices[ i], null);
        }
        return strValues;
    }

    public static final ScheduleTypeEnum getEnumFromStrValue( AustinContext context, String strName)
            throws AustinException
    {
        for (int i=0; i < strIndices.length; i++)
        {
            // The comparison is exact and case-sensitive against the resolved message.
            if (context.getMessage( strIndices[ i], null).equals( strName))
            {
                return enums[ i];
            }
        }
        // Unlike the map lookups, a miss here throws AustinException rather than returning null,
        // so callers must handle the exception.
        throw new AustinException(context.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND,
                new Object[] { strName } ));
    }


}
