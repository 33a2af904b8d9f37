package common.context.interfaces;

import common.context.AustinContext;
import common.error.AustinException;

/**
 * The Event context part of an AustinContext, as EventContext implements it.
 */
public interface IEventContext
{
    public void initContext(AustinContext ctx);
    public void insertEvent(String message, String eventName, String params []) throws AustinException;
    /**
     * Because flush is separate from insertEvent, inserted events may be held until it is called.
     */
    public void flush();
}
