package common.event;

import common.context.AustinContext;
import common.db.QueryExec;

import java.util.Vector;

/**
 * Computes per-day, weekly, monthly-average and monthly-maximum figures from the per-day lookup in
 * netSchItmMtndPerDay. The itemMtd field is shared scratch state, so one instance should not serve
 * concurrent callers.
 */
public class DisplaySchEvents {
	public final static String copyright =
		"Licensed Material - Property of IBM , 5724-I68. "
			+ "(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US "
			+ "Government Users Restricted Rights - Use, duplication "
			+ "or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	private final static String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/event/DisplaySchEvents.java#1 $";
	private final static String cvsTagName = "$Name:  $";

	private AustinContext ctx;
	CountUsage cu;
	int itemMtd = 0;
	public DisplaySchEvents(AustinContext ctx) {
		this.ctx=ctx;
		cu = new CountUsage(ctx);
	}

	/**
	 *  This is a method of calculating the 'weekly' average of the net number
	 *  of seat usage for a particular month and year.
	 *
	 *@param  cmpId          The company Id.
	 *@param  usageName      The name of the Usage.
	 *@param  mon            The month (String mm)
	 *@param  year           The year (String yyyy) of the month which is also of
	 *      interest in the computation of the average usage of a week.
	 *@return                a vector containing the usage for each week of the month
	 */
	public Vector avgWeek(int cmpId, String usageName, String mon, String year) {
		Vector averages = new Vector();
		int usgWeek = 0;

	      // Day count comes from CountUsage, so February and 30-day months stop the loops at the
	      // right day.
	      int noOfDays = cu.getMaxDays(mon, year);

		//First Week (1-7)
		for (int i = 1; i <= 7; i++) {
			
			// Dates are built as "d-mm-yyyy" with no zero padding on the day, e.g. "7-03-2004",
			// and must match what parseJava2DBDate accepts.
			itemMtd = netSchItmMtndPerDay(cmpId, usageName, i + "-" + mon + "-" + year);

			usgWeek = usgWeek + itemMtd;
		}

		// The week average always divides by 7, counting days with no usage as zero.
		Float week1 = new Float(usgWeek / (float) 7);
		averages.addElement(week1);
		usgWeek = 0;

		//Second Week (8-14)
		for (int i = 8; i <= 14; i++) {
			itemMtd = netSchItmMtndPerDay(cmpId, usageName, i + "-" + mon + "-" + year);

			usgWeek = usgWeek + itemMtd;
		}
		Float week2 = new Float(usgWeek / (float) 7);
		averages.addElement(week2);
		usgWeek = 0;

		//Third Week (15-21)
		for (int i = 15; i <= 21; i++) {
			itemMtd = netSchItmMtndPerDay(cmpId, usageName, i + "-" + mon + "-" + year);

			usgWeek = usgWeek + itemMtd;
		}
		Float week3 = new Float(usgWeek / (float) 7);
		averages.addElement(week3);
		usgWeek = 0;

		//Fourth Week (22-28)
		for (int i = 22; i <= 28; i++) {
			itemMtd = netSchItmMtndPerDay(cmpId, usageName, i + "-" + mon + "-" + year);

			usgWeek = usgWeek + itemMtd;
		}
		Float week4 = new Float(usgWeek / (float) 7);
		averages.addElement(week4);
		usgWeek = 0;

		//Fifth Week (more than 28)
		if (noOfDays > 28) {
			// Days 29 onward form a partial fifth week. It is still divided by 7, so a 31-day
			// month with 10 per day on days 29-31 gives 30/7, about 4.29. The returned vector has
			// four elements for a 28-day month and five otherwise.
			for (int i = 29; i <= noOfDays; i++) {
				itemMtd = netSchItmMtndPerDay(cmpId, usageName, i + "-" + mon + "-" + year);

				usgWeek = usgWeek + itemMtd;
			}
			Float week5 = new Float(usgWeek / (float) 7);
			averages.addElement(week5);

		}
		return averages;
	}

