package com.ibm.ccd.docstore.widgets;

import com.ibm.ccd.rendering.common.WidgetsManager;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;
import com.ibm.ccd.rendering.widgets.MultiPagerWidget;
import com.ibm.ccd.rendering.widgets.PostbackWidget;

import common.db.IQuery;
import common.db.String2DProcessor;
import common.enum_.gen.DocAttrsEnum;
import common.enum_.gen.ScriptTypeEnum;
import common.error.AustinException;
import common.interpreter.util.ScriptManager;
import common.jspTools.TableBean;
import common.locale.ResourceList;
import common.logger.Logger;
import common.util.StringUtils;

import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Renders a list of matching scripts
 */
public class ScriptsListWidget extends AbstractWidget {
	public static final String copyright =
		"Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. " +
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule " +
		"Contract with IBM Corp.";
	//logger
	protected static Logger logger = Logger.getLogger(ScriptsListWidget.class.getName());
	/**
	 * Property with the selected path, once an action occurs. 
	 */
	public static final IPropertyName PROPERTY_SELECTED_PATH = new PropertyName("selectedPath");

	// the criteria
	public static final IPropertyName PROPERTY_CRITERIA_NAME = new PropertyName("criteriaName");
	public static final IPropertyName PROPERTY_CRITERIA_USER = new PropertyName("criteriaUser");
	public static final IPropertyName PROPERTY_CRITERIA_TYPE = new PropertyName("criteriaType");

	public static final IPropertyName PROPERTY_ORDER_BY = new PropertyName("orderBy");
	public static final IPropertyName PROPERTY_ORDER_BY_DIRECTION = new PropertyName("orderByDirection");


	/** Property for the displayed window: a map holding the start ("0") and end ("1") indexes. */
	public static final IPropertyName PROPERTY_WINDOW = new PropertyName("window");
	public static final IPropertyName PROPERTY_WINDOW_SIZE = new PropertyName("windowSize");

	public static final IPropertyName PROPERTY_LISTSIZE = new PropertyName("listSize");

	/**
	 * These values match the column positions of the SELECT in getQuery: path, date, user.
	 */
	public static final int ORDER_BY_PATH = 0;
	public static final int ORDER_BY_DATE = 1;
	public static final int ORDER_BY_USER = 2;

	public static final IWidgetName WIDGET_WPAGER = new WidgetName("wPager", "PAG", "rendering/MultiPagerWidget");
	public static final IWidgetName WIDGET_WLINK = new WidgetName("wLink", "LNK", "rendering/PostbackWidget");

	/**
	 * Results of the query.  Format is path, date, user
	 */
	protected String[][] m_aasResults = null;

	protected MultiPagerWidget wPager = null;

	/**
	 * Query itself.  Ordering, paging, etc must be applied separately.
	 */
	protected IQuery m_query = null;
	/**
	 * Number of results returned by a run of the query.  run automatically.
	 */
	protected int m_cResults = 0;

	/**
	 * TRUE if the query needs to be rebuilt
	 */
	protected boolean m_bBuildQuery = true;

	/**
	 * TRUE if the query needs to be rerun.  Should happen after rebuild.
	 */
	protected boolean m_bRunQuery = true;

	protected ArrayList m_alLinks = new ArrayList();

	/** Set the window range (shortcut to PROPERTY_WINDOW). */
	public void setWindow(int windowStart, int windowEnd) {
		HashMap hm = new HashMap();
		hm.put("0", ""+windowStart);
		hm.put("1", ""+windowEnd);
		setProperty(PROPERTY_WINDOW, hm);
	}
	/** Get the window start. */
	public int getWindowStart() {
		HashMap hm = (HashMap)getProperty(PROPERTY_WINDOW);
		// Window bounds are stored as strings; with no window set, the start defaults to 0.
		return hm != null ? extractInt(hm.get("0")) : 0;
	}
	/** Get the window end. */
	public int getWindowEnd() {
		HashMap hm = (HashMap)getProperty(PROPERTY_WINDOW);
		// With no window set, the end defaults to -1.
		return hm != null ? extractInt(hm.get("1")) : -1;
	}

	public void runQuery() throws AustinException {
		// Rebuilds and recounts only on first use or after a criteria change; otherwise the built
		// query is reused.
		if (m_query == null || m_bBuildQuery) {
			m_query = m_ctx.getDBContext().newQuery(getQuery());
			// the count is read as a string and parsed, defaulting to 0
			IQuery q = m_query.getCountQuery();
			m_cResults = Integer.parseInt(StringUtils.checkString(((String[][])q.execute())[0][0], "0"));
			wPager.setProperty(MultiPagerWidget.PROPERTY_LISTSIZE, m_cResults);

			// The window is reset only after m_cResults holds the new count, so it fits the new
			// result set.
			resetWindow();
			// now we're built, no more need for a rebuild
			m_bBuildQuery = false;
		}

		// apply order and run
		IQuery q = m_query.getOrderByQuery(getPropertyAsInt(PROPERTY_ORDER_BY), getPropertyAsBoolean(PROPERTY_ORDER_BY_DIRECTION));
		// The range is applied after ordering, so each page is a slice of the ordered results.
		q = q.getRangeQuery(getWindowStart(), getWindowEnd());
		m_aasResults = (String[][])q.execute(String2DProcessor.inst());

		// Cleared so rendering reuses m_aasResults until a property change asks for a rerun.
		m_bRunQuery = false;
	}

