/*
 * Builds SQL that pairs each object group ID (OBG_ID) of the current company with either its
 * description or its name as VALUE, so a console can sort object groups by that column. The
 * constructor hands the sort type and order to the base class and keeps the context. getSortQuery
 * picks the builder by sort type, and the builder reads the company ID from the context each time
 * it runs, so repeated calls follow the context's current company.
 */
package com.ibm.ccd.console.security;

import com.ibm.ccd.console.common.AbstractSortCriteria;

import common.context.AustinContext;
import common.enum_.gen.ConsoleSortingCriteriaEnum;
import common.enum_.gen.DbTypeEnum;
import common.enum_.gen.SortingOrderEnum;

public class ACGSortCriteria extends AbstractSortCriteria{

  public final static String  copyright = "Licensed Material - Property of Acme Software Inc. , 5724-I68. (C) Copyright Acme Software Inc. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Software Inc.";


  /**
   * Context whose company ID limits both sort queries to the current company's object groups.
   */
  protected AustinContext m_ctx;


  //----------------------------------------------------------------------------
  // CONSTRUCTORS
  //----------------------------------------------------------------------------
  public ACGSortCriteria(AustinContext ctx, ConsoleSortingCriteriaEnum enSortType,
                         SortingOrderEnum enSortOrder)
  {
    // Both supported sort values are text columns, so the value type given to the base class is
    // fixed as VARCHAR2 whatever the sort type.
    super(enSortType, enSortOrder, DbTypeEnum.VARCHAR2_ENUM);
    m_ctx = ctx;
  }


  // Returns the ID/VALUE query used for sorting, or null for an unsupported
  // sort type.
  public String getSortQuery()
  {
    String sQuery = null;
    
    // Only sort types DESCRIPTION and ACCESS_CONTROL_GROUP_NAME are handled; every other type leaves the query
    // null.
    switch(this.getSortType().num)
    {
      case ConsoleSortingCriteriaEnum.DESCRIPTION:
        sQuery = getSortQueryForDescription();
        break;
      case ConsoleSortingCriteriaEnum.ACCESS_CONTROL_GROUP_NAME:
        sQuery = getSortQueryForACGName();
        break;
    }
    return sQuery;
  }
  
  
  /**
   * Returns OBG_ID as ID and OBG_DESCRIPTION as VALUE for every object group of the context
   * company.
   */
  private String getSortQueryForDescription()
  {
    String sQuery = new StringBuffer()
  .append("\n SELECT OBG_ID AS ID, OBG_DESCRIPTION AS VALUE ")
  .append("\n   FROM TSEC_OBG_OBJECT_GROUP ")
  .append("\n  WHERE OBG_COMPANY_ID = ")
  .append( m_ctx.getCompanyId() )
  .toString();
    
    return sQuery;
  }

  
  /**
   * Same query as the description sort, but VALUE is OBG_NAME, so object groups are ordered by
   * name.
   */
  private String getSortQueryForACGName()
  {
    String sQuery = new StringBuffer()
  .append("\n SELECT OBG_ID AS ID, OBG_NAME AS VALUE ")
  .append("\n   FROM TSEC_OBG_OBJECT_GROUP ")
  .append("\n  WHERE OBG_COMPANY_ID = ")
  .append( m_ctx.getCompanyId() )
  .toString();
    
    return sQuery;
  }


}
