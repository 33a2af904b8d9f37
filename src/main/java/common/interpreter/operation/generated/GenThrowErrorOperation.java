/*
 * Always ends by throwing an AustinException whose message is the rejection cause evaluated from
 * its single child operation, so it never returns normally.
 */
package common.interpreter.operation.generated;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenThrowErrorOperation extends COperation {
	protected IOperation m_iopSRejectionCause = null;

	protected void _init(ArrayList al) throws AustinException {
		// Retrieve the parameters
		m_iopSRejectionCause = (IOperation)al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		// Main type declaration
		AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		String sRejectionCause = null;

		// Evaluate the parameters
		sRejectionCause = (m_iopSRejectionCause != null) ? (String) m_iopSRejectionCause.invoke(hmContext) : null;
	 
		// A missing child operation leaves the message null, and an error raised while evaluating
		// the child propagates before this exception is built.
		throw new AustinException(sRejectionCause);
	}
}
