package common.event.interfaces;

import common.context.AustinContext;
import common.error.AustinException;
import common.event.Event;
import common.gendb.GenEvtAldAlertDescription;

/**
 * Sends the alert of one alert description for an alertable event (see EventXML.eventHandler).
 */
public interface IAlertHandler
{
    /**
     * Called once for each alert description of an event; failures surface as AustinException.
     */
    public String handleAlert(AustinContext ctx, GenEvtAldAlertDescription ald, Event evt) throws AustinException;
}
