package common.context.common;

import common.context.AustinContext;
import common.context.interfaces.IDateContext;
import common.enum_.gen.UserSettingEnum;
import common.error.AustinException;
import common.locale.ResourceList;
import common.util.DateUtils;
import common.util.StringUtils;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Holds the fixed date and time patterns used to move dates between database strings, HTML strings
 * and user display, and applies the user's minute offset from the security context. The
 * SimpleDateFormat fields are shared per instance and SimpleDateFormat is not thread safe, so one
 * instance should not be used from several threads at once.
 */
public class DateContext implements IDateContext {
	
	// ----------------------------------------------------- Member Variables

	public static final String copyright = "Licensed Material - Property of Acme Systems "
			+ ", 5724-I68. (C) Copyright Acme Systems 2000, 2004 - All Rights Reserved."
			+ " US Government Users Restricted Rights - Use, duplication or "
			+ "disclosure restricted by GSA ADP Schedule Contract with Acme Systems.";
	
	// Date and time formatters.
	public SimpleDateFormat DB2Java = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss", Locale.US);

	/**
	 * Day first, numeric month, four digit year; used both to format and to parse HTML date input,
	 * e.g. 5 March 2004 is "05-03-2004".
	 */
	public SimpleDateFormat Java2HtmlDate2 = new SimpleDateFormat("dd-MM-yyyy",
			Locale.US);

	public SimpleDateFormat Java2HtmlTime = new SimpleDateFormat("HH:mm",
			Locale.US);

	/**
	 * MMM with Locale.US gives English month abbreviations, so parsing this form only accepts
	 * English month names regardless of the user's locale.
	 */
	public SimpleDateFormat Java2HtmlDateTime3 = new SimpleDateFormat(
			"dd-MMM-yyyy HH:mm:ss", Locale.US);

	/**
	 * No locale, so the zone name comes from the default locale; the trailing hyphen is part of
	 * the output and separates the stamp from whatever follows it in the file name.
	 */
	public SimpleDateFormat AustinFilename = new SimpleDateFormat(
			"yyyyMMdd_HHmmsszzz-");

	/**
	 * Formats with the default locale, unlike the US-locale fields; getCurrentDateTime and
	 * parseCurrentDateTime both rely on this one pattern, so they round-trip.
	 */
	public SimpleDateFormat Java2HtmlDateTime2_51 = new SimpleDateFormat("dd-MM-yyyy HH:mm");
	
	/**
	 * Same layout as Java2HtmlDateTime2_51 with seconds.
	 */
	public SimpleDateFormat Java2HtmlDateTime3_51 = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
	
	public SimpleDateFormat Java2DBDate = new SimpleDateFormat("yyyy-MM-dd",
			Locale.US);

	/**
	 * Dots between time parts and a hyphen before the hour, e.g. "2004-03-05-14.30.00";
	 * dbNormalizeDate depends on this pattern having no millisecond field.
	 */
	public SimpleDateFormat Java2DBDateTime = new SimpleDateFormat(
			"yyyy-MM-dd-HH.mm.ss", Locale.US);

	/**
	 * Matches the layout of Date.toString(), so parseDate accepts strings produced by that method.
	 */
	public SimpleDateFormat JavaToString = new SimpleDateFormat(
			"EEE MMM dd HH:mm:ss zzz yyyy", Locale.US);

	private AustinContext m_ctx;

	/**
	 * Initializes the Austin context for this IContext
	 *
	 * @param ctx the Austin contexts 
	 */
	public void initContext(AustinContext ctx) 
	{
		m_ctx = ctx;
	}

	// ------------------------------------------------------ Public Methods

	/**
	 * This method will ask Security Context to set the user's time
	 * difference.
	 * 
	 * @param iUserTimeZone
	 *            the difference in minutes between local time and GMT
	 */
	public void setTimeDifference(int iUserTimeZone) {
		// The offset is kept in the security context, not here; addDateForDisplay and
		// addDateForJava read it back from there.
		m_ctx.getSecurityContext().setTimeDifference(iUserTimeZone);
	}

