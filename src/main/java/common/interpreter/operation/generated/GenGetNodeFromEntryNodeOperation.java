/*
 * Evaluates one child operation to an EntryNode and returns the result of that entry node's
 * getNode call to the script.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.element.common.EntryNode;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

public class GenGetNodeFromEntryNodeOperation extends COperation
{
	protected IOperation m_iopEntryNode=null;

	protected void _init(java.util.ArrayList al) throws AustinException
	{
		// The only argument is evaluated again on each invocation, because nothing is cached in
		// this class.
		m_iopEntryNode = (IOperation)al.get(0);
	}

	protected Object _invoke(java.util.HashMap hmContext) throws AustinException
	{
		EntryNode entryNode =  ((m_iopEntryNode!=null)?(EntryNode)m_iopEntryNode.invoke(hmContext):null) ;
		return  entryNode.getNode();
	}
}
