/*
 * Appends a nested-workflow step to a workflow. _init takes the parent workflow operation at
 * position 0 and the nested workflow operation at position 1. _invoke evaluates both and calls
 * addNestedWorkflowStep on the parent, returning the new step.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.workflow.interfaces.IWorkflow;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenCreateNestedWflStepOperation extends COperation
{
   protected IOperation m_iopWfl = null;
   protected IOperation m_iopNestedWfl = null;


   //************************************************************
   //
   // void _init(ArrayList al)
   //
   //************************************************************
   protected void _init(ArrayList al) throws AustinException
   {
      m_iopWfl = (IOperation)al.get(0);
      m_iopNestedWfl = (IOperation)al.get(1);
   }

   //************************************************************
   //
   // Object _invoke(HashMap hmContext)
   //
   //************************************************************
   protected Object _invoke(HashMap hmContext) throws AustinException
   {
      AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

      IWorkflow wfl = (m_iopWfl != null? (IWorkflow)m_iopWfl.invoke(hmContext) : null);
      IWorkflow nestedWfl = (m_iopNestedWfl != null? (IWorkflow)m_iopNestedWfl.invoke(hmContext) : null);

      // A null nested workflow returns null before the parent is touched; the parent workflow is
      // needed only after this check.
      if (nestedWfl == null)
      {
         return null;
      }

	   // The step's id, name and description are taken from the nested workflow, so the new step
	   // carries the same name and description as the workflow it wraps.
	   IWorkflowStep wflStep = wfl.addNestedWorkflowStep(nestedWfl.getId(), nestedWfl.getName(), nestedWfl.getDesc(), null, null, null, null, null, null);
      return wflStep;


   }
}
