package com.ibm.ccd.rendering.common;

import common.logger.Logger;

/**
 * This class provides some common functionality
 *
 */
public class RenderingUtils
{

    /* CVS Header */
    private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/com/ibm/ccd/rendering/common/RenderingUtils.java#1 $";
    /* CVS Tag name */
    private static final String cvsTagName = "$Name:  $";

    /**
     * This class holds only constants and a logger; it has no behaviour to keep in step with.
     */
    public static final String copyright = 
        "Licensed Material - Property of Acme , 5724-I68. "
        +"(C) Copyright Acme 2000, 2004 - All Rights Reserved. "
        +"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme." ;

    /** logging attribute */
    private static Logger logger = Logger.getLogger( RenderingUtils.class.getName() );

}
