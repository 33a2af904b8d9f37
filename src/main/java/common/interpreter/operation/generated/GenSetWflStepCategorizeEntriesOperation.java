/*
 * Script operation that sets a workflow step's recategorize flag. Operand 0 yields the step and
 * operand 1 a Boolean; the operation returns null.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSetWflStepCategorizeEntriesOperation extends COperation {
  protected IOperation m_iopWflStep = null;
  protected IOperation m_iopBFlag = null;

  protected void _init(ArrayList al) throws AustinException {
    m_iopWflStep = (IOperation) al.get(0);
    m_iopBFlag = (IOperation) al.get(1);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException {
    IWorkflowStep wflStep = (m_iopWflStep != null ? (IWorkflowStep) m_iopWflStep.invoke(hmContext) : null);
    Boolean bFlag = (m_iopBFlag != null ? (Boolean) m_iopBFlag.invoke(hmContext) : null);
    // The flag is passed as evaluated, so a null Boolean is not replaced by a default; the step
    // result must be non-null.
    wflStep.setRecategorizeFlag(bFlag);
    return(null);
  }
}
