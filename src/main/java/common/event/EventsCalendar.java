/*
 * Builds the HTML for an event-history calendar and manages which events a company enables and
 * which a user selects. The day, month and year fields pick the month shown; getEvents runs one
 * database query per day of that month for the given event names and returns per-day cell content,
 * which CalendarBean lays out as a detailed or colour-coded summary month table. The summary
 * renderer moves the month and year fields forward once per month it draws and then restores them,
 * and getEvents reads those fields in between. Company choices are kept in a calendar preference
 * table, and user choices are kept as page parameters named after each group abbreviation plus
 * "_events", which is also the checkbox name the selection form writes.
 */
package common.event;

import common.context.AustinContext;
import common.db.QueryExec;
import common.enum_.gen.TimezoneEnum;
import common.enum_.gen.UserSettingEnum;
import common.error.AustinException;
import common.gendb.GenEvtCcpCalendarCmpPref;
import common.gendb.GenEvtCcpCalendarCmpPrefTable;
import common.gendb.GenPerPagPages;
import common.gendb.GenPerPagPagesTable;
import common.gendb.GenPerParParams;
import common.gendb.GenPerParParamsTable;
import common.jspTools.CalendarBean;
import common.jspTools.UtilBean;
import common.locale.ResourceList;
import common.menu.Tools;
import common.util.Const;
import common.util.DateUtils;
import common.util.SQLConstJava;
import common.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Iterator;

public class EventsCalendar {
   public static final String copyright =
            "Licensed Material - Property of Acme , 5724-I68. " +
      "(C) Copyright Acme Corp. 2000, 2004 - All Rights Reserved. " +
      "US Government Users Restricted Rights - " +
      "Use, duplication or disclosure restricted by GSA ADP Schedule " +
      "Contract with Acme Corp.";

   /**
    * Values for the view_type argument of getEvents: DETAIL_VIEW fills each day with linked event
    * lines, and SUMMARY_VIEW fills it with one colour from Const.colors.
    */
   public static final int DETAIL_VIEW = 0;
   public static final int SUMMARY_VIEW = 1;

   /**
    * Event names that the user selection form leaves out even when the company has enabled them;
    * in this class it is read only by the form loop in getUserEventsSelectionForm.
    */
   public static HashSet non_fired_events = new HashSet();

   static {
      non_fired_events.add("BASIC_SEL_MODIFIED");
      non_fired_events.add("ERROR_CTG_FILE_TO_DB_UPLOADED");
      non_fired_events.add("PROMOTION_MODIFIED");
      non_fired_events.add("ISSUE_ADDED");
      non_fired_events.add("ISSUE_COMMENT_ADDED");
      non_fired_events.add("ISSUE_MODIFIED");
      non_fired_events.add("ISSUE_RESOLVED");
      non_fired_events.add("ROLE_PRV_MODIFIED");
      non_fired_events.add("ALERT_SUBSCRIBED");
   }

   private AustinContext m_ctx;
   private int m_company_id;
   private int m_user_id;

   /**
    * Defaults mean day 1 of month 0; Calendar months are zero-based, so 0 is January and 11 is
    * December, and every method here passes m_month straight to Calendar.MONTH.
    */
   private int m_day = 1;
   private int m_month = 0;
   private int m_year = 2000;
   private int m_subMenu;
   /**
    * Supplies the localized month names indexed by m_month, used in titles and in the month
    * dropdown.
    */
   private DateUtils du;

   /**
    * Shows the first day of the default month and year until the setters or
    * getCalendarTableSummary change them.
    */
   public EventsCalendar(AustinContext ctx,  int subMenu) {
      this(ctx, subMenu, 1, 0, 2000);
   }

   public EventsCalendar(AustinContext ctx, int subMenu, int month, int year) {
      this(ctx, subMenu, 1, month, year);
   }

   /**
    * Reads the company and user ids once from the context, so each later query and preference call
    * uses them without going back to the context.
    */
   public EventsCalendar(AustinContext ctx, int subMenu, int day, int month, int year) {
      m_ctx = ctx;
      m_company_id = ctx.getCompanyId();
      m_user_id = ctx.getSecurityContext().getUserId();
      m_subMenu = subMenu;
      m_day = day;
      m_month = month;
      m_year = year;
      du = new DateUtils(m_ctx);
   }

   public void setDay(int new_day) {
      m_day = new_day;
   }
   public void setMonth(int new_month) {
      m_month = new_month;
   }
   public void setYear(int new_year) {
      m_year = new_year;
   }

