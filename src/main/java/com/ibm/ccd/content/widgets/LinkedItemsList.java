/*
 * Shows an expandable panel listing the items linked to the current entry. The container, the
 * active work entry holder and the entry are pulled in a chain, starting from the work list holder
 * property. Setting the entry loads its linked items, which only items have. Setting the container
 * or expanding the panel runs one query that maps linked catalog ids to names. The body writes one
 * row per linked item whose catalog name is known, each with an edit link that opens a popup.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.common.DbEntry;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.ExpandableInfoWidget;

import common.db.QueryExec;
import common.error.AustinException;
import common.locale.MessageBundle;
import common.locale.ResourceList;
import common.logger.Logger;
import common.menu.Tools;

import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;

public class LinkedItemsList extends ExpandableInfoWidget {
	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private static Logger logger = Logger.getLogger(LinkedItemsList.class.getName());

	public static final IPropertyName PROPERTY_WORKLIST_HOLDER = new PropertyName("workListHolder");
	public static final IPropertyName PROPERTY_WORKENTRY_HOLDER = new PropertyName("workEntryHolder");
	public static final IPropertyName PROPERTY_ENTRY = new PropertyName("entry");
	public static final IPropertyName PROPERTY_CONTAINER = new PropertyName("container");

	/**
	 * Maps a catalog id, as a string, to its name. getLinkedItems fills it and _renderBody reads
	 * it.
	 */
	private HashMap m_hmCtgIdName = new HashMap();
	private ArrayList m_alLinkedGenItm = new ArrayList();
	private IEntry m_entry = null;
	/**
	 * Keeps the catalog query to one run per container; it is reset whenever the container
	 * changes.
	 */
	private boolean m_bLinkedItemsQueried = false;

	protected void _init() throws Exception {
		super._init();

		setProperty(PROPERTY_WORKLIST_HOLDER, null);
		setProperty(PROPERTY_WORKENTRY_HOLDER, null);
		setProperty(PROPERTY_ENTRY, null);
		// The panel starts collapsed, so no query runs until it is expanded or a container arrives
		// while it is expanded.
		setProperty(PROPERTY_EXPANDED, false);

		// Each pull depends on the previous one: the holder gives the container and the active
		// entry holder, and the entry holder gives the entry.
		pullPropertyFromWidget(PROPERTY_CONTAINER, PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_CONTAINER);
		pullPropertyFromWidget(PROPERTY_WORKENTRY_HOLDER, PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_ACTIVE_HOLDER);
		pullPropertyFromWidget(PROPERTY_ENTRY, PROPERTY_WORKENTRY_HOLDER, WorkEntryHolder.PROPERTY_ENTRY);
	}

	protected void _setProperty(IPropertyName pn, Object oValue, ISetPropertyFlag f) throws Exception {
		if (pn.equals(PROPERTY_ENTRY)) {
			m_entry = (IEntry) oValue;

			// A null entry or a category gets an empty list, so the body shows the no-linked-items
			// message.
			if (m_entry == null) {
				m_alLinkedGenItm = new ArrayList();
			} else if (m_entry instanceof IItem) {
				m_alLinkedGenItm = ((IItem) m_entry).getItemsLinkedToThisItem();
			} else if (m_entry instanceof ICategory) {
				m_alLinkedGenItm = new ArrayList();
			}
			invalidate();
		} else if (pn.equals(PROPERTY_CONTAINER)) {
			m_bLinkedItemsQueried = false;

			// When collapsed, the query is deferred until PROPERTY_EXPANDED is set.
			if (getPropertyAsBoolean(PROPERTY_EXPANDED)) {
				getLinkedItems();
			}
		} else if (pn.equals(PROPERTY_EXPANDED) && (getProperty(PROPERTY_CONTAINER) != null)) {
			getLinkedItems();
		}

		// The value is stored by the superclass only after this handling.
		super._setProperty(pn, oValue, f);
	}

	protected void getLinkedItems() throws AustinException {
		if (!m_bLinkedItemsQueried) {
			Object o = getProperty(PROPERTY_CONTAINER);
			// A non-catalog container leaves the map unchanged but still marks the query as done.
			if ((o != null) && (o instanceof ICatalog)) {
				ICatalog ctg = (ICatalog) o;
				String[][] res = QueryExec.getAllCatalogsLinkedToThisCatalog(m_ctx, ctg.getId(), ctg.getVersionId(), ctg.getVersionId());
				// A null or empty result keeps the previous map.
				if ((null != res) && (res.length > 0)) {
					m_hmCtgIdName = new HashMap();
					for (int i = 0; i < res.length; i++) {
						// Column 0 holds the catalog id and column 1 its name.
						m_hmCtgIdName.put(res[i][0], res[i][1]);
					}
				}
			}
			m_bLinkedItemsQueried = true;
		}
	}

	protected String getTitle() {
		return m_ctx.getMessage(ResourceList.ITEM_INFO_LINKED_ITEMS).toString();
	}

	protected void _renderBody(Writer out) throws Exception {
		if ((m_entry != null) && (m_alLinkedGenItm != null) && (m_alLinkedGenItm.size() != 0)) {

			DbEntry genItem = null;
			for (int i = 0; i < m_alLinkedGenItm.size(); i++) {
				// Rows alternate shading, with even rows darker.
				String sBgColor = ((i % 2) == 0) ? "#e4e4e4" : "#f4f4f4";
				genItem = (DbEntry) m_alLinkedGenItm.get(i);

				String sLinkedCtgName = (String) m_hmCtgIdName.get(Integer.toString(genItem.getContainerId()));
				// Linked items whose catalog is not in the map are skipped. If the map is empty,
				// the body is blank rather than showing the no-linked-items message.
				if (null != sLinkedCtgName) {
					out.write("<table border=0 cellspacing=1 cellpadding=1 width=\"100%\">");
					{
						out.write("<tr>");
						{
							out.write("<td bgcolor=\"" + sBgColor + "\" width=\"100%\" nowrap>");
							out.write(escapeHtml(sLinkedCtgName) + " : " + escapeHtml(String.valueOf(genItem.getPrimaryKey())));
							out.write("</td>");

							out.write("<td bgcolor=\"" + sBgColor + "\" align=right>");
							out.write(getIconForItem(genItem));
							out.write("</td>");
						}
						out.write("</tr>");
					}
					out.write("</table>");
				}
			}

		} else {
			out.write("&nbsp;<b>" + m_ctx.getMessage(ResourceList.GENERAL_INFO_NO_LINKED_ITEMS_FOUND).toString() + ".</b>");
			out.write(m_ctx.getImageString(ResourceList.DATA_ENTRY_IMAGE_SPACER, "", 1, 20, "absmiddle", 0));
		}
	}

	/**
	 * Escapes the five HTML-special characters; for example "a<b" becomes "a&lt;b".
	 */
	private static String escapeHtml(String s) {
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	private String getIconForItem(DbEntry genItem) {
		MessageBundle.Image icon = m_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON);
		// Builds a keyboard-accessible anchor that opens the item data-entry page in a 768 by 1024
		// popup. It passes the item and catalog ids, and names the popup after the top widget path
		// without its first character.
		String s = "<a tabindex=0 onkeydown='keyboardClick(this)' onclick='openTrigoWin(\"" + Tools.getURL(m_ctx, ResourceList.PAGE_OBJ_ITEM_DATA_ENTRY)
		+ "?name=popup_" + getTopWidget().getWidgetPath().substring(1) + "&bStandAlone=true" + "&doit="
		+ "modify_item_in_data_entry" + "&item_id=" + genItem.getId() + "&version_id=" + 999999999
		+ "&catalog_id=" + genItem.getContainerId() + "&" + "bCloseOnExit" + "=true" + "\", 768, 1024, 0, 0)' >"
		+ icon.toString(m_ctx.getMessage(ResourceList.ITEM_INFO_EDIT_ITEM).toString(), -1, -1, "absmiddle") + "</a>";

		return s;
	}
}
