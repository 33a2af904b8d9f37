package com.ibm.ccd.console.catalog;

import com.ibm.ccd.console.common.AbstractSortCriteria;

import common.context.AustinContext;
import common.enum_.gen.ConsoleSortingCriteriaEnum;
import common.enum_.gen.DbTypeEnum;
import common.enum_.gen.SortingOrderEnum;
import common.util.SQLConstJava;

/**
 * This is a CatalogSortCriteria object which provides
 * a way to get the appropriate query string according to the 
 * sort criteria. Sort types CATALOG_NAME to ACCESS_CONTROL_GROUP_NAME are supported; 
 * for any other sort type null is returned.
 */
public class CatalogSortCriteria extends AbstractSortCriteria {
	// CVS Header
	public final static String copyright = 
		"Licensed Material - Property of Example Vendor , 5724-I68. " +
		"(C) Copyright Example Vendor 2000, 2004 - All Rights Reserved. " +
		"US Government Users Restricted Rights - Use, duplication " +
		"or disclosure restricted by GSA ADP Schedule Contract " + 
		"with Example Vendor";
	private final static String cvsHeader =
		"$Header: //depot/dev/main/src/java/com/ibm/ccd/console/catalog/CatalogSortCriteria.java#7 $";
	private final static String cvsTagName =
		"$Name:  $";
		
	protected AustinContext m_ctx;
	protected int m_iVersionId = 999999999;
		
	
	/**
	 * Constructor for CatalogSortCriteria.
	 * 
	 * @param ctx
	 * @param iVersionId
	 * @param enSortType
	 * @param enSortOrder
	 */
	public CatalogSortCriteria(
	  AustinContext ctx,
	  int iVersionId,
	  ConsoleSortingCriteriaEnum enSortType,
	  SortingOrderEnum enSortOrder) 
  {
		// The sorted value column is always declared VARCHAR2, so names are compared as text.
		super(enSortType, enSortOrder, DbTypeEnum.VARCHAR2_ENUM);
		
		m_ctx = ctx;
		
		m_iVersionId = iVersionId;
	}
	
	
	/**
	 * Returns the SQL string for the sort criteria specified.
	 *
	 * @see com.ibm.ccd.console.interfaces.ISortCriteria#getSortQuery()
	 */
	public String getSortQuery() {
		String sQuery = null;
	
	    // Only sort types CATALOG_NAME to ACCESS_CONTROL_GROUP_NAME give a query; any other type returns null, and callers must
	    // handle that.
	    switch (getSortType().num) {
			case ConsoleSortingCriteriaEnum.CATALOG_NAME:
				sQuery = getSortQueryForCatalogName();
				break;

			case ConsoleSortingCriteriaEnum.CATALOG_SPEC_NAME:
				sQuery = getSortQueryForCatalogSpecName();
				break;
			
			case ConsoleSortingCriteriaEnum.PRIMARY_CATEGORY_TREE_NAME:
				sQuery = getSortQueryForPrimaryCategoryTreeName();
				break;

			case ConsoleSortingCriteriaEnum.ACCESS_CONTROL_GROUP_NAME:
				sQuery = getSortQueryForACGName();
				break;

			default:
				break;
		}
		
		return sQuery;
	}

	
	/**
	 * Returns the sort query sorting by Catalog name.
	 * 
	 * @return SQL query string.
	 */
	private String getSortQueryForCatalogName() {
		String sQuery = new StringBuffer()
		  .append("\n SELECT CTG_ID AS ID, CTG_NAME AS VALUE ")
		  .append("\n   FROM TCTG_CTG_CATALOG ")
		  .append("\n  WHERE CTG_COMPANY_ID = ").append(m_ctx.getCompanyId())
		  .toString();
		  	
		return sQuery;
	}


	/**
	 * Returns the sort query sorting by catalog spec name.
	 * 
	 * @return SQL query string.
	 */
	private String getSortQueryForCatalogSpecName() {
		String sQuery = new StringBuffer()
		  .append("\n SELECT CAA_CATALOG_ID AS ID, SPC_NAME AS VALUE ")
		  .append("\n   FROM TCTG_CAA_CATALOG_ATTRIBUTES, TCTG_SPC_SPECIFICATION ")
		  .append("\n  WHERE CAA_COMPANY_ID = ").append(m_ctx.getCompanyId())
		  .append("\n").append("    AND CAA_VERSION_ID <= ").append(m_iVersionId)		  
		  .append("\n").append("    AND CAA_NEXT_VERSION_ID >= ").append(m_iVersionId)
		  .append("\n").append("    AND CAA_NAME = 'SPEC_ID' ")		  
		  .append("\n").append("    AND SPC_COMPANY_ID = ").append(m_ctx.getCompanyId())
		  .append("\n").append("    AND SPC_ID = ").append(SQLConstJava.formatIntegerCast("CAA_VALUE"))
		  .toString();
		  
		return sQuery;
	}
	

	/**
	 * Returns the sort query sorting by primary category tree name.
	 * 
	 * @return SQL query string.
	 */
	private String getSortQueryForPrimaryCategoryTreeName() {
		String sQuery = new StringBuffer()
		  .append("\n SELECT CAA_CATALOG_ID AS ID, CTR_NAME AS VALUE ")
		  .append("\n   FROM TCTG_CAA_CATALOG_ATTRIBUTES, TCTG_CTR_CATEGORY_TREE ")
		  .append("\n  WHERE CAA_COMPANY_ID = ").append(m_ctx.getCompanyId())
		  .append("\n").append("    AND CAA_VERSION_ID <= ").append(m_iVersionId)		  
		  .append("\n").append("    AND CAA_NEXT_VERSION_ID >= ").append(m_iVersionId)
		  .append("\n").append("    AND CAA_NAME = 'PRIMARY_CATEGORY_TREE_ID' ")
		  .append("\n").append("    AND CTR_COMPANY_ID = ").append(m_ctx.getCompanyId())
		  .append("\n").append("    AND CTR_ID = ").append(SQLConstJava.formatIntegerCast("CAA_VALUE"))
		  .toString();
		  
		return sQuery;
	}
	

	/**
	 * Returns the sort query sorting by ACG name.
	 * 
	 * @return SQL query string.
	 */
	private String getSortQueryForACGName() {
		String sQuery = new StringBuffer()
		  .append("\n SELECT CTG_ID AS ID, OBG_NAME AS VALUE ")
		  .append("\n   FROM TCTG_CTG_CATALOG, TSEC_OBG_OBJECT_GROUP ")
		  .append("\n  WHERE CTG_COMPANY_ID = ").append(m_ctx.getCompanyId())
		  .append("\n").append("    AND CTG_TYPE = 'CATALOG' ")
		  .append("\n").append("    AND CTG_OBJECT_GROUP_ID = OBG_ID ")  
		  .append("\n").append("    AND OBG_COMPANY_ID = ").append(m_ctx.getCompanyId())
		  .toString();

		return sQuery;
	}
	
}
