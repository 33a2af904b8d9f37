/*
 * Evaluates one child operation to an INode and returns that node's getPath result to the script.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.element.interfaces.INode;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

public class GenGetNodePathOperation extends COperation
{
	protected IOperation m_iopNode=null;

	protected void _init(java.util.ArrayList al) throws AustinException
	{
		// This single argument is cast to INode in _invoke.
		m_iopNode = (IOperation)al.get(0);
	}

	protected Object _invoke(java.util.HashMap hmContext) throws AustinException
	{
		INode node =  ((m_iopNode!=null)?(INode)m_iopNode.invoke(hmContext):null) ;
		return  node.getPath();
	}
}
