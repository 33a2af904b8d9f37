/*
 * Grants a role a set of privileges within a named access control group, converting old category
 * tree privilege names to hierarchy names along the way. _init takes three child operations, which
 * yield the role, the group name and a map of privilege names. _invoke evaluates them and checks
 * that the caller may modify roles. For an existing group it adds the requested actions to the
 * role's system-wide ones, and otherwise it creates the group and assigns only the requested
 * actions. buildAccess turns names into object actions through convertPrivNameToNewName and the
 * static rename table.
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

public class SetACGForRoleMigrationOperation extends COperation {
	public static final String copyright = "Licensed Material - Property of Northwind Labs , 5724-I68. (C) Copyright Northwind Labs 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Labs.";
	private static Logger logger = Logger.getLogger(SetACGForRoleMigrationOperation.class.getName());

	/**
	 * These are set by _init in argument order: role, group name, privilege map.
	 */
	IOperation m_iopRole = null;
	IOperation m_iopACGName = null;
	IOperation m_iopPrivs = null;

	/**
	 * These hold the results of the last _invoke and stay on the instance between calls.
	 */
	GenSecRolRole m_role = null;
	
	String m_acgName = null;
	ArrayList m_alPrivs = null;

	// maps old category tree privilege names to their hierarchy names
	static HashMap m_hmOldPrivNameToNew = null;
	/**
	 * The table is filled once at class load. Keys must match old privilege names exactly, and
	 * names not in the table pass through unchanged.
	 */
	static 
		{
			m_hmOldPrivNameToNew = new HashMap();
			m_hmOldPrivNameToNew.put("CategoryTree__list","Hierarchy__list");
			m_hmOldPrivNameToNew.put("CategoryTree__edit_category_tree_views","Hierarchy__edit_hierarchy_views");
			m_hmOldPrivNameToNew.put("CategoryTree__view_categories","Hierarchy__view_hierarchy_nodes");
			m_hmOldPrivNameToNew.put("CategoryTree__add_categories","Hierarchy__add_hierarchy_nodes");
			m_hmOldPrivNameToNew.put("CategoryTree__modify_category_attributes","Hierarchy__modify_hierarchy_node_attributes");
			m_hmOldPrivNameToNew.put("CategoryTree__delete_categories","Hierarchy__delete_hierarchy_nodes");
			m_hmOldPrivNameToNew.put("CategoryTree__recategorize_categories","Hierarchy__recategorize_hierarchy_nodes");
			m_hmOldPrivNameToNew.put("CategoryTree__summary_categories","Hierarchy__summary_hierarchy_nodes");
			m_hmOldPrivNameToNew.put("CategoryTree__specmap_categories","Hierarchy__specmap_hierarchy_nodes");
			m_hmOldPrivNameToNew.put("CategoryTree__attributes","Hierarchy__attributes");
			m_hmOldPrivNameToNew.put("CategoryTree__rollback","Hierarchy__rollback");
			m_hmOldPrivNameToNew.put("CategoryTree__delete","Hierarchy__delete");
            m_hmOldPrivNameToNew.put("PAGE_OBJ_CAT_CONSOLE__view", "PAGE_OBJ_CTG_CONSOLE__view");
		}

	/**
	 * Expects at least three arguments. With fewer, ArrayList.get throws
	 * IndexOutOfBoundsException.
	 */
	protected void _init(ArrayList al) throws AustinException {
		m_iopRole = (IOperation)al.get(0);
		m_iopACGName = (IOperation)al.get(1);
		m_iopPrivs = (IOperation)al.get(2);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		m_role = (GenSecRolRole)m_iopRole.invoke(hmContext);
		m_acgName = (String)m_iopACGName.invoke(hmContext);
		// ScriptUtils flattens the script's privilege map into a list of names.
		m_alPrivs = ScriptUtils.buildArrayListFromHashMap((HashMap)m_iopPrivs.invoke(hmContext));

		try 
			{
				// Callers without the modify-roles privilege get an exception, which the enclosing
				// catch passes on to the script.
				if (!ctx.getSecurityContext().hasAccess(ObjectActionInfo.Security__modify_roles_access))
					throw new AustinException("User not authorized to perform set ACG for role.");

				int effCmpId = ctx.getCompanyId();
				GenSecOacObjectAction[] object_actions = null;
				GenSecOacObjectAction[] current_object_actions = null;
				// The group is looked up by name in the current company, and whether it exists
				// decides between extending it and creating it.
				GenSecObgObjectGroup acg = GenSecObgObjectGroupTable.getByName(ctx, m_acgName, ctx.getCompanyId());
				if (null != acg)
					{
						int iOBGId = acg.getId();
						// The role's current system-wide actions and the requested ones are
						// combined into one array, without removing duplicates, and that array is
						// passed to replaceObjectActionsForRole.
						object_actions = ctx.getSecurityContext().getSystemWideObjectTypeActionsForRole(m_role.getRoleId());
						ArrayList alObjectActions = new ArrayList(object_actions.length);
						alObjectActions.addAll(Arrays.asList(object_actions));

						current_object_actions = buildAccess(m_alPrivs);
						alObjectActions.addAll(Arrays.asList(current_object_actions));

						try 
							{
								object_actions = (GenSecOacObjectAction[])alObjectActions.toArray(new GenSecOacObjectAction[0]);
							}
						catch(Exception e)
							{
								e.printStackTrace();
							}

						ctx.getSecurityContext().replaceObjectActionsForRole(effCmpId, m_role.getRoleId(), object_actions, iOBGId);
						ctx.getSecurityContext().updateObjectTypesForObjectGroup(effCmpId, object_actions, iOBGId);
					}
				else
					{
						// The new group is inserted with m_acgName for both of its name arguments.
						int iOBGId = ctx.getSecurityContext().insertObjectGroup(m_acgName, m_acgName, ctx.getCompanyId());
						object_actions = buildAccess(m_alPrivs);
						// Only the requested privileges are assigned here, through
						// updateObjectActionsForRole rather than the replace call used for an
						// existing group.
						ctx.getSecurityContext().updateObjectActionsForRole(effCmpId, m_role.getRoleId(), object_actions, iOBGId);
						ctx.getSecurityContext().updateObjectTypesForObjectGroup(effCmpId, object_actions, iOBGId);
					}
			}
		catch (Exception e) 
			{
				// Any failure is rethrown as an AustinException, and an existing one is kept as is
				// so its message reaches the script.
				e.printStackTrace();
				if (e instanceof AustinException)
					throw (AustinException)e;
				throw new AustinException(e.toString());
			}

		return null;
	}

	/**
	 * Unknown names give no entry: a RuntimeException from the lookup is printed and skipped, and
	 * a null action is dropped. For example, three names with one unknown give two actions.
	 */
	GenSecOacObjectAction[] buildAccess(ArrayList alPrivs) 
		{
			ArrayList alObjectActions = new ArrayList(alPrivs.size());
			for (int j = 0; j < alPrivs.size(); j++) 
				{
					
					String priv_name = (String)alPrivs.get(j);
					GenSecOacObjectAction oac = null;
					try 
						{
							String new_priv_name = convertPrivNameToNewName(priv_name);
							oac = ObjectActionInfo.getObjectAction(ObjectActionInfo.getObjectActionId(new_priv_name));
						}
					catch(RuntimeException e) 
						{
							e.printStackTrace();
						}
					if (null != oac)
						alObjectActions.add(oac);
				}
			return (GenSecOacObjectAction[])alObjectActions.toArray(new GenSecOacObjectAction[0]);
		}

	/**
	 * For example, CategoryTree__list becomes Hierarchy__list, while a name missing from the
	 * table, such as Hierarchy__list itself, is returned unchanged.
	 */
	String convertPrivNameToNewName(String priv_name) 
		{
			String newPrivName = (String)m_hmOldPrivNameToNew.get(priv_name);
			if (newPrivName == null) return priv_name;
			System.out.println("+++ Converting " + priv_name + " to " + newPrivName);
			return newPrivName;
		}
}
