/*
 * Builds a paged web console that lists collaboration areas, with one row per area showing its
 * type, name, description, source container, workflow, access control group and a filtered table
 * of workflow steps. The constructor turns three display checkboxes into a step-choice code from 1
 * to 8. That code selects the basic search criterion and also filters the step rows in each table
 * cell. initialize must run before processTrigoObjectSet, because it creates the workflow map that
 * the set fills, and it also handles a pending delete request. processTrigoObjectSet batches name
 * lookups for the current page into maps, which processTrigoObject then reads for every row. Each
 * row also appends JavaScript and may record the selected area.
 */
package com.ibm.ccd.console.collaboration_area;

import com.ibm.ccd.console.common.AbstractConsole;
import com.ibm.ccd.console.interfaces.ISearchCriteria;
import com.ibm.ccd.console.interfaces.ISortCriteria;
import com.ibm.ccd.element.interfaces.ITrigoObjectSet;
import com.ibm.ccd.workflow.common.CollaborationArea;
import com.ibm.ccd.workflow.common.steps.AbstractStep;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.view.ColAreaStepsTable;

import common.context.AustinContext;
import common.db.HmIntStrProcessor;
import common.db.IQuery;
import common.db.Query;
import common.db.QueryExec;
import common.enum_.gen.ConsoleSearchCriteriaEnum;
import common.enum_.gen.ConsoleSortingCriteriaEnum;
import common.enum_.gen.ContainerTypeEnum;
import common.enum_.gen.DatabaseActionEnum;
import common.enum_.gen.LockObjectEnum;
import common.enum_.gen.SearchPredicateEnum;
import common.enum_.gen.SortingOrderEnum;
import common.enum_.gen.UserSettingEnum;
import common.enum_.gen.WorkflowStepTypeEnum;
import common.error.AustinException;
import common.fastcollections.FastIntObjectHashMap;
import common.gendb.GenWflCoaCollaborationArea;
import common.gendb.GenWflWfdWorkflowDef;
import common.gendb.GenWflWfdWorkflowDefTable;
import common.jspTools.UtilBean;
import common.locale.ResourceList;
import common.logger.Logger;
import common.security.ObjectActionInfo;
import common.security.ObjectTypeInfo;
import common.selectBeans.BackLink;
import common.util.Checks;
import common.util.DelimitedStringTools;
import common.util.MultiTypeList;
import common.util.StringUtils;
import common.web.webactions.gen.EditColAreaWA;
import common.web.webactions.gen.EditObjectGroupWA;
import common.web.webactions.gen.EditWorkflowWA;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspWriter;

/**
 * Supplies the collaboration-area specific columns, criteria and row rendering to the generic
 * AbstractConsole paging and table machinery.
 */
public class CollaborationAreaConsole extends AbstractConsole
{

  public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. " +
                                "(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government " +
                                "Users Restricted Rights - Use, duplication or disclosure restricted by GSA " +
                                "ADP Schedule Contract with IBM Corp." ;
  /**
   * Shared by every instance of this console.
   */
  private static Logger logger = Logger.getLogger(CollaborationAreaConsole.class.getName());

	//collaboration area id - object action set
  private  FastIntObjectHashMap		m_colAreaPrivilegesMap = null;

  /**
   * Starts with two empty JavaScript objects. processTrigoObject appends one catalog entry and one
   * container entry per row, keyed by collaboration area id, and -1 marks the kind the area does
   * not use.
   */
  private StringBuffer 	m_sExtraJavaScript;

  /**
   * Read from the user's SHOW_LOCK_ICON setting in initialize and defaults to false, so rows show
   * the lock image only when the user has turned it on.
   */
  private boolean       m_bShowLockIcon = false;
  /**
   * True when the user may view access control groups. Rows then render the group name as an edit
   * link rather than plain text.
   */
  private boolean       m_bIsObjectViewable = false;

  //steps choice parameters
  // # steps choice is computed by doing boolean operations on cb_hide_empty_steps_flag,
  // 	cb_hide_inaccessible_steps_flag and cb_hide_empty_ca_flag.
  // 	cb_hide_empty_steps_flag	: HideEmptySteps
  //	cb_hide_inaccesible_steps_flag	: HideInaccessibleSteps
  //    cb_hide_empty_ca_flag		: HideEmptyCA

  private int			m_iStepsChoice = 1;

  /**
   * These three flags mirror the display_choice checkboxes. Every change to one of them must be
   * followed by recomputeStepsChoice so that m_iStepsChoice stays consistent.
   */
  private boolean		m_bHideEmptyCA = false;
  private boolean		m_bHideEmptySteps = false;
  private boolean		m_bHideInaccessibleSteps = false;
  private GenWflCoaCollaborationArea m_selectedColArea = null;//other column's info will be displayed for that one

  /**
   * Cached localized header for the step details column, built on the first call to
   * getColumnHearders.
   */
  private  String		itemsTableHeader = null;
  /**
   * Cached on the first call. It has eight entries, and both the criteria arrays below and the row
   * arrays must keep the same length and order.
   */
  private  String[] 	ms_aColumnHeaders = null;
  /**
   * Passed to each ColAreaStepsTable. It stays null unless setBackLink is called before rows are
   * processed.
   */
  private  BackLink		m_backLink = null;

  //names and workflow definitions looked up in batches for the current page
  private FastIntObjectHashMap m_ctgIdName = null;
  /**
   * Source container id to name, for areas whose container type is not catalog.
   */
  private FastIntObjectHashMap m_ctrIdName = null;
  /**
   * Workflow definition id to GenWflWfdWorkflowDef. Created in initialize and filled in place by
   * processTrigoObjectSet, so initialize has to run first.
   */
  private FastIntObjectHashMap m_wfdIdObject = null;

