package common.interpreter.operation.generated;

import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.interpreter.util.ScriptStats;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Sets the count of deleted items in the script statistics.
 * <br><br>
 * ruleset GenSetScriptStatsDeletedCntOperation
 * {
 *   input
 *     integer iCount;
 *   output
 *     void void as VOID;
 * }
 *
 */
public class GenSetScriptStatsDeletedCntOperation extends COperation
{
   /**
    * The value to use to set the count.
    */
   protected IOperation m_iopCount = null;

   /**
    * Performs the initialization of operational arguments.
    *
    * @param al a List of operational arguments.
    * @exception common.error.AustinException
    */
   protected void _init(ArrayList al)
      throws AustinException
   {
      // The single operand is the count; the statistics object is taken from the script context.
      m_iopCount = (IOperation) al.get(0);
   }

   /**
    * Sets the deleted items count of the script statistics.
    *
    * @param hmContext the runtime context.
    * @return null.
    * @exception common.error.AustinException
    */
   protected Object _invoke(HashMap hmContext)
      throws AustinException
   {
      //variable declarations/initializations from operand arguments
      ScriptStats iScriptStats =
            (ScriptStats) getVariable(hmContext,
                  ScriptContextEnum.SCRIPT_STATS_ENUM.db);
      // Any Number is accepted; intValue truncates a fractional count, so 3.7 becomes 3.
      Number iCount = m_iopCount == null
            ? null
            : (Number) m_iopCount.invoke(hmContext);

      //specific API call
      iScriptStats.setItemsDeletedCnt(iCount.intValue());

      // Void result; the count replaces the deleted items count rather than adding to it.
      return null;
   }
}
