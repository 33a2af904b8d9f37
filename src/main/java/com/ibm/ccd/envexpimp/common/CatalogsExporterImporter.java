/*
 * Exports the current company's catalogs or lookup tables to XML and rebuilds them from that XML
 * on import. On export, _export loads every container of the selected type, keeps the requested
 * names (or all of them for "*"), and writeCtgToXML writes each one as an entity element. On
 * import, _import walks the entity nodes and buildCtgFromXML inserts or updates each container
 * inside a database transaction, then adds catalog links and binds scripts. A failed import is
 * recorded as pending, and importPendingObjects later re-reads each recorded file and retries only
 * those names. The element names are static fields that getExportImportType switches between
 * catalog and lookup-table names, and every other method reads them.
 */
package com.ibm.ccd.envexpimp.common;

import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.element.common.DbContainer;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.envexpimp.utils.ExportImportLogger;

import common.context.AustinContext;
import common.enum_.gen.CatalogAttributeEnum;
import common.enum_.gen.CatalogTypeEnum;
import common.enum_.gen.ContainerAttributeEnum;
import common.enum_.gen.DatabaseActionEnum;
import common.enum_.gen.DocAttrsEnum;
import common.enum_.gen.ExportTypeEnum;
import common.enum_.gen.SchemaFacetEnum;
import common.error.AustinException;
import common.gendb.GenCtgAtgAttrGroup;
import common.gendb.GenCtgAtgAttrGroupTable;
import common.gendb.GenCtgCgmCatalogCatalogMap;
import common.gendb.GenCtgCgmCatalogCatalogMapTable;
import common.gendb.GenCtgCtgCatalogTable;
import common.gendb.GenSecObgObjectGroup;
import common.gendb.GenSecObgObjectGroupTable;
import common.logger.Logger;
import common.util.AustinNode;
import common.util.AustinReader;
import common.util.Checks;
import common.util.StringUtils;
import common.util.XMLUtils;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Both directions use one XML layout, so any element added or renamed in writeCtgToXML must be
 * read by the same name in buildCtgFromXML.
 */
public class CatalogsExporterImporter extends AbstractExporterImporter {

   public static final String copyright =
      "Licensed Material - Property of IBM , 5724-I68. "
         + "(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. "
         + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

   /**
    * Set at the start of _import, _export and importPendingObjects so the private helpers can
    * report progress and errors to the caller's logger.
    */
   private ExportImportLogger expimpLogger;

   private static Logger logger = Logger.getLogger(CatalogsExporterImporter.class.getName());

   /**
    * These two names are static and not final, so every instance shares them; getExportImportType
    * overwrites them according to the current export type.
    */
   private static String XML_CATALOGS = "Catalogs";
   private static String XML_CATALOG = ExportTypeEnum.CATALOG_ENUM.db;

   private final static String XML_NAME = "Name";
   private final static String XML_USE_INHERITANCE = "UsesInheritance";
   private final static String XML_SPEC_NAME = "Spec";
   private final static String XML_ACG_NAME = "ACG";
   private final static String XML_PCTR_NAME = "PrimaryCategoryTree";
   private final static String XML_SCTR_NAMES = "SecondaryCategoryTrees";
   private final static String XML_SCTR_NAME = "SecondaryCategoryTree";
   private final static String XML_DISPLAY_ATTRIBUTE = "DisplayAttribute";
   private final static String XML_ATTR_GROUP = "AttributeGroup";
   private final static String XML_ENTRY_BUILD_SCRIPT = "EntryBuildScript";
   private final static String XML_PRE_PROC_SCRIPT = "PreProcessingScript";
   private final static String XML_POST_PROC_SCRIPT = "PostProcessingScript";
   private final static String XML_POST_SAVE_SCRIPT = "PostSaveScript";
   private final static String XML_USER_DEFINED_ATTRIBUTES = "UserDefinedAttributes";
   private final static String XML_USER_DEFINED_ATTRIBUTE = "UserDefinedAttribute";
   private final static String XML_USER_DEFINED_ATTRIBUTE_NAME = "UserDefinedAttributeName";
   private final static String XML_USER_DEFINED_ATTRIBUTE_VALUE = "UserDefinedAttributeValue";
   private final static String XML_LINK_ATTRIBUTES = "LinkAttributes";
   private final static String XML_LINK_ATTRIBUTE = "LinkAttribute";
   private final static String XML_LINK_SRC_ATTRIBUTE = "LinkSourceAttribute";
   private final static String XML_LINK_DST_ATTRIBUTE = "LinkDestinationAttribute";
   private final static String XML_LINK_DST_CATALOG = "LinkDstCatalog";
   private final static String spaceDelimiter = "-DELIMSTART--||--||--DELIMEND-";

   /**
    * Null during a normal import, where every entity node is processed. During a pending retry it
    * holds the names recorded for the single file being re-read, and _import uses it to filter
    * nodes, to count progress and to decide how pending entries are added or removed.
    */
   private ArrayList m_alPendingObj = null;

