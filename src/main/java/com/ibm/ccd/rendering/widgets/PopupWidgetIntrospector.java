/*
 * Builds a popup that shows a read-only introspector for another widget, opened from a 20x20 view
 * image. _init creates the image, the introspector and the popup, then gives the popup the
 * introspector as content and the image as the open button, with no commit button. The
 * introspected widget and the enabled state arrive through _setProperty and are passed to the
 * introspector and the image, so _init must have run first. Rendering writes only the popup, which
 * draws the image and opens the window after a click.
 */
package com.ibm.ccd.rendering.widgets;

import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;

import common.locale.ResourceList;
import common.logger.Logger;

import java.io.Writer;

/**
 * Open a popup to inspect the content of a widget
 *
 */
public class PopupWidgetIntrospector extends AbstractWidget
{
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    private static Logger logger = Logger.getLogger(PopupWidgetIntrospector.class.getName());    

    /**
     * The widget to be introspected.
     */
    public static final IPropertyName PROPERTY_INTROSPECTED_WIDGET = new PropertyName ("introspectedWidget");    
      
    /**
     * enable/disable the button that opens the popup window
     */
    public static final IPropertyName PROPERTY_ENABLED = new PropertyName ("enabled");
    
    /** things to setProperty() onto. */
    public static final IWidgetName WIDGET_WPOPUP = new WidgetName("wPopup", "POP", "rendering/PopupWidget");
    public static final IWidgetName WIDGET_WINTROSPECTOR = new WidgetName("wIntrospector", "ITR", "rendering/WidgetIntrospector");
    public static final IWidgetName WIDGET_WCLKIMG = new WidgetName("wClkImg", "CIM", "rendering/ClickableImageWidget");

    private PopupWidget wPopup;
    private ClickableImageWidget wClkImg;
    private WidgetIntrospector wIntrospector;
    
    
    
    protected void _init() throws Exception
    {
        wClkImg = (ClickableImageWidget) buildWidget(WIDGET_WCLKIMG);
        wClkImg.setProperty(ClickableImageWidget.PROPERTY_SRC, m_ctx.getImageString(ResourceList.RENDER_IMAGE_ACTION_VIEW).toString());
        wClkImg.setProperty(ClickableImageWidget.PROPERTY_WIDTH, "20");
        wClkImg.setProperty(ClickableImageWidget.PROPERTY_HEIGHT, "20");
        wClkImg.setProperty(ClickableImageWidget.PROPERTY_TOOLTIP, 
                            m_ctx.getMessage(ResourceList.RENDER_INFO_INTROSPECT_WIDGET).toString());
            
        wIntrospector = (WidgetIntrospector) buildWidget(WIDGET_WINTROSPECTOR);
        // The introspector is set read-only and told not to render the introspected widget; this
        // class sets both once here and never changes them later.
        wIntrospector.setProperty(WidgetIntrospector.PROPERTY_RENDER_INTROSPECTED, false);
        wIntrospector.setProperty(WidgetIntrospector.PROPERTY_READONLY, true);
        
        wPopup = (PopupWidget) buildWidget(WIDGET_WPOPUP);
        // Passing null as the commit button leaves the popup without one, unlike the script
        // evaluator popup, which supplies its apply button.
        wPopup.setContent(m_ctx.getMessage(ResourceList.RENDER_INFO_INTROSPECTOR).toString(), wIntrospector, wClkImg, null);
                                                                                      
        // Same 600 by 400 pixel size, which the popup also uses to centre its window on screen.
        wPopup.setProperty(PopupWidget.PROPERTY_HEIGHT, "400");
        wPopup.setProperty(PopupWidget.PROPERTY_WIDTH, "600");
       
    }

    
    protected void _setProperty (IPropertyName pn, Object oValue, ISetPropertyFlag f) throws Exception
    {
        if (pn.equals (PROPERTY_INTROSPECTED_WIDGET)) {
            // A value that is not an IWidget throws ClassCastException here, before the
            // introspector sees it.
            wIntrospector.setProperty(WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET, (IWidget) oValue);
        }
        else if (pn.equals (PROPERTY_ENABLED)) {
            wClkImg.setProperty(IActionWidget.PROPERTY_ENABLED, oValue);
        }
        
    }

      
    protected void _render (Writer out) throws Exception
    {
        wPopup.render (out, this);
    }


}
