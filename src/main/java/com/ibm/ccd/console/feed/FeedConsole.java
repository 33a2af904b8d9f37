/*
 * Builds an HTML console that lists import feeds as rows of twelve cells and carries out a posted
 * delete request. getBasicSearchCriterions and the search, sort and set factories choose which
 * feeds are listed. processTrigoObjectSet then runs once over the whole set, and
 * processTrigoObject builds one row per feed. processTrigoObjectSet has to run before any row is
 * built, because it fills the fetched-files map that rows read. The catalog and category tree
 * chosen while building criteria are kept in fields and returned by getConsoleParameters under the
 * names that getBasicSearchCriterions checks first.
 */
package com.ibm.ccd.console.feed;

import com.ibm.ccd.connectivity.common.Feed;
import com.ibm.ccd.console.common.AbstractConsole;
import com.ibm.ccd.console.interfaces.ISearchCriteria;
import com.ibm.ccd.console.interfaces.ISortCriteria;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.element.interfaces.ITrigoObjectSet;
import com.ibm.ccd.scheduler.common.JobStatus;
import com.ibm.ccd.scheduler.common.RunningInfo;
import com.ibm.ccd.workflow.common.steps.AbstractStep;
import com.ibm.ccd.workflow.common.steps.StepAtPath;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;
import com.ibm.ccd.workflow.interfaces.IWorkflow;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import common.austinBeans.DataSourceBean;
import common.context.AustinContext;
import common.enum_.gen.ConsoleSearchCriteriaEnum;
import common.enum_.gen.ConsoleSortingCriteriaEnum;
import common.enum_.gen.CtrFeedSemanticsEnum;
import common.enum_.gen.DataSourceEnum;
import common.enum_.gen.DataSourceTypeEnum;
import common.enum_.gen.DocAttrsEnum;
import common.enum_.gen.ExtraAttribsEnum;
import common.enum_.gen.FeedTypeEnum;
import common.enum_.gen.IcmFeedSemanticsEnum;
import common.enum_.gen.ImgFeedSemanticsEnum;
import common.enum_.gen.ItmFeedSemanticsEnum;
import common.enum_.gen.RequestStatusEnum;
import common.enum_.gen.SearchPredicateEnum;
import common.enum_.gen.SortingOrderEnum;
import common.error.AustinException;
import common.gendb.GenAppReqRequest;
import common.gendb.GenAppReqRequestTable;
import common.gendb.GenCtgFeeFeed;
import common.gendb.GenCtgFtfFetchedFiles;
import common.gendb.GenSecObgObjectGroup;
import common.gendb.GenSecObgObjectGroupTable;
import common.jspTools.UtilBean;
import common.locale.MessageBundle;
import common.locale.ResourceList;
import common.logger.Logger;
import common.per.modules.ApprovalModule;
import common.security.ObjectActionInfo;
import common.util.ButtonList;
import common.util.Checks;
import common.util.Const;
import common.util.DelimitedStringTools;
import common.util.MultiTypeList;
import common.util.StringUtils;
import common.util.common.Attributes;
import common.util.interfaces.IAttributes;
import common.web.webactions.Exp;
import common.web.webactions.gen.BrowseLookupTableWA;
import common.web.webactions.gen.EditObjectGroupWA;
import common.web.webactions.gen.ViewDocStoreDocWA;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspWriter;

/**
 * The header, row-argument, search and sort arrays are parallel by column index, so index 2 is the
 * name column in all four. processTrigoObject must emit its cells in that same order.
 */
public class FeedConsole extends AbstractConsole {

    /**
     * Shared by all instances and used only to log a failure while building a row.
     */
    private static Logger logger = Logger.getLogger(FeedConsole.class.getName());

    /**
     * Filled by processTrigoObjectSet through Feed.bulkGetFetchedFiles and read once per row. It
     * stays null until that call, so the call has to come before rows for non-staging feeds are
     * built.
     */
    private Map m_fetchedFilesMap = null; // String(FeedID), ArrayList of GenCtgFtfFetchedFiles
    /**
     * Cleared when column 3, the retrieved-files dropdown, is hidden. The load Go button reads
     * that dropdown, so it is offered only while this stays true.
     */
    private boolean m_bDisplayFilesAndGo = true;
    /**
     * Per-console cache of DataSourceBean keyed by the data source id as a string, so feeds
     * sharing a source load it once. A bean whose lookup throws is never stored, so it is tried
     * again for the next feed.
     */
    private HashMap m_dataSourceMap = new HashMap(); 
    /**
     * Set as a side effect of getBasicSearchCriterions and read by getChosenCatalog and
     * getConsoleParameters. It holds the int default 0 until that method runs.
     */
    private int m_iChosenCatalogId;
    /**
     * Same lifecycle as the chosen catalog id, for the category tree filter.
     */
    private int m_iChosenCategoryTreeId;
    
    /**
     * Filled lazily by getColumnHearders. Despite its prefix this is an instance field, so headers
     * are built once per console from m_ctx messages.
     */
    private String[] ms_aColumnHeaders;

    /**
     * One HTML attribute string per column, twelve entries matching the headers. Every row gets
     * this same array.
     */
    private static final String[] ms_aRowArguments = { "align=center",
            "align=center", "nowrap", "", "align=center", "align=center",
            "nowrap", "nowrap", "nowrap", "align=center", "nowrap", "" };

    /**
     * Only column 2, the feed name, carries a search criterion; the other eleven entries are 0.
     */
    private static final int[] ms_aSearchColumnEnumInts = { 0, 0, ConsoleSearchCriteriaEnum.FEED_NAME, 0, 0, 0,
            0, 0, 0, 0, 0, 0 };

    /**
     * Column 1, the type, and column 2, the name, carry sort criteria; the other ten entries are
     * 0.
     */
    private static final int[] ms_aSortingColumnEnumInts = { 0, ConsoleSortingCriteriaEnum.TYPE, ConsoleSortingCriteriaEnum.FEED_NAME, 0, 0, 0,
            0, 0, 0, 0, 0, 0 };

    /**
     * Creates a new instance of FeedConsole
     */
    public FeedConsole(AustinContext ctx, HttpServletRequest request,
            JspWriter out, int iSubMenu) {
        super(ctx, request, out, iSubMenu);
    }

