/*
 * Moves inheritance rules between the catalog database and XML, one element per rule holding its
 * name, its source container with a type attribute, a target list and an attribute collection
 * list. On import, _import hands each rule element to buildRulesFromXML. That method resolves
 * container, target and attribute collection names to ids, partly through addTarget and
 * addAttrColl. Those two helpers report failures by clearing the shared bflag field and appending
 * to the shared alErrors list, so buildRulesFromXML must reset both first. On export, _export
 * looks rules up either all at once for "*" or by name, and writeRulesToXML renders each rule into
 * a buffer before copying it out.
 */
package com.ibm.ccd.envexpimp.common;

import com.ibm.ccd.element.common.AttrGroup;
import com.ibm.ccd.element.common.InheritanceRule;
import com.ibm.ccd.element.interfaces.IAttrGroup;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.envexpimp.utils.ExportImportLogger;

import common.context.AustinContext;
import common.enum_.gen.ContainerTypeEnum;
import common.enum_.gen.DatabaseActionEnum;
import common.enum_.gen.ExportTypeEnum;
import common.error.AustinException;
import common.gendb.GenCtgRulInheritanceRule;
import common.gendb.GenCtgRulInheritanceRuleTable;
import common.logger.Logger;
import common.util.AustinNode;
import common.util.AustinReader;
import common.util.StringUtils;
import common.util.TestUtils;
import common.util.XMLUtils;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * This class exports/imports one or more inheritance rules from/to the
 * catalog editor database
 * 
 */
public class InheritanceRuleExporterImporter extends AbstractExporterImporter
{
    public static final String copyright = "Licensed Material - Property of IBM " +
        ", 5724-I68. (C) Copyright IBM Corp. 2000, " +
        "2004" +
        " - All Rights Reserved. US Government Users " +
        "Restricted Rights - Use, duplication or disclosure restricted by GSA " +
        "ADP Schedule Contract with IBM Corp.";
    
    private static Logger logger = Logger.getLogger(InheritanceRuleExporterImporter.class.getName());

    // XML Fields
    private static final String XML_TYPES = "InheritanceRules ";
    /**
     * Element name for one rule, taken from the export type enum; _import selects child nodes by
     * it and getEntityType reports it to the base class.
     */
    private static final String XML_TYPE = ExportTypeEnum.INHERITRULES_ENUM.db;
    private static final String XML_NAME = "Name";
    private static final String XML_CONTAINER = "Container";
    private static final String XML_CONTAINERTYPE = "ContainerType";
    /**
     * The list names below are read as TargetList/Target and AttributeCollectionList/AttrColl
     * paths on import and written as group headers with entries on export, so renaming one changes
     * both sides of the format.
     */
    private static final String XML_TARGETLIST = "TargetList";
    private static final String XML_TARGET = "Target";
    private static final String XML_TARGETTYPE = "TargetType";
    private static final String XML_ATTRCOLLIST = "AttributeCollectionList";
    private static final String XML_ATTRCOLL = "AttrColl";
    /**
     * Set by both _import and _export so that buildRulesFromXML, the add helpers and
     * writeRulesToXML can log without taking the logger as a parameter.
     */
    private ExportImportLogger expimpLogger;

    /**
     * Cleared by any failed lookup in buildRulesFromXML, addTarget or addAttrColl; if it is false
     * when a rule is finished, nothing is saved and the messages in alErrors are logged instead.
     * It is reset per rule, so one instance cannot import two rules concurrently.
     */
    boolean bflag = true;
    /**
     * Set to true for every rule before saving, which selects the insert call.
     */
    boolean bIsNewRule = false;
    /**
     * Container name and type of the rule currently being imported, overwritten at the start of
     * each rule.
     */
    String sContainer = null;
    String sContType = null; //for error processing
    /**
     * Error messages for the current rule; it is replaced with a fresh list per rule and stays
     * null until the first buildRulesFromXML call, so the add helpers cannot run before that.
     */
    ArrayList alErrors = null;
    
    /**
     * {@inheritDoc}
     */
    protected String getExportImportType()
    {
        return XML_TYPES;
    }

    /**
     * {@inheritDoc}
     */
    protected String getEntityType()
    {
        return XML_TYPE;
    }
    
