/*
 * Inserts a work entry into a work entry list at a position given by the script. All three
 * arguments are required. _invoke evaluates them in order before the single insert and returns
 * null.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.element.interfaces.IWorkEntry;
import com.ibm.ccd.element.interfaces.IWorkEntryList;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenAddWorkEntryOperation extends COperation 
{
	protected IOperation m_iopWorkList = null;
	protected IOperation m_iopIndex = null;
	protected IOperation m_iopWorkEntry = null;
	
	protected void _init( ArrayList args ) throws AustinException
	{
		m_iopWorkList = (IOperation)args.get(0);
		m_iopIndex = (IOperation)args.get(1);
		m_iopWorkEntry = (IOperation)args.get(2);
	}
	
	protected Object _invoke( HashMap hmContext ) throws AustinException
	{
		IWorkEntryList workList = m_iopWorkList != null ? (IWorkEntryList)m_iopWorkList.invoke( hmContext ): null;
		Integer index = m_iopIndex != null ? (Integer)m_iopIndex.invoke( hmContext ): null;
		IWorkEntry workEntry = m_iopWorkEntry != null ? (IWorkEntry)m_iopWorkEntry.invoke( hmContext ): null;
		
		
		// The index is unboxed here, so the index operation must yield a non-null Integer. The
		// position is handed to the list unchanged.
		workList.add(index.intValue(), workEntry); 

		return null;
	}
}
