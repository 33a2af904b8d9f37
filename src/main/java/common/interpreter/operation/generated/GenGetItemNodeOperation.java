/*
 * Resolves a path relative to an entry node. The first operand yields the node and the second the
 * path string, and the node found by getEntryNode is returned unchanged.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.element.common.EntryNode;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetItemNodeOperation extends COperation  {
  protected IOperation m_iopItemNode = null;
  protected IOperation m_iopSPath = null;
  protected void _init(ArrayList al) throws AustinException {
    m_iopItemNode = (IOperation)al.get(0);
    m_iopSPath = (IOperation)al.get(1);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException {
    // Input parameters...
    EntryNode itemNode = (m_iopItemNode != null) ? (EntryNode)m_iopItemNode.invoke(hmContext) : null;
    // The path is passed on even when it is null; only the node must be non-null, because it is
    // dereferenced directly.
    String sPath = (m_iopSPath != null) ? (String)m_iopSPath.invoke(hmContext) : null;

    // Return...
    return itemNode.getEntryNode(sPath);
  }

}
