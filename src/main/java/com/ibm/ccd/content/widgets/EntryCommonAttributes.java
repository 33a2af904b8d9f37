package com.ibm.ccd.content.widgets;

import com.ibm.ccd.element.common.EntryNode;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.rendering.common.WidgetsManager;
import com.ibm.ccd.rendering.interfaces.IWidget;

import common.error.AustinException;
import common.locale.ResourceList;
import common.logger.Logger;
import common.util.StringUtils;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.map.LinkedMap;

/**
 * This class displays the title for each widget in the grid.
 * It is expandable. The current set includes:
 * 	 the entry PK
 *   the display attribute.
 */
public class EntryCommonAttributes extends ExpandableInfoWidget
{
	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. " + //$NON-NLS-1$
										   "(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. " + //$NON-NLS-1$
										   "US Government Users Restricted Rights - Use, duplication or " + //$NON-NLS-1$
										   "disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	private static Logger logger				= Logger.getLogger( EntryCommonAttributes.class.getName() );
	
	public static final IPropertyName PROPERTY_WORKLIST_HOLDER= new PropertyName("workListHolder");
	public static final IPropertyName PROPERTY_WORKENTRY_HOLDER = new PropertyName("workEntryHolder");
	public static final IPropertyName PROPERTY_ENABLED = new PropertyName("enabled"); //$NON-NLS-1$
	public	static final IWidgetName 	WIDGET_WPKNODEWIDGET								= new WidgetName("wPkNodeWidget", "PKNW", "content/EntryNodeWidget");
	public 	static final IWidgetName 	WIDGET_WDISPLAYNODEWIDGET						= new WidgetName("wDisplayNodeWidget", "DNW", "content/EntryNodeWidget");

	
	protected WorkEntryHolder m_wWorkEntryHolder;
	protected IEntry		m_entry					= null;	
					

	protected int m_iActivePane;
	protected EntryNodeWidget				m_wPkNodeWidget;
	protected List 							m_listDisplayNodeWidgets;

	// properties
	protected static final IPropertyName	PROPERTY_CONTAINER							= new PropertyName( "container" );
	protected static final IPropertyName	PROPERTY_ENTRY									= new PropertyName( "entry" );
	protected static final IPropertyName	PROPERTY_WORKENTRY							= new PropertyName( "workEntry" );
	protected static final IPropertyName	PROPERTY_WORKENTRY_STATE							= new PropertyName( "workEntryState" );
	protected static final IPropertyName	PROPERTY_ACTIVE_PANE							= new PropertyName("activePane");
	protected static final IPropertyName	PROPERTY_COLLABORATION_AREA				= new PropertyName("collaborationArea");
	protected static final IPropertyName	PROPERTY_HTML_ELT_SINGLE_EDIT_STATE	= new PropertyName("htmlEltSinglEditState");
	

	

	
	protected Map m_pathToTitle = null;
	private Object m_workEntryState;
	

    /**
     *	Initializes the super class.
     */
    protected void _init_super() throws Exception
    {
        super._init();	        
    }
    
    /**
     *	Initialize our properties.
     *
     *	Static default values for properties defined in this widget go in
     *  here.
     */
    protected void _init() throws Exception
    {
    	// The PK widget is built before the super class is initialized and before any property
    	// pulls. That way it already exists when _setProperty forwards the holder or the enabled
    	// state to it.
    	m_wPkNodeWidget = (EntryNodeWidget) (buildWidget( WIDGET_WPKNODEWIDGET ));
        
        _init_super();			// initialize our super class

        setProperty(PROPERTY_WORKLIST_HOLDER, null);
        setProperty(PROPERTY_WORKENTRY_HOLDER, null);
        setProperty(PROPERTY_ENTRY, null);   
        
        // The pulls are chained: the work entry holder comes from the work list holder, and the
        // entry, work entry and state then come from that work entry holder.
        pullPropertyFromWidget( PROPERTY_CONTAINER, 				PROPERTY_WORKLIST_HOLDER, 	WorkListHolder.PROPERTY_CONTAINER);
        pullPropertyFromWidget( PROPERTY_WORKENTRY_HOLDER, 	PROPERTY_WORKLIST_HOLDER, 	WorkListHolder.PROPERTY_ACTIVE_HOLDER);
        pullPropertyFromWidget( PROPERTY_WORKENTRY, 				PROPERTY_WORKENTRY_HOLDER, 		WorkEntryHolder.PROPERTY_WORKENTRY);
        pullPropertyFromWidget( PROPERTY_ENTRY, 						PROPERTY_WORKENTRY_HOLDER, 		WorkEntryHolder.PROPERTY_ENTRY);
        pullPropertyFromWidget( PROPERTY_WORKENTRY_STATE, 		PROPERTY_WORKENTRY_HOLDER, 		WorkEntryHolder.PROPERTY_WORKENTRY_STATE);
        pullPropertyFromWidget( PROPERTY_HTML_ELT_SINGLE_EDIT_STATE, PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_HTML_ELT_SINGLE_EDIT_STATE);
        pullPropertyFromWidget( PROPERTY_ACTIVE_PANE, 				PROPERTY_WORKLIST_HOLDER, 	WorkListHolder.PROPERTY_ACTIVE_PANE);
        pullPropertyFromWidget( PROPERTY_COLLABORATION_AREA,	PROPERTY_WORKLIST_HOLDER, 	WorkListHolder.PROPERTY_COLLABORATION_AREA);

    }

