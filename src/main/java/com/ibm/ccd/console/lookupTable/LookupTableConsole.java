/*
 * Lists the lookup tables of a company in a console table and handles a request to delete one of
 * them. During initialize, a request parameter doit of "delete" schedules an immediate
 * catalog-delete job for the table named by lkp_id and writes the result or error to the page. The
 * six column headers, and the sort, search and required-column arrays, share the same column
 * index. processTrigoObject builds one row per catalog in that order: a radio button, name, type,
 * spec link, version drop-down and browse button. While building rows it records the catalog whose
 * radio was checked, which getSelectedLookupTable then returns.
 */
package com.ibm.ccd.console.lookupTable;

import com.ibm.ccd.console.catalog.CatalogSet;
import com.ibm.ccd.console.common.AbstractConsole;
import com.ibm.ccd.console.interfaces.ISearchCriteria;
import com.ibm.ccd.console.interfaces.ISortCriteria;
import com.ibm.ccd.content.controls.CatalogCtrls;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ILookupTable;
import com.ibm.ccd.element.interfaces.ITrigoObjectSet;
import com.ibm.ccd.scheduler.common.Job;
import com.ibm.ccd.scheduler.common.Schedule;

import common.context.AustinContext;
import common.enum_.gen.CatalogAttributeEnum;
import common.enum_.gen.ConsoleSearchCriteriaEnum;
import common.enum_.gen.ConsoleSortingCriteriaEnum;
import common.enum_.gen.ExecutableEnum;
import common.enum_.gen.ScheduleTypeEnum;
import common.enum_.gen.SearchPredicateEnum;
import common.enum_.gen.SortingOrderEnum;
import common.enum_.gen.SpecTypeEnum;
import common.error.AustinException;
import common.jspTools.UtilBean;
import common.locale.ResourceList;
import common.logger.Logger;
import common.util.Checks;
import common.util.common.Attributes;
import common.web.webactions.Exp;
import common.web.webactions.gen.BrowseLookupTableWA;
import common.web.webactions.gen.ViewSpecWA;
import common.web.webobjects.Form;
import common.web.webobjects.controls.SelectIdCtrl;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspWriter;

/**
 * Console listing the lookup tables of a company.
 */

public class LookupTableConsole extends AbstractConsole {

    /**
     * Constructor for the Lookup Table Console.
     * 
     * @param ctx Austin Context.
     * @param request The HttpRequest for the invoking page.
     * @param out JspWriter for this page.
     * @param iDefaultSubMenuId The default sub menu item id to display
     */
    public LookupTableConsole( AustinContext ctx
                             , HttpServletRequest request 
                             , JspWriter out
                             , int iDefaultSubMenuId ) {
        
        // All setup is passed to AbstractConsole; this class keeps no state of its own at
        // construction.
        super(ctx, request, out, iDefaultSubMenuId);
    }
    
