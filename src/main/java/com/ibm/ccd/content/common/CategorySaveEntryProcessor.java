package com.ibm.ccd.content.common;

import com.ibm.ccd.concurrency.common.LockInfo;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.common.AbstractSaveEntryProcessor;
import com.ibm.ccd.element.common.EntryPopulator;
import com.ibm.ccd.element.common.EntryProcessingLogger;
import com.ibm.ccd.element.common.ValidationError;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.IWorkEntry;
import com.ibm.ccd.element.interfaces.IWorkEntryList;
import com.ibm.ccd.workflow.common.ColAreaHistory;
import com.ibm.ccd.workflow.common.events.EnterStepsEvent;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;

import common.context.AustinContext;
import common.enum_.gen.ColAreaEventTypeEnum;
import common.enum_.gen.DatabaseActionEnum;
import common.enum_.gen.EntryProcessorTypeEnum;
import common.enum_.gen.SaveEventTypeEnum;
import common.error.AustinException;
import common.fastcollections.FastIntArrayList;
import common.gendb.GenCtgEprEntryProcessorRun;
import common.locale.ResourceList;
import common.logger.Logger;
import common.util.Checks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @see com.ibm.ccd.element.interfaces.IEntryProcessor
 */

public class CategorySaveEntryProcessor extends AbstractSaveEntryProcessor
{
	// CLASS IDENTIFIER
	public static final String copyright =
			"Licensed Material - Property of Example Vendor , 5724-I68. "
			+ "(C) Copyright Example Vendor Inc. 2000, 2004 - All Rights Reserved. "
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP "
			+ "Schedule Contract with Example Vendor Inc.";
			
	// CLASS MEMBERS
	private static Logger logger = Logger.getLogger(CategorySaveEntryProcessor.class.getName());

	// INSTANCE MEMBERS
	protected HashMap m_hmCategoriesToCommit = new HashMap();
	private ArrayList m_alNewCategories = new ArrayList();
	private ArrayList m_alExistingCategories = new ArrayList();
		
	/**
	 * Creates a Processor with the indicated properties and settings.
	 * See constructor for AbstractSaveEntryProcessor.
	 * @param workEntryList the WorkEntryList the Entry comes from
	 * @param nStart the index of the WorkEntry before which processing started
	 * @param nEnd the index of the WorkEntry before which processing will end
	 * @param dbAction any DbAction that where taken on the Entry before save
	 * @param collaborationArea the CollaborationArea the Entry needs to be checked out to
	 * @param wflStepAtPath the workflow Step to use to populate
	 * @param comment the comment to associate with the change
	 * @throws AustinException if an error occurs during initialization
	 */
	public CategorySaveEntryProcessor(AustinContext ctx, IWorkEntryList workEntryList, int nStart, int nEnd,
							  DatabaseActionEnum dbAction, ICollaborationArea collaborationArea,
							  IStepAtPath wflStepAtPath, String comment) throws AustinException
	{
		super(ctx, workEntryList, nStart, nEnd, dbAction, collaborationArea, wflStepAtPath, comment);
	}
	
	// ************************************************************************
	// validation and saving methods
	// ************************************************************************

	/**
	 * @see common.util.IRunnable#getRunnableName()
	 */
	public String getRunnableName()
	{
		return "CategorySaveEntryProcessor for ["
			   + _workEntryList.getContainer().getName() + "] @ "
			   + System.currentTimeMillis();
	}

	/**
	 * @see com.ibm.ccd.element.interfaces.IEntryProcessor#getType()
	 */
	public String getType()
	{
		return EntryProcessorTypeEnum.CATEGORY_SAVE_ENUM.db;
	}

