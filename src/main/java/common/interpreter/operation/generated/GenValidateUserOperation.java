/*
 * Script operation that checks a user name, password and company code against the security context
 * held by the database context found in the script variables, and returns the outcome as a
 * Boolean. _init stores the three argument operations from the parse list, and _invoke evaluates
 * each of them against the same variable map before calling validate.
 */
package common.interpreter.operation.generated;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * <p>
 * This class is a concrete implementation of an operation to be used with COperation
 * as base class. It supports handling Boolean return types.
 * </p>
 */
public class GenValidateUserOperation extends COperation {

	protected IOperation m_iopSUserName = null;
	protected IOperation m_iopSPassword = null;
	protected IOperation m_iopSCmpCode = null;

	/**
	 * Arguments are positional: index 0 is the user name, 1 the password and 2 the company code,
	 * and a list with fewer than three entries makes get throw.
	 */
	protected void _init(ArrayList al) throws AustinException {
		this.m_iopSUserName = (IOperation)al.get(0);
		this.m_iopSPassword = (IOperation)al.get(1);
		this.m_iopSCmpCode = (IOperation)al.get(2);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		AustinContext ctx = (AustinContext)(getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db));
		// An argument operation that was never set is passed to validate as null rather than
		// evaluated.
		String sUserName = (m_iopSUserName != null)?(String)m_iopSUserName.invoke(hmContext):null;
		String sPassword = (m_iopSPassword != null)?(String)m_iopSPassword.invoke(hmContext):null;
		String sCmpCode = (m_iopSCmpCode != null)?(String)m_iopSCmpCode.invoke(hmContext):null;
		return new Boolean(ctx.getSecurityContext().validate(sUserName,sPassword,sCmpCode));
	}

}
