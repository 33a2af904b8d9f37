/*
 * Sets a relationship attribute on an item node from an already-loaded related item, writing that
 * item's id as a NUMBER value at the node's exact path. Unlike the catalog-and-key variant, it
 * does no lookup and returns null rather than the written value.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.common.AttrValue;
import com.ibm.ccd.element.common.EntryNode;

import common.context.AustinContext;
import common.enum_.gen.BasicTypeEnum;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.util.Checks;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSetItemNodeRelationshipValueUsingItemOperation extends COperation
{
    protected IOperation m_iopItemNode = null;
    protected IOperation m_iopRelatedItem = null;

    public GenSetItemNodeRelationshipValueUsingItemOperation()
    {
    }

    protected void _init(ArrayList al) throws AustinException
    {
    	m_iopItemNode = (IOperation)al.get(0);
    	m_iopRelatedItem = (IOperation)al.get(1);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
    	AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
    	EntryNode itemNode = (m_iopItemNode != null ? (EntryNode)m_iopItemNode.invoke(hmContext) : null);
        IItem relatedItem = (m_iopRelatedItem != null ? (IItem)m_iopRelatedItem.invoke(hmContext) : null);

        // Both operands must yield non-null objects; the related item is read and the node's entry
        // written without checks.
        int iItmId = relatedItem.getId();
        // An id rejected by Checks.isItemIdValid is stored as null; otherwise its decimal string
        // is stored, so id 7 becomes "7".
        String sItemAttribValue = Checks.isItemIdValid(iItmId)?iItmId+"":null;
        AttrValue attrValue = new AttrValue(sItemAttribValue, BasicTypeEnum.NUMBER_ENUM);
        itemNode.getEntry().setAttributeValueUsingPath(itemNode.getExactPath(), attrValue, false);

    	return null;
    }
}
