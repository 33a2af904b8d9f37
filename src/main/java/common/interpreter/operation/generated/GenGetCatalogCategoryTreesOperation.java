/*
 * Script operation that evaluates its operand to an ICatalog and returns the catalog's category
 * tree list. ScriptUtils.buildHashMapFromArray converts that list, so the script receives a
 * HashMap.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ICatalog;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetCatalogCategoryTreesOperation extends COperation {
  protected IOperation m_iopCatalog = null;

  protected void _init(ArrayList al) throws AustinException {
    m_iopCatalog = (IOperation) al.get(0);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException {
    AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
  
    ICatalog catalog = null;
    if (m_iopCatalog != null) {
      catalog = (ICatalog) m_iopCatalog.invoke(hmContext);
    }
    
    // Trees keep the order in which getCategoryTreeList returns them, and buildHashMapFromArray
    // turns that list into the HashMap the script sees.
    return ScriptUtils.buildHashMapFromArray(catalog.getCategoryTreeList());
  }
}
