/*
 * Renders a clone button for the worklist and, on click, asks the worklist holder to clone its
 * marked entries. _init builds and styles the button, listens for its clicks and hands it to the
 * WorkListActionWidget base. buildConfirmMsg, buildAlertMsgForInvalidWorkList and applyAction
 * override hooks of that base. The alert hook adds a permission test on top of the base's own
 * worklist check.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.widgets.ImageButtonWidget;

import common.locale.ResourceList;
import common.logger.Logger;
import common.security.ObjectActionInfo;

/**
 * Widget for full CLONE in a work list context.
 */
public class CloneWidget extends WorkListActionWidget
{
	private static Logger logger = Logger.getLogger(CloneWidget.class.getName());
    
    public static final IWidgetName WIDGET_WCLONE =  new WidgetName( "wClone", "CLO", "rendering/ImageButtonWidget");

    protected ImageButtonWidget wClone;

    protected void _init() throws Exception
    {
        // create buttons
        wClone = (ImageButtonWidget ) buildWidget(WIDGET_WCLONE);
        wClone.setProperty( ImageButtonWidget.PROPERTY_LABEL, m_ctx.getMessage( ResourceList.WIDGETS_INFO_CLONE_LABEL ).toString());
        wClone.setProperty(IActionWidget.PROPERTY_ACCESSKEY, "N");
        wClone.setProperty( ImageButtonWidget.PROPERTY_FONTSIZE, "8pt");
        wClone.setProperty( ImageButtonWidget.PROPERTY_TOOLTIP, m_ctx.getMessage( ResourceList.WIDGETS_INFO_CLONE_TOOLTIP ).toString());
        wClone.setProperty( ImageButtonWidget.PROPERTY_BGCOLOR, "b1bbcc");
        wClone.setProperty( ImageButtonWidget.PROPERTY_BGCOLOR_OVER, "b1bbcc");
        wClone.setProperty( ImageButtonWidget.PROPERTY_HIGHLIGHTCOLOR , "b1bbcc");
        wClone.setProperty( ImageButtonWidget.PROPERTY_SHADOWCOLOR , "b1bbcc");
  
        wClone.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);

        // pick out the buttons for the work list action widget
        // have our ListAction baseclass send notification of button state changes
        setWorkListActionWidget(wClone);

        super._init();
    }

    protected String buildConfirmMsg() throws Exception
    {
        // if there is at least one entry marked for save or delete, get confirmation.
        String sConfirm = WorkListHolder.MUST_SAVE_BEFORE_PAGING ? summarizeCounts(m_ctx) : null;
        return (null != sConfirm) ? sConfirm + m_ctx.getMessage( ResourceList.WIDGETS_INFO_SAVE_YOUR_CHANGES ).toString() : null;
    }

    protected void applyAction() throws Exception
    {
        WorkListHolder wWorkListHolder = getWorkListHolder();
        // With no holder, the click does nothing.
        if (wWorkListHolder != null)
        {
            wWorkListHolder.cloneMarked(false);
        }
    }

    /**
     * Override default superclass check to enforce user permisions.
     */
    protected String buildAlertMsgForInvalidWorkList() throws Exception
    {
        // The base check runs first and its alert wins, so permissions are tested only for an
        // otherwise valid worklist.
        String sRet = super.buildAlertMsgForInvalidWorkList();
        if (sRet != null)
        {
            return sRet;
        }

        WorkListHolder wWorkListHolder = getWorkListHolder();
        if (wWorkListHolder != null)
        {
            IContainer container = wWorkListHolder.getContainer();
            // Users with add-items access on the container's object group pass at once; otherwise
            // the holder must allow adding items to selection members for its actionable entries,
            // or the insufficient-privileges text is returned.
            if (!m_ctx.getSecurityContext().hasAccess(ObjectActionInfo.Catalog__add_items, container.getObjectGroupId()))
            {
                if (!wWorkListHolder.isActionAllowedForActionableEntries(ObjectActionInfo.SelectionMembers__add_items))
                {
                    return m_ctx.getMessage(ResourceList.WIDGETS_ERROR_INSUFFICIENT_PRIVILEGES_TO_CLONE).toString();
                }
            }
        }

        // null means no alert.
        return null;
    }
}
