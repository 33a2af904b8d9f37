/*
 * Loads catalog items in batches and builds Item objects from several related database tables.
 * Each constructor fixes the catalog, the read-only flag and an id source (from a query, a list of
 * ids, given items, or primary keys looked up in chunks). When fetchEntries is called for a range
 * of ids it runs, in order, the item row, attribute, item-category map and category-spec queries,
 * and optionally the linked-catalog queries. It then joins the results by item id into Item
 * objects. The category-spec map is placed on the catalog only while those Items are built.
 */
package com.ibm.ccd.content.common;

import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryCache;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.content.interfaces.IItemSet;
import com.ibm.ccd.element.common.AbstractEntrySet;
import com.ibm.ccd.element.common.ArrayIdSource;
import com.ibm.ccd.element.common.AttrValue;
import com.ibm.ccd.element.common.DbEntry;
import com.ibm.ccd.element.common.DbEntryToEntryMap;
import com.ibm.ccd.element.common.EntryData;
import com.ibm.ccd.element.common.EntryDataSet;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntryProcessingFormatter;
import com.ibm.ccd.element.interfaces.IEntryQueue;
import com.ibm.ccd.element.interfaces.IIdSource;

import common.context.AustinContext;
import common.db.IQuery;
import common.db.Int1DProcessor;
import common.db.Query;
import common.db.QueryExec;
import common.enum_.gen.DatabaseActionEnum;
import common.enum_.gen.DbTypeEnum;
import common.enum_.gen.OrderingElementType;
import common.error.AustinException;
import common.gendb.GenCtgIcmItemCategoryMap;
import common.gendb.GenCtgOrdOrdering;
import common.logger.Logger;
import common.util.CallDebrisMethods;
import common.util.Checks;
import common.util.DBConst;
import common.util.DelimitedStringTools;
import common.util.MultiTypeList;
import common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;


public class ItemSet extends AbstractEntrySet implements IItemSet {
  
  public static final String copyright = 
        "Licensed Material - Property of IBM , 5724-I68. "
	  + "(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. "
	  + "US Government Users Restricted Rights - Use, duplication or disclosure "
	  + "restricted by GSA ADP Schedule Contract with IBM Corp.";


  private static Logger logger = Logger.getLogger(ItemSet.class.getName());

  /**
   * Catalog whose id, version id and company scope are used in every query; also returned as the
   * container.
   */
  private ICatalog  m_ctg;
  /**
   * Lazily built set of every id in m_idSource, stored as strings, used only by
   * containsByPrimaryKey.
   */
  private HashSet   m_hsItemIds = null;
  /**
   * Comma-delimited ids of linked master items, written by populateMasterITMHashMap and read right
   * afterwards by the two populateLinked calls in fetchEntries.
   */
  private String    m_strLinkedItemIds;
  /**
   * When false, every Item built by fetchEntries ignores category-specific attributes; a
   * caller-supplied Item can also force ignoring per primary key.
   */
  private boolean   m_fetch_category_specific_attributes = true;
  /**
   * Linked-catalog lookups in fetchEntries run only when this is true and the catalog reports
   * linked catalogs.
   */
  private boolean   m_fetch_linked_items = false;
  /**
   * Created on the first associateCategoryCache call; each entry wraps one category cache together
   * with the context.
   */
  ArrayList        m_al_associated_cat_cache = null;
  
  /**
   * Primary key to id map, filled only by the primary-key constructor through
   * GetIdsByPrimaryKeyProcessor; null for every other constructor.
   */
  private HashMap m_hmPrimaryKeyToId   = null;
  /**
   * Caller-supplied primary key to Item map; fetchEntries consults it to decide whether a fetched
   * item ignores category-specific attributes.
   */
  private HashMap m_hmPrimaryKeyToItem = null;
  
  /**
   * Covers every item of the catalog that is valid at its version id, using the catalog-wide item
   * id query. The same version id is passed twice, once as a lower bound and once as an upper
   * bound.
   */
  public ItemSet(AustinContext ctx, ICatalog ctg, boolean readOnly) throws AustinException {
    m_ctx  = ctx;
    m_ctg  = ctg;

    // The set is read-only if the caller asks for it or the catalog itself is read-only; every
    // constructor applies this same rule.
    setReadOnly(readOnly || m_ctg.isReadOnly());
    m_idSource = new ArrayIdSource((int[])QueryExec.getCatalogItemIdsQ(ctx, 
                                                                        ctx.getCompanyId(), 
                                                                        ctg.getId(),
                                                                        ctg.getVersionId(),
                                                                        ctg.getVersionId()).execute(Int1DProcessor.inst()));
  }

  public ItemSet(AustinContext ctx, 
                 ICatalog ctg, 
                 ICategory cat, boolean readOnly) throws AustinException {

      this(ctx, ctg, cat, false, readOnly);
  }

