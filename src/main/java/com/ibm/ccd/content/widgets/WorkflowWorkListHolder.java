package com.ibm.ccd.content.widgets;

import com.ibm.ccd.content.common.CategorySaveEntryProcessor;
import com.ibm.ccd.content.common.CategoryWorkEntryList;
import com.ibm.ccd.content.common.ItemSaveEntryProcessor;
import com.ibm.ccd.content.common.ItemWorkEntryList;
import com.ibm.ccd.content.common.StaticCategorySelection;
import com.ibm.ccd.content.common.StaticItemSelection;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.ICtgView;
import com.ibm.ccd.element.common.AbstractEntrySet;
import com.ibm.ccd.element.common.AbstractSaveEntryProcessor;
import com.ibm.ccd.element.common.AbstractWorkEntryList;
import com.ibm.ccd.element.common.ActiveLockingEntryProcessor;
import com.ibm.ccd.element.common.EntryProcessorEngine;
import com.ibm.ccd.element.common.MacroEntryProcessor;
import com.ibm.ccd.element.common.MoveToNxStepEntryProcessor;
import com.ibm.ccd.element.common.StaticEntrySelection;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.IEntryProcessor;
import com.ibm.ccd.element.interfaces.IEntrySet;
import com.ibm.ccd.element.interfaces.IWorkEntry;
import com.ibm.ccd.element.interfaces.IWorkEntryList;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.workflow.common.steps.AbstractStep;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import common.db.QueryExec;
import common.enum_.gen.ActiveLockingTypeEnum;
import common.enum_.gen.CatalogViewEnum;
import common.enum_.gen.ColAreaItemsEditOptionsEnum;
import common.enum_.gen.ContainerTypeEnum;
import common.enum_.gen.DatabaseActionEnum;
import common.enum_.gen.WorkflowStepTypeEnum;
import common.error.AustinException;
import common.gendb.GenWflCaeCollAreaEntry;
import common.gendb.GenWflCaeCollAreaEntryTable;
import common.logger.Logger;
import common.util.Checks;
import common.util.Configuration;
import common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Worklist associated to a workflow process.
 */

public class WorkflowWorkListHolder extends WorkListHolder {
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";


  private static Logger logger = Logger.getLogger( WorkflowWorkListHolder.class.getName() );

  public static final int RICH_SEARCH_PANE = 0;
  public static final int SINGLE_EDIT_PANE = 1;
  public static final int MULTI_EDIT_PANE = 2;

  public static final IWidget.IPropertyName PROPERTY_WORKFLOW_STEP = new IWidget.PropertyName( "workflowStep" );

  protected IStepAtPath m_workflowStep = null;
  protected ICollaborationArea m_collaborationArea = null;
  protected int m_iEntryId = -1;
  protected boolean m_bBlockFetchViews = false;  

  /**
   * Flag for users role in collab area
   */
  protected boolean m_userIsAdminForCA = false;  

  /**
   * @return Returns the workflow step.
   */
  public IStepAtPath getWorkflowStep() {
    return m_workflowStep;
  }

  /**
   * @return Returns the collaboration area.
   */
  public ICollaborationArea getCollaborationArea() {
    return m_collaborationArea;
  }

  public void saveMarked( String description ) throws AustinException {
     computeActionStartEnd();
    // process marked entries in the appropriate action queue
    int size = m_workList.queueMarkedEntries( m_actionStart, m_actionEnd );
    if ( size > 0 ) {
      IEntryProcessor processor = buildSaveProcessor( m_workList,
                                                      m_actionStart, 
                                                      m_actionEnd,
                                                      m_workflowStep,
                                                      description );      
      // Small batches run inline and holders refresh at once; larger ones go to the processor
      // engine, so the list may update before processing ends.
      if ( executeSynchronously( size ) ) {
        processor.processEntries( null, null, true );
      } else {
        EntryProcessorEngine.run( processor );
      }      
      updateWorkEntryHolders();
      notifyListChanged();
    }      
  }

