/*
 * Holds one performer of a workflow step, either a user or a role, as an id and a type plus the
 * name and the database record looked up for it. Both constructors fetch that record through the
 * session's short-term cache, using a key made of a prefix and the id, and query the user or role
 * table only when the cache has nothing. They then put the result back in the cache. The type
 * field decides every branch: getName, getDBPerformer and setDBPerformer choose the user or role
 * side from it. So the type must be set before setDBPerformer is called, and any other type leaves
 * the name and record unset.
 */
package com.ibm.ccd.workflow.common;

import common.context.AustinContext;
import common.enum_.gen.WorkflowPerformerTypeEnum;
import common.error.AustinException;
import common.gendb.GenSecRolRole;
import common.gendb.GenSecRolRoleTable;
import common.gendb.GenSecScuUser;
import common.gendb.GenSecScuUserTable;

/**
 *  Data structure to hold a representation of a user/role performer
 *  for a workflow step.
 */
public class WorkflowPerformer {

	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/com/ibm/ccd/workflow/common/WorkflowPerformer.java#1 $";
	private static final String cvsTagName = "$Name$";

	// type of the performer, see WorkflowPerformerTypeEnum
	private WorkflowPerformerTypeEnum m_performerType = null;

	String m_userName = null;

	String m_roleName = null;
	int m_id = -1;

	// either user (GenSecScuUser) object or role (GenSecRolRole) object.
	Object m_db_performer = null;

	public WorkflowPerformer(
		AustinContext ctx,
		int pformerId,
		String name,
		WorkflowPerformerTypeEnum type)
		throws AustinException {
		// The id is kept as given even if no matching user or role record is found.
		this.m_id = pformerId;

		this.m_performerType = type;
		// Compared by reference with the enum constants, so only those exact instances select the
		// user or role branch.
		if (WorkflowPerformerTypeEnum.USER_ENUM == m_performerType) {
			// For example, user id 7 is looked up under the key "SCU_USERID7", and on a miss
			// whatever GenSecScuUserTable returns is cached under it.
			String CACHE_KEY = new StringBuffer()
						.append("SCU_USERID")
						.append(pformerId).toString();
			GenSecScuUser userDb = (GenSecScuUser) ctx
							.getSessionContext().getFromShortTermCache(CACHE_KEY);
			if (userDb == null) {
				userDb = GenSecScuUserTable.getById(ctx, pformerId);
				ctx.getSessionContext().putInShortTermCache(CACHE_KEY, userDb);
			}
			this.setDBPerformer(userDb);
			// This constructor uses the caller's name as given, not the name in the fetched
			// record.
			setUserName(name);
		}
		else if (WorkflowPerformerTypeEnum.ROLE_ENUM == m_performerType) {
			String CACHE_KEY = new StringBuffer()
						.append("ROL_ROLID")
						.append(pformerId).toString();
			GenSecRolRole roleDb = (GenSecRolRole)ctx.getSessionContext()
					.getFromShortTermCache(CACHE_KEY);
			
			if (roleDb == null) {
				roleDb = GenSecRolRoleTable.getById(ctx, pformerId);
				ctx.getSessionContext().putInShortTermCache(CACHE_KEY, roleDb);
			}
			
			this.setDBPerformer(roleDb);
			setRoleName(name);
		}
	}

