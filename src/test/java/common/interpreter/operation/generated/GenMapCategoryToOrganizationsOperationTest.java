/*
 * Tests that mapCategoryToOrganizations with its add flag false replaces the organizations of only
 * the category it is given. A script builds a hierarchy spec, a plain category tree with c1 and
 * c2, and an organization tree with o1 and o2. It maps c1 to both organizations, then maps c2 to
 * o1 alone. It reloads the tree by name and writes how many organizations c1 has. A count of 2
 * shows that the replacing call on c2 left c1's mapping intact; the transaction is rolled back in
 * finally.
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
 * mapCategoryToOrganizations, not adding, replaces the organizations of its own category only.
 */
public class GenMapCategoryToOrganizationsOperationTest {

	@Test
	public void replacingOneCategorysOrganizationsKeepsAnothers() throws Exception {
		AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
		String s = "MapOrg" + System.nanoTime();
		try {
			ctx.getDBContext().useTransaction();
			// The organization tree is marked by the isOrganizationTree argument. Each mapping is
			// followed by saveCategoryTree so that the final read, through getCategoryTreeByName,
			// sees stored mappings rather than in-memory ones.
			Script sc = Script.getScript(ctx, new StringReader(
				"var s = \"" + s + "\";\n"
				+ "var hs = buildSpec(s + \"H\", \"PRIMARY_SPEC\");\n"
				+ "buildSpecNode(hs, s + \"H/Name\", 1);\n"
				+ "setAttribute(hs, \"PRIMARY_KEY\", s + \"H/Name\");\n"
				+ "saveSpec(hs);\n"
				+ "var ctr = new CategoryTree(hs, s + \"T\", []);\n"
				+ "ctr.buildCategory(\"c1\", \"/\");\n"
				+ "ctr.buildCategory(\"c2\", \"/\");\n"
				+ "ctr.saveCategoryTree();\n"
				+ "var args = [];\n"
				+ "args[\"isOrganizationTree\"] = true;\n"
				+ "var org = new CategoryTree(hs, s + \"O\", args);\n"
				+ "org.buildCategory(\"o1\", \"/\");\n"
				+ "org.buildCategory(\"o2\", \"/\");\n"
				+ "org.saveCategoryTree();\n"
				+ "var orgs = [];\n"
				+ "orgs[0] = getCategoryByPath(org, \"o1\", \"/\");\n"
				+ "orgs[1] = getCategoryByPath(org, \"o2\", \"/\");\n"
				+ "mapCategoryToOrganizations(getCategoryByPath(ctr, \"c1\", \"/\"), orgs, false);\n"
				+ "ctr.saveCategoryTree();\n"
				+ "var one = [];\n"
				+ "one[0] = orgs[0];\n"
				+ "mapCategoryToOrganizations(getCategoryByPath(ctr, \"c2\", \"/\"), one, false);\n"
				+ "ctr.saveCategoryTree();\n"
				+ "out.write(getCategoryOrganizations(getCategoryByPath(getCategoryTreeByName(s + \"T\"), \"c1\", \"/\")).size());\n"), false);
			StringWriter out = new StringWriter();
			HashMap hmContext = new HashMap();
			hmContext.put(ScriptContextEnum.OUT_ENUM.db, new PrintWriter(out));
			sc.run(ctx, hmContext);
			// Trimmed because only the number matters, not any whitespace around the written
			// count.
			assertEquals("2", out.toString().trim());
		} finally {
			ctx.getDBContext().rollback();
			ctx.getDBContext().cleanUp();
		}
	}
}
