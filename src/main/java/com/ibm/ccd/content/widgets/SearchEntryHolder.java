package com.ibm.ccd.content.widgets;

import com.ibm.ccd.content.common.CompositeEntrySelection;
import com.ibm.ccd.content.common.NodeSearchCriteria;
import com.ibm.ccd.content.common.SQLEntrySelection;
import com.ibm.ccd.content.common.SearchByExampleBuilder;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICtgView;
import com.ibm.ccd.content.view.TrigoTreeView;
import com.ibm.ccd.element.common.AbstractEntrySearchCriteria;
import com.ibm.ccd.element.common.AttrPath;
import com.ibm.ccd.element.common.AttrValue;
import com.ibm.ccd.element.common.Node;
import com.ibm.ccd.element.common.WorkEntry;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.IEntryIdSource;
import com.ibm.ccd.element.interfaces.IEntrySelection;
import com.ibm.ccd.element.interfaces.IWorkEntryList;
import com.ibm.ccd.rendering.interfaces.IWidget;

import common.enum_.gen.CatalogTypeEnum;
import common.enum_.gen.ContainerTypeEnum;
import common.enum_.gen.SortingOrderEnum;
import common.error.AustinException;
import common.locale.ResourceList;
import common.logger.Logger;
import common.security.ObjectActionInfo;
import common.util.Checks;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Stack;

/**
 * Provide common functionality across concrete implementations of search
 * entry holders. This widget can be used to hold any kind of entry used
 * to search.
 */
public abstract class SearchEntryHolder extends WorkEntryHolder {
	
	public static final String copyright = "Licensed Material - Property of Example Vendor. All Rights Reserved.";
	
	private static Logger logger = Logger.getLogger(SearchEntryHolder.class.getName());
	
	//////////////////
	// Properties
	//////////////////	
	public final static IWidget.IPropertyName PROPERTY_CRITERIA_CLEARED = new IWidget.PropertyName(
			"criteriaCleared");
	
	public final static IWidget.IPropertyName PROPERTY_SELECTIONS_STACK = new IWidget.PropertyName(
			"selectionsStack");
	
	public final static IWidget.IPropertyName PROPERTY_CONTAINER = new IWidget.PropertyName(
			"container");

	public final static IWidget.IPropertyName PROPERTY_ACTIVE_PANE
		= new IWidget.PropertyName(
			"activePane");	

	//////////////////
	// Local members
	//////////////////
	private Stack m_stackSelections = new Stack();
	private HashSet m_hsCriteria = new HashSet();
	private IEntry m_dummySearchEntry = null;

	private int m_nCriteriaCleared = 0;

	private boolean m_bDescending = false;
	private int m_sortNodeId = -1;
	private int m_nResultPane = 1;
	private int m_nIntersectWith = 0;		// index of the selections to intersect with
	private int m_iActivePane = -1;

	private boolean m_bInitializedWorkflowSelection = false;

	////////////////
	// Methods
	////////////////
	public SearchEntryHolder() {
	}
	
	/**
	 * Push a new selection onto the selection stack along with a new work
	 * list. By default the selection is added to the stack with name equal
	 * to the selection name.
	 * 
	 * @param selection
	 */
	public IWorkEntryList pushSelection(IEntrySelection selection)
		throws AustinException {
		// Defaults to descending order with sort node -1, which leaves the id source's sort
		// parameters untouched.
		return pushSelection(selection, selection.getName(), true, -1);
	}

	public IWorkEntryList pushSelection(IEntrySelection selection,
		boolean bDescending, int sortNodeId)
		throws AustinException {
		return pushSelection(selection, selection.getName(), bDescending, sortNodeId);
	}

	/**
	 * Push a new selection onto the selection stack along with a new work
	 * list, saving it under the name given by "sName".
	 * 
	 * @param selection
	 * @param sName Friendly 'selection' name which maybe used by the
	 * selection browser
	 */
	public IWorkEntryList pushSelection(IEntrySelection selection, String sName)
		throws AustinException {
		return pushSelection(selection, sName, true, -1);
	}