  /**
   * Covers the items of one category. When ordered is true and the category's tree has an ordering
   * in this catalog, the ordering-aware query replaces the plain one. Otherwise the plain category
   * query is kept, so ordered with no ordering gives the unordered result.
   */
  public ItemSet(AustinContext ctx, 
                 ICatalog ctg, 
                 ICategory cat, 
                 boolean ordered, boolean readOnly) throws AustinException {
    m_ctx       = ctx;
    m_ctg       = ctg;
    
    setReadOnly(readOnly || m_ctg.isReadOnly());
    IQuery qry = QueryExec.getCatalogCategoryItemIdsQ(ctx,ctx.getCompanyId(),ctg.getId(),cat.getId(),
                                                      ctg.getVersionId(),ctg.getVersionId());
    if (ordered) {
      GenCtgOrdOrdering ord = ctg.getOrdering(cat.getCategoryTree());
      if (null!=ord) {
        // The ordering id and the category-item element type select the stored order rows; catalog
        // id, tree id and category id scope the items, and the version id bounds each joined
        // table.
        qry = CallDebrisMethods.getCatalogCategoryItemIdsWithOrderingQ(ctx, 
                                                                       ctg.getVersionId(),
                                                                       ctg.getVersionId(),
                                                                       ctg.getId(),
                                                                       cat.getCategoryTree().getId(),
                                                                       cat.getId(),
                                                                       ctg.getVersionId(),
                                                                       ctg.getVersionId(),
                                                                       ord.getId(),
                                                                       OrderingElementType.CATEGORY_ITEM_ENUM.db,
                                                                       ctg.getVersionId(),
                                                                       ctg.getVersionId());
      }
    }
    m_idSource = new ArrayIdSource((int[])qry.execute(Int1DProcessor.inst()));
  }

  /**
   * Uses only the first column of each row as the item id; a non-numeric value throws
   * NumberFormatException from Integer.parseInt.
   */
  public ItemSet(AustinContext ctx, 
                 ICatalog ctg, 
                 String[][] itemIds,
                 boolean readOnly) throws AustinException {
    
    m_ctx       = ctx;
    m_ctg       = ctg;
    
    setReadOnly(readOnly || m_ctg.isReadOnly());
    int[] ids = new int[itemIds.length];
    
    for(int i=0;i< ids.length;i++) {
      ids[i] =  Integer.parseInt(itemIds[i][0]);
    }
    
    m_idSource = new ArrayIdSource(ids);
  }
  
  /**
   * Takes the item id of each item-category map row in array order; duplicate item ids are kept as
   * given.
   */
  protected ItemSet(AustinContext ctx, 
                 ICatalog ctg, 
                 GenCtgIcmItemCategoryMap[] icm, boolean readOnly) throws AustinException {
    m_ctx       = ctx;
    m_ctg       = ctg;
    
    setReadOnly(readOnly || m_ctg.isReadOnly());
    
    int[] ids = new int[icm.length];
    for(int i=0;i< ids.length;i++) {
      ids[i] =  icm[i].getItemId();
    }
    m_idSource = new ArrayIdSource(ids);
  }
  
  /**
   * Builds the id source from the ids of already loaded entries, keeping their order.
   */
  protected ItemSet(AustinContext ctx, 
      ICatalog ctg, 
      DbEntry[] itmList, boolean readOnly) throws AustinException {
    m_ctx = ctx;
    m_ctg = ctg;
    setReadOnly(readOnly || m_ctg.isReadOnly());
    int[] ids = new int[itmList.length];
    for(int i=0;i< ids.length;i++) {
      ids[i] = itmList[i].getId();
    }
    
    m_idSource = new ArrayIdSource(ids);
  }
  
  /**
   * The given array goes straight to ArrayIdSource with no conversion or checks.
   */
  public ItemSet(AustinContext ctx, 
                 ICatalog ctg, 
                 int[] itemIds,
                 boolean readOnly) throws AustinException {
    m_ctx       = ctx;
    m_ctg       = ctg;
    
    setReadOnly(readOnly || m_ctg.isReadOnly());
    m_idSource = new ArrayIdSource(itemIds);
  }
  
