/*
 * Script operation that lists the users mapped to a role. The role from the first argument gives a
 * role id, and the user-role map table returns the rows for that id. Each row's user id is then
 * loaded from the user table into an array, which ScriptUtils turns into the returned map.
 */
package common.interpreter.operation.generated;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.gendb.GenSecRolRole;
import common.gendb.GenSecScuUser;
import common.gendb.GenSecScuUserTable;
import common.gendb.GenSecUrmUserRoleMap;
import common.gendb.GenSecUrmUserRoleMapTable;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetUsersFromRoleOperation extends COperation
{
  protected IOperation m_iopRole = null;

  @SuppressWarnings({"rawtypes"})
  protected void _init(ArrayList al)
  throws AustinException
  {
    m_iopRole = (IOperation)al.get(0);
  }

  @SuppressWarnings({"rawtypes"})
  protected Object _invoke(HashMap hmContext)
  throws AustinException
  {
    AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
    GenSecRolRole role = (m_iopRole==null)?null:(GenSecRolRole)m_iopRole.invoke(hmContext);

    int iEffCmpId = ctx.getSecurityContext().getEffCmpId();
    int role_id = role.getRoleId();
    GenSecUrmUserRoleMap[] urms = GenSecUrmUserRoleMapTable.getByRole(ctx, role_id);
    // The array is sized to the number of mapping rows, so a role with no mappings gives an empty
    // array. Each slot holds what getById returns for that row's user id, in mapping order.
    GenSecScuUser[] users = new GenSecScuUser[urms.length];
    for(int u=0; u<urms.length; u++)
    {
      int user_id = urms[u].getUserId();
      users[u] = GenSecScuUserTable.getById(ctx, user_id);
    }

    return ScriptUtils.buildHashMapFromArray(users);
 }
}
