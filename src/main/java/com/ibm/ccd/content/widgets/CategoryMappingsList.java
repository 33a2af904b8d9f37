/*
 * Shows the categories that the current entry is mapped to, as a list inside an expandable info
 * widget. The entry comes through a chain of pulled properties: the work list holder's active
 * holder, then that holder's entry. Setting the entry rebuilds the list of category IDs. For an
 * item, these are its parent categories; for a category, they are its destination categories in
 * each mapped tree. Each user's expanded or collapsed state is kept in a user setting as flattened
 * attributes, keyed per container, and it is read back whenever the entry changes. The body writes
 * one row per display path, with an edit icon for non-root nodes outside workflow lists.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.content.common.CategoryTree;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.rendering.interfaces.IWidget;

import common.enum_.gen.ContainerTypeEnum;
import common.enum_.gen.EntryTypeEnum;
import common.enum_.gen.UserSettingEnum;
import common.locale.MessageBundle;
import common.locale.ResourceList;
import common.logger.Logger;
import common.menu.Tools;
import common.util.StringUtils;
import common.util.common.Attributes;
import common.util.interfaces.IAttributes;

import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

/**
 * @class public class CategoryMappingsList
 * @brief Expandable info widget that displays mapped hierarchy categories in a simple list.
 */
public class CategoryMappingsList extends ExpandableInfoWidget {
    public static final String copyright = "Licensed Material - Property of Acme Corp , 5724-I68. (C) Copyright Acme Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";
    private static Logger logger = Logger.getLogger(CategoryMappingsList.class.getName());

	//	=======================================
	//	Properties
    static public final IWidget.IPropertyName PROPERTY_WORKLIST_HOLDER    = new IWidget.PropertyName("workListHolder");
    static public final IWidget.IPropertyName PROPERTY_WORKENTRY_HOLDER   = new IWidget.PropertyName("workEntryHolder");
    static public final IWidget.IPropertyName PROPERTY_ENTRY              = new IWidget.PropertyName("entry");

	//	=====================
	//	Members
    private List        m_alContainerEntryIds   = new ArrayList();
    private IEntry      m_entry                 = null;
    protected WorkListHolder   m_wWorkListHolder = null;
    private boolean     m_expanded              = true;
	
	/**
	 * The three properties are cleared first, then chained. The work entry holder follows the
	 * active holder of the work list holder, and the entry follows that work entry holder's entry,
	 * so the shown entry tracks whichever holder is active.
	 */
	protected void _init() throws Exception {
		super._init();

        setProperty(PROPERTY_WORKLIST_HOLDER, null);
        setProperty(PROPERTY_WORKENTRY_HOLDER, null);
        setProperty(PROPERTY_ENTRY, null);
		
        pullPropertyFromWidget(PROPERTY_WORKENTRY_HOLDER, PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_ACTIVE_HOLDER);
        pullPropertyFromWidget(PROPERTY_ENTRY, PROPERTY_WORKENTRY_HOLDER, WorkEntryHolder.PROPERTY_ENTRY);
    }

	//	=====================
	//	Accessors / mutators
    protected void _setProperty(IWidget.IPropertyName pn, Object oValue, IWidget.ISetPropertyFlag f) throws Exception {
        // A null entry gets a fresh empty list, and an item gets its parent category list stored
        // directly. Entries of any other type leave the previous list in place.
        if (pn.equals(PROPERTY_ENTRY)) {
            m_entry = (IEntry) oValue;
            if (m_entry == null) {
                m_alContainerEntryIds = new ArrayList();
            } else if (m_entry instanceof IItem) { // Item
                m_alContainerEntryIds = ((IItem) m_entry).getParentCategoryIds();
            } else if (m_entry instanceof ICategory) { // Category
                ICategory cat = (ICategory) m_entry;
                // The list is emptied in place and then refilled. For each tree the category's
                // tree maps to, the destination IDs mapped from this category's id are appended,
                // so the same ID reached through two trees appears twice.
                m_alContainerEntryIds.clear();
                ICategoryTree ctr = cat.getCategoryTree();
                ArrayList dstTrees = ctr.getMappedCategoryTreeList();
                // With no mapped trees the list stays empty, and the body shows the no-mappings
                // message.
                if (dstTrees != null) {
                    for (int i = 0; i < dstTrees.size(); i++) {
                        ICategoryTree dstCtr = (ICategoryTree) dstTrees.get(i);
                        m_alContainerEntryIds.addAll(ctr.getCategoryTreeMap(dstCtr).getDstCategoryIdList(cat.getId()));
                    }
                }
                invalidate();
            }
            // With no entry the section defaults to expanded; otherwise the per-user stored flag
            // is used. Setting the expanded property here re-enters this method through its
            // expanded branch.
            boolean mappedHierarchyNodesExpanded = ( null == m_entry ) ? true : getMappedHierarchyNodesExpanded( m_entry );
            setProperty( PROPERTY_EXPANDED, mappedHierarchyNodesExpanded );

        } else if( pn.equals( PROPERTY_EXPANDED ) ) {
            // The flag is written to the user settings only when an entry exists and the value
            // differs from the cached one. For example, if the cache holds true and false is set,
            // "false" is stored and cached, and a second false does no write. The base class
            // receives the value in every case.
            if( null != m_entry ) {
                boolean expanded = extractBoolean( oValue );
                if( expanded != m_expanded ) {
                    setMappedHierarchyNodesExpanded( m_entry, expanded );
                    m_expanded = expanded;
                }
            }
            super._setProperty(pn, oValue, f);
        } else if (pn.equals(PROPERTY_WORKLIST_HOLDER)) {
            // Kept for the body, which hides edit icons when this holder is a workflow list.
            m_wWorkListHolder = (WorkListHolder) oValue;
        } else {
            super._setProperty(pn, oValue, f);
        }
    }

