/*
 * Script operation that sets the entry notification recipients of a workflow step. Operand 0
 * yields the step and operand 1 a single string of email addresses, which is passed to
 * setEntryNotifications without splitting.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSetWflStepEntryNotificationOperation extends COperation {
  protected IOperation m_iopWflStep = null;
  protected IOperation m_iopEmailAdresses = null;

  protected void _init(ArrayList al) throws AustinException {
    m_iopWflStep = (IOperation) al.get(0);
    m_iopEmailAdresses = (IOperation) al.get(1);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException {
    IWorkflowStep wflStep = (m_iopWflStep != null ? (IWorkflowStep) m_iopWflStep.invoke(hmContext) : null);
    String emailAdresses = (m_iopEmailAdresses != null ? (String) m_iopEmailAdresses.invoke(hmContext) : null);
    // A null string result is forwarded as null; the step result must be non-null since it is used
    // without a check.
    wflStep.setEntryNotifications(emailAdresses);
    return(null);
  }
}