   /**
    * 
    * To set the entryid which when set will do the initial worklist creation based
    * only on the entryid specified
    */
   public void setEntryToRetrieve( int iEntryId ) {
      m_iEntryId = iEntryId;
   }

  public void getEntriesInStep( ICollaborationArea ca, IStepAtPath wflStep, String editOption) throws AustinException {

    // A null area leaves the worklist property untouched; a null step or edit option is not
    // guarded and fails on dereference.
    if ( null == ca ) {
    	return;
    }
    int iCmpId = m_ctx.getCompanyId();
    int iCaId = ca.getId();    
    int iStepId = wflStep.getId();
    ICatalog ctg = null;
    ICategoryTree ctr = null;
    AbstractWorkEntryList iwel = null; 
    boolean isCatalog = ca.isContainerTypeCatalog();
    if (isCatalog){
        ctg = (ICatalog)ca.getContainer();
        iwel = new ItemWorkEntryList(m_ctx,ctg);      
    }
    else{
        ctr = (ICategoryTree)ca.getContainer();
        iwel = new CategoryWorkEntryList(m_ctx,ctr);       	
    }
    String[][] entriesInCa = null;
    // With no entry id set, every record in the step is fetched first and is then replaced by a
    // narrower query when the edit option names one; any other option keeps the full list.
    if (-1 == m_iEntryId){ // nothing passed for entryid so query db      
        entriesInCa = QueryExec.getAllRecordsInStep(m_ctx ,iCmpId, iCaId, iStepId);
        if (editOption.equals(ColAreaItemsEditOptionsEnum.VIEW_ALL_MY_RECORDS_ENUM.db)) {
            entriesInCa = QueryExec.getAllMyRecords(m_ctx, iCmpId, iCaId, iStepId, m_ctx.getSecurityContext().getUserId());
        }
        else if (editOption.equals(ColAreaItemsEditOptionsEnum.VIEW_ALL_RECORDS_NOT_YET_RESERVED_ENUM.db)) {
            entriesInCa = QueryExec.getAllRecordsNotYetReserved(m_ctx, iCmpId, iCaId, iStepId);
        }
        else if (editOption.equals(ColAreaItemsEditOptionsEnum.VIEW_ALL_RECORDS_RESERVED_BY_OTHERS_ENUM.db)) {
            entriesInCa = QueryExec.getAllRecordsReservedByOthers(m_ctx, iCmpId, iCaId, iStepId, m_ctx.getSecurityContext().getUserId());
        }
   }
    else{ // entryid set via setEntryToRetrieve() so query genwflcaecollareaentry 
    	// With an entry id set, the worklist holds at most that one entry, and only if it is bound
    	// to this area and step; otherwise the list stays empty.
    	GenWflCaeCollAreaEntry cae = GenWflCaeCollAreaEntryTable.getByCaStepPathIdEntryId(m_ctx ,iCmpId, iCaId, iStepId,m_iEntryId);
    	if (null != cae){
    		entriesInCa = new String[1][1];
    	    entriesInCa[0][0] = ""+ cae.getEntryId();
    	}
    }
    
    // The id list is capped at the configured worklist_initial_size_limit; a missing, non-numeric
    // or below-one value falls back to 5000, and the cap never exceeds the rows returned, so 12000
    // rows with the default keep the first 5000.
    if (null != entriesInCa && entriesInCa.length > 0) {
      int limit = StringUtils.checkInt(Configuration.getValue("worklist_initial_size_limit"),5000);      
      if (limit <1) limit = 5000;
      limit = Math.min(limit, entriesInCa.length);
      // Use a delimeter-separated string as the serialized id list
      // format. This implicitly limits values to character strings.
      ArrayList alEntryIds = new ArrayList();
      // Ids are joined with "|" and split again below, so an id containing "|" would be split into
      // two ids; for rows "17", "42" and "99" the string is "17|42|99".
      String entryIds = "";
      entryIds += entriesInCa[0][0];
      for (int i = 1; i < limit; ++i) {
    	String entryInCa = entriesInCa[i][0];
    	entryIds += ("|" + entryInCa); 
      }
      StaticEntrySelection staticSelection = null;
      if (isCatalog){
          staticSelection = new StaticItemSelection(m_ctx,ctg);
      }
      else{
      	  staticSelection = new StaticCategorySelection(m_ctx,ctr);    	
      }
      alEntryIds = StringUtils.deserialize(entryIds, "|");
      for (int i = 0; i < alEntryIds.size(); i++) {
    	if (isCatalog){
    	    staticSelection.addItemId(Checks.checkItemId((String) alEntryIds.get(i)));    		
    	}
    	else{
    	    staticSelection.addCategoryId(Checks.checkCategoryId((String) alEntryIds.get(i)));    		
    	}
      }
      iwel.addAll(staticSelection.getEntrySet());
      
    }   
    setProperty(PROPERTY_WORKLIST, iwel);
    // More than one entry opens the multi edit pane; zero or one opens the single edit pane.
    setProperty(PROPERTY_ACTIVE_PANE, (iwel.size() > 1 ? new Integer(MULTI_EDIT_PANE):  new Integer(SINGLE_EDIT_PANE)  ));    
  }


