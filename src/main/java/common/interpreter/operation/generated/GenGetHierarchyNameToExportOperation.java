/*
 * Returns the hierarchy recorded in the EnvObjectContainer produced by the single operand, exactly
 * as getHierarchy reports it. The container is dereferenced without a null check, so the operand
 * must yield a non-null container.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.envexpimp.common.EnvObjectContainer;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetHierarchyNameToExportOperation extends COperation  {
  protected IOperation m_iopEnvObjectList = null;
  protected void _init(ArrayList al) throws AustinException {
    m_iopEnvObjectList = (IOperation)al.get(0);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException {
    // Input parameters...
    EnvObjectContainer envObjectList = (m_iopEnvObjectList != null) ? (EnvObjectContainer)m_iopEnvObjectList.invoke(hmContext) : null;

    // Return...
    return envObjectList.getHierarchy();
  }

}
