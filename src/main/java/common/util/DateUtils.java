package common.util;

import common.context.AustinContext;
import common.enum_.gen.SearchPredicateEnum;
import common.enum_.gen.TimezoneEnum;
import common.error.AustinException;
import common.locale.ResourceList;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * DateUtils is the utility class for helping with date, time, and calendar
 * functions in the application.
 */
public class DateUtils
{
    public static final String copyright =
        "Licensed Material - Property of Northwind Labs , 5724-I68. "
            + "(C) Copyright Northwind Labs 2000, 2004 - All Rights Reserved. "
            + "US Government Users Restricted Rights - Use, "
            + "duplication or disclosure restricted by "
            + "GSA ADP Schedule Contract with Northwind Labs.";

    /** Defines locale-independent format accepted by database for
    //   date value in controls
    */
    public static final String ORACLE_DATE_FORMAT_STRING = "DD-MON-RRRR HH24:MI:SS";

    /** "null date" defined
    */
    public static final String NULL_DATE = DBConst.NULL_DATE;

    /**
     * Fixed counts that match the lengths of the day arrays and month arrays.
     */
    public static final int NUMOFDAYSINWEEK = 7;
    public static final int NUMOFMONTHSINYEAR = 12;

    /**
     * ids for days in a week
     */
    public static final String[] dayIds =
        {
            "1",
            "2",
            "3",
            "4",
            "5",
            "6",
            "7",
        };

    /**
     * Identifies the first letter of each day in a week
     */
    public static final String[] shortDays =
        {
            "S",
            "M",
            "T",
            "W",
            "R",
            "F",
            "S",
        };

    /**
     * Identifies the localized abbreviation for the day of a week
     */
    public String[] mediumDays;

    /**
     * the localized name of the day of a week
     */
    public String[] days;

    /**
     * Identifies the ids for each of the months in a year
     */
    public static final String[] monthIds =
        {
            "0",
            "1",
            "2",
            "3",
            "4",
            "5",
            "6",
            "7",
            "8",
            "9",
            "10",
            "11",
        };

    /**
     * Identifies the short name used for the month of a year, as numbers.
     */
    public static final String[] shortMonths =
        {
            "1",
            "2",
            "3",
            "4",
            "5",
            "6",
            "7",
            "8",
            "9",
            "10",
            "11",
            "12",
        };

    /**
     * Identifies the long English name of a month in a year
     */
    public static final String[] longMonths =
        {
            "JANUARY",
            "FEBRUARY",
            "MARCH",
            "APRIL",
            "MAY",
            "JUNE",
            "JULY",
            "AUGUST",
            "SEPTEMBER",
            "OCTOBER",
            "NOVEMBER",
            "DECEMBER",
        };

    /**
     * Localized month names filled by the context constructor in January-to-December order. The
     * index matches monthIds, which starts at "0", while shortMonths starts at "1".
     */
    public String[] months;

    /**
     * The range of years supported by the DateUtils
     */
    public static final String[] years =
        {
            "1999",
            "2000",
            "2001",
            "2002",
            "2003",
            "2004",
            "2005",
            "2006",
            "2007",
            "2008",
            "2009",
            "2010",
            "2011",
            "2012",
            "2013",
            "2014",
            "2015",
            "2016",
            "2017",
            "2018",
            "2019",
            "2020",
        };

    /**
     * DB2JAVA is created when the date comes from the database for conversion to Java
     */
    public static final String DB2JAVA = "yyyy-MM-dd HH:mm:ss";

    /**
     * JAVA2HTML_DATE_NO_YEAR is used to convert Java date to html format string where there is no year
     */
    public final static String JAVA2HTML_DATE_NO_YEAR = "dd-MMM";

    /**
     * JAVA2HTML_DATE2 is used to convert Java date to html format string
     */
    public final static String JAVA2HTML_DATE2 = "dd-MM-yyyy";

    /**
     * JAVA2HTML_DATE_NO_YEAR2 is used to convert Java date to html format string where there is no year
     */
    public final static String JAVA2HTML_DATE_NO_YEAR2 = "dd-MMMM";

    /**
     * JAVA2HTML_TIME is used to convert Java time to html format string
     */
    public final static String JAVA2HTML_TIME = "HH:mm";

