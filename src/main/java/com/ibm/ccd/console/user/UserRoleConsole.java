package com.ibm.ccd.console.user;

import common.context.AustinContext;
import common.enum_.gen.ConsoleSearchCriteriaEnum;
import common.error.AustinException;
import common.logger.Logger;
import common.util.ButtonList;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspWriter;

/**
 * This class manages role based user console service.
 */
public class UserRoleConsole extends UserConsole
{
    public final static String copyright 	= 	"Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	private static Logger logger = Logger.getLogger(UserRoleConsole.class.getName());
	private int m_iRoleId;
	private String m_sRoleName;

	ButtonList m_buttonList = new ButtonList();

	/**
	 * This constructor initializes a user role console
	 *
	 * @param ctx	Session context
	 * @param request	Request object
	 * @param out	JspWriter object
	 * @param iSubMenu	Submenu number
	 */
	public UserRoleConsole(AustinContext ctx, HttpServletRequest request, JspWriter out, int iSubMenu)
	{
		super(ctx, request, out, iSubMenu);
	}

	/**
	 * This method initializes the console
	 * 
	 */
	public void initialize() throws AustinException
	{
		super.initialize();
	}

	/**
	 * This method initializes all basic search criterions
	 * 
	 * @return List of Basic search criterions
	 */
	public List getBasicSearchCriterions()
	{
		// 1. get all the search criterions from the super class
		List basicSearchCriterionList = super.getBasicSearchCriterions();

		// 2. now append the role Id based search criterion
		m_iRoleId = getIntParameter("role_id", -1);
		// When the request has no role_name the stored name is the text "-1", so
		// getConsoleParameters passes "-1" on and the next console sees a value rather than an
		// absent one.
		m_sRoleName = getStringParameter("role_name", "-1");

		// The role search is added on every call with 999999999 as the version, and it uses the
		// role id read just above. When role_id is missing, -1 is stored and searched for.
		UserSearchCriteria searchCriterion =
			new UserSearchCriteria(
				m_ctx,
				ConsoleSearchCriteriaEnum.USER_FOR_ROLE_ENUM,
				999999999,
				m_iRoleId);

		// This appends to the list the superclass returned, so each call adds one more role
		// criterion to that list.
		basicSearchCriterionList.add(searchCriterion);

		// 3. now return the search criterions
		return basicSearchCriterionList;
	}

	/**
	 * This method returns the role id of the console
	 * 
	 * @return	Role Id
	 */
	public int getRoleId()
	{
		// This holds -1 until getBasicSearchCriterions has run, because only that method reads the
		// request.
		return m_iRoleId;
	}

	public String getRoleName()
	{
		return m_sRoleName;
	}

	/**
	 * This method returns the role id parameter to propagate to the next console
	 * @return	Parameters to be propagated to the next console
	 */
	public String[][] getConsoleParameters()
	{
		// The numbers are turned into strings here. For example, role id 7 becomes "7", and an
		// unset id becomes "-1".
		return new String[][] {
				{ "role_id", m_iRoleId + "" },
				{ "role_name", m_sRoleName + "" },
		};
	}
}
