package common.interpreter.operation.generated;

import com.ibm.ccd.content.common.UserDefinedLog;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
  * Save the user defined log attribute
*@returns : <code>null</code>
*/
public class GenSaveUserDefinedLogOperation extends COperation
{
  /**
   * Operand that yields the UserDefinedLog to save; set from the first argument.
   */
  protected IOperation m_iopUdl = null;
    /**
      *Initialize itself based on an ArrayList of arguments as IOperation's
      *@param ArrayList al:  list of arguments
      *@throws AustinException if initialization failed
      */
    protected void _init(ArrayList al) throws AustinException
    {
      m_iopUdl = (IOperation)al.get(0);
    }

    /**
      * Invokes itself with a HashMap of context variables and return an Object
      * @param  HashMap hmContext:  	key-value pairs of parameters
              *@return Object
      *@throws AustinException  if processing failed at any time
      */
    protected Object _invoke(HashMap hmContext) throws AustinException
    {
			UserDefinedLog udl = null;
			if (m_iopUdl != null)
			{
				udl = (UserDefinedLog) m_iopUdl.invoke(hmContext);
			}

			// The method name is toDb, not toDB as on the other types. A null udl throws a
			// NullPointerException.
			udl.toDb(2);
			return null;
		}	// _invoke

}
