package com.ibm.ccd.workflow.common.events;

import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.IEntrySet;
import com.ibm.ccd.workflow.common.ColAreaHistory;
import com.ibm.ccd.workflow.common.WorkflowEngine;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;

import common.context.AustinContext;
import common.enum_.gen.ColAreaEventTypeEnum;
import common.enum_.gen.ContainerTypeEnum;
import common.enum_.gen.DatabaseActionEnum;
import common.enum_.gen.SaveEventTypeEnum;
import common.enum_.gen.WorkEntryStateEnum;
import common.error.AustinException;
import common.fastcollections.FastIntArrayList;
import common.util.interfaces.IAttributes;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Handles the event of a checkout of entries from collaboration area
 * Methods 'checkOutEntries' and 'checkOutEntry' are the main functions that handle the work for checkouts
 * Method 'checkOutEntry' clones the entries in the src container and insert in the collaboration area container
 */
public class CheckoutEvent extends AbstractWorkflowEvent {
     public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. " +
	        "(C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, " +
	        "duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	/**
	 * When true, the ids of successfully cloned entries are sent on to the step path in one event.
	 */
	private boolean m_doPostEnterStepsEvent;
	/**
	 * The clone from the most recent successful checkOutEntry call, or null after a failed one.
	 */
	private IEntry m_lastClonedEntry;
	
	/**
	 * CheckoutEvent constructor
	 * @param collArea - collaboration area the entry work affects
	 * @param entryIds - array of entry ids to processing
	 * @param stepAtPath - step path needed to move entries to
	 * @param doPostEventerStepsEvent - whether to post a move to step event for the checked out entries
	 */
	public CheckoutEvent(ICollaborationArea collArea, int entryIds[], IStepAtPath stepAtPath, boolean	doPostEventerStepsEvent)
    {
        super(collArea, entryIds, stepAtPath);
        m_doPostEnterStepsEvent = doPostEventerStepsEvent;
        // Marks this event as a checkout for history and dispatch.
        setEventType(ColAreaEventTypeEnum.CHECKOUT_ENUM);
    }
	
    /**
     * Main processing method
     */
    public void process(AustinContext ctx) throws AustinException 
	{
    	setContext(ctx);
        String this_function = "CheckoutEvent::process()";
        ctx.getPerfLog().beginIteration(this_function);

        try
        {
	        // Record the event in the collaboration area history.
	        ColAreaHistory.logColAreaEntryEvent(this);
	        // History is logged before any entry is processed, so it is recorded even if the
	        // checkout then fails.
	        checkOutEntries();
        }
        catch (Throwable e)
        {
            logger.error("Exception in CheckoutEvent event handler=", e);
            // Every throwable, including errors, reaches the caller as AustinException.
            throw new AustinException(e);
        }
        finally
        {
            ctx.getPerfLog().endIteration(this_function);
        }
    }
    
    /**
     * checkOutEntries - Given an array of entry ids
     * gets the src entry and calls checkOutEntry
     * If the post enter steps flag was set this function will post
     * a move to step event to move the entries to the appropriate step in the work flow
     */
    public void checkOutEntries()
    {
    	//get the src container and entry set of the entries to be checked out	
    	IContainer container = getCollaborationArea().getSrcContainer(); //appropriate container
        // The entries are looked up in the source container, the one they are cloned from.
        IEntrySet entrySet = getEntrySet(getContext(), container, getEntryIds());

        // The target step comes from the source step path given to the constructor.
        IStepAtPath stepAtPath = getSourceStepAtPath();
        String this_function = "CheckoutEvent::checkOutEntries()";
        getContext().getPerfLog().beginIteration(this_function);
        try {
        	FastIntArrayList caEntries = new FastIntArrayList();
            Iterator i = entrySet.getIterator();
            // Entries that fail return null and are skipped. Only successfully cloned ids are
            // collected for the move-to-step event.
            while (i.hasNext()) {
                IEntry entry = (IEntry) i.next();
                //pass each entry to checkOutEntry for processing 
                IEntry clonedEntry = checkOutEntry(entry);
                
                // if the clonedEntry is good and we've been asked to post a move to step event, then add the entry 
                if(null != clonedEntry && m_doPostEnterStepsEvent)
                	caEntries.add(clonedEntry.getId());
            } //end while
            
            // The move-to-step event is posted whenever the flag is set, even if no entry was
            // cloned and the id list is empty.
            if (m_doPostEnterStepsEvent)
            {
            	//	post a move to step event for the checked out entries
                ICollaborationArea collaborationArea = getCollaborationArea();
                WorkflowEngine.postEventOnMoveEntriesToStep(collaborationArea, caEntries, stepAtPath, isProcessSynchronously());
            }
        }
        catch (Throwable e){
            logger.error("Critical Exception caught in checkOutEntries", e);
            throw new AustinException(e);
        }
        finally {
            getContext().getPerfLog().endIteration(this_function);
        }
    }
    
