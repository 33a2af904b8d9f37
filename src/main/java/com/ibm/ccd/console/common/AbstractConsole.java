package com.ibm.ccd.console.common;

import com.ibm.ccd.console.interfaces.IConsole;
import com.ibm.ccd.console.interfaces.ISearchCriteria;
import com.ibm.ccd.console.interfaces.ISortCriteria;
import com.ibm.ccd.element.interfaces.IIdSource;
import com.ibm.ccd.element.interfaces.ITrigoObjectSet;

import common.context.AustinContext;
import common.enum_.gen.ConsoleSearchCriteriaEnum;
import common.enum_.gen.ConsoleSortingCriteriaEnum;
import common.enum_.gen.SearchPredicateEnum;
import common.enum_.gen.SortingOrderEnum;
import common.error.AustinException;
import common.locale.ResourceList;
import common.menu.Tools;
import common.util.StringUtils;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspWriter;

/**
 * AbstractConsole.java
 * A default implementation of the IConsole for reuse 
 */
public abstract class AbstractConsole implements IConsole {
    public static final String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. " +
        "(C) Copyright Example Vendor 2000, 2004 - All Rights Reserved. " +
        "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
    protected AustinContext m_ctx = null;
    protected HttpServletRequest m_request = null;
    protected JspWriter m_out = null;
    protected int m_iSubMenu = -1;
    protected int m_iTitleId = -1;
    protected ConsoleTableBean m_consoleTable = null;
	protected boolean m_bIsAustin = false;
	protected boolean m_bIsAdmin = false;
	protected int m_iUserId = -1;
	protected int m_iCompanyId = -1;
    protected List m_searchCriterionList = null;
    protected IIdSource m_idSource = null;
    protected ITrigoObjectSet m_trigoObjectSet = null;
    /**
     * Constructor AbstractConsole - initializes an HTML table where each row represents an object.
     * 
     * @param ctx - AustinContext
     * @param request - HttpServletRequest
     * @param out - JspWriter
     * @param iSubMenu - menu id of the page where this table is displayed
     *        If iSubMenu == iTitleId then the page title is determined by iSubMenu
     * 
     */
    public AbstractConsole(AustinContext ctx, HttpServletRequest request, JspWriter out, int iSubMenu) {
        // Delegates with the menu id doubling as the title id, so the page title comes from the
        // same menu entry.
        this(ctx, request, out, iSubMenu, iSubMenu);
    }
    /**
     * Constructor AbstractConsole
     * 
     * @param ctx - AustinContext
     * @param request - HttpServletRequest
     * @param out - JspWriter
     * @param iSubMenu - menu id of the page where this table is displayed
     *        If iSubMenu == iTitleId then the page title is determined by iSubMenu
     * @param iTitleId - int page title which is usually set to iSubMenu
     * 
     */
    public AbstractConsole(AustinContext ctx, HttpServletRequest request,JspWriter out, int iSubMenu, int iTitleId) {
        m_ctx = ctx;
        m_request = request;
        m_out = out;
        m_iSubMenu = iSubMenu;
        m_iTitleId = iTitleId;
		// These values are copied from the context once, at construction time; later changes to
		// the context's security state are not seen by this console.
		m_bIsAustin = m_ctx.isAustin();
		m_bIsAdmin = m_ctx.getSecurityContext().isAdmin();
		m_iUserId = m_ctx.getSecurityContext().getUserId();
		m_iCompanyId = m_ctx.getCompanyId();

        // initialize console table
        m_consoleTable = new ConsoleTableBean(m_ctx, m_request, new StringBuffer().append(m_ctx.getPageTitle(m_iTitleId)).append("").toString(), getColumnHearders().length, getColumnHearders(), getColumnSizes(), getColumnHeadersExtraData(), m_iSubMenu);
        m_consoleTable.setRequiredColumns(getRequiredColumns());
        // Set proper warning message for empty data
        m_consoleTable.setMessageForEmptyData(m_ctx.getMessage(ResourceList.GENERAL_INFO_NO_DATA_FOUND).toString());

        // Set sort columns
        m_consoleTable.setSortColumns(getSortColumns());
        // The sort columns are passed again so the default can be resolved against the same array
        // the table was just given.
        m_consoleTable.setDefaultSortColumn(getDefaultSortColumn(), getSortColumns());
        // Set search columns
        m_consoleTable.setSearchColumns(getSearchColumns());
        // Now allow for users to configure this and save for default
        m_consoleTable.setConfigurable(true);

    }