    /**
     * Acts only when the request parameter doit equals "delete_feed". It then deletes the feed
     * named by feed_id and writes a result or error message straight to the page. feed_name serves
     * only to label those messages.
     */
    public void initialize() throws AustinException {

        super.initialize();

        if (getStringParameter("doit", "").equals(
                "delete_feed")) {
            int iFeedId = Checks
                    .checkFeedId(getStringParameter("feed_id", null));
            String sFeedName = getStringParameter("feed_name", "");

            try {
                // The delete and the commit share one transaction. Any exception inside the try
                // rolls it back and is reported on the page rather than propagating.
                m_ctx.getDBContext().useTransaction();
                Feed.deleteById(m_ctx, iFeedId);
                m_ctx.getDBContext().commit();

                m_out.println(UtilBean.showResult(m_ctx, m_ctx.getMessage(
                        ResourceList.FILE_INFO_IMPORT_FILE_SUCESSFULLY,
                        new Object[] { sFeedName }).toString()));
            }
            catch (Exception e) {
                m_ctx.getDBContext().rollback();
                try {
                    m_out.println(UtilBean.showError(m_ctx, m_ctx.getMessage(
                            ResourceList.FILE_INFO_IMPORT_COULD_NOT_BE_DELETED,
                            new Object[] { sFeedName }).toString(), e));
                }
                catch (IOException e1) {
                    // Only a failure to write the error message leaves initialize, wrapped as
                    // AustinException.
                    throw new AustinException(e1);
                }
            }
        }
    }

    /**
     * The columns in order are: delete button, type, name, retrieved files, retrieve, load,
     * semantics, source, file spec or import script, map, catalog or category tree, and ACG.
     * processTrigoObject sizes every row from this array's length, so adding a header changes the
     * row width.
     */
    public String[] getColumnHearders() {

        if (null == ms_aColumnHeaders) {
            ms_aColumnHeaders = new String[] {
                    "",
                    m_ctx.getMessage(ResourceList.CONSOLE_INFO_IMP_TYPE)
                            .toString(),
                    m_ctx.getMessage(ResourceList.CONSOLE_INFO_NAME).toString(),
                    m_ctx.getMessage(
                            ResourceList.CONSOLE_INFO_RETRIEVED_FILES)
                            .toString(),
                    m_ctx.getMessage(ResourceList.CONSOLE_INFO_RETRIEVE)
                            .toString(),
                    m_ctx.getMessage(ResourceList.CONSOLE_INFO_LOAD).toString(),
                    m_ctx.getMessage(ResourceList.CONSOLE_INFO_SEMANTICS)
                            .toString(),
                    m_ctx.getMessage(ResourceList.CONSOLE_INFO_SOURCE)
                            .toString(),
                    m_ctx.getMessage(
                            ResourceList.CONSOLE_INFO_FILE_SPEC_IMPORT_SCRIPT)
                            .toString(),
                    m_ctx.getMessage(ResourceList.CONSOLE_INFO_MAP).toString(),
                    m_ctx.getMessage(ResourceList.CONSOLE_INFO_CTLG_CAT_TREE)
                            .toString(),
                    m_ctx.getMessage(ResourceList.CONSOLE_INFO_ACG).toString() };
        }

        return ms_aColumnHeaders;
    }

    public int[] getSortColumns() {
        return ms_aSortingColumnEnumInts;
    }

    public int getDefaultSortColumn() {
        return ConsoleSortingCriteriaEnum.FEED_NAME;
    }

    public int[] getSearchColumns() {
        return ms_aSearchColumnEnumInts;
    }

    /**
     * exp_ctg_id, the name getConsoleParameters echoes, takes priority. ctg_id is tried only when
     * exp_ctg_id does not check out as a valid catalog id. The category tree uses the same
     * fallback from exp_ctr_id to ctr_id. Both results are stored in fields before any criterion
     * is built.
     */
    public List getBasicSearchCriterions() {

        m_iChosenCatalogId = Checks.checkCatalogId(getStringParameter(
                "exp_ctg_id", null));
        if (!Checks.isCatalogIdValid(m_iChosenCatalogId)) {
            m_iChosenCatalogId = Checks.checkCatalogId(getStringParameter(
                    "ctg_id", null));
        }

        m_iChosenCategoryTreeId = Checks
                .checkCategoryTreeId(getStringParameter("exp_ctr_id", null));
        if (!Checks.isCategoryTreeIdValid(m_iChosenCategoryTreeId)) {
            m_iChosenCategoryTreeId = Checks.checkCategoryTreeId(getStringParameter("ctr_id", null));
        }

        List basicSearchCriterionList = new ArrayList();

        // Non-admins are limited to object groups where they hold Import__list. The group ids are
        // joined with commas for an IN predicate, so groups 3 and 7 give "3,7"; "-1" is given to
        // checkString as the fallback when the joined string is empty.
        if (!m_bIsAdmin) {

            int iObjectActionId = ObjectActionInfo.Import__list;
            MultiTypeList objectGroupIdList = m_ctx.getSecurityContext()
                    .getObjectGroupsWithObjectAction(iObjectActionId);
            String sDelimitedObjectGroupIds = StringUtils.checkString(
                    DelimitedStringTools.arrayListToDelim(objectGroupIdList,
                            ","), "-1");

            FeedSearchCriteria searchCriterion = null;

            // A valid catalog takes precedence over a valid category tree. With neither, the
            // unfiltered USER_ACCESSIBLE_ENUM criterion is used, still restricted by the group
            // predicate below.
            if (Checks.isCatalogIdValid(m_iChosenCatalogId)) {
                searchCriterion = new FeedSearchCriteria(
                        m_ctx,
                        ConsoleSearchCriteriaEnum.USER_ACCESSIBLE_CATALOG_FEEDS_ENUM,
                        999999999);
                searchCriterion.setChosenCatalogId(m_iChosenCatalogId);
            }
            else if (Checks.isCategoryTreeIdValid(m_iChosenCategoryTreeId)) {
                searchCriterion = new FeedSearchCriteria(
                        m_ctx,
                        ConsoleSearchCriteriaEnum.USER_ACCESSIBLE_CATEGORY_TREE_FEEDS_ENUM,
                        999999999);
                searchCriterion
                        .setChosenCategoryTreeId(m_iChosenCategoryTreeId);
            }
            else {
                searchCriterion = new FeedSearchCriteria(m_ctx,
                        ConsoleSearchCriteriaEnum.USER_ACCESSIBLE_ENUM,
                        999999999);
            }

            searchCriterion.setPredicate(SearchPredicateEnum.IN_ENUM);
            searchCriterion.setSearchData(sDelimitedObjectGroupIds);
            basicSearchCriterionList.add(searchCriterion);

        }

        else {

            // Admins get the same catalog-then-category-tree choice but no object group predicate
            // or search data.
            FeedSearchCriteria searchCriterion = null;

            if (Checks.isCatalogIdValid(m_iChosenCatalogId)) {
                searchCriterion = new FeedSearchCriteria(m_ctx,
                        ConsoleSearchCriteriaEnum.ALL_CATALOG_FEEDS_ENUM,
                        999999999);
                searchCriterion.setChosenCatalogId(m_iChosenCatalogId);
            }
            else if (Checks.isCategoryTreeIdValid(m_iChosenCategoryTreeId)) {
                searchCriterion = new FeedSearchCriteria(m_ctx,
                        ConsoleSearchCriteriaEnum.ALL_CATEGORY_TREE_FEEDS_ENUM,
                        999999999);
                searchCriterion
                        .setChosenCategoryTreeId(m_iChosenCategoryTreeId);
            }
            else {
                searchCriterion = new FeedSearchCriteria(m_ctx,
                        ConsoleSearchCriteriaEnum.DEFAULT_ALL_ENUM, 999999999);
            }

            basicSearchCriterionList.add(searchCriterion);
        }

        return basicSearchCriterionList;
    }

