/*
 * Script operation that sets a workflow's name. Operand 0 yields the workflow and operand 1 the
 * name string; the operation returns null.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.workflow.interfaces.IWorkflow;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSetWflNameOperation extends COperation {
  protected IOperation m_iopWfl = null;
  protected IOperation m_iopWflName = null;

  protected void _init(ArrayList al) throws AustinException {
    m_iopWfl = (IOperation) al.get(0);
    m_iopWflName = (IOperation) al.get(1);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException {
    IWorkflow wfl = (m_iopWfl != null ? (IWorkflow) m_iopWfl.invoke(hmContext) : null);
    String wflName = (m_iopWflName != null ? (String) m_iopWflName.invoke(hmContext) : null);
    // The name is passed as evaluated, null included; the workflow result must be non-null since
    // it is used without a check.
    wfl.setName(wflName);
    return(null);
  }
}