    /* (non-Javadoc)
     * @see com.ibm.ccd.console.common.AbstractConsole#initialize()
     */
    public void initialize() throws AustinException {
        super.initialize();

        // Any doit value other than "delete", including the empty default, leaves initialization
        // at the base behavior.
        String doit = getStringParameter( "doit", "" );
 
        if (doit.equals( "delete" ) ) {
        	
        	// The id goes through Checks.checkCatalogId; the table is fetched here only so its
        	// name can be put in the job description below.
        	int sDelLkpId = Checks.checkCatalogId( m_request.getParameter( "lkp_id" ) );
        	ILookupTable lkp_to_delete = m_ctx.getLkpMgr().getById( sDelLkpId );


        	// The outer try only turns an IOException from writing to m_out into an
        	// AustinException. Scheduling failures are caught by the inner catch and shown on the
        	// page instead of thrown.
        	try {
                
        		try {
        			int user_id = m_ctx.getSecurityContext().getUserId();
        			
        			// Deletion runs as a CATALOG_DELETE job whose single attribute catalog_id
        			// carries the lookup table id; lookup tables are treated as catalogs
        			// throughout this console.
        			ExecutableEnum exe = ExecutableEnum.CATALOG_DELETE_ENUM;
        			
        			Attributes at = new Attributes();
        			at.addToValues( "catalog_id", sDelLkpId );
        			
                    // The job is described with the localized deleting message holding the table
                    // name. It is owned by the current user and filed under the effective company
                    // id from the security context.
                    Job job = new Job( 
                            m_ctx,
                            exe,
                            m_ctx.getMessage( ResourceList.LOOKUP_INFO_DELETING, new Object[] { lkp_to_delete.getName() } ).toString(),
                            user_id,
                            m_ctx.getSecurityContext().getEffCmpId(),
                            at,
                            'N');
        		   
                    // An immediate schedule makes the job run without waiting for a set time.
                    Schedule sch = new Schedule( 
                            m_ctx,
                            -1,
                            m_ctx.getMessage( ResourceList.LOOKUP_INFO_LOOKUP_TABLE_DELETE ).toString(),
                            ScheduleTypeEnum.IMMEDIATE_ENUM );
                    // The schedule is attached before the job is inserted, and the schedule id
                    // read afterward feeds the view button.
                    job.addSchedule( sch );
                    
                    job.insertToDb( );
            
                    // The id becomes text for the JavaScript call: an id of 42 gives
                    // onClick='parent.submit_schedule_information_form(42); return false'.
                    String sch_id = new StringBuffer().append("").append( sch.getScheduleId() ).toString();
                    String schedButton = UtilBean.getSubmitButtonJS( m_ctx, 
                            m_ctx.getImage( ResourceList.COMMON_IMAGE_SCHEDULE_VIEW ), 
                            new StringBuffer()
                            .append("onClick='parent.submit_schedule_information_form(")
                            .append(sch_id)
                            .append("); return false'").toString(), 
                           true, null);
                    
                    // The schedule-view button is passed as the message argument, so the success
                    // text links to the new schedule.
                    m_out.println( UtilBean.showResult( m_ctx, 
                            m_ctx.getMessage( ResourceList.LOOKUP_INFO_LOOKUP_TABLE_DELETE_SCHEDULED,
                                    new Object[] {schedButton} ).toString() ) );
                } catch ( AustinException e ) {
                    // When creating, scheduling or inserting the job throws AustinException, the
                    // error is printed and initialization still returns normally.
                    m_out.println( UtilBean.showError(
                            m_ctx, m_ctx.getMessage( ResourceList.LKP_ERROR_LOOKUP_TABLE_SCHEDULE_FAILED ).toString(), e ) );
                }
        	} catch ( IOException e1 ) {
        		throw new AustinException( e1 );
        	}
        }
    }
    
    /* (non-Javadoc)
     * @see com.ibm.ccd.console.common.AbstractConsole#getColumnHearders()
     */
    public String[] getColumnHearders() {
        // The header array is rebuilt from localized messages on every call. processTrigoObject
        // also calls this to size each row, so adding a column here changes the row length too.
        ms_aColumnHeaders = new String[] { 
                             m_ctx.getMessage( ResourceList.LOOKUP_INFO_SELECT ).toString()    // Select
                            ,m_ctx.getMessage( ResourceList.LOOKUP_INFO_NAME ).toString()      // Name
                            ,m_ctx.getMessage( ResourceList.LOOKUP_INFO_TYPE ).toString()      // Type
                            ,m_ctx.getMessage( ResourceList.LOOKUP_INFO_SPEC ).toString()      // Specification
                            ,m_ctx.getMessage( ResourceList.LOOKUP_INFO_VERSION ).toString()   // Version
                            ,m_ctx.getMessage( ResourceList.LOOKUP_INFO_ACTION ).toString()    // ACTION
                            };
        return ms_aColumnHeaders;
    }
    
    /* (non-Javadoc)
     * @see com.ibm.ccd.console.common.AbstractConsole#getSortColumns()
     */
    public int[] getSortColumns() {
    	// Index 1 sorts by name, 2 by type and 3 by spec; the select, version and browse columns
    	// hold 0 and get no sort criterion.
    	return ms_aSortingColumnEnumInts;
    }
    
    /* (non-Javadoc)
     * @see com.ibm.ccd.console.common.AbstractConsole#getDefaultSortColumn()
     */
    public int getDefaultSortColumn() {
    	// sort by lookup table name
    	return ConsoleSortingCriteriaEnum.LOOKUP_TABLE_NAME;
    }
    
    /* (non-Javadoc)
     * @see com.ibm.ccd.console.common.AbstractConsole#getSearchColumns()
     */
    public int[] getSearchColumns() {
    	// Only name (index 1) and spec (index 3) are searchable; unlike sorting, the type column
    	// holds 0 here.
    	return ms_aSearchColumnEnumInts;
    }
    
    /* (non-Javadoc)
     * @see com.ibm.ccd.console.common.AbstractConsole#getRequiredColumns()
     */
    public boolean[] getRequiredColumns() {
    	// The select column (0) and the version column (4) are marked true; the version drop-down
    	// supplies the version for the browse button.
    	return ms_aRequiredColumns;
    }
    