	/**
	 * Method to check whether the specified pattern is a valid. Will return
	 * true if the input pattern can parse an input date and create an output
	 * that matches with standard format output.
	 * 
	 * @param pattern
	 *            the date pattern case sensitive
	 * @return true if the pattern can be used to parse date
	 */
	public boolean checkDatePattern(String pattern) {
		// Stays false if the pattern is rejected by SimpleDateFormat or cannot round-trip today's
		// date.
		boolean isValidFlag = false;
		// Check if we can have a loss of data while
		// parsing/formatting the date.
		try {
			SimpleDateFormat usrSDF = new SimpleDateFormat(pattern);
			Date nowDate = new Date();
			// Round-trips the current date through the user pattern; fields the pattern omits come
			// back at their defaults, so a pattern without the day, month or year changes the
			// result.
			Date usrDate = usrSDF.parse(usrSDF.format(nowDate));
			// now we have the date... now cross check user input with date
			// format
			String stdPattern = "d/M/yy";
			// Compares only day, month and two digit year, so time fields in the user pattern are
			// neither required nor checked; e.g. "MM/yyyy" fails because the day is lost.
			SimpleDateFormat stdSDF = new SimpleDateFormat(stdPattern);
			if (stdSDF.format(nowDate).equals(stdSDF.format(usrDate))) {
				isValidFlag = true;
			}
		} catch (Exception ex) {
			isValidFlag = false;
		}

		return isValidFlag;
	}

	/**
	 * This method will take a date as input and then format it into the
	 * display form using the user's date and time output pattern.
	 * 
	 * @param d
	 *            the date to be formatted
	 * @param convertTimeZone
	 *            if the date should be converted with the user's time zone
	 * @return String the formatted date and time
	 * @exception AustinException
	 *                thrown if the user setting is not found
	 */
	public String formatDateAsUserSpecified(Date d, boolean convertTimeZone)
			throws AustinException {
		// Returns an empty string, not DateUtils.NULL_DATE, unlike the DB formatting methods
		// below.
		if (null == d)
			return "";
		// step 0 if no date return blank
		Date convertedDate = null;
		// Step 1: get the pattern from user.
		String patternSpecifiedByUser = StringUtils.checkString(m_ctx
				.getSecurityContext().getUserSettingValue(
						UserSettingEnum.DATETIMEOUTPUTFORMAT_ENUM.db,
						"DEFAULT_INSTANCE"), "");
		// Locale comes from the locale context while the pattern comes from the user setting; an
		// empty setting gives an empty pattern and therefore an empty string.
		Locale userlocale = m_ctx.getLocaleContext().getLocale();
		// step 2: Instantiate a SimpleDateFormat
		SimpleDateFormat userFormatter = new SimpleDateFormat(
				patternSpecifiedByUser, userlocale);
		// step 3: Correct for time zone
		String finalDateString = "";
		if (convertTimeZone) {
			// Only the display copy is shifted by the user's offset; the caller's Date is left as
			// it was.
			convertedDate = addDateForDisplay(d);
			finalDateString = userFormatter.format(convertedDate);
		} else {
			finalDateString = userFormatter.format(d);
		}

		// give it out
		return (finalDateString);
	}

	/**
	 * This method will take a date as input from database and then format it
	 * into the display form using the user's time only pattern.
	 * 
	 * @param d
	 *            the date to be formatted
	 * @return String the formatted time
	 * @exception AustinException
	 *                thrown if the user setting not found
	 */
	public String formatTimeOnly4UI(Date d) throws AustinException {
		if (null == d)
			return "";
		// step 0 if no date return blank
		// Step 1: get the pattern from user, and make it able to be a time
		// pattern only
		String userPattern = StringUtils.checkString(m_ctx
				.getSecurityContext().getUserSettingValue(
						UserSettingEnum.DATETIMEOUTPUTFORMAT_ENUM.db,
						"DEFAULT_INSTANCE"), "");

		// find out 'h' position
		int hPos = userPattern.indexOf('h');
		// HPos and mPos are looked up but only hPos decides the pattern.
		int HPos = userPattern.indexOf('H');
		int mPos = userPattern.indexOf('m');

		// Default 24-hour form without a leading zero on the hour, e.g. "9:05" or "14:30".
		String timePattern = "H:mm";

		// a 12-hour user pattern gets a 12-hour time with AM/PM marker
		if (hPos >= 0) {
			// Any lowercase 'h' in the user pattern switches to 12-hour form, e.g. "02:30 PM".
			timePattern = "hh:mm a";
		}

		Locale userlocale = m_ctx.getLocaleContext().getLocale();
		// step 2: Instantiate a SimpleDateFormat with time pattern format
		SimpleDateFormat userFormatter = new SimpleDateFormat(timePattern,
				userlocale);
		// finally get the strDate
		String finalDateString = userFormatter.format(d);

		// give it out
		return (finalDateString);
	}

