/*
 * Checks that an inheritance rule built by an interpreter script survives being saved, reloaded
 * with getInheritanceRuleByName and saved again. The script first saves a primary spec keyed on
 * one node, then builds the rule over a new category tree on that spec and gives it one attribute
 * group. The test passes when the script runs without an exception.
 */
package com.ibm.ccd.element.common;

import common.context.AustinContext;
import common.interpreter.engine.Script;

import java.io.StringReader;
import java.util.HashMap;

import org.junit.Test;

public class InheritanceRuleTest
{
    /** A stored category-tree rule, loaded by name, saves again. */
    @Test
    public void loadedCategoryTreeRuleSavesAgain() throws Exception
    {
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
        // The nanosecond suffix gives each run its own spec, tree and rule names, so repeated runs
        // do not meet objects left by earlier ones.
        String s = "IRT" + System.nanoTime();
        try
        {
            // Everything the script saves goes into this transaction and is rolled back in
            // finally.
            ctx.getDBContext().useTransaction();
            Script.getScript(ctx, new StringReader("var spec = buildSpec(\"" + s + "\", \"PRIMARY_SPEC\");\n"
                + "buildSpecNode(spec, \"" + s + "/pk\", 1);\nsetAttribute(spec, \"PRIMARY_KEY\", \"" + s + "/pk\");\n"
                + "saveSpec(spec);\nvar rule = new InheritanceRule(new CategoryTree(spec, \"" + s + "T\", []), \"" + s + "\");\n"
                + "addAttributeGroup(rule, \"" + s + " Attributes\");\nsaveRule(rule);\n"
                + "saveRule(getInheritanceRuleByName(\"" + s + "\"));\n"), false).run(ctx, new HashMap());
        }
        finally
        {
            ctx.getDBContext().rollback();
            ctx.getDBContext().cleanUp();
        }
    }
}
