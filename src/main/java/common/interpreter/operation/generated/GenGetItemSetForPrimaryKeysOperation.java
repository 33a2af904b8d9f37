/*
 * Script operation that fetches an item set for a chosen set of primary keys in a catalog. _init
 * expects exactly three argument operations: catalog, key map and flag. _invoke evaluates them,
 * turns the values of the script's key map into the keys of a new map, and hands that map and the
 * flag to the catalog manager of the AustinContext under the db key.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ICatalog;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class GenGetItemSetForPrimaryKeysOperation extends COperation
{

	protected IOperation m_iopCtg = null;
	protected IOperation m_iopPkeys = null;
	protected IOperation m_iopB = null;
	
	protected void _init(ArrayList al) throws AustinException
	{
		m_iopCtg = (IOperation)al.get(0);
		m_iopPkeys = (IOperation)al.get(1);
		// Unlike the sibling operations, the third argument is read unconditionally, so callers
		// must supply all three.
		m_iopB = (IOperation)al.get(2);
	}	
	
	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		AustinContext ctx = (AustinContext)this.getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		ICatalog ctg = (m_iopCtg != null) ? (ICatalog)m_iopCtg.invoke(hmContext) : null;
		HashMap pkeys = (m_iopPkeys != null) ? (HashMap)m_iopPkeys.invoke(hmContext) : null;
		Boolean b = (m_iopB != null) ? (Boolean)m_iopB.invoke(hmContext) : null;
		
		// the values of the script map are the primary keys to fetch
		HashMap hmPrimaryKeysToFetch = new HashMap();
		// A null key map yields an empty map, so the manager is asked with no keys rather than
		// with null.
		if (pkeys != null)
		{
			// The script map's own keys are discarded. For example, {"0":"A","1":"B","2":"A"}
			// gives the keys A and B, because the repeated A collapses into one entry.
			for(Iterator itr = pkeys.values().iterator();itr.hasNext();)
			{
				String keyToAdd = (String)itr.next();
				// Only the key set matters to the manager call; every value is null.
				hmPrimaryKeysToFetch.put(keyToAdd, null);
			}
		}
		return ctx.getCatalogMgr().getItemSet( ctg, hmPrimaryKeysToFetch, b.booleanValue() );
		
	}
	
}
