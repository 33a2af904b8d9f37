/*
 * Script operation that evaluates its single operand to an IItem and returns the catalog that item
 * belongs to, as given by getCatalog.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.IItem;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetCatalogOperation extends COperation {

  protected IOperation m_iopItem = null;

  protected void _init(ArrayList al) throws AustinException {
    m_iopItem = (IOperation) al.get(0);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException {
    IItem item = null;
    if (m_iopItem != null) {
      // Any object that is not an IItem fails this cast.
      item = (IItem) m_iopItem.invoke(hmContext);
    }

    return item.getCatalog();
  }
}
