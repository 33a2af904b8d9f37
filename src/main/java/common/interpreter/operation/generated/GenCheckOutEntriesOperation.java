/*
 * Checks the entries of an entry set out of a collaboration area into a workflow step, using up to
 * four argument operations: the area, the entry set, an optional step path and an optional wait
 * flag. Nothing happens unless the area is unlocked. The step is looked up by text path in the
 * area's workflow, or by the workflow's default initial step name when no path is given. The entry
 * ids then go into a CheckoutEvent, which is either processed at once with its status returned or
 * posted to the workflow manager.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.element.interfaces.IEntrySet;
import com.ibm.ccd.workflow.common.Workflow;
import com.ibm.ccd.workflow.common.events.CheckoutEvent;
import com.ibm.ccd.workflow.common.steps.StepAtPath;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/** checkout entries */
public class GenCheckOutEntriesOperation extends COperation {

  /** operation to return the current COllaboration Area */
  protected IOperation		m_iopColArea	= null;
  /** operation to return the EntrySet to checkout */
  protected IOperation		m_iopEntrySet	= null;
  /** operation to return a path of the step */
  protected IOperation		m_iopPath		= null;
  /** operation to determine wheather to wait for the checkout related event to be finished */
  protected IOperation		m_iopWaitForStatus		= null;

  protected void _init( ArrayList args )
      throws AustinException {
    m_iopColArea = (IOperation)args.get(0);
    m_iopEntrySet = (IOperation)args.get(1);
    // Arguments three and four are optional; when they are absent their fields stay null, which
    // selects the default initial step and no waiting.
    if (args.size() > 2) { m_iopPath = (IOperation)args.get(2); }
    if (args.size() > 3) { m_iopWaitForStatus = (IOperation)args.get(3); }
  }

  protected Object _invoke( HashMap hmContext )
        throws AustinException {
    AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
    ICollaborationArea colArea = ( m_iopColArea != null ) ? (ICollaborationArea)m_iopColArea.invoke(hmContext) : null ;
    IEntrySet entrySet = ( m_iopEntrySet != null ) ? (IEntrySet)m_iopEntrySet.invoke(hmContext) : null ;
    String path = ( m_iopPath != null ) ? (String)m_iopPath.invoke(hmContext) : null ;
    Boolean waitForStatus = ( m_iopWaitForStatus != null ) ? (Boolean)m_iopWaitForStatus.invoke(hmContext) : null ;

		if (colArea.isUnlocked())
		{
			IStepAtPath stepAtPath = null;
			if (null != path) {
				stepAtPath = StepAtPath.getByTextPath(ctx, colArea.getWorkflow().getId(), path);
			} else {
				stepAtPath = StepAtPath.getByTextPath(ctx, colArea.getWorkflow().getId(), Workflow.DEFAULT_INITIAL_STEP_NAME);
			}
			// A step path that matches no step yields null, and no event is created.
			if(stepAtPath == null)
				return null;

			int [] entryIds = entrySet.getIdSource().getIds();
			CheckoutEvent evt = new CheckoutEvent(colArea, entryIds, stepAtPath, true);

			// A missing wait flag counts as false, so the event is posted and null is returned.
			boolean bWaitForStatus = (waitForStatus != null) && waitForStatus.booleanValue();
			if( bWaitForStatus )
				return evt.processSynchronouslyAndReturnStatusByPk(ctx, false);
			else
				ctx.getWorkflowMgr().postEvent(evt);
		}
		return null;
	}
}
