/*
 * Produces the SQL that selects the ids of inheritance rules for the console, with one query shape
 * per search type. getQuery chooses by the search type's number: rule name, container name, or a
 * default listing that can be narrowed to one source container. The name searches append the base
 * class's getSQLForCondition text after an upper-cased column. Every query keeps only the rule
 * rows whose version range encloses m_iVersionId.
 */
package com.ibm.ccd.console.inheritance;

import com.ibm.ccd.console.common.AbstractSearchCriteria;

import common.context.AustinContext;
import common.enum_.gen.ConsoleSearchCriteriaEnum;
import common.logger.Logger;
import common.util.Checks;

public class InheritanceRulesSearchCriteria extends AbstractSearchCriteria{

  public static final String copyright = 
                  "Licensed Material - Property of Example Vendor , 5724-I68. " +
                  "(C) Copyright Example Vendor 2000, 2004 - All Rights Reserved. " +
                  "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule " +
                  "Contract with Example Vendor." ;


  private static Logger logger = Logger.getLogger(InheritanceRulesSearchCriteria.class.getName());
  private final AustinContext m_ctx;
  /**
   * A rule row is kept when RUL_VERSION_ID <= m_iVersionId <= RUL_NEXT_VERSION_ID.
   */
  private final int m_iVersionId;
  private final ConsoleSearchCriteriaEnum m_enSearchType;

  private final int m_srcCtgId;
  private final int m_srcCtrId;

  /**
   * The label passed to the base class is the search type's text in brackets; the version and
   * source ids are fixed for the object's life and are written into every query it builds.
   */
  public InheritanceRulesSearchCriteria(AustinContext ctx, ConsoleSearchCriteriaEnum enSearchType, int iVersionId, int srcCtgId, int srcCtrId) {
    super("[" + enSearchType.toString(ctx) + "]");
    if (enSearchType == null) throw new IllegalArgumentException("Got null enSearchType");
    if (ctx == null) throw new IllegalArgumentException("Got null ctx");
    m_ctx = ctx;
    m_enSearchType = enSearchType;
    m_iVersionId = iVersionId;
    m_srcCtgId = srcCtgId;
    m_srcCtrId = srcCtrId;
  }

  /**
   * Used for user searches: no source container (-1, -1) and the same version the console passes
   * elsewhere.
   */
  public InheritanceRulesSearchCriteria(AustinContext ctx, ConsoleSearchCriteriaEnum enSearchType) {
    this(ctx, enSearchType, 999999999, -1, -1);
  }

  public String toString() {
    return super.toString() + "SEARCH_TYPE=[" + m_enSearchType.db + "]\n";
  }


  public String getQuery() {
    String sQuery;
    // Cases RULE_NAME and CONTAINER_NAME match the console's search columns. Any other number, including DEFAULT_ALL, falls
    // back to the default listing.
    switch(m_enSearchType.num) {
      case ConsoleSearchCriteriaEnum.RULE_NAME: // rule name
        sQuery = getSearchQueryByRuleName();
        break;
      case ConsoleSearchCriteriaEnum.CONTAINER_NAME: // container name
        sQuery = getSearchQueryByContainerName();
        break;
      default:
        sQuery = getSearchQueryDefaultAll();
    }
    return sQuery;
  }

