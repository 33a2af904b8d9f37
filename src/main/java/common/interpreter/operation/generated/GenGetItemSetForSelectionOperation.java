/*
 * Script operation that evaluates its one argument to a selection and returns that selection's
 * item set. It always passes false to the selection's getItemSet.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ISelection;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetItemSetForSelectionOperation extends COperation
{

	protected IOperation m_iopSelection = null;

	protected void _init(ArrayList al) throws AustinException
	{
		m_iopSelection = (IOperation)al.get(0);
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		// The selection comes entirely from the script argument; no AustinContext is consulted
		// here.
		ISelection selection = (m_iopSelection != null) ? (ISelection)m_iopSelection.invoke(hmContext) : null;
		return selection.getItemSet(false);
	}
	
}
