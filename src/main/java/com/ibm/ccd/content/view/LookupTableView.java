/*
 * Renders a lookup table as HTML pages for the browser: a paged, sortable list of every entry (or
 * only chosen item ids), and a small popup table showing the values mapped to one key. The main
 * listing, toHtml, filters the table's values, sorts them by one attribute, writes one page of
 * rows into a TableBean, and adds a hidden reload_form plus JavaScript that posts paging and sort
 * choices back to the same page. toHtml_rememberSort runs before toHtml: it stores the user's
 * chosen sort per table in the doc store, or loads a stored one, and passes it on. Visible columns
 * come from the spec's ordered, non-key attributes that are shown in the current locale.
 */
package com.ibm.ccd.content.view;

import com.ibm.ccd.content.interfaces.ILookupTable;
import com.ibm.ccd.content.interfaces.ILookupTable.LkpValues;
import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.element.interfaces.IIdSource;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;

import common.context.AustinContext;
import common.enum_.gen.BasicTypeEnum;
import common.enum_.gen.DirectoriesEnum;
import common.enum_.gen.SchemaFacetEnum;
import common.enum_.gen.TableRowsPerPageEnum;
import common.enum_.gen.UserSettingEnum;
import common.error.AustinException;
import common.jspTools.TableBean;
import common.jspTools.UtilBean;
import common.locale.ResourceList;
import common.logger.Logger;
import common.menu.Tools;
import common.util.ButtonList;
import common.util.Configuration;
import common.util.LocaleUtils;
import common.util.PersistUtils;
import common.util.StringUtils;
import common.view.HTMLWidget;
import common.web.webobjects.Form;
import common.web.webobjects.ILinearDataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import javax.servlet.http.HttpServletRequest;

public class LookupTableView
{
	public static final String                  copyright = "Licensed Material - Property of Acme Software , 5724-I68. (C) Copyright Acme Software 2000, 2004 - All Rights Reserved. " +
	    "US Government Users Restricted Rights - Use, duplication or disclosure restricted by " +
	    "GSA ADP Schedule Contract with Acme Software.";
	/**
	 * Used only for debug traces of the sort parameters in toHtml.
	 */
	private static Logger logger = Logger.getLogger(LookupTableView.class.getName());
    /**
     * Context supplying messages, user settings, locale collator, doc store and GUI look; every
     * render method depends on it.
     */
    AustinContext m_ctx;
    /**
     * The lookup table being rendered; all keys, values, column/node mappings and the spec come
     * from it.
     */
    ILookupTable m_lkp;
    
    public LookupTableView(AustinContext ctx, ILookupTable lkp)
    {
        m_ctx = ctx;
        m_lkp = lkp;
    }