  /**
   * 
   * @param collArea the collaboration area to reserve
   * @param wflStepAtPath the workflow step
   * @param description the comment for the operation
   * @throws AustinException
   */
  public void reserveLock( ICollaborationArea collArea, IStepAtPath wflStepAtPath, String description ) throws AustinException {
	executeActiveLockingProcessor(collArea, wflStepAtPath, ActiveLockingTypeEnum.RESERVE_ENUM.db, description);
  }

  /**
   * 
   * @param collArea the collaboration area to release
   * @param wflStepAtPath the workflow step
   * @param description the comment for the operation
   * @throws AustinException
   */
  public void releaseLock( ICollaborationArea collArea, IStepAtPath wflStepAtPath, String description ) throws AustinException {
	executeActiveLockingProcessor(collArea, wflStepAtPath, ActiveLockingTypeEnum.RELEASE_ENUM.db, description);
  }

  /**
   * Marked entries are read before they are queued so the processor receives the same set that was
   * marked.
   */
  public void executeActiveLockingProcessor( ICollaborationArea collArea, IStepAtPath wflStepAtPath, String actionString, String description ) throws AustinException {
    computeActionStartEnd();  
    // Get the marked entries
    IEntrySet entrySet = m_workList.getMarkedEntries( m_actionStart, m_actionEnd );
    // process marked entries in the appropriate action queue
    int size = m_workList.queueMarkedEntries( m_actionStart, m_actionEnd );
    if ( size > 0 ) {
    	ActiveLockingEntryProcessor processor = new ActiveLockingEntryProcessor( m_ctx,
                                                            	  				 collArea,
                                                            	  				 wflStepAtPath,
                                                            	  				 entrySet,
                                                                                 m_workList,
                                                                                 m_actionStart, 
                                                                                 m_actionEnd,
                                                                                 actionString,
                                                                                 description );
      // This repeats the outer size check and is always true here. On the synchronous path holders
      // are refreshed and listeners notified twice, once inside and once after.
      if ( size > 0 ) {
        if ( executeSynchronously( size ) ) {
          processor.processEntries( null, null, true );
          updateWorkEntryHolders();
          notifyListChanged();
        } else {
          EntryProcessorEngine.run( processor );
        }
      }      
      updateWorkEntryHolders();
      notifyListChanged();
    }      
  }

  /**
   * Gets the marked entry set
   * @return
   */
  public IEntrySet getMarkedEntrySet() {    
      computeActionStartEnd();    
      // Get the marked entries
      IEntrySet entrySet = m_workList.getMarkedEntries( m_actionStart, m_actionEnd );
      return entrySet;
  }
  
