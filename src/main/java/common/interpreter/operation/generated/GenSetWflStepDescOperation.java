/*
 * Script operation that sets a workflow step's description. Operand 0 yields the step and operand
 * 1 the description string; the operation returns null.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSetWflStepDescOperation extends COperation {
  protected IOperation m_iopWflStep = null;
  protected IOperation m_iopStepDesc = null;

  protected void _init(ArrayList al) throws AustinException {
    m_iopWflStep = (IOperation) al.get(0);
    m_iopStepDesc = (IOperation) al.get(1);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException {
    IWorkflowStep wflStep = (m_iopWflStep != null ? (IWorkflowStep) m_iopWflStep.invoke(hmContext) : null);
    String stepDesc = (m_iopStepDesc != null ? (String) m_iopStepDesc.invoke(hmContext) : null);
    // The description is passed as evaluated, null included; the step result must be non-null
    // since it is used without a check.
    wflStep.setDesc(stepDesc);
    return(null);
  }
}
