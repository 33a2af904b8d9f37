/*
 * Looks up a key in a lookup table for script code and returns the result as a HashMap built by
 * ScriptUtils.buildHashMapFromArray from whatever lookup returns.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ILookupTable;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GenLookupValuesOperation extends COperation
{
   protected IOperation m_iopLkp = null;
   protected IOperation m_iopSKey = null;


   protected void _init(ArrayList args) throws AustinException
   {
      m_iopLkp = (IOperation) args.get(0);
      m_iopSKey = (IOperation) args.get(1);
   }


   protected Object _invoke(HashMap hmContext) throws AustinException
   {
      /*
       * =============================================================
       * Method lookupValues
       * 
       * Arg 0: lkp (ILookupTable) Arg 1: sKey (String) Returns:
       * HashMap
       * =============================================================
       */
      ILookupTable lkp = (null != m_iopLkp) ? (ILookupTable) m_iopLkp.invoke(hmContext) : null;
      String sKey = (null != m_iopSKey) ? (String) m_iopSKey.invoke(hmContext) : null;

      // The table operand must be non-null because it is dereferenced directly, while the key,
      // possibly null, goes to lookup as is; how the lookup result becomes map entries is decided
      // inside ScriptUtils.
      return ScriptUtils.buildHashMapFromArray(lkp.lookup(sKey));
   }


}
