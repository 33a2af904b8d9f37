package common.austinBeans;

import com.ibm.ccd.element.interfaces.INamed;

import common.locale.AvailableBeanTypes;

/**
 * Bean implementation for the multiple marketplace select.
 * Names and ids default to "All".
 *
 */

public class MktsBean implements INamed {

    public final static String copyright = common.Config.COPYRIGHT;

    static private final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/austinBeans/MktsBean.java#1 $";
    static private final String cvsTagName = "$Name:  $";

    //****** Members
    
    public String mkt_names;
    public String mkt_ids; 
	
    //******** Public constructor
    public MktsBean() {
	// Defaults to "All" rather than empty, so an untouched bean names every marketplace.
	mkt_names = "All";
	mkt_ids = "All";
    }

    //******** Overridden Methods
    public String getType() { return AvailableBeanTypes.TYPE_MARKETPLACES; }
    
    /**
     * The name is the joined "All" string until a caller overwrites mkt_names.
     */
    public String getName() { return mkt_names; }

}
