package com.ibm.ccd.content.common;

import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.common.AbstractWorkEntryList;
import com.ibm.ccd.element.common.EntryNode;
import com.ibm.ccd.element.common.EntryPopulator;
import com.ibm.ccd.element.common.WorkEntry;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.IEntryIdSource;
import com.ibm.ccd.element.interfaces.IEntryProcessingFormatter;
import com.ibm.ccd.element.interfaces.IEntrySelection;
import com.ibm.ccd.element.interfaces.IEntrySet;
import com.ibm.ccd.element.interfaces.IWorkEntry;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IWorkflow;

import common.context.AustinContext;
import common.enum_.gen.DatabaseActionEnum;
import common.enum_.gen.SaveEventTypeEnum;
import common.error.AustinException;
import common.logger.Logger;
import common.util.Checks;
import common.util.MultiTypeList;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

/**
 *
 * This class builds ItemWorkEntryList objects
 *
 */
public class ItemWorkEntryList extends AbstractWorkEntryList {

    public static final String copyright =
        "Licensed Material - Property of Example Corp , "
            + "5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights "
            + "Reserved. US Government Users Restricted Rights "
            + "- Use, duplication or disclosure restricted by GSA ADP "
            + "Schedule Contract with Example Corp.";

    //create an logger object for this class at the class load time
    private static Logger logger = Logger.getLogger(
            ItemWorkEntryList.class.getName());
    /**
     * creates a ItemWorkEntryList object
     * @param ctx AustinContext
     */
    public ItemWorkEntryList(AustinContext ctx) {
        super(ctx);
    }

    /**
     * Constructor for generating ItemWorkEntryList without an idsource
     * @param ctx AustinContext
     * @param container IContainer
     */
    public ItemWorkEntryList(AustinContext ctx,
            IContainer container) {
        super(ctx, container);
    }

    /**
     * Constructor for ItemWorkEntryList.
     * @param ctx AustinContext
     * @param selection IEntrySelection
     * @throws AustinException *
     */
    public ItemWorkEntryList(AustinContext ctx,
        IEntrySelection selection)
      throws AustinException
    {
        super(ctx, selection);
    }

    /**
     * Constructor for ItemWorkEntryList
     * @param ctx AustinContext
     * @param container IContainer
     * @param idSource IEntryIdSource
     * @throws AustinException *
     */
    public ItemWorkEntryList(AustinContext ctx,
            IContainer container,IEntryIdSource idSource)
        throws AustinException {
        super(ctx, container, idSource);
    }

    /**
     * Method areMarkedClonable
     * @param nStart int
     * @param nEnd int
     * @return boolean
     * @throws AustinException *
     */
    public boolean areMarkedClonable(int nStart, int nEnd)
      throws AustinException
    {
        // Every marked range is reported as clonable, with no check of the entries.
        return true;
    }

    /**
     * Method areMarkedDeletable
     * @param nStart int
     * @param nEnd int
     * @return String
     * @throws AustinException *
     */
    public String areMarkedDeletable(int nStart, int nEnd)
      throws AustinException
    {
        // TODO: implementation
        return null;
    }

    /**
     * Method deleteMarked
     * @param nStart int
     * @param nEnd int
     * @param invalidAttrs ArrayList
     * @param failFast boolean
     * @throws AustinException *
     */
    public void deleteMarked(int nStart, int nEnd,
        ArrayList invalidAttrs, boolean failFast)
        throws AustinException {
        // Walks from the end backwards so that remove(i) does not shift the indexes still to be
        // visited.
        for (int i = nEnd - 1; i >= nStart; i--) {
            IWorkEntry workEntry = shallowGet(i);
            if (workEntry.isMarked()) {
                // Entries already in the database are synced first to take an exclusive lock, then
                // deleted with action code DELETE.
                if (!workEntry.isMarkedNew()) {
                    //sync the entry so that an exclusive lock is obtained
                    sync(i);

                    //get the entry
                    IEntry entry = workEntry.getEntry();

                    //delete the entry in the database using the delete action code (DELETE)
                    int nErrorsBefore = invalidAttrs.size();
                    ((IItem) entry).toDB(DatabaseActionEnum.DELETE, invalidAttrs, SaveEventTypeEnum.DELETE_ENUM);

                    // invalidAttrs is shared by the whole loop, so only the errors added by
                    // this delete decide whether the entry is kept in the list.
                    if (invalidAttrs.size() > nErrorsBefore) {
                        //if there are validation errors, so don't delete the entry
                        entry.notifyValidated(invalidAttrs);
                    } else {
                        //the entry was successfully deleted, now delete it from the WorkEntryListModel
                        remove(i);
                    }
                } else {
                    //entry wasn't saved to the database yet, just remove it from
                    //in memory
                    remove(i);
                }
            }
        }
    }

