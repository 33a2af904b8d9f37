/*
 * Returns the item specs of a category, converted by ScriptUtils.buildHashMapFromArray. When a
 * catalog is given, the category's own getItemSpecs supplies the specs. Without one, the
 * category's spec ids are bulk-loaded at its version through the context's catalog manager.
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

public class GenGetItemSecondarySpecsForCategoryOperation extends COperation  {
  protected IOperation m_iopCategory = null;
  protected IOperation m_iopCtg = null;
  protected void _init(ArrayList al) throws AustinException {
    m_iopCategory = (IOperation)al.get(0);
    // The catalog operand is optional; when it is absent or evaluates to null, the bulk-load
    // branch is taken.
    if (al.size() > 1) {
      m_iopCtg = (IOperation)al.get(1);
    }
  }

  protected Object _invoke(HashMap hmContext) throws AustinException {
    // Input parameters...
    AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
    ICategory category = (m_iopCategory != null) ? (ICategory)m_iopCategory.invoke(hmContext) : null;
    ICatalog ctg = (m_iopCtg != null) ? (ICatalog)m_iopCtg.invoke(hmContext) : null;

    if (ctg != null) {
      boolean mutable = true;
      return ScriptUtils.buildHashMapFromArray(category.getItemSpecs(ctg, mutable));
    }
    else {
      // The spec ids are converted to an int array and looked up together with the category's
      // version id, so the specs match that version.
      ArrayList specs = ctx.getCatalogMgr().bulkGetSpecs(category.getItemSpecIds().toArrayInt(), category.getVersionId());
      return ScriptUtils.buildHashMapFromArray(specs);
    }
  }

}
