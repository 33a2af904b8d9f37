/*
 * Builds a rich search form for categories on top of the inherited item rich search. _init runs
 * the superclass setup first, then creates a main search-by-category-mapping widget and a
 * search-by-spec widget. _setProperty lets the superclass handle each property, then forwards the
 * search entry holder and the container to those two children. The render hooks draw the
 * configuration and main category search before the root node section, then every per-category
 * search and finally the spec search after it. initEntryNodeWidgets hides the category path
 * attribute from the root node widget.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.common.EntryNode;
import com.ibm.ccd.element.interfaces.IContainer;

import common.error.AustinException;
import common.locale.ResourceList;
import common.logger.Logger;

import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CategoryRichSearch extends ItemRichSearch {
    
    public static final String copyright = "Licensed Material - Property of Acme Software , 5724-I68. (C) Copyright Acme Software 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Software.";

    private static Logger logger = Logger.getLogger(CategoryRichSearch.class.getName());

	/***************************************************************************************************************************************
	 * WIDGET_WMAINSEARCHBYCATEGORY Widget Name, PrefixId and Relative Path
	 **************************************************************************************************************************************/
	public static final IWidgetName WIDGET_WMAINSEARCHBYCATEGORY = new WidgetName( "wMainSearchByCategory", "MSC", "content/SearchByCategoryMapping" );
    /***************************************************************************************************************************************
     * WIDGET_WSEARCHBYSPEC Widget Name, PrefixId and Relative Path
     **************************************************************************************************************************************/
    public static final IWidgetName WIDGET_WSEARCHBYSPEC = new WidgetName( "wSearchBySpec", "SBS", "content/SearchBySpec" );
    
    /***************************************************************************************************************************************
     * Widgets associated with the current Class
     **************************************************************************************************************************************/
    protected SearchByCategoryMapping wMainSearchByCategory;
    protected SearchBySpec wSearchBySpec;
    

	/*************************************************************************
	 * @exception   Exception
	 *************************************************************************/
	protected void _init() throws Exception
    {
        // The superclass is initialized before the two child widgets are built, so everything it
        // sets up already exists when they are created and labelled.
        super._init();
		//init the global widgets
        wMainSearchByCategory = (SearchByCategoryMapping) buildWidget( WIDGET_WMAINSEARCHBYCATEGORY );
        // The main category search is labelled with the localized common-attributes message from
        // the current context rather than a fixed string.
        wMainSearchByCategory.setProperty( SearchByCategoryMapping.PROPERTY_LABEL, 
                m_ctx.getMessage( ResourceList.HIERARCHY_INFO_NODE_COMMON_ATTRIBUTES ).toString() );
		// The main category search gets this widget's worklist holder under its own
		// PROPERTY_WORKLIST_HOLDER name; the spec search gets no such link.
		pushPropertyToWidget( PROPERTY_WORKLIST_HOLDER, wMainSearchByCategory, SearchByCategoryMapping.PROPERTY_WORKLIST_HOLDER );
        wSearchBySpec = (SearchBySpec) buildWidget( WIDGET_WSEARCHBYSPEC );
    }

	/*************************************************************************
	 * @param pn 
	 * @param oValue 
	 * @param f 
	 * @exception   Exception
	 *************************************************************************/
	protected void _setProperty( IPropertyName pn, Object oValue, ISetPropertyFlag f ) throws Exception
    {
        // The superclass handles every property first; the branches below only add forwarding to
        // the child widgets.
        super._setProperty( pn, oValue, f );

        if ( pn.equals(PROPERTY_SEARCHENTRY_HOLDER ) )
        {
            // m_wSearchEntryHolder is read after the superclass call, and nothing is forwarded
            // while it is null. The main category search receives the raw value with the caller's
            // flag as its work entry holder, plus the field as its search entry holder; the spec
            // search receives only the field.
            if ( null != m_wSearchEntryHolder )
            {
                wMainSearchByCategory.setProperty( SearchByCategoryMapping.PROPERTY_WORKENTRY_HOLDER, oValue, f );
                wMainSearchByCategory.setProperty( SearchByCategoryMapping.PROPERTY_SEARCHENTRY_HOLDER, m_wSearchEntryHolder);
                wSearchBySpec.setProperty( SearchBySpec.PROPERTY_SEARCHENTRY_HOLDER, m_wSearchEntryHolder);
            }
        }
        else if ( pn.equals( PROPERTY_CONTAINER ) )
        {   
			// The container is passed on as the category tree only when m_container is non-null
			// after the superclass call.
			if ( null != m_container )
            {   
                wMainSearchByCategory.setProperty( SearchByCategoryMapping.PROPERTY_CATEGORYTREE, m_container);
            }
        }
    }
	
    /**
     * Casts the container to ICategoryTree, so any other container type throws ClassCastException,
     * and returns its mapped category tree list.
     */
    protected ArrayList getCategoryTreeList( IContainer container) throws AustinException
    {
        return ((ICategoryTree)container).getMappedCategoryTreeList();
    }
    
    /***************************************************************************************
     * This method renders the attributes of RichSearch before any of its child are rendered.
     * @param   Writer  out  the output writer
     **************************************************************************************/
    protected void renderFixedAttributes( Writer out )throws Exception
    {
        // Output order matters here: search configuration first, then the main category search,
        // both before any child section.
        wSearchConfigure.render(out,this);
        wMainSearchByCategory.render(out, this);
    }
	
    /***************************************************************************************
     * This method renders the sections of RichSearch just after its "RootNodeWidget"
     * section.
     * @param   Writer  out  the output writer
     **************************************************************************************/
    protected void renderWidgetsAfterRootNodeWidget(Writer out) throws Exception
    {
	       // Renders one search section for each entry in m_hmSearchByCategory, in the map's key
	       // iteration order; with an empty map only the spec search is written.
	       for ( Iterator i = m_hmSearchByCategory.keySet().iterator(); i.hasNext(); )
	       {
	           SearchByCategoryMapping wSearchByCategory = (SearchByCategoryMapping) m_hmSearchByCategory.get( i.next());
	           wSearchByCategory.render(out, this );
	       }
        wSearchBySpec.render(out, this );
    }
	
	
	protected void initEntryNodeWidgets( ISetPropertyFlag f ) throws AustinException {
		// Entry node widgets are built by the superclass first, so the root node widget and its
		// skip list exist before the path node is added.
		super.initEntryNodeWidgets(f);
		
		// Now remove Category Path - not to be displayed
		ICategory category = (ICategory) m_entry;
		// m_entry is cast to ICategory, so a non-category entry throws ClassCastException; the
		// path attribute's path is then resolved from the entry's master node.
		ICategoryTree ctr = category.getCategoryTree();
		String pathAttributePath = ctr.getPathAttribute().getPath(); //EntryNodePath of the "Category Path" row
		EntryNode rootEntryNode = m_entry.getMasterNode();
		EntryNode pathEntryNode = rootEntryNode.getEntryNode(pathAttributePath);
		
		// The list returned by getProperty is changed in place; no setProperty call follows to
		// store it back.
		List entryNodesToSkip = (List)wRootNodeWidget.getProperty(EntryNodeWidget.PROPERTY_ENTRY_NODES_TO_SKIP);
		entryNodesToSkip.add(pathEntryNode);
	}
}
