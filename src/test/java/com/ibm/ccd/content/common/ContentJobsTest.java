/*
 * Tests the scheduler's catalog and category tree jobs on fresh data for each test. setUp opens a
 * context, picks a nanoTime-based prefix, and runs one script that builds a primary spec, a
 * hierarchy spec, tree T and catalog C with item "1" named "one". It keeps the catalog and tree
 * ids the script prints. The script helper runs each piece of script in its own committed
 * transaction and returns what it printed, and itemName and the assertions read state back through
 * it. run passes one id parameter and an optional version to a job, asserts that the job succeeds
 * and returns its message.
 */
package com.ibm.ccd.content.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ibm.ccd.content.interfaces.ICatalog;

import common.context.AustinContext;
import common.enum_.gen.CatalogCatalogExportTypeEnum;
import common.enum_.gen.CtgVersionEnum;
import common.enum_.gen.ScriptContextEnum;
import common.event.Event;
import common.event.EventXML;
import common.event.queue.DeQueue;
import common.gendb.GenCtgCceCtlgCtlgExport;
import common.gendb.GenCtgCtrCategoryTreeTable;
import common.gendb.GenCtgIcmItemCategoryMapTable;
import common.gendb.GenCtgSelSelectionTable;
import common.interpreter.engine.Script;
import common.util.IExecutable;

import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The catalog and category tree jobs of the scheduler (CATALOG_DELETE, CTR_DELETE, ROLLBACK,
 * CTR_ROLLBACK), run as SchedulerThread runs them, on a catalog with one item made by a script.
 */
public class ContentJobsTest
{
    /**
     * Created in setUp and released in tearDown.
     */
    private AustinContext ctx;
    /**
     * The name prefix for every object a test makes; script also exposes it to scripts as the
     * variable s.
     */
    private String s;
    /**
     * The ids of catalog s + "C" and tree s + "T", parsed from setUp's script output.
     */
    private int ctgId, ctrId;

    /** Runs a script in one transaction, with s as the names' prefix, and returns what it wrote. */
    private String script(String text) throws Exception
    {
        // Each call opens a transaction, and commits it only if the script returns normally.
        ctx.getDBContext().useTransaction();
        try
        {
            StringWriter out = new StringWriter();
            HashMap hm = new HashMap();
            hm.put(ScriptContextEnum.OUT_ENUM.db, new PrintWriter(out));
            Script.getScript(ctx, new StringReader("var s = \"" + s + "\";\n" + text), false).run(ctx, hm);
            ((PrintWriter) hm.get(ScriptContextEnum.OUT_ENUM.db)).flush();
            ctx.getDBContext().commit();
            return out.toString();
        }
        finally
        {
            // Runs whether the script returned or threw, so the DB context is released either way;
            // when the script throws, no commit is made.
            ctx.getDBContext().cleanUp();
        }
    }

    /**
     * Writes the name only when item "1" still exists, so an empty string means the item is gone.
     */
    private String itemName() throws Exception
    {
        return script("var i = getCtgItemByPrimaryKey(getCtgByName(s + \"C\"), \"1\");\n"
            + "if (i != null) { out.write(i.getCtgItemAttrib(s + \"/name\")); }").trim();
    }

    /**
     * key names the id parameter, for example "catalog_id" or "ctr_id"; "version_id" is added only
     * when version is not null.
     */
    private String run(IExecutable job, String key, int id, String version) throws Exception
    {
        HashMap params = new HashMap();
        params.put(key, "" + id);
        if (null != version)
            params.put("version_id", version);
        assertTrue(job.execute(ctx, params));
        return job.getReturnValue();
    }

