/*
 * A batch entry processor that moves a set of workflow entries out of a step in a collaboration
 * area. processEntries opens a transaction, posts one LeaveStepEvent carrying all the set's ids
 * with the comment, step and exit value, and commits. On any exception the run is marked failed,
 * logged and rolled back. The logger is closed on both paths.
 */
package com.ibm.ccd.element.common;

import com.ibm.ccd.element.interfaces.IEntrySet;
import com.ibm.ccd.element.interfaces.IWorkEntryList;
import com.ibm.ccd.workflow.common.events.LeaveStepEvent;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;

import common.context.AustinContext;
import common.error.AustinException;
import common.gendb.GenCtgEprEntryProcessorRun;
import common.logger.Logger;

public class MoveToNxStepEntryProcessor extends AbstractEntryProcessor {
	public static final String copyright = "Licensed Material - " + "Property of Examplesoft , 5724-I68. (C) "+
			"Copyright Examplesoft 2000, 2004 - All Rights Reserved. "
			+ "US Government Users Restricted Rights - Use, duplication or "
			+ "disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";
	
	private static Logger logger = Logger.getLogger(MoveToNxStepEntryProcessor.class.getName());
	private IEntrySet _entrySet;
	private IStepAtPath _stepAtPath;
	private ICollaborationArea _colArea;
	private String _exitValue;
	private String _comment;

	
	public MoveToNxStepEntryProcessor(AustinContext ctx, ICollaborationArea colArea,IStepAtPath stepAtPath,
			IEntrySet entrySet, IWorkEntryList workEntryList, int start, int end,String exitValue,String comment) throws AustinException {
		// The work list and start/end range go to the base class; the move itself uses only
		// _entrySet.
		super(ctx, workEntryList, start, end, null);
		_colArea=colArea;
		_exitValue=exitValue;
		_stepAtPath=stepAtPath;
		_comment=comment;
		_entrySet = entrySet;
	}
	
	public String getRunnableName() {
		// Appending the current time in milliseconds gives runs started in different milliseconds
		// different names.
		return "MoveToNxStepEntryProcessor for [" + _colArea.getName() + "] @ "
				+ System.currentTimeMillis();
	}

	public String getType() {
		return "WFL_MOVE";
	}

	public boolean processEntries(EntryProcessingLogger epl, GenCtgEprEntryProcessorRun runEntry, boolean useTransaction) {
		try {
			_ctx.getDBContext().useTransaction();
					
			// A single event covers every id in the entry set, so the whole set leaves the step
			// together or not at all.
			LeaveStepEvent evt = new LeaveStepEvent(_colArea,_entrySet.getIdSource().getIds(),_comment,_stepAtPath,_exitValue);
			_ctx.getWorkflowMgr().postEvent(evt);
			// Counted as processed once the event is posted, before commit; a later failure leaves
			// this count but rolls back.
			_processed=_entrySet.getSize();
			
			_ctx.getDBContext().commit();
		} catch (Exception e) {
			_lastRunSuccessful=false;
			logger.error("Error occured in entryprocessor run", e);
			_ctx.getDBContext().rollback();
		} finally {
			if (epl != null) {
				epl.close();
			}

		}
		// Stays at the base class's value on success; set to false only by the catch block.
		return _lastRunSuccessful;
	}
}
