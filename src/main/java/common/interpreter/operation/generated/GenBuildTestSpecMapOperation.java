/*
 * Builds a spec map that pairs two specs' attributes by position and saves it under a given name.
 * _invoke deletes any stored map with that name, creates a new map of the given type, adds one
 * mapping per index and inserts the map. All of this runs between begin and end marks on the perf
 * log.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ISpecMap;
import com.ibm.ccd.element.interfaces.IMutableSpec;

import common.context.AustinContext;
import common.enum_.gen.DatabaseActionEnum;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenBuildTestSpecMapOperation extends COperation 
{
	protected IOperation m_iopSMapName = null;
	protected IOperation m_iopSMapType = null;
	protected IOperation m_iopSpecSrc = null;
	protected IOperation m_iopSpecDst = null;
	
	protected void _init( ArrayList args ) throws AustinException
	{
		m_iopSMapName = (IOperation)args.get(0);
		m_iopSMapType = (IOperation)args.get(1);
		m_iopSpecSrc = (IOperation)args.get(2);
		m_iopSpecDst = (IOperation)args.get(3);
	}
	
	protected Object _invoke( HashMap hmContext ) throws AustinException
	{
		AustinContext ctx = (AustinContext) getVariable( hmContext, ScriptContextEnum.CTX_ENUM.db );
		String sMapName = m_iopSMapName != null ? (String)m_iopSMapName.invoke( hmContext ): null;
		String sMapType = m_iopSMapType != null ? (String)m_iopSMapType.invoke( hmContext ): null;
		IMutableSpec specSrc = m_iopSpecSrc != null ? (IMutableSpec)m_iopSpecSrc.invoke( hmContext ): null;
		IMutableSpec specDst = m_iopSpecDst != null ? (IMutableSpec)m_iopSpecDst.invoke( hmContext ): null;

		//arrays of all the attribute paths of a given spec in POF order (index order)
		ArrayList alSrc, alDst;
		ISpecMap map;
	
		ctx.getPerfLog().begin("Script::run::buildTestSpecMap");
	
		map = ctx.getCatalogMgr().getSpecMapByName(sMapName);
		// Deleting the old map first means a rerun with the same name replaces the stored map of
		// that name.
		if (map!=null) map.toDB(DatabaseActionEnum.DELETE);
		map = ctx.getCatalogMgr().newSpecMap(sMapType, specSrc, specDst);
		map.setName(sMapName);
	
		alSrc = specSrc.getOrderedAttributePathList();
		alDst = specDst.getOrderedAttributePathList(); 
		
		//map each source attribute to the destination attribute at the same index
		for(int i=0; i < alSrc.size() &&  i < alDst.size(); i++)
		{
			// With five source paths and three destination paths, the loop stops after three
			// mappings and the last two source paths get none. Spec ids are passed as strings.
			map.addMapping(specSrc.getId()+"", (String)alSrc.get(i) , specDst.getId()+"" , (String)alDst.get(i));
		}

		map.setMap(null); //-make sure memoized map is consistent
		map.toDB(DatabaseActionEnum.INSERT);
		ctx.getPerfLog().end("Script::run::buildTestSpecMap");

		// The map returned is the newly inserted one, not any map deleted earlier.
		return map;
	}
}
