package com.ibm.ccd.console.security;

import com.ibm.ccd.console.common.AbstractSortCriteria;

import common.context.AustinContext;
import common.enum_.gen.ConsoleSortingCriteriaEnum;
import common.enum_.gen.DbTypeEnum;
import common.enum_.gen.SessionBeanEnum;
import common.enum_.gen.SortingOrderEnum;

/**
 * Sort criteria for catalog and category tree access entries.
 */
public class CatalogAccessSortCriteria extends AbstractSortCriteria
{

    protected AustinContext m_ctx;
    // CTG selects the catalog tables, any other value the category tree tables
    private int m_iContainerType = SessionBeanEnum.CTG;

    /**
     * @param ctx
     * @param enSortType
     * @param enSortOrder
     * @param iContainerType
     */
    public CatalogAccessSortCriteria(AustinContext ctx,
            ConsoleSortingCriteriaEnum enSortType,
            SortingOrderEnum enSortOrder, int iContainerType)
    {
        // Sort values are compared as VARCHAR2, matching the names returned as VALUE by both
        // queries.
        super(enSortType, enSortOrder, DbTypeEnum.VARCHAR2_ENUM);
        m_ctx = ctx;
        m_iContainerType = iContainerType;
    }

    /**
     *
     * Returns the sorting query for the current sort type.
     *
     * @return String - Sorting Query
     */
    public String getSortQuery()
    {
        // Stays null for any sort type other than CATALOG_NAME or ROLE_NAME, so callers receive null rather than a
        // query.
        String sQuery = null;
        // Only sort types CATALOG_NAME and ROLE_NAME are handled here.
        switch (getSortType().num)
        {
            case ConsoleSortingCriteriaEnum.CATALOG_NAME :
                sQuery = getSortQueryForCatalogName();
                break;
            case ConsoleSortingCriteriaEnum.ROLE_NAME :
                sQuery = getSortQueryForRoleName();
                break;

        }
        return sQuery;
    }

    /**
     *
     * Builds the sorting query on the catalog name.
     *
     * @return String - Catalog name sorting query
     */
    private String getSortQueryForCatalogName()
    {
        // Every table and column choice keys off the same test, container type CTG against all other
        // values, so the catalog and category tree variants cannot mix. The company id is applied
        // to both the map and the container table so rows from other companies never join in.
        String sQuery = new StringBuffer()
            .append("\n SELECT DISTINCT CMA_CAP_ID AS ID, \n        ")
            .append(
                m_iContainerType == SessionBeanEnum.CTG
                    ? "CTG_NAME"
                    : "CTR_NAME")
            .append(" AS VALUE ")
            .append("\n")
            .append("   FROM TSEC_CMA_CAP_ROLE_OBJECT_MAP, ")
            .append("\n")
            .append("        ")
            .append(
                m_iContainerType == SessionBeanEnum.CTG
                    ? "TCTG_CTG_CATALOG"
                    : "TCTG_CTR_CATEGORY_TREE")
            .append(" ")
            .append("\n")
            .append("  WHERE CMA_COMPANY_ID = ")
            .append(m_ctx.getCompanyId())
            .append("\n")
            .append("    AND CMA_OBJECT_ID = ")
            .append(
                m_iContainerType == SessionBeanEnum.CTG
                    ? "CTG_ID"
                    : "CTR_ID")
            .append(" ")
            .append("\n")
            .append("    AND CMA_OBJECT_TYPE = '")
            .append(SessionBeanEnum.getEnumFromIntValue(m_iContainerType).db)
            .append("'")
            .append("\n")
            .append("    AND ")
            .append(
                m_iContainerType == SessionBeanEnum.CTG
                    ? "CTG_COMPANY_ID"
                    : "CTR_COMPANY_ID")
            .append(" = ")
            .append(m_ctx.getCompanyId())
            .toString();
        return sQuery;
    }

    /**
     *
     * Builds the sorting query on the role name.
     *
     * @return String - Roles name sorting query
     */
    private String getSortQueryForRoleName()
    {
        // Rows whose role id is -1 cannot match any role row in the first branch, so the second
        // branch adds them with the literal value 'all_role'. UNION ALL keeps duplicates, so one
        // capability id may appear once per role.
        String sQuery = new StringBuffer()
            .append("\n SELECT CMA_CAP_ID AS ID, \n        ROL_ROLE_NAME AS VALUE \n   FROM TSEC_CMA_CAP_ROLE_OBJECT_MAP, \n        TSEC_ROL_ROLE \n  WHERE CMA_COMPANY_ID = ")
            .append(m_ctx.getCompanyId())
            .append("\n")
            .append("    AND CMA_ROLE_ID = ROL_ROLE_ID ")
            .append("\n")
            .append("    AND CMA_OBJECT_TYPE = '")
            .append(SessionBeanEnum.getEnumFromIntValue(m_iContainerType).db)
            .append("'")
            .append("\n")
            .append("    AND ROL_COMPANY_ID = ")
            .append(m_ctx.getCompanyId())
            .append("\n")
            .append(" UNION ALL ")
            .append("\n")
            .append(" SELECT CMA_CAP_ID AS ID, 'all_role' AS VALUE ")
            .append("\n")
            .append("   FROM TSEC_CMA_CAP_ROLE_OBJECT_MAP ")
            .append("\n")
            .append("  WHERE CMA_COMPANY_ID = ")
            .append(m_ctx.getCompanyId())
            .append("\n")
            .append("    AND CMA_ROLE_ID = -1 ")
            .append("\n")
            .append("    AND CMA_OBJECT_TYPE = '")
            .append(SessionBeanEnum.getEnumFromIntValue(m_iContainerType).db)
            .append("'")
            .toString();
        return sQuery;
    }

}
