/*
 * Builds HTML month calendars as strings for JSP pages, plus a text dump of calendar fields. The
 * constructor takes colors from the context's color scheme, and the two table methods paste those
 * color fields straight into bgcolor and color attributes. The detail table starts each week on
 * the locale's first day and prints per-day activity text. The summary table numbers its columns
 * by DAY_OF_WEEK, Sunday being 1, and tints each day with a caller-supplied color. Both walk one
 * calendar forward a day per cell until its month changes, so each row ends on the seventh column.
 */
package common.jspTools;

import com.ibm.icu.util.Calendar;
import com.ibm.icu.util.GregorianCalendar;

import common.context.AustinContext;
import common.util.DateUtils;

import java.util.Date;

public class CalendarBean {

	public static final String copyright =
    "Licensed Material - Property of IBM , 5724-I68. "
		+ "(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. "
		+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by "
		+ "GSA ADP Schedule Contract with IBM Corp.";

	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/jspTools/CalendarBean.java#1 $";
	private static final String cvsTagName = "$Name:  $";
	
	/**
	 * Each color value carries its own single quotes, so it can follow "bgcolor=" or "color="
	 * directly in the generated markup.
	 */
	public String summaryBgHeaderColor = "'#CCCCFF'";
	public String sumBgColor = "'#99ff99'";
	public String detailHeaderBgColor = "'#000099'";
	public String tableBgColor = "'#848484'";
	public String timeColor = "'red'";
	public String invalidDayColor = "'#eeeeee'";
	public String weekdayColor = "'white'";
	public String weekendColor = "'#ccccff'";
	public String weekdaysFontColor = "'#000000'";
	public String weekdaysFontFace = "'Arial, Helvetica, sans-serif'";

    private AustinContext ctx = null;

	/**
	 * Three colors are replaced by the C3 color of the page scheme chosen for subMenu; the others
	 * keep their defaults. The context is kept for the locale and for building DateUtils in the
	 * table methods.
	 */
	public CalendarBean(AustinContext ctx, int subMenu){
        this.ctx = ctx;
        summaryBgHeaderColor = ctx.getGUIContext().getColorScheme(ctx.getPageColorScheme(subMenu)).getC3();
        detailHeaderBgColor = ctx.getGUIContext().getColorScheme(ctx.getPageColorScheme(subMenu)).getC3();
        weekendColor = ctx.getGUIContext().getColorScheme(ctx.getPageColorScheme(subMenu)).getC3();
    }

