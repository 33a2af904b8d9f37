package common.austinBeans;

import com.ibm.ccd.element.interfaces.INamed;

import common.locale.AvailableBeanTypes;

//------------------------------------------------------------------------------
//
// CLASS:       UserIdsBean
//
//------------------------------------------------------------------------------
/** 
 *  The UserIdsBean holds names/Ids of users.
 *  Main use is to get ID and corresponding name.
 *   
 * 	<p> CVS Info:<br>
 *  $Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/austinBeans/UserIdsBean.java#1 $
 * 	<br>
 *  $Name:  $
 */

public class UserIdsBean
implements INamed {

    // Constants/enums

    public static final String copyright = "Licensed Material - Property of Example Vendor. All Rights Reserved.";

    private static final String cvsHeader =
        "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/austinBeans/UserIdsBean.java#1 $";
    private static final String cvsTagName =
        "$Name:  $";

    // Instance variables
    
    public String   userIds;
    /**
     * Starts as "" so getName does not return null before getById is called; userIds stays null
     * until then.
     */
    public String   userNames = ""; 

	private static final String type = AvailableBeanTypes.TYPE_USERS;

	public String getType() {
		return type;
	}
	
	public String getName() {
		return userNames;
	}
	
	/**
	 * Despite the name this stores rather than looks up, replacing both the ids and the names at
	 * once.
	 */
	public void getById(String id, String name) {
	    userIds = id;
	    userNames = name;
	}

} // end class