   public int getDay(){return m_day;}
   public int getMonth(){return m_month;}
   public int getYear(){return m_year;}

   /**
    * Passes the current locale's string form, the message and the "~~" marker to
    * StringUtils.getLocalizedMsg and returns its result unchanged.
    */
   public String localize(String msg) {
      String strCheckLocale = m_ctx.getLocaleContext().getLocale().toString();
      String strLocalized = StringUtils.getLocalizedMsg(
         strCheckLocale, msg, "~~");

      return strLocalized;
   }

   /**
    * Returns the user's stored event selections as GenPerParParams rows, whose parameter values
    * are event names.
    */
   public ArrayList getUserPreference() throws AustinException {
      ArrayList al = new ArrayList();
      GenPerPagPages[] page_list = GenPerPagPagesTable.getByUser(m_ctx, m_company_id, m_user_id);
      // Takes the last page in the user's page list; an empty list has no last element and throws
      // ArrayIndexOutOfBoundsException.
      int latest_page_id = page_list[page_list.length-1].getPageId(); //select latest page id

      // Column 0 of the last instance row returned for that page is parsed as the instance id that
      // owns the parameters.
      String[][] instance_ids = QueryExec.getInstanceIdByPageId(m_ctx, m_company_id, latest_page_id);
      // One lookup per group, with display name abbreviation plus "_events", which matches the
      // checkbox name written by getUserEventsSelectionForm, so the values returned are exactly
      // what that form submitted.
      for (int x = 0; x < EventXML.groupsAbbr.length; x++) {
         GenPerParParams[] params = GenPerParParamsTable.getByDisplayName(m_ctx, m_company_id,
                 Integer.parseInt(instance_ids[instance_ids.length-1][0]), EventXML.groupsAbbr[x]+"_events");
         for (int y = 0; y < params.length; y++)
            al.add(params[y]);
      }

      return al;
   }

   /**
    * Replaces the company's enabled event list with selected_events and removes user selections of
    * any event the company no longer enables.
    */
   public void setCompanyPreference(String[] selected_events) throws AustinException {
      // The old list has to be read before delByCompanyId below wipes it, because the difference
      // between the old and new lists drives the parameter cleanup.
      ArrayList old_preferences = getCompanyPreference();
      HashSet old_cmp_events = new HashSet();
      for (int k = 0; k < old_preferences.size(); k++)
         old_cmp_events.add(old_preferences.get(k));

      // What remains after removing the new choices is the set of events being disabled. For
      // example, old {A, B, C} with new {B} leaves {A, C}, and user parameters whose value is A or
      // C are deleted.
      for (int j = 0; j < selected_events.length; j++)
         old_cmp_events.remove(selected_events[j]);

      Iterator i = old_cmp_events.iterator();
      while (i.hasNext()) {
         String next = (String) i.next();
         GenPerParParamsTable.delByParamValue(m_ctx,m_company_id,next);
      }

      // All company rows are cleared and rewritten rather than diffed. An empty selection
      // therefore removes every user selection of previously enabled events and leaves the company
      // with none.
      GenEvtCcpCalendarCmpPrefTable.delByCompanyId(m_ctx, m_company_id);

      // The inserts are grouped in one database batch that commitBatch sends after the loop.
      m_ctx.getDBContext().useBatch();
      for (int x = 0; x < selected_events.length; x++) {
         GenEvtCcpCalendarCmpPref row = new GenEvtCcpCalendarCmpPref(m_company_id, selected_events[x]);
         GenEvtCcpCalendarCmpPrefTable.insert(m_ctx, row);
      }
      m_ctx.getDBContext().commitBatch();
   }

   public ArrayList getCompanyPreference() throws AustinException {
      ArrayList al = new ArrayList();
      GenEvtCcpCalendarCmpPref[] company_events_rec = GenEvtCcpCalendarCmpPrefTable.getByCompanyId(m_ctx, m_company_id);
      for (int k = 0; k < company_events_rec.length; k++)
         al.add(company_events_rec[k].getEventName());

      return al;
   }

