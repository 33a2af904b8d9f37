package com.ibm.ccd.console.security;

import com.ibm.ccd.console.common.AbstractConsole;
import com.ibm.ccd.console.interfaces.ISearchCriteria;
import com.ibm.ccd.console.interfaces.ISortCriteria;
import com.ibm.ccd.element.interfaces.ITrigoObjectSet;

import common.context.AustinContext;
import common.enum_.gen.ConsoleSearchCriteriaEnum;
import common.enum_.gen.ConsoleSortingCriteriaEnum;
import common.enum_.gen.SearchPredicateEnum;
import common.enum_.gen.SortingOrderEnum;
import common.gendb.GenSecObgObjectGroup;
import common.jspTools.UtilBean;
import common.locale.ResourceList;
import common.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspWriter;

/**
 * This class provides the ACG headers, sets up the search and sort criterions, and
 * builds the row data of the ACG list.
 */

public class ACGConsole extends AbstractConsole {

  public static final String copyright = "Licensed Material - Property of IBM " +
                                         ", 5724-I68. (C) Copyright IBM Corp. " +
                                         "2000, 2004 - All Rights Reserved. " +
                                         "US Government Users Restricted " +
                                         "Rights - Use, duplication or " +
                                         "disclosure restricted by GSA ADP " +
                                         "Schedule Contract with IBM Corp.";

  private static Logger logger = Logger.getLogger(ACGConsole.class.getName());

  private String[] ms_aColumnHeaders = null;

  /**
   * Three empty argument names, one per column header.
   */
  private static final String[] ms_aRowArguments = {"", "", ""};

  //These are the columns they'll be able to search on
  private static final int[] ms_aSearchColumnEnumInts = {
    ConsoleSearchCriteriaEnum.ACG_NAME,
    ConsoleSearchCriteriaEnum.DESCRIPTION,
    0};

  //These are the columns they'll be able to sort on
  private static final int[] ms_aSortingColumnEnumInts = {
    ConsoleSortingCriteriaEnum.ACCESS_CONTROL_GROUP_NAME,
    ConsoleSortingCriteriaEnum.DESCRIPTION, 0};


  public ACGConsole (AustinContext ctx,
                         HttpServletRequest request,
                         JspWriter out,
                         int iSubMenu)
  {
    super(ctx, request, out, iSubMenu);
  }

  public String[] getColumnHearders ()
  {
    // The headers are rebuilt from the context on every call, so they follow the current locale;
    // the field only holds the last copy.
    ms_aColumnHeaders =
      new String[]
      {
      m_ctx.getMessage(ResourceList.CONSOLE_INFO_NAME).toString(),
      m_ctx.getMessage(ResourceList.CONSOLE_INFO_DESCRIPTION).toString(),
      m_ctx.getMessage(ResourceList.CONSOLE_INFO_ACTION).toString()};
    return ms_aColumnHeaders;
  }

  //{Public}
  public int[] getSortColumns ()
  {
    return ms_aSortingColumnEnumInts;
  }


  public int getDefaultSortColumn ()
  {
    return ConsoleSortingCriteriaEnum.ACCESS_CONTROL_GROUP_NAME;
  }


  public int[] getSearchColumns ()
  {
    return ms_aSearchColumnEnumInts;
  }


  /**
   * Gets a list of the default search criterions associated with this class.
   *
   * @return List - List list of ACGSearchCriteria objects.
   */
  public List getBasicSearchCriterions ()
  {
    List basicSearchCriterionList = new ArrayList();
    ACGSearchCriteria searchCriterion = new ACGSearchCriteria( m_ctx,
                                                                   ConsoleSearchCriteriaEnum.USER_ACCESSIBLE_ENUM);
    basicSearchCriterionList.add(searchCriterion);

    return basicSearchCriterionList;
  }


  //{Public}
  public ISearchCriteria getSearchCriterion (ConsoleSearchCriteriaEnum enSearchType,
                                             boolean bNegateSearchFunction,
                                             SearchPredicateEnum enSearchPredicate,
                                             String sSearchString)
  {
    ACGSearchCriteria searchCriteria =
      new ACGSearchCriteria(m_ctx, enSearchType);
    searchCriteria.setNegated(bNegateSearchFunction);
    searchCriteria.setPredicate(enSearchPredicate);
    // The second argument to setSearchData is passed as true for every search.
    searchCriteria.setSearchData(sSearchString, true);

    return searchCriteria;
  }

  //{public}
  public ISortCriteria getSortCriteria (ConsoleSortingCriteriaEnum enSortType,
                                        SortingOrderEnum enSortOrder)
  {
    return new ACGSortCriteria(m_ctx, enSortType, enSortOrder);
  }

  //{public}
  //Returns a ITrigoObjectSet with the ACGs for the given ids
  public ITrigoObjectSet getTrigoObjectSet (int[] aIdList)
  {
    // ACGSet is not read-only.
    return new ACGSet(m_ctx, aIdList, false);
  }

  public void processTrigoObjectSet (ITrigoObjectSet trigoObjectSet)
  {
    //Nothing to do for ACGs.
  }

  //{Public}
  //This returns the argument names
  public String[] getRowArgumentsForTrigoObject (Object trigoObject)
  {
    return ms_aRowArguments;
  }

  //{Public}
  /**
   * Processes an ACG object and returns a String[] with the values the columns
   * in the list page should have.
   */
  public String[] processTrigoObject (Object trigoObject, int iIndex)
  {
    GenSecObgObjectGroup obg = (GenSecObgObjectGroup) trigoObject;

    // The row length follows the header count, three, so the three fills below must stay in header
    // order.
    String[] aRowData = new String[getColumnHearders().length];

    //Populate the row for each column.  The index of aRowData corresponds to the
    // index of getColumnHearders()
    int iColumn = 0;
    String sJSEdit = null;

    // A null object yields a row of three nulls rather than null.
    if (obg != null) {
      try {
        //Name
        aRowData[iColumn] = obg.getName();
        iColumn ++;
        //Description
        aRowData[iColumn] = obg.getDescription();
        iColumn ++;
        //Edit button
        sJSEdit = "onclick='submitObgForm(\"edit\", " + obg.getId() +"); return false'";
        aRowData[iColumn] = "<center>" + UtilBean.getSubmitButtonJS(m_ctx,
          m_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON),
          m_ctx.getMessage(ResourceList.ACG_INFO_EDIT_ACG).toString(),
          sJSEdit, true, null) + "</center>";

      }
      catch (Exception e) {
        logger.error("Error processing ACG for ACG id: " + obg.getId(), e);
        // Any failure while building a row returns null instead of a partly filled row.
        return null;
      }

    }

    return aRowData;

  }

}
