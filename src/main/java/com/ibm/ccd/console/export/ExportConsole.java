/*
 * Drives a console page that lists export (syndication) records, runs or deletes the ones ticked
 * in the listing, and renders one HTML table row per record. initialize acts on the doit request
 * parameter before the listing is built and guards reruns with a magic number kept in persisted
 * parameters. getBasicSearchCriterions reads the chosen catalog or category tree from the request
 * and stores them in fields that getChosenCatalog, getChosenCategoryTree and getConsoleParameters
 * read later. The header, row-argument, search and sort arrays run in parallel with one entry per
 * column, and processTrigoObject fills its thirteen cells in that same order.
 */
package com.ibm.ccd.console.export;

import com.ibm.ccd.connectivity.common.Distribution;
import com.ibm.ccd.connectivity.common.DistributionGroup;
import com.ibm.ccd.connectivity.common.Syndication;
import com.ibm.ccd.console.common.AbstractConsole;
import com.ibm.ccd.console.feed.FeedConsole;
import com.ibm.ccd.console.interfaces.ISearchCriteria;
import com.ibm.ccd.console.interfaces.ISortCriteria;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.element.interfaces.ITrigoObjectSet;
import com.ibm.ccd.scheduler.common.JobStatus;
import com.ibm.ccd.scheduler.common.RunningInfo;

import common.context.AustinContext;
import common.enum_.gen.ConsoleSearchCriteriaEnum;
import common.enum_.gen.ConsoleSortingCriteriaEnum;
import common.enum_.gen.DiffTypeEnum;
import common.enum_.gen.DocAttrsEnum;
import common.enum_.gen.RequestStatusEnum;
import common.enum_.gen.ScriptTypeEnum;
import common.enum_.gen.SearchPredicateEnum;
import common.enum_.gen.SelectionTypeEnum;
import common.enum_.gen.SortingOrderEnum;
import common.enum_.gen.SyndicationTypeEnum;
import common.error.AustinException;
import common.event.Alerts;
import common.event.EventXML;
import common.gendb.GenAppReqRequest;
import common.gendb.GenAppReqRequestTable;
import common.gendb.GenCtgCtrCategoryTreeTable;
import common.gendb.GenCtgObmObjectMap;
import common.gendb.GenCtgObmObjectMapTable;
import common.gendb.GenCtgSelSelection;
import common.gendb.GenCtgSelSelectionTable;
import common.gendb.GenCtgSynSyndication;
import common.gendb.GenCtgSynSyndicationTable;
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
import common.util.PersistUtils;
import common.util.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspWriter;

/**
 * Console for export records. The base class supplies the context, request, writer and admin flag,
 * and calls back into the getters and row builders below to produce the listing.
 */
public class ExportConsole extends AbstractConsole
{
  public final static String copyright = "Licensed Material - Property of Acme Software , 5724-I68. (C) Copyright Acme Software 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Software.";

  /**
   * Log output from this class goes under the FeedConsole class name, so export row errors show up
   * in that logger's category.
   */
  private static Logger logger = Logger.getLogger( FeedConsole.class.getName() );

  //------------------------------------------------------------------------------------------

  private String[] ms_aColumnHeaders = null;
  /**
   * Holds thirteen HTML cell attributes, one per header in getColumnHearders. The same array is
   * returned for every row, so callers must not change it.
   */
  private static String[] ms_aRowArguments =
  {
    "align=left",
    "align=left",
    "align=left",
    "",
    "",
    "align=left",
    "",
    "align=left",
    "",
    "align=left",
    "align=left",
    "",
    ""
  };

  //------------------------------------------------------------------------------------------
  //--INSTRUCTION!!----------------------------------------------------------------------------
  //**IMPORTANT, ensure that the same order is shared between the 3 colums-arrays!!!!!!!!!!**
  //------------------------------------------------------------------------------------------
  private static final int[] ms_aSearchColumnEnumInts =
    new int[]
    {
      0,
      0,
      ConsoleSearchCriteriaEnum.EXPORT_NAME,
      0,
      0,
      0,
      0,
      0,
      0,
      0,
      0,
      0,
      0
    };
  //------------------------------------------------------------------------------------------
  private static final int[] ms_aSortingColumnEnumInts =
    new int[]
    {
      0,
      ConsoleSortingCriteriaEnum.TYPE,
      ConsoleSortingCriteriaEnum.EXPORT_NAME,
      0,
      0,
      0,
      0,
      0,
      0,
      0,
      0,
      0,
      0
    };
  //------------------------------------------------------------------------------------------
  private int m_iChosenCatalogId;
  /**
   * Set alongside the catalog id and used only when no valid catalog id was found, since a chosen
   * catalog takes precedence in the search.
   */
  private int m_iChosenCategoryTreeId;

  /**
   * The value of the doit parameter that runs the ticked exports. The rm_sel value deletes them
   * instead; because the two values differ, one request performs at most one of the two actions.
   */
  public static String sGO = "go_sel";
  public static String sRM = "rm_sel";

