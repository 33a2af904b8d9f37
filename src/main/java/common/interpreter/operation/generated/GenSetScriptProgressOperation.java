package common.interpreter.operation.generated;

import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.util.IProgress;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Sets the completion percentage of the running script.
 * 
 * ruleset SetScriptProgressOperation
 * {
 *    input
 *       IProgress progress as PRO;
 *       double dPercent;
 *    output
 *       void void as VOID;
 * }
 * 
 */
public class GenSetScriptProgressOperation extends COperation
{
   /**
    * Percent completed
    */
   protected IOperation m_iopPercent = null;

   /**
    * Perform the initialization for the operation
    *
    * @param al the arguments for the operation
    * @exception AustinException
    */
   protected void _init(ArrayList al)
      throws AustinException
   {
      // Only one operand exists; the progress object is taken from the script context, not from
      // the argument list.
      m_iopPercent = (IOperation) al.get(0);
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
      IProgress progress =
            (IProgress) getVariable(hmContext,
                  ScriptContextEnum.PROGRESS_ENUM.db);
      // The operand is read as a Number rather than Double so an integer result is accepted too.
      Number dPercent = m_iopPercent == null
            ? null
            : (Number) m_iopPercent.invoke(hmContext);

      //specific API call
      progress.setPercentCompleted(dPercent.intValue());

      // Void result; intValue truncates, so 42.9 percent is recorded as 42.
      return null;
   }
}
