package common.event.queue;

import common.context.AustinContext;
import common.db.QueryExec;
import common.error.AustinException;
import common.event.Event;
import common.event.EventXML;
import common.gendb.GenEvtQueQueueTable;
import common.util.Checks;

import java.util.Date;
import java.util.StringTokenizer;

/**
 * Static object that gets the next Event to process.
 */
public class DeQueue {
    /** Legal boilerplate */
    public static final String copyright = "Licensed Material - Property of Acme Software , 5724-I68. (C) Copyright Acme Software 2000, 2004 - All Rights Reserved. US " + "Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Software.";

    private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/event/queue/DeQueue.java#1 $";

    private static final String cvsTagName = "$Name:  $";

    /**
    * Get the top event from the queue.   If there is a row to return, the parameters are
    * read in and the event is returned.  It is important that once the
    * event is read, it be removed from the queue and added to the audit trail.
    * @param ctx the context of the user.
    * @return Event the Event at the top of the Queue or null.
    * @exception common.error.AustinException thrown by database operations or if there is an invalid userId in the event.
    *
    * @see common.db.QueryExec#evtGetSingleRow
    * @see common.event.EventXML#getEventId
    */
    public static Event getTop(AustinContext ctx)
            throws AustinException {
        String[][] dbRow = null;
        // Reads at most one queued row; columns 0 to 6 are id, user, company, event name, time,
        // message and packed parameters.
        dbRow = QueryExec.evtGetSingleRow(ctx);

        // An empty queue yields null rather than an exception, so callers must check for null.
        if (dbRow == null || dbRow.length == 0) return null;

        int id = Integer.parseInt(dbRow[0][0]);
        // Checks.checkUserId validates the user column; the getTop contract lists an invalid user
        // id as a cause of AustinException.
        int userId = Checks.checkUserId(dbRow[0][1]);
        int cmpId = Integer.parseInt(dbRow[0][2]);
        String eventName = dbRow[0][3];
        Date timeStamp = ctx.getDateContext().dateFromDB(dbRow[0][4]);
        String mesg = dbRow[0][5];
        // A null parameter column becomes an empty string, so the tokenizer below yields no
        // tokens.
        String params = (dbRow[0][6] == null) ? "" : dbRow[0][6];

        int eventId = EventXML.getEventId(eventName);

        Event evt = new Event(id, eventId, mesg, userId, cmpId, timeStamp);
        StringTokenizer st = new StringTokenizer(params, "|");
        // Each parameter consumes three metadata tokens (name, type and a third field) but only
        // one value token, in that order.
        StringTokenizer info =
                new StringTokenizer(EventXML.eventParamNameType[eventId], "|");

        // Extra values beyond the declared metadata make nextToken throw, which ends the loop.
        // Parameters already added are kept.
        try {
            while (st.hasMoreTokens()) {
                evt.addParam(info.nextToken(), info.nextToken(),
                             st.nextToken(), info.nextToken());
            }
        } catch (Exception e) {
            // if the parameter tokens don't line up,
            // do nothing, the remaining parameters just won't be added to the
            // event.
        }

        // Every returned event carries a cmpid parameter; it is taken from the row's company
        // column unless the stored parameters already define it.
        if (!evt.containsName("cmpid")) {
            evt.addParam("cmpid", "int", cmpId + "", "false");
        }

        return evt;
    }

    /**
    * Once an Event has been processed, this method is used to delete the Event from the Queue.
    * @param ctx the context of the user.
    * @param evt the Event that has been processed and needs to be deleted from the Queue.
    * @exception common.error.AustinException thrown by database operations.
    */

    public static void deleteById(AustinContext ctx, Event evt)
            throws AustinException {
        if (null != evt) {
            // Removal uses the event's queue row id, so a null event is ignored.
            GenEvtQueQueueTable.delById(ctx, evt._db_id);
        }
    }

    //unit test
    public static class UnitTest01 {
        public static void main(String args[]) {
        }
    }

}