  /**
   * Gets the marked entries that are not yet reserved, if the step requires
   * reservation and allows recategorization.
   * @return
   * @throws AustinException
   */
  public IEntrySet validateEntriesForRecategorizationByReserveProperty() throws AustinException
  {
      
      // Filtering only applies when the step reserves entries, requires reservation and allows
      // recategorization; in every other case null is returned, so callers must treat null as
      // nothing to filter.
      IWorkflowStep wflStep = getWorkflowStep().getStep();

      if ( wflStep != null &&
    	   wflStep.getReserveEntriesFlag() &&  
    	   wflStep.getReserveEntriesRequired() &&
    	   wflStep.getRecategorizeFlag()){
          IEntrySet hsNotYetReservedEntries = filterEntrySetForRecategorizationByReserveProperty(getCollaborationArea(), getWorkflowStep(), getMarkedEntrySet());
              return hsNotYetReservedEntries;
      }
      else
      {
          return null;
      }
  }

  
  
  /**
   * Gets the entries that are not yet reserved
   * @param originalEntrySet the entries to filter
   * @return
   */
  private IEntrySet filterEntrySetForRecategorizationByReserveProperty( ICollaborationArea collArea,
                                                                  IStepAtPath wflStepAtPath,
                                                                  IEntrySet originalEntrySet)  {

      // Returns null both for a null area and when every marked entry is already reserved, so null
      // does not distinguish the two.
      if (null == collArea) return null;
      
      
    IEntrySet filteredEntrySet = null;

    ArrayList al_filteredEntrySet = new ArrayList(originalEntrySet.getSize());
    Iterator itr = originalEntrySet.getIterator();
    while ( itr.hasNext() ) {
      IEntry entry = (IEntry)itr.next();
      // Keeps entries that nobody has reserved at this step; entries reserved by any user are
      // dropped.
      if ( wflStepAtPath.getStep().getReserveEntriesFlag() && !collArea.isEntryReserved(entry.getId(), wflStepAtPath) ) {
        al_filteredEntrySet.add(entry);
      }
    }
    IEntry[] ar_filteredEntries = (IEntry[]) al_filteredEntrySet.toArray( new IEntry[ 0 ] );
    if ( ar_filteredEntries.length > 0 ) {
        filteredEntrySet = AbstractEntrySet.getEntrySet( m_ctx,
                                               getContainer(), 
                                               ar_filteredEntries);
    }

    return filteredEntrySet;
  }

  /**
   * Filters the specified entry set by those entries that the active user can
   * successfully leave the specified step.
   * <p>
   * An entry can be left by the active user if the specified step does not
   * require reserved for leaving it or if the entry is reserved by the active
   * user.
   * @param collArea  The collaboration area to process the entry for.
   * @param wflStepAtPath  The workflow to process the entry for.
   * @param originalEntrySet  The entries to be filtered.
   * @return an entry set containing the entries that the user can successfully
   * leave the workflow step from, or null if there are none.
   */ 
  private IEntrySet filterEntrySetByReserveAccessibility( ICollaborationArea collArea,
                                                         IStepAtPath wflStepAtPath,
                                                         IEntrySet originalEntrySet) {
      
    IEntrySet filteredEntrySet = null;

    ArrayList al_filteredEntrySet = new ArrayList(originalEntrySet.getSize());
    Iterator itr = originalEntrySet.getIterator();
    while ( itr.hasNext() ) {
      IEntry entry = (IEntry)itr.next();
      // When the step reserves entries, only entries reserved by the current user pass; every
      // other entry is told it failed to leave the step. Without reservation every entry passes.
      if ( wflStepAtPath.getStep().getReserveEntriesFlag() ) {
        if ( collArea.isEntryReserved( entry.getId()
                                     , wflStepAtPath
                                     , m_ctx.getSecurityContext().getUserId() ) ) {
          al_filteredEntrySet.add( entry );
        } else {
          entry.notifyFailedLeaveStep();
        }
      } else {
        al_filteredEntrySet.add( entry );
      }
    }
    IEntry[] ar_filteredEntries = (IEntry[]) al_filteredEntrySet.toArray( new IEntry[ 0 ] );
    if ( ar_filteredEntries.length > 0 ) {
        filteredEntrySet = AbstractEntrySet.getEntrySet( m_ctx, getContainer(), ar_filteredEntries);
    }

    return filteredEntrySet;
  }