	/**
	 * This method will take a date as input from database and then format it
	 * into the display form using the user's date only pattern.
	 * 
	 * @param d
	 *            the date to be formated
	 * @return String the formatted date and time
	 * @exception AustinException
	 *                thrown if the user setting is not found
	 */
	public String formatDateOnly4UI(Date d) throws AustinException {
		if (null == d)
			return "";
		// step 0 if no date return blank
		// Step 1: get the pattern from user, and make it able to be a date
		// pattern only
		String userPattern = StringUtils.checkString(m_ctx
				.getSecurityContext().getUserSettingValue(
						UserSettingEnum.DATETIMEOUTPUTFORMAT_ENUM.db,
						"DEFAULT_INSTANCE"), "");

		// find out year position
		int yPos = userPattern.indexOf('y');
		// find out month position
		int MPos = userPattern.indexOf('M');
		// find out day of month position
		int dPos = userPattern.indexOf('d');

		// Keep the user's order of day, month and year, always with a
		// 4 digit year value.
		String datePattern = "yyyy MMM dd"; // cannot be blank, standard date
											// pattern to user
		if (dPos < MPos && MPos < yPos) {
			// Day before month before year in the user pattern, e.g. "dd/MM/yy" gives "05 Mar
			// 2004". A letter missing from the pattern has index -1, which sorts first in these
			// comparisons.
			datePattern = "dd MMM yyyy";
		} else if (MPos < dPos && dPos < yPos) {
			// Month before day before year, e.g. "MM/dd/yyyy" gives "Mar 05 2004"; any other order
			// keeps year first.
			datePattern = "MMM dd yyyy";
		}

		Locale userlocale = m_ctx.getLocaleContext().getLocale();
		// Step 2: Instantiate a SimpleDateFormat with date pattern format
		SimpleDateFormat userFormatter = new SimpleDateFormat(datePattern,
				userlocale);
		// finally get the strDate
		String finalDateString = userFormatter.format(d);

		// give it out
		return (finalDateString);
	}

	/**
	 * Add the difference in time which will be between the local time and the
	 * GMT.
	 * 
	 * @param d
	 *            the date to have the addition operation performed upon
	 * @return Date the formatted date object
	 */
	public Date addDateForDisplay(Date d) {
		int iTimeDifference = m_ctx.getSecurityContext()
				.getTimeDifference();
		// Zero offset returns the same Date object, not a copy.
		if (iTimeDifference == 0)
			return d;
		else {
			Calendar cal = Calendar.getInstance();
			// With a null date the calendar keeps the current time, so a null input returns now
			// plus the offset rather than null.
			if (d != null)
				cal.setTime(d);
			// Adds the offset in minutes, e.g. an offset of -300 moves 15:00 to 10:00.
			cal.add(Calendar.MINUTE, iTimeDifference);
			return cal.getTime();
		}
	}
	
	/**
	 * Subtract the difference in time, which will bring the date back to GMT Java Date.
	 * 
	 * @param d the date to have the subtraction operation performed upon.
	 * @return Date the formmated date object.
	 */
	public Date addDateForJava(Date d){
		int iTimeDifference = m_ctx.getSecurityContext().getTimeDifference();
		if (iTimeDifference == 0)
			return d;
		else {
			Calendar cal = Calendar.getInstance();
			// Unlike addDateForDisplay there is no null check here, so a null date with a non-zero
			// offset fails in setTime.
			cal.setTime(d);
			// Inverse of addDateForDisplay: subtracts the same minute offset, so applying both
			// returns the original instant.
			cal.add(Calendar.MINUTE, -iTimeDifference);
			return cal.getTime();
		}
	}

