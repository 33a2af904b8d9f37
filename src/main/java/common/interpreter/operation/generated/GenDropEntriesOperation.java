/*
 * Script operation that drops a set of entries from a collaboration area by posting a DropEvent to
 * the workflow manager of the script context. It evaluates the area and the entry set and takes
 * the entry ids from the set's id source. It builds the event from those ids, a fixed description
 * and a null last argument, and returns null.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.element.interfaces.IEntrySet;
import com.ibm.ccd.workflow.common.events.DropEvent;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenDropEntriesOperation extends COperation
{
	protected IOperation	m_iopColArea	= null;
	protected IOperation	m_iopEntrySet	= null;


	protected void _init(ArrayList al) throws AustinException
	{
		m_iopColArea = (IOperation)al.get(0);
		m_iopEntrySet = (IOperation)al.get(1);
	}


	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		AustinContext oCtx = (AustinContext)getVariable(hmContext, common.enum_.gen.ScriptContextEnum.CTX_ENUM.db);
		ICollaborationArea oColArea = (m_iopColArea != null) ? (ICollaborationArea)m_iopColArea.invoke(hmContext)
				: null;
		IEntrySet oEntrySet = (m_iopEntrySet != null) ? (IEntrySet)m_iopEntrySet.invoke(hmContext) : null;
		// Only the ids are passed on to the event, not the entry objects themselves.
		int[] anEntryIds = oEntrySet.getIdSource().getIds();
		DropEvent drpEvt = new DropEvent(oColArea, anEntryIds, "Dropping entries", null);
		oCtx.getWorkflowMgr().postEvent(drpEvt);
		return null;
	}
}
