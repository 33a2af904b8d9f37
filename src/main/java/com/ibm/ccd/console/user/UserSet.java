package com.ibm.ccd.console.user;

import com.ibm.ccd.element.common.AbstractTrigoObjectSet;
import com.ibm.ccd.element.common.ArrayIdSource;

import common.context.AustinContext;
import common.db.IQuery;
import common.db.Query;
import common.error.AustinException;
import common.logger.Logger;
import common.security.common.User;
import common.util.DelimitedStringTools;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * UserSet is a class that extends AbstractTrigoObjectSet. It provides specific implementation for the case where the
 * fully formed Trigo object is a User. Furthermore it overrides the implementation of fetchTrigoObjects in order to
 * fetch user objects from the database using their ids.
 */

public class UserSet extends AbstractTrigoObjectSet
{
public final static String copyright 	= 	"Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	private static Logger logger = Logger.getLogger(UserSet.class.getName());
	private Set m_userIdSet = null;

	/**
	 * Constructor for UserSet where user ids are supplied.
	 *
	 * @param ctx		Session context
	 * @param userIds	Array of user ids
	 * @param bReadOnly	Read only mode flag
	 * @throws AustinException	Standard exception
	 */
	public UserSet(AustinContext ctx, int[] userIds, boolean bReadOnly) throws AustinException
	{
		m_ctx = ctx;
		setReadOnly(bReadOnly);
		m_idSource = new ArrayIdSource(userIds);
	}

	/**
	 * This method builds the map of users indexed by their id
	 * 
	 * @param sDelimitedUserIds		Pre-processed delimited ids
	 * @return	Map of user id to user
	 * @throws AustinException		Standard exception
	 */
	private Map populateGenScuMap(String sDelimitedUserIds) throws AustinException
	{
		// The id list may be long, so it is passed through fixInStatementMaxExpression to build
		// the IN clause. The company filter keeps the lookup to the current company.
		String sQuery = 
		"\n SELECT tsec_scu_user.* " +
		"\n   FROM tsec_scu_user" +
		"\n  WHERE " + DelimitedStringTools.fixInStatementMaxExpression("scu_user_id in", sDelimitedUserIds, false) + "" +
		"\n    AND scu_company_id = " +  m_ctx.getCompanyId();
		
		IQuery query = new Query(m_ctx, sQuery, null);
		return (Map) query.execute(new GetGenScuByIdProcessor());
	}

	/**
	 * This redefines the base class method. In this specific class the users are loaded by their ids
	 * 
	 * @see com.ibm.ccd.element.common.AbstractTrigoObjectSet#fetchTrigoObjects(int, int)
	 */
	protected void fetchTrigoObjects(int iStart, int iEnd) throws AustinException
	{

		// 1. get the subset of ids for the given range
		int[] aIds = m_idSource.getIds(iStart, iEnd);

		// 2. build a Map of user objects indexed by their id, retrieved from the database
		String sDelimitedUserIds = DelimitedStringTools.arrayToDelim(aIds, ",");
		// The map is keyed by the id as a string, so lookups below must use the string form of
		// each id.
		Map userIdToUserMap = populateGenScuMap(sDelimitedUserIds);
		
		// 3. start with an array of users (will be part of set subsequently)
		m_trigoObjectArray = new User[aIds.length];

		// 4. populate this array using the map.
		for (int i = 0; i < aIds.length; i++)
		{
			String sId =  aIds[i] + "";
			// The int is turned into a string to match the map key. For example, 42 is looked up
			// as "42".
			m_trigoObjectArray[i]  = userIdToUserMap.get(sId);
		}
	}

	/**
	 * This method returns the string representation of the Users
	 *
	 * @return	String representation of the Users
	 */
	public String toString()
	{
		StringBuffer sbBuffer = new StringBuffer("");
		// A failure while iterating is printed and swallowed, so toString still returns the text
		// built so far, possibly with no closing bracket.
		try
		{
			sbBuffer.append("UserSet: size[" + getSize());
	
			for (Iterator it = getIterator(); it.hasNext();)
			{
				User user = (User)it.next();
				sbBuffer.append("\n" + user);
			}
			sbBuffer.append("]");
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return sbBuffer.toString();
	}
}
