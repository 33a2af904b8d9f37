/*
 * Clears the attribute at a path within an item node's entry and returns the entry node found at
 * that path afterwards. The node and path operands are each evaluated once per call.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.element.common.EntryNode;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSetItemNodeOperation extends COperation
{
    protected IOperation m_iopItemNode = null;
    protected IOperation m_iopSPath = null;

    public GenSetItemNodeOperation()
    {
    }

    protected void _init(ArrayList al) throws AustinException
    {
    	m_iopItemNode = (IOperation)al.get(0);
    	m_iopSPath = (IOperation)al.get(1);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
    	EntryNode itemNode = (m_iopItemNode != null ? (EntryNode)m_iopItemNode.invoke(hmContext) : null);
        String sPath = (m_iopSPath!=null?(String)m_iopSPath.invoke(hmContext):null);
        
       	// The null value is written first, so the node fetched on the next line is read after the
       	// clear; itemNode must be non-null.
       	itemNode.getEntry().setAttributeValueUsingPath(sPath, (String)null, false);
       	
        return itemNode.getEntryNode(sPath);
    }
}