    /**
     * Imports the inheritance rules contained in the XML document.
     * @param ctx the Austin context
     * @param anRoot the Austin node
     * @param impLogger the import logger
     * @throws AustinException if an error occurs
     */
    protected void _import(AustinContext ctx, AustinNode anRoot, ExportImportLogger impLogger) throws AustinException
    {
        expimpLogger = impLogger;

        AustinNode aan[];
        String sRuleName = null; // for exception processing
        
        // The try covers the whole loop, so an exception here stops the remaining rules;
        // buildRulesFromXML catches its own exceptions, so a failure inside one rule is logged and
        // the loop goes on.
        try
        {
            aan = anRoot.getNodes(XML_TYPE);
            for (int i = 0; i < aan.length; i++)
            {
                // The name is kept only so the catch block can say which rule was in progress.
                sRuleName = aan[i].getValue(XML_NAME);
                boolean bRulesExported = buildRulesFromXML(aan[i], ctx);
                if (bRulesExported) // don't log "imported" message if rule import failed
                {
                    // The counter is the position in the node list, not a count of successes: with
                    // three rules where the second fails, the messages read 1 of 3 and 3 of 3.
                    expimpLogger.logMessage(ctx, "imported Rule[" + sRuleName + "]", i + 1, aan.length);
                }
            }
        }
        catch (Exception e)
        {
            expimpLogger.logError(ctx, "importing rule [" + sRuleName + "]");
        }
    }

    /**
     * this actually creates the rules from XML and saves
     * into database
     * @param aNode the Austin node
     * @param ctx the Austin context
     * @return boolean
     */
    private boolean buildRulesFromXML(AustinNode aNode, AustinContext ctx)
    {
        String sRule = null;
        boolean bNewRuleIsCatalog = false;
        try
        {
            // Reset per rule so a failure in the previous rule does not block this one.
            bflag = true;
            sRule = aNode.getValue(XML_NAME);
            sContainer = aNode.getValue(XML_CONTAINER);
            // The type is read from the ContainerType attribute of the Container element; any
            // value other than the catalog enum's db string is handled as a category tree below.
            sContType = aNode.getValue(XML_CONTAINER + "@" + XML_CONTAINERTYPE);
            InheritanceRule rule = null;
            int id = 0;
            // A new list per rule; addTarget and addAttrColl append to it, so it must exist before
            // they run.
            alErrors = new ArrayList();
    
            AustinNode [] targets = aNode.getNodes(XML_TARGETLIST + "/" + XML_TARGET);
            AustinNode [] attrCol = aNode.getNodes(XML_ATTRCOLLIST + "/" + XML_ATTRCOLL);
            // An existing rule with this name is deleted only once the new one has been built
            // and fully resolved, just before the new one is saved.
            InheritanceRule oldRule = InheritanceRule.getByNameVersion(ctx, sRule, 999999999); 
            bIsNewRule = true;  
            
            if(ContainerTypeEnum.CATALOG_ENUM.db.equals(sContType))
            {                                
                id = ctx.getCatalogMgr().getCatalogIdByName(sContainer);
                // -1 means the container was not found
                if (id == -1)
                {
                    bflag = false;
                    alErrors.add(sContType + " [" + sContainer + "] does not exist.");
                }
                else
                {
                    // For a catalog source both targets and attribute collections are resolved;
                    // the false flags make each resolved entry add to the earlier ones without
                    // clearing.
                    rule = new InheritanceRule(ctx, sRule, id, ContainerTypeEnum.CATALOG_ENUM);
                    addTarget(ctx, rule, targets, false);
                    addAttrColl(ctx, rule, attrCol, false);
                } 
            }
            else
            {
                id = ctx.getCatalogMgr().getCategoryTreeIdByName(sContainer);
                // -1 means the container was not found
                if (id == -1)
                {
                    bflag = false;
                    alErrors.add(sContType + " ["+sContainer+"] does not exist.");
                }
                else
                {
                    // For a category tree source only attribute collections are applied; a
                    // TargetList in the XML is not read on this path.
                    rule = new InheritanceRule(ctx, sRule, id, ContainerTypeEnum.CATEGORY_TREE_ENUM);
                    addAttrColl(ctx, rule, attrCol, false);
                }            
            }   
                                 
            // bflag is false if the container, any target or any attribute collection failed to
            // resolve, so a rule with a single unknown name is not saved and an existing rule of
            // that name stays untouched.
            if (bflag)
            {
                if(oldRule != null)
                    oldRule.toDB(DatabaseActionEnum.DELETE_ENUM);
                if (bIsNewRule)
                {
                    rule.toDB(DatabaseActionEnum.INSERT_ENUM);
                    return true;
                }
                else
                {
                    rule.toDB(DatabaseActionEnum.UPDATE_ENUM);
                    return true;
                }
            }
            else
            {
                // Every gathered message is logged separately, prefixed with the rule name, so one
                // pass reports all unresolved names.
                for (int i = 0; i < alErrors.size(); i++)
                    expimpLogger.logError(ctx, "importing [" + sRule + "]. " + (String) alErrors.get(i));
           
                return false;
            }   
        }
        catch (Exception ve)
        {
            // Any exception ends this rule with false, so _import skips its success message for it
            // and continues with the next rule.
            expimpLogger.logError(ctx, "importing [" + sRule + "]");
            return false;
        }
    }

