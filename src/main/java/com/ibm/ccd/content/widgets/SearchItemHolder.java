package com.ibm.ccd.content.widgets;

import com.ibm.ccd.content.common.EntireCatalogEntrySelection;
import com.ibm.ccd.content.common.EntireWorkflowStepItemSelection;
import com.ibm.ccd.content.common.ItemWorkEntryList;
import com.ibm.ccd.content.common.StaticItemSelection;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.IEntryIdSource;
import com.ibm.ccd.element.interfaces.IEntrySelection;
import com.ibm.ccd.element.interfaces.IWorkEntryList;

import common.error.AustinException;
import common.logger.Logger;

/**
 * Item-catalog flavour of the search holder; assumes getContainer() returns an ICatalog and fails
 * with ClassCastException otherwise.
 */
public class SearchItemHolder extends SearchEntryHolder {

public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

private static Logger logger = Logger.getLogger(SearchItemHolder.class.getName());
	
protected IEntry buildSearchEntry() throws AustinException
{
	return ((ICatalog)getContainer()).newItem();
}

/**
 * This method is implemented by derivatives to build up an IWorkEntryList
 * that meets the requirements needed for the element. This method does not
 * populate the list.
 * @return An empty IWorkEntryList object meeting the element's requirements
 */
protected IWorkEntryList buildWorkList() 
{
	return new ItemWorkEntryList(m_ctx, getContainer());
}

/**
 * Method to build an IWorkEntryList instance populated based on the provided
 * IEntryIdSource. The selection is not used but is provided to the method to
 * provide the method context about the IEntrySelection from which the
 * IWorkEntryList was created. This implementation builds an ItemWorkEntryList
 * from the idSource.
 * @param selection
 *            IEntrySelection used to find the IEntryIdSource
 * @param idSource
 *            IEntryIdSource associated with the selection
 * @return A populated IWorkEntryList object
 */
protected IWorkEntryList buildWorkList(IEntrySelection selection,
		IEntryIdSource idSource) throws AustinException
{
	return new ItemWorkEntryList(m_ctx, getContainer(), idSource);
}

protected IEntrySelection buildSelectionToSave(IWorkEntryList workList) throws AustinException
{
	// Saves the exact entry IDs of the work list as a static selection, not the search that
	// produced them.
	IEntrySelection selectionToSave = new StaticItemSelection (m_ctx, (ICatalog)getContainer());
    ((StaticItemSelection) selectionToSave).addItemIds(workList.getEntryIds());
    return selectionToSave;
}

protected IEntrySelection buildBaseSelection() throws AustinException
{
	WorkListHolder wWorkListHolder = getWorkListHolder();
	
	// Inside a workflow step the search covers only items in that step's collaboration area;
	// otherwise it covers the whole catalog.
	if (wWorkListHolder instanceof WorkflowWorkListHolder)
		return new EntireWorkflowStepItemSelection(m_ctx,
										   ((WorkflowWorkListHolder)wWorkListHolder).getCollaborationArea(),
							   	   		   ((WorkflowWorkListHolder)wWorkListHolder).getWorkflowStep());
	else
		return new EntireCatalogEntrySelection(m_ctx,(ICatalog)getContainer());
}

}