    @Before
    public void setUp() throws Exception
    {
        ctx = AustinContext.getInitializedContext("trigo", "Admin");
        s = "CJob" + System.nanoTime();
        // The script prints "<catalogId> <treeId>", and trim then split on the space give the two
        // ids; for example "1234 56" gives 1234 and 56.
        String[] ids = script("var sp = buildSpec(s, \"PRIMARY_SPEC\");\n"
            + "buildSpecNode(sp, s + \"/id\", 1);\n"
            + "buildSpecNode(sp, s + \"/name\", 2);\n"
            + "setAttribute(sp, \"PRIMARY_KEY\", s + \"/id\");\n"
            + "saveSpec(sp);\n"
            + "var hs = buildSpec(s + \"H\", \"PRIMARY_SPEC\");\n"
            + "buildSpecNode(hs, s + \"H/Name\", 1);\n"
            + "setAttribute(hs, \"PRIMARY_KEY\", s + \"H/Name\");\n"
            + "saveSpec(hs);\n"
            + "var ctr = new CategoryTree(hs, s + \"T\", []);\n"
            + "var args = [];\n"
            + "args[\"displayAttribute\"] = getSpecByName(s).getNodeByPath(s + \"/name\");\n"
            + "var ctg = new Catalog(getSpecByName(s), s + \"C\", ctr, args);\n"
            + "var it = new CtgItem(ctg);\n"
            + "it.setCtgItemAttrib(s + \"/id\", \"1\");\n"
            + "it.setCtgItemAttrib(s + \"/name\", \"one\");\n"
            + "it.saveCtgItem();\n"
            + "out.write(ctg.getCatalogId() + \" \" + ctr.getContainerId());\n").trim().split(" ");
        ctgId = Integer.parseInt(ids[0]);
        ctrId = Integer.parseInt(ids[1]);
    }

    @After
    public void tearDown()
    {
        ctx.cleanUp();
    }

    @Test
    public void catalogDelete() throws Exception
    {
        // The job's message must name the deleted catalog, and the manager must then find no
        // catalog by that name.
        String out = run(new CatalogDelete(), "catalog_id", ctgId, null);
        assertTrue(out, out.contains(s + "C"));
        assertNull(ctx.getCatalogMgr().getCatalogByName(s + "C"));
    }

    /** The job deletes a tree that no catalog uses. */
    @Test
    public void categoryTreeDelete() throws Exception
    {
        // Tree T2 is built from the hierarchy spec and no catalog uses it; the script prints its
        // container id.
        int ctr = Integer.parseInt(script("out.write(new CategoryTree(getSpecByName(s + \"H\"), s + \"T2\", []).getContainerId());").trim());
        String out = run(new DeleteCtr(), "ctr_id", ctr, null);
        assertTrue(out, out.contains(s + "T2"));
        assertNull(GenCtgCtrCategoryTreeTable.getByName(ctx, ctx.getCompanyId(), s + "T2"));
    }

    /** Rolled back to a version, the catalog's item has its values of that version again; its current selection stays. */
    @Test
    public void catalogRollback() throws Exception
    {
        ICatalog ctg = ctx.getCatalogMgr().getCatalogById(ctgId);
        // The new version is recorded while the item is still named "one"; its id is the rollback
        // target.
        int version = ctx.getCatalogMgr().insertNewVersion(ctg, CtgVersionEnum.MANUAL_MODIFICATIONS_ENUM.db, s).getId();
        // After the version, the name becomes "two" and a selection holding the item is saved.
        script("var i = getCtgItemByPrimaryKey(getCtgByName(s + \"C\"), \"1\");\n"
            + "i.setCtgItemAttrib(s + \"/name\", \"two\");\n"
            + "i.saveCtgItem();\n"
            + "var sel = new BasicSelection(getCtgByName(s + \"C\"), s + \"Sel\");\n"
            + "sel.addCtgItemToSelection(i);\n"
            + "sel.saveSelection();\n");
        assertEquals("two", itemName());
        String out = run(new Rollback(), "catalog_id", ctgId, "" + version);
        assertTrue(out, out.contains(s));
        assertEquals("one", itemName());
        // The selection made after the version still exists after the rollback, as exactly one
        // selection with that name.
        assertEquals(1, GenCtgSelSelectionTable.getByName(ctx, ctx.getCompanyId(), s + "Sel").length);
    }

