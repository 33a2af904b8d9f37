/*
 * Tests that saveMarkedEntries, given only a work list, saves the marked entries in it. The run
 * helper runs one script in a fresh context, commits, and returns what the script wrote. The test
 * calls it three times in order. The first call creates the spec, hierarchy spec and catalog. The
 * second marks a work entry for a new item and saves the marked entries. The third checks
 * repeatedly for the item, because the save completes in the background. Nothing is rolled back,
 * so each run's objects stay in the database under time-based names.
 */
package common.interpreter.operation.generated;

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
 * saveMarkedEntries called with the work list alone saves the marked entries of the whole list.
 * The save runs in the entry processor pool, so the test waits for the item to appear.
 */
public class GenSaveMarkedEntriesOperationTest {

	/**
	 * Each call uses its own context and commits before cleanUp. Data from one call is therefore
	 * visible to the next call and to the background save.
	 */
	private static String run(String sScript) throws Exception {
		AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
		try {
			ctx.getDBContext().useTransaction();
			Script sc = Script.getScript(ctx, new StringReader(sScript), false);
			StringWriter out = new StringWriter();
			HashMap hmContext = new HashMap();
			hmContext.put(ScriptContextEnum.OUT_ENUM.db, new PrintWriter(out));
			sc.run(ctx, hmContext);
			((PrintWriter) hmContext.get(ScriptContextEnum.OUT_ENUM.db)).flush();
			ctx.getDBContext().commit();
			return out.toString();
		} finally {
			ctx.getDBContext().cleanUp();
		}
	}

	@Test
	public void workListAloneSavesTheMarkedEntries() throws Exception {
		String s = "SaveMarked" + System.nanoTime();
		run("var s = \"" + s + "\";\n"
			+ "var sp = buildSpec(s, \"PRIMARY_SPEC\");\n"
			+ "buildSpecNode(sp, s + \"/id\", 1);\n"
			+ "setAttribute(sp, \"PRIMARY_KEY\", s + \"/id\");\n"
			+ "saveSpec(sp);\n"
			+ "var hs = buildSpec(s + \"H\", \"PRIMARY_SPEC\");\n"
			+ "buildSpecNode(hs, s + \"H/Name\", 1);\n"
			+ "setAttribute(hs, \"PRIMARY_KEY\", s + \"H/Name\");\n"
			+ "saveSpec(hs);\n"
			+ "var args = [];\n"
			+ "args[\"displayAttribute\"] = getSpecByName(s).getNodeByPath(s + \"/id\");\n"
			+ "new Catalog(getSpecByName(s), s + \"C\", new CategoryTree(hs, s + \"T\", []), args);\n");
		// The item gets primary key "one" and is added at index 0 of the list. It is marked only
		// after it is added, so the save must find it through the list's marks.
		run("var s = \"" + s + "\";\n"
			+ "var ctg = getCtgByName(s + \"C\");\n"
			+ "var wl = newWorkEntryList(ctg);\n"
			+ "var it = new CtgItem(ctg);\n"
			+ "it.setCtgItemAttrib(s + \"/id\", \"one\");\n"
			+ "var we = newWorkEntry(it, true);\n"
			+ "addWorkEntry(wl, 0, we);\n"
			+ "setWorkEntryMarked(we, true);\n"
			+ "saveMarkedEntries(wl);\n");
		// Writes true or false depending on whether an item with primary key "one" is found in the
		// catalog.
		String sCheck = "out.write(getCtgItemByPrimaryKey(getCtgByName(\"" + s + "C\"), \"one\") != null);\n";
		String found = run(sCheck);
		// Rechecks every 500 ms, up to 60 times, that is for about 30 seconds after the first
		// check. It stops as soon as the item is found.
		for (int i = 0; i < 60 && !"true".equals(found); i++) {
			Thread.sleep(500);
			found = run(sCheck);
		}
		// Fails if the item still has not appeared once the retries run out.
		assertEquals("true", found);
	}
}
