package com.ibm.ccd.element.common;

import com.ibm.ccd.content.common.ItemSet;
import com.ibm.ccd.content.common.ItemWorkEntryList;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.IEntrySet;
import com.ibm.ccd.element.interfaces.IWorkEntryList;
import com.ibm.ccd.workflow.common.Workflow;
import com.ibm.ccd.workflow.common.events.CheckoutEvent;
import com.ibm.ccd.workflow.common.steps.StepAtPath;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;

import common.context.AustinContext;
import common.enum_.gen.EntryProcessorTypeEnum;
import common.error.AustinException;
import common.gendb.GenCtgEprEntryProcessorRun;
import common.logger.Logger;

import java.util.Iterator;

/**
 * When run, this class will post a checkout of the items in the provided
 * entry set to the initial step of the specified collaboration area.
 */
public class CheckOutEntryProcessor extends AbstractEntryProcessor {

	/** IBM Copyright notice. */
	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/** The logger */
	private static final Logger logger = Logger.getLogger(CheckOutEntryProcessor.class.getName());

	/**
	 * The EntrySet representing the items that will be checked out.
	 */
	private IEntrySet _entrySet = null;

	/**
	 * The location to which the items will be checked out.
	 */
	private ICollaborationArea _colArea = null;

	/**
	 * The start/end range and work entry list go to the superclass; the catch block of
	 * processEntries hands them back to notifyCheckedOut when an event was already posted.
	 */
	public CheckOutEntryProcessor(AustinContext ctx,
								IWorkEntryList workEntryList,
								int start,
								int end,
								IEntrySet entrySet,
	                            ICollaborationArea colArea)
	throws AustinException
	{
		super(ctx, workEntryList, start, end, null);

		this._colArea = colArea;
		this._entrySet = entrySet;
	}

	public String getRunnableName() {
		StringBuffer sb = new StringBuffer();
		sb.append("CheckOutEntryProcessor to [");
		sb.append(this._colArea.getName());
		sb.append("] @  ");
		sb.append(System.currentTimeMillis());

		return sb.toString();
	}

	public String getType() {
		return EntryProcessorTypeEnum.CHECK_OUT_ENUM.db;
	}

	/**
	 * This method performs all of the work of entry processing.
	 *
	 * @param epl The dbLogger of the parent
	 * @return a boolean indicating the success/failure of the processing
	 */
	public boolean processEntries(EntryProcessingLogger epl, GenCtgEprEntryProcessorRun runEntry,boolean useTransaction)
	{
		// Stays -1 until postEvent returns, so the catch block can tell whether a checkout event
		// was already submitted before the failure.
		int postedEventId = -1;
		try
		{
			/* checkout items to work area */
			IStepAtPath stepAtPath = StepAtPath.getByTextPath(this._ctx,
				this._colArea.getWorkflow().getId(),
				Workflow.DEFAULT_INITIAL_STEP_NAME);
			// The whole entry set is checked out in one event, whatever start and end were given.
			int[] entryIds = this._entrySet.getIdSource().getIds();

			CheckoutEvent evt = new CheckoutEvent(this._colArea,
				entryIds,
				stepAtPath,
				true);

			postedEventId = this._ctx.getWorkflowMgr().postEvent(evt);
			// Counts the entry set's size as processed once the event posts, before any entry is
			// notified.
			_processed = this._entrySet.getSize();

			/* Tell each entry the id of the event it was submitted with. */
			Iterator itr = this._entrySet.getIterator();
			while (itr.hasNext())
			{
				IEntry entry = (IEntry)itr.next();
				entry.notifyEventSubmitted(postedEventId);
			}
		}
		catch (AustinException e)
		{
			this._lastRunSuccessful = false;
			logger.error("Error occured in entryprocessor run", e);
			// Only when the event was posted is the work entry range told about it; a failure
			// before posting leaves the range untouched.
			if (postedEventId != -1)
			{
				notifyCheckedOut(this._workEntryList, this._start, this._end, postedEventId);
			}
		}
		finally
		{
			// Runs on both success and failure, so the DB context is cleaned up and the logger
			// closed even if posting throws.
			this._ctx.getDBContext().cleanUp();
			if (null != epl)
			{
				epl.close();
			}
		}

		// On success this returns whatever _lastRunSuccessful already held; only the catch block
		// sets it here.
		return this._lastRunSuccessful;
	}

	public static void main(String[] argv) throws AustinException {
		AustinContext ctx = AustinContext.getInitializedContext("trigo","Admin");

		try {
				ICatalog ctg = ctx.getCatalogMgr().getCatalogByName("master ctg");
				if(ctg == null) {
					System.out.println("catalog not found...exiting");
					System.exit(0);
				}
				String[] itemIds = {"3240"};

				ICollaborationArea colArea = ctx.getWorkflowMgr().
							getCollaborationAreaByName("my ctg");
				if(colArea == null) {
					System.out.println("collaboration area not found...exiting");
					System.exit(0);
				}

			    IWorkEntryList workEntryList = new ItemWorkEntryList(ctx,ctg);


			// The item set is built empty here; itemIds is never added to it, so the event carries
			// only what the set already holds.
			IEntrySet entrySet = new ItemSet(ctx,ctg,false);

				AbstractEntryProcessor processor = new CheckOutEntryProcessor(ctx,
								   workEntryList,
								   0,
								   workEntryList.size(),
								   entrySet,
	                               colArea);

				System.out.println("Running CheckOutEntryProcessor...");
				processor.fuzaoRun();

		}
		catch(Exception e) {
			e.printStackTrace();
		}

		System.exit(0);
	}

}