    /** The mass update runs its script on each item of the selection and saves it. */
    @Test
    public void aggregateUpdate() throws Exception
    {
        script("var sel = new BasicSelection(getCtgByName(s + \"C\"), s + \"Sel\");\n"
            + "sel.addCtgItemToSelection(getCtgItemByPrimaryKey(getCtgByName(s + \"C\"), \"1\"));\n"
            + "sel.saveSelection();\n");
        // Stores the mass update script in the doc store in its own transaction; it sets the bound
        // item's name to "mass".
        ctx.getDBContext().useTransaction();
        ctx.getDocStoreMgr().create("/scripts/aggregate_update/" + s).setContent("item.setCtgItemAttrib(\"" + s + "/name\", \"mass\");\n");
        ctx.getDBContext().commit();
        ctx.getDBContext().cleanUp();
        HashMap params = new HashMap();
        params.put("catalog_id", "" + ctgId);
        // The selection id is the first, and here the only, selection with that name.
        params.put("sel_id", "" + GenCtgSelSelectionTable.getByName(ctx, ctx.getCompanyId(), s + "Sel")[0].getSelectionId());
        params.put("scriptPath", "/scripts/aggregate_update/" + s);
        // params_path is empty; the user and effective company are taken from the test's context.
        params.put("params_path", "");
        params.put("user_id", "" + ctx.getSecurityContext().getUserId());
        params.put("eff_comp_id", "" + ctx.getCompanyId());
        AggregateUpdateItems job = new AggregateUpdateItems();
        boolean ok = job.execute(ctx, params);
        assertTrue(job.getReturnValue(), ok);
        // The name "mass", read in a fresh script, shows the job ran the script on the item and
        // saved it.
        assertEquals("mass", itemName());
    }

    /** The items of a category are mapped again to the categories it maps to in another tree. */
    @Test
    public void categoryTreeMapUpdate() throws Exception
    {
        // Gives T a category A and T2 a category B, adds T2 to the catalog as a secondary tree,
        // maps A to B, maps the item to A, and prints T2's id.
        String ctr2 = script("var ctg = getCtgByName(s + \"C\");\n"
            + "var ctr = getCategoryTreeByName(s + \"T\");\n"
            + "ctr.buildCategory(\"A\", \"/\");\n"
            + "ctr.saveCategoryTree();\n"
            + "var ctr2 = new CategoryTree(getSpecByName(s + \"H\"), s + \"T2\", []);\n"
            + "ctr2.buildCategory(\"B\", \"/\");\n"
            + "ctr2.saveCategoryTree();\n"
            + "ctg.addSecondaryCategoryTree(ctr2);\n"
            + "ctg.saveCatalog();\n"
            + "var cm = getCategoryTreeMap(getCategoryTreeByName(s + \"T\"), ctr2);\n"
            + "cm.addCategoryTreeMapping(getCategoryTreeByName(s + \"T\").getCategoryByPath(\"A\", \"/\"), ctr2.getCategoryByPath(\"B\", \"/\"));\n"
            + "cm.saveCategoryTreeMap();\n"
            + "var i = getCtgItemByPrimaryKey(ctg, \"1\");\n"
            + "i.mapCtgItemToCategory(getCategoryTreeByName(s + \"T\").getCategoryByPath(\"A\", \"/\"));\n"
            + "i.saveCtgItem();\n"
            + "out.write(ctr2.getContainerId());\n").trim();
        // the item's mapping in the second tree is lost; the job makes it again from the map
        GenCtgIcmItemCategoryMapTable.delByCatTreeId(ctx, ctx.getCompanyId(), Integer.parseInt(ctr2));
        HashMap params = new HashMap();
        // Source is the catalog's primary tree T, and destination is T2, whose mappings were just
        // deleted.
        params.put("src_cat_tree_id", "" + ctrId);
        params.put("dst_cat_tree_id", ctr2);
        CcmUpdateItems job = new CcmUpdateItems();
        boolean ok = job.execute(ctx, params);
        assertTrue(job.getReturnValue(), ok);
        // Prints each category path of the item except "A", so the output is "B" only if the job
        // mapped the item into B again and into no other category.
        assertEquals("B", script("var paths = getCtgItemByPrimaryKey(getCtgByName(s + \"C\"), \"1\").getCtgItemCategoryPaths(\"/\", false);\n"
            + "forEachHmElement(paths, k, p) { if (p != \"A\") { out.write(p); } }\n").trim());
    }

