/*
 * Writes a doc under a nanoTime-named folder as Admin, runs DocStoreCopy.execute with source_path
 * and destination_path, and checks that the destination holds the same content.
 */
package com.ibm.ccd.docstore.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import common.context.AustinContext;

import java.util.HashMap;

import org.junit.Test;

/** The DOCSTORECOPY scheduler job copies a doc to the destination path, as SchedulerThread runs it. */
public class DocStoreCopyTest
{
    @Test
    public void jobCopiesDoc() throws Exception
    {
        String dir = "/test/DocStoreCopyTest" + System.nanoTime();
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
        ctx.getDocStoreMgr().create(dir + "/src.txt").setContent("copy me");

        HashMap params = new HashMap();
        params.put("source_path", dir + "/src.txt");
        params.put("destination_path", dir + "/dst.txt");
        DocStoreCopy job = new DocStoreCopy();
        // execute returns a boolean, and only true passes.
        assertTrue(job.execute(ctx, params));
        assertEquals("copy me", ctx.getDocStoreMgr().get(dir + "/dst.txt").getContent());
        ctx.cleanUp();
    }
}
