/*
 * Sets up the node at a path below an entry node. _init keeps the entry node operation at index 0
 * and the path operation at index 1. _invoke evaluates both and writes a null String at that path
 * on the node's owning entry, passing the entry node itself along. It then returns getEntryNode
 * for the same path; because the write comes first, the lookup sees its result.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.element.common.EntryNode;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSetEntryNodeOperation extends COperation
{
    public GenSetEntryNodeOperation()
    {
        super();
    }
    protected IOperation m_iopEntryNode = null;
    protected IOperation m_iopSPath = null;
    protected void _init(ArrayList al) throws AustinException
    {
        m_iopEntryNode =  (IOperation) al.get(0);
        m_iopSPath =  (IOperation) al.get(1);
    }
    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        EntryNode entryNode = m_iopEntryNode!=null?(EntryNode) m_iopEntryNode.invoke(hmContext):null;
        String sPath = m_iopSPath!=null?(String) m_iopSPath.invoke(hmContext):null;
        // set a null value at the path, then return the node found there
        entryNode.getEntry().setAttributeValueUsingPath(sPath, (String)null, entryNode, false);
        return entryNode.getEntryNode(sPath);
    }
}

// arguments
// entryNode=
//(EntryNode)
//sPath=(String)
