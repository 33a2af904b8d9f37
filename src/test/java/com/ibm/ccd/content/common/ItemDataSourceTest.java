/*
 * Checks that an ItemDataSource built from a list of items reports that list's size and returns
 * its items in the same order. The script builds a primary spec keyed on id, a hierarchy spec and
 * a catalog with its category tree, then saves two items with ids "0" and "1". All of this is
 * rolled back afterwards.
 */
package com.ibm.ccd.content.common;

import static org.junit.Assert.assertEquals;

import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.IItem;

import common.context.AustinContext;
import common.interpreter.engine.Script;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;

public class ItemDataSourceTest
{
    /** A data source made from a list of items holds those items. */
    @Test
    public void dataSourceOfAListHoldsItsItems() throws Exception
    {
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
        String s = "IDS" + System.nanoTime();
        try
        {
            ctx.getDBContext().useTransaction();
            // The while loop saves items whose id attribute is "0" and "1"; the lookups below find
            // them by those keys.
            Script.getScript(ctx, new StringReader(
                "var s = \"" + s + "\";\n"
                + "var sp = buildSpec(s, \"PRIMARY_SPEC\");\n"
                + "buildSpecNode(sp, s + \"/id\", 1);\n"
                + "setAttribute(sp, \"PRIMARY_KEY\", s + \"/id\");\n"
                + "saveSpec(sp);\n"
                + "var hs = buildSpec(s + \"H\", \"PRIMARY_SPEC\");\n"
                + "buildSpecNode(hs, s + \"H/Name\", 1);\n"
                + "setAttribute(hs, \"PRIMARY_KEY\", s + \"H/Name\");\n"
                + "saveSpec(hs);\n"
                + "var ctg = new Catalog(getSpecByName(s), s + \"C\", new CategoryTree(hs, s + \"T\", []), []);\n"
                + "var i = 0;\n"
                + "while (i < 2) {\n"
                + "  var it = new CtgItem(ctg);\n"
                + "  it.setCtgItemAttrib(s + \"/id\", \"\" + i);\n"
                + "  it.saveCtgItem();\n"
                + "  i = i + 1;\n"
                + "}\n"), false).run(ctx, new HashMap());
            ICatalog ctg = ctx.getCatalogMgr().getCatalogByName(s + "C");
            ArrayList items = new ArrayList();
            items.add(ctg.getItemById(ctg.getItemIdByPrimaryKey("0")));
            items.add(ctg.getItemById(ctg.getItemIdByPrimaryKey("1")));

            ItemDataSource source = new ItemDataSource(ctx, ctg, items);
            assertEquals(2, source.size());
            // Position 1 must hold the second item from the list, so order is kept.
            assertEquals(((IItem) items.get(1)).getId(), ((IItem) source.get(1)).getId());
        }
        finally
        {
            // Undoes the specs, catalog and items that the script created.
            ctx.getDBContext().rollback();
            ctx.getDBContext().cleanUp();
        }
    }
}
