/*
 * Shows a clickable image that records whether a spec value is inherited or overridden, and flips
 * that state on each click. _init builds the inner image widget, listens for its clicks and starts
 * in the inherited state. Every change of the overridden property goes through _setProperty, which
 * stores the flag and swaps the image source to match. _onchange turns a click into a new
 * overridden value, and _render writes only the inner image widget.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;
import com.ibm.ccd.rendering.widgets.ClickableImageWidget;

import common.locale.MessageBundle;
import common.locale.ResourceList;
import common.logger.Logger;

import java.io.Writer;

/**
 * A check box like control to denotate wether the spec value is inherited/overridden.
 */
public class InheritOverrideButton extends AbstractWidget {

    public static final String copyright = "Licensed Material - Property of IBM " +
            ", 5724-I68." +
            " (C) Copyright IBM Corp. 2000, 2004" +
            " - All Rights Reserved. US Government Users Restricted Rights" +
            " - Use, duplication or disclosure restricted by GSA ADP" +
            " Schedule Contract with IBM Corp.";

    private static Logger logger = 
              Logger.getLogger(InheritOverrideButton.class.getName());
    
    /** over_ridden or inherited. */
    public static final IWidget.IPropertyName PROPERTY_OVERRIDDEN = 
        new IWidget.PropertyName("overridden");
    /**
     * Setting this property passes its boolean on to the inner button's enabled property; the
     * widget keeps no copy of it.
     */
    public static final IWidget.IPropertyName PROPERTY_ENABLED = 
        new IWidget.PropertyName("enabled");
    public static final IWidget.IWidgetName WIDGET_TOGGLEBUTTON =
        new IWidget.WidgetName("wToggleButton", "TBT",
                    "rendering/ClickableImageWidget");
    
    /**
     * Built in _init and used by every other method, so none of them may run before _init.
     */
    private ClickableImageWidget wToggleButton = null;

    /**
     * Current state; true shows the override image, false shows the inherited image.
     */
    private boolean m_bOverridden = false;
    
    /**
     * super is AbstractWidget
     */
    protected void _init() throws Exception {
      
        // Must come before the setProperty call below, because _setProperty writes the image
        // source onto this widget.
        wToggleButton = (ClickableImageWidget) buildWidget(WIDGET_TOGGLEBUTTON);
        wToggleButton.addAsyncListenerForProperty(this,
                                      IActionWidget.PROPERTY_CLICKED);
        // Starts unchecked, which also loads the inherited image into the button before the first
        // render.
        setProperty(PROPERTY_OVERRIDDEN, false);
    }

    /**
     * super is AbstractWidget
     */         
    protected void _setProperty(IWidget.IPropertyName propertyName, 
       Object value, IWidget.ISetPropertyFlag flag) throws Exception {    
        
        // The two ifs are independent, so a name matching neither property is ignored here.
        if (propertyName.equals(PROPERTY_OVERRIDDEN)) {
            // The flag is stored before the image is chosen, so _onchange always flips the state
            // that is currently shown.
            m_bOverridden = extractBoolean(value);
            if (m_bOverridden) {
                MessageBundle.Image img = m_ctx.getImage(
                        ResourceList.SPECS_IMAGE_OVERRIDE);
                
                wToggleButton.setProperty(
                               ClickableImageWidget.PROPERTY_SRC,
                               img.getSrc());
            } else {
                MessageBundle.Image img = m_ctx.getImage(
                        ResourceList.SPECS_IMAGE_INHERITTED);
                
                wToggleButton.setProperty(
                               ClickableImageWidget.PROPERTY_SRC,
                               img.getSrc());
            }
            
        } 
        
        // The value set for this property enables or disables the toggle button.
        if (propertyName.equals(PROPERTY_ENABLED)) {
               wToggleButton.setProperty(IActionWidget.PROPERTY_ENABLED, 
                       extractBoolean(value)); 
        }
    }

    /**
     * super is AbstractWidget
     */
    protected void _onchange(String sModifiedPath) throws Exception {
        IWidget.IPropertyName relativeName = 
            wToggleButton.computeRelativePath(sModifiedPath);
        if (relativeName.equals(IActionWidget.PROPERTY_CLICKED)) {
            // Flips the stored state through setProperty, so the image updates too; e.g. a click
            // while m_bOverridden is false sets "true" and shows the override image.
            setProperty(PROPERTY_OVERRIDDEN, m_bOverridden ? "false" : "true");
        }

    }
    
    /**
     * super is AbstractWidget
     */
    protected void  _render(Writer out) throws Exception {
          // Passes this widget as the render parent; no other markup is added around the image.
          wToggleButton.render(out, this);   
    }
}
