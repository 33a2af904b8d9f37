/*
 * Adds a spec's attributes to an attribute group, either as one dynamic spec link or node by node.
 * _init requires all three arguments: group, spec and dynamic flag. _invoke evaluates them and
 * uses the context for the group updates.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.element.common.AttrGroup;
import com.ibm.ccd.element.common.SpecNodeId;
import com.ibm.ccd.element.interfaces.IAttrGroup;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenAddSpecToAttrGroupOperation extends COperation 
{
	protected IOperation m_iopAttrGroup = null;
	protected IOperation m_iopSpec = null;
	protected IOperation m_iopBDynamic = null;
	
	protected void _init( ArrayList args ) throws AustinException
	{
		m_iopAttrGroup = (IOperation)args.get(0);
		m_iopSpec = (IOperation)args.get(1);
		m_iopBDynamic = (IOperation)args.get(2);
	}
	
	protected Object _invoke( HashMap hmContext ) throws AustinException
	{
		AustinContext ctx = (AustinContext) getVariable( hmContext, ScriptContextEnum.CTX_ENUM.db );
		IAttrGroup attrGroup = m_iopAttrGroup != null ? (IAttrGroup)m_iopAttrGroup.invoke( hmContext ): null;
		ISpec spec = m_iopSpec != null ? (ISpec)m_iopSpec.invoke( hmContext ): null;
		Boolean bDynamic = m_iopBDynamic != null ? (Boolean)m_iopBDynamic.invoke( hmContext ): null;
		
		// The flag is unboxed, so its operation must yield a value. True links the whole spec by
		// its id in a single call.
		if(bDynamic.booleanValue())
		{
			AttrGroup.addDynamicSpec(ctx, attrGroup.getId(), spec.getId(), true);
		}
		else
		{
			boolean cleanCache = false;
			ArrayList alNodes = spec.getNodeList();
			// Each node gets its own group entry, keyed by spec id and node id, so a spec with
			// three nodes makes three add calls.
			for(int i = 0; i < alNodes.size(); i++)
			{
				INode nod = (INode)alNodes.get(i);
				//use SpecNodeId	
				AttrGroup.add(ctx, attrGroup.getId(), new SpecNodeId(spec.getId(), nod.getId() ), false);
				cleanCache = true;
			}
			
			//Need to clean cache
			if(cleanCache)
			{
				
				// The group's cached view is cleared only after at least one node was added. A
				// spec with an empty node list leaves the cache as it is.
				ctx.getCtgViewMgr().cleanCacheForAttrGroup(attrGroup.getId());

			}
		}
		return null;
	}
}
