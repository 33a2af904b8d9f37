package com.ibm.ccd.docstore.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.docstore.interfaces.IDocStoreMgr;

import common.context.AustinContext;
import common.error.AustinException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * A document written to the doc store of the context is read back by its path, and is gone
 * once deleted.
 */
public class DocStoreMgrTest
{
    /**
     * Both tests use this one path, so each one deletes its doc before ending.
     */
    private static final String PATH = "/test/DocStoreMgrTest/doc.txt";

    private AustinContext ctx;

    @Before
    public void setUp() throws Exception
    {
        ctx = new AustinContext();
        // A doc left at the path by an earlier run is removed so that create starts from an empty
        // path.
        if (ctx.getDocStoreMgr().get(PATH, false) != null) {
            ctx.getDocStoreMgr().delete(PATH);
        }
    }

    @After
    public void tearDown()
    {
        ctx.cleanUp();
    }

    @Test
    public void docIsReadBackByPath() throws Exception
    {
        IDocStoreMgr dsm = ctx.getDocStoreMgr();
        IDoc doc = dsm.create(PATH);
        // The newline and the é check that line breaks and non-ASCII text come back unchanged.
        doc.setContent("first line\nsecond line \u00e9");

        assertEquals("first line\nsecond line \u00e9", dsm.get(PATH).getContent());

        dsm.delete(PATH);
        // With false, get returns null for a missing path.
        assertNull(dsm.get(PATH, false));
    }

    /** create on a path that holds a doc fails, as bFailIfExist asks, and leaves the doc as it was. */
    @Test
    public void createOnAnExistingPathFailsAndKeepsTheDoc() throws Exception
    {
        IDocStoreMgr dsm = ctx.getDocStoreMgr();
        dsm.create(PATH).setContent("kept");
        try {
            // With bFailIfExist true, create must throw AustinException; if it returns a doc, the
            // test fails.
            dsm.create(PATH, true).setContent("overwritten");
            fail("create with bFailIfExist returned the existing doc");
        } catch (AustinException e) {
        }
        assertEquals("kept", dsm.get(PATH).getContent());
        dsm.delete(PATH);
    }
}
