package common.security.ctrls;

import common.context.AustinContext;
import common.error.AustinException;
import common.gendb.GenSecObgObjectGroup;
import common.gendb.GenSecObgObjectGroupTable;
import common.gendb.GenSecRolRole;
import common.gendb.GenSecRolRoleTable;
import common.gendb.GenSecScuUser;
import common.gendb.GenSecScuUserTable;
import common.locale.ResourceList;
import common.web.webobjects.controls.SelectIdCtrl;

import java.util.HashMap;

/**
 * A SecurityCtrls is a helper class that allow developers to get common interface dropdown for security services.
 * All the dropdown provided by this class are setup to match the live content returns by the security services.
 *
 */
public class SecurityCtrls
{
	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Create a new dropdown selection control listing the current users of a company. This dropdown is setup to match the users living in the company assigned to the
	 * current context. The default value for this selection is USER_ID_DEFAULT_VALUE from GenSecScuUserTable. This control is implemented with a SelectIdCtrl.
	 *
	 * @param ctx
	 * @param name
	 * @return select id control
	 * @exception AustinException
	 */
	public static SelectIdCtrl newDropDownUsers(final AustinContext ctx, final String name)
		throws AustinException
	{
		// Integer.MIN_VALUE is passed as the initial selected id when the caller gives none.
		return newDropDownUsers(ctx, name, Integer.MIN_VALUE);
	}

	/**
	 * Create a new dropdown selection control listing the current users of a company. This dropdown is setup to match the users living in the company assigned to the
	 * current context. The default value for this selection is USER_ID_DEFAULT_VALUE from GenSecScuUserTable. This control is implemented with a SelectIdCtrl.
	 *
	 * @param ctx
	 * @param name
	 * @param userId
	 * @return select id control
	 * @exception AustinException
	 */
	public static SelectIdCtrl newDropDownUsers(final AustinContext ctx, final String name, final int userId)
		throws AustinException
	{
		final SelectIdCtrl ctrl = new SelectIdCtrl(ctx, name, userId);
		ctrl.setIdDefaultValue(GenSecScuUserTable.USER_ID_DEFAULT_VALUE);
		ctrl.setSelectStr("");

		final GenSecScuUser[] res = GenSecScuUserTable.getByCompanyOrderedLastName(ctx, ctx.getCompanyId());
		// A null query result leaves the control without options rather than failing.
		if (res != null)
		{
			final String[] labels = new String[res.length];
			final String[] values = new String[res.length];

			for (int i = 0; i < res.length; i++)
			{
				// The label is "first last". The list order comes from the last-name query.
				labels[i] = new StringBuffer().append(res[i].getFirstName()).append(" ").append(res[i].getLastName()).toString();
				values[i] = Integer.toString(res[i].getUserId());
			}

			ctrl.setOptions(labels, values);
		}
		return ctrl;
	}

	/**
	 * Create a new dropdown selection control with all the roles of the current company. This control is implemented with a SelectIdCtrl. The
	 * default value for this selection is ROLE_ID_DEFAULT_VALUE from GenSecRolRoleTable.
	 *
	 * @param ctx
	 * @param name
	 * @return select id control
	 * @exception AustinException
	 */
	public static SelectIdCtrl newDropDownRoles(final AustinContext ctx, final String name)
		throws AustinException
	{
		return newDropDownRoles(ctx, name, Integer.MIN_VALUE);
	}

