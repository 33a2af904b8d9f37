/*
 * Builds the single-entry edit view for a category. _init creates a common attributes widget and
 * two spec list widgets, gives each the worklist holder, and only then calls _init_super.
 * _setProperty handles the worklist holder and the work entry state itself; every other property
 * goes to the superclass. The state enables or disables the root node and common attributes
 * widgets, and both are disabled only while processing. The render hooks put the common attributes
 * before the root node section and three list sections after it, and initEntryNodeWidgets hides
 * the category path node.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.common.EntryNode;
import com.ibm.ccd.rendering.interfaces.IWidget;

import common.enum_.gen.WorkEntryStateEnum;
import common.error.AustinException;
import common.logger.Logger;

import java.io.Writer;
import java.util.List;

public class CategorySingleEdit extends ItemSingleEdit {
  
    public static final String copyright = "Licensed Material - Property of Acme Software , 5724-I68. (C) Copyright Acme Software 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Software.";

    private static Logger logger = Logger.getLogger(CategorySingleEdit.class.getName());
                
	/**************************************************************************************************************************
	 * WIDGET_WCATEGORYCOMMONATTRIBUTES Widget Name, PrefixId and Relative Path
	 *************************************************************************************************************************/
	public static final IWidgetName WIDGET_WCATEGORYCOMMONATTRIBUTES = new WidgetName( "wCategoryCommonAttributes", "CCA", "content/CategoryCommonAttributes" );

	/***************************************************************************************************************************
	 * WIDGET_WITEMCATEGORYSPECSLIST Widget Name, PrefixId and Relative Path
	 ***************************************************************************************************************************/
	public static final IWidgetName WIDGET_WITEMCATEGORYSPECSLIST = new IWidget.WidgetName( "wItemCategorySpecsList", "ICS", "content/ItemCategorySpecsList" );
	
	/***************************************************************************************************************************
	 * WIDGET_WSTANDALONESPECSLIST Widget Name, PrefixId and Relative Path
	 ***************************************************************************************************************************/
	public static final IWidgetName WIDGET_WSTANDALONESPECSLIST = new IWidget.WidgetName("wStandAloneSpecsList", "SSL", "content/StandAloneSpecsList" );
	
    /************************************************************************************************************
     * Widgets associated with the current Class
     ************************************************************************************************************/
	protected EntryCommonAttributes wCategoryCommonAttributes; 
	protected ItemCategorySpecsList wItemCategorySpecsList;
	protected StandAloneSpecsList wStandAloneSpecsList;
	
	
    protected void _init() throws Exception
    {
        // All three child widgets are built and linked to the worklist holder before _init_super
        // runs.
        wCategoryCommonAttributes = (EntryCommonAttributes) buildWidget( WIDGET_WCATEGORYCOMMONATTRIBUTES );
		wItemCategorySpecsList = (ItemCategorySpecsList) buildWidget( WIDGET_WITEMCATEGORYSPECSLIST );
		wStandAloneSpecsList = (StandAloneSpecsList) buildWidget(WIDGET_WSTANDALONESPECSLIST);
		// Each child receives this widget's worklist holder under its own PROPERTY_WORKLIST_HOLDER
		// name.
		pushPropertyToWidget( PROPERTY_WORKLIST_HOLDER, wCategoryCommonAttributes, EntryCommonAttributes.PROPERTY_WORKLIST_HOLDER );
		pushPropertyToWidget( PROPERTY_WORKLIST_HOLDER, wItemCategorySpecsList, ItemCategorySpecsList.PROPERTY_WORKLIST_HOLDER );
		pushPropertyToWidget( PROPERTY_WORKLIST_HOLDER, wStandAloneSpecsList, StandAloneSpecsList.PROPERTY_WORKLIST_HOLDER );
		_init_super();
    }
    
    
    protected void _setProperty( IPropertyName pn, Object oValue, ISetPropertyFlag f ) throws Exception
    {
		// This property is not passed to the superclass: the holder is stored directly and the
		// widget is invalidated. A value that is not a WorkListHolder throws ClassCastException.
		if ( pn.equals(PROPERTY_WORKLIST_HOLDER ) )
        {
            m_wWorkListHolder = (WorkListHolder) oValue;
			invalidate();
        }
		else if ( pn.equals(PROPERTY_WORKENTRY_STATE ) )
		{
			// For example, a state equal to PROCESSING_ENUM.db gives bEnabled false, and any other
			// state string gives true. This property also bypasses the superclass.
			String sState = extractString( oValue );
			// not enabled if processing.
			boolean bEnabled = ! sState.equals( WorkEntryStateEnum.PROCESSING_ENUM.db );
			// The root node widget and the common attributes widget both receive the computed
			// boolean.
			wRootNodeWidget.setProperty(EntryNodeWidget.PROPERTY_ENABLED, bEnabled);
			// The same comparison is evaluated again here rather than reusing bEnabled, so both
			// widgets always get the same value.
			wCategoryCommonAttributes.setProperty(EntryCommonAttributes.PROPERTY_ENABLED,
			!sState.equals(WorkEntryStateEnum.PROCESSING_ENUM.db) );
			
		}
		else
		{
			//set the default properties
			super._setProperty( pn, oValue, f );
		}
    }
         
	/** 
     * This method renders the sections of SingleEdit just after its RootNodeWidget
     * section.
     * @param   out the output writer
     */
    protected void renderWidgetsAfterRootNodeWidget( Writer out ) throws Exception
    {
		// After the root node section, the inherited category mappings list is written first, then
		// the item category specs and the standalone specs.
		wCategoryMappingsList.render( out,this );
		wItemCategorySpecsList.render(out,this);
        wStandAloneSpecsList.render(out,this);
    }
    
    /**
     * This method renders the attributes of CategorySingleEdit before any of its child is rendered.
     * @param   out  the output writer
     */
    protected void renderFixedAttributes( Writer out )throws Exception
    {
        // Only the common attributes widget appears before the child sections.
        wCategoryCommonAttributes.render(out,this);
    }
    
	protected void initEntryNodeWidgets( ISetPropertyFlag f ) throws AustinException {
		// The superclass builds the entry node widgets first, so the skip list exists before the
		// path node is added to it.
		super.initEntryNodeWidgets(f);
		
		// Now remove Category Path - not to be displayed
		EntryNode rootEntryNode = m_entry.getMasterNode();
		// The path attribute comes from the entry's container cast to ICategoryTree, so an entry
		// in any other container type throws ClassCastException.
		String pathNodePath = ((ICategoryTree)m_entry.getContainer()).getPathAttribute().getPath();
		EntryNode pathEntryNode = rootEntryNode.getEntryNode(pathNodePath);
		
		// The skip list from getProperty is changed in place and not stored back with setProperty.
		List entryNodesToSkip = (List)wRootNodeWidget.getProperty(EntryNodeWidget.PROPERTY_ENTRY_NODES_TO_SKIP);
		entryNodesToSkip.add(pathEntryNode);
	}
}
