/*
 * Renders one checkout button with a drop-down of collaboration area names for the worklist's
 * container, and checks the worklist out into the chosen area when it is clicked. _init builds and
 * styles the button, listens for its clicks and pulls the container and refresh flag from the
 * worklist holder, and a change in either one rebuilds the drop-down through _setProperty.
 * buildConfirmMsg, buildAlertMsgForInvalidWorkList and applyAction override hooks of the
 * WorkListActionWidget base. applyAction either opens the new-area popup or sets the area and then
 * calls checkout.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.widgets.ImageButtonWithPopupWidget;
import com.ibm.ccd.workflow.common.CollaborationArea;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;

import common.error.AustinException;
import common.locale.ResourceList;
import common.logger.Logger;
import common.menu.Tools;

import java.io.Writer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Checkout the worklist
 */
public class CheckoutWidget extends WorkListActionWidget
{
	private static Logger logger = Logger.getLogger(CheckoutWidget.class.getName());
    // property defs
    public static final IPropertyName PROPERTY_CONTAINER =  new PropertyName("container");
    public static final IPropertyName PROPERTY_ENABLED =  new PropertyName("enabled");
    public static final IPropertyName PROPERTY_COLLABORATION_AREA =  new PropertyName("sourceCatalog");
    public static final IPropertyName PROPERTY_REFRESH_CALLED =  new PropertyName("refreshCalled");
    
    //internal widgets
    public static final IWidgetName WIDGET_WBUTTON =  new WidgetName( "wButton", "BUT", "rendering/ImageButtonWithPopupWidget");
    
    //private properties
    private ICollaborationArea m_collaborationArea;
    
    
    // constants
    private static final String NO_SELECTION = "NO SELECTION";
    public static final String NEW_SELECTION = "... New ...";
    
    private ImageButtonWithPopupWidget wButton;
    

    protected void _init() throws Exception
    {
        // create buttons
        wButton = (ImageButtonWithPopupWidget ) buildWidget(WIDGET_WBUTTON);
        wButton.setProperty( ImageButtonWithPopupWidget.PROPERTY_LABEL, m_ctx.getMessage( ResourceList.WIDGETS_INFO_CHECKOUT_LABEL ).toString());
        wButton.setProperty( ImageButtonWithPopupWidget.PROPERTY_TOOLTIP, m_ctx.getMessage( ResourceList.WIDGETS_INFO_CHECKOUT_TOOLTIP ).toString());
        wButton.setProperty(IActionWidget.PROPERTY_ACCESSKEY, "C");
        wButton.setProperty( ImageButtonWithPopupWidget.PROPERTY_FONTSIZE, "8pt");
        wButton.setProperty( ImageButtonWithPopupWidget.PROPERTY_BGCOLOR, "cccccc");
        wButton.setProperty( ImageButtonWithPopupWidget.PROPERTY_BGCOLOR_OVER, "d4d4d4");
        wButton.setProperty( ImageButtonWithPopupWidget.PROPERTY_BGCOLOR_DOWN, "b4b4b4");
        wButton.setProperty( ImageButtonWithPopupWidget.PROPERTY_HIGHLIGHTCOLOR , "cccccc");
        wButton.setProperty( ImageButtonWithPopupWidget.PROPERTY_SHADOWCOLOR , "cccccc");

        wButton.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);
        // The popup script opens the collaboration area setup page in new-area mode; applyAction
        // shows it only when the New entry is selected.
        wButton.setProperty( ImageButtonWithPopupWidget.PROPERTY_POPUP, "openTrigoPopupWin(\"" 
            		+ Tools.getURL(m_ctx,ResourceList.PAGE_OBJ_COLLABORATION_AREA_SETUP)  
            		+ "?doit=new_col_area"
            		+ "\", 423, 574);");

        // pick out the buttons for the work list action widget
        // have our ListAction baseclass send notification of button state changes
        setWorkListActionWidget(wButton);

        // register properties pulled from our worklist dependency
        setProperty(PROPERTY_ENABLED, true);
        // Starts with no area, and because _setProperty ignores null, this leaves
        // m_collaborationArea unset until a selection arrives.
        setProperty(PROPERTY_COLLABORATION_AREA, null);
        // Pulling these two properties from the holder means every container change or refresh
        // reaches _setProperty and rebuilds the drop-down.
        pullPropertyFromWidget(PROPERTY_CONTAINER, PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_CONTAINER);
        pullPropertyFromWidget(PROPERTY_REFRESH_CALLED, PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_REFRESH_CALLED);