    /** A required number with a fractional default is given to the items that a map or the job maps into its category. */
    @Test
    public void categoryTreeMapFillsAFractionalDefault() throws Exception
    {
        // Like the previous setup, but category B carries secondary spec X with a required NUMBER
        // attribute whose default is 1.5. The item is mapped to A before the A-to-B mapping is
        // saved.
        String ctr2 = script("var ctg = getCtgByName(s + \"C\");\n"
            + "var ctr = getCategoryTreeByName(s + \"T\");\n"
            + "ctr.buildCategory(\"A\", \"/\");\n"
            + "ctr.saveCategoryTree();\n"
            + "var xs = buildSpec(s + \"X\", \"SECONDARY_SPEC\");\n"
            + "var n = buildSpecNode(xs, s + \"X/amount\", 1);\n"
            + "setAttribute(n, \"TYPE\", \"NUMBER\");\n"
            + "setAttribute(n, \"MIN_OCCURRENCE\", \"1\");\n"
            + "setAttribute(n, \"DEFAULT_VALUE\", \"1.5\");\n"
            + "saveSpec(xs);\n"
            + "var ctr2 = new CategoryTree(getSpecByName(s + \"H\"), s + \"T2\", []);\n"
            + "ctr2.buildCategory(\"B\", \"/\").addItemSecondarySpecToCategory(s + \"X\", ctg);\n"
            + "ctr2.saveCategoryTree();\n"
            + "ctg.addSecondaryCategoryTree(ctr2);\n"
            + "ctg.saveCatalog();\n"
            + "var i = getCtgItemByPrimaryKey(ctg, \"1\");\n"
            + "i.mapCtgItemToCategory(getCategoryTreeByName(s + \"T\").getCategoryByPath(\"A\", \"/\"));\n"
            + "i.saveCtgItem();\n"
            + "var cm = getCategoryTreeMap(getCategoryTreeByName(s + \"T\"), ctr2);\n"
            + "cm.addCategoryTreeMapping(getCategoryTreeByName(s + \"T\").getCategoryByPath(\"A\", \"/\"), ctr2.getCategoryByPath(\"B\", \"/\"));\n"
            + "cm.saveCategoryTreeMap();\n"
            + "out.write(ctr2.getContainerId());\n").trim();
        String amount = "out.write(getCtgItemByPrimaryKey(getCtgByName(s + \"C\"), \"1\").getCtgItemAttrib(s + \"X/amount\"));";
        // Reading "1.5" shows that saving the map placed the item in B and filled the default.
        assertEquals("1.5", script(amount).trim());
        // Clears T2's mappings and runs the job again; this test asserts only that the job
        // succeeds.
        GenCtgIcmItemCategoryMapTable.delByCatTreeId(ctx, ctx.getCompanyId(), Integer.parseInt(ctr2));
        HashMap params = new HashMap();
        params.put("src_cat_tree_id", "" + ctrId);
        params.put("dst_cat_tree_id", ctr2);
        CcmUpdateItems job = new CcmUpdateItems();
        boolean ok = job.execute(ctx, params);
        assertTrue(job.getReturnValue(), ok);
    }

