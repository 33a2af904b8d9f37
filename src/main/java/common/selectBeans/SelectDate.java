/*
 * Renders an HTML form for picking a calendar date for a DateBean, and writes the posted choice
 * back into that bean. getCurrent passes the stored date through addDateForDisplay. It reads the
 * user's date-input-format setting to decide the order of the day, month and year dropdowns, shows
 * the user's timezone as plain text and adds a submit button. doSelect reads the posted sel_
 * fields and lays them over the current time. It runs the result through addDateForJava before
 * storing it. getAfter only reports the selection, and ymdSequence is refreshed on every
 * getCurrent call.
 */
package common.selectBeans;

import common.austinBeans.DateBean;
import common.context.AustinContext;
import common.enum_.gen.TimezoneEnum;
import common.enum_.gen.UserSettingEnum;
import common.error.AustinException;
import common.jspTools.UtilBean;
import common.locale.ResourceList;
import common.util.DateUtils;
import common.util.StringUtils;

import java.util.Calendar;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;

public class SelectDate extends SelectNamedBean {
	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	private final static String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/selectBeans/SelectDate.java#1 $";

	private final static String cvsTagName = "$Name$";

	/**
	 * Kept here as a DateBean so getCurrent, getAfter and doSelect can read and set its date
	 * without a cast.
	 */
	private DateBean m_date = null;
	/**
	 * Trimmed date-input-format setting, of which only the first two characters decide the
	 * dropdown order; "DMY", for example, gives day, month, year. It is empty until getCurrent
	 * runs and keeps its last value if a later lookup throws.
	 */
	String ymdSequence = "";

	public SelectDate(AustinContext ctx, DateBean date) {
		super(ctx, date);
		m_date = date;
		prefix = "date" + date.getWhichString();
	}

	/**
	 * Builds the 55 strings "5" through "59": index i holds i+5, so index 0 is "5" and index 54 is
	 * "59".
	 */
	private static String[] getMinuteList() {
		String[] MINUTE = new String[55];
		for (int i=0; i<MINUTE.length; ++i) {
			MINUTE[i] = "" + (i+5);
		}
		return MINUTE;
	}
	
	public StringBuffer getCurrent(HttpServletRequest request) throws AustinException {
		Calendar cal = Calendar.getInstance();
		// A bean that has no date yet is shown as the current moment.
		Date dbDate = ((m_date.getDate()==null) ? (new Date()) : m_date.getDate());
		// The Calendar fields are read from the converted value; doSelect applies addDateForJava
		// to the posted values before storing them.
		cal.setTime(ctx.getDateContext().addDateForDisplay(dbDate));
		StringBuffer table = new StringBuffer(200);
	    try {
	    	// A failure here is only printed. Rendering then continues with the previous
	    	// ymdSequence, which is empty on the first call, and in that case none of the ordered
	    	// branches below matches.
	    	ymdSequence = StringUtils.checkString(ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.DATEINPUTFORMAT_ENUM.db, "DEFAULT_INSTANCE"), "");
	    	ymdSequence = ymdSequence.trim();
	    }
	    catch (Exception e) {
	       e.printStackTrace();
	    }
		// The onsubmit handler always allows submission, so no date check runs in the browser.
		String jsCheck = "return true;";

		table.append("\n<table>\n");
		// The submit button built at the end of this method is bound to this same form name,
		// sel_sch_details_form.
		table.append("<form method=post name=\"sel_sch_details_form\" action=\"" + url + "\" onsubmit='" + jsCheck + "'>\n");
	    table.append("<input type=hidden name=\"doit\" value=\"" + getSelectBeanString() + "\">\n");
        table.append("<input type=hidden name=\"sequence\" value=\"" + nextSequence + "\">\n");

		table.append(currentBackLinks.getIntoForm() + "\n");

		table.append("<tr> <td>\n ");
		table.append(getCurrentSelectMsg(bean.getType(),false));
		table.append(" </td> <td> <table> <tr> ");

