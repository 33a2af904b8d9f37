/*
 * Runs scripts through the shared run helper and checks their out text or the files they leave: a
 * node attribute saved through setAttributes, a lookup node that accepts a table value and rejects
 * another, and zip archives built from catalog files. The zip tests first write a catalog file to
 * the company's catalog directory on disk, and the unzip test opens no transaction.
 */
package common.interpreter.operation;

import common.context.AustinContext;
import common.enum_.gen.DirectoriesEnum;
import common.enum_.gen.ScriptContextEnum;
import common.interpreter.engine.Script;
import common.util.FileUtils;

import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.zip.ZipFile;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Script operations on spec nodes (setAttributes, buildSpecLKPNode) and zip archives, run as TestScript runs a
 * script.
 */
public class SpecNodeAndArchiveScriptTest {

	/**
	 * Parses the script text, runs it with a captured out writer, flushes and returns what it
	 * wrote; the caller owns the transaction and how it ends.
	 */
	private static String run(AustinContext ctx, String sScript) throws Exception {
		Script sc = Script.getScript(ctx, new StringReader(sScript), false);
		StringWriter out = new StringWriter();
		HashMap hmContext = new HashMap();
		hmContext.put(ScriptContextEnum.OUT_ENUM.db, new PrintWriter(out));
		sc.run(ctx, hmContext);
		((PrintWriter) hmContext.get(ScriptContextEnum.OUT_ENUM.db)).flush();
		return out.toString();
	}

	@Test
	public void setAttributesOnASpecNodeIsSaved() throws Exception {
		AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
		String s = "SetAttrs" + System.currentTimeMillis();
		try {
			ctx.getDBContext().useTransaction();
			// MAXLENGTH is given as a one-element array; after saveSpec the node is fetched again
			// from the stored spec, so 20 shows the value was saved and not just set on the node.
			assertEquals("20\n", run(ctx, "var sp = buildSpec(\"" + s + "\", \"PRIMARY_SPEC\");\n"
				+ "var n = buildSpecNode(sp, \"" + s + "/key\", 1);\n"
				+ "setAttribute(sp, \"PRIMARY_KEY\", \"" + s + "/key\");\n"
				+ "var v = []; v[0] = \"20\";\n"
				+ "setAttributes(n, \"MAXLENGTH\", v);\n"
				+ "saveSpec(sp);\n"
				+ "out.writeln(getNodeAttributeValue(getSpecByName(\"" + s + "\").getNodeByPath(\"" + s + "/key\"), \"MAXLENGTH\"));\n"));
		} finally {
			ctx.getDBContext().rollback();
		}
	}

	/** A node made by buildSpecLKPNode names its lookup table; a value found in the table saves, another fails. */
	@Test
	public void lookupNodeValidatesAgainstItsTable() throws Exception {
		AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
		String s = "LkpNode" + System.nanoTime();
		try {
			ctx.getDBContext().useTransaction();
			// The script names its objects from s: sL is the lookup spec, sColors the lookup
			// table, sH and sT the hierarchy, sC the catalog; each saved item writes its value and
			// the result of saveCtgItem.
			String[] lines = run(ctx,
				"var s = \"" + s + "\";\n"
				+ "var ls = buildSpec(s + \"L\", \"LKP_SPEC\");\n"
				+ "buildSpecNode(ls, s + \"L/key\", 1);\n"
				+ "buildSpecNode(ls, s + \"L/value\", 2);\n"
				+ "setAttribute(ls, \"PRIMARY_KEY\", s + \"L/key\");\n"
				+ "saveSpec(ls);\n"
				+ "var la = [];\n"
				+ "la[\"displayAttribute\"] = getSpecByName(s + \"L\").getNodeByPath(s + \"L/key\");\n"
				+ "la[\"isLookupTable\"] = true;\n"
				+ "la[\"useInheritance\"] = false;\n"
				+ "la[\"accessControlGroup\"] = getAccessControlGroupByName(\"Default\");\n"
				+ "new Catalog(getSpecByName(s + \"L\"), s + \"Colors\", getCategoryTreeByName(\"-1\"), la);\n"
				+ "lkpAddRow(getLkpByName(s + \"Colors\", false), \"green\", \"#00ff00\");\n"
				+ "var sp = buildSpec(s, \"PRIMARY_SPEC\");\n"
				+ "buildSpecNode(sp, s + \"/id\", 1);\n"
				+ "buildSpecLKPNode(sp, s + \"/color\", s + \"Colors\", 2);\n"
				+ "setAttribute(sp, \"PRIMARY_KEY\", s + \"/id\");\n"
				+ "saveSpec(sp);\n"
				+ "out.writeln(getNodeLookupTableName(getSpecByName(s).getNodeByPath(s + \"/color\")));\n"
				+ "var hs = buildSpec(s + \"H\", \"PRIMARY_SPEC\");\n"
				+ "buildSpecNode(hs, s + \"H/Name\", 1);\n"
				+ "setAttribute(hs, \"PRIMARY_KEY\", s + \"H/Name\");\n"
				+ "saveSpec(hs);\n"
				+ "var args = [];\n"
				+ "args[\"displayAttribute\"] = getSpecByName(s).getNodeByPath(s + \"/id\");\n"
				+ "var ctg = new Catalog(getSpecByName(s), s + \"C\", new CategoryTree(hs, s + \"T\", []), args);\n"
				+ "var vals = [];\n"
				+ "vals[0] = \"green\"; vals[1] = \"purple\";\n"
				+ "var i = 0;\n"
				+ "while (i < 2) {\n"
				+ "  var it = new CtgItem(ctg);\n"
				+ "  it.setCtgItemAttrib(s + \"/id\", \"\" + i);\n"
				+ "  it.setCtgItemAttrib(s + \"/color\", vals[i]);\n"
				+ "  out.writeln(vals[i] + \" \" + it.saveCtgItem());\n"
				+ "  i = i + 1;\n"
				+ "}\n").split("\n");
			// The first line is the lookup table name the color node holds.
			assertEquals(s + "Colors", lines[0]);
			assertEquals("null", lines[1]);
			// The second item, colored purple, has no row in the table, so its save result holds
			// an Invalid value message.
			assertTrue(lines[2], lines[2].startsWith("purple ") && lines[2].contains("Invalid value"));
		} finally {
			ctx.getDBContext().rollback();
		}
	}

