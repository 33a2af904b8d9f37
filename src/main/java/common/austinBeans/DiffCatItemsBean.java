/*
 * Keeps the selected difference options for catalog items as two strings, one of display names and
 * one of ids. Both fields are set to the literal All by invalidate, which the constructor runs.
 */
package common.austinBeans;

import com.ibm.ccd.element.interfaces.INamed;

import common.locale.AvailableBeanTypes;

public class DiffCatItemsBean implements INamed {
    public final static String copyright = "Licensed Material - Property of Exemplar Systems , 5724-I68. (C) Copyright Exemplar Systems 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Exemplar Systems.";

    private final static String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/austinBeans/DiffCatItemsBean.java#1 $";
    private final static String cvsTagName = "$Name:  $";


    //type
    private final static String type = AvailableBeanTypes.TYPE_DIFF_CAT_ITEMS;

    public String getType() { return(type); }

    public DiffCatItemsBean() {
        // Constructing the bean runs invalidate, so a new bean starts with both fields at "All".
        invalidate();
    }

    public String diff_option_names;
    public String diff_option_ids;

    // NAME
    public String getName() { return(diff_option_names); }

    // ANYTHING CHANGED
    public boolean isValid() {
        // Reports valid whatever the fields hold.
        return true;
    }


    public void invalidate() {
        // The same literal, not a localised text, is used for both names and ids.
        diff_option_names = "All";
        diff_option_ids = "All";
    }
}
