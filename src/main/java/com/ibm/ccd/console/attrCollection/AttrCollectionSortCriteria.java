/*
 * Supplies the SQL that pairs each attribute collection id of the current company with the value
 * to sort on: name, type or description. The sort type and order are held by the
 * AbstractSortCriteria base, and this class only chooses the column. The queries contain no ORDER
 * BY; each returns rows as ID and VALUE pairs.
 */
package com.ibm.ccd.console.attrCollection;

import com.ibm.ccd.console.common.AbstractSortCriteria;

import common.context.AustinContext;
import common.enum_.gen.ConsoleSortingCriteriaEnum;
import common.enum_.gen.DbTypeEnum;
import common.enum_.gen.SortingOrderEnum;

public class AttrCollectionSortCriteria extends AbstractSortCriteria
{
  public static final String copyright = "Licensed Material - Property of Example Corp. All Rights Reserved.";


  protected AustinContext m_ctx = null;

  public AttrCollectionSortCriteria(AustinContext ctx, ConsoleSortingCriteriaEnum enSortType,
      SortingOrderEnum enSortOrder)
  {
    // All three sortable columns are text, so VARCHAR2 is passed to the base as the value type.
    super(enSortType, enSortOrder, DbTypeEnum.VARCHAR2_ENUM);
    m_ctx = ctx;
  }

  public String getSortQuery()
  {
    String sQuery = null;
    // A sort type other than the three handled cases leaves the query null.
    switch (getSortType().num)
    {
    case ConsoleSortingCriteriaEnum.DESCRIPTION: // attribute collection description
      sQuery = getSortQueryForAttrCollectionDescription();
      break;
    case ConsoleSortingCriteriaEnum.TYPE: // attribute collection type
      sQuery = getSortQueryForAttrCollectionType();
      break;
    case ConsoleSortingCriteriaEnum.ATTRIBUTE_COLLECTION_NAME: // attribute collection name
      sQuery = getSortQueryForAttrCollectionName();
      break;     
    }

    return sQuery;
  }

  private String getSortQueryForAttrCollectionDescription()
  {
    // Every collection of the company is returned. Only the column aliased as VALUE differs
    // between the three query methods.
    String sQuery = "\n"
        + " SELECT ATG_ID AS ID, ATG_DESCRIPTION AS VALUE \n" 
        + "   FROM TCTG_ATG_ATTR_GROUP \n" 
        + "  WHERE ATG_COMPANY_ID = " + m_ctx.getCompanyId();

    return sQuery;
  }
  
  private String getSortQueryForAttrCollectionType()
  {
    String sQuery = "\n"
      + " SELECT ATG_ID AS ID, ATG_TYPE AS VALUE \n" 
      + "   FROM TCTG_ATG_ATTR_GROUP \n" 
      + "  WHERE ATG_COMPANY_ID = " + m_ctx.getCompanyId();

  return sQuery;
}
  
  private String getSortQueryForAttrCollectionName()
  {
    String sQuery = "\n"
      + " SELECT ATG_ID AS ID, ATG_NAME AS VALUE \n" 
      + "   FROM TCTG_ATG_ATTR_GROUP \n" 
      + "  WHERE ATG_COMPANY_ID = " + m_ctx.getCompanyId();

  return sQuery;
}
}