   /**
    * Returns a 32-entry array indexed by day of month, 1 to 31, so index 0 and any days past the
    * month's length stay empty strings. The cell content is HTML in DETAIL_VIEW and a colour value
    * in SUMMARY_VIEW.
    */
   public String[] getEvents(int view_type, ArrayList event_names) throws AustinException {
      String[] eventsDisplay = new String[32];
      Arrays.fill(eventsDisplay, "");

      // The calendar starts at the current time and has only its date fields overwritten, so the
      // query boundary strings built below carry just day, month and year.
      Calendar calendar = new GregorianCalendar();
      calendar.set(Calendar.YEAR, m_year);
      calendar.set(Calendar.MONTH, m_month);
      calendar.set(Calendar.DAY_OF_MONTH, m_day);

      int currentDay = calendar.get(Calendar.DAY_OF_MONTH);

      //generate sql string
      String events_in_paren = "";
      // With no event names there is nothing to put in the SQL list, so no query runs and every
      // cell stays empty.
      if (event_names.size() == 0)
         return eventsDisplay;

      // Builds a comma-separated list of quoted literals. For example, names X and O'Y become
      // 'X','O''Y', which is passed to SQLConstJava.getEventsQryStr.
      events_in_paren = events_in_paren + toSqlLiteral((String) event_names.get(0));
      for (int x = 1; x < event_names.size(); x++)
         events_in_paren = events_in_paren + "," + toSqlLiteral((String) event_names.get(x));

      // Walks one day at a time until the calendar rolls into the next month, so a 30-day month
      // produces 30 queries.
      while (calendar.get(Calendar.MONTH) == m_month) {
         // Dates are formatted as day-month-year with a one-based month. For the 31st of month 0
         // this gives start "31-1-year" and, after the one-day step, end "1-2-year", so the query
         // covers one full day.
         String start_timestamp = calendar.get(Calendar.DAY_OF_MONTH) + "-"
                                    + (calendar.get(Calendar.MONTH) + 1) + "-"
                                     + calendar.get(Calendar.YEAR);
         calendar.add(Calendar.DATE, 1);
         String end_timestamp = calendar.get(Calendar.DAY_OF_MONTH) + "-"
                                    + (calendar.get(Calendar.MONTH) + 1) + "-"
                                     + calendar.get(Calendar.YEAR);

         // Steps back so the calendar stays on the day being queried. The single forward step at
         // the end of the loop then moves to the next day.
         calendar.add(Calendar.DATE, -1);
         String stmt = SQLConstJava.getEventsQryStr(
            m_ctx, m_company_id, m_user_id, start_timestamp, end_timestamp, events_in_paren);
         String[][] res = m_ctx.getDBContext().executeQuery(stmt);

         if (res.length > 0) {
            if (view_type == DETAIL_VIEW) {
               // Each result row is read as [0] an id passed to showEvtDetails, [1] a database
               // time formatted for display, and [2] an event name mapped through EventXML to its
               // localized description.
               eventsDisplay[currentDay] = "<br><font size='-2'>";
              for (int j = 0; j < res.length; j++) {
                  eventsDisplay[currentDay] =
                   eventsDisplay[currentDay] + "<font color='red'>"
                     +  m_ctx.getDateContext().formatDBTime(res[j][1]) + "</font>"
                     + "&nbsp;-&nbsp;<a href='' onclick=\"showEvtDetails(" + res[j][0] + "); return false\">"
                     + m_ctx.getMessage(ResourceList.getId(EventXML.eventDesc[EventXML.getEventId(res[j][2])])).toString()
                     + "</a><br>";
              }
              eventsDisplay[currentDay] += "</font>";
            } else if (view_type == SUMMARY_VIEW) {
              // Collects the distinct groups of the day's events. Since res is not empty here, a
              // size of at most one means all the day's events share a single group.
              HashSet hs = new HashSet();
              for (int i = 0; i < res.length; i++)
                 hs.add(EventXML.eventGroup[EventXML.getEventId(res[i][2])]);

              if (hs.size() <= 1) {
                 String group = EventXML.eventGroup[EventXML.getEventId(res[0][2])];
                 int color_index = 0;
                 // Colour index is the group's position in EventXML.groups plus one, matching the
                 // legend rows in displayLegend. With groups [G0, G1, G2] and only G1 events, the
                 // cell gets Const.colors[2]; a group not found falls back to index 0.
                 for (int h = 0; h < EventXML.groups.length; h++) {
                    if (EventXML.groups[h].equals(group)) {
                       color_index = h+1;
                       break;
                    }
                 }
                eventsDisplay[currentDay] = Const.colors[color_index];
              }
              else {
                // Index 0 is the colour the legend labels as multiple groups.
                eventsDisplay[currentDay] = Const.colors[0];
              }
            }
         } else {
            eventsDisplay[currentDay] = "";
         }

         // Moves to the next day; when this crosses into the next month the while condition ends
         // the loop, and currentDay is not used afterwards.
         calendar.add(Calendar.DATE, 1);
         currentDay = calendar.get(Calendar.DAY_OF_MONTH);
      }

      return eventsDisplay;
   }

