package com.ibm.ccd.content.common;

import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.content.interfaces.IItemSet;
import com.ibm.ccd.element.common.AbstractContainer;
import com.ibm.ccd.element.common.AttrValue;
import com.ibm.ccd.element.common.CategorySpecAttrib;
import com.ibm.ccd.element.common.DbContainer;
import com.ibm.ccd.element.common.DbEntry;
import com.ibm.ccd.element.common.ProcessingOptions;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.IEntrySet;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.perf.common.MemoryMonitor;

import common.context.AustinContext;
import common.db.IQuery;
import common.db.Int1DProcessor;
import common.db.QueryExec;
import common.db.SelectFromWhere;
import common.db.String1DProcessor;
import common.enum_.gen.CatalogAttributeEnum;
import common.enum_.gen.CatalogTypeEnum;
import common.enum_.gen.CategoryAttributeEnum;
import common.enum_.gen.ContainerAttributeEnum;
import common.enum_.gen.ContainerTypeEnum;
import common.enum_.gen.CtgVersionEnum;
import common.enum_.gen.DatabaseActionEnum;
import common.enum_.gen.DbTypeEnum;
import common.enum_.gen.DirectoriesEnum;
import common.enum_.gen.DocAttrsEnum;
import common.enum_.gen.LockObjectEnum;
import common.enum_.gen.NodeTypeEnum;
import common.enum_.gen.SchemaFacetEnum;
import common.enum_.gen.ScriptContextEnum;
import common.enum_.gen.SessionBeanEnum;
import common.error.Assertion;
import common.error.AustinException;
import common.gendb.GenCtgCaaCatalogAttributes;
import common.gendb.GenCtgCaaCatalogAttributesTable;
import common.gendb.GenCtgCgmCatalogCatalogMap;
import common.gendb.GenCtgCgmCatalogCatalogMapTable;
import common.gendb.GenCtgCtgCatalogTable;
import common.gendb.GenCtgItmItemTable;
import common.gendb.GenCtgOrdOrdering;
import common.gendb.GenCtgOrdOrderingTable;
import common.interpreter.engine.Script;
import common.locale.ResourceList;
import common.logger.Logger;
import common.util.Checks;
import common.util.DBConst;
import common.util.SQLCommonConst;
import common.util.SQLConstJava;
import common.util.StringUtils;
import common.util.TestUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Corresponds to a catalog; classes implementing the ICatalog interface should
 * only delegate to this class. In practice a user will never create a
 * new <code>Catalog</code>, but will always manipulate <code>ICatalog</code>s
 * <i>via</i> the <code>CatalogManager</code> of the
 * <code>AustinContext</code>.
 *
 * @see ICatalog
 * @see common.context.AustinContext
 */
