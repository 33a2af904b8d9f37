/*
 * Writes a script that recreates every workflow of one company. main selects the company from the
 * arguments, opens the output file and passes each workflow, loaded by its definition id, to
 * exportWorkflow. exportWorkflow makes two passes over the same snapshot of step keys. The first
 * pass defines a script variable for each step and sets its properties. The second pass maps each
 * step's exit values to next-step names. The two passes are split so that every variable exists
 * before any mapping uses it, and saveWfl is written last.
 */
package com.ibm.ccd.content.impexp;

import com.ibm.ccd.element.common.AttrGroup;
import com.ibm.ccd.workflow.common.WorkflowPerformer;
import com.ibm.ccd.workflow.common.steps.NestedWorkflowStep;
import com.ibm.ccd.workflow.interfaces.IWorkflow;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import common.context.AustinContext;
import common.enum_.gen.WorkflowPerformerTypeEnum;
import common.enum_.gen.WorkflowStepTypeEnum;
import common.error.AustinException;
import common.gendb.GenWflWfdWorkflowDef;
import common.gendb.GenWflWfdWorkflowDefTable;
import common.util.AustinWriter;
import common.util.StringUtils;
import common.util.TestUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Program for exporting workflows into scripts
 */
public class ExportWorkflows
{
    public final static String copyright =
        "Licensed Material - Property of IBM , 5724-I68. " +
        "(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government " +
        "Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP " +
        "Schedule Contract with IBM Corp.";

    /**
     * Output path and writer are static so that exportWorkflow writes into the same file that main
     * opened.
     */
    private static String m_scriptFullPath;
    private static AustinWriter m_scriptFileWriter;

    /**
     * Prints the usage instructions
     */
    public static void printUsage()
    {
        System.out.println("Usage: $JAVA_RT com.ibm.ccd.content.impexp.ExportWorkflows \n--company_code=yyy\n--output_file_path=zzz\n--help");
    }

    /**
     * Main method
     * 
     * @param args program arguments
     * @throws AustinException if there is an error
     */
    public static void main(String[] args) throws AustinException
    {
        HashMap hmParameters = TestUtils.parseInputParameters(args);

        String companyCode = StringUtils.checkString((String) hmParameters.get("company_code"), "");

        //---- get parameters 
        m_scriptFullPath = StringUtils.checkString((String) hmParameters.get("output_file_path"), "");
      
        if (StringUtils.isEmpty(m_scriptFullPath))
        {
            System.err.println("FAILED output file path not specified");
            printUsage();
            System.exit(0);
        }

        AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");

        // Every workflow lookup that follows depends on the company selected here.
        if (!ctx.getSecurityContext().setEffCmpUsingCode(companyCode))
        {
            System.err.println("FAILED Unknown company code <" + companyCode + ">");
            System.exit(0);
        }

        //---- create direcotry if necessary
        String dir = StringUtils.getParentPath(m_scriptFullPath);
        if (!StringUtils.isEmpty(dir))
        {
            (new java.io.File(dir)).mkdirs();
        }

        try
        {
            //---- creates file
            m_scriptFileWriter = new AustinWriter(m_scriptFullPath);

            //---- get all workflow definitions in the company
            GenWflWfdWorkflowDef[] wfl_defs = GenWflWfdWorkflowDefTable.getByCompany(ctx, ctx.getCompanyId());

            // Each definition record supplies only an id; the full workflow, with its steps, is
            // loaded through the workflow manager.
            for (int i = 0; i < wfl_defs.length; i++)
            {
                IWorkflow wfl = ctx.getWorkflowMgr().getWorkflowById(wfl_defs[i].getId());

                exportWorkflow(ctx, wfl);
            }
            
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Exits with status 0 straight from the catch block, because there is no status
            // variable. System.exit does not return, so the finally block does not run on this
            // path.
            System.exit(0);
        }
        finally
        {
            //---- closes file
            m_scriptFileWriter.flush();
            m_scriptFileWriter.close();
        }

        System.out.println("Export of workflows completed");
        // Status 1 means the loop finished. Workflows that failed inside exportWorkflow are
        // reported there and do not change this status.
        System.exit(1);
    }