  /**
   * Resolves a map of primary key to Item into item ids by querying the item table. With a null
   * map no query runs and m_idSource is not assigned here.
   */
  public ItemSet(AustinContext ctx, 
      ICatalog ctg, 
      HashMap hmPrimaryKeyToItem,
      boolean readOnly) throws AustinException {
    m_ctx       = ctx;
    m_ctg       = ctg;
    
    setReadOnly(readOnly || m_ctg.isReadOnly());
    m_hmPrimaryKeyToItem = hmPrimaryKeyToItem;
    int set_size = 0;
    if (null != m_hmPrimaryKeyToItem) {
      set_size = m_hmPrimaryKeyToItem.size();
    }
    // Splits the keys into chunks of at most 1000 per IN list. For example, 2500 keys give
    // ceil(2.5) = 3 queries holding 1000, 1000 and 500 keys.
    if (null != m_hmPrimaryKeyToItem) {
	  
	  // one query per 1000 primary keys to keep the IN list bounded
	  StringBuffer[] inLists = new StringBuffer[(int) Math.ceil(set_size/1000d)];
	  
	  // Each buffer gets the same SELECT prefix, scoped to this catalog, its version range and the
	  // company, ending with an open IN parenthesis.
	  for(int i = 0;i< inLists.length;i++){
	 
		  inLists[i] = new StringBuffer(1000);
		  inLists[i]
				.append(
					new StringBuffer()
						.append("\n")
						.append(" SELECT DISTINCT ")
						.append("\n")
						.append("        ITM_ID, ")
						.append("\n")
						.append("        ITM_PRIMARY_KEY ")
						.append("\n")
						.append("   FROM TCTG_ITM_ITEM ")
						.append("\n")
						.append("  WHERE ITM_CONTAINER_ID = ")
						.append (ctg.getId())
						.append("\n")
						.append("    AND ITM_VERSION_ID <= ")
						.append(ctg.getVersionId())
						.append("\n")
						.append("    AND ITM_NEXT_VERSION_ID >= ")
						.append(ctg.getVersionId())
						.append("\n")
						.append("    AND ITM_COMPANY_ID = ")
						.append(ctx.getCompanyId())
						.append("\n")
						.append("    AND ITM_PRIMARY_KEY IN (")
						.toString() );

	  }
	  

	  // Key i goes to chunk i/1000. A comma is written before every key except the first of each
	  // chunk (i % 1000 == 0): key 1000 starts chunk 1 with no comma, key 1001 gets one.
	  Iterator itr= m_hmPrimaryKeyToItem.keySet().iterator();
      for (int i = 0; i<set_size;i++) {
    	  
    	  if(i % 1000 != 0){
    		  inLists[i/1000].append(", ");
    	  }
    	  // Each key is escaped with escapeSqlExact and single-quoted before it is embedded in the
    	  // SQL text.
    	  inLists[i/1000].append(
					new StringBuffer()
					.append("'")
					.append(StringUtils.escapeSqlExact((String)itr.next()))
					.append("'")
					.toString()
					);
      }
      
      MultiTypeList itmIds = new MultiTypeList();
      // Sized to the key count; GetIdsByPrimaryKeyProcessor fills it across all chunk queries
      // together with itmIds.
      m_hmPrimaryKeyToId = new HashMap(set_size);
      
      for(int i = 0, inListLength = inLists.length; i < inListLength; i++){
    	  inLists[i].append(")");
          IQuery query = new Query(m_ctx, inLists[i].toString(), null); 
          // Each chunk is closed with ")" and run on its own; the processor adds to the same id
          // list and map, so the results of all chunks accumulate.
          query.execute(new GetIdsByPrimaryKeyProcessor(itmIds, m_hmPrimaryKeyToId, m_hmPrimaryKeyToItem));
    
          }
      
      // The id order follows the order in which the query rows were processed, not the iteration
      // order of the map keys.
      m_idSource = new ArrayIdSource(itmIds.toArrayInt());
    
    }
  }
  /**
   * Each string must parse as an int, or Integer.parseInt throws NumberFormatException.
   */
  public ItemSet(AustinContext ctx, 
                 ICatalog ctg, 
                 String[] itemIds,
                 boolean readOnly) throws AustinException {
    m_ctx       = ctx;
    m_ctg       = ctg;
    
    setReadOnly(readOnly || m_ctg.isReadOnly());
    
    int[] ids = new int[itemIds.length];
    for(int i=0;i< ids.length;i++) {
      ids[i] =  Integer.parseInt(itemIds[i]);
    }
    m_idSource = new ArrayIdSource(ids);
  }

  /**
   * Every element must be a String holding an int; other element types fail on the cast and
   * non-numeric text fails in parseInt.
   */
  public ItemSet(AustinContext ctx, 
                 ICatalog ctg, 
                 ArrayList itemIds,
                 boolean readOnly) throws AustinException {
    m_ctx       = ctx;
    m_ctg       = ctg;
    
    setReadOnly(readOnly || m_ctg.isReadOnly());
    
    int[] ids = new int[itemIds.size()];
    for(int i=0;i< ids.length;i++) {
      ids[i] =  Integer.parseInt((String)itemIds.get(i));
    }
    m_idSource = new ArrayIdSource(ids);
  }



  /**
   * Given Item objects are handed to setLocalEntriesAndPopulateEntryIds instead of being loaded;
   * no query runs here.
   */
  public ItemSet(AustinContext ctx, 
                 ICatalog ctg, 
                 IItem[] items,
                 boolean readOnly) throws AustinException {
    m_ctx       = ctx;
    m_ctg       = ctg;
    
    setReadOnly(readOnly || m_ctg.isReadOnly());
    setLocalEntriesAndPopulateEntryIds(items);
  }
  
