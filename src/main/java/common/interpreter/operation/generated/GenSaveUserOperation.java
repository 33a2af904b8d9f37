package common.interpreter.operation.generated;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.gendb.GenSecScuUser;
import common.gendb.GenSecScuUserTable;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.interpreter.util.ScriptUtils;
import common.security.common.User;

import java.util.ArrayList;
import java.util.HashMap;

/**
  * Save the passed-in user in the passed-in context.
*@returns: Validation errors, if any.
*/
public class GenSaveUserOperation extends COperation
{
  /**
   * Operand that yields the GenSecScuUser to save; set from the first argument.
   */
  protected IOperation m_iopUser = null;
    /**
      *Initialize itself based on an ArrayList of arguments as IOperation's
      *@param ArrayList al:  list of arguments
      *@throws AustinException if initialization failed
      */
    protected void _init(ArrayList al) throws AustinException
    {
      m_iopUser = (IOperation)al.get(0);
    }

    /**
      * Invokes itself with a HashMap of context variables and return an Object
      * @param  HashMap hmContext:  	key-value pairs of parameters
      *@return Object
      *@throws AustinException  if processing failed at any time
      */
    protected Object _invoke(HashMap hmContext) throws AustinException
    {
			AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
			GenSecScuUser user = null;
			if (m_iopUser != null)
			{
				user = (GenSecScuUser) m_iopUser.invoke(hmContext);
			}

			// The user is validated before any write; an empty list is the only path that reaches
			// updUsrProfile.
			ArrayList valErrors = User.validateUserForSave(ctx, user);
			if (valErrors.size() == 0)
			{
				// Success returns null, so callers tell success from failure by a null result.
				GenSecScuUserTable.updUsrProfile(ctx, user);
				return null;
			}
			else
			{
				// Validation errors are handed back to the script as a HashMap rather than thrown.
				HashMap hmErrors = ScriptUtils.buildHashMapFromArray(valErrors);
				return hmErrors;
			}
		}	// _invoke
}