    /** The export copies the source catalog's items through the spec map into the destination catalog. */
    @Test
    public void catalogToCatalogExport() throws Exception
    {
        // Builds spec D (code and title), destination catalog DC on tree T, and map Map from C to
        // DC, with id mapped to code and name to title. It prints DC's id.
        String ids = script("var sp = buildSpec(s + \"D\", \"PRIMARY_SPEC\");\n"
            + "buildSpecNode(sp, s + \"D/code\", 1);\n"
            + "buildSpecNode(sp, s + \"D/title\", 2);\n"
            + "setAttribute(sp, \"PRIMARY_KEY\", s + \"D/code\");\n"
            + "saveSpec(sp);\n"
            + "var args = [];\n"
            + "args[\"displayAttribute\"] = getSpecByName(s + \"D\").getNodeByPath(s + \"D/title\");\n"
            + "var dst = new Catalog(getSpecByName(s + \"D\"), s + \"DC\", getCategoryTreeByName(s + \"T\"), args);\n"
            + "var map = new SpecMap(s + \"Map\", \"CATALOG_CATALOG_MAP\", getCtgByName(s + \"C\"), dst);\n"
            + "map.map(s + \"/id\", s + \"D/code\");\n"
            + "map.map(s + \"/name\", s + \"D/title\");\n"
            + "map.saveSpecMap();\n"
            + "out.write(dst.getCatalogId());\n").trim();
        ctx.getDBContext().useTransaction();
        // Describes an export of every item from C to DC through Map; the other arguments are
        // passed as shown.
        CatalogToCatalogExport export = new CatalogToCatalogExport(ctx, new GenCtgCceCtlgCtlgExport(ctx.getCompanyId(), -1, s + "E",
            CatalogCatalogExportTypeEnum.CONTENT_ALL_ENUM.db, ctgId, -1, 999999999, -1, Integer.parseInt(ids),
            ctx.getCatalogMgr().getSpecMapByName(s + "Map").getId(), "", -1, -1, "", ""));
        // The export is inserted and committed, so the job can load it by "export_id".
        export.insert(ctx);
        ctx.getDBContext().commit();
        ctx.getDBContext().cleanUp();
        HashMap params = new HashMap();
        params.put("export_id", "" + export.getGenExport().getId());
        CatalogToCatalogExport job = new CatalogToCatalogExport();
        boolean ok = job.execute(ctx, params);
        assertTrue(job.getReturnValue(), ok);
        // Item "1" in DC, keyed by the code that came from the source id, has the title "one"
        // copied from the name.
        assertEquals("one", script("out.write(getCtgItemByPrimaryKey(getCtgByName(s + \"DC\"), \"1\").getCtgItemAttrib(s + \"D/title\"));"));
    }

    /** Adding an export queues an "export added" event, deleting it an "export deleted" one. */
    @Test
    public void catalogToCatalogExportEvents() throws Exception
    {
        ctx.getDBContext().useTransaction();
        // This export has catalog C as both source and destination and no map; it is inserted and
        // deleted within one transaction.
        CatalogToCatalogExport export = new CatalogToCatalogExport(ctx, new GenCtgCceCtlgCtlgExport(ctx.getCompanyId(), -1, s + "E",
            CatalogCatalogExportTypeEnum.CONTENT_ALL_ENUM.db, ctgId, -1, 999999999, -1, ctgId, -1, "", -1, -1, "", ""));
        export.insert(ctx);
        CatalogToCatalogExport.deleteById(ctx, export.getGenExport().getId());
        ctx.getDBContext().commit();
        ctx.getDBContext().cleanUp();
        String events = "";
        // Takes the top event and deletes it until the queue is empty, so every queued event is
        // removed, not just this test's. Only events whose message contains "<s>C - <s>C" are
        // recorded, in queue order.
        for (Event evt = DeQueue.getTop(ctx); evt != null; evt = DeQueue.getTop(ctx))
        {
            DeQueue.deleteById(ctx, evt);
            if (evt.message.indexOf(s + "C - " + s + "C") >= 0)
                events += " " + evt.id;
        }
        // Expects exactly the "added" event followed by the "deleted" event.
        assertEquals(" " + EventXML.CATALOG_TO_CATALOG_EXPORT_ADDED + " " + EventXML.CATALOG_TO_CATALOG_EXPORT_DELETED, events);
    }

    /** Rolled back to a version, the tree loses the category added after it. */
    @Test
    public void categoryTreeRollback() throws Exception
    {
        // The tree version is recorded before category "New" exists; its id is the rollback
        // target.
        int version = ctx.getCatalogMgr().insertNewVersion(ctx.getCatalogMgr().getCategoryTreeById(ctrId),
            CtgVersionEnum.MANUAL_MODIFICATIONS_ENUM.db, s).getId();
        // This script prints "true" or "false" for whether T has a category "New"; it is run three
        // times.
        String added = "var ctr = getCategoryTreeByName(s + \"T\");\n"
            + "out.write(ctr.getCategoryByPath(\"New\", \"/\") != null);\n";
        assertEquals("false", script(added).trim());
        script("var ctr = getCategoryTreeByName(s + \"T\");\n"
            + "ctr.buildCategory(\"New\", \"/\");\n"
            + "ctr.saveCategoryTree();\n");
        assertEquals("true", script(added).trim());
        // After the rollback, the job's message names tree T, and "New" must be gone.
        String out = run(new RollbackCtr(), "ctr_id", ctrId, "" + version);
        assertTrue(out, out.contains(s + "T"));
        assertEquals("false", script(added).trim());
    }
}
