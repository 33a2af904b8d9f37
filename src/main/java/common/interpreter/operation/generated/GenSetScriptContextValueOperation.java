package common.interpreter.operation.generated;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Sets a script context variable.
 * <br><br>
 * ruleset GenSetScriptContextValueOperation
 * {
 *   input
 *     string         sVariableName;
 *     object         oVariableValue;
 *   output
 *     void void as VOID;
 * }
 *
 */
public class GenSetScriptContextValueOperation extends COperation
{
   /**
    * The name of the variable to set.
    */
   protected IOperation m_iopSVariableName = null;

   /**
    * The value of the variable to set.
    */
   protected IOperation m_iopOVariableValue = null;

   /**
    * Performs the initialization of operational arguments.
    *
    * @param al a List of operational arguments.
    * @exception common.error.AustinException
    */
   protected void _init(ArrayList al)
      throws AustinException
   {
      // Index 0 gives the variable name and index 1 its value; the order must match the ruleset
      // inputs.
      m_iopSVariableName = (IOperation) al.get(0);
      m_iopOVariableValue = (IOperation) al.get(1);
   }

   /**
    * Sets the named variable in the script context.
    *
    * @param hmContext the runtime context.
    * @return null.
    * @exception common.error.AustinException
    */
   protected Object _invoke(HashMap hmContext)
      throws AustinException
   {
      //variable declarations/initializations from operand arguments
      String sVariableName = m_iopSVariableName == null
            ? null
            : ((String) m_iopSVariableName.invoke(hmContext));
      // The value is not cast, so any object, including null, can be stored under the name.
      Object oVariableValue = m_iopOVariableValue == null
            ? null
            : (m_iopOVariableValue.invoke(hmContext));

      //specific API call
      this.setVariable(
            hmContext, sVariableName, oVariableValue);

      // The variable is written into the same hmContext passed in, so later operations in this run
      // can read it.
      return null;
   }
}
