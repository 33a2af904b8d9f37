/*
 * Tests the DBTOMKT job end to end. Each test builds its own objects under a prefix made from
 * System.nanoTime(), so names do not collide between runs. makeExport builds the specs, the
 * catalog with one item, the spec map and the export in one script and then commits. run feeds the
 * export's syndication id to DbToMkt and returns the job's return value. The second test depends
 * on two runs in order: the first is the baseline, and the item is changed before the second. The
 * last test uses an id with no export behind it.
 */
package com.ibm.ccd.connectivity.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.ccd.connectivity.staging.StagingArea;
import com.ibm.ccd.docstore.interfaces.IDoc;

import common.context.AustinContext;
import common.locale.ResourceList;
import common.enum_.gen.ScriptContextEnum;
import common.enum_.gen.ScriptTypeEnum;
import common.interpreter.engine.Script;
import common.interpreter.util.ScriptManager;

import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.URLDecoder;
import java.util.HashMap;

import org.junit.Test;

/**
 * The DBTOMKT job (an export) as SchedulerThread runs it: the export script writes each item of
 * the catalog through the spec map, and the file goes to a staging area distribution; a
 * differences export gives the script each attribute's status since the last export.
 */
public class DbToMktTest
{
    /** Makes a catalog s + "C" with one item, an export spec, a map and the export s + "E" with these options. */
    private static void makeExport(AustinContext ctx, String s, String options) throws Exception
    {
        // Binds the script's out variable to a writer over a StringWriter that nothing reads, so
        // anything the build script prints is discarded.
        HashMap hm = new HashMap();
        hm.put(ScriptContextEnum.OUT_ENUM.db, new PrintWriter(new StringWriter()));
        // The options text is spliced in right after "var opt = [];", so it must be complete
        // script statements, each ending in a newline. The map sends s/name to sM/code, so the
        // exported value of the single item is "one". The fourth createExport argument is s, the
        // same name the tests give their export script.
        Script.getScript(ctx, new StringReader("var s = \"" + s + "\";\n"
            + "var sp = buildSpec(s, \"PRIMARY_SPEC\");\n"
            + "buildSpecNode(sp, s + \"/id\", 1);\n"
            + "buildSpecNode(sp, s + \"/name\", 2);\n"
            + "setAttribute(sp, \"PRIMARY_KEY\", s + \"/id\");\n"
            + "saveSpec(sp);\n"
            + "var hs = buildSpec(s + \"H\", \"PRIMARY_SPEC\");\n"
            + "buildSpecNode(hs, s + \"H/Name\", 1);\n"
            + "setAttribute(hs, \"PRIMARY_KEY\", s + \"H/Name\");\n"
            + "saveSpec(hs);\n"
            + "var args = [];\n"
            + "args[\"displayAttribute\"] = getSpecByName(s).getNodeByPath(s + \"/name\");\n"
            + "var ctg = new Catalog(getSpecByName(s), s + \"C\", new CategoryTree(hs, s + \"T\", []), args);\n"
            + "var it = new CtgItem(ctg);\n"
            + "it.setCtgItemAttrib(s + \"/id\", \"1\");\n"
            + "it.setCtgItemAttrib(s + \"/name\", \"one\");\n"
            + "it.saveCtgItem();\n"
            + "var ms = buildSpec(s + \"M\", \"MKT_SPEC\");\n"
            + "buildSpecNode(ms, s + \"M/code\", 1);\n"
            + "setAttribute(ms, \"PRIMARY_KEY\", s + \"M/code\");\n"
            + "saveSpec(ms);\n"
            + "var map = new SpecMap(s + \"Map\", \"CATALOG_MKT_MAP\", ctg, getSpecByName(s + \"M\"));\n"
            + "map.map(s + \"/name\", s + \"M/code\");\n"
            + "map.saveSpecMap();\n"
            + "var opt = [];\n" + options
            + "createExport(s + \"M\", s + \"C\", s + \"Map\", s, s + \"E\", opt);\n"), false).run(ctx, hm);
        // Commits the transaction the calling test opened with useTransaction, so the export's
        // records are stored before run looks them up by name.
        ctx.getDBContext().commit();
    }

    /**
     * Looks up the export s + "E" and passes its syndication id under "syn_id" as a string, for
     * example "" + 42 gives "42". It asserts that the job succeeds and that its return value
     * mentions catalog.out, then returns that text so a caller can take the file's path from it.
     */
    private static String run(AustinContext ctx, String s) throws Exception
    {
        HashMap params = new HashMap();
        params.put("syn_id", "" + Syndication.getByName(ctx, s + "E").getGenSyn().getSyndicationId());
        DbToMkt job = new DbToMkt();
        assertTrue(job.execute(ctx, params));
        assertTrue(job.getReturnValue(), job.getReturnValue().contains("catalog.out"));
        return job.getReturnValue();
    }

