package com.ibm.ccd.workflow.common;

import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IWorkflow;
import com.ibm.ccd.workflow.interfaces.IWorkflowEvent;
import com.ibm.ccd.workflow.interfaces.IWorkflowMgr;

import common.context.AustinContext;
import common.enum_.gen.ContainerTypeEnum;
import common.enum_.gen.WorkflowPerformerTypeEnum;
import common.error.AustinException;
import common.gendb.GenSecRolRole;
import common.gendb.GenSecScuUser;
import common.gendb.GenSecScuUserTable;
import common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Keeps per-instance caches of collaboration areas keyed by id, name, destination container and
 * source container; nothing here synchronizes them, and entries persist until uncached or cleared.
 */
public class WorkflowMgr implements IWorkflowMgr {
	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/com/ibm/ccd/workflow/common/WorkflowMgr.java#1 $";
	private static final String cvsTagName = "$Name$";

	static Logger m_logger = Logger.getLogger(WorkflowMgr.class.getName());
	AustinContext m_ctx = null;

	/**
	 * Source container key maps to the whole array of areas sharing that source, while the other
	 * maps hold single areas.
	 */
	private HashMap m_hmSrcContainerIdType = new HashMap();
	private HashMap m_hmDstContainerIdType = new HashMap();

	private HashMap m_hmCaId = new HashMap();
	private HashMap m_hmWorkflowId = new HashMap();
	private HashMap m_hmCaName = new HashMap();

	// initialize WorkflowMgr with the context
	public void initContext(AustinContext ctx) {
		m_ctx = ctx;
	}

	public void clearCollaborationAreaCache() {
		m_hmSrcContainerIdType.clear();
		m_hmDstContainerIdType.clear();
		m_hmCaId.clear();
		m_hmWorkflowId.clear();
		m_hmCaName.clear();
	}

	private void cacheCollaborationArea(ICollaborationArea ca) {
		if (ca == null)
			return;
		IContainer dstContainer = ca.getContainer();
		// Container keys are type followed by id with no separator, so the type text and id digits
		// must not run together ambiguously for distinct containers.
		m_hmDstContainerIdType.put(new StringBuffer().append(dstContainer.getType()).append(dstContainer.getId()).toString(), ca);
		// Ids are stored as strings, so lookups must build the same string form, as
		// getCollaborationAreaById does.
		m_hmCaId.put(new StringBuffer().append("").append(ca.getId()).toString(), ca);
		m_hmCaName.put(ca.getName(), ca);
		return;
	}

	private void cacheCollaborationArea(ICollaborationArea ca[]) {
		if (ca == null || 0 == ca.length)
			return;
		// The whole array is cached under the first element's source container, assuming every
		// area passed shares it.
		IContainer srcContainer = ca[0].getSrcContainer();
		
		m_hmSrcContainerIdType.put(new StringBuffer().append(srcContainer.getType()).append(srcContainer.getId()).toString(), ca);
		
		for (int i = 0; i < ca.length; i++) {
			cacheCollaborationArea(ca[i]);
		}
	}

	public void uncacheCollaborationArea(ICollaborationArea ca) {
		if (ca == null)
			return;
		IContainer dstContainer = ca.getContainer();
		IContainer srcContainer = ca.getSrcContainer();
		m_hmDstContainerIdType.remove(new StringBuffer().append(dstContainer.getType()).append(dstContainer.getId()).toString());
		// Removing by source drops the cached array for every area sharing that source container,
		// not just this one.
		m_hmSrcContainerIdType.remove(new StringBuffer().append(srcContainer.getType()).append(srcContainer.getId()).toString());
		m_hmCaId.remove(new StringBuffer().append("").append(ca.getId()).toString());
		m_hmCaName.remove(ca.getName());
	}

	/**
	 * 
	 * This method compares given user/role array with user and roles the given
	 * user has.
	 * 
	 * @param userName String
	 * @param usersAndOrRoles ArrayList of WorkflowPerformer-s
	 * @return boolean
	 */
	public boolean isUserPermissioned(String userName, ArrayList usersAndOrRoles) {
		
		// Cache key is per user name in the session's short-term cache; a null lookup result is
		// also stored.
		String CACHE_KEY = new StringBuffer()
					.append("WorkflowMgr::isUserPermissioned::")
					.append(userName).toString();
			
		GenSecScuUser user = (GenSecScuUser)
			m_ctx.getSessionContext().getFromShortTermCache(CACHE_KEY);
		
		if (user == null) {
			
			try {
				// Any lookup failure is swallowed and ends as a false result below rather than an
				// exception.
				user = GenSecScuUserTable.getByUserCompany(m_ctx, userName, m_ctx.getCompanyId());
				m_ctx.getSessionContext().putInShortTermCache(CACHE_KEY, user);
			} catch (Exception e) {;}
		}
					
		if ( null == user ) return false;
		
		return isUserPermissioned(user.getUserId(), user.getCompanyId(), usersAndOrRoles);
	}

