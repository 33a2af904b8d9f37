/*
 * Returns the larger of two numeric script arguments, always boxed as a Double.
 */
package common.interpreter.operation.generated;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenMaxOperation extends COperation {
	protected IOperation m_iopA=null;

	protected IOperation m_iopB=null;

	protected void _init(ArrayList al) throws AustinException {
		m_iopA= (IOperation) al.get(0);

		m_iopB= (IOperation) al.get(1);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		final Number a = (Number) ((m_iopA != null)?m_iopA.invoke(hmContext):null);
		final Number b = (Number) ((m_iopB != null)?m_iopB.invoke(hmContext):null);

		// A single Double operand switches the comparison to doubles; otherwise both are converted
		// with intValue. So Integers 3 and 7 give 7.0, while Integer 3 and Double 7.5 give 7.5. A
		// null operand throws NullPointerException.
		if (a instanceof Double || b instanceof Double) {
			return new Double(Math.max(a.doubleValue(),b.doubleValue()));
		}
		else {
			return new Double(Math.max(a.intValue(),b.intValue()));
		}
	}
}
