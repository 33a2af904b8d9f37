/*
 * Script operation that takes a source string, a match string and a replacement, in that order,
 * and returns the result of StringUtils.replaceString on them.
 */
package common.interpreter.operation.generated;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GenReplaceStringOperation
   extends COperation
{
   protected IOperation m_iopS          = null;

   protected IOperation m_iopSMatch     = null;

   protected IOperation m_iopSReplace   = null;

   public GenReplaceStringOperation()
   {
      super();
   }

   protected void _init(ArrayList al)
      throws AustinException
   {
      m_iopS = (IOperation) al.get(0);
      m_iopSMatch = (IOperation) al.get(1);
      m_iopSReplace = (IOperation) al.get(2);
   }

   protected Object _invoke(HashMap hmContext)
      throws AustinException
   {
      // All three results are cast to String, so each argument must evaluate to text or null.
      // Unlike the HTML operation, other values are not turned into text and fail with a
      // ClassCastException.
      String s = (String) (m_iopS == null ? null : m_iopS.invoke(hmContext));
      String sMatch = (String) (m_iopSMatch == null ? null : m_iopSMatch.invoke(hmContext));
      String sReplace = (String) (m_iopSReplace == null ? null : m_iopSReplace.invoke(hmContext));
      return StringUtils.replaceString(s, sMatch, sReplace);
   }
}