  /**
   * Object group id to name, used for the access control group column.
   */
  private FastIntObjectHashMap m_obgIdName = null;

  //	mapping between Collaboration Area search criteria enums and positions of criteria in the table
  private static final int[ ] ms_aSearchColumnEnumInts =
  {
    0,										//m_aCheckColumnHeader
    0,										//m_aTypeColumnHeader
    ConsoleSearchCriteriaEnum.COLLABORATION_AREA_NAME,										//m_aNameColumnHeader
    ConsoleSearchCriteriaEnum.COLLABORATION_AREA_DESCRIPTION,										//m_aDescriptionColumnHeader
    ConsoleSearchCriteriaEnum.SOURCE_CONTAINER_NAME,										//m_aSourceColumnHeader
    ConsoleSearchCriteriaEnum.WORKFLOW_NAME,										//m_aWorkflowColumnHeader
    ConsoleSearchCriteriaEnum.ACG_NAME,										//m_aACGroupColumnHeader
    0										//m_aItemsColumnHeader
  };

  //	mapping between Collaboration Area sorting criteria enums and positions of criteria in the table
  private static final int[ ] ms_aSortingColumnEnumInts =
  {
    0,										//m_aCheckColumnHeader
    ConsoleSortingCriteriaEnum.COLLABORATION_AREA_TYPE,										//m_aTypeColumnHeader
    ConsoleSortingCriteriaEnum.COLLABORATION_AREA_NAME,										//m_aNameColumnHeader
    ConsoleSortingCriteriaEnum.COLLABORATION_AREA_DESC,										//m_aDescriptionColumnHeader
    ConsoleSortingCriteriaEnum.SOURCE_CONTAINER_NAME,										//m_aSourceColumnHeader
    ConsoleSortingCriteriaEnum.WORKFLOW_NAME,										//m_aWorkflowColumnHeader
    ConsoleSortingCriteriaEnum.ACCESS_CONTROL_GROUP_NAME,										//m_aACGroupColumnHeader
    0										//m_aItemsColumnHeader
  };

   /**
    * Orders step result rows by the step name in column 1. It uppercases both names and compares
    * them with the user's locale collator, so "alpha" and "Beta" compare as "ALPHA" against
    * "BETA", and alpha sorts first.
    */
   Comparator resultsComparator = new Comparator() {
	  // Two rows count as equal only when compare returns 0.
	  public boolean equals (Object ob1, Object ob2) {
		return this.compare (ob1, ob2) == 0;
	  }
	  public int compare(Object ob1, Object ob2) {
		// Stays -1 if anything in the try block throws, for example a row shorter than two entries
		// or a null name.
		int iReturnVal = -1 ;
		try {
      String[] res_obj1 = (String[])ob1 ;
		  String[] res_obj2 = (String[])ob2 ;
      //check null's
      if ( null == res_obj1 )  return -1 ;
      if ( null == res_obj2 )  return -1 ;

		  String sArr1 = res_obj1[1].toUpperCase() ;
		  String sArr2 = res_obj2[1].toUpperCase() ;
		  // The collator is locale dependent, so the order of step names can differ between user
		  // locales.
		  iReturnVal = m_ctx.getLocaleContext().getCollator().compare(sArr1, sArr2) ;
		} catch (Exception ae){}

		return iReturnVal ;
	  }
	};

  /**
   * Captures the display options from the request when the console is created. initialize then
   * does the per-request work that needs the database.
   */
  public CollaborationAreaConsole (AustinContext ctx, HttpServletRequest request, JspWriter out, int iSubMenu)
  {
    super(ctx, request, out, iSubMenu);

    //pick up the steps_choice radio button
    m_iStepsChoice = StringUtils.checkInt(m_request.getParameter("steps_choice"), 1);

    // Missing checkbox parameters become empty strings, which leaves the matching hide flag false.
    String colAreaDisplayChoice1 = StringUtils.checkString(m_request.getParameter("display_choice1"), "");
    String colAreaDisplayChoice2 = StringUtils.checkString(m_request.getParameter("display_choice2"), "");
    String colAreaDisplayChoice3 = StringUtils.checkString(m_request.getParameter("display_choice3"), "");

    // Declares the two lookup objects that the per-row assignments appended in processTrigoObject
    // write into.
    m_sExtraJavaScript = new StringBuffer("srcCatalogs = new Object(); srcCtrs = new Object();");

    // A flag is set only when its parameter holds exactly the checkbox value, so any other value
    // means the option is off.
    m_bHideEmptySteps = colAreaDisplayChoice1.equals ("cb_hide_empty_steps");
    m_bHideInaccessibleSteps = colAreaDisplayChoice2.equals ("cb_hide_inaccessible_steps");
    m_bHideEmptyCA = colAreaDisplayChoice3.equals ("cb_hide_empty_ca");

    //compute steps_choice here
    recomputeStepsChoice();

    // Stays empty until processTrigoObjectSet adds one entry per area on the page.
    m_colAreaPrivilegesMap = new FastIntObjectHashMap ();
  }

