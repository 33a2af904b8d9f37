/*
 * Builds SQL that selects access privilege mapping IDs (CMA_CAP_ID as ID) for either catalogs or
 * hierarchies, with one query per search type. The constructor passes a bracketed label of the
 * search type to the base class and keeps the context, search type and container type. getQuery
 * chooses a builder by search type. Each builder joins the container table or role table as it
 * needs and, except for the default-all query, ends with the base class's getSQLForCondition,
 * which applies the predicate and search data the console set. Every query is limited to the
 * context company and the container type's db code.
 */
package com.ibm.ccd.console.security;

import com.ibm.ccd.console.common.AbstractSearchCriteria;

import common.context.AustinContext;
import common.enum_.gen.ConsoleSearchCriteriaEnum;
import common.enum_.gen.SessionBeanEnum;
import common.logger.Logger;

// Search criteria for catalog (CTG) and hierarchy (CATTREE) access privileges.
public class CatalogAccessSearchCriteria extends AbstractSearchCriteria {

  public final static String  copyright = "Licensed Material - Property of Acme Software Inc. , 5724-I68. (C) Copyright Acme Software Inc. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Software Inc.";


  private static Logger logger = Logger.getLogger( CatalogAccessSearchCriteria.class.getName() );


  protected AustinContext m_ctx = null;


  /**
   * Chooses the query in getQuery. toString prints its db code.
   */
  protected ConsoleSearchCriteriaEnum m_enSearchType = ConsoleSearchCriteriaEnum.DEFAULT_ALL_ENUM;

  
  /**
   * Picks CTG tables and columns when equal to CTG, and the category tree (CTR) ones for any other
   * value.
   */
  private int m_iContainerType = SessionBeanEnum.CTG;


  //----------------------------------------------------------------------------
  // CONSTRUCTORS
  //----------------------------------------------------------------------------
  public CatalogAccessSearchCriteria(AustinContext ctx,
                                    ConsoleSearchCriteriaEnum enSearchType,
                                    int iContainerType)
  {
    // The base label is the localized search type name in brackets, which is why the context is
    // needed before it is stored.
    super("[" + enSearchType.toString(ctx) + "]");
    m_ctx = ctx;
    m_enSearchType = enSearchType;
    m_iContainerType = iContainerType;
  }


  public String toString()
  {
    return super.toString() + 
    "SEARCH_TYPE=[" + m_enSearchType.db + "]\n";
  }


  public String getQuery()
  {
    String sQuery = null;

    // Any search type not handled below falls back to every entry of the container type.
    switch(m_enSearchType.num)
    {
      case ConsoleSearchCriteriaEnum.CATALOG_NAME:
        sQuery = getSearchQueryByCatalogName();
        break;
      case ConsoleSearchCriteriaEnum.USER_ACCESSIBLE:
        sQuery = getSearchQueryByUserACG();
        break;
      case ConsoleSearchCriteriaEnum.ROLE_NAME:
        sQuery = getSearchQueryByRoleName();
        break;
      default:
        sQuery = getSearchQueryDefaultAll();
        break;
    }
    return sQuery;
  }


