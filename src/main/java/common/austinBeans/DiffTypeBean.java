/*
 * Keeps the selected difference types as a names string and an ids string. There are two resets:
 * the no-argument invalidate writes the literal All into both fields. The context-taking
 * invalidate writes the localised all-text as the name and the ALL enum database code as the id.
 */
package common.austinBeans;

import com.ibm.ccd.element.interfaces.INamed;

import common.context.AustinContext;
import common.enum_.gen.DiffTypeEnum;
import common.locale.AvailableBeanTypes;
import common.locale.ResourceList;

public class DiffTypeBean implements INamed {
    public final static String copyright = "Licensed Material - Property of Exemplar Systems , 5724-I68. (C) Copyright Exemplar Systems 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Exemplar Systems.";

    private final static String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/austinBeans/DiffTypeBean.java#1 $";
    private final static String cvsTagName = "$Name:  $";


    //type
    private final static String type = AvailableBeanTypes.TYPE_DIFFERENCE_TYPES;

    public String getType() { return(type); }

    public DiffTypeBean() {
        invalidate();
    }

    public String diff_type_names;
    public String diff_type_ids;

    // NAME
    public String getName() { return(diff_type_names); }

    // ANYTHING CHANGED
    public boolean isValid() {
        // Always true, whatever the fields hold.
        return true;
    }


    public void invalidate() {
        diff_type_names = "All";
        diff_type_ids = "All";
    }
    public DiffTypeBean(AustinContext ctx) {
        // The context is used only here and is not stored, so a later call to invalidate() falls
        // back to the literal "All".
        invalidate(ctx);
    }
    public void invalidate(AustinContext ctx) {
        diff_type_names = ctx.getMessage(ResourceList.SEARCH_INFO_ALL).toString();
        diff_type_ids = DiffTypeEnum.ALL_ENUM.db;
    }

}
