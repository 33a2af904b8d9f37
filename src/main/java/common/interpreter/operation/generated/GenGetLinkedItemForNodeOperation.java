/*
 * Script operation that evaluates an item and a node path string, then returns the item that the
 * given item links to at that path.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.IItem;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetLinkedItemForNodeOperation extends COperation
{

	protected IOperation m_iopItem = null;
	protected IOperation m_iopNode_path = null;
	
	protected void _init(ArrayList al) throws AustinException
	{
		m_iopItem = (IOperation)al.get(0);
		m_iopNode_path = (IOperation)al.get(1);
	}	
	
	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		IItem item = (m_iopItem != null) ? (IItem)m_iopItem.invoke(hmContext) : null;
		String node_path = (m_iopNode_path != null) ? (String)m_iopNode_path.invoke(hmContext) : null;

		// The path string is passed through unchanged; resolving it and handling an unlinked node
		// are left to the item's getLinkedItemForNode.
		return item.getLinkedItemForNode(node_path);
	}
	
}