    //	====================================================================================================
    //	Expanded state stored in the user settings
    //	====================================================================================================
    
    //	Get the expanded-state attribute list from the user settings
    protected IAttributes fetchMappedHierarchyNodesExpandedAttributes( ) {
        m_ctx.getSecurityContext().getUserId();
        String mappedHierarchyNodesExpandedInfo = StringUtils.checkString( m_ctx.getSecurityContext().getUserSettingValue( UserSettingEnum.MAPPED_HIERARCHY_NODES_EXPAND_COLLAPSE_ENUM.db, "DEFAULT_INSTANCE" ), "" );
        IAttributes mappedHierarchyNodesExpandedAttributes = Attributes.unflatten( mappedHierarchyNodesExpandedInfo );
        return mappedHierarchyNodesExpandedAttributes;
    }
         
    /**
     * The key is the container type code, then "|", then the container id. For example, an item in
     * container 42 gives the catalog type code followed by "|42". Entries that are neither items
     * nor categories all share the key "".
     */
    private String getKeyForMappedHierarchyNodesExpandedAttributes( IEntry entry ) {
        int containerId = entry.getContainerId( );
        String key      = "";
        if( entry.getEntryType( ).db.equals( EntryTypeEnum.ITEM_ENUM.db )  ) {
            key = ContainerTypeEnum.CATALOG_ENUM.db + "|" + containerId;
        } else if( entry.getEntryType( ).db.equals( EntryTypeEnum.CATEGORY_ENUM.db ) ) {
            key = ContainerTypeEnum.CATEGORY_TREE_ENUM.db + "|" + containerId;
        }
        return key;
    }
    /**
     * True is passed as the default, so a container with no stored flag shows expanded.
     */
    protected boolean getMappedHierarchyNodesExpanded( IEntry entry ) {
        IAttributes  mappedHierarchyNodesExpandedAttributes = fetchMappedHierarchyNodesExpandedAttributes( );
        String       key                                    = getKeyForMappedHierarchyNodesExpandedAttributes( entry );
        boolean      result                                 = StringUtils.checkBoolean( mappedHierarchyNodesExpandedAttributes.getValue( key ), true );
        return result;
    }
    /**
     * This is a read-modify-write of the whole attribute set. Only this container's key changes,
     * and it is stored as the string "true" or "false". The set is flattened back into the same
     * setting and instance, so other containers' flags are kept.
     */
    protected void setMappedHierarchyNodesExpanded( IEntry entry, boolean expanded ) {
        IAttributes  mappedHierarchyNodesExpandedAttributes = fetchMappedHierarchyNodesExpandedAttributes( );
        String       key                                    = getKeyForMappedHierarchyNodesExpandedAttributes( entry );
        mappedHierarchyNodesExpandedAttributes.setValue( key, expanded + ""  );
        m_ctx.getSecurityContext().getUserId();
        String mappedHierarchyNodesExpanded = mappedHierarchyNodesExpandedAttributes.flatten( );
        m_ctx.getSecurityContext().setUserSettingValue( UserSettingEnum.MAPPED_HIERARCHY_NODES_EXPAND_COLLAPSE_ENUM.db, "DEFAULT_INSTANCE", mappedHierarchyNodesExpanded );
    }

    //	====================================================================================================
	//	Rendering
	//	====================================================================================================

	protected String getTitle() {
		return m_ctx.getMessage( ResourceList.HIERARCHY_INFO_MAPPED_HIERARCHY_NODES ).toString();
	}
	