    /**
     * JAVA2HTML_DATETIME3 is used to convert Java date/time to html format string
     */
    public final static String JAVA2HTML_DATETIME3 = "dd-MMM-yyyy HH:mm:ss";

    public static final String JAVA2HTML_DATETIME2_51 = "dd-MM-yyyy HH:mm";
    public static final String JAVA2HTML_DATETIME3_51 = "dd-MM-yyyy HH:mm:ss";

    public static final String MULTIEIDI_DATETIME = "dd-MM-yyyy HH:mm:ss";
    /**
     * zzz writes the zone abbreviation, and the trailing hyphen becomes part of the formatted
     * text.
     */
    public static final String AUSTINFILENAME = "yyyyMMdd_HHmmsszzz-";

    /**
     * JAVA2DB_DATE is used to convert Java date to database format string
     */
    public final static String JAVA2DB_DATE = "yyyy-MM-dd";

    /**
     * Date and time are joined by a hyphen and the time uses dots, for example
     * "2003-01-02-10.20.30".
     */
    public final static String JAVA2DB_DATETIME = "yyyy-MM-dd-HH.mm.ss";
    /**
     * Matches the text of Date.toString in a US locale, so parseDate(String) can read that output
     * back.
     */
    public final static String JAVA_TOSTRING = "EEE MMM dd HH:mm:ss zzz yyyy";

    AustinContext ctx;

    public static class UnitTest01
    {
        public static void main(String[] argv)
        {
        }
    }

    public DateUtils()
    {
    }

    /**
     * The localized arrays are filled only here. The no-argument constructor leaves ctx, months,
     * days and mediumDays null.
     */
    public DateUtils(AustinContext context)
    {
        ctx = context;

        months =
            new String[] { ctx.getMessage(ResourceList.GENERAL_INFO_JANUARY).toString(), ctx.getMessage(ResourceList.GENERAL_INFO_FEBRUARY).toString(), ctx
                    .getMessage(ResourceList.GENERAL_INFO_MARCH).toString(), ctx.getMessage(ResourceList.GENERAL_INFO_APRIL).toString(), ctx.getMessage(ResourceList.GENERAL_INFO_MAY).toString(),
                    ctx.getMessage(ResourceList.GENERAL_INFO_JUNE).toString(), ctx.getMessage(ResourceList.GENERAL_INFO_JULY).toString(), ctx.getMessage(ResourceList.GENERAL_INFO_AUGUST).toString(),
                    ctx.getMessage(ResourceList.GENERAL_INFO_SEPTEMBER).toString(), ctx.getMessage(ResourceList.GENERAL_INFO_OCTOBER).toString(), ctx.getMessage(ResourceList.GENERAL_INFO_NOVEMBER)
                            .toString(), ctx.getMessage(ResourceList.GENERAL_INFO_DECEMBER).toString() };

        // Sunday comes first, in the same order as shortDays and dayIds "1" to "7".
        days =
            new String[] { ctx.getMessage(ResourceList.GENERAL_INFO_SUNDAY).toString(), ctx.getMessage(ResourceList.GENERAL_INFO_MONDAY).toString(), ctx.getMessage(ResourceList.GENERAL_INFO_TUESDAY)
                    .toString(), ctx.getMessage(ResourceList.GENERAL_INFO_WEDNESDAY).toString(), ctx.getMessage(ResourceList.GENERAL_INFO_THURSDAY).toString(),
                    ctx.getMessage(ResourceList.GENERAL_INFO_FRIDAY).toString(), ctx.getMessage(ResourceList.GENERAL_INFO_SATURDAY).toString() };

        mediumDays =
            new String[] { ctx.getMessage(ResourceList.GENERAL_INFO_SUN).toString(), ctx.getMessage(ResourceList.GENERAL_INFO_MON).toString(), ctx.getMessage(ResourceList.GENERAL_INFO_TUE).toString(),
                    ctx.getMessage(ResourceList.GENERAL_INFO_WED).toString(), ctx.getMessage(ResourceList.GENERAL_INFO_THU).toString(), ctx.getMessage(ResourceList.GENERAL_INFO_FRI).toString(),
                    ctx.getMessage(ResourceList.GENERAL_INFO_SAT).toString() };
    }

