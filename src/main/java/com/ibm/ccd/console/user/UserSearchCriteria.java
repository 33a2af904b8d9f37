/*
 * Builds the SQL that selects the distinct user ids matching one console search, always limited to
 * the context's company. Each constructor fixes the search type and, depending on the overload, an
 * organization and tree, a role, and a version. getQuery then switches on the type's number and
 * returns one statement whose single column is aliased ID. Name searches take their condition from
 * the inherited getSQLForCondition.
 */
package com.ibm.ccd.console.user;

import com.ibm.ccd.console.common.AbstractSearchCriteria;

import common.context.AustinContext;
import common.enum_.gen.ConsoleSearchCriteriaEnum;
import common.logger.Logger;

public class UserSearchCriteria extends AbstractSearchCriteria
{
	public final static String copyright 	= 	"Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	private static Logger logger = Logger.getLogger(UserSearchCriteria.class.getName());
	/**
	 * Stays -1 unless the five-argument constructor is used, and getSearchQueryDefaultAll branches
	 * on exactly that value.
	 */
	private int m_iOrganizationId 		= -1;
	private int m_iOrganizationTreeId 	= -1;
	private int m_iRoleId 				= -1;
	protected AustinContext m_ctx 		= null;
	
	protected ConsoleSearchCriteriaEnum m_enSearchType 		= ConsoleSearchCriteriaEnum.DEFAULT_ALL_ENUM;
	/**
	 * Read only by the organization query, which keeps map rows whose version range contains this
	 * value.
	 */
	int m_version;
	
	/**
	 * Organization variant: the role id keeps its -1 default.
	 */
	public UserSearchCriteria(AustinContext ctx, ConsoleSearchCriteriaEnum enSearchType, int iVersionId, int iOrganizationId, int iOrganizationTreeId)
	{
		// The base class receives the type's context-dependent label wrapped in brackets.
		super("[" + enSearchType.toString(ctx) + "]");
		m_iOrganizationId 		= iOrganizationId;
		m_iOrganizationTreeId 	= iOrganizationTreeId;
		m_ctx 					= ctx;
		m_enSearchType 			= enSearchType;
		m_version 				= iVersionId;
	}
	
	/**
	 * Role variant: the organization id stays -1, so a default-all search built here lists every
	 * user of the company.
	 */
	public UserSearchCriteria(AustinContext ctx, ConsoleSearchCriteriaEnum enSearchType, int iVersionId, int iRoleId)
	{
		super("[" + enSearchType.toString(ctx) + "]");
		m_iRoleId = iRoleId;
		m_ctx 					= ctx;
		m_enSearchType = enSearchType;
		m_version = iVersionId;
	}
	
	/**
	 * Neither organization nor role is set, so both keep -1.
	 */
	public UserSearchCriteria(AustinContext ctx, ConsoleSearchCriteriaEnum enSearchType, int iVersionId)
	{
		super("[" + enSearchType.toString(ctx) + "]");
		m_ctx 					= ctx;
		m_enSearchType 			= enSearchType;
		m_version 				= iVersionId;
	}
	
	public UserSearchCriteria(AustinContext ctx, ConsoleSearchCriteriaEnum enSearchType)
	{
		this(ctx, enSearchType, 999999999);
	}
	
	public String toString()
	{
		return super.toString()
		+ "SEARCH_TYPE=["
				+ m_enSearchType.db
				+ "]\n";
	}

	public String getQuery()
	{
		String sQuery = null;

		// search type numbers: user name, first name, last name, role
		switch (m_enSearchType.num)
		{

			case ConsoleSearchCriteriaEnum.USER_NAME :
				sQuery = getSearchQueryByUserName();
				break;
			case ConsoleSearchCriteriaEnum.USER_FIRST_NAME :
				sQuery = getSearchQueryByUserFirstName();
				break;
			case ConsoleSearchCriteriaEnum.USER_LAST_NAME :
				sQuery = getSearchQueryByUserLastName();
				break;
			case ConsoleSearchCriteriaEnum.USER_FOR_ROLE :
				// The query filters on m_iRoleId, which is -1 unless the role constructor was used.
				sQuery = getSearchQueryByRole();
				break;
			// DEFAULT_ALL and any type not listed above both end up here.
			default :
				sQuery = getSearchQueryDefaultAll();
				break;
		}
		return sQuery;

	}

