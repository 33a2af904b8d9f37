/*
 * A named bean whose name is just the condition string held in cond; its type is always the
 * event-conditions constant.
 */
package common.austinBeans;

import com.ibm.ccd.element.interfaces.INamed;

import common.locale.AvailableBeanTypes;

public class EventConditionsBean implements INamed {

    public String getType() {
        return AvailableBeanTypes.TYPE_EVENT_CONDITIONS;
    }

    public String getName() {
        return cond;
    }

    /**
     * Stores the id itself as the condition, with no lookup.
     */
    public void getById(String id) {
        cond = id;
    }

  
    public String cond;

}
