/*
 * Decides whether an event meets an alert's condition and, if it does, records actionable entries
 * and sends the alert text out through the connectivity queue manager. handleAlert evaluates the
 * condition with Oper and calls fireAlert only when every checked triple passed. fireAlert writes
 * one actionable row per subscribed user, plus one for the alert's own user, then builds and sends
 * the message. logActionable separately creates an ActionableMessage and logs it for the first
 * time.
 */
package common.event.common;

import com.ibm.ccd.connectivity.common.QueueManager;
import com.ibm.ccd.connectivity.interfaces.IMessage;

import common.context.AustinContext;
import common.enum_.gen.ActionableStatusEnum;
import common.enum_.gen.ActionableTypeEnum;
import common.enum_.gen.RecipientTypeEnum;
import common.error.AustinException;
import common.event.Event;
import common.event.EventXML;
import common.event.interfaces.IAlertHandler;
import common.gendb.GenEvtActActionables;
import common.gendb.GenEvtActActionablesTable;
import common.gendb.GenEvtAdsAlertSubscription;
import common.gendb.GenEvtAdsAlertSubscriptionTable;
import common.gendb.GenEvtAldAlertDescription;
import common.util.Checks;

import java.util.Date;
import java.util.HashMap;
import java.util.StringTokenizer;

public class GenericAlertHandler implements IAlertHandler {
    public static final String copyright = 
        "Licensed Material - Property of Acme Software , 5724-I68. " +
        "(C) Copyright Acme Software 2000, 2004 - All Rights Reserved. US Government "+
        "Users Restricted Rights - Use, duplication or disclosure "+
        "restricted by GSA ADP Schedule Contract with Acme Software.";

    public GenericAlertHandler() {
    }

    public String handleAlert(AustinContext ctx, GenEvtAldAlertDescription ald, Event evt)
        throws AustinException {

        boolean ret = true;
        boolean res = false;
        
        Oper operator = new Oper();
        // condition format: param|operator|value&param|operator|value...
        StringTokenizer st = new StringTokenizer(ald.getCondition(),"&");

        // Each &-separated part holds a parameter name, a numeric operator code and a value. For
        // example, "amount|0|100&name|4|abc" with amount 149.99 and name "xabcx" gives true &&
        // true. Any exception ends the loop, and ret keeps the result of the triples already
        // checked; an empty condition leaves ret true.
        try {
           while (st.hasMoreTokens()) {
              StringTokenizer trp = new StringTokenizer(st.nextToken(),"|");
              String input = evt.getParamValue(trp.nextToken());
              int oper = Integer.parseInt(trp.nextToken());
              String value = trp.nextToken();
              res = operator.check(input,oper,value);
              ret = res && ret;
           }
        } catch (Exception ex) {
        }

        // Returns the empty string when the condition fails; otherwise it returns, as text, the
        // sequence number of the alert owner's actionable row.
        String seq = "";
        if (ret) {
           seq = Integer.toString(fireAlert(ctx,ald,evt));
        }
        return seq;
    }

    private static int fireAlert(AustinContext ctx, GenEvtAldAlertDescription alert, Event evt) 
        throws AustinException {

        int eid = evt.id;

        GenEvtAdsAlertSubscription subs = 
              GenEvtAdsAlertSubscriptionTable.getById(ctx, alert.getArlDescId(), alert.getCmpId());
        // Subscribers come from a |-separated user id list. Each one gets its own unread
        // actionable row carrying the event's level, group and name looked up by evt.id, plus its
        // name/value string, timestamp and message.
        StringTokenizer userTokens = new StringTokenizer(subs.getUserIdList(),"|");
        while (userTokens.hasMoreTokens()) {
           GenEvtActActionablesTable.insert(ctx, new GenEvtActActionables(
                 Checks.checkActionableId(null),
                 alert.getCmpId(), 
                 ActionableTypeEnum.TRIGO_EVENT_ALERT_ENUM.db, 
                 alert.getArlDescId(),
                 RecipientTypeEnum.USER_ENUM.db,
                 Checks.checkUserId(userTokens.nextToken()), /* user id*/
                 EventXML.eventLevel[eid], /* LEVEL*/
                 EventXML.eventGroup[eid], /* GROUP*/
                 EventXML.eventName[eid],
                 evt.getNameValueString(),
                 evt.timeStamp,
                 evt.message,
                 ActionableStatusEnum.UNREAD_ENUM.db));
        }

        // The alert owner's row takes a fresh sequence value, and that value is what fireAlert
        // returns to handleAlert.
        int seq = GenEvtActActionablesTable.getSequence(ctx);
        GenEvtActActionables act = new GenEvtActActionables(
              seq,
              alert.getCmpId(),
              ActionableTypeEnum.TRIGO_EVENT_ALERT_ENUM.db,
              alert.getArlDescId(),
              RecipientTypeEnum.USER_ENUM.db,
              alert.getUserId(),
              EventXML.eventLevel[eid], /* LEVEL*/
              EventXML.eventGroup[eid], /* GROUP*/
              EventXML.eventName[eid],
              evt.getNameValueString(),
              evt.timeStamp,
              evt.message,
              ActionableStatusEnum.UNREAD_ENUM.db);
        GenEvtActActionablesTable.insertAll(ctx, act);

        new HashMap();
        ctx.getSecurityContext().getUserData(alert.getUserId(),alert.getCmpId());

        // Alert description
        String messageToSend = "";
        if (alert != null && alert.getAlertDescription() != null) {
            // The sent text is this optional description line followed by the event message,
            // delivered to the subscription's distributions and distribution groups.
            messageToSend = "Alert Description: " + alert.getAlertDescription() + "\n";
        }

        // Event message
        messageToSend = messageToSend + evt.message;

        // Send message using Connectivity
        QueueManager.handleOutBound(ctx, null, subs.getDists(), subs.getDistGrps(), messageToSend);
      
        return seq;
    }

    public static int logActionable(
          AustinContext ctx,
          String type, 
          String action, 
          String entityIdentifier, 
          IMessage msg, 
          String state) throws AustinException {

        // The entity identifier is stored as the message comment, the recipient type is all, and
        // the status starts unread. Because this is the first log() call, it assigns an id from
        // the sequence, so the returned id is the new row's id.
        ActionableMessage am = new ActionableMessage(ctx, msg, action, state, type, RecipientTypeEnum.ALL_ENUM, ActionableStatusEnum.UNREAD_ENUM, new Date(), entityIdentifier);
        am.log();

        return am.getId();
    }

}
