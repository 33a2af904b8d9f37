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
 * Event Auditor that takes care of SKU deleted related Events.  Logs actions as necessary.
 */
public class SkuDeletedAuditor implements IAuditor {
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

            // The event id indexes EventXML.eventName, so it must lie within that array's bounds.
            int id = evt.id;

            //log the event to the Audit Log.
            GenAudAloAuditLog gaaal = new GenAudAloAuditLog(-1, evt.cmpId,
                                             EventXML.eventName[id], evt.timeStamp, 
                                             evt.userId, evt.message);

            // The audit entry is inserted first, so it is kept even if the usage report step fails
            // afterwards.
            GenAudAloAuditLogTable.insert(ctx, gaaal);

            // update the usage report
            Date newstamp = new Date(evt.timeStamp.getTime());
            // The default time zone decides which calendar day the event is counted under.
            Calendar cal = Calendar.getInstance();
            cal.setTime(newstamp);
            // Hour, minute and second are cleared so all deletions on one day share a single
            // report date.
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);

            // The key is day-month-year, e.g. 15 June 2003 gives "15-" + shortMonths[5] + "-2003".
            String stamp = cal.get(Calendar.DAY_OF_MONTH) + "-"
                                   + DateUtils.shortMonths[cal.
                                           get(Calendar.MONTH)] + "-"
                                   + cal.get(Calendar.YEAR);


            //check to see if an update to an existing record is needed
            String query = SQLConstJava.getAuditorQueryString(ctx, stamp,
                                   UsageReportDataTypeEnum.ITEM_DELETED_ENUM.
                                   db);


            // Selects the ITEM_DELETED row for this day; only the first returned row is used.
            String[][] ur = ctx.getDBContext().executeQuery(query);

            // No row yet for this day, so one is created with a count of 1.
            if (ur.length == 0) {
                // if not, create one...
                GenUsrUsrUsageReportTable.insert(ctx, 
                                   new GenUsrUsrUsageReport(ctx.getCompanyId(), 
                                                      cal.getTime(), 
                                                      UsageReportDataTypeEnum.
                                                      ITEM_DELETED_ENUM.db, 1));
            } else {
                // Reuses column 0 in the slot where the insert passes the company id, keeps the
                // data type from column 2 and adds one to the count in column 3.
                GenUsrUsrUsageReport usage_report = 
                        new GenUsrUsrUsageReport(Integer.parseInt(ur[0][0]),
                                           cal.getTime(), ur[0][2],
                                           Integer.parseInt(ur[0][3]) + 1);

                GenUsrUsrUsageReportTable.update(ctx, usage_report);
            }
        }
    }

}
