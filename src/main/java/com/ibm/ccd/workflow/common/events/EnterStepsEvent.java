package com.ibm.ccd.workflow.common.events;

import com.ibm.ccd.element.common.AbstractEntrySet;
import com.ibm.ccd.workflow.common.ColAreaHistory;
import com.ibm.ccd.workflow.common.CollaborationArea;
import com.ibm.ccd.workflow.common.WorkflowDeadline;
import com.ibm.ccd.workflow.common.steps.AbstractStep;
import com.ibm.ccd.workflow.common.steps.AutomatedStep;
import com.ibm.ccd.workflow.common.steps.FixitStep;
import com.ibm.ccd.workflow.common.steps.MergeStep;
import com.ibm.ccd.workflow.common.steps.NestedWorkflowStep;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;
import com.ibm.ccd.workflow.interfaces.IWorkflowEvent;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import common.context.AustinContext;
import common.db.IQuery;
import common.db.Int1DProcessor;
import common.db.Query;
import common.enum_.gen.ColAreaEventTypeEnum;
import common.enum_.gen.WorkflowStepExitValueEnum;
import common.error.AustinException;
import common.fastcollections.FastIntArrayList;
import common.fastcollections.FastIntObjectHashMap;
import common.gendb.GenWflCaeCollAreaEntry;
import common.gendb.GenWflCaeCollAreaEntryTable;
import common.gendb.GenWflWfeWorkflowEvent;
import common.util.Checks;
import common.util.DelimitedStringTools;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * This event is used for causing a set of entries to enter one or more
 * steps.
 */

public class EnterStepsEvent extends AbstractWorkflowEvent {
    // Fields
	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule " + "Contract with IBM Corp.";

	//Exit value of the step
	private String m_exitValue = null;

	public EnterStepsEvent(ICollaborationArea collArea, int[] entryIds, String comment, IStepAtPath sourceStepAtPath, IStepAtPath[] destinationStepsAtPaths, String exitValue) {
		// This constructor always acquires the lock.
		this(collArea, entryIds, comment, sourceStepAtPath, destinationStepsAtPaths, true, exitValue);
	}

	public EnterStepsEvent(ICollaborationArea collArea, int[] entryIds, String comment, IStepAtPath sourceStepAtPath, IStepAtPath[] destinationStepsAtPaths,
			boolean bAcquireLock, String exitValue) {
		super(collArea, entryIds, comment, sourceStepAtPath, destinationStepsAtPaths);
		setEventType(ColAreaEventTypeEnum.ENTERSTEPS_ENUM);
		m_bAcquireLock = bAcquireLock;
		m_exitValue = exitValue;
	}

	public String getExitValue() {
		return m_exitValue;
	}

	/**
	 * Processes the event.
	 *
	 *@param ctx  the application context
	 */
	public void process(AustinContext ctx) throws AustinException {
		String this_function = "EnterStepsEvent::process()";
		ctx.getPerfLog().beginIteration(this_function);
		setContext(ctx);
		try {
			int[] entryIds = getEntryIds();
			ICollaborationArea ca = getCollaborationArea();
			IStepAtPath[] destinationStepsAtPaths = getDestinationStepsAtPaths();
			// Checked before the primary keys are looked up, so a null array fails without any
			// database work.
			if (null == destinationStepsAtPaths) {
				throw new AustinException("destinationStepsAtPaths unexpectedly null");
			}

			// Look up the primary keys of the entries
			//
			FastIntObjectHashMap hmEntryIdToPk = AbstractEntrySet.getPrimaryKeysForIds(ctx, ca.getContainer(), entryIds);

			// Process all of the requested destination steps
			//
			for (int x = 0; x < destinationStepsAtPaths.length; x++) {
				processDestinationStep(destinationStepsAtPaths[x], hmEntryIdToPk);
			}
		} catch (Throwable e) {
			logger.error("Exception in EnterStepsEvent event handler=", e);
			throw new AustinException(e);
		} finally {
			// The perf log iteration is always closed, also on failure.
			ctx.getPerfLog().endIteration(this_function);
		}
	}