	//----------------------------------------------------------------------------------
	// overloads with user id and company id only
	//----------------------------------------------------------------------------------
	public boolean isUserPermissioned(int iUserId, int iCompanyId, ArrayList usersAndOrRoles) {

		// Null roles returned here are skipped below so role names can be compared with contains.
		GenSecRolRole userRoles[] = m_ctx.getSecurityContext().getRolesForUser(iUserId, iCompanyId);

		// collect the names of the roles the user has
		ArrayList al_userRoles = new ArrayList(userRoles.length);

		for (int r = 0; r < userRoles.length; r++)
			if( null != userRoles[r] ) al_userRoles.add(userRoles[r].getRoleName());

		for (int i = 0; i < usersAndOrRoles.size(); i++) {
			WorkflowPerformer performer = (WorkflowPerformer) usersAndOrRoles.get(i);
			if( null == performer ) continue ;

			// Only USER and ROLE performers can match; any other type matches nothing.
			switch (performer.getType().num) {

				case WorkflowPerformerTypeEnum.USER: // user
					if (performer.getId() == iUserId)
						return true;
					break;

				case WorkflowPerformerTypeEnum.ROLE: // role
					if (al_userRoles.contains(performer.getRoleName()))
						return true;
					break;

				default:
					// either this performer has not proper type
					// or type is undefined
			}

		}

		// user does not have permission
		return false;
	}

	/**
	 * create a new Workflow from scratch
	 */
	public IWorkflow newWorkflow() throws AustinException {
		return new Workflow(m_ctx);
	}

	// To allow create a new Workflow with a name from within a component 

	public IWorkflow newWorkflow(String wflName) throws AustinException {
		return new Workflow(m_ctx, wflName, ContainerTypeEnum.CATALOG_ENUM);
	}

	public IWorkflow newWorkflow(String wflName, ContainerTypeEnum type)
		throws AustinException {
		return new Workflow(m_ctx, wflName, type);
	}

	/**
	 * retrieve a workflow by name
	 */
	public IWorkflow getWorkflowByName(String sName) {
		return Workflow.getByName(m_ctx, sName);
	}
	/**
	 * retrieve a workflow by id
	 */

	public IWorkflow getWorkflowById(int iId) {
		return Workflow.getById(m_ctx, iId);
	}

	/**
	 * delete a workflow by name
	 */
	public void delWorkflowByName(String sName) throws AustinException {
		Workflow.delByName(m_ctx, sName);
	}

	/**
	 * delete a workflow by id
	 */
	public void delWorkflowById(int iId) throws AustinException {
		Workflow.delById(m_ctx, iId);
	}

	/**
	 * create a new collaboration area
	 */
	public ICollaborationArea newCollaborationArea() throws AustinException {
		return new CollaborationArea(m_ctx);
	}

	/**
	 * create a new collaboration area with the given name, workflow and
	 * source container
	 */
	public ICollaborationArea newCollaborationArea(
		String sColAreaName,
		IWorkflow wfl,
		IContainer srcContainer)
		throws AustinException {
		return new CollaborationArea(m_ctx, sColAreaName, wfl, srcContainer);
	}
	/**
	 * retrieve a collaboration area object by id
	 */
	public ICollaborationArea getCollaborationAreaById(int id) throws AustinException {
		// A cache miss also covers areas that do not exist; a null result is not cached, so it is
		// fetched again each call.
		ICollaborationArea ca = (ICollaborationArea)m_hmCaId.get(new StringBuffer().append("").append(id).toString());
		if (ca == null) {
			ca = CollaborationArea.getById(m_ctx, id);
			cacheCollaborationArea(ca);
		}
		return ca;
	}

	/**
	 * method to retrieve the collaboration area associated with a given
	 * container
	 */
	public ICollaborationArea getCollaborationAreaByContainer(IContainer container)
		throws AustinException {
		// Uses the destination container key; container must not be null.
		ICollaborationArea ca = (ICollaborationArea)m_hmDstContainerIdType.get(new StringBuffer().append(container.getType()).append(container.getId()).toString());
		if (ca == null) {
			ca = CollaborationArea.getByContainer(m_ctx, container);
			cacheCollaborationArea(ca);
		}
		return ca;
	}

	/**
	 * method to retrieve the collaboration areas associated with a given
	 * source container
	 */
	public ICollaborationArea[] getCollaborationAreasBySrcContainer(
		IContainer container)
		throws AustinException {
		// The returned array is the cached instance itself, shared with later callers.
		ICollaborationArea[] ca = (ICollaborationArea[])m_hmSrcContainerIdType.get(new StringBuffer().append(container.getType()).append(container.getId()).toString());
		if (ca == null) {
			ca = CollaborationArea.getBySrcContainer(m_ctx, container);
			cacheCollaborationArea(ca);
		}
		return ca;
	}