    /**
     * Builds the popup view for a single key: a heading naming the key and table, then one row
     * with that key's values in display-column order. An empty key shows an attention paragraph
     * instead of a table. Both paths end with a close-window button that calls returnToParent with
     * an empty string.
     */
    public StringBuffer toHtml_KeyLookupTable(HttpServletRequest request, final int subMenu, String key,
                                      String reason, boolean error) throws AustinException
    {
        StringBuffer html = new StringBuffer();
        String[] col_names = getColumnDisplayNamesForDisplay();
        INode keynode = m_lkp.getSpec().getPrimaryKeyNode();
        // The key is rendered through the primary key node's view widget, so it is shown formatted
        // for its type and precision rather than as raw text.
        String title = HTMLWidget.getViewWidget(m_ctx, keynode.getAttrType(), key, "",
                DirectoriesEnum.CATALOG_DIR_ENUM, keynode.getPrecision());
        TableBean table = new TableBean(request, m_ctx, subMenu, m_ctx.getMessage(
            ResourceList.LOOKUP_INFO_KEY_MAPPED_TO_TABLE, new Object[]{title,
                                                                       m_lkp.getName()}).toString(),
                m_lkp.getColumnCount() - 1, col_names, null, "");

        if(!"".equals(key))
        {

	        LkpValues lkpValues = m_lkp.getValuesForKey(key);
	        if (null == lkpValues)
	        {
                // With no values for the key, a single message cell is added with a span of
                // getColumnCountForDisplay() - 1.
                table.addRow(new String[]{m_ctx.getMessage(
                    ResourceList.LOOKUP_INFO_NO_VALUES_FOUND_FOR_KEY, new Object[]{key}).toString().toString()},
                        new int [] {getColumnCountForDisplay() - 1});
	        }
	        else
	        {
                // Each slot of sValues matches the node at the same index in the display list, so
                // the row lines up with col_names. getNodeListForDisplay rebuilds its list from
                // the spec on every call.
                int size = getNodeListForDisplay().size();
                String[] sValues = new String[size];

                for (int l = 0; l < size; l++)
                {
                    INode attr = (INode) getNodeListForDisplay().get(l);
                    if (null != attr)
                    {
                        String av = HTMLWidget.getViewWidget(m_ctx, attr.getAttrType(), lkpValues
                                .getValueForNodeId(attr.getId()), "", DirectoriesEnum.CATALOG_DIR_ENUM, attr
                                .getPrecision());
                        // A null widget result becomes an empty cell so the table receives no null
                        // strings.
                        sValues[l] = (null != av) ? av : "";
                    }
                }
                table.addRow(sValues);
            }
	        html.append(table.displayTable());
        }
        else
        	{
        		html.append(m_ctx.getGUIContext().getLook().startParagraph(subMenu, m_ctx.getMessage(ResourceList.LOOKUP_INFO_ATTENTION).toString(), -1));
        		html.append(m_ctx.getMessage(ResourceList.LOOKUP_INFO_EMPTY_KEY_VALUE).toString());
                html.append(m_ctx.getGUIContext().getLook().endParagraph());
        	}
        
        html.append("<br>");
        html.append(UtilBean.getSubmitButtonJS(m_ctx, m_ctx
                .getMap(ResourceList.COMMON_MAP_CLOSE_WINDOW), m_ctx.getMessage(
                ResourceList.LOOKUP_INFO_CLOSE_WITHOUT_PROMPTING).toString(),
                "onClick='returnToParent(\"\");return false;'", true, null));

        html.append("<p>");
        return html;
    }

	/**
	 * Decides which sort to use before rendering the full list. If the request asks to remember a
	 * sort and carries a column and order of 0 or more, the column's node id and the order are
	 * saved under a per-user, per-table doc path. Otherwise, if the user setting is on, the doc
	 * exists and the request names no column, the stored sort is loaded. showKey, buttonList and
	 * the back link are always passed to toHtml as false and null.
	 */
	public String toHtml_rememberSort(HttpServletRequest request, int subMenu, boolean editable, String key,
										boolean showKey, ButtonList buttonList, common.selectBeans.BackLink bl,
										String reason, boolean error, IIdSource showOnlyTheseIds)
										throws AustinException
	{
		// The user setting defaults to false when absent or unreadable, so loading a stored sort
		// is opt-in.
		boolean bRememberSort = StringUtils.checkBoolean(m_ctx.getSecurityContext()
									.getUserSettingValue(UserSettingEnum.REMEMBER_LOOKUP_TABLE_SORTS_ENUM.db, "DEFAULT_INSTANCE"), false);

		boolean bReqRememberSort = StringUtils.checkString(request.getParameter("remember_lookup_table_sort"), "false").equalsIgnoreCase("true");
		String sReqSortColumn = StringUtils.checkString(request.getParameter("table_sort_column"), "-1");
		String sReqSortOrder = StringUtils.checkString(request.getParameter("table_sort_order"), "-1");
		String sSortColumn = null;
		String sSortOrder = null;
		
		int lkp_table_id = m_lkp.getId();
		// The path holds the users directory, the user name and the table id, for example
		// ".../alice/lkp_tables_remember_sorts/42" for table 42, so each user keeps a separate
		// sort per table.
		String docPath = "" + DirectoriesEnum.USERS_DIR_ENUM.str + m_ctx.getSecurityContext().getUsername() + 
							"/lkp_tables_remember_sorts/" + lkp_table_id;
		IDoc doc = m_ctx.getDocStoreMgr().get(docPath, false);

		int iReqSortColumn = StringUtils.checkInt(sReqSortColumn, -1);
		//If user wants to remember the sort and the sort order in request with lookup table sort column/order, then save it.
		if (bReqRememberSort)
		{
			int iReqSortOrder = StringUtils.checkInt(sReqSortOrder, -1);
			if ( (iReqSortColumn >= 0) && (iReqSortOrder >= 0) )
			{
				// The node id is stored rather than the column index; on load, getColumnForNodeId
				// turns it back into the column the attribute currently occupies.
				int iReqSortNode = m_lkp.getNodeIdForColumn(iReqSortColumn);					

				doc = m_ctx.getDocStoreMgr().create(docPath, false);
				PersistUtils.saveParameter(m_ctx, docPath, "sortNode", iReqSortNode + "");
				PersistUtils.saveParameter(m_ctx, docPath, "sortOrder", sReqSortOrder);		
			}
		}
		//If the user wants to remember sort, then doc with user settings must exist and there must be no column/order specified in request
		//If those conditions are met, then put column/order to use in lookup table display
		else if (bRememberSort && (doc != null) && (iReqSortColumn < 0))
		{
			// Missing parameters default to "-1"; a sortNode of "-1" leaves sSortColumn null, and
			// then no stored sort is applied.
			String sSortNode = StringUtils.checkString(PersistUtils.getParameter(request, m_ctx, docPath, "sortNode"), "-1");
			sSortOrder = StringUtils.checkString(PersistUtils.getParameter(request, m_ctx, docPath, "sortOrder"), "-1");
			sSortColumn = sSortNode.equals("-1") ? null : "" + m_lkp.getColumnForNodeId(Integer.parseInt(sSortNode));
		}

		// In the save branch sSortColumn stays null, so toHtml reads table_sort_column and
		// table_sort_order from the request itself. A stored order is used only together with a
		// stored column.
		if (sSortColumn != null)
		{
			return toHtml(request, subMenu, editable, key, false, null, null, reason, error, showOnlyTheseIds, sSortColumn, sSortOrder);
		}
		else
		{
			return toHtml(request, subMenu, editable, key, false, null, null, reason, error, showOnlyTheseIds, null, null);
		}
	}

