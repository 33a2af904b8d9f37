/*
 * Runs scripts the way the TestScript job does and reads what they write to out: main is called
 * with a string argument, a user time zone is set and put back, and the last test starts
 * TestScript itself in a child JVM to check it runs as the user its first line names.
 */
package common.interpreter.test;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.interpreter.engine.Script;
import common.interpreter.operation.ConstantStringOperation;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The TestScript job as its main joins it (main itself always exits the JVM): log in as the
 * default company and user of the seed data, parse, run the script's main function with "hello"
 * in one transaction, and read what it wrote to out.
 */
public class TestScriptTest {

	@Test
	public void runsMainFunctionAsDefaultUser() throws Exception {
		AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
		// Checks the seed data logs in as user Admin in company 1.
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
			// Arguments go in as operations; the list order is the parameter order of main, so arg
			// is hello.
			al.add(new ConstantStringOperation("hello"));
			sc.runFunction(ctx, hmContext, "main", al);
			ctx.getDBContext().commit();
			// 6 * 7 is stored under key n and read back, so the line is hello, a space, then 42.
			assertEquals("hello 42\n", out.toString());
		} finally {
			ctx.getDBContext().cleanUp();
		}
	}

	/** setUserTimeZone takes minutes; 270 is the offered +4:30 zone, and getUserTimeZoneOffset gives it back. */
	@Test
	public void userTimeZoneOfFourAndAHalfHours() throws Exception {
		AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
		try {
			ctx.getDBContext().useTransaction();
			// The old offset is kept in tz and set again at the end, so the user's zone is left as
			// it was.
			Script sc = Script.getScript(ctx, new StringReader("function main(arg) {\n  var tz = getUserTimeZoneOffset();\n"
				+ "  setUserTimeZone(270);\n  out.writeln(getUserTimeZoneOffset());\n  setUserTimeZone(tz);\n}\n"), false);
			StringWriter out = new StringWriter();
			HashMap hmContext = new HashMap();
			hmContext.put(ScriptContextEnum.OUT_ENUM.db, new PrintWriter(out));
			sc.runFunction(ctx, hmContext, "main", new ArrayList());
			assertEquals("270\n", out.toString());
		} finally {
			ctx.getDBContext().cleanUp();
		}
	}

	/** The first line "// TestScriptUser: user/company" makes TestScript run as that user. */
	@Test
	public void runsAsTheUserOfTheFirstLine() throws Exception {
		AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
		String user = "tsu" + System.currentTimeMillis();
		// The user is committed so the child JVM, a separate process, can log in as it.
		ctx.getSecurityContext().addUser(user, "Test", "Script", -1, -1);
		ctx.getDBContext().commit();
		File script = File.createTempFile("testscript", ".txt");
		FileWriter w = new FileWriter(script);
		w.write("// TestScriptUser: " + user + "/trigo\nout.writeln(\"user \" + getCurrentUserName());\n");
		w.close();
		// The child gets the same TOP and a class path of target/classes plus every jar in
		// target/lib, the wildcard being expanded by the java launcher.
		String top = System.getProperty("TOP");
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-DTOP=" + top, "-cp",
				top + "/target/classes" + File.pathSeparator + top + "/target/lib/*", TestScript.class.getName(),
				"-scriptpath=" + script).redirectErrorStream(true).start();
		StringBuilder sb = new StringBuilder();
		BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()));
		// All output, stderr included, is read to its end before waitFor, so a full pipe cannot
		// block the child.
		for (String line; null != (line = r.readLine()); )
			sb.append(line).append('\n');
		p.waitFor();
		script.delete();
		// The whole output is the failure message; it must hold a line naming the new user.
		assertTrue(sb.toString(), sb.toString().contains("user " + user + "\n"));
	}
}
