/*
 * Drives the console page that lists catalog or hierarchy access privileges, one row per
 * role-to-container mapping. The sub-menu given at construction fixes the container type, and
 * every search criterion, sort criterion, object set and row action built here is made for that
 * type. initialize reads the "doit" parameter and, on a delete request, removes the mapping and
 * its privileges in one transaction, then writes a result or error message to the page.
 * getBasicSearchCriterions limits non-admin users to containers in object groups they may list.
 * CatalogAccessSet loads the matching rows as String arrays, and processTrigoObject turns each one
 * into name, role and action cells.
 */
package com.ibm.ccd.console.security;

import com.ibm.ccd.console.common.AbstractConsole;
import com.ibm.ccd.console.interfaces.ISearchCriteria;
import com.ibm.ccd.console.interfaces.ISortCriteria;
import com.ibm.ccd.element.interfaces.ITrigoObjectSet;

import common.context.AustinContext;
import common.enum_.gen.ConsoleSearchCriteriaEnum;
import common.enum_.gen.ConsoleSortingCriteriaEnum;
import common.enum_.gen.SearchPredicateEnum;
import common.enum_.gen.SessionBeanEnum;
import common.enum_.gen.SortingOrderEnum;
import common.error.AustinException;
import common.gendb.GenSecCapCtgAccessPrvTable;
import common.gendb.GenSecCmaCapRoleObjectMap;
import common.gendb.GenSecCmaCapRoleObjectMapTable;
import common.jspTools.UtilBean;
import common.locale.ResourceList;
import common.logger.Logger;
import common.security.ObjectActionInfo;
import common.util.DelimitedStringTools;
import common.util.MultiTypeList;
import common.util.StringUtils;
import common.web.webactions.WebAction;
import common.web.webactions.gen.DeleteCtgAccessPrvWA;
import common.web.webactions.gen.DeleteCtrAccessPrvWA;
import common.web.webactions.gen.EditCtgAccessPrvWA;
import common.web.webactions.gen.EditCtrAccessPrvWA;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspWriter;

public class CatalogAccessConsole extends AbstractConsole {

  public final static String  copyright = "Licensed Material - Property of Acme Software Inc. , 5724-I68. (C) Copyright Acme Software Inc. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Software Inc.";


  private static Logger logger = Logger.getLogger( CatalogAccessConsole.class.getName() );

  /**
   * Columns offered for searching. getSearchColumns returns this static array itself, so every
   * caller shares the same instance.
   */
  private static final int[]  ms_aSearchColumnEnumInts =
  {
    ConsoleSearchCriteriaEnum.CATALOG_NAME,
    ConsoleSearchCriteriaEnum.ROLE_NAME,
    0
  };

  /**
   * Columns offered for sorting, in the same order as the search columns. getSortColumns returns
   * this array itself.
   */
  private static final int[]  ms_aSortingColumnEnumInts =
  {
    ConsoleSortingCriteriaEnum.CATALOG_NAME,
    ConsoleSortingCriteriaEnum.ROLE_NAME,
    0
  };


  // Session bean type of the container: CTG for catalogs, CATTREE for hierarchies
  private int m_iContainerType;

  
  public CatalogAccessConsole(AustinContext ctx, HttpServletRequest request, 
    JspWriter out, int iSubMenu)
  {
    super(ctx, request, out, iSubMenu);
    
    // Any sub-menu other than the catalog page is treated as the hierarchy console (CATTREE).
    if ( m_iSubMenu == ResourceList.PAGE_OBJ_CTG_ACCESS_CONSOLE )
    {
      m_iContainerType = SessionBeanEnum.CTG;
    }
    else
    {
      m_iContainerType = SessionBeanEnum.CATTREE;
    }
  }