	/**
	 * Push a new selection onto the selection stack along with a new work
	 * list. The main function that all the 'push' interfaces come to.
	 * 
	 * @param selection
	 * @param sName Friendly 'selection' name which maybe used by the
	 * selection browser
	 */
	public IWorkEntryList pushSelection(IEntrySelection selection, String sName,
		boolean bDescending, int sortNodeId)
		throws AustinException {
		// Set the direction on the selection
		IEntryIdSource idSource = selection.getEntryIdSource();

		// -1 means "keep the existing sort". Other negative ids still set the order but pass a
		// null db type, because the node type can only be looked up for ids of 0 or more.
		if (sortNodeId != -1) {
			idSource.setSortParameters(sortNodeId, 
				(sortNodeId >= 0) ? AttrValue.getDbTypeFor(Node.getNodeTypeById(m_ctx, sortNodeId)) : null,
				(bDescending) ? SortingOrderEnum.DESCENDING_ENUM : SortingOrderEnum.ASCENDING_ENUM);
		}

		IWorkEntryList workList = buildWorkList(selection, idSource);

		IEntrySelection selectionToSave = buildSelectionToSave(workList);

		// Set the selection name
		selectionToSave.setName(sName + ((workList.size() > 0)
			? "[" + workList.size() + "]" : ""));

		// Push this selection onto the selections stack and notify
		// all interested parties
		m_stackSelections.push(selectionToSave);

		// FORCE makes listeners fire even though the same Stack instance is passed again, since
		// the stack object itself does not change.
		setProperty(PROPERTY_SELECTIONS_STACK, m_stackSelections, IWidget.FORCE);

		// Return this worklist
		return workList;
	}

	public void setWorkListOnWorkListHolder(IWorkEntryList workList) {
		WorkListHolder wWorkListHolder = getWorkListHolder();
		wWorkListHolder.setProperty(WorkListHolder.PROPERTY_WORKLIST, workList);
	}

	/**
	 * Method getContainer.
	 * 
	 * @return IContainer
	 */
	public IContainer getContainer() {
		return (IContainer) getProperty(PROPERTY_CONTAINER);
	}
	
	/**
	 * Counts only criteria still flagged as included; criteria disabled by an earlier search are
	 * kept in the set but not counted.
	 */
	public int countCriteria() {
		int cCriteria = 0;
		Iterator it = m_hsCriteria.iterator();
		
		while (it.hasNext()) {
			AbstractEntrySearchCriteria criteria = (AbstractEntrySearchCriteria) it.next();
			
			if (criteria.isIncluded()) cCriteria++;
		}
		
		return cCriteria;
	}
	/**
	 * Return the set of criteria associated with the search. Please use
	 * this method carefully. Modifying the criteria associated with this
	 * search holder at run-time can put it in a confused state.
	 * 
	 * @return HashSet
	 */
	public HashSet getCriteriaSet() {
		// Returns the live set, not a copy, so callers change this holder's criteria directly.
		return m_hsCriteria;
	}
	
	public void addCriteria(AbstractEntrySearchCriteria criteria) throws AustinException {
		m_hsCriteria.add(criteria);
	}
	
	/**
	 * Use this method when we have already performed a search with a set of
	 * search criteria. This flags the set of search criteria associated with
	 * the search as be disabled; hence, they are excluded from all future
	 * search.
	 */
	public void clearCriteriaForPreviousSearch() throws AustinException {
		// Disable previous search criterion
		Iterator i = m_hsCriteria.iterator();
		
		while (i.hasNext()) {
			AbstractEntrySearchCriteria criteria = (AbstractEntrySearchCriteria) i.next();
			
			// Criteria are flagged, not removed, so they stay in the set and can be shown or
			// cleared later.
			if (criteria.isIncluded()) criteria.setIncluded(false);
		}
	}

	/**
	 * Set the direction.
	 */
	public void setDirection(boolean bDescending) {
		m_bDescending = bDescending;
	}

	/**
	 * Set the node id.
	 */
	public void setSortNodeId(int sortNodeId) {
		m_sortNodeId = sortNodeId;
	}

	/**
	 * Set the result pane.
	 */
	public void setResultPane(int nResultPane) {
		m_nResultPane = nResultPane;
	}

	/**
	 * Set the index of the selection on the selection stack.
	 */
	public void setIntersect(int nIntersectWith) {
		m_nIntersectWith = nIntersectWith;
	}

