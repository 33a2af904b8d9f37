/*
 * Script operation that evaluates its operand to an IContainer and fetches that container's
 * attribute groups to process. The collection goes through ScriptUtils.buildHashMapFromCollection,
 * so the script receives a HashMap rather than a Java collection.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.element.interfaces.IContainer;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetAttributeGroupsToProcessOperation extends COperation {
  protected IOperation m_iopCatalogOrHierarchy = null;

  protected void _init(ArrayList al) throws AustinException {
    m_iopCatalogOrHierarchy = (IOperation) al.get(0);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException {
    IContainer catalogOrHierarchy = null;
    if (m_iopCatalogOrHierarchy != null) {
      // Any IContainer is accepted here, because the cast does not tell one kind of container from
      // another.
      catalogOrHierarchy = (IContainer) m_iopCatalogOrHierarchy
          .invoke(hmContext);
    }
    return ScriptUtils.buildHashMapFromCollection(catalogOrHierarchy
        .getAttributeGroupsToProcess());
  }

}
