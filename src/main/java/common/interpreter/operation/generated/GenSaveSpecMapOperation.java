package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ISpecMap;

import common.enum_.gen.DatabaseActionEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Save the spec mapping
*@returns: <code>null</code>.
*/
public class GenSaveSpecMapOperation extends COperation
{
  /**
   * Operand that yields the ISpecMap to save; set from the first argument.
   */
  protected IOperation m_iopSpecMap = null;
    /**
      *Initialize itself based on an ArrayList of arguments as IOperation's
      *@param ArrayList al:  list of arguments
      *@throws AustinException if initialization failed
      */
    protected void _init(ArrayList al) throws AustinException
    {
      m_iopSpecMap = (IOperation)al.get(0);
    }

    /**
      * Invokes itself with a HashMap of context variables and return an Object
      * @param  HashMap hmContext:  	key-value pairs of parameters
              *@return Object
      *@throws AustinException  if processing failed at any time
      */
    protected Object _invoke(HashMap hmContext) throws AustinException
    {
			ISpecMap specMap = null;
			if (m_iopSpecMap != null)
			{
				specMap = (ISpecMap) m_iopSpecMap.invoke(hmContext);
			}

			// toDB is called twice, with DELETE and then INSERT; keep this order when editing. A null
			// specMap throws here before either call runs.
			specMap.toDB(DatabaseActionEnum.DELETE);
			specMap.toDB(DatabaseActionEnum.INSERT);
			return null;
		}	// _invoke

}