    /**
     * Renders the full listing: optional key popup, column headings, filtering by id, sorting, one
     * page of rows, and the reload form. Explicit sortColumn/sortOrder arguments take precedence
     * over request parameters. The page URL, table id, version id and incoming key are written
     * back into hidden fields so that paging and re-sorting post the same view again.
     */
    public String toHtml(HttpServletRequest request, final int subMenu, boolean editable, String key,
			        	final boolean showKey, ButtonList buttonList, common.selectBeans.BackLink bl,
                        String reason, boolean error, IIdSource showOnlyTheseIds, 
                        String sortColumn, String sortOrder)
        throws AustinException
    {
        INode primary_key_node = m_lkp.getSpec().getPrimaryKeyNode();

        //If ids are given, only the lookup table entries with these ids are shown.
        ArrayList filterListOfIdsToShow = null;
        // Stays -1 when no id filter is given; it is 0 only for an empty filter, which selects the
        // "no items found" header.
        int numIdsToShow = -1;
        String selected_ids = null;
        if (showOnlyTheseIds != null)
        {
        	numIdsToShow = showOnlyTheseIds.size(); 
        	filterListOfIdsToShow = new ArrayList(numIdsToShow);
        	int [] filterIdsArray = showOnlyTheseIds.getIds();
        	if (filterIdsArray != null && filterIdsArray.length > 0)
        	{
				for (int fi=0; fi<filterIdsArray.length; fi++)
				{
					// Ids are stored as strings, so the later contains check compares against the
					// string form of each item id. For ids 5 and 9, selected_ids becomes "5|9".
					filterListOfIdsToShow.add(""+filterIdsArray[fi]);
					//Also collect the selected ids, separated by '|', for the reload form.
					selected_ids = (selected_ids == null) ? "" + filterIdsArray[fi] : selected_ids + "|" + filterIdsArray[fi];
				}
        	}
        }

        Form form = new Form(m_ctx,"edit_lookup_table_form");
        StringBuffer html = new StringBuffer();

        int rowNumber = 0;
        if (subMenu == ResourceList.PAGE_OBJ_LKP_TABLE_POPUP && showKey) {
        	html.append(toHtml_KeyLookupTable(request, subMenu, key, reason, error));
        }
        String[] col_names = getColumnDisplayNamesForDisplay();
        String[] col_headings = new String[getColumnCountForDisplay() + 1];
        int j = 0;
        // Heading 0 is the primary key's display name plus the primary-key label; the display
        // columns follow from index 1. The array has room for one more than the display columns.
        col_headings[j++] = getDisplayName(primary_key_node) + 
                            m_ctx.getMessage(ResourceList.LOOKUP_INFO_PRIMARY_KEY).toString();
        for (int k = 0; k<col_names.length; k++)
        {
            col_headings[k+j] = col_names[k];
        }

        final String[] keys = m_lkp.getKeys();
        String headerMessage = "";
        if (subMenu != ResourceList.PAGE_OBJ_LKP_TABLE_POPUP && editable) {
            // In the editable, non-popup view the header shows the number of all keys in the
            // table, even if an id filter hides some entries.
            headerMessage = m_ctx.getMessage(ResourceList.LOOKUP_INFO_DETAILS_FOR_TABLE, new Object[]{m_lkp.getName(), (keys.length) + ""}).toString();
        } else {
            if (numIdsToShow == 0)
        		headerMessage = m_ctx.getMessage(ResourceList.LOOKUP_INFO_NO_LOOKUP_TABLE_ITEMS_FOUND).toString();
        	else
				headerMessage = m_ctx.getMessage(ResourceList.LOOKUP_INFO_CLICK_TO_POPULATE_VALUE).toString();
        }

        boolean [] bs = new boolean[m_lkp.getColumnCount()+2];
        bs[0] = false;
        for (int i=0;i<bs.length;i++) {
            bs[i] = true;
        }

        final TableBean select_table
                = new TableBean(request, m_ctx, subMenu, headerMessage, m_lkp.getColumnCount() + 1, col_headings, null, "");
        select_table.dontSort();
        select_table.setSortColumns(bs);

        int page_size = -1;
        // Page size comes from the user setting, then the configuration value, then "20".
        // Unparseable or non-positive values also fall back to 20.
        String s_page_size = m_ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.TABLE_ROWS_PER_PAGE_ENUM.db, 
                                                                            TableRowsPerPageEnum.LOOKUP_TABLE_ENUM.db);
        if ( null == s_page_size )
        {
            s_page_size = Configuration.getValue(TableRowsPerPageEnum.LOOKUP_TABLE_ENUM.db, "20");
        }
        try
        {
            page_size = Integer.parseInt(s_page_size);
        }
        catch(Exception e)
        {
            page_size = -1;
        }
        if (page_size <= 0)
        {
            page_size = Integer.parseInt("20");
        }

