/*
 * Holds a mapping between the nodes of a source and a destination spec-driven object, each a spec
 * or a catalog. It loads the mapping from three database tables plus the doc store, writes it
 * back, and renders it as HTML and JavaScript for an edit page. Static factories read a header row
 * and build the instance through a private constructor, and getDetailFromDB then fills a node map
 * keyed "dstObjectId|dstNodeId" with value "srcObjectId|srcNodeId", plus a script map with the
 * same keys. The mapping methods, displayAddModTable, insert and getSummaryScript all read or
 * write these two shared maps, while ordered node lists for each side are built from the specs and
 * cached per instance. Writes go through toDB, which first moves the map to the catalog manager's
 * current version and then calls insert, update or delete.
 */
package com.ibm.ccd.content.common;

import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ISpecMap;
import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.element.common.CategorySpecAttrib;
import com.ibm.ccd.element.common.Spec;
import com.ibm.ccd.element.common.SpecLoader;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.element.interfaces.ISpecDriven;

import common.context.AustinContext;
import common.db.QueryExec;
import common.enum_.gen.BasicTypeEnum;
import common.enum_.gen.DatabaseActionEnum;
import common.enum_.gen.DirectoriesEnum;
import common.enum_.gen.DynamicRuleTypeEnum;
import common.enum_.gen.SchemaFacetEnum;
import common.enum_.gen.ScriptContextEnum;
import common.enum_.gen.SpecEntryType;
import common.enum_.gen.SpecMapType;
import common.enum_.gen.SpecTypeEnum;
import common.error.Assertion;
import common.error.AustinException;
import common.gendb.GenCtgObmObjectMap;
import common.gendb.GenCtgObmObjectMapTable;
import common.gendb.GenCtgOmdObjectMapDetail;
import common.gendb.GenCtgOmdObjectMapDetailTable;
import common.gendb.GenCtgOmsObjectMapScripts;
import common.gendb.GenCtgOmsObjectMapScriptsTable;
import common.jspTools.TableBean;
import common.jspTools.UtilBean;
import common.locale.ResourceList;
import common.logger.Logger;
import common.menu.Tools;
import common.util.Checks;
import common.util.Const;
import common.util.Separator;
import common.util.StringUtils;
import common.util.TestUtils;
import common.util.TwoWayMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

/**
 * Represents a content represented by map.
 * <p>
 * The content consists of two portions:
 * <ul>
 * <li>a header part which stores the name of the object as well: type of the
 * map, its name, the source specification and the destination specification.
 * <li>a details part that stores the paths representing the mapped elements
 * </ul>
 * <p>
 * it encapsulates this data
 */
public class SpecMap implements ISpecMap
{
   public static final String copyright =
      "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, "
         + "2004 - All Rights Reserved. US Government Users Restricted Rights - Use, "
         + "duplication or disclosure restricted by GSA ADP Schedule Contract with "
         + "IBM Corp.";
   private static Logger logger = Logger.getLogger(SpecMap.class.getName());

   /**
    * Request context that supplies the company id, catalog manager, doc store, messages and
    * security checks used by nearly every method.
    */
   public AustinContext m_ctx;
   /**
    * Map kind; every switch in this class branches on its num and fails the assertion for any
    * value outside the five known kinds.
    */
   public SpecMapType m_map_type;
   /**
    * Header row; for a map built through newSpecMap its id stays -1 until insert assigns a
    * sequence value.
    */
   public GenCtgObmObjectMap m_db_object_map;
   /**
    * Version used in every detail and script query; the constructor sets it from the source
    * object, and toDB, addNewMap and setVersionId overwrite it.
    */
   public int m_browsing_version;
   public ISpecDriven m_src_object;
   public ISpecDriven m_dst_object;
   /**
    * Node mapping with destination "object|node" as key and source "object|node" as value, e.g.
    * "7|30" -> "5|12"; getAttributeMap creates it lazily, and setMap and setAttributeMap replace
    * it wholesale.
    */
   public TwoWayMap m_node_map;
   /**
    * Path-based entries gathered by the String overload of addMapping; they reach the node map
    * only when setMap converts them.
    */
   protected ArrayList m_alPathsMap = null;
   /**
    * Script text per destination, keyed exactly like the node map so a node's mapping and its
    * script share one key.
    */
   private HashMap m_dst_script_map;
   int resUpd;
   String errorMsg;
   String[] params;
   /**
    * Caches for getOrderedSrcObjectNodes and getOrderedDstObjectNodes, read back only when a
    * caller passes true.
    */
   ArrayList m_alOrderedSrcObjectNodes = null;
   ArrayList m_alOrderedDstObjectNodes = null;

   public int getCompanyId()
   {
      return m_ctx.getCompanyId();
   }

   public int getId()
   {
      return m_db_object_map.getId();
   }

   public ScriptContextEnum getScriptContextType()
   {
      return ScriptContextEnum.CURRENT_SPEC_MAP_ENUM;
   }

   public String getName()
   {
      return m_db_object_map.getName();
   }

   public int getVersionId()
   {
      return m_browsing_version;
   }

   /**
    * Returns the database name of the map type, the same string getDetailFromDB compares against
    * when choosing its assertion.
    */
   public String getType()
   {
      return getMapType().db;
   }

   public SpecMapType getMapType()
   {
      return m_map_type;
   }

   public int getCurrentVersion() throws AustinException
   {
      return m_ctx.getCatalogMgr().getCurrentVersion();
   }

   /**
    * Records one path-based mapping as a Hashtable under the four SpecEntryType keys; nothing
    * reaches the node map until setMap is called with null or with this list. Hashtable rejects
    * null values, so every argument must be non-null.
    */
   public void addMapping(
      String sSrcObjectId,
      String sSrcPath,
      String sDstObjectId,
      String sDstPath)
   {
      if (null == m_alPathsMap)
      {
         m_alPathsMap = new ArrayList();
      }

      Hashtable ht = new Hashtable();
      ht.put(SpecEntryType.SRC_OBJECT_ID_ENUM.db, sSrcObjectId);
      ht.put(SpecEntryType.SRC_ENTRY_NAME_ENUM.db, sSrcPath);
      ht.put(SpecEntryType.DST_OBJECT_ID_ENUM.db, sDstObjectId);
      ht.put(SpecEntryType.DST_ENTRY_NAME_ENUM.db, sDstPath);

      m_alPathsMap.add(ht);
   }

   public void addMapping(
      int src_object_id,
      int src_node_id,
      int dst_object_id,
      int dst_node_id)
   {
      // The destination pair is the key and the source pair the value, so the call (5, 12, 7, 30)
      // stores "7|30" -> "5|12".
      getAttributeMap().put(
         dst_object_id + "|" + dst_node_id,
         src_object_id + "|" + src_node_id);
   }

   public void addMapping(
      int src_object_id,
      int src_node_id,
      int dst_object_id,
      int dst_node_id,
      String script)
   {
      addMapping(src_object_id, src_node_id, dst_object_id, dst_node_id);
      // The script goes under the same destination key, which is where insert, displayAddModTable
      // and getScriptByDstNode look for it.
      getDstScriptMap().put(dst_object_id + "|" + dst_node_id, script);
   }

   /**
    * Rebuilds the node map from a list of path entries, each a Hashtable holding the four
    * SpecEntryType keys. A null argument falls back to the entries gathered by the String
    * addMapping, which must then exist, or alMap.size() fails.
    */
   public void setMap(ArrayList alMap) throws AustinException
   {
      if (null == alMap)
      {
         alMap = m_alPathsMap;
      }

      // Starting from a fresh map discards every mapping loaded by getDetailFromDB or added by
      // node id before this call.
      m_node_map = new TwoWayMap();

      for (int j = 0; j < alMap.size(); j++)
      {
         Hashtable htMapEntry = (Hashtable) alMap.get(j);
         String src_object_id =
            (String) htMapEntry.get(SpecEntryType.SRC_OBJECT_ID_ENUM.db);
         String dst_object_id =
            (String) htMapEntry.get(SpecEntryType.DST_OBJECT_ID_ENUM.db);
         int src_obj_id = -1;
         int dst_obj_id = -1;
         // A non-numeric object id on either side sets both ids to -1; the entry is still stored
         // if both paths resolve, so its key and value then start with "-1|".
         try
         {
            src_obj_id = Integer.parseInt(src_object_id);
            dst_obj_id = Integer.parseInt(dst_object_id);
         }
         catch (Exception e)
         {
            src_obj_id = -1;
            dst_obj_id = -1;
         }
         String src_attr_path =
            (String) htMapEntry.get(SpecEntryType.SRC_ENTRY_NAME_ENUM.db);
         String dst_attr_path =
            (String) htMapEntry.get(SpecEntryType.DST_ENTRY_NAME_ENUM.db);

         // Entries that lack either path are only logged and skipped, leaving the map untouched
         // for them.
         if (src_attr_path == null || dst_attr_path == null)
         {
            if (src_obj_id == -1)
            {
               logger.warn("Incorrect src object id ["
                  + src_object_id
                  + "]");
            }
            if (dst_obj_id == -1)
            {
               logger.warn("Incorrect dst object id ["
                  + dst_object_id
                  + "]");
            }
            if (src_attr_path == null)
            {
               logger.warn("Did not find node with src_attr_path ["
                  + src_attr_path
                  + "] in object.");
            }
            if (dst_attr_path == null)
            {
               logger.warn("Did not find node with dst_attr_path ["
                  + dst_attr_path
                  + "] in object.");
            }
            continue;
         }

         // Paths resolve against the source and destination objects' specs, and a pair is stored
         // only when Checks.isNodeIdValid accepts both ids. For example, object ids "5" and "7"
         // with paths resolving to nodes 12 and 30 store "7|30" -> "5|12", while a path missing
         // from its spec drops the entry silently.
         int src_node_id = getSrcObject().getSpec().getNodeIdFromPath(
            src_attr_path);
         int dst_node_id =
            getDstObject().getSpec().getNodeIdFromPath(dst_attr_path);
         if (Checks.isNodeIdValid(src_node_id)
            && Checks.isNodeIdValid(dst_node_id))
         {
            getAttributeMap().put(
               dst_obj_id + "|" + dst_node_id,
               src_obj_id + "|" + src_node_id);
         }
      }
   }

