/*
 * Drives environment export and import end to end through the platform's script interpreter. Each
 * test builds objects with script strings, exports them with exportEnv into a doc-store archive,
 * and checks the outcome through the managers of an AustinContext. The helper run compiles a
 * script from a Reader and runs it with discarded output and error writers. The helper add builds
 * one line for a script that has declared a list named l. Commits sit where a later script,
 * company switch or import must see what earlier steps stored; the first test instead rolls its
 * transaction back in finally.
 */
package com.ibm.ccd.envexpimp.common;

import com.ibm.ccd.connectivity.staging.StagingArea;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.docstore.util.DocLoader;
import com.ibm.ccd.element.common.AttrGroup;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import common.context.AustinContext;
import common.enum_.gen.ObjectGroupEnum;
import common.enum_.gen.ScriptContextEnum;
import common.enum_.gen.ScriptTypeEnum;
import common.gendb.GenQueMquQueueTable;
import common.gendb.GenSecCmpCompany;
import common.gendb.GenSecCmpCompanyTable;
import common.gendb.GenSecRolRole;
import common.gendb.GenSecScuUser;
import common.interpreter.engine.Script;
import common.interpreter.util.ScriptManager;
import common.locale.ResourceList;
import common.security.SecurityUtils;

import java.io.File;
import java.io.FileReader;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * EnvironmentExporter as its main joins it: an export-environment script run as Admin of the
 * seed company exports the roles and uploads the archive to the doc store.
 */
public class EnvironmentExporterTest {

	@Test
	public void exportScriptUploadsArchive() throws Exception {
		AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
		// The millisecond suffix gives each run its own archive path, so the size check below can
		// only pass on the archive this run wrote.
		String path = "archives/envexp_test_" + System.currentTimeMillis() + ".zip";
		try {
			// The role and the export share one transaction, and the finally block rolls it back,
			// so envexp_role does not stay in the seed company; the archive is read back through
			// the same context before that rollback.
			ctx.getDBContext().useTransaction();
			ctx.getSecurityContext().addRole("envexp_role", "exported by the test");
			// addAllObjectsToExport takes every object of the ROLES type, envexp_role among them,
			// and exportEnv stores the archive at the doc-store path built above.
			run(ctx, new StringReader(
				"var envObjList = new EnvObjectList();\n"
				+ "addAllObjectsToExport(envObjList, \"ROLES\");\n"
				+ "exportEnv(envObjList, \"" + path + "\");\n"));
			assertTrue(ctx.getDocStoreMgr().get(path).getContentSize() > 0);
		} finally {
			// Rollback comes before cleanUp so the role and the archive written in this
			// transaction are discarded rather than kept.
			ctx.getDBContext().rollback();
			ctx.getDBContext().cleanUp();
		}
	}

	/**
	 * Supplies writers under the OUT and ERR keys so scripts that print have a target; the
	 * StringWriters are never read, so script output is dropped.
	 */
	private static void run(AustinContext ctx, java.io.Reader script) throws Exception {
		HashMap hmContext = new HashMap();
		hmContext.put(ScriptContextEnum.OUT_ENUM.db, new PrintWriter(new StringWriter()));
		hmContext.put(ScriptContextEnum.ERR_ENUM.db, new PrintWriter(new StringWriter()));
		Script.getScript(ctx, script, false).run(ctx, hmContext);
	}

	/**
	 * The name and type are pasted between double quotes as given, and the line refers to l, so
	 * the script that uses it must declare var l first.
	 */
	private static String add(String name, String type) {
		return "addObjectByNameToExport(l, \"" + name + "\", \"" + type + "\");\n";
	}

