/*
 * Moves the context company's hierarchies (category trees) between the database and XML entity
 * records, in both directions. Export loads each tree of the company and skips the default
 * organization and lookup-table trees and any collaboration-area or organization tree. For each
 * other tree it writes the name, spec, access control group, path and display attributes, optional
 * scripts and attribute collection, user-defined attributes and the items-on-leaves flag. Import
 * resolves those names again, then updates a tree of the same name or inserts a new one. A
 * hierarchy that fails a normal import is queued as pending, and importPendingObjects later
 * reopens each source file to retry only the queued names.
 */
package com.ibm.ccd.envexpimp.common;

import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.common.DbContainer;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.envexpimp.utils.ExportImportLogger;

import common.context.AustinContext;
import common.context.common.LocaleContext;
import common.enum_.gen.CategoryTreeAttributeEnum;
import common.enum_.gen.CategoryTreeTypeEnum;
import common.enum_.gen.ContainerAttributeEnum;
import common.enum_.gen.DatabaseActionEnum;
import common.enum_.gen.ExportTypeEnum;
import common.enum_.gen.SaveEventTypeEnum;
import common.error.AustinException;
import common.gendb.GenCtgAtgAttrGroup;
import common.gendb.GenCtgAtgAttrGroupTable;
import common.gendb.GenCtgCtrCategoryTreeTable;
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
import java.util.Iterator;

/**
 * Supplies the hierarchy-specific read and write steps. expimpLogger and m_alPendingObj are
 * instance state that the entry methods set before the private helpers read them.
 */
public class HierarchiesExporterImporter extends AbstractExporterImporter
{
   public static final String copyright = "Licensed Material - Property of Example Corp. All Rights Reserved.";
   private static Logger logger = Logger.getLogger(HierarchiesExporterImporter.class.getName());
   
   //XML constants   
   private static final String    XML_HIERARCHIES                     = "Hierarchies";
   /**
    * Element name of one hierarchy record; _import reads these nodes directly under the root node.
    */
   private static final String    XML_HIERARCHY                       = "HIERARCHY";
   private static final String    XML_NAME                            = "Name";
   private static final String    XML_ACG_NAME                        = "AccessControlGroup";
   private static final String    XML_SPEC_NAME                       = "Spec";
   /**
    * Display and path attributes are stored as node paths inside the spec, and on import they are
    * looked up with getINode on that spec.
    */
   private static final String    XML_DISPLAY_ATTRIBUTE               = "DisplayAttribute";
   private static final String    XML_PATH_ATTRIBUTE                  = "PathAttribute";
   private static final String    XML_USE_INHERITANCE                 = "UseInheritance";
    private static final String    XML_IS_ORGTREE                      = "IsOrgTree";
   /**
    * Stores the attribute collection by name rather than id; import maps the name back to an id
    * within the importing company.
    */
   private static final String    XML_ATTR_GROUP                      = "AttributeGroup";
   private static final String    XML_ENTRY_BUILD_SCRIPT              = "EntryBuildScript";
   private static final String    XML_PRE_PROC_SCRIPT                 = "PreProcessingScript";
   private static final String    XML_POST_PROC_SCRIPT                = "PostProcessingScript";
   private static final String    XML_POST_SAVE_SCRIPT                = "PostSaveScript";
   /**
    * UserDefinedAttributes wraps one UserDefinedAttribute group per key, and each group holds
    * Name/Value elements, one pair for each value of that key.
    */
   private static final String    XML_USER_DEFINED_ATTRIBUTES         = "UserDefinedAttributes";
   private static final String    XML_USER_DEFINED_ATTRIBUTE          = "UserDefinedAttribute";
   private static final String    XML_USER_DEFINED_ATTRIBUTE_NAME     = "UserDefinedAttributeName";
   private static final String    XML_USER_DEFINED_ATTRIBUTE_VALUE    = "UserDefinedAttributeValue";
   /**
    * Written as exactly TRUE or FALSE; import treats any text other than the exact string TRUE as
    * false.
    */
   private static final String    XML_ITEMS_ONLY_ON_LEAVES            = "ItemsOnlyOnLeaves";
   
   /**
    * Set from the logger argument at the start of _import, _export and importPendingObjects; the
    * private helpers report through whichever logger was set last.
    */
   private ExportImportLogger       expimpLogger;
   
