package com.ibm.ccd.element.common;

import com.ibm.ccd.content.common.CategorySaveEntryProcessor;
import com.ibm.ccd.content.common.ItemSaveEntryProcessor;
import com.ibm.ccd.content.common.ItemWorkEntryList;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.IWorkEntry;
import com.ibm.ccd.element.interfaces.IWorkEntryList;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import common.context.AustinContext;
import common.enum_.gen.DatabaseActionEnum;
import common.enum_.gen.EntryProcessorTypeEnum;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.gendb.GenCtgEprEntryProcessorRun;
import common.interpreter.engine.Script;
import common.interpreter.util.ScriptUtils;
import common.locale.ResourceList;
import common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * The MacroEntryProcessor provides the ability to run a Macro over the Entries associated to a Container.
 *
 */
public class MacroEntryProcessor extends AbstractEntryProcessor
{
    public static final String	copyright	= 
    	"Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/com/ibm/ccd/element/common/MacroEntryProcessor.java#1 $";	
	private static final String cvsTagName = "$Name$";

	// tracing support
	private static Logger logger = Logger.getLogger(MacroEntryProcessor.class.getName());

	/**
	 * File path for the macro script
	 */
	protected String m_sScriptPath = null;

	/**
	 * Context of values to be passed into the script.
	 */
	protected HashMap m_hmContext = null;
	/**
	 * Used to return an error if the macro script fails.
	 */
	protected String m_sLastError = null;
	/**
	 * Current collaboration area
	 */
	protected ICollaborationArea m_collaborationArea;
	/**
	 * Current step at path for the current collaboration area, or null if the controlling user is not in a collaboration area
	 */
	protected IStepAtPath m_wflStepAtPath;
	/**
	 * Current workflow step as derived from wflStepAtPath
	 */
	protected IWorkflowStep m_wflStep;
	
	/**
	 * Constructor
	 * @param ctx current context
	 * @param workList workEntryList set from connected entries
	 * @param nStart index off the start position in workEntryList
	 * @param nEnd index off the end position in workEntryList
	 * @param sScriptPath reference to the script path
	 * @param hmContext context hash
	 */
	public MacroEntryProcessor(AustinContext ctx, IWorkEntryList workList, int nStart, int nEnd, String sScriptPath, HashMap hmContext, 
		ICollaborationArea collaborationArea, IStepAtPath wflStepAtPath)
		throws AustinException
	{
		// No extra parameter is passed to the base processor; saving is done through a separate
		// processor built for each entry.
		super(ctx, workList, nStart, nEnd, null); 
			
		m_sScriptPath = sScriptPath;
		m_collaborationArea = collaborationArea;
		m_wflStepAtPath = wflStepAtPath;
		m_wflStep = (null != wflStepAtPath)? wflStepAtPath.getStep() : null;
		m_hmContext = hmContext;
	
	}

    /**
     * Name of this run, built from the container name and the current time
     */
    public String getRunnableName()
    {
    	// The current-millisecond suffix makes names of repeated runs over the same container
    	// differ.
    	return new StringBuffer().append("MacroEntryProcessor for [")
							.append(_workEntryList.getContainer().getName())
							.append("] @ ").append(System.currentTimeMillis())
							.toString();
    }
	/**
	 * Type of this entry processor
	 */
	public String getType()
	{
		return EntryProcessorTypeEnum.ITEM_MACRO_ENUM.db;
	}