	/**
	 * An environment made in the seed company, exported by name with exportEnv and imported with
	 * importEnv by the seed company's root user into a new company, brings its items,
	 * categories, users, queues, reports, attribute collections and exports, and leaves the
	 * seed company's user as it was.
	 */
	@Test
	public void environmentIsImportedIntoAnotherCompany() throws Exception {
		// The nanoTime suffix makes every object name unique to this run, since the test commits
		// these objects and never deletes them.
		String s = "Env" + System.nanoTime();
		// The seed company's root user, whose context is later switched to the new company with
		// setEffCmpUsingCode.
		AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
		ctx.getDBContext().useTransaction();
		// Doc-store paths of a catalog export script and a report script, both named s; each holds
		// a one-line script and is exported as a DOC_STORE object next to the export and report
		// named s.
		String exp = ScriptManager.getScriptPath(ScriptTypeEnum.CTG_EXPORT_ENUM, s);
		String rep = ScriptManager.getScriptPath(ScriptTypeEnum.REPORT_ENUM, s);
		ctx.getDocStoreMgr().create(exp).setContent("out.writeln(1);\n");
		ctx.getDocStoreMgr().create(rep).setContent("out.writeln(1);\n");
		// Committing a staging area named s creates the distribution whose name is s followed by
		// the localized staging-area suffix, which dist rebuilds for the report, the export
		// options and the DISTRIBUTION entry.
		new StagingArea(ctx, s).commit();
		String dist = s + ctx.getMessage(ResourceList.DATASOURCE_INFO_STAGING_AREA);
		ctx.getSecurityContext().addRole(s + "Role", "");
		ICategoryTree org = ctx.getCatalogMgr().getCategoryTreeByName("Default Organization Hierarchy");
		ArrayList roles = new ArrayList();
		roles.add(s + "Role");
		SecurityUtils.createUser(ctx, s + "U", "pw", "First", "Last", "u@example.com", true, false,
			org.getCategoryByPath(org.getName() + "/Default Organization", "/", true, true), roles, false);
		String path = "archives/" + s + ".zip";
		// Kept as a string because it runs twice: here in the seed company, and in the new company
		// before importEnv, so both companies hold the same three specs under the same names. Spec
		// s is keyed by id and has name; s+H is the hierarchy spec keyed by Name; s+M is a
		// MKT_SPEC keyed by code.
		String specs = "var s = \"" + s + "\";\n"
			+ "var sp = buildSpec(s, \"PRIMARY_SPEC\");\n"
			+ "buildSpecNode(sp, s + \"/id\", 1);\n"
			+ "buildSpecNode(sp, s + \"/name\", 2);\n"
			+ "setAttribute(sp, \"PRIMARY_KEY\", s + \"/id\");\n"
			+ "saveSpec(sp);\n"
			+ "var hs = buildSpec(s + \"H\", \"PRIMARY_SPEC\");\n"
			+ "buildSpecNode(hs, s + \"H/Name\", 1);\n"
			+ "setAttribute(hs, \"PRIMARY_KEY\", s + \"H/Name\");\n"
			+ "saveSpec(hs);\n"
			+ "var ms = buildSpec(s + \"M\", \"MKT_SPEC\");\n"
			+ "buildSpecNode(ms, s + \"M/code\", 1);\n"
			+ "setAttribute(ms, \"PRIMARY_KEY\", s + \"M/code\");\n"
			+ "saveSpec(ms);\n";
		run(ctx, new StringReader(specs));
		// Builds on the specs: tree s+T with Tools/Saws, catalog s+C that displays name, item 1
		// mapped to Tools/Saws, attribute collection s+A, HTTP queue s+Q, report s+Rep, map s+Map
		// from name to code, and export s+E. It then lists each object with its type. For
		// CATALOG_CONTENT and HIERARCHY_CONTENT, the type is set first, then the catalog or
		// hierarchy, and only then is "*" added.
		run(ctx, new StringReader("var s = \"" + s + "\";\n"
			+ "var hs = getSpecByName(s + \"H\");\n"
			+ "var args = [];\n"
			+ "args[\"displayAttribute\"] = getSpecByName(s).getNodeByPath(s + \"/name\");\n"
			+ "var ctr = new CategoryTree(hs, s + \"T\", []);\n"
			+ "var cat = buildCategory(ctr, \"Tools/Saws\", \"/\");\n"
			+ "saveCategoryTree(ctr);\n"
			+ "var ctg = new Catalog(getSpecByName(s), s + \"C\", ctr, args);\n"
			+ "var it = new CtgItem(ctg);\n"
			+ "it.setCtgItemAttrib(s + \"/id\", \"1\");\n"
			+ "it.setCtgItemAttrib(s + \"/name\", \"Saw\");\n"
			+ "it.mapCtgItemToCategory(ctr.getCategoryByPath(\"Tools/Saws\", \"/\"));\n"
			+ "it.saveCtgItem();\n"
			+ "addAttributeToAttrGroup(newAttrGroup(s + \"A\", \"GENERAL\", \"\"), s + \"/name\", true);\n"
			+ "createQueue(s + \"Q\", \"queue\", \"HTTP\", \"\");\n"
			+ "newReport(s + \"Rep\", s, getDistributionByName(\"" + dist + "\"));\n"
			+ "var map = new SpecMap(s + \"Map\", \"CATALOG_MKT_MAP\", ctg, getSpecByName(s + \"M\"));\n"
			+ "map.map(s + \"/name\", s + \"M/code\");\n"
			+ "map.saveSpecMap();\n"
			+ "var opt = [];\n"
			+ "opt[\"distributionName\"] = \"" + dist + "\";\n"
			+ "createExport(s + \"M\", s + \"C\", s + \"Map\", s, s + \"E\", opt);\n"
			+ "var l = new EnvObjectList();\n"
			+ add(s + "T", "HIERARCHY")
			+ add(s + "C", "CATALOG") + add(s + "Role", "ROLES") + add(s + "U", "USERS") + add(s + "A", "ATTRIBUTE_COLS")
			+ add(s + "Q", "QUEUE") + add(dist, "DISTRIBUTION") + add(s + "Rep", "REPORTS") + add(s + "Map", "MAPS")
			+ add(s + "E", "EXPORTS") + add(exp, "DOC_STORE") + add(rep, "DOC_STORE")
			+ "setTypeToExport(l, \"CATALOG_CONTENT\");\n"
			+ "setCatalogByNameToExport(l, s + \"C\");\n"
			+ "addObjectByNameToExport(l, \"*\");\n"
			+ "setTypeToExport(l, \"HIERARCHY_CONTENT\");\n"
			+ "setHierarchyByNameToExport(l, s + \"T\");\n"
			+ "addObjectByNameToExport(l, \"*\");\n"
			+ "exportEnv(l, \"" + path + "\");\n"));
		// queue names are unique across companies (mqu_1_uk), so the source's queue makes way
		GenQueMquQueueTable.delByCompanyAndId(ctx, 1, ctx.getQueueMgr().getMsgQueueByName(s + "Q").getQueueId());
		// The commit makes the objects and the archive durable before the company switch; the
		// archive is then copied to a local temp file so it can be uploaded again once the context
		// acts for the new company.
		ctx.getDBContext().commit();
		File zip = File.createTempFile(s, ".zip");
		ctx.getDocStoreMgr().download(ctx.getDocStoreMgr().get(path), zip.getPath());

		// The id comes from the clock: nanoTime/1000 % 500000 lies in 0..499999, so cmpId lies in
		// 400000..899999; a remainder of 12345 gives 412345 and the company code env412345.
		int cmpId = 400000 + (int) (System.nanoTime() / 1000 % 500000);
		String to = "env" + cmpId;
		// The new company gets its row and a Default Access Control Group, committed before the
		// context is dropped and rebuilt.
		GenSecCmpCompanyTable.insert(ctx, new GenSecCmpCompany(cmpId, to, to, "", to, ""));
		ctx.getSecurityContext().insertObjectGroup(ObjectGroupEnum.DEFAULT_ENUM.db, "Default Access Control Group", cmpId);
		ctx.getDBContext().commit();
		ctx.cleanUp();
		// A fresh root-user context; after setEffCmpUsingCode succeeds, every later call acts for
		// the new company.
		ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
		assertTrue(ctx.getSecurityContext().setEffCmpUsingCode(to));
		String top = System.getProperty("TOP");
		// Prepares the new company the way a fresh one is set up: the default hierarchies script,
		// the same specs, then the doc-store entries listed in docstore.xml, all read from the
		// source tree under the TOP system property.
		run(ctx, new FileReader(top + "/src/db/scripts/default_hierarchies.script"));
		run(ctx, new StringReader(specs));
		new DocLoader(ctx).readXML(top + "/src/db", top + "/src/db/docstore.xml", "UTF-8");
		// The archive goes to the same doc-store path as in the seed company and is committed
		// before importEnv reads it.
		ctx.getDocStoreMgr().upload(zip.getPath(), path);
		ctx.getDBContext().commit();
		run(ctx, new StringReader("importEnv(\"" + path + "\");\n"));
		ctx.getDBContext().commit();

		ICatalog ctg = ctx.getCatalogMgr().getCatalogByName(s + "C");
		// Item 1, found by primary key, must sit in exactly one category, Tools/Saws under the
		// imported tree.
		assertEquals("[" + s + "T/Tools/Saws]", ctg.getItemById(ctg.getItemIdByPrimaryKey("1")).getCategoryPaths("/", true).toString());
		assertNotNull(ctx.getCatalogMgr().getCategoryTreeByName(s + "T").getCategoryByPath(s + "T/Tools/Saws", "/"));
		GenSecScuUser user = SecurityUtils.getUserByName(ctx, to, s + "U");
		assertEquals(s + "Role", ctx.getSecurityContext().getRolesForUser(user.getUserId(), cmpId)[0].getRoleName());
		assertEquals("HTTP", ctx.getQueueMgr().getMsgQueueByName(s + "Q").getProtocol().db);
		assertNotNull(ctx.getReportMgr().getReportByName(s + "Rep"));
		assertNotNull(AttrGroup.getByName(ctx, s + "A"));
		assertNotNull(com.ibm.ccd.connectivity.common.Syndication.getByName(ctx, s + "E"));

		// The user of the same name in the seed company must still have exactly one role, in
		// company 1, so the import added no role to it.
		user = SecurityUtils.getUserByName(ctx, "trigo", s + "U");
		GenSecRolRole[] trigoRoles = ctx.getSecurityContext().getRolesForUser(user.getUserId(), 1);
		assertEquals(1, trigoRoles.length);
		assertEquals(1, trigoRoles[0].getCompanyId());
		ctx.getDBContext().cleanUp();
	}