   //List of Pending objects to be imported
   private ArrayList m_alPendingObj   = null;
   
   protected String getExportImportType() {
      return XML_HIERARCHIES;
   }
   
   /**
    * Returns the per-record element name, the same one _import looks for.
    */
   protected String getEntityType() {
      return XML_HIERARCHY;
   }
   
   /**
    * Imports HIERARCHY nodes under anRoot. While m_alPendingObj is null every node is imported,
    * otherwise only nodes whose Name is in that list. Example: three nodes with the pending list
    * holding only H2 means H2 alone is built, and progress is reported as 1 of 1.
    */
   protected void _import( AustinContext ctx, AustinNode anRoot,
                          ExportImportLogger impLogger) throws AustinException
   {
      expimpLogger = impLogger;
      int nTotalCount = 0;
      int nCurrCount = 1;
      String sHierarchyName;
      AustinNode[] aan = anRoot.getNodes(XML_HIERARCHY, false);
      // A null node array is reported as an invalid file, and nothing is imported from it.
      if ( aan == null) {
         expimpLogger.logError(ctx, "importing " + XML_HIERARCHIES + ". Invalid XML file [" +
               m_sFileName + "]");
         return;
      }
      
      //Find out the total number of objects to be imported.
      if (m_alPendingObj != null) {
         // The progress total is the pending list size in a retry, otherwise the number of
         // HIERARCHY nodes in the file.
         nTotalCount = m_alPendingObj.size();
      }
      else {
         nTotalCount = aan.length;
      }
      for ( int i = 0; i < aan.length; i++)
      {
         sHierarchyName = aan[i].getValue(XML_NAME);
         // If a single HIERARCHY file is being imported, m_alPendingObj will be null
         // If a pending objects list is being imported, import only the objects in the list
         if (m_alPendingObj == null || m_alPendingObj.contains(sHierarchyName)) {
            ctx.getPerfLog().beginIteration("Hierarchy Import: [" + sHierarchyName + "]");
            
            // On success during a retry, the (file, name) entry is removed from the shared pending
            // container. On failure in a normal import, that entry is added so a later retry can
            // find it. A failure during a retry leaves the entry where it was.
            if ( buildHierarchyFromXML( ctx, aan[i]))
            {
               if (m_alPendingObj != null) {
                  // The Object must be removed from the list
                  m_envPendingObjects.removeObjectFromList(ExportTypeEnum.HIERARCHY_ENUM.db, new PendingImportObjInfo(m_sFileName, sHierarchyName));
               }
               // nCurrCount advances only on success, so the first progress number counts imported
               // hierarchies, not attempted ones.
               expimpLogger.logMessage(ctx,"imported [" + sHierarchyName + "]", nCurrCount++,
                     nTotalCount);
            }
            else if (m_alPendingObj == null) {
               // Pending object, this is not a pending import invocation
               m_envPendingObjects.addObject(ExportTypeEnum.HIERARCHY_ENUM.db, new PendingImportObjInfo(m_sFileName, sHierarchyName));
            }
            
            ctx.getPerfLog().endIteration("Hierarchy Import: [" + sHierarchyName + "]");
         }
      }
   }
   
