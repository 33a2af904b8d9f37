/*
 * Looks up a catalog entry by primary key for the script interpreter. _init stores two argument
 * operations, and _invoke evaluates both against the shared context map, turns the key into a
 * string and asks the catalog for the matching entry, yielding null when that lookup throws
 * AustinException.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.IItem;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetCtgItemByPrimaryKeyOperation extends COperation
{
	protected IOperation m_iopCtg = null;
	protected IOperation m_iopOSku = null;

	public GenGetCtgItemByPrimaryKeyOperation() 
	{
	}

	/**
	 * The list must hold at least two operations: index 0 yields the catalog and index 1 the key.
	 */
	protected void _init(ArrayList al) throws AustinException
	{
                m_iopCtg = (IOperation)al.get(0);
                m_iopOSku = (IOperation)al.get(1);
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		ICatalog ctg = (m_iopCtg != null) ? (ICatalog) m_iopCtg.invoke(hmContext) : null;
		Object oSku = (m_iopOSku != null) ? m_iopOSku.invoke(hmContext) : null;
                IItem item = null;
                // Concatenating with "" accepts any key type, so an Integer key 42 becomes "42"; a
                // null key becomes the text "null".
                String sSku = oSku +"";
                
                try
                {
                    item = (IItem) ctg.getEntryByPrimaryKey(sSku);
                }
                catch(AustinException ce)
                {
                    // An AustinException from the lookup is swallowed, so the script sees a null
                    // item instead of an error.
                    item = null;
                }
                
		return item;
	}
}
