/*
 * Script operation that removes a secondary spec, named by a string, from a category. The
 * arguments are the category and then the spec name. _invoke looks up the spec id through the
 * context's catalog manager and passes it to removeSecondarySpecDefiningMyAttrsById. It matches
 * the item-spec operation except for the category method it calls.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ICategory;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenRemoveSecondarySpecFromCategoryOperation
   extends COperation
{
   protected IOperation m_iopCategory   = null;

   protected IOperation m_iopSSpecName  = null;

   public GenRemoveSecondarySpecFromCategoryOperation()
   {
      super();
   }

   protected void _init(ArrayList al)
      throws AustinException
   {
      m_iopCategory = (IOperation) al.get(0);
      m_iopSSpecName = (IOperation) al.get(1);
   }

   protected Object _invoke(HashMap hmContext)
      throws AustinException
   {
      AustinContext ctx = (AustinContext) this.getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
      ICategory category = (ICategory) (m_iopCategory == null ? null : m_iopCategory.invoke(hmContext));
      String sSpecName = (String) (m_iopSSpecName == null ? null : m_iopSSpecName.invoke(hmContext));
      // The name must be turned into an id before the category call, and that lookup needs the
      // context read from the script variables.
      int spec_id = ctx.getCatalogMgr().getSpecIdByName(sSpecName);
      category.removeSecondarySpecDefiningMyAttrsById(spec_id);
      return null;
   }
}
