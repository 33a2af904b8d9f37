/*
 * Evaluates a string and a search string from the script context and returns, boxed as an Integer,
 * the index of the last occurrence of the search string, as String.lastIndexOf computes it.
 */
package common.interpreter.operation.generated;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenLastIndexOfOperation extends COperation
{
   protected IOperation m_iopS = null;
   protected IOperation m_iopSMatch = null;


   protected void _init(ArrayList args) throws AustinException
   {
      m_iopS = (IOperation) args.get(0);
      m_iopSMatch = (IOperation) args.get(1);
   }


   protected Object _invoke(HashMap hmContext) throws AustinException
   {
      /*
       * =============================================================
       * Method LastIndexOf
       * 
       * Arg 0: s (String) Arg 1: sMatch (String) Returns: Integer
       * =============================================================
       */
      String s = (null != m_iopS) ? (String) m_iopS.invoke(hmContext) : null;
      String sMatch = (null != m_iopSMatch) ? (String) m_iopSMatch.invoke(hmContext) : null;

      // The result is -1 when there is no match; for example s = "a/b/c" and sMatch = "/" gives 3,
      // and an empty sMatch gives s.length().
      return new Integer(s.lastIndexOf(sMatch));
   }


}
