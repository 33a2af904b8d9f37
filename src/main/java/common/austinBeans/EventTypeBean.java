/*
 * Resolves an event type id to a display name by using it as an index into EventXML.eventDesc,
 * either raw or localized through the context's message lookup.
 */
package common.austinBeans;

import com.ibm.ccd.element.interfaces.INamed;

import common.context.AustinContext;
import common.event.EventXML;
import common.locale.AvailableBeanTypes;
import common.locale.ResourceList;

public class EventTypeBean implements INamed {
    
    public String eventTypeId;
    public String eventName;

    public String type = AvailableBeanTypes.TYPE_EVENT_TYPE;
    
    public String getType() {
        return type;
    }

    public String getName() {
        return eventName;
    }

    public void getById(String id) {
        eventTypeId = id;
        // Integer.parseInt throws on non-numeric ids, and ids outside the array's range throw an
        // index exception.
        eventName = EventXML.eventDesc[Integer.parseInt(id)];
    }
	
    /** Sets the event type id and the localized event name;
     *  id "-1" gets the generic error message.
     */   
    public void getById(String id, AustinContext ctx) {
        eventTypeId = id;
        // "-1" is checked first because it cannot index eventDesc; it gets the generic error
        // description instead.
        if (id.equals("-1")) {
            eventName = ctx.getErrorMessageDescription(ResourceList.getId("GENERIC_ERROR_MESSAGE"));    
        } else {
            String msgName = EventXML.eventDesc[Integer.parseInt(id)];
            eventName = ctx.getMessage(ResourceList.getId(msgName)).toString();
        }
    }
}
