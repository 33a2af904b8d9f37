/*
 * Script operation that evaluates one argument to an entry node and deletes that node's value from
 * the entry that owns it, returning null to the script.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.element.common.EntryNode;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenDeleteEntryNodeOperation extends COperation
{
	protected IOperation	m_iopEntryNode	= null;


	protected void _init(ArrayList al) throws AustinException
	{
		m_iopEntryNode = (IOperation)al.get(0);
	}


	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		EntryNode oEntryNode = (m_iopEntryNode != null) ? (EntryNode)m_iopEntryNode.invoke(hmContext) : null;
		// The delete is applied on the owning entry; the node only supplies its exact path to say
		// which value to remove.
		oEntryNode.getEntry().deleteAttributeValueUsingPath(oEntryNode.getExactPath());
		return null;
	}
}