  public IIdSource getIdSource() {
    return m_idSource;
  }

  /**
   * Returns null unless the primary-key constructor ran with a non-null map.
   */
  public HashMap getPrimaryKeyToIdMapping() {
	  return this.m_hmPrimaryKeyToId;
  }
  
  public ICatalog getCatalog() {
    return m_ctg;
  }
  

  public IContainer getContainer() {
    return m_ctg;
  }

  
  /**
   * Creates the EntryDataSet for this catalog on first use; both attribute loaders write through
   * its processor.
   */
  public EntryDataSet getEntryDataSet() {
    if (m_EntryDataSet==null){
      m_EntryDataSet = new EntryDataSet(getContainer());
    }
                                      
    return m_EntryDataSet;
  }

  
  /**
   * Loads the item table rows for the given ids that are valid at the catalog version, in this
   * catalog and company. GetGenItmByIdProcessor builds the result keyed by item id; fetchEntries
   * looks the rows up by the id as a string.
   */
  private HashMap populateGenITM(ICatalog ctg, 
                                 int[] ids) throws AustinException {
    
    String query = new StringBuffer()
    .append("\n")
    .append(" SELECT itm_id, ")
    .append("\n")
    .append("        itm_primary_key, ")
    .append("\n")
    .append("        itm_version_id, ")
    .append("\n")
    .append("        itm_next_version_id, ")
    .append("\n")
    .append("        itm_status, ")
    .append("\n")
    .append("        itm_collab_info")
    .append("\n")
    .append("   FROM tctg_itm_item ")
    .append("\n")
    .append("  WHERE ")
    .append(DelimitedStringTools.fixInStatementMaxExpression("itm_id in", ids, false))
    .append("\n")
    .append("    AND itm_version_id <= ")
    .append(ctg.getVersionId())
    .append("\n")
    .append("    AND itm_next_version_id >= ")
    .append(ctg.getVersionId())
    .append("\n")
    .append("    AND itm_container_id = ")
    .append(ctg.getId())
    .append("\n")
    .append("    AND itm_company_id = ")
    .append(m_ctx.getCompanyId())
    .toString();

    IQuery query_obj = new Query( m_ctx, query, null);
  
    return (HashMap)query_obj.execute(new GetGenItmByIdProcessor(ctg.getId()));

  }
  /**
   * Finds linked items through the catalog-to-catalog map. An attribute of a given item in a
   * mapped source node is matched to an item in the destination catalog. The match holds when that
   * item's primary key equals the attribute's string value, its numeric value turned into
   * characters, or its date value turned into a string.
   */
  private HashMap populateMasterITMHashMap(int[] ids) throws AustinException {
    String filterNodeIdStr = m_ctg.getFilterNodeIdQuery("AND ita_node_id");
    String query = new StringBuffer()
    .append("\n")
    .append(" SELECT ita_item_id, ")
    .append("\n")
    .append("        itm_id, ")
    .append("\n")
    .append("        itm_container_id, ")
    .append("\n")
    .append("        itm_primary_key, ")
    .append("\n")
    .append("        itm_version_id, ")
    .append("\n")
    .append("        itm_next_version_id, ")
    .append("\n")
    .append("        itm_status, ")
    .append("\n")
    .append("        itm_collab_info")
    .append("\n")
    .append("   FROM tctg_itm_item, ")
    .append("\n")
    .append("        tctg_ita_item_attributes, ")
    .append("\n")
    .append("        tctg_cgm_catalog_catalog_map ")
    .append("\n")
    .append("  WHERE ")
    .append(DelimitedStringTools.fixInStatementMaxExpression("ita_item_id in", ids, false))
    .append("\n")
    .append("    AND ita_catalog_id = cgm_src_ctg_id ")
    .append("\n")
    .append("    AND ita_node_id = cgm_src_node_id ")
    .append("\n")
    .append("    AND (itm_primary_key = ita_value_string ")
    .append("\n")
    .append("         OR itm_primary_key = ")
    .append(DBConst.getIntToChar("ita_value_numeric"))
    .append("\n")
    .append("         OR itm_primary_key = ")   
    .append(AttrValue.columnToString(DbTypeEnum.DATE_ENUM, "ita_value_date"))
    .append(") ")
    .append("\n")
    .append("    AND ita_next_version_id >= ")
    .append(m_ctg.getVersionId())
    .append("\n")
    .append("    AND ita_version_id <= ")
    .append(m_ctg.getVersionId())
    .append("\n")
    .append("    AND ita_company_id = ")
    .append(m_ctx.getCompanyId())
    .append("\n")
    .append("    AND itm_container_id = cgm_dst_ctg_id ")
    .append("\n")
    .append("    AND itm_version_id <= ")
    .append(m_ctg.getVersionId())
    .append("\n")
    .append("    AND itm_next_version_id >= ")
    .append(m_ctg.getVersionId())
    .append("\n")
    .append("    AND itm_company_id = ")
    .append(m_ctx.getCompanyId())
    .append("\n")
    .append("    AND cgm_company_id = ")
    .append(m_ctx.getCompanyId())
    .append("\n")
    .append("    AND cgm_next_version_id >= ")
    .append(m_ctg.getVersionId())
    .append("\n")
    .append("    AND cgm_version_id <= ")
    .append(m_ctg.getVersionId())
    .append(filterNodeIdStr )
    .toString();
    
    StringBuffer master_link_string_ids = new StringBuffer();
    IQuery query_obj = new Query( m_ctx, query, null);
    HashMap hm = (HashMap)query_obj.execute(new GetMasterGenItmByIdProcessor(master_link_string_ids));
    // The processor gathers the matched item ids into the buffer, so this field must be set here
    // before populateLinkedITAHashMap and populateLinkedEEMHashMap run.
    m_strLinkedItemIds = master_link_string_ids.toString();
    return hm;
  }
  