    @Test
    public void exportIsDeliveredToStagingArea() throws Exception
    {
        // Each test opens its own initialized context and calls cleanUp on it at the end.
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
        String s = "Exp" + System.nanoTime();
        ctx.getDBContext().useTransaction();
        // Saves the export script under the CTG_EXPORT script path named s, the name makeExport
        // passes to createExport. For each item it writes the mapped market code, one line per
        // item.
        ctx.getDocStoreMgr().create(ScriptManager.getScriptPath(ScriptTypeEnum.CTG_EXPORT_ENUM, s))
            .setContent("forEachCtgItem(item) {\n  out.writeln(item.getCtgItemMappedAttrib(\"" + s + "M/code\"));\n}\n");
        // Creates the staging area named s and commits it before the export is made.
        StagingArea sa = new StagingArea(ctx, s);
        sa.commit();
        // The distribution name is s followed by the localized staging-area label, which ties the
        // export to the staging area made above.
        makeExport(ctx, s, "opt[\"distributionName\"] = s + \"" + ctx.getMessage(ResourceList.DATASOURCE_INFO_STAGING_AREA) + "\";\n");
        run(ctx, s);

        // the queue manager's distributor threads copy the file into the staging area
        String[] files = new String[0];
        // Polls up to 60 times, 500 ms apart, so about 30 seconds at most. It stops as soon as any
        // file appears, and the sleep sits in the update clause, so it runs only after a look that
        // found nothing.
        for (int i = 0; i < 60 && 0 == files.length; i++, Thread.sleep(500))
            files = ctx.getDocStoreMgr().getFilesInDir(sa.getDocStorePath());
        assertEquals(1, files.length);
        // The delivered file's name ends in " - catalog.out", and its content is the single item's
        // mapped code followed by the newline that writeln adds.
        assertTrue(files[0], files[0].endsWith(" - catalog.out"));
        assertEquals("one\n", ctx.getDocStoreMgr().get(files[0]).getContent());
        ctx.cleanUp();
    }

    /** The status of each attribute, by the path scripts address it with: modified or unchanged since the last export. */
    @Test
    public void differencesExportGivesAttributesStatus() throws Exception
    {
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
        String s = "Diff" + System.nanoTime();
        ctx.getDBContext().useTransaction();
        // A differences export script: for each item it writes the status of s/name followed by
        // the status of s/id, read from the map returned by getCtgItemAttributesStatus.
        ctx.getDocStoreMgr().create(ScriptManager.getScriptPath(ScriptTypeEnum.CTG_DIFF_EXPORT_ENUM, s))
            .setContent("forEachCtgItem(item) {\n  var st = getCtgItemAttributesStatus(item);\n"
                + "  out.writeln(st[\"" + s + "/name\"] + st[\"" + s + "/id\"]);\n}\n");
        makeExport(ctx, s, "opt[\"synType\"] = \"CONTENT_DIFF_SYND\";\nopt[\"diffType\"] = \"AMU\";\n");
        // The first run is the baseline, and the name change that follows is measured against it.
        run(ctx, s);
        HashMap hm = new HashMap();
        hm.put(ScriptContextEnum.OUT_ENUM.db, new PrintWriter(new StringWriter()));
        // Changes the item's name to "two" in a separate script and commits, so the second run
        // sees the change.
        Script.getScript(ctx, new StringReader("var i = getCtgItemByPrimaryKey(getCtgByName(\"" + s + "C\"), \"1\");\n"
            + "i.setCtgItemAttrib(\"" + s + "/name\", \"two\");\ni.saveCtgItem();\n"), false).run(ctx, hm);
        ctx.getDBContext().commit();
        String out = run(ctx, s);
        // (?s) lets .* match across line breaks, and the group keeps the text from after
        // "docstore_selected_path=" through "catalog.out", stopping before a quote. For example,
        // "...docstore_selected_path=%2Fx%2Fcatalog.out'..." gives "%2Fx%2Fcatalog.out", which
        // decodes to "/x/catalog.out".
        String path = URLDecoder.decode(out.replaceAll("(?s).*docstore_selected_path=([^']*catalog.out)'.*", "$1"), "UTF-8");
        // "M" for the changed name comes first, then "U" for the unchanged id, in the order the
        // script writes them.
        assertEquals("MU\n", ctx.getDocStoreMgr().get(path).getContent());
        ctx.cleanUp();
    }

    /** The job of an export that no longer exists fails with the export error instead of crashing. */
    @Test
    public void missingExportFails() throws Exception
    {
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
        HashMap params = new HashMap();
        // Integer.MAX_VALUE is used as a syndication id that no export has.
        params.put("syn_id", "" + Integer.MAX_VALUE);
        DbToMkt job = new DbToMkt();
        assertFalse(job.execute(ctx, params));
        // On failure, the return value is exactly the localized export-error message.
        assertEquals(ctx.getMessage(ResourceList.MKTPLACES_INFO_ERROR_RUNNING_EXPORT).toString(), job.getReturnValue());
        ctx.cleanUp();
    }
}