	protected void _renderBody(Writer out) throws Exception {
		// Rows are drawn only when there is an entry with at least one mapped ID; otherwise the
		// no-mappings message is shown.
		if ((m_entry != null) && (m_alContainerEntryIds.size() != 0)) {
			// Each element is a String array holding the display path, the raw path, the category
			// id and the category tree id, in that order.
			List paths = CategoryTree.getDisplayPathsForCategories(m_ctx, m_alContainerEntryIds, m_entry.getVersionId(), m_ctx.getCategoryDisplayPathDelimiter(), "/", "/");
			for (int j = 0; j < paths.size(); j++) {
                String[] tuple 					= (String[]) paths.get(j);
                String displayPath 				= tuple[0];
                String rawPath 					= tuple[1];
                String categoryId				= tuple[2];
                String categoryTreeId			= tuple[3];
				// A raw path without "/" counts as a root category, and it gets no edit icon.
				boolean isRootCategory 			= ( rawPath.indexOf( "/" ) == -1 );
				out.write("<table border='0' cellspacing='1' cellpadding='1' width='100%'>");
				out.write("<tr>");
				// Row shades alternate by index: row 0 is #e4e4e4, row 1 is #f4f4f4, row 2 is
				// #e4e4e4 again.
				String sBgColor = ((j % 2) == 0) ? "#e4e4e4" : "#f4f4f4";
				out.write("<td bgcolor='" + sBgColor + "' width='100%' nowrap>");
				// The raw path becomes the hover title over the display path; both are escaped
				// first.
				out.write("<map title='" + escapeHtml(rawPath) + "'>" + escapeHtml(displayPath) + "</map>");
				out.write("</td>");
				// A null holder is not a WorkflowWorkListHolder, so the icon still appears when no
				// holder is set.
				if (!(m_wWorkListHolder instanceof WorkflowWorkListHolder) && !isRootCategory) {
					out.write("<td bgcolor='" + sBgColor + "' align='right'>");
                    out.write( getIconForCategory( categoryId, categoryTreeId ) );
					out.write("</td>");                    
				}
				out.write("</tr>");
				out.write("</table>");
			}
		} else {
			// render the "no mappings" message followed by a spacer
			out.write("&nbsp;<br>" + m_ctx.getMessage( ResourceList.HIERARCHY_INFO_NO_HIERARCHY_NODE_MAPPINGS ).toString() + "</b>");
			out.write("<img src='/locales/en_US/images/rendering/spacer.gif' border=0 width=1 height=20 align=absmiddle>");
		}
	}

    /**
     * Returns "" for null and replaces the five HTML-special characters, one at a time. For
     * example, a<b & 'c' becomes a&lt;b &amp; &#39;c&#39;.
     */
    private static String escapeHtml( String s ) {
        if( s == null ) {
            return "";
        }
        StringBuffer sb = new StringBuffer( s.length() );
        for( int i = 0; i < s.length(); i++ ) {
            char c = s.charAt( i );
            switch( c ) {
                case '&':  sb.append( "&amp;" );  break;
                case '<':  sb.append( "&lt;" );   break;
                case '>':  sb.append( "&gt;" );   break;
                case '"':  sb.append( "&quot;" ); break;
                case '\'': sb.append( "&#39;" );  break;
                default:   sb.append( c );
            }
        }
        return sb.toString();
    }

    /**
     * Builds a focusable link whose click or keydown opens a standalone popup on the category data
     * entry page in view mode. The popup name is the top widget's path without its first
     * character, and the popup closes on exit.
     */
    private String getIconForCategory( String categoryId, String categoryTreeId ) {
        MessageBundle.Image icon = m_ctx.getImage( ResourceList.COMMON_IMAGE_EDIT_BUTTON );
        String s = "<a tabindex=0" +
            " onkeydown='keyboardClick(this)'" +  
            " onclick='openTrigoWin(" +
            "\"" + Tools.getURL( m_ctx, ResourceList.PAGE_OBJ_CATEGORY_DATA_ENTRY ) +        
            "?name=popup_" + getTopWidget().getWidgetPath().substring(1) +  
            "&bStandAlone=true" +
            "&doit=" + "view_category" +
            "&category_id=" + categoryId +
            "&version_id=" + 999999999 +
            "&ctr_id=" + categoryTreeId +
            "&" + "bCloseOnExit" + "=true" +
            "\", " + 768 + ", " + 1024 + ", 0, 0)' >" +
            icon.toString( m_ctx.getMessage( ResourceList.HIERARCHY_INFO_EDIT_HIERARCHY_NODE ).toString(), -1, -1, "absmiddle" ) +
            "</a>";
        return s;
    }
    
}
