/*
 * Evaluates its single operand to a String and returns that string's length boxed as an Integer.
 */
package common.interpreter.operation.generated;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenLengthOperation extends COperation
{
   protected IOperation m_iopS = null;


   protected void _init(ArrayList args) throws AustinException
   {
      m_iopS = (IOperation) args.get(0);
   }


   protected Object _invoke(HashMap hmContext) throws AustinException
   {
      /*
       * =============================================================
       * Method Length
       * 
       * Arg 0: s (String) Returns: Integer
       * =============================================================
       */
      String s = (null != m_iopS) ? (String) m_iopS.invoke(hmContext) : null;

      // The operand must evaluate to a non-null String; an empty string gives 0, and the length
      // counts UTF-16 char units, so a character outside the Basic Multilingual Plane adds 2.
      return new Integer(s.length());
   }


}
