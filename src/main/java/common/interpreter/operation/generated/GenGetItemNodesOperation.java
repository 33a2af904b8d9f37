/*
 * Collects the entry nodes under a path. The first operand gives the node and the second the path,
 * and the list from getEntryNodes is converted by ScriptUtils.buildHashMapFromArray into a map for
 * script use.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.element.common.EntryNode;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetItemNodesOperation extends COperation  {
  protected IOperation m_iopItemNode = null;
  protected IOperation m_iopSPath = null;
  protected void _init(ArrayList al) throws AustinException {
    m_iopItemNode = (IOperation)al.get(0);
    m_iopSPath = (IOperation)al.get(1);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException {
    // Input parameters...
    EntryNode itemNode = (m_iopItemNode != null) ? (EntryNode)m_iopItemNode.invoke(hmContext) : null;
    // The path is passed on even if it is null, whereas the node is dereferenced directly and must
    // be non-null.
    String sPath = (m_iopSPath != null) ? (String)m_iopSPath.invoke(hmContext) : null;

    // Return...
    return ScriptUtils.buildHashMapFromArray(itemNode.getEntryNodes(sPath));
  }

}