   /**
    * Inverse of setMap: turns each node mapping back into a path entry. Node ids are resolved
    * through id-to-node maps built from the cached ordered node lists, so a mapping whose source
    * or destination node is absent from those lists is left out of the result.
    */
   public ArrayList getMap() throws AustinException
   {
      ArrayList alObjectMap = new ArrayList();
      Map srcMap = getSrcIdNodeMap();
      Map destMap = getDestIdNodeMap();

      Iterator i = getAttributeMap().keySet().iterator();
      while (i.hasNext())
      {
         Hashtable htMapEntry = new Hashtable();
         String destNode = (String) i.next();
         String srcNode = (String) getAttributeMap().get(destNode);
         Separator sepPipeDest = new Separator(destNode, "|");
         Separator sepPipeSrc = new Separator(srcNode, "|");
         if (null != srcNode)
         {
            // Both object ids and node ids are parsed with checkInt using -1 as the fallback,
            // taking the object id from sBefore and the node id from sAfter of each "object|node"
            // string.
            Integer objectId =
               new Integer(StringUtils.checkInt(sepPipeSrc.sBefore, -1));
            htMapEntry.put(SpecEntryType.SRC_OBJECT_ID_ENUM.db, objectId + "");
            objectId = new Integer(StringUtils.checkInt(sepPipeDest.sBefore, -1));
            htMapEntry.put(SpecEntryType.DST_OBJECT_ID_ENUM.db, objectId + "");
            Integer nodeId = new Integer(StringUtils.checkInt(sepPipeSrc.sAfter, -1));
            CategorySpecAttrib lookingFor =
               (CategorySpecAttrib) srcMap.get(nodeId);

            if (lookingFor != null)
            {
               htMapEntry.put(
                  SpecEntryType.SRC_ENTRY_NAME_ENUM.db,
                  lookingFor.getPath());
               nodeId = new Integer(StringUtils.checkInt(sepPipeDest.sAfter, -1));
               lookingFor = (CategorySpecAttrib) destMap.get(nodeId);

               if (lookingFor != null)
               {
                  htMapEntry.put(
                     SpecEntryType.DST_ENTRY_NAME_ENUM.db,
                     lookingFor.getPath());
                  alObjectMap.add(htMapEntry);
               }
            }
         }
      }
      return alObjectMap;
   }

   /**
    * Indexes the destination nodes, taken from the cache when one exists, by Integer node id for
    * getMap; if two nodes share an id, HashMap keeps the last one.
    */
   private Map getDestIdNodeMap() throws AustinException
   {
      ArrayList dst_nodes = getOrderedDstObjectNodes(true);
      Map destNodeIdToNode = new HashMap(dst_nodes.size());
      Iterator it = dst_nodes.iterator();
      while (it.hasNext())
      {
         CategorySpecAttrib node = (CategorySpecAttrib) it.next();
         destNodeIdToNode.put(new Integer(node.getId()), node);
      }
      return destNodeIdToNode;
   }

   /**
    * Same indexing for the source side, also served from the cached source list when present.
    */
   private Map getSrcIdNodeMap() throws AustinException
   {
      ArrayList src_nodes = getOrderedSrcObjectNodes(true);
      Map srcNodeIdToNode = new HashMap(src_nodes.size());
      Iterator it = src_nodes.iterator();
      while (it.hasNext())
      {
         CategorySpecAttrib node = (CategorySpecAttrib) it.next();
         srcNodeIdToNode.put(new Integer(node.getId()), node);
      }
      return srcNodeIdToNode;
   }

   /**
    * Static factory method that retrieves SpecMap by the id parameter.
    */
   public static ISpecMap getById(AustinContext ctx, int id)
      throws AustinException
   {
      // 999999999 is the version value that isLatest treats as the latest, so this reads the map
      // as currently stored.
      return getByIdVersion(ctx, id, 999999999);
   }

   /**
    * Static factory method that retrieves SpecMap by the id parameter, parameterized
    * by the version_id.
    */
   public static ISpecMap getByIdVersion(
      AustinContext ctx,
      int id,
      int version_id)
      throws AustinException
   {
      // Returns null when no header row matches the id at that version; the spec and catalog
      // objects are loaded only after a row is found.
      GenCtgObmObjectMap gen_obm = getFromDBByIdVersion(ctx, id, version_id);
      if (null == gen_obm)
         return null;
      return getByGenDbObject(ctx, gen_obm, version_id);
   }

   /**
    * Static factory method that retrieves SpecMap by the name parameter.
    */
   public static ISpecMap getByName(AustinContext ctx, String name)
      throws AustinException
   {
      return getByNameVersion(ctx, name, 999999999);
   }

   /**
    * Static factory method that retrieves SpecMap by the name parameter,
    * parameterized by the version_id.
    */
   public static ISpecMap getByNameVersion(
      AustinContext ctx,
      String name,
      int version_id)
      throws AustinException
   {
      GenCtgObmObjectMap gen_obm =
         getFromDBByNameVersion(ctx, name, version_id);
      if (null == gen_obm)
         return null;
      return getByGenDbObject(ctx, gen_obm, version_id);
   }

   /**
    * This private static methods encapsulates the used logic for instantiating
    * the objects that correspond to the given GenCtgObmObjectMap during the
    * passed version_id.
    */
   private static ISpecMap getByGenDbObject(
      AustinContext ctx,
      GenCtgObmObjectMap gen_obm,
      int version_id)
      throws AustinException
   {
      // The type string from the header row selects the enum, and both objects are then loaded at
      // the same version as the header.
      SpecMapType map_type =
         SpecMapType.getEnumFromDbName(gen_obm.getType());
      int src_object_id = gen_obm.getSrcObjectId();
      int dst_object_id = gen_obm.getDstObjectId();
      boolean bGenFileSpec = false;

      SpecMap obm = null;
      // The map type number decides the object kinds. FILE_SPEC_CATALOG_SPEC_MAP and
      // CATALOG_SPEC_MARKET_SPEC_MAP are spec to spec, FILE_SPEC_CATALOG_MAP is spec to catalog,
      // CATALOG_MARKET_SPEC_MAP is catalog to spec, and CATALOG_CATALOG_MAP is catalog to catalog.
      // Type FILE_SPEC_CATALOG_SPEC_MAP loads its specs through SpecLoader; the others go through
      // the catalog manager.
      switch (map_type.num)
      {
         case SpecMapType.FILE_SPEC_CATALOG_SPEC_MAP :
            obm =
               new SpecMap(
                  ctx,
                  gen_obm,
                  map_type,
                  SpecLoader.getByIdVersion(ctx, src_object_id, version_id),
                  SpecLoader.getByIdVersion(ctx, dst_object_id, version_id));
            // check if this is a File Spec generated during a feed
            String fileSpecName =
               Spec.getNameById(ctx, src_object_id);
            // Only an exact suffix match sets the flag; such maps are returned with empty node and
            // script maps.
            if (fileSpecName
               .endsWith(" (generated during feed)"))
               bGenFileSpec = true;
            break;

         case SpecMapType.CATALOG_SPEC_MARKET_SPEC_MAP :
            obm =
               new SpecMap(
                  ctx,
                  gen_obm,
                  map_type,
                  ctx.getCatalogMgr().getSpecByIdVersion(
                     src_object_id,
                     version_id),
                  ctx.getCatalogMgr().getSpecByIdVersion(
                     dst_object_id,
                     version_id));
            break;

         case SpecMapType.FILE_SPEC_CATALOG_MAP :
            obm =
               new SpecMap(
                  ctx,
                  gen_obm,
                  map_type,
                  ctx.getCatalogMgr().getSpecByIdVersion(
                     src_object_id,
                     version_id),
                  ctx.getCatalogMgr().getCatalogByIdVersion(
                     dst_object_id,
                     version_id));
            break;

         case SpecMapType.CATALOG_MARKET_SPEC_MAP :
            obm =
               new SpecMap(
                  ctx,
                  gen_obm,
                  map_type,
                  ctx.getCatalogMgr().getCatalogByIdVersion(
                     src_object_id,
                     version_id),
                  ctx.getCatalogMgr().getSpecByIdVersion(
                     dst_object_id,
                     version_id));
            break;

         case SpecMapType.CATALOG_CATALOG_MAP :
            obm =
               new SpecMap(
                  ctx,
                  gen_obm,
                  map_type,
                  ctx.getCatalogMgr().getCatalogByIdVersion(
                     src_object_id,
                     version_id),
                  ctx.getCatalogMgr().getCatalogByIdVersion(
                     dst_object_id,
                     version_id));
            break;

         default :
            Assertion.fellThroughSwitch(map_type.num);
            break;
      }
      // details are not loaded for a File Spec generated during a feed
      if (!bGenFileSpec)
      {
         // For every other map this fills the node map and script map at the version the object
         // was loaded with.
         obm.getDetailFromDB();
      }
      return obm;
   }

