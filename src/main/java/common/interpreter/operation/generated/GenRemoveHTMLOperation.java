/*
 * Script operation that turns its single argument into text and returns the result of
 * StringUtils.removeHTML on it.
 */
package common.interpreter.operation.generated;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GenRemoveHTMLOperation
   extends COperation
{
   protected IOperation m_iopO = null;

   public GenRemoveHTMLOperation()
   {
      super();
   }

   protected void _init(ArrayList al)
      throws AustinException
   {
      m_iopO = (IOperation) al.get(0);
   }

   protected Object _invoke(HashMap hmContext)
      throws AustinException
   {
      Object o = (m_iopO == null ? null : m_iopO.invoke(hmContext));
      // String concatenation turns any value into text, and a null argument becomes the text
      // "null".
      String s = ("" + o);
      return StringUtils.removeHTML(s);
   }
}