  public void leaveStep( ICollaborationArea collArea, IStepAtPath wflStepAtPath, String exitValue, String description ) throws AustinException {
    // Marked entries are read and filtered before dropMarked clears the marks, and the action
    // range is computed again because dropping marks can change it.
    computeActionStartEnd();    
    // Get the marked entries
    IEntrySet entrySet = m_workList.getMarkedEntries( m_actionStart, m_actionEnd );
    // Filter out the entries that cannot apply to the step because they aren't reserved.
    //   An entry can be bound to a workflow step without being reserved.
    entrySet = filterEntrySetByReserveAccessibility( collArea, wflStepAtPath, entrySet );
    // Once the entries are pulled out we no longer need the mark.
    dropMarked();    
    // process marked entries in the appropriate action queue
    computeActionStartEnd();
    // A null filtered set means nothing may leave, so no processor runs, but holders are still
    // refreshed below so failure notices show.
    int size = entrySet == null ? 0 : entrySet.getSize();
    if ( size > 0 ) {
      IEntryProcessor processor = new MoveToNxStepEntryProcessor( m_ctx,
                                                          collArea,
                                                          wflStepAtPath,
                                                          entrySet,
                                                          m_workList,
                                                          m_actionStart, 
                  					  					  m_actionEnd,
                  					  					  exitValue,
                  					  					  description );
      if ( executeSynchronously( size ) ) {
        processor.processEntries( null, null, true );
      } else {
        EntryProcessorEngine.run( processor );
      }      
    }      
    updateWorkEntryHolders();
    notifyListChanged();
  }

  /**
   * Macros must be processed through the workflow-specific macro entry processor.
   * 
   * @param sScriptPath
   * @param hmContext
   * @return MacroEntryProcessor
   * @throws AustinException
   */
  protected IEntryProcessor buildMacroProcessor( String sScriptPath, HashMap hmContext ) throws AustinException {
    return new MacroEntryProcessor( m_ctx, 
                                    m_workList, 
                                    m_actionStart, 
                                    m_actionEnd, 
                                    sScriptPath,
                                    hmContext,
                                    m_collaborationArea,
                                    m_workflowStep );
  }

  /**
   * Save operations must be processed through the workflow-specific save entry processor.
   *  
   * @param workEntryList
   * @param start
   * @param end
   * @param wflStepAtPath
   * @param description
   * @return AbstractSaveEntryProcessor
   * @throws AustinException
   */
  protected AbstractSaveEntryProcessor buildSaveProcessor( IWorkEntryList workEntryList,
                                                           int start, 
                                                           int end, 
                                                           IStepAtPath wflStepAtPath,
                                                           String description ) throws AustinException {
    // Any list that is not an item list is saved as categories, so a new list type would silently
    // take the category path.
    if ( workEntryList instanceof ItemWorkEntryList ) {
      return new ItemSaveEntryProcessor( m_ctx, 
                                         workEntryList, 
                                         start, 
                                         end, 
                                         DatabaseActionEnum.AGGREGATE_UPDATE_ENUM,
                                         m_collaborationArea, 
                                         wflStepAtPath,
                                         description );
    } else {
      return new CategorySaveEntryProcessor( m_ctx, 
                                             workEntryList, 
                                             start, 
                                             end, 
                                             DatabaseActionEnum.AGGREGATE_UPDATE_ENUM,
                                             m_collaborationArea, 
                                             wflStepAtPath,
                                             description );  
    }
  }
  