   /**
    * Exports every tree when names holds "*", otherwise only trees whose names appear in names.
    * abortXML starts true and is cleared once any hierarchy is written, so it stays true when
    * nothing is exported. Exceptions are caught at the end and logged, and the method returns
    * normally.
    */
   protected void _export( AustinContext ctx, Writer writer,
                          Collection names, ExportImportLogger expLogger) throws AustinException
   {
      expimpLogger = expLogger;
      try
      {
         boolean bExportAll = names.contains( "*");
         abortXML = true;
         ICategoryTree ctr;
         
         // Trees are read by company id, so only the context company's hierarchies are candidates.
         DbContainer[] genCtrs = GenCtgCtrCategoryTreeTable.getByCompany(ctx, ctx.getCompanyId());
         if (genCtrs == null || genCtrs.length == 0)
         {
            expimpLogger.logInfo(ctx,"No Hierarchies defined");
            return;
         }
         
         // Example: names {A, B} where A is the default organization tree. A is skipped and never
         // counted, so B is reported as exported 1 of 2.
         int nTotalCount = (bExportAll) ? genCtrs.length : names.size();
         int nCount = 1;
         for( int i = 0; i < genCtrs.length; i++)
         {
            if ( bExportAll || names.contains( genCtrs[i].getName()))
            {
               // The full tree is loaded before the exclusion test, because the tree type is only
               // available on the loaded object.
               ctr = ctx.getCatalogMgr().getCategoryTreeById( genCtrs[i].getId());


               //Exclude the default org hierarchy and default lookup table hierarchy and
               //collaboration area and organization hierarchies
                String msgIndex = "CREATE_COMPANY_INFO_DEFAULT_ORGANIZATION_HIERARCHY_NAME";
                // Default names come from the default locale's messages, so a tree is excluded by
                // name only when it matches that locale's text exactly.
                String defaultOrgHierachyName = ctx.getMessageByNameAndLocale(msgIndex, (LocaleContext.getDefaultLocale()));

                msgIndex = "CREATE_COMPANY_INFO_DEFAULT_LOOKUP_TABLE_HIERARCHY_NAME";
                String defaultLTHierachyName = ctx.getMessageByNameAndLocale(msgIndex, (LocaleContext.getDefaultLocale()));

                if (ctr.getName().equals(defaultOrgHierachyName) ||
                    ctr.getName().equals(defaultLTHierachyName) ||
                    ctr.getCategoryTreeTypeEnum() == CategoryTreeTypeEnum.COLLABORATION_AREA_ENUM ||
                    ctr.getCategoryTreeTypeEnum() == CategoryTreeTypeEnum.ORGANIZATION_TREE_ENUM) {

                    // Skipped trees write nothing and do not clear abortXML.
                    expimpLogger.logInfo(ctx,"skipping export of [" + ctr.getName() + "]");
                    continue;
                }
               
               ctx.getPerfLog().beginIteration("Hierarchy Export: [" + genCtrs[i].getName() + "]");
               
               // A write failure is already logged inside writeHierarchyToXML, so here it only
               // means no progress message and abortXML left as it was.
               if ( writeHierarchyToXML( ctx, writer, ctr)) {
                  abortXML = false;
                  expimpLogger.logMessage(ctx,"exported [" + ctr.getName() + "]", nCount++, nTotalCount);
               }
               
               ctx.getPerfLog().endIteration("Hierarchy Export: [" + genCtrs[i].getName() + "]");
            }
         }
         
         // Loop through the container names to prepare the list of container
         // names to pass back in case some of names were invalid or errored out.
         if ( !bExportAll)
         {
            // Each requested name is looked up again, and a name that finds no tree is logged as
            // invalid.
            Iterator it = names.iterator();
            while( it.hasNext())
            {
               String sCtr = (String) it.next();
               ctr = null;
               try
               {
                  ctr = ctx.getCatalogMgr().getCategoryTreeByName( sCtr);
               }
               finally
               {
                  // The check sits in finally, so a name is also logged when the lookup throws.
                  // The exception then reaches the outer catch, and any remaining names go
                  // unchecked.
                  if (ctr == null)
                  {
                     expimpLogger.logError(ctx,"Invalid Hierarchy name [" + sCtr + "]");
                  }
               }
            }
         }
      }
      catch ( Exception generic)
      {
         // The failure goes to both the export log and the class logger; the caller is not told.
         expimpLogger.logError(ctx, "exporting [" + XML_HIERARCHIES + "]");
         logger.error("ERROR exporting [" + XML_HIERARCHIES + "]", generic);
      }
   }
   