   /**
    * Create new generic SpecMap from two specs
    */
   public static ISpecMap newSpecMap(
      AustinContext ctx,
      ISpec src,
      ISpec dst)
      throws AustinException
   {
      // Only two spec pairings are accepted: a file spec mapped to a primary or lookup spec, or a
      // primary or lookup spec mapped to a market spec. Any other pair, such as file to market,
      // raises IllegalArgumentException naming both type names.
      if (src.getSpecType() == SpecTypeEnum.FILE_SPEC_ENUM
         && (dst.getSpecType() == SpecTypeEnum.PRIMARY_SPEC_ENUM
            || dst.getSpecType() == SpecTypeEnum.LKP_SPEC_ENUM))
         return new SpecMap(
            ctx,
            SpecMapType.FILE_SPEC_CATALOG_SPEC_MAP_ENUM,
            src,
            dst);
      else if (
         (src.getSpecType() == SpecTypeEnum.PRIMARY_SPEC_ENUM
            || src.getSpecType() == SpecTypeEnum.LKP_SPEC_ENUM)
         && dst.getSpecType() == SpecTypeEnum.MKT_SPEC_ENUM)
         return new SpecMap(
            ctx,
            SpecMapType.CATALOG_SPEC_MARKET_SPEC_MAP_ENUM,
            src,
            dst);
      else
         throw new IllegalArgumentException(
            "invalid spec types for map [src: "
               + src.getSpecType().db
               + "] [dst: "
               + dst.getSpecType().db
               + "]");
   }

   /**
    * Create new generic SpecMap from spec to catalog
    */
   public static ISpecMap newSpecMap(
      AustinContext ctx,
      ISpec src,
      ICatalog dst)
      throws AustinException
   {
      // The spec-to-catalog, catalog-to-spec and catalog-to-catalog overloads perform no spec-type
      // check and fix the map type from the argument kinds alone.
      return new SpecMap(ctx, SpecMapType.FILE_SPEC_CATALOG_MAP_ENUM, src, dst);
   }

   /**
    * Create new generic SpecMap from catalog to spec
    */
   public static ISpecMap newSpecMap(
      AustinContext ctx,
      ICatalog src,
      ISpec dst)
      throws AustinException
   {
      return new SpecMap(ctx, SpecMapType.CATALOG_MARKET_SPEC_MAP_ENUM, src, dst);
   }

   /**
    * Create new generic SpecMap from catalog to catalog
    */
   public static ISpecMap newSpecMap(
      AustinContext ctx,
      ICatalog src,
      ICatalog dst)
      throws AustinException
   {
      return new SpecMap(ctx, SpecMapType.CATALOG_CATALOG_MAP_ENUM, src, dst);
   }

   /**
    * Private constructor.
    */
   private SpecMap(
      AustinContext ctx,
      SpecMapType map_type,
      ISpecDriven src_object,
      ISpecDriven dst_object)
      throws AustinException
   {
      // Builds an unsaved header from the company id, id -1, an empty name, the type's db name,
      // both object ids and -1 for both version fields. Because the id is negative, doesMapExist
      // returns false and insert takes its first-save branch.
      this(
         ctx,
         new GenCtgObmObjectMap(
            ctx.getCompanyId(),
            -1,
            "",
            map_type.db,
            src_object.getId(),
            dst_object.getId(),
            -1,
            -1),
         map_type,
         src_object,
         dst_object);
   }

   /**
    * Private constructor.
    */
   private SpecMap(
      AustinContext ctx,
      GenCtgObmObjectMap gen_obm,
      SpecMapType map_type,
      ISpecDriven src_object,
      ISpecDriven dst_object)
      throws AustinException
   {
      // Both objects are required because the version here and every node list later are read from
      // them.
      Assertion.failIfNot(src_object != null);
      Assertion.failIfNot(dst_object != null);

      m_ctx = ctx;
      m_map_type = map_type;
      m_db_object_map = gen_obm;
      m_src_object = src_object;
      m_dst_object = dst_object;

      int version_id = -1;

      switch (getMapType().num)
      {
         case SpecMapType.FILE_SPEC_CATALOG_SPEC_MAP :
         case SpecMapType.CATALOG_SPEC_MARKET_SPEC_MAP :
         case SpecMapType.FILE_SPEC_CATALOG_MAP :
         case SpecMapType.CATALOG_MARKET_SPEC_MAP :
         case SpecMapType.CATALOG_CATALOG_MAP :
            // Every valid type starts at the source object's version; the catalog manager's
            // current version replaces it only through toDB or addNewMap.
            version_id = getSrcObject().getVersionId();
            break;

         default :
            Assertion.fellThroughSwitch(getMapType().num);
            break;
      }
      this.setVersionId(version_id);
   }

   private static GenCtgObmObjectMap getFromDBById(AustinContext ctx, int id)
      throws AustinException
   {
      return getFromDBByIdVersion(ctx, id, 999999999);
   }

   private static GenCtgObmObjectMap getFromDBByName(
      AustinContext ctx,
      String name)
      throws AustinException
   {
      return getFromDBByNameVersion(ctx, name, 999999999);
   }

   private static GenCtgObmObjectMap getFromDBByIdVersion(
      AustinContext ctx,
      int id,
      int version_id)
      throws AustinException
   {
      // The same version_id is passed as both version arguments, the pairing also used for the
      // detail and script lookups.
      GenCtgObmObjectMap genMapRow =
         GenCtgObmObjectMapTable.getByIdVersion(
            ctx,
            ctx.getCompanyId(),
            id,
            version_id,
            version_id);
      return genMapRow;
   }

   private static GenCtgObmObjectMap getFromDBByNameVersion(
      AustinContext ctx,
      String name,
      int version_id)
      throws AustinException
   {
      GenCtgObmObjectMap genMapRow =
         GenCtgObmObjectMapTable.getByNameVersion(
            ctx,
            ctx.getCompanyId(),
            name,
            version_id,
            version_id);
      return genMapRow;
   }

   /**
    * This method is responsible to obtain the MapDetails information from the
    * DB.
    */
   public boolean getDetailFromDB() throws AustinException
   {
      // Adds this map's detail rows at the browsing version to the node map without clearing it,
      // then loads each script row's text from the doc store into the script map. It returns true
      // only when at least one detail row exists, so a map with scripts but no details reports
      // false.
      GenCtgOmdObjectMapDetail[] genMapRows =
         GenCtgOmdObjectMapDetailTable.getByObjectMapIdVersion(
            m_ctx,
            m_ctx.getCompanyId(),
            m_db_object_map.getId(),
            getVersionId(),
            getVersionId());

      for (int i = 0; i < genMapRows.length; i++)
      {
         int src_id = genMapRows[i].getSrcNodeId();
         int dst_id = genMapRows[i].getDstNodeId();
         // File-spec-to-catalog-spec maps require both node ids; the other types assert only the
         // source node, so a destination id of -1 can enter the map as "objId|-1".
         if (SpecMapType.FILE_SPEC_CATALOG_SPEC_MAP_ENUM.db
            .equals(this.getType()))
         {
            Assertion.failIfNot(src_id != -1 && dst_id != -1);
         }
         else
         {
            Assertion.failIfNot(src_id != -1);
         }

         getAttributeMap().put(
            genMapRows[i].getDstObjectId() + "|" + dst_id,
            genMapRows[i].getSrcObjectId() + "|" + src_id);
      }

      GenCtgOmsObjectMapScripts[] genMapScriptRows =
         GenCtgOmsObjectMapScriptsTable.getByObjectMapIdVersion(
            m_ctx,
            m_ctx.getCompanyId(),
            m_db_object_map.getId(),
            getVersionId(),
            getVersionId());

      if (genMapScriptRows != null)
      {
         for (int i = 0; i < genMapScriptRows.length; i++)
         {
            int dst_node_id = genMapScriptRows[i].getDstNodeId();
            String script_path = genMapScriptRows[i].getScriptPath();
            IDoc doc = null;
            // A null or empty script path skips the doc store lookup, and rows whose document is
            // not found add nothing to the script map.
            if (null != script_path && !"".equals(script_path))
            {
               doc = m_ctx.getDocStoreMgr().get(script_path);
            }
            if (doc != null)
            {
               getDstScriptMap().put(
                  genMapScriptRows[i].getDstObjectId()
                     + "|"
                     + dst_node_id,
                  doc.getContent());
            }
         }
      }

      if (genMapRows.length == 0)
      {
         return false;
      }
      else
      {
         return true;
      }
   }

