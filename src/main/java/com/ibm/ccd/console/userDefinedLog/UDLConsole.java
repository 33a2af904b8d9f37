package com.ibm.ccd.console.userDefinedLog;

import com.ibm.ccd.console.common.AbstractConsole;
import com.ibm.ccd.console.interfaces.ISearchCriteria;
import com.ibm.ccd.console.interfaces.ISortCriteria;
import com.ibm.ccd.content.common.UserDefinedLog;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.ITrigoObjectSet;

import common.context.AustinContext;
import common.enum_.gen.ConsoleSearchCriteriaEnum;
import common.enum_.gen.ConsoleSortingCriteriaEnum;
import common.enum_.gen.EntryTypeEnum;
import common.enum_.gen.SearchPredicateEnum;
import common.enum_.gen.SortingOrderEnum;
import common.error.AustinException;
import common.gendb.GenCtgUleUserLogEntry;
import common.jspTools.UtilBean;
import common.locale.ResourceList;
import common.logger.Logger;
import common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspWriter;

/**
 *
 * This class defines a log console.
 */
public class UDLConsole extends AbstractConsole
{
    public static final String copyright = "Licensed Material - Property of Northwind , 5724-I68. (C) Copyright Northwind Ltd. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Ltd.";

    /** The logger for this class */
    private static Logger logger = Logger.getLogger( UDLConsole.class.getName() );

    /** The column headings array */
    private String[] ms_aColumnHeaders = null;

    /** The row arguments */
    private static final String[] ms_aRowArguments = { "",
                                                       "",
                                                       "",
                                                       "",
                                                       "" };

    /** array of search column enum ints */
    private static final int[] ms_aSearchColumnEnumInts = { 0,
                                                            0,
                                                            0,
                                                            0,
                                                            0 };

    /** array of sorting column enum ints */
    private static final int[] ms_aSortingColumnEnumInts = { ConsoleSortingCriteriaEnum.DATE,
                                                             0,
                                                             0,
                                                             0,
                                                             0 };

    /*
     * the userDefiledLog this console points to
     */
    private UserDefinedLog m_userDefinedLog;

    /**
     * Constructor
     *
     * @param ctx
     * @param request
     * @param out
     * @param iSubMenu
     * @param userDefiledLog
     */
    public UDLConsole( AustinContext ctx,
                       HttpServletRequest request,
                       JspWriter out,
                       int iSubMenu,
                       UserDefinedLog userDefiledLog )
    {
        super( ctx,
               request,
               out,
               iSubMenu );
        m_userDefinedLog = userDefiledLog;
    }

    /**
     * Gets an array of strings containing headings for each column as required.
     *
     * @return      a string array of column headings
     */
    public String[] getColumnHearders()
    {
        // The array is rebuilt on every call, so the headers follow the current context locale;
        // the fifth, empty heading is the column that holds the delete button.
        ms_aColumnHeaders = new String[] { m_ctx.getMessage( ResourceList.CONSOLE_INFO_DATE_LABEL ).toString(),
                                           m_ctx.getMessage( ResourceList.CONSOLE_INFO_ENTRY_TYPE ).toString(),
                                           m_ctx.getMessage( ResourceList.CONSOLE_INFO_ENTRY_NAME ).toString(),
                                           m_ctx.getMessage( ResourceList.CONSOLE_INFO_LOG_LABEL ).toString(),
                                           "" };

        return ms_aColumnHeaders;
    }

    /**
    * Gets an array of columns IDs which can be sorted by
    * @return the sort column IDs.
    */
    public int[] getSortColumns()
    {
        // The only sortable column is the first (date), matching the case DATE branch in
        // UDLSortCriteria; a 0 entry marks a column that cannot be sorted.
        return ms_aSortingColumnEnumInts;
    }

    /**
     * Gets the default sort column id
     * It gets the first of the sortable columns.
     */
    public int getDefaultSortColumn()
    {
        // Must equal the first value of the sortable columns array, otherwise the default sort
        // would ask UDLSortCriteria for a type it returns no query for.
        return ConsoleSortingCriteriaEnum.DATE;
    }

    /**
     * Allow you to create the search criterias if any.
     * @return an int array of search columns.
     */
    public int[] getSearchColumns()
    {
    	// All zeros means no column offers a search; only the basic criterion applies.
    	return ms_aSearchColumnEnumInts;
    }

    /**
     * Creates the basic search criteria.
     * @return a list holding the default search criterion over all log entries.
     */
    public List getBasicSearchCriterions()
    {
        List basicSearchCriterionList = new ArrayList();

        // The default criterion lists every entry of this log; it is the only search
        // UDLSearchCriteria builds.
        ISearchCriteria searchCriterion = new UDLSearchCriteria( m_ctx,
                                                                 ConsoleSearchCriteriaEnum.DEFAULT_ALL_ENUM,
                                                                 m_userDefinedLog );

        basicSearchCriterionList.add( searchCriterion );

        return basicSearchCriterionList;
    }

