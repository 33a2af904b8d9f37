/*
 * Factory for the security access info view: each getInstance call returns a new
 * ObjectTypeActionsView, and the class's Logger is named after the class found through a lazily
 * cached reflective lookup.
 */
package common.security.gui.common;

import common.logger.Logger;
import common.security.gui.interfaces.ISecurityAccessInfoView;

public class SecurityAccessInfoView {
    public static final String copyright =
        "Licensed Material - Property of IBM , 5724-I68. " +
        "(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. " +
        "US Government Users Restricted Rights - Use, duplication or " +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    private static final String cvsHeader =
        "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/security/gui/common/SecurityAccessInfoView.java#1 $";
    private static final String cvsTagName = "$Name$";

    /**
     * The lookup result is stored in classRef on first use, so Class.forName runs only while
     * classRef is null.
     */
    private static Logger logger = Logger.getLogger((SecurityAccessInfoView.classRef == null ? (SecurityAccessInfoView.classRef = loadClass("common.security.gui.common.SecurityAccessInfoView")) : SecurityAccessInfoView.classRef).getName());
    /** Returns a new object type actions view. */

        public static ISecurityAccessInfoView getInstance()
    {
        ISecurityAccessInfoView instance = null;
        instance = new ObjectTypeActionsView();
        return instance;
    }
    static Class classRef;
    /**
     * A missing class surfaces as NoClassDefFoundError carrying the original exception's message.
     */
    static Class loadClass(String className) {
        try { return Class.forName(className); }
        catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
    }
}