  /**
   * Resets the per-page lookup maps, performs a requested delete, and then loads the lock-icon
   * preference and the group view access.
   */
  public void initialize() throws AustinException
  {
    super.initialize();
    // get lists of required elements (for display in the future)
    m_ctgIdName = new FastIntObjectHashMap();
    m_ctrIdName = new FastIntObjectHashMap();
    m_wfdIdObject = new FastIntObjectHashMap();
    m_obgIdName = new FastIntObjectHashMap();

    // A doit value of delete_col_area together with radio_coa_id triggers a deletion before the
    // list is rendered.
    String sDoit = getStringParameter("doit", "");
    if (sDoit.equals("delete_col_area"))
    {
        // Defaults to -1 when the radio selection is missing or not numeric, and the id check
        // below then skips the delete.
        int iColAreaId = StringUtils.checkInt(m_request.getParameter("radio_coa_id"), -1);
        if (Checks.isCatalogIdValid(iColAreaId))
        {
            ICollaborationArea cur_col_area = m_ctx.getWorkflowMgr().getCollaborationAreaById(iColAreaId);
            boolean bIsUserAdmin = cur_col_area.isUserAdmin(m_ctx.getSecurityContext().getUsername());
            boolean bHasItems = cur_col_area.hasEntries();
            String sRes = "";
            // Deletes only when the current user is an admin of the area and the area holds no
            // entries. An area with entries reports that it could not be deleted, even for an
            // admin.
            if (bIsUserAdmin && !bHasItems)
            {
                // The delete runs in its own transaction, so a failure part way is rolled back as
                // a whole.
                m_ctx.getDBContext().useTransaction(true);
                try
                {
                    // DELETE: delete action
                    cur_col_area.toDB(DatabaseActionEnum.DELETE);
                    m_ctx.getDBContext().commit();
                    sRes = m_ctx.getMessage(ResourceList.CONSOLE_INFO_COLLABORATION_AREA_DELETED_SUCCESSFULLY).toString();
                }
                catch (Exception e)
                {
                    // Any exception from the delete or the commit rolls back and shows an error
                    // message instead of propagating.
                    m_ctx.getDBContext().rollback();
                    sRes = m_ctx.getMessage(ResourceList.CONSOLE_INFO_ERROR_DELETING_COLLABORATION_AREA).toString();
                    e.printStackTrace();
                }
                finally
                {
                    // Runs after both success and failure, so the transaction state is always
                    // cleaned up.
                    m_ctx.getDBContext().cleanUp();
                }
            }
            else if (bHasItems)
            {
                sRes = m_ctx.getMessage(ResourceList.CONSOLE_INFO_COLLABORATION_AREA_COUND_NOT_BE_DELETED).toString();
            }
            else
            {
                // Reached only when the area has no items and the user is not an admin.
                sRes = m_ctx.getMessage(ResourceList.CONSOLE_INFO_USER_NOT_AN_ADMIN_FOR_THE_OBJECT).toString();
            }
            // The result message goes straight to the page output ahead of the console table.
            try
            {
                m_out.println(UtilBean.showResult(m_ctx, sRes));
            }
            catch (IOException e)
            {
                // A write failure on the page output is rethrown wrapped as an AustinException.
                throw new AustinException (e);
            }
        }
    }
        // Both settings are loaded whether or not a delete was requested.
        m_bShowLockIcon = StringUtils.checkBoolean(m_ctx.getSecurityContext().
                getUserSettingValue (UserSettingEnum.SHOW_LOCK_ICON_ON_CONSOLES_ENUM.db, "DEFAULT_INSTANCE"),
                false);
        m_bIsObjectViewable = m_ctx.getSecurityContext().hasAccess(ObjectActionInfo.PAGE_OBJ_EDIT_ACCESS_CONTROL_GROUP__view);
  }

  //recomputes the steps choice from the three checkbox values
  private void recomputeStepsChoice ()
  {
    //set steps_choice parameter based on the three display choice checkbox's.
    // CASES:
    //1 all		   (default)
    //2 hide_empty			  non_empty
    //3 hide_inaccessible     accessible
    //4 hide_empty		&& 	  non_empty 		&& accessible
    //5 hide_empty_ca
    //6 hide_empty	&& 	  non_empty		&& hide_empty_ca
    //7 hide_inaccessible     accessible	&& hide_empty_ca
    //8 hide_empty	&& 	  non_empty		&& accessible && hide_empty_ca

    if (m_bHideEmptySteps)
    {
      // Each flag adds a fixed amount to the code. Hide empty steps adds 1, hide inaccessible adds
      // 2 and hide empty areas adds 4, all on a base of 1. For example, empty steps plus empty
      // areas gives 1 + 1 + 4 = 6.
      if (m_bHideInaccessibleSteps)
      {
	if (m_bHideEmptyCA)
	  m_iStepsChoice = 8;
	else
	  m_iStepsChoice = 4;
      }
      else
      {
	if (m_bHideEmptyCA)
	  m_iStepsChoice = 6;
	else
	  m_iStepsChoice = 2;
      }
    }
    else
    {
      if (m_bHideInaccessibleSteps)
      {
	if (m_bHideEmptyCA)
	  m_iStepsChoice = 7;
	else
	  m_iStepsChoice = 3;
      }
      else
      {
	if (m_bHideEmptyCA)
	  m_iStepsChoice = 5;
	else
	  m_iStepsChoice = 1;
      }
    }
  }

  /**
   * Builds the eight localized headers once and reuses them. processTrigoObject uses the array
   * length as the row width.
   */
  public String[] getColumnHearders()
  {
    if (null == itemsTableHeader)
      itemsTableHeader = new StringBuffer().append("").append (m_ctx.getMessage(ResourceList.WORKFLOW_INFO_HEADER_STEP_DETAILS)).toString();

    if (null == ms_aColumnHeaders)
      ms_aColumnHeaders = new String[]
    {
              new StringBuffer().append("").append (m_ctx.getMessage(ResourceList.WORKFLOW_INFO_HEADER_SELECT)).toString(),
              new StringBuffer().append("").append (m_ctx.getMessage(ResourceList.WORKFLOW_INFO_HEADER_TYPE)).toString(),
              new StringBuffer().append("").append (m_ctx.getMessage(ResourceList.WORKFLOW_INFO_HEADER_NAME)).toString(),
              new StringBuffer().append("").append (m_ctx.getMessage(ResourceList.WORKFLOW_INFO_HEADER_DESCRIPTION)).toString(),
              new StringBuffer().append("").append (m_ctx.getMessage(ResourceList.WORKFLOW_INFO_HEADER_SOURCE)).toString(),
              new StringBuffer().append("").append (m_ctx.getMessage(ResourceList.WORKFLOW_INFO_HEADER_WORKFLOW)).toString(),
              new StringBuffer().append("").append (m_ctx.getMessage(ResourceList.WORKFLOW_INFO_HEADER_ACG)).toString(),
              itemsTableHeader
          ,
    };
    // Later calls return the cached array without reading messages again, even if the locale has
    // changed.
    return ms_aColumnHeaders;
  }

