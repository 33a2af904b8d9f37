/*
 * Builds SQL subqueries that find entries of a container, either a catalog's items or a category
 * tree's categories, whose category in a given tree matches a search on the category full path or
 * on the level system attribute. The constructor fixes the tree and attribute; getQuery dispatches
 * on the attribute to the full-path or system-attribute builder, and each builder picks a query
 * shape by container type. Every shape keeps only rows valid at the container's version and ends
 * with a condition from getSQLForCondition, built from the inherited search data and negation
 * flag.
 */
package com.ibm.ccd.content.common;

import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.common.AbstractEntrySearchCriteria;
import com.ibm.ccd.element.interfaces.IContainer;

import common.enum_.gen.CategoryAttributeEnum;
import common.logger.Logger;
import common.util.DBConst;
import common.util.StringUtils;

public class CategorizationSearchCriteria extends AbstractEntrySearchCriteria{
	private static Logger logger = Logger.getLogger(CategorizationSearchCriteria.class.getName());

    public static final String copyright = 
        "Licensed Material - Property of Acme , 5724-I68. (C) Copyright Acme Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";

	
	/**
	 * Category tree whose full paths or system attributes are searched; it may be the container
	 * itself or another tree.
	 */
	protected ICategoryTree m_ctr;
	/**
	 * Selects both which builder getQuery uses and, through its db code, the CFP_FULL_PATH_TYPE or
	 * CSA_NAME value matched in SQL.
	 */
	protected CategoryAttributeEnum m_enCategoryAttrib;
	
	public CategorizationSearchCriteria(IContainer container, ICategoryTree ctr, CategoryAttributeEnum enCategoryAttrib)
	{
		// The label passed up has the form "[treeName: attributeText]", for example "[Colors:
		// Level]" for a tree named Colors.
		super(container,"["+ ctr.getName() + ": " + enCategoryAttrib.toString(container.getContext()) + "]" );
		m_ctr = ctr;
		m_enCategoryAttrib =enCategoryAttrib;
	}
	
	public String toString()
	{
		return super.toString() + "CTR=[" + m_ctr.getName() + "]\n" + "ATTRIBUTE=[" + m_enCategoryAttrib.db + "]\n";
		
	}
	
	public String getId() {
		// Joins container id, tree id and attribute db code with a fixed suffix, so criteria
		// differing in any of them get different ids, e.g. container 10, tree 4, code X gives
		// "10_4_X_searchByMappedCategory".
		return m_container.getId() + "_" + m_ctr.getId() + "_" + m_enCategoryAttrib.db + "_searchByMappedCategory";
	}

	/**
	 * Any attribute other than full path or level reaches the throw below, so callers must only
	 * build criteria for those two.
	 */
	public String getQuery() {
		// PATH_FULL_PATH = category full path, LEVEL = category system attribute
		if (m_enCategoryAttrib.num  == CategoryAttributeEnum.PATH_FULL_PATH )
			return getQueryWithCFP();
		else
			if (m_enCategoryAttrib.num  == CategoryAttributeEnum.LEVEL )
				return getQueryWithCSA();

		throw new RuntimeException("Unnown attribute for search: " + m_enCategoryAttrib);

	}
	
	private String getQueryFromNode()
	{
		return null; 
	}

	/**
	 * For a level search whose text checkInt turns into a negative number, such as the default -1,
	 * this yields ">= '1' " (or "< '1' " when negated) instead of the inherited condition built
	 * from the text.
	 */
	protected String getSQLForCondition()
	{
		if (m_enCategoryAttrib.num == CategoryAttributeEnum.LEVEL && 
			StringUtils.checkInt(m_sSearchData, -1)< 0)
			return (m_bNegated?"<":">=") + " '1' ";

		return super.getSQLForCondition();				
	}

	
	