    private long m_iLastTime;
    /**
     * The method always returns 0; it only records the start time for processTime().
     */
    public long initializeTime() {
        m_iLastTime = System.currentTimeMillis();
        return 0;
    }
    /**
     * Returns the milliseconds elapsed since the previous initializeTime() or processTime() call
     * as an HTML fragment, then resets the reference time.
     */
    public String processTime() {
        long lTime = System.currentTimeMillis();
        long lReturnValue = lTime - m_iLastTime;
        m_iLastTime = lTime;
        return new StringBuffer().append("<br>").append(lReturnValue).toString();
    }

    /**
     * getStringParameter - returns the parameter value or default value if empty
     * 
     */
    public String getStringParameter(String sName, String sDefaultValue) {
        return StringUtils.checkString(m_request.getParameter(sName), sDefaultValue);
    }
    /**
     * getIntParameter - returns the parameter value or default value if empty
     * 
     */
    public int getIntParameter(String sName, int iDefaultValue) {
        return StringUtils.checkInt(m_request.getParameter(sName), iDefaultValue);
    }
    /**
     * display - builds the rows of the current page and writes the table.
     * 
     * @see com.ibm.ccd.console.interfaces.IConsole#display()
     */
    public void display() throws AustinException {
        try {
            // Initialize
            initialize();

            // Determine the range of rows for the current page
			int iTotalRows = m_idSource.size();
			m_consoleTable.setTotalRows(iTotalRows);
			int iTableStartAtRow = m_consoleTable.getFirstRowNumberForCurrentPage();

            // With no rows the start index is forced to 0, whatever page number the table reports.
            int iStartIndex = (iTotalRows == 0) ? 0 : iTableStartAtRow;
            int iEndIndex = iStartIndex + m_consoleTable.getPageSize();
			// The end index is clamped to the total row count. For example, with 23 rows, a page
			// size of 10 and a start of 20, the end is 23 rather than 30.
			iEndIndex = (iEndIndex > iTotalRows) ? iTotalRows : iEndIndex;

            // Nothing is fetched when the page is empty, but the table is still displayed below
            // and shows the "no data found" message.
            if ((iTotalRows != 0) && (iStartIndex != iEndIndex)) {
            	// build id array
                int[] aIdList = m_idSource.getIds(iStartIndex, iEndIndex);

                // get list of objects
                m_trigoObjectSet = getTrigoObjectSet(aIdList);
                
                // perform any pre-processing required before processing each row
                processTrigoObjectSet(m_trigoObjectSet);
                
                // build HTML table rows by processing each object
                int iIndex = 0;
                Object trigoObject = null;
                Iterator iterator = m_trigoObjectSet.getIterator();
                while(iterator.hasNext()) {
                	trigoObject = iterator.next();
                    // The index counts every object in the page, including objects whose rows are
                    // skipped because processTrigoObject returns null.
                    String[] rowData = processTrigoObject(trigoObject, iIndex++);
                    if (rowData != null) {
                        String[] rowArguments = getRowArgumentsForTrigoObject(trigoObject);
                        m_consoleTable.addRow(rowData, rowArguments);
                    }
                }
            }
            // display table and prepare for next table
            m_out.println(m_consoleTable.display());
        } catch (Exception e) {
            e.printStackTrace();
            // Every exception, including runtime ones, is logged to standard error and wrapped.
            // The finally block still runs cleanup() on both the success and the failure paths.
            throw new AustinException(e);
        } finally {
            cleanup();
        }
    }
    