  /**
   * Entry i gives the sort criterion for column i. Entries of 0 fill the select and step details
   * columns, which have no sort enum.
   */
  public int[] getSortColumns() {
    return ms_aSortingColumnEnumInts;
  }

  /**
   * Without a chosen sort column, rows sort by collaboration area name.
   */
  public int getDefaultSortColumn() {
    // name column
    return ConsoleSortingCriteriaEnum.COLLABORATION_AREA_NAME;
  }

  /**
   * Entries of 0 fill the select, type and step details columns, which have no search enum.
   */
  public int[] getSearchColumns() {
    return ms_aSearchColumnEnumInts;
  }

  /**
   * Always returns the one steps criterion that matches m_iStepsChoice. For non-admins it adds,
   * ahead of that, a criterion limiting the rows to the object groups they may list.
   */
  public List getBasicSearchCriterions()
  {
    List basicSearchCriterionList = new ArrayList();

    if (false == m_bIsAdmin) {
      int iObjectActionId 			= ObjectActionInfo.CollaborationArea__list;
      MultiTypeList objectGroupIdList 	= m_ctx.getSecurityContext().getObjectGroupsWithObjectAction(iObjectActionId);
      // The accessible object group ids are joined with commas, with -1 as the fallback value, and
      // then matched with the IN predicate.
      String sDelimitedObjectGroupIds 	= StringUtils.checkString(DelimitedStringTools.arrayListToDelim(objectGroupIdList, ","), "-1");
      CollaborationAreaSearchCriteria searchCriterion = new CollaborationAreaSearchCriteria(m_ctx, ConsoleSearchCriteriaEnum.USER_ACCESSIBLE_ENUM, true);
      searchCriterion.setPredicate(SearchPredicateEnum.IN_ENUM);
      searchCriterion.setSearchData(sDelimitedObjectGroupIds);
      basicSearchCriterionList.add(searchCriterion);
    }
    // This default ALL_STEPS criterion is used only for choice 1 or any value outside 2 to 8.
    // Every other case replaces it.
    CollaborationAreaSearchCriteria searchCriterion = new CollaborationAreaSearchCriteria(m_ctx, ConsoleSearchCriteriaEnum.ALL_STEPS_ENUM, true);
    switch (m_iStepsChoice)// stepsChoice
    {
      case 2 : searchCriterion = new CollaborationAreaSearchCriteria(m_ctx, ConsoleSearchCriteriaEnum.STEPS_WITH_ITEMS_ENUM, true);
			  basicSearchCriterionList.add(searchCriterion);
			  break;
      case 3 : searchCriterion = new CollaborationAreaSearchCriteria(m_ctx, ConsoleSearchCriteriaEnum.STEPS_WITH_ME_AS_PERFORMER_ENUM, true);
			  basicSearchCriterionList.add(searchCriterion);
			  break;
      case 4 : searchCriterion = new CollaborationAreaSearchCriteria(m_ctx, ConsoleSearchCriteriaEnum.STEPS_WITH_ITEMS_AND_ME_AS_PERFORMER_ENUM, true);
			  basicSearchCriterionList.add(searchCriterion);
			  break;
      case 5 : searchCriterion = new CollaborationAreaSearchCriteria(m_ctx, ConsoleSearchCriteriaEnum.ALL_STEPS_HIDE_EMTPY_CA_ENUM, true);
			  basicSearchCriterionList.add(searchCriterion);
			  break;
      case 6 : searchCriterion = new CollaborationAreaSearchCriteria(m_ctx, ConsoleSearchCriteriaEnum.STEPS_WITH_ITEMS_HIDE_EMTPY_CA_ENUM, true);
			  basicSearchCriterionList.add(searchCriterion);
			  break;
      case 7 : searchCriterion = new CollaborationAreaSearchCriteria(m_ctx, ConsoleSearchCriteriaEnum.STEPS_WITH_ME_AS_PERFORMER_HIDE_EMTPY_CA_ENUM, true);
			  basicSearchCriterionList.add(searchCriterion);
			  break;
      case 8 : searchCriterion = new CollaborationAreaSearchCriteria(m_ctx, ConsoleSearchCriteriaEnum.STEPS_WITH_ITEMS_AND_ME_AS_PERFORMER_HIDE_EMTPY_CA_ENUM, true);
			  basicSearchCriterionList.add(searchCriterion);
			  break;
      default :	basicSearchCriterionList.add(searchCriterion);
    }

    // Has one or two entries: the optional access filter followed by exactly one steps criterion.
    return basicSearchCriterionList;
  }

  /**
   * Wraps a user-entered search as a collaboration area criterion with the given negation,
   * predicate and search string.
   */
  public ISearchCriteria getSearchCriterion(   ConsoleSearchCriteriaEnum enSearchType,
                                                        boolean bNegateSearchFunction,
                                                        SearchPredicateEnum enSearchPredicate,
                                                        String sSearchString  ) {
    CollaborationAreaSearchCriteria searchCriteria = new CollaborationAreaSearchCriteria(m_ctx, enSearchType);
    searchCriteria.setNegated(bNegateSearchFunction);
    searchCriteria.setPredicate(enSearchPredicate);
    searchCriteria.setSearchData(sSearchString, true);
    return searchCriteria;
  }

