package com.ibm.ccd.content.common;

import com.ibm.ccd.concurrency.common.LockInfo;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryCache;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.content.interfaces.ISpecMap;
import com.ibm.ccd.element.common.AbstractEntry;
import com.ibm.ccd.element.common.AttrPath;
import com.ibm.ccd.element.common.AttrValue;
import com.ibm.ccd.element.common.DbEntry;
import com.ibm.ccd.element.common.DbEntryToEntryMap;
import com.ibm.ccd.element.common.EntryData;
import com.ibm.ccd.element.common.EntryDataSet;
import com.ibm.ccd.element.common.EntryNode;
import com.ibm.ccd.element.common.EntryPopulator;
import com.ibm.ccd.element.common.Node;
import com.ibm.ccd.element.common.ValidationError;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.perf.common.MemoryMonitor;

import common.context.AustinContext;
import common.db.IQuery;
import common.db.Int1DProcessor;
import common.db.QueryExec;
import common.db.QueryXML;
import common.db.String1DProcessor;
import common.db.String2DProcessor;
import common.enum_.gen.BasicTypeEnum;
import common.enum_.gen.CatalogAttributeEnum;
import common.enum_.gen.CategoryTreeTypeEnum;
import common.enum_.gen.DatabaseActionEnum;
import common.enum_.gen.DbTypeEnum;
import common.enum_.gen.EntryTypeEnum;
import common.enum_.gen.LockObjectEnum;
import common.enum_.gen.MapTypeEnum;
import common.enum_.gen.OrderingElementType;
import common.enum_.gen.SaveEventTypeEnum;
import common.enum_.gen.SchemaFacetEnum;
import common.enum_.gen.ScriptContextEnum;
import common.enum_.gen.SessionBeanEnum;
import common.enum_.gen.SpecMapType;
import common.enum_.gen.TrigoEntityEnum;
import common.error.Assertion;
import common.error.AustinException;
import common.event.Enqueue;
import common.gendb.GenCntEemEntryEntryMapTable;
import common.gendb.GenCtgCcmCategoryCategoryMapTable;
import common.gendb.GenCtgIcmItemCategoryMapTable;
import common.gendb.GenCtgItaItemAttributes;
import common.gendb.GenCtgItaItemAttributesTable;
import common.gendb.GenCtgItmItemTable;
import common.locale.ResourceList;
import common.logger.Logger;
import common.security.ObjectActionInfo;
import common.util.Checks;
import common.util.DBConst;
import common.util.DelimitedStringTools;
import common.util.MultiTypeList;
import common.util.StringUtils;
import common.util.TestUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * An item entry of a catalog. Every item entry object is linked with an ITM
 * table entry (a <code>DbEntry</code>) that holds information like item id,
 * status, version id and next version id. Its category mappings are kept as
 * ICM entry-to-entry maps.
 */
public class Item extends AbstractEntry implements IItem
{
  public static final String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. "
      + "(C) Copyright Example Vendor 2000, 2004 - All Rights Reserved. US Government Users "
      + "Restricted Rights - Use, duplication or disclosure restricted by GSA ADP "
      + "Schedule Contract with Example Vendor.";

  /**
   * Category specs of this item. They are loaded lazily, only when the
   * category specs are needed; until then this is null.
   */
  private ArrayList m_categorySpecs = null;

  /**
   * Default true. Feed saves then merge mappings from the database; removeAllExceptTheseCategories
   * turns it off, and a completed save turns it back on.
   */
  private boolean m_mergeDbItemToCategoryMappings = true;

  private static Logger logger = Logger.getLogger(Item.class.getName());

  public Set getChildrenEntries()
  {
    return null;
  }

  public Set getParentEntries()
  {
    return null;
  }

  public ArrayList getMappedEntries()
  {
    return null;
  }

  public void mapToEntries(Collection entries, boolean bMap)
  {
  }

  public ArrayList __getEEMs()
  {
    // Returns the live mapping list; changing it changes the item.
    return m_entryToEntryMapList;
  }

  /** Default constructor is private, it is used internally for clones and version loads */
  private Item()
  {
    MemoryMonitor.getAustinCounter().increment(Item.class.getName());
  }

  /**
   * Creates a new item object in the passed catalog.
   * 
   * @param ctx
   *          context, cannot be null
   * @param ctlg
   *          catalog of the item, cannot be null
   */
  public Item(AustinContext ctx, ICatalog ctlg) throws AustinException
  {
    // New item: id from Checks.checkItemId(null), empty primary key, version -1 and open next
    // version 999999999. It has no category mappings and no attribute data.
    this(ctx, ctlg, new DbEntry(ctx.getCompanyId(), Checks.checkItemId(null),
                                ctlg.getId(), "",
                                -1,
                                999999999, "", "",
                                EntryTypeEnum.ITEM_ENUM.db), null, null);
  }

  public Item(AustinContext ctx, ICatalog ctlg, boolean bRunEntryBuildScript,
              boolean bBuildNonPersisted)
      throws AustinException
  {
    // Same defaults. The snapshot is taken only if the new id counts as valid.
    this(ctx, ctlg, new DbEntry(ctx.getCompanyId(), Checks.checkItemId(null),
                                ctlg.getId(), "",
                                -1,
                                999999999, "", "",
                                EntryTypeEnum.ITEM_ENUM.db), null, null,
         Checks.isItemIdValid(Checks.checkItemId(null)), false,
         bRunEntryBuildScript, bBuildNonPersisted);
  }

  /** This constructor is used to build entry objects from database information */
  public Item(AustinContext ctx, ICatalog ctlg, DbEntry itm,
              EntryData itaData, DbEntryToEntryMap eemList[])
      throws AustinException
  {
    // The snapshot is kept only when the stored id is valid.
    this(ctx, ctlg, itm, itaData, eemList, Checks.isItemIdValid(itm.getId()),
         false);
  }

  public Item(AustinContext ctx, ICatalog ctlg, DbEntry itm,
              EntryData itaData, DbEntryToEntryMap eemList[], boolean cache,
              boolean bIgnoreCategorySpecificAttributes)
      throws AustinException
  {
    this(ctx, ctlg, itm, itaData, eemList, Checks.isItemIdValid(itm.getId()),
         bIgnoreCategorySpecificAttributes, true, true);
  }

  /**
   * Builds an item from database information.
   * 
   * @param ctx
   *          AustinContext Reference
   * @param ctlg
   *          catalog of the item
   * @param itm
   *          Database Item Object
   * @param itaData
   *          List of Attributes retrieved from the database
   * @param eemList
   *          category mappings of the item, may be null
   * @param cache
   *          whether to keep a copy of this entry as the entry in the database
   */
  public Item(AustinContext ctx, ICatalog ctlg, DbEntry itm,
              EntryData itaData, DbEntryToEntryMap eemList[], boolean cache,
              boolean bIgnoreCategorySpecificAttributes, boolean bRunEntryBuildScript,
              boolean bBuildNonPersisted)
      throws AustinException
  {
    _init(ctx);
    setContainer(ctlg);
    setValidLocaleSet(ctx.getSecurityContext().getValidLocalesForUserForCatalog(ctlg.getId()));
    m_dbEntry = itm;
    setColAreaInfoString(itm.getCollabInfo());
    if (null != eemList)
    {
      m_entryToEntryMapList = populateCategories(eemList);
    }
    setIgnoreCategorySpecificAttributes(bIgnoreCategorySpecificAttributes);
    buildEntryPicture(itaData, bRunEntryBuildScript, bBuildNonPersisted);
    // The snapshot is a clone of the fully built entry, so it is taken last.
    if (cache)
      setMemberVariableEntryInDBToMatchCurrentEntry();
  }

  private void _init(AustinContext ctx)
  {
    m_ctx = ctx;
    MemoryMonitor.getAustinCounter().increment(Item.class.getName());
  }

  /**
   * Balances the increment made by both construction paths.
   */
  public void finalize()
  {
    MemoryMonitor.getAustinCounter().decrement(Item.class.getName());
  }

  /**
   * Marks the item as searched in the database, which isNewItem requires, and stores a clone as
   * the database copy used by getChangedEntryNodes and isNewItem.
   */
  protected void setMemberVariableEntryInDBToMatchCurrentEntry()
  {
    m_oldEntryRetrievedFromDb = true;
    m_entryInDatabase = cloneEntry(false);
  }

  /**
   * Gets the status from the ITM table entry.
   * 
   * @return status of an item.
   */
  public String getStatus()
  {
    return m_dbEntry.getStatus();
  }

  /**
   * set the status
   * @param status status string
   */
  public void setStatus(String status)
  {
    m_dbEntry.setStatus(status);
  }

  /**
   * clones an entry
   * @param bAvoidUniqueSeqAttrs 
   * @param container catalog to clone item into
   * @return clone
   */
  public IEntry cloneEntry(boolean bAvoidUniqueSeqAttrs, IContainer container)
  {
    Item newEntry = null;
    ICatalog ctg = (ICatalog)container;
    try
    {
      // The private constructor builds no picture; attributes are copied below.
      newEntry = new Item();
      newEntry.setContainer(ctg);
      newEntry.m_ctx = getContext();
      newEntry.m_dbEntry = new DbEntry(m_dbEntry);
      // reset the id in the clone dbEntry object
      newEntry.m_dbEntry.setId(-1);
      // set the default values
      int cloneItemId = Checks.checkItemId(null); 
      int cloneCtgId = ctg.getId(); 
      int cloneVersionId = -1; 
      int cloneNextVersionId = 999999999;
      // Mappings are rebuilt with the clone's fresh id, the target catalog, version -1 and open
      // next version. Only the destination category and tree are copied.
      int cloneCmpId = getContext().getCompanyId(); 
      // clone eems
      ArrayList cloneIcmMappings = new ArrayList();
      if (m_entryToEntryMapList != null)
      {
        for (Iterator it = m_entryToEntryMapList.iterator(); it.hasNext();)
        {
          DbEntryToEntryMap eem = (DbEntryToEntryMap)it.next();
          DbEntryToEntryMap eemClone = new DbEntryToEntryMap(cloneCmpId,
                                                             cloneItemId,
                                                             cloneCtgId,
                                                             eem.getDstEntryId(),
                                                             eem.getDstContainerId(),
                                                             cloneVersionId,
                                                             cloneNextVersionId,
                                                             MapTypeEnum.ICM_ENUM.db);
          cloneIcmMappings.add(eemClone);
        }
      }
      // finally set data in cloned item
      newEntry.m_entryToEntryMapList = cloneIcmMappings;
      // if null here, then the new entry loads its category specs lazily
      newEntry.m_categorySpecs = (m_categorySpecs == null) ? null : (ArrayList)m_categorySpecs.clone();
      newEntry.m_mergeDbItemToCategoryMappings = m_mergeDbItemToCategoryMappings;
      newEntry.m_bIgnoreCategorySpecificAttributes = m_bIgnoreCategorySpecificAttributes;
      newEntry.m_bIncompletePicture = m_bIncompletePicture;
      // set the attributes
      copySpecDrivenAttributes(newEntry, bAvoidUniqueSeqAttrs);
      // fix catalog eems
      if (ctg.getId() != getCatalog().getId())
      {
        newEntry.setEemCatalogId(ctg.getId());
        // The ITM row copied from this item still names the source catalog, so it is moved to the
        // target.
        newEntry.m_dbEntry.setContainerId(ctg.getId());
      }
      // set valid locale for the new item
      newEntry.setValidLocaleSet(getValidLocaleSet());
    }
    catch (Exception e)
    {
      logger.error("Error cloning item", e);
    }
    return newEntry;
  }

  /** 
   * Returns the item Entry Type Enum
   *
   * @return EntryTypeEnum ITEM ENUM 
   */
  public EntryTypeEnum getEntryType()
  {
    return EntryTypeEnum.ITEM_ENUM;
  }

  /** 
   * Returns the Trigo Item Entity Type
   *
   * @return TrigoEntityEnum TRIGO_ITEM_ENUM
   */
  public TrigoEntityEnum getTrigoEntityType()
  {
    return TrigoEntityEnum.TRIGO_ITEM_ENUM;
  }

  private void setEemCatalogId(int ctgId)
  {
    for (int i = 0; i < m_entryToEntryMapList.size(); i++)
    {
      DbEntryToEntryMap eem = (DbEntryToEntryMap)m_entryToEntryMapList.get(i);
      eem.setSrcContainerId(ctgId);
    }
  }

  public OrderingElementType getOrderingElementType()
  {
    return OrderingElementType.CATEGORY_ITEM_ENUM;
  }

  /**
   * STATIC_TABLE To get the list of category spec objects that belong to this
   * item. The specs are loaded on first use; if category specific attributes
   * are ignored, an empty list is returned.
   * 
   * @return ArrayList of category Spec objects
   */
  public ArrayList getCategorySpecs() throws AustinException
  {
    String this_function = "Item::getCategorySpecs";
    getContext().getPerfLog().beginIteration(this_function);
    // With the ignore flag set, the cached list is replaced by an empty one on every call, so
    // specs loaded earlier are dropped.
    if (m_bIgnoreCategorySpecificAttributes)
      m_categorySpecs = new ArrayList();

    if (null == m_categorySpecs)
    {
      // Loaded once at the item's version, then kept until removeAllExceptTheseCategories or
      // addSpecsToPicture change it.
      int specs[] = getCategorySpecIds();
      m_categorySpecs = getContext().getCatalogMgr().bulkGetSpecs(specs,
                                                                  getVersionId());
    }
    getContext().getPerfLog().endIteration(this_function);
    return m_categorySpecs;
  }

  /**
   * STATIC_TABLE: Get Attribute Value(s) based on the Node ID passed
   * 
   * @param node_id -
   *          Node ID whose value is needed
   */
  public ArrayList getAttributeValues(int node_id) throws AustinException
  {
    INode n = getNode(node_id);
    return getAttributeValuesUsingPath(n.getPath());
  }

  // ***************************************************************************
  // *********************** Item to SKU spec mapping
  // **************************

  /**
   * STATIC_TABLE: Get Attribute value.
   * 
   * @param spm
   *            the item-sku spec map to use for the mapping
   * @param attr_path
   *            path of the attribute in the destination spec of the map
   * @return the attribute value of the item that corresponds to the passed
   *         path, null if the path is not mapped
   */
  public AttrValue getAttributeValueForMappedSpecAttributePath(ISpecMap spm,
                                                               String attr_path)
      throws AustinException
  {
    // The path is looked up in the destination spec and its full id mapped back to a source full
    // id. The value is read from this item, or from a linked item when the full id names another
    // object. Null when the path or its mapping is missing.
    Node dst_nod = (Node)spm.getDstObject().getSpec().getPathMap().get(attr_path);

    if (dst_nod == null)
    {
      return null;
    }
    else
    {
      // get attribute full id from item
      String sSrcFullId = (String)spm.getAttributeMap().get(dst_nod.getFullId(spm.getDstObject()));
      if (null == sSrcFullId)
        return null;
      else
        return getAttributeValueUsingFullId(spm.getSrcObject().getId(),
                                            sSrcFullId);
    }
  }

  /**
   * STATIC_TABLE: Get Attribute values for multi valued attrs
   *
   * @param spm the spec map to use for the mapping
   * @param attr_path path of the attribute in the destination spec of the map
   * @return ArrayList containing attribution values, null if the path is not mapped
   * @see #getAttributeValuesUsingPath
   */
  public ArrayList getAttributeValuesForMappedSpecAttributePath(ISpecMap spm,
                                                               String attr_path)
      throws AustinException
  {
    Node dst_nod = (Node)spm.getDstObject().getSpec().getPathMap().get(attr_path);

    if (dst_nod == null)
    {
      return null;
    }
    else
    {
      // get attribute full id from item
      String sSrcFullId = (String)spm.getAttributeMap().get(dst_nod.getFullId(spm.getDstObject()));
      if (null == sSrcFullId)
        return null;
      else
        return getAttributeValuesUsingFullId(spm.getSrcObject().getId(),
                                            sSrcFullId);
    }
  }

  /** Returns the ordered attribute list of all category specs of this item */
  public ArrayList getOrderedCategorySpecificAttributeList() throws AustinException
  {
    ArrayList ids = new ArrayList();
    ArrayList specs = getCategorySpecs();
    for (int i = 0; i < specs.size(); i++) // get all cat specs
    {
      ISpec spec = (ISpec)specs.get(i);
      if (spec != null)
        ids.addAll(spec.getOrderedAttributeList());
    }
    return ids;
  }

  /** Returns the ordered attribute nodes of all category specs of this item */
  public ArrayList getOrderedCategorySpecificAttributeNodeList() throws AustinException
  {
    ArrayList nodes = new ArrayList();
    ArrayList specs = getCategorySpecs();
    for (int i = 0; i < specs.size(); i++) // get all cat specs
    {
      ISpec spec = (ISpec)specs.get(i);
      if (spec != null)
        nodes.addAll(spec.getOrderedAttributeNodeList());
    }
    return nodes;
  }

