/*
 * Records each event in the audit log and keeps a per-day counter of CTG file-to-database uploads.
 * audit writes the audit row first. It then truncates the event timestamp to its day and looks up
 * that day's usage row with a query from SQLConstJava. If no row exists it inserts one with count
 * 1; otherwise it updates the found row with its count plus one. Events whose company id is 1 are
 * skipped entirely.
 */
package common.event.common;

import common.context.AustinContext;
import common.enum_.gen.UsageReportDataTypeEnum;
import common.error.AustinException;
import common.event.Event;
import common.event.EventXML;
import common.event.interfaces.IAuditor;
import common.gendb.GenAudAloAuditLog;
import common.gendb.GenAudAloAuditLogTable;
import common.gendb.GenUsrUsrUsageReport;
import common.gendb.GenUsrUsrUsageReportTable;
import common.util.DateUtils;
import common.util.SQLConstJava;

import java.util.Calendar;
import java.util.Date;

public class AggregationAuditor implements IAuditor {

    public static final String copyright = 
        "Licensed Material - Property of Acme Software , 5724-I68. " +
        "(C) Copyright Acme Software 2000, 2004 - All Rights Reserved. US Government "+
        "Users Restricted Rights - Use, duplication or disclosure "+
        "restricted by GSA ADP Schedule Contract with Acme Software.";


    public AggregationAuditor() {
    }

    public void audit(AustinContext ctx, Event evt)
        throws AustinException {

        // If company is not common, then use database
        if (evt.cmpId != 1) {
           int id = evt.id;
           // The event name comes from EventXML.eventName indexed by evt.id, so the id must lie
           // within that array's bounds.
           GenAudAloAuditLog gaaal = new GenAudAloAuditLog(-1, evt.cmpId,
                                                 EventXML.eventName[id],
                                                 evt.timeStamp,
                                                 evt.userId,
                                                 evt.message);
           GenAudAloAuditLogTable.insert(ctx, gaaal);
           //get current date-timestamp
           Date newstamp = new Date(evt.timeStamp.getTime());
           
           //clear time fields: hours, minutes and secs
           Calendar cal = Calendar.getInstance();
           cal.setTime(newstamp);//setting date
           cal.set(Calendar.HOUR_OF_DAY, 0);//setting to 0
           cal.set(Calendar.MINUTE, 0);
           cal.set(Calendar.SECOND, 0);
           
           
           //Getting the date from Timestamp. Will use it as query parameter
           String stamp = "" + cal.get(Calendar.DATE) + "-" + DateUtils.shortMonths[cal.get(Calendar.MONTH)] 
                            + "-" + cal.get(Calendar.YEAR);
           
           //Query String
           String query = SQLConstJava.getAuditorQueryString(ctx, stamp, UsageReportDataTypeEnum.CTG_FILE_TO_DB_UPLOADED_ENUM.db);
           // The day key handed to the query is the day of month, the short month name from
           // DateUtils.shortMonths indexed by the zero-based Calendar.MONTH, and the year, joined
           // by hyphens.
           String ur[][] = ctx.getDBContext().executeQuery(query);
           
           if(ur.length == 0){
                // No row was found for the day, so the counter starts at 1, stored under the
                // context's company id and the day-truncated date from cal.
                GenUsrUsrUsageReportTable.insert(ctx, new GenUsrUsrUsageReport(
                    ctx.getCompanyId(),
                    cal.getTime(),
                    UsageReportDataTypeEnum.CTG_FILE_TO_DB_UPLOADED_ENUM.db,
                    1));
           }else{
                // Only the first returned row is used. Column 0 is parsed into the position the
                // insert above fills with the company id, column 2 is kept as the data type, and
                // column 3 is the stored count, so a count of "4" is written back as 5.
                GenUsrUsrUsageReport usage_report = new GenUsrUsrUsageReport(  Integer.parseInt(ur[0][0]), 
                                         cal.getTime(),ur[0][2],
                                         Integer.parseInt(ur[0][3]) + 1 );
    
                GenUsrUsrUsageReportTable.update(ctx,usage_report);
           }
       }
    }

}
