package common.interpreter.operation.generated;

import com.ibm.ccd.connectivity.common.WebService;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Sets the style of a web service.
 * 
 * ruleset SetStyleOperation
 * {
 *    input
 *       WebService iWebService as VOB;
 *       string sStyle;
 *    output
 *       void void as VOID;
 * }
 * 
 */
public class GenSetStyleOperation extends COperation
{
   /**
    * WebService
    */
   protected IOperation m_iopWbs = null;

   /**
    * Style
    */
   protected IOperation m_iopStyle = null;

   /**
    * Perform the initialization for the operation
    *
    * @param al the arguments for the operation
    * @exception AustinException
    */
   protected void _init(ArrayList al)
      throws AustinException
   {
      // Index 0 is the web service and index 1 the style, in ruleset input order.
      m_iopWbs = (IOperation) al.get(0);
      m_iopStyle = (IOperation) al.get(1);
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
      // A missing style operand gives null, which is passed to setStyle unchanged.
      String sStyle = m_iopStyle == null
            ? null
            : ((String) m_iopStyle.invoke(hmContext));

      //specific API call
      iWebService.setStyle(sStyle);

      // The ruleset output is void, so null is returned.
      return null;
   }
}