  /** Returns the list of attribute nodes for catalog plus category attributes. */
  public ArrayList getOrderedAttributeNodeList() throws AustinException
  {
    ArrayList ids = new ArrayList();
    // Catalog spec attributes come first, then category specs in load order.
    ids.addAll(getCatalog().getSpec().getOrderedAttributeNodeList());
    ids.addAll(getOrderedCategorySpecificAttributeNodeList());
    return ids;
  }

  /** Returns the list of attribute ids for catalog plus category attributes */
  public ArrayList getOrderedAttributeList() throws AustinException
  {
    ArrayList ids = new ArrayList();
    ids.addAll(getCatalog().getSpec().getOrderedAttributeList());
    ids.addAll(getOrderedCategorySpecificAttributeList());
    return ids;
  }

  public ArrayList getOrderedCategorySpecificAttributePathList() throws AustinException
  {
    ArrayList paths = new ArrayList();
    ArrayList al = getCategorySpecs();
    for (int i = 0; i < al.size(); i++) // get all cat specs
    {
      ISpec spc = (ISpec)al.get(i);
      paths.addAll(spc.getOrderedAttributePathList());
    }
    return paths;
  }

  public ArrayList getOrderedAttributePathList() throws AustinException
  {
    ArrayList paths = new ArrayList();
    paths.addAll(getCatalog().getSpec().getOrderedAttributePathList());
    paths.addAll(getOrderedCategorySpecificAttributePathList());
    return paths;
  }

  /**
   * STATIC_TABLE
   * Returns the ordered list of attribute paths of the mapped spec of the
   * passed spec map
   */
  public ArrayList getOrderedMappedSpecAttributePathList(ISpecMap spm)
      throws AustinException
  {
    return spm.getOrderedMappedSpecAttributePathList();
  }

  /** Set The Item Id */
  public void setId(int id)
  {
    m_dbEntry.setId(id);
  }

  /** STATIC_TABLE: Set Primary Key for the item */
  public void setPrimaryKey(String primary_key) throws AustinException
  {
    INode node = getCatalog().getSpec().getPrimaryKeyNode();
    setAttributeValue(node.getId(),
                      new AttrValue(primary_key, node.getAttrType()));
  }

  /** Set The Next Version Id */
  public void setNextVersionId(int id)
  {
    m_dbEntry.setNextVersionId(id);
  }

  /**
   * STATIC_TABLE Whether or not to merge the item to category mappings from
   * the database with the mappings of this item on save
   */
  public void setMergeDbIcmFlag(boolean bool)
  {
    m_mergeDbItemToCategoryMappings = bool;
  }


  public void setAttributeForMappedSpecAttributePath(ISpecMap spm, String attr_path, String value)
      throws AustinException
  {
    // For file spec maps the path belongs to the source spec, and one source attribute can feed
    // several destination nodes of this item.
    if (SpecMapType.FILE_SPEC_CATALOG_SPEC_MAP_ENUM.db.equals(spm.getType()) ||
        SpecMapType.FILE_SPEC_CATALOG_MAP_ENUM.db.equals(spm.getType()))
    {
      Node src_nod = (Node)spm.getSrcObject().getSpec().getPathMap().get(attr_path);
      if (src_nod != null)
      {
        String sSrcFullId = src_nod.getFullId(spm.getSrcObject());
        Object[] aDstFullId = spm.getAttributeMap().reverseGet(sSrcFullId);
        if (null != aDstFullId)
        {
          for (int i = 0; i < aDstFullId.length; i++)
          {
            int node_id = Node.getIdFromFullId((String)aDstFullId[i]);
            INode node = getNode(node_id);
            if (node != null)
            {
              AttrValue attr_value = new AttrValue(value, node.getAttrType());
              String default_value = null;
              // Timezone nodes take their default from the timezone facet, other nodes from the
              // node default. An empty default counts as none.
              if (node.getAttrType().num == BasicTypeEnum.TIMEZONE)
                default_value = node.getAttributeValue(SchemaFacetEnum.TIMEZONE_DEFAULT_ENUM.db);
              else
                default_value = node.getDefaultValue();
              // if attribute's value is null and there is a default value
              if ((attr_value.isNull()) && (null != default_value) && (!"".equals(default_value)))
                attr_value = new AttrValue(default_value, node.getAttrType());
              // Still null after defaults, so AttrValue.getAttrValue(type, true) supplies the
              // value.
              if (attr_value.isNull())
                attr_value = AttrValue.getAttrValue(node.getAttrType(), true);              
              setAttributeValue(node_id, attr_value);              
            }
          }
        }
      }
    }
    else if(SpecMapType.CATALOG_SPEC_MARKET_SPEC_MAP_ENUM.db.equals(spm.getType()))
    {
      // For catalog-to-market maps the path belongs to the destination spec and must be mapped,
      // otherwise the assertion fails. Map types not listed here set nothing.
      Node dst_nod = (Node)spm.getDstObject().getSpec().getPathMap().get(attr_path);
      if (dst_nod != null)
      {
        String sDstFullId = dst_nod.getFullId(spm.getDstObject());
        String sSrcFullId = (String)spm.getAttributeMap().get(sDstFullId);
        Assertion.failIfNot(sSrcFullId != null, getContext(), ResourceList.CATALOG_ERROR_ATTEMPTED_TO_SET_VALUE_FOR_UNMAPPED_ATTRIBUTE, new Object[]{attr_path, String.valueOf(sDstFullId)});
        // get node
        int src_nod_id = Node.getIdFromFullId(sSrcFullId);
        INode node = getNode(src_nod_id);
        if (node != null)
        {
          setAttributeValue(src_nod_id, new AttrValue(value, node.getAttrType()));
        }
      }
    }
    else if (SpecMapType.CATALOG_CATALOG_MAP_ENUM.db.equals(spm.getType()))
    {
       // nothing is set for catalog to catalog maps
    }
  }

  /**
   * STATIC_TABLE
   * Call to set the hashmap that holds linked catalog ids to item objects
  **/
  protected void setLinkedItems(HashMap hm)
  {
    m_hmCtgIdToItemObject = hm;
  }
  protected void setCtgNameToLinkedItemHashMap(HashMap hm)
  {
    m_hmCtgNameToItemObject = hm;
  }


  public ArrayList getUniqueAttributes() throws AustinException
  {
    return getCatalog().getSpec().getUniqueNodes();
  }

  /**
   * Builds the sub query that selects the ids of items in this catalog that
   * share a value of any unique attribute (including the primary key) with
   * this item.
   *
   * This is used by the utility function "getByUniqueKeysVersion".
   *
   * @return StringBuffer for the where clause predicate
   */
  private StringBuffer getUniqueKeysQueryString() throws AustinException
  {
    // generate query
    StringBuffer sb = new StringBuffer();
    // Each unique node with a value adds "( column = value AND ita_node_id = id )". The first one
    // is indented, later ones are prefixed with OR, and values pass through stringToColumnExact
    // for the node's database type. The subquery uses the catalog's version, not the version
    // passed to getByUniqueKeysVersion.
    sb
      .append(
        "\n" +
        "                    SELECT ita_item_id \n" +
        "                      FROM tctg_ita_item_attributes \n" +
        "                     WHERE ita_catalog_id = " +
        getCatalog().getId() +
        "\n" +
        "                       AND ita_version_id <= " +
        getCatalog().getVersionId() +
        "\n" +
        "                       AND ita_next_version_id >= " +
        getCatalog().getVersionId() + "\n" +
        "                       AND ( ");

    ArrayList unique_nodes = getUniqueAttributes();
    int num_added = 0;
    for (int i = 0; i < unique_nodes.size(); i++)
    {
      INode node = (INode)unique_nodes.get(i);
      if (null != node)
      {
        BasicTypeEnum type = node.getAttrType();
        if (null != type)
        {
          DbTypeEnum db = AttrValue.getDbTypeFor(type);
          AttrValue value = getAttributeValue(node.getId());
          // if the value is null or not found then no need to query for
          // that value, just ignore this attribute.
          if ((node.isPrimaryKey()) || // special case for primary key
              ((null != db) && (null != value) && (!value.isNull())))
          {
            // The post-increment makes only the first predicate skip the OR.
            sb.append((num_added++ == 0 ? "   " : "\n OR") +
                      " ( " +
                      AttrValue.getColumnNameForType(db, false) +
                      " = " +
                      AttrValue.stringToColumnExact(db, value.toString()) +
                      " AND ita_node_id = " +
                      node.getId() + " ) ");
          }
        } // !=null type
      } // !=null node
    } // for each node
    sb.append("\n" + "                            ) ");
    return sb;
  }

  /**
   * STATIC_TABLE
   * Utility function to check if there are any items already present in the
   * catalog with the same values for the unique attributes of the passed item.
   * @param item Current Item whose unique attributes are to be checked
   * for.
   * @param version_id version id for which the items are to be found
   * @return an array of Items meeting the conditions, null if none
   */
  public static Item[] getByUniqueKeysVersion(AustinContext ctx, IItem item,
                                              int version_id)
      throws AustinException
  {
    // item must be an Item. Its own row matches too when it is already saved at that version.
    IQuery query = ctx.getDBContext()
                   .newQuery("\n" +
                             " SELECT * \n" +
                             "   FROM tctg_itm_item \n" +
                             "  WHERE itm_container_id = " +
                             item.getCatalog().getId() +
                             "\n" +
                             "    AND itm_version_id <= " + version_id + "\n" +
                             "    AND itm_next_version_id >= " + version_id +
                             "\n" + "    AND itm_id in ( " + "\n" +
                             ((Item)item).getUniqueKeysQueryString() +
                             "\n" + "                  ) ");
    DbEntry res[] = (DbEntry[])query.execute(GenCtgItmItemTable.inst());

    // No match gives null, not an empty array.
    if ((null == res) || (res.length == 0))
    {
      return null;
    }
    else
    {
      Item items_found[] = new Item[res.length];
      for (int i = 0; i < res.length; i++)
      {
        Item item_found =
          populateDetailByIdVersion(ctx, item.getCatalog(), res[i], version_id);
        items_found[i] = item_found;
      }
      return items_found;
    }
  }

  /**
   * Gets an item by its primary key at the given version
   * @param ctx
   * @param ctg <code>ICatalog</code> reference. This cannot be null.
   * @param primary_key PK of the item.
   * @param version_id version at which the item is to be looked for.
   * @return an <code>Item</code> object
   */
  public static Item getByPrimaryKeyVersion(AustinContext ctx, ICatalog ctg,
                                            String primary_key, int version_id)
      throws AustinException
  {
    return populateDetailByIdVersion(ctx,
                                     ctg,
                                     GenCtgItmItemTable.getByPrimaryKeyVersion(ctx,
                                                                                      ctx.getCompanyId(),
                                                                                      ctg.getId(),
                                                                                      primary_key,
                                                                                      version_id,
                                                                                      version_id),
                                     version_id);
  }

  /**
   * Generic get for an item based on id and version. Since version is involved
   * this will not use the catalogMgr. This function will return the item at the
   * specified version.
   *
   * @param ctx
   * @param ctg the catalog
   * @param item_id id of the item
   * @param version_id required version id
   *
   * @return Item - the item if found, null otherwise.
   */
  public static Item getByIdVersion(AustinContext ctx, ICatalog ctg,
                                    int item_id, int version_id)
      throws AustinException
  {
    return populateDetailByIdVersion(ctx,
                                     ctg,
                                     GenCtgItmItemTable.getByIdCtgVersion(ctx,
                                                                                 ctx.getCompanyId(),
                                                                                 ctg.getId(),
                                                                                 item_id,
                                                                                 version_id,
                                                                                 version_id),
                                     version_id);
  }

  /**
   * Builds an item object with the category mappings and attributes of the
   * given version.
   *
   * @param ctx AustinContext reference
   * @param db_item database item object.
   *
   * @return Item the item, null if db_item is null
   */
  public static Item populateDetailByIdVersion(AustinContext ctx, ICatalog ctg,
                                               DbEntry db_item,
                                               int version_id)
      throws AustinException
  {
    ctx.getPerfLog().beginIteration("ITEM::POPULATE_DETAIL_BY_VERSION");
    Item item = null;
    // A null db_item gives null.
    if (db_item != null) // found
    {
      item = new Item();
      item.m_ctx = ctx;
      item.setContainer(ctg);
      item.setValidLocaleSet(ctx.getSecurityContext().getValidLocalesForUserForCatalog(ctg.getId()));
      item.setColAreaInfoString(db_item.getCollabInfo());
      item.m_dbEntry = db_item;

      String as1DParams[] = null;
      // The ITA query below takes the same values without the company id.
      int aiParams[] =
      {
        ctx.getCompanyId(),
        item.getId(), version_id, version_id
      };
      EntryDataSet eds = new EntryDataSet(ctg);
      // populate information from ICM
      IQuery q = ctx.getDBContext()
                 .newQuery(QueryXML.GEN_CTG_ICM_ITEM_CATEGORY_MAP_GETBYITEMVERSION,
                           aiParams, as1DParams);
      q.setErrMsg("Failed to get ICM for item");
      q.execute(eds.getEEMProcessor());

      aiParams = new int[]
          {
                 item.getId(), version_id, version_id};
      // populate information from ITA
      q = ctx.getDBContext()
          .newQuery(QueryXML.GET_SELECTED_ITEM_ATTRIBUTES_BY_VERSION, aiParams,
                    as1DParams);
      q.setErrMsg("Failed to get ITA for item");
      q.execute(eds.getProcessor());          
      
      // process inheritance
      if (ctg.hasInheritanceRulesDefined())
      {
        InheritanceEntryDataPopulator.processInheritanceForItem(ctx, ctg, eds, item.getId(), version_id);
      }

      EntryData ed = eds.getEntryData(item.getId());
            
      item.m_entryToEntryMapList = ed.getEEM();
      // A freshly read item merges database mappings on save.
      item.setMergeDbIcmFlag(true);
      // build entry
      ctx.getPerfLog().beginIteration("ITEM::BUILD_ENTRY");
      item.buildEntryPicture(ed);
      ctx.getPerfLog().endIteration("ITEM::BUILD_ENTRY");
      // Snapshot taken after building, as the base for change detection.
      item.setMemberVariableEntryInDBToMatchCurrentEntry();
    }
    ctx.getPerfLog().endIteration("ITEM::POPULATE_DETAIL_BY_VERSION");
    return item;
  }

  /**
   * INSERTS ALL ATTRIBUTES OF THE CORRESPONDING ITEM & NODES IN THE PICTURE
   */
  private int insertAttributes()
      throws AustinException
  {
    String this_function = "Item::insertAttributes";
    getContext().getPerfLog().beginIteration(this_function);
    int inserted = 0;
    // using batch help for db context
    getContext().getDBContext().useBatch();

    EntryNode current;
    GenCtgItaItemAttributes ita;

    prepareEntryForSaveWithMultiValueInheritance();
    // IMPORTANT: update ordering groups - needed when inserting
    // new group entries or MV attributes
    rebuildSaveOrdering();

    TreeSet attribs = getAttributeSet(
      AbstractEntry.NodeExistenceComparator.inst, true, false);
    for (Iterator it = attribs.iterator(); it.hasNext();)
    {
      current = (EntryNode)it.next();
      // bypass entry root node
      if (current.getParentOrder() == -1)
        continue;

      // check if value is inherited or not
      if (current.isValueInherited())
        continue;

      // skip non persisted nodes
      if (current.getNode().isNonPersisted()) {
          continue;
      }
      
      // MV attrs with no value set must be inserted to persist mv order
      AttrValue attr = null;
      if (current.hasLocalizedValue())
        attr = current.getLocalizedValue();
      
      // Nodes the catalog does not process are never written, and a single-valued node without a
      // value writes no row.
      boolean insert = getContainer().isAttributeToBeProcessed(current.getNode()) && (current.getNode().getMaxOccurrence() > 1 || (attr != null && !attr.isNull()));
      if (insert)
      {
        ita = new GenCtgItaItemAttributes(getContext().getCompanyId(),
                                          getCatalog().getId(), getId(),
                                          current.getId(), Checks.checkItemAttrValueNumeric(null), null, null,
                                          getDBItem().getVersionId(),
                                          getDBItem().getNextVersionId(),
                                          current.getOrder(),
                                          current.getParentOrder());
        // add value
        if (attr != null)
          attr.populateIta(ita);
        
        // insert relationship  
        if (attr != null && attr.getBasicType().num == BasicTypeEnum.RELATIONSHIP)
        {
          // The related item is looked up at the latest version, and the value must parse as an
          // int item id. If no such item exists, only the ITA row is written, without an IIM
          // mapping.
          DbEntry relatedEntry = GenCtgItmItemTable.getByIdVersion(m_ctx,  m_ctx.getCompanyId(),Integer.parseInt(""+attr.getValue()),999999999, 999999999);
          if (relatedEntry != null)
          {
          DbEntryToEntryMap iim = new DbEntryToEntryMap(m_ctx.getCompanyId(), this.getId(), this.getCatalogId(), relatedEntry.getId(), relatedEntry.getContainerId(),
                              this.getDBItem().getVersionId(), this.getDBItem().getNextVersionId(), MapTypeEnum.IIM_ENUM.db);          
          GenCntEemEntryEntryMapTable.insert(this.getContext(),iim);            
          }
        }
        GenCtgItaItemAttributesTable.insert(getContext(), ita);
        inserted++;          
      }
    }
    // commit all batch inserts
    getContext().getDBContext().commitBatch();
    getContext().getPerfLog().endIteration(this_function);
    // update ordering groups
    rebuildOrdering();
    // Counts ITA rows only; IIM rows are not included.
    return inserted;
  }

