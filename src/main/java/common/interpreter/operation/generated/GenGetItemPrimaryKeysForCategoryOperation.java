/*
 * Fetches the primary keys of the items for a category and catalog through the context's catalog
 * manager and returns them converted by ScriptUtils.buildHashMapFromArray. The first operand
 * yields the category, the second the catalog, and an optional third a Boolean flag.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetItemPrimaryKeysForCategoryOperation extends COperation  {
  protected IOperation m_iopCat = null;
  protected IOperation m_iopCtg = null;
  protected IOperation m_iopFlag = null;
  protected void _init(ArrayList al) throws AustinException {
    m_iopCat = (IOperation)al.get(0);
    m_iopCtg = (IOperation)al.get(1);
    // The third operand is optional; when it is absent, or when it evaluates to null, the flag
    // passed to getItemPrimaryKeys is false.
    if (al.size() > 2) {
      m_iopFlag = (IOperation)al.get(2);
    }
  }

  protected Object _invoke(HashMap hmContext) throws AustinException {
    // Input parameters...
    AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
    ICategory cat = (m_iopCat != null) ? (ICategory)m_iopCat.invoke(hmContext) : null;
    // getItemPrimaryKeys takes the catalog first and the category second, which is the reverse of
    // the operand order.
    ICatalog ctg = (m_iopCtg != null) ? (ICatalog)m_iopCtg.invoke(hmContext) : null;
    Boolean flag = (m_iopFlag != null) ? (Boolean)m_iopFlag.invoke(hmContext) : null;

    // Return...
    return ScriptUtils.buildHashMapFromArray(ctx.getCatalogMgr().getItemPrimaryKeys(ctg, cat, (null == flag) ? false : flag.booleanValue()));
  }

}