    /**
     * Builds one user-entered criterion from the chosen type, negation flag, predicate and text.
     * setSearchData gets true as its second argument here, unlike the basic criteria.
     */
    public ISearchCriteria getSearchCriterion(
            ConsoleSearchCriteriaEnum enSearchType, boolean bNegateSearchFunction,
            SearchPredicateEnum enSearchPredicate, String sSearchString) {
        FeedSearchCriteria searchCriteria = new FeedSearchCriteria(m_ctx,
                enSearchType);
        searchCriteria.setNegated(bNegateSearchFunction);
        searchCriteria.setPredicate(enSearchPredicate);
        searchCriteria.setSearchData(sSearchString, true);

        return searchCriteria;
    }

    public ISortCriteria getSortCriteria(ConsoleSortingCriteriaEnum enSortType,
            SortingOrderEnum enSortOrder) {

        return new FeedSortCriteria(m_ctx, 999999999, enSortType, enSortOrder);
    }

    /**
     * processTrigoObjectSet and processTrigoObject cast each element of this set to GenCtgFeeFeed.
     */
    public ITrigoObjectSet getTrigoObjectSet(int[] aIdList) {

        return new FeedSet(m_ctx, aIdList, false);
    }

    /**
     * Gathers every feed id in the result as a string and fetches the retrieved files for all of
     * them in one bulk call, so rows need no per-feed file query.
     */
    public void processTrigoObjectSet(ITrigoObjectSet trigoObjectSet) {

        ArrayList feedFetchedFiles = new ArrayList();

        Iterator iterator = trigoObjectSet.getIterator();
        while (iterator.hasNext()) {
            GenCtgFeeFeed feed = (GenCtgFeeFeed) iterator.next();
            feedFetchedFiles.add(feed.getFeedId() + "");
        }

        m_fetchedFilesMap = Feed.bulkGetFetchedFiles(m_ctx, feedFetchedFiles);

        // Hiding column 3 clears m_bDisplayFilesAndGo, and then no row offers the load Go button.
        if (m_consoleTable.isColumnHidden(3)) {
            m_bDisplayFilesAndGo = false;
        }
    }

    public String[] getRowArgumentsForTrigoObject(Object trigoObject) {
        return ms_aRowArguments;
    }

