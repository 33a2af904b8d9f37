/*
 * Stores specs, category trees, catalogs and items through the setup helpers and script-style
 * operations, then reads them back through a fresh login. Before each test a new company is
 * inserted, and login switches the effective company to it, so each test starts with empty data.
 * Tests that read back commit first, because every login creates a new context. newSpec builds the
 * primary spec "spec" and the tree "tree" that most tests use as their base.
 */
package com.ibm.ccd.content.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.common.AttrValue;
import com.ibm.ccd.element.interfaces.IMutableNode;
import com.ibm.ccd.element.interfaces.IMutableSpec;

import common.context.AustinContext;
import common.enum_.gen.BasicTypeEnum;
import common.enum_.gen.CategoryTreeTypeEnum;
import common.enum_.gen.NodeTypeEnum;
import common.enum_.gen.ObjectGroupEnum;
import common.enum_.gen.SaveEventTypeEnum;
import common.enum_.gen.SchemaFacetEnum;
import common.enum_.gen.SpecAttributeEnum;
import common.enum_.gen.SpecTypeEnum;
import common.gendb.GenCtgNodNode;
import common.gendb.GenCtgNodNodeTable;
import common.gendb.GenSecCmpCompany;
import common.gendb.GenSecCmpCompanyTable;
import common.interpreter.engine.Script;
import common.setup.CatalogCreator;
import common.setup.CategoryTreeCreator;
import common.util.AustinReader;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import org.junit.Before;
import org.junit.Test;

/**
 * Specs, category trees, catalogs and items stored and read back as the setup tools and the
 * script operations (buildTestSpec, buildCategory, saveCategoryTree, new item) do it, each run
 * in a company of its own.
 */
public class SpecItemCategoryTest
{
    /**
     * Code of the company created for the current test; login uses it.
     */
    private String code;

    @Before
    public void newCompany() throws Exception
    {
        // Gives ids from 400000 to 899999. For example, a nanoTime of 1,234,567,890,000 gives
        // 1,234,567,890 % 500000 = 67,890, so the id is 467890 and the code is "sic467890".
        int cmpId = 400000 + (int) (System.nanoTime() / 1000 % 500000);
        code = "sic" + cmpId;
        AustinContext admin = new AustinContext();
        GenSecCmpCompanyTable.insert(admin, new GenSecCmpCompany(cmpId, code, code, "", code, ""));
        // as InsertDefaultObjectGroup -cmp_code does it
        admin.getSecurityContext().insertObjectGroup(ObjectGroupEnum.DEFAULT_ENUM.db, "Default Access Control Group", cmpId);
        admin.getDBContext().commit();
    }

    private AustinContext login()
    {
        // Each call makes a new context, so data from another context is seen only after that
        // context commits.
        AustinContext ctx = new AustinContext();
        ctx.getSecurityContext().setCompanyId(1);
        // Fails the test if the effective company cannot be set from the new code.
        assertTrue(ctx.getSecurityContext().setEffCmpUsingCode(code));
        return ctx;
    }

    /** A primary spec "spec" with the string nodes pk (its primary key) and color. */
    private void newSpec(AustinContext ctx) throws Exception
    {
        IMutableSpec spec = ctx.getCatalogMgr().newSpec();
        spec.setCompanyId(ctx.getCompanyId());
        spec.setName("spec");
        spec.setType(SpecTypeEnum.PRIMARY_SPEC_ENUM.db);
        spec.setAttributeValue(SpecAttributeEnum.PRIMARY_KEY_ENUM.db, "spec/pk");
        String[] names = { "pk", "color" };
        for (int i = 0; i < names.length; i++)
        {
            IMutableNode node = spec.newNode(names[i]);
            node.setNodeType(NodeTypeEnum.ATTRIBUTE_ENUM);
            node.addToAttributeValues(SchemaFacetEnum.MAX_OCCURRENCE_ENUM.db, "1");
            node.addToAttributeValues(SchemaFacetEnum.MIN_OCCURRENCE_ENUM.db, "0");
            node.addToAttributeValues(SchemaFacetEnum.MAXLENGTH_ENUM.db, "100");
            node.addToAttributeValues(SchemaFacetEnum.TYPE_ENUM.db, BasicTypeEnum.STRING_ENUM.db);
            node.setOrder(i + 1);
        }
        spec.toDB(0);
        // Creates the category tree "tree" over the spec just saved, keyed on spec/pk.
        CategoryTreeCreator.createCategoryTree(ctx, "tree", CategoryTreeTypeEnum.CATEGORY_TREE_ENUM.db,
                "", "spec", "spec/pk", "spec/pk", "no");
    }