  private String getSearchQueryDefaultAll() {
    // without a source container, list all rules of the company
    String sQuery;
    if(m_srcCtgId == -1 && m_srcCtrId == -1){
      sQuery =
          "\n SELECT RUL_ID AS ID \n" +
          "   FROM TCTG_RUL_INHERITANCE_RULE \n" +
          "  WHERE RUL_COMPANY_ID = "+ m_ctx.getCompanyId() + "\n" +
          "    AND RUL_COLLAB_ID = " + Checks.COLLABORATION_AREA_ID_DEFAULT_VALUE + "\n" +
          "    AND RUL_VERSION_ID <=  " + m_iVersionId + "\n" +
          "    AND RUL_NEXT_VERSION_ID >=  " + m_iVersionId;
    } else {
        // With a source id set, the company and collaboration-area filters are left out and both
        // source ids must match exactly; for ctg_id 5 and ctr_id -1 this selects rules with
        // RUL_SRC_CTG_ID = 5 and RUL_SRC_CTR_ID = -1.
        sQuery =
          "\n SELECT RUL_ID AS ID \n" +
          "   FROM TCTG_RUL_INHERITANCE_RULE \n" +
          "  WHERE RUL_VERSION_ID <=  " + m_iVersionId + "\n" +
          "    AND RUL_NEXT_VERSION_ID >=  " + m_iVersionId + "\n" +
          "    AND RUL_SRC_CTG_ID = " + m_srcCtgId + "\n" +
          "    AND RUL_SRC_CTR_ID = " + m_srcCtrId;
    }
    return sQuery;
  }


  /**
   * The base class's condition text follows UPPER(RUL_NAME) directly, so the query compares
   * against the upper-cased rule name.
   */
  private String getSearchQueryByRuleName() {

    String sQuery =
      "\n SELECT RUL_ID AS ID\n" +
      "   FROM TCTG_RUL_INHERITANCE_RULE \n" +
      "  WHERE RUL_COMPANY_ID = "+ m_ctx.getCompanyId() + "\n" +
      "    AND RUL_COLLAB_ID = " + Checks.COLLABORATION_AREA_ID_DEFAULT_VALUE + "\n" +
      "    AND RUL_VERSION_ID <=  " + m_iVersionId + "\n" +
      "    AND RUL_NEXT_VERSION_ID >=  " + m_iVersionId + "\n" +
      "    AND UPPER(RUL_NAME) " + getSQLForCondition();

    return sQuery;
  }


  private String getSearchQueryByContainerName() {
    // The condition is built once and reused in both halves: a rule is found through the catalog
    // half when its tree id is -1, or through the tree half when its catalog id is -1.
    final String sqlForCondition = getSQLForCondition();
    String sQuery =
      "\n SELECT RUL_ID AS ID\n" +
      "   FROM TCTG_RUL_INHERITANCE_RULE, TCTG_CTG_CATALOG \n" +
      "  WHERE RUL_COMPANY_ID = "+ m_ctx.getCompanyId() + "\n" +
      "    AND RUL_COLLAB_ID = " + Checks.COLLABORATION_AREA_ID_DEFAULT_VALUE + "\n" +
      "    AND RUL_VERSION_ID <=  " + m_iVersionId + "\n" +
      "    AND RUL_NEXT_VERSION_ID >=  " + m_iVersionId + "\n" +
      // rules sourced from a catalog
      "    AND RUL_SRC_CTR_ID =  -1" + "\n" +
      "    AND CTG_ID = RUL_SRC_CTG_ID" + "\n" +
      "    AND UPPER(CTG_NAME) " + sqlForCondition + "\n" +
      " UNION ALL " + "\n" +
      " SELECT RUL_ID AS ID" + "\n" +
      "   FROM TCTG_RUL_INHERITANCE_RULE, TCTG_CTR_CATEGORY_TREE " + "\n" +
      "  WHERE RUL_COMPANY_ID = "+ m_ctx.getCompanyId() + "\n" +
      "    AND RUL_COLLAB_ID = " + Checks.COLLABORATION_AREA_ID_DEFAULT_VALUE + "\n" +
      "    AND RUL_VERSION_ID <=  " + m_iVersionId + "\n" +
      "    AND RUL_NEXT_VERSION_ID >=  " + m_iVersionId + "\n" +
      // rules sourced from a category tree
      "    AND RUL_SRC_CTG_ID = -1" + "\n" +
      "    AND CTR_ID = RUL_SRC_CTR_ID " + "\n" +
      "    AND UPPER(CTR_NAME) " + sqlForCondition;

    return sQuery;
  }

}