	protected String getQueryWithCSA()
	{
		String sQuery = "";
		
		// True exactly when checkInt returns -1 for the search text, the same case in which
		// getSQLForCondition switches to the ">= '1'" condition.
		boolean bAnyLevelSearch = (m_enCategoryAttrib.num  == CategoryAttributeEnum.LEVEL ) 
				&& (StringUtils.checkInt(m_sSearchData, -1)== -1);

		// A container that is neither a catalog nor a category tree leaves the query as an empty
		// string.
		if (m_container instanceof ICatalog)
		{
			sQuery =getICMQueryWithCSA(bAnyLevelSearch);
		}
		else
			if (m_container instanceof ICategoryTree)
			{
				// When the container is the searched tree itself, its categories are matched
				// directly; otherwise categories of the container are matched through their
				// mappings into the searched tree.
				if (m_container.getId()==m_ctr.getId()) //categorized inside
				{
					sQuery= getCATQueryWithCSA(bAnyLevelSearch);
				}
				else
				{
					sQuery = getCCMQueryWithCSA(bAnyLevelSearch);
				}
			}
			
		return sQuery;
				
	}
	
	
	protected String getQueryWithCFP()
	{
			String sQuery = "";

			if (m_container instanceof ICatalog)
			{
				// Each version pair keeps rows valid at the container's version: a row with
				// version 3 and next version 7 is used for container version 5 but not for version
				// 8.
				sQuery = "\n SELECT ICM_ITEM_ID ITM_ID" + 
				"\n FROM TCTG_ICM_ITEM_CATEGORY_MAP, TCTG_CFP_CAT_FULL_PATHS" +
				"\n WHERE ICM_CATALOG_ID = " +  m_container.getId() +
				"\n AND   ICM_VERSION_ID <= " +  m_container.getVersionId() +
				"\n AND   ICM_NEXT_VERSION_ID >= " +  m_container.getVersionId() +
				"\n AND   ICM_CATEGORY_ID = CFP_CATEGORY_ID" +
				"\n AND   CFP_CAT_TREE_ID = " + m_ctr.getId() +
				"\n AND   CFP_VERSION_ID <= " +  m_container.getVersionId() +
				"\n AND   CFP_NEXT_VERSION_ID >= " +  m_container.getVersionId() +
				"\n AND   CFP_FULL_PATH_TYPE = '" + this.m_enCategoryAttrib.db + "'"  + "\n" +
				" AND   CFP_FULL_PATH " + getSQLForCondition(StringUtils.escapeDelimiter(m_sSearchData,"\\","/","\uf8ff"));

			}			
			else
			if (m_container instanceof ICategoryTree)
			{
				if (m_container.getId()==m_ctr.getId()) //categorized inside
				{
					sQuery = "\n SELECT CAT_ID" + 
					"\n FROM TCTG_CAT_CATEGORY, TCTG_CFP_CAT_FULL_PATHS" +
					"\n WHERE CAT_CONTAINER_ID = " +  m_container.getId() +
					"\n AND   CAT_VERSION_ID <= " +  m_container.getVersionId() +
					"\n AND   CAT_NEXT_VERSION_ID >= " +  m_container.getVersionId() +
					"\n AND   CAT_ID = CFP_CATEGORY_ID" +
					"\n AND   CFP_CAT_TREE_ID = " + m_ctr.getId() +
					"\n AND   CFP_VERSION_ID <= " +  m_container.getVersionId() +
					"\n AND   CFP_NEXT_VERSION_ID >= " +  m_container.getVersionId() +
					"\n AND   CFP_FULL_PATH_TYPE = '" + this.m_enCategoryAttrib.db + "'"  + "\n" +
					" AND   CFP_FULL_PATH " + getSQLForCondition(StringUtils.escapeDelimiter(m_sSearchData,"\\","/","\uf8ff"));

				}
				else
				{
					// Returns the source category of each mapping whose destination category in
					// the searched tree has a matching full path.
					sQuery ="\n SELECT CCM_SRC_CATEGORY_ID CAT_ID" + 
							"\n FROM TCTG_CCM_CATEGORY_CATEGORY_MAP, TCTG_CFP_CAT_FULL_PATHS" +
							"\n WHERE CCM_SRC_CAT_TREE_ID = " +  m_container.getId() +
							"\n AND   CCM_VERSION_ID <= " +  m_container.getVersionId() +
							"\n AND   CCM_NEXT_VERSION_ID >= " +  m_container.getVersionId() +
							"\n AND   CCM_DST_CATEGORY_ID = CFP_CATEGORY_ID" +
							"\n AND   CFP_CAT_TREE_ID = " + m_ctr.getId() +
							"\n AND   CFP_VERSION_ID <= " +  m_container.getVersionId() +
							"\n AND   CFP_NEXT_VERSION_ID >= " +  m_container.getVersionId() +
					"\n AND   CFP_FULL_PATH_TYPE = '" + this.m_enCategoryAttrib.db + "'"  + "\n" +
					" AND   CFP_FULL_PATH " + getSQLForCondition(StringUtils.escapeDelimiter(m_sSearchData,"\\","/","\uf8ff"));
				}				
			}

			return sQuery;
	}