    /**
     * Allow you to set all search criteria to be used.
     * Returns all search criteria handled by this class.
     *
     * @param enSearchType        the search type enumeration
     * @param bNegateSearchFunction
     * @param enSearchPredicate   the predicate to apply
     * @param sSearchString       the string to search on
     *
     * @return the search criterion
     */
    public ISearchCriteria getSearchCriterion( ConsoleSearchCriteriaEnum enSearchType,
                                               boolean bNegateSearchFunction,
                                               SearchPredicateEnum enSearchPredicate,
                                               String sSearchString )
    {
        ISearchCriteria searchCriteria = new UDLSearchCriteria( m_ctx, enSearchType, m_userDefinedLog );

        searchCriteria.setNegated( bNegateSearchFunction );
        searchCriteria.setPredicate( enSearchPredicate );
        // The search type is ignored when the query is built, so the negation, predicate and
        // search string have no effect on which rows are listed.
        searchCriteria.setSearchData( sSearchString, true );

        return searchCriteria;
    }

    /**
     * Gets the sort criteria
     *
     * @param enSortType the sort type
     * @param enSortOrder  the sort order
     *
     * @return the sort criteria
     */
    public ISortCriteria getSortCriteria( ConsoleSortingCriteriaEnum enSortType, SortingOrderEnum enSortOrder )
    {
        return new UDLSortCriteria( m_ctx, enSortType, enSortOrder, m_userDefinedLog );
    }

    /**
     * Allow you to create the trigoObjectSet as you need.
     * @return an object which implement <code>ITrigoObjectSet</code>.
     */
    public ITrigoObjectSet getTrigoObjectSet( int[] aIdList )
    {
        // Passed false, so the set is not read-only.
        return new UDLSet( m_ctx, aIdList, false, m_userDefinedLog );
    }

    public void processTrigoObjectSet( ITrigoObjectSet trigoObjectSet )
    {
    }

    /**
     * Allow you to get the arguments needed by the 'pseudo' TrigoObject.
     * Need to match the size of the columnHeaders array.
     */
    public String[] getRowArgumentsForTrigoObject( Object trigoObject )
    {
        // Every row gets the same five empty arguments, one per column header; this length must
        // stay equal to the header count.
        return ms_aRowArguments;
    }

    /**
     * Allow you to generate the display to match columnHeaders collection.
     * @return an array of string which contain the display element corresponding to the array of columnHeaders.
     */
    public String[] processTrigoObject( Object trigoObject,
                                        int iIndex )
    {
        GenCtgUleUserLogEntry logEntry = ( GenCtgUleUserLogEntry ) trigoObject;
        // The row has one cell per header, five in all, and a null entry leaves every cell null.
        String[] aRowData = new String[getColumnHearders().length];
        if( logEntry != null )
        {
            try
            {
                int containerId = logEntry.getContainerId();
                int entryId = logEntry.getEntryId();
                String entryType = logEntry.getEntryType();

                IEntry entry = null;
                try
                {
                    // an ITEM entry comes from a catalog, any other from a category tree
                    entry = EntryTypeEnum.getEnumFromDbName( entryType ).num == EntryTypeEnum.ITEM?
                        (IEntry)m_ctx.getCatalogMgr().getCatalogById( containerId ).getItemById( entryId )
                         : (IEntry)m_ctx.getCatalogMgr().getCategoryTreeById( containerId ).getCategory( entryId );
                }
                catch( AustinException ae )
                {
                    entry = null;
                }
                // A missing item or category shows the localized deleted label in place of its
                // name.
                String entryDisplay = entry == null? m_ctx.getMessage( ResourceList.CONSOLE_INFO_ENTRY_DELETED ).toString() : entry.getName();

                aRowData[0] = m_ctx.getDateContext().formatDateAsUserSpecified( logEntry.getDate(), true );

                aRowData[1] = EntryTypeEnum.getEnumFromDbName( entryType ).toString( m_ctx );

                aRowData[2] = entryDisplay;

                // The log text is free user text, so it is escaped before it goes into the HTML
                // cell.
                aRowData[3] = StringUtils.escapeForHTML( logEntry.getLog() );

                // The log entry id is placed in the onclick script, so the delete action targets
                // this row's entry.
                aRowData[4] = UtilBean.getSubmitButtonJS( m_ctx,
                                                          m_ctx.getImage( ResourceList.COMMON_IMAGE_DELETE_BUTTON ),
                                                          "onclick=\"submitDeleteLogEntry('" + logEntry.getLogEntryId() + "'); return false\"",
                                                          true,
                                                          null );
            }
            catch( Exception e )
            {
                // Any other failure is logged and the whole row becomes null instead of a partly
                // filled row.
                logger.error( "Error processing log entry for entry id: " + logEntry.getLogEntryId(), e );
                return null;
            }
        }
        return aRowData;
    }
}
