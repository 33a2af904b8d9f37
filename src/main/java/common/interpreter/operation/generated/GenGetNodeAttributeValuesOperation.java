/*
 * Returns all values of one attribute on a node as a script map. Child operations give the INode
 * and the attribute name. ScriptUtils.buildHashMapFromArray converts the node's getAttributeValues
 * result into the map.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.element.interfaces.INode;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.interpreter.util.ScriptUtils;

public class GenGetNodeAttributeValuesOperation extends COperation
{
	protected IOperation m_iopNode=null;
	protected IOperation m_iopStrAttributeName=null;

	protected void _init(java.util.ArrayList al) throws AustinException
	{
		m_iopNode = (IOperation)al.get(0);
		m_iopStrAttributeName = (IOperation)al.get(1);
	}

	protected Object _invoke(java.util.HashMap hmContext) throws AustinException
	{
		INode node =  ((m_iopNode!=null)?(INode)m_iopNode.invoke(hmContext):null) ;
		String strAttributeName =  ((m_iopStrAttributeName!=null)?(String)m_iopStrAttributeName.invoke(hmContext):null) ;
		// The values are returned in the same map form that the other list-returning operations
		// here use, not as the raw list.
		return ScriptUtils.buildHashMapFromArray(node.getAttributeValues(strAttributeName));
	}
}
