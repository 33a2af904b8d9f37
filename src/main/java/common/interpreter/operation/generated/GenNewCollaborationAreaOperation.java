/*
 * Creates a collaboration area through the workflow manager's newCollaborationArea. _invoke
 * evaluates the area name, the workflow and the source container against hmContext, passes them in
 * that order and returns the new area.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.workflow.interfaces.ICollaborationArea;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Generated class GenNewCollaborationAreaOperation extends COperation.
 *
 * This header is global for all operations
 */
public class GenNewCollaborationAreaOperation extends COperation
{
	protected IOperation m_iopColAreaName = null;
	protected IOperation m_iopWfl = null;
	protected IOperation m_iopSrcContainer = null;

	/**
	 * All three entries are required, and their positions fix their meaning: area name, workflow,
	 * source container.
	 */
	protected void _init(ArrayList al) throws AustinException
	{
		m_iopColAreaName = (IOperation) al.get(0);
		m_iopWfl = (IOperation) al.get(1);
		m_iopSrcContainer = (IOperation) al.get(2);
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		
// Read from the context map under the CTX_ENUM key so the workflow manager can be reached.
AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

java.lang.String colAreaName = m_iopColAreaName != null ? (java.lang.String) m_iopColAreaName.invoke(hmContext) : null;
com.ibm.ccd.workflow.interfaces.IWorkflow wfl = m_iopWfl != null ? (com.ibm.ccd.workflow.interfaces.IWorkflow) m_iopWfl.invoke(hmContext) : null;
// The cast is to the IContainer interface, so a value that does not implement it throws
// ClassCastException here before the area is created.
com.ibm.ccd.element.interfaces.IContainer srcContainer = m_iopSrcContainer != null ? (com.ibm.ccd.element.interfaces.IContainer) m_iopSrcContainer.invoke(hmContext) : null;

		ICollaborationArea colArea = ctx.getWorkflowMgr().newCollaborationArea(colAreaName, wfl, srcContainer);
		return colArea;
	}
	
}