   /**
    * Wraps a value in single quotes after doubling each backslash and each single quote, so a\b's
    * becomes 'a\\b''s'; a null value becomes the empty literal ''.
    */
   private static String toSqlLiteral(String value) {
      if (value == null)
         return "''";
      return "'" + value.replace("\\", "\\\\").replace("'", "''") + "'";
   }

   /**
    * Wraps the detail month table in a page paragraph titled by getDisplayName(1), which shows the
    * current month name and year.
    */
   public String displayEventsCalendar(ArrayList event_names) throws AustinException {
       StringBuffer sb = new StringBuffer(1000);

       sb.append(m_ctx.getGUIContext().getLook().startParagraph(m_subMenu,
                                                      getDisplayName(1), -1));
       sb.append(getCalendarTableDetail(event_names));
       sb.append(m_ctx.getGUIContext().getLook().endParagraph());

       return sb.toString();
  }

  public String getCalendarTableDetail(ArrayList event_names) throws AustinException {
     StringBuffer sb = new StringBuffer(1000);

      // Defines showEvtDetails, which the links written by getEvents in DETAIL_VIEW call with each
      // row's id. It opens the event-details page in a popup with that id as the alo_id parameter,
      // so this script has to accompany the detail table.
      String js =
          "<script language='JavaScript'>\n" +
          "  var win_evt_details = null;\n" +
          "  function showEvtDetails(alo_id) {\n" +
          "        var f = document.tailLog;\n" +
          "        win_evt_details = openTrigoPopupWin(\"" + Tools.getURL(m_ctx, ResourceList.PAGE_OBJ_EVENT_DETAILS) + "?alo_id=\"+ alo_id+ \"\");\n" +
          "  }\n" +
          "  function closeEvtDetails() {\n" +
          "     if (win_evt_details != null && !win_evt_details.closed)\n" +
          "        win_evt_details.close();\n" +
          "  }\n" +
          "</script>\n";

     sb.append(js);

     CalendarBean cal = new CalendarBean(m_ctx, m_subMenu);
     // Renders the month held in m_month and m_year with the detail cells computed for that same
     // month.
     sb.append(cal.CalendarTableDetail(m_month, m_year, getEvents(DETAIL_VIEW, event_names)));

     return sb.toString();
  }

  /**
   * Draws months_to_show consecutive summary months side by side in one table row, each optionally
   * followed by a detail button, then a legend. The month and year fields are left as they were on
   * entry.
   */
  public String getCalendarTableSummary(boolean show_detail, int months_to_show, ArrayList event_names) throws AustinException {
     StringBuffer temp_sb = new StringBuffer(1000);
     CalendarBean cal = new CalendarBean(m_ctx, m_subMenu);

     Calendar calendar = new GregorianCalendar();
     // The month is set before the year, as in getEvents. The day is set to 1 first, so no day
     // beyond the target month's length can roll the Calendar forward; only the month
     // arithmetic is read from it.
     calendar.set(Calendar.DAY_OF_MONTH, 1);
     calendar.set(Calendar.MONTH, m_month);
     calendar.set(Calendar.YEAR, m_year);

     temp_sb.append("<table border='0'>");
     temp_sb.append("<tr valign='top'>");

     // Each pass renders the month currently held in m_month and m_year, because getEvents reads
     // those fields, then advances them by one month through the Calendar so year rollover is
     // handled. For example, starting in month 11 with three months renders months 11, 0 and 1,
     // with the year going up by one for the last two.
     for (int x = 0; x < months_to_show; x++) {
        temp_sb.append("<td>");
        temp_sb.append(cal.CalendarTableSummary(m_month, m_year, getEvents(SUMMARY_VIEW, event_names)));
        temp_sb.append("</td>\n");

        if (show_detail) {
           temp_sb.append("<td>");
           // The button copies this pass's month and year into the month_detail form, sets its
           // doit field to 1 and submits it only if that form's onsubmit returns true. A page
           // using the detail option must therefore contain a form named month_detail with month,
           // year and doit fields.
           temp_sb.append(UtilBean.getSubmitButtonJS(m_ctx,
                         m_ctx.getMap(ResourceList.COMMON_MAP_DETAIL),
              "onclick='" +
              "document.month_detail.month.value = "+m_month+";" +
              "document.month_detail.year.value = "+m_year+"; " +
              "document.month_detail.doit.value=1;" +
              " if (document.month_detail.onsubmit()) { document.month_detail.submit()};" +
              " return false'",
              true));
           temp_sb.append("</td>\n");
        }

        calendar.add(Calendar.MONTH, 1);
        setMonth(calendar.get(Calendar.MONTH));
        setYear(calendar.get(Calendar.YEAR));
     }

      // Rewinds by the number of months drawn so m_month and m_year return to the starting month
      // for later calls such as getDisplayName or the selection form.
      calendar.add(Calendar.MONTH, -months_to_show);
      setMonth(calendar.get(Calendar.MONTH));
      setYear(calendar.get(Calendar.YEAR));

      temp_sb.append("<td width=100%></td>");
      temp_sb.append("<td align='right'>");

      temp_sb.append(displayLegend());

      temp_sb.append("</td>");

      temp_sb.append("</tr>");
      temp_sb.append("</table>\n");

      return temp_sb.toString();
   }

