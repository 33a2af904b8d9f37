/*
 * Gives every versioned object a latest-version test, comparing the id a subclass reports against
 * a fixed marker value.
 */
package com.ibm.ccd.element.common;

import com.ibm.ccd.element.interfaces.IVersioned;

public abstract class AbstractVersioned implements IVersioned {
    public static final String copyright = "Licensed Material - Property of Example Vendor" + " , 5724-I68" + ""
                    + ". (C) Copyright Example Vendor Inc. 2000, 2004" + " - All Rights Reserved. " + "US Government Users Restricted"
                    + " Rights - Use, duplication or disclosure " + "restricted by GSA" + " ADP Schedule Contract with Example Vendor Inc.";

    /**
     * The cvsHeader contains the path and version of this java file in version control.
     * 
     */
    private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/com/ibm/ccd/element/common/AbstractVersioned.java#1 $";

    private static final String cvsTagName = "$Name:  $";

    public boolean isLatest() {
        // True only for a version id of exactly 999999999, the same value AbstractTrigoObjectSet
        // uses as its default m_version_id. Any other id, 0 included, gives false.
        return getVersionId() == 999999999;
    }
}
