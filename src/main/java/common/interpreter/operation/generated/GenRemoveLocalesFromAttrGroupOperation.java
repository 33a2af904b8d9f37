/*
 * Script operation that removes a comma-separated list of locales from an attribute group and then
 * saves the group. The arguments are the attribute group and then the CSV locale string. _invoke
 * parses the string into a Set with LocaleUtils, calls removeLocales with the context and calls
 * save.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.element.interfaces.IAttrGroup;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.util.LocaleUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class GenRemoveLocalesFromAttrGroupOperation
   extends COperation
{
   protected IOperation       m_iopAttrGroup          = null;

   protected IOperation       m_iopLocalesCSVString   = null;

   public GenRemoveLocalesFromAttrGroupOperation()
   {
      super();
   }

   protected void _init(ArrayList al)
      throws AustinException
   {
      m_iopAttrGroup = (IOperation) al.get(0);
      m_iopLocalesCSVString = (IOperation) al.get(1);
   }

   protected Object _invoke(HashMap hmContext)
      throws AustinException
   {
      AustinContext ctx = (AustinContext) this.getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
      IAttrGroup attrGroup = (IAttrGroup) (m_iopAttrGroup == null ? null : m_iopAttrGroup.invoke(hmContext));
      String localesCSVString = (String) (m_iopLocalesCSVString == null ? null : m_iopLocalesCSVString.invoke(hmContext));
      // removeLocales takes a Set, so the CSV text is parsed here rather than passed on as it is.
      Set locales = LocaleUtils.getLocalesFromCSVLocaleString(localesCSVString);
      attrGroup.removeLocales(ctx, locales);
      // save comes after removeLocales so that the saved state includes the removal, and both
      // calls use the same context.
      attrGroup.save(ctx);
      return null;
   }
}
