/*
 * Script operation that assigns a workflow to an access control group chosen by name. _invoke
 * evaluates the workflow and the group name, then looks the group up by that name within the
 * context's company. It sets the workflow's object group id to that group, or to the security
 * context's default group id when the lookup returns null.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.workflow.interfaces.IWorkflow;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.gendb.GenSecObgObjectGroup;
import common.gendb.GenSecObgObjectGroupTable;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSetWflAccessControlGroupOperation extends COperation {
	protected IOperation m_iopWfl = null;
	protected IOperation m_iopSAcg = null;

	protected void _init(ArrayList al) throws AustinException {
		m_iopWfl = (IOperation) al.get(0);
		m_iopSAcg = (IOperation) al.get(1);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		IWorkflow wfl = (m_iopWfl != null ? (IWorkflow) m_iopWfl.invoke(hmContext) : null);
		String sAcg = (m_iopSAcg != null ? (String) m_iopSAcg.invoke(hmContext) : null);

		try {
			GenSecObgObjectGroup obg = GenSecObgObjectGroupTable.getByName(ctx, sAcg, ctx.getCompanyId());
			// Any exception from the lookup or from setObjectGroupId is caught below, so the
			// operation returns null whether or not the id was set.
			wfl.setObjectGroupId(obg == null ? ctx.getSecurityContext().getDefaultObjectGroupId() : obg.getId());
		}
		catch (Exception ex) {
			/*
			 * ignore
			 */
		}
		return (null);
	}
}
