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

/**
 * Event Auditor that takes care of SKU modified related Events.  Logs actions as necessary.
 */
public class SkuModifiedAuditor implements IAuditor {
    public static final String copyright = "Licensed Material - Property of Acme Software , 5724-I68. (C) Copyright Acme Software 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Software.";

    /**
    * Audits an event being triggered and enqueued. The event is added to the Audit Log and the UsageReport Data is updates accordingly.
    * @param ctx Context of the user.
    * @param evt Event to be audited.
    * @exception common.error.AustinException thrown by database operations.
    * @see common.event.interfaces.IAuditor
    */
    public void audit(AustinContext ctx, Event evt) throws AustinException {

        //Check if admin action

        if (evt.cmpId != 1) {
            // The event id indexes EventXML.eventName, so it must be a valid index into that
            // array.
            int id = evt.id;

            //log the event to the Audit Log.
            GenAudAloAuditLog gaaal = new GenAudAloAuditLog(-1, evt.cmpId,
                                             EventXML.eventName[id], evt.timeStamp, 
                                             evt.userId, evt.message);

            // The audit log insert comes before the counter work, so a failure below leaves the
            // log entry in place.
            GenAudAloAuditLogTable.insert(ctx, gaaal);

            // update the usage report
            Date newstamp = new Date(evt.timeStamp.getTime());
            // Calendar.getInstance uses the default time zone, which sets the boundary between
            // report days.
            Calendar cal = Calendar.getInstance();
            cal.setTime(newstamp);
            // With the time fields cleared, every modification on the same day resolves to one
            // report date.
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);

            // Produces day-month-year, e.g. 1 January 2002 gives "1-" + shortMonths[0] + "-2002".
            String stamp = cal.get(Calendar.DAY_OF_MONTH) + "-"
                                   + DateUtils.shortMonths[cal.
                                           get(Calendar.MONTH)] + "-"
                                   + cal.get(Calendar.YEAR);


            //check to see if an update to an existing record is needed
            String query = SQLConstJava.getAuditorQueryString(ctx, stamp,
                                   UsageReportDataTypeEnum.ITEM_MODIFIED_ENUM.
                                   db);

            // Fetches the ITEM_MODIFIED row for this day; columns 0, 2 and 3 of the first row are
            // read.
            String[][] ur = ctx.getDBContext().executeQuery(query);

            // When no row exists for the day, a new one starts at a count of 1.
            if (ur.length == 0) {
                // if not, create one...
                GenUsrUsrUsageReportTable.insert(ctx, 
                                   new GenUsrUsrUsageReport(ctx.getCompanyId(), 
                                                      cal.getTime(), 
                                                      UsageReportDataTypeEnum.
                                                      ITEM_MODIFIED_ENUM.
                                                      db, 1));
            } else {
                // Column 0 fills the slot where the insert path gives the company id, column 2 is
                // the stored type, and column 3 is the count, which is raised by one.
                GenUsrUsrUsageReport usage_report = 
                        new GenUsrUsrUsageReport(Integer.parseInt(ur[0][0]),
                                           cal.getTime(), ur[0][2],
                                           Integer.parseInt(ur[0][3]) + 1);

                GenUsrUsrUsageReportTable.update(ctx, usage_report);
            }

        }
    }

}
