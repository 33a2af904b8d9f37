/*
 * Script operation that returns a catalog's user-visible attributes as a HashMap. Each value
 * arrives as an ArrayList and is replaced by the HashMap that ScriptUtils.buildHashMapFromArray
 * builds from it.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ICatalog;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class GenGetCatalogAttributesOperation extends COperation {
  protected IOperation m_iopCatalog = null;

  protected void _init(ArrayList al) throws AustinException {
    m_iopCatalog = (IOperation) al.get(0);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException {
    ICatalog catalog = null;
    if (m_iopCatalog != null) {
      catalog = (ICatalog) m_iopCatalog.invoke(hmContext);
    }
    
    HashMap hm = catalog.getUserVisibleAttributes();
    // Values are replaced while the key set is being iterated. A put on a key that already exists
    // does not change the map's structure, so the iterator stays valid. The map returned by
    // getUserVisibleAttributes is itself modified.
    for (Iterator i = hm.keySet().iterator(); i.hasNext(); ) {
      Object key = i.next();
      hm.put(key, ScriptUtils
          .buildHashMapFromArray((ArrayList) hm.get(key)));
    }

    return hm;
  }
}
