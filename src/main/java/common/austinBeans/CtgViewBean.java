/*
 * Holds the name and numeric id of a catalog view as a plain bean. The name is exposed through the
 * INamed contract, so the view can be handled like the other named beans, each of which reports a
 * fixed type string.
 */
package common.austinBeans;

import com.ibm.ccd.element.interfaces.INamed;

import common.locale.AvailableBeanTypes;

public class CtgViewBean implements INamed {

    public final static String copyright = "Licensed Material - Property of Exemplar Systems , 5724-I68. (C) Copyright Exemplar Systems 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Exemplar Systems.";

    private final static String cvsHeader =
            "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/austinBeans/CtgViewBean.java#1 $";
    private final static String cvsTagName = "$Name:  $";

    // The name of this Catalog View
    private String m_sCtgViewName              = "";
    // The ID of this Catalog View
    private int    m_iCtgViewId                = -1;
    /**
     * The type is fixed for the class, so every instance reports the same catalog-view type
     * whatever its name.
     */
    private final static String type = AvailableBeanTypes.TYPE_CATALOG_VIEW;

    public String getType() { return(type); }
    /**
     * Returns the same field as getCtgViewName; a bean never set gives the empty string as name
     * and -1 as id.
     */
    public String getName() { return(m_sCtgViewName); }

    //getters and setters
    public String getCtgViewName() { return (m_sCtgViewName); }
    public void setCtgViewName(final String sCtgViewName)
                               { m_sCtgViewName = sCtgViewName; }

    public int getCtgViewId() { return (m_iCtgViewId); }
    public void setCtgViewId(final int iCtgViewId)
                             { m_iCtgViewId = iCtgViewId; }
}
