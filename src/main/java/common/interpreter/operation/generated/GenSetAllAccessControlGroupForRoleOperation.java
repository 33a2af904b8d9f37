package common.interpreter.operation.generated;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.gendb.GenSecOacObjectAction;
import common.gendb.GenSecObgObjectGroup;
import common.gendb.GenSecObgObjectGroupTable;
import common.gendb.GenSecRolRole;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.security.ObjectActionInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Sets an access control group with all object action ids, except the excluded ones,
 * for the passed in role and object group name
 *
 */
public class GenSetAllAccessControlGroupForRoleOperation extends COperation
{
  protected IOperation m_iopRole = null;
  protected IOperation m_iopSACGName = null;
  /**
   * The exclusion operand is optional; it is left null when only two arguments are given.
   */
  protected IOperation m_iopPrivExclusions = null;
    /**
      *Initialize itself based on an ArrayList of arguments as IOperation's
      *@param ArrayList al:  list of arguments
      *@throws AustinException if initialization failed
      */
    protected void _init(ArrayList al) throws AustinException
    {
      m_iopRole = (IOperation)al.get(0);
      m_iopSACGName = (IOperation)al.get(1);
      if (al.size() > 2)
      m_iopPrivExclusions = (IOperation)al.get(2);
    }

    /**
      * Invokes itself with a HashMap of context variables and return an Object
      * @param  HashMap hmContext:  	key-value pairs of parameters
              *@return Object
      *@throws AustinException  if processing failed at any time
      */
    protected Object _invoke(HashMap hmContext) throws AustinException
    {
			AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
			GenSecRolRole role = null;
			if (m_iopRole != null)
			{
				role = (GenSecRolRole) m_iopRole.invoke(hmContext);
			}

			String sACGName = null;
			if (m_iopSACGName != null)
			{
				sACGName = (String) m_iopSACGName.invoke(hmContext);
			}

			HashMap privExclusions = null;
			if (m_iopPrivExclusions != null)
			{
				privExclusions = (HashMap) m_iopPrivExclusions.invoke(hmContext);
			}

			// The caller must hold modify-roles access. This check runs after all operands are
			// evaluated but before any write.
			if (!ctx.getSecurityContext().hasAccess(
					ObjectActionInfo.Security__modify_roles_access))
			{
				throw new AustinException(
						"User not authorized to perform set ACG for role.");
			}

			int effCmpId = ctx.getCompanyId();

			// Looked up by name within the current company; when no group is found, one is created
			// with the name used as both name and description.
			GenSecObgObjectGroup acg =
				GenSecObgObjectGroupTable.getByName(ctx, sACGName, ctx.getCompanyId());
			int iOBGId = -1;
			boolean newACG = false;

			if (null != acg)
			{
				iOBGId = acg.getId();
			}
			else
			{
				newACG = true;
				iOBGId =
					ctx.getSecurityContext().insertObjectGroup(
							sACGName,
							sACGName,
							ctx.getCompanyId());
			}


			Set oacIds = new HashSet();
			// Starts from every known object action id, then drops the excluded ones.
			oacIds.addAll(ObjectActionInfo.getObjectActionIds());

			if (null != privExclusions)
			{
				// Only the map values are used; each is an action name converted to its id. A name
				// with no matching id removes nothing.
				for (Iterator it = privExclusions.values().iterator(); it.hasNext();
						)
				{
					oacIds.remove(
							new Integer(ObjectActionInfo.getObjectActionId(
									(String) it.next())));
				}

			}

			// The array is sized after exclusions, so every slot is filled by the loop below.
			GenSecOacObjectAction finalList[] = new GenSecOacObjectAction[oacIds.size()];
			int i = 0;

			for (Iterator it = oacIds.iterator(); it.hasNext(); i++)
			{
				Integer oacId = (Integer) it.next();
				finalList[i] = ObjectActionInfo.getObjectAction(oacId);
			}


			// A new group gets an update, while an existing group has its actions replaced. A null
			// role throws on getRoleId.
			if (newACG)
			{
				ctx.getSecurityContext().updateObjectActionsForRole(
						effCmpId,
						role.getRoleId(),
						finalList,
						iOBGId);

			}
			else
			{

				ctx.getSecurityContext().replaceObjectActionsForRole(
						effCmpId,
						role.getRoleId(),
						finalList,
						iOBGId);
			}

			// The object types of the group are then synced to the same final action list.
			ctx.getSecurityContext().updateObjectTypesForObjectGroup(
					effCmpId,
					finalList,
					iOBGId);

			return null;
		}	// _invoke

}