  /**
   * Runs the base initialization first, then carries out a delete request if the page posted one.
   * No output is written when no delete was requested.
   */
  public void initialize() throws AustinException
  {
    super.initialize();

    // A missing "doit" parameter becomes "", which matches neither delete action, so a plain page
    // load skips the delete branch.
    String sDoit = getStringParameter("doit", "");
    
    // Get action
    if ( DeleteCtgAccessPrvWA.DOIT.equals(sDoit) ||
         DeleteCtrAccessPrvWA.DOIT.equals(sDoit) )
    {
      try
      {
        // Delete
        //
        int iContainerId;
        int iRoleId;
        // The container type decides which web action parses the request, since catalog and
        // hierarchy deletes carry their container ID in different fields (getCtgId versus
        // getCtrId).
        if ( m_iContainerType == SessionBeanEnum.CTG )
        {
          DeleteCtgAccessPrvWA wa = new DeleteCtgAccessPrvWA(m_ctx, m_request);
          iContainerId = wa.getCtgId();
          iRoleId = wa.getRoleId();
        }
        else
        {
          DeleteCtrAccessPrvWA wa = new DeleteCtrAccessPrvWA(m_ctx, m_request);
          iContainerId = wa.getCtrId();
          iRoleId = wa.getRoleId();
        }
        
        boolean success = false;
        try
        {
          // The map row and the privilege rows linked to it by cap ID are deleted in one
          // transaction, so a failure part way leaves neither removed.
          m_ctx.getDBContext().useTransaction();
          
          // The mapping is read before it is deleted because its cap ID is needed afterwards to
          // delete the privilege rows.
          GenSecCmaCapRoleObjectMap catalogAccess =
            GenSecCmaCapRoleObjectMapTable.getByObjectRole(m_ctx, iContainerId,
              SessionBeanEnum.getEnumFromIntValue(m_iContainerType).db, iRoleId);
          // When no mapping exists for the container and role, nothing is deleted, but the
          // transaction still commits and the success message is shown.
          if ( catalogAccess != null )
          {
            GenSecCmaCapRoleObjectMapTable.delByObjectRole(m_ctx, iContainerId,
              SessionBeanEnum.getEnumFromIntValue(m_iContainerType).db, iRoleId);
            GenSecCapCtgAccessPrvTable.delByCapId(m_ctx, catalogAccess.getCapId());
          }
          
          m_ctx.getDBContext().commit();
          // success becomes true only after commit returns. An AustinException from any step is
          // caught without rethrow, so success stays false and the finally block rolls back. Any
          // other exception also rolls back and then propagates.
          success = true;
        }
        catch (AustinException e) {}
        finally
        {
          if ( !success )
          {
            m_ctx.getDBContext().rollback();
          }
        }
        // Writes the outcome to the page. A failed println throws IOException, which the outer
        // catch wraps in AustinException.
        if (success)
        {
          m_out.println(
            UtilBean.showResult(m_ctx, m_ctx.getMessage(
              ResourceList.ACG_INFO_ACG_SUCCESSFULLY_DELETED).toString()));
        }
        else
        {
          m_out.println(
            UtilBean.showError(m_ctx, m_ctx.getMessage(
              ResourceList.CATALOG_ERROR_FAILED_DELETE_ACG).toString()));
        }
      }
      catch(IOException e)
      {
        throw new AustinException(e);
      }
    }
  }

  
  /**
   * Returns three headers, name, role and action. The catalog page uses a catalog-name header and
   * every other sub-menu a hierarchy-name header. processTrigoObject sizes each row by this
   * array's length, so adding a header adds an empty cell unless that method fills it.
   */
  public String[] getColumnHearders()
  {
    String[] aHeaders = null;
    if ( m_iSubMenu == ResourceList.PAGE_OBJ_CTG_ACCESS_CONSOLE )
    {
      aHeaders = new String[] {
                   m_ctx.getMessage( 
                     ResourceList.CATALOG_INFO_CATALOG_NAME).toString(),
                   m_ctx.getMessage( 
                     ResourceList.GENERAL_INFO_ROLE).toString(),
                   m_ctx.getMessage( 
                     ResourceList.CONSOLE_INFO_ACTION).toString()};
    }
    else
    {               
      aHeaders = new String[] {
                   m_ctx.getMessage( 
                     ResourceList.CATEGORY_INFO_HIERARCHY_NAME).toString(),
                   m_ctx.getMessage( 
                     ResourceList.GENERAL_INFO_ROLE).toString(),
                   m_ctx.getMessage( 
                     ResourceList.CONSOLE_INFO_ACTION).toString()};
    }
    return aHeaders;
  }


  public int[] getSortColumns()
  {
    return ms_aSortingColumnEnumInts;
  }


  /**
   * Catalog name is the default sort column for hierarchies as well as catalogs.
   */
  public int getDefaultSortColumn()
  {
    return ConsoleSortingCriteriaEnum.CATALOG_NAME;
  }

  
  public int[] getSearchColumns()
  {
    return ms_aSearchColumnEnumInts;
  }

  
  // Non-admin users only see entries whose container belongs to an object
  // group they may list.
  public List getBasicSearchCriterions()
  {
    List basicSearchCriterionList = new ArrayList();
    // Admins get a single DEFAULT_ALL criterion, which matches every mapping of the container
    // type. Everyone else is filtered by object group.
    if ( !m_bIsAdmin )
    {
      int iObjectActionId;
      if (m_iContainerType == SessionBeanEnum.CTG)
      {
        // The list action checked depends on the container type: listing catalogs for CTG, listing
        // hierarchies otherwise.
        iObjectActionId = ObjectActionInfo.Catalog__list;
      }
      else
      {
        iObjectActionId = ObjectActionInfo.Hierarchy__list;
      }
      MultiTypeList objectGroupIdList =
        m_ctx.getSecurityContext().getObjectGroupsWithObjectAction(iObjectActionId);
      // The group IDs are joined with commas, with "-1" passed to checkString as the fallback. The
      // result becomes the data of an IN predicate that CatalogAccessSearchCriteria applies to the
      // container's object group column.
      String sDelimitedObjectGroupIds = StringUtils.checkString(
        DelimitedStringTools.arrayListToDelim(objectGroupIdList, ","), "-1");
      CatalogAccessSearchCriteria searchCriterion = new CatalogAccessSearchCriteria(
        m_ctx, ConsoleSearchCriteriaEnum.USER_ACCESSIBLE_ENUM, m_iContainerType);
      searchCriterion.setPredicate(SearchPredicateEnum.IN_ENUM);
      searchCriterion.setSearchData(sDelimitedObjectGroupIds);
      basicSearchCriterionList.add(searchCriterion);
    }
    else
    {
      CatalogAccessSearchCriteria searchCriterion = new CatalogAccessSearchCriteria(
        m_ctx, ConsoleSearchCriteriaEnum.DEFAULT_ALL_ENUM, m_iContainerType);
      basicSearchCriterionList.add(searchCriterion);
    }
    return basicSearchCriterionList;
  }

  
  /**
   * Builds a user search on the console's container type, copying the negation flag, predicate and
   * search string into a new criterion.
   */
  public ISearchCriteria getSearchCriterion(ConsoleSearchCriteriaEnum enSearchType,
                                  boolean bNegateSearchFunction,
                                  SearchPredicateEnum enSearchPredicate,
                                  String sSearchString)
  {
    CatalogAccessSearchCriteria searchCriteria = new CatalogAccessSearchCriteria(
      m_ctx, enSearchType, m_iContainerType);
    searchCriteria.setNegated(bNegateSearchFunction);
    searchCriteria.setPredicate(enSearchPredicate);
    searchCriteria.setSearchData(sSearchString, true);
    return searchCriteria;
  }


