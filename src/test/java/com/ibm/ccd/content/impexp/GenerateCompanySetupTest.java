/*
 * Writes a control XML with SPEC, LOOKUP_TABLE, CATEGORY_TREE and CATALOG sections to a temp file.
 * It puts the file's path into GenerateCompanySetup's private static m_xmlFilePath by reflection
 * and runs generateScripts as trigo_root switched to company trigo. It then looks the generated
 * objects up by name and checks how they link: the catalog's spec id and primary category tree id,
 * the primary key stored as a node id, and the lookup table flagged as a lookup.
 */
package com.ibm.ccd.content.impexp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.interfaces.ISpec;

import common.context.AustinContext;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import org.junit.Test;

/**
 * The job of GenerateCompanySetup: from a control XML it makes a primary spec with its primary key,
 * a category tree and a catalog over them, and a lookup table, in the company it logs in to.
 */
public class GenerateCompanySetupTest
{
    @Test
    public void specTreeAndCatalogFromControlFile() throws Exception
    {
        // Every generated name starts with this millisecond suffix, keeping one run's objects
        // apart from another's.
        String s = "GcsT" + System.currentTimeMillis();
        // Three specs are declared: Item for the catalog, Ctr for the category tree, whose display
        // and path attribute are both Ctr/path, and LkpSpec with key and value nodes for the
        // lookup table. Specs, trees and catalogs keep their prefix as the name, while the lookup
        // table with prefix Lkp and total 1 is looked up as Lkp1.
        String xml = "<CompanySetup><DataModel>"
            + "<Functionality name=\"SPEC\"><Specs>"
            + "<Spec type=\"PRIMARY_SPEC\" prefix=\"" + s + "Item\"><Nodes><Node total=\"1\" prefix=\"id\" primary_key=\"true\"/></Nodes></Spec>"
            + "<Spec type=\"PRIMARY_SPEC\" prefix=\"" + s + "Ctr\"><Nodes><Node total=\"1\" prefix=\"path\" primary_key=\"true\"/></Nodes></Spec>"
            + "<Spec type=\"LKP_SPEC\" prefix=\"" + s + "LkpSpec\"><Nodes><Node total=\"1\" prefix=\"key\" primary_key=\"true\"/><Node total=\"1\" prefix=\"value\"/></Nodes></Spec>"
            + "</Specs></Functionality>"
            + "<Functionality name=\"LOOKUP_TABLE\"><LookupTables><LookupTable total=\"1\" prefix=\"" + s + "Lkp\" spec_name=\"" + s + "LkpSpec\"/></LookupTables></Functionality>"
            + "<Functionality name=\"CATEGORY_TREE\"><CategoryTrees><CategoryTree total=\"1\" prefix=\"" + s + "Tree\"><Attribs>"
            + "<Attrib name=\"TYPE\" value=\"CATEGORY_TREE\"/><Attrib name=\"SPEC_NAME\" value=\"" + s + "Ctr\"/>"
            + "<Attrib name=\"DISPLAY_ATTRIBUTE_PATH\" value=\"" + s + "Ctr/path\"/><Attrib name=\"PATH_ATTRIBUTE_PATH\" value=\"" + s + "Ctr/path\"/>"
            + "</Attribs></CategoryTree></CategoryTrees></Functionality>"
            + "<Functionality name=\"CATALOG\"><Catalogs><Catalog total=\"1\" prefix=\"" + s + "Catalog\"><Attribs>"
            + "<Attrib name=\"TYPE\" value=\"CATALOG\"/><Attrib name=\"SPEC_NAME\" value=\"" + s + "Item\"/>"
            + "<Attrib name=\"CATEGORY_TREE_NAME\" value=\"" + s + "Tree\"/>"
            + "</Attribs></Catalog></Catalogs></Functionality>"
            + "</DataModel></CompanySetup>";
        File f = File.createTempFile("gcs", ".xml");
        f.deleteOnExit();
        FileOutputStream out = new FileOutputStream(f);
        out.write(xml.getBytes("UTF-8"));
        // Closed before generateScripts reads the file, so all the bytes are on disk.
        out.close();

        // as main does it: the control file path, then the system login switched to the company
        Field path = GenerateCompanySetup.class.getDeclaredField("m_xmlFilePath");
        // The field is private, so access has to be granted before it can be set.
        path.setAccessible(true);
        // null works as the target because the field is static. This must happen before
        // generateScripts, which reads the path from it.
        path.set(null, f.getPath());
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
        // Unlike the other tests, the boolean returned here is not checked.
        ctx.getSecurityContext().setEffCmpUsingCode("trigo");

        GenerateCompanySetup.generateScripts(ctx);

        ISpec spec = ctx.getCatalogMgr().getSpecByName(s + "Item", ctx.getCompanyId());
        assertNotNull(spec);
        // the primary key is stored as the id of the key node
        assertEquals("" + spec.getINode(s + "Item/id").getId(), spec.getAttributeValue("PRIMARY_KEY"));
        // ctr is not null-checked, so a missing tree shows up as a NullPointerException at the
        // tree id comparison.
        ICategoryTree ctr = ctx.getCatalogMgr().getCategoryTreeByName(s + "Tree");
        ICatalog ctg = ctx.getCatalogMgr().getCatalogByName(s + "Catalog");
        assertNotNull(ctg);
        // The catalog must point at the Item spec and at the generated tree as its primary tree.
        assertEquals(spec.getId(), ctg.getSpecId());
        assertEquals(ctr.getId(), ctg.getPrimaryCategoryTreeId());
        // The lookup table is fetched as a catalog, so isLkp tells it apart from an ordinary
        // catalog.
        assertTrue(ctx.getCatalogMgr().getCatalogByName(s + "Lkp1").isLkp());
    }
}
