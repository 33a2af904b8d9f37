/*
 * Renders a search panel over a category tree, adding full-path and level criteria below the rows
 * inherited from CategoryCommonAttributes. _init builds the node and criteria widgets and pulls
 * properties from the work list, search entry and work entry holders. _setProperty routes incoming
 * values. Setting the tree, or setting the search entry holder or active pane while pane 0 is
 * active, runs initCriteria. initCriteria creates both criteria once tree and holder are known,
 * registers them with the holder and passes them to the criteria widgets. A criteria-cleared
 * signal re-sends them with FORCE.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.content.common.CategorizationSearchCriteria;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.rendering.interfaces.IWidget;

import common.enum_.gen.CategoryAttributeEnum;
import common.locale.ResourceList;
import common.logger.Logger;

import java.io.Writer;
import java.util.HashMap;

public class SearchByCategoryMapping extends CategoryCommonAttributes {
    public static final String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. (C) Copyright Example Vendor 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
    private static Logger logger = Logger.getLogger( SearchByCategoryMapping.class.getName() );

    //-------------------------
    // Property names
    //-------------------------

    /**
    * (String, required) - label for the mapping
    */
    public static final IWidget.IPropertyName PROPERTY_LABEL =
        new IWidget.PropertyName( "label" );

    /**
    * (ICategoryTree, required) - categorization tree on which search can occur.
    */
    public static final IWidget.IPropertyName PROPERTY_CATEGORYTREE =
        new IWidget.PropertyName( "categoryTree" );

    /**
    * (WorkListHolder, required) - central structure to manage a WorkList
    */
    public static final IWidget.IPropertyName PROPERTY_WORKLIST_HOLDER =
        new IWidget.PropertyName( "workListHolder" );

    /**
    * (SearchEntryHolder, required) - central structure to manage the entries
    * for a search.
    */
    public static final IWidget.IPropertyName PROPERTY_SEARCHENTRY_HOLDER =
        new IWidget.PropertyName( "searchEntryHolder" );

    /**
    * (int) - active pane index
    */
    public static final IWidget.IPropertyName PROPERTY_ACTIVE_PANE =
    new IWidget.PropertyName( "activePane" );

    /**
     * Pulled from the search entry holder when its criteria have been cleared.
     */
    private static final IWidget.IPropertyName PROPERTY_CRITERIA_CLEARED =
   new IWidget.PropertyName( "criteriaCleared" );


    //-------------------------
    // Widget names
    //-------------------------
    public static final IWidget.IWidgetName WIDGET_WCATEGORYFULLPATH_CRITERIA =
        new IWidget.WidgetName ("wCategoryFullPath", "CNP", "content/SearchCriteriaWidget");

    public static final IWidget.IWidgetName WIDGET_WCATEGORYLEVEL_CRITERIA =
        new IWidget.WidgetName ("wCategoryLevel", "CLV", "content/SearchCriteriaWidget");

    public static final IWidget.IWidgetName WIDGET_WSEARCHPATHNODEWIDGET = 
    new IWidget.WidgetName ("wPathNodeWidget", "PNW", "content/SearchEntryNodeWidget");

    /**
     * Built in _init as the primary key node widget.
     */
    public static final IWidget.IWidgetName WIDGET_WSEARCHPKNODEWIDGET = 
    new IWidget.WidgetName ("wPkNodeWidget", "PKNW", "content/SearchEntryNodeWidget");

    /**
     * Template for display node names. getDisplayNodeWidgetName derives one name per index from
     * it.
     */
    public static final IWidget.IWidgetName WIDGET_WSEARCHDISPLAYNODEWIDGET = 
    new IWidget.WidgetName ("wDisplayNodeWidget", "DNW", "content/SearchEntryNodeWidget");


    //-------------------------
    // Private data
    //-------------------------
    private SearchEntryHolder m_wSearchEntryHolder = null;

    /**
    * Tree on which search can be rendered.
    */
    private ICategoryTree m_ctr = null;

    /**
    * SearchCriteria used to render the categorization full path. 
    */
    private SearchCriteriaWidget wCategoryFullPathCriteria;

    /**
    * SearchCriteria used to render the categorization level. 
    */
    private SearchCriteriaWidget wCategoryLevelCriteria;

    /**
    * Criteria on the full path of the category.
    */
    private CategorizationSearchCriteria m_fullPathCriteria;

    /**
    * Criteria on the level of the category.
    */
    private CategorizationSearchCriteria m_levelCriteria;

    /**
     * Index of the active pane. The holder and pane branches of _setProperty set up criteria only
     * while this is 0.
     */
    private int m_iActivePane = 0;

    /**
    * Hook for additions to widget initialization.
    */
    protected void _init() throws Exception {
        // The primary key node widget is assigned before _init_super() runs, ahead of the rest of
        // the inherited setup.
        m_wPkNodeWidget = (EntryNodeWidget)buildWidget( WIDGET_WSEARCHPKNODEWIDGET );
        _init_super();

        // In the level options, the keys are level numbers as strings, and the key "-1" maps to
        // the localized "any" text.
        wCategoryLevelCriteria =
            (SearchCriteriaWidget)buildWidget( WIDGET_WCATEGORYLEVEL_CRITERIA );
        wCategoryLevelCriteria.setProperty( SearchCriteriaWidget.PROPERTY_LABEL,
                m_ctx.getMessage(ResourceList.WIDGETS_INFO_LEVEL).toString() );

        //HashMap for list options
        HashMap hmOptions = new HashMap();

        //add new list pair
        hmOptions.put("-1", m_ctx.getMessage(ResourceList.WIDGETS_INFO_ANY).toString());

        // Adds levels 1 through 7. For i = 3, the key is "3" and the text is the level label, then
        // the space message, then 3.
        for (int i = 1; i < 8; i++) {
            hmOptions.put("" + i,
                    m_ctx.getMessage(ResourceList.WIDGETS_INFO_LEVEL).toString() +
                    m_ctx.getMessage(ResourceList.WIDGETS_INFO_SPACE).toString()    +
                    i);
        }
        wCategoryLevelCriteria.setProperty(SearchCriteriaWidget.PROPERTY_CRITERIA_POSSIBLE_VALUES, hmOptions);

        wCategoryFullPathCriteria =
            (SearchCriteriaWidget)buildWidget( WIDGET_WCATEGORYFULLPATH_CRITERIA );
        wCategoryFullPathCriteria.setProperty( SearchCriteriaWidget.PROPERTY_LABEL,
                m_ctx.getMessage(ResourceList.WIDGETS_INFO_PATH).toString() );
        // The NOT option starts hidden. initCriteria turns it on only when the searched container
        // is the category tree itself.
        wCategoryFullPathCriteria.setProperty( SearchCriteriaWidget.PROPERTY_SHOW_NOT, false);


        // Both setters pass through _setProperty. There the null holder is stored, and
        // initCriteria returns early because the holder is unset.
        setProperty( PROPERTY_SEARCHENTRY_HOLDER, null );
        setProperty( PROPERTY_ACTIVE_PANE, m_iActivePane);
        // The active pane is taken from the work list holder's active pane, so pane changes there
        // arrive through _setProperty.
        pullPropertyFromWidget( PROPERTY_ACTIVE_PANE,
                PROPERTY_WORKLIST_HOLDER,
                WorkListHolder.PROPERTY_ACTIVE_PANE );

        // The criteria-cleared flag is taken from the search entry holder. _setProperty reacts to
        // it by re-sending the criteria to both widgets.
        pullPropertyFromWidget( PROPERTY_CRITERIA_CLEARED,
                PROPERTY_SEARCHENTRY_HOLDER,
                SearchEntryHolder.PROPERTY_CRITERIA_CLEARED );

        // Pull the contents of the work list holder into this structure.
        setProperty( PROPERTY_WORKLIST_HOLDER, null );
        // The work entry holder and entry start as null. The container, work entry, entry,
        // single-edit state and collaboration area are then pulled from the two holders below.
        setProperty( PROPERTY_WORKENTRY_HOLDER, null );
        setProperty( PROPERTY_ENTRY, null );

        pullPropertyFromWidget( PROPERTY_CONTAINER,
                                PROPERTY_WORKLIST_HOLDER,
                                WorkListHolder.PROPERTY_CONTAINER );
        pullPropertyFromWidget( PROPERTY_WORKENTRY,
                                PROPERTY_WORKENTRY_HOLDER,
                                WorkEntryHolder.PROPERTY_WORKENTRY );
        pullPropertyFromWidget( PROPERTY_ENTRY,
                                PROPERTY_WORKENTRY_HOLDER,
                                WorkEntryHolder.PROPERTY_ENTRY );
        pullPropertyFromWidget( PROPERTY_HTML_ELT_SINGLE_EDIT_STATE,
                            PROPERTY_WORKLIST_HOLDER,
                            WorkListHolder.PROPERTY_HTML_ELT_SINGLE_EDIT_STATE );
        pullPropertyFromWidget( PROPERTY_COLLABORATION_AREA,
                            PROPERTY_WORKLIST_HOLDER,
                            WorkListHolder.PROPERTY_COLLABORATION_AREA );
    }


    protected IWidget.IWidgetName getPathNodeWidgetName() {
        return WIDGET_WSEARCHPATHNODEWIDGET ;
    }


    /**
    * @param pn Property name
    * @param oValue Property value
    * @param f Set property flag
    */
    protected void _setProperty( IWidget.IPropertyName pn, Object oValue, IWidget.ISetPropertyFlag f)
        throws Exception
    {
        // The holder is stored after the inherited setter runs. Criteria are set up only while
        // pane 0 is active, so a holder set while another pane is active waits for a later pane or
        // tree change.
        if ( pn.equals( PROPERTY_SEARCHENTRY_HOLDER ) ) {
            super._setProperty( pn, oValue, f );
            m_wSearchEntryHolder = (SearchEntryHolder)oValue;
            if (m_iActivePane == 0) {
                initCriteria();
            }
        } else if (pn.equals(PROPERTY_ACTIVE_PANE)) {
             // Unlike the holder branch, here the pane index is stored and initCriteria runs
             // before the inherited setter is called.
             m_iActivePane = extractInt(oValue);
            if (m_iActivePane == 0) {
                initCriteria();
            }
            super._setProperty( pn, oValue, f );
        }
        else if( pn.equals( PROPERTY_LABEL ) ) {
            super._setProperty( pn, oValue, f );
            // A new label changes the title and the rendered output, so the widget is invalidated.
            invalidate();
        } else if( pn.equals( PROPERTY_CATEGORYTREE ) ) {
            super._setProperty( pn, oValue, f );
            m_ctr = (ICategoryTree)oValue;
            // A new tree runs initCriteria regardless of the active pane.
            initCriteria();
            invalidate();
        } else if( pn.equals( PROPERTY_CRITERIA_CLEARED ) ) {
            super._setProperty( pn, oValue, f );
            // FORCE re-sends the same criteria objects to both widgets. If initCriteria has not
            // yet created them, null is sent instead.
            wCategoryFullPathCriteria.setProperty(
            SearchCriteriaWidget.PROPERTY_CRITERIA,m_fullPathCriteria,IWidget.FORCE);
            wCategoryLevelCriteria.setProperty(
            SearchCriteriaWidget.PROPERTY_CRITERIA,m_levelCriteria,IWidget.FORCE);

        } else {
            super._setProperty( pn, oValue, f );
        }
    }

    /**
    * Hook for getting a descriptive title, either for display or for logging,
    * for representing the object.
    *
    * @return Title of object.
    */
    protected String getTitle() {
        return getPropertyAsString( PROPERTY_LABEL );
    }

    /**
    * Creates the full path and level criteria once both the category tree
    * and the search entry holder are set, and passes them to the criteria widgets.
    */
    protected void initCriteria() throws Exception {
        // Both the tree and the search entry holder are needed. If either is missing, nothing
        // changes.
        if (null == m_ctr) {
            return;
        }
        if (null == m_wSearchEntryHolder) { 
            return;
        }

        IContainer container = m_wSearchEntryHolder.getContainer();

        // Each criterion is created and added to the holder only once. Later calls, even with a
        // different holder or tree, reuse the existing objects and add nothing.
        if (null == m_fullPathCriteria) {
            m_fullPathCriteria = new CategorizationSearchCriteria( container, m_ctr, CategoryAttributeEnum.PATH_FULL_PATH_ENUM);
             m_wSearchEntryHolder.addCriteria(m_fullPathCriteria);
        }
        if (null == m_levelCriteria) {
            m_levelCriteria = new CategorizationSearchCriteria( container, m_ctr, CategoryAttributeEnum.LEVEL_ENUM);
                m_wSearchEntryHolder.addCriteria(m_levelCriteria);
        }
        // Offer the "not" option on the path when the container is the category tree itself.
        if (container.getId() == m_ctr.getId()) {
            // For example, a container id of 42 and a tree id of 42 show the option. Otherwise the
            // widget keeps its current setting, which is false from _init.
            wCategoryFullPathCriteria.setProperty( SearchCriteriaWidget.PROPERTY_SHOW_NOT, true);
        }
        // The criteria are passed to the widgets on every call, without the FORCE flag used in the
        // criteria-cleared branch.
        wCategoryFullPathCriteria.setProperty(
        SearchCriteriaWidget.PROPERTY_CRITERIA,m_fullPathCriteria);
        wCategoryLevelCriteria.setProperty(
        SearchCriteriaWidget.PROPERTY_CRITERIA,m_levelCriteria);
    }

    /**
    * Render the body of this widget
    * @param out Writer for rendering output
    */
    protected void _renderBody( Writer out ) throws Exception {

        // The inherited rows come first. A nested full-width table then holds the level criteria
        // and the path criteria, each in its own row.
        out.write(
            "<table cellspacing='0' cellpadding='0' border='0' width='100%'>"
        );
        renderRows(out);

        // Update Criteria
        out.write( "<table border=0 cellspacing=0 cellpadding=0 width=\"100%\">" );
            out.write("<tr>");
            out.write("<td bgcolor=\"#e4e4e4\">");
            wCategoryLevelCriteria.render(out,this);
            out.write("</td>");
            out.write("</tr>");

            out.write("<tr>");
            out.write("<td bgcolor=\"#f4f4f4\">");
            wCategoryFullPathCriteria.render(out,this);
            out.write("</td>");
            out.write("</tr>");
        out.write( "</table>" );
    }

    protected boolean usedForSearch() {
        // Fixed to true for this search variant.
        return true;
    }

    protected IWidget.IWidgetName getDisplayNodeWidgetName(int index) {
        // Each index gets its own name, built from the display node template and the index as a
        // string, for example "2" for index 2.
        IWidget.IWidgetName displayNodeWidgetName = new IWidget.WidgetName(WIDGET_WSEARCHDISPLAYNODEWIDGET,index+"");
        return displayNodeWidgetName;        
    }

    protected int getPaneWhereShown() {
        // Always reports pane 0, the same pane for which _setProperty sets up criteria.
        return 0;
    }
}