    /* (non-Javadoc)
     * @see com.ibm.ccd.console.common.AbstractConsole#getBasicSearchCriterions()
     */
    public List getBasicSearchCriterions() {

        List basicSearchCriterionList = new ArrayList();

        // A single DEFAULT_ALL criterion falls to the default branch of
        // LookupTableSearchCriteria.getQuery, which selects every lookup table of the company.
        LookupTableSearchCriteria searchCriterion = new LookupTableSearchCriteria( m_ctx
                                                       , ConsoleSearchCriteriaEnum.DEFAULT_ALL_ENUM );

        basicSearchCriterionList.add( searchCriterion );

        return basicSearchCriterionList;
    }

    /* (non-Javadoc)
     * @see com.ibm.ccd.console.common.AbstractConsole#getSearchCriterion(common.enum_.gen.ConsoleSearchCriteriaEnum, boolean, common.enum_.gen.SearchPredicateEnum, java.lang.String)
     */
    public ISearchCriteria getSearchCriterion( ConsoleSearchCriteriaEnum enSearchType
                                             , boolean bNegateSearchFunction
                                             , SearchPredicateEnum enSearchPredicate
                                             , String sSearchString ) {

        // A new criterion is made per search. LOOKUP_TABLE_NAME and SPEC_NAME compare upper-cased
        // names against the condition built from the search data, and any other type returns all
        // of the company's lookup tables.
        LookupTableSearchCriteria searchCriteria = new LookupTableSearchCriteria( m_ctx, enSearchType );
        searchCriteria.setNegated( bNegateSearchFunction );
        searchCriteria.setPredicate( enSearchPredicate );
        searchCriteria.setSearchData( sSearchString, true );

        return searchCriteria;
    }

    /* (non-Javadoc)
     * @see com.ibm.ccd.console.common.AbstractConsole#getSortCriteria(common.enum_.gen.ConsoleSortingCriteriaEnum, common.enum_.gen.SortingOrderEnum)
     */
    public ISortCriteria getSortCriteria( ConsoleSortingCriteriaEnum enSortType
                                         , SortingOrderEnum enSortOrder ) {
    	
    	// LookupTableSortCriteria builds queries only for SPEC_NAME, TYPE and LOOKUP_TABLE_NAME,
    	// the same nonzero entries as ms_aSortingColumnEnumInts; other types give a null query.
    	return new LookupTableSortCriteria( m_ctx, enSortType, enSortOrder );
    }
    
    /* (non-Javadoc)
     * @see com.ibm.ccd.console.common.AbstractConsole#getTrigoObjectSet(int[])
     */
    public ITrigoObjectSet getTrigoObjectSet( int[] aIdList ) {
        // Ids from the search are loaded as catalogs, matching the ICatalog cast in
        // processTrigoObject.
        return new CatalogSet( m_ctx, aIdList, false );
    }

    /* (non-Javadoc)
     * @see com.ibm.ccd.console.common.AbstractConsole#processTrigoObjectSet(com.ibm.ccd.element.interfaces.ITrigoObjectSet)
     */
    public void processTrigoObjectSet(ITrigoObjectSet trigoObjectSet) {
    }
    
    /* (non-Javadoc)
     * @see com.ibm.ccd.console.common.AbstractConsole#getRowArgumentsForTrigoObject(java.lang.Object)
     * 
     * No row arguements needed.
     */
    public String[] getRowArgumentsForTrigoObject(Object trigoObject) {
        // No per-row arguments are produced for this console.
        return null;
    }
    
