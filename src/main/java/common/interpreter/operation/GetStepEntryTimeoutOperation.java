package common.interpreter.operation;

import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.workflow.common.steps.StepAtPath;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.gendb.GenWflCaeCollAreaEntry;
import common.gendb.GenWflCaeCollAreaEntryTable;
import common.interpreter.interfaces.IOperation;
import common.logger.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Returns the deadline of an entry at a workflow step in a collaboration area, or null when none
 * is found. The arguments are the area, the entry and the step path.
 */
public class GetStepEntryTimeoutOperation extends COperation {

	public static final String copyright = "Licensed Material - Property of Acme , 5724-I68. "
		+ "(C) Copyright Acme Corp. 2000, 2004 - All Rights Reserved. "
		+ "US Government Users Restricted Rights - Use, duplication or disclosure "
		+ "restricted by GSA ADP Schedule Contract with Acme Corp.";

	private static final String cvsHeader = 
		"$Header: /cvs/repo/common/src/java/common/interpreter/operation/Attic/GetStepEntryTimeoutOperation.java,v 1.1.2.1 2003/07/11 23:45:28 jdoe Exp $";
	private static final String cvsTagName = 
		"$Name:  $";
	
	/**
	 * Log output is filed under the collaboration area class's name, not this class's.
	 */
	protected static Logger logger = Logger.getLogger(
		com.ibm.ccd.workflow.common.CollaborationArea.class.getName());
 
	/* arguments */
	protected IOperation m_iopColAreaObj;
	protected IOperation m_iopEntryObj;
	protected IOperation m_iopStepPathObj;
	protected IOperation m_iopDateObj;

	protected ArrayList alParams = new ArrayList();

	public void _init(ArrayList al)throws AustinException {
		m_iopColAreaObj = (IOperation)al.get(0);
		m_iopEntryObj = (IOperation)al.get(1);
		m_iopStepPathObj = (IOperation)al.get(2);
		// Keeps the whole argument list, including any arguments past the third.
		alParams = al;
	}
	
	protected Object _invoke(HashMap hmContext)throws AustinException {
		// get the collaboration area object from the script engine/context
		// so we can get its ID etc. attributes.
		ICollaborationArea colArea = (ICollaborationArea)m_iopColAreaObj.invoke(hmContext);
		int caId = colArea.getId();

		// try to get the deadline date for this collab area entry.

		// load the work queue entry w/caId, stepAtPath, entryId
		AustinContext ctx = (AustinContext)getVariable(hmContext,ScriptContextEnum.CTX_ENUM.db);
	
		// get the entry object from the param.
		IEntry entry = (IEntry)m_iopEntryObj.invoke(hmContext);
		int iEntryId = entry.getId();
		
		// get the step path from the param
		String stepPath =	(String)m_iopStepPathObj.invoke(hmContext);
		// get the id of the step at path
		IStepAtPath stepAtPath = new StepAtPath(ctx, stepPath, colArea.getWorkflow().getId());
		
		// The step path is resolved within the area's workflow, giving the step-at-path id that
		// keys the lookup.
		int iStepAtPathId = stepAtPath.getId();

		Date timeoutDate = null;

		// look up the deadline for this entry.
		try {
			System.out.println("GetStepEntryTimeoutOperation, colArea="+colArea.getName()+", entry="+iEntryId+", stepPath="+stepPath);

			// now, get the collaboration area entry record for this step and entry.
			GenWflCaeCollAreaEntry caeDb = GenWflCaeCollAreaEntryTable.getByCaStepPathIdEntryId(
				ctx, ctx.getCompanyId(), caId, iStepAtPathId, iEntryId); 
			// No record means no deadline, and null is returned.
			if (caeDb != null) {			
				System.out.println("GetStepEntryTimeoutOperation, got caeDb="+caeDb);
			
				timeoutDate = caeDb.getDeadline();
					
			}
		}
		catch (Exception e) { 
			e.printStackTrace(System.err);
			logger.error("*** getStepEntryTimeoutOperation CRITICAL WORKFLOW SCRIPT OPERATION EXCEPTION *** =" + e);
		}
		
		// return the deadline, or null if none was found
		return timeoutDate;
	}
}
