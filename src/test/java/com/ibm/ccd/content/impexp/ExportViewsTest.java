/*
 * Checks that catalog views survive an export and replay when their names carry spaces, double
 * quotes and a backslash sequence. An in-process script builds an item-edit view with one tab in a
 * new company. ExportViews then writes the views from a child JVM. The written script is run in a
 * second company prepared by the same helper. The rebuilt view must have one tab with the exact
 * tab name and the target's own collection id, so the exported script has to escape every name
 * correctly.
 */
package com.ibm.ccd.content.impexp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.ibm.ccd.content.common.CtgTab;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICtgView;
import com.ibm.ccd.element.common.AttrGroup;
import com.ibm.ccd.element.common.SpecNodeId;
import com.ibm.ccd.element.interfaces.IMutableNode;
import com.ibm.ccd.element.interfaces.IMutableSpec;
import com.ibm.ccd.element.interfaces.ISpec;

import common.context.AustinContext;
import common.enum_.gen.AttributeGroupTypeEnum;
import common.enum_.gen.BasicTypeEnum;
import common.enum_.gen.CatalogViewEnum;
import common.enum_.gen.CategoryTreeTypeEnum;
import common.enum_.gen.NodeTypeEnum;
import common.enum_.gen.SchemaFacetEnum;
import common.enum_.gen.SpecAttributeEnum;
import common.enum_.gen.SpecTypeEnum;
import common.interpreter.engine.Script;
import common.setup.CatalogCreator;
import common.setup.CategoryTreeCreator;
import common.util.AustinReader;

import java.io.File;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;

/**
 * ExportViews writes a company's catalog views as a script that rebuilds them in a company with
 * the same catalogs and attribute collections.
 */
public class ExportViewsTest
{
    /**
     * These are the decoded values: ATG and VIEW hold real quote characters, and TAB ends in a
     * backslash followed by n, not a newline. The script below writes each one with script escapes
     * that must decode to exactly these values.
     */
    private static final String CTG = "h1 ctg";
    private static final String ATG = "h1 \"atg\"";
    private static final String VIEW = "h1 \"view\"";
    private static final String TAB = "h1 \"tab\" \\n";

    /** The spec (pk, name), a tree, the catalog CTG and the collection ATG holding spec/name. */
    private static ICatalog newCatalog(AustinContext ctx) throws Exception
    {
        IMutableSpec spec = ctx.getCatalogMgr().newSpec();
        spec.setCompanyId(ctx.getCompanyId());
        spec.setName("spec");
        spec.setType(SpecTypeEnum.PRIMARY_SPEC_ENUM.db);
        spec.setAttributeValue(SpecAttributeEnum.PRIMARY_KEY_ENUM.db, "spec/pk");
        String[] names = { "pk", "name" };
        for (int i = 0; i < names.length; i++)
        {
            IMutableNode node = spec.newNode(names[i]);
            node.setNodeType(NodeTypeEnum.ATTRIBUTE_ENUM);
            node.addToAttributeValues(SchemaFacetEnum.MAX_OCCURRENCE_ENUM.db, "1");
            node.addToAttributeValues(SchemaFacetEnum.MIN_OCCURRENCE_ENUM.db, "0");
            node.addToAttributeValues(SchemaFacetEnum.MAXLENGTH_ENUM.db, "100");
            node.addToAttributeValues(SchemaFacetEnum.TYPE_ENUM.db, BasicTypeEnum.STRING_ENUM.db);
            node.setOrder(i + 1);
        }
        spec.toDB(0);
        CategoryTreeCreator.createCategoryTree(ctx, "tree", CategoryTreeTypeEnum.CATEGORY_TREE_ENUM.db,
                "", "spec", "spec/pk", "spec/pk", "no");
        // The catalog sits on the tree and spec above. The collection is made after it, and the
        // commit makes everything visible before any child export runs.
        ICatalog ctg = CatalogCreator.createCatalog(ctx, CTG, "CATALOG", "spec", null, "tree", null, null, null, null, null);
        AttrGroup atg = new AttrGroup(ctx.getCompanyId(), ATG, AttributeGroupTypeEnum.GENERAL_ENUM, "");
        atg.save(ctx);
        ISpec saved = ctx.getCatalogMgr().getSpecByName("spec", ctx.getCompanyId());
        AttrGroup.add(ctx, atg.getId(), new SpecNodeId(saved.getId(), saved.getINode("spec/name").getId()), true);
        ctx.getDBContext().commit();
        return ctg;
    }

