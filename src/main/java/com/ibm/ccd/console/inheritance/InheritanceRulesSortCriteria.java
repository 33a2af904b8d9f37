/*
 * Produces SQL that pairs each inheritance rule id with the value it is sorted by, for the
 * console's rule-name and container-name columns. getSortQuery chooses by the sort type's number:
 * UNDEFINED yields null, and any other type outside these cases throws. Rows are limited to the
 * current company, the default collaboration area and rule versions whose range encloses
 * m_iVersionId. The sort direction and the value type are passed to the base class.
 */
package com.ibm.ccd.console.inheritance;

import com.ibm.ccd.console.common.AbstractSortCriteria;

import common.context.AustinContext;
import common.enum_.gen.ConsoleSortingCriteriaEnum;
import common.enum_.gen.DbTypeEnum;
import common.enum_.gen.SortingOrderEnum;
import common.util.Checks;

public class InheritanceRulesSortCriteria extends AbstractSortCriteria{

  public static final String copyright = 
  "Licensed Material - Property of Example Vendor , 5724-I68. " +
  "(C) Copyright Example Vendor 2000, 2004 - All Rights Reserved. " +
  "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule " +
  "Contract with Example Vendor." ;


  private final AustinContext m_ctx;
  private final int        m_iVersionId;


  public InheritanceRulesSortCriteria(AustinContext ctx, int iVersionId, ConsoleSortingCriteriaEnum enSortType, SortingOrderEnum enSortOrder) {
    // Both sortable columns are names, so the value type is always VARCHAR2.
    super(enSortType, enSortOrder, DbTypeEnum.VARCHAR2_ENUM);
    if (ctx == null) throw new IllegalArgumentException("Got null ctx");
    m_ctx = ctx;
    m_iVersionId =  iVersionId;
  }

  public String getSortQuery() {
    final String sQuery;

    switch(getSortType().num) {
      case ConsoleSortingCriteriaEnum.UNDEFINED: // default sort
        // A null query means no sort query applies to the default sort.
        sQuery = null;
        break;
      case ConsoleSortingCriteriaEnum.RULE_NAME: // rule name
        sQuery = getSortQueryForRuleName();
        break;
      case ConsoleSortingCriteriaEnum.CONTAINER_NAME: // container name
        sQuery = getSortQueryForContainerName();
        break;
      default:
        // Any type outside the three cases, such as one not listed in the console's sort columns,
        // fails with a RuntimeException naming its db value.
        throw new RuntimeException("Got Invalid Sorting Criteria For Inheritance Rules [" + getSortType().db + "]");
    }
    return sQuery;
  }


  private String getSortQueryForRuleName() {
    String sQuery =
      "\n SELECT RUL_ID AS ID, RUL_NAME AS VALUE\n" +
      "   FROM TCTG_RUL_INHERITANCE_RULE \n" +
      "  WHERE RUL_COMPANY_ID = "+ m_ctx.getCompanyId() + "\n" +
      "    AND RUL_COLLAB_ID = " + Checks.COLLABORATION_AREA_ID_DEFAULT_VALUE + "\n" +
      "    AND RUL_VERSION_ID <=  " + m_iVersionId + "\n" +
      "    AND RUL_NEXT_VERSION_ID >=  " + m_iVersionId;
    return sQuery;
  }

  /**
   * Catalog names and category tree names are unioned under VALUE, so rules from both kinds of
   * source sort together by container name.
   */
  private String getSortQueryForContainerName() {
    String sQuery =
      "\n SELECT RUL_ID AS ID, CTG_NAME AS VALUE \n" +
      "   FROM TCTG_RUL_INHERITANCE_RULE, TCTG_CTG_CATALOG \n" +
      "  WHERE RUL_COMPANY_ID = "+ m_ctx.getCompanyId() + "\n" +
      "    AND RUL_COLLAB_ID = " + Checks.COLLABORATION_AREA_ID_DEFAULT_VALUE + "\n" +
      "    AND RUL_VERSION_ID <=  " + m_iVersionId + "\n" +
      "    AND RUL_NEXT_VERSION_ID >=  " + m_iVersionId + "\n" +
      // rules sourced from a catalog
      "    AND RUL_SRC_CTR_ID =  -1" + "\n" +
      "    AND RUL_SRC_CTG_ID = CTG_ID" + "\n" +
      " UNION ALL " + "\n" +
      " SELECT RUL_ID AS ID, CTR_NAME AS VALUE " + "\n" +
      "   FROM TCTG_RUL_INHERITANCE_RULE, TCTG_CTR_CATEGORY_TREE " + "\n" +
      "  WHERE RUL_COMPANY_ID = "+ m_ctx.getCompanyId() + "\n" +
      "    AND RUL_COLLAB_ID = " + Checks.COLLABORATION_AREA_ID_DEFAULT_VALUE + "\n" +
      "    AND RUL_VERSION_ID <=  " + m_iVersionId + "\n" +
      "    AND RUL_NEXT_VERSION_ID >=  " + m_iVersionId + "\n" +
      // rules sourced from a category tree
      "    AND RUL_SRC_CTG_ID =  -1" + "\n" +
      "    AND RUL_SRC_CTR_ID = CTR_ID";
      return sQuery;
  }

}