   /**
    * Picks the root and entity element names from m_sCurrentExportType. For example, a
    * lookup-table type gives "LookupTables" and LOOKUPTABLE_ENUM.db. Any other type leaves
    * whatever names were set before.
    */
   protected String getExportImportType()
   {
      if (m_sCurrentExportType.equals(ExportTypeEnum.CATALOG_ENUM.db)) {
         XML_CATALOGS = "Catalogs";
         XML_CATALOG = ExportTypeEnum.CATALOG_ENUM.db;
      } else if (m_sCurrentExportType.equals(ExportTypeEnum.LOOKUPTABLE_ENUM.db)) {
         XML_CATALOGS = "LookupTables";
         XML_CATALOG = ExportTypeEnum.LOOKUPTABLE_ENUM.db;
      }
      return XML_CATALOGS;
   }

   protected String getEntityType()
   {
      return XML_CATALOG;
   }

   /**
    * Imports every entity node under the root or, in retry mode, only the names listed in
    * m_alPendingObj, and keeps the pending list in step with each result.
    */
   protected void _import(AustinContext ctx, AustinNode anRoot, ExportImportLogger impLogger) throws AustinException
   {
      expimpLogger = impLogger;

      int nTotalCount = 0;
      int nCurrCount = 1;

      // A null result means the archive has no usable entity list, so the file is reported as
      // unreadable and nothing is imported.
      AustinNode[] aan = anRoot.getNodes(XML_CATALOG, false);
      if (aan == null) {
         logger.error(
            "Error importing " + XML_CATALOGS + ". Invalid XML file" + " [" + m_sFileName + "]");
         expimpLogger.logError(ctx, "reading Archive file");
         return;
      }

      // In retry mode the total counts only the pending names. For example, a file with 10
      // catalogs of which 2 are pending reports progress out of 2 rather than 10.
      if (m_alPendingObj != null) {
         nTotalCount = m_alPendingObj.size();
      } else {
         nTotalCount = aan.length;
      }
      
      for (int i = 0; i < aan.length; i++) {
         String sCtgName = aan[i].getValue(XML_NAME);

         // In retry mode a node whose name is not pending is skipped entirely, with no performance
         // iteration and no logging.
         if (m_alPendingObj == null || m_alPendingObj.contains(sCtgName)) {
            ctx.getPerfLog().beginIteration(XML_CATALOG + " Import: [" + sCtgName + "]");

            boolean rv = buildCtgFromXML(ctx, aan[i], XML_CATALOG);

            // The progress counter advances only on success. A failure in a normal import queues
            // the name as pending. A failure during a retry neither adds nor removes the entry, so
            // it stays pending for the next retry.
            if (rv) {
               if (m_alPendingObj != null) {
                  //delete node from pending file
                  m_envPendingObjects.removeObjectFromList(
                     XML_CATALOG,
                     new PendingImportObjInfo(m_sFileName, sCtgName));
               }
               expimpLogger.logMessage(
                  ctx,
                  "imported [" + sCtgName + "]",
                  nCurrCount++,
                  nTotalCount);
            } else {
               if (m_alPendingObj == null) {
                  //add node to pending file
                  m_envPendingObjects.addObject(
                     XML_CATALOG,
                     new PendingImportObjInfo(m_sFileName, sCtgName));
               }
            }
            ctx.getPerfLog().endIteration(XML_CATALOG + " Import: [" + sCtgName + "]");
         }
      }
   }