   /**
    * Builds a legend table whose colour rows use the same indexes as the summary cells:
    * Const.colors[0] for days with multiple groups, then Const.colors[i+1] for EventXML.groups[i].
    * Const.colors must therefore hold at least one more entry than there are groups.
    */
   public String displayLegend() {
       // The header row takes the C3 colour of the scheme configured for this sub menu's page.
       String headerColor = m_ctx.getGUIContext().getColorScheme(
                                 m_ctx.getPageColorScheme(m_subMenu)
                              ).getC3();
       String s = "";
       s =
            s + "<table>\n" +
                "<tr bgcolor=" + headerColor +">\n" +
                   "<td colspan='2'>\n" +
                     "<div align='center'><font size='-1'>" + m_ctx.getMessage(ResourceList.EVENTS_INFO_CALENDAR_LEGEND, null) + "</font></div>" +
                   "</td>\n" +
                "</tr>\n" +
                "<tr>\n"+

                "<tr><td bgcolor=" + Const.colors[0] + ">\n" +
                "<font size='-2'>&nbsp;&nbsp;&nbsp;&nbsp;</font>" +
                "</td>\n" +
                "<td nowrap>\n" +
                "<font size='-2'>" + m_ctx.getMessage(ResourceList.EVENTS_INFO_MULTIPLE_GROUPS, null) + "</font>" +
                "</td>\n" +
                "</tr>\n" ;

       for (int i = 0; i < EventXML.groups.length; i++) {
          s = s +
                "<tr><td bgcolor=" + Const.colors[i+1] + ">\n" +
                "<font size='-2'>&nbsp;&nbsp;&nbsp;&nbsp;</font>" +
                "</td>\n" +
                "<td nowrap>\n" +
                "<font size='-2'>" + EventXML.groups[i] + "</font>" +
                "</td>\n" +
                "</tr>\n";
       }

       s = s + "</tr>\n" +
               "</table>\n";

       return s;
   }

   /**
    * Returns the localized paragraph title. It has a side effect when months_to_show is below one:
    * the fields are reset to today's date.
    */
   public String getDisplayName(int months_to_show) throws AustinException {

	   // For a range, the start and end month names wrap modulo 12 and only the starting year is
	   // shown. For example, month 11 with three months gives names at indexes 11 and 1.
	   if (months_to_show > 1) {
		      return m_ctx.getMessage(ResourceList.EVENTS_INFO_COMPANY_ACTIVITY_HISTORY_MONTHS,
		                                        new Object[] {
		                                            du.months[(m_month+12)%12],
					                             		 du.months[((m_month + months_to_show - 1)+12)%12],
		                                            ""+m_year
		                                        });
	   }
	   else if(months_to_show < 1){
		   // A count below one stands for the current month: the fields are set to today's date,
		   // and the method then falls through to the single-month title below.
		   Calendar cal = new  GregorianCalendar();
		   setDay(cal.get(Calendar.DAY_OF_MONTH));
		   setMonth(cal.get(Calendar.MONTH));
		   setYear(cal.get(Calendar.YEAR));
   	   }
	   return m_ctx.getMessage(ResourceList.EVENTS_INFO_COMPANY_ACTIVITY_HISTORY,
		                                new Object[] {
		                                    du.months[m_month],
		                                    ""+m_year
		                                });

   }

