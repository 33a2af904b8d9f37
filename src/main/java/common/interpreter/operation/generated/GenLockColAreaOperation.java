/*
 * Evaluates its one operand to a collaboration area, calls lock on it, and returns the boolean
 * outcome boxed so that script code can test it.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.workflow.interfaces.ICollaborationArea;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenLockColAreaOperation extends COperation
{
   protected IOperation m_iopColArea = null;


   protected void _init(ArrayList args) throws AustinException
   {
      m_iopColArea = (IOperation) args.get(0);
   }


   protected Object _invoke(HashMap hmContext) throws AustinException
   {
      /*
       * =============================================================
       * Method lock
       * 
       * Arg 0: colArea (ICollaborationArea) Returns: Boolean
       * =============================================================
       */
      ICollaborationArea colArea = (null != m_iopColArea) ? (ICollaborationArea) m_iopColArea.invoke(hmContext) : null;

      // The Boolean is exactly what lock reports, with no retry or waiting added here; the operand
      // must be a non-null ICollaborationArea.
      return new Boolean(colArea.lock());
   }


}
