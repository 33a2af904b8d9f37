/*
 * Removes the given locales from a mutable spec's locale list when run as a script operation.
 * _init takes two argument operations in order, the spec and then a locale map. _invoke evaluates
 * both against the context map, copies the spec's current locales, deletes each listed locale and
 * writes the shorter list back with setLocales.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.element.interfaces.IMutableSpec;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenRemoveFromSpecLocalesOperation
   extends COperation
{
   protected IOperation       m_iopSpec           = null;

   protected IOperation       m_iopArgLocales     = null;

   public GenRemoveFromSpecLocalesOperation()
   {
      super();
   }

   protected void _init(ArrayList al)
      throws AustinException
   {
      m_iopSpec = (IOperation) al.get(0);
      m_iopArgLocales = (IOperation) al.get(1);
   }

   protected Object _invoke(HashMap hmContext)
      throws AustinException
   {
      AustinContext ctx = (AustinContext) this.getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
      IMutableSpec spec = (IMutableSpec) (m_iopSpec == null ? null : m_iopSpec.invoke(hmContext));
      HashMap argLocales = (HashMap) (m_iopArgLocales == null ? null : m_iopArgLocales.invoke(hmContext));
      // Works on a new ArrayList, so the removals act on this copy, which setLocales then
      // receives.
      ArrayList currentLocales = new ArrayList(spec.getLocales(ctx));
      int size = argLocales.size();
      for (int i = 0; i < size; i++)
      {
         // The locale map is read as a script array with string keys "0" to size-1: with size 3,
         // keys "0", "1" and "2" are read. A locale that is not in the list changes nothing, and
         // ArrayList.remove drops only the first equal element.
         Object loc = argLocales.get("" + i);
         currentLocales.remove(loc);
      }
      spec.setLocales(currentLocales);
      return null;
   }
}
