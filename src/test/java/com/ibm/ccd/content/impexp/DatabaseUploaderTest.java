/*
 * Writes a spec file to a temp file, imports it with DatabaseUploader.toDB as user -100001, then
 * looks the spec up by name. The first test also exports the stored spec through SpecBridge.toXML
 * and reads its primary key and node name back. The second test only checks that the spec exists
 * when an XML comment comes before the root element. Each run adds a nanoTime suffix to the spec
 * name, so the Create action always gets a new name.
 */
package com.ibm.ccd.content.impexp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ibm.ccd.element.interfaces.IMutableSpec;

import common.context.AustinContext;
import common.util.AustinNode;

import java.io.File;
import java.io.FileWriter;

import org.junit.Test;

/**
 * DatabaseUploader -action=i as its main runs it: logged in as the system user -100001, a spec
 * file of the seed company is imported, and the stored spec is written back as the same XML.
 */
public class DatabaseUploaderTest
{
    @Test
    public void specFileIsImportedAndExportedAgain() throws Exception
    {
        // The nanoTime suffix makes every run create a fresh spec instead of naming one a previous
        // run stored.
        String name = "UplSpec" + System.nanoTime();
        File f = File.createTempFile("spec", ".xml");
        f.deleteOnExit();
        FileWriter w = new FileWriter(f);
        // The header declares a SPEC to create in company trigo, with TYPE PRIMARY_SPEC and
        // PRIMARY_KEY given as the path name/id. That path names the only node, id, a STRING
        // attribute.
        w.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<TrigoXML><Header><Type>SPEC</Type><Action>Create</Action>"
            + "<CompanyName>trigo</CompanyName><SpecName>" + name + "</SpecName><Attribs>"
            + "<Attrib><Name>TYPE</Name><Value>PRIMARY_SPEC</Value></Attrib>"
            + "<Attrib><Name>PRIMARY_KEY</Name><Value>" + name + "/id</Value></Attrib></Attribs></Header><Nodes>"
            + "<Node><Name>id</Name><Type>ATTRIBUTE</Type><Attribs><Attrib><Name>TYPE</Name><Value>STRING</Value></Attrib></Attribs></Node>"
            + "</Nodes></TrigoXML>\n");
        // Closing flushes the writer, so toDB reads the whole file rather than a partly written
        // one.
        w.close();

        AustinContext ctx = new AustinContext();
        // The call is made for its effect on the security context; its return value is discarded.
        ctx.getSecurityContext().getUserData(-100001);
        // toDB reports the import result as a boolean, and only true passes.
        assertTrue(DatabaseUploader.toDB(ctx, f.getPath()));

        IMutableSpec spec = ctx.getCatalogMgr().getMutableSpecByName(name, 1);
        assertNotNull(spec);
        // The exported XML is wrapped in an AustinNode so its values can be read by slash paths.
        AustinNode root = new AustinNode(new SpecBridge(ctx, spec).toXML());
        String pk = null;
        // Every Header attribute is scanned. pk keeps the Value of the last one named PRIMARY_KEY
        // and stays null if there is none, which fails the next assert.
        AustinNode[] attribs = root.getNodes("Header/Attribs/Attrib");
        for (int i = 0; i < attribs.length; i++)
            if ("PRIMARY_KEY".equals(attribs[i].getValue("Name")))
                pk = attribs[i].getValue("Value");
        // stored as the node id, written back as its path
        assertEquals(name + "/id", pk);
        // The spec was written with a single node, so the exported node name must be id.
        assertEquals("id", root.getValue("Nodes/Node/Name"));
    }

    /** A comment ahead of the TrigoXML root element does not keep the file from being imported. */
    @Test
    public void specFileWithLeadingCommentIsImported() throws Exception
    {
        String name = "UplCmt" + System.nanoTime();
        File f = File.createTempFile("spec", ".xml");
        f.deleteOnExit();
        FileWriter w = new FileWriter(f);
        // Identical to the first test's file except for the comment line between the XML
        // declaration and TrigoXML.
        w.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<!-- spec export -->\n<TrigoXML><Header><Type>SPEC</Type><Action>Create</Action>"
            + "<CompanyName>trigo</CompanyName><SpecName>" + name + "</SpecName><Attribs>"
            + "<Attrib><Name>TYPE</Name><Value>PRIMARY_SPEC</Value></Attrib>"
            + "<Attrib><Name>PRIMARY_KEY</Name><Value>" + name + "/id</Value></Attrib></Attribs></Header><Nodes>"
            + "<Node><Name>id</Name><Type>ATTRIBUTE</Type><Attribs><Attrib><Name>TYPE</Name><Value>STRING</Value></Attrib></Attribs></Node>"
            + "</Nodes></TrigoXML>\n");
        w.close();

        AustinContext ctx = new AustinContext();
        ctx.getSecurityContext().getUserData(-100001);
        assertTrue(DatabaseUploader.toDB(ctx, f.getPath()));
        // Only existence is checked here, since the content checks are covered by the first test.
        assertNotNull(ctx.getCatalogMgr().getMutableSpecByName(name, 1));
    }
}
