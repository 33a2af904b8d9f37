/*
 * Releases a user's reservation lock on collaboration-area entries at one workflow step, and posts
 * a release outcome for each entry. process sets the context, records the event in the area
 * history, then walks the entry ids. For each entry, releaseLockForEntry takes an isolated master
 * lock and checks that the entry is reserved and that the caller is the holder or an area admin.
 * It then clears the lock id on the area entry row, deletes the lock row and flushes cached
 * reservation values. The master lock is freed in a finally block on every path.
 */
package com.ibm.ccd.workflow.common.events;

import com.ibm.ccd.workflow.common.ColAreaHistory;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;

import common.context.AustinContext;
import common.db.QueryExec;
import common.enum_.gen.ColAreaEventTypeEnum;
import common.enum_.gen.WorkEntryStateEnum;
import common.error.AustinException;
import common.gendb.GenSecScuUser;
import common.gendb.GenSecScuUserTable;
import common.gendb.GenWflCelCollEntryLockTable;
import common.util.StringUtils;

public class ReleaseActiveLockEvent extends AbstractWorkflowEvent {

    public static final String      copyright           =
        "Licensed Material - Property of Examplesoft "
            + ", 5724-I68. "
            + "(C) Copyright Examplesoft Corp. 2000, 2004 - All Rights Reserved. "
            + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule "
            + "Contract with Examplesoft Corp."; 



    public ReleaseActiveLockEvent(
        ICollaborationArea collArea,
        int[] entryIds,
        String comment,
        IStepAtPath sourceStep) {
        super(collArea, entryIds, comment, sourceStep);
        setEventType(ColAreaEventTypeEnum.RELEASE_ACTIVE_LOCK_ENUM);
    }

    public void process(AustinContext ctx) throws AustinException {
        setContext(ctx);
        // History is written before any lock is touched, so the event is logged even when every
        // release fails.
        ColAreaHistory.logColAreaEntryEvent(this);
        releaseLockForEntries();
    }

    private void releaseLockForEntries() {

        int[] entryIds = getEntryIds();
        IStepAtPath stepAtPath = getSourceStepAtPath();
        for (int i = 0; i < entryIds.length; i++) {
            int entryId = entryIds[i];
            boolean status = false;
            try {
                // The releasing user comes from the security context at processing time, not from
                // the event's own user id.
                int userId = this.m_ctx.getSecurityContext().getUserId();
                status = this.releaseLockForEntry(entryId, stepAtPath, userId);
            } catch (Exception e) {
                // Every exception, including AustinException, is swallowed here so one entry
                // cannot stop the rest; status stays false and the entry is posted as
                // RELEASE_FAILED.
                e.printStackTrace();
            }

            WorkEntryStateEnum workEntryState =
                (status) ? WorkEntryStateEnum.RELEASE_SUCCESSFUL_ENUM
                    : WorkEntryStateEnum.RELEASE_FAILED_ENUM;
            postEntryStatus(entryId, workEntryState);
        }

    }

    /**
     * Release active lock on the entry
     * 
     * @param entry_id
     * @param stepAtPath
     * @param user_id
     * @return true if lock is successfully released. False if didn't have the
     *         right permission or release wasn't successful
     * @throws AustinException
     */
    public boolean releaseLockForEntry(int entry_id, IStepAtPath stepAtPath, int user_id)
        throws AustinException {

        ICollaborationArea ca = getCollaborationArea();

        boolean bResult = false;
        
        // The isolated master lock is taken before the reserved check, so the check, the update
        // and the delete all run under the same lock.
        m_ctx.getLockMgr().acquireMasterLock(ca.getContainer().getLockEntityType(), entry_id,
                                             true);
        try {
            if (!ca.isEntryReserved(entry_id, stepAtPath)) {
                // Not reserved at this step means there is nothing to release, so the result is
                // false; the finally block still frees the master lock.
                return bResult;
            }

            // already reserved, get the lock info
            int ca_id = ca.getId();
            int lock_id = -1;
            int step_path_id = stepAtPath.getId();

            String res[][] =
                QueryExec.getColAreaEntryLockId(m_ctx,
                                                m_ctx.getCompanyId(),
                                                ca_id,
                                                entry_id,
                                                step_path_id);
            // Row 0 holds the lock id and the holder's user id, and unparseable values become -1.
            // An empty result throws here, and the Throwable handler below turns that into false.
            lock_id = StringUtils.checkInt(res[0][0], -1);
            int lock_user_id = StringUtils.checkInt(res[0][1], -1);

            GenSecScuUser user = GenSecScuUserTable.getById(m_ctx, user_id);

            // An unknown user id leaves bResult false, so nothing is released.
            if( null != user ) {
            
	            String username = user.getUsername();
	
	            // Only the lock holder or an admin of this area may release; anyone else gets
	            // false.
	            if (user_id != lock_user_id && !ca.isUserAdmin(username)) { // user has no permission to delete MY reservations
	                return bResult;
	            }
	
	            // user has permission to delete the reservation on MY behalf
	            // update TwflCaeCollEntry
	            int updRes =
	                QueryExec.updateUnsetLockIdForCaeWhereLockSet(m_ctx,
	                                                              -1,
	                                                              m_ctx.getCompanyId(),
	                                                              ca_id,
	                                                              stepAtPath.getId(),
	                                                              entry_id,
	                                                              lock_id);
	
	            // The update passes -1 as the new value and the current lock_id. The lock row is
	            // deleted and the caches are flushed only when at least one row changed; otherwise
	            // the result stays false.
	            if (updRes > 0) {
	                // delete from TwflCelCollEntryLock
	                GenWflCelCollEntryLockTable.delById(m_ctx, m_ctx.getCompanyId(), lock_id);
	                // clear reserve cache for entry
	                String key =
	                    "IS_ENTRY_RESERVED::" + ca_id + "::" + entry_id + "::"
	                        + step_path_id;
	                // For area 7, entry 42 and step 3 the keys are IS_ENTRY_RESERVED::7::42::3 and
	                // IS_ENTRY_RESERVED::7::42. Both are flushed, so neither the step-specific nor
	                // the entry-wide cached value outlives the release.
	                String key2 =
	                    "IS_ENTRY_RESERVED::" + ca_id + "::" + entry_id;
	                m_ctx.getSessionContext().flushShortTermCacheByKey(key);
	                m_ctx.getSessionContext().flushShortTermCacheByKey(key2);
	                bResult = true;
	            }
            }
            
        } catch(AustinException e) {
            // An AustinException reaches the caller; releaseLockForEntries catches it and posts
            // the entry as a failed release.
            throw e;            
        } catch (Throwable e) {
            // Other errors are printed, and the method returns false.
            e.printStackTrace();
        } finally { 
            // Release the lock
            m_ctx.getLockMgr().releaseMasterLockForThread(ca.getContainer().getLockEntityType(),
                                                   entry_id);
        }        

        return bResult;
    }   


}
