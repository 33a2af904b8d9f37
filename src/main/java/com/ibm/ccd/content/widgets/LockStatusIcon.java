/*
 * Shows a lock image only while the widget's state is LOCKED, and writes nothing otherwise. _init
 * builds a child image widget, then sets an empty error alt and the UNLOCKED state. _setProperty
 * turns those properties into the child's src and alt and into the m_locked flag. _render reads
 * that flag to decide whether to emit the child, and invalidates the widget on every pass.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;
import com.ibm.ccd.rendering.widgets.PureImageWidget;

import common.locale.MessageBundle;
import common.locale.ResourceList;
import common.logger.Logger;

import java.io.Writer;

public class LockStatusIcon extends AbstractWidget {

    public LockStatusIcon() { super(); }
    
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    /**
     * The class object is looked up once through classForName and cached in lockStatusIconClass;
     * that field has no initializer, so the value assigned here is kept.
     */
    private static Logger logger = Logger.getLogger( ((LockStatusIcon.lockStatusIconClass == null ) ? (lockStatusIconClass = classForName("com.ibm.ccd.content.widgets.LockStatusIcon")): LockStatusIcon.lockStatusIconClass).getName() );

    public static final IWidget.IPropertyName PROPERTY_STATE = new IWidget.PropertyName("state");
    public static final IWidget.IPropertyName PROPERTY_ERROR_ALT = new IWidget.PropertyName("errorAlt");
    
    public static final IWidget.IWidgetName WIDGET_WICON = new IWidget.WidgetName("wIcon", "ICN", "rendering/PureImageWidget");
    
    public static final String LOCKED = "LOCKED";
    public static final String UNLOCKED = "UNLOCKED";
    
    private PureImageWidget wIcon;            
    
    /**
     * True only after the state was last set to LOCKED; _render reads it to choose between drawing
     * the image and drawing nothing.
     */
    private boolean       m_locked           = false;

    public String getIconImgEltId() {
        return( wIcon.getImgEltId() );
    }
    
    protected void _init()
            throws Exception
    {
        // The child must exist before the two setProperty calls below, because _setProperty writes
        // into it.
        wIcon = (PureImageWidget) buildWidget( WIDGET_WICON );
        setProperty( PROPERTY_ERROR_ALT , "" );
        // Setting UNLOCKED clears m_locked, so a newly built icon renders nothing until it is
        // locked.
        setProperty( PROPERTY_STATE , UNLOCKED );
    }
        
    protected void _setProperty(
            IWidget.IPropertyName pn,
            Object oValue,
            IWidget.ISetPropertyFlag f)
            throws Exception
    {
        if ( pn.equals( PROPERTY_STATE ) ) {
            // Any value other than LOCKED, including unknown strings, clears the flag and leaves
            // the child's src and alt as they were; a null value throws here.
            if ( oValue.equals( LOCKED ) ) {
                MessageBundle.Image img = m_ctx.getImage( ResourceList.DATA_ENTRY_IMAGE_LOCKED );
                wIcon.setProperty( wIcon.PROPERTY_SRC , img.getSrc() );
                // This replaces any error alt set earlier, so setting errorAlt after LOCKED is
                // what makes an error text show on the lock image.
                wIcon.setProperty( wIcon.PROPERTY_ALT , img.getAlt() );
                m_locked = true;
            } else {
                m_locked = false;
            }
        } else if ( pn.equals( PROPERTY_ERROR_ALT ) ) {
            wIcon.setProperty( wIcon.PROPERTY_ALT , oValue );
        }
    }
    
    /**
     * Both branches invalidate, so the widget is redrawn on each pass whether or not the image was
     * written.
     */
    protected void _render( Writer out )
            throws Exception
    {
        if ( m_locked ) {
            wIcon.render( out , this );
            invalidate();
        } else {
            invalidate();
        }
    }
    static Class lockStatusIconClass;
    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError so the static logger
     * initializer can call it.
     */
    static Class classForName(String className) {
	try {
	    return Class.forName(className);
	} catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }
}
