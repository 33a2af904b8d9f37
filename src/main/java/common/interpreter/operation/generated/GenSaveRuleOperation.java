package common.interpreter.operation.generated;

import com.ibm.ccd.element.common.InheritanceRule;

import common.context.AustinContext;
import common.enum_.gen.DatabaseActionEnum;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Save AS Rule in the passed-in context.
 *@returns: <code>null</code>
 */
public class GenSaveRuleOperation extends COperation
{
  /**
   * Operand that yields the InheritanceRule to save; set from the first argument.
   */
  protected IOperation m_iopRule = null;
    /**
      *Initialize itself based on an ArrayList of arguments as IOperation's
      *@param ArrayList al:  list of arguments
      *@throws AustinException if initialization failed
      */
    protected void _init(ArrayList al) throws AustinException
    {
      m_iopRule = (IOperation)al.get(0);
    }

    /**
      * Invokes itself with a HashMap of context variables and return an Object
      * @param  HashMap hmContext:  	key-value pairs of parameters
              *@return Object
      *@throws AustinException  if processing failed at any time
      */
    protected Object _invoke(HashMap hmContext) throws AustinException
    {
			// ctx is fetched here but the save below does not use it.
			AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
			InheritanceRule rule = null;
			if (m_iopRule != null)
			{
				rule = (InheritanceRule) m_iopRule.invoke(hmContext);
			}

			// The if guards only the try block; a null rule skips it and falls through to the
			// throw at the end.
			if (rule != null)
			try
			{
				// Saved as an update, so the rule is expected to exist already; a validation
				// failure is wrapped in an AustinException.
				rule.toDB(DatabaseActionEnum.UPDATE_ENUM);
				return null;
			}
			catch (InheritanceRule.ValidationException e)
			{
				throw new AustinException(e);
			}
			// Reached only when the rule operand is missing or evaluated to null.
			throw new AustinException("Inheritance Rule is NULL");
		}	// _invoke

}
