/*
 * Runs one script that adds fr_FR to the company locales and removes it again, writing the locale
 * list before and after, inside a transaction that is rolled back in finally.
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

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A locale added to the company with addToCompanyLocales is taken away again by
 * removeFromCompanyLocales given as the same string.
 */
public class CompanyLocalesScriptTest {

	@Test
	public void removeFromCompanyLocalesRemovesTheLocale() throws Exception {
		AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
		try {
			ctx.getDBContext().useTransaction();
			// The same one-element array is passed to both the add and the remove call.
			Script sc = Script.getScript(ctx, new StringReader(
				"var a = [];\n"
				+ "a[0] = \"fr_FR\";\n"
				+ "addToCompanyLocales(a);\n"
				+ "out.write(getCompanyLocales() + \"|\");\n"
				+ "removeFromCompanyLocales(a);\n"
				+ "out.write(getCompanyLocales());\n"), false);
			StringWriter out = new StringWriter();
			HashMap hmContext = new HashMap();
			hmContext.put(ScriptContextEnum.OUT_ENUM.db, new PrintWriter(out));
			sc.run(ctx, hmContext);
			((PrintWriter) hmContext.get(ScriptContextEnum.OUT_ENUM.db)).flush();
			// The flushed output reads before|after; splitting on the escaped pipe puts the list
			// after adding in as[0] and the list after removing in as[1].
			String[] as = out.toString().split("\\|");
			assertTrue(as[0].contains("fr_FR"));
			assertFalse(as[1].contains("fr_FR"));
		} finally {
			ctx.getDBContext().rollback();
			ctx.getDBContext().cleanUp();
		}
	}
}