    	// Each branch emits the same three dropdowns (sel_day, sel_month, sel_year) in a different
    	// order, chosen only by the letters at positions 0 and 1. For example, "MDY" fails this
    	// test because indexOf("D") is 1, and it lands in the MDY branch. A setting that matches
    	// none of the six patterns, including an empty one, renders no date dropdowns at all.
    	if ( ymdSequence.indexOf("D") == 0 && (ymdSequence.indexOf("M") == 1) ) // DMY
    	{  	
		table.append( 
			"<td>" + 
			ctx.getMessage(ResourceList.AUSTINBEANS_INFO_DATE).toString() +
			"</td> \n" +
			"<td> " + 
	    	UtilBean.dropDown(ctx, "sel_day", DateUtils.getDayNumbers(), DateUtils.getDayNumbers(), "" + cal.get(Calendar.DAY_OF_MONTH), "", false) + 
			"</td>\n"
	    );
		// The preselected month is Calendar.MONTH, which is zero-based (January is 0), and
		// doSelect feeds the posted sel_month straight back into Calendar.MONTH.
		table.append( 
			"<td>" + 
			ctx.getMessage(ResourceList.AUSTINBEANS_INFO_MONTH).toString() +
			"</td> \n" +
			"<td> " + 
			UtilBean.dropDown(ctx, "sel_month", DateUtils.monthIds, DateUtils.getMonthNames(ctx), "" + cal.get(Calendar.MONTH), "", false) + 
			"</td>\n"
		);
		table.append( 
			"<td>" + 
			ctx.getMessage(ResourceList.AUSTINBEANS_INFO_YEAR).toString() +
			"</td> \n" +
			"<td> " + 
			UtilBean.dropDown(ctx, "sel_year", DateUtils.getYearNumbers(), DateUtils.getYearNumbers(), "" + cal.get(Calendar.YEAR), "") + 
			"</td>\n"
		);
       	}  // endof (DMY)

