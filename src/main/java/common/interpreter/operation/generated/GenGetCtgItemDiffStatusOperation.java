/*
 * Looks up an item's diff status string in a map that the caller places in the context under
 * DIFF_STATUS_ENUM, keyed by the item id.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.IItem;

import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetCtgItemDiffStatusOperation extends COperation
{
	protected IOperation m_iopItem = null;	

	public GenGetCtgItemDiffStatusOperation() 
	{
	}

	protected void _init(ArrayList al) throws AustinException
	{
                m_iopItem = (IOperation)al.get(0);
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		HashMap hmDiffStatus = (HashMap)getVariable(hmContext, ScriptContextEnum.DIFF_STATUS_ENUM.db);
		IItem item = (m_iopItem != null) ? (IItem) m_iopItem.invoke(hmContext) : null;
        
        // The key is an Integer boxing the item id, so a map filled with other key types, such as
        // Long or String, finds no match and null is returned.
        String strDiffStatus = (String) hmDiffStatus.get(new Integer(item.getId()));
        
		return strDiffStatus;
	}
}
