package com.ibm.ccd.element.common;

import com.ibm.ccd.content.common.Category;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.IEntryIdSource;
import com.ibm.ccd.element.interfaces.IEntrySelection;
import com.ibm.ccd.element.interfaces.IEntrySet;
import com.ibm.ccd.element.interfaces.IWorkEntry;
import com.ibm.ccd.element.interfaces.IWorkEntryList;
import com.ibm.ccd.workflow.common.events.AbstractWorkflowEvent;

import common.context.AustinContext;
import common.enum_.gen.ContainerTypeEnum;
import common.enum_.gen.UserSettingEnum;
import common.enum_.gen.WorkEntryStateEnum;
import common.error.AustinException;
import common.fastcollections.FastIntHashSet;
import common.fastcollections.FastIntObjectHashMap;
import common.logger.Logger;
import common.util.Checks;
import common.util.Configuration;
import common.util.MultiTypeList;
import common.util.StringUtils;
import common.util.common.Attributes;
import common.util.interfaces.IAttributes;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.NoSuchElementException;

/**
 * A list of work entries, which are wrappers for real entries.
 * The work entries are created from entry ids, and the real entries
 * are fetched in windows when they are first accessed.
 */

public abstract class AbstractWorkEntryList implements IWorkEntryList 
{
	
	protected AustinContext     m_ctx                 = null;
	protected IContainer        m_container;
	protected ArrayList         m_alWorkEntries;
	
	public static final int     DEFAULT_FETCH_WINDOW_SIZE = 10;
	private   int               m_nFetchWindowSize        = DEFAULT_FETCH_WINDOW_SIZE;
		
	// javadoc, logging stuff
	public static final  String 				copyright 	= "Licensed Material - Property of Examplesoft , 5724-I68. (C) Copyright Examplesoft Ltd. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Ltd."; 
	private static Logger       logger      = Logger.getLogger(AbstractWorkEntryList.class.getName());   
	
	/**
	 * Constructor for the simplest usage
	 * @param ctx
	 */
	public AbstractWorkEntryList(AustinContext ctx) 
    {
      m_alWorkEntries  = new ArrayList();
      m_container      = null;
      m_ctx            = ctx;
    }
    
	/**
	 * Constructor to be used in the case of a newly created entry set (e.g. new item)
	 * @param ctx
	 * @param container
	 */
	public AbstractWorkEntryList(AustinContext ctx, IContainer container) 
    {
      m_alWorkEntries  = new ArrayList();
      m_container      = container;
      m_ctx = ctx;
    }
    
	/**
	 * Standard constructor, loading the ids of the selection
	 * @param ctx
	 * @param selection
	 * @throws  AustinException 
	 */
	public AbstractWorkEntryList(AustinContext ctx, IEntrySelection selection) throws AustinException
	{
    	this(ctx, selection.getContainer(), selection.getEntryIdSource());
	}
	
	/**
	 * Standard constructor, loading the ids of a given entry id source,
	 * up to the configured initial size limit
     * @param container
     * @param idSource
	 * @throws  AustinException 
	 */
	public AbstractWorkEntryList(AustinContext ctx, IContainer container, IEntryIdSource idSource) throws AustinException 
    {
		  m_alWorkEntries  = new ArrayList();
		  m_container      = container;
		  int[] ids        = null;
          m_ctx            = ctx;
      
		  // The user setting chooses which configured limit applies: sort-in-page allows a larger
		  // initial list (default 5000) than sort-all (default 500).
		  boolean bSortInPage              = "true".equals(StringUtils.checkString( m_ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.MULTIEDIT_SORT_IN_PAGE_ENUM.db, "DEFAULT_INSTANCE"), "true" ));
		  int              limit           = 0;
		  if ( bSortInPage ) 
          {
			  limit = StringUtils.checkInt( Configuration.getValue( "worklist_initial_size_limit" ), 5000 );
			  // A missing, non-numeric, zero or negative configured value falls back to the
			  // default.
			  if ( limit < 1 )
              {
				  limit = 5000;
              }
		  } 
          else 
          {
			  limit = StringUtils.checkInt( Configuration.getValue( "worklist_initial_size_limit_with_sort_all_enabled" ), 500 );
			  if ( limit < 1 )
              {
				  limit = 500;
              }
		  }
		  