  /**
   * Fetches the views for the container and workflow step and registers their
   * attribute groups for processing.
   */
  protected void fetchViews( boolean flushWorkList ) throws AustinException {
    if(m_workList != null){
      String this_function = "WorkflowWorkListHolder::fetchViews";
      m_ctx.getPerfLog().beginIteration(this_function);
      
    	  IContainer container = m_workList.getContainer();
      String sViewName = getPropertyAsString(WorkListHolder.PROPERTY_VIEWNAME);
    	  // Core attribute groups are always processed; view groups are added on top of them
    	  // below.
    	  int iAttrGroupIds[] = new int[2];
    	  iAttrGroupIds[0] = container.getDefaultCoreAttributeGroupId();
    	  iAttrGroupIds[1] = container.getUserDefinedCoreAttributeGroupId();           
      container.setAttributeGroupsToProcess( iAttrGroupIds );
    
       ICtgView singleEditView;
       ICtgView searchView;
       ICtgView multiEditView;
       // With a step set, views are looked up for that step; otherwise the container-level views
       // are used.
       if ( null != m_workflowStep ) {
         // A container type number of CATALOG selects item views; any other value selects category tree
         // views.
         if ( container.getContainerType().num == ContainerTypeEnum.CATALOG ) {
         singleEditView = m_ctx.getCtgViewMgr().getByName( container, sViewName, CatalogViewEnum.ITEM_EDIT_ENUM, m_workflowStep.getStep() );
         searchView = m_ctx.getCtgViewMgr().getByName( container, sViewName, CatalogViewEnum.ITEM_RICH_SEARCH_ENUM, m_workflowStep.getStep() );
         multiEditView = m_ctx.getCtgViewMgr().getByName( container, sViewName, CatalogViewEnum.BULK_EDIT_ENUM, m_workflowStep.getStep() );
         } else {
           // category tree
           singleEditView = m_ctx.getCtgViewMgr().getByName( container, sViewName, CatalogViewEnum.CATEGORY_EDIT_ENUM, m_workflowStep.getStep() );
           searchView = m_ctx.getCtgViewMgr().getByName( container, sViewName, CatalogViewEnum.CATEGORY_RICH_SEARCH_ENUM, m_workflowStep.getStep() );
           multiEditView = m_ctx.getCtgViewMgr().getByName( container, sViewName, CatalogViewEnum.CATEGORY_BULK_EDIT_ENUM, m_workflowStep.getStep() );
         }
       } else {
         if ( container.getContainerType().num == ContainerTypeEnum.CATALOG ) {
         singleEditView = m_ctx.getCtgViewMgr().getByName( container, sViewName, CatalogViewEnum.ITEM_EDIT_ENUM );
         searchView = m_ctx.getCtgViewMgr().getByName( container, sViewName, CatalogViewEnum.ITEM_RICH_SEARCH_ENUM );
         multiEditView = m_ctx.getCtgViewMgr().getByName( container, sViewName, CatalogViewEnum.BULK_EDIT_ENUM );
         } else {
           // category tree
           singleEditView = m_ctx.getCtgViewMgr().getByName( container, sViewName, CatalogViewEnum.CATEGORY_EDIT_ENUM );
           searchView = m_ctx.getCtgViewMgr().getByName( container, sViewName, CatalogViewEnum.CATEGORY_RICH_SEARCH_ENUM );
           multiEditView = m_ctx.getCtgViewMgr().getByName( container, sViewName, CatalogViewEnum.CATEGORY_BULK_EDIT_ENUM );
         }
       }
       
    	  // Build meta data-based composite attribute structures
       {  // SUB PERF
         String this_sub_function = "WorkflowWorkListHolder::fetchViews::AttributeGroups";
         m_ctx.getPerfLog().beginIteration(this_sub_function);
         
          // use single edit view for attribute group id retrieval if
          // this work list holder requires that saved before switching
          int activePane =  getPropertyAsInt( PROPERTY_ACTIVE_PANE );
      // When switching panes requires saving first, only the active pane's view adds its attribute
      // groups; otherwise all three views add theirs.
      boolean bAddForSingleEdit = !MUST_SAVE_BEFORE_SWITCHING || activePane == SINGLE_EDIT_PANE;		
      boolean bAddForMultiEdit =  !MUST_SAVE_BEFORE_SWITCHING || activePane == MULTI_EDIT_PANE;		
          boolean bAddForSearch = !MUST_SAVE_BEFORE_SWITCHING || activePane == RICH_SEARCH_PANE;     
      if ( null != singleEditView && bAddForSingleEdit ) {
            container.addToAttributeGroupsToProcess( singleEditView.getListofAttrGroupIds() );
          }
      if ( null != multiEditView && bAddForMultiEdit ) {
    		  container.addToAttributeGroupsToProcess( multiEditView.getListofAttrGroupIds() );
         }
      if ( null != searchView && bAddForSearch ) {
    		  container.addToAttributeGroupsToProcess( searchView.getListofAttrGroupIds() );
    	  }
    	  
         m_ctx.getPerfLog().endIteration(this_sub_function);
      } // END SUB PERF
    	  
     // Marked-new entries are refreshed before the flush so it does not lose them.
     if(flushWorkList){
       //always refresh the marked new list before flushing the worklist.
      refreshMarkedNew();
       flushWorkList();
     }   	  
      // Views are stored after any flush so properties match the attribute groups just set.
      setProperty( PROPERTY_SINGLE_VIEW, singleEditView );	
      setProperty( PROPERTY_SEARCH_VIEW, searchView );
      setProperty( PROPERTY_MULTI_VIEW, multiEditView );

      m_ctx.getPerfLog().endIteration(this_function);
    }    	  
  }
  