	/**
	 * Capture the search criteria and run the search through the universe
	 * of IEntries to be searched.
	 * <br>
	 * Set the direction and the Sort key beforehand if results are specified.
	 * 
	 * @return int total number of results
	 * @exception AustinException thrown if the search SQL can't be generated.
	 */
	public int runSearch() throws AustinException {
		// An empty criteria set, or one whose criteria are all excluded, cannot produce a
		// constraint; the second case is handled further down.
		if ((null == getContainer()) || (m_hsCriteria.size() == 0)) {
			return 0;	// can't do anything w/o a container and criteria
		}

		// Intersect the search criteria with a selection in the
		// selection stack
		IEntrySelection selection = null;
	
		// An out-of-range index (negative, or at least the stack size) skips the intersection, so
		// selection stays null and the search returns 0 unless the security filter below applies.
		if ((m_nIntersectWith >= 0)
			&& (m_nIntersectWith < m_stackSelections.size()))
		{	// intersect on top of the selection identified
			// pop off all those selection beyond it
			while (m_nIntersectWith < m_stackSelections.size() - 1)
			{
				// Selections above the chosen index are discarded for good; after this the chosen
				// selection is the top of the stack, so peek() returns it. Example: stack size 4,
				// index 1 pops two entries, leaving size 2.
				m_stackSelections.pop();
			}
	
			// Uses every included criterion; if none are included, buildSelectionForAllConstraints
			// returns null and that null becomes the second operand.
			selection = new CompositeEntrySelection(m_ctx,
						(IEntrySelection) m_stackSelections.peek(),
						buildSelectionForAllConstraints());
		}
        
		// Restrict the search to only those catalogs or category
		// trees that we have privileges for.
		boolean restrictWithSelectionACGs = false;
    
		if (!m_ctx.getSecurityContext().hasAccessToObjectActionForUser(
				m_ctx.getSecurityContext().getUserId(),
				m_ctx.getCompanyId(),
				ObjectActionInfo.Catalog__view_items,
				getContainer().getObjectGroupId())) {
			restrictWithSelectionACGs = true;
		}
		
	    boolean forOrganizationExplorer = false;
		if (getContainer() instanceof ICatalog) {
			ICatalog catalog = (ICatalog) getContainer();
			forOrganizationExplorer = catalog.getCatalogTypeEnum() == CatalogTypeEnum.ORGANIZATION_ENUM;
	    }
	    
		// When the user lacks the view-items action on the container's object group, results are
		// narrowed by a security subquery. If the container is neither a catalog nor a category
		// tree, securityFilter stays null.
		if (restrictWithSelectionACGs) {
			IEntrySelection securityFilter = null;
			
			if (getContainer().getContainerType() == ContainerTypeEnum.CATALOG_ENUM) {
				securityFilter = new SQLEntrySelection(m_ctx, getContainer(),
				TrigoTreeView.getSecuritySubQueryForItems(m_ctx,
						getContainer().getId(), Checks.CATEGORY_TREE_ID_DEFAULT_VALUE,
						getContainer().getVersionId()));	
			}
			if (getContainer().getContainerType() == ContainerTypeEnum.CATEGORY_TREE_ENUM) {
				securityFilter = new SQLEntrySelection(m_ctx, getContainer(),
				TrigoTreeView.getSecuritySubQueryForCategories(m_ctx,
						Checks.CATALOG_ID_DEFAULT_VALUE, getContainer().getId(),
						getContainer().getVersionId(), forOrganizationExplorer));	
			}
			// Intersect with the security filter
			selection = new CompositeEntrySelection(m_ctx, selection, securityFilter);
	            
		}// securityFilter

		// Reached only when no intersection was made and no security restriction applied.
		if (null == selection) {
			return 0;
		}
		// Push selection on the stack and start the search
		final int cMatches = selection.getEntryIdSource().size();
		
		// Searches with no matches are not pushed and leave the criteria included, so the user can
		// adjust and rerun them.
		if (cMatches > 0) {
			// Don't show searches that return nothing
			final IWorkEntryList workList =
				pushSelection(selection,
				m_ctx.getMessage(ResourceList.GENERAL_INFO_SEARCH).toString(),
				m_bDescending, m_sortNodeId);
			// Set the work list
			setWorkListOnWorkListHolder(workList);

			// Show the result pane
			final WorkListHolder workListHolder = getWorkListHolder();
			// The return value is unused; workListHolder above is the holder used.
			getWorkListHolder();
			workListHolder.setProperty(WorkListHolder.PROPERTY_ACTIVE_PANE,
				m_nResultPane);
			
			// Clear the search criteria so that the same selection is
			// not piled on top of one-another
			clearCriteriaForPreviousSearch();
		}	// if

		// RETURN
		return cMatches;
	}
	
	/////////////////////
	// ISearchCritHolder
	/////////////////////	
	public IEntry getDummySearchEntry() {
		return m_dummySearchEntry;
	}
	
	public void clearSearch() throws AustinException {
		// Nulling the entry first makes updateSearchEntry build a fresh one rather than reuse the
		// old values.
		m_dummySearchEntry = null;
		
		Iterator i = m_hsCriteria.iterator();
		
		while (i.hasNext()) {
			AbstractEntrySearchCriteria criteria = (AbstractEntrySearchCriteria) i.next();
			
			criteria.clear();
		}
		
		updateSearchEntry();
		// Each clear bumps the counter, so every clear is a new property value and listeners are
		// notified.
		notifyCriteriaCleared();
	}

