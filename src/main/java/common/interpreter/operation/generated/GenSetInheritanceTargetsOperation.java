/*
 * Replaces the target list of a catalog inheritance rule with catalogs and category trees looked
 * up by name. _init takes two operand operations: the rule and a map of name/type pairs. _invoke
 * evaluates them against the script context, validates them, clears the rule's targets and re-adds
 * each container whose id resolves.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.element.common.InheritanceRule;

import common.context.AustinContext;
import common.enum_.gen.ContainerTypeEnum;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSetInheritanceTargetsOperation extends COperation
{
    protected IOperation m_iopRule = null;
    protected IOperation m_iopContainers = null;

    public GenSetInheritanceTargetsOperation()
    {
    }

    protected void _init(ArrayList al) throws AustinException
    {
    	m_iopRule = (IOperation)al.get(0);
    	m_iopContainers = (IOperation)al.get(1);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        InheritanceRule rule = (m_iopRule != null ? (InheritanceRule)m_iopRule.invoke(hmContext) : null);
        HashMap containers = (m_iopContainers != null ? (HashMap)m_iopContainers.invoke(hmContext) : null);

        // The source-type check runs before the null check, so a non-catalog rule is rejected even
        // when the container map is null.
        if(rule != null && rule.getSourceType() != ContainerTypeEnum.CATALOG_ENUM)
        {
        	throw new AustinException("Can only set targets on catalog rules");
        }
        
        if(rule==null || containers==null)
        {
        	throw new AustinException("Rule / Container is null");
        }
        
        // Targets are cleared first, so the rule ends with only the containers resolved in this
        // call; an empty map leaves it with none.
        rule.resetTarget();
        // Each entry is keyed by its index and holds the container name under "0" and its type under "1"
        for(int index=0;index < containers.size(); index++)
        {
        	// Keys are the loop index as a string, so a map of three entries is read at "0", "1"
        	// and "2".
        	HashMap hmNameType = (HashMap)containers.get(index+"");
        	String name = (String)hmNameType.get("0");
        	String type = (String)hmNameType.get("1");
        	int containerId = -1;
        	ContainerTypeEnum containerType = null;
        	// Any other type string, including null, is looked up as a category tree.
        	if(ContainerTypeEnum.CATALOG_ENUM.db.equals(type))
        	{
        		containerId = ctx.getCatalogMgr().getCatalogIdByName(name);
        		containerType = ContainerTypeEnum.CATALOG_ENUM;
        	}
        	else
        	{
        		containerId = ctx.getCatalogMgr().getCategoryTreeIdByName(name);
        		containerType = ContainerTypeEnum.CATEGORY_TREE_ENUM;
        	}
        	// An id of -1 is skipped without error, so names that do not resolve add no target.
        	if(containerId!=-1 && containerType!=null)
        	{
        		rule.addTarget(containerId, containerType);
        	}
        }
        return null;
    }
}