	/**
	 * Reset the pager window using the size of the result set and the size of the window
	 */
	public void resetWindow() {
		// The end is capped at the result count, e.g. 3 results with a window size of 10 gives (0,
		// 3).
		wPager.setWindow(0, Math.min(m_cResults, getPropertyAsInt(PROPERTY_WINDOW_SIZE)));
	}

	protected void _init()  throws Exception {
		wPager = (MultiPagerWidget)buildWidget(WIDGET_WPAGER);
		wPager.setProperty(MultiPagerWidget.PROPERTY_SHOW_TEXT_BOXES, false);
		wPager.setProperty(MultiPagerWidget.PROPERTY_WINDOWSIZE, getPropertyAsInt(PROPERTY_WINDOW_SIZE));
		// Window changes made through the pager arrive as PROPERTY_WINDOW on this widget and
		// trigger a rerun via _setProperty.
		pullPropertyFromWidget(PROPERTY_WINDOW, wPager, MultiPagerWidget.PROPERTY_WINDOW);

		// wPager must already exist: each of these setProperty calls reaches _setProperty, which
		// calls resetWindow on the pager.
		setProperty(PROPERTY_CRITERIA_NAME, "");
		setProperty(PROPERTY_CRITERIA_USER, "");
		setProperty(PROPERTY_CRITERIA_TYPE, "");

		setProperty(PROPERTY_ORDER_BY, ORDER_BY_PATH);
		setProperty(PROPERTY_ORDER_BY_DIRECTION, true);

		setProperty(PROPERTY_WINDOW_SIZE, 10);
	}


	protected void _onchange(String sModifiedPath) throws Exception {
		// make sure the link was clicked
		IWidget w = m_rend.getWidgetsManager().getWidgetOwningPath(sModifiedPath);
		// Reacts only to clicks from links this widget built; other changes under the same manager
		// are ignored.
		if (m_alLinks.contains(w) && w.computeRelativePath(sModifiedPath).equals(IActionWidget.PROPERTY_CLICKED)) {
			setProperty(PROPERTY_SELECTED_PATH, w.getPropertyAsString(PROPERTY_SELECTED_PATH));
		}
	}

	protected void _setProperty(IPropertyName pn, Object oValue, ISetPropertyFlag f)  throws Exception {
		// Criteria changes alter the WHERE clause, so the query is rebuilt and the count rerun;
		// ordering or window size changes only rerun the existing query.
		if (pn.equals(PROPERTY_CRITERIA_NAME) || pn.equals(PROPERTY_CRITERIA_USER) || pn.equals(PROPERTY_CRITERIA_TYPE)) {
			m_bRunQuery = true; m_bBuildQuery = true;
			resetWindow();
			invalidate();
		} else if (pn.equals(PROPERTY_ORDER_BY) || pn.equals(PROPERTY_ORDER_BY_DIRECTION) || pn.equals(PROPERTY_WINDOW_SIZE)) {
			m_bRunQuery = true;
			resetWindow();
			invalidate();
		} else if (pn.equals(PROPERTY_WINDOW)) {
			// if the window changes, the query must be rerun.
			m_bRunQuery = true;
			// The window is not reset here, so the page the pager moved to is kept.
			invalidate();
		}
	}
	protected void _render(Writer out)  throws Exception {
		if (m_bRunQuery) {
			runQuery();
		}

		// Uses the total from the count query, not the size of the current page.
		if (m_cResults == 0) {
			// no results, display message
			out.write(m_ctx.getGUIContext().getLook().
				startParagraph(m_rend.getSubMenu(), m_ctx.getMessage(ResourceList.DOCSTORE_INFO_MATCHING_SCRIPTS).toString(), -1));
			out.write(m_ctx.getMessage(ResourceList.DOCSTORE_INFO_NO_MATCHING_SCRIPTS_FOUND).toString());
			out.write(m_ctx.getGUIContext().getLook().endParagraph());
		} else {
			// free list of links
			WidgetsManager.freeWidgetsInCollection(m_alLinks);

			String[] columnSizes = {"20%", "50%", "20%", "10%"};
			String[] headers = {"Type", "Path", "Last Modified", "Username"};
			TableBean tblResults = new TableBean(
				null, m_ctx, m_rend.getSubMenu(),
				m_ctx.getMessage(ResourceList.DOCSTORE_INFO_MATCHING_SCRIPTS).toString(),
				0,
				headers, columnSizes, "width=100%");
			// render each row
			for (int i = 0; i < m_aasResults.length; i++)
				addResultRow(tblResults, i);
			// add paging widget
			addFooterRow(tblResults);
			// write results table
			out.write(tblResults.displayTable());

			// make sure PROPERTY_SELECTED_PATH exists on client side for widgets to modify
			out.write("<input type=hidden id='" + computeAbsolutePath(PROPERTY_SELECTED_PATH) + "' value=''>");
		}
	}

