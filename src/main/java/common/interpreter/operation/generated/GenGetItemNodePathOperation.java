/*
 * Returns the path string of the entry node produced by the single operand, as getPath gives it.
 * The operand must yield a non-null node, because it is dereferenced without a check.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.element.common.EntryNode;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetItemNodePathOperation extends COperation  {
  protected IOperation m_iopItemNode = null;
  protected void _init(ArrayList al) throws AustinException {
    m_iopItemNode = (IOperation)al.get(0);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException {
    // Input parameters...
    EntryNode itemNode = (m_iopItemNode != null) ? (EntryNode)m_iopItemNode.invoke(hmContext) : null;

    // Return...
    return itemNode.getPath();
  }

}
