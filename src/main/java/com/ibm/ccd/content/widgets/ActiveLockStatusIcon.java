/*
 * Shows a lock icon only while the widget is in the locked state, by wrapping a child image widget
 * built in _init. Setting the state property to ACTIVE_LOCKED loads the locked image's source and
 * alt text into the child and sets m_locked; any other value just clears m_locked. _render writes
 * the child only when m_locked is true.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.rendering.widgets.AbstractWidget;
import com.ibm.ccd.rendering.widgets.PureImageWidget;

import common.locale.MessageBundle;
import common.locale.ResourceList;
import common.logger.Logger;

import java.io.Writer;

/**
 * Simple wrapper for Unlocked/Locked icon.
 */
public class ActiveLockStatusIcon extends AbstractWidget {
   
    /**
     * Copyright.
     */
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    
    private static Logger logger = Logger.getLogger(ActiveLockStatusIcon.class.getName());
    
    /**
     * Property that determines the lock state shown. Use the lock state
     * constants with this property.
     */
    public static final IPropertyName PROPERTY_STATE = new PropertyName("state");
    public static final IPropertyName PROPERTY_ERROR_ALT = new PropertyName("errorAlt");
    
    public static final IWidgetName WIDGET_WICON = new WidgetName("wIcon", "ICN", "rendering/PureImageWidget");
    
    /**
     * Constants defining the available lock states.
     */
    public static final String ACTIVE_LOCKED = "ACTIVE_LOCKED";
    public static final String ACTIVE_UNLOCKED = "ACTIVE_UNLOCKED";

    private PureImageWidget wIcon;
    private boolean m_locked = false;

    /**
     * Reads from wIcon, so it only works once _init has built the child image.
     */
    public String getIconImgEltId() {
        return wIcon.getImgEltId();
    }
    
    /**
     * Sets initial state of the widget, ensures the state has a value.
     */
    protected void _init() throws Exception {
        // The child is built before the two properties below because _setProperty writes to wIcon.
        wIcon = (PureImageWidget)buildWidget(WIDGET_WICON);
        setProperty(PROPERTY_ERROR_ALT,"");
        setProperty(PROPERTY_STATE, ACTIVE_UNLOCKED);
    }

    
    
    /**
     * Applies the lock state or the alternate text to the icon.
     */
    protected void _setProperty(IPropertyName pn, Object oValue, ISetPropertyFlag f) throws Exception {

        if(pn.equals(PROPERTY_STATE)){
            // Only the exact ACTIVE_LOCKED string loads the image; ACTIVE_UNLOCKED or any other
            // value leaves the icon's previous source and alt in place, and the icon is simply not
            // rendered.
            if(oValue.equals(ACTIVE_LOCKED)){
                MessageBundle.Image img = m_ctx.getImage(ResourceList.DATA_ENTRY_IMAGE_ENTRY_ACTIVE_LOCKED);
                wIcon.setProperty(PureImageWidget.PROPERTY_SRC, img.getSrc());
                wIcon.setProperty(PureImageWidget.PROPERTY_ALT, img.getAlt());
                m_locked = true;

            } else {
                m_locked = false;
            }
        } else if(pn.equals(PROPERTY_ERROR_ALT)){
            // This replaces the alt text taken from the locked image, until the state is set to
            // ACTIVE_LOCKED again.
            wIcon.setProperty(PureImageWidget.PROPERTY_ALT, oValue);
        }
    }

    protected void _render(Writer out) throws Exception {
    	// Both branches invalidate, so the widget is marked for redraw after every render whatever
    	// its state.
    	if( m_locked ){
    		wIcon.render(out,this);
    		invalidate();
    	} else {
    		invalidate();
    	}
    }

    
}
