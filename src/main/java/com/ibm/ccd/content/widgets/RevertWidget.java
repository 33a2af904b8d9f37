/*
 * Provides a work-list action button that reverts the entries marked in the current work list.
 * _init builds an image button from the revert image resources, styles it, listens asynchronously
 * for clicks, and registers it as the work-list action widget before the inherited initialization
 * runs. applyAction then asks the work list holder, when one is set, to revert its marked entries.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.ImageButtonWidget;

import common.locale.MessageBundle;
import common.locale.ResourceList;
import common.logger.Logger;

public class RevertWidget extends WorkListActionWidget {
    public static final String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. (C) Copyright Example Vendor 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
    private static Logger logger = Logger.getLogger( RevertWidget.class.getName() );

    // Widget names
    public static final IWidget.IWidgetName WIDGET_WREVERT =
    new IWidget.WidgetName( "wRevert", "RVT", "rendering/ImageButtonWidget" );

    // Widgets
    private ImageButtonWidget wRevert;


    /**
    * Hook for additions to widget initialization.
    */
    @Override
    protected void _init() throws Exception {
        // The label string and the image object both come from the same revert image resource, and
        // the image's alt text becomes the tooltip.
        String imgRevertStr =
        m_ctx.getImageString(ResourceList.DATA_ENTRY_IMAGE_REVERT);

        MessageBundle.Image imgRevert =
        m_ctx.getImage(ResourceList.DATA_ENTRY_IMAGE_REVERT);
        wRevert = (ImageButtonWidget)buildWidget( WIDGET_WREVERT );
        wRevert.setProperty( ImageButtonWidget.PROPERTY_LABEL,imgRevertStr);
        wRevert.setProperty( ImageButtonWidget.PROPERTY_TOOLTIP,imgRevert.getAlt());
        wRevert.setProperty( IActionWidget.PROPERTY_ACCESSKEY,"U");
        wRevert.setProperty(ImageButtonWidget.PROPERTY_FONTSIZE, "8pt");
        wRevert.setProperty(ImageButtonWidget.PROPERTY_BGCOLOR, "b1bbcc");
        wRevert.setProperty(ImageButtonWidget.PROPERTY_BGCOLOR_OVER, "b1bbcc");
        wRevert.setProperty(ImageButtonWidget.PROPERTY_HIGHLIGHTCOLOR, "b1bbcc");
        wRevert.setProperty(ImageButtonWidget.PROPERTY_SHADOWCOLOR, "b1bbcc");
        // This widget is notified asynchronously whenever the button's clicked property changes.
        wRevert.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);

        // The button is handed to the parent before super._init(), so it is already set when the
        // inherited initialization runs.
        setWorkListActionWidget(wRevert);
        super._init();
    }


///////// WorkListActionWidget implementation ////////////

    protected String buildConfirmMsg() throws Exception {
        // No confirmation text is built for revert.
        return null;
    }


    protected void applyAction() throws Exception {
        WorkListHolder wWorkListHolder = getWorkListHolder();
        // With no work list holder there is nothing to revert, and the method returns without
        // doing anything.
        if (wWorkListHolder != null) {
            wWorkListHolder.revertMarked();
        }
    }



}
