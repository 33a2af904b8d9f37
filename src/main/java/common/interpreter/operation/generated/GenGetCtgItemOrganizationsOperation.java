/*
 * Returns the organizations of the item given by its single argument, converted by
 * ScriptUtils.buildHashMapFromArray into the map form that scripts use.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.IItem;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetCtgItemOrganizationsOperation extends COperation
{
	protected IOperation m_iopItem = null;	

	public GenGetCtgItemOrganizationsOperation() 
	{
	}

	protected void _init(ArrayList al) throws AustinException
	{
                // The operation is stored here and evaluated on each invoke, so the item is
                // resolved anew on every call.
                m_iopItem = (IOperation)al.get(0);
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		IItem item = (m_iopItem != null) ? (IItem) m_iopItem.invoke(hmContext) : null;

		return ScriptUtils.buildHashMapFromArray(item.getOrganizations());
	}
}