    /* (non-Javadoc)
     * @see com.ibm.ccd.console.common.AbstractConsole#processTrigoObject(java.lang.Object, int)
     */
    public String[] processTrigoObject(Object trigoObject, int iIndex) {

        // If the object is null, the array is returned with every entry still null.
        ICatalog catalog = (ICatalog)trigoObject;
        String[] aRowData = new String[getColumnHearders().length];
        int iColumn = 0 ;

        if(catalog != null) {
	        try {

	        	String sCatalogName = catalog.getName();
	            int iCatalogId = catalog.getId();
	            
	            boolean bIsChecked = false;
	            // A missing radio_lkp_id defaults to -1, so no row is checked. When ids match, the
	            // catalog is kept in m_selectedLookupTable, which stays null until some processed
	            // row matches.
	            if ( iCatalogId == getIntParameter( "radio_lkp_id", -1) ) {
	            	bIsChecked = true;
	            	m_selectedLookupTable = catalog;
	            }
	            // For catalog 17 when checked this gives <input type=radio name=radio_lkp_id
	            // value='17' checked>.
	            aRowData[iColumn] = 
                    new StringBuffer().
                            append( "<input type=radio name=" 
                                    ).append( "radio_lkp_id" 
                                    ).append( " value='"  
                                    ).append( iCatalogId 
                                    ).append( "'" 
                                    ).append( ( bIsChecked ? " checked" : "" )                                     
                                    ).append( ">"   
                                    ).toString();
                iColumn += 1;
                
                
	            aRowData[iColumn] = sCatalogName;
                iColumn += 1;

                // The type is stored as the db name in the LOOKUP_KEY_TYPE attribute and turned
                // back into its enum for localized display.
                String lookupTableType = catalog.getAttributeValue( CatalogAttributeEnum.LOOKUP_KEY_TYPE_ENUM.db );
                aRowData[iColumn] = CatalogAttributeEnum.getEnumFromDbName( lookupTableType ).toString( m_ctx );
                iColumn += 1;

                int iSpecId = catalog.getSpecId();
                ViewSpecWA viewSpecWA = new ViewSpecWA(m_ctx, iSpecId, SpecTypeEnum.LKP_SPEC_ENUM.toString(m_ctx) );
                // The spec column is a submit control for viewing the spec, labeled with the spec
                // name looked up by id; iColumn++ advances the index like the += 1 steps around
                // it.
                aRowData[iColumn++] = viewSpecWA.getSubmit( m_ctx.getCatalogMgr().getSpecNameById( iSpecId ) );
                
                // The control name carries the row index, so row 3 gives version_id_3 and each
                // row's selection arrives separately in the request.
                SelectIdCtrl versions = CatalogCtrls.newDropDownVersions( m_ctx
                        , "version_id_" + iIndex
                        , iCatalogId );
                
                /*
                 * Create a form for this control and populate it from the request.
                 */
                Form form = new Form( m_ctx, m_consoleTable.getTableBeanFormName() );
                // The control is bound to the console table's form and filled from the request, so
                // a version chosen before the last submit stays selected.
                form.addCtrl( versions );
                form.populateCtrls( m_request );

                aRowData[iColumn] = versions.toString();
                iColumn += 1;
                
                BrowseLookupTableWA browseAction = new BrowseLookupTableWA( m_ctx
                          , iCatalogId
                          , -1);

                // The version is a client-side expression reading the drop-down's current value,
                // so browsing opens the version selected when the button is clicked, not when the
                // page was built.
                browseAction.setVersionId(
                        new Exp(
                                new StringBuffer()
                                .append( versions.getJSHandle() )
                                .append( ".value" )
                                .toString() ) ); // link the exp to the select, this will display the correct version after submit.

                aRowData[iColumn] = browseAction.getSubmit( true );
                iColumn += 1;
                

	        } catch ( Exception e ) {

	        	// Any failure while building the row is logged with the catalog id and the whole
	        	// row is returned as null rather than partly filled.
	        	logger.error( new StringBuffer( )
	        	        .append( "Error processing lookup table for id: " )
	        	        .append( catalog.getId() )
	        	        .toString(), e );
	        	return null;
	        }
        }
        
        return aRowData;
    }
    
    /**
     * Getter method for m_selectedLookupTable
     * @return m_selectedLookupTable
     */
    public ICatalog getSelectedLookupTable( ) {
    	// Holds a value only after processTrigoObject has met the row whose id equals
    	// radio_lkp_id; otherwise null.
    	return m_selectedLookupTable;
    }
    
    
    /** LOGGER object */
    private static Logger logger = Logger.getLogger(LookupTableConsole.class.getName());
    
    /** Array of Strings for the column headers */
    private String[] ms_aColumnHeaders = null; 

    /** Array of enums defining the valid columns which the user can search on. */
    private static final int[] ms_aSearchColumnEnumInts = {
                                          0

    														, ConsoleSearchCriteriaEnum.LOOKUP_TABLE_NAME // lookup table name
    														, 0

    														, ConsoleSearchCriteriaEnum.SPEC_NAME // spec name
    														, 0

    														, 0
    														};

    /** Array of enums defining the valid columns which the user can sort on. */
    private static final int[] ms_aSortingColumnEnumInts = {
                                          0
    														, ConsoleSortingCriteriaEnum.LOOKUP_TABLE_NAME // lookup table name

    														, ConsoleSortingCriteriaEnum.TYPE  // lookup table type
    														, ConsoleSortingCriteriaEnum.SPEC_NAME // spec name

    														, 0

    														, 0
    														};
    
    /** Array of booleans   */
    private static final boolean[] ms_aRequiredColumns = {
                                          true	// First col is action col
                                        , false // lookup table name
                                        , false // lookup table type
                                        , false // spec name
                                        , true	// to be used as the input for the browse program
                                        , false // browse button column
                                        };

    /** The selected lookup table from the console */
    private ICatalog m_selectedLookupTable = null;

    /** Copyright notice. */
    public static final String copyright =

    "Licensed Material - Property of Example "                                           +
    ", 5724-I68. "                                                                       +
    "(C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. "                     +
    "US Government Users Restricted Rights - Use, duplication or disclosure restricted " +
    "by GSA ADP Schedule Contract with Example Corp.";

}