		else if ( ymdSequence.indexOf("D") == 0 && (ymdSequence.indexOf("Y") == 1) ) // DYM
    	{
		table.append(
			"<td>" +
			ctx.getMessage(ResourceList.AUSTINBEANS_INFO_DATE).toString() +
			"</td> \n" +
			"<td> " +
			UtilBean.dropDown(ctx, "sel_day", DateUtils.getDayNumbers(), DateUtils.getDayNumbers(), "" + cal.get(Calendar.DAY_OF_MONTH), "", false) +
			"</td>\n"
	    );
		table.append(
			"<td>" +
			ctx.getMessage(ResourceList.AUSTINBEANS_INFO_YEAR).toString() +
			"</td> \n" +
			"<td> " +
			UtilBean.dropDown(ctx, "sel_year", DateUtils.getYearNumbers(), DateUtils.getYearNumbers(), "" + cal.get(Calendar.YEAR), "") +
			"</td>\n"
		);
		table.append(
			"<td>" +
			ctx.getMessage(ResourceList.AUSTINBEANS_INFO_MONTH).toString() +
			"</td> \n" +
			"<td> " +
			UtilBean.dropDown(ctx, "sel_month", DateUtils.monthIds, DateUtils.getMonthNames(ctx), "" + cal.get(Calendar.MONTH), "", false) +
			"</td>\n"
		);

		} //endof DYM
    	else if ( ymdSequence.indexOf("M") == 0 && (ymdSequence.indexOf("Y") == 1) ) // MYD
    	{           
		table.append(
			"<td>" +
			ctx.getMessage(ResourceList.AUSTINBEANS_INFO_MONTH).toString() +
			"</td> \n" +
			"<td> " +
			UtilBean.dropDown(ctx, "sel_month", DateUtils.monthIds, DateUtils.getMonthNames(ctx), "" + cal.get(Calendar.MONTH), "", false) +
			"</td>\n"
		);
		table.append(
			"<td>" +
			ctx.getMessage(ResourceList.AUSTINBEANS_INFO_YEAR).toString() +
			"</td> \n" +
			"<td> " +
			UtilBean.dropDown(ctx, "sel_year", DateUtils.getYearNumbers(), DateUtils.getYearNumbers(), "" + cal.get(Calendar.YEAR), "") +
			"</td>\n"
		);
		table.append(
			"<td>" +
			ctx.getMessage(ResourceList.AUSTINBEANS_INFO_DATE).toString() +
			"</td> \n" +
			"<td> " +
			UtilBean.dropDown(ctx, "sel_day", DateUtils.getDayNumbers(), DateUtils.getDayNumbers(), "" + cal.get(Calendar.DAY_OF_MONTH), "", false) +
			"</td>\n"
	    );
      	}  // end of MYD
    	else if ( ymdSequence.indexOf("M") == 0 && (ymdSequence.indexOf("D") == 1) ) // MDY
    	{           
	    	table.append( 
				"<td>" + 
				ctx.getMessage(ResourceList.AUSTINBEANS_INFO_MONTH).toString() +
				"</td> \n" +
				"<td> " + 
				UtilBean.dropDown(ctx, "sel_month", DateUtils.monthIds, DateUtils.getMonthNames(ctx), "" + cal.get(Calendar.MONTH), "", false) + 
				"</td>\n"
			);
			table.append(
				"<td>" +
				ctx.getMessage(ResourceList.AUSTINBEANS_INFO_DATE).toString() +
				"</td> \n" +
				"<td> " +
				UtilBean.dropDown(ctx, "sel_day", DateUtils.getDayNumbers(), DateUtils.getDayNumbers(), "" + cal.get(Calendar.DAY_OF_MONTH), "", false) +
				"</td>\n"
			);
			table.append(
				"<td>" +
				ctx.getMessage(ResourceList.AUSTINBEANS_INFO_YEAR).toString() +
				"</td> \n" +
				"<td> " +
				UtilBean.dropDown(ctx, "sel_year", DateUtils.getYearNumbers(), DateUtils.getYearNumbers(), "" + cal.get(Calendar.YEAR), "") +
				"</td>\n"
			);
		}  // end of MDY
    	else if ( ymdSequence.indexOf("Y") == 0 && (ymdSequence.indexOf("D") == 1) ) // YDM
    	{  
			table.append(
				"<td>" +
				ctx.getMessage(ResourceList.AUSTINBEANS_INFO_YEAR).toString() +
				"</td> \n" +
				"<td> " +
				UtilBean.dropDown(ctx, "sel_year", DateUtils.getYearNumbers(), DateUtils.getYearNumbers(), "" + cal.get(Calendar.YEAR), "") +
				"</td>\n"
			);
			table.append(
				"<td>" +
				ctx.getMessage(ResourceList.AUSTINBEANS_INFO_DATE).toString() +
				"</td> \n" +
				"<td> " +
				UtilBean.dropDown(ctx, "sel_day", DateUtils.getDayNumbers(), DateUtils.getDayNumbers(), "" + cal.get(Calendar.DAY_OF_MONTH), "", false) +
				"</td>\n"
			);
			table.append(
				"<td>" +
				ctx.getMessage(ResourceList.AUSTINBEANS_INFO_MONTH).toString() +
				"</td> \n" +
				"<td> " +
				UtilBean.dropDown(ctx, "sel_month", DateUtils.monthIds, DateUtils.getMonthNames(ctx), "" + cal.get(Calendar.MONTH), "", false) +
				"</td>\n"
		    );

		} // end of YDM
    	else if ( ymdSequence.indexOf("Y") == 0 && (ymdSequence.indexOf("M") == 1) ) // YMD
    	{
			table.append(
				"<td>" +
				ctx.getMessage(ResourceList.AUSTINBEANS_INFO_YEAR).toString() +
				"</td> \n" +
				"<td> " +
				UtilBean.dropDown(ctx, "sel_year", DateUtils.getYearNumbers(), DateUtils.getYearNumbers(), "" + cal.get(Calendar.YEAR), "") +
				"</td>\n"
			);
			table.append(
				"<td>" +
				ctx.getMessage(ResourceList.AUSTINBEANS_INFO_MONTH).toString() +
				"</td> \n" +
				"<td> " +
				UtilBean.dropDown(ctx, "sel_month", DateUtils.monthIds, DateUtils.getMonthNames(ctx), "" + cal.get(Calendar.MONTH), "", false) +
				"</td>\n"
			);
			table.append(
				"<td>" +
				ctx.getMessage(ResourceList.AUSTINBEANS_INFO_DATE).toString() +
				"</td> \n" +
				"<td> " +
				UtilBean.dropDown(ctx, "sel_day", DateUtils.getDayNumbers(), DateUtils.getDayNumbers(), "" + cal.get(Calendar.DAY_OF_MONTH), "", false) +
				"</td>\n"
		    );

	    }// end of YMD