  /**
   * INSERT ALL DATA TO THE DATABASE WITH THE GIVEN VERSION ID
   */
  private int insert(int current_version, String primary_key)
      throws AustinException
  {
    int inserted = 0;

    // For an item without an id, the range starts at current_version and is open-ended
    // (999999999).
    if (getId() <= 0)
    {
      // set version info only for a new item
      m_dbEntry.setVersionId(current_version);
      m_dbEntry.setNextVersionId(999999999);
    }
    // The key read at the start of toDB is stored on the ITM row.
    m_dbEntry.setPrimaryKey(primary_key);
    m_dbEntry.setCollabInfo(getColAreaInfoString());
    inserted += GenCtgItmItemTable.insertAll(getContext(), m_dbEntry);    
    inserted += insertAttributes();
    return inserted;
  }


  /**
   * DELETE AN ENTRY FROM THE DATABASE WITH THE GIVEN VERSION ID.
   */
  private int delete(int current_version)
      throws AustinException
  {
    // Rows still valid from an earlier version are closed at old_version. With current_version 7,
    // for example, they end at 6.
    int old_version = current_version - 1;
    	// Category mappings are removed before any branch below, including the one that throws.
    	int resUpd = ItemCategoryMapDb.deleteByItemId(getContext(),m_dbEntry.getId(),current_version);
    	
    	// update next version information for item relationships        
  	int res;
    	resUpd +=  QueryExec.updateItaNumValueByTypeAndNextVersion(getContext(), 
    	    																														Double.MIN_VALUE, 
    							    																				getContext().getCompanyId(), 		
    							    																				this.getId(), 
    							    																				getContext().getCompanyId(), 
    							    																				SchemaFacetEnum.TYPE_ENUM.db, 
    							    																				BasicTypeEnum.RELATIONSHIP_ENUM.db,
    							    																				999999999,
    							    																				999999999,
    							    																				999999999,
    							    																				999999999);

    // An item created in this same version has no history to keep, so its ITM, ITA and IIM rows
    // are deleted outright.
    if (current_version == m_dbEntry.getVersionId())
    {
    	resUpd += GenCtgItmItemTable.delByIdVersion(m_ctx, getCompanyId(), getId(), current_version,999999999);
    	resUpd += GenCtgItaItemAttributesTable.delByItemVersion(m_ctx, getCompanyId(), getId(),current_version,999999999);
    	res = GenCntEemEntryEntryMapTable.delBySrcEntryContainerTypeVersion(m_ctx, getCompanyId(), 
																																				        getId(), 
																																				        m_dbEntry.getContainerId(),
																																				        MapTypeEnum.IIM_ENUM.db,
																																				        current_version,
																																				        current_version);
    	System.err.println(res + " Rows deleted");																				        
      if (resUpd > 0)
      {
        // Deleted (1) only when some row changed. Otherwise the result is 4, which prepareReturn
        // treats as unknown.
        setSaveResult(1);
        // The id is reset with the same call the constructors use for a new item, and the original
        // entry is dropped.
        setId(Checks.checkItemId(null)); // refresh id
        setOldEntry(null);
      }
      else
        setSaveResult(4);

    }
    else if (m_dbEntry.getVersionId() < current_version)
    {
      // An item from an earlier version keeps its history: open ITM and ITA rows are closed at
      // old_version instead of deleted. bFilter false closes the rows of every node.
      resUpd += updateItmItaNextVersion(getContext(),getCompanyId(), getId(),old_version, 999999999,getContainer(),false);
      if (resUpd > 0)
      {
        setSaveResult(1);
        setId(Checks.checkItemId(null)); // refresh id
        setOldEntry(null);
      }
      else
        setSaveResult(4);
    }
    else
    {
      // invalid version to delete
      setSaveResult(-1);
      // An item whose version is after current_version cannot be deleted. Save result -1 is set
      // before the exception is thrown.
      throw new AustinException(getContext().getMessage(
                                ResourceList.CATALOG_ERROR_INVALID_ITEM_VERSION_DELETION,
                                new Object[]
                                {String.valueOf(getVersionId()),
                                String.valueOf(current_version)}));
    }

    return resUpd;
  }

  /**
   * UPDATE SPEC DRIVEN ATTRIBUTES ONLY, AND SPEC DRIVEN ENTRY MAPS FOR MAIN ENTRY
   */
  private int update(int current_version, String primary_key)
      throws AustinException
  {
    // Worked numbers: with current_version 7, rows still open (next version 999999999) from
    // version 3 are closed at 6. Fresh rows are then written valid from 7 to 999999999.
    int old_version = current_version - 1;
    // Only an item whose version is at or before current_version can be updated.
    Assertion.failIfNot(m_dbEntry.getVersionId() <= current_version
                , getContext()
                , ResourceList.CATALOG_ERROR_INVALID_ITEM_VERSION_UPDATE
                , new Object[]{
                  String.valueOf(getVersionId()), String.valueOf(current_version)});

    int resUpd = -1;
    // ids of the nodes whose attribute data is replaced
    ArrayList alNodeIds = new ArrayList();

    // When the catalog limits processing to a set of attributes, only those node ids are replaced;
    // otherwise every node in the picture is. ITA rows of other nodes keep their version range.
    Set curAttribs = getContainer().getAttributesToProcess();
    if (null != curAttribs)
    {
      for (Iterator it = curAttribs.iterator(); it.hasNext();)
      {
        String nodeIdStr = (String)it.next();
        alNodeIds.add(nodeIdStr);
      }
    }
    else
    {
        	// fetch all atributes
	    TreeSet attribs = getAttributeSet(
	      AbstractEntry.NodeExistenceComparator.inst, true, false);
	    for (Iterator it = attribs.iterator(); it.hasNext();)
	    {
	        EntryNode current = (EntryNode)it.next();
	        INode node = current.getNode();
	        if (node != null)
	            alNodeIds.add(node.getId() + "");
	    }
    }

    // delete data from ITM
    resUpd = GenCtgItmItemTable.delByIdGEVersion(getContext(),
                                                        getContext().getCompanyId(),
                                                        getId(),
                                                        current_version, 999999999);

    // delete data from ITA only for affected nodes
    getContext().getDBContext().executeUpdate(" DELETE FROM tctg_ita_item_attributes "+
                                               " WHERE ita_company_id = "+getContext().getCompanyId()+
                                               "   AND ita_item_id = "+getId()+
                                               "   AND ita_version_id = "+(current_version)+
                                               "   AND ita_next_version_id = "+(999999999)+
                                               "   AND "+DelimitedStringTools.fixInStatementMaxExpression("ita_node_id in",alNodeIds,false));
    
    // Rows already written at this version or later, as by an earlier save in the same version,
    // are removed first. The ITM and ITA deletes above do the same.
    resUpd += GenCtgIcmItemCategoryMapTable.delByItemGEVersion(getContext(),
                                                               getContext().getCompanyId(),
                                                               getId(),
                                                               current_version,
                                                               999999999);

    // delete data from IIM table
    resUpd += GenCntEemEntryEntryMapTable.delBySrcEntryContainerTypeGEVersion(m_ctx, getCompanyId(), 
									        getId(), 
									        m_dbEntry.getContainerId(),
									        MapTypeEnum.IIM_ENUM.db,
									        current_version,
									        999999999);    
    // Open ICM rows are closed at current_version - 1, the same value as old_version.
    resUpd += updateIcmNextVersion(getContext(), getCompanyId(), getId(), current_version -1, 999999999);
    // This runs after the deletes because it matches every ITA row with version below 999999999
    // and next version 999999999. Rows of this version left in place would be closed as well. It
    // is limited to the nodes in alNodeIds, the same set deleted above.
    resUpd += updateItmItaNextVersion(getContext(), getCompanyId(),
                                         getId(), old_version, 999999999,getContainer(),alNodeIds);
    // reset database versions
    m_dbEntry.setVersionId(current_version);
    // Set before insert() so the item, attribute and mapping rows all get this range. insert()
    // sets the range itself only for an item without an id.
    m_dbEntry.setNextVersionId(999999999);

    // insert all data to ITM
    resUpd += insert(current_version, primary_key);
    // insert all data to ICM
    resUpd += insertCategoryMap();
    return resUpd;
  }

  /**
   * Sets the status of the item from the save result, runs the post save
   * script and enqueues the events for successful saves.
   * @param saveEvent the save event for the post save script
   * @return int the save result
   */
  private int prepareReturn(SaveEventTypeEnum saveEvent)
      throws AustinException
  {
    String this_function = "Item::prepareReturn";
    getContext().getPerfLog().beginIteration(this_function);
    // Only added (0), deleted (1), modified (2) and no change (3) get a status, the post-save
    // script, a fresh database snapshot and, except for 3, an event. Results -1, 4 and 5 get only
    // the unknown status.
    if ((getSaveResult() == 0)
        || (getSaveResult() == 2)
        || (getSaveResult() == 1)
        || (getSaveResult() == 3))
    {
      switch (getSaveResult())
      {
        case 0:
          setStatus(m_ctx.getMessage(ResourceList.ITEM_INFO_ITEM_STATUS_ADDED)
                  .toString());
        break;
        case 1:
          setStatus(m_ctx.getMessage(ResourceList.ITEM_INFO_ITEM_STATUS_DELETED)
                  .toString());
        break;
        case 2:
          setStatus(m_ctx.getMessage(ResourceList.ITEM_INFO_ITEM_STATUS_MODIFIED)
                  .toString());
        break;
        case 3:
          setStatus(m_ctx.getMessage(ResourceList.ITEM_INFO_ITEM_STATUS_NOCHANGE)
                  .toString());
        break;
      }
      runPostSaveScript(saveEvent);
      // Taken after the post-save script, so later comparisons start from the entry as it stands
      // after the script has run.
      setMemberVariableEntryInDBToMatchCurrentEntry();
      // The mappings just written become the base. Feed saves merge database mappings again until
      // removeAllExceptTheseCategories turns this off.
      setMergeDbIcmFlag(true);

      // for enqueing events!
      String args[] =
      {getPrimaryKey(), getCatalog().getName()};
      // enqueue message
      if (getSaveResult() == 1)
      {
        Enqueue.enQueueItemDeleted(getContext(),
                                   m_ctx
                                           .getMessage(ResourceList.ENQUEUE_INFO_ITEMDELETED,
                                                       args),
                                   getCatalog().getName());
      }
      if (getSaveResult() == 0)
      {
        Enqueue.enQueueItemAdded(getContext(),
                                 m_ctx
                                         .getMessage(ResourceList.ENQUEUE_INFO_ITEMADDED,
                                                     args),
                                 getCatalog().getName());
      }
      if (getSaveResult() == 2)
      {
        Enqueue.enQueueItemModified(getContext(),
                                    m_ctx
                                            .getMessage(ResourceList.ENQUEUE_INFO_ITEMMODIFIED,
                                                        args),
                                    getCatalog().getName());
      }
    }
    else
      setStatus(m_ctx.getMessage(ResourceList.ITEM_INFO_ITEM_STATUS_UNKNOWN)
              .toString());

    int res = getSaveResult();
    
    // The lookup table timestamp moves only when rows were written (0, 1, 2), not on no change.
    if (getCatalog().isLkp() && (res == 1 || res == 0 || res == 2))
        MutableLookupTable.updateLkpTimestamp(m_ctx, getCatalog().getId());
        
    getContext().getPerfLog().endIteration(this_function);
    return getSaveResult();
  }

  /**
   * Saves, updates or deletes the item in the database.
   * @param action database action number to be performed
   * @param saveEvent SaveEventTypeEnum specifying the event for the post save script
   * @return int the save result
   */
  public int toDB(int action, SaveEventTypeEnum saveEvent)
      throws AustinException
  {
    return toDB(action, new ArrayList(), false, saveEvent);
  }

  public int toDB(int action, List invalidAttrs, SaveEventTypeEnum saveEvent)
      throws AustinException
  {
    return toDB(action, invalidAttrs, false, saveEvent);
  }

  public int toDB(DatabaseActionEnum action, List invalidAttrs, SaveEventTypeEnum saveEvent)
      throws AustinException
  {
    return toDB(action.num, invalidAttrs, false, saveEvent);
  }

  /**
   * toDB
   *
   * @param action_num database action number to be performed
   * @param invalidAttrs Used to pick up validation errors
   * @param skipEntryValidation whether to skip the validation of the entry
   * @param saveEvent Used to identify the postsave event
   * @return the save result action id
   */
  public int toDB(int action_num, List invalidAttrs, boolean skipEntryValidation, SaveEventTypeEnum saveEvent)
      throws AustinException
  {
    // The id is -1 only for an item that was never saved. If the save does not reach its
    // successful end, the finally block puts -1 back, so the sequence id taken below does not stay
    // on an item whose rows were never written.
    boolean isNewItem = getId() == -1; // for cleanup to set id to -1
    String this_function = "Item::toDB";
    
    try
    {
      DatabaseActionEnum action = DatabaseActionEnum.getEnumFromIntValue(action_num);
      
      getContext().getPerfLog().beginIteration(this_function);
      Assertion.failIfNot(isLatest(),
                          getContext(),
                          ResourceList.CATALOG_ERROR_ONLY_LATEST_VERSION_CAN_BE_UPDATED,
                          null);
  
      setSaveResult(-1);
  
      // set attribute data for all nodes first, do this before validation
      EntryPopulator ep = getContainer().getEntryPopulator();
      ep.populateEntry(this, invalidAttrs);
  
      // take note that primary key can change
      String primary_key = getPrimaryKey();
  
      // Read before a new id is assigned. Every row this save writes carries this version.
      int current_version = getCurrentVersion();
      if (getId() <= 0)
      {
        // A new id is drawn from the ITM sequence before any locking, because the lock and the
        // guard row below are keyed by it. UPDATE and FEED_UPDATE of an item without an id are
        // turned into INSERT.
        m_dbEntry.setId(GenCtgItmItemTable.getSequence(getContext()));
        // an entry without an id is inserted
        if ((DatabaseActionEnum.UPDATE == action.num) || 
            (DatabaseActionEnum.FEED_UPDATE == action.num))
        {
          action = DatabaseActionEnum.INSERT_ENUM;
        }
      }

      // Captured after the id is assigned, so that inserting and deleting the guard row use the
      // same value.
      int lockId = getId();
      try
      {
        // lock the item
        if (action == DatabaseActionEnum.INSERT_ENUM)
            m_ctx.getLockMgr().initForEntity(LockObjectEnum.ITEM_ENUM,getId());
        //delete
        if (action.num == DatabaseActionEnum.DELETE)
        {
          // A delete needs the item write lock (unless the item is unsaved) and the catalog read
          // lock, but no category tree locks. A null result means every lock was obtained.
          LockInfo lockInfo = getRequiredLocks(action);
          if (lockInfo == null)
          {
            // if isCheckedOut, then return invalid action
            if (isCheckedOut())
            {
              // Save result 5 means a checked-out item is not deleted. A validation error is
              // reported instead, and prepareReturn gives the item the unknown status.
              setSaveResult(5);
              invalidAttrs.add(new ValidationError(m_ctx,
                                                   m_ctx.getMessage(ResourceList.ITEM_INFO_DELETE_FAILED)
                                                           .toString()));
            }
            else
              // delete the item from db
              delete(current_version);
            return prepareReturn(saveEvent);
          }
          // report the lock that could not be obtained
          invalidAttrs.add(new ValidationError(m_ctx, lockInfo.toString(m_ctx)));
          setSaveResult(-1);
          return prepareReturn(saveEvent);
        }
  
        boolean valid = true;
        // invalidAttrs may already hold errors from populateEntry above, so the error list must
        // also be empty, not just validate() true.
        if (!skipEntryValidation)
          // fail the action if any errors in validation occur
          valid = validate(invalidAttrs) && (invalidAttrs.size() == 0);
  
        // Outside a collaboration area, a failed validation ends the save here. Inside one, the
        // save goes on and the save result is set again from the action below.
        if (valid == false)
        {
          setSaveResult(-1);
          int ret = prepareReturn(saveEvent);
          if (!getContainer().isCollaborationArea())
            return ret;
        }
  
        // FEED_DELETE writes nothing and is reported as no change (3).
        if (action.num == DatabaseActionEnum.FEED_DELETE)
        {
          // no database change for this action
          setSaveResult(3);
          return prepareReturn(saveEvent);
        }
  
        // process only the supported save actions
        if ((action.num != DatabaseActionEnum.INSERT) &&
            (action.num != DatabaseActionEnum.UPDATE) &&
            (action.num != DatabaseActionEnum.FEED_UPDATE) &&
            (action.num != DatabaseActionEnum.FEED_REPLACE))
        {
          setSaveResult(-1);
          return prepareReturn(saveEvent);
        }
  
        // check for any action required, final stage for potentially no-op
        // actions
        Item oldItem = (Item)getOriginalEntry();
        boolean bAttributesChanged = false, bICMsChanged = false;
        if (oldItem != null)
        {
          bAttributesChanged = !isEqualAttributes(oldItem);
          bICMsChanged = !isEqualICMs(oldItem);
        }
        else
          bAttributesChanged = true;
  
        // Insert and replace always report added (0). Update reports no change (3) when neither
        // attributes nor mappings changed, and modified (2) otherwise. Only 0 and 2 go on to
        // write.
        if ((DatabaseActionEnum.INSERT == action.num) ||
            (DatabaseActionEnum.FEED_REPLACE == action.num))
          setSaveResult(0);
        else if ((action.num == DatabaseActionEnum.UPDATE) ||
                 (action.num == DatabaseActionEnum.FEED_UPDATE))
        {
          if (!bAttributesChanged && !bICMsChanged)
            setSaveResult(3);
          else
            setSaveResult(2);
        }
  
        // lock all the needed ids and write the changes
        if ((getSaveResult() != 3) &&
            (getSaveResult() != -1))
        {
          // Locks are taken again for the write. For INSERT the item lock is skipped, so only the
          // catalog and category tree read locks are needed.
          LockInfo lockInfo = getRequiredLocks(action);
          if (lockInfo != null)
          {
            invalidAttrs.add(new ValidationError(m_ctx, lockInfo.toString(m_ctx)));
            setSaveResult(-1);
            return prepareReturn(saveEvent);
          }
          // The guard row has version and next version -2 and holds this item's primary key. If
          // inserting it or the update throws, the failure is reported as a write lock on this
          // item that could not be acquired, with save result -1. The finally block removes the
          // guard row in every case.
          try
          {
            // an ITM row with version -2 guards the primary key during the update
            GenCtgItmItemTable.insertAll(m_ctx,
                                                new DbEntry(m_ctx.getCompanyId(),
                                                            lockId,
                                                            getContainer().getId(),
                                                             getPrimaryKey(false),
                                                             -2,
                                                             -2, "",
                                                             "",
                                                             EntryTypeEnum
                                                                     .ITEM_ENUM
                                                                     .db));
            update(current_version, primary_key);
          }
          catch (AustinException e)
          {
            LockInfo pkLock = new LockInfo(this, LockInfo.WRITE_LOCK);
            pkLock.setAcquired(false);
            invalidAttrs.add(new ValidationError(m_ctx, pkLock.toString(m_ctx)));
            setSaveResult(-1);
            return prepareReturn(saveEvent);
          }
          finally
          {
            // manually delete the entry from ITM with the locking id
            GenCtgItmItemTable.delByIdVersion(m_ctx, m_ctx.getCompanyId(),lockId, 
                                                              -2,
                                                              -2);
          }
        }
        // Reached only after a write or a no-change update, so the id drawn above is kept.
        isNewItem = false;
        return prepareReturn(saveEvent);
      }
      catch (AustinException e)
      {
        // Any other AustinException, from locking, population or validation, ends as save result
        // -1 and gets the unknown status from prepareReturn.
        logger.error(e);
        setSaveResult(-1);
        return prepareReturn(saveEvent);
      }
    }
    finally
    {
      getContext().getPerfLog().endIteration(this_function);
      if (isNewItem)
        setId(-1);
    }
  }

