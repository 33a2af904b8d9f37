/*
 * Writes a value into an item node, converting it to a string and typing it with the node's own
 * attribute type, then returns the same node. The node and value operands are each evaluated once
 * per call.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.element.common.AttrValue;
import com.ibm.ccd.element.common.EntryNode;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSetItemNodeValueOperation extends COperation
{
    protected IOperation m_iopItemNode = null;
    protected IOperation m_iopValue = null;

    public GenSetItemNodeValueOperation()
    {
    }

    protected void _init(ArrayList al) throws AustinException
    {
    	m_iopItemNode = (IOperation)al.get(0);
    	m_iopValue = (IOperation)al.get(1);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
    	AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
    	EntryNode itemNode = (m_iopItemNode != null ? (EntryNode)m_iopItemNode.invoke(hmContext) : null);
        Object value = (m_iopValue!=null?m_iopValue.invoke(hmContext):null);
        
		// toString lets any object through, so Integer 5 becomes "5" typed by the node's spec;
		// both the value and the node must be non-null.
		AttrValue attrValue = new AttrValue(value.toString(), itemNode.getNode().getAttrType());
		itemNode.getEntry().setAttributeValueUsingPath(itemNode.getExactPath(), attrValue, false);
       	
        return itemNode;
    }
}