   /**
    * Writes each requested catalog or lookup table of the current company, then reports requested
    * names that do not exist. No exception escapes this method; all of them are caught and logged
    * below.
    */
   protected void _export(
      AustinContext ctx,
      Writer writer,
      Collection colCatalogs,
      ExportImportLogger expLogger)
      throws AustinException
   {
      expimpLogger = expLogger;
      String sExportType = null;
      try {
         // The single name "*" means export everything of the selected type. In that case no
         // invalid-name check is made afterwards.
         boolean bExportAll = colCatalogs.contains("*");
         String sCtgName = null;
         boolean rv;
         // abortXML starts true and is cleared only when at least one container is written
         // successfully.
         abortXML = true;

         DbContainer[] genCtgs = null;

         // The catalog export type selects real catalogs; any other type selects lookup tables.
         if (m_sCurrentExportType.equals(ExportTypeEnum.CATALOG_ENUM.db)) {
            genCtgs = GenCtgCtgCatalogTable.getByType(
               ctx,
               ctx.getCompanyId(),
               CatalogTypeEnum.CATALOG_ENUM.db);
         } else {
            genCtgs = GenCtgCtgCatalogTable.getByType(
               ctx,
               ctx.getCompanyId(),
               CatalogTypeEnum.LOOKUP_TABLE_ENUM.db);
         }
         // No containers of this type exist, so only an info message is logged and nothing is
         // written.
         if ((genCtgs != null && genCtgs.length == 0) || genCtgs == null) {
            expimpLogger.logInfo(ctx, "No " + XML_CATALOGS + " defined");
            return;
         }

         // When names are given, the total is the number of requested names, including names that
         // turn out not to exist. For example, requesting {"A", "B", "Missing"} reports progress
         // out of 3 even though only 2 can be exported.
         int nTotalCount = bExportAll ? genCtgs.length : colCatalogs.size();
         int nCurrCount = 1;

         for (int i = 0; i < genCtgs.length; i++) {
            // iterate through collection
            //if collection contains * iterate through entire list
            ICatalog ctg = null;
            // Only names that match a database row are tried here; requested names with no row are
            // caught by the check after this loop.
            if (bExportAll || colCatalogs.contains(genCtgs[i].getName())) {
               ctg = ctx.getCatalogMgr().getCatalogByName(genCtgs[i].getName());
               sCtgName = genCtgs[i].getName();
               if (ctg != null) {
                  ctx.getPerfLog().beginIteration(XML_CATALOG + " Export: [" + sCtgName + "]");
                  rv = writeCtgToXML(ctx, writer, ctg);
                  if (rv) {
                     abortXML = false;
                     expimpLogger.logMessage(
                        ctx,
                        "exported [" + sCtgName + "]",
                        nCurrCount++,
                        nTotalCount);
                  }
                  ctg = null;
                  ctx.getPerfLog().endIteration(XML_CATALOG + " Export: [" + sCtgName + "]");
               } else if (ctg == null) {
                  expimpLogger.logError(ctx, XML_CATALOG + " [" + sCtgName + "] not found");
               }
            }
         }
         // A second pass that looks up each requested name. Because the message is in a finally
         // block, it is logged even when the lookup throws, and the exception then reaches the
         // outer catch.
         if (!bExportAll) {
            //logic for invalid user entered collection
            for (Iterator it = colCatalogs.iterator(); it.hasNext();) {
               String sCtg = (String) it.next();
               ICatalog ctg = null;
               try {
                  ctg = ctx.getCatalogMgr().getCatalogByName(sCtg);
               } finally {
                  if (ctg == null)
                     expimpLogger.logError(
                        ctx,
                        "Invalid " + XML_CATALOG + " name ["
                           + sCtg
                           + "]");
               }

            }
         }
      } catch (Exception e) {
         expimpLogger.logError(ctx, "exporting [" + XML_CATALOGS + "]");
         logger.error("ERROR exporting [" + XML_CATALOGS + "]", e);
      }
   }

