/*
 * Script operation that evaluates one string argument and returns it escaped for CSV output by
 * StringUtils.escapeForCSV.
 */
package common.interpreter.operation.generated;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GenEscapeForCSVOperation extends COperation
{
	protected IOperation	m_iopS			= null;


	protected void _init(ArrayList al) throws AustinException
	{
		// The argument operation is kept and evaluated on every invoke, so the string can differ
		// between calls.
		m_iopS = (IOperation)al.get(0);
	}


	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		String s = (m_iopS != null) ? (String)m_iopS.invoke(hmContext) : null;
		return (StringUtils.escapeForCSV(s));
	}
}
