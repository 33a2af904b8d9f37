/*
 * Builds the SQL that pairs each role id with the value roles are sorted by in the console, scoped
 * to the caller's company. getSortQuery picks a query from the sort type held by the base class,
 * and each query yields ID and VALUE columns. Choosing the number-of-users sort also changes the
 * base class's sort expression type, so that type is only correct after getSortQuery has run.
 */
package com.ibm.ccd.console.role;

import com.ibm.ccd.console.common.AbstractSortCriteria;

import common.context.AustinContext;
import common.enum_.gen.ConsoleSortingCriteriaEnum;
import common.enum_.gen.DbTypeEnum;
import common.enum_.gen.SortingOrderEnum;

/**
 * Provides information about the sorting initiated from the console to the application server
 */

public class RoleSortCriteria extends AbstractSortCriteria {
  // ///////////////////////////////////////////////////////////////////////////
  // PUBLIC STATIC
  // ///////////////////////////////////////////////////////////////////////////
  public static final String copyright = "Licensed Material - Property of IBM " +
                                         ", 5724-I68. (C) Copyright IBM Corp. " +
                                         "2000, 2004 - All Rights Reserved. " +
                                         "US Government Users Restricted " +
                                         "Rights - Use, duplication or " +
                                         "disclosure restricted by GSA ADP " +
                                         "Schedule Contract with IBM Corp.";

  /**
   * Supplies the company id, which is read each time a query string is built.
   */
  protected AustinContext m_ctx;

  public RoleSortCriteria (AustinContext ctx,
                               ConsoleSortingCriteriaEnum enSortType,
                               SortingOrderEnum enSortOrder)
  {
    // VARCHAR2 is the starting expression type; the number-of-users query below switches it to NUMBER.
    super(enSortType, enSortOrder, DbTypeEnum.VARCHAR2_ENUM);
    m_ctx = ctx;
  }


  // {PUBLIC}
  public String getSortQuery ()
  {
    String sQuery = null;

    // Sort types other than ROLE_NAME, DESCRIPTION and ROLE_ASSIGNEDTO fall back to sorting by role name.
    switch (getSortType().num)
    {
        //Name
      case ConsoleSortingCriteriaEnum.ROLE_NAME:
        sQuery = getSortQueryByRoleName();
        break;
        //Description
      case ConsoleSortingCriteriaEnum.DESCRIPTION:
        sQuery = getSortQueryByDescription();
        break;
        //Number of Users
      case ConsoleSortingCriteriaEnum.ROLE_ASSIGNEDTO:
        sQuery = getSortQueryByNumberAssignedTo();
        break;
      default:
        sQuery = getSortQueryByRoleName();
    }
    return sQuery;
  }


    /***************************************************************************
     * Private methods
     **************************************************************************/

  private String getSortQueryByRoleName()
  {
    // Lists every role of the company with its name as VALUE, with no ORDER BY of its own.
    String sQuery =
      "\n  SELECT ROL_ROLE_ID AS ID, ROL_ROLE_NAME AS VALUE " +
      "\n  FROM TSEC_ROL_ROLE " +
      "\n  WHERE ROL_COMPANY_ID = "+ m_ctx.getCompanyId();

    return sQuery;
  }

  private String getSortQueryByDescription ()
  {
    // Returns the same rows as the name query, with the description column as VALUE.
    String sQuery =
      "\n  SELECT ROL_ROLE_ID AS ID, ROL_ROLE_DESC AS VALUE " +
      "\n  FROM TSEC_ROL_ROLE " +
      "\n  WHERE ROL_COMPANY_ID = "+ m_ctx.getCompanyId();

    return sQuery;
  }

  private String getSortQueryByNumberAssignedTo ()
  {
    // Counts distinct users per role from the mapping table alone, filtered on its own company
    // column. A role with no mapped users yields no row at all rather than a count of zero.
    String sQuery =
      "\n  SELECT URM_ROLE_ID AS ID, COUNT(DISTINCT URM_USER_ID) AS VALUE " +
      "\n  FROM TSEC_URM_USER_ROLE_MAP " +
      "\n  WHERE URM_COMPANY_ID = "+ m_ctx.getCompanyId() + "\n" +
      "  GROUP BY URM_ROLE_ID ";

    // VALUE here is a count, so the expression type is switched from the constructor's VARCHAR2 to
    // NUMBER. The change stays on this object for any later reads.
    setSortExpressionType(DbTypeEnum.NUMBER_ENUM);
    return sQuery;
  }

}