   /**
    * This method is responsible to add the new SpecMap which was just created
    * to the DB.
    */
   public int addNewMap(String error) throws AustinException
   {
      // Moving to the current version first makes the header, detail and script rows carry that
      // version.
      setVersionId(getCurrentVersion());
      return insert();
   }

   public String displayJS()
   {
      int src_spec_id = -1;
      int src_ctg_id = -1;
      int dst_spec_id = -1;
      int dst_ctg_id = -1;

      try
      {
         // Each type leaves the two ids it does not use at -1, so a catalog-to-spec map sends
         // src_spec_id=-1 and dst_ctg_id=-1 to the editor.
         switch (getMapType().num)
         {
            case SpecMapType.FILE_SPEC_CATALOG_SPEC_MAP :
            case SpecMapType.CATALOG_SPEC_MARKET_SPEC_MAP :
               {
                  src_spec_id = getSrcObject().getId();
                  dst_spec_id = getDstObject().getId();
                  break;
               }
            case SpecMapType.FILE_SPEC_CATALOG_MAP :
               {
                  src_spec_id = getSrcObject().getId();
                  dst_ctg_id = getDstObject().getId();
                  break;
               }
            case SpecMapType.CATALOG_MARKET_SPEC_MAP :
               {
                  src_ctg_id = getSrcObject().getId();
                  dst_spec_id = getDstObject().getId();
                  break;
               }
            case SpecMapType.CATALOG_CATALOG_MAP :
               {
                  src_ctg_id = getSrcObject().getId();
                  dst_ctg_id = getDstObject().getId();
                  break;
               }
            default :
               Assertion.fellThroughSwitch(getMapType().num);
               break;
         }
      }
      catch (AustinException e)
      {
         // A failure from getId is only printed; the ids keep their -1 defaults and the script
         // text is still produced.
         e.printStackTrace();
      }

      StringBuffer js = new StringBuffer();
      // The emitted openMapWin opens the expression editor with doit, the rule-result field, the
      // form handle, this map id, the clicked node id, the four object ids, the map type and the
      // scriptlet editor type in its query string. The emitted postRes copies the returned
      // expression into spec_map_form.expr, closes the popup and submits the form.
      js.append(
         new StringBuffer()
            .append(
               "\n<script language=\"JavaScript\">\nvar popupWin = null;\n\nfunction openMapWin(doit, destination_attribute, form_element, form_element_handle, node_id)\n{\nvar popupWin = openTrigoPopupWin('")
            .append(
               Tools.getURL(m_ctx, ResourceList.PAGE_OBJ_EXPRESSION_EDITOR))
            .append("'+")
            .append(
               "                                 '?doit='+doit+\n")
            .append("                                 '&")
            .append(ScriptContextEnum.RULE_RESULT_ENUM.db)
            .append("='+destination_attribute+\n")
            .append(
               "                                 '&form_element_handle='+form_element_handle+\n")
            .append(
               "                                 '&spec_map_id=")
            .append(getId())
            .append("'+\n")
            .append(
               "                                 '&attrib_id='+node_id+\n")
            .append(
               "                                 '&src_spec_id=")
            .append(src_spec_id)
            .append("'+\n")
            .append(
               "                                 '&src_ctg_id=")
            .append(src_ctg_id)
            .append("'+\n")
            .append(
               "                                 '&dst_spec_id=")
            .append(dst_spec_id)
            .append("'+\n")
            .append(
               "                                 '&dst_ctg_id=")
            .append(dst_ctg_id)
            .append("'+\n")
            .append(
               "                                 '&map_type=")
            .append(getType())
            .append("'+\n")
            .append(
               "                                 '&editor_type=")
            .append(DynamicRuleTypeEnum.SCRIPTLET_ENUM.db)
            .append("');\n")
            .append("}\n")
            .append("\n")
            .append("function closeWin() {\n")
            .append("  if (popupWin != null && !popupWin.closed)\n")
            .append("  popupWin.close();\n")
            .append("}\n")
            .append("\n")
            .append("function postRes(doit, attrib_id, expression) {\n")
            .append("  var f = document.spec_map_form; \n")
            .append("  f.expr.value = expression; \n")
            .append("  closeWin();\n")
            .append("  f.submit();\n")
            .append("}\n")
            .append("\n")
            .append("</script>\n")
            .toString());
      return js.toString();
   }

   /**
    * Displays the map attributes value
    * 
    * @throws AustinException
    */
   public void displayAddModTable(
      TableBean table,
      String formName,
      boolean viewOnly)
      throws AustinException
   {
      displayAddModTable(table, formName, viewOnly, null, false);
   }

   /**
    * Adds one five-cell row per displayable destination node: source choice or expression notice,
    * expression button with hidden script field, mapping icon, node path with HTML attributes, and
    * type label. It uses the cached node lists, and the additional and script-bearing nodes
    * appended below go into the cached destination list itself, so later cached calls see them
    * too.
    */
   public void displayAddModTable(
      TableBean table,
      String formName,
      boolean viewOnly,
      ArrayList additionalDstAttribs,
      boolean bAdditionalSrcAttribs)
      throws AustinException
   {
      ArrayList src_nodes = this.getOrderedSrcObjectNodes(true);
      ArrayList dst_nodes = this.getOrderedDstObjectNodes(true);
      if (null != additionalDstAttribs)
      {
         dst_nodes.addAll(additionalDstAttribs);
      }

      /* This will retrieve the attribs which have scripts attached */
      GenCtgOmsObjectMapScripts[] genMapScriptRows =
         GenCtgOmsObjectMapScriptsTable.getByObjectMapIdVersion(
            m_ctx,
            m_ctx.getCompanyId(),
            m_db_object_map.getId(),
            getVersionId(),
            getVersionId());

      /* They will be added to the destination nodes list */
      if (genMapScriptRows != null)
      {
         for (int i = 0; i < genMapScriptRows.length; i++)
         {
            int dst_node_id = genMapScriptRows[i].getDstNodeId();
            // Each node that has a script row is looked up through its own spec at this map's
            // version and appended to the destination list, even when it is already there; the id
            // set below keeps it to one row.
            ISpec spc =
               m_ctx.getCatalogMgr().getSpecByNodeIdVersion(
                  dst_node_id,
                  this.getVersionId());
            INode node = spc.getINode(dst_node_id);
            if (null != node)
            {
               String name = node.getName();
               String type = node.getAttrType().db;
               String display_name = node.getDisplayName();
               String locale_identifier =
                  node.isLocaleNode()
                     ? node.getLocale().toString()
                     : null;
               int minOccurrence = node.getMinOccurrence();
               String path = node.getPath();
               spc.getName();
               int specId = spc.getId();

               // File-to-catalog and catalog-to-catalog maps put the destination catalog's id and
               // name on the node, matching how getOrderedDstObjectNodes builds destination nodes
               // for those types.
               if (SpecMapType.FILE_SPEC_CATALOG_MAP_ENUM == this
                  .getMapType()
                  || SpecMapType.CATALOG_CATALOG_MAP_ENUM == this.getMapType())
               {
                  dst_nodes.add(
                     new CategorySpecAttrib(
                        dst_node_id,
                        name,
                        display_name,
                        locale_identifier,
                        type,
                        minOccurrence,
                        path,
                        specId,
                        this.getDstObject().getId(),
                        this.getDstObject().getName(),
                        node.isUnique(),
                        node.getAttributeValue(
                           SchemaFacetEnum.VALIDATION_RULE_ENUM.db),
                        node.getAttributeValue(
                           SchemaFacetEnum.VALUE_RULE_ENUM.db),
                        node.getHelpURL()));
               }
               else
               {
                  dst_nodes.add(
                     new CategorySpecAttrib(
                        dst_node_id,
                        name,
                        display_name,
                        locale_identifier,
                        type,
                        minOccurrence,
                        path,
                        specId,
                        node.isUnique(),
                        node.getAttributeValue(
                           SchemaFacetEnum.VALIDATION_RULE_ENUM.db),
                        node.getAttributeValue(
                           SchemaFacetEnum.VALUE_RULE_ENUM.db),
                        node.getHelpURL()));
               }
            }
         }
      }
      // When either side has no nodes, the table gets only a five-column message row for each
      // empty side and no mapping rows.
      if (dst_nodes.size() == 0 || src_nodes.size() == 0)
      {
         if (dst_nodes.size() == 0)
         {
            table.addRow(
               new String[] {m_ctx.getMessage(ResourceList.CATALOG_INFO_SPECIFICATION_IS_EMPTY,
                  new Object[] {this.getDstObjectName()})},
               new String[] {"colspan=5"});
         }

         if (src_nodes.size() == 0)
         {
            table.addRow(
               new String[] {m_ctx.getMessage(ResourceList.CATALOG_INFO_SPECIFICATION_IS_EMPTY,
                  new Object[] {this.getSrcObjectName()})},
               new String[] {"colspan=5"});
         }
      }
      else
      {

         ArrayList alNames = new ArrayList();
         ArrayList alValues = new ArrayList();

         // The leading "-" entry is the no-mapping choice of every drop-down built from these
         // arrays.
         alNames.add("-");
         alValues.add("-");

         String[] row_4c = new String[5];

         for (int i = 0; i < src_nodes.size(); i++)
         {
            CategorySpecAttrib node =
               (CategorySpecAttrib) src_nodes.get(i);

            // Source nodes that have no type, or are relationship, grouping or period nodes, are
            // not offered as choices.
            if (null == node
               || null == node.getType()
               || BasicTypeEnum.RELATIONSHIP_ENUM.db.equals(node.getType())
               || BasicTypeEnum.GROUPING_ENUM.db.equals(node.getType())
               || BasicTypeEnum.PERIOD_ENUM.db.equals(node.getType()))
            {
               continue;
            }

            // Option values have three parts, "catalogId|specId|nodeId", with -1 in the part not
            // used. For example, file-spec source node 12 in spec 5 gives "-1|5|12", and catalog
            // source node 12 in catalog 9 gives "9|-1|12".
            switch (getMapType().num)
            {
               case SpecMapType.FILE_SPEC_CATALOG_SPEC_MAP :
               case SpecMapType.CATALOG_SPEC_MARKET_SPEC_MAP :
               case SpecMapType.FILE_SPEC_CATALOG_MAP :
                  {
                     alValues.add(
                        "-1|" + node.getSpecId() + "|" + node.getId());
                     break;
                  }
               case SpecMapType.CATALOG_MARKET_SPEC_MAP :
               case SpecMapType.CATALOG_CATALOG_MAP :
                  {
                     alValues.add(
                        node.getCtgId() + "|-1|" + node.getId());
                     break;
                  }
               default :
                  Assertion.fellThroughSwitch(getMapType().num);
                  break;
            }

            alNames.add(node.getDisplayAttributeName());
         }

         // The parallel name and value lists are turned into arrays because the UtilBean drop-down
         // helpers take String arrays.
         String[] names =
            (String[]) alNames.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY);

         String[] values =
            (String[]) alValues.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY);