  /**
   * Every sort request becomes a CollaborationAreaSortCriteria with the requested column enum and
   * direction.
   */
  public ISortCriteria getSortCriteria(     ConsoleSortingCriteriaEnum enSortType,
                                                        SortingOrderEnum enSortOrder          ) {
    return new CollaborationAreaSortCriteria(m_ctx, true, enSortType, enSortOrder);
  }

  /**
   * Loads the collaboration areas for the given page of ids.
   */
  public ITrigoObjectSet getTrigoObjectSet(int[] aIdList) {
    return new CollaborationAreaSet(m_ctx, aIdList, false);
  }

  /**
   * Runs once per page before the rows are rendered. It records privileges for each area and
   * fetches the catalog, container, object group and workflow names with one query per kind, so
   * rendering a row needs no separate lookup for them.
   */
  public void processTrigoObjectSet(ITrigoObjectSet trigoObjectSet) throws AustinException
  {
    // first, build the array of CollaborationAreas since we need to iterate over it twice
    ArrayList l = new ArrayList();
    // The areas are copied into a list first so they can be walked twice, once for privileges and
    // once for the id lists.
    Iterator colAreaIterator = trigoObjectSet.getIterator();
    while (colAreaIterator.hasNext()) {
      GenWflCoaCollaborationArea colArea = (GenWflCoaCollaborationArea)colAreaIterator.next();
      l.add(colArea);
    }
    // iterator for building privilege set
    colAreaIterator = l.iterator();
    while (colAreaIterator.hasNext()) {
      GenWflCoaCollaborationArea colArea = (GenWflCoaCollaborationArea) colAreaIterator.next();

      // Every area gets a fresh set built from a copy of the catalog object type's actions, so
      // changing one area's set does not affect the others.
      ArrayList allObjectActionsForColAreas = (ArrayList)ObjectTypeInfo.getObjectActionsForObjectType(ObjectTypeInfo.Catalog).clone();

      // add the object action set keyed by the collaboration area id
      HashSet objectActionSet = new HashSet();
      objectActionSet.addAll(allObjectActionsForColAreas);
      // A duplicate id on the page replaces the earlier entry.
      m_colAreaPrivilegesMap.put(colArea.getId(), objectActionSet);
    }
    // iterator to build lists of stuff to batch off to the db
    ArrayList alCtgIds = new ArrayList();
    ArrayList alCtrIds = new ArrayList();
    ArrayList alWfdIds = new ArrayList();
    ArrayList alObgIds = new ArrayList();

    colAreaIterator = l.iterator();
    while(colAreaIterator.hasNext()) {
      GenWflCoaCollaborationArea colArea = (GenWflCoaCollaborationArea) colAreaIterator.next();

      // Names are looked up by source container id. The type of the container decides whether the
      // id goes to the catalog list or the container list.
      int iSrcContainerId = colArea.getSrcContainerId();
      boolean bIsContainerTypeCatalog = colArea.getContainerType().equals(ContainerTypeEnum.CATALOG_ENUM.db);
      if (bIsContainerTypeCatalog) {
	alCtgIds.add(""+iSrcContainerId);
      } else {
	alCtrIds.add(""+iSrcContainerId);
      }
      // now get the workflow id
      alWfdIds.add(""+colArea.getWflId());
            // object group
      alObgIds.add(""+colArea.getObjectGroupId());
    }

    // Each lookup is limited to the user's company and to the collected ids. An empty list skips
    // the query and leaves an empty map, so rows show a blank name.
    if (alCtgIds != null && alCtgIds.size() > 0) {
    //catalog names
    String queryString = new StringBuffer(" select ctg_id, ctg_name from ctg\n")
                                .append(" where ctg_company_id = ").append(m_ctx.getCompanyId()).append("\n")
                                .append(" AND ").append( DelimitedStringTools.
                                                        fixInStatementMaxExpression(
                                                                                  "ctg_id in", alCtgIds, false)).
                                                                                  toString();
	IQuery q = new Query(m_ctx,  queryString, null);
	// HmIntStrProcessor turns the two selected columns into an id to name map.
	m_ctgIdName = (FastIntObjectHashMap)q.execute(HmIntStrProcessor.inst());
    } else {
      m_ctgIdName = new FastIntObjectHashMap();
    }
    if (alCtrIds != null && alCtrIds.size() > 0) {
    //container names
    String queryString = new StringBuffer(" select ctr_id, ctr_name from ctr\n")
                                .append(" where ctr_company_id = ").append(m_ctx.getCompanyId()).append("\n")
                                .append(" AND ").append( DelimitedStringTools.
                                                        fixInStatementMaxExpression(
                                                                                  "ctr_id in", alCtrIds, false)).
                                                                                  toString();
	IQuery q = new Query(m_ctx,  queryString, null);
	m_ctrIdName = (FastIntObjectHashMap)q.execute(HmIntStrProcessor.inst());
    } else {
      m_ctrIdName = new FastIntObjectHashMap();
    }

    if (alObgIds != null && alObgIds.size() > 0) {
      String queryString = new StringBuffer(" select obg_id, obg_name from obg\n")
                                .append(" where obg_company_id = ").append(m_ctx.getCompanyId()).append("\n")
                                .append(" AND ").append( DelimitedStringTools.
                                                        fixInStatementMaxExpression(
                                                                                  "obg_id in", alObgIds, false)).
                                                                                  toString();
	IQuery q = new Query(m_ctx,  queryString, null);
	m_obgIdName = (FastIntObjectHashMap)q.execute(HmIntStrProcessor.inst());
    } else {
      m_obgIdName = new FastIntObjectHashMap();
    }



    // Unlike the name maps, workflow definitions are kept as whole objects, so rows can show both
    // the name and the description.
    if (alWfdIds != null && alWfdIds.size() > 0) {
      //workflow definitions
      String queryString =  new StringBuffer(" select * from wfd\n")
	  					.append(" where wfd_cmp_id = ").append(m_ctx.getCompanyId()).append("\n")
	                    .append(" AND ").append(DelimitedStringTools.
                                          fixInStatementMaxExpression(
                                                                      "wfd_id in", alWfdIds, false)).
                                                                      toString();

      IQuery q = new Query(m_ctx,  queryString, null);

      GenWflWfdWorkflowDef[] wfd = (GenWflWfdWorkflowDef[])q.execute(GenWflWfdWorkflowDefTable.inst());


      // Definitions are added to the map created in initialize. Ids with no matching row leave no
      // entry, and the row then shows "None".
      for (int x =0; x < wfd.length; x++) {
	//keep the workflow definition keyed by its id
	m_wfdIdObject.put(wfd[x].getId(), wfd[x]);
      }
    } else {
      m_wfdIdObject = new FastIntObjectHashMap();
    }
  }

