/*
 * Writes two scripts for the effective company's selections: one that recreates each selection's
 * definition, and one that refills static selections with their categories and items. main checks
 * the arguments, binds the context to the company, opens both writers into static fields, then
 * passes every selection row of the company to exportSelection, which appends text to both
 * writers. The content script looks each selection up by name, so it relies on the selections that
 * the definition script saves. Hidden selections are skipped, and a failure on one selection is
 * printed while the loop goes on.
 */
package com.ibm.ccd.content.impexp;

import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategorySet;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.IDynamicSelection;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.content.interfaces.IItemSet;
import com.ibm.ccd.content.interfaces.ISelection;
import com.ibm.ccd.content.interfaces.IStaticSelection;

import common.context.AustinContext;
import common.enum_.gen.SelectionTypeEnum;
import common.error.AustinException;
import common.gendb.GenCtgSelSelection;
import common.gendb.GenCtgSelSelectionTable;
import common.gendb.GenSecObgObjectGroupTable;
import common.util.AustinWriter;
import common.util.MultiTypeList;
import common.util.StringUtils;
import common.util.TestUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;

/**
* Utility that exports all selections for a particular company.*/
public class ExportSelections {

    public static final String copyright =
    "Licensed Material - Property of IBM , 5724-I68. " +
    "(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. " +
    "US Government Users Restricted Rights - Use, duplication or disclosure " +
    "restricted by GSA ADP Schedule Contract with IBM Corp.";    

    /**
     * Paths and writers are static so that main and exportSelection share them.
     */
    private static String m_scriptFullPath = null;
    private static String m_contentScriptFullPath = null;
    /**
     * Set in main before any exportSelection call, since exportSelection writes to both writers
     * without opening them.
     */
    private static AustinWriter m_scriptFileWriter = null;
    private static AustinWriter m_contentScriptFileWriter = null;

    public ExportSelections() {
    }

