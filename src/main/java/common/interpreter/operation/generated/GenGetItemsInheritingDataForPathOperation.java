/*
 * Script operation that reports which items inherit data for one attribute path of an entry.
 * _invoke resolves the path to a node of the entry's master node and asks InheritingEntries for
 * the entries that inherit from that node id. It then returns each one as a small map holding its
 * catalog name and primary key. Catalog names are looked up through the catalog manager of the
 * AustinContext under the db key and cached for the length of one call.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.common.InheritingEntries;
import com.ibm.ccd.element.common.EntryNode;
import com.ibm.ccd.element.interfaces.IEntry;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetItemsInheritingDataForPathOperation extends COperation
{

	protected IOperation m_iopEntry = null;
	protected IOperation m_iopSPath = null;

	protected void _init(ArrayList al) throws AustinException
	{
		m_iopEntry = (IOperation)al.get(0);
		m_iopSPath = (IOperation)al.get(1);
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		AustinContext ctx = (AustinContext)this.getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		IEntry entry = (m_iopEntry != null) ? (IEntry)m_iopEntry.invoke(hmContext) : null;
		String sPath = (m_iopSPath != null) ? (String)m_iopSPath.invoke(hmContext) : null;
		// Result keyed by position as a string: "0", "1", and so on.
		HashMap	hm_ret = new HashMap();
		// caches catalog names by catalog id
		HashMap hm_ctgNames = new HashMap();
		// A path that does not resolve to a node leaves the result empty instead of failing.
		EntryNode	en = entry.getMasterNode().getEntryNode(sPath);
		if (en != null)
		{
			int node_id = en.getId();
			ArrayList	al = InheritingEntries.getItemsInheritingDataForNode(ctx, entry, node_id);
			if (al != null)
			{
				for (int i = 0; i < al.size(); i++)
				{
					InheritingEntries	ie = (InheritingEntries)al.get(i);
					// The cache key is the catalog id turned into a string. For example, three
					// entries from catalog 7 need only one name lookup, because the second and
					// third hits read "7" from the map.
					String	catalogName = (String)hm_ctgNames.get(""+ie.getCatalogId());
					if (catalogName == null)
					{
						catalogName = ctx.getCatalogMgr().getCatalogNameById(ie.getCatalogId());
						hm_ctgNames.put(""+ie.getCatalogId(), catalogName);
					}
					HashMap	hm = new HashMap();
					// Each inner map holds the catalog name under "0" and the primary key under
					// "1". For example, result "2" is {"0": catalog name, "1": key} for the third
					// inheriting entry.
					hm.put("0", catalogName);
					hm.put("1", ie.getPrimaryKey());
					hm_ret.put(""+i, hm);
				}
			}
		}
		return hm_ret;
	}
}
