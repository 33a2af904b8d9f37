/*
 * Manages an editable list of category rows backed by a category tree, which is the list's
 * container. Operations take a half-open index range [nStart, nEnd) and act only on rows whose
 * work entry is marked. Those operations are checking whether rows may be cloned or deleted,
 * deleting rows and writing the tree back, creating new child categories, moving or copying
 * categories, and assigning specs. Every constructor except the context-only one casts its
 * container to ICategoryTree and enforces its get-by-id invariance. Moving within the same tree
 * changes parent links, while targeting another tree records mappings instead.
 */
package com.ibm.ccd.content.common;

import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.ICategoryTreeMap;
import com.ibm.ccd.element.common.AbstractWorkEntryList;
import com.ibm.ccd.element.common.EntryPopulator;
import com.ibm.ccd.element.common.ValidationError;
import com.ibm.ccd.element.common.WorkEntry;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.IEntryIdSource;
import com.ibm.ccd.element.interfaces.IEntryProcessingFormatter;
import com.ibm.ccd.element.interfaces.IEntrySelection;
import com.ibm.ccd.element.interfaces.IEntrySet;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.element.interfaces.IWorkEntry;

import common.context.AustinContext;
import common.enum_.gen.DatabaseActionEnum;
import common.enum_.gen.SaveEventTypeEnum;
import common.error.AustinException;
import common.locale.ResourceList;
import common.logger.Logger;
import common.util.Checks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

/**
 * This is the WorkEntryList for category entries
 *
 * @see com.ibm.ccd.element.interfaces.IWorkEntry
 */
public class CategoryWorkEntryList extends AbstractWorkEntryList
{
    public static final String copyright =
        "Licensed Material - Property of IBM " +
        ", 5724-I68. " +
        "(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. " +
        "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    
	
	
	/** Category WorkEntry List constructor */
	public CategoryWorkEntryList(AustinContext ctx)
	{
		// Only the context is passed on, so no container exists yet and no invariance is enforced
		// here.
		super(ctx);
	}
		
	/**
	 * Create a WorkEntryList for the given container
	 */
	public CategoryWorkEntryList(AustinContext ctx, IContainer container) 
		{
			// Once the base class holds the container, it is cast to ICategoryTree; a container of
			// another type fails here with a ClassCastException before the invariance is enforced.
			super(ctx,container);
			((ICategoryTree)container).enforceGetCategoryByIdInvariance();
		}
		
	/**
	 * Construct a WorkEntryList based on an IEntrySelection
	 */
	public CategoryWorkEntryList(AustinContext ctx, IEntrySelection sel) throws AustinException
	{
		// The container comes from the selection, so the selection must belong to a category tree.
		super(ctx,sel);
		((ICategoryTree)sel.getContainer()).enforceGetCategoryByIdInvariance();
	}

	/**
	 * Construct a WorkEntryList based on a series of IDs from a IEntryIdSource
	 */
	public CategoryWorkEntryList(AustinContext ctx, IContainer cont, IEntryIdSource idSource) throws AustinException
	{
		// Same rule as the other constructors: the id source's container must be a category tree.
		super(ctx, cont, idSource);
		((ICategoryTree)cont).enforceGetCategoryByIdInvariance();
	}

    /** @inheritDoc */
	public boolean areMarkedClonable( int nStart, int nEnd) throws AustinException {
		// Answers false at the first marked row holding a root category and true otherwise,
		// including for an empty range or one with no marked rows.
		for ( int i = nStart; i < nEnd; i++ )
		{
			// The mark is read through shallowGet, and the entry is fetched through get only for
			// marked rows.
			if ( shallowGet(i).isMarked() )
			{
				ICategory currC = (ICategory)get(i).getEntry();
				if ( currC.isRoot() )
					return false;
			}
		}
		return true; /* cannot clone root first lvl. categories yet */
	}
	