   /**
    * Adds the specified number of new entries.
    * This method delegates to addNewEntries(int, ArrayList) with a list
    * holding the parent entry, if one is given.
    *
    * The method will use the catalog with which this list was initialized for any entry
    * creation.
    *
    * @param cToAdd int The number of entries to add
    * @param parentEntry IEntry
    * @throws AustinException *
    */
    public void addNewEntries(int cToAdd, IEntry parentEntry)
        throws AustinException {

        ArrayList alParentEntries = new ArrayList();
        // A null parent yields an empty list, so new items get no category.
        if (parentEntry != null)
            alParentEntries.add(parentEntry);
        addNewEntries(cToAdd, alParentEntries);
    }


    /**
     * Method addNewEntries
     * @param cToAdd int
     * @param alParentEntries ArrayList
     * @throws AustinException *
     */
     public void addNewEntries(int cToAdd, ArrayList alParentEntries)
     throws AustinException {

        //get the current size of the work entry list
        int cSizeBefore = size();
        boolean canAddEntries = false;

        // New entries are appended after the entries present before the call; cToAdd of zero or
        // less adds nothing.
        for (int i = 0; i < cToAdd; i++) {
            //create a new item
            IItem item = ((ICatalog) getContainer()).newItem();

            for (int j = 0; j < alParentEntries.size(); j++) {
                //add the item to the selected category
                ICategory parentCat = (ICategory) alParentEntries.get(j);
                // Every new item is put into every parent category given; the parents must be
                // categories or the cast fails.
                item.addToCategoryMapAndCCMCategories(parentCat);
            }

            //populate the item with templates under the newly associated category
            EntryPopulator entryPopulator =
                    new EntryPopulator(m_ctx,
                    false, false, false, false, true);
            // Populating after categorisation lets the templates of the newly linked categories'
            // specs fill the item.
            entryPopulator.populateEntry(item, null);


            //populate the non persisted values in the master node
            item.getMasterNode().populateAllNonPersisted();

            //create the workentry and add it to the list of workentries
            add(cSizeBefore + i, new WorkEntry(item, true, true));
        }
    }

    /**
     * Method cutCopyCategoriesForMarked
     * @param nStart int
     * @param nEnd int
     * @param ctr CategoryTree
     * @param alSelectedCategoriesIds ArrayList
     * @param bCut boolean
     * @return HashSet
     * @throws AustinException *
     */
    public HashSet cutCopyCategoriesForMarked(
        int nStart, int nEnd, ICategoryTree ctr,
        ArrayList alSelectedCategoriesIds, boolean bCut)
      throws AustinException
    {

        HashSet hsSpecIds = new HashSet();
        HashSet hsInvalidCategories = new HashSet();
        ArrayList alSelectedCategories = new ArrayList();
        for (int i = 0; i < alSelectedCategoriesIds.size(); i++) {
          int catId = Checks.checkCategoryId(
              (String)alSelectedCategoriesIds.get(i));
         ICategory cat = ctr.getCategory(catId);
         // When the tree allows items only on leaves, categories with children are rejected and
         // returned to the caller instead of applied.
         if (ctr.itemsOnlyOnLeaves() && cat.hasChildren())
           hsInvalidCategories.add(cat);
         else {
           alSelectedCategories.add(cat);
           hsSpecIds.addAll(cat.getItemSpecIds());
         }
        }

        for (int i = nStart; i < nEnd; i++) {
            //get the shallow entry
            IWorkEntry workEntry = shallowGet(i);

            //check whether the entry is marked or not
            if (workEntry.isMarked()) {
                // The full entry is loaded only for marked rows; shallowGet keeps unmarked rows
                // unloaded.
                workEntry = get(i);
                //construct the item from the entry interface
                IItem item = (IItem) workEntry.getEntry();
                ICollaborationArea ca = null;
                boolean bStepRecategorize = false;
                // A workflow step that may recategorise allows the change even when the item
                // itself does not.
                if (getContainer().isCollaborationArea()) {
                    ca = m_ctx.getWorkflowMgr().
                         getCollaborationAreaByContainer(getContainer());
                  }
                if (null != ca) {
                    IWorkflow wfl = ca.getWorkflow();
                    if (wfl != null) {
                        bStepRecategorize = wfl.canAnyStepRecategorize();
                     }
                 }
                //recategorize only if the item or a workflow step allows it
                if (item.canRecategorize() || bStepRecategorize) {
                    //list of newly added itemspecs
                    MultiTypeList lNewSpecIds = new MultiTypeList();
                    lNewSpecIds.addAll(hsSpecIds);
                    //remove the specs that are
                    // already associated to the items from the set
                    lNewSpecIds.removeAll(item.getCategorySpecIdsList());


                    // The entry is marked dirty when a cut is done even with no valid categories,
                    // because a cut with an empty list can still remove categories.
                    if (bCut || alSelectedCategories.size() > 0) {
                        shallowGet(i).markEntryDirty();
                    }
                    if (bCut) {
                      item.recategorizeToCategoriesWithinCtr(ctr,
                            alSelectedCategories);
                    } else {
                      item.addToCategoryMapAndCCMCategories(alSelectedCategories);
                            // cached categories have changed
                            // now process the new itemspecs in the set

                    }

                    //add new spec nodes to the item
                    //iterate through all the new spec ids and populate them in the item
                    Iterator iNewSpecIdIterator = lNewSpecIds.iterator();
                    while (iNewSpecIdIterator.hasNext()) {
                        //get the integer id of the new spec
                        int iNewSpecId = ((Integer) iNewSpecIdIterator.next()).
                                intValue();

                        //get the spec root node
                        int specRootNodeId =
                                m_ctx.getCatalogMgr().getSpecById(iNewSpecId).
                                getRootNode().getId();

                        //create the entry populator and populate the spec root node
                        EntryPopulator entryPopulator =
                                new EntryPopulator(m_ctx,
                                        false, false, false, false, true);

                        EntryNode specEntryNode = item.getEntryNode(specRootNodeId, 0);

                        // Spec nodes not present on the item are skipped.
                        if (specEntryNode != null) {
                            entryPopulator.populateEntryNode(specEntryNode);
                        }
                    }
                }
            }
        }
        return hsInvalidCategories;
    }

