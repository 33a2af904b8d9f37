/*
 * Script operation that evaluates two operands, a catalog and an attribute name, and returns every
 * value the catalog holds for that attribute. ScriptUtils.buildHashMapFromArray converts those
 * values into a HashMap for the script.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ICatalog;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetCatalogAttributeOperation extends COperation {
  protected IOperation m_iopCatalog = null;
  protected IOperation m_iopSAttribName = null;

  protected void _init(ArrayList al) throws AustinException {
    m_iopCatalog = (IOperation) al.get(0);
    // Operands are positional: index 0 must produce the ICatalog and index 1 the attribute name
    // string.
    m_iopSAttribName = (IOperation) al.get(1);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException {
    ICatalog catalog = null;
    if (m_iopCatalog != null) {
      catalog = (ICatalog) m_iopCatalog.invoke(hmContext);
    }
    
    String sAttribName = null;
    if (m_iopSAttribName != null) {
      sAttribName = (String) m_iopSAttribName.invoke(hmContext);
    }
    
    return ScriptUtils.buildHashMapFromArray(catalog.getAttributeValues(sAttribName));
  }
}