  protected void _init() throws Exception {
    super._init(); 
  }
  
  protected void _setProperty( IWidget.IPropertyName pn, Object oValue, IWidget.ISetPropertyFlag f ) throws Exception {
    if (pn.equals(PROPERTY_COLLABORATION_AREA)) {
        // Collaboration area is required before the step ID has any real meaning.
        if (null != oValue) {
            m_collaborationArea = (ICollaborationArea)oValue;
            // check the user against the collaboration area admin performers
          m_userIsAdminForCA = m_ctx.getWorkflowMgr().isUserPermissioned(m_ctx.getSecurityContext().getUsername(), m_collaborationArea.getAdminPerformers());
            setProperty(PROPERTY_CONTAINER, m_collaborationArea.getContainer());
        }
    }
    else if (pn.equals(PROPERTY_WORKFLOW_STEP)) {
        if (null != oValue) {
            // Before setting step, set both scope and collaboration area.
            if (null == m_collaborationArea) throw new AustinException("Workflow step being set but collaboration area is null");
            // A value that is not an IStepAtPath leaves the old step in place, yet views are still
            // fetched again.
            if (!(oValue instanceof String) && oValue instanceof IStepAtPath) {
                m_workflowStep = (IStepAtPath)oValue;
            }
            fetchViews(true);

        }
    }
    else {
        super._setProperty(pn, oValue, f); // Let the parent implementation handle all other properties.
    }
  }  

  public boolean shouldEnableSaveButton(){
  	// Approval, merge, dispatch and wait steps never allow saving, whatever the pane.
  	AbstractStep step = (AbstractStep) m_workflowStep.getStep();
  	if (step.getStepType() == WorkflowStepTypeEnum.AND_APPROVAL_ENUM 
  		|| step.getStepType() == WorkflowStepTypeEnum.MERGE_ENUM
  		|| step.getStepType() == WorkflowStepTypeEnum.DISPATCH_ENUM
  		|| step.getStepType() == WorkflowStepTypeEnum.OR_APPROVAL_ENUM
  		|| step.getStepType() == WorkflowStepTypeEnum.WAIT_ENUM 
        )
  		return false;
  	
    //work list view if true, then enable "save" button.
    if ( ! isInSingleEdit()) {
      // allow saving of marked for now
      return true;
    }

    if (step.getReserveEntriesFlag() == true) {

        boolean bEnable = false;
        boolean isEntryReserved = false;
        boolean isEntryReservedByAnotherUser = false;
        
      WorkEntryHolder wWorkEntryHolder = getWorkEntryHolder(getActiveIndex());
        if (wWorkEntryHolder != null) {
            //Enable "Save" button depending on whether present user has reserved the item.
            IWorkEntry workEntry = wWorkEntryHolder.getWorkEntry();            
            // A new entry can always be saved; an existing one needs the current user's
            // reservation and no lock.
            if (workEntry.isMarkedNew()) return true;
            if (wWorkEntryHolder.isEntryReserved()) isEntryReserved = true;
          if (wWorkEntryHolder.isEntryReservedByAnotherUser()) isEntryReservedByAnotherUser = true;
            bEnable = isEntryReserved && !wWorkEntryHolder.isEntryLocked() && (! isEntryReservedByAnotherUser);
        }
      // With no holder at the active index, saving is disabled.
      return bEnable;

    } else {
    	return true;
    }

  }


  
  public boolean shouldEnableReserveButton() throws AustinException{
	  return shouldEnableActiveLockButton(true);
  }
  
  
  public boolean shouldEnableReleaseButton() throws AustinException{
	  return shouldEnableActiveLockButton(false);
  }
  
