/*
 * Writes a script value into the attribute an entry node stands for. _invoke evaluates the entry
 * node and the value, then builds an AttrValue of the node's attribute type, either a default or
 * one made from the value's text. It writes that AttrValue at the node's exact path on the owning
 * entry. The value as given is returned, whatever was written.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.element.common.AttrValue;
import com.ibm.ccd.element.common.EntryNode;
import com.ibm.ccd.element.interfaces.INode;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSetEntryNodeValueOperation extends COperation
{
    public GenSetEntryNodeValueOperation()
    {
        super();
    }
    protected IOperation m_iopEntryNode = null;
    protected IOperation m_iopValue = null;
    protected void _init(ArrayList al) throws AustinException
    {
        m_iopEntryNode =  (IOperation) al.get(0);
        m_iopValue =  (IOperation) al.get(1);
    }
    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        EntryNode entryNode = m_iopEntryNode!=null?(EntryNode) m_iopEntryNode.invoke(hmContext):null;
        Object value = m_iopValue!=null?m_iopValue.invoke(hmContext):null;

        AttrValue attrValue = null;
        INode node = entryNode.getNode();
        // Without a node or an attribute type nothing is written, yet the value is still returned.
        if (node!=null && node.getAttrType()!=null)
        {
            if (value != null)
            {
                // Only the empty string counts as empty here; other values, such as an Integer 5,
                // go through ""+value and become "5" of the node's type.
                if (value.equals(""))
                {
                    // get default value
                    attrValue = AttrValue.getAttrValue(node.getAttrType(), true);
                }
                else
                {
                    // get specified value
                    attrValue = new AttrValue(""+value, node.getAttrType());
                }
            }
            else
            {
                // get default value
                attrValue = AttrValue.getAttrValue(node.getAttrType(), true);
            }
            entryNode.getEntry().setAttributeValueUsingPath(entryNode.getExactPath(), attrValue, false);
        }
        return value;
    }
}

// arguments
// entryNode=
//(EntryNode)
//value=(Object)
