/*
 * Evaluates its one operand to a WebService and calls listTransactions on it, returning null to
 * the script because the operation yields no value.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.connectivity.common.WebService;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This operation is used to list the transactions on a web service.
 */
public class GenListTransactionsOperation extends COperation
{
   protected IOperation m_iopWbs = null;


   protected void _init(ArrayList args) throws AustinException
   {
      m_iopWbs = (IOperation) args.get(0);
   }


   protected Object _invoke(HashMap hmContext) throws AustinException
   {
      /*
       * =============================================================
       * Method listTransactions
       * 
       * Arg 0: wbs (WebService) Returns: void
       * =============================================================
       */
      WebService wbs = (null != m_iopWbs) ? (WebService) m_iopWbs.invoke(hmContext) : null;

      // The operand must evaluate to a non-null WebService; whatever listTransactions produces is
      // not passed back to the caller.
      wbs.listTransactions();
      return null;
   }


}