   /**
    * Writes one container entity and returns true, or returns false after logging when writing
    * throws IOException. Other exceptions pass up to _export and end the export.
    */
   private boolean writeCtgToXML(AustinContext ctx, Writer writer, ICatalog ctg)
   {
      try {
         String sCatalogName = ctg.getName();
         String sSpec = ctg.getSpec().getName();
         // The access control group is stored on the catalog as an object-group id, so it is
         // turned into its name here; import looks it up again by name.
         String sAcg = GenSecObgObjectGroupTable.getById(ctx, ctg.getObjectGroupId()).getName();
         String sPrimaryCtr = ctg.getPrimaryCategoryTree().getName();
         String sUseInheritance = String.valueOf(ctg.hasInheritanceDefined());
         String sDispAttr = ctg.getDisplayAttribute().getPath();
         // The attribute group is held as a string attribute holding an id. It is resolved to a
         // name further down.
         String sAttrGroupId =
            ctg.getAttributeValue(ContainerAttributeEnum.USER_DEFINED_CORE_ATTRIBUTE_GROUP_ENUM.db);
         String sEntryBuildScript =
            ctg.getAttributeValue(ContainerAttributeEnum.ENTRY_BUILD_SCRIPT_ENUM.db);
         String sPreProcScript =
            ctg.getAttributeValue(ContainerAttributeEnum.PRE_SCRIPT_NAME_ENUM.db);
         String sPostProcScript = ctg.getAttributeValue(ContainerAttributeEnum.SCRIPT_NAME_ENUM.db);
         String sPostSaveScript =
            ctg.getAttributeValue(ContainerAttributeEnum.POST_SAVE_SCRIPT_NAME_ENUM.db);
         HashMap userVisAttrs = ctg.getUserVisibleAttributes();
         // Keep only the user defined attributes; the core attributes
         // (scripts, attribute groups, display attribute) are written separately

         HashMap userDefinedAttrs = new HashMap();
         // Copies the visible attributes into a new map, leaving out the keys that are written as
         // their own elements. That way they do not appear twice and are not set twice on import.
         for (Iterator keyIt = userVisAttrs.keySet().iterator(); keyIt.hasNext();) {
            String key = (String) keyIt.next();
            ArrayList values = (ArrayList) userVisAttrs.get(key);
            if ((!key.equals(ContainerAttributeEnum.SCRIPT_NAME_ENUM.db))
               && (!key.equals(ContainerAttributeEnum.POST_SAVE_SCRIPT_NAME_ENUM.db))
               && (!key.equals(ContainerAttributeEnum.PRE_SCRIPT_NAME_ENUM.db))
               && (!key.equals(ContainerAttributeEnum.CORE_ATTRIBUTE_GROUP_ENUM.db))
               && (!key.equals(ContainerAttributeEnum.USER_DEFINED_CORE_ATTRIBUTE_GROUP_ENUM.db))
               && (!key.equals(ContainerAttributeEnum.DISPLAY_ATTRIBUTE_ENUM.db))
               && (!key.equals(ContainerAttributeEnum.ENTRY_BUILD_SCRIPT_ENUM.db))) {
               userDefinedAttrs.put(key, values);
            }
         }

         // Element order: Name, UsesInheritance, Spec, ACG, PrimaryCategoryTree,
         // SecondaryCategoryTrees, DisplayAttribute, then the optional attribute group and
         // scripts, then UserDefinedAttributes and LinkAttributes.
         writeEntityHeader(writer);

         writeEntityAttribute(writer, XML_NAME, sCatalogName);
         writeEntityAttribute(
            writer,
            XML_USE_INHERITANCE,
            sUseInheritance);
         writeEntityAttribute(writer, XML_SPEC_NAME, sSpec);
         writeEntityAttribute(writer, XML_ACG_NAME, sAcg);
         writeEntityAttribute(writer, XML_PCTR_NAME, sPrimaryCtr);

         String sAttrGroupName = null;
         // The stored id passes through Checks.checkAttrGroupId before the lookup. The group name
         // is written only when a group is found and its name is not blank.
         GenCtgAtgAttrGroup atg =
            GenCtgAtgAttrGroupTable.getById(ctx, Checks.checkAttrGroupId(sAttrGroupId));
         if (null != atg) {
            sAttrGroupName = atg.getName();
         }
         // The tree list also contains the primary tree, which is left out by comparing ids. A
         // catalog with only a primary tree gets an empty SecondaryCategoryTrees group.
         Collection ctrs = ctg.getCategoryTreeList();
         if (null != ctrs) {
            writeGroupHeader(writer, XML_SCTR_NAMES);
            for (Iterator it = ctrs.iterator(); it.hasNext();) {
               ICategoryTree ctr = (ICategoryTree) it.next();
               if (ctr.getId() != ctg.getPrimaryCategoryTree().getId()) {
                  writeEntityAttribute(writer, XML_SCTR_NAME, ctr.getName());
               }
            }
            writeGroupFooter(writer, XML_SCTR_NAMES);
         }
         writeEntityAttribute(writer, XML_DISPLAY_ATTRIBUTE, sDispAttr);
         // A null or blank attribute group or script is left out entirely instead of being written
         // as an empty element.
         if (sAttrGroupName != null && !sAttrGroupName.trim().equals(""))
            writeEntityAttribute(writer, XML_ATTR_GROUP, sAttrGroupName);
         if (sEntryBuildScript != null && !sEntryBuildScript.trim().equals(""))
            writeEntityAttribute(writer, XML_ENTRY_BUILD_SCRIPT, sEntryBuildScript);
         if (sPreProcScript != null && !sPreProcScript.trim().equals(""))
            writeEntityAttribute(writer, XML_PRE_PROC_SCRIPT, sPreProcScript);
         if (sPostProcScript != null && !sPostProcScript.trim().equals(""))
            writeEntityAttribute(writer, XML_POST_PROC_SCRIPT, sPostProcScript);
         if (sPostSaveScript != null && !sPostSaveScript.trim().equals(""))
            writeEntityAttribute(writer, XML_POST_SAVE_SCRIPT, sPostSaveScript);

         // This wrapper is written even when empty, and the import side reads its child list from
         // the wrapper without first checking that the wrapper exists.
         writeGroupHeader(writer, XML_USER_DEFINED_ATTRIBUTES);

         if (userDefinedAttrs != null && userDefinedAttrs.size() != 0) {
            for (Iterator attrIt = userDefinedAttrs.keySet().iterator(); attrIt.hasNext();) {
               String attrKey = (String) attrIt.next();
               ArrayList attrValues = (ArrayList) userDefinedAttrs.get(attrKey);
               writeGroupHeader(writer, XML_USER_DEFINED_ATTRIBUTE);
               // Each value is written as its own name/value pair, repeating the name. For
               // example, "color" with values [red, blue] gives two pairs inside one
               // UserDefinedAttribute. CDATA carries the text through unchanged.
               for (int j = 0; j < attrValues.size(); j++) {
                  writeEntityAttributeWithCDATA(writer, XML_USER_DEFINED_ATTRIBUTE_NAME, attrKey);
                  writeEntityAttributeWithCDATA(
                     writer,
                     XML_USER_DEFINED_ATTRIBUTE_VALUE,
                     (String) attrValues.get(j));
               }
               writeGroupFooter(writer, XML_USER_DEFINED_ATTRIBUTE);
            }
         }
         writeGroupFooter(writer, XML_USER_DEFINED_ATTRIBUTES);
         ISpec spec = ctg.getSpec();
         // Finds the spec nodes whose link-to-catalog facet is "yes"; only these can be the source
         // of a catalog link.
         ArrayList nodes =
            spec.getNodesWithAttributeValue(
               SchemaFacetEnum.LINK_TO_CATALOG_ENUM,
               "yes");
         writeGroupHeader(writer, XML_LINK_ATTRIBUTES);
         String srcAttrPath = null;
         String dstAttrPath = null;
         String dstCtgName = null;

         if (nodes.size() > 0) {
            // The ids are kept as strings so they compare equally with the mapping's source node
            // ids, which are converted the same way below.
            HashSet linkNodeIds = new HashSet();
            for (Iterator nodeIt = nodes.iterator(); nodeIt.hasNext();) {
               linkNodeIds.add(((INode) nodeIt.next()).getId() + "");
            }
            // Loads the catalog-to-catalog mappings whose source is this catalog, passing the
            // current version id as both version arguments.
            GenCtgCgmCatalogCatalogMap[] genCgm =
               GenCtgCgmCatalogCatalogMapTable.getBySrcCtgId(
                  ctx,
                  ctx.getSecurityContext().getEffCmpId(),
                  ctg.getId(),
                  ctg.getVersionId(),
                  ctg.getVersionId());

            if (null != genCgm) {
               for (int k = 0; k < genCgm.length; k++) {
                  // Skips any mapping whose source node is no longer flagged as a link node in the
                  // spec.
                  if (linkNodeIds.contains(genCgm[k].getSrcNodeId() + ""))
                  {
                     srcAttrPath = spec.getINode(genCgm[k].getSrcNodeId()).getPath();
                     // The destination catalog and node are written as a name and a path, not ids,
                     // because import resolves them with getCatalogByName and getNodeIdFromPath.
                     ICatalog dst_ctg =
                        ctx.getCatalogMgr().getCatalogById(genCgm[k].getDstCtgId());
                     dstCtgName = dst_ctg.getName();
                     ISpec dst_spec = dst_ctg.getSpec();
                     dstAttrPath = dst_spec.getINode(genCgm[k].getDstNodeId()).getPath();
                     writeGroupHeader(writer, XML_LINK_ATTRIBUTE);
                     writeEntityAttributeWithCDATA(writer, XML_LINK_SRC_ATTRIBUTE, srcAttrPath);
                     writeEntityAttributeWithCDATA(writer, XML_LINK_DST_ATTRIBUTE, dstAttrPath);
                     writeEntityAttributeWithCDATA(writer, XML_LINK_DST_CATALOG, dstCtgName);
                     writeGroupFooter(writer, XML_LINK_ATTRIBUTE);
                  }
               }
            }
         }

         writeGroupFooter(writer, XML_LINK_ATTRIBUTES);

         writeEntityFooter(writer);
         return true;

      } catch (IOException e) {
         expimpLogger.logError(ctx, "exporting [" + ctg.getName() + "]");
         logger.debug("Error " + e);
      }
      return false;
   }

