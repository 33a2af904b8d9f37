package common.interpreter.operation.generated;

import com.ibm.ccd.connectivity.common.WebService;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Sets the protocol of a web service.
 * 
 * ruleset SetProtocolOperation
 * {
 *    input
 *       WebService wbs as VOB;
 *       string sProtocol;
 *    output
 *       void void as VOID;
 * }
 * 
 */
public class GenSetProtocolOperation extends COperation
{
   /**
    * Protocol WebService
    */
   protected IOperation m_iopWbs = null;

   /**
    * Protocol
    */
   protected IOperation m_iopProtocol = null;

   /**
    * Perform the initialization for the operation
    *
    * @param al the arguments for the operation
    * @exception AustinException
    */
   protected void _init(ArrayList al)
      throws AustinException
   {
      // Index 0 must yield the web service and index 1 the protocol string, in ruleset input
      // order.
      m_iopWbs = (IOperation) al.get(0);
      m_iopProtocol = (IOperation) al.get(1);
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
      WebService wbs = m_iopWbs == null
            ? null
            : ((WebService) m_iopWbs.invoke(hmContext));
      // A missing protocol operand gives null, which is handed to setProtocol unchanged.
      String sProtocol = m_iopProtocol == null
            ? null
            : ((String) m_iopProtocol.invoke(hmContext));

      //specific API call
      wbs.setProtocol(sProtocol);

      // The ruleset declares a void output, so null is the only result.
      return null;
   }
}