    /**
     * @param ctx the Austin context
     * @param rule the inheritance rule
     * @param targets the target list
     * @param bTargetIsNewRule indicates if the target is a new rule
     */
    protected void addTarget(AustinContext ctx, InheritanceRule rule, AustinNode [] targets, boolean bTargetIsNewRule)
    {            
        // Each target is resolved on its own; an unknown one is recorded and the loop continues,
        // so every missing target is reported, not just the first.
        for (int i = 0; i < targets.length; i++) 
        {
            int nContainerId = -1;
            String sTargetType = targets[i].getValue("@" + XML_TARGETTYPE);
            String sTargetContainer = targets[i].getValue();
            // Only the exact string CATALOG selects the catalog lookup; any other value, including
            // the CATEGORY that writeRulesToXML writes, goes to the category tree lookup.
            if (sTargetType.equals("CATALOG"))
            {
                nContainerId = ctx.getCatalogMgr().getCatalogIdByName(sTargetContainer); 
            }
            else
            {
                nContainerId = ctx.getCatalogMgr().getCategoryTreeIdByName(sTargetContainer);
            }
            // -1 means the target container was not found
            if (nContainerId == -1)
            {
                bflag = false;
                alErrors.add(sTargetType + " ["+sTargetContainer+"] does not exist.");
            }
            else
            {
                // When the flag is true the targets are cleared before every add, so only the last
                // resolved target remains; with three valid targets the rule ends up holding just
                // the third. buildRulesFromXML passes false, so there targets accumulate.
                if (bTargetIsNewRule)
                    rule.clearAllTargets();
    
                if (sTargetType.equals("CATALOG"))
                    rule.addTarget(nContainerId, ContainerTypeEnum.CATALOG_ENUM);
                else
                    rule.addTarget(nContainerId, ContainerTypeEnum.CATEGORY_TREE_ENUM);
            }
        }
    }

    /**
     * @param ctx the Austin context
     * @param rule the inheritance rule
     * @param attrCol the Austin Node
     * @param bAttrIsNewRule indicates if the attribute is a new rule
     */
    protected void addAttrColl(AustinContext ctx, InheritanceRule rule, AustinNode [] attrCol, boolean bAttrIsNewRule)
    {
        // Follows the same pattern as addTarget: a missing group clears bflag and adds a message,
        // and the loop carries on.
        for (int i = 0; i < attrCol.length; i++) 
        {
            String sAttrGroup = attrCol[i].getValue();
            // Groups are found by name, so the destination must already hold an attribute
            // collection with each listed name.
            IAttrGroup attrGroup = AttrGroup.getByName(ctx, sAttrGroup);
            if (attrGroup == null)
            {
                bflag = false;
                alErrors.add("Attribute Collection  [" + sAttrGroup + "] does not exist.");
            }
            else
            {
                int nAttrID = attrGroup.getId();
                // As with targets, a true flag clears the groups before each add and leaves only
                // the last one; the caller passes false.
                if (bAttrIsNewRule)
                    rule.clearAllGroups();
    
                rule.addGroup(nAttrID);
            }
        }           
    }
    
