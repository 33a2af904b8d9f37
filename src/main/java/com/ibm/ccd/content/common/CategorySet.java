package com.ibm.ccd.content.common;

import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategorySet;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.common.AbstractEntrySet;
import com.ibm.ccd.element.common.ArrayIdSource;
import com.ibm.ccd.element.common.DbEntry;
import com.ibm.ccd.element.common.EntryData;
import com.ibm.ccd.element.common.EntryDataSet;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntryProcessingFormatter;
import com.ibm.ccd.element.interfaces.IEntryQueue;
import com.ibm.ccd.element.interfaces.IEntrySet;
import com.ibm.ccd.element.interfaces.IIdSource;

import common.context.AustinContext;
import common.db.IQuery;
import common.db.Int1DProcessor;
import common.db.Int2DProcessor;
import common.db.Query;
import common.db.QueryExec;
import common.enum_.gen.EntryTypeEnum;
import common.error.AustinException;
import common.gendb.GenCtgCfpCatFullPaths;
import common.gendb.GenCtgChiCategoryHierarchy;
import common.gendb.GenCtgCsaCatSysAttr;
import common.logger.Logger;
import common.util.DelimitedStringTools;
import common.util.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

/**
 * Actual set used to bring back category information in one big morass.
 */
public class CategorySet extends AbstractEntrySet implements ICategorySet {

	public static final String copyright = "Licensed Material - Property of Example Corp "
			+ ", 5724-I68"
			+ ". (C) Copyright Example Corp. "
			+ "2000, 2004"
			+ " - All Rights Reserved. US Government Users Restricted Rights"
			+ " - Use, duplication or disclosure restricted by GSA ADP Schedule"
			+ " Contract with Example Corp.";

	private static Logger logger = Logger.getLogger(CategorySet.class.getName());

	private CategoryTree m_ctr;

	/**
	 * Builds a category set based off a category tree.
	 *
	 * @param ctx austin context
	 * @param ctr must be a category tree
	 * @param readOnly true if this set is readonly
	 * @exception AustinException
	 */
	public CategorySet(AustinContext ctx, ICategoryTree ctr, boolean readOnly)
			throws AustinException {
		m_ctx = ctx;
		m_ctr = (CategoryTree) ctr;
		setReadOnly(readOnly || m_ctr.isReadOnly());

		IQuery qry = QueryExec.getCategoryTreeCategoryIdsOrderedQ(ctx, ctx
				.getCompanyId(), ctr.getId(), ctr.getVersionId(), ctr
				.getVersionId());
		m_idSource = new ArrayIdSource((int[]) qry.execute(Int1DProcessor
				.inst()));
	}

	/**
	 * Builds a category set based off a category tree.
	 *
	 * @param ctx austin context
	 * @param ctr must be a category tree
	 * @param categoryIds array of category's pk
	 * @param readOnly true if this set is readonly
	 * @exception AustinException
	 */
	public CategorySet(AustinContext ctx, ICategoryTree ctr,
			String[][] categoryIds, boolean readOnly) throws AustinException {
		m_ctx = ctx;
		m_ctr = (CategoryTree) ctr;
		setReadOnly(readOnly || m_ctr.isReadOnly());
		m_idSource = new ArrayIdSource(StringUtils.toIntArray(categoryIds));
	}

	/**
	 * Builds a category set based off a category tree.
	 *
	 * @param ctx austin context
	 * @param ctr must be a category tree
	 * @param categoryIds array of category's pk
	 * @param readOnly true if this set is readonly
	 * @exception AustinException
	 */
	public CategorySet(AustinContext ctx, ICategoryTree ctr, int[] categoryIds,
			boolean readOnly) throws AustinException {
		m_ctx = ctx;
		m_ctr = (CategoryTree) ctr;
		setReadOnly(readOnly || m_ctr.isReadOnly());
		m_idSource = new ArrayIdSource(categoryIds);
	}

	/**
	 * Builds a category set given an IIdSource.
	 *
	 * @param ctx austin context
	 * @param ctr must be a category tree
	 * @param idSource IIdSource that identify the entries set
	 * @param readOnly set is readonly
	 * @exception AustinException
	 */
	public CategorySet(AustinContext ctx, ICategoryTree ctr, IIdSource idSource,
			boolean readOnly) throws AustinException {
		m_ctx = ctx;
		m_ctr = (CategoryTree) ctr;
		setReadOnly(readOnly || m_ctr.isReadOnly());
		m_idSource = idSource;
	}

