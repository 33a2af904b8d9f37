/*
 * Script operation that deletes one entry from a map, using the text form of an index as the key.
 * The arguments are the map and then the index, and it returns null.
 */
package common.interpreter.operation.generated;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenRemoveOperation
   extends COperation
{
   protected IOperation m_iopHm     = null;

   protected IOperation m_iopIndex  = null;

   public GenRemoveOperation()
   {
      super();
   }

   protected void _init(ArrayList al)
      throws AustinException
   {
      m_iopHm = (IOperation) al.get(0);
      m_iopIndex = (IOperation) al.get(1);
   }

   protected Object _invoke(HashMap hmContext)
      throws AustinException
   {
      HashMap hm = (HashMap) (m_iopHm == null ? null : m_iopHm.invoke(hmContext));
      Object index = (m_iopIndex == null ? null : m_iopIndex.invoke(hmContext));
      // Keys are strings, so an Integer 2 removes key "2" and a null index removes key "null". The
      // keys that remain are not renumbered: removing "1" from "0", "1", "2" leaves "0" and "2".
      hm.remove("" + index);
      return null;
   }
}
