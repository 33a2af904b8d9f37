/*
 * Script operation that sets a workflow's description. Operand 0 yields the workflow and operand 1
 * the description string; the operation returns null.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.workflow.interfaces.IWorkflow;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSetWflDescOperation extends COperation {
  protected IOperation m_iopWfl = null;
  protected IOperation m_iopWflDesc = null;

  protected void _init(ArrayList al) throws AustinException {
    m_iopWfl = (IOperation) al.get(0);
    m_iopWflDesc = (IOperation) al.get(1);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException {
    IWorkflow wfl = (m_iopWfl != null ? (IWorkflow) m_iopWfl.invoke(hmContext) : null);
    String wflDesc = (m_iopWflDesc != null ? (String) m_iopWflDesc.invoke(hmContext) : null);
    // The description is passed as evaluated, null included; the workflow result must be non-null
    // since it is used without a check.
    wfl.setDesc(wflDesc);
    return(null);
  }
}