   // Write an Hierarchy entity object to an XML file
   private boolean writeHierarchyToXML( AustinContext ctx,
                                       Writer writer, ICategoryTree ctr)
   {
      // Get all values for the attributes
      try
      {
         // Values are read before writeEntityHeader, so an exception in these lookups returns
         // false before anything is written for this tree.
         String sHierarchyName = ctr.getName();
         // Only the value Y, in any case, gives true; the flag is written as the text true or
         // false.
         boolean bUseInheritance = "Y".equalsIgnoreCase( ctr.getAttributeValue(
               CategoryTreeAttributeEnum.INHERITANCE_ON_ENUM.db)) ? true : false;
         
         // The access control group is exported by name, found through the tree's object group id;
         // import resolves that name within the importing company.
         String sACGName = GenSecObgObjectGroupTable.getById( ctx, ctr.getObjectGroupId()).getName();
         String sSpecName = ctr.getSpec().getName();
         String sPathAttribute = ctr.getPathAttribute().getPath();
         String sDisplayAttribute = ctr.getDisplayAttribute().getPath();
         String sAttrGroupId = ctr.getAttributeValue(
               ContainerAttributeEnum.USER_DEFINED_CORE_ATTRIBUTE_GROUP_ENUM.db);
         String sEntryBuildScript = ctr.getAttributeValue(
               ContainerAttributeEnum.ENTRY_BUILD_SCRIPT_ENUM.db);
         String sPreProcScript = ctr.getAttributeValue(
               ContainerAttributeEnum.PRE_SCRIPT_NAME_ENUM.db);
         String sPostProcScript = ctr.getAttributeValue(
               ContainerAttributeEnum.SCRIPT_NAME_ENUM.db);
         String sPostSaveScript = ctr.getAttributeValue(
               ContainerAttributeEnum.POST_SAVE_SCRIPT_NAME_ENUM.db);
         
         HashMap userVisAttrs = ctr.getAttributes();
         HashMap userDefinedAttrs = new HashMap();
         // Keys that are written as their own elements, plus the spec id, core attribute group and
         // root category id, are left out. Every other key is copied with its whole value list.
         for(Iterator i= userVisAttrs.keySet().iterator();i.hasNext(); )
         {
            String key = (String)i.next();
            ArrayList values = (ArrayList)userVisAttrs.get(key);
            if(!key.equals(ContainerAttributeEnum.SCRIPT_NAME_ENUM.db)
               &&!key.equals(ContainerAttributeEnum.POST_SAVE_SCRIPT_NAME_ENUM.db)
               &&!key.equals(ContainerAttributeEnum.PRE_SCRIPT_NAME_ENUM.db)
               &&!key.equals(ContainerAttributeEnum.ENTRY_BUILD_SCRIPT_ENUM.db)
               &&!key.equals(ContainerAttributeEnum.DISPLAY_ATTRIBUTE_ENUM.db)
               &&!key.equals(ContainerAttributeEnum.CORE_ATTRIBUTE_GROUP_ENUM.db)
               &&!key.equals(ContainerAttributeEnum.SPEC_ID_ENUM.db)
               &&!key.equals(ContainerAttributeEnum.USER_DEFINED_CORE_ATTRIBUTE_GROUP_ENUM.db)
               &&!key.equals(CategoryTreeAttributeEnum.PATH_ATTRIBUTE_ENUM.db)
               &&!key.equals(CategoryTreeAttributeEnum.ROOT_CATEGORY_ID_ENUM.db)
               &&!key.equals(CategoryTreeAttributeEnum.ITEMS_ONLY_ON_LEAVES_ENUM.db))
               userDefinedAttrs.put(key,values);
         }
         
         // Element order is fixed: name, inheritance, spec, group, path attribute, display
         // attribute, then the optional elements.
         writeEntityHeader( writer);
         writeEntityAttribute( writer, XML_NAME, sHierarchyName);
         writeEntityAttribute( writer, XML_USE_INHERITANCE, "" + bUseInheritance);
         writeEntityAttribute( writer, XML_SPEC_NAME, sSpecName);
         writeEntityAttribute( writer, XML_ACG_NAME, sACGName);
         writeEntityAttribute( writer, XML_PATH_ATTRIBUTE, sPathAttribute);
         writeEntityAttribute( writer, XML_DISPLAY_ATTRIBUTE, sDisplayAttribute);
         
         String sAttrGroupName = null;
         
         // --- Get the attribute collection name if the id is not null ---
         GenCtgAtgAttrGroup atg = GenCtgAtgAttrGroupTable.getById(ctx, Checks.checkAttrGroupId(sAttrGroupId));
         // --------------------------------------------------------------
         
         if (null != atg)
            sAttrGroupName = atg.getName();
         if ( sAttrGroupName != null && !sAttrGroupName.trim().equals(""))
            writeEntityAttribute( writer, XML_ATTR_GROUP, sAttrGroupName);
         
         // Each script element is written only when the value is non-blank, so import has to treat
         // these elements as optional.
         if ( sEntryBuildScript != null && !sEntryBuildScript.trim().equals(""))
            writeEntityAttribute( writer, XML_ENTRY_BUILD_SCRIPT, sEntryBuildScript);
         
         if ( sPreProcScript != null && !sPreProcScript.trim().equals(""))
            writeEntityAttribute( writer, XML_PRE_PROC_SCRIPT, sPreProcScript);
         
         if ( sPostProcScript != null && !sPostProcScript.trim().equals(""))
            writeEntityAttribute( writer, XML_POST_PROC_SCRIPT, sPostProcScript);
         
         if ( sPostSaveScript != null && !sPostSaveScript.trim().equals(""))
            writeEntityAttribute( writer, XML_POST_SAVE_SCRIPT, sPostSaveScript);
          
         // The wrapper is written even with no user-defined attributes, so import always finds the
         // UserDefinedAttributes node. Example: key color with values [red, blue] gives one group
         // holding Name color, Value red, Name color, Value blue, all in CDATA.
         writeGroupHeader( writer, XML_USER_DEFINED_ATTRIBUTES);
         if( userDefinedAttrs != null && userDefinedAttrs.size() != 0)
         {
            for( Iterator i = userDefinedAttrs.keySet().iterator( ); i.hasNext( ); )
            {
               String attrKey = (String)(i.next());
               ArrayList attrValues = (ArrayList)userDefinedAttrs.get(attrKey);
               writeGroupHeader(writer, XML_USER_DEFINED_ATTRIBUTE);
               for(int j = 0; j < attrValues.size(); j++)
               {
                  writeEntityAttributeWithCDATA
                        (writer, XML_USER_DEFINED_ATTRIBUTE_NAME, attrKey);
                  writeEntityAttributeWithCDATA
                        (writer, XML_USER_DEFINED_ATTRIBUTE_VALUE, (String)attrValues.get(j));
               }
               writeGroupFooter(writer, XML_USER_DEFINED_ATTRIBUTE);
            }
         }
         writeGroupFooter(writer, XML_USER_DEFINED_ATTRIBUTES);

         // Written last, after the user-defined block.
         if ( ctr.itemsOnlyOnLeaves()) {
            // items can only be on leaves
            writeEntityAttribute( writer, XML_ITEMS_ONLY_ON_LEAVES, "TRUE");
         }
         else {
            writeEntityAttribute( writer, XML_ITEMS_ONLY_ON_LEAVES, "FALSE");
         }
         
         writeEntityFooter( writer);
         return true;
      } catch (Exception e)
      {
         // Any exception ends this hierarchy with false; the caller then skips its progress
         // message.
         expimpLogger.logError(ctx, "exporting [" + ctr.getName() + "]");
         logger.error("Error exporting [" + ctr.getName() + "]", e);
         return false;
      }
   }
   
