/*
 * Provides a work-list action button that saves the entries marked in the current work list,
 * guarded by a privilege check. _init builds a localized image button with access key S and
 * listens for clicks. applyAction saves the marked entries, and passes the comment property only
 * when the holder is a workflow holder. buildAlertMsgForInvalidWorkList first defers to the
 * inherited check. It then picks the modify privileges that match the container type, and returns
 * a localized alert when the user holds neither the container-level privilege nor the privilege on
 * the actionable entries.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.ImageButtonWidget;

import common.enum_.gen.ContainerTypeEnum;
import common.error.AustinException;
import common.locale.ResourceList;
import common.logger.Logger;
import common.security.ObjectActionInfo;

public class SaveWidget extends WorkListActionWidget {
    public static final String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. (C) Copyright Example Vendor 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
    private static Logger logger = Logger.getLogger( SaveWidget.class.getName() );

    //-------------------------
    // Property names
    //-------------------------

    /**
    * (String, optional) - comment for the workflow step.
    */
    public static final IWidget.IPropertyName PROPERTY_COMMENT =
    new IWidget.PropertyName( "comment" );

    // Widget names
    public static final IWidget.IWidgetName WIDGET_WSAVE =
    new IWidget.WidgetName( "wSave", "SAV", "rendering/ImageButtonWidget" );

    // Widgets
    private ImageButtonWidget wSave;


    /**
    * Hook for additions to widget initialization.
    */
    @Override
    protected void _init() throws Exception {
        wSave = (ImageButtonWidget)buildWidget( WIDGET_WSAVE );
        wSave.setProperty( ImageButtonWidget.PROPERTY_LABEL,m_ctx.getMessage(ResourceList.WIDGETS_INFO_SAVE).toString() );
        wSave.setProperty( IActionWidget.PROPERTY_ACCESSKEY,"S" );
        wSave.setProperty( ImageButtonWidget.PROPERTY_TOOLTIP,m_ctx.getMessage(ResourceList.WIDGETS_INFO_SAVE_CHECKED_ENTRIES).toString());

        wSave.setProperty(ImageButtonWidget.PROPERTY_FONTSIZE, "8pt");
        wSave.setProperty(ImageButtonWidget.PROPERTY_BGCOLOR, "b1bbcc");
        wSave.setProperty(ImageButtonWidget.PROPERTY_BGCOLOR_OVER, "b1bbcc");
        wSave.setProperty(ImageButtonWidget.PROPERTY_HIGHLIGHTCOLOR, "b1bbcc");
        wSave.setProperty(ImageButtonWidget.PROPERTY_SHADOWCOLOR, "b1bbcc");
        wSave.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);

        // As in the other work-list buttons, the button is registered before super._init(), so the
        // inherited initialization finds it set.
        setWorkListActionWidget(wSave);
        super._init();
    }



///////// WorkListActionWidget implementation ////////////

    protected String buildConfirmMsg() throws Exception {
        // No confirmation text is built for save.
        return null;
    }


    protected void applyAction() throws Exception {
        WorkListHolder wWorkListHolder = getWorkListHolder();
        if (wWorkListHolder != null) {
            // Workflow holders receive the comment property as the step comment. Every other
            // holder type saves without a comment.
            if (wWorkListHolder instanceof WorkflowWorkListHolder) {
                String comment = getPropertyAsString(PROPERTY_COMMENT);
                ((WorkflowWorkListHolder)wWorkListHolder).saveMarked(comment);
            } else {
                wWorkListHolder.saveMarked();
            }
        }
    }



    /**
    * Checks whether the user may save the entries of the work list.
    *
    * @return Alert message if saving is not allowed, otherwise null.
    */
    protected String buildAlertMsgForInvalidWorkList()  throws Exception {
        // A non-null alert from the inherited check is returned unchanged. The privilege checks
        // below run only when that check passes.
        String sRet = super.buildAlertMsgForInvalidWorkList();
        if (sRet != null) {
            return sRet;
        }

        // With no holder there is nothing to check, and the method falls through to the null
        // return.
        WorkListHolder wWorkListHolder = getWorkListHolder();
        if (wWorkListHolder != null) {
            IContainer container = wWorkListHolder.getContainer();
            ContainerTypeEnum type = container.getContainerType();
            int cModifyActionNum;
            int cSelMemModifyActionNum;
            // Type CATALOG uses the catalog item privileges and type CATEGORY_TREE the hierarchy node privileges.
            // Any other container type is rejected with an exception instead of being allowed
            // through.
            switch (type.num) {
                case ContainerTypeEnum.CATALOG:
                    cModifyActionNum = ObjectActionInfo.Catalog__modify_items;
                    cSelMemModifyActionNum = ObjectActionInfo.SelectionMembers__modify_items;
                    break;
                case ContainerTypeEnum.CATEGORY_TREE:
                    cModifyActionNum = ObjectActionInfo.Hierarchy__modify_hierarchy_node_attributes;
                    cSelMemModifyActionNum = ObjectActionInfo.SelectionMembers__modify_hierarchy_node_attributes;
                    break;
                default:
                    throw new AustinException(
                    "Got Unexpected container type [" +
                    type.db + "]");
            }

            // Collaboration-area containers skip both privilege checks and reach the null return,
            // though an unexpected container type has already thrown above.
            if (! container.isCollaborationArea()) {
                // The container-level privilege is checked against the container's object group.
                // If it is granted, the per-entry check is not needed.
                boolean itemModifyPrivForContainer = m_ctx.getSecurityContext().hasAccess(
                cModifyActionNum,
                container.getObjectGroupId());
                if (!itemModifyPrivForContainer) {
                    // Check to see if user has attribute modify priv on any in an action enabled entry.
                    if (!wWorkListHolder.isActionAllowedForActionableEntries(cSelMemModifyActionNum)) {
                        // Saving is blocked only when both checks fail. For example, on a catalog
                        // this happens when the user lacks the catalog modify-items privilege and
                        // also lacks the selection-member modify-items privilege on every
                        // actionable entry.
                        return m_ctx.getMessage(ResourceList.WIDGETS_INFO_NOT_SUFFICIENT_PRIVILEGES_TO_SAVE).toString();
                    }
                }
            }
        }
        // Null means no alert, so the save may go ahead.
        return null;
    }

}
