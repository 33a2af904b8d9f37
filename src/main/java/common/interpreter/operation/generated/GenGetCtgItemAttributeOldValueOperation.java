/*
 * Script operation that returns the string form of an item attribute as it stood at the start
 * version held in the script context. The item's catalog is loaded at that version id, the item is
 * found there by its id, and the path is read from that older copy. An item absent at that
 * version, or a missing value, yields the empty string.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.common.AttrValue;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.gendb.GenCtgVerVersion;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetCtgItemAttributeOldValueOperation extends COperation {
	protected IOperation m_iopItem = null;
	protected IOperation m_iopNodePath = null;
	
	public GenGetCtgItemAttributeOldValueOperation() {
	}
	
	protected void _init(ArrayList al) throws AustinException {
		m_iopItem = (IOperation) al.get(0);
		m_iopNodePath = (IOperation) al.get(1);
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException {
		GenCtgVerVersion startVer = (GenCtgVerVersion) getVariable(hmContext, ScriptContextEnum.START_VER_ENUM.db);
		AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		IItem item = (IItem) ((m_iopItem != null) ? m_iopItem.invoke(hmContext) : null);
		String nodePath = (String) ((m_iopNodePath != null) ? m_iopNodePath.invoke(hmContext) : null);
	
		// Requires a start version in the context and a non-null item argument.
		IItem oldItem = ctx.getCatalogMgr().getCatalogByIdVersion(item.getCatalogId(), startVer.getId()).getItemById(item.getId()); 
		
		// The empty string here matches the result for a missing value, so both cases look the
		// same to the script.
		if (oldItem == null)
			return "";
		else {
			AttrValue val = oldItem.getAttributeValueUsingPath(nodePath);
			return val == null ? "" : val.toString();
		}
	}
}
