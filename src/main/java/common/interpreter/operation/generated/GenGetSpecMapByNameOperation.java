package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ISpecMap;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * Operation to service the function GetSpecMapByName
 *
 */
public class GenGetSpecMapByNameOperation extends COperation {

	// members
	protected IOperation m_iopSName = null;

	/**
	 * The name argument is optional; with no arguments m_iopSName stays null and the current spec
	 * map is returned.
	 */
	protected void _init(ArrayList al) throws AustinException {
			if (al.size() > 0)
			    m_iopSName = (IOperation)al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		ISpecMap 			specmap  = (ISpecMap)getVariable(hmContext, ScriptContextEnum.SPECMAP_ENUM.db);
		AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		
		
		// Find the spec name to search
		String sName = m_iopSName!= null? (String) m_iopSName.invoke(hmContext): null;
		
		// A lookup happens only for a non-empty name that differs from the current spec map's
		// name, or when no current spec map is set.
		if (	sName != null && 
					!"".equals(sName) && 
					(specmap == null || !sName.equals(specmap.getName()))
			) {
			// Search specmap by name
			return ctx.getCatalogMgr().getSpecMapByName(sName);	
		} 
		
		// no name given or it matches the current spec map: return the current one
		return specmap;
	}/* _invoke */

}