	/**
	 * @see com.ibm.ccd.element.interfaces.IEntryProcessor#processEntries(EntryProcessingLogger, GenCtgEprEntryProcessorRun, boolean)
	 */
	public boolean processEntries(EntryProcessingLogger epl, final GenCtgEprEntryProcessorRun runEntry, final boolean useTransaction)
	{
		_ctx.getDBContext().useTransaction(); // commit at the end of this method
		
		boolean committed = false;
	
		ICategoryTree ctr = (ICategoryTree) _workEntryList.getContainer();

		try
		{
			
			boolean firstPassSavedOk;
			
				// The parent's process entries routine is responsible to handle the different actions
				// such as delete, duplicate etc.
				firstPassSavedOk = super.processEntries(epl, runEntry, false);
			
				if(firstPassSavedOk)
				{
					// All Entries where processed correctly -> save the Categories too
					ArrayList invalidAttribs = new ArrayList();
					// Only categories gathered by _saveEntry into m_hmCategoriesToCommit are
					// written here.
					ctr.toDB(DatabaseActionEnum.UPDATE, invalidAttribs, m_hmCategoriesToCommit, true, SaveEventTypeEnum.DATA_ENTRY_ENUM);
					
					// Validation problems during the tree save do not throw; a non-empty list
					// alone blocks the commit.
					if (invalidAttribs.size() == 0)
					{
						// No errors occurred while saving the Categories
						_ctx.getDBContext().commit();
						committed = true;
					}
				}
		}
		catch (AustinException e)
		{
			logger.error(e);
		}
		
		if (!committed)
		{
			// Roll back all changes if some error occurred
			_ctx.getDBContext().rollback();
			
			// Notify all the entries that they are not saved
			for (int i = _start; i < _end; i++)
			{
				IWorkEntry workEntry = _workEntryList.shallowGet(i);
				if (workEntry.isMarked())
				{
					IEntry entry = _workEntryList.get(i).getEntry();
					entry.notifySaved(false);
				}
			}
		}
		else if(ctr.isCollaborationArea()){
			// Check out the new categories and log the changes to the existing ones
			try
			{
				ICollaborationArea ca = _ctx.getWorkflowMgr().getCollaborationAreaByContainer(ctr);
				CategoryTree srcCtr = (CategoryTree)ca.getSrcContainer();
				FastIntArrayList alEntries = new FastIntArrayList(); 
				
				for(int i = 0; i < m_alNewCategories.size(); i ++){
					Category category = (Category)m_alNewCategories.get(i);
					// Only the first path is used to find the matching category in the source
					// tree.
					String sCatPath = (String)category.getPaths().get(0);
					String sSrcCatPath = CategoryTree.getChangedPathInCtr(srcCtr, sCatPath);
					ICategory srcCategory = srcCtr.getCategoryByPathInsideOfCategoriesToCommit(sSrcCatPath);
					
					boolean status = true;
					// A category with no source counterpart is registered directly and still
					// counts as checked out.
					if(null == srcCategory){
						// The new category does not exist in the source tree
						ca.insertIntoCem(ca.getId(), category.getId(), srcCtr.getId(), Checks.CATEGORY_ID_DEFAULT_VALUE);
					}
					else{
						status = ca.targetedCheckout(category, srcCategory);
					}
					if(status){
						alEntries.add(category.getId());
					}
				}
	
				if(m_wflStepAtPath != null){
					for(int i = 0; i < m_alExistingCategories.size(); i ++){
						Category category = (Category)m_alExistingCategories.get(i);
						logChangedAttributesXML(category);
					}
				}
				
				// Successfully checked-out new categories are moved into the workflow step
				// together in one event.
				if(alEntries.size() > 0){
					int[] caSet = alEntries.toNativeArray();
					IStepAtPath destinationStep[] = {m_wflStepAtPath};
					EnterStepsEvent evt = new EnterStepsEvent(ca, caSet, "", null, destinationStep, null);
					_ctx.getWorkflowMgr().postEvent(evt);
					logger.debug("CollaborationArea checkout  evt=" + evt);
				}
				
			}
			catch(AustinException e){
				logger.error(e);
			}
		}
		return committed;
	} // processEntries