    /**
     * get list of month names localized for current active language
     * @param ac pointer to AustinContext
     * @return array of month names
     */
    public static String[] getMonthNames(AustinContext ac)
    {
        // Uses the SELECTBEANS month keys, not the GENERAL_INFO keys that the constructor uses, so
        // the two sets of names can differ.
        String[] mn =
            new String[] { ac.getMessage(ResourceList.SELECTBEANS_INFO_JANUARY).toString(), ac.getMessage(ResourceList.SELECTBEANS_INFO_FEBRUARY).toString(), ac.getMessage(ResourceList.SELECTBEANS_INFO_MARCH)
                    .toString(), ac.getMessage(ResourceList.SELECTBEANS_INFO_APRIL).toString(), ac.getMessage(ResourceList.SELECTBEANS_INFO_MAY).toString(),
                    ac.getMessage(ResourceList.SELECTBEANS_INFO_JUNE).toString(), ac.getMessage(ResourceList.SELECTBEANS_INFO_JULY).toString(), ac.getMessage(ResourceList.SELECTBEANS_INFO_AUGUST).toString(),
                    ac.getMessage(ResourceList.SELECTBEANS_INFO_SEPTEMBER).toString(), ac.getMessage(ResourceList.SELECTBEANS_INFO_OCTOBER).toString(), ac.getMessage(ResourceList.SELECTBEANS_INFO_NOVEMBER)
                            .toString(), ac.getMessage(ResourceList.SELECTBEANS_INFO_DECEMBER).toString() };
        return mn;
    }

    /**
     * get list of month number (1, 2, 3, ..., 12)
     * @return array of month number
     */
    public static String[] getMonthNumbers()
    {
        String[] mn = new String[] { "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12" };
        return mn;
    }

    /**
     * get list of day numbers (1, 2, 3, ..., 31)
     * @return array of day number
     */
    public static String[] getDayNumbers()
    {
        String[] DAYS = new String[31];
        for (int i = 0; i < DAYS.length; i ++)
        {
            // Always 31 entries from "1" to "31", whatever the month.
            DAYS[i] = "" + (i + 1);
        }
        return DAYS;
    }

    /**
     * get list of hours number (0, 1, 2, ..., 23)
     *  @return array of hour number
     */
    public static String[] getHourNumbers()
    {
        String[] HOURS = new String[24];
        for (int i = 0; i < HOURS.length; i ++)
        {
            HOURS[i] = "" + i;
        }
        return HOURS;
    }
    
    /**
     * get list of minutes number (0, 1, 2, ..., 59)
     *  @return array of minute number
     */
    public static String[] getMinuteNumbers()
    {
        String[] MINUTE = new String[60];
        for (int i = 0; i < MINUTE.length; i ++)
        {
            MINUTE[i] = "" + i;
        }
        return MINUTE;
    }

    /**
     * get list of year number (1990, 1991, 1992, ..., 2021)
     *  @return array of year number
     */
    public static String[] getYearNumbers()
    {
        // 32 entries give 1990 to 2021. This range is separate from the years field, which covers
        // 1999 to 2020.
        String[] YEARS = new String[32];
        for (int i = 0; i < YEARS.length; i ++)
        {
            YEARS[i] = "" + (1990 + i);
        }
        return YEARS;
    }
    
    /**
        converts predicate enum to search operation for DATE select type
        @param srange set to true to get the negated operation
        @param sopPredicate contains predicate value
        @return corresponding search operation
    */
    public static String getDbSearchOpForDate(boolean srange, int sopPredicate)
    throws AustinException
    {
        String result = null;

        switch (sopPredicate)
        {
        case SearchPredicateEnum.BEFORE:
            // srange swaps each operator for its complement. Code BEFORE gives "<" or ">=", AFTER gives
            // ">=" or "<", and EXACT_DATE gives "=" or "!=".
            result = srange ? ">=" : "<";
            break;

        case SearchPredicateEnum.AFTER:
            result = srange ? "<" : ">=";
            break;

        case SearchPredicateEnum.EXACT_DATE:
            result = srange ? "!=" : "=";
            break;

        default:
            // Any code other than BEFORE, AFTER or EXACT_DATE is rejected instead of returning null.
            throw new AustinException("got invalid SearchPredicateEnum for Date: " + sopPredicate);
        }

        return result;
    }

