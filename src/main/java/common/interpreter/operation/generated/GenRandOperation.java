/*
 * Returns a random whole number from 0 up to, but not including, a positive integer argument.
 */
package common.interpreter.operation.generated;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenRandOperation extends COperation
{
	protected IOperation m_iopMax = null;
	protected void _init(ArrayList args) throws AustinException
	{
		m_iopMax = (IOperation)args.get(0);
	}
	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		Integer max = null;
		max = (m_iopMax != null) ? (Integer)m_iopMax.invoke(hmContext) : null;
		// Math.random() lies in [0,1), so with max 10 a draw of 0.73 gives 7.3, floor 7.0,
		// returned as Integer 7.
		return new Integer(Math.round((float)Math.floor(Math.random() * max.intValue())));
	}
}
