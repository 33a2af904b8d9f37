package common.austinBeans;

import com.ibm.ccd.element.interfaces.INamed;

import common.locale.AvailableBeanTypes;

/**
 * Bean implementation for the multiple po status select.
 * Names and ids default to "All".
 *
 */

public class POStatusBean implements INamed {

    public final static String copyright = common.Config.COPYRIGHT;

    static private final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/austinBeans/POStatusBean.java#1 $";
    static private final String cvsTagName = "$Name:  $";
    
    //****** Members
    
    private static final String type = AvailableBeanTypes.TYPE_PO_STATUS;
    
    public String po_names;
    public String po_ids; 
    
    //******** Public constructor
    public POStatusBean() {
	// Defaults to "All" rather than empty, so an untouched bean selects every status.
	po_names = "All";
	po_ids = "All";
    }
    
    //******** Overridden Methods
    public String getType() { return type; }
    
    /**
     * The name is the status names string, which is "All" by default.
     */
    public String getName() { return po_names; }
    
}
