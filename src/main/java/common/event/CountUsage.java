/*
 * Counts a company's event occurrences for a whole month, a date range or a single day by querying
 * event rows through QueryExec and returning how many came back, with 0 on any failure. Months are
 * three-letter upper-case abbreviations mapped to 0-based indexes, matching Calendar.MONTH.
 * Helpers convert event names between underscore upper-case and spaced lower-case forms and look
 * up an event's attribute in UsageXML.evtAttMap.
 */
package common.event;

import common.context.AustinContext;
import common.db.QueryExec;

import java.util.Calendar;
import java.util.StringTokenizer;

public class CountUsage {

	public static final String copyright =
		"Licensed Material - Property of Sample Vendor " +
		", 5724-I68. " +
		"(C) Copyright Sample Vendor 2000, 2004 - All Rights Reserved. " +
		"US Government Users Restricted Rights - Use, duplication or disclosure" +
		" restricted by GSA ADP Schedule Contract with Sample Vendor.";

	private AustinContext ctx = null;

	public CountUsage(AustinContext ctx) {this.ctx = ctx;}

	public int getUsageForMonth(int cmp_id, String event_name, String month, String year) {
		// The month index is 0-based, hence +1; for "FEB", "2024" the range is 2024-2-01 to
		// 2024-2-29. The start and end strings go through different date-context conversions.
		String date_start = year+"-"+(getMonth(month)+1)+"-01";
		String date_end = year+"-"+(getMonth(month)+1)+"-"+getMaxDays(month,year);
		try {
			String[][] events = QueryExec.getEventForWeek(ctx,cmp_id,event_name,ctx.getDateContext().checkDate(date_start,null),
				ctx.getDateContext().parseJava2DBDate(date_end));
			return events.length;
		} catch (Exception ex) {
			return 0;
		}
	}

	/** Find out the total number of times an event has occured 
	 * between two dates
	 */
	public int getUsageForWeek(int cmp_id, String event_name, String date_start, String date_end) {
		try {
			String[][] events = QueryExec.getEventForWeek(ctx,cmp_id,event_name,ctx.getDateContext().checkDate(date_start,null),
				ctx.getDateContext().checkDate(date_end,null));
			return events.length;
		} catch (Exception ex) {
			return 0;
		}
	}
	
	public int getUsageForDay(int cmp_id, String event_name, String date_start) {
		try {
			String[][] events = QueryExec.getEventForDay(ctx,cmp_id,event_name,ctx.getDateContext().checkDate(date_start,null));
			return events.length;
		} catch (Exception ex) {
			return 0;
		}
	}

	/* gets the integer value of number of days in a month */
	public static int getMaxDays(String month, String year) {
		// Day 1 is set before month and year so that a current day such as 31 cannot roll the
		// calendar into the following month when the fields are recomputed.
		Calendar test = Calendar.getInstance();
		test.set(Calendar.DAY_OF_MONTH,1);
		int iMonth = getMonth(month);

		test.set(Calendar.MONTH,iMonth);
		try {
			// A non-numeric year throws NumberFormatException and gives -1.
			int yearInt = new Integer(year).intValue();
			test.set(Calendar.YEAR,yearInt);
			return test.getActualMaximum(Calendar.DAY_OF_MONTH);
		} catch (Exception ex) { return -1; }
	}

	/* gets the month abbreviation corresponding to the month index passed to it */
	public static String getMonth (int mon) {
		// Inverse of getMonth(String); any index outside 0 to 11 gives an empty string.
		if (mon == 0 ) return "JAN";
		else if (mon == 1) return "FEB";
		else if (mon == 2) return "MAR";
		else if (mon == 3) return "APR";
		else if (mon == 4) return "MAY";
		else if (mon == 5) return "JUN";
		else if (mon == 6) return "JUL";
		else if (mon == 7) return "AUG";
		else if (mon == 8) return "SEP";
		else if (mon == 9) return "OCT";
		else if (mon == 10) return "NOV";
		else if (mon == 11) return "DEC";
		else return "";
	}

	/* gets the corresponding month value in integer for the month */
	public static int getMonth (String mon) {
		// Matching is exact and case-sensitive, so "Jan" gives -1; a null argument throws
		// NullPointerException.
		if (mon.equals("JAN")) return 0;
		else if (mon.equals("FEB")) return 1;
		else if (mon.equals("MAR")) return 2;
		else if (mon.equals("APR")) return 3;
		else if (mon.equals("MAY")) return 4;
		else if (mon.equals("JUN")) return 5;
		else if (mon.equals("JUL")) return 6;
		else if (mon.equals("AUG")) return 7;
		else if (mon.equals("SEP")) return 8;
		else if (mon.equals("OCT")) return 9;
		else if (mon.equals("NOV")) return 10;
		else if (mon.equals("DEC")) return 11;
		else return -1;
	}

	/* gets the formatted names for the event */
	public static String change(String s) {
		String temp="";
		// For example "NEW_ORDER" becomes "new order".
		temp = s.replace('_',' ');
		// "spell-check on the formatted term " must not be done since these are
		// non-literal names
		temp = temp.toLowerCase();
		return temp;
	}

	/* gets the formatted array of names in lower case */
	public static String[] changeEvtName(String[] s) {
		String[] temp = new String[s.length];
		int i=0;
		for (i=0;i<s.length;i++) {
			temp[i] = change(s[i]);
		}
		return temp;
	}
	
	public static String reChangeName(String s) {
		String temp="";
		// "new order" becomes "NEW_ORDER"; trim runs after spaces are already underscores, so it
		// removes only other leading or trailing whitespace.
		temp = s.replace(' ','_');
		temp = temp.toUpperCase();
		temp = temp.trim();
		return temp;
	}
	
	public static String getAttForEvent(String event_name) {
		String[] evtAttMap = UsageXML.evtAttMap;
		String evtAtt = "";
		for (int i=0;i<evtAttMap.length;i++) {
			// Entries have the form name|attribute; the match is by prefix, so a longer event name
			// sharing the prefix also matches, and the last matching entry wins. No match returns
			// an empty string.
			if (evtAttMap[i].startsWith(event_name)) {
				try {
					StringTokenizer temp = new StringTokenizer(evtAttMap[i],"|");
					temp.nextToken();
					if (temp.hasMoreTokens()) evtAtt = temp.nextToken();
				} catch (Exception e) {}
			}				
		}
		return evtAtt;
	}
	
}
