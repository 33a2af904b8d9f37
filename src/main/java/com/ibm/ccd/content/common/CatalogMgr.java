/*
 * Serves as the entry point for loading and creating catalogs, category trees, specs, spec maps,
 * selections, item sets and version records. Most methods hand off to loader classes and generated
 * table helpers, passing the context stored by initContext. That context must be set before almost
 * any instance method runs, because they read it for the company ID, the session cache and
 * database access. Name and tree lookups go through the session's short-term cache, so repeated
 * calls with the same key skip the database. The static methods build SQL text for access listings
 * and run it on the given context's database. They filter by a delimited list of object group IDs
 * unless the caller is an admin.
 */
package com.ibm.ccd.content.common;

import com.ibm.ccd.connectivity.common.CatalogGenerator;
import com.ibm.ccd.connectivity.interfaces.ICatalogGenerator;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICatalogDifferences;
import com.ibm.ccd.content.interfaces.ICatalogMgr;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryCache;
import com.ibm.ccd.content.interfaces.ICategorySet;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.IDynamicSelection;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.content.interfaces.IItemSet;
import com.ibm.ccd.content.interfaces.ISelection;
import com.ibm.ccd.content.interfaces.ISpecMap;
import com.ibm.ccd.content.interfaces.IStaticSelection;
import com.ibm.ccd.element.common.AttrGroup;
import com.ibm.ccd.element.common.DbContainer;
import com.ibm.ccd.element.common.DbEntry;
import com.ibm.ccd.element.common.MutableSpec;
import com.ibm.ccd.element.common.Sequence;
import com.ibm.ccd.element.common.Spec;
import com.ibm.ccd.element.common.SpecLoader;
import com.ibm.ccd.element.interfaces.IAttrGroup;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IMutableNode;
import com.ibm.ccd.element.interfaces.IMutableSpec;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.INodeView;
import com.ibm.ccd.element.interfaces.ISequence;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.element.interfaces.ISpecDriven;
import com.ibm.ccd.element.interfaces.ISpecView;
import com.ibm.ccd.element.interfaces.IUnique;
import com.ibm.ccd.element.view.CategorySpecNodeView;
import com.ibm.ccd.element.view.FileNodeView;
import com.ibm.ccd.element.view.HierarchalNodeView;
import com.ibm.ccd.element.view.InputParamsNodeView;
import com.ibm.ccd.element.view.LookupNodeView;
import com.ibm.ccd.element.view.PrimaryKeyNodeView;
import com.ibm.ccd.element.view.SpecView;
import com.ibm.ccd.element.view.SubSpecNodeView;
import com.ibm.ccd.perf.common.AustinTimer;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;

