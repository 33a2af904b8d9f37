package com.ibm.ccd.connectivity.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.interpreter.engine.Script;
import common.util.Configuration;

import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.HashMap;

import org.junit.Test;

/**
 * The FETCHDBFILE job as SchedulerThread runs it: the query on a PostgreSQL source table of two rows
 * (on this machine, in a database the test makes, named as the MariaDB one) becomes a pipe-separated
 * file under the doc store path, recorded as the feed's latest file. The feed has no charset (the
 * default one is taken); a second fetch, of a row more, becomes the latest file; a fetch whose query
 * fails fails.
 */
public class FetchDbFileTest
{
    @Test
    public void queryResultBecomesFeedFile() throws Exception
    {
        // The database name is the last path segment of db_url, without a query string: a url
        // ending in /pim?ssl=1 gives pim.
        String db = Configuration.getValue("db_url").replaceAll(".*/([^/?]*).*", "$1");
        // Connects to the postgres database, because PostgreSQL cannot drop the database a session
        // is connected to.
        Connection pg = DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/postgres", "postgres", "");
        // Dropping and recreating gives every run the same two rows. The name is joined into the
        // statement, because identifiers cannot be bound.
        pg.createStatement().execute("DROP DATABASE IF EXISTS " + db);
        pg.createStatement().execute("CREATE DATABASE " + db);
        pg.close();
        pg = DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/" + db, "postgres", "");
        pg.createStatement().execute("CREATE TABLE src (code VARCHAR(10), qty INT)");
        PreparedStatement ps = pg.prepareStatement("INSERT INTO src VALUES (?, ?), (?, ?)");
        ps.setString(1, "a");
        ps.setInt(2, 1);
        ps.setString(3, "b");
        ps.setInt(4, 2);
        ps.executeUpdate();
        pg.close();

        AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
        String s = "DbFile" + System.nanoTime();
        ctx.getDBContext().useTransaction();
        HashMap hm = new HashMap();
        hm.put(ScriptContextEnum.OUT_ENUM.db, new PrintWriter(new StringWriter()));
        Script.getScript(ctx, new StringReader("createDataSource(\"" + s + "\", \"PULL_DB\", []);\n"
            + "createImport(\"" + s + "\", \"IMG\", \"" + s + "\", \"-1\", \"-1\", null, null, \"\", null, []);\n"), false).run(ctx, hm);
        ctx.getDBContext().commit();
        ctx.getDBContext().cleanUp();
        int feedId = Feed.getByName(ctx, s).getFeedId();

        HashMap params = new HashMap();
        params.put("username", "postgres");
        params.put("password", "");
        params.put("address", "127.0.0.1");
        params.put("port", "5432");
        params.put("type", "postgresql");
        params.put("instance", db);
        // ORDER BY fixes the row order that the content check relies on.
        params.put("query", "SELECT code, qty FROM src ORDER BY code");
        params.put("feedid", "" + feedId);
        params.put("docstorepath", "/" + s + "/");
        assertTrue(new FetchDbFile().execute(ctx, params));
        // the file's name has the time to the second
        Thread.sleep(1100);
        pg = DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/" + db, "postgres", "");
        pg.createStatement().execute("INSERT INTO src VALUES ('c', 3)");
        pg.close();
        FetchDbFile job = new FetchDbFile();
        assertTrue(job.execute(ctx, params));
        String path = Aggregation.getLatestFileForFeed(ctx, feedId);
        assertTrue(job.getReturnValue() + " " + path, null != path && path.startsWith("/" + s + "/"));
        // Each row becomes one line with its columns joined by "|". The second fetch sees the
        // third row.
        assertEquals("a|1\nb|2\nc|3\n", ctx.getDocStoreMgr().get(path).getContent());
        // a query that fails makes the job fail
        params.put("query", "SELECT code FROM missing");
        // The table does not exist, so the query fails.
        assertFalse(new FetchDbFile().execute(ctx, params));
        ctx.cleanUp();
    }
}
