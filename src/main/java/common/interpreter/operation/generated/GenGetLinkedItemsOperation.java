/*
 * Script operation that lists the items linked to a given item, filtered by the current user's
 * view rights on each item's catalog. For each linked entry, _invoke finds the owning catalog
 * through the catalog manager of the AustinContext under the db key. It checks the security
 * context for the Catalog__view_items action on that catalog's object group. For each entry that
 * passes, it records a map of names and ids.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.common.DbEntry;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.interpreter.util.ScriptUtils;
import common.security.ObjectActionInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class GenGetLinkedItemsOperation extends COperation
{

	protected IOperation m_iopItem = null;
	
	protected void _init(ArrayList al) throws AustinException
	{
		m_iopItem = (IOperation)al.get(0);
	}	
	
	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		AustinContext ctx = (AustinContext)this.getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		IItem item = (m_iopItem != null) ? (IItem)m_iopItem.invoke(hmContext) : null;

		// A null list is treated like an empty one, so the result is then an empty script map.
		ArrayList linkedItems = item.getItemsLinkedToThisItem();
		ArrayList	links = new ArrayList();
		if( linkedItems != null )
		{
			for( Iterator it = linkedItems.iterator(); it.hasNext(); )
			{
				DbEntry itm = (DbEntry)it.next(); 
				// The container id of a linked entry is used as the catalog id; that catalog's
				// object group id then drives the access check.
				ICatalog ctg = ctx.getCatalogMgr().getCatalogById( itm.getContainerId() );
				int obgId = ctg.getObjectGroupId();
				// only report items whose catalog the user may view
				if( ctx.getSecurityContext().hasAccess( ObjectActionInfo.Catalog__view_items, obgId )  )
				{
					// For example, an item with id 15 and key "A1" in catalog 3 named "Parts"
					// gives {"catalog_name":"Parts","item_key":"A1","item_id":15,"catalog_id":3}.
					HashMap	info = new HashMap();
					info.put( "catalog_name", ctg.getName() );
					info.put( "item_key", itm.getPrimaryKey() );
					info.put( "item_id", new Integer( itm.getId() ) );
					info.put( "catalog_id", new Integer( itm.getContainerId() ) );
					links.add( info );
				}
			}
		}
		// Entries that fail the check are simply left out, so positions in the result can be fewer
		// than the linked entries.
		return ScriptUtils.buildHashMapFromArray( links );
	}
	
}
