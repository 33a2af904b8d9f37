/*
 * Evaluates its single operand to an entry and returns that entry's ordered flat node list,
 * converted by ScriptUtils.buildHashMapFromArray into a map for script use. A missing operand, a
 * null entry or a null list each give an empty HashMap instead of null.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.element.interfaces.IEntry;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetFlatEntryNodesOperation extends COperation  {
  protected IOperation m_iopEntry = null;
  protected void _init(ArrayList al) throws AustinException {
    // The operand is taken from the first list element and is evaluated again on every invocation,
    // so its result reflects the current context.
    m_iopEntry = (IOperation)al.get(0);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException {
    // Input parameters...
    IEntry entry = (m_iopEntry != null) ? (IEntry)m_iopEntry.invoke(hmContext) : null;

    // Local Variables...
    HashMap hmRet = new HashMap();

    // Work...
    if (entry != null) {
      ArrayList al = entry.getOrderedFlatEntryNodes();
      if (al != null) {
        hmRet = ScriptUtils.buildHashMapFromArray(al);
      }
    }

    // Return...
    return hmRet;
  }

}
