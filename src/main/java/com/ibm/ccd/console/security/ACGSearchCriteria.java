/*
 * Builds the SQL that finds access control group ids for a console search within the caller's
 * company. The constructor stores the context and the search type, and getQuery chooses a query by
 * that type. Name and description searches append the base class's condition to an uppercased
 * column, while any other type returns all groups of the company. Each query yields a single
 * column aliased ID.
 */
package com.ibm.ccd.console.security;

import com.ibm.ccd.console.common.AbstractSearchCriteria;

import common.context.AustinContext;
import common.enum_.gen.ConsoleSearchCriteriaEnum;
import common.logger.Logger;

/**
 * Provides information about the search initiated from the console to the application server
 */

public class ACGSearchCriteria extends AbstractSearchCriteria {
  public static final String copyright = "Licensed Material - Property of IBM " +
                                         ", 5724-I68. (C) Copyright IBM Corp. " +
                                         "2000, 2004 - All Rights Reserved. " +
                                         "US Government Users Restricted " +
                                         "Rights - Use, duplication or " +
                                         "disclosure restricted by GSA ADP " +
                                         "Schedule Contract with IBM Corp.";

  private static Logger logger =
    Logger.getLogger(ACGSearchCriteria.class.getName());


  protected AustinContext m_ctx = null;


  protected ConsoleSearchCriteriaEnum m_enSearchType = ConsoleSearchCriteriaEnum.DEFAULT_ALL_ENUM;


  public ACGSearchCriteria (AustinContext ctx, ConsoleSearchCriteriaEnum enSearchType)
  {
    // A null enSearchType throws here, because its display text is built before the base
    // constructor runs.
    super("[" + enSearchType.toString(ctx) + "]");
    m_ctx = ctx;
    m_enSearchType = enSearchType;
  }


  public String toString ()
  {
    // Adds the type's db value after the base class text, ending with a newline.
    return super.toString() + "SEARCH_TYPE=[" + m_enSearchType.db + "]\n";
  }


  public String getQuery ()
  {
    String sQuery = null;

    // Only ACG_NAME and DESCRIPTION add the condition; all other types, including USER_ACCESSIBLE,
    // list every group of the company without the search condition.
    switch (m_enSearchType.num)
    {
      //ACG Name
      case ConsoleSearchCriteriaEnum.ACG_NAME:
        sQuery = getSearchQueryByACGName();
        break;

      //ACG Description
      case ConsoleSearchCriteriaEnum.DESCRIPTION:
        sQuery = getSearchQueryByDescription();
        break;

      default:
        sQuery = getSearchQueryDefaultAll();
    }
    return sQuery;
  }


    /***************************************************************************
     * Private methods
     **************************************************************************/

  private String getSearchQueryByACGName ()
  {
    // For company 7 the tail reads OBG_COMPANY_ID = 7 AND UPPER(OBG_NAME) followed by the
    // condition text.
    String sQuery =
      "\n SELECT DISTINCT OBG_ID AS ID " +
      "\n   FROM TSEC_OBG_OBJECT_GROUP " +
      "\n  WHERE OBG_COMPANY_ID = " + m_ctx.getCompanyId() + "\n" +
      // Case Insensitive
      "    AND UPPER(OBG_NAME) " + this.getSQLForCondition();
    return sQuery;
  }


  private String getSearchQueryByDescription ()
  {
    String sQuery =
      "\n SELECT DISTINCT OBG_ID AS ID " +
      "\n   FROM TSEC_OBG_OBJECT_GROUP " +
      "\n  WHERE OBG_COMPANY_ID = " + m_ctx.getCompanyId() + "\n" +
      // Case Insensitive
      "    AND UPPER(OBG_DESCRIPTION) " + this.getSQLForCondition();
    return sQuery;
  }


  private String getSearchQueryDefaultAll ()
  {
    // getSQLForCondition is not called here, so the negation, predicate and search data that
    // ACGConsole.getSearchCriterion sets have no effect on this query. This is also the query
    // behind the USER_ACCESSIBLE criterion from getBasicSearchCriterions.
    String sQuery =
      "\n SELECT DISTINCT OBG_ID AS ID " +
      "\n   FROM TSEC_OBG_OBJECT_GROUP " +
      "\n  WHERE OBG_COMPANY_ID = " + m_ctx.getCompanyId();
    return sQuery;
  }
}