	protected String getICMQueryWithCSA(boolean bAnyLevelSearch)
	{
		String sQuery = "\n SELECT DISTINCT ICM_ITEM_ID ITM_ID" + 
		"\n FROM TCTG_ICM_ITEM_CATEGORY_MAP, TCTG_CSA_CAT_SYS_ATTR" +
		"\n WHERE ICM_CATALOG_ID = " +  m_container.getId() +
		"\n AND   ICM_VERSION_ID <= " +  m_container.getVersionId() +
		"\n AND   ICM_NEXT_VERSION_ID >= " +  m_container.getVersionId() +
		"\n AND   ICM_CATEGORY_ID = CSA_CATEGORY_ID" +
		"\n AND   CSA_CAT_TREE_ID = " + m_ctr.getId() +
		"\n AND   CSA_VERSION_ID <= " +  m_container.getVersionId() +
		"\n AND   CSA_NEXT_VERSION_ID >= " +  m_container.getVersionId() +
		"\n AND   CSA_NAME = '" + this.m_enCategoryAttrib.db + "'"  + "\n" +
		" AND   CSA_VALUE " + getSQLForCondition();

		// In an any-level search, items mapped to the tree's root category are added as well; the
		// root is found through the tree attribute named ROOT_CATEGORY_ID rather than through the
		// level attribute.
		if (bAnyLevelSearch)
		{
			sQuery +=
				"\n UNION" +
				"\n SELECT DISTINCT ICM_ITEM_ID ITM_ID" + 
				"\n FROM TCTG_ICM_ITEM_CATEGORY_MAP, TCTG_CTA_CATEG_TREE_ATTRIBUTE" +
				"\n WHERE ICM_CATALOG_ID = " +  m_container.getId() +
				"\n AND   ICM_VERSION_ID <= " +  m_container.getVersionId() +
				"\n AND   ICM_NEXT_VERSION_ID >= " +  m_container.getVersionId() +
				"\n AND   ICM_CATEGORY_ID = " +  DBConst.getCharToInt("CTA_VALUE") +
				"\n AND   CTA_CAT_TREE_ID = " + m_ctr.getId() +
				"\n AND   CTA_NAME = 'ROOT_CATEGORY_ID'" + "\n" +
				" AND   CTA_VERSION_ID <= " +  m_container.getVersionId() +
				"\n AND   CTA_NEXT_VERSION_ID >= " +  m_container.getVersionId();
		}

		return sQuery;

	}
	
	protected String getCATQueryWithCSA(boolean bAnyLevelSearch)
	{
		// Selects the container's own categories whose level attribute in the searched tree
		// satisfies the condition.
		String sQuery = "\n SELECT CAT_ID" + 
		"\n FROM TCTG_CAT_CATEGORY, TCTG_CSA_CAT_SYS_ATTR" +
		"\n WHERE CAT_CONTAINER_ID = " +  m_container.getId() +
		"\n AND   CAT_VERSION_ID <= " +  m_container.getVersionId() +
		"\n AND   CAT_NEXT_VERSION_ID >= " +  m_container.getVersionId() +
		"\n AND   CAT_ID = CSA_CATEGORY_ID" +
		"\n AND   CSA_CAT_TREE_ID = " + m_ctr.getId() +
		"\n AND   CSA_VERSION_ID <= " +  m_container.getVersionId() +
		"\n AND   CSA_NEXT_VERSION_ID >= " +  m_container.getVersionId() +
		"\n AND   CSA_NAME = '" + this.m_enCategoryAttrib.db + "'"  + "\n" +
		" AND   CSA_VALUE " + getSQLForCondition();


		return sQuery;
	}


	protected String getCCMQueryWithCSA(boolean bAnyLevelSearch)
	{
		String sQuery = "\n SELECT CCM_SRC_CATEGORY_ID CAT_ID" + 
		"\n FROM TCTG_CCM_CATEGORY_CATEGORY_MAP, TCTG_CSA_CAT_SYS_ATTR" +
		"\n WHERE CCM_SRC_CAT_TREE_ID = " +  m_container.getId() +
		"\n AND   CCM_VERSION_ID <= " +  m_container.getVersionId() +
		"\n AND   CCM_NEXT_VERSION_ID >= " +  m_container.getVersionId() +
		"\n AND   CCM_DST_CATEGORY_ID = CSA_CATEGORY_ID" +
		"\n AND   CSA_CAT_TREE_ID = " + m_ctr.getId() +
		"\n AND   CSA_VERSION_ID <= " +  m_container.getVersionId() +
		"\n AND   CSA_NEXT_VERSION_ID >= " +  m_container.getVersionId() +
		"\n AND   CSA_NAME = '" + this.m_enCategoryAttrib.db + "'"  + "\n" +
		" AND   CSA_VALUE " + getSQLForCondition();

		// Same root-category addition as the catalog query, applied to source categories mapped
		// onto the searched tree's root.
		if (bAnyLevelSearch)
			sQuery +=
			"\n UNION" +
			"\n SELECT CCM_SRC_CATEGORY_ID CAT_ID" + 
			"\n FROM TCTG_CCM_CATEGORY_CATEGORY_MAP, TCTG_CTA_CATEG_TREE_ATTRIBUTE" +
			"\n WHERE CCM_SRC_CAT_TREE_ID = " +  m_container.getId() +
			"\n AND   CCM_VERSION_ID <= " +  m_container.getVersionId() +
			"\n AND   CCM_NEXT_VERSION_ID >= " +  m_container.getVersionId() +
			"\n AND   CCM_DST_CATEGORY_ID = " + DBConst.getCharToInt("CTA_VALUE") +
			"\n AND   CTA_CAT_TREE_ID = " + m_ctr.getId() +
			"\n AND   CTA_NAME = 'ROOT_CATEGORY_ID'" + "\n" +
			" AND   CTA_VERSION_ID <= " +  m_container.getVersionId() +
			"\n AND   CTA_NEXT_VERSION_ID >= " +  m_container.getVersionId();

		return sQuery;
	}

}
