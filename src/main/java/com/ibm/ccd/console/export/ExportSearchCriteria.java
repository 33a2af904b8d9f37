/*
 * Export search criterion that builds SQL selecting distinct SYN_SYNDICATION_ID values as ID,
 * always limited to the context's company. getQuery picks the SQL shape from the search type's
 * number. The label passed to the superclass is the type's display name in brackets, and toString
 * adds the type's db code. The catalog and category-tree variants embed ids that are only set
 * through the two setters, which must be called before getQuery. The user-accessible variants join
 * exports to catalogs, filter on the object group through the inherited condition, and union that
 * with every export on a lookup-table catalog.
 */
package com.ibm.ccd.console.export;

import com.ibm.ccd.console.common.AbstractSearchCriteria;

import common.context.AustinContext;
import common.enum_.gen.ConsoleSearchCriteriaEnum;
import common.logger.Logger;

public class ExportSearchCriteria extends AbstractSearchCriteria {

    public static final String copyright = "Licensed Material - Property of Examplesoft , 5724-I68. " +
    	"(C) Copyright Examplesoft 2000, 2004 - All Rights Reserved. " +
    	"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";

	private static Logger logger = Logger.getLogger(ExportSearchCriteria.class.getName());

    /** Austin Context */
    protected AustinContext m_ctx = null;

    /** Version Id */
    protected int m_iVersionId = 999999999;

    /** Search Type */
    protected ConsoleSearchCriteriaEnum m_enSearchType = ConsoleSearchCriteriaEnum.DEFAULT_ALL_ENUM;
    /**
     * Catalog id embedded by the catalog-based queries; it stays -1 unless setChosenCatalogId is
     * called.
     */
    private int m_iChosenCatalogId = -1;
    /**
     * Category tree id embedded by the tree-based queries; it stays -1 unless
     * setChosenCategoryTreeId is called.
     */
    private int m_iChosenCategoryTreeId = -1;
    
    public ExportSearchCriteria(AustinContext ctx,
        ConsoleSearchCriteriaEnum enSearchType, int iVersionId) {

        // The superclass label is built from the type's name for this context, e.g. a name ALL
        // gives "[ALL]".
        super(new StringBuffer()
            .append("[")
            .append(enSearchType.toString(ctx))
            .append("]").toString());

        m_ctx = ctx;
        m_enSearchType = enSearchType;
        m_iVersionId = iVersionId;
    }

    public ExportSearchCriteria(AustinContext ctx,
        ConsoleSearchCriteriaEnum enSearchType) {

        // Delegates with the same version value the field is initialised to.
        this(ctx, enSearchType, 999999999);
    }

    /** Returns the criterion as a string */
    public String toString() {
        // Appends to the superclass text, e.g. a db code X adds "SEARCH_TYPE=[X]" and a newline.
        return new StringBuffer()
            .append(super.toString())
            .append("SEARCH_TYPE")
            .append("=[")
            .append(m_enSearchType.db)
            .append("]")
            .append("\n")
            .toString();
    }//toString


    /** Returns the id search query for the search type, or null if the type is not handled. */
    public String getQuery() {

        String sQuery = null;

        // Only codes DEFAULT_ALL, USER_ACCESSIBLE and EXPORT_NAME to ALL_CATEGORY_TREE_EXPORTS are handled. Any other code leaves sQuery null, so callers
        // must handle a null query.
        switch (m_enSearchType.num) {

            case ConsoleSearchCriteriaEnum.DEFAULT_ALL :
                sQuery = getSearchQueryDefaultAll();
                break;

            case ConsoleSearchCriteriaEnum.USER_ACCESSIBLE :
                sQuery = getSearchQueryByUserAccessible();
                break;

            case ConsoleSearchCriteriaEnum.EXPORT_NAME :
                sQuery = getSearchQueryByExportName();
                break;

            case ConsoleSearchCriteriaEnum.USER_ACCESSIBLE_CATALOG_EXPORTS :
                sQuery = getSearchQueryByUserAccessibleCatalogId();
                break;

            case ConsoleSearchCriteriaEnum.USER_ACCESSIBLE_CATEGORY_TREE_EXPORTS :
                sQuery = getSearchQueryByUserAccessibleCategoryTreeId();
                break;

            case ConsoleSearchCriteriaEnum.ALL_CATALOG_EXPORTS :
                sQuery = getSearchQueryByCatalogId();
                break;

            case ConsoleSearchCriteriaEnum.ALL_CATEGORY_TREE_EXPORTS :
                sQuery = getSearchQueryByCategoryTreeId();
                break;

            default :
                break;

        }//switch

        return sQuery;
    }


