/*
 * Tests the content export and import command-line tools end to end against the database. Helpers
 * create a fresh company and log in to it, and build the same spec, category tree and catalog in
 * either company. Each tool is launched in a child JVM that works in a temporary directory. One
 * test moves items with their categories and a relationship, and checks that the relationship
 * points at the target's own item id. The other two export attribute collections, checking the
 * replayed membership and the written locale call. Every company change is committed before a
 * child runs, because a separate process sees only committed data.
 */
package com.ibm.ccd.content.impexp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.docstore.util.DocLoader;
import com.ibm.ccd.element.common.AttrGroup;
import com.ibm.ccd.element.common.SpecNodeId;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.element.interfaces.IMutableNode;
import com.ibm.ccd.element.interfaces.IMutableSpec;

import common.context.AustinContext;
import common.enum_.gen.AttributeGroupTypeEnum;
import common.enum_.gen.BasicTypeEnum;
import common.enum_.gen.CategoryTreeTypeEnum;
import common.enum_.gen.NodeTypeEnum;
import common.enum_.gen.ObjectGroupEnum;
import common.enum_.gen.SaveEventTypeEnum;
import common.enum_.gen.SchemaFacetEnum;
import common.enum_.gen.SpecAttributeEnum;
import common.enum_.gen.SpecTypeEnum;
import common.gendb.GenSecCmpCompany;
import common.gendb.GenSecCmpCompanyTable;
import common.interpreter.engine.Script;
import common.setup.CatalogCreator;
import common.setup.CategoryTreeCreator;
import common.util.AustinReader;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.junit.Test;

/**
 * ExportEntries writes a company's categories and items; ImportContent, with the migration
 * scripts that DocLoader installs (src/db/docstore.xml), brings them into another company, and
 * ImportRelationships then restores the relationships between the items. The script that
 * ExportAttributeCollections writes replays the attribute collections into a company with the specs.
 */
public class ContentRoundTripTest
{
    static String newCompany() throws Exception
    {
        // The id falls in 400000..899999: microseconds modulo 500000, plus 400000. For example,
        // nanoTime 1234567890123 gives 1234567890 % 500000 = 67890, so the id is 467890 and the
        // code crt467890.
        int cmpId = 400000 + (int) (System.nanoTime() / 1000 % 500000);
        String code = "crt" + cmpId;
        AustinContext ctx = new AustinContext();
        // The company row is written directly through its table class, with the code reused in
        // several fields. A default object group is then added for the new company id, and the
        // commit makes both visible to other connections and processes.
        GenSecCmpCompanyTable.insert(ctx, new GenSecCmpCompany(cmpId, code, code, "", code, ""));
        ctx.getSecurityContext().insertObjectGroup(ObjectGroupEnum.DEFAULT_ENUM.db, "Default Access Control Group", cmpId);
        ctx.getDBContext().commit();
        return code;
    }

    /**
     * Starts as company 1 and switches the effective company by code. The assertion fails if the
     * switch returns false, so the company must already be committed.
     */
    static AustinContext login(String code)
    {
        AustinContext ctx = new AustinContext();
        ctx.getSecurityContext().setCompanyId(1);
        assertTrue(ctx.getSecurityContext().setEffCmpUsingCode(code));
        return ctx;
    }

    /** spec (pk, name, rel: a relationship), the tree "tree" and the catalog "ctg" on it. */
    private static ICatalog newCatalog(AustinContext ctx) throws Exception
    {
        IMutableSpec spec = ctx.getCatalogMgr().newSpec();
        spec.setCompanyId(ctx.getCompanyId());
        spec.setName("spec");
        spec.setType(SpecTypeEnum.PRIMARY_SPEC_ENUM.db);
        spec.setAttributeValue(SpecAttributeEnum.PRIMARY_KEY_ENUM.db, "spec/pk");
        String[] names = { "pk", "name", "rel" };
        for (int i = 0; i < names.length; i++)
        {
            IMutableNode node = spec.newNode(names[i]);
            node.setNodeType(NodeTypeEnum.ATTRIBUTE_ENUM);
            node.addToAttributeValues(SchemaFacetEnum.MAX_OCCURRENCE_ENUM.db, "1");
            node.addToAttributeValues(SchemaFacetEnum.MIN_OCCURRENCE_ENUM.db, "0");
            node.addToAttributeValues(SchemaFacetEnum.MAXLENGTH_ENUM.db, "100");
            node.addToAttributeValues(SchemaFacetEnum.TYPE_ENUM.db,
                    (i == 2 ? BasicTypeEnum.RELATIONSHIP_ENUM : BasicTypeEnum.STRING_ENUM).db);
            node.setOrder(i + 1);
        }
        // The spec is saved before the tree and catalog are created, because both refer to it by
        // the name "spec" and by spec/pk.
        spec.toDB(0);
        CategoryTreeCreator.createCategoryTree(ctx, "tree", CategoryTreeTypeEnum.CATEGORY_TREE_ENUM.db,
                "", "spec", "spec/pk", "spec/pk", "no");
        return CatalogCreator.createCatalog(ctx, "ctg", "CATALOG", "spec", null, "tree", null, null, null, null, null);
    }

