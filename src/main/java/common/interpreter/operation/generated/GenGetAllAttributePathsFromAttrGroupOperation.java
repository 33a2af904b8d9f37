/*
 * Script operation that lists the attribute paths of an attribute group. _invoke evaluates the
 * group argument and fetches the group's set of spec and node id pairs from
 * AttrGroup.getSpecNodeIdSet. It resolves each pair to a spec and node through the catalog
 * manager. It collects the node paths into a HashMap keyed by consecutive index strings.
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
import java.util.Iterator;
import java.util.Set;

/**
 * Returns all attribute paths that are directly associated with an attribute group<BR>
 * This operation returns an Attribute Paths.
 */
public class GenGetAllAttributePathsFromAttrGroupOperation
    extends COperation {

    protected IOperation m_iopAttrGroup = null;

    protected void _init(ArrayList al)
	throws AustinException {

	m_iopAttrGroup = (IOperation)al.get(0);

    }


    protected Object _invoke(HashMap hmContext) throws AustinException {

	AustinContext ctx = (AustinContext)this.getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

	IAttrGroup attrGroup = (m_iopAttrGroup != null ? (IAttrGroup)m_iopAttrGroup.invoke(hmContext) : null);

	// A null group argument fails here when getId is called.
	Set attrPathSet = AttrGroup.getSpecNodeIdSet(ctx, attrGroup.getId(), 999999999);
	// The initial capacity is the set size, but the map can end up smaller when specs or nodes are
	// missing.
	HashMap hmAttrPaths = new HashMap(attrPathSet.size());

	int count=0;

	for (Iterator it = attrPathSet.iterator(); it.hasNext();)
	{
	    SpecNodeId specNodeId = (SpecNodeId)it.next();

	    ISpec spc = ctx.getCatalogMgr().getSpecById(specNodeId.getSpecId());
	    // Pairs whose spec or node does not resolve are skipped without an error.
	    if (spc != null)
	    {
		INode nod = spc.getINode(specNodeId.getNodeId());

		if(null != nod)
		{
		    // count only advances when a path is stored, so the keys have no gaps; three ids with
		    // the second one unresolved give the keys "0" and "1".
		    hmAttrPaths.put(count + "", nod.getPath());
		    count ++;
		} // if node exists
	    } // if spec exists
	} // loop on spec node ids
	// Key order follows the iteration order of the Set returned by getSpecNodeIdSet.
	return hmAttrPaths;
    }
}
