package common.interpreter.operation.generated;

import com.ibm.ccd.element.common.AttrGroup;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.interpreter.util.ScriptUtils;
import common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * Returns all attribute groups that are directly associated with an attribute path<BR>
 * This operation returns a map of AttrGroup Objects
 */
public class GenGetAllAttrGroupsForAttributeOperation
    extends COperation {

    protected IOperation m_iopAttrPath = null;

    /**
     * Only the first argument, the attribute path, is used.
     */
    protected void _init(ArrayList al) throws AustinException {

	m_iopAttrPath = (IOperation)al.get(0);

    }


    protected Object _invoke(HashMap hmContext) throws AustinException {

	AustinContext ctx = (AustinContext)this.getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

	String attrPath = (m_iopAttrPath != null ? (String)m_iopAttrPath.invoke(hmContext) : null);

	// Determine the specification name
	String specName;     
	// The spec name is the first segment of a slash-separated path; a path with no root segment is
	// taken whole as the spec name.
	specName = StringUtils.getRootNameFromPath(attrPath, "/");

	if(StringUtils.isEmpty(specName))
	{
	    specName = attrPath;
	}

	// The spec is looked up within the current company only.
	ISpec spc = ctx.getCatalogMgr().getSpecByName(specName, ctx.getCompanyId());

	boolean bValidPath = false;

	if (spc != null)
	{
	    INode nod = spc.getINode(attrPath);

	    if(null != nod)
	    {
		int specId = spc.getId();
		int nodeId = nod.getId();

		//get all attribute groups that this attribute is a memeber of  
		int[] attrGroupIds = AttrGroup.getAttributeGroupIdsForSpecNode
		    (ctx, specId, nodeId);

		//build the list of declared attribute groups
		Set attrGroupObjects = AttrGroup.bulkGetByIds(ctx,attrGroupIds);    
		// Returns as soon as the node is found; every other outcome reaches the invalid path error
		// below.
		return ScriptUtils.buildHashMapFromSet(attrGroupObjects);
	    } 
	}

	// bValidPath is never set true, so reaching here always throws, making the final return
	// unreachable.
	if (!bValidPath)
	{
	    throw new AustinException("Invalid path: " + attrPath);
	}

	return null;

    }


}
