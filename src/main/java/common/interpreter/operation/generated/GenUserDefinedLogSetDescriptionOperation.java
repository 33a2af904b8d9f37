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
 * as base class.
 * </p>
 */
public class GenUserDefinedLogSetDescriptionOperation extends COperation {

	protected IOperation m_iopUdl = null;
	protected IOperation m_iopDesc = null;

	/**
	 * Argument order is fixed: index 0 is the log, index 1 the description; fewer than two
	 * arguments throws in ArrayList.get.
	 */
	protected void _init(ArrayList al) throws AustinException {
		this.m_iopUdl = (IOperation)al.get(0);
		this.m_iopDesc = (IOperation)al.get(1);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		UserDefinedLog udl = (m_iopUdl != null)?(UserDefinedLog)m_iopUdl.invoke(hmContext):null;
		// A missing description operand passes null through to setDescription.
		String desc = (m_iopDesc != null)?(String)m_iopDesc.invoke(hmContext):null;
		// Throws NullPointerException when the log operand is absent or evaluates to null.
		udl.setDescription(desc);
		return null;
	}

}