    /**
     * {@inheritDoc}
     */
    protected void _export(AustinContext ctx, Writer writer, Collection objectNames, ExportImportLogger expimpLogger) throws AustinException
    {
        String sRuleName = null; // for exception processing
        this.expimpLogger = expimpLogger;
        
        try
        {
            // A "*" anywhere in the names selects every rule of the context's company, and any
            // other names in the collection are then ignored.
            boolean bExportAll = objectNames.contains("*");
            int nTotalCount = 0;
            boolean bIsExported = false;
            int nCurrCount = 1;
            // abortXML starts true and is cleared only after a rule has actually been written, so
            // it stays true when nothing is exported.
            abortXML = true;
    
            InheritanceRule rule = null;
            if (bExportAll)
            {
                GenCtgRulInheritanceRule[] rules = GenCtgRulInheritanceRuleTable.getByCompanyIdNextVersion(ctx, ctx.getCompanyId(), 999999999);
                if (rules.length == 0 || rules == null)
                {
                    expimpLogger.logInfo(ctx, "No Inheritance Rules defined");
                    return;
                }
                // The total counts every rule found, while the current count rises only on a
                // successful write.
                nTotalCount = rules.length;
                for (int j = 0; j < rules.length; j++)
                {
                    // Each row is reloaded through the manager by its id as a full rule before it
                    // is written.
                    rule = ctx.getInheritanceRulesMgr().getInheritanceRuleById(rules[j].getId(), 999999999);
                    sRuleName = rule.getName();
                    if (writeRulesToXML(ctx, writer, rule))
                    {
                        expimpLogger.logMessage(ctx, "exported [" + sRuleName + "]", nCurrCount++, nTotalCount);
                        abortXML = false; // if one object exported, then no abort
                    }
                }
            }
            else
            {
                nTotalCount = objectNames.size(); // total of all rules that are selected
                // Without "*" the collection is cast to a List for indexed access; a collection of
                // another kind raises a ClassCastException, which the outer catch logs as an
                // export failure.
                List objList = (List) objectNames;
                for (int count = 0; count < objList.size(); count++)
                {
                    sRuleName = (String) objList.get(count);
                    rule = null;
                    // The finally logs a null rule whether the lookup returned null or threw; a
                    // thrown exception still propagates to the outer catch and ends the remaining
                    // names, while a null result only skips this one.
                    try 
                    {
                        rule = ctx.getInheritanceRulesMgr().getInheritanceRuleByName(sRuleName, 999999999);
                    }
                    finally
                    {
                        if (rule == null)
                            expimpLogger.logError(ctx, "Invalid Inheritance Rule [" + sRuleName + "]");
                    }
    
                    if (rule == null)
                        continue;
    
                    bIsExported = writeRulesToXML(ctx, writer, rule);
                    if (bIsExported)
                    {
                        // For names A, B and C where B is unknown, the messages read exported [A]
                        // 1 of 3 and exported [C] 2 of 3.
                        expimpLogger.logMessage(ctx, "exported [" + sRuleName + "]", nCurrCount++, nTotalCount);
                        abortXML = false; // if one object exported, then no abort
                    }
                }
            }
        }
        catch (Exception e)
        {
            // Reached only for failures outside writeRulesToXML, which handles its own; it ends
            // the loop, so later rules are not exported.
            expimpLogger.logError(ctx, "exporting [" + sRuleName + "]");
        }
    }
    /**
     * writes the inheritance rules to the XML
     * @param ctx the Austin context
     * @param writer the writer to use
     * @param rule the inheritance rule
     * @return boolean
     */
    private boolean writeRulesToXML(AustinContext ctx, Writer writer, InheritanceRule rule)
    {
        IContainer container = null;           
        String sName = null; // for exception processing
        
        try
        {
            // The rule is written to a buffer and copied to the writer only when complete, so a
            // failure part way leaves nothing in the writer.
            Writer out = writer;
            writer = new StringWriter();
            writeEntityHeader(writer);
            sName = rule.getName();
            writeEntityAttribute(writer, XML_NAME, sName);
            // Export Container Name and Type
            if (ContainerTypeEnum.CATALOG_ENUM == rule.getSourceType())
            {
                // The source id is turned back into a name so the XML refers to containers by
                // name, which is how buildRulesFromXML resolves them on import.
                container = ctx.getCatalogMgr().getCatalogById(rule.getSourceId());
                writeEntityAttribute(writer, XML_CONTAINER, XML_CONTAINERTYPE, ContainerTypeEnum.CATALOG_ENUM.db, container.getName());
            }
            else
            {
                container = ctx.getCatalogMgr().getCategoryTreeById(rule.getSourceId());
                writeEntityAttribute(writer, XML_CONTAINER, XML_CONTAINERTYPE, ContainerTypeEnum.CATEGORY_TREE_ENUM.db, container.getName());
            }
            // export target list
            int targetSize = rule.getTargetSize();
            // The list is walked up to getTargetSize rather than to the list's own size.
            ArrayList targetList = rule.getTargets();
            writeGroupHeader(writer, XML_TARGETLIST);
            String sContainerType = null;
            for (int index = 0; index < targetSize; index++)
            {
                InheritanceRule.InheritanceTarget target = (InheritanceRule.InheritanceTarget) targetList.get(index);
                // Export Container Name and Type
                ContainerTypeEnum containerType = target.getContainerType();
                // Catalog targets are written as CATALOG and all others as CATEGORY; addTarget
                // reads CATALOG back as a catalog and every other value as a category tree.
                if (containerType == ContainerTypeEnum.CATALOG_ENUM)
                    sContainerType = "CATALOG";
                else
                    sContainerType = "CATEGORY";
                
                // The target is written by name, resolved through the context, with its type as
                // the TargetType attribute.
                writeEntityAttribute(writer, XML_TARGET, XML_TARGETTYPE, sContainerType, target.getTargetName(ctx));
            }
            writeGroupFooter(writer, XML_TARGETLIST);
            // export attribute collection list
            ArrayList alattCollection = rule.getAttrGroups();
            IAttrGroup attCollection = null;
            writeGroupHeader(writer, XML_ATTRCOLLIST);
            for (int j = 0; j < alattCollection.size(); j++)
            {
                // The rule holds attribute group ids as strings that are parsed to int here; an
                // unknown id or a non-numeric value throws, and the whole rule is dropped from the
                // output.
                attCollection = AttrGroup.getById(ctx, Integer.parseInt((String) alattCollection.get(j)));
                writeEntityAttribute(writer, XML_ATTRCOLL, attCollection.getName());
            }
            writeGroupFooter(writer, XML_ATTRCOLLIST);            
            // write XML footer for the rule object
            writeEntityFooter(writer);
            // This is reached only when every part resolved, so the caller's writer receives the
            // complete rule in one write.
            out.write(writer.toString());
            return true;
        }
        catch (Exception e)
        {
            // Uses the logger field, which _import and _export both set.
            expimpLogger.logError(ctx, "exporting [" + sName + "]");
            // False tells _export not to count the rule and not to clear abortXML.
            return false;
        }
    }
   
