/*
 * Script operation that evaluates its single argument to a workflow and returns that workflow's
 * description.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.workflow.interfaces.IWorkflow;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetWflDescOperation extends COperation
{
  protected IOperation m_iopWfl = null;

  @SuppressWarnings({"rawtypes"})
  protected void _init(ArrayList al)
  throws AustinException
  {
    // The argument is kept unevaluated and run on each _invoke. The description is then read from
    // the workflow object without any database context.
    m_iopWfl = (IOperation)al.get(0);
  }

  @SuppressWarnings({"rawtypes"})
  protected Object _invoke(HashMap hmContext)
  throws AustinException
  {
    IWorkflow wfl = (m_iopWfl==null)?null:(IWorkflow)m_iopWfl.invoke(hmContext);
    return wfl.getDesc();
  }
}
