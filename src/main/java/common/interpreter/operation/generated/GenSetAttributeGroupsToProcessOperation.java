package common.interpreter.operation.generated;

import com.ibm.ccd.element.interfaces.IContainer;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

/**
  * Set the attribute groups to process for either a catalog or hierarchy container.
*@returns: <code>null</code>
*/
public class GenSetAttributeGroupsToProcessOperation extends COperation
{
  /**
   * Arguments are the container at index 0 and a HashMap of attribute groups at index 1.
   */
  protected IOperation m_iopCatalogOrHierarchy = null;
  protected IOperation m_iopHmAttrGroups = null;
    /**
      *Initialize itself based on an ArrayList of arguments as IOperation's
      *@param ArrayList al:  list of arguments
      *@throws AustinException if initialization failed
      */
    protected void _init(ArrayList al) throws AustinException
    {
      m_iopCatalogOrHierarchy = (IOperation)al.get(0);
      m_iopHmAttrGroups = (IOperation)al.get(1);
    }

    /**
      * Invokes itself with a HashMap of context variables and return an Object
      * @param  HashMap hmContext:  	key-value pairs of parameters
              *@return Object
      *@throws AustinException  if processing failed at any time
      */
    protected Object _invoke(HashMap hmContext) throws AustinException
    {
			IContainer catalogOrHierarchy = null;
			if (m_iopCatalogOrHierarchy != null)
			{
				catalogOrHierarchy = (IContainer) m_iopCatalogOrHierarchy.invoke(hmContext);
			}

			HashMap hmAttrGroups = null;
			if (m_iopHmAttrGroups != null)
			{
				hmAttrGroups = (HashMap) m_iopHmAttrGroups.invoke(hmContext);
			}

			// Only the map values are passed; with a null map, null is passed to
			// setAttributeGroupsToProcess.
			Collection c = null;
			if (null != hmAttrGroups)
			{
				c = hmAttrGroups.values();
			}

			// Setting comes first because it may replace the list, and the two core groups are
			// then always added after it.
			catalogOrHierarchy.setAttributeGroupsToProcess(c);
			catalogOrHierarchy.addToAttributeGroupsToProcess(
					catalogOrHierarchy.getDefaultCoreAttributeGroupId());
			catalogOrHierarchy.addToAttributeGroupsToProcess(
					catalogOrHierarchy.getUserDefinedCoreAttributeGroupId());

			return null;
		}	// _invoke

}