	/**
	 *  This will calculate the number of items scheduled per day in a month and in
	 *  a year.
	 *
	 *@param  cmpId          The company Id.
	 *@param  usageName      The name of the Usage.
	 *@param  mon            The month (String mm)
	 *@param  year           The year (String yyyy) of the month which is also of
	 *      interest in the computation of the usage for that day.
	 *@return                a vector containing the usage per day for one month
	 */
	public Vector avgSchDay(int cmpId, String usageName, String mon, String year) {

		Vector daily = new Vector();
		int noOfDays = cu.getMaxDays(mon, year);

		for (int i = 1; i <= noOfDays; i++) {

			itemMtd = netSchItmMtndPerDay(cmpId, usageName, i + "-" + mon + "-" + year);
			

			// One Integer per day, in day order, so index 0 is day 1.
			Integer count = new Integer(itemMtd);
			daily.addElement(count);
		}
		return daily;
	}

	/**
	 *  This will calculate the usage of the monthly average
	 *
	 *@param  cmpId          The company Id.
	 *@param  usageName      The name of the Usage.
	 *@param  mon            The month (String mm)
	 *@param  year           The year (String yyyy) of the month which is also of
	 *      interest in the computation of the usage for that day.
	 *@return                The monthly average
	 */
	public float avgSchMon(int cmpId, String usageName, String mon, String year) {

		int usgMon = 0;
		int noOfDays = cu.getMaxDays(mon, year);

		for (int i = 1; i <= noOfDays; i++) {
			itemMtd = netSchItmMtndPerDay(cmpId, usageName, i + "-" + mon + "-" + year);
			

			usgMon = usgMon + itemMtd;

		}
		// If getMaxDays returned 0, this would be 0/0 and yield NaN.
		float avgMon = (float) usgMon / (float) noOfDays;
		return avgMon;
	}

	/**
	 *  This will calculate the usage of the monthly maximum
	 *
	 *@param  cmpId          The company Id.
	 *@param  usageName      The name of the Usage.
	 *@param  mon            The month (String mm)
	 *@param  year           The year (String yyyy) of the month which is also of
	 *      interest in the computation of the usage for that day.
	 *@return                The monthly maximum
	 */
	public int maxSchMon(int cmpId, String usageName, String mon, String year) {
		int maxMon = 0;
		// The sentinel starts just above zero, so only a strictly positive day replaces it. Zero
		// or negative totals leave maxMon at 0.
		double big = 0.000000001;

		int noOfDays = cu.getMaxDays(mon, year);

		for (int i = 1; i <= noOfDays; i++) {

			itemMtd = netSchItmMtndPerDay(cmpId, usageName, i + "-" + mon + "-" + year);
		

			if (itemMtd > big) {
				big = itemMtd;
			}

		}
		// The exact comparison works because big is either untouched or holds an integer value.
		if (big != 0.000000001) {
			maxMon = (int) big;
		}

		return maxMon;
	}
	/**
	 *  This will look up the usage for a single day
	 *
	 *@param  cmpId          The company Id.
	 *@param  usageName      The name of the Usage.
	 *@param  day 			 The day
	 *@return                The usage for that day, or 0 if none or on error
	 */
	public int netSchItmMtndPerDay(int cmpId, String usageName, String day){
		int itmDay = 0;

		try{
			// Only the first column of the first row is used. A parse failure or any query error
			// yields 0, which callers cannot tell apart from a day with no usage.
			String [][] evts = QueryExec.getSkueForDay(ctx, cmpId, usageName, ctx.getDateContext().parseJava2DBDate(day));
			if(evts.length!=0)
				itmDay = Integer.parseInt(evts[0][0]);
			else
				itmDay = 0;
	
		}catch (Exception ex){
			return 0;
		}
		return itmDay;
	}
}
