/*
 * Script operation that loads the mutable category specs of a catalog and returns them as a script
 * map. The catalog's category-spec table is read row by row, the first column of each row is
 * parsed as an integer spec id, and all ids are fetched in one bulk call at the catalog's version
 * id.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ICatalog;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetCtgCategorySpecsOperation extends COperation {
	protected IOperation m_iopCtg = null;
	
	public GenGetCtgCategorySpecsOperation() {
	}
	
	protected void _init(ArrayList al) throws AustinException {
		m_iopCtg = (IOperation) al.get(0);
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException {
		AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		ICatalog ctg = (ICatalog) ((m_iopCtg != null) ? m_iopCtg.invoke(hmContext) : null);

		String strIds[][];	
		strIds = ctg.getCategorySpecs();
		
		int ids[];	
		ids = new int[strIds.length];
		// Only column 0 of each row is used; e.g. rows {"12", ...} and {"7", ...} give ids [12,
		// 7]. A non-numeric id throws NumberFormatException.
		for (int i = 0; i < ids.length; i++)
			ids[i] = Integer.parseInt(strIds[i][0]);

		ArrayList m_category_specs = ctx.getCatalogMgr().bulkGetMutableSpecs(ids, ctg.getVersionId());

		// A null bulk result is passed back as null rather than as an empty map.
		if (m_category_specs == null) {
			return null;
		} else {
			return ScriptUtils.buildHashMapFromArray(m_category_specs);
		}
	}
}
