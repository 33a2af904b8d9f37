/*
 * Writes a debug message to the schedule performance log reached through the database context,
 * turning the message into text first. When the context, its performance log or its schedule log
 * is missing, the call does nothing, so scripts can call it while any of them is absent without
 * failing.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.perf.interfaces.IPerfLog;
import com.ibm.ccd.perf.interfaces.ISchedulePerfLog;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenLogDebugOperation extends COperation
{
   protected IOperation m_iopMessage = null;


   protected void _init(ArrayList args) throws AustinException
   {
      m_iopMessage = (IOperation) args.get(0);
   }


   protected Object _invoke(HashMap hmContext) throws AustinException
   {
      /*
       * =============================================================
       * Method logDebug
       * 
       * Arg 0: message (Object) Returns: void
       * =============================================================
       */
      // Get the Austin Context
      AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
      Object message = (null != m_iopMessage) ? m_iopMessage.invoke(hmContext) : null;

      // Log the debug message; any step of the chain may be null
      if (ctx != null)
      {
          IPerfLog pl = ctx.getPerfLog();
          if (pl != null)
          {
              ISchedulePerfLog spl = pl.getSchedulePerfLog();
              if (spl != null)
              {
                  // Concatenating with "" converts any object as String.valueOf would, so a null
                  // message is logged as the text "null" instead of throwing.
                  spl.logDebug(message + ""); // make a string
              }
          }
      }
      
      return null;
   }


}