  /**
   * Loads item-category map rows for linked items. The version range is checked against each
   * linked item's own row rather than this catalog's version, since linked items live in other
   * catalogs.
   */
  private HashMap populateLinkedEEMHashMap(String strItemIds) throws AustinException {

    String query = new StringBuffer()
    .append("\n")
    .append(" SELECT tctg_icm_item_category_map.* ")
    .append("\n")
    .append("   FROM tctg_icm_item_category_map, ")
    .append("\n")
    .append("        tctg_itm_item ")
    .append("\n")
    .append("  WHERE ")
    .append(DelimitedStringTools.fixInStatementMaxExpression("icm_item_id in", strItemIds, false))
    .append("\n")
    .append("    AND icm_item_id = itm_id ")
    .append("\n")
    .append("    AND icm_catalog_id = itm_container_id ")
    .append("\n")
    .append("    AND icm_next_version_id >= itm_next_version_id ")
    .append("\n")
    .append("    AND icm_version_id <= itm_version_id ")
    .append("\n")
    .append("    AND icm_company_id = ")
    .append(m_ctx.getCompanyId())
    .append("\n")
    .append("    AND itm_company_id = ")
    .append(m_ctx.getCompanyId())
    .toString();


    IQuery query_obj = new Query( m_ctx, query, null);
    return (HashMap)query_obj.execute(GetEemByItemIdProcessor.inst());
  }
  /**
   * Loads item-category map rows for the given ids valid at this catalog's version;
   * GetEemByItemIdProcessor groups them per item id into lists of DbEntryToEntryMap.
   */
  private HashMap  populateEEMHashMap(ICatalog ctg, 
                                      int[] ids) throws AustinException {
    
    String query = new StringBuffer()
    .append("\n")
    .append(" SELECT tctg_icm_item_category_map.* ")
    .append("\n")
    .append("   FROM tctg_icm_item_category_map ")
    .append("\n")
    .append("  WHERE ")
    .append(DelimitedStringTools.fixInStatementMaxExpression("icm_item_id in", ids, false))
    .append("\n")
    .append("    AND icm_next_version_id >= ")
    .append(ctg.getVersionId())
    .append("\n")
    .append("    AND icm_version_id <= ")
    .append(ctg.getVersionId())
    .append("\n")
    .append("    AND icm_catalog_id = ")
    .append(ctg.getId())
    .append("\n")
    .append("    AND icm_company_id = ")
    .append(m_ctx.getCompanyId())
    .toString();

    IQuery query_obj = new Query( m_ctx, query, null);
    return (HashMap)query_obj.execute(GetEemByItemIdProcessor.inst());
  }
  
  /**
   * Collects the destination entry id of every item-category map row, skipping rows whose
   * destination id is -3. It then loads the distinct category-to-spec pairs valid at the catalog
   * version, whose filter catalog is -3 or this catalog.
   */
  private HashMap populateCSMHashMap(ICatalog ctg, 
                                              HashMap hmItmToEEM) throws AustinException {
        
    ArrayList catIdList = new ArrayList();
    
    if (hmItmToEEM != null){
      Iterator it = hmItmToEEM.values().iterator();
      
      while (it.hasNext()) {
        ArrayList al = (ArrayList)it.next();
        
        for (int x = 0; x < al.size(); x++){
          DbEntryToEntryMap eem = (DbEntryToEntryMap)al.get(x);
          
          if (eem.getDstEntryId() != -3){
            catIdList.add (eem.getDstEntryId() + "");
          }
        }
      }
    }
    
    // With no category ids, for example when no item has map rows, no query runs and an empty map
    // is returned.
    if (catIdList != null && catIdList.size() > 0){
        
      String query = new StringBuffer()
      .append ("\n")
      .append ("  select distinct csm_category_id, csm_spec_id ")
      .append ("\n")
      .append ("    from tctg_csm_category_spec_map ")
      .append ("\n")
      .append ("   where ")
      .append (DelimitedStringTools.fixInStatementMaxExpression("csm_category_id in", catIdList, false))
      .append ("\n")
      .append ("     and csm_version_id <= ")
      .append (ctg.getVersionId())
      .append ("\n")
      .append ("     and csm_next_version_id >= ")
      .append (ctg.getVersionId())
      .append ("\n")
      .append ("     and csm_filter_catalog_id in ( ")
      .append ("-3")
      .append (", ")
      .append (getCatalog().getId())
      .append (" ) ")
      .toString();
        
      IQuery query_obj = new Query( m_ctx, query, null);
          
      return (HashMap)query_obj.execute(GetCSMProcessor.inst());
    }
    else{
      return new HashMap();
    }
  }

