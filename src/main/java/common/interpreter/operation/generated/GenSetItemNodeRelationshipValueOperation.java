/*
 * Stores a relationship in an item node by writing the related item's id, found by catalog and
 * primary key, as a NUMBER value at the node's exact path. The operands are the item node, the
 * related item's catalog and that item's primary key, evaluated in that order.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.controls.RelationshipCtrl;
import com.ibm.ccd.content.interfaces.ICatalog;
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

public class GenSetItemNodeRelationshipValueOperation extends COperation
{
    protected IOperation m_iopItemNode = null;
    protected IOperation m_iopRelatedItemCtg = null;
    protected IOperation m_iopSRelatedItemPrimaryKey = null;

    public GenSetItemNodeRelationshipValueOperation()
    {
    }

    protected void _init(ArrayList al) throws AustinException
    {
    	m_iopItemNode = (IOperation)al.get(0);
    	m_iopRelatedItemCtg = (IOperation)al.get(1);
    	m_iopSRelatedItemPrimaryKey = (IOperation)al.get(2);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
    	AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
    	EntryNode itemNode = (m_iopItemNode != null ? (EntryNode)m_iopItemNode.invoke(hmContext) : null);
        ICatalog relatedItemCtg = (m_iopRelatedItemCtg != null ? (ICatalog)m_iopRelatedItemCtg.invoke(hmContext) : null);
        String sRelatedItemPrimaryKey = (m_iopSRelatedItemPrimaryKey!=null?(String)m_iopSRelatedItemPrimaryKey.invoke(hmContext):null);

        // The lookup uses the context from hmContext plus the catalog id, so the catalog operand
        // must yield a non-null catalog.
        int iItmId = RelationshipCtrl.getItmId(ctx, relatedItemCtg.getId(), sRelatedItemPrimaryKey);
        // An id rejected by Checks.isItemIdValid becomes null and is written as an empty NUMBER
        // value; a valid id such as 42 is written as "42".
        String sItemAttribValue = Checks.isItemIdValid(iItmId)?iItmId+"":null;
        AttrValue attrValue = new AttrValue(sItemAttribValue, BasicTypeEnum.NUMBER_ENUM);
        itemNode.getEntry().setAttributeValueUsingPath(itemNode.getExactPath(), attrValue, false);

    	// The returned string is the one written, so the caller gets null when the id was
    	// rejected.
    	return sItemAttribValue;
    }
}
