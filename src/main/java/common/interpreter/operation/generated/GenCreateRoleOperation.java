/*
 * Adds a security role and returns its stored role record. The name argument is required and the
 * description optional. _invoke returns null when the name is empty or when the security context
 * lacks modify-roles access. Otherwise it adds the role, reads it back by the returned id and
 * returns that GenSecRolRole.
 */
package common.interpreter.operation.generated;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.gendb.GenSecRolRole;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.security.ObjectActionInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class GenCreateRoleOperation extends COperation
{
   protected IOperation m_iopSRoleName = null;
   protected IOperation m_iopSRoleDesc = null;


   //************************************************************
   //
   // void _init(ArrayList al)
   //
   //************************************************************
   protected void _init(ArrayList al) throws AustinException
   {
      m_iopSRoleName = (IOperation)al.get(0);
      // The description argument is optional, so scripts may pass only the role name.
      if (al.size() > 1)
      {
         m_iopSRoleDesc = (IOperation)al.get(1);
      }
   }

   //************************************************************
   //
   // Object _invoke(HashMap hmContext)
   //
   //************************************************************
   protected Object _invoke(HashMap hmContext) throws AustinException
   {
      AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

      String sRoleName = (m_iopSRoleName != null? (String)m_iopSRoleName.invoke(hmContext) : null);
      String sRoleDesc = (m_iopSRoleDesc != null? (String)m_iopSRoleDesc.invoke(hmContext) : null);

      // Null and "" names both return null, the same result as a denied permission, so callers
      // cannot tell the two cases apart.
      if ((null == sRoleName) || sRoleName.equals(""))
      {
          return null;
      }

      ctx.getCompanyId();
      // test security
      if (ctx.getSecurityContext().hasAccess(ObjectActionInfo.Security__modify_roles_access))
      {
          // A missing or empty description falls back to the role name: for example, a role named
          // "Editors" with no description is stored with "Editors" as both.
          if ((null == sRoleDesc) || sRoleDesc.equals(""))
          {
              sRoleDesc = sRoleName;
          }

          int roleId = ctx.getSecurityContext().addRole(sRoleName, sRoleDesc);
          // The role is read back by the id addRole returned, so the script receives the stored
          // record rather than its own inputs.
          GenSecRolRole role = ctx.getSecurityContext().getRoleInfo(roleId);

          return role;
      }

      return null;
   }
}
