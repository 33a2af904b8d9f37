/*
 * Script operation that replaces the company locales with those listed in a script map. It
 * collects the values under keys "0" to size-1 into a set and turns the set into a CSV string with
 * LocaleUtils. It then passes that string and the context to handleLocalizationTable and returns
 * null.
 */
package common.interpreter.operation.generated;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.util.LocaleUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class GenReplaceCompanyLocalesOperation
   extends COperation
{
   protected IOperation m_iopCompanyLocales = null;

   public GenReplaceCompanyLocalesOperation()
   {
      super();
   }

   protected void _init(ArrayList al)
      throws AustinException
   {
      m_iopCompanyLocales = (IOperation) al.get(0);
   }

   protected Object _invoke(HashMap hmContext)
      throws AustinException
   {
      AustinContext ctx = (AustinContext) this.getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
      HashMap companyLocales = (HashMap) (m_iopCompanyLocales == null ? null : m_iopCompanyLocales.invoke(hmContext));
      int size = companyLocales.size();
      // A HashSet drops duplicates and keeps no order, so the order in the CSV need not match the
      // order of the keys.
      Set companyLocalesSet = new HashSet(size);
      for (int i = 0; i < size; i++)
      {
         Object loc = companyLocales.get("" + i);
         // Gaps in the keys give null and are skipped. In a map of size 2 with keys "0" and "2",
         // key "1" gives null and key "2" is never read.
         if (loc != null)
         {
            companyLocalesSet.add(loc);
         }
      }
      String allCompanyLocales = LocaleUtils.getCSVLocaleStringForLocales(companyLocalesSet);
      LocaleUtils.handleLocalizationTable(ctx, allCompanyLocales);
      return null;
   }
}