   /**
    * getDisplayName runs before the table is built, so a months_to_show below one first moves the
    * fields to today's month. The table loop then draws no months, and only the legend is added.
    */
   public String displayEventCalendarSummary(boolean show_detail, int months_to_show, ArrayList event_names) throws AustinException {
      StringBuffer sb = new StringBuffer(1000);

      sb.append(m_ctx.getGUIContext().getLook().startParagraph(m_subMenu,
                                                      getDisplayName(months_to_show), -1));

      sb.append(getCalendarTableSummary(show_detail, months_to_show, event_names));
      sb.append(m_ctx.getGUIContext().getLook().endParagraph());

      return sb.toString();
   }

   /**
    * Turns the user's stored parameter rows into a set of event names, which is what the overload
    * uses to decide which checkboxes start checked.
    */
   public String getUserEventsSelectionForm(String formName, int action) throws AustinException {
      ArrayList selected_events_rec = getUserPreference();
      HashSet selected_events = new HashSet();
      for (int k = 0; k < selected_events_rec.size(); k++)
         selected_events.add(((GenPerParParams) selected_events_rec.get(k)).getParamValue());

      return getUserEventsSelectionForm(selected_events, formName, action);
   }

   /**
    * Writes the view, month and year criteria together with the hidden fields they feed, then one
    * checkbox table per event group. formName must name the form that encloses this output, since
    * the script reaches its fields through document.formName.
    */
   public String getUserEventsSelectionForm(HashSet selectedEvents, String formName, int action) throws AustinException {
      String js = "";
      StringBuffer sb = new StringBuffer();
      // The view ids go into the hidden doit field on submit; "1" is shown as the one-month view
      // and "3" as the three-month view.
      String[] view_ids = new String[] { "1", "3" };
      String[] view_names = new String[] {
                                m_ctx.getMessage(ResourceList.EVENTS_INFO_ONE_MONTH).toString(),
                                m_ctx.getMessage(ResourceList.EVENTS_INFO_THREE_MONTH).toString()};
      String ymdSequence="" ;
      try
		   {
      // Any failure while reading the date input format is printed and the sequence stays empty,
      // or keeps any value assigned before the failure. When no pattern below matches, no month or
      // year dropdown is written.
      ymdSequence=StringUtils.checkString(m_ctx.getSecurityContext().getUserSettingValue(
            UserSettingEnum.DATEINPUTFORMAT_ENUM.db,"DEFAULT_INSTANCE"), "");
	      ymdSequence = ymdSequence.trim();
		   }
		   catch (Exception e) {e.printStackTrace();}


      // setupForSubmit copies the dropdown choices into the hidden month, year and doit fields, so
      // the form must call it before submitting for those fields to carry the user's choice.
      js = "<script src='/js/includefiles/js/tools_js_include.jsp'></script>" +
		   "<script src='/js/tools.js'></script>\n"+
          "<script language='JavaScript'> \n" +
          "function setupForSubmit() { \n" +
          "    var f = document." + formName + "; \n" +
          "    f.month.value = getSelectedValue(f.drop_month).value; \n" +
          "    f.year.value = getSelectedValue(f.drop_year).value; \n" +
          "    f.doit.value = getSelectedValue(f.drop_view).value; \n" +
          "\n" +
          "    return true; \n" +
          "} \n" +
          "</script> \n";

      sb.append(js);

      // Hidden fields start with the current month, year and action, which the form submits as
      // they are unless setupForSubmit overwrites them.
      sb.append("<input type=hidden name=month value='" + m_month + "'> \n");
      sb.append("<input type=hidden name=year value='" + m_year + "'> \n");
      sb.append("<input type=hidden name=doit value='" + action + "'> \n");

      sb.append(m_ctx.getGUIContext().getLook().startParagraph(m_subMenu,
              m_ctx.getMessage(ResourceList.EVENTS_INFO_CRITERIA_OF_EVENTS_DISPLAY).toString(), -1));

      sb.append("<table border=0> \n");
      sb.append("    <tr> \n");
      sb.append("        <td>" + m_ctx.getMessage(ResourceList.EVENTS_INFO_VIEW).toString() + "</td> \n");
      sb.append("        <td>" +
                UtilBean.dropDown(m_ctx,
                   "drop_view",
                   view_ids,
                   view_names,
                   ""+action,
                   "",
                   false) + "</td> \n");
      sb.append("    </tr> \n");

      sb.append("    <tr> \n");
      // The dropdown order follows the position of Y and M in the user's date input format. Only a
      // format starting with Y puts year first; the other three matching patterns all put month
      // first.
      if (ymdSequence.indexOf("Y")==0)
      {
	      sb.append("        <td>" + m_ctx.getMessage(ResourceList.EVENTS_INFO_YEAR).toString() + "</td> \n");
	      sb.append("        <td>" +
	                UtilBean.dropDown(m_ctx,
	                   "drop_year",
	                   DateUtils.years,
	                   DateUtils.years,
	                   ""+m_year,
	                   "") + "</td> \n");

	      sb.append("        <td>" + m_ctx.getMessage(ResourceList.EVENTS_INFO_MONTH).toString() + "</td> \n");
	      sb.append("        <td>" +
	                UtilBean.dropDown(m_ctx,
	                   "drop_month",
	                   DateUtils.monthIds,
	                   du.months,
	                   ""+m_month,
	                   "",
	                   false) + "</td> \n");
      }
      else
      if (ymdSequence.indexOf("M")==0)
      {
	      sb.append("        <td>" + m_ctx.getMessage(ResourceList.EVENTS_INFO_MONTH).toString() + "</td> \n");
	      sb.append("        <td>" +
	                UtilBean.dropDown(m_ctx,
	                   "drop_month",
	                   DateUtils.monthIds,
	                   du.months,
	                   ""+m_month,
	                   "",
	                   false) + "</td> \n");
	      sb.append("        <td>" + m_ctx.getMessage(ResourceList.EVENTS_INFO_YEAR).toString() + "</td> \n");
	      sb.append("        <td>" +
	                UtilBean.dropDown(m_ctx,
	                   "drop_year",
	                   DateUtils.years,
	                   DateUtils.years,
	                   ""+m_year,
	                   "") + "</td> \n");


      }
      else if (ymdSequence.indexOf("M")==1 && ymdSequence.indexOf("Y")==2)
      {
          sb.append("        <td>" + m_ctx.getMessage(ResourceList.EVENTS_INFO_MONTH).toString() + "</td> \n");
          sb.append("        <td>" +
                    UtilBean.dropDown(m_ctx,
                       "drop_month",
                       DateUtils.monthIds,
                       du.months,
                       ""+m_month,
                       "",
                       false) + "</td> \n");

          sb.append("        <td>" + m_ctx.getMessage(ResourceList.EVENTS_INFO_YEAR).toString() + "</td> \n");
          sb.append("        <td>" +
                    UtilBean.dropDown(m_ctx,
                       "drop_year",
                       DateUtils.years,
                       DateUtils.years,
                       ""+m_year,
                       "") + "</td> \n");


      }
      else if (ymdSequence.indexOf("Y")==1 && ymdSequence.indexOf("M")==2)
      {
          sb.append("        <td>" + m_ctx.getMessage(ResourceList.EVENTS_INFO_MONTH).toString() + "</td> \n");
          sb.append("        <td>" +
                    UtilBean.dropDown(m_ctx,
                       "drop_month",
                       DateUtils.monthIds,
                       du.months,
                       ""+m_month,
                       "",
                       false) + "</td> \n");

          sb.append("        <td>" + m_ctx.getMessage(ResourceList.EVENTS_INFO_YEAR).toString() + "</td> \n");
          sb.append("        <td>" +
                    UtilBean.dropDown(m_ctx,
                       "drop_year",
                       DateUtils.years,
                       DateUtils.years,
                       ""+m_year,
                       "") + "</td> \n");


      }


      // Shows the user's configured timezone as plain text in the same row as the month and year
      // choices.
      String timezone = StringUtils.checkString(
         m_ctx.getSecurityContext().
         getUserSettingValue(UserSettingEnum.TIMEZONE_ENUM.db, "DEFAULT_INSTANCE"),"");
      String desTimezone =  TimezoneEnum.getEnumFromDbName(timezone).toString(m_ctx);
      String timezoneName = "" +
         m_ctx.getMessage(ResourceList.GENERAL_INFO_TIMEZONE);
      sb.append( "<td>" + timezoneName + "</td> \n" +
                 "<td> " + desTimezone + "</td>\n");

      sb.append("    </tr> \n");
      sb.append("</table><br><br> \n");

	  // Only events the company has enabled are offered to the user.
	  ArrayList company_events_rec = getCompanyPreference();
      HashSet cmp_events = new HashSet();
      for (int k = 0; k < company_events_rec.size(); k++)
         cmp_events.add(company_events_rec.get(k));

	  // Groups with no offerable events produce no output at all, because the select-all box and
	  // the table are written only when the group's first offerable event is found.
	  for (int x = 0; x < EventXML.groups.length; x++) {
	      boolean first = true;
	      String group_name = EventXML.groups[x];
	      int counter = 0;

	      for (int y = 0; y < EventXML.eventGroup.length; y++) {
	         // An event is offered only if it belongs to this group, the company has enabled it
	         // and it is not listed in non_fired_events.
	         if (EventXML.eventGroup[y].equals(group_name) &&
	                cmp_events.contains(EventXML.eventName[y]) &&
                    !non_fired_events.contains(EventXML.eventName[y])) {
	          if (first) {
	             // The select-all checkbox label is chosen by the first matching substring of the
	             // group name, checked in the order Import, Export, Product Manager, Workflow,
	             // Util. A group matching none of these gets no select-all box but still gets its
	             // table.
	             if (EventXML.groups[x].indexOf("Import") != -1) {
	                 sb.append(UtilBean.getAllCheckBox(
	                                      m_ctx.getMessage(ResourceList.EVENTS_INFO_SELECT_ALL_IMPORT_EVENTS).toString(),
	                                      EventXML.groupsAbbr[x] + "_events"));
	             }
	             else if (EventXML.groups[x].indexOf("Export") != -1) {
	                 sb.append(UtilBean.getAllCheckBox(
	                                      m_ctx.getMessage(ResourceList.EVENTS_INFO_SELECT_ALL_EXPORT_EVENTS).toString(),
	                                      EventXML.groupsAbbr[x] + "_events"));
	             }
	             else if (EventXML.groups[x].indexOf("Product Manager") != -1) {
	                 sb.append(UtilBean.getAllCheckBox(m_ctx.getMessage(ResourceList.EVENTS_INFO_SELECT_ALL_PRODUCT_MANAGER_EVENTS).toString(),
	                                                      EventXML.groupsAbbr[x] + "_events"));
	             }
	             else if (EventXML.groups[x].indexOf("Workflow") != -1) {
	            	 	sb.append(UtilBean.getAllCheckBox(m_ctx.getMessage(ResourceList.EVENTS_INFO_SELECT_ALL_WORKFLOW_EVENTS).toString(),
	                                                      EventXML.groupsAbbr[x] + "_events"));
	             }
	             else if (EventXML.groups[x].indexOf("Util") != -1) {
	                 sb.append(UtilBean.getAllCheckBox(
	                                      m_ctx.getMessage(ResourceList.EVENTS_INFO_SELECT_ALL_UTIL_EVENTS).toString(),
	                                      EventXML.groupsAbbr[x] + "_events"));
	             }
	             sb.append("<br>");
	             sb.append("<table>\n");
	             first = false;
	          }

	          // Events are laid out two per row: even counters open a row and odd counters close
	          // it. For example, counters 0 and 1 share the first row and 2 starts the second.
	          if (counter%2 == 0)
	             sb.append("<tr>\n");

	          String eventDisplayName = m_ctx.getMessage(ResourceList.getId(EventXML.eventDesc[y])).toString();

	          // The checkbox name is the group abbreviation plus "_events", the display name
	          // getUserPreference later queries, and its value is the event name; it starts
	          // checked when the name is in selectedEvents.
	          if (selectedEvents.contains(EventXML.eventName[y]))
	              sb.append("<td><input type=checkbox name=" + EventXML.groupsAbbr[x] + "_events value=" + EventXML.eventName[y] +
	                                   " checked></td><td width=240>" + eventDisplayName + "</td>\n");
	          else
	          sb.append("<td><input type=checkbox name=" + EventXML.groupsAbbr[x] + "_events value=" + EventXML.eventName[y] +
	                              "></td><td width=240>" + eventDisplayName + "</td>\n");

	          if (counter%2 == 1)
	             sb.append("</tr>\n");

	          counter++;
	         }
	      }

	      // first is still true only when the group had no offerable events, so this closes the
	      // table exactly when one was opened.
	      if (!first)
	         sb.append("</table><br>\n");

	  }

      sb.append(m_ctx.getGUIContext().getLook().endParagraph());

      return sb.toString();
   }

   public static void main(String[] args) {
   }
}