	/**
	 * This utility function formats a date in a time stamp format.
	 * 
	 * @param DBFullDate
	 *            The time stamp string.
	 * @return The formatted time in a string.
	 * @exception AustinException
	 *                thrown when the converttion between the date and string
	 *                fails
	 */
	public String formatDBTime(String DBFullDate) throws AustinException {
		// Parses the DB string, shifts it by the user offset, then keeps only HH:mm; a null or
		// empty input makes dateFromDB return null, and the result is then blank.
		Date dbDate = dateFromDB(DBFullDate);
		if (null == dbDate)
			return "";
		return Java2HtmlTime.format(addDateForDisplay(dbDate)).toUpperCase();
	}

	/**
	 * This method will take a date as input and then format in DB2 support
	 * format
	 * 
	 * @param d
	 *            the date to be converted
	 * @return the String value for the Date
	 */
	public String formatJava4DBDateTimeForAttrValue(Date d) {
		// Same output as formatJava4DBDateTime.
		if (null == d)
			return DateUtils.NULL_DATE;
		else
		{
			return Java2DBDateTime.format(d).toUpperCase();
		}

	}

	/**
	 * This method will take a date as input and then format in DB2 support
	 * format
	 * 
	 * @param d
	 *            the date to be converted
	 * @return the String value for the Date
	 * @see common.util.DateUtils#NULL_DATE
	 */
	public String formatJava4DBDateTime(Date d) {
		if (null == d)
			return DateUtils.NULL_DATE;
		else
		{
			return Java2DBDateTime.format(d).toUpperCase();
		}

	}

	/**
	 * This method will take a date as input and then format in DB2 support
	 * format, without advancing it
	 * 
	 * @param d
	 *            the date to be converted
	 * @return the String value for the Date
	 * @see common.util.DateUtils#NULL_DATE
	 */
	public String formatJava4DBDate(Date d) {
		return formatJava4DBDate(d, false);
	}

	/**
	 * This method will take a date as input and then format in DB2 support
	 * format. It also provides the control of whether the date should be
	 * advanced by one day
	 * 
	 * @param d
	 *            the date to be converted
	 * @param incrementDay
	 *            flag to denote whether the date should be moved ahead by one
	 *            day
	 * @return the String value for the Date
	 * @see common.util.DateUtils#NULL_DATE
	 */
	public String formatJava4DBDate(Date d, boolean incrementDay) {
		if (null == d)
			return DateUtils.NULL_DATE;

		else {
			if (incrementDay) {
				Calendar cal = Calendar.getInstance();
				cal.setTime(d);
				// Calendar.DATE rolls across month and year ends, e.g. 2004-12-31 becomes
				// 2005-01-01.
				cal.add(Calendar.DATE, 1);
				d = cal.getTime();
			}
			return Java2DBDate.format(d).toUpperCase();
		}

	}

	/**
	 * This method will take a date as input and then format it in the HTML
	 * date and time format with seconds
	 * 
	 * @param d
	 *            the date to be converted
	 * @return the String value for the Date
	 * @see common.util.DateUtils#NULL_DATE
	 */
	public String formatDateTimeWithSeconds(Date d) {
		if (null == d)
			return DateUtils.NULL_DATE;
		else {
			return Java2HtmlDateTime3.format(d).toUpperCase();
		}

	}

	/**
	 * This method will return a Date from the input String that has the HTML
	 * DateTime format
	 * 
	 * @param dateTimeWithSeconds
	 *            the date in string format
	 * @return the date object
	 */
	public Date parseDateTimeWithSeconds(String dateTimeWithSeconds) {
		// The ParsePosition form returns null on bad input instead of throwing ParseException.
		ParsePosition pos = new ParsePosition(0);
		Date date = Java2HtmlDateTime3.parse(dateTimeWithSeconds, pos);

		return date;

	}

	/**
	 * Normally should use dateFromDB for the parsing of date.
	 * 
	 * This method will return a String that represents a date in the DB2
	 * format. The format is "yyyy-MM-dd HH:mm:ss"
	 * 
	 * @param d
	 *            the date value
	 * @return the String formatted DB date
	 */
	public String formatDateForDB(Date d) {
		if (null == d)
			return DateUtils.NULL_DATE;
		else {
			return DB2Java.format(d).toUpperCase();
		}

	}

