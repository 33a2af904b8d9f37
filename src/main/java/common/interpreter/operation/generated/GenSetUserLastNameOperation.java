package common.interpreter.operation.generated;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.gendb.GenSecScuUser;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Sets the last name of a user.
 * 
 * ruleset SetUserLastNameOperation
 * {
 *    input
 *       GenSecScuUser user as VOB;
 *       string lastname;
 *       AustinContext context as DB;
 *    output
 *       void void as VOID;
 * }
 * 
 */
public class GenSetUserLastNameOperation extends COperation
{
   /**
    * User
    */
   protected IOperation m_iopUser = null;

   /**
    * Last Name
    */
   protected IOperation m_iopStr = null;

   /**
    * Perform the initialization for the operation
    *
    * @param al the arguments for the operation
    * @exception AustinException
    */
   protected void _init(ArrayList al)
      throws AustinException
   {
      // Index 0 is the user and index 1 the last name, in ruleset input order.
      m_iopUser = (IOperation) al.get(0);
      m_iopStr = (IOperation) al.get(1);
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
      // The context is read from the script variables, though the last name setter does not use
      // it.
      AustinContext context =
            (AustinContext) getVariable(hmContext,
                  ScriptContextEnum.CTX_ENUM.db);
      //variable declarations/initializations from operand arguments
      GenSecScuUser user = m_iopUser == null
            ? null
            : ((GenSecScuUser) m_iopUser.invoke(hmContext));
      // A missing name operand gives null, which is passed to setLastName unchanged.
      String str = m_iopStr == null
            ? null
            : ((String) m_iopStr.invoke(hmContext));

      //specific API call
      user.setLastName(str);

      // The ruleset output is void, so null is returned.
      return null;
   }
}