    /**
     * startTableForm - sets the form name, then begins the form.
     * 
     */
    public void startTableForm(String sFormName) throws AustinException {
        // A form may be needed to submit the back and forward
        // hyperlinks and so may be required to use this console table
        m_consoleTable.setTableBeanFormName(sFormName);
        // The form name must be set before the form is started, because startTableForm(boolean)
        // reads it back through getTableFormName().
        startTableForm();
        
    }
    /**
     * startTableForm - begins the form without the nested reload form.
     * 
     */
    public void startTableForm() throws AustinException {
        startTableForm(false);        
    }
    /**
     * startTableForm - begins the form, optionally nesting the reload form parameters inside it.
     * 
     */
    public void startTableForm(boolean bIncludeReloadForm) throws AustinException {
        try {
            // A form may be needed to submit the back and forward
            // hyperlinks and so may be required to use this console table
        	String formName = getTableFormName();
        	// When the reload form is included, it shares the table form's name and its hidden
        	// parameters are written inside the same form. A separate reload form is then not
        	// needed.
        	if (bIncludeReloadForm) {
                // Make reloadForm name be identical to tableFormName
                m_consoleTable.setReloadTableFormName(formName);
                // and nest reloadForm inside tableForm
                StringBuffer sb = new StringBuffer();
                // The submit handler returns false, so the form is never submitted by the browser
                // directly; submission is left to script.
                sb.append(new StringBuffer().append("<table border=0 cellspacing=0 cellpadding=0>\n<form method=post name='").append(formName).append("' action='").append(Tools.getURL(m_ctx, m_iSubMenu)).append("' onsubmit='return false;'><tr><td>").toString());
                m_consoleTable.getConsoleParameters(sb);
                m_out.println(sb.toString());        		
        	}
        	else {
                m_out.println(new StringBuffer().append("<table border=0 cellspacing=0 cellpadding=0>\n<form method=post name='").append(formName).append("' action='").append(Tools.getURL(m_ctx, m_iSubMenu)).append("' onsubmit='return false;'><tr><td>").toString());        		        		
        	}
        } catch(IOException e) {
            throw new AustinException(e);
        }
    }
    
    /**
     * getTableFormName - returns the form name if needed for this table.
     * This form may be needed to build back and forward JavaScript functions to submit this input form.
     * If the tableFormName is required, this returns a non-zero length value, other zero length value 
     * 
     */
    public String getTableFormName() {
        return m_consoleTable.getTableBeanFormName();
    }
    /**
     * endTableForm - finishes form if started.
     *  
     */
    public void endTableForm() throws AustinException {
        try {
            // Closes the cell, form and table opened by startTableForm, so the two calls must be
            // paired.
            m_out.println(new StringBuffer().append("\n").append("</td></tr></form></table>").append("\n\n").toString());
        } catch(IOException e) {
            throw new AustinException(e);
        }
    }

    /**
     * displayReloadForm - calls startReloadForm and endReloadForm. 
     * This is used to encapsulate the hidden input fields that control the table.
     *  
     */
    public void displayReloadForm() throws AustinException {
        startReloadForm();
        endReloadForm();
    }
    /**
     * startReloadForm - begins hidden form. 
     * This is used to encapsulate the hidden input fields that control the table.
     *  
     */
    public void startReloadForm() throws AustinException {
        try {
            m_out.println(m_consoleTable.startReloadForm());
        } catch(IOException e) {
            throw new AustinException(e);
        }
    }
    /**
     * endReloadForm - ends hidden form. 
     * This is used to encapsulate the hidden input fields that control the table.
     *  
     */
    public void endReloadForm() throws AustinException {
        try {
            m_out.println(m_consoleTable.endReloadForm());
        } catch(IOException e) {
            throw new AustinException(e);
        }
    }
    /**
     * getReloadFormName - returns the form name used to encapsulate the hidden parameters for this table.
     *  
     */
    public String getReloadFormName() {
        return m_consoleTable.getReloadTableFormName();
    }

