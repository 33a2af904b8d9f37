/*
 * Builds a search page on top of the single-item edit layout, adding a top bar, a configure panel
 * and one category-mapping widget for each category tree of the current container. _init builds
 * the child widgets, sets default properties and wires container, entry and worklist holder to
 * come from the search entry holder. Setting the holder forwards it to the child widgets, and
 * setting a container rebuilds the mapping widgets. Rendering draws the top bar, then the
 * configure panel before the inherited fixed attributes, and the mapping widgets after the root
 * node widget.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.rendering.common.WidgetsManager;
import com.ibm.ccd.rendering.interfaces.IWidget;

import common.error.AustinException;
import common.locale.ResourceList;
import common.logger.Logger;

import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class ItemRichSearch extends ItemSingleEdit {

	public static final String copyright = "Licensed Material - Property of IBM ,"
			+ " 5724-I68. (C) Copyright IBM Corp. 2000, 2004"
			+ " - All Rights Reserved."
			+ " US Government Users Restricted Rights -"
			+ " Use, duplication or disclosure restricted by"
			+ " GSA ADP Schedule Contract with IBM Corp.";

	protected static Logger logger = Logger.getLogger(ItemRichSearch.class
			.getName());

	/**
	 * Defaults to "600" in _init; a change only triggers a redraw, and getDivHeightExpression
	 * returns the value as a string.
	 */
	public static final IPropertyName PROPERTY_SEARCH_HEIGHT_EXPRESSION = new PropertyName(
		"heightExpression");

	public static final IPropertyName PROPERTY_SEARCHENTRY_HOLDER = new PropertyName(
			"searchEntryHolder");

	protected static final IPropertyName PROPERTY_CONTAINER = new PropertyName(
			"container");

	public static final IWidgetName WIDGET_WSEARCHENTRYCOMMONATTRIBUTES = new WidgetName(
			"wEntryCommonAttributes", "SCA", "content/SearchEntryCommonAttributes");

	public static final IWidgetName WIDGET_WSEARCHTOPBAR = new WidgetName(
			"wSearchTopBar", "STB", "content/SearchTopBar");

	protected SearchEntryHolder m_wSearchEntryHolder;

	public static final IWidgetName WIDGET_WSEARCHCONFIGURE = new WidgetName(
			"wSearchConfigure", "SCG", "content/SearchConfigure");

	protected SearchTopBar wSearchTopBar;

	protected SearchConfigure wSearchConfigure;

	protected IContainer m_container;

	public static final IWidgetName WIDGET_WSEARCHBYCATEGORY = new WidgetName(
			"wSearchByCategory", "SBC", "content/SearchByCategoryMapping");
	/**
	 * Keys are category tree ids turned into strings, and each value is the mapping widget built
	 * for that tree of the current container.
	 */
	protected HashMap m_hmSearchByCategory = new HashMap();

	public static final IWidgetName WIDGET_TABS = new WidgetName("wTabs",
			"TBS", "content/SearchEntryNodeTabsWidget");
	public static final IWidgetName WIDGET_WSEARCHENTRYNODEWIDGET = new WidgetName("wRootNodeWidget", "RNW", "content/SearchEntryNodeWidget");

	/**
	 * Child widgets are built before any property is set, because _setProperty forwards values
	 * into wSearchTopBar, wSearchConfigure and wEntryCommonAttributes.
	 */
	protected void _init() throws Exception {
		wSearchTopBar = (SearchTopBar) buildWidget(WIDGET_WSEARCHTOPBAR);
		wSearchConfigure = (SearchConfigure) buildWidget(WIDGET_WSEARCHCONFIGURE);
		wTabs = (SearchEntryNodeTabsWidget) buildWidget(WIDGET_TABS);
		wEntryCommonAttributes = buildCommonAttributesWidget();
		wRootNodeWidget = (SearchEntryNodeWidget) buildWidget(WIDGET_WSEARCHENTRYNODEWIDGET);
		wRootNodeWidget.setProperty(EntryNodeWidget.PROPERTY_TABS_WIDGET, wTabs);

		// will hold container and searchEntryHolder
		setProperty(PROPERTY_CONTAINER, null);

		// Even a null holder reaches wEntryCommonAttributes and the work entry holder in
		// _setProperty, so wEntryCommonAttributes must already exist here.
		setProperty(PROPERTY_SEARCHENTRY_HOLDER, null);
		setProperty(PROPERTY_SEARCH_HEIGHT_EXPRESSION, "600");

		// Container, entry and worklist holder are read from the search entry holder's properties,
		// while the active pane comes from the worklist holder.
		pullPropertyFromWidget(PROPERTY_CONTAINER, PROPERTY_SEARCHENTRY_HOLDER,
				SearchEntryHolder.PROPERTY_CONTAINER);

		pullPropertyFromWidget(PROPERTY_ENTRY, PROPERTY_SEARCHENTRY_HOLDER,
				SearchEntryHolder.PROPERTY_ENTRY);

		pullPropertyFromWidget(PROPERTY_ACTIVE_PANE, PROPERTY_WORKLIST_HOLDER,
				WorkListHolder.PROPERTY_ACTIVE_PANE);

		pullPropertyFromWidget(PROPERTY_WORKLIST_HOLDER,
				PROPERTY_SEARCHENTRY_HOLDER,
				SearchEntryHolder.PROPERTY_WORKLIST_HOLDER);

		pushPropertyToWidget(PROPERTY_WORKLIST_HOLDER, wEntryCommonAttributes,
				EntryCommonAttributes.PROPERTY_WORKLIST_HOLDER);

	}

	/**
	 * Overridable hook, so a subclass can supply a different common attributes widget.
	 */
	protected EntryCommonAttributes buildCommonAttributesWidget() {
		return (EntryCommonAttributes) buildWidget(WIDGET_WSEARCHENTRYCOMMONATTRIBUTES);
	}

	protected void _setProperty(IWidget.IPropertyName propertyName,
			Object value, IWidget.ISetPropertyFlag flag) throws Exception {
		// The search entry holder also serves as the work entry holder, so the same object is set
		// under PROPERTY_WORKENTRY_HOLDER here and in wEntryCommonAttributes.
		if (propertyName.equals(PROPERTY_SEARCHENTRY_HOLDER)) {
			m_wSearchEntryHolder = (SearchEntryHolder) value;
			// A null holder is not passed to the top bar or configure panel, so they keep the
			// previous one, while common attributes and the work entry holder do receive null.
			if (null != m_wSearchEntryHolder) {
				wSearchTopBar.setProperty(
						SearchTopBar.PROPERTY_SEARCHENTRY_HOLDER,
						m_wSearchEntryHolder);
				wSearchConfigure.setProperty(
						SearchConfigure.PROPERTY_SEARCHENTRY_HOLDER,
						m_wSearchEntryHolder);
			}

			wEntryCommonAttributes.setProperty(PROPERTY_WORKENTRY_HOLDER,
					value, flag);
			setProperty(PROPERTY_WORKENTRY_HOLDER, value, flag);
			invalidate();

		} else if (propertyName.equals(PROPERTY_SEARCH_HEIGHT_EXPRESSION)) {
			
			invalidate();	
		
		}

		else if (propertyName.equals(PROPERTY_CONTAINER)) {
			// A null container leaves the existing mapping widgets in place.
			m_container = (IContainer) value;
			if (null != m_container) {
				// Widgets built for a previous container are freed before new ones are built. The
				// map is then cleared, so only trees of the current container are held.
				WidgetsManager.freeWidgetsInCollection(m_hmSearchByCategory
						.values());
				m_hmSearchByCategory.clear();

				ArrayList alCategoryTrees = getCategoryTreeList(m_container);
				for (int i = 0; i < alCategoryTrees.size(); i++) {
					ICategoryTree ctr = (ICategoryTree) alCategoryTrees.get(i);
					// Each widget name joins the base name with the tree id; for example, tree id
					// 42 yields a name built from WIDGET_WSEARCHBYCATEGORY and "42", keeping the
					// widgets apart.
					SearchByCategoryMapping wSearchByCategory = (SearchByCategoryMapping) buildWidget(new WidgetName(
							WIDGET_WSEARCHBYCATEGORY, "" + ctr.getId()));
					wSearchByCategory.setProperty(
							SearchByCategoryMapping.PROPERTY_LABEL,
							m_ctx.getMessage(ResourceList.WIDGETS_INFO_MAPPING_IN,
									new Object[] { ctr.getName() }).toString());
					wSearchByCategory.setProperty(
							SearchByCategoryMapping.PROPERTY_CATEGORYTREE, ctr);
					// Mapping widgets get the holder as it is now; a holder set later is not
					// passed on to them.
					wSearchByCategory.setProperty(
							SearchByCategoryMapping.PROPERTY_SEARCHENTRY_HOLDER,
							m_wSearchEntryHolder);
					m_hmSearchByCategory.put("" + ctr.getId(),
							wSearchByCategory);
				}
			}
		} else {
			super._setProperty(propertyName, value, flag);
		}
	}

	/**
	 * The container is cast to ICatalog, so a container of another type fails with
	 * ClassCastException unless a subclass overrides this.
	 */
	protected ArrayList getCategoryTreeList(IContainer container)
			throws AustinException {
		ArrayList alCategoryTrees = ((ICatalog) container)
				.getCategoryTreeList();
		return alCategoryTrees;
	}

	protected int getPaneWhereShown() {
		return 0;
	}

	protected void renderTopBar(Writer out) {
		wSearchTopBar.render(out, this);
	}

	protected void renderFixedAttributes(Writer out) throws Exception {
		wSearchConfigure.render(out, this);
		super.renderFixedAttributes(out);
	}
	
    /**
     * HashMap iteration order is not defined, so the mapping widgets render in no fixed order.
     */
    protected void renderWidgetsAfterRootNodeWidget(Writer out) throws Exception {
    	// render all contained search by category mappings
    	for (Iterator i = m_hmSearchByCategory.keySet().iterator(); i.hasNext();) {
			SearchByCategoryMapping wSearchByCategory = (SearchByCategoryMapping)m_hmSearchByCategory.get(i.next());   	
			wSearchByCategory.render(out, this);
		}
    }

    protected String getDivHeightExpression() {
		return getPropertyAsString(PROPERTY_SEARCH_HEIGHT_EXPRESSION);
	}

}
