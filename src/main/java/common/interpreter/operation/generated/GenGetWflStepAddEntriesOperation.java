/*
 * Script operation that evaluates its single argument to a workflow step and returns whether that
 * step's add-entries flag is set.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetWflStepAddEntriesOperation extends COperation
{
  protected IOperation m_iopWflStep = null;

  @SuppressWarnings({"rawtypes"})
  protected void _init(ArrayList al)
  throws AustinException
  {
    // The step operation is stored here and evaluated on each _invoke.
    m_iopWflStep = (IOperation)al.get(0);
  }

  @SuppressWarnings({"rawtypes"})
  protected Object _invoke(HashMap hmContext)
  throws AustinException
  {
    IWorkflowStep wflStep = (m_iopWflStep==null)?null:(IWorkflowStep)m_iopWflStep.invoke(hmContext);
    // The primitive flag is boxed into a Boolean because _invoke hands an Object back to the
    // interpreter.
    return new Boolean(wflStep.getAddEntriesFlag());
  }
}