	/**
	 * Process one destination step, called from process.
	 *
	 *@param destStepAtPath
	 *@param hmEntryIdToPk
	 */
	private void processDestinationStep(IStepAtPath destStepAtPath, FastIntObjectHashMap hmEntryIdToPk)
			throws AustinException {
		AustinContext ctx = getContext();
		ICollaborationArea ca = getCollaborationArea();
		IWorkflowStep destStep = destStepAtPath.getStep();

		// Create master CAE entries as necessary in the destination step
		//
		insertIntoCae(destStepAtPath);

		int[] entryIds = getEntryIds();

		// Map each entry id to the exit value for the script call
		//
		FastIntObjectHashMap hmEntryIdToExitValue = new FastIntObjectHashMap();

		String primaryKeys[] = new String[entryIds.length];
		for (int i = 0; i < entryIds.length; i++) {
			int entryId = entryIds[i];
			// Every entry gets the same exit value, the one given to this event.
			hmEntryIdToExitValue.put(entryId, this.getExitValue());
			// The key is null for an id the lookup did not return.
			primaryKeys[i] = (String) hmEntryIdToPk.get(entryId);
		}

		// Call the IN script function, if any
		//
		if (null != destStepAtPath.getStep().getScriptPath()) {
			try {
				logger.debug("Running IN() script function for step full path="
								+ destStepAtPath.getPathAsText());
				runScriptFunction(destStepAtPath.getStep(), "IN",
						destStepAtPath.getPathAsText(), hmEntryIdToExitValue);
			} catch (Throwable e) {
				logger.error("IN() script execution exception=" + e
								+ ", event=" + this);
			}
		}

		// Send the email notifications for step entrance
		//
		((AbstractStep)destStep).sendEmailNotification(
				destStep.getEntryNotifications(),
				"into",
				ca.getName(),
				primaryKeys,
				destStepAtPath.getPathAsText());

		// Rows must exist before this call, because the merge branch reads and updates them.
		IWorkflowEvent leaveEvt = handleStepEntrance(this, destStepAtPath);

		// Post the generated event if any
		if ( null != leaveEvt ) {
			// The follow-up event is posted to the workflow manager, not processed here.
			ctx.getWorkflowMgr().postEvent(leaveEvt);
		}

		// Log to the CA history log
		HashMap hmHistoryRowDataCol = getAttributesForLogging();
		tweakAttributesForLogging(hmHistoryRowDataCol);
		ColAreaHistory.logColAreaEntryEvent(this, destStepAtPath.getPathAsText(), hmHistoryRowDataCol);
	}


