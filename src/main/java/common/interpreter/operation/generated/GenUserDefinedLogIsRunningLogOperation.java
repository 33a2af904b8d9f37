package common.interpreter.operation.generated;

import com.ibm.ccd.content.common.UserDefinedLog;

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
public class GenUserDefinedLogIsRunningLogOperation extends COperation {

	/**
	 * Set once by _init from the first argument; a null operand makes _invoke fail when it
	 * dereferences the log.
	 */
	protected IOperation m_iopUdl = null;

	protected void _init(ArrayList al) throws AustinException {
		this.m_iopUdl = (IOperation)al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		// A missing operand yields a null log, and the next line then throws NullPointerException
		// rather than returning false.
		UserDefinedLog udl = (m_iopUdl != null)?(UserDefinedLog)m_iopUdl.invoke(hmContext):null;
		return new Boolean(udl.getRunningLog());
	}

}