	/**
	 * retrieve a collaboration area object by name
	 */
	public ICollaborationArea getCollaborationAreaByName(String sColAreaName) throws AustinException {
		ICollaborationArea ca = (ICollaborationArea)m_hmCaName.get(sColAreaName);
		if (ca == null) {
			ca = CollaborationArea.getByName(m_ctx, sColAreaName);
			cacheCollaborationArea(ca);
		}
		return ca;
	}

	// returns the workflow definitions of the company; unless isAdmin is set,
	// only those in the given object groups
	public static String[][] getWflAccessibleByCompany(AustinContext ctx, int company_id,
		String delimObgIds, boolean isAdmin) throws AustinException {
		// Group ids pass through toIdList so only parsed integers reach the SQL text; a null list
		// yields "in (null)".
		String GET_WFL_ACCESSIBLE_BY_COMPANY_NON_ADMIN =
			"\n"
				+ "SELECT wfd_cmp_id,\n"
				+ "       wfd_id,\n"
				+ "       wfd_name,\n"
				+ "       wfd_object_group_id\n"
				+ "  FROM twfl_wfd_workflow_def\n"
				+ " WHERE wfd_cmp_id = "
				+ company_id
				+ "\n   AND wfd_object_group_id in (" + toIdList(delimObgIds) + ")";

		String GET_WFL_ACCESSIBLE_BY_COMPANY_ADMIN =
			"\n"
				+ "SELECT wfd_cmp_id,\n"
				+ "       wfd_id,\n"
				+ "       wfd_name,\n"
				+ "       wfd_object_group_id\n"
				+ "  FROM twfl_wfd_workflow_def\n"
				+ " WHERE wfd_cmp_id = "
				+ company_id;

		String GET_WFL_ACCESSIBLE_BY_COMPANY =
			isAdmin
				? GET_WFL_ACCESSIBLE_BY_COMPANY_ADMIN
				: GET_WFL_ACCESSIBLE_BY_COMPANY_NON_ADMIN;
		// Result rows hold company id, workflow id, name and object group id, in that column
		// order.
		String res[][] = ctx.getDBContext().executeQuery(GET_WFL_ACCESSIBLE_BY_COMPANY);
		return res;
	}

	// returns the collaboration areas of the company; unless isAdmin is set,
	// only those in the given object groups
	public static String[][] getColAreaAccessibleByCompany(AustinContext ctx, int company_id,
		String delimObgIds, boolean isAdmin) throws AustinException {

		// Same filtering as for workflows, applied to collaboration areas.
		String GET_COA_ACCESSIBLE_BY_COMPANY_NON_ADMIN =
			"\n"
				+ "SELECT coa_cmp_id,\n"
				+ "       coa_id,\n"
				+ "       coa_name,\n"
				+ "       coa_object_group_id\n"
				+ "  FROM twfl_coa_collaboration_area\n"
				+ " WHERE coa_cmp_id = "
				+ company_id
				+ "\n   AND coa_object_group_id in (" + toIdList(delimObgIds) + ")";

		String GET_COA_ACCESSIBLE_BY_COMPANY_ADMIN =
			"\n"
				+ "SELECT coa_cmp_id,\n"
				+ "       coa_id,\n"
				+ "       coa_name,\n"
				+ "       coa_object_group_id\n"
				+ "  FROM twfl_coa_collaboration_area\n"
				+ " WHERE coa_cmp_id = "
				+ company_id;

		String GET_COA_ACCESSIBLE_BY_COMPANY =
			isAdmin
				? GET_COA_ACCESSIBLE_BY_COMPANY_ADMIN
				: GET_COA_ACCESSIBLE_BY_COMPANY_NON_ADMIN;

		String res[][] = ctx.getDBContext().executeQuery(GET_COA_ACCESSIBLE_BY_COMPANY);

		return res;
	}

	// rebuilds a comma-delimited list of numeric ids
	private static String toIdList(String delimIds) {
		if (delimIds == null)
			return null;
		StringBuffer sb = new StringBuffer();
		String[] ids = delimIds.split(",");
		for (int i = 0; i < ids.length; i++) {
			String id = ids[i].trim();
			if (id.length() == 0)
				continue;
			if (sb.length() > 0)
				sb.append(",");
			sb.append(Integer.parseInt(id));
		}
		return sb.length() == 0 ? "null" : sb.toString();
	}

	public int postEvent(IWorkflowEvent evt) throws AustinException {
		if(m_logger.isDebugEnabled()) m_logger.debug(new StringBuffer().append("WorkflowMgr: Posting event ").append(evt).toString());

		// Returns whatever the persistence manager reports for the saved event.
		int result =
			WorkflowEventPersistenceManager.saveNewWorkflowEventToDb(m_ctx, evt);

		return result;
	}

} // WorkflowMgr