         // Node ids are held as strings, and add returns false for a repeat, which occurs when a
         // script-bearing node was appended beside its spec entry.
         HashSet hsDstNodeIds = new HashSet(dst_nodes.size());
         for (int i = 0; i < dst_nodes.size(); i++)
         {
            CategorySpecAttrib node =
               (CategorySpecAttrib) dst_nodes.get(i);

            // Destination locale nodes whose locale is not among the company's locales are not
            // listed, and neither are relationship, grouping or period nodes.
            if ((node.isLocaleNode()
               && !m_ctx
                  .getSecurityContext()
                  .getCompanyLocales()
                  .contains(node.getLocale()))
               || node.getType().equals(BasicTypeEnum.RELATIONSHIP_ENUM.db)
               || node.getType().equals(BasicTypeEnum.GROUPING_ENUM.db)
               || node.getType().equals(BasicTypeEnum.PERIOD_ENUM.db))
            {
               continue;
            }

            int node_id = node.getId();
            // each destination node is displayed only once
            if (!hsDstNodeIds.add(node_id + ""))
               continue;

            String type = node.getType();

            String fieldName = "ita_" + node_id;
            // The lookup key is the destination object's id plus this node id, matching the key
            // format of the node map.
            String src_node =
               (String) this.getAttributeMap().get(
                  this.getDstObject().getId()
                     + "|"
                     + node_id);

            String selected_value = null;
            if (null != src_node)
            {
               Separator sepPipeSrc = new Separator(src_node, "|");
               // Rewrites the stored "object|node" source into the option value format so the
               // drop-down can preselect it. For example, "5|12" becomes "-1|5|12" for
               // spec-sourced types and "5|-1|12" for catalog-sourced ones.
               switch (getMapType().num)
               {
                  case SpecMapType.FILE_SPEC_CATALOG_SPEC_MAP :
                  case SpecMapType.CATALOG_SPEC_MARKET_SPEC_MAP :
                  case SpecMapType.FILE_SPEC_CATALOG_MAP :
                     {
                        selected_value =
                           "-1|"
                              + StringUtils.checkInt(sepPipeSrc.sBefore, -1)
                              + "|"
                              + StringUtils.checkInt(sepPipeSrc.sAfter, -1);
                        break;
                     }
                  case SpecMapType.CATALOG_MARKET_SPEC_MAP :
                  case SpecMapType.CATALOG_CATALOG_MAP :
                     {
                        selected_value =
                           StringUtils.checkInt(sepPipeSrc.sBefore, -1)
                              + "|-1|"
                              + StringUtils.checkInt(sepPipeSrc.sAfter, -1);
                        break;
                     }
                  default :
                     Assertion.fellThroughSwitch(getMapType().num);
                     break;
               }
            }

            String script =
               (String) this.getDstScriptMap().get(
                  this.getDstObject().getId() + "|" + node_id);
            // A non-empty script replaces the source control with a notice that an expression
            // mapping is defined.
            if (script != null && !"".equals(script))
            {
               row_4c[0] =
                  m_ctx.getMessage(ResourceList.CATEGORY_INFO_EXPRESSION_MAPPING_DEFINED)
                     .toString();
            }
            else
            {
               if (viewOnly)
               {
                  // In view-only mode only the name of the selected option is shown, with no form
                  // field.
                  row_4c[0] =
                     UtilBean.getDropDownText(
                        values,
                        names,
                        selected_value);
               }
               else if (bAdditionalSrcAttribs)
               {
                  // Here the value sits in a hidden ita_<nodeId> field, beside a read-only text
                  // field showing its name and a button that calls popup_ with both fields.
                  row_4c[0] =
                     new StringBuffer().append(
                        "<input type=hidden name=ita_").append(
                        node_id).append(" value='").append(
                        selected_value).append("'>").append(
                        "<table border=0 cellspacing=0 cellpadding=0><tr><td><input class=\"form\" type=text name=ita_").append(
                        node_id).append(
                        "_display size=50 maxlength=50 value='").append(
                        UtilBean.getDropDownText(
                           values,
                           names,
                           selected_value)).append("' readonly></td>").append(
                        "<td>").append(
                        UtilBean.getSubmitButtonJS(
                           m_ctx,
                           m_ctx.getImage(ResourceList.COMMON_IMAGE_ADD_BUTTON),
                           new StringBuffer().append(
                              "onClick='popup_(").append(
                              formName).append(".ita_").append(
                              node_id).append("_display, ").append(
                              formName).append(".ita_").append(
                              node_id).append("); return false'").toString(),
                           true,
                           null)).append(
                        "</td></tr></table>").toString();
               }
               else
               {
                  // The editable drop-down is also named ita_<nodeId>, the same name the hidden
                  // field uses in the other branch, so each destination node submits one value
                  // under that name.
                  row_4c[0] =
                     UtilBean.dropDown(
                        m_ctx,
                        fieldName,
                        values,
                        names,
                        selected_value,
                        "",
                        false);
               }
            }
            // The script is read again for the button cell, and a missing one becomes "" so
            // encodeAttributeValue always receives a non-null string.
            script =
               (String) this.getDstScriptMap().get(
                  this.getDstObject().getId() + "|" + node_id);
            if (null == script)
               script = "";
            // The button hands the node's hidden ita_<nodeId>_script field to openMapWin, and the
            // current script is HTML-escaped into that field's single-quoted value.
            row_4c[1] =
               new StringBuffer().append("<center>").append(
                  UtilBean.getSubmitButtonJS(
                     m_ctx,
                     m_ctx.getImage(ResourceList.COMMON_IMAGE_POPUP_BUTTON),
                     m_ctx.getMessage(ResourceList.CATALOG_INFO_BUILD_CUSTOM_EXPRESSION, null),
                     new StringBuffer().append("onclick='openMapWin(\"").append(
                        viewOnly ? "view" : "").append(
                        "\", \"").append(
                        ScriptContextEnum.RULE_RESULT_ENUM.db).append(
                        "\",").append(formName).append(
                        ".ita_").append(node_id).append("_script, \"").append(
                        formName).append(".ita_").append(node_id).append(
                        "_script\", \"").append(node_id).append("\"); return false'").toString(),
                     true,
                     null)).append(
                  "</center>").append(
                  "<input type=hidden name=ita_").append(node_id).append(
                  "_script value='").append(encodeAttributeValue(script)).append("'>").toString();
            row_4c[2] =
               new StringBuffer().append("<center>").append(
                  m_ctx.getImageString(ResourceList.COMMON_IMAGE_MAPPING_ICON, m_ctx.getMessage(ResourceList.CATALOG_INFO_MAP,
                     null))).append("</center>").toString();
            row_4c[3] =
               new StringBuffer().append(node.getPath()).append(
                  node.getHTMLForAttributes(m_ctx)).toString();
            row_4c[4] =
               BasicTypeEnum.getEnumFromDbName(type).toString(m_ctx);
            // row_4c is a single array refilled for every row, with all five cells overwritten
            // before each addRow.
            table.addRow(row_4c);
         }
      }
   }

   /**
    * Escapes the five characters that could end or break a quoted HTML attribute, so a<'b becomes
    * a&lt;&#39;b. The argument must be non-null, since value.length() is read first.
    */
   private static String encodeAttributeValue(String value)
   {
      StringBuffer sb = new StringBuffer(value.length());
      for (int i = 0; i < value.length(); i++)
      {
         char c = value.charAt(i);
         switch (c)
         {
            case '&' :
               sb.append("&amp;");
               break;
            case '<' :
               sb.append("&lt;");
               break;
            case '>' :
               sb.append("&gt;");
               break;
            case '\'' :
               sb.append("&#39;");
               break;
            case '"' :
               sb.append("&quot;");
               break;
            default :
               sb.append(c);
               break;
         }
      }
      return sb.toString();
   }

   public ISpecDriven getSrcObject()
   {
      return m_src_object;
   }

   public ISpecDriven getDstObject()
   {
      return m_dst_object;
   }

   public String getSrcObjectName()
   {
      return getSrcObject().getName();
   }

   public String getDstObjectName()
   {
      return getDstObject().getName();
   }

   /**
    * The key uses the current destination object's id, so a script stored under another object id
    * is not found.
    */
   public String getScriptByDstNode(int dst_node_id)
   {
      return (String) getDstScriptMap().get(
         getDstObject().getId() + "|" + dst_node_id);
   }

   /**
    * Concatenates the non-empty scripts of all destination nodes with no separator, in the script
    * map's iteration order, which HashMap does not define. Each key's node id is the text after
    * its first '|' and is looked up again under the current destination object id. If any key's
    * node part is not an integer, the method returns null instead of a buffer.
    */
   public StringBuffer getSummaryScript() throws AustinException
   {
      getDestIdNodeMap();
      StringBuffer summaryScript = new StringBuffer();
      Iterator i = getDstScriptMap().keySet().iterator();
      while (i.hasNext())
      {
         Integer dst_node_id;
         try
         {
            String dest = (String) i.next();
            int index = dest.indexOf('|');
            String id = dest.substring(index + 1);
            dst_node_id = new Integer(Integer.parseInt(id));
         }
         catch (Exception e)
         {
            return null;
         }

         String script =
            (String) getDstScriptMap().get(
               getDstObject().getId() + "|" + dst_node_id);

         if (script != null && !"".equals(script))
         {
            summaryScript.append(script);
            logger.debug(
               "adding script to summary script is [" + script + "]");
         }
      }
      return summaryScript;
   }

   public ArrayList getOrderedSrcObjectNodes() throws AustinException
   {
      return getOrderedSrcObjectNodes(false);
   }

   /**
    * Builds the source side's displayable nodes in the spec's attribute order, or returns the
    * cached list when bUseCache is true and one exists. The no-argument form always rebuilds, and
    * the list returned is the cached instance itself.
    */
   public ArrayList getOrderedSrcObjectNodes(boolean bUseCache)
      throws AustinException
   {
      if (null == m_alOrderedSrcObjectNodes || !bUseCache)
      {
         ArrayList attrs = new ArrayList();
         ISpec spc = null;
         switch (getMapType().num)
         {
            case SpecMapType.FILE_SPEC_CATALOG_SPEC_MAP :
            case SpecMapType.CATALOG_SPEC_MARKET_SPEC_MAP :
            case SpecMapType.FILE_SPEC_CATALOG_MAP :
            case SpecMapType.CATALOG_MARKET_SPEC_MAP :
            case SpecMapType.CATALOG_CATALOG_MAP :
               // Every known type reads its source nodes from the source object's spec, whether
               // that object is a spec or a catalog.
               spc = getSrcObject().getSpec();
               break;

            default :
               Assertion.fellThroughSwitch(getMapType().num);
               break;
         }
         ArrayList al =
            new ArrayList(spc.getOrderedAttributeList());
         for (int i = 0; i < al.size(); i++)
         {
            String attr_id = (String) al.get(i);
            // Attribute list entries are node ids held as strings, and a non-numeric entry throws
            // NumberFormatException. Ids with no node in the spec are skipped.
            int node_id = Integer.parseInt(attr_id);
            INode node = spc.getINode(node_id);
            if (null == node)
            {
               continue;
            }
            // Only catalog-to-spec maps drop source locale nodes whose locale the user may not use
            // for the source catalog.
            if (getMapType().num == SpecMapType.CATALOG_MARKET_SPEC_MAP
               && node.isLocaleNode()
               && !m_ctx
                  .getSecurityContext()
                  .getValidLocalesForUserForCatalog(
                     getSrcObject().getId())
                  .contains(
                     node.getLocale()))
               continue;

            String name = node.getName();
            String display_name = node.getDisplayName();
            String locale_identifier =
               node.isLocaleNode()
                  ? node.getLocale().toString()
                  : null;
            String type = node.getAttrType().db;
            int minOccurrence = node.getMinOccurrence();
            String path = node.getPath();
            spc.getName();
            int specId = spc.getId();
            // Catalog sources record the source catalog id and name on each node, which
            // displayAddModTable reads back through getCtgId when building option values.
            if (SpecMapType.CATALOG_MARKET_SPEC_MAP_ENUM == this
               .getMapType()
               || SpecMapType.CATALOG_CATALOG_MAP_ENUM == this.getMapType())
            {
               attrs.add(
                  new CategorySpecAttrib(
                     node_id,
                     name,
                     display_name,
                     locale_identifier,
                     type,
                     minOccurrence,
                     path,
                     specId,
                     this.getSrcObject().getId(),
                     this.getSrcObject().getName(),
                     node.isUnique(),
                     node.getAttributeValue(
                        SchemaFacetEnum.VALIDATION_RULE_ENUM.db),
                     node.getAttributeValue(
                        SchemaFacetEnum.VALUE_RULE_ENUM.db),
                     node.getHelpURL()));
            }
            else
            {
               attrs.add(
                  new CategorySpecAttrib(
                     node_id,
                     name,
                     display_name,
                     locale_identifier,
                     type,
                     minOccurrence,
                     path,
                     specId,
                     node.isUnique(),
                     node.getAttributeValue(
                        SchemaFacetEnum.VALIDATION_RULE_ENUM.db),
                     node.getAttributeValue(
                        SchemaFacetEnum.VALUE_RULE_ENUM.db),
                     node.getHelpURL()));
            }
         }
         // Catalog sources also offer category spec attributes and linked catalog and linked
         // category spec attributes, appended after the spec's own nodes.
         if (getMapType() == SpecMapType.CATALOG_MARKET_SPEC_MAP_ENUM
            || getMapType() == SpecMapType.CATALOG_CATALOG_MAP_ENUM)
         {
            ICatalog source_ctg = (ICatalog) getSrcObject();
            attrs.addAll(
               CategorySpecAttrib.getCategorySpecAttribs(m_ctx, source_ctg));
            attrs.addAll(
               CategorySpecAttrib.getLinkCtgSpecAttribs(
                  m_ctx,
                  source_ctg));
            attrs.addAll(
               CategorySpecAttrib.getLinkCategorySpecAttribs(
                  m_ctx,
                  source_ctg));
         }
         m_alOrderedSrcObjectNodes = attrs;
      }
      return m_alOrderedSrcObjectNodes;
   }

   public ArrayList getOrderedDstObjectNodes() throws AustinException
   {
      return getOrderedDstObjectNodes(false);
   }

   /**
    * Builds the destination nodes the same way as the source side, caching and returning the same
    * list instance. File-to-catalog and catalog-to-catalog maps also get extra catalog attributes.
    */
   public ArrayList getOrderedDstObjectNodes(boolean bUseCache)
      throws AustinException
   {
      if (null == m_alOrderedDstObjectNodes || !bUseCache)
      {
         ArrayList attrs = new ArrayList();
         HashSet additional_attrs = new HashSet();
         // For those two types, the node part of every mapped destination key is gathered first.
         // Nodes still in the destination spec are removed in the loop below, and the rest are
         // loaded as category spec attributes. For example, keys "7|30" and "7|901" with node 30
         // in the spec leave "901" for CategorySpecAttrib.getById.
         if (getMapType().num == SpecMapType.FILE_SPEC_CATALOG_MAP
            || SpecMapType.CATALOG_CATALOG_MAP_ENUM == getMapType())
         {
            Iterator i = getAttributeMap().keySet().iterator();
            while (i.hasNext())
            {
               Separator sepPipe =
                  new Separator((String) i.next(), '|');
               additional_attrs.add(sepPipe.sAfter);
            }
         }

         ISpec spc = null;
         switch (getMapType().num)
         {
            case SpecMapType.FILE_SPEC_CATALOG_SPEC_MAP :
            case SpecMapType.CATALOG_SPEC_MARKET_SPEC_MAP :
            case SpecMapType.FILE_SPEC_CATALOG_MAP :
            case SpecMapType.CATALOG_MARKET_SPEC_MAP :
            case SpecMapType.CATALOG_CATALOG_MAP :
               spc = getDstObject().getSpec();
               break;

            default :
               Assertion.fellThroughSwitch(getMapType().num);
               break;
         }

         ArrayList al = spc.getOrderedAttributeList();

         for (int i = 0; i < al.size(); i++)
         {
            String attr_id = (String) al.get(i);

            // mapped nodes still in the spec are not additional attributes
            if (getMapType().num == SpecMapType.FILE_SPEC_CATALOG_MAP
               || SpecMapType.CATALOG_CATALOG_MAP_ENUM == getMapType())
            {
               additional_attrs.remove(attr_id);
            }

            int node_id = Integer.parseInt(attr_id);
            INode node = spc.getINode(node_id);
            if (null == node)
            {
               continue;
            }
            // Only file-to-catalog maps drop destination locale nodes whose locale the user may
            // not use for the destination catalog.
            if (getMapType().num == SpecMapType.FILE_SPEC_CATALOG_MAP
               && node.isLocaleNode()
               && !m_ctx
                  .getSecurityContext()
                  .getValidLocalesForUserForCatalog(
                     getDstObject().getId())
                  .contains(
                     node.getLocale()))
               continue;
            String name = node.getName();
            String display_name = node.getDisplayName();
            String locale_identifier =
               node.isLocaleNode()
                  ? node.getLocale().toString()
                  : null;
            String type = node.getAttrType().db;
            int minOccurrence = node.getMinOccurrence();
            String path = node.getPath();
            spc.getName();
            int specId = spc.getId();
            if (SpecMapType.FILE_SPEC_CATALOG_MAP_ENUM == this
               .getMapType()
               || SpecMapType.CATALOG_CATALOG_MAP_ENUM == this.getMapType())
            {
               attrs.add(
                  new CategorySpecAttrib(
                     node_id,
                     name,
                     display_name,
                     locale_identifier,
                     type,
                     minOccurrence,
                     path,
                     specId,
                     this.getDstObject().getId(),
                     this.getDstObject().getName(),
                     node.isUnique(),
                     node.getAttributeValue(
                        SchemaFacetEnum.VALIDATION_RULE_ENUM.db),
                     node.getAttributeValue(
                        SchemaFacetEnum.VALUE_RULE_ENUM.db),
                     node.getHelpURL()));
            }
            else
            {
               attrs.add(
                  new CategorySpecAttrib(
                     node_id,
                     name,
                     display_name,
                     locale_identifier,
                     type,
                     minOccurrence,
                     path,
                     specId,
                     node.isUnique(),
                     node.getAttributeValue(
                        SchemaFacetEnum.VALIDATION_RULE_ENUM.db),
                     node.getAttributeValue(
                        SchemaFacetEnum.VALUE_RULE_ENUM.db),
                     node.getHelpURL()));
            }
         }
         if (getMapType() == SpecMapType.FILE_SPEC_CATALOG_MAP_ENUM
            || getMapType() == SpecMapType.CATALOG_CATALOG_MAP_ENUM)
         {
            Iterator i = additional_attrs.iterator();
            while (i.hasNext())
            {
               // Leftover ids that getById does not find add no node.
               int csa_id = Integer.parseInt((String) i.next());
               CategorySpecAttrib csa =
                  CategorySpecAttrib.getById(m_ctx, csa_id);
               if (csa != null)
               {
                  attrs.add(csa);
               }
            }
         }
         m_alOrderedDstObjectNodes = attrs;
      }
      return m_alOrderedDstObjectNodes;
   }

   public ArrayList getOrderedMappedSpecAttributePathList()
      throws AustinException
   {
      // Types FILE_SPEC_CATALOG_SPEC_MAP and FILE_SPEC_CATALOG_MAP return the source spec's
      // paths, and types CATALOG_SPEC_MARKET_SPEC_MAP and CATALOG_MARKET_SPEC_MAP return the
      // destination spec's paths. Type CATALOG_CATALOG_MAP and unknown types fail the assertion.
      switch (getMapType().num)
      {
         case SpecMapType.FILE_SPEC_CATALOG_SPEC_MAP :
         case SpecMapType.FILE_SPEC_CATALOG_MAP :
            return getSrcObject().getSpec().getOrderedAttributePathList();

         case SpecMapType.CATALOG_SPEC_MARKET_SPEC_MAP :
         case SpecMapType.CATALOG_MARKET_SPEC_MAP :
            return getDstObject().getSpec().getOrderedAttributePathList();

         default :
            String message =
               m_ctx.getMessage(
                  ResourceList.CATEGORY_INFO_NOT_SUPPORTED_FOR).toString();
            Assertion.fellThroughSwitch(
               getMapType().num,
               message);
      }
      return null;
   }

   /**
    * Returns the "srcObjectId|srcNodeId" values of the node map in a new list; getDstElements does
    * the same for the destination keys.
    */
   public ArrayList getSrcElements()
   {
      return new ArrayList(getAttributeMap().values());
   }

   public ArrayList getDstElements()
   {
      return new ArrayList(getAttributeMap().keySet());
   }

   /**
    * Created on first use so callers never receive null; the returned map is the live one, so
    * changes to it change this mapping.
    */
   public HashMap getDstScriptMap()
   {
      if (null == m_dst_script_map)
      {
         m_dst_script_map = new HashMap();
      }
      return m_dst_script_map;
   }

   /**
    * Lazily created like the script map, and the live instance is returned, which setMap and
    * setAttributeMap later replace.
    */
   public TwoWayMap getAttributeMap()
   {
      if (m_node_map == null)
      {
         m_node_map = new TwoWayMap();
      }
      return m_node_map;
   }

   /**
    * True only once an id above zero is set; maps built through newSpecMap carry -1 until insert
    * runs.
    */
   public boolean doesMapExist()
   {
      return getId() > 0;
   }

   public void setId(int id)
   {
      m_db_object_map.setId(id);
   }

   public void setName(String name)
   {
      m_db_object_map.setName(name);
   }

   /**
    * Only the version is stored; the switch merely asserts that the map type is one of the five
    * known kinds.
    */
   public void setVersionId(int version_id) throws AustinException
   {
      m_browsing_version = version_id;
      switch (getMapType().num)
      {
         case SpecMapType.FILE_SPEC_CATALOG_SPEC_MAP :
         case SpecMapType.CATALOG_SPEC_MARKET_SPEC_MAP :
         case SpecMapType.FILE_SPEC_CATALOG_MAP :
         case SpecMapType.CATALOG_MARKET_SPEC_MAP :
         case SpecMapType.CATALOG_CATALOG_MAP :
            break;

         default :
            Assertion.fellThroughSwitch(getMapType().num);
            break;
      }
   }

   public void setAttributeMap(TwoWayMap hm)
   {
      m_node_map = hm;
   }

   /**
    * Writes the header, one detail row per mapped destination with a valid source node, and one
    * doc store document plus script row per non-empty script, returning the summed counts. Scripts
    * are written only for destinations that are keys of the node map, because the loop walks
    * getDstElements.
    */
   public int insert() throws AustinException
   {
      int resUpd = 0;

      // A negative id marks a first save, and the name must not already exist at the latest
      // version. If that assertion fails, or the sequence call throws, the exception is caught and
      // 0 is returned with nothing written.
      if (0 > getId())
      {
         GenCtgObmObjectMap existing_obm =
            GenCtgObmObjectMapTable.getByNameVersion(
               m_ctx,
               m_ctx.getCompanyId(),
               getName(),
               999999999,
               999999999);
         try
         {
            Assertion.failIfNot(
               null == existing_obm,
               m_ctx.getMessage(ResourceList.CATALOG_ERROR_DUPLICATE_MAP_NAME,
                  null));
            // The header gets a fresh sequence id, this map's version, and 999999999 as next
            // version, the value isLatest compares against.
            setId(GenCtgObmObjectMapTable.getSequence(m_ctx));
            m_db_object_map.setVersionId(getVersionId());
            m_db_object_map.setNextVersionId(999999999);
         }
         catch (Exception e)
         {
            return resUpd;
         }
      }

      resUpd = GenCtgObmObjectMapTable.insertAll(m_ctx, m_db_object_map);

      // A single detail row and a single script row are reused for every entry, with their fields
      // set anew before each insert.
      GenCtgOmdObjectMapDetail genMapDetailRow =
         new GenCtgOmdObjectMapDetail(
            m_ctx.getCompanyId(),
            getId(),
            getSrcObject().getId(),
            Checks.checkNodeId(null),
            getDstObject().getId(),
            Checks.checkNodeId(null),
            getVersionId(),
            999999999);

      GenCtgOmsObjectMapScripts genMapScriptRow =
         new GenCtgOmsObjectMapScripts(
            m_ctx.getCompanyId(),
            getId(),
            getDstObject().getId(),
            Checks.checkNodeId(null),
            null,
            getVersionId(),
            999999999);

      for (Iterator i = getDstElements().iterator(); i.hasNext();)
      {
         String dst = (String) i.next();
         String src = (String) getAttributeMap().get(dst);
         Separator sepPipeDest = new Separator(dst, "|");
         // If the node map holds no value for a key, src is null, no detail row is written, and
         // the script step runs with dst_node_id still -1.
         Separator sepPipeSrc = new Separator(src, "|");
         int src_object_id = -1;
         int src_node_id = -1;
         int dst_object_id = -1;
         int dst_node_id = -1;

         if (null != src && null != dst)
         {
            src_object_id = StringUtils.checkInt(sepPipeSrc.sBefore, -1);
            dst_object_id = StringUtils.checkInt(sepPipeDest.sBefore, -1);
            src_node_id = StringUtils.checkInt(sepPipeSrc.sAfter, -1);
            dst_node_id = StringUtils.checkInt(sepPipeDest.sAfter, -1);

            // An entry whose source node id is invalid writes no detail row but may still write a
            // script.
            if (Checks.isNodeIdValid(src_node_id))
            {
               genMapDetailRow.setSrcObjectId(src_object_id);
               genMapDetailRow.setSrcNodeId(src_node_id);
               genMapDetailRow.setDstObjectId(dst_object_id);
               genMapDetailRow.setDstNodeId(dst_node_id);
               logger.debug("SpecMap:" + this.getAttributeMap());
               resUpd +=
                  GenCtgOmdObjectMapDetailTable.insert(
                     m_ctx,
                     genMapDetailRow);
            }
         }

         // The lookup uses the full destination key, the same form written by the script overload
         // of addMapping and by getDetailFromDB.
         String script = (String) getDstScriptMap().get(dst);
         if (script != null && !"".equals(script))
         {
            // The document path is the spec-map scripts directory followed by
            // srcObjectId_dstObjectId_dstNodeId, so source 5, destination 7 and node 30 give the
            // suffix 5_7_30.
            String path =
               new StringBuffer().append(
                  DirectoriesEnum.SPEC_MAP_SCRIPTS_ENUM.str).append(
                  getSrcObject().getId()).append(
                  "_").append(
                  getDstObject().getId()).append(
                  "_").append(
                  dst_node_id).toString();
            IDoc doc = m_ctx.getDocStoreMgr().create(path, false);

            doc.setContent(script);
            logger.debug(
               "SpecMap:saved script to docstore for ["
                  + dst_node_id
                  + "] path is ["
                  + path
                  + "] content is ["
                  + script
                  + "]");
            genMapDetailRow.setDstObjectId(dst_object_id);
            genMapScriptRow.setDstNodeId(dst_node_id);
            genMapScriptRow.setScriptPath(path);
            resUpd +=
               GenCtgOmsObjectMapScriptsTable.insert(
                  m_ctx,
                  genMapScriptRow);
         }
      }

      return resUpd;
   }

   /**
    * Rewrites the map at its current version. It deletes the header, detail and script rows stored
    * at this version and calls the QueryExec next-version updates with the previous version, 41
    * when the version is 42. It then inserts everything again; because the id is already set,
    * insert skips the name check and id assignment.
    */
   public int update() throws AustinException
   {
      int old_version = this.getVersionId() - 1;
      // update map header
      int resUpd =
         GenCtgObmObjectMapTable.delByIdVersion(
            m_ctx,
            this.getCompanyId(),
            this.getId(),
            this.getVersionId(),
            999999999);
      resUpd +=
         QueryExec.updateObmNextVersion(
            m_ctx,
            old_version,
            this.getCompanyId(),
            this.getId(),
            this.getMapType().db,
            this.getSrcObject().getId(),
            this.getDstObject().getId(),
            999999999);

      // delete map details so that we can insert them from scratch
      resUpd =
         GenCtgOmdObjectMapDetailTable.delByObjectMapIdVersion(
            m_ctx,
            this.getCompanyId(),
            this.getId(),
            this.getVersionId(),
            999999999);
      resUpd +=
         QueryExec.updateOmdNextVersion(
            m_ctx,
            old_version,
            this.getCompanyId(),
            this.getId(),
            999999999);

      // delete map scripts
      resUpd =
         GenCtgOmsObjectMapScriptsTable.delByObjectMapIdVersion(
            m_ctx,
            this.getCompanyId(),
            this.getId(),
            this.getVersionId(),
            999999999);
      resUpd +=
         QueryExec.updateOmsNextVersion(
            m_ctx,
            old_version,
            this.getCompanyId(),
            this.getId(),
            999999999);

      resUpd += this.insert();
      return resUpd;

   }

   /**
    * Does nothing and returns 0 when any feed or synchronization uses the map.
    */
   public int delete() throws AustinException
   {
      int resUpd = 0;
      /**
       * make sure that this mapping is not being used by any of the feeds
       * or synchronizes
       */
      int res = 0;
      res = QueryExec.getSpecMapUseCountInFee(m_ctx, getId());
      if (res > 0)
         return 0;

      res = QueryExec.getSpecMapUseCountInSyn(m_ctx, getId());
      if (res > 0)
         return 0;

      // Removal is by company and id only, so the header, detail and script rows of every version
      // go, while the doc store documents written by insert are not touched here.
      resUpd += GenCtgObmObjectMapTable.delById(m_ctx, getCompanyId(), getId());
      resUpd += GenCtgOmdObjectMapDetailTable.delByObjectMapId(m_ctx, getCompanyId(), getId());
      resUpd += GenCtgOmsObjectMapScriptsTable.delByObjectMapId(m_ctx, getCompanyId(), getId());
      return resUpd;
   }

   /**
    * Because the version is reset first, update deletes and reinserts rows at the catalog
    * manager's current version rather than the version the map was loaded at.
    */
   public int toDB(int action) throws AustinException
   {
      int resUpd = 0;

      // before any action set the version
      setVersionId(getCurrentVersion());

      // Action codes: INSERT inserts, UPDATE updates, DELETE deletes. Any other value writes nothing and returns
      // 0.
      if (action == DatabaseActionEnum.INSERT)
         resUpd += insert();
      else if (action == DatabaseActionEnum.UPDATE)
         resUpd += update();
      else if (action == DatabaseActionEnum.DELETE)
         resUpd += delete();

      return resUpd;
   }

   /**
    * Create a String representation of this map
    */
   public String toString()
   {
      // Only the node map is shown; the header, type and scripts are not part of the string.
      return (
         "<== object 'Object Map'\nm_node_map is ["
            + m_node_map
            + "]"
            + "==>\n");
   }

   /**
    * Check if the map is a latest one. (Not historic)
    */
   public boolean isLatest()
   {
      return getVersionId() == 999999999;
   }

   /**
    * Command-line check that prints the node map of one spec map looked up by name through the
    * catalog manager. It needs at least two arguments plus --company_id and --specmap_name, and a
    * non-numeric company id falls back to 1. Work runs in a transaction that is rolled back on any
    * exception, and the finally block cleans up and calls System.exit even after the catch
    * returns.
    */
   public static void main(String[] argv)
   {
      if (argv.length < 2 || "--help".equals(argv[0]))
      {
         System.out.println(
            "com.ibm.ccd.content.common.SpecMap --company_id=\"<xyz>\" --specmap_name=\"<xyz>\"");
         System.exit(0);
      }

      HashMap hmParameters = TestUtils.parseInputParameters(argv);
      String sCompanyId = (String) hmParameters.get("company_id");
      String sSpecmapName = (String) hmParameters.get("specmap_name");
      AustinContext ctx = new AustinContext();
      ctx.getDBContext().useTransaction();
      try
      {
         ctx.getSecurityContext().setEffCmpId(
            StringUtils.checkInt(sCompanyId, 1));

         ISpecMap spm =
            ctx.getCatalogMgr().getSpecMapByName(sSpecmapName);

         if (null != spm)
         {
            System.out.println("spm.getAttributeMap() is [" + spm.getAttributeMap() + "]");
         }

      }
      catch (Exception e)
      {
         e.printStackTrace();
         ctx.getDBContext().rollback();
         return;
      }
      finally
      {
         ctx.getDBContext().cleanUp();
         System.exit(0);
      }

   }
}
