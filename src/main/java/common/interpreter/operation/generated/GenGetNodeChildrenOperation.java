/*
 * Returns a node's children as a script map, built by ScriptUtils.buildHashMapFromArray from the
 * node's getChildrenList result.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.element.interfaces.INode;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.interpreter.util.ScriptUtils;

import java.util.ArrayList;

public class GenGetNodeChildrenOperation extends COperation
{
	protected IOperation m_iopNode=null;

	protected void _init(java.util.ArrayList al) throws AustinException
	{
		m_iopNode = (IOperation)al.get(0);
	}

	protected Object _invoke(java.util.HashMap hmContext) throws AustinException
	{
		INode node =  ((m_iopNode!=null)?(INode)m_iopNode.invoke(hmContext):null) ;
		ArrayList al = new ArrayList();
		// A null node leaves the list empty, so the script receives an empty map instead of an
		// error.
		if (node != null){
			al = node.getChildrenList();
		}
		return ScriptUtils.buildHashMapFromArray(al);
	}
}
