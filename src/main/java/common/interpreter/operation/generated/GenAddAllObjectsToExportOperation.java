/*
 * Evaluates a script operand to an export container and calls addAll on it, first setting a type
 * on it when a second operand supplies one. _init stores the operands by position from the
 * argument list, and _invoke evaluates them against the context map and always returns null.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.envexpimp.common.EnvObjectContainer;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenAddAllObjectsToExportOperation extends COperation {

  protected IOperation m_iopEnvObjectList = null;

  protected IOperation m_iopSObjectType = null;

  protected void _init(ArrayList al) throws AustinException  {
    m_iopEnvObjectList = (IOperation) al.get(0);
    // The type operand is optional: with a one-element list it stays null and only addAll runs.
    if( al.size() > 1 )
      m_iopSObjectType = (IOperation) al.get(1);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException  {
    EnvObjectContainer envObjectList = m_iopEnvObjectList!=null?
        (EnvObjectContainer)m_iopEnvObjectList.invoke(hmContext):null;
    String sObjectType = m_iopSObjectType!=null?
        (String)m_iopSObjectType.invoke(hmContext):null;

    if(sObjectType != null) {
      envObjectList.setType(sObjectType);
      envObjectList.addAll();
    } else {
      envObjectList.addAll();
    }
    return null;
  }
}
