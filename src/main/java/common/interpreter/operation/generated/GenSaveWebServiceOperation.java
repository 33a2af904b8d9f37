package common.interpreter.operation.generated;

import com.ibm.ccd.connectivity.common.WebService;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
  * Save the WebService.
*@returns: <code>null</code>
*/
public class GenSaveWebServiceOperation extends COperation
{
  /**
   * Operand that yields the WebService to save; set from the first argument.
   */
  protected IOperation m_iopWbs = null;
    /**
      *Initialize itself based on an ArrayList of arguments as IOperation's
      *@param ArrayList al:  list of arguments
      *@throws AustinException if initialization failed
      */
    protected void _init(ArrayList al) throws AustinException
    {
      m_iopWbs = (IOperation)al.get(0);
    }

    /**
      * Invokes itself with a HashMap of context variables and return an Object
      * @param  HashMap hmContext:  	key-value pairs of parameters
              *@return Object
      *@throws AustinException  if processing failed at any time
      */
    protected Object _invoke(HashMap hmContext) throws AustinException
    {
			WebService wbs = null;
			if (m_iopWbs != null)
			{
				wbs = (WebService) m_iopWbs.invoke(hmContext);
			}

			// Unlike the toDB savers, this calls save(). A null wbs throws a NullPointerException
			// here.
			wbs.save();


			return null;
		}	// _invoke

}