    /** Returns the Export based on Export Name SQL Query for Search of export records. */
    private String getSearchQueryByExportName() {

        // The name column is uppercased and then followed by the superclass condition fragment, so
        // that fragment alone decides how names match.
        String sQuery = new StringBuffer()
            .append("\n SELECT DISTINCT SYN_SYNDICATION_ID AS ID \n   FROM TCTG_SYN_SYNDICATION \n  WHERE SYN_COMPANY_ID = ")
            .append(m_ctx.getCompanyId()).append("\n")
            .append("    AND UPPER(SYN_NAME) ")
            .append(getSQLForCondition())
            .toString();

        return sQuery;
    }

    /** Returns the Export based on Category Tree Id SQL Query for Search of export records. */
    private String getSearchQueryByCategoryTreeId() {

        // No getSQLForCondition fragment is added here, so only the company and the chosen tree id
        // filter the result.
        String sQuery = new StringBuffer()
            .append("\n SELECT DISTINCT SYN_SYNDICATION_ID AS ID \n   FROM TCTG_SYN_SYNDICATION \n  WHERE SYN_COMPANY_ID = ")
            .append(m_ctx.getCompanyId()).append("\n")
            .append("    AND SYN_CAT_TREE_ID = ").append(m_iChosenCategoryTreeId)
            .toString();

        return sQuery;
    }

    /** Returns the Export based on Catalog Id SQL Query for Search of export records. */
    private String getSearchQueryByCatalogId() {

        // As with the tree query, only the company and the chosen catalog id filter; the inherited
        // condition is not applied.
        String sQuery = new StringBuffer()
            .append("\n SELECT DISTINCT SYN_SYNDICATION_ID AS ID \n   FROM TCTG_SYN_SYNDICATION \n  WHERE SYN_COMPANY_ID = ")
            .append(m_ctx.getCompanyId()).append("\n")
            .append("    AND SYN_CATALOG_ID = ").append(m_iChosenCatalogId)
            .toString();

        return sQuery;
    }

    /** Returns the Export based on User accessible SQL Query for Search of export records. */
    private String getSearchQueryByUserAccessible() {

        // The first branch keeps exports whose catalog's object group satisfies the condition; the
        // second adds every export on a LOOKUP_TABLE catalog regardless of group, and UNION
        // removes ids found by both.
        String sQuery = new StringBuffer()
            .append("\n SELECT DISTINCT SYN_SYNDICATION_ID AS ID \n   FROM TCTG_SYN_SYNDICATION, TCTG_CTG_CATALOG \n  WHERE SYN_COMPANY_ID = ")
            .append(m_ctx.getCompanyId()).append("\n")
            .append("    AND CTG_OBJECT_GROUP_ID ").append(getSQLForCondition()).append("\n")
            .append("    AND SYN_CATALOG_ID = CTG_ID ")
            .append("\n")
            .append("  UNION ")
            .append("\n")
            .append(" SELECT DISTINCT SYN_SYNDICATION_ID AS ID ")
            .append("\n")
            .append("   FROM TCTG_SYN_SYNDICATION, TCTG_CTG_CATALOG ")
            .append("\n")
            .append("  WHERE SYN_COMPANY_ID = ").append(m_ctx.getCompanyId())
            .append("\n")
            .append("    AND SYN_CATALOG_ID = CTG_ID ")
            .append("\n")
            .append("    AND CTG_TYPE = 'LOOKUP_TABLE' ")
            .toString();

        return sQuery;
    } //getSearchQueryByUserAccessible