    @Test
    public void itemAttributeSetThroughSpecPathIsReadBack() throws Exception
    {
        AustinContext ctx = login();
        newSpec(ctx);
        ICatalog ctg = CatalogCreator.createCatalog(ctx, "ctg", "CATALOG", "spec", null, "tree",
                null, null, null, null, null);
        IItem item = ctg.newItem();
        item.setAttributeValueUsingPath("spec/pk", "A-1");
        item.setAttributeValueUsingPath("spec/color", "blue");
        ArrayList errs = new ArrayList();
        item.toDB(0, errs, SaveEventTypeEnum.OTHER_ENUM);
        // An empty list means the save reported no errors.
        assertEquals(0, errs.size());
        ctx.getDBContext().commit();

        ICatalog read = login().getCatalogMgr().getCatalogByName("ctg");
        IItem stored = read.getItemById(read.getItemIdByPrimaryKey("A-1"));
        assertEquals("blue", stored.getAttributeValueUsingPath("spec/color").getValueString());
    }

    /** A date value given as year-month-day text, as setEntryNodeValue passes it, keeps that date. */
    @Test
    public void dateValueInYearFirstTextIsReadAsThatDate() throws Exception
    {
        // GregorianCalendar months are zero-based, so month 1 is February, matching "2003-02-01".
        assertEquals(new GregorianCalendar(2003, 1, 1).getTime(),
                new AttrValue("2003-02-01", BasicTypeEnum.DATE_ENUM).getValueDate());
    }

    /** A path that starts with a linked catalog's name reads the value of the linked item. */
    @Test
    public void linkedItemValueIsReadThroughTheLinkedCatalogName() throws Exception
    {
        AustinContext ctx = login();
        newSpec(ctx);
        IMutableSpec spec = ctx.getCatalogMgr().getMutableSpecByName("spec", ctx.getCompanyId());
        ((IMutableNode) spec.getINode("spec/color")).addToAttributeValues(SchemaFacetEnum.LINK_TO_CATALOG_ENUM.db, "yes");
        spec.toDB(2);
        ICatalog ctg = CatalogCreator.createCatalog(ctx, "ctg", "CATALOG", "spec", null, "tree",
                null, null, null, null, null);
        ICatalog linked = CatalogCreator.createCatalog(ctx, "linked", "CATALOG", "spec", null, "tree",
                null, null, null, null, null);
        // Values of spec/color in ctg point to items of the linked catalog through that catalog's
        // spec/pk.
        ctg.addLinkedCatalog(linked.getId(), "spec/color", "spec/pk");
        ctg.toDB(2);
        // The first row goes into the linked catalog. The second goes into ctg, and its color
        // "L-1" names the linked item.
        String[][] items = { { "L-1", "red" }, { "A-1", "L-1" } };
        for (int i = 0; i < items.length; i++)
        {
            IItem item = (i == 0 ? linked : ctg).newItem();
            item.setAttributeValueUsingPath("spec/pk", items[i][0]);
            item.setAttributeValueUsingPath("spec/color", items[i][1]);
            item.toDB(0, new ArrayList(), SaveEventTypeEnum.OTHER_ENUM);
        }
        ctx.getDBContext().commit();

        ICatalog read = login().getCatalogMgr().getCatalogByName("ctg");
        IItem stored = read.getItemById(read.getItemIdByPrimaryKey("A-1"));
        // The "linked:" prefix makes the path read through the linked item "L-1", whose color is
        // "red".
        assertEquals("red", stored.getAttributeValueUsingPath("linked:spec/color").getValueString());
        assertEquals("red", ((AttrValue) stored.getAttributeValuesUsingPath("linked:spec/color").get(0)).getValueString());
    }

    @Test
    public void itemXmlRepresentationEscapesItsValues() throws Exception
    {
        AustinContext ctx = login();
        newSpec(ctx);
        ICatalog ctg = CatalogCreator.createCatalog(ctx, "ctg", "CATALOG", "spec", null, "tree",
                null, null, null, null, null);
        IItem item = ctg.newItem();
        item.setAttributeValueUsingPath("spec/pk", "A-1");
        item.setAttributeValueUsingPath("spec/color", "black & <white>");
        String xml = item.getXMLRepresentation();
        // The XML must hold "&" as "&amp;", "<" as "&lt;" and ">" as "&gt;". The message shows the
        // whole XML on failure.
        assertTrue(xml, xml.contains("<Value>black &amp; &lt;white&gt;</Value>"));
    }