  /**
   * Loads attribute rows of linked items into the shared EntryDataSet. Each attribute row is
   * joined to its item row and must fall within that row's version range, as in
   * populateLinkedEEMHashMap.
   */
  private HashMap populateLinkedITAHashMap(ICatalog ctg, 
                                           String strItemIds) throws AustinException {
    String filterNodeIdStr = ctg.getFilterNodeIdQuery("AND ita_node_id");
    String query = new StringBuffer()
    .append("\n")
    .append(" SELECT a.ita_item_id, a.ita_node_id, a.ita_value_numeric, a.ita_value_string, a.ita_value_date, a.ita_order, a.ita_parent_order, a.ita_row_order, ita_mod_user_id, ita_mod_date ")
    .append("\n")
    .append("   FROM tctg_ita_item_attributes a, tctg_itm_item b ")
    .append("\n")
    .append("  WHERE ")
    .append(DelimitedStringTools.fixInStatementMaxExpression("ita_item_id in", strItemIds, false))
    .append("\n")
    .append("    AND ita_item_id = itm_id ")
    .append("\n")
    .append("    AND ita_catalog_id = itm_container_id ")
    .append("\n")
    .append("    AND itm_next_version_id >= ")
    .append(ctg.getVersionId())
    .append("\n")
    .append("    AND itm_version_id <= ")
    .append(ctg.getVersionId())
    .append("\n")
    .append("    AND ita_next_version_id >= itm_next_version_id ")
    .append("\n")
    .append("    AND ita_version_id <= itm_version_id ")
    .append("\n")
    .append("    AND ita_company_id = ")
    .append(m_ctx.getCompanyId())
    .append("\n")
    .append("    AND itm_company_id = ")
    .append(m_ctx.getCompanyId())
    .append(filterNodeIdStr )
    .toString();
    
    IQuery query_obj = new Query(m_ctx, query, null);
    
      String error = "Failed to execute 'populateLinkedITAHashMap' from ITEMSET.";
      query_obj.setErrMsg(error);
      query_obj.execute(getEntryDataSet().getProcessor());
      
    HashMap idToDataMap = getEntryDataSet().getMap();
      
    return  idToDataMap;
  }
  /**
   * Loads attribute rows for the given ids at the catalog version, restricted by the catalog's
   * node filter, into the shared EntryDataSet. If the catalog defines inheritance rules, the
   * inheritance populator then runs on the same data set before its map is returned.
   */
  private HashMap  populateITAHashMap(ICatalog ctg, 
                                      int[] ids) throws AustinException {

    m_ctx.getPerfLog().beginIteration("ITEMSET::GETITAMAP");
    String filterNodeIdStr = ctg.getFilterNodeIdQuery("AND ita_node_id");
    String query = new StringBuffer()
    .append("\n")
    .append(" SELECT ita_item_id, ita_node_id, ita_value_numeric, ita_value_string, ita_value_date, ita_order, ita_parent_order, ita_row_order, ita_mod_user_id, ita_mod_date ")
    .append("\n")
    .append("   FROM tctg_ita_item_attributes ")
    .append("\n")
    .append("  WHERE ")
    .append(DelimitedStringTools.fixInStatementMaxExpression("ita_item_id in", ids, false))
    .append("\n")
    .append("    AND ita_next_version_id >= ")
    .append(ctg.getVersionId())
    .append("\n")
    .append("    AND ita_version_id <= ")
    .append(ctg.getVersionId())
    .append("\n")
    .append("    AND ita_catalog_id = ")
    .append(ctg.getId())
    .append(filterNodeIdStr )
    .toString();
    
    IQuery query_obj = new Query(m_ctx, query, null);
    
    String error = "Failed to execute 'populateITAHashMap' from ITEMSET.";
    query_obj.setErrMsg(error);
    query_obj.execute(getEntryDataSet().getProcessor());
    
    int version_id = ctg.getVersionId();
    
    // Inheritance processing must follow the attribute query, because it works on the data set
    // that the query has just filled.
    if (ctg.hasInheritanceRulesDefined()){
    
      InheritanceEntryDataPopulator.processInheritanceForItemSet(m_ctx, 
                                                                 ctg, 
                                                                 getEntryDataSet(), 
                                                                 ids, 
                                                                 version_id);
    }
    
    m_ctx.getPerfLog().endIteration("ITEMSET::GETITAMAP");
    
    HashMap idToDataMap = getEntryDataSet().getMap();
    
    return  idToDataMap;
  }