  private void mergeAttributes() throws AustinException
  {
    IEntry item = getOriginalEntry();
    TreeSet tsNew = getAttributeSet();
    TreeSet mergedTreeSet = item.getAttributeSet();
    mergeAttributes(tsNew, mergedTreeSet);

  }

  private void mergeICMs(Item item, DatabaseActionEnum action)
      throws AustinException
  {
    
    // Only feed actions merge. The union is keyed by category id, and for a category in both lists
    // the old item's mapping wins because it is put last. Specs of mappings only the old item had
    // are added to the picture.
    if (DatabaseActionEnum.FEED_UPDATE == action.num || DatabaseActionEnum.FEED_REPLACE == action.num || DatabaseActionEnum.FEED_DELETE == action.num)
    {
      // merged mappings keyed by category id
      HashMap hmMergedICMs = new HashMap();
      // mappings of the old item that this item does not have
      HashMap hmMissingICMS = new HashMap();
      for (int i = 0; i < m_entryToEntryMapList.size(); i++)
      {
        DbEntryToEntryMap genIcm = (DbEntryToEntryMap)m_entryToEntryMapList.get(i);
        hmMergedICMs.put(Integer.toString(genIcm.getDstEntryId()), genIcm);
      }
      for (int i = 0; i < item.m_entryToEntryMapList.size(); i++)
      {
        DbEntryToEntryMap genIcm = (DbEntryToEntryMap)item.m_entryToEntryMapList.get(i);
        if (!hmMergedICMs.containsKey(Integer.toString(genIcm.getDstEntryId())))
          hmMissingICMS.put(Integer.toString(genIcm.getDstEntryId()), genIcm); // MISSING
        // ICM's
        hmMergedICMs.put(Integer.toString(genIcm.getDstEntryId()), genIcm);
      }
      // now make up the entry list and add the missing category specs to the picture
      m_entryToEntryMapList = new ArrayList();
      m_entryToEntryMapList.addAll(hmMergedICMs.values());
        addSpecsToPicture(getCategorySpecIds(hmMissingICMS.values()));        
    }
  }

  private void addSpecsToPicture(int[] missingCategorySpecIds)
      throws AustinException
  {
    String this_function = "Item::addSpecsToPicture(int[])";
    getContext().getPerfLog().beginIteration(this_function);
    if (m_categorySpecs != null) // specs not loaded yet, nothing to add
    {
      MultiTypeList lMissingCategorySpecIds = new MultiTypeList();
      for (int i = 0; i < missingCategorySpecIds.length; i++)
        lMissingCategorySpecIds.addInt(missingCategorySpecIds[i]);

      addSpecsToPicture(lMissingCategorySpecIds);
    }
    getContext().getPerfLog().endIteration(this_function);
  }

  /**
   * Loads only specs not already in m_categorySpecs, adds their node subtrees to the picture and
   * records them. The passed list is changed by removeAll. Does nothing while the specs are not
   * loaded.
   */
  private void addSpecsToPicture(MultiTypeList lMissingCategorySpecIds)
      throws AustinException
  {
    String this_function = "Item::addSpecsToPicture(MultiTypeList)";
    getContext().getPerfLog().beginIteration(this_function);
    if (m_categorySpecs != null)
    {
      MultiTypeList lCategorySpecIds = new MultiTypeList();
      for (int i = 0; i < m_categorySpecs.size(); i++)
        // add all existing category Spec Ids
        lCategorySpecIds.addInt(((ISpec)m_categorySpecs.get(i)).getId());
      // subtract the existing specs from the missing ones
      lMissingCategorySpecIds.removeAll(lCategorySpecIds);
      ArrayList m_missing_specs = getContext().getCatalogMgr().bulkGetSpecs(lMissingCategorySpecIds.toArrayInt(),
                                                                            getVersionId());
      for (int i = 0; i < m_missing_specs.size(); i++)
      {
        ISpec spec = (ISpec)m_missing_specs.get(i);
        // add the nodes of the missing spec to this picture
        addEntryNodeSubtreeForSpec(spec);
        m_categorySpecs.add(spec);
      }
    }
    getContext().getPerfLog().endIteration(this_function);
  }

  /**
   * Figures out the entry nodes of this entry that changed compared to the
   * entry in the database.
   * @return the changed entry nodes
   */
  public HashSet getChangedEntryNodes()
      throws AustinException
  {
    return this.getChangedEntryNodes(m_entryInDatabase);
  }
  /**
   * Figures out the entry nodes of this entry that changed compared to the
   * entry in the database.
   * @param reportAllGroupsChanged - whether to report changes in all groups
   * @return the changed entry nodes
   */
  public HashSet getChangedEntryNodes(boolean reportAllGroupsChanged)
      throws AustinException
  {
    return this.getChangedEntryNodes(m_entryInDatabase, reportAllGroupsChanged);
  }
  /**
   * compares the attributes of two items to see if the attributes are equal
   *
   * @param item Entry whose attributes need to be compared to this object's item
   * @return true both the entry's attributes are equal
   */
  public boolean isEqualAttributes(Item item)
      throws AustinException
  {
    TreeSet tsOld = item.getAttributeSet();
    // The new set is built with NodeEqualityComparator, so contains() below uses that comparator.
    // Equal sizes plus every old node being contained means equal.
    TreeSet tsNew = getAttributeSet(AbstractEntry.NodeEqualityComparator.inst);
    if (tsOld.size() != tsNew.size())
      return false;
    // every old node must be contained in the new set
    Iterator i = tsOld.iterator();
    while (i.hasNext())
    {
      EntryNode key = (EntryNode)i.next();
      if (!tsNew.contains(key))
        return false;
    }
    return true;
  }

  /**
   * check if the new ICM array list and the old ICM array list are equal
   *
   * @return true if the category mappings of the two items map to the same
   *          categories; for a new item, true if no categories were added
   */
  public boolean isEqualICMs(Item item)
      throws AustinException
  {
    // mappings are compared by category id
    HashMap hmNewCategories = new HashMap();
    HashMap hmOldCategories = new HashMap();
    // populate hashmap with old mappings
    for (int i = 0; i < item.m_entryToEntryMapList.size(); i++)
    {
      DbEntryToEntryMap genIcm = (DbEntryToEntryMap)item.m_entryToEntryMapList.get(i);
      hmOldCategories.put(Integer.toString(genIcm.getDstEntryId()), genIcm);
    }
    // populate hashmap with new mappings
    for (int i = 0; i < m_entryToEntryMapList.size(); i++)
    {
        DbEntryToEntryMap genIcm = (DbEntryToEntryMap)m_entryToEntryMapList.get(i);
        hmNewCategories.put(Integer.toString(genIcm.getDstEntryId()), genIcm);
    }
    // generate sets for removed and added ICMs
    HashSet removed = new HashSet();
    HashSet added = new HashSet();
    removed.addAll(hmOldCategories.keySet());
    removed.removeAll(hmNewCategories.keySet());
    added.addAll(hmNewCategories.keySet());
    added.removeAll(hmOldCategories.keySet());

    boolean value = false;
    // For an unsaved item only added categories count; a removed mapping does not make it unequal.
    // Categories are compared by id only, not by tree.
    if (getId() <= 0)
    {
      value = added.size() == 0;
      return value;
    }
    value = (added.size() == 0 && removed.size() == 0);
    return value;
  }

  public boolean isLatest()
  {
    // 999999999 marks an open-ended next version, the same value new rows get.
    return getCatalog().isLatest() &&
        (m_dbEntry.getNextVersionId() == 999999999);
  }

  /**
   * Only category spec ids
   * @return multidata Type List containing integer ids of category of specs
   */
  public MultiTypeList getCategorySpecIdsList() throws AustinException
  {
    ArrayList specs = getCategorySpecs();
    MultiTypeList ids = new MultiTypeList();
    for (int i = 0; i < specs.size(); i++)
    {
      ISpec spec = (ISpec)specs.get(i);
      if (spec != null)
      {
        ids.addInt(spec.getId());
      }
    }
    return ids;
  }

  /**
   * checks if the item has categories associated to it.
   * @return true if it has categories
   */
  public boolean hasCategories()
      throws AustinException
  {
    return m_entryToEntryMapList.size() > 0;
  }

  /**
   * Checks if this item has categories for the given category tree id.
   * @param ctr_id category Tree Id
   * @return true if item has categories for the  given category tree, else false
   */
  public boolean hasCategoriesForCategoryTreeId(int ctr_id)
      throws AustinException
  {
  	for (int i = 0; i < m_entryToEntryMapList.size(); i++)
    {
      DbEntryToEntryMap eem = (DbEntryToEntryMap)m_entryToEntryMapList.get(i);
      if (eem.getDstContainerId() == ctr_id)
        return true;
    }
    return false;
  }

  /**
   * Returns the category full paths of this item with a given delimiter
   * @param delim - String
   * @param bWithRoot - boolean
   * @return ArrayList
   * @throws AustinException
   */
  public ArrayList getCategoryPaths(String delim, boolean bWithRoot)
      throws AustinException
  {
    MultiTypeList ids = new MultiTypeList();
    for (int i = 0; i < m_entryToEntryMapList.size(); i++)
    {
      DbEntryToEntryMap eem = (DbEntryToEntryMap)m_entryToEntryMapList.get(i);
      ids.addInt(eem.getDstEntryId());
    }
    return Category.getFullPaths(m_ctx, getVersionId(), ids, delim, bWithRoot);
  }


  /**
   * Returns the category full paths for primary key of item in the given catalog w/ category tree
   * @param ctx
   * @param primaryKey - String
   * @param ctg_id - INT
   * @param ctr_id - INT
   * @param delim - String
   * @param bWithRoot - boolean
   * @return ArrayList
   * @throws AustinException
   */
  public static ArrayList getCategoryPathsForPrimaryKey(AustinContext ctx, String primaryKey, int ctg_id, int ctr_id, String delim, boolean bWithRoot)
  throws AustinException
  {
    // short-circuit and fail fast
    ArrayList catFullPaths = new ArrayList();
    int companyId = ctx.getCompanyId();
    // Read at the latest version.
    DbEntry genItm = GenCtgItmItemTable.getByPrimaryKeyVersion(ctx, companyId, ctg_id, primaryKey, 999999999, 999999999);
    if (genItm == null)
      return catFullPaths;
    
    DbEntryToEntryMap[] genIcms = GenCtgIcmItemCategoryMapTable.getByItemVersion(ctx, companyId, genItm.getId(), 999999999, 999999999);
    if (genIcms == null)
      return catFullPaths;
    
    // build the path
    boolean bCheckForCtrId = (Checks.CATEGORY_TREE_ID_DEFAULT_VALUE != ctr_id);
    MultiTypeList ids = new MultiTypeList();
    for (int i = 0; i < genIcms.length; i++)
    {
      DbEntryToEntryMap icm = genIcms[i];
      if (bCheckForCtrId && (icm.getDstContainerId() != ctr_id))
        continue;
      // add this category id
      ids.addInt(icm.getDstEntryId());
    }
    return Category.getFullPaths(ctx, 999999999, ids, delim, bWithRoot);    
  }
  
  
  /**
   * Returns category full paths with a CategoryTreeId
   *
   * @param ctr_id - category Tree Id
   * @throws AustinException
   * @return ArrayList returned category paths
   */
  public ArrayList getCategoryPathsForCategoryTreeId(int ctr_id, String delim, boolean bWithRoot)
      throws AustinException
  {
    MultiTypeList ids = new MultiTypeList();
    for (int i = 0; i < m_entryToEntryMapList.size(); i++)
    {
      DbEntryToEntryMap eem = (DbEntryToEntryMap)m_entryToEntryMapList.get(i);
      if (eem.getDstContainerId() == ctr_id) // add this category id
        ids.addInt(eem.getDstEntryId());
    }
    return Category.getFullPaths(m_ctx, getVersionId(), ids, delim, bWithRoot);
  }

  /**
   * Returns category ids to which this Item belongs for a given Category Tree id
   *
   * @param iCategoryTreeId - category Tree Id
   * @throws AustinException
   * @return List category ids
   */
  public ArrayList getCategoryIdsForCategoryTreeId(int iCategoryTreeId) throws AustinException
  {
    MultiTypeList ids = new MultiTypeList();
    for (int i = 0; i < m_entryToEntryMapList.size(); i++)
    {
       DbEntryToEntryMap eem = (DbEntryToEntryMap)m_entryToEntryMapList.get(i);
       if (eem.getDstContainerId() == iCategoryTreeId) // add this category id
          ids.addInt(eem.getDstEntryId());
    }
    return ids;
  }

  /**
   * Returns the ids of all categories to which this Item belongs
   *
   * @throws AustinException
   * @return MultitypeList category ids
   */
  public MultiTypeList getCategoryIds() throws AustinException
  {
    MultiTypeList ids = new MultiTypeList();
    for (int i = 0; i < m_entryToEntryMapList.size(); i++)
    {
       ids.addInt(((DbEntryToEntryMap)m_entryToEntryMapList.get(i)).getDstEntryId());
    }
    return ids;
  }

  /**
   * Returns the category ids for ICMs for all the category trees
   *
   * @return List getParentCategoryIds of Item
   * @throws AustinException
   */
  public List getParentCategoryIds()
      throws AustinException
  {
    List ids = new ArrayList();
    for (int i = 0; i < m_entryToEntryMapList.size(); i++)
    {
      int categoryId = ((DbEntryToEntryMap)m_entryToEntryMapList.get(i)).getDstEntryId();
      ids.add(categoryId + ""); // convert int to string
    }
    return ids;
  }

