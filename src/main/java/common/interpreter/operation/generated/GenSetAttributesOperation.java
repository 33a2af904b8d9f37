package common.interpreter.operation.generated;

import com.ibm.ccd.element.interfaces.IMutableNode;
import com.ibm.ccd.element.interfaces.IMutableSpec;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.element.interfaces.IUnique;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
  * set all the attributes to values in the command
*@returns : null
*/
public class GenSetAttributesOperation extends COperation
{
  protected IOperation m_iopNode = null;
  protected IOperation m_iopSAttributeName = null;
  /**
   * The values argument is a HashMap; only its values are used, converted to a list and to a set.
   */
  protected IOperation m_iopSValues = null;
    /**
      *Initialize itself based on an ArrayList of arguments as IOperation's
      *@param ArrayList al:  list of arguments
      *@throws AustinException if initialization failed
      */
    protected void _init(ArrayList al) throws AustinException
    {
      m_iopNode = (IOperation)al.get(0);
      m_iopSAttributeName = (IOperation)al.get(1);
      m_iopSValues = (IOperation)al.get(2);
    }

    /**
      * Invokes itself with a HashMap of context variables and return an Object
      * @param  HashMap hmContext:  	key-value pairs of parameters
              *@return Object
      *@throws AustinException  if processing failed at any time
      */
    protected Object _invoke(HashMap hmContext) throws AustinException
    {
			IUnique node = null;
			if (m_iopNode != null)
			{
				node = (IUnique) m_iopNode.invoke(hmContext);
			}

			String sAttributeName = null;
			if (m_iopSAttributeName != null)
			{
				sAttributeName = (String) m_iopSAttributeName.invoke(hmContext);
			}

			HashMap sValues = null;
			if (m_iopSValues != null)
			{
				sValues = (HashMap) m_iopSValues.invoke(hmContext);
			}

			// Both forms are built up front because the node type chosen below decides which one
			// is passed.
			ArrayList valueList = ScriptUtils.buildArrayListFromHashMap(sValues);
			HashSet valueSet = ScriptUtils.buildHashSetFromHashMap(sValues);

			// Only INode and ISpec are accepted; anything else, including null, reaches the
			// wrong-type error.
			if ((node instanceof INode) || (node instanceof ISpec))
			{
				if ((node instanceof INode) && !(node instanceof IMutableNode))
				{
					throw new AustinException("Node is not editable");
				}
				if ((node instanceof ISpec) && !(node instanceof IMutableSpec))
				{
					throw new AustinException("Node is not editable");
				}
				// Mutable nodes take the set of values, while mutable specs take the list.
				if (node instanceof IMutableNode)
				{
					((IMutableNode) node).setAttributeValues(sAttributeName, valueSet);
				}
				else if (node instanceof IMutableSpec)
				{
					((IMutableSpec) node).setAttributeValues(sAttributeName, valueList);
				}
			}
			else
			{
				throw new AustinException("Node is of wrong type");
			}
			return null;
		}	// _invoke

}
