/*
 * Reformats a number to minimum digit counts before and after the decimal point through
 * NumberUtils.reformatDouble. The three argument operations are evaluated on each call and their
 * results are handed on as they are.
 */
package common.interpreter.operation.generated;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.interpreter.util.ScriptUtils;
import common.util.NumberUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GenReformatDoubleOperation extends COperation
{
	protected IOperation m_iopOrigNumber = null;
	protected IOperation m_iopMinDigitsBeforeDecPoint = null;
	protected IOperation m_iopMinDigitsAfterDecPoint = null;
	protected void _init(ArrayList args) throws AustinException
	{
		m_iopOrigNumber = (IOperation)args.get(0);
		m_iopMinDigitsBeforeDecPoint = (IOperation)args.get(1);
		m_iopMinDigitsAfterDecPoint = (IOperation)args.get(2);
	}
	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		Double origNumber = null;
		// The number goes through ScriptUtils.getDouble instead of a cast, so it need not arrive
		// as a Double. The two digit counts must already be Integer objects, or the cast throws
		// ClassCastException.
		origNumber = (m_iopOrigNumber != null) ? ScriptUtils.getDouble(m_iopOrigNumber.invoke(hmContext)) : null;
		Integer minDigitsBeforeDecPoint = null;
		minDigitsBeforeDecPoint = (m_iopMinDigitsBeforeDecPoint != null) ? (Integer)m_iopMinDigitsBeforeDecPoint.invoke(hmContext) : null;
		Integer minDigitsAfterDecPoint = null;
		minDigitsAfterDecPoint = (m_iopMinDigitsAfterDecPoint != null) ? (Integer)m_iopMinDigitsAfterDecPoint.invoke(hmContext) : null;
		// Any value left null because its argument operation is absent is still passed on. The
		// result is whatever reformatDouble returns.
		return NumberUtils.reformatDouble(origNumber, minDigitsBeforeDecPoint, minDigitsAfterDecPoint);
	}
}
