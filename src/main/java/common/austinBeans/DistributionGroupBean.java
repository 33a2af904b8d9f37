/*
 * Holds the chosen distributions and distribution groups as strings, plus a separate names string,
 * under a fixed INamed name and type. updateData sets both selections together, while the names
 * are set on their own through setNames.
 */
package common.austinBeans;

import com.ibm.ccd.element.interfaces.INamed;

import common.locale.AvailableBeanTypes;

public class DistributionGroupBean implements INamed {

    public final static String copyright =
            "Licensed Material - Property of Exemplar Systems , 5724-I68. "
           +"(C) Copyright Exemplar Systems 2000, 2004 - All Rights Reserved. "
           +"US Government Users Restricted Rights - Use, duplication or "
           +"disclosure restricted by GSA ADP Schedule Contract with Exemplar Systems.";

    private final static String cvsHeader =
            "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/austinBeans/DistributionGroupBean.java#1 $";
    private final static String cvsTagName = "$Name:  $";

    private String distGrpAll; //Save All Distribution Groups
    private String distAll; //Save All Distributions
    private String _names; //Comma separated list of Distribution Group Bean Names

    public String getType() {
           return(AvailableBeanTypes.TYPE_DISTRIBUTION_GROUP);
    }

    public String getName() {
        // The name is fixed and does not depend on the stored selections.
        return("Distribution");
    }

    public String getDistGrpsString() {
        return(distGrpAll);
    }

    public String getDistsString() {
        return(distAll);
    }

    public void updateData(String id, String grp) {
        // The first argument goes to the distributions and the second to the groups, so callers
        // must keep this order.
        distAll = id;
        distGrpAll = grp;
    }

    public String getNames() {
        return(_names);
    }

    public void setNames(String names) {
        _names = names;
    }
}
