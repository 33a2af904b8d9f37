/*
 * Adds the attribute at a spec path to an attribute group. The spec name is the root of the path,
 * and the spec is loaded through the catalog manager for the context's company. The path then
 * resolves to a node, whose id is registered in the group together with the spec id. Grouping
 * nodes go through addDynamicGroupingNode and other nodes through AttrGroup.add. A spec or node
 * that cannot be found is ignored unless the optional third operand is true, in which case an
 * exception names the path.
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
import common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GenAddAttributeToAttrGroupOperation extends COperation {

  protected IOperation m_iopAttrGroup = null;

  protected IOperation m_iopAttrPath = null;

  protected IOperation m_iopThrowError = null;

  protected void _init(ArrayList al) throws AustinException  {
    m_iopAttrGroup = (IOperation) al.get(0);
    m_iopAttrPath = (IOperation) al.get(1);
    // The throw-error flag is optional; when it is left null it behaves like false.
    if (al.size() > 2)
      m_iopThrowError = (IOperation) al.get(2);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException  {
    AustinContext ctx = (AustinContext) getVariable(hmContext,ScriptContextEnum.CTX_ENUM.db);
    IAttrGroup attrGroup = m_iopAttrGroup!=null ?
        (IAttrGroup)m_iopAttrGroup.invoke(hmContext): null;
    String attrPath = m_iopAttrPath!=null ?
        (String)m_iopAttrPath.invoke(hmContext): null;
    Boolean throwError = m_iopThrowError!=null ? 
        (Boolean)m_iopThrowError.invoke(hmContext) : null;

    String specName = StringUtils.getRootNameFromPath(attrPath, "/");
    // If the path yields no root name, the whole path is used as the spec name.
    if (StringUtils.isEmpty(specName)) {
      specName = attrPath;
    }

    ISpec spc = ctx.getCatalogMgr().getSpecByName(specName, ctx.getCompanyId());
    // Stays false unless both the spec and the node are found, and it alone decides whether the
    // error below is thrown.
    boolean bValidPath = false;
    if (spc != null) {
      INode nod = spc.getINode(attrPath);
      if (null != nod) {
        bValidPath = true;
        int specId = spc.getId();
        int nodeId = nod.getId();
        SpecNodeId specNodeId = new SpecNodeId(specId, nodeId);

        if (nod.isGrouping()) {
            AttrGroup.addDynamicGroupingNode(ctx, attrGroup.getId(), specId, nodeId, true);
        } else {
            AttrGroup.add(ctx, attrGroup.getId(), specNodeId, true);
        }
      }
    }

    if (null != throwError && throwError && !bValidPath) {
        throw new AustinException("Invalid path: " + attrPath);
    }
    return null;
  }
}