    /** Returns the Export based on User accessible filtered by Category Tree id SQL Query for Search of export records. */
    private String getSearchQueryByUserAccessibleCategoryTreeId() {

        // Same two-branch union as the user-accessible query, with the chosen tree id required in
        // both branches so lookup-table exports from other trees are excluded.
        String sQuery = new StringBuffer()
            .append("\n SELECT DISTINCT SYN_SYNDICATION_ID AS ID \n   FROM TCTG_SYN_SYNDICATION, TCTG_CTG_CATALOG \n  WHERE SYN_COMPANY_ID = ")
            .append(m_ctx.getCompanyId()).append("\n")
            .append("    AND SYN_CAT_TREE_ID = ").append(m_iChosenCategoryTreeId).append("\n")
            .append("    AND CTG_OBJECT_GROUP_ID ").append(getSQLForCondition()).append("\n")
            .append("    AND SYN_CATALOG_ID = CTG_ID ")
            .append("\n")
            .append("  UNION ")
            .append("\n")
            .append(" SELECT DISTINCT SYN_SYNDICATION_ID AS ID ")
            .append("\n")
            .append("   FROM TCTG_SYN_SYNDICATION, TCTG_CTG_CATALOG ")
            .append("\n")
            .append("  WHERE SYN_COMPANY_ID = ").append(m_ctx.getCompanyId())
            .append("\n")
            .append("    AND SYN_CAT_TREE_ID = ").append(m_iChosenCategoryTreeId)
            .append("\n")
            .append("    AND SYN_CATALOG_ID = CTG_ID ")
            .append("\n")
            .append("    AND CTG_TYPE = 'LOOKUP_TABLE' ")
            .toString();

        return sQuery;
    } //getSearchQueryByUserAccessibleCategoryTreeId

    /** Returns the Export based on User accessible filtered by Catalog id SQL Query for Search of export records. */
    private String getSearchQueryByUserAccessibleCatalogId() {

        // Same union restricted to the chosen catalog; with the CTG_ID join, each branch looks
        // only at that one catalog row.
        String sQuery = new StringBuffer()
            .append("\n SELECT DISTINCT SYN_SYNDICATION_ID AS ID \n   FROM TCTG_SYN_SYNDICATION, TCTG_CTG_CATALOG \n  WHERE SYN_COMPANY_ID = ")
            .append(m_ctx.getCompanyId()).append("\n")
            .append("    AND SYN_CATALOG_ID = ").append(m_iChosenCatalogId).append("\n")
            .append("    AND CTG_OBJECT_GROUP_ID ").append(getSQLForCondition()).append("\n")
            .append("    AND SYN_CATALOG_ID = CTG_ID ")
            .append("\n")
            .append("  UNION ")
            .append("\n")
            .append(" SELECT DISTINCT SYN_SYNDICATION_ID AS ID ")
            .append("\n")
            .append("   FROM TCTG_SYN_SYNDICATION, TCTG_CTG_CATALOG ")
            .append("\n")
            .append("  WHERE SYN_COMPANY_ID = ").append(m_ctx.getCompanyId())
            .append("\n")
            .append("    AND SYN_CATALOG_ID = ").append(m_iChosenCatalogId)
            .append("\n")
            .append("    AND SYN_CATALOG_ID = CTG_ID ")
            .append("\n")
            .append("    AND CTG_TYPE = 'LOOKUP_TABLE' ")
            .toString();

        return sQuery;
    } //getSearchQueryByUserAccessibleCatalogId

    /** Returns the Export by default all SQL Query for Search of export records. */
    private String getSearchQueryDefaultAll() {

        // Broadest shape: every export of the company, with no condition or id filter.
        String sQuery = new StringBuffer()
            .append("\n SELECT DISTINCT SYN_SYNDICATION_ID AS ID \n   FROM TCTG_SYN_SYNDICATION \n  WHERE SYN_COMPANY_ID = ")
            .append(m_ctx.getCompanyId())
            .toString();

        return sQuery;
    }

    public void setChosenCatalogId(int chosenCatalogId) {
        // Read only when getQuery builds its string, so a later call affects the next getQuery.
        m_iChosenCatalogId = chosenCatalogId;
    }

    public void setChosenCategoryTreeId(int chosenCategoryTreeId) {
        // Like the catalog setter, the value is read only when getQuery builds its string.
        m_iChosenCategoryTreeId = chosenCategoryTreeId;
    }

}//ExportSearchCriteria
