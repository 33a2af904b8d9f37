/*
 * Each test builds a lookup spec with key and value nodes, makes a lookup catalog over it from
 * script options, adds one row, and writes what the lookup gives back to a captured out writer
 * that the test compares exactly. Both run in a transaction rolled back in finally, and a time
 * suffix keeps the names apart from any already stored.
 */
package common.interpreter.operation;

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
 * A lookup table made by the script that ExportCatalogs writes for lookup tables (the display
 * attribute handed over as a spec node), then filled and read with lkpAddRow and lkpLookup.
 */
public class LookupTableScriptTest {

	@Test
	public void exportedLookupTableScriptRuns() throws Exception {
		AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
		// The catalog is named like its spec, so getLkpByName in the script finds it by the same
		// string s.
		String s = "LkpTest" + System.currentTimeMillis();
		try {
			ctx.getDBContext().useTransaction();
			// The hierarchy tree is made only when the database lacks one by that name, here from
			// its own primary spec with a single Name key node.
			Script sc = Script.getScript(ctx, new StringReader(
				"if (getCategoryTreeByName(\"Default Lookup Table Hierarchy\") == null) {\n"
				+ "  var hs = buildSpec(\"" + s + "H\", \"PRIMARY_SPEC\");\n"
				+ "  buildSpecNode(hs, \"" + s + "H/Name\", 1);\n"
				+ "  setAttribute(hs, \"PRIMARY_KEY\", \"" + s + "H/Name\");\n"
				+ "  saveSpec(hs);\n"
				+ "  new CategoryTree(hs, \"Default Lookup Table Hierarchy\", []);\n"
				+ "}\n"
				+ "var ls = buildSpec(\"" + s + "\", \"LKP_SPEC\");\n"
				+ "buildSpecNode(ls, \"" + s + "/key\", 1);\n"
				+ "buildSpecNode(ls, \"" + s + "/value\", 2);\n"
				+ "setAttribute(ls, \"PRIMARY_KEY\", \"" + s + "/key\");\n"
				+ "saveSpec(ls);\n"
				+ "acg = getAccessControlGroupByName(\"Default\");\n"
				+ "spc = getSpecByName(\"" + s + "\");\n"
				+ "nod = spc.getNodeByPath(\"" + s + "/key\");\n"
				+ "ctr = getCategoryTreeByName(\"-1\");\n"
				+ "optionalArgs = [];\n"
				+ "optionalArgs[\"displayAttribute\"] = nod ;\n"
				+ "optionalArgs[\"accessControlGroup\"] = acg;\n"
				+ "optionalArgs[\"useInheritance\"] = false;\n"
				+ "optionalArgs[\"isLookupTable\"] = true;\n"
				+ "ctg = new Catalog(spc, \"" + s + "\", ctr, optionalArgs);\n"
				+ "lkpAddRow(getLkpByName(\"" + s + "\", false), \"green\", \"#00ff00\");\n"
				+ "out.write(lkpLookup(getLkpByName(\"" + s + "\", true), \"green\"));\n"), false);
			StringWriter out = new StringWriter();
			HashMap hmContext = new HashMap();
			hmContext.put(ScriptContextEnum.OUT_ENUM.db, new PrintWriter(out));
			// The writer must be flushed after the run before its text is read.
			sc.run(ctx, hmContext);
			((PrintWriter) hmContext.get(ScriptContextEnum.OUT_ENUM.db)).flush();
			// Row green maps to #00ff00, so a lookup of green writes exactly that value, with no
			// line end since out.write is used.
			assertEquals("#00ff00", out.toString());
		} finally {
			ctx.getDBContext().rollback();
			ctx.getDBContext().cleanUp();
		}
	}

	/** Adjacent whole-word keys are all replaced, also when they share a space. */
	@Test
	public void replaceUsingLookupTableReplacesAdjacentKeys() throws Exception {
		AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
		String s = "LkpRep" + System.currentTimeMillis();
		try {
			ctx.getDBContext().useTransaction();
			// Same lookup table setup as the test above, without the tree check, the inheritance
			// option or the separate variables.
			Script sc = Script.getScript(ctx, new StringReader(
				"var ls = buildSpec(\"" + s + "\", \"LKP_SPEC\");\n"
				+ "buildSpecNode(ls, \"" + s + "/key\", 1);\n"
				+ "buildSpecNode(ls, \"" + s + "/value\", 2);\n"
				+ "setAttribute(ls, \"PRIMARY_KEY\", \"" + s + "/key\");\n"
				+ "saveSpec(ls);\n"
				+ "optionalArgs = [];\n"
				+ "optionalArgs[\"displayAttribute\"] = getSpecByName(\"" + s + "\").getNodeByPath(\"" + s + "/key\");\n"
				+ "optionalArgs[\"accessControlGroup\"] = getAccessControlGroupByName(\"Default\");\n"
				+ "optionalArgs[\"isLookupTable\"] = true;\n"
				+ "ctg = new Catalog(getSpecByName(\"" + s + "\"), \"" + s + "\", getCategoryTreeByName(\"-1\"), optionalArgs);\n"
				+ "lkpAddRow(getLkpByName(\"" + s + "\", false), \"cat\", \"dog\");\n"
				+ "out.write(replaceUsingLookupTable(\"a cat cat b\", getLkpByName(\"" + s + "\", true)));\n"), false);
			StringWriter out = new StringWriter();
			HashMap hmContext = new HashMap();
			hmContext.put(ScriptContextEnum.OUT_ENUM.db, new PrintWriter(out));
			sc.run(ctx, hmContext);
			((PrintWriter) hmContext.get(ScriptContextEnum.OUT_ENUM.db)).flush();
			// Both cat words in a cat cat b, separated by a single space, become dog, giving a dog
			// dog b.
			assertEquals("a dog dog b", out.toString());
		} finally {
			ctx.getDBContext().rollback();
			ctx.getDBContext().cleanUp();
		}
	}
}
