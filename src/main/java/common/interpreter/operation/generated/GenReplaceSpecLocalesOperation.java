/*
 * Script operation that sets a spec's locales to exactly the listed ones, after checking each one
 * against the company locales. The arguments are the spec and then a script map keyed "0" upward.
 * _invoke builds an ordered list without duplicates and passes it to setLocales. A locale outside
 * the company set throws before setLocales runs, so the spec keeps its old locales.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.element.interfaces.IMutableSpec;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.util.LocaleUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class GenReplaceSpecLocalesOperation
   extends COperation
{
   protected IOperation m_iopSpec       = null;

   protected IOperation m_iopArgLocales = null;

   public GenReplaceSpecLocalesOperation()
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
      Set companyLocales = LocaleUtils.getCompanyLocales(ctx);
      // The list starts empty rather than from the spec's current locales, so the result replaces
      // the old locales instead of adding to them.
      ArrayList currentLocales = new ArrayList();
      int size = argLocales.size();
      for (int i = 0; i < size; i++)
      {
         Object loc = argLocales.get("" + i);
         // The company check runs before the null check, so a missing key is also tested against
         // the company set and throws unless that set holds null.
         if (!companyLocales.contains(loc))
         {
            throw new AustinException("Locale " + loc + " is not part of the company locales.");
         }
         // Duplicates are skipped and first-seen order is kept: entries a, b, a give [a, b].
         if (loc != null && !currentLocales.contains(loc))
         {
            currentLocales.add(loc);
         }
      }
      spec.setLocales(currentLocales);
      return null;
   }
}
