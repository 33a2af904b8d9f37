package common.util;

import com.ibm.icu.text.DecimalFormat;
import com.ibm.icu.text.NumberFormat;

import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Locale;

/** This class contains a common functionalities for working with numbers.
 */
public class NumberUtils 
{
	public static final String copyright = 
      "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/** CVS Header. Can be used by toString methods. */
	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/util/NumberUtils.java#1 $";

	/** CVS Tag name. Can be used by toString methods. */
	private static final String cvsTagName = "$Name$";

/***************************************************************************
*
* This method re-formats the double number in the requested format.
* For example, (123.4567, 3, 2) returns 123.46; (0.987, 5, 1) returns 00001.0 
*
* @param origNumber The original number
* @param minDigitsBeforeDecPoint The minimum number of digits before decimal point.
*   If less than 1, then 1 will be assumed.
* @param minDigitsAfterDecPoint The minumim number of digits after decimal point
*
***************************************************************************/
	public static String reformatDouble(
		double origNumber, 
		int minDigitsBeforeDecPoint,
		int minDigitsAfterDecPoint)
	{
		// Capacity hint only: integer digits, decimal point and fraction digits.
		StringBuffer sbFormat = new StringBuffer(minDigitsBeforeDecPoint+1+minDigitsAfterDecPoint);
		
		// Builds the pattern. For example, (3, 2) gives "000.00", and 0.987 with (5, 1) prints
		// "00001.0".
		for (int i=1; i < minDigitsBeforeDecPoint; i++)
		{
			sbFormat.append('0');
		}
		// Always at least one integer digit, so values below 1 print "0.x" rather than ".x".
		sbFormat.append("0");
		
		// With no fraction digits no point is written, and the value rounds to a whole number.
		if (minDigitsAfterDecPoint > 0)
		{
			sbFormat.append(".");
		}
		
		for (int i=0; i < minDigitsAfterDecPoint; i++)
		{
			sbFormat.append('0');
		}
		
		// The pattern fixes both the minimum and maximum fraction digits, so the value is rounded
		// to exactly minDigitsAfterDecPoint decimals.
		DecimalFormat dfFormat = new DecimalFormat(sbFormat.toString());
		
		String sReformattedNumber = dfFormat.format(origNumber);		
		
		return sReformattedNumber;
	}
	
	
	/**
	 * This method parses the text from a string to produce a <code>Number</code>.
	 * 
	 * @param srcValue The text to be parsed.
	 * @param pattern The pattern.
	 * @param locale The locale.
	 * @return A <code>Number</code>
	 * @throws ParseException if the whole text is not a number
	 */
	public static Number parseNumber(
		String srcValue,
		String pattern,
		Locale locale) throws ParseException
	{
		// if the srcValue is empty, return null
		if (StringUtils.checkString(srcValue, null) == null)
		{
			return null;
		}
			
		// Set language if not specified
		if (locale == null)
		{
			locale = Locale.US;
		}
		
		// get the number format
		NumberFormat numberFormat = NumberFormat.getInstance(locale);
		// The pattern applies only when the locale format is an ICU DecimalFormat and the pattern
		// is not blank; otherwise the locale default is used.
		if (numberFormat instanceof DecimalFormat && StringUtils.checkString(pattern, null) != null)
		{
			((DecimalFormat)numberFormat).applyPattern(pattern.trim());
		}
		
		ParsePosition parsePosition = new ParsePosition(0);
		// Parsing with a ParsePosition does not throw. It stops at the first character it cannot
		// use.
		Number number = numberFormat.parse(srcValue.trim(), parsePosition);
		
		// if the all the srcValue is not parsed, an exception is thrown.
		if (parsePosition.getIndex() != srcValue.trim().length())
		{
			// Trailing text is rejected. For example, "12abc" stops at offset 2 of the trimmed
			// text, and that offset is reported.
			throw (new ParseException("Can't parse the string '" + srcValue + 
					"' in the pattern '" + pattern + "'", parsePosition.getIndex()));
		}
		
		return number;
	}
	
	
	/**
	 * This method formats the <code>number</code> to produce a string.
	 * 
	 * @param srcValue The number to be formated.
	 * @param pattern The pattern.
	 * @param locale The locale.
	 * @return The formated string.
	 */
	public static String formatNumber(
		Number srcValue,
		String pattern,
		Locale locale)
	{		
		// if the srcValue is empty, return empty String ""
		if (StringUtils.checkString(srcValue, null) == null)
		{
			return "";
		}
			
		// Set language if not specified
		if (locale == null)
		{
			locale = Locale.US;
		}
		
		// get the number format
		NumberFormat numberFormat = NumberFormat.getInstance(locale);
		// The same rule as parseNumber: a non-blank pattern overrides the locale's default format.
		if (numberFormat instanceof DecimalFormat && StringUtils.checkString(pattern, null) != null)
		{
			((DecimalFormat)numberFormat).applyPattern(pattern);
		}
		
		String number = numberFormat.format(srcValue);
		
		return number;
	}

/**
 * Returns the precision of a string.
 * 
 * @param computeResult a referenced string
 * @return integer the precision of a string
 */
	public static int getPrecision(String computeResult)
	{
		int indexOfDot;
		int resPrecision = 0;
		
		// Counts the characters after the first '.'. For example, "3.140" gives 3 and "42" gives
		// 0; a comma separator is not recognised.
		indexOfDot = computeResult.indexOf (".");
		if (indexOfDot != -1)
			resPrecision = (computeResult.length() - indexOfDot - 1);

		return resPrecision;	
	}
}
