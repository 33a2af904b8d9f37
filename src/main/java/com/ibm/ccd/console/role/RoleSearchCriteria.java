/*
 * Builds the SQL that finds role ids for a console search within the caller's company. The
 * constructor fixes the context and the search type. getQuery switches on that type to choose
 * which column the base class's condition text is appended to. Every query returns one column
 * aliased ID and is filtered by the company id, which is read from the context each time a query
 * is built.
 */
package com.ibm.ccd.console.role;

import com.ibm.ccd.console.common.AbstractSearchCriteria;

import common.context.AustinContext;
import common.enum_.gen.ConsoleSearchCriteriaEnum;
import common.logger.Logger;

/**
 * Provides information about the search initiated from the console to the application server
 */

public class RoleSearchCriteria extends AbstractSearchCriteria {

  public static final String
    copyright =
    "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  private static Logger logger =
    Logger.getLogger(RoleSearchCriteria.class.getName());


  protected AustinContext m_ctx = null;


  protected ConsoleSearchCriteriaEnum m_enSearchType =
    ConsoleSearchCriteriaEnum.DEFAULT_ALL_ENUM;


  public RoleSearchCriteria (AustinContext ctx, ConsoleSearchCriteriaEnum enSearchType, int iVersionId)
  {
    // The bracketed display text of the search type goes to the base class, so a null enSearchType
    // throws here before any field is set.
    super("[" + enSearchType.toString(ctx) + "]");
    m_ctx = ctx;
    m_enSearchType = enSearchType;
  }

  public RoleSearchCriteria (AustinContext ctx,
                                 ConsoleSearchCriteriaEnum enSearchType)
  {
    this(ctx,enSearchType,999999999);
  }

  public String toString ()
  {
    // Appends the type's db value after the base class text, giving for example SEARCH_TYPE=[x]
    // followed by a newline.
    return super.toString() +
      "SEARCH_TYPE=[" + m_enSearchType.db + "]\n";
  }


  public String getQuery ()
  {
    String sQuery = null;

    // Only ROLE_NAME and DESCRIPTION pick a column filter; any other search type, including DEFAULT_ALL, applies
    // the condition to ROL_ROLE_ID itself.
    switch (m_enSearchType.num)
    {
        //RoleName
      case ConsoleSearchCriteriaEnum.ROLE_NAME:
        sQuery = getSearchQueryByRoleName();
        break;
        //Role Description
      case ConsoleSearchCriteriaEnum.DESCRIPTION:
        sQuery = getSearchQueryByRoleDescription();
        break;
      default:
        sQuery = getSearchQueryDefaultAll();
    }
    return sQuery;
  }


  /***************************************************************************
   * Private methods
   **************************************************************************/

  private String getSearchQueryDefaultAll ()
  {
    // The text from getSQLForCondition follows the column expression directly. For company 7 the
    // tail reads ROL_COMPANY_ID = 7 AND ROL_ROLE_ID followed by that condition. No UPPER is
    // applied here, so the id is compared as stored.
    String sQuery =
      "\n SELECT DISTINCT ROL_ROLE_ID ID " +
      "\n   FROM TSEC_ROL_ROLE " +
      "\n  WHERE ROL_COMPANY_ID = " + m_ctx.getCompanyId() + "\n" +
      "    AND ROL_ROLE_ID " + getSQLForCondition() ;
    return sQuery;
  }

  private String getSearchQueryByRoleName ()
  {
    // Same shape as the default query; only the compared expression changes, here to the
    // uppercased role name.
    String sQuery =
      "\n  SELECT DISTINCT ROL_ROLE_ID ID" +
      " \n  FROM TSEC_ROL_ROLE" +
      " \n  WHERE ROL_COMPANY_ID = "+ m_ctx.getCompanyId() + "\n" +
      //This makes search Case Insensitive
      "  AND UPPER(ROL_ROLE_NAME) " + this.getSQLForCondition();

    return sQuery;
  }

  private String getSearchQueryByRoleDescription ()
  {
    String sQuery =
      "\n  SELECT DISTINCT ROL_ROLE_ID ID" +
      " \n  FROM TSEC_ROL_ROLE" +
      " \n  WHERE ROL_COMPANY_ID = "+ m_ctx.getCompanyId() + "\n" +
      //This makes search Case Insensitive
      "  AND UPPER(ROL_ROLE_DESC) " + this.getSQLForCondition();

    return sQuery;
  }

}
