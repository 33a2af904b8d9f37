package com.ibm.ccd.docstore.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import common.context.AustinContext;
import common.util.Configuration;

import java.io.File;
import java.io.FileWriter;

import org.junit.Test;

/**
 * MountMgr -op=sync: a file in the company's ftp folder, mounted on /ftp/ by docstore_mount.xml,
 * is added to the doc store; once the file is gone from disk, the next sync deletes its doc.
 */
public class MountMgrTest
{
    @Test
    public void syncAddsThenDeletesMountedFile() throws Exception
    {
        String dir = "mmt" + System.nanoTime();
        // ftp_root_dir is joined without a separator, so its value must end with one. The company
        // code trigo names the folder.
        File file = new File(Configuration.getValue("ftp_root_dir") + "trigo/" + dir + "/in.txt");
        file.getParentFile().mkdirs();
        FileWriter w = new FileWriter(file);
        w.write("mounted");
        w.close();

        AustinContext ctx = new AustinContext();
        // The sync works for the effective company, here trigo, whose ftp folder holds the file.
        ctx.getSecurityContext().setCompanyId(1);
        assertTrue(ctx.getSecurityContext().setEffCmpUsingCode("trigo"));
        ctx.getDBContext().useTransaction();
        // init loads the mounts before the first sync.
        MountMgr.init();
        MountMgr.syncFiles(ctx);
        ctx.getDBContext().commit();
        // trim lets the check pass when the stored content has trailing whitespace or a line end.
        assertEquals("mounted", ctx.getDocStoreMgr().get("/ftp/" + dir + "/in.txt").getContent().trim());

        file.delete();
        ctx.getDBContext().useTransaction();
        // Removing docs whose files are gone is done by syncDeletedFiles; syncFiles above only
        // added the doc.
        MountMgr.syncDeletedFiles(ctx);
        ctx.getDBContext().commit();
        assertNull(ctx.getDocStoreMgr().get("/ftp/" + dir + "/in.txt", false));
        ctx.cleanUp();
    }
}