    public static void printUsage() {
        System.out.println("Usage: $JAVA_RT" + " com.ibm.ccd.content.impexp.ExportSelections " + 
                "\n--company_code=yyy" +
                "\n--output_file_path=zzz" +
                "\n--content_output_file_path=zzz" +
                "\n--help");
    }

/**
* This is an offline utility that exports all selections of a particular company.*/
    public static void main(String[] args) throws AustinException {

        // The keys looked up below are the option names from printUsage without the leading
        // dashes.
        HashMap<String,String> hmParameters = TestUtils.parseInputParameters(args);

        // A missing code becomes an empty string and is not checked here; only setEffCmpUsingCode
        // below decides whether the code is accepted.
        String companyCode = StringUtils.checkString(hmParameters.get("company_code"), "");
        m_scriptFullPath = StringUtils.checkString(hmParameters.get("output_file_path"), "");
        // Both output paths are required; a missing one prints usage and exits with status 0.
        if (StringUtils.isEmpty(m_scriptFullPath)) {
            System.err.println("FAILED output file path not specified");
            printUsage();
            System.exit(0);
        }
        
        m_contentScriptFullPath = StringUtils.checkString(hmParameters.get("content_output_file_path"), "");
        if (StringUtils.isEmpty(m_contentScriptFullPath)) {
            System.err.println("FAILED content output file path not specified");
            printUsage();
            System.exit(0);
        }

        // Every later lookup goes through ctx, so it must be bound to the company before any
        // selection is read.
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
        if (!ctx.getSecurityContext().setEffCmpUsingCode(companyCode)) {
            System.err.println("FAILED Unknown company code <" + companyCode + ">");
            System.exit(0);
        }

        //Create parent directories if they don't exist
        String dir = StringUtils.getParentPath(m_scriptFullPath);
        // Only the definition script's parent directory is created; the content script path gets
        // no such step.
        if (!StringUtils.isEmpty(dir)) {
            new File(dir).mkdirs();
        }

        try {
            // Both writers are opened before any selection is read, so exportSelection can append
            // to either.
            m_scriptFileWriter = new AustinWriter(m_scriptFullPath);
            m_contentScriptFileWriter = new AustinWriter(m_contentScriptFullPath);

            // Each row only supplies a selection id; the full selection is then loaded through the
            // catalog manager.
            GenCtgSelSelection[] genSels = GenCtgSelSelectionTable.getByCompany(ctx, ctx.getCompanyId());

            for (int i = 0; i < genSels.length; i++) {
                ISelection sel = ctx.getCatalogMgr().getSelection(ctx, genSels[i].getSelectionId());
                // exportSelection catches its own exceptions, so one bad selection does not stop
                // the loop; an exception from getSelection itself reaches the catch below.
                exportSelection(ctx, sel);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            System.exit(0); 
        }
        finally {
            m_scriptFileWriter.flush();
            m_scriptFileWriter.close();
            
            m_contentScriptFileWriter.flush();
            m_contentScriptFileWriter.close();
        }
        System.out.println("Export of selections completed");
        // A completed run exits with status 1, while the failure paths above exit with 0.
        System.exit(1); 
    }

    /**
     * Appends one selection to the scripts, choosing the output by the selection's type; any
     * exception is printed and reported by name.
     */
    private static void exportSelection(AustinContext ctx, ISelection sel) {
        try {
            // The type is stored as a database name and is mapped to the enum so it can be
            // compared below.
            SelectionTypeEnum typeEnum = SelectionTypeEnum.getEnumFromDbName(sel.getType());

		  	// Hidden selections produce no script text and no exported message.
		  	if (typeEnum == SelectionTypeEnum.HIDDENSELECTION_ENUM) return;

            // The access group is written by name, so the recreated selection is bound to a group
            // with the same name.
            String objectGroupName = GenSecObgObjectGroupTable.getById(ctx, sel.getObjectGroupId()).getName();

            ICatalog ctg = sel.getCatalog();
            if (typeEnum == SelectionTypeEnum.STATICSELECTION_ENUM) {
                IStaticSelection staticSel = (IStaticSelection)sel;
                MultiTypeList mtlCat = staticSel.getCategoryIds();
                int[] catIds = mtlCat.toArrayInt();
                MultiTypeList mtlItm = staticSel.getItemIds();
                int[] itmIds = mtlItm.toArrayInt();
                ICategoryTree ctr = staticSel.getCategoryTree();

                m_scriptFileWriter.write("\nctg = getCtgByName(\"" + ctg.getName() + "\"); " +
                    "\n" +
                    "ctr = getCategoryTreeByName(\"" + ctr.getName() + "\"); " +
                    "\n" +
                    "sel = new BasicSelection(ctg, \"" + sel.getName() + "\"); " +
                    "\n" +
                    "sel.setSelectionAccessControlGroupName(\"" + objectGroupName + "\"); " +
                    "\n" +
                    "sel.setSelectionHierarchy(ctr);" +
                    "\n" +
                    "sel.saveSelection(); " +
                    "\n");
                    
                // The content script reloads the selection by name and takes its catalog and
                // hierarchy from it, so it needs neither name.
                m_contentScriptFileWriter.write("\nsel = getSelectionByName(\"" + sel.getName() + "\"); " +
                    "\n" +
                    "ctg = sel.getSelectionCatalog();" + 
                    "\n" +
                    "ctr = sel.getSelectionHierarchy();" + 
                    "\n");

                // Category ids are resolved within the selection's own hierarchy, ctr.
                ICategorySet categorySet = ctx.getCatalogMgr().getCategorySet(ctr, catIds);
                for (Iterator catIter = categorySet.getIterator(); catIter.hasNext(); ) {
                    ICategory cat = (ICategory)catIter.next();

                    // Only the first full path is used, and the same "~~~~~" separator is written
                    // into the getCategoryByPath call below so the path is split the same way.
                    String path = (String)cat.getFullPaths("~~~~~", false).get(0);

                    m_contentScriptFileWriter.write("\nsel.addEntryToSelection(ctr.getCategoryByPath(\"" + path + "\", \"" + "~~~~~" + "\"));");
                }

                IItemSet itemSet = ctx.getCatalogMgr().getItemSet(ctg, itmIds, true);
                for (Iterator itmIter = itemSet.getIterator(); itmIter.hasNext(); ) {
                    IItem itm = (IItem)itmIter.next();
                    // Null entries in the item set are skipped and add nothing to the script.
                    if (null != itm) {
                        m_contentScriptFileWriter.write("\nsel.addEntryToSelection(ctg.getCtgItemByPrimaryKey(\"" + itm.getPrimaryKey() + "\"));");
                    }
                }
                
                // A single save follows all added entries.
                m_contentScriptFileWriter.write("\n\nsel.saveSelection(); " +
                    "\n");
            }
            // A dynamic selection is defined entirely by its rule, so it gets a definition line
            // and nothing in the content script.
            if (typeEnum == SelectionTypeEnum.DYNAMICSELECTION_ENUM) {
                IDynamicSelection dynSel = (IDynamicSelection)sel;
                String rule = dynSel.getRule();
                // The rule goes through escapeStringCst because it is placed inside a quoted
                // literal; this block ends without a newline, which the write below supplies.
                m_scriptFileWriter.write("\nctg = getCtgByName(\"" + ctg.getName() + "\"); " +
                    "\n" +
                    "sel = new AdvancedSelection(ctg, \"" + sel.getName() + "\", " +
                    "\"" + StringUtils.escapeStringCst(rule) + "\"); " +
                    "\n" +
                    "sel.setSelectionAccessControlGroupName(\"" + objectGroupName + "\"); " +
                    "\n" +                    
                    "sel.saveSelection(); ");
            }

            // Each selection ends with a newline in both scripts; for a dynamic selection this is
            // all the content script receives.
            m_scriptFileWriter.write("\n");
            m_contentScriptFileWriter.write("\n");

            System.out.println("[" + sel.getName() + "] of type [" + sel.getType() + "] exported");
        }
        catch (Exception e) {
            // After this message the caller moves on to the next selection.
            e.printStackTrace();
            System.err.println("FAILED to export [" + sel.getName() + "]");
        }
    }
}
