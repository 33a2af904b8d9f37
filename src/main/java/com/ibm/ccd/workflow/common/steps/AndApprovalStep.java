/*
 * Decides which entries leave an approval step on a move-out event; an approved entry leaves only
 * once every pending user and role has approved it. getEntrySetForMoveOut walks the given entry
 * ids and passes on any entry whose exit value is not the approved value. For each approved entry
 * it locks the entry, loads the entry's record for this collaboration area and step path, and
 * moves the current user and any roles the user holds from the pending lists to the approved
 * lists. It then either returns the entry or writes the updated data back so the entry stays. The
 * approval state lives in the record's flattened attribute data under the four key constants plus
 * a COMMENT key, which showAttributes turns back into a readable summary of performer names.
 */
package com.ibm.ccd.workflow.common.steps;

import com.ibm.ccd.workflow.common.WorkflowPerformer;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;
import com.ibm.ccd.workflow.interfaces.IWorkflow;
import com.ibm.ccd.workflow.interfaces.IWorkflowEvent;

import common.context.AustinContext;
import common.enum_.gen.WorkflowPerformerTypeEnum;
import common.enum_.gen.WorkflowStepExitValueEnum;
import common.error.AustinException;
import common.fastcollections.FastIntArrayList;
import common.fastcollections.FastIntObjectHashMap;
import common.gendb.GenWflCaeCollAreaEntry;
import common.gendb.GenWflCaeCollAreaEntryTable;
import common.locale.ResourceList;
import common.util.StringUtils;
import common.util.common.Attributes;
import common.util.interfaces.IAttributes;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A step in which an entry is only approved once all of its pending users
 * and roles have approved it.
 */
public class AndApprovalStep extends AbstractStep {
	public static final String copyright =
		"Licensed Material - Property of IBM , 5724-I68. "
			+ "(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. "
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted "
			+ "by GSA ADP Schedule Contract with IBM Corp.";
	/**
	 * Attribute key for the user ids still to approve, stored as decimal strings, because the
	 * current user is looked up with indexOf(userId + "").
	 */
	public static final String NOT_YET_APPROVED_USERS_KEY =
		"Pending Approval (Users)";
	/**
	 * Attribute key for the role ids still to approve; each value is read with Integer.parseInt,
	 * so it must be a decimal string.
	 */
	public static final String NOT_YET_APPROVED_ROLES_KEY =
		"Pending Approval (Roles)";
	/**
	 * Keys for the ids that have already approved; an id is appended here at the same moment it is
	 * removed from the matching pending list.
	 */
	public static final String APPROVED_USERS_KEY = "Approved (Users)";
	public static final String APPROVED_ROLES_KEY = "Approved (Roles)";

	public AndApprovalStep(AustinContext ctx,
		IWorkflow wfl,
		String displayName)
		throws AustinException {
		super(ctx, wfl, displayName);
	}