	/**
	 * Builds a category set based off a category tree.
	 *
	 * @param ctx austin context
	 * @param ctr must be a category tree
	 * @param categoryIds array of category's ids
	 * @param readOnly true if this set is readonly
	 * @exception AustinException
	 */
	public CategorySet(AustinContext ctx, ICategoryTree ctr,
			String[] categoryIds, boolean readOnly) throws AustinException {
		m_ctx = ctx;
		m_ctr = (CategoryTree) ctr;
		setReadOnly(readOnly || m_ctr.isReadOnly());
		m_idSource = new ArrayIdSource(StringUtils.toIntArray(categoryIds));
	}

	/**
	 * Constructs an instance based off an an array list of category ids
	 *
	 * @param ctx austin context
	 * @param ctr must be a category tree (after all, it's the CategorySet ctor !)
	 * @param categoryIds arraylist of category ids
	 * @param readOnly indicates if this set should be marked readonly
	 * @exception AustinException
	 */
	public CategorySet(AustinContext ctx, ICategoryTree ctr,
			ArrayList categoryIds, boolean readOnly) throws AustinException {
		m_ctx = ctx;
		m_ctr = (CategoryTree) ctr;
		setReadOnly(readOnly || m_ctr.isReadOnly());
		m_idSource = new ArrayIdSource(StringUtils.toIntArray(categoryIds));
	}

	/**
	 * Builds a category set from local category entries.
	 *
	 * @param ctx austin context
	 * @param ctr must be a category tree (after all, it's the CategorySet ctor !)
	 * @param aCategories array of Category objects (aka 'entries')
	 * @param readOnly true if this set is readonly
	 * @exception AustinException
	 */
	public CategorySet(AustinContext ctx, ICategoryTree ctr,
			ICategory[] aCategories, boolean readOnly) throws AustinException {
		m_ctx = ctx;
		m_ctr = (CategoryTree) ctr;
		setReadOnly(readOnly || m_ctr.isReadOnly());
		setLocalEntriesAndPopulateEntryIds(aCategories);
	};

	/**
	 * Return an instance of the set, based on the list of Category
	 * primary key string
	 *
	 * @param ctx austin context
	 * @param ctr must be a category tree (after all, it's the CategorySet ctor !)
	 * @param pkValues collection of string primary keys
	 * @param readOnly indicates if this set should be marked readonly
	 * @return category set
	 */
	public static CategorySet getCategorySetForPrimaryKeys(AustinContext ctx,
			ICategoryTree ctr, Collection pkValues, boolean readOnly) {
		StringBuffer query = new StringBuffer();
		boolean quote = true;

		int[] catIds = null;
		if (pkValues != null && !pkValues.isEmpty()) {
			query.append("  select cat_id \n");
			query.append("  FROM tctg_cat_category \n");
			query.append("  WHERE cat_container_id = " + ctr.getId() + "\n");

			String s = DelimitedStringTools.fixInStatementMaxExpression(
					"cat_primary_key in", pkValues, false, quote);
			query.append("  AND " + s);
			query.append("    AND cat_version_id <= 999999999");
			query.append("    AND cat_next_version_id >= 999999999");

			IQuery q = new Query(ctx, query.toString(), null);
			q.setErrMsg("Failed to execute query");

			int[][] res = (int[][]) q.execute(Int2DProcessor.inst());
			catIds = new int[res.length];

			for (int i = 0; i < res.length; i++) {
				int[] row = res[i];
				int catId = row[0];
				catIds[i] = catId;
			}

		} else {
			catIds = new int[0];
		}

		return new CategorySet(ctx, ctr, catIds, readOnly);
	}

	/**
	 * Generic entry set accessor. Returns an entry set based on the list of
	 * primary keys, or null if the container is not a category tree.
	 *
	 * @param ctx austin context
	 * @param container the resolved container (doesn't have to be category tree)
	 * @param entryPk list of the *primary keys* of the entries needed
	 * @return IEntrySet
	 * @exception AustinException
	 */
	public static IEntrySet getEntrySetByPk(AustinContext ctx,
			IContainer container, ArrayList entryPk) throws AustinException {
		if (container instanceof ICategoryTree) {
			int entryCount = entryPk.size();
			ArrayList alPk = new ArrayList(entryCount);
			for (int i = 0; i < entryCount; i++) {
				alPk.add(entryPk.get(i));
			}
			return CategorySet.getCategorySetForPrimaryKeys(ctx,
					(ICategoryTree) container, alPk, false);
		}
		return null;
	};

	/**
	 * Return the container reference
	 *
	 * @return category tree reference
	 */
	public ICategoryTree getCategoryTree() {
		return m_ctr;
	}

