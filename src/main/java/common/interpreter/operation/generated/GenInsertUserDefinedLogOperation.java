/*
 * Script operation that writes a UserDefinedLog to the database. _init stores the log operand, and
 * _invoke evaluates it, calls toDb(0) and returns null.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.common.UserDefinedLog;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * <code>GenInsertUserDefinedLogOperation</code> provides a concrete implementation for 
 * <code>COperation</code> that inserts a user defined log object into the database
 */
public class GenInsertUserDefinedLogOperation extends COperation {
	
	/**
	 * Operand that yields the UserDefinedLog to persist.
	 */
	protected IOperation m_iopUdl;

	public GenInsertUserDefinedLogOperation() {
		super();
		m_iopUdl = null;
	}

	protected void _init(ArrayList al) throws AustinException {
		m_iopUdl = (IOperation) al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		UserDefinedLog udl = m_iopUdl != null ? (UserDefinedLog) m_iopUdl
				.invoke(hmContext) : null;
		// The log is persisted by its own toDb method, which is passed the literal 0.
		udl.toDb(0);
		// The operation has no result value, so scripts receive null.
		return null;
	}
}
