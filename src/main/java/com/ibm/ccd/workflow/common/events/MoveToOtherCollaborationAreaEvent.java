package com.ibm.ccd.workflow.common.events;

import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.common.AbstractEntrySet;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.IEntrySet;
import com.ibm.ccd.workflow.common.Workflow;
import com.ibm.ccd.workflow.common.steps.StepAtPath;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;

import common.context.AustinContext;
import common.db.IQuery;
import common.db.Int2DProcessor;
import common.db.Query;
import common.enum_.gen.ColAreaEventTypeEnum;
import common.enum_.gen.ContainerTypeEnum;
import common.enum_.gen.SaveEventTypeEnum;
import common.error.AustinException;
import common.fastcollections.FastIntArrayList;
import common.locale.ResourceList;
import common.util.Checks;
import common.util.DelimitedStringTools;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Moves collaboration area entries to another collaboration area named by the event comment. New
 * entries are cloned into the destination, checked-out entries are checked out again from their
 * source entries, and all selected entries are dropped from this area.
 */
public class MoveToOtherCollaborationAreaEvent extends AbstractWorkflowEvent  {

    public static final String      copyright           =
        "Licensed Material - Property of Examplesoft "
            + ", 5724-I68. "
            + "(C) Copyright Examplesoft Corp. 2000, 2004 - All Rights Reserved. "
            + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule "
            + "Contract with Examplesoft Corp."; 



    public MoveToOtherCollaborationAreaEvent(
        ICollaborationArea collArea,
        int[] entryIds,
        String comment,
        IStepAtPath sourceStep) {
        super(collArea, entryIds, comment, sourceStep);
        setEventType(ColAreaEventTypeEnum.MOVETOOTHERCOLLABORATIONAREA_ENUM);
    }