    /**
     * Method cutCopyStandAloneSpecsForMarked
     * @param nStart int
     * @param nEnd int
     * @param alSelectedSpecsIds ArrayList
     * @param bCut boolean
     * @throws AustinException *
     */
    public void cutCopyStandAloneSpecsForMarked(
      int nStart, int nEnd, ArrayList alSelectedSpecsIds, boolean bCut)
      throws AustinException
    {
        // TODO: implementation to be added
    }

    /**
     * Method cutCopySubEntrySpecsForMarked
     * @param nStart int
     * @param nEnd int
     * @param alSelectedSpecsIds ArrayList
     * @param bCut boolean
     * @param bAddToChildren boolean
     * @param bAddToCousins boolean
     * @param alontainerIds ArrayList
     * @throws AustinException *
     */
    public void cutCopySubEntrySpecsForMarked(
        int nStart, int nEnd,
        ArrayList alSelectedSpecsIds,
        boolean bCut,
        boolean bAddToChildren,
        boolean bAddToCousins,
        ArrayList alontainerIds)
      throws AustinException
    {

        // TODO: implementation to be added
    }

    /**
     * Method newProcessingFormatter returns the XML formatter for the Item entry data.
     * @return IEntryProcessingFormatter
     * @throws AustinException *
     */
    public IEntryProcessingFormatter newProcessingFormatter() throws AustinException {
        return new XmlItemProcessingFormatter(m_ctx, getCatalog());
    }

    /**
     * Returns an entry set of items.
     * @param aIds int[]
     * @return IEntrySet
     * @throws AustinException *
     */
    protected IEntrySet getEntrySet(int[] aIds) throws AustinException {
        return m_ctx.getCatalogMgr().getItemSet(getCatalog(), aIds, false);
    }

    /**
     * Builds entry set of items.
     * @param alEntries ArrayList
     * @return IEntrySet, or null if it could not be built
     */
  protected IEntrySet buildEntrySet(ArrayList alEntries) {
        IEntrySet set = null;
        try {
                set= m_ctx.getCatalogMgr()
                     .getItemSet(getCatalog(), (IItem[])alEntries.toArray(new IItem[0]),false);
        } catch (AustinException e) {
        }
        return set;
    }

    /**
     * Method getEntryFromDb
     * @param id int
     * @return IEntry
     * @throws AustinException *
     */
  protected IEntry getEntryFromDb(int id) throws AustinException {
        return getCatalog().getItemById(id);
    }

    /**
     * Returns the container as a catalog.
     * @return ICatalog
     */
    private ICatalog getCatalog() {
        return (ICatalog) m_container;
    }

}
