/*
 * Tests the InheritanceRuleFlatten main program. Each test inserts a new company and its default
 * access control group, commits, and switches a new context to that company by code. A script then
 * builds a spec, a tree, inheritance-enabled catalogs and rules, and the test commits them. Next,
 * main runs in a child JVM with the company code and must exit 0. Last, the flattened target rows
 * stored for one rule are counted through a fresh context. Nothing is rolled back, so every run
 * adds a company that stays in the database.
 */
package common.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.ccd.element.common.InheritanceRule;

import common.context.AustinContext;
import common.enum_.gen.ObjectGroupEnum;
import common.gendb.GenCtgFltInhFlatTargetsTable;
import common.gendb.GenSecCmpCompany;
import common.gendb.GenSecCmpCompanyTable;
import common.interpreter.engine.Script;

import java.io.StringReader;
import java.util.HashMap;

import org.junit.Test;

/**
 * InheritanceRuleFlatten, run from its main for a company, flattens the inheritance rules of the
 * company again: a rule whose flattened targets are gone gets them back.
 */
public class InheritanceRuleFlattenTest
{
    @Test
    public void mainReflattensTheRulesOfTheCompany() throws Exception
    {
        // Microseconds modulo 500000 give 0 to 499999, so ids fall between 400000 and 899999. For
        // example, 1234567 µs gives 234567, cmpId 634567 and code "irf634567". Two runs landing on
        // the same value would collide.
        int cmpId = 400000 + (int) (System.nanoTime() / 1000 % 500000);
        String code = "irf" + cmpId;
        AustinContext ctx = new AustinContext();
        GenSecCmpCompanyTable.insert(ctx, new GenSecCmpCompany(cmpId, code, code, "", code, ""));
        ctx.getSecurityContext().insertObjectGroup(ObjectGroupEnum.DEFAULT_ENUM.db, "Default Access Control Group", cmpId);
        // Commits so that the new company is visible to the next context and to the child JVM.
        ctx.getDBContext().commit();
        ctx = new AustinContext();
        ctx.getSecurityContext().setCompanyId(1);
        // Switching the effective company by code must succeed, or the script below would build
        // its objects for another company.
        assertTrue(ctx.getSecurityContext().setEffCmpUsingCode(code));

        // a rule from catalog src to catalog dst, saved (and flattened) as scripts do it
        Script.getScript(ctx, new StringReader("var spec = buildSpec(\"spec\", \"PRIMARY_SPEC\");\n"
                + "buildSpecNode(spec, \"spec/pk\", 1);\nsetAttribute(spec, \"PRIMARY_KEY\", \"spec/pk\");\nsaveSpec(spec);\n"
                + "var ctr = new CategoryTree(spec, \"tree\", []);\nvar args = [];\nargs[\"useInheritance\"] = true;\n"
                + "var src = new Catalog(spec, \"src\", ctr, args);\nnew Catalog(spec, \"dst\", ctr, args);\n"
                + "var rule = new InheritanceRule(src, \"rule\");\nvar t = [];\nt[\"0\"] = \"dst\";\nt[\"1\"] = \"CATALOG\";\n"
                + "var targets = [];\ntargets[\"0\"] = t;\nsetInheritanceTargets(rule, targets);\n"
                + "addAttributeGroup(rule, \"spec Attributes\");\nsaveRule(rule);\n"), false).run(ctx, new HashMap());
        int ruleId = InheritanceRule.getByNameVersion(ctx, "rule", 999999999).getId();
        // Deletes the rule's flattened targets, so only the child's run can restore them.
        GenCtgFltInhFlatTargetsTable.delByRuleId(ctx, cmpId, ruleId);
        // Commits the deletion so that the child JVM starts from a rule with no flattened targets.
        ctx.getDBContext().commit();

        // The child uses this JVM's runtime, TOP property and classpath, with the company code as
        // its only argument.
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-DTOP=" + System.getProperty("TOP"),
                "-cp", System.getProperty("java.class.path"), InheritanceRuleFlatten.class.getName(), code).inheritIO().start();
        assertEquals(0, p.waitFor());
        // One row, for catalog dst, is read through a fresh context, so the count reflects what
        // the child committed.
        assertEquals(1, GenCtgFltInhFlatTargetsTable.getByRuleId(new AustinContext(), cmpId, ruleId, 999999999, 999999999).length);
    }

    @Test
    public void mainFlattensRulesThatTargetEachOthersSource() throws Exception
    {
        int cmpId = 400000 + (int) (System.nanoTime() / 1000 % 500000);
        String code = "irc" + cmpId;
        AustinContext ctx = new AustinContext();
        GenSecCmpCompanyTable.insert(ctx, new GenSecCmpCompany(cmpId, code, code, "", code, ""));
        ctx.getSecurityContext().insertObjectGroup(ObjectGroupEnum.DEFAULT_ENUM.db, "Default Access Control Group", cmpId);
        ctx.getDBContext().commit();
        ctx = new AustinContext();
        ctx.getSecurityContext().setCompanyId(1);
        assertTrue(ctx.getSecurityContext().setEffCmpUsingCode(code));

        // rule ab from catalog a to catalog b, and rule ba from b back to a, on the same group
        Script.getScript(ctx, new StringReader("var spec = buildSpec(\"spec\", \"PRIMARY_SPEC\");\n"
                + "buildSpecNode(spec, \"spec/pk\", 1);\nsetAttribute(spec, \"PRIMARY_KEY\", \"spec/pk\");\nsaveSpec(spec);\n"
                + "var ctr = new CategoryTree(spec, \"tree\", []);\nvar args = [];\nargs[\"useInheritance\"] = true;\n"
                + "var a = new Catalog(spec, \"a\", ctr, args);\nvar b = new Catalog(spec, \"b\", ctr, args);\n"
                + "function rule(src, name, dst) {\nvar r = new InheritanceRule(src, name);\nvar t = [];\nt[\"0\"] = dst;\n"
                + "t[\"1\"] = \"CATALOG\";\nvar targets = [];\ntargets[\"0\"] = t;\nsetInheritanceTargets(r, targets);\n"
                + "addAttributeGroup(r, \"spec Attributes\");\nsaveRule(r);\n}\nrule(a, \"ab\", \"b\");\nrule(b, \"ba\", \"a\");\n"), false)
                .run(ctx, new HashMap());
        // Commits both rules before the child runs so it sees the cycle between a and b.
        ctx.getDBContext().commit();

        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-DTOP=" + System.getProperty("TOP"),
                "-cp", System.getProperty("java.class.path"), InheritanceRuleFlatten.class.getName(), code).inheritIO().start();
        assertEquals(0, p.waitFor());
        // ab flattens to b, then through ba to a, and stops there
        int ruleId = InheritanceRule.getByNameVersion(ctx, "ab", 999999999).getId();
        // Read through a fresh context, like the first test, so that the count comes from the
        // child's committed rows.
        assertEquals(2, GenCtgFltInhFlatTargetsTable.getByRuleId(new AustinContext(), cmpId, ruleId, 999999999, 999999999).length);
    }
}