  public boolean shouldEnableActiveLockButton(boolean bReserve) throws AustinException{
      //work list view if true, then enable the button
    if ( ! isInSingleEdit()) {
      return true;
    }

        boolean bEnable = false;
        boolean isEntryReserved = false;
        boolean isEntryReservedByAnotherUser = false;
        
      WorkEntryHolder wWorkEntryHolder = getWorkEntryHolder(getActiveIndex());
        if (wWorkEntryHolder != null) {                              
          // New entries cannot be reserved or released until they are saved.
          if(wWorkEntryHolder.getWorkEntry().isMarkedNew()){
        	  return false;
          }
          if (wWorkEntryHolder.isEntryReserved()) isEntryReserved = true;
          if (wWorkEntryHolder.isEntryReservedByAnotherUser()) isEntryReservedByAnotherUser = true;
          // Reserve is enabled only for an unreserved entry and release only for a reserved one.
          // The rest needs a non-empty list, no lock and no other user's reservation, unless the
          // user is an area admin: && binds tighter than ||, so admin bypasses those checks but
          // not the reserved state.
          bEnable = isEntryReserved ^ bReserve;
        bEnable = bEnable && (isWorkListSizeLargerThan(0)&& ! wWorkEntryHolder.isEntryLocked()  && (! isEntryReservedByAnotherUser) || m_userIsAdminForCA);
        }	
		  return bEnable;
  }  

  public boolean shouldEnableStepButtons() throws AustinException {
    // Enable step buttons depending on whether present user has reserved the item.
      //work list view if true, then enable the step buttons
    if ( ! isInSingleEdit()) {
      return true;
    } else {
      WorkEntryHolder wWorkEntryHolder = getWorkEntryHolder(getActiveIndex());
        if (wWorkEntryHolder != null) {            
          // New entries cannot move between steps until they are saved.
          if(wWorkEntryHolder.getWorkEntry().isMarkedNew()){
            return false;
          }
            AbstractStep step = (AbstractStep) m_workflowStep.getStep();
            if (step.getReserveEntriesFlag() == true) {
              boolean bEnable = false;
              boolean isEntryReserved = false;
              boolean isEntryReservedByAnotherUser = false;
                if (wWorkEntryHolder.isEntryReserved()) isEntryReserved = true;
              if (wWorkEntryHolder.isEntryReservedByAnotherUser()) isEntryReservedByAnotherUser = true;
              // With reservation on, step buttons need the current user's reservation, a non-empty
              // list, no lock and no other user's reservation.
              bEnable = isEntryReserved  && isWorkListSizeLargerThan(0)&& ! wWorkEntryHolder.isEntryLocked()  && (! isEntryReservedByAnotherUser);
              return bEnable;
            } else {
              return true;
            }
        }
    }

	// Reached only in single edit with no holder at the active index.
	return false;  
  }
  
  /**
   * @return
   */
  public boolean isInSingleEdit() {
    // Pane values are RICH_SEARCH_PANE 0, SINGLE_EDIT_PANE 1 and MULTI_EDIT_PANE 2.
    return getPropertyAsInt( PROPERTY_ACTIVE_PANE ) == SINGLE_EDIT_PANE;
  }

  /**
   * @param n
   * @return
   */
  public boolean isWorkListSizeLargerThan( int n ) {
    return getPropertyAsInt( PROPERTY_WORKLIST_SIZE ) > n;
  }
  
}