	/**
	 *  Return the container reference
	 *
	 * @return icontainer
	 */
	public IContainer getContainer() {
		return m_ctr;
	}

	/**
	 * No entry queue is provided for this set.
	 *
	 * @return null
	 * @exception AustinException
	 */
	public IEntryQueue newQueue() throws AustinException {
		return null;
	}

	/**
	 * lazily return the entry data set
	 *
	 * @return EntryDataSet
	 */
	public EntryDataSet getEntryDataSet() {
		if (m_EntryDataSet == null) {
			m_EntryDataSet = new EntryDataSet(m_ctr);
		}
		return m_EntryDataSet;
	}

	/**
	 * Method newProcessingFormatter.
	 * To convert database to ascii and vice-versa
	 * @return IEntryProcessingFormatter
	 * @exception AustinException
	 */
	public IEntryProcessingFormatter newProcessingFormatter()
			throws AustinException {
		return new XmlCategoryProcessingFormatter(m_ctx, m_ctr);
	}

	/**
	 * A shared code to load various info under category level
	 *
	 * @param ctr category tree
	 * @param strCategoryIds category ids
	 * @param ids category id array
	 * @return DbEntry[]
	 * @exception AustinException
	 */
	private DbEntry[] populateGenCAT(ICategoryTree ctr, String strCategoryIds,
			int[] ids) throws AustinException {
		DbEntry[] categoryList = null;
		try {
			String query = new StringBuffer()
					.append(
							" SELECT cat_id, cat_primary_key, cat_version_id, cat_next_version_id, cat_status, cat_collab_info ")
					.append(" FROM tctg_cat_category ").append(
							" WHERE cat_id in  ( ").append(strCategoryIds)
					.append(" ) ").append(" AND cat_version_id <= ").append(
							ctr.getVersionId()).append(
							" AND cat_next_version_id >= ").append(
							ctr.getVersionId()).append(
							" AND cat_container_id = ").append(ctr.getId())
					.append(" AND cat_company_id = ").append(
							m_ctx.getCompanyId()).toString();
			String[][] res = m_ctx.getDBContext().executeQuery(query);
			categoryList = new DbEntry[res.length];
			int categoryId;
			DbEntry cat;
			int[] categoryIds = new int[res.length];
			for (int i = 0; i < res.length; i++) {
				categoryId = Integer.parseInt(res[i][0]);
				categoryIds[i] = categoryId;
				cat = new DbEntry(m_ctx.getCompanyId(), categoryId, ctr.getId(),
						res[i][1], Integer.parseInt(res[i][2]), Integer
								.parseInt(res[i][3]), res[i][4], res[i][5],
						EntryTypeEnum.CATEGORY_ENUM.db);
				categoryList[i] = cat;
			}
			// a requested category may not exist in this version
			if (ids.length != res.length) {
				//need to re-generate array index: drop the missing ids
				//from the whole id source, not only from this page
				ArrayList alMissing = new ArrayList();
				for (int i = 0; i < ids.length; i++) alMissing.add(ids[i] + "");
				for (int i = 0; i < categoryIds.length; i++) alMissing.remove(categoryIds[i] + "");
				int[] allIds = m_idSource.getIds();
				ArrayList alIds = new ArrayList(allIds.length);
				for (int i = 0; i < allIds.length; i++) if (!alMissing.contains(allIds[i] + "")) alIds.add(allIds[i] + "");
				m_idSource = new ArrayIdSource(StringUtils.toIntArray(alIds));
			}
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("Error in Category Set", e);
			throw new AustinException(
					"Error populating the CAT HashMap in CategorySet", e);
		}
		return categoryList;
	}

