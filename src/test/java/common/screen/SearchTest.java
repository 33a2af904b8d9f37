/*
 * Tests that an aggregate search with the EMPTY predicate finds a lookup-table row whose attribute
 * has no value. A script builds a lookup spec with key, value and note nodes and creates a
 * lookup-table catalog on it. It adds one row given two values and leaves note unset. The test
 * then builds the search parameters directly, limits them to the note node, and counts the rows
 * the built select query returns. All of this runs in a transaction that the finally block rolls
 * back.
 */
package common.screen;

import static org.junit.Assert.assertEquals;

import com.ibm.ccd.content.interfaces.ICatalog;

import common.context.AustinContext;
import common.enum_.gen.BasicTypeEnum;
import common.enum_.gen.SearchPredicateEnum;
import common.interpreter.engine.Script;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;

public class SearchTest
{
    /** An EMPTY aggregate search on a lookup table finds the row whose attribute has no value. */
    @Test
    public void emptyAggregateSearchOnLookupTable() throws Exception
    {
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
        String s = "SrchLkp" + System.nanoTime();
        try
        {
            ctx.getDBContext().useTransaction();
            Script.getScript(ctx, new StringReader(
                "var ls = buildSpec(\"" + s + "\", \"LKP_SPEC\");\n"
                + "buildSpecNode(ls, \"" + s + "/key\", 1);\n"
                + "buildSpecNode(ls, \"" + s + "/value\", 2);\n"
                + "buildSpecNode(ls, \"" + s + "/note\", 3);\n"
                + "setAttribute(ls, \"PRIMARY_KEY\", \"" + s + "/key\");\n"
                + "saveSpec(ls);\n"
                + "var args = [];\n"
                + "args[\"displayAttribute\"] = getSpecByName(\"" + s + "\").getNodeByPath(\"" + s + "/key\");\n"
                + "args[\"accessControlGroup\"] = getAccessControlGroupByName(\"Default\");\n"
                + "args[\"isLookupTable\"] = true;\n"
                + "new Catalog(getSpecByName(\"" + s + "\"), \"" + s + "\", getCategoryTreeByName(\"-1\"), args);\n"
                + "lkpAddRow(getLkpByName(\"" + s + "\", false), \"green\", \"#00ff00\");\n"), false)
                .run(ctx, new HashMap());
            ICatalog lkp = ctx.getCatalogMgr().getCatalogByName(s);
            // EMPTY matches on the absence of a value, so no comparison values are supplied: the
            // list and the string are both empty.
            AggregateSearchParameters asp = new AggregateSearchParameters(SearchPredicateEnum.EMPTY_ENUM,
                new ArrayList(), BasicTypeEnum.STRING_ENUM, "");
            // The node id is looked up by path in the lookup table's own spec, so the search tests
            // the note attribute and not the key or value attributes.
            asp.setNodeIdsToIncludeInSearch(new int[] { lkp.getSpec().getNodeIdFromPath(s + "/note") });
            ArrayList params = new ArrayList();
            params.add(asp);
            // The table holds exactly one row, so a size of 1 means that row matched on its empty
            // note.
            assertEquals(1, new Search().buildAggregateSelectQuery(ctx, lkp, params).size());
        }
        finally
        {
            ctx.getDBContext().rollback();
            ctx.getDBContext().cleanUp();
        }
    }
}
