package com.ibm.ccd.content.impexp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;

import common.context.AustinContext;
import common.error.AustinException;
import common.enum_.gen.SchemaFacetEnum;

import java.io.File;
import java.io.FileWriter;

import org.apache.regexp.RE;
import org.junit.Test;

/**
 * SpecXSDBridge as its main runs it: an XSD becomes a primary spec of the seed company, the
 * children of its top element becoming the spec's nodes with their facets.
 */
public class SpecXSDBridgeTest
{
    @Test
    public void xsdIsImportedAsSpec() throws Exception
    {
        String name = "XsdSpec" + System.nanoTime();
        ISpec spec = importXsd(name, "<xs:element name=\"product\"><xs:complexType><xs:sequence>"
            + "<xs:element name=\"sku\" type=\"xs:string\"/>"
            + "<xs:element name=\"tag\" type=\"xs:string\" minOccurs=\"0\" maxOccurs=\"5\"/>"
            + "<xs:element name=\"dims\" minOccurs=\"0\"><xs:complexType><xs:sequence>"
            + "<xs:element name=\"width\" type=\"xs:integer\"/></xs:sequence></xs:complexType></xs:element>"
            + "</xs:sequence></xs:complexType></xs:element>", name + "/sku", "3");

        assertEquals("[" + name + "/sku, " + name + "/tag, " + name + "/dims, " + name + "/dims/width]",
                spec.getOrderedAttributePathList().toString());
        assertEquals(name + "/sku", spec.getPrimaryKeyNode().getPath());
        INode tag = spec.getINode(name + "/tag");
        assertEquals("5", tag.getAttributeValue(SchemaFacetEnum.MAX_OCCURRENCE_ENUM.db));
        assertEquals("INTEGER", spec.getINode(name + "/dims/width").getAttributeValue(SchemaFacetEnum.TYPE_ENUM.db));
    }

    /**
     * An optional node with two required children of a type already on its path (max ancestors
     * 0): the node is cut out once and the import goes on.
     */
    @Test
    public void nodeWithTwoRequiredRecursiveChildrenIsCutOnce() throws Exception
    {
        String name = "XsdRec" + System.nanoTime();
        ISpec spec = importXsd(name, "<xs:element name=\"order\"><xs:complexType><xs:sequence>"
            + "<xs:element name=\"id\" type=\"xs:string\"/><xs:element name=\"x\" type=\"B\"/>"
            + "</xs:sequence></xs:complexType></xs:element>"
            + "<xs:complexType name=\"B\"><xs:sequence><xs:element name=\"p\" type=\"P\" minOccurs=\"0\"/></xs:sequence></xs:complexType>"
            + "<xs:complexType name=\"P\"><xs:sequence>"
            + "<xs:element name=\"b1\" type=\"B\"/><xs:element name=\"b2\" type=\"B\"/>"
            + "</xs:sequence></xs:complexType>", name + "/id", "0");

        assertEquals("[" + name + "/id, " + name + "/x]", spec.getOrderedAttributePathList().toString());
    }

    /** An element inside an optional, repeating sequence takes the group's bounds as well. */
    @Test
    public void optionalRepeatingGroupBoundsReachItsElements() throws Exception
    {
        String name = "XsdGrp" + System.nanoTime();
        ISpec spec = importXsd(name, "<xs:element name=\"product\"><xs:complexType><xs:sequence>"
            + "<xs:element name=\"sku\" type=\"xs:string\"/>"
            + "<xs:sequence minOccurs=\"0\" maxOccurs=\"unbounded\"><xs:element name=\"tag\" type=\"xs:string\"/></xs:sequence>"
            + "</xs:sequence></xs:complexType></xs:element>", name + "/sku", "3");

        INode tag = spec.getINode(name + "/tag");
        assertEquals("0", tag.getAttributeValue(SchemaFacetEnum.MIN_OCCURRENCE_ENUM.db));
        assertEquals("" + Integer.MAX_VALUE, tag.getAttributeValue(SchemaFacetEnum.MAX_OCCURRENCE_ENUM.db));
    }

    /** A schema pattern has to match the whole value, alternatives included. */
    @Test
    public void patternMatchesWholeValue() throws Exception
    {
        String name = "XsdPat" + System.nanoTime();
        ISpec spec = importXsd(name, "<xs:element name=\"product\"><xs:complexType><xs:sequence>"
            + "<xs:element name=\"sku\"><xs:simpleType><xs:restriction base=\"xs:string\">"
            + "<xs:pattern value=\"[A-Z]{2}|[0-9]{3}\"/></xs:restriction></xs:simpleType></xs:element>"
            + "</xs:sequence></xs:complexType></xs:element>", name + "/sku", "3");

        RE re = new RE(spec.getINode(name + "/sku").getPattern());
        assertTrue(re.match("AB") && re.match("123"));
        assertFalse(re.match("ABC") || re.match("x123"));
    }

    /** An included schema file that cannot be read stops the import and is named. */
    @Test
    public void missingIncludedFileIsReported() throws Exception
    {
        String name = "XsdInc" + System.nanoTime();
        try {
            importXsd(name, "<xs:include schemaLocation=\"nothere.xsd\"/><xs:element name=\"product\">"
                + "<xs:complexType><xs:sequence><xs:element name=\"sku\" type=\"xs:string\"/>"
                + "</xs:sequence></xs:complexType></xs:element>", name + "/sku", "3");
            fail("imported");
        } catch (AustinException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("nothere.xsd"));
        }
    }

    /** Imports the schema body as the spec name, with its primary key and max ancestors, as the main does. */
    private static ISpec importXsd(String name, String body, String primaryKey, String maxAncestors) throws Exception
    {
        File f = File.createTempFile("spec", ".xsd");
        f.deleteOnExit();
        FileWriter w = new FileWriter(f);
        w.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<xs:schema xmlns:xs=\"http://www.w3.org/2001/XMLSchema\">"
            + body + "</xs:schema>\n");
        w.close();

        AustinContext ctx = new AustinContext();
        ctx.getDBContext().useTransaction();
        ctx.getSecurityContext().setCompanyId(1);
        assertTrue(ctx.getSecurityContext().setEffCmpUsingCode("trigo"));
        new SpecXSDBridge(ctx, f.getPath(), name, "PRIMARY_SPEC", primaryKey, maxAncestors, null, null, null, null).toDB();
        ctx.getDBContext().commit();
        return ctx.getCatalogMgr().getSpecByName(name, ctx.getCompanyId());
    }
}