    /**
     * Runs script source in this context within one transaction and commits it, so the changes
     * reach the database for the child process and for later lookups.
     */
    private static void runScript(AustinContext ctx, java.io.Reader in) throws Exception
    {
        ctx.getDBContext().useTransaction();
        Script.getScript(ctx, in, false).run(ctx, new HashMap());
        ctx.getDBContext().commit();
    }

    @Test
    public void viewWithQuotesInItsNamesIsRebuiltFromTheScript() throws Exception
    {
        String from = ContentRoundTripTest.newCompany();
        AustinContext ctx = ContentRoundTripTest.login(from);
        newCatalog(ctx);
        // The view is saved for ITEM_EDIT with the collection given permission E. The tab, whose
        // rows hold that one collection, is then added and saved through a separate saveCtgTabs
        // call.
        runScript(ctx, new StringReader(
                "container = getCtgByName(\"h1 ctg\");\n"
                + "ctgView = new CtgView(container, \"h1 \\\"view\\\"\");\n"
                + "attrGroupNames = []; permissions = [];\n"
                + "attrGroupNames[0] = \"h1 \\\"atg\\\"\"; permissions[0] = \"E\";\n"
                + "ctgView = ctgView.setCtgView(\"ITEM_EDIT\", attrGroupNames, permissions);\n"
                + "ctgView.saveCtgView();\n"
                + "rows = []; rows[0] = getAttrGroupByName(\"h1 \\\"atg\\\"\");\n"
                + "ctgView.addCtgTab(ctgView.getNewCtgTab(\"h1 \\\"tab\\\" \\\\n\", rows));\n"
                + "ctgView.saveCtgTabs();\n"));

        // createTempFile reserves a unique name. Deleting the file and creating a directory in its
        // place gives the export a fresh working directory.
        File dir = File.createTempFile("h1ev", "");
        dir.delete();
        dir.mkdirs();
        // The child JVM shares this process's output and writes views.script into dir, where the
        // target run reads it.
        List cmd = new ArrayList();
        cmd.add(System.getProperty("java.home") + "/bin/java");
        cmd.add("-DTOP=" + System.getProperty("TOP"));
        cmd.add("-cp");
        cmd.add(System.getProperty("java.class.path"));
        cmd.add(ExportViews.class.getName());
        cmd.add("--company_code=" + from);
        cmd.add("--output_file_path=views.script");
        // exit status 1 marks a completed run
        assertEquals(1, new ProcessBuilder(cmd).directory(dir).inheritIO().start().waitFor());

        // The second company gets the same spec, tree, catalog and collection, because the
        // replayed script expects them to be present.
        ctx = ContentRoundTripTest.login(ContentRoundTripTest.newCompany());
        ICatalog ctg = newCatalog(ctx);
        runScript(ctx, new AustinReader(dir + "/views.script", "UTF-8"));

        // The view is looked up by the target catalog, the decoded name, and the ITEM_EDIT type it
        // was made for.
        ICtgView view = ctx.getCtgViewMgr().getByName(ctg, VIEW, CatalogViewEnum.ITEM_EDIT_ENUM);
        assertNotNull(view);
        assertEquals(1, view.getTabs().size());
        CtgTab tab = (CtgTab) view.getTabs().get(0);
        assertEquals(TAB, tab.getTabName());
        // The tab's only collection id must be the target's id for ATG, not the source's.
        assertEquals("[" + AttrGroup.getIdByName(ctx, ATG) + "]", "" + tab.getOrderedAttrGroupList());
    }
}
