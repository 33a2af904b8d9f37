/*
 * Script operation that evaluates its single argument to a user record and returns that user's
 * title.
 */
package common.interpreter.operation.generated;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.gendb.GenSecScuUser;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetUserTitleOperation extends COperation
{
  protected IOperation m_iopUser = null;

  @SuppressWarnings({"rawtypes"})
  protected void _init(ArrayList al)
  throws AustinException
  {
    // The argument operation is stored here and evaluated on each _invoke, which casts its result
    // to GenSecScuUser.
    m_iopUser = (IOperation)al.get(0);
  }

  @SuppressWarnings({"rawtypes"})
  protected Object _invoke(HashMap hmContext)
  throws AustinException
  {
    AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
    GenSecScuUser user = (m_iopUser==null)?null:(GenSecScuUser)m_iopUser.invoke(hmContext);
    // The title is returned as the record holds it, with no lookup or conversion through the
    // context.
    return user.getUserTitle();
  }
}
