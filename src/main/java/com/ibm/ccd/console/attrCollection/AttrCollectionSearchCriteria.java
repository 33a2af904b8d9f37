/*
 * Builds the SQL id query for one search filter on the attribute collection console. The enum
 * given to the constructor picks which column of TCTG_ATG_ATTR_GROUP is compared, and every query
 * is limited to the current company. Negation, predicate and search text are set on the
 * AbstractSearchCriteria base by AttrCollectionConsole. They come back through getSQLForCondition,
 * which is appended after the upper-cased column.
 */
package com.ibm.ccd.console.attrCollection;

import com.ibm.ccd.console.common.AbstractSearchCriteria;

import common.context.AustinContext;
import common.enum_.gen.ConsoleSearchCriteriaEnum;
import common.logger.Logger;

public class AttrCollectionSearchCriteria extends AbstractSearchCriteria
{
  public static final String  copyright = "Licensed Material - Property of Example Corp. All Rights Reserved.";

  private static Logger                       logger                                      = Logger
      .getLogger(AttrCollectionSearchCriteria.class.getName());


  protected AustinContext m_ctx          = null;
  protected ConsoleSearchCriteriaEnum   m_enSearchType     = ConsoleSearchCriteriaEnum.DEFAULT_ALL_ENUM;

  public AttrCollectionSearchCriteria(AustinContext ctx, ConsoleSearchCriteriaEnum enSearchType)
  {
    // The base receives the localized search type name wrapped in square brackets.
    super("[" + enSearchType.toString(ctx) + "]");
    m_ctx = ctx;
    m_enSearchType = enSearchType;
  }

  public String toString()
  {
    // Adds the type's database name, followed by a newline, to the base description.
    return super.toString() + "SEARCH_TYPE=[" + m_enSearchType.db + "]\n";
  }
  
  /**
   * 
   * @see com.ibm.ccd.console.common.AbstractSearchCriteria#getQuery()
   */
  public String getQuery()
  {
    String sQuery = null;
    // Any type other than the three collection columns, DEFAULT_ALL_ENUM included, falls to the
    // default branch. That branch matches all of the company's collections with no condition.
    switch(m_enSearchType.num)
    {
      case ConsoleSearchCriteriaEnum.ATTR_COLLECTION_DESCRIPTION: // attribute collection description
        sQuery = getSearchQueryByAttrCollectionDescription();
        break;
      case ConsoleSearchCriteriaEnum.ATTR_COLLECTION_TYPE: // attribute collection type
        sQuery = getSearchQueryByAttrCollectionType();
        break;
      case ConsoleSearchCriteriaEnum.ATTR_COLLECTION_NAME: // attribute collection name
        sQuery = getSearchQueryByAttrCollectionName();
        break;
        
      default:
        sQuery = getSearchQueryDefaultAll();
    }
    return sQuery;
  }

  private String getSearchQueryByAttrCollectionDescription()
  {
    // Returns distinct ids under the alias ID. The description is upper-cased before the base
    // condition is appended, and the name and type queries below follow the same shape.
    String sQuery = "\n"
      + " SELECT DISTINCT ATG_ID AS ID \n" 
      + "   FROM TCTG_ATG_ATTR_GROUP \n" 
      + "  WHERE ATG_COMPANY_ID = " + m_ctx.getCompanyId() + "\n" 
      + "    AND UPPER(ATG_DESCRIPTION) " + getSQLForCondition();
    return sQuery;
  }
  
  private String getSearchQueryByAttrCollectionType()
  {
    String sQuery = "\n"
      + " SELECT DISTINCT ATG_ID AS ID \n" 
      + "   FROM TCTG_ATG_ATTR_GROUP \n" 
      + "  WHERE ATG_COMPANY_ID = " + m_ctx.getCompanyId() + "\n" 
      + "    AND UPPER(ATG_TYPE) " + getSQLForCondition();
    return sQuery;
  }
  
  private String getSearchQueryByAttrCollectionName()
  {
    String sQuery = "\n"
      + " SELECT DISTINCT ATG_ID AS ID \n" 
      + "   FROM TCTG_ATG_ATTR_GROUP \n" 
      + "  WHERE ATG_COMPANY_ID = " + m_ctx.getCompanyId() + "\n" 
      + "    AND UPPER(ATG_NAME) " + getSQLForCondition();
    return sQuery;
  }  

  private String getSearchQueryDefaultAll()
  {
    String sQuery = "\n"
      + " SELECT DISTINCT ATG_ID AS ID \n" 
      + "   FROM TCTG_ATG_ATTR_GROUP \n" 
      + "  WHERE ATG_COMPANY_ID = " + m_ctx.getCompanyId();

    return sQuery;
  }
}