   // Build an hierarchy object from XML data
   private boolean buildHierarchyFromXML(AustinContext ctx, AustinNode an)
   {
      // The single-argument getValue is used for elements export always writes. getValue(name,
      // false) is used for the attribute group and scripts, which export leaves out when blank.
      String  sHierarchyName      = an.getValue(XML_NAME);
      boolean bUseInheritance     = StringUtils.checkBoolean( an.getValue(XML_USE_INHERITANCE), false);
      String  sACGName            = an.getValue(XML_ACG_NAME);
      String  sSpecName           = an.getValue(XML_SPEC_NAME);
      String  sPathAttribute      = an.getValue(XML_PATH_ATTRIBUTE);
      String  sDisplayAttribute   = an.getValue(XML_DISPLAY_ATTRIBUTE);
      String  sAttrGroupName      = an.getValue(XML_ATTR_GROUP, false);
      String  sEntryBuildScript   = an.getValue(XML_ENTRY_BUILD_SCRIPT, false);
      String  sPreProcScript      = an.getValue(XML_PRE_PROC_SCRIPT, false);
      String  sPostProcScript     = an.getValue(XML_POST_PROC_SCRIPT, false);
      String  sPostSaveScript     = an.getValue(XML_POST_SAVE_SCRIPT, false);
      String  sItemOnlyOnLeaves   = an.getValue(XML_ITEMS_ONLY_ON_LEAVES);

      
      // Every imported tree gets the plain category tree type, whether it is updated or inserted.
      String sTreeType = CategoryTreeTypeEnum.CATEGORY_TREE_ENUM.db;
      
      ISpec ctrSpec;
      
      // get the spec
      ctrSpec = ctx.getCatalogMgr().getSpecByName( sSpecName, ctx.getCompanyId());
      if (null == ctrSpec)
      {
         expimpLogger.logError(ctx, "importing [" + sHierarchyName + "] spec not found: [" + sSpecName
               + "]");
         return false;
      }
      INode pathAttribute, displayAttribute;
      
      // get the display attribute node
      displayAttribute = ctrSpec.getINode( sDisplayAttribute);
      if ( null == displayAttribute)
      {
         expimpLogger.logError(ctx, "importing [" + sHierarchyName + "] node not found: ["
               + sDisplayAttribute + "]");
         return false;
      }
      
      // get the path attribute node
      pathAttribute = ctrSpec.getINode( sPathAttribute);
      if (null == pathAttribute)
      {
         expimpLogger.logError(ctx, "importing [" + sHierarchyName + "] node not found: ["
               + sPathAttribute + "]");
         return false;
      }
      
      // get the ACG from the name
      GenSecObgObjectGroup acg = GenSecObgObjectGroupTable.getByName(ctx, sACGName, ctx.getCompanyId());
      if (null == acg)
      {
         expimpLogger.logError(ctx, "importing [" + sHierarchyName + "] ACG not found: ["
               + sACGName + "]");
         return false;
      }
      int objectGroupId = acg.getId();
      
      // see if hierarchy already exists
      ICategoryTree ctr = null;
      try
      {
         // A lookup exception is only logged, so ctr stays null and the hierarchy goes down the
         // insert path.
         ctr = ctx.getCatalogMgr().getCategoryTreeByName( sHierarchyName);
      } catch (AustinException e)
      {
         logger.error("Error importing [" + sHierarchyName + "] " + e);
      }
      
      // Filled by toDB with attributes it rejects; a non-empty list after saving counts as
      // failure.
      ArrayList invalidAttrs = new ArrayList();
      try
      {
         if ( ctr != null) // hierarchy exists
         {
            // --- update the attribute values of the existing hierarchy ---
            
            ctr.setCategoryTreeType(sTreeType);
            ctr.setSpec(ctrSpec);
            ctr.setDisplayAttribute( displayAttribute); // don't allow to change the path attribute
            ctr.setInheritanceOption( bUseInheritance);
            ctr.setObjectGroupId( objectGroupId);
            
            // Script values are set as read from the XML, replacing whatever the tree held before.
            ctr.setAttributeValue(
                  ContainerAttributeEnum.ENTRY_BUILD_SCRIPT_ENUM.db, sEntryBuildScript);
            ctr.setAttributeValue(
                  ContainerAttributeEnum.PRE_SCRIPT_NAME_ENUM.db, sPreProcScript);
            ctr.setAttributeValue(
                  ContainerAttributeEnum.SCRIPT_NAME_ENUM.db, sPostProcScript);
            ctr.setAttributeValue(
                  ContainerAttributeEnum.POST_SAVE_SCRIPT_NAME_ENUM.db, sPostSaveScript);
            
            // Assumes the UserDefinedAttributes node is present, which export always writes.
            AustinNode usrDefAttrGroupNode = an.getNode(XML_USER_DEFINED_ATTRIBUTES);
            AustinNode[] usrDefAttrNodes = usrDefAttrGroupNode.getNodes(
                   XML_USER_DEFINED_ATTRIBUTE, false );
            if(usrDefAttrNodes != null && usrDefAttrNodes.length != 0)
            {
               for(int i = 0; i < usrDefAttrNodes.length; i++)
               {
                  AustinNode usrDefAttrNode = usrDefAttrNodes[i];
                  AustinNode[] usrDefAttrNames =
                        usrDefAttrNode.getNodes(XML_USER_DEFINED_ATTRIBUTE_NAME);
                  AustinNode[] usrDefAttrValues =
                        usrDefAttrNode.getNodes(XML_USER_DEFINED_ATTRIBUTE_VALUE);
                  ArrayList nodeValues = new ArrayList();
                  // Names and values are paired by index, so each group needs as many Value
                  // elements as Name elements. nodeValues grows across the pairs of one group.
                  // Example: Name color, Value red, Name color, Value blue sets color to [red],
                  // then to [red, blue], leaving color with both values.
                  for(int j = 0; j < usrDefAttrNames.length; j++)
                  {
                     String nodeName = StringUtils.checkString( usrDefAttrNames[j].getValue(), "");
                     nodeValues.add(StringUtils.checkString( usrDefAttrValues[j].getValue(), ""));
                     ctr.setAttributeValues(nodeName,nodeValues);
                  }
               }
            }
            
            // With no collection name given, the tree's existing collection setting is left
            // unchanged.
            if ( sAttrGroupName != null && !sAttrGroupName.trim().equals(""))
            {
               //------ Get the attribute collection id from the name ---------------
               GenCtgAtgAttrGroup atg = GenCtgAtgAttrGroupTable.getByName(ctx, ctx.getCompanyId(),sAttrGroupName);
               //-------------------------------------------------------------------
               if ( null == atg) {
                  expimpLogger.logError(ctx, "importing [" + sHierarchyName + "]. Attribute Collection "+
                                        "" + sAttrGroupName + " not found.");
                  return false;
               }
               // The collection id is stored as its decimal string.
               ctr.setAttributeValue(
                     ContainerAttributeEnum.USER_DEFINED_CORE_ATTRIBUTE_GROUP_ENUM.db,
                     ""+atg.getId() );
            }
            // Only the exact text TRUE turns the flag on.
            if ( sItemOnlyOnLeaves.equals("TRUE")) {
               // items can be only on leaves
               ctr.itemsOnlyOnLeaves(true);
            }
            else {
               ctr.itemsOnlyOnLeaves(false);
            }

            // UPDATE: update an existing hierarchy
            ctr.toDB(DatabaseActionEnum.UPDATE, invalidAttrs, SaveEventTypeEnum.IMPORT_EXPORT_TOOL_ENUM);
         }
         
         else
         {
            // The new tree gets its spec, display and path nodes, inheritance and group at
            // creation; scripts, user-defined attributes, collection and leaf flag are set
            // afterwards, before the INSERT.
            ctr = ctx.getCatalogMgr().newCategoryTree( ctx, sHierarchyName,
                  sTreeType,
                  ctrSpec,
                  displayAttribute,
                  pathAttribute,
                  bUseInheritance,
                  objectGroupId);
            
            // set the script names
            ctr.setAttributeValue(
                  ContainerAttributeEnum.ENTRY_BUILD_SCRIPT_ENUM.db, sEntryBuildScript);
            ctr.setAttributeValue(
                  ContainerAttributeEnum.PRE_SCRIPT_NAME_ENUM.db, sPreProcScript);
            ctr.setAttributeValue(
                  ContainerAttributeEnum.SCRIPT_NAME_ENUM.db, sPostProcScript);
            ctr.setAttributeValue(
                  ContainerAttributeEnum.POST_SAVE_SCRIPT_NAME_ENUM.db, sPostSaveScript);
            
            AustinNode usrDefAttrGroupNode = an.getNode(XML_USER_DEFINED_ATTRIBUTES);
            AustinNode[] usrDefAttrNodes = usrDefAttrGroupNode.getNodes(
                  XML_USER_DEFINED_ATTRIBUTE, false );
            if(usrDefAttrNodes != null && usrDefAttrNodes.length != 0)
            {
               for(int i = 0; i < usrDefAttrNodes.length; i++)
               {
                  AustinNode usrDefAttrNode = usrDefAttrNodes[i];
                  AustinNode[] usrDefAttrNames =
                        usrDefAttrNode.getNodes(XML_USER_DEFINED_ATTRIBUTE_NAME);
                  AustinNode[] usrDefAttrValues =
                        usrDefAttrNode.getNodes(XML_USER_DEFINED_ATTRIBUTE_VALUE);
                  ArrayList nodeValues = new ArrayList();
                  for(int j = 0; j < usrDefAttrNames.length; j++)
                  {
                     String nodeName = StringUtils.checkString( usrDefAttrNames[j].getValue(), "");
                     nodeValues.add(StringUtils.checkString( usrDefAttrValues[j].getValue(), ""));
                     ctr.setAttributeValues(nodeName,nodeValues);
                  }
               }
            }

            
            // An unknown collection name returns false before INSERT, so the new tree is not
            // saved.
            if ( sAttrGroupName != null && !sAttrGroupName.trim().equals(""))
            {
               //------- Get the attribute collection id from the name -------------
               GenCtgAtgAttrGroup atg = GenCtgAtgAttrGroupTable.getByName(ctx, ctx.getCompanyId(),sAttrGroupName);
               //-------------------------------------------------------------------
               if ( null == atg)
               {
                  expimpLogger.logError(ctx, "importing [" + sHierarchyName + "]. Attribute Collection "+
                                        "" + sAttrGroupName + " not found.");
                  return false;
               }
               ctr.setAttributeValue( ContainerAttributeEnum.USER_DEFINED_CORE_ATTRIBUTE_GROUP_ENUM.db,
                     "" + atg.getId());
            }
            if ( sItemOnlyOnLeaves.equals("TRUE")) {
               // items can be only on leaves
               ctr.itemsOnlyOnLeaves(true);
            }
            else {
               ctr.itemsOnlyOnLeaves(false);
            }

            // INSERT: insert a new hierarchy
            ctr.toDB(DatabaseActionEnum.INSERT, invalidAttrs, SaveEventTypeEnum.IMPORT_EXPORT_TOOL_ENUM);
         }
         
         // if all went well, invalidAttrs should remain empty
         if ( invalidAttrs.size() > 0)
         {
            expimpLogger.logError(ctx, "importing [" + sHierarchyName + "]");
            return false;
         }
         
         return true;
      } catch (AustinException e)
      {
         expimpLogger.logError(ctx, "importing [" + sHierarchyName + "]");
         logger.error("ERROR importing [" + sHierarchyName + "]", e);
         return false;
      }
   }

