/*
 * Script operation that removes an entry from a work entry list by its position. The arguments are
 * the list and then an index, and it returns null.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.element.interfaces.IWorkEntryList;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenRemoveWorkEntryOperation
   extends COperation
{
   protected IOperation m_iopWorkList   = null;

   protected IOperation m_iopIndex      = null;

   public GenRemoveWorkEntryOperation()
   {
      super();
   }

   protected void _init(ArrayList al)
      throws AustinException
   {
      m_iopWorkList = (IOperation) al.get(0);
      m_iopIndex = (IOperation) al.get(1);
   }

   protected Object _invoke(HashMap hmContext)
      throws AustinException
   {
      IWorkEntryList workList = (IWorkEntryList) (m_iopWorkList == null ? null : m_iopWorkList.invoke(hmContext));
      // The result is cast to Integer, so the index argument must evaluate to an Integer or null.
      // Any other numeric type, such as Long, fails the cast with a ClassCastException.
      Integer index = (Integer) (m_iopIndex == null ? null : m_iopIndex.invoke(hmContext));
      workList.remove(index);
      return null;
   }
}
