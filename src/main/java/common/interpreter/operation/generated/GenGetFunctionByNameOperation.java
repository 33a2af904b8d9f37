/*
 * Looks up a function in a script by alias. The first operand yields the Script and the second the
 * alias, and whatever Script.getFunctionFromAlias returns goes back to the caller unchanged.
 */
package common.interpreter.operation.generated;

import common.error.AustinException;
import common.interpreter.engine.Script;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetFunctionByNameOperation extends COperation  {
  protected IOperation m_iopScript = null;
  protected IOperation m_iopSFunctionName = null;
  protected void _init(ArrayList al) throws AustinException {
    m_iopScript = (IOperation)al.get(0);
    m_iopSFunctionName = (IOperation)al.get(1);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException {
    // Input parameters...
    Script _script = (m_iopScript != null) ? (Script)m_iopScript.invoke(hmContext) : null;
    // The alias may be null when its operand is missing or returns null, and it is passed on as
    // is; the script, in contrast, is dereferenced directly and must be present.
    String sFunctionName = (m_iopSFunctionName != null) ? (String)m_iopSFunctionName.invoke(hmContext) : null;

    // Return...
    return _script.getFunctionFromAlias(sFunctionName);
  }

}