	/** @inheritDoc */
	public String areMarkedDeletable(int nStart, int nEnd) throws AustinException {
		// Returns the first non-null message from checkCanDelete among marked rows; null means
		// every marked row may be deleted, or none is marked.
		for ( int i = nStart; i < nEnd; i++ )
		{
			if ( shallowGet(i).isMarked() )
			{
				ICategory currC = (ICategory)get(i).getEntry();
				String canRequest = currC.checkCanDelete();
				if ( canRequest != null )
				{
					return canRequest;
				}
			}
		}
		return null;
	}

    /**
     * @inheritDoc 
     * Needs to store those categories being persisted for later write back to DB
     */
    public void deleteMarked(int nStart, int nEnd, ArrayList invalidAttrs, boolean failFast)
        throws AustinException
    {
    	// Holds each category whose delete succeeded, keyed by id, so the final toDB call writes
    	// back just those categories.
    	HashMap hmCategoriesToCommit = new HashMap();
    	boolean result = false;
        // Walking from the end keeps indexes stable: with rows 2 and 3 marked, removing row 3
        // first leaves row 2 still at index 2.
        for (int i = nEnd - 1; i >= nStart; i--)
        {
            IWorkEntry workEntry = shallowGet(i);
            if (workEntry.isMarked())
            {
                // Rows marked new have no stored data, so they are only dropped from the list.
                if (!workEntry.isMarkedNew())
                {
                    // delete the rows from the db
                    try
                    {
                        ICategory ctg = (ICategory) workEntry.getEntry();
                        ctg.delete();
                        // Only added after delete returns, so a failed category is not passed to
                        // toDB.
                        hmCategoriesToCommit.put(new Integer(ctg.getId()), ctg);
                    }
                    catch (AustinException e)
                    {
                        logger.error(e);
                        ValidationError ve = new ValidationError(m_ctx,
                            m_ctx.getMessage(ResourceList.ATTRIBUTE_INFO_FAILURE_IN_DELETE).toString(new Object[] 
                            {
                                e.getMessage()
                            }));
                        invalidAttrs.add(ve);
                        // With failFast the method returns at once, skipping later rows and the
                        // toDB write; rows already removed stay removed.
                        if (failFast)
                        {
                            return;
                        }
                    }
                }
                // Reached for new rows and, when failFast is off, for persisted rows whose delete
                // failed, so these leave the list too; afterwards toDB runs once for the collected
                // categories with the error list.
                remove(i);
            }
        }
        // Write everything to the DB.
        getCategoryTree().toDB(DatabaseActionEnum.UPDATE, invalidAttrs, hmCategoriesToCommit, false, SaveEventTypeEnum.DELETE_ENUM);
    }
    

    
    /**
     * Adds new categories as children of the given parent entry, if any.
     */
    public void addNewEntries(int cToAdd, IEntry parentEntry)  throws AustinException{
			
		// A null parent yields an empty list, so the new categories get no parent.
		ArrayList alParentEntries = new ArrayList();
		if ( parentEntry != null  )
		{
			alParentEntries.add(parentEntry);
		}
		addNewEntries(cToAdd, alParentEntries);
	}
	
	public void addNewEntries(int cToAdd, ArrayList alParentEntries) throws AustinException {
		// New rows go after the existing ones; index cSizeBefore + i keeps them in creation order.
		int cSizeBefore = size();
		for ( int i = 0; i < cToAdd; i++ )
		{
			boolean canAddEntries = false;
			// add a new entry
			ICategory category = getCategoryTree().newCategory("","");
			// Each new category becomes a child of every listed parent, so the list must hold
			// ICategory objects.
			for ( int j = 0; j < alParentEntries.size(); j++ )
			{
				ICategory parentCat = (ICategory)alParentEntries.get(j);
				parentCat.addChild(category);
			}
			// Fills the fresh category's values before its non-persisted master-node data is
			// populated and its collaboration info is set.
			EntryPopulator entryPopulator = new EntryPopulator(m_ctx, false, false, false, false, true);
			entryPopulator.populateEntry(category, null);
			category.getMasterNode().populateAllNonPersisted();
			// begin collaboration
			category.setColAreaInfoString(category.getCollabInfo());
			// The row is added only after the category is fully set up.
			add(cSizeBefore + i, new WorkEntry(category, true, true));
		}
	}

