/*
 * Renames a node in a spec after checking that renaming is allowed. The operands are the spec, the
 * node's path and the new name. _invoke looks the node up by path and rejects, in this order, a
 * missing node, the primary-key node and a node that is not mutable, then validates the new name.
 * The rename changes only the in-memory spec; nothing here saves it.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.element.common.Node;
import com.ibm.ccd.element.interfaces.IMutableNode;
import com.ibm.ccd.element.interfaces.IMutableSpec;
import com.ibm.ccd.element.interfaces.INode;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSetNodeNameOperation extends COperation
{
    protected IOperation m_iopSpec = null;
    protected IOperation m_iopPath = null;
    protected IOperation m_iopNewNodeName = null;

    public GenSetNodeNameOperation()
    {
    }

    protected void _init(ArrayList al) throws AustinException
    {
        m_iopSpec = (IOperation)al.get(0);
        m_iopPath = (IOperation)al.get(1);
        m_iopNewNodeName = (IOperation)al.get(2);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        IMutableSpec spec = (m_iopSpec != null ? (IMutableSpec)m_iopSpec.invoke(hmContext) : null);
        String path = (m_iopPath != null ? (String)m_iopPath.invoke(hmContext) : null);
        String newNodeName = (m_iopNewNodeName != null ? (String)m_iopNewNodeName.invoke(hmContext) : null);
        // The spec operand must yield a non-null spec; a path that matches no node falls into the
        // first branch below.
        INode node = spec.getINode(path);

        if (node == null)
        {
            throw new AustinException("No node at path '"+path+"' in spec '"+spec.getName()+"'");
        }
        else if (path.equals(spec.getPrimaryKeyAttributePath()))
        {
            // path.equals compares the raw path string, so only an exact match with the primary
            // key path is refused.
            throw new AustinException("You cannot rename the primary key '"+path+"' in spec '"+spec.getName()+"'");
        }
        else if (!(node instanceof IMutableNode))
        {
            throw new AustinException("Node at path "+path+" in spec "+spec.getName()+" cannot be changed.");
        }
        else
        {
            // Node.isNameValid returns null for an acceptable name and otherwise a message, which
            // is thrown unchanged.
            String msg = Node.isNameValid(ctx, newNodeName);
            if (msg != null)
            {
                throw new AustinException(msg);
            }

            ((IMutableNode)node).setName(newNodeName);
        }

        return null;
    }
}