	/**
	 * Tests a String to see if it represents null, empty space or null date.
	 * This method checks against DateUtils.NULL_DATE String.
	 * 
	 * @see common.util.DateUtils#NULL_DATE
	 * @param dbDate
	 *            A String to examine
	 * @return True if the string is null, null date or empty.
	 */
	public static boolean isDateNull(String dbDate) {
		// The NULL_DATE test compares references, so only that exact constant matches, not an
		// equal string built elsewhere; a blank string with spaces is not treated as null.
		if (dbDate == null || dbDate == DateUtils.NULL_DATE
				|| dbDate.equals(""))
			return true;
		else
			return false;
	}

	/**
	 * This method will convert from a String in DB_DATE_FORMAT to a Date
	 * object.
	 * 
	 * @param dbDate
	 *            the date in String
	 * @return a Date object
	 */
	public Date dateFromDB(String dbDate) throws AustinException {

		Date date = null;
		if (isDateNull(dbDate))
			date = null;
		else
			try {
				// The ParsePosition overload returns null rather than throwing on text it cannot
				// parse, so unparsable text usually yields a null date; the catch covers other
				// exceptions from the parse.
				date = DB2Java.parse(dbDate, new ParsePosition(0));

			} catch (Exception e) {
				throw new AustinException(m_ctx.getMessage(
						ResourceList.UTIL_ERROR_INVALID_DATA_FORMAT,
						new Object[] { dbDate }));
			}

		return date;
	}

	/**
	 * This function will return a Date from the input String.
	 * 
	 * @param sDate
	 *            the date in string format
	 * @return a Date object
	 */
	public Date parseDate(String sDate) throws ParseException {

		Date date = null;
		// Null, empty or the NULL_DATE constant give null without parsing; anything else must be
		// in Date.toString() layout or ParseException is thrown.
		if (isDateNull(sDate))
			date = null;
		else

			date = JavaToString.parse(sDate);

		return date;
	}

	/**
	 * This method will take a date as input and then format in the Austin
	 * filename format
	 * 
	 * @param d
	 *            the date to be converted
	 * @return the String value for the Date	 
	 */
	public String formatAustinFilename(Date d) throws AustinException {
		// A null date is not checked here and is passed to the formatter.
		return AustinFilename.format(d).toUpperCase();
	}
	
	/**
	 * return a date in the HTML date format
	 *
	 * @return the date in String format
	 */
	public String getCurrentDateTime() {
		// Uppercased output; with default-locale digits and this numeric pattern the case change
		// has no visible effect beyond locale quirks.
		return Java2HtmlDateTime2_51.format(new java.util.Date()).toUpperCase();
	}
	
	/**
	 * This method takes in a String with a date and parse it to java Date based on
	 * Java2HtmlDateTime2 pattern.
	 * 
	 * @param value the datetime string in the Java2HtmlDateTime2 pattern
	 * @return the java Date
	 * @exception ParseException thrown when the parse is not successful
	 */
	public Date parseCurrentDateTime(String value) throws ParseException
	{
		return Java2HtmlDateTime2_51.parse(value);
	}
	
	
	/**
	 * This method takes in a String with a date and parse it to java Date based on
	 * Java2HtmlDate2(dd-MM-yyyy) pattern.
	 * 
	 * @param value the datetime string in the Java2HtmlDate2 pattern(dd-MM-yyyy)
	 * @return the java Date
	 * @exception ParseException thrown when the parse is not successful
	 */
	public Date parseCurrentDate(String value) throws ParseException
	{
		return Java2HtmlDate2.parse(value);
	}
	
	/**
	 * return a date in the HTML date and time with seconds format
	 *
	 * @return the date in String format
	 */
	public String getCurrentDateTimeWithSeconds() {
		return Java2HtmlDateTime3.format(new java.util.Date()).toUpperCase();
	}
	
	/**
	 * return a date from the HTML date and time with seconds format
	 *
	 * @return the java date
	 */
	public Date getDatefromDateTimeWithSeconds(String dateTimeWithSeconds) 
	{
		ParsePosition pos = new ParsePosition(0);
		Date date = Java2HtmlDateTime3.parse(dateTimeWithSeconds, pos);
		return date;
	}
	