	/** Overridden here so that an entry moved out as approved only leaves the
	 *  step once all pending user and role approvals are in (or the user is an
	 *  admin of the collaboration area); otherwise the current user's approval
	 *  is recorded and the entry stays.
	 */
	public int[] getEntrySetForMoveOut(
		IWorkflowEvent evt,
		int[] entryIds,
		IStepAtPath stepAtPath,
		FastIntObjectHashMap hmEntryIdToExitValue)
		throws AustinException {

		ICollaborationArea ca = evt.getCollaborationArea();
		String comment = evt.getComment();
		// Collects the ids returned to the caller: both the entries passed through untouched and
		// the entries that are now fully approved.
		FastIntArrayList approvedEntries = new FastIntArrayList();
		int userId = m_ctx.getSecurityContext().getUserId();
		String userName = m_ctx.getSecurityContext().getUsername();
		logger.debug(
			"AndApprovalStep.getEntrySetForMoveOut, userId :[" + userId + "]");
		int iStepAtPathId = stepAtPath.getId();
		String pathAsText = stepAtPath.getPathAsText();
		try {

			// A null id array is handed straight back; an empty array skips the loop and yields an
			// empty result.
			if (entryIds == null) {
				return entryIds;
			}
			for (int i = 0; i < entryIds.length; i++) {
				int entryId = entryIds[i];
				logger.debug(
					"AndApprovalStep("
						+ pathAsText
						+ ")"
						+ ".getEntrySetForMoveOut entry id: ["
						+ entryId
						+ "]"
						+ (String) hmEntryIdToExitValue.get(entryId));
				// Any other exit value, or none at all (equals(null) is false), lets the entry
				// move out with no approval check.
				if (!WorkflowStepExitValueEnum
					.APPROVED_ENUM
					.db
					.equals(hmEntryIdToExitValue.get(entryId))) {
					approvedEntries.add(entryId);
					continue;
				}

				// The entry's master lock is held while its record is read, changed and written
				// back; the finally block releases it.
				m_ctx.getLockMgr().acquireMasterLock(
					ca.getContainer().getLockEntityType(),
					entryId,
					true);
				try {
					GenWflCaeCollAreaEntry cae =
						GenWflCaeCollAreaEntryTable
							.getByCaStepPathIdEntryId(
							m_ctx,
							m_ctx.getCompanyId(),
							ca.getId(),
							iStepAtPathId,
							entryId);
					// With no record for this entry at this step path, the entry is neither
					// returned nor updated.
					if (cae == null) {
						m_ctx.getLockMgr().releaseMasterLockForThread(
							ca.getContainer().getLockEntityType(),
							entryId);
						continue;
					}
					String data = cae.getData();
					// A null list from getValues is treated below as "no requirement of this
					// kind", not as a failure.
					IAttributes attributes = Attributes.unflatten(data);
					ArrayList notYetApprovedUserIds =
						attributes.getValues(NOT_YET_APPROVED_USERS_KEY);
					ArrayList notYetApprovedRoleIds =
						attributes.getValues(NOT_YET_APPROVED_ROLES_KEY);
					ArrayList approvedUserIds =
						attributes.getValues(APPROVED_USERS_KEY);
					ArrayList approvedRoleIds =
						attributes.getValues(APPROVED_ROLES_KEY);
					// Accumulated comment log for this entry, defaulting to empty when the key is
					// absent.
					String commentSoFar =
						StringUtils.checkString(
							attributes.getValue("COMMENT"),
							"");
					String newComment = commentSoFar;
					HashMap hmAttributes = new HashMap();
					// Example: user u1 with event comment "ok" appends "[u1, <current date-time>]
					// ok\n" to the log; an empty or null event comment leaves the log unchanged.
					if (comment != null && comment.length() > 0) {
						newComment =
							newComment
								+ "["
								+ userName
								+ ", "
								+ m_ctx
									.getDateContext()
									.getCurrentDateTime()
								+ "] "
								+ comment
								+ "\n";
						attributes.setValue("COMMENT", newComment);
						ArrayList al = new ArrayList();
						al.add(comment);
						hmAttributes.put("COMMENT", al);
					}
					// Set when the current user clears a pending user slot or at least one pending
					// role in this call.
					boolean bFoundUser = false;
					if (notYetApprovedUserIds != null) {
						if (approvedUserIds == null) {
							approvedUserIds = new ArrayList();
						}
						// Only the first occurrence of the user's id is removed, so an id listed
						// twice would still leave one pending slot.
						int iIndexUserId =
							notYetApprovedUserIds.indexOf(userId + "");
						if (-1 != iIndexUserId) {
							notYetApprovedUserIds.remove(iIndexUserId);
							approvedUserIds.add(userId + "");
							attributes.setValues(
								NOT_YET_APPROVED_USERS_KEY,
								notYetApprovedUserIds);
							attributes.setValues(
								APPROVED_USERS_KEY,
								approvedUserIds);
							bFoundUser = true;
						}
					}
					if (notYetApprovedRoleIds != null) {
						if (approvedRoleIds == null) {
							approvedRoleIds = new ArrayList();
						}
						// Every pending role the user is permissioned for is cleared in one pass.
						// Example: pending ["5","7","9"] with the user holding 5 and 9 leaves
						// ["7"] pending and adds "5","9" to approved.
						for (int k = 0;
							k < notYetApprovedRoleIds.size();
							k++) {
							int iRolePerformerId =
								Integer.parseInt(
									(String) notYetApprovedRoleIds.get(k));
							WorkflowPerformer rolePerformer =
								new WorkflowPerformer(
									m_ctx,
									iRolePerformerId,
									WorkflowPerformerTypeEnum.ROLE_ENUM);
							ArrayList performers = new ArrayList();
							performers.add(rolePerformer);
							// Membership is checked by asking the workflow manager whether the
							// user is permissioned for a performer list holding only this role.
							if (m_ctx
								.getWorkflowMgr()
								.isUserPermissioned(userName, performers)) {
								notYetApprovedRoleIds.remove(k);
								// stay on this index, the next role moved into it
								k--;
								approvedRoleIds.add(iRolePerformerId + "");
								bFoundUser = true;
								attributes.setValues(
									NOT_YET_APPROVED_ROLES_KEY,
									notYetApprovedRoleIds);
								attributes.setValues(
									APPROVED_ROLES_KEY,
									approvedRoleIds);
							}
						}
					}
					if (bFoundUser) {
						logger.debug(
							"AndApprovalStep.getEntrySetForMoveOut, user="
								+ userName
								+ " WAS found among approvers for entry="
								+ entryId);
					} else {
						logger.debug(
							"AndApprovalStep.getEntrySetForMoveOut, user="
								+ userName
								+ " WAS NOT found among approvers for entry="
								+ entryId);
					}
					logger.debug(
						"AndApprovalStep.getEntrySetForMoveout, approvals attributes for entry="
							+ entryId
							+ " are now="
							+ showAttributes(attributes));
					System.out.println(
						"attributes2 [" + attributes + "]");

					// An admin of the collaboration area can push the entry out even while
					// approvals are still pending.
					boolean userIsAdminForCA = ca.isUserAdmin(userName);
					// The entry is approved if the user cleared at least one slot and both pending
					// lists are absent or empty, or if the user is an admin. Example: pending
					// users ["12"], no roles, user 12 acts: the list becomes empty and the entry
					// is approved.
					if ((bFoundUser
						&& ((notYetApprovedUserIds == null)
							|| ((notYetApprovedUserIds != null)
								&& (notYetApprovedUserIds.size() == 0)))
						&& ((notYetApprovedRoleIds == null)
							|| ((notYetApprovedRoleIds != null)
								&& (notYetApprovedRoleIds.size() == 0))))
						|| userIsAdminForCA) {
						logger.debug(
							"AndApprovalStep.getEntrySetForMoveOut, entry="
								+ entryId
								+ " is APPROVED");
						approvedEntries.add(entryId);
						// The full accumulated log replaces the event's comment, so the whole
						// approval history travels with the move. On this branch the updated
						// attributes are not written back to the record.
						evt.setComment(newComment);
					} else {
						// Not yet fully approved: the changed lists and comment log are flattened
						// back into the record, which is marked available so the entry stays for
						// the remaining approvers.
						cae.setAvailable('Y');
						cae.setData(attributes.flatten());
						GenWflCaeCollAreaEntryTable.updateDataAndAvailability(
							m_ctx,
							cae);
					}
				} catch (AustinException ae) {
					throw ae;
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					m_ctx.getLockMgr().releaseMasterLockForThread(
						ca.getContainer().getLockEntityType(),
						entryId);
				}

			}
			if (approvedEntries.size() > 0) {
				logger.debug(
					"approvedEntries:["
						+ approvedEntries.size()
						+ "]");
			}

			// Ids come back in the order they were given, skipping entries with no record and
			// entries still awaiting approvals.
			return approvedEntries.toNativeArray();
		} catch (AustinException e) {
			throw e;
		}
	}

