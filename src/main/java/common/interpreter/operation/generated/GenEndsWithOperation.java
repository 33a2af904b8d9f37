/*
 * Script operation that tests whether its first string argument ends with its second and returns
 * the answer as a Boolean.
 */
package common.interpreter.operation.generated;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenEndsWithOperation extends COperation
{
	protected IOperation	m_iopS			= null;
	protected IOperation	m_iopSMatch		= null;


	protected void _init(ArrayList al) throws AustinException
	{
		m_iopS = (IOperation)al.get(0);
		m_iopSMatch = (IOperation)al.get(1);
	}


	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		String s = (m_iopS != null) ? (String)m_iopS.invoke(hmContext) : null;
		String sMatch = (m_iopSMatch != null) ? (String)m_iopSMatch.invoke(hmContext) : null;
		// String.endsWith is case-sensitive and true for an empty suffix: report.csv with .csv or
		// with an empty string gives true, but with .CSV gives false.
		return (new Boolean(s.endsWith(sMatch)));
	}
}
