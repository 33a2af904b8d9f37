/*
 * Tests that the buildCatalog script operation stores the display attribute it is passed. A script
 * builds an item spec with id and name nodes, then a hierarchy spec, then a catalog whose display
 * attribute is the name node. The test then reads the catalog back through the catalog manager and
 * compares the attribute's path. Everything runs in one transaction that the finally block rolls
 * back, so each run leaves nothing behind.
 */
package common.interpreter.operation;

import com.ibm.ccd.content.interfaces.ICatalog;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.interpreter.engine.Script;

import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.HashMap;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * buildCatalog saves the catalog with the display attribute it is given.
 */
public class BuildCatalogOperationTest {

	@Test
	public void catalogIsSavedWithItsDisplayAttribute() throws Exception {
		AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
		// The nanoTime suffix gives every spec, tree and catalog name built by the script a value
		// not used before, so lookups by name find this run's objects.
		String s = "BuildCtg" + System.nanoTime();
		try {
			ctx.getDBContext().useTransaction();
			Script sc = Script.getScript(ctx, new StringReader(
				"var s = \"" + s + "\";\n"
				+ "var sp = buildSpec(s, \"PRIMARY_SPEC\");\n"
				+ "buildSpecNode(sp, s + \"/id\", 1);\n"
				+ "buildSpecNode(sp, s + \"/name\", 2);\n"
				+ "setAttribute(sp, \"PRIMARY_KEY\", s + \"/id\");\n"
				+ "saveSpec(sp);\n"
				+ "var hs = buildSpec(s + \"H\", \"PRIMARY_SPEC\");\n"
				+ "buildSpecNode(hs, s + \"H/Name\", 1);\n"
				+ "setAttribute(hs, \"PRIMARY_KEY\", s + \"H/Name\");\n"
				+ "saveSpec(hs);\n"
				+ "buildCatalog(getSpecByName(s), s + \"C\", new CategoryTree(hs, s + \"T\", []),"
				+ " getSpecByName(s).getNodeByPath(s + \"/name\"));\n"), false);
			StringWriter out = new StringWriter();
			HashMap hmContext = new HashMap();
			// The script writes through the writer bound under the OUT_ENUM key; it is bound here
			// even though this script never writes.
			hmContext.put(ScriptContextEnum.OUT_ENUM.db, new PrintWriter(out));
			sc.run(ctx, hmContext);
			ICatalog ctg = ctx.getCatalogMgr().getCatalogByName(s + "C");
			// Compares paths, not node objects, so the check holds whatever node instance the
			// catalog returns.
			assertEquals(s + "/name", ctg.getDisplayAttribute().getPath());
		} finally {
			// Rollback comes before cleanUp so that the uncommitted specs and catalog are
			// discarded while the transaction is still open.
			ctx.getDBContext().rollback();
			ctx.getDBContext().cleanUp();
		}
	}
}
