/*
 * Evaluates a logger and a message string from the script context and passes the message to the
 * logger's error method, returning null to the script. When the logger operand yields null,
 * nothing is logged and no error is raised.
 */
package common.interpreter.operation.generated;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;

public class GenLoggerErrorOperation extends COperation
{
   protected IOperation m_iopLogger = null;
   protected IOperation m_iopS = null;


   protected void _init(ArrayList args) throws AustinException
   {
      m_iopLogger = (IOperation) args.get(0);
      m_iopS = (IOperation) args.get(1);
   }


   protected Object _invoke(HashMap hmContext) throws AustinException
   {
      /*
       * =============================================================
       * Method error
       * 
       * Arg 0: logger (Logger) Arg 1: s (String) Returns: void
       * =============================================================
       */
      Logger logger = (null != m_iopLogger) ? (Logger) m_iopLogger.invoke(hmContext) : null;
      String s = (null != m_iopS) ? (String) m_iopS.invoke(hmContext) : null;

      // The message itself is not checked, so a null string reaches error as is; both arguments
      // are required by position, logger first, then message.
      if (null != logger) {
         logger.error(s);
      }
      return null;
   }


}
