/*
 * Returns the db string of the category tree type of the hierarchy produced by the single operand,
 * so scripts receive a plain string instead of the enum. The operand must yield a non-null
 * ICategoryTree, since it is dereferenced directly.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ICategoryTree;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetHierarchyTypeOperation extends COperation  {
  protected IOperation m_iopHierarchy = null;
  protected void _init(ArrayList al) throws AustinException {
    m_iopHierarchy = (IOperation)al.get(0);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException {
    // Input parameters...
    ICategoryTree hierarchy = (m_iopHierarchy != null) ? (ICategoryTree)m_iopHierarchy.invoke(hmContext) : null;

    // Return...
    return hierarchy.getCategoryTreeTypeEnum().db;
  }

}
