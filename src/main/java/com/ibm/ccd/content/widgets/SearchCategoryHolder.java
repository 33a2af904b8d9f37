/*
 * Adapts the generic search entry holder to category trees by supplying a category search entry,
 * category work lists, a base selection to search within and a selection to save. Each builder
 * treats the container as an ICategoryTree, so a holder whose container is of another type fails
 * with a ClassCastException. The base selection depends on the kind of work list holder: a
 * workflow holder limits the search to one workflow step, and any other holder covers the whole
 * tree.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.content.common.CategoryWorkEntryList;
import com.ibm.ccd.content.common.EntireCategoryTreeEntrySelection;
import com.ibm.ccd.content.common.EntireWorkflowStepCategorySelection;
import com.ibm.ccd.content.common.StaticCategorySelection;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.IEntryIdSource;
import com.ibm.ccd.element.interfaces.IEntrySelection;
import com.ibm.ccd.element.interfaces.IWorkEntryList;

import common.error.AustinException;
import common.logger.Logger;

public class SearchCategoryHolder
    extends SearchEntryHolder {
    public static final String copyright = "Licensed Material - Property of Example Corp. (C) Copyright Example Corp. - All Rights Reserved.";

    private static Logger
        logger = Logger.getLogger(SearchCategoryHolder.class.getName());

    //////////////////////////////////////////////////////////////////////////

    protected IEntry buildSearchEntry()
        throws AustinException {
        // The search entry is a new category with empty arguments, created in the container tree.
        return ((ICategoryTree) getContainer()).newCategory("", ""); // $NON-NLS-1$
        }

    protected IWorkEntryList buildWorkList()
        throws AustinException {
        return new CategoryWorkEntryList(m_ctx, getContainer());
    }

    protected IWorkEntryList buildWorkList(IEntrySelection selection, IEntryIdSource idSource)
        throws AustinException {
        // The work list is built over the ids supplied by idSource in the holder's container.
        return new CategoryWorkEntryList(m_ctx, getContainer(), idSource);
        }

    protected IEntrySelection buildBaseSelection()
        throws AustinException {

        WorkListHolder wWorkListHolder = getWorkListHolder();

        // For a workflow holder the base selection covers the categories of its collaboration
        // area's workflow step, not the entire tree.
        if (wWorkListHolder instanceof WorkflowWorkListHolder) {
            return new EntireWorkflowStepCategorySelection(
                m_ctx,
                ((WorkflowWorkListHolder) wWorkListHolder).getCollaborationArea(),
                ((WorkflowWorkListHolder) wWorkListHolder).getWorkflowStep());
        }

        return new EntireCategoryTreeEntrySelection(m_ctx, (ICategoryTree) getContainer());
    }

    protected IEntrySelection buildSelectionToSave(IWorkEntryList workList)
        throws AustinException {

        // The saved selection is a static set of category ids copied from the work list's entries
        // when this method is called.
        IEntrySelection selectionToSave =
            new StaticCategorySelection(m_ctx, (ICategoryTree) getContainer());

        ((StaticCategorySelection) selectionToSave).addCategoryIds(workList.getEntryIds());

        return selectionToSave;
    }
}