	/**
	 * Create a new dropdown selection control with all the roles of the current company. This control is implemented with a SelectIdCtrl. The
	 * default value for this selection is ROLE_ID_DEFAULT_VALUE from GenSecRolRoleTable.
	 *
	 * @param ctx
	 * @param name
	 * @param roleId
	 * @return select id control
	 * @exception AustinException
	 */
	public static SelectIdCtrl newDropDownRoles(final AustinContext ctx, final String name, final int roleId)
		throws AustinException
	{
		final SelectIdCtrl ctrl = new SelectIdCtrl(ctx, name, roleId);
		ctrl.setIdDefaultValue(GenSecRolRoleTable.ROLE_ID_DEFAULT_VALUE);
		ctrl.setSelectStr("");

		final GenSecRolRole[] res = GenSecRolRoleTable.getByCompany(ctx, ctx.getCompanyId());
		if (res != null)
		{
			final String[] labels = new String[res.length];
			final String[] values = new String[res.length];

			for (int i = 0; i < res.length; i++)
			{
				labels[i] = res[i].getRoleName();
				// Appending "" forces the int id into its decimal string form, the same as
				// Integer.toString.
				values[i] = new StringBuffer().append(res[i].getRoleId()).append("").toString();
			}

			ctrl.setOptions(labels, values);
		}
		return ctrl;
	}

	/**
	 * Create a new dropdown selection control with all the Object Access Control Group (Obgs) available to your company. This control is
	 * implemented with a SelectIdCtrl. The default value for this selection is ID_DEFAULT_VALUE
	 * from GenSecObgObjectGroupTable.
	 *
	 * @param ctx
	 * @param name
	 * @param obgId
	 * @return select id control
	 * @exception AustinException
	 */
	public static SelectIdCtrl newDropDownObgs(final AustinContext ctx, final String name, final int obgId)
		throws AustinException
	{
		return newDropDownObgs(ctx, name, obgId, -1);
	}

	/**
	 * Create a new dropdown selection control with specific Object Access Control Group (Obgs) available to your company. This control is
	 * implemented with a SelectIdCtrl. The default value for this selection is ID_DEFAULT_VALUE
	 * from GenSecObgObjectGroupTable.
	 *
	 * @param ctx
	 * @param name
	 * @param obgId
	 * @param restrictByObjectActionId  only display those Obgs where you have permission on this objectAction (-1 for no restriction)
	 * @return select id control
	 * @exception AustinException
	 */
	public static SelectIdCtrl newDropDownObgs(final AustinContext ctx, final String name, final int obgId, final int restrictByObjectActionId)
		throws AustinException
	{
		// Create the select control with all object groups
		final GenSecObgObjectGroup[] aAllObgs = GenSecObgObjectGroupTable.getAll(ctx, ctx.getCompanyId());
		final SelectIdCtrl ctrl = new SelectIdCtrl(ctx, name, obgId);
		ctrl.setIdDefaultValue(GenSecObgObjectGroupTable.ID_DEFAULT_VALUE);
		// No "none" entry is offered. When no group passes the filter, the control shows the empty
		// message set below.
		ctrl.setNoneOptionIncluded(false);
		ctrl.setEmptyMsg(ctx.getMessage(ResourceList.SECURITY_INFO_NO_ACG).toString());

		if (aAllObgs != null)
		{
			String[] values = new String[0];
			String[] texts = new String[0];

			final HashMap hm_vals = new HashMap(aAllObgs.length);
			for (int i = 0; i < aAllObgs.length; i++)
			{
				// either no restriction, or you have access to that objects Obgs for this objectAction
				if ((restrictByObjectActionId == -1) ||
					(ctx.getSecurityContext().hasAccess(restrictByObjectActionId, aAllObgs[i].getId())))
				{
					// Keyed by group name, so two groups with the same name collapse to one entry
					// and the last one read wins.
					hm_vals.put(aAllObgs[i].getName(), new StringBuffer().append("").append(aAllObgs[i].getId()).toString());
				}
			}
        	// keySet() and values() of the same unmodified HashMap iterate in the same order,
        	// which keeps each text aligned with its id. The display order is not sorted.
        	texts  = (String[]) hm_vals.keySet().toArray(new String[0]);
			values = (String[]) hm_vals.values().toArray(new String[0]);
			ctrl.setOptions(texts, values);
		}

		return ctrl;
	}
}