	/**
	 * A shared code to load attribute entry data info
	 *
	 * @param ctr category tree
	 * @param strCategoryIds category ids
	 * @param ids category id array
	 * @return java.util.HashMap
	 * @exception AustinException
	 */
	private HashMap populateCABHashMap(ICategoryTree ctr,
			String strCategoryIds, int[] ids, HashMap hmCFP)
			throws AustinException {
		String filterNodeIdStr = ctr
				.getFilterNodeIdQuery("AND CAB_NODE_ID");
		String query = new StringBuffer()
				.append(
						" SELECT cab_category_id, cab_node_id, cab_value_numeric, cab_value_string, cab_value_date, cab_order, cab_parent_order, cab_row_order, cab_mod_user_id, cab_mod_date ")
				.append(
						"   FROM TCTG_CAB_CATEGORY_ATTRIBUTES   WHERE CAB_CATEGORY_ID IN ( ")
				.append(strCategoryIds)
				.append(" ) ")
				.append("    AND CAB_NEXT_VERSION_ID >= ").append(
						ctr.getVersionId()).append("    AND CAB_VERSION_ID <= ")
				.append(ctr.getVersionId())
				.append("    AND CAB_CAT_TREE_ID = ").append(ctr.getId())
				.append("    AND CAB_COMPANY_ID = ").append(
						m_ctx.getCompanyId()).append(filterNodeIdStr)
				.toString();

		IQuery query_obj = new Query(m_ctx, query, null);

		String error = "Failed to execute 'populateCABHashMap' from CATEGORYSET.";

		query_obj.setErrMsg(error);
		query_obj.execute(getEntryDataSet().getProcessor());

		// begin inheritance-----------------

		if (ctr.hasInheritanceRulesDefined()) {
			InheritanceEntryDataPopulator.processInheritanceForCategorySet(
					m_ctx, ctr, getEntryDataSet(), strCategoryIds, ids, ctr
							.getVersionId());
		}

		// end inheritance----------------------------------

		return getEntryDataSet().getMap();
	}

	/**
	 * A shared code to CSA info
	 *
	 * @param ctr category tree
	 * @param strCategoryIds category ids
	 * @return java.util.HashMap
	 * @exception AustinException
	 */
	private HashMap populateCSAHashMap(ICategoryTree ctr, String strCategoryIds)
			throws AustinException {
		String query = new StringBuffer().append(
				" SELECT * FROM tctg_csa_cat_sys_attr ").append(
				" WHERE csa_category_id in  ( ").append(strCategoryIds).append(
				" ) ").append(" AND csa_next_version_id >= ").append(
				ctr.getVersionId()).append(" AND csa_version_id <= ").append(
				ctr.getVersionId()).append(" AND csa_cat_tree_id = ").append(
				ctr.getId()).append(" AND csa_company_id = ").append(
				m_ctx.getCompanyId()).toString();

		IQuery query_obj = new Query(m_ctx, query, null);

		String error = "Failed to execute 'populateCSAHashMap' from CATEGORYSET.";

		query_obj.setErrMsg(error);
		return (HashMap) query_obj.execute(GetCsaByCategoryIdProcessor.inst());
	}

	/**
	 * Method populateCFPHashMap
	 *
	 * @param ctr category tree
	 * @param strCategoryIds strCategoryIds
	 * @return java.util.HashMap
	 * @exception AustinException
	 */
	private HashMap populateCFPHashMap(ICategoryTree ctr, String strCategoryIds)
			throws AustinException {
		String query = new StringBuffer().append(
				" SELECT * FROM tctg_cfp_cat_full_paths ").append(
				" WHERE cfp_category_id in  ( ").append(strCategoryIds).append(
				" ) ").append(" AND cfp_next_version_id >= ").append(
				ctr.getVersionId()).append(" AND cfp_version_id <= ").append(
				ctr.getVersionId()).append(" AND cfp_cat_tree_id = ").append(
				ctr.getId()).append(" AND cfp_company_id = ").append(
				m_ctx.getCompanyId()).toString();

		IQuery query_obj = new Query(m_ctx, query, null);

		String error = "Failed to execute 'populateCFPHashMap' from CATEGORYSET.";

		query_obj.setErrMsg(error);
		return (HashMap) query_obj.execute(GetCfpByCategoryIdProcessor.inst());
	}

	/**
	 * A shared code to load family tree info
	 *
	 * will return 2 hashmaps:
	 * first: my parents
	 * second: my children
	 *
	 * @param ctr category tree
	 * @param strCategoryIds category ids
	 * @return java.util.HashMap[]
	 */
	private HashMap[] populateCHIParentsChildrenHashMap(ICategoryTree ctr,
			String strCategoryIds) {
		HashMap[] ret = new HashMap[2];
		HashMap myParents = new HashMap(getFetchSize());
		HashMap myChildren = new HashMap(getFetchSize());
		ret[0] = myParents;
		ret[1] = myChildren;
		try {
			String query = new StringBuffer()
					.append(
							" SELECT chi_parent_id, chi_child_id, chi_version_id, chi_next_version_id")
					.append(
							" FROM tctg_chi_category_hierarchy  WHERE chi_next_version_id >= ")
					.append(ctr.getVersionId()).append(
							" AND chi_version_id <= ")
					.append(ctr.getVersionId()).append(
							" AND chi_cat_tree_id = ").append(ctr.getId())
					.append(" AND chi_company_id = ").append(
							m_ctx.getCompanyId()).append(
							" AND (chi_parent_id in  ( ")
					.append(strCategoryIds).append(" ) ").append(
							"      OR chi_child_id in  ( ").append(
							strCategoryIds).append(" ) )").toString();
			String[][] res = m_ctx.getDBContext().executeQuery(query);
			int parentCategoryId;
			int childCategoryId;
			GenCtgChiCategoryHierarchy chi;
			ArrayList alist;
			for (int i = 0; i < res.length; i++) {
				parentCategoryId = Integer.parseInt(res[i][0]);
				childCategoryId = Integer.parseInt(res[i][1]);
				chi = new GenCtgChiCategoryHierarchy(m_ctx.getCompanyId(), ctr
						.getId(), parentCategoryId, childCategoryId, Integer
						.parseInt(res[i][2]), Integer.parseInt(res[i][3]));
				alist = (ArrayList) myParents.get(childCategoryId + "");
				if (alist == null) {
					myParents.put(childCategoryId + "",
							alist = new ArrayList(5));
				}
				alist.add(chi);
				alist = (ArrayList) myChildren.get(parentCategoryId + "");
				if (alist == null) {
					myChildren.put(parentCategoryId + "", alist = new ArrayList(
							5));
				}
				alist.add(chi);
			}
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("Error in Category Set", e);
		}
		return ret;
	}

