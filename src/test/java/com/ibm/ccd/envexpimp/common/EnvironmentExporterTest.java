package com.ibm.ccd.envexpimp.common;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.interpreter.engine.Script;

import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.HashMap;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/**
 * EnvironmentExporter as its main joins it: an export-environment script run as Admin of the
 * seed company exports the roles and uploads the archive to the doc store.
 */
public class EnvironmentExporterTest {

	@Test
	public void exportScriptUploadsArchive() throws Exception {
		AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
		String path = "archives/envexp_test_" + System.currentTimeMillis() + ".zip";
		try {
			ctx.getDBContext().useTransaction();
			ctx.getSecurityContext().addRole("envexp_role", "exported by the test");
			Script sc = Script.getScript(ctx, new StringReader(
				"var envObjList = new EnvObjectList();\n"
				+ "addAllObjectsToExport(envObjList, \"ROLES\");\n"
				+ "exportEnv(envObjList, \"" + path + "\");\n"), false);
			HashMap hmContext = new HashMap();
			hmContext.put(ScriptContextEnum.OUT_ENUM.db, new PrintWriter(new StringWriter()));
			hmContext.put(ScriptContextEnum.ERR_ENUM.db, new PrintWriter(new StringWriter()));
			sc.run(ctx, hmContext);
			assertTrue(ctx.getDocStoreMgr().get(path).getContentSize() > 0);
		} finally {
			ctx.getDBContext().rollback();
			ctx.getDBContext().cleanUp();
		}
	}
}