	/**
	 * Insert a set of entries into a CAE. The appropriate data is computed
	 * for the given step. Entries already present in the step are skipped.
	 *
	 *@param destStepAtPath
	 */
	private void insertIntoCae(IStepAtPath destStepAtPath) {
		IWorkflowStep destStep = destStepAtPath.getStep();

		// Special case: do NOT create a cae for nested workflow steps here.
		//
		if (destStep instanceof NestedWorkflowStep) {
			return;
		}

		AustinContext ctx = getContext();
		ICollaborationArea ca = getCollaborationArea();

		// Now get the deadline info
		WorkflowDeadline.StepAtPathIdAndDate idDate =
				WorkflowDeadline.effectiveDeadline(ctx, ca, destStepAtPath);
		int destStepAtPathId = destStepAtPath.getPathDb().getId();

		// With no effective deadline the row keeps the default path id and a null date.
		int deadlineStepAtPathId = null != idDate ? idDate.getId()
				: Checks.PATH_ID_DEFAULT_VALUE;
		Date deadline = null != idDate ? idDate.getDate() : null;

		String caeData = CollaborationArea.caeRowInitialData(destStep);

		int companyId = ctx.getCompanyId();
		int caId = ca.getId();
		int[] entryIds = getEntryIds();
		// Determine existing entryIds to ignore them while insertion in TWFL_CAE_COLL_AREA_ENTRY
		String query =
			"\nSELECT CAE_ENTRY_ID FROM TWFL_CAE_COLL_AREA_ENTRY \n" + 
			" WHERE CAE_CMP_ID = " + companyId + "\n" + 
			"   AND CAE_CA_ID = " + caId + "\n" + 
			"   AND CAE_STEP_PATH_ID = " + destStepAtPathId + "\n" +
			"   AND " + DelimitedStringTools.fixInStatementMaxExpression(" CAE_ENTRY_ID IN ", entryIds, false); 
			
		IQuery qry = new Query(ctx, query, null);
		qry.setErrMsg("Failed to get entryIds which already exists in the step.");
		// Rows already in this step for these entries are read first so the inserts below skip
		// them, keeping one row per entry per step path even when the event is replayed or the
		// entry is already there.
		int[] res = (int[])qry.execute(Int1DProcessor.inst());
		
		// If nothing matches, the full id list is inserted; otherwise each id found in the result
		// is removed from a copy, and the field's id array is left as it was.
		if ( (null != res) && (res.length > 0)) {
			FastIntArrayList alEntryIds = new FastIntArrayList(entryIds);
			for (int i=0; i<res.length; ++i) {
				int entryId = res[i];
				int index = alEntryIds.indexOf(entryId);
				if (index >= 0) {
					alEntryIds.remove(index);
				}
			}
			entryIds = alEntryIds.toNativeArray();
		}
		
		// use batch mode for insert
		ctx.getDBContext().useBatch();
				
		// Do the insert for each entry
		for (int i = 0; i < entryIds.length; i++) {
			int entryId = entryIds[i];
			// The 'Y' flag and -1 go into every new row; caeData comes from caeRowInitialData for
			// this step, and a merge step later counts up from it.
			GenWflCaeCollAreaEntry cae = new GenWflCaeCollAreaEntry(
					companyId, caId, entryId, destStepAtPathId,
					deadlineStepAtPathId, deadline, caeData, 'Y', -1);
			GenWflCaeCollAreaEntryTable.insert(ctx, cae);
		}
		
		// execute batch processing
		ctx.getDBContext().commitBatch();
	}


