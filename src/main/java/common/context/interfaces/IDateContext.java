/*
 * Declares date handling for an AustinContext across three forms: text for the user interface,
 * text for the database, and java.util.Date values. setTimeDifference takes the user's time zone
 * as an int, and formatDateAsUserSpecified uses a flag to choose whether to convert the zone. The
 * parsers differ in how they fail: some declare ParseException, some AustinException, and
 * parseDateTimeWithSeconds, getDatefromDateTimeWithSeconds and checkDate declare neither.
 */
package common.context.interfaces;

import common.context.AustinContext;
import common.error.AustinException;
import java.text.ParseException;
import java.util.Date;

/**
 * The Date context part of an AustinContext, as DateContext implements it.
 */
public interface IDateContext
{
    public void initContext(AustinContext ctx);
    public void setTimeDifference(int iUserTimeZone);
    public boolean checkDatePattern(String pattern);
    public String formatDateAsUserSpecified(Date d, boolean convertTimeZone) throws AustinException;
    public String formatTimeOnly4UI(Date d) throws AustinException;
    public String formatDateOnly4UI(Date d) throws AustinException;
    public Date addDateForDisplay(Date d);
    public Date addDateForJava(Date d);
    public String formatDBTime(String DBFullDate) throws AustinException;
    public String formatJava4DBDateTime(Date d);
    public String formatJava4DBDate(Date d);
    public String formatJava4DBDate(Date d, boolean incrementDay);
    public String formatDateTimeWithSeconds(Date d);
    public Date parseDateTimeWithSeconds(String dateTimeWithSeconds);
    public String formatDateForDB(Date d);
    public Date dateFromDB(String dbDate) throws AustinException;
    public Date parseDate(String sDate) throws ParseException;
    public String formatAustinFilename(Date d) throws AustinException;
    public String getCurrentDateTime();
    public Date parseCurrentDate(String value) throws ParseException;
    public String getCurrentDateTimeWithSeconds();
    public Date getDatefromDateTimeWithSeconds(String dateTimeWithSeconds);
    public Date parseJava2HtmlDate(String str) throws ParseException;
    public Date dbNormalizeDate(Date d);
    public Date parseJava2DBDate(String date) throws ParseException;
    public Date parseJava2DBDateTime(String datetime) throws ParseException;
    /**
     * checkDate takes a defaultDate alongside the text, the only parser here with a fallback
     * argument.
     */
    public Date checkDate(String date, Date defaultDate);
}
