/*
 * Unwraps the value of an entry node. The node from the single operand gives an AttrValue, and the
 * raw object inside it is returned, or null when the node holds no AttrValue. The node itself must
 * be non-null.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.element.common.AttrValue;
import com.ibm.ccd.element.common.EntryNode;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetItemNodeValueOperation extends COperation  {
  protected IOperation m_iopItemNode = null;
  protected void _init(ArrayList al) throws AustinException {
    m_iopItemNode = (IOperation)al.get(0);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException {
    // Input parameters...
    EntryNode itemNode = (m_iopItemNode != null) ? (EntryNode)m_iopItemNode.invoke(hmContext) : null;

    // Local Variables...
    AttrValue value = itemNode.getValue();

    // Return...
    return (null == value) ? null : value.getValue();
  }

}