  /**
   * Builds the eight HTML cells of one row in column order. A null area returns a row with every
   * cell null.
   */
  public String[] processTrigoObject(Object trigoObject, int iIndex) throws AustinException {
    GenWflCoaCollaborationArea colArea = (GenWflCoaCollaborationArea) trigoObject;
    String[] aRowData = new String[getColumnHearders().length];
    int iColumn = 0;

    if ( null != colArea ) {
      // check box
      int iColAreaId = colArea.getId();

      // Whether the user is a performer for the whole area. This is passed to the steps table and,
      // in choices 3, 4, 7 and 8, makes every step count as performable.
      boolean bIsUserPerformerForColArea = CollaborationArea.isUserPerformer(m_ctx, m_ctx.getSecurityContext().getUsername(), iColAreaId);

      boolean bIsContainerTypeCatalog = colArea.getContainerType().equals(ContainerTypeEnum.CATALOG_ENUM.db);
      // The JavaScript maps record the destination container id, while the source column below
      // shows the source container's name.
      int iContainerId = colArea.getDstContainerId();
      if (bIsContainerTypeCatalog) {
	//collect the id of all catalogs for javascript
	m_sExtraJavaScript.append(new StringBuffer("\nsrcCatalogs[").append(iColAreaId).append("] = ").append(iContainerId).append(";").toString());
	m_sExtraJavaScript.append(new StringBuffer("\nsrcCtrs[").append(iColAreaId).append("] = -1;").toString());
      } else {
	m_sExtraJavaScript.append(new StringBuffer("\nsrcCatalogs[").append(iColAreaId).append("] = -1;").toString());
	m_sExtraJavaScript.append(new StringBuffer("\nsrcCtrs[").append(iColAreaId).append("] = ").append(iContainerId).append(";").toString());
      }

      boolean bIsChecked = false;
      // The row whose id matches the col_area_id parameter is rendered checked and kept as the
      // selected area. When several rows match, the last one processed wins.
      if (iColAreaId == getIntParameter("col_area_id", -1)) {
	bIsChecked=true;
	m_selectedColArea = colArea;
      }

      // The radio button is named radio_coa_id, which is the parameter that initialize reads for a
      // delete.
      aRowData[iColumn++] = new StringBuffer("<input type=radio name=radio_coa_id ").append("value='").append(iColAreaId).append("'").append(bIsChecked?" checked":"").append(">").
        toString();
      // type

            if (bIsContainerTypeCatalog) {
                aRowData[iColumn++]= m_ctx.getImageString(ResourceList.WORKFLOW_IMAGE_CA_CATALOG_CONTAINER, -1, -1, "absmiddle");
            }
            else {
                aRowData[iColumn++]= m_ctx.getImageString(ResourceList.WORKFLOW_IMAGE_CA_HIERARCHY_CONTAINER, -1, -1, "absmiddle");
            }

      // Stays empty unless the user enabled lock icons and the area holds a master lock. In that
      // case it also adds a hidden coa_lock_ field for the page to find.
      String sLockStatus = "";
      if (m_bShowLockIcon && m_ctx.getLockMgr().isMasterLocked(LockObjectEnum.COLLABORATION_AREA_ENUM, iColAreaId))
        sLockStatus = new StringBuffer(m_ctx.getImage(ResourceList.CATALOG_IMAGE_LOCKED).toString(-1, -1, "absmiddle")).append("<input name=coa_lock_").append(iColAreaId).append(" type=hidden>").toString();
      // name
      EditColAreaWA editColAreaWA = new EditColAreaWA(m_ctx,iColAreaId);
    //setup the name for display
    //Link to the edit col-area
    //set tool tip for collaboration area
    String sDesc = StringUtils.checkString(StringUtils.escapeForHTML(colArea.getDesc()), StringUtils.escapeForHTML(colArea.getName()));
    // The tooltip uses the escaped description, or the escaped name when there is no description.
    // The name itself becomes the edit link.
    String sDisplayStr = editColAreaWA.getSubmit(colArea.getName());

    String sViewGUIButton = UtilBean.getSubmitButtonJS( m_ctx,
                                              m_ctx.getImage(ResourceList.CATALOG_IMAGE_BROWSE),
                                  m_ctx.getMessage(ResourceList.CONSOLE_INFO_VIEW_GUI).toString(),
                                  new StringBuffer("onclick=\'view_ca_gui(").append(iColAreaId).append("); return false\'").toString(), true, null
                                  ) ;
    // The map element's title attribute gives the link its hover tooltip.
    sDisplayStr = new StringBuffer("<map title=\"").append(sDesc).append("\">").append(sDisplayStr).append("</map>").toString();
            // A nested table puts the name link on the left, then the lock cell, then the view
            // button on the right.
            aRowData[iColumn++] = new
    StringBuffer("<table cellpadding=0 cellspacing=0 width=\'100%\'><tr><td width=100% align=left>").
      append(sDisplayStr).
      append("</td>").
      append("<td>&nbsp;</td>").
      append("<td>").
      append(sLockStatus).append("</td>").
      append("<td align=right>").append(sViewGUIButton).append("</td>").
    append("</table>").
      toString();
    //description
    aRowData[iColumn++] = StringUtils.escapeForHTML(colArea.getDesc());
    //source name
    int iSrcContainerId = colArea.getSrcContainerId();
    // Looked up in the map that processTrigoObjectSet filled for this container type. A missing or
    // empty name leaves the cell blank.
    String sSrcContainerName = "";
    if (bIsContainerTypeCatalog) {
        sSrcContainerName = (String) m_ctgIdName.get(iSrcContainerId);
    } else {
        sSrcContainerName = (String) m_ctrIdName.get(iSrcContainerId);
    }
    if (null != sSrcContainerName && !sSrcContainerName.equals("")) aRowData[iColumn++] = StringUtils.escapeForHTML(sSrcContainerName);
    else aRowData[iColumn++] = "";


    int iWflInstId = colArea.getWflId();

    // Shows "-" when no definition was loaded, and this name is also what the edit workflow action
    // receives.
    GenWflWfdWorkflowDef wfd = (GenWflWfdWorkflowDef)m_wfdIdObject.get(iWflInstId);
    String sWflInstName = "-";
    if (null != wfd) sWflInstName = wfd.getName();

    EditWorkflowWA editWflWA = new EditWorkflowWA(m_ctx, iWflInstId, sWflInstName) ;
    //setup the name for display

    if (null != wfd) {

      // Same tooltip rule as the name column: the workflow description, falling back to the
      // workflow name.
      sDesc = StringUtils.checkString(
                                      StringUtils.escapeForHTML(wfd.getDesc()), StringUtils.escapeForHTML(sWflInstName));
      sDisplayStr = new StringBuffer("<map title=\"").append(sDesc).append("\">").
      append(editWflWA.getSubmit(sWflInstName)).append("</map>").
      toString();
    }
    else sDisplayStr =  "None";

      aRowData[iColumn++] = sDisplayStr;

    //now - object group and permissions

      EditObjectGroupWA editObjectGroup = new EditObjectGroupWA(m_ctx, colArea.getObjectGroupId()) ;
      // A group found in the map renders as a link or as plain text, depending on view access. A
      // group that was not found shows the no-access-control message.
      String sObgName = (String) m_obgIdName.get(colArea.getObjectGroupId());
      if (sObgName != null) {
        if (m_bIsObjectViewable)
          aRowData[iColumn] = editObjectGroup.getSubmit(sObgName) ;
        else {
	  aRowData[iColumn] = StringUtils.escapeForHTML(sObgName) ;
        }
      } else {
	  aRowData[iColumn] = m_ctx.getMessage(ResourceList.CONSOLE_INFO_NO_ACCESS_CONTROL_AVAILABLE).toString();
      }
    // From here on iColumn stays at the step details column, the last cell of the row.
    iColumn++ ;

    //now go out into db and get the step counts
    String[][] res = new String[][]{};
    // Fetches one row per workflow step with its entry count. The code below reads column 0 as the
    // step path id, 1 as the name, 3 as the step type and 6 as the item count.
    res = QueryExec.getColAreaEntriesCountInSteps(m_ctx,    // Austin object
                m_ctx.getCompanyId(),       // company field for current user
                iColAreaId,                 // current col area being processed
                m_ctx.getCompanyId(),
                iWflInstId);

    if (null != res && res.length > 0) {
      // construct arrayList with the steps that you need, then convert it back to an array like the original query result
      //and pass it to the col area step table creator
      ArrayList al_res = new ArrayList(res.length);
      // Filters the step rows according to m_iStepsChoice, sorts what is left by name, and puts
      // "-" in the cell when nothing survives.
      switch (m_iStepsChoice) {
      case 1:
      case 2:
      case 5:
      case 6: {//all steps (1, 5), or only steps with items ==> hide empty steps (2, 6)
	// Choices 1 and 5 keep every step except empty INITIAL, SUCCESS, FAILURE, nested workflow and
	// FIXIT steps. Choices 2 and 6 keep only steps with items.
	for (int j = 0 ; j < res.length ; j++) {
	  // step type is hardcoded as the fourth item
	  String sStepType = res[j][3];
	  // A missing or non-numeric count counts as 0 items.
	  int iItemCount = StringUtils.checkInt(res[j][6], 0);

	  if ((m_iStepsChoice == 2 || m_iStepsChoice == 6) && iItemCount == 0) {
	    //hide empty steps
	    continue;
	  }

	  if ((m_iStepsChoice == 1 || m_iStepsChoice == 5) && iItemCount == 0 &&
	      (sStepType.equals(WorkflowStepTypeEnum.INITIAL_ENUM.db)
	       || sStepType.equals(WorkflowStepTypeEnum.SUCCESS_ENUM.db)
	       || sStepType.equals(WorkflowStepTypeEnum.FAILURE_ENUM.db)
               || sStepType.equals(WorkflowStepTypeEnum.NESTED_WORKFLOW_ENUM.db)
               || sStepType.equals(WorkflowStepTypeEnum.FIXIT_ENUM.db)
	       )) {
	    //hide empty INITIAL, SUCCESS, FAILURE, nested workflow and FIXIT steps
	    continue;
	  }
	  al_res.add(res[j]);
	}
	    //now you have to reconstruct the res array from the al_arraylist
	    Collections.sort(al_res, resultsComparator) ;
	    // The empty array passed to toArray only sets the element type. The result length equals
	    // the number of rows kept.
	    res = (String[][]) al_res.toArray(new String[0][3]);
	    if (res.length == 0)
	      aRowData[iColumn] = "-";
	    break;
      }
      // These choices keep only steps the user can perform, and choices 4 and 8 also drop steps
      // with no items.
      case 3:
      case 4:
      case 7:
      case 8:{
	//steps with user as performer (3, 7)  or  steps with items and user performer (4, 8)

	for (int j = 0 ; j < res.length ; j++) {
          //step ID : first item
          String sStepPathId = res[j][0];
          // Converts the step path id text so the step performer check can use it.
          int iStepPathId = Checks.checkStepId(sStepPathId);
	  // step type is hardcoded as the fourth item
	  String sStepType = res[j][3];
	  int iItemCount = StringUtils.checkInt(res[j][6], 0);
          // Being a performer for the whole area is enough, and otherwise the step's own performer
          // list decides.
          boolean bIsUserPerformer = bIsUserPerformerForColArea || AbstractStep.isUserPerformer(m_ctx, m_ctx.getSecurityContext().getUsername(), iStepPathId);
	  if ((m_iStepsChoice == 4 || m_iStepsChoice == 8) && iItemCount == 0) {
	    //hide empty steps
	    continue;
	  }

	  // Choices 3 and 7 hide the same empty special step types as choices 1 and 5.
	  if ((m_iStepsChoice == 3 || m_iStepsChoice == 7) && iItemCount == 0 &&
	      (sStepType.equals(WorkflowStepTypeEnum.INITIAL_ENUM.db)
	       || sStepType.equals(WorkflowStepTypeEnum.SUCCESS_ENUM.db)
	       || sStepType.equals(WorkflowStepTypeEnum.FAILURE_ENUM.db)
               || sStepType.equals(WorkflowStepTypeEnum.NESTED_WORKFLOW_ENUM.db)
               || sStepType.equals(WorkflowStepTypeEnum.FIXIT_ENUM.db)

	       )) {
	    //hide empty INITIAL, SUCCESS, FAILURE, nested workflow and FIXIT steps
	    continue;
	  }
          //check permissions
          //hide automated steps
          if (sStepType.equals(WorkflowStepTypeEnum.AUTOMATED_ENUM.db)) bIsUserPerformer = false ;  //if automated, then user can't enter step
          // Automated steps never pass, even for area performers, because the line above clears
          // the performer flag for them.
          if (bIsUserPerformer) {
            al_res.add(res[j]);
          }
	}
	    Collections.sort(al_res, resultsComparator) ;
	    res = (String[][]) al_res.toArray(new String[0][3]);
	    if (res.length == 0)
	      aRowData[iColumn] = "-";
	    break;
      }
      // Any other code leaves the rows unfiltered and unsorted. recomputeStepsChoice only ever
      // produces 1 to 8.
      default:
      }//end case


      // When rows remain, the steps table replaces the "-" placeholder with the rendered step
      // view.
      if (res.length > 0) {
	ColAreaStepsTable colAreaStepsTable = new ColAreaStepsTable(m_ctx, iColAreaId, bIsUserPerformerForColArea, m_backLink);
	aRowData[iColumn] = colAreaStepsTable.getView(res);
      }
    } else {
      // Used when the query returns no step rows at all.
      aRowData[iColumn] = "-" ;
    }
  }
  return aRowData;
}

