/*
 * Script operation that deletes the selection its single argument evaluates to and reports the
 * outcome to the script as a Boolean.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ISelection;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenDeleteSelectionOperation extends COperation
{
	protected IOperation	m_iopSelection	= null;


	protected void _init(ArrayList al) throws AustinException
	{
		m_iopSelection = (IOperation)al.get(0);
	}


	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		ISelection oSelection = (m_iopSelection != null) ? (ISelection)m_iopSelection.invoke(hmContext) : null;
		// delete() returns an int; any non-zero value becomes true and zero becomes false, so a
		// result of 3 yields true.
		return (new Boolean(oSelection.delete() != 0));
	}
}
