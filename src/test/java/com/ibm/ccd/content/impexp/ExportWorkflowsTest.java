/*
 * Checks that workflows survive an export and replay. Each test passes workflow-building script
 * source to exportAndImport. That helper runs the script in a new company and exports with
 * ExportWorkflows in a child JVM. It then replays the written script into a second new company and
 * returns that company's context for checks. The cases cover a nested workflow step with its exit
 * mappings, including one from the Fixit step, and a step whose name and description hold quotes,
 * a newline, a backslash and brackets.
 */
package com.ibm.ccd.content.impexp;

import static org.junit.Assert.assertEquals;

import com.ibm.ccd.workflow.interfaces.IWorkflow;

import common.context.AustinContext;
import common.interpreter.engine.Script;
import common.util.AustinReader;

import java.io.File;
import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;

/**
 * ExportWorkflows writes a company's workflows as a script that rebuilds them in another company.
 */
public class ExportWorkflowsTest
{
    /**
     * Runs script source within one transaction and commits it, so the result is visible to the
     * child export and to later lookups.
     */
    private static void runScript(AustinContext ctx, Reader in) throws Exception
    {
        ctx.getDBContext().useTransaction();
        Script.getScript(ctx, in, false).run(ctx, new HashMap());
        ctx.getDBContext().commit();
    }

    /** Makes the workflows by the script in a new company, exports them and runs the export in another one. */
    private static AustinContext exportAndImport(String script) throws Exception
    {
        String from = ContentRoundTripTest.newCompany();
        // The source script is committed before the child process starts, so the export can read
        // the workflows.
        runScript(ContentRoundTripTest.login(from), new StringReader(script));
        // createTempFile reserves a unique name, and replacing the file with a directory gives the
        // export a fresh place to write workflows.script.
        File dir = File.createTempFile("expwf", "");
        dir.delete();
        dir.mkdirs();
        List cmd = new ArrayList();
        cmd.add(System.getProperty("java.home") + "/bin/java");
        cmd.add("-DTOP=" + System.getProperty("TOP"));
        cmd.add("-cp");
        cmd.add(System.getProperty("java.class.path"));
        cmd.add(ExportWorkflows.class.getName());
        cmd.add("--company_code=" + from);
        cmd.add("--output_file_path=workflows.script");
        // exit status 1 marks a completed run
        assertEquals(1, new ProcessBuilder(cmd).directory(dir).inheritIO().start().waitFor());

        // The target is another fresh company, so what is found there can only come from the
        // replayed script.
        AustinContext ctx = ContentRoundTripTest.login(ContentRoundTripTest.newCompany());
        runScript(ctx, new AustinReader(dir + "/workflows.script", "UTF-8"));
        return ctx;
    }

    @Test
    public void workflowWithNestedStepAndFixitMappingIsRebuilt() throws Exception
    {
        // The inner workflow is saved first because the outer one fetches it by name to nest it.
        // The nested step takes the inner workflow's name, which the outer initial step maps to.
        // The last nextSteps still holds Failure when Fixit's DROP is mapped, and the second
        // assertion expects exactly that.
        AustinContext ctx = exportAndImport(
                "n = new Workflow(\"exp inner\", \"CATALOG\");\n"
                + "nextSteps = []; nextSteps[0] = \"Success\"; n.getWflInitialStep().mapWflStepExitValueToNextStep(\"SUCCESS\", nextSteps);\n"
                + "n.saveWfl();\n"
                + "wfl = new Workflow(\"exp outer\", \"CATALOG\");\n"
                + "nested = wfl.createNestedWflStep(getWflByName(\"exp inner\"));\n"
                + "nextSteps = []; nextSteps[0] = \"exp inner\"; wfl.getWflInitialStep().mapWflStepExitValueToNextStep(\"SUCCESS\", nextSteps);\n"
                + "nextSteps = []; nextSteps[0] = \"Success\"; nested.mapWflStepExitValueToNextStep(\"SUCCESS\", nextSteps);\n"
                + "nextSteps = []; nextSteps[0] = \"Failure\"; nested.mapWflStepExitValueToNextStep(\"FAILURE\", nextSteps);\n"
                + "wfl.getWflStepByName(\"Fixit\").mapWflStepExitValueToNextStep(\"DROP\", nextSteps);\n"
                + "wfl.saveWfl();\n");

        IWorkflow wfl = ctx.getWorkflowMgr().getWorkflowByName("exp outer");
        // Exit values are checked on the rebuilt steps, found by the same names in the target
        // company.
        assertEquals("[Success]", "" + wfl.getStep("exp inner").getNextStepsForExitValue("SUCCESS"));
        assertEquals("[Failure]", "" + wfl.getStep("Fixit").getNextStepsForExitValue("DROP"));
    }

    @Test
    public void stepWithSignsInItsNameAndDescriptionIsRebuilt() throws Exception
    {
        // In Java the description reads: says "hi", a newline, then in c:\tmp. The script literal
        // encodes these with escapes, and the export must write them back so that the rebuilt step
        // decodes to the same text.
        AustinContext ctx = exportAndImport(
                "wfl = new Workflow(\"exp desc\", \"CATALOG\");\n"
                + "Tidy = wfl.createWflStep(\"AUTOMATED\", \"1st tidy-up (A)\");\n"
                + "Tidy.setWflStepDesc(\"says \\\"hi\\\"\\nin c:\\\\tmp\");\n"
                + "nextSteps = []; nextSteps[0] = \"1st tidy-up (A)\"; wfl.getWflInitialStep().mapWflStepExitValueToNextStep(\"SUCCESS\", nextSteps);\n"
                + "nextSteps = []; nextSteps[0] = \"Success\"; Tidy.mapWflStepExitValueToNextStep(\"DONE\", nextSteps);\n"
                + "wfl.saveWfl();\n");

        assertEquals("says \"hi\"\nin c:\\tmp", ctx.getWorkflowMgr().getWorkflowByName("exp desc").getStep("1st tidy-up (A)").getDesc());
    }
}
