/*
 * Base class for entry objects. It joins the latest-version check from AbstractVersioned with the
 * IEntry contract and holds the context that the company-id lookup reads. The script-context type
 * is left to subclasses.
 */
package com.ibm.ccd.element.common;

import com.ibm.ccd.element.interfaces.IEntry;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.logger.Logger;

public abstract class AbstractTrigoObject extends AbstractVersioned implements IEntry {
    public static final String copyright = "Licensed Material - Property of Example Vendor" +
            " , 5724-I68" + "" + ". (C) Copyright Example Vendor Inc. 2000, 2004"
            + " - All Rights Reserved. " + "US Government Users Restricted"
            + " Rights - Use, duplication or disclosure " + "restricted by GSA"
            + " ADP Schedule Contract with Example Vendor Inc.";

    private static final String cvsHeader = "$Header: //depot/dev/main/src/java/com/ibm/ccd/element/common/AbstractTrigoObject.java#97 $";

    private static final String cvsTagName = "$Name:  $";

    /**
     * This is the logger for this class.
     */
    private static Logger logger = Logger.getLogger(AbstractTrigoObject.class.getName());

    /**
     * Neither constructor here assigns this field. It must be set before getContext or
     * getCompanyId are relied on.
     */
    protected AustinContext m_ctx;

    public AbstractTrigoObject() {
        super();

    }

    public abstract ScriptContextEnum getScriptContextType();

    /*
     * (non-Javadoc)
     * @see com.ibm.ccd.element.interfaces.IEntry#getCompanyId()
     */
    public int getCompanyId() {
        // Reads the company id through getContext, so it throws a NullPointerException while m_ctx
        // is still null.
        return getContext().getCompanyId();
    }

    /*
     * (non-Javadoc)
     * @see com.ibm.ccd.element.interfaces.IEntry#getContext()
     */
    public AustinContext getContext() {
        return m_ctx;
    }

}