    public void process(AustinContext ctx) throws AustinException {

        String this_function = "MoveToOtherCollaborationAreaEvent::process()";
        ctx.getPerfLog().beginIteration(this_function);
        setContext(ctx);
        
        // The comment field carries the destination collaboration area name, not free text.
        String destColAreaName = getComment();
        int companyId = ctx.getCompanyId();
                
        ICollaborationArea ca = this.getCollaborationArea();
        ICollaborationArea destCa = ctx.getWorkflowMgr().getCollaborationAreaByName(destColAreaName);
        
        ca.getSrcContainer();
        
        int[] entryIds = getEntryIds(); // ca entry ids
        
        
        // Make sure destination CA is unlocked
        if( !destCa.isUnlocked()){
            logger.error(destColAreaName + " is locked and hence entries cannot be moved from " 
                    + ca.getName());
            ctx.getPerfLog().endIteration(this_function);
            return;
        }
        
        // user has selected a group of CA entries for moving
        // but we need source entry ids
        // "New" entries only exist in the CA, so they are cloned into the other CA
        // For CHECKED_OUT entries, we are concerned (because we need its SRC_CATALOG_ENTRY_ID to re-enter it in the 
        // other CA). From other CA perspective, they should be entered as CHECKED_OUT.
        // Now there may be a mixed batch of new and checked out entries
        // so we need to split the batch into 2:
        // New: We don't care about source entries
        // Checked Out: Must go into other CA as CHECKED_OUT
        
        
        if (entryIds == null || entryIds.length < 1) {
            ctx.getPerfLog().endIteration(this_function);
            return;
        }
                
        ctx.getPerfLog().beginIteration("MoveToOtherCollaborationAreaEvent::CemQuery");
        
        // This query looks at COLLABORATION AREA ENTRY id
        // and tells us if it's checked out or new
         String query =
             "\nSELECT CEM_CA_ENTRY_ID, CEM_SRC_ENTRY_ID FROM TWFL_CEM_COLL_ENTRY_MAPPING \n"
                 + " WHERE CEM_CMP_ID = "
                 +  companyId
                 + "\n   AND CEM_CA_ID = "
                 + ca.getId()
                 + "\n   AND "
                 + DelimitedStringTools.fixInStatementMaxExpression(" CEM_CA_ENTRY_ID IN ",
                           entryIds, false);

         IQuery qry = new Query(ctx, query, null);
         qry.setErrMsg("Failed to get entryIds from cem.");

         int[][] res = (int[][]) qry.execute(Int2DProcessor.inst());

         // An empty mapping result returns here. The inner CemQuery iteration is left open in that
         // case and only the outer one is ended.
         if (null == res || res.length < 1) {
             ctx.getPerfLog().endIteration(this_function);
             return;
         }
         ctx.getPerfLog().endIteration("MoveToOtherCollaborationAreaEvent::CemQuery");

         FastIntArrayList alNewEntryIds = new FastIntArrayList();
         FastIntArrayList alCheckedOutEntryIds = new FastIntArrayList();
         // Each row is [CA entry id, source entry id]. Entry ids with no mapping row fall into
         // neither list but are still dropped below.
         for (int i = 0; i < res.length; i++) {
             int caEntryId = res[i][0];
             int srcEntryId = res[i][1];
             // A source id of -1 marks an entry that exists only in the collaboration area. For
             // example, rows {5,-1} and {6,42} give new list [5] and checked-out list [42].
             if(srcEntryId == -1) {
                 // this CA entry has no corresponding SRC entry
                 // i.e. it's a new entry in CA only
                 alNewEntryIds.add(caEntryId);
             } else {
                 // The source entry id is kept, not the CA id, because the checkout below
                 // re-enters the source entry into the destination.
                 alCheckedOutEntryIds.add(srcEntryId);

             }
         }
         
         
         // NEED TO DO TWO THINGS FOR BOTH SETS OF ENTRIES:
         // 0. ENTER NEW OTHER COLLAB AREA
         // 1. DROP FROM ORIGINAL COLLAB AREA
        
         
         if( alNewEntryIds.size() > 0 ) {
             
             int[] newEntryIds = alNewEntryIds.toNativeArray();
             IEntrySet entrySet = AbstractEntrySet.getEntrySet(ctx, ca.getContainer(), newEntryIds);
             addEntriesToColArea(ctx, entrySet, destCa);
             
         } 
         
         // Every selected id is dropped, including checked-out ones, before they are checked out
         // into the destination.
         DropEvent dropEvent = new DropEvent(ca, entryIds, 
                   m_ctx.getMessage(ResourceList.WORKFLOW_INFO_MOVE_TO_OTHER_DROP).toString()
                 , null);
         dropEvent.process(ctx);
         
         // next entries which are checked out
         // (will have a SRC_CATALOG_ENTRY_ID mapping so check the CEM table)
         
         if( alCheckedOutEntryIds.size() > 0) {
     
             int[] checkoutEntryIds = alCheckedOutEntryIds.toNativeArray();
     
             // Check out into the initial step of the destination workflow
             IStepAtPath stepAtPath = StepAtPath.getByTextPath(ctx, destCa.getWorkflow().getId(),
                     Workflow.DEFAULT_INITIAL_STEP_NAME);
             // The trailing true is passed to CheckoutEvent unchanged; checked-out entries start
             // at the destination workflow's initial step.
             CheckoutEvent checkoutEvent = new CheckoutEvent(destCa, checkoutEntryIds, stepAtPath, true);
             checkoutEvent.process(ctx);
            }
         ctx.getPerfLog().endIteration(this_function);
     }
    