		  // Only the first limit ids are loaded; any further ids of the source are not in the
		  // list.
		  ids = idSource.getIds(0,limit);		
		  IWorkEntry workEntry = null;
		  for(int i=0; i<ids.length; i++) 
          {
			int id = ids[i];
			// Work entries start with only an id. Their entries are loaded later by get().
			workEntry = new WorkEntry(id);
			m_alWorkEntries.add(workEntry);
		  }

	}    
	
    /**
     * Inserts a work entry at the given index
     * @param index
     * @param wentry
     */
    public void add(int index, IWorkEntry wentry)
    {
        m_alWorkEntries.add(index,wentry);
    }
     
    /**
     * Appends a work entry to the end of the list
     * @param wentry
     */
    public boolean add(IWorkEntry wentry)
    {
        return m_alWorkEntries.add(wentry);
    }

    /**
     * Appends work entries for the given entry ids
     * @param entryIds
     */
    public boolean addAll(MultiTypeList entryIds) throws AustinException
    {
        return addAll(m_alWorkEntries.size(),entryIds);
        
    }

    /**
	 * add entries to the work entry list. the entries
	 * are expected to exist in the database.
     * @param entrySet
	 */
    public boolean addAll(IEntrySet entrySet) throws AustinException {
        
      return addAll(m_alWorkEntries.size(), entrySet);
    }
    /**
     * add entries to the work entry list. the entries
     * are expected to exist in the database.
     * @param entrySet
     * @param index
     */
    public boolean addAll(int index, IEntrySet entrySet) throws AustinException 
    {
      int[] ids = entrySet.getIdSource().getIds();
      return _addAll(index,ids);
    }

    /**
     * Inserts work entries for the given entry ids at the given index
     *    
     * @param entryIds
     * @param index
     */
    public boolean addAll(int index, MultiTypeList entryIds) throws AustinException
    { 
        int[] ids = entryIds.toArrayInt();
        return _addAll(index, ids);
    }

    /**
     * Returns all the entry ids. Note that all the entry IDs are returned, and not just the marked ones
     * @return
     */
    public MultiTypeList getEntryIds()
    {
      MultiTypeList entryIds = new MultiTypeList();
      
      if (m_alWorkEntries != null)
      {
          for(int i=0; i < m_alWorkEntries.size(); i++)
          {
              IWorkEntry workEntry = shallowGet(i); // do not fetch as a result of this call
              entryIds.addInt(workEntry.getId());
          }
      }
      
      return entryIds;       
    }
    
    /**
     * get all the indexes for entries that have a certain state in this list
     * @param state the desired state
     */
    public MultiTypeList getIndexesOfEntriesHavingState( WorkEntryStateEnum state )
    {
      MultiTypeList indexes = new MultiTypeList();
      if ( m_alWorkEntries != null ) {
        for ( int i = 0; i < m_alWorkEntries.size(); i++ ) {
          IWorkEntry entry = shallowGet( i );
          if ( entry.getState() == state ) {
            indexes.addInt( i );
          }
        }
      }
      return indexes;
    }
	/**
	 * Move the marked entries to the beggining of the list
	 */
	public void moveMarkedToFront()
	{
		if (m_alWorkEntries != null)
		{
            // cInsertPosition is the next slot in the front block. An entry already at that slot
            // only advances it, so the relative order of marked entries is kept.
            int cInsertPosition = 0;
			for(int i=0; i < m_alWorkEntries.size(); i++)
			{
				IWorkEntry workEntry = shallowGet(i); // do not fetch as a result of this call
				if ( workEntry.isMarked() )
				{
			 		if (i != cInsertPosition) 
                    	{
							// After the remove and insert, the index i holds the element that was
							// at i - 1, and the elements after it keep their positions. The loop
							// therefore continues without skipping anything.
							m_alWorkEntries.remove(i);
							m_alWorkEntries.add(cInsertPosition, workEntry);
                    	}
                    cInsertPosition++;
			 	}
			}
		}	
	}

   /**
    * Move the entries having a certain state to the front of the list
    * @param state
    */
   public void moveToFront(WorkEntryStateEnum state)
   {
      if (m_alWorkEntries != null)
      {
         int cInsertPosition = 0;
         for(int i=0; i < m_alWorkEntries.size(); i++)
         {
            IWorkEntry workEntry = shallowGet(i); // do not fetch as a result of this call
            if (workEntry.getState() == state)
            {
               if (i != cInsertPosition) 
                   {
              			m_alWorkEntries.remove(i);
              			m_alWorkEntries.add(cInsertPosition, workEntry);
                   }
                   cInsertPosition++;
            }
         }
      }  
   }
    
	/**
	 * Clear all the entries being held.
	 */
	public void clear() 
    {
      m_alWorkEntries.clear();
    }

    /**
	 * Drop the loaded entries of all work entries that are neither new
	 * nor being processed, and revert them. Work entries without an id
	 * are removed from the list.
	 * @throws AustinException
	 */
	public void flush() throws AustinException 
    {
    	// Each removal is followed by i--, so the element shifted into slot i is not skipped.
    	for(int i=0;i<m_alWorkEntries.size(); i++) 
        {
			WorkEntry wentry = (WorkEntry) m_alWorkEntries.get(i);
			// New entries and entries being processed keep their loaded entry; dropping it would
			// lose unsaved data or work in progress.
			if(!wentry.isMarkedNew() && (wentry.getState() != WorkEntryStateEnum.PROCESSING_ENUM)) 
            {
				if (wentry.getId() == -1) 
                {
					m_alWorkEntries.remove(i);
					i--;
				} 
                else 
                {
					wentry.setEntry(null);
					wentry.onEntryReverted(); 
				}
				
			}
		}
	}
	
	/**
	 * Get the work entry at a specific index,
	 * without checking if its entry has been fetched.
	 * 
	 * NEVER USE THIS FUNCTION UNLESS YOU WANT TO GET THE WORK ENTRY ONLY
	 * @param index
	 * @return
	 */
	public IWorkEntry shallowGet(int index)
	{
		// An empty list returns null for any index. A non-empty list still throws for an index out
		// of range.
		if((null == m_alWorkEntries) || (m_alWorkEntries.size() == 0)) { return null; }
		Object obj = m_alWorkEntries.get(index);
		if (null == obj )
        { 
          return null;
        }

		return (IWorkEntry) obj;
	}
	
    /**
     * The heap limit is parsed once when the class loads; 0 means unknown.
     */
    private final static long maxMemory = parseMemoryFlags();

	/**
	 * Function implementing the fetch-as-necessary strategy,
	 * (it is used by the iterator as well)
	 * @param index
	 * @return
	 */
	public IWorkEntry get(int index) 
    {

      // Unlike ArrayList, an out-of-range index raises NoSuchElementException.
      if (index <0  || index >= size())
      {
            throw new NoSuchElementException("[index:"+index+"] [size: "+size()+"]");
      }
      
      try
      {
    	  // The soft reference points at an object nothing else holds. If it is cleared after the
    	  // fetch, the garbage collector ran under memory pressure during the fetch, and only then
    	  // is the heap check paid for.
    	  SoftReference s = new  SoftReference(new Object());
    	  fetchIfNecessary(index);
    	  if (s.get() == null)
    	  {
    		  // The GC has run, check if the JVM is running out of memory
    		  checkMemory();
    	  }
     }
     catch (AustinException e)
     {
           throw new RuntimeException(e.getMessage(), e);
     }
     
		 return (IWorkEntry)m_alWorkEntries.get(index);
		}

	/**
	 * return an iterator to this structure
	 */
	public Iterator iterator() 
    {
      return new AbstractWorkEntryListIterator();
	}

	/**
	 * return a listIterator to this structure
	 */
	public ListIterator listIterator() 
    {
	    return new AbstractWorkEntryListIterator();
	}

	/**
	 * return a listIterator to this structure starting at index
	 */
	public ListIterator listIterator(int index) 
    {
	  return new AbstractWorkEntryListIterator(index);
	}

	  /**
	   * Removes the element at the specified position in this list.
	   * Shifts any subsequent elements to the left (subtracts one from their indices).
	   * Returns the element that was removed from the list.
	   */
	  public IWorkEntry remove(int index) 
      {
	        IWorkEntry iWorkEntry = (IWorkEntry)m_alWorkEntries.remove(index);
	        return iWorkEntry;
      }

	  /**
	   * Replaces the element at the specified position in this list with the specified element.
	   */
	  public IWorkEntry set(int index, IWorkEntry wentry) 
      {
        IWorkEntry oldOne = (IWorkEntry)m_alWorkEntries.get(index);
        // The value returned comes from the set call; the earlier get only checks the index.
        return (IWorkEntry) m_alWorkEntries.set(index, wentry);
	  }

	/**
	 * Returns the number of elements in this list.
	 */
	  public int size() 
      {
          return m_alWorkEntries.size();
      }

	  /**
	   * Return the marked entries whose state allows processing,
       * without queueing them.
	   */
    public IEntrySet getMarkedEntries() 
    {
      return getMarkedEntriesForProcessing(0, m_alWorkEntries.size(), false);
    }

    /**
     * Return the marked entries in the given range whose state allows processing,
     * without queueing them.
     * @param nStart
     * @param nEnd
     * @return
     */
    public IEntrySet getMarkedEntries(int nStart, int nEnd)
    {
        return getMarkedEntriesForProcessing(nStart, nEnd, false);
    }

    /**
	   * Return the marked entries whose state allows processing,
       * unmark them and queue them for processing.
	   */
    public IEntrySet getMarkedEntriesForProcessing() 
    {
      return getMarkedEntriesForProcessing(0, m_alWorkEntries.size(), true);
    }

    /**
     * Returns the marked entries from the work entry list for processing within a specific
     * range, unmarking them and queueing them for processing.
     *
     * @param nStart
     *          , the starting position (inclusive)
     * @param nEnd
     *          , the ending position ( exclusive )
     *
     * @return
     */
    public IEntrySet getMarkedEntriesForProcessing(int nStart, int nEnd) 
    {
      return getMarkedEntriesForProcessing(nStart, nEnd, true);
    }

    /**
	   * Queue the marked entries in the given range whose state allows
       * them to be processed.
       *
       * @return the number of entries queued
	   */
    public int queueMarkedEntries(int nStart, int nEnd)
    {
      int c = 0;
      // The range is inclusive at nStart and exclusive at nEnd; every index in it must hold a work
      // entry.
      for(int i=nStart;i<nEnd;i++)
      {
          IWorkEntry wentry = shallowGet(i);
          // This state list matches getMarkedEntriesForProcessing except that the checkout and
          // already-reserved states are left out. Only the state is changed here; the entries stay
          // marked.
          if(wentry.isMarked() && 
             ( wentry.getState() == WorkEntryStateEnum.DIRTY_ENUM ||
               wentry.getState() == WorkEntryStateEnum.VALIDATION_FAILED_ENUM ||
               wentry.getState() == WorkEntryStateEnum.SAVE_FAILED_ENUM ||
               wentry.getState() == WorkEntryStateEnum.NEW_ENUM ||
               wentry.getState() == WorkEntryStateEnum.RESERVE_SUCCESSFUL_ENUM ||
               wentry.getState() == WorkEntryStateEnum.RESERVE_FAILED_ENUM  ||
               wentry.getState() == WorkEntryStateEnum.RELEASE_SUCCESSFUL_ENUM ||
               wentry.getState() == WorkEntryStateEnum.RELEASE_FAILED_ENUM ||
               wentry.getState() == WorkEntryStateEnum.MOVEOUT_FAILED_ENUM  ||
               wentry.getState() == WorkEntryStateEnum.DB_SYNC_ENUM )  )
          // CHECKOUT_SUCCESSFUL_ENUM, CHECKOUT_FAILED_ENUM, ALREADY_CHECKEDOUT_ENUM,
          // and ALREADY_RESERVED_ENUM are not queued here
          {
              wentry.onEntryQueued();
              c++;
          }
      }
      return c;
    }
    
	/**
	 * To enable windowed fetch of the entries,
	 * this is the size of the window.
	 * Sizes below the default are raised to the default.
	 *
	 * @param size
	 */
	public void setFetchWindowSize(int size) 
    {
		// Any size below 10, including zero or negative values, becomes 10. This also keeps
		// getFetchWindow from dividing by zero.
		if (size < AbstractWorkEntryList.DEFAULT_FETCH_WINDOW_SIZE)
        {
          m_nFetchWindowSize = AbstractWorkEntryList.DEFAULT_FETCH_WINDOW_SIZE;
        }
		else
        {
          m_nFetchWindowSize = size;
        }
	}
	
	/**
	 * To enable windowed fetch of the entries,
	 * this is the fetch window size
	 * 
	 * @return int
	 */
	public int getFetchWindowSize() 
    {
		return this.m_nFetchWindowSize;
	}	
	
	/**
	 * Reverts an entry at a certain index from the db
	 * @param index
	 * @throws AustinException
	 */
	public void sync(int index) throws AustinException
    {
		if (index <0  || index >= size())
        {
          throw new NoSuchElementException("[index:"+index+"] [size: "+size()+"]");
        }

        // get() loads the window first, so a stored entry is available to compare against the
        // database.
        WorkEntry workEntry                   = (WorkEntry) get(index);
        WorkEntryStateEnum state                  = workEntry.getState();

        if(state==WorkEntryStateEnum.PROCESSING_ENUM) {
          throw new AustinException("called sync on index ["+index+"] while it was being processed");
        }

        // New entries have no database copy and are left unchanged.
        if(!workEntry.isMarkedNew())
        {
            IEntry entry = workEntry.getEntry();
            
            if(entry != null)
            { 
                IEntry freshEntry = getEntryFromDb(entry.getId());
                if(freshEntry != null)
                {     
                    workEntry.setEntry(freshEntry);
                }
                else 
                {
                    // An entry no longer in the database is removed from the list, but the work
                    // entry is still reverted and unmarked below. Callers looping upward from
                    // index should note that later indices shift.
                    remove(index);
                }
            }
            else
            {
                logger.warn("entry is null, but state is not dbsync: "+workEntry);
            }
            workEntry.onEntryReverted();
            workEntry.setMarked(false);
        }
      
	}	
	
	/**
	 * Return the number of marked entries
	 * @return count
	 */
	public int countMarked(int nStart, int nEnd)
    {   
      int c = 0;
      if (m_alWorkEntries != null)
      {
       for(int i=nStart; i<nEnd; i++)
       {
       	 IWorkEntry workEntry = shallowGet(i); // do not fetch as a result of this call

         if ( workEntry.isMarked() ) 
         {
           c++;
         }
       }
      }
      return c;
    }

    /**
	 * Return the number of marked new entries
	 * @return
	 */
	public int countMarkedNew() 
    {
        int c = 0;
        if (m_alWorkEntries != null)
        {
          for(int i=0; i<m_alWorkEntries.size(); i++)
          {
              IWorkEntry workEntry = shallowGet(i); // do not fetch as a result of this call
              if ( workEntry.isMarkedNew() )
              {
                c++;
              }
          }
        }
        return c;
    }
    
    /**
     * Count the entries having a certain state
     * @param state
     * @return
     */
    public int countHavingState(int nStart, int nEnd, WorkEntryStateEnum state)
    {
        int c = 0;
        if (m_alWorkEntries != null)
        {
          for(int i=nStart; i<nEnd; i++)
          {
              IWorkEntry workEntry = shallowGet(i); // do not fetch as a result of this call
              // States are compared by their num value rather than by identity.
              if ( workEntry.getState().num == state.num)
              {
                c++;
              }
          }
        }
        return c;        
    }
    
    /**
     * Count the number of entries having a certain state
     * @param state
     * @return
     */
    public int countHavingState(WorkEntryStateEnum state)
    {
    	if (m_alWorkEntries != null)
        {
			return countHavingState(0, m_alWorkEntries.size(), state);
        }
    	return 0;
    }
    
	/**
     * Clone the marked entries in the given range and append the clones
     * as new work entries.
     * @param nStart
     * @param nEnd
     * @param bCloneSubEntries
     */
    public void cloneMarked(int nStart, int nEnd, boolean bCloneSubEntries) 
    {
        ArrayList alIndexesToClone = new ArrayList();
        
        for (int i = nStart; i < nEnd; i++)
        {
          	IWorkEntry workEntry = shallowGet(i); // do not fetch as a result of this call
            if (workEntry.isMarked()) 
            {   
               // The collected indexes are not used further here.
               alIndexesToClone.add(new Integer(i));
               
               // A marked new entry stays marked after being cloned; other marked entries are
               // unmarked.
               if(!workEntry.isMarkedNew()) {
                 workEntry.setMarked(false); 
               }
               IEntry cloneEntry          = cloneEntry( i, bCloneSubEntries);        
               IWorkEntry cloneWorkEntry  = new WorkEntry(cloneEntry, true);
               // The clones are appended at the end, beyond nEnd, so the loop over the original
               // range does not visit them.
               add(cloneWorkEntry);
 		    }
        }
    }
    
    /**
	 * Drop the marked entries, i.e. remove them from the work entry list.
	 * @throws AustinException
	 */
	public void dropMarked(int nStart, int nEnd) throws AustinException
    {
        // The loop walks backwards so that removals do not shift the indices still to be visited.
        for (int i = nEnd-1; i >= nStart; i--)
          {
            IWorkEntry workEntry = shallowGet(i); // do not fetch as a result of this call
            if ( workEntry.isMarked() )
            {   
          	    remove(i);
            }
        }
      
    }
   
    /**
	 * Drop the marked new entries, i.e. remove them from the work entry list.
	 * 
	 * @throws AustinException
	 */
	public void dropMarkedNew(int nStart, int nEnd) throws AustinException 
    {
       for (int i = nEnd-1; i >= nStart; i--)
         {
           IWorkEntry workEntry = shallowGet(i); // do not fetch as a result of this call
           if ( workEntry.isMarkedNew() )
           {   
         	    remove(i);
           }
       }
    }

    /** 
	 * Replace the new entries with fresh entries that contain the same
	 * parent categories.
     * @throws  AustinException
	 */
	public void refreshMarkedNew(int nStart, int nEnd) throws AustinException
    {
        // The loop walks backwards, in the same way as the drop methods.
        for (int i = nEnd-1; i >= nStart; i--)
        {
            IWorkEntry workEntry = shallowGet(i); // do not fetch as a result of this call
            if ( workEntry.isMarkedNew() )
            {  
                IEntry                 freshEntry  = null;
                IContainer             iContainer  = getContainer();
                IEntry                 oldEntry    = workEntry.getEntry();                
                
                Collection             entryParents;
                
                if (iContainer instanceof ICatalog){
                	entryParents = ((IItem)oldEntry).getCategories();
                	freshEntry =  ((ICatalog)iContainer).newItem();
                	for(Iterator iterator=entryParents.iterator();iterator.hasNext();)
                	{
                		ICategory parentCategory = (ICategory)iterator.next();
                		((IItem)freshEntry).addToCategoryMapAndCCMCategories(parentCategory);
                	}
                }else if (iContainer instanceof ICategoryTree){
                	entryParents = ((ICategory)oldEntry).getParents().values();
                	// Example: the fresh category is created with empty strings for both
                	// arguments; its values are set by the populator below.
                	freshEntry =  ((ICategoryTree)iContainer).newCategory("","");
                	for(Iterator iterator=entryParents.iterator();iterator.hasNext();)
                	{
                		ICategory parentCategory = (ICategory)iterator.next();
                		((Category) parentCategory).removeChild((Category) oldEntry, true);
                		parentCategory.addChild(((ICategory)freshEntry));
                	}
                }else{
                	throw new AustinException("Failed to instantiate an entry for an unknown container type.");
                }
                
                EntryPopulator entryPopulator = new EntryPopulator(m_ctx, false, false, false, false, true);

                entryPopulator.populateEntry(freshEntry, null); 

                freshEntry.getMasterNode().populateAllNonPersisted();
				if (iContainer instanceof ICategoryTree)
				{
					// The collaboration area info string is taken over only for categories.
					freshEntry.setColAreaInfoString(((Category)freshEntry).getCollabInfo());
				}
				                             
                workEntry.setEntry(freshEntry);
            }
        }
     
    }
        
    /**
     * Refreshes the state of changed entries array by querying the database.
     */
    public void refreshState()
    {
        FastIntHashSet                       lastEventIds                    = null;
        FastIntHashSet                       entryIds                        = null;
        FastIntObjectHashMap                       entryIdToWorkEntry              = null;

        lastEventIds                = new FastIntHashSet();
        entryIds                    = new FastIntHashSet();
        entryIdToWorkEntry          = new FastIntObjectHashMap(m_alWorkEntries.size());
        
        for (Iterator iter=m_alWorkEntries.iterator(); iter.hasNext();)
        {
            IWorkEntry workEntry        = (IWorkEntry)iter.next();
            int lastEventId = workEntry.getLastEventId();
            // Only entries with a recorded workflow event (last event id not -1) are queried.
            if(lastEventId != -1) {
              lastEventIds.add(lastEventId);
              int entryId = workEntry.getId();
              entryIds.add(entryId);
              entryIdToWorkEntry.put(entryId,workEntry);
            }
        }
        
        if (entryIds.size() == 0 ) {
          // we can safely skip, because there is no subject for interest
          return;
        }

        ContainerTypeEnum containerType = m_container.getContainerType();

        String[][] queryResults = AbstractWorkflowEvent.getWorkEntryStatesAfterCheckout(m_ctx, lastEventIds, entryIds, containerType, m_container.getVersionId());

        for(int i=0; i<queryResults.length; i++) 
        {
           String[] row = queryResults[i]; 

           // Each result row holds the entry id, the state name, the collaboration area id and the
           // collaboration area info string, in that order.
           String sEntryId = row[0];
           int entryId       = Integer.parseInt(sEntryId);
          
           String status = row[1];
           
           String sColAreaId           = row[2];
		   String sColAreaInfoString   = row[3];
          
           WorkEntryStateEnum workEntryStatus = WorkEntryStateEnum.getEnumFromDbName(status);
                             
           WorkEntry workEntry = (WorkEntry)entryIdToWorkEntry.get(entryId);
           if(workEntry == null) {
            // the query returned an entry id that is not in this list; report it and go on
           logger.error("Could not find work entry with entry id "+ entryId+ ", entryIdToWorkEntry = "+entryIdToWorkEntry, new Throwable());
           }
           else {
              workEntry.setState(workEntryStatus);

              IEntry entry = workEntry.getEntry();
	          if(entry != null && (workEntryStatus == WorkEntryStateEnum.CHECKOUT_SUCCESSFUL_ENUM)){
                  IAttributes        rattrs                     = new Attributes();         
			      // The attribute set is filled but not passed on.
			      rattrs.setValue(Checks.NODE_ID_DEFAULT_VALUE+"", sColAreaId);
			      entry.setColAreaInfoString(sColAreaInfoString);
			      
	          }else if (workEntryStatus == WorkEntryStateEnum.RESERVE_SUCCESSFUL_ENUM) {
		        workEntry.setEntryReserved (true);
		      } else if (workEntryStatus == WorkEntryStateEnum.RESERVE_FAILED_ENUM) {
		        workEntry.setEntryReserved (false);
		      }else if (workEntryStatus == WorkEntryStateEnum.ATTRIBUTE_LOCKED_ENUM ) {
	          workEntry.onEntryCheckedOut(false);
					}
				 
          }
        }
        
   }
    
   
    /**
	 * Revert the marked entried from the db, in the given range
	 * @throws AustinException
	 */
	public void revertMarked(int nStart, int nEnd) throws AustinException
    {
        for (int i = nStart; i < nEnd; i++)
        {
            IWorkEntry workEntry = shallowGet(i); // do not fetch as a result of this call
            if ( workEntry.isMarked() )
            {
                int nSize = size();
          	    sync(i);
                // sync removes an entry that is no longer in the database; stay on this index.
                if (size() < nSize)
                {
                    i--;
                    nEnd--;
                }
            }
        }        
    }

    /**
	 * Reserve the marked entries , in the given range
     * 
     * @throws AustinException
	 */
	public void reserveMarked(int nStart, int nEnd) throws AustinException 
    {
        for (int i = nEnd-1; i >= nStart; i--)
        {
            IWorkEntry workEntry = shallowGet(i); // do not fetch as a result of this call
            // Entries are expected to be loaded here. getEntry() is used without a null check, so
            // an unloaded entry fails.
            if ( workEntry.isMarked() )
            { 
                IEntry entry = workEntry.getEntry();
                             
                if (!entry.isReserved())
                {
                    entry.reserve();
                }
            }
        }
        
    }

    /**
	 * Release the marked entries , in the given range
     * 
     * @throws AustinException
	 */
	public void releaseMarked(int nStart, int nEnd) throws AustinException 
    {
        for (int i = nEnd-1; i >= nStart; i--)
        {
            IWorkEntry workEntry = shallowGet(i); // do not fetch as a result of this call
            if ( workEntry.isMarked() )
            {  
                IEntry entry = workEntry.getEntry();
                
                entry.release();  
            } 
        }
        
    }
    
    /**
     * Get the Container
     */
    public IContainer getContainer() 
    {
      return m_container;
    }
    
    /**
     * Builds an entry set holding the given entries
     * @return
     */
    protected abstract IEntrySet buildEntrySet(ArrayList entries);
    
    /**
     * Gets the entry set for the given entry ids
     * @param ids
     * @return
     */
    protected abstract IEntrySet getEntrySet(int[] ids) throws AustinException;
    
    /**
     * Clones the entry at the given index
     */
    protected IEntry cloneEntry(int index, boolean bCloneSubEntries) 
    {
        // The bCloneSubEntries flag is not passed on; the entry is always cloned with true.
        IEntry entry = get(index).getEntry();
        return entry.cloneEntry(true);
    }
    
 
    /**
     * Returns the begin (inclusive) and end (exclusive) of the fetch window containing the index
     * @param index
     * @return
     */
    protected int[] getFetchWindow(int index)
    {
        // Integer division rounds the index down to a multiple of the window size; with a size of
        // 10, index 17 gives begin 10.
        int iBegin = (index/this.getFetchWindowSize())*this.getFetchWindowSize();
        // Example with a window size of 10 and 25 work entries: index 23 gives begin 20 and end
        // min(30, 25) = 25, so the last window is cut short at the list size.
        int iEnd   = Math.min(( (index/getFetchWindowSize() + 1)) * getFetchWindowSize(),m_alWorkEntries.size());
        return new int[] {iBegin, iEnd};
    }
    
    /**
     * Fetches the entries of the window containing the index, if the entry at the index is not loaded
     */
    protected void fetchIfNecessary(int index) throws AustinException
    {
		  String this_function = "AbstractWorkEntryList::fetchIfNecessary";
		  m_ctx.getPerfLog().beginIteration(this_function);
          
          // The window is fetched only when the requested entry has no loaded entry. A hit on a
          // loaded entry costs nothing beyond the perf log calls.
          if(null == ((IWorkEntry) m_alWorkEntries.get(index)).getEntry()) {
			  String this_function2 = "AbstractWorkEntryList::fetchIfNecessary-fetch-neded";
			  m_ctx.getPerfLog().beginIteration(this_function2);
             HashMap    hmIdWorkEntry = new HashMap();
             MultiTypeList ids           = new MultiTypeList();
             
             int[] aWindow = getFetchWindow(index);
             int iBegin    = aWindow[0];
             int iEnd      = aWindow[1];
             
             for(int j= iBegin; j < iEnd ; j++)
             {
                 IWorkEntry wentry = (IWorkEntry) m_alWorkEntries.get(j);
                 // fetch the entry if this has none, and it is not a new one
                 if(   (wentry.getEntry() == null)   &&  (!wentry.isNewEntry())    )
                 {
                     int id = wentry.getId();
                     ids.addInt(id);
                     hmIdWorkEntry.put(id+"", wentry);
                     // The id is set to -1 before the fetch. An entry that the entry set does not
                     // return keeps id -1, and flush() later removes such work entries from the
                     // list.
                     wentry.setId(-1);
                 }
             }
             
             int[] aIds        = ids.toArrayInt();				 
             IEntrySet set = getEntrySet(aIds);

              // The fetch size equals the number of ids, so the whole window can come back in one
              // batch.
              set.setFetchSize(aIds.length);
			  
             Iterator iter = set.getIterator();
             
             while(iter.hasNext())
             {
                 IEntry entry = (IEntry) iter.next();
                 // A null entry ends the loop. Any ids not yet matched stay at -1 with no entry.
                 if(entry == null) break;
                 int id = entry.getId();
                 // Ids are keyed by their string form, so the lookup must build the key the same
                 // way as the put above.
                 IWorkEntry wentry = (IWorkEntry) hmIdWorkEntry.get(id+"");
                 wentry.setEntry(entry);                 
             }

             // now recover the memory from all the other entries out of the window
             for(int j= 0; j < m_alWorkEntries.size() ; j++)
             {
                 // Only entries outside the current window in DB_SYNC state are dropped. Entries
                 // with pending changes or other states keep their loaded entry so no edits are
                 // lost.
                 if( (j < iBegin) ||
                     (j >= iEnd)    ) 
                 {
                    IWorkEntry wentry = (IWorkEntry) m_alWorkEntries.get(j);
                    if(wentry.getState() == WorkEntryStateEnum.DB_SYNC_ENUM) {
                       wentry.setEntry(null);
                    }
                 }
             }			
  		  	  m_ctx.getPerfLog().endIteration(this_function2);
         }
		  m_ctx.getPerfLog().endIteration(this_function);

    }
    
	/**
	 * Gets an entry as stored in the db, before any changes
	 * @param entryId 
	 * @return
     * @throws AustinException 
	 */
	protected abstract IEntry getEntryFromDb(int entryId) throws AustinException;
    
    
    /**
     * Recover all the marked and valid entries for processing within a specific
     * range.
     *
     * @param nStart
     *          , the starting position (inclusive)
     * @param nEnd
     *          , the ending position ( exclusive )
     *
     * @param bForProcessing
     *           If true, the entries are unmarked and queued for processing
     *
     * @return the entry set, or null if a position is negative
     */
    protected IEntrySet getMarkedEntriesForProcessing(int nStart, int nEnd, boolean bForProcessing) 
    {
      // For a negative bound, a stack trace is printed and null is returned rather than an entry
      // set.
      if(nStart < 0 || nEnd < 0) {
        Thread.dumpStack();
        return null;
      }
      ArrayList alEntries = new ArrayList();


      for (int i = nStart; i < nEnd; i++) {
        IWorkEntry wentry = shallowGet(i);
        if (null != wentry && wentry.isMarked() &&
            (wentry.getState() == WorkEntryStateEnum.DIRTY_ENUM ||
             wentry.getState() == WorkEntryStateEnum.VALIDATION_FAILED_ENUM ||
             wentry.getState() == WorkEntryStateEnum.SAVE_FAILED_ENUM ||
             wentry.getState() == WorkEntryStateEnum.NEW_ENUM ||
             wentry.getState() == WorkEntryStateEnum.RESERVE_SUCCESSFUL_ENUM ||
             wentry.getState() == WorkEntryStateEnum.RESERVE_FAILED_ENUM ||
             wentry.getState() == WorkEntryStateEnum.RELEASE_SUCCESSFUL_ENUM ||
             wentry.getState() == WorkEntryStateEnum.RELEASE_FAILED_ENUM ||
             wentry.getState() == WorkEntryStateEnum.MOVEOUT_FAILED_ENUM ||
             wentry.getState() == WorkEntryStateEnum.CHECKOUT_SUCCESSFUL_ENUM ||
             wentry.getState() == WorkEntryStateEnum.CHECKOUT_FAILED_ENUM ||
             wentry.getState() == WorkEntryStateEnum.ALREADY_CHECKEDOUT_ENUM ||
             wentry.getState() == WorkEntryStateEnum.ALREADY_RESERVED_ENUM ||
             wentry.getState() == WorkEntryStateEnum.DB_SYNC_ENUM)){

      // get() loads the entry if needed, so the returned set holds loaded entries.
      alEntries.add( get(i).getEntry());
          // For processing, an entry is unmarked and queued as it is collected.
          if (bForProcessing){
            wentry.setMarked(false);
            wentry.onEntryQueued();
        }

      }

    }

      return buildEntrySet(alEntries);

    }
    

    /**
     * Inserts work entries for the given ids at the given index
     * @param index
     * @param ids
     * @return
     */
    private boolean _addAll(int index, int[] ids) throws AustinException 
    {
        // The new work entries are built first and inserted with one addAll, so existing elements
        // shift only once.
        ArrayList alWorkEntries  = new ArrayList(ids.length);
        IWorkEntry workEntry     = null;
        for(int i=0; i<ids.length; i++) {

                    int id = ids[i];
                    workEntry = new WorkEntry(id);
                    alWorkEntries.add(workEntry);
          }
          return m_alWorkEntries.addAll(index, alWorkEntries);
	}
    
    // reads the maximum heap size in bytes from the "MX...M" part of the trigo.memflags property
    private static long parseMemoryFlags()
    {
    	try
    	{
    		String flags = System.getProperty("trigo.memflags");
    		if (flags == null) return 0;
    		flags = flags.toUpperCase();
    		// Example: "-Xms256m -Xmx1024m" upper-cased holds "MX1024M", giving 1024 * 1024 * 1024
    		// bytes. The multiplication uses long to avoid int overflow.
    		int start = flags.indexOf("MX");
    		int end = flags.indexOf("M", start + 2);
    		// If "MX" is missing, start is -1 and the search for "M" begins at index 1, so both
    		// checks are needed before the substring.
    		if (start == -1 || end == -1) return 0;
    		return Integer.parseInt(flags.substring(start + 2, end)) * 1024L * 1024L;
    	}
    	catch (Exception e)
    	{
    		// A missing or malformed property yields 0, which makes checkMemory fall back to the
    		// free memory of the current heap.
    		return 0;
    	}
    }

    private void checkMemory()
    {
    	// The threshold is 3 MB (3 * 1024 * 1024 bytes).
    	long threshHold = 3 * 1024 * 1024;
    	long memLeft;
    	// With a known maximum heap, the remaining memory is that maximum minus used heap. Without
    	// one, only the free part of the current heap counts, which can be far smaller than what
    	// the JVM could still grow to.
    	if (maxMemory != 0)
    	{
    		long memUsed = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
    		memLeft = maxMemory - memUsed;
        }
    	else
    	{
    		memLeft = Runtime.getRuntime().freeMemory();
        }

    	if (memLeft < threshHold)
    	{
    		// An OutOfMemoryError is raised early on purpose, so the caller stops before the heap
    		// is really exhausted.
    		throw new java.lang.OutOfMemoryError();
    	}

    }
	
	/**
	 * List iterator over the work entries, fetching entries as necessary
	 */
	public class AbstractWorkEntryListIterator implements ListIterator 
	{
		protected int m_index = 0;
		
		public AbstractWorkEntryListIterator() 
		{
			m_index = 0;
		}	
		
		public AbstractWorkEntryListIterator(int index) 
		{
			m_index = index;
		}
          

		public Object next() 
		{
			if(hasNext()) 
			{
				m_index++;
				return get(m_index-1);				
			}
			else
	        {
	          throw new NoSuchElementException();
	        }
		}

	    public Object previous() 
	    {
	      if(hasPrevious()) 
          {
            m_index--;
            // previous() decrements and then returns the element one past the new cursor position.
            return get(m_index+1);				
          }
          else
          {
            throw new NoSuchElementException();
          }
	    }
    
	    public boolean hasNext() 
	    {
	      // The cursor is the index of the element that the next call to next() returns. next()
	      // moves m_index on first, so get(m_index - 1) returns the element at the old cursor.
	      return (m_index < m_alWorkEntries.size());
	    }

	    public boolean hasPrevious() 
	    {
	      return (((m_index - 1) >= 0));
	    }
    
	    public int nextIndex() 
	    {
	      return (m_index+1);
	    }

	    public int previousIndex() 
	    {
	      return (m_index-1);
	    }

	    public void add(Object wentry)  
	    {
	      // add, remove and set act on the list at the cursor index directly, without the
	      // cursor-state checks of java.util.ListIterator.
	      AbstractWorkEntryList.this.add(m_index, (IWorkEntry)wentry);
	    }

	    public void remove() 
	    {
	      AbstractWorkEntryList.this.remove(m_index);
	    }
 
	    public void set(Object wentry) 
	    {
	      AbstractWorkEntryList.this.set(m_index, (IWorkEntry) wentry);
	    }	
	}
	
}
