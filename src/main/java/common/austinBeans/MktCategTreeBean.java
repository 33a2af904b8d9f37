package common.austinBeans;

import com.ibm.ccd.element.interfaces.INamed;

import common.locale.AvailableBeanTypes;

/**
 * Bean implementation for the mktcategtree select.
 *
 */

public class MktCategTreeBean implements INamed {

    public final static String copyright = common.Config.COPYRIGHT;

    static private final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/austinBeans/MktCategTreeBean.java#1 $";
    static private final String cvsTagName = "$Name:  $";

    //****** Members
    
    public String mktcategtree_name;
    public String mktcategtree_id; 
	
    //******** Public constructor
    public MktCategTreeBean() {
	invalidate();
    }

    //******** Overridden Methods
    public String getType() { return AvailableBeanTypes.TYPE_MARKET_CATEG_TREE; }
    
    public String getName() { return mktcategtree_name; }
    public void setName(String mktcategtree_name) { this.mktcategtree_name = mktcategtree_name; }
    
    public String getId() { return mktcategtree_id; }
    public void setId(String mktcategtree_id) { this.mktcategtree_id = mktcategtree_id; }
    
    /**
     * Only the id decides validity: an id of "-1" is invalid, anything else is valid, and a null
     * id throws here because equals is called on it.
     */
    public boolean isValid() { return (!mktcategtree_id.equals("-1")); }
      
    /**
     * Clears the name to an empty string and sets the id to "-1", which isValid treats as invalid.
     */
    public void invalidate() {
	mktcategtree_name = "";
	mktcategtree_id = "-1";
    }

    public void init() { invalidate(); } // invalidate is good enough for init

}
