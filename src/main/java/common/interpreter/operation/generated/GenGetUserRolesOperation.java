/*
 * Script operation that looks up the roles a user holds and returns them as a map built by
 * ScriptUtils.buildHashMapFromArray. The user comes from the first argument operation, evaluated
 * against the same context map that supplies the database context.
 */
package common.interpreter.operation.generated;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.gendb.GenSecScuUser;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.interpreter.util.ScriptUtils;
import common.security.SecurityUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetUserRolesOperation extends COperation
{
  protected IOperation m_iopUser = null;

  @SuppressWarnings({"rawtypes"})
  protected void _init(ArrayList al)
  throws AustinException
  {
    // Only the first argument is read, and it is kept unevaluated so that each _invoke evaluates
    // it again against that call's context map.
    m_iopUser = (IOperation)al.get(0);
  }

  @SuppressWarnings({"rawtypes"})
  protected Object _invoke(HashMap hmContext)
  throws AustinException
  {
    AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
    GenSecScuUser user = (m_iopUser==null)?null:(GenSecScuUser)m_iopUser.invoke(hmContext);
    return ScriptUtils.buildHashMapFromArray(SecurityUtils.getUserRoles(ctx, user));
  }
}