   /**
    * Inserts or updates one container from its entity node and returns true on success. It returns
    * false when the container should be retried as pending.
    */
   private boolean buildCtgFromXML(AustinContext ctx, AustinNode an, String sExportType)
   {
      String sCatalogName = an.getValue(XML_NAME);
      // A missing or unreadable UsesInheritance value counts as false.
      boolean bUseInheritance =
         StringUtils.checkBoolean(an.getValue(XML_USE_INHERITANCE), false);
      String sACGName = an.getValue(XML_ACG_NAME);
      String sSpecName = an.getValue(XML_SPEC_NAME);
      String sPrimaryCtr = an.getValue(XML_PCTR_NAME);
      String sAttrGroupName = an.getValue(XML_ATTR_GROUP, false);
      String sDisplayAttribute = an.getValue(XML_DISPLAY_ATTRIBUTE);
      String sEntryBuildScript = an.getValue(XML_ENTRY_BUILD_SCRIPT, false);
      String sPreProcScript = an.getValue(XML_PRE_PROC_SCRIPT, false);
      String sPostProcScript = an.getValue(XML_POST_PROC_SCRIPT, false);
      String sPostSaveScript = an.getValue(XML_POST_SAVE_SCRIPT, false);

      ISpec spec;
      GenSecObgObjectGroup acg;
      ICategoryTree ctr;

      ICatalog ctg = null;
      try {
         // The export type decides between catalog and lookup table. Primary and secondary trees,
         // inheritance, user-defined attributes, links and script binding apply only to catalogs.
         boolean bCatalog = sExportType.equals(ExportTypeEnum.CATALOG_ENUM.db);
         spec = null;
         acg = null;
         ctr = null;

         // get required objects
         try {
            if (bCatalog)
               ctr = ctx.getCatalogMgr().getCategoryTreeByName(sPrimaryCtr);

         } finally {
            if (bCatalog)
               if (ctr == null)
                  expimpLogger.logInfo(
                     ctx,
                     "Primary Hierarchy [" + sPrimaryCtr + "] not found");
         }
         try {
            spec = ctx.getCatalogMgr().getSpecByName(sSpecName, ctx.getCompanyId());
         } finally {
            if (spec == null)
               expimpLogger.logInfo(ctx, "Spec [" + sSpecName + "] not found");
         }

         try {
            int nCmp_id = ctx.getSecurityContext().getEffCmpId();
            acg = GenSecObgObjectGroupTable.getByName(ctx, sACGName, nCmp_id);
         } finally {
            if (acg == null)
               expimpLogger.logInfo(ctx, "ACG [" + sACGName + "] not found");
         }

         // UPDATE updates an existing catalog, INSERT creates a new one
         int nAction = DatabaseActionEnum.UPDATE;
         // Opens the transaction before any write, so the catch blocks can undo a partial insert
         // or update.
         ctx.getDBContext().useTransaction();
         // An existing name is updated in place; otherwise a new catalog object is created and
         // saved with INSERT.
         ctg = ctx.getCatalogMgr().getCatalogByName(sCatalogName);
         if (ctg == null) {
            nAction = DatabaseActionEnum.INSERT;

            ctg = ctx.getCatalogMgr().newCatalog();
         }

         // update the values
         ctg.setName(sCatalogName);
         ctg.setSpec(spec);
         // lookup tables get a single string key
         if (!bCatalog) {
            ctg.setAttributeValue(
               CatalogAttributeEnum.LOOKUP_KEY_TYPE_ENUM.db,
               CatalogAttributeEnum.LOOKUP_SINGLE_STRING_ENUM.db);
            // Marks the new or updated container as a lookup table, so its type follows the
            // archive whatever it was before.
            ctg.setCatalogType(CatalogTypeEnum.LOOKUP_TABLE_ENUM.db);
         }

         if (bCatalog) {
            ctg.setPrimaryCategoryTree(ctr);

            //Additional step to retrieve secondary Category Trees
            AustinNode[] anSecondaryTrees =
               an.getNodes(XML_SCTR_NAMES + "/" + XML_SCTR_NAME, false);
            if (anSecondaryTrees != null) {
               for (int i = 0; i < (anSecondaryTrees.length); i++) {
                  ICategoryTree secCatTree = null;
                  String sCtrName = anSecondaryTrees[i].getValue();
                  try {
                     secCatTree = ctx.getCatalogMgr().getCategoryTreeByName(sCtrName);
                  } finally {
                     if (secCatTree == null) {
                        expimpLogger.logInfo(
                           ctx,
                           "Secondary Hierarchy [" + sCtrName + "] not found");
                     }
                  }
                  ctg.addToCategoryTreeList(secCatTree);
               }
            }

            // The archive holds only a true/false flag, so the inheritance key is taken from the
            // imported spec's primary key attribute.
            if (bUseInheritance) {
               int inhKey = spec.getPrimaryKeyAttribute();
               ctg.setInheritanceKeyNodeId(inhKey);
            }
         }

         int nObjectGroupId = acg.getId();
         ctg.setObjectGroupId(nObjectGroupId);
         // The display attribute travels as a path and is turned back into a node of the spec
         // resolved above.
         INode node = spec.getINode(sDisplayAttribute);
         ctg.setDisplayAttribute(node);

         // scripts
         ctg.setAttributeValue(ContainerAttributeEnum.ENTRY_BUILD_SCRIPT_ENUM.db, sEntryBuildScript);
         ctg.setAttributeValue(ContainerAttributeEnum.PRE_SCRIPT_NAME_ENUM.db, sPreProcScript);
         ctg.setAttributeValue(ContainerAttributeEnum.SCRIPT_NAME_ENUM.db, sPostProcScript);
         ctg.setAttributeValue(ContainerAttributeEnum.POST_SAVE_SCRIPT_NAME_ENUM.db, sPostSaveScript);

         // Logic to set user defined Attributes for catalogs
         if (bCatalog) {
            // Names and values are paired by index within each UserDefinedAttribute. User-defined
            // attributes are restored only for catalogs, even though export writes them for lookup
            // tables too.
            AustinNode usrDefAttrGroupNode = an.getNode(XML_USER_DEFINED_ATTRIBUTES);
            AustinNode[] usrDefAttrNodes =
               usrDefAttrGroupNode.getNodes(XML_USER_DEFINED_ATTRIBUTE, false);
            if (usrDefAttrNodes != null && usrDefAttrNodes.length != 0) {
               for (int i = 0; i < usrDefAttrNodes.length; i++) {
                  AustinNode usrDefAttrNode = usrDefAttrNodes[i];
                  AustinNode[] usrDefAttrNames =
                     usrDefAttrNode.getNodes(XML_USER_DEFINED_ATTRIBUTE_NAME, false);
                  AustinNode[] usrDefAttrValues =
                     usrDefAttrNode.getNodes(XML_USER_DEFINED_ATTRIBUTE_VALUE, false);
                  // The list grows with each pair and is set again after every pair, so the last
                  // call holds every value. For example, color/red then color/blue sets [red] and
                  // then [red, blue].
                  ArrayList nodeValues = new ArrayList();
                  for (int j = 0; j < usrDefAttrNames.length; j++) {
                     String nodeName = StringUtils.checkString(usrDefAttrNames[j].getValue(), "");
                     nodeValues.add(StringUtils.checkString(usrDefAttrValues[j].getValue(), ""));
                     ctg.setAttributeValues(nodeName, nodeValues);
                  }
               }
            }
         }
         
         // The attribute group travels by name and is stored as its id string. An unknown name
         // returns false, so the catalog is queued as pending.
         if (sAttrGroupName != null && !sAttrGroupName.trim().equals("")) {
            // Check for Attribute Group is present
            GenCtgAtgAttrGroup atg =
               GenCtgAtgAttrGroupTable.getByName(ctx, ctx.getCompanyId(), sAttrGroupName);

            if (null == atg) {
               //Attribute Group is not present, display error
               expimpLogger.logError(
                  ctx,
                  "importing "
                     + XML_CATALOG
                     + " ["
                     + sCatalogName
                     + "]."
                     + "Attribute Collection "
                     + sAttrGroupName
                     + " not found");
               return false;
            }
            ctg.setAttributeValue(
               ContainerAttributeEnum.USER_DEFINED_CORE_ATTRIBUTE_GROUP_ENUM.db,
               atg.getId() + "");
         }
         // Saves with INSERT or UPDATE and commits. Links and scripts are handled after this
         // commit because they need the saved catalog's id, and a later rollback cannot undo this
         // save.
         ctg.toDB(nAction);
         ctx.getDBContext().commit();

         //Additional step to set Link Source Attribute
         if (bCatalog) {
            // Links are added after the save. A destination catalog that has not been imported yet
            // makes the import return false, so a later pending retry can add the link once the
            // destination exists.
            AustinNode linkAttrGroupNode = an.getNode(XML_LINK_ATTRIBUTES);
            AustinNode[] linkAttrNodes = linkAttrGroupNode.getNodes(XML_LINK_ATTRIBUTE, false);
            if (linkAttrNodes != null && linkAttrNodes.length != 0) {
               // The catalog is loaded again by name so the link is added to the persisted object,
               // with its spec.
               ctg = ctx.getCatalogMgr().getCatalogByName(sCatalogName);
               spec = ctg.getSpec();
               for (int i = 0; i < linkAttrNodes.length; i++) {
                  AustinNode linkAttrNode = linkAttrNodes[i];
                  AustinNode linkSrcAttrPathNode = linkAttrNode.getNode(XML_LINK_SRC_ATTRIBUTE);
                  AustinNode linkDstAttrPathNode = linkAttrNode.getNode(XML_LINK_DST_ATTRIBUTE);
                  AustinNode linkDstCtgNode = linkAttrNode.getNode(XML_LINK_DST_CATALOG);
                  String strLinkSrcAttrPath =
                     StringUtils.checkString(linkSrcAttrPathNode.getValue(), "");
                  String strLinkDstAttrPath =
                     StringUtils.checkString(linkDstAttrPathNode.getValue(), "");
                  String strLinkDstCtg = StringUtils.checkString(linkDstCtgNode.getValue(), "");
                  ICatalog dstCtg =
                     ctx.getCatalogMgr().getCatalogByName(strLinkDstCtg);
                  if (dstCtg == null) {
                     expimpLogger.logError(
                        ctx,
                        "importing "
                           + XML_CATALOG
                           + " ["
                           + sCatalogName
                           + "]."
                           + "Destination Catalog "
                           + strLinkDstCtg
                           + " not found for link Attribute "
                           + strLinkSrcAttrPath);
                     return false;
                  }
                  ISpec dstSpec = dstCtg.getSpec();
                  int dstCtgId = dstCtg.getId();
                  // Source and destination paths are converted to node ids in their own specs, and
                  // each link is saved with UPDATE as soon as it is added.
                  ctg.addLinkedCatalog(
                     dstCtgId,
                     spec.getNodeIdFromPath(strLinkSrcAttrPath),
                     dstSpec.getNodeIdFromPath(strLinkDstAttrPath));
                  // Saves after each link, with action UPDATE meaning update.
                  ctg.toDB(DatabaseActionEnum.UPDATE);
               }
            }
         }

         // link the scripts to the catalog

         if (bCatalog) {
            // Each non-blank script name is fetched from the document store; entry build scripts
            // come from "scripts/entry_build/" and the others from "scripts/catalog/". The catalog
            // id is written onto that document, and the name is set on the catalog again before a
            // final UPDATE and commit.
            ctg = ctx.getCatalogMgr().getCatalogByName(sCatalogName);
            if (sEntryBuildScript != null && !sEntryBuildScript.trim().equals("")) {
               IDoc doc =
                  ctx.getDocStoreMgr().get(
                     "scripts/entry_build/" + sEntryBuildScript);
               doc.setAttribute(DocAttrsEnum.CONTAINER_ID_ENUM.db, ctg.getId() + "");
               ctg.setAttributeValue(ContainerAttributeEnum.ENTRY_BUILD_SCRIPT_ENUM.db, sEntryBuildScript);
            }
            if (sPreProcScript != null && !sPreProcScript.trim().equals("")) {
               IDoc doc =
                  ctx.getDocStoreMgr().get(
                     "scripts/catalog/" + sPreProcScript);
               doc.setAttribute(DocAttrsEnum.CATALOG_ID_ENUM.db, ctg.getId() + "");
               ctg.setAttributeValue(ContainerAttributeEnum.PRE_SCRIPT_NAME_ENUM.db, sPreProcScript);
            }
            if (sPostProcScript != null && !sPostProcScript.trim().equals("")) {
               IDoc doc =
                  ctx.getDocStoreMgr().get(
                     "scripts/catalog/" + sPostProcScript);
               doc.setAttribute(DocAttrsEnum.CATALOG_ID_ENUM.db, ctg.getId() + "");
               ctg.setAttributeValue(ContainerAttributeEnum.SCRIPT_NAME_ENUM.db, sPostProcScript);
            }
            if (sPostSaveScript != null && !sPostSaveScript.trim().equals("")) {
               IDoc doc =
                  ctx.getDocStoreMgr().get(
                     "scripts/catalog/" + sPostSaveScript);
               doc.setAttribute(DocAttrsEnum.CATALOG_ID_ENUM.db, ctg.getId() + "");
               ctg.setAttributeValue(ContainerAttributeEnum.POST_SAVE_SCRIPT_NAME_ENUM.db, sPostSaveScript);
            }

            ctg.toDB(DatabaseActionEnum.UPDATE);
            ctx.getDBContext().commit();
         }

      } catch (AustinException ae) {
         ctx.getDBContext().rollback();
         expimpLogger.logError(ctx, "importing " + XML_CATALOG + " [" + sCatalogName + "]");
         logger.error("ERROR importing " + XML_CATALOG + " [" + sCatalogName + "]", ae);
         return false;
      } catch (Exception generic) {
         ctx.getDBContext().rollback();
         expimpLogger.logError(ctx, "importing " + XML_CATALOG + " [" + sCatalogName + "]");
         logger.error("ERROR importing " + XML_CATALOG + " [" + sCatalogName + "]", generic);
         return false;
      }
      ctg = null;
      return true;
   }