  /**
   * Returns a list of categories to which this Item belongs to for all
   * category trees of the catalog.
   * @throws AustinException
   * @return Arraylist of category Objects
   *
   */
  public ArrayList getCategories()
      throws AustinException
  {
    ArrayList m_categories = new ArrayList(m_entryToEntryMapList.size());
    for (int i = 0; i < m_entryToEntryMapList.size(); i++)
    {
      DbEntryToEntryMap eem = (DbEntryToEntryMap)m_entryToEntryMapList.get(i);
      ICategory cat = getCategoryGivenCtrIdCatId(eem.getDstContainerId(),
                                                 eem.getDstEntryId());
      // Categories whose tree is not in the catalog, or that are not found, are left out.
      if (cat != null)
        m_categories.add(cat);
    }
    return m_categories;
  }

  /**
   * Returns a list of categories to which this Item belongs to for the given
   * categorytree id
   *
   * @param ctr_id - category Tree Id
   * @throws AustinException
   * @return List of category Objects for the given category id
   */
  public ArrayList getCategoriesForCategoryTreeId(int ctr_id)
      throws AustinException
  {
    ArrayList m_categories = new ArrayList(m_entryToEntryMapList.size());
    for (int i = 0; i < m_entryToEntryMapList.size(); i++)
    {
      DbEntryToEntryMap eem = (DbEntryToEntryMap)m_entryToEntryMapList.get(i);
      if (eem.getDstContainerId() == ctr_id)
      {
        ICategory cat = getCategoryGivenCtrIdCatId(
          eem.getDstContainerId(), eem.getDstEntryId());
        if (cat != null)
          m_categories.add(cat);
      }
    }
    return m_categories;

  }

  /**
   * Returns a list of categories to which this Item belongs to for the given
   * categorytree id
   *
   * @param ctr_id - category Tree Id
   * @param catCache - cache containing preloaded objects
   * @throws AustinException
   * @return List of category Objects for the given category id
   */
  public ArrayList getCategoriesForCategoryTreeId(int ctr_id, ICategoryCache catCache)
      throws AustinException
  {
    ArrayList m_categories = new ArrayList(m_entryToEntryMapList.size());
    for (int i = 0; i < m_entryToEntryMapList.size(); i++)
    {
      DbEntryToEntryMap eem = (DbEntryToEntryMap)m_entryToEntryMapList.get(i);
      if (eem.getDstContainerId() == ctr_id)
      {
        // fetch from the cache if it holds this category tree
        ICategory cat = null;
        // The cache is used only when it holds this tree.
        if (null != catCache && (catCache.getCategoryTree().getId() == ctr_id))
          cat = catCache.getCategoryById(eem.getDstEntryId());
        else
          cat = getCategoryGivenCtrIdCatId(
        		  eem.getDstContainerId(), eem.getDstEntryId());
        if (cat != null)
          m_categories.add(cat);
      }
    }
    return m_categories;
  }

  /**
   * Get a category object from the category trees of the catalog.
   *
   * @param ctrId id of the category tree
   * @param categoryId id of the category
   *
   * @return the category, null if the tree is not in the catalog
   *
   */
  private ICategory getCategoryGivenCtrIdCatId(int ctrId, int categoryId)
      throws AustinException
  {
    // loop through all ctrs
    // and fetch if it is the ctr required
    ArrayList catTreeList = getCatalog().getCategoryTreeList();
    for (int j = 0; j < catTreeList.size(); j++)
    {
      if (((ICategoryTree)catTreeList.get(j)).getId() == ctrId)
      {
        return ((ICategoryTree)catTreeList.get(j)).getCategory(categoryId);
      }
    }
    return null;
  }

  /** Checks if the item already belongs to this category */
  public boolean containsCategory(int categoryId)
  {
    for (int i = 0; i < m_entryToEntryMapList.size(); i++)
      if (((DbEntryToEntryMap)m_entryToEntryMapList.get(i)).getDstEntryId() ==
          categoryId)
        return true;
    return false;
  }

  /**
   * Adds the given category mapping (and its mapped categories) to the
   * existing category list. Note: this doesn't save, only adds it to the list
   * of ICM categories for this item
   *
   * @param category the category object to be added
   */
  public void addToCategoryMapAndCCMCategories(ICategory category)
      throws AustinException
  {
    addToCategoryMapAndCCMCategories(category, true);
  }

  public void addToCategoryMapAndCCMCategories(ICategory category, boolean bBuildPicture)
      throws AustinException
  {
    ArrayList lICategories = new ArrayList();
    lICategories.add(category);
    addToCategoryMapAndCCMCategories(lICategories, new ArrayList(), bBuildPicture);
  }

  /**
   * Adds given a collection of categories to this item.
   * @param lICategories - ArrayList
   * @throws AustinException
   */
  public void addToCategoryMapAndCCMCategories(ArrayList lICategories)
      throws AustinException
  {
    addToCategoryMapAndCCMCategories(lICategories, true);
  }

  /**
   * Adds given a collection of categories to this item.
   * @param lICategories - ArrayList
   * @param bBuildPicture - boolean 
   * @throws AustinException
   */
  public void addToCategoryMapAndCCMCategories(ArrayList lICategories, boolean bBuildPicture)
      throws AustinException
  {
    addToCategoryMapAndCCMCategories(lICategories, new ArrayList(), bBuildPicture);
  }

  /**
   * Adds given a collection of categories to this item.
   * genCtgIcmsToPreserve will have been updated with any icm
   * that may have been added.
   */
  private void addToCategoryMapAndCCMCategories(ArrayList lICategories, ArrayList genCtgIcmsToPreserve)
      throws AustinException
  {
	  addToCategoryMapAndCCMCategories(lICategories, genCtgIcmsToPreserve, true);
  }

  private void addToCategoryMapAndCCMCategories(ArrayList lICategories, ArrayList genCtgIcmsToPreserve, boolean bBuildPicture)
  throws AustinException
  {
	String this_function = "Item::addToCategoryMapAndCCMCategories";
	getContext().getPerfLog().beginIteration(this_function);
    DbEntryToEntryMap genCtgIcm;      
    ICategory category;
    ArrayList genCtgIcmsAddedForCCMs = new ArrayList();
    // create a hashset to add and look up spec ids
    Set specIdsToAddToPicture = new HashSet();
    // create a hashset to add and look up existing category ids
    // This is used instead of a look up on the entire collection
    Set existingCategoryIds = new HashSet();
    // Category ids are held as strings, so a category reached twice, directly or through a
    // category-to-category map, keeps one mapping.
    int size = m_entryToEntryMapList.size();
    for (int i=0; i < size; i++)
    {
      existingCategoryIds.add(((DbEntryToEntryMap)m_entryToEntryMapList.get(i)).getDstEntryId()+"");
    }
    
    for (int i = 0; i < lICategories.size(); i++)
    {
      category = (ICategory)lICategories.get(i);
      // first add this category
      genCtgIcm = new DbEntryToEntryMap(getCompanyId(), getId(), getCatalogId(), category.getId(), category.getCategoryTreeId(), m_dbEntry.getVersionId(), m_dbEntry.getNextVersionId(), MapTypeEnum.ICM_ENUM.db);
      // Every requested mapping goes into genCtgIcmsToPreserve, even when the category was already
      // mapped, so moveToCategories keeps it.
      genCtgIcmsToPreserve.add(genCtgIcm);
      if (existingCategoryIds.add(category.getId()+"")) 
      {
          m_entryToEntryMapList.add(genCtgIcm);
          if (bBuildPicture)
            specIdsToAddToPicture.addAll(category.getItemSpecIds(getCatalog()));
      }
      // For a mapped tree, the categories mapped from this one at the item's version are added
      // too, but only when their tree belongs to this catalog.
      if (category.getCategoryTree().isMapped())
      {
        // also map the item to the categories mapped from this category (CCMs)
        DbEntryToEntryMap[] res = GenCtgCcmCategoryCategoryMapTable.getBySrcCatId(getContext(), getCompanyId(), category.getId(), 
    	  																												getVersionId(),getVersionId());
        for (int j = 0; j < res.length; j++)
        {
          genCtgIcm = new DbEntryToEntryMap(getCompanyId(), getId(), getCatalogId(), res[j].getDstEntryId(), res[j].getDstContainerId(), m_dbEntry.getVersionId(), m_dbEntry.getNextVersionId(), MapTypeEnum.ICM_ENUM.db);        	        	
          // only for category trees of this catalog
          if (getCatalog().getCategoryTree(res[j].getDstContainerId()) != null)
          {
            genCtgIcmsToPreserve.add(genCtgIcm);
            if (existingCategoryIds.add(res[j].getDstEntryId()+"")) 
            {
                m_entryToEntryMapList.add(genCtgIcm);
                if (bBuildPicture)
                    genCtgIcmsAddedForCCMs.add(genCtgIcm);
            }
          }
        }
      }
    }
    // Specs of direct categories come from the category itself; specs of categories reached
    // through maps are looked up. Nothing is added to the picture when bBuildPicture is false.
    if (bBuildPicture)
    {
        if (genCtgIcmsAddedForCCMs.size() > 0)
        {
      	    int[] specIdsFromCCMs = getCategorySpecIds(genCtgIcmsAddedForCCMs);
      	    for (int i = 0; i < specIdsFromCCMs.length; i++)
      	    {
      	        specIdsToAddToPicture.add(new Integer(specIdsFromCCMs[i]));
      	    }
        }
        addSpecsToPicture(new MultiTypeList(specIdsToAddToPicture));
    }
         
    getContext().getPerfLog().endIteration(this_function);
  }
  
  /**
   * Adds the given category mapping to the existing category list, Note:
   * this doesn't save, only adds it to the list of ICM categories for this
   * item
   *
   * @param category
   *          the category object to be added
   */
  public void addToCategoryMap(ICategory category)
      throws AustinException
  {
    // Unlike addToCategoryMapAndCCMCategories, categories mapped from this one are not followed.
    if (!containsCategory(category.getId()))
    {
      DbEntryToEntryMap eem = new DbEntryToEntryMap(getCompanyId(), getId(), getCatalogId(), category.getId(), category.getCategoryTreeId(), m_dbEntry.getVersionId(), m_dbEntry.getNextVersionId(), MapTypeEnum.ICM_ENUM.db);
      m_entryToEntryMapList.add(eem);
      ArrayList genCtgIcms = new ArrayList();
      genCtgIcms.add(eem);

      // Only the new category's specs are added; the picture stays unchanged if specs are not
      // loaded yet.
      addSpecsToPicture(getCategorySpecIds(genCtgIcms));
    }
     
  }

  /**
   * Category Tree mapping needs to change to the passed category objects
   * @param ctr - category Tree
   * @param lICategories - lICategories to be assigned for the given tree
   * @throws AustinException
   */
  public void recategorizeToCategoriesWithinCtr(ICategoryTree ctr, ArrayList lICategories)
      throws AustinException
  {
    // collect the categories of this tree the item is currently mapped to
    ArrayList categoryIdsInCtrToRemove = new ArrayList();
    DbEntryToEntryMap genCtgIcm;
    // Mappings of other trees are never removed here.
    for (int i = 0; i < m_entryToEntryMapList.size(); i++)
    {
      genCtgIcm = (DbEntryToEntryMap)m_entryToEntryMapList.get(i);
      if (genCtgIcm.getDstContainerId() == ctr.getId())
        categoryIdsInCtrToRemove.add(genCtgIcm.getDstEntryId()+"");
    }
    // do not remove those categories that are to be kept
    for (int i = 0; i < lICategories.size(); i++)
    {
      categoryIdsInCtrToRemove.remove(((ICategory)lICategories.get(i)).getId()+"");
    }
    // add all categories that are to be added
    addToCategoryMapAndCCMCategories(lICategories);
    // Works on a copy, then replaces the mappings through removeAllExceptTheseCategories so
    // obsolete spec nodes are removed.
    ArrayList genCtgIcms = (ArrayList)m_entryToEntryMapList.clone();
    // remove ICMs for those categories that are not needed anymore
    for (Iterator i = genCtgIcms.iterator(); i.hasNext();)
    {
      if (categoryIdsInCtrToRemove.contains(((DbEntryToEntryMap)i.next()).getDstEntryId()+""))
      i.remove();
    }
    // remove those Categories that are not in this ICm list
    removeAllExceptTheseCategories(genCtgIcms);
  }
  
  /**
   * Adds given a collection of categories to this item.
   * deletes any existing icm's unless they are in lICategories
   *
   * @param lICategories
   *          the ArrayList of category objects to be added
   * @throws AustinException
   */
  public void moveToCategories(ArrayList lICategories)
      throws AustinException
  {
    // Every mapping not produced by this add, in any tree, is dropped.
    ArrayList genCtgIcmsToPreserve = new ArrayList();
    // preserve these ICms while deleting any existing ones
    addToCategoryMapAndCCMCategories(lICategories, genCtgIcmsToPreserve);
    // remove those Categories that are not in this ICm list
    removeAllExceptTheseCategories(genCtgIcmsToPreserve);
  }

  /**
   * Removes the category mapping to this item. If this category is not in
   * the list of ICM objects, then this method does nothing.
   * @param category object to be removed
   * @throws AustinException
   */
  public void removeFromCategoryMap(ICategory category)
      throws AustinException
  {
    ArrayList icategory_objects = new ArrayList();
    icategory_objects.add(category);
    removeFromCategoryMap(icategory_objects);
  }

  /**
   * Removes the mappings to all the category objects in the
   * passed collection of ICategory objects
   * @param  icategory_objects An arraylist of category objects
   * @throws AustinException
   */
  public void removeFromCategoryMap(ArrayList icategory_objects)
      throws AustinException
  {
    // collect the ids of the mapped categories that are to be removed
    ArrayList remove_category_ids = new ArrayList();
    // Categories the item is not mapped to are ignored.
    for (int x = 0; x < icategory_objects.size(); x++)
    {
      ICategory category = (ICategory)icategory_objects.get(x);
      for (int i = 0; i < m_entryToEntryMapList.size(); i++)
      {
        DbEntryToEntryMap eem = (DbEntryToEntryMap)m_entryToEntryMapList.get(i);
        if (null != eem &&
            eem.getDstEntryId() == category.getId())
        {
          remove_category_ids.add(new Integer(eem.getDstEntryId()));
        }
      }
    }

    // keep all other mappings
    ArrayList new_genCtgIcms = new ArrayList();
    for (int i = 0; i < m_entryToEntryMapList.size(); i++)
    {
        if (!remove_category_ids.contains(new Integer(((DbEntryToEntryMap)m_entryToEntryMapList.get(i)).getDstEntryId())))
        {
            new_genCtgIcms.add(m_entryToEntryMapList.get(i));
        }
   }

    removeAllExceptTheseCategories(new_genCtgIcms);
  }

  /**
   * Replaces the category mappings of this item with the passed ones and
   * removes the nodes of category specs that no longer apply.
   *
   * @param  lGenCtgIcms an ArrayList of ICMs, this ArrayList is set inside the entry
   * @throws AustinException
   */
  private void removeAllExceptTheseCategories(ArrayList lGenCtgIcms)
      throws AustinException
  {
    // Turns off the merge of database mappings, which for feed actions would bring the removed
    // mappings back.
    setMergeDbIcmFlag(false);
    // Get Categories Spec
    ArrayList rem_specs = new ArrayList();
    // Spec ids are taken before and after the swap. A spec still reached by any remaining category
    // stays, and only specs no longer reached lose their nodes.
    int spec_ids[] = getCategorySpecIds();
    for (int i = 0; i < spec_ids.length; i++)
    {
      rem_specs.add(spec_ids[i] + ""); // convert int to string
    }
    // set icms, categories are set based on m_entryToEntryMapList
    m_entryToEntryMapList = lGenCtgIcms;
    // Get Categories Spec, those that are not applicable anymore are removed
    ArrayList new_specs = new ArrayList();
    spec_ids = getCategorySpecIds();
    for (int i = 0; i < spec_ids.length; i++)
    {
      new_specs.add(spec_ids[i] + ""); // convert int to string
    }
    rem_specs.removeAll(new_specs); // remove from those that are not found now
    // check if len > 0
    if (rem_specs.size() > 0)
    {
      for (int i = 0; i < rem_specs.size(); i++)
      {
          removeEntryNodeSubtreeForSpec(Checks.checkSpecId( (String)rem_specs.get(i)));
      }
      // The loaded spec list is trimmed the same way. If specs were never loaded, the lazy load
      // later follows the new mappings.
      if ( (m_categorySpecs != null) && (rem_specs.size() > 0) &&
          (m_categorySpecs.size() > 0))
      {
        for (Iterator i = m_categorySpecs.iterator(); i.hasNext();)
        {
          ISpec spc = (ISpec)i.next();
          if (rem_specs.contains(spc.getId()+""))
              i.remove();
        }
      }
    }
  }

