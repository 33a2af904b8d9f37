/*
 * Script operation that evaluates its operand to an EnvObjectContainer and returns whatever that
 * container's getCatalog yields, with no further conversion.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.envexpimp.common.EnvObjectContainer;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetCatalogNameToExportOperation extends COperation {

  protected IOperation m_iopEnvObjectList = null;

  protected void _init(ArrayList al) throws AustinException {
    m_iopEnvObjectList = (IOperation) al.get(0);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException {
    EnvObjectContainer envObjectList = null;
    if (m_iopEnvObjectList != null) {
      // The operand must produce an EnvObjectContainer; any other object fails the cast with a
      // ClassCastException before getCatalog is reached.
      envObjectList = (EnvObjectContainer) m_iopEnvObjectList
          .invoke(hmContext);
    }
    
    return envObjectList.getCatalog();
  }
}