        select_table.setPageSize(page_size);

        String columnStr = (sortColumn != null) ? sortColumn : request.getParameter("table_sort_column");
        // An empty string or "-1" means no sort was chosen, and the same applies to the order
        // below.
        if (("").equals(columnStr) || ("-1").equals(columnStr)) {
            columnStr = null;
        }
        String orderStr = (sortOrder != null) ? sortOrder : request.getParameter("table_sort_order");
        if (("").equals(orderStr) || ("-1").equals(orderStr)) {
            orderStr = null;
        }
        // Order 0 means ascending. Any other number reverses the comparator result, and with no
        // order given the list is ascending.
        int order = (null != orderStr) ? Integer.parseInt(orderStr) : 0;

        String doit = request.getParameter("doit");

        final LkpValues[] unFilteredSortedValues = m_lkp.getValues();
        
        //remove items that aren't to be shown from lookup table list
        ArrayList al = new ArrayList();
        for (int unfilteredIndex=0; unfilteredIndex<unFilteredSortedValues.length; unfilteredIndex++)
        {
        	LkpValues currentLkpVal = unFilteredSortedValues[unfilteredIndex];
  			// With no filter, every entry is kept. With a filter, only entries whose item id
  			// appears in it are kept, so an empty filter leaves no rows.
  			if (filterListOfIdsToShow == null || filterListOfIdsToShow.contains("" + currentLkpVal.getItemId()))
  			{
        		al.add(currentLkpVal);
  			}
        }
        final LkpValues[] sortedValues = (LkpValues[])al.toArray(new LkpValues[0]);
        
        logger.debug("LookupTable.toHtml, sortOrder=" + sortOrder + ", orderStr=" + orderStr + ", order=" + order);
        logger.debug("LookupTable.toHtml, sortColumn=" + sortColumn + ", columnStr=" + columnStr);
        logger.debug("LookupTable.toHtml, sortedValues=" + sortedValues);

