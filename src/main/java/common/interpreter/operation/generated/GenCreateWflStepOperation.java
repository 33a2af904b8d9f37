/*
 * Appends a step of a given type to a workflow. _init takes the workflow, the step type name and
 * the step name, in that order. _invoke converts the type name to a WorkflowStepTypeEnum by its
 * database name and returns the step that addStep creates on the workflow.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.workflow.interfaces.IWorkflow;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.enum_.gen.WorkflowStepTypeEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenCreateWflStepOperation extends COperation
{
   protected IOperation m_iopWfl = null;
   protected IOperation m_iopStepType = null;
   protected IOperation m_iopStepName = null;


   //************************************************************
   //
   // void _init(ArrayList al)
   //
   //************************************************************
   protected void _init(ArrayList al) throws AustinException
   {
      m_iopWfl = (IOperation)al.get(0);
      m_iopStepType = (IOperation)al.get(1);
      m_iopStepName = (IOperation)al.get(2);
   }

   //************************************************************
   //
   // Object _invoke(HashMap hmContext)
   //
   //************************************************************
   protected Object _invoke(HashMap hmContext) throws AustinException
   {
      AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

      // The workflow argument must evaluate to a workflow, because addStep is called on it with no
      // null check first, unlike the nested-step operation, which checks its nested workflow.
      IWorkflow wfl = (m_iopWfl != null? (IWorkflow)m_iopWfl.invoke(hmContext) : null);
      String stepType = (m_iopStepType != null? (String)m_iopStepType.invoke(hmContext) : null);
      String stepName = (m_iopStepName != null? (String)m_iopStepName.invoke(hmContext) : null);

      // Scripts give the step type as its database name; getEnumFromDbName turns that string into
      // the enum value that addStep expects.
      WorkflowStepTypeEnum stepTypeEnum = WorkflowStepTypeEnum.getEnumFromDbName(stepType);

	   IWorkflowStep wflStep = wfl.addStep(stepTypeEnum, stepName);
      return wflStep;

   }
}
