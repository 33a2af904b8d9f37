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
import common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Removes one spec attribute, given as a path whose first segment names the spec, from an
 * attribute group.
 */
public class GenRemoveAttributeFromAttrGroupOperation extends COperation
{
	protected IOperation m_iopAttrGroup = null;
	protected IOperation m_iopAttrPath = null;
	protected void _init(ArrayList args) throws AustinException
	{
		m_iopAttrGroup = (IOperation)args.get(0);
		m_iopAttrPath = (IOperation)args.get(1);
	}
	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		IAttrGroup attrGroup = null;
		attrGroup = (m_iopAttrGroup != null) ? (IAttrGroup)m_iopAttrGroup.invoke(hmContext) : null;
		String attrPath = null;
		attrPath = (m_iopAttrPath != null) ? (String)m_iopAttrPath.invoke(hmContext) : null;
		//parse the attrPath to get specName which is root of it
		String 	specName = StringUtils.getRootNameFromPath(attrPath, "/");
		
		//if it return nothing, then spec name must be its whole path
		if ( StringUtils.isEmpty(specName) )  
			specName = attrPath;
		// The spec is looked up by name within the current company only.
		ISpec spc = ctx.getCatalogMgr().getSpecByName(specName, ctx.getCompanyId());
		boolean bValidPath = false;
		//Check if the spec name user given exist in the catalog
		if ( spc != null )
		{
			// The full path, spec name included, is resolved against the spec.
			INode nod = spc.getINode(attrPath);
			if(null != nod)
			{
				int specId = spc.getId();
				int nodeId = nod.getId();
				SpecNodeId specNodeId = new SpecNodeId(specId, nodeId);
				// The attribute is identified by the pair of spec id and node id.
				AttrGroup.remove(ctx, attrGroup.getId(), specNodeId, true);	
				bValidPath = true;
			}
		}
		//if the path could not be resolved, then we got a problem
		if ( bValidPath == false )
			throw new AustinException("Invalid path: "+attrPath);
		// Success returns null; an unknown spec or an unresolved node throws instead.
		return null;
	}
}