public class Catalog extends
		AbstractContainer
		implements ICatalog {

	public static final String copyright = "Licensed Material - Property of Acme "
			+ ", 5724-I68. (C) Copyright Acme Corp. 2000, "
			+ "2004 - All Rights Reserved. US Government Users Restricted Rights - Use, "
			+ "duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";
	private static Logger logger = Logger
			.getLogger(Catalog.class.getName());

	ICategoryTree m_primary_category_tree;

	ArrayList m_category_tree_list;

	HashSet m_addedCtrs;
	HashSet m_removedCtrs;
	boolean m_needToUpdateCtr = false;

	/*
     * Linked catalog lookups, keyed by node id, catalog id or catalog name;
     * loaded lazily from the database.
     */
	HashMap m_hmNodeIdToCtgObj;
	HashMap m_hmNodeIdToGenCgm;
	HashMap m_hmCtgNameToCtgObj;
	HashMap m_hmCtgIdToCtgObj;

	HashMap m_hmCtrToOrdering;

	boolean m_mergeInDbDuringAggregation = true;

	Script m_cachedEntryBuildScript = null;
	String m_cachedEntryBuildScriptName = null;
	Boolean m_cachedIsCollab = null;

	HashMap m_cachedCategorySpecMapping = null;

	public static String getNameById(AustinContext ctx, int id)
			throws AustinException {
		DbContainer genCtg = GenCtgCtgCatalogTable.getById(ctx, ctx
				.getCompanyId(), id);
		if (null != genCtg) {
			return genCtg.getName();
		} else {
			return null;
		}
	}

	public static int getIdByName(AustinContext ctx, String name)
			throws AustinException {
		DbContainer genCtg = GenCtgCtgCatalogTable.getByName(ctx, ctx
				.getCompanyId(), name);
		return null != genCtg ? genCtg.getId() : -1;
	}

	/**
	 * Constructs an empty catalog.
	 * 
	 * @param ctx
	 *          Austin context, cf <code>AustinContext</code>
	 * @see common.context.AustinContext
	 */
	public Catalog(AustinContext ctx) {
		_init(ctx);
		// The id comes from Checks.checkCatalogId(null) and the name is "-1" until the catalog is
		// named and saved.
		m_dbContainer = new DbContainer(m_ctx.getCompanyId(),
				Checks.checkCatalogId(null), "-1", CatalogTypeEnum.CATALOG_ENUM.db,
				m_ctx.getSecurityContext().getDefaultObjectGroupId());

	}

	/**
	 * Constructs a <code>Catalog</code> from a given <code>DbContainer</code>
	 * at the latest version. The attributes are populated but the
	 * <code>Category</code> set is not.
	 * 
	 * @param ctx
	 *          the Austin Context, cf <code>AustinContext</code>
	 * @param gen
	 *          <code>DbContainer</code> row for the catalog
	 */
	public Catalog(AustinContext ctx, DbContainer gen) throws AustinException {
		// 999999999 is passed as the version that the javadoc calls the latest.
		this(ctx, gen, 999999999);
	}

	/**
	 * Constructs a <code>Catalog</code> from a given <code>DbContainer</code>.
	 * The attributes are populated but the <code>Category</code> set is not.
	 * 
	 * @param ctx
	 *          the Austin Context, cf <code>AustinContext</code>
	 * @param gen
	 *          <code>DbContainer</code> row for the catalog
	 * @param version_id
	 *          the version number of the catalog
	 */
	public Catalog(AustinContext ctx, DbContainer gen, int version_id)
			throws AustinException {
		_init(ctx);
		// A missing row fails before any attribute is read.
		Assertion.failIfNot(gen != null, ctx,
				ResourceList.CATALOG_ERROR_CATALOG_NOT_FOUND, new Object[] {
						"", ctx.getCompanyId() + "" });
		m_browsing_version = version_id;
		getAttributesFromDb(gen);

	}

	public ContainerTypeEnum getContainerType() {
		return ContainerTypeEnum.CATALOG_ENUM;
	}

	public void getAttributesFromDb(DbContainer cnt, int version_id)
			throws AustinException {
		m_browsing_version = version_id;
		getAttributesFromDb(cnt);
		return;
	}

	/**
	 * Constructs a <code>Catalog</code> from a given
	 * <code>DbContainer</code> and <code>GenCtgCaaCatalogAttributes</code>.
	 * The attributes are populated but the <code>Category</code> set is not.
	 * 
	 * @param cnt
	 *          <code>DbContainer</code> row for the catalog
	 * @param genCAAs
	 *          <code>GenCtgCaaCatalogAttributes</code> rows for the catalog
	 *          attributes
	 * @param version_id
	 *          the version number of the catalog
	 * @see GenCtgCaaCatalogAttributes
	 */
	public Catalog(AustinContext ctx, DbContainer cnt,
			GenCtgCaaCatalogAttributes[] genCAAs, int version_id)
			throws AustinException {
		// Unlike the other constructors, this check runs before _init, so a failure does not bump
		// the memory counter.
		Assertion.failIfNot(cnt != null, ctx,
				ResourceList.CATALOG_ERROR_CATALOG_NOT_FOUND, new Object[] {
						"", ctx.getCompanyId() + "" });
		_init(ctx);
		m_dbContainer = cnt;
		m_browsing_version = version_id;
		// The given rows are used as they are, and no attribute query is run.
		populateUsingGenCAAs(genCAAs);
	}

	protected void _init(AustinContext ctx) {
		super._init(ctx);
		// Every construction adds one to the instance counter, and finalize takes one away.
		MemoryMonitor
				.getAustinCounter()
				.increment(Catalog.class.getName());
	}

	public void finalize() {
		MemoryMonitor
				.getAustinCounter()
				.decrement(Catalog.class.getName());
	}

	/**
	 * Populate attributes of this catalog
	 * 
	 * @param ctg
	 *          <code>DbContainer</code> row for the catalog
	 */
	public void getAttributesFromDb(DbContainer ctg) throws AustinException {
		m_dbContainer = ctg;
		m_attributes = new HashMap();
		// Attributes are fetched for the rows whose version range holds the browsing version.
		GenCtgCaaCatalogAttributes res[] = GenCtgCaaCatalogAttributesTable
				.getByCatalogVersion(m_ctx, ctg.getCompanyId(), ctg.getId(),
						getVersionId(), getVersionId());
		populateUsingGenCAAs(res);
	}

	private void populateUsingGenCAAs(GenCtgCaaCatalogAttributes[] genCAAs)
			throws AustinException {
		// Duplicate name and value pairs collapse into one, through addToAttributeValues.
		for (int i = 0; i < genCAAs.length; i++) {
			addToAttributeValues(genCAAs[i].getName(), genCAAs[i].getValue());
		}

		// Cached state that came from the previous attributes or version is cleared, so it is not
		// mixed with the new version.
		m_primary_category_tree = null;

		/*
         * Reset the cached category trees and linked catalogs so they are
         * reloaded on next access.
         */
		m_category_tree_list = null;
		m_addedCtrs = null;
		m_removedCtrs = null;
		m_needToUpdateCtr = false;

		m_hmNodeIdToGenCgm = null;
		m_hmNodeIdToCtgObj = null;
		m_hmCtgIdToCtgObj = null;
		m_hmCtgNameToCtgObj = null;
		m_hmCtrToOrdering = null;

	}

	/**
	 * Save catalog attributes to the database.
	 * 
	 * @param action
	 *          INSERT to add a new catalog, UPDATE to update an existing one
	 */
	public void toDB(int action) throws AustinException {
		// The version is read once, so attributes, links and category tree rows written below all
		// carry the same version.
		int current_version = getCurrentVersion();

		// Action INSERT inserts a new catalog and action UPDATE updates an existing one. Any other value
		// does nothing.
		if (DatabaseActionEnum.INSERT == action) {
			if (!isLkp()) {
				Assertion
						.failIfNot(
								!m_ctx.getCatalogMgr().doesCatalogDuplicateNameExist(getName(),
										getCatalogTypeEnum()),
								m_ctx,
								ResourceList.CATALOG_ERROR_DUPLICATE_CATALOG_NAME,
								null);
			}

			// set sequence
			m_dbContainer.setId(GenCtgCtgCatalogTable.getSequence(m_ctx));
			GenCtgCtgCatalogTable.insertAll(m_ctx, m_dbContainer);

			// The catalog row is already inserted when a missing spec is found here, so this check
			// runs after a write.
			if (this.getAttributeValue(ContainerAttributeEnum.SPEC_ID_ENUM.db) == null
					&& getCatalogTypeEnum() != CatalogTypeEnum.ORGANIZATION_ENUM) {
				throw new AustinException(
						"Could not save catalog because it does not have a spec!");
			}

			// save attributes
			insertAttributes(current_version);

			// insert linked catalog in tctg_cgm_catalog_catalog_map.
			insertLinkedCatalogs(current_version);

			// enable versioning
			m_ctx.getCatalogMgr().insertNewVersion(this,
					CtgVersionEnum.FIRST_VERSION_ENUM.db,
					CtgVersionEnum.FIRST_VERSION_ENUM.toString(m_ctx)).getId();

			m_ctx.getLockMgr().initForEntity(LockObjectEnum.CATALOG_ENUM, getId());
		} else if (DatabaseActionEnum.UPDATE == action) {
			Assertion.failIfNot(isLatest(), m_ctx,
					ResourceList.CATALOG_ERROR_NOT_THE_LATEST_VERSION, null);

			// A failed name or object group update is only logged, and the attribute and link
			// rewrite still goes ahead.
			try {
				GenCtgCtgCatalogTable.updCtgNameObgById(m_ctx, m_dbContainer);
			} catch (Exception e) {
				logger.error("error on updating ctg " + e);
			}

			// save modified catalog attributes: only the rows written in this version go; the
			// older ones are closed below, so the versions tagged before (FIRST_VERSION too) and a
			// rollback to them keep the catalog's spec and category trees
			QueryExec.rollbackVersionCaaDel(m_ctx, getCompanyId(),
					current_version - 1, getId());

			// update next version if we just handled old version
			QueryExec.updateCaaNextVersion(m_ctx, current_version - 1,
					getCompanyId(), getId(), 999999999);

			insertAttributes(current_version);

			// Save any links to other catalogs.
			if (m_hmCtgIdToCtgObj == null) {
				getLinkedCatalogsFromDb();
			}
			GenCtgCgmCatalogCatalogMapTable.delBySrcCtgVersion(m_ctx, getCompanyId(),
					getId(), current_version,
					999999999);

			// update next version if we just handled old version
			QueryExec.updateCgmNextVersion(m_ctx, current_version - 1,
					getCompanyId(), getId(), 999999999);

			insertLinkedCatalogs(current_version);

			// Removed trees are handled before added ones. A tree that is removed and then added
			// again in one session ends up mapped.
			if (m_needToUpdateCtr) {
				if (null != m_removedCtrs) {
					Iterator i = m_removedCtrs.iterator();
					while (i.hasNext()) {
						Integer ctrId = (Integer) i.next();
						ItemCategoryMapDb.deleteByCategoryTreeIdCatalogId(m_ctx, ctrId,
								getId(), current_version);
					}
				}
				if (null != m_addedCtrs) {
					Iterator i = m_addedCtrs.iterator();
					while (i.hasNext()) {
						Integer ctrId = (Integer) i.next();
						String sql = SQLCommonConst.getInsertIcmItmCatMapStr(ctrId
								.intValue(), -3, current_version,
								999999999, this.getCompanyId(),
								getId());
						m_ctx.getDBContext().executeUpdate(sql);
					}
				}
				// The pending sets are cleared only after all rows are written. An exception part
				// way keeps them for a retry.
				m_removedCtrs = null;
				m_addedCtrs = null;
			}
		}
	}

	/**
	 * Deletes a Catalog from database
	 */
	public boolean deleteCatalog() throws AustinException {
		CatalogDelete ctgdel = new CatalogDelete();
		HashMap args = new HashMap();
		args.put("catalog_id", getId() + "");
		return ctgdel.execute(m_ctx, args);
	}

	/**
	 * Insert catalog attributes to the database
	 * 
	 * @param current_version
	 *          version the attributes are saved under
	 */
	private void insertAttributes(int current_version) throws AustinException {
		// Each value of a multi-valued attribute becomes its own row.
		for (Iterator i = getAttributes().keySet().iterator(); i.hasNext();) {
			String attr_name = (String) i.next();
			ArrayList attr_list = (ArrayList) getAttributes().get(attr_name);
			if (attr_list != null) {
				for (int j = 0; j < attr_list.size(); j++) {
					GenCtgCaaCatalogAttributes attr = new GenCtgCaaCatalogAttributes(
							this.getCompanyId(), getId(), attr_name, (String) attr_list
									.get(j), current_version,
							999999999);
					GenCtgCaaCatalogAttributesTable.insert(m_ctx, attr);
				}
			}
		}
	}

	/**
	 * Insert catalog linkedCatalog to the database
	 * 
	 * @param current_version
	 *          version the links are saved under
	 */
	private void insertLinkedCatalogs(int current_version) throws AustinException {
		if (m_hmCtgIdToCtgObj == null) {
			getLinkedCatalogsFromDb();
		}

		// Every link is written under the current version, whatever version it was created or
		// loaded with.
		for (Iterator i = m_hmNodeIdToGenCgm.keySet().iterator(); i.hasNext();) {
			String nodeId = (String) i.next();
			GenCtgCgmCatalogCatalogMap cgm = (GenCtgCgmCatalogCatalogMap) m_hmNodeIdToGenCgm
					.get(nodeId);
			cgm.setVersionId(current_version);
			cgm.setNextVersionId(999999999);
			GenCtgCgmCatalogCatalogMapTable.insert(m_ctx, cgm);

		}
	}

	/**
	 * Returns the primary category tree
	 * 
	 * @return the primary category tree
	 * @see ICategoryTree
	 */
	public ICategoryTree getPrimaryCategoryTree() throws AustinException {
		// The tree is cached on first access and is only reset when the attributes are reloaded.
		if (m_primary_category_tree == null) {
			// A lookup table gets a new empty tree and never needs a stored primary tree id.
			if (isLkp()) {
				m_primary_category_tree = m_ctx.getCatalogMgr().newCategoryTree();
			} else if (null == getAttributeValue(CatalogAttributeEnum.PRIMARY_CATEGORY_TREE_ID_ENUM.db)) {
				// This always fails, so a non-lookup catalog with no primary tree id throws
				// instead of returning null.
				Assertion.failIfNot(false, m_ctx, ResourceList.CATALOG_ERROR_CATEGORY_TREE_NOT_FOUND, new Object[] { getId() + "" });
			} else {
				m_primary_category_tree = CategoryTree.getByIdVersion(m_ctx, Checks
						.checkCategoryTreeId(getAttributeValue(CatalogAttributeEnum.PRIMARY_CATEGORY_TREE_ID_ENUM.db)),
						getVersionId());
			}
		}
		return m_primary_category_tree;
	}

	public int getPrimaryCategoryTreeId() throws AustinException {
		return Checks.checkCategoryTreeId(getAttributeValue(CatalogAttributeEnum.PRIMARY_CATEGORY_TREE_ID_ENUM.db));
	}

	/**
	 * Reloads the attributes for the given version if it differs from the
	 * current one.
	 * 
	 * @param version_id
	 */
	void setVersionId(int version_id) throws AustinException {
		// The reload happens only when the version really changes. It also drops every cached
		// tree, link and ordering.
		if (m_browsing_version != version_id) {
			getAttributesFromDb(m_dbContainer, version_id);
		}
	}

	/**
	 * Switches this catalog to the latest version.
	 * 
	 * @throws AustinException
	 */
	public void setLatestVersion() throws AustinException {
		setVersionId(999999999);
	}

	/**
	 * Add a category tree to this catalog. The change is written to the
	 * database on the next update.
	 * 
	 * @param ctr
	 *          category tree to be added as a secondary tree to this catalog
	 * @see ICategoryTree
	 */
	public void addToCategoryTreeList(ICategoryTree ctr) {
		ArrayList al = getAttributeValues(CatalogAttributeEnum.CATEGORY_TREE_ID_ENUM.db);
		if (al == null) {
			getAttributes().put(CatalogAttributeEnum.CATEGORY_TREE_ID_ENUM.db,
					al = new ArrayList());
		}
		// Ids are kept as strings in the attribute list, so the check compares the string form of
		// ctr.getId().
		if (!al.contains(ctr.getId() + "")) {
			// The cached tree list is dropped so the next getCategoryTreeList rebuilds it with the
			// new tree.
			m_category_tree_list = null;
			addToAttributeValues(CatalogAttributeEnum.CATEGORY_TREE_ID_ENUM.db,
					ctr.getId() + "");
			m_needToUpdateCtr = true;
			if (null == m_addedCtrs) {
				m_addedCtrs = new HashSet();
			}
			// Adding a tree that is pending removal leaves it in both sets, and toDB deletes and
			// then inserts its rows.
			m_addedCtrs.add(new Integer(ctr.getId()));
		}
	}

	/**
	 * Remove a category tree from the list of category trees associate with this
	 * catalog
	 * 
	 * @param ctr
	 *          category tree to remove from this catalog
	 */
	public void removeFromCategoryTreeList(ICategoryTree ctr)
			throws AustinException {
		ArrayList al = getAttributeValues(CatalogAttributeEnum.CATEGORY_TREE_ID_ENUM.db);
		if (al == null) {
			getAttributes().put(CatalogAttributeEnum.CATEGORY_TREE_ID_ENUM.db,
					al = new ArrayList());
		}

		// The primary tree is never removed here. Asking to remove it does nothing.
		if ((al.contains(ctr.getId() + ""))
				&& (!getAttributeValue(CatalogAttributeEnum.PRIMARY_CATEGORY_TREE_ID_ENUM.db)
						.equals(ctr.getId() + ""))) {
			// indexOf is used so that the String element is removed, not an element at an integer
			// position.
			al.remove(al.indexOf(ctr.getId() + ""));
			m_category_tree_list = null;
			m_needToUpdateCtr = true;
			if (null == m_removedCtrs) {
				m_removedCtrs = new HashSet();
			}
			m_removedCtrs.add(new Integer(ctr.getId()));
		}

	}

	/**
	 * Returns an item set object for this catalog.
	 * 
	 * @param readOnly
	 *          whether the item set is read-only
	 * @return an item set object for this catalog.
	 * @see IItemSet
	 */
	public IItemSet getItemSet(boolean readOnly) throws AustinException {
		return new ItemSet(m_ctx, this, readOnly);
	}

	public IEntrySet getEntrySet(int[] entryIds)
			throws AustinException {
		return new ItemSet(getContext(), this, entryIds, false);
	}

	public IEntrySet getEntrySet(String[][] itemAttrIds)
			throws AustinException {
		return new ItemSet(getContext(), this, itemAttrIds, false);
	}

	public IEntrySet getEntrySet() throws AustinException {
		return getItemSet(false);
	}

	/**
	 * Returns an item object for specified item id
	 * 
	 * @param itemId
	 *          id number of the item to return
	 * @return an item object for specified item id
	 * @see IItem
	 */
	public IItem getItemById(int itemId) throws AustinException {
		return Item.getByIdVersion(m_ctx, this, itemId, getVersionId());
	}

	public IEntry getEntryByPrimaryKey(String primaryKey)
			throws AustinException {
		return Item.getByPrimaryKeyVersion(m_ctx, this, primaryKey, getVersionId());
	}

	public IItemSet getItemSetByAttributeValue(String node_path,
			String value_in_string, boolean bReadOnly) throws AustinException {
		INode node = getSpec().getINode(node_path);
		// An unknown node path gives null, the same as "no match".
		if (null == node) {
			return null;
		}
		AttrValue val = new AttrValue(value_in_string, node.getAttrType());
		DbTypeEnum type = AttrValue.getDbTypeFor(node.getAttrType());
		String[][] res;
		// The branch depends on the database storage type of the node. Types NUMBER and INTEGER both go
		// through the numeric query, as double and as long.
		switch (type.num) {
		case DbTypeEnum.NUMBER:
			res = QueryExec.getItemsByNodeAttrValueNumber(m_ctx, getId(),
					getVersionId(), getVersionId(), node.getId(), val.getValueDouble());
			break;

		case DbTypeEnum.INTEGER:
			res = QueryExec.getItemsByNodeAttrValueNumber(m_ctx, getId(),
					getVersionId(), getVersionId(), node.getId(), val.getValueLong());
			break;

		case DbTypeEnum.VARCHAR2:
			res = QueryExec.getItemsByNodeAttrValueVarchar2(m_ctx, getId(),
					getVersionId(), getVersionId(), node.getId(), val.getValueString());
			break;

		case DbTypeEnum.DATE:
			// Dates are matched through a hand-built statement with a timestamp bind string,
			// because there is no date helper like the ones above.
			String sql = "\n"
					+ "SELECT ITA_ITEM_ID\n"
					+ "  FROM TCTG_ITA_ITEM_ATTRIBUTES\n"
					+ " WHERE ITA_CATALOG_ID = "
					+ getId()
					+ "\n"
					+ "   AND ITA_VERSION_ID <= "
					+ getVersionId()
					+ "\n"
					+ "   AND ITA_NEXT_VERSION_ID >= "
					+ getVersionId()
					+ "\n"
					+ "   AND ITA_NODE_ID = "
					+ node.getId()
					+ "\n"
					+ "   AND ITA_VALUE_DATE = "
					+ DBConst.getTimestampBindStr(val.toString());
			res = m_ctx.getDBContext().executeQuery(sql);
			break;

		default:
			throw new AustinException();
		}
		// An empty match returns null, not an empty set, so callers must check for null.
		if (null != res && res.length > 0) {
			return new ItemSet(m_ctx, this, res, bReadOnly);
		} else {
			return null;
		}

	}

	/**
	 * Returns the ids of the category trees of this catalog
	 * 
	 * @return the ids of the category trees of this catalog
	 */
	public ArrayList getCategoryTreeListIds() throws AustinException {
		return getAttributeValues(CatalogAttributeEnum.CATEGORY_TREE_ID_ENUM.db);
	}

	/**
	 * Returns the category trees of this catalog, primary tree first
	 * 
	 * @return the category trees of this catalog
	 * @see ICategoryTree
	 */
	public ArrayList getCategoryTreeList() throws AustinException {
		if (m_category_tree_list == null) {
			ArrayList al = getAttributeValues(CatalogAttributeEnum.CATEGORY_TREE_ID_ENUM.db);
			if (al == null) {
				getAttributes().put(CatalogAttributeEnum.CATEGORY_TREE_ID_ENUM.db,
						al = new ArrayList());
			}
			// The primary tree goes first, and its position in the id list is skipped in the loop,
			// so it is not added twice.
			int indexOfPrimary = al
					.indexOf(getAttributeValue(CatalogAttributeEnum.PRIMARY_CATEGORY_TREE_ID_ENUM.db));
			ArrayList returnTree = new ArrayList();
			// When the primary id is not in the list, the primary tree is left out of the result
			// altogether.
			if (indexOfPrimary != -1) {
				returnTree.add(getPrimaryCategoryTree());
			}
			for (int i = 0; i < al.size(); i++) {
				if (i != indexOfPrimary) {
					returnTree.add(CategoryTree.getByIdVersion(m_ctx, Checks
							.checkCategoryTreeId(((String) al.get(i))), getVersionId()));
				}
			}
			m_category_tree_list = returnTree;
		}
		return m_category_tree_list;
	}

	/**
	 * Get a category tree from this catalog's category tree list
	 * 
	 * @param ctr_id
	 *          id of the category tree to retrieve from this catalog
	 * @see ICategoryTree
	 */
	public ICategoryTree getCategoryTree(int ctr_id) throws AustinException {
		// The list is built once and cached, so calling it in the loop costs a map access and no
		// query.
		for (int i = 0; i < getCategoryTreeList().size(); i++) {
			if (ctr_id == ((ICategoryTree) getCategoryTreeList().get(i)).getId()) {
				return (ICategoryTree) getCategoryTreeList().get(i);
			}
		}
		return null;
	}

	/**
	 * Set entry build standard script name
	 * 
	 * @param entryBuildScriptName
	 *          script name for entry build
	 */
	public void setEntryBuildScript(String entryBuildScriptName) {
		setAttributeValue(ContainerAttributeEnum.ENTRY_BUILD_SCRIPT_ENUM.db,
				entryBuildScriptName);
	}

	/**
	 * Get entry build standard script name
	 * 
	 * @return get entry build standard script name
	 */
	public String getEntryBuildScriptName() throws AustinException {
		// Read from the attributes once, then cached
		if (m_cachedEntryBuildScriptName == null)
			m_cachedEntryBuildScriptName = getAttributeValue(ContainerAttributeEnum.ENTRY_BUILD_SCRIPT_ENUM.db);

		return m_cachedEntryBuildScriptName;
	}

	/**
	 * Get the entry build script object (actual compiled content)
	 * 
	 * @return the entry build script, cached after the first lookup
	 */
	public Script getEntryBuildScript() throws AustinException {
		// The compiled script is cached after the first lookup. It is not reset when the script
		// name changes.
		if (m_cachedEntryBuildScript == null) {
			m_cachedEntryBuildScript = getScript(ContainerAttributeEnum.ENTRY_BUILD_SCRIPT_ENUM);
		}
		return m_cachedEntryBuildScript;
	}

	/**
	 * Returns the list of script names for this catalog (customer specific
	 * standard scripts).
	 * 
	 * @return the list of script names for this catalog (customer specific
	 *         standard scripts).
	 */
	public String[] getScriptNames() throws AustinException {
		return filterScriptPathsForThisContainer(m_ctx.getDocStoreMgr().getSubTree(
				DirectoriesEnum.CTG_SCRIPTS_DIR_ENUM.str));
	}

	protected DirectoriesEnum getDirectoriesEnum() {
		return DirectoriesEnum.CTG_SCRIPTS_DIR_ENUM;
	}

	protected int getScriptRetrievalError() {
		return ResourceList.CATALOG_ERROR_SCRIPT_RETRIEVAL_FAILED_FOR_CATALOG;
	}

	public String getEntryCollabInfoByPrimaryKey(String primary_key) {
		String collabInfo = null;
		DbEntry row = GenCtgItmItemTable.getByPrimaryKeyVersion(m_ctx, m_ctx
				.getCompanyId(), getId(), primary_key, getVersionId(), getVersionId());
		if (row != null)
			collabInfo = row.getCollabInfo();
		return collabInfo;
	}

	protected DocAttrsEnum getDocAttrsEnum() {
		return DocAttrsEnum.CATALOG_ID_ENUM;
	}

	/**
	 * Returns the id number of the catalog (unique key).
	 * 
	 * @return the id number of the catalog (unique key).
	 */
	public int getId() {
		return m_dbContainer.getId();
	}

	public ScriptContextEnum getScriptContextType() {
		return ScriptContextEnum.CURRENT_CATALOG_ENUM;
	}

	/**
	 * Returns the catalog name.
	 * 
	 * @return the catalog name.
	 */
	public String getName() {
		return m_dbContainer.getName();
	}

	/**
	 * Get the catalog type value from database
	 * 
	 * @return catalog type value from database
	 * 
	 * @see CatalogTypeEnum
	 */
	private String getCatalogType() {
		return m_dbContainer.getType();
	}

	/**
	 * Convenience function to get the string as an enum.
	 */
	public CatalogTypeEnum getCatalogTypeEnum() {
		return CatalogTypeEnum.getEnumFromDbName(m_dbContainer.getType());
	}

	public SessionBeanEnum getTypeEnum() {
		return SessionBeanEnum.CTG_ENUM;
	}

	/**
	 * Returns the version number of the current catalog object
	 * 
	 * @return the version number of the current catalog object
	 */
	public int getVersionId() {
		return m_browsing_version;
	}

	/**
	 * Returns a HashMap which contains all user visible catalog attribute values.
	 * It doesn't contain system attributes such as PRIMARY_CATEGORY_TREE_ID,
	 * CATEGORY_TREE_ID etc.
	 * 
	 * @return A HashMap which contains all user visible catalog attribute values.
	 * @see CatalogAttributeEnum
	 */
	public HashMap getUserVisibleAttributes() {
		HashMap hm = getAttributes();
		HashMap hmRes = new HashMap();
		if (null != hm) {
			// System keys from both the catalog and the container enums are left out. Values are
			// the same list objects, not copies.
			for (Iterator i = hm.keySet().iterator(); i.hasNext();) {
				String key = (String) i.next();
				if (!key.equals(CatalogAttributeEnum.PRIMARY_CATEGORY_TREE_ID_ENUM.db)
						&& !key.equals(CatalogAttributeEnum.CATEGORY_TREE_ID_ENUM.db)
						&& !key.equals(CatalogAttributeEnum.CHILD_CATALOG_IDS_ENUM.db)
						&& !key.equals(CatalogAttributeEnum.MASTER_CATALOG_ID_ENUM.db)
						&& !key.equals(CatalogAttributeEnum.LOOKUP_KEY_TYPE_ENUM.db)
						&& !key.equals(CatalogAttributeEnum.LOOKUP_SINGLE_STRING_ENUM.db)
						&& !key.equals(CatalogAttributeEnum.LOOKUP_STRING_RANGE_ENUM.db)
						&& !key.equals(CatalogAttributeEnum.LOOKUP_NUMBER_RANGE_ENUM.db)
						&& !key.equals(CatalogAttributeEnum.COLLABORATION_AREA_SOURCE_CTG_ID_ENUM.db)
						&& !key.equals(CatalogAttributeEnum.COLLABORATION_AREA_WFL_ID_ENUM.db)
						&& !key.equals(CatalogAttributeEnum.INHERITANCE_KEY_NODE_ID_ENUM.db))
				{
					if (!key.equals(ContainerAttributeEnum.SPEC_ID_ENUM.db)
							&& !key.equals(ContainerAttributeEnum.SEQUENCE_START_ENUM.db)
							&& !key.equals(ContainerAttributeEnum.DISPLAY_ATTRIBUTE_ENUM.db)
							&& !key.equals(ContainerAttributeEnum.CORE_ATTRIBUTE_GROUP_ENUM.db)
							&& !key.equals(ContainerAttributeEnum.USER_DEFINED_CORE_ATTRIBUTE_GROUP_ENUM.db)) {
						hmRes.put(key, hm.get(key));
					}
				}
			}
		}
		return hmRes;

	}

	/**
	 * Retrieve the hierarchy specification associated with this catalog.
	 * 
	 * @return the hierarchy specification object.
	 * @see ISpec
	 */
	public ISpec getSpec() throws AustinException {
		int spec_id = Checks.checkSpecId(getAttributeValue(ContainerAttributeEnum.SPEC_ID_ENUM.db));
		return m_ctx.getCatalogMgr().getSpecByIdVersion(spec_id, getVersionId());
	}

	public int getSpecId() throws AustinException {
		// Unlike getSpec, this parses directly and throws NumberFormatException when the spec id
		// is missing.
		return Integer.parseInt(getAttributeValue(ContainerAttributeEnum.SPEC_ID_ENUM.db));
	}

	/**
	 * Checks whether the catalog object is of "CATALOG" type catalog type
	 * 
	 * @return TRUE if the catalog is a "CATALOG" type catalog or FALSE otherwise
	 */
	public boolean isCatalog() throws AustinException {
		return CatalogTypeEnum.CATALOG_ENUM.db.equals(getCatalogType());
	}

	/**
	 * Checks whether the catalog object is of "Lookup Table" type catalog type
	 * 
	 * @return TRUE if the catalog is a "Lookup Table" type catalog or FALSE
	 *         otherwise
	 */
	public boolean isLkp() throws AustinException {
		return CatalogTypeEnum.LOOKUP_TABLE_ENUM.db.equals(getCatalogType());
	}

	public boolean isLookupTable() {
		return isLkp();
	}

	public boolean isCollaborationArea() {
		// The type is cached on first call. A later setCatalogType does not change the answer on
		// this object.
		if (m_cachedIsCollab == null)
			m_cachedIsCollab = new Boolean(CatalogTypeEnum.COLLABORATION_AREA_ENUM.db
					.equals(getCatalogType()));
		return m_cachedIsCollab.booleanValue();
	}

	/**
	 * Checks whether the catalog object is locked.
	 * 
	 * @return TRUE if the catalog is locked or FALSE otherwise
	 * @throws AustinException
	 */
	public boolean isLocked() throws AustinException {
		return m_ctx.getLockMgr().isMasterLocked(LockObjectEnum.CATALOG_ENUM,
				getId());
	}

	/**
	 * Checks whether the catalog object is modifiable or not
	 * 
	 * @return TRUE if the catalog is modifiable or FALSE otherwise
	 */
	public boolean isModifiable() throws AustinException {
		// A catalog can be changed only when at its latest version and not master-locked.
		return (isLatest() && !isLocked());
	}

	/**
	 * Set the name of the catalog entity. The name is not saved to database until
	 * "save" is called.
	 * 
	 * @param name
	 *          the new catalog name to change
	 */
	public void setName(String name) throws AustinException {
		// Names with any of the listed characters are rejected before the container is changed.
		if (false == StringUtils.checkValidChars(name)) {
			throw new AustinException(m_ctx.getMessage(
					ResourceList.GENERIC_ERROR_INVALID_NAME, new String[] { "catalog",
							"[]{}:\\\\/\"'#@<>,*|" }));
		}
		m_dbContainer.setName(name);
	}

	/**
	 * Retrieves whether the catalog is ordered
	 * 
	 * @return whether the catalog is ordered
	 */
	public boolean getOrdered() throws AustinException {
		// A Boolean built from a string is never null. Any value other than "true", in any case,
		// including a missing attribute, gives false.
		Boolean bol = new Boolean(getAttributeValue(CatalogAttributeEnum.ORDERED_ENUM.db));
		if (null != bol) {
			return bol.booleanValue();
		} else {
			return false;
		}
	}

	/**
	 * Retrieves the GenCtgOrdOrdering associated to the current catalog and the
	 * specified category tree. If the corresponding GenCtgOrdOrdering does not
	 * exist and this is the latest version, this function will create a new one
	 * and returns it. If the catalog is not ordered, the function returns NULL.
	 * 
	 * @return the GenCtgOrdOrdering associated to the current catalog and the
	 *         specified category tree, or NULL.
	 * @param ctr
	 *          the category tree associated to the ordering
	 */
	public GenCtgOrdOrdering getOrdering(ICategoryTree ctr) throws AustinException {
		GenCtgOrdOrdering ord = null;
		if (getOrdered()) {
			if (null == m_hmCtrToOrdering) {
				m_hmCtrToOrdering = new HashMap();
			}
			// The per-tree cache uses the tree id as a string key.
			ord = (GenCtgOrdOrdering) m_hmCtrToOrdering.get(ctr.getId() + "");
			if (null == ord) {
				ord = GenCtgOrdOrderingTable.getByCatalogAndCategoryTree(m_ctx, m_ctx
						.getCompanyId(), getId(), ctr.getId());
				if (null == ord) {
					// An older version never creates an ordering row. It returns null and caches
					// nothing.
					if (!isLatest()) {
						return null;
					} else {
						// The new ordering row is inserted right away, on read, not on save.
						ord = new GenCtgOrdOrdering(m_ctx.getCompanyId(),
								GenCtgOrdOrderingTable.getSequence(m_ctx),
								"Catalog::" + getName() + ";CategoryTree::" + ctr.getName()
										+ ";", getId(), ctr.getId());
						GenCtgOrdOrderingTable.insertAll(m_ctx, ord);
					}
				}
				m_hmCtrToOrdering.put(ctr.getId() + "", ord);
			}
		}
		return ord;
	}

	/**
	 * Sets or removes the ordered attribute
	 * 
	 * @param order_ornot
	 *          to set the catalog with "ordered" attribute, set it to TRUE;
	 *          FALSE for removing the attribute
	 */
	public void setOrdered(boolean order_ornot) throws AustinException {
		setAttributeValue(CatalogAttributeEnum.ORDERED_ENUM.db, order_ornot + "");
	}

	/**
	 * Set the catalog object to be one of the following catalog types: "CATALOG",
	 * "Lookup Table" or "Collaboration Area".
	 * 
	 * @param catalog_type
	 *          the type of the catalog to change as one of the following catalog
	 *          types: "CATALOG", "Lookup Table" or "Collaboration Area".
	 */
	public void setCatalogType(String catalog_type) throws AustinException {
		// Only three types are accepted by name. setCatalogTypeEnum below takes any enum without
		// this check.
		if (catalog_type.equals(CatalogTypeEnum.CATALOG_ENUM.db)
				|| catalog_type.equals(CatalogTypeEnum.LOOKUP_TABLE_ENUM.db)
				|| catalog_type.equals(CatalogTypeEnum.COLLABORATION_AREA_ENUM.db)) {
			m_dbContainer.setType(catalog_type);
		} else {
			throw new AustinException(m_ctx.getMessage(
					ResourceList.CATALOG_ERROR_INVALID_CATALOG_TYPE, new String[] {
							catalog_type, getName() }));
		}
	}

	/**
	 * Convenience function to set the type from an enum.
	 */
	public void setCatalogTypeEnum(CatalogTypeEnum catalogTypeEnum)
			throws AustinException {
		m_dbContainer.setType(catalogTypeEnum.db);
	}

	/**
	 * This method should not be used by the client.
	 * 
	 * @param attrs
	 *          attributes to set
	 */
	public void setAttributes(HashMap attrs) {
		// The map is stored by reference, so later changes by the caller show up here.
		m_attributes = attrs;
	}

	/**
	 * Deletes a catalog attribute
	 * 
	 * @param attr_name
	 *          name of the attribute to delete
	 */
	public void deleteAttribute(String attr_name) {
		getAttributes().remove(attr_name);
	}

	/**
	 * Sets the object group id of the catalog
	 * 
	 * @param obgId
	 *          the object group id of the catalog
	 */
	public void setObjectGroupId(int obgId) {
		// -1 leaves the current object group unchanged.
		if (-1 != obgId) {
			m_dbContainer.setObjectGroupId(obgId);
		}
	}

	/**
	 * Gets the object group id of the catalog
	 * 
	 * @return the object group id of the catalog
	 */
	public int getObjectGroupId() throws AustinException {
		return m_dbContainer.getObjectGroupId();
	}

	/**
	 * Add the given string value for the given attribute name
	 * 
	 * @param attr_name
	 *          name of the attribute
	 * @param attr_value
	 *          new attribute value to add
	 */
	public void addToAttributeValues(String attr_name, String attr_value) {
		// The list is only put back when a new value is added, so duplicates are ignored. Order of
		// first insertion is kept.
		ArrayList al = (ArrayList) getAttributes().get(attr_name);
		if (null == al) {
			al = new ArrayList();
		}

		if (!al.contains(attr_value)) {
			al.add(attr_value);
			getAttributes().put(attr_name, al);
		}

	}

	/**
	 * Set the primary category tree on this catalog and add it to the list of
	 * category trees if not already there.
	 * 
	 * @param ctr
	 *          category tree to set as the primary category tree
	 * @see ICategoryTree
	 */
	public void setPrimaryCategoryTree(ICategoryTree ctr) {
		// The cached tree is set directly so no reload is needed. The id attribute is then set and
		// added to the tree list.
		m_primary_category_tree = ctr;

		setAttributeValue(CatalogAttributeEnum.PRIMARY_CATEGORY_TREE_ID_ENUM.db,
				ctr.getId() + "");
		// Adding to the list also marks the tree as added, so toDB writes its mapping rows.
		addToCategoryTreeList(ctr);
	}

	public int[] getCategorySpecIdsForItems(int[] nItemIds)
			throws AustinException {
		String this_function = "Catalog::getCategorySpecIdsForItems(int[] itemIds)";
		m_ctx.getPerfLog().beginIteration(this_function);
		// An empty input returns at once, because an empty IN list would make the statement
		// invalid. The perf iteration is closed on this path too.
		if (nItemIds.length == 0) {
			m_ctx.getPerfLog().endIteration(this_function);
			return new int[0];
		}
		StringBuffer itmIdList = new StringBuffer();
		// Example: ids {3, 8, 9} give "3, 8, 9".
		itmIdList.append(Integer.toString(nItemIds[0]));
		for (int i = 1; i < nItemIds.length; i++) {
			itmIdList.append(", " + nItemIds[i]);
		}

		// Specs are matched for this catalog's id and for -3.
		String inCatIds = this.getId() + ", " + "-3";

		String catSpecIdsQry = SQLCommonConst.getCatSpecIdStr(getCompanyId(),
				this.getId(), itmIdList.toString(), getVersionId(), inCatIds);
		IQuery qry = m_ctx.getDBContext().newQuery(catSpecIdsQry);
		int[] specs = (int[]) qry.execute(Int1DProcessor.inst());

		m_ctx.getPerfLog().endIteration(this_function);
		return specs;
	}

	/**
	 * Returns the category specs of all category trees of this catalog.
	 * 
	 * @return 2D array for category trees
	 * 
	 * @throws AustinException
	 */
	public String[][] getCategorySpecs() throws AustinException {
		return getCategorySpecs(-1);
	}

	/**
	 * Returns the category specs of the given category tree.
	 * 
	 * @param ctr_id
	 *          id of the category tree, -1 for all category trees
	 * @return 2D array for category trees
	 * 
	 * @throws AustinException
	 */
	public String[][] getCategorySpecs(int ctr_id) throws AustinException {

		String this_function = "Catalog::getCategorySpecs";
		m_ctx.getPerfLog().beginIteration(this_function);

		// With ctr_id -1 the key gets no suffix, so the all-trees result and each single tree are
		// cached under separate keys.
		String extra = ctr_id == -1 ? "" : ctr_id + "";
		// The key uses the name but not the version, so two versions of the same catalog share one
		// short-term cache entry.
		String cache_key = this_function + "::" + getName() + extra;

		String[][] res = (String[][]) m_ctx.getSessionContext().getFromShortTermCache(cache_key);
		if (null == res) {
			String tree_ids = "";
			ArrayList trees = new ArrayList();
			if (ctr_id == -1) {
				// This throws a NullPointerException when the catalog has no tree id attribute.
				trees = getAttributeValues(CatalogAttributeEnum.CATEGORY_TREE_ID_ENUM.db);
				for (int i = 0; i < trees.size(); i++) {
					// Example: trees "5" and "7" give "5, 7".
					tree_ids += (i > 0 ? ", " : "") + (String) trees.get(i);
				}
			} else {
				tree_ids += ctr_id;
			}

			String infilterCatIds = this.getId() + ", " + "-3";
			String query = SQLCommonConst.getCatSpecStr(this.getVersionId(), tree_ids,
					infilterCatIds);
			logger.debug("category spec get query is " + "[" + query + "]");

			res = m_ctx.getDBContext().executeQuery(query);
			m_ctx.getSessionContext().putInShortTermCache(cache_key, res);
		}
		m_ctx.getPerfLog().endIteration(this_function);

		return res;
	}

	/**
	 * Returns an SQL query to get a list of secondary attributes
	 * 
	 * @param nodeAttributesToRetrieve
	 * @return an SQL query to get a list of secondary attributes
	 * @throws AustinException
	 */
	public SelectFromWhere getCategorySecondaryAttributesQuery(
			ArrayList nodeAttributesToRetrieve) throws AustinException {
		ArrayList trees = getAttributeValues(CatalogAttributeEnum.CATEGORY_TREE_ID_ENUM.db);
		// The list starts with -1 so the IN clause is valid even when the catalog has no trees.
		// Example: trees "5", "7" give "-1, 5, 7".
		String tree_ids = "-1";
		for (int i = 0; i < trees.size(); i++) {
			tree_ids += ", " + (String) trees.get(i);
		}

		StringBuffer selectClause = new StringBuffer()
				.append("\n        nod_id, \n        spc_name, \n        nod_name, \n        noa_name, \n        noa_value, \n        nod_spec_id, \n        ctr_id , \n        ctr_name ");

		// The list starts with an empty literal so the IN clause is valid when no facets are asked
		// for. Null entries are skipped.
		StringBuffer attrList = new StringBuffer("''");
		for (int i = 0; i < nodeAttributesToRetrieve.size(); i++) {
			SchemaFacetEnum sfe = (SchemaFacetEnum) nodeAttributesToRetrieve.get(i);
			if (null != sfe) {
				attrList.append(", " + "'" + sfe.db + "'");
			}
		}

		StringBuffer fromClause = new StringBuffer(new StringBuffer()
				.append(
						"\n        tctg_nod_node, \n        tctg_noa_node_attributes, \n        tctg_noh_node_hierarchy, \n")
				// get spec id from category spec + spec id from catalog
				.append(
						"        (select \n         spc_name, \n         spc_id, \n         ctr_name, \n         ctr_id \n")
				.append(
						"         from tctg_spc_specification, \n              tctg_ctr_category_tree \n")
				.append("         where ctr_id in ( " + tree_ids + " ) " + "\n")
				.append(
						"           and " + "char" + "(spc_id) in "
								+ "\n").append("           (select csa_value " + "\n")
				.append("              from tctg_csa_cat_sys_attr " + "\n")
				.append(
						"              where csa_name = '"
								+ CategoryAttributeEnum.CATEGORY_SPEC_ID_ENUM.db + "'" + "\n")
				.append("                and csa_cat_tree_id = ctr_id " + "\n")
				.append("                and csa_version_id <= " + getVersionId() + "\n")
				.append(
						"                and csa_next_version_id >= " + getVersionId() + "\n")
				.append("            ) " + "\n").append("        ) ").append(
						"AS DUMMY_ALIAS_01").toString());

		StringBuffer whereClause = new StringBuffer(new StringBuffer()
				.append(
						"\n        noh_spec_id = spc_id \n    and noh_child_node_id = nod_id \n    and nod_type = '"
								+ NodeTypeEnum.ATTRIBUTE_ENUM.db + "' " + "\n")
				.append("    and noa_spec_id = nod_spec_id " + "\n").append(
						"    and noa_node_id = nod_id " + "\n").append(
						"    and nod_version_id <= " + getVersionId() + "\n").append(
						"    and nod_next_version_id >= " + getVersionId() + "\n").append(
						"    and noh_version_id <= " + getVersionId() + "\n").append(
						"    and noh_next_version_id >= " + getVersionId() + "\n").append(
						"    and noa_version_id <= " + getVersionId() + "\n").append(
						"    and noa_next_version_id >= " + getVersionId() + "\n").append(
						"    and noa_name in ( " + attrList + " ) " + "\n").append(
						"  order by spc_name, nod_name ").toString());

		SelectFromWhere query = new SelectFromWhere(selectClause.toString(),
				fromClause.toString(), whereClause.toString());
		logger.debug("category secondary spec get query is " + "["
				+ query.getQuery() + "]");
		return query;
	}

	public ArrayList getCategorySecondaryAttributes() throws AustinException {
		String this_function = "Catalog::getCategorySecondaryAttributes";
		m_ctx.getPerfLog().beginIteration(this_function);
		String cache_key = this_function + "::" + getName();
		ArrayList al_csas = (ArrayList) m_ctx.getSessionContext().getFromShortTermCache(cache_key);
		if (null == al_csas) {
			// The result is cached per catalog name in the short-term cache, like
			// getCategorySpecs.
			SelectFromWhere query = getCategorySecondaryAttributesQuery(CategorySpecAttrib.attributesToRetrieve());
			String query_str = query.getQuery();
			IQuery query_obj = m_ctx.getDBContext().newQuery(query_str);
			al_csas = (ArrayList) query_obj.execute(CategorySpecAttrib.inst(this));
			m_ctx.getSessionContext().putInShortTermCache(cache_key, al_csas);
		}
		m_ctx.getPerfLog().endIteration(this_function);
		return al_csas;
	}

	public SelectFromWhere getCategorySpecificAttributesQuery(
			ArrayList nodeAttributesToRetrieve) throws AustinException {
		ArrayList trees = getAttributeValues(CatalogAttributeEnum.CATEGORY_TREE_ID_ENUM.db);
		String tree_ids = "-1";
		for (int i = 0; i < trees.size(); i++) {
			tree_ids += ", " + (String) trees.get(i);
		}

		StringBuffer selectClause = new StringBuffer()
				.append("\n        nod_id, \n        spc_name, \n        nod_name, \n        noa_name, \n        noa_value, \n        nod_spec_id");

		StringBuffer attrList = new StringBuffer("''");
		for (int i = 0; i < nodeAttributesToRetrieve.size(); i++) {
			SchemaFacetEnum sfe = (SchemaFacetEnum) nodeAttributesToRetrieve.get(i);
			if (null != sfe) {
				attrList.append(", " + "'" + sfe.db + "'");
			}
		}

		StringBuffer fromClause = new StringBuffer(new StringBuffer()
				.append(
						"\n        tctg_nod_node, \n        tctg_noa_node_attributes, \n        tctg_noh_node_hierarchy, \n")
				// get spec id from category spec
				.append(
						"        (select \n         spc_name, \n         spc_id \n")
				.append("         from tctg_spc_specification \n")
				.append(
						"         where spc_id in (\n"
								+ "                           select csm_spec_id \n"
								+ "                           from tctg_csm_category_spec_map\n"
								+ "                           where csm_cat_tree_id in ( " + tree_ids + " ) "
								+ "\n")
				.append("                             and csm_version_id <= " + this.getVersionId() + "\n")
				.append(
						"                             and csm_next_version_id >= " + getVersionId() + "\n")
				.append(
						"                             and csm_filter_catalog_id in ( " + this.getId()
								+ ", " + "-3" + " ) " + "\n")
				.append("                         ) " + "\n").append("        ) ").append(
						"AS DUMMY_ALIAS_01").toString());

		StringBuffer whereClause = new StringBuffer(new StringBuffer()
				.append(
						"\n        noh_spec_id = spc_id \n"
								+ "    and noh_child_node_id = nod_id \n"
								+ "    and nod_type = '" + NodeTypeEnum.ATTRIBUTE_ENUM.db + "' " + "\n")
				.append("    and noa_spec_id = nod_spec_id " + "\n").append(
						"    and noa_node_id = nod_id " + "\n").append(
						"    and nod_version_id <= " + getVersionId() + "\n").append(
						"    and nod_next_version_id >= " + getVersionId() + "\n").append(
						"    and noh_version_id <= " + getVersionId() + "\n").append(
						"    and noh_next_version_id >= " + getVersionId() + "\n").append(
						"    and noa_version_id <= " + getVersionId() + "\n").append(
						"    and noa_next_version_id >= " + getVersionId() + "\n").append(
						"    and noa_name in ( " + attrList + " ) " + "\n").append(
						"  order by spc_name, nod_name ").toString());

		SelectFromWhere query = new SelectFromWhere(selectClause.toString(),
				fromClause.toString(), whereClause.toString());
		logger.debug("category spec get query is " + "[" + query.getQuery()
				+ "]");
		return query;
	}

	public ArrayList refreshCategorySpecificAttributes() throws AustinException {
		flushCategorySpecificAttributes();
		return getCategorySpecificAttributes();
	}

	public void flushCategorySpecificAttributes() throws AustinException {
		// The key text matches the one in getCategorySpecificAttributes. If the two ever differ,
		// the flush misses the cached list.
		String this_function = "Catalog::getSecondaryAttributeStandAloneNodes";
		String cache_key = this_function + "::" + getName();
		// This flushes by type on the session cache, because that method keeps its result in the
		// session and not in the short-term cache.
		m_ctx.getSessionContext().flushSessionCacheByType(cache_key);
	}

	public ArrayList getCategorySpecificAttributes() throws AustinException {
		String this_function = "Catalog::getSecondaryAttributeStandAloneNodes";
		m_ctx.getPerfLog().beginIteration(this_function);
		String cache_key = this_function + "::" + getName();

		// This result is kept for the whole session, not the short-term cache, so it stays until
		// flushCategorySpecificAttributes is called.
		ArrayList al_csas = (ArrayList) m_ctx.getSessionContext().getFromSession(cache_key);

		if (null == al_csas) {
			SelectFromWhere query = getCategorySpecificAttributesQuery(CategorySpecAttrib.attributesToRetrieve());
			IQuery query_obj = m_ctx.getDBContext().newQuery(query.getQuery());
			CategorySpecAttrib processor = CategorySpecAttrib.inst(this);
			// The processor is set to the default-tree mode only for this query.
			processor.setDefaultCtr(true);
			al_csas = (ArrayList)query_obj.execute(processor);
			m_ctx.getSessionContext().saveIntoSession(cache_key, al_csas);
		}
		m_ctx.getPerfLog().endIteration(this_function);
		return al_csas;
	}

	public ArrayList getCategoryTreeSpecificAttributes() throws AustinException {
		String this_function = "Catalog::getCategoryTreeSpecificAttributes";
		m_ctx.getPerfLog().beginIteration(this_function);
		String cache_key = this_function + "::" + getName();

		// The facet list is built even when the cache hits, but it is only used on a miss.
		ArrayList al_csas = (ArrayList) m_ctx.getSessionContext().getFromShortTermCache(cache_key);
		ArrayList nodeAttributesToRetrieve = CategorySpecAttrib.attributesToRetrieve();
		StringBuffer attrList = new StringBuffer("''");
		for (int i = 0; i < nodeAttributesToRetrieve.size(); i++) {
			SchemaFacetEnum sfe = (SchemaFacetEnum) nodeAttributesToRetrieve.get(i);
			if (null != sfe) {
				attrList.append(", " + "'" + sfe.db + "'");
			}
		}
		if (null == al_csas) {
			ArrayList trees = getAttributeValues(CatalogAttributeEnum.CATEGORY_TREE_ID_ENUM.db);

			String tree_ids = "-1";
			for (int i = 0; i < trees.size(); i++) {
				tree_ids += ", " + (String) trees.get(i);
			}

			String query = SQLConstJava.getCtrTreeSpecificAttribStr(tree_ids, ContainerAttributeEnum.SPEC_ID_ENUM.db, getVersionId(), NodeTypeEnum.ATTRIBUTE_ENUM.db, attrList.toString());
			logger.debug("category tree spec get query is " + "[" + query + "]");
			IQuery query_obj = m_ctx.getDBContext().newQuery(query);
			al_csas = (ArrayList) query_obj.execute(CategorySpecAttrib.inst(this));
			m_ctx.getSessionContext().putInShortTermCache(cache_key, al_csas);
		}

		m_ctx.getPerfLog().endIteration(this_function);
		return al_csas;
	}

	/**
	 * Creates a new item in this catalog
	 * 
	 * @return the new item
	 * @see IItem
	 */
	public IItem newItem() throws AustinException {
		return newItem(true, true);
	}

	public IItem newItem(boolean bRunEntryBuildScript, boolean bBuildNonPersisted)
			throws AustinException {
		Item item = Item.addNewItem(m_ctx, this, bRunEntryBuildScript,
				bBuildNonPersisted);
		return item;
	}

	public HashMap getLinkedCatalogsFromDb() throws AustinException {
		m_hmNodeIdToCtgObj = new HashMap();
		m_hmNodeIdToGenCgm = new HashMap();
		m_hmCtgIdToCtgObj = new HashMap();
		m_hmCtgNameToCtgObj = new HashMap();

		// Loading rebuilds all four lookups from scratch, so any links added or deleted in memory
		// but not yet saved are dropped.
		GenCtgCgmCatalogCatalogMap cgmList[] = GenCtgCgmCatalogCatalogMapTable.getBySrcCtgId(
				m_ctx, m_ctx.getCompanyId(), getId(), getVersionId(), getVersionId());
		// When there are no rows, the id map is returned and the other three maps stay empty but
		// not null, so later lazy checks do not reload.
		if (null == cgmList) {
			return m_hmCtgIdToCtgObj;
		}

		for (int i = 0; i < cgmList.length; i++) {
			int catalogId = cgmList[i].getDstCtgId();
			int nodeId = cgmList[i].getSrcNodeId();

			// Node ids are stored as strings, so lookups elsewhere must use nodeId + "" and not an
			// Integer.
			m_hmNodeIdToGenCgm.put(nodeId + "", cgmList[i]);

			ICatalog ctg = m_ctx.getCatalogMgr().getCatalogByIdVersion(catalogId,
					getVersionId());
			m_hmNodeIdToCtgObj.put(nodeId + "", ctg);
			m_hmCtgIdToCtgObj.put(catalogId + "", ctg);
			// Two linked catalogs with the same name leave only the last one in the name map,
			// while the id and node maps keep both.
			m_hmCtgNameToCtgObj.put(ctg.getName(), ctg);
		}
		// Unlike the early return, this returns the map keyed by node id, not by catalog id.
		return m_hmNodeIdToCtgObj;
	}

	public void addLinkedCatalog(int dst_ctg_id, String src_node_path,
			String dst_node_path) throws AustinException {
		// resolve both node paths to ids and link them
		int src_node_id = getSpec().getNodeIdFromPath(src_node_path);
		int dst_node_id = m_ctx.getCatalogMgr().getCatalogById(dst_ctg_id)
				.getSpec().getNodeIdFromPath(dst_node_path);
		addLinkedCatalog(dst_ctg_id, src_node_id, dst_node_id);
	}

	public void addLinkedCatalog(int dst_ctg_id, int src_node_id, int dst_node_id)
			throws AustinException {

		if (m_hmCtgIdToCtgObj == null) {
			getLinkedCatalogsFromDb();
		}

		INode srcNode = getSpec().getINode(src_node_id);

		// Only nodes whose link facet is exactly "yes" may be a link source. Any other value, or
		// none, throws.
		if (!"yes".equals(srcNode
				.getAttributeValue(SchemaFacetEnum.LINK_TO_CATALOG_ENUM.db))) {
			throw new AustinException(
					"You may only linke a catalog with a source node that is a \"link\" node.");
		}

		// The row is created with version and next version both set to the browsing version.
		// insertLinkedCatalogs widens the range when saving.
		GenCtgCgmCatalogCatalogMap cgm = new GenCtgCgmCatalogCatalogMap(m_ctx
				.getCompanyId(), getId(), src_node_id, dst_ctg_id, dst_node_id,
				getVersionId(), getVersionId());
		// A node can hold only one link. Adding again for the same node replaces the earlier row
		// in the node maps, but the id and name maps keep the old catalog.
		m_hmNodeIdToGenCgm.put(src_node_id + "", cgm);

		ICatalog ctg = m_ctx.getCatalogMgr().getCatalogByIdVersion(dst_ctg_id,
				getVersionId());
		m_hmNodeIdToCtgObj.put(src_node_id + "", ctg);
		m_hmCtgNameToCtgObj.put(ctg.getName(), ctg);
		m_hmCtgIdToCtgObj.put(dst_ctg_id + "", ctg);
	}

	public void deleteLinkedCatalog(int src_node_id) throws AustinException {

		if (m_hmCtgIdToCtgObj == null) {
			getLinkedCatalogsFromDb();
		}

		// An unknown node id gives null here, and the next line throws a NullPointerException.
		ICatalog ctg = (ICatalog) m_hmNodeIdToCtgObj.get(src_node_id + "");
		// The catalog is removed from the id and name maps even if another node still links to it.
		m_hmCtgIdToCtgObj.remove(ctg.getId() + "");
		m_hmCtgNameToCtgObj.remove(ctg.getName());
		m_hmNodeIdToCtgObj.remove(src_node_id + "");
		m_hmNodeIdToGenCgm.remove(src_node_id + "");
	}

	public HashMap getLinkedCatalogsWithId() throws AustinException {
		if (m_hmCtgIdToCtgObj == null) {
			getLinkedCatalogsFromDb();
		}

		return m_hmCtgIdToCtgObj;
	}

	public HashMap getLinkedCatalogsWithName() throws AustinException {
		// The name map is checked on its own, but it is always filled together with the id map.
		if (m_hmCtgNameToCtgObj == null) {
			getLinkedCatalogsFromDb();
		}
		return m_hmCtgNameToCtgObj;
	}

	public HashMap getLinkedCatalogs() throws AustinException {
		return getLinkedCatalogsWithId();
	}

	public INode getLinkingNode(ICatalog linked_catalog) throws AustinException {
		ArrayList al = getLinkingNodes(linked_catalog);
		if (null != al && al.size() > 0) {
			return (INode) al.get(0);
		}
		return null;
	}

	public ArrayList getLinkingNodes(ICatalog linked_catalog)
			throws AustinException {
		if (null == linked_catalog) {
			return null;
		}
		// The node map is loaded lazily like the others, because all four maps are filled
		// together.
		if (m_hmNodeIdToCtgObj == null) {
			getLinkedCatalogsFromDb();
		}
		ArrayList al = new ArrayList();
		for (Iterator i = m_hmNodeIdToCtgObj.keySet().iterator(); i.hasNext();) {
			String nodeId = (String) i.next();
			ICatalog ctg = (ICatalog) m_hmNodeIdToCtgObj.get(nodeId);
			// Catalogs are compared by id, not identity, because the maps hold separate objects.
			if (ctg.getId() == linked_catalog.getId()) {
				al.add(getSpec().getINode(nodeId));
			}
		}
		return al;
	}

	public ICatalog getLinkedCatalogById(int catalog_id) throws AustinException {
		HashMap hm = getLinkedCatalogsWithId();
		if (null != hm) {
			return (ICatalog) hm.get(catalog_id + "");
		}
		return null;
	}

	public ICatalog getLinkedCatalogByName(String catalog_name)
			throws AustinException {
		HashMap hm = getLinkedCatalogsWithName();
		if (null != hm) {
			return (ICatalog) hm.get(catalog_name);
		}
		return null;
	}

	public boolean hasLinkedCatalogs() throws AustinException {
		if (m_hmCtgIdToCtgObj == null) {
			getLinkedCatalogsFromDb();
		}

		// After loading, the map is never null. The null check only guards the size call.
		return (null != m_hmCtgIdToCtgObj && m_hmCtgIdToCtgObj.size() > 0);
	}

	public HashMap getCatalogMap() throws AustinException {
		if (m_hmCtgIdToCtgObj == null) {
			getLinkedCatalogsFromDb();
		}
		return m_hmCtgIdToCtgObj;
	}

	public ICatalog getLinkedCatalogForNode(int node_id) throws AustinException {
		if (m_hmNodeIdToCtgObj == null) {
			getLinkedCatalogsFromDb();
		}

		return (ICatalog)m_hmNodeIdToCtgObj.get(node_id + "");
	}

	/**
	 * Does a quick check for an item with primary key, primaryKey
	 * 
	 * @param primaryKey
	 *          The primary key value to be checked
	 * @return boolean values whether item of the given primary key already exists
	 */
	public boolean containsByPrimaryKey(String primaryKey)
			throws AustinException {
		return (null != GenCtgItmItemTable.getByPrimaryKeyVersion(m_ctx, m_ctx
				.getCompanyId(), getId(), primaryKey, getVersionId(), getVersionId()));
	}

	/**
	 * Does a quick check for an item with primary key, primaryKey
	 * 
	 * @param primaryKey
	 *          The primary key value to be checked
	 * @return corresponding item id if item of the given primary key already
	 *         exists, otherwise return ITEM_ID_DEFAULT_VALUE;
	 */
	public int getItemIdByPrimaryKey(String primaryKey) throws AustinException {
		DbEntry genItm = GenCtgItmItemTable.getByPrimaryKeyVersion(m_ctx, m_ctx
				.getCompanyId(), getId(), primaryKey, getVersionId(), getVersionId());
		if (null != genItm) {
			return genItm.getId();
		} else {
			return Checks.ITEM_ID_DEFAULT_VALUE;
		}
	}

	/**
	 * MIN_VALUE means "not read yet". An unset or empty attribute leaves it at MIN_VALUE, so the
	 * attribute is read again on each call.
	 */
	private int cached_inheritance_key = Integer.MIN_VALUE;

	public int getInheritanceKeyNodeId() throws AustinException {
		if (cached_inheritance_key != Integer.MIN_VALUE) {
			return cached_inheritance_key;
		}
		String key = getAttributeValue(CatalogAttributeEnum.INHERITANCE_KEY_NODE_ID_ENUM.db);
		// A non-numeric value throws NumberFormatException from parseInt.
		if (key != null && !key.equals("")) {
			cached_inheritance_key = Integer.parseInt(key);
		}
		return cached_inheritance_key;
	}

	/**
	 * This is a three-state cache: MIN_VALUE not computed, 1 same, -1 different.
	 */
	private int primary_key_inheritance_key_same = Integer.MIN_VALUE;

	public boolean arePrimaryKeyInhertanceKeySame() throws AustinException {
		if (primary_key_inheritance_key_same != Integer.MIN_VALUE) {
			return (primary_key_inheritance_key_same == 1);
		}

		INode primary_key_attribute = getSpec().getPrimaryKeyNode();
		int primary_key_id = primary_key_attribute.getId();

		int inheritance_key_id = getInheritanceKeyNodeId();

		// With no inheritance key the MIN_VALUE marker is compared with a real node id and gives
		// "different".
		if (inheritance_key_id == primary_key_id) {
			primary_key_inheritance_key_same = 1;
		} else {
			primary_key_inheritance_key_same = -1;
		}

		return (primary_key_inheritance_key_same == 1);

	}

	public boolean hasInheritanceDefined() throws AustinException {
		// Inheritance counts as defined only if it is not disabled and a key node id is stored.
		return !hasInheritanceDisabled()
				&& getInheritanceKeyNodeId() != Integer.MIN_VALUE;
	}

	public void setInheritanceKeyNodeId(int nodeId) throws AustinException {
		setAttributeValue(CatalogAttributeEnum.INHERITANCE_KEY_NODE_ID_ENUM.db,
				nodeId + "");
	}

	public boolean bLockCategoriesForItemSave() {
		return this.getValidateOptions().hasOptions(
				ProcessingOptions.LOCK_CATEGORIES_FOR_ITEM_SAVE);
	}

	public String toString() {
		return "catalog '" + getName() + "' (id=" + getId() + ")";
	}

	/* individual node Ids will be ordered as they appear in the categories. Ids from different categories may overlap.  */
	public ArrayList getSecondaryNodes() throws AustinException {
		return getOrderedSecondaryNodes();
	}

	/*
	 * Returns the ordered nodes of all category specs of this catalog's
	 * category trees.
	 */
	public ArrayList getOrderedSecondaryNodes() throws AustinException {

		ArrayList orderedSecondaryNodes = new ArrayList();
		// Each row's first column is read as a spec id.
		String[][] catSpecRes = getCategorySpecs();

		if (null != catSpecRes) {
			Set prefetchSpecs = new HashSet();

			for (int specIndex = 0; specIndex < catSpecRes.length; specIndex++) {
				prefetchSpecs.add(Checks.checkSpecId(catSpecRes[specIndex][0]) + "");
			}

			// All specs are fetched in one bulk call before the loop, so the per-spec lookups
			// below do not each query.
			m_ctx.getCatalogMgr().bulkGetSpecs(prefetchSpecs, getVersionId());

			for (int specIndex = 0; specIndex < catSpecRes.length; specIndex++) {
				ISpec spc = m_ctx.getCatalogMgr().getSpecById(
						Checks.checkSpecId(catSpecRes[specIndex][0]));

				// Specs missing from the manager are skipped without error.
				if (null != spc) {
					orderedSecondaryNodes.addAll(spc.getOrderedNodeList());
				}
			}
		}

		return orderedSecondaryNodes;
	}

	public ArrayList getSecondaryAttributeIds() throws AustinException {
		String this_function = "Catalog::getSecondaryAttributeIds";
		m_ctx.getPerfLog().beginIteration(this_function);
		String cache_key = this_function + "::" + getName();

		ArrayList al = (ArrayList) m_ctx.getSessionContext().getFromShortTermCache(cache_key);
		if (null == al) {
			al = new ArrayList();
			// This starts with -1 so the IN list is valid when the catalog has no trees.
			String tree_ids = "-1";
			ArrayList trees = getAttributeValues(CatalogAttributeEnum.CATEGORY_TREE_ID_ENUM.db);
			for (int i = 0; i < trees.size(); i++) {
				tree_ids += ", " + (String) trees.get(i);
			}
			StringBuffer secondaryNodeIdsQStr = new StringBuffer(
					"" + "\nselect noh_child_node_id" + "\n  from tctg_noh_node_hierarchy"
							+ "\n  where noh_spec_id in " + "\n    (select csm_spec_id "
							+ "\n     from tctg_csm_category_spec_map"
							+ "\n     where csm_cat_tree_id in ( " + tree_ids + " ) " + "\n"
							+ "       and csm_version_id <= " + getVersionId() + "\n"
							+ "       and csm_next_version_id >= " + getVersionId() + "\n"
							+ "       and csm_filter_catalog_id in ( " + this.getId() + ", "
							+ "-3" + " ) " + "\n"
							+ "     ) " + "\n" + "    and noh_version_id <= " + getVersionId()
							+ "\n" + "    and noh_next_version_id >= " + getVersionId()
							+ "");

			IQuery query_obj = m_ctx.getDBContext().newQuery(secondaryNodeIdsQStr.toString());
			String[] ids = (String[]) query_obj.execute(String1DProcessor.inst());
			// The ids are kept as strings, the same as the other id lists in this class.
			for (int i = 0; i < ids.length; i++) {
				al.add(ids[i] + "");
			}
			m_ctx.getSessionContext().putInShortTermCache(cache_key, al);
		}
		m_ctx.getPerfLog().endIteration(this_function);
		return al;
	}

	public ArrayList getSecondaryAttributeStandAloneNodes()
			throws AustinException {
		return getCategorySpecificAttributes();
	}

	public String getNodeIdColumnName() {
		return "ita_node_id";
	}

	/**
	 * Command-line entry point; parses the parameters and sets up a context.
	 * 
	 * @param argv
	 *          startup options
	 */
	public static void main(String[] argv) {
		// With no arguments or --help, this prints usage and exits with 0.
		if (1 > argv.length || "--help".equals(argv[0])) {
			Catalog.printUsage(0);
		}

		HashMap hmParameters = TestUtils.parseInputParameters(argv);
		String sCatalogName = (String) hmParameters.get("catalog_name");

		// A missing catalog_name exits with code 1.
		if (null == sCatalogName) {
			Catalog.printUsage(1);
		}
		AustinContext ctx = new AustinContext();
		ctx.getDBContext().useTransaction();
		try {
			ctx.getSecurityContext().setEffCmpId(40001);
		} catch (Exception e) {
			e.printStackTrace();
			ctx.getDBContext().rollback();
			return;
		} finally {
			// The finally block runs on both paths, so the process always exits with 0 after
			// cleanup, even after a rollback.
			ctx.getDBContext().cleanUp();
			System.exit(0);
		}

	}

	/**
	 * Print usage info
	 * 
	 * @param nReturnCode
	 *          exit code
	 */
	public static void printUsage(int nReturnCode) {
		System.out.println("Usage:\n-catalog_name=ctg -company_code=cmp\n--help");

		// This ends the JVM, so callers never get control back.
		System.exit(nReturnCode);
	}

	public IQuery getSecondarySpecIdsQuery() throws AustinException {
		ArrayList trees = getAttributeValues(CatalogAttributeEnum.CATEGORY_TREE_ID_ENUM.db);
		String tree_ids = "-1";
		for (int i = 0; i < trees.size(); i++) {
			tree_ids += ", " + (String) trees.get(i);
		}
		StringBuffer secondarySpecIds = new StringBuffer(""
				+ "\n    (select csm_spec_id " + "\n     from tctg_csm_category_spec_map"
				+ "\n     where csm_cat_tree_id in ( " + tree_ids + " ) " + "\n"
				+ "       and csm_version_id <= " + getVersionId() + "\n"
				+ "       and csm_next_version_id >= " + getVersionId() + "\n"
				+ "       and csm_filter_catalog_id in ( " + this.getId() + ", "
				+ "-3" + " ) " + "\n" + "     ) " + "");
		IQuery query_obj = m_ctx.getDBContext().newQuery(
				secondarySpecIds.toString());
		return query_obj;
	}

	public boolean isSystemAttribute(String attributeName) {
		// An attribute counts as a system attribute if either the catalog enum or the container
		// enum knows its name.
		return (CatalogAttributeEnum.getEnumFromDbName(attributeName) != null || ContainerAttributeEnum
				.getEnumFromDbName(attributeName) != null);
	}

	public LockObjectEnum getLockEntityType() {
		// Item locks are used as the lock type for this container.
		return LockObjectEnum.ITEM_ENUM;
	}

	/*
	 * Caches a map of category tree to category spec supplied by the caller.
	 */
	public void setCategorySpecMap(HashMap hm) {
		// The map is kept by reference and is never filled or cleared by this class.
		m_cachedCategorySpecMapping = hm;
	}

	public HashMap getCategorySpecMap() {
		return m_cachedCategorySpecMapping;
	}

}
