/*
 * Script operation that returns a catalog by name, reusing the catalog already bound in the script
 * context when it can. A null or empty name, or a name equal to the context catalog's name,
 * returns that context catalog unchanged. Otherwise the catalog manager loads the named catalog,
 * and its read-only flag is set from the optional second argument, which defaults to false.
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

public class GenGetCtgByNameOperation extends COperation {
	protected IOperation m_iopSCtgName = null;
	protected IOperation m_iopBReadOnly = null;

	public GenGetCtgByNameOperation() {
	}
	
	protected void _init(ArrayList al) throws AustinException {
		// Both arguments are optional; with an empty list the name is null and the context catalog
		// is returned.
		if (al.size() > 0) {
			m_iopSCtgName = (IOperation) al.get(0);
		}
		if (al.size() > 1) {
			m_iopBReadOnly = (IOperation) al.get(1);
		}
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException {
		AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		ICatalog ctg = (ICatalog) getVariable(hmContext, ScriptContextEnum.CTG_ENUM.db);
		String sCtgName = (String) ((m_iopSCtgName != null) ? m_iopSCtgName.invoke(hmContext) : null);
		Boolean bReadOnly = (Boolean) ((m_iopBReadOnly != null) ? m_iopBReadOnly.invoke(hmContext) : null);

		// With no catalog in the context and an empty name this returns null.
		if (	sCtgName == null ||
				"".equals(sCtgName) ||
				((ctg != null) && ctg.getName().equals(sCtgName))) {
			return ctg;
		} else {
			boolean bRO = false;
			if (bReadOnly != null) {
				bRO = bReadOnly.booleanValue();
			}

			ICatalog newCtg = null;
			// An AustinException from the load or from setReadOnly is swallowed, and whatever
			// newCtg holds then is returned: null if loading failed, the catalog if only
			// setReadOnly failed.
			try {
				newCtg = ctx.getCatalogMgr().getCatalogByName(sCtgName);
				// A name the manager does not know yields null.
				if (null == newCtg) {
					return null;
				}
				newCtg.setReadOnly(bRO);
			} catch (AustinException e) {}			
			return newCtg;
		}
	}
}
