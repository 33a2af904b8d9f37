package common.selectBeans;

import com.ibm.ccd.scheduler.common.Schedule;

import common.context.AustinContext;
import common.enum_.gen.ScheduleTypeEnum;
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

/**
 *  A select bean for the schedule scheduler details
 */
 public class SelectSchTypeDetails extends ISelectBeanAdapter
 {
	 public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. " + "(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. " + "US Government Users Restricted Rights - Use, " + "duplication or disclosure restricted by GSA ADP Schedule " + "Contract with IBM Corp.";
	 private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/selectBeans/SelectSchTypeDetails.java#2 $";
	 private static final String cvsTagName = "$Name$";
	 private Schedule m_schedule = null;
	 private boolean editOnly = false;
	 String ymdSequence = "";
	 /**
		 *  Constructor. Sets up the underlying <code>AustinContext</code>.
		 *
		 * @param ctx
		 *			The <code>AustinContext</code> for this thread.
		 */
	 public SelectSchTypeDetails(AustinContext ctx, Schedule sch, boolean editOnly)
	 {
		try{
			// If the setting cannot be read, ymdSequence falls back to year, month, day order.
			ymdSequence=ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.DATEINPUTFORMAT_ENUM.db,"DEFAULT_INSTANCE");
			ymdSequence=ymdSequence.trim();
		}catch(Exception e){e.printStackTrace(); ymdSequence="YMD";}
		 setAustinContext(ctx);
		 m_schedule = sch;
		 // The flag is always set to false, whatever value is passed in.
		 this.editOnly = false;
		 prefix = "sch_details";
	 }
	 /**
		 *  Get a string to put before the selection drop down
		 *  box form.
		 *	Override to write something out before the form.
		 *
		 * @return    The before value
		 */
	 public StringBuffer getBefore()
	 {
		StringBuffer table = new StringBuffer("\n<table> <tr>\n");
		table.append(
		 "<td>" +
		 ctx.getMessage(ResourceList.SCHEDULER_INFO_SELECT_SCHEDULE_DETAILS).toString() +
		 "</td>\n");
		table.append("</tr></table>\n");
		return table;
	 }
	 /**
	  * Builds the strings "5" through "59", 55 entries in all, giving the interval choices for
	  * minute schedules.
	  */
	 private static String[] getMinuteList(){
		String[] MINUTE = new String[55];
		for (int i = 0; i < MINUTE.length; i++) {
			MINUTE[i] = "" +(i+5);
		}
		return MINUTE;
	 }

	 /**
		 *  Override to write something out the select drop down
		 *  box.
		 *
		 * @param request
		 *			<code>HttpServletRequest</code> contains information
		 *			about the current request.
		 * @return    A <code>StringBuffer</code> containing an html form
		 *			and drop down box.
		 * @throws  AustinException
		 */
	 public StringBuffer getCurrent(HttpServletRequest request)
			 throws AustinException
	 {
		 Calendar cal = Calendar.getInstance();
			// Falls back to the current time when the schedule has no time yet, so a new schedule
			// opens with the dropdowns preset to now.
			Date curDate = (m_schedule.getTimeInfo()==null)?new java.util.Date():m_schedule.getTimeInfo();
			// The stored time is shifted for display before the calendar fields are read, so every
			// preselected dropdown value shows in the display zone.
			cal.setTime(ctx.getDateContext().addDateForDisplay(curDate));
		// javascript check of the date when a specific year is selected
		StringBuffer table = new StringBuffer(200);
		table.append("<script language=\"JavaScript\">");
		table.append("function checkIfDateCorrect(year) { ");
		table.append("    var f = " + "document.sel_sch_details_form" + ";");
		table.append("    var month = " + "getSelectedValue(f.elements[\"sel_month\"]).value;");
		table.append("    var day = " + "getSelectedValue(f.elements[\"sel_day\"]).value;");
		table.append("    if (year == null) { ");
		table.append("       year = " + "getSelectedValue(f.elements[\"sel_year\"]).value;");
		table.append("    }");
		table.append("    var maxDays = getCurMaxDays(month, year);");
		table.append("    if (day > maxDays)");
		table.append("        {");
		table.append("         alert(\"Selected Date Invalid: There are only \" + maxDays + \" days in this month.\");");
		table.append("            return false;");
		table.append("        }");
		table.append("    return true;");
		table.append("}");

		table.append("function getCurMaxDays(month, year) {");
		// The generated script compares against zero-based month numbers, the same values the
		// month dropdown gets from Calendar.MONTH, so 1 is February and 3, 5, 8, 10 are April,
		// June, September and November.
		table.append("    if (month == 3 || month == 5 || month == 8 || month == 10)");
		table.append("        return 30;");
		table.append("    if (month != 1)");
		table.append("        return 31;");

		// Leap years are decided by divisibility by four alone, so 1900 or 2100 would allow 29
		// February.
		table.append("    if ((year % 4) == 0)");
		table.append("        return 29;");
		table.append("    return 28;");
		table.append("}");
		table.append("</script>");


		ScheduleTypeEnum schType = m_schedule.getSchTypeEnum();

		// javascript check of the date when a specific date is selected
		String jsCheck = "return true;";
		if(ScheduleTypeEnum.ONE_TIME_ENUM.equals(schType))
		{
			jsCheck = "return checkIfDateCorrect(null);";
		}
		if(ScheduleTypeEnum.YEARLY_ENUM.equals(schType))
		{
			// A yearly schedule has no year dropdown, so the year of the stored time is built into
			// the check as a quoted constant, for example checkIfDateCorrect("2010").
			jsCheck = "return checkIfDateCorrect("+"\""+cal.get(Calendar.YEAR)+"\""+");";
		}

			table.append("\n<table>\n");
			table.append("<form method=post name=\"sel_sch_details_form\" action=\"" + url + "\""+" onsubmit='"+jsCheck+"'>\n");
			table.append("<input type=hidden name=\"doit\" value=\"" + getSelectBeanString() + "\">\n");
			table.append("<input type=hidden name=\"sequence\" value=\"" + nextSequence + "\">\n");
			table.append(currentBackLinks.getIntoForm() + "\n");
			table.append("<tr> <td>\n " + ctx.getMessage(ResourceList.SCHEDULER_INFO_SELECT_TIME).toString() + "</td> <td> <table> <tr> ");
		if(ScheduleTypeEnum.WEEKLY_ENUM.equals(schType)){
			table.append(
				"<td>" +
				ctx.getMessage(ResourceList.SCHEDULER_INFO_DAY_OF_WEEK).toString() + "</td> \n" +
				"<td> " +
				"<td> " +
				UtilBean.dropDown(ctx, "sel_dayofweek", DateUtils.dayIds, new DateUtils(ctx).days,"" + cal.get(Calendar.DAY_OF_WEEK), "", false) +
				"</td>\n");
		}
		// Only the first three characters of the date input setting are read, and each gives the
		// position of year, month or day. A setting shorter than three characters throws here.
		// Any character other than 'Y' or 'M' is treated as the day.
		for(int i=0;i<3;i++){
			if(ymdSequence.charAt(i)=='Y'){
				// The year dropdown is shown only for one-time schedules, while the month dropdown
				// is shown for yearly and one-time schedules and the day dropdown also for monthly
				// ones.
				if(ScheduleTypeEnum.ONE_TIME_ENUM.equals(schType)){
				table.append(
					"<td>" +
					ctx.getMessage(ResourceList.SCHEDULER_INFO_YEAR).toString() + "</td> \n" +
					"<td> " +
					UtilBean.dropDown(ctx, "sel_year", DateUtils.getYearNumbers(), DateUtils.getYearNumbers(), "" + cal.get(Calendar.YEAR), "") +
					"</td>\n");
				}
			}else if (ymdSequence.charAt(i)=='M'){
				if (ScheduleTypeEnum.YEARLY_ENUM.equals(schType) || ScheduleTypeEnum.ONE_TIME_ENUM.equals(schType)){
				table.append(
					"<td>" +
					ctx.getMessage(ResourceList.SCHEDULER_INFO_MONTH).toString() + "</td> \n" +
					"<td> " +
					UtilBean.dropDown(ctx, "sel_month", DateUtils.monthIds, DateUtils.getMonthNames(ctx), "" + cal.get(Calendar.MONTH), "", false) +
					"</td>\n");
				}
			}else{ // ymdSequence.charAt(i)=='D'
				if(ScheduleTypeEnum.YEARLY_ENUM.equals(schType) || ScheduleTypeEnum.ONE_TIME_ENUM.equals(schType) ||ScheduleTypeEnum.MONTHLY_ENUM.equals(schType)){
				table.append(
					"<td>" +
					ctx.getMessage(ResourceList.SCHEDULER_INFO_DATE).toString() + "</td> \n" +
					"<td> " +
					UtilBean.dropDown(ctx, "sel_day", DateUtils.getDayNumbers(), DateUtils.getDayNumbers(), "" + cal.get(Calendar.DATE), "", false) +
					"</td>\n");
				}
			}
		}
		if (ScheduleTypeEnum.YEARLY_ENUM.equals(schType) ||
			ScheduleTypeEnum.MONTHLY_ENUM.equals(schType) ||
			ScheduleTypeEnum.ONE_TIME_ENUM.equals(schType) ||
			ScheduleTypeEnum.DAILY_ENUM.equals(schType) ||
			ScheduleTypeEnum.WEEKLY_ENUM.equals(schType)){
			table.append(
				"<td>" +
				ctx.getMessage(ResourceList.SCHEDULER_INFO_SELECT_HOUR).toString() + " </td> \n" +
				"<td> " +
				UtilBean.dropDown(ctx, "sel_hour", DateUtils.getHourNumbers(), DateUtils.getHourNumbers(), "" + cal.get(Calendar.HOUR_OF_DAY), "", false) +
				"</td>\n");
		}
		if (ScheduleTypeEnum.YEARLY_ENUM.equals(schType) ||
			ScheduleTypeEnum.MONTHLY_ENUM.equals(schType) ||
			ScheduleTypeEnum.ONE_TIME_ENUM.equals(schType) ||
			ScheduleTypeEnum.DAILY_ENUM.equals(schType) ||
			ScheduleTypeEnum.MINUTE_ENUM.equals(schType) ||
			ScheduleTypeEnum.HOURLY_ENUM.equals(schType) ||
			ScheduleTypeEnum.WEEKLY_ENUM.equals(schType)
		){
		// Minute schedules use the list from getMinuteList, which has no values below 5, while
		// every other type uses the full minute list.
		if (ScheduleTypeEnum.MINUTE_ENUM.equals(schType)){
			table.append(
				"<td>" +
				ctx.getMessage(ResourceList.SCHEDULER_INFO_SELECT_MINUTE).toString() + "</td> \n" +
				"<td> " +
				UtilBean.dropDown(ctx, "sel_minute", getMinuteList(), getMinuteList(), "" + cal.get(Calendar.MINUTE), "", false) +
				"</td>\n");

		}else{
			table.append(
				"<td>" +
				ctx.getMessage(ResourceList.SCHEDULER_INFO_SELECT_MINUTE).toString() + "</td> \n" +
				"<td> " +
				UtilBean.dropDown(ctx, "sel_minute", DateUtils.getMinuteNumbers(), DateUtils.getMinuteNumbers(), "" + cal.get(Calendar.MINUTE), "", false) +
				"</td>\n");
		}
		}
		// show the user's timezone
		String timezone=StringUtils.checkString(ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.TIMEZONE_ENUM.db,"DEFAULT_INSTANCE"),"");
		String desTimezone=TimezoneEnum.getEnumFromDbName(timezone).toString(ctx);
		String timezoneName=""+ctx.getMessage(ResourceList.GENERAL_INFO_TIMEZONE);
		table.append("<td>" +
		timezoneName + "</td> \n" +
		"<td> "+
		desTimezone+"</td>\n");
		table.append("</td> </tr> </table> \n</td> \n");
		table.append("");
		table.append(
			"<td>" +
			UtilBean.getSubmitButton(ctx, ctx.getImage(ResourceList.COMMON_IMAGE_SELECT_BUTTON),
			"sel_sch_details_form", true,ctx.getMessage(ResourceList.CATALOG_INFO_BUTTON_STRING_SELECT).toString()) + "</td>");
		table.append(" </tr>");
		table.append("\n </form>");
		table.append("</table>\n");
		return table;
	 }
	 /**
		 *  Returns the <code>InfoText</code> that follows the
		 *  selection drop down box. Override to write something
		 *  out after the form and select().
		 *
		 * @return    The <code>StringBuffer</code> containing the
		 *			after information.
		 */
	 public StringBuffer getAfter()
	 {
		StringBuffer table = new StringBuffer("\n<table> <tr><td>\n");
		table.append(m_schedule.explainSchedule());
		table.append("</td></tr></table>\n");
		return table;
	 }

	 /**
		 *  Override for a <code>Bean</code> that needs more than
		 *  the simple method. This method uses
		 *  <code>request.getParameter</code> to get the
		 *  current parameters.
		 *
		 * @param request
		 * @throws  AustinException
		 */
	 public void doSelect(HttpServletRequest request)
			 throws AustinException
	 {
		 setRequest(request);
		 Calendar cal = Calendar.getInstance();
		 int hour = StringUtils.checkInt(request.getParameter("sel_hour"), -1);
		 int minute = StringUtils.checkInt(request.getParameter("sel_minute"),-1);
		 int date = StringUtils.checkInt(request.getParameter("sel_day"),-1);
		 int month = StringUtils.checkInt(request.getParameter("sel_month"),-1);
		 int year = StringUtils.checkInt(request.getParameter("sel_year"),-1);
		 int dayofweek = StringUtils.checkInt(request.getParameter("sel_dayofweek"),-1);
		 // A field that is missing or not a number comes back as -1 and leaves that calendar field
		 // at the current time. The fields are applied year first, so the date is set within the
		 // month already chosen.
		 if (-1 != year) cal.set(Calendar.YEAR,year);
		 if (-1 != month) cal.set(Calendar.MONTH,month);
		 if (-1 != date) cal.set(Calendar.DATE,date);
		 if (-1 != hour) cal.set(Calendar.HOUR_OF_DAY,hour);
		 if (-1 != minute) cal.set(Calendar.MINUTE,minute);
		 if (-1 != dayofweek) cal.set(Calendar.DAY_OF_WEEK,dayofweek);

		 // The time is stored unchanged first, so minute and hourly schedules keep the submitted
		 // fields as they are.
		 m_schedule.setTimeInfo(cal.getTime());
		 ScheduleTypeEnum schType = m_schedule.getSchTypeEnum();
		 if (ScheduleTypeEnum.YEARLY_ENUM.equals(schType) ||
				ScheduleTypeEnum.MONTHLY_ENUM.equals(schType) ||
				ScheduleTypeEnum.DAILY_ENUM.equals(schType) ||
				ScheduleTypeEnum.WEEKLY_ENUM.equals(schType))
		 {
			 // move the time to the first matching run time of the schedule
			 Date dFirst=m_schedule.nextRunningTime(new java.util.Date());
			 m_schedule.setTimeInfo(dFirst);
		 }else if (ScheduleTypeEnum.ONE_TIME_ENUM.equals(schType))
		 {
			// A one-time schedule has no next-run step, so the submitted time is converted back
			// from the display zone before it is stored.
			m_schedule.setTimeInfo(ctx.getDateContext().addDateForJava(cal.getTime()));
		 }
	 }
 }