        final int nodeId;
        int pos = -1;
        // Turns the posted column index into a sort position, where 0 is the primary key. Outside
        // the popup and not in "view" mode the index is shifted down by one, so column 3 gives pos
        // 2. Otherwise column 2 gives pos 2. Without both a column and an order, the list sorts by
        // the key.
        if (null != columnStr && null != orderStr) {
            int column = Integer.parseInt(columnStr);
            if ((subMenu != ResourceList.PAGE_OBJ_LKP_TABLE_POPUP) && (doit == null || !("view".equals(doit)))) {
                pos = column-1;
            } else {
                pos = column;
            }
        } else {
            pos = 0;
        }

        if (pos == 0) {
            nodeId = m_lkp.getSpec().getPrimaryKeyAttribute();
        } else {
            // Position p maps to table column p - 1, so pos 2 sorts by the node of table column 1.
            nodeId = m_lkp.getNodeIdForColumn(pos - 1);
        }
        
        Arrays.sort(sortedValues, new Comparator() {

            // Values are compared as numbers only when both parse as doubles. For example, "9"
            // sorts before "10" numerically, while "9" and "a" are compared with the locale
            // collator. A null value sorts before any non-null value, before the order is applied.
            public int compare(Object o1, Object o2) {
                LkpValues firstItem = (LkpValues) o1;
                String firstValue = firstItem.getValueForNodeId(nodeId);
                LkpValues secondItem = (LkpValues) o2;
                String secondValue = secondItem.getValueForNodeId(nodeId);

                // When firstValue is non-null and secondValue is null, res stays 1, so nulls come
                // first in ascending order and last in descending order.
                int res = (firstValue == null) ? ((secondValue == null) ? 0 : -1) : 1;
                if (firstValue != null && secondValue != null) {
                    // first try as a double
                    double parsedValue1, parsedValue2;

                    parsedValue1 = common.util.StringUtils.checkDouble(firstValue, Double.NaN);
                    parsedValue2 = common.util.StringUtils.checkDouble(secondValue, Double.NaN);
                    if ((!Double.isNaN(parsedValue1)) && (!Double.isNaN(parsedValue2)))
                    {
                    	res = (new Double(parsedValue1)).compareTo(new Double(parsedValue2));
                    }
                    else
                    {
                   res = m_ctx.getLocaleContext().getCollator().compare(firstValue, secondValue);
                    }
                }
                return (order == 0) ? res : -res;
            }

        });

        // Wraps the filtered, sorted array so displayPartialTable can read its size for the pager.
        ILinearDataSource src = new ILinearDataSource() {
            private Object[] values = sortedValues;

            public int size() throws AustinException {
                return values.length;
            }

            public Object get(int i) throws AustinException {
                return values[i];
            }

            public Object[] toArray() throws AustinException {
                return values;
            }
        };


        String repaginate_start_at_row = request.getParameter("repaginate_start_at_row");
        // The first row of the page defaults to 0. With start 40, page size 20 and 50 entries,
        // rows 40 to 49 are rendered.
        int startVal = common.util.StringUtils.checkInt(repaginate_start_at_row, 0);

        // The empty-table check uses getKeys on the whole table. A filter that matches nothing
        // still goes through the loop and simply adds no rows.
        if (null != keys && 0 != keys.length) {
            for(int i = startVal; i < src.size() && i < (startVal + page_size); i++) {
                String [] sValues = null;
                String [] row = new String[getColumnCountForDisplay() + 1];
                LkpValues currentEntryToDisplay = (LkpValues)src.get(i);
                int size = getNodeListForDisplay().size();
                sValues = new String[size];
                for (int l = 0; l < size; l++)
                {
                    INode attr = (INode) getNodeListForDisplay().get(l);
                    if (null != attr)
                    {
                        String av = HTMLWidget.getViewWidget(m_ctx, attr.getAttrType(), currentEntryToDisplay.
                                getValueForNodeId(attr.getId()), "", DirectoriesEnum.CATALOG_DIR_ENUM, attr.getPrecision());
                        sValues[l] = (null != av) ? av : "";
                    }
                }
                // rowNumber counts rows on this page starting at 0, not the position in the full
                // list.
                toHtml_FormatSingleRow(subMenu, select_table, currentEntryToDisplay, editable, row, rowNumber++, sValues, reason, error, form, "", "", request);
            }
        }
        else
        {
            select_table.addRow(new String[]{m_ctx.getMessage(ResourceList.LOOKUP_INFO_LOOKUP_TABLE_IS_EMPTY).toString()}, 
                                new int[]{m_lkp.getColumnCount() + 1});
        }
        