		// Unlike the date-format lookup above, this read is not inside the try, so an exception
		// here ends getCurrent.
		String timezone = StringUtils.checkString(ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.TIMEZONE_ENUM.db, "DEFAULT_INSTANCE"), "");
		String desTimezone = TimezoneEnum.getEnumFromDbName(timezone).toString(ctx);
		String timezoneName = "" + ctx.getMessage(ResourceList.GENERAL_INFO_TIMEZONE);

		// The timezone is shown as text only; the form posts no timezone field.
		table.append(
			"<td>" +
			timezoneName +
			"</td> \n" +
			"<td> " +
			desTimezone +
			"</td>\n"
		);

		// Closes the inner table that holds the dropdowns, then its cell, before the submit-button
		// cell in the same outer row.
		table.append("</td> </tr> </table> \n");
		table.append("</td> \n");
		table.append(
			"");
		table.append(
			"<td>" +
			UtilBean.getSubmitButton(ctx, ctx.getImage(ResourceList.COMMON_IMAGE_SELECT_BUTTON), "sel_sch_details_form", true, ctx.getMessage(ResourceList.CATALOG_INFO_BUTTON_STRING_SELECT).toString()) +
			"</td>");
		table.append(
			" </tr>");
		table.append("\n </form>");
		table.append("</table>\n"); 
		return table;
	} // end of MethodDef
	
	/**
	 * Reports the finished selection from the bean's type and name; the chosen date itself is not
	 * formatted here.
	 */
	public StringBuffer getAfter() {
		StringBuffer table = new StringBuffer("\n<table> <tr><td>\n");
		table.append(getAfterMsg(m_date.getType(),m_date.getName()));
		table.append("</td></tr></table>\n");
		return table;
	} // end of MethodDef
	
	/**
	 * Starts from the current time and overwrites only the fields whose posted value is not -1,
	 * the fallback passed to checkInt. The form from getCurrent posts no sel_hour or sel_minute,
	 * so the hour, minute and seconds keep the current clock values. For example, sel_day=7,
	 * sel_month=0 and sel_year=Y give the 7th of January of year Y at the present time of day.
	 */
	public void doSelect(HttpServletRequest request) throws AustinException {
		this.setRequest(request);
		Calendar cal = Calendar.getInstance();
		int hour = StringUtils.checkInt(request.getParameter("sel_hour"), -1);
		int minute = StringUtils.checkInt(request.getParameter("sel_minute"), -1);
		int date = StringUtils.checkInt(request.getParameter("sel_day"), -1);
		int month = StringUtils.checkInt(request.getParameter("sel_month"), -1);
		int year = StringUtils.checkInt(request.getParameter("sel_year"), -1);
		int dayofweek = StringUtils.checkInt(request.getParameter("sel_dayofweek"), -1);
		if (-1 != year) {
			cal.set(Calendar.YEAR, year);
		}
		if (-1 != month) {
			cal.set(Calendar.MONTH, month);
		}
		if (-1 != date) {
			cal.set(Calendar.DATE, date);
		}
		if (-1 != hour) {
			cal.set(Calendar.HOUR_OF_DAY, hour);
		}
		if (-1 != minute) {
			cal.set(Calendar.MINUTE, minute);
		}
		if (-1 != dayofweek) {
			cal.set(Calendar.DAY_OF_WEEK, dayofweek);
		}
		// The assembled time passes through addDateForJava before it replaces the bean's date.
		m_date.setDate(ctx.getDateContext().addDateForJava(cal.getTime()));
	} // end of doSelect
	
} // end of classDef