	/** Returns a readable summary of the approval attributes of an entry.
	 * 
	 * @param ca
	 *            Collaboration Area
	 * @param iStepAtPathId
	 *            The step-at-path the entry is in
	 * @param iEntryId
	 *            The entryId whose attributes we are interested in viewing
	 */
	public String showAttributes(
		ICollaborationArea ca,
		int iStepAtPathId,
		int iEntryId)
		throws AustinException {

		GenWflCaeCollAreaEntry cae =
			GenWflCaeCollAreaEntryTable.getByCaStepPathIdEntryId(
				m_ctx,
				m_ctx.getCompanyId(),
				ca.getId(),
				iStepAtPathId,
				iEntryId);
		// A missing record is an error here, with the message naming the entry and this step's id.
		if (cae == null) {
			throw new AustinException(
				"Entry : "
					+ iEntryId
					+ " not found in the step: "
					+ getId());
		}
		String data = cae.getData();

		IAttributes attributes = Attributes.unflatten(data);

		return showAttributes(attributes);
	}

	/**
	 * Builds up to four lines, in the order pending users, pending roles, approved users, approved
	 * roles; each line is a localized label followed by comma-separated performer names. Each id
	 * is resolved to a name through a WorkflowPerformer of the user or role type. A COMMENT
	 * section follows when comments exist.
	 */
	public String showAttributes(IAttributes attributes)
		throws AustinException {
		StringBuffer sb = new StringBuffer();
		ArrayList nauids = new ArrayList();
		ArrayList auids = new ArrayList();
		ArrayList narids = new ArrayList();
		ArrayList arids = new ArrayList();

		ArrayList notYetApprovedUserIds =
			attributes.getValues(NOT_YET_APPROVED_USERS_KEY);
		ArrayList notYetApprovedRoleIds =
			attributes.getValues(NOT_YET_APPROVED_ROLES_KEY);
		ArrayList approvedUserIds = attributes.getValues(APPROVED_USERS_KEY);
		ArrayList approvedRoleIds = attributes.getValues(APPROVED_ROLES_KEY);
		// Each COMMENT value is printed on its own line; the accumulated log built in
		// getEntrySetForMoveOut already ends each entry with a newline.
		ArrayList comments = attributes.getValues("COMMENT");
		if (notYetApprovedUserIds != null) {

			for (int i = 0; i < notYetApprovedUserIds.size(); i++) {
				int iUserPerformerId =
					Integer.parseInt((String) notYetApprovedUserIds.get(i));
				WorkflowPerformer userPerformer =
					new WorkflowPerformer(
						m_ctx,
						iUserPerformerId,
						WorkflowPerformerTypeEnum.USER_ENUM);
				nauids.add(userPerformer.getName());
			}
		}
		// A section is left out when its list is absent or empty, so an entry with no approval
		// data yields only the comment part, or an empty string.
		if (nauids.size() > 0) {
			sb
				.append(
					m_ctx
						.getMessage(
							ResourceList.WORKFLOW_INFO_PENDING_APPROVAL_USERS)
						.toString())
				.append(" ")
				.append(StringUtils.getCommaSeperatedEntryIds(nauids))
				.append("\n");
		}
		if (notYetApprovedRoleIds != null) {
			for (int i = 0; i < notYetApprovedRoleIds.size(); i++) {
				int iRolePerformerId =
					Integer.parseInt((String) notYetApprovedRoleIds.get(i));
				WorkflowPerformer rolePerformer =
					new WorkflowPerformer(
						m_ctx,
						iRolePerformerId,
						WorkflowPerformerTypeEnum.ROLE_ENUM);
				narids.add(rolePerformer.getName());
			}
		}
		if (narids.size() > 0) {
			sb
				.append(
					m_ctx
						.getMessage(
							ResourceList.WORKFLOW_INFO_PENDING_APPROVAL_ROLES)
						.toString())
				.append(" ")
				.append(StringUtils.getCommaSeperatedEntryIds(narids))
				.append("\n");

		}
		if (approvedUserIds != null) {
			for (int i = 0; i < approvedUserIds.size(); i++) {
				int iUserPerformerId =
					Integer.parseInt((String) approvedUserIds.get(i));
				WorkflowPerformer userPerformer =
					new WorkflowPerformer(
						m_ctx,
						iUserPerformerId,
						WorkflowPerformerTypeEnum.USER_ENUM);
				auids.add(userPerformer.getName());
			}
		}
		if (auids.size() > 0) {
			sb
				.append(
					m_ctx
						.getMessage(ResourceList.WORKFLOW_INFO_APPROVED_USERS)
						.toString())
				.append(" ")
				.append(StringUtils.getCommaSeperatedEntryIds(auids))
				.append("\n");

		}
		if (approvedRoleIds != null) {
			for (int i = 0; i < approvedRoleIds.size(); i++) {
				int iRolePerformerId =
					Integer.parseInt((String) approvedRoleIds.get(i));
				WorkflowPerformer rolePerformer =
					new WorkflowPerformer(
						m_ctx,
						iRolePerformerId,
						WorkflowPerformerTypeEnum.ROLE_ENUM);
				arids.add(rolePerformer.getName());
			}
		}
		if (arids.size() > 0) {
			sb
				.append(
					m_ctx
						.getMessage(ResourceList.WORKFLOW_INFO_APPROVED_ROLES)
						.toString())
				.append(" ")
				.append(StringUtils.getCommaSeperatedEntryIds(arids))
				.append("\n");

		}

		// Show comments if there are any
		if ((comments != null) && (comments.size() > 0)) {
			sb.append("\nCOMMENT:\n");
			for (int i = 0; i < comments.size(); i++) {
				sb.append((String) comments.get(i)).append("\n");
			}
		}

		return sb.toString();
	}
}