  /**
   * Returns one attribute string per column, in the same order as the headers. The type column
   * opens a context menu for this area's id, and several columns use nowrap.
   */
  public String[] getRowArgumentsForTrigoObject(Object trigoObject)
  {
    return new String[] { "",
                          new StringBuffer().append("nowrap oncontextmenu='showContextMenu(").append(((GenWflCoaCollaborationArea)trigoObject).getId()).append(")'").toString(),
                          "nowrap", "", "", "nowrap", "", "" };
  }

  /**
   * Null until a row matching col_area_id has been processed, so read it only after the rows are
   * rendered.
   */
  public GenWflCoaCollaborationArea getSelectedColArea () {
    return m_selectedColArea;
  }

  /**
   * Holds one action set per area on the current page, filled by processTrigoObjectSet.
   */
  public FastIntObjectHashMap getColAreaPrivileges () {
    return m_colAreaPrivilegesMap;
  }

  /**
   * Each setter recomputes the steps code at once. Call them before the search criteria are built
   * and the rows are processed, so the new filter takes effect.
   */
  public void setHideEmptyStepsFlag (boolean bHideEmptySteps) {
    m_bHideEmptySteps = bHideEmptySteps;
    recomputeStepsChoice();
  }

  public void setHideInaccessibleStepsFlag (boolean bHideInaccessibleSteps) {
    m_bHideInaccessibleSteps = bHideInaccessibleSteps;
    recomputeStepsChoice ();
  }

  public void setbHideEmptyCAFlag (boolean bHideEmptyCA) {
    m_bHideEmptyCA = bHideEmptyCA;
    recomputeStepsChoice();
  }

  /**
   * Set this before the rows are processed. Each steps table receives the link that is current
   * when its row is rendered.
   */
  public void setBackLink (BackLink back_link) {
    m_backLink = back_link;
  }

  public String[][] getConsoleParameters() {
    return new String[][] {  {"doit", ""},
                             {"display_choice1",getStringParameter("display_choice1","")},
                             {"display_choice2",getStringParameter("display_choice2","")},
                             {"display_choice3",getStringParameter("display_choice3","")},

                             {"col_area_id","@COL_AREA_ID@"},
                             {"catalog_id","@CTG_ID@"},
                             };
  }

  /**
   * Returns the live buffer, so read it after the rows have been processed to get every area's
   * entries.
   */
  public StringBuffer getExtraJavaScript() {
    return m_sExtraJavaScript;
  }


}
