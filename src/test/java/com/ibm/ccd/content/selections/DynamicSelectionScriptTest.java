/*
 * Inside one transaction, as Admin of trigo, a script builds an item spec with id and color nodes
 * and a hierarchy spec with a Name key. It then makes a catalog over a new category tree, saves
 * three items colored red, blue and red, and saves an advanced selection for color = "red". The
 * ids of the sorted item set are written to the out writer passed in the context map, and only
 * items 0 and 2 should appear. The finally block rolls everything back, so nothing persists.
 */
package com.ibm.ccd.content.selections;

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
 * A dynamic selection made with newAdvancedSelection on a rule over a spec node of the catalog,
 * read back with getItemSetForSelection: it holds the items whose value matches.
 */
public class DynamicSelectionScriptTest {

	@Test
	public void advancedSelectionFindsItemsByAttributeValue() throws Exception {
		AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
		// The nanoTime suffix keeps the spec, catalog, tree and selection names unique within the
		// shared database.
		String s = "DynSel" + System.nanoTime();
		try {
			// The transaction opened here is what the finally block rolls back.
			ctx.getDBContext().useTransaction();
			// After Java and script unescaping, the rule reads [sC:s/color] = "red", with the
			// catalog name before the colon and the node path after it.
			Script sc = Script.getScript(ctx, new StringReader(
				"var s = \"" + s + "\";\n"
				+ "var sp = buildSpec(s, \"PRIMARY_SPEC\");\n"
				+ "buildSpecNode(sp, s + \"/id\", 1);\n"
				+ "buildSpecNode(sp, s + \"/color\", 2);\n"
				+ "setAttribute(sp, \"PRIMARY_KEY\", s + \"/id\");\n"
				+ "saveSpec(sp);\n"
				+ "var hs = buildSpec(s + \"H\", \"PRIMARY_SPEC\");\n"
				+ "buildSpecNode(hs, s + \"H/Name\", 1);\n"
				+ "setAttribute(hs, \"PRIMARY_KEY\", s + \"H/Name\");\n"
				+ "saveSpec(hs);\n"
				+ "var args = [];\n"
				+ "args[\"displayAttribute\"] = getSpecByName(s).getNodeByPath(s + \"/id\");\n"
				+ "var ctg = new Catalog(getSpecByName(s), s + \"C\", new CategoryTree(hs, s + \"T\", []), args);\n"
				+ "var cols = [];\n"
				+ "cols[0] = \"red\"; cols[1] = \"blue\"; cols[2] = \"red\";\n"
				+ "var i = 0;\n"
				+ "while (i < 3) {\n"
				+ "  var it = new CtgItem(ctg);\n"
				+ "  it.setCtgItemAttrib(s + \"/id\", \"\" + i);\n"
				+ "  it.setCtgItemAttrib(s + \"/color\", cols[i]);\n"
				+ "  it.saveCtgItem();\n"
				+ "  i = i + 1;\n"
				+ "}\n"
				+ "saveSelection(newAdvancedSelection(ctg, s + \"S\", \"[\" + s + \"C:\" + s + \"/color] = \\\"red\\\"\"));\n"
				+ "var set = getItemSetForSelection(getSelectionByName(s + \"S\"));\n"
				+ "sortItemSet(set);\n"
				+ "forEachItemSetElement(set, e) { out.write(e.getCtgItemAttrib(s + \"/id\") + \" \"); }\n"), false);
			StringWriter out = new StringWriter();
			HashMap hmContext = new HashMap();
			// The script's out.write goes to this PrintWriter, which reaches the test through the
			// OUT_ENUM.db key.
			hmContext.put(ScriptContextEnum.OUT_ENUM.db, new PrintWriter(out));
			sc.run(ctx, hmContext);
			((PrintWriter) hmContext.get(ScriptContextEnum.OUT_ENUM.db)).flush();
			// sortItemSet puts the matches in order: ids 0 and 2, each followed by a space, while
			// blue item 1 is left out.
			assertEquals("0 2 ", out.toString());
		} finally {
			// Rolling back removes the specs, items and selection the script saved.
			ctx.getDBContext().rollback();
			ctx.getDBContext().cleanUp();
		}
	}
}
