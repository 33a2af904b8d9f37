/*
 * Script operation that looks up a web service definition by name and returns whatever
 * WebService.getWebServiceByName gives back. The name comes from its single argument, and the
 * database context from the script context map.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.connectivity.common.WebService;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetWebServiceByNameOperation extends COperation
{
  protected IOperation m_iopName = null;

  @SuppressWarnings({"rawtypes"})
  protected void _init(ArrayList al)
  throws AustinException
  {
    // The name operation is stored here and evaluated on each _invoke, and its result is cast to
    // String before the lookup.
    m_iopName = (IOperation)al.get(0);
  }

  @SuppressWarnings({"rawtypes"})
  protected Object _invoke(HashMap hmContext)
  throws AustinException
  {
    AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
    String name = (m_iopName==null)?null:(String)m_iopName.invoke(hmContext);
    return WebService.getWebServiceByName(ctx, name);
  }
}
