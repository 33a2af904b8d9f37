/*
 * Writes a debug message to the logger given as the first argument, with the message text as the
 * second. When the logger argument is missing or evaluates to null, a DummyLogger named
 * "DummyLogger" receives the message instead, so debug is called on a logger in every case. The
 * operation returns null.
 */
package common.interpreter.operation.generated;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.logger.DummyLogger;
import common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;

public class GenDebugOperation extends COperation
{
   protected IOperation m_iopLogger = null;
   protected IOperation m_iopS = null;


   //************************************************************
   //
   // void _init(ArrayList al)
   //
   //************************************************************
   protected void _init(ArrayList al) throws AustinException
   {
      m_iopLogger = (IOperation)al.get(0);
      m_iopS = (IOperation)al.get(1);
   }

   //************************************************************
   //
   // Object _invoke(HashMap hmContext)
   //
   //************************************************************
   protected Object _invoke(HashMap hmContext) throws AustinException
   {
      Logger logger = (m_iopLogger != null? (Logger)m_iopLogger.invoke(hmContext) : null);
      String s = (m_iopS != null? (String)m_iopS.invoke(hmContext) : null);
      // Falling back instead of failing lets scripts call debug without passing a logger.
      if( null == logger )
      {
         logger = new DummyLogger("DummyLogger");
      }
      // A null message is passed through unchanged, and the chosen logger decides how to handle
      // it.
      logger.debug(s);

      // debug does not return anything
      return null;
   }
}