  /**
   * Returns the ids of the category specs of the categories this item is mapped to.
   *
   * @return ids of the category specs
   * @throws AustinException
   */
  private int[] getCategorySpecIds()
      throws AustinException
  {
      return getCategorySpecIds(this.m_entryToEntryMapList);
  }
  /**
   * Returns the ids of the category specs of the categories in the passed
   * mappings.
   * 
   * @param genCtgIcms
   *          Collection of item category mappings (DbEntryToEntryMap)
   * @return ids of the category specs
   * @throws AustinException
   */
  private int[] getCategorySpecIds(Collection genCtgIcms)throws AustinException
  {
    String this_function = "Item::getCategorySpecIds(Collection)";
    getContext().getPerfLog().beginIteration(this_function);
    // With no mappings, an empty array is returned without a query.
    if (genCtgIcms.size() == 0)
    {
    	getContext().getPerfLog().endIteration(this_function);
    	return new int[0];
    }
    
    Iterator iterator = genCtgIcms.iterator();
    // When the catalog's category spec map is loaded, spec ids come from it, keyed by category id
    // as a string. Ids shared by several categories appear more than once. Otherwise the database
    // is queried with DISTINCT.
    if (getCatalog().getCategorySpecMap() != null)
    {
	    HashMap hmCSM = getCatalog().getCategorySpecMap();	        
	    ArrayList ret = new ArrayList();
	    while (iterator.hasNext())
	    {
	      int catId = ((DbEntryToEntryMap)iterator.next()).getDstEntryId();
	      ArrayList al = (ArrayList)hmCSM.get(catId+"");
	      if (al != null)
	        ret.addAll(al);
	    }
	      int specIds[] = new int[ret.size()];
	      for (int i = 0; i < ret.size(); i++)
	        specIds[i] = Integer.parseInt((String)ret.get(i));
	
	      return specIds;
    }
    else
    {
	    // generate list of category Ids separated by comma
	    StringBuffer catIdList = new StringBuffer();
	    catIdList.append(Integer.toString(((DbEntryToEntryMap)iterator.next()).getDstEntryId()));
	    while (iterator.hasNext())
	    {
	      catIdList.append(", ").append(((DbEntryToEntryMap)iterator.next()).getDstEntryId());
	    }
	    // fire query with these ids
	    StringBuffer sql = new StringBuffer();
	    // Only spec maps valid at the item's version, with filter catalog -3 or this catalog.
	    sql.append(
	      "\n" +
	      "  select distinct csm_spec_id \n" +
	      "    from tctg_csm_category_spec_map \n" +
	      "   where " + DelimitedStringTools.fixInStatementMaxExpression("csm_category_id in", catIdList.toString(), false) + "\n" +
	      "     and csm_version_id <= " + getVersionId() + "\n" +
	      "     and csm_next_version_id >= " + getVersionId() + "\n" +
	      "     and csm_filter_catalog_id in ( " + "-3" + ", " + getCatalog().getId() + " ) " 
	      );
	    IQuery qry = getContext().getDBContext().newQuery(sql.toString());
	    int specs[] = (int[])qry.execute(Int1DProcessor.inst());
	    getContext().getPerfLog().endIteration(this_function);
	    return specs;
    }
  }
  /**
   * get the category mappings, leaving out those to the null category (-3)
   * @param res array of <code>DbEntryToEntryMap</code>
   * @return arraylist of category mappings
   */
  private ArrayList populateCategories(DbEntryToEntryMap[] res)
  {
    // A null array gives an empty list, not null.
    ArrayList cats = new ArrayList();
    if (res == null)
      return cats;
    for (int i = 0; i < res.length; i++)
    {
      if (res[i].getDstEntryId() != -3)
        cats.add(res[i]);
    }
    return cats;
  }

  /**
   * STATIC_TABLE Insert category map. Category trees of the catalog in which
   * the item is not mapped get a mapping to the null category (-3).
   * @return the number of category mappings inserted
   */
  private int insertCategoryMap()
      throws AustinException
  {
    int inserted = 0;
    // Starts with every category tree id of the catalog, held as strings. Each tree that receives
    // a mapping below is removed, so what remains are the trees with no mapping.
    Set treesInWhichItemIsNotMapped = new HashSet(getCatalog().getAttributeValues(CatalogAttributeEnum.CATEGORY_TREE_ID_ENUM.db));
    getContext().getDBContext().useBatch();
    for (int i = 0; i < m_entryToEntryMapList.size(); i++)
    {
      DbEntryToEntryMap eem = (DbEntryToEntryMap)m_entryToEntryMapList.get(i);
      // Every mapping must belong to the item's catalog. cloneEntry builds its mappings with the
      // target catalog id, so a clone into another catalog passes this check.
      Assertion.failIfNot(eem.getSrcContainerId() == m_dbEntry.getContainerId(),
                          "ITM catalog ID is not the same as ICM catalog ID " +
                          "Item Catalog Id : " + m_dbEntry.getContainerId() +
                          " ICM Catalog Id : " + eem.getSrcContainerId() +
                          " Item Id : " + getId());

      // set version information
      eem.setVersionId(m_dbEntry.getVersionId());
      eem.setNextVersionId(m_dbEntry.getNextVersionId());
      // Version range and source id are overwritten from the ITM entry. Mappings added before the
      // item had an id, or while it held an older version, still get this save's values.
      eem.setSrcEntryId(getId());
      inserted += GenCtgIcmItemCategoryMapTable.insert(getContext(), eem);
      treesInWhichItemIsNotMapped.remove(eem.getDstContainerId()+"");
    }
    Iterator i = treesInWhichItemIsNotMapped.iterator();
    while (i.hasNext())
    {
      // Each unmapped tree gets a row to the null category (-3). populateCategories drops these
      // rows again when the item is read, and they are not counted in the return value.
      DbEntryToEntryMap eem = new DbEntryToEntryMap(getCompanyId(), getId(), getCatalogId(), -3, Integer.parseInt((String)i.next()), m_dbEntry.getVersionId(), m_dbEntry.getNextVersionId(), MapTypeEnum.ICM_ENUM.db);
      GenCtgIcmItemCategoryMapTable .insert(getContext(), eem);
    }
    // commit all batch inserts
    getContext().getDBContext().commitBatch();
    return inserted;
  }

  /**
   * Acquires, in order: the item write lock (not for INSERT or an unsaved item), the catalog read
   * lock and, except for DELETE, a read lock on each category tree the item is mapped to. Returns
   * the first lock not obtained, or null when all were obtained.
   */
  private LockInfo getRequiredLocks(DatabaseActionEnum action)
  {
    LockInfo lockInfo = null;

    // item
    if ((action != DatabaseActionEnum.INSERT_ENUM) && (getId() !=  -1))
      lockInfo = new LockInfo(getId(), LockObjectEnum.ITEM_ENUM, LockInfo.WRITE_LOCK);

    if (lockInfo != null)
      if (!m_ctx.getLockMgr().acquireLock(lockInfo))
          return lockInfo;

    // catalog
    lockInfo = new LockInfo(getContainer().getId(), LockObjectEnum.CATALOG_ENUM,
                            LockInfo.READ_LOCK);
    if (!m_ctx.getLockMgr().acquireLock(lockInfo))
    {
      return lockInfo;
    }

    // coupled category trees
    if (action != DatabaseActionEnum.DELETE_ENUM)
    {
      // A set, so a tree used by several mappings is locked once.
      HashSet categoryTrees = new HashSet();
      for (int i = 0; i < m_entryToEntryMapList.size(); i++)
      {
        DbEntryToEntryMap eem = (DbEntryToEntryMap)m_entryToEntryMapList.get(i);
        categoryTrees.add(new Integer(eem.getDstContainerId()));
      }
      for (Iterator it = categoryTrees.iterator(); it.hasNext(); )
      {
        Integer ctrId = (Integer)it.next();
        lockInfo = new LockInfo(ctrId.intValue(),
                                LockObjectEnum.CATEGORY_TREE_ENUM, LockInfo.READ_LOCK);
        if (!m_ctx.getLockMgr().acquireLock(lockInfo))
        {
          return lockInfo;
        }
      }
    }

    return null;
  }

  // just check if all necessary locks are free, without acquiring them
  private LockInfo checkRequiredLocks(DatabaseActionEnum action)
  {
    // Same order as getRequiredLocks, but nothing is acquired, and the catalog and tree locks are
    // checked as write locks. Returns the first lock found held, or null.
    LockInfo lockInfo = null;

    // item
    if ((action != DatabaseActionEnum.INSERT_ENUM) && (getId() !=  -1))
      lockInfo = new LockInfo(getId(), LockObjectEnum.ITEM_ENUM, LockInfo.WRITE_LOCK);

    if (lockInfo != null)
      if (m_ctx.getLockMgr().isLocked(lockInfo))
          return lockInfo;

    // catalog
    lockInfo = new LockInfo(getContainer().getId(),
                            LockObjectEnum.CATALOG_ENUM,
                            LockInfo.WRITE_LOCK);
    if (m_ctx.getLockMgr().isLocked(lockInfo))
      return lockInfo;

    // coupled category trees
    if (action != DatabaseActionEnum.DELETE_ENUM)
    {
      HashSet categoryTrees = new HashSet();
      for (int i = 0; i < m_entryToEntryMapList.size(); i++)
      {
        DbEntryToEntryMap icm = (DbEntryToEntryMap)m_entryToEntryMapList.get(i);
        categoryTrees.add(new Integer(icm.getDstContainerId()));
      }
      for (Iterator it = categoryTrees.iterator(); it.hasNext(); )
      {
        Integer ctrId = (Integer)it.next();
        lockInfo = new LockInfo(ctrId.intValue(),
                                LockObjectEnum.CATEGORY_TREE_ENUM,
                                LockInfo.WRITE_LOCK);
        if (m_ctx.getLockMgr().isLocked(lockInfo))
          return lockInfo;
      }
    }

    return null;
  }

  /**
   * Updates the next version id of the ITM and ITA rows of the item
   */
  private static int updateItmItaNextVersion(AustinContext ctx, int companyId, int itemId,
                                 int updateNextVersionIdTo,
                                 int forNextVersionIdEqualTo,
                                 IContainer catalog,
                                 boolean bFilter)
      throws AustinException
  {
    int resUpd = QueryExec.updateItmNextVersion(ctx,
                                                updateNextVersionIdTo,
                                                companyId,
                                                itemId,
                                                forNextVersionIdEqualTo);

    // Only rows of this catalog still at forNextVersionIdEqualTo are moved. With bFilter set, the
    // catalog's filter node clause is appended.
    StringBuffer sb =
        new StringBuffer(
            " UPDATE tctg_ita_item_attributes " +
            "    SET ita_next_version_id = " + updateNextVersionIdTo +
            "  WHERE ita_company_id = " + companyId +
            "    AND ita_item_id = " + itemId +
            "    AND ita_catalog_id = " + catalog.getId() +
            "    AND ita_version_id < " + 999999999 +
            "    AND ita_next_version_id = " + forNextVersionIdEqualTo +
            ((bFilter) ? catalog.getFilterNodeIdQuery("AND ita_node_id") : ""));
    logger.debug(" Update Query -> " + sb.toString());
    ctx.getDBContext().executeUpdate(sb.toString());

    return resUpd;
  }

  private static int updateItmItaNextVersion(AustinContext ctx, int companyId, int itemId,
                                             int updateNextVersionIdTo,
                                             int forNextVersionIdEqualTo,
                                             IContainer catalog,
                                             ArrayList alNodeIds)
          throws AustinException
  {
    int resUpd = QueryExec.updateItmNextVersion(ctx,
                                                updateNextVersionIdTo,
                                                companyId,
                                                itemId,
                                                forNextVersionIdEqualTo);

    // Same as the other overload, but limited to the passed node ids instead of the catalog
    // filter.
    StringBuffer sb =
        new StringBuffer(
            " UPDATE tctg_ita_item_attributes " +
            "    SET ita_next_version_id = " + updateNextVersionIdTo +
            "  WHERE ita_company_id = " + companyId +
            "    AND ita_item_id = " + itemId +
            "    AND ita_catalog_id = " + catalog.getId() +
            "    AND ita_version_id < " + 999999999 +
            "    AND ita_next_version_id = " + forNextVersionIdEqualTo +
            "    AND " + DelimitedStringTools.fixInStatementMaxExpression("ita_node_id in", alNodeIds, false)
        );
    logger.debug(" Update Query -> " + sb.toString());
    ctx.getDBContext().executeUpdate(sb.toString());

    return resUpd;
  }

  private static int updateIcmNextVersion(AustinContext ctx, int companyId, int itemId, int updateNextVersionIdTo, int forNextVersionIdEqualTo)
  throws AustinException
{
		int resUpd = QueryExec.updateIcmItemNextVersion(ctx,
							        updateNextVersionIdTo,
							        companyId,
							        itemId,
							        forNextVersionIdEqualTo);		        

	return resUpd;
}


  /**
   * Get The Catalog Object
   * @return returns the ICatalog reference from the m_container variable
   */
  public ICatalog getCatalog()
  {
    return (ICatalog)getContainer();
  }

  /** Returns the primary key of the item, or its id if the key cannot be read */
  public String getName()
  {
    // Never throws; falls back to the id.
    try
    {
        return getPrimaryKey();
    }
    catch (AustinException e)
    {
        return Integer.toString(getId());
    }
  }

  /** Returns the session bean type of the item */
  public String getType() { return SessionBeanEnum.ITEM_ENUM.db; }

  /** Get The Item Id */
  public int getId()
  {
    return m_dbEntry.getId();
  }

  public DbEntry getDBItem()
  {
    return m_dbEntry;
  }

  /** Which script runs in this context by default */
  public ScriptContextEnum getScriptContextType()
  {
    return ScriptContextEnum.CURRENT_ITEM_ENUM;
  }

  /**
   * Get the catalog id of the item
   * @return returns catalog id
   */
  public int getCatalogId()
  {
    return m_dbEntry.getContainerId();
  }

  /**
   * Whether or not to merge the item to category mappings from the database
   * with the mappings of this item on save
   * @return boolean
   */
  public boolean getMergeDbIcmFlag()
  {
    return m_mergeDbItemToCategoryMappings;
  }

  // linked items of this item, by catalog id and by catalog name
  private HashMap m_hmCtgIdToItemObject = null;
  private HashMap m_hmCtgNameToItemObject = null;
  private ArrayList m_alGenItmObj = null;      

  /**
   * Fetches the linked items that are attached to this item object and caches
   * them by catalog id and by catalog name.
   */
  private HashMap getLinkedItemsFromDb() throws AustinException
  {
    // The first query finds the type of the source nodes of this catalog's catalog-to-catalog
    // maps. Only the first row decides how the numeric column is compared.
    StringBuffer sql = new StringBuffer();
    // fetching source node type
    sql.append(
            "\n" +
    "  select distinct noa_value\n" +
    "    from tctg_noa_node_attributes, tctg_cgm_catalog_catalog_map \n" +
    "   where noa_node_id = cgm_src_node_id \n" +
    "     and noa_company_id = " + getCompanyId() + "\n" +
    "     and noa_next_version_id >= " + getVersionId() + "\n" +
    "     and noa_version_id <= " + getVersionId() + "\n" +
    "     and noa_name = 'TYPE' "+"\n"+
    "     and cgm_company_id = " + getCompanyId() + "\n" +
    "     and cgm_src_ctg_id = " + getCatalogId() + "\n" +
    "     and cgm_next_version_id >= " + getVersionId() + "\n" +
    "     and cgm_version_id <= " + getVersionId());
     
    IQuery qry = getContext().getDBContext().newQuery(sql.toString());
    String[] node_type  = (String[])qry.execute(String1DProcessor.inst());
    String compareStr="";

    // compare the primary key depending on the source node type
    if((node_type != null) && (node_type.length>0) && (node_type[0].equals(DbTypeEnum.NUMBER_ENUM.db+"")))
    {
    	compareStr = DBConst.getCharToInt("itm_primary_key")+" = ita_value_numeric";
    }
    else
    {
    	compareStr  = "itm_primary_key = "+DBConst.getIntToChar("ita_value_numeric");
    }
    
    sql = new StringBuffer();
    sql.append(
            "\n" +
    " SELECT itm_container_id,\n" +
    " itm_id,\n" +
    " ita_node_id,\n" +
    " ctg_name\n" +
      " FROM tctg_itm_item,\n" +
      " tctg_ita_item_attributes,\n" +
      " tctg_cgm_catalog_catalog_map,\n" +
      " tctg_ctg_catalog\n" +
      " WHERE ita_item_id = " + getId() + "\n" +
      " AND ita_catalog_id =  " + getCatalogId() + "\n" +
      " AND ita_next_version_id >=  " + getVersionId() + "\n" +
      " AND ita_version_id <= " + getVersionId() + "\n" +
      " AND ita_company_id = " + getContext().getCompanyId() + 
      "\n" +
      " AND ita_catalog_id = cgm_src_ctg_id" + "\n" +
      " AND ita_node_id = cgm_src_node_id" + "\n" +
      " AND itm_container_id = cgm_dst_ctg_id" + "\n" +
      " AND ctg_id = cgm_dst_ctg_id" + "\n" +
      " AND cgm_next_version_id >=  " + getVersionId() + "\n" +
      " AND cgm_version_id <=  " + getVersionId() + "\n" +
      " AND cgm_company_id =  " + getContext().getCompanyId() + "\n" +
      " AND itm_next_version_id >=  " + getVersionId() + "\n" +
      " AND itm_version_id <=  " + getVersionId() + "\n" +
      " AND itm_company_id =  " + getContext().getCompanyId() + "\n" +
      " AND (    itm_primary_key = ita_value_string " + "\n" +
      " OR " + compareStr + "\n" +
      " OR itm_primary_key = " + AttrValue.columnToString(DbTypeEnum.DATE_ENUM, "ita_value_date")+
      ")");

    qry = getContext().getDBContext().newQuery(sql.toString());
    String[][] res = (String[][])qry.execute(String2DProcessor.inst());

    logger.debug("item_id: [" + getId() + 
                 "] no. of linked items: [" + res.length + "]");

    // Both maps are rebuilt together, so a null id map means neither is loaded. When several
    // linked items come from one catalog, the last row wins.
    m_hmCtgIdToItemObject = new HashMap();
    m_hmCtgNameToItemObject = new HashMap();
    if (null != res )
    {
      for (int i = 0; i < res.length; i++)
      {
        // Linked catalogs and items are read at this item's version.
        ICatalog ctg = getContext().getCatalogMgr().getCatalogByIdVersion(Integer.parseInt(res[i][0]), getVersionId());
        IItem linkedItem = ctg.getItemById(Integer.parseInt(res[i][1]));
        m_hmCtgIdToItemObject.put(res[i][0], linkedItem);
        m_hmCtgNameToItemObject.put(res[i][3],linkedItem);
          
        logger.debug("Item.java: inserting in the HashMap: catalog id: [" +
                     res[i][0] + "] node id: [" + res[i][2] + "]");
      }
    }
    return m_hmCtgIdToItemObject;
  }