    /**
        This method converts selected value of Time Zone View Selector to
        the timezone name used in the database
        @param srawOffsetValue timezone offset or name
        @return timezone name in the database or empty string
        @throws AustinException if the time zone value is not supported
    */
    public static String parseTimeZoneValue(String srawOffsetValue)
    {
        String rawOffsetValue = srawOffsetValue;
        // When checkString yields null for the input, an empty string is returned and no lookup is
        // attempted.
        if (null == StringUtils.checkString(rawOffsetValue, null))
        {
            return "";
        }

        try
        {
            // BigDecimal accepts decimal text such as "5.5". intValue truncates toward zero, so
            // "5.5" becomes 5 and then 300 minutes, and the half hour is dropped.
            BigDecimal bd = new BigDecimal(rawOffsetValue);
            int num = bd.intValue();

            // Numbers strictly between -60 and 60 are read as hours and turned into minutes. For
            // example "5" becomes 300 and "-3" becomes -180, while "330" or "-300" is passed on as
            // minutes unchanged.
            try
            {
                //get db name either from raw offset or string offset
                if (num < 60 && num > -60)
                {
                    //value is hours, not minutes
                    rawOffsetValue = TimezoneEnum.getDBNameFromRawOffset(num * 60);
                }
                else
                {
                    rawOffsetValue = TimezoneEnum.getDBNameFromRawOffset(num);
                }
            }
            catch (AustinException e)
            {
                // Replaces the lookup failure with a message that names the value the caller
                // supplied.
                throw new AustinException("The system doesn't support this time zone value '" + rawOffsetValue + "'");
            }
        }
        catch (NumberFormatException e)
        {
            // Input that is not numeric is tried first as a database timezone name, which is
            // returned unchanged when it matches.
            try
            {
                rawOffsetValue = TimezoneEnum.getEnumFromDbName(rawOffsetValue).db;
            }
            catch (AustinException e1)
            {
                //it maybe db name or zone name or just false value
                if (!"GMT".equalsIgnoreCase(rawOffsetValue))
                {
                    // TimeZone.getTimeZone returns GMT for an ID it does not know. A GMT result
                    // here therefore means the name was not recognised, because the literal "GMT"
                    // was already sent to the else branch.
                    TimeZone timeZone = TimeZone.getTimeZone(rawOffsetValue);
                    if ("GMT".equalsIgnoreCase(timeZone.getID()))
                    {
                        throw new AustinException("The system doesn't support this time zone value '" + rawOffsetValue + "'");
                    }
                    else
                    {
                        // getRawOffset is in milliseconds, and dividing by 60000 gives minutes, so
                        // 19800000 becomes 330. The raw offset leaves out daylight saving, so
                        // summer time never changes the result.
                        rawOffsetValue =
                            TimezoneEnum.getDBNameFromRawOffset(timeZone.getRawOffset() / 60000);
                    }
                }
                else
                {
                    // Plain "GMT" in any letter case maps straight to the zero-offset database
                    // name.
                    rawOffsetValue = TimezoneEnum.GMT00_ENUM.db;
                }
            }
        }

        return rawOffsetValue;
    }

    /**
     * return list of timezones whose offset matches the given value
     * @param intOffset - rawOffset in minutes
     * @return list of corresponding timezones
     */
    public static List getTimeZoneFromRawOffset(int intOffset)
    {
        List timezones = new ArrayList();
        TimezoneEnum[] enums = TimezoneEnum.getEnums();
        for (int i = 0; i < enums.length; i ++)
        {
            TimezoneEnum te = enums[i];
            // The offset text is parsed on every pass. The result holds TimezoneEnum entries, can
            // be empty, and holds several entries when zones share an offset.
            if (Integer.parseInt(te.getOffset()) == intOffset)
            {
                timezones.add(te);
            }
        }
        return timezones;
    }

