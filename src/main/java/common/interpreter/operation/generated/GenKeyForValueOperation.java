/*
 * Evaluates two operand operations against the script context to get a map and a value. It then
 * walks the map's keys and returns the first key whose mapped value equals that value, or null if
 * none matches. When several keys share the value, the key returned follows HashMap iteration
 * order, not insertion order.
 */
package common.interpreter.operation.generated;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class GenKeyForValueOperation extends COperation
{
   protected IOperation m_iopHm = null;
   protected IOperation m_iopValueToSearch = null;


   protected void _init(ArrayList args) throws AustinException
   {
      m_iopHm = (IOperation) args.get(0);
      m_iopValueToSearch = (IOperation) args.get(1);
   }


   protected Object _invoke(HashMap hmContext) throws AustinException
   {
      /*
       * =============================================================
       * Method keyForValue
       * 
       * Arg 0: hm (Map) Arg 1: valueToSearch (Object) Returns: Object
       * =============================================================
       */
      HashMap hm = (null != m_iopHm) ? (HashMap) m_iopHm.invoke(hmContext) : null;
      Object valueToSearch = (null != m_iopValueToSearch) ? m_iopValueToSearch.invoke(hmContext) : null;

      // Return the first key whose value matches, or null if none does
      Iterator it = hm.keySet().iterator();
      while (it.hasNext()) {
         Object k = it.next();
         Object v = hm.get(k);
         // Comparing by identity first lets a null search value match a key mapped to null, since
         // equals cannot be called on a null entry.
         if (v == valueToSearch || (v != null && v.equals(valueToSearch)))
            return k;
      }
      return null;
   }


}