  /**
  * Returns the HashMap of all the linked item objects that are associated
  * with this item, keyed by catalog id.
  *
  * @return HashMap items to which the current item is linked to
  * @throws AustinException
  */
  public HashMap getLinkedItems() throws AustinException
  {
    if (m_hmCtgIdToItemObject == null)
      getLinkedItemsFromDb();
    return m_hmCtgIdToItemObject;
  }

  public HashMap getCtgNameToLinkedItemHashMap() throws AustinException
  {
    if (m_hmCtgIdToItemObject==null)
    {
        getLinkedItemsFromDb();
    }
    return m_hmCtgNameToItemObject;
  }

  /**
   * Normalises a NUMBER value for an INTEGER primary key: "42.0" becomes "42", while "42.5" stays
   * as it is. A null value gives null, and a value that fails to parse is printed and kept
   * unchanged.
   */
  public static String prepPrimaryKeyForLinkedItemMatch(ICatalog ctg,
                                                        INode node, Object av)
  {
    String value = null;
    INode pkNode = ctg.getSpec().getPrimaryKeyNode();

    if (null == av)
    {
        return null;
    }
    value = av.toString();

    try
    {
    DbTypeEnum pkDbType = AbstractEntry.getDbTypeForBasicType(pkNode.getAttrType());
    DbTypeEnum dbType = AbstractEntry.getDbTypeForBasicType(node.getAttrType());
    if ((pkDbType == DbTypeEnum.INTEGER_ENUM) && (dbType == DbTypeEnum.NUMBER_ENUM))
    {
      Double dbl = Double.valueOf(value);
      if (Math.round(dbl.doubleValue()) == dbl.doubleValue())
        value = dbl.longValue()+"";
    } 
    }catch (Exception e){ e.printStackTrace(); }  

    return value;
  }
  /**
   * Based on the node-id passed as an argument, the catalog to which the
   * node is linked is fetched and the value of the node is used as primary key
   * to fetch the Item object from the linked catalog
   * @param nodeId The node to which the linked catalog ids are mapped to
   * @return IItem linked item object
   */
  public IItem getLinkedItemForNode(int nodeId)
      throws AustinException
  {

    INode node = getNode(nodeId);

    ICatalog ctg = getCatalog().getLinkedCatalogForNode(nodeId);

    if (ctg == null)
    {
        return null;
    }
    AttrValue av = getAttributeValueUsingPath(node.getPath());

    String pk = prepPrimaryKeyForLinkedItemMatch(ctg, node, av);

    
    if (null == pk)
      return null;
    
    return (IItem)ctg.getEntryByPrimaryKey(pk);
  }

  /**
   * Based on the node path passed as an argument, the catalog to which the
   * node is linked is fetched and the value of the node is used as primary key
   * to fetch the Item object from the linked catalog
   *
   * @param node_path The path of the node to which the linked catalog is mapped to
   *
   * @return IItem linked item object
   */
  public IItem getLinkedItemForNode(String node_path) throws AustinException
  {

    IItem retval = null;
    AttrPath path = new AttrPath(getContext(), node_path);
    String catalogName = getCatalog().getName();
    // A path naming another catalog gives null here.
    if ((path.getCatalogName() == null) || (path.getCatalogName().equals(catalogName)))
    {
        String orig_node_path = node_path;
        String occurance_stripped_node_path =
            StringUtils.getNodePathFromPathWithOccurences(orig_node_path);
        
        INode node = getNode(occurance_stripped_node_path);

        if (node != null)
        {
          int nodeId = node.getId();
          ICatalog ctg = getCatalog().getLinkedCatalogForNode(nodeId);

          if (ctg != null)
          {

            // The value is read with the original path so the occurrence is kept; the node was
            // looked up with occurrences stripped.
            AttrValue av = getAttributeValueUsingPath(orig_node_path);

            String pk = prepPrimaryKeyForLinkedItemMatch(ctg, node, av);
            
            if (null != pk)
              retval = (IItem)ctg.getEntryByPrimaryKey(pk);
          }
        }
    }

    return retval;
  }

  /**
   * Based on the node-id and occurrence passed as arguments, the catalog to
   * which the node is linked is fetched and the value of the node is used as
   * primary key to fetch the Item object from the linked catalog
   *
   * @param nodeId The node to which the linked catalog ids are mapped to
   * @param nodeOrder The occurrence of the node
   *
   * @return IItem linked item object
   */
  public IItem getLinkedItemForNode(int nodeId, int nodeOrder) throws AustinException
  {
    ICatalog ctg = getCatalog().getLinkedCatalogForNode(nodeId);
    if (ctg == null)
      return null;
    AttrValue av = getAttributeValue(nodeId, nodeOrder);
    // The value is used as the key without the normalisation of prepPrimaryKeyForLinkedItemMatch.
    if (av != null)
      return (IItem)ctg.getEntryByPrimaryKey(av.toString());
    else
      return null;      
  }

  /**
   *  The attribute path can be a path that is possibly prefixed with a catalogname followed by a colon.
   *
   * @return attributeValue ArrayList
   */
  public  ArrayList getAttributeValuesUsingPath(String attr_path) throws AustinException
  {
    String catalogName = getCatalog().getName();
    AttrPath path = new AttrPath(getContext(), attr_path);
    // A path with no catalog prefix, or with this catalog's name, reads this item. Another catalog
    // name reads the linked item from that catalog, or gives an empty list (the single-value form
    // gives null).
    if ((path.getCatalogName() == null) || (path.getCatalogName().equals(catalogName)))
    {
      return super.getAttributeValuesUsingPath(path.getAttrPath());
    }
    else
    {
      //get linked item corresponding to container name
      IItem itemContext = getLinkedItemByCatalogName(path.getCatalogName());
      if (itemContext != null)
      {
        return itemContext.getAttributeValuesUsingPath(path.getAttrPath());
      }
      return new ArrayList();
    }
    
  }
  
  /**
   *  The attribute path can be a path that is possibly prefixed with a catalogname followed by a colon.
   * 
   * @return  AttrValue object corresponding to the attribute path
   */
  public AttrValue getAttributeValueUsingPath(String attr_path) throws AustinException
  {
    String catalogName = getCatalog().getName();
    AttrPath path = new AttrPath(getContext(), attr_path);
    if ((path.getCatalogName() == null) || (path.getCatalogName().equals(catalogName)))
    {
      return super.getAttributeValueUsingPath(path.getAttrPath());
    }
    else
    {
      //get linked item corresponding to container name
      IItem itemContext = getLinkedItemByCatalogName(path.getCatalogName());
      if (itemContext != null)
      {
        return itemContext.getAttributeValueUsingPath(path.getAttrPath());
      }
      return null;
    }
  }
  
  /**
   * The attribute path can be a path that is possibly prefixed with a catalogname followed by a colon.
   */
  public void deleteAttributeValueUsingPath(String attr_path) throws AustinException
  {
    String catalogName = getCatalog().getName();
    AttrPath path = new AttrPath(getContext(), attr_path);
    // The setters and this delete ignore paths of other catalogs; nothing is written to linked
    // items.
    if ((path.getCatalogName() == null) || (path.getCatalogName().equals(catalogName)))
    {
      super.deleteAttributeValueUsingPath(attr_path);
    }
  }
  
  /**
   * The attribute path can be a path that is possibly prefixed with a catalogname followed by a colon.
   */
  public void setAttributeValueUsingPath(String attr_path, String value) throws AustinException
  {
    String catalogName = getCatalog().getName();
    AttrPath path = new AttrPath(getContext(), attr_path);
    if ((path.getCatalogName() == null) || (path.getCatalogName().equals(catalogName)))
    {
      super.setAttributeValueUsingPath(path.getAttrPath(), value);
    }
  }

  /**
   * The attribute path can be a path that is possibly prefixed with a catalogname followed by a colon.
   */
  public void setAttributeValueUsingPath(String attr_path, AttrValue value) throws AustinException
  {
    String catalogName = getCatalog().getName();
    AttrPath path = new AttrPath(getContext(), attr_path);
    if ((path.getCatalogName() == null) || (path.getCatalogName().equals(catalogName)))
    {
      super.setAttributeValueUsingPath(path.getAttrPath(), value);
    }
  }
   
  /**
   * The attribute path can be a path that is possibly prefixed with a catalogname followed by a colon.
   */
  public void setAttributeValueUsingPath(String attr_path, AttrValue value, boolean rebuildOrdering) throws AustinException
  {
    String catalogName = getCatalog().getName();
    AttrPath path = new AttrPath(getContext(), attr_path);
    if ((path.getCatalogName() == null) || (path.getCatalogName().equals(catalogName)))
    {
      super.setAttributeValueUsingPath(path.getAttrPath(), value, rebuildOrdering);
    }
  }
  
  /**
   * The attribute path can be a path that is possibly prefixed with a catalogname followed by a colon.
   */
  public void setAttributeValueUsingPath(String attr_path, String value, boolean rebuildOrdering) throws AustinException
  {
      setAttributeValueUsingPath(attr_path, value, rebuildOrdering, true);
  }

  /**
   * The attribute path can be a path that is possibly prefixed with a catalogname followed by a colon.
   */
  public void setAttributeValueUsingPath(String attr_path, String value, boolean rebuildOrdering, boolean doChecks) throws AustinException
  {
    String catalogName = getCatalog().getName();
    AttrPath path = new AttrPath(getContext(), attr_path);
    if ((path.getCatalogName() == null) || (path.getCatalogName().equals(catalogName)))
    {
      super.setAttributeValueUsingPath(path.getAttrPath(), value, rebuildOrdering, doChecks);
    }
  }
  
  /**
   * Overloaded method to set the value of a simple attribute based on the nodeId.
   * This method just gets the path corresponding to the nodeId, and calls
   * the method with the same signature but with node path as the first param
   * 
   * @param node_id
   *          node identifier
   * @param value
   *          value that needs to be set to. Can be an AttrValue object which internally
   *          stores value, type and order.
   */
  public void setAttributeValue(int node_id, AttrValue value)
            throws AustinException
  {
    INode n = getNode(node_id);
    // call the function that sets by path
    setAttributeValueUsingPath(n.getPath(), value);
  }
  
  /**
     * Adds a simple node to this entry
     * @param parentEntryNode EntryNode to which the node gets added
     * @param nodeToAdd INode to be added to this entry
     * @param createChildren whether to create child entrynodes for any groups
     * @return the EntryNode
     * @throws AustinException
    */
  public EntryNode addEntryNode(EntryNode parentEntryNode, INode nodeToAdd, boolean createChildren)
            throws AustinException
  {
    return super.addEntryNode(parentEntryNode, nodeToAdd, createChildren);
  }
  
  /**
   * Method to get the Linked Item based on the name of its catalog.
   * This is used in the linking of item objects based on extended paths ( i.e. with the container
   * names prefixed with a colon)
   *
   * @param name the name of the catalog to be returned
   *
   * @return IItem item object corresponding to the container name(catalog name)
   */
  public IItem getLinkedItemByCatalogName(String name) throws AustinException
  {
      if (m_hmCtgNameToItemObject == null)
      {
          getLinkedItemsFromDb();
      }
      return (IItem)m_hmCtgNameToItemObject.get(name);
  }
 
  private AttrValue getAttributeValueUsingFullId(int nCurrentObjId, String sFullId) throws AustinException
  {
    int nObjId = Node.getObjIdFromFullId(sFullId);
    int nId = Node.getIdFromFullId(sFullId);
    // A full id naming this object reads this item. Otherwise the linked item of that catalog id
    // is read, and null is returned if there is none.
    if (nCurrentObjId == nObjId)
    {
      return getAttributeValue(nId);
    }
    else
    {
      //get linked item corresponding to the catalog id
      IItem item = (IItem)getLinkedItems().get(nObjId+"");
      if (null != item)
      {
          return item.getAttributeValue(nId);
      }
    }
    return null;
  }

  private ArrayList getAttributeValuesUsingFullId(int nCurrentObjId, String sFullId)
  throws AustinException
  {
    int nObjId = Node.getObjIdFromFullId(sFullId);
    int nId = Node.getIdFromFullId(sFullId);
    if (nCurrentObjId == nObjId)
    {
      return getAttributeValues(nId);
    }
    else
    {
      //get linked item corresponding to the catalog id
      IItem item = (IItem)getLinkedItems().get(nObjId+"");
      if (null != item)
      {
          return item.getAttributeValues(nId);
      }
    }
    return null;
  }

  /**
   * Method to get an Array list of the database entries of all items that
   * are linked to this item. The primary key of this item is matched both as
   * string and, if numeric, as number.
   *
   * @return ArrayList of items that is linked to this item, null if none
   *
   * @throws AustinException
  **/
  public ArrayList getItemsLinkedToThisItem()  throws AustinException
  {
    String res[][]  = null;
    String res2[][] = null;
    // fetch in string
    String primary_key = getPrimaryKeyWithoutThrowingException();
    // A missing or empty key gives null without a query.
    if((primary_key != null) && (!primary_key.equals("")))
    {
        res = QueryExec.getItemsLinkedToThisItemString(getContext(), primary_key, getCatalog().getId(), 
    							   getContext().getCompanyId(), getContext().getCompanyId(), getContext().getCompanyId(), 
    							   getVersionId(), getVersionId(), getVersionId(), getVersionId(), getVersionId(), getVersionId());
        // fetch in number
        double numeric_value = StringUtils.checkDouble(primary_key, Double.MIN_VALUE);
        // Double.MIN_VALUE is the fallback for a key that does not parse as a number, so only
        // numeric keys run the second query.
        if (numeric_value != Double.MIN_VALUE) 
        {
    	    res2 = QueryExec.getItemsLinkedToThisItemNumber(getContext(), numeric_value, getCatalog().getId(), 
    	    							getContext().getCompanyId(), getContext().getCompanyId(), getContext().getCompanyId(), 
    	    							getVersionId(), getVersionId(), getVersionId(), getVersionId(), getVersionId(), getVersionId());
        }
        DbEntry genItm = null;
        if ( (null != res && res.length > 0) || (null != res2 && res2.length > 0) )
        {
          int resSize = res == null ? 0 : res.length;
          int res2Size = res2 == null ? 0 : res2.length;
    		  int size = resSize + res2Size;
    		
    		  m_alGenItmObj = new ArrayList(size);
    		
    		  String[] row;
    		  // String matches come first, then numeric ones; no duplicates are removed.
    		  for (int i = 0; i < size; i++)
    		  {
    		    if (i < resSize)
    		      row = res[i];
    		    else
    			  row = res2[i - resSize];
        		        
    	    	// Row columns are item id, container id, primary key, version and next version,
    	    	// followed by two text columns.
    	    	genItm = new DbEntry(getContext().getCompanyId(), 
    	    		    						       Integer.parseInt(row[0]), 
    	    		    						       Integer.parseInt(row[1]), 
    	    		    						       row[2], 
                                       Integer.parseInt(row[3]), 
                                       Integer.parseInt(row[4]),
                                       row[5], 
                                       row[6], 
                                       EntryTypeEnum.ITEM_ENUM.db);
    	    	m_alGenItmObj.add(genItm);
    		  }
    		
    		  return m_alGenItmObj;
        }
    }
    return null;
  }