    /**
     *	Handler for an attempt to set a property.
     *
     *	Checks the property name and takes appropriate action based upon
     *  the name and value of the property.
     */
    protected void _setProperty( IPropertyName pn, Object oValue, ISetPropertyFlag f ) throws Exception
    {	
    	// PROPERTY_WORKENTRY_HOLDER
    	if ( pn.equals(PROPERTY_WORKENTRY_HOLDER) )
    	{			
    		// The first invalidate only runs when the holder is set for the first time or is
    		// cleared. The unconditional invalidate further down runs in every case anyway.
    		if ( m_wWorkEntryHolder == null || oValue == null )
		        invalidate();
    		m_wWorkEntryHolder = (WorkEntryHolder)oValue;

   			// Child widgets only get the new holder while this widget's pane is active. They are
   			// filled in later through initEntryNodeWidgets when PROPERTY_ACTIVE_PANE switches to
   			// this pane.
   			if ( m_iActivePane == getPaneWhereShown() )
    		{    						
		    	if ( m_wPkNodeWidget != null )
		    		m_wPkNodeWidget.setProperty(EntryNodeWidget.PROPERTY_WORKENTRY_HOLDER, m_wWorkEntryHolder, f);
		    			    	
		    	if (m_listDisplayNodeWidgets != null)
					WidgetsManager.setPropertyOfWidgetsInCollection(m_listDisplayNodeWidgets, EntryNodeWidget.PROPERTY_WORKENTRY_HOLDER, m_wWorkEntryHolder, f);
    		}   		
   			invalidate();
   		}
    	else
       	if (pn.equals(PROPERTY_ENTRY) )
    	{		
    		m_entry = (IEntry) oValue;
    		
   			// With no entry there is no spec to resolve the PK path from, so the node widgets are
   			// only built once an entry is set and this pane is active.
   			if ( m_iActivePane == getPaneWhereShown() && m_entry != null)
				initEntryNodeWidgets( f );
    	}  
    	else
    	if ( pn.equals(PROPERTY_WORKENTRY_STATE) )
    	{
		    invalidate();
    		
    		// The state is stored as well as forwarded, so display widgets built later by
    		// initializeDisplayWidgets receive the same enabled value.
    		m_workEntryState = oValue;
	    	if ( m_wPkNodeWidget != null )
	    		m_wPkNodeWidget.setProperty(EntryNodeWidget.PROPERTY_ENABLED, oValue);
	    	if (m_listDisplayNodeWidgets != null)
    			WidgetsManager.setPropertyOfWidgetsInCollection(m_listDisplayNodeWidgets, EntryNodeWidget.PROPERTY_ENABLED, oValue);
    	}
    	else for (int i=1; i<=1; i++)
    	{
			if ( pn.equals(PROPERTY_ACTIVE_PANE) )
			{
				m_iActivePane = extractInt( oValue );
				if ( m_iActivePane == getPaneWhereShown() && m_entry != null)
					initEntryNodeWidgets( FORCE);
				break;
			}
    		super._setProperty( pn, oValue, f );
		}
    }
    




	//----------------------------------------------------------------
	//  Event Handlers
	//---------------------------------------------------------------

	/**
	 * Handler for property changes
	 *
	 * Properties: none
	 *
	 * @param sModifiedPath The path of the property that was changed
	 */
	protected void _onchange( String sModifiedPath ) throws Exception
	{

		super._onchange( sModifiedPath );
	}

	/**
	 * getTitle - return the title of this widget
	 */
	protected String getTitle()
	{
		return m_ctx.getMessage(ResourceList.WIDGETS_INFO_COMMON_ATTRIBUTES).toString();
	}

	/*
	 * Render the body as a table holding a heading and rows for each
	 * common attribute.
	 */
	protected void _renderBody( Writer out ) throws Exception
	{
		out.write("<table cellspacing='0' cellpadding='0' border='0' width='100%'>");
		renderRows(out);
		out.write("</table>\n");
	}

