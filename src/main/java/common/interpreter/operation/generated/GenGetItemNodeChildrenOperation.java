/*
 * Returns the children of the entry node produced by the single operand, converted by
 * ScriptUtils.buildHashMapFromArray into a map for script use. The operand must yield a non-null
 * node, since it is dereferenced directly.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.element.common.EntryNode;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetItemNodeChildrenOperation extends COperation  {
  protected IOperation m_iopItemNode = null;
  protected void _init(ArrayList al) throws AustinException {
    m_iopItemNode = (IOperation)al.get(0);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException {
    // Input parameters...
    EntryNode itemNode = (m_iopItemNode != null) ? (EntryNode)m_iopItemNode.invoke(hmContext) : null;

    // Return...
    return ScriptUtils.buildHashMapFromArray(itemNode.getChildren());
  }

}
