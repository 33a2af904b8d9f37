package common.interpreter.operation.generated;

import com.ibm.ccd.envexpimp.common.EnvObjectContainer;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
  * set the specified catalog in the environment object list to be exported.
*@returns : null
*/
public class GenSetCatalogByNameToExportOperation extends COperation
{
  /**
   * Arguments are the environment object container at index 0 and the catalog name at index 1.
   */
  protected IOperation m_iopEnvObjectList = null;
  protected IOperation m_iopSCatalog = null;
    /**
      *Initialize itself based on an ArrayList of arguments as IOperation's
      *@param ArrayList al:  list of arguments
      *@throws AustinException if initialization failed
      */
    protected void _init(ArrayList al) throws AustinException
    {
      m_iopEnvObjectList = (IOperation)al.get(0);
      m_iopSCatalog = (IOperation)al.get(1);
    }

    /**
      * Invokes itself with a HashMap of context variables and return an Object
      * @param  HashMap hmContext:  	key-value pairs of parameters
              *@return Object
      *@throws AustinException  if processing failed at any time
      */
    protected Object _invoke(HashMap hmContext) throws AustinException
    {
			EnvObjectContainer envObjectList = null;
			if (m_iopEnvObjectList != null)
			{
				envObjectList =
					(EnvObjectContainer) m_iopEnvObjectList.invoke(hmContext);
			}

			String sCatalog = null;
			if (m_iopSCatalog != null)
			{
				sCatalog = (String) m_iopSCatalog.invoke(hmContext);
			}

			// A null container throws here. The name is passed as given, even if null.
			envObjectList.setCatalog(sCatalog);

			return null;
		}	// _invoke

}