    /**
     * initialize - performs initializations prior to processing data.
     * This implementation reads the search criteria and sorting criteria and constructs 
     * an idSource that represents the list of ids matching the search.
     * 
     */
    public void initialize() throws AustinException {
		// The list returned by getBasicSearchCriterions() must be modifiable, because the user's
		// search criterion is added to it below.
		m_searchCriterionList = getBasicSearchCriterions();	
		
		// Get the search criteria

		// determine single search criterion from console search data
		if (m_consoleTable.doSearch())
		{
			// first, read parameters from console
		    ConsoleSearchCriteriaEnum enSearchType = getSearchColumnEnum(m_consoleTable.getSearchColumn());
		    boolean bNegateSearchFunction = m_consoleTable.isNegateSearchFunction();
		    // The search function number indexes the predicate enum array directly, so it must lie
		    // within that array's bounds.
		    SearchPredicateEnum enSearchPredicate = SearchPredicateEnum.getEnums()[m_consoleTable.getSearchFunction()];
		    String sSearchString = m_consoleTable.getSearchString(); 

		    // build single search criterion
		    m_searchCriterionList.add(getSearchCriterion(enSearchType, bNegateSearchFunction, enSearchPredicate, sSearchString));
		}
		
		// Get the sorting criteria and order

	    // first, read parameters from console
	    ConsoleSortingCriteriaEnum enSortType = ConsoleSortingCriteriaEnum.UNDEFINED_ENUM;
	    SortingOrderEnum enSortOrder = SortingOrderEnum.UNDEFINED_ENUM;
	    // A sort column of -1 means the user has picked no column. Otherwise the value is an index
	    // into getSortColumns(), not the sort criterion value itself. A sort order of 0 means
	    // ascending; any other value means descending.
	    if (m_consoleTable.getSortColumn() != -1 ) {
			enSortType = getSortingColumnEnum(m_consoleTable.getSortColumn());		    
			if (m_consoleTable.getSortOrder() == 0) {
			    enSortOrder = SortingOrderEnum.ASCENDING_ENUM;
			} else {
			    enSortOrder = SortingOrderEnum.DESCENDING_ENUM;				
			}
		}
		else if (getDefaultSortColumn() != 0) {
			// if there is no sort column, see if this console has a default sort column to use
			enSortType = ConsoleSortingCriteriaEnum.getEnumFromIntValue(getDefaultSortColumn());
		    enSortOrder = SortingOrderEnum.ASCENDING_ENUM;			
		}

	    // build single sort criterion for console
		ISortCriteria sortCriteria = getSortCriteria(enSortType, enSortOrder);
		
		// finally, create the idSource object which encapsulates the query execution and sorting
		m_idSource = new SortedQueryIdSource(m_ctx, m_searchCriterionList, sortCriteria);
    }

	/**
	 * getTotalRows - returns total number of rows considering the search criteria
	 */
	public int getTotalRows() {
		return m_consoleTable.getTotalRows();
	}
	
	
	/**
 	 *	Gets data members used to construct console and methods used to do work
 	 *
	 */
    public String getTitle() {
    	return m_ctx.getPageTitle(m_iTitleId);
    }
	/**
	 * The column sizes and extra header data default to null; subclasses override these methods to
	 * supply them.
	 */
	public String[] getColumnSizes() { return null; }
	public String[] getColumnHeadersExtraData() { return null; }
    public void cleanup() throws AustinException { }
    // ABSTRACT METHODS
    public abstract String[] getColumnHearders();
	public abstract int[] getSortColumns();
	public abstract int getDefaultSortColumn();
	private ConsoleSortingCriteriaEnum getSortingColumnEnum(int iSortingColumn) {
		return ConsoleSortingCriteriaEnum.getEnumFromIntValue(getSortColumns()[iSortingColumn]);
	}
	public abstract int[] getSearchColumns();
	public boolean[] getRequiredColumns() { return null; }
	private ConsoleSearchCriteriaEnum getSearchColumnEnum(int iSearchColumn) {
		return ConsoleSearchCriteriaEnum.getEnumFromIntValue(getSearchColumns()[iSearchColumn]);
	}
	