        boolean bRememberLkpTblSort = StringUtils.checkBoolean(m_ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.REMEMBER_LOOKUP_TABLE_SORTS_ENUM.db, "DEFAULT_INSTANCE"), false);

        // This script goes into the reload function only when the remember-sort setting is on. It
        // embeds the current pos and order, and asks for confirmation only when the user picks a
        // different column or order. The answer is written into the hidden
        // remember_lookup_table_sort field that toHtml_rememberSort reads.
        String askRemember =
            "     if ( (indexOfColumnToSort >= 0) && ((indexOfColumnToSort != " + pos + ") || (dummy != " + order + ")) )\n" + 
            "     {\n" + 
            "         if (confirm(\"" + m_ctx.getMessage(ResourceList.LOOKUP_INFO_SORT_COLUMN_FOR_LOOKUP_TABLE).toString() + "\"))\n" +
            "         {\n" +
            "             f.remember_lookup_table_sort.value = \"true\";\n " + 
            "         }\n" +
            "         else\n" +
            "         {\n" +
            "             f.remember_lookup_table_sort.value = \"false\";\n " + 
            "         }\n" +
            "     }\n"
            ;

        // The pager and sort links call this function. It copies the start row, sort column and
        // order into reload_form and submits it, and the order is passed in as its dummy argument.
        String jsFunctionCode = 
				"function submit_reload_table_form(repaginate_start_at_row, dummy, indexOfColumnToSort) { \n" +
				"     var f = document.reload_form;\n" + 
				(bRememberLkpTblSort ? askRemember : "") +
				"     f.repaginate_start_at_row.value = repaginate_start_at_row;\n " + 
				"     f.table_sort_column.value = indexOfColumnToSort;\n " + 
				"     f.table_sort_order.value = dummy;\n " + 
				"     f.submit();\n " + 
				" }\n "
                ;

		html.append(select_table.displayPartialTable(src.size(), startVal, "submit_reload_table_form", jsFunctionCode));
        html.append("<script language=\"JavaScript\">"+form.getJSValidationCode())
               .append("</script>");
        // The hidden fields carry the id filter, table identity, version, form element handle,
        // key, view mode and back link, so the reloaded page renders the same selection. Values
        // taken from the request or the table name are HTML-escaped before being placed in
        // attributes.
        html.append("<form method=post name=reload_form action='"+Tools.getURL(m_ctx, subMenu)+"'>\n")
        	.append("  <input type=hidden name=repaginate_start_at_row>\n")
        	.append("  <input type=hidden name=table_sort_column>\n")
        	.append("  <input type=hidden name=table_sort_order>\n")
        	.append("  <input type=hidden name=remember_lookup_table_sort value=\"false\">\n")
        	.append((selected_ids != null) ? "  <input type=hidden name=selected_ids value=\"" + selected_ids + "\">\n" : "")
        	.append("  <input type=hidden name=lkp_table_name value=\"" + StringUtils.escapeForHTML(m_lkp.getName()) + "\">\n")
        	.append("  <input type=hidden name=lkp_table_id value=\"" + m_lkp.getId() + "\">\n")
        	.append("  <input type=hidden name=ctg_ver_id value=\"" + m_lkp.getVersionId() + "\">\n")
        	.append("  <input type=hidden name=form_element_handle value=\"" + StringUtils.escapeForHTML(StringUtils.checkString(request.getParameter("form_element_handle"),"")) + "\">\n")
        	.append("  <input type=hidden name=key value=\"" + StringUtils.escapeForHTML(StringUtils.checkString(request.getParameter("key"),"")) + "\">\n")
        	.append("view".equals(request.getParameter("doit")) ? "  <input type=hidden name=doit value=\"view\">\n " : "")
			.append((bl != null ? bl.getIntoForm().toString() : ""))
			.append("</form>");

        return html.toString();
    }

    /**
     * Fills one row: cell 0 is a link that hands the formatted key to returnToParent, and cells
     * from index 1 take the prepared display values. row must have length values.length + 1. A
     * null before or after becomes an empty string.
     */
    private void toHtml_FormatSingleRow(int subMenu, TableBean table, LkpValues lkpValues, boolean editable, String[] row, int rowNumber, final String [] values, String reason, boolean error, Form form, String before, String after, HttpServletRequest request) throws AustinException
    {
        int j = 0;
        String key = lkpValues.getKey();
        INode keynode = m_lkp.getSpec().getPrimaryKeyNode();
        key = HTMLWidget.getViewWidget(m_ctx, keynode.getAttrType(), key, "",
                DirectoriesEnum.CATALOG_DIR_ENUM, keynode.getPrecision());
        // The key is JS-escaped and then HTML-escaped, because it is placed inside a quoted
        // JavaScript argument within an HTML attribute.
        row[j++] = "<a href='' onClick=\"returnToParent('"
                + common.util.StringUtils.escapeForHTML(common.util.StringUtils.escapeForJS(key.toString())) + "');return false;\">"
                + key + "</a>";

        if (null != values) {
            for (int k = 0; k < values.length; k++) {
                row[k + j] = values[k];
            }
            table.addRow(row, null, false, (before != null ? before : ""), (after != null ? after : ""));
        } else
        {
            // When values is null, one message cell spanning getColumnCount() columns replaces the
            // row.
            String s = m_ctx.getMessage(ResourceList.LOOKUP_INFO_NO_VALUES_FOUND_FOR_KEY).toString();

            table.addRow(new String[]{s}, new int[]{m_lkp.getColumnCount()});
        }
    }


    /**
     * Returns the node's entry display name followed by its attribute HTML, or null for a null
     * node.
     */
    private String getDisplayName(INode node) throws AustinException
    {
        if (null == node) return null;
        else return node.getEntryNodeDisplayName(m_ctx) +
                    node.getHTMLForAttributes(m_ctx);
    }

    /**
     * Counts the visible non-key columns. It is 0 when the spec is missing or reading it fails.
     */
    public int getColumnCountForDisplay()
    {
        int count = 0;
        ArrayList top_level_attr_ids = getNodeListForDisplay();
        if (null != top_level_attr_ids)
        {
            count = top_level_attr_ids.size();
        }

        return count;
    }

    /**
     * Walks the spec's ordered attribute list and keeps the nodes that exist, are not the primary
     * key and are displayed for the current locale. On an AustinException the stack trace is
     * printed and the nodes collected so far are returned, so callers always get a list, possibly
     * empty.
     */
    private ArrayList getNodeListForDisplay()
    {
        ArrayList al = new ArrayList();

        try
        {
            ISpec spec = m_lkp.getSpec();
            if (null != spec)
            {
                ArrayList pre_al = spec.getOrderedAttributeList();

                for (int i = 0; i < pre_al.size(); i++)
                {
                    INode attr_node = m_lkp.getSpec().getINode((String)pre_al.get(i));

                    if (null != attr_node && !attr_node.isPrimaryKey() && attr_node.bDisplayNodeForLocale(m_ctx, null))
                    {
                        al.add(attr_node);
                    }
                }
            }
        } catch (AustinException e)
        {
            e.printStackTrace();
        }

        return al;
    }

    private String[] getColumnDisplayNamesForDisplay()
    {
        int count = getColumnCountForDisplay();
        // The array is sized from a separate count call; a slot stays null if reading its node
        // throws.
        String[] aNames = new String[count];

        ArrayList top_level_attrs = getNodeListForDisplay();

        for (int i = 0; i < top_level_attrs.size(); i++)
        {
            try
            {
                INode attr_node = (INode) top_level_attrs.get(i);
                if (null != attr_node)
                {
                    // Currency attributes that carry a currency facet get the selected currency
                    // symbol appended in parentheses, for example "Price(€)"; all other attributes
                    // use the plain display name.
                    if(BasicTypeEnum.CURRENCY_ENUM == attr_node.getAttrType() && attr_node.getAttributeValue(SchemaFacetEnum.CURRENCY_ENUM.db) != null)
                    	aNames[i] = getDisplayName(attr_node) + "(" +
	  					LocaleUtils.getSelectedCurrencySymbol(m_ctx, attr_node.getAttributeValue(SchemaFacetEnum.CURRENCY_ENUM.db)) + ")";	                    	
					else
                    	aNames[i] = getDisplayName(attr_node);
                }
            } catch (AustinException e)
            {
                e.printStackTrace();
            }
        }
        return aNames;
    }
    
    
}