	/////////////////////////////////
	// ArcHolder (extends) Interface
	/////////////////////////////////
	/**
	 * Initialize any state necessary to function.
	 * @see IWidget
	 */
	protected void _init() throws Exception {
		super._init();

		setProperty(PROPERTY_CONTAINER, null);
		
		// PROPERTY_WORKENTRY is not directly used here. But it must have
		// something so that the selection listener can put selected entry in it.
		setProperty(PROPERTY_WORKENTRY, new WorkEntry());

		// Let the work list holder know whether it displays search results or
		// work results
		setProperty(PROPERTY_SEARCH_MODE, true);

		// At the beginning, the selection stack is empty
		setProperty(PROPERTY_SELECTIONS_STACK, m_stackSelections);

		// Initialize the criteria cleared count
		setProperty(PROPERTY_CRITERIA_CLEARED, m_nCriteriaCleared,
			IWidget.CANCEL);
		
		// The container is taken from the work list holder, so a change there reaches _setProperty
		// and resets the stack.
		pullPropertyFromWidget(PROPERTY_CONTAINER, PROPERTY_WORKLIST_HOLDER,
		WorkListHolder.PROPERTY_CONTAINER);

		pullPropertyFromWidget(PROPERTY_ACTIVE_PANE, PROPERTY_WORKLIST_HOLDER,
				WorkListHolder.PROPERTY_ACTIVE_PANE);

	}

	/**
	 * Sets the object specified by pn. This function is called by setProperty().
	 * Handle any properties referenced by the widget.
	 * 
	 * @param pn The IWidget.IPropertyName that we are to set.
	 * @param oValue The new value that we are to set pn to.
	 * @exception java.lang.Exception If there is some bad thing that is fatal to
	 * the operation of the widget.
	 */
	protected void _setProperty(IWidget.IPropertyName pn, Object oValue,
		IWidget.ISetPropertyFlag f) throws Exception {
		super._setProperty(pn, oValue, f);

		// A new container invalidates every earlier selection, so the stack is rebuilt from the
		// new base selection.
		if (pn.equals(PROPERTY_CONTAINER))
		{
			// reset the selector
			resetStack();
			
			// The search entry is rebuilt only while pane 0 is active; otherwise this waits until
			// that pane becomes active.
			if (m_iActivePane == 0) {
				updateSearchEntry();
			}
		}
		else if (pn.equals(PROPERTY_SEARCH_VIEW))
		{
			// reset the DummySearchEntry
			m_dummySearchEntry = null;

			if (m_iActivePane == 0) {
				updateSearchEntry();
			}
		}
		else if (pn.equals(PROPERTY_ACTIVE_PANE)) {
			m_iActivePane = extractInt(oValue);

			// Refresh the search entry when the first pane becomes active
			if (m_iActivePane == 0) {
				updateSearchEntry();
			}
		}
	}


	/////////////////////
	// Protected methods
	/////////////////////
	/**
	 * Return the entity used to drive the search view. This entity will be used
	 * to set values of the attribute nodes for a given container selected.
	 */
	protected abstract IEntry buildSearchEntry() throws AustinException;
	
	/**
	 * Return the initial WorkEntryList.
	 * 
	 * @return IWorkEntryList
	 */
	protected abstract IWorkEntryList buildWorkList() throws AustinException;

	/**
	 * Return the work list for the given selection and id source.
	 * 
	 * @return IWorkEntryList
	 */
	protected abstract IWorkEntryList buildWorkList(IEntrySelection seln,
													IEntryIdSource idSource)
		throws AustinException;

	/**
	 * Return the initial IEntrySelection object. Object that determines the
	 * set of entries to retrieve on demand.
	 * 
	 * @return IEntrySelection
	 */
	protected abstract IEntrySelection buildBaseSelection()
		throws AustinException;
	
	/**
	 * Build the selection to save on the selection stack for the given
	 * work list.
	 * 
	 * @return IEntrySelection
	 */
	protected abstract IEntrySelection
		buildSelectionToSave(IWorkEntryList workList)
		throws AustinException;


	/*
	 * Notify property listeners that the criteria has been cleared
	 */
	private void notifyCriteriaCleared() {
		// Pre-increment: the first clear publishes 1, since the count starts at 0 in _init.
		setProperty(PROPERTY_CRITERIA_CLEARED, ++m_nCriteriaCleared);
	}
	
