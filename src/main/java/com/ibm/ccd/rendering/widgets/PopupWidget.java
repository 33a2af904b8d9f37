package com.ibm.ccd.rendering.widgets;

import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;

import common.locale.ResourceList;
import common.logger.Logger;
import common.menu.Tools;

import java.io.Writer;

/**
 * A composite item. PopupWidget contains an open button and a content widget.  When the open button is actually clicked
 * the content widget will be brought up in a popup window.
 * 
 */
public class PopupWidget extends AbstractWidget
{
	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    private static Logger logger = Logger.getLogger (PopupWidget.class.getName());
 
    /**
     * whether the popup is modeless
     */
    public static final IPropertyName PROPERTY_MODELESS = new PropertyName ("bModeless");

    /**
     * the widget to open the popup window
     */
    public static final IPropertyName PROPERTY_OPEN_BUTTON = new PropertyName ("openButton");

    /**
     * contents to place in the popup window
     */
    public static final IPropertyName PROPERTY_CONTENT = new PropertyName ("contentWidget");

    /**
     * title of the popup window
     */
    public static final IPropertyName PROPERTY_TITLE = new PropertyName ("title");

    /**
     * used to cancel the popup before it brings up
     */
    public static final IPropertyName PROPERTY_CANCEL_POPUP = new PropertyName ("cancel_popup");


    /**
     * height of the the popup, in pixels
     */
    public static final IPropertyName PROPERTY_HEIGHT = new PropertyName ("height");

    /**
     * width of the popup in pixels
     */
    public static final IPropertyName PROPERTY_WIDTH = new PropertyName ("width");
    
    public static final IPropertyName PROPERTY_ENABLED = new PropertyName ("enabled");

    /**
     * the features string passed to the javascript openTrigoPopupWin()
     */
    public static final IPropertyName PROPERTY_FEATURES = new PropertyName("features");

    public static final IWidgetName WIDGET_WPOPUPCONTENT = new WidgetName ("wPopupContent", "PCN", "rendering/PopupContentWidget");

    private IActionWidget wOpenButton;
    
    private PopupContentWidget wPopupContent;

    private boolean m_bBringPopup = false;
    private boolean m_bCancelPopup = false;
   
    public PopupWidget ()
    {
    }

    public void setContent (String sTitle, IWidget wContent, IActionWidget wOpenButton)
    {
        this.setContent(sTitle, wContent, wOpenButton, null );
    }
    
    /**
     * Builds a fresh content wrapper on every call, so calling again replaces the previous
     * content. The commit button may be null.
     */
    public void setContent (String sTitle, IWidget wContent, IActionWidget wOpenButton, IActionWidget wCommitButton)
    {
        wPopupContent = (PopupContentWidget) buildWidget(WIDGET_WPOPUPCONTENT);
        wPopupContent.setProperty(PopupContentWidget.PROPERTY_CONTENT, wContent);
        wPopupContent.setProperty(PopupContentWidget.PROPERTY_COMMIT_BUTTON, wCommitButton);
            
        setProperty(PROPERTY_TITLE, sTitle);
        setProperty(PROPERTY_CONTENT, wPopupContent);
        setProperty(PROPERTY_OPEN_BUTTON, wOpenButton);
        // Popups set up here are always modeless unless PROPERTY_MODELESS is set again afterwards.
        setProperty(PROPERTY_MODELESS, true);  
        // An empty features string keeps the generated script call well formed when no features
        // are given.
        setProperty(PROPERTY_FEATURES, "");
    }
   
    
    protected void _setProperty (IPropertyName pn, Object oValue, ISetPropertyFlag f) throws Exception
    {
	    // The open button is null until PROPERTY_OPEN_BUTTON is set, so enabling before that has
	    // no effect.
	    if(pn.equals(PROPERTY_ENABLED))
	    {
	        if(null != wOpenButton)
	            wOpenButton.setProperty(IActionWidget.PROPERTY_ENABLED, oValue);
	    }
        else if (pn.equals (PROPERTY_OPEN_BUTTON)) {
            // Registering for clicks here is what lets _onchange see them; the cast fails for any
            // value that is not an action widget.
            wOpenButton = (IActionWidget) oValue;
            wOpenButton.addAsyncListenerForProperty (this, IActionWidget.PROPERTY_CLICKED);
        }
        else if (pn.equals (PROPERTY_CONTENT)) {
            wPopupContent = (PopupContentWidget) oValue;
        }
        else if (pn.equals (PROPERTY_CANCEL_POPUP)) {
            m_bCancelPopup = extractBoolean(oValue);
        }
        else if (pn.equals(PROPERTY_ENABLED) && wOpenButton != null) {
            wOpenButton.setProperty(IActionWidget.PROPERTY_ENABLED, oValue);
        }
                
        // Every property change, including unrecognised ones, marks the widget for re-rendering.
        invalidate();
    }

    /**
     * Assumes the open button is already set; a click on it arms the popup for the next render.
     */
    protected void _onchange (String sModifiedPath) throws Exception
    {
        IPropertyName relativePath = wOpenButton.computeRelativePath(sModifiedPath);

        if (relativePath.equals (IActionWidget.PROPERTY_CLICKED)) 
        {
            m_bBringPopup = true;
            invalidate (); 
        }
    }

      
    /**
     * Display an action widget, which when it is clicked, pops up a window.
     */
    protected void _render (Writer out) throws Exception
    {
       
        wOpenButton.render(out, this);

        // The popup script is written only in the render right after a click, and only if no
        // cancel arrived in between.
        if ((m_bBringPopup) && (! m_bCancelPopup)) 
        {
            out.write("<span refresh=true>");
            out.write("<script>");
            out.write("cancelRestoreFocus();");

            // Find where to open the popup window. Center the popup in the window. 
            out.write("var t = (((screen.height)/2)-((" + getProperty(PROPERTY_HEIGHT) + ")/2));");
            out.write("var l = (((screen.width)/2)-((" + getProperty(PROPERTY_WIDTH) + ")/2));");
            out.write("");
            
            // The popup loads the top widget's page again, and subwidgetpath picks the content
            // wrapper to render inside it.
            out.write("delayedEval('var w = openTrigoPopupWin("
                            + "\""
                            // This URL managing the new popup window & doing the rendering: 
                            + Tools.getURL(m_ctx, ResourceList.PAGE_OBJ_RENDERER)   
                            + "?type=" + m_rend.getTopWidget().getWidgetType() 
                            + "&name=" + m_rend.getTopWidget().getWidgetPath()
                            + "&subwidgetpath=" + wPopupContent.getWidgetPath() // The argument that identifies the widget to be displayed in the popup window.
                            + "\", "

                            + "\"" + getProperty(PROPERTY_HEIGHT) + "\", "
                            + "\"" + getProperty(PROPERTY_WIDTH) + "\", "
                            + " t, "
                            + " l, " 
                            + "\"" + getPropertyAsString(PROPERTY_FEATURES) + "\", "
                            + " null, "
                            + " null, "
                            + "\"" + getPropertyAsString(PROPERTY_TITLE) + "\", "
                            + ((! getPropertyAsBoolean(PROPERTY_MODELESS))) // negate the modeless value to pass it as isModal, our 10th parameter
                            + " );');" ); 
            
            out.write("</script>");
            out.write("</span>");
        }
        
        // Both flags are cleared after every render, so one click opens the popup exactly once and
        // a cancel lasts for a single render.
        m_bBringPopup = false;
        setProperty(PROPERTY_CANCEL_POPUP, false);    // reset for the next render
    }

 
}