	/**
	 * Runs the macro over the marked entries, saving them if allowed
	 * @return whether the run succeeded
	 */
	public boolean processEntries(EntryProcessingLogger epl, GenCtgEprEntryProcessorRun runEntry, boolean useTransaction)
	{
		try
		{
			m_sLastError = null;
            Script sc = ScriptUtils.getScript(_ctx, m_sScriptPath);
            
			// Everything below runs in one transaction: the whole run commits at the end, or any
			// exception rolls back every entry in the range.
			_ctx.getDBContext().useTransaction();  
			int markedCount = countMarked();
			
		    // update the entry processor status
		    if (runEntry != null) 
		    {
		        _ctx.getEntryProcessorStatusMgr().setTotalEntries(runEntry.getRunId(), markedCount);
		    }
		    int currentEntry = 0;

		    // saveEntries decides once, from the marked count, whether each entry is saved after
		    // the macro runs.
		    boolean bSaveEntry = saveEntries(markedCount);
			
		    int count = 0;
		    int errorCount = 0;
		    
		    int saveStart = _start;
		    int i = _start;
			for (i = _start ; i < _end; i++)
			{
                IWorkEntry workEntry = _workEntryList.shallowGet(i);
                if (workEntry.isMarked())
                {
                    IEntry entry = _workEntryList.get(i).getEntry();
                    if (runEntry != null) 
                    {
                        _ctx.getEntryProcessorStatusMgr().setCurrentEntry(runEntry.getRunId(), currentEntry);
                    } 
                    boolean bSuccess = true;
                    
                    /* Throw error if step requires and mark contained entries to be 
                       reserved to modify, but current user has not yet reserved them */
                    if (null != m_wflStep && m_wflStep.getReserveEntriesFlag() && 
                        !m_collaborationArea.isEntryReserved(entry.getId(), m_wflStepAtPath, _ctx.getSecurityContext().getUserId()))
                    {
                    	bSuccess = false;
                    	ArrayList invalidAttributes = new ArrayList();
                    	invalidAttributes.add(new ValidationError(_ctx, _ctx.getMessage(ResourceList.ATTRIBUTE_INFO_ENTRY_MUST_BE_RESERVED_TO_MODIFY).toString()));
                    	entry.notifyValidated(invalidAttributes);
                    }
                    if (bSuccess) {
	                    
	                    // install the work entry in the context in addition to the regular context
	                    HashMap hmContext = new HashMap();
	                    // A fresh map is built for each entry so that one entry's current
	                    // item/category bindings never leak into the next.
	                    hmContext.putAll(m_hmContext);
	                    if (entry instanceof IItem)
	                    {
	                        hmContext.put(ScriptContextEnum.CURRENT_ITEM_ENUM.db, entry);
	                    }
	                    if (entry instanceof ICategory)
	                    {
	                        hmContext.put(ScriptContextEnum.CURRENT_CATEGORY_ENUM.db, entry);
	                    }
	                    hmContext.put(ScriptContextEnum.CURRENT_ENTRY_ENUM.db, entry);
	                    sc.run(_ctx, hmContext);
	                    if (bSaveEntry)
	                    {
		                    	// A one-entry range from i to i+1 lets each entry be saved
		                    	// separately, so failures are counted per entry.
		                    	AbstractSaveEntryProcessor sep = buildSaveProcessor(_workEntryList, i, i + 1);
		                    // save the entry
		                    List invalidAttributes = new ArrayList();
		                    bSuccess = sep.saveEntry(entry, invalidAttributes, true);
		                    entry.notifySaved(bSuccess);
	                        if (!bSuccess)
	                            errorCount ++;
	
	                        // After 50 failed saves, the remaining entries from i+1 onward are
	                        // released and the loop stops. What has been done so far is still
	                        // committed below.
	                        if (50 <= errorCount)
	                        {
	                            // stop after too many failed saves
	                            notifyDoneProcessing(_workEntryList, i+1, _end, true);
	                            break;
	                        }
	
	                    }
	                    else
	                    {
	                        //need to determine if anything has changed, if they have then notifyDone
	                        HashSet attribsChangedByMacro = null;
	                        if (entry instanceof IItem)
	                        {
	                            attribsChangedByMacro = ((IItem)entry).getChangedEntryNodes();
	                        }
	                        else if (entry instanceof ICategory)
	                        {
	                            attribsChangedByMacro = ((ICategory)entry).getChangedEntryNodes();
	                        }
	                        // An entry that is neither an item nor a category leaves
	                        // attribsChangedByMacro null here.
	                        if (attribsChangedByMacro.size() > 0)
	                        {
	                            entry.notifyDoneProcessing();
	                        }
	                        else
	                        {
		                        //notify saved anyways. This will clean up
		                        // node changes
		                        entry.notifySaved(true);
	                        }
	                    }
	                    
	                } /* end if success */
                    currentEntry++;
                    _processed++;
                }
			}
			// Unmarked entries are skipped and are not counted in currentEntry or _processed.
			_ctx.getDBContext().commit();
		}
		catch (Exception e)
		{
			_lastRunSuccessful = false;
			logger.error("Error occured in entryprocessor run", e);
			_ctx.getDBContext().rollback();
			// After a rollback, the whole range is released and the error is available through
			// getLastError.
			notifyDoneProcessing(_workEntryList, _start, _end, true);
			m_sLastError = _ctx.getMessage(ResourceList.ATTRIBUTE_INFO_MACRO_FAILED).toString();
		} finally {
			if (null != epl)
			{
			    epl.close();
			}
		}
		return _lastRunSuccessful;
	}

	public String getLastError()
	{
		return m_sLastError;
	}

    /**
     * Builds the save processor for the given range of the work entry list
     * @return
     * @throws AustinException
     */
    protected AbstractSaveEntryProcessor buildSaveProcessor(IWorkEntryList workEntryList, int start, int end) throws AustinException
    {

        // Item lists get an item saver; any other list is saved as categories.
        if (workEntryList instanceof ItemWorkEntryList)
        {
            return (new ItemSaveEntryProcessor(_ctx, workEntryList, start, end,
                    DatabaseActionEnum.AGGREGATE_UPDATE_ENUM, m_collaborationArea, m_wflStepAtPath, null));
        }
        else
        {
            return new CategorySaveEntryProcessor(_ctx, workEntryList, start, end,
                    DatabaseActionEnum.AGGREGATE_UPDATE_ENUM, m_collaborationArea, m_wflStepAtPath, null);
        }
    }
	
}