	/**
	 * This function is used to parse 'Java2HTML" format (dd-MM-yyyy) String into the java.util.Date object.
	 *
	 * @param str A date in String, will be parsed
	 * @return A Java date
	 * @exception ParseException if encounter problem parsing the date.
	 */
	public Date parseJava2HtmlDate(String str) throws ParseException
	{
		return Java2HtmlDate2.parse(str);
	}
	
	/**
	 * This function is used to check if the specified date string is in valid format, i.e. Java2HtmlDate2 format.
	 *
	 * @param date A string value of date to be verified
	 * @return A boolean value indicating whether the given string is in Java2HtmlDate2 format
	 */
	public boolean isValid(String date) {
		// Only a prefix must match: text after a valid date is ignored, and lenient parsing
		// accepts values such as "32-01-2004".
		if(Java2HtmlDate2.parse(date, new ParsePosition(0)) == null) {
			return false;
		}else{
			return true;
		}
	}
	
	/**
	 * This method normalizes the given date object by stripping the milliseconds part of the java date.
	 * 
	 * @param d the date to be normalized
	 * @return a new Date object, minus the milliseconds
	 */
	public Date dbNormalizeDate(Date d) 
	{
		try {
			if(d==null)
				return d;
			
			// Formatting without a millisecond field and parsing back drops the milliseconds, e.g.
			// 14:30:00.750 becomes 14:30:00.000.
			String dateStr = Java2DBDateTime.format(d);
			// format without millis and parse back to drop them.
			Date d2 = Java2DBDateTime.parse(dateStr);
			return d2;
		} catch (java.text.ParseException pe) {
			// A parse failure returns null, so callers cannot tell it from a null input.
			return null;
		}
	}
	
	/**
	 * This function will return a Java@Date object from the input String in Java2DBDate form.
	 * 
	 * @param date A date in String
	 * @return a Java date
	 * @exception ParseException will be thrown when encounter problem when parsing the time.
	 */
	public Date parseJava2DBDate(String date) throws ParseException
    {
		return Java2DBDate.parse(date);
    }
    
    /**
	 * This function will return a Java@Date object from the input String in Java2DBDateTime form.
	 * 
	 * @param datetime A date time in String
	 * @return a Java date
	 * @exception ParseException will be thrown when encounter problem when parsing the time.
	 */
    public Date parseJava2DBDateTime(String datetime) throws ParseException
    {
    	return Java2DBDateTime.parse(datetime);
    }
    
    
    /**
	 * Will parse the given datetime or handle the exception by assigning the date.
	 *  
	 * @param date A date string to be parsed.
	 * @param defaultDate this returned date if parse expcetion is encountered.
	 * @return A java Date.
	 */
    public Date checkDate(String date, Date defaultDate)
    {
    	Date d;
    	try{
    		d = parseJava2DBDate(date);
    	}catch(Exception e)
    	{
    		// Any exception, including on a null string, yields defaultDate.
    		d = defaultDate;
    	}
    	return d;
    }
    
    
    /**
	 * Will parse the given datetime or handle the exception by assigning the date.
	 *  
	 * @param datetime A date time string to be parsed.
	 * @param defaultDate this returned date if parse expcetion is encountered.
	 * @return A java Date.
	 */
    public Date checkDateTime(String datetime, Date defaultDate)
    {
    	Date d;
    	try{
    		d = parseJava2DBDateTime(datetime);
    	}catch(Exception e)
    	{
    		d = defaultDate;
    	}
    	return d;
    }
    
	/**
	 * Will return a passing date if not null, otherwise it will return the
	 * defaultDate value that is passed in.
	 * 
	 * @param date
	 *            a date to be checked for null if not null will be returned
	 * @param defaultDate
	 *            a value return if the dayd is null
	 * @return The passing date or defaultDate if null
	 */
	public static Date checkDate(Date date, Date defaultDate) {
		if (date == null) {
			return defaultDate;
		} else {
			return date;
		}
	}
	

	/**
	 * Will return a passing date if not null, otherwise it will return a Date
	 * object with a value of zero milliseconds.
	 * 
	 * @param date
	 *            the date to check
	 * @return The passing date or a Date object with a value of zero
	 */
	public static Date checkDate(Date date) {
		// Date(0) is the epoch, 1970-01-01 00:00:00 GMT.
		return checkDate(date, new Date(0));
	}
	

}
