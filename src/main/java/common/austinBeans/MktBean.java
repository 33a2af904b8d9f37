/*
 * A plain named holder for a marketplace's name and id, both kept as strings that start empty
 * rather than null.
 */
package common.austinBeans;

import com.ibm.ccd.element.interfaces.INamed;

import common.locale.AvailableBeanTypes;

public class MktBean implements INamed {

    public String mkt_name = "";
    public String mkt_id = "";    

    public String getType() {
        return AvailableBeanTypes.TYPE_MARKETPLACE;
    }

    public String getName() {
        return mkt_name;
    }
    
    public void setName (String name) {
        mkt_name = name;
    }
    
    public String getId() {
        return mkt_id;
    }

    public void setId(String id) {
        mkt_id = id;
    }
}