	/** closeDeleteZipArchive registers the archive as a doc under /public_html/tmp_files/. */
	@Test
	public void closedZipArchiveIsADocHoldingTheArchive() throws Exception {
		AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
		String s = "zip" + System.currentTimeMillis();
		// The file goes under the company's catalog directory, where the script later names it
		// only by file name.
		FileWriter w = new FileWriter(FileUtils.getDirOffSupplierBase(ctx, ctx.getCompanyId(), DirectoriesEnum.CATALOG_DIR_ENUM.str) + s + ".txt");
		w.write("a catalog file");
		w.close();
		try {
			ctx.getDBContext().useTransaction();
			String out = run(ctx, "var z = buildZipArchive(\"" + s + ".zip\");\n"
				+ "addCtgFileToZipArchive(z, \"" + s + ".txt\");\n"
				+ "closeDeleteZipArchive(z, false);\n"
				+ "out.write(getDocLength(getDocByPath(\"/public_html/tmp_files/" + s + ".zip\"), true));\n");
			// An empty zip archive is 22 bytes, its end record alone, so a greater doc length
			// shows that at least one entry went in.
			assertTrue(out, Integer.parseInt(out) > 22);
		} finally {
			ctx.getDBContext().rollback();
		}
	}

	/** addCtgFileToZipArchive names the entry by the file name, upper-cased when asked. */
	@Test
	public void zipEntryIsNamedByTheUpperCasedFileName() throws Exception {
		AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
		String s = "zip" + System.currentTimeMillis();
		FileWriter w = new FileWriter(FileUtils.getDirOffSupplierBase(ctx, ctx.getCompanyId(), DirectoriesEnum.CATALOG_DIR_ENUM.str) + s + ".txt");
		w.write("a catalog file");
		w.close();
		try {
			ctx.getDBContext().useTransaction();
			run(ctx, "var z = buildZipArchive(\"" + s + ".zip\");\n"
				+ "addCtgFileToZipArchive(z, \"" + s + ".txt\", true);\n"
				+ "closeDeleteZipArchive(z, false);\n");
			// The closed archive is opened on disk in the company's temp directory and its first
			// entry is checked.
			ZipFile zf = new ZipFile(FileUtils.getDirOffSupplierBase(ctx, ctx.getCompanyId(), DirectoriesEnum.TMP_DIR_ENUM.str) + s + ".zip");
			try {
				// With true as last argument the entry name is the file name upper-cased, so
				// zip123.txt becomes ZIP123.TXT.
				assertEquals((s + ".txt").toUpperCase(), zf.entries().nextElement().getName());
			} finally {
				zf.close();
			}
		} finally {
			ctx.getDBContext().rollback();
		}
	}

	/** unzip of an archive that is not in the doc store reports false to the script. */
	@Test
	public void unzipOfAMissingArchiveReturnsFalse() throws Exception {
		AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
		// nanoTime gives a fresh path; the same string without .zip is the unzip target.
		String s = "/test/unzip" + System.nanoTime();
		try {
			// The result of unzip is written as text, so false arrives as the string false.
			assertEquals("false", run(ctx, "out.write(unzip(\"" + s + ".zip\", \"" + s + "\"));\n"));
		} finally {
			ctx.getDBContext().cleanUp();
		}
	}
}
