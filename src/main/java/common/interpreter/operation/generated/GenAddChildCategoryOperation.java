/*
 * Adds a child category to a parent category and reports the outcome as a Boolean: TRUE when
 * addChild completes and FALSE when it throws an AustinException.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ICategory;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenAddChildCategoryOperation extends COperation {

  protected IOperation m_iopParentCat = null;

  protected IOperation m_iopChildCat = null;

  protected void _init(ArrayList al) throws AustinException {
    m_iopParentCat = (IOperation) al.get(0);
    m_iopChildCat = (IOperation) al.get(1);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException {
    ICategory parentCat = m_iopParentCat!=null?
        (ICategory)m_iopParentCat.invoke(hmContext):null;
    ICategory childCat = m_iopChildCat!=null?
        (ICategory)m_iopChildCat.invoke(hmContext):null;
    // Only AustinException is turned into FALSE; any other exception from addChild reaches the
    // caller.
    try {
      parentCat.addChild(childCat);
      return Boolean.TRUE;
    } catch (AustinException e) {
      return Boolean.FALSE;
    }
  }
}
