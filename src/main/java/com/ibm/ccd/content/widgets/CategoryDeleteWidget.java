/*
 * Tailors the delete button for categories: after the superclass init it sets a delete tooltip,
 * checks marked entries and privileges before deleting, and picks a singular or plural
 * confirmation. The alert check defers to the superclass first, then to the work list holder's own
 * deletable message, then to the hierarchy delete privileges, and returns null when nothing blocks
 * the delete.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.rendering.widgets.ImageButtonWidget;

import common.locale.ResourceList;
import common.logger.Logger;
import common.security.ObjectActionInfo;

public class CategoryDeleteWidget extends DeleteWidget {

    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    // Logging
    private static Logger logger = Logger.getLogger(CategoryDeleteWidget.class.getName());


    protected void _init() throws Exception
    {
        super._init();

        // Set after super._init(), so any tooltip the superclass init may assign is replaced.
        wDelete.setProperty(ImageButtonWidget.PROPERTY_TOOLTIP, m_ctx.getMessage(ResourceList.WIDGETS_INFO_DELETE_TOOLTIP).toString());
    }

    // Build Alert Message
    protected String buildAlertMsgForInvalidWorkList() throws Exception
    {

        // Any message from the superclass check is returned unchanged and takes precedence over
        // the category checks.
        String msg = super.buildAlertMsgForInvalidWorkList();
        if (null != msg) {
            return msg;
        }

        // Let the WorkListHolder handle it
        WorkListHolder wWorkListHolder = getWorkListHolder();
        // Without a holder, no category check applies and the method reports no error.
        if (wWorkListHolder != null) 
        {
            IContainer container = wWorkListHolder.getContainer();
            
            // A non-null message from the holder blocks deletion before privileges are considered.
            String errMsg = wWorkListHolder.getMarkedDeletableMessage();
            if (errMsg != null)
            {
                return errMsg;
            }
            else if (!m_ctx.getSecurityContext().hasAccess(ObjectActionInfo.Hierarchy__delete_hierarchy_nodes, container.getObjectGroupId())
                     && !wWorkListHolder.isActionAllowedForActionableEntries(ObjectActionInfo.SelectionMembers__delete_hierarchy_nodes)) 
            {
                // Reached only when both the container-level delete privilege and the entry-level
                // allowance are missing; either one alone is enough to pass.
                return m_ctx.getMessage(ResourceList.WIDGETS_ERROR_INSUFFICIENT_PRIVILEGES_TO_DELETE).toString()    ;
            }
                   
        }
       
        
        // No errors
        return null;
    }
    // Build Confirm Message
    protected String buildConfirmMsg() throws Exception
    {
        // Two or more marked entries get the plural confirmation, while 1 or 0 get the singular
        // one.
        int cEntriesToDelete = getWorkListHolder().countMarked();

        if (cEntriesToDelete > 1) 
        {
            return m_ctx.getMessage(ResourceList.WIDGETS_INFO_SURE_TO_DELETE_HIERARCHIES).toString();
        } else 
        {
            return m_ctx.getMessage(ResourceList.WIDGETS_INFO_SURE_TO_DELETE_HIERARCHY).toString();
        } 
    }

    /**
     * Returns the class for the given name and rethrows a lookup failure as NoClassDefFoundError
     * with the original message.
     */
    static Class class$(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
