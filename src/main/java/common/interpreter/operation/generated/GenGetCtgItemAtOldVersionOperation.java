/*
 * Script operation that fetches the same item as it stood at the start version held in the script
 * context. It reads the start version and the database context from the context map, loads the
 * item's catalog at that version id, and looks the item up there by its own id.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.IItem;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.gendb.GenCtgVerVersion;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetCtgItemAtOldVersionOperation extends COperation {
	protected IOperation m_iopItem = null;
	
	public GenGetCtgItemAtOldVersionOperation() {
	}
	
	protected void _init(ArrayList al) throws AustinException {
		m_iopItem = (IOperation) al.get(0);
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException {
		GenCtgVerVersion startVer = (GenCtgVerVersion) getVariable(hmContext, ScriptContextEnum.START_VER_ENUM.db);
		AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		IItem item = (IItem) ((m_iopItem != null) ? m_iopItem.invoke(hmContext) : null);
	
		// Prints the start version id to standard output on every call.
		System.out.println("startVer = " + startVer.getId());
		// Needs a start version in the context and a non-null item; the item's catalog id and item
		// id select the older copy.
		IItem oldItem = ctx.getCatalogMgr().getCatalogByIdVersion(item.getCatalogId(), startVer.getId()).getItemById(item.getId());
		return oldItem;
	}
}
