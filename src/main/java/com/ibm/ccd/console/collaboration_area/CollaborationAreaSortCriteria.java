/*
 * Supplies the SQL that orders collaboration areas for the console. Each sort type maps to a query
 * returning ID and VALUE columns for areas of the context's company, and the superclass is told
 * the value is VARCHAR2. getSortQuery switches on the sort type's number and returns null for any
 * type without a case. In the joined queries, only areas with a matching row in the other table
 * appear.
 */
package com.ibm.ccd.console.collaboration_area;

import com.ibm.ccd.console.common.AbstractSortCriteria;

import common.context.AustinContext;
import common.enum_.gen.ConsoleSortingCriteriaEnum;
import common.enum_.gen.ContainerTypeEnum;
import common.enum_.gen.DbTypeEnum;
import common.enum_.gen.SortingOrderEnum;

/**
 * sort criteria for collaboration areas
 */
public class CollaborationAreaSortCriteria
extends AbstractSortCriteria
{
    public static final String copyright =
        "Licensed Material - Property of Example Vendor , 5724-I68. " +
        "(C) Copyright Example Vendor 2000, 2004 - All Rights Reserved. " +
        "US Government Users Restricted Rights - Use, duplication or disclosure " +
        "restricted by GSA ADP Schedule Contract with Example Vendor.";
    private static final String cvsHeader = "$Header: //depot/dev/main/src/java/com/ibm/ccd/console/catalog/CollaborationAreaSortCriteria.java#7 $";
    private static final String cvsTagName = "$Name:  $";




    /**
     * Supplies the company id placed into every query; it is read each time a query is built, not
     * at construction.
     */
    protected AustinContext m_ctx;
    protected boolean m_bCatalogContainer = true;



    /**
     * Creates sort criteria that sort on a VARCHAR2 value.
     *
     * @param ctx AustinContext
     * @param bCatalogContainer boolean
     * @param enSortType ConsoleSortingCriteriaEnum
     * @param enSortOrder SortingOrderEnum
     */
    public CollaborationAreaSortCriteria(AustinContext ctx, boolean bCatalogContainer, ConsoleSortingCriteriaEnum enSortType, SortingOrderEnum enSortOrder)
    {
        super(enSortType, enSortOrder, DbTypeEnum.VARCHAR2_ENUM);

        m_ctx = ctx;
        m_bCatalogContainer = bCatalogContainer;

    }



    /**
     * get the sort query data
     *
     * @return String, null for an unsupported sort type
     */
    public String getSortQuery()
    {
        String sQuery = null;

        // Dispatches on the numeric value of the sort type; a type with no case leaves sQuery
        // null, the documented result for unsupported types.
        int nId = getSortType().num;
        switch (nId)
        {
            case ConsoleSortingCriteriaEnum.ACCESS_CONTROL_GROUP_NAME:
                {
                    sQuery = getSortQueryForACGName();
                    break;
                }
            case ConsoleSortingCriteriaEnum.WORKFLOW_NAME:
                {
                    sQuery = getSortQueryForWorkflowName();
                    break;
                }
            case ConsoleSortingCriteriaEnum.SOURCE_CONTAINER_NAME:
                {
                    sQuery = getSortQueryForSourceContainerName();
                    break;
                }
            case ConsoleSortingCriteriaEnum.COLLABORATION_AREA_TYPE:
                {
                    sQuery = getSortQueryForCollaborationAreaType();
                    break;
                }
            case ConsoleSortingCriteriaEnum.COLLABORATION_AREA_DESC:
                {
                    sQuery = getSortQueryForCollaborationAreaDesc();
                    break;
                }
            case ConsoleSortingCriteriaEnum.COLLABORATION_AREA_NAME:
                {
                    sQuery = getSortQueryForCollaborationAreaName();
                    break;
                }
        }

        return sQuery;

    }



    /**
     * Sorts by the stored container type code, the same column the source container query compares
     * with ContainerTypeEnum db values; no join is needed.
     */
    private String getSortQueryForCollaborationAreaType()
    {
        String sQuery =
            "\n" + " SELECT COA_ID AS ID, COA_CONTAINER_TYPE AS VALUE " +
            "\n" + "   FROM TWFL_COA_COLLABORATION_AREA " +
            "\n" + "  WHERE COA_CMP_ID = " + m_ctx.getCompanyId();


        return sQuery;
    }

    private String getSortQueryForCollaborationAreaName()
    {
        String sQuery =
            "\n" + " SELECT COA_ID AS ID, COA_NAME AS VALUE " +
            "\n" + "   FROM TWFL_COA_COLLABORATION_AREA " +
            "\n" + "  WHERE COA_CMP_ID = " + m_ctx.getCompanyId();


        return sQuery;
    }

    private String getSortQueryForCollaborationAreaDesc()
    {
        String sQuery =
            "\n" + " SELECT COA_ID AS ID, COA_DESC AS VALUE " +
            "\n" + "   FROM TWFL_COA_COLLABORATION_AREA " +
            "\n" + "  WHERE COA_CMP_ID = " + m_ctx.getCompanyId();


        return sQuery;
    }


    /**
     * Source containers live in two tables, so this is a union. Catalog-sourced areas join the
     * catalog table and category-tree-sourced areas join the category tree table, each chosen by
     * COA_CONTAINER_TYPE and limited to the company on both sides; areas of any other container
     * type get no row.
     */
    private String getSortQueryForSourceContainerName()
    {
        String sQuery =
            "\n" + " SELECT COA_ID AS ID, CTG_NAME AS VALUE " +
            "\n" + "   FROM TWFL_COA_COLLABORATION_AREA, TCTG_CTG_CATALOG " +
            "\n" + "  WHERE COA_CMP_ID = " + m_ctx.getCompanyId() +
            "\n" + "    AND COA_CONTAINER_TYPE = '" + ContainerTypeEnum.CATALOG_ENUM.db + "' " +
            "\n" + "    AND COA_SRC_CONTAINER_ID = CTG_ID " +
            "\n" + "    AND CTG_COMPANY_ID = " + m_ctx.getCompanyId() +
            "\n" + " UNION " +
            "\n" + " SELECT COA_ID AS ID, CTR_NAME AS VALUE " +
            "\n" + "   FROM TWFL_COA_COLLABORATION_AREA, TCTG_CTR_CATEGORY_TREE " +
            "\n" + "  WHERE COA_CMP_ID = " + m_ctx.getCompanyId() +
            "\n" + "    AND COA_CONTAINER_TYPE = '" + ContainerTypeEnum.CATEGORY_TREE_ENUM.db + "' " +
            "\n" + "    AND COA_SRC_CONTAINER_ID = CTR_ID " +
            "\n" + "    AND CTR_COMPANY_ID = " + m_ctx.getCompanyId();

        return sQuery;
    }



    /**
     * Joins each area to its workflow definition through COA_WFL_ID; only the area table is
     * filtered by company, and DISTINCT drops repeated id and name pairs.
     */
    private String getSortQueryForWorkflowName()
    {
        String sQuery =
            "\n" + " SELECT DISTINCT COA_ID AS ID, WFD_NAME AS VALUE " +
            "\n" + "   FROM TWFL_COA_COLLABORATION_AREA, TWFL_WFD_WORKFLOW_DEF " +
            "\n" + "  WHERE COA_CMP_ID = " + m_ctx.getCompanyId() +
            "\n" + "    AND WFD_ID = COA_WFL_ID ";

        return sQuery;
    }




    /**
     * Joins through COA_OBJECT_GROUP_ID to the object group table, limited to the company on both
     * sides; an area without a matching group gets no row and so drops out of the sort.
     */
    private String getSortQueryForACGName()
    {
        String sQuery =
            "\n" + " SELECT COA_ID AS ID, OBG_NAME AS VALUE " +
            "\n" + "   FROM TWFL_COA_COLLABORATION_AREA, TSEC_OBG_OBJECT_GROUP " +
            "\n" + "  WHERE COA_CMP_ID = " + m_ctx.getCompanyId() +
            "\n" + "    AND COA_OBJECT_GROUP_ID = OBG_ID " +
            "\n" + "    AND OBG_COMPANY_ID = " + m_ctx.getCompanyId();

        return sQuery;
    }


}
