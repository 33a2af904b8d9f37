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

import java.util.Calendar;
import java.util.Date;

/**
 * Event Auditor that takes care of syndication related Events.  Logs actions as necessary.
 */
public class SyndicationAuditor implements IAuditor {
    public static final String copyright = "Licensed Material - Property of Acme Software , 5724-I68. (C) Copyright Acme Software 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Software.";

    /**
    * Audits an event being triggered and enqueued. Audit the Event to the Audit Log. Update the UsageReport Data accordingly. 
    * @param ctx Context of the user.
    * @param evt Event to be audited.
    * @exception common.error.AustinException thrown by database operations.
    * @see common.event.interfaces.IAuditor
    */
    public void audit(AustinContext ctx, Event evt) throws AustinException {
        //Check if admin action

        if (evt.cmpId != 1) {

            // The event id indexes EventXML.eventName, so it must be within that array's bounds.
            int id = evt.id;
            //log the event to the Audit Log.
            GenAudAloAuditLog gaaal = new GenAudAloAuditLog(-1, evt.cmpId,
                                             EventXML.eventName[id], evt.timeStamp, 
                                             evt.userId, evt.message);

            // The audit entry is written first and stays in place if either counter update below
            // throws.
            GenAudAloAuditLogTable.insert(ctx, gaaal);

            // update the usage report
            Date newstamp = new Date(evt.timeStamp.getTime());
            // The report day follows the default time zone of the running JVM.
            Calendar cal = Calendar.getInstance();
            cal.setTime(newstamp);
            // The time fields are cleared so each day maps to one report date for both counters
            // below.
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);

            //check to see if an update to an existing record is needed
            // This first counter, DB_TO_MKT, counts syndication runs: one per event. Both
            // lookups take this company's row of the day.
            GenUsrUsrUsageReport ur = GenUsrUsrUsageReportTable.getByDateType(ctx, ctx.getCompanyId(),
                                   cal.getTime(), UsageReportDataTypeEnum.DB_TO_MKT_ENUM.db);

            // The first syndication of the day creates the row with a count of 1.
            if (ur == null) {
                // if not, create one...
                GenUsrUsrUsageReportTable.insert(ctx, 
                                   new GenUsrUsrUsageReport(ctx.getCompanyId(), 
                                                      cal.getTime(), 
                                                      UsageReportDataTypeEnum.
                                                      DB_TO_MKT_ENUM.db, 1));
            } else {
                // The count is raised by one.
                GenUsrUsrUsageReport usage_report = 
                        new GenUsrUsrUsageReport(ur.getCompanyId(),
                                           cal.getTime(), ur.getDataType(),
                                           ur.getValue() + 1);

                GenUsrUsrUsageReportTable.update(ctx, usage_report);
            }

            GenUsrUsrUsageReport items = GenUsrUsrUsageReportTable.getByDateType(ctx, ctx.getCompanyId(),
                                   cal.getTime(), UsageReportDataTypeEnum.CATALOG_ITEMS_ENUM.db);

            // A new CATALOG_ITEMS row starts at the event's numItems value, not at 1.
            // Integer.parseInt throws if numItems is missing or not numeric.
            if (items == null) {
                // if not, create one...
                GenUsrUsrUsageReportTable.insert(ctx, 
                                   new GenUsrUsrUsageReport(ctx.getCompanyId(), 
                                                      cal.getTime(), 
                                                      UsageReportDataTypeEnum.
                                                      CATALOG_ITEMS_ENUM.
                                                      db, 
                                                      Integer.parseInt(evt.
                        getParamValue("numItems"))));
            } else {
                // Adds this run's numItems to the stored total, e.g. a stored 120 plus numItems 30
                // gives 150.
                GenUsrUsrUsageReport usage_report = 
                        new GenUsrUsrUsageReport(items.getCompanyId(),
                                           cal.getTime(), items.getDataType(),
                                           items.getValue() + 
                                           Integer.parseInt(evt.getParamValue(
                                                   "numItems")));

                // The DB_TO_MKT update above is already done if this parse or update fails.
                GenUsrUsrUsageReportTable.update(ctx, usage_report);
            }

        }
    }
}
