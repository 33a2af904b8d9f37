/*
 * Script operation that fetches a workflow by name through the workflow manager of the database
 * context, taking the name from its single argument.
 */
package common.interpreter.operation.generated;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetWflByNameOperation extends COperation
{
  protected IOperation m_iopWflName = null;

  @SuppressWarnings({"rawtypes"})
  protected void _init(ArrayList al)
  throws AustinException
  {
    // The argument is evaluated on each call, and its result is cast to String before it is passed
    // to getWorkflowByName.
    m_iopWflName = (IOperation)al.get(0);
  }

  @SuppressWarnings({"rawtypes"})
  protected Object _invoke(HashMap hmContext)
  throws AustinException
  {
    AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
    String wflName = (m_iopWflName==null)?null:(String)m_iopWflName.invoke(hmContext);
    return ctx.getWorkflowMgr().getWorkflowByName(wflName);
  }
}