  /**
   * Builds the Items for ids start to end of the id source. The item rows, attributes and category
   * maps are loaded first. The category-spec map is set on the catalog for the duration of Item
   * construction. Result slots whose id has no item row stay null.
   */
  protected void fetchEntries(int start, int end) throws AustinException {
    
    HashMap hmITA  = new HashMap(getFetchSize());
    HashMap hmEEM  = new HashMap(getFetchSize());
    HashMap hmCSM  = new HashMap(getFetchSize());
    HashMap hmMasterITA = null;
    HashMap hmMasterEEM = null;
    HashMap masterITMList = null;
    // The item query must run before the others, since only ids with an item row produce an Item
    // below.
    int[] ids = m_idSource.getIds(start,end);
    HashMap hmITM  = populateGenITM(m_ctg,ids);
    hmITA   = populateITAHashMap(m_ctg,ids);
    hmEEM   = populateEEMHashMap(m_ctg,ids);
    hmCSM   = populateCSMHashMap(m_ctg, hmEEM); 
    // Set before any Item is built and reset to null after the loop.
    m_ctg.setCategorySpecMap(hmCSM);
    // Linked attribute and category data are loaded only when master matches were found; otherwise
    // hmMasterITA and hmMasterEEM stay null and the linked branch below is skipped.
    if(m_fetch_linked_items && m_ctg.hasLinkedCatalogs()){
      masterITMList = populateMasterITMHashMap(ids);
      if(null!=masterITMList && masterITMList.size()!=0){
            
        hmMasterITA   = populateLinkedITAHashMap(m_ctg,m_strLinkedItemIds);
        hmMasterEEM   = populateLinkedEEMHashMap(m_strLinkedItemIds);
      }
    }
    m_trigoObjectArray = null;
    // Replaced for every range, with one slot per requested id in the same order as ids.
    m_trigoObjectArray = new Item[ids.length];
    for(int i = 0; i < ids.length; i++) {
      String str_id = ids[i] + "";
      DbEntry gen_itm = (DbEntry)hmITM.get(str_id);
      // An id present in the source but missing from the item query, for example one not valid at
      // this version, leaves its slot null.
      if (null != gen_itm) {
        String pk = gen_itm.getPrimaryKey();
        EntryData itemItaEntryData  = (EntryData)hmITA.get(str_id);
        ArrayList alEEM  = (ArrayList)hmEEM.get(str_id);
          
        Item itm = null;
        if ( null != m_hmPrimaryKeyToItem) {
          itm = (Item)m_hmPrimaryKeyToItem.get( pk );
        }
        boolean bIgnoreCategorySpecificAttributes = !m_fetch_category_specific_attributes;
        if (null != itm) {
          // A caller-supplied Item that already ignores category-specific attributes wins.
          // Otherwise the set-wide flag decides: flag true and item false gives false, flag false
          // gives true either way.
          bIgnoreCategorySpecificAttributes = itm.bIgnoreCategorySpecificAttributes() ? true : !m_fetch_category_specific_attributes;
        }            
        
        Item item = new Item(m_ctx, 
                             m_ctg, 
                             gen_itm, 
                             itemItaEntryData, 
                             null == alEEM ? null : (DbEntryToEntryMap[])alEEM.toArray(DbEntryToEntryMap.EMPTY_ARRAY), 
                             !isReadOnly(), bIgnoreCategorySpecificAttributes);
        
        // Each matched master item becomes a linked Item in its own catalog, built with the same
        // read-only and attribute-ignore choices as the parent item.
        if(m_fetch_linked_items && masterITMList != null && masterITMList.size()!=0){
          ArrayList genItmList  = (ArrayList)masterITMList.get(str_id);
          if( genItmList!= null && genItmList.size() > 0){
            HashMap hmLinkedItems = new HashMap();
            HashMap hmCtgNameToLinkedItem = new HashMap();
            for ( int j = 0; j < genItmList.size(); j ++ ){
              DbEntry genItm = (DbEntry) genItmList.get(j);
              
              String gen_str_id = genItm.getId() + "";
              itemItaEntryData  = (EntryData)hmMasterITA.get(gen_str_id);
              
              alEEM  = (ArrayList)hmMasterEEM.get(gen_str_id);
              ICatalog ctg = m_ctx.getCatalogMgr().getCatalogById( genItm.getContainerId() );
              Item linkedItem = new Item(m_ctx, 
                                         ctg, 
                                         genItm, 
                                         itemItaEntryData, 
                                         null == alEEM ? null : (DbEntryToEntryMap[])alEEM.toArray(DbEntryToEntryMap.EMPTY_ARRAY), 
                                         !isReadOnly(),bIgnoreCategorySpecificAttributes);
              
          // Keyed by container id and by catalog name, so two matches from the same catalog leave
          // only the later one.
          hmLinkedItems.put(genItm.getContainerId()+"", linkedItem);
          hmCtgNameToLinkedItem.put( ctg.getName(), linkedItem );
            }
            item.setLinkedItems(hmLinkedItems);
        item.setCtgNameToLinkedItemHashMap(hmCtgNameToLinkedItem);
            }
        }
        m_trigoObjectArray[i] = item;
        
      
      }
    }
    hmITM = null;
    hmITA = null;
    hmEEM = null;
    hmCSM = null;
    // Keeps the category-spec map off the catalog outside this fetch; clearEntryDataSet follows so
    // the next range does not reuse this range's attribute data.
    m_ctg.setCategorySpecMap(null);
    
    clearEntryDataSet();
  }
  
