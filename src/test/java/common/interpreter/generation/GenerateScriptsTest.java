/*
 * Builds a file spec by running a small script, hands it to each script generator, and checks that
 * the script text the generator stored in the doc store holds an expected call and loads again
 * through ScriptUtils. Each test opens a transaction first and rolls it back in finally, so
 * neither the spec nor the stored docs stay in the database.
 */
package common.interpreter.generation;

import com.ibm.ccd.element.interfaces.ISpec;
import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.interpreter.engine.Script;
import common.interpreter.util.ScriptUtils;

import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.HashMap;

import org.junit.Test;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * GenerateImportScript and GenerateExportScript as their mains join them: a file spec built by a
 * script, then the generated scripts stored in the doc store must parse with the grammar and the
 * operation registry. All in one transaction that is rolled back.
 */
public class GenerateScriptsTest {

	/**
	 * The name serves as both the spec name and the prefix of its node paths, so the spec gets
	 * nodes name/sku (1) and name/name (2), FILE_TYPE C and name/sku as primary key; after the run
	 * the saved spec is read back by name in the context's company.
	 */
	private static ISpec buildFileSpec(AustinContext ctx, String name) throws Exception {
		Script sc = Script.getScript(ctx, new StringReader(
			"var fs = buildSpec(\"" + name + "\", \"FILE_SPEC\");\n"
			+ "setAttribute(fs, \"FILE_TYPE\", \"C\");\n"
			+ "buildSpecNode(fs, \"" + name + "/sku\", 1);\n"
			+ "buildSpecNode(fs, \"" + name + "/name\", 2);\n"
			+ "setAttribute(fs, \"PRIMARY_KEY\", \"" + name + "/sku\");\n"
			+ "saveSpec(fs);\n"), false);
		// The run is given an out writer whose text is never read.
		HashMap hm = new HashMap();
		hm.put(ScriptContextEnum.OUT_ENUM.db, new PrintWriter(new StringWriter()));
		sc.run(ctx, hm);
		return ctx.getCatalogMgr().getSpecByName(name, ctx.getCompanyId());
	}

	@Test
	public void generatedImportScriptParses() throws Exception {
		AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
		try {
			ctx.getDBContext().useTransaction();
			ISpec spec = buildFileSpec(ctx, "GenImp" + System.currentTimeMillis());
			GenerateImportScript gen = new GenerateImportScript(ctx, spec);
			gen.generateDefault();
			// generateDefault chooses the path itself, so the text is read back from
			// getScriptPath.
			String text = ctx.getDocStoreMgr().get(gen.getScriptPath()).getContent();
			assertTrue(text, text.indexOf("newCSVParser(in)") >= 0);
			assertNotNull(ScriptUtils.getScript(ctx, gen.getScriptPath()));
		} finally {
			ctx.getDBContext().rollback();
			ctx.getDBContext().cleanUp();
		}
	}

	@Test
	public void generatedExportScriptParses() throws Exception {
		AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
		try {
			ctx.getDBContext().useTransaction();
			ISpec spec = buildFileSpec(ctx, "GenExp" + System.currentTimeMillis());
			String path = "test/genexp/" + spec.getName();
			// The file type C passed here is the same value the spec was built with.
			new GenerateExportScript(ctx, spec).generateContentScript(path, "C", ",", false);
			String text = ctx.getDocStoreMgr().get(path).getContent();
			assertTrue(text, text.indexOf("buildCSV(") >= 0);
			assertNotNull(ScriptUtils.getScript(ctx, path));
		} finally {
			ctx.getDBContext().rollback();
			ctx.getDBContext().cleanUp();
		}
	}
}
