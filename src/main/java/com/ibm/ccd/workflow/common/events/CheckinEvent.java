/*
 * Checks entries of a collaboration area back into its source container, then routes them onward
 * by result. process logs the event to the area history and runs checkInEntries inside a perf-log
 * iteration. checkInEntries takes one of two branches by container type. For a catalog, each
 * item's checked-out attributes are copied onto its mapped source item, or the item is cloned into
 * the source catalog when no mapping exists. Otherwise, categories are copied or cloned against
 * the source category tree in a similar way. Each entry lands in a success or failure list:
 * failures are posted as an EnterStepsEvent to the workflow's fixit step, and successes as a
 * DropEvent at the success step.
 */
package com.ibm.ccd.workflow.common.events;

import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.common.AbstractEntrySet;
import com.ibm.ccd.element.common.ProcessingOptions;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntrySet;
import com.ibm.ccd.workflow.common.ColAreaHistory;
import com.ibm.ccd.workflow.common.Workflow;
import com.ibm.ccd.workflow.common.steps.StepAtPath;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;

import common.context.AustinContext;
import common.enum_.gen.ColAreaEventTypeEnum;
import common.enum_.gen.ContainerTypeEnum;
import common.enum_.gen.SaveEventTypeEnum;
import common.enum_.gen.WorkflowStepExitValueEnum;
import common.error.AustinException;
import common.fastcollections.FastIntArrayList;
import common.gendb.GenWflCemCollEntryMapping;
import common.gendb.GenWflCemCollEntryMappingTable;
import common.locale.ResourceList;
import common.util.Checks;

import java.util.ArrayList;
import java.util.Iterator;

public class CheckinEvent extends AbstractWorkflowEvent
{

	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/com/ibm/ccd/workflow/common/events/CheckinEvent.java#1 $";

	private static final String cvsTagName = "$Name:  $";

	public CheckinEvent(ICollaborationArea collArea, int[] entryIds,
			String comment, IStepAtPath sourceStep)
	{
		super(collArea, entryIds, comment, sourceStep);
		setEventType(ColAreaEventTypeEnum.CHECKIN_ENUM);
	}

	/**
	 * History is logged before the checkin runs. The perf iteration is closed in finally even on
	 * failure, and any Throwable, including an AustinException from checkInEntries, is wrapped in
	 * a new AustinException.
	 */
	public void process(AustinContext ctx) throws AustinException
	{
		String this_function = "CheckinEvent::process()";
		ctx.getPerfLog().beginIteration(this_function);

		this.setContext(ctx);
		try
		{

			ColAreaHistory.logColAreaEntryEvent(this);
			checkInEntries();

		} catch (Throwable e)
		{
			logger.error("Exception in CheckinEvent event handler=" + e);
			throw new AustinException(e);
		} finally
		{
			ctx.getPerfLog().endIteration(this_function);
		}

	}

