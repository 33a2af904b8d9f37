package common.interpreter.operation.generated;

import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
  * Sets the passed-in context bypass approval variable.
  *@returns : null
  */
public class GenSetBypassApprovalOperation extends COperation
{
  protected IOperation m_iopBypassApproval = null;
    /**
      *Initialize itself based on an ArrayList of arguments as IOperation's
      *@param ArrayList al:  list of arguments
      *@throws AustinException if initialization failed
      */
    protected void _init(ArrayList al) throws AustinException
    {
      m_iopBypassApproval = (IOperation)al.get(0);
    }

    /**
      * Invokes itself with a HashMap of context variables and return an Object
      * @param  HashMap hmContext:  	key-value pairs of parameters
              *@return Object
      *@throws AustinException  if processing failed at any time
      */
    protected Object _invoke(HashMap hmContext) throws AustinException
    {
			// The value is stored as given, so a missing operand stores null under the bypass key.
			Boolean bypassApproval = null;
			if (m_iopBypassApproval != null)
			{
				bypassApproval = (Boolean) m_iopBypassApproval.invoke(hmContext);
			}

			// Written into the script context map, so later operations in the same context see it.
			setVariable(hmContext, ScriptContextEnum.BYPASS_APPROVAL_WORKFLOW_ENUM.db, bypassApproval);
			return null;
		}	// _invoke
}
