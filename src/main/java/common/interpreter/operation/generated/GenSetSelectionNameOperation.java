package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ISelection;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Sets the name of a selection.
 * 
 * ruleset SetSelectionNameOperation
 * {
 *    input
 *       ISelection iSelection as SEL;
 *       string sName;
 *    output
 *       void void as VOID;
 * }
 * 
 */
public class GenSetSelectionNameOperation extends COperation
{
   /**
    * Selection
    */
   protected IOperation m_iopSelection = null;

   /**
    * Name
    */
   protected IOperation m_iopName = null;

   /**
    * Perform the initialization for the operation
    *
    * @param al the arguments for the operation
    * @exception AustinException
    */
   protected void _init(ArrayList al)
      throws AustinException
   {
      // Index 0 is the selection and index 1 the new name, in ruleset input order.
      m_iopSelection = (IOperation) al.get(0);
      m_iopName = (IOperation) al.get(1);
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
      ISelection iSelection = m_iopSelection == null
            ? null
            : (ISelection) m_iopSelection.invoke(hmContext);
      // A missing name operand gives null, which is passed to setName unchanged.
      String sName = m_iopName == null
            ? null
            : (String) m_iopName.invoke(hmContext);


      //specific API call
      iSelection.setName(sName);

      // The ruleset output is void, so null is returned.
      return null;
   }
}
