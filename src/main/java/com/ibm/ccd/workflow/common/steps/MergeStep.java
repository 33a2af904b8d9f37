/*
 * Decides which collaboration-area entries may leave a merge step. It first counts the distinct
 * source steps that feed this step in the workflow graph. Then, for each entry, it compares that
 * count with an arrival counter stored as text in the entry's collaboration-area row. Each entry
 * is handled under a master lock that is always released in a finally block, and each row change
 * is committed on its own. Entries that are complete, or whose exit value is the fix-it value, are
 * returned and their counter reset. The other entries are marked available and stay in the step.
 */
package com.ibm.ccd.workflow.common.steps;

import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;
import com.ibm.ccd.workflow.interfaces.IWorkflow;
import com.ibm.ccd.workflow.interfaces.IWorkflowEvent;

import common.context.AustinContext;
import common.enum_.gen.WorkflowStepExitValueEnum;
import common.error.AustinException;
import common.fastcollections.FastIntArrayList;
import common.fastcollections.FastIntObjectHashMap;
import common.gendb.GenWflCaeCollAreaEntry;
import common.gendb.GenWflCaeCollAreaEntryTable;

public class MergeStep extends AutomatedStep
{

    /* ******************************************************************** 
     *  INSTANCE VARIABLES
     * ******************************************************************** */

    public static final String copyright = "Licensed Material - Property of Examplesoft "
                                          + ", 5724-I68. "
                                          + "(C) Copyright Examplesoft "
                                          + "2000, 2004 - All Rights Reserved. "
                                          + "US Government Users Restricted Rights"
                                          + " - Use, duplication or disclosure "
                                          + "restricted by GSA ADP Schedule Contract"
                                          + " with Examplesoft.";


    

    /* ******************************************************************** 
     *  METHODS
     * ******************************************************************** */
	
    /**
     * Constructor
     * 
     * @param ctx
     * @param wfl
     * @param name
     * @throws AustinException
     */
    public MergeStep( AustinContext ctx, IWorkflow wfl, String name) throws AustinException
    {
        super(ctx, wfl, name);
    }


	// number of distinct source steps leading into this step, or -1 on failure
	private int getNumberOfStepsForMerge()
	{
		// The query keeps one row per distinct source step that has an edge into this step. Steps
		// A and B linking in, even through several exit values, give 2 rows, so the row count is
		// the number of branches to wait for.
		try {
			String query = new StringBuffer()
				.append("\nSELECT DISTINCT WFG_CMP_ID, WFG_WFL_ID, WFG_SRC_STEP_ID \n")
				.append(" FROM TWFL_WFG_WORKFLOW_GRAPH \n")
				.append("WHERE WFG_CMP_ID = ")
				.append( m_ctx.getCompanyId() )
				.append("\n")
				.append("  AND WFG_WFL_ID = ")
				.append( getWorkflow().getId() )  
				.append("\n")
				.append("  AND WFG_DST_STEP_ID = ")
				.append( getId() )
				.toString();
			String[][] res = m_ctx.getDBContext().executeQuery( query );
			
			// -1 differs from any non-negative stored count, so with a failed lookup no non-fix-it
			// entry with such a count is released.
			if(res == null)
			{
				return -1;
			}

			return res.length;
		} catch(AustinException ae) {
			ae.printStackTrace();
			return -1;
		}
	}


	@SuppressWarnings("deprecation")
	public int[] getEntrySetForMoveOut(
			IWorkflowEvent evt
			,int[] entryIds
			, IStepAtPath stepAtPath
			, FastIntObjectHashMap hmEntryIdToExitValue
			) throws AustinException
	{
        ICollaborationArea ca = evt.getCollaborationArea();
		// create an empty list of entries
		// 
		int companyId     = m_ctx.getCompanyId();
		int caId          = ca.getId();
		// Computed once per call and shared by every entry in the loop.
		int mergeCounter  = getNumberOfStepsForMerge();
		FastIntArrayList mergedEntries = new FastIntArrayList();
		int iStepAtPathId = stepAtPath.getId();
		String thePath    = stepAtPath.getPathAsText();
		int entryId;
		String exitValue;

		// Always true here, so each entry's update is committed and a new transaction is started
		// before the next entry is handled.
		boolean bPersonalTransaction = true;


		try
		{
			if( null != entryIds )
			{
				for (int i=0; i<entryIds.length; i++)
				{
					entryId = entryIds[i];
					// A missing exit value gives null, which counts as not fix-it.
					exitValue = (String)hmEntryIdToExitValue.get(entryId); 

	            	boolean hasFixitExitValue = false;

					if( null != exitValue && exitValue.equals( WorkflowStepExitValueEnum.FIXIT_ENUM.db ) )
	            	{
						hasFixitExitValue = true;
					}
	                	
					
					// The lock is taken before the row is read, so the read, compare and write
					// happen while the entry is locked.
					m_ctx.getLockMgr().acquireMasterLock(ca.getContainer().getLockEntityType(), entryId, true);

					try {
						GenWflCaeCollAreaEntry cae = GenWflCaeCollAreaEntryTable.getByCaStepPathIdEntryId( m_ctx, companyId, caId, iStepAtPathId, entryId );

						// A row that is missing or holds non-numeric data throws here. The generic
						// catch below prints it, and that entry is neither released nor updated.
						int count = Integer.parseInt( cae.getData() );

						// the entry waits until every incoming step has delivered it, unless it is sent to fix-it
						if( ( count != mergeCounter ) && !hasFixitExitValue ) {
							// Example: with 3 incoming branches and a count of 2, the entry is
							// marked available and waits for the last branch.
							cae.setAvailable( 'Y' );
							GenWflCaeCollAreaEntryTable.updateAvailability( m_ctx, cae );
							if(bPersonalTransaction) m_ctx.getDBContext().commit();
							if(bPersonalTransaction) m_ctx.getDBContext().useTransaction();
						} else {
							mergedEntries.add( entryId );
							// Resetting to "0" makes the next round of arrivals start counting
							// from zero.
							cae.setData( "0" );
							GenWflCaeCollAreaEntryTable.updateData( m_ctx, cae );
							if(bPersonalTransaction) m_ctx.getDBContext().commit();
							if(bPersonalTransaction) m_ctx.getDBContext().useTransaction();
						}
					} catch(AustinException ae) {
						// An AustinException stops the loop after the finally block releases the
						// lock. Entries handled before it stay committed.
						throw ae;
					} catch(Exception e) {
						e.printStackTrace();
					} finally {
						m_ctx.getLockMgr().releaseMasterLockForThread( ca.getContainer().getLockEntityType(), entryId );
					}
				}
			}
		} catch(AustinException e) {
			throw e;
		} 
		
		// This also commits when entryIds is null or empty.
		if(bPersonalTransaction) m_ctx.getDBContext().commit();

		// Holds only the ids to move out, in the order they were given.
		return mergedEntries.toNativeArray();
	}
}