   /**
    * Retries the catalogs recorded as pending, one archive file at a time. For example, pending A
    * from f1, B from f2 and C from f1 makes f1 run with [A, C] and then f2 run with [B].
    */
   public void importPendingObjects(
      AustinContext ctx,
      EnvObjectContainer pendingObjects,
      ExportImportLogger impLogger)
      throws AustinException
   {
      expimpLogger = impLogger;
      try {
         // A null iterator means nothing of this type is pending.
         Iterator it = pendingObjects.getObjIterator(XML_CATALOG);
         if (it == null)
            return;

         m_alPendingObj = new ArrayList();

         String sFileName = null;
         ArrayList alPendingInfo = new ArrayList();
         ArrayList alFileNames = new ArrayList();
         // Collects the pending entries and the distinct files they came from, keeping first-seen
         // file order, so each file is parsed only once.
         while (it.hasNext()) {
            PendingImportObjInfo pendingObjInfo = (PendingImportObjInfo) it.next();
            alPendingInfo.add(pendingObjInfo);
            // Each file that recorded pending catalogs is read once, and only the catalogs
            // recorded from that file are looked up in it.
            if (!alFileNames.contains(pendingObjInfo.sFilePath))
               alFileNames.add(pendingObjInfo.sFilePath);
         }

         for (int f = 0; f < alFileNames.size(); f++) {
            sFileName = (String) alFileNames.get(f);
            m_alPendingObj = new ArrayList();
            for (int p = 0; p < alPendingInfo.size(); p++) {
               PendingImportObjInfo pendingObjInfo = (PendingImportObjInfo) alPendingInfo.get(p);
               if (sFileName.equals(pendingObjInfo.sFilePath))
                  m_alPendingObj.add(pendingObjInfo.sObjName);
            }
            // _import reads m_sFileName when it logs errors and when it adds or removes pending
            // entries, so it must point to the file being re-read.
            m_sFileName = sFileName;
            AustinReader reader = new AustinReader(sFileName);
            AustinNode anRoot = new AustinNode(XMLUtils.read(reader, false).getDocumentElement());
            _import(ctx, anRoot, impLogger);
         }

      } catch (IOException ie) {
         expimpLogger.logError(ctx, "importing Pending " + XML_CATALOGS);
      }

   }
}