        super._init();
    }

    protected void _setProperty(IPropertyName pn, Object oValue, ISetPropertyFlag f)
      throws Exception
    {
        // Enabled is passed straight to the button, not stored by this widget.
        if (pn.equals(PROPERTY_ENABLED))
        {
            wButton.setProperty(IActionWidget.PROPERTY_ENABLED, oValue);
        }
        else if (pn.equals(PROPERTY_COLLABORATION_AREA))
        {
            if (null != oValue) 
            {
                // Resolves the selected name through the workflow manager and hands the area to
                // the holder before applyAction calls checkout.
                m_collaborationArea =  m_ctx.getWorkflowMgr().getCollaborationAreaByName((String)oValue);
                if (null != getWorkListHolder()) 
                {
                    getWorkListHolder().setProperty(WorkListHolder.PROPERTY_COLLABORATION_AREA, m_collaborationArea);
                }
            }
        }
        else if (pn.equals(PROPERTY_CONTAINER) || pn.equals(PROPERTY_REFRESH_CALLED))
        {
           buildDropDown();
        }
        else
        {
            super._setProperty(pn, oValue, f);
        }
    }

    protected void _render(Writer out) throws Exception
    {
        wButton.render(out, this);
    }

    /**
     * Checkout asks for no confirmation; unsaved changes are reported as a blocking alert instead.
     */
    protected String buildConfirmMsg() throws Exception
    {
        return null;
    }

    protected String buildAlertMsgForInvalidWorkList() throws Exception
    {
    	String selection = wButton.getPropertyAsString(IActionWidget.PROPERTY_SELECTED_VALUE);
        WorkListHolder wWorkListHolder = getWorkListHolder();
        // Nothing marked is an error unless New is selected, because New only opens the popup in
        // applyAction and needs no entries.
        if ((wWorkListHolder != null) && (wWorkListHolder.countMarked()==0)
        		&& (!m_ctx.getMessage( ResourceList.WIDGETS_INFO_NEW_SELECTION ).toString().equals(selection)))
        {
            return m_ctx.getMessage(ResourceList.WIDGETS_INFO_SELECT_ONE_ENTRY).toString();
        }
              
        // get confirmation message if there are unsaved changes and/or deletes in the worklist.
        String sConfirm = summarizeCounts(m_ctx);
        // When summarizeCounts reports pending saves or deletes, the alert is that summary
        // followed by the cannot-checkout text; null means no alert.
        return (null != sConfirm) ? sConfirm + m_ctx.getMessage( ResourceList.WIDGETS_INFO_CANNOT_CHECKOUT_UNSAVED_ENTRIES ).toString() : null;
    }

    protected void applyAction() throws Exception
    {
    	String selection = wButton.getPropertyAsString(IActionWidget.PROPERTY_SELECTED_VALUE);
    	
    	// New shows the setup popup instead of checking out.
    	if (m_ctx.getMessage( ResourceList.WIDGETS_INFO_NEW_SELECTION ).toString().equals(selection))
    	{
    		wButton.setProperty(ImageButtonWithPopupWidget.PROPERTY_SHOWPOPUP, "true");
    	}
    	else if (!"NO SELECTION".equals(selection))
    	{
	    	// Any value other than New or NO SELECTION is an area name; it is set first so that
	    	// the holder already has the area when checkout runs.
	    	setProperty(PROPERTY_COLLABORATION_AREA, selection);
	        WorkListHolder wWorkListHolder = getWorkListHolder();
	        if (wWorkListHolder != null)
	        {
	            wWorkListHolder.checkout();
	        }
    	}
    }
    
    public void buildDropDown() throws AustinException {
        // With no container there is nothing to list, so the current options are left as they are.
        if (getProperty(PROPERTY_CONTAINER) == null) {
            return;
        }
    	final IContainer container = (IContainer) getProperty(PROPERTY_CONTAINER);
        Set cas = CollaborationArea.getNamesBySrcContainerForUser(m_ctx, container);
        
        // Each area name maps to itself, so the selected value is the exact name that applyAction
        // later passes to PROPERTY_COLLABORATION_AREA.
        Map hmOptions = new HashMap();
        for(Iterator it = cas.iterator(); it.hasNext();) {
            String caName = (String) it.next();
            hmOptions.put(caName, caName);
        }
//      add the 'New' selection
        String defaultSelectionName = m_ctx.getMessage( ResourceList.WIDGETS_INFO_NEW_SELECTION ).toString();
        // New is added even when the container has no areas; with two areas A and B the options
        // become A, B and New.
        hmOptions.put( m_ctx.getMessage( ResourceList.WIDGETS_INFO_NEW_SELECTION ).toString(), m_ctx.getMessage( ResourceList.WIDGETS_INFO_NEW_SELECTION ).toString());

        wButton.setProperty(IActionWidget.PROPERTY_OPTIONS, hmOptions);
        // Selecting New on every rebuild resets any earlier choice, so a refresh never leaves a
        // stale area selected.
        wButton.setProperty(IActionWidget.PROPERTY_SELECTED_VALUE, defaultSelectionName);
    }
}