	/**
	 * Returns the parameters for the console that must be passed back 
	 * through console when performing navigation (go to.)  
	 * Takes into account navigation within table and also back link for display object
	 * 
	 * @return String - containing hidden input fields that getBackLink will use
	 */
	public String getBackLinkParameters() {
        StringBuffer parameters = new StringBuffer();
        // obtain console table format parameters which may include 
        // a hidden inputs for form, page number, search, sort parameters 
        m_consoleTable.getConsoleParameters(parameters);

        // Get extra table parameters from specific console
        String[][] consoleParameters = getConsoleParameters();
        // Each entry of the console parameters is a name/value pair taken from positions 0 and 1.
        // The values are appended to the HTML as they are, without escaping.
        if (consoleParameters != null) {
            for (int i = 0; i < consoleParameters.length; i++) {
                String name = consoleParameters[i][0];
                String value = consoleParameters[i][1];
                parameters.append("<input type='hidden' name='");
                parameters.append(name);
                parameters.append("' value='");
                parameters.append(value);
                parameters.append("'>\n");
            }
        }
        return parameters.toString();
	}
	/**
	 * Subclasses override this method to pass extra hidden fields; null means there are none.
	 */
	protected String[][] getConsoleParameters() { return (String[][])null; }

	//-------------------------------------------------------//
	// methods for search criteria
	//-------------------------------------------------------//
	
	/**
	 * 
	 * @return non-essential object search criterions
	 */
	public abstract List getBasicSearchCriterions();
	/**
	 * 
	 * @return Isearch criterion built using the search dimension and predicate dimension search value
	 */
	public abstract ISearchCriteria getSearchCriterion(ConsoleSearchCriteriaEnum enSearchType, boolean bNegated, SearchPredicateEnum enPredicate, String sSearchString);

	//-------------------------------------------------------//
	// methods for sort criteria
	//-------------------------------------------------------//
	
	/**
	 * Builds the sort criterion for the console.
	 * 
	 * @param enSortType
	 * @param enSortOrder
	 * @return ISortCriteria
	 */
	public abstract ISortCriteria getSortCriteria(ConsoleSortingCriteriaEnum enSortType, SortingOrderEnum enSortOrder);
	
	//-------------------------------------------------------//
	// methods for obtaining object to display
	//-------------------------------------------------------//
	
	/**
	 *  Obtain objects to display in current page.
     *
	 * @param aIdList - the ids of the rows that should be displayed on this page
	 */
	
    public abstract ITrigoObjectSet getTrigoObjectSet(int[] aIdList);

	//-------------------------------------------------------//
	// methods for processing object to display
	//-------------------------------------------------------//
	
	/**
	 * Perform any pre-processing required before processing each object
	 * 
	 * @param trigoObjectSet
	 */
	public abstract void processTrigoObjectSet(ITrigoObjectSet trigoObjectSet);

	/**
	 * Obtain row arguments for object - usually id
	 *  
	 * @param trigoObject
	 * @return String[]
	 */
	public abstract String[] getRowArgumentsForTrigoObject(Object trigoObject);
	
	/**
	 * Obtains values for given object which are displayed in columns.
	 * 
	 * @param trigoObject - object to display
	 * @param iIndex - index of this element among all subject to display on current page 
	 * @return column values for the row, or null if the object is not to be displayed.
	 */	
    public abstract String[] processTrigoObject(Object trigoObject, int iIndex);

}