    private static IItem item(ICatalog ctg, String pk) throws Exception
    {
        return ctg.getItemById(ctg.getItemIdByPrimaryKey(pk));
    }

    /**
     * Runs the class named by the first argument in a new JVM. The JVM uses this process's java,
     * classpath and TOP, plus TRIGO_ETC_DIR when it is set. It works in dir, so relative paths
     * such as out/entries.xml resolve there. Output and errors both go to dir/<class name>.log,
     * and that log path is the assertion message.
     */
    private static void run(File dir, String... args) throws Exception
    {
        List cmd = new ArrayList();
        cmd.add(System.getProperty("java.home") + "/bin/java");
        cmd.add("-DTOP=" + System.getProperty("TOP"));
        if (null != System.getProperty("TRIGO_ETC_DIR"))
            cmd.add("-DTRIGO_ETC_DIR=" + System.getProperty("TRIGO_ETC_DIR"));
        cmd.add("-cp");
        cmd.add(System.getProperty("java.class.path"));
        for (int i = 0; i < args.length; i++)
            cmd.add(args[i]);
        File log = new File(dir, args[0] + ".log");
        // exit status 1 marks a completed run
        assertEquals(log.getPath(), 1,
                new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true).redirectOutput(log).start().waitFor());
    }

    @Test
    public void exportedEntriesAreImportedIntoAnotherCompany() throws Exception
    {
        String from = newCompany();
        AustinContext ctx = login(from);
        ICatalog ctg = newCatalog(ctx);
        ICategoryTree ctr = ctx.getCatalogMgr().getCategoryTreeByName("tree");
        ArrayList errs = new ArrayList();
        // Building tree/Tools/Saws also yields tree/Tools, which the drill is filed under below;
        // the last assertion relies on that parent path.
        ctr.scriptBuildCategory("tree/Tools/Saws", "/", null);
        ctr.toDB(2, errs, SaveEventTypeEnum.SCRIPT_SAVE_CTR_ENUM);
        IItem saw = ctg.newItem();
        saw.setAttributeValueUsingPath("spec/pk", "A-1");
        saw.setAttributeValueUsingPath("spec/name", "Saw");
        saw.addToCategoryMap(ctr.getCategoryByPath("tree/Tools/Saws", "/"));
        saw.toDB(0, errs, SaveEventTypeEnum.OTHER_ENUM);
        IItem drill = ctg.newItem();
        drill.setAttributeValueUsingPath("spec/pk", "A-2");
        drill.setAttributeValueUsingPath("spec/name", "Drill");
        // rel stores the saw's id as text, so the saw must be saved first. After the import, this
        // value is expected to become the target company's id for A-1.
        drill.setAttributeValueUsingPath("spec/rel", "" + saw.getId());
        drill.addToCategoryMap(ctr.getCategoryByPath("tree/Tools", "/"));
        drill.toDB(0, errs, SaveEventTypeEnum.OTHER_ENUM);
        // errs gathers failures from the tree save and both item saves; the list is printed as the
        // message if any occur.
        assertEquals("" + errs, 0, errs.size());
        ctx.getDBContext().commit();

        String to = newCompany();
        ctx = login(to);
        // The target company needs the same spec, tree and catalog for the imported content to
        // land in.
        newCatalog(ctx);
        String top = System.getProperty("TOP");
        // TOP must be set as a system property, since both the docstore path and the child JVMs
        // depend on it.
        new DocLoader(ctx).readXML(top + "/src/db", top + "/src/db/docstore.xml", "UTF-8");
        ctx.getDBContext().commit();

        // createTempFile reserves a unique name. Deleting that file and making a directory in its
        // place gives each run a fresh working directory.
        File dir = File.createTempFile("crt", "");
        dir.delete();
        dir.mkdirs();
        // Order matters. The export writes out/entries.xml, the import reads it with dir as its
        // input directory, and relationships are restored only after both items exist in the
        // target.
        run(dir, ExportEntries.class.getName(), "--company_code=" + from, "--output_directory=out", "--xml_file_path=out/entries.xml");
        run(dir, ImportContent.class.getName(), "--company_code=" + to, "--control_file=out/entries.xml", "--input_directory=" + dir);
        run(dir, ImportRelationships.class.getName(), "--company_code=" + to, "--control_file=out/entries.xml");

        // A new login reads what the child processes committed. Items are found by primary key
        // because their ids differ from the source's.
        ctg = login(to).getCatalogMgr().getCatalogByName("ctg");
        assertEquals("Saw", item(ctg, "A-1").getAttributeValueUsingPath("spec/name").getValueString());
        assertEquals("[tree/Tools/Saws]", item(ctg, "A-1").getCategoryPaths("/", true).toString());
        assertEquals("[tree/Tools]", item(ctg, "A-2").getCategoryPaths("/", true).toString());
        // The relationship must hold the target's id for A-1, not the saw's source id.
        assertEquals("" + ctg.getItemIdByPrimaryKey("A-1"),
                item(ctg, "A-2").getAttributeValueUsingPath("spec/rel").toString());
    }

    @Test
    public void exportedAttributeCollectionsReplayIntoACompanyWithTheSpecs() throws Exception
    {
        String from = newCompany();
        AustinContext ctx = login(from);
        newCatalog(ctx);
        // The collection atg holds only spec/name, added by spec id and node id. Those ids belong
        // to the source company, so the check below rebuilds them from the target's spec.
        AttrGroup atg = new AttrGroup(ctx.getCompanyId(), "atg", AttributeGroupTypeEnum.GENERAL_ENUM, "");
        atg.save(ctx);
        ISpec spec = ctx.getCatalogMgr().getSpecByName("spec", ctx.getCompanyId());
        AttrGroup.add(ctx, atg.getId(), new SpecNodeId(spec.getId(), spec.getINode("spec/name").getId()), true);
        ctx.getDBContext().commit();

        ctx = login(newCompany());
        newCatalog(ctx); // the spec, with its own collection "spec Attributes"
        ctx.getDBContext().commit();
        File dir = File.createTempFile("atg", "");
        dir.delete();
        dir.mkdirs();
        // Only the source company is exported. The written script is then run in this process
        // against the target, inside one transaction that is committed afterwards.
        run(dir, ExportAttributeCollections.class.getName(), "--company_code=" + from, "--output_file_path=atg.script");
        ctx.getDBContext().useTransaction();
        Script.getScript(ctx, new AustinReader(dir + "/atg.script", "UTF-8"), false).run(ctx, new HashMap());
        ctx.getDBContext().commit();

        spec = ctx.getCatalogMgr().getSpecByName("spec", ctx.getCompanyId());
        // The expected text is a one-element list made from the target's SpecNodeId for spec/name.
        assertEquals("[" + new SpecNodeId(spec.getId(), spec.getINode("spec/name").getId()) + "]",
                "" + AttrGroup.getIncludedSpecNodeIds(ctx, AttrGroup.getByName(ctx, "atg").getId(), 999999999));
    }

    @Test
    public void exportedAttributeCollectionKeepsItsLocalesAfterEdits() throws Exception
    {
        String from = newCompany();
        AustinContext ctx = login(from);
        AttrGroup atg = new AttrGroup(ctx.getCompanyId(), "atg", AttributeGroupTypeEnum.GENERAL_ENUM, "");
        // The locale is set only when the collection is created. The two later saves reload it by
        // name and change only its description, and the export must still carry en_US afterwards.
        atg.setLocales(Collections.singleton(Locale.US));
        atg.save(ctx);
        for (int i = 0; i < 2; i++)
        {
            atg = (AttrGroup) AttrGroup.getByName(ctx, "atg");
            atg.setDescription("edit " + i);
            atg.save(ctx);
        }
        ctx.getDBContext().commit();

        File dir = File.createTempFile("atg", "");
        dir.delete();
        dir.mkdirs();
        run(dir, ExportAttributeCollections.class.getName(), "--company_code=" + from, "--output_file_path=atg.script");
        String script = new String(Files.readAllBytes(new File(dir, "atg.script").toPath()), "UTF-8");
        // The script is checked as plain text for the call that adds en_US, the string form of
        // Locale.US, to atg.
        assertTrue(script, script.contains("atg.addLocalesToAttrGroup(\"en_US\")"));
    }
}