  public ExportConsole(AustinContext ctx, HttpServletRequest request, JspWriter out, int iSubMenu)
  {
    super(ctx, request, out, iSubMenu);
  }  // end constructor

  public void initialize() throws AustinException
  {
    super.initialize();

    // A missing doit yields an empty string, so neither action runs and only the listing is
    // produced.
    String sDoit = getStringParameter("doit", "");
    // Each ticked row posts its syndication id under this name. Each value passes through
    // Checks.checkSyndicationId, and a null array means nothing was ticked, which skips both
    // actions.
    String[] aIdString = m_request.getParameterValues("syn_checkbox");
    int[] aSyndicationId;
    if (null != aIdString)
    {
      aSyndicationId = new int[aIdString.length];
      for (int i = 0; i < aIdString.length; i++)
      {
        aSyndicationId[i] = Checks.checkSyndicationId(aIdString[i]);
      }
    }
    else
    {
      aSyndicationId = null;
    }
    int[] aSyndicationJobId = null;
    int[] aSyndicationScheduleId = null;
    try
    {
      if (sGO.equals(sDoit) && null != aSyndicationId)
      {
        // compare the magic_number, this prevents running multiple times due to use of browser back button
        String sOldMagicNumber =
          StringUtils.checkString(
            PersistUtils.getParameter(null, m_ctx, null, "magic_number"), "???");
        String sNewMagicNumber = getStringParameter("magic_number", "");
        PersistUtils.saveParameter(m_ctx, null, "magic_number", sNewMagicNumber);
        if (!(sOldMagicNumber.equals(sNewMagicNumber)))
        {
          int iSuccess = 0;
          int iFailure = 0;
          int iFailedJobsPending = 0;
          aSyndicationJobId = new int[aSyndicationId.length];
          aSyndicationScheduleId = new int[aSyndicationId.length];
          // Every id is processed independently in its own transaction, so one failure neither
          // stops the loop nor undoes an export that has already run.
          for (int i = 0; i < aSyndicationId.length; i++)
          {
            int iSynId = aSyndicationId[i];
            // only run syndications whose request status allows it
            if (canRunSyndication(iSynId))
            {
              m_ctx.getDBContext().useTransaction();
              try
              {
                GenCtgSynSyndication syndication =
                  GenCtgSynSyndicationTable.getById(
                    m_ctx, m_ctx.getSecurityContext().getEffCmpId(), iSynId);
                // if it has a request, we need to make the request "new" again, so approval is needed again.
                if (syndication != null)
                {
                  int iRequestId = syndication.getRequestId();
                  if (Checks.isRequestIdValid(iRequestId))
                  {
                    GenAppReqRequest request =
                      GenAppReqRequestTable.getById(m_ctx, m_ctx.getSecurityContext().getEffCmpId(), iRequestId);
                    request.setRequesterId(m_ctx.getSecurityContext().getUserId());
                    request.setRequestDate(new Date());
                    request.setRequestTxt(null);
                    request.setResponseTxt(null);
                    request.setResponseDate(null);
                    request.setStatus(RequestStatusEnum.NEW_ENUM.db);
                    String sText =
                      m_ctx.getMessage(
                        ResourceList.DISTRIBUTION_INFO_GENERATION_OF_CATALOG_EXPORT_STARTED)
                        .toString();

                    request.setRequestTxt(sText);
                    GenAppReqRequestTable.updateAll(m_ctx, request);
                  }
                }
                Syndication syn = Syndication.getById(m_ctx, iSynId); // could use syndication above.
                // runNow schedules the job and returns the schedule id. The commit comes only
                // after it, so an exception here rolls back both the request reset and the
                // scheduled job.
                int iScheduleId = syn.runNow(m_ctx);
                m_ctx.getDBContext().commit(); // commit after running it so if an exception is thrown, won't commit scheduled job.
                aSyndicationJobId[i] = syndication.getJobId();
                aSyndicationScheduleId[i] = iScheduleId;
                iSuccess++;
              }
              catch (Exception ae)
              {
                m_ctx.getDBContext().rollback();
                iFailure++;
                // On failure the id is replaced by the value checkSyndicationId gives for null,
                // which marks that position as not processed in the array.
                aSyndicationId[i] = Checks.checkSyndicationId(null);
              }
              finally
              {
                // cleanUp runs on success and on failure alike, after either the commit or the
                // rollback, so the next iteration starts a new transaction.
                m_ctx.getDBContext().cleanUp();
              }
            }
            else
            {
              iFailedJobsPending++;
            }
          }
          // When the count is exactly one, the message is shown bare. Otherwise the count is put
          // in front of it, so 3 successes print "3" followed by the scheduled-to-run text. The
          // failure and pending blocks below follow the same rule.
          if (iSuccess > 0)
          {
            if (iSuccess == 1)
              m_out.println(
                UtilBean.showResult(
                  m_ctx,
                  m_ctx
                    .getMessage(ResourceList.SCHEDULER_INFO_JOB_SCHEDULED_TO_RUN_IMMEDIATELY).toString()));
            else
              m_out.println(
                UtilBean.showResult(
                  m_ctx,
                  iSuccess
                    + m_ctx
                    .getMessage(ResourceList.SCHEDULER_INFO_JOB_SCHEDULED_TO_RUN_IMMEDIATELY).toString()));
          }
          if (iFailure > 0)
          {
            if (iFailure == 1)
              m_out.println(
                UtilBean.showResult(
                  m_ctx,
                  m_ctx.getMessage(ResourceList.SCHEDULER_INFO_JOB_COULD_NOT_BE_RUN).toString()));
            else
              m_out.println(
                UtilBean.showResult(
                  m_ctx,
                  iFailure
                    + m_ctx.getMessage(ResourceList.SCHEDULER_INFO_JOB_COULD_NOT_BE_RUN).toString()));
          }
          if (iFailedJobsPending > 0)
          {
            if (iFailedJobsPending == 1)
              m_out.println(
                UtilBean.showResult(
                  m_ctx,
                  m_ctx
                    .getMessage(ResourceList.SCHEDULER_INFO_JOB_COULD_NOT_BE_RUN_AS_THEY_ARE_CURRENTLY_PENDING).toString()));
            else
              m_out.println(
                UtilBean.showResult(
                  m_ctx,
                  iFailedJobsPending
                    + m_ctx
                    .getMessage(ResourceList.SCHEDULER_INFO_JOB_COULD_NOT_BE_RUN_AS_THEY_ARE_CURRENTLY_PENDING).toString()));
          }
        } // end run syndication
      }
      // Deletion uses no explicit transaction here, and each deleteById is tried on its own, so
      // some ids can be deleted while others fail within one request.
      if (sRM.equals(sDoit) && null != aSyndicationId)
      {
        int iSuccess = 0;
        int iFailure = 0;
        for (int i = 0; i < aSyndicationId.length; i++)
        {
          int iSyndicationId = aSyndicationId[i];
          try
          {
            Syndication.deleteById(m_ctx, iSyndicationId);
            iSuccess++;
          }
          catch (Exception ae)
          {
            iFailure++;
            aSyndicationId[i] = Checks.checkSyndicationId(null);
          }
        }
        // Unlike the run branch, the delete counts are always put in front of the message, even
        // when the count is one.
        if (iSuccess > 0)
        {
          m_out.println(
            UtilBean.showResult(
              m_ctx,
              iSuccess
                + m_ctx.getMessage(ResourceList.DISTRIBUTION_INFO_EXPORTS_DELETED_SUCCESSFULLY).toString()));
        }
        if (iFailure > 0)
        {
          m_out.println(
            UtilBean.showResult(
              m_ctx,
              iFailure
                + m_ctx.getMessage(ResourceList.DISTRIBUTION_INFO_EXPORTS_CANNOT_DELETE).toString()));
        }
      }
    }
    catch (Exception e)
    {
      // Any exception from either branch, including a failure to write to the page, reaches the
      // caller wrapped in AustinException.
      throw new AustinException(e);
    }
  } // initialize()

