/*
 * Wraps one TableBean that is built for a sub menu, and forwards the paging, search, sort and row
 * calls to it. The console's int-array column flags are turned into the boolean arrays the bean
 * takes. The constructor calls dontSort() on the new bean before any other call reaches it.
 * display() renders a partial table from the row count held here and the bean's current start row;
 * that count stays 0 until setTotalRows is called. startReloadForm, getConsoleParameters and
 * endReloadForm write a reload form whose hidden inputs carry the bean's current sort, search and
 * paging state.
 */
package com.ibm.ccd.console.common;

import common.context.AustinContext;
import common.jspTools.TableBean;
import common.logger.Logger;
import common.menu.Tools;
import common.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

/**
 * Console wrapper around common.jspTools.TableBean.
 * Call setTotalRows(totalRows) before display().
 */
public class ConsoleTableBean {

    public static final String copyright = "Licensed Material - Property of Examplesoft , 5724-I68. " +
    	"(C) Copyright Examplesoft 2000, 2004 - All Rights Reserved. " +
    	"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";

	private static Logger logger = Logger.getLogger(ConsoleTableBean.class.getName());

    /**
     * The single bean created in the constructor; every getter and setter below reads or writes it
     * rather than keeping its own copy, except for the total row count.
     */
    private TableBean m_tableBean = null;
	/**
	 * Row count handed to displayPartialTable; it is 0 until setTotalRows runs.
	 */
	private int m_iTotalRows = 0;
	
    public ConsoleTableBean(AustinContext ctx, HttpServletRequest httpRequest,
        String sTitle, int iTotalColumns, String[] aTableHeaders,
        String[] aColumnSizes, String[] aTableHeadersExtraData, int iSubMenu) {
        
        m_tableBean = new TableBean(httpRequest, ctx, iSubMenu, sTitle,
            iTotalColumns, aTableHeaders, aColumnSizes, aTableHeadersExtraData, "");
        // Runs once, straight after construction, so the bean starts with sorting off before any
        // setter is applied.
        m_tableBean.dontSort();

    }
    
    public TableBean getTableBean() {
		return m_tableBean;
	}
    
    public int getFirstRowNumberForCurrentPage() {
		// Start row of the current page as the bean holds it; display() and the
		// ds_table_start_at_row hidden input both read it through this value.
		return m_tableBean.getDsStartAtRow();
	}

	/** A column value of 0 disables searching on that column. */
	public void setSearchColumns(int[] aSearchColumns) {
        boolean enableSearch = false;
        // The boolean array has the same length and order as the input, e.g. {3, 0, 5} gives
        // {true, false, true}.
        boolean[] aSearchColumnBooleans = new boolean[aSearchColumns.length];
        for (int i = 0; i < aSearchColumns.length; i++) {
            if (aSearchColumns[i] == 0) {
                aSearchColumnBooleans[i] = false;
            } else {
                aSearchColumnBooleans[i] = true;
                enableSearch = true;
            }                
        }
        
        // With an all-zero input such as {0, 0}, enableSearch stays false and the bean's search
        // columns are left untouched.
        if (enableSearch) {
        	// will not call if there are no search columns
        	m_tableBean.setSearchColumns(aSearchColumnBooleans);
        }
	}
	
	public int getSearchColumn() {
		return m_tableBean.getSearchColumn();
	}
	
	public void setSearchColumn(int iSearchColumn) {
		m_tableBean.setSearchColumn(iSearchColumn);
	}

	public boolean isNegateSearchFunction() {
		return m_tableBean.isNegateSearchFunction();
	}
	
	public void setNegateSearchFunction(boolean bNegateSearchFunction) {
		m_tableBean.setNegateSearchFunction(bNegateSearchFunction);
	}

	public int getSearchFunction() {
		return m_tableBean.getSearchFunction();
	}

	public void setSearchFunction(int iSearchFunction) {
		m_tableBean.setSearchFunction(iSearchFunction);
	}

	public String getSearchString() {
		return m_tableBean.getSearchString();
	}

	public void setSearchString(String sSearchString) {
		m_tableBean.setSearchString(sSearchString);
	}