	/** @inheritDoc */
	public HashSet cutCopyCategoriesForMarked(int nStart, int nEnd, ICategoryTree ctr, ArrayList alSelectedCategoriesIds, boolean bCut)
        throws AustinException
    {
        ICategoryTreeMap ccm = null;
        // Trees are compared by id: a different id records mappings into the other tree, and an
        // equal id re-parents categories within this tree.
        if (ctr.getId() != getContainer().getId())
        {
            // if it is an other category tree
            return cutCopyCategoriesInOtherCtr(nStart, nEnd, ctr, alSelectedCategoriesIds, bCut);
        }
        else
        {
            // if it is another category of the same category tree
            return cutCopyCategoriesInSameCtr(nStart, nEnd, alSelectedCategoriesIds, bCut);
        }
    }

    /** @inheritDoc */
    public void cutCopyStandAloneSpecsForMarked(int nStart, int nEnd, ArrayList alSelectedSpecsIds, boolean bCut)
        throws AustinException
    {
        // Selected spec ids are added to each marked category, and with bCut any old ones not
        // selected are removed. Example: current {5,7}, selected {7,9}: 9 is added, 7 kept; cut
        // removes 5, copy ends with {5,7,9}.
        for (int i = nStart; i < nEnd; i++)
        {
            if (shallowGet(i).isMarked())
            {
                // Flagging the row dirty before changing the category keeps it among the rows to
                // be saved.
                shallowGet(i).markEntryDirty();
                ICategory category = (ICategory) get(i).getEntry();
                ArrayList alOldSpecs = category.getSecondarySpecsDefiningMyAttrs();
                HashSet hsOldSpecIds = new HashSet();
                for ( int j = 0; j < alOldSpecs.size(); j++ )
                {
                	hsOldSpecIds.add(new Integer(((ISpec)alOldSpecs.get(j)).getId()));
                }

                for (int j = 0; j<alSelectedSpecsIds.size();j++)
                {
                    // Ids arrive as strings and are parsed by checkSpecId; a spec that is not
                    // found is skipped.
                    int specId = Checks.checkSpecId((String) alSelectedSpecsIds.get(j));
                    ISpec spec = m_ctx.getCatalogMgr().getSpecById(specId);
                    
                    if (spec != null)
                    {
                    	// only add specs that are not yet stand alone specs of this category
                    	if (!category.getSecondarySpecIdsDefiningMyAttrs().contains(new Integer(specId)) ) {
                    		category.addSecondarySpecDefiningMyAttr(spec);
                    		EntryPopulator entryPopulator = new EntryPopulator(m_ctx, false, false, false, false, true);
                    		entryPopulator.populateEntry(category, null);
                    	}
                    	// Dropping the id here keeps a selected spec out of the cut step.
                    	hsOldSpecIds.remove(new Integer(specId));
            		}
            	}
                if ( bCut ) {
                	for ( Iterator j = hsOldSpecIds.iterator(); j.hasNext(); )
                	{
                		int specId = ((Integer)j.next()).intValue(); 
                		ISpec spec = m_ctx.getCatalogMgr().getSpecById(specId);
                		category.removeSecondarySpecDefiningMyAttrs(spec);
                	}
                }
                
                
            }
        }
    }

