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

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Script operations on spec nodes and zip archives, run as TestScript runs a script.
 */
public class SpecNodeAndArchiveScriptTest {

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

	/** closeDeleteZipArchive registers the archive as a doc under /public_html/tmp_files/. */
	@Test
	public void closedZipArchiveIsADocHoldingTheArchive() throws Exception {
		AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
		String s = "zip" + System.currentTimeMillis();
		FileWriter w = new FileWriter(FileUtils.getDirOffSupplierBase(ctx, ctx.getCompanyId(), DirectoriesEnum.CATALOG_DIR_ENUM.str) + s + ".txt");
		w.write("a catalog file");
		w.close();
		try {
			ctx.getDBContext().useTransaction();
			String out = run(ctx, "var z = buildZipArchive(\"" + s + ".zip\");\n"
				+ "addCtgFileToZipArchive(z, \"" + s + ".txt\");\n"
				+ "closeDeleteZipArchive(z, false);\n"
				+ "out.write(getDocLength(getDocByPath(\"/public_html/tmp_files/" + s + ".zip\"), true));\n");
			assertTrue(out, Integer.parseInt(out) > 22);
		} finally {
			ctx.getDBContext().rollback();
		}
	}
}