	public int getSortColumn() {
		return m_tableBean.getSortColumn();
	}

	public void setSortColumn(int iSortColumn) {
		m_tableBean.setSortColumn(iSortColumn);
	}
	
	/** A column value of 0 marks that column as not sortable. */
	public void setSortColumns(int[] aSortColumns) {
		boolean[] aSortColumnBooleans = new boolean[aSortColumns.length];
		for (int i = 0; i < aSortColumns.length; i++) {
			// Unlike setSearchColumns, the result is always passed on, even when every entry is 0;
			// {0, 2} gives {false, true}.
			aSortColumnBooleans[i] = (aSortColumns[i] != 0 ? true : false);                
		}
		
		m_tableBean.setSortColumns(aSortColumnBooleans);
	}

	public int getSortOrder() {
		return m_tableBean.getSortOrder();
	}

	public void setSortOrder(int iSortOrder) {
		m_tableBean.setSortOrder(iSortOrder);
	}
	
	/** Passes the index of iDefaultSortColumn within aSortColumns to the TableBean,
	 * or -1 when iDefaultSortColumn is 0 or not found.
	 * 
	 * @param iDefaultSortColumn The column value to look for.
	 * @param aSortColumns The sort column values.
	 */
    public void setDefaultSortColumn(int iDefaultSortColumn, int[] aSortColumns) {
        // Example: default 7 with columns {0, 4, 7} gives index 2; a default of 0 skips the scan
        // and sends -1, and with duplicate values the first match wins.
        int iDefaultSortColumnIndex = -1;
        if (iDefaultSortColumn != 0) {
        	for (int i = 0; i < aSortColumns.length; i++) {
        		if (aSortColumns[i] == iDefaultSortColumn) {
        			iDefaultSortColumnIndex = i;
        			break;
        		}
        	}
        }

        m_tableBean.setDefaultSortColumn(iDefaultSortColumnIndex);
	}
	
	public void setTitle(String sTitle) {
		m_tableBean.setTitle(sTitle);
	}

	public void setRequiredColumns(boolean[] requiredColumns) {
		m_tableBean.setRequiredColumns(requiredColumns);
	}

    public void setEmptyMessage(String sMessage) {
        // Writes the same bean property as setMessageForEmptyData, so whichever of the two is
        // called last decides the message.
        m_tableBean.setMsgIfEmpty(sMessage);
	}

	public void setConfigurable(boolean bIsConfigurable) {
        m_tableBean.setConfigurable(bIsConfigurable);
	}

    public void setPageSize(int iPageSize) {
		m_tableBean.setPageSize(iPageSize);
	}
    
    public int getPageSize() {
    	return m_tableBean.getPageSize();
	}

	public void addRow(String[] aColumnValues) {
		m_tableBean.addRow(aColumnValues);
	}

	public void addRow(String[] aColumnValues, String[] aColumnArguments) {
        m_tableBean.addRow(aColumnValues, aColumnArguments);	    
	}
	
	public String display() {
		StringBuffer sbBuffer = new StringBuffer();
		// The reload JavaScript depends on whether the bean is searchable, so it is built fresh on
		// each display() call.
		String sJsFunctionCode =
			m_tableBean.getPartialReloadTableJS(isSearchAble());
		// Uses the count stored here, not one read back from the bean, together with the bean's
		// start row; the pager is told to submit through the JS function named
		// submit_reload_table_form_from_pager.
		sbBuffer.append(m_tableBean.displayPartialTable(m_iTotalRows,
		    getFirstRowNumberForCurrentPage(), "submit_reload_table_form_from_pager",
		    sJsFunctionCode));
		return sbBuffer.toString();
	}

	private boolean isSearchAble() {
		return m_tableBean.isSearchAble();
	}
    
	/** Sets the total number of rows that exist, here and on the TableBean. */
	public void setTotalRows(int iTotalRows) {
		// Both copies are set together so getTotalRows and display() agree with what the bean was
		// given.
		m_iTotalRows = iTotalRows;
		m_tableBean.setTotalRows(iTotalRows);
	}

