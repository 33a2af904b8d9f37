/*
 * Reserves collaboration-area entries at one workflow step for a user, and posts a reserve outcome
 * for each entry. process logs the event to the area history and then tries each entry. For each
 * one, reserveLockForEntry takes an isolated master lock and, only if the entry is not yet
 * reserved, draws a new lock id and stamps it on the area entry row. It then replaces any lock row
 * for that entry and step with a new one and flushes cached reservation values. The user is the id
 * given to the constructor, or the inherited user id when none was given.
 */
package com.ibm.ccd.workflow.common.events;

import com.ibm.ccd.workflow.common.ColAreaHistory;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;

import common.context.AustinContext;
import common.db.QueryExec;
import common.enum_.gen.CatalogTypeEnum;
import common.enum_.gen.ColAreaEventTypeEnum;
import common.enum_.gen.WorkEntryStateEnum;
import common.error.AustinException;
import common.gendb.GenWflCelCollEntryLock;
import common.gendb.GenWflCelCollEntryLockTable;

import java.util.Date;

public class ReserveActiveLockEvent extends AbstractWorkflowEvent {

    public static final String copyright = "Licensed Material - Property of Examplesoft , 5724-I68. (C) Copyright Examplesoft Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp.";
    /**
     * -1 means no explicit user, and getUserId then falls back to the superclass value.
     */
    int m_localUserId = -1;

    public ReserveActiveLockEvent(ICollaborationArea collArea, int[] entryIds, String comment,
            IStepAtPath sourceStep) {
        super(collArea, entryIds, comment, sourceStep);
        setEventType(ColAreaEventTypeEnum.RESERVE_ACTIVE_LOCK_ENUM);
    }

    /**
     * Takes the lock on behalf of the given user rather than the event's default user.
     */
    public ReserveActiveLockEvent(ICollaborationArea collArea, int[] entryIds, String comment,
            IStepAtPath sourceStep, int userId) {
        super(collArea, entryIds, comment, sourceStep);
        m_localUserId = userId;
        setEventType(ColAreaEventTypeEnum.RESERVE_ACTIVE_LOCK_ENUM);
    }

    public int getUserId() {
        return m_localUserId != -1 ? m_localUserId : super.getUserId();
    }

    public void process(AustinContext ctx) throws AustinException {
        setContext(ctx);
        ColAreaHistory.logColAreaEntryEvent(this);
        reserveLockForEntries();
    }
    
    private void reserveLockForEntries() {
        int[] entryIds = getEntryIds();
        IStepAtPath stepAtPath = getSourceStepAtPath();
        // Resolved once for the whole batch, so every entry is reserved for the same user.
        int userId = getUserId();
        for (int i = 0; i < entryIds.length; i++) {
            int entryId = entryIds[i];
            boolean status = false;
            try {
                status = reserveLockForEntry(entryId, stepAtPath, userId);
            } catch (Exception e) {
                status = false;
                // A failure on one entry is logged and posted as RESERVE_FAILED without stopping
                // the remaining entries.
                logger.error("Failed to reserve lock for entry " + entryId, e);
            }
            // post entry status
            WorkEntryStateEnum workEntryState = (status) ? WorkEntryStateEnum.RESERVE_SUCCESSFUL_ENUM : WorkEntryStateEnum.RESERVE_FAILED_ENUM;
            postEntryStatus(entryId, workEntryState);
        }
    }
    
    /**
     * Lock the entry for the authenticated user.
     * 
     * @param entryId
     * @param stepAtPath
     * @return true if lock succeeds, false otherwise
     * @throws AustinException
     */
    public boolean reserveLockForEntry(int entryId, IStepAtPath stepAtPath) throws AustinException {
        // This public form uses the security-context user and ignores m_localUserId.
        return reserveLockForEntry(entryId, stepAtPath, m_ctx.getSecurityContext().getUserId());
    }
    
