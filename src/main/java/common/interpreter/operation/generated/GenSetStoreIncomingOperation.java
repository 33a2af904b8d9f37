package common.interpreter.operation.generated;

import com.ibm.ccd.connectivity.common.WebService;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Sets the store incoming flag of a web service.
 * 
 * ruleset SetStoreIncomingOperation
 * {
 *    input
 *       WebService iWebService as VOB;
 *       boolean bStoreIncoming;
 *    output
 *       void void as VOID;
 * }
 * 
 */
public class GenSetStoreIncomingOperation extends COperation
{
   /**
    * WebService
    */
   protected IOperation m_iopWbs = null;

   /**
    * Store Incoming
    */
   protected IOperation m_iopStoreIncoming = null;

   /**
    * Perform the initialization for the operation
    *
    * @param al the arguments for the operation
    * @exception AustinException
    */
   protected void _init(ArrayList al)
      throws AustinException
   {
      // Index 0 is the web service and index 1 the flag, in ruleset input order.
      m_iopWbs = (IOperation) al.get(0);
      m_iopStoreIncoming = (IOperation) al.get(1);
   }

   /**
    * Evaluates the operands and invokes the setter with them.
    *
    * @param hmContext the runtime input
    * @return Void
    * @exception AustinException
    */
   protected Object _invoke(HashMap hmContext)
      throws AustinException
   {
      //variable declarations/initializations from operand arguments
      WebService iWebService = m_iopWbs == null
            ? null
            : ((WebService) m_iopWbs.invoke(hmContext));
      // The flag is kept as a Boolean object; a null flag is passed to setStoreIncoming unchanged.
      Boolean bStoreIncoming = m_iopStoreIncoming == null
            ? null
            : ((Boolean) m_iopStoreIncoming.invoke(hmContext));

      //specific API call
      iWebService.setStoreIncoming(bStoreIncoming);

      // The ruleset output is void, so null is returned.
      return null;
   }
}
