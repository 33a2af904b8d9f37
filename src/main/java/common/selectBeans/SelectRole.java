package common.selectBeans;

import common.austinBeans.RoleBean;
import common.context.AustinContext;
import common.error.AustinException;
import common.gendb.GenSecRolRole;
import common.gendb.GenSecRolRoleTable;
import common.locale.ResourceList;
import common.util.StringUtils;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

/**
 * The Role Bean class which presents a drop-down
 * for selecting a role.
 * @see common.austinBeans.RoleBean
 * @see common.selectBeans.ISelectBean
 */
public class SelectRole
    extends DropDownSelectBean
{
    public static final String copyright = "Licensed Material - Property of Example Co , 5724-I68. (C) Copyright Example Co. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Co.";
    private final static String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/selectBeans/SelectRole.java#1 $";
	private final static String cvsTagName = "$Name:  $";

	boolean m_bAllRoles = false;
	boolean m_bNoneRequiredRole = false;


	/**
	 * Role Bean class constructor
	 * @param ctx application context
	 * @param roleBean role bean that receives the selected role
	 * @param bAllRoles add an "all roles" entry to the list
	 * @param bNoneRequiredRole add a "none required" entry to the list
	 */
	public SelectRole(AustinContext ctx, RoleBean roleBean, boolean bAllRoles, boolean bNoneRequiredRole)
		throws AustinException
	{
		super(ctx, roleBean);
		prefix = "sel_role";

		m_bAllRoles = bAllRoles;
		m_bNoneRequiredRole = bNoneRequiredRole;
	}


	/**
	 * Builds the list of selectable non-admin roles and returns the drop-down html.
	 */
	public StringBuffer getCurrent(HttpServletRequest request)
		throws AustinException
	{
		// A null role name becomes "" so the drop-down starts with no match instead of failing.
		initialValue = StringUtils.checkString(((RoleBean)bean).getRoleName(), "");

		// Posted field names are mapped in order to the name and id that doSelect reads back.
		fmSelect = new FormMapping(url, getSelectBeanString(), nextSequence, new String[]{"sel_role_name", "sel_role_id"});

		fmEdit = null;
		fmView = null;
		fmNew = null;

		GenSecRolRole[] roles = null;

		//if user is admin, list all roles of the company
		if (ctx.getSecurityContext().isAdmin())
		{
			// Administrators see every role of the company. Other users see only the roles
			// assigned to them.
			roles = GenSecRolRoleTable.getByCompany(ctx, ctx.getCompanyId());
		}
		//else, list only roles that is assigned to user for this company
		else
		{
			roles = ctx.getSecurityContext().getRolesForUser(ctx.getSecurityContext().getUserId(), ctx.getCompanyId());
		}

		// admin roles are never offered
		ArrayList al_roles = new ArrayList();
		// A null result from either lookup is treated as an empty list.
		int rSize = 0;
		if (null != roles)
		{
			rSize = roles.length;
		}

		for (int i = 0; i < rSize; i++)
		{
		    // Roles that the security context reports as admin roles are never offered in the
		    // list.
		    if (!ctx.getSecurityContext().isAdminRole(roles[i].getRoleId())) {
		        al_roles.add(roles[i]);
		    }
		}
		roles = (GenSecRolRole[]) al_roles.toArray(new GenSecRolRole[0]);

		// With no roles left, the superclass draws the widget without this call setting any
		// choices.
		if (null == roles || 0 == roles.length)
		{
			return super.getCurrent(request);
		}

		// One row per role plus one for each optional entry; for example 3 roles with both flags
		// set gives 5 rows.
		int rows = roles.length + (m_bAllRoles ? 1 : 0) + (m_bNoneRequiredRole ? 1 : 0);
		int idx = 0;

		String[] names = new String[rows];
		String[] ids = new String[rows];

		if (m_bAllRoles) {
			names[0] = ctx.getMessage(ResourceList.SELECTBEANS_INFO_ALL_ROLES).toString();
			ids[0] = "-1";
			idx++;
		}

		if (m_bNoneRequiredRole) {
			names[idx] = ctx.getMessage(ResourceList.SELECTBEANS_INFO_NONE_REQUIRED).toString();
			// The "none required" entry gets id -1 when there is no "all roles" entry ahead of it,
			// and -2 when there is.
			ids[idx] = (idx == 0 ? "-1" : "-2");
			idx++;
		}

		// Roles follow the optional entries, offset by idx, so names and ids stay index-aligned.
		for (int x = 0; x < roles.length; x++)
		{
			names[x + idx] = roles[x].getRoleName();
			ids[x + idx] = roles[x].getRoleId() + "";
		}
		selectTxts = names;
		selectValues = ids;

		return super.getCurrent(request);
	}


	/**
	 * Get values from the form
	 */
	public void doSelect(HttpServletRequest request)
		throws AustinException
	{
		setRequest(request);

		((RoleBean)bean).setRoleName(StringUtils.checkString(request.getParameter("sel_role_name"), ""));
		((RoleBean)bean).setRoleId(StringUtils.checkInt(request.getParameter("sel_role_id"), -1));
	}

}