	protected void addResultRow(TableBean tblResults, int i)  throws AustinException {
		// Column order follows the SELECT in getQuery: path, date, user.
		String sPath = m_aasResults[i][0];
		String sUser = m_aasResults[i][2];
		String sDate = m_aasResults[i][1];
		// Drops the first character of the parent path and appends "/", giving the directory form
		// passed to getScriptTypeByDirectory.
		String sDir = StringUtils.getParentPath(sPath).substring(1) + "/";
		String sName = StringUtils.getNameFromPath(sPath);
		ScriptTypeEnum type = ScriptManager.getScriptTypeByDirectory(sDir);
		String sType = type == null ? "Unknown" : type.toString(m_ctx);
		// The row index is appended to the widget name, so each row gets its own link widget.
		PostbackWidget wLink = (PostbackWidget)buildWidget(new WidgetName(WIDGET_WLINK, "" + i));
		wLink.setProperty(PostbackWidget.PROPERTY_LABEL, sName);
		wLink.setProperty(PostbackWidget.PROPERTY_TOOLTIP, sPath);
		wLink.setProperty(PROPERTY_SELECTED_PATH, sPath);
		wLink.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);
		m_alLinks.add(wLink);
		tblResults.addRow(new String[]{sType, renderAsString(wLink), sDate, sUser});
	}
	protected void addFooterRow(TableBean tblResults)  throws Exception {
		StringWriter w = new StringWriter();
		wPager.render(w, this);
		// The pager cell spans all four columns defined by the headers.
		tblResults.addRow(new String[]{w.toString()}, new int[]{4}, true);
	}

	/**
	 * Return the query for this widget.  Creates the dhi portion and then
	 * tacks on the last modified user and date info
	 */
	protected String getQuery()  throws AustinException {
		String sCriteriaName = getCriteria(PROPERTY_CRITERIA_NAME);
		String sCriteriaUser = getCriteria(PROPERTY_CRITERIA_USER);
		String sCriteriaType = getPropertyAsString(PROPERTY_CRITERIA_TYPE);
		// A null result means the value is not a known type name, which makes the search cover all
		// of /scripts.
		ScriptTypeEnum typeEnum = ScriptTypeEnum.getEnumFromDbName(sCriteriaType);

		// a known type selects its script directory; otherwise search all of /scripts
		String sCriteriaDir = (sCriteriaType.equals("%") || typeEnum == null)
				                  ? "/scripts/%" : ScriptManager.getScriptDirectoryByType(typeEnum);

		String sCriteriaPath = StringUtils.concatPath("/", StringUtils.concatPath(sCriteriaDir, sCriteriaName));

	    	// DOA is joined twice under two aliases, one for the user attribute and one for the
	    	// date attribute, and every table is limited to the current company. The user
	    	// condition is left out when its criteria is "%".
	    	String sQuery =  "SELECT DHI_DOC_PATH, doa_for_date.DOA_VALUE as d, doa_for_user.DOA_VALUE as u " +
				"FROM DHI, DOA doa_for_user, DOA doa_for_date " +
	        "WHERE " +
	           // path
	           "DHI_DOC_PATH LIKE '" + sCriteriaPath + "' escape '" + '\\' + "'" +
	           "AND DHI_CMP_ID = " + m_ctx.getCompanyId() + " " +
	           // user
	           "AND DHI_DOC_ID = doa_for_user.DOA_DOC_ID " +
	           "AND doa_for_user.DOA_CMP_ID = " + m_ctx.getCompanyId() + " " +
	           "AND doa_for_user.DOA_NAME = '" + DocAttrsEnum.LAST_MODIFIED_USERNAME_ENUM.db + "' " +
  	         // now append criteria for the user
	           (sCriteriaUser.equals("%") ? "" : ("AND doa_for_user.DOA_VALUE LIKE '" + sCriteriaUser + "' escape '" + '\\' + "'")) +
	           // date
  		 "AND DHI_DOC_ID = doa_for_date.DOA_DOC_ID " +
  		 "AND doa_for_date.DOA_CMP_ID = " + m_ctx.getCompanyId() + " " +
  		 "AND doa_for_date.DOA_NAME = '" + DocAttrsEnum.LAST_MODIFIED_TIMESTAMP_ENUM.db + "' ";

	    return sQuery;
	}
	protected String getCriteria(IPropertyName pn) {
		// Search characters are escaped to match the '\' escape used in the LIKE clauses. An empty
		// criteria becomes "%", which matches everything.
		String sCriteria = StringUtils.escapeSqlSearch(getPropertyAsString(pn), false);
		if (sCriteria.equals(""))
			sCriteria = "%";
		return sCriteria;
	}
}
