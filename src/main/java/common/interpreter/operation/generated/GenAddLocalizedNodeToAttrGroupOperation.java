/*
 * Adds a spec node to an attribute group as a dynamic grouping node, passing true as the final
 * flag. This is the same call used for grouping nodes when an attribute is added by path.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.element.common.AttrGroup;
import com.ibm.ccd.element.interfaces.IAttrGroup;
import com.ibm.ccd.element.interfaces.INode;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenAddLocalizedNodeToAttrGroupOperation extends COperation {

  protected IOperation m_iopAttrGroup = null;

  protected IOperation m_iopNode = null;

  protected void _init(ArrayList al) throws AustinException  {
    m_iopAttrGroup = (IOperation) al.get(0);
    m_iopNode = (IOperation) al.get(1);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException  {
    AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
    IAttrGroup attrGroup = m_iopAttrGroup!=null?
        (IAttrGroup)m_iopAttrGroup.invoke(hmContext):null;
    INode node = m_iopNode!=null?
        (INode)m_iopNode.invoke(hmContext):null;

    // Both operands are dereferenced without checks, so each must evaluate to a non-null object.
    // The spec id comes from the node's own spec, so no lookup by name is needed.
    AttrGroup.addDynamicGroupingNode(ctx, attrGroup.getId(), node.getSpec().getId(), node.getId(), true);
    return null;
  }
}