	private String getSearchQueryDefaultAll()
	{
		// True for every constructor except the five-argument one.
		if (m_iOrganizationId == -1)
		{
			String sQuery = 
				"\n SELECT DISTINCT SCU_USER_ID ID " +
				"\n   FROM TSEC_SCU_USER " +
				"\n  WHERE SCU_COMPANY_ID = " + m_ctx.getCompanyId();
			
			return sQuery;
		}
		else
		{
			// Joins users to the entry map and keeps only 'UOM' rows pointing at the given
			// organization and tree. For example, a row with version 3 and next version 7 matches
			// a m_version of 5 but not 8.
			String sQuery = 
				"\n SELECT DISTINCT SCU_USER_ID ID " +
				"\n   FROM TSEC_SCU_USER, TCNT_EEM_ENTRY_ENTRY_MAP " +
				"\n  WHERE SCU_COMPANY_ID = " + m_ctx.getCompanyId() +
				"\n    AND EEM_SRC_ENTRY_ID = SCU_USER_ID" +
				"\n    AND EEM_DST_ENTRY_ID = " 		+ m_iOrganizationId +
				"\n    AND EEM_DST_CONTAINER_ID = " + m_iOrganizationTreeId +
				"\n    AND EEM_SRC_CONTAINER_ID= " 	+ -1 +
				"\n    AND EEM_MAP_TYPE= 'UOM'" +
				"\n    AND EEM_VERSION_ID <= " + m_version +
				"\n    AND EEM_NEXT_VERSION_ID >= " + m_version ;
			
			return sQuery;
			
		}
	}

	/**
	 * The three name queries differ only in the column that is upper-cased before the inherited
	 * condition text is appended.
	 */
	private String getSearchQueryByUserName()
	{
		String sQuery = 
		"\n SELECT DISTINCT SCU_USER_ID ID " +
		"\n   FROM TSEC_SCU_USER " +
		"\n  WHERE SCU_COMPANY_ID = " + m_ctx.getCompanyId() + "" +
		"\n    AND UPPER(SCU_USERNAME) " + getSQLForCondition();
		
		return sQuery;
	}

	private String getSearchQueryByUserFirstName()
	{
		String sQuery = "\n SELECT DISTINCT SCU_USER_ID ID " +
		"\n   FROM TSEC_SCU_USER " +
		"\n  WHERE SCU_COMPANY_ID = " + m_ctx.getCompanyId() + "" +
		"\n    AND UPPER(SCU_FIRST_NAME) " + getSQLForCondition();
		
		return sQuery;
	}
	
	private String getSearchQueryByUserLastName()
	{
		String sQuery =	"\n SELECT DISTINCT SCU_USER_ID ID " +
		"\n   FROM TSEC_SCU_USER " +
		"\n  WHERE SCU_COMPANY_ID = " + m_ctx.getCompanyId() + "" +
		"\n    AND UPPER(SCU_LAST_NAME) " + getSQLForCondition();
		
		return sQuery;
	}
	
	/**
	 * Reads the user-role map instead of the user table, but still aliases its column ID like the
	 * other queries.
	 */
	private String getSearchQueryByRole()
	{
		String sQuery =	
			"\n  SELECT DISTINCT URM_USER_ID ID " + 
			"\n    FROM tsec_urm_user_role_map" + 
			"\n   WHERE urm_company_id = " + m_ctx.getCompanyId()+ "" +
			"\n     AND urm_role_id = " 				+ m_iRoleId; 
				
		return	sQuery;
	}
	
	
	
}
