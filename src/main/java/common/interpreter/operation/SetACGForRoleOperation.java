/*
 * Assigns privileges for the object group named by the ACG name operand to a role, using three
 * child operations: role, group name and a map of privilege names. `_invoke` evaluates all three
 * and checks that the caller may modify roles. If the group exists, it merges the role's
 * system-wide object actions with the privileges that `buildAccess` resolves, then replaces the
 * role's actions for that group. Otherwise it creates the group and updates the role's actions
 * with only the resolved privileges. Either branch then updates the group's object types with the
 * same action array and returns null.
 */
package common.interpreter.operation;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.gendb.GenSecOacObjectAction;
import common.gendb.GenSecObgObjectGroup;
import common.gendb.GenSecObgObjectGroupTable;
import common.gendb.GenSecRolRole;
import common.interpreter.interfaces.IOperation;
import common.interpreter.util.ScriptUtils;
import common.logger.Logger;
import common.security.ObjectActionInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * RBAC
 */

public class SetACGForRoleOperation extends COperation
{
  public final static String copyright =
      "Licensed Material - Property of Example Software , 5724-I68. (C) Copyright Example Software 2000, 2004 - All Rights Reserved. " +
      "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule " +
      "Contract with Example Software.";

  private static Logger logger = Logger.getLogger(SetACGForRoleOperation.class.getName());

  IOperation m_iopRole = null;
  IOperation m_iopACGName = null;
  IOperation m_iopPrivs = null;

  GenSecRolRole m_role = null;
  String m_acgName = null;
  ArrayList m_alPrivs = null;

  /**
   * The operand order is fixed at role, ACG name, privileges; a list shorter than three makes
   * `ArrayList.get` throw `IndexOutOfBoundsException`.
   */
  protected void _init(ArrayList al) throws common.error.AustinException
  {
    m_iopRole = (IOperation) al.get(0);
    m_iopACGName = (IOperation) al.get(1);
    m_iopPrivs = (IOperation) al.get(2);
  }

  protected Object _invoke(HashMap hmContext)
      throws common.error.AustinException
  {
    AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

    this.m_role = (GenSecRolRole)m_iopRole.invoke(hmContext);
    this.m_acgName = (String)m_iopACGName.invoke(hmContext);
    // The privileges operand must yield a `HashMap`; the converted list's entries are later cast
    // to `String` by `buildAccess`.
    this.m_alPrivs = ScriptUtils.buildArrayListFromHashMap((HashMap)m_iopPrivs.invoke(hmContext));

    try
    {
      // The access check runs only after all three operands have been evaluated. The exception
      // thrown here is caught by the outer catch, printed, and passed on to the caller.
      if(!ctx.getSecurityContext().hasAccess(ObjectActionInfo.Security__modify_roles_access))
      {
        throw new AustinException("User not authorized to perform set ACG for role.");
      }

      // The group lookup and the insert below read the company id again, so every call in this
      // operation works against the same company.
      int effCmpId = ctx.getCompanyId();
      GenSecObgObjectGroup acg = GenSecObgObjectGroupTable.getByName(ctx, m_acgName, ctx.getCompanyId());
      if (null != acg)
      {
        int iOBGId = acg.getId();

        // No duplicates are removed: with 3 system-wide actions and 2 resolved privileges the
        // array holds 5 entries, even if one privilege was already present.
        GenSecOacObjectAction[] object_actions = ctx.getSecurityContext().getSystemWideObjectTypeActionsForRole(m_role.getRoleId());

        //add current object actions to system wide object actions
        ArrayList alObjectActions = new ArrayList(object_actions.length);
        alObjectActions.addAll(Arrays.asList(object_actions));
        GenSecOacObjectAction[] current_object_actions = buildAccess(this.m_alPrivs);
        alObjectActions.addAll(Arrays.asList(current_object_actions));
        try
        {
          // If the conversion fails, the exception is only printed and `object_actions` keeps just
          // the system-wide actions.
          object_actions = (GenSecOacObjectAction[])alObjectActions.toArray(new GenSecOacObjectAction[0]);
        }
        catch(Exception e)
        {
          e.printStackTrace();
        }
        //Assign
        ctx.getSecurityContext().replaceObjectActionsForRole(effCmpId, m_role.getRoleId(), object_actions, iOBGId);
        ctx.getSecurityContext().updateObjectTypesForObjectGroup(effCmpId, object_actions, iOBGId);
      }
      else
      {
        //ACG does not exist
        int iOBGId = ctx.getSecurityContext().insertObjectGroup(this.m_acgName, this.m_acgName, ctx.getCompanyId());

        // A new group gets only the resolved privileges, with no system-wide merge, and uses
        // update rather than replace for the role.
        GenSecOacObjectAction[] object_actions = buildAccess(this.m_alPrivs);

        ctx.getSecurityContext().updateObjectActionsForRole(effCmpId, m_role.getRoleId(), object_actions, iOBGId);
        ctx.getSecurityContext().updateObjectTypesForObjectGroup(effCmpId, object_actions, iOBGId);
      }
    }
    catch (Exception e)
    {
      // Every failure is printed. An `AustinException`, including the authorization one, is
      // rethrown unchanged; any other exception is wrapped with its `toString` text.
      e.printStackTrace();
      if (e instanceof AustinException)
      {
        throw (AustinException) e;
      }
      throw new AustinException(e.toString());
    }
    return null;
  }

  /**
   * Preserves input order and drops any name whose lookup throws a `RuntimeException` or yields
   * null, so the array may be shorter than the list or empty.
   */
  GenSecOacObjectAction[] buildAccess(ArrayList alPrivs)
  {
    // Build an array list of GenSecOacObjectAction
    ArrayList alObjectActions = new ArrayList(alPrivs.size());

    for (int j = 0; j < alPrivs.size(); j++)
    {
      String priv_name = (String)alPrivs.get(j);
      GenSecOacObjectAction oac = null;
      try
      {
        oac = ObjectActionInfo.getObjectAction(ObjectActionInfo.getObjectActionId(priv_name));
      }
      catch (RuntimeException e)
      {
        e.printStackTrace();
      }
      if(null != oac)
      {
        alObjectActions.add(oac);
      }
    }
    GenSecOacObjectAction[] object_actions = (GenSecOacObjectAction[])alObjectActions.toArray(new GenSecOacObjectAction[0]);
    return object_actions;
  }
}