	public boolean doSearch() {
		return m_tableBean.doSearch();
	}

	public int getTotalRows() {
		return m_iTotalRows;
	}

	public void setMessageForEmptyData(String sMessage) {
		m_tableBean.setMsgIfEmpty(sMessage);
	}
	
	public void setTableBeanFormName(String sFormName) {
		m_tableBean.setTableBeanFormName(sFormName);
	}

	public String getTableBeanFormName() {
		return m_tableBean.getTableBeanFormName();
	}

	public void setReloadTableFormName(String sFormName) {
		m_tableBean.setReloadTableFormName(sFormName);
	}

	public String getReloadTableFormName() {
		return m_tableBean.getReloadTableFormName();
	}
	
	public boolean isColumnHidden(int iColumn) {
		return m_tableBean.isColumnHidden(iColumn);
	}

	/** Opens the reload form div and form, including the hidden table parameters.
	 * Close it with endReloadForm(). */
	public String startReloadForm() {
		StringBuffer sb = new StringBuffer();

	    // The div id and the form name both come from getReloadTableFormName, so the two stay
	    // paired under one name.
	    sb.append("<div id=\"reloadFormDiv_" +
	                m_tableBean.getReloadTableFormName() + "\">" +
	                "<table border='0' cellspacing='0' cellpadding='0'><tr>\n<form method=post name=");
	    sb.append(m_tableBean.getReloadTableFormName());
	    sb.append(" action='");
	    // The form posts back to the URL for the bean's own context and sub menu.
	    sb.append(Tools.getURL(m_tableBean.ctx, m_tableBean.subMenu));
	    sb.append("'>\n");

	    // Hidden state inputs are written inside the form, which is left open here; endReloadForm
	    // must be appended later to close it.
	    getConsoleParameters(sb);

	    return sb.toString();
	}
	
	/** Closes the reload form div opened by a startReloadForm() call.*/
	public String endReloadForm() {
		// Closes the tags in reverse order of startReloadForm: the form, then an empty cell, the
		// row, the table and the div.
		return "</form>\n<td></td></tr></table></div>\n";
	}
	
	/** Appends hidden inputs for the table's sort, search and paging settings. */
	public void getConsoleParameters(StringBuffer sb) {

		// doit is always sent empty from here.
		sb.append("<input type=hidden name='doit' value=''>\n");
		sb.append("<input type=hidden name='table_sort_order' value='");
		sb.append(m_tableBean.getSortOrder());
		sb.append("'>\n");

		sb.append("  <input type=hidden name='table_sort_column' value='");
		sb.append((m_tableBean.getSortColumn()));
		sb.append("'>\n");

		sb.append("  <input type=hidden name='ds_table_start_at_row' value='");
		sb.append((m_tableBean.getDsStartAtRow()));
		sb.append("'>\n");

		// table_start_at_row is always 0, while the current page start travels in
		// ds_table_start_at_row above.
		sb.append("  <input type=hidden name='table_start_at_row' value='0'>\n");

		sb.append("  <input type=hidden name='table_do_search' value='");
		sb.append(m_tableBean.doSearch());
		sb.append("'>\n");

		sb.append("  <input type=hidden name='table_search_column' value='");
		sb.append((m_tableBean.getSearchColumn()));
		sb.append("'>\n");

		sb.append("  <input type=hidden name='table_negate_search_function' value='");
		sb.append(m_tableBean.isNegateSearchFunction());
		sb.append("'>\n");

		sb.append("  <input type=hidden name='table_search_function' value='");
		sb.append((m_tableBean.getSearchFunction()));
		sb.append("'>\n");

		sb.append("  <input type=hidden name='table_search_string' value='");
		// The search string is the only free text in these inputs; it is HTML-escaped so a quote
		// in it cannot end the single-quoted value attribute.
		sb.append(
			StringUtils.escapeForHTML(m_tableBean.getSearchString()));
		sb.append("'>\n");

		sb.append("  <input type=hidden name='table_hide_search' value='");
		sb.append(m_tableBean.isHideSearch());
		sb.append("'>\n");
	}
}