  /**
   * To get string representation of an item
   * @return item string representation
   */
  public String toString()
  {
      return "<== object 'Item' [Id [" + getId() + "]"+getMasterNode().toString()+"] ==>\n";
  }

  /**
   * When this flag is set, category specific attributes are not loaded and
   * the getCategorySpecs method returns an empty arraylist.
   */
  protected boolean m_bIgnoreCategorySpecificAttributes = false;
  public boolean bIgnoreCategorySpecificAttributes()
  {
      return m_bIgnoreCategorySpecificAttributes;
  }

  /** Set the flag to ignore the category specific attributes */
  public void setIgnoreCategorySpecificAttributes(boolean b)
  {
      m_bIgnoreCategorySpecificAttributes = b;
      // Passed on to the database copy so both sides of a comparison leave out the same nodes.
      if (null != m_entryInDatabase)
          ((IItem)m_entryInDatabase).setIgnoreCategorySpecificAttributes(b);
  }
  
  /**
   * Sets an old entry as an entry to be used in comparison
   * @param entryToSetAsOldEntry the old entry, must be of the same catalog and primary key
   * @see AbstractEntry#setOldEntry(com.ibm.ccd.element.interfaces.IEntry)
   * @throws AustinException AustinException
   */
  public void setOldEntry(IEntry entryToSetAsOldEntry)
    throws AustinException
  {
    // sanity check comes first
    if (null != entryToSetAsOldEntry)
    {
        // Only an item of the same catalog with the same primary key may serve; null clears the
        // old entry.
        Assertion.failIfNot(((Item)entryToSetAsOldEntry).getCatalogId() == getCatalogId() &&
                            entryToSetAsOldEntry.getPrimaryKey().equals(getPrimaryKey()), "Bad item used to set old item");
    }

    super.setOldEntry(entryToSetAsOldEntry);
  }
  
  /**
   * If a new Item...had no ID and the item was not yet present in the database
   * Item has not been searched in the database - throw a failure exception
   * @return true if item is a new item
   * @throws AustinException
   */
  public boolean isNewItem()
      throws AustinException
  {
    // Requires the database search that setMemberVariableEntryInDBToMatchCurrentEntry or
    // addNewItem records.
    Assertion.failIfNot(m_oldEntryRetrievedFromDb,
                        "Item has not been searched in the database");

    return ((null == m_entryInDatabase) && (!Checks.isItemIdValid(getId())));
  }

  /**
   * Compares this item with the item found in the database and merges the
   * category mappings and the attributes of both; the save result is set
   * accordingly.
   * @param action DatabaseActionEnum the action we want to perform with this Entry
   * @throws AustinException AustinException
   */
  public void mergeWithExistingItem(DatabaseActionEnum action)
      throws AustinException
  {
    String this_function = "Item::mergeWithExistingItem";
    
    m_ctx.getPerfLog().beginIteration(this_function);
    Item oldItem = (Item)getOriginalEntry();
    
    // If No old Entry is Found, that means we have a new item
    // check for that and return as an add
    if (null == oldItem)
    {
      // With no database item, INSERT reports added (0) and any other action reports modified (2).
      if (DatabaseActionEnum.INSERT == action.num)
        setSaveResult(0);
      else
        setSaveResult(2);
      m_ctx.getPerfLog().endIteration(this_function);
      return;
    }

    if (oldItem != null)
    {
      boolean bAttributesChanged = !isEqualAttributes(oldItem);
      boolean bICMsChanged = !isEqualICMs(oldItem);
      // merge col-area info groups
      setColAreaInfoGroups(oldItem.getColAreaInfoGroups());

      // An unchanged item is reported as no change (3) and nothing is merged.
      if (!bAttributesChanged && !bICMsChanged)
      {
        setSaveResult(3);
      }
      else
      {
        if (getMergeDbIcmFlag())
        {
          mergeICMs(oldItem, action);
        }

        // MERGE attributes only if they have changed!
        if (bAttributesChanged)
        {
          mergeAttributes();
        }
      }
      // A database item with a positive id lends that id to an item without one, so the save
      // updates that item instead of adding another. An old item without a positive id gives -1.
      if (oldItem.getId() > 0)
      {
        if ( (getId() <= 0) &&
            (oldItem.getId() >= 0) )
        {
          setId(oldItem.getId());
        }
        if (bAttributesChanged || bICMsChanged)
          setSaveResult(2);
      }
      else
      {
        setSaveResult(-1);
      }
    }
    m_ctx.getPerfLog().endIteration(this_function);
  }
  /**
   * return List of locks on entities that will be locked to perform the particular
   * action on this entry.
   *
   * @param action DatabaseAction to be performed on the entry
   * @return List List of locks that could not be acquired for this entry, if any
   */
  public List checkLocksFor(DatabaseActionEnum action)
      throws AustinException
  {
    List unobtainedLocks = new ArrayList ( );
    LockInfo lock = getRequiredLocks(action);
    if(lock != null)
    {
      unobtainedLocks.add(lock);
    }
    return unobtainedLocks;
  }


  /**
   * return List of locks on entities that are already locked and needed to
   * perform the particular action on this entry; no locks are acquired.
   *
   * @param action DatabaseAction to be performed on the entry
   * @return List List of locks that are held for this entry, if any
   */
  public List checkLocksForWithoutObtainingAnyLocks(DatabaseActionEnum action)
      throws AustinException
  {
    List unobtainedLocks = new ArrayList ( );
    LockInfo lock = checkRequiredLocks(action);
    if(lock != null)
    {
      unobtainedLocks.add(lock);
    }
    return unobtainedLocks;
  }

  public LockObjectEnum getLockEntityType()
  {
    return LockObjectEnum.ITEM_ENUM;
  }

  /**
   * A convenience function to run command line tests
   * @param argv Input parameters
   */
  public static void main(String argv[])
  {
    // Command line harness; it exits the JVM in every case.
    if ((argv.length < 1) || "--help".equals(argv[0])) printUsage(0);
    final HashMap hmParameters = TestUtils.parseInputParameters(argv);
    final String sCompanyCode = StringUtils.checkString( (String)hmParameters.get("company_code"),
                                                      "trigo");
    final String sCatalogName = (String)hmParameters.get("catalog_name");
    final String sCategoryTreeName = (String)hmParameters.get("category_tree_name");
    String sItemSku = (String)hmParameters.get("item_pk");
    String sCatSku = (String)hmParameters.get("category_pk");

    AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
    // Runs in a transaction that is rolled back on error.
    ctx.getDBContext().useTransaction();
    try
    {
      if (!ctx.getSecurityContext().setEffCmpUsingCode(sCompanyCode))
      {
        System.err.println("FAILED Unknown company code <" + sCompanyCode + ">");
        System.exit(0);
      }
      ICatalog ctg = ctx.getCatalogMgr().getCatalogByName(sCatalogName);
      IItem itm;
      // get this item or a new item
      if (null != sItemSku)
      {
        itm = (IItem)ctg.getEntryByPrimaryKey(sItemSku);
        System.out.println("old itm CSV is [" + itm.getPipeDelimitedCSVRepresentation() + "]");
        System.out.println("old itm XML is [" + itm.getXMLRepresentation() + "]");
      }
      else
      {
        itm = new Item(ctx, ctg);
        System.out.println("itm CSV is [" + itm.getPipeDelimitedCSVRepresentation() + "]");
        System.out.println("itm XML is [" + itm.getXMLRepresentation() + "]");
      }
      // get an associated category
      if (null != sCategoryTreeName)
      {
        ICategoryTree ctr = ctx.getCatalogMgr().getCategoryTreeByName(sCategoryTreeName);
        ICategory cat = null;
        if (null != sCatSku)
        {
            cat = (ICategory)ctr.getEntryByPrimaryKey(sCatSku);
        }
        else
        {
            cat = ctr.getCategoryByPath(ctr.getName(), "~~~~~");
        }
        System.out.println("cat CSV is [" + cat.getPipeDelimitedCSVRepresentation() + "]");
        System.out.println("cat XML is [" + cat.getXMLRepresentation() + "]");
      }
      else
      {
        // fetch category from primary ctr
        ICategoryTree ctr = ctg.getPrimaryCategoryTree();
        ICategory cat = ctr.getCategoryByPath(ctr.getName(), "~~~~~");
        System.out.println("cat CSV is [" + cat.getPipeDelimitedCSVRepresentation() + "]");
        System.out.println("cat XML is [" + cat.getXMLRepresentation() + "]");
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      ctx.getDBContext().rollback();
    }
    finally
    {
      ctx.getDBContext().cleanUp();
      System.exit(0);
    }
  }

  public static void printUsage(int nReturnCode)
  {
    System.out.println("Usage:" +
                       "\n-catalog_name=ctg -item_sku=sku -company_code=cmp" +
                       "\n--help");
    System.exit(nReturnCode);
  }

  public EntryNode getMasterNode()
  {
    // build the picture if it has not been built yet
    if (super.getMasterNode() == null)
    {
    	try {
			super.buildEntryPicture(null);
		} catch (AustinException e) {
			logger.fatal("Error building itempicture", e);
		}    	
    }
    return super.getMasterNode();
  }
  
  /**
   * attributes can be defined on catalog or categories
   * @return an <code>ArrayList</code> of specs that define the node attributes of this entry
   */
  public ArrayList getSpecsDefiningMyAttrs()
  throws AustinException
  {
      ArrayList lst = new ArrayList();
      lst.add(getCatalog().getSpec());
      lst.addAll(getCategorySpecs());
      return lst;
  }

  /**
   * Returns all associated non-null categories of type organization
   * @return organization categories
   */
  public ArrayList getOrganizations()
  throws AustinException
  {
     ArrayList organizations = new ArrayList();
     ArrayList icm_cats = getCategories();
     for (int i = 0 ; i < icm_cats.size(); i++)
     {
        ICategory cat = (ICategory)icm_cats.get(i);
        if (((ICategoryTree)cat.getContainer()).getCategoryTreeTypeEnum() == CategoryTreeTypeEnum.ORGANIZATION_TREE_ENUM) {
          organizations.add(cat);
        }
     }
     return organizations;
  }

  /**
   * @see IItem#getBasicSelectionIdList()
   */
  public List getBasicSelectionIdList()
  throws AustinException
  {
    return getBasicSelectionIdListForItems(m_ctx, getId(), getVersionId());
  }

  /**
   * @see IItem#getBasicSelectionIdList()
   */
  public static List getBasicSelectionIdListForItems(AustinContext ctx, int itemId, int versionId)
  throws AustinException
  {
    // Direct item selections match at any version; selections through categories match only via
    // mappings valid at versionId.
    IQuery qry = ctx.getDBContext().newQuery(
      " SELECT DISTINCT \n" +
      "        sel_selection_id \n" +
      "   FROM tctg_sel_selection \n" +
      "  WHERE sel_selection_id in \n" +
      "        ( SELECT sit_selection_id \n" +
      "            FROM tctg_sit_selected_item" +
      "            WHERE sit_item_id = " + itemId + "\n" +
      "           UNION \n" +
      "          SELECT sca_selection_id \n" +
      "            FROM tctg_sca_selected_category, \n" +
      "                 tctg_icm_item_category_map \n" +
      "           WHERE sca_category_id = icm_category_id \n" +
      "             AND icm_item_id = " + itemId + "\n" +
      "             AND icm_version_id <= " + versionId + "\n" +
      "             AND icm_next_version_id >= " + versionId + "\n" +
      "        )"
    );

    int selection_id_array[] = (int [])qry.execute(Int1DProcessor.inst());

    // conversion
    int length = selection_id_array.length;
    ArrayList al = new ArrayList();
    for (int i = 0; i < length; i++)
    {
      al.add(Integer.valueOf(selection_id_array[i]));
    }
    return al;
  }

  /**
  * To check if the current item can be recategorized. The method checks first in the 
  * User SecurityContexts for global RECATEGORIZE access. If this fails and the VIEW
  * access is not present, it checks the SelectionACGs that allow such an access.
  * Finally an item whose category attribute (-3) is checked out cannot be recategorized.
  * 
  * @return boolean if the item can be recategorized or not
  * @see AbstractEntry#canRecategorize()
  */ 
  public boolean canRecategorize()
  {
    boolean canRecategorize = false;
    // Catalog recategorize access is enough. Without view access, a selection ACG granting
    // recategorize also allows it. With view access but no recategorize access, the answer is
    // false.
    if (getContext().getSecurityContext().hasAccess(ObjectActionInfo.Catalog__recategorize_items, getContainer().getObjectGroupId()))
      canRecategorize = true;
    // ("not having view" && "any SelActionCategory with component recategorize")
    else if ( !getContext().getSecurityContext().hasAccess(ObjectActionInfo.Catalog__view_items, getContainer().getObjectGroupId()) && 
              isAccessibleAfterFilteredWithSelectionACGs(ObjectActionInfo.SelectionMembers__recategorize_items) )
      canRecategorize = true;
    if (!canRecategorize)
      return false;

    // the category attribute (-3) is checked out
    if ( isCheckedOut() && 
         (isAttributeCheckedOut(-3)))
      return false;
    
    return true;
  }

  public IEntry getLatestDatabaseVersion()
  throws AustinException
  {
    return getByPrimaryKeyVersion(getContext(), getCatalog(), getPrimaryKey(),  999999999);
  }

  /**
   * Creates a new item in the passed catalog
   *
   * @param ctx
   *          AustinContext reference
   * @param catalog
   *          catalog this object belongs to
   * @return a new item object
   */
  public static Item addNewItem(
    AustinContext ctx,
    ICatalog catalog)
   throws AustinException
  {
      return addNewItem(ctx, catalog, true, true);
  }

  /**
   * Creates a new item in the passed catalog. The item is marked as already
   * searched in the database.
   * 
   * @param ctx
   *          AustinContext reference
   * @param catalog
   *          catalog this object belongs to
   * @param runEntryBuildScript
   *          whether to run the entry build script
   * @param bBuildNonPersisted
   *          whether to build non persisted nodes
   * @return a new item object
   */
  public static Item addNewItem(
    AustinContext ctx,
    ICatalog catalog,
    boolean runEntryBuildScript, boolean bBuildNonPersisted)
   throws AustinException
  {
    Item item = new Item(ctx, catalog, runEntryBuildScript, bBuildNonPersisted);
    // Marked as searched, so isNewItem works without a database lookup.
    item.m_oldEntryRetrievedFromDb = true;
    return item;
  }

  /**
   * checks if the entry is new i.e. has not been saved into the database yet.
   *
   * @return true if the entry is not yet saved to the database
   */
  public boolean isNew()
  {
    return this.getId() == Checks.ITEM_ID_DEFAULT_VALUE;
  }


  /**
   * Updates the collaboration info from the database
   */
  public void updateColAreaInfoFromDb()
  {
    try
    {
      int aiParams[]= {getContainerId(),999999999,999999999,getId(),m_ctx.getCompanyId()};
      IQuery qry = m_ctx.getDBContext().newQuery(QueryXML.GET_COLLAB_INFO_FOR_ITEM,
                                              aiParams, null);
      qry.setErrMsg(
          "Failed to get collab_info for entry id: " +
          getId());
      String res[] = (String[])qry.execute(String1DProcessor.inst());
      // Exactly one row must come back. Errors are logged, not thrown, and the collaboration info
      // is left as it was.
      if ((null == res) || (res.length != 1))
        throw new AustinException("Unable to find the collab_info for entry id: " +
                                  getId());
      setColAreaInfoString(res[0]);
    }
    catch (AustinException e)
    {
        logger.error(e);  
    }
  }

	/**
	  * Returns the pipe delimited CSV representation of the category
	  * associations of this entry, one "CATEGORY|path" value per category.
	  * 
	  * @return String CSV of the category paths of this entry
	  * @throws AustinException
	 */
  public String getAssociationsPipeDelimitedCSVRepresentation()
    throws AustinException
  {
    // Paths include the root and use "~~~~~" between levels. Each one becomes "CATEGORY|" followed
    // by the path.
    ArrayList al = getCategoryPaths("~~~~~", true);
    int size = al.size();
    ArrayList resultAl = new ArrayList(size);
    for (int i = 0; i < size; i++)
    {
      String path = (String)al.get(i);
      resultAl.add("CATEGORY|" + path);
    }
    return DelimitedStringTools.buildCSV(resultAl);
  }

	/**
	  * Returns the XML representation of the category associations of this
	  * entry as a list of category paths.
	  * 
	  * @return String XML of the category paths of this entry
	  * @throws AustinException
	 */
  public String getAssociationsXMLRepresentation()
    throws AustinException
  {
    StringBuffer result = new StringBuffer();
    ArrayList al = getCategoryPaths("~~~~~", true);
    String PADDING = StringUtils.padLeft("", 3, ' ');
    // add the categories here
    result.append("\n<Paths>");
    int size = al.size();
    for (int i = 0; i < size; i++)
    {
      String path = (String)al.get(i);
      result.append("\n" + PADDING + "<Path>" + StringUtils.escapeForHTML(path, false) + "</Path>");
    }
    result.append("\n</Paths>");
    return result.toString();
  }
}