import common.austinBeans.CatalogVersionBean;
import common.austinBeans.CrossCatalogMoveBean;
import common.context.AustinContext;
import common.db.IQuery;
import common.db.Int1DProcessor;
import common.db.Query;
import common.db.QueryExec;
import common.db.String1DListProcessor;
import common.db.String1DProcessor;
import common.enum_.gen.CatalogTypeEnum;
import common.enum_.gen.CategoryTreeTypeEnum;
import common.enum_.gen.ContainerAttributeEnum;
import common.enum_.gen.ContainerTypeEnum;
import common.enum_.gen.CtgVersionEnum;
import common.enum_.gen.OrderingElementType;
import common.enum_.gen.SpecMapType;
import common.enum_.gen.SpecTypeEnum;
import common.error.AustinException;
import common.gendb.GenCtgCaaCatalogAttributes;
import common.gendb.GenCtgCaaCatalogAttributesTable;
import common.gendb.GenCtgCtgCatalogTable;
import common.gendb.GenCtgCtrCategoryTreeTable;
import common.gendb.GenCtgItmItemTable;
import common.gendb.GenCtgOrdOrdering;
import common.gendb.GenCtgVerVersion;
import common.gendb.GenCtgVerVersionTable;
import common.gendb.GenWflCoaCollaborationArea;
import common.gendb.GenWflCoaCollaborationAreaTable;
import common.locale.ResourceList;
import common.logger.Logger;
import common.util.Checks;
import common.util.Const;
import common.util.DelimitedStringTools;
import common.util.SQLConstJava;
import common.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class CatalogMgr implements com.ibm.ccd.content.interfaces.ICatalogMgr
{
	public static final String copyright = "Licensed Material - Property of Example Corp."
			+ " All Rights Reserved.";

	/**
	 * Shared by the static query builders, which log their SQL at debug level, and by getNodeView,
	 * which logs a failed sub-spec lookup.
	 */
	private static Logger logger = Logger.getLogger(CatalogMgr.class.getName());

	/**
	 * Context set by initContext and read by most instance methods; until initContext runs it is
	 * null, and any method that dereferences it throws NullPointerException.
	 */
	AustinContext m_ctx;

	AustinTimer timer = new AustinTimer();

	public void initContext(AustinContext ctx)
	{
		m_ctx = ctx;
	}

	public IItemSet getItemSet(ICatalog ctlg, ICategory categ, boolean ordered, boolean readOnly) throws AustinException
	{
		return new ItemSet(m_ctx, ctlg, categ, ordered, readOnly);
	}

	public IItemSet getItemSet(ICatalog ctlg, ICategory categ, boolean readOnly) throws AustinException
	{
		// Same as the four-argument form with ordered set to false.
		return getItemSet(ctlg, categ, false, readOnly);
	}

	public IItemSet getItemSet(ICatalog ctlg, boolean readOnly) throws AustinException
	{
		return new ItemSet(m_ctx, ctlg, readOnly);
	}

	public IItemSet newItemSet(ICatalog ctlg, boolean readOnly) throws AustinException
	{
		// The empty ID array gives the ItemSet constructor a list with no item IDs, so the set
		// starts empty instead of covering the catalog.
		String[] asItemId = Const.JAVA_LANG_STRING_EMPTY_ARRAY;
		return new ItemSet(m_ctx, ctlg, asItemId, readOnly);
	}

	/**
	 * The ID-based overloads here and below differ only in how the IDs are given: string array,
	 * 2-D string array, list, primary-key map, int array or item objects. Each passes them with
	 * the stored context to the matching ItemSet constructor.
	 */
	public IItemSet getItemSet(ICatalog ctlg, String[] itemIds, boolean readOnly) throws AustinException
	{
		return new ItemSet(m_ctx, ctlg, itemIds, readOnly);
	}

	public IItemSet getItemSet(ICatalog ctlg, String[][] itemIds, boolean readOnly) throws AustinException
	{
		return new ItemSet(m_ctx, ctlg, itemIds, readOnly);
	}

	public IItemSet getItemSet(ICatalog ctlg, ArrayList itemIds, boolean readOnly) throws AustinException
	{
		return new ItemSet(m_ctx, ctlg, itemIds, readOnly);
	}

	public IItemSet getItemSet(ICatalog ctlg, HashMap itemPrimaryKeys, boolean readOnly) throws AustinException
	{
		return new ItemSet(m_ctx, ctlg, itemPrimaryKeys, readOnly);
	}

	public IItemSet getItemSet(ICatalog ctlg, int[] itemIds, boolean readOnly) throws AustinException
	{
		return new ItemSet(m_ctx, ctlg, itemIds, readOnly);
	}

	public IItemSet getItemSet(ICatalog ctlg, IItem[] aItems, boolean readOnly) throws AustinException
	{
		return new ItemSet(m_ctx, ctlg, aItems, readOnly);
	}

	public IItemSet getItemSet(ISelection sel, boolean readOnly) throws AustinException
	{
		// The stored context is not used; the selection builds the item set itself.
		return sel.getItemSet(readOnly);
	}

	public String[] getItemPrimaryKeys(ICatalog ctg, ICategory cat, boolean ordered)
	{
		IQuery qry = null;
		// The ordering is looked up even when ordered is false. cat must not be null, because its
		// tree is read here before any branch is taken.
		GenCtgOrdOrdering ord = ctg.getOrdering(cat.getCategoryTree());
		// Both conditions must hold for the ordered query: the caller asked for order and the
		// catalog has an ordering for this category's tree. Otherwise the plain category query
		// runs. The catalog's version ID fills every version parameter of either query.
		if (ordered && ord != null)
			qry = QueryExec.getCatalogCategoryItemPksWithOrderingQ(m_ctx, ord.getId(), OrderingElementType.CATEGORY_ITEM_ENUM.db,
					ctg.getVersionId(), ctg.getVersionId(), ctg.getVersionId(), ctg.getVersionId(), ctg.getId(), cat
							.getCategoryTree().getId(), cat.getId(), ctg.getVersionId(), ctg.getVersionId());
		else
			qry = QueryExec.getCatalogCategoryItemPksQ(m_ctx, m_ctx.getCompanyId(), ctg.getId(), cat.getId(), ctg
					.getVersionId(), ctg.getVersionId());
		// String1DProcessor reduces the result rows to a flat String array of primary keys.
		return (String[]) qry.execute(String1DProcessor.inst());
	}

	public IMutableSpec newSpec() throws AustinException
	{
		return new MutableSpec(m_ctx);
	}

	public ICategorySet getCategorySet(ICategoryTree ctr, int[] categoryIds) throws AustinException
	{
		return new CategorySet(m_ctx, ctr, categoryIds, false);
	}

	public ICategorySet getCategorySet(ICategoryTree ctr, ICategory[] aCategories) throws AustinException
	{
		return new CategorySet(m_ctx, ctr, aCategories, false);
	}

	/**
	 * Get a category cache.
	 * 
	 * @param ctr
	 *            source categories.
	 * @param size
	 *            cache size - the number of entries to cache locally.
	 * @param get_all
	 *            if true then cache will be populated initially. If false then it is populated on demand.
	 */
	public ICategoryCache getCategoryCache(ICategoryTree ctr, int size, boolean get_all) throws AustinException
	{
		return new CategoryCache(m_ctx, ctr, size, get_all);
	}

	/**
	 * Get a list of specs from a collection of IDs.
	 * 
	 * @param spec_ids
	 *            collection of spec IDs to load.
	 * @param version_id
	 *            version ID data to load.
	 * @return list of specs.
	 */
	public ArrayList bulkGetSpecs(Collection spec_ids, int version_id) throws AustinException
	{
		// A null collection yields an empty list without any database access.
		if (spec_ids == null)
			return new ArrayList();
		// The array is sized to the collection, so after the loop count equals its size and every
		// slot is filled.
		int[] ids = new int[spec_ids.size()];
		int count = 0;
		for (Iterator i = spec_ids.iterator(); i.hasNext();) {
			// Each element must be a String, or the cast throws ClassCastException. A value that
			// does not parse becomes -1 and is still passed on, so {"12", "x"} gives ids {12, -1}.
			int id = StringUtils.checkInt((String) i.next(), -1);
			ids[count++] = id;
		}
		return bulkGetSpecs(ids, version_id);
	}

	/**
	 * Get a list of specs from an array of IDs.
	 * 
	 * @param spec_ids
	 *            array of IDs to load.
	 * @param version_id
	 *            version ID data to load.
	 * @return list of specs.
	 */
	public ArrayList bulkGetSpecs(int[] spec_ids, int version_id) throws AustinException
	{
		// The false flag asks SpecLoader for immutable specs; bulkGetMutableSpecs calls the same
		// loader with true.
		return SpecLoader.bulkGetSpecs(m_ctx, spec_ids, version_id, false);
	}

	/**
	 * Get a list of mutable specs from a collection of IDs.
	 * 
	 * @param spec_ids
	 *            collection of spec IDs to load.
	 * @param version_id
	 *            version ID data to load.
	 * @return list of specs.
	 */
	public ArrayList bulkGetMutableSpecs(Collection spec_ids, int version_id) throws AustinException
	{
		// Null and parse handling match bulkGetSpecs(Collection, int); only the final flag passed
		// to SpecLoader differs.
		if (spec_ids == null)
			return new ArrayList();
		int[] ids = new int[spec_ids.size()];
		int count = 0;
		for (Iterator i = spec_ids.iterator(); i.hasNext();) {
			int id = StringUtils.checkInt((String) i.next(), -1);
			ids[count++] = id;
		}
		return bulkGetMutableSpecs(ids, version_id);
	}

	/**
	 * Get a list of mutable specs from an array of IDs.
	 * 
	 * @param spec_ids
	 *            array of IDs to load.
	 * @param version_id
	 *            version ID data to load.
	 * @return list of specs.
	 */
	public ArrayList bulkGetMutableSpecs(int[] spec_ids, int version_id) throws AustinException
	{
		return SpecLoader.bulkGetSpecs(m_ctx, spec_ids, version_id, true);
	}

	/**
	 * Get the list of spec Ids for the specified types.
	 * 
	 * @param types
	 *            Types of specs
	 * @param negation
	 *            if true, the IDs of specs whose type is NOT among the given types are returned; otherwise the IDs of
	 *            specs whose type is among them
	 * @return spec IDs
	 */
	public Collection getSpecIdsByType(Collection types, boolean negation) throws AustinException
	{
		// types must not be null, and every non-null element must be a SpecTypeEnum. Each one's
		// database name is wrapped in single quotes so the joined text can sit inside the SQL IN
		// list; two types give two quoted names separated by a comma.
		ArrayList filterTypes = new ArrayList(); // Filter out the null values from the types collection.
		for (Iterator i = types.iterator(); i.hasNext();) {
			SpecTypeEnum filterType = (SpecTypeEnum) i.next();
			if (null != filterType) {
				filterTypes.add("'" + filterType.db + "'");
			}
		}

		//@formatter:off
		String query = 
			"\n" + "select spa_spec_id "
			+ "\n" + "from tctg_spa_spec_attributes "
			+ "\n" + "where spa_name = 'TYPE' "
			+ "\n" + "  and spa_company_id = " + m_ctx.getCompanyId()
			+ "\n" + "  and spa_version_id <= " + 999999999
			+ "\n" + "  and spa_next_version_id >= " + 999999999
			+ ((filterTypes != null && filterTypes.size() > 0)
					? "\n" + "  AND spa_value " + ((negation) ? "NOT" : "") + " in ( "
							+ DelimitedStringTools.arrayListToDelim(filterTypes, ",") + ") "
					: "");
		//@formatter:on
		IQuery q = new Query(m_ctx, query, null);
		// The first column, spec IDs as strings, comes back as a List.
		return (List) q.execute(String1DListProcessor.inst());
	}

	/**
	 * Returns every spec ID of the current company as strings, with no version or type filter.
	 */
	public Collection getAllSpecIds() throws AustinException
	{
		// @formatter:off
		String query = "\n" + "select spc_id " + "\n" + "from tctg_spc_specification " + "\n" + "where spc_company_id = " + m_ctx.getCompanyId();
		// @formatter:on
		IQuery q = new Query(m_ctx, query, null);
		return (List) q.execute(String1DListProcessor.inst());
	}

	public ISpec getSpecById(int spec_id) throws AustinException
	{
		return SpecLoader.getById(m_ctx, spec_id);
	}

	public IMutableSpec getMutableSpecById(int spec_id) throws AustinException
	{
		return SpecLoader.getMutableById(m_ctx, spec_id);
	}

	public ISpec getSpecByIdVersion(int spec_id, int version_id) throws AustinException
	{
		return SpecLoader.getByIdVersion(m_ctx, spec_id, version_id);
	}

	public ISpec getSpecByNodeIdVersion(int node_id, int version_id) throws AustinException
	{
		// Only the first row's first column is used. No row, or an ID that parses to
		// SPEC_ID_DEFAULT_VALUE, returns null instead of throwing.
		String[][] res = QueryExec.getSpecIdByNodeId(m_ctx, node_id, version_id, version_id);
		if (null != res && res.length > 0) {
			int spec_id = StringUtils.checkInt(res[0][0], Checks.SPEC_ID_DEFAULT_VALUE);
			if (Checks.SPEC_ID_DEFAULT_VALUE != spec_id)
				return SpecLoader.getByIdVersion(m_ctx, spec_id, version_id);
		}
		return null;
	}

	/**
	 * Get the name of a spec by its ID.
	 */
	public String getSpecNameById(int spec_id) throws AustinException
	{
		// The session short-term cache is keyed by "SpecNameById::" plus the ID, so a second call
		// with the same ID skips the database. A null name is stored as well, but the null check
		// cannot tell it from a miss, so it is read again on the next call.
		String name = (String) m_ctx.getSessionContext().getFromShortTermCache("SpecNameById::" + spec_id);
		if (name == null) {
			name = Spec.getNameById(m_ctx, spec_id);
			m_ctx.getSessionContext().putInShortTermCache("SpecNameById::" + spec_id, name);
		}
		return name;
	}

	/**
	 * Get the ID of a spec by its name.
	 * 
	 * @param name
	 *            name of the spec.
	 * @return spec ID
	 */
	public int getSpecIdByName(String name) throws AustinException
	{
		return Spec.getIdByName(m_ctx, name);
	}

	public int getCatalogSpecById(int ctg_id) throws AustinException
	{
		// Reads the catalog's SPEC_ID attribute within the 999999999 version bounds and returns
		// the spec's ID, not a spec object. The first row's value is validated by
		// Checks.checkSpecId, and no row gives SPEC_ID_DEFAULT_VALUE.
		GenCtgCaaCatalogAttributes caa[] = GenCtgCaaCatalogAttributesTable.getByIdName(m_ctx,
				m_ctx.getCompanyId(), ctg_id, ContainerAttributeEnum.SPEC_ID_ENUM.db, 999999999,
				999999999);
		if (caa != null && caa.length > 0)
			return Checks.checkSpecId(caa[0].getValue());
		return Checks.SPEC_ID_DEFAULT_VALUE;
	}

	public String getCatalogNameById(int catalog_id) throws AustinException
	{
		// Caches the same way as getSpecNameById, with the key prefix "CatalogNameById::".
		String name = (String) m_ctx.getSessionContext().getFromShortTermCache("CatalogNameById::" + catalog_id);
		if (name == null) {
			name = Catalog.getNameById(m_ctx, catalog_id);
			m_ctx.getSessionContext().putInShortTermCache("CatalogNameById::" + catalog_id, name);
		}
		return name;
	}

	public int getCatalogIdByName(String catalog_name) throws AustinException
	{
		return Catalog.getIdByName(m_ctx, catalog_name);
	}

	public String getCategoryTreeNameById(int ctr_id) throws AustinException
	{
		// Caches the same way as getSpecNameById, with the key prefix "CategoryTreeNameById::".
		String name = (String) m_ctx.getSessionContext().getFromShortTermCache("CategoryTreeNameById::" + ctr_id);
		if (name == null) {
			name = CategoryTree.getNameById(m_ctx, ctr_id);
			m_ctx.getSessionContext().putInShortTermCache("CategoryTreeNameById::" + ctr_id, name);
		}
		return name;
	}

	public int getCategoryTreeIdByName(String ctr_name) throws AustinException
	{
		return CategoryTree.getIdByName(m_ctx, ctr_name);
	}

	public int getCatalogIdByItemId(int itm_id) throws AustinException
	{
		// Loads the item's row within the 999999999 version bounds and returns its container ID.
		// With no row it returns CATALOG_ID_DEFAULT_VALUE.
		DbEntry itmRow = GenCtgItmItemTable.getByIdVersion(m_ctx, m_ctx.getCompanyId(), itm_id,
				999999999, 999999999);

		if (itmRow != null)
			return itmRow.getContainerId();

		return Checks.CATALOG_ID_DEFAULT_VALUE;
	}

	/**
	 * Get the details of a spec by its name.
	 * 
	 * @param spec_name
	 *            name of spec.
	 * @param company_id
	 *            company ID, specs are loaded for the <u>latest</u> version.
	 */
	public ISpec getSpecByName(String spec_name, int company_id) throws AustinException
	{
		return SpecLoader.getByName(m_ctx, spec_name, company_id);
	}

	/** @see #getSpecByName */
	public IMutableSpec getMutableSpecByName(String spec_name, int company_id) throws AustinException
	{
		return SpecLoader.getMutableByName(m_ctx, spec_name, company_id);
	}

	/**
	 * Get the details of a spec by its name.
	 * 
	 * @param spec_name
	 *            name of spec.
	 * @param company_id
	 *            company ID.
	 * @param version_id
	 *            version ID.
	 */
	public ISpec getSpecByNameVersion(String spec_name, int company_id, int version_id) throws AustinException
	{
		return SpecLoader.getByNameVersion(m_ctx, spec_name, company_id, version_id);
	}

	/**
	 * Get a brand new spec map with the specified arguments.
	 * 
	 * @param map_type
	 *            database name of the spec map type.
	 * @param src_object
	 *            source of map, meaning depends on <tt>map_type</tt>.
	 * @param dst_object
	 *            destination of map, meaning depends on <tt>map_type</tt>.
	 * @return new spec map.
	 */
	public ISpecMap newSpecMap(String map_type, ISpecDriven src_object, ISpecDriven dst_object) throws AustinException
	{
		SpecMapType type = SpecMapType.getEnumFromDbName(map_type);
		// The cases switch on the enum's numeric value. Each case casts the arguments to the types
		// its SpecMap.newSpecMap overload needs, so passing the wrong objects throws
		// ClassCastException. Values FILE_SPEC_CATALOG_SPEC_MAP and CATALOG_SPEC_MARKET_SPEC_MAP share
		// the spec-to-spec path, and any other value throws IllegalArgumentException.
		switch (type.num) {
			case SpecMapType.CATALOG_CATALOG_MAP: {
				ICatalog src = (ICatalog) src_object;
				ICatalog dst = (ICatalog) dst_object;
				return SpecMap.newSpecMap(m_ctx, src, dst);
			}
			case SpecMapType.CATALOG_MARKET_SPEC_MAP: {
				ICatalog src = (ICatalog) src_object;
				ISpec dst = (ISpec) dst_object;
				return SpecMap.newSpecMap(m_ctx, src, dst);
			}
			case SpecMapType.FILE_SPEC_CATALOG_MAP: {
				ISpec src = (ISpec) src_object;
				ICatalog dst = (ICatalog) dst_object;
				return SpecMap.newSpecMap(m_ctx, src, dst);
			}
			case SpecMapType.FILE_SPEC_CATALOG_SPEC_MAP:
			case SpecMapType.CATALOG_SPEC_MARKET_SPEC_MAP: {
				ISpec src = (ISpec) src_object;
				ISpec dst = (ISpec) dst_object;
				return SpecMap.newSpecMap(m_ctx, src, dst);
			}
			default:
				throw new IllegalArgumentException("Invalid map type for arguments provided [" + map_type + "]");
		}
	}

	/** Get a spec map loaded from dataase by ID. */
	public ISpecMap getSpecMapById(int id) throws AustinException
	{
		return SpecMap.getById(m_ctx, id);
	}

	/** Get a spec map for a particular version from dataase by ID. */
	public ISpecMap getSpecMapByIdVersion(int id, int version_id) throws AustinException
	{
		return SpecMap.getByIdVersion(m_ctx, id, version_id);
	}

	/** Get a spec map for the <u>latest</u> version loaded from dataase by name. */
	public ISpecMap getSpecMapByName(String name) throws AustinException
	{
		return SpecMap.getByName(m_ctx, name);
	}

	/** Get a spec map for a particular version loaded from dataase by name. */
	public ISpecMap getSpecMapByNameVersion(String name, int version_id) throws AustinException
	{
		return SpecMap.getByNameVersion(m_ctx, name, version_id);
	}

	/** Get a existing selection by ID for the catalog and specified context. */
	public ISelection getSelection(AustinContext ctx, ICatalog catalog, int selectionId) throws AustinException
	{
		// Uses the passed ctx rather than the stored one. The temporary Selection is built by ID,
		// and its getSelection supplies the object that is returned.
		Selection tmp = new Selection(ctx, catalog, selectionId);
		return tmp.getSelection();
	}

	public ISelection getSelection(AustinContext ctx, int selectionId) throws AustinException
	{
		Selection tmp = new Selection(ctx, selectionId);
		return tmp.getSelection();
	}

	/** Get a brand new bean to return a static selection. */
	public IStaticSelection buildStaticSelection(AustinContext ctx, ICatalog catalog, String selectionName) throws AustinException
	{
		// Like the other builders taking a context argument, this uses the passed ctx and not the
		// stored one.
		return new StaticSelectionBean(ctx, catalog, selectionName);
	}

	public IDynamicSelection buildDynamicSelection(AustinContext ctx, ICatalog ctg, String rule_name, String current_rule)
			throws AustinException
	{
		return new DynamicSelectionRule(ctx, ctg, rule_name, current_rule);
	}

	public ISelection getSelectionByName(String selectionName) throws AustinException
	{
		return Selection.getByName(m_ctx, selectionName);
	}

	public IAttrGroup getAttrGroupById(int iAttrGroupId)
	{
		return AttrGroup.getById(m_ctx, iAttrGroupId);
	}

	/** Returns a list of all actual versions with newest first and a latest version as first entry. */
	public ArrayList getVersionSummaryForObject(IUnique object) throws AustinException
	{
		GenCtgVerVersion[] tmp = getDescOrderedVersionListForObject(object);
		ArrayList returnValue = new ArrayList();
		// add the latest version
		returnValue.add(new GenCtgVerVersion(m_ctx.getCompanyId(), object.getId(), object.getType(),
				999999999, CtgVersionEnum.LATEST_VERSION_ENUM.toString(m_ctx),
				CtgVersionEnum.LATEST_VERSION_ENUM.db, new Date()));
		// Stored versions follow in the order getDescOrderedVersionListForObject returns them, so
		// an object with three stored versions yields a four-entry list.
		for (int i = 0; i < tmp.length; i++)
			returnValue.add(tmp[i]);
		return returnValue;
	}

	public GenCtgVerVersion[] getDescOrderedVersionListForObject(IUnique object) throws AustinException
	{
		// Returns the version rows stored for the object's ID and type under the current company.
		return GenCtgVerVersionTable.getByObjectIdType(m_ctx, m_ctx.getCompanyId(), object.getId(),
				object.getType());
	}

	public int getCurrentVersion() throws AustinException
	{
		// Takes the first cell of getMaxVersion's result and validates it with
		// Checks.checkVersionId.
		return Checks.checkVersionId(QueryExec.getMaxVersion(m_ctx)[0][0]);
	}

	/** Creates a new version entry in the version table and return a new version object. */
	public GenCtgVerVersion insertNewVersion(IUnique object, String versionType, String versionName) throws AustinException
	{
		// The version ID is a fresh value from the version table's sequence; the object's company,
		// ID and type go into the row as given.
		GenCtgVerVersion m_ver = new GenCtgVerVersion(m_ctx.getCompanyId(), object.getId(), object.getType(),
				GenCtgVerVersionTable.getSequence(m_ctx), versionName, versionType, new Date());
		GenCtgVerVersionTable.insertAll(m_ctx, m_ver);
		// insert a dummy system entry
		GenCtgVerVersionTable.insertAll(m_ctx, new GenCtgVerVersion(-1, GenCtgVerVersionTable.ID_DEFAULT_VALUE, "-999",
				GenCtgVerVersionTable.getSequence(m_ctx), m_ctx.getMessage(ResourceList.CATALOG_INFO_DUMMY_SYSTEM_ENTRY, null),
				m_ctx.getMessage(ResourceList.CATALOG_INFO_DUMMY_SYSTEM_ENTRY, null), new Date()));
		return m_ver;
	}

	/**
	 * Insert a dummy version before committing of the actual data to keep track of the rollback version for a delta
	 * version.
	 */
	public GenCtgVerVersion insertNewRollbackTag(IUnique object, String versionType, String versionName)
			throws AustinException
	{
		// Appending "_ROLLBACK" to the object type stores the tag apart from the object's regular
		// versions. insertNewVersionBeforeLastValidVersion finds tags by that suffixed type, and
		// confirmRollbackTag later strips the suffix.
		GenCtgVerVersion version = new GenCtgVerVersion(m_ctx.getCompanyId(), object.getId(), object.getType() + "_ROLLBACK",
				GenCtgVerVersionTable.getSequence(m_ctx), versionName, versionType, new Date());
		GenCtgVerVersionTable.insertAll(m_ctx, version);
		// insert a dummy system entry
		GenCtgVerVersionTable.insertAll(m_ctx, new GenCtgVerVersion(-1, GenCtgVerVersionTable.ID_DEFAULT_VALUE, "-999",
				GenCtgVerVersionTable.getSequence(m_ctx), m_ctx.getMessage(ResourceList.CATALOG_INFO_DUMMY_SYSTEM_ENTRY, null),
				m_ctx.getMessage(ResourceList.CATALOG_INFO_DUMMY_SYSTEM_ENTRY, null), new Date()));
		return version;
	}

	/** Turns the rollback tag into a regular version by restoring the object type. */
	public void confirmRollbackTag(IUnique object, GenCtgVerVersion version) throws AustinException
	{
		// Restores the object's own type on the given version and persists only that change
		// through updateType. A tag stored as T_ROLLBACK becomes type T, so it then shows among
		// the object's regular versions.
		version.setObjectType(object.getType());
		GenCtgVerVersionTable.updateType(m_ctx, version);
	}

	/**
	 * Creates a new version entry in the version_table and returns a new version object. If a rollback tag exists, the
	 * version takes the id of the earliest one; otherwise a new version is inserted.
	 */
	public GenCtgVerVersion insertNewVersionBeforeLastValidVersion(IUnique object, String versionType, String versionName)
			throws AustinException
	{
		// Asks for the smallest version ID among the object's rollback tags.
		IQuery q = QueryExec.getMinVersionQ(m_ctx, m_ctx.getCompanyId(), object.getId(), object.getType() + "_ROLLBACK");
		int[] res = (int[]) q.execute(Int1DProcessor.inst());
		// No tag, or a result of zero or less, falls back to insertNewVersion, which takes a fresh
		// sequence ID and adds the dummy entry.
		if (res == null || res.length == 0 || res[0] <= 0)
			return insertNewVersion(object, versionType, versionName);
		// insert the version
		GenCtgVerVersion version = new GenCtgVerVersion(m_ctx.getCompanyId(), object.getId(), object.getType(), res[0],
				versionName, versionType, new Date());
		GenCtgVerVersionTable.insertAll(m_ctx, version);
		return version;
	}

	/** Changes the name of an existing version. */
	public int renameVersion(IUnique object, int versionId, String newVersionName) throws AustinException
	{
		// The version comes from getVerByIdForObject, so its synthetic cases for ID 999999999 and
		// failed lookups apply here too. The method returns whatever updById returns.
		GenCtgVerVersion m_ver = getVerByIdForObject(object, versionId);
		m_ver.setName(newVersionName);
		return GenCtgVerVersionTable.updById(m_ctx, m_ver);
	}

	public GenCtgVerVersion getVerByIdForObject(IUnique object, int versionId)
	{
		GenCtgVerVersion m_ver;
		// ID 999999999 gets an in-memory latest-version object without any query.
		if (999999999 == versionId)
			m_ver = new GenCtgVerVersion(m_ctx.getCompanyId(), object.getId(), object.getType(),
					999999999, CtgVersionEnum.LATEST_VERSION_ENUM.toString(m_ctx),
					CtgVersionEnum.LATEST_VERSION_ENUM.db, new Date());
		else {
			try {
				m_ver = GenCtgVerVersionTable.getByIdObjectIdType(m_ctx, m_ctx.getCompanyId(), versionId, object.getId(),
						object.getType());
			}
			catch (Exception e) {
				// Any exception from the lookup yields a placeholder with the unknown-version
				// message as its name and type "-1". getVersionDisplayName then shows only that
				// name.
				m_ver = new GenCtgVerVersion(m_ctx.getCompanyId(), object.getId(), object.getType(), versionId, m_ctx
						.getMessage(ResourceList.CATALOG_INFO_UNKNOWN_VERSION, null), "-1", new Date());
			}
		}
		return m_ver;
	}

	public String getVersionDisplayName(IUnique object, int versionId)
	{
		return getVersionDisplayName(getVerByIdForObject(object, versionId));
	}

	public String getVersionDisplayName(GenCtgVerVersion m_ver)
	{
		// Null shows the non-tagged label. A stored version is shown as its name plus its date,
		// formatted for the user through CATALOG_INFO_VERSION_DATE_DISPLAY. The "-1" placeholder
		// and the ID-999999999 entry show their name alone.
		if (m_ver == null)
			return CtgVersionEnum.NON_TAGGED_VERSION_ENUM.toString(m_ctx);
		if (!"-1".equals(m_ver.getType()) && 999999999 != m_ver.getId())
			return m_ctx.getMessage(ResourceList.CATALOG_INFO_VERSION_DATE_DISPLAY, new Object[] { m_ver.getName(),
					m_ctx.getDateContext().formatDateAsUserSpecified(m_ver.getDate(), true) });
		return m_ver.getName();
	}

	public ICatalog newCatalog()
	{
		return new Catalog(m_ctx);
	}

	public ICatalog getCatalogById(int catalog_id) throws AustinException
	{
		// 999999999 is the version ID these by-ID and by-name lookups pass when no version is
		// given.
		return getCatalogByIdVersion(catalog_id, 999999999);
	}

	public ICatalog getCatalogByIdVersion(int catalog_id, int version_id) throws AustinException
	{
		// An invalid version ID throws before any query runs. The catalog row is read by company
		// and ID alone; the version goes only to the Catalog constructor.
		if (Checks.isVersionIdValid(version_id)) {
			DbContainer gen = GenCtgCtgCatalogTable.getById(m_ctx, m_ctx.getCompanyId(), catalog_id);
			ICatalog cat = new Catalog(m_ctx, gen, version_id);
			return cat;
		}
		else
			throw new AustinException("Invalid Version Id specified when trying to retrieve catalog. ID: "
					+ catalog_id + " version_id: " + version_id);
	}

	public ICatalog getCatalogByName(String sCatalogName) throws AustinException
	{
		// A name with no catalog returns null. The Catalog is then built without a version
		// argument.
		DbContainer gen = GenCtgCtgCatalogTable.getByName(m_ctx, m_ctx.getCompanyId(), sCatalogName);
		if (null == gen)
			return null;
		return new Catalog(m_ctx, gen);
	}

	public ICatalog getCatalogByNameVersion(String sCatalogName, int version_id) throws AustinException
	{
		if (Checks.isVersionIdValid(version_id)) {
			DbContainer gen = GenCtgCtgCatalogTable.getByName(m_ctx, m_ctx.getCompanyId(), sCatalogName);
			if (gen == null)
				return null;
			return new Catalog(m_ctx, gen, version_id);
		}
		else
			throw new AustinException("Invalid Version Id. Retrieve Catalog by Name: " + sCatalogName + " version_id: "
					+ version_id);
	}

	public ArrayList getCatalogsByAttributeValue(String sAttributeName, String sValue, int version_id)
			throws AustinException
	{
		ArrayList cats = new ArrayList();
		// version_id fills both version bounds of the query, and each returned row becomes a
		// Catalog at that same version.
		IQuery qry = QueryExec.getCatalogsByAttrValueQ(m_ctx, sAttributeName, sValue, version_id, version_id, m_ctx
				.getCompanyId());
		DbContainer gens[] = (DbContainer[]) qry.execute(GenCtgCtgCatalogTable.inst());
		if (null != gens) {
			for (int i = 0; i < gens.length; i++) {
				ICatalog cat = new Catalog(m_ctx, gens[i], version_id);
				if (null != cat)
					cats.add(cat);
			}
		}
		return cats;
	}

	/**
	 * Get data from the database on the catalogs accessible to the specified group(s). The group is represented by a
	 * delimited list of object group IDs
	 * 
	 * @return 2-dim matrix of data: company ID, catalog ID, name, type, object group ID.
	 */
	public static String[][] getCatalogsAccessible(AustinContext ctx, int company_id, String delimObgIds, boolean isAdmin)
			throws AustinException
	{
		// @formatter:off
		String GET_CTGS_ACCESSIBLE_NON_ADMIN =
			"\n" + "SELECT DISTINCT"
			+ "\n" + "       ctg_company_id," 
			+ "\n" + "       ctg_id," 
			+ "\n" + "       ctg_name," 
			+ "\n" + "       ctg_type," 
			+ "\n" + "       ctg_object_group_id"
			+ "\n" + "  FROM tctg_ctg_catalog" 
			+ "\n" + " WHERE ctg_company_id = " + company_id
			+ "\n" + "   AND ctg_type = 'CATALOG'" 
			+ "\n" + "   AND ctg_object_group_id in (" + delimObgIds + ")";

		// Only the non-admin text filters on object groups. Admins see every CATALOG-type row of
		// the company, and delimObgIds then plays no part.
		String GET_CTGS_ACCESSIBLE_ADMIN =
			"\n" + "SELECT DISTINCT"
			+ "\n" + "       ctg_company_id," 
			+ "\n" + "       ctg_id," 
			+ "\n" + "       ctg_name," 
			+ "\n" + "       ctg_type," 
			+ "\n" + "       ctg_object_group_id"
			+ "\n" + "  FROM tctg_ctg_catalog" 
			+ "\n" + " WHERE ctg_company_id = " + company_id
			+ "\n" + "   AND ctg_type = 'CATALOG'";
		//@formatter:on
		String GET_CTGS_ACCESSIBLE = (isAdmin) ? GET_CTGS_ACCESSIBLE_ADMIN : GET_CTGS_ACCESSIBLE_NON_ADMIN;
		// delimObgIds is pasted into the SQL as is, so for non-admins it must be a non-empty
		// comma-separated list of numbers; "3,7" becomes "in (3,7)".
		logger.debug("Executing query for getCatalogsAccessible: " + GET_CTGS_ACCESSIBLE);
		// executeQuery returns the rows as a 2-D String array, one row per catalog, with columns
		// in the SELECT order: company, ID, name, type, object group.
		String[][] res = ctx.getDBContext().executeQuery(GET_CTGS_ACCESSIBLE);
		return res;
	}

	public static String[][] getCategoryTreesAccessible(AustinContext ctx, int company_id, String delimObgIds,
			boolean isAdmin) throws AustinException
	{
		// @formatter:off
		String GET_CTRS_ACCESSIBLE_NON_ADMIN =
			"\n" + "SELECT DISTINCT"
			+ "\n" + "       ctr_company_id," 
			+ "\n" + "       ctr_id," 
			+ "\n" + "       ctr_name," 
			+ "\n" + "       ctr_type," 
			+ "\n" + "       ctr_object_group_id" 
			+ "\n" + "  FROM tctg_ctr_category_tree"
			+ "\n" + " WHERE ctr_company_id = " + company_id
			+ "\n" + "   AND ctr_type = 'CATEGORY_TREE'" 
			+ "\n" + "   AND ctr_object_group_id in (" + delimObgIds + ")";

		// Splits admin and non-admin exactly as getCatalogsAccessible does, over CATEGORY_TREE
		// rows of the category tree table.
		String GET_CTRS_ACCESSIBLE_ADMIN =
			"\n" + "SELECT DISTINCT"
			+ "\n" + "       ctr_company_id," 
			+ "\n" + "       ctr_id," 
			+ "\n" + "       ctr_name," 
			+ "\n" + "       ctr_type," 
			+ "\n" + "       ctr_object_group_id" 
			+ "\n" + "  FROM tctg_ctr_category_tree"
			+ "\n" + " WHERE ctr_company_id = " + company_id
			+ "\n" + "   AND ctr_type = 'CATEGORY_TREE'";
		// @formatter:on
		String GET_CTRS_ACCESSIBLE = (isAdmin) ? GET_CTRS_ACCESSIBLE_ADMIN : GET_CTRS_ACCESSIBLE_NON_ADMIN;
		logger.debug("Executing query for getCategoryTreesAccessible: " + GET_CTRS_ACCESSIBLE);
		String[][] res = ctx.getDBContext().executeQuery(GET_CTRS_ACCESSIBLE);
		return res;
	}

	public static String[][] getHierarchiesAccessibleByType(AustinContext ctx, int company_id, String delimObgIds,
			boolean isAdmin, String hierarchType) throws AustinException
	{
		// escape quotes so the type stays a single SQL string literal
		String quotedType = (hierarchType == null) ? null : hierarchType.replace("'", "''");
		// @formatter:off
		String GET_CTRS_ACCESSIBLE = 
			"\n" + "SELECT DISTINCT"
			+ "\n" + "       ctr_company_id," 
			+ "\n" + "       ctr_id," 
			+ "\n" + "       ctr_name," 
			+ "\n" + "       ctr_type," 
			+ "\n" + "       ctr_object_group_id" 
			+ "\n" + "  FROM tctg_ctr_category_tree"
			+ "\n" + " WHERE ctr_company_id = " + company_id
			+ "\n" + "   AND " + "( ctr_type = '" + quotedType + "' )";
		//@formatter:on

		if (!isAdmin) {
			// The object group filter is appended only for non-admins. No ORDER BY is added, so
			// row order is left to the database.
			GET_CTRS_ACCESSIBLE += "\n" + "   AND ctr_object_group_id in (" + delimObgIds + ")";
		}

		logger.debug("Executing query for getCategoryTreesAccessible: " + GET_CTRS_ACCESSIBLE);
		String[][] res = ctx.getDBContext().executeQuery(GET_CTRS_ACCESSIBLE);
		return res;
	}

	public static String[][] getHierarchiesAccessible(AustinContext ctx, int company_id, String delimObgIds,
			boolean isAdmin) throws AustinException
	{
		// @formatter:off
		String GET_CTRS_ACCESSIBLE = 
			"\n" + "SELECT DISTINCT"
			+ "\n" + "       ctr_company_id," 
			+ "\n" + "       ctr_id," 
			+ "\n" + "       ctr_name," 
			+ "\n" + "       ctr_type," 
			+ "\n" + "       ctr_object_group_id" 
			+ "\n" + "  FROM tctg_ctr_category_tree"
			+ "\n" + " WHERE ctr_company_id = " + company_id
			+ "\n" + "   AND " + "( ctr_type = 'CATEGORY_TREE'" 
					+ " OR ctr_type = 'ORGANIZATION_TREE' )";
		//@formatter:on

		if (!isAdmin) {
			// The same non-admin object group filter as in getHierarchiesAccessibleByType, but
			// here over both tree types.
			GET_CTRS_ACCESSIBLE += "\n" + "   AND ctr_object_group_id in (" + delimObgIds + ")";
		}

		// Rows are sorted by type, then name. With both types present, every CATEGORY_TREE row
		// comes before every ORGANIZATION_TREE row, since "C" sorts before "O".
		GET_CTRS_ACCESSIBLE += "\n" + "   ORDER BY ctr_type, ctr_name";
		logger.debug("Executing query for getCategoryTreesAccessible: " + GET_CTRS_ACCESSIBLE);
		String[][] res = ctx.getDBContext().executeQuery(GET_CTRS_ACCESSIBLE);
		return res;
	}

	public static String[][] getCtgAccessibleBySpecId(AustinContext ctx, int company_id, int spec_id, String delimObgIds,
			boolean isAdmin) throws AustinException
	{
		// @formatter:off
		String sPREFIX =
			"\n" + "SELECT ctg_company_id," 
			+ "\n" + "        ctg_id,"
			+ "\n" + "        ctg_name," 
			+ "\n" + "        ctg_object_group_id"
			+ "\n" + "FROM (";

		// The inner select picks catalogs whose SPEC_ID attribute, cast to an integer through
		// formatIntegerCast, equals spec_id and whose next version ID is 999999999. The non-admin
		// form also limits the result to the given object groups.
		String GET_CTG_ACCESSIBLE_BY_SPEC_ID_NON_ADMIN =
			"\n" + "SELECT DISTINCT"
			+ "\n" + "       ctg_company_id," 
			+ "\n" + "       ctg_id," 
			+ "\n" + "       ctg_name," 
			+ "\n" + "       ctg_object_group_id" 
			+ "\n" + "  FROM tctg_ctg_catalog"
			+ "\n" + " WHERE ctg_company_id = " + company_id
			+ "\n" + "   AND ctg_id in ( SELECT caa_catalog_id"
			+ "\n" + "                     FROM tctg_caa_catalog_attributes" 
			+ "\n" + "                    WHERE caa_name = '" + ContainerAttributeEnum.SPEC_ID_ENUM.db + "'"
			+ "\n" + "                      AND " + SQLConstJava.formatIntegerCast("CAA_VALUE") + " = " + spec_id
			+ "\n" + "                      AND caa_next_version_id = " + 999999999 + " )"
			+ "\n" + "   AND ctg_object_group_id in (" + delimObgIds + ")"
			+ "\n" + "   AND ctg_type = 'CATALOG'";

		String GET_CTG_ACCESSIBLE_BY_SPEC_ID_ADMIN =
			"\n" + "SELECT DISTINCT ctg_company_id, ctg_id, ctg_name, ctg_object_group_id"
			+ "\n" + "  FROM tctg_ctg_catalog"
			+ "\n" + " WHERE ctg_company_id = " + company_id
			+ "\n" + "   AND ctg_id in " + " ( SELECT caa_catalog_id"
			+ "\n" + "                      FROM tctg_caa_catalog_attributes" 
			+ "\n" + "                     WHERE caa_name = '" + ContainerAttributeEnum.SPEC_ID_ENUM.db + "'"
			+ "\n" + "                       AND " + SQLConstJava.formatIntegerCast("CAA_VALUE") + " = " + spec_id
			+ "\n" + "                       AND caa_next_version_id = " + 999999999 + " )"
			+ "\n" + "   AND ctg_type = 'CATALOG'";


		// The chosen query sits between sPREFIX and sEXTRA as a derived table, so the outer select
		// can order by UPPER(ctg_name). The name order is therefore case-insensitive; "apple"
		// sorts before "Banana".
		String sEXTRA = ")" + "\n" + "ORDER BY UPPER(ctg_name)";
		String GET_CTG_ACCESSIBLE_BY_SPEC_ID = (isAdmin) ? 
				sPREFIX + GET_CTG_ACCESSIBLE_BY_SPEC_ID_ADMIN + sEXTRA : 
				sPREFIX + GET_CTG_ACCESSIBLE_BY_SPEC_ID_NON_ADMIN + sEXTRA;
		// @formatter:on
		logger.debug("Executing query for getCtgAccessibleBySpecId: " + GET_CTG_ACCESSIBLE_BY_SPEC_ID);
		String[][] res = ctx.getDBContext().executeQuery(GET_CTG_ACCESSIBLE_BY_SPEC_ID);
		return res;
	}

	public static String[][] getCtgAccessibleByCompany(AustinContext ctx, int company_id, String delimObgIds,
			boolean isAdmin) throws AustinException
	{
		// @formatter:off
		String sPREFIX =
			"select ctg_company_id," 
			+ "\n" + "        ctg_id,"
			+ "\n" + "        ctg_name," 
			+ "\n" + "        ctg_object_group_id"
			+ "\n" + "from (";

		String GET_CTG_ACCESSIBLE_BY_COMPANY_NON_ADMIN =
			"\n" + "SELECT ctg_company_id,"
			+ "\n" + "       ctg_id,"
			+ "\n" + "       ctg_name,"
			+ "\n" + "       ctg_object_group_id"
			+ "\n" + "  FROM tctg_ctg_catalog"
			+ "\n" + " WHERE ctg_company_id = " + company_id
			+ "\n" + "   AND ctg_object_group_id in (" + delimObgIds + ")"
			+ "\n" + "   AND ctg_type = 'CATALOG'";

		String GET_CTG_ACCESSIBLE_BY_COMPANY_ADMIN =
			"\n" + "SELECT ctg_company_id,"
			+ "\n" + "       ctg_id,"
			+ "\n" + "       ctg_name,"
			+ "\n" + "       ctg_object_group_id"
			+ "\n" + "  FROM tctg_ctg_catalog"
			+ "\n" + " WHERE ctg_company_id = " + company_id
			+ "\n" + "   AND ctg_type = 'CATALOG'";

		// Wraps the query like getCtgAccessibleBySpecId, but names the derived table
		// DUMMY_ALIAS_01 before the case-insensitive name sort.
		String sEXTRA = ") AS DUMMY_ALIAS_01 " + "\n" + "ORDER BY UPPER(ctg_name)";
		String GET_CTG_ACCESSIBLE_BY_COMPANY = (isAdmin) ? 
				sPREFIX + GET_CTG_ACCESSIBLE_BY_COMPANY_ADMIN + sEXTRA : 
				sPREFIX + GET_CTG_ACCESSIBLE_BY_COMPANY_NON_ADMIN + sEXTRA;
		// @formatter:on
		logger.debug("Executing query for getCtgAccessibleByCompany: " + GET_CTG_ACCESSIBLE_BY_COMPANY);
		String[][] res = ctx.getDBContext().executeQuery(GET_CTG_ACCESSIBLE_BY_COMPANY);
		return res;

	}

	/**
	 * errorMsg and errorOccurred are set only when doesCatalogDuplicateNameExist's query throws.
	 * Nothing in this class clears them, so once set, isError stays true for this instance.
	 */
	private String errorMsg;
	private boolean errorOccurred = false;

	/** Does a duplicate name exist for a catalog. */
	public boolean doesCatalogDuplicateNameExist(String catalogName, CatalogTypeEnum type) throws AustinException
	{
		int res;
		try {
			res = 0;
			// Catalog and lookup-table types go to doesDuplicateNameExistForCatalogAndLookupTable,
			// which takes no type. Every other type passes its database name to the per-type
			// check.
			if (type == CatalogTypeEnum.CATALOG_ENUM || type == CatalogTypeEnum.LOOKUP_TABLE_ENUM)
				res = QueryExec.doesDuplicateNameExistForCatalogAndLookupTable(m_ctx, m_ctx.getCompanyId(), catalogName);
			else
				res = QueryExec.doesDuplicateNameExistForCatalog(m_ctx, m_ctx.getCompanyId(), catalogName, type.db);
		}
		catch (AustinException e) {
			// The failure is recorded in the error fields and rethrown as a new AustinException
			// built from the message alone.
			errorOccurred = true;
			errorMsg = e.getMessage();
			throw new AustinException(errorMsg);
		}
		// Any positive count means the name is already taken.
		return (res > 0);
	}

	public boolean isError()
	{
		return errorOccurred;
	}

	public String getErrorMsg()
	{
		return errorMsg;
	}

	public ArrayList getCategoryTreeSummary() throws AustinException
	{
		return getCategoryTreeSummary(false);
	}

	public ArrayList getCategoryTreeSummary(boolean bGetColAreas) throws AustinException
	{
		return getCategoryTreeSummary(bGetColAreas, false);
	}

	public ArrayList getCategoryTreeSummary(boolean bGetColAreas, boolean bGetOrgHierarchies) throws AustinException
	{
		DbContainer ctr[] = GenCtgCtrCategoryTreeTable.getByCompany(m_ctx, m_ctx.getCompanyId());
		ArrayList returnVal = new ArrayList();
		for (int i = 0; i < ctr.length; i++) {
			// Plain category trees are always added. Collaboration areas and organization trees
			// are added only when their flags are set, and each tree is loaded through the cached
			// getCategoryTreeById.
			if (ctr[i].getType().equals(CategoryTreeTypeEnum.CATEGORY_TREE_ENUM.db))
				returnVal.add(getCategoryTreeById(ctr[i].getId()));
			else if (bGetColAreas
					&& ctr[i].getType().equals(CategoryTreeTypeEnum.COLLABORATION_AREA_ENUM.db))
				returnVal.add(getCategoryTreeById(ctr[i].getId()));
			else if (bGetOrgHierarchies
					&& ctr[i].getType().equals(CategoryTreeTypeEnum.ORGANIZATION_TREE_ENUM.db))
				returnVal.add(getCategoryTreeById(ctr[i].getId()));
		}
		// also include the trees stored under company id -2
		ctr = GenCtgCtrCategoryTreeTable.getByCompany(m_ctx, -2);
		// For company -2, plain trees and, when bGetColAreas is set, collaboration areas are
		// added. Organization trees there are skipped even when bGetOrgHierarchies is true.
		for (int i = 0; i < ctr.length; i++) {
			if (ctr[i].getType().equals(CategoryTreeTypeEnum.CATEGORY_TREE_ENUM.db))
				returnVal.add(getCategoryTreeById(ctr[i].getId()));
			else if (bGetColAreas
					&& ctr[i].getType().equals(CategoryTreeTypeEnum.COLLABORATION_AREA_ENUM.db))
				returnVal.add(getCategoryTreeById(ctr[i].getId()));
		}
		return returnVal;
	}

	public ICategoryTree getCategoryTreeById(int ctr_id) throws AustinException
	{
		return getCategoryTreeByIdVersion(ctr_id, 999999999);
	}

	public ICategoryTree getCategoryTreeByIdVersion(int ctr_id, int version_id) throws AustinException
	{
		// The key combines ID and version; tree 5 at 999999999 uses "CTR5::VER999999999", so
		// different versions of one tree are cached separately. A null result is stored but still
		// looks like a miss on the next call.
		String key = "CTR" + ctr_id + "::VER" + version_id;
		ICategoryTree ctr = (ICategoryTree) m_ctx.getSessionContext().getFromShortTermCache(key);
		if (ctr == null) {
			ctr = CategoryTree.getByIdVersion(m_ctx, ctr_id, version_id);
			m_ctx.getSessionContext().putInShortTermCache(key, ctr);
		}
		return ctr;
	}

	public ICategoryTree getCategoryTreeByName(String ctr_name) throws AustinException
	{
		return getCategoryTreeByNameVersion(ctr_name, 999999999);
	}

	public ICategoryTree getCategoryTreeByNameVersion(String ctr_name, int version_id) throws AustinException
	{
		// Caches like getCategoryTreeByIdVersion, with the tree name in place of the ID; the
		// lookup itself uses the current company.
		String key = "CTR" + ctr_name + "::VER" + version_id;
		ICategoryTree ctr = (ICategoryTree) m_ctx.getSessionContext().getFromShortTermCache(key);
		if (ctr == null) {
			ctr = CategoryTree.getByNameVersion(m_ctx, m_ctx.getCompanyId(), ctr_name, version_id);
			m_ctx.getSessionContext().putInShortTermCache(key, ctr);
		}
		return ctr;
	}

	public ICategoryTree newCategoryTree() throws AustinException
	{
		return CategoryTree.createCategoryTree(m_ctx);
	}

	public ICategoryTree newCategoryTree(AustinContext ctx, String sCtrName, String treeType,
			ISpec primaryKeySpec, INode displayNode, INode pathNode, boolean useInheritance, int objectGroupId)
	{
		// The tree is built with the passed ctx rather than the stored one.
		return CategoryTree.createCategoryTree(ctx, sCtrName, treeType, primaryKeySpec, displayNode, pathNode,
				useInheritance, objectGroupId);
	}

	public static String[][] getCtrAccessibleByCompany(AustinContext ctx, int company_id, String delimObgIds,
			boolean isAdmin) throws AustinException
	{
		// @formatter:off
		String GET_CTR_ACCESSIBLE_BY_COMPANY_NON_ADMIN =
			"\n" + "SELECT ctr_company_id,"
			+ "\n" + "       ctr_id,"
			+ "\n" + "       ctr_name,"
			+ "\n" + "       ctr_object_group_id"
			+ "\n" + "  FROM tctg_ctr_category_tree"
			+ "\n" + " WHERE ctr_company_id = " + company_id
			+ "\n" + "   AND ctr_object_group_id in (" + delimObgIds + ")";

		String GET_CTR_ACCESSIBLE_BY_COMPANY_ADMIN =
			"\n" + "SELECT ctr_company_id,"
			+ "\n" + "       ctr_id,"
			+ "\n" + "       ctr_name,"
			+ "\n" + "       ctr_object_group_id"
			+ "\n" + "  FROM tctg_ctr_category_tree"
			+ "\n" + " WHERE ctr_company_id = " + company_id;

		// No type filter is applied, so every row of the company's category tree table is listed,
		// whatever its ctr_type, and in no set order.
		String GET_CTR_ACCESSIBLE_BY_COMPANY = (isAdmin) ? GET_CTR_ACCESSIBLE_BY_COMPANY_ADMIN
				: GET_CTR_ACCESSIBLE_BY_COMPANY_NON_ADMIN;
		// @formatter:on
		logger.debug("Executing query for getCtrAccessibleByCompany: " + GET_CTR_ACCESSIBLE_BY_COMPANY);
		String[][] res = ctx.getDBContext().executeQuery(GET_CTR_ACCESSIBLE_BY_COMPANY);
		return res;

	}

	public static String[][] getSelectionsAccessibleByCompany(AustinContext ctx, int company_id, String delimObgIds,
			boolean isAdmin) throws AustinException
	{
		// @formatter:off
		String GET_SEL_ACCESSIBLE_BY_COMPANY_NON_ADMIN =
			"\n" + "SELECT sel_company_id,"
			+ "\n" + "       sel_selection_id,"
			+ "\n" + "       sel_selection_name,"
			+ "\n" + "       sel_object_group_id"
			+ "\n" + "  FROM tctg_sel_selection"
			+ "\n" + " WHERE sel_company_id = " + company_id
			+ "\n" + "   AND sel_object_group_id in (" + delimObgIds + ")";

		String GET_SEL_ACCESSIBLE_BY_COMPANY_ADMIN =
			"\n" + "SELECT sel_company_id,"
			+ "\n" + "       sel_selection_id,"
			+ "\n" + "       sel_selection_name,"
			+ "\n" + "       sel_object_group_id"
			+ "\n" + "  FROM tctg_sel_selection"
			+ "\n" + " WHERE sel_company_id = " + company_id;

		// Splits admin and non-admin like the other listings, over the company's selections, with
		// no ordering.
		String GET_SEL_ACCESSIBLE_BY_COMPANY = (isAdmin) ? GET_SEL_ACCESSIBLE_BY_COMPANY_ADMIN
				: GET_SEL_ACCESSIBLE_BY_COMPANY_NON_ADMIN;
		// @formatter:on
		logger.debug("Executing query for getSelAccessibleByCompany: " + GET_SEL_ACCESSIBLE_BY_COMPANY);
		String[][] res = ctx.getDBContext().executeQuery(GET_SEL_ACCESSIBLE_BY_COMPANY);
		return res;

	}

	/**
	 * Get data from the database on the catalog export mappings accessible to the specified group(s). The group is
	 * represented by a delimited list of object group IDs.
	 * 
	 * @return 2-dim matrix of data: the export mapping columns followed by the source and destination object group IDs.
	 */
	public static String[][] getExportAccessible(AustinContext ctx, int company_id, String delimObgIds, boolean isAdmin)
			throws AustinException
	{
		// Runs the query prepared by getExportAccessibleQ and casts the result to String[][].
		String[][] res = (String[][]) getExportAccessibleQ(ctx, company_id, delimObgIds, isAdmin).execute();
		return res;
	}

	public static IQuery getExportAccessibleQ(AustinContext ctx, int company_id, String delimObgIds, boolean isAdmin)
			throws AustinException
	{
		// @formatter:off
		String GET_EXPORT_ACCESSIBLE_LKP=
			"\n" + " SELECT DISTINCT"
			+ "\n" + "        tctg_cce_ctlg_ctlg_export.*,"
			+ "\n" + "        src.ctg_object_group_id,"
			+ "\n" + "        dest.ctg_object_group_id"
			+ "\n" + "   FROM tctg_cce_ctlg_ctlg_export,"
			+ "\n" + "        tctg_ctg_catalog src,"
			+ "\n" + "        tctg_ctg_catalog dest"
			+ "\n" + "  WHERE cce_company_id = " + company_id
			+ "\n" + "    AND src.ctg_company_id = " + company_id 
			+ "\n" + "    AND dest.ctg_company_id = " + company_id
			+ "\n" + "    AND cce_src_catalog_id = src.ctg_id" 
			+ "\n" + "    AND src.ctg_type = 'LOOKUP_TABLE'" 
			+ "\n" + "    AND cce_dest_catalog_id = dest.ctg_id" 
			+ "\n" + "    AND dest.ctg_type = 'LOOKUP_TABLE'" 
			+ "\n" + "  ORDER BY 5, 9";

		// The first half lists mappings whose source and destination catalogs are both in the
		// given object groups. The UNION adds every mapping between two LOOKUP_TABLE catalogs
		// regardless of group and drops duplicate rows. The ORDER BY 5, 9 at the end of the lookup
		// text is the last clause, so it sorts the whole result by its fifth and ninth columns.
		String GET_EXPORT_ACCESSIBLE_NON_ADMIN =
			"\n" + " SELECT DISTINCT"
			+ "\n" + "        tctg_cce_ctlg_ctlg_export.*,"
			+ "\n" + "        src.ctg_object_group_id,"
			+ "\n" + "        dest.ctg_object_group_id"
			+ "\n" + "   FROM tctg_cce_ctlg_ctlg_export,"
			+ "\n" + "        tctg_ctg_catalog src,"
			+ "\n" + "        tctg_ctg_catalog dest"
			+ "\n" + "  WHERE cce_company_id = " + company_id 
			+ "\n" + "    AND src.ctg_company_id = " + company_id 
			+ "\n" + "    AND dest.ctg_company_id = " + company_id
			+ "\n" + "   AND src.ctg_object_group_id in (" + delimObgIds + ")"
			+ "\n" + "    AND cce_src_catalog_id = src.ctg_id" 
			+ "\n" + "   AND dest.ctg_object_group_id in (" + delimObgIds + ")"
			+ "\n" + "    AND cce_dest_catalog_id = dest.ctg_id"
			+ "\n" 
			+ "\n" + "UNION"
			+ "\n" + GET_EXPORT_ACCESSIBLE_LKP;

		// Admins get every mapping of the company. The lookup half is still appended, and its rows
		// merge in through the UNION.
		String GET_EXPORT_ACCESSIBLE_ADMIN =
			"\n" + " SELECT DISTINCT"
			+ "\n" + "        tctg_cce_ctlg_ctlg_export.*,"
			+ "\n" + "        src.ctg_object_group_id,"
			+ "\n" + "        dest.ctg_object_group_id"
			+ "\n" + "   FROM tctg_cce_ctlg_ctlg_export,"
			+ "\n" + "        tctg_ctg_catalog src,"
			+ "\n" + "        tctg_ctg_catalog dest"
			+ "\n" + "  WHERE cce_company_id = " + company_id
			+ "\n" + "    AND src.ctg_company_id = " + company_id 
			+ "\n" + "    AND dest.ctg_company_id = " + company_id
			+ "\n" + "    AND cce_src_catalog_id = src.ctg_id"
			+ "\n" + "    AND cce_dest_catalog_id = dest.ctg_id"
			+ "\n" 
			+ "\n" + "UNION" 
			+ "\n" + GET_EXPORT_ACCESSIBLE_LKP;
		//@formatter:on
		String GET_EXPORT_ACCESSIBLE = (isAdmin) ? GET_EXPORT_ACCESSIBLE_ADMIN : GET_EXPORT_ACCESSIBLE_NON_ADMIN;
		logger.debug("query for getExportAccessible: " + GET_EXPORT_ACCESSIBLE);
		// Only builds the query; getExportAccessible runs it.
		return ctx.getDBContext().newQuery(GET_EXPORT_ACCESSIBLE);
	}

	/**
	 * Get data from the database on the catalog export mappings accessible to the specified group(s). The group is
	 * represented by a delimited list of object group IDs.
	 * 
	 * @param ctg_id
	 *            catalog that must be the source or destination of the mapping.
	 * @return 2-dim matrix of data: the export mapping columns followed by the source and destination object group IDs.
	 */
	public static String[][] getExportAccessibleCtgId(AustinContext ctx, int company_id, int ctg_id,
			String delimObgIds, boolean isAdmin) throws AustinException
	{
		// Runs the query prepared by getExportAccessibleCtgIdQ and casts the result to String[][].
		String[][] res = (String[][]) getExportAccessibleCtgIdQ(ctx, company_id, ctg_id, delimObgIds, isAdmin).execute();
		return res;
	}

	public static IQuery getExportAccessibleCtgIdQ(AustinContext ctx, int company_id, int ctg_id,
			String delimObgIds, boolean isAdmin) throws AustinException
	{
		// @formatter:off
		String GET_EXPORT_ACCESSIBLE_LKP=
			"\n" + " SELECT DISTINCT"
			+ "\n" + "        tctg_cce_ctlg_ctlg_export.*,"
			+ "\n" + "        src.ctg_object_group_id,"
			+ "\n" + "        dest.ctg_object_group_id"
			+ "\n" + "   FROM tctg_cce_ctlg_ctlg_export,"
			+ "\n" + "        tctg_ctg_catalog src,"
			+ "\n" + "        tctg_ctg_catalog dest"
			+ "\n" + "  WHERE cce_company_id = " + company_id
			+ "\n" + "    AND src.ctg_company_id = " + company_id 
			+ "\n" + "    AND dest.ctg_company_id = " + company_id 
			+ "\n" + "    AND cce_src_catalog_id = src.ctg_id"
			+ "\n" + "    AND src.ctg_type = 'LOOKUP_TABLE'" 
			+ "\n" + "    AND cce_dest_catalog_id = dest.ctg_id" 
			+ "\n" + "    AND dest.ctg_type = 'LOOKUP_TABLE'" 
			+ "\n" + "    AND (    cce_src_catalog_id = " + ctg_id  
			+ "\n" + "          OR cce_dest_catalog_id = " + ctg_id + " )"
			+ "\n" + "  ORDER BY 5, 9";

		// Built like getExportAccessibleQ, except that both halves also require ctg_id to be the
		// source or the destination. ctg_id 12 matches both a 12-to-30 mapping and a 30-to-12 one.
		String GET_EXPORT_ACCESSIBLE_CTG_ID_NON_ADMIN = 
			"\n" + " SELECT DISTINCT"
			+ "\n" + "        tctg_cce_ctlg_ctlg_export.*,"
			+ "\n" + "        src.ctg_object_group_id,"
			+ "\n" + "        dest.ctg_object_group_id"
			+ "\n" + "   FROM tctg_cce_ctlg_ctlg_export,"
			+ "\n" + "        tctg_ctg_catalog src,"
			+ "\n" + "        tctg_ctg_catalog dest"
			+ "\n" + "  WHERE cce_company_id = " + company_id 
			+ "\n" + "    AND src.ctg_company_id = " + company_id 
			+ "\n" + "    AND dest.ctg_company_id = " + company_id 
			+ "\n" + "    AND src.ctg_object_group_id in (" + delimObgIds + ")"
			+ "\n" + "    AND cce_src_catalog_id = src.ctg_id"
			+ "\n" + "    AND dest.ctg_object_group_id in (" + delimObgIds + ")"
			+ "\n" + "    AND cce_dest_catalog_id = dest.ctg_id"
			+ "\n" + "    AND (    cce_src_catalog_id = " + ctg_id  
			+ "\n" + "          OR cce_dest_catalog_id = " + ctg_id + " )"
			+ "\n" 
			+ "\n" + "UNION"
			+ "\n" + GET_EXPORT_ACCESSIBLE_LKP;

		String GET_EXPORT_ACCESSIBLE_CTG_ID_ADMIN =
			"\n" + " SELECT DISTINCT"
			+ "\n" + "        tctg_cce_ctlg_ctlg_export.*,"
			+ "\n" + "        src.ctg_object_group_id,"
			+ "\n" + "        dest.ctg_object_group_id"
			+ "\n" + "   FROM tctg_cce_ctlg_ctlg_export,"
			+ "\n" + "        tctg_ctg_catalog src,"
			+ "\n" + "        tctg_ctg_catalog dest"
			+ "\n" + "  WHERE cce_company_id = " + company_id 
			+ "\n" + "    AND src.ctg_company_id = " + company_id 
			+ "\n" + "    AND dest.ctg_company_id = " + company_id 
			+ "\n" + "    AND cce_src_catalog_id = src.ctg_id"
			+ "\n" + "    AND cce_dest_catalog_id = dest.ctg_id"
			+ "\n" + "    AND (    cce_src_catalog_id = " + ctg_id  
			+ "\n" + "          OR cce_dest_catalog_id = " + ctg_id + " )"
			+ "\n" 
			+ "\n" + "UNION" 
			+ "\n" + GET_EXPORT_ACCESSIBLE_LKP;
		//@formatter:on
		String GET_EXPORT_ACCESSIBLE_CTG_ID = (isAdmin) ? GET_EXPORT_ACCESSIBLE_CTG_ID_ADMIN
				: GET_EXPORT_ACCESSIBLE_CTG_ID_NON_ADMIN;
		// As in getExportAccessibleQ, the query is only built here; getExportAccessibleCtgId
		// executes it.
		logger.debug("query for getExportAccessibleCtgId: " + GET_EXPORT_ACCESSIBLE_CTG_ID);
		return ctx.getDBContext().newQuery(GET_EXPORT_ACCESSIBLE_CTG_ID);
	}

	public boolean doesCategoryTreeDuplicateNameExist(String ctr_name, CategoryTreeTypeEnum type)
			throws AustinException
	{
		String categoryTreeName = ctr_name;
		try {
			int res = QueryExec.doesDuplicateNameExistForCategoryTree(m_ctx, m_ctx.getCompanyId(),
					categoryTreeName, type.db);
			return (res > 0);
		}
		catch (AustinException e) {
			// A failing query counts as a duplicate, so the method returns true. Unlike the
			// catalog check, it records no error state and does not rethrow.
			return true;
		}
	}

	public ICatalogGenerator getCatalogGenerator(ICatalog ctg, ICategoryTree ctr, IItemSet[] syndItemSets, ISpec spec,
			ISpecMap sSpecMap, String sScriptPath, String sParamsDocPath, String sCharset, GenCtgVerVersion startVer,
			GenCtgVerVersion endVer, HashMap hmDiffStatus) throws AustinException
	{
		return new CatalogGenerator(m_ctx, ctg, ctr, syndItemSets, spec, sSpecMap, sScriptPath, sParamsDocPath,
				sCharset, startVer, endVer, hmDiffStatus);
	}

	public ICatalogDifferences getCatalogDifferences(ICatalog ctg, CatalogVersionBean startVersion,
			CatalogVersionBean endVersion) throws AustinException
	{
		// No context is passed; CatalogDifferences gets only the catalog and the two version
		// beans.
		return new CatalogDifferences(ctg, startVersion, endVersion);
	}

	public ISpecView getSpecView(IMutableSpec spc, boolean readO) throws AustinException
	{
		return new SpecView(m_ctx, spc, readO);
	}

	public INodeView getNodeView(IMutableNode node, boolean readOnly) throws AustinException
	{
		// A null node returns null before its spec is read.
		if (node == null)
			return null;
		SpecTypeEnum enSpecType = SpecTypeEnum.getEnumFromDbName(node.getSpec().getType());
		// Type PRIMARY_SPEC returns PrimaryKeyNodeView through either branch, and types FILE_SPEC,
		// SECONDARY_SPEC, LKP_SPEC and SCRIPT_INPUT_SPEC each have their own view. Any other type
		// falls through to HierarchalNodeView.
		switch (enSpecType.num) {
			case SpecTypeEnum.FILE_SPEC:
				return new FileNodeView(m_ctx, node, readOnly);
			case SpecTypeEnum.PRIMARY_SPEC:
				if (node.isPrimaryKey())
					return new PrimaryKeyNodeView(m_ctx, node, readOnly);
				else
					return new PrimaryKeyNodeView(m_ctx, node, readOnly);
			case SpecTypeEnum.SECONDARY_SPEC:
				return new CategorySpecNodeView(m_ctx, node, readOnly);
			case SpecTypeEnum.LKP_SPEC:
				return new LookupNodeView(m_ctx, node, readOnly);
			case SpecTypeEnum.SCRIPT_INPUT_SPEC:
				return new InputParamsNodeView(m_ctx, node, readOnly);
			case SpecTypeEnum.SUB_SPEC:
				try {
					// For a sub-spec node, a positive getSubSpecPkeyUseCount for the spec and node
					// forces a read-only view, whatever readOnly says.
					int res = QueryExec.getSubSpecPkeyUseCount(m_ctx, node.getSpec().getId(), node.getId());
					if (res > 0)
						return new SubSpecNodeView(m_ctx, node, true); // force it readOnly
				}
				catch (AustinException e) {
					// A query failure is logged, and the code falls through to a view that follows
					// the caller's readOnly flag.
					logger.fatal("Should not happen, could be a data curroption", e);
				}
				return new SubSpecNodeView(m_ctx, node, readOnly);
			default:
				return new HierarchalNodeView(m_ctx, node, readOnly);
		}
	}

	public ISequence getSequenceByName(String seqName) throws AustinException
	{
		return Sequence.getSequenceByName(m_ctx, seqName);
	}

	/** Get all catalogs of the catalog type. */
	public ICatalog[] getCatalogs() throws AustinException
	{
		return getCatalogsByType(CatalogTypeEnum.CATALOG_ENUM);
	}

	/** Get all category trees of the company except collaboration areas. */
	public ICategoryTree[] getCategoryTrees() throws AustinException
	{
		// Each tree is loaded through the cached getCategoryTreeById. Collaboration areas, nulls
		// and trees that throw are left out, while organization trees are kept.
		DbContainer[] gen = GenCtgCtrCategoryTreeTable.getByCompany(m_ctx, m_ctx.getCompanyId());
		ArrayList ctrs = new ArrayList();
		for (int i = 0; i < gen.length; i++) {
			try {
				ICategoryTree ctr = getCategoryTreeById(gen[i].getId());
				if (ctr != null && !ctr.isCollaborationArea()) ctrs.add(ctr);
			}
			catch (AustinException e) {
				// skip trees that cannot be loaded
			}
		}
		return (ICategoryTree[]) ctrs.toArray(ICategoryTree.EMPTY_ARRAY);
	}

	public ICatalog[] getLookupTables() throws AustinException
	{
		return getCatalogsByType(CatalogTypeEnum.LOOKUP_TABLE_ENUM);
	}

	public ICollaborationArea[] getCollaborationAreas() throws AustinException
	{
		// Each area is fetched by ID from the workflow manager, in the table's row order. The
		// result array has one slot per row.
		GenWflCoaCollaborationArea[] gen = GenWflCoaCollaborationAreaTable.getByCmp(m_ctx, m_ctx.getCompanyId());
		ICollaborationArea[] colAreas = new ICollaborationArea[gen.length];
		for (int i = 0; i < gen.length; i++) {
			colAreas[i] = m_ctx.getWorkflowMgr().getCollaborationAreaById(gen[i].getId());
		}
		return colAreas;
	}

	public IContainer[] getCollaborationAreaContainers() throws AustinException
	{

		ArrayList alColAreas = new ArrayList();
		// Returns the collaboration areas as an IContainer array in the same order.
		alColAreas.addAll(Arrays.asList(getCollaborationAreas()));
		return (IContainer[]) alColAreas.toArray(new IContainer[0]);
	}
	public IContainer[] getCollaborationAreaContainers(String containerType) throws AustinException
	{
		IContainer[] containers = null;
		// containerType is compared with the catalog container type's database name. Any other
		// value takes the category tree branch, and a null containerType throws
		// NullPointerException.
		if (containerType.equals(ContainerTypeEnum.CATALOG_ENUM.db)) {
            ICatalog[] ctgs = getCatalogsByType(CatalogTypeEnum.COLLABORATION_AREA_ENUM);
            containers = new IContainer[ctgs.length];
            for (int i = 0; i < ctgs.length; i++) {
                containers[i] = ctgs[i];
            }
        } else {
            ICategoryTree[] ctrs = getCategoryTreesByType(CategoryTreeTypeEnum.COLLABORATION_AREA_ENUM);
            containers = new IContainer[ctrs.length];
            for (int i = 0; i < ctrs.length; i++) {
                containers[i] = ctrs[i];
            }
        }

		return containers;
	}

	private ICatalog[] getCatalogsByType(CatalogTypeEnum type) throws AustinException
	{
		// Each row becomes a Catalog at version 999999999. No session cache is involved, so every
		// call builds new objects.
		DbContainer[] gen = GenCtgCtgCatalogTable.getByType(m_ctx, m_ctx.getCompanyId(), type.db);
		List ctgs = new ArrayList(gen.length);
		for (int i = 0; i < gen.length; i++) {
			ICatalog catalog = new Catalog(m_ctx, gen[i],
					999999999);
			ctgs.add(catalog);
		}
		return (ICatalog[]) ctgs.toArray(ICatalog.EMPTY_ARRAY);
	}

	public ICategoryTree[] getCategoryTreesByType(CategoryTreeTypeEnum type) throws AustinException
	{
		// Each row becomes a CategoryTree at version 999999999 built directly, bypassing the
		// session cache that getCategoryTreeById uses.
		DbContainer[] gen = GenCtgCtrCategoryTreeTable.getByType(m_ctx, m_ctx.getCompanyId(), type.db);
		List ctrs = new ArrayList(gen.length);
		for (int i = 0; i < gen.length; i++) {
			ICategoryTree categoryTree = new CategoryTree(m_ctx, gen[i],
					999999999);
			ctrs.add(categoryTree);
		}
		return (ICategoryTree[]) ctrs.toArray(ICategoryTree.EMPTY_ARRAY);
	}

	public void moveCategorySubtreeAcrossCatalogs(CrossCatalogMoveBean moveBean) throws AustinException
	{
	}

	public IContainer getContainerByIdType(int containerId, ContainerTypeEnum type) throws AustinException
	{
		// Only catalog and category tree types are handled; any other type, including null, throws
		// AustinException.
		if (type == ContainerTypeEnum.CATALOG_ENUM)
			return getCatalogById(containerId);
		else if (type == ContainerTypeEnum.CATEGORY_TREE_ENUM) return getCategoryTreeById(containerId);
		throw new AustinException("CatalogMgr::getContainerByIdType - " + "UNKNOWN CONTAINER TYPE");
	}

	public IContainer getContainerByNameType(String containerName, ContainerTypeEnum type) throws AustinException
	{
		// An unknown catalog name returns null, while the tree branch returns whatever the cached
		// getCategoryTreeByNameVersion gives.
		if (type == ContainerTypeEnum.CATALOG_ENUM)
			return getCatalogByName(containerName);
		else if (type == ContainerTypeEnum.CATEGORY_TREE_ENUM) return getCategoryTreeByName(containerName);
		throw new AustinException("CatalogMgr::getContainerByIdType - " + "UNKNOWN CONTAINER TYPE");
	}

	/**
	 * Keeps only the rows whose object group (fourth column) the current user may access for the given action.
	 */
	public String[][] filterCatalogsForAccess(String[][] tres, int object_action_id)
	{
		// Column 3 of each row must hold an object group ID. That is the fourth column in the
		// four-column rows from getCtgAccessibleBySpecId, getCtgAccessibleByCompany,
		// getCtrAccessibleByCompany and getSelectionsAccessibleByCompany.
		int size = tres.length;
		ArrayList orderedRows = new ArrayList(size);
		for (int i = 0; i < size; i++) {
			int obgId = Checks.checkObjectGroupId(tres[i][3]);

			// Access is checked for each row's own object group. Rows keep their input order, so
			// three rows where only the second group is allowed give a one-row array.
			if (m_ctx.getSecurityContext().hasAccess(object_action_id, obgId))
				orderedRows.add(tres[i]);
		}
		// The typed empty 2-D array makes toArray return String[][], so the cast holds even when
		// no row passes.
		String[][] res = (String[][]) orderedRows.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY_2D);
		return res;

	}

	/**
	 * For a given # of AttrGroups, return a query selecting the attributes associated with them.
	 * 
	 * @param arrayOfAttrGroupIds
	 *            AttrGroup ID's
	 */

	public String getAttributeIdQueryForAttrGroupIds(int[] arrayOfAttrGroupIds)
	{
		// The IDs are joined with commas, so {4, 9} becomes "4,9".
		String sAttrGroupIds = DelimitedStringTools.arrayToDelim(arrayOfAttrGroupIds, ",");
		return getAttributeIdQueryForAttrGroupIdsString(sAttrGroupIds);
	}

	/**
	 * For a given # of AttrGroups, return a query selecting the attributes associated with them.
	 * 
	 * @param sAttrGroupIds
	 *            delimited list of ATTR GRP ID
	 */

	public String getAttributeIdQueryForAttrGroupIdsString(String sAttrGroupIds)
	{
		// An empty ID string is replaced with -1 so the IN list always has an entry; "" gives "IN
		// ( -1 )". Only the SQL text is returned, and nothing is executed here.
		return new String(" SELECT AGN_NODE_ID    FROM TCTG_AGN_ATTR_GROUP_NODE" +
			"   WHERE AGN_ATTR_GROUP_ID IN ( "
				+ (StringUtils.isEmpty(sAttrGroupIds) ? "-1" : sAttrGroupIds) + " ) "
		);
	}

}
