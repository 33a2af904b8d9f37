/*
 * Script operation that evaluates its operand to an ICatalog and returns the catalog's numeric id
 * boxed as an Integer, since _invoke must return an Object.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ICatalog;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetCatalogIdOperation extends COperation {
  protected IOperation m_iopCtg = null;

  protected void _init(ArrayList al) throws AustinException {
    m_iopCtg = (IOperation)al.get(0);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException {
    AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

    ICatalog ctg = null;
    if (m_iopCtg != null) {
      ctg = (ICatalog)m_iopCtg.invoke(hmContext);
    }
    // new Integer always allocates a fresh box rather than reusing a cached one.
    return new Integer(ctg.getId());
  }
}