    /**
     * Retrieves the objects list from the EnvObjectContainer
     * and initiates an import from the XML file whose path
     * is contained in the first PendingImportObjInfo
     * @param ctx The AustinContext
     * @param pendingObjects The EnvObjectContainer which has the list
     *  of pending objects.
     * @param impLogger The ExportImportLogger logger to be used by the
     * caller of this method
     * @throws AustinException An exception occurred
     */
   public void importPendingObjects(AustinContext ctx, EnvObjectContainer pendingObjects,
                                    ExportImportLogger impLogger) throws AustinException {
      expimpLogger = impLogger;
      try {
         // A null iterator means nothing is queued for hierarchies, so the method returns at once.
         Iterator it = pendingObjects.getObjIterator(ExportTypeEnum.HIERARCHY_ENUM.db);
         logger.debug("Iterator is " + it);
         if (it == null)
            return;
         m_alPendingObj = new ArrayList();
         String sFileName = null;
         ArrayList alPendingInfo = new ArrayList();
         ArrayList alFileNames = new ArrayList();
         // Entries are collected first, and the distinct file paths are kept in first-seen order.
         while (it.hasNext()) {
            PendingImportObjInfo pendingObjInfo = (PendingImportObjInfo)it.next();
            alPendingInfo.add(pendingObjInfo);
            logger.debug("Added hierarchy name " +pendingObjInfo.sObjName +" to the ArrayList");
            if (!alFileNames.contains(pendingObjInfo.sFilePath)) {
               alFileNames.add(pendingObjInfo.sFilePath);
            }
         }
         // Each file is parsed once, with only its own names listed. Example: (a.xml, H1), (b.xml,
         // H2), (a.xml, H3) gives a pass over a.xml for H1 and H3, then a pass over b.xml for H2.
         for (int f = 0; f < alFileNames.size(); f++) {
            sFileName = (String)alFileNames.get(f);
            m_alPendingObj = new ArrayList();
            for (int p = 0; p < alPendingInfo.size(); p++) {
               PendingImportObjInfo pendingObjInfo = (PendingImportObjInfo)alPendingInfo.get(p);
               if (sFileName.equals(pendingObjInfo.sFilePath)) {
                  m_alPendingObj.add(pendingObjInfo.sObjName);
               }
            }
            // m_sFileName is set before _import so its log messages and pending-list removals use
            // this file's path.
            m_sFileName = sFileName;
            AustinReader reader = new AustinReader(sFileName);
            AustinNode anRoot = new AustinNode( XMLUtils.read( reader, false).getDocumentElement());
            // _import sees the non-null m_alPendingObj, so it filters by name and removes each
            // success from the pending container.
            _import(ctx, anRoot, impLogger);
         }
      }
      catch (IOException ie) {
         // Only read and parse failures are caught here; an AustinException from _import reaches
         // the caller.
         expimpLogger.logError(ctx, "importing Pending " + XML_HIERARCHIES);
      }
   }
}
