/*
 * Records an actionable alert from script code. It evaluates five operands, a type, an action, a
 * comment, a message and a state, and passes them with the database context to
 * GenericAlertHandler.logActionable. That call's int result is returned as an Integer. All five
 * arguments are required by position, and each operand's value, null included, is passed on
 * without checks.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.connectivity.interfaces.IMessage;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.event.common.GenericAlertHandler;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenLogActionableMessageOperation extends COperation
{
   protected IOperation m_iopType = null;
   protected IOperation m_iopAction = null;
   protected IOperation m_iopComment = null;
   protected IOperation m_iopMsg = null;
   protected IOperation m_iopState = null;


   protected void _init(ArrayList args) throws AustinException
   {
      m_iopType = (IOperation) args.get(0);
      m_iopAction = (IOperation) args.get(1);
      m_iopComment = (IOperation) args.get(2);
      m_iopMsg = (IOperation) args.get(3);
      m_iopState = (IOperation) args.get(4);
   }


   protected Object _invoke(HashMap hmContext) throws AustinException
   {
      /*
       * =============================================================
       * Method logActionable
       * 
       * Arg 0: type (String) Arg 1: action (String) Arg 2: comment
       * (String) Arg 3: msg (IMessage) Arg 4: state (String) Returns:
       * Integer
       * =============================================================
       */

      // Get the Austin Context
      AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
      String type = (null != m_iopType) ? (String) m_iopType.invoke(hmContext) : null;
      String action = (null != m_iopAction) ? (String) m_iopAction.invoke(hmContext) : null;
      String comment = (null != m_iopComment) ? (String) m_iopComment.invoke(hmContext) : null;
      IMessage msg = (null != m_iopMsg) ? (IMessage) m_iopMsg.invoke(hmContext) : null;
      String state = (null != m_iopState) ? (String) m_iopState.invoke(hmContext) : null;

      // The context comes from the script context map under the db entry. The argument order here,
      // type, action, comment, msg, state, must match the order read in _init, since both are
      // fixed by position.
      int result = GenericAlertHandler.logActionable(ctx, type, action, comment, msg, state);
      return new Integer(result);
   }


}
