/*
 * Builds a new spec map from four script arguments: a map name, a map type string, and a source
 * and a destination spec-driven object. _init stores the four argument operations in list order.
 * _invoke evaluates each one against the script context, checks the type, asks the context's
 * catalog manager for a new map and names it. When a map with the same name already exists, the
 * new map takes over that map's id.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ISpecMap;
import com.ibm.ccd.element.interfaces.ISpecDriven;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.enum_.gen.SpecMapType;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenNewSpecMapOperation extends COperation {
	protected IOperation m_iopSMapName = null;
	protected IOperation m_iopSMapType = null;
	protected IOperation m_iopSrc = null;
	protected IOperation m_iopDst = null;		
	
	/* (non-Javadoc)
	 * @see common.interpreter.operation.COperation#_init(java.util.ArrayList)
	 */
	protected void _init(ArrayList al) throws AustinException{
		// Argument order is fixed: index 0 is the name, 1 the type, 2 the source and 3 the
		// destination, so a list shorter than four throws from get.
		m_iopSMapName = (IOperation)al.get(0);
		m_iopSMapType = (IOperation)al.get(1);
		m_iopSrc = (IOperation)al.get(2);
		m_iopDst = (IOperation)al.get(3);
	}	

	/* (non-Javadoc)
	 * @see common.interpreter.operation.COperation#_invoke(java.util.HashMap)
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException {	
		// m_iopXX.invoke() obtains the values of the script arguments (map name, map type, source, destination)

		AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		

		String sMapName = m_iopSMapName != null ?  (String)m_iopSMapName.invoke(hmContext) : null;
		String sMapType = m_iopSMapType != null ?  (String)m_iopSMapType.invoke(hmContext) : null;
		ISpecDriven src = m_iopSrc != null ?  (ISpecDriven)m_iopSrc.invoke(hmContext) : null;
		ISpecDriven dst = m_iopDst != null ?  (ISpecDriven)m_iopDst.invoke(hmContext) : null;
		
		// The type string must match the db name of a spec map type, otherwise the operation stops
		// before the catalog manager is called.
		if (null == SpecMapType.getEnumFromDbName(sMapType)){
			throw new AustinException("Spec Map Type" + " :[" + sMapType +"] is Invalid.");
		}
		
		// The lookup runs before the new map is created, so it can only find a map that existed
		// before this call.
		ISpecMap oldSpecMap = ctx.getCatalogMgr().getSpecMapByName(sMapName);
		ISpecMap map = ctx.getCatalogMgr().newSpecMap(sMapType, src, dst); 
		map.setName(sMapName);	
		
		// reuse the id of an existing map with the same name
		if (null != oldSpecMap){
			// The reused id makes the returned map carry the identity of the existing map with
			// that name instead of a fresh one.
			map.setId(oldSpecMap.getId());
		}


		return map;

	}
	
	
}