   /**
    * Placeholder main method for testing 
    * @param args user input
    * @throws AustinException if an error occurs
    */
   public static void main(String[] args) throws AustinException
   {
      Writer writer = null;
      AustinNode anRoot = null;
      // Reads company_code and function from the command line arguments.
      HashMap hmParameters = TestUtils.parseInputParameters(args);
      String companyCode = StringUtils.checkString((String)hmParameters.get("company_code"));
      String function = StringUtils.checkString((String)hmParameters.get("function"));

      AustinContext ctx = AustinContext.getInitializedContext(companyCode,"Admin");
      InheritanceRuleExporterImporter rule = new InheritanceRuleExporterImporter();
      try
      {         
         // The export branch writes every rule ("*") to rule.xml in the working directory, and the
         // import branch reads that same file back. Any other function value does nothing.
         if(function.equals("export"))
         {
            writer = new BufferedWriter(new FileWriter("./rule.xml"));
            ArrayList alObjects = new ArrayList();
            alObjects.add("*");
            System.out.println(" ...........Export Started");
            // A fresh logger is passed in, and _export stores it in the field that writeRulesToXML
            // logs through.
            rule._export(ctx, writer, alObjects, new ExportImportLogger());
            writer.close();
         }
         if(function.equals("import"))
         {
            AustinReader reader = new AustinReader("./rule.xml");
            // The document's root element becomes the node whose rule children _import iterates.
            anRoot = new AustinNode(XMLUtils.read(reader, false).getDocumentElement());
            System.out.println(" ...........Import Started");
            rule._import(ctx, anRoot, new ExportImportLogger());
         }
      }
      catch (Exception e)
      {
          System.out.println("the error was generated and caught: " + e);
          e.printStackTrace();
      }
   System.exit(1);
   }
}