  public ISortCriteria getSortCriteria(ConsoleSortingCriteriaEnum enSortType,
                                       SortingOrderEnum enSortOrder)
  {
    // The sort criterion gets the container type too, so it sorts against the matching catalog or
    // hierarchy data.
    return new CatalogAccessSortCriteria(m_ctx, enSortType, enSortOrder, 
      m_iContainerType);
  }


  public ITrigoObjectSet getTrigoObjectSet(int [] aIdList)
  {
    // Builds the set as not read-only (false) for the container type. Its rows arrive in
    // processTrigoObject as String arrays indexed by the CatalogAccessSet constants.
    return new CatalogAccessSet(m_ctx, aIdList, false, m_iContainerType);
  }


  /**
   * Intentionally empty, so no processing is done on the whole set before rows are built.
   */
  public void processTrigoObjectSet(ITrigoObjectSet trigoObjectSet)
  {
  }


  public String[] getRowArgumentsForTrigoObject(Object trigoObject)
  {
    // Returns null for every object, so no per-row arguments are supplied.
    return null;
  }


  // Builds one row: container name, role name and the edit/delete actions.
  public String[] processTrigoObject(Object trigoObject, int iIndex)
  {
    String[] containerAccess = (String[])trigoObject;
    String[] aRowData = new String[getColumnHearders().length];
    // Output cells are counted from CMA_CAP_ID only because that constant is 0. The output indexes
    // do not follow the input layout, since the cap ID itself is not shown.
    int iColumn = CatalogAccessSet.CMA_CAP_ID;
    // A null row, which the set stores for an ID with no query result, gives an array of null
    // cells rather than null.
    if ( containerAccess != null )
    {
      try
      {
        String sContainerName = containerAccess[CatalogAccessSet.CONTAINER_NAME];
        // A container or role ID that checkInt cannot read becomes -1 in the edit and delete
        // actions.
        int iContainerId = StringUtils.checkInt(containerAccess[CatalogAccessSet.CONTAINER_ID], -1);
        String sRoleName = containerAccess[CatalogAccessSet.ROL_ROLE_NAME];
        int iRoleId = StringUtils.checkInt(containerAccess[CatalogAccessSet.ROL_ROLE_ID], -1);
        aRowData[iColumn] = sContainerName;
        iColumn++;
        aRowData[iColumn] = sRoleName;
        iColumn++;
        
        WebAction editAction;
        WebAction deleteAction;
        if ( m_iContainerType == SessionBeanEnum.CTG )
        {
          editAction = new EditCtgAccessPrvWA(m_ctx, iContainerId, iRoleId,
            sRoleName);
          deleteAction = new DeleteCtgAccessPrvWA(m_ctx, iContainerId, iRoleId);
        }
        else
        {
          editAction = new EditCtrAccessPrvWA(m_ctx, iContainerId, iRoleId,
            sRoleName);
          deleteAction = new DeleteCtrAccessPrvWA(m_ctx, iContainerId, iRoleId);
        }
        // The action cell is a one-row HTML table holding the edit and delete buttons side by
        // side. The delete button posts the DOIT value that initialize checks.
        aRowData[iColumn] = new StringBuffer()
          .append("<table cellpadding=0 cellspacing=0><tr><td>")
          .append(editAction.getSubmit(true))
          .append("</td>").append("<td>")
          .append(deleteAction.getSubmit(true))
          .append("</td>").append("</tr></table>").toString();
      }
      catch (Exception e)
      {
        // Any failure while building the row is logged with the row's cap ID, and null is returned
        // for the whole row.
        logger.error("Error processing catalog access privilege for id: "
          + containerAccess[CatalogAccessSet.CMA_CAP_ID], e);
        return null;
      }
    }
    return aRowData;
  }
}