    /**
     * Lock the entry for the specified user.
     * 
     * @param entryId
     * @param stepAtPath
     * @param user_id
     * @return true if lock succeeds, false otherwise
     * @throws AustinException
     */
    private boolean reserveLockForEntry(int entryId, IStepAtPath stepAtPath, int user_id) throws AustinException {
        ICollaborationArea ca = getCollaborationArea();

        boolean bResult = false;
        
        final boolean ISOLATED = true;

        try {
            // The same isolated master lock the release path takes, so a reserve and a release of
            // one entry never overlap their check-and-update steps.
            m_ctx.getLockMgr().acquireMasterLock(ca.getContainer().getLockEntityType(),
                                                 entryId, ISOLATED);

            int ca_id = ca.getId();
            int lock_id = -1;
            
            boolean bIsEntryLocked = false;
    
            if (!bIsEntryLocked) {
                // An entry already reserved at this step is left alone and the result is false,
                // even when the current user is the holder.
                if (!ca.isEntryReserved(entryId, stepAtPath)) {
                    // The sequence value is drawn before the update; if the update changes no row,
                    // that id is not used.
                    lock_id = GenWflCelCollEntryLockTable.getSequence(m_ctx);
                    // set the lock id on the collaboration area entry
                    int updRes =
                        QueryExec.updateLockIdForCaeWhereLockUnset(m_ctx,
                                                                   lock_id,
                                                                   m_ctx.getCompanyId(),
                                                                   ca_id,
                                                                   stepAtPath
                                                                       .getId(),
                                                                   entryId);

                    // A zero count means no area entry row for this entry and step matched with
                    // its lock unset, so no lock row is written and false is returned.
                    if (updRes > 0) {
                        // update TwflCelCollEntryLock
                        GenWflCelCollEntryLock cel =
                            new GenWflCelCollEntryLock();
                        cel.setId(lock_id);
                        cel.setCmpId(m_ctx.getCompanyId());
                        cel.setUserId(user_id);
                        cel.setTimeAcquired(new Date());
                        cel.setContainerId(ca_id);
                        // The lock row is typed as a collaboration-area container, with the area
                        // id as its container id.
                        cel
                            .setContainerType(CatalogTypeEnum.COLLABORATION_AREA_ENUM.db);

                        cel.setEntryId(entryId);
                        cel.setStepPathId(stepAtPath.getId());
                        
                        // clear any stale lock for this entry and step before creating the new one
                        GenWflCelCollEntryLockTable.delByEntryStep(m_ctx, m_ctx.getCompanyId(), ca_id, CatalogTypeEnum.COLLABORATION_AREA_ENUM.db, entryId, stepAtPath.getId());
                        
                        // The delete just before the insert leaves only the new lock row for this
                        // entry and step from this path.
                        GenWflCelCollEntryLockTable.insertAll(m_ctx, cel);

                        // clear reserve cache for entry
                        int step_path_id = stepAtPath.getId();
                        String key =
                            "IS_ENTRY_RESERVED::" + ca_id + "::" + entryId + "::"
                                + step_path_id;
                        // These are the same keys the release path flushes, for example
                        // IS_ENTRY_RESERVED::7::42::3 and IS_ENTRY_RESERVED::7::42 for area 7,
                        // entry 42 and step 3.
                        String key2 =
                            "IS_ENTRY_RESERVED::" + ca_id + "::" + entryId;
                        m_ctx.getSessionContext().flushShortTermCacheByKey(key);
                        m_ctx.getSessionContext().flushShortTermCacheByKey(key2);
                        bResult = true;
                    }
                }
            }
        }
        catch (AustinException ae)
        {
            // An AustinException reaches the caller; reserveLockForEntries turns it into
            // RESERVE_FAILED.
            throw ae;
        }
        catch (Throwable e)
        {
            // Other errors are logged, and the method returns false.
            logger.error("Error reserving active lock", e);
        }
        finally
        { 
            // Release the lock
            m_ctx.getLockMgr().releaseMasterLockForThread(ca.getContainer().getLockEntityType(),
                                                   entryId);
        }

        return bResult;
    }  

}