    @Test
    public void categoryIsFoundByItsPath() throws Exception
    {
        AustinContext ctx = login();
        newSpec(ctx);
        ICategoryTree ctr = ctx.getCatalogMgr().getCategoryTreeByName("tree");
        // Builds the intermediate category "Tools" as well as "Saws" under it.
        ICategory cat = ctr.scriptBuildCategory("tree/Tools/Saws", "/", null);
        ArrayList errs = new ArrayList();
        ctr.toDB(2, errs, SaveEventTypeEnum.SCRIPT_SAVE_CTR_ENUM);
        assertEquals(0, errs.size());
        ctx.getDBContext().commit();

        ICategoryTree read = login().getCatalogMgr().getCategoryTreeByName("tree");
        ICategory found = read.getCategoryByPath("tree/Tools/Saws", "/");
        assertNotNull(found);
        assertEquals(cat.getId(), found.getId());
        assertNotNull(read.getCategoryByPath("tree/Tools", "/"));
        // Saws exists only under Tools, so a path that skips that level finds nothing.
        assertNull(read.getCategoryByPath("tree/Saws", "/"));
    }

    /**
     * A set whose ids name a category that the tree does not hold, read in pages smaller than
     * the set, still gives every category that the tree holds.
     */
    @Test
    public void categorySetPagesPastAMissingCategory() throws Exception
    {
        AustinContext ctx = login();
        newSpec(ctx);
        ICategoryTree ctr = ctx.getCatalogMgr().getCategoryTreeByName("tree");
        // Integer.MAX_VALUE stands in the second place as an id the tree does not hold.
        int[] ids = { ctr.scriptBuildCategory("tree/A", "/", null).getId(), Integer.MAX_VALUE,
                ctr.scriptBuildCategory("tree/B", "/", null).getId(),
                ctr.scriptBuildCategory("tree/C", "/", null).getId() };
        ctr.toDB(2, new ArrayList(), SaveEventTypeEnum.SCRIPT_SAVE_CTR_ENUM);
        ctx.getDBContext().commit();

        AustinContext reader = login();
        CategorySet set = new CategorySet(reader, reader.getCatalogMgr().getCategoryTreeByName("tree"), ids, true);
        // With a fetch size of 2, the four ids are read as the pages {A, missing} and {B, C}. The
        // check below shows that reading goes past the missing id into the second page.
        set.setFetchSize(2);
        HashSet found = new HashSet();
        for (Iterator it = set.getIterator(); it.hasNext();)
            found.add(new Integer(((ICategory) it.next()).getId()));
        assertEquals(3, found.size());
        assertEquals(3, set.getSize());
    }

    @Test
    public void specSavedAgainKeepsOneOpenRowPerNode() throws Exception
    {
        AustinContext ctx = login();
        newSpec(ctx);
        IMutableSpec spec = ctx.getCatalogMgr().getMutableSpecByName("spec", ctx.getCompanyId());
        spec.toDB(2);
        ctx.getDBContext().commit();

        // If any node id occurred in more than one row, the set would be smaller than the array.
        GenCtgNodNode[] rows = GenCtgNodNodeTable.getBySpecVersion(login(), ctx.getCompanyId(), spec.getId(), 999999999, 999999999);
        HashSet ids = new HashSet();
        for (int i = 0; i < rows.length; i++)
            ids.add(new Integer(rows[i].getId()));
        assertEquals(rows.length, ids.size());
    }

    @Test
    public void catalogCreatorMakesTheTreeThatDoesNotExistYet() throws Exception
    {
        AustinContext ctx = login();
        newSpec(ctx);
        // The TOP system property must be set, or the path starts with "null".
        String path = System.getProperty("TOP") + "/src/db/scripts/default_hierarchies.script";
        Script.getScript(ctx, new AustinReader(path, "UTF-8"), false).run(ctx, new HashMap());
        // as main does it without -ctr_name: the tree takes the catalog's name
        ICatalog ctg = CatalogCreator.createCatalog(ctx, "ctg", "CATALOG", "spec", null, null,
                null, null, null, null, null);
        // The tree created by the helper is named after the catalog, "ctg".
        assertEquals("ctg", ctg.getPrimaryCategoryTree().getName());
    }
}