    /**
     * Decides to create date object from string value
     *
     * @property needException boolean parameter shows when return null or throw exception
     * @property src source date in string format
     * @property pattern is the part of the format string
     *
     */
    public static Date parseDate(String src, String pattern,
        Locale locale, boolean needException)
        throws ParseException
    {
        // A null pattern falls back to the Date.toString layout and a null locale falls back to
        // US. A null src is not handled and fails at trim.
        if (pattern == null)
        {
            pattern = DateUtils.JAVA_TOSTRING;
        }
        if (locale == null)
        {
            locale = Locale.US;
        }

        // A new formatter is built on each call, so no SimpleDateFormat instance is shared between
        // callers. It keeps the default lenient parsing.
        SimpleDateFormat format =
            new SimpleDateFormat(pattern.trim(), locale);
        ParsePosition pos = new ParsePosition(0);
        // This parse overload does not throw. On failure it returns null and leaves the position
        // at 0, which the length check below rejects.
        Date dt = format.parse(src.trim(), pos);

        // The whole trimmed string must be consumed, so trailing text fails the parse. For example
        // "01-02-2003 10:20" against "dd-MM-yyyy" stops at index 10, which is not the length 16.
        if (pos.getIndex() != src.trim().length())
        {
            if (needException)
            {
                throw new ParseException("Can't parse the string '" + src
                    + "' in the pattern '" + pattern + "'", pos.getIndex());
            }
            else
            {
                return null;
            }
        }
        return dt;
    }

    /**
     * Formats a date object to a string value
     *
     * @property src source date
     * @property pattern is the part of the format string
     *
     */
    public static String formatDate(Date src, String pattern,
        Locale locale)
    {

        // Unlike parseDate, a null pattern or a null src is not defaulted here.
        SimpleDateFormat format =
            new SimpleDateFormat(pattern.trim(), locale);

        return format.format(src);
    }

    /**
     * Decides to create date object from string value
     *
     * @property src source date in string format
     *
     */
    public static Date parseDate(String src)
    {
        Date dt = null;
        try
        {
            // Patterns are tried in order and the first full match wins, so reordering them can
            // change which reading an ambiguous string gets.
            dt = parseDate(src,
                DateUtils.JAVA_TOSTRING,
                Locale.US, false);
            if (dt == null)
            {
                dt = parseDate(src,
                    DateUtils.MULTIEIDI_DATETIME,
                    Locale.US, false);
            }
            if (dt == null)
            {
                dt = parseDate(src,
                    DateUtils.JAVA2DB_DATETIME,
                    Locale.US, false);
            }
            if (dt == null)
            {
                dt = parseDate(src,
                    DateUtils.JAVA2HTML_DATETIME2_51,
                    Locale.US, false);
            }
            if (dt == null)
            {
                SimpleDateFormat dayFirst =
                    new SimpleDateFormat(DateUtils.JAVA2HTML_DATE2, Locale.US);
                dayFirst.setLenient(false);
                ParsePosition dayFirstPos = new ParsePosition(0);
                dt = dayFirst.parse(src.trim(), dayFirstPos);
                if (dayFirstPos.getIndex() != src.trim().length())
                {
                    dt = null;
                }
            }
            if (dt == null)
            {
                dt = parseDate(src,
                    DateUtils.JAVA2DB_DATE,
                    Locale.US, false);
            }
        }
        catch (ParseException e)
        {
            dt = null;
        }
        if (dt == null)
        {
            // When every pattern fails, this throws an AustinException without declaring it, so
            // the method never returns null.
            throw new AustinException("Error Formating Date");
        }
        return dt;
    }

    /**
     * Decides to create date object from string value (multiEdit Audit error Field)
     *
     * @property src source date in string format
     *
     */
    public static Date parseMultiEditDate(String src)
    {
        Date dt = null;
        try
        {
            dt = parseDate(src,
                DateUtils.MULTIEIDI_DATETIME,
                Locale.US, false);
            if (dt == null)
            {
                dt = parseDate(src,
                    DateUtils.JAVA2HTML_DATETIME2_51,
                    Locale.US, false);
            }
            if (dt == null)
            {
                // Accepts a date with only an hour, such as "01-02-2003 10". Minutes and seconds
                // become zero.
                dt = parseDate(src,
                    "dd-MM-yyyy HH",
                    Locale.US, false);
            }
            if (dt == null)
            {
                dt = parseDate(src,
                    DateUtils.JAVA2HTML_DATE2,
                    Locale.US, false);
            }
        }
        catch (ParseException e)
        {
            dt = null;
        }
        if (dt == null)
        {
            throw new AustinException("Error Formating Date");
        }
        return dt;
    }

}
