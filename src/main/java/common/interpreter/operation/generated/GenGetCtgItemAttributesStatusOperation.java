/*
 * Script operation that reports how an item differs between the start and end versions held in the
 * script context. Both version records and the database context are read from the context map and
 * handed, with the item, to ItemDifferences, whose getDifferences result is returned as is.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.common.ItemDifferences;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.content.interfaces.IItemDifferences;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.gendb.GenCtgVerVersion;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetCtgItemAttributesStatusOperation extends COperation {
	protected IOperation m_iopItem = null;
	
	public GenGetCtgItemAttributesStatusOperation() {
	}
	
	protected void _init(ArrayList al) throws AustinException {
		m_iopItem = (IOperation) al.get(0);
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException {
		GenCtgVerVersion startVer = (GenCtgVerVersion) getVariable(hmContext, ScriptContextEnum.START_VER_ENUM.db);
		GenCtgVerVersion endVer = (GenCtgVerVersion) getVariable(hmContext, ScriptContextEnum.END_VER_ENUM.db);
		AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		IItem item = (IItem) ((m_iopItem != null) ? m_iopItem.invoke(hmContext) : null);
	
		// A new ItemDifferences is built on each call, so nothing carries over between
		// invocations.
		IItemDifferences itemDiff = new ItemDifferences(ctx, item, startVer, endVer);
		return itemDiff.getDifferences();
	}
}