	/**
	 * Unlike the other constructor, this one takes the name from the fetched record, and it sets
	 * the name and record only when that record is non-null.
	 */
	public WorkflowPerformer(
		AustinContext ctx,
		int performerId,
		WorkflowPerformerTypeEnum type)
		throws AustinException {
		this.m_id = performerId;
		this.m_performerType = type;
		if (WorkflowPerformerTypeEnum.USER_ENUM == m_performerType) {
			
			String CACHE_KEY = new StringBuffer()
				.append("SCU_USERID")
				.append(performerId).toString();
		
			GenSecScuUser userDb = (GenSecScuUser) ctx
				.getSessionContext().getFromShortTermCache(CACHE_KEY);
			
			if (userDb == null) {
				userDb = GenSecScuUserTable.getById(ctx, performerId);
				ctx.getSessionContext().putInShortTermCache(CACHE_KEY, userDb);
			}
			
			if( null != userDb ) {
				// must set the db name
				this.setDBPerformer(userDb);
				setUserName(userDb.getUsername());
			}
		}
		else if (WorkflowPerformerTypeEnum.ROLE_ENUM == m_performerType) {
			
			// remembers whether a role with this id exists
			String CACHE_ROL_AVAILABLE = new StringBuffer()
				.append("ROL_NULL_CHECK")
				.append(performerId).toString();
			
			Boolean b = (Boolean)ctx.getSessionContext()
				.getFromShortTermCache(CACHE_ROL_AVAILABLE);
			
			// A cached false means an earlier construction found no role with this id, so the
			// constructor returns without querying again and leaves the name and record null.
			if (b != null && ! b.booleanValue()){
				return;
			}	

			String CACHE_KEY = new StringBuffer()
				.append("ROL_ROLID")
				.append(performerId).toString();
		
			GenSecRolRole roleDb = (GenSecRolRole)ctx.getSessionContext()
				.getFromShortTermCache(CACHE_KEY);
			
			if (roleDb == null) {
				roleDb = GenSecRolRoleTable.getById(ctx, performerId);
				ctx.getSessionContext().putInShortTermCache(CACHE_KEY, roleDb);
			}

			if( null != roleDb ) {
				// Remembers for later constructions with the same id whether the role exists, so a
				// missing role is not fetched again while the cache entry lasts.
				ctx.getSessionContext().putInShortTermCache(CACHE_ROL_AVAILABLE,  
					new Boolean(true));
				// must set the db name
				this.setDBPerformer(roleDb);
				setRoleName(roleDb.getRoleName());
			} else {
				ctx.getSessionContext().putInShortTermCache(CACHE_ROL_AVAILABLE,  
					new Boolean(false));				
			}
		}

	}

	// getters
	public int getId() {
		return m_id;
	}

	public String getName() {
		// Yields null when the record lookup failed, and "" for a type that is neither USER nor
		// ROLE.
		if (WorkflowPerformerTypeEnum.USER_ENUM == m_performerType)
			return getUserName();
		else if (WorkflowPerformerTypeEnum.ROLE_ENUM == m_performerType)
			return getRoleName();

		return "";
	}

	public String getUserName() {
		return m_userName;
	}

	public String getRoleName() {
		return m_roleName;
	}

	public WorkflowPerformerTypeEnum getType() {
		return m_performerType;
	}

	public Object getDBPerformer() {

		if (WorkflowPerformerTypeEnum.USER_ENUM == m_performerType)
			return getUserDBPerformer();
		else if (WorkflowPerformerTypeEnum.ROLE_ENUM == m_performerType)
			return getRoleDBPerformer();

		return null;
	}

	public GenSecScuUser getUserDBPerformer() {

		return (GenSecScuUser) m_db_performer;
	}

	public GenSecRolRole getRoleDBPerformer() {

		return (GenSecRolRole) m_db_performer;
	}

	// setters
	public void setId(int id) {
		m_id = id;
	}

	// sets both the user name and the role name
	public void setName(String name) {
		// Fills both fields because getName reads only the one that matches the current type.
		this.m_userName = name;
		this.m_roleName = name;
	}

	public void setUserName(String name) {
		this.m_userName = name;
	}

	public void setRoleName(String name) {
		this.m_roleName = name;
	}

	public void setType(WorkflowPerformerTypeEnum type) {
		this.m_performerType = type;
	}

	// set for the db performer (user or role)
	public void setDBPerformer(Object performer) {

		// The cast follows the current type, so passing a record of the other class throws
		// ClassCastException; for any other type nothing is stored.
		if (WorkflowPerformerTypeEnum.USER_ENUM == m_performerType)
			setUserDBPerformer((GenSecScuUser) performer);

		else if (WorkflowPerformerTypeEnum.ROLE_ENUM == m_performerType)
			setRoleDBPerformer((GenSecRolRole) performer);
	}

	public void setUserDBPerformer(GenSecScuUser user) {

		m_db_performer = user;
	}

	public void setRoleDBPerformer(GenSecRolRole role) {

		m_db_performer = role;
	}

	// debug
	public String toString() {
		StringBuffer work = new StringBuffer("<== object 'WorkflowPerformer'");

		work.append("\n");
		// Reads the type's db value, so toString needs a non-null type.
		work.append("type: [").append(getType().db).append("]\n");
		work.append("id: ").append(getId()).append("\n");
		work.append("name: ").append(getName()).append("\n");
		work.append("dBPerformer: " ).append(getDBPerformer()).append("\n");
		work.append("==>\n");

		return work.toString();
	}
}
