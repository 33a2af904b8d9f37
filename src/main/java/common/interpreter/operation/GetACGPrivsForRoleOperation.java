/*
 * Lists the names of the object actions a role holds on a named object group, for script use.
 * _init takes two argument operations, the role and the group name. Each _invoke evaluates them,
 * looks the group up by name within the context's company, asks the security context for the
 * role's actions on that group, and converts the collected names with
 * StringUtils.convertArrayListToHashMap. The fields keep the last call's inputs and result, so
 * every invoke overwrites them.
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
import common.logger.Logger;
import common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

 public class GetACGPrivsForRoleOperation extends COperation
{
	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/////////////////////////////////////////////////
	// data members
	/////////////////////////////////////////////////
	private static Logger logger = Logger.getLogger(GetACGPrivsForRoleOperation.class.getName());
	/**
	 * Argument operations set by _init: index 0 must evaluate to a GenSecRolRole and index 1 to a
	 * String group name.
	 */
	IOperation						m_iopRole = null;
	IOperation						m_iopACGName = null;
	GenSecRolRole					m_role = null;
	String							m_acgName =  null;

	ArrayList						m_alPrivs = null;


	//////////////////////////////////////////
    // Protected API
    //////////////////////////////////////////
	protected void _init(ArrayList al) throws AustinException
	{
		m_iopRole = (IOperation) al.get(0);
		m_iopACGName = (IOperation) al.get(1);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		// The database context comes from the script context; its company id scopes the group
		// lookup below.
		AustinContext ctx = (AustinContext) getVariable( hmContext, ScriptContextEnum.CTX_ENUM.db );

		m_role = (GenSecRolRole) m_iopRole.invoke(hmContext);
		m_acgName = (String) m_iopACGName.invoke(hmContext);
		// Reset before the lookup so that an unknown group name, or a failure, yields an empty
		// result rather than the previous call's names.
		m_alPrivs = new ArrayList();

		try
		{
			ctx.getSecurityContext().getCompanyId();

			GenSecObgObjectGroup acg = GenSecObgObjectGroupTable.getByName(ctx, m_acgName, ctx.getCompanyId());
			// When no group has this name, the list stays empty and an empty conversion is
			// returned.
			if (null != acg)
			{
				int iOBGId = acg.getId();

				GenSecOacObjectAction [] object_actions =
					ctx.getSecurityContext().getObjectTypeActionsForRole(m_role.getRoleId(), iOBGId);

				m_alPrivs = new ArrayList(object_actions.length);

				for (int i = 0; i < object_actions.length; i++)
				{
					GenSecOacObjectAction objectAction = object_actions[i];
					String priv = objectAction.getName();
					m_alPrivs.add(priv);
				}
			}
		}

		catch (Exception e)
		{
			// Exceptions are printed and not rethrown, so the caller gets whatever names were
			// gathered up to the failure.
			e.printStackTrace();
		}

		return StringUtils.convertArrayListToHashMap(m_alPrivs);
	}
}