	/**
	 * Loads the entries between start and end of the category set
	 *
	 * @param start start of list
	 * @param end end of list
	 * @throws AustinException
	 */
	protected void fetchEntries(int start, int end) throws AustinException {
		int[] ids = m_idSource.getIds(start, end);
		String strCategoryIds = StringUtils.getCommaSeperatedEntryIds(ids);
		try {
			DbEntry[] categoryList = populateGenCAT(m_ctr, strCategoryIds, ids);
			HashMap hmCFP = populateCFPHashMap(m_ctr, strCategoryIds);
			HashMap hmCAB = populateCABHashMap(m_ctr, strCategoryIds, ids,
					hmCFP);
			HashMap hmCSA = populateCSAHashMap(m_ctr, strCategoryIds);
			HashMap[] hmParentsChildren = populateCHIParentsChildrenHashMap(
					m_ctr, strCategoryIds);
			HashMap hmMyParents = hmParentsChildren[0];
			HashMap hmMyChildren = hmParentsChildren[1];
			EntryData oEntryData;
			ArrayList alCSA;
			ArrayList alCFP;
			ArrayList alMyParentsCHI;
			ArrayList alMyChildrenCHI;
			m_trigoObjectArray = null;
			m_trigoObjectArray = new Object[categoryList.length];
			for (int i = 0; i < categoryList.length; i++) {
				// for attribute data (from CAB)
				oEntryData = (EntryData) hmCAB.get(categoryList[i].getId()
						+ "");
				// for system attributes (from CSA)
				alCSA = (ArrayList) hmCSA.get(categoryList[i].getId() + "");
				// for full path (from CFP)
				alCFP = (ArrayList) hmCFP.get(categoryList[i].getId() + "");
				// for my parents (from CHI)
				alMyParentsCHI = (ArrayList) hmMyParents.get(categoryList[i]
						.getId()
						+ "");
				// for my children (from CHI)
				alMyChildrenCHI = (ArrayList) hmMyChildren.get(categoryList[i]
						.getId()
						+ "");
				Category category = m_ctr.newCategory(
						m_ctx,
						m_ctr,
						categoryList[i],
						oEntryData,
						alCSA == null ? GenCtgCsaCatSysAttr.EMPTY_ARRAY
								: (GenCtgCsaCatSysAttr[]) alCSA
										.toArray(GenCtgCsaCatSysAttr.EMPTY_ARRAY),
						alCFP == null ? GenCtgCfpCatFullPaths.EMPTY_ARRAY
								: (GenCtgCfpCatFullPaths[]) alCFP
										.toArray(GenCtgCfpCatFullPaths.EMPTY_ARRAY),
						alMyChildrenCHI == null ? GenCtgChiCategoryHierarchy.EMPTY_ARRAY
								: (GenCtgChiCategoryHierarchy[]) alMyChildrenCHI
										.toArray(GenCtgChiCategoryHierarchy.EMPTY_ARRAY),
						alMyParentsCHI == null ? GenCtgChiCategoryHierarchy.EMPTY_ARRAY
								: (GenCtgChiCategoryHierarchy[]) alMyParentsCHI
										.toArray(GenCtgChiCategoryHierarchy.EMPTY_ARRAY),
						isReadOnly());
				m_trigoObjectArray[i] = category;
			}
		} catch (Exception e) {
			throw new AustinException("failed to fecth entries", e);
		}

		clearEntryDataSet();
	}
}
