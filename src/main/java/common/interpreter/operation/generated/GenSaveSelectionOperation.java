package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ISelection;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Save the ctgSelection
*@returns: <code>null</code>
*/
public class GenSaveSelectionOperation extends COperation
{
  /**
   * Operand that yields the ISelection to save; set from the first argument.
   */
  protected IOperation m_iopSelection = null;
    /**
      *Initialize itself based on an ArrayList of arguments as IOperation's
      *@param ArrayList al:  list of arguments
      *@throws AustinException if initialization failed
      */
    protected void _init(ArrayList al) throws AustinException
    {
      m_iopSelection = (IOperation)al.get(0);
    }

    /**
      * Invokes itself with a HashMap of context variables and return an Object
      * @param  HashMap hmContext:  	key-value pairs of parameters
              *@return Object
      *@throws AustinException  if processing failed at any time
      */
    protected Object _invoke(HashMap hmContext) throws AustinException
    {
			ISelection selection = null;
			if (m_iopSelection != null)
			{
				selection = (ISelection) m_iopSelection.invoke(hmContext);
			}
			// A missing operand or a null result leaves selection null, and this call then throws
			// a NullPointerException.
			selection.toDB();
			return null;
		}	// _invoke

}