  /**
   * Returns thirteen labels in column order. The first is empty because that column holds the
   * selection checkbox, and the array length also sets the cell count in processTrigoObject.
   */
  public String[] getColumnHearders()
  {
    if (ms_aColumnHeaders == null)
    {
      ms_aColumnHeaders =
        new String[]
        {
          "",
          m_ctx.getMessage(ResourceList.SYNDICATION_LEXICON_TYPE, null),
          ""
            + m_ctx.getMessage(ResourceList.CATALOG_INFO_IMPORT_NAME_FIELD_TXT, null)
            + "",
          m_ctx.getMessage(ResourceList.SYNDICATION_LEXICON_CATALOG_ITEMS, null),
          m_ctx.getMessage(ResourceList.SYNDICATION_LEXICON_VERSION, null),
          m_ctx.getMessage(ResourceList.SYNDICATION_LEXICON_MAPPING, null),
          m_ctx.getMessage(ResourceList.SYNDICATION_LEXICON_DESTINATION_SPEC, null),
          m_ctx.getMessage(ResourceList.SYNDICATION_LEXICON_FILE_TYPE, null),
          m_ctx.getMessage(ResourceList.SYNDICATION_LEXICON_CATEGORY_TREE, null),
          m_ctx.getMessage(ResourceList.SYNDICATION_LEXICON_JOB_INFO, null),
          m_ctx.getMessage(ResourceList.SYNDICATION_LEXICON_APPROVAL, null),
          m_ctx.getMessage(ResourceList.SYNDICATION_LEXICON_ALERTS, null),
          m_ctx.getMessage(ResourceList.SYNDICATION_LEXICON_DESTINATION, null)
        };
    }
    return ms_aColumnHeaders;
  }
  public int[] getSortColumns()
  {
    return ms_aSortingColumnEnumInts;
  }
  /**
   * EXPORT_NAME matches the third position of the sort array, so the listing opens sorted by
   * export name.
   */
  public int getDefaultSortColumn()
  {
    return ConsoleSortingCriteriaEnum.EXPORT_NAME;
  }
  public int[] getSearchColumns()
  {
    return ms_aSearchColumnEnumInts;
  }
  /**
   * Besides building the criteria, this resolves the chosen catalog and category tree and stores
   * them in fields, so getChosenCatalog, getChosenCategoryTree and getConsoleParameters only
   * reflect the request after this has run.
   */
  public List getBasicSearchCriterions()
  {
    // The syn_ prefixed parameter wins, and the plain ctg_id is read only when it does not give a
    // valid id. The category tree below is resolved the same way.
    m_iChosenCatalogId = Checks.checkCatalogId(getStringParameter("syn_ctg_id", null));
    if (!Checks.isCatalogIdValid(m_iChosenCatalogId))
      m_iChosenCatalogId = Checks.checkCatalogId(getStringParameter("ctg_id", null));
    m_iChosenCategoryTreeId = Checks.checkCategoryTreeId(getStringParameter("syn_ctr_id", null));
    if (!Checks.isCategoryTreeIdValid(m_iChosenCategoryTreeId))
      m_iChosenCategoryTreeId = Checks.checkCategoryTreeId(getStringParameter("ctr_id", null));
    List basicSearchCriterionList = new ArrayList();
    if (!m_bIsAdmin)
    {
      // Non-admins see only exports within object groups where they hold the catalog export
      // action. The group ids are joined with commas, and -1 is the fallback checkString supplies,
      // so an empty group list still yields an IN search over a single id.
      int iObjectActionId = ObjectActionInfo.Catalog__export;
      MultiTypeList objectGroupIdList =
        m_ctx.getSecurityContext().getObjectGroupsWithObjectAction(iObjectActionId);
      String sDelimitedObjectGroupIds =
        StringUtils.checkString(
          DelimitedStringTools.arrayListToDelim(objectGroupIdList, ","), "-1");
      ExportSearchCriteria searchCriterion = null;
      // A valid catalog id narrows the search to that catalog's exports, and otherwise a valid
      // category tree id narrows it to that tree. Only when neither is valid are all accessible
      // exports searched.
      if (Checks.isCatalogIdValid(m_iChosenCatalogId))
      {
        searchCriterion =
          new ExportSearchCriteria(
            m_ctx,
            ConsoleSearchCriteriaEnum.USER_ACCESSIBLE_CATALOG_EXPORTS_ENUM,
            999999999);
        searchCriterion.setChosenCatalogId(m_iChosenCatalogId);
      }
      else if (Checks.isCategoryTreeIdValid(m_iChosenCategoryTreeId))
      {
        searchCriterion =
          new ExportSearchCriteria(
            m_ctx,
            ConsoleSearchCriteriaEnum.USER_ACCESSIBLE_CATEGORY_TREE_EXPORTS_ENUM,
            999999999);
        searchCriterion.setChosenCategoryTreeId(m_iChosenCategoryTreeId);
      }
      else
      {
        searchCriterion =
          new ExportSearchCriteria(
            m_ctx,
            ConsoleSearchCriteriaEnum.USER_ACCESSIBLE_ENUM,
            999999999);
      }
      // The IN predicate matches the export's object group against the comma-separated ids set as
      // search data.
      searchCriterion.setPredicate(SearchPredicateEnum.IN_ENUM);
      searchCriterion.setSearchData(sDelimitedObjectGroupIds);
      basicSearchCriterionList.add(searchCriterion);
    }
    else
    { // is admin
      ExportSearchCriteria searchCriterion = null;
      if (Checks.isCatalogIdValid(m_iChosenCatalogId))
      {
        searchCriterion =
          new ExportSearchCriteria(
            m_ctx,
            ConsoleSearchCriteriaEnum.ALL_CATALOG_EXPORTS_ENUM,
            999999999);
        searchCriterion.setChosenCatalogId(m_iChosenCatalogId);
      }
      else if (Checks.isCategoryTreeIdValid(m_iChosenCategoryTreeId))
      {
        searchCriterion =
          new ExportSearchCriteria(
            m_ctx,
            ConsoleSearchCriteriaEnum.ALL_CATEGORY_TREE_EXPORTS_ENUM,
            999999999);
        searchCriterion.setChosenCategoryTreeId(m_iChosenCategoryTreeId);
      }
      else
      {
        searchCriterion =
          new ExportSearchCriteria(
            m_ctx,
            ConsoleSearchCriteriaEnum.DEFAULT_ALL_ENUM,
            999999999);
      }
      basicSearchCriterionList.add(searchCriterion);
    }
    return basicSearchCriterionList;
  }
  /**
   * Builds a criterion from the user's search entry, with the search type taken from the search
   * column array, the negation flag and the predicate applied directly.
   */
  public ISearchCriteria getSearchCriterion(
    ConsoleSearchCriteriaEnum enSearchType,
    boolean bNegateSearchFunction,
    SearchPredicateEnum enSearchPredicate,
    String sSearchString)
  {
    ExportSearchCriteria searchCriteria = new ExportSearchCriteria(m_ctx, enSearchType);
    searchCriteria.setNegated(bNegateSearchFunction);
    searchCriteria.setPredicate(enSearchPredicate);
    searchCriteria.setSearchData(sSearchString, true);
    return searchCriteria;
  }
  public ISortCriteria getSortCriteria(
    ConsoleSortingCriteriaEnum enSortType,
    SortingOrderEnum enSortOrder)
  {
    return new ExportSortCriteria(
      m_ctx,
      999999999,
      enSortType,
      enSortOrder);
  }
  /**
   * Loads the records for the given ids. The rows are produced one by one through
   * processTrigoObject.
   */
  public ITrigoObjectSet getTrigoObjectSet(int[] aIdList)
  {
    return new ExportSet(m_ctx, aIdList, false);
  }
  public void processTrigoObjectSet(ITrigoObjectSet trigoObjectSet)
  {
    // nothing to do here
  }
  public String[] getRowArgumentsForTrigoObject(Object trigoObject)
  {
    return ms_aRowArguments;
  }
  /**
   * Builds the thirteen cells for one export in header order, advancing iColumn after each cell. A
   * null record returns an array of nulls, and any exception is logged and turns the whole row
   * into null.
   */
  public String[] processTrigoObject(Object trigoObject, int iIndex)
  {
    GenCtgSynSyndication syndication = (GenCtgSynSyndication)trigoObject;
    String[] aRowData = new String[getColumnHearders().length];
    int iColumn = 0;
    if (syndication != null)
    {
      try
      {
        int iSyndicationId = syndication.getSyndicationId();
        int iJobId = syndication.getJobId();
        String sDisabled = "";
        RunningInfo[] aJobRunningInfo = new RunningInfo[0];
        // A job counts as running when JobStatus reports at least one running entry for it. That
        // disables the checkbox, and the same entries are passed on to the job info button later.
        if (Checks.isJobIdValid(iJobId))
        {
          aJobRunningInfo = JobStatus.getRunningByJobId(iJobId);
        }
        boolean bJobRunning = (aJobRunningInfo.length > 0);
        if (bJobRunning)
        {
          sDisabled =
            m_ctx.getMessage(ResourceList.CATALOG_INFO_DISABLED).toString();
        }
        int iRequestId = syndication.getRequestId();
        GenAppReqRequest genRequest = null;
        RequestStatusEnum enRequestStatus = null;
        if (Checks.isRequestIdValid(iRequestId))
        {
          genRequest = 
            GenAppReqRequestTable.getById(m_ctx, m_ctx.getSecurityContext().getEffCmpId(), iRequestId); 
          enRequestStatus = RequestStatusEnum.getEnumFromDbName(genRequest.getStatus());
        }
        // disable the checkbox for requests in status RUNNING or PENDING
        if ( genRequest != null 
          && enRequestStatus != null 
          && ( enRequestStatus.num == RequestStatusEnum.RUNNING
            || enRequestStatus.num == RequestStatusEnum.PENDING) )
        {
          sDisabled = m_ctx.getMessage(ResourceList.CATALOG_INFO_DISABLED).toString();
        }
        aRowData[iColumn] =
          "<input type='checkbox' name='syn_checkbox' value='"
            + iSyndicationId
            + "' "
            + sDisabled
            + ">";
        iColumn++;
        SyndicationTypeEnum enSyndicationType =
          SyndicationTypeEnum.getEnumFromDbName(syndication.getType());
        // Chooses an icon for each of the six known types. Any other type shows its database name
        // after a non-breaking space.
        switch (enSyndicationType.num)
        {
          case SyndicationTypeEnum.CONTENT_ALL :
            aRowData[iColumn] =
              m_ctx.getImageString((ResourceList.CATALOG_IMAGE_SYN_TYPE_ITEM_ALL), -1, -1,
                "absmiddle");
            break;
          case SyndicationTypeEnum.CONTENT_DIFF_VERS :
            aRowData[iColumn] =
              m_ctx.getImageString(
                (ResourceList.CATALOG_IMAGE_SYN_TYPE_ITEM_DIFF_VERSIONS), -1, -1,
                "absmiddle");
            break;
          case SyndicationTypeEnum.CONTENT_DIFF_SYND :
            aRowData[iColumn] =
              m_ctx.getImageString(
                (ResourceList.CATALOG_IMAGE_SYN_TYPE_ITEM_DIFF_LASTSYN), -1, -1,
                "absmiddle");
            break;
          case SyndicationTypeEnum.IMAGES_ALL :
            aRowData[iColumn] =
              m_ctx.getImageString(
                (ResourceList.CATALOG_IMAGE_SYN_TYPE_IMAGE_ALL), -1, -1, "absmiddle");
            break;
          case SyndicationTypeEnum.IMAGES_DIFF_VERS :
            aRowData[iColumn] =
              m_ctx.getImageString(
                (ResourceList.CATALOG_IMAGE_SYN_TYPE_IMAGE_UPDATE_VERSIONS), -1, -1,
                "absmiddle");
            break;
          case SyndicationTypeEnum.IMAGES_DIFF_SYND :
            aRowData[iColumn] =
              m_ctx.getImageString(
                (ResourceList.CATALOG_IMAGE_SYN_TYPE_IMAGE_UPDATE_LASTSYN), -1, -1,
                "absmiddle");
            break;
          default :
            aRowData[iColumn] =
              "&nbsp;" + enSyndicationType.db;
        }
        iColumn++;
        GenCtgSelSelection genSelection = null;
        boolean bIsSelectionIdValid = Checks.isSelectionIdValid(syndication.getSelectionId());
        // Without a valid selection id the export covers the entire catalog. An in-memory
        // selection is built only to supply that label, and it is never stored.
        if ( !bIsSelectionIdValid) //It's the entire catalog
        {
          genSelection =
            new GenCtgSelSelection(
              m_ctx.getCompanyId(),
              syndication.getCatalogId(),
              -1,
              m_ctx.getMessage(ResourceList.GENERAL_INFO_ENTIRE_CATALOG).toString(),
              Checks.checkSelectionId(null), //immaterial
              SelectionTypeEnum.ENTIRECATALOG_ENUM.db,
              GenCtgCtrCategoryTreeTable.ID_DEFAULT_VALUE,
              "N",
              -1);
        }
        else
        {
          genSelection =
            GenCtgSelSelectionTable.getById(
              m_ctx,
              m_ctx.getCompanyId(),
              syndication.getSelectionId());
        }
        ICatalog tempCatalog = null;
        int iCatalogId = Checks.CATALOG_ID_DEFAULT_VALUE;
        // Starts from the spec id default and is replaced below only when the object map exists
        // and its source object id is valid. The value then goes to the mapping button.
        int iSourceObjectId = Checks.checkSpecId(null); // do a default value if no map
        StringBuffer rowData = new StringBuffer();
        if (genSelection != null)
        {
          iCatalogId = syndication.getCatalogId();
          tempCatalog = m_ctx.getCatalogMgr().getCatalogById(iCatalogId);
          // source id comes from the object map which will be used against the selection
          GenCtgObmObjectMap genObjectMap =
            GenCtgObmObjectMapTable.getByIdVersion(
              m_ctx,
              m_ctx.getCompanyId(),
              syndication.getSpecMapId(),
              999999999,
              999999999);
          if (genObjectMap != null && Checks.isSpecIdValid(genObjectMap.getSrcObjectId()))
          {
            iSourceObjectId = genObjectMap.getSrcObjectId();
          }
          // A collaboration area gets an extra marker after its name, giving a cell like
          // "Name<marker>: SelectionName" built from the colon message.
          String sExtra = "";
          if (tempCatalog.isCollaborationArea())
          {
            sExtra =
              m_ctx.getMessage(ResourceList.WORKFLOW_INFO_COLLABORATION_AREA).toString();
          }
          rowData.append(
            tempCatalog.getName()
              + sExtra
              + m_ctx.getMessage(ResourceList.WORKFLOW_INFO_COLON)
              + " ");
          rowData.append(genSelection.getSelectionName());
        }
        // Only the two content diff types list their diff kinds. Each character of getDiffTypes is
        // one diff type code, so a two-character value gives two labels joined by the colon
        // message and a space.
        if (enSyndicationType.num == SyndicationTypeEnum.CONTENT_DIFF_VERS || enSyndicationType.num == SyndicationTypeEnum.CONTENT_DIFF_SYND)
        {
          rowData.append("<br>");
          StringBuffer diffTypeText = new StringBuffer();
          char[] aDiffTypes = syndication.getDiffTypes().toCharArray();
          boolean bIsFirstToken = true;
          for (int j = 0; j < aDiffTypes.length; j++)
          {
            if (!bIsFirstToken)
            {
              diffTypeText.append(
                m_ctx.getMessage(ResourceList.WORKFLOW_INFO_COLON) + " ");
            }
            else
            {
              bIsFirstToken = false;
            }
            diffTypeText.append(
              DiffTypeEnum.getEnumFromDbName(aDiffTypes[j] + "").toString(m_ctx));
          }
          rowData.append(
            m_ctx.getMessage(ResourceList.WORKFLOW_INFO_ITEMS).toString(
              new String[] { diffTypeText.toString()}));
        }
        // The name cell is filled here, after the items text was built into rowData, but it still
        // lands in the third position because iColumn has not moved yet.
        aRowData[iColumn] = StringUtils.escapeForHTML(syndication.getName());
        // show the charset when it isn't the default one
        String sCharset = syndication.getCharsetName();
        // The encoding line is added only for a non-empty charset that differs from the default
        // download charset.
        if ( ( sCharset.length() != 0 )
          && !sCharset.equals( Const.FILE_DOWNLOAD_DEFAULT_CHARSET_VALUE ) )
        {
          aRowData[iColumn] =
            aRowData[iColumn]
              + " <br>"
              + m_ctx.getMessage(ResourceList.WORKFLOW_INFO_ENCODING).toString(
                new String[] { sCharset });
        }
        iColumn++;
        aRowData[iColumn] = rowData.toString();
        iColumn++;
        rowData = new StringBuffer();
        String sVersion =
          m_ctx.getCatalogMgr().getVersionDisplayName(tempCatalog, syndication.getVersionId());
        String sVersionLink = sVersion;
        String sVersion2 = null;
        // The four diff types show the second version first, then a line break, then the first
        // version. The full types show just one version.
        switch (enSyndicationType.num)
        {
          case SyndicationTypeEnum.CONTENT_ALL :
          case SyndicationTypeEnum.IMAGES_ALL :
            rowData.append(sVersionLink);
            break;
          case SyndicationTypeEnum.CONTENT_DIFF_VERS :
          case SyndicationTypeEnum.CONTENT_DIFF_SYND :
          case SyndicationTypeEnum.IMAGES_DIFF_VERS :
          case SyndicationTypeEnum.IMAGES_DIFF_SYND :
            sVersion2 =
              m_ctx.getCatalogMgr().getVersionDisplayName(
                tempCatalog,
                syndication.getVersionId2());
            rowData.append(sVersion2);
            rowData.append("<br>");
            rowData.append(sVersionLink);
            break;
          default :
            rowData.append(sVersionLink);
            break;
        }
        aRowData[iColumn] = rowData.toString();
        iColumn++;
        // The mapping button passes the spec map id, catalog id, source object id and destination
        // spec id to the page's submit_ctg_mkt_map_form script.
        aRowData[iColumn] =
          UtilBean.getSubmitButtonJS(
            m_ctx,
            m_ctx.getImage((ResourceList.COMMON_IMAGE_MAPPING_BUTTON)),
            "onClick='submit_ctg_mkt_map_form("
              + syndication.getSpecMapId()
              + ", "
              + iCatalogId
              + ","
              + iSourceObjectId
              + ","
              + syndication.getMktplaceSpecId()
              + "); return false'",
            true,
            null);
        iColumn++;
        String sExportSpecName =
          m_ctx.getCatalogMgr().getSpecNameById(syndication.getMktplaceSpecId());
        aRowData[iColumn] =
          "<a href='' onClick='submit_view_spec_form(\""
            + syndication.getMktplaceSpecId()
            + "\"); return false'>"
            + StringUtils.escapeForHTML(sExportSpecName)
            + "</a>";
        iColumn++;
        String sScriptName = syndication.getFileType();
        ScriptTypeEnum enScriptType = Syndication.mapSyndicationTypeToScriptType(enSyndicationType);
        String sParamsDocPath = syndication.getParamsDocPath();
        String sParamsDocName =
          StringUtils.getNameFromPath(
            StringUtils.checkString(sParamsDocPath, ""));
        // The input spec id defaults to the spec default. When the parameters document is not
        // found, its name is cleared, so the second link below is left out.
        String sInputSpecId = Checks.SPEC_ID_DEFAULT_VALUE + "";
        IDoc docParams = m_ctx.getDocStoreMgr().get( sParamsDocPath, false );
        if( null != docParams )
          sInputSpecId = docParams.getAttribute(DocAttrsEnum.ATTR_SCRIPT_INPUT_SPEC_ID_ENUM.db );
        else
          sParamsDocName = "";
        // The script name is escaped for JavaScript and then for HTML inside the onClick
        // attribute, but only for HTML in the visible link text.
        aRowData[iColumn] =
          "<a href='' onClick='submit_view_script_form(\""
            + StringUtils.escapeForHTML(StringUtils.escapeForJS(sScriptName))
            + "\", \""
            + enScriptType.num
            + "\"); return false'>"
            + StringUtils.escapeForHTML(sScriptName)
            + "</a>"
            + (!"".equals(sParamsDocName) ?
              " / <a href='' onClick='submit_view_params_form(\""
              + StringUtils.escapeForHTML(StringUtils.escapeForJS(sParamsDocPath))
              + "\",\""
              + sInputSpecId
              + "\"); return false'>"
              + StringUtils.escapeForHTML(sParamsDocName)
              + "</a>"
              : "");
        iColumn++;
        // A valid category tree id on the export selects that tree, and otherwise the catalog's
        // primary tree is used. N/A appears when no tree with a valid id results.
        ICategoryTree categoryTree =
          Checks.isCategoryTreeIdValid(syndication.getCatTreeId())
            ? tempCatalog.getCategoryTree(syndication.getCatTreeId())
            : tempCatalog.getPrimaryCategoryTree();
        if (categoryTree != null && Checks.isCategoryTreeIdValid(categoryTree.getId()))
        {
          aRowData[iColumn] =
            "<a href='' onClick='submit_ctr_edit_form(\""
              + categoryTree.getId()
              + "\"); return false'>"
              + StringUtils.escapeForHTML(categoryTree.getName())
              + "</a>";
        }
        else
        {
          aRowData[iColumn] = m_ctx.getMessage(ResourceList.APPROVALS_INFO_NA).toString();
        }
        iColumn++;
        // The job info cell is an empty button list when the export has no valid job id.
        ButtonList buttonList = new ButtonList();
        if (Checks.isJobIdValid(iJobId))
        {
          buttonList.addButton(
            JobStatus.getHTMLforJob(
              m_ctx,
              iJobId,
              m_ctx.getMessage(
                ResourceList.DISTRIBUTION_INFO_VIEW_INFO_FOR_EXPORT_JOB).toString(),
              aJobRunningInfo));
        }
        aRowData[iColumn] = buttonList.toString();
        iColumn++;
        // show the approval status if there is a request.
        if (!Checks.isRequestIdValid(iRequestId))
        {
          aRowData[iColumn] = m_ctx.getMessage(ResourceList.APPROVALS_INFO_NA).toString();
        }
        else
        {
          if (genRequest == null || enRequestStatus == null)
          {
            //do nothing
          }
          else
          if (enRequestStatus.num == RequestStatusEnum.NEW)
          {
            aRowData[iColumn] = "-";
          }
          else
          {
            MessageBundle.Image image = ApprovalModule.getStatusImage(m_ctx, enRequestStatus);
            if (image != null)
            {
              aRowData[iColumn] =
                UtilBean.getSubmitButtonJS(
                  m_ctx,
                  image,
                  "onClick='submit_request_detail_form(\""
                    + iRequestId
                    + "\"); return false'",
                  true,
                  null)
                  .toString();
            }
          }
        }
        iColumn++;
        // The alert cell is whatever Alerts reports for the DB_TO_MKT event with synid set to this
        // export's id.
        aRowData[iColumn] =
          Alerts.checkAlert(
            m_ctx,
            EventXML.eventName[EventXML.DB_TO_MKT],
            "synid",
            Integer.toString(iSyndicationId));
        iColumn++;
        Distribution[] aDistributionList =
          Distribution.getByIdList(
            m_ctx,
            syndication.getDistributions());
        DistributionGroup[] aDistributionGroupList =
          DistributionGroup.getByIdList(
            m_ctx,
            syndication.getDistributionGroups());
        rowData = new StringBuffer();
        // Null distributions are skipped. The distribution groups are then appended after all
        // distributions, with no separator added here.
        for (int j = 0; j < aDistributionList.length; j++)
        {
          if (aDistributionList[j] != null)
            rowData.append(aDistributionList[j].getHtmlDisplayString("submit_edit_distribution"));
        }
        for (int j = 0; j < aDistributionGroupList.length; j++)
        {
          rowData.append(aDistributionGroupList[j].getHtmlDisplayString("submit_edit_distribution_group"));
        }
        aRowData[iColumn] = rowData.toString();
        iColumn++;
      }
      catch (Exception e)
      {
        logger.error("Error processing export for syn id: " + syndication.getSyndicationId(), e);
        return null;
      }
    }
    return aRowData;
  }
  /**
   * Returns false when the export record is missing. With no valid request id it returns true, and
   * otherwise it returns true only when the request loads, its status parses and that status is
   * not RUNNING, so PENDING requests pass this check.
   */
  private boolean canRunSyndication(int iSyndicationId) throws AustinException
  {
    boolean bReturn = false;
    GenCtgSynSyndication syndication =
      GenCtgSynSyndicationTable.getById(
        m_ctx,
        m_ctx.getSecurityContext().getEffCmpId(),
        iSyndicationId);
    if (syndication != null)
    {
      int iRequestId = syndication.getRequestId();
      if (!Checks.isRequestIdValid(iRequestId))
        return true;
      GenAppReqRequest genRequest = 
        GenAppReqRequestTable.getById(m_ctx, m_ctx.getSecurityContext().getEffCmpId(), iRequestId);
      if (genRequest != null)
      {
        String sStatus = genRequest.getStatus();
        RequestStatusEnum enRequestStatus = RequestStatusEnum.getEnumFromDbName(sStatus);
        if (enRequestStatus != null && enRequestStatus.num != RequestStatusEnum.RUNNING)
        {
          bReturn = true;
        }
      }
    }
    return bReturn;
  }
  public int getChosenCatalog()
  {
    return m_iChosenCatalogId;
  }
  public int getChosenCategoryTree()
  {
    return m_iChosenCategoryTreeId;
  }
  /**
   * Carries sequence 1 and the resolved catalog and tree ids into later requests. Before
   * getBasicSearchCriterions has run, both ids are 0.
   */
  public String[][] getConsoleParameters()
  {
    return
      new String[][] {
        { "sequence", "1" },
        { "syn_ctg_id", m_iChosenCatalogId + "" },
        { "syn_ctr_id", m_iChosenCategoryTreeId + "" }};
  }
}