    /**
     * checkOutEntry
     * @param sourceEntry - an IEntry that this function tries to check out
     * @return IEntry - returns cloned entry, null if it fails
     *
     * This function checks to see if an entry has already been checked out
     * If it has not already been checked out and no attributes have been locked
     * clone the entry, mark the source entry with collaborative info and record it in the CEM.
     */
    private IEntry checkOutEntry (IEntry sourceEntry) throws AustinException
    {
    
    	String this_function = "CheckoutEvent::checkOutEntry()";
        getContext().getPerfLog().beginIteration(this_function);
        
        // create and initialize variables 
        
        ICollaborationArea ca = getCollaborationArea();
        int ca_id = ca.getId();
        IContainer ctg = ca.getContainer();
        IContainer srcCtg = ca.getSrcContainer();
        int srcCtgId = srcCtg.getId();
        IEntry clonedEntry = null;
        
        // Reset so a failed checkout leaves no stale cloned entry.
        setLastClonedEntry(null);
        
        //get the collaborative attributes from the src entry (ie to be locked)
        IAttributes checkedOutNodes  = sourceEntry.getColAreaInfoNodes();
        IAttributes checkedOutGroups = sourceEntry.getColAreaInfoGroups();
        
        /*
         * logic for processing
         * if not checked out and no attributes on the entry have been edited or done
         * any other processing then this entry is go to be cloned
         * 1 - get master lock - if cant return null
         * 2 - get colAreaInfo for entry and make sure not checked out - if checked out abort
         * 3 - make sure rest of attrs are not locked - if any are then abort
         */
        
        // try getting a master lock on the entry. If you cannot post a failed status msg and return
        if (!getContext().getLockMgr().acquireMasterLock(sourceEntry.getLockEntityType(), sourceEntry.getId())) {
            // The checks run in order: master lock, already checked out, attribute locks. Each
            // failure posts its own status and returns null, so no clone is made for that entry.
            postEntryStatus(sourceEntry.getId(), WorkEntryStateEnum.ENTRY_LOCKED_ENUM);
            getContext().getPerfLog().endIteration(this_function);
            return null;
        }
        // verify the entry has not been checked out, else abort
        
        if(ca.isAlreadyCheckedOut(checkedOutNodes))
        {
            postEntryStatus(sourceEntry.getId(),WorkEntryStateEnum.ALREADY_CHECKEDOUT_ENUM);
            getContext().getPerfLog().endIteration(this_function);
            return null;
        }
    
        // bail out if other edit collaborative attributes are locked for this entry
        if (ca.isAnyAttributeLocked(checkedOutNodes))
        {
            postEntryStatus(sourceEntry.getId(), WorkEntryStateEnum.ATTRIBUTE_LOCKED_ENUM);
            getContext().getPerfLog().endIteration(this_function);
            return null;
        }
        
        //after making sure entry is a good candidate to checkout create cloned object
        getContext().getPerfLog().beginIteration("checkOutEntry::cloneEntry");

        // check if it is a catalog or a category
        boolean bCatalogContainer =
                (ca.getContainer().getContainerType() == ContainerTypeEnum.CATALOG_ENUM) ? true : false;
        if (bCatalogContainer) {
            clonedEntry = sourceEntry.cloneEntry(false, ctg);
        }
        else {
            clonedEntry = sourceEntry.cloneEntry(false, ctg);
        }

        getContext().getPerfLog().endIteration("checkOutEntry::cloneEntry");

        // A null clone is treated as a failed checkout, not an exception.
        if (clonedEntry == null){
            postEntryStatus(sourceEntry.getId(), WorkEntryStateEnum.CHECKOUT_FAILED_ENUM);
            getContext().getPerfLog().endIteration(this_function);
            return null;
        }

        //make sure the new entries do not have any collaborative information
        //they should be free and clear of any info so they can be used in the collaboration area
        clonedEntry.setColAreaInfoString("");

        // write out the cloned entry to db
        int ret = 0;
        // toDB fills this list. Any entry in it counts as a failure below.
        ArrayList invalidAttrs = new ArrayList();

        try {
            getContext().getPerfLog().beginIteration("checkOutEntry::toDb");
            // Catalog entries are inserted as items. For categories the source primary key is
            // copied onto the clone first, then the whole category tree is saved.
            if (bCatalogContainer) {
                ret = ((IItem)clonedEntry).toDB(DatabaseActionEnum.INSERT, invalidAttrs, SaveEventTypeEnum.CA_WORKFLOW_ENUM);
            }
            else {
                //carry over the source primary key to the clonedEntry
                clonedEntry.setPrimaryKey(sourceEntry.getPrimaryKeyValue().toString());
                ((ICategory)clonedEntry).getCategoryTree().toDB(
                        2, invalidAttrs, SaveEventTypeEnum.CA_WORKFLOW_ENUM);
            }
            getContext().getPerfLog().endIteration("checkOutEntry::toDb");
        }
        catch (AustinException e) {
            // A save exception fails only this entry. Returning null lets the loop move on to the
            // remaining entries.
            postEntryStatus(sourceEntry.getId(), WorkEntryStateEnum.CHECKOUT_FAILED_ENUM);
            logger.error(e);
            return null;
        }
        finally {
            getContext().getPerfLog().endIteration(this_function);
        }

        // A save that throws nothing can still fail: a non-zero return or any collected invalid
        // attribute aborts the checkout with CHECKOUT_FAILED. The source entry is then left
        // unmarked.
        if (0 != ret || invalidAttrs.size() > 0) {
            // bail out
            logger.error("invalid attrs: " + invalidAttrs);
            postEntryStatus(sourceEntry.getId(), WorkEntryStateEnum.CHECKOUT_FAILED_ENUM);
            getContext().getPerfLog().endIteration(this_function);
            return null;
        }

        // insert into the CEM the cloned entry, new location, containerID, entryID as src_ent.
        int entry_id = sourceEntry.getId();

        // The groups are registered on the collaboration area first. Their flattened form then
        // becomes the source entry's collaborative info, both in memory and in the database.
        ca.addColAreaInfoGroups(checkedOutGroups);
        String flattenedGroups = checkedOutGroups.flatten(true);
        
        // Update SourceEntry with collaborative info.
        sourceEntry.setColAreaInfoString(flattenedGroups);
        
        // quote-escaped for use inside the SQL string literal
        String escapedGroups = (flattenedGroups == null) ? null : flattenedGroups.replace("'", "''");
        
        // Update the collaborative info column of the source entry
        String query;
        // The source row's collaborative info column is updated directly. The key is company,
        // entry id and source container, and only the row whose next-version id equals the fixed
        // value shown is matched.
        if (bCatalogContainer) {
            query = "\n"+"UPDATE TCTG_ITM_ITEM \n" +
                    "  SET ITM_COLLAB_INFO = '" + escapedGroups + "' " + "\n" +
                    "WHERE ITM_COMPANY_ID = " + getContext().getCompanyId() + "\n" +
                    "  AND ITM_ID = " + entry_id + "\n" +
                    "  AND ITM_CONTAINER_ID = " + srcCtgId  + "\n" +
                    "  AND ITM_NEXT_VERSION_ID = " + "999999999";
        }
        else {
            query = "\n"+"UPDATE TCTG_CAT_CATEGORY \n" +
                    "  SET CAT_COLLAB_INFO = '" + escapedGroups + "' " + "\n" +
                    "WHERE CAT_COMPANY_ID = " + getContext().getCompanyId() + "\n" +
                    "  AND CAT_ID = " + entry_id + "\n" +
                    "  AND CAT_CONTAINER_ID = " + srcCtgId  + "\n" +
                    "  AND CAT_NEXT_VERSION_ID = " + "999999999";
        }
        getContext().getDBContext().executeUpdate(query);

        // use the cloned entry id as dest_ent now.
        ca.insertIntoCem(ca_id, clonedEntry.getId(), srcCtgId, entry_id);

    	// Success is posted only after the clone is saved, the source row is updated and the CEM
    	// row is recorded.
    	postEntryStatus(sourceEntry.getId(), WorkEntryStateEnum.CHECKOUT_SUCCESSFUL_ENUM);
        getContext().getPerfLog().endIteration(this_function);
        // This is set only on the success path. Together with the reset at the start, it holds
        // null whenever the most recent checkout failed.
        setLastClonedEntry(clonedEntry);
        // if we dont get an exception up to this point, then return the valid cloned Entry
        return clonedEntry;
        
    }

    /*
     * Get the container for the entry ids.
     */
	protected IContainer getContainerForEntryIds() 
	{
		// This matches the container checkOutEntries reads entries from.
		return getCollaborationArea().getSrcContainer();
	}
	
	public IEntry getLastClonedEntry()
	{
		return m_lastClonedEntry;
	}
	
	public void setLastClonedEntry(
			IEntry lastClonedEntry)
	{
		m_lastClonedEntry = lastClonedEntry;
	}
}