    /** @inheritDoc */
    public void cutCopySubEntrySpecsForMarked(int nStart, int nEnd, ArrayList alSelectedSpecsIds, boolean bCut, boolean bAddToChildren, boolean bAddToCousins, ArrayList alContainerIds)
        throws AustinException
    {
    	// Same add-then-cut pattern as for stand-alone specs, applied to item specs, with
    	// container ids attached to each spec.
    	for (int i = nStart; i < nEnd; i++)
    	{
    		if (shallowGet(i).isMarked())
    		{
    			shallowGet(i).markEntryDirty();
    			ICategory category = (ICategory) get(i).getEntry();
                ArrayList alOldSpecs = category.getItemSpecs();
                HashSet hsOldSpecIds = new HashSet();
                for ( int j = 0; j < alOldSpecs.size(); j++ )
                {
                	hsOldSpecIds.add(new Integer(((ISpec)alOldSpecs.get(j)).getId()));
                }
    			for (int j = 0; j< alSelectedSpecsIds.size();j++)
    			{
    				int specId = Checks.checkSpecId((String) alSelectedSpecsIds.get(j));
    				ISpec spec = m_ctx.getCatalogMgr().getSpecById(specId);
    				if (spec != null)
    				{
    					// A fresh copy per spec keeps ids merged below out of the caller's list
    					// and out of later specs.
    					ArrayList alNewIds = (ArrayList) alContainerIds.clone();
                        
                        // removeItemSpec(s) from source
                        if (category.getItemSpecIds().contains(new Integer(specId))) {
                            // On copy, unless the list contains "-3", the container ids the spec
                            // already had are merged in, so re-adding keeps them; on cut, only the
                            // given ids remain.
                            if (!bCut && ! alNewIds.contains("-3")) {
                                ArrayList alOldIds = category.getCtgIdsForItemSpecId(specId);
                                for (int k = 0; k < alOldIds.size(); k++) {
                                    if ( ! alNewIds.contains(alOldIds.get(k)) ) {
                                        alNewIds.add(alOldIds.get(k));
                                    }
                                }
                            }
                            // The spec is removed first so the addItemSpec call below replaces its
                            // container ids rather than adding to them.
                            category.removeItemSpec(spec);
                    }
                        
                        // addItemSpec with the container ids
                        category.addItemSpec(spec, alNewIds);
                        
                        // Pushes run after the re-add, so cousins and children get the spec with
                        // its new container ids.
                        if (bAddToCousins) {
                        	category.onSavePushItemSpecToCousins(spec);
                        }
                        if (bAddToChildren) {
                        	category.onSavePushItemSpecToChildren(spec);
                        }
                        // A selected spec is protected from the cut loop below, just as with
                        // stand-alone specs.
                        hsOldSpecIds.remove(new Integer(specId));                        
                    }
    			}
                // On cut, item specs the category had that were not selected are removed.
                if ( bCut ) {
                	for ( Iterator j = hsOldSpecIds.iterator(); j.hasNext(); )
                	{
                		int specId = ((Integer)j.next()).intValue(); 
                		ISpec spec = m_ctx.getCatalogMgr().getSpecById(specId);
                		category.removeItemSpec(spec);
                	}
                }                
    		}
    	}
    }

	public IEntryProcessingFormatter newProcessingFormatter() throws AustinException
	{
		// The formatter is bound to this list's category tree.
		return new XmlCategoryProcessingFormatter(m_ctx,(ICategoryTree)getContainer() );
	}

	protected IEntrySet getEntrySet(int[] aIds) throws AustinException
	{
		// The ids are resolved as categories of this list's own tree.
		return m_ctx.getCatalogMgr().getCategorySet( getCategoryTree(), aIds);
	}
	
	protected IEntrySet buildEntrySet(ArrayList alEntries)
	{
		IEntrySet set = null;
		try
		{
			// Wraps in-memory categories as a set of this tree; when getCategorySet throws
			// AustinException, null is returned.
			set = m_ctx.getCatalogMgr().getCategorySet( getCategoryTree(), (ICategory[])(alEntries.toArray(new ICategory[0])) );
		}
		catch ( AustinException awu )
		{
			// todo:ISSUE: handle this properly
		}
		return set;
	}

	protected IEntry cloneEntry(int index, boolean bCloneSubEntries)
	{
		// The copy is a fresh category; with bCloneSubEntries it is also linked through
		// onSaveCopyItemsFrom to the original.
		ICategory originalCategory = (ICategory)get(index).getEntry();
		ICategory copyCategory = (ICategory)originalCategory.cloneEntry(true);
		if ( bCloneSubEntries )
		{
			copyCategory.onSaveCopyItemsFrom(originalCategory);
		}
		return copyCategory;
	}

	protected IEntry getEntryFromDb(int id) throws AustinException
	{
		// revert the cached category for this id
		getCategoryTree().revert(id);
		
		// fetch the category again
		IEntry tmp = getCategoryTree().getCategory(id);
		return tmp;
	}

