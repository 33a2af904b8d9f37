/*
 * Returns the implementation script path of the WebService produced by the single operand, as the
 * service reports it. The operand must yield a non-null service, because it is dereferenced
 * without a check.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.connectivity.common.WebService;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetImplScriptPathOperation extends COperation  {
  protected IOperation m_iopWbs = null;
  protected void _init(ArrayList al) throws AustinException {
    m_iopWbs = (IOperation)al.get(0);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException {
    // Input parameters...
    WebService wbs = (m_iopWbs != null) ? (WebService)m_iopWbs.invoke(hmContext) : null;

    // Return...
    return wbs.getImplScriptPath();
  }

}