  /**
   * Maps the primary key to an id through the catalog, then checks it against the ids of this set.
   * An invalid id returns false.
   */
  public boolean containsByPrimaryKey(String sPrimaryKey) throws AustinException {
    boolean bRes = false;
    
    int nId = m_ctg.getItemIdByPrimaryKey(sPrimaryKey);
    
    // Built once from all ids of the source on the first call; later calls reuse it.
    if (null == m_hsItemIds) {
      m_hsItemIds = new HashSet();
      
      int[] ids = m_idSource.getIds();
      for(int i=0;i<ids.length;i++) {
        m_hsItemIds.add(ids[i] + "");
      }
    }
    
    if (Checks.isItemIdValid(nId) && null != m_hsItemIds) {
      bRes = m_hsItemIds.contains(""+nId);
    }
    return bRes;
  }


  /**
   * Lists each item's primary key and master node. Any exception is printed, and the text built so
   * far is returned.
   */
  public String toString() {
    StringBuffer outString = new StringBuffer("");
    
    try {
      java.util.Iterator it = getIterator();
      
      while (it.hasNext()) {
        Item i = (Item)it.next();
        outString.append (new StringBuffer()
        .append ("\n\n ")
        .append (i.getPrimaryKey())
        .append (" ---- \n ")
        .append (i.getMasterNode())
        .toString());
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    return outString.toString();
  }
  
  public void setFetchCategorySpecificAttributes( boolean b ) {
    m_fetch_category_specific_attributes = b;
  }
  
  public void setFetchLinkedItems( boolean b ) {
    m_fetch_linked_items = b;
  }
  
  /**
   * Each call adds another wrapper, so associating the same cache twice stores it twice.
   */
  public void associateCategoryCache( ICategoryCache cat_cache ) {
    if (null == m_al_associated_cat_cache) {
      m_al_associated_cat_cache = new ArrayList();
    }
    m_al_associated_cat_cache.add( new AssociatedCategoryCache( m_ctx, cat_cache ) );
  }
  
  
  public void sortItemIds() {
    sortEntryIds();
  }
  
  
  /**
   * New queue that writes items of this catalog with the aggregate update action; both remaining
   * arguments are null.
   */
  public IEntryQueue newQueue() throws AustinException {
    ItemToDbQueue queue = new ItemToDbQueue(m_ctx, m_ctg,
                                            DatabaseActionEnum.AGGREGATE_UPDATE_ENUM, 
                                            null,
                                            null);
    return queue;
  }
  
  
  /**
   * The formatter is bound to this set's context and catalog.
   */
  public IEntryProcessingFormatter newProcessingFormatter() throws AustinException {
    return new XmlItemProcessingFormatter(m_ctx,m_ctg);
  }

    /**
     * Stand-alone driver that loads items 4 and 5 of catalog 2 for company 1 inside a transaction
     * and iterates them. On an exception it prints the trace and rolls back; the finally block
     * cleans up the database context and exits.
     */
    public static void main(String[] argv) {
      AustinContext ctx = new AustinContext();
      ctx.getDBContext().useTransaction();
      try {
        ctx.getSecurityContext().setEffCmpId(1);
        ICatalog ctg = ctx.getCatalogMgr().getCatalogById(2);
        ItemSet itmSet = new ItemSet(ctx, ctg,new int[] {4,5},false );
        Iterator it = itmSet.getIterator();
        while(it.hasNext()) {
          Item i = (Item) it.next();
        }
        System.exit(0);
      }
      catch(Exception e) {
        e.printStackTrace();
        ctx.getDBContext().rollback();
      }
      finally {
        ctx.getDBContext().cleanUp();
        System.exit(0);
      }
    }

}
