package common.event.interfaces;

import common.context.AustinContext;
import common.error.AustinException;
import common.event.Event;

/**
 * Records an event taken from the event queue (see EventXML.eventAuditor).
 */
public interface IAuditor
{
    /**
     * Called for each event taken from the event queue; failures surface as AustinException.
     */
    public void audit(AustinContext ctx, Event evt) throws AustinException;
}
