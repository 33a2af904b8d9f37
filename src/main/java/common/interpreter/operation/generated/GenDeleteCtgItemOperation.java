package common.interpreter.operation.generated;

import com.ibm.ccd.content.common.Item;

import common.enum_.gen.DatabaseActionEnum;
import common.enum_.gen.SaveEventTypeEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Script operation that deletes a catalog item; its one argument is evaluated each call to yield
 * the Item.
 */
public class GenDeleteCtgItemOperation extends COperation
{
	protected IOperation	m_iopItem	= null;


	protected void _init(ArrayList al) throws AustinException
	{
		m_iopItem = (IOperation)al.get(0);
	}


	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		Item oItem = (m_iopItem != null) ? (Item)m_iopItem.invoke(hmContext) : null;
		ArrayList alErrors = new ArrayList();
		// The item is dereferenced without a null check, so a missing argument or a null result
		// fails here. Errors collected by toDB are returned to the script as a map; null means none were reported.
		oItem.toDB(DatabaseActionEnum.DELETE, alErrors, common.enum_.gen.SaveEventTypeEnum.SCRIPT_DELETE_ITEM_ENUM);
		return alErrors.isEmpty() ? null : ScriptUtils.buildHashMapFromArray(alErrors);
	}
}
