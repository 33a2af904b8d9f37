package com.ibm.ccd.content.widgets;

import com.ibm.ccd.element.common.EntryNode;
import com.ibm.ccd.rendering.common.WidgetsManager;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IClosableWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;
import com.ibm.ccd.rendering.widgets.PostbackWidget;

import common.error.AustinException;
import common.logger.Logger;

import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

/**
 * Base widget that renders entry nodes as postback links; clicking one
 * highlights that node in the work entry holder.
 */
public abstract class AbstractHighlightEntryNodeWidget extends AbstractWidget implements IClosableWidget {

    /**
     * Copyright.
     */
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";


    private static Logger logger = Logger.getLogger(AbstractHighlightEntryNodeWidget.class.getName());
    
    /**
     * Property name for the work entry holder associated with this widget.
     */
    public static final IPropertyName PROPERTY_WORKENTRY_HOLDER = new PropertyName("workEntryHolder");

    public static final IPropertyName PROPERTY_ENTRY_NODE = new PropertyName("entryNode");
    public static final IPropertyName PROPERTY_TABNAME = new PropertyName("tabName");
    
    public static final IPropertyName PROPERTY_ENTRY = new PropertyName("entry");
    
    public static final IPropertyName PROPERTY_SELECTED_TAB_NAME = new PropertyName("selectedTabName");

    public static final IPropertyName PROPERTY_JS_AFTER_POST = new PropertyName("js_after_post");
    
    /**
     * Member:    m_wWorkEntryHolder
     * Holds reference to the WorkEntryHolder.
     */
    protected WorkEntryHolder m_wWorkEntryHolder = null;
    
    
    public static final IWidgetName WIDGET_POSTBACK = new WidgetName("wPostBack", "PBK", "rendering/PostbackWidget");
    
    
    
    
    /** 
     * done counter, used to trigger "done" events to parent widgets
     */
    private int _doneCount = 0;

    

    /**
     * The PB widgets we have built. they are associated with particular entrynodes/one
     * of our tabs. TODO: Investigate deleting items from the list!
     */
    private List m_PostBackWidgetsList;

    
    /**
     * tab name that is selected
     */
    private String m_selectedTabName;
    
    
    
    /**
     * Sets initial state of the widget.
     */
    protected void _init() throws AustinException {
        
        // The list must exist before any postback widget is built, since getEntryNodeDisplayString
        // adds to it without a null check.
        m_PostBackWidgetsList = new ArrayList();
        
        // Keeps this widget's entry in step with the holder's entry; setting it routes through
        // _setProperty, which calls clearCaches.
        pullPropertyFromWidget(PROPERTY_ENTRY, PROPERTY_WORKENTRY_HOLDER, WorkEntryHolder.PROPERTY_ENTRY);
        setProperty(PROPERTY_WORKENTRY_HOLDER, null);
        setProperty(PROPERTY_SELECTED_TAB_NAME, null);
    }

    
    /**
     * If one of the PB's has fired, we set this node/tab as the one that is currently showing the error.
     *
     *TODO what if we select a node thats already highlighted as being in error?
     *TODO how do we turn it off again??
     */
    protected void _onchange(String sModifiedPath) throws Exception {
        
        // which PB widget has fired?
        IWidget wSource = m_rend.getWidgetsManager().getWidgetOwningPath(sModifiedPath);
        // Only clicks from postback widgets this widget built are handled; any other change on a
        // watched path is ignored.
        if ( m_PostBackWidgetsList!=null && m_PostBackWidgetsList.contains(wSource) ) {
            EntryNode entryNode = (EntryNode)wSource.getProperty(PROPERTY_ENTRY_NODE);
            String tabName = (String)wSource.getProperty(PROPERTY_TABNAME);
            
            // FORCE so the highlight is re-applied even when the same node is clicked again.
            m_wWorkEntryHolder.setProperty(WorkEntryHolder.PROPERTY_HIGHLIGHTED_ENTRYNODE, entryNode, IWidget.FORCE);
            if (tabName != null)
            	setProperty(PROPERTY_SELECTED_TAB_NAME, tabName, IWidget.FORCE);
            
            // trigger a done event for whoever wants to know
            setProperty(IClosableWidget.PROPERTY_DONE, _doneCount++);
        }
    }
    



    
    /**
     * Stores the changed property and invalidates the widget.
     */
    protected void _setProperty(IPropertyName pn, Object oValue, ISetPropertyFlag f) throws Exception {
    	// A new entry makes cached rendering data stale, so subclasses drop it here before the
    	// widget is invalidated.
    	if( pn.equals(PROPERTY_ENTRY)){
            clearCaches();
    	}
        if (pn.equals(PROPERTY_SELECTED_TAB_NAME)) {
        	m_selectedTabName = (String)oValue;
       
        }
        if(pn.equals(PROPERTY_WORKENTRY_HOLDER)){
         	m_wWorkEntryHolder = (WorkEntryHolder)oValue;
        }
        // Every property change, known or not, forces a re-render.
        invalidate();
    }

    protected abstract void _render(Writer out) throws Exception;



    

    

    /**
     * The UID joins the holder's node UID with the tab name, so one node shown on two tabs gets
     * two distinct postback widgets; a null holder here throws.
     */
    protected String buildUID(EntryNode entryNode,String tabName){
        return m_wWorkEntryHolder.getUID(entryNode) + tabName;
    }
    
    /**
     * Called when the entry property is modified. override to clear cache.
     */
    protected void clearCaches(){
        ;
    }
    
    /**
     * Frees the built postback widgets and empties the list, so the next render starts a fresh
     * set.
     */
    protected void clearWidgetMap(){
        if (m_PostBackWidgetsList != null){
            WidgetsManager.freeWidgetsInCollection(m_PostBackWidgetsList);
            m_PostBackWidgetsList.clear();
        }
    }
    
    /**
     * Returns a string that represents this node, rendered as a postback link
     * labelled with the node's path. Clicking it highlights the node.
     * TODO wont handle multi-level repeating nodes - i.e. this was built for single level
     *      repeating nodes at best.
     */
    protected String getEntryNodeDisplayString(EntryNode entrynode, String tabname){
        // A null tab becomes empty so the UID and the tab property never carry null.
        if (tabname == null)
        	tabname = "";

        PostbackWidget wName = (PostbackWidget)buildWidget(new WidgetName(WIDGET_POSTBACK, buildUID(entrynode,tabname)));
        // Registered before listeners are attached so _onchange recognises this widget as one of
        // ours.
        m_PostBackWidgetsList.add(wName);
        
        wName.setProperty(PostbackWidget.PROPERTY_LABEL, entrynode.getNode().getPath());
        wName.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);
        wName.setProperty(PROPERTY_ENTRY_NODE, entrynode);
        // FORCE so the tab is stored even when it equals the current value.
        wName.setProperty(PROPERTY_TABNAME, tabname, IWidget.FORCE);
        
        // Rendered into a buffer so the caller can embed the link markup in a larger string.
        StringWriter tmpOut = new StringWriter();
        wName.render(tmpOut, this);
        return tmpOut.toString();
    }


}
