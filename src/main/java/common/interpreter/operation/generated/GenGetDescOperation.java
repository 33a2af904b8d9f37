/*
 * Script operation that evaluates its one argument to a WebService and returns that web service's
 * description.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.connectivity.common.WebService;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetDescOperation extends COperation { 

  protected IOperation m_iopWbs = null;

  protected void _init(ArrayList al) throws AustinException {
    m_iopWbs = (IOperation) al.get(0);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException {
    // The argument is evaluated on every invocation, so the description comes from whatever web
    // service the expression yields at that moment.
    WebService wbs = m_iopWbs != null ? (WebService) m_iopWbs
        .invoke(hmContext) : null;
    return wbs.getDesc();
  }
}