    /**
     * Exports a workflow
     */
    private static void exportWorkflow(AustinContext ctx, IWorkflow wfl)
    {
        try
        {
            m_scriptFileWriter.write("\nwfl = new Workflow(\"" + ExportDistributions.escapeLiteral(wfl.getName()) + "\", \"" + wfl.getContainerType() + "\"); " + "\n");

            Map hm_steps = wfl.getSteps();

            // The keys are copied into a list so that both passes walk the steps in the same
            // order.
            ArrayList t_al_steps = new ArrayList(hm_steps.keySet());

            //---- process every step but special ones 
            Iterator it = t_al_steps.iterator();
            while (it.hasNext())
            {
                String key = (String) it.next();
                IWorkflowStep step = (IWorkflowStep) hm_steps.get(key);

                WorkflowStepTypeEnum stepType = step.getStepType();

                // Spaces and other signs in a step key become underscores, and a leading digit gets
                // one before it, so the key can be used as a variable name in the script; the
                // quoted step name keeps its original form.
                String stepName = key.replaceAll("(?U)\\W|^(?=\\d)", "_");

                // Built-in steps and nested-workflow steps are not created here; the script
                // fetches the initial, success and failure steps later through the workflow
                // getters. The fix-it step, which every workflow has, is fetched by name, and a
                // nested step is made from its workflow, so their next-step mappings have a step.
                if (stepType == WorkflowStepTypeEnum.INITIAL_ENUM || stepType == WorkflowStepTypeEnum.FAILURE_ENUM  || 
                    stepType == WorkflowStepTypeEnum.SUCCESS_ENUM || stepType == WorkflowStepTypeEnum.FIXIT_ENUM || 
                    stepType == WorkflowStepTypeEnum.NESTED_WORKFLOW_ENUM)
                {
                    if (stepType == WorkflowStepTypeEnum.FIXIT_ENUM)
                    {
                        m_scriptFileWriter.write("\n" + stepName + " = wfl.getWflStepByName(\"" + ExportDistributions.escapeLiteral(step.getName()) + "\"); ");
                    }
                    else if (stepType == WorkflowStepTypeEnum.NESTED_WORKFLOW_ENUM)
                    {
                        m_scriptFileWriter.write("\n" + stepName + " = wfl.createNestedWflStep(getWflByName(\"" +
                                                 ExportDistributions.escapeLiteral(((NestedWorkflowStep) step).getNestedWorkflowDb().getName()) + "\")); ");
                    }
                    continue;
                }
                
                // The timeout is written as the duration divided by 1000 using integer division,
                // so 90000 becomes 90 and any remainder is dropped.
                m_scriptFileWriter.write(
                    "\n\n" + stepName + " = wfl.createWflStep(\"" + step.getStepType().db + "\", \"" + ExportDistributions.escapeLiteral(step.getName()) + "\"); " + "\n" +
                    stepName + ".setWflStepDesc(\"" + ExportDistributions.escapeLiteral(step.getDesc()) + "\"); " + "\n" +
                    stepName + ".setWflStepAddEntries(" + step.getAddEntriesFlag() + "); " + "\n" +
                    stepName + ".setWflStepCategorizeEntries(" + step.getRecategorizeFlag() + "); " + "\n" +
                    stepName + ".setWflStepReserveToEdit(" + step.getReserveEntriesFlag() + "); " + "\n" +
                    stepName + ".setWflStepTimeoutDuration(" + step.getDeadline().getDuration() / 1000L  + "); " + "\n" + "\n");

                //---- attribute groups
                ArrayList alAttrGroups = step.getAttributeGroups();
                // An empty or null group list writes nothing, so the step keeps whatever groups it
                // gets by default.
                if (alAttrGroups != null && alAttrGroups.size() > 0)
                {
                    m_scriptFileWriter.write("\nattrGroups=[];  ");
                    
                    for (int groupIndex = 0; groupIndex < alAttrGroups.size(); groupIndex++)
                    {
                        AttrGroup attrGroup = (AttrGroup) alAttrGroups.get(groupIndex);
                        
                        // A null group is skipped but its index is still used. For example, [A,
                        // null, B] writes attrGroups[0] and attrGroups[2].
                        if (null != attrGroup)
                        {
                            m_scriptFileWriter.write("\nattrGroups[" + groupIndex + "]=\"" + ExportDistributions.escapeLiteral(attrGroup.getName()) + "\"; ");
                        }
                    }
                    
                    m_scriptFileWriter.write("\n" + stepName + ".setWflStepAttributeGroups(attrGroups); ");
                }
                

                //---- general exit values
                m_scriptFileWriter.write("\ngeneralStepExitValues = []; ");
                
                int exitValueCounter = 0;
                Set exitValues = step.getExitValues();
                Iterator exitValuesIterator = exitValues.iterator();
                while(exitValuesIterator.hasNext())
                {
                    m_scriptFileWriter.write("\ngeneralStepExitValues[" + exitValueCounter + "] = \"" + 
                                             ExportDistributions.escapeLiteral(exitValuesIterator.next()) + "\"; ");
                    ++exitValueCounter;
                }
                
                //---- set general exit values
                m_scriptFileWriter.write("\n" + stepName + ".setWflStepExitValues(generalStepExitValues); " + "\n");
                
                //---- performer roles 
                ArrayList alPerformers = step.getPerformers();
                if (alPerformers != null && alPerformers.size() > 0)
                {
                    m_scriptFileWriter.write("\nroles=[];  ");
                    ArrayList listOfRoles = new ArrayList();
                    
                    // j counts only role performers, so roles has no gaps even when user
                    // performers come between them. If there are no role performers, an empty
                    // array is set.
                    for (int i = 0, j = 0; i < alPerformers.size(); i++)
                    {
                        WorkflowPerformer performer  = (WorkflowPerformer) alPerformers.get(i);
                        if (WorkflowPerformerTypeEnum.ROLE_ENUM == performer.getType())
                        {
                            m_scriptFileWriter.write("\nroles[" + (j++) + "]=\"" + ExportDistributions.escapeLiteral(performer.getName()) + "\"; ");
                        }
                    }

                    m_scriptFileWriter.write("\n" + stepName + ".setWflStepPerformerRoles(roles); ");
                }

                //---- performer users
                if (alPerformers != null && alPerformers.size() > 0)
                {
                    m_scriptFileWriter.write("\nusers=[];  ");
                    ArrayList listOfUsers = new ArrayList();
                    
                    // The same list is scanned again, this time keeping only user performers, each
                    // under its own dense index.
                    for (int i = 0, j = 0; i < alPerformers.size(); ++i)
                    {
                        WorkflowPerformer performer  = (WorkflowPerformer) alPerformers.get(i);
                        if (WorkflowPerformerTypeEnum.USER_ENUM == performer.getType())
                        {
                            m_scriptFileWriter.write("\nusers[" + (j++) + "]=\"" + ExportDistributions.escapeLiteral(performer.getName()) + "\"; ");
                        }
                    }

                    m_scriptFileWriter.write("\n" + stepName + ".setWflStepPerformerUsers(users); ");
                }

                //----step script
                String scriptPath = step.getScriptPath();
                // A script path is written only when one is present and not empty.
                if (scriptPath != null && !scriptPath.equals(""))
                {
                    m_scriptFileWriter.write("\n" + stepName + ".setWflStepScriptPath(\"" + ExportDistributions.escapeLiteral(scriptPath) + "\"); ");
                }
            }

            //---- initial, success and failure steps 
            m_scriptFileWriter.write("\n");
            // These three variables give the built-in steps, which the first pass skipped, a name
            // in the script before the second pass maps exit values.
            m_scriptFileWriter.write("\nInitial = wfl.getWflInitialStep();");
            m_scriptFileWriter.write("\nSuccess = wfl.getWflSuccessStep();");
            m_scriptFileWriter.write("\nFailure = wfl.getWflFailureStep();");

            //---- process every step for exit values and next steps
            it = t_al_steps.iterator();
            while (it.hasNext())
            {
                String key = (String) it.next();
                IWorkflowStep step = (IWorkflowStep) hm_steps.get(key);
                String stepName = key.replaceAll("(?U)\\W|^(?=\\d)", "_");
            
                //---- exit values
                Set exitValues = step.getExitValues();
                Iterator exitValuesIt = exitValues.iterator();
                while(exitValuesIt.hasNext())
                {
                    String exitValue = (String)exitValuesIt.next();
                    
                    //---- next steps
                    Set nextStepNames = step.getNextStepsForExitValue(exitValue);
                    // Exit values that have no next steps produce no mapping statement.
                    if (nextStepNames == null || nextStepNames.size() == 0)
                    {
                        continue;
                    }
                    
                    // nextSteps is rebuilt for each exit value. Next steps are written by name as
                    // strings, not as step variables.
                    m_scriptFileWriter.write("\n\nnextSteps = [];");
                    
                    int idx = 0;
                    Iterator nextStepIt = nextStepNames.iterator(); 
                    while(nextStepIt.hasNext())
                    {
                        String nextStepName = (String)nextStepIt.next();
                        m_scriptFileWriter.write("\nnextSteps[" + idx++ + "]=\"" + ExportDistributions.escapeLiteral(nextStepName) + "\"; ");
                    }

                    m_scriptFileWriter.write("\n" + stepName + ".mapWflStepExitValueToNextStep(\"" + ExportDistributions.escapeLiteral(exitValue) + "\", nextSteps); ");
                }
            }

            // saveWfl comes after every step and mapping statement, so the script saves the
            // workflow only once it is fully built.
            m_scriptFileWriter.write("\n\nwfl.saveWfl(); " + "\n");
            System.out.println("[" + wfl.getName() + "] exported");
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Statements already written for this workflow stay in the file, and main goes on to
            // the next workflow.
            System.err.println("FAILED to export " + "[" + wfl.getName() + "].");
        }
    }
}