    /**
     * The month is 0-based, as Calendar.MONTH expects. activityStrings is indexed by day of month,
     * so it needs a length greater than the month's last day; slot 0 is never read and null
     * entries are skipped.
     */
    public String CalendarTableDetail( int month, int year, String[] activityStrings ){

        String s = "";

        // The calendar is built with the context locale so that getFirstDayOfWeek follows it; the
        // summary table uses the default locale instead.
        Calendar calendar = new GregorianCalendar(ctx.getLocaleContext().getLocale());
        calendar.set( Calendar.YEAR, year );
        calendar.set( Calendar.MONTH, month);
        calendar.set( Calendar.DATE, 1 );

        DateUtils du = new DateUtils(ctx);

      // Get a number representing the first day of the week
      int dayOfWeek = calendar.getFirstDayOfWeek();
      // Force the calendar fields to be recomputed
      calendar.get( Calendar.MONTH );
      // Create the current days of the week representation (cDOW)
      int cDOW = calendar.get( Calendar.DAY_OF_WEEK );
      // Offset of the 1st from the locale's first day of week, as a 1-based column. Example: first
      // day Monday (2), 1st on Sunday (1) gives 7 so the 1st lands in the last
      // column. The result is always 1..7.
      int cDOW2 = ((cDOW - dayOfWeek + 7) % 7) + 1;

      // Start the table
      s += "<table border=0 cellspacing ='1' width='100%' bgcolor=" + this.tableBgColor +">\n";
      s += "<tr>";
          s += "<font color="+ this.weekdaysFontColor + " >";
          // i runs from dayOfWeek-1 to dayOfWeek+5, so (i+7)%7 begins at the first day's index and
          // wraps. Example: Monday first (2) reads indices 1..6 then 0. Headers line up with the
          // cells only if mediumDays[k] is the day whose DAY_OF_WEEK is k+1.
          for( int i = dayOfWeek-1; i < dayOfWeek+6; i++ ){
        s += "  <td width='14%' " +
                "bgcolor="+ this.detailHeaderBgColor +">"+
                "<b><font color="+ this.weekdaysFontColor + " >";
            s += du.mediumDays[( i+7 ) % 7 ];
            s += "</font></b>";
            s += "</td>";
          }
      s += "</font>";
      s += "</tr>";
      // Each pass writes one week row; the loop stops once the last cell has pushed the calendar
      // into the next month.
      while( calendar.get( Calendar.MONTH ) == month ){
        s += "<tr valign='top'>\n";
        // Leading blank cells appear only in the first row. After a full row the calendar sits on
        // the first day of the week, so cDOW2 becomes 1 and this loop is empty.
        for( int i = 1; i < cDOW2; i++ ){
           s += "<td";
           s += " height='50' bgcolor="+ this.invalidDayColor + "  width='14%'";
           s += ">\n";
           s+= "&nbsp;";
           s += "</td>\n";
        }
        // Cells past the month's end are drawn blank in invalidDayColor but still advance the
        // calendar, so the row always has seven cells.
        for( int i = cDOW2; i <= 7; i++) {
          s += "<td";
          if(  calendar.get(Calendar.MONTH) == month ){
            // Weekend shading is fixed to Saturday and Sunday, whichever day the locale starts the
            // week on.
            if((calendar.get(Calendar.DAY_OF_WEEK)==Calendar.SATURDAY) || (calendar.get(Calendar.DAY_OF_WEEK)==Calendar.SUNDAY)){
              s += " height='50' bgcolor="+ this.weekendColor + " width='14%'";
            } else {
              s += " height='50' bgcolor="+ this.weekdayColor + " width='14%'";
            }
          }else{
              s += " height='50' bgcolor="+ this.invalidDayColor + " width='14%'";
          }
          s += ">\n";

          if(  calendar.get(Calendar.MONTH) == month ){
            s += "<b>";
         	s += calendar.get( Calendar.DATE );
         	s += "</b>";
            s += "<br><font size='-2'>";
            if (null != activityStrings[calendar.get( Calendar.DATE )]) {
              s += activityStrings[calendar.get( Calendar.DATE )];
            }
            s += "</font>";
          }else {
            s+= "&nbsp;";
          }
          // cDOW2 is recomputed after every cell, but only its value after the row's last cell
          // matters, as the next row's leading-blank count.
          calendar.add( Calendar.DATE, 1 );
          cDOW = calendar.get( Calendar.DAY_OF_WEEK );
          cDOW2 = ((cDOW - dayOfWeek + 7) % 7) + 1;
          s += "</td>\n";
        }

        s += "</tr>";
      }
      // A footer row repeats the weekday header in the same order.
      s += "<tr bgcolor="+  this.detailHeaderBgColor + ">";
      s += "<font color="+this.weekdaysFontColor +" >";
      for( int i = dayOfWeek-1; i < dayOfWeek+6; i++ ){
        s += "  <td width='14%'>"+
                "<b><font color="+this.weekdaysFontColor +" >";
            s += du.mediumDays[( i+7 ) % 7 ];
            s += "</font></b>";
            s += "</td>";
      }
      s += "</font>";

      s += "</tr>";
      s += "</table>\n";
    return s;


   }

    /**
     * Shows the day numbers only, each cell tinted by bgColors indexed by day of month. Columns
     * follow DAY_OF_WEEK directly. Example: a 1st on Wednesday (4) gets three leading blank cells.
     */
    public String CalendarTableSummary( int month, int year, String[] bgColors ){

        DateUtils du = new DateUtils(ctx);
        String s = "";
        // Default locale and time zone; the first day of the week plays no part here.
        Calendar calendar = new GregorianCalendar();
        calendar.set( Calendar.YEAR, year );
        calendar.set( Calendar.MONTH, month);
        calendar.set( Calendar.DATE, 1 );
        // Force the calendar fields to be recomputed
        calendar.get( Calendar.MONTH );
        // Create the current days of the week representation (cDOW)
        int cDOW = calendar.get( Calendar.DAY_OF_WEEK );
        s += "<table border=0>\n";
        s += "<tr bgcolor="+  this.summaryBgHeaderColor + ">";
        // The title spans eight columns although each week row has seven cells.
        s += "  <td colspan='8'>";
        s += "      <div align='center'><font size='-1' ><b>";
        // months is indexed by the 0-based month read back from the calendar.
        s += du.months[calendar.get( Calendar.MONTH )];
        s += "</b></font></div>";
        s += "  </td>";
        s += "</tr>";
        s += "<tr>";
        for( int i = 0; i < 7; i++ ){
            s += "  <td width='14%'><b><font size='-1'>"+ DateUtils .shortDays[i] + "</font></b></td>";
        }
        s += "</tr>";
        while( calendar.get( Calendar.MONTH ) == month ){
            s += "<tr valign='top'>\n";
            for( int i = 1; i < cDOW; i++ ){
                s += "<td width='14%'>\n";
                s+= "&nbsp;";
                s += "</td>\n";
            }
            for( int i = cDOW; i <= 7; i++) {
                s += "<td width='14%'";
                // The length check runs before the month check, so every entry read must be
                // non-null, including trailing next-month days, whose indexes are that month's
                // dates 1..6. An empty string leaves out the bgcolor, and any other value is
                // inserted as is, so it should carry its own quotes.
                if( bgColors[calendar.get(Calendar.DATE)].length() > 0 &&
                    calendar.get(Calendar.MONTH) == month){
                    s += " bgcolor=" + bgColors[calendar.get(Calendar.DATE)];
                }
                s += ">\n";
                if( calendar.get(Calendar.MONTH) == month ){
                    s += "<font size='-1'>";
                    s += calendar.get( Calendar.DATE);
                    s += "</font>";
                } else {
                    s += "<font size='-1'>";
                    s += "&nbsp;";
                    s += "</font>";
                }
                calendar.add( Calendar.DATE, 1 );
                cDOW = calendar.get( Calendar.DAY_OF_WEEK );
                s += "</td>\n";
            }
            s += "</tr>";
        }
        s += "</table>\n";
        return s;
    }

