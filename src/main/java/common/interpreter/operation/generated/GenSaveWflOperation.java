package common.interpreter.operation.generated;

import com.ibm.ccd.workflow.interfaces.IWorkflow;

import common.enum_.gen.DatabaseActionEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Save the workflow.
*@returns: the result of <code>IWorkflow.toDB()</code> as a Boolean
*/
public class GenSaveWflOperation extends COperation
{
  /**
   * Operand that yields the IWorkflow to save; set from the first argument.
   */
  protected IOperation m_iopWfl = null;
    /**
      *Initialize itself based on an ArrayList of arguments as IOperation's
      *@param ArrayList al:  list of arguments
      *@throws AustinException if initialization failed
      */
    protected void _init(ArrayList al) throws AustinException
    {
      m_iopWfl = (IOperation)al.get(0);
    }

    /**
      * Invokes itself with a HashMap of context variables and return an Object
      * @param  HashMap hmContext:  	key-value pairs of parameters
              *@return Object
      *@throws AustinException  if processing failed at any time
      */
    protected Object _invoke(HashMap hmContext) throws AustinException
    {
			IWorkflow wfl = null;
			if (m_iopWfl != null)
			{
				wfl = (IWorkflow) m_iopWfl.invoke(hmContext);
			}

			// The boolean from toDB(UPDATE) is boxed so the script gets an Object back; a null wfl
			// throws before the call.
			return new Boolean(wfl.toDB(DatabaseActionEnum.UPDATE));
		}	// _invoke

}