	/**
	 * Returns -1 on every normal completion, so callers learn the outcome only through the events
	 * it posts; any failure escapes as an AustinException.
	 */
	public int checkInEntries()
	{
		int[] entryIds = getEntryIds();
		ICollaborationArea ca = getCollaborationArea();
		// make entry set for checked out items
		IEntrySet entrySet = AbstractEntrySet.getEntrySet(m_ctx, ca
				.getContainer(), entryIds);

		try
		{
			IContainer srcCtg = ca.getSrcContainer();

			FastIntArrayList successfulEntries = new FastIntArrayList();
			FastIntArrayList failedEntries = new FastIntArrayList();

			// bInvalid is reset at the top of each loop pass so one entry's failure does not carry
			// over to the next.
			boolean bInvalid = false;

			int retVal = -1;
			IItem caEntry;
			ICategory caEntry2;
			ArrayList invalidAttrs;

			// Any container type other than catalog takes the second branch, which casts the
			// source container to ICategoryTree.
			if (ca.getContainer().getContainerType() == ContainerTypeEnum.CATALOG_ENUM)
			{

				// get list of attribute ids that have been checked out on the
				// col area
				ArrayList alCheckedOutNodes = ca.getAttributeIds();
				IItem srcEntry;

				// copy item attributes from ca item to src item and save src
				// item
				ProcessingOptions currentValidationLevel = srcCtg
						.getValidateOptions();
				// The source container's options have col area locks validation removed before any
				// save below.
				srcCtg
						.setValidateOptions(currentValidationLevel
								.remove(ProcessingOptions.COL_AREA_LOCKS_VALIDATION));
				// Computed once for the whole workflow. When true, each existing source item is
				// recategorized, tree by tree, to the categories the area item holds in that tree.
				boolean bRecategorize = ca.getWorkflow()
						.canAnyStepRecategorize();
				Iterator it = entrySet.getIterator();

				while (it.hasNext())
				{
					bInvalid = false;
					caEntry = (IItem) it.next();

					// get the src item
					GenWflCemCollEntryMapping cem = GenWflCemCollEntryMappingTable
							.getByCaEntryId(m_ctx, ca.getCompanyId(), ca
									.getId(), caEntry.getId());

					// A mapping whose source id equals the default id means the item has never
					// been in the source catalog, so it is cloned there instead of updated.
					if (cem.getSrcEntryId() == Checks.ITEM_ID_DEFAULT_VALUE)
					{
						logger.debug("INFO: source Entry for CA entry id="
								+ caEntry.getId()
								+ " not found, so cloning CA entry over to source ctg");
						srcEntry = (IItem) caEntry.cloneEntry(false, srcCtg);
						srcEntry.setColAreaInfoString("");

						invalidAttrs = new ArrayList();
						retVal = srcEntry.toDB(
								0,
								invalidAttrs,
								SaveEventTypeEnum.CA_WORKFLOW_ENUM);
						// A -1 return marks the entry as failed, with or without invalid
						// attributes.
						if (retVal == -1)
						{
							logger.debug("Cloned Item not added to the src ctg.");
							bInvalid = true;

							if (invalidAttrs.size() > 0)
							{
								logger
										.debug("..because it has validation errors.");
								ca.logError(caEntry, invalidAttrs);
								bInvalid = true;
							}
						}
					} else
					{
						// A mapped source item that cannot be loaded is recorded as failed, and
						// continue skips the success/failure classification at the bottom of the
						// loop.
						srcEntry = ((ICatalog) srcCtg).getItemById(cem
								.getSrcEntryId());
						if (srcEntry == null)
						{
							logger
									.error("Checkin failure: source item with id="
											+ cem.getSrcEntryId()
											+ " not found in source catalog id="
											+ srcCtg.getId());
							failedEntries.add(caEntry.getId());
							continue;
						}

						try
						{

							if (bRecategorize)
							{
								ArrayList alCategoryTrees = ((ICatalog) srcCtg)
										.getCategoryTreeList();

								ICategoryTree ctr;
								for (int x = 0; x < alCategoryTrees.size(); x++)
								{
									ctr = (ICategoryTree) alCategoryTrees
											.get(x);
									ArrayList categories = caEntry
											.getCategoriesForCategoryTreeId(ctr
													.getId());
									srcEntry.recategorizeToCategoriesWithinCtr(
											ctr, categories);
								}
							}

							// Only the attribute ids checked out on the area are copied, so other
							// source attributes keep their values.
							srcEntry.copyAttributes(caEntry, alCheckedOutNodes);

							invalidAttrs = new ArrayList();
							retVal = srcEntry.toDB(
									2,
									invalidAttrs,
									SaveEventTypeEnum.CA_WORKFLOW_ENUM);
							if (retVal == -1)
							{
								logger.debug("Source item not modified.");
								bInvalid = true;

								if (invalidAttrs.size() > 0)
								{
									logger
											.debug("..because it has validation errors");
									ca.logError(caEntry, invalidAttrs);
									bInvalid = true;
								}
							}
						} catch (AustinException e)
						{
							// An AustinException from recategorizing, copying or saving marks only
							// this entry as failed; the loop goes on with the next entry.
							bInvalid = true;
							System.out.println(e);
							e.printStackTrace();
						}

					}

					

					// if we were successful save the entry id so that we can
					// drop it from the ca later
					if (bInvalid == false)
						successfulEntries.add(caEntry.getId());
					else
						failedEntries.add(caEntry.getId());
				}
			}

			else
			{
				ArrayList entailedCheckouts = null;
				ICategory srcEntry = null;

				ArrayList alCheckedOutNodes = ca.getAttributeIds();

				ProcessingOptions currentValidationLevel = srcCtg
						.getValidateOptions();
				srcCtg
						.setValidateOptions(currentValidationLevel
								.remove(ProcessingOptions.COL_AREA_LOCKS_VALIDATION));

				Iterator it = entrySet.getIterator();
				while (it.hasNext())
				{
					bInvalid = false;
					caEntry2 = (ICategory) it.next();

					// get the src item
					GenWflCemCollEntryMapping cem = GenWflCemCollEntryMappingTable
							.getByCaEntryId(m_ctx, ca.getCompanyId(), ca
									.getId(), caEntry2.getId());
					// Categories compare against the category default id rather than the item
					// default id used in the catalog branch.
					if (cem.getSrcEntryId() == Checks.CATEGORY_ID_DEFAULT_VALUE)
					{

						logger.debug("INFO: source Entry for CA entry id="
								+ caEntry2.getId()
								+ " not found, so cloning CA entry over to source ctg");
						entailedCheckouts = new ArrayList();
						srcEntry = (ICategory) caEntry2.cloneEntry(false,
								srcCtg, entailedCheckouts);

						if (srcEntry == null)
						{
							logger
									.error("Error: creating the source entry for the col area entry with primary key: "
											+ caEntry2.getPrimaryKey());
							bInvalid = true;
						} else
						{

							invalidAttrs = new ArrayList();
							// The whole category tree is saved, and its return value is not
							// checked. Failure is detected only when validation errors land in
							// invalidAttrs.
							srcEntry.getCategoryTree().toDB(
									2,
									invalidAttrs,
									SaveEventTypeEnum.CA_WORKFLOW_ENUM);
							if (invalidAttrs.size() > 0)
							{
								logger
										.debug("Cloned CA entry not saved in source category tree because has validation errors");
								ca.logError(caEntry2, invalidAttrs);
								bInvalid = true;
							}

							// entailedCheckouts holds pairs of area entry then source entry. The
							// inner loop reads two elements per pass, so the list must have an
							// even length.
							if ((bInvalid == false)
									&& ((entailedCheckouts != null) && (entailedCheckouts
											.size() > 0)))
							{
								// entailed checkouts come in pairs of col area entry and source entry
								ICategory entCaEntry;
								ICategory entSrcEntry;
								Iterator itEnt = entailedCheckouts.iterator();
								while (itEnt.hasNext())
								{
									entCaEntry = (ICategory) itEnt.next();
									entSrcEntry = (ICategory) itEnt.next();
									ca.targetedCheckout(entCaEntry, entSrcEntry);
								}

							}
						}
					} 
					else
					{
						srcEntry = ((ICategoryTree) srcCtg)
						.getCategory(cem.getSrcEntryId());
						if (srcEntry == null)
						{
							logger
							.error("Checkin failure: source category with id="
									+ cem.getSrcEntryId()
									+ " not found in source category tree id="
									+ srcCtg.getId());
							failedEntries.add(caEntry2.getId());
							continue;
						}
						else{
							
							// The copy is followed by markForAttribUpdate before the tree is
							// saved.
							srcEntry.copyAttributes(caEntry2, alCheckedOutNodes);
							srcEntry.markForAttribUpdate();
							
							invalidAttrs = new ArrayList() ;
							try
							{
								srcEntry.getCategoryTree().toDB(
										2,
										invalidAttrs,
										SaveEventTypeEnum.CA_WORKFLOW_ENUM);
								// retVal becomes 1 only when the tree save returns normally. When
								// an exception is thrown, bInvalid is already set, so the entry
								// fails even if no validation errors were collected.
								retVal =1;
							}
							catch(Exception e)
							{
								// An exception marks the entry as failed, whether or not validation
								// errors were collected.
								retVal =-1;
								bInvalid = true;
							}
							
							if (retVal == -1)
							{
								logger.debug("Source category not modified.");

								if (invalidAttrs.size() > 0)
								{
									logger
											.debug("..because it has validation errors");
									ca.logError(caEntry2, invalidAttrs);
									bInvalid = true;
								}
							}
						}
					}

					if (bInvalid == false)
						successfulEntries.add(caEntry2.getId());
					else
						failedEntries.add(caEntry2.getId());
				}

			}

			// push the failed entries on to the fixit step
			if (failedEntries.size() > 0)
			{
				// Failed entries are sent from the workflow success step into the fixit step with
				// the DONE exit value, in one event for all of them.
				IStepAtPath successStep = StepAtPath.getWorkflowSuccessStep(
						m_ctx, ca.getWorkflow());
				int[] failedSet = failedEntries.toNativeArray();
				IStepAtPath[] destinationStep =
				{ StepAtPath.getWorkflowFixitStep(m_ctx, ca.getWorkflow()) };
				EnterStepsEvent evt = new EnterStepsEvent(ca, failedSet,
						"", successStep, destinationStep,
						WorkflowStepExitValueEnum.DONE_ENUM.db);
				logger.debug("CollaborationArea failed checkin, evt=" + evt);
				m_ctx.getWorkflowMgr().postEvent(evt);
			}

			// push the successful entries into the final drop step
			if (successfulEntries.size() > 0)
			{
				int[] entryIdsToDrop = successfulEntries.toNativeArray();
				// The success step is looked up by the default success step name as a text path.
				// The drop carries a localized message as its comment.
				IStepAtPath stepAtPath = StepAtPath.getByTextPath(m_ctx, ca
						.getWorkflow().getId(),
						Workflow.DEFAULT_SUCCESS_STEP_NAME);
				DropEvent dropEvent = new DropEvent(getCollaborationArea(),
						entryIdsToDrop, m_ctx.getMessage(
								ResourceList.WORKFLOW_INFO_CHECKED_IN_ENTRIES)
								.toString(), stepAtPath);

				m_ctx.getWorkflowMgr().postEvent(dropEvent);
			}

		} catch (Throwable e)
		{
			// Any Throwable, including failures while posting events, is logged and rethrown as an
			// AustinException.
			logger.error("Critical Exception caught in checkInEntries", e);
			throw new AustinException(e);
		}

		return -1;
	}

}