	protected void renderRows(Writer out) throws Exception
	{
		if (m_pathToTitle == null)
			return;

		//loop through the label/widget tuples and render rows for each
		Iterator nodeTupleIterator = m_pathToTitle.values().iterator();
		while (nodeTupleIterator.hasNext())
		{
			// Each map value is a tuple: [0] is the heading label, and [1] is either one IWidget,
			// a List of IWidgets, or null.
			Object[] tuple = (Object[])nodeTupleIterator.next();
			String label = (String)tuple[0];
			Object oWidget = tuple[1];			
			
			if ( oWidget != null )
			{
				if (oWidget instanceof IWidget)
				{
					IWidget widget = (IWidget)oWidget;
					renderRowWithHeading(out, label, widget);
				}
				else //oWidget is a List
				{
					List widgetList = (List)oWidget;
					for (int i=0;i<widgetList.size();i++)
					{
						IWidget iWidget = (IWidget)widgetList.get(i);
						// Only the first widget of a localized group gets the heading, so all
						// locale values appear under a single label.
						if (i == 0) //roll in label
							renderRowWithHeading(out, label, iWidget);
						else
							renderRow(out, iWidget);					
					}
				}
			}
			else //no display attribute found in view -> show the label with warning message
				renderHeading(out, label);
		}
	}


	protected void renderRowWithHeading(Writer out, String label, IWidget widget)throws IOException
	{
		renderHeading(out, label);
		renderRow(out, widget);
	}

	private void renderHeading(Writer out, String label) throws IOException
	{
		out.write("<tr bgColor='#b1bbcc'>");
		out.write("<td align='left' style='border-top: 1px solid #a4a4a4; border-left: 1px solid #a4a4a4'>");
		out.write("<b>" + (new StringBuffer()).append("&nbsp;&nbsp;").append(label).append("</b>").toString());
		out.write("</td>");
		out.write("</tr>");
	}

	/**
	 * render this widget within a row
	 * @param out writer
	 * @param widget the widget to render
	 */
	protected void renderRow(Writer out, IWidget widget)throws IOException
	{
		out.write("<tr>");
		out.write("<td bgcolor='#e4e4e4'>");
		widget.render( out, this );
		out.write("</td>");
		out.write("</tr>");
	}


	protected int getPaneWhereShown()
	{
		// PROPERTY_ACTIVE_PANE has to equal this value before the node widgets are built or
		// updated.
		return 1;
	}

	protected void initEntryNodeWidgets(ISetPropertyFlag f) throws AustinException
	{
		/**
		 * The order of widget display is based directly on the insertion order
		 * in the m_pathToTitle map. Order is, in this way, under programmatic
		 * control.
		 *  1) pk. Always SHOW the PK
		 *  2) the display attribute defined for the container. Show within
		 *     the collection
		 *  3) localized attributes are shown together, one per row (ie the
		 *     localized values are always grouped together).
		 */	
	    m_wPkNodeWidget.setProperty( EntryNodeWidget.PROPERTY_WORKENTRY_HOLDER,  m_wWorkEntryHolder, f );
		
	    // Throws NullPointerException if m_entry is null; every caller checks m_entry != null
	    // first.
	    EntryNode rootEntryNode =  m_entry.getMasterNode();
	    String pkAttrPath = m_entry.getContainer().getSpec().getPrimaryKeyAttributePath();
		EntryNode pkEntryNode = rootEntryNode.getEntryNode(pkAttrPath);
		m_wPkNodeWidget.setProperty( EntryNodeWidget.PROPERTY_ENTRY_NODE, pkEntryNode, f );
		// A LinkedMap keeps insertion order, and renderRows walks values() in that order. So the
		// PK row always comes first and the display row second. Switching to a HashMap would make
		// the row order unpredictable.
		m_pathToTitle = new LinkedMap();		

		// figure out which of the entry's nodes represent the entry's display attribute
		INode displayNode = m_entry.getContainer().getDisplayAttribute();
		String displayPath = displayNode.getPath();
		// first check whether display is already part of pk attribute
		if (displayPath.equals(pkAttrPath))
			m_pathToTitle.put(pkAttrPath, new Object[]{m_ctx.getMessage(ResourceList.WIDGETS_INFO_PK_AND_DISPLAY).toString(), m_wPkNodeWidget});
	
		else
		{
			//initialize display widgets
			initializeDisplayWidgets(displayNode, rootEntryNode, f);
			//assign widgets to m_pathToTitle map
			m_pathToTitle.put(pkAttrPath, new Object[]{m_ctx.getMessage( ResourceList.SPEC_INFO_PRIMARY_KEY ).toString(), m_wPkNodeWidget});

			if (m_listDisplayNodeWidgets != null)
				m_pathToTitle.put(displayPath, new Object[]{m_ctx.getMessage(ResourceList.WIDGETS_INFO_DISPLAY).toString(), m_listDisplayNodeWidgets});
			else
			{
				//display attr is not in the view -> show message to user
				String displayName = StringUtils.escapeForHTML(displayNode.getDisplayName() != null ? displayNode.getDisplayName() : displayNode.getName());
				// A null widget in the tuple makes renderRows print only the heading. Here the
				// heading carries the localized "not in view" message with the display name filled
				// in.
				m_pathToTitle.put(displayPath, new Object[]{m_ctx.getMessage(ResourceList.WIDGETS_INFO_DISPLAY_ATTRIBUTE_NOT_IN_VIEW, new Object[]{displayName}).toString(), null});
			}
		}

    			    	
    	if ( m_wPkNodeWidget != null )
    		m_wPkNodeWidget.setProperty(EntryNodeWidget.PROPERTY_WORKENTRY_HOLDER, m_wWorkEntryHolder, FORCE);
    			    	
    	if (m_listDisplayNodeWidgets != null)
    	{
    		WidgetsManager.setPropertyOfWidgetsInCollection(m_listDisplayNodeWidgets, EntryNodeWidget.PROPERTY_WORKENTRY_HOLDER, m_wWorkEntryHolder, FORCE);
    	}
	}