    private ICategoryTree getCategoryTree()
    {
        // m_container is the field stored by the base class, cast the same way as in the
        // constructors.
        return (ICategoryTree) m_container;
    }
	
	private HashSet cutCopyCategoriesInOtherCtr(int nStart, int nEnd, ICategoryTree ctr, ArrayList alSelectedCategoriesIds, boolean bCut)
        throws AustinException
    {
        // Cross-tree moves change mappings only; parent links in either tree are left alone.
        ICategoryTreeMap ccm = ((ICategoryTree) getContainer()).getCategoryTreeMap(ctr);
        for (int i = nStart; i < nEnd; i++)
        {
            if (shallowGet(i).isMarked())
            {
                shallowGet(i).markEntryDirty();
                ICategory category = (ICategory) get(i).getEntry();
                if (bCut)
                {
                    // A cut clears all existing mappings of the category first, so it ends with
                    // just the selected targets; a copy keeps old mappings and adds new ones.
                    ccm.removeMappings(category);
                }
                for (int j = 0; j < alSelectedCategoriesIds.size(); j++)
                {
                    int catId = Checks.checkCategoryId((String) alSelectedCategoriesIds.get(j));
                    ICategory dstCategory = ctr.getCategory(catId);
                    // Target ids not found in the other tree are skipped.
                    if (dstCategory != null)
                    {
                        ccm.addMapping(category, dstCategory);
                    }
                }
            }
        }
        // No targets are reported as invalid for cross-tree moves.
        return new HashSet();
    }

    private HashSet cutCopyCategoriesInSameCtr(int nStart, int nEnd, ArrayList alSelectedCategoriesIds, boolean bCut)
        throws AustinException
    {
        HashSet hsInvalidCategories = new HashSet();
        ICategoryTree ctr = (ICategoryTree) getContainer();
        for (int i = nStart; i < nEnd; i++)
        {
            if (shallowGet(i).isMarked())
            {
                shallowGet(i).markEntryDirty();
                ICategory category = (ICategory) get(i).getEntry();
                HashSet hsOldParentIds = new HashSet();
                // A copy of the current parents; those still left after the loop are the
                // unselected parents a cut detaches from.
                hsOldParentIds.addAll(category.getParentIds());

                for (int j = 0; j < alSelectedCategoriesIds.size(); j++)
                {
                    int catId = Checks.checkCategoryId((String) alSelectedCategoriesIds.get(j));
                    ICategory dstCategory = ctr.getCategory(catId);
                    if (dstCategory != null)
                    {
                        int dstCategoryId = dstCategory.getId();
                        // A target equal to the category or below it would create a cycle, so it
                        // goes into the invalid set instead. Example: moving A under its child B
                        // puts B there.
                        if ((!category.hasDescendant(dstCategoryId)) && (dstCategoryId != category.getId()))
                        {
                            dstCategory.addChild(category);
                        }
                        else
                        {
                            hsInvalidCategories.add(dstCategory);
                        }
                        // Every found target is removed from the old-parent set, so a target that
                        // is already a parent is not detached by a cut, even if rejected.
                        hsOldParentIds.remove(new Integer(dstCategoryId));
                    }
                }
                if (bCut)
                {
                    for (Iterator j = hsOldParentIds.iterator(); j.hasNext();)
                    {
                        // Failures are printed and the loop moves on to the next parent.
                        ICategory parentCategory = ctr.getCategory(((Integer) j.next()).intValue());
                        try
                        {
                            parentCategory.removeChild(category);
                        }
                        catch (AustinException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return hsInvalidCategories;
    }
    
    /** cached class **/
    static Class cachedClass;
	
	/** traceable **/
    private static common.logger.Logger logger = common.logger.Logger.getLogger((cachedClass == null ? (cachedClass = loadClass("com.ibm.ccd.content.common.CategoryWorkEntryList")) : cachedClass).getName());


    /**
     * Resolves the class by name for the logger's name; a ClassNotFoundException is rethrown as
     * NoClassDefFoundError.
     */
    static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