	/** A workflow exported and imported again keeps its step's timeout and all its attribute collections. */
	@Test
	public void workflowKeepsStepTimeoutAndAttributeCollections() throws Exception {
		String s = "Wfl" + System.nanoTime();
		AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
		ctx.getDBContext().useTransaction();
		// The spec is committed before the next script so the attribute collections and workflow
		// that name its node find it saved.
		run(ctx, new StringReader("var s = \"" + s + "\";\n"
			+ "var sp = buildSpec(s, \"PRIMARY_SPEC\");\n"
			+ "buildSpecNode(sp, s + \"/id\", 1);\n"
			+ "setAttribute(sp, \"PRIMARY_KEY\", s + \"/id\");\n"
			+ "saveSpec(sp);\n"));
		ctx.getDBContext().commit();
		// Hold gets a 60 timeout, collections A and B and Admin as performer. The initial step
		// leads to Hold on SUCCESS, and Hold leads to Success on DONE.
		run(ctx, new StringReader("var s = \"" + s + "\";\n"
			+ "addAttributeToAttrGroup(newAttrGroup(s + \"A\", \"GENERAL\", \"\"), s + \"/id\", true);\n"
			+ "addAttributeToAttrGroup(newAttrGroup(s + \"B\", \"GENERAL\", \"\"), s + \"/id\", true);\n"
			+ "wfl = new Workflow(s, \"CATALOG\");\n"
			+ "Hold = wfl.createWflStep(\"GENERAL\", \"Hold\");\n"
			+ "Hold.setWflStepTimeoutDuration(60);\n"
			+ "ags = []; ags[0] = s + \"A\"; ags[1] = s + \"B\"; Hold.setWflStepAttributeGroups(ags);\n"
			+ "users = []; users[0] = \"Admin\"; Hold.setWflStepPerformerUsers(users);\n"
			+ "next = []; next[0] = \"Hold\"; wfl.getWflInitialStep().mapWflStepExitValueToNextStep(\"SUCCESS\", next);\n"
			+ "next = []; next[0] = \"Success\"; Hold.mapWflStepExitValueToNextStep(\"DONE\", next);\n"
			+ "wfl.saveWfl();\n"));
		ctx.getDBContext().commit();
		// One script exports the workflow and imports it straight back into the same company from
		// the same archive path.
		run(ctx, new StringReader("var l = new EnvObjectList();\n"
			+ add(s, "WORKFLOW")
			+ "exportEnv(l, \"archives/" + s + ".zip\");\n"
			+ "importEnv(\"archives/" + s + ".zip\");\n"));
		ctx.getDBContext().commit();

		IWorkflowStep hold = ctx.getWorkflowMgr().getWorkflowByName(s).getStep("Hold");
		// Set as 60 and read back as 60000, so the value given to setWflStepTimeoutDuration is
		// taken in seconds and getDuration reports milliseconds.
		assertEquals(60000L, hold.getDeadline().getDuration());
		// Both collections, A and B, must survive the round trip.
		assertEquals(2, hold.getAttributeGroups().size());
		ctx.getDBContext().cleanUp();
	}
}
