/*
 * Supplies the handler for security access info forms: getInstance creates an
 * ObjectTypeActionsViewHandler the first time and returns that same stored object on later calls,
 * whereas the view factory builds a new view on each call.
 */
package common.security.gui.common;

import common.logger.Logger;
import common.security.gui.interfaces.ISecurityAccessInfoViewHandler;

public class SecurityAccessInfoViewHandler {
    public static final String copyright =
        "Licensed Material - Property of IBM , 5724-I68. " +
        "(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. " +
        "US Government Users Restricted Rights - Use, duplication or " +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    private static final String cvsHeader =
        "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/security/gui/common/SecurityAccessInfoViewHandler.java#1 $";
    private static final String cvsTagName = "$Name$";

    /**
     * classRef is filled on first use, so the reflective lookup runs only while it is null; a
     * missing class becomes NoClassDefFoundError.
     */
    private static Logger logger = Logger.getLogger((SecurityAccessInfoViewHandler.classRef == null ? (SecurityAccessInfoViewHandler.classRef = loadClass("common.security.gui.common.SecurityAccessInfoViewHandler")) : SecurityAccessInfoViewHandler.classRef).getName());

    /** Shared object type actions view handler, created on first use. */

    static ISecurityAccessInfoViewHandler instance = null;
    public static ISecurityAccessInfoViewHandler getInstance()
    {
        // The static field persists between calls, so later calls reuse the stored handler instead
        // of building another.
        if (instance == null) {
            instance = new ObjectTypeActionsViewHandler();
        }
        return instance;

    }
    static Class classRef;
    static Class loadClass(String className) {
        try { return Class.forName(className); }
        catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
    }
}