  /**
   * Joins mappings to their container rows, both limited to the company, and applies the condition
   * to the container's object group ID. With the IN predicate and data such as "3,7" from the
   * console, only mappings whose container is in group 3 or 7 are returned.
   */
  private String getSearchQueryByUserACG()
  {
    String sQuery = new StringBuffer()
  .append("\n SELECT DISTINCT CMA_CAP_ID AS ID ")
  .append("\n   FROM TSEC_CMA_CAP_ROLE_OBJECT_MAP, ")
  .append("\n        ")
  .append((m_iContainerType == SessionBeanEnum.CTG) ?
            "TCTG_CTG_CATALOG"
          : "TCTG_CTR_CATEGORY_TREE")
  .append(" ")
  .append("\n")
  .append("  WHERE CMA_COMPANY_ID = ")
  .append(m_ctx.getCompanyId())
  .append("\n")
  .append("    AND CMA_OBJECT_ID = ")
  .append((m_iContainerType == SessionBeanEnum.CTG) ?
            "CTG_ID"
          : "CTR_ID")
  .append(" ")
  .append("\n")
  .append("    AND CMA_OBJECT_TYPE = '")
  .append(SessionBeanEnum.getEnumFromIntValue(m_iContainerType).db)
  .append("'")
  .append("\n")
  .append("    AND ")
  .append((m_iContainerType == SessionBeanEnum.CTG) ?
            "CTG_COMPANY_ID"
          : "CTR_COMPANY_ID")
  .append(" = ")
  .append(m_ctx.getCompanyId())
  .append("\n")
  .append("    AND ")
  .append((m_iContainerType == SessionBeanEnum.CTG) ?
            "CTG_OBJECT_GROUP_ID"
          : "CTR_OBJECT_GROUP_ID")
  .append(" ")
  .append(getSQLForCondition())
      .toString();
    return sQuery;
  }

  
  /**
   * Joins mappings to containers in the same way as the user query but applies the condition to
   * the upper-cased container name. The name match therefore ignores case only if the condition's
   * search data is also upper case.
   */
  private String getSearchQueryByCatalogName()
  {
    String sQuery = new StringBuffer()
  .append("\n SELECT DISTINCT CMA_CAP_ID AS ID ")
  .append("\n   FROM TSEC_CMA_CAP_ROLE_OBJECT_MAP, ")
  .append("\n        ")
  .append((m_iContainerType == SessionBeanEnum.CTG) ?
            "TCTG_CTG_CATALOG"
          : "TCTG_CTR_CATEGORY_TREE")
  .append(" ")
  .append("\n")
  .append("  WHERE CMA_COMPANY_ID = ")
  .append(m_ctx.getCompanyId())
  .append("\n")
  .append("    AND CMA_OBJECT_ID = ")
  .append((m_iContainerType == SessionBeanEnum.CTG) ?
            "CTG_ID"
          : "CTR_ID")
  .append(" ")
  .append("\n")
  .append("    AND CMA_OBJECT_TYPE = '")
  .append(SessionBeanEnum.getEnumFromIntValue(m_iContainerType).db)
  .append("'")
  .append("\n")
  .append("    AND ")
  .append((m_iContainerType == SessionBeanEnum.CTG) ?
            "CTG_COMPANY_ID"
          : "CTR_COMPANY_ID")
  .append(" = ")
  .append(m_ctx.getCompanyId())
  .append("\n")
  .append("    AND UPPER(")
  .append((m_iContainerType == SessionBeanEnum.CTG) ?
            "CTG_NAME"
          : "CTR_NAME")
  .append(") ")
  .append(getSQLForCondition())
      .toString();
    return sQuery;
  }
  
  
  // Entries without a specific role (CMA_ROLE_ID = -1) are matched as 'all_role'.
  private String getSearchQueryByRoleName()
  {
    // The inner query yields ID and role-name pairs: mappings with a real role are joined to
    // TSEC_ROL_ROLE, and role-less ones get the literal VALUE. The outer query filters on
    // UPPER(VALUE), so searching for ALL_ROLE finds the role-less mappings.
    String sQuery = new StringBuffer()
  .append("\n SELECT ID ")
  .append("\n   FROM ( ")
  .append("\n   SELECT DISTINCT CMA_CAP_ID AS ID, ")
  .append("\n          ROL_ROLE_NAME AS VALUE ")
  .append("\n     FROM TSEC_CMA_CAP_ROLE_OBJECT_MAP, ")
  .append("\n          TSEC_ROL_ROLE ")
  .append("\n    WHERE CMA_COMPANY_ID = " )
  .append(m_ctx.getCompanyId())
  .append("\n")
  .append("      AND CMA_ROLE_ID = ROL_ROLE_ID ")
  .append("\n")
  .append("      AND CMA_OBJECT_TYPE = '")
  .append(SessionBeanEnum.getEnumFromIntValue(m_iContainerType).db)
  .append("'")
  .append("\n")
  .append("      AND ROL_COMPANY_ID = ")
  .append(m_ctx.getCompanyId())
  .append("\n")
  .append("   UNION ALL ")
  .append("\n")
  .append("   SELECT CMA_CAP_ID AS ID, 'all_role' AS VALUE ")
  .append("\n")
  .append("     FROM TSEC_CMA_CAP_ROLE_OBJECT_MAP ")
  .append("\n")
  .append("    WHERE CMA_COMPANY_ID = ")
  .append(m_ctx.getCompanyId())
  .append("\n")
  .append("      AND CMA_ROLE_ID = -1 ")
  .append("\n")
  .append("      AND CMA_OBJECT_TYPE = '")
  .append(SessionBeanEnum.getEnumFromIntValue(m_iContainerType).db)
  .append("'")
  .append("\n")
  .append("        ) ")
  .append("AS DUMMY_ALIAS_02")
  .append("\n")
  .append("  WHERE UPPER(VALUE) ")
  .append(getSQLForCondition())
      .toString();
    return sQuery;
  }
  

  /**
   * Used for DEFAULT_ALL and any unmatched search type. It adds no condition and returns every
   * mapping of the container type for the company.
   */
  private String getSearchQueryDefaultAll()
  {
    String sQuery = new StringBuffer()
  .append("\n SELECT DISTINCT CMA_CAP_ID AS ID ")
  .append("\n   FROM TSEC_CMA_CAP_ROLE_OBJECT_MAP ")
  .append("\n")
  .append("  WHERE CMA_COMPANY_ID = ")
  .append(m_ctx.getCompanyId())
  .append("\n")
  .append("    AND CMA_OBJECT_TYPE = '")
  .append(SessionBeanEnum.getEnumFromIntValue(m_iContainerType).db)
  .append("'")
  .toString();
    return sQuery;
  }
}
