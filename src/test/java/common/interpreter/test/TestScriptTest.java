package common.interpreter.test;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.interpreter.engine.Script;
import common.interpreter.operation.ConstantStringOperation;

import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * The TestScript job as its main joins it (main itself always exits the JVM): log in as the
 * default company and user of the seed data, parse, run the script's main function with "hello"
 * in one transaction, and read what it wrote to out.
 */
public class TestScriptTest {

	@Test
	public void runsMainFunctionAsDefaultUser() throws Exception {
		AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
		assertEquals("Admin", ctx.getSecurityContext().getUsername());
		assertEquals(1, ctx.getSecurityContext().getCompanyId());
		try {
			ctx.getDBContext().useTransaction();
			Script sc = Script.getScript(ctx, new StringReader(
				"function main(arg) {\n  var h = [];\n  h[\"n\"] = 6 * 7;\n  out.writeln(arg + \" \" + h[\"n\"]);\n}\n"), false);
			StringWriter out = new StringWriter();
			HashMap hmContext = new HashMap();
			hmContext.put(ScriptContextEnum.OUT_ENUM.db, new PrintWriter(out));
			ArrayList al = new ArrayList();
			al.add(new ConstantStringOperation("hello"));
			sc.runFunction(ctx, hmContext, "main", al);
			ctx.getDBContext().commit();
			assertEquals("hello 42\n", out.toString());
		} finally {
			ctx.getDBContext().cleanUp();
		}
	}
}