    /**
     * Fills the twelve cells in header order, advancing iColumn after each. It returns null for
     * the row in several cases. A collaboration area, workflow or step at path that cannot be
     * resolved is one case. A user who is neither step performer nor area admin for such a feed is
     * another. So is any exception, which is logged with the feed id.
     */
    public String[] processTrigoObject(Object trigoObject,
            int iIndex) {

        GenCtgFeeFeed feed = (GenCtgFeeFeed) trigoObject;
        String[] aRowData = new String[getColumnHearders().length];
        int iColumn = 0;

        if (null != feed) {

            try {

                IStepAtPath workflowStepAtPath = null;
                IWorkflowStep workflowStep = null;
                ICollaborationArea collaborationArea = null;
                IWorkflow workflow = null;

                int iFeedId = feed.getFeedId();
                String sFeedName = feed.getName();
                String sFeedType = feed.getFeedType();
                String sFeedSemantics = feed.getFeedSemantics();
                String sFeedSemanticsFriendlyName = "";

                // The object group id goes through Checks.checkObjectGroupId via a string. It
                // drives the delete and perform-import permission checks and the ACG column.
                int iObjectGruopId = Checks.checkObjectGroupId(feed
                        .getObjectGroupId()
                        + "");
                boolean bCannotDelete = !m_ctx.getSecurityContext().hasAccess(
                        ObjectActionInfo.Import__delete, iObjectGruopId);
                boolean bCanPerformImport = m_ctx.getSecurityContext()
                        .hasAccess(ObjectActionInfo.Import__perform_import,
                                iObjectGruopId);

                // Catalog and category tree are loaded only for valid ids and otherwise stay null.
                // Later type branches dereference them, and any resulting exception ends in the
                // catch below.
                int iCatalogId = feed.getCtgId();
                ICatalog catalog = null;
                if (Checks.isCatalogIdValid(iCatalogId)) {
                    catalog = m_ctx.getCatalogMgr().getCatalogById(iCatalogId);
                }

                int iCategoryTreeId = feed.getCtrId();
                ICategoryTree categoryTree = null;
                if (Checks.isCategoryTreeIdValid(iCategoryTreeId)) {
                    categoryTree = m_ctx.getCatalogMgr()
                            .getCategoryTreeById(iCategoryTreeId);
                }

                // Extra attributes are stored flattened on the feed and unflattened here.
                // params_doc_path feeds the load button and the script column; the workflow step
                // path matters only for collaboration areas.
                IAttributes attributes = Attributes.unflatten(feed
                        .getExtraAttribs());
                String sParamsDocPath = StringUtils.checkString(attributes
                        .getValue("params_doc_path"), "");
                String sStepPath = StringUtils.checkString(attributes
                        .getValue(ExtraAttribsEnum.WORKFLOW_STEP_PATH_ENUM.db),
                        null);

                // For a feed whose container is a collaboration area, the area, its workflow and
                // the step at sStepPath must all resolve. If the category tree is an area too, its
                // collaboration area replaces the catalog's. Later access checks and the
                // [workflow/step] labels rely on these being non-null.
                if ((null != catalog && catalog.isCollaborationArea())
                        || (null != categoryTree && categoryTree
                                .isCollaborationArea())) {

                    if (null != catalog && catalog.isCollaborationArea()) {
                        collaborationArea = m_ctx.getWorkflowMgr()
                                .getCollaborationAreaByContainer(catalog);
                    }
                    if (null != categoryTree
                            && categoryTree.isCollaborationArea()) {
                        collaborationArea = m_ctx.getWorkflowMgr()
                                .getCollaborationAreaByContainer(categoryTree);
                    }

                    if (null == collaborationArea) {
                        System.out.println("colArea is null");
                        return null; // Not in a valid WorkFlowStep, skip
                                     // processing this Feed
                    }

                    workflow = collaborationArea.getWorkflow();
                    if (null == workflow) {
                        System.out.println("wfl is null");
                        return null; // Not in a valid WorkFlowStep, skip
                                     // processing this Feed
                    }

                    workflowStepAtPath = StepAtPath.getByIdPath(m_ctx,
                            sStepPath);
                    if (null == workflowStepAtPath) {
                        return null; // Not in a valid WorkFlowStep, skip
                                     // processing this Feed
                    }

                    workflowStep = workflowStepAtPath.getStep();
                    if (null == workflowStep) {
                        System.out.println("wflStep is null");
                        return null; // Not in a valid WorkFlowStep, skip
                                     // processing this Feed
                    }
                }

                int iLoadJobId = feed.getLoadJobId();
                int iFetchJobId = feed.getFetchJobId();

                RunningInfo[] aLoadJobRunningInfo = new RunningInfo[] {};
                RunningInfo[] aFetchJobRunningInfo = new RunningInfo[] {};

                // Running state is queried only for valid job ids; otherwise the empty arrays mean
                // not running. The same arrays are reused for the job info buttons, so each job is
                // queried once per row.
                if (Checks.isJobIdValid(iLoadJobId)) {
                    aLoadJobRunningInfo = JobStatus.getRunningByJobId(iLoadJobId);
                }

                boolean bLoadJobRunning = (aLoadJobRunningInfo.length > 0);

                if (Checks.isJobIdValid(iFetchJobId)) {
                    aFetchJobRunningInfo = JobStatus
                            .getRunningByJobId(iFetchJobId);
                }

                boolean bFetchJobRunning = (aFetchJobRunningInfo.length > 0);

                // Column 0 gets a delete button only when neither the load nor the fetch job is
                // running and the user has Import__delete on the group; otherwise it shows "-".
                // The name is escaped because it lands in a double-quoted JavaScript string inside
                // a single-quoted onclick.
                if (!bLoadJobRunning && !bFetchJobRunning && !bCannotDelete) {

                    aRowData[iColumn] = UtilBean
                            .getSubmitButtonJS(
                                    m_ctx,
                                    m_ctx
                                            .getImage(ResourceList.COMMON_IMAGE_DELETE_BUTTON),
                                    m_ctx
                                            .getMessage(
                                                    ResourceList.FILE_INFO_DELETE_CURRENT_IMPORT)
                                            .toString(),
                                    "onclick='delete_feed(\""
                                            + iFeedId
                                            + "\", \""
                                            + escapeForJsAttribute(sFeedName) + "\") ; return false'",
                                    true, null);
                }
                else {
                    aRowData[iColumn] = "-";
                }
                iColumn++;

                // Column 1 gets an icon per feed type. The matching semantics enum also supplies
                // the friendly name later placed in column 6.
                if (sFeedType.equals(FeedTypeEnum.ITEM_FEED_ENUM.db)) {
                    // Item feeds in a collaboration area are shown only to a performer of the step
                    // or an area admin. workflowStepAtPath and collaborationArea are non-null
                    // here, since the earlier block returned otherwise.
                    if (catalog.isCollaborationArea()) {

                        if (!AbstractStep.isUserPerformer(m_ctx, m_ctx
                                .getSecurityContext().getUsername(),
                                workflowStepAtPath.getId())
                                && !collaborationArea.isUserAdmin(m_ctx
                                        .getSecurityContext().getUsername())) {
                            return null; // Only a CommunityManager or a
                                         // Collaborator should be allowed to see
                                         // this Feed
                        }

                        aRowData[iColumn] = m_ctx
                                .getImageString(
                                        ResourceList.FEEDS_IMAGE_CA_ITEM_FEED,
                                        -1, -1, "absmiddle");
                    }
                    else {
                        aRowData[iColumn] = m_ctx.getImageString(
                                ResourceList.FEEDS_IMAGE_ITEM_FEED, -1, -1,
                                "absmiddle");
                    }

                    ItmFeedSemanticsEnum itmFeedSemantics = ItmFeedSemanticsEnum
                            .getEnumFromDbName(sFeedSemantics);
                    sFeedSemanticsFriendlyName = itmFeedSemantics
                            .toString(m_ctx);
                }
                else if (sFeedType
                        .equals(FeedTypeEnum.ITEM_TO_CATEGORY_MAP_FEED_ENUM.db)) {
                    aRowData[iColumn] = m_ctx
                            .getImageString(
                                    ResourceList.FEEDS_IMAGE_ITEM_TO_CATEGORY_MAP_FEED,
                                    -1, -1, "absmiddle");

                    IcmFeedSemanticsEnum icmFeedSemantics = IcmFeedSemanticsEnum
                            .getEnumFromDbName(sFeedSemantics);
                    sFeedSemanticsFriendlyName = icmFeedSemantics
                            .toString(m_ctx);
                }
                else if (sFeedType.equals(FeedTypeEnum.CATEGORY_TREE_FEED_ENUM.db)) {
                    // Category tree feeds in a collaboration area follow the same
                    // performer-or-admin rule.
                    if (categoryTree.isCollaborationArea()) {

                        if (!AbstractStep.isUserPerformer(m_ctx, m_ctx
                                .getSecurityContext().getUsername(),
                                workflowStepAtPath.getId())
                                && !collaborationArea.isUserAdmin(m_ctx
                                        .getSecurityContext().getUsername())) {
                            return null; // Only a CommunityManager or a
                                         // Collaborator should be allowed to see
                                         // this Feed
                        }

                        aRowData[iColumn] = m_ctx
                                .getImageString(
                                        ResourceList.FEEDS_IMAGE_CA_CATEGORY_TREE_FEED,
                                        -1, -1, "absmiddle");
                    }
                    else {
                        aRowData[iColumn] = m_ctx
                                .getImageString(
                                        ResourceList.FEEDS_IMAGE_CATEGORY_TREE_FEED,
                                        -1, -1, "absmiddle");
                    }

                    CtrFeedSemanticsEnum ctrFeedSemantics = CtrFeedSemanticsEnum
                    .getEnumFromDbName(sFeedSemantics);
                    sFeedSemanticsFriendlyName = ctrFeedSemantics
                            .toString(m_ctx);
                }
                else if (sFeedType.equals(FeedTypeEnum.BINARY_FEED_ENUM.db)) {
                    aRowData[iColumn] = m_ctx
                            .getImageString(
                                    ResourceList.FEEDS_IMAGE_BINARY_FEED,
                                    -1, -1, "absmiddle");

                    ImgFeedSemanticsEnum imgFeedSemantics = ImgFeedSemanticsEnum
                            .getEnumFromDbName(sFeedSemantics);
                    sFeedSemanticsFriendlyName = imgFeedSemantics
                    .toString(m_ctx);
                }
                else {

                    // Any other feed type gets the item feed icons and a localized unknown label
                    // for semantics.
                    if (catalog.isCollaborationArea()) {
                        aRowData[iColumn] = m_ctx
                                .getImageString(
                                        ResourceList.FEEDS_IMAGE_CA_ITEM_FEED,
                                        -1, -1, "absmiddle");
                    }
                    else {
                        aRowData[iColumn] = m_ctx.getImageString(
                                ResourceList.FEEDS_IMAGE_ITEM_FEED, -1, -1,
                                "absmiddle");
                    }

                    sFeedSemanticsFriendlyName = new StringBuffer().append("<br>").append(m_ctx.getMessage(ResourceList.FILE_INFO_UNKNOWN)).append("</br>").toString();
                }
                iColumn++;

                // Column 2 holds the HTML-escaped name. For non-binary feeds whose charset is
                // non-empty and differs from Const.FILE_UPLOAD_DEFAULT_CHARSET_VALUE,
                // "<br>[encoding: charset]" is appended.
                aRowData[iColumn] = StringUtils.escapeForHTML(sFeedName);

                String charset = feed.getCharsetName();
                if(!charset.equals(Const.FILE_UPLOAD_DEFAULT_CHARSET_VALUE) && charset.length() != 0
                		&& !sFeedType.equals(FeedTypeEnum.BINARY_FEED_ENUM.db))
                	aRowData[iColumn] = aRowData[iColumn] + " <br>[encoding: " + charset + "]";
                
                iColumn++;

                DataSourceBean dataSource = null;

                boolean bFromStagingArea = false;

                int iDataSourceId = feed.getDataSourceId();

                // The data source decides whether files come from a staging area. A failed lookup
                // sets dataSource to null and leaves bFromStagingArea false. The feed is then
                // treated like a fetched-file feed, and column 7 shows the unknown data source
                // message.
                if (Checks.isDataSourceIdValid(iDataSourceId)) {
                    try {

                        // get data source from map...if not found
						// then get from database and store in
						// map for future reference.
                        dataSource = (DataSourceBean) m_dataSourceMap.get(iDataSourceId + "");
                        if(dataSource == null) {
							dataSource = new DataSourceBean(m_ctx,
									m_ctx.getCompanyId());
							dataSource.getById(iDataSourceId);
							m_dataSourceMap
									.put(iDataSourceId + "", dataSource);
                        }
						bFromStagingArea = DataSourceTypeEnum.STAGING_AREA_ENUM.db
								.equals(dataSource
										.get(DataSourceEnum.SOURCE_TYPE_ENUM.db));
                    }
                    catch (Exception e) {
                        dataSource = null;
                    }
                }

                // Column 3 starts as the no-files message and is replaced only when fetched or
                // staged files are found.
                aRowData[iColumn] = m_ctx.getMessage(
                        ResourceList.FILE_INFO_NO_FILES_FOR_IMPORT).toString();

                String[] aValuesFetched = null;
                String[] aTextsFetched = null;
                boolean bFoundFetched = false;

                // check for local copy (if not from staging area)
				if (!bFromStagingArea) {
                    // Fetched files come from the bulk map keyed by the feed id string. Dropdown
                    // values are doc store paths; the texts are the file names.
                    ArrayList fetchedFilesList = (ArrayList) m_fetchedFilesMap
                            .get(iFeedId + "");

                    if (null != fetchedFilesList && fetchedFilesList.size() > 0) {

                        bFoundFetched = true;

                        aValuesFetched = new String[fetchedFilesList.size()];
                        aTextsFetched = new String[fetchedFilesList.size()];

                        for (int j = 0; j < fetchedFilesList.size(); j++) {
                            GenCtgFtfFetchedFiles fetchFile = (GenCtgFtfFetchedFiles) fetchedFilesList
                                    .get(j);
                            aValuesFetched[j] = fetchFile.getDocStorePath();
                            aTextsFetched[j] = fetchFile.getFilename();
                        }
                    }
                }
				else { // get files from Staging area using doc store path
					// Staging-area feeds list the doc store subtree under the data source's doc
					// store path instead, with texts from getNameFromPath. An empty subtree or an
					// AustinException keeps the no-files message.
					try {
                        String sStagingPath = dataSource.get(DataSourceEnum.DOC_STORE_PATH_ENUM.db);
						String[] aSubTree = m_ctx.getDocStoreMgr().getSubTree(
								sStagingPath);

						if ((null == aSubTree) || (0 == aSubTree.length)) {
							// do nothing
						}
						else {

							bFoundFetched = true;

							aValuesFetched = aSubTree;

							aTextsFetched = new String[aSubTree.length];

							for (int j = 0; j < aSubTree.length; j++) {
                                aTextsFetched[j] = StringUtils.getNameFromPath(aSubTree[j]);
							}
						}
					}
					catch (AustinException e) {
						// do nothing
					}
				}

				// The dropdown name includes iIndex so each row's select is distinct; for example,
				// the row at index 4 uses ftfs_dropdown4. The first file is preselected. The view
				// button and go_load both read the choice through
				// document.main_feeds_form.<name>.value.
				if (bFoundFetched) {

                    String sDropDownName = "ftfs_dropdown" + iIndex;

                    aRowData[iColumn] = "<table border=0 cellspacing=0 cellpadding=0>"
                            + "<tr>"
                            + "<td nowrap>"
                            + UtilBean.dropDown(m_ctx, sDropDownName,
                                    aValuesFetched, aTextsFetched,
                                    aValuesFetched[0], null, false)
                            + "</td>"
                            + "<td width=\"100%\"> </td>";

                    ViewDocStoreDocWA docstore = new ViewDocStoreDocWA(m_ctx, "");
                    docstore.setDocstoreSelectedPath(new Exp("document.main_feeds_form." + sDropDownName + ".value"));

                    aRowData[iColumn] = aRowData[iColumn]
                            + "<td>" + docstore.getSubmit(true) + "</td>";

                    aRowData[iColumn] = aRowData[iColumn] + "</tr>"
                            + "</table>";
                }
                iColumn++;

                // Column 4 shows "-" for staging-area feeds. Others get a fetch job info button
                // when a fetch job exists, then a go_fetch button with the feed id, escaped name,
                // data source id and fetch job id.
                if (!bFromStagingArea) {

                    ButtonList fetchButtonList = new ButtonList();

                    // show job info
                    if (Checks.isJobIdValid(iFetchJobId)) {
                        fetchButtonList
                                .addButton(
                                        JobStatus
                                                .getHTMLforJob(
                                                        m_ctx,
                                                        iFetchJobId,
                                                        m_ctx
                                                                .getMessage(
                                                                        ResourceList.FILE_INFO_VIEW_INFO_ABOUT_FECHING_JOB)
                                                                .toString(),
                                                        aFetchJobRunningInfo));
                    }

                    // show go button
                    String js = "onclick=' go_fetch(\"" + iFeedId + "\"," +
                    "\"" + escapeForJsAttribute(sFeedName) + "\"" + ", " +
                    "\"" + iDataSourceId + "\"" + ", " +
                    "\"" + iFetchJobId + "\") ; return false'";
                    fetchButtonList
                            .addButton(UtilBean
                                    .getSubmitButtonJS(
                                            m_ctx,
                                            m_ctx
                                                    .getImage(ResourceList.COMMON_IMAGE_GO_BUTTON),
                                            m_ctx
                                                    .getMessage(
                                                            ResourceList.FILE_INFO_FETCH_FILE_FOR_THE_CURRENT_IMPORT)
                                                    .toString(), js, true, null));
                    aRowData[iColumn] = fetchButtonList.toString();
                }
                else {
                    aRowData[iColumn] = "-";
                }
                iColumn++;

                // Column 5 collects, in order, the load job info button, the request status button
                // and the load Go button.
                ButtonList loadButtonList = new ButtonList();

                if (Checks.isJobIdValid(iLoadJobId)) {
                    loadButtonList.addButton(JobStatus.getHTMLforJob(m_ctx,
                            iLoadJobId, m_ctx.getMessage(
                                    ResourceList.FILE_INFO_VIEW_INFO_ABOUT_LOADING_JOB).toString(),
                            aLoadJobRunningInfo));
                }

                // The feed's approval request is looked up in the effective company. A status
                // button appears only when the request, its status enum and the status image all
                // exist and the status is not NEW.
                int iRequestId = feed.getRequestId();

                GenAppReqRequest req = GenAppReqRequestTable.getById(m_ctx,
                        m_ctx.getSecurityContext().getEffCmpId(), iRequestId);
                MessageBundle.Image image = null;
                RequestStatusEnum statusEnum = null;
                if (req != null) {
                    statusEnum = RequestStatusEnum.getEnumFromDbName(req
                            .getStatus());
                    if (statusEnum != null) {
                        image = ApprovalModule.getStatusImage(m_ctx, statusEnum);
                        if (image != null) {
                            if (statusEnum.num != RequestStatusEnum.NEW) {
                                loadButtonList.addButton(UtilBean
                                        .getSubmitButtonJS(
                                                m_ctx,
                                                image,
                                                "onClick='submit_request_detail_form(\""
                                                        + iRequestId + "\"); return false'",
                                                true, null));
                            }
                        }
                    }
                }

                // The load Go button needs found files, a visible column 3 and
                // Import__perform_import. If a request exists, its status must also map to an enum
                // other than PENDING. So a feed with files and no request gets the button, while
                // one with a PENDING request or an unmapped status does not.
                if (bFoundFetched && m_bDisplayFilesAndGo && bCanPerformImport) {
                    if (req == null || (statusEnum != null && statusEnum.num != RequestStatusEnum.PENDING)) { // only if no request exists or its status is not PENDING
                        // go_load receives the feed id, the selected value of this row's dropdown,
                        // the params doc path, the request id and the load job id.
                        loadButtonList
                                .addButton(UtilBean
                                        .getSubmitButtonJS(
                                                m_ctx,
                                                m_ctx
                                                        .getImage(ResourceList.COMMON_IMAGE_GO_BUTTON),
                                                m_ctx
                                                        .getMessage(
                                                                ResourceList.FILE_INFO_LOAD_THE_SELECTED_FETCHED_FILE)
                                                        .toString(),

                                                "onclick=' go_load(\"" + iFeedId + "\", " + "document.main_feeds_form.ftfs_dropdown" + iIndex + ".value, " + "\"" + sParamsDocPath + "\", " + "\"" + iRequestId + "\", " + "\"" + iLoadJobId + "\") ; return false'",

                                                true, null));
                    }
                }

                aRowData[iColumn] = loadButtonList.toString();

                iColumn++;

                // Column 6 carries the semantics name worked out in the type branch.
                aRowData[iColumn] = sFeedSemanticsFriendlyName;
                iColumn++;

                // Column 7 shows the cached data source's display string, or a localized unknown
                // message when there is no data source.
                if (null != dataSource) {
                    aRowData[iColumn] = dataSource.getDisplayString();
                }
                else {
                    aRowData[iColumn] = m_ctx
                            .getMessage(ResourceList.FILE_INFO_UNKNOWN_DATA_SOURCE)
                            .toString();
                }
                iColumn++;

                // Column 8 joins a file spec part with a script link and a params link.
                int iFileSpecId = feed.getFileSpecId();
                String sFileSpecName = "";
                String sScriptName = feed.getScriptPath();
                sScriptName = StringUtils.getNameFromPath(sScriptName);
                String sScriptCaption = "";

                // A script link is built when the script name is non-empty and not "-1".
                // submit_view_script_form gets 14 for category tree feeds and 0 otherwise. The
                // name is JavaScript-escaped in the handler and HTML-escaped as the link text.
                if (null != sScriptName && !"".equals(sScriptName)
                        && !"-1".equals(sScriptName)) {

                    if (sFeedType.equals(FeedTypeEnum.CATEGORY_TREE_FEED_ENUM.db)) {
                        sScriptCaption = "<" + "a href='' onClick='submit_view_script_form(\""
                                + escapeForJsAttribute(sScriptName) + "\", \""
                                + 14 + "\"); return false'>"
                                + StringUtils.escapeForHTML(sScriptName) + "</a>";
                    }
                    else {
                        sScriptCaption = "<" + "a href='' onClick='submit_view_script_form(\""
                                + escapeForJsAttribute(sScriptName) + "\", \""
                                + 0 + "\"); return false'>"
                                + StringUtils.escapeForHTML(sScriptName) + "</a>";
                    }
                }

                // Except for category tree feeds, the script link goes on its own line below the
                // spec part.
                if (!"".equals(sScriptCaption)
                        && !sFeedType.equals(FeedTypeEnum.CATEGORY_TREE_FEED_ENUM.db)) {
                    sScriptCaption = "<BR>" + sScriptCaption;
                }

                aRowData[iColumn] = "";

                boolean bSpecMapIsAutoGenerated = false;

                // Category tree feeds show no spec here. A spec name ending in " (generated during
                // feed)" shows a message instead of a link and sets bSpecMapIsAutoGenerated for
                // the map column.
                if (Checks.isSpecIdValid(iFileSpecId)) {
                    sFileSpecName = StringUtils.checkString(m_ctx
                            .getCatalogMgr().getSpecNameById(iFileSpecId));

                    if (sFeedType.equals(FeedTypeEnum.CATEGORY_TREE_FEED_ENUM.db)) {
                        // ignore this case
                    }
                    else if (sFileSpecName.endsWith(" (generated during feed)")) {
                        bSpecMapIsAutoGenerated = true;
                        aRowData[iColumn] = m_ctx.getMessage(
                                ResourceList.FILE_INFO_SPEC_GENERATED_DURING_IMPORT)
                                .toString();
                    }
                    else {
                        aRowData[iColumn] = "<"
                                + "a href='' onClick='submit_view_spec_form(\""
                                + iFileSpecId + "\"); return false'>"
                                + StringUtils.escapeForHTML(sFileSpecName) + "</a>";
                    }
                }

                String sParamsDocName = StringUtils
                        .checkString(sParamsDocPath, "");

                sParamsDocName = StringUtils
                        .getNameFromPath(sParamsDocName);

                // The input spec id starts at Checks.SPEC_ID_DEFAULT_VALUE. When the params doc
                // exists, the doc's ATTR_SCRIPT_INPUT_SPEC_ID attribute replaces it. A missing doc
                // blanks sParamsDocName so no params link is drawn.
                String sInputSpecId = Checks.SPEC_ID_DEFAULT_VALUE + "";

                IDoc docParams = m_ctx.getDocStoreMgr().get(sParamsDocPath,
                        false);

                if (null != docParams) {
                    sInputSpecId = docParams
                            .getAttribute(DocAttrsEnum.ATTR_SCRIPT_INPUT_SPEC_ID_ENUM.db);
                }
                else {
                    // no source params found...
                    sParamsDocName = "";
                }

                // The cell ends up as the spec part, then the script caption, then " / " and the
                // params link when a params doc was found.
                aRowData[iColumn] = aRowData[iColumn]
                        + sScriptCaption
                        + ("".equals(sParamsDocName) ? "" : " / "
                                + "<"
                                + "a href='' onClick='submit_view_params_form(\""
                                + escapeForJsAttribute(sParamsDocPath) + "\",\""
                                + sInputSpecId + "\"); return false'>"
                                + StringUtils.escapeForHTML(sParamsDocName) + "</a>");
                iColumn++;

                // Column 9 needs both a valid file spec and a valid catalog, so catalog is
                // non-null here. A generated map shows a plain image. Otherwise
                // submit_ctg_file_spec_map_form gets the spec map id, the catalog spec id and the
                // file spec id.
                if (Checks.isSpecIdValid(iFileSpecId)
                        && Checks.isCatalogIdValid(iCatalogId)) {
                    int ctgspec_id = catalog.getSpecId();

                    if (bSpecMapIsAutoGenerated) {
                        aRowData[iColumn] = m_ctx
                                .getImageString(
                                        ResourceList.COMMON_IMAGE_MAPPING_BUTTON,
                                        m_ctx
                                                .getMessage(
                                                        ResourceList.FILE_INFO_SPECMAP_GENERATED_DURING_IMPORT)
                                                .toString());
                    }
                    else {
                        aRowData[iColumn] = UtilBean
                                .getSubmitButtonJS(
                                        m_ctx,
                                        m_ctx
                                                .getImage(ResourceList.COMMON_IMAGE_MAPPING_BUTTON),
                                        m_ctx
                                                .getMessage(
                                                        ResourceList.FILE_INFO_FILE_SPEC_TO_CATALOG_SPEC_MAP)
                                                .toString(),
                                        "onClick='submit_ctg_file_spec_map_form("
                                                + feed.getSpecMapId() + ","
                                                + ctgspec_id + ","
                                                + iFileSpecId + ")" + "; return false;'", true, null);
                    }
                }
                else {
                    aRowData[iColumn] = "";
                }
                iColumn++;

                // show the object name in the console

                String sObjectName = "-";
                String sHrefText = "";

                // Column 10, catalog part, which category tree feeds skip. A lookup table gets a
                // browse link; other catalogs show their name, plus [workflow/step] for
                // collaboration areas. workflow and workflowStep were resolved above, so they are
                // non-null there.
                if (null != catalog
                        && !sFeedType.equals(FeedTypeEnum.CATEGORY_TREE_FEED_ENUM.db)) {
                    if (catalog.isLkp()) {
                        sHrefText = m_ctx.getMessage(
                                ResourceList.FILE_INFO_LOOKUP_TABLE)
                                .toString()
                                + " "
                                + new BrowseLookupTableWA(m_ctx,
                                        catalog.getId(), -1)
                                        .getSubmit(catalog.getName());
                    }
                    else {
                        sObjectName = catalog.getName();
                        if (catalog.isCollaborationArea()) {
                            String wflName = workflow.getName();
                            String wflStepName = workflowStep.getName();
                            sObjectName += (" [" + wflName + "/" + wflStepName + "]");
                        }
                        sHrefText = m_ctx.getMessage(
                                ResourceList.FILE_INFO_CATALOG).toString()
                                + " " + sObjectName;
                    }
                }

                // The category tree part applies to types other than item and binary when a ctr id
                // is set and the tree loaded. It goes on a new line after any catalog part, so an
                // item-to-category-map feed with both shows the catalog line, then the hierarchy
                // link.
                if (!sFeedType.equals(FeedTypeEnum.ITEM_FEED_ENUM.db) &&
                        !sFeedType.equals(FeedTypeEnum.BINARY_FEED_ENUM.db) &&
                        feed.getCtrId() != -1 && null != categoryTree) {

                    sObjectName = categoryTree.getName();

                    if (!"".equals(sHrefText)) {
                        sHrefText += "<br>";
                    }

                    sHrefText += (m_ctx.getMessage(
                            ResourceList.CONSOLE_INFO_HIERARCHY).toString() + " <"
                            + "a href='' onClick='submit_ctr_edit_form(" + "\"" +
                            categoryTree.getId() + "\"); return false'>" +
                            sObjectName + "</a>");

                    // Category tree feeds in a collaboration area get the [workflow/step] suffix
                    // after the hierarchy link.
                    if (sFeedType.equals(FeedTypeEnum.CATEGORY_TREE_FEED_ENUM.db) &&
                            categoryTree.isCollaborationArea()) {
                        String wflName = workflow.getName();
                        String wflStepName = workflowStep.getName();
                        sHrefText += (" [" + wflName + "/" + wflStepName + "]");
                    }
                }

                aRowData[iColumn] = sHrefText;
                iColumn++;

                // Column 11 shows the object group name: an edit link when the user may view
                // access control groups, plain text otherwise. A failed or empty group lookup only
                // switches this cell to the no-access-control message.
                boolean bViewObg = m_ctx.getSecurityContext().hasAccess(
                        ObjectActionInfo.PAGE_OBJ_EDIT_ACCESS_CONTROL_GROUP__view);

                EditObjectGroupWA editObjectGroup = new EditObjectGroupWA(m_ctx,
                        iObjectGruopId);

                String sObjectGroupName = null;
                try {
                    GenSecObgObjectGroup objectGroup = GenSecObgObjectGroupTable
                            .getById(m_ctx, editObjectGroup.getObgId());
                    if (null != objectGroup) {
                        sObjectGroupName = objectGroup.getName();
                    }
                }
                catch (Exception e) {
                }

                if (sObjectGroupName != null) {
                    if (bViewObg) {
                        aRowData[iColumn] = editObjectGroup
                                .getSubmit(sObjectGroupName);
                    }
                    else {
                        aRowData[iColumn] = sObjectGroupName;
                    }
                }
                else {

                    aRowData[iColumn] = m_ctx.getMessage(
                            ResourceList.FILE_INFO_NO_ACCESS_CONTROL_AVAILABLE)
                            .toString();

                }

            }
            catch (Exception e) {
                String sMessage = "Error processing import for feed id: "
                        + feed.getFeedId();
                logger.error(sMessage, e);

                return null;
            }
        }

        // For a null feed no cell is filled, so the returned row holds twelve nulls.
        return aRowData;
    }

    private static String escapeForJsAttribute(String s) {
        if (null == s) {
            return s;
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (Character.isLetterOrDigit(c) || c == ' ' || c == '_' || c == '-' || c == '.') {
                sb.append(c);
            }
            else {
                sb.append("\\u").append(Integer.toHexString(0x10000 | c).substring(1));
            }
        }
        return sb.toString();
    }

    /**
     * Returns the id stored by getBasicSearchCriterions, or 0 before that method has run.
     */
    public int getChosenCatalog() {
        return m_iChosenCatalogId;
    }

    public int getChosenCategoryTree() {
        return m_iChosenCategoryTreeId;
    }
    
    /**
     * Hands the chosen ids back under the exp_ names that getBasicSearchCriterions reads first. A
     * filter picked through ctg_id or ctr_id therefore comes back in the form
     * getBasicSearchCriterions prefers.
     */
    public String[][] getConsoleParameters() {
        return new String[][] { { "exp_ctg_id", m_iChosenCatalogId + "" },
                { "exp_ctr_id", m_iChosenCategoryTreeId + "" } };
    }

    public static final String copyright = "Licensed Material - Property of Example Vendor. (C) Copyright Example Vendor - All Rights Reserved.";

}
