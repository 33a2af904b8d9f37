package common.interpreter.operation.generated;

import common.context.AustinContext;
import common.enum_.gen.DatabaseActionEnum;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.page.interfaces.IPageLayout;

import java.util.ArrayList;
import java.util.HashMap;

/**
  * Save page layout in the passed in context.
*@returns: <code>null</code>.
*/
public class GenSavePageLayoutOperation extends COperation
{
  /**
   * Operand that yields the IPageLayout to save; set from the first argument in _init.
   */
  protected IOperation m_iopPgl = null;
    /**
      *Initialize itself based on an ArrayList of arguments as IOperation's
      *@param ArrayList al:  list of arguments
      *@throws AustinException if initialization failed
      */
    protected void _init(ArrayList al) throws AustinException
    {
      // Only the first argument is read, so a script passing no arguments fails here with an index
      // error.
      m_iopPgl = (IOperation)al.get(0);
    }

    /**
      * Invokes itself with a HashMap of context variables and return an Object
      * @param  HashMap hmContext:  	key-value pairs of parameters
              *@return Object
      *@throws AustinException  if processing failed at any time
      */
    protected Object _invoke(HashMap hmContext) throws AustinException
    {
			// ctx is read from the script context but not passed to toDB, which takes only a
			// numeric action code.
			AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
			IPageLayout pgl = null;
			if (m_iopPgl != null)
			{
				pgl = (IPageLayout) m_iopPgl.invoke(hmContext);
			}

			// If the operand is missing or evaluates to null, pgl stays null and this call throws
			// a NullPointerException.
			pgl.toDB(DatabaseActionEnum.INSERT);
			return null;
		}	// _invoke

}