    /**
     * Appends to s the fields of the current time, then the same fields after the hour is set to
     * 3. It shows how ICU recomputes fields and uses no instance state.
     */
    public static String CalendarTest(String s){
        Calendar calendar = new GregorianCalendar();
        Date trialTime = new Date();
        calendar.setTime(trialTime);
        s += "<br>ERA: " + calendar.get(Calendar.ERA);
        s += "<br>YEAR: " + calendar.get(Calendar.YEAR);
        s += "<br>MONTH: " + calendar.get(Calendar.MONTH);
        s += "<br>WEEK_OF_YEAR: " + calendar.get(Calendar.WEEK_OF_YEAR);
        s += "<br>WEEK_OF_MONTH: " + calendar.get(Calendar.WEEK_OF_MONTH);
        s += "<br>DATE: " + calendar.get(Calendar.DATE);
        s += "<br>DAY_OF_MONTH: " + calendar.get(Calendar.DATE);
        s += "<br>DAY_OF_YEAR: " + calendar.get(Calendar.DAY_OF_YEAR);
        s += "<br>DAY_OF_WEEK: " + calendar.get(Calendar.DAY_OF_WEEK);
        s += "<br>DAY_OF_WEEK_IN_MONTH: " + calendar.get(Calendar.DAY_OF_WEEK_IN_MONTH);
        s += "<br>AM_PM: " + calendar.get(Calendar.AM_PM);
        s += "<br>HOUR: " + calendar.get(Calendar.HOUR);
        s += "<br>HOUR_OF_DAY: " + calendar.get(Calendar.HOUR_OF_DAY);
        s += "<br>MINUTE: " + calendar.get(Calendar.MINUTE);
        s += "<br>SECOND: " + calendar.get(Calendar.SECOND);
        s += "<br>MILLISECOND: " + calendar.get(Calendar.MILLISECOND);
        // The offsets are milliseconds cut to whole hours by integer division. Example: 19800000
        // ms (+5:30) prints 5.
        s += "<br>ZONE_OFFSET: " + calendar.get(Calendar.ZONE_OFFSET)/(60*60*1000);
        s += "<br>DST_OFFSET: " + calendar.get(Calendar.DST_OFFSET)/(60*60*1000);
        s += "<br>Current Time, with hour reset to 3";
        // With HOUR_OF_DAY cleared, the next recompute takes the hour from HOUR and the existing
        // AM_PM, so the result is 3 AM or 3 PM depending on the current half of the day.
        calendar.clear(Calendar.HOUR_OF_DAY); // so doesn't override
        calendar.set(Calendar.HOUR, 3);
        s += "<br>ERA: " + calendar.get(Calendar.ERA);
        s += "<br>YEAR: " + calendar.get(Calendar.YEAR);
        s += "<br>MONTH: " + calendar.get(Calendar.MONTH);
        s += "<br>WEEK_OF_YEAR: " + calendar.get(Calendar.WEEK_OF_YEAR);
        s += "<br>WEEK_OF_MONTH: " + calendar.get(Calendar.WEEK_OF_MONTH);
        s += "<br>DATE: " + calendar.get(Calendar.DATE);
        s += "<br>DAY_OF_MONTH: " + calendar.get(Calendar.DATE);
        s += "<br>DAY_OF_YEAR: " + calendar.get(Calendar.DAY_OF_YEAR);
        s += "<br>DAY_OF_WEEK: " + calendar.get(Calendar.DAY_OF_WEEK);
        s += "<br>DAY_OF_WEEK_IN_MONTH: " + calendar.get(Calendar.DAY_OF_WEEK_IN_MONTH);
        s += "<br>AM_PM: " + calendar.get(Calendar.AM_PM);
        s += "<br>HOUR: " + calendar.get(Calendar.HOUR);
        s += "<br>HOUR_OF_DAY: " + calendar.get(Calendar.HOUR_OF_DAY);
        s += "<br>MINUTE: " + calendar.get(Calendar.MINUTE);
        s += "<br>SECOND: " + calendar.get(Calendar.SECOND);
        s += "<br>MILLISECOND: " + calendar.get(Calendar.MILLISECOND);
        s += "<br>ZONE_OFFSET: " + calendar.get(Calendar.ZONE_OFFSET)/(60*60*1000);
        s += "<br>DST_OFFSET: " + calendar.get(Calendar.DST_OFFSET)/(60*60*1000);
        return s;
    }
}