	private void initializeDisplayWidgets(INode displayNode, EntryNode rootEntryNode, ISetPropertyFlag f)
	{
		String displayPath = displayNode.getPath();
		EntryNode displayEntryNode = rootEntryNode.getEntryNode(displayPath);
		
		if (displayEntryNode != null)
		{
			if (displayNode.isLocalized())	// localized
			{
				m_listDisplayNodeWidgets = new ArrayList();
				
				int iCounter = 0;
				// An empty children list gives an empty widget list, not null. The display row
				// then shows its heading with no value rows.
				ArrayList alLocaleNodes = displayEntryNode.getChildren();
				int iSize = alLocaleNodes.size();
				Set localeAccessSet = displayEntryNode.getEntry().getValidLocaleSet();
				
				for (int i = 0; i < iSize; i++)
				{
					EntryNode node = (EntryNode) alLocaleNodes.get( i );
					//if the node's locale qualifies to be displayed, it is only then that we render a widget
					if (node.getNode().bDisplayNodeForLocale(m_ctx, localeAccessSet) )
					{
						// iCounter only advances for locales that are shown, so widget suffixes
						// stay contiguous (0, 1, 2...) even when some locales are skipped.
						IWidgetName displayNodeWidgetName = getDisplayNodeWidgetName(iCounter++);
						IWidget widget = (buildWidget(displayNodeWidgetName));
						m_listDisplayNodeWidgets.add(widget);
						widget.setProperty(EntryNodeWidget.PROPERTY_ENTRY_NODE, node, f);
					}
				}
			}
			else //not localized
			{				
				m_listDisplayNodeWidgets = new ArrayList(1);
				IWidgetName displayNodeWidgetName = getDisplayNodeWidgetName(0);
				IWidget widget = (buildWidget(displayNodeWidgetName));
				m_listDisplayNodeWidgets.add(widget);
				widget.setProperty(EntryNodeWidget.PROPERTY_ENTRY_NODE, displayEntryNode, f);

			}
			//pass the holder and enabled state on to the display widgets
			WidgetsManager.setPropertyOfWidgetsInCollection(m_listDisplayNodeWidgets, EntryNodeWidget.PROPERTY_WORKENTRY_HOLDER, m_wWorkEntryHolder, f);
			WidgetsManager.setPropertyOfWidgetsInCollection(m_listDisplayNodeWidgets, EntryNodeWidget.PROPERTY_ENABLED, m_workEntryState);
			WidgetsManager.setPropertyOfWidgetsInCollection(m_listDisplayNodeWidgets, EntryNodeWidget.PROPERTY_WORKENTRY_HOLDER, m_wWorkEntryHolder, f);
		}
		else
			m_listDisplayNodeWidgets = null;	
		
	}

	protected IWidgetName getDisplayNodeWidgetName(int i)
	{		
		// The index becomes the name suffix, so index 2 produces the display node widget name with
		// suffix "2". Each display widget built for an entry gets its own name.
		IWidgetName displayNodeWidgetName = new WidgetName(WIDGET_WDISPLAYNODEWIDGET, (new StringBuffer()).append(i).append("").toString());
		return displayNodeWidgetName;
	}
	
    protected IWidgetName getPkNodeWidgetName()
   	{
		return WIDGET_WPKNODEWIDGET;
   	}

}