	/**
	 * Populates and validates the given Entry and, if it is valid, remembers
	 * it as a Category to be committed.
	 * @param entry     the Entry to be processed
	 * @param lInvalidAttributes a list to be populated with ValidationError objects if any Attributes
	 * 							 need to be marked as invalid
	 * @throws AustinException if an error occurs while performing the save.  If
	 *                         validation fails, no AustinException will occur but the
	 *                         errors are added to lInvalidAttributes.
	 */
	protected void _saveEntry(IEntry entry, List lInvalidAttributes) throws AustinException
	{
		Category category = (Category) entry;

		// Determine whether the entry contained validation exceptions before
		int cInvalidAttrsBefore = lInvalidAttributes.size();
		
		// Let the EntryPopulator handle the single attributes and populate them according to the wizard logic
		EntryPopulator ep = entry.getContainer().getEntryPopulator();
		ep.populateEntry(entry, lInvalidAttributes);
		
		// Perform additional validation - especially between attributes or with information not available to the entry populator
		category.validate(lInvalidAttributes);
		
		// Obtain the locks needed to save the category
		LockInfo lock = category.obtainNecessaryLocks();
		
		// A non-null LockInfo means a lock could not be taken; it is reported as a validation
		// error instead of an exception.
		if (lock!=null){
			
			lInvalidAttributes.add(new ValidationError(_ctx, lock.toString(_ctx)));
		}

		// Check whether the entry contains any validation exceptions now
		boolean bInvalid = cInvalidAttrsBefore < lInvalidAttributes.size();

		if(category.getContainer().isCollaborationArea()){
			if(category.isNew()){
				IContainer ctr = category.getContainer();
				ICollaborationArea ca = _ctx.getWorkflowMgr().getCollaborationAreaByContainer(ctr);
				ICategoryTree srcCtr = (ICategoryTree)ca.getSrcContainer();
				ICategory srcCat = (ICategory)srcCtr.getEntryByPrimaryKey(category.getPrimaryKey());
				// We are allowed to create a new category if it does not already exist in the 
				// source tree
				if(srcCat != null){
					lInvalidAttributes.add(new ValidationError(_ctx, 
							_ctx.getMessage(ResourceList.CATEGORY_INFO_CATEGORY_ALREADY_EXISTS).toString(new String[]{srcCtr.getName()})));
				}
			}
			else{
				// For an existing category, only the step's attribute nodes are copied onto the
				// latest database version, and that copy is what gets committed.
				if(!bInvalid  && m_wflStepAtPath != null){
					IEntry origCategory = category.getLatestDatabaseVersion();
					
					ArrayList arrStepNodeIds = m_wflStep.getNodeIds();
					ArrayList arrStepGroups = m_wflStep.getAttributeGroups();
					
					// Copy taken before the step's attribute groups are added to the container.
					ArrayList entryLevelGroupsToProcess = new ArrayList(category.getContainer().getAttributesToProcess());
					category.getContainer().addToAttributeGroupsToProcess(arrStepGroups);
					
					origCategory.copyAttributes(category, arrStepNodeIds);
					category = (Category)origCategory;
				}
			}
		}
		
		// Add the (partially populated) entry
		// In order to be able commit also Category changes
		if(!bInvalid){
			// Keyed by id, so a category processed twice keeps only the last version.
			m_hmCategoriesToCommit.put(new Integer(category.getId()), category);
			if(category.isNewCategory()){
				m_alNewCategories.add(category);
			}
			else{
				m_alExistingCategories.add(category);
			}
		}		
	}
	
	private void logChangedAttributesXML(IEntry entry) throws AustinException{
		ICategory category = (ICategory)entry;
		// The differences document is always empty of differences; only the wrapper is logged.
		String sDiffXML = buildCategoryDifferencesXML();
		HashMap hmAttributes = new HashMap();

		ArrayList al = new ArrayList();
		al.add(sDiffXML);
		hmAttributes.put("ENTRY_DIFFERENCES", al);
		
		// add comment
		String comment = getComment();
		// Empty comments are left out of the history record.
		if(comment.length() > 0){
		   	al = new ArrayList();
	    	al.add(getComment());
	    	hmAttributes.put("COMMENT", al);
		}

	    ColAreaHistory.logColAreaEntryEvent(_ctx, ColAreaEventTypeEnum.SAVEENTRY_ENUM, getUniqueIdForLock(category),
	    	    category.getCategoryTree().getName(), 
	    	    m_wflStepAtPath.getWorkflow().getName(),
	    	    m_wflStepAtPath.getPathAsText(), 
	    	    hmAttributes);
	    
	}
	
	private String buildCategoryDifferencesXML(){
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
		sb.append("<EntryDifferencesXML>\n");
		sb.append("</EntryDifferencesXML>\n");
		return sb.toString();
	}
	
	// Uses the first full category path as the unique id for the lock
	protected String getUniqueIdForLock(IEntry entry) {
		ICategory category = (ICategory)entry;
		String sPath;
		try {
			ArrayList alPaths = category.getFullPaths("/", true);
			sPath = (alPaths.size() > 0) ? (String)alPaths.get(0) : "";
		} catch (AustinException ae) {
			sPath = "";
		}
		return sPath;	
	}
}  // CategorySaveEntryProcessor