	/**
	 * Handle the semantics of entering a step. Returns an event
	 * that the caller may post, or null if there is none.
	 *
	 *@param evt
	 *@param destStepAtPath
	 */
	public IWorkflowEvent handleStepEntrance(EnterStepsEvent evt, IStepAtPath destStepAtPath)
			throws AustinException {
		AustinContext ctx = getContext();
		int companyId = ctx.getCompanyId();
		ICollaborationArea ca = getCollaborationArea();
		int caId = ca.getId();
		int[] entryIds = getEntryIds();
		IStepAtPath sourceStepAtPath = getSourceStepAtPath();
		int iStepPathId = null != sourceStepAtPath ? sourceStepAtPath.getId()
				: Checks.PATH_ID_DEFAULT_VALUE;

		IWorkflowStep destStep = destStepAtPath.getStep();
		IWorkflowEvent leaveEvt = null;

		if (destStep instanceof NestedWorkflowStep) {
			IStepAtPath nestedInitialStepAtPath = destStepAtPath.getNestedWorkflowInitialStep();

			// Post an event to enter the nested initial step
			leaveEvt = new EnterStepsEvent(ca, entryIds, null, sourceStepAtPath,
											new IStepAtPath[]{nestedInitialStepAtPath},
											getExitValue());
			logger.debug("EnterStepsEvent destStep instanceof "
							+ "NestedWorkflowStep, generates event="
							+ leaveEvt);
		}
		else if (destStep instanceof FixitStep && destStepAtPath.pathDepth() == 1) {
			AbstractStep.makeUnique(ctx, ca, entryIds, destStepAtPath);
		}
		else if (destStep instanceof MergeStep) {
			// The merge step keeps a count in the CAE data. As each
			// enter-step event hits this code, we increment the count.
			destStepAtPath.getPathDb().getId();

			for (int k = 0; k < entryIds.length; k++) {
				int entryId = entryIds[k];

				try {
					//for Merge step get the CaData from DB and increment it
					GenWflCaeCollAreaEntry caeEntry = GenWflCaeCollAreaEntryTable.getByCaStepPathIdEntryId(
							ctx, companyId, caId, destStepAtPath.getId(), entryId);

					// A missing row throws, since insertIntoCae must already have made one for a
					// merge step; AustinException is rethrown below while other failures, such as
					// non-numeric data, are printed and the loop goes on.
					if (caeEntry == null) {
						throw new AustinException("unexpected absence "
								+ "of CAE row for destStepAtPath=" 
								+ destStepAtPath.getIdPath() 
								+ ", entryId=" + entryId);
					}

					String caeData = caeEntry.getData();
					// The merge count is kept as decimal text in the row data and rises by one
					// each time an enter-step event reaches this step, e.g. "1" becomes "2".
					int iData = Integer.parseInt(caeData);
					caeEntry.setData("" + (iData + 1));

					GenWflCaeCollAreaEntryTable.updateData(ctx, caeEntry);
				} catch (AustinException ae) {
					throw ae;
				} catch (Exception e) {
					// caData is not an Integer
					e.printStackTrace();
				}
			}
		}

		// This to handle automatic steps
		if (destStep instanceof AutomatedStep) {
			// Send leaveEvt 
			leaveEvt = new LeaveStepEvent(ca, entryIds, "", destStepAtPath, false, WorkflowStepExitValueEnum.DONE_ENUM.db);

			logger.debug("EnterStepsEvent destStep instanceof AutomatedStep, generates event="
							+ leaveEvt);
		}

		return leaveEvt;
	}


	/**
	 * Overrides by taking the base example and adding a PRIOR_STEP attribute
	 * as appropriate.
	 *
	 *@param hm
	 */
	public String tweakAttributesForLogging(HashMap hm) throws AustinException {
		IStepAtPath sourceStepAtPath = getSourceStepAtPath();
		IStepAtPath[] destinationStepsAtPaths = getDestinationStepsAtPaths();
		if (null == destinationStepsAtPaths) {
			throw new AustinException("destinationStepsAtPaths unexpectedly null");
		}

		// for a lifecycle enter, prior step can be null
		if (null != sourceStepAtPath) {
			ArrayList al = new ArrayList();
			al.add(sourceStepAtPath.getPathAsText());
			hm.put("PRIOR_STEP", al);

			// If the user provides a non-empty comment then record it
			// in the col area history
			String comment = getComment(); // may be null when entering Steps
			if (null != comment && comment.length() > 0) {
				ArrayList al2 = new ArrayList();
				al2.add(getComment());
				hm.put("COMMENT", al2);
			}
		}

		// Only the first destination path is returned, even when there are several; an empty array
		// fails here.
		return destinationStepsAtPaths[0].getPathAsText();
	}


	/**
	 * Creates the objects needed for persistence. Returns an array of
	 * Objects as there can be more than one. Overridden here to set
	 * the exit value on the WFL_WFE row.
	 *
	 *@return    an array of Objects to be written.
	 */
	public Object[] createGenDbObjectsForPersistence(AustinContext ctx) {
		Object[] o = super.createGenDbObjectsForPersistence(ctx);

		// We just need to set the exitVal into the row
		//
		GenWflWfeWorkflowEvent wfe = (GenWflWfeWorkflowEvent) o[0];
		// The base class returns the event row as the first element, and the exit value is added
		// to it.
		wfe.setExitValue(getExitValue());
		return o;
	}

}