    /**
     * Clones each entry into the destination container and records it in the CEM table with no
     * source entry. The saved clones are then posted to enter the destination's initial step.
     * An entry that fails to clone or save fails the move, so that it is not dropped from this area.
     */
    private void addEntriesToColArea(AustinContext ctx, IEntrySet entrySet, ICollaborationArea destColArea) throws AustinException {
        String this_function = "MoveToOtherCollaborationAreaEvent::addEntriesToColArea()";
        ctx.getPerfLog().beginIteration(this_function);
        
        IContainer destContainer = destColArea.getContainer();
        FastIntArrayList destCaEntries = new FastIntArrayList();
        
        int destSrcContainerId = destColArea.getSrcContainer().getId();
        Iterator it = entrySet.getIterator();
        while (it.hasNext()) {
            IEntry entry = (IEntry) it.next();
            if (entry == null) {
                logger.error(
                             "ERROR MoveToOtherCollaborationAreaEvent: entry is null");
                continue;
            }
            try{
                // clone entry, to CA
                ctx.getPerfLog().beginIteration("MoveToOtherCollaborationAreaEvent::cloneEntry");
                // The clone targets the destination container, so it gets a new id there; that id
                // is what gets mapped and posted.
                IEntry clonedEntry  = entry.cloneEntry(false, destContainer);
                ctx.getPerfLog().endIteration("MoveToOtherCollaborationAreaEvent::cloneEntry");

                if (clonedEntry == null) {
                    logger.error("Error Cloning Entry : "
                                    + entry.getPrimaryKey());
                    throw new AustinException("Error Cloning Entry : " + entry.getPrimaryKey());
                }
                
                // Stays 0 on the category branch, so there only invalidAttrs signals a failed
                // save.
                int ret = 0; // tells if to-db was OK
                
                ArrayList invalidAttrs = new ArrayList();
                ctx.getPerfLog().beginIteration("MoveToOtherCollaborationAreaEvent::toDb");
                if (destContainer.getContainerType() == ContainerTypeEnum.CATALOG_ENUM) {
                    ret = ((IItem) clonedEntry).toDB(
                                                               0,
                                                               invalidAttrs,
                                                               SaveEventTypeEnum.CA_WORKFLOW_ENUM);
                } else {

                    // The EntryManagementAPI expects a catalog relationship, but 
                    //  none exists during this cloning activity. Therefore we
                    //  must set the primary key in the entry to specify which 
                    //  object instance will be saved.
                   clonedEntry.setPrimaryKey(entry.getPrimaryKeyValue()
                           .toString());
                    ((ICategory) clonedEntry)
                            .getCategoryTree().toDB(
                                                  2,
                                                  invalidAttrs,
                                                  SaveEventTypeEnum.CA_WORKFLOW_ENUM);
                }
                ctx.getPerfLog().endIteration("MoveToOtherCollaborationAreaEvent::toDb");

                // Any invalid attribute counts as a failure even when toDB returned 0, and the
                // move then fails.
                if (0 != ret || invalidAttrs.size() > 0) {
                    logger.debug(
                                    "Could not save entry: ["
                                        + entry.getPrimaryKey()
                                        + "] invalid attrs: "
                                        + invalidAttrs);
                    throw new AustinException("Could not save entry: [" + entry.getPrimaryKey() + "]");
                }

                // Checks.ITEM_ID_DEFAULT_VALUE as the source entry makes the destination treat the
                // clone as a new, CA-only entry.
                destColArea.insertIntoCem(destColArea.getId(),
                                      clonedEntry.getId(),
                                      destSrcContainerId,
                                      Checks.ITEM_ID_DEFAULT_VALUE);
                
                destCaEntries.add(clonedEntry.getId());

            } catch(AustinException e) {
                logger.error("Failed to save entry [" + entry.getPrimaryKey() + "] into the col area");
                throw e;
            }
            
        }
        
        
        IStepAtPath destStepAtPath = StepAtPath.getByTextPath(ctx, destColArea.getWorkflow().getId(),
                                                          Workflow.DEFAULT_INITIAL_STEP_NAME);
        
        int[] destCaEntryIds = destCaEntries.toNativeArray();
        
        // Posted rather than processed inline. The event is posted even when every entry was null
        // and the id array is empty.
        EnterStepsEvent enterStepsEvt = new EnterStepsEvent(destColArea, destCaEntryIds,
                "", null, new IStepAtPath[] {destStepAtPath}, null);
        ctx.getWorkflowMgr().postEvent(enterStepsEvt);
        
        ctx.getPerfLog().endIteration(this_function);
    }
}
