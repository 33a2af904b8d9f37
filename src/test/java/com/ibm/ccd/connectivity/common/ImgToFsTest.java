/*
 * Tests an IMG import from a doc store source in two steps. It zips one entry, "pics/<s>.txt"
 * holding "picture", in memory and stores the zip in the doc store. A script then creates a
 * DOC_STORE data source pointing at the zip and an IMG import on that source, and the transaction
 * is committed. The feed's fetch job runs first and then its load job, each with the parameters
 * stored for that job. The assertion expects the text at the public HTML catalog directory plus
 * "/<s>.txt", without the zip's "pics/" folder.
 */
package com.ibm.ccd.connectivity.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.ccd.docstore.common.FetchDocStore;
import com.ibm.ccd.scheduler.common.Job;

import common.context.AustinContext;
import common.enum_.gen.DirectoriesEnum;
import common.enum_.gen.ScriptContextEnum;
import common.gendb.GenCtgFeeFeedTable;
import common.interpreter.engine.Script;
import common.util.IExecutable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

/**
 * A binary (IMG) import from a doc store source, run through the two jobs its feed sets up, with
 * the parameters the scheduler hands them: FETCHDOCSTORE takes the zip into the feed, IMGTOFS
 * unpacks the latest file into the doc store.
 */
public class ImgToFsTest
{
    /** Runs a job with the first value of each of its parameters, as MasterThread hands them on. */
    private static String run(AustinContext ctx, IExecutable exe, int jobId) throws Exception
    {
        // The stored parameters map each name to a list of values. Only the first value is passed
        // on, so each list must hold at least one value, or get(0) throws.
        HashMap all = Job.getById(ctx, jobId).getParams().getAll();
        HashMap params = new HashMap();
        for (Iterator it = all.keySet().iterator(); it.hasNext(); )
        {
            String name = (String) it.next();
            params.put(name, ((ArrayList) all.get(name)).get(0));
        }
        assertTrue(exe.execute(ctx, params));
        return exe.getReturnValue();
    }

    @Test
    public void zipFeedIsUnpackedIntoDocStore() throws Exception
    {
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
        String s = "Img" + System.nanoTime();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the ZipOutputStream finishes the archive (the central directory) before
        // toByteArray reads the bytes, so it must come first.
        ZipOutputStream zip = new ZipOutputStream(bytes);
        zip.putNextEntry(new ZipEntry("pics/" + s + ".txt"));
        zip.write("picture".getBytes("UTF-8"));
        zip.close();

        ctx.getDBContext().useTransaction();
        ctx.getDocStoreMgr().create("/" + s + "/in.zip").setContent(new ByteArrayInputStream(bytes.toByteArray()));
        HashMap hm = new HashMap();
        hm.put(ScriptContextEnum.OUT_ENUM.db, new PrintWriter(new StringWriter()));
        // Creates data source s of type DOC_STORE pointing at the stored zip, and an IMG import
        // named s on it; the remaining arguments are passed as shown.
        Script.getScript(ctx, new StringReader("var ds = [];\n"
            + "ds[\"DOC_STORE_PATH\"] = \"/" + s + "/in.zip\";\n"
            + "createDataSource(\"" + s + "\", \"DOC_STORE\", ds);\n"
            + "createImport(\"" + s + "\", \"IMG\", \"" + s + "\", \"-1\", \"-1\", null, null, \"\", null, []);\n"), false).run(ctx, hm);
        ctx.getDBContext().commit();
        // Ends the DB context's transaction after the commit, so the jobs below work outside it.
        ctx.getDBContext().cleanUp();

        Feed feed = Feed.getByName(ctx, s);
        // The fetch job's id comes from the feed's table row, and the load job's id from Feed. The
        // fetch must run first, because the load unpacks the feed's latest file.
        run(ctx, new FetchDocStore(), GenCtgFeeFeedTable.getById(ctx, feed.getFeedId()).getFetchJobId());
        String out = run(ctx, new ImgToFs(), feed.getLoadJobId());
        // The load job's return value is the assertion message.
        assertEquals(out, "picture", ctx.getDocStoreMgr().get(DirectoriesEnum.PUBLIC_HTML_DIR_ENUM.str
            + DirectoriesEnum.CATALOG_DIR_ENUM.str + "/" + s + ".txt").getContent());
        ctx.cleanUp();
    }
}