	private void updateSearchEntry() throws AustinException {
		// Does nothing until both a search view and a container are set; _setProperty calls this
		// again when either one arrives.
		if ((getSearchView() == null) || (getContainer() == null)) {
			return;
		}

		// Lazily create the search entry if it doesn't already exist
		if (null == m_dummySearchEntry) {
			// The entry that will drive the display of the search view
			m_dummySearchEntry = buildSearchEntry();
			// Runs once per entry; a reused entry keeps its earlier enabled state and values apart
			// from the view paths reset below.
			m_dummySearchEntry.setEnabledForAllAttributes(true);
		}
		
		ICtgView ctgView = getSearchView();
		
		if (!ctgView.isSystemView()) {
			String paths[] = ctgView.getCatSpecAttribPaths();
			// The return value is unused.
			ctgView.getCatSpecAttribIds();
			
			if (paths != null && paths.length > 0) {
				for (int i = 0; i < paths.length; i++) {
					AttrPath attrPath = new AttrPath(m_ctx, paths[i]);
					
					// Blanks each attribute in a non-system view's spec paths so that no stale
					// values appear in the search form.
					m_dummySearchEntry.setAttributeValueUsingPath(attrPath.getAttrPath(), "");
				}
			}
		}
		
		getWorkEntry().setEntry(m_dummySearchEntry);
		
		// Tell the world about it
		setProperty(PROPERTY_ENTRY, m_dummySearchEntry, IWidget.FORCE);	
	}

	/**
	 * Method resetStack
	 */
	public void resetStack() throws AustinException {
		// The stack always ends with exactly one entry, the base selection for the whole
		// container; index 0 therefore means "search the whole container".
		WorkListHolder wWorkListHolder = getWorkListHolder();
		
		// Clear all selections previously done
		m_stackSelections.clear();

		// reset the worklist
		wWorkListHolder.setProperty(WorkListHolder.PROPERTY_WORKLIST,
			buildWorkList());
		
		// add a selection that represents the whole container
		m_stackSelections.push(buildBaseSelection());
		
		// Reassign the whole stack
		setProperty(PROPERTY_SELECTIONS_STACK, m_stackSelections, IWidget.FORCE);
	}
	
	/**
	 * Get the constraints set only for node search attributes
	 * 
	 * @return
	 * @throws AustinException
	 */
	private IEntrySelection buildSelectionForBasicConstraints() throws AustinException {
		boolean bNoConstraints = true;
		SearchByExampleBuilder sbe = new SearchByExampleBuilder(m_ctx,
			getContainer());

		Iterator it = m_hsCriteria.iterator();
		
		while (it.hasNext()) {
			AbstractEntrySearchCriteria criteria = (AbstractEntrySearchCriteria) it.next();
			
			if (!criteria.isIncluded()) continue;
			// Only node criteria become example constraints; all other criteria are handled in
			// buildSelectionForAllConstraints.
			if (criteria instanceof NodeSearchCriteria) {	// it's a plain attr search criteria
				sbe.addSearchConstraint(((NodeSearchCriteria) criteria).getASP());
			}
		}

		// Check if we have any constraints -> then evaluate selection
		return ((sbe.countConstraints() > 0) ? sbe.buildEntrySelection() : null);
	}	
	
	private IEntrySelection buildSelectionForAllConstraints() throws AustinException {
		final IEntrySelection selectionForBasicConstraints =
			buildSelectionForBasicConstraints();
		ArrayList alOtherCriteria = new ArrayList();

		Iterator it = m_hsCriteria.iterator();
		
		while (it.hasNext()) {
			AbstractEntrySearchCriteria criteria = (AbstractEntrySearchCriteria) it.next();
			
			if (!criteria.isIncluded()) continue;
			if (criteria instanceof NodeSearchCriteria) continue;
			alOtherCriteria.add(criteria);
		}
		if (alOtherCriteria.size() > 0) {
			// Append the remaining criteria to the query of the basic constraints
			final StringBuffer sbQuery = new StringBuffer();
			// With no basic constraints the query starts empty, and the other criteria's
			// appendToQuery output forms the whole SQL.
			sbQuery.append((selectionForBasicConstraints != null) ? selectionForBasicConstraints.toSql(false) : "");
			
			for (int i = 0; i < alOtherCriteria.size(); i++) {
				AbstractEntrySearchCriteria criteria = (AbstractEntrySearchCriteria) alOtherCriteria.get(i);
				
				criteria.appendToQuery(sbQuery);
			}
			
			final SQLEntrySelection selectionFromTableColumns = new SQLEntrySelection(m_ctx,
					getContainer(), sbQuery.toString());
			
			return selectionFromTableColumns;
		}
		
		// Returns null when no criterion is included at all.
		return selectionForBasicConstraints;
	}	

}
