/*
 * Releases the active lock that one entry holds in a workflow step of a collaboration area, and
 * reports whether the release succeeded. The step is found by its text path within the area's
 * workflow. A ReleaseActiveLockEvent for just that entry is then processed synchronously, and the
 * per-entry status map it returns decides the Boolean result.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.workflow.common.events.ReleaseActiveLockEvent;
import com.ibm.ccd.workflow.common.steps.StepAtPath;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.enum_.gen.WorkEntryStateEnum;
import common.error.AustinException;
import common.fastcollections.FastIntObjectHashMap;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenReleaseEntryInStepOperation extends COperation
{
	protected IOperation m_iopColArea = null;
	protected IOperation m_iopEntry = null;
	protected IOperation m_iopStepPath = null;
	protected void _init(ArrayList args) throws AustinException
	{
		m_iopColArea = (IOperation)args.get(0);
		m_iopEntry = (IOperation)args.get(1);
		m_iopStepPath = (IOperation)args.get(2);
	}
	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		ICollaborationArea colArea = null;
		colArea = (m_iopColArea != null) ? (ICollaborationArea)m_iopColArea.invoke(hmContext) : null;
		IEntry entry = null;
		entry = (m_iopEntry != null) ? (IEntry)m_iopEntry.invoke(hmContext) : null;
		String stepPath = null;
		stepPath = (m_iopStepPath != null) ? (String)m_iopStepPath.invoke(hmContext) : null;
		// The step path is looked up only within the workflow that the given collaboration area
		// uses.
		IStepAtPath		stepAtPath = StepAtPath.getByTextPath(ctx, colArea.getWorkflow().getId(), stepPath);
		if ( stepAtPath == null )
		{
			// An unknown step path returns false without raising an error.
			return Boolean.FALSE;
		}
		// The event takes an array of entry ids; here it holds exactly one.
		int []	entryIds = new int[1];
		entryIds[0] = entry.getId();
		ReleaseActiveLockEvent	evt = new ReleaseActiveLockEvent(	colArea, 
																	entryIds,
																	"",
																	stepAtPath );

		FastIntObjectHashMap entryIdToStatus = evt.processSynchronouslyAndReturnStatusByEntryId(ctx);

		// The status is read back under the same entry id. Any state other than
		// RELEASE_SUCCESSFUL_ENUM, or no status at all for that id, gives false.
		WorkEntryStateEnum	result = (WorkEntryStateEnum)entryIdToStatus.get(entry.getId());
		
		return new Boolean(result == WorkEntryStateEnum.RELEASE_SUCCESSFUL_ENUM);
	}
}
