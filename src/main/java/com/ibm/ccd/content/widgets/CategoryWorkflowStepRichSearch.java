/*
 * Builds a category rich search form for a workflow step on top of the inherited workflow step
 * rich search. _init creates a main search-by-category-mapping widget and a search-by-spec widget,
 * then initializes the superclass. _setProperty runs the superclass first, stores the search entry
 * holder, and forwards it and the container to those children. The render hooks write the
 * configuration, the reserve status when required, and the main category search before the root
 * node section. After it come every per-category search and then the spec search.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.interfaces.IContainer;

import common.error.AustinException;
import common.locale.ResourceList;
import common.logger.Logger;

import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;

public class CategoryWorkflowStepRichSearch extends WorkflowStepRichSearch {
    
    public static final String copyright = "Licensed Material - Property of Acme Software , 5724-I68. (C) Copyright Acme Software 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Software.";

    private static Logger logger = Logger.getLogger(CategoryWorkflowStepRichSearch.class.getName());

	/*************************************************************************************************************************
	 * WIDGET_WMAINSEARCHBYCATEGORY Widget Name, PrefixId and Relative Path
	 *************************************************************************************************************************/
	public static final IWidgetName WIDGET_WMAINSEARCHBYCATEGORY = new WidgetName( "wMainSearchByCategory", "MSC", "content/SearchByCategoryMapping" );
    /**************************************************************************************************************************
     * WIDGET_WSEARCHBYSPEC Widget Name, PrefixId and Relative Path
     *************************************************************************************************************************/
    public static final IWidgetName WIDGET_WSEARCHBYSPEC = new WidgetName( "wSearchBySpec", "SBS", "content/SearchBySpec" );
    
    /************************************************************************************************************
     * Widgets associated with the current Class
     ************************************************************************************************************/
    protected SearchByCategoryMapping wMainSearchByCategory;   // This is the reference to the root level search by category set of widgets
    protected SearchBySpec wSearchBySpec;
    

	/*************************************************************************
	 * @exception   Exception
	 *************************************************************************/
	protected void _init() throws Exception {
		//init the global widgets
        wMainSearchByCategory = (SearchByCategoryMapping) buildWidget( WIDGET_WMAINSEARCHBYCATEGORY );
        // The main category search is labelled with the localized category common-attributes
        // message.
        wMainSearchByCategory.setProperty( SearchByCategoryMapping.PROPERTY_LABEL, 
                m_ctx.getMessage( ResourceList.CATEGORY_INFO_CATEGORY_COMMON_ATTRIBUTES ).toString() );

		// Both child widgets are built before super._init() runs, so they exist during the
		// superclass initialization.
		wSearchBySpec = (SearchBySpec) buildWidget(WIDGET_WSEARCHBYSPEC);

		super._init();
	}

	/*************************************************************************
	 * @param pn 
	 * @param oValue 
	 * @param f 
	 * @exception   Exception
	 *************************************************************************/
	protected void _setProperty( IPropertyName pn, Object oValue, ISetPropertyFlag f ) throws Exception
    {
        // The superclass sees the property first; the branches below add storing and forwarding.
        super._setProperty( pn, oValue, f );
        if ( pn.equals(PROPERTY_SEARCHENTRY_HOLDER ) )
        {
            // The value is stored here; a value that is not a SearchEntryHolder throws
            // ClassCastException, and null is stored but forwards nothing.
            m_wSearchEntryHolder = (SearchEntryHolder)oValue;
            if ( null != m_wSearchEntryHolder )
            {
                // The main category search gets the raw value with the caller's flag as its work
                // entry holder, plus the stored holder as its search entry holder; the spec search
                // gets only the stored holder.
                wMainSearchByCategory.setProperty( SearchByCategoryMapping.PROPERTY_WORKENTRY_HOLDER, oValue, f );
                wMainSearchByCategory.setProperty( SearchByCategoryMapping.PROPERTY_SEARCHENTRY_HOLDER, m_wSearchEntryHolder);
				wSearchBySpec.setProperty( SearchBySpec.PROPERTY_SEARCHENTRY_HOLDER, m_wSearchEntryHolder);
            }
        }
        else if ( pn.equals( PROPERTY_CONTAINER ) )
        {   
			// The container goes to the main category search as its category tree only when
			// m_container is non-null after the superclass call.
			if ( null != m_container )
            {   
                wMainSearchByCategory.setProperty( SearchByCategoryMapping.PROPERTY_CATEGORYTREE, m_container);
            }
        }
    }
	
    /**
     * Casts the container to ICategoryTree, so other container types throw ClassCastException, and
     * returns its mapped category tree list.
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
        wSearchConfigure.render( out, this );
		// The reserve status section sits between the search configuration and the main category
		// search, and is written only when m_bIsReserveRequired is true.
		if ( m_bIsReserveRequired )
		{
			wWflStepEntryReserveStatus.render(out, this);
		}
        wMainSearchByCategory.render(out, this);
    }
	
    /***************************************************************************************
     * This method renders the sections of RichSearch just after its "RootNodeWidget"
     * section.
     * @param   Writer  out  the output writer
     **************************************************************************************/
    protected void renderWidgetsAfterRootNodeWidget(Writer out) throws Exception
    {
	       // One search section is rendered per entry of m_hmSearchByCategory, in the map's key
	       // iteration order; with an empty map only the spec search follows the root node
	       // section.
	       for ( Iterator i = m_hmSearchByCategory.keySet().iterator(); i.hasNext(); )
	       {
	           SearchByCategoryMapping wSearchByCategory = (SearchByCategoryMapping) m_hmSearchByCategory.get( i.next());
	           wSearchByCategory.render(out, this );
	       }
			wSearchBySpec.render(out, this );
    }
}
